/*
 * Shows three read-only counter values from an MLPPMDialogModel in one titled group, each as a
 * bold caption beside a plain value label. The constructor builds the layout through jbInit and
 * then sets localized texts on the OK, Refresh and Cancel buttons. getFromModel copies each model
 * value through the localized-string lookup and falls back to a localized not-available text when
 * the model returns null. Edit and refresh are passed straight to the model, and the dialog stays
 * open after an edit so the values can be refreshed again.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogPlainLabel;
import com.taldaTia.pcgui.comp.DialogSubGroupPanel;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.MLPPMDialogModel;
import com.taldaTia.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

/**
 * <p>Title: MLPPMDialogContent</p>
 *
 * <p>Description: Content of PM dialog</p>
 */
public class MLPPMDialogContent extends DialogContent {

  /**
   * Caption and value pair: the bold label gets its localized caption in jbInit, and the plain
   * label gets the value written by getFromModel.
   */
  DialogBoldLabel l_es = new DialogBoldLabel();
  DialogPlainLabel v_es = new DialogPlainLabel();

  DialogBoldLabel l_ses = new DialogBoldLabel();
  DialogPlainLabel v_ses = new DialogPlainLabel();

  DialogBoldLabel l_uas = new DialogBoldLabel();
  DialogPlainLabel v_uas = new DialogPlainLabel();

  /**
   * Titled group that holds all three caption and value pairs; it is the only component that
   * stretches to fill the content area.
   */
  DialogSubGroupPanel stats_panel = new DialogSubGroupPanel();
  /**
   * The same GridBagLayout instance is installed both on this panel and on stats_panel in jbInit.
   */
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  /**
   * Empty label with no text; its right inset in jbInit reserves width below the group.
   */
  JLabel jLabel1 = new JLabel();

 /**
  * Returning true offers the Refresh action, which is handled by performRefresh.
  */
 public boolean isRefreshEnabled() {
    return true;
  }

  /**
   * Constructor
   * @param newControlDialog ControlDialog
   */
  public MLPPMDialogContent(ControlDialog newControlDialog) {
    super(newControlDialog);
    try {
      // Layout failures are printed and swallowed, so construction still finishes and the three
      // button labels below are still set.
      jbInit();
    }catch(Exception e) {
      e.printStackTrace();
    }
    this.setOKButtonLabel(GlobalResources.getLocalString("MLPPMDialogContent.OKButton"));
    this.setRefreshButtonLabel(GlobalResources.getLocalString("MLPPMDialogContent.RefreshButton"));
    this.setCancelButtonLabel(GlobalResources.getLocalString("MLPPMDialogContent.CancelButton"));
  }

  /**
   * Returns whether the <b>DUA</b> should be closed after <code>performEdit</code> execution
   * @return boolean - <b>false</b>, the dialog stays open after <code>performEdit</code>
   */
  public boolean disposeAfterEdit() {
    return false;
  }

  /**
   * @see DialogContent#performEdit
   */
  public boolean performEdit() {
    // The dialog's edit result is whatever the model's performEdit reports; nothing on screen is
    // read here.
    return model.performEdit();
  }

    /**
     * performs refresh action
     */
    public void performRefresh() {
        // Only the model is refreshed here; the labels change when getFromModel runs again.
        model.performRefresh();
    }

    /**
   * @see DialogContent#getFromModel
   */
  public void getFromModel() {
    // The local variable hides the inherited model field with the narrowed type; the cast holds as
    // long as the model is the MLPPMDialogModel named by getModelClass.
    MLPPMDialogModel model = (MLPPMDialogModel)super.model;

    // Each model value is used as a resource key rather than shown as is, so a non-null value
    // displays its localized text and a null value displays the NotAvailable text.
    v_es.setText(model.getES() != null ? GlobalResources.getLocalString(model.getES()) : GlobalResources.getLocalString("MLPPMDialogContent.NotAvailable"));
    v_ses.setText(model.getSES() != null ? GlobalResources.getLocalString(model.getSES()) : GlobalResources.getLocalString("MLPPMDialogContent.NotAvailable"));
    v_uas.setText(model.getUAS() != null ? GlobalResources.getLocalString(model.getUAS()) : GlobalResources.getLocalString("MLPPMDialogContent.NotAvailable"));
  }

  /**
   * @see DialogContent#getModelClass
   */
  public Class<? extends DialogModel> getModelClass() {
    return MLPPMDialogModel.class;
  }

  /**
   * Contains initialization code
   * @throws Exception
   */
  private void jbInit() throws Exception {
    this.setLayout(gridBagLayout1);

    stats_panel.setLayout(gridBagLayout1);

    l_es.setText(GlobalResources.getLocalString("MLPPMDialogContent.EsCounter"));
    l_ses.setText(GlobalResources.getLocalString("MLPPMDialogContent.SesCounter"));
    l_uas.setText(GlobalResources.getLocalString("MLPPMDialogContent.UasCounter"));

    // Placeholder text until getFromModel fills in real values.
    v_es.setText("---");
    v_ses.setText("---");
    v_uas.setText("---");

    stats_panel.setTitle(GlobalResources.getLocalString("MLPPMDialogContent.StatsPanelTitle"));
    // Weights of 1.0 in both directions with BOTH fill let the group take all spare space in this
    // panel.
    this.add(stats_panel,                                              new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    // The 23-pixel left inset indents each caption, and weightx 1.0 on this first caption gives
    // column 0 the spare horizontal space of the group.
    stats_panel.add(l_es,                                              new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 23, 0, 0), 0, 0));
    stats_panel.add(v_es,                     new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    // The 3-pixel top inset on rows 1 and 2 spaces each pair below the previous row.
    stats_panel.add(l_ses,                     new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 23, 0, 0), 0, 0));
    stats_panel.add(v_ses,                     new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
    stats_panel.add(l_uas,                     new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 23, 0, 0), 0, 0));
    stats_panel.add(v_uas,                     new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));

    // Empty spacer labels: the 210-pixel right inset and the 290-pixel horizontal padding set
    // minimum widths for columns 0 and 1.
    stats_panel.add(jLabel3,      new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 210), 0, 0));
    stats_panel.add(jLabel4,     new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 290, 0));
    // Spacer in row 2 of this panel, under the group; its right inset keeps the content at least
    // 210 pixels wide.
    this.add(jLabel1,        new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 210), 0, 0));

  }
  /**
   * Spacer labels used only by jbInit; as field initializers they are already created when the
   * constructor calls jbInit.
   */
  JLabel jLabel3 = new JLabel();
  JLabel jLabel4 = new JLabel();
}
