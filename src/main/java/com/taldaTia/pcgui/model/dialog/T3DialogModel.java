/*
 * Backs a dialog that edits one or more T3 ports, staging line and ATM settings in a PortsGroup
 * that performEdit commits. The handler is created in initFromView or initPeerModel and must exist
 * before any setter runs. Connection and clock checks go through the paired CO element. When the
 * DS3 type is channelized they also inspect each T1 channel inside a port, since connections and
 * clock references can be keyed by channel AIDs rather than by the port's AID.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.metalight.IConnection;
import com.actelis.mlenum.CAid;
import com.taldaTia.mlenum.NEConnectionStatus;
import com.actelis.utils.groupOperations.ICOMetaLightNE;
import com.taldaTia.metalight.COClock;
import com.taldaTia.metalight.Clock;
import com.taldaTia.metalight.PortsGroup;
import com.taldaTia.metalight.T1Channel;
import com.taldaTia.metalight.T3Port;
import com.taldaTia.mlenum.DS3FormatSignal;
import com.taldaTia.mlenum.DS3LBO;
import com.taldaTia.mlenum.DS3LineCode;
import com.taldaTia.mlenum.DS3Type;
import com.taldaTia.mlenum.DSFacilityAid;
import com.taldaTia.pcgui.model.DualDialogModel;
import com.taldaTia.pcgui.view.ConfigView;

public class T3DialogModel extends DualDialogModel {
	PortsGroup handler;
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		handler = new PortsGroup(ne);
		handler.setEntities(entities);
	}
	
	@Override
	public void initPeerModel(DualDialogModel peermodel) {
		super.initPeerModel(peermodel);
		((T3DialogModel)peermodel).handler = new PortsGroup(peermodel.getMetaLightNE());
		((T3DialogModel)peermodel).handler.setEntities(peermodel.getEntities());
	}


	public boolean performEdit() {
		handler.update();
		return true;
	}

	public void setEnabled(Boolean b) {
		handler.setEnabled(b);
		this.enabled = b;
	}

	public Boolean getATMScrambler() {
		// Merges the scrambler setting of all ports into one tri-state value, where null means
		// mixed. A port for which isDisabled is true counts as TRUE, and the first port seeds the
		// result with its own value if enabled, otherwise TRUE. Example: an enabled port with
		// FALSE followed by a disabled port (TRUE) first sets ret to FALSE, then the mismatch
		// while ret is FALSE clears it to null and stops the loop.
		Boolean ret = null;
		for (int i = 0; i < entities.length; i++) {
			T3Port port = ((T3Port) entities[i]);
			Boolean scrambler = port.isDisabled() ? Boolean.TRUE : port.getATMScrambler();
			if (ret == null) {
				ret = port.isEnabled() ? scrambler : Boolean.TRUE;
			} else {
				// Values are compared by identity, and a mismatch from a port that is not enabled
				// only matters when the current result is FALSE.
				if (ret != scrambler && (port.isEnabled() || ret == Boolean.FALSE)) {
					ret = null;
					break;
				}
			}
		}
		return ret;
	}
	
	public Boolean getATMHECCOSet() {
		// Same merge as getATMScrambler, applied to the HEC coset flag.
		Boolean ret = null;
		for (int i = 0; i < entities.length; i++) {
			T3Port port = ((T3Port) entities[i]);
			Boolean heccoset = port.isDisabled() ? Boolean.TRUE : port.getATMHECCOSet();
			if (ret == null) {
				ret = port.isEnabled() ? heccoset : Boolean.TRUE;
			} else {
				if (ret != heccoset && (port.isEnabled() || ret == Boolean.FALSE)) {
					ret = null;
					break;
				}
			}
		}
		return ret;
	}
	
	
	public boolean hasActiveConnections(){
		for (int i = 0; i < entities.length; i++) {
			T3Port port = ((T3Port)entities[i]);
			if (port.isEnabled() && hasActiveConnections(port)){
				return true;
			}
		}
		return false;
	}
	
	public boolean hasConnections(){
		if (! isCO()) return false;
		for (int i = 0; i < entities.length; i++) {
			T3Port port = ((T3Port)entities[i]);
			if (port.isEnabled() && hasConnections(port)){
				return true;
			}
		}
		return false;
	}
	
	public boolean willAffectByLineCodeChange(DS3LineCode newCode){
		for (int i = 0; i < entities.length; i++) {
			T3Port port = ((T3Port)entities[i]);
			// Uses the staged enable flag, so the answer is true only when ports will be enabled,
			// the line code changes and an active connection exists.
			if (isSetEnabled()!= null && isSetEnabled() && newCode != port.getLineCode() && hasActiveConnections(port)){
				return true;
			}
		}
		return false;
	}
	
	public boolean willAffectByFramingChange(DS3FormatSignal newFraming){
		for (int i = 0; i < entities.length; i++) {
			T3Port port = ((T3Port)entities[i]);
			if (isSetEnabled() != null && isSetEnabled() && newFraming != port.getFTM() && hasActiveConnections(port)){
				return true;
			}
		}
		return false;
	}
	
	private boolean hasActiveConnections(T3Port port) {
		ICOMetaLightNE co = ne.getPair().getCO(); 
		if (co == null || co.getConnectionStatus() != NEConnectionStatus.LOGGED_IN){
			return false;
		}
		// On a channelized DS3 each T1 channel AID, numbered from 1, is looked up instead of the
		// port's own AID; one enabled, unsuspended channel is enough.
		if (co.getISystemParams().getDS3Type() == DS3Type.CHANN) {
			// a channelized DS3 carries 28 T1 channels
			for(int i=0; i<DSFacilityAid.NOF_T1_CHANNS; i++){
				IConnection conn = co.getConnection(DSFacilityAid.T1(port.getPortIndex(), i+1));
				if (conn!=null && conn.isEnabled() && conn.getIsSuspended() == Boolean.FALSE) {
					return true;
				}
			}
		}
		else{
			IConnection conn = co.getConnection((DSFacilityAid) port.getAid());
			if (conn != null && conn.isEnabled() && conn.getIsSuspended() == Boolean.FALSE) {
				return true;
			}
		}
		return false;
	}
	private boolean hasConnections(T3Port port){
		ICOMetaLightNE co = ne.getPair().getCO(); 
		if (co == null || co.getConnectionStatus() != NEConnectionStatus.LOGGED_IN){
			return false;
		}
		// Same channel-by-channel lookup as hasActiveConnections, but suspension is ignored: any
		// enabled connection counts.
		if (co.getISystemParams().getDS3Type() == DS3Type.CHANN) {
			for(int i = 0; i < DSFacilityAid.NOF_T1_CHANNS; i++) {
				IConnection iConnection = co.getConnection(DSFacilityAid.T1(port.getPortIndex(), i + 1));
				if(iConnection != null && iConnection.isEnabled()) {
					return true;
				}
			}
		}
		else {
			IConnection iConnection = co.getConnection((DSFacilityAid) port.getAid());
			if(iConnection != null && iConnection.isEnabled()) {
				return true;
			}
		}
		return false;
	}

	public void setLBO(DS3LBO lbo) {
		handler.setLBO(lbo);
	}
	
	public void setFMT(DS3FormatSignal fs){
		handler.setFMT(fs);
	}
	
	public void setLineCode(DS3LineCode lc){
		handler.setLineCode(lc);
	}

	@Override
	public Object[] getInnerTitleParams() {
		return isMultiple() ? new Object[] { ne.getTID() } : new Object[] { ne.getTID(), entities[0].getAid()};
	}
	
	public DS3Type getDS3Type() {
		return ((DS3Type) ne.getSystemParams().getDS3Type());
	}

	public DS3Type getPeerDS3Type() {
		// Null when the peer is not available, so callers must handle a missing DS3 type.
		return isPeerAvailable() ? ((DS3Type) peer.getSystemParams().getDS3Type()) : null;
	}

	public void setATMScrambler(Boolean scrambler) {
		handler.setATMScrambler(scrambler);
	}
	
	public void setATMHECCOSet(Boolean heccoset) {
		handler.setATMHECCOSet(heccoset);
	}
	
	public CAid[] getSelectedClockSources(){
		CAid[] refs = new CAid[2];
		if (isCO()) {
			// Clock sources are compared with ==, so a match needs the very AID object the port or
			// channel returns.
			Clock clock = ne.getClock();
			for (int i = 0; i < entities.length; i++) {
				T3Port port = ((T3Port)entities[i]);
				// Only enabled ports are considered; slot 0 receives the primary source and slot 1
				// the secondary, each null if nothing matches.
				if (port.isEnabled()){
					if (clock.getPrimarySource() == port.getAid()){
						refs[0] = port.getAid();
					} else if (clock.getSecondarySource() == port.getAid()){
						refs[1] = port.getAid();
					}
					if (getDS3Type() == DS3Type.CHANN) {
						// Counts j down from NOF_T1_CHANNS-1 to 0 and asks for channel j+1; a
						// channel match overwrites a port match in the same slot.
						for(int j=DSFacilityAid.NOF_T1_CHANNS; j-- >0; ){
							T1Channel channel = ne.getT1Channel(port.getPortIndex(), j+1);
							if (clock.getPrimarySource() == channel.getAid()){
								refs[0] = channel.getAid();
							} else if (clock.getSecondarySource() == channel.getAid()){
								refs[1] = channel.getAid();
							}
						}
					}
				}
			}
		}
		return refs;
	}
	
	public COClock getClock(){
		// Only the CO side yields a COClock; on any other side this returns null.
		return isCO() ? (COClock)ne.getClock() : null;
	}
}
