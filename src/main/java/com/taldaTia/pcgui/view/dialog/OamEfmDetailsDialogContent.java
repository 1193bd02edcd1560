/*
 * Shows the EFM OAM state and peer data of one port as a grid of localized captions and value
 * labels, with no inputs. jbInit builds the thirteen rows once. setModelObject then registers this
 * content as an agent listener on the model. Each agentChanged schedules getFromModel on the Swing
 * event thread, and getFromModel rewrites every value label from the model. The only action is
 * Cancel, relabelled Close; performEdit writes nothing, and dispose removes the listener before
 * disposing the model.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.metalight.event.AgentChangeEvent;
import com.actelis.mlenum.BoolYN;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogPlainLabel;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.OamEfmDetailsDialogModel;
import com.taldaTia.pcgui.view.InnerDialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Action;
import javax.swing.SwingUtilities;

/**
 * Read-only details of EFM OAM on an Ethernet port: its state, loopback and operation status and
 * what is known of the OAM peer. The values follow the port while the dialog is open.
 */
public class OamEfmDetailsDialogContent extends InnerDialogContent {

    GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * Value labels, empty until getFromModel fills them; each one sits in the row that jbInit
     * gives it.
     */
    DialogPlainLabel v_enabled = new DialogPlainLabel();
    DialogPlainLabel v_operStatus = new DialogPlainLabel();
    DialogPlainLabel v_loopback = new DialogPlainLabel();
    DialogPlainLabel v_peerMac = new DialogPlainLabel();
    DialogPlainLabel v_peerMode = new DialogPlainLabel();
    DialogPlainLabel v_peerVendor = new DialogPlainLabel();
    DialogPlainLabel v_peerUid = new DialogPlainLabel();
    DialogPlainLabel v_peerVersion = new DialogPlainLabel();
    DialogPlainLabel v_peerMaxPdu = new DialogPlainLabel();
    DialogPlainLabel v_capLoopback = new DialogPlainLabel();
    DialogPlainLabel v_capEvent = new DialogPlainLabel();
    DialogPlainLabel v_capUni = new DialogPlainLabel();
    DialogPlainLabel v_capVar = new DialogPlainLabel();

    public OamEfmDetailsDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            // Errors while building the layout are printed, not thrown, so the content still
            // exists with whatever rows were added before the failure.
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Class<? extends DialogModel> getModelClass() {
        return OamEfmDetailsDialogModel.class;
    }

    public void setModelObject(DialogModel model) {
        super.setModelObject(model);
        // the model passes on the changes of the port's OAM
        model.addAgentListener(this);
    }

    public void agentChanged(AgentChangeEvent evt) {
        // Whatever thread delivers the event, invokeLater runs getFromModel later on the event
        // dispatch thread, where Swing labels are meant to be changed; each event causes one full
        // reread of all values.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                getFromModel();
            }
        });
    }

    public void getFromModel() {
        OamEfmDetailsDialogModel model = (OamEfmDetailsDialogModel)this.model;
        // The state uses the OamEfm.Enabled/Disabled keys, while the four peer capabilities below
        // use Supported/NotSupported; a null BoolYN from the model leaves the label empty.
        v_enabled.setText(yesNo(model.getOamEfmEnabled(), "OamEfm.Enabled", "OamEfm.Disabled"));
        // text shows a String as it is and localizes any other value, so enumeration values from
        // the model appear as local text.
        v_operStatus.setText(text(model.getOperateStatus()));
        v_loopback.setText(text(model.getLoopbackStatus()));
        v_peerMac.setText(text(model.getPeerMac()));
        v_peerMode.setText(text(model.getPeerMode()));
        v_peerVendor.setText(text(model.getPeerVendor()));
        v_peerUid.setText(text(model.getPeerUid()));
        v_peerVersion.setText(text(model.getPeerVersion()));
        v_peerMaxPdu.setText(text(model.getPeerMaxPdu()));
        v_capLoopback.setText(yesNo(model.getPeerCapabilityLoopback(), "OamEfmDetailsDialogContent.Supported", "OamEfmDetailsDialogContent.NotSupported"));
        v_capEvent.setText(yesNo(model.getPeerCapabilityEvent(), "OamEfmDetailsDialogContent.Supported", "OamEfmDetailsDialogContent.NotSupported"));
        v_capUni.setText(yesNo(model.getPeerCapabilityUni(), "OamEfmDetailsDialogContent.Supported", "OamEfmDetailsDialogContent.NotSupported"));
        v_capVar.setText(yesNo(model.getPeerCapabilityVar(), "OamEfmDetailsDialogContent.Supported", "OamEfmDetailsDialogContent.NotSupported"));
    }

    private static String text(Object value) {
        // A null value shows as an empty label instead of being passed to the resource lookup.
        if (value == null)
            return "";
        if (value instanceof String)
            return (String)value;
        // Non-string values are passed as objects to GlobalResources.getLocalString, which gives
        // their local text.
        return GlobalResources.getLocalString(value);
    }

    private static String yesNo(BoolYN value, String yesKey, String noKey) {
        if (value == null)
            return "";
        // For example, BoolYN YES with the Supported keys gives the local text of
        // OamEfmDetailsDialogContent.Supported, and NO gives that of NotSupported.
        return GlobalResources.getLocalString(value.booleanValue() ? yesKey : noKey);
    }

    public boolean isSupportEnabledCheckBox() {
        return false;
    }

    public void changeEnabled(Boolean enable) {
        // read-only details: the hidden check box is set to true, nothing to enable
    }

    public boolean performEdit() {
        // Nothing here is editable, so nothing is written; returning true reports success.
        return true;
    }

    public Action[] getActions() {
        // Only Cancel is offered, so the user can only close the dialog; jbInit relabels it Close.
        return new Action[] { controlDialog.CANCEL_ACTION };
    }

    public void dispose() {
        // The listener is removed before the model is disposed, so no later agentChanged can
        // schedule a reread on a disposed model.
        model.removeAgentListener(this);
        model.dispose();
    }

    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        // row++ passes the current index and then advances it, so the rows come out 0 to 12 in the
        // order of these calls; moving a call moves its row.
        int row = 0;
        addRow("OamEfmDetailsDialogContent.State", v_enabled, row++);
        addRow("OamEfmDetailsDialogContent.OperateStatus", v_operStatus, row++);
        addRow("OamEfmDetailsDialogContent.LoopbackStatus", v_loopback, row++);
        addRow("OamEfmDetailsDialogContent.PeerMac", v_peerMac, row++);
        addRow("OamEfmDetailsDialogContent.PeerMode", v_peerMode, row++);
        addRow("OamEfmDetailsDialogContent.PeerVendor", v_peerVendor, row++);
        addRow("OamEfmDetailsDialogContent.PeerUid", v_peerUid, row++);
        addRow("OamEfmDetailsDialogContent.PeerVersion", v_peerVersion, row++);
        addRow("OamEfmDetailsDialogContent.PeerMaxPdu", v_peerMaxPdu, row++);
        addRow("OamEfmDetailsDialogContent.PeerCapabilityLoopback", v_capLoopback, row++);
        addRow("OamEfmDetailsDialogContent.PeerCapabilityEvent", v_capEvent, row++);
        addRow("OamEfmDetailsDialogContent.PeerCapabilityUni", v_capUni, row++);
        addRow("OamEfmDetailsDialogContent.PeerCapabilityVar", v_capVar, row++);
        // Close replaces the caption of the cancel button, which is the only button getActions
        // returns.
        setCancelButtonLabel(GlobalResources.getLocalString("OamEfmDetailsDialogContent.Close"));
    }

    private void addRow(String labelKey, DialogPlainLabel value, int row) {
        DialogBoldLabel label = new DialogBoldLabel();
        // Captions go in column 0 with no extra width; values go in column 1, whose weightx of 1.0
        // takes any spare width, and both are anchored left.
        label.setText(GlobalResources.getLocalString(labelKey));
        // Every row after the first gets 4 pixels above it; row 0 gets none, so the grid starts
        // flush with the top.
        this.add(label, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(row == 0 ? 0 : 4, 0, 0, 0), 0, 0));
        // The value keeps a 10 pixel gap from its caption.
        this.add(value, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(row == 0 ? 0 : 4, 10, 0, 0), 0, 0));
    }
}
