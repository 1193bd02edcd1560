package com.taldaTia.pcgui.model.config;

import com.actelis.mlenum.AIDType;
import com.actelis.mlenum.BoolYN;
import com.taldaTia.mlenum.CraftRate;
import com.actelis.mlenum.VlanMode;
import com.taldaTia.pcgui.AgentEntityStatus;
import com.actelis.util.IPAddress;
import com.taldaTia.metalight.SetupBackup;
import com.taldaTia.mlenum.CalibLevel;
import com.taldaTia.mlenum.CardType;
import com.taldaTia.mlenum.EQPTAid;
import com.taldaTia.mlenum.NodeConfig;
import com.taldaTia.mlenum.ProgStatus;
import com.taldaTia.mlenum.SetupCopyOperation;
import com.taldaTia.mlenum.Site;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;
import java.util.Date;

/**
 * This model class represents functionality related to the node copy operation.
 */
public class SetupBackupModel extends ConfigScreenModel {

	/** The modeled "Setup Copy" entity. */
	private SetupBackup setupBackup;
	
	/**
	 * Constructor
	 * @param newSetupBackup  entity to be associated with the new model.
   * @param newNetworkElement  parent entity.
	 */
	public SetupBackupModel (SetupBackup newSetupBackup, VersionNetworkElement newNetworkElement) {
		// The element is taken from the backup entity, so this model and the backup always refer
		// to the same node.
		super(ConfigViewTypeSpecifier.SETUPBACKUP, newSetupBackup.getMetaLightNE(), newNetworkElement);
		setupBackup = newSetupBackup;
		setupBackup.addAgentChangeListener(this);
		metaLightNE.getSystemParams().addAgentChangeListener(this);
		// HSL indexes are one-based and run from 1 to getHSLCount inclusive.
		for (int i = 1; i <=metaLightNE.getHSLCount(); i++) {
			metaLightNE.getHSL(i).addAgentChangeListener(this);
		}
		// Exactly two SDUs are watched, at indexes 1 and 2.
		for (int i = 0; i < EQPTAid.NOF_SDU; i++) {
			metaLightNE.getSDU(i + 1).addAgentChangeListener(this);
		}
		treeLabelFormat= new MessageFormat(GlobalResources.getLocalString("SetupBackupView.TreeLabelFormat"));
	}

	/**
	 * Mirrors the constructor's registrations. Each step is null-checked so a partly torn-down
	 * element does not throw.
	 */
	public void destroy() {
		super.destroy();
		if (setupBackup != null) {
			setupBackup.removeAgentChangeListener(this);
		}
		if (metaLightNE != null) {
			if (metaLightNE.getSystemParams() != null) {
				metaLightNE.getSystemParams().removeAgentChangeListener(this);
			}
			for (int i = 1; i <=metaLightNE.getHSLCount(); i++) {
				if (metaLightNE.getHSL(i) != null) {
					metaLightNE.getHSL(i).removeAgentChangeListener(this);
				}
			}
		}
		// SDU listeners are removed in a separate loop with their own element check, matching the
		// two SDUs registered in the constructor.
		for (int i = 0; i < EQPTAid.NOF_SDU; i++) {
			if (metaLightNE != null && metaLightNE.getSDU(i + 1) != null) {
				metaLightNE.getSDU(i + 1).removeAgentChangeListener(this);
			}
		}
	}
	
  /**
   * Besides the backup entity, this also refreshes the alarm state of equipment entities.
   */
  public void doRefreshFromNE() {
    setupBackup.refresh();
    metaLightNE.refreshAlarmedEntity(AIDType.EQPT);
  }
  
  /**
   * The status never depends on privilege here, unlike the security screen.
   */
  protected void recalculateSelfStatus() {
    setSelfStatus(AgentEntityStatus.Unchanging);
  }

	/**
	 * Refreshes the view wrt the current NE's progress; The progress of the current NE's action for resetting setup.
	 */
	public void doRefreshProgress() {
		// Refreshes only the backup entity, which is cheaper than the full refresh, for repeated
		// progress polling.
		setupBackup.refresh();
	}
	/**
    * Getter for attribute 'inProgress': The in progress of the current NE's action for resetting setup.
    * The status represents the current situation in the NE, the status represented by this property is 'transient'.
    * @return The in progress.
    */
	public boolean isInProgress() {
		return setupBackup.isInProgress();
	}
	/**
    * Getter for attribute 'failed': The failed of the current NE's action for resetting setup.
    * The status represents the current situation in the NE, this property is 'transient'.
    * @return The failed.
    */
	public boolean isFailed() {
		return setupBackup.isFailed();
	}
	/**
    * Getter for attribute 'completed': The completed of the current NE's action for resetting setup.
    * The status represents the current situation in the NE, this property is 'transient'.
    * @return The completed.
    */
	public boolean isCompleted() {
		return setupBackup.isCompleted();
	}
	/**
    * Getter for attribute 'operation': The current operation is 'transient' type.
    * @return The operation.
    */
	public SetupCopyOperation getCurrentOperation() {
		return setupBackup.getOperation();
	}
	/**
    * Getter for attribute 'hostIpAddr': The IP address of the host.
    * @return The host IP address.
    */
	public IPAddress getHostIpAddr() {
		return setupBackup.getHostIpAddr();
	}
	/**
    * Getter for attribute 'fileName': The setup current backup file name.
    * @return The name of the file.
    */
	public String getCurrentFileName() {
		return setupBackup.getFileName();
	}
	/**
    * Getter for attribute 'progress': The current operation progress status text.
    * @return The operation progress.
    */
	public String getCurrentProgress() {
		return setupBackup.getProgress();
	}
	/**
    * Getter for attribute 'lastCopyDate': The date and time of the last backup operation.
    * @return The date and time of the last backup operation.
    */
	public Date getLastCopyDate() {
		return setupBackup.getLastCopyDate();
	}
	/**
    * Getter for attribute 'status': The operation status.
    * @return The status.
    */
	public ProgStatus getCurrentStatus() {
		return setupBackup.getStatus();
	}
	/**
    * Getter for attribute 'failureDesc': The last failure description.
    * @return The failure description.
    */
	public String getCurrentFailureDesc() {
		return setupBackup.getFailureDesc();
	}


	// Actual value getters from EQPT
	/**
    * Getter for attribute 'tid': The current TID configuration.
    * @return The configuration value.
    */
	public String getRunningTid() {
		return setupBackup.getRunningTid();
	}
	
	/**
    * Getter for attribute 'nodeConfig': The current node configuration.
    * @return The configuration value.
    */
	public NodeConfig getRunningNodeConfig() {
		return setupBackup.getRunningNodeConfig();
	}
	/**
    * Getter for attribute 'ipAddr': The current IP.
    * @return The configuration value.
    */
	public IPAddress getRunningIpAddr() {
		return setupBackup.getRunningIpAddr();
	}
	/**
    * Getter for attribute 'craft': The current hybrid craft state.
    * @return The configuration value.
    */
	public BoolYN getRunningCraft() {
		return setupBackup.getRunningCraft();
	}
	/**
    * Getter for attribute 'craftRate': The current Hybrid craft rate.
    * @return The configuration value.
    */
	public CraftRate getRunningCraftRate() {
		return setupBackup.getRunningCraftRate();
	}
	/**
    * Getter for attribute 'ctcMode': The current CTC mode setting.
    * @return The configuration value.
    */
	public BoolYN getRunningCtcMode() {
		return setupBackup.getRunningCtcMode();
	}
	/**
    * Getter for attribute 'hslMode': The current HSL mode setting.
    * @return The configuration value.
    */
	public CalibLevel getRunningHslMode() {
		return setupBackup.getRunningHslMode();
	}
	/**
    * Getter for attribute 'vlanMode': The current SDU VLAN mode setting.
    * @return The configuration value.
    */
	public VlanMode getRunningVlanMode() {
		return setupBackup.getRunningVlanMode();
	}
	/**
    * Getter for attribute 'sduType': The current SDU type HW/license attribute.
    * @return The configuration value.
    */
	public CardType getRunningSduType() {
		return setupBackup.getRunningSduType();
	}
	/**
    * Getter for attribute 'mluType': The current MLU type HW/license attribute.
    * @return The configuration value.
    */
	public CardType getRunningMluType() {
		return setupBackup.getRunningMluType();
	}
	/**
    * Getter for attribute 'chsType': The current CHS type HW/license attribute.
    * @return The configuration value.
    */
	public CardType getRunningChsType() {
		return setupBackup.getRunningChsType();
	}

	/**
    * Getter for attribute 'swVer': The current node's software version vendor string.
    * @return The configuration value.
    */
	public String getRunningSwVer() {
		return setupBackup.getRunningSwVer();
	}
	/**
    * Getter for attribute 'preset': the INIT-SYS "Preset" state valid only if 'nodeConfig'='UNINITIALIZED'.
    * @return The configuration value.
    */
	public BoolYN getRunningPreset() {
		return setupBackup.getRunningPreset();
	}
	/**
    * Getter for attribute 'site': the INIT-SYS "Site" id can be set only if 'nodeConfig'='UNINITIALIZED'.
    * @return The configuration value.
    */
	public Site getRunningSite() {
		return setupBackup.getRunningSite();
	}
  /**
    * Getter for attribute 'lastCopyDate': The date and time of the last copy operation of the
	* current configuration.
    * @return The date and time of the last copy operation.
    */
	public Date getRunningLastCopyDate() {
		return setupBackup.getRunningLastCopyDate();
	}

	// Backup setup getters from file
	/**
    * Getter for attribute 'tid': The setup persistent configuration of the node TID.
    * @return The configuration value.
    */
	public String getPendingTid() {
		return setupBackup.getPendingTid();
	}
	
	/**
    * Getter for attribute 'nodeConfig': The setup persistent configuration of the node configuration.
    * @return The configuration value.
    */
	public NodeConfig getPendingNodeConfig() {
		return setupBackup.getPendingNodeConfig();
	}
	/**
    * Getter for attribute 'ipAddr': The setup persistent configuration of the node IP.
    * @return The configuration value.
    */
	public IPAddress getPendingIpAddr() {
		return setupBackup.getPendingIpAddr();
	}
	/**
    * Getter for attribute 'craft': The setup persistent configuration of the node hybrid craft state.
    * @return The configuration value.
    */
	public BoolYN getPendingCraft() {
		return setupBackup.getPendingCraft();
	}
	/**
    * Getter for attribute 'craftRate': The setup persistent configuration of the Hybrid craft rate.
    * @return The configuration value.
    */
	public CraftRate getPendingCraftRate() {
		return setupBackup.getPendingCraftRate();
	}
	/**
    * Getter for attribute 'ctcMode': The configured setup persistent CTC mode setting.
    * @return The configuration value.
    */
	public BoolYN getPendingCtcMode() {
		return setupBackup.getPendingCtcMode();
	}
	/**
    * Getter for attribute 'hslMode': The configured setup persistent HSL mode setting.
    * @return The configuration value.
    */
	public CalibLevel getPendingHslMode() {
		return setupBackup.getPendingHslMode();
	}
	/**
    * Getter for attribute 'vlanMode': The configured setup persistent SDU VLAN mode setting.
    * @return The configuration value.
    */
	public VlanMode getPendingVlanMode() {
		return setupBackup.getPendingVlanMode();
	}
	/**
    * Getter for attribute 'sduType': The configured setup persistent SDU type HW/license attribute.
    * @return The configuration value.
    */
	public CardType getPendingSduType() {
		return setupBackup.getPendingSduType();
	}
	/**
    * Getter for attribute 'mluType': The configured setup persistent MLU type HW/license attribute.
    * @return The configuration value.
    */
	public CardType getPendingMluType() {
		return setupBackup.getPendingMluType();
	}
	/**
    * Getter for attribute 'chsType': The configured setup persistent CHS type HW/license attribute.
    * @return The configuration value.
    */
	public CardType getPendingChsType() {
		return setupBackup.getPendingChsType();
	}
  /**
    * Getter for attribute 'lastCopyDate': The date and time of the last backup of the
	* current configuration.
    * @return The date and time of the last backup operation.
    */
	public Date getPendingLastCopyDate() {
		return setupBackup.getPendingLastCopyDate();
	}
	
	/**
	 * Running getters only hold meaningful values when this returns true.
	 */
	public boolean isRunningVersionExists() {
		return setupBackup.isRunningExists();
	}
	/**
	 * Pending getters only hold meaningful values when this returns true.
	 */
	public boolean isPendingVersionExists() {
		return setupBackup.isPendingExists();
	}

	public String getPendingSwVer() {
		return setupBackup.getPendingSwVer();
	}
	/**
    * Getter for attribute 'preset': the INIT-SYS "Preset" state valid only if 'nodeConfig'='UNINITIALIZED'.
    * @return The configuration value.
    */
	public BoolYN getPendingPreset() {
		return setupBackup.getPendingPreset();
	}
	/**
    * Getter for attribute 'site': the INIT-SYS "Site" id can be set only if 'nodeConfig'='UNINITIALIZED'.
    * @return The configuration value.
    */
	public Site getPendingSite() {
		return setupBackup.getPendingSite();
	}


	/**
	 * The two arguments fill the tree label format: node configuration first, then TID.
	 */
	public Object[] getTitleLabelArgs() {
		return new Object[] {
      metaLightNE.getSystemParams().getNodeConfig(), 
      metaLightNE.getTID() 
		};
	}
}
