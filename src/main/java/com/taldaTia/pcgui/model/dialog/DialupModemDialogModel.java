/*
 * Stages the dial-up modem status on the element's communication object, and performEdit sends it
 * with updateAgent.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.mlenum.BoolYN;
import com.taldaTia.pcgui.model.DialogModel;

public class DialupModemDialogModel extends DialogModel{

	
	public BoolYN getDialupModemStatus(){
		return ne.getCommunication().getDialupModemStatus();
	}
	
	public void setDialupModemStatus(BoolYN dialupModemStatus){
		// The change lives on the shared communication object until performEdit sends it.
		ne.getCommunication().setDialupModemStatus(dialupModemStatus);
	}
	
	@Override
	public boolean performEdit() {
		ne.getCommunication().updateAgent();
		return true;
	}

	@Override
	public Object[] getTitleParams() {
		return new Object[]{ne.getSystemParams().getNodeConfig(),ne.getTID()};
	}
	
}
