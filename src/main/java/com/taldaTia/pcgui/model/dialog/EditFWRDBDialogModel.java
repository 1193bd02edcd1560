/*
 * Changes the port of one forwarding-database entry. initFromView takes the NE's forward DB and
 * the entry selected in a BridgeView, setPort stores a new port, and performEdit writes the
 * entry's MAC address with that port. getPort reports the entry's current port, not the stored
 * one.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.mlenum.CAid;
import com.actelis.util.MACAddress;
import com.taldaTia.metalight.ForwardDB;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.config.BridgeView;

public class EditFWRDBDialogModel extends DialogModel
{
    

    private ForwardDB.ForwardEntry entry;

    private ForwardDB db;
    
    private CAid port;


    @Override
    public void initFromView(ConfigView view)
    {
        super.initFromView(view);
        db = ne.getForwardDB();
        this.entry = ((BridgeView)view).getSelectedEntry();
    }

    public MACAddress getMACAddress()
    {
        return entry.getMACAddress();
    }
    
    public CAid getPort()
    {
        return entry.getPort();
    }
    
    public void setPort(CAid port)
    {
        this.port = port;
    }

    /**
     * If setPort was never called, null is passed as the port; always returns true.
     */
    public boolean performEdit()
    {
        db.updateForwardEntry(entry.getMACAddress(), port);
        return true;
    }
 
    @Override
    public Object[] getTitleParams()
    {
        return new Object[]{ne.getSystemParams().getNodeConfig(),ne.getTID()};
    }
}
