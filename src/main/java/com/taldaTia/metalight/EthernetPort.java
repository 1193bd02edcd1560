/*
 * Mirrors one Ethernet port of a network element as an alarmed agent entity, keeping its
 * TL1-reported configuration in private fields. Static maps bind each formatter property to a
 * reflected field of this class, and getProperties picks one map from the product's support items
 * so that a response line can be applied straight onto those fields. Setters hand a field and its
 * new value to addSetCall. Two autonomous-message clients are registered at construction: an inner
 * one that applies ETH reports and refreshes alarms on ETH event reports, and the port itself,
 * which refreshes on matching DBCHG messages. destroy removes both clients. OAM EFM configuration
 * and statistics live in companion objects.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.CLine;
import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.actelis.metalight.IEthernetPort;
import com.actelis.metalight.IEthernetStatistics;
import com.actelis.metalight.IOamEfm;
import com.actelis.metalight.IOamEfmStatistics;
import com.actelis.mlenum.AIDPrefix;
import com.taldaTia.mlenum.AutonomousReport;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CEthAid;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.actelis.mlenum.StringEnumeration;
import com.taldaTia.tl1.AutonomousClient;
import com.actelis.version.IProductSupport;
import com.actelis.version.SupportItem;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties.LogProperty;
import com.taldaTia.formatter.properties100e.EthPortProperty;
import com.taldaTia.mlenum.Aid;
import com.taldaTia.mlenum.EthInLimitType;
import com.taldaTia.mlenum.EthMode;
import com.taldaTia.mlenum.EthPriority;
import com.taldaTia.mlenum.MDIType;
import com.taldaTia.mlenum.QoSType;
import com.taldaTia.mlenum.SchedulerType;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.util.HashMap;
import java.util.Map;

public class EthernetPort extends AlarmedAgentEntity implements IEthernetPort, AutonomousClient {
	/**
	 * The three product maps are keyed by EthPortProperty and hold the reflected field that
	 * carries each property's value.
	 */
	private static final Map properties100 = new HashMap();
	private static final Map properties50 = new HashMap();
	private static final Map properties3000 = new HashMap();
	/**
	 * Smaller map used only when applying ETH autonomous reports, so such a report can change at
	 * most the four fields listed for it below.
	 */
	private static final Map rept_prop = new HashMap();

	static {
		// A wrong field name makes getDeclaredField throw here; the exception is rethrown from the
		// static initializer, so the class fails to load instead of running with an incomplete
		// map.
		try {
			associateProperty(rept_prop, EthPortProperty.REPT_AMODE, "auto_mode");
			associateProperty(rept_prop, EthPortProperty.REPT_SST, "sst_str");
			associateProperty(rept_prop, EthPortProperty.REPT_AMDI, "auto_mdi");
			associateProperty(rept_prop, EthPortProperty.REPT_AFLOWCTRL, "auto_flow_control");

			associateProperty(properties100, EthPortProperty.MODE, "mode");
			associateProperty(properties100, EthPortProperty.AMODE, "auto_mode");
			associateProperty(properties100, EthPortProperty.FLOWCTRL, "flow_control");
			associateProperty(properties100, EthPortProperty.AFLOWCTRL, "auto_flow_control");
			associateProperty(properties100, EthPortProperty.MDI, "mdi");
			associateProperty(properties100, EthPortProperty.AMDI, "auto_mdi");
			associateProperty(properties100, EthPortProperty.PRIORITY, "priority");
			associateProperty(properties100, EthPortProperty.SST, "sst_str");
			associateProperty(properties100, EthPortProperty.LEARN, "learn");

			// Compared with properties100, this map drops LEARN and adds QoS, MAC, the in and out
			// limits, low bandwidth, GPI, LLCF and LAG.
			associateProperty(properties50, EthPortProperty.MODE, "mode");
			associateProperty(properties50, EthPortProperty.AMODE, "auto_mode");
			associateProperty(properties50, EthPortProperty.FLOWCTRL, "flow_control");
			associateProperty(properties50, EthPortProperty.AFLOWCTRL, "auto_flow_control");
			associateProperty(properties50, EthPortProperty.MDI, "mdi");
			associateProperty(properties50, EthPortProperty.AMDI, "auto_mdi");
			associateProperty(properties50, EthPortProperty.PRIORITY, "priority");
			associateProperty(properties50, EthPortProperty.QOS, "qos");
			associateProperty(properties50, EthPortProperty.SST, "sst_str");
			associateProperty(properties50, EthPortProperty.MAC, "mac");
			associateProperty(properties50, EthPortProperty.OUTLMTSIZE, "outLimitSize");
			associateProperty(properties50, EthPortProperty.INLMTSIZE, "inLimitSize");
			associateProperty(properties50, EthPortProperty.INLMTTYPE, "inLimitType");
			associateProperty(properties50, EthPortProperty.LOWBWTH, "lowBwSize");
			associateProperty(properties50, EthPortProperty.GPI, "gpi");
			associateProperty(properties50, EthPortProperty.LLCF, "llcf");
			associateProperty(properties50, EthPortProperty.LAG, "lag");

			// Unlike properties50, this map adds SCHEDULE and RED and has neither LOWBWTH nor
			// LLCF.
			associateProperty(properties3000, EthPortProperty.MODE, "mode");
			associateProperty(properties3000, EthPortProperty.AMODE, "auto_mode");
			associateProperty(properties3000, EthPortProperty.FLOWCTRL, "flow_control");
			associateProperty(properties3000, EthPortProperty.AFLOWCTRL, "auto_flow_control");
			associateProperty(properties3000, EthPortProperty.MDI, "mdi");
			associateProperty(properties3000, EthPortProperty.AMDI, "auto_mdi");
			associateProperty(properties3000, EthPortProperty.PRIORITY, "priority");
			associateProperty(properties3000, EthPortProperty.SCHEDULE, "schedule");
			associateProperty(properties3000, EthPortProperty.QOS, "qos");
			associateProperty(properties3000, EthPortProperty.SST, "sst_str");
			associateProperty(properties3000, EthPortProperty.MAC, "mac");
			associateProperty(properties3000, EthPortProperty.OUTLMTSIZE, "outLimitSize");
			associateProperty(properties3000, EthPortProperty.INLMTSIZE, "inLimitSize");
			associateProperty(properties3000, EthPortProperty.INLMTTYPE, "inLimitType");
			associateProperty(properties3000, EthPortProperty.GPI, "gpi");
			associateProperty(properties3000, EthPortProperty.LAG, "lag");
			associateProperty(properties3000, EthPortProperty.RED, "red");
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the EthernetPort fields not found");
		}
	}
	/**
	 * Looks the name up only among fields declared by this class and makes the field accessible,
	 * so code holding the map can read or write a private field through the stored object.
	 */
	private static void associateProperty(Map map, Property prop, String fieldName) throws NoSuchFieldException {
		AccessibleObject ao = EthernetPort.class.getDeclaredField(fieldName);
		ao.setAccessible(true);
		map.put(prop, ao);
	}

	/**
	 * These field names also appear as strings in the static block and in the getField calls of
	 * the setters, so renaming a field without updating those strings breaks class loading or the
	 * setter.
	 */
	private CEthAid lag;
	private EthMode mode;
	private EthMode auto_mode;
	private MDIType mdi;
	private MDIType auto_mdi;
	private EthPriority priority;
	private BoolYN flow_control;
	private BoolYN llcf;
	private BoolYN auto_flow_control;
	/**
	 * Kept as a raw string, which matches the String.class returned by getSSTClass.
	 */
	private String sst_str;
	private BoolYN learn;
	private SchedulerType schedule;
	private QoSType qos;
	private String mac; // / MacAddress
	private Integer outLimitSize;
	private Integer inLimitSize;
	private EthInLimitType inLimitType;
	private Integer lowBwSize;
	private BoolYN gpi;

	private IOamEfm oamEfm;

	private IOamEfmStatistics oamEfmStatistics;

	private IEthernetStatistics statistics;

	/**
	 * Kept so destroy can unregister the same anonymous listener instance.
	 */
	private AutonomousClient client;

	private BoolYN red;

	public EthernetPort(int idx, MetaLightNE ne) {
		this(CEthAid.Eth(idx), ne);
	}

	public EthernetPort(CEthAid aid, MetaLightNE ne) {
		super(aid, ne);
		setTcpTimeout(new int[] { 45000 });
		this.statistics = new EthernetStatistics(aid, ne);

		// Accepts every message and does all filtering in notifyNewAutonomous, first by matching
		// the sender ID to this element's TID, then by report type.
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this.client = new AutonomousClient() {

			@Override
			public boolean accept(TL1Autonomous msg) {
				return true;
			}

			@Override
			public void notifyNewAutonomous(TL1Autonomous msg) {
				if (msg.getSid().equals(getMetaLightNE().getTID())) { // autonomous message is relevant for this device
					if (msg.getReport() == AutonomousReport.ETH) {
						CAid aid = (CAid) msg.getLine().getEthPropertyValue(Property.ENTITY);
						// Compared by identity, so this matches only when the parsed AID is the
						// same instance as this port's AID.
						if (getAid() == aid) { // This autonomous message is for us
							// Only the fields in rept_prop are written; whatever applyValues
							// returns becomes entityChanged before manageEvents runs.
							entityChanged = msg.getLine().applyValues(EthernetPort.this, rept_prop);
							manageEvents();
						}
					} else if (msg.getReport() == AutonomousReport.EVT_ETH) { // REPT-EVT
						CAid aid = (CAid) msg.getLine().getEthPropertyValue(Property.ENTITY);
						if (getAid() == aid) { // This autonomous message is for us
							// An event report brings no field values; it only triggers an alarm
							// refresh for this port.
							refreshAlarms();
						}
					}
				}
			}
		});
		// The port is registered as a second client; its own accept admits only DBCHG messages
		// that name this port.
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
		this.oamEfm = new OamEfm(aid, ne);
		this.oamEfmStatistics = new OamEfmStatistics(aid, ne);
	}

	public IOamEfm getOamEfm() {
		return this.oamEfm;
	}

	public IOamEfmStatistics getOamEfmStatistics() {
		return this.oamEfmStatistics;
	}

	public IEthernetStatistics getEthernetStatistics() {
		return this.statistics;
	}

	/**
	 * Each setter only queues the change under the named field; the value's type is not checked
	 * here.
	 */
	public void setMode(StringEnumeration mode) {
		addSetCall(getField("mode"), mode);
	}

	public void setPriority(StringEnumeration priority) {
		addSetCall(getField("priority"), priority);
	}

	public void setMDI(StringEnumeration mdi) {
		addSetCall(getField("mdi"), mdi);
	}

	public void setLearning(BoolYN learn) {
		addSetCall(getField("learn"), learn);
	}

	public void setGpi(BoolYN gpi) {
		addSetCall(getField("gpi"), gpi);
	}

	public void setFlowControl(BoolYN flow) {
		addSetCall(getField("flow_control"), flow);
	}

	public void setLLCF(BoolYN llcf) {
		addSetCall(getField("llcf"), llcf);
	}

	public void setSchedule(StringEnumeration schedule) {
		addSetCall(getField("schedule"), schedule);
	}

	public void setQos(StringEnumeration qos) {
		addSetCall(getField("qos"), qos);
	}

	public void setOutLimitSize(Integer outLimitSize) {
		addSetCall(getField("outLimitSize"), outLimitSize);
	}

	public void setLowBwSize(Integer lowBwSize) {
		addSetCall(getField("lowBwSize"), lowBwSize);
	}

	public void setInLimitSize(Integer inLimitSize) {
		addSetCall(getField("inLimitSize"), inLimitSize);
	}

	public void setInLimitType(StringEnumeration inLimitType) {
		addSetCall(getField("inLimitType"), inLimitType);
	}

	public void setLAG(LAG lag) {
		addSetCall(getField("lag"), lag);
	}

	public void setRandomEarlyDrop(BoolYN red) {
		addSetCall(getField("red"), red);
	}

	public void setLlcfTrigger(String trigger) {
	}

	public void setEthLearning(StringEnumeration learning) {
	}

	@Override
	public CAid getLAG() {
		return this.lag;
	}

	public CAid getDefaultLAG() {
		return CEthAid.NONE();
	}

	@Override
	public StringEnumeration getMode() {
		return this.mode;
	}

	public StringEnumeration getDefaultMode() {
		return EthMode.AUTO;
	}

	@Override
	public StringEnumeration getAutoMode() {
		return this.auto_mode;
	}

	public StringEnumeration getMDI() {
		return this.mdi;
	}

	public StringEnumeration getDefaultMDI() {
		// The COLAN port defaults to MDIX and every other port to MDI.
		return (getAid() == CEthAid.COLAN()) ? MDIType.MDIX : MDIType.MDI;
	}

	public StringEnumeration getAutoMDI() {
		return this.auto_mdi;
	}

	public StringEnumeration getPriority() {
		return this.priority;
	}

	public Integer getOutLimitSize() {
		return outLimitSize;
	}

	public Integer getLowBwSize() {
		return lowBwSize;
	}

	public Integer getInLimitSize() {
		return inLimitSize;
	}

	@Override
	public StringEnumeration getInLimitType() {
		return inLimitType;
	}

	/**
	 * The declared return type is StringEnumeration, so the middle branch can return a QoSType
	 * value while the other two return EthPriority values.
	 */
	public StringEnumeration getDefaultPriority() {
		if (getAid() == CEthAid.COLAN()) {
			return EthPriority.HIGHEST;
		} else if (getMetaLightNE().getIProductSupport().isSupported(SupportItem.L2PRIO)) {
			return QoSType.L2;
		} else {
			return EthPriority.OFF;
		}
	}

	public BoolYN getFlowControl() {
		return this.flow_control;
	}

	public BoolYN getLLCF() {
		return this.llcf;
	}

	public BoolYN getDefaultFlowControl() {
		// When the product supports switching flow control off, the default is NO; otherwise YES.
		if (getMetaLightNE().getIProductSupport().isSupported(SupportItem.FLOW_CONTROL_OFF)) {
			return BoolYN.NO;
		} else {
			return BoolYN.YES;
		}
	}

	public BoolYN getDefaultLLCF() {
		return BoolYN.NO;
	}

	public BoolYN getAutoFlowControl() {
		return this.auto_flow_control;
	}

	public BoolYN getLearning() {
		return this.learn;
	}

	public BoolYN getGpi() {
		return this.gpi;
	}

	public BoolYN getDeafultLearning() {
		return BoolYN.YES;
	}

	public StringEnumeration getSchedule() {
		return this.schedule;
	}

	public StringEnumeration getQos() {
		return this.qos;
	}

	public StringEnumeration getDeafultSchedule() {
		return SchedulerType.WFQ;
	}

	public StringEnumeration getDeafultQos() {
		return QoSType.L2;
	}

	@Override
	public String getSST() {
		return this.sst_str;
	}

	public String getMac() {
		return this.mac;
	}

	public BoolYN getRandomEarlyDrop() {
		return this.red;
	}

	public BoolYN getDefaultRed() {
		return BoolYN.NO;
	}

	public String getLlcftrigger() {
		return null;
	}

	public StringEnumeration getEthLearning() {
		return null;
	}

	public StringEnumeration getDefaultEthLearning() {
		return null;
	}

	/**
	 * The support items are checked in a fixed order, 50 then 100 then 3000, so a product
	 * reporting both FORMATER_PROPERTY_50 and FORMATER_PROPERTY_100 gets properties50. If none is
	 * supported, the result is null.
	 */
	@Override
	public Map getProperties() {
		Map retValue = null;
		IProductSupport productSupport = getMetaLightNE().getIProductSupport();
		if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50)) {
			retValue = properties50;
		} else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100)) {
			retValue = properties100;
		} else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000)) {
			retValue = properties3000;
		}
		return retValue;
	}

	/**
	 * Both autonomous clients are removed before the base teardown, so no further report is
	 * applied to a destroyed port.
	 */
	@Override
	public void destroy() {
		getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this.client);
		getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		super.destroy();
	}

	/**
	 * Sends an INIT command addressed to this port's AID; the response is not inspected.
	 */
	public void init() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, this.getAid());
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
	}

	@Override
	public Class getSSTClass() {
		return String.class;
	}

	@Override
	protected void doUpdateAgent() {
		// Only for ETH-prefixed AIDs: a pending enabled value of false counts as a delete, while a
		// null value means no change is pending.
		if (getAid().getPrefix().equals(AIDPrefix.ETH)) {
			Boolean enable_obj = (Boolean) getTransactionFieldValue(enabledField);
			boolean delete = (enable_obj != null && !enable_obj.booleanValue());
			// On a COMetaLightNE, an enabled connection on this port is disabled and pushed to the
			// agent first, so the connection goes down before the port itself is updated by the
			// base call.
			if (delete && getMetaLightNE() instanceof COMetaLightNE
					&& ((COMetaLightNE) getMetaLightNE()).getConnection((CEthAid) getAid()).isEnabled()) {
				((COMetaLightNE) getMetaLightNE()).getConnection((CEthAid) getAid()).setEnabled(false);
				((COMetaLightNE) getMetaLightNE()).getConnection((CEthAid) getAid()).updateAgent();
			}
		}
		super.doUpdateAgent();
	}

	/**
	 * True only for ETH ports whose first index equals the element's first gigabit index or the
	 * one after it; for a first gigabit index of 5, ports 5 and 6 qualify.
	 */
	public boolean needSFP() {
		if (getAid().getPrefix().equals(AIDPrefix.ETH)) {
			if (getAid().getIndexes()[0] == getMetaLightNE().getFirstGigaEth()
					|| getAid().getIndexes()[0] == (getMetaLightNE().getFirstGigaEth() + 1)) {
				return true;
			}
		}
		return false;
	}

	public SFP getSFP() {
		if (needSFP()) {
			// The SFP index is the port index minus the SFP offset; for port index 6 and offset 4,
			// this asks for SFP (1, 2). Ports without an SFP get null.
			return getMetaLightNE().getSFP(1, getAid().getIndexes()[0] - getMetaLightNE().getFirstSfpOffset());
		}
		return null;
	}

	public BoolYN getOamEfmEnabled() {
		return this.getOamEfm().getEnabled();
	}

	/**
	 * Skipped entirely when the product lacks OAM EFM support on Ethernet ports; otherwise both
	 * OAM objects are refreshed and the port is marked changed so manageEvents fires.
	 */
	private void refreshOam() {
		if (getMetaLightNE().getIProductSupport().isSupported(SupportItem.OAM_EFM_ETH_PORT)) {
			refreshOamEfm();
			refreshOamEfmStatistics();
			this.entityChanged = true;
			this.manageEvents();
		}
	}

	@Override
	public void refresh(boolean refreshAlarms) {
		super.refresh(refreshAlarms);
		refreshOam();
	}

	public void setOamEfmEnabled(BoolYN oamEfmEnabled) {
		this.getOamEfm().setEnabled(oamEfmEnabled);
	}

	public void updateOamEfm() {
		this.entityChanged = true;
		getOamEfm().updateAgent();
	}

	@Override
	public void notifyNewAutonomous(TL1Autonomous message) {
		this.entityChanged = true;
		refresh(false);
	}

	@Override
	public boolean accept(TL1Autonomous message) {
		if (message.getSid().equals(this.getMetaLightNE().getTID())
				&& message.getReport().equals(AutonomousReport.DBCHG)) {
			String range = (String) message.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);
			String cmd = ((String) message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase();
			if (range == null) {
				return false;
			}
			// A range that cannot be turned into AIDs is rejected.
			CAid[] aids = Aid.aidRangeToArray(range);
			if (aids == null) {
				return false;
			}
			for (int i = 0; i < aids.length; i++) {
				CAid aid = aids[i];
				if (this.getAid().equals(aid) && (range.length() > 0)) {
					if (cmd.indexOf("-" + CommandModifier.OAM) >= 0
							|| cmd.indexOf("-" + CommandModifier.ETH) >= 0) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public void performOamEfmLoopback() {
		this.getOamEfm().performOamEfmLoopback();
	}

	public void refreshOamEfm() {
		this.getOamEfm().refresh();
	}

	public void refreshOamEfmStatistics() {
		this.getOamEfmStatistics().refresh();
	}

	/**
	 * Called per port by EthernetPortSet. A null line means the bulk retrieve had no entry for
	 * this port, so the matching OAM object has its properties cleared instead of left stale.
	 */
	public void applyPropertiesForOamEfm(CLine lineOamEfm, CLine lineOamEfmStats) {
		if (lineOamEfm == null) {
			((ConfigurableAgentEntity) this.getOamEfm()).clearProperties();
		} else {
			lineOamEfm.applyProperties(this.getOamEfm(), this.getOamEfm().getProperties());
		}

		if (lineOamEfmStats == null) {
			((ConfigurableAgentEntity) this.getOamEfmStatistics()).clearProperties();
		} else {
			lineOamEfmStats.applyProperties(this.getOamEfmStatistics(),
					this.getOamEfmStatistics().getProperties());
		}
	}

	/**
	 * Returns an empty string rather than null; the setter below ignores its argument.
	 */
	public String getIfalias() {
		return "";
	}

	public void setIfalias(String ifalias) {
	}

	public Integer getL2InOutInst() {
		return null;
	}

	public void setL2InOutInst(Integer l2InOutInst) {
	}

	public BoolYN getAllowssmout() {
		return null;
	}

	public Object getAssmqlin() {
		return null;
	}

	public StringEnumeration getSsmql() {
		return null;
	}

	public BoolYN getSynceincap() {
		return null;
	}

	public BoolYN getSynceoutcap() {
		return null;
	}

	/**
	 * Both loopback operations have empty bodies.
	 */
	public void rlsLBRLBK() {
	}

	public void operateLBRLPBK() {
	}

}
