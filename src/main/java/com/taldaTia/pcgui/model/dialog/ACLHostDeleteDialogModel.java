/*
 * Dialog model that deletes one ACL host, the first entity selected in the ACL view, from this
 * node and optionally from its paired peer. setDeleteFromPeer is guarded by canDeleteFromPeer, and
 * canBeSkipped uses the same check. performEdit deletes locally first, then on the peer if asked,
 * gathering every TL1 error or timeout and throwing them together in one OperationFailedException.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.tl1.TL1ErrorException;
import com.taldaTia.metalight.ACLHost;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.mlenum.NodeConfig;
import com.taldaTia.pcgui.OperationFailedException;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.config.ACLView;
import com.taldaTia.tl1.TimeoutException;
import com.taldaTia.util.InternalSoftwareException;

import java.util.LinkedList;

public class ACLHostDeleteDialogModel extends DialogModel {

    private String ip;
    private boolean peerDelete = false;

    public ACLHostDeleteDialogModel() {
    }

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        // Only the first selected entity is used; an empty selection would throw
        // ArrayIndexOutOfBoundsException here.
        this.ip = ((ACLHost) ((ACLView) view).getSelctedEntities()[0]).getIP();
    }

    public String getIp() {
        return ip;
    }

    public boolean isACLEnabled() {
        return ne.getACL().isEnabled();
    }

    public NodeConfig getPeerNodeConfig() {
        // The peer has the opposite role: a CO node yields RT, and any other node yields CO.
        return (isCO() ? NodeConfig.RT : NodeConfig.CO);
    }

    public String getPeerTID() {
        // Returns an empty string when the peer is not editable, so the peer is not fetched in
        // that case.
        return (isPeerEditable() ? ne.getPair().getPeer(ne).getTID() : "");
    }

    @Override
    public Object[] getTitleParams() {
        return new Object[]{this.ip, this.ne.getISystemParams().getNodeConfig(), this.ne.getTID()};
    }

    public NodeConfig getPeerConfig() {
        return (NodeConfig) ne.getPair().getPeer(ne).getISystemParams().getNodeConfig();
    }

    public boolean canDeleteFromPeer() {
        // Peer deletion is allowed only if the peer is adminable, lists this IP, and either has
        // its ACL disabled or holds more than one host. For example, an enabled peer ACL whose
        // only host is this IP gives false.
        return isPeerAdminable() && ne.getPair().getPeer(ne).getIACL().getACLHost(this.ip) != null && (!ne.getPair().getPeer(ne).getIACL().isEnabled() || (ne.getPair().getPeer(ne).getIACL().getACLHosts().length > 1 && ne.getPair().getPeer(ne).getIACL().isEnabled()));
    }

    public void setDeleteFromPeer(boolean peerDelete) {
        // Refuses to request a peer delete that canDeleteFromPeer would not allow; clearing the
        // flag is always accepted.
        if (peerDelete && !canDeleteFromPeer()) {
            throw new InternalSoftwareException("setDeleteFromPeer(true) called while not logged into peer or peer is not available");
        }
        this.peerDelete = peerDelete;
    }

    @Override
    public boolean performEdit() {
        // Cleared only by a local timeout, which skips the peer step; a local TL1 error still lets
        // the peer delete run.
        boolean continueEdit = true;
        // Created on the first failure, so null afterwards means every step succeeded.
        LinkedList excList = null;
        try {
            ne.getACL().deleteACLHost(this.ip);
        } catch (TL1ErrorException exc) {
            if (excList == null) {
                excList = new LinkedList();
            }
            excList.addLast(exc);
        } catch (TimeoutException exc) {
            if (excList == null) {
                excList = new LinkedList();
            }
            excList.addLast(exc);
            continueEdit = false;
        }
        if (continueEdit && peerDelete) {
            try {
                ((MetaLightNE) ne.getPair().getPeer(ne)).getACL().deleteACLHost(this.ip);
            } catch (TL1ErrorException | TimeoutException exc) {
                if (excList == null) {
                    excList = new LinkedList();
                }
                excList.addLast(exc);
            }
        }
        // Failures are reported only after both attempts; for example, a local TL1 error followed
        // by a successful peer delete throws with one entry.
        if (excList != null) {
            throw new OperationFailedException(excList, "Failed adding host");
        }
        return true;
    }

    @Override
    public boolean canBeSkipped() {
        // The dialog may be skipped exactly when deleting from the peer cannot be offered.
        return !canDeleteFromPeer();
    }
}
