/*
 * Tests the ACL screen through its add and config dialogs. addHost() opens the add dialog from the
 * view's add button, enters an address with Telnet cleared and presses OK. It returns the dialog's
 * error text, null when the add is accepted, and disposes of the dialog either way. The tests then
 * read the element over TL1, sort the table on two columns, and check the refusals for a malformed
 * or already listed address.
 */
package com.taldaTia.pcgui.view.config;

import static com.actelis.pcgui.ProgramHarness.onEdt;
import static com.actelis.pcgui.ProgramHarness.tl1;
import static com.actelis.pcgui.ProgramHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.MessageFormat;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.Test;

import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.Screens;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.model.config.ACLModel;
import com.taldaTia.pcgui.view.dialog.ACLConfigDialogContent;
import com.taldaTia.pcgui.view.dialog.ACLHostAddDialogContent;

public class ACLJobTest {

    private static ACLView view() throws Exception {
        return Screens.open(ACLModel.class, ACLView.class);
    }

    private static String addHost(String ip) throws Exception {
        ControlDialog d = Screens.click(Screens.field(view(), "addButton"));
        ACLHostAddDialogContent c = Screens.content(d, ACLHostAddDialogContent.class);
        JTextField address = Screens.field(c, "tf_IP");
        JCheckBox telnet = Screens.field(c, "ch_telnet");
        onEdt(() -> {
            address.setText(ip);
            // Telnet is cleared, so the new host is expected to allow SSH only, as
            // addHostAndEnable checks.
            telnet.setSelected(false);
        });
        // The dialog is disposed whether or not OK was refused, so no dialog is left for the next
        // test.
        String error = Screens.ok(d);
        onEdt(d::dispose);
        return error;
    }

    @Test
    public void addHostAndEnable() throws Exception {
        assertNull(addHost("127.0.1.65"));
        String host = tl1("RTRV-ACL-HOST::127.0.1.65");
        assertTrue(host, host.contains("SSH") && !host.contains("TELNET"));
        ControlDialog d = Screens.click(Screens.field(view(), "b_Config"));
        JCheckBox enabled = Screens.field(Screens.content(d, ACLConfigDialogContent.class), "cb_enabled");
        onEdt(() -> enabled.setSelected(true));
        // okConfirmed presses OK through its confirmation step; a null result means no error was
        // shown.
        assertNull(Screens.okConfirmed(d));
        assertTrue(tl1("RTRV-ACL").contains("ENABLE=Y"));
    }

    @Test
    public void sortByTelnet() throws Exception {
        assertNull(addHost("127.0.1.66"));
        EntityTable table = Screens.field(view(), "table");
        // The table must hold the new host plus at least one other before a sort can show an
        // order.
        waitFor(() -> table.getEntityTableData().getEntityCount() > 1, 10000);
        // by address (127.0.0.10, with Telnet, first), then by Telnet: hosts without it come first
        onEdt(() -> {
            table.setSoringColumn(0);
            table.setSoringColumn(1);
        });
        // Row 0 should be a host without Telnet, such as the one just added, and the last row one
        // with it, such as 127.0.0.10.
        assertEquals(Boolean.FALSE, table.getValueAt(0, 1));
        assertEquals(Boolean.TRUE, table.getValueAt(table.getEntityTableData().getEntityCount() - 1, 1));
    }

    @Test
    public void badAddressRefused() throws Exception {
        // The last part, 300, is out of range, so the localized invalid-format message comes back
        // filled with the address.
        assertEquals(MessageFormat.format(GlobalResources.getLocalString("NetworkConfigDialogContent.ErrorMsg.InvalidIPFormat"), "127.0.1.300"),
                addHost("127.0.1.300"));
    }

    @Test
    public void existingHostRefused() throws Exception {
        assertEquals(GlobalResources.getLocalString("ACLHostAddDialogContent.ErrorMsg.IPExists"), addHost("127.0.0.10"));
    }
}
