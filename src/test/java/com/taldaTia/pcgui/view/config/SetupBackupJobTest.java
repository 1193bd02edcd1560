package com.taldaTia.pcgui.view.config;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.Test;

import com.actelis.pcgui.ProgramHarness;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.JobUi;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.model.config.SetupBackupModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.dialog.SetupSaveDialogContent;

/** Job 47: back up, restore and apply the setup. */
public class SetupBackupJobTest {

    private static SetupSaveDialogContent save(String protocol) throws Exception {
        VersionNetworkElement vne = JobUi.vne(ProgramHarness.loggedIn());
        if (ProgramHarness.standIn().getHttpPort() < 0) {
            ProgramHarness.standIn().startHttp(80);
        }
        ConfigView view = JobUi.screen(vne, SetupBackupModel.class);
        JobUi.press((AbstractButton) JobUi.field(view, "b_save"));
        SetupSaveDialogContent c = JobUi.find(SetupSaveDialogContent.class);
        ProgramHarness.onEdt(() -> ((JRadioButton) JobUi.fieldQuiet(c, protocol)).doClick());
        return c;
    }

    @Test
    public void saveSetupOverHttp() throws Exception {
        File target = File.createTempFile("setup", ".dat");
        SetupSaveDialogContent c = save("r_HTTP");
        ProgramHarness.onEdt(() -> ((JTextField) JobUi.fieldQuiet(c, "tf_FileName")).setText(target.getPath()));
        JobUi.ok(c);
        ProgramHarness.waitFor(() -> target.length() > 0, 15000);
        Thread.sleep(500);
        String setup = new String(Files.readAllBytes(target.toPath()));
        assertTrue(setup, setup.contains("NE_CO"));
    }

    @Test
    public void saveSetupToHostShowsProgress() throws Exception {
        SetupSaveDialogContent c = save("r_TFTP");
        ProgramHarness.onEdt(() -> {
            ((JTextField) JobUi.fieldQuiet(c, "tf_IPAddr")).setText("127.0.0.30");
            ((JTextField) JobUi.fieldQuiet(c, "tf_FileName")).setText("co.setup");
        });
        JobUi.ok(c);
        ProgramHarness.waitFor(() -> tl1("RTRV-COPY-SETUP").contains("IN_PROGRESS"), 10000);
        String r = tl1("RTRV-COPY-SETUP");
        assertTrue(r, r.contains("IN_PROGRESS") && r.contains("127.0.0.30"));
    }

    @Test
    public void saveSetupRejectsBadHost() throws Exception {
        SetupSaveDialogContent c = save("r_TFTP");
        ProgramHarness.onEdt(() -> {
            ((JTextField) JobUi.fieldQuiet(c, "tf_IPAddr")).setText("1.2.3");
            ((JTextField) JobUi.fieldQuiet(c, "tf_FileName")).setText("co.setup");
        });
        JobUi.ok(c);
        assertTrue(JobUi.message().startsWith(GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.InvalidIP")));
        JobUi.close(c);
    }

    private static String tl1(String cmd) {
        try {
            return ProgramHarness.tl1(cmd);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
