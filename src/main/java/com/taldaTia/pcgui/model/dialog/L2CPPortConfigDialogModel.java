/*
 * Edits the L2CP handling of one or more selected ports. initFromDialog keeps the selected
 * handlers, reads current values from the first one (inHandler) and creates a new handler on the
 * same aid (outHandler) to collect the setters' changes. performEdit builds one update command
 * from outHandler, applies it to every selected aid, then refreshes either all ports of the owner
 * or only the single handler, and finally the dialog content. In multiple-selection mode the
 * per-port getters return null or an empty string, and the behavior getter returns the default
 * type.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.metalight.IAgentEntity;
import com.actelis.mlenum.CAid;
import com.actelis.util.MACAddress;
import com.taldaTia.metalight.L2CPPort;
import com.taldaTia.metalight.STPPort;
import com.taldaTia.metalight.logic.L2CPLimitationManager;
import com.taldaTia.mlenum.L2CPHandlerType;
import com.taldaTia.pcgui.model.MultipleEntitiesDialogModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.pcgui.view.dialog.L2CPPortDialogContent;

import javax.swing.SwingUtilities;

public class L2CPPortConfigDialogModel extends MultipleEntitiesDialogModel {	
	private boolean multipleSelectionMode;
	private L2CPPort[] handlers;
	private L2CPPort inHandler;
	private L2CPPort outHandler;					
	private DialogContent ownerContent = null;
		
	@Override
	public void initFromDialog(DialogContent dialog) {
		super.initFromDialog(dialog);
		ownerContent = dialog;
		IAgentEntity[] ent = ((L2CPPortDialogContent)dialog).getSelctedEntities();
		handlers = new L2CPPort[ent.length];
		for(int i=0; i<ent.length; i++){
			handlers[i] = (L2CPPort)ent[i];
		}
		inHandler = handlers[0];
		outHandler = new L2CPPort(handlers[0].getAid(), ne ,handlers[0].getOwnerMac());		
		if(handlers.length>1){
			multipleSelectionMode = true;
		}
		else{
			multipleSelectionMode = false;
		}
	}

	public void setBehaviorType(L2CPHandlerType newType){
		outHandler.setBehaviorType(newType);
	}
	
	public CAid[] getEgressPorts(){
		CAid[] allPorts = ne.getL2CP().getValidPorts();
		// The result has one slot per valid port minus one per selected handler. For example, 8
		// valid ports and 2 selected give 6 entries, filled in order with each valid port that is
		// not a selected aid.
		CAid[] egressPorts = new CAid[allPorts.length-handlers.length];
		boolean currentPortAllowed = true;
		int egressPortsIndex=0;
		for(int allPortsIndex=0; allPortsIndex<allPorts.length; allPortsIndex++){
			for(int handlerPortsIndex=0; handlerPortsIndex<handlers.length; handlerPortsIndex++){
				if(handlers[handlerPortsIndex].getAid().equals(allPorts[allPortsIndex])){
					currentPortAllowed = false;
					break;
				}
			}
			if(currentPortAllowed){
				egressPorts[egressPortsIndex] = allPorts[allPortsIndex];
				egressPortsIndex++;
			}
			else{
				// Reset the flag after a skipped port so the next port starts as allowed.
				currentPortAllowed = true;
			}
		}
		return egressPorts;
	}
	
	public CAid getEgressPort(){
		return inHandler.getEgPort();
	}
	
	public void setEgressPort(CAid port){
		outHandler.setEgPort(port);;
	}
	
	public String getMacAddress(){
		return inHandler.getMacAddressString();
	}
	
	public void setMacOutAddress(String mac){
		if(mac!=null)
			outHandler.setMacOut(new MACAddress(mac));
		else
			outHandler.setMacOut(null);
	}
	
	public String getMacOutAddress(){
		return inHandler.getMacOut().toString();
	}
	
	public String getTag(){
		if(multipleSelectionMode)
			return null;
		return inHandler.getTag();
	}
	
	public void setTag(String tag){
		outHandler.setTag(tag);
	}
	
	public String getVlanId(){
		if(multipleSelectionMode)
			return null;
		return inHandler.getVId().toString();
	}
	
	public void setVlanId(String VlanId){
		// The text is parsed with Integer.valueOf, so non-numeric input throws
		// NumberFormatException.
		outHandler.setVId(Integer.valueOf(VlanId));
	}
	
	public String getPortAidString(){
		if(multipleSelectionMode)
			return "";
		return inHandler.getAid().toString();
	}
	
	public boolean isMultipleSelectionMode(){
		return multipleSelectionMode;
	}

	/**
	 * Validity is decided by whether the MACAddress constructor throws; any exception gives false
	 * after its stack trace is printed.
	 */
	public boolean checkMAC(String mac) {
		boolean result = true;		
		try{
			new MACAddress(mac);
		}catch(Exception e){
			result = false;
			e.printStackTrace();
		}
		return result;
	}
	
	public L2CPHandlerType getBehaviorType(){
		if(multipleSelectionMode)
			return inHandler.getDefaultHandlerType();		
		return inHandler.getBehaviorType();
	}

	@Override
	public boolean performEdit() {
		// On the Swing thread the same call is queued to the TL1 worker, and this call returns
		// at once, so the command runs only on the worker.
		if(SwingUtilities.isEventDispatchThread()){
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				
				@Override
				public void run() {
					performEdit();
					
				}
			});
			return true;
		}
		// The command is built without an aid and then given every selected aid, so one TL1
		// command updates all selected ports together.
		MetaLightCommand cmd = outHandler.getUpdateCommandWithoutAid();
		CAid[] outAids = new CAid[handlers.length];
		for(int i=0; i<outAids.length; i++){
			outAids[i] = handlers[i].getAid();
		}
		cmd.setAIDWithoutChangeModifier(outAids);
		ne.getInterface().executeCommand(cmd.createTL1Command());
		// Several ports are reloaded through the owner's initAllPorts and a single one through its
		// own refresh, before the dialog content redraws.
		if(handlers.length>1){
			inHandler.getOwnerMac().initAllPorts();
		}
		else{
			inHandler.refresh();
		}
		((L2CPPortDialogContent)ownerContent).refresh();
		return true;
	}
	
	public L2CPHandlerType[] getEnabledHandlerTypes(){
		return inHandler.getEnabledHandlers();
	}

	@Override
	public Object[] getTitleParams() {
		return new Object[] {getPortAidString()};
	}
	
	public boolean isValidConfiguration(CAid egPort, Integer vidOut, String tagOut){
		return inHandler.getOwnerMac().isValidConfiguration(egPort, vidOut, tagOut);
	}
	
	public boolean isStpEnabled(){
		// Applies only when the owner MAC is listed as STP-dependent. The result is true as soon
		// as STP is enabled globally and one selected port has STP enabled; a port with no STP
		// entry is skipped.
		if(L2CPLimitationManager.getInstance().isStpDependenceMac(inHandler.getOwnerMac())){
			for(int i=0; i<handlers.length; i++){
				if(ne.getSTP().getEnabled().booleanValue()){
					STPPort p = ne.getSTP().getSTPPort(handlers[i].getAid());
					if(p!= null && p.getStpEnabled().booleanValue()){
						return true;
					}
				}
			}
		}
		return false;
	}
}
