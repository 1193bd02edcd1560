/*
 * Read-only panel that lists HSL calibration and configuration values as label/value rows. jbInit
 * lays out the grid and fills every value with a "---" placeholder. setVersionSupport hides rows
 * that the device's support levels exclude and picks the length label. getFromModel then replaces
 * the placeholders with formatted values from HSLParamsDialogModel. The only action offered is
 * cancel, relabeled in the constructor, so the dialog shows data without editing it.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.mlenum.LengthUnit;
import com.taldaTia.mlenum.MaxRate;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogPlainLabel;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.HSLParamsDialogModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.Action;
import javax.swing.JLabel;

public class HSLParamsDialogContent extends DialogContent {
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    DialogBoldLabel l_CalibTargetBW = new DialogBoldLabel();
    DialogBoldLabel l_CalibDate = new DialogBoldLabel();
    DialogBoldLabel l_LinesReq = new DialogBoldLabel();
    DialogBoldLabel l_LinesProtReq = new DialogBoldLabel();
    DialogBoldLabel l_SnrMarginReq = new DialogBoldLabel();
    DialogBoldLabel l_HSLMode = new DialogBoldLabel();
    DialogBoldLabel l_EWLLength = new DialogBoldLabel();
    DialogBoldLabel l_ForceRate = new DialogBoldLabel();

    DialogPlainLabel v_CalibTargetBW = new DialogPlainLabel();
    DialogPlainLabel v_CalibDate = new DialogPlainLabel();
    DialogPlainLabel v_LinesReq = new DialogPlainLabel();
    DialogPlainLabel v_LinesProtReq = new DialogPlainLabel();
    DialogPlainLabel v_SnrMarginReq = new DialogPlainLabel();
    DialogPlainLabel v_HSLMode = new DialogPlainLabel();
    DialogPlainLabel v_EWLLength = new DialogPlainLabel();
    DialogPlainLabel v_ForceRate = new DialogPlainLabel();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    DialogBoldLabel l_FixedRate = new DialogBoldLabel();
    DialogPlainLabel v_FixedRate = new DialogPlainLabel();

    public HSLParamsDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set after jbInit. Together with getActions, this relabeled cancel is the single action
        // the panel offers.
        setCancelButtonLabel(GlobalResources.getLocalString("HSLParamsDialogContent.CancelButton"));
    }

    public void setVersionSupport(MLSupport support) {
        // Each label and its value are shown or hidden together, only when the matching support
        // level equals 3. The lines-required row follows the line-protection level rather than a
        // level of its own.
        this.l_ForceRate.setVisible(support.getHSLForceRateSupport() == 3);
        this.l_FixedRate.setVisible(support.getHSLFixedRateSupport() == 3);
        this.v_ForceRate.setVisible(support.getHSLForceRateSupport() == 3);
        this.v_FixedRate.setVisible(support.getHSLFixedRateSupport() == 3);
        this.v_LinesProtReq.setVisible(support.getHslLineProtSupport() == 3);
        this.l_LinesProtReq.setVisible(support.getHslLineProtSupport() == 3);

        this.l_LinesReq.setVisible(support.getHslLineProtSupport() == 3);
        this.v_LinesReq.setVisible(support.getHslLineProtSupport() == 3);
        // The EWL row itself is never hidden here; only its label text changes, to EWLLengthAuto
        // when EWL support is not 3.
        if (support.getHSLEwlSupport() == 3)
            this.l_EWLLength.setText(GlobalResources.getLocalString("HSLParamsDialogContent.EWLLength"));
        else
            this.l_EWLLength.setText(GlobalResources.getLocalString("HSLParamsDialogContent.EWLLengthAuto"));
    }

    public void getFromModel() {
        HSLParamsDialogModel model = (HSLParamsDialogModel) this.model;

        Integer bw_targ = model.getBWTarget();
        if (bw_targ != null) {
            // 999999 marks a best-effort bandwidth target
            if (bw_targ.intValue() == 999999) {
                this.v_CalibTargetBW.setText(GlobalResources.getLocalString("HSLParamsDialogContent.BestEffort"));
            } else {
                // The bandwidth number is first localized through getLocalString(Integer) and then
                // inserted as {0} of BWFormat.
                this.v_CalibTargetBW.setText(MessageFormat.format(GlobalResources.getLocalString("HSLParamsDialogContent.BWFormat"), new Object[]{GlobalResources.getLocalString(bw_targ)}));
            }
        } else {
            // A missing value blanks the field rather than keeping the "---" placeholder. The
            // date, EWL, force-rate and fixed-rate fields follow the same rule.
            this.v_CalibTargetBW.setText("");
        }
        if (model.getCalibDate() != null)
            this.v_CalibDate.setText(GlobalResources.fullFormatDate(model.getCalibDate()));
        else {
            this.v_CalibDate.setText("");
        }
        this.v_LinesReq.setText(model.getLinesRequired());
        this.v_LinesProtReq.setText(model.getLinesProtRequired());
        Integer snr = model.getSnrMarginReq();
        if (snr != null) {
            this.v_SnrMarginReq.setText(MessageFormat.format(GlobalResources.getLocalString("HSLParamsDialogContent.SNRFormat"), new Object[]{GlobalResources.getLocalString(snr)}));
        } else {
            // Unlike the other fields, a missing SNR margin shows a default text instead of a
            // blank.
            this.v_SnrMarginReq.setText(GlobalResources.getLocalString("HSLParamsDialogContent.SnrMarginReqDefault"));
        }
        this.v_HSLMode.setText(GlobalResources.getLocalString(model.getSpectralMode()));
        Integer ewl = model.getEquivalentWorkLength();
        if (ewl != null) {
            LengthUnit unit = model.getEWLLengthUnit();
            if (unit == null) {
                // A missing unit falls back to LengthUnit's default, so the value is still shown
                // in both units.
                unit = (LengthUnit) LengthUnit.getDefaultValue();
            }
            // 3.281 feet per meter
            Integer foot, meters;
            // Converts in whichever direction the stored unit needs, and the int cast truncates.
            // For example, 1000 feet gives 304 meters (1000 / 3.281 = 304.79), and 100 meters
            // gives 328 feet.
            if (unit == LengthUnit.FOOT) {
                meters = new Integer((int) (ewl.intValue() / 3.281D));
                foot = ewl;
            } else {
                foot = new Integer((int) (ewl.intValue() * 3.281D));
                meters = ewl;
            }
            // EWLFormat always receives feet as {0} and meters as {1}, whichever unit the model
            // stores.
            this.v_EWLLength.setText(MessageFormat.format(GlobalResources.getLocalString("HSLParamsDialogContent.EWLFormat"), new Object[]{foot, meters}));
        } else {
            this.v_EWLLength.setText("");
        }
        Integer rate = model.getForceRate();
        if (rate != null) {
            this.v_ForceRate.setText(MessageFormat.format(GlobalResources.getLocalString("HSLParamsDialogContent.ForceRateFormat"), new Object[]{GlobalResources.getLocalString(rate)}));
        } else {
            this.v_ForceRate.setText("");
        }
        MaxRate fixRate = model.getMLPRate();
        if (fixRate != null) {
            // The MaxRate value is localized through getLocalString before it fills {0} of
            // MlpRateFormat.
            this.v_FixedRate.setText(MessageFormat.format(GlobalResources.getLocalString("HSLParamsDialogContent.MlpRateFormat"), new Object[]{GlobalResources.getLocalString(fixRate)}));
        } else
            this.v_FixedRate.setText("");
    }

    public Class<? extends DialogModel> getModelClass() {
        return HSLParamsDialogModel.class;
    }

    private void jbInit()
            throws Exception {
        this.l_CalibTargetBW.setText(GlobalResources.getLocalString("HSLParamsDialogContent.TargetBW"));
        this.l_CalibDate.setText(GlobalResources.getLocalString("HSLParamsDialogContent.CalibDate"));

        setLayout(this.gridBagLayout1);
        this.l_LinesReq.setText(GlobalResources.getLocalString("HSLParamsDialogContent.LinesReq"));
        this.l_LinesProtReq.setText(GlobalResources.getLocalString("HSLParamsDialogContent.LinesProtReq"));
        this.l_SnrMarginReq.setText(GlobalResources.getLocalString("HSLParamsDialogContent.SnrMarginReq"));
        this.l_HSLMode.setText(GlobalResources.getLocalString("HSLParamsDialogContent.HSLMode"));
        this.l_ForceRate.setText(GlobalResources.getLocalString("HSLParamsDialogContent.ForceRate"));
        this.l_FixedRate.setText(GlobalResources.getLocalString("HSLParamsDialogContent.FixedRate"));
        this.v_CalibTargetBW.setText("---");
        this.v_CalibDate.setText("---");
        this.v_LinesReq.setText("---");
        this.v_LinesProtReq.setText("---");
        this.v_SnrMarginReq.setText("---");
        this.v_HSLMode.setText("---");
        this.v_EWLLength.setText("---");
        this.v_ForceRate.setText("---");
        this.v_FixedRate.setText("---");
        // Column 0 holds the bold labels and column 1 the values, in rows 0 to 8 from calibration
        // date down to fixed rate. Anchor 18 is GridBagConstraints.NORTHWEST and fill 0 is NONE.
        add(this.l_CalibDate, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 0, 0, 0), 0, 0));

        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the date value takes the rest of
        // row 0.
        add(this.v_CalibDate, new GridBagConstraints(1, 0, 0, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 5, 0, 0), 0, 0));
        add(this.l_CalibTargetBW, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(5, 0, 0, 0), 0, 0));

        add(this.l_LinesReq, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(5, 0, 0, 0), 0, 0));

        add(this.l_LinesProtReq, new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(5, 0, 0, 0), 0, 0));

        add(this.l_SnrMarginReq, new GridBagConstraints(0, 4, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(5, 0, 0, 0), 0, 0));

        add(this.l_HSLMode, new GridBagConstraints(0, 5, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(5, 0, 0, 0), 0, 0));

        add(this.l_EWLLength, new GridBagConstraints(0, 6, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(5, 0, 0, 0), 0, 0));

        add(this.l_ForceRate, new GridBagConstraints(0, 7, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(5, 0, 0, 0), 0, 0));

        // Value cells carry weightx 1.0 so column 1 takes any extra width. The 5-pixel left inset
        // separates each value from its label.
        add(this.v_CalibTargetBW, new GridBagConstraints(1, 1, 2, 1, 1.0D, 0.0D, 18, 0, new Insets(5, 5, 0, 0), 0, 0));

        add(this.v_LinesReq, new GridBagConstraints(1, 2, 2, 1, 1.0D, 0.0D, 18, 0, new Insets(5, 5, 0, 0), 0, 0));

        add(this.v_LinesProtReq, new GridBagConstraints(1, 3, 2, 1, 1.0D, 0.0D, 18, 0, new Insets(5, 5, 0, 0), 0, 0));

        add(this.v_SnrMarginReq, new GridBagConstraints(1, 4, 2, 1, 1.0D, 0.0D, 18, 0, new Insets(5, 5, 0, 0), 0, 0));

        add(this.v_HSLMode, new GridBagConstraints(1, 5, 2, 1, 1.0D, 0.0D, 18, 0, new Insets(5, 5, 0, 0), 0, 0));

        add(this.v_EWLLength, new GridBagConstraints(1, 6, 2, 1, 1.0D, 0.0D, 18, 0, new Insets(5, 5, 0, 0), 0, 0));

        add(this.v_ForceRate, new GridBagConstraints(1, 7, 1, 1, 1.0D, 0.0D, 18, 0, new Insets(5, 5, 0, 0), 0, 0));

        // jLabel1, jLabel2 and jLabel3 are never given text and act as empty spacers. Their right
        // insets reserve width: 230 pixels here in the EWL value cell, and 20 pixels in the label
        // column across rows 6 to 8.
        add(this.jLabel2, new GridBagConstraints(1, 6, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(0, 0, 0, 230), 0, 0));

        add(this.jLabel3, new GridBagConstraints(0, 6, 1, 3, 0.0D, 0.0D, 10, 0, new Insets(0, 0, 0, 20), 0, 0));

        // Row 9 spacer spanning four columns; its 400-pixel right inset sets a minimum width for
        // the whole panel.
        add(this.jLabel1, new GridBagConstraints(0, 9, 4, 1, 0.0D, 0.0D, 10, 0, new Insets(0, 0, 0, 400), 0, 0));

        add(this.l_FixedRate, new GridBagConstraints(0, 8, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(5, 0, 0, 0), 0, 0));

        add(this.v_FixedRate, new GridBagConstraints(1, 8, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(5, 5, 0, 0), 0, 0));
    }

    public Action[] getActions() {
        // Returns just the dialog's CANCEL_ACTION, since the panel has no edit action of its own.
        return new Action[]{this.controlDialog.CANCEL_ACTION};
    }
}
