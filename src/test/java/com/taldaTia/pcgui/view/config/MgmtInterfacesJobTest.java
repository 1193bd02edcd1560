/*
 * Drives the management-interfaces screen through its LAN, craft-port, dial-up modem and ping
 * dialogs. Each test opens the view anew with open, sets Swing fields on the event dispatch thread
 * and presses OK. It then checks the result, either by reading the element back over TL1 or by
 * comparing the dialog's error text with the localized message.
 */
package com.taldaTia.pcgui.view.config;

import static com.actelis.pcgui.ProgramHarness.HOST;
import static com.actelis.pcgui.ProgramHarness.onEdt;
import static com.actelis.pcgui.ProgramHarness.tl1;
import static com.actelis.pcgui.ProgramHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.MessageFormat;

import javax.swing.AbstractButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Test;

import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.Screens;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.model.config.MgmtInterfacesModel;
import com.taldaTia.pcgui.view.dialog.CraftConfigDialogContent;
import com.taldaTia.pcgui.view.dialog.DialupModemDialogContent;
import com.taldaTia.pcgui.view.dialog.NetworkConfigDialogContent;
import com.taldaTia.pcgui.view.dialog.PingDialogContent;

public class MgmtInterfacesJobTest {

    /** A gateway on the element's own subnet (the stand-in's address). */
    private static final String GATEWAY = HOST.substring(0, HOST.lastIndexOf('.') + 1) + "69";

    /**
     * Opens the screen for MgmtInterfacesModel as a MgmtInterfacesView, looks up the named button
     * field and clicks it, returning the dialog that the click opens.
     */
    private static ControlDialog open(String button) throws Exception {
        return Screens.click(Screens.field(Screens.open(MgmtInterfacesModel.class, MgmtInterfacesView.class), button));
    }

    /** Sets the LAN address and gateway (the address stays the one the program is connected to). */
    private static String editLan(String ip, String gateway, boolean valid) throws Exception {
        ControlDialog d = open("b_LANConfig");
        NetworkConfigDialogContent c = Screens.content(d, NetworkConfigDialogContent.class);
        JTextField address = Screens.field(c, "dialogTextFieldIpAddress");
        JTextField gw = Screens.field(c, "dialogTextFieldGwAddress");
        // Swing components are edited only on the event dispatch thread, so both fields are set
        // inside one onEdt task.
        onEdt(() -> {
            address.setText(ip);
            gw.setText(gateway);
        });
        // A valid change goes through okConfirmed and an invalid one through plain ok; either call
        // returns the dialog's error text, which editLanGateway expects to be null when the change
        // is accepted.
        String error = valid ? Screens.okConfirmed(d) : Screens.ok(d);
        // The dialog is disposed whatever the outcome, so a refused dialog is not left open for
        // the next test.
        onEdt(d::dispose);
        return error;
    }

    @Test
    public void editLanGateway() throws Exception {
        assertNull(editLan(HOST, GATEWAY, true));
        // Reads the communications settings back from the element, proving that the gateway
        // reached it and not just the dialog.
        assertTrue(tl1("RTRV-COMM").contains("GATEWAYADDR=" + GATEWAY));
    }

    @Test
    public void badLanAddressRefused() throws Exception {
        // The first octet is 300, above the 255 maximum of an IPv4 octet, so the expected error is
        // the localized invalid-format text with that address filled in.
        assertEquals(MessageFormat.format(GlobalResources.getLocalString("GUINetworkConfigDialogContent.ErrorMsg.InvalidIPFormat"),
                "300.1.1.61"), editLan("300.1.1.61", GATEWAY, false));
    }

    @Test
    public void craftRateAndModem() throws Exception {
        ControlDialog d = open("b_CraftConfig");
        Screens.choose(Screens.field(Screens.content(d, CraftConfigDialogContent.class), "cb_rate"), "19200");
        assertNull(Screens.ok(d));
        d = open("b_ModemConfig");
        MultiValueCheckBox modem = Screens.field(Screens.content(d, DialupModemDialogContent.class), "cb_state");
        onEdt(() -> modem.setSelected(true));
        assertNull(Screens.ok(d));
        // A single RTRV-COMM reply checks both the rate and the modem change, and the whole reply
        // is passed as the assertion message.
        String comm = tl1("RTRV-COMM");
        assertTrue(comm, comm.contains("CRAFTRATE=19200") && comm.contains("MODEM=Y"));
    }

    /**
     * Fills the ping dialog on the EDT with IP mode, the target and a count of 2, without pressing
     * OK, so each caller decides how the dialog is submitted.
     */
    private static void ping(PingDialogContent c, String to) throws Exception {
        AbstractButton ip = Screens.field(c, "rb_ip");
        JTextField address = Screens.field(c, "addressValue");
        JTextField count = Screens.field(c, "countValue");
        onEdt(() -> {
            ip.setSelected(true);
            address.setText(to);
            count.setText("2");
        });
    }

    @Test
    public void pingFromElement() throws Exception {
        ControlDialog d = open("b_Ping");
        PingDialogContent c = Screens.content(d, PingDialogContent.class);
        ping(c, "127.0.1.62");
        // okPressed is queued on the EDT rather than run through Screens.ok, because the test must
        // then watch the response area fill while the ping runs.
        javax.swing.SwingUtilities.invokeLater(d::okPressed);
        JTextArea responses = Screens.field(c, "jTextPane1");
        String reply = MessageFormat.format(GlobalResources.getLocalString("PingDialogContent.Response.Format"), "127.0.1.62", 64, 1);
        // With limit -1, split keeps trailing empty pieces, so n copies of the reply give n+1
        // pieces; a length of 3 means exactly two replies, matching the count of 2, and the wait
        // lasts up to 20000 ms.
        waitFor(() -> responses.getText().split(java.util.regex.Pattern.quote(reply), -1).length == 3, 20000);
        onEdt(d::dispose);
        assertEquals(responses.getText(), 3, responses.getText().split(java.util.regex.Pattern.quote(reply), -1).length);
    }

    @Test
    public void badPingAddressRefused() throws Exception {
        ControlDialog d = open("b_Ping");
        // The target has only three octets, so OK must return the localized invalid-address
        // message.
        ping(Screens.content(d, PingDialogContent.class), "127.0.1");
        assertEquals(GlobalResources.getLocalString("PingDialogContent.ErrorMsg.InvalidIPAddress"), Screens.ok(d));
        onEdt(d::dispose);
    }
}
