/*
 * Edits E1 ports on this element and its peer through a PortsGroup handler that holds pending
 * enabled, framing and line code settings and applies them in update(). initFromView and
 * initPeerModel must run first, since each side gets its own handler over its own element and
 * entities. The query methods ask the pair's CO element, only while it is logged in, whether the
 * selected ports carry connections, whether a framing or line code change would hit active
 * connections, and which ports serve as clock references.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.metalight.IConnection;
import com.actelis.mlenum.CAid;
import com.taldaTia.mlenum.NEConnectionStatus;
import com.actelis.utils.groupOperations.ICOMetaLightNE;
import com.taldaTia.metalight.COClock;
import com.taldaTia.metalight.Clock;
import com.taldaTia.metalight.E1Port;
import com.taldaTia.metalight.PortsGroup;
import com.taldaTia.mlenum.E1FormatSignal;
import com.taldaTia.mlenum.E1LineCode;
import com.taldaTia.mlenum.EFacilityAid;
import com.taldaTia.mlenum.TimingReference;
import com.taldaTia.pcgui.model.DualDialogModel;
import com.taldaTia.pcgui.view.ConfigView;

public class E1DialogModel extends DualDialogModel{
	/**
	 * Null until initFromView or initPeerModel; setters called earlier would fail.
	 */
	PortsGroup handler;
	
	public void initFromView(ConfigView view){
		super.initFromView(view);
		handler=new PortsGroup(ne);
		handler.setEntities(entities);
	}
	
	public void initPeerModel(DualDialogModel peermodel){
		super.initPeerModel(peermodel);
		((E1DialogModel)peermodel).handler=new PortsGroup(peermodel.getMetaLightNE());
		((E1DialogModel)peermodel).handler.setEntities(peermodel.getEntities());
	}
	
	public void setEnabled(Boolean b){
		handler.setEnabled(b);
		// Also kept in enabled, so isSetEnabled reports the pending choice.
		this.enabled= b;
	}
	
	
	@Override
	public boolean performEdit() {
		handler.update();
		return true;
	}
	
	public void setFMT(E1FormatSignal fs) {
		handler.setFMT(fs);
	}
	
	public void setLineCode(E1LineCode lc) {
		handler.setLineCode(lc);
	}
	
	public boolean hasActiveConnections() {
		for(int i=0;i<entities.length;i++) {
			E1Port port=(E1Port) entities[i]; 
			if(port.isEnabled() && hasActiveConnections(port)) {
				return true;
			}
		}
		return false;
	}
	public boolean hasConnections() {
		// Connections are looked up only when this element is the CO.
		if(!isCO()) {
			return false;
		}
		for(int i=0;i<entities.length;i++) {
			E1Port port=(E1Port) entities[i]; 
			if(port.isEnabled() && hasConnections(port)) {
				return true;
			}
		}
		
		return false;
	}
	
	public CAid[] getSelectedClockSources() {
		// Slot 0 holds a port used as the PRI reference, slot 1 one used as any other type; a slot
		// stays null if none, and later ports overwrite earlier ones.
		CAid refs[]=new CAid[2];
		if(isCO()) {
			for(int i=0;i<entities.length;i++) {
				E1Port port=(E1Port) entities[i]; 
				TimingReference tr;
				if((tr=usedByClock(port))!=null) {
					if(tr==TimingReference.PRI) {
						refs[0]=port.getAid();
					}else {
						refs[1]=port.getAid();
					}
				}
			}
		}
		return refs;
	}
	
	public Clock getClock() {
		return ne.getClock();
	}
	
	public boolean willAffectByLineCodeChange(E1LineCode newCode) {
		for(int i=0;i<entities.length;i++) {
			E1Port port=(E1Port) entities[i]; 
			// Uses the pending enabled choice for the whole group, not each port's state; null
			// means no choice was made.
			if(isSetEnabled()!=null && isSetEnabled()) {
				if(newCode!=port.getLineCode()) {
					if(hasActiveConnections(port)) {
						return true;
					}
				}
			}
		}
		return false;
	}
	public boolean willAffectByFramingChange(E1FormatSignal newFraming) {
		for(int i=0;i<entities.length;i++) {
			E1Port port=(E1Port) entities[i]; 
			if(isSetEnabled()!=null && isSetEnabled()) {
				if(newFraming!=port.getFTM()) {
					if(hasActiveConnections(port)) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Active means the CO is logged in and the port's connection exists, is enabled, and reports
	 * not suspended; a null suspended state counts as not active.
	 */
	public boolean hasActiveConnections(E1Port port) {
		ICOMetaLightNE co = ne.getPair().getCO();
		if(co!=null && co.getConnectionStatus()==NEConnectionStatus.LOGGED_IN) {
			IConnection conn = co.getConnection((EFacilityAid)port.getAid());
			if(conn!=null && conn.isEnabled()) {
				if(conn.getIsSuspended()==Boolean.FALSE) {
					return true;
				}
			}
		}
		return false;
	}
	
	private boolean hasConnections(E1Port port) {
		ICOMetaLightNE co = ne.getPair().getCO();
		if(co!=null && co.getConnectionStatus()==NEConnectionStatus.LOGGED_IN) {
			IConnection conn = co.getConnection((EFacilityAid)port.getAid());
			if(conn!=null && conn.isEnabled()) {
				return true;
			}
		}
		return false;
	}
	
	private TimingReference usedByClock(E1Port port) {
		ICOMetaLightNE co = ne.getPair().getCO();
		if(co!=null && co.getConnectionStatus()==NEConnectionStatus.LOGGED_IN) {
			// Returns null when the CO has no clock, or the port's reference type, which may
			// itself be null.
			COClock clock= (COClock) (Object) co.getIClock();
			return clock!=null ? clock.getReferenceType((EFacilityAid)port.getAid()) : null ;
		}
		return null;
	}
	
	
	
	@Override
	public Object[] getInnerTitleParams() {
		// Several ports show only the TID; a single port adds its AID.
		return isMultiple()? new Object[] {ne.getTID()} : new Object[] {ne.getTID(),entities[0].getAid()};
	}

}
