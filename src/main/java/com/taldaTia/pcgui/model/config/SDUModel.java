/*
 * Models one card of a two-slot SDU pair. The constructor listens both to its own SDU and to the
 * peer slot's SDU, chosen as slot 2 when this card is in slot 1 and slot 1 otherwise, so changes
 * on either card reach this model. Most getters pass straight through to the SDU or to the system
 * parameters. destroy removes both listeners before the superclass cleanup.
 */
package com.taldaTia.pcgui.model.config;

import com.actelis.mlenum.BoolYN;
import com.actelis.util.MACAddress;
import com.taldaTia.metalight.SDU;
import com.taldaTia.metalight.logic.SDUStatus;
import com.taldaTia.mlenum.CardType;
import com.taldaTia.mlenum.EQPTAid;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.model.AlarmedScreenModel;

import java.text.MessageFormat;
import java.util.Date;

/**
 * Model for the configuration of an SDU.
 */
public class SDUModel extends AlarmedScreenModel
{
	private SDU sdu;

	/**
	 * Creates a new SDU model.
	 *
	 * @param newSdu the SDU entity this view will display.
	 */
	public SDUModel( SDU newSdu, VersionNetworkElement newNetworkElement)
	{
		super( ConfigViewTypeSpecifier.SDU, newSdu, newNetworkElement);
		sdu = newSdu;
		sdu.addAgentChangeListener( this);
		// Peer slot selection: index 1 gives 2, and any other index gives 1.
		metaLightNE.getSDU(sdu.getSlotIndex() == 1?2:1).addAgentChangeListener(this);
		treeLabelFormat = new MessageFormat( GlobalResources.getLocalString( "SDUView.TreeLabelFormat"));
	}

	public void destroy()
	{
		if( sdu != null) {
			sdu.removeAgentChangeListener( this);
		}
		// Removal from the peer slot runs only when metaLightNE is set and getSDU returns a value
		// for this card's own slot index.
		if( (metaLightNE != null) && (sdu != null) && (metaLightNE.getSDU( sdu.getSlotIndex()) != null) ) {
			metaLightNE.getSDU( (sdu.getSlotIndex() == 1?2:1)).removeAgentChangeListener( this);
		}
		super.destroy();
	}
	
	public void doRefreshFromNE()
	{
		sdu.refresh();
	}

	public Object[] getTreeLabelArgs()
	{
		// The second argument is 1 when this SDU is active and 0 otherwise, so the tree label
		// format can pick its wording.
		return new Object[] { sdu.getAid(), SDUStatus.getSDUStatus(sdu).isActive() ? new Integer(1):new Integer(0)};
	}
	public Object[] getTitleLabelArgs()
	{
		// The localized key is built from the aid prefix, so each prefix needs its own "ShortCut."
		// entry in the resources.
		String shortCut = GlobalResources.getLocalString("ShortCut." +sdu.getAid().getPrefix());
		return new Object[] { sdu.getAid(),shortCut, metaLightNE.getSystemParams().getNodeConfig(), metaLightNE.getTID()};
	}

	
	public boolean isEnabled()
	{
		return sdu.isEnabled();
	}
	
	public String getFailureDesc()
	{
		return sdu.getFaultDescription();
	}
	public CardType getCTypeConfig() {
		return (CardType)sdu.getCTypeConfig();
	}
	public CardType getCTypeInventory() {
		return (CardType)sdu.getCTypeInventory();
	}
	
	public String getCardSST() {
		return sdu.getSST();
	}
	public String getHWVersion() {
		return sdu.getHWVersion();
	}
	public String getPartNumber() {
		return sdu.getPartNumber();
	}
	public String getSerialNumber() {
		return sdu.getSerialNumber();
	}
	public Date getManufactureDate() {
		return sdu.getManufacturingDate();
	}
	public Date getLastChangeDate() {
		return sdu.getLastChangeDate();
	}
	/**
	 * Returns the same fault description as getFailureDesc.
	 */
	public String getDescription() {
		return sdu.getFaultDescription();
	}
	public String getSWVersion() {
		return sdu.getSWVersion();
	}
	public String getBootVersion() {
		return sdu.getBootVersion();
	}
	public String getCLEI() {
		return sdu.getCLEICode();
	}
	public MACAddress getMACAddr() {
		return sdu.getMACAddress();
	}
	public SDUStatus getSDUStatus() {
		return SDUStatus.getSDUStatus(sdu);
	}
	   public SDUStatus getStandBySDUStatus() {
			   // When this SDU is active, the other card's aid is used (SDU(1) gives SDU(2), and
			   // anything else gives SDU(1), compared by reference); otherwise this card's own aid
			   // is used. For example, an active SDU(2) yields the status of SDU(1).
			   return SDUStatus.getSDUStatus(
					   (SDUStatus.getSDUStatus(sdu).isActive() ? (sdu.getAid() == EQPTAid.SDU(1)? EQPTAid.SDU(2):EQPTAid.SDU(1)):sdu.getAid()), metaLightNE);
		}
	
	public boolean isActive() {
		return sdu.isActive();
	}
	
	public BoolYN getSDUProt() {
		return metaLightNE.getSystemParams().getSDUProt();
	}
	/**
	 * Reads the same SDU protection flag as getSDUProt.
	 */
	public BoolYN getProtectionMode() {
		return metaLightNE.getSystemParams().getSDUProt();
	}

}
