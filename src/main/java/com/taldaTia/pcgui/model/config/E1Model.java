/*
 * Backs the configuration screen for one E1 port, combining the port's own settings with its
 * timing role in the local clock and its connection on the CO of the element's pair. The
 * constructor subscribes to the port and its near-end PM mode. It also subscribes to the clock
 * when the element is a CO, and to the CO connection when that CO is logged in. destroy itself
 * removes only the clock and connection listeners. Connection getters return null while the CO is
 * not logged in, and each one looks the connection up again instead of using the stored field.
 */
package com.taldaTia.pcgui.model.config;

import com.actelis.metalight.IConnection;
import com.actelis.mlenum.CAid;
import com.taldaTia.mlenum.Location;
import com.taldaTia.mlenum.NEConnectionStatus;
import com.taldaTia.metalight.COMetaLightNE;
import com.taldaTia.metalight.Clock;
import com.taldaTia.metalight.E1Port;
import com.taldaTia.metalight.PerformanceMonitoring;
import com.taldaTia.mlenum.ConnPriority;
import com.taldaTia.mlenum.ConnStatus;
import com.taldaTia.mlenum.E1FormatSignal;
import com.taldaTia.mlenum.E1LineCode;
import com.taldaTia.mlenum.EFacilityAid;
import com.taldaTia.mlenum.LpbkType;
import com.taldaTia.mlenum.TimingReference;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.model.AlarmedScreenModel;

import java.text.MessageFormat;

public class E1Model extends AlarmedScreenModel {

    private E1Port port;
    /**
     * Set only when this element is itself a CO. Otherwise it stays null, which makes
     * getTimingReference return null and isTimingReferenceInUse return false.
     */
    private Clock clock;
    /**
     * Connection on the pair's CO for this port's AID. It is set only if that CO was logged in at
     * construction and is not updated later.
     */
    private IConnection conn;

    public E1Model(E1Port newPort, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.E1PORT, newPort, newNetworkElement);

        port = newPort;
        if (metaLightNE instanceof COMetaLightNE) {
            clock = metaLightNE.getClock();
            clock.addAgentChangeListener(this);
        }
        // The port AID is cast to EFacilityAid to address the CO connection, so the port's AID
        // must be of that type.
        if (isCOAccessible()) {
            conn = metaLightNE.getPair().getCO().getConnection(
                    (EFacilityAid) port.getAid());
            conn.addAgentChangeListener(this);
        }
        port.addAgentChangeListener(this);
        port.getPerformanceMonitoring().getPMMode(Location.NEND).addAgentChangeListener(this);

        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("E1View.TreeLabelFormat"));
    }

    protected void destroy() {
        super.destroy();
        if (conn != null) {
            conn.removeAgentChangeListener(this);
        }
        if (clock != null) {
            clock.removeAgentChangeListener(this);
        }
    }

    /**
     * True only when the pair has a CO whose connection status is LOGGED_IN. The check runs again
     * on every call.
     */
    public boolean isCOAccessible() {
        return (metaLightNE.getPair().getCO() != null) ? (metaLightNE.getPair().getCO()
                .getConnectionStatus() == NEConnectionStatus.LOGGED_IN) : false;
    }

    public boolean isEntityInCO() {
        return (metaLightNE instanceof COMetaLightNE);
    }

    public PerformanceMonitoring getPM() {
        return port.getPerformanceMonitoring();
    }

    //Actions
    
    public void doRefreshFromNE() {
        port.refresh();
        if (clock != null) {
            clock.refresh();
        }
        // The connection is looked up again here, so a CO that logged in after construction still
        // gets its connection refreshed.
        if (isCOAccessible()) {
            metaLightNE.getPair().getCO().getConnection(
                (EFacilityAid) port.getAid()).refresh();
        }
    }

    public LpbkType getLoopbackType() {
        return port.getLoopbackType();
    }

    public E1FormatSignal getFTM() {
    	return port.getFTM();
    }
    
    public E1LineCode getLineCode() {
    	return port.getLineCode();
    }
    
    /**
     * Compares the port AID by identity with the clock's primary source, then its secondary
     * source, so primary wins if both match. No clock or no match gives null.
     */
    public TimingReference getTimingReference() {
        if (clock != null) {
            if (clock.getPrimarySource() == port.getAid()) {
                return TimingReference.PRI;
            } else if (clock.getSecondarySource() == port.getAid()) {
                return TimingReference.SEC;
            }
        }
        return null;
    }

    /**
     * False without a clock. Otherwise the clock decides whether this port's reference, which may
     * be null, is the selected one.
     */
    public boolean isTimingReferenceInUse() {
        return ((clock != null) && clock.isSelected(getTimingReference()));
    }

    public boolean isEnabled() {
        return port.isEnabled();
    }

    public Object[] getTreeLabelArgs() {
        return new Object[] {
            port.getAid()
        };
    }

    /**
     * Title arguments, in order: the model's AID, the active SDU's AID, the node configuration and
     * the TID.
     */
    public Object[] getTitleLabelArgs() {
        return new Object[] { 
                getAid(),
                metaLightNE.getActiveSDU().getAid(),
                metaLightNE.getSystemParams().getNodeConfig(),
                metaLightNE.getTID()
        };
    }

    public ConnPriority getConnPrio() {
        return (isCOAccessible() ? (ConnPriority) metaLightNE.getPair().getCO()
                .getConnection((EFacilityAid) port.getAid()).getPriority() : null);
    }

    public Boolean getIsSuspended() {
        return (isCOAccessible() ? metaLightNE.getPair().getCO()
                .getConnection((EFacilityAid) port.getAid()).getIsSuspended() : null);
    }

    public ConnStatus getConnStatus() {
        return (isCOAccessible() ? (ConnStatus) metaLightNE.getPair().getCO()
                .getConnection((EFacilityAid) port.getAid()).getStatus() : null);
    }

    /**
     * Returns the inherited aid, not the port's AID, when the peer is accessible, and null
     * otherwise.
     */
    public CAid getPeerAID() {
        return isPeerAccessible() ? aid : null;
    }

    /**
     * isPeerAccessible is checked first, so the CO connection lookup runs only when the peer is
     * accessible. The inherited aid must be an EFacilityAid.
     */
    public boolean isPeerChannelAccessible() {
        return (isPeerAccessible() && metaLightNE.getPair().getCO()
                .getConnection((EFacilityAid) aid).isEnabled());
    }

}
