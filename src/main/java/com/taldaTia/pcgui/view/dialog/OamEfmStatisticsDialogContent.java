/*
 * Shows four EFM OAM counters as read-only labels, which getFromModel copies from the model.
 * Refresh has the model read the counters again. OK first shows the warning from
 * getWarningMessage, then calls the model's performEdit, and the dialog stays open. OK is enabled
 * only while the model reports EFM OAM enabled on the port.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogPlainLabel;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.OamEfmStatisticsDialogModel;
import com.taldaTia.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * EFM OAM frame and byte counters of an Ethernet port. Refresh reads them again; OK clears them
 * after a warning and keeps the dialog open.
 */
public class OamEfmStatisticsDialogContent extends DialogContent {

    GridBagLayout gridBagLayout1 = new GridBagLayout();
    DialogPlainLabel v_rxFrames = new DialogPlainLabel();
    DialogPlainLabel v_rxBytes = new DialogPlainLabel();
    DialogPlainLabel v_txFrames = new DialogPlainLabel();
    DialogPlainLabel v_txBytes = new DialogPlainLabel();

    public OamEfmStatisticsDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Class<? extends DialogModel> getModelClass() {
        return OamEfmStatisticsDialogModel.class;
    }

    public void getFromModel() {
        OamEfmStatisticsDialogModel model = (OamEfmStatisticsDialogModel)this.model;
        // The model getters are passed straight to setText, with no null check or formatting here.
        v_rxFrames.setText(model.getRxFrames());
        v_rxBytes.setText(model.getRxBytes());
        v_txFrames.setText(model.getTxFrames());
        v_txBytes.setText(model.getTxBytes());
    }

    public void performRefresh() {
        // Only the model is asked to reread; this method does not update the labels itself.
        model.performRefresh();
    }

    public boolean performEdit() {
        // This content has no inputs to copy into the model first, so all of the OK work is done
        // by the model.
        return model.performEdit();
    }

    public boolean isRefreshEnabled() {
        return true;
    }

    /** The counters can be cleared only while EFM OAM is enabled on the port. */
    public boolean isOKEnabled() {
        return super.isOKEnabled() && ((OamEfmStatisticsDialogModel)model).isOamEfmEnabled();
    }

    public boolean skipEditWhenNoUserInput() {
        // There is nothing to type here, so OK must not be skipped for lack of user input.
        return false;
    }

    public boolean disposeAfterEdit() {
        // The dialog stays open after OK, so the counters can be read again in the same dialog.
        return false;
    }

    public boolean needWarning() {
        return true;
    }

    public String getWarningMessage() {
        return GlobalResources.getLocalString("OamEfmStatisticsDialogContent.WarnMSG");
    }

    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        addRow("OamEfmStatisticsDialogContent.RxFrames", v_rxFrames, 0);
        addRow("OamEfmStatisticsDialogContent.RxBytes", v_rxBytes, 1);
        addRow("OamEfmStatisticsDialogContent.TxFrames", v_txFrames, 2);
        addRow("OamEfmStatisticsDialogContent.TxBytes", v_txBytes, 3);
        setOKButtonLabel(GlobalResources.getLocalString("OamEfmStatisticsDialogContent.OKButton"));
    }

    private void addRow(String labelKey, DialogPlainLabel value, int row) {
        DialogBoldLabel label = new DialogBoldLabel();
        label.setText(GlobalResources.getLocalString(labelKey));
        this.add(label, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(row == 0 ? 0 : 4, 0, 0, 0), 0, 0));
        // Counters are anchored right in their column, so numbers of different length line up at
        // the right edge, 20 pixels from the caption.
        this.add(value, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0
            , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(row == 0 ? 0 : 4, 20, 0, 0), 0, 0));
    }
}
