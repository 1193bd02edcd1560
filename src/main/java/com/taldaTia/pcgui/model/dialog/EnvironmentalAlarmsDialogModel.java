package com.taldaTia.pcgui.model.dialog;

import com.taldaTia.mlenum.NotificationCode;
import com.taldaTia.mlenum.EnvAlmAid;
import com.taldaTia.mlenum.EnvAlmType;
import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.config.EnvironmentalAlarmsModel;
import com.taldaTia.pcgui.view.ConfigView;

/**
 * <p>
 * Title: Edit Environmental Alarms
 * </p>
 * 
 * <p>
 * Description: This class implement the model part of the dialog used to edit
 * environmental alarms.
 * </p>
 * 
 */
public class EnvironmentalAlarmsDialogModel extends DialogModel {
    private EntityTableData tableData;

    /*
     * (non-Javadoc) Initialize <code>tableData</code> field with the entity table data found in
     * <code>model</code>.
     * 
     * @see com.taldaTia.pcgui.model.DialogModel#initFromView(com.taldaTia.pcgui.view.ConfigView)
     */
    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        // The view's model must be an EnvironmentalAlarmsModel, or this cast throws.
        EnvironmentalAlarmsModel model = (EnvironmentalAlarmsModel) view.getModel();
        this.tableData = model.getEntityTableData();
    }

    /**
     * Get the entity table data.
     * 
     * @return the entity table data
     */
    public EntityTableData getEntityTableData() {
        return tableData;
    }

    /**
     * Nothing to perform here; the alarms are edited one by one through doPerformEdit.
     * 
     * @return always true
     */
    @Override
    public boolean performEdit() {
        return true;
    }

    /**
     * Edits the entity which relevant aid is provided
     * 
     * @param aid the aid of the entity to edit
     * @return always true
     */
    public boolean doPerformEdit(EnvAlmAid aid) {
        // updateAgent pushes the alarm's current values to the agent, so the setters must be
        // called before this.
        ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(aid).updateAgent();
        return true;
    }

    /**
     * Get the alarm type of the given alarm aid
     * 
     * @param aid the ID of the environmental alarm
     * @return the alarm type of the given env alarm aid
     */
    public EnvAlmType getAlarmType(EnvAlmAid aid) {
        return ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(aid).getAlarmType();
    }

    /**
     * Return true if the alarm is currently assigned
     * 
     * @param aid the ID of the environmental alarm
     * @return true if the alarm is currently assigned
     */
    public Boolean getIsAssigned(EnvAlmAid aid) {
        boolean bool = ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(aid).isAssigned();
        // The primitive is mapped to the shared Boolean constants instead of allocating a new
        // object.
        return bool ? Boolean.TRUE : Boolean.FALSE;
    }

    /**
     * Get the severity of the given environmental alarm
     * 
     * @param aid the ID of the environmental alarm
     * @return the severity of the alarm
     */
    public NotificationCode getSeverity(EnvAlmAid aid) {
        return ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(aid).getNotificationCode();
    }

    /**
     * Get the description of the given environmental alarm
     * 
     * @param aid the ID of the environmental alarm
     * @return the description of the alarm
     */
    public String getDescription(EnvAlmAid aid) {
        return ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(aid).getDescription();
    }

    /**
     * Set the type of an environmental alarm
     * 
     * @param type the env. alarm type
     * @param aid the env. alarm aid
     */
    public void setAlarmType(EnvAlmType type, EnvAlmAid aid) {
        // The setters change only the local entity; nothing reaches the agent until doPerformEdit
        // runs for the same aid.
        ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(aid).setAlarmType(type);
    }

    /**
     * Set the severity of an environmental alarm
     * 
     * @param code the severity
     * @param aid the env. alarm aid
     */
    public void setSeverity(NotificationCode code, EnvAlmAid aid) {
        ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(aid).setNotificationCode(code);
    }

    /**
     * Set the description of an environmental alarm
     * 
     * @param description the env. alarm description
     * @param aid the env. alarm aid
     */
    public void setDescription(String description, EnvAlmAid aid) {
        ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(aid).setDescription(description);
    }

    /**
     * Get the params of the title message.
     * 
     * @return The array with the NE name and TID.
     */
    @Override
    public Object[] getTitleParams() {
        // The order matches the title message arguments: node configuration first, then TID.
        Object[] args = { ne.getSystemParams().getNodeConfig(), ne.getTID() };
        return args;
    }

}
