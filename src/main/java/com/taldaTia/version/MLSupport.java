/*
 * Declares a per-version capability table: three int levels and one getter per feature, each
 * returning the level an implementation grants that feature. Callers pass a getter's result to
 * MLSupportUtil.setSupport. There, ALWAYS enables and shows an MLSupportable component, NEVER
 * disables it without touching its visibility, FUTURE disables it but still shows it, and any
 * other value leaves it unchanged. MLSupportUtil.setEnabled later applies a caller's enable flag
 * only when the level is ALWAYS, so features at NEVER or FUTURE stay disabled whatever flag is
 * passed.
 */
package com.taldaTia.version;

/**
 * This interface manages all MP related support. Each frame will be customized
 * according to the following support definitions.
 */
public interface MLSupport
{
	/** Support is disabled */
	public static final int	NEVER					= 1;
	/** Support will start in the future, but not now */
	public static final int	FUTURE					= 2;
	/** Support is enabled */
	public static final int	ALWAYS					= 3;
	
	/**
	 * Like every getter below, this returns a plain int with no range check here. An
	 * implementation should return NEVER, FUTURE or ALWAYS, because setSupport does nothing for
	 * any other value and leaves the component in its prior state.
	 */
	public int getCraftDisableSupport();
	
	public int getBootVersionSupport();
	
	public int getTL1VersionSupport();
	
	public int getExtCTRLSupport();
	
	public int getMLUAutoProvSupport();
	
	public int getMLUProtSupport();
	
	public int getMLUTypeConfigSupport();
	
	public int getSDUAutoUpgSupport();
	
	public int getSDUProtSupport();
	
	public int getSDURestartSupport();
	
	public int getClockSrcSupport();
	
	public int getClkSWDateSupport();
	
	public int getMLPCircuitIDSupport();
	
	public int getExCTMLPsSupport();
	
	public int getMLPMaxRateSupport();
	
	public int getCTCSupport();
	
	public int getDuplicateMacSupport();
	
	public int getHSLInterleaverSupport();
	
	public int getSysPMSupport();
	
	public int getHSLPMSupport();

	public int getHSLPMStatsSupport();

	public int getDS1PMSupport();

	public int getDS3PMSupport();

	public int getMLPPMStatsSupport();

	public int getSshSupport();
	
	/**
	 * This is answered independently of getConnPrioritySupport, so an implementation may give the
	 * two different levels, and each caller sees only the one it queries.
	 */
	public int getConnPrioSupport();
	
	public int getEthernetSupport();
	
	public int getEth2Support();
	
	public int getHSLEwlSupport();
	
	public int getHSLFixedRateSupport();
	
	public int getHSLForceRateSupport();
	
	public int getPingSupport();
	
	public int getEnvAlarmSupport();
	
	public int getOfficeAlarmSupport();
	
	public int getSWBackupSupport();
	
	public int getSysAlarmSupport();
	
	public int getDialUpModemSupport();
	
	public int getSecuritySupport();
	
	public int getSnmpWriteSupport();
	
	public int getVlanModeUrestSupport();
	
	public int getVlanModeDtagSupport();
	
	public int getE1PMSupport();
	
	public int getConnPrioritySupport();
	
	public int getStaticFwdDbSupport();
	
	public int getWredSupport();
	
	public int getVidTrafficEditSupport();
	
	/**
	 * Card-type levels such as this one are separate abstract getters, so adding a card type means
	 * adding a method here and implementing it in every concrete class that implements this
	 * interface.
	 */
	public int getMl50CardSupport();
	
	public int getMl58RCardSupport();
	
	public int getMl60CardSupport();
	
	public int getMlxxCardSupport();
	
	public int getUserChannelSupport();
	
	public int getHslLineProtSupport();
	
	public int getMlpPMSupport();
	
	public int getNdoeTypeConfigSupport();
	
	public int getMgmtParamsInBridgeSupport();
	
	public int getSnmpSupport();
	
	public int getLogSourceSupport();
	
	public int getMl130Support();
	
	public int getGbeSupport();
	
	public int getMgmtVidInBridgeSupport();
	
	public int getScheduleInBridgeSupport();

	public int getAlarmCutOffSupport();
	
	public int getVlanCpeStackingPortSupport();
	
	public int getVlanCpeUntaggedPortSupport();
	
	public int getSealCurrentInHslSupport();
	
	public int getHslSingleSupport();
	
	public int getHslLineReqSupport();
	
	public int getVlanDeleteAllSupport();
	
	public int getSNMPPortSupport();
	
	public int getMLPSumRateSupport();
	
	public int getRate80Supprt();

	public int getCPEAutoUpgSupport();

	public int getDeleteSetupSupport();

	public int getSNMPTrapDisableSupport();

	public int getSNTPSupport();

	public int getTimeZoneSupport();

	public int getDaylightSavingSupport();

	public int getMl150Support();

	public int getFwdDbSnapshutSupport();

	public int getFwdDbWithVlanTypeSupport();
	
	public int getCpeProxyMgmtSupport();

	public int getCraftHighRateSupport();
	
	public int getBridgeTracerSupport();

	public int getCHSAlarmSupport();

	public int getMaintenanceWarnningSupport();

	public int getAnnexEAndANFPSupport();
	
	public int getForceInitHSLSupport();

	public int getDipSwitchSupport();
	
	public int getPresetSupport();
	
	public int getL2_3_Support();

	public int getFwdDbWithVlanSupport();

	public int getInSizeLimitSupport();

	public int getOutSizeLimitSupport();

	public int getVlanStackedPortsSupport();

	public int getMlpHRatesSupport();

	public int getConfigurePMThresholdSupport();

	public int getHslRepeaterSupport();

	public int getSnmpTrapSourceOidSupport();

	public int getBandwidthProfileSupport();

	public int getSetupHSlModeSupport();

	public int getHSlSFSupport();

	public int getRlm16MtSupport();

	public int getCustomModeSupport();

	public int getBridgeOtherEncapsulationSupport();

	public int getOamEfmEthSupport();

	public int getMLPPBOSupport();

	public int getRepeaterTopologySupport();

	public int getHslQualEnableSupport();

	public int getLAGSupport();
	
	public int getOamEfmNewParametersSupport();

	public int getEthRedSupport();

	public int getBridgeFrwdLearningSupport();

	public int getBridgeAgentTimeHoursSupport();

	public int getBWProfileSupport();

	public int getEVCSupport();

	public int getServiceSupport();

	public int getRuleSupport();

	public int getQueueOnServiceSupport();

	public int getMEFScheduleInBridgeSupport();
	
	public int getHslTargetBandwidthSupport();
	
	public int getHslProfileSupport();

	public int getHslMinPboSupport();

	public int getDefaultEthServiceSupport();

	/**
	 * Returning FUTURE rather than NEVER keeps the component visible but disabled when passed
	 * through setSupport, so the feature shows as supported later but not now.
	 */
	public int getModel640Support();

	public int getModemPortOperLpbkSupport();

	/**
	 * For this feature, as for every other, ALWAYS is the only level under which setEnabled will
	 * later change the enabled state.
	 */
	public int getMLPOperLpbkOnSRUSupport();
}
