package com.taldaTia.pcgui.model.dialog;

import com.taldaTia.metalight.Bridge;
import com.taldaTia.mlenum.PingStatus;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;

/**
 * This class is the model for Ping dialog
 * 
 *
 */
public class PingDialogModel extends DialogModel {
    private Bridge.Ping ping;

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        // Registers this model as a listener on the NE ping; dispose must remove it, or the ping
        // keeps a reference to a closed dialog.
        ping = ((Bridge.Ping)(ne.getBridge().getPing()));
        ping.addAgentChangeListener(this);
    }
    
    /**
     * Impl of perform edit empty impl 
     */
    @Override
    public boolean performEdit() {
        return true;
    }
    /**
     * Gives the Node configuration and TID
     */
    @Override
    public Object[] getTitleParams() {
        return new Object[] {
            ne.getSystemParams().getNodeConfig(),
            ne.getTID()
        };
    }
    
    /**
     * cancels ping
     */
    public void cancel() {
        ping.cancel();
    }
    /**
     * returns the Current Status
     * @return the ping status
     */
    public PingStatus getStatus() {
        return ping.getStatus();
    }
    /**
     * Get Address
     * @return the address as String
     */
    public String getAddress() {
        return ping.getAddress();
    }
    /**
     * To get Ping size attribute
     * @return the Size
     */
    public Integer getSize() {
        return ping.getSize();
    }
    /**
     * To get the Time attribute
     * @return  the Time
     */
    public Integer getTime() {
        return ping.getTime();
    }
    /**
     * Update Agent calls the updateAgent method in ping
     */
    public void updateAgent() {
        ping.updateAgent();
    }
    /** sets the address to given addres
     * @param addr to set
     */
    public void setAddress(String addr) {
        ping.setAddress(addr);
    }
    /**
     * Sets the count to count
     * @param count the count to set
     */
    public void setCount(Integer count) {
        ping.setCount(count);
    }
    /**
     * stops listening to ping changes at dispose
     */
    @Override
    public void dispose() {
        // Undoes the listener registration made in initFromView.
        ping.removeAgentChangeListener(this);
    }
    /**
     * 
     * @return ne.getCPECount () the cpe count
     */
    public int getCPEPortCount () {
        return ping.getMetaLightNE().getCPECount();
    }
    
}
