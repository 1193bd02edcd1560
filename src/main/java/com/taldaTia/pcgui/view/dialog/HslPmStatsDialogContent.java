/*
 * Shows three performance-monitoring counters (keyed ES, SES and UAS) as caption/value rows inside
 * a titled sub-panel, in a dialog offering OK, Refresh and Cancel. jbInit lays out the rows with
 * placeholder values, and getFromModel later copies the counters from the model into the value
 * labels. Edit and refresh go straight to the model. getModelClass names HslPmStatsDialogModel,
 * the type that getFromModel casts the inherited model field to.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogPlainLabel;
import com.taldaTia.pcgui.comp.DialogSubGroupPanel;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.HslPmStatsDialogModel;
import com.taldaTia.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class HslPmStatsDialogContent
    extends DialogContent {


    /**
     * Each counter has a bold caption label (l_) and a plain value label (v_); only the v_ labels
     * are rewritten by getFromModel.
     */
    DialogBoldLabel l_es = new DialogBoldLabel();
    DialogPlainLabel v_es = new DialogPlainLabel();
    DialogBoldLabel l_ses = new DialogBoldLabel();
    DialogPlainLabel v_ses = new DialogPlainLabel();
    DialogBoldLabel l_uas = new DialogBoldLabel();
    DialogPlainLabel v_uas = new DialogPlainLabel();

    /**
     * Holds the six counter labels in a three-row, two-column grid and is itself the single
     * stretching cell of this content.
     */
    DialogSubGroupPanel stats_panel = new DialogSubGroupPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();

    public HslPmStatsDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Button labels are set after jbInit and outside its try block, so they still apply if
        // layout setup throws, since that exception is only printed.
        setOKButtonLabel(GlobalResources.getLocalString(
            "HslPmStatsDialogContent.OKButton"));
        setRefreshButtonLabel(GlobalResources.getLocalString(
            "HslPmStatsDialogContent.RefreshButton"));
        setCancelButtonLabel(GlobalResources.getLocalString(
            "HslPmStatsDialogContent.CancelButton"));

    }

    /**
     * performEdit
     *
     * @return boolean
     * @override performEdit in class DialogContent
     */
    public boolean performEdit() {

        // Returns whatever the model reports, so the model alone decides whether the edit
        // succeeded.
        return model.performEdit();
    }

    public void performRefresh() {
        // Only asks the model to reload; the labels change when getFromModel runs again, since
        // that is the only place that rewrites them.
        model.performRefresh();
    }

    /**
     * getFromModel
     *
     * @override getFromModel in class DialogContent
     */
    public void getFromModel() {
        // The local variable shadows the inherited model field with the same object cast to the
        // concrete type; a model of any other class throws ClassCastException here.
        HslPmStatsDialogModel model = (HslPmStatsDialogModel)this.model;
        // A non-null counter string is itself used as a resource key and its localized text is
        // shown; a null counter shows the NotAvailable text instead of keeping the previous value.
        v_es.setText(
            (model.getEsCounter() != null) ?
            GlobalResources.getLocalString(model.getEsCounter()) :
            GlobalResources.getLocalString(
            "HslPmStatsDialogContent.NotAvailable"));

        v_ses.setText(
            (model.getSesCounter() != null) ?
            GlobalResources.getLocalString(model.getSesCounter()) :
            GlobalResources.getLocalString(
            "HslPmStatsDialogContent.NotAvailable"));


        v_uas.setText(
            (model.getUasCounter() != null) ?
            GlobalResources.getLocalString(model.getUasCounter()) :
            GlobalResources.getLocalString(
            "HslPmStatsDialogContent.NotAvailable"));
    }

    /**
     * disposeAfterEdit
     *
     * @return boolean
     * @override disposeAfterEdit in class DialogContent
     */
    public boolean disposeAfterEdit() {
        return false;
    }

    /**
     * getModelClass
     *
     * @return Class< ? extends DialogModel>
     * @override getModelClass in class DialogContent
     */
    public Class < ? extends DialogModel> getModelClass() {
        // The cast in getFromModel depends on the model being of this class.
        return HslPmStatsDialogModel.class;
    }

    /**
     * isRefreshEnabled
     *
     * @return boolean
     * @override isRefreshEnabled in class DialogContent
     */
    public boolean isRefreshEnabled() {
        return true;
    }

    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        stats_panel.setLayout(gridBagLayout1);
        l_es.setText(GlobalResources.getLocalString(
            "HslPmStatsDialogContent.EsCounter"));

        l_ses.setText(GlobalResources.getLocalString(
            "HslPmStatsDialogContent.SesCounter"));

        l_uas.setText(GlobalResources.getLocalString(
            "HslPmStatsDialogContent.UasCounter"));


        // Placeholder text shown until the first getFromModel call replaces it.
        v_es.setText("---");

        v_ses.setText("---");
        v_uas.setText("---");

        stats_panel.setTitle(GlobalResources.getLocalString(
            "HslPmStatsDialogContent.StatsPanelTitle"));

        // The sub-panel takes cell 0,0 with weights 1.0 and BOTH fill, so it absorbs all extra
        // space in the content.
        this.add(stats_panel,
                 new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.BOTH,
                                        new Insets(0, 0, 0, 0), 0, 0));
        // Captions go in column 0 with a 23-pixel left indent, and values go in column 1 after a
        // 10-pixel gap; rows 1 and 2 add a 3-pixel top inset to separate the rows.
        stats_panel.add(l_es, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(0, 23, 0, 0), 0, 0));
        // Only this value cell has weightx 1.0, so column 1 takes all extra width and the
        // WEST-anchored captions stay packed at the left.
        stats_panel.add(v_es, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(0, 10, 0, 0), 0, 0));
        stats_panel.add(l_ses, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(3, 23, 0, 0), 0, 0));
        stats_panel.add(v_ses, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(3, 10, 0, 0), 0, 0));

        stats_panel.add(l_uas, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(3, 23, 0, 0), 0, 0));
        stats_panel.add(v_uas, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(3, 10, 0, 0), 0, 0));
        // Empty label in row 2 whose 230-pixel right inset adds to the layout's minimum width, so
        // the content cannot shrink below that width.
        this.add(jLabel1, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.CENTER,
                                                 GridBagConstraints.NONE,
                                                 new Insets(0, 0, 0, 230), 0, 0));
    }

}
