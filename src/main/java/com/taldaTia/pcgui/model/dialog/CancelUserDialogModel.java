/*
 * Models the dialog that logs a selected user out of a network element, where the logout may go
 * through the peer element of its pair. initFromView records the peer element and the UID picked
 * in the user list. The UID getters compare that UID with the sessions held on the attached and
 * peer elements, to find out whether the operator is cancelling their own session. performEdit
 * uses those checks to choose between dropping the own connection, dropping the peer connection,
 * or sending a plain logout through the user database. TL1 and timeout errors from that logout are
 * gathered into one OperationFailedException.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.tl1.TL1ErrorException;
import com.actelis.utils.groupOperations.IMetaLightNE;
import com.taldaTia.mlenum.NodeConfig;
import com.taldaTia.pcgui.OperationFailedException;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.config.UserListView;
import com.taldaTia.tl1.TimeoutException;
import com.taldaTia.util.InternalSoftwareException;

import java.util.LinkedList;

public class CancelUserDialogModel extends DialogModel {

    /**
     * Peer of ne within its pair, resolved once in initFromView.
     */
    private IMetaLightNE peer;
    /**
     * UID of the user selected in the list view; this is the user to be logged out.
     */
    private String userID;
    // true when the cancellation is to be performed from the peer NE
    private boolean peerCancel = false;

    @Override
    public void initFromView(ConfigView cv) {
        super.initFromView(cv);

        peer = ne.getPair().getPeer(ne);
        // The view must be a UserListView that has a selected user.
        userID = ((UserListView) cv).getSelectedUser().getUID();
    }

    public String getUID() {
        return userID;
    }

    public boolean isAttached() {
        return ne.isAttached();
    }

    /**
     * Returns ne's own session UID when ne is attached; otherwise the attached element's session
     * UID when the peer can be administered; otherwise null.
     */
    public String getMyAttachedUID() {
        if (ne.isAttached()) {
            return ne.getISession().getUID();
        } else if (canCancelFromPeer()) {
            return ne.getPair().getAttached().getISession().getUID();
        }
        return null;
    }

    /**
     * Returns null unless the peer can be administered, so a comparison must call equals on
     * getUID(), not on this result.
     */
    public String getMyPeerUID() {
        if (canCancelFromPeer()) {
            return ne.getPair().getPeer(ne).getISession().getUID();
        }

        return null;
    }

    public NodeConfig getMyPeerConfig() {
        return (NodeConfig) ne.getPair().getPeer(ne).getISystemParams().getNodeConfig();
    }

    public String getMyPeerTID() {
        return ne.getPair().getPeer(ne).getTID();
    }

    /**
     * Uses the pair's no-argument getPeer(), not the peer relative to ne that getMyPeerTID uses.
     */
    public String getPeerTID() {
        return ne.getPair().getPeer().getTID();
    }

    public NodeConfig getPeerConfig() {
        return (NodeConfig) ne.getPair().getPeer().getISystemParams().getNodeConfig();
    }

    public boolean canCancelFromPeer() {
        return isPeerAdminable();
    }

    public void setCancelFromPeer(boolean peerCancel) {
        // Only a true value is guarded, so cancelling from the peer can always be switched off.
        if (peerCancel && !canCancelFromPeer()) {
            throw new InternalSoftwareException("setCancelFromPeer(true) called while not logged into peer or peer is not available");
        }

        this.peerCancel = peerCancel;
    }

    public boolean performEdit() {
        boolean continueEdit = true;
        LinkedList excList = null;
        // Cancelling one's own session ends the connection, so no TL1 logout is sent. For example,
        // if ne is attached and the selected UID equals ne's session UID, the method returns
        // straight after the disconnect.
        if (disconnectMyselfSession()) {
            // disconnect connection manager just after cancel User at second card
            getMetaLightNE().getMetaLightPair().getNetworkElement().disconnectConnectionManager();
            return true;
        }

        // Unlike the own-session case, execution continues after the peer connection manager is
        // dropped.
        if (logoutMyselfFromPeer()) {
            // disconnect peer connection manager just after cancel User at second card,
            getMetaLightNE().getMetaLightPair().getNetworkElement().disconnectPeerConnectionManager();
        }
        // The logout is sent when ne is attached. When ne is detached, it is sent only if the
        // selected UID differs from the peer session UID, because that session was already dropped
        // above.
        if (isAttached() || !logoutMyselfFromPeer()) {
            try {
                ne.getUserDB().logoutUser(userID);
            } catch (TL1ErrorException exc) {
                // The list is created lazily, so a null list at the end means the logout
                // succeeded.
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
        }

        if (isAttached() && !logoutMyselfFromPeer()) {

        }

        // Both failure kinds are reported together under one message.
        if (excList != null) {
            throw new OperationFailedException(excList, "Failed to logout user");
        }

        return true;
    }

    /**
     * The step can be skipped when the peer cannot be administered, or when the operator is
     * cancelling their own session on the attached element.
     */
    public boolean canBeSkipped() {
        return !canCancelFromPeer() || cancelMyselfFromAttached();
    }

    public Object[] getTitleParams() {
        return new Object[]{ne.getISystemParams().getNodeConfig(),
            ne.getTID()};
    }

    private boolean cancelMyselfFromAttached() {

        return getMyAttachedUID().equals(getUID()) && isAttached();
    }

    private boolean disconnectMyselfSession() {
        // True when the selected UID is the operator's attached UID and either ne is attached or
        // the cancel goes through the peer.
        return getUID().equals(getMyAttachedUID()) && (isAttached() || peerCancel);
    }

    private boolean logoutMyselfFromPeer() {
        return getUID().equals(getMyPeerUID()) && (!isAttached() || peerCancel);
    }
}
