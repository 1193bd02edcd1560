/*
 * Adds, reorders and loads rules through the rule screen's dialogs and checks each result by
 * querying the element with TL1. The addRule helpers open the add dialog, fill it on the event
 * thread and return the error text from OK, where null means success. loadFile does the same for
 * the file-load dialog. Each helper disposes its dialog before returning, so the next call opens a
 * fresh one.
 */
package com.taldaTia.pcgui.view.config;

import static com.actelis.pcgui.ProgramHarness.onEdt;
import static com.actelis.pcgui.ProgramHarness.tl1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Test;

import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.Screens;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.model.config.RuleModel;
import com.taldaTia.metalight.Rule;
import com.taldaTia.pcgui.view.dialog.RuleConfigDialogContent;
import com.taldaTia.pcgui.view.dialog.RuleFileLoadDialogContent;

public class RuleJobTest {

    private static String addRule(String port, String vid) throws Exception {
        // The mask FFF leaves all twelve VID bits compared.
        return addRule(port, vid, "FFF");
    }

    private static String addRule(String port, String vid, String vidMask) throws Exception {
        RuleView view = Screens.open(RuleModel.class, RuleView.class);
        ControlDialog d = Screens.click(Screens.field(view, "buttonAdd"));
        RuleConfigDialogContent c = Screens.content(d, RuleConfigDialogContent.class);
        JComboBox<?> id = Screens.field(c, "comboRuleId");
        JComboBox<?> p = Screens.field(c, "comboPort");
        JComboBox<?> serv = Screens.field(c, "comboServiceId");
        MultiValueCheckBox anyVid = Screens.field(c, "checkBoxExtVidAny");
        JTextField v = Screens.field(c, "textFieldExtVid");
        JTextField mask = Screens.field(c, "textFieldExtVidMask");
        JTextField descr = Screens.field(c, "textFieldDescription");
        onEdt(() -> {
            // Rule id, service and description are fixed and only port, VID and mask vary. The
            // any-VID box is cleared so the entered VID counts.
            id.setSelectedItem("RULE-2");
            p.setSelectedItem(port);
            serv.setSelectedItem("SERV-1");
            anyVid.setSelected(false);
            v.setText(vid);
            mask.setText(vidMask);
            descr.setText("data in");
        });
        // ok returns the message the dialog reports, or null; the dialog is disposed either way.
        String error = Screens.ok(d);
        onEdt(d::dispose);
        return error;
    }

    @Test
    public void addRule() throws Exception {
        assertNull(addRule("ETH-1", "400"));
        String rule = tl1("RTRV-RULE::RULE-2");
        assertTrue(rule, rule.contains("PORT=ETH-1") && rule.contains("SERVAID=SERV-1") && rule.contains("EXTTAGVID=400"));
    }

    @Test
    public void sameVidOnPortRefused() throws Exception {
        // ETH-4 already holds a rule with VID 300, so an equal VID is refused with the VID clash
        // message.
        String error = addRule("ETH-4", "300");
        assertEquals(GlobalResources.getLocalString("RuleConfigDialogContent.ErrorMsg.invalidConfigurationVid"), error);
    }

    @Test
    public void decimalVidClashUnderAPartMaskRefused() throws Exception {
        // RULE-1 on ETH-4 has VID 300 (0x12C); 44 (0x2C) has the same bits under the mask 0FF
        String error = addRule("ETH-4", "44", "0FF");
        // Under mask 0FF only the low eight bits count: 0x12C & 0x0FF = 0x2C, and 44 & 0x0FF =
        // 0x2C, so the two VIDs clash.
        assertEquals(GlobalResources.getLocalString("RuleConfigDialogContent.ErrorMsg.invalidConfigurationVid"), error);
    }

    @Test
    public void swapRuleOrder() throws Exception {
        RuleView view = Screens.open(RuleModel.class, RuleView.class);
        Screens.select(Screens.field(view, "table"), "RULE-1");
        // the order arrows of the extended rule screen (ML640) call this with the selected rule
        ((RuleModel) view.getModel()).swapRule((Rule) view.getSelectedEntities()[0], "RULE-3");
        // After the swap RULE-1 holds order 2 and RULE-3 order 1; the trailing comma stops
        // ORDERNUM=1 from also matching 10 or 12.
        assertTrue(tl1("RTRV-RULE::RULE-1").contains("ORDERNUM=2,"));
        assertTrue(tl1("RTRV-RULE::RULE-3").contains("ORDERNUM=1,"));
    }

    private static String loadFile(String path) throws Exception {
        RuleView view = Screens.open(RuleModel.class, RuleView.class);
        // the load button sits on the extended rule screen (ML640); it runs this command
        ControlDialog d = Screens.command(Screens.field(view, "table"),
                "invokedialog:com.taldaTia.pcgui.view.dialog.RuleFileLoadDialogContent");
        JTextField file = Screens.field(Screens.content(d, RuleFileLoadDialogContent.class), "fieldFile");
        onEdt(() -> file.setText(path));
        String error = Screens.ok(d);
        onEdt(d::dispose);
        return error;
    }

    @Test
    public void loadRulesFromFile() throws Exception {
        File rules = File.createTempFile("rules", ".txt");
        rules.deleteOnExit();
        // The file holds one ENT-RULE command per line; after loading, the element must report
        // RULE-5 with VID 500.
        Files.write(rules.toPath(), "ENT-RULE::RULE-5::::PORT=ETH-2,SERVAID=SERV-1,EXTTAGVID=500,EXTTAGVIDMASK=FFF;\n".getBytes());
        assertNull(loadFile(rules.getPath()));
        assertTrue(tl1("RTRV-RULE::RULE-5").contains("EXTTAGVID=500"));
    }

    @Test
    public void missingRuleFileReported() throws Exception {
        // A path that does not exist is reported with the operation-failed message instead of an
        // exception reaching the test.
        assertEquals(GlobalResources.getLocalString("RuleFileLoadDialogContent.ErrorMsg.OperationFailed"),
                loadFile(new File(System.getProperty("java.io.tmpdir"), "no-such-rules.txt").getPath()));
    }
}
