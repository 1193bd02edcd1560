/*
 * Shows the status details of one MLP as label and value pairs and keeps them current. The
 * constructor builds the grid through jbInit with "---" placeholders. setModelObject then binds an
 * MLPDetailsDialogModel, registers this view as an agent listener, wires the auto-refresh check
 * box, creates a 15-second Swing timer and ticks the box so the timer starts. Each timer tick or
 * Refresh action asks the model to refresh, and each agentChanged call rereads the model into the
 * labels through getFromModel. dispose stops the timer that setModelObject creates, so
 * setModelObject must have run before dispose is called.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.metalight.event.AgentChangeEvent;
import com.taldaTia.metalight.logic.MLPStatus;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogPlainLabel;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.MLPDetailsDialogModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.StringTokenizer;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.Timer;

public class MLPDetailsDialog
    extends DialogContent {
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  DialogBoldLabel l_aid = new DialogBoldLabel();
  DialogBoldLabel l_status = new DialogBoldLabel();
  DialogBoldLabel l_Qual = new DialogBoldLabel();
  DialogBoldLabel l_Info = new DialogBoldLabel();
  DialogBoldLabel l_AdjRate = new DialogBoldLabel();
  DialogBoldLabel l_ExcCTMLPs = new DialogBoldLabel();
  DialogBoldLabel l_SNR = new DialogBoldLabel();
  DialogBoldLabel l_PeerSNR = new DialogBoldLabel();

  DialogPlainLabel v_aid = new DialogPlainLabel();
  DialogPlainLabel v_status = new DialogPlainLabel();
  DialogPlainLabel v_Qual = new DialogPlainLabel();
  DialogPlainLabel v_Info = new DialogPlainLabel();
  DialogPlainLabel v_AdjRate = new DialogPlainLabel();
  DialogPlainLabel v_ExcCTMLPs = new DialogPlainLabel();
  DialogPlainLabel v_SNR = new DialogPlainLabel();
  DialogPlainLabel v_PeerSNR = new DialogPlainLabel();

  /**
   * Text-less spacer labels; their large right insets in jbInit set minimum widths for the grid
   * columns.
   */
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  MultiValueCheckBox refreshEvery15CheckBox = new MultiValueCheckBox();
  /**
   * Timer delay in milliseconds: 15000 ms is 15 s, used by the Swing timer both before the first
   * tick and between ticks.
   */
  public static final int FIFTEEN_SECOND = 15000;
  /**
   * Stays null until setModelObject calls createTimer; the check box listener and dispose both
   * dereference it.
   */
  private Timer timer;
  /**
   * Caption for the modulation row, placed at grid row 9 next to v_Modulation.
   */
  DialogBoldLabel jLabel4 = new DialogBoldLabel();
  DialogPlainLabel v_Modulation = new DialogPlainLabel();

  /**
   * Any exception from jbInit is only printed, so construction still succeeds, possibly with a
   * partly built layout.
   */
  public MLPDetailsDialog(ControlDialog newControlDialog) {
    super(newControlDialog);
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The excessive-CTMLPs caption and value both take the support value, and the row is hidden only
   * when that value equals 1.
   */
  public void setVersionSupport(MLSupport sup) {
    l_ExcCTMLPs.setSupport(sup.getExCTMLPsSupport());
    v_ExcCTMLPs.setSupport(sup.getExCTMLPsSupport());
    l_ExcCTMLPs.setVisible(sup.getExCTMLPsSupport() != 1);
    v_ExcCTMLPs.setVisible(sup.getExCTMLPsSupport() != 1);
  }


  /**
   * Captions go in column 1 with weightx 0 and values in column 2 with weightx 1, so any extra
   * width goes to the value column. Rows in use are 0 aid, 1 status, 2 info, 3 qualification, 4
   * adjusted rate, 5 SNR, 6 peer SNR, 9 modulation and 10 excessive CTMLPs; rows 7 and 8 stay
   * empty.
   */
  private void jbInit() throws Exception {
    this.setLayout(gridBagLayout1);
    l_aid.setText(GlobalResources.getLocalString("MLPDetailsDialog.Aid"));
    l_status.setText(GlobalResources.getLocalString("MLPDetailsDialog.Status"));
    l_Qual.setText(GlobalResources.getLocalString("MLPDetailsDialog.Qualification"));
    l_Info.setText(GlobalResources.getLocalString("MLPDetailsDialog.Info"));
    l_AdjRate.setText(GlobalResources.getLocalString("MLPDetailsDialog.AdjustedRate"));
    l_ExcCTMLPs.setText(GlobalResources.getLocalString("MLPDetailsDialog.ExcessiveCTMLPs"));
    l_SNR.setText(GlobalResources.getLocalString("MLPDetailsDialog.SNR"));

    l_PeerSNR.setText(GlobalResources.getLocalString("MLPDetailsDialog.PeerSNR"));

    v_SNR.setText("---");
    v_PeerSNR.setText("---");
    v_AdjRate.setText("---");
    v_ExcCTMLPs.setText("---");
    v_aid.setText("---");
    v_status.setText("---");
    v_Qual.setText("---");
    v_Info.setText("---");
    refreshEvery15CheckBox.setText(GlobalResources.getLocalString(
        "MLPDetailsDialog.RefreshEvery15sec"));
    setCancelButtonLabel(GlobalResources.getLocalString("MLPDetailsDialog.Close"));
    setRefreshButtonLabel(GlobalResources.getLocalString("MLPDetailsDialog.RefreshNow"));
    jLabel4.setText("Modulation:");
    v_Modulation.setText("---");
    // Only the first row has a zero top inset; every later row keeps 5 pixels above it, and each
    // value keeps 5 pixels from its caption.
    this.add(l_aid, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.NORTHWEST,
                                           GridBagConstraints.NONE,
                                           new Insets(0, 0, 0, 0), 0, 0));
    this.add(l_status, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                                              , GridBagConstraints.NORTHWEST,
                                              GridBagConstraints.NONE,
                                              new Insets(5, 0, 0, 0), 0, 0));
    this.add(l_Qual, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
                                            , GridBagConstraints.NORTHWEST,
                                            GridBagConstraints.NONE,
                                            new Insets(5, 0, 0, 0), 0, 0));
    this.add(l_Info, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                                            , GridBagConstraints.NORTHWEST,
                                            GridBagConstraints.NONE,
                                            new Insets(5, 0, 0, 0), 0, 0));
    this.add(v_aid, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
                                           , GridBagConstraints.NORTHWEST,
                                           GridBagConstraints.NONE,
                                           new Insets(0, 5, 0, 0), 0, 0));
    this.add(v_status, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
                                              , GridBagConstraints.NORTHWEST,
                                              GridBagConstraints.NONE,
                                              new Insets(5, 5, 0, 0), 0, 0));
    this.add(v_Qual, new GridBagConstraints(2, 3, 1, 1, 1.0, 0.0
                                            , GridBagConstraints.NORTHWEST,
                                            GridBagConstraints.NONE,
                                            new Insets(5, 5, 0, 0), 0, 0));
    this.add(v_Info, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0
                                            , GridBagConstraints.NORTHWEST,
                                            GridBagConstraints.NONE,
                                            new Insets(5, 5, 0, 0), 0, 0));
    this.add(l_AdjRate, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
                                               , GridBagConstraints.NORTHWEST,
                                               GridBagConstraints.NONE,
                                               new Insets(5, 0, 0, 0), 0, 0));
    this.add(l_ExcCTMLPs, new GridBagConstraints(1, 10, 1, 1, 0.0, 0.0
                                                 , GridBagConstraints.NORTHWEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(5, 0, 0, 0), 0, 0));
    this.add(v_AdjRate, new GridBagConstraints(2, 4, 1, 1, 1.0, 0.0
                                               , GridBagConstraints.NORTHWEST,
                                               GridBagConstraints.NONE,
                                               new Insets(5, 5, 0, 0), 0, 0));
    this.add(v_ExcCTMLPs, new GridBagConstraints(2, 10, 1, 1, 1.0, 0.0
                                                 , GridBagConstraints.NORTHWEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(5, 5, 0, 0), 0, 0));
    // SNR and peer SNR are anchored WEST rather than NORTHWEST, so they sit vertically centred in
    // their cells.
    this.add(l_SNR, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(5, 0, 0, 0), 0, 0));
    this.add(l_PeerSNR, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(5, 0, 0, 0), 0, 0));
    this.add(v_SNR, new GridBagConstraints(2, 5, 1, 1, 1.0, 0.0
                                           , GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(5, 5, 0, 0), 0, 0));

    this.add(v_PeerSNR, new GridBagConstraints(2, 6, 1, 1, 1.0, 0.0
                                           , GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(5, 5, 0, 0), 0, 0));


    // The check box spans all three columns below the detail rows, with 9 pixels of space above
    // it.
    this.add(refreshEvery15CheckBox, new GridBagConstraints(0, 11, 3, 1, 0.0, 0.0
        , GridBagConstraints.NORTHWEST,
        GridBagConstraints.NONE,
        new Insets(9, 0, 0, 0), 0, 0));
    // Spacers in rows 12 to 14 take right insets of 400, 180 and 20 pixels, which hold the columns
    // they occupy open at those widths.
    this.add(jLabel1, new GridBagConstraints(0, 12, 3, 1, 0.0, 0.0
                                             , GridBagConstraints.CENTER,
                                             GridBagConstraints.NONE,
                                             new Insets(0, 0, 0, 400), 0, 0));
    this.add(jLabel2, new GridBagConstraints(1, 13, 1, 1, 0.0, 0.0
                                             , GridBagConstraints.CENTER,
                                             GridBagConstraints.NONE,
                                             new Insets(0, 0, 0, 180), 0, 0));
    this.add(jLabel3, new GridBagConstraints(0, 14, 1, 1, 0.0, 0.0
                                             , GridBagConstraints.CENTER,
                                             GridBagConstraints.NONE,
                                             new Insets(0, 0, 0, 20), 0, 0));
    this.add(jLabel4, new GridBagConstraints(1, 9, 1, 1, 0.0, 0.0
                                             , GridBagConstraints.NORTHWEST,
                                             GridBagConstraints.NONE,
                                             new Insets(5, 0, 0, 0), 0, 0));
    this.add(v_Modulation, new GridBagConstraints(2, 9, 1, 1, 1.0, 0.0
                                               , GridBagConstraints.NORTHWEST,
                                               GridBagConstraints.NONE,
                                               new Insets(5, 5, 0, 0), 0, 0));
  }


  /**
   * Rebuilds every value label from the model. When the model is disabled, only six labels are
   * cleared, and SNR and peer SNR keep their previous text. Modulation is refreshed in both
   * branches.
   */
  public void getFromModel() {
    MLPDetailsDialogModel model = (MLPDetailsDialogModel) this.model;
    if (model.isEnabled()) {
      v_aid.setText(model.getAid().toString());

      // The status text needs two formats: the localized operational-status pattern is filled with
      // the current rate, and that result goes into the MLU status pattern together with 1 when
      // protected or 0 when not. Without a rate, the maintenance text is shown, but only when
      // isMaintenance is non-null and true; otherwise the field is blank.
      if (model.getCurrentRate() != null) {
        String status = MessageFormat.format(
            GlobalResources.getLocalString(model.getOperationalStatus()),
            model.getCurrentRate());
        v_status.setText(MessageFormat.format(
            GlobalResources.getLocalString(
            "MLPDetailsDialog.Value.MLUStatusFormat"),
            status, model.isProtected() ? new Integer(1) :
            new Integer(0)));
      }
      else if (model.isMaintenance() != null && model.isMaintenance().booleanValue()) {
        v_status.setText(GlobalResources.getLocalString(MLPStatus.MAINT));
      }
      else {
        v_status.setText("");
      }
      // test the info status
      v_Info.setText(GlobalResources.getLocalString(model.getInfoStatus()));

      // get the qualified rate
      Integer qual_rate = model.getQualifiedRate();

      // test the qualification status (QUAL $)
      if (model.getQualificationStatus() == MLPStatus.QUAL) {
        // The three qualification branches differ only in their pattern key. Each fills the
        // localized status name and the qualified rate, shown as "0" when the model has no rate.
        String text = MessageFormat.format(GlobalResources.getLocalString(
            "MLPDetailsDialog.Value.QUALFormat"),
                                           GlobalResources.getLocalString(model.
            getQualificationStatus()),
                                           qual_rate == null ? "0" :
                                           GlobalResources.getLocalString(
            qual_rate));
        v_Qual.setText(text);
      }
      else if (model.getQualificationStatus() == MLPStatus.QRATEREDUCED) {
        String text =
            MessageFormat.format(GlobalResources.getLocalString(
            "MLPListDetailsTable.Value.QUALQRATEREDUCEDFormat"),
                                 GlobalResources.getLocalString(model.
            getQualificationStatus()),
                                 qual_rate == null ? "0" :
                                 GlobalResources.getLocalString(qual_rate));
        v_Qual.setText(text);
      }
      else if (model.getQualificationStatus() == MLPStatus.QADJUSTING) {
        String text =
            MessageFormat.format(GlobalResources.getLocalString(
            "MLPListDetailsTable.Value.QUALQADJUSTINGFormat"),
                                 GlobalResources.getLocalString(model.
            getQualificationStatus()),
                                 qual_rate == null ? "0" :
                                 GlobalResources.getLocalString(qual_rate));
        v_Qual.setText(text);
      }
      else {
        // just a message
        v_Qual.setText(GlobalResources.getLocalString(model.
            getQualificationStatus()));
      }

      // adjusted rate
      Integer adj_rate = model.getAdjustedRate();
      // A null adjusted rate leaves the field blank instead of showing a formatted zero.
      if (adj_rate != null) {
        v_AdjRate.setText(MessageFormat.format(GlobalResources.getLocalString(
            "MLPDitailsDialogContent.RateFormat"),
                                               GlobalResources.getLocalString(
            adj_rate)));
      }
      else {
        v_AdjRate.setText("");
      }

            // SNR value
            Integer snr=model.getSNRMargin();
            // Local and peer SNR margins use the same pattern key, and each is blanked on its own
            // when null.
            if (snr!=null){
              v_SNR.setText(MessageFormat.format(GlobalResources.getLocalString("MLPDitailsDialogContent.SNRFormat"),
                                                     GlobalResources.getLocalString(snr)));
            }
            else{
              v_SNR.setText("");
            }

            Integer peerSNR=model.getRemoteSNRMargin();
            if (peerSNR!=null){
              v_PeerSNR.setText(MessageFormat.format(GlobalResources.getLocalString("MLPDitailsDialogContent.SNRFormat"),
                                                     GlobalResources.getLocalString(peerSNR)));
            }
            else{
              v_PeerSNR.setText("");
            }

      v_ExcCTMLPs.setText(model.getExcessiveCTMLPs());

      // excessive CTMLPs
      String excctmlps = model.getExcessiveCTMLPs();
      // Turns the "&"-separated list into a comma-separated one. For "a&b&c", countTokens gives 3,
      // so the loop appends "a, " and "b, " and the final step appends "c", giving "a, b, c". An
      // empty string yields no tokens and an empty label.
      if (excctmlps != null) {
        // string in the form of link1 & link2 & link3 & link4
        StringTokenizer strtok = new StringTokenizer(excctmlps, "&");
        StringBuffer buff = new StringBuffer();
        int i = strtok.countTokens();
        while (i-- > 1) {
          buff.append(strtok.nextToken()).append(", ");
        }
        if (strtok.hasMoreElements()) {
          buff.append(strtok.nextToken());
        }
        v_ExcCTMLPs.setText(buff.toString());
      }
      else {
        v_ExcCTMLPs.setText("");
      }
    }
    else { // not enable	(some of the fields are empty)
      // Only reached when the model reports it is not enabled.
      restartValue();
    }
    // Runs for both enabled and disabled models, so modulation is refreshed even when the other
    // fields are cleared.
    v_Modulation.setText(GlobalResources.getLocalString(model.getModulation()));
  }

  /**
   * Blanks the six core fields; SNR, peer SNR and modulation are not touched here.
   */
  private void restartValue() {
    v_aid.setText("");
    v_status.setText("");
    v_Qual.setText("");
    v_Info.setText("");
    v_AdjRate.setText("");
    v_ExcCTMLPs.setText("");
  }

  /**
   * Each tick only asks the model to refresh. The labels change later, through agentChanged, when
   * the model reports an agent change.
   */
  private void createTimer() {
    timer = new Timer(FIFTEEN_SECOND,
                      new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        model.performRefresh();
      }
    });
  }

  /**
   * Selecting the box starts the timer and clearing it stops it. Because the listener dereferences
   * timer, createTimer must have run before any state change reaches this listener.
   */
  private void addRefresh15Listener() {
    refreshEvery15CheckBox.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        int sate = e.getStateChange();
        if (sate == ItemEvent.SELECTED) {
          timer.start();
        }
        else {
          timer.stop();
        }
      }
    });
  }

  public Class<? extends DialogModel> getModelClass() {
    return MLPDetailsDialogModel.class;
  }

  public boolean performEdit() {
    return model.performEdit();
  }

  // enable Refresh
  public void performRefresh() {
    model.performRefresh();
  }

  public boolean isRefreshEnabled() {
    return true;
  }

  /**
   * Stops the periodic refresh so ticks no longer reach the model; this needs setModelObject to
   * have created the timer.
   */
  public void dispose() {
    timer.stop();
  }

  /**
   * The order matters: the listener is added and the timer created before the box is ticked, so
   * the resulting selection event can start an existing timer. Calling this more than once adds
   * another listener and replaces the timer.
   */
  public void setModelObject(DialogModel model) {
    super.setModelObject(model);
    model.addAgentListener(this);
    addRefresh15Listener();
    createTimer();
    refreshEvery15CheckBox.setSelected(true);
  }

  /**
   * Any agent change rereads the whole model into the labels.
   */
  public void agentChanged(AgentChangeEvent evt) {
    getFromModel();
  }

  /**
   * Refresh comes first and Close (cancel) second in the returned array.
   */
  public Action[] getActions() {
    Action[] actions = new Action[2];
    actions[0] = controlDialog.REFRESH_ACTION;
    actions[1] = controlDialog.CANCEL_ACTION;
    return actions;
  }

}
