package com.taldaTia.pcgui.model.dialog;

import com.actelis.mlenum.CAid;
import com.taldaTia.metalight.AlarmedAgentEntity;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;

/**
 * This class is model for Removerestore Dialog 
 */
public class RemoveRestoreDialogModel extends DialogModel{
    CAid aid;
    
    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        // The AID is captured once; the entity is looked up again on every call, so it reflects
        // the current NE state.
        aid = view.getModel().getAid();
    }
    /**
     * Returns a bool isMaintenance 
     * @return whether the entity is in maintenance
     */
    public boolean isMaintenance(){
        return ((AlarmedAgentEntity) ne.getEntity (aid)).getMaintenance();
    }
    
    /**
     * Impl of perform edit, toggles the maintenance state and updates the agent
     */
    @Override
    public boolean performEdit() {
        ((AlarmedAgentEntity) ne.getEntity (aid)).setMaintenance( !((AlarmedAgentEntity) ne.getEntity (aid)).getMaintenance());
        ((AlarmedAgentEntity) ne.getEntity (aid)).updateAgent(true);
        return true;
    }
    /**
     * Impl of canBeSkipped, can be skipped
     * @return true
     */
    @Override
    public boolean canBeSkipped() {
        return true;
    }
    /**
     * Getter
     * @return alarmedAgentEntity aid
     */
    public CAid getAid () {
        return aid;
    }
    
}
