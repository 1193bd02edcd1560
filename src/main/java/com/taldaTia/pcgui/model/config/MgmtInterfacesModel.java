/*
 * Presents the NE's communication settings (IP address, subnet mask, gateway, craft rate and
 * state, access from the peer, dial-up modem status) and, where VLANs are supported, the
 * management VLAN id. The model listens to the communication object, and to the VLAN set only when
 * VLANS is supported. A refresh re-reads the communication object and the management VLAN from the
 * NE. Most getters return null when the NE reference is null, while getTID returns an empty string
 * in that case.
 */
package com.taldaTia.pcgui.model.config;

import com.actelis.metalight.IVLAN;
import com.actelis.mlenum.BoolYN;
import com.taldaTia.mlenum.CraftRate;
import com.taldaTia.pcgui.AgentEntityStatus;
import com.actelis.util.GWAddress;
import com.actelis.util.IPAddress;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

/**
 * Management interfaces data model: communication settings and management
 * VLAN of the network element.
 */
// DOMAIN - Network Element - Public Management Interfaces
public class MgmtInterfacesModel extends ConfigScreenModel {

    public MgmtInterfacesModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.MGMTINTERFACES, newMetaLightNE, newNetworkElement);
        // The VLAN set is watched only when VLANS is supported. destroy uses the same check to
        // decide whether to remove that listener.
        metaLightNE.getCommunication().addAgentChangeListener(this);
        if (metaLightNE.isSupported(SupportItem.VLANS))
            metaLightNE.getVLANSet().addAgentChangeListener(this);
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("MgmtInterfacesView.TreeLabelFormat")); //$NON-NLS-1$
    }

    @Override
    public void destroy() {
        // super.destroy runs first here, and the removals that follow check the NE for null before
        // using it.
        super.destroy();
        if (metaLightNE != null && metaLightNE.getCommunication() != null)
            metaLightNE.getCommunication().removeAgentChangeListener(this);
        if (metaLightNE != null && metaLightNE.isSupported(SupportItem.VLANS))
            metaLightNE.getVLANSet().removeAgentChangeListener(this);
    }

    @Override
    public void doRefreshFromNE() {
        if (metaLightNE != null) {
            metaLightNE.getCommunication().refresh();
            // Refreshes only the management VLAN entry, not the whole VLAN set, and skips it when
            // the set or its management VLAN is absent.
            if (metaLightNE.isSupported(SupportItem.VLANS) && metaLightNE.getVLANSet() != null
                    && metaLightNE.getVLANSet().getMGMTVLAN() != null)
                metaLightNE.getVLANSet().getMGMTVLAN().refresh();
        }
    }

    @Override
    public void recalculateSelfStatus() {
        // Self status is always Unchanging, whatever the communication values are.
        setSelfStatus(AgentEntityStatus.Unchanging);
    }

    @Override
    public Object[] getTitleLabelArgs() {
        return new Object[] { metaLightNE.getSystemParams().getNodeConfig(), metaLightNE.getTID() };
    }

    public IPAddress getNodeIp() {
        // Each communication getter checks only the NE for null; the communication object itself
        // is read without a check.
        return metaLightNE == null ? null : metaLightNE.getCommunication().getIPAddr();
    }

    public IPAddress getSubnetMask() {
        return metaLightNE == null ? null : metaLightNE.getCommunication().getSubnetMask();
    }

    public GWAddress getGatewayAddr() {
        return metaLightNE == null ? null : metaLightNE.getCommunication().getGatewayAddr();
    }

    public CraftRate getCraftRate() {
        return metaLightNE == null ? null : metaLightNE.getCommunication().getCraftRate();
    }

    public BoolYN getCraftState() {
        return metaLightNE == null ? null : metaLightNE.getCommunication().getCraftEnabled();
    }

    public BoolYN getAccessFromPeer() {
        return metaLightNE == null ? null : metaLightNE.getCommunication().getAccessFromPeer();
    }

    /** management VLAN id, or null if VLANs are unsupported or none is set */
    public Integer getMGMTVLAN() {
        // There is no null check on the NE here, unlike the communication getters, so a live NE is
        // required.
        if (metaLightNE.isSupported(SupportItem.VLANS)) {
            IVLAN vlan = metaLightNE.getVLANSet().getMGMTVLAN();
            return vlan != null ? vlan.getVID() : null;
        } else
            return null;
    }

    public BoolYN getDialupModemStatus() {
        return metaLightNE == null ? null : metaLightNE.getCommunication().getDialupModemStatus();
    }

    public String getTID() {
        // Returns an empty string, not null, when there is no NE.
        return metaLightNE == null ? "" : metaLightNE.getTID(); //$NON-NLS-1$
    }
}
