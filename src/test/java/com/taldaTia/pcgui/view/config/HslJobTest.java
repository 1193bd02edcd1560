/*
 * Covers the HSL screens through the GUI. The tests edit an HSL's link id, run a calibration, set
 * the spectral profile and load a custom spectral mode from a file. They also view an HSL's modems
 * and repeaters and a modem's line data. Each test opens a view, clicks a button for its dialog,
 * sets named fields and presses OK. It then checks either the message shown or the NE's answer to
 * a TL1 retrieve polled with tl1Until. Checkbox and combo changes run on the event thread and
 * rethrow field-lookup exceptions as IllegalStateException, and dialogs left open are closed after
 * each test.
 */
package com.taldaTia.pcgui.view.config;

import static com.taldaTia.pcgui.Screens.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;

import org.junit.After;
import org.junit.Test;

import com.actelis.pcgui.ProgramHarness;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.model.config.COHSLModel;
import com.taldaTia.pcgui.model.config.HSLListModel;
import com.taldaTia.pcgui.model.config.MLPModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.pcgui.view.MultipleEntitiesDialogContent;

/** HSL configuration, calibration, spectral profile and custom mode, topology and line data. */
public class HslJobTest {

    @After
    public void tearDown() throws Exception {
        closeDialogs();
    }

    private static DialogContent inner(ControlDialog d) throws Exception {
        // The HSL config dialog wraps its form in a MultipleEntitiesDialogContent, and its fields
        // live in the inner content.
        return ((MultipleEntitiesDialogContent) content(d)).getInnerContent();
    }

    /** An HSL's link id is edited (ED-HSL); a bad link id and a low-bandwidth threshold out of range are refused. */
    @Test
    public void configureHsl() throws Exception {
        HSLListView view = (HSLListView) open(HSLListModel.class);
        selectRow(view, "table", 0);
        ControlDialog d = click((AbstractButton) field(view, "buttonConfig"));
        DialogContent c = inner(d);
        // Site:Z must be refused; the message is matched only by its start, the localized format
        // with its space and {0} placeholder removed.
        type(c, "tf_lnkid", "Site:Z");
        okAndWait(d);
        assertTrue(message().startsWith(GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.LinkIdFormat").replace(" {0}", "")));
        type(c, "tf_lnkid", "Site Z");
        // With the low-bandwidth threshold on, a value of 99999999 must also make OK show a
        // message.
        ProgramHarness.onEdt(() -> {
            try {
                ((JCheckBox) field(c, "ch_lowbw")).setSelected(true);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        type(c, "tf_lowbw", "99999999");
        okAndWait(d);
        assertNotNull(message());
        // Turning the threshold off leaves only the valid link id Site Z, so this OK is accepted.
        ProgramHarness.onEdt(() -> {
            try {
                ((JCheckBox) field(c, "ch_lowbw")).setSelected(false);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        okAndWait(d);
        String hsl = tl1Until("RTRV-HSL::HSL-1", "Site Z");
        // The retrieve output escapes the quotes around the link id, so the check looks for a
        // backslash before each quote.
        assertTrue(hsl, hsl.contains("LNKID=\\\"Site Z\\\""));
    }

    /**
     * Calibration runs with progress until done; a target bandwidth below the minimum is refused;
     * afterwards the NE's one Major alarm (HSL-2 LOWRATE) still counts once.
     */
    @Test
    public void calibrateHsl() throws Exception {
        // Opens HSL-2 by its aid, not by model class, so the calibration and the LOWRATE alarm
        // concern the same HSL.
        COHSLView view = (COHSLView) open(com.taldaTia.mlenum.HSLAid.HSL(2));
        COHSLModel model = (COHSLModel) view.getModel();
        ControlDialog d = click((AbstractButton) field(view, "b_calib"));
        DialogContent c = content(d);
        ProgramHarness.onEdt(() -> {
            try {
                ((AbstractButton) field(c, "rb_target")).doClick();
                ((AbstractButton) field(c, "rb_targetBW")).doClick();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // 50 is below the minimum and must be refused; 999999 is then accepted once the traffic
        // warning is confirmed.
        type(c, "tf_bwtarget", "50");
        okAndWait(d);
        assertNotNull("a target bandwidth below the minimum is refused", message());
        type(c, "tf_bwtarget", "999999");
        // the HSL is UP: its calibration warns that it affects the traffic
        assertNull(okConfirmed(d));
        com.taldaTia.metalight.COHSL hsl = (com.taldaTia.metalight.COHSL) model.getEntity();
        // Progress is read from the entity: first wait up to 15 seconds for it to start, then up
        // to 30 for it to end, and the NE must then report 100%.
        ProgramHarness.waitFor(() -> hsl.getCalibrationProgress().isInProgress(), 15000);
        assertTrue("progress shows", hsl.getCalibrationProgress().isInProgress());
        ProgramHarness.waitFor(() -> !hsl.getCalibrationProgress().isInProgress(), 30000);
        assertFalse("progress ends", hsl.getCalibrationProgress().isInProgress());
        assertTrue(ProgramHarness.tl1("RTRV-HSL::HSL-2").contains("CALIBPROG=100%"));
        // Waits up to 5 seconds for the count to move away from one, so a late duplicate or
        // cleared alarm has time to show before the assert.
        ProgramHarness.waitFor(() -> lowRateAlarms() != 1, 5000);
        assertEquals(1, lowRateAlarms());
    }

    /** The alarms of the NE's list (the status bar's count) that are HSL-2's LOWRATE. */
    private static long lowRateAlarms() {
        // Counted on the event thread into a one-element array; each condition type is trimmed
        // before it is compared with LOWRATE.
        long[] n = new long[1];
        try {
            com.taldaTia.metalight.MetaLightNE ne = metaLightNE();
            ProgramHarness.onEdt(() -> n[0] = java.util.stream.IntStream.range(0, ne.getAlarmsCount())
                    .filter(i -> "LOWRATE".equals(ne.getAlarmConditionAt(i).getConditionTypeString().trim())).count());
        } catch (Exception e) {
            // Checked exceptions are rethrown unchecked so the method can be called from a waitFor
            // lambda.
            throw new IllegalStateException(e);
        }
        return n[0];
    }

    /** The HSL spectral profile's max PBO is set (SET-SF-PARAMS); a custom spectral mode file's command is sent, a missing file refused. */
    @Test
    public void spectralProfileAndCustomMode() throws Exception {
        HSLListView view = (HSLListView) open(HSLListModel.class);
        ControlDialog d = click((AbstractButton) field(view, "buttonHslProfile"));
        DialogContent c = content(d);
        shot("profile");
        ProgramHarness.onEdt(() -> {
            try {
                ((JComboBox<?>) field(c, "comboboxMaxPbo")).setSelectedItem(Integer.valueOf(3));
                ((javax.swing.text.JTextComponent) field(c, "maxPboField")).setText("3");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        okAndWait(d);
        String sf = tl1Until("RTRV-SF-PARAMS", "MAXPBO=3");
        assertTrue(sf, sf.contains("MAXPBO=3"));

        d = click((AbstractButton) field(view, "buttonLoadCustomSMode"));
        DialogContent load = content(d);
        // An empty path must give the MissingFile message.
        type(load, "fieldFile", "");
        okAndWait(d);
        assertEquals(GlobalResources.getLocalString("SModeLoadDialogContent.ErrorMsg.MissingFile"), message());
        // The temp file holds a single ED-SMODE-CUSTOM command naming MYMODE and is removed when
        // the JVM exits.
        File file = File.createTempFile("smode", ".txt");
        file.deleteOnExit();
        Files.write(file.toPath(), "ED-SMODE-CUSTOM:::1::NAME=\"MYMODE\";\n".getBytes());
        type(load, "fieldFile", file.getPath());
        // getCommandFromFile is not public, so it is reached by reflection and run after the path
        // is typed and before OK.
        java.lang.reflect.Method read = load.getClass().getDeclaredMethod("getCommandFromFile");
        read.setAccessible(true);
        read.invoke(load);
        okAndWait(d);
        String mode = tl1Until("RTRV-SMODE-CUSTOM", "MYMODE");
        assertTrue(mode, mode.contains("MYMODE"));
    }

    /** The custom spectral mode file whose path is typed by hand is the one sent. */
    @Test
    public void customModeFromTypedPath() throws Exception {
        // Unlike the test above, getCommandFromFile is not called: typing the path alone must be
        // enough for OK to send the file's command.
        File file = File.createTempFile("smode", ".txt");
        file.deleteOnExit();
        Files.write(file.toPath(), "ED-SMODE-CUSTOM:::1::NAME=\"TYPED\";\n".getBytes());
        ControlDialog d = click((AbstractButton) field(open(HSLListModel.class), "buttonLoadCustomSMode"));
        type(content(d), "fieldFile", file.getPath());
        okAndWait(d);
        String mode = tl1Until("RTRV-SMODE-CUSTOM", "TYPED");
        assertTrue(mode, mode.contains("TYPED"));
    }

    /** An HSL's modems and repeaters, and a modem's line data and line inventory, are shown. */
    @Test
    public void topologyAndLineData() throws Exception {
        COHSLView hsl = (COHSLView) open(COHSLModel.class);
        ControlDialog d = click((AbstractButton) field(hsl, "b_mlplist"));
        // The HSL's modem list must contain MLP-1-4.
        assertTrue(tables(d), tables(d).contains("MLP-1-4"));
        close(d);
        d = click((AbstractButton) field(hsl, "b_replist"));
        shot("repeaters");
        // The repeater list must open without any MessageDialog showing.
        assertNull(showing(com.taldaTia.pcgui.MessageDialog.class));
        close(d);
        MLPView mlp = (MLPView) open(MLPModel.class);
        d = click((AbstractButton) field(mlp, "b_lineView"));
        // The line data must contain a row where cells 12 and 18 sit side by side.
        assertTrue(tables(d), tables(d).contains("|12|18|"));
        close(d);
        d = click((AbstractButton) field(mlp, "b_lineInvView"));
        shot("lineinv");
        // The line inventory must contain L11.
        assertTrue(tables(d), tables(d).contains("L11"));
    }
}
