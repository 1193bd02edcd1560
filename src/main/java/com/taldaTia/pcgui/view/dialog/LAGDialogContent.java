/*
 * Swing panel for viewing and editing the settings of a LAG through a LAGDialogModel. It builds
 * two titled groups: load balance, port mode and LLCF in one, priority and Wred in the other, plus
 * a note line. setModelObject narrows the mode, balance and priority choices by card type and by
 * the kind of each assigned port. getFromModel narrows the priority list further and selects the
 * stored values or the model defaults. changeEnabled enables fields from a flag kept in the
 * enabled field, which the validation methods also read. performEdit writes the choices back and
 * lets the model commit them. Most methods cast the inherited model field, so a LAGDialogModel
 * must be set before they run.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.mlenum.AIDPrefix;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CEthAid;
import com.actelis.version.SupportItem;
import com.taldaTia.mlenum.BalanceType;
import com.taldaTia.mlenum.EthMode;
import com.taldaTia.mlenum.EthPriority;
import com.taldaTia.mlenum.QoSType;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.BoolYesNoListCellRenderer;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogNoteLabel;
import com.taldaTia.pcgui.comp.DialogPlainLabel;
import com.taldaTia.pcgui.comp.DialogSubGroupPanel;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.LAGDialogModel;
import com.taldaTia.pcgui.view.InnerDialogContent;
import com.taldaTia.pcgui.view.logic.RedRenderer;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class LAGDialogContent extends InnerDialogContent {

    private static final Integer NULL_SELECTION_OBJECT = new Integer(-1);
    /**
     * Last flag passed to changeEnabled. It stays null until changeEnabled runs, and while it is
     * null neither input check in hasInputErrors or getInputErrorMessage can fire.
     */
    private Boolean enabled;
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private GridBagLayout gridBagLayout2 = new GridBagLayout();
    private DialogPlainLabel labelBalance = new DialogPlainLabel();
    private DialogComboBox comboboxBalance = new DialogComboBox(BalanceType.class);
    private DialogPlainLabel labelMode = new DialogPlainLabel();
    private DialogComboBox comboboxMode = new DialogComboBox(EthMode.class);
    private DialogPlainLabel labelLlcf = new DialogPlainLabel();
    private DialogComboBox comboboxLlcf = new DialogComboBox(BoolYN.class);
    private DialogPlainLabel labelPriority = new DialogPlainLabel();
    private DialogComboBox comboboxPriority = new DialogComboBox(EthPriority.class);
    private DialogPlainLabel labelWred = new DialogPlainLabel();
    private DialogComboBox comboboxWred = new DialogComboBox(BoolYN.class);
    private DialogNoteLabel note = new DialogNoteLabel();
    private DialogSubGroupPanel panelPhysical = new DialogSubGroupPanel();
    private DialogSubGroupPanel panelQos = new DialogSubGroupPanel();
    /**
     * Renders the LLCF yes/no values with the "On" and "Off" resource strings. The constructor
     * installs it.
     */
    private ListCellRenderer rendererOnOff = new BoolYesNoListCellRenderer("SystemConfigDialogContent.On", "SystemConfigDialogContent.Off");
    ListCellRenderer rendererSizeLimit = new DefaultListCellRenderer() {

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                boolean cellHasFocus) {
            JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            Integer num = (Integer) value;
            if (num.intValue() == -1) {
                label.setText("");
            } else if (num.intValue() == 0) {
                label.setText(GlobalResources.getLocalString("LAGDialogContent.Unlimited"));
            } else {
                label.setText(num.toString());
            }
            return label;
        }
    };

    public LAGDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            // A failure while building the layout is only printed, so the panel is still created
            // and the combo setup below still runs.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        comboboxLlcf.setRenderer(rendererOnOff);
        // Rebuilds the Wred list so it holds exactly NO then YES, in that order, whatever the
        // BoolYN combo was filled with.
        comboboxWred.removeAllItems();
        comboboxWred.addItem(BoolYN.NO);
        comboboxWred.addItem(BoolYN.YES);
        comboboxWred.setRenderer(RedRenderer.getRedRenderer());
    }

    /**
     * Null counts as disabled. Balance depends only on the flag. Mode and priority also need
     * assigned ports, and LLCF and Wred also need card support. For example, TRUE with no ports
     * assigned leaves only the balance pair enabled.
     */
    public void changeEnabled(Boolean enabled) {
        LAGDialogModel myModel = (LAGDialogModel) model;
        this.enabled = enabled;
        boolean isEnabled = (enabled != null && enabled.booleanValue());
        boolean isEthPortAssign = myModel.isPortAssign();
        // Also sets the panel's own enabled state, which getFromModel reads through isEnabled() to
        // decide whether the note is shown.
        this.setEnabled(isEnabled);
        labelBalance.setEnabled(isEnabled);
        comboboxBalance.setEnabled(isEnabled);
        labelMode.setEnabled(isEnabled && isEthPortAssign);
        comboboxMode.setEnabled(isEnabled && isEthPortAssign);
        labelLlcf.setEnabled(isEnabled && isEthPortAssign && isLLCFSupported());
        comboboxLlcf.setEnabled(isEnabled && isEthPortAssign && isLLCFSupported());
        labelPriority.setEnabled(isEnabled && isEthPortAssign);
        comboboxPriority.setEnabled(isEnabled && isEthPortAssign);
        labelWred.setEnabled(isEnabled && isEthPortAssign && isWredSupported());
        comboboxWred.setEnabled(isEnabled && isEthPortAssign && isWredSupported());
    }

    public void getFromModel() {
        LAGDialogModel myModel = (LAGDialogModel) model;
        // The priority list mixes EthPriority and QoSType items. When L2PRIO is supported, OFF is
        // replaced by the QoS types. L2 is removed before it is added, so repeated calls leave one
        // L2 entry, and L3 is added only when the port supports it.
        if (myModel.getMetaLightNE().getProductSupport().isSupported(SupportItem.L2PRIO)) {
            comboboxPriority.removeItem(EthPriority.OFF);
            comboboxPriority.removeItem(QoSType.L2);
            comboboxPriority.addItem(QoSType.L2);
            comboboxPriority.removeItem(QoSType.L3);
            if (myModel.isPortSupportL3()) {
                comboboxPriority.addItem(QoSType.L3);
            }
        }
        // In bridge PPP mode L2 is removed. L3 is removed as well when it is not available or on a
        // model 60 product.
        if ((myModel.isBridgePppMode())) {
            comboboxPriority.removeItem(QoSType.L2);
            if (!myModel.isL3PriorityAvailable())
                comboboxPriority.removeItem(QoSType.L3);
            if (myModel.getMetaLightNE().getProductSupport().isModel60()) {
                comboboxPriority.removeItem(QoSType.L3);
            }
        }
        if (myModel.isRemoveL3fromPort())
            comboboxPriority.removeItem(QoSType.L3);

        // Model 60 products also lose these four priority levels, in addition to the pruning in
        // setModelObject.
        if (model.getMetaLightNE().getProductSupport().isModel60()){
            comboboxPriority.removeItem(EthPriority.HHH);
            comboboxPriority.removeItem(EthPriority.H);
            comboboxPriority.removeItem(EthPriority.ML);
            comboboxPriority.removeItem(EthPriority.LL);
        }
        // mode
        EthMode mode = (EthMode) myModel.getEnumerationValue("Mode");
        // Each field shows the stored value, or the model's default when the stored value is null.
        comboboxMode.setSelectedItem(mode != null ? mode : myModel.getDefaultMode());

        //balance
        BalanceType balance = (BalanceType) myModel.getEnumerationValue("Balance");
        comboboxBalance.setSelectedItem(balance != null ? balance : myModel.getDefaultBalance());

        //LLCF
        BoolYN llcf = (BoolYN) (Object) myModel.getEnumerationValue("LLCF");
        comboboxLlcf.setSelectedItem(llcf != null ? llcf : myModel.getDefaultLLCF());

        //Wred
        BoolYN wred = (BoolYN) (Object) myModel.getEnumerationValue("Wred");
        comboboxWred.setSelectedItem(wred != null ? wred : myModel.getDefaultWred());

        //priority
        EthPriority ethPriority = (EthPriority) myModel.getEnumerationValue("Priority");
        QoSType qos = (QoSType) myModel.getEnumerationValue("Qos");
        // With L2PRIO, a stored priority of OFF means the QoS type is selected instead. For
        // example, Priority OFF with Qos L3 selects L3. performEdit reverses this mapping.
        if (myModel.getMetaLightNE().getProductSupport().isSupported(SupportItem.L2PRIO)) {
            if (ethPriority == null) {
                comboboxPriority.setSelectedItem(myModel.getDefaultPrority());
            } else if (ethPriority.equals(EthPriority.OFF)) {
                comboboxPriority.setSelectedItem(qos);
            } else {
                comboboxPriority.setSelectedItem(ethPriority);
            }
        } else {
            comboboxPriority.setSelectedItem(ethPriority != null ? ethPriority : myModel.getDefaultPrority());
        }
        // The note appears only when there is no MLxx card, the entity is port 2 of a CPE and the
        // panel is currently enabled.
        if (!(myModel.isSupported(SupportItem.MLxx_CARD)) && myModel.isPort2OfCPE() && isEnabled()) {
            note.setVisible(true);
        } else {
            note.setVisible(false);
        }

        // These calls ignore the enabled flag and port assignment. They only apply card support,
        // and show or hide the LLCF and Wred pairs. changeEnabled is what applies the full rules.
        labelBalance.setEnabled(true);
        comboboxBalance.setEnabled(true);
        labelMode.setEnabled(true);
        comboboxMode.setEnabled(true);
        labelLlcf.setVisible(isLLCFSupported());
        comboboxLlcf.setVisible(isLLCFSupported());
        labelLlcf.setEnabled(isLLCFSupported());
        comboboxLlcf.setEnabled(isLLCFSupported());
        labelWred.setVisible(isWredSupported());
        comboboxWred.setVisible(isWredSupported());
        labelWred.setEnabled(isWredSupported());
        comboboxWred.setEnabled(isWredSupported());        
    }

    private boolean isLLCFSupported() {
        // Returns false when no model is set yet, so the enable logic does not fail before a model
        // is attached.
        LAGDialogModel model = (LAGDialogModel) this.model;
        if (model == null)
            return false;
        return model.isSupported(SupportItem.ETH_LLCF);
    }

    private boolean isWredSupported() {
        LAGDialogModel model = (LAGDialogModel) this.model;
        if (model == null)
            return false;
        return model.isSupported(SupportItem.ETH_RED);
    }

    public Class<? extends DialogModel> getModelClass() {
        return LAGDialogModel.class;
    }

    /**
     * Always false. getWarningMessage below still chooses a message from the first entity's AID.
     */
    public boolean needWarning() {
        return false;
    }

    public String getWarningMessage() {
        // Uses only the first entity. It returns the ETHCPE message when the AID prefix is ETHCPE
        // and the second index equals 1, and otherwise the inherited message.
        LAGDialogModel model = (LAGDialogModel) this.model;
        // Check if it's ETHCPE-1-C
        if (model.getEntities()[0].getAid().getPrefix() == AIDPrefix.ETHCPE &&
                model.getEntities()[0].getAid().getIndexes()[1] == 1)
            return GlobalResources.getLocalString("LAGDialogContent.WarnMsg.ETHCPE1COnfigETHCPE2");
        else
            return super.getWarningMessage();
    }

    /**
     * Two errors are possible: enabled with no mode selected, and disabled while ports are still
     * assigned to the group.
     */
    public boolean hasInputErrors() {
        LAGDialogModel model = (LAGDialogModel) this.model;
        if (enabled == Boolean.TRUE && comboboxMode.getSelectedItem() == null) {
            return true;
        }
        if (enabled == Boolean.FALSE && model.isPortAssign()) {
            return true;
        }
        return false;
    }

    /**
     * Checks the same two conditions in the same order as hasInputErrors so that the message
     * matches the error found. Otherwise it falls back to the inherited message.
     */
    public String getInputErrorMessage() {
        LAGDialogModel model = (LAGDialogModel) this.model;
        if (enabled == Boolean.TRUE && comboboxMode.getSelectedItem() == null) {
            return GlobalResources.getLocalString("LAGDialogContent.ErrorMsg.ModeFieldEmpty");
        }
        if (enabled == Boolean.FALSE && model.isPortAssign()) {
            return GlobalResources.getLocalString("LAGDialogContent.ErrorMsg.PortAssignetToLAG");
        }

        return super.getInputErrorMessage();
    }

    public void setFocusOnErrorField() {
        // Only the empty-mode error has a field to focus. The assigned-ports error leaves focus
        // where it is.
        if (comboboxMode.getSelectedItem() == null) {
            comboboxMode.requestFocus();
            return;
        }

    }

    /**
     * Balance is always written. Without assigned ports, every port-level setting is cleared to
     * null. With ports, mode is written, LLCF and Wred only when supported, and then priority and
     * QoS.
     */
    public boolean performEdit() {
        LAGDialogModel myModel = (LAGDialogModel) model;

        myModel.setBalnce((BalanceType) comboboxBalance.getSelectedItem());

        if (!myModel.isPortAssign()) {
            myModel.setMode(null);
            myModel.setPriority(null);
            myModel.setQos(null);
            myModel.setLLCF(null);
            myModel.setWred(null);
        } else {
            // Setting Mode
            myModel.setMode((EthMode) comboboxMode.getEnumValue());

            // Setting Llcf
            if (myModel.isSupported(SupportItem.ETH_LLCF)) {
                myModel.setLLCF((BoolYN) (Object) comboboxLlcf.getEnumValue());
            }

            // Setting Wred
            if (isWredSupported()) {
                myModel.setWred((BoolYN) (Object) comboboxWred.getEnumValue());
            }

            // Settng Priority + QoS
            if (comboboxPriority.getSelectedItem() instanceof EthPriority) {
                myModel.setPriority((EthPriority) comboboxPriority.getSelectedItem());
            } else {
                myModel.setPriority(EthPriority.OFF);
            }
            if (myModel.isSupported(SupportItem.L2PRIO) && (comboboxPriority.getSelectedItem() instanceof QoSType))
                myModel.setQos((QoSType) comboboxPriority.getSelectedItem());
        }
        // Returns the model's own result for the commit.
        return myModel.performEdit();
    }

    private void jbInit() throws Exception {
        labelLlcf.setText(GlobalResources.getLocalString("LAGDialogContent.LLCF"));
        labelWred.setText(GlobalResources.getLocalString("LAGDialogContent.Wred"));
        labelBalance.setText(GlobalResources.getLocalString("LAGDialogContent.Balance"));
        labelMode.setText(GlobalResources.getLocalString("LAGDialogContent.ModeLabel"));
        // Layouts must be set before the add calls below, because the GridBagConstraints only take
        // effect under a GridBagLayout.
        this.setLayout(gridBagLayout1);
        panelPhysical.setLayout(gridBagLayout2);
        labelPriority.setText(GlobalResources.getLocalString("LAGDialogContent.Priority"));
        panelPhysical.setTitle(GlobalResources.getLocalString("LAGDialogContent.Standart.Title"));
        panelQos.setTitle(GlobalResources.getLocalString("LAGDialogContent.Enhance.Title"));
        note.setText(GlobalResources.getLocalString("LAGDialogContent.Note.ETHCPE1COnfigETHCPE2"));
        // The physical group is outer row 0, the QoS group is row 1 and the note is row 3. Inside
        // the physical group, balance, mode and LLCF sit on rows 1, 2 and 4.
        this.add(panelPhysical, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        this.add(panelQos, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        panelPhysical.add(labelBalance, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        panelPhysical.add(comboboxBalance, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        panelPhysical.add(labelMode, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        panelPhysical.add(comboboxMode, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        panelPhysical.add(labelLlcf, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        panelPhysical.add(comboboxLlcf, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        panelQos.add(labelPriority, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        panelQos.add(comboboxPriority, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        panelQos.add(labelWred, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        panelQos.add(comboboxWred, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(note, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(7, 0, 0, 0), 0, 0));

    }

    public void setModelObject(DialogModel model) {
        // The superclass stores the model first, so later calls such as isLLCFSupported see it.
        super.setModelObject(model);

        /**
         * *************************************Starting ML60
         * models************************************************************
         */
        if (model.isSupported(SupportItem.ML60_CARD)) {
            // ML60 cards keep none of the IP- or MAC-based balance types. Priority levels HHH, H,
            // ML and LL are also dropped unless the product is a model 640.
            comboboxBalance.removeItem(BalanceType.BYIPDST);
            comboboxBalance.removeItem(BalanceType.BYIPSRC);
            comboboxBalance.removeItem(BalanceType.BYIPSRCDST);
            comboboxBalance.removeItem(BalanceType.BYMACDST);
            comboboxBalance.removeItem(BalanceType.BYMACSRC);

            if (!model.getMetaLightNE().getProductSupport().isModel640()) {
                comboboxPriority.removeItem(EthPriority.HHH);
                comboboxPriority.removeItem(EthPriority.H);
                comboboxPriority.removeItem(EthPriority.ML);
                comboboxPriority.removeItem(EthPriority.LL);
            }
        }
        /**
         * *************************************Finish ML60
         * models************************************************************
         */
        comboboxPriority.removeItem(EthPriority.HIGHEST);
        // For every model, the HIGHEST to LOW priorities, AUTO and all half-duplex modes are
        // removed.
        comboboxPriority.removeItem(EthPriority.HIGH);
        comboboxPriority.removeItem(EthPriority.MEDIUM);
        comboboxPriority.removeItem(EthPriority.LOW);
        comboboxMode.removeItem(EthMode.AUTO);
        comboboxMode.removeItem(EthMode.HALF_10);
        comboboxMode.removeItem(EthMode.HALF_100);
        comboboxMode.removeItem(EthMode.HALF_1000);

        CEthAid[] portsAid = ((LAGDialogModel) model).getAssignEthPortAids();
        // Removals add up over the assigned ports, so only modes allowed for every port remain.
        // For example, one optic port and one port that is neither optic nor gigabit copper remove
        // both FULL_10 and FULL_1000. A null array skips this step.
        if (portsAid != null) {
            for (int i = 0; i < portsAid.length; i++) {
                if (((LAGDialogModel) model).isPortGigaOptic(portsAid[i])) {
                    comboboxMode.removeItem(EthMode.FULL_10);
                    if (model.isSupported(SupportItem.ML60_CARD)) {
                        // On ML60, an optic port that supports only 1000 loses FULL_100. Any other
                        // optic port loses FULL_1000.
                        if (((LAGDialogModel) model).isPortSupportOnly1000()) {
                            comboboxMode.removeItem(EthMode.FULL_100);
                        } else {
                            comboboxMode.removeItem(EthMode.FULL_1000);
                        }
                    }
                }

                else if (!((LAGDialogModel) model).isPortGigaCopper(portsAid[i])) {
                    comboboxMode.removeItem(EthMode.FULL_1000);
                }
            }

        }
    }

    //  ============================================================
    //                       Listeners
    //  ============================================================
    void rb_coarseIn_actionPerformed(ActionEvent e) {

    }

    void rb_fineIn_actionPerformed(ActionEvent e) {

    }

    void rb_coarseOut_actionPerformed(ActionEvent e) {

    }

    void rb_fineOut_actionPerformed(ActionEvent e) {

    }
    //  ============================================================
    //                       Private
    //  ============================================================

    /**
     * Return true if the item is contain on the combbox
     */
    private boolean isComboboxContain(DialogComboBox combobox, Object o) {
        int itemsCount = combobox.getItemCount();
        for (int i = 0; i < itemsCount; i++) {
            if (combobox.getItemAt(i).equals(o)) {
                return true;
            }
        }
        return false;
    }

    //  ============================================================
    //                       Listeners
    //  ============================================================
    void cb_gpi_actionPerformed(ActionEvent e) {
        // Re-applies the enable rules using the last flag stored by changeEnabled.
        setAllFiledEnabled(true);
    }

    private void setAllFiledEnabled(boolean enabled) {
        if (enabled == false) {
            labelBalance.setEnabled(false);
            comboboxBalance.setEnabled(false);
            labelMode.setEnabled(false);
            comboboxMode.setEnabled(false);
            labelLlcf.setEnabled(false);
            comboboxLlcf.setEnabled(false);
            labelPriority.setEnabled(false);
            comboboxPriority.setEnabled(false);

        } else {
            // Defers to changeEnabled with the stored flag, so port assignment and card support
            // are taken into account again.
            changeEnabled(this.enabled);
        }

    }

    @Override
    public int getUpdateDelay() {
        return 10000;
    }
}
