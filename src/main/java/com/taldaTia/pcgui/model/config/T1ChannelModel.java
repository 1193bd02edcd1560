package com.taldaTia.pcgui.model.config;

import com.actelis.metalight.IConnection;
import com.actelis.mlenum.CAid;
import com.taldaTia.mlenum.Location;
import com.taldaTia.mlenum.NEConnectionStatus;
import com.actelis.utils.groupOperations.IMetaLightNE;
import com.taldaTia.metalight.AgentEntity;
import com.taldaTia.metalight.COMetaLightNE;
import com.taldaTia.metalight.Clock;
import com.taldaTia.metalight.MetaLightPair;
import com.taldaTia.metalight.PerformanceMonitoring;
import com.taldaTia.metalight.T1Channel;
import com.taldaTia.mlenum.ConnPriority;
import com.taldaTia.mlenum.ConnStatus;
import com.taldaTia.mlenum.DS3Type;
import com.taldaTia.mlenum.DSFacilityAid;
import com.taldaTia.mlenum.TimingReference;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.model.AlarmedScreenModel;
import com.taldaTia.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

/**
 * Class that stores the data of one T1 channel.
 */

public class T1ChannelModel extends AlarmedScreenModel {

    /**
     * Set only when this element is a CO element; otherwise it stays null and every clock-based
     * answer is null or false.
     */
    private T1Channel channel;
    private Clock clock;
    /**
     * Set only when the CO is logged in at construction time, so it can stay null for the life of
     * the model.
     */
    private IConnection conn;
    
    /**
     * Registers this model as a listener on the channel, its near-end PM mode, the clock and the
     * CO connection; destroy removes those it holds references to.
     */
    public T1ChannelModel(T1Channel newChannel, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.T1CHANNEL, newChannel, newNetworkElement);
        channel = newChannel;
        channel.addAgentChangeListener(this);
        channel.getPerformanceMonitoring().getPMMode(Location.NEND).addAgentChangeListener(this);
        // The clock is read only on a CO element, and the null check on it elsewhere relies on
        // this branch.
        if (metaLightNE instanceof COMetaLightNE) {
            clock = metaLightNE.getClock();
            clock.addAgentChangeListener(this);
        }
        if (isCOAccessible()) {
            // The connection is looked up on the CO by this channel's AID, so the AID is expected
            // to be a DSFacilityAid.
            conn = ((MetaLightPair)metaLightNE.getPair()).getCO().getConnection((DSFacilityAid)channel.getAid());
            conn.addAgentChangeListener(this);
        }
        treeLabelFormat = new MessageFormat(
                GlobalResources.getLocalString("T1ChannelView.TreeLabelFormat"));
    }
    
    /**
     * Runs the superclass teardown first, then drops the listeners this model added.
     */
    @Override
    public void destroy() {
        super.destroy();
        // Either field may be null when the element was not a CO or the CO was not logged in when
        // the model was built.
        if (conn != null) {
            conn.removeAgentChangeListener(this);
        }
        if (clock != null) {
            clock.removeAgentChangeListener(this);
        }
        channel.getPerformanceMonitoring().getPMMode(Location.NEND).removeAgentChangeListener(this);
        channel.removeAgentChangeListener(this);
    }
    
    /**
     * The implementation of this method must initiate a communication session with the
     * connected NE, having the goal to refresh the corresponding 
     * {@link com.taldaTia.metalight.AlarmedAgentEntity} object.
     */
    @Override
    public void doRefreshFromNE() {
        // The CO connection is fetched anew instead of using the stored field, so a CO that logs
        // in after construction is still refreshed.
        channel.refresh();
        if (clock != null) {
            clock.refresh();
        }
        if (isCOAccessible()) {
            IConnection co;
           co = ((MetaLightPair)metaLightNE.getPair())
                  .getCO().getConnection((DSFacilityAid)channel.getAid());
            co.refresh();
           }
    }
    
    /**
     * 
     * @return The {@link ConnPriority}
     */
    public ConnPriority getConnPriority() {
        // Returns null when the CO is not logged in, so callers must handle a missing value as
        // well as each enum value.
        return isCOAccessible() ? 
               (ConnPriority)((MetaLightPair)metaLightNE.getPair()).getCO()
               .getConnection((DSFacilityAid)channel.getAid()).getPriority() : null;
    }
    
    /**
     * 
     * @return The {@link Boolean}
     */
    public Boolean getIsSuspended() {
        return isCOAccessible() ? ((MetaLightPair)metaLightNE.getPair())
                .getCO().getConnection((DSFacilityAid)channel.getAid())
                .getIsSuspended() : null;
    }
    
    /**
     * 
     * @return The connection status
     */
    public ConnStatus getConnStatus() {
        return isCOAccessible() ? 
               (ConnStatus)((MetaLightPair)metaLightNE.getPair()).getCO()
               .getConnection((DSFacilityAid)channel.getAid()).getStatus() : null;
    }
    
    
    /**
     * 
     * @return The timing reference this channel serves as, or null if it is not a clock source
     */
    public TimingReference getTimingReference() {
        if (clock != null) {
            // Compared by reference, so the clock sources and the channel AID must be the same
            // instances for a match. If both sources match, PRI wins.
            if (clock.getPrimarySource() == channel.getAid()) {
                return TimingReference.PRI;
            }
            if (clock.getSecondarySource() == channel.getAid()) {
                return TimingReference.SEC;
            }
        }
        return null;
    }
    
    /**
     * 
     * @return True if the channel of the clock is used
     */
    public boolean isTimingReferenceInUse() {
        // getTimingReference may pass null here when this channel is not a clock source.
        return clock != null && clock.isSelected(getTimingReference());
    }
    
    /**
     * Returns true if there is an accessible CO to this channel, otherwise returns false.
     * @return True if there is an accessible CO to this channel, otherwise returns false.
     */
    public boolean isCOAccessible() {
        // True only when a CO exists and its status is LOGGED_IN; a CO with any other status
        // counts as not accessible.
        return ((MetaLightPair)metaLightNE.getPair()).getCO() != null ? 
               (((MetaLightPair)metaLightNE.getPair()).getCO()
               .getConnectionStatus() == NEConnectionStatus.LOGGED_IN) : false;
    }

        
    /**
     * Indicates if the current T1 channel entity is owned by the CO.
     * @return true if the T1 channel owned by the CO, otherwise returns false.
     */
    public boolean isEntityInCO() {
        // Depends only on the element type, not on whether the CO is logged in.
        return (metaLightNE instanceof COMetaLightNE);
    }
    
    /**
     * Returns true if the T1 channel is enabled, otherwise returns false.
     * @return true if the T1 channel is enabled, otherwise returns false.
     */
    public boolean isEnabled() {
        return channel.isEnabled();
    }
    
    /**
     * Returns an array with the parameters which will be used while rendering the short label.
     * @return an array with the parameters which will be used while rendering the short label.
     */
    @Override
    public Object[] getTreeLabelArgs() {
        return new Object[] { aid, };
    }      

    /**
     * The implementation of this method should return an array of parameters that will be used
     * while rendering the label of this model.
     * @return An array of parameters to be used while rendering the label.
     */
    @Override
    public Object[] getTitleLabelArgs() {
        return new Object[] {aid,
                             metaLightNE.getActiveSDU().getAid(), 
                             metaLightNE.getSystemParams().getNodeConfig(),
                             metaLightNE.getTID()};
    }
    
    /**
     * Returns the AID of the parent T3 channelized model.
     * @return The AID of the parent T3 channelized model.
     */          
    public CAid getT3ParentAid() {
        // Assumes this model sits two levels below a T3ChannModel in the tree; any other layout
        // fails the cast.
        return ((T3ChannModel) this.getParent().getParent()).getAid();
    }
    
    /**
     * Returns the TID of the peer if accessible, otherwise returns null.
     * @return TID of the peer if accessible, otherwise returns null.
     */
    public String getPeerTID() {
        String rc;
        rc = null;
        
        // The peer of a CO element is the RT, and the peer of any other element is the CO.
        if (isPeerAccessible()) {
            if (metaLightNE instanceof COMetaLightNE) {
                rc = ((MetaLightPair)metaLightNE.getPair()).getRT().getTID();
            }
            else {
                rc = ((MetaLightPair)metaLightNE.getPair()).getCO().getTID();
            }                
        }
        return rc;
    }      
    
    /**
     * If the peer system is channelized, and the peer t3 channel is created, and T1 channel is 
     * created in the peer, 
     * then the current T1 channel AID is returned, otherwise null will be returned.
     * @return The current T1 channel AID.
     */
    public CAid getPeerAID() {
        IMetaLightNE peerEntity;
        boolean isPeerDS3Channel;
        
        // The peer is looked up from this element's pair.
        peerEntity = metaLightNE.getPair().getPeer(metaLightNE);
        
        isPeerDS3Channel = (peerEntity.getISystemParams().getDS3Type() == DS3Type.CHANN);
        
        // Gives this same AID only when the peer is channelized DS3 and holds an accessible entity
        // with this AID, otherwise null.
        return ((isPeerDS3Channel == true) && (peerEntity.getEntity(this.aid).isAccessible()) ? 
                this.aid : null);
    }
    
    /**
     * If peer system accessible and the current T1 channel is defined in the CO, then return true,
     * otherwise return false.
     * @return If peer system accessible and the current T1 channel is defined in the CO, then return
     * true, otherwise return false.
     */
    public boolean isConnectionDefined() {
       // Reads the connection from the CO after checking only peer access, not CO login.
       return (isPeerAccessible() &&
              ((MetaLightPair)metaLightNE.getPair()).getCO().
              getConnection((DSFacilityAid)this.getAid()).isEnabled());
    }
    
    public boolean isModelFor(AgentEntity entity) {
        return entity == channel;
    }
    
    public int getPortIndex() {
        return channel.getPortIndex();
    }
    
    /**
     * Orders sibling channels by channel index; any other model type raises
     * IllegalArgumentException.
     */
    @Override
    public boolean isBigger(ConfigScreenModel other) {
        if (!(other instanceof T1ChannelModel)) {
            throw new IllegalArgumentException();
        }
        T1ChannelModel otherModel = (T1ChannelModel) other;
        
        return (channel.getChannelIndex() > otherModel.channel.getChannelIndex());
    }
    
    public PerformanceMonitoring getPM() {
        return channel.getPerformanceMonitoring();
    }
    

}
