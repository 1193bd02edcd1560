/*
 * Base for dialog models that edit an IP address, subnet mask and gateway; subclasses supply the
 * accessors. The defaults mean no IP deletion, no craft connection and a TCP connection.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.util.GWAddress;
import com.actelis.util.IPAddress;
import com.taldaTia.pcgui.model.DialogModel;

public abstract class AbstractNetworkConfigDialogModel extends DialogModel {

    public abstract IPAddress getIPAddr();

    public abstract void setIPAddr(IPAddress newIPAddr);

    public abstract IPAddress getSubnetMask();

    public abstract void setSubnetMask(IPAddress newSubnet);

    public abstract GWAddress getGatewayAddr();

    public abstract void setGatewayAddr(GWAddress newgw);

    public boolean isDeleteIP() {
        return false;
    }

    /**
     * Ignores its argument, so isDeleteIP stays false unless a subclass overrides both.
     */
    public void setDeleteIP(boolean del) {
    }

    public boolean isConnectCraft() {
        return false;
    }

    public boolean isTCPConnection() {
        return true;
    }
}
