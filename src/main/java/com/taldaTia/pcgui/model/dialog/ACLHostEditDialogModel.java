/*
 * Reuses the add-host model to edit an existing ACL host chosen in the ACL view. It reads the
 * current IP and protocol states from the selected ACLHost and writes the pending flags either to
 * this node or to the paired peer.
 */
package com.taldaTia.pcgui.model.dialog;

import com.taldaTia.metalight.ACLHost;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.mlenum.NodeConfig;
import com.taldaTia.mlenum.Protocol;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.config.ACLView;

public class ACLHostEditDialogModel extends ACLHostAddDialogModel {

    protected ACLHost aclHost;

    public ACLHostEditDialogModel() {
    }

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        // Runs after super.initFromView, so the inherited cached ACL is already set when the
        // selected host is captured.
        this.aclHost = (ACLHost) ((ACLView) view).getSelctedEntities()[0];
    }

    @Override
    public Object[] getTitleParams() {
        return new Object[]{this.aclHost.getIP(), this.ne.getSystemParams().getNodeConfig(), this.ne.getTID()};
    }

    public String getIp() {
        return this.aclHost.getIP();
    }

    public boolean isProtoEnabled(Protocol proto) {
        return this.aclHost.isProtoEnabled(proto);
    }

    public NodeConfig getPeerConfig() {
        return (NodeConfig) ne.getPair().getPeer(ne).getISystemParams().getNodeConfig();
    }

    public String getPeerTID() {
        return ne.getPair().getPeer(ne).getTID();
    }

    public boolean isApplyToPeerAvailable() {
        ne.getPair().getPeer(ne);
        // Availability depends only on isPeerAdminable.
        return this.isPeerAdminable();
    }

    public void doUpdateACLHost() {
        // Writes through the node's ACL directly rather than the inherited cached one.
        this.ne.getACL().updateACLHost(this.ip, http, ssh, telnet, snmp);
    }

    /**
     * Casts the peer to MetaLightNE to reach getACL; a peer of another type would throw
     * ClassCastException.
     */
    public void doUpdateACLHostToPeer() {
        ((MetaLightNE) ne.getPair().getPeer(ne)).getACL().updateACLHost(this.ip, http, ssh, telnet, snmp);
    }

    @Override
    public MetaLightNE getMetaLightNE() {
        return ne;
    }
}
