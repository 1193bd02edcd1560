/*
 * Models a CO-side network element whose entities are built from the product's support items and
 * kept in step with the device over TL1. initEntities fills aidToEntity with HSL, LAG and external
 * clock entities, builds the connection map and the Ethernet connection, and creates the clock,
 * each gated by a support item; destroyEnabledEntities tears the connections down again. The
 * methods that send TL1 commands re-queue themselves on the TL1 worker when called on the Swing
 * event dispatch thread, then apply the response lines to entity properties or to the spectral
 * mode table. A database-change message naming both the custom and smode modifiers makes the
 * spectral modes be read again before the superclass handles the message.
 */
package com.taldaTia.metalight;

import com.actelis.commontoversion.IAlarmCondition;
import com.actelis.formatter.CLine;
import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.actelis.formatter.TL1Response;
import com.actelis.metalight.IAgentEntity;
import com.actelis.metalight.IClock;
import com.actelis.metalight.IConnection;
import com.actelis.metalight.IDetectedCPE;
import com.actelis.metalight.IExteranlClock;
import com.actelis.metalight.ILAG;
import com.actelis.mlenum.AIDType;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CEthAid;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.actelis.mlenum.StringEnumeration;
import com.actelis.tl1.TL1NEInterface;
import com.actelis.util.Tokenizer;
import com.actelis.version.IProductSupport;
import com.actelis.version.MLVersion;
import com.actelis.version.SupportItem;
import com.taldaTia.formatter.properties.ConnectionProperty;
import com.taldaTia.formatter.properties.HslProperty;
import com.taldaTia.formatter.properties.LogProperty;
import com.taldaTia.formatter.properties100e.HSLProperty;
import com.taldaTia.mlenum.CardType;
import com.taldaTia.mlenum.DSFacilityAid;
import com.taldaTia.mlenum.EFacilityAid;
import com.taldaTia.mlenum.ExtClkAid;
import com.taldaTia.mlenum.HSLAid;
import com.taldaTia.mlenum.PortFacilityAid;
import com.taldaTia.mlenum.SpectralMode;
import com.taldaTia.pcgui.GlobalResources;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.SwingUtilities;

public class COMetaLightNE extends MetaLightNE implements
		com.actelis.utils.groupOperations.ICOMetaLightNE {
	/**
	 * Created by initEntities only when SYS_CLK is supported, so it stays null on products without
	 * a system clock.
	 */
	private COClock clock;
	/**
	 * Maps CEthAid.Hsl(i) aids to Connection objects; left package-visible so
	 * ConnectionLinesUpdate can walk it, and empty when ETH_PORTS is unsupported.
	 */
	Map connections;
	private Connection ethConnection;
	/**
	 * Rebuilt by updateSmodes, with 1-based slots from 1 to SpectralMode.getFutureSmodesCount().
	 */
	private SpectralMode spectralMode;
	/**
	 * Custom mode name read from the device; getCustomeSpectralMode and isSpectralModeCustome
	 * match mode values against it.
	 */
	private String customSModeName;

	public COMetaLightNE(TL1NEInterface i_face, MetaLightPair pair,
			MLVersion mlVer, String rev, String features, CardType sduCType,
			String Tl1Ver, Integer hslDensity) {
		super(i_face, pair, mlVer, rev, features, sduCType, Tl1Ver, hslDensity);
	}

	/**
	 * Uses the same SYS_CLK check that guards creation in initEntities.
	 */
	protected void destroyClock() {
		if (getProductSupport().isSupported(
				com.actelis.version.SupportItem.SYS_CLK)) {
			clock = null;
		}
	}

	/**
	 * Each keyed connection is destroyed before the map is cleared; the map object itself is kept
	 * for reuse.
	 */
	public void destroyEnabledEntities() {
		Iterator iter = connections.keySet().iterator();
		while (iter.hasNext()) {
			((Connection) connections.get(iter.next())).destroy();
		}
		if (ethConnection != null) {
			ethConnection.destroy();
			ethConnection = null;
		}
		if (connections != null)
			connections.clear();
	}

	/**
	 * The superclass runs first, then each entity is stored under its aid in aidToEntity;
	 * connections are counted by getCPECount while HSL entities use getHSLCount.
	 */
	protected void initEntities() {
		super.initEntities();
		for (int i = 1; i <= getHSLCount(); i++) {
			aidToEntity.put(HSLAid.HSL(i), createHSL(i));
		}

		if (getProductSupport().isSupported(
				com.actelis.version.SupportItem.LAG_ETH_PORTS)) {
			for (int i = 1; i <= getLAGCount(); i++)
				aidToEntity.put(CEthAid.Lag(i), createLAG(i));
		}

		// On the event dispatch thread this only queues the query, so spectralMode can still be
		// null when initEntities returns.
		updateSmodes();

		connections = new HashMap();
		if (getProductSupport().isSupported(
				com.actelis.version.SupportItem.ETH_PORTS)) {
			for (int i = 1; i <= getCPECount(); i++)
				connections.put(CEthAid.Hsl(i), new Connection(CEthAid.Hsl(i),
						this));
			ethConnection = new Connection(CEthAid.Eth(1), this);
		}

		if (getProductSupport().isSupported(
				com.actelis.version.SupportItem.SYS_CLK)) {
			clock = createClock();
		}
		if (getProductSupport().isSupported(
				com.actelis.version.SupportItem.EXT_CLK)) {
			for (int i = 1; i <= getExternlaClockCount(); i++) {
				aidToEntity.put(ExtClkAid.EXTCLK(i), createExternalClock(i));
			}
		}

	}

	/**
	 * Relies on initEntities having already run, since the clock reference added here is whatever
	 * that method created.
	 */
	protected void initRefreshEntities() {
		super.initRefreshEntities();
		alarmedEntitiesForRefresh.add(AIDType.HSL);
		if (getProductSupport().isSupported(
				com.actelis.version.SupportItem.SYS_CLK)) {
			this.configurableEntitiesForRefresh.add(clock);
		}
		if (getProductSupport().isSupported(
				com.actelis.version.SupportItem.EXT_CLK)) {
			alarmedEntitiesForRefresh.add(AIDType.EXTCLK);
		}
	}

	protected void refreshProgressMonitors() {
		super.refreshProgressMonitors();
		refreshHslProgress();
	}

	/**
	 * The entity is cast to COHSL; an index with no entry returns null.
	 */
	public HSL getHSL(int idx) {
		return (COHSL) aidToEntity.get(HSLAid.HSL(idx));
	}

	public com.actelis.metalight.IHSL getIHSL(int idx) {
		return (COHSL) aidToEntity.get(HSLAid.HSL(idx));
	}

	public com.actelis.metalight.ILAG getILAG(int idx) {
		return (ILAG) aidToEntity.get(CEthAid.Lag(idx));
	}

	public Clock getClock() {
		return clock;
	}

	public com.actelis.metalight.IClock getIClock() {
		return (IClock) clock;
	}

	public IConnection getConnection(DSFacilityAid aid) {
		return (Connection) connections.get(aid);
	}

	public IConnection getConnection(EFacilityAid aid) {
		return (Connection) connections.get(aid);
	}

	public IConnection getConnection(PortFacilityAid aid) {
		return (Connection) connections.get(aid);
	}

	public IConnection getConnection(StringEnumeration aid) {
		return (Connection) connections.get(aid);
	}

	public IConnection getConnection(com.actelis.mlenum.CAid aid) {
		return (Connection) connections.get(aid);
	}

	public IConnection getEthernetConnection() {
		return ethConnection;
	}

	public void refreshEnabledEntities() {
	}

	public void refreshConnections(CAid[] aids) {
	}

	public void refreshClock(TL1Autonomous msg) {
		clock.handleDBCHG(msg);
	}

	/**
	 * Reads calibration progress for every HSL with one RTRV-HSL command and pushes changes to the
	 * matching COHSL entities.
	 */
	public void refreshHslProgress() {
		// TL1 commands are not executed on the event dispatch thread
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(
					new Runnable() {
						public void run() {
							refreshHslProgress();
						}
					});
			return;
		}
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
				CommandModifier.HSL);
		TL1Response resp = getInterface().executeCommand(
				cmd.createTL1Command());
		COHSL hsl = null;
		HSLAid aid;
		// Response lines are walked from last to first; lines with no ENTITY property are skipped.
		int i = resp.getLines().length;
		while (i-- > 0) {
			aid = (HSLAid) resp.getLines()[i].getPropertyValue(
					HslProperty.ENTITY);
			if (aid == null)
				continue;
			// Only the first index of the aid selects the HSL, so an aid for index 2 maps to
			// getHSL(2).
			hsl = (COHSL) getHSL(aid.getIndexes()[0]);
			// Events are raised only when applyProperties returns true for the calibration
			// progress object.
			if (hsl != null
					&& resp.getLines()[i].applyProperties(hsl
							.getCalibrationProgress(), hsl
							.getCalibrationProgress().getProperties())) {
				hsl.entityChanged = true;
				hsl.manageEvents();
			}
		}
	}

	protected COHSL createHSL(int idx) {
		return new COHSL(idx, this);
	}

	protected LAG createLAG(int idx) {
		return new LAG(idx, this);
	}

	protected Connection createConnection(PortFacilityAid src) {
		return new Connection(src, this);
	}

	protected COClock createClock() {
		return new COClock(this);
	}

	/**
	 * One external clock when EXT_CLOCK_A_ONLY is supported, otherwise two.
	 */
	public int getExternlaClockCount() {
		if (getProductSupport().isSupported(
				com.actelis.version.SupportItem.EXT_CLOCK_A_ONLY))
			return 1;
		return 2;
	}

	public ExternalClock getExternlaClock(int idx) {
		return (ExternalClock) getEntity(ExtClkAid.EXTCLK(idx));
	}

	protected ExternalClock createExternalClock(int clockIdx) {
		return new ExternalClock(clockIdx, this);
	}

	/**
	 * Reads the list of spectral modes from the device and stores them, ordered, in the 1-based
	 * slots of a fresh SpectralMode table.
	 */
	public void updateSmodes() {
		if (!isSupported(com.actelis.version.SupportItem.FUTURE_SMODES))
			return;
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(
					new Runnable() {
						public void run() {
							updateSmodes();
						}
					});
			return;
		}
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
				CommandModifier.FEAT, CommandModifier.SMODE);
		TL1Response resp = getInterface().executeCommand(
				cmd.createTL1Command());
		if (resp == null || resp.getLines().length < 1)
			return;
		spectralMode = new SpectralMode("");
		String modes = (String) resp.getLines()[0].getPropertyValue(
				HSLProperty.MODES);
		// The MODES property holds mode names joined by '&'; token k goes into array slot k.
		Tokenizer t = new Tokenizer(modes, "&");
		String[] smodes = new String[SpectralMode.getFutureSmodesCount()];
		int i = t.countTokens();
		while (i-- > 0)
			smodes[i] = t.getTokenAt(i);
		// SMODE_COMPARATOR puts non-null entries before the null padding, ordered by their first
		// two characters descending.
		Arrays.sort(smodes, SMODE_COMPARATOR);
		// Every slot is reset first so a slot with no token holds null; array index i1 then fills
		// slot i1 + 1.
		for (int i1 = 1; i1 <= SpectralMode.getFutureSmodesCount(); i1++)
			spectralMode.setModeTBD(i1, null);
		for (int i1 = 0; i1 < smodes.length; i1++) {
			if (smodes[i1] != null)
				spectralMode.setModeTBD(i1 + 1, SpectralMode
						.valueOf(smodes[i1]));
		}
		// The custom name pass depends on the table built above, since it rewrites CUSTOM slots in
		// it.
		if (getProductSupport().isSupported(SupportItem.CUSTOM_SMODE)) {
			updateCustomModeName();
		}
	}

	/**
	 * Replaces each CUSTOM slot with a mode carrying the device's custom name and a localized
	 * label built from it.
	 */
	private void updateCustomModeName() {
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(
					new Runnable() {
						public void run() {
							updateCustomModeName();
						}
					});
			return;
		}
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
				CommandModifier.SMODE, CommandModifier.CUSTOM);
		TL1Response resp = getInterface().executeCommand(
				cmd.createTL1Command());
		if (resp == null || resp.getLines().length < 1)
			return;
		customSModeName = (String) resp.getLines()[0].getPropertyValue(
				HSLProperty.CUSTOM_SMODE_NAME);
		// A null or empty name leaves the plain CUSTOM entries in place.
		if (customSModeName == null || customSModeName.equals(""))
			return;
		for (int i = 1; i <= SpectralMode.getFutureSmodesCount(); i++) {
			if (spectralMode.getModeTBD(i) != null
					&& spectralMode.getModeTBD(i).equals(SpectralMode.CUSTOM))
				spectralMode.setModeTBD(i, new SpectralMode(customSModeName,
						MessageFormat.format(GlobalResources
								.getLocalString("HSLInit.SMode.Custom"),
								new Object[] { customSModeName })));
		}
	}

	/**
	 * Returns the first slot whose value equals the custom name ignoring case, or
	 * SpectralMode.CUSTOM when none does.
	 */
	SpectralMode getCustomeSpectralMode() {
		for (int i = 1; i <= SpectralMode.getFutureSmodesCount(); i++) {
			if ((spectralMode.getModeTBD(i) != null)
					&& ((String) spectralMode.getModeTBD(i).getValue())
							.equalsIgnoreCase(customSModeName))
				return spectralMode.getModeTBD(i);
		}
		return SpectralMode.CUSTOM;
	}

	/**
	 * Unlike getCustomeSpectralMode this comparison is case-sensitive.
	 */
	boolean isSpectralModeCustome(SpectralMode spectralMode) {
		return ((String) spectralMode.getValue()).equals(customSModeName);
	}

	/**
	 * Nulls sort last; two strings compare on their first two characters in reverse order, so
	 * "20x" sorts before "10y".
	 */
	public final static Comparator<Object> SMODE_COMPARATOR = new Comparator<Object>() {
		public int compare(Object o1, Object o2) {
			if (((String) o1) == null && ((String) o2) == null) {
				return 0;
			} else if (((String) o1) != null && ((String) o2) == null) {
				return -1;
			} else if (((String) o1) == null && ((String) o2) != null) {
				return 1;
			} else {
				return ((String) o2).substring(0, 2).compareTo(
						((String) o1).substring(0, 2));
			}
		}
	};

	public SpectralMode getSpectralMode() {
		return spectralMode;
	}

	/**
	 * The spectral modes are re-read before the superclass processes the same message.
	 */
	public void handleLocalUserDBCHG(TL1Autonomous message) {
		if (cutomSModeDbChange(message))
			updateSmodes();
		super.handleLocalUserDBCHG(message);
	}

	public void handleRemoteUserDBCHG(TL1Autonomous message) {
		if (cutomSModeDbChange(message))
			updateSmodes();
		super.handleRemoteUserDBCHG(message);
	}

	// true when the changing command refers to the custom spectral mode
	private boolean cutomSModeDbChange(TL1Autonomous message) {
		// The command text is upper-cased before the modifier names are searched for.
		String cmd = ((String) message.getLine().getPropertyValue(
				LogProperty.DBCHG_COMMAND)).toUpperCase();
		// Both modifiers must appear after position 0; for example "ED-SMODE-CUSTOM" matches,
		// while a command starting with either name at position 0 does not count that occurrence.
		if (cmd.indexOf(CommandModifier.CUSTOM.toString()) > 0
				&& cmd.indexOf(CommandModifier.SMODE.toString()) > 0)
			return true;
		else
			return false;
	}

	/**
	 * Both CPE port methods delegate to getCPEPort for the given port number.
	 */
	public int getCPEPortAlarmCount(int port) {
		return getCPEPort(port).getAlarmsCount();
	}

	public IAlarmCondition getCPEPortConditionAt(int port, int con) {
		return getCPEPort(port).getConditionAt(con);
	}

	public com.actelis.metalight.IEthernetPort getICOLanPort() {
		return super.getICOLanPort();
	}

	public com.actelis.metalight.IMEFSet getIMEFSet() {
		return super.getMEFSet();
	}

	/**
	 * The no-argument form returns null, while getIHSL(int) returns the stored entity.
	 */
	public com.actelis.metalight.IHSL getIHSL() {
		return null;
	}

	public com.actelis.metalight.IDetectedSDU getIDetectedSDU() {
		return null;
	}

	/**
	 * Each first-index method and getSDUIndex return 1.
	 */
	public int getFirstIndexOfMLU() {
		return 1;
	}

	public int getFirstIndexOfHSL() {
		return 1;
	}

	public int getFirstIndexOfSDU() {
		return 1;
	}

	public int getSDUIndex() {
		return 1;
	}

	public void createDualSDU() {
	}

	public int getEthPortCount(IProductSupport newProductSupport) {
		return 0;
	}

	public boolean isDualSDU() {
		return false;
	}

	public com.actelis.metalight.IEthernetPort getIHSLPort(CAid aid) {
		return null;
	}

	public void registerExtraRefreshEntity(Object view) {
		
	}

	public void registerExtraRefreshEntity(IAgentEntity entity) {
		
	}

	public StringEnumeration getSWStatus() {
		return null;
	}

	public void setIsSDUPeer(boolean isPeer) {
		
	}

	public void setIsSFPRedundent(boolean isPeer) {

	}

	public void setIsSDURedundent(boolean hasSDU) {
	}

	public IExteranlClock getIExternalClock(int idx) {
		return (IExteranlClock)getEntity(ExtClkAid.EXTCLK(idx));
	}

    public IDetectedCPE getNeByHsl(CAid aid) {
	return null;
    }
	

	/**
	 * Runnable that calls refreshEnabledEntities on the given element, which does nothing in this
	 * class.
	 */
	static class EnabledEntitiesRefresh implements Runnable {
		private final COMetaLightNE outer;

		EnabledEntitiesRefresh(COMetaLightNE outer) {
			this.outer = outer;
		}


		public void run() {
			outer.refreshEnabledEntities();
		}

	}

	/**
	 * Runnable that applies a batch of connection response lines to the outer element's
	 * connections.
	 */
	static class ConnectionLinesUpdate implements Runnable {
		private final CLine[] respLines;
		private final MetaLightNE ne;
		private final COMetaLightNE outer;

		ConnectionLinesUpdate(COMetaLightNE outer, CLine[] lines, MetaLightNE ne) {
			this.outer = outer;
			respLines = lines;
			this.ne = ne;
		}

		/**
		 * @see java.lang.Runnable#run()
		 */
		public void run() {
			// Lines are indexed by their source aid so each connection can find its own line.
			Map linesBySrc = new HashMap();
			CAid src = null;
			for (int i = 0; i < this.respLines.length; i++) {
				CLine line = this.respLines[i];
				// The source is read from ETH_SOURCE when ETH_PORTS is supported and from SOURCE
				// otherwise.
				if (ne.isSupported(SupportItem.ETH_PORTS))
					src = (CAid)line.getEthPropertyValue(ConnectionProperty.ETH_SOURCE);
				else
					src = (CAid)line.getEthPropertyValue(ConnectionProperty.SOURCE);
				// Lines without a source are dropped; when two lines share a source, the later one
				// wins.
				if (src != null)
					linesBySrc.put(src, line);
			}
			Iterator iter = outer.connections.keySet().iterator();
			while (iter.hasNext()) {
				Connection conn = (Connection)outer.connections.get(iter.next());
				CLine line = (CLine)linesBySrc.get(conn.getSource());
				// A connection counts as enabled exactly when a line for its source exists;
				// otherwise its properties are cleared.
				conn.updateEnabledState(line!=null);
				if (line != null) {
					if (line.applyProperties(conn, conn.getProperties()))
						conn.entityChanged = true;
				} else 
					conn.clearProperties();
				// Events are managed for every connection, whether it was updated or cleared.
				conn.manageEvents();
			}
		}

	}
}
