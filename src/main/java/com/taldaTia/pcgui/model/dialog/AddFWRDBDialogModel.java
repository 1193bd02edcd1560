/*
 * Dialog model that adds a MAC-address-to-port entry to the node's forward database. initFromView
 * caches the database, the setters record the address and port, and performEdit writes them in one
 * updateForwardEntry call; contains supports a duplicate check first.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.mlenum.CAid;
import com.actelis.util.MACAddress;
import com.taldaTia.metalight.ForwardDB;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;

public class AddFWRDBDialogModel extends DialogModel {

    private ForwardDB db;
    private MACAddress address;
    private CAid port;

    public AddFWRDBDialogModel() {
    }

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        this.db = ne.getForwardDB();
    }

    public void setAddress(MACAddress address) {
        this.address = address;
    }

    public void setPort(CAid port) {
        this.port = port;
    }

    public boolean contains(MACAddress addr) {
        ForwardDB.ForwardEntry[] entries = this.db.getForwardEntries();
        // Walks the entries from the last index down to 0; an empty table returns false.
        for (int i = entries.length; i-- > 0;) {
            if (entries[i].getMACAddress().equals(addr)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean performEdit() {
        this.db.updateForwardEntry(address, port);
        return true;
    }

    @Override
    public Object[] getTitleParams() {
        return new Object[]{this.ne.getSystemParams().getNodeConfig(), this.ne.getTID()};
    }
}
