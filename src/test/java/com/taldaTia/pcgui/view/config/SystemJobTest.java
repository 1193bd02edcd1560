/*
 * Drives the program's configuration screens for system parameters, TID, restart, PM day start and
 * date and time through Swing, then checks the element's state with TL1 retrieval commands whose
 * response text is searched with contains. Each test first calls open, which waits for the
 * element's tree to hold the model of the wanted class, navigates to it and returns the screen
 * once it shows that model. Dialogs are filled on the EDT through onEdt, and Screens.ok returns
 * null on success or the error text shown. Tests that change the element restore it in a finally
 * block with a direct TL1 edit.
 */
package com.taldaTia.pcgui.view.config;

import static com.actelis.pcgui.ProgramHarness.onEdt;
import static com.actelis.pcgui.ProgramHarness.tl1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.MessageFormat;


import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import com.actelis.pcgui.ProgramHarness;
import com.actelis.mlenum.BoolYN;
import com.taldaTia.pcgui.ConfigScreenPanel;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.Screens;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.PairModel;
import com.taldaTia.pcgui.model.PairTreeModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.mlenum.GMTOffset;
import com.taldaTia.pcgui.model.config.SNTPModel;
import com.taldaTia.pcgui.model.config.SystemModel;
import com.taldaTia.pcgui.view.dialog.AdjustTimeDialogContent;
import com.taldaTia.pcgui.view.dialog.DSTDialogContent;
import com.taldaTia.pcgui.view.dialog.SNTPConfigDialogContent;

/** System parameters, TID, restart (and the program's login after it), date and time. */
public class SystemJobTest {

    /**
     * Runs Screens.closeDialogs after every test, whether it passed or failed, so a dialog a test
     * left open does not carry into the next one.
     */
    @After
    public void closeDialogs() throws Exception {
        Screens.closeDialogs();
    }

    /** Selects the tree node of the element's model of class c and returns its screen. */
    static ConfigView open(Class<?> c) throws Exception {
        VersionNetworkElement ver = Screens.element();
        PairTreeModel tree = ((PairModel) ver.getPairModel()).getTreeModel();
        // A one-element array lets the waitFor lambda hand the found model back, since a lambda
        // may only capture effectively final locals.
        ConfigScreenModel[] found = new ConfigScreenModel[1];
        // Polls for up to 30000 ms until the tree has a root and the lookup for the attached
        // element and class c returns a model; the assignment inside the condition stores that
        // model as it is found.
        ProgramHarness.waitFor(() -> tree.getRoot() != null
                && (found[0] = tree.getConfigScreenModel(ver.getPairModel().getAttached(), c)) != null, 30000);
        ConfigScreenModel model = found[0];
        // Navigation touches Swing components, so it runs on the EDT.
        onEdt(() -> ver.getTopFrame().navigate(model));
        ConfigScreenPanel panel = (ConfigScreenPanel) ver.getConfigScreenPanel();
        // Compares the model by identity, so a screen still showing an earlier model does not
        // satisfy the wait; the limit is 20000 ms.
        ProgramHarness.waitFor(() -> panel.getCurrentConfigView() != null
                && panel.getCurrentConfigView().getModel() == model, 20000);
        // A fixed half-second pause after the view is current, before its fields are read.
        Thread.sleep(500);
        return panel.getCurrentConfigView();
    }

    @Test
    public void editSystemParameters() throws Exception {
        SystemView view = (SystemView) open(SystemModel.class);
        // The b_Config button opens the system parameters dialog; the sealing combo is looked up
        // by its field name in the dialog's content.
        ControlDialog d = Screens.click(Screens.field(view, "b_Config"));
        DialogComboBox sealing = Screens.field(Screens.content(d), "cb_sealing");
        onEdt(() -> sealing.setSelectedItem(BoolYN.YES));
        try {
            // A null result from Screens.ok means the dialog closed without an error message.
            assertNull(Screens.ok(d));
            assertTrue(tl1("RTRV-SYS").contains("SEALCURR=Y"));
            // The screen reads the element only on refresh, so its label is polled after the
            // refresh until it shows the localized ON text.
            BrowseJobTest.menu("do:refreshscreen");
            String on = GlobalResources.getLocalString("SystemView.Value.Mode.ON");
            ProgramHarness.waitFor(() -> on.equals(view.v_Seal.getText()), 20000);
            assertEquals(on, view.v_Seal.getText());
        } finally {
            // Sealing is put back to N whether or not the asserts passed.
            tl1("ED-SYS:::::SEALCURR=N");
        }
    }

    @Test
    public void editSystemWhileHighRatesUnreported() throws Exception {
        // Empties HRATES so the element reports no value, and the model's getHRates becomes null
        // after the refresh.
        tl1("ED-SYS:::::HRATES=");
        try {
            SystemView view = (SystemView) open(SystemModel.class);
            BrowseJobTest.menu("do:refreshscreen");
            ProgramHarness.waitFor(() -> ((SystemModel) view.getModel()).getHRates() == null, 20000);
            ControlDialog d = Screens.click(Screens.field(view, "b_Config"));
            DialogComboBox sealing = Screens.field(Screens.content(d), "cb_sealing");
            onEdt(() -> sealing.setSelectedItem(BoolYN.YES));
            // With HRATES unreported the same sealing edit must still go through without an error.
            assertNull(Screens.ok(d));
            assertTrue(tl1("RTRV-SYS").contains("SEALCURR=Y"));
        } finally {
            // Restores both values this test changed: sealing to N and HRATES to N.
            tl1("ED-SYS:::::SEALCURR=N,HRATES=N");
        }
    }

    /** The admin screen shows the PM day start hour 0 as 12 AM and 12 as 12 PM. */
    @Test
    public void pmStartMidnightAndNoon() throws Exception {
        // The admin screen is opened first and must already show hour 0 in the localized format,
        // with 12 and the AM word as its arguments.
        AdminView view = (AdminView) open(com.taldaTia.pcgui.model.config.AdminModel.class);
        String format = GlobalResources.getLocalString("PMDayDialogContent.PMStartFormat");
        String am = MessageFormat.format(format, 12, GlobalResources.getLocalString("PMDayDialogContent.PMStartAM"));
        String pm = MessageFormat.format(format, 12, GlobalResources.getLocalString("PMDayDialogContent.PMStartPM"));
        ProgramHarness.waitFor(() -> am.equals(view.v_pmStart.getText()), 20000);
        assertEquals(am, view.v_pmStart.getText());
        try {
            // The PM day dialog is reached through the b_setPMDay button of the SNTP screen, not
            // the admin screen.
            ControlDialog d = Screens.click(Screens.field(open(SNTPModel.class), "b_setPMDay"));
            JComboBox<?> hour = Screens.field(Screens.content(d), "cb_hour");
            // Integer.valueOf(12) matches the combo's boxed hour items.
            onEdt(() -> hour.setSelectedItem(Integer.valueOf(12)));
            assertNull(Screens.ok(d));
            // The admin screen is opened again so it reads the new hour, which must show as 12
            // with the PM word.
            AdminView noon = (AdminView) open(com.taldaTia.pcgui.model.config.AdminModel.class);
            ProgramHarness.waitFor(() -> pm.equals(noon.v_pmStart.getText()), 20000);
            assertEquals(pm, noon.v_pmStart.getText());
        } finally {
            // SET-PMDAY with 0 returns the day start to midnight for later tests.
            tl1("SET-PMDAY:::::0");
        }
    }

    @Test
    public void editTid() throws Exception {
        try {
            SystemView view = (SystemView) open(SystemModel.class);
            ControlDialog d = Screens.click(Screens.field(view, "b_TID"));
            JTextField tid = Screens.field(Screens.content(d), "tf_TID");
            onEdt(() -> tid.setText("NEW_TID"));
            assertNull(Screens.ok(d));
            // The new TID must appear in the RTRV-HDR response before the model is checked.
            assertTrue(tl1("RTRV-HDR").contains("NEW_TID"));
            // The model takes the new TID asynchronously, so it is polled for up to 20000 ms.
            ProgramHarness.waitFor(() -> "NEW_TID".equals(((SystemModel) view.getModel()).getTID()), 20000);
            assertEquals("NEW_TID", ((SystemModel) view.getModel()).getTID());
        } finally {
            // Sets the TID back to NE_CO, which titleShowsTid and invalidTidIsRefused expect.
            tl1("SET-SID:::::NE_CO");
        }
    }

    /** The system screen's title names the element by its TID. */
    @Test
    public void titleShowsTid() throws Exception {
        open(SystemModel.class);
        ConfigScreenPanel panel = (ConfigScreenPanel) Screens.element().getConfigScreenPanel();
        // The title format is filled with an empty string, "-" and the TID NE_CO.
        assertEquals(MessageFormat.format(GlobalResources.getLocalString("SystemView.TitleFormat"), "", "-", "NE_CO"),
                panel.getTitle());
    }

    @Test
    public void invalidTidIsRefused() throws Exception {
        SystemView view = (SystemView) open(SystemModel.class);
        ControlDialog d = Screens.click(Screens.field(view, "b_TID"));
        JTextField tid = Screens.field(Screens.content(d), "tf_TID");
        // Three spaces is the rejected input; the expected message has that same text substituted
        // for its first placeholder.
        onEdt(() -> tid.setText("   "));
        assertEquals(MessageFormat.format(GlobalResources.getLocalString(
                "TIDConfigDialogContent.ErrorMsg.InvalidTIDFormat"), "   "), Screens.ok(d));
        // The element must still report NE_CO, so nothing was sent.
        assertTrue(tl1("RTRV-HDR").contains("NE_CO"));
    }

    @Test
    public void declinedRestartSendsNothing() throws Exception {
        SystemView view = (SystemView) open(SystemModel.class);
        ControlDialog d = Screens.click(Screens.field(view, "b_Restart"));
        // okPressed is queued with invokeLater so this thread is not held while the confirmation
        // is up and can decline it with Screens.answer(false).
        SwingUtilities.invokeLater(d::okPressed);
        Screens.answer(false);
        // After a one-second pause the restart dialog must still be open and no completed command
        // may start with INIT-SYS.
        Thread.sleep(1000);
        assertTrue(d.isShowing());
        assertFalse(ProgramHarness.standIn().getCompleted().stream().anyMatch(c -> c.startsWith("INIT-SYS")));
    }

    /**
     * The 180000 ms limit covers the 20000 ms wait for logout plus the 90000 ms wait for the new
     * login.
     */
    @Test(timeout = 180000)
    public void restartInTheChosenPhaseLogsInAgain() throws Exception {
        // The logged-in element is taken before the restart so its login state can be followed
        // across it.
        com.actelis.pcgui.NetworkElement ne = ProgramHarness.loggedIn();
        SystemView view = (SystemView) open(SystemModel.class);
        ControlDialog d = Screens.click(Screens.field(view, "b_Restart"));
        JRadioButton partial = Screens.field(Screens.content(d), "enumRadioPartialSetup");
        onEdt(() -> partial.setSelected(true));
        SwingUtilities.invokeLater(d::okPressed);
        Screens.answer(true);
        // The logout shows that the confirmed restart reached the element.
        ProgramHarness.waitFor(() -> !ne.isLoggedIn(), 20000);
        // The sent INIT-SYS command must end with PARTIAL, the phase chosen by the radio button.
        assertTrue(ProgramHarness.standIn().getCompleted().stream()
                .anyMatch(c -> c.startsWith("INIT-SYS") && c.endsWith("PARTIAL")));
        // the NE restarts and the program logs in again by itself, with the element's tree
        ProgramHarness.waitFor(ne::isLoggedIn, 90000);
        // After the new login the element's tree must again lead to the system screen.
        assertTrue(open(SystemModel.class) instanceof SystemView);
        ProgramHarness.reset();
    }

    @Test
    public void setDateAndTimeZone() throws Exception {
        SNTPView view = (SNTPView) open(SNTPModel.class);
        ControlDialog d = Screens.click(Screens.field(view, "b_sysTimeConfig"));
        AdjustTimeDialogContent c = Screens.content(d, AdjustTimeDialogContent.class);
        onEdt(() -> {
            ((JTextField) field(c, "tf_date")).setText("27-03-15");
            ((JTextField) field(c, "tf_time")).setText(GlobalResources.formatTime(new java.util.Date(0)));
            ((DialogComboBox) field(c, "cb_gmtOffset")).setSelectedItem(GMTOffset.GMT_POS_2);
        });
        assertNull(Screens.ok(d));
        // RTRV-DAT must echo the date as entered, and RTRV-TMZONE must show OFFSET=2-00 for
        // GMT_POS_2.
        assertTrue(tl1("RTRV-DAT").contains("27-03-15"));
        assertTrue(tl1("RTRV-TMZONE").contains("OFFSET=2-00"));
    }

    @Test
    public void badTimeIsRefused() throws Exception {
        // A bare hour of 25 must be refused with the invalid time message.
        assertTimeRefused("25");
    }

    @Test
    public void badTimeWithSecondsIsRefused() throws Exception {
        // An hour of 25 must be refused also when minutes and seconds are given.
        assertTimeRefused("25:00:00");
    }

    private void assertTimeRefused(String time) throws Exception {
        SNTPView view = (SNTPView) open(SNTPModel.class);
        ControlDialog d = Screens.click(Screens.field(view, "b_sysTimeConfig"));
        AdjustTimeDialogContent c = Screens.content(d, AdjustTimeDialogContent.class);
        onEdt(() -> ((JTextField) field(c, "tf_time")).setText(time));
        // The expected message has the entered time substituted for its first placeholder, e.g.
        // "25".
        assertEquals(MessageFormat.format(GlobalResources.getLocalString(
                "AdjustTimeDialogContent.ErrorMsg.InvalidTimeFormat"), time), Screens.ok(d));
    }

    @Test
    public void daylightSaving() throws Exception {
        SNTPView view = (SNTPView) open(SNTPModel.class);
        ControlDialog d = Screens.click(Screens.field(view, "b_daylightConfig"));
        DSTDialogContent c = Screens.content(d, DSTDialogContent.class);
        onEdt(() -> ((JCheckBox) field(c, "ch_enabled")).setSelected(true));
        assertNull(Screens.ok(d));
        // Enabling daylight saving must show ENABLE=Y in RTRV-DST.
        assertTrue(tl1("RTRV-DST").contains("ENABLE=Y"));
        // The dialog is opened again, so its new content c2 is used rather than c.
        d = Screens.click(Screens.field(view, "b_daylightConfig"));
        DSTDialogContent c2 = Screens.content(d, DSTDialogContent.class);
        // Setting the end month to the start month's selection must be refused with the equal
        // months message.
        onEdt(() -> ((JComboBox<?>) field(c2, "cb_endMonth")).setSelectedItem(
                ((JComboBox<?>) field(c2, "cb_startMonth")).getSelectedItem()));
        assertEquals(GlobalResources.getLocalString("DSTDialogContent.Error.StartEndMonthEqual"), Screens.ok(d));
    }

    @Test
    public void sntpClient() throws Exception {
        SNTPView view = (SNTPView) open(SNTPModel.class);
        ControlDialog d = Screens.click(Screens.field(view, "b_SNTPConfig"));
        SNTPConfigDialogContent c = Screens.content(d, SNTPConfigDialogContent.class);
        onEdt(() -> {
            ((JCheckBox) field(c, "ch_autoSync")).setSelected(true);
            ((DialogComboBox) field(c, "cb_mode")).setSelectedItem(BoolYN.NO);
            ((JTextField) field(c, "tf_polling")).setText("600");
            ((JTextField) field(c, "tf_timeout")).setText("600");
            ((JTextField) field(c, "tf_IP")).setText("127.0.0.5");
        });
        // Polling 600 with timeout 600 must be refused with some message, and the client stays at
        // ENABLE=N.
        assertTrue(Screens.ok(d) != null);
        assertTrue(tl1("RTRV-SNTP-CLIENT").contains("ENABLE=N"));
        d = Screens.click(Screens.field(view, "b_SNTPConfig"));
        SNTPConfigDialogContent c2 = Screens.content(d, SNTPConfigDialogContent.class);
        onEdt(() -> {
            ((JCheckBox) field(c2, "ch_autoSync")).setSelected(true);
            ((DialogComboBox) field(c2, "cb_mode")).setSelectedItem(BoolYN.NO);
            ((JTextField) field(c2, "tf_polling")).setText("120");
            ((JTextField) field(c2, "tf_timeout")).setText("600");
            ((JTextField) field(c2, "tf_IP")).setText("127.0.0.5");
        });
        assertNull(Screens.ok(d));
        String sntp = tl1("RTRV-SNTP-CLIENT");
        // The response is passed as the assert message so a failure shows what the element
        // returned.
        assertTrue(sntp, sntp.contains("ENABLE=Y") && sntp.contains("127.0.0.5"));
    }

    /**
     * Wraps any exception from Screens.field in an AssertionError, so lookups can run inside onEdt
     * lambdas without declaring checked exceptions and still fail the test.
     */
    static <T> T field(Object owner, String name) {
        try {
            return Screens.field(owner, name);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
