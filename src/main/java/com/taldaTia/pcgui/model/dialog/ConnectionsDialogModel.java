/*
 * Edits one or more connections together through a ConnectionsGroup built over the selected
 * entities. It tells ATM connections on a T3 port from Ethernet connections by looking at the
 * first entity only. For ATM it shows a bandwidth only when all selected connections share it,
 * while Ethernet uses the first connection. Setters pass the values to the group, and performEdit
 * applies them with one update.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.mlenum.AIDType;
import com.taldaTia.metalight.Connection;
import com.taldaTia.metalight.ConnectionsGroup;
import com.taldaTia.metalight.T3Port;
import com.taldaTia.mlenum.ConnPriority;
import com.taldaTia.mlenum.DS3Type;
import com.taldaTia.mlenum.EQPTAid;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.model.MultipleEntitiesDialogModel;
import com.taldaTia.pcgui.view.ConfigView;

public class ConnectionsDialogModel extends MultipleEntitiesDialogModel {
    /**
     * Group over the selected entities; it collects the changes until performEdit.
     */
    ConnectionsGroup handler;

    @Override
    public void initFromView(ConfigView cv) {
        super.initFromView(cv);

        handler = new ConnectionsGroup(ne);
        handler.setEntities(entities);
    }

    /**
     * Requires the system DS3 type to be ATM and the first entity to resolve to a T3Port.
     */
    public boolean isATMConnection() {
        return (ne.getSystemParams().getDS3Type() == DS3Type.ATM) && (ne.getEntity(entities[0].getAid()) instanceof T3Port);
    }

    public boolean isEthConnection() {
        return (entities[0].getAid().getAIDType() == AIDType.ETH);
    }

    /**
     * For ATM, bandwidths of 10, 10 and 20 give null, so the field shows as mixed, while 10, 10
     * and 10 give 10. Any other connection type gives null.
     */
    public Integer getRequierdBandwidth() {
        Integer ret = null;

        if (isATMConnection()) {
            for (int i = 0; i < entities.length; i++) {
                Connection conn = (Connection) entities[i];
                Integer bwreq = conn.getBWRequired();

                if (ret == null) {
                    ret = bwreq;
                } else if (!ret.equals(bwreq)) {
                    ret = null;
                    break;
                }
            }
        } else if (isEthConnection()) {
            Connection conn = (Connection) entities[0];
            ret = conn.getBWRequired();
        }

        return ret;
    }

    public void setPriority(ConnPriority p) {
        handler.setPriority(p);
    }

    /**
     * For a connection that is neither ATM nor Ethernet, the value is ignored.
     */
    public void setRequiredBandwidth(Integer bwreq) {
        if (isATMConnection()) {
            handler.setRequiredBW(bwreq);
        } else if (isEthConnection()) {
            handler.setRequiredBWEthernet(bwreq);
        }
    }

    @Override
    public boolean performEdit() {
        handler.update();

        return true;
    }

    @Override
    public void setEnabled(Boolean b) {
        handler.setEnabled(b);
        enabled = b;
    }

    @Override
    public Object[] getTitleParams() {
        // An Ethernet connection is titled by its CPE unit, built from the first index of the
        // first entity's AID.
        if (isEthConnection()) {
            return new Object[]{GlobalResources.getLocalString("CPEUnit"),
                        EQPTAid.CPE(entities[0].getAid().getIndexes()[0])};
        }
        return super.getTitleParams();
    }

    public Connection getEthConnection() {
        return (Connection) entities[0];
    }
}
