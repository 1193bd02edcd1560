/*
 * Drives software download and release handling. download fills in the TFTP download dialog and
 * presses OK, loaded waits until the download can be invoked, and invokedThen invokes it, waits
 * through the element's restart and the new login, then commits or reverts. Each step fetches the
 * release view again through release(), which makes sure of a login first, and results are checked
 * with RTRV-SW.
 */
package com.taldaTia.pcgui.view.config;

import static com.actelis.pcgui.ProgramHarness.tl1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.AbstractButton;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.Test;

import com.actelis.pcgui.ProgramHarness;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.Screens;
import com.taldaTia.pcgui.model.config.SWReleaseModel;
import com.taldaTia.pcgui.view.dialog.SWDownloadDialogContent;

/** Software download, upgrade, invoke, commit and cancel, with progress. */
public class SoftwareJobTest {

    private static SWReleaseView release() throws Exception {
        // Logs in before the screen is opened, because invoking a release restarts the element and
        // ends the session.
        ProgramHarness.loggedIn();
        return (SWReleaseView) Screens.open(SWReleaseModel.class);
    }

    private static SWDownloadDialogContent download(String file) throws Exception {
        Screens.fresh();
        Screens.press((AbstractButton) Screens.field(release(), "b_download"));
        SWDownloadDialogContent c = Screens.find(SWDownloadDialogContent.class);
        ProgramHarness.onEdt(() -> {
            ((JRadioButton) Screens.field(c, "r_TFTP")).doClick();
            ((JTextField) Screens.field(c, "tf_IPAddr")).setText("127.0.0.30");
            ((JTextField) Screens.field(c, "tf_FileName")).setText(file);
        });
        // Presses OK on the dialog holding c and returns c, so a caller can read its message or
        // close it, as downloadNeedsAFileName does.
        Screens.pressOk(Screens.of(c));
        return c;
    }

    @Test
    public void downloadShowsProgress() throws Exception {
        download("ml1300-5.10-70.bin");
        // The element first reports LOADING, and the reply shows the file name inside escaped
        // quotes.
        ProgramHarness.waitFor(() -> tl1("RTRV-SW").contains("LOADING"), 10000);
        assertTrue(tl1("RTRV-SW").contains("FILENAME=\\\"ml1300-5.10-70.bin\\\""));
        SWReleaseModel model = (SWReleaseModel) release().getModel();
        // Waits up to 20 s for the download to finish, after which the pending release must read
        // 5.10/70.
        ProgramHarness.waitFor(() -> !model.isInProgress(), 20000);
        assertEquals("5.10/70", model.getPendingRelease());
    }

    /** A downloaded release waiting on the element (LOADED), its screen refreshed. */
    private static SWReleaseView loaded() throws Exception {
        download("ml1300-5.10-70.bin");
        SWReleaseView view = release();
        // An enabled update button marks the download as ready to invoke, and the wait allows up
        // to 30 s.
        ProgramHarness.waitFor(() -> view.b_update.isEnabled(), 30000);
        Screens.settle();
        return view;
    }

    /**
     * Invokes the downloaded release (the element restarts with it, the program logs in again by itself), then presses
     * commit or revert (answering its warning); the SW line once in the state.
     */
    private static String invokedThen(String button, boolean warned, String state) throws Exception {
        SWReleaseView before = loaded();
        com.actelis.pcgui.NetworkElement ne = ProgramHarness.loggedIn();
        Screens.press(before.b_update);
        Screens.answer(true); // the element restarts while an HSL is up
        // Waits first for the logout caused by the restart, then up to 90 s for the program to log
        // in again by itself.
        ProgramHarness.waitFor(() -> !ne.isLoggedIn(), 20000);
        assertFalse(ne.isLoggedIn());
        ProgramHarness.waitFor(ne::isLoggedIn, 90000);
        Screens.settle();
        SWReleaseView view = release();
        ProgramHarness.waitFor(() -> view.b_commit.isEnabled(), 20000);
        assertEquals("5.10/70", view.v_runsw.getText());
        // (?s) lets . match across line breaks, so one pattern checks the multi-line reply: the
        // new release is current and the old one is backup.
        assertTrue(tl1("RTRV-SW"), tl1("RTRV-SW").matches("(?s).*STATE=INVOKED.*CURRENTSW=5.10/70.*BACKUPSW=5.10/64.*"));
        Screens.press((AbstractButton) Screens.field(view, button));
        // Only revert shows a warning, so only that path answers it.
        if (warned) {
            Screens.answer(true);
        }
        ProgramHarness.waitFor(() -> tl1("RTRV-SW").contains(state), 20000);
        return tl1("RTRV-SW");
    }

    @Test
    public void invokeThenCommitTheDownloadedRelease() throws Exception {
        String sw = invokedThen("b_commit", false, "STATE=COMMITED");
        // After commit, the new and backup fields are both empty.
        assertTrue(sw, sw.matches("(?s).*CURRENTSW=5.10/70.*NEWSW=,.*BACKUPSW=,.*"));
    }

    @Test
    public void cancelAfterInvokeReturnsToTheBackup() throws Exception {
        String sw = invokedThen("b_revert", true, "STATE=OK");
        assertTrue(sw, sw.matches("(?s).*CURRENTSW=5.10/64.*BACKUPSW=,.*"));
    }

    @Test
    public void aReleaseNotInvokedIsOnlyCancelled() throws Exception {
        SWReleaseView view = loaded();
        assertFalse(view.b_commit.isEnabled());
        // Before any invoke, commit is disabled and the revert button carries the cancel-download
        // caption, so pressing it cancels the download.
        assertEquals(GlobalResources.getLocalString("SWReleaseView.Button.CancelDownload"), view.b_revert.getText());
        Screens.press(view.b_revert);
        ProgramHarness.waitFor(() -> tl1("RTRV-SW").contains("STATE=OK"), 20000);
        assertTrue(tl1("RTRV-SW"), tl1("RTRV-SW").matches("(?s).*CURRENTSW=5.10/64.*NEWSW=,.*"));
    }

    @Test
    public void downloadNeedsAFileName() throws Exception {
        // An empty file name must give the missing-name message; the dialog stays open and is
        // closed explicitly.
        SWDownloadDialogContent c = download("");
        assertEquals(GlobalResources.getLocalString("SWDownloadDialogContent.ErrorMsg.FileNameMissing"), Screens.message());
        Screens.close(c);
    }
}
