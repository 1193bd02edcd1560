/*
 * Dialog model that adds an SNMP trap destination with community, version, enable flag and port.
 * setParameters records all five values, and performEdit sends them as text, except the port, in
 * one updateTrapDestination call. The SNMP object comes from the view's node in initFromView, or
 * from a group-operation element in initAndPerformEdit, which then applies immediately.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.metalight.ISNMP;
import com.actelis.mlenum.BoolYN;
import com.actelis.util.IPAddress;
import com.actelis.utils.groupOperations.IMetaLightNE;
import com.actelis.utils.groupOperations.IMultiDialogModel;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.mlenum.SNMPVer;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;

public class AddSNMPTrapDialogModel extends DialogModel implements IMultiDialogModel {

    private transient ISNMP snmp;
    private transient IPAddress destination;
    private transient String community;
    private transient SNMPVer snmpVersion;
    private transient BoolYN enable;
    /**
     * Stays null until setParameters supplies a value, and is passed on unchanged.
     */
    private transient Integer port = null;

    public AddSNMPTrapDialogModel() {
    }

    public void setParameters(IPAddress newDestination, String newComuunity, SNMPVer newSnmpVersion, BoolYN shouldEnabled, Integer newPort) {
        this.destination = newDestination;
        this.community = newComuunity;
        this.snmpVersion = newSnmpVersion;
        this.enable = shouldEnabled;
        this.port = newPort;
    }

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        this.snmp = ne.getSNMP();
    }

    public Integer getDeafultPort() {
        // 162 is the standard SNMP trap port.
        return Integer.valueOf("162");
    }

    public boolean exists(IPAddress dest) {
        // Checks the current node's SNMP rather than the cached one; a non-null destination means
        // it already exists.
        return ne.getSNMP().getTrapDestination(dest) != null;
    }

    @Override
    public boolean performEdit() {
        // Destination, version and enable flag are sent through toString, so any of them left null
        // throws NullPointerException here.
        this.snmp.updateTrapDestination(
                this.destination.toString(),
                this.community,
                this.snmpVersion.toString(),
                this.enable.toString(),
                this.port);
        return true;
    }

    @Override
    public Object[] getTitleParams() {
        return new Object[]{this.ne.getSystemParams().getNodeConfig(), this.ne.getTID()};
    }

    @Override
    public void initAndPerformEdit(IMetaLightNE metaLightNE) {
        // ne changes only for a concrete MetaLightNE, but the SNMP object always comes from the
        // passed element.
        if (metaLightNE instanceof MetaLightNE) {
            this.ne = (MetaLightNE) metaLightNE;
        }
        this.snmp = metaLightNE.getISNMP();
        performEdit();
    }

    public void initAndPerformEditIMetalighNE(IMetaLightNE metaLightNE) {
    }

    public void delete(IMetaLightNE newMetaLightNE) {
    }
}
