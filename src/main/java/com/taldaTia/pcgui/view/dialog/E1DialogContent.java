/*
 * Edits an E1 port's framing and line code through two enum combo boxes backed by an
 * E1DialogModel. It works as one half of a paired dual dialog: createPeerContent builds the twin
 * and links the two, and hasComparingWarnings checks both halves for mismatches. changeEnabled
 * records a tri-state enabled flag that the warning and validation methods read later. needWarning
 * and getWarningMessage test for disabling a port that still drives clock sources or carries
 * connections, and for line-code or framing changes the model says would have side effects.
 * performEdit copies the combo values into the model and then lets the model apply them.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.mlenum.CAid;
import com.taldaTia.mlenum.E1FormatSignal;
import com.taldaTia.mlenum.E1LineCode;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.E1DialogModel;
import com.taldaTia.pcgui.view.InnerDualDialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

public class E1DialogContent extends InnerDualDialogContent {
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    DialogBoldLabel l_framing = new DialogBoldLabel();
    DialogComboBox cb_framing = new DialogComboBox(E1FormatSignal.class);
    DialogBoldLabel l_linecode = new DialogBoldLabel();
    DialogComboBox cb_linecode = new DialogComboBox(E1LineCode.class);
    DialogBoldLabel fieldLabel1 = new DialogBoldLabel();

    /**
     * Keeps the Boolean last passed to changeEnabled, so null stays apart from FALSE; the warning
     * checks compare it with Boolean.FALSE, so a null state never fires the disable warnings.
     */
    private Boolean enabled;

    public E1DialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public InnerDualDialogContent createPeerContent() {

        // The peer gets the same ControlDialog, and one listener instance goes on all four combos,
        // so a change on either side calls checkCompatibility on this instance.
        E1DialogContent peerContent = new E1DialogContent(this.controlDialog);

        ItemListener itemListener = new BoxListener();

        this.cb_framing.addItemListener(itemListener);
        peerContent.cb_framing.addItemListener(itemListener);
        this.cb_linecode.addItemListener(itemListener);
        peerContent.cb_linecode.addItemListener(itemListener);

        // Only the peer's back-link is set here; this instance's own peerContent is not set in
        // this method.
        peerContent.peerContent = this;

        return peerContent;
    }

    @Override
    public void checkCompatibility() {

    }

    @Override
    public void changeEnabled(Boolean enabled) {
        this.enabled = enabled;

        // Null and false both disable the widgets; only true enables them.
        boolean e = (this.enabled == null || !this.enabled) ? false : true;

        this.setEnabled(e);

        this.l_framing.setEnabled(e);
        this.cb_framing.setEnabled(e);
        this.l_linecode.setEnabled(e);
        this.cb_linecode.setEnabled(e);

        checkCompatibility();
    }

    @Override
    public void getFromModel() {

        E1DialogModel model = (E1DialogModel) this.model;

        // The model exposes framing under the key "FTM" and line code under "LineCode"; the combos
        // select whatever enum those keys return.
        E1FormatSignal s = (E1FormatSignal) model.getEnumerationValue("FTM");
        this.cb_framing.setSelectedItem(s);

        E1LineCode c = (E1LineCode) model.getEnumerationValue("LineCode");
        this.cb_linecode.setSelectedItem(c);

    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
        return E1DialogModel.class;
    }

    @Override
    public boolean needWarning() {
        E1DialogModel model = (E1DialogModel) this.model;

        CAid[] clks = model.getSelectedClockSources();

        // The branches are tried in order, and the first match gives true: a disabled CO port with
        // a selected primary or secondary clock source, a disabled CO port with connections, a
        // disabled non-CO port with active connections, then line-code or framing changes the
        // model flags.
        if ((this.enabled == Boolean.FALSE) && model.isCO() && ((clks[0] != null) || (clks[1] != null))) {
            return true;
        } else if ((this.enabled == Boolean.FALSE) && model.isCO() && (model.hasConnections())) {
            return true;
        } else if ((this.enabled == Boolean.FALSE) && !model.isCO() && (model.hasActiveConnections())) {
            return true;
        } else if (model.willAffectByLineCodeChange((E1LineCode) this.cb_linecode.getEnumValue())) {
            return true;
        } else if (model.willAffectByFramingChange((E1FormatSignal) this.cb_framing.getEnumValue())) {
            return true;
        }

        return false;
    }

    @Override
    public String getWarningMessage() {
        E1DialogModel model = (E1DialogModel) this.model;

        CAid[] clks = model.getSelectedClockSources();

        // The message order differs from needWarning: clock sources first, then non-CO active
        // connections, line code and framing, with CO connections last. For example, a disabled CO
        // port with only clks[0] set and a clock that still has a secondary source gets
        // DeletePriSwitchSecClk, filled with clks[0] and that secondary source.
        if ((this.enabled == Boolean.FALSE) && model.isCO() && ((clks[0] != null) || (clks[1] != null))) {
            // The four inner cases cover every mix where at least one of clks[0] and clks[1] is
            // non-null, so this branch always returns a message.
            if (clks[0] != null && clks[1] == null && model.getClock().getSecondarySource() == null) {
                return MessageFormat.format(GlobalResources.getLocalString("E1DialogContent.WarnMsg.DeletePriSwitchIntClk"), clks[0]);
            } else if (clks[0] != null && clks[1] == null && model.getClock().getSecondarySource() != null) {
                return MessageFormat.format(GlobalResources.getLocalString("E1DialogContent.WarnMsg.DeletePriSwitchSecClk"), clks[0], model.getClock().getSecondarySource());
            } else if (clks[0] == null && clks[1] != null) {
                return MessageFormat.format(GlobalResources.getLocalString("E1DialogContent.WarnMsg.DeleteSecClk"), clks[1]);
            } else if (clks[0] != null && clks[1] != null) {
                return MessageFormat.format(GlobalResources.getLocalString("E1DialogContent.WarnMsg.DeletePriAndSecClk"), clks[0], clks[1]);
            }

        } else if ((this.enabled == Boolean.FALSE) && !model.isCO() && (model.hasActiveConnections())) {
            return GlobalResources.getLocalString("E1DialogContent.WarnMsg.HasActiveConnections");
        } else if (((E1DialogModel) this.model).willAffectByLineCodeChange((E1LineCode) this.cb_linecode.getEnumValue())) {
            return GlobalResources.getLocalString("E1DialogContent.WarnMsg.LineCodeChanged");
        } else if (((E1DialogModel) this.model).willAffectByFramingChange((E1FormatSignal) this.cb_framing.getEnumValue())) {
            return GlobalResources.getLocalString("E1DialogContent.WarnMsg.FramingChanged");
        } else if ((this.enabled == Boolean.FALSE) && model.isCO() && (model.hasConnections())) {
            return GlobalResources.getLocalString("E1DialogContent.WarnMsg.WillDeleteConnections");
        }


        return super.getWarningMessage();
    }

    @Override
    public boolean hasInputErrors() {

	E1DialogModel model = (E1DialogModel) this.model;

        // An empty combo counts as an error only while enabled is Boolean.TRUE; a disabled or
        // null-state port passes whatever the combos hold.
        return ((this.enabled == Boolean.TRUE) && (this.cb_framing.getSelectedItem() == null))
                || (((this.enabled == Boolean.TRUE) && (this.cb_linecode.getSelectedItem() == null)));
    }

    @Override
    public String getInputErrorMessage() {

        E1DialogModel model = (E1DialogModel) this.model;
        // Framing is checked before line code, the same order setFocusOnErrorField uses, so the
        // message matches the field that gets focus.
        if (this.cb_framing.getSelectedItem() == null)
            return GlobalResources.getLocalString("E1DialogContent.ErrorMsg.FramingFieldEmpty");
        if (this.cb_linecode.getSelectedItem() == null)
            return GlobalResources.getLocalString("E1DialogContent.ErrorMsg.LineCodeFieldEmpty");

        return super.getInputErrorMessage();
    }

    public void setFocusOnErrorField() {

        E1DialogModel model = (E1DialogModel) this.model;

        if (this.cb_framing.getSelectedItem() == null) {
            this.cb_framing.requestFocus();
            return;
        }
        if (this.cb_linecode.getSelectedItem() == null) {
            this.cb_linecode.requestFocus();
            return;
        }


        super.setFocusOnErrorField();
    }

    @Override
    public boolean performEdit() {

        E1DialogModel model = (E1DialogModel) this.model;

        // getEnumValue supplies the typed enum from each combo; these casts rely on the combos
        // having been built with E1FormatSignal and E1LineCode.
        model.setFMT((E1FormatSignal) this.cb_framing.getEnumValue());
        model.setLineCode((E1LineCode) this.cb_linecode.getEnumValue());

        return model.performEdit();
    }

    @Override
    public boolean hasComparingWarnings() {

        // Warns when the two halves differ in enabled state or in selected framing; line code is
        // not compared. Both tests use reference comparison (!=).
        return (this.enabled != ((E1DialogContent) peerContent).enabled)
                || (this.cb_framing.getSelectedItem() != (((E1DialogContent) peerContent).cb_framing.getSelectedItem()));
    }

    @Override
    public boolean hasComparingErrors() {

        return false;
    }

    @Override
    public String getComparingWarningMessage() {

        // State mismatch is reported before framing mismatch, matching the order in
        // hasComparingWarnings.
        if (this.enabled != ((E1DialogContent) peerContent).enabled) {
            return GlobalResources.getLocalString("E1DialogContent.ErrorMsg.StateIncompatible");
        } else if (this.cb_framing.getSelectedItem() != (((E1DialogContent) peerContent).cb_framing.getSelectedItem())) {
            return GlobalResources.getLocalString("E1DialogContent.ErrorMsg.FramingIncompatible");
        }

        return super.getComparingWarningMessage();
    }

    private void jbInit() throws Exception {
        l_framing.setText(GlobalResources.getLocalString("E1DialogContent.FramingLabel"));
        this.setLayout(gridBagLayout1);
        l_linecode.setText(GlobalResources.getLocalString("E1DialogContent.LineCodeLabel"));
        fieldLabel1.setText(GlobalResources.getLocalString("E1DialogContent.PortParametersLabel"));
        // Row 0 holds the heading label; rows 1 and 2 pair a label, indented 19 pixels, with its
        // combo, which fills its column horizontally.
        this.add(l_framing, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
        this.add(cb_framing, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        this.add(l_linecode, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
        this.add(cb_linecode, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        this.add(fieldLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    }

    private class BoxListener implements ItemListener
    {

	public void itemStateChanged(ItemEvent e) {
	    checkCompatibility();
	}
    }
}
