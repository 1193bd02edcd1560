/*
 * Drives the TL1 command dialog of the connected element through its Swing fields, then checks its
 * log text area and the TL1 log window. open() reaches the dialog through the element's menu.
 * send() types one command and clicks send on the event thread, then polls until the text added
 * since the click holds both the command and its reply. Each test hides the dialog when done. The
 * log tests hide it first, open the log window from the menu, read it and hide it again.
 */
package com.taldaTia.pcgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;

import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Test;

import com.actelis.pcgui.LogWindow;
import com.actelis.pcgui.ProgramHarness;

/** Send a raw TL1 command and read the response; view the TL1 and debug log. */
public class TL1CommandJobTest {

    /**
     * Runs the menu action on the element Screens returns, then looks up the dialog that action
     * shows.
     */
    private static TL1CommandDialog open() throws Exception {
        VersionNetworkElement vne = Screens.element();
        Screens.menu(vne, "do:showtl1command");
        return Screens.find(TL1CommandDialog.class);
    }

    private static String send(TL1CommandDialog d, String cmd) throws Exception {
        JTextArea log = d.ta_log;
        // The length before sending lets the result cover only this exchange, even when the area
        // already holds earlier ones.
        int before = log.getText().length();
        // The field edit and the click run on the event dispatch thread, as Swing components need.
        ProgramHarness.onEdt(() -> {
            d.tf_command.setText(cmd);
            d.b_send.doClick();
        });
        // the command, then the response, each end with ';'
        ProgramHarness.waitFor(() -> log.getText().substring(before).split(";", -1).length > 2, 10000);
        return log.getText().substring(before);
    }

    @Test
    public void sendRawCommandAndViewLog() throws Exception {
        TL1CommandDialog d = open();
        String text = send(d, "RTRV-ATTR-LOG::SDU-1:::INFO;");
        // The logged text is the assertion message, so a failure shows what the dialog actually
        // received.
        assertTrue(text, text.contains("SDU-1:INFO,ENABLE=Y,LOGLEVEL=2"));
        ProgramHarness.onEdt(d::hideDialog);
        Screens.menu(Screens.element(), "do:showtl1log");
        ProgramHarness.waitFor(() -> LogWindow.getInstance().isShowing(), 5000);
        assertTrue(LogWindow.getInstance().getText().contains("RTRV-ATTR-LOG::SDU-1"));
        ProgramHarness.onEdt(() -> LogWindow.getInstance().setVisible(false));
    }

    @Test
    public void lowerCaseLoginKeepsThePasswordOutOfTheLog() throws Exception {
        TL1CommandDialog d = open();
        // The login goes in lower case. The log is then expected to show the command up to the
        // user name but never the password.
        send(d, "act-user::admin:::admin1;");
        ProgramHarness.onEdt(d::hideDialog);
        Screens.menu(Screens.element(), "do:showtl1log");
        ProgramHarness.waitFor(() -> LogWindow.getInstance().isShowing(), 5000);
        String log = LogWindow.getInstance().getText();
        ProgramHarness.onEdt(() -> LogWindow.getInstance().setVisible(false));
        // The log window is hidden before the assertion, so it is closed even when the check
        // fails.
        assertTrue(log, log.contains(">> act-user::admin:") && !log.contains("admin1"));
    }

    @Test
    public void deniedCommandShowsTheError() throws Exception {
        TL1CommandDialog d = open();
        String text = send(d, "RTRV-NOSUCH;");
        // An unknown command is expected to come back as a denial that carries IICM.
        assertTrue(text, text.contains("DENY") && text.contains("IICM"));
        ProgramHarness.onEdt(d::hideDialog);
    }

    @Test
    public void twoQuickCommandsBothRun() throws Exception {
        TL1CommandDialog d = open();
        JTextArea log = d.ta_log;
        int before = log.getText().length();
        // the worker is busy, so both commands are sent before it runs the first
        CountDownLatch busy = new CountDownLatch(1);
        // This task blocks the element's TL1 worker until the latch counts down, so both sends
        // queue up behind it.
        Screens.element().getTL1Worker().invokeLater(() -> {
            try { busy.await(); } catch (InterruptedException e) { }
        });
        ProgramHarness.onEdt(() -> {
            d.tf_command.setText("RTRV-ATTR-LOG::SDU-1:::INFO;");
            d.b_send.doClick();
            d.tf_command.setText("RTRV-NOSUCH;");
            d.b_send.doClick();
        });
        // The latch is released only after both clicks, so the worker then runs the two queued
        // commands in turn.
        busy.countDown();
        // two commands, then their two responses, each end with ';'
        ProgramHarness.waitFor(() -> log.getText().substring(before).split(";", -1).length > 4, 10000);
        String text = log.getText().substring(before);
        assertTrue(text, text.contains("SDU-1:INFO,ENABLE=Y,LOGLEVEL=2") && text.contains("DENY"));
        ProgramHarness.onEdt(d::hideDialog);
    }

    @Test
    public void questionMarkIsRefused() throws Exception {
        TL1CommandDialog d = open();
        JTextField field = d.tf_command;
        // The field is expected to refuse text containing '?', so after setting it on the event
        // thread it still reads empty.
        ProgramHarness.onEdt(() -> field.setText("RTRV-HDR?"));
        assertEquals("", field.getText());
        ProgramHarness.onEdt(d::hideDialog);
    }
}
