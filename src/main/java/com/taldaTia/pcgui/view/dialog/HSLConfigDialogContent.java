/*
 * A Swing panel for editing one HSL link's settings: interleaver, site (STU_C or STU_R), link id,
 * an optional low-bandwidth value, repeater and auto-calibration. getFromModel copies
 * HSLConfigDialogModel values into the controls, and performEdit writes them back before calling
 * the model's own performEdit. changeEnabled and the two listener handlers keep each control's
 * enabled state consistent with the chosen site, the low-bandwidth checkbox and what the model
 * reports as supported. Validation, error text and error focus run the same checks in the same
 * order, so the message and the focused field match the first rule that fails. needWarning and
 * getWarningMessage flag site conversions and sealing-current conflicts before the edit is
 * applied.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.mlenum.BoolYN;
import com.actelis.version.SupportItem;
import com.taldaTia.mlenum.IntrlvrAct;
import com.taldaTia.mlenum.Site;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogTextField;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.HSLConfigDialogModel;
import com.taldaTia.pcgui.view.InnerDialogContent;
import com.taldaTia.util.TL1InputVerifier;
import com.taldaTia.util.text.IntegerDocument;
import com.taldaTia.util.text.TL1StringDocument;
import com.taldaTia.version.MLSupport;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

public class HSLConfigDialogContent extends InnerDialogContent {

    /**
     * Upper low-bandwidth bound whenever the model supports MLxx_CARD; getMaxLowBw tests this
     * before any other product check.
     */
    static final int LOWBW_ML600 = 43300;

    /**
     * Upper bound for products that are 1300-only or 2300, used only when MLxx_CARD is not
     * supported.
     */
    static final int LOWBW_ML1300 = 43300;

    /**
     * Upper bound for HSL_FOR_3000 products that also support ML130_CARD.
     */
    static final int LOWBW_ML130 = 86600;

    /**
     * Upper bound for HSL_FOR_3000 products without ML130_CARD, and the largest of all the bounds.
     */
    static final int MAX_LOWBW = 173700;

    /**
     * Lower bound in every case; getMinLowBw returns it without any product checks.
     */
    static final int MIN_LOWBW = 100;
    /**
     * Fallback upper bound when none of the product checks in getMaxLowBw match.
     */
    static final int LOWBW     = 67000;

    DialogBoldLabel           l_interleaver  = new DialogBoldLabel();
    DialogComboBox            cb_interleaver = new DialogComboBox(IntrlvrAct.class);

    /**
     * Sealing-current selector; setVersionSupport always hides it and its label, so performEdit
     * never reads it.
     */
    DialogComboBox cb_sealing = new DialogComboBox(BoolYN.class);

    DialogBoldLabel l_sealing = new DialogBoldLabel();

    DialogBoldLabel  l_lnkid  = new DialogBoldLabel();
    /**
     * Link id field; the constructor limits its document to 31 characters, matching the 31 columns
     * set in jbInit.
     */
    DialogTextField  tf_lnkid = new DialogTextField();
    DialogComboBox   cb_site  = new DialogComboBox(Site.class);
    DialogBoldLabel  l_site   = new DialogBoldLabel();
    /**
     * Low-bandwidth value; it is enabled only while ch_lowbw is selected and the site is STU_C,
     * and it is cleared whenever it is disabled.
     */
    DialogTextField  tf_lowbw = new DialogTextField();
    DialogBoldLabel  l_kbps1  = new DialogBoldLabel();

    private DialogComboBox autoCalibrationComboBox = new DialogComboBox(BoolYN.class);
    private DialogBoldLabel autoCalibrationLabel = new DialogBoldLabel();

    /**
     * Ticking this box enables tf_lowbw; when it is unticked at an STU_C site, performEdit stores
     * 0 instead of a typed value.
     */
    MultiValueCheckBox ch_lowbw   = new MultiValueCheckBox();

    private DialogComboBox repeaterComboBox = new DialogComboBox(BoolYN.class);
    private DialogBoldLabel repeaterLabel = new DialogBoldLabel();

    /**
     * Empty filler cell with horizontal weight 1.0 and a right inset of 100; it takes up the spare
     * width on the first row.
     */
    JLabel jLabel2 = new JLabel();

    /**
     * Last value passed to changeEnabled once a model exists; null counts as disabled.
     */
    private Boolean enabled;

    /**
     * Cleared when the panel is built with "PEER" as its first argument; isSupportEnabledCheckBox
     * reports it.
     */
    private boolean canBeEnabled = true;

    @Override
    public void changeEnabled(Boolean isEnabled) {
        // Returns before recording the flag or touching any control when no model is attached yet.
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        if (model == null)
            return;

        enabled = isEnabled;

        boolean enabledLocal = (enabled != null && enabled);

        l_interleaver.setEnabled(enabledLocal);
        cb_interleaver.setEnabled(enabledLocal);
        l_lnkid.setEnabled(enabledLocal);
        tf_lnkid.setEnabled(enabledLocal);
        // Auto-calibration also depends on preset state, assigned MLP count and site; see
        // isAutoCalibEnabledBasedOnSite.
        autoCalibrationComboBox.setEnabled(enabledLocal && isAutoCalibEnabledBasedOnSite());
        autoCalibrationLabel.setEnabled(enabledLocal && isAutoCalibEnabledBasedOnSite());
        l_site.setEnabled(enabledLocal);

        // Only products with MLxx or ML130 cards may change the site, and only while the preset is
        // off. Every other product is pinned to STU_C.
        if (model.isSupported(SupportItem.MLxx_CARD)
                || model.isSupported(SupportItem.ML130_CARD)) {
            cb_site.setEnabled(enabledLocal && !model.isPresetOn());
        } else {
            cb_site.setEnabled(false);
            cb_site.setSelectedItem(Site.STU_C);
        }

        // Assumes the site combo has a selection; a null item would throw here.
        if (((Site)cb_site.getSelectedItem()).equals(Site.STU_C)) {
            // With no repeater value in the model the combo is editable whenever the panel is;
            // once a value exists, changing it also requires diagnostic mode.
            if (model.getRepeater() == null) {
                repeaterComboBox.setEnabled(enabledLocal);
            } else {
                repeaterComboBox.setEnabled(enabledLocal && isDiagnosticMode());
            }
            repeaterLabel.setEnabled(enabledLocal);
            ch_lowbw.setEnabled(enabledLocal);
            tf_lowbw.setEnabled(enabledLocal ? ch_lowbw.isSelected() : false);
            l_kbps1.setEnabled(enabledLocal ? ch_lowbw.isSelected() : false);
        } else {
            repeaterComboBox.setEnabled(false);
            repeaterComboBox.setSelectedItem(null);
            repeaterLabel.setEnabled(false);
            ch_lowbw.setEnabled(false);
            tf_lowbw.setEnabled(false);
            l_kbps1.setEnabled(false);
            tf_lowbw.setText("");
            ch_lowbw.setSelected(false);
        }
        
        
        // The model is told only after the view has been updated from the same flag.
        model.changeEnabled(isEnabled);
    }

    public HSLConfigDialogContent(ControlDialog newControlDialog) {
        this(newControlDialog, null);
    }

    public HSLConfigDialogContent(ControlDialog newControlDialog, String[] arg) {
        super(newControlDialog, arg);
        // A case-insensitive "PEER" first argument keeps the enable checkbox from being offered.
        if (arg != null && (arg.length > 0) && arg[0].equalsIgnoreCase("PEER")) {
            canBeEnabled = false;
        }

        try {
            // A failure while building the layout is printed and construction goes on, leaving a
            // partly built panel.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((TL1StringDocument) tf_lnkid.getDocument()).setMaxLength(31);

        cb_sealing.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index,
                    boolean isSelected, boolean cellHasFocus) {
                JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index,
                        isSelected, cellHasFocus);
                // Compared by identity, so NO and a null selection both show the Off text.
                label.setText(value == BoolYN.YES
                        ? GlobalResources.getLocalString("SystemConfigDialogContent.On")
                        : GlobalResources.getLocalString("SystemConfigDialogContent.Off"));
                return label;
            }
        });

        autoCalibrationComboBox.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index,
                                                          boolean isSelected, boolean cellHasFocus) {
                JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index,
                        isSelected, cellHasFocus);
                label.setText(value == BoolYN.YES
                        ? GlobalResources.getLocalString("SystemConfigDialogContent.On")
                        : GlobalResources.getLocalString("SystemConfigDialogContent.Off"));
                return label;
            }
        });

        repeaterComboBox.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index,
                    boolean isSelected, boolean cellHasFocus) {
                JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index,
                        isSelected, cellHasFocus);
                // YES shows the repeater Yes text; NO and null both show the No text.
                label.setText(value == BoolYN.YES
                        ? GlobalResources.getLocalString("HSLListView.Repeater.Yes")
                        : GlobalResources.getLocalString("HSLListView.Repeater.No"));
                return label;
            }
        });

        // Set after the On/Off renderer above, this one is the renderer the auto-calibration combo
        // keeps. It shows the AutoCalib Yes text for YES and the No text for anything else.
        autoCalibrationComboBox.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index,
                                                          boolean isSelected, boolean cellHasFocus) {
                JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index,
                        isSelected, cellHasFocus);
                label.setText(value == BoolYN.YES
                        ? GlobalResources.getLocalString("HSLConfigDialogContent.AutoCalib.Yes")
                        : GlobalResources.getLocalString("HSLConfigDialogContent.AutoCalib.No"));
                return label;
            }
        });

        // Replaces the field's document after the link-id setup. The 6 matches the six columns
        // from jbInit and the six digits of the largest bound, 173700.
        tf_lowbw.setDocument(new IntegerDocument(6));
    }

    @Override
    public void setVersionSupport(MLSupport support) {
        l_interleaver.setSupport(support.getHSLInterleaverSupport());
        cb_interleaver.setSupport(support.getHSLInterleaverSupport());
        // A support level of 1 hides the interleaver row; any other level shows it.
        l_interleaver.setVisible(support.getHSLInterleaverSupport() != 1);
        cb_interleaver.setVisible(support.getHSLInterleaverSupport() != 1);
        
        autoCalibrationComboBox.setSupport(support.getDipSwitchSupport());
        autoCalibrationLabel.setSupport(support.getDipSwitchSupport());

        // The repeater row is shown only at support level 3, and the same rule applies to
        // auto-calibration just below.
        repeaterComboBox.setVisible(support.getHslRepeaterSupport() == 3);
        repeaterLabel.setVisible(support.getHslRepeaterSupport() == 3);

        autoCalibrationComboBox.setVisible(support.getDipSwitchSupport() == 3);
        autoCalibrationLabel.setVisible(support.getDipSwitchSupport() == 3);

        // Link id and sealing use fixed levels, 3 and 1, instead of reading them from the version
        // support.
        l_lnkid.setSupport(3);
        tf_lnkid.setSupport(3);
        l_sealing.setSupport(1);
        cb_sealing.setSupport(1);

        l_lnkid.setVisible(true);
        tf_lnkid.setVisible(true);

        l_sealing.setVisible(false);
        cb_sealing.setVisible(false);
    }

    @Override
    public boolean hasInputErrors() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        if (!TL1InputVerifier.verify(TL1InputVerifier.MLPCKTID_FIELD, tf_lnkid.getText().trim()))
            return true;
        // The value is checked only while the box is ticked, and an empty field counts as an
        // error. Example: with MLxx_CARD supported the range is 100 to 43300, so 50000 fails and
        // 43300 passes.
        if (ch_lowbw.isSelected()) {
            String lowbw_str = tf_lowbw.getText();
            if (lowbw_str.length() == 0)
                return true;
            int lowbw = Integer.parseInt(lowbw_str);
            if ((lowbw < getMinLowBw()) || (lowbw > getMaxLowBw())) {
                return true;
            }
        }
        // When repeaters are supported, an STU_C site needs an explicit Yes or No.
        if (model.isSupported(SupportItem.HSL_REPEATER)
                && ((Site) cb_site.getSelectedItem()).equals(Site.STU_C)
                && (repeaterComboBox.getSelectedItem() == null)) {
            return true;
        }
        // Choosing a repeater is rejected when the model reports that the current max rate does
        // not allow one.
        if (model.isSupported(SupportItem.HSL_REPEATER)
                && (repeaterComboBox.getSelectedItem() != null)
                && ((BoolYN) repeaterComboBox.getSelectedItem()).equals(BoolYN.YES)
                && !model.isMaxRateIsAllowedForRepeater()) {
            return true;
        }

        return false;
    }

    /**
     * The first matching rule wins. Example: a model supporting both MLxx_CARD and ML130_CARD gets
     * 43300, not 86600, because the MLxx test comes first.
     */
    private int getMaxLowBw() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        if (model.isSupported(SupportItem.MLxx_CARD))
            return LOWBW_ML600;
        if (model.getProductSupport().isModel1300Only()
                || model.getProductSupport().isModel2300())
            return LOWBW_ML1300;
        // Only HSL_FOR_3000 products reach the two highest bounds; ML130 narrows the bound to
        // 86600, otherwise it is 173700.
        if (model.isSupported(SupportItem.HSL_FOR_3000)) {

            if (model.isSupported(SupportItem.ML130_CARD)) {

                return LOWBW_ML130;

            }
            return MAX_LOWBW;
        }
        return LOWBW;
    }

    private int getMinLowBw() {

        return MIN_LOWBW;
    }

    @Override
    public String getInputErrorMessage() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        if (!TL1InputVerifier.verify(TL1InputVerifier.MLPCKTID_FIELD, tf_lnkid.getText().trim())) {
            return GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.LinkIdFormat");
        }
        if (ch_lowbw.isSelected()) {
            String lowbw_str = tf_lowbw.getText().trim();
            // Both low-bandwidth messages get the current minimum and maximum as format arguments,
            // so the text always shows the range for this product.
            if (lowbw_str.length() == 0)
                return MessageFormat.format(
                        (GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.EmptyLowBw")),
                        new Integer(getMinLowBw()), new Integer(getMaxLowBw()));
            int lowbw = Integer.parseInt(lowbw_str);
            if ((lowbw < getMinLowBw()) || (lowbw > getMaxLowBw())) {
                return MessageFormat.format(
                        (GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.LowBwValue")),
                        new Integer(getMinLowBw()), new Integer(getMaxLowBw()));
            }

        }
        if (model.isSupported(SupportItem.HSL_REPEATER)
                && ((Site) cb_site.getSelectedItem()).equals(Site.STU_C)
                && (repeaterComboBox.getSelectedItem() == null)) {
            return GlobalResources
                    .getLocalString("HSLConfigDialogContent.ErrorMsg.RepeaterMissing");
        }
        if (model.isSupported(SupportItem.HSL_REPEATER)
                && (repeaterComboBox.getSelectedItem() != null)
                && ((BoolYN) repeaterComboBox.getSelectedItem()).equals(BoolYN.YES)
                && !model.isMaxRateIsAllowedForRepeater()) {
            return GlobalResources
                    .getLocalString("HSLConfigDialogContent.ErrorMsg.WrongMaxRate");
        }

        return super.getInputErrorMessage();
    }

    @Override
    public void setFocusOnErrorField() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        if (!TL1InputVerifier.verify(TL1InputVerifier.MLPCKTID_FIELD, tf_lnkid.getText().trim())) {
            tf_lnkid.requestFocus();
        } else if (ch_lowbw.isSelected()) {
            tf_lowbw.requestFocus();
        } else if (model.isSupported(SupportItem.HSL_REPEATER)
                && ((Site) cb_site.getSelectedItem()).equals(Site.STU_C)
                && (repeaterComboBox.getSelectedItem() == null)) {
            repeaterComboBox.requestFocus();
        } else if (model.isSupported(SupportItem.HSL_REPEATER)
                && (repeaterComboBox.getSelectedItem() != null)
                && ((BoolYN) repeaterComboBox.getSelectedItem()).equals(BoolYN.YES)
                && !model.isMaxRateIsAllowedForRepeater()) {
            repeaterComboBox.requestFocus();
        } else
            super.setFocusOnErrorField();
    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
        return HSLConfigDialogModel.class;
    }

    @Override
    public boolean performEdit() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        model.setLnkId(tf_lnkid.getText());
        model.setSite((Site) cb_site.getSelectedItem());
        model.setInterleaver((IntrlvrAct) cb_interleaver.getSelectedItem());
        // Auto-calibration is stored only for STU_C sites on products with DIPSWITCH support;
        // otherwise it is set to null.
        if (model.isSupported(SupportItem.DIPSWITCH)
                && ((Site) cb_site.getSelectedItem()).equals(Site.STU_C)) {
            model.setAutoCalib((BoolYN) autoCalibrationComboBox.getSelectedItem());
        } else {
            model.setAutoCalib(null);
        }
        // The stored low bandwidth follows this rule: STU_C with the box ticked takes the typed
        // number, STU_C unticked takes 0, and any other site takes null. getFromModel reads a
        // non-zero value as ticked.
        if (((Site) cb_site.getSelectedItem()).equals(Site.STU_C)) {

            if (ch_lowbw.isSelected()) {
                // An empty field would throw NumberFormatException here; hasInputErrors reports
                // that case as an error.
                model.setLowBw(new Integer(tf_lowbw.getText()));
            } else {
                model.setLowBw(new Integer(0));
            }
        } else {
            model.setLowBw(null);
        }
        // Turning an MLxx or ML130 card that is not 68D into an STU_R site forces the model's
        // sealing current to No.
        if ((model.isSupported(SupportItem.MLxx_CARD) || model.isSupported(SupportItem.ML130_CARD))
                && !model.isModel68D()) {
            if (((Site) cb_site.getSelectedItem()).equals(Site.STU_R)) {
                model.forceSealCurrToNo();
            }
        }
        model.setRepeater((BoolYN) repeaterComboBox.getSelectedItem());

        // Sf and MinPbo are cleared on every edit, just before the model's performEdit.
        model.setSf(null);
        model.setMinPbo(null);
        
        model.performEdit();
        return true;
    }

    @Override
    public void getFromModel() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        cb_interleaver.setSelectedItem(model.getInterleaver());
        tf_lnkid.setText((model.getLnkId() != null) ? model.getLnkId() : "");
        // On MLxx and ML130 products a missing site defaults to STU_R; every other product is
        // always shown as STU_C.
        if (model.isSupported(SupportItem.MLxx_CARD)
                || model.isSupported(SupportItem.ML130_CARD))
            cb_site.setSelectedItem((model.getSite() != null) ? model.getSite() : Site.STU_R);
        else
            cb_site.setSelectedItem(Site.STU_C);
        // Auto-calibration is loaded only when its support level is 3, and a missing value shows
        // as NO.
        if (autoCalibrationComboBox.getSupport() == 3) {
            autoCalibrationComboBox.setSelectedItem((model.getAutoCalib() != null) ? model.getAutoCalib() : BoolYN.NO);
        }
        // The box is ticked only when the model's value is non-zero and this HSL is a CO site.
        // Example: a stored 0 or null leaves it unticked.
        if (model.getLowBw() != null && model.isSiteCO(model.getHslId())) {
            ch_lowbw.setSelected(model.getLowBw().intValue() != 0);
        } else {
            ch_lowbw.setSelected(false);
        }
        if (model.isSupported(SupportItem.HSL_REPEATER)) {
            repeaterComboBox.setSelectedItem(model.getRepeater());
            // With no stored repeater the combo falls back to its second entry, index 1.
            if (model.getRepeater() == null) {
                repeaterComboBox.setSelectedIndex(1);
            }
        } else {
            repeaterComboBox.setSelectedItem(null);
        }
        // Called directly because setting a value the control already holds may not fire the
        // listeners. The checkbox handler runs first so that the site handler can then clear the
        // text when the site is not STU_C.
        ch_lowbw_itemStateChanged();
        cb_site_actionPreformed();

    }

    /**
     * Sets the label texts, wires the two listeners and lays out rows for interleaver, sealing,
     * site, link id, low bandwidth, repeater and auto-calibration in a GridBagLayout.
     */
    private void jbInit() throws Exception {
        l_interleaver.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Interleaver"));

        l_lnkid.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Lnkid"));
        l_site.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Site"));

        autoCalibrationLabel.setText(GlobalResources.getLocalString("HSLConfigDialogContent.AutoCalib"));

        l_kbps1.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Kbps"));

        repeaterLabel.setText(GlobalResources.getLocalString("COHSLView.Repeater"));

        tf_lnkid.setColumns(31);
        tf_lowbw.setColumns(6);
        ch_lowbw.setText(GlobalResources.getLocalString("HSLConfigDialogContent.LowBw"));
        ch_lowbw.setSelected(false);
        // Any change of the box, whether made by the user or by code, refreshes the low-bandwidth
        // field and unit label.
        ch_lowbw.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                ch_lowbw_itemStateChanged();
            }
        });
        // Each site selection re-derives the low-bandwidth, auto-calibration and repeater states.
        cb_site.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                cb_site_actionPreformed();
            }
        });


        setLayout(new GridBagLayout());

        l_sealing.setText(GlobalResources.getLocalString("HSLConfigDialogContent.SealCurr"));

        int row = 0;
        add(l_interleaver,   new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                                                    GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE,
                                                    new Insets(0, 0, 5, 0),
                                                    0, 0));
        add(cb_interleaver,  new GridBagConstraints(1, row, 2, 1, 0.0, 0.0,
                                                    GridBagConstraints.WEST,
                                                    GridBagConstraints.HORIZONTAL,
                                                    new Insets(0, 5, 5, 0),
                                                    0, 0));
        add(jLabel2,         new GridBagConstraints(2, row, 1, 1, 1.0, 0.0,
                                                    GridBagConstraints.CENTER,
                                                    GridBagConstraints.NONE,
                                                    new Insets(0, 0, 0, 100),
                                                    0, 0));
        row++;
        add(l_sealing,    new GridBagConstraints(0, row, 1, 1, 0.0, 1.0,
                                                    GridBagConstraints.NORTHWEST,
                                                    GridBagConstraints.NONE,
                                                    new Insets(0, 0, 5, 0),
                                                    0, 0));
        add(cb_sealing,   new GridBagConstraints(1, row, 2, 1, 0.0, 1.0,
                                                    GridBagConstraints.NORTHWEST,
                                                    GridBagConstraints.NONE,
                                                    new Insets(0, 5, 0, 0),
                                                    0, 0));
        row++;
        add(l_site,              new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                                                        GridBagConstraints.WEST,
                                                        GridBagConstraints.NONE,
                                                        new Insets(0, 0, 5, 0),
                                                        0, 0));
        add(cb_site,             new GridBagConstraints(1, row, 2, 1, 0.0, 0.0,
                                                        GridBagConstraints.WEST,
                                                        GridBagConstraints.NONE,
                                                        new Insets(0, 5, 0, 0),
                                                        0, 0));
        row++;
        add(l_lnkid,               new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                                                          GridBagConstraints.WEST,
                                                          GridBagConstraints.NONE,
                                                          new Insets(0, 0, 5, 0),
                                                          0, 0));
        add(tf_lnkid,              new GridBagConstraints(1, row, 2, 1, 0.0, 0.0,
                                                          GridBagConstraints.WEST,
                                                          GridBagConstraints.HORIZONTAL,
                                                          new Insets(0, 5, 0, 0),
                                                          0, 0));
        row++;
        add(ch_lowbw,         new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                                                     GridBagConstraints.WEST,
                                                     GridBagConstraints.NONE,
                                                     new Insets(0, 0, 00, 0),
                                                     0, 0));
        add(tf_lowbw,         new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
                                                     GridBagConstraints.WEST,
                                                     GridBagConstraints.NONE,
                                                     new Insets(0, 5, 0, 0),
                                                     0, 0));
        add(l_kbps1,            new GridBagConstraints(2, row, 1, 1, 0.0, 0.0,
                                                        GridBagConstraints.WEST,
                                                        GridBagConstraints.NONE,
                                                        new Insets(5, 5, 0, 0),
                                                        0, 0));
        row++;
        add(repeaterLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                                                        GridBagConstraints.WEST,
                                                        GridBagConstraints.NONE,
                                                        new Insets(0, 0, 0, 0),
                                                        0, 0));
        add(repeaterComboBox, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
                                                        GridBagConstraints.WEST,
                                                        GridBagConstraints.NONE,
                                                        new Insets(0, 5, 0, 0),
                                                        0, 0));
        row++;


        // The vertical weight of 1.0 on this last row and on the sealing row shares out the spare
        // height.
        add(autoCalibrationLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0,
                                                        GridBagConstraints.WEST,
                                                        GridBagConstraints.NONE,
                                                        new Insets(0, 0, 5, 0),
                                                        0, 0));
        add(autoCalibrationComboBox, new GridBagConstraints(1, row, 2, 1, 0.0, 1.0,
                                                        GridBagConstraints.WEST,
                                                        GridBagConstraints.NONE,
                                                        new Insets(0, 5, 0, 0),
                                                        0, 0));
    }

    /**
     * Enables the value field and unit label to match the box. The text is refilled from the
     * model, not from what was typed, so unticking and ticking again brings back the stored value.
     * A stored 0, a null value and a disabled field all give empty text.
     */
    void ch_lowbw_itemStateChanged() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        tf_lowbw.setEnabled(ch_lowbw.isSelected());
        l_kbps1.setEnabled(ch_lowbw.isSelected());
        if (model != null && model.getLowBw() != null) {
            tf_lowbw.setText(
                    tf_lowbw.isEnabled()
                    ? (model.getLowBw().intValue() == 0) ? "" : model.getLowBw().toString()
                                    : "");
        } else {
            tf_lowbw.setText("");
        }
    }

    /**
     * Unlike changeEnabled, this handler uses the model without a null check, so a model must be
     * attached before the site combo fires.
     */
    void cb_site_actionPreformed() {
        boolean isCo = ((Site) cb_site.getSelectedItem()).equals(Site.STU_C);
        // Leaving STU_C unticks the box, which fires ch_lowbw_itemStateChanged, and then clears
        // any typed value.
        ch_lowbw.setSelected((isCo ? ch_lowbw.isSelected() : false));
        ch_lowbw.setEnabled(isCo);
        tf_lowbw.setEnabled(isCo ? ch_lowbw.isSelected() : false);
        if (!tf_lowbw.isEnabled()) {
            tf_lowbw.setText("");
        }
        l_kbps1.setEnabled(isCo ? ch_lowbw.isSelected() : false);
        autoCalibrationComboBox.setEnabled(isAutoCalibEnabledBasedOnSite());
        autoCalibrationLabel.setEnabled(isAutoCalibEnabledBasedOnSite());
        // The repeater combo is normally editable only at STU_C in diagnostic mode. The selection
        // is reloaded from the model each time the site changes.
        if (model.isSupported(SupportItem.HSL_REPEATER)) {
            repeaterComboBox.setEnabled(isCo && isDiagnosticMode());
            repeaterLabel.setEnabled(isCo);
            repeaterComboBox.setSelectedItem(((HSLConfigDialogModel) model).getRepeater());
            if (isCo) {
                // At STU_C with no stored repeater, the combo is enabled even outside diagnostic
                // mode and preset to index 1, so a choice is always present.
                if (((HSLConfigDialogModel) model).getRepeater() == null) {
                    repeaterComboBox.setEnabled(true);
                    repeaterComboBox.setSelectedIndex(1);
                }
            } else {
                repeaterComboBox.setSelectedItem(null);
            }
        }
    }

    private boolean isDiagnosticMode() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        return model.isDiagnostic();
    }

    /**
     * True only when PRESET is supported, the preset is off, at least one MLP is assigned and the
     * site is STU_C. A missing model gives false.
     */
    private boolean isAutoCalibEnabledBasedOnSite() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        if (model != null) {
            return model.isSupported(SupportItem.PRESET) && !model.isPresetOn() &&
                                        model.getNumOfAssignMlp() > 0 && ((Site) cb_site.getSelectedItem())
                                                .equals(Site.STU_C);
        }
        return false;
    }

    @Override
    public boolean isSupportEnabledCheckBox() {
        return canBeEnabled;
    }

    @Override
    protected boolean canDelete() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        if (!model.isEnabled() || model.isDiagnostic() || model.isSiteCpe(model.getHslId()))
            return true;
        else
            return false;

    }

    @Override
    public int getUpdateDelay() {
        return 4000;
    }

    @Override
    public boolean needWarning() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        if (!model.isSetEnabled()) {
            return true;
        }
        if (model.isEnabled()
            && model.isUp()
            && ((model.isSiteCO(model.getHslId()) && ((Site) cb_site.getSelectedItem())
                .equals(Site.STU_R))
                || (model.isSiteCpe(model.getHslId()) && ((Site) cb_site.getSelectedItem())
                    .equals(Site.STU_C)))) {
            return true;
        }
        // For the sealing rule, MLxx and ML130 cards warn only when the model is not 68D, while
        // products with neither card always warn. Example: an MLxx card on a 68D model gives no
        // warning here.
        if (model.isSealingCurrent() && ((Site) cb_site.getSelectedItem()).equals(Site.STU_R)) {
            if ((model.isSupported(SupportItem.MLxx_CARD) || model.isSupported(SupportItem.ML130_CARD)) && !model.isModel68D())
                return true;
            else if (!(model.isSupported(SupportItem.MLxx_CARD) || model.isSupported(SupportItem.ML130_CARD)))
                return true;
        }
        return false;

    }

    @Override
    public String getWarningMessage() {

        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        if (!model.isSetEnabled()) {
            return GlobalResources.getLocalString("HSLConfigDialogContent.Warning.DeleteMLP");
        }
        if (model.isSiteCO(model.getHslId()) && ((Site) cb_site.getSelectedItem()).equals(Site.STU_R)) {
            // An MLxx or ML130 card on a 68D model gets the plain conversion text, because the
            // sealing notice does not apply to it.
            if (model.isSealingCurrent()) {
                if ((model.isSupported(SupportItem.MLxx_CARD) || model.isSupported(SupportItem.ML130_CARD)) && !model.isModel68D())
                    return GlobalResources.getLocalString("HSLConfigDialogContent.Warning.Seal50OnCpe");
                else if (!(model.isSupported(SupportItem.MLxx_CARD) || model.isSupported(SupportItem.ML130_CARD)))
                    return GlobalResources.getLocalString("HSLConfigDialogContent.Warning.Seal1300OnCo");
                else
                    return GlobalResources
                            .getLocalString("HSLConfigDialogContent.Warning.ConvertCoToCpe");
            } else {
                return GlobalResources.getLocalString("HSLConfigDialogContent.Warning.ConvertCoToCpe");
            }
        } else if (model.isSiteCpe(model.getHslId()) && ((Site) cb_site.getSelectedItem()).equals(Site.STU_C)) {
            return GlobalResources.getLocalString("HSLConfigDialogContent.Warning.ConvertCpeToCo");
        }
        // Reached when the site is not being converted, for example a CPE that stays STU_R while
        // sealing current is on.
        if (model.isSealingCurrent() && ((Site) cb_site.getSelectedItem()).equals(Site.STU_R))
            if ((model.isSupported(SupportItem.MLxx_CARD) || model.isSupported(SupportItem.ML130_CARD)) && !model.isModel68D())
                return GlobalResources.getLocalString("HSLConfigDialogContent.Warning.Seal50OnCpe");
            else if (!(model.isSupported(SupportItem.MLxx_CARD) || model.isSupported(SupportItem.ML130_CARD)))
                return GlobalResources.getLocalString("HSLConfigDialogContent.Warning.Seal1300OnCo");

        return super.getWarningMessage();
    }
}
