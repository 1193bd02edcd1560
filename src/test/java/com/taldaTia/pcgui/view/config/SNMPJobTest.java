/*
 * Adds SNMP trap destinations and switches a trap on through the SNMP screen, checking each result
 * by a TL1 read-back or against a localized error. addTrap opens the add dialog anew, fills in the
 * destination, a fixed community and the UDP port on the EDT, presses OK, disposes the dialog and
 * returns the error text, which is null when the entry is accepted.
 */
package com.taldaTia.pcgui.view.config;

import static com.actelis.pcgui.ProgramHarness.onEdt;
import static com.actelis.pcgui.ProgramHarness.tl1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.Test;

import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.Screens;
import com.taldaTia.pcgui.model.config.SNMPModel;
import com.taldaTia.pcgui.view.dialog.AddSNMPTrapDialogContent;
import com.taldaTia.pcgui.view.dialog.SNMPTrapConfigDialogContent;

public class SNMPJobTest {

    private static SNMPView view() throws Exception {
        return Screens.open(SNMPModel.class, SNMPView.class);
    }

    private static String addTrap(String ip, String port) throws Exception {
        ControlDialog d = Screens.click(Screens.field(view(), "b_add"));
        AddSNMPTrapDialogContent c = Screens.content(d, AddSNMPTrapDialogContent.class);
        JTextField dest = Screens.field(c, "tf_dest");
        JTextField community = Screens.field(c, "tf_community");
        JTextField udp = Screens.field(c, "tf_port");
        onEdt(() -> {
            dest.setText(ip);
            community.setText("traps");
            udp.setText(port);
        });
        String error = Screens.ok(d);
        onEdt(d::dispose);
        return error;
    }

    @Test
    public void addTrapDestination() throws Exception {
        // The read-back by destination must carry both the community set by addTrap and port 1162.
        assertNull(addTrap("127.0.1.66", "1162"));
        String trap = tl1("RTRV-TRAPDEST::127.0.1.66");
        assertTrue(trap, trap.contains("traps") && trap.contains("PORT=1162"));
    }

    @Test
    public void badPortRefused() throws Exception {
        // A port of 70000 is above the 65535 maximum for a UDP port, so the dialog must refuse it
        // with the localized invalid-port message.
        assertEquals(GlobalResources.getLocalString("AddSNMPTrapDialogContent.ErrorMsg.InvalidPort"), addTrap("127.0.1.67", "70000"));
    }

    @Test
    public void enableTrap() throws Exception {
        ControlDialog d = Screens.click(Screens.field(view(), "b_TrapConfig"));
        JCheckBox[][] traps = Screens.field(Screens.content(d, SNMPTrapConfigDialogContent.class), "traps");
        // traps is a two-dimensional grid of check boxes; ticking cell [2][0] and pressing OK must
        // turn ENTCHGTRAP to Y.
        onEdt(() -> traps[2][0].setSelected(true));
        assertNull(Screens.ok(d));
        assertTrue(tl1("RTRV-SNMP-SYS").contains("ENTCHGTRAP=Y"));
    }
}
