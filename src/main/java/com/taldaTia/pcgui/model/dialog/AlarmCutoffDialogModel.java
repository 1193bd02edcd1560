/*
 * Sends the alarm cut-off operation to the node's system parameters, can be skipped, and always
 * reports success.
 */
package com.taldaTia.pcgui.model.dialog;

import com.taldaTia.pcgui.model.DialogModel;

/**
 * Represents the Alarm Cut-Off function
 */
public class AlarmCutoffDialogModel extends DialogModel {

	/**
     * Constructor for AlarmCutoffDialogModel.
     */
    public AlarmCutoffDialogModel() {
        super();
    }

    public boolean performEdit() {
		ne.getSystemParams().operateAlarmCutoff();
		return true;
    }
	public boolean canBeSkipped() {
		return true;
	}
}
