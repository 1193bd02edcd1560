/*
 * Holds SNMP settings for one network element and writes them to it. initFromView, initFromDialog
 * or initAndPerformEdit bind the element's SNMP object and copy its current system name. Setters
 * stage new values in fields. performEdit pushes the five staged values to the SNMP object and
 * then calls updateAgent. Getters read from the SNMP object rather than the staged fields, so they
 * show the element's values, not pending edits. One init method must run before any getter or
 * performEdit.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.commontoversion.IVersionNetworkElement;
import com.actelis.metalight.ISNMP;
import com.actelis.utils.groupOperations.IMetaLightNE;
import com.actelis.utils.groupOperations.IMultiDialogModel;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.mlenum.SnmpTrapSourceOid;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;

/**
 * This is the implementation of SNMPConfigDialogModel.
 */
public class SNMPConfigDialogModel extends DialogModel implements IMultiDialogModel {
	private transient ISNMP snmp;

	private transient String contactName;
	private transient String physicalLocation;
	private transient String readCommunity;
	private transient String writeCommunity;
	private transient String sysName;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		snmp = ne.getSNMP();
		sysName = snmp.getSysName();
	}

	@Override
	public void initFromDialog(IVersionNetworkElement ver) {
		if (ver != null) {
			ne = (MetaLightNE) ver.getPairModel().getAttached();
			snmp = ne.getSNMP();
			sysName = snmp.getSysName();
		}

	}

	@Override
	public boolean performEdit() {
		// sysName starts as the element's current value at init, so it stays unchanged unless
		// setSysName ran; the other four values come only from setParametersValues.
		snmp.setSysName(sysName);
		snmp.setReadCommunityStr(readCommunity);
		snmp.setWriteCommunityStr(writeCommunity);
		snmp.setContact(contactName);
		snmp.setPhyLocation(physicalLocation);
		snmp.updateAgent();
		return true;
	}

	@Override
	public Object[] getTitleParams() {
		Object[] params = { ne.getSystemParams().getNodeConfig(), ne.getTID() };
		return params;
	}

	public void setParametersValues(String newContact, String phyLocation, String read, String write) {
		contactName = newContact;
		physicalLocation = phyLocation;
		readCommunity = read;
		writeCommunity = write;
	}

	public String getReadCommunity() {
		return snmp.getReadCommunityStr();
	}

	public String getWriteCommunity() {
		return snmp.getWriteCommunityStr();
	}

	public String getContactName() {
		return snmp.getContact();
	}

	public String getPhysicalLocation() {
		return snmp.getPhyLocation();
	}

	public SnmpTrapSourceOid getTrapSourceOid() {
		return SnmpTrapSourceOid.valueOf(snmp.getTrapSourceOidString());
	}

	/**
	 * sysName Setter
	 * 
	 * @param newSysName
	 *            the sysName to set
	 */
	public void setSysName(String newSysName) {
		sysName = newSysName;
	}

	/**
	 * @return SNMP System name
	 */
	public String getSysName() {
		return snmp.getSysName();
	}

	@Override
	public void initAndPerformEdit(IMetaLightNE metaLightNE) {
		if (metaLightNE instanceof MetaLightNE)
			ne = (MetaLightNE) metaLightNE;
		// The SNMP object comes from the given element even when that element is not a
		// MetaLightNE; in that case ne keeps its earlier value.
		snmp = metaLightNE.getISNMP();
		sysName = snmp.getSysName();
		performEdit();

	}

	public void initAndPerformEditIMetalighNE(IMetaLightNE metaLightNE) {}

	public void delete(IMetaLightNE newMetaLightNE) {}
}
