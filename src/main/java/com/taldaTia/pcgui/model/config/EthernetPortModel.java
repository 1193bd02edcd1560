package com.taldaTia.pcgui.model.config;

import com.actelis.metalight.IVLAN;
import com.actelis.metalight.IVLANSet;
import com.actelis.mlenum.AIDPrefix;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CEthAid;
import com.taldaTia.mlenum.NEConnectionStatus;
import com.actelis.mlenum.VlanMode;
import com.taldaTia.metalight.COHSL;
import com.taldaTia.metalight.COMetaLightNE;
import com.taldaTia.metalight.EthernetPort;
import com.taldaTia.metalight.STPInstancePort;
import com.taldaTia.metalight.logic.EthernetPortStatus;
import com.taldaTia.mlenum.ConnStatus;
import com.taldaTia.mlenum.EthInLimitType;
import com.taldaTia.mlenum.EthMode;
import com.taldaTia.mlenum.EthPriority;
import com.taldaTia.mlenum.LpbkStatus;
import com.taldaTia.mlenum.MDIType;
import com.taldaTia.mlenum.OamEfmMode;
import com.taldaTia.mlenum.OamEfmOperateStatus;
import com.taldaTia.mlenum.QoSType;
import com.taldaTia.mlenum.SchedulerType;
import com.taldaTia.mlenum.StpPortState;
import com.taldaTia.mlenum.VLANType;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.model.AlarmedScreenModel;

import java.text.MessageFormat;
import java.util.Arrays;

/**
 * Logic for an Ethernet port.
 */
public class EthernetPortModel extends AlarmedScreenModel {

    private EthernetPort port;
    private IVLANSet vlans;
    private COHSL hsl;

    public EthernetPortModel(final EthernetPort newPort, final VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.ETHERNETPORT, newPort, newNetworkElement);
        port = newPort;
        vlans = metaLightNE.getVLANSet();
        // Only ports whose aid has the HSL prefix have an HSL; its first index selects which one,
        // and hsl stays null for all other ports.
        if (((CEthAid) getAid()).isPrefixHSL()) 
        {
            hsl = (COHSL) metaLightNE.getHSL(getAid().getIndexes()[0]);
            hsl.addAgentChangeListener(this);
        }
        // Every entity registered here must be unregistered in destroy(), otherwise the model
        // keeps receiving change events after it is discarded.
        port.addAgentChangeListener(this);
        port.getOamEfm().addAgentChangeListener(this);
        metaLightNE.getVLANSet().addAgentChangeListener(this);
        metaLightNE.getSTP().addAgentChangeListener(this);
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TreeLabelFormat"));           
    }

    @Override
    protected void destroy() {
        super.destroy();
        // hsl is null for non-HSL ports, so it is removed only when it was registered in the
        // constructor.
        if(hsl != null)
            hsl.removeAgentChangeListener(this);
        if (port != null) 
        {
            port.removeAgentChangeListener(this);
            port.getOamEfm().removeAgentChangeListener(this);
        }
        if(metaLightNE!= null && metaLightNE.getVLANSet() !=null)
            metaLightNE.getVLANSet().removeAgentChangeListener(this);
        if(metaLightNE!= null && metaLightNE.getSTP() !=null)
            metaLightNE.getSTP().removeAgentChangeListener(this);
    }

    /**
     * Is the master partner's CO accesible?
     *
     * @return true if the master partner's CO is accesible
     */
    public boolean isCOAccessible() {
        // A missing CO counts as not accessible rather than raising an error.
        return (metaLightNE.getPair().getCO() != null)
                ? metaLightNE.getPair().getCO().getConnectionStatus()
                == NEConnectionStatus.LOGGED_IN
                : false;
    }

    /**
     * Is the enetity optioned as CO?
     *
     * @return if the entity is a CO
     */
    public boolean isEntityInCO() {
        return (metaLightNE instanceof COMetaLightNE);
    }

    @Override
    public void doRefreshFromNE() {
        // Only the port and the VLAN set are refreshed; the STP, OAM EFM and HSL listeners rely on
        // their own entities being refreshed elsewhere.
        port.refresh();
        vlans.refresh();
    }

    /**
     * Refresh the Ethernet port from NE
     */
    public void refreshPort() {
        port.refresh();
    }

    /**
     * Is port enabled?
     *
     * @return true if port enabled
     */
    public boolean isEnabled() {
        return port.isEnabled();
    }

    /**
     * Return Ethernet port mode
     *
     * @return returned Ethernet port mode
     */
    public EthMode getMode() {
        return (EthMode) port.getMode();
    }

    /**
     * Return actual Ethernet port mode
     *
     * @return returned Ethernet port mode
     */
    public EthMode getAutoMode() {
        return (EthMode) port.getAutoMode();
    }

    /**
     * Return MDI type of port
     *
     * @return returned MDI
     */
    public MDIType getMDI() {
        return (MDIType) port.getMDI();
    }

    /**
     * Return actual MDI type of port
     *
     * @return returned MDI
     */
    public MDIType getAutoMDI() {
        return (MDIType) port.getAutoMDI();
    }

    /**
     * Return Is Ethernet port learning
     *
     * @return Is learning enabled
     */
    public BoolYN getLearning() {
        return port.getLearning();
    }

    /**
     * Return Ethernet port is the port is GPI port
     *
     * @return Is GPI port
     */
    public BoolYN getGpi() {
        return port.getGpi();
    }

    /**
     * Return Is Ethernet port flow control enabled
     *
     * @return Is flow control enabled
     */
    public BoolYN getFlowControl() {
        return port.getFlowControl();
    }

    /**
     * Return Is LLCF enabled
     *
     * @return Is LLCF enabled
     */
    public BoolYN getLLCF() {
        return port.getLLCF();
    }

    /**
     * Return Is Ethernet port Auto flow control enabled
     *
     * @return Is auto flow control enabled
     */
    public BoolYN getAutoFlowControl() {
        return port.getAutoFlowControl();
    }

    /**
     * Return Packet scheduler type of port
     *
     * @return packet schedutype
     */
    public SchedulerType getSchedule() {
        return (SchedulerType) port.getSchedule();
    }

    /**
     * return port QOS
     *
     * @return port QOS
     */
    public QoSType getQos() {
        return (QoSType) port.getQos();
    }

    /**
     * Return port maintenance state
     *
     * @return port maintenance state
     */
    public Boolean isMaintenance() {
        return port.getMaintenance();
    }

    /**
     * Return Port VLAN id
     *
     * @return PVID
     */
    public String getPVID() {
        // Returns null when the port has no PVID, so callers must handle a missing value.
        IVLAN vlan = metaLightNE.getVLANSet().getPVID((CEthAid) port.getAid());
        if (vlan != null) {
            return vlan.getVID().toString();
        }
        return null;
    }

    /**
     * Return port priority
     *
     * @return port priority
     */
    public EthPriority getPriority() {
        return (EthPriority) port.getPriority();
    }

    /**
     * Return port in limit size
     *
     * @return port in limit size
     */
    public Integer getInLimitSize() {
        return port.getInLimitSize();
    }

    /**
     * Return port in limit type
     *
     * @return port in limit type
     */
    public EthInLimitType getInLimitType() {
        return (EthInLimitType) port.getInLimitType();
    }

    /**
     * Return port limit out size
     *
     * @return port limit out size
     */
    public Integer getOutLimitSize() {
        return port.getOutLimitSize();
    }

    /**
     * Return low bandwidth size
     *
     * @return low bandwidth size
     */
    public Integer getLowBwSize() {
        return port.getLowBwSize();
    }

    /**
     * Is HSL aid
     *
     * @return true is HSL aid
     */
    public boolean isHslAid() {
        return port.getAid().getPrefix().equals(AIDPrefix.HSL);
    }

    /**
     * Return port status
     *
     * @return port status
     */
    @SuppressWarnings("static-access")
	public EthernetPortStatus getStatus()
    {
        return EthernetPortStatus.getEthernetPortStatus((CEthAid) port.getAid(), metaLightNE);
    }

    /**
     * Return port included in LAG
     *
     * @return LAG included into
     */
    public CEthAid getLAG() {
        return (CEthAid) port.getLAG();
    }

    /**
     * Is the VID included in the logic management VID list
     *
     * @param vid
     *
     * @return true if the VID included in the logic management VID list
     */
    public boolean isMGMTVLAN(Integer vid) {
        // getVLAN is dereferenced directly, so vid must name a VLAN that exists in the set.
        return metaLightNE.getVLANSet().getVLAN(vid).getType() == VLANType.MGMT;
    }

    /**
     * Return relevant VLAN ids for the Ethernet port
     *
     * @return array of VLAN IDs
     */
    public Integer[] getVLANIDs() {
        // The returned order is PVID first, then the management VLAN, then the remaining VIDs in
        // ascending order; a disabled port yields an empty array.
        if (port.isEnabled()) {
            IVLAN[] vlans = metaLightNE.getVLANSet().getVLANs((CEthAid) port.getAid());
            IVLAN pvid = metaLightNE.getVLANSet().getPVID((CEthAid) port.getAid());
            IVLAN mgmt = null;
            // Scanning from the end means that if several MGMT VLANs exist, the last one in the
            // array is taken.
            for (int i = vlans.length; i-- > 0;) {
                if (vlans[i].getType() == VLANType.MGMT) {
                    mgmt = vlans[i];
                    break;
                }
            }
            // The size leaves out the PVID and the management VLAN, counting a VLAN that is both
            // only once. Example: 5 VLANs, with a PVID and a different MGMT VLAN, give 3 simple
            // VLANs.
            Integer[] simpleVlans = new Integer[vlans.length
                    - (pvid != null ? 1 : 0)
                    - (mgmt != null && mgmt != pvid ? 1 : 0)];
            int index = 0;
            for (int i = vlans.length; i-- > 0;) {
                if (vlans[i] != pvid && vlans[i] != mgmt) {
                    simpleVlans[index++] = vlans[i].getVID();
                }
            }
            Arrays.sort(simpleVlans);
            // ret holds every VLAN, so its slots equal the two special entries plus simpleVlans;
            // each slot not filled by a special entry takes the next sorted simple VID.
            Integer[] ret = new Integer[vlans.length];
            index = 0;
            for (int i = 0; i < ret.length; i++) {
                if (i == 0) {
                    if (pvid != null && pvid != mgmt) {
                        ret[i] = pvid.getVID();
                    } else if (mgmt != null) {
                        ret[i] = mgmt.getVID();
                    }
                }
                // The management VLAN goes second only when a separate PVID already occupies the
                // first slot.
                if (i == 1 && pvid != null && pvid != mgmt && mgmt != null) {
                    ret[i] = mgmt.getVID();
                }
                if (ret[i] == null) {
                    ret[i] = simpleVlans[index++];
                }
            }
            return ret;
        } else {
            return new Integer[0];
        }
    }

    @Override
    public Object[] getTreeLabelArgs() {
        // COLAN ports show a localized fixed label instead of their aid.
        if( port.getAid().getPrefix()== AIDPrefix.COLAN)
            return new Object[]{GlobalResources.getLocalString("EthernetPortModel.EthColanPortTreeLabel")};
        else
            return new Object[]{port.getAid()};
    }

    @Override
    public Object[] getTitleLabelArgs() {
        if( port.getAid().getPrefix()== AIDPrefix.COLAN)
        {
            return new Object[]{GlobalResources.getLocalString("EthernetPortModel.EthColanPortTreeLabel"),
                metaLightNE.getActiveSDU().getAid(),
                metaLightNE.getSystemParams().getNodeConfig(),
                metaLightNE.getTID()};
        }
        else if(port.needSFP() )
        {
            return new Object[]{getAid(), 
                (port.getSFP().getAid())};
        } else {
        return new Object[]{getAid(),
            metaLightNE.getActiveSDU().getAid(),
            metaLightNE.getSystemParams().getNodeConfig(),
            metaLightNE.getTID()};
        }
    }

    /**
     * Return peer AID
     *
     * @return peer AID
     */
    public CAid getPeerAID() {
        // Returns the model's own aid, not a separate peer value, whenever the peer is accessible.
        return isPeerAccessible() ? aid : null;
    }

    public void init() {
        port.init();
    }

    /**
     * Return Bridge vlan Mode
     *
     * @return bridge VLAN mode
     */
    public VlanMode getVlanMode() {
        return metaLightNE.getBridge().getVlanMode();
    }

    /**
     * Is Preset Enable
     *
     * @return true is Is Preset Enable
     */
    public boolean isPresetEnabled() {
        // A preset value that is not set counts as disabled.
        if(getMetaLightNE().getSystemParams().getPreset()!= null)
            return getMetaLightNE().getSystemParams().getPreset().booleanValue();
        else
            return false;
    }

    /**
     * Return connection Status
     *
     * @return ConnStatus
     */
    public ConnStatus getConnectionStatus() {
        // A CO reads its own Ethernet connection; any other element reads it through its pair's
        // CO, and only while the peer is accessible.
        if (metaLightNE instanceof COMetaLightNE) {
            return (ConnStatus) ((COMetaLightNE) metaLightNE).getEthernetConnection().
                    getStatus();
        } else if (isPeerAccessible()) {
            return (ConnStatus) metaLightNE.getPair().getCO().getEthernetConnection().
                    getStatus();
        } else {
            return null;
        }
    }

    /**
     * Return Ethernet port
     *
     * @return Ethernet port
     */
    public EthernetPort getEthernetPort() {
        return port;
    }

    /**
     * Return actual stp staet
     *
     * @return stp state
     */
    @SuppressWarnings("static-access")
	public StpPortState getStpPortState() {
        // Returns null for a disabled port, and also when STP instance 0 has no entry for this
        // port.
        if (!port.isEnabled()) {
            return null;
        } else {
            // With STP disabled, the port always forwards.
            if (!getMetaLightNE().getSTP().getEnabled().booleanValue()) {
                return StpPortState.ALWAYSFORWARDING;
            } else {
                if (getMetaLightNE().getSTP().getSTPInstances()[0] != null
                        && getMetaLightNE().getSTP().getSTPInstances()[0].getSTPInstancePortsMap() != null
                        && getMetaLightNE().getSTP().getSTPInstances()[0].getSTPInstancePortsMap().
                        get(port.getAid()) != null) {
                    if (((STPInstancePort) getMetaLightNE().getSTP().getSTPInstances()[0].
                            getSTPInstancePortsMap().get(port.getAid())).
                            getActualState() == null) {
                        return StpPortState.ALWAYSFORWARDING;
                    } else {
                        return (StpPortState) ((STPInstancePort) getMetaLightNE().getSTP().getSTPInstances()[0].
                                getSTPInstancePortsMap().get(port.getAid())).
                                getActualState();
                    }
                }
                
                return null;
            }
        }
    }

    /**
     * Return Ethernet port MAC
     *
     * @return MAC of Ethernet port
     */
    public String getMac() {
        return port.getMac();
    }

    /**
     * Is port part of the COLAN
     *
     * @return part of the COLAN
     */
    public boolean isColan() {
        return port.getAid().getPrefix().equals(AIDPrefix.COLAN);
    }

    /**
     * Is Optional O.A.M. Efm enabled
     *
     * @return true if Optional O.A.M. Efm enabled
     */
    public boolean isOamEfmEnabled() {
        // OAM EFM is reported as enabled only while the port itself is enabled.
        return isEnabled() && port.getOamEfmEnabled().booleanValue();
    }

    /**
     * Return O.A.M. Efm mode
     *
     * @return O.A.M. Efm mode
     */
    public OamEfmMode getOamEfmMode() {
        return (OamEfmMode) port.getOamEfm().getEfmMode();
    }

    /**
     * Is O.A.M. Efm mode active
     *
     * @return true if O.A.M. Efm mode active
     */
    public boolean isOamEfmActive() {
        // A mode that is not set counts as not active.
        return (port.getOamEfm().getEfmMode() != null) ?
                port.getOamEfm().getEfmMode().equals(OamEfmMode.ACTIVE) : false;
    }

    /**
     * O.A.M. Efm timeout
     *
     * @return O. A. M. Efm timeout
     */
    public Integer getOamEfmTimeout() {
        return port.getOamEfm().getTimeOut();
    }

    /**
     * Ethernet rand om early drop parameter
     *
     * @return Ethernet random early drop parameter
     */
    public BoolYN getRandomEarlyDrop() {
        return port.getRandomEarlyDrop();
    }

    /**
     * Is supports O.A.M. Efm loopback operation
     *
     * @return true if supports O.A.M. Efm loopback operation
     */
    public boolean isOamEfmLoopbackEnabled() {
        return isOamEfmEnabled() && port.getOamEfm().isOamEfmLoopbackEnabled();
    }

    /**
     * Perform O.A.M. Efm loopback operation on the port
     */
    public void performOamEfmLoopback() {
        // On a disabled port the request is silently ignored.
        if (port.isEnabled()) {
            port.getOamEfm().performOamEfmLoopback();
        }
    }

    /**
     * O.A.M. Efm loopback operation status
     *
     * @return true if O.A.M. Efm loopback operation activated
     */
    public boolean isOamEfmLoopbackActivated() {
        return isEnabled() && port.getOamEfm().isOamEfmLoopbackActivated();
    }

    /**
     * O.A.M. Efm loopback operate status
     *
     * @return O.A.M. Efm loopback operate status if port enabled,
     * otherwise null
     */
    public OamEfmOperateStatus getOamEfmOperateStatus() {
        if (port.isEnabled()) {
            return (OamEfmOperateStatus) port.getOamEfm().getOperateStatus();
        } else {
            return null;
        }
    }

    /**
     * O.A.M. Efm loopback status
     *
     * @return O.A.M. Efm loopback status if port enabled,
     * otherwise null
     */
    public LpbkStatus getOamEfmLoopbackStatus() {
        if (port.isEnabled()) {
            return (LpbkStatus) port.getOamEfm().getLoopbackStatus();
        } else {
            return null;
        }
    }
}
