/*
 * Models the node's date, SNTP server and daylight-saving settings, all read from
 * metaLightNE.getSystemDate() on each call. The constructor subscribes to that entity and destroy
 * unsubscribes when it can still be reached. The screen status is Critical while the SNTP status
 * is ALERT and Unchanging otherwise. The SNTP getters return null when metaLightNE is null, while
 * the date and daylight-saving getters dereference it directly.
 */
package com.taldaTia.pcgui.model.config;

import com.actelis.mlenum.BoolYN;
import com.taldaTia.pcgui.AgentEntityStatus;
import com.actelis.util.IPAddress;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.mlenum.DSTDay;
import com.taldaTia.mlenum.DSTMonth;
import com.taldaTia.mlenum.DSTSeq;
import com.taldaTia.mlenum.GMTOffset;
import com.taldaTia.mlenum.SNTPStatus;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;
import java.util.Date;

/**
 * Model for the configuration of an SNTP.
 */
public class SNTPModel extends ConfigScreenModel
{

    /**
     * Creates a new SNTP model.
     *
     * @param newMetaLightNE the <code>MetaLightNE</code> instance to use.
     */
    public SNTPModel( MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement)
    {
        super( ConfigViewTypeSpecifier.SNTP, newMetaLightNE, newNetworkElement);
        // Subscribing to the system date entity makes its changes reach this model and trigger
        // status recalculation.
        metaLightNE.getSystemDate().addAgentChangeListener( this);
        treeLabelFormat = new MessageFormat( GlobalResources.getLocalString( "SNTPView.TreeLabelFormat"));
    }

    public void destroy()
    {
        super.destroy();
        if( (metaLightNE != null) && (metaLightNE.getSystemDate() != null)) {
            metaLightNE.getSystemDate().removeAgentChangeListener( this);
        }
    }

    public void doRefreshFromNE()
    {
        // Refresh is skipped when no NE is attached.
        if( metaLightNE != null) {
            metaLightNE.getSystemDate().refresh();
        }
    }

    public void recalculateSelfStatus() {
        // SNTP is critical if sntp status is alert
        if ((getStatus() != null) && ((Object)getStatus()).equals(SNTPStatus.ALERT)) {
            setSelfStatus(AgentEntityStatus.Critical);
        } else {
            setSelfStatus( AgentEntityStatus.Unchanging);
        }
    }

    public Object[] getTitleLabelArgs()
    {
        return new Object[] { metaLightNE.getSystemParams().getNodeConfig(), metaLightNE.getTID()};
    }

    public IPAddress getPriServerIp() {
        // Each of these getters returns null instead of failing when metaLightNE is null.
        return metaLightNE == null ? null : metaLightNE.getSystemDate().getPrimServer();
    }
    public IPAddress getFirstBackupServerIp() {
        return metaLightNE == null ? null : metaLightNE.getSystemDate().getBackupIP1();
    }
    public IPAddress getSecondBackupServerIp() {
        return metaLightNE == null ? null : metaLightNE.getSystemDate().getBackupIP2();
    }
    public IPAddress getThirdBackupServerIp() {
        return metaLightNE == null ? null : metaLightNE.getSystemDate().getBackupIP3();
    }
    public Integer getLastsync() {
        return metaLightNE == null ? null : metaLightNE.getSystemDate().getLastsync();
    }
    public SNTPStatus getStatus() {
        return metaLightNE == null ? null : metaLightNE.getSystemDate().getStatus();
    }
    public BoolYN getMode() {
        return metaLightNE == null ? null : metaLightNE.getSystemDate().getBroadcast();
    }
    public BoolYN getAutoSync() {
        return metaLightNE == null ? null : metaLightNE.getSystemDate().getAutoSync();
    }
    public Integer getPollingInterval() {
        return metaLightNE == null ? null : metaLightNE.getSystemDate().getPolling();
    }
    public Integer getTimeoutInterval() {
        return metaLightNE == null ? null : metaLightNE.getSystemDate().getTimeout();
    }
    public Integer getWaitingInterval() {
        return metaLightNE == null ? null : metaLightNE.getSystemDate().getWaiting();
    }

    public GMTOffset getGMTOffset() {
        // Cast to GMTOffset because the entity's getter returns a more general type.
        return metaLightNE == null ? null : (GMTOffset) metaLightNE.getSystemDate().getGMTOffset();
    }

    /**
     * Unlike the SNTP getters above, this and the daylight-saving getters need metaLightNE to be
     * non-null.
     */
    public Date getDate() {
        return metaLightNE.getSystemDate().getDate();
    }

    public DSTSeq getStartSeq() {
        return metaLightNE.getSystemDate().getDSTStartSeq();
    }

    public DSTDay getStartDay() {
        return metaLightNE.getSystemDate().getDSTStartDay();
    }

    public DSTMonth getStartMonth() {
        return metaLightNE.getSystemDate().getDSTStartMonth();
    }

    public Integer getStartTime() {
        return metaLightNE.getSystemDate().getDSTStartTime();
    }

    public DSTSeq getEndSeq() {
        return metaLightNE.getSystemDate().getDSTEndSeq();
    }

    public DSTDay getEndDay() {
        return metaLightNE.getSystemDate().getDSTEndDay();
    }

    public DSTMonth getEndMonth() {
        return metaLightNE.getSystemDate().getDSTEndMonth();
    }

    public Integer getEndTime() {
        return metaLightNE.getSystemDate().getDSTEndTime();
    }

    public boolean isEnabled() {
        // A missing daylight-saving flag counts as disabled; for example null yields false.
        return metaLightNE.getSystemDate().getDSTEnable() != null ? metaLightNE.getSystemDate().getDSTEnable().booleanValue() : false;
    }
}
