/*
 * Builds the action command for a button that opens the alarm edit dialog, based on the current
 * table selection. Every refresh first sets the plain "invokedialog" command, which names the
 * dialog class and, when both were given by setAlternateAid, adds ":aidType:aidPrefix". When the
 * button is enabled and a selection exists, the command is replaced by a "showerror" command
 * carrying a resource key if the selected entities differ in class, any of them is disabled, or
 * the first is a BPL card whose product lacks chassis alarm support.
 */
package com.taldaTia.pcgui.comp;

import com.actelis.metalight.IAgentEntity;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.AlarmedAgentEntity;
import com.taldaTia.metalight.ConfigurableAgentEntity;
import com.taldaTia.mlenum.EQPTAid;
import com.taldaTia.pcgui.GlobalResources;

public class AlarmProvisioningButton extends DynamicButton {
	String aidType = null, aidPrefix = null;

	public AlarmProvisioningButton() {
		// These inherited settings, together with the localised texts below, decide how
		// DynamicButton enables and labels the button; the button starts with the write-access
		// text.
		enableCriterion = 1;
		enabledOnReadOnly = true;
		writePermissionText = GlobalResources.getLocalString("AlarmProvisioningButton.WriteAccessText");
		readOnlyPermissionText = GlobalResources.getLocalString("AlarmProvisioningButton.ReadOnlyText");
		setText(writePermissionText);
	}
	public void refresh() {
		super.refresh();
		if(aidType != null && aidPrefix != null)
			setActionCommand("invokedialog:" + "com.taldaTia.pcgui.view.dialog.AlarmEditDialogContent" + ":" + aidType + ":" + aidPrefix);
		else
			setActionCommand("invokedialog:" + "com.taldaTia.pcgui.view.dialog.AlarmEditDialogContent");
		// The selection is checked only when the button is enabled and a table is attached.
		if(isEnabled() && entityTable != null) {
			IAgentEntity[] entities = entityTable.getSelectedEntities();
			// An empty or null selection keeps the plain dialog command.
			if(entities == null || entities.length == 0)
				return;
			Class entClass = entities != null ? (entities[0] != null ? entities[0].getClass() : null) : null;
			// The loop stops at the first entity whose class differs from the first entity or
			// whose alarms are disabled, and each check sets its own error key.
			for(int i = 0; i < entities.length; i++) {
				if(!entClass.equals(entities[i].getClass())) {
					setActionCommand("showerror" + ":" + "AlarmProvisioningButton.ErrorMsg.EntityDiff");
					break;
				}
				if(!((AlarmedAgentEntity)entities[i]).isEnabled()) {
					setActionCommand("showerror" + ":" + "AlarmProvisioningButton.ErrorMsg.EntityDisabled");
					break;
				}
			}
			// a BPL card without chassis alarm support cannot be provisioned
			if(entities[0] != null && ((ConfigurableAgentEntity)entities[0]).getAid() == EQPTAid.BPL() &&
				!((ConfigurableAgentEntity)entities[0]).getMetaLightNE().getProductSupport().isSupported(SupportItem.CHS_ALARM)) 
					
				setActionCommand("showerror" + ":" + "AlarmProvisioningButton.ErrorMsg.BPL");
		}
	}
	
	/**
	 * Takes effect only at the next refresh, which appends both values to the dialog command.
	 */
	public void setAlternateAid(String aidType, String aidPrefix) {
		this.aidType = aidType;
		this.aidPrefix = aidPrefix;
	}
}
