/*
 * Sends one stored command string to the network element and reports success as true or failure as
 * false.
 */
package com.taldaTia.pcgui.model.dialog;

import com.taldaTia.pcgui.model.DialogModel;

public final class SModeLoadDialogModel extends DialogModel {
	private String commandToSend;

	@Override
	public boolean performEdit() {
		try {
			getMetaLightNE().getInterface().executeCommand(commandToSend, 0);
			return true;
		} catch (Exception e) {
			// Any exception thrown by the send is caught here.
			return false;
		}
	}

	/**
	 * The value is sent as the command text itself.
	 */
	public void setCommandToSend(String command) {
		commandToSend = command;
	}

}
