/*
 * Builds a Swing form for bridge-wide spanning tree settings and moves values between its combo
 * boxes and a StpConfigDialogModel. getFromModel fills the controls from the model. hasInputErrors
 * checks the timer combination. needWarning compares the chosen values with the model's current
 * ones to build a confirmation text. performEdit writes every control back into the model and then
 * calls the model's performEdit. jbInit runs once from the constructor to fill the choice lists
 * and lay out the grid, so the lists exist before any model value is selected, and the model field
 * itself arrives later through setModelObject.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.mlenum.BoolYN;
import com.taldaTia.mlenum.STPTypes;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogNoteLabel;
import com.taldaTia.pcgui.comp.DialogPlainLabel;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.StpConfigDialogModel;
import com.taldaTia.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class StpConfigDialogContent extends DialogContent {
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private DialogComboBox cb_enable = new DialogComboBox(BoolYN.class);
    private DialogBoldLabel l_enable = new DialogBoldLabel();
    private DialogComboBox cb_stpType = new DialogComboBox(STPTypes.class);
    private DialogBoldLabel l_stpType = new DialogBoldLabel();
    private DialogComboBox cb_maxAge = new DialogComboBox();
    private DialogBoldLabel l_maxAge = new DialogBoldLabel();
    private DialogComboBox cb_helloTime = new DialogComboBox();
    private DialogBoldLabel l_helloTime = new DialogBoldLabel();
    private DialogComboBox cb_frwdDelay = new DialogComboBox();
    private DialogBoldLabel l_frwdDelay = new DialogBoldLabel();
    private DialogComboBox cb_bridgePrio = new DialogComboBox();
    private DialogBoldLabel l_bridgePrio = new DialogBoldLabel();
    private DialogNoteLabel l_note = new DialogNoteLabel();
    private DialogPlainLabel l_sec1 = new DialogPlainLabel();
    private DialogPlainLabel l_sec2 = new DialogPlainLabel();
    private DialogPlainLabel l_sec3 = new DialogPlainLabel();

    /**
     * Built by needWarning and returned by getWarningMessage; each needWarning call clears it
     * first, so getWarningMessage only reflects the most recent check.
     */
    private String warningMessage = "";

    public StpConfigDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        // Any exception while building the form is printed and swallowed, so the content object is
        // still created even if the layout is incomplete.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean needWarning() {
        boolean isWarningNeeded = false;
        StpConfigDialogModel model = (StpConfigDialogModel) this.model;
        warningMessage = "";

        // The L2CP notice is added only when the user switches STP on while the model still has it
        // off and the model reports L2CP support; turning it off or leaving it on adds nothing
        // here.
        if (((BoolYN) cb_enable.getSelectedItem()).booleanValue() && !model.getStpEnable().booleanValue() && model.isL2CPSupported()) {
            warningMessage = GlobalResources.getLocalString("StpPortConfigDialogContent.Warning.L2CPConfigMessage");
            isWarningNeeded = true;
        }

        // The selected type is compared with equals against the model's stored type, and any
        // change sets the warning whether or not the L2CP notice was added, appending its text
        // after a newline.
        if (!cb_stpType.getSelectedItem().equals(model.getStpType())) {
            isWarningNeeded = true;
            warningMessage += "\n" + GlobalResources.getLocalString("StpConfigDialogContent.StpTypeChange.Warnning");
        } else if (isWarningNeeded) {
            warningMessage += GlobalResources.getLocalString("StpPortConfigDialogContent.Warning.Continue");
        }

        return isWarningNeeded;
    }

    @Override
    public String getWarningMessage() {
        return warningMessage;
    }

    @Override
    public boolean performEdit() {
        StpConfigDialogModel model = (StpConfigDialogModel) this.model;

        // Each cast assumes the combo holds the cast type; the four numeric boxes are filled only
        // with Integer values in jbInit.
        model.setStpEnable((BoolYN) cb_enable.getSelectedItem());
        model.setStpType((STPTypes) cb_stpType.getSelectedItem());
        model.setMaxAge((Integer) cb_maxAge.getSelectedItem());
        model.setHelloTime((Integer) cb_helloTime.getSelectedItem());
        model.setFrwdDelay((Integer) cb_frwdDelay.getSelectedItem());
        model.setBridgePrio((Integer) cb_bridgePrio.getSelectedItem());

        // All six fields are set first so the model's own performEdit works on the complete new
        // configuration.
        model.performEdit();

        // Always returns true; this method makes no checks of its own.
        return true;
    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
        return StpConfigDialogModel.class;
    }

    @Override
    public void getFromModel() {
        StpConfigDialogModel model = (StpConfigDialogModel) this.model;

        cb_enable.setSelectedItem(model.getStpEnable());
        // The enable value is still displayed while a preset is on, but the user cannot change it.
        cb_enable.setEnabled(!model.isPresetOn());
        cb_stpType.setSelectedItem(model.getStpType());
        cb_maxAge.setSelectedItem(model.getMaxAge());
        cb_helloTime.setSelectedItem(model.getHelloTime());
        cb_frwdDelay.setSelectedItem(model.getFrwdDelay());
        cb_bridgePrio.setSelectedItem(model.getBridgePrio());
    }

    /**
     * Sets label texts, fills the numeric choice lists and places each component on the grid;
     * called once from the constructor.
     */
    private void jbInit() throws Exception {
        setLayout(gridBagLayout1);

        /* set texts */
        l_enable.setText(GlobalResources.getLocalString("StpConfigDialogContent.Enable"));
        l_stpType.setText(GlobalResources.getLocalString("StpConfigDialogContent.StpType"));
        l_maxAge.setText(GlobalResources.getLocalString("StpConfigDialogContent.MaxAge"));
        l_helloTime.setText(GlobalResources.getLocalString("StpConfigDialogContent.HelloTime"));
        l_frwdDelay.setText(GlobalResources.getLocalString("StpConfigDialogContent.FrwdDelay"));
        l_bridgePrio.setText(GlobalResources.getLocalString("StpConfigDialogContent.BridgePrio"));
        l_note.setText(GlobalResources.getLocalString("StpConfigDialogContent.Note"));
        // The three seconds labels share one resource string and sit in column 2 beside the three
        // timer boxes.
        l_sec1.setText(GlobalResources.getLocalString("StpConfigDialogContent.Sec"));
        l_sec2.setText(GlobalResources.getLocalString("StpConfigDialogContent.Sec"));
        l_sec3.setText(GlobalResources.getLocalString("StpConfigDialogContent.Sec"));

        /* adding items */
        for (int maxAge = 6; maxAge <= 40; maxAge++)
            cb_maxAge.addItem(new Integer(maxAge));
        // Hello time offers 1 to 10, while the max age loop above offers 6 to 40, which is 35
        // entries.
        for (int hello = 1; hello <= 10; hello++)
            cb_helloTime.addItem(new Integer(hello));
        // Forward delay offers 4 to 30, 27 entries.
        for (int delay = 4; delay <= 30; delay++)
            cb_frwdDelay.addItem(new Integer(delay));
        // Bridge priority steps by 4096 from 0 up to 61440, which is 15 times 4096, giving 16
        // entries.
        for (int prio = 0; prio <= 61440; prio += 4096)
            cb_bridgePrio.addItem(new Integer(prio));

        /* adding components */
        add(l_enable, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // Only this box, the type box and the note carry horizontal weight, so they absorb any
        // extra dialog width.
        add(cb_enable, new GridBagConstraints(1, 0, 1, 1, 1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));

        add(l_stpType, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        add(cb_stpType, new GridBagConstraints(1, 1, 1, 1, 1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));

        // Grid row 2 is left empty, so the timer rows start at row 3.
        add(l_maxAge, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        add(cb_maxAge, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
        // The 40-pixel right inset makes column 2 at least that wide, which also spaces the other
        // seconds labels in that column.
        add(l_sec1, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 40), 0, 0));
        add(l_helloTime, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        add(cb_helloTime, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
        add(l_sec2, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(l_frwdDelay, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        add(cb_frwdDelay, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
        add(l_sec3, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(l_bridgePrio, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
        add(cb_bridgePrio, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));

        // The note spans all three columns and fills its cell in both directions.
        add(l_note, new GridBagConstraints(0, 7, 3, 1, 1, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
    }

    @Override
    public void setModelObject(DialogModel model) {
        super.setModelObject(model);
    }

    @Override
    public boolean hasInputErrors() {
        // The three selections are unboxed and checked against two rules: 2 × (delay − 1) must be
        // at least max age, and max age must be at least 2 × (hello + 1).
        int forward_delay = ((Integer) cb_frwdDelay.getSelectedItem()).intValue();
        int max_age = ((Integer) cb_maxAge.getSelectedItem()).intValue();
        int hello_time = ((Integer) cb_helloTime.getSelectedItem()).intValue();

        // Example: delay 15, age 20, hello 2 gives 28 ≥ 20 and 20 ≥ 6, so no error; delay 10 with
        // age 20 gives 18 < 20, an error. Together the rules require delay ≥ hello + 2.
        if ((2 * (forward_delay - 1) < max_age) || (max_age < 2 * (hello_time + 1))) {
            return true;
        }

        return false;
    }

    @Override
    public String getInputErrorMessage() {
        // One fixed message covers both timer rules, because hasInputErrors returns only a boolean
        // and does not record which rule failed.
        return GlobalResources.getLocalString("StpConfigDialogContent.Combination.Error");
    }

    /**
     * Leaves focus unchanged.
     */
    @Override
    public void setFocusOnErrorField() {
    }

}
