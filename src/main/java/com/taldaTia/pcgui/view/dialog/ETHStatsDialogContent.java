/*
 * Shows a fixed grid of Ethernet counter labels: one row per ROWS key and up to four value
 * columns. jbInit creates every label once. Each getFromModel builds one array per column, aligned
 * with ROWS, then shows, hides and fills the labels. The "HSL" argument only switches the model
 * class that getModelClass reports. Refresh asks the model to re-read the counters. OK shows a
 * warning first, runs the model's edit and leaves the dialog open.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogPlainLabel;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.ETHStatsDialogModel;
import com.taldaTia.pcgui.model.dialog.HSLStatsDialogModel;
import com.taldaTia.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.SwingConstants;

/**
 * Ethernet counters of a port, LAG or CPE port, one row a counter. For a CPE port the WAN
 * counters are shown beside those of its LAN side, its HSL and, where present, Ethernet port 1.
 * Refresh reads the counters again; OK clears them after a warning and keeps the dialog open.
 * The argument "HSL" shows the counters of the HSL of the view instead.
 */
public class ETHStatsDialogContent extends DialogContent
{
    /** Label keys of the rows, in display order. */
    private static final String[] ROWS = {
        "ETHStatsDialogContent.RxFrames", "ETHStatsDialogContent.RxUFrames", "ETHStatsDialogContent.RxBFrames",
        "ETHStatsDialogContent.RxMFrames", "ETHStatsDialogContent.RxBytes", "ETHStatsDialogContent.RxCrcErrors",
        "ETHStatsDialogContent.RxAlignErrors", "ETHStatsDialogContent.RxUndersizeErrors",
        "ETHStatsDialogContent.RxOversizeErrors", "ETHStatsDialogContent.RxDiscards",
        "ETHStatsDialogContent.TxFrames", "ETHStatsDialogContent.TxUFrames", "ETHStatsDialogContent.TxBFrames",
        "ETHStatsDialogContent.TxMFrames", "ETHStatsDialogContent.TxBytes", "ETHStatsDialogContent.TxErrors",
        "ETHStatsDialogContent.TxDiscards", "ETHStatsDialogContent.Collisions" };

    /** Heading keys of the value columns: the port (WAN side of a CPE port), LAN, HSL, ETH port 1. */
    private static final String[] COLUMNS = {
        "ETHStatsDialogContent.Column.Port", "ETHStatsDialogContent.Column.LAN",
        "ETHStatsDialogContent.Column.HSL", "ETHStatsDialogContent.Column.ETH" };

    /**
     * Only the two-argument constructor sets this, after jbInit has run; it affects getModelClass
     * alone.
     */
    private boolean hslStats = false;
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private DialogBoldLabel[] headings = new DialogBoldLabel[COLUMNS.length];
    /**
     * Indexed [row][column] to match ROWS and COLUMNS.
     */
    private DialogPlainLabel[][] values = new DialogPlainLabel[ROWS.length][COLUMNS.length];

    public ETHStatsDialogContent(ControlDialog newControlDialog, String[] arg)
    {
        this(newControlDialog);
        // Only the first argument counts, in any case; a null or empty array keeps the Ethernet
        // model.
        if (arg != null && arg.length > 0 && arg[0].equalsIgnoreCase("HSL"))
            hslStats = true;
    }

    public ETHStatsDialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog);
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public Class<? extends DialogModel> getModelClass()
    {
        return hslStats ? HSLStatsDialogModel.class : ETHStatsDialogModel.class;
    }

    public void getFromModel()
    {
        ETHStatsDialogModel model = (ETHStatsDialogModel)this.model;
        // All 18 entries must stay in the same order as ROWS, since row r of the grid shows entry
        // r.
        Long[] port = { model.getRxFrames(), model.getRxUFrames(), model.getRxBFrames(), model.getRxMFrames(),
            model.getRxBytes(), model.getRxCrcErrors(), model.getRxAlignErrors(), model.getRxUndersizeErrors(),
            model.getRxOversizeErrors(), model.getRxDiscards(), model.getTxFrames(), model.getTxUFrames(),
            model.getTxBFrames(), model.getTxMFrames(), model.getTxBytes(), model.getTxErrors(),
            model.getTxDiscards(), model.getCollisions() };
        // Column 0 is always shown; the other columns stay null, and so hidden, unless the model
        // reports CPE counters.
        Long[][] columns = { port, null, null, null };
        if (model.isCpeStats())
        {
            // LAN, HSL and ETH have no unicast, broadcast or multicast counters, so rows 1 to 3
            // and 11 to 13 are left null and show blank.
            columns[1] = new Long[] { model.getLANRxFrames(), null, null, null, model.getLANRxBytes(),
                model.getLANRxCrcErrors(), model.getLANRxAlignErrors(), model.getLANRxUndersizeErrors(),
                model.getLANRxOversizeErrors(), model.getLANRxDiscards(), model.getLANTxFrames(), null, null, null,
                model.getLANTxBytes(), model.getLANTxErrors(), model.getLANTxDiscards(), model.getLANCollisions() };
            columns[2] = new Long[] { model.getHSLRxFrames(), null, null, null, model.getHSLRxBytes(),
                model.getHSLRxCrcErrors(), model.getHSLRxAlignErrors(), model.getHSLRxUndersizeErrors(),
                model.getHSLRxOversizeErrors(), model.getHSLRxDiscards(), model.getHSLTxFrames(), null, null, null,
                model.getHSLTxBytes(), model.getHSLTxErrors(), model.getHSLTxDiscards(), model.getHSLCollisions() };
            // Ethernet port 1 counters exist only where the NE supports them
            if (model.getETHRxFrames() != null)
                columns[3] = new Long[] { model.getETHRxFrames(), null, null, null, model.getETHRxBytes(),
                    model.getETHRxCrcErrors(), model.getETHRxAlignErrors(), model.getETHRxUndersizeErrors(),
                    model.getETHRxOversizeErrors(), model.getETHRxDiscards(), model.getETHTxFrames(), null, null, null,
                    model.getETHTxBytes(), model.getETHTxErrors(), model.getETHTxDiscards(), model.getETHCollisions() };
        }
        for (int c = 0; c < COLUMNS.length; c++)
        {
            // For example, a non-CPE port shows only column 0 and no headings at all.
            boolean shown = columns[c] != null;
            // the column headings are needed only when more than one column is shown
            headings[c].setVisible(shown && columns[1] != null);
            for (int r = 0; r < ROWS.length; r++)
            {
                values[r][c].setVisible(shown);
                // A null counter shows a blank cell; the others go through getLocalString for
                // display.
                values[r][c].setText(shown && columns[c][r] != null ? GlobalResources.getLocalString(columns[c][r]) : "");
            }
        }
    }

    /**
     * Only the counters are re-read here; the dialog framework then calls getFromModel to show
     * them.
     */
    public void performRefresh()
    {
        ((ETHStatsDialogModel)model).performRefresh();
    }

    public boolean performEdit()
    {
        return model.performEdit();
    }

    public boolean isRefreshEnabled()
    {
        return true;
    }

    public boolean skipEditWhenNoUserInput()
    {
        // There are no input fields, so the edit must not be skipped for lack of user input.
        return false;
    }

    public boolean disposeAfterEdit()
    {
        // the dialog stays open so the cleared counters can be seen
        return false;
    }

    public boolean needWarning()
    {
        return true;
    }

    public String getWarningMessage()
    {
        // The key belongs to ClearETHStatsDialogContent, so this dialog shares its warning text.
        return GlobalResources.getLocalString("ClearETHStatsDialogContent.WarnMSG");
    }

    private void jbInit() throws Exception
    {
        // Headings sit in row 0 at columns 1 to 4, and counter names in column 0 with weightx 1.0,
        // so the name column takes the spare width. Values sit at (c + 1, r + 1). All cells are
        // built here even if getFromModel later hides them.
        setLayout(gridBagLayout1);
        for (int c = 0; c < COLUMNS.length; c++)
        {
            headings[c] = new DialogBoldLabel();
            headings[c].setText(GlobalResources.getLocalString(COLUMNS[c]));
            headings[c].setHorizontalAlignment(SwingConstants.RIGHT);
            add(headings[c], new GridBagConstraints(c + 1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 15, 3, 0), 0, 0));
        }
        for (int r = 0; r < ROWS.length; r++)
        {
            DialogBoldLabel label = new DialogBoldLabel();
            label.setText(GlobalResources.getLocalString(ROWS[r]));
            add(label, new GridBagConstraints(0, r + 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));
            for (int c = 0; c < COLUMNS.length; c++)
            {
                values[r][c] = new DialogPlainLabel();
                values[r][c].setHorizontalAlignment(SwingConstants.RIGHT);
                add(values[r][c], new GridBagConstraints(c + 1, r + 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 15, 0, 0), 0, 0));
            }
        }
        // The OK button is relabeled because here it clears the counters rather than saving input.
        setOKButtonLabel(GlobalResources.getLocalString("ETHStatsDialogContent.OKButton"));
    }
}
