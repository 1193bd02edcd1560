/*
 * Presents the system-level view of one network element, reading node identity, communication,
 * date, clock, SDU, software copy progress and HSL state through a MetaLightNE. setNE swaps the
 * backing element, moving this model's change listeners from the old element's sub-entities to the
 * new one's, while fakeNodeConfig stands in for the node configuration whenever no element is set.
 * recalculateSelfStatus derives the tree status from maintenance and alarm state or, without COM
 * support, from login state. The label methods build three-part tree and title arguments. Many
 * getters guard against a missing element and others do not.
 */
package com.taldaTia.pcgui.model.config;

import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CAid;
import com.taldaTia.mlenum.CraftRate;
import com.taldaTia.mlenum.NEConnectionStatus;
import com.actelis.mlenum.NEModel;
import com.taldaTia.pcgui.AgentEntityStatus;
import com.actelis.util.IPAddress;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.AlarmedAgentEntity;
import com.taldaTia.metalight.COMetaLightNE;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.metalight.RTMetaLightNE;
import com.taldaTia.metalight.logic.SWStatus;
import com.taldaTia.mlenum.AlarmLedMode;
import com.taldaTia.mlenum.DS3Type;
import com.taldaTia.mlenum.NodeConfig;
import com.taldaTia.mlenum.TimingReference;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.model.AlarmedScreenModel;
import com.taldaTia.util.DebugUtil;
import com.taldaTia.util.InternalSoftwareException;

import java.text.MessageFormat;
import java.util.Date;

public class SystemModel extends AlarmedScreenModel
{
	/**
	 * Values for the isAttached constructor argument: true for the attached element, whose HSLs
	 * are also listened to, false for the peer.
	 */
	public static final boolean	ATTACHED	= true;
	public static final boolean	PEER		= false;

	/**
	 * Node configuration that getNodeConfig reports while there is no element or no system params;
	 * set by the constructor or setFakeNodeConfig, or captured from the outgoing element when
	 * setNE clears it.
	 */
	private NodeConfig 			fakeNodeConfig;
	/**
	 * Fixed at construction; decides whether HSL listeners are managed and which status text the
	 * tree label shows when the element is not logged in.
	 */
	private boolean				isAttached;

	public SystemModel(MetaLightNE newMetaLightNE, boolean isAttached, VersionNetworkElement newNetworkElement)
	{
		this(newMetaLightNE, null, isAttached, newNetworkElement);
	}
	
    // Used when no MetaLightNE is available yet; only the node configuration is known.
	public SystemModel(NodeConfig fakeNodeConfig, boolean isAttached, VersionNetworkElement newNetworkElement)
	{
		this(null, fakeNodeConfig, isAttached, newNetworkElement);
	}

	/**
	 * The element may be null; fakeNodeConfig is stored before setNE runs, so a null element
	 * leaves it in place.
	 */
	public SystemModel(MetaLightNE newMetaLightNE, NodeConfig fakeNodeConfig, boolean isAttached, VersionNetworkElement newNetworkElement)
	{
		super(ConfigViewTypeSpecifier.SYSTEM, newNetworkElement);
		this.fakeNodeConfig 	= fakeNodeConfig ;
		this.isAttached			= isAttached;
		setNE(newMetaLightNE);
		treeLabelFormat 		= new MessageFormat(GlobalResources.getLocalString("SystemView.TreeLabelFormat"));
	}

    /**
     * Allowed only while no real element is set, since getNodeConfig prefers the real element's
     * value and a fake set now would be ignored; otherwise it throws InternalSoftwareException.
     */
    public void setFakeNodeConfig(NodeConfig fakeNodeConfig)
    {
        if (metaLightNE != null)
        	throw new InternalSoftwareException("setFakeNodeConfig called when real MEtaLightNE exists");
    
        this.fakeNodeConfig = fakeNodeConfig;
    }
	
    /**
     * Detaches this model from every sub-entity of the outgoing element before attaching to the
     * new one, so events from a replaced element stop arriving; the removals mirror the additions
     * below, including the clock only under SYS_CLK, SDUs 1 to getSDUCount() and the copy-revision
     * progress.
     */
    public void setNE(MetaLightNE newMetaLightNE)
    {
        if (metaLightNE != null)
        {
            metaLightNE.getSystemDate().removeAgentChangeListener(this);
            metaLightNE.getSystemParams().removeAgentChangeListener(this);
            metaLightNE.getCommunication().removeAgentChangeListener(this);
            
            if (metaLightNE.getProductSupport().isSupported(SupportItem.SYS_CLK))
                metaLightNE.getClock().removeAgentChangeListener(this);
            
            for (int i=1; i<=metaLightNE.getSDUCount(); i++)
            {
                metaLightNE.getSDU(i).removeAgentChangeListener(this);
            }
        
            metaLightNE.getCopyRevProgress().removeAgentChangeListener(this);
            
            // HSL listeners are removed from the outgoing element's HSLs, matching how they were
            // added.
            if (isAttached)
            {
                // A CO element has HSLs 1 to getHSLCount(); any other element is cast to
                // RTMetaLightNE and has only HSL 1.
                if (metaLightNE instanceof COMetaLightNE)
                    for (int i=1; i<=metaLightNE.getHSLCount(); i++)
                        ((COMetaLightNE)metaLightNE).getHSL(i).removeAgentChangeListener(this);
                else
                    ((RTMetaLightNE)metaLightNE).getHSL(1).removeAgentChangeListener(this);
            }
        }
        
        // When the element is being cleared, its node configuration is kept as the fake value so
        // getNodeConfig keeps answering; this must happen before the field is overwritten.
        if (newMetaLightNE == null && metaLightNE != null)
        	fakeNodeConfig = (NodeConfig)metaLightNE.getSystemParams().getNodeConfig();
        
    	metaLightNE	= newMetaLightNE;
    	if (metaLightNE != null)
    	{
	        setEntity(newMetaLightNE.getSystemParams());
	        metaLightNE.getSystemDate().addAgentChangeListener(this);
	        metaLightNE.getSystemParams().addAgentChangeListener(this);
	        metaLightNE.getCommunication().addAgentChangeListener(this);

	        if (metaLightNE.getProductSupport().isSupported(SupportItem.SYS_CLK))
	        	metaLightNE.getClock().addAgentChangeListener(this);
	        	
	        
	        for (int i=1; i<=metaLightNE.getSDUCount(); i++)
	        {
	            metaLightNE.getSDU(i).addAgentChangeListener(this);
	        }
	        metaLightNE.getCopyRevProgress().addAgentChangeListener(this);
	        
	        if (isAttached)
	        {
	            if (newMetaLightNE instanceof COMetaLightNE)
	                for (int i=1; i<=newMetaLightNE.getHSLCount(); i++)
	                    ((COMetaLightNE)newMetaLightNE).getHSL(i).addAgentChangeListener(this);
	            else
	                ((RTMetaLightNE)newMetaLightNE).getHSL(1).addAgentChangeListener(this);
	        }

    	}
    	
    }
    
	@Override
	protected void recalculateSelfStatus()
	{
		// Maintenance and alarm status are used only when the element has system params and
		// supports COM; otherwise status falls back to login state, where LOGGED_IN gives
		// Accessible and any other state, or no element, gives Inaccessible.
		if (metaLightNE != null && metaLightNE.getSystemParams() != null && metaLightNE.isSupported(SupportItem.COM))
		{
			// A null maintenance flag counts as not in maintenance.
			boolean isMaitenance = ((AlarmedAgentEntity)metaLightNE.getSystemParams()).getMaintenance() != null ?
							((AlarmedAgentEntity)metaLightNE.getSystemParams()).getMaintenance().booleanValue() : false;
			
			if (isMaitenance)
			{
				setSelfStatus(AgentEntityStatus.Maintenance);
			}
			else
			{
				setSelfStatus(AgentEntityStatus.fromAlarmStatus(((AlarmedAgentEntity)metaLightNE.getSystemParams()).getAlarmStatus()));
			}
		}
		else
		{
			setSelfStatus(metaLightNE != null && metaLightNE.getConnectionStatus() == NEConnectionStatus.LOGGED_IN ? AgentEntityStatus.Accessible : AgentEntityStatus.Inaccessible);
		}
		// Missing system params are only reported through a debug trace; the status chosen above
		// still stands.
		if (metaLightNE != null && metaLightNE.getSystemParams() == null)
		{
			DebugUtil.println("SystemModel: recalculateSelfStatus problem", 2);
			DebugUtil.printTrace();
			
		}
		
	}

	@Override
	public void doRefreshFromNE()
	{
		if (metaLightNE != null)
		{
	  		metaLightNE.getCommunication().refresh();
			metaLightNE.getSystemParams().refresh();
			metaLightNE.getSystemDate().refresh();
			if (metaLightNE != null && metaLightNE.isSupported(SupportItem.SYS_CLK))
				metaLightNE.getClock().refresh();
			// Only enabled SDUs are refreshed.
			for (int i=1; i<=metaLightNE.getSDUCount(); i++)
			{
				if (metaLightNE.getSDU(i).isEnabled())
					metaLightNE.getSDU(i).refresh();
			}
			metaLightNE.getCopyRevProgress().refresh();
		}
	}
	
	/**
	 * Date-only refresh that is skipped for a disconnected element; doRefreshFromNE makes no such
	 * connection check.
	 */
	public void doRefreshDate()
	{
		if (metaLightNE != null && metaLightNE.isConnected())
		{
			metaLightNE.getSystemDate().refresh();
		}
	}
	
	@Override
	public Object[] getTreeLabelArgs()
	{
		// The TID is shown for a logged-in element; otherwise a status text is shown.
		String tid = "";
		if (metaLightNE != null && metaLightNE.getConnectionStatus() == NEConnectionStatus.LOGGED_IN)
			tid = getTID();
		else if (!isAttached && !isHSLAccessible())
			tid = GlobalResources.getLocalString("SystemView.TreeLabelValue.NoHSL");
		else
			tid = GlobalResources.getLocalString("SystemView.TreeLabelValue.NoLogin");
			
		// The separator is "-" only when the TID text is non-empty; for example a TID of "N1"
		// gives {"", "-", "N1"}, and an empty text gives {"", "", ""}.
		return new Object[] {"", tid.equals("") ? "" : "-", tid};
	}
	
	private boolean isHSLAccessible()
	{
		MetaLightNE	attached = (MetaLightNE)networkElement.getPairModel().getAttached() ;
		return false;
	}

	@Override
	public Object[] getTitleLabelArgs()
	{
		String tid = "";
		if (metaLightNE == null)
			tid = "";
		else
			tid = getTID();
			
		// Same three-part shape as the tree label, but with no status text: without an element the
		// TID part and separator are empty.
		return new Object[] {"", tid.equals("") ? "" : "-", tid};
	}
	
	/**
	 * Prefers the real element's node configuration and falls back to fakeNodeConfig when there is
	 * no element or it has no system params.
	 */
	public NodeConfig getNodeConfig()
	{
		return metaLightNE != null && metaLightNE.getSystemParams() != null ?
				(NodeConfig)metaLightNE.getSystemParams().getNodeConfig() :
				fakeNodeConfig;
	}
	
	public DS3Type getDS3Type()
	{
		return metaLightNE == null ? null : (DS3Type)metaLightNE.getSystemParams().getDS3Type();
	}

	public IPAddress getNodeIp()
	{
		return metaLightNE == null ? null : metaLightNE.getCommunication().getIPAddr();
	}

	public CraftRate getCraftRate()
	{
		return metaLightNE == null ? null : metaLightNE.getCommunication().getCraftRate();
	}

	public BoolYN getCraftEnabled()
	{
		return metaLightNE == null ? null : metaLightNE.getCommunication().getCraftEnabled();
	}

	public Date getSysDate()
	{
		return metaLightNE == null ? null : metaLightNE.getSystemDate().getDate();
	}

	public Date getLastBootDate()
	{
		return metaLightNE == null ? null : metaLightNE.getSystemParams().getLB();
	}

	public String getNEType()
	{
		return metaLightNE == null ? null : metaLightNE.getSystemParams().getNEType();
	}

	public NEModel getModel()
	{
		return metaLightNE == null ? null : metaLightNE.getSystemParams().getModel();
	}

	public String getRunningSWVersion()
	{
		return metaLightNE == null ? null : metaLightNE.getCopyRevProgress().getRunningRelease();
	}
	
	public String getTID()
	{
		return metaLightNE == null ? "" : metaLightNE.getTID();
	}

	/**
	 * From here through getMLUAutoProv, getters dereference metaLightNE without a null check, so
	 * callers need a real element to be set.
	 */
	public BoolYN getCTC()
	{
		return metaLightNE.getSystemParams().getCTC();
	}

	public BoolYN getExternalControl()
	{
		return metaLightNE.getSystemParams().getExternalControl();
	}

	public SWStatus getSWStatus()
	{
		return SWStatus.getSWStatus(metaLightNE.getCopyRevProgress());
	}

	public String getSWPending()
	{
		return metaLightNE.getCopyRevProgress().getPendingRelease();
	}

	public String getSWBackup()
	{
		return metaLightNE.getCopyRevProgress().getBackupRelease();
	}

	public Integer getSWPercentDone()
	{
		return metaLightNE.getCopyRevProgress().percentDone();
	}
	
	public BoolYN getSDUProt()
	{
		return metaLightNE.getSystemParams().getSDUProt();
	}

	public BoolYN getSDUAutoUpgrade()
	{
		return metaLightNE.getSystemParams().getSDUAutoUpgrade();
	}
	
	public BoolYN getMLUProt()
	{
		return metaLightNE.getSystemParams().getMLUProt();
	}
	
	public BoolYN getSealCurr()
	{
		return metaLightNE.getSystemParams().getSealCurr();
	}
	
	public BoolYN getMLUAutoProv()
	{
		return metaLightNE.getSystemParams().getMLUAutoProv();
	}
	
	/**
	 * The clock getters guard only against a missing element.
	 */
	public TimingReference getSelectedClock()
	{
		return metaLightNE != null ? (TimingReference) metaLightNE.getClock().getSelected() : null;
	}
	
	public CAid getPrimaryClock()
	{
		return metaLightNE != null ? metaLightNE.getClock().getPrimarySource() : null;
	}
	
	public CAid getSecondaryClock()
	{
		return metaLightNE != null ? metaLightNE.getClock().getSecondarySource() : null;
	}
	
	public Boolean getClkLock()
	{
		return metaLightNE != null ? metaLightNE.getClock().getClkLock() : null;
	}
	
	public BoolYN getPreset()
	{
		return metaLightNE != null ? metaLightNE.getSystemParams().getPreset() : null;
	}
	
	public BoolYN getHRates()
	{
		return metaLightNE != null ? metaLightNE.getSystemParams().getHrates() : null;
	}
	
	public AlarmLedMode getAlarmLed()
	{
		return metaLightNE != null ? (AlarmLedMode)metaLightNE.getSystemParams().getAlarmLed() : null;
	}
	
	/**
	 * Writes straight through to the system params, so a real element must be set.
	 */
	public void setAlarmLed(AlarmLedMode mode)
	{
		metaLightNE.getSystemParams().setAlarmLed(mode);
	}
}
