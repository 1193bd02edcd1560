package com.taldaTia.pcgui.view.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.AbstractButton;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.Test;

import com.actelis.pcgui.ProgramHarness;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.JobUi;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.model.config.SWReleaseModel;
import com.taldaTia.pcgui.view.dialog.SWDownloadDialogContent;

/** Job 46: software download, upgrade, invoke, commit and cancel, with progress. */
public class SoftwareJobTest {

    private static SWReleaseView release() throws Exception {
        VersionNetworkElement vne = JobUi.vne(ProgramHarness.loggedIn());
        return (SWReleaseView) JobUi.screen(vne, SWReleaseModel.class);
    }

    private static SWDownloadDialogContent download(String file) throws Exception {
        JobUi.fresh();
        JobUi.press((AbstractButton) JobUi.field(release(), "b_download"));
        SWDownloadDialogContent c = JobUi.find(SWDownloadDialogContent.class);
        ProgramHarness.onEdt(() -> {
            ((JRadioButton) JobUi.fieldQuiet(c, "r_TFTP")).doClick();
            ((JTextField) JobUi.fieldQuiet(c, "tf_IPAddr")).setText("127.0.0.30");
            ((JTextField) JobUi.fieldQuiet(c, "tf_FileName")).setText(file);
        });
        JobUi.ok(c);
        return c;
    }

    @Test
    public void downloadShowsProgress() throws Exception {
        download("ml1300-5.10-70.bin");
        ProgramHarness.waitFor(() -> tl1("RTRV-SW").contains("LOADING"), 10000);
        assertTrue(tl1("RTRV-SW").contains("FILENAME=\\\"ml1300-5.10-70.bin\\\""));
        SWReleaseModel model = (SWReleaseModel) release().getModel();
        ProgramHarness.waitFor(() -> !model.isInProgress(), 20000);
        assertEquals("5.10/70", model.getPendingRelease());
    }

    @Test
    public void downloadNeedsAFileName() throws Exception {
        SWDownloadDialogContent c = download("");
        assertEquals(GlobalResources.getLocalString("SWDownloadDialogContent.ErrorMsg.FileNameMissing"), JobUi.message());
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
