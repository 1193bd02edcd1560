package com.taldaTia.pcgui.bandwidthProfile.view;

import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.Test;

import com.actelis.mlenum.CEthAid;
import com.actelis.pcgui.ProgramHarness;
import com.taldaTia.pcgui.Screens;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.model.config.EthernetPortListModel;

/** Add and delete a port's ingress bandwidth profile from the Ethernet port list. */
public class BwProfileJobTest {

    /** Opens the dialog, picks port 4 and EVC 5, fills the given fields (name, text pairs), presses the radio button and OK. */
    private static void submit(String radio, String... fields) throws Exception {
        Window dialog = Screens.click(Screens.button(Screens.open(EthernetPortListModel.class), "BwProfileDialogContent"));
        BwProfileDialogContent content = Screens.content(dialog, BwProfileDialogContent.class);
        DialogComboBox port = Screens.field(content, "inportComboBox");
        JRadioButton button = Screens.field(content, radio);
        JTextField evc = Screens.field(content, "evcField");
        JTextField[] texts = new JTextField[fields.length / 2];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = Screens.field(content, fields[2 * i]);
        }
        ProgramHarness.onEdt(() -> {
            port.setSelectedItem(CEthAid.Eth(4));
            evc.setText("5");
            for (int i = 0; i < texts.length; i++) {
                texts[i].setText(fields[2 * i + 1]);
            }
            button.doClick();
        });
        Screens.okAndWait(dialog);
    }

    /** Port 4 has no profile for EVC 5 (at the start, and after the other test): the element's refusal is shown. */
    @Test
    public void refusedDeleteIsShown() throws Exception {
        submit("radioButtonDelete");
        String refusal = Screens.message();
        Screens.closeDialogs();
        assertTrue(String.valueOf(refusal), refusal != null);
    }

    @Test
    public void addsAndDeletesAProfile() throws Exception {
        submit("radioButtonAdd", "vid1Field", "100", "vid2Field", "200", "cirField", "1000", "cbsField", "16");
        String added = ProgramHarness.tl1("RTRV-BWPROF::ETH-4");
        assertTrue(added, added.contains("EVC=5") && added.contains("VID1=100") && added.contains("CIR=1000")
                && added.contains("EIR=0")); // an empty field sends the model's value
        submit("radioButtonDelete");
        String deleted = ProgramHarness.tl1("RTRV-BWPROF::ETH-4");
        assertTrue(deleted, deleted.contains("COMPLD") && !deleted.contains("ETH-4:"));
    }
}
