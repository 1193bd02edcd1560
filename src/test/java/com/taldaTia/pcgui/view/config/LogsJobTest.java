package com.taldaTia.pcgui.view.config;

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
import com.taldaTia.pcgui.JobUi;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.model.config.LogListModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.pcgui.view.dialog.CopyLogDialogContent;
import com.taldaTia.pcgui.view.dialog.LogConfigDialogContent;

/** Job 45: configure, restart and copy the element's logs; collect all logs into one file. */
public class LogsJobTest {

    private static LogListView logs(int row) throws Exception {
        VersionNetworkElement vne = JobUi.vne(ProgramHarness.loggedIn());
        if (ProgramHarness.standIn().getHttpPort() < 0) {
            ProgramHarness.standIn().startHttp(80);
        }
        LogListView view = (LogListView) JobUi.screen(vne, LogListModel.class);
        JTable table = JobUi.field(view, "table");
        ProgramHarness.onEdt(() -> table.setRowSelectionInterval(row, row));
        return view;
    }

    @Test
    public void configureLog() throws Exception {
        JobUi.press((AbstractButton) JobUi.field(logs(0), "b_config"));
        LogConfigDialogContent c = JobUi.find(LogConfigDialogContent.class);
        ProgramHarness.onEdt(() -> ((MultiValueCheckBox) JobUi.fieldQuiet(c, "cb_enabled")).setSelected(false));
        JobUi.ok(c);
        ProgramHarness.waitFor(() -> tl1("RTRV-ATTR-LOG::SDU-1:::COMMAND").contains("ENABLE=N"), 10000);
        assertTrue(tl1("RTRV-ATTR-LOG::SDU-1:::COMMAND").contains("ENABLE=N"));
    }

    @Test
    public void copyLogOverHttp() throws Exception {
        File target = File.createTempFile("command", ".log");
        CopyLogDialogContent c = copyDialog();
        ProgramHarness.onEdt(() -> {
            ((JRadioButton) JobUi.fieldQuiet(c, "r_http")).doClick();
            ((JTextField) JobUi.fieldQuiet(c, "tf_FileName")).setText(target.getPath());
        });
        JobUi.ok(c);
        ProgramHarness.waitFor(() -> target.length() > 0, 15000);
        Thread.sleep(500);
        assertEquals("26-12-01 08:00:00 admin ACT-USER\n26-12-01 08:00:05 admin ED-SYS\n",
                new String(Files.readAllBytes(target.toPath())));
    }

    @Test
    public void copyLogToHostShowsProgress() throws Exception {
        CopyLogDialogContent c = copyDialog();
        ProgramHarness.onEdt(() -> {
            ((JRadioButton) JobUi.fieldQuiet(c, "r_TFTP")).doClick();
            ((JTextField) JobUi.fieldQuiet(c, "tf_IPAddr")).setText("127.0.0.30");
        });
        JobUi.ok(c);


        ProgramHarness.waitFor(() -> tl1("RTRV-COPY-LOG::SDU-1:::COMMAND").contains("IN_PROGRESS"), 10000);
        String r = tl1("RTRV-COPY-LOG::SDU-1:::COMMAND");
        assertTrue(r, r.contains("IN_PROGRESS") && r.contains("127.0.0.30"));
    }

    @Test
    public void copyLogRejectsBadHost() throws Exception {
        CopyLogDialogContent c = copyDialog();
        ProgramHarness.onEdt(() -> {
            ((JRadioButton) JobUi.fieldQuiet(c, "r_TFTP")).doClick();
            ((JTextField) JobUi.fieldQuiet(c, "tf_IPAddr")).setText("300.1.1.1");
        });
        JobUi.ok(c);
        assertTrue(JobUi.message().startsWith(GlobalResources.getLocalString("CopyLogDialogContent.ErrorMsg.InvalidIP")));
        JobUi.close(c);
    }

    @Test
    public void collectLogsIntoOneFile() throws Exception {
        VersionNetworkElement vne = JobUi.vne(ProgramHarness.loggedIn());
        logs(0);
        // not on the log list: its copy-progress cell hides any process window when it paints
        JobUi.screen(vne, com.taldaTia.pcgui.model.config.SWReleaseModel.class);
        File target = File.createTempFile("all", ".txt");
        JobUi.settle();
        JobUi.menu(vne, "do:showcollectlogsdialog");
        JFileChooser chooser = JobUi.find(JFileChooser.class);
        ProgramHarness.onEdt(() -> {
            chooser.setSelectedFile(target);
            chooser.approveSelection();
        });
        assertEquals(GlobalResources.getLocalString("CollectLogsDialog.StartOfCollecting"), JobUi.message());
        assertEquals(GlobalResources.getLocalString("CollectLogsDialog.EndOfCollecting"), JobUi.message());
        String all = new String(Files.readAllBytes(target.toPath()));
        assertTrue(all, all.contains("System started") && all.contains("boot 5.10/64") && all.contains("installed 5.10/64"));
    }

    private static CopyLogDialogContent copyDialog() throws Exception {
        JobUi.press((AbstractButton) JobUi.field(logs(0), "b_copy"));
        return JobUi.find(CopyLogDialogContent.class);
    }

    private static String tl1(String cmd) {
        try {
            return ProgramHarness.tl1(cmd);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
