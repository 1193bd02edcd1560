/*
 * Drives the alarm-related screens and dialogs and checks both the GUI and what the element
 * received. Faults and threshold crossings are injected through the harness, then the alarm and
 * TCA models and the status-bar counts are polled. Configuration dialogs are edited either through
 * their Swing fields on the event thread or by writing into the arrays their content holds. After
 * OK the element is read back over TL1 with tl1Until. tearDown closes any dialog left open after
 * each test, and externalControls resets the harness after it switches the element's external
 * controls on.
 */
package com.taldaTia.pcgui.view.config;

import static com.taldaTia.pcgui.Screens.*;
import static org.junit.Assert.*;

import java.io.File;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.AbstractButton;

import org.junit.After;
import org.junit.Test;

import com.taldaTia.pcgui.GlobalResources;
import com.actelis.pcgui.MultiNeAlarmsSummeryTableModel;
import com.actelis.pcgui.ProgramHarness;
import com.taldaTia.mlenum.NotificationCode;
import com.taldaTia.pcgui.AudioAlarmsConfigDialog;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.model.config.AlarmsModel;
import com.taldaTia.pcgui.model.config.EnvironmentalAlarmsModel;
import com.taldaTia.pcgui.model.config.HSLListModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.util.AudioAlarms;

/** Alarms, events and cut-off, audio alarms, alarm severities, environmental alarms. */
public class AlarmsJobTest {

    /**
     * Runs after every test, so a dialog left open by a failed assertion cannot block the next
     * one.
     */
    @After
    public void tearDown() throws Exception {
        closeDialogs();
    }

    /** A fault the NE reports shows in the alarms screen and the status bar, and goes when cleared; cut-off reaches the NE. */
    @Test
    public void alarmRaisedAndClearedAndCutOff() throws Exception {
        AlarmsView view = (AlarmsView) open(AlarmsModel.class);
        AlarmsModel alarms = (AlarmsModel) view.getModel();
        MultiNeAlarmsSummeryTableModel bar = (MultiNeAlarmsSummeryTableModel) GlobalResources.getComTopFrame()
                .getMultiNeAlarmsSummeryTableModel();
        // Counts are taken before the fault, so the checks are relative and hold whatever alarms
        // already exist.
        int before = alarms.getAlarmsCount();
        int critical = bar.getCount(NotificationCode.CR);
        // Raises LOS on ETH-1. This is expected to add one alarm and one critical count in the
        // status bar.
        ProgramHarness.standIn().fault(true, "LOS", "ETH", "ETH-1");
        ProgramHarness.waitFor(() -> alarms.getAlarmsCount() == before + 1 && bar.getCount(NotificationCode.CR) == critical + 1, 20000);
        assertEquals(before + 1, alarms.getAlarmsCount());
        assertEquals(critical + 1, bar.getCount(NotificationCode.CR));
        // The event buffer must also have recorded the alarm.
        assertTrue(alarms.getEventBuffer().getAlarmsCount() > 0);
        ProgramHarness.standIn().fault(false, "LOS", "ETH", "ETH-1");
        // Clearing the same fault must bring both counts back to their starting values.
        ProgramHarness.waitFor(() -> alarms.getAlarmsCount() == before && bar.getCount(NotificationCode.CR) == critical, 20000);
        assertEquals(before, alarms.getAlarmsCount());
        assertEquals(critical, bar.getCount(NotificationCode.CR));

        AbstractButton cutoff = field(view, "b_cutoff");
        // The click is queued with invokeLater, so the test thread goes on to poll the completed
        // commands while it runs.
        javax.swing.SwingUtilities.invokeLater(cutoff::doClick);
        java.util.List<String> done = ProgramHarness.standIn().getCompleted();
        ProgramHarness.waitFor(() -> done.stream().anyMatch(c -> c.startsWith("OPR-ACO-ALL")), 20000);
        assertTrue(done.stream().anyMatch(c -> c.startsWith("OPR-ACO-ALL")));
    }

    /** The NE's threshold crossings are listed (RTRV-TCA-ALL, a row a period); a new one pops up over another screen and joins the list. */
    @Test
    public void thresholdCrossingAlerts() throws Exception {
        TCAView view = (TCAView) open(com.taldaTia.pcgui.model.config.TCAModel.class);
        com.taldaTia.pcgui.model.config.TCAModel tca = (com.taldaTia.pcgui.model.config.TCAModel) view.getModel();
        // The element starts with exactly one crossing, so once any has loaded the count must be
        // 1.
        ProgramHarness.waitFor(() -> tca.getTableData().getEntityCount() > 0, 15000);
        assertEquals("the 15-minute crossing of HSL-2 once", 1, tca.getTableData().getEntityCount());
        // Opens another screen, so the new crossing arrives while the TCA list is not showing.
        open(AlarmsModel.class);
        ProgramHarness.standIn().tca("MLP-1-1", "ESL", "1-DAY");
        // The injected 1-DAY crossing on MLP-1-1 must raise a popup.
        com.taldaTia.pcgui.PopupDialogFromModel popup = waitForDialog(com.taldaTia.pcgui.PopupDialogFromModel.class);
        shot("tca-popup");
        javax.swing.SwingUtilities.invokeLater(((AbstractButton) field(popup, "jButtonClose"))::doClick);
        // After the popup's close button is queued, the list must reach two crossings, the
        // original and MLP-1-1.
        ProgramHarness.waitFor(() -> tca.getTableData().getEntityCount() == 2, 15000);
        TCAView shown = (TCAView) open(com.taldaTia.pcgui.model.config.TCAModel.class);
        shot("tca");
        assertTrue(tables(shown), tables(shown).contains("MLP-1-1|ESL|"));
    }

    /** Audio alarms: an enabled row needs a sound file; a chosen file is kept. */
    @Test
    public void audioAlarms() throws Exception {
        element();
        File wav = File.createTempFile("critical", ".wav");
        wav.deleteOnExit();
        // 8000 Hz, 8-bit, mono, signed, little-endian. The 800 one-byte zero frames make 0.1 s of
        // silence, written out as a WAVE file.
        AudioFormat format = new AudioFormat(8000, 8, 1, true, false);
        AudioSystem.write(new AudioInputStream(new java.io.ByteArrayInputStream(new byte[800]), format, 800),
                AudioFileFormat.Type.WAVE, wav);
        ProgramHarness.onEdt(AudioAlarmsConfigDialog::showDialog);
        AudioAlarmsConfigDialog d = waitForDialog(AudioAlarmsConfigDialog.class);
        // Enables the critical row with a blank file name, the case the dialog must refuse.
        ProgramHarness.onEdt(() -> {
            try {
                ((javax.swing.JCheckBox) field(d, "ch_criticalEnable")).setSelected(true);
                ((javax.swing.JTextField) field(d, "tf_criticalFileName")).setText(" ");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        AbstractButton ok = field(d, "b_ok");
        javax.swing.SwingUtilities.invokeLater(ok::doClick);
        // message() returns the refusal's text. The dialog must stay open after it.
        String msg = message();
        assertNotNull("an enabled row without a file is refused", msg);
        assertTrue(d.isShowing());
        ProgramHarness.onEdt(() -> {
            try {
                ((javax.swing.JTextField) field(d, "tf_criticalFileName")).setText(wav.getPath());
                // the other rows name no file (the default names are of files a PC may lack)
                for (String row : new String[] { "major", "minor", "nonAlarm", "clear", "mavNoComm" })
                    ((javax.swing.JTextField) field(d, "tf_" + row + "FileName")).setText("");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // With a real file for the critical row and no names on the others, OK should close the
        // dialog within 10 s.
        javax.swing.SwingUtilities.invokeLater(ok::doClick);
        ProgramHarness.waitFor(() -> !d.isShowing(), 10000);
        assertEquals(wav.getPath(), AudioAlarms.getAudioableByNotificationCode(NotificationCode.CR).getAudioFile());
        assertTrue(AudioAlarms.getAudioableByNotificationCode(NotificationCode.CR).isEnable());
        // Turns the critical alarm off again, since AudioAlarms holds the setting outside this
        // dialog.
        ProgramHarness.onEdt(() -> AudioAlarms.getAudioableByNotificationCode(NotificationCode.CR).setEnable(false));
    }

    /** The severity of an HSL's alarm is set on the NE (SET-ATTR-HSL). */
    @Test
    public void alarmSeverity() throws Exception {
        HSLListView view = (HSLListView) open(HSLListModel.class);
        // Selects the first row, so the alarms button acts on HSL-1.
        ProgramHarness.onEdt(() -> {
            try {
                ((javax.swing.JTable) field(view, "table")).setRowSelectionInterval(0, 0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        ControlDialog d = click((AbstractButton) field(view, "buttonHslAlarms"));
        DialogContent c = content(d);
        // The content's severities array is changed in place before OK, moving the first alarm
        // from MG to MN.
        NotificationCode[] severities = field(c, "severities");
        assertEquals(NotificationCode.MG, severities[0]);
        severities[0] = NotificationCode.MN;
        okAndWait(d);
        // tl1Until repeats the retrieve until the reply holds the text. The completed commands are
        // added to the message to show what was sent if the check fails.
        String attr = tl1Until("RTRV-ATTR-HSL::HSL-1", ":MN,LOWRATE");
        assertTrue(attr + ProgramHarness.standIn().getCompleted(), attr.contains(":MN,LOWRATE"));
    }

    /** An environmental alarm input's severity and text are set; an assigned input needs a text. */
    @Test
    public void environmentalAlarms() throws Exception {
        EnvironmentalAlarmsView view = (EnvironmentalAlarmsView) open(EnvironmentalAlarmsModel.class);
        ControlDialog d = click((AbstractButton) field(view, "b_config"));
        DialogContent c = content(d);
        NotificationCode[] severities = field(c, "severityValues");
        String[] texts = field(c, "descValues");
        Boolean[] assigned = field(c, "isAssignedValues");
        // Finds the input whose text is "Air conditioner". It must be assigned, since an assigned
        // input is the one that needs a text.
        int row = java.util.Arrays.asList(texts).indexOf("Air conditioner");
        assertTrue(assigned[row]);
        com.taldaTia.mlenum.EnvAlmType[] types = field(c, "alarmTypeValues");
        // Type MISC with an empty text makes the first OK fail with the missing-description
        // message. The same dialog then takes the corrected values.
        types[row] = com.taldaTia.mlenum.EnvAlmType.MISC;
        texts[row] = "";
        okAndWait(d);
        assertEquals(GlobalResources.getLocalString("EnvironmentalAlarmsDialogContent.ErrorMsg.MissingDescription"), message());
        types[row] = com.taldaTia.mlenum.EnvAlmType.AIRCOND;
        texts[row] = "Cooling";
        severities[row] = NotificationCode.CR;
        okAndWait(d);
        String attr = tl1Until("RTRV-ATTR-ENV::EC-1", "Cooling");
        // The reply escapes the quotes, so the expected text has backslashes around Cooling.
        assertTrue(attr, attr.contains("CR,AIRCOND,\\\"Cooling\\\""));
    }

    /** With external controls on (ED-SYS), an output's type is set (SET-ATTR-CONT), then it is operated and released. */
    @Test
    public void externalControls() throws Exception {
        element();
        // External controls are switched on over TL1. The finally block resets the harness so the
        // change does not carry into other tests.
        ProgramHarness.tl1("ED-SYS:::::EXTCONT=Y");
        try {
            com.taldaTia.metalight.MetaLightNE ne = metaLightNE();
            // The flag is null until the system parameters are read, hence the null check before
            // reading it.
            ProgramHarness.waitFor(() -> ne.getSystemParams().getExternalControl() != null
                    && ne.getSystemParams().getExternalControl().booleanValue(), 15000);
            externalControlOutput();
        } finally {
            ProgramHarness.reset();
        }
    }

    /**
     * Sets CC-1's type to GEN, then operates and releases it, reading RTRV-EXT after each step.
     */
    private void externalControlOutput() throws Exception {
        ExternalControlsView view = (ExternalControlsView) open(com.taldaTia.pcgui.model.config.ExternalControlsModel.class);
        selectRow(view, "table", 0);
        ControlDialog d = click((AbstractButton) field(view, "b_config"));
        shot("extcont");
        ProgramHarness.onEdt(() -> {
            try {
                ((javax.swing.JComboBox<?>) field(content(d), "cb_type")).setSelectedItem(com.taldaTia.mlenum.ContType.GEN);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        okAndWait(d);
        String ext = tl1Until("RTRV-EXT::CC-1", "GEN,");
        assertTrue(ext, ext.contains("CC-1:GEN,CONTS,RLS"));
        AbstractButton operate = field(view, "b_operate");
        // After operating, the same button is expected to read Release.
        javax.swing.SwingUtilities.invokeLater(operate::doClick);
        ext = tl1Until("RTRV-EXT::CC-1", ",OPER");
        assertTrue(ext, ext.contains("CC-1:GEN,CONTS,OPER"));
        // Waits for the Release label, so the second click releases rather than operating again.
        ProgramHarness.waitFor(() -> GlobalResources.getLocalString("ExternalControlsView.Button.Release").equals(operate.getText()), 15000);
        javax.swing.SwingUtilities.invokeLater(operate::doClick);
        ext = tl1Until("RTRV-EXT::CC-1", ",RLS");
        assertTrue(ext, ext.contains("CC-1:GEN,CONTS,RLS"));
    }
}
