/*
 * Exercises the EFM OAM dialogs and the remote loopback of Ethernet port 4. It checks the values
 * the dialogs show and the states that the OAM retrievals report. port4 opens the port screen for
 * each test, dialogs are disposed in finally, and reset after the class undoes the cleared
 * counters and loopback changes. waitForLoopback polls the port until the wanted LPBKSTATUS
 * appears, then asserts it.
 */
package com.taldaTia.pcgui.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.AbstractButton;

import org.junit.AfterClass;
import org.junit.Test;

import com.actelis.pcgui.ProgramHarness;
import com.taldaTia.pcgui.Screens;
import com.taldaTia.pcgui.model.config.EthernetPortModel;
import com.taldaTia.pcgui.view.ConfigView;

/** Ethernet OAM (EFM) of a port: details, loopback statistics, remote loopback. */
public class OamEfmJobTest {

    @AfterClass
    public static void restore() throws Exception {
        ProgramHarness.reset();
    }

    private ConfigView port4() throws Exception {
        return Screens.open(Screens.metaLightNE().getEthernetPort(4).getAid());
    }

    @Test
    public void detailsShowThePeer() throws Exception {
        Window dialog = Screens.click(Screens.button(port4(), "OamEfmDetailsDialogContent"));
        try {
            OamEfmDetailsDialogContent content = Screens.content(dialog, OamEfmDetailsDialogContent.class);
            assertEquals("00-20-D6-77-00-01", content.v_peerMac.getText());
            // Only the digits are kept, so a unit or separator in the label does not affect the
            // 1518 check.
            assertEquals("1518", content.v_peerMaxPdu.getText().replaceAll("\\D", ""));
        } finally {
            ProgramHarness.onEdt(dialog::dispose);
        }
    }

    @Test
    public void statisticsClearedAfterTheWarning() throws Exception {
        Window dialog = Screens.click(Screens.button(port4(), "OamEfmStatisticsDialogContent"));
        try {
            OamEfmStatisticsDialogContent content = Screens.content(dialog, OamEfmStatisticsDialogContent.class);
            assertEquals("40", content.v_txFrames.getText());
            Screens.pressOk(dialog); // the dialog stays open to show the cleared counters
            Screens.answer(true);
            // The counter label updates later, so it is polled before the test confirms that the
            // element reports TXFRAMES=0.
            ProgramHarness.waitFor(() -> "0".equals(content.v_txFrames.getText()), 20000);
            assertTrue(ProgramHarness.tl1("RTRV-STATS-OAM-EFM-LPBK::ETH-4").contains("TXFRAMES=0,"));
        } finally {
            ProgramHarness.onEdt(dialog::dispose);
        }
    }

    @Test
    public void remoteLoopbackOnlyAfterTheWarningThenReleased() throws Exception {
        ConfigView view = port4();
        AbstractButton loopback = Screens.field(view, "buttonOamEfmRemoteLoopback");
        Screens.press(loopback);
        // Declining the warning must leave the port with no loopback.
        Screens.answer(false);
        assertTrue(ProgramHarness.tl1("RTRV-OAM-PORT::ETH-4").contains("LPBKSTATUS=NOLPBK"));
        Screens.press(loopback);
        Screens.answer(true);
        waitForLoopback("RLPBKTOPEER");
        EthernetPortModel model = (EthernetPortModel) view.getModel();
        // Both the element and the model must report the loopback before the button is pressed
        // again to release it.
        ProgramHarness.waitFor(model::isOamEfmLoopbackActivated, 20000); // the screen has read it back
        Screens.press(loopback); // release: no warning
        waitForLoopback("NOLPBK");
    }

    private static void waitForLoopback(String status) throws Exception {
        // Retrieval errors during polling count as no match yet.
        ProgramHarness.waitFor(() -> {
            try {
                return ProgramHarness.tl1("RTRV-OAM-PORT::ETH-4").contains("LPBKSTATUS=" + status);
            } catch (Exception e) {
                return false;
            }
        }, 20000);
        assertTrue(ProgramHarness.tl1("RTRV-OAM-PORT::ETH-4").contains("LPBKSTATUS=" + status));
    }
}
