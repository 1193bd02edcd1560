/*
 * Backs the security configuration screen of one network element by reading user database, SNMP,
 * ACL, SSH server and command/audit log state from the MetaLightNE given to the constructor. The
 * constructor subscribes this model as an agent change listener on the user database and, when the
 * element supports them, on SNMP, ACL and SSH. destroy removes those subscriptions again once the
 * screen is done. doRefreshFromNE asks each entity to reload, and the getters then read the cached
 * values and derive counts such as free accounts and free trap destinations.
 */
package com.taldaTia.pcgui.model.config;

import com.taldaTia.mlenum.UserPrivilege;
import com.taldaTia.pcgui.AgentEntityStatus;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.metalight.SNMP;
import com.taldaTia.mlenum.LogAid;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

/**
 * This model holds the business logic for the configuration Actelis security policie.
 */
public class SecurityModel extends ConfigScreenModel {
  /** 
   * Constructor.
   * @param newMetaLightNE  entity to be associated with this view.
   * @param newNetworkElement parent network element.
   */
	public SecurityModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.SECURITY, newMetaLightNE, newNetworkElement);

    // The user database listener is registered without a support check, unlike the optional
    // features below.
    metaLightNE.getUserDB().addAgentChangeListener(this);
    if (metaLightNE.isSupported(SupportItem.SNMP)) {
      metaLightNE.getSNMP().addAgentChangeListener(this);
    }
    if (metaLightNE.isSupported(SupportItem.ACL)) {
      metaLightNE.getACL().addAgentChangeListener(this);
    }
    if (metaLightNE.isSupported(SupportItem.SSH)) {
      metaLightNE.getSSHServer().addAgentChangeListener(this);
    }
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("SecurityView.TreeLabelFormat"));
	}

  public void destroy() {
		super.destroy();
    if (metaLightNE != null) {
      if (metaLightNE.getUserDB() != null) {
        metaLightNE.getUserDB().removeAgentChangeListener(this);
      }
      if (metaLightNE.getSNMP() != null) {
        metaLightNE.getSNMP().removeAgentChangeListener(this);
      }
      if (metaLightNE.getACL() != null) {
        metaLightNE.getACL().removeAgentChangeListener(this);
      }
      // SSH removal repeats the support test used at registration, on top of the null check.
      if (metaLightNE.isSupported(SupportItem.SSH)) {
        if (metaLightNE.getSSHServer() != null) {
          metaLightNE.getSSHServer().removeAgentChangeListener(this);
        }
      }
    }
	}
	
  public void doRefreshFromNE() {
    metaLightNE.getUserDB().refresh();
    metaLightNE.getSNMP().refresh();
    if (metaLightNE.isSupported(SupportItem.SSH)) {
      metaLightNE.getSSHServer().refresh();
    }
    metaLightNE.getACL().refresh();
    metaLightNE.getLog(LogAid.COMMAND_SDU()).refresh();
    metaLightNE.getLog(LogAid.AUDIT_SDU()).refresh();
  }

  protected void recalculateSelfStatus() {
    // The model is accessible only if the user has super-user privileges
    setSelfStatus(
      (getPrivilege() == UserPrivilege.RWA) ? 
      AgentEntityStatus.Unchanging : AgentEntityStatus.Inaccessible
    );
  }

	public Object[] getTitleLabelArgs() {
		return new Object[] {
      metaLightNE.getSystemParams().getNodeConfig(), 
      metaLightNE.getTID() 
		};
	}

	public boolean getPasswordComplex() {
		return metaLightNE.getUserDB().getPasswordComplex();
	}

	public Integer getMaxInvalid() {
		return metaLightNE.getUserDB().getMaxInvalid();
	}

	public boolean isACLEnabled() {
		return metaLightNE.getACL().isEnabled();
	}

	public boolean isAuthEnabled() {
		return metaLightNE.getSSHServer().isAuthenEnabled();
	}

	public boolean isCommandLogEnabled() {
		return metaLightNE.getLog(LogAid.COMMAND_SDU())
			.getEnabled();
	}

	public boolean isAuditLogEnabled() {
		return metaLightNE.getLog(LogAid.AUDIT_SDU())
			.getEnabled();
	}

	public Integer getNumCurrentSessions() {
    // The session count is the length of the channel details array returned by the user database.
    return new Integer (metaLightNE.getUserDB().getAllChannelDetails().length);
	}

	public Integer getNumUsedAccounts() {
    // Any exception while reading user details is reported as zero used accounts instead of being
    // propagated.
    try {
      return new Integer (metaLightNE.getUserDB().getAllUserDetails().length);
    }
    catch (Exception e) {
      return new Integer (0);  
    }
	}

	public Integer getNumFreeAccounts() {
    // Example: a maximum of 16 users with 5 used accounts gives 11 free. If reading used accounts
    // failed, the result equals the maximum.
    return new Integer (getMaxUsers().intValue() - getNumUsedAccounts().intValue());
	}

	public Integer getMaxUsers() {
		return new Integer (metaLightNE.getUserDB().getMaxUsers());
	}

	public Integer getNumUsedTraps() {
    // A failure while reading the trap destination count yields zero used traps.
    try {
      return new Integer (metaLightNE.getSNMP().getTrapDestinationCount ());
    }
    catch (Exception e) {
      return new Integer (0);
    }
	}

	public Integer getNumFreeTraps() {
		metaLightNE.getSNMP();
		// Free traps are the fixed SNMP.MAX_NUMBER_TRAPDEST limit minus the used destinations.
		// With the zero fallback above, every slot counts as free.
		return new Integer (SNMP.MAX_NUMBER_TRAPDEST - getNumUsedTraps().intValue());
	}
}
