/*
 * Card for a pluggable SFP module at a slot and port, which maps onto an Ethernet port of the
 * element. refresh reads its state, and optionally its alarms, through TL1 on the worker thread,
 * then applies the result on the Swing thread and fires change events. An empty response marks the
 * module absent by disabling it and clearing its properties.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Response;
import com.actelis.version.SupportItem;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.RetrieveConditions;
import com.taldaTia.mlenum.EQPTAid;
import com.taldaTia.mlenum.PrimaryState;
import com.taldaTia.pcgui.ExcHandler;

import javax.swing.SwingUtilities;

public class SFP extends Card {
    public SFP(int slot, int port, MetaLightNE ne) {
        super(EQPTAid.SFP(slot , port), ne);
    }

    public String toString() {
        return getAid() + ": " + (isDisabled() ? "DISABLED" : super.toString());
    }

    public EthernetPort getEthernetPort() {
    	if (getMetaLightNE().isSupported(SupportItem.SDU_CARD_320)) {
            // The Ethernet port number is the SFP's second AID index plus the element's first-SFP
            // offset; the same sum is used on both branches.
            return getMetaLightNE().getEthernetPort(getAid().getIndexes()[1]
                + getMetaLightNE().getFirstSfpOffset());
    	} else {
    		return getMetaLightNE().getEthernetPort(getAid().getIndexes()[1]
                + getMetaLightNE().getFirstSfpOffset());
    	}
    }

    public void refresh(final boolean refreshAlarms) {
        // TL1 calls must not block the Swing thread, so a call made there is re-posted to the TL1
        // worker.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    refresh(refreshAlarms);
                }
            });
            return;
        }

        TL1Response response = getMetaLightNE().getInterface().executeCommand(getRefreshCommand().createTL1Command());
        final TL1Response alarmsResp;
        if (refreshAlarms) {
            MetaLightCommand retrieveAlarmsCommand = new RetrieveConditions(getAid());
            // Alarms are fetched on the worker thread too, before switching threads, so the
            // Swing-side code only applies results.
            alarmsResp = getMetaLightNE().getInterface().executeCommand(retrieveAlarmsCommand.createTL1Command());
        } else {
            alarmsResp = null;
        }

        try {
            // invokeAndWait blocks the worker until the properties and events are applied on the
            // Swing thread, so refreshInventory runs only afterwards.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    if (response.getLines().length != 0) {
                        if (response.getLines()[0].applyProperties(SFP.this, getProperties())) {
                            // The change flag is raised only when applyProperties reports a
                            // change, so manageEvents fires only when something differs.
                            entityChanged = true;
                        }
                        updateEnabledState(true);
                        applyNewPST((PrimaryState) response.getLines()[0].getPropertyValue(Property.PST));
                        if (refreshAlarms) {
                            refreshAlarms(alarmsResp);
                        }
                        manageEvents();
                    }
                    else {
                        updateEnabledState(false);
                        clearProperties();
                        // Called even when refreshAlarms is false, in which case alarmsResp is
                        // null.
                        refreshAlarms(alarmsResp);
                        manageEvents();
                    }
                    return;
                }
            });
        }
        catch (Exception exc) {
            // Exceptions from invokeAndWait are reported rather than rethrown, and the inventory
            // refresh below still runs.
            new ExcHandler().handle(exc);
        }
        refreshInventory();

    }

    public int getMLPCount() {
        return 0;
    }
}
