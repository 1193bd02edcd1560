/*
 * Lets the user choose the card type of an MLU card from a combo box and writes the choice back to
 * an MLUDialogModel. getFromModel fills the combo with the ctypes entries that fit the MLP-count
 * range and CTC support reported by the model, adds the current type and the 32-MLP variants, then
 * selects the current type. changeEnabled stores the enabled state that needWarning and the three
 * input-error methods consult. hasInputErrors, getInputErrorMessage and setFocusOnErrorField
 * repeat the same checks in the same order, so the error found, its message and the focused field
 * agree. needWarning must run before getWarningMessage, because it sets the flag that method
 * reads.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.formatter.TL1Error;
import com.actelis.mlenum.BoolYN;
import com.taldaTia.mlenum.ErrorCode;
import com.actelis.version.SupportItem;
import com.taldaTia.mlenum.CardType;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.MLUDialogModel;
import com.taldaTia.pcgui.view.InnerDialogContent;
import com.taldaTia.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

/**
 * <p>Title: MLUConfigDialogContent</p>
 *
 * <p>Description: Content of configuration dialog MLU</p>
 */
public class MLUConfigDialogContent extends InnerDialogContent {

  /** Grid bag layout */
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  /**
   * Empty spacer label; its right inset in jbInit reserves a minimum width for the first row.
   */
  JLabel jLabel1 = new JLabel();
  DialogBoldLabel l_ctype = new DialogBoldLabel();
  DialogComboBox cb_ctype = new DialogComboBox();

  /**
   * Candidate card types for the combo; getFromModel treats each entry's intValue as its MLP count
   * when filtering.
   */
  CardType[] ctypes = {CardType.MLU_16N, CardType.MLU_16C};

  /**
   * Null until changeEnabled is called; changeEnabled treats null as disabled, and the warning and
   * error checks that depend on it are skipped while it is null.
   */
  private Boolean enabled;

    /**
     * Constructor
     * @param newControlDialog ControlDialog
     */
  public MLUConfigDialogContent(ControlDialog newControlDialog) {
    super(newControlDialog);
    try {
      jbInit();
    }  catch (Exception ex) {
      ex.printStackTrace();
    }
  }

    /**
     * Returns class of model dialog
     * @return Class
     */
  public Class<? extends DialogModel> getModelClass() {
    return MLUDialogModel.class;
  }

    /**
     * Adjust content for given MetaLight NE version
     * @param ver MLSupport - given MetaLight NW version
     */
  public void setVersionSupport(MLSupport ver) {
    // Label and combo get the same support level; a level of 3 is tested later in getFromModel and
    // in the error checks.
    l_ctype.setSupport(ver.getMLUTypeConfigSupport());
    cb_ctype.setSupport(ver.getMLUTypeConfigSupport());
  }

    /**
     * Tries to get data from the data model
     */
  public void getFromModel() {
    MLUDialogModel model = (MLUDialogModel)super.model;

    CardType type = model.getCType();

    boolean supportMluWithCtc = model.isSupported(SupportItem.MLU_CARD_CTC);
    // Lower MLP bound for the list: 8 when the model reports MLU_CARD_PROT support, otherwise 0.
    int min_mlp = model.isSupported(SupportItem.MLU_CARD_PROT) ? 8 : 0;
    // Upper bound is the model's MLP count only for a protected system with MLU_CARD_PROT support,
    // otherwise 16.
    int max_mlp = model.isSupported(SupportItem.MLU_CARD_PROT) && model.isMLUProtectedSystem() ?
                  model.getMLPCountInMLU4() : 16;

      // The first supported item in this chain overrides the bound computed above; for example,
      // with MLU_CARD_WITH_4_MLPS supported but not the 2-MLP item, max_mlp becomes 4, and with
      // protection support min_mlp stays 8, so no entry passes the range test.
      if (model.isSupported(SupportItem.MLU_CARD_WITH_2_MLPS)) {
          max_mlp = 2;
      }
      else if (model.isSupported(SupportItem.MLU_CARD_WITH_4_MLPS)) {
          max_mlp = 4;
      }
      else if (model.isSupported(SupportItem.MLU_CARD_WITH_8_MLPS)) {
          max_mlp = 8;
      }
      else if (model.isSupported(SupportItem.MLU_CARD_WITH_32_MLPS)) {
          max_mlp = 32;
      }


    // An entry is listed only if its count lies within min_mlp..max_mlp inclusive, and an entry
    // whose name ends in "C" is listed only when CTC cards are supported; for example, with min 0
    // and max 16, an entry whose intValue is 16 passes the range test.
    for (int i = 0; i < ctypes.length; i++) {
      int mlpcount = ctypes[i].intValue();

      if (mlpcount <= max_mlp && mlpcount >= min_mlp) {
        if (ctypes[i].toString().endsWith("C")) {
          if (supportMluWithCtc)
            cb_ctype.addItem(ctypes[i]);
        }
        else
          cb_ctype.addItem(ctypes[i]);
      }
    }

    // The model's current type is appended as well, unless the combo's support level is 3, so a
    // type outside the filtered range can still be shown.
    if(l_ctype.getSupport() != 3 && type != null) {
      cb_ctype.addItem(type);
    }
      // With 32-MLP support, MLU_32EF is always offered and MLU_32ER only when the product is not
      // an x300 model.
      if (model.isSupported(SupportItem.MLU_CARD_WITH_32_MLPS)) {
          cb_ctype.addItem(CardType.MLU_32EF);
          if (!model.getMetaLightNE().getProductSupport().isModelx300()) {
              cb_ctype.addItem(CardType.MLU_32ER);
          }
      }
    // With no current type in the model, the first listed entry becomes the selection.
    cb_ctype.setSelectedItem(type != null ? type : cb_ctype.getItemAt(0));
  }

    /**
     * Tries to commit the changes to the data model
     * @return boolean - <b>true</b> if data commited successfully, <b>false</b> otherwice
     */
  public boolean performEdit() {
    ((MLUDialogModel)super.model).setCType((CardType)cb_ctype.getSelectedItem());

    // The selection is written to the model before the edit, so the model's edit uses the chosen
    // type.
    return model.performEdit();
  }

    /**
     * Method to preserve data changes allowed by SUA
     * @param enabled Boolean - new enabled card indicator
     */
  public void changeEnabled(Boolean enabled) {
    this.enabled = enabled;
    // A null state counts as disabled for the controls, while the raw value, null included, is
    // passed on to the model.
    boolean isEnabled = this.enabled != null && this.enabled;

    l_ctype.setEnabled(isEnabled);
    cb_ctype.setEnabled(isEnabled);

    ((MLUDialogModel)super.model).changeEnabled(enabled);
  }

    /**
     * Method to be overriden if a specific error message is required
     * @param error TL1Error
     * @return String - specific error message or <b>null</b> if not needed, indicating that a default error message should be displayed
     */
    public String getOutputErrorMessage(TL1Error error) {

        // After a successful modem deletion no specific message is given, so the caller shows its
        // default message.
        if (((MLUDialogModel)super.model).isModemDelitionSucceded()) {
            return null;
        }

        // Resource key of the specific message; it stays null unless an SNVS code is found.
        String ksmsg = null;
        if (error.isMultipleError()) {
            ErrorCode[] ec = error.getErrorCodes();
            // Scans the codes from last to first and stops at the first SNVS.
            for (int i = ec.length; i-- > 0;) {
                if (ec[i] == ErrorCode.SNVS) {
                    ksmsg = "MLUConfigDialogContent.ErrorMSG.ModemsAreQualified";
                    break;
                }
            }
        } else if (error.getErrorCode() == ErrorCode.SNVS) {
            ksmsg = "MLUConfigDialogContent.ErrorMSG.ModemsAreQualified";
        }
        // Null tells the caller to use the default message; otherwise the key is localized.
        return ksmsg == null ? null : GlobalResources.getLocalString(ksmsg);
    }

  /**
   * Contains initialization code
   * @throws Exception
   */
  private void jbInit() throws Exception {
    this.setLayout(gridBagLayout1);

    l_ctype.setText(GlobalResources.getLocalString("MLUConfigDialogContent.CardType"));
    this.add(l_ctype, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.add(cb_ctype, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

    this.add(jLabel1, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 350), 0, 0));

  }

  /**
   * Set by needWarning and read by getWarningMessage, which must be called after it.
   */
  private boolean isDeleteMLPsAction = false;

  @Override
  public boolean needWarning() {
    // Cleared first, so a stale true from an earlier call cannot select the MLP warning.
    isDeleteMLPsAction = false; // initialize for later use in getWarningMessage
    if (enabled != null) {
      MLUDialogModel model = (MLUDialogModel) super.model;
      // The assignment inside the return stores the model's answer for getWarningMessage while
      // also returning it.
      return (isDeleteMLPsAction = model.isDeleteMLPsAction(enabled, (CardType) cb_ctype.getSelectedItem()));
    }

    return false;
  }

  @Override
  public String getWarningMessage() {
    if (isDeleteMLPsAction) {
        // enabled is non-null here because the flag is only set while enabled is non-null; true
        // selects the edit warning and false the delete warning.
        return enabled.booleanValue() ?
               GlobalResources.getLocalString("MLUConfigDialogContent.WarnMsg.EditMLUWithMLPs") :
               GlobalResources.getLocalString("MLUConfigDialogContent.WarnMsg.DeleteMLUWithMLPs");
    }
    else {
      return super.getWarningMessage();
    }
  }

  @Override
  public boolean hasInputErrors() {
    MLUDialogModel model = (MLUDialogModel)super.model;
    // Disabling a card whose MLPs are qualified is an error whether or not the combo is enabled.
    if (enabled != null && !enabled && model.hasQualifiedMLPs()) {
      return true;
    }
    CardType ctype = (CardType)cb_ctype.getSelectedItem();

    // The card type checks apply only while the combo is enabled.
    if (cb_ctype.isEnabled()) {
      // At support level 3, leaving the type empty is an error unless the model reports the card
      // as equipped.
      if (cb_ctype.getSupport() == 3) {
        if (ctype == null && !model.isEquipped())
          return true;
      }

      if (ctype != null) {
        // When the model's CTC value is YES, the chosen type must be a CTC type according to
        // CardType.isCTCMLU.
        if (model.getCTC() == BoolYN.YES) {
          if (!CardType.isCTCMLU(ctype)) {
            return true;
          }
        }

      }

      // Choosing a 32-MLP type is an error when the model reports unsupported slots; MLU_32ER
      // counts only on non-x300 models, matching the list built in getFromModel.
      if (model.isSupported(SupportItem.MLU_CARD_WITH_32_MLPS)
          &&  (ctype == CardType.MLU_32EF
          ||(!model.getMetaLightNE().getProductSupport().isModelx300()&&ctype == CardType.MLU_32ER))
          && model.isSlotsUnSupported()) {
            return true;
      }
    }
    return false;
  }

  @Override
  public String getInputErrorMessage() {
    MLUDialogModel model = (MLUDialogModel)super.model;

    // Disabling a card that still has qualified MLPs is reported first.
    if (enabled != null && !enabled) {
      if (model.hasQualifiedMLPs()) {
        return GlobalResources.getLocalString("MLUConfigDialogContent.ErrorMsg.HasQualifiedMLPs");
      }
    }

    // From here the checks match hasInputErrors one for one, so each detected error gets its own
    // message.
    CardType ctype = (CardType)cb_ctype.getSelectedItem();

    if (cb_ctype.isEnabled()) {
      if (cb_ctype.getSupport() == 3) {
        if (ctype == null && !model.isEquipped())
          return GlobalResources.getLocalString("MLUConfigDialogContent.ErrorMsg.MissingCardType");
      }

      if (ctype != null) {
        if (model.getCTC() == BoolYN.YES) {
          if (!CardType.isCTCMLU(ctype)) {
            return GlobalResources.getLocalString("MLUConfigDialogContent.ErrorMsg.InvalidCTCCardType");
          }
        }
      }

      if (model.isSupported(SupportItem.MLU_CARD_WITH_32_MLPS)
          &&  (ctype == CardType.MLU_32EF
          ||(!model.getMetaLightNE().getProductSupport().isModelx300()&&ctype == CardType.MLU_32ER))
          && model.isSlotsUnSupported()) {
            return GlobalResources.getLocalString("MLUConfigDialogContent.ErrorMsg.UnsupportSlots");
      }

    }
    // No specific error found, so the base class decides the message.
    return super.getInputErrorMessage();
  }

  @Override
  public void setFocusOnErrorField() {
    MLUDialogModel model = (MLUDialogModel) super.model;

    // The qualified-MLP error has no field to focus, so the method returns without calling the
    // base class.
    if (enabled != null && !enabled) {
      if (model.hasQualifiedMLPs()) {
        return;
      }
    }

    CardType ctype = (CardType) cb_ctype.getSelectedItem();

    if (cb_ctype.isEnabled()) {
      if (cb_ctype.getSupport() == 3) {
        if (ctype == null && !model.isEquipped()) {
            // Focus goes to the combo for the missing-type and wrong-CTC-type errors.
            cb_ctype.requestFocus();
            return;
        }
      }

      if (ctype != null) {
        if (model.getCTC() == BoolYN.YES) {
          if (!CardType.isCTCMLU(ctype)) {
            cb_ctype.requestFocus();
            return;
          }
        }
      }


      // Whenever 32-MLP support and unsupported slots are both reported, the method returns
      // without focusing any field.
      if (model.isSupported(SupportItem.MLU_CARD_WITH_32_MLPS) && model.isSlotsUnSupported()) {
        return;
      }
    }
    // None of the checks matched, so the base class chooses the field.
    super.setFocusOnErrorField();
  }

}
