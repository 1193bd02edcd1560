/*
 * Turns the yes/no answers of a ProductSupport object into the integer support levels that
 * MLSupport callers read, with one getter per feature. The constructor keeps the ProductSupport.
 * Each getter then asks it again on every call; nothing is cached and no call order is required.
 * Most getters make one isSupported check on a single SupportItem. A few combine two items with
 * or, with and-not, or with a negation, two ask isModel640, six return a fixed level, and only
 * getSysAlarmSupport also consults isFutureSupported. Several getters read the same item, so their
 * answers always change together.
 */
package com.taldaTia.version;

import com.actelis.version.SupportItem;

/**
 * Maps product support items to support levels:
 * ALWAYS (3) = supported, FUTURE (2) = supported in a future version, NEVER (1) = unsupported.
 */
public class MLSupportView implements MLSupport {

	/**
	 * Assigned only in the constructor and read by every getter except the six that return a fixed
	 * level. If null was passed in, the querying getters throw NullPointerException on their first
	 * call, while the fixed-level ones keep working.
	 */
	private ProductSupport productSupport;

	/**
	 * Keeps the given reference and makes no check or query here. Getters compute their answer
	 * only when called, so they reflect whatever the object reports at that moment.
	 */
	public MLSupportView(ProductSupport productSupport) {
		super();
		this.productSupport = productSupport;
	}

	/**
	 * Like most getters here: ALWAYS when the item is supported, else NEVER; future support is ignored, so
	 * FUTURE is never returned.
	 */
	@Override
	public int getCraftDisableSupport() {
		if (productSupport.isSupported(SupportItem.CRAFT_ENABLE))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getTL1VersionSupport() {
		if (productSupport.isSupported(SupportItem.TL1_VER))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getExtCTRLSupport() {
		if (productSupport.isSupported(SupportItem.EXT_CTRL))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getOfficeAlarmSupport() {
		if (productSupport.isSupported(SupportItem.OFFICE_ALARM))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getMLUAutoProvSupport() {
		if (productSupport.isSupported(SupportItem.MLU_CARD_AUTO_PROV))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getMLUProtSupport() {
		// MLU_CARD_PROT and MLU_CARD_AUTO_PROV are separate items, so MLU protection and MLU
		// auto-provisioning support are reported independently of each other.
		if (productSupport.isSupported(SupportItem.MLU_CARD_PROT))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getSDUAutoUpgSupport() {
		if (productSupport.isSupported(SupportItem.SDU_CARD_AUTO_UPGRADE))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getCPEAutoUpgSupport() {
		if (productSupport.isSupported(SupportItem.CPE_AUTO_UPGRADE))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getSDUProtSupport() {
		// SDU_CARD_PROT is independent of SDU_CARD_AUTO_UPGRADE and of the SDU_CARD_SINGLE test in
		// getSDURestartSupport, so any mix of these levels is possible for one product.
		if (productSupport.isSupported(SupportItem.SDU_CARD_PROT))
			return ALWAYS;
		else
			return NEVER;
	}

	/**
	 * Inverted test: only a product that has SDU_CARD_SINGLE and lacks MLxx_CARD reports NEVER; every
	 * other combination, including neither flag, reports ALWAYS.
	 */
	@Override
	public int getSDURestartSupport() {
		// Trace: SDU_CARD_SINGLE true and MLxx_CARD false gives true && true, so NEVER. With
		// MLxx_CARD also true the right side is false and the result is ALWAYS. When
		// SDU_CARD_SINGLE is false, short-circuit evaluation skips the MLxx_CARD query entirely.
		if (productSupport.isSupported(SupportItem.SDU_CARD_SINGLE)
				&& !productSupport.isSupported(SupportItem.MLxx_CARD))
			return NEVER;
		else
			return ALWAYS;
	}

	@Override
	public int getClockSrcSupport() {
		// SYS_CLK also drives getClkSWDateSupport, so the clock source getter and the clock date
		// getter report the same level for every product.
		if (productSupport.isSupported(SupportItem.SYS_CLK))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getSshSupport() {
		if (productSupport.isSupported(SupportItem.SSH))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getClkSWDateSupport() {
		// Reads the same SYS_CLK item as getClockSrcSupport; giving these two features separate
		// levels would need a different item here.
		if (productSupport.isSupported(SupportItem.SYS_CLK))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getCTCSupport() {
		if (productSupport.isSupported(SupportItem.CTC))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getHSLInterleaverSupport() {
		if (productSupport.isSupported(SupportItem.INTELEAVER))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getSysPMSupport() {
		// Keyed on PM_TIME, not PM. A product that reports only PM gets NEVER here, while
		// getDS1PMSupport, getDS3PMSupport, getE1PMSupport and getHSLPMSupport report ALWAYS.
		if (productSupport.isSupported(SupportItem.PM_TIME))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getHSLPMSupport() {
		// The PM query runs only when HSL_PM is false. HSL_PM alone enables only this getter,
		// whereas PM alone also enables the DS1, DS3 and E1 PM getters, so this getter is ALWAYS
		// whenever any of those three is.
		if (productSupport.isSupported(SupportItem.HSL_PM)
				|| productSupport.isSupported(SupportItem.PM))
			return ALWAYS;
		else
			return NEVER;
	}

	/**
	 * Either flag suffices, while getMLPPMStatsSupport needs PM_STATS alone, so a product with
	 * only HSL_PM_STATS gets ALWAYS here and NEVER there.
	 */
	@Override
	public int getHSLPMStatsSupport() {
		if (productSupport.isSupported(SupportItem.PM_STATS)
				|| productSupport.isSupported(SupportItem.HSL_PM_STATS))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getMLPPMStatsSupport() {
		if (productSupport.isSupported(SupportItem.PM_STATS))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getDS1PMSupport() {
		// PM is read by four getters: this one, getDS3PMSupport, getE1PMSupport and, through its
		// or, getHSLPMSupport. Changing what PM covers moves all four together.
		if (productSupport.isSupported(SupportItem.PM))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getDS3PMSupport() {
		if (productSupport.isSupported(SupportItem.PM))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getConnPrioSupport() {
		// CONN_PRIORITY also backs getConnPrioritySupport, so the two getters give the same result
		// for any product.
		if (productSupport.isSupported(SupportItem.CONN_PRIORITY))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getEthernetSupport() {
		// ETH_PORTS is also the item behind getPingSupport. getEth2Support and getGbeSupport test
		// their own items with no check of ETH_PORTS, so either can return ALWAYS while this
		// getter returns NEVER.
		if (productSupport.isSupported(SupportItem.ETH_PORTS))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getEth2Support() {
		if (productSupport.isSupported(SupportItem.ETH_PORTS_ETH2))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getHSLFixedRateSupport() {
		if (productSupport.isSupported(SupportItem.MLP_FIX_RATE))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getHSLForceRateSupport() {
		if (productSupport.isSupported(SupportItem.MLP_FORCE_RATE))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getPingSupport() {
		if (productSupport.isSupported(SupportItem.ETH_PORTS))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getEnvAlarmSupport() {
		if (productSupport.isSupported(SupportItem.ENV_ALARM_CO))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getSWBackupSupport() {
		if (productSupport.isSupported(SupportItem.SW_DOWNLOAD_BACKUP))
			return ALWAYS;
		else
			return NEVER;
	}

	/**
	 * The only getter here that can return FUTURE: COM supported gives ALWAYS, otherwise future-supported
	 * COM gives FUTURE, otherwise NEVER. isSupported is checked first, so an item reported both ways yields
	 * ALWAYS.
	 */
	@Override
	public int getSysAlarmSupport() {
		// isFutureSupported is queried only when isSupported returns false, so for a product that
		// supports COM the second call never happens.
		if (productSupport.isSupported(SupportItem.COM))
			return ALWAYS;
		else if (productSupport.isFutureSupported(SupportItem.COM))
			return FUTURE;
		else
			return NEVER;
	}

	@Override
	public int getDialUpModemSupport() {
		if (productSupport.isSupported(SupportItem.DIALUP_MODEM))
			return ALWAYS;
		else
			return NEVER;
	}

	/**
	 * Inverted on purpose, per the note below: ALWAYS when ANNEX_E_ANFP is absent and NEVER when present,
	 * the opposite of getAnnexEAndANFPSupport for the same product.
	 */
	@Override
	public int getHSLEwlSupport() {
		// Return is correct!!!
		if (!productSupport.isSupported(SupportItem.ANNEX_E_ANFP))
			return ALWAYS;
		else
			return NEVER;
	}

	/**
	 * Constant ALWAYS, whatever the product reports.
	 */
	@Override
	public int getMLPCircuitIDSupport() {
		return ALWAYS;
	}

	@Override
	public int getMLPMaxRateSupport() {
		if (productSupport.isSupported(SupportItem.MLP_MAX_RATE))
			return ALWAYS;
		else
			return NEVER;
	}

	/**
	 * Constant ALWAYS, whatever the product reports.
	 */
	@Override
	public int getMLUTypeConfigSupport() {
		return ALWAYS;
	}

	/**
	 * Constant NEVER, so this is never enabled for any product.
	 */
	@Override
	public int getExCTMLPsSupport() {
		return NEVER;
	}

	/**
	 * Constant ALWAYS, whatever the product reports.
	 */
	@Override
	public int getBootVersionSupport() {
		return ALWAYS;
	}

	@Override
	public int getSecuritySupport() {
		if (productSupport.isSupported(SupportItem.SECURITY))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getSnmpWriteSupport() {
		if (productSupport.isSupported(SupportItem.SNMP_WRITE))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getSnmpSupport() {
		// The other SNMP getters (write, port, trap disable, trap source OID) each test only their
		// own item and none of them checks SNMP, so any of them can be ALWAYS while this one is
		// NEVER.
		if (productSupport.isSupported(SupportItem.SNMP)) {
			return ALWAYS;
		} else
			return NEVER;
	}

	@Override
	public int getVlanModeUrestSupport() {
		if (productSupport.isSupported(SupportItem.VLAN_MODE_UREST))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getVlanModeDtagSupport() {
		if (productSupport.isSupported(SupportItem.VLAN_MODE_DTAG))
			return ALWAYS;
		else
			return NEVER;

	}

	@Override
	public int getE1PMSupport() {
		if (productSupport.isSupported(SupportItem.PM))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getConnPrioritySupport() {
		if (productSupport.isSupported(SupportItem.CONN_PRIORITY))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getStaticFwdDbSupport() {
		if (productSupport.isSupported(SupportItem.STATIC_FWD_DB))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getWredSupport() {
		// ETH_BRIDGE_WRED is a different item from ETH_RED, which getEthRedSupport reads, so these
		// two getters can disagree for one product.
		if (productSupport.isSupported(SupportItem.ETH_BRIDGE_WRED))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getVidTrafficEditSupport() {
		if (productSupport.isSupported(SupportItem.VID_TRAFFIC_EDIT))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getMl50CardSupport() {
		// Each card getter (ML50, ML58R, ML60, MLxx, ML130, ML150) reads only its own card item,
		// and no card getter implies another.
		if (productSupport.isSupported(SupportItem.ML50_CARD))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getMl58RCardSupport() {
		if (productSupport.isSupported(SupportItem.ML58R_CARD))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getMl60CardSupport() {
		if (productSupport.isSupported(SupportItem.ML60_CARD))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getMlxxCardSupport() {
		// MLxx_CARD is also the exception flag in getSDURestartSupport. For a product with
		// SDU_CARD_SINGLE, that getter returns ALWAYS exactly when this one returns ALWAYS.
		if (productSupport.isSupported(SupportItem.MLxx_CARD))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getUserChannelSupport() {
		if (productSupport.isSupported(SupportItem.USER_CHANNEL))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getHslLineProtSupport() {
		if (productSupport.isSupported(SupportItem.HSL_LINE_PROT))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getMlpPMSupport() {
		// MLP_PM is separate from PM, PM_TIME and the PM statistics items, so none of the other PM
		// getters follow it.
		if (productSupport.isSupported(SupportItem.MLP_PM))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getNdoeTypeConfigSupport() {
		// Reads NODE_TYPE, whereas getMLUTypeConfigSupport returns a fixed level and reads no item
		// at all.
		if (productSupport.isSupported(SupportItem.NODE_TYPE))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getMgmtParamsInBridgeSupport() {
		if (productSupport.isSupported(SupportItem.MGMT_PARAMS_IN_BRIDGE))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getLogSourceSupport() {
		if (productSupport.isSupported(SupportItem.LOG_SOURCE))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getMl130Support() {
		if (productSupport.isSupported(SupportItem.ML130_CARD))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getGbeSupport() {
		if (productSupport.isSupported(SupportItem.ETH_GBE_PORTS))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getMgmtVidInBridgeSupport() {
		if (productSupport.isSupported(SupportItem.MGMT_VID_IN_BRIDGE))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getScheduleInBridgeSupport() {
		// SCHEDULE_IN_BRIDGE is unrelated to MEF_SCHEDULE_IN_BRIDGE, which
		// getMEFScheduleInBridgeSupport reads; each getter follows only its own item.
		if (productSupport.isSupported(SupportItem.SCHEDULE_IN_BRIDGE))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getAlarmCutOffSupport() {
		if (productSupport.isSupported(SupportItem.ALARM_CUT_OFF))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getVlanCpeStackingPortSupport() {
		// VLAN_CPE_STACKING_PORT also drives getVlanStackedPortsSupport, so both getters report
		// the same level for any product.
		if (productSupport.isSupported(SupportItem.VLAN_CPE_STACKING_PORT))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getVlanCpeUntaggedPortSupport() {
		if (productSupport.isSupported(SupportItem.VLAN_CPE_UNTAGGED_PORT))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getSealCurrentInHslSupport() {
		if (productSupport.isSupported(SupportItem.SEAL_CURRENT_IN_HSL))
			return ALWAYS;
		else
			return NEVER;
	}

	/**
	 * Constant NEVER for every product.
	 */
	@Override
	public int getHslSingleSupport() {
		return NEVER;
	}

	/**
	 * Constant NEVER for every product.
	 */
	@Override
	public int getHslLineReqSupport() {
		return NEVER;
	}

	@Override
	public int getVlanDeleteAllSupport() {
		if (productSupport.isSupported(SupportItem.VLAN_DELETE_ALL))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getSNMPPortSupport() {
		if (productSupport.isSupported(SupportItem.SNMP_PORT))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getMLPSumRateSupport() {
		if (productSupport.isSupported(SupportItem.MLP_SUM_RATE))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getRate80Supprt() {
		// The level depends only on HSL_FOR_3000, which no other getter here reads.
		if (productSupport.isSupported(SupportItem.HSL_FOR_3000))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getDeleteSetupSupport() {
		if (productSupport.isSupported(SupportItem.SETUP_DELETE_SUPPORT))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getSNMPTrapDisableSupport() {
		if (productSupport.isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getSNTPSupport() {
		if (productSupport.isSupported(SupportItem.SNTP))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getTimeZoneSupport() {
		if (productSupport.isSupported(SupportItem.TIMEZONE))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getDaylightSavingSupport() {
		if (productSupport.isSupported(SupportItem.DAYLIGHT_SAVING))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getMl150Support() {
		if (productSupport.isSupported(SupportItem.ML150_CARD))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getDuplicateMacSupport() {
		if (productSupport.isSupported(SupportItem.DUPLICATE_MAC_ADDR))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getFwdDbSnapshutSupport() {
		if (productSupport.isSupported(SupportItem.FWD_DB_SNAPSHUT))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getFwdDbWithVlanTypeSupport() {
		// FWD_DB_WITH_VLAN_TYPE is distinct from FWD_DB_WITH_VLAN, which getFwdDbWithVlanSupport
		// reads, so neither of those getters implies the other.
		if (productSupport.isSupported(SupportItem.FWD_DB_WITH_VLAN_TYPE))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getCpeProxyMgmtSupport() {
		if (productSupport.isSupported(SupportItem.CPE_PROXY_MGMT))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getCraftHighRateSupport() {
		if (productSupport.isSupported(SupportItem.CRAFT_HIGH_RATE))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getBridgeTracerSupport() {
		if (productSupport.isSupported(SupportItem.BRIDGE_TRACER))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getCHSAlarmSupport() {
		if (productSupport.isSupported(SupportItem.CHS_ALARM))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getMaintenanceWarnningSupport() {
		if (productSupport.isSupported(SupportItem.MAINT_WARNING))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getAnnexEAndANFPSupport() {
		if (productSupport.isSupported(SupportItem.ANNEX_E_ANFP))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getForceInitHSLSupport() {
		if (productSupport.isSupported(SupportItem.FORCE_INIT_HSL))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getDipSwitchSupport() {
		if (productSupport.isSupported(SupportItem.DIPSWITCH))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getPresetSupport() {
		if (productSupport.isSupported(SupportItem.PRESET))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getL2_3_Support() {
		if (productSupport.isSupported(SupportItem.L2PRIO))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getFwdDbWithVlanSupport() {
		if (productSupport.isSupported(SupportItem.FWD_DB_WITH_VLAN))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getConfigurePMThresholdSupport() {
		// The PM threshold setting is keyed on TCA, and no other getter reads that item.
		if (productSupport.isSupported(SupportItem.TCA))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getInSizeLimitSupport() {
		if (productSupport.isSupported(SupportItem.IN_SIZE_LIMIT))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getOutSizeLimitSupport() {
		if (productSupport.isSupported(SupportItem.OUT_SIZE_LIMIT))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getVlanStackedPortsSupport() {
		if (productSupport.isSupported(SupportItem.VLAN_CPE_STACKING_PORT))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getMlpHRatesSupport() {
		if (productSupport.isSupported(SupportItem.MLP_HRATES))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getHslRepeaterSupport() {
		if (productSupport.isSupported(SupportItem.HSL_REPEATER))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getSnmpTrapSourceOidSupport() {
		if (productSupport.isSupported(SupportItem.SNMP_TRAP_SOURCE_OID))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getBandwidthProfileSupport() { 
		// BANDWIDTH_PROFILE and BW_PROFILE, which getBWProfileSupport reads, are separate items,
		// so the two profile getters can return different levels for one product.
		if (productSupport.isSupported(SupportItem.BANDWIDTH_PROFILE))
			return ALWAYS;
		else
			return NEVER; 
	}

	@Override
	public int getSetupHSlModeSupport() { 
		if (productSupport.isSupported(SupportItem.SETUP_HSL_MODE))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getHSlSFSupport() {
		if (productSupport.isSupported(SupportItem.HSL_SPECTRAL_FRIENDLY))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getRlm16MtSupport() { 
		//MLP Switch Test Access support
		if (productSupport.isSupported(SupportItem.MLP_SWITCH_TEST_ACCESS))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getCustomModeSupport() {
		if (productSupport.isSupported(SupportItem.CUSTOM_SMODE))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getBridgeOtherEncapsulationSupport() {
		if (productSupport.isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getOamEfmEthSupport() {
		if (productSupport.isSupported(SupportItem.OAM_EFM_ETH_PORT))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getMLPPBOSupport() {
		if (productSupport.isSupported(SupportItem.MLP_PBO))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getRepeaterTopologySupport() {
		if (productSupport.isSupported(SupportItem.REPEATER_TOPOLOGY))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getHslQualEnableSupport() {
		if (productSupport.isSupported(SupportItem.HSL_QUAL_ENABLE))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getLAGSupport() {
		if (productSupport.isSupported(SupportItem.LAG_ETH_PORTS))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getOamEfmNewParametersSupport() {
		if (productSupport.isSupported(SupportItem.OAM_EFM_PARAMETERS))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getEthRedSupport() {
		if (productSupport.isSupported(SupportItem.ETH_RED))
			return ALWAYS;
		else
			return NEVER;
	}

	public int getEthBridgeFrwdLearningSupport() {
		if (productSupport.isSupported(SupportItem.BRIDGE_FRWDB_LEARNING))
			return ALWAYS;
		else
			return NEVER;
	}
	
	@Override
	public int getBridgeFrwdLearningSupport() { 
		if (productSupport.isSupported(SupportItem.BRIDGE_FRWDB_LEARNING))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getBridgeAgentTimeHoursSupport() {
		if (productSupport.isSupported(SupportItem.BRIDGE_AGENT_EXTRA_TIME))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getBWProfileSupport() {
		if (productSupport.isSupported(SupportItem.BW_PROFILE))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getEVCSupport() {
		if (productSupport.isSupported(SupportItem.EVC))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getServiceSupport() {
		if (productSupport.isSupported(SupportItem.SERVICE))
			return ALWAYS;
		else
			return NEVER;
	}

	/**
	 * RULE_EXTENDED alone is enough to report ALWAYS.
	 */
	@Override
	public int getRuleSupport() {
		// Trace: RULE false and RULE_EXTENDED true gives false || true, so ALWAYS. When RULE is
		// true, ALWAYS is returned without querying RULE_EXTENDED.
		if (productSupport.isSupported(SupportItem.RULE)
				|| productSupport.isSupported(SupportItem.RULE_EXTENDED))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getQueueOnServiceSupport() {
		// Decided by the product model through isModel640, not by any SupportItem, so the result
		// matches getModel640Support for every product.
		if (productSupport.isModel640())
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getMEFScheduleInBridgeSupport() {
		if (productSupport.isSupported(SupportItem.MEF_SCHEDULE_IN_BRIDGE))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getHslTargetBandwidthSupport() {
		if (productSupport.isSupported(SupportItem.HSL_TARGET_BANDWIDTH))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getHslProfileSupport() {
		if (productSupport.isSupported(SupportItem.HSL_PROFILE))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getHslMinPboSupport() {
		if (productSupport.isSupported(SupportItem.HSL_MIN_PBO))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getDefaultEthServiceSupport() {
		if (productSupport.isSupported(SupportItem.DEFAULT_ETH_SERVICES))
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getModel640Support() {
		if (productSupport.isModel640())
			return ALWAYS;
		else
			return NEVER;
	}

	@Override
	public int getModemPortOperLpbkSupport() {
		// MLP_LOOPBACK and MLP_SRU_LOOPBACK, which getMLPOperLpbkOnSRUSupport reads, are checked
		// independently, so a product can report one loopback getter as ALWAYS and the other as
		// NEVER.
		if (productSupport.isSupported(SupportItem.MLP_LOOPBACK))
			return ALWAYS;
		else
			return NEVER;
	}
	
	@Override
	public int getMLPOperLpbkOnSRUSupport() {
		if (productSupport.isSupported(SupportItem.MLP_SRU_LOOPBACK))
			return ALWAYS;
		else
			return NEVER;
	}
}
