/*
 * Builds and drives the form for adding or editing one rule: port, rule id, description, a CoS
 * value with a binary CoS mask, a VID with a hex VID mask, and a service, where two "any" check
 * boxes switch the CoS and VID inputs off. getFromModel fills the combos from the
 * RuleConfigDialogModel and copies a stored rule into the controls; performEdit copies the
 * controls back and hands off to the model's performEdit. hasInputErrors, getInputErrorMessage and
 * setFocusOnErrorField walk largely the same checks in the same order (a selected service, VID
 * range, VID mask range, then overlap with each other rule on the same port), yielding a flag, a
 * localized message and a focused control. The edit flag, fixed in the constructor, decides
 * whether the rule id is locked and whether toggling a check box restores stored values. Every
 * method that reads the model casts the inherited model field, so a RuleConfigDialogModel must be
 * set before any of them runs.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.metalight.IRule;
import com.actelis.metalight.IService;
import com.actelis.mlenum.AIDPrefix;
import com.actelis.mlenum.CEthAid;
import com.taldaTia.metalight.Rule;
import com.taldaTia.mlenum.CosMask;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogTextField;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.RuleConfigDialogModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.util.InternalSoftwareException;
import com.taldaTia.util.text.IntegerDocument;
import com.taldaTia.util.text.TL1StringDocument;
import com.taldaTia.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

/**
 * Form content shown inside a ControlDialog; it overrides the DialogContent hooks for validation,
 * model transfer and titles, and keeps every control as a field so the validation and focus
 * methods can read them directly.
 */
public class RuleConfigDialogContent extends DialogContent
{

  // Members
  private boolean isEdit = false;
  /**
   * Maximum description length of 32 characters, used both as the column width in jbInit and as
   * the limit set on the description field's document in the constructor.
   */
  private final static int MAX_DESCRIPTION_LENGTH = 32;
  /**
   * Upper bound of a VID mask, 0xfff = 4095, i.e. twelve bits; a typed mask such as 1000 (4096) is
   * rejected by all three validation methods.
   */
  private final static int MAX_VID_MASK = 0xfff;

  // Controls
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private DialogBoldLabel labelRuleId = new DialogBoldLabel();
  private DialogComboBox comboRuleId = new DialogComboBox();
  private DialogBoldLabel labelPort = new DialogBoldLabel();
  private DialogComboBox comboPort = new DialogComboBox();
  private DialogBoldLabel labelServiceId = new DialogBoldLabel();
  private DialogComboBox comboServiceId = new DialogComboBox();
  /**
   * When selected, CoS is saved as ANY with a NONE mask, and the rule comparison treats this
   * side's CoS mask as 000.
   */
  private MultiValueCheckBox checkBoxExtCosAny = new MultiValueCheckBox();
  private DialogBoldLabel labelExtCos = new DialogBoldLabel();
  private DialogComboBox comboExtCos = new DialogComboBox();
  private DialogBoldLabel labelExtCosMask = new DialogBoldLabel();
  private DialogComboBox comboExtCosMask = new DialogComboBox();
  private DialogBoldLabel labelExtVidMask = new DialogBoldLabel();
  private DialogTextField textFieldExtVidMask = new DialogTextField();
  /**
   * Same role for VID: when selected, VID is saved as ANY with a NONE mask and the VID text fields
   * are ignored by validation.
   */
  private MultiValueCheckBox checkBoxExtVidAny = new MultiValueCheckBox();
  private DialogBoldLabel labelExtVid = new DialogBoldLabel();
  private DialogTextField textFieldExtVid = new DialogTextField();
  private DialogBoldLabel labelBinary = new DialogBoldLabel();
  private DialogBoldLabel labelDescription = new DialogBoldLabel();
  private DialogTextField textFieldDescription = new DialogTextField();

  // Booleans objects
  private boolean isExtVidCheBoxSelected = false;
  private boolean isExtVidMaskCheBoxSelected = false;
  private boolean isExtCosCheBoxSelected = false;
  private boolean isExtCosMaskCheBoxSelected = false;

  //Instantiate a RuleConfigDialogContent
  public RuleConfigDialogContent(ControlDialog newControlDialog, String args[])
  {
    super(newControlDialog);
    // Only the first argument counts, compared case-insensitively, so "edit" works too; a null or
    // empty array leaves the content in add mode.
    if (args != null && args.length > 0 && args[0].equalsIgnoreCase("EDIT"))
      isEdit = true;
    try
    {
      // Any exception while building the layout is only printed, so the constructor still finishes
      // with whatever controls were added by then.
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // The VID field gets an IntegerDocument sized 4, matching its four columns; the description
    // limit needs the field's current document to be a TL1StringDocument, and that cast sits
    // outside the try, so another document type would make the constructor throw
    // ClassCastException.
    textFieldExtVid.setDocument(new IntegerDocument(4));
    ((TL1StringDocument)textFieldDescription.getDocument()).setMaxLength(MAX_DESCRIPTION_LENGTH);
  }

  /**
   * This content never reports warnings, so getWarningMessage below has nothing to return.
   */
  public boolean needWarning()
  {
    return false;
  }

  public String getWarningMessage()
  {
    // Reaching this means a caller asked for a warning although needWarning returned false, so it
    // fails with an internal error instead of returning text.
    throw new InternalSoftwareException(
      "getWarningMessage called while no input warnings encountered");
  }

  //check if there are input errors
  public boolean hasInputErrors()
  {
    // Casts the inherited model; setModelObject must have supplied a RuleConfigDialogModel or this
    // throws ClassCastException. The checks below run in the same order as in
    // getInputErrorMessage, so the message shown matches the first check that fails here.
    RuleConfigDialogModel model = (RuleConfigDialogModel)this.model;

    //check if selected item is not null
    if (comboServiceId.getSelectedItem() == null)
      return true;

    // The VID and mask fields are validated only when any-VID is cleared; with it selected their
    // text is ignored, even if some is left over.
    if (!checkBoxExtVidAny.isSelected())
    {
      // check that VID is valid and between 001 and the maximum VID
      String strVid = textFieldExtVid.getText();
      // An empty field fails; parseInt also rejects text with spaces, and negative numbers fail
      // the range test below.
      if (strVid.length() == 0)
        return true;

      int intVid = 1;

      try
      {
        intVid = Integer.parseInt(strVid);

        // The range is 1 to the element's maximum VLAN; e.g. with a maximum of 4094 both 0 and
        // 4095 fail while 1 and 4094 pass.
        if (
          intVid < 1
            || intVid > model.getMetaLightNE().getVLANSet().getMaxVLAN())
          return true;
      }
      catch (NumberFormatException e)
      {
        return true;
      }

      // check that VID mask is as expected (hex between 000-FFF)
      String strVidMask = textFieldExtVidMask.getText();
      if (strVidMask.length() == 0)
        return true;

      int intVidMask = 0;
      try
      {
        // Prefixing 0x makes Integer.decode read the text as hex: 1F0 becomes 496. Text such as -1
        // turns into 0x-1, which decode rejects, and a typed 0x10 becomes 0x0x10, also rejected.
        String toHex = "0x" + strVidMask;
        Integer ret = Integer.decode(toHex);
        intVidMask = ret.intValue();

        // Accepts 000 through FFF; 1000 is 4096 and fails.
        if (intVidMask < 0 || intVidMask > MAX_VID_MASK)
          return true;

      }
      catch (NumberFormatException e)
      {
        return true;
      }

    }
    //check the status of service and selected rule
    IRule existingRules[] = model.getAllRule();
    boolean isError = false;
    for (int i = 0; i < existingRules.length; i++)
    {
      if (
        existingRules[i].getPort().equalsIgnoreCase(
          comboPort.getSelectedItem().toString())
          && !(
            existingRules[i].getRuleId().equalsIgnoreCase(
              comboRuleId.getSelectedItem().toString())))
      {
        // validateBetweenRules reports a conflict only when both the VID and the CoS parts
        // overlap.
        isError = validateBetweenRules(existingRules[i]);
        if (isError)
          return true;
      }
    }
    return false;
  }

  // function to validate the "any" "non" status of service and selected rule
  private boolean validateAnyNoneBetweenRules(Rule oldModel)
  {
    if (checkBoxExtVidAny.isSelected())
    {
      if (!oldModel.getExtVid().equalsIgnoreCase(AIDPrefix.ANY.toString()))
        return true;
      else if (oldModel.getExtVid().equalsIgnoreCase(AIDPrefix.ANY.toString()))
        return true;
    }
    else if (oldModel.getExtVid().equalsIgnoreCase(AIDPrefix.ANY.toString()))
      return true;

    if (checkBoxExtCosAny.isSelected())
    {
      if (!oldModel.getExtCos().equalsIgnoreCase(AIDPrefix.ANY.toString()))
        return true;
      else if (oldModel.getExtCos().equalsIgnoreCase(AIDPrefix.ANY.toString()))
        return true;
    }
    else if (oldModel.getExtCos().equalsIgnoreCase(AIDPrefix.ANY.toString()))
      return true;

    return false;
  }

  //function to pte error message in case of any none between rules
  private String getErrorMessageAnyNoneBetweenRules(Rule oldModel)
  {
    if (checkBoxExtVidAny.isSelected())
    {
      if (!oldModel.getExtVid().equalsIgnoreCase(AIDPrefix.ANY.toString()))
      {
        return (GlobalResources.getLocalString(
          "RuleConfigDialogContent.ErrorMsg.invalidConfigurationVidExistNoAny"));
      }
      else if (oldModel.getExtVid().equalsIgnoreCase(AIDPrefix.ANY.toString()))
      {
        return (GlobalResources.getLocalString(
          "RuleConfigDialogContent.ErrorMsg.invalidConfigurationVidExistAny"));
      }
    }
    else if (oldModel.getExtVid().equalsIgnoreCase(AIDPrefix.ANY.toString()))
      return (GlobalResources.getLocalString(
        "RuleConfigDialogContent.ErrorMsg.invalidConfigurationVidExistAny"));

    if (checkBoxExtCosAny.isSelected())
    {
      if (!oldModel.getExtCos().equalsIgnoreCase(AIDPrefix.ANY.toString()))
      {
        return (GlobalResources.getLocalString(
          "RuleConfigDialogContent.ErrorMsg.invalidConfigurationCosExistNoAny"));
      }
      else if (oldModel.getExtCos().equalsIgnoreCase(AIDPrefix.ANY.toString()))
      {
        return (GlobalResources.getLocalString(
          "RuleConfigDialogContent.ErrorMsg.invalidConfigurationCosExistAny"));
      }
    }
    else if (oldModel.getExtCos().equalsIgnoreCase(AIDPrefix.ANY.toString()))
    {
      return (GlobalResources.getLocalString(
        "RuleConfigDialogContent.ErrorMsg.invalidConfigurationCosExistAny"));
    }
    return "";
  }

  //function to validate if selected rule and exist rule is ok
  private boolean validateBetweenRules(IRule oldModel)
  {

    //calculate if we have she same vid mask
    String strVidMask = "";
    // With any-VID selected the new mask is taken as 000, which shares no bits with any old mask,
    // so the VID part then counts as overlapping.
    if (checkBoxExtVidAny.isSelected())
      strVidMask = "000";
    else
      strVidMask = textFieldExtVidMask.getText();

    // The other rule's mask is either the NONE text, which performEdit stores for an any-VID rule,
    // or hex digits.
    String oldVidMask = oldModel.getExtVidMask();
    // Counts overlapping dimensions: at most one for VID and one for CoS, so it ends as 0, 1 or 2.
    int intContradiction = 0;

    // An old mask of NONE always counts as a VID overlap, since the first operand of the else-if
    // at the end of this block is then true.
    if (!oldVidMask.equalsIgnoreCase(AIDPrefix.NONE.toString()))
    {
      // Both masks are parsed as hex; the new one was range-checked by hasInputErrors first, while
      // a stored mask that is not hex would throw NumberFormatException out of this method.
      int intOldVidMask = Integer.parseInt(oldVidMask.trim(), 16);
      int intNewVidMask = Integer.parseInt(strVidMask.trim(), 16);
      // Parsing 000 gives 0, so the test below asks whether the two masks share any bit.
      int intNone = Integer.parseInt("000".trim(), 16);

      int intTempVidMask;
      // Two rules can only collide on VID when their VID masks share at least one bit; the shared
      // bits are the only ones compared. Example: old mask FF0 and new mask 0F0 share 0F0, so VIDs
      // 291 and 303 (0x123 and 0x12F) match on the shared bits and count as a collision. When the
      // masks share no bits, the VID part counts as overlapping without comparing values.
      if (((intTempVidMask = intOldVidMask & intNewVidMask) != intNone))
      {

        String strVid = textFieldExtVid.getText();
        String oldVid = oldModel.getExtVid();

        if (!oldVid.equalsIgnoreCase(AIDPrefix.ANY.toString())
          && !checkBoxExtVidAny.isSelected())
        {
          // VIDs are decimal, as hasInputErrors parses the typed VID; only the masks are hex.
          int intOldVid = Integer.parseInt(oldVid.trim());
          int intNewVid = Integer.parseInt(strVid.trim());
          if ((intTempVidMask & intOldVid) == (intTempVidMask & intNewVid))
            intContradiction++;
        }
      }
      else
        intContradiction++;

    }
    else if (
      oldVidMask.equalsIgnoreCase(AIDPrefix.NONE.toString())
        || strVidMask.equals("000"))
      intContradiction++;

    //calculate if we have she same Cos mask
    String strCosMask = "";
    // CoS masks are binary text; any-CoS again counts as 000, which makes the CoS part overlap by
    // the same rules as the VID part.
    if (checkBoxExtCosAny.isSelected())
      strCosMask = "000";
    else
      strCosMask = comboExtCosMask.getSelectedItem().toString();

    String oldCosMask = oldModel.getExtCosMask();
    if (!oldCosMask.equalsIgnoreCase(AIDPrefix.NONE.toString()))
    {
      // Radix 2: 101 becomes 5 and 110 becomes 6.
      int intOldCosMask = Integer.parseInt(oldCosMask.trim(), 2);
      int intNewCosMask = Integer.parseInt(strCosMask.trim(), 2);
      int intCosNone = Integer.parseInt("000".trim(), 2);
      int intTempCosMask;
      // For values up to 127, such as three-digit binary masks, the byte casts change nothing, so
      // this tests old & new != 0. Example: old mask 110 and new 011 share 010; old CoS 2 and new
      // CoS 3 both have that bit, 2 & 2 equals 2 & 3, so CoS overlaps.
      if (
        (intTempCosMask = ((byte)intOldCosMask) & intNewCosMask)
          != (byte)(intCosNone))
      {
        String strNewCos = comboExtCos.getSelectedItem().toString();
        String oldCos = oldModel.getExtCos();

        if (!oldCos.equalsIgnoreCase(AIDPrefix.ANY.toString())
          && !checkBoxExtCosAny.isSelected())
        {
          // The new CoS is one of the decimal items 0 to 7 that initComboProfileId puts in the CoS
          // combo.
          int intOldCos = Integer.parseInt(oldCos.trim());
          int intNewCos = Integer.parseInt(strNewCos.trim());
          if ((intTempCosMask & intOldCos) == (intTempCosMask & intNewCos))
            intContradiction++;
        }
      }
      else
        intContradiction++;

    }
    else if (
      oldCosMask.equalsIgnoreCase(AIDPrefix.NONE.toString())
        || strCosMask.equals("000"))
      intContradiction++;

    // Two rules conflict only when they overlap on both VID and CoS; an overlap on one of them
    // alone is allowed.
    if (intContradiction == 2)
      return true;
    else
      return false;
  }

  //function to pte error message in case of input error
  public String getInputErrorMessage()
  {
    RuleConfigDialogModel model = (RuleConfigDialogModel)this.model;
    // Same checks and order as hasInputErrors, each returning the localized text for the first one
    // that fails.
    if (comboServiceId.getSelectedItem() == null)
    {
      return (GlobalResources.getLocalString("RuleConfigDialogContent.ErrorMsg.MissingServiceMandatory"));
    }

    if (!checkBoxExtVidAny.isSelected())
    {
      // check that VID is valid and between 001 and the maximum VID
      String strVid = textFieldExtVid.getText();
      // The VID message is formatted with two arguments, 1 and the element's maximum VLAN, so the
      // range shown follows the device.
      if (strVid.length() == 0)
        return MessageFormat.format(
          (GlobalResources.getLocalString(
            "RuleConfigDialogContent.ErrorMsg.VidInvalid")),
          new Object[] {
            new Integer(1),
            new Integer(model.getMetaLightNE().getVLANSet().getMaxVLAN())});

      int intVid = 1;

      if (strVid.length() == 0)
        return MessageFormat.format(
          (GlobalResources.getLocalString(
            "RuleConfigDialogContent.ErrorMsg.VidInvalid")),
          new Object[] {
            new Integer(1),
            new Integer(model.getMetaLightNE().getVLANSet().getMaxVLAN())});

      try
      {
        intVid = Integer.parseInt(strVid);
      }
      catch (NumberFormatException e)
      {
        return MessageFormat.format(
          (GlobalResources.getLocalString(
            "RuleConfigDialogContent.ErrorMsg.VidInvalid")),
          new Object[] {
            new Integer(1),
            new Integer(model.getMetaLightNE().getVLANSet().getMaxVLAN())});
      }

      if (
        intVid < 1 || intVid > model.getMetaLightNE().getVLANSet().getMaxVLAN())
        return MessageFormat.format(
          (GlobalResources.getLocalString(
            "RuleConfigDialogContent.ErrorMsg.VidInvalid")),
          new Object[] {
            new Integer(1),
            new Integer(model.getMetaLightNE().getVLANSet().getMaxVLAN())});

      // check that VID mask is as expected (hex between 000-FFF)
      String strVidMask = textFieldExtVidMask.getText();
      // The mask message gets the fixed bounds 000 and FFF, the hex form of 0 and MAX_VID_MASK.
      if (strVidMask.length() == 0)
        return MessageFormat.format(
          (GlobalResources.getLocalString(
            "RuleConfigDialogContent.ErrorMsg.VidMaskInvalid")),
          new Object[] { "000", "FFF" });

      int intVidMask = 0;
      try
      {
        String toHex = "0x" + strVidMask;
        Integer ret = Integer.decode(toHex);
        intVidMask = ret.intValue();

        if (intVidMask < 0 || intVidMask > MAX_VID_MASK)
          return MessageFormat.format(
            (GlobalResources.getLocalString(
              "RuleConfigDialogContent.ErrorMsg.VidMaskInvalid")),
            new Object[] { "000", "FFF" });
      }
      catch (NumberFormatException e)
      {
        return MessageFormat.format(
          (GlobalResources.getLocalString(
            "RuleConfigDialogContent.ErrorMsg.VidMaskInvalid")),
          new Object[] { "000", "FFF" });
      }
    }

    // Scans the same rules hasInputErrors scans and returns the first non-empty message; an empty
    // string from the helper means that rule raised nothing.
    IRule existingRules[] = model.getAllRule();
    String errorMessage = "";
    for (int i = 0; i < existingRules.length; i++)
    {
      if (
        existingRules[i].getPort().equalsIgnoreCase(
          comboPort.getSelectedItem().toString())
          && !(
            existingRules[i].getRuleId().equalsIgnoreCase(
              comboRuleId.getSelectedItem().toString())))
      {
        errorMessage = getErrorMessageValidationBetweenRules(existingRules[i]);
        if (!errorMessage.equals(""))
          return errorMessage;
      }
    }
    // When no check here fails, the result comes from DialogContent's own getInputErrorMessage.
    return super.getInputErrorMessage();
  }

  //function to pte error message in case of validation between rules error
  private String getErrorMessageValidationBetweenRules(IRule oldModel)
  {
    // Builds the masks the same way as validateBetweenRules, but returns a message at the first
    // matching condition instead of counting both parts.
    String strVidMask = "";
    if (checkBoxExtVidAny.isSelected())
      strVidMask = "000";
    else
      strVidMask = textFieldExtVidMask.getText();

    String oldVidMask = oldModel.getExtVidMask();
    // An old mask of NONE returns the VID message at the final else-if, whatever the new mask is.
    if (!oldVidMask.equalsIgnoreCase(AIDPrefix.NONE.toString()))
    {
      int intOldVidMask = Integer.parseInt(oldVidMask.trim(), 16);
      int intNewVidMask = Integer.parseInt(strVidMask.trim(), 16);
      int intNone = Integer.parseInt("000".trim(), 16);
      int intTempVidMask;
      // Within this branch the old mask is not NONE, so when the masks share no bits only a new
      // mask of 000, typed or from any-VID, returns the message.
      if (((intTempVidMask = intOldVidMask & intNewVidMask) != intNone))
      {
        String strVid = textFieldExtVid.getText();
        String oldVid = oldModel.getExtVid();
        if (
          !oldVid.equalsIgnoreCase(AIDPrefix.ANY.toString().toString())
            && !checkBoxExtVidAny.isSelected())
        {
          int intOldVid = Integer.parseInt(oldVid.trim());
          int intNewVid = Integer.parseInt(strVid.trim());
          // Masked VIDs that are equal on the shared bits return the VID message at once, without
          // looking at CoS.
          if ((intTempVidMask & intOldVid) == (intTempVidMask & intNewVid))
            return GlobalResources.getLocalString(
              "RuleConfigDialogContent.ErrorMsg.invalidConfigurationVid");
        }
      }
      else if (
        oldVidMask.equalsIgnoreCase(AIDPrefix.NONE.toString())
          || strVidMask.equals("000"))
        return GlobalResources.getLocalString(
          "RuleConfigDialogContent.ErrorMsg.invalidConfigurationVid");
    }
    else if (
      oldVidMask.equalsIgnoreCase(AIDPrefix.NONE.toString())
        || strVidMask.equals("000"))
      return GlobalResources.getLocalString(
        "RuleConfigDialogContent.ErrorMsg.invalidConfigurationVid");
    // The CoS part is reached only when the VID part returned nothing.
    String strCosMask = "";
    if (checkBoxExtCosAny.isSelected())
      strCosMask = "000";
    else
      strCosMask = comboExtCosMask.getSelectedItem().toString();

    String oldCosMask = oldModel.getExtCosMask();
    if (!oldCosMask.equalsIgnoreCase(AIDPrefix.NONE.toString()))
    {
      int intOldCosMask = Integer.parseInt(oldCosMask.trim(), 2);
      int intNewCosMask = Integer.parseInt(strCosMask.trim(), 2);
      int intCosNone = Integer.parseInt("000".trim(), 2);
      int intTempCosMask;
      // Shared CoS mask bits lead to a comparison of the masked CoS values, as in
      // validateBetweenRules.
      if (((intTempCosMask = intOldCosMask & intNewCosMask) != intCosNone))
      {
        String strNewCos = comboExtCos.getSelectedItem().toString();
        String strOldCos = oldModel.getExtCos();
        if (
          !strOldCos.equalsIgnoreCase(AIDPrefix.ANY.toString().toString())
            && !checkBoxExtCosAny.isSelected())
        {
          // Both CoS values are decimal; a match on the shared bits returns the CoS message.
          int intOldCos = Integer.parseInt(strOldCos.trim());
          int intNewCos = Integer.parseInt(strNewCos.trim());
          if ((intTempCosMask & intOldCos) == (intTempCosMask & intNewCos))
            return GlobalResources.getLocalString(
              "RuleConfigDialogContent.ErrorMsg.invalidConfigurationCos");
        }
      }
      else if (
        oldCosMask.equalsIgnoreCase(AIDPrefix.NONE.toString())
          && strCosMask.equals("000"))
        return GlobalResources.getLocalString(
          "RuleConfigDialogContent.ErrorMsg.invalidConfigurationCos");
    }
    else if (
      oldCosMask.equalsIgnoreCase(AIDPrefix.NONE.toString())
        && strCosMask.equals("000"))
      return GlobalResources.getLocalString(
        "RuleConfigDialogContent.ErrorMsg.invalidConfigurationCos");

    // Empty means no conflict with this rule, and getInputErrorMessage then moves on to the next
    // one.
    return "";
  }

  //function to focous on error field regarding its error message
  public void setFocusOnErrorField()
  {

    RuleConfigDialogModel model = (RuleConfigDialogModel)this.model;
    // There is no service check here: focus targets only the VID inputs and then the controls
    // named by the rule comparison. The VID checks repeat those of hasInputErrors, focusing the
    // field that failed and stopping.
    if (!checkBoxExtVidAny.isSelected())
    {
      // check that VID is valid and between 001 and the maximum VID
      String strVid = textFieldExtVid.getText();
      if (strVid.length() == 0)
      {
        textFieldExtVid.requestFocus();
        return;
      }

      int intVid = 0;

      if (strVid.length() == 0)
      {
        textFieldExtVid.requestFocus();
        return;
      }

      try
      {
        intVid = Integer.parseInt(strVid);
      }
      catch (NumberFormatException e)
      {
        textFieldExtVid.requestFocus();
        return;
      }

      if (
        intVid < 1 || intVid > model.getMetaLightNE().getVLANSet().getMaxVLAN())
      {
        textFieldExtVid.requestFocus();
        return;
      }

      // check that VID mask is as expected (hex between 000-FFF)
      String strVidMask = textFieldExtVidMask.getText();
      if (strVidMask.length() == 0)
      {
        textFieldExtVidMask.requestFocus();
        return;
      }

      int intVidMask = 0;
      try
      {
        String toHex = "0x" + strVidMask;
        Integer ret = Integer.decode(toHex);
        intVidMask = ret.intValue();

        if (intVidMask < 0 || intVidMask > MAX_VID_MASK)
        {
          textFieldExtVidMask.requestFocus();
          return;
        }
      }
      catch (NumberFormatException e)
      {
        textFieldExtVidMask.requestFocus();
        return;
      }
    }

    // Rules are filtered as in hasInputErrors: same port, different rule id.
    IRule existingRules[] = model.getAllRule();
    for (int i = 0; i < existingRules.length; i++)
    {
      if (
        existingRules[i].getPort().equalsIgnoreCase(
          comboPort.getSelectedItem().toString())
          && !(
            existingRules[i].getRuleId().equalsIgnoreCase(
              comboRuleId.getSelectedItem().toString())))
      {
        // The loop does not stop after a focus request, so a later matching rule may request focus
        // again.
        focousBetweeenRules(existingRules[i]);
      }
    }
  }

  //function to focous between rules in case of exist any or none status
  private void focousBetweeenRules(IRule oldRule)
  {

    // Whenever either this rule or the other uses ANY for VID, focus goes to the any-VID check box
    // and the method stops; the two inner branches together cover every old VID value.
    if (checkBoxExtVidAny.isSelected())
    {
      if (!oldRule.getExtVid().equalsIgnoreCase(AIDPrefix.ANY.toString()))
      {
        checkBoxExtVidAny.requestFocus();
        return;
      }
      else if (oldRule.getExtVid().equalsIgnoreCase(AIDPrefix.ANY.toString()))
      {
        checkBoxExtVidAny.requestFocus();
        return;
      }
    }
    else if (oldRule.getExtVid().equalsIgnoreCase(AIDPrefix.ANY.toString()))
    {
      checkBoxExtVidAny.requestFocus();
      return;
    }

    // The same applies to CoS, with focus on the any-CoS check box.
    if (checkBoxExtCosAny.isSelected())
    {
      if (!oldRule.getExtCos().equalsIgnoreCase(AIDPrefix.ANY.toString()))
      {
        checkBoxExtCosAny.requestFocus();
        return;
      }
      else if (oldRule.getExtCos().equalsIgnoreCase(AIDPrefix.ANY.toString()))
      {
        checkBoxExtCosAny.requestFocus();
        return;
      }
    }
    else if (oldRule.getExtCos().equalsIgnoreCase(AIDPrefix.ANY.toString()))
    {
      checkBoxExtCosAny.requestFocus();
      return;
    }

    // By this point neither side uses ANY for VID or CoS, so the VID mask comes from the text
    // field and the CoS mask from the combo.
    String strVidMask = "";
    if (checkBoxExtVidAny.isSelected())
      strVidMask = "000";
    else
      strVidMask = textFieldExtVidMask.getText();

    String oldVidMask = oldRule.getExtVidMask();
    if (!oldVidMask.equalsIgnoreCase(AIDPrefix.NONE.toString()))
    {
      int intOldVidMask = Integer.parseInt(oldVidMask.trim(), 16);
      int intNewVidMask = Integer.parseInt(strVidMask.trim(), 16);
      int intNone = Integer.parseInt("000".trim(), 16);
      int intTempVidMask;
      if (((intTempVidMask = (intOldVidMask & intNewVidMask)) != intNone))
      {

        String strVid = textFieldExtVid.getText();
        String oldVid = oldRule.getExtVid();
        if (
          !oldVid.equalsIgnoreCase(AIDPrefix.ANY.toString().toString())
            && !checkBoxExtVidAny.isSelected())
        {
          int intOldVid = Integer.parseInt(oldVid.trim());
          int intNewVid = Integer.parseInt(strVid.trim());
          if ((intTempVidMask & intOldVid) == (intTempVidMask & intNewVid))
          {
            // The masked VIDs match, so the VID value field gets focus.
            textFieldExtVid.requestFocus();
            return;
          }
        }
      }
      else if (
        oldVidMask.equalsIgnoreCase(AIDPrefix.NONE.toString())
          || strVidMask.equals("000"))
      {
        textFieldExtVid.requestFocus();
        return;
      }
    }
    else if (
      oldVidMask.equalsIgnoreCase(AIDPrefix.NONE.toString())
        || strVidMask.equals("000"))
    {
      textFieldExtVid.requestFocus();
      return;
    }

    String strCosMask = "";
    if (checkBoxExtCosAny.isSelected())
      strCosMask = "000";
    else
      strCosMask = comboExtCosMask.getSelectedItem().toString();
    String oldCosMask = oldRule.getExtCosMask();
    if (!oldCosMask.equalsIgnoreCase(AIDPrefix.NONE.toString()))
    {
      int intOldCosMask = Integer.parseInt(oldCosMask.trim(), 2);
      int intNewCosMask = Integer.parseInt(strCosMask.trim(), 2);
      int intCosNone = Integer.parseInt("000".trim(), 2);
      int intTempCosMask;

      if (((intTempCosMask = intOldCosMask & intNewCosMask) != intCosNone))
      {
        String strNewCos = comboExtCos.getSelectedItem().toString();
        String strOldCos = oldRule.getExtCos();
        if (
          !strOldCos.equalsIgnoreCase(AIDPrefix.ANY.toString().toString())
            && !checkBoxExtCosAny.isSelected())
        {
          int intOldCos = Integer.parseInt(strOldCos.trim());
          int intNewCos = Integer.parseInt(strNewCos.trim());
          if ((intTempCosMask & intOldCos) == (intTempCosMask & intNewCos))
          {
            // The masked CoS values match, so the CoS combo gets focus.
            comboExtCos.requestFocus();
            return;
          }
        }
      }
      else if (
        oldCosMask.equalsIgnoreCase(AIDPrefix.NONE.toString())
          && strCosMask.equals("000"))
      {
        comboExtCos.requestFocus();
        return;
      }
    }
    else if (
      oldCosMask.equalsIgnoreCase(AIDPrefix.NONE.toString())
        && strCosMask.equals("000"))
    {
      comboExtCos.requestFocus();
      return;
    }
  } //end of function

  //function to move info from the controls to the model
  public boolean performEdit()
  {
    RuleConfigDialogModel model = (RuleConfigDialogModel)this.model;
    // Needs a selection in the rule id and port combos; in add mode the rule id list is empty once
    // every id up to the maximum is taken.
    model.setRuleId(comboRuleId.getSelectedItem().toString());
    // With no services the model's service id is left as it was.
    if (comboServiceId.getItemCount() > 0)
      model.setServiceId(comboServiceId.getSelectedItem().toString());
    model.setDescription(textFieldDescription.getText());
    // ANY is always paired with a NONE mask; validateBetweenRules, getFromModel and the check box
    // handlers read these two texts back.
    if (checkBoxExtCosAny.isSelected())
    {
      model.setExtCos(AIDPrefix.ANY.toString());
      model.setExtCosMask(AIDPrefix.NONE.toString());
    }
    else
    {
      model.setExtCos(comboExtCos.getSelectedItem().toString());
      model.setExtCosMask(comboExtCosMask.getSelectedItem().toString());
    }
    if (checkBoxExtVidAny.isSelected())
    {
      model.setExtVid(AIDPrefix.ANY.toString());
      model.setExtVidMask(AIDPrefix.NONE.toString());
    }
    else
    {
      // Stored as typed: the VID as decimal text and the mask as hex digits without 0x, the forms
      // hasInputErrors accepted.
      model.setExtVid(textFieldExtVid.getText());
      model.setExtVidMask(textFieldExtVidMask.getText());
    }
    model.setPort(comboPort.getSelectedItem().toString());
    model.setIsEdit(isEdit);
    model.performEdit();
    // Always returns true; the outcome of model.performEdit is not reflected in the return value.
    return true;
  }

  //model status 
  public void setModelObject(DialogModel model)
  {
    super.setModelObject(model);
  }

  //fill the combo boxes with their selectable values
  private void initComboProfileId(RuleConfigDialogModel model)
  {
    // All five combos are emptied first, so each call rebuilds them without duplicate entries.
    comboRuleId.removeAllItems();
    comboExtCosMask.removeAllItems();
    comboServiceId.removeAllItems();
    comboExtCos.removeAllItems();
    comboPort.removeAllItems();

    // Edit mode offers only the rule's own id.
    if (isEdit)
    {
      comboRuleId.addItem(model.getRuleId());
    }
    else
    {
      // Add mode lists RULE-1 to RULE-maxRule and drops ids already taken. Example: maxRule 4 with
      // a stored RULE-2 leaves RULE-1, RULE-3 and RULE-4; a maxRule of 0 leaves the combo empty.
      int maxRule = model.getMaxRule();
      for (int i = 1; i <= maxRule; i++)
      {
        comboRuleId.addItem(("RULE-") + i);
      }
      IRule allRules[] = model.getAllRule();
      // Stored ids are matched case-insensitively, but removeItem gets the freshly built RULE-i
      // string, which is exactly the item that was added.
      for (int i = 1; i <= maxRule; i++)
      {
        for (int j = 0; j < allRules.length; j++)
        {
          String strRuleId = ("RULE-") + i;
          if (allRules[j].getRuleId().equalsIgnoreCase(strRuleId))
          {
            comboRuleId.removeItem(strRuleId);
          }
        }
      }
    }
    // The service combo is disabled when the set is empty; its null selection then fails
    // hasInputErrors.
    IService allServices[] = model.getServiceSet().getServices();
    if (allServices.length == 0)
      comboServiceId.setEnabled(false);
    else
      comboServiceId.setEnabled(true);

    for (int i = 0; i < allServices.length; i++)
    {
      comboServiceId.addItem(allServices[i].getServiceId());
    }
    // CoS values 0 to 7 as decimal strings, which the rule comparison parses with parseInt.
    for (int i = 0; i < 8; i++)
    {
      comboExtCos.addItem(Integer.toString(i));
    }
    // A NONE port leads the list only when the element reports model 640 support.
    if (model.getMetaLightNE().getProductSupport().isModel640())
    {
      comboPort.addItem(AIDPrefix.NONE.toString());
    }
    // Adds Eth(1) up to Eth(n), with n the element's Ethernet port count capped at 10; 4 ports
    // give Eth(1) to Eth(4), 12 ports give ten entries.
    for (int i = 0; i < 10 && i < model.getMetaLightNE().getEthPortCount(); i++)
    {
      comboPort.addItem(CEthAid.Eth(i + 1).toString());
    }

    // Seven masks in ascending order; the first becomes the add-mode default through
    // setSelectedIndex(0) in getFromModel.
    comboExtCosMask.addItem(CosMask.CosMask_001);
    comboExtCosMask.addItem(CosMask.CosMask_010);
    comboExtCosMask.addItem(CosMask.CosMask_011);
    comboExtCosMask.addItem(CosMask.CosMask_100);
    comboExtCosMask.addItem(CosMask.CosMask_101);
    comboExtCosMask.addItem(CosMask.CosMask_110);
    comboExtCosMask.addItem(CosMask.CosMask_111);
  }

  /**
   * Nothing in this form varies with the supported version.
   */
  public void setVersionSupport(MLSupport sup)
  {
  }

  //get class type
  public Class<? extends DialogModel> getModelClass()
  {
    // Names the model type; every cast of this.model in this class expects it.
    return RuleConfigDialogModel.class;
  }

  //skipp event
  public boolean skipEditWhenNoUserInput()
  {
    return false;
  }

  //fill the controls from the model
  public void getFromModel()
  {
    RuleConfigDialogModel model = (RuleConfigDialogModel)this.model;

    //isEdit parameter corresponds to whether the dialog shows in EDIT or ADD mode
    model.setIsEdit(isEdit);
    // The combos must be refilled before the edit branch selects the stored port, CoS, mask, rule
    // and service in them.
    initComboProfileId(model);
    if (isEdit)
    {
      // The rule id cannot change while editing.
      comboRuleId.setEnabled(false);
      comboPort.setSelectedItem(model.getPort());
      if (model.getDescription() != null)
      {
        textFieldDescription.setText(model.getDescription());
      }

      // A NONE VID mask means the stored rule has no mask, so the field is cleared and disabled;
      // otherwise the stored hex is shown.
      if (model.getExtVidMask().equalsIgnoreCase(AIDPrefix.NONE.toString()))
      {
        textFieldExtVidMask.setEnabled(false);
        textFieldExtVidMask.setText("");
        labelExtVidMask.setEnabled(false);
      }
      else
      {
        textFieldExtVidMask.setEnabled(true);
        labelExtVidMask.setEnabled(true);
        textFieldExtVidMask.setText(model.getExtVidMask());
      }
      if (model.getExtVid().equalsIgnoreCase(AIDPrefix.ANY.toString()))
      {
        textFieldExtVid.setText("");
        textFieldExtVid.setEnabled(false);
        checkBoxExtVidAny.setSelected(true);
        labelExtVid.setEnabled(false);

      }
      else
      {
        textFieldExtVid.setEnabled(true);
        labelExtVid.setEnabled(true);
        checkBoxExtVidAny.setSelected(false);
        textFieldExtVid.setText(model.getExtVid());

      }
      // The CoS mask is read through getExtCosBitsMask here, and CosMask.valueOf turns the stored
      // text into the combo item to select.
      if (model.getExtCosBitsMask().equalsIgnoreCase(AIDPrefix.NONE.toString()))
      {
        comboExtCosMask.setEnabled(false);
        labelExtCosMask.setEnabled(false);

      }
      else
      {
        comboExtCosMask.setEnabled(true);
        labelExtCosMask.setEnabled(true);
        comboExtCosMask.setSelectedItem(
          CosMask.valueOf(model.getExtCosBitsMask()));

      }
      if (model.getExtCos().equalsIgnoreCase(AIDPrefix.ANY.toString()))
      {
        comboExtCos.setEnabled(false);
        checkBoxExtCosAny.setSelected(true);
        labelExtCos.setEnabled(false);
      }
      else
      {
        comboExtCos.setEnabled(true);
        labelExtCos.setEnabled(true);
        checkBoxExtCosAny.setSelected(false);
        comboExtCos.setSelectedItem(model.getExtCos());
      }
      // The stored rule id is the only item initComboProfileId added in edit mode.
      comboRuleId.setSelectedItem(model.getRuleId());
      // Skipped when there are no services, since the combo is then empty.
      if (comboServiceId.getItemCount() > 0)
        comboServiceId.setSelectedItem(model.getServiceId());
    }
    else  //in ADD mode
    {
      // Add mode follows the check boxes, which jbInit starts selected, so a fresh form starts
      // with the VID and CoS inputs disabled.
      comboRuleId.setEnabled(true);
      if (checkBoxExtVidAny.isSelected())
      {
        textFieldExtVid.setEnabled(false);
        textFieldExtVidMask.setEnabled(false);
        labelExtVidMask.setEnabled(false);
        labelExtVid.setEnabled(false);
      }
      else
      {
        textFieldExtVid.setEnabled(true);
        textFieldExtVidMask.setEnabled(true);
        labelExtVidMask.setEnabled(true);
        labelExtVid.setEnabled(true);
      }

      if (checkBoxExtCosAny.isSelected())
      {
        comboExtCos.setEnabled(false);
        comboExtCosMask.setEnabled(false);
        labelExtCos.setEnabled(false);
        labelExtCosMask.setEnabled(false);
      }
      else
      {
        comboExtCos.setEnabled(true);
        // Index 0 exists because initComboProfileId always adds eight CoS values and seven masks,
        // so CoS 0 and the first mask become the defaults.
        comboExtCos.setSelectedIndex(0);
        comboExtCosMask.setEnabled(true);
        comboExtCosMask.setSelectedIndex(0);
        labelExtCos.setEnabled(true);
        labelExtCosMask.setEnabled(true);
      }
      if (comboServiceId.getItemCount() > 0)
        comboServiceId.setEnabled(true);
      else
        comboServiceId.setEnabled(false);
      comboPort.setEnabled(true);
    }
  }

  //init boxes and set controls
  private void jbInit() throws Exception
  {
    this.setLayout(gridBagLayout1);
    this.setPreferredSize(new Dimension(340, 280));
    labelRuleId.setText(
      GlobalResources.getLocalString("RuleConfigDialogContent.RuleId"));
    labelServiceId.setText(
      GlobalResources.getLocalString("RuleConfigDialogContent.ServiceId"));
    labelExtCos.setText(
      GlobalResources.getLocalString("RuleConfigDialogContent.Cos"));
    labelExtVidMask.setText(
      GlobalResources.getLocalString("RuleConfigDialogContent.VidBitsMask"));
    labelExtCosMask.setText(
      GlobalResources.getLocalString("RuleConfigDialogContent.CosBitsMask"));
    labelExtVid.setText(
      GlobalResources.getLocalString("RuleConfigDialogContent.Vid"));
    labelPort.setText(
      GlobalResources.getLocalString("RuleConfigDialogContent.Port"));
    labelBinary.setText(
      GlobalResources.getLocalString("RuleConfigDialogContent.Binary"));
    labelDescription.setText(
      GlobalResources.getLocalString("RuleConfigDialogContent.Description"));
    // Thirty-two columns size the description field for the longest allowed text.
    textFieldDescription.setColumns(MAX_DESCRIPTION_LENGTH);
    textFieldDescription.setMinimumSize(new Dimension(140, 21));
    textFieldExtVid.setMinimumSize(new Dimension(70, 21));
    textFieldExtVid.setColumns(4);
    textFieldExtVidMask.setColumns(3);
    // These start disabled to agree with the any-VID and any-CoS boxes, both selected below.
    textFieldExtVid.setEnabled(false);
    textFieldExtVidMask.setEnabled(false);
    labelExtVidMask.setEnabled(false);
    labelExtVid.setEnabled(false);
    labelExtCos.setEnabled(false);
    labelExtCosMask.setEnabled(false);
    checkBoxExtVidAny.setText(
      GlobalResources.getLocalString("RuleConfigDialogContent.AnyVid"));
    checkBoxExtVidAny.setSelected(Boolean.TRUE);
    // Each state change of the box reruns the enable and refill logic in
    // checkBoxVidAny_itemStateChanged.
    checkBoxExtVidAny.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent e)
      {
        checkBoxVidAny_itemStateChanged(e);
      }
    });
    checkBoxExtCosAny.setText(
      GlobalResources.getLocalString("RuleConfigDialogContent.AnyCos"));
    checkBoxExtCosAny.setSelected(Boolean.TRUE);
    checkBoxExtCosAny.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent e)
      {
        checkBoxExtCosAny_itemStateChanged(e);
      }
    });
    comboExtCos.setMinimumSize(new Dimension(70, 21));
    comboExtCosMask.setMinimumSize(new Dimension(70, 21));
    comboPort.setMinimumSize(new Dimension(70, 21));
    comboRuleId.setMinimumSize(new Dimension(80, 21));
    textFieldExtVidMask.setMinimumSize(new Dimension(70, 21));
    textFieldExtVid.setMinimumSize(new Dimension(70, 21));
    labelBinary.setMinimumSize(new Dimension(30, 21));
    // Rows from the top: rule id, port, description, any-CoS, CoS, CoS mask, any-VID, VID, VID
    // mask, service; rowLocation goes up by one per row.
    int rowLocation = 0;

    // Constraint arguments run gridx, gridy, width, height, weightx, weighty, anchor, fill,
    // insets, ipadx, ipady; labels sit in column 0 and controls in column 1.
    this.add(
      labelRuleId,
      new GridBagConstraints(
        0,
        rowLocation,
        1,
        1,
        0.0,
        0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0),
        0,
        0));
    this.add(
      comboRuleId,
      new GridBagConstraints(
        1,
        rowLocation,
        1,
        1,
        1.0,
        0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.NONE,
        new Insets(0, 5, 0, 0),
        0,
        0));
    rowLocation++;
    this.add(
      labelPort,
      new GridBagConstraints(
        0,
        rowLocation,
        1,
        1,
        0.0,
        0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.NONE,
        new Insets(5, 0, 0, 0),
        0,
        0));
    this.add(
      comboPort,
      new GridBagConstraints(
        1,
        rowLocation,
        1,
        1,
        1.0,
        0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.NONE,
        new Insets(5, 5, 0, 0),
        0,
        0));
    rowLocation++;
    this.add(
      labelDescription,
      new GridBagConstraints(
        0,
        rowLocation,
        1,
        1,
        0.0,
        0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.NONE,
        new Insets(5, 0, 0, 0),
        0,
        0));
    // The description field spans two columns and fills horizontally.
    this.add(
      textFieldDescription,
      new GridBagConstraints(
        1,
        rowLocation,
        2,
        1,
        0.0,
        0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL,
        new Insets(5, 5, 0, 0),
        0,
        0));
    rowLocation++;

    this.add(
      checkBoxExtCosAny,
      new GridBagConstraints(
        0,
        rowLocation,
        2,
        1,
        0.0,
        0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.NONE,
        new Insets(5, 0, 0, 0),
        0,
        0));

    rowLocation++;

    // Labels under a check box get a 5-pixel left inset, setting them off from the check box rows.
    this.add(
      labelExtCos,
      new GridBagConstraints(
        0,
        rowLocation,
        1,
        1,
        0.0,
        0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.NONE,
        new Insets(5, 5, 0, 0),
        0,
        0));

    this.add(
      comboExtCos,
      new GridBagConstraints(
        1,
        rowLocation,
        2,
        1,
        0.0,
        0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.NONE,
        new Insets(5, 5, 0, 0),
        0,
        0));
    rowLocation++;
    this.add(
      labelExtCosMask,
      new GridBagConstraints(
        0,
        rowLocation,
        1,
        1,
        0.0,
        0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.NONE,
        new Insets(5, 5, 0, 0),
        0,
        0));
    this.add(
      comboExtCosMask,
      new GridBagConstraints(
        1,
        rowLocation,
        1,
        1,
        0.0,
        0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.NONE,
        new Insets(5, 5, 0, 0),
        0,
        0));
    rowLocation++;

    this.add(
      checkBoxExtVidAny,
      new GridBagConstraints(
        0,
        rowLocation,
        2,
        1,
        0.0,
        0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.NONE,
        new Insets(5, 0, 0, 0),
        0,
        0));
    rowLocation++;
    this.add(
      labelExtVid,
      new GridBagConstraints(
        0,
        rowLocation,
        1,
        1,
        0.0,
        0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.NONE,
        new Insets(5, 5, 0, 0),
        0,
        0));
    this.add(
      textFieldExtVid,
      new GridBagConstraints(
        1,
        rowLocation,
        2,
        1,
        1.0,
        0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL,
        new Insets(5, 5, 0, 0),
        0,
        0));
    rowLocation++;
    this.add(
      labelExtVidMask,
      new GridBagConstraints(
        0,
        rowLocation,
        1,
        1,
        0.0,
        0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.NONE,
        new Insets(5, 5, 0, 0),
        0,
        0));

    this.add(
      textFieldExtVidMask,
      new GridBagConstraints(
        1,
        rowLocation,
        2,
        1,
        1.0,
        0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL,
        new Insets(5, 5, 0, 0),
        0,
        0));
    rowLocation++;
    this.add(
      labelServiceId,
      new GridBagConstraints(
        0,
        rowLocation,
        1,
        1,
        0.0,
        0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.NONE,
        new Insets(5, 0, 0, 0),
        0,
        0));

    this.add(
      comboServiceId,
      new GridBagConstraints(
        1,
        rowLocation,
        1,
        1,
        0.0,
        0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.NONE,
        new Insets(5, 5, 0, 0),
        0,
        0));
  }

  public String getTitle()
  {
    // Edit mode puts the rule id into the pattern as argument {0}; add mode returns the pattern
    // unformatted.
    if (isEdit)
    {
      RuleConfigDialogModel model = (RuleConfigDialogModel)this.model;
      Object newTitle[] = { model.getRuleId() };
      return MessageFormat.format(getTitleFormat(), newTitle);
    }
    else
      return getTitleFormat();
  }

  public String getTitleFormat()
  {
    // Separate resource keys hold the add and the edit titles.
    if (!isEdit)
      return GlobalResources.getLocalString(
        "RuleConfigDialogContentAdd.TitleFormat");
    else
      return GlobalResources.getLocalString(
        "RuleConfigDialogContentEdit.TitleFormat");
  }
  //when check box state change
  void checkBoxVidAny_itemStateChanged(ItemEvent e)
  {
    RuleConfigDialogModel model = (RuleConfigDialogModel)this.model;

    // The mask field and its label are enabled exactly when any-VID is cleared.
    textFieldExtVidMask.setEnabled(!checkBoxExtVidAny.isSelected());
    labelExtVidMask.setEnabled(!checkBoxExtVidAny.isSelected());
    // Add mode clears the mask on every toggle; edit mode restores the stored mask, or empty text
    // for NONE or when the model has no rule, so toggling discards what the user typed.
    if (!isEdit)
      textFieldExtVidMask.setText("");
    else
      textFieldExtVidMask.setText(
        model.getRule() != null
          ? (model.getExtVidMask() != null
            && !model.getExtVidMask().equalsIgnoreCase(
              AIDPrefix.NONE.toString())
              ? model.getExtVidMask()
              : "")
          : "");
    textFieldExtVid.setEnabled(!checkBoxExtVidAny.isSelected());
    labelExtVid.setEnabled(!checkBoxExtVidAny.isSelected());
    if (!isEdit)
    {
      textFieldExtVid.setText("");
      textFieldExtVid.setText("");

    }
    else
    {
      // The same restore for the VID value, with ANY shown as empty text.
      textFieldExtVid.setText(
        model.getRule() != null
          ? (model.getExtVid() != null
            && !model.getExtVid().equalsIgnoreCase(
              AIDPrefix.ANY.toString())
              ? model.getExtVid()
              : "")
          : "");
      textFieldExtVidMask.setText(
        model.getRule() != null
          ? (model.getExtVidMask() != null
            && !model.getExtVidMask().equalsIgnoreCase(
              AIDPrefix.NONE.toString())
              ? model.getExtVidMask()
              : "")
          : "");
    }
    // Focus moves to the VID field only when the toggle has just enabled it.
    if (textFieldExtVid.isEnabled())
    {
      textFieldExtVid.requestFocus();
      return;
    }
  }

  //function to update infro when change compo status
  void checkBoxExtCosAny_itemStateChanged(ItemEvent e)
  {
    RuleConfigDialogModel model = (RuleConfigDialogModel)this.model;
    // The CoS label, mask label and mask combo are enabled exactly when any-CoS is cleared.
    labelExtCos.setEnabled(!checkBoxExtCosAny.isSelected());
    labelExtCosMask.setEnabled(!checkBoxExtCosAny.isSelected());
    comboExtCosMask.setEnabled(!checkBoxExtCosAny.isSelected());
    // In edit mode with a loaded rule, a stored mask other than NONE is selected again together
    // with the stored CoS.
    if (model.getRule() != null && isEdit)
    {
      if (!model.getExtCosBitsMask().equalsIgnoreCase(
        AIDPrefix.NONE.toString()))
      {
        comboExtCosMask.setSelectedItem(
          CosMask.valueOf(model.getExtCosBitsMask()));
        comboExtCos.setSelectedItem(model.getExtCos());
      }
    }
    comboExtCos.setEnabled(!checkBoxExtCosAny.isSelected());
    // If the stored CoS is not ANY, the stored CoS and mask are selected again after the CoS
    // combo's enablement changes; add mode keeps the current selections.
    if (model.getRule() != null && isEdit)
    {
      if (!model.getExtCos().equalsIgnoreCase(AIDPrefix.ANY.toString()))
      {
        comboExtCos.setSelectedItem(model.getExtCos());
        comboExtCosMask.setSelectedItem(
          CosMask.valueOf(model.getExtCosBitsMask()));

      }
    }
  }

}
