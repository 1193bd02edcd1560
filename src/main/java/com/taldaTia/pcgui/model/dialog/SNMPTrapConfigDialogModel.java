/*
 * Holds the trap settings a user picks in an SNMP trap dialog and writes them to the network
 * element's SNMP object in one batch. initFromView must run first, since it fetches the SNMP
 * object that every getter, isExtendedTrapsSupported and performEdit use. Each setX only stages a
 * value in a field, while each getX reads the agent's current value, so a getter does not show a
 * setter's value until performEdit has sent it and called updateAgent. The extended trap group is
 * written only when the agent reports extended traps as supported.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.mlenum.BoolYN;
import com.taldaTia.metalight.SNMP;
import com.taldaTia.mlenum.SnmpTrapSourceOid;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;

public class SNMPTrapConfigDialogModel extends DialogModel
{
	/**
	 * Staged values waiting for performEdit. Any field no setter assigned is still null when
	 * performEdit passes it on, and transient keeps these out of Java serialization of the model.
	 */
	private transient BoolYN linkUpDownTrap;
	private transient BoolYN coldStartTrap;
	private transient BoolYN warmStartTrap;
	private transient BoolYN authenticationFailureTrap;
	private transient BoolYN entConfigChangeTrap;
	private transient BoolYN newRootTrap;
	private transient BoolYN topologyChangeTrap;
	/**
	 * This field and the fifteen BoolYN fields below it make up the extended group, which
	 * performEdit writes only when isExtendedTrapsSupported() is true; otherwise values set on
	 * them are dropped.
	 */
	private transient BoolYN efmCuLowRateCrossingTrap;
	private transient BoolYN efmCuPmeLineAtnCrossingTrap;
	private transient BoolYN efmCuPmeSnrMgnCrossingTrap;
	private transient BoolYN efmCuPmeDeviceFaultTrap;
	private transient BoolYN entStateOperEnabledTrap;
	private transient BoolYN entStateOperDisabledTrap;
	private transient BoolYN dot3OamNonThresholdEventTrap;
	private transient BoolYN hdsl2ShdslLoopAttenCrossingTrap;
	private transient BoolYN hdsl2ShdslSNRMarginCrossingTrap;
	private transient BoolYN hdsl2ShdslPerfESThreshTrap;
	private transient BoolYN hdsl2ShdslPerfSESThreshTrap;
	private transient BoolYN hdsl2ShdslPerfCRCanomaliesThreshTrap;
	private transient BoolYN hdsl2ShdslPerfLOSWSThreshTrap;
	private transient BoolYN hdsl2ShdslPerfUASThreshTrap;
	private transient BoolYN hdsl2ShdsldeviceFaultTrap;
	private transient BoolYN hdsl2ShdslnoNeighborPresentTrap;
	/**
	 * Staged trap source choice; performEdit writes it first, ahead of every trap flag.
	 */
	private transient SnmpTrapSourceOid trapSourceOid;

//*************************************************************************
//* Kernel
//*************************************************************************

	private transient SNMP snmp;

	/**
	 * ne is read only after super.initFromView has run; until this method finishes, snmp is null
	 * and every getter, isExtendedTrapsSupported and performEdit would throw NullPointerException.
	 */
	@Override
	public void initFromView(ConfigView view) { // call once before anything else
		super.initFromView(view);
		this.snmp = ne.getSNMP();
	}

	@Override
	public boolean performEdit()
	{
		// The trap source and the seven base flags are written on every apply, whether or not the
		// user touched them.
		snmp.setTrapSourceOid(this.trapSourceOid);
		snmp.setAuthenticationFailureTrap(authenticationFailureTrap);
		snmp.setLinkUpDownTrap(linkUpDownTrap);
		snmp.setWarmStartTrap(warmStartTrap);
		snmp.setColdStartTrap(coldStartTrap);
		snmp.setEntConfigChangeTrap(entConfigChangeTrap);
		snmp.setNewRootTrap(newRootTrap);
		snmp.setTopologyChangeTrap(topologyChangeTrap);

		// Decided by the live agent answer at apply time; for example, if it reports false, a
		// staged efmCuLowRateCrossingTrap is never sent and the method still returns true.
		if (isExtendedTrapsSupported())
		{
			snmp.setHdsl2ShdslSNRMarginCrossingTrap(hdsl2ShdslSNRMarginCrossingTrap);
			snmp.setHdsl2ShdslPerfESThreshTrap(hdsl2ShdslPerfESThreshTrap);
			snmp.setHdsl2ShdslPerfSESThreshTrap(hdsl2ShdslPerfSESThreshTrap);
			snmp.setHdsl2ShdslPerfCRCanomaliesThreshTrap(hdsl2ShdslPerfCRCanomaliesThreshTrap);
			snmp.setHdsl2ShdslPerfLOSWSThreshTrap(hdsl2ShdslPerfLOSWSThreshTrap);
			snmp.setHdsl2ShdslPerfUASThreshTrap(hdsl2ShdslPerfUASThreshTrap);
			snmp.setHdsl2ShdsldeviceFaultTrap(hdsl2ShdsldeviceFaultTrap);
			snmp.setHdsl2ShdslnoNeighborPresentTrap(hdsl2ShdslnoNeighborPresentTrap);
			snmp.setHdsl2ShdslLoopAttenCrossingTrap(hdsl2ShdslLoopAttenCrossingTrap);
			snmp.setEfmCuLowRateCrossingTrap(efmCuLowRateCrossingTrap);
			snmp.setEfmCuPmeLineAtnCrossingTrap(efmCuPmeLineAtnCrossingTrap);
			snmp.setEfmCuPmeSnrMgnCrossingTrap(efmCuPmeSnrMgnCrossingTrap);
			snmp.setEfmCuPmeDeviceFaultTrap(efmCuPmeDeviceFaultTrap);
			snmp.setEntStateOperEnabledTrap(entStateOperEnabledTrap);
			snmp.setEntStateOperDisabledTrap(entStateOperDisabledTrap);
			snmp.setDot3OamNonThresholdEventTrap(dot3OamNonThresholdEventTrap);
		}
		// Called last so that every value set above goes into the single agent update.
		snmp.updateAgent();

		// There is no path that returns false here.
		return true;
	}

	public Object[] getTitleParams()
	{
		// Builds a new two-element array on each call: node configuration first, then the TID,
		// both read from ne.
		return new Object[] {ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}

//*************************************************************************
//* Using by GUI
//*************************************************************************

	public boolean isExtendedTrapsSupported()
	{
		// Asked live on each call; performEdit uses this same method to decide whether the
		// extended group is sent.
		return snmp.isExtendedTrapsSupported();
	}

	public void setTrapSourceOid(SnmpTrapSourceOid newTrapSourceOid)
	{
		// Only stages the value; getTrapSourceOid keeps returning the agent's value until
		// performEdit runs.
		this.trapSourceOid = newTrapSourceOid;
	}

	public SnmpTrapSourceOid  getTrapSourceOid()
	{
		// Reads the agent, not the staged trapSourceOid, so a set followed by a get still returns
		// the old value.
		return snmp.getTrapSourceOid();
	}

	//--------------------------------

	public void setLinkUpTrap(BoolYN newLinkUpTrap)
	{
		// The link up setting is stored in linkUpDownTrap, which performEdit sends through
		// setLinkUpDownTrap.
		this.linkUpDownTrap = newLinkUpTrap;
	}

	public BoolYN getLinkUpTrap()
	{
		// Reads back through getLinkUpDownTrap, the same agent value the link up setter targets.
		return snmp.getLinkUpDownTrap();
	}

	public void setColdStartTrap(BoolYN newColdStartTrap)
	{
		this.coldStartTrap = newColdStartTrap;
	}

	public BoolYN getColdStartTrap()
	{
		return snmp.getColdStartTrap();
	}

	public void setWarmStartTrap(BoolYN newWarmStartTrap)
	{
		this.warmStartTrap = newWarmStartTrap;
	}

	public BoolYN getWarmStartTrap()
	{
		return snmp.getWarmStartTrap();
	}

	public void setAuthenticationFailureTrap(BoolYN newAuthenticationFailureTrap)
	{
		this.authenticationFailureTrap = newAuthenticationFailureTrap;
	}

	public BoolYN getAuthenticationFailureTrap()
	{
		return snmp.getAuthenticationFailureTrap();
	}

	public void setEntConfigChangeTrap(BoolYN newEntConfigChangeTrap)
	{
		this.entConfigChangeTrap = newEntConfigChangeTrap;
	}

	public BoolYN getEntConfigChangeTrap()
	{
		return snmp.getEntConfigChangeTrap();
	}

	public void setNewRootTrap(BoolYN newNewRootTrap)
	{
		this.newRootTrap = newNewRootTrap;
	}

	public BoolYN getNewRootTrap()
	{
		return snmp.getNewRootTrap();
	}

	public void setTopologyChangeTrap(BoolYN newTopologyChangeTrap)
	{
		this.topologyChangeTrap = newTopologyChangeTrap;
	}

	public BoolYN getTopologyChangeTrap()
	{
		return snmp.getTopologyChangeTrap();
	}

	/**
	 * The setters from here down feed the extended group; on an agent without extended traps they
	 * have no effect on the device.
	 */
	public void setEfmCuLowRateCrossingTrap(BoolYN newEfmCuLowRateCrossingTrap)
	{
		this.efmCuLowRateCrossingTrap = newEfmCuLowRateCrossingTrap;
	}

	public BoolYN getEfmCuLowRateCrossingTrap()
	{
		return snmp.getEfmCuLowRateCrossingTrap();
	}

	public void setEfmCuPmeLineAtnCrossingTrap(BoolYN newEfmCuPmeLineAtnCrossingTrap)
	{
		this.efmCuPmeLineAtnCrossingTrap = newEfmCuPmeLineAtnCrossingTrap;
	}

	public BoolYN getEfmCuPmeLineAtnCrossingTrap()
	{
		return snmp.getEfmCuPmeLineAtnCrossingTrap();
	}

	public void setEfmCuPmeSnrMgnCrossingTrap(BoolYN newEfmCuPmeSnrMgnCrossingTrap)
	{
		this.efmCuPmeSnrMgnCrossingTrap = newEfmCuPmeSnrMgnCrossingTrap;
	}

	public BoolYN getEfmCuPmeSnrMgnCrossingTrap()
	{
		return snmp.getEfmCuPmeSnrMgnCrossingTrap();
	}

	public void setEfmCuPmeDeviceFaultTrap(BoolYN newEfmCuPmeDeviceFaultTrap)
	{
		this.efmCuPmeDeviceFaultTrap = newEfmCuPmeDeviceFaultTrap;
	}

	public BoolYN getEfmCuPmeDeviceFaultTrap()
	{
		return snmp.getEfmCuPmeDeviceFaultTrap();
	}

	public void setEntStateOperEnabledTrap(BoolYN newEntStateOperEnabledTrap)
	{
		this.entStateOperEnabledTrap = newEntStateOperEnabledTrap;
	}

	public BoolYN getEntStateOperEnabledTrap()
	{
		return snmp.getEntStateOperEnabledTrap();
	}

	public void setEntStateOperDisabledTrap(BoolYN newEntStateOperDisabledTrap)
	{
		this.entStateOperDisabledTrap = newEntStateOperDisabledTrap;
	}

	public BoolYN getEntStateOperDisabledTrap()
	{
		return snmp.getEntStateOperDisabledTrap();
	}

	public void setDot3OamNonThresholdEventTrap(BoolYN newDot3OamNonThresholdEventTrap)
	{
		this.dot3OamNonThresholdEventTrap = newDot3OamNonThresholdEventTrap;
	}

	public BoolYN getDot3OamNonThresholdEventTrap()
	{
		return snmp.getDot3OamNonThresholdEventTrap();
	}

	/**
	 * The HDSL2/SHDSL setters only stage values; performEdit sends them in a different order than
	 * they appear here, with loop attenuation last among them.
	 */
	public void setHdsl2ShdslLoopAttenCrossingTrap(BoolYN newHdsl2ShdslLoopAttenCrossingTrap)
	{
		this.hdsl2ShdslLoopAttenCrossingTrap = newHdsl2ShdslLoopAttenCrossingTrap;
	}

	public BoolYN getHdsl2ShdslLoopAttenCrossingTrap()
	{
		return snmp.getHdsl2ShdslLoopAttenCrossingTrap();
	}

	public void setHdsl2ShdslSNRMarginCrossingTrap(BoolYN newHdsl2ShdslSNRMarginCrossingTrap)
	{
		this.hdsl2ShdslSNRMarginCrossingTrap = newHdsl2ShdslSNRMarginCrossingTrap;
	}

	public BoolYN getHdsl2ShdslSNRMarginCrossingTrap()
	{
		return snmp.getHdsl2ShdslSNRMarginCrossingTrap();
	}

	public void setHdsl2ShdslPerfESThreshTrap(BoolYN newHdsl2ShdslPerfESThreshTrap)
	{
		this.hdsl2ShdslPerfESThreshTrap = newHdsl2ShdslPerfESThreshTrap;
	}

	public BoolYN getHdsl2ShdslPerfESThreshTrap()
	{
		return snmp.getHdsl2ShdslPerfESThreshTrap();
	}

	public void setHdsl2ShdslPerfSESThreshTrap(BoolYN newHdsl2ShdslPerfSESThreshTrap)
	{
		this.hdsl2ShdslPerfSESThreshTrap = newHdsl2ShdslPerfSESThreshTrap;
	}

	public BoolYN getHdsl2ShdslPerfSESThreshTrap()
	{
		return snmp.getHdsl2ShdslPerfSESThreshTrap();
	}

	public void setHdsl2ShdslPerfCRCanomaliesThreshTrap(BoolYN newHdsl2ShdslPerfCRCanomaliesThreshTrap)
	{
		this.hdsl2ShdslPerfCRCanomaliesThreshTrap = newHdsl2ShdslPerfCRCanomaliesThreshTrap;
	}

	public BoolYN getHdsl2ShdslPerfCRCanomaliesThreshTrap()
	{
		return snmp.getHdsl2ShdslPerfCRCanomaliesThreshTrap();
	}

	public void setHdsl2ShdslPerfLOSWSThreshTrap(BoolYN newHdsl2ShdslPerfLOSWSThreshTrap)
	{
		this.hdsl2ShdslPerfLOSWSThreshTrap = newHdsl2ShdslPerfLOSWSThreshTrap;
	}

	public BoolYN getHdsl2ShdslPerfLOSWSThreshTrap()
	{
		return snmp.getHdsl2ShdslPerfLOSWSThreshTrap();
	}

	public void setHdsl2ShdslPerfUASThreshTrap(BoolYN newHdsl2ShdslPerfUASThreshTrap)
	{
		this.hdsl2ShdslPerfUASThreshTrap = newHdsl2ShdslPerfUASThreshTrap;
	}

	public BoolYN getHdsl2ShdslPerfUASThreshTrap()
	{
		return snmp.getHdsl2ShdslPerfUASThreshTrap();
	}

	public void setHdsl2ShdsldeviceFaultTrap(BoolYN newHdsl2ShdsldeviceFaultTrap)
	{
		this.hdsl2ShdsldeviceFaultTrap = newHdsl2ShdsldeviceFaultTrap;
	}

	public BoolYN getHdsl2ShdsldeviceFaultTrap()
	{
		return snmp.getHdsl2ShdsldeviceFaultTrap();
	}

	public void setHdsl2ShdslnoNeighborPresentTrap(BoolYN newHdsl2ShdslnoNeighborPresentTrap)
	{
		this.hdsl2ShdslnoNeighborPresentTrap = newHdsl2ShdslnoNeighborPresentTrap;
	}

	public BoolYN getHdsl2ShdslnoNeighborPresentTrap()
	{
		return snmp.getHdsl2ShdslnoNeighborPresentTrap();
	}
}
