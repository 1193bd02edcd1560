/*
 * Drives the log list of a logged-in element. The tests configure a log, copy one over HTTP or to
 * a host, refuse a bad host address, and collect every log into one file from the top menu. The
 * logs helper logs in, makes sure standIn() serves HTTP, opens the log list and selects a row.
 * copyDialog builds on it to open the copy dialog. Results are checked through TL1 retrieves of
 * the log's attributes and copy status, or by reading the file that was written.
 */
package com.taldaTia.pcgui.view.config;

import static com.actelis.pcgui.ProgramHarness.tl1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

import com.actelis.pcgui.ProgramHarness;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.Screens;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.model.config.LogListModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.pcgui.view.dialog.CopyLogDialogContent;
import com.taldaTia.pcgui.view.dialog.LogConfigDialogContent;

/** Configure, restart and copy the element's logs; collect all logs into one file. */
public class LogsJobTest {

    private static LogListView logs(int row) throws Exception {
        ProgramHarness.loggedIn();
        // A negative port means no HTTP server is running yet; once started on port 80 later calls
        // find it and skip this.
        if (ProgramHarness.standIn().getHttpPort() < 0) {
            ProgramHarness.standIn().startHttp(80);
        }
        LogListView view = (LogListView) Screens.open(LogListModel.class);
        JTable table = Screens.field(view, "table");
        // Every test selects row 0 and then checks the SDU-1 COMMAND log over TL1.
        ProgramHarness.onEdt(() -> table.setRowSelectionInterval(row, row));
        return view;
    }

    @Test
    public void configureLog() throws Exception {
        Screens.press((AbstractButton) Screens.field(logs(0), "b_config"));
        LogConfigDialogContent c = Screens.find(LogConfigDialogContent.class);
        ProgramHarness.onEdt(() -> ((MultiValueCheckBox) Screens.field(c, "cb_enabled")).setSelected(false));
        Screens.pressOk(Screens.of(c));
        // Disabling the log must show up as ENABLE=N within 10 seconds.
        ProgramHarness.waitFor(() -> tl1("RTRV-ATTR-LOG::SDU-1:::COMMAND").contains("ENABLE=N"), 10000);
        assertTrue(tl1("RTRV-ATTR-LOG::SDU-1:::COMMAND").contains("ENABLE=N"));
    }

    @Test
    public void copyLogOverHttp() throws Exception {
        // The target starts empty, so the wait below ends as soon as the copy writes anything into
        // it.
        File target = File.createTempFile("command", ".log");
        CopyLogDialogContent c = copyDialog();
        ProgramHarness.onEdt(() -> {
            ((JRadioButton) Screens.field(c, "r_http")).doClick();
            ((JTextField) Screens.field(c, "tf_FileName")).setText(target.getPath());
        });
        Screens.pressOk(Screens.of(c));
        ProgramHarness.waitFor(() -> target.length() > 0, 15000);
        // The half-second pause lets the write finish before the whole file is compared with the
        // two expected log lines.
        Thread.sleep(500);
        assertEquals("26-12-01 08:00:00 admin ACT-USER\n26-12-01 08:00:05 admin ED-SYS\n",
                new String(Files.readAllBytes(target.toPath())));
    }

    @Test
    public void copyLogToHostShowsProgress() throws Exception {
        CopyLogDialogContent c = copyDialog();
        ProgramHarness.onEdt(() -> {
            ((JRadioButton) Screens.field(c, "r_TFTP")).doClick();
            ((JTextField) Screens.field(c, "tf_IPAddr")).setText("127.0.0.30");
        });
        Screens.pressOk(Screens.of(c));


        // A copy to a host must be reported IN_PROGRESS, with the host typed in tf_IPAddr in the
        // same status.
        ProgramHarness.waitFor(() -> tl1("RTRV-COPY-LOG::SDU-1:::COMMAND").contains("IN_PROGRESS"), 10000);
        String r = tl1("RTRV-COPY-LOG::SDU-1:::COMMAND");
        assertTrue(r, r.contains("IN_PROGRESS") && r.contains("127.0.0.30"));
    }

    @Test
    public void copyLogRejectsBadHost() throws Exception {
        CopyLogDialogContent c = copyDialog();
        ProgramHarness.onEdt(() -> {
            ((JRadioButton) Screens.field(c, "r_TFTP")).doClick();
            ((JTextField) Screens.field(c, "tf_IPAddr")).setText("300.1.1.1");
        });
        Screens.pressOk(Screens.of(c));
        assertTrue(Screens.message().startsWith(GlobalResources.getLocalString("CopyLogDialogContent.ErrorMsg.InvalidIP")));
        Screens.close(c);
    }

    @Test
    public void collectLogsIntoOneFile() throws Exception {
        VersionNetworkElement vne = Screens.element();
        // Logs in and starts HTTP before the collection runs.
        logs(0);
        // not on the log list: its copy-progress cell hides any process window when it paints
        Screens.open(com.taldaTia.pcgui.model.config.SWReleaseModel.class);
        File target = File.createTempFile("all", ".txt");
        Screens.settle();
        // The collect-logs item opens a file chooser; the target is chosen and approved on the
        // event thread.
        Screens.menu(vne, "do:showcollectlogsdialog");
        JFileChooser chooser = Screens.find(JFileChooser.class);
        ProgramHarness.onEdt(() -> {
            chooser.setSelectedFile(target);
            chooser.approveSelection();
        });
        // The start and end messages must appear in that order, and the written file must hold all
        // three expected texts.
        assertEquals(GlobalResources.getLocalString("CollectLogsDialog.StartOfCollecting"), Screens.message());
        assertEquals(GlobalResources.getLocalString("CollectLogsDialog.EndOfCollecting"), Screens.message());
        String all = new String(Files.readAllBytes(target.toPath()));
        assertTrue(all, all.contains("System started") && all.contains("boot 5.10/64") && all.contains("installed 5.10/64"));
    }

    private static CopyLogDialogContent copyDialog() throws Exception {
        // Opens the copy dialog for row 0 and returns its content for the test to fill in.
        Screens.press((AbstractButton) Screens.field(logs(0), "b_copy"));
        return Screens.find(CopyLogDialogContent.class);
    }
}
