/*
 * Backs a dialog that shows STP details for one or more selected STP instance ports. initFromView
 * collects the aid of every selected port and registers them with the network element's STP
 * handler. Every getter then reads only the first selected entity. Some getters read that instance
 * port directly, while others look up its port record in the STP handler by aid. A few getters
 * parse the port's designated bridge id strings into a priority number and a MAC-style remainder.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CAid;
import com.taldaTia.metalight.STP;
import com.taldaTia.metalight.STPInstancePort;
import com.taldaTia.mlenum.STPTypes;
import com.taldaTia.mlenum.StpLinkType;
import com.taldaTia.mlenum.StpPortRole;
import com.taldaTia.mlenum.StpPortState;
import com.taldaTia.pcgui.model.MultipleEntitiesDialogModel;
import com.taldaTia.pcgui.view.ConfigView;

public class StpPortDetailsDialogModel extends MultipleEntitiesDialogModel {

	STP handler;
	
	@Override
	public void initFromView(ConfigView view) {
		// The superclass call must come first, because it fills ne and entities, which the rest of
		// the method reads.
		super.initFromView(view);
		handler = ne.getSTP();
		CAid[] aids = new CAid[entities.length];
		// Counts down from length-1 to 0, so each aid lands at the same index as its entity.
		for(int i=aids.length;i-->0;)
			aids[i] = ((STPInstancePort)entities[i]).getAid();
		handler.setAids(aids);
	}

	/**
	 * Unlike the instance-port getters, this one looks up the port record by the first entity's
	 * aid through the STP handler.
	 */
	public BoolYN getStpEnabled() {
		return ne.getSTP().getSTPPort(((STPInstancePort)entities[0]).getAid()).getStpEnabled();
	}
	
	public Integer getPortPrio() {
		return ((STPInstancePort)entities[0]).getPortPrio();
	}
	
	public Integer getPortPathCost() {
		return ((STPInstancePort)entities[0]).getPortPathCost();
	}
	
	public BoolYN getEdgePort() {
	    return ne.getSTP().getSTPPort(((STPInstancePort)entities[0]).getAid()).getEdgePort();
	}
	
	public StpLinkType getlinkType() {
		return ne.getSTP().getSTPPort(((STPInstancePort)entities[0]).getAid()).getlinkType();
	}
	
	public String getActualPortId() {
		return((STPInstancePort)entities[0]).getActualPortId();
	}
	public StpPortState getActualState() {
		// The instance port's value is cast to the enum here, so a value of another type would
		// throw ClassCastException.
		return((StpPortState)((STPInstancePort)entities[0]).getActualState());
	}
	public StpPortRole getActualPortRole() {
		return((StpPortRole)((STPInstancePort)entities[0]).getActualPortRole());
	}
	public String getActualDesignatedRootId() {
		return((STPInstancePort)entities[0]).getActualDesignatedRootId();
	}
	/**
	 * The MAC part is everything after the first six characters; for example
	 * "80:00:00:11:22:33:44:55" yields "00:11:22:33:44:55". A null or empty id gives "" rather
	 * than null.
	 */
	public String getActualDesignatedRootBridgeMAC() {
		String s = ((STPInstancePort)entities[0]).getActualDesignatedRootId();
		String ret = "";
		if((s != null) && (s.length() != 0))
			ret = s.substring(6);
		return(ret);
	}
	/**
	 * The priority is built from characters 0-1 and 3-4 and skips the separator at index 2; for
	 * example "80:00:..." becomes "0x8000", which decodes to 32768. A null or empty id gives null.
	 */
	public Integer getActualDesignatedRootBridgePrio() {
		String s = ((STPInstancePort)entities[0]).getActualDesignatedRootId();
		Integer ret = null;
		if((s != null) && (s.length() != 0)) {
			String toHex = "0x" + s.substring(0, 2) + s.substring(3, 5);
			ret = Integer.decode(toHex);
		}
		
		return(ret);
	}
	public Integer getActualPortPathCost() {
		return((STPInstancePort)entities[0]).getActualPortPathCost();
	}
	public String getActualDesignatedBridgeId() {
		return ((STPInstancePort)entities[0]).getActualDesignatedBridgeId();
	}	
	public String getActualDesignatedBridgeMAC() {
		String s = ((STPInstancePort)entities[0]).getActualDesignatedBridgeId();
		String ret = "";
		if((s != null) && (s.length() != 0))
			ret = s.substring(6);
		return(ret);
	}	
	/**
	 * Uses the same parsing as the root-bridge priority, applied to the designated bridge id.
	 */
	public Integer getActualDesignatedBridgePrio() {
		String s = ((STPInstancePort)entities[0]).getActualDesignatedBridgeId();
		Integer ret = null;
		if((s != null) && (s.length() != 0)) {
			String toHex = "0x" + s.substring(0, 2) + s.substring(3, 5);
			ret = Integer.decode(toHex);
		}
		
		return(ret);
	}
	public String getActualDesignatedPortId() {
		return((STPInstancePort)entities[0]).getActualDesignatedPortId();
	}
	
	public BoolYN getActualEdgePort() {
		return(ne.getSTP().getSTPPort(((STPInstancePort)entities[0]).getAid()).getActualEdgePort());
	}
	public StpLinkType getActualLinkType() {
		return(ne.getSTP().getSTPPort(((STPInstancePort)entities[0]).getAid()).getActualLinkType());
	}
	public STPTypes getActualPortType() {
		return(ne.getSTP().getSTPPort(((STPInstancePort)entities[0]).getAid()).getActualPortType());
	}

	public STPTypes getSystemType(){
	  return ne.getSTP().getStpType();	  
	}
	
	public boolean isStp(){
	  // Compares the network element's STP type against plain STP, as opposed to other STPTypes
	  // values.
	  return ne.getSTP().getStpType().equals(STPTypes.STP);
	}
	
	
	@Override
	public Object[] getTitleParams() {
		return new Object[]{((STPInstancePort)entities[0]).getAid()};
	}

	
}
