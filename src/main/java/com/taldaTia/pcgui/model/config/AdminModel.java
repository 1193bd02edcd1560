/*
 * Configuration screen model for the administration screen, which watches three NE agents: system
 * date, log set and software copy/revision progress. The constructor registers on all three,
 * doRefreshFromNE asks all three to reload, and destroy removes the listeners after base cleanup.
 * Getters read clock sync, DST, PM start, software release and progress values, and command and
 * audit log flags straight from the NE. Self status is always Unchanging.
 */
package com.taldaTia.pcgui.model.config;

import com.actelis.mlenum.BoolYN;
import com.taldaTia.pcgui.AgentEntityStatus;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.metalight.logic.SWStatus;
import com.taldaTia.mlenum.LogAid;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

public class AdminModel extends ConfigScreenModel
{
	public AdminModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement)
	{
		super(ConfigViewTypeSpecifier.ADMIN, newMetaLightNE, newNetworkElement);

		// These three registrations match the three removals in destroy and the three refreshes in
		// doRefreshFromNE; adding another agent means changing all three places.
		getMetaLightNE().getSystemDate().addAgentChangeListener(this);
		getMetaLightNE().getLogSet().addAgentChangeListener(this);
		getMetaLightNE().getCopyRevProgress().addAgentChangeListener(this);

		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("AdminView.TreeLabelFormat")); 
	}

	protected void destroy()
	{
		super.destroy();

		// Each agent is checked on its own, so a missing one does not stop the others from being
		// detached.
		if (getMetaLightNE() != null)
		{
			if (getMetaLightNE().getSystemDate() != null)
				getMetaLightNE().getSystemDate().removeAgentChangeListener(this);
			if (getMetaLightNE().getLogSet() != null)
				getMetaLightNE().getLogSet().removeAgentChangeListener(this);
			if (getMetaLightNE().getCopyRevProgress() != null)
				getMetaLightNE().getCopyRevProgress().removeAgentChangeListener(this);
		}
	}

   protected void recalculateSelfStatus()
   {
       setSelfStatus(AgentEntityStatus.Unchanging); 
   }

   /**
    * Calls refresh() method on this entity to refresh information about itself
    */
   public void doRefreshFromNE()
   {
	   // With no NE the refresh does nothing.
	   if(getMetaLightNE() != null)
	   {
		   getMetaLightNE().getSystemDate().refresh();
		   getMetaLightNE().getLogSet().refresh();
		   getMetaLightNE().getCopyRevProgress().refresh();
	   }
   }

   public Object[] getTitleLabelArgs()
   {
      return new Object[] {getMetaLightNE().getSystemParams().getNodeConfig(), getMetaLightNE().getTID()};
   }

   public BoolYN getAutoSync()
   {
	   // Returns null rather than a default when there is no NE, so callers must accept a null
	   // BoolYN.
	   return getMetaLightNE() == null ? null : getMetaLightNE().getSystemDate().getAutoSync();
   }

    public boolean isDSTEnabled()
    {
        // A null DST flag is treated as disabled.
        return getMetaLightNE().getSystemDate().getDSTEnable() != null ? getMetaLightNE().getSystemDate().getDSTEnable().booleanValue() : false;
    }

    public Integer getPMStart()
    {
        return this.getMetaLightNE().getSystemParams().getPMStart();
    }

    public String getRunningRelease()
    {
        return getMetaLightNE().getCopyRevProgress().getRunningRelease();
    }

    public SWStatus getSWStatus()
    {
        // The status is derived by SWStatus from the whole progress agent, not from a single
        // release field.
        return SWStatus.getSWStatus(getMetaLightNE().getCopyRevProgress());
    }

    public String getSWPending()
    {
        return getMetaLightNE().getCopyRevProgress().getPendingRelease();
    }

    public String getSWBackup()
    {
        return getMetaLightNE().getCopyRevProgress().getBackupRelease();
    }

    public Integer getSWPercentDone()
    {
        return getMetaLightNE().getCopyRevProgress().percentDone();
    }

	public boolean isCommandLogEnabled()
	{
		// Under remote access this reports disabled without touching the log; otherwise it returns
		// the command log's enabled flag.
		return getMetaLightNE().isRemoteAccess() ? 
			false : getMetaLightNE().getLog(LogAid.COMMAND_SDU()).getEnabled();
	}

	public boolean isAuditLogEnabled()
	{
		// Same rule as the command log: remote access reports false, otherwise the audit log's
		// flag is returned.
		return getMetaLightNE().isRemoteAccess() ?
			false : getMetaLightNE().getLog(LogAid.AUDIT_SDU()).getEnabled();
	}

}
