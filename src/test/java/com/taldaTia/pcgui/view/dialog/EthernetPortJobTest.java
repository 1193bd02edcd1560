/*
 * Opens the configuration dialog of Ethernet port 4 and checks two things: chosen settings reach
 * the element, and an out-of-range egress size is flagged. configuresPriorityAndOamMode submits
 * with okAndWait and verifies through RTRV-ETH and RTRV-OAM-PORT. The range test only reads
 * hasInputErrors and disposes the dialog without sending.
 */
package com.taldaTia.pcgui.view.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.Test;

import com.actelis.pcgui.ProgramHarness;
import com.taldaTia.mlenum.EthPriority;
import com.taldaTia.mlenum.OamEfmMode;
import com.taldaTia.pcgui.Screens;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.view.ConfigView;

/** Configure an Ethernet port (port settings and OAM mode) from its screen. */
public class EthernetPortJobTest {

    @AfterClass
    public static void restore() throws Exception {
        ProgramHarness.reset();
    }

    /**
     * Each call opens the port screen and a new dialog. The caller must dispose or submit the
     * returned window.
     */
    private Window openConfig() throws Exception {
        ConfigView view = Screens.open(Screens.metaLightNE().getEthernetPort(4).getAid());
        return Screens.click(Screens.button(view, "EthernetDialogContent"));
    }

    @Test
    public void configuresPriorityAndOamMode() throws Exception {
        Window dialog = openConfig();
        EthernetDialogContent content = Screens.content(dialog, EthernetDialogContent.class);
        DialogComboBox priority = Screens.field(content, "comboboxPriority");
        DialogComboBox oamMode = Screens.field(content, "comboboxOamEfmMode");
        // Both selections are made in one event-thread task before OK. The element is then checked
        // for PRIO=LL and MODE=PASSIVE.
        ProgramHarness.onEdt(() -> {
            priority.setSelectedItem(EthPriority.LL);
            oamMode.setSelectedItem(OamEfmMode.PASSIVE);
        });
        Screens.okAndWait(dialog);
        assertTrue(ProgramHarness.tl1("RTRV-ETH::ETH-4").contains("PRIO=LL"));
        assertTrue(ProgramHarness.tl1("RTRV-OAM-PORT::ETH-4").contains("MODE=PASSIVE"));
    }

    @Test
    public void rejectsAnOutLimitBelowTheRange() throws Exception {
        Window dialog = openConfig();
        try {
            EthernetDialogContent content = Screens.content(dialog, EthernetDialogContent.class);
            JRadioButton fine = Screens.field(content, "radioButtonFineEgress");
            JTextField size = Screens.field(content, "textFieldFineEgress");
            ProgramHarness.onEdt(() -> {
                // Selects the fine egress option, then tries 50, below the range, and 1000, inside
                // it. hasInputErrors reports the validation without pressing OK.
                fine.doClick();
                size.setText("50");
            });
            assertTrue(content.hasInputErrors());
            ProgramHarness.onEdt(() -> size.setText("1000"));
            assertFalse(content.hasInputErrors());
        } finally {
            ProgramHarness.onEdt(dialog::dispose);
        }
    }
}
