/*
 * Edits the NE's IP address, subnet mask, gateway and access-from-peer setting. The setters write
 * straight to the NE's communication object, and setIPAddr also notes whether the address really
 * changed. performEdit then pushes everything with updateAgent, choosing the flag from whether the
 * dialog is attached, the link is TCP and the IP changed.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.mlenum.BoolYN;
import com.actelis.util.GWAddress;
import com.actelis.util.IPAddress;

public class NetworkConfigDialogModel extends AbstractNetworkConfigDialogModel{
    /**
     * Set when a different address is stored and never cleared here, so later edits on the same
     * model still see it.
     */
    private boolean ipAddressChanged=false;

    /*
     * delete the ip and subnet mask
     */
    private boolean deleteIP=false;

    @Override
    public boolean isDeleteIP(){
        return deleteIP;
    }

    @Override
    public void setDeleteIP(boolean b){
        deleteIP=b;
    }

    @Override
    public boolean isTCPConnection(){
        return ne.getPair().isTCPConnection();
    }

    @Override
    public IPAddress getIPAddr(){
        return ne.getCommunication().getIPAddr();
    }

    @Override
    public boolean isConnectCraft(){
        return ne.getPair().isSerialConnection();
    }

    @Override
    public void setIPAddr(IPAddress addr){
        // Re-entering the same address leaves the change flag untouched; addr must not be null,
        // because equals is called on it.
        if(!addr.equals(getIPAddr())){
            ipAddressChanged=true;
            ne.getCommunication().setIPAddr(addr);
        }
    }

    @Override
    public IPAddress getSubnetMask(){
        return ne.getCommunication().getSubnetMask();
    }

    @Override
    public void setSubnetMask(IPAddress addr){
        ne.getCommunication().setSubnetMask(addr);
    }

    @Override
    public GWAddress getGatewayAddr(){
        return ne.getCommunication().getGatewayAddr();
    }

    @Override
    public void setGatewayAddr(GWAddress addr){
        ne.getCommunication().setGatewayAddr(addr);
    }

    public BoolYN getAccesFromPeer() {
        return ne.getCommunication().getAccessFromPeer();
    }

    public void setAccessFromPeer(BoolYN newVal) {
        ne.getCommunication().setAccessFromPeer(newVal);
    }


    @Override
    public boolean performEdit(){
        // updateAgent(false) is used only when the dialog is attached, the link is TCP and the IP
        // changed; every other case passes true, so a serial link with a new IP still passes true.
        if(!isAttached() || !isTCPConnection() || !ipAddressChanged){
            ne.getCommunication().updateAgent(true);
        }else{
            ne.getCommunication().updateAgent(false);
        }
        return true;
    }

    @Override
    public Object[] getTitleParams(){
        return new Object[]{ne.getSystemParams().getNodeConfig(),ne.getTID(),};
    }

}
