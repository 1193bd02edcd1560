/*
 * Holds the ETH-type port entities of one network element. When the element supports OAM EFM on
 * Ethernet ports, its specific refresh issues two bulk TL1 retrieves, one for OAM port
 * configuration and one for OAM EFM loopback statistics. It then applies the result lines to each
 * matching EthernetPort by AID on the Swing event thread.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.CLine;
import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Response;
import com.actelis.mlenum.AIDType;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.actelis.version.SupportItem;
import com.taldaTia.formatter.Property;
import com.taldaTia.pcgui.ExcHandler;

import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Entity set for the EthernetPort objects
 */
public final class EthernetPortSet extends AlarmedEntitySet {
	protected EthernetPortSet(MetaLightNE metalightNe) {
		super(metalightNe, AIDType.ETH);
	}

	@Override
	protected void refreshSpecific() {
		if (getMetaLightNE().isSupported(SupportItem.OAM_EFM_ETH_PORT)) {
			refreshOamEfm();
		}
	}

	@Override
	protected CAid getAid(CLine line) {
		// Reads the AID from the ENTITY property of an ETH response line.
		return (CAid) line.getEthPropertyValue(Property.ENTITY);
	}

	/**
	 * Both commands run in turn on the calling thread. invokeAndWait then blocks until the lines
	 * are applied, and it must not be called from the event dispatch thread.
	 */
	private void refreshOamEfm() {
		MetaLightCommand metalightCommand = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.OAM,
				CommandModifier.PORT);
		TL1Response tL1Response = getMetaLightNE().getInterface().executeCommand(metalightCommand.createTL1Command());
		final CLine[] linesOamEfm = tL1Response.getLines();
		metalightCommand = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STATS,
				CommandModifier.OAM_EFM_LPBK);
		tL1Response = getMetaLightNE().getInterface().executeCommand(metalightCommand.createTL1Command());
		final CLine[] linesOamEfmStats = tL1Response.getLines();
		try {
			// fill entities data
			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					applyPropertiesForOamEfm(linesOamEfm, linesOamEfmStats);
				}
			});
		} catch (Exception exc) {
			// Interruption or a failure inside the Runnable is passed to ExcHandler instead of
			// propagating.
			new ExcHandler().handle(exc);
		}
	}

	/**
	 * The loop walks the element's ETH AID list, not the response lines, so a listed port missing
	 * from a response receives null and has its data cleared. A line for an AID outside the list
	 * is ignored, and so is a listed AID with no entity.
	 */
	private void applyPropertiesForOamEfm(CLine[] oamEfmLines, CLine[] oamEfmStatsLines) {
		Map aidToResultOamEfm = getAidMap(oamEfmLines);
		Map aidToResultOamEfmStats = getAidMap(oamEfmStatsLines);
		CAid[] aidList = getMetaLightNE().getAidList(AIDType.ETH);
		for (int i = 0; i < aidList.length; i++) {
			EthernetPort ethernetPort = (EthernetPort) getMetaLightNE().getEntity(aidList[i]);
			CLine lineOamEfm = (CLine) aidToResultOamEfm.get(aidList[i]);
			CLine lineOamEfmStats = (CLine) aidToResultOamEfmStats.get(aidList[i]);
			if (ethernetPort != null) {
				ethernetPort.applyPropertiesForOamEfm(lineOamEfm, lineOamEfmStats);
			}
		}
	}

}
