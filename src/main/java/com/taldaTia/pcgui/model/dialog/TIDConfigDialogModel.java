/*
 * Edits the element's TID: setTID stages the value on the system parameters and performEdit pushes
 * it with doUpdateTID. setSnmpToTid instead writes the SNMP system name and updates the agent at
 * once, outside performEdit.
 */
package com.taldaTia.pcgui.model.dialog;

import com.taldaTia.mlenum.NodeConfig;
import com.taldaTia.pcgui.model.DialogModel;

public class TIDConfigDialogModel extends DialogModel {
	
	public String getTID(){
		return getMetaLightNE().getSystemParams().getTID();
	}
	public void setTID(String tid){
		getMetaLightNE().getSystemParams().setTID(tid);
	}
	
	public String getPeerTID(){
		// Null when the peer is not available.
		return isPeerAvailable() ? ne.getPair().getPeer(ne).getISystemParams().getTID() : null; 
	}
	
	public NodeConfig getPeerNodeConfig(){
		return isPeerAvailable() ? (NodeConfig) ne.getPair().getPeer(ne).getISystemParams().getNodeConfig() : null; 
	}

	
	public boolean performEdit(){
		getMetaLightNE().getSystemParams().doUpdateTID();
		return true;
	}
	
	public Object[] getTitleParams(){
		return new Object[] {getMetaLightNE().getSystemParams().getNodeConfig(),ne.getTID()};
	}
	
	public void setSnmpToTid(String tid){
		getMetaLightNE().getSNMP().setSysName(tid);
		getMetaLightNE().getSNMP().updateAgent();
	}

}
