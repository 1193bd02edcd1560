/*
 * Backs a dialog that edits one or more T1 ports, staging line settings in a PortsGroup and
 * committing them in performEdit. The handler exists only after initFromView or initPeerModel has
 * run, so every setter depends on one of those having been called. The query methods consult the
 * paired CO element to tell whether the selected ports carry connections or feed the clock. They
 * report false or null when that CO is missing or not logged in.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.metalight.IConnection;
import com.actelis.mlenum.CAid;
import com.taldaTia.mlenum.NEConnectionStatus;
import com.actelis.utils.groupOperations.ICOMetaLightNE;
import com.taldaTia.metalight.COClock;
import com.taldaTia.metalight.Clock;
import com.taldaTia.metalight.PortsGroup;
import com.taldaTia.metalight.T1Port;
import com.taldaTia.mlenum.DS1FormatSignal;
import com.taldaTia.mlenum.DS1LBO;
import com.taldaTia.mlenum.DS1LineCode;
import com.taldaTia.mlenum.DSFacilityAid;
import com.taldaTia.mlenum.TimingReference;
import com.taldaTia.pcgui.model.DualDialogModel;
import com.taldaTia.pcgui.view.ConfigView;

public class T1DialogModel extends DualDialogModel {
	/**
	 * PortsGroup over the dialog's entity array; each setter stages a value in it and update()
	 * pushes the staged values.
	 */
	PortsGroup handler;
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		handler = new PortsGroup(ne);
		handler.setEntities(entities);
	}
	
	@Override
	public void initPeerModel(DualDialogModel peermodel) {
		// Gives the peer model its own PortsGroup bound to the peer's element and entities; the
		// cast throws if the peer is not a T1DialogModel.
		super.initPeerModel(peermodel);
		((T1DialogModel)peermodel).handler = new PortsGroup(peermodel.getMetaLightNE());
		((T1DialogModel)peermodel).handler.setEntities(peermodel.getEntities());
	}
	
	public void setEnabled(Boolean b){
		handler.setEnabled(b);
		this.enabled = b;
	}
	
	public boolean performEdit(){
		// Returns true whatever update() does.
		handler.update();
		return true;
	}

	public void setLBO(DS1LBO lbo) {
		handler.setLBO(lbo);
	}
	
	public void setFMT(DS1FormatSignal fs){
		handler.setFMT(fs);
	}
	
	public void setLineCode(DS1LineCode lc){
		handler.setLineCode(lc);
	}
	
	public boolean hasActiveConnections(){
		// True as soon as one enabled port has an enabled, unsuspended connection on the CO; an
		// empty entity array yields false.
		for (int i = 0; i < entities.length; i++) {
			T1Port port = ((T1Port)entities[i]);
			if (port.isEnabled() && hasActiveConnections(port)){
				return true;
			}
		}
		return false;
	}
	
	public boolean hasConnections(){
		// Only a CO-side dialog reports connections; on any other side this is false.
		if (! isCO()) return false;
		for (int i = 0; i < entities.length; i++) {
			T1Port port = ((T1Port)entities[i]);
			if (port.isEnabled() && hasConnections(port)){
				return true;
			}
		}
		return false;
	}
	
	public CAid[] getSelectedClockSources(){
		// Slot 0 holds the port used as PRI reference and slot 1 a port with any other reference
		// type; slots stay null when nothing matches, and a later port overwrites an earlier one
		// in the same slot.
		CAid[] refs = new CAid[2];
		if (isCO()) {
			for (int i = 0; i < entities.length; i++) {
				T1Port port = ((T1Port)entities[i]);
				TimingReference tr;
				if ((tr = usedByClock(port)) != null){
					if (tr == TimingReference.PRI){
						refs[0] = port.getAid();
					} else {
						refs[1] = port.getAid();
					}
				}
			}
		}
		return refs;
	}
	
	public Clock getClock(){
		return ne.getClock();
	}
	
	public boolean willAffectByLineCodeChange(DS1LineCode newCode){
		for (int i = 0; i < entities.length; i++) {
			T1Port port = ((T1Port)entities[i]);
			// Checks the staged enable flag, not the port's current state: true only if ports are
			// being enabled, the line code actually differs and the port has an active connection.
			if (isSetEnabled() != null && isSetEnabled() && newCode != port.getLineCode() && hasActiveConnections(port)){
				return true;
			}
		}
		return false;
	}
	
	public boolean willAffectByFramingChange(DS1FormatSignal newFraming){
		for (int i = 0; i < entities.length; i++) {
			T1Port port = ((T1Port)entities[i]);
			if (isSetEnabled()!= null && isSetEnabled() && newFraming != port.getFTM() && hasActiveConnections(port)){
				return true;
			}
		}
		return false;
	}
	
	public boolean hasActiveConnections(T1Port port){
		ICOMetaLightNE co = ne.getPair().getCO(); 
		if (co == null || co.getConnectionStatus() != NEConnectionStatus.LOGGED_IN){
			return false;
		}
		IConnection conn = co.getConnection((DSFacilityAid) port.getAid());
		// getIsSuspended is compared with Boolean.FALSE, so a null suspension state does not count
		// as active.
		if (conn != null && conn.isEnabled() && conn.getIsSuspended() == Boolean.FALSE) {
			return true;
		}
		return false;
	}
	
	private boolean hasConnections(T1Port port){
		ICOMetaLightNE co = ne.getPair().getCO(); 
		if (co == null || co.getConnectionStatus() != NEConnectionStatus.LOGGED_IN){
			return false;
		}
		IConnection conn = co.getConnection((DSFacilityAid) port.getAid());
		if (conn == null) return false;
		return conn.isEnabled();
	}
	
	private TimingReference usedByClock(T1Port port){
		ICOMetaLightNE co = ne.getPair().getCO(); 
		if (co == null || co.getConnectionStatus() != NEConnectionStatus.LOGGED_IN){
			return null;
		}
		// Null when the CO has no clock; otherwise the reference type decides which slot
		// getSelectedClockSources fills.
		COClock clock = (COClock)(Object)co.getIClock();
		return clock!=null ? clock.getReferenceType((DSFacilityAid) port.getAid()) : null;
		
	}

	@Override
	public Object[] getInnerTitleParams() {
		// A single-port dialog adds that port's AID to the title parameters; a multiple selection
		// passes only the TID.
		return isMultiple() ? new Object[] { ne.getTID() } : new Object[] { ne.getTID(), entities[0].getAid()};
	}

}
