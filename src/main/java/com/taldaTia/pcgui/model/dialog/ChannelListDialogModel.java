/*
 * Backs a dialog that lists the user channels of an element in an EntityTableData table and lets
 * the operator log individual channels out.
 */
package com.taldaTia.pcgui.model.dialog;

import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;

public class ChannelListDialogModel extends DialogModel {

    public static final String UID = "UID";
    public static final String CID = "CID";

    EntityTableData tableData;

    public void initFromView(ConfigView view) {
        super.initFromView(view);

        // The table holds the channel details read at open time; it changes only through
        // performRefresh or updateChannelDetails.
        tableData = new EntityTableData(ne.getUserDB().getAllChannelDetails());
    }

    public EntityTableData getEntityTableData() {
        return tableData;
    }

    public boolean performEdit() {
        return true;
    }

    /**
     * Refreshes the user database before reloading the rows, whereas updateChannelDetails reloads
     * only what the database already holds.
     */
    public void performRefresh() {
        ne.getUserDB().refresh();
        tableData.setEntities(ne.getUserDB().getAllChannelDetails());
    }

    public void updateChannelDetails() {
        tableData.setEntities(ne.getUserDB().getAllChannelDetails());
    }

    /**
     * Passes the request straight to the user database; the table is not reloaded here.
     */
    public void logout(String cid, String uid, boolean overrideMLP) {
        ne.getUserDB().logoutChannel(cid, uid, overrideMLP);
    }

    public Object[] getTitleParams() {
        return new Object[]{ne.getSystemParams().getNodeConfig(),
            ne.getTID()};
    }
}
