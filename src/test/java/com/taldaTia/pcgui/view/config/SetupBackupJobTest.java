package com.taldaTia.pcgui.view.config;

import static com.actelis.pcgui.ProgramHarness.tl1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.Test;

import com.actelis.pcgui.ProgramHarness;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.Screens;
import com.taldaTia.pcgui.model.config.SetupBackupModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.dialog.SetupApplyDialogContent;
import com.taldaTia.pcgui.view.dialog.SetupCopyDialogContent;
import com.taldaTia.pcgui.view.dialog.SetupSaveDialogContent;

/** Back up, restore and apply the setup. */
public class SetupBackupJobTest {

    private static SetupSaveDialogContent save(String protocol) throws Exception {
        ProgramHarness.loggedIn();
        // A negative port means no web server runs yet, and HTTP saves need one.
        if (ProgramHarness.standIn().getHttpPort() < 0) {
            ProgramHarness.standIn().startHttp(80);
        }
        ConfigView view = Screens.open(SetupBackupModel.class);
        Screens.press((AbstractButton) Screens.field(view, "b_save"));
        SetupSaveDialogContent c = Screens.find(SetupSaveDialogContent.class);
        ProgramHarness.onEdt(() -> ((JRadioButton) Screens.field(c, protocol)).doClick());
        return c;
    }

    @Test
    public void saveSetupOverHttp() throws Exception {
        File target = File.createTempFile("setup", ".dat");
        SetupSaveDialogContent c = save("r_HTTP");
        ProgramHarness.onEdt(() -> ((JTextField) Screens.field(c, "tf_FileName")).setText(target.getPath()));
        Screens.pressOk(Screens.of(c));
        // Waits until the file has content, then gives the writer half a second more, since a
        // non-empty file may still be growing.
        ProgramHarness.waitFor(() -> target.length() > 0, 15000);
        Thread.sleep(500);
        String setup = new String(Files.readAllBytes(target.toPath()));
        // The saved setup text must name NE_CO.
        assertTrue(setup, setup.contains("NE_CO"));
    }

    @Test
    public void saveSetupOverHttpRefusedKeepsTheFile() throws Exception {
        File target = File.createTempFile("setup", ".dat");
        Files.write(target.toPath(), "earlier setup".getBytes());
        SetupSaveDialogContent c = save("r_HTTP");
        tl1("ED-PID:::::admin1,admin2"); // the web port now refuses the program's password
        try {
            ProgramHarness.onEdt(() -> ((JTextField) Screens.field(c, "tf_FileName")).setText(target.getPath()));
            Screens.pressOk(Screens.of(c));
            assertEquals(GlobalResources.getLocalString("SetupSaveDialogContent.ErrorDiskDialog"), Screens.message());
            // The refused save leaves the earlier file content untouched. reset runs in finally,
            // so the changed password does not outlast the test even when an assert fails.
            assertEquals("earlier setup", new String(Files.readAllBytes(target.toPath())));
        } finally {
            ProgramHarness.reset();
        }
    }

    @Test
    public void saveSetupToHostShowsProgress() throws Exception {
        SetupSaveDialogContent c = save("r_TFTP");
        ProgramHarness.onEdt(() -> {
            ((JTextField) Screens.field(c, "tf_IPAddr")).setText("127.0.0.30");
            ((JTextField) Screens.field(c, "tf_FileName")).setText("co.setup");
        });
        Screens.pressOk(Screens.of(c));
        // The wait ends once the element's copy status shows IN_PROGRESS, at most 10 seconds; the
        // status must also carry the host address.
        ProgramHarness.waitFor(() -> tl1("RTRV-COPY-SETUP").contains("IN_PROGRESS"), 10000);
        String r = tl1("RTRV-COPY-SETUP");
        assertTrue(r, r.contains("IN_PROGRESS") && r.contains("127.0.0.30"));
    }

    @Test
    public void saveSetupRejectsBadHost() throws Exception {
        SetupSaveDialogContent c = save("r_TFTP");
        // 1.2.3 has only three parts, so the address check fails; startsWith is used because the
        // message may go on past the invalid-IP text.
        ProgramHarness.onEdt(() -> {
            ((JTextField) Screens.field(c, "tf_IPAddr")).setText("1.2.3");
            ((JTextField) Screens.field(c, "tf_FileName")).setText("co.setup");
        });
        Screens.pressOk(Screens.of(c));
        assertTrue(Screens.message().startsWith(GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.InvalidIP")));
        Screens.close(c);
    }

    /** Copies a setup from a host to the element (TFTP); it waits there as the pending setup. */
    private static SetupBackupView copied() throws Exception {
        Screens.fresh();
        SetupBackupView view = (SetupBackupView) Screens.open(SetupBackupModel.class);
        Screens.press(view.b_copy);
        SetupCopyDialogContent c = Screens.find(SetupCopyDialogContent.class);
        ProgramHarness.onEdt(() -> {
            ((JRadioButton) Screens.field(c, "r_TFTP")).doClick();
            ((JTextField) Screens.field(c, "tf_IPAddr")).setText("127.0.0.30");
            ((JTextField) Screens.field(c, "tf_FileName")).setText("co.setup");
        });
        Screens.pressOk(Screens.of(c));
        // Apply becomes enabled once the copy has arrived, within 30 seconds; RTRV-SETUP must then
        // list it as pending for NE_CO.
        ProgramHarness.waitFor(() -> view.b_apply.isEnabled(), 30000);
        assertTrue(tl1("RTRV-SETUP"), tl1("RTRV-SETUP").contains("PENDING:TID=NE_CO"));
        return view;
    }

    @Test
    public void copySetupToTheElementAndApplyIt() throws Exception {
        SetupBackupView view = copied();
        Screens.press(view.b_apply);
        SetupApplyDialogContent c = Screens.find(SetupApplyDialogContent.class);
        Screens.pressOk(Screens.of(c));
        // The confirmation is answered yes, after which the pending setup must become the running
        // one.
        Screens.answer(true);
        ProgramHarness.waitFor(() -> !tl1("RTRV-SETUP").contains("PENDING"), 20000);
        assertTrue(tl1("RTRV-SETUP"), tl1("RTRV-SETUP").contains("RUNNING:TID=NE_CO"));
        Screens.fresh();
    }

    @Test
    public void deleteDropsThePendingSetup() throws Exception {
        SetupBackupView view = copied();
        Screens.press(view.b_delete);
        Screens.answer(true);
        // Delete turns disabled again once nothing is pending.
        ProgramHarness.waitFor(() -> !view.b_delete.isEnabled(), 20000);
        assertFalse(tl1("RTRV-SETUP"), tl1("RTRV-SETUP").contains("PENDING"));
    }

    @Test
    public void copySetupFromDiskOverHttp() throws Exception {
        File saved = File.createTempFile("setup", ".dat");
        // The file holds one setup line for NE_B, which must show up as the pending setup after
        // the HTTP copy.
        Files.write(saved.toPath(), "SETUP RUNNING RUNNING:TID=NE_B,NODECONFIG=CO\n".getBytes());
        Screens.fresh();
        // The web server is started here without the check that save makes.
        ProgramHarness.standIn().startHttp(80);
        ConfigView view = Screens.open(SetupBackupModel.class);
        Screens.press((AbstractButton) Screens.field(view, "b_copy"));
        SetupCopyDialogContent c = Screens.find(SetupCopyDialogContent.class);
        ProgramHarness.onEdt(() -> {
            ((JRadioButton) Screens.field(c, "r_HTTP")).doClick();
            ((JTextField) Screens.field(c, "tf_FileName")).setText(saved.getPath());
        });
        Screens.pressOk(Screens.of(c));
        ProgramHarness.waitFor(() -> tl1("RTRV-SETUP").contains("PENDING:TID=NE_B"), 15000);
        assertTrue(tl1("RTRV-SETUP"), tl1("RTRV-SETUP").contains("PENDING:TID=NE_B"));
    }

    @Test
    public void copyFromDiskNeedsAnExistingFile() throws Exception {
        ConfigView view = Screens.open(SetupBackupModel.class);
        Screens.press((AbstractButton) Screens.field(view, "b_copy"));
        SetupCopyDialogContent c = Screens.find(SetupCopyDialogContent.class);
        ProgramHarness.onEdt(() -> {
            ((JRadioButton) Screens.field(c, "r_HTTP")).doClick();
            ((JTextField) Screens.field(c, "tf_FileName")).setText("/nonexistent/co.setup");
        });
        Screens.pressOk(Screens.of(c));
        // A file name that does not exist on disk yields the file-not-exist message, after which
        // the dialog is closed.
        assertEquals(GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.DiskFileNotExist"), Screens.message());
        Screens.close(c);
    }
}
