/*
 * Builds and runs the Swing panel that edits node-wide system settings: node configuration, DS3
 * type, output relays, protection and auto-provisioning flags, CTC, sealing current, alarm LED
 * mode and high rates. The constructor lays out label/combo pairs in a grid and gives most combos
 * a renderer that maps enum values to localized text. setVersionSupport sets each row's support
 * level and visibility from an MLSupport. setModelObject and getFromModel load selections and
 * enable states from a SystemConfigDialogModel. The validation, warning and option hooks test the
 * current selections against that model, and performEdit writes the selections back, sends the
 * edit and may request a reboot.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.mlenum.BoolYN;
import com.taldaTia.mlenum.UserPrivilege;
import com.actelis.tl1.TL1ErrorException;
import com.actelis.version.SupportItem;
import com.taldaTia.mlenum.AlarmLedMode;
import com.taldaTia.mlenum.DS3Type;
import com.taldaTia.mlenum.EQPTAid;
import com.taldaTia.mlenum.NodeConfig;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.OperationFailedException;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogNoteLabel;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.SystemConfigDialogModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.tl1.TimeoutException;
import com.taldaTia.version.MLSupport;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.LinkedList;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Overrides the DialogContent hooks for a system-configuration dialog. Methods that need the
 * inherited model field cast it to SystemConfigDialogModel, which getModelClass names as the
 * expected model type.
 */
public class SystemConfigDialogContent
    extends DialogContent {
  /**
   * Row titles. Each label shares a grid row with its combo box and receives the same support
   * level in setVersionSupport, so the pair is shown or hidden together.
   */
  DialogBoldLabel l_nodeType = new DialogBoldLabel();
  DialogBoldLabel l_ds3type = new DialogBoldLabel();
  DialogBoldLabel l_mluprov = new DialogBoldLabel();
  DialogBoldLabel l_ctc = new DialogBoldLabel();
  DialogBoldLabel l_outRelays = new DialogBoldLabel();
  DialogBoldLabel l_mluprot = new DialogBoldLabel();
  DialogBoldLabel l_sduprot = new DialogBoldLabel();

  /**
   * Note texts. l_note's text is chosen in getFromModel from the card support items, and
   * l_noteSealing sits beside the sealing combo in grid column 2.
   */
  DialogNoteLabel l_note = new DialogNoteLabel();
  DialogNoteLabel l_noteSealing = new DialogNoteLabel();

  /**
   * Each combo is built from the enum class given. The BoolYN combos store YES/NO, which the
   * renderers below show as feature-specific words.
   */
  DialogComboBox
      cb_nodetype = new DialogComboBox(NodeConfig.class),
      cb_ds3type = new DialogComboBox(DS3Type.class),
      cb_outRelays = new DialogComboBox(BoolYN.class),
      cb_sduprot = new DialogComboBox(BoolYN.class),
      cb_mluprot = new DialogComboBox(BoolYN.class),
      cb_mluauto = new DialogComboBox(BoolYN.class),
      cb_ctc = new DialogComboBox(BoolYN.class),
      cb_sealing = new DialogComboBox(BoolYN.class);

  DialogBoldLabel l_sealing = new DialogBoldLabel();

  /**
   * The high-rates row sits at grid row 9, and its two-row note spans three columns at row 11.
   */
  DialogComboBox cb_hrates = new DialogComboBox(BoolYN.class);
  DialogBoldLabel l_hrates = new DialogBoldLabel();
  DialogNoteLabel l_noteHrates = new DialogNoteLabel();

  /**
   * The alarm LED combo gets no custom renderer in this class.
   */
  DialogComboBox cb_alarmLed = new DialogComboBox(AlarmLedMode.class);
  DialogBoldLabel l_alarmLed = new DialogBoldLabel();

  /**
   * jbInit runs first so every component is placed before a renderer is attached. Any exception it
   * throws is printed and swallowed, so the panel is still built, possibly only partly laid out.
   */
  public SystemConfigDialogContent(ControlDialog newControlDialog) {
    super(newControlDialog);
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // Any value other than CO or RT shows the CPE text, and that includes null.
    javax.swing.ListCellRenderer nodetype_renderer = new javax.swing.
        DefaultListCellRenderer() {
      public Component getListCellRendererComponent(JList list, Object value,
                                                    int index,
                                                    boolean isSelected,
                                                    boolean cellHasFocus) {
        // Calling the superclass keeps the list's selection colours and font. Only the label text
        // is replaced below.
        JLabel label = (JLabel) super.getListCellRendererComponent(
            list, value,
            index,
            isSelected,
            cellHasFocus);

        if (value == NodeConfig.CO) {
          label.setText(GlobalResources.getLocalString(
              "SystemConfigDialogContent.CO"));
        }
        else if (value == NodeConfig.RT) {
          label.setText(GlobalResources.getLocalString(
              "SystemConfigDialogContent.RT"));
        }
        else {
          label.setText(GlobalResources.getLocalString(
              "SystemConfigDialogContent.CPE"));
        }

        return label;
      }
    };

    // CHANN, UNCHANN and ATM each get their own text. Every other value, including NONE and null,
    // shows the NONE text.
    javax.swing.ListCellRenderer ds3type_renderer = new javax.swing.
        DefaultListCellRenderer() {
      public Component getListCellRendererComponent(JList list, Object value,
                                                    int index,
                                                    boolean isSelected,
                                                    boolean cellHasFocus) {
        JLabel label = (JLabel) super.getListCellRendererComponent(
            list, value,
            index,
            isSelected,
            cellHasFocus);

        if (value == DS3Type.CHANN) {
          label.setText(GlobalResources.getLocalString(
              "SystemConfigDialogContent.Channelized"));
        }
        else if (value == DS3Type.UNCHANN) {
          label.setText(GlobalResources.getLocalString(
              "SystemConfigDialogContent.Unchannelized"));
        }
        else if (value == DS3Type.ATM) {
          label.setText(GlobalResources.getLocalString(
              "SystemConfigDialogContent.ATM"));
        }
        else {
          label.setText(GlobalResources.getLocalString(
              "SystemConfigDialogContent.NONE"));
        }

        return label;
      }
    };

    // YES shows the external-controls text. NO and null both show the office-alarms text, because
    // the test is only against YES.
    javax.swing.ListCellRenderer relays_renderer = new javax.swing.
        DefaultListCellRenderer() {
      public Component getListCellRendererComponent(JList list, Object value,
                                                    int index,
                                                    boolean isSelected,
                                                    boolean cellHasFocus) {
        JLabel label = (JLabel) super.getListCellRendererComponent(
            list, value,
            index,
            isSelected,
            cellHasFocus);

        label.setText(value == BoolYN.YES ?
                      GlobalResources.getLocalString(
                          "SystemConfigDialogContent.ExternalControls") :
                      GlobalResources.getLocalString(
                          "SystemConfigDialogContent.OfficeAlarms"));

        return label;
      }
    };

    // One instance is shared by the SDU protection, MLU protection and CTC combos. A renderer
    // keeps no per-combo state, so sharing it is sound.
    javax.swing.ListCellRenderer onoff_renderer = new javax.swing.
        DefaultListCellRenderer() {
      public Component getListCellRendererComponent(JList list, Object value,
                                                    int index,
                                                    boolean isSelected,
                                                    boolean cellHasFocus) {
        JLabel label = (JLabel) super.getListCellRendererComponent(
            list, value,
            index,
            isSelected,
            cellHasFocus);

        label.setText(value == BoolYN.YES ?
                      GlobalResources.getLocalString(
                          "SystemConfigDialogContent.On") :
                      GlobalResources.getLocalString(
                          "SystemConfigDialogContent.Off"));

        return label;
      }
    };

    // YES renders as automatic and anything else as manual.
    javax.swing.ListCellRenderer autoPriv_renderer = new javax.swing.
        DefaultListCellRenderer() {
      public Component getListCellRendererComponent(JList list, Object value,
                                                    int index,
                                                    boolean isSelected,
                                                    boolean cellHasFocus) {
        JLabel label = (JLabel) super.getListCellRendererComponent(
            list, value,
            index,
            isSelected,
            cellHasFocus);

        label.setText(value == BoolYN.YES ?
                      GlobalResources.getLocalString(
                          "SystemConfigDialogContent.AutoProv.Auto") :
                      GlobalResources.getLocalString(
                          "SystemConfigDialogContent.AutoProv.Manual"));

        return label;
      }
    };

    // YES shows the high-rates "on" text and anything else the "off" text. These keys differ from
    // the shared On/Off keys.
    javax.swing.ListCellRenderer hRates_renderer = new javax.swing.
        DefaultListCellRenderer() {
      public Component getListCellRendererComponent(JList list, Object value,
                                                    int index,
                                                    boolean isSelected,
                                                    boolean cellHasFocus) {
        JLabel label = (JLabel) super.getListCellRendererComponent(
            list, value,
            index,
            isSelected,
            cellHasFocus);

        label.setText(value == BoolYN.YES ?
                      GlobalResources.getLocalString(
                          "SystemConfigDialogContent.HighRates.On") :
                      GlobalResources.getLocalString(
                          "SystemConfigDialogContent.HighRates.Off")
            );

        return label;
      }
    };

    // Renderers only change how items are drawn, so attaching them after layout does not affect
    // the grid.
    cb_nodetype.setRenderer(nodetype_renderer);
    cb_ds3type.setRenderer(ds3type_renderer);
    cb_outRelays.setRenderer(relays_renderer);
    cb_sduprot.setRenderer(onoff_renderer);
    cb_mluprot.setRenderer(onoff_renderer);
    cb_mluauto.setRenderer(autoPriv_renderer);
    cb_ctc.setRenderer(onoff_renderer);
    // The sealing combo gets its own anonymous renderer, but it uses the same On/Off keys as
    // onoff_renderer.
    cb_sealing.setRenderer(new DefaultListCellRenderer() {
      public Component getListCellRendererComponent(JList list, Object value,
                                                    int index,
                                                    boolean isSelected,
                                                    boolean cellHasFocus) {
        JLabel label = (JLabel) super.getListCellRendererComponent(
            list, value,
            index,
            isSelected,
            cellHasFocus);

        label.setText(value == BoolYN.YES ?
                      GlobalResources.getLocalString(
                          "SystemConfigDialogContent.On") :
                      GlobalResources.getLocalString(
                          "SystemConfigDialogContent.Off"));

        return label;
      }
    });
    cb_hrates.setRenderer(hRates_renderer);
  }

  /**
   * Every label/combo pair gets the same support value so that the later checks on either one
   * agree. Visibility then follows two rules. Most rows are hidden only when their level is 1. The
   * alarm LED and high-rates rows are shown only when their level is exactly 3. For example, a CTC
   * level of 2 still shows the CTC row, while a high-rates level of 2 hides the high-rates row.
   */
  public void setVersionSupport(MLSupport ver) {
    l_ctc.setSupport(ver.getCTCSupport());
    cb_ctc.setSupport(ver.getCTCSupport());
    // The DS3 support level is fixed here instead of being read from ver, and the DS3 row is
    // hidden further down.
    l_ds3type.setSupport(1);
    cb_ds3type.setSupport(1);
    l_mluprov.setSupport(ver.getMLUAutoProvSupport());
    cb_mluauto.setSupport(ver.getMLUAutoProvSupport());
    l_mluprot.setSupport(ver.getMLUProtSupport());
    cb_mluprot.setSupport(ver.getMLUProtSupport());
    l_sduprot.setSupport(ver.getSDUProtSupport());
    cb_sduprot.setSupport(ver.getSDUProtSupport());
    l_outRelays.setSupport(ver.getExtCTRLSupport());
    cb_outRelays.setSupport(ver.getExtCTRLSupport());
    l_nodeType.setSupport(ver.getNdoeTypeConfigSupport());
    cb_nodetype.setSupport(ver.getNdoeTypeConfigSupport());
    // The sealing support level is fixed at 3 whatever ver reports, and the row is always made
    // visible.
    l_sealing.setSupport(3);
    cb_sealing.setSupport(3);
    l_alarmLed.setSupport(ver.getDipSwitchSupport());
    cb_alarmLed.setSupport(ver.getDipSwitchSupport());
    l_hrates.setSupport(ver.getMlpHRatesSupport());
    cb_hrates.setSupport(ver.getMlpHRatesSupport());

    l_ctc.setVisible(ver.getCTCSupport() != 1);
    cb_ctc.setVisible(ver.getCTCSupport() != 1);
    l_ds3type.setVisible(false);
    cb_ds3type.setVisible(false);
    l_mluprov.setVisible(ver.getMLUAutoProvSupport() != 1);
    cb_mluauto.setVisible(ver.getMLUAutoProvSupport() != 1);
    // Auto-provisioning stays selectable only when neither the ML50 nor the ML58R card support
    // equals 3. If either one returns 3, the combo is greyed out but remains visible.
    cb_mluauto.setEnabled(ver.getMl50CardSupport() != 3
                          && ver.getMl58RCardSupport() != 3);
    l_outRelays.setVisible(ver.getExtCTRLSupport() != 1);
    cb_outRelays.setVisible(ver.getExtCTRLSupport() != 1);
    l_sduprot.setVisible(ver.getSDUProtSupport() != 1);
    cb_sduprot.setVisible(ver.getSDUProtSupport() != 1);
    l_mluprot.setVisible(ver.getMLUProtSupport() != 1);
    cb_mluprot.setVisible(ver.getMLUProtSupport() != 1);
    l_nodeType.setVisible(ver.getNdoeTypeConfigSupport() !=
                          1);
    cb_nodetype.setVisible(ver.getNdoeTypeConfigSupport() !=
                           1);
    l_sealing.setVisible(true);
    cb_sealing.setVisible(true);
    l_alarmLed.setVisible(ver.getDipSwitchSupport() == 3);
    cb_alarmLed.setVisible(ver.getDipSwitchSupport() == 3);
    l_hrates.setVisible(ver.getMlpHRatesSupport() == 3);
    cb_hrates.setVisible(ver.getMlpHRatesSupport() == 3);
    // The high-rates note follows the same rule as its row, so it appears only at level 3.
    l_noteHrates.setVisible(ver.getMlpHRatesSupport() ==
                            3);
  }

  /**
   * Returns true when a change would need a confirmation. That covers a node-configuration change,
   * a DS3 change (only when the model has a DS3 type and DS3 support is 3), or a CTC change when
   * CTC support is 3. Values are compared with != by reference, which works because they are enum
   * constants. Example: model node config CO with CPE selected gives true.
   */
  public boolean needWarning() {
    SystemConfigDialogModel model = (SystemConfigDialogModel) this.model;
    if ( (model.getDS3Type() != null
          && cb_ds3type.getSupport() == 3
          && model.getDS3Type() != null
          && model.getDS3Type() != cb_ds3type.getSelectedItem())
        || (model.getNodeConfig() != cb_nodetype.getSelectedItem())
        || (l_ctc.getSupport() == 3
            && model.getCTC() != cb_ctc.getSelectedItem())) {
      return true;
    }
    return false;
  }

  /**
   * Picks one warning text by priority. A DS3 change while the DS3 port is enabled asks for
   * deletion plus reboot. Otherwise a DS3 or CTC change warns of a reboot, and only after that is
   * a node change considered. When nothing matches, the base class text is used.
   */
  public String getWarningMessage() {
    SystemConfigDialogModel model = (SystemConfigDialogModel) this.model;
    if (model.getDS3Type() != null
        && model.getDS3Type() != cb_ds3type.getSelectedItem()
        && model.isDS3PortEnabled()) {
      return GlobalResources.getLocalString(
          "SystemConfigDialogContent.WarnMsg.DeleteDS3AndReboot");
    }
    else if ( (model.getDS3Type() != null
               && model.getDS3Type() != cb_ds3type.getSelectedItem())
             || (cb_ctc.getSupport() == 3 &&
                 model.getCTC() != cb_ctc.getSelectedItem())) {
      return GlobalResources.getLocalString(
          "SystemConfigDialogContent.WarnMsg.SystemReboot");
    }
    else if (model.getNodeConfig() != cb_nodetype.getSelectedItem()) {
      // When MLxx card support is present, a node change gets the CPE-specific wording instead of
      // the generic one.
      if (model.isSupported(SupportItem.MLxx_CARD)) {
        return GlobalResources.getLocalString(
            "SystemConfigDialogContent.WarnMsg.NodeChangeToCPE");
      }
      return GlobalResources.getLocalString(
          "SystemConfigDialogContent.WarnMsg.NodeChange");
    }
    else {
      return super.getWarningMessage();
    }
  }

  /**
   * Four rules are checked in order and the first one that matches returns true. The high-rates
   * rule applies only when the selection differs from the model. Switching on requires
   * isLastMlpsDisabled, and switching off requires isAllHslDiag. Example: model NO, YES selected
   * and isLastMlpsDisabled false gives true.
   */
  public boolean hasInputErrors() {
    SystemConfigDialogModel model = (SystemConfigDialogModel) this.model;
    if (model.isSupported(SupportItem.ATM_ONLY)
        && !cb_ds3type.getSelectedItem().equals(DS3Type.ATM)) {
      return true;
    }
    else if (!model.isMLUProtPossible()
             && cb_mluprot.getSelectedItem() == BoolYN.YES) {
      return true;
    }
    else if (cb_ctc.getSelectedItem() != model.getCTC()
             && !model.isAllHslsInDiag()) {
      return true;
    }
    else if (cb_hrates.getSelectedItem() != model.getHRates()) {
      // The selected item is cast to BoolYN, and its booleanValue() chooses between the switch-on
      // rule and the switch-off rule.
      if (((BoolYN)cb_hrates.getSelectedItem()).booleanValue() &&
          !model.isLastMlpsDisabled()){
        return true;
      } else if (!((BoolYN)cb_hrates.getSelectedItem()).booleanValue() &&
                 !model.isAllHslDiag()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Repeats the conditions of hasInputErrors in the same order, so the message describes the rule
   * that fired. A rule added to one method has to be added to the other as well. With no match,
   * the base class message is returned.
   */
  public String getInputErrorMessage() {
    SystemConfigDialogModel model = (SystemConfigDialogModel) this.model;
    if (model.isSupported(SupportItem.ATM_ONLY)
        && !cb_ds3type.getSelectedItem().equals(DS3Type.ATM)) {
      return GlobalResources.getLocalString(
          "SystemConfigDialogContent.ErrorMsg.NotSupported");
    }
    else if (!model.isMLUProtPossible()
             && cb_mluprot.getSelectedItem() == BoolYN.YES) {
      return GlobalResources.getLocalString(
          "SystemConfigDialogContent.ErrorMsg.MLUProtection");
    }
    else if (cb_ctc.getSelectedItem() != model.getCTC()
             && !model.isAllHslsInDiag()) {
      // With MLxx card support present, the CTC message uses the ".50" key variant.
      if (model.isSupported(SupportItem.MLxx_CARD)) {
        return GlobalResources.getLocalString(
            "SystemConfigDialogContent.ErrorMsg.CtcChangeWithHslUp.50"
            );
      }

      return GlobalResources.getLocalString(
          "SystemConfigDialogContent.ErrorMsg.CtcChangeWithHslUp");
    }
    else if (cb_hrates.getSelectedItem() != model.getHRates()) {
      if (((BoolYN)cb_hrates.getSelectedItem()).booleanValue() &&
          !model.isLastMlpsDisabled()){
        return GlobalResources.getLocalString(
            "SystemConfigDialogContent.ErrorMsg.LastMlpsNotDeleted");
      } else if (!((BoolYN)cb_hrates.getSelectedItem()).booleanValue() &&
                 !model.isAllHslDiag()) {
        return GlobalResources.getLocalString(
            "SystemConfigDialogContent.ErrorMsg.AllHslMustBeInDiag");
      }
    }
    return super.getInputErrorMessage();
  }

  /**
   * Follows the first three validation rules in the same order. For the MLU protection rule, focus
   * is requested on the label l_mluprot rather than on its combo.
   */
  public void setFocusOnErrorField() {
    SystemConfigDialogModel model = (SystemConfigDialogModel) this.model;
    if (model.isSupported(SupportItem.ATM_ONLY)
        && !cb_ds3type.getSelectedItem().equals(DS3Type.ATM)) {
      cb_ds3type.requestFocus();
    }
    else if (!model.isMLUProtPossible()
             && cb_mluprot.getSelectedItem() == BoolYN.YES) {
      l_mluprot.requestFocus();
    }
    else if (cb_ctc.getSelectedItem() != model.getCTC()
             && !model.isAllHslsInDiag()) {
      cb_ctc.requestFocus();
    }
  }

  /**
   * Editing is blocked while the model reports a download, an invoke or a restore in progress.
   * getDenyReason checks the same three states in the same order.
   */
  public boolean isOperationAvailable() {
    SystemConfigDialogModel model = (SystemConfigDialogModel) this.model;
    if (model.isDownloading()) {
      return false;
    } else if (model.isInvoking()) {
      return false;
    }
    else if (model.isRestoring()) {
      return false;
    }
    return true;
  }

  /**
   * Returns the message for the first busy state found, matching isOperationAvailable.
   */
  public String getDenyReason() {
    if ( ( (SystemConfigDialogModel) this.model).isDownloading()) {
      return GlobalResources.getLocalString(
          "DialogContent.ErrorMSG.DownloadInProgress");
    } else if ( ( (SystemConfigDialogModel) this.model).isInvoking()) {
      return GlobalResources.getLocalString(
          "DialogContent.ErrorMSG.InvokeInProgress");
    }
    else if ( ( (SystemConfigDialogModel) this.model).isRestoring()) {
      return GlobalResources.getLocalString(
          "DialogContent.ErrorMSG.CancelInvokeInProgress");
    }
    // null means no reason to deny, which corresponds to isOperationAvailable returning true.
    return null;
  }

  /**
   * Offers an extra step only when MLU protection is being switched on (YES selected and different
   * from the model) and hasMLPsDefined reports MLPs on EQPTAid.MLU(4). Example: model NO, YES
   * selected and MLPs present returns the message. Every other case returns null.
   */
  @Override
  public String getOptionMessage() {
    SystemConfigDialogModel model = (SystemConfigDialogModel) this.model;
    BoolYN mluprot = (BoolYN)cb_mluprot.getSelectedItem();
    if ((model.getMLUProt() != mluprot) &&
        (mluprot == BoolYN.YES) &&
        model.hasMLPsDefined(EQPTAid.MLU(4))){
      return GlobalResources.getLocalString(
          "SystemConfigDialogContent.OptionMsg.MLUProtection");
    }
    return null;
  }

  @Override
  public void performOptionalEdit() {
    SystemConfigDialogModel model = (SystemConfigDialogModel) this.model;
    model.deleteMLPs(EQPTAid.MLU(4));
  }

  /**
   * Change flags are computed before any setter runs, so they compare against the values the model
   * held when editing began. Returns true on every path that completes. Failures surface as
   * OperationFailedException, which must be unchecked because the method declares no throws
   * clause.
   */
  public boolean performEdit() {
    SystemConfigDialogModel model = (SystemConfigDialogModel) this.model;
    NodeConfig newConfig = (NodeConfig) this.cb_nodetype.getSelectedItem();
    boolean typeChanged = false;
    boolean configChanged = model.getNodeConfig() != newConfig;
    boolean ctcChanged = l_ctc.getSupport() == 3 &&
        model.
        getCTC() != cb_ctc.getSelectedItem();
    LinkedList excList = null;
    // When the model is not attached, nothing is sent, no reboot is requested and the method
    // returns true.
    if (model.isAttached()) {
      try {
        if (l_ds3type.getSupport() == 3) {
          DS3Type newType = (DS3Type) cb_ds3type.getSelectedItem();
          model.setDS3Type(newType);
          typeChanged = model.getDS3Type() != newType;
        } else {
          typeChanged = false;
        }
        // doEditSystem runs last, after every selection has been set on the model and updateDs3
        // has been called.
        model.setMLUAutoProv( (BoolYN) cb_mluauto.getSelectedItem());
        model.setCTC( (BoolYN) cb_ctc.getSelectedItem());
        model.setSDUProt( (BoolYN) cb_sduprot.getSelectedItem());
        model.setMLUProt( (BoolYN) cb_mluprot.getSelectedItem());
        model.setExternalControl( (BoolYN) cb_outRelays.getSelectedItem());
        model.updateDs3();
        model.setAlarmLed((AlarmLedMode)cb_alarmLed.getSelectedItem());
        // High rates are passed only when MLP_HRATES is supported. Otherwise the model receives
        // null.
        if (model.isSupported(SupportItem.MLP_HRATES)) {
          model.setHRates(
              (BoolYN) cb_hrates.getSelectedItem());
        }
        else {
          model.setHRates(null);
        }
        model.setSealCurr( (BoolYN) cb_sealing.getSelectedItem());
        model.doEditSystem();
      }
      catch (TL1ErrorException e) {
        if (excList == null) {
          excList = new LinkedList();
        }
        excList.addLast(e);
      }
      catch (TimeoutException e) {
        if (excList == null) {
          excList = new LinkedList();
        }
        excList.addLast(e);
      }
    }
    // A failure is rethrown before the reboot step, so a failed edit never triggers a reboot.
    if (excList != null) {
      throw new OperationFailedException(excList,
                                         "A failure occured during this operation");
    }
    else if ((typeChanged || configChanged || ctcChanged) &&
             model.isAttached()){

      if(model.isSupported(SupportItem.MLxx_CARD)) {
        model.getMetaLightNE().getPair().getNetworkElement().getConnectionManager().
        rebootAttached();
        // With MLxx cards, a node-configuration change also starts a disconnect after the reboot
        // request.
        if (configChanged){
          model.getMetaLightNE().getPair().getNetworkElement().
          initiatedDisconnect();

        }
      }
      else {
        model.getMetaLightNE().getPair().getNetworkElement().getConnectionManager().
        rebootAttached();
      }
    }
    return true;
  }

  /**
   * Names the model type. The casts of this.model in the other methods rely on the model being of
   * this class.
   */
  public Class < ? extends DialogModel > getModelClass() {
    return SystemConfigDialogModel.class;
  }

  /**
   * Loads every combo from the model and then sets enable states, notes and size from the model's
   * support items. The order matters where later steps narrow earlier ones: the CTC enable state
   * is set by card type, then ANDed with isAllHslNotCTC, and is forced off again when MLU_CARD_CTC
   * is unsupported.
   */
  public void getFromModel() {
    SystemConfigDialogModel model = (SystemConfigDialogModel) this.model;
    cb_nodetype.setSelectedItem(model.getNodeConfig());
    if (model.isSupported(SupportItem.MLxx_CARD)) {
      // With MLxx cards, the node type is editable only under RWA privilege, no HSL up and no
      // preset enabled. Without MLxx cards it is always editable.
      if (model.getMetaLightNE().getSession().getPrivilege().equals(UserPrivilege.RWA)) {
        cb_nodetype.setEnabled(!model.isHslUp() && !model.isPresetEnabled());
      } else {
        cb_nodetype.setEnabled(false);
      }
    }
    else {
      cb_nodetype.setEnabled(true);
    }

    // get DS3 type
    cb_ds3type.setSelectedItem(model.getDS3Type());
    // ATM is offered only when the model supports it, and NONE is never offered. Both are removed
    // after the selection is set from the model.
    if (!model.isATMSupported()) {
      cb_ds3type.removeItem(DS3Type.ATM);
    }
    cb_ds3type.removeItem(DS3Type.NONE);

    // A null auto-provisioning value shows as NO. A non-null value is mapped through
    // BoolYN.valueOf on its boolean value.
    cb_mluauto.setSelectedItem(model.getMLUAutoProv() != null ?
                               (BoolYN.valueOf(model.getMLUAutoProv().
                                   booleanValue())) :
                               BoolYN.NO);

    // Outside MLxx cards, CTC is editable only when the CTC support item is present and no non-CTC
    // MLUs exist.
    boolean enableCTC = !model.hasNonCTCMLUs() && model.isSupported(SupportItem.CTC);

    if (model.isSupported(SupportItem.MLxx_CARD)) {
      cb_ctc.setEnabled(model.isSupported(SupportItem.MLU_CARD_CTC));
      l_note.setVisible(!model.isSupported(SupportItem.MLU_CARD_CTC));
    }
    else {
      cb_ctc.setEnabled(enableCTC);
      l_note.setVisible(!enableCTC);

    }
    l_note.setVisible(model.isSupported(SupportItem.MLP_HRATES));
    boolean isAllCPENonCTC = model.isAllHslNotCTC();
    // ANDing with the current state means isAllHslNotCTC can only disable CTC and never re-enable
    // it.
    cb_ctc.setEnabled(cb_ctc.isEnabled()&&isAllCPENonCTC);
    cb_ctc.setSelectedItem(model.getCTC());

    cb_mluprot.setSelectedItem(model.getMLUProt());

    cb_sduprot.setSelectedItem(model.getSDUProt());
    cb_sealing.setSelectedItem(model.getSealCurr());

    cb_outRelays.setSelectedItem(model.getExternalControl());

    l_noteHrates.setText(GlobalResources.getLocalString(
        "SystemConfigDialogContent.Note.HighRates"));

    // The note key is chosen by card support: 100E or 21 when MLU_CARD_CTC is supported, otherwise
    // 50 (ML50 or ML58R), 60, or 100L.
    if (model.isSupported(SupportItem.MLU_CARD_CTC)) {
      if (model.isSupported(SupportItem.MLU_CARD_SINGLE)) {
        l_note.setText(GlobalResources.getLocalString(
            "SystemConfigDialogContent.Note.100E"));
      }
      else {
        l_note.setText(GlobalResources.getLocalString(
            "SystemConfigDialogContent.Note.21"));
      }
    }
    else {
      if (model.isSupported(SupportItem.ML50_CARD) || model.isSupported(SupportItem.ML58R_CARD)) {
        l_note.setText(GlobalResources.getLocalString(
            "SystemConfigDialogContent.Note.50"));
      }
      else if (model.isSupported(SupportItem.ML60_CARD)) {
        l_note.setText(GlobalResources.getLocalString(
            "SystemConfigDialogContent.Note.60"));
      }
      else {
        l_note.setText(GlobalResources.getLocalString(
            "SystemConfigDialogContent.Note.100L"));
      }

      // Without MLU_CARD_CTC, CTC is disabled regardless of the checks above.
      cb_ctc.setEnabled(false);
    }

    cb_alarmLed.setSelectedItem(model.getAlarmLed());
    // The alarm LED selection is always loaded, but it is editable only when the model allows it.
    cb_alarmLed.setEnabled(model.isAlarmLedEnabled());

    cb_hrates.setSelectedItem(model.getHRates());

    cb_sealing.setEnabled(model.isSealingCurrentAvailable());
    // The sealing note is shown only for model 68D.
    l_noteSealing.setVisible(model.isModel68D());

    boolean isLtwoFour = model.isModel68D();

    if (isLtwoFour){
    }

    // High-rates support gets the tallest panel, 390x180, to fit the extra row and the two-row
    // note. Model 68D gets the widest, 540x140, which fits the sealing note in column 2. Every
    // other case gets 330x140.
    if (model.isSupported(SupportItem.MLP_HRATES)) {
      setSize(new Dimension(390, 180));
    }
    else if (model.isModel68D()) {
      setSize(new Dimension(540, 140));
    }
    else {
      setSize(new Dimension(330, 140));
    }

    // The auto-provisioning label uses the "50" wording when MLxx card support is present.
    if (model.isSupported(SupportItem.MLxx_CARD)) {
      l_mluprov.setText(GlobalResources.getLocalString(
          "SystemConfigDialogContent.MLUAutoProv50"));
    }
    else {
      l_mluprov.setText(GlobalResources.getLocalString(
          "SystemConfigDialogContent.MLUAutoProv"));
    }

  }

  /**
   * Sets the grid layout and fixed texts, then places the components. l_note starts with the
   * Note.21 text, which getFromModel may replace.
   */
  private void jbInit() throws Exception {
    this.setLayout(new GridBagLayout());
    //Content titles texts settings
    l_nodeType.setText(GlobalResources.getLocalString(
        "SystemConfigDialogContent.NodeConfiguration"));
    l_ds3type.setText(GlobalResources.getLocalString(
        "SystemConfigDialogContent.DS3Type"));
    l_ctc.setText(GlobalResources.getLocalString(
        "SystemConfigDialogContent.CTC"));
    l_outRelays.setText(GlobalResources.getLocalString(
        "SystemConfigDialogContent.OutputRelays"));
    l_mluprot.setText(GlobalResources.getLocalString(
        "SystemConfigDialogContent.MLUProtection"));
    l_sduprot.setText(GlobalResources.getLocalString(
        "SystemConfigDialogContent.SDUProtection"));

    l_note.setText(GlobalResources.getLocalString(
        "SystemConfigDialogContent.Note.21"));

    l_sealing.setText(GlobalResources.getLocalString(
        "HSLConfigDialogContent.SealCurr"));
    l_alarmLed.setText(GlobalResources.getLocalString(
        "SystemConfigDialogContent.AlarmLed"));
    l_hrates.setText(GlobalResources.getLocalString(
        "SystemConfigDialogContent.HRates"));

    l_noteSealing.setText(GlobalResources.getLocalString(
        "SystemConfigDialogContent.Note.Sealing"));

    // The high-rates note gets two rows and the other notes one each.
    l_note.setRows(1);
    l_noteSealing.setRows(1);
    l_noteHrates.setRows(2);

    //Position componants
    addComponentsToGrid();

  }

  /**
   * Pins the minimum, maximum and preferred size to the same value. A plain setSize alone would be
   * overridden by the parent's layout manager.
   */
  @Override
  public void setSize(Dimension size) {
    super.setSize(size);
    setMaximumSize(size);
    setMinimumSize(size);
    setPreferredSize(size);
  }

  /**
   * Labels go in column 0 and combos in column 1 with a 5-pixel left gap, one pair per row from 1
   * to 9. Rows 0 and 10 receive nothing here.
   */
  private void addComponentsToGrid() {
    this.add(l_ds3type,
             new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE,
                                    new Insets(5, 0, 0, 0), 0, 0));
    this.add(cb_ds3type,
             new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE,
                                    new Insets(5, 5, 0, 0), 0, 0));

    this.add(l_outRelays,
             new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE,
                                    new Insets(5, 0, 0, 0), 0, 0));
    this.add(cb_outRelays,
             new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE,
                                    new Insets(5, 5, 0, 0), 0, 0));

    this.add(l_sduprot,
             new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE,
                                    new Insets(5, 0, 0, 0), 0, 0));
    this.add(cb_sduprot,
             new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE,
                                    new Insets(5, 5, 0, 0), 0, 0));

    this.add(l_mluprot,
             new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE,
                                    new Insets(5, 0, 0, 0), 0, 0));
    this.add(cb_mluprot,
             new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE,
                                    new Insets(5, 5, 0, 0), 0, 0));
    this.add(l_mluprov,
             new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE,
                                    new Insets(5, 0, 0, 0), 0, 0));
    this.add(cb_mluauto,
             new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE,
                                    new Insets(5, 5, 0, 0), 0, 0));

    this.add(l_ctc,
             new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE,
                                    new Insets(5, 0, 0, 0), 0, 0));
    this.add(cb_ctc,
             new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE,
                                    new Insets(5, 5, 0, 0), 0, 0));
    this.add(l_sealing,
             new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE,
                                    new Insets(5, 0, 0, 0), 0, 0));
    this.add(cb_sealing,
             new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE,
                                    new Insets(5, 5, 0, 0), 0, 0));
    // weightx 1.0 gives this column all the spare width, keeping columns 0 and 1 at their natural
    // size and left-aligned.
    this.add(l_noteSealing,
             new GridBagConstraints(2, 7, 1, 1, 1.0, 0.0,
                                    GridBagConstraints.EAST,
                                    GridBagConstraints.HORIZONTAL,
                                    new Insets(5, 5, 0, 0), 0, 0));

    this.add(l_alarmLed,
             new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE,
                                    new Insets(5, 0, 0, 0), 0, 0));
    this.add(cb_alarmLed,
             new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE,
                                    new Insets(5, 5, 0, 0), 0, 0));
    this.add(l_hrates,
             new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE,
                                    new Insets(5, 0, 0, 0), 0, 0));
    this.add(cb_hrates,
             new GridBagConstraints(1, 9, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE,
                                    new Insets(5, 5, 0, 0), 0, 0));

    // Spans three columns so the note can use the full panel width.
    this.add(l_noteHrates,
             new GridBagConstraints(0, 11, 3, 1, 0.0, 0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.HORIZONTAL,
                                    new Insets(5, 0, 0, 0), 0, 0));
  }

  /**
   * After the base class stores the model, RT is removed from the node-type choices, leaving only
   * the other NodeConfig values selectable.
   */
  @Override
  public void setModelObject(DialogModel model){
    super.setModelObject(model);
    cb_nodetype.removeItem(NodeConfig.RT);
  }
}
