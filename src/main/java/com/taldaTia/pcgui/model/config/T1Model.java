package com.taldaTia.pcgui.model.config;

import com.actelis.metalight.IConnection;
import com.actelis.mlenum.CAid;
import com.taldaTia.mlenum.Location;
import com.taldaTia.mlenum.NEConnectionStatus;
import com.taldaTia.metalight.COMetaLightNE;
import com.taldaTia.metalight.Clock;
import com.taldaTia.metalight.MetaLightPair;
import com.taldaTia.metalight.PerformanceMonitoring;
import com.taldaTia.metalight.T1Port;
import com.taldaTia.mlenum.ConnPriority;
import com.taldaTia.mlenum.ConnStatus;
import com.taldaTia.mlenum.DS1FormatSignal;
import com.taldaTia.mlenum.DS1LBO;
import com.taldaTia.mlenum.DS1LineCode;
import com.taldaTia.mlenum.DSFacilityAid;
import com.taldaTia.mlenum.LpbkType;
import com.taldaTia.mlenum.TimingReference;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.model.AlarmedScreenModel;

import java.text.MessageFormat;

/**
 * The class is responsible for holding the data of one T1 port.
 */

public class T1Model extends AlarmedScreenModel {
    
    /**
     * The port whose listeners, including the near-end PM mode listener, are removed by destroy.
     */
    private T1Port port;
    private Clock clock;
    private IConnection conn;
    
    public T1Model(T1Port newPort, VersionNetworkElement newNetworkElement) {
        
        super(ConfigViewTypeSpecifier.T1PORT, newPort, newNetworkElement);
        
        port = newPort;
        // The clock is read only on a CO element; elsewhere it stays null and clock queries give
        // null or false.
        if (metaLightNE instanceof COMetaLightNE) {
            clock = metaLightNE.getClock();
            clock.addAgentChangeListener(this);
        }
        // The CO connection listener is attached only when the CO is logged in at construction
        // time.
        if (this.isCOAccessible()) {
            conn = ((MetaLightPair)metaLightNE.getPair()).getCO().getConnection((DSFacilityAid)newPort.getAid());
            conn.addAgentChangeListener(this);
        }
        newPort.addAgentChangeListener(this);
        newPort.getPerformanceMonitoring().getPMMode(Location.NEND).addAgentChangeListener(this);
        treeLabelFormat = new MessageFormat(
                GlobalResources.getLocalString("T1View.TreeLabelFormat"));
    }
    
    /**
     * Removes the connection, clock, port and near-end PM mode listeners added in the constructor.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (conn != null) {
            conn.removeAgentChangeListener(this);
        }
        if (clock != null) {
            clock.removeAgentChangeListener(this);
        }
        port.removeAgentChangeListener(this);
        port.getPerformanceMonitoring().getPMMode(Location.NEND).removeAgentChangeListener(this);
    }
    

    
    /**
     * Returns true if there is an accessible CO to this T1 port, otherwise returns false.
     * @return true if there is an accessible CO to this T1 port, otherwise returns false.
     */
    public boolean isCOAccessible() {
        // A CO that exists but is not LOGGED_IN counts as not accessible.
        return (((MetaLightPair)metaLightNE.getPair()).getCO() != null ? (((MetaLightPair)metaLightNE.getPair()).getCO()
                                                         .getConnectionStatus() 
                                                         == NEConnectionStatus.LOGGED_IN) : false);
    }
    
    /**
     * Indicates if the current T1 port entity is owned by the CO.
     * @return true if the T1 port owned by the CO, otherwise returns false.
     */
    public boolean isEntityInCO() {
        return (metaLightNE instanceof COMetaLightNE);
    }
    
    /**
     * Returns the performance monitoring of this T1 port.
     * @return The performance monitoring of this T1 port.
     */
    public PerformanceMonitoring getPM() {
        return port.getPerformanceMonitoring();
    }
     
    /**
     * Returns true if the T1 port enabled, otherwise returns false.
     * @return True if the T1 port enabled, otherwise returns false.
     */        
    public boolean isEnabled() {
        return port.isEnabled();
    }
    
    /**
     * The implementation of this method must initiate a communication session with the
     * connected NE, having the goal to refresh the corresponding 
     * {@link com.taldaTia.metalight.AlarmedAgentEntity} object.
     */
    @Override
    public void doRefreshFromNE() {
        port.refresh();
        if (clock != null) {
            clock.refresh();
        }
        // The connection is looked up again instead of using the stored field, so a CO that logs
        // in later is still refreshed.
        if (isCOAccessible()) {
            IConnection co;
            co = ((MetaLightPair)metaLightNE.getPair()).getCO().getConnection((DSFacilityAid)port.getAid());
            co.refresh();
        }
    }
    
        
    /**
     * Logical loopback location. Location of loopback applied to T1 port or channels.
     * @return The loopback type.
     */
    public LpbkType getLoopbackType() {

        return port.getLoopbackType();
    }
       
    /**
     *  non-static description: The framing and the format of the ds1 signals.
     * @return The FTM
     */
    public DS1FormatSignal getFTM() {
            
        return port.getFTM();
    }
    
    /**
     *  non-static description: The line code of the ds1 signals.
     * @return the line code.
     */
    public DS1LineCode getLineCode() {
        
        return port.getLineCode();
    }
    
    /**
     * non-static description: The Line Build Out setting.
     * @return The LBO.
     */
    public DS1LBO getLBOSet() {
        return port.getLBOSet();
    }
    
    /**
     * 
     * @return The timing reference this port serves as, or null if it is not a clock source
     */
    public TimingReference getTimingReference() {
        if (clock != null) {
            // Reference comparison, as in the channel model; if the port is both sources, PRI is
            // returned.
            if (clock.getPrimarySource() == port.getAid()) {
                return TimingReference.PRI;
            }
            if (clock.getSecondarySource() == port.getAid()) {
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
        // May pass null when this port is not a clock source.
        return clock != null && clock.isSelected(getTimingReference());
    }
    
    /**
     * Returns the array of the parameters which will be used while rendering the short label.
     * @return the array of the parameters which will be used while rendering the short label.
     */
    @Override
    public Object[] getTreeLabelArgs() {
        return new Object[] { port.getAid(), };
    }      

    /**
     * The implementation of this method should return an array of parameters that will be used
     * while rendering the label of this model.
     * @return An array of parameters to be used while rendering the label.
     */
    @Override
    public Object[] getTitleLabelArgs() {
        return new Object[] {getAid(), 
                             metaLightNE.getActiveSDU().getAid(), 
                             metaLightNE.getSystemParams().getNodeConfig(),
                             metaLightNE.getTID()};
    }
    
    /**
     * 
     * @return The {@link ConnPriority} or null if there is no access to the CO
     */
    public ConnPriority getConnPrio() {
        // Null when the CO is not logged in; unlike the channel model, this skips the
        // MetaLightPair cast.
        return isCOAccessible() ? 
              (ConnPriority)this.metaLightNE.getPair().getCO().getConnection((DSFacilityAid)port.getAid()).getPriority() : 
              null;
    }
    
    /**
     * Null when the CO is not logged in, otherwise the suspension flag of this port's CO
     * connection.
     */
    public Boolean getIsSuspended() {
        return isCOAccessible() ? 
               this.metaLightNE.getPair().getCO().getConnection((DSFacilityAid)port.getAid()).getIsSuspended() : 
               null;
    }
    
    /**
     * 
     * @return the connection status
     */
    public ConnStatus getConnStatus() {
        return isCOAccessible() ? 
               (ConnStatus)this.metaLightNE.getPair().getCO().getConnection((DSFacilityAid)port.getAid()).getStatus() :
               null;
    }
    
    
    
    /**
     * Returns the AID of the peer if accessible, otherwise returns null.
     * @return The AID of the peer if accessible, otherwise returns null.
     */
    public CAid getPeerAID() {
        // Gives this port's own AID, since the peer is addressed with the same AID.
        return (isPeerAccessible() ? aid : null);
    }
    
    /**
     * Returns true if the peer is accessible and the connection of this T1 port is enabled.
     * @return True if the peer is accessible and the connection of this T1 port is enabled.
     */
    public boolean isPeerChannelAccessible() {
        // Checks peer access only, then reads the connection from the CO.
        return (isPeerAccessible() &&
                metaLightNE.getPair().getCO().getConnection((DSFacilityAid)aid).isEnabled());
    }
}
