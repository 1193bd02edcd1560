package com.taldaTia.pcgui.model.dialog;

import com.taldaTia.pcgui.model.DialogModel;

/**
 * This class is the model for the Peformance Monitoring Day Start DialogModel
 * 
 *
 */
public class PMDayDialogModel extends DialogModel {
    /**
     * Getter for PM 24 hr. Start value 
     * @return the PMStart
     */
    public Integer getPMStart () {
        return ne.getSystemParams().getPMStart();
    }
    /**
     * Setter for PM 24 hr. Start value 
     * @param pmStart to set the PmStart to
     */
    public void setPMStart(Integer pmStart) {
        ne.getSystemParams().setPMStart(pmStart);
    }
    /**
     * Sends the selected PM day start hour to the system parameters
     */
    @Override
    public boolean performEdit() {
        // Only pushes the start hour already stored by setPMStart; the setter just changes the
        // local system parameters, so nothing reaches the NE until this runs.
        ne.getSystemParams().doUpdatePMStart ();
        return true;
    }
    /**
     * Impl for getTitleParams returns the node configuration and TID
     */
    @Override
    public Object[] getTitleParams() {
        // The order of node configuration then TID must match the placeholders of the localized
        // title text.
        return new Object[] {
            ne.getSystemParams().getNodeConfig(),
            ne.getTID()
        };
    }

}
