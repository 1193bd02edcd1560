/*
 * Shows a form for adding or deleting a bandwidth profile entry and sends the chosen command
 * through BwProfileDialogModel. initComponents sets the label texts, fills the port combo box,
 * attaches integer documents to the text fields and groups the Add/Delete radio pair, and jbInit
 * then lays everything out in a two-column GridBag grid. getFromModel pushes only the model's
 * inport into the view, while performEdit reads the form, takes the model's current value for any
 * blank field and picks addBwProfile or deleteBwProfile by the selected radio button. The OK and
 * Apply actions share shouldDisposeAfterExit, setting it just before okPressed so that
 * disposeAfterEdit reports the matching choice.
 */
package com.taldaTia.pcgui.bandwidthProfile.view;

import com.actelis.mlenum.CEthAid;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.bandwidthProfile.model.BwProfileDialogModel;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogTextField;
import com.taldaTia.pcgui.comp.EnumerationButtonGroup;
import com.taldaTia.pcgui.comp.EnumerationRadioButton;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.util.DebugUtil;
import com.taldaTia.util.InternalSoftwareException;
import com.taldaTia.util.text.IntegerDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/** 
 * <p>Title: BwProfileDialogContent</p>
 * <p>Description: the dialog class for the bandwidth profile</p>
 * <p></p>
 */
 
public class BwProfileDialogContent extends DialogContent
{
  /**
   * Add and Delete are made mutually exclusive by buttonGroup in initComponents, and Add starts
   * selected.
   */
  private EnumerationRadioButton radioButtonAdd = new EnumerationRadioButton();
  private EnumerationRadioButton radioButtonDelete = new EnumerationRadioButton();
  private EnumerationButtonGroup buttonGroup = new EnumerationButtonGroup();

  /**
   * Starts true so the dialog closes after an edit; only the actions built in getActions change
   * it, true for OK and false for Apply.
   */
  private boolean shouldDisposeAfterExit = true;
  private DialogBoldLabel inportLabel = new DialogBoldLabel();
  /**
   * Holds CEthAid values only, so performEdit can cast the selected item straight to CEthAid.
   */
  private DialogComboBox inportComboBox = new DialogComboBox();
  private DialogBoldLabel evcLabel = new DialogBoldLabel();
  private DialogTextField evcField = new DialogTextField();
  private DialogBoldLabel vid1Label = new DialogBoldLabel();
  private DialogTextField vid1Field = new DialogTextField();
  private DialogBoldLabel vid2Label = new DialogBoldLabel();
  private DialogTextField vid2Field = new DialogTextField();
  private DialogBoldLabel cosLabel = new DialogBoldLabel();
  private DialogTextField cosField = new DialogTextField();
  private DialogBoldLabel cirLabel = new DialogBoldLabel();
  private DialogTextField cirField = new DialogTextField();
  private DialogBoldLabel cbsLabel = new DialogBoldLabel();
  private DialogTextField cbsField = new DialogTextField();
  private DialogBoldLabel eirLabel = new DialogBoldLabel();
  private DialogTextField eirField = new DialogTextField();
  private DialogBoldLabel ebsLabel = new DialogBoldLabel();
  private DialogTextField ebsField = new DialogTextField();

  /** Constructs a dialog with the given controller dialog */
  public BwProfileDialogContent(ControlDialog newControlDialog)
  {
    super(newControlDialog);
    // Any exception from building or laying out the components is printed and not rethrown, so the
    // constructor still returns, possibly with a partly built form.
    try
    {
      initComponents();
      jbInit();
    } 
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /** Initializes all components and decorates them. */
  private void initComponents()
  {
    inportLabel.setText(GlobalResources.getLocalString("BwProfileDialogContent.INPORT"));
    evcLabel.setText(GlobalResources.getLocalString("BwProfileDialogContent.EVC"));
    vid1Label.setText(GlobalResources.getLocalString("BwProfileDialogContent.VID1"));
    vid2Label.setText(GlobalResources.getLocalString("BwProfileDialogContent.VID2"));
    cosLabel.setText(GlobalResources.getLocalString("BwProfileDialogContent.COS"));
    cirLabel.setText(GlobalResources.getLocalString("BwProfileDialogContent.CIR"));
    cbsLabel.setText(GlobalResources.getLocalString("BwProfileDialogContent.CBS"));
    eirLabel.setText(GlobalResources.getLocalString("BwProfileDialogContent.EIR"));
    ebsLabel.setText(GlobalResources.getLocalString("BwProfileDialogContent.EBS"));
    
    // Ethernet ports 1 to 6
    for (int i=1;i<=6;i++)
    {
      // Items are added in port order, so index 0 is Eth(1) and index 5 is Eth(6).
      inportComboBox.addItem(CEthAid.Eth(i));
    }
    
    // Every numeric field gets an IntegerDocument; performEdit still parses their text with
    // Integer.valueOf, which throws NumberFormatException for text outside int range, such as
    // 3000000000.
    evcField.setDocument(new IntegerDocument(false));
    vid1Field.setDocument(new IntegerDocument(false));
    vid2Field.setDocument(new IntegerDocument(false));
    cosField.setDocument(new IntegerDocument(false));
    cirField.setDocument(new IntegerDocument(false));
    cbsField.setDocument(new IntegerDocument(false));
    eirField.setDocument(new IntegerDocument(false));
    ebsField.setDocument(new IntegerDocument(false));

    radioButtonAdd.setText(BwProfileDialogModel.ENTER_COMMAND);
    radioButtonDelete.setText(BwProfileDialogModel.DELETE_COMMAND);

    buttonGroup.add(radioButtonAdd);
    buttonGroup.add(radioButtonDelete);
    // Preselecting Add means performEdit takes the add branch unless the user picks Delete.
    radioButtonAdd.setSelected(true);

  }

  /** Actually decorates the dialog */
  private void jbInit() throws Exception
  {
    // Each row puts a label in column 0 with no fill and its control in column 1 filling
    // horizontally with a 5-pixel left gap; every row has a 5-pixel top inset, and row is bumped
    // once per pair.
    this.setLayout(new GridBagLayout());
    int row = 0;
    
    this.add(radioButtonAdd, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    this.add(radioButtonDelete, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
    
    row++;
    this.add(inportLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    // This is the only component with weightx 1.0, so column 1 takes any extra width and the text
    // fields below stretch with it.
    this.add(inportComboBox, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
    
    row++;
    this.add(evcLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    this.add(evcField, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
    
    row++;
    this.add(vid1Label, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    this.add(vid1Field, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
    
    row++;
    this.add(vid2Label, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    this.add(vid2Field, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
    
    row++;
    this.add(cosLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    this.add(cosField, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
    
    row++;
    this.add(cirLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    this.add(cirField, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
    
    row++;
    this.add(cbsLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    this.add(cbsField, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
    
    row++;
    this.add(eirLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    this.add(eirField, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
    
    row++;
    this.add(ebsLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    this.add(ebsField, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
  }

  /**
  * Grab values from Model and updates the view
  */
  public void getFromModel()
  {
    BwProfileDialogModel theModel = (BwProfileDialogModel) model;
    // Only the port is shown from the model; the text fields are not filled, and a field left
    // blank makes performEdit fall back to the model's value.
    inportComboBox.setSelectedItem(theModel.getInport());
  }

  /** 
   * <p>Update backend with information from GUI.</p>
   * Returns whether to perform a manual edit or not. When true, the
   * editListener will be notified without the class that initiated
   * this being aware of what happened
   */
  public boolean performEdit()
  {
    BwProfileDialogModel theModel = (BwProfileDialogModel) model;
    
    // Reading the port and EVC before the branch lets both add and delete use them.
    CEthAid inport = (CEthAid) inportComboBox.getSelectedItem();
    // Empty fields keep the model's current value
    Integer evc = theModel.getEvc();
    if (evcField.getText().length() > 0)
    {
      // For example, typing 12 gives evc 12, while a blank field leaves the value from
      // theModel.getEvc().
      evc = Integer.valueOf(evcField.getText());  
    }
    
    // Add needs all eight values, so each remaining field is read the same way: typed text wins,
    // otherwise the model's current value is used.
    if (radioButtonAdd.isSelected())
    {
      Integer vid1 = theModel.getVid1();
      if (vid1Field.getText().length() > 0)
      {
        vid1 = Integer.valueOf(vid1Field.getText());  
      }
      Integer vid2 = theModel.getVid2();
      if (vid2Field.getText().length() > 0)
      {
        vid2 = Integer.valueOf(vid2Field.getText());  
      }
      Integer cos = theModel.getCos();
      if (cosField.getText().length() > 0)
      {
        cos = Integer.valueOf(cosField.getText());  
      }
      Integer cir = theModel.getCir();
      if (cirField.getText().length() > 0)
      {
        cir = Integer.valueOf(cirField.getText());  
      }
      Integer cbs = theModel.getCbs();
      if (cbsField.getText().length() > 0)
      {
        cbs = Integer.valueOf(cbsField.getText());  
      }
      Integer eir = theModel.getEir();
      if (eirField.getText().length() > 0)
      {
        eir = Integer.valueOf(eirField.getText());  
      }
      Integer ebs = theModel.getEbs();
      if (ebsField.getText().length() > 0)
      {
        ebs = Integer.valueOf(ebsField.getText());  
      }
      
      // For example, with vid1 typed as 100 and every other field blank, the command carries 100
      // for vid1 and the model's values for the rest.
      theModel.addBwProfile(inport, evc, vid1, vid2, cos, cir, cbs, eir, ebs);
    }
    else if (radioButtonDelete.isSelected())
    {
      // Delete sends only the port and EVC; the other fields are ignored even if filled.
      theModel.deleteBwProfile(inport, evc);
    }
    else
    {
      // Reached only when neither radio button is selected; an InternalSoftwareException is
      // printed with its stack trace and no command is sent.
      DebugUtil.printStackTrace(new InternalSoftwareException("BwProfileDialogContent - performEdit, wrong argument"),2);
    }
    
    // True is returned on every path, including the branch that sends nothing.
    return true;
  }

  /** 
   * Returns the class of the model associated with this dialogContent.
   */
  public Class<? extends DialogModel> getModelClass()
  {
    return BwProfileDialogModel.class;
  }

  /** 
   *Returns whether to skip calling editActionPerformed() when
   * there was not user input. (If false, always perform edit.)
   */
  public boolean skipEditWhenNoUserInput()
  {
    // Returning false means pressing OK or Apply with untouched fields still runs performEdit and
    // sends a command built from model values.
    return false;
  }

  /** 
   * Returns whether to dispose the dialog after a call to
   * editActionPerformed() has finished taking place.
   */
  public boolean disposeAfterEdit()
  {
    // Reflects whichever action ran last: true after OK or at start, false after Apply.
    return shouldDisposeAfterExit;
  }

  /** 
   * Returns the actions specific to this dialog. THis method can be used
   * to create and return specific non-standard actions of the dialog.
   */
  public Action[] getActions()
  {
    // Three actions are returned in order: OK, Apply and the control dialog's shared cancel
    // action.
    Action[] actions = new Action[3];

    Action OK_ACTION = new AbstractAction(GlobalResources.getLocalString("ControlDialog.OKButton"))
    {
      public void actionPerformed(ActionEvent e)
      {
        // Set before okPressed so any disposeAfterEdit call made while that edit runs sees true
        // and the dialog closes.
        shouldDisposeAfterExit = true;
        controlDialog.okPressed();
      }
    };

    Action APPLY_ACTION = new AbstractAction(GlobalResources.getLocalString("BwProfileDialogContent.ApplyButton"))
    {
      public void actionPerformed(ActionEvent e)
      {
        // Apply runs the same edit path as OK but leaves the flag false, so the dialog stays open
        // for further entries until OK is pressed.
        shouldDisposeAfterExit = false;
        controlDialog.okPressed();
      }
    };
    
    actions[0] = OK_ACTION;
    actions[1] = APPLY_ACTION;
    // Cancel is taken from the control dialog rather than built here, so it does not touch
    // shouldDisposeAfterExit.
    actions[2] = controlDialog.CANCEL_ACTION;
    
    return actions;
  }
}
