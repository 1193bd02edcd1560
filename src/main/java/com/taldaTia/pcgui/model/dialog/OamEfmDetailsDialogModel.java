/*
 * Shows OAM EFM details for the first selected Ethernet port. initFromView keeps the port's OAM
 * EFM object and registers this model as its agent-change listener, and dispose removes that
 * registration. The getters read loopback and operate status, peer capabilities, MAC, PDU size,
 * mode, UID, vendor and version from the kept object. performRefresh asks the port to refresh its
 * OAM EFM data.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.metalight.IOamEfm;
import com.actelis.mlenum.BoolYN;
import com.taldaTia.metalight.EthernetPort;
import com.taldaTia.mlenum.LpbkStatus;
import com.taldaTia.mlenum.OamEfmMode;
import com.taldaTia.mlenum.OamEfmOperateStatus;
import com.taldaTia.pcgui.model.MultipleEntitiesDialogModel;
import com.taldaTia.pcgui.view.ConfigView;

public final class OamEfmDetailsDialogModel extends MultipleEntitiesDialogModel {

    /**
     * Being transient, this field is left out of serialization and stays null after
     * deserialization until initFromView runs again.
     */
    private transient IOamEfm oamEfm;

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        oamEfm = getEntity().getOamEfm();
        // dispose must be called to remove this listener registration.
        getEntity().getOamEfm().addAgentChangeListener(this);
    }
    @Override
    public Object[] getTitleParams() {
        // Only the first selected port is used, here and in getEntity.
        return new Object[]{((EthernetPort)entities[0]).getAid()};
    }

    @Override
    public void performRefresh() {
        getEntity().refreshOamEfm();
    }

    @Override
    public void dispose() {
        getEntity().getOamEfm().removeAgentChangeListener(this);
    }

    public BoolYN getOamEfmEnabled() {
        return oamEfm.getEnabled();
    }

    public LpbkStatus getLoopbackStatus() {
        // The cast assumes the object returns an LpbkStatus; any other type throws a
        // ClassCastException, as with the casts in getOperateStatus and getPeerMode.
        return (LpbkStatus) oamEfm.getLoopbackStatus();
    }

    public OamEfmOperateStatus getOperateStatus() {
        return (OamEfmOperateStatus) oamEfm.getOperateStatus();
    }

    public BoolYN getPeerCapabilityEvent() {
        return oamEfm.getPeerCapabilityEvent();
    }

    public BoolYN getPeerCapabilityLoopback() {
        return oamEfm.getPeerCapabilityLoopback();
    }

    public BoolYN getPeerCapabilityUni() {
        return oamEfm.getPeerCapabilityUni();
    }

    public BoolYN getPeerCapabilityVar() {
        return oamEfm.getPeerCapabilityVar();
    }

    public String getPeerMac() {
        return oamEfm.getPeerMac();
    }

    public Integer getPeerMaxPdu() {
        return oamEfm.getPeerMaxPdu();
    }

    public OamEfmMode getPeerMode() {
        return (OamEfmMode) oamEfm.getPeerMode();
    }

    public String getPeerUid() {
        return oamEfm.getPeerUid();
    }

    public String getPeerVendor() {
        return oamEfm.getPeerVendor();
    }

    public Integer getPeerVersion() {
        return oamEfm.getPeerVersion();
    }

    private EthernetPort getEntity() {
        return (EthernetPort)entities[0];
    }
}
