/*
 * Edits one or more modems. getFromModel loads the model's HSL, rate, circuit ID and thresholds
 * into the fields and keeps each original value. performEdit compares every field with its
 * original and sets only the changed ones on the model. When the peer checkbox is both checked and
 * enabled, each changed value except the HSL is also set for the peer. The model's edit then runs.
 * The two thresholds are checked for range before the edit is allowed.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.mlenum.HSLAid;
import com.taldaTia.mlenum.MaxRate;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogTextField;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.MLPDialogModel;
import com.taldaTia.pcgui.view.InnerDialogContent;
import com.taldaTia.util.text.IntegerDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;

/**
 * Configuration of one or more modems (MLPs): the HSL they serve, the circuit ID, the maximum rate
 * and the attenuation and SNR margin alarm thresholds (0 is off), optionally also on the peer's
 * modems. Only the values the user changed are sent.
 */
public class MLPConfigDialogContent extends InnerDialogContent {

    /**
     * The upper bound for both thresholds in validThreshold.
     */
    private static final int MAX_THRESHOLD = 99;

    GridBagLayout gridBagLayout1 = new GridBagLayout();
    DialogBoldLabel l_hsl = new DialogBoldLabel();
    DialogComboBox cb_hsl = new DialogComboBox();
    DialogBoldLabel l_circuitID = new DialogBoldLabel();
    DialogTextField tf_circuitID = new DialogTextField();
    DialogBoldLabel l_maxRate = new DialogBoldLabel();
    DialogComboBox cb_maxRate = new DialogComboBox(MaxRate.class);
    DialogBoldLabel l_attThreshold = new DialogBoldLabel();
    DialogTextField tf_attThreshold = new DialogTextField();
    DialogBoldLabel l_snrThreshold = new DialogBoldLabel();
    DialogTextField tf_snrThreshold = new DialogTextField();
    JCheckBox cb_applyToPeer = new JCheckBox();

    /**
     * The values as loaded; performEdit compares the fields against these to decide what to send.
     */
    private HSLAid hsl;
    private MaxRate maxRate;
    private String circuitID;
    private Integer attThreshold;
    private Integer snrThreshold;

    public MLPConfigDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Class<? extends DialogModel> getModelClass() {
        return MLPDialogModel.class;
    }

    public void getFromModel() {
        MLPDialogModel model = (MLPDialogModel)this.model;
        cb_hsl.removeAllItems();
        // The HSL list is rebuilt on each load as HSL(1) through HSL(count); a count of 0 leaves
        // it empty.
        for (int i = 1; i <= model.getMetaLightNE().getHSLCount(); i++)
            cb_hsl.addItem(HSLAid.HSL(i));
        // a mixed selection shows no HSL and no rate, and sends none unless one is chosen
        hsl = model.getHSL();
        cb_hsl.setSelectedItem(hsl);
        maxRate = (MaxRate)model.getEnumerationValue("MaxRate");
        cb_maxRate.setSelectedItem(maxRate);
        circuitID = model.getCircuitID();
        tf_circuitID.setText(circuitID);
        attThreshold = model.getHighAttenuationThreshold();
        // The model must supply both thresholds, since toString on a null value would throw.
        tf_attThreshold.setText(attThreshold.toString());
        snrThreshold = model.getLowSNRThreshold();
        tf_snrThreshold.setText(snrThreshold.toString());
        // The peer option is cleared on every load and offered only when the peer is editable and
        // the model allows applying to it.
        cb_applyToPeer.setSelected(false);
        cb_applyToPeer.setEnabled(model.isPeerEditable() && model.canApplyToPeer());
    }

    public void changeEnabled(Boolean enabled) {
        // Null counts as disabled. The peer checkbox is left as it is.
        boolean isEnabled = enabled != null && enabled.booleanValue();
        l_hsl.setEnabled(isEnabled);
        cb_hsl.setEnabled(isEnabled);
        l_circuitID.setEnabled(isEnabled);
        tf_circuitID.setEnabled(isEnabled);
        l_maxRate.setEnabled(isEnabled);
        cb_maxRate.setEnabled(isEnabled);
        l_attThreshold.setEnabled(isEnabled);
        tf_attThreshold.setEnabled(isEnabled);
        l_snrThreshold.setEnabled(isEnabled);
        tf_snrThreshold.setEnabled(isEnabled);
    }

    public boolean performEdit() {
        MLPDialogModel model = (MLPDialogModel)this.model;
        // Both conditions are needed, so a box that stays checked while disabled sends nothing to
        // the peer.
        boolean toPeer = cb_applyToPeer.isSelected() && cb_applyToPeer.isEnabled();
        model.setApplyToPeer(toPeer);

        HSLAid newHsl = (HSLAid)cb_hsl.getSelectedItem();
        // No selection, as with a mixed set of modems, sends no HSL. A changed HSL is never copied
        // to the peer.
        if (newHsl != null && !newHsl.equals(hsl))
            model.setHSL(newHsl);
        MaxRate rate = (MaxRate)cb_maxRate.getSelectedItem();
        if (rate != null && !rate.equals(maxRate)) {
            model.setMaxRate(rate);
            if (toPeer)
                model.setMaxRateInPeer(rate);
        }
        // The comparison is on the trimmed text, so " A1 " against an original "A1" is no change.
        // If the original was null, any text, even empty, counts as changed.
        String newCircuitID = tf_circuitID.getText().trim();
        if (!newCircuitID.equals(circuitID)) {
            model.setCircuitID(newCircuitID);
            if (toPeer)
                model.setCircuitIDInPeer(newCircuitID);
        }
        // Parsing assumes the input check has passed; "07" becomes 7, so against an original 7
        // nothing is sent.
        Integer newAtt = Integer.valueOf(tf_attThreshold.getText().trim());
        if (!newAtt.equals(attThreshold)) {
            model.setHighAttenuationThreshold(newAtt);
            if (toPeer)
                model.setHighAttenuationThresholdInPeer(newAtt);
        }
        Integer newSnr = Integer.valueOf(tf_snrThreshold.getText().trim());
        if (!newSnr.equals(snrThreshold)) {
            model.setLowSNRThreshold(newSnr);
            if (toPeer)
                model.setLowSNRThresholdInPeer(newSnr);
        }
        return model.performEdit();
    }

    public boolean hasInputErrors() {
        return getInputErrorMessage() != null;
    }

    public String getInputErrorMessage() {
        // The attenuation field is checked first, and only the first error found is reported.
        if (!validThreshold(tf_attThreshold.getText()))
            return GlobalResources.getLocalString("MLPConfigDialogContent.Error.AttenuationThreshold");
        if (!validThreshold(tf_snrThreshold.getText()))
            return GlobalResources.getLocalString("MLPConfigDialogContent.Error.SNRThreshold");
        return null;
    }

    public void setFocusOnErrorField() {
        // Meant to run when an error exists: if attenuation is valid, the SNR field must be the
        // invalid one.
        if (!validThreshold(tf_attThreshold.getText()))
            tf_attThreshold.requestFocus();
        else
            tf_snrThreshold.requestFocus();
    }

    /** A threshold is a whole number from 0 (off) to MAX_THRESHOLD. */
    static boolean validThreshold(String text) {
        try {
            // For example, "5" and " 0 " pass, while "-1", "100" and an empty field fail; empty
            // text throws NumberFormatException and counts as invalid.
            int value = Integer.parseInt(text.trim());
            return value >= 0 && value <= MAX_THRESHOLD;
        }
        catch (NumberFormatException e) {
            return false;
        }
    }

    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        l_hsl.setText(GlobalResources.getLocalString("MLPConfigDialogContent.HSL"));
        l_circuitID.setText(GlobalResources.getLocalString("MLPConfigDialogContent.CircuitID"));
        l_maxRate.setText(GlobalResources.getLocalString("MLPConfigDialogContent.MaxRate"));
        l_attThreshold.setText(GlobalResources.getLocalString("MLPConfigDialogContent.AttenuationThreshold"));
        l_snrThreshold.setText(GlobalResources.getLocalString("MLPConfigDialogContent.SNRThreshold"));
        cb_applyToPeer.setText(GlobalResources.getLocalString("MLPConfigDialogContent.ApplyToPeer"));
        cb_applyToPeer.setOpaque(false);
        tf_attThreshold.setDocument(new IntegerDocument(2));
        tf_snrThreshold.setDocument(new IntegerDocument(2));
        tf_attThreshold.setColumns(4);
        tf_snrThreshold.setColumns(4);

        // Each addRow takes the next row, so the peer checkbox lands in row 5 and spans both
        // columns.
        int row = 0;
        addRow(l_hsl, cb_hsl, row++);
        addRow(l_circuitID, tf_circuitID, row++);
        addRow(l_maxRate, cb_maxRate, row++);
        addRow(l_attThreshold, tf_attThreshold, row++);
        addRow(l_snrThreshold, tf_snrThreshold, row++);
        this.add(cb_applyToPeer, new GridBagConstraints(0, row, 2, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 0, 0, 0), 0, 0));
    }

    private void addRow(java.awt.Component label, java.awt.Component field, int row) {
        // Every row but the first gets a 5-pixel top gap, and the field column takes the spare
        // width.
        this.add(label, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(row == 0 ? 0 : 5, 0, 0, 0), 0, 0));
        this.add(field, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(row == 0 ? 0 : 5, 5, 0, 0), 0, 0));
    }
}
