/*
 * Drives the bandwidth-profile edit dialog through the GUI and checks the outcome on the NE. The
 * editProfile helper opens the profile view and selects row BWP-1. It then opens the edit dialog,
 * types CIR, CBS, EIR and EBS on the event thread, presses OK and disposes the dialog. It returns
 * the dialog's error text, which is null when the values are accepted. One test reads the accepted
 * values back with RTRV-BWPROFILE; the other expects a zero EBS with a nonzero EIR to be refused.
 */
package com.taldaTia.pcgui.view.config;

import static com.actelis.pcgui.ProgramHarness.onEdt;
import static com.actelis.pcgui.ProgramHarness.tl1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.swing.JTextField;

import org.junit.Test;

import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.Screens;
import com.taldaTia.pcgui.model.config.BWProfileModel;
import com.taldaTia.pcgui.view.dialog.BWProfileConfigDialogContent;

public class BWProfileJobTest {

    private static String editProfile(String cir, String cbs, String eir, String ebs) throws Exception {
        BWProfileView view = Screens.open(BWProfileModel.class, BWProfileView.class);
        Screens.select(Screens.field(view, "table"), "BWP-1");
        ControlDialog d = Screens.click(Screens.field(view, "buttonEdit"));
        BWProfileConfigDialogContent c = Screens.content(d, BWProfileConfigDialogContent.class);
        String[] values = { cir, cbs, eir, ebs };
        // Field names line up with values by index, so the loop's four passes set CIR, CBS, EIR
        // and EBS in that order.
        String[] fields = { "textFiledCir", "textFiledCbs", "textFiledEir", "textFiledEbs" };
        for (int i = 0; i < 4; i++) {
            JTextField f = Screens.field(c, fields[i]);
            // The loop index is not effectively final, so each value is copied into a local before
            // the lambda captures it.
            String value = values[i];
            onEdt(() -> f.setText(value));
        }
        String error = Screens.ok(d);
        // The dialog is disposed on the event thread after OK, so a refused dialog does not stay
        // open into the next test.
        onEdt(d::dispose);
        return error;
    }

    @Test
    public void editProfile() throws Exception {
        assertNull(editProfile("3000", "24", "1000", "16"));
        String bwp = tl1("RTRV-BWPROFILE::BWP-1");
        assertTrue(bwp, bwp.contains("CIR=3000,CBS=24,EIR=1000,EBS=16"));
    }

    @Test
    public void eirWithoutEbsRefused() throws Exception {
        // EIR 1000 with EBS 0 must give the localized EbsEirNotSame message instead of null.
        assertEquals(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EbsEirNotSame"),
                editProfile("3000", "24", "1000", "0"));
    }
}
