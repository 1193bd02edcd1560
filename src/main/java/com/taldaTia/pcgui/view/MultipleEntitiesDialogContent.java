package com.taldaTia.pcgui.view;

import com.actelis.tl1.TL1ErrorException;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.MultipleEntitiesDialogModel;
import com.taldaTia.util.InternalSoftwareException;
import com.taldaTia.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.Constructor;

import javax.swing.Action;
import javax.swing.JPanel;

/**
 * The main multiple content user interface panel
 */
public class MultipleEntitiesDialogContent extends DialogContent {
  /** The inner content of this panel */
  private InnerDialogContent innerContent;
  /** The check box which controls the enable disable of the entities */
  MultiValueCheckBox mc_enabled = new MultiValueCheckBox();
  /** Layout */
  GridBagLayout      gridBagLayout1 = new GridBagLayout();
  JPanel             innerPanel = new JPanel();
  BorderLayout borderLayout1=new BorderLayout();
  private boolean supportRtAsPeer;

  /**
   * Frame Construction of of an extended dialog
   * Automated Construction of the right inner class instance
   * @param newControlDialog The control dialog
   * @param arg the argument table of inner classes parameters
   */
  public MultipleEntitiesDialogContent(ControlDialog newControlDialog,
                                       String arg[]) {
    this(newControlDialog);
    InnerDialogContent innerContent = null;
    // we need to instantiate the inner content:
    try {
      // arg[0] is the inner class name; the remaining entries are forwarded only when present, and
      // they choose which public constructor is required.
      Class innerContentClass = Class.forName(arg[0]);
      if (arg.length == 1) {
        @SuppressWarnings("unchecked")
        Constructor<InnerDialogContent> c = innerContentClass.getConstructor(
            new Class[] {
            ControlDialog.class}
            );
        innerContent = c.newInstance(new Object[] {newControlDialog});
      }
      else { // we use constructor with arg
        // For arg of length 3, the forwarded array holds arg[1] and arg[2].
        String[] forwardArg = new String[arg.length - 1];
        System.arraycopy(arg, 1, forwardArg, 0, arg.length - 1);
        @SuppressWarnings("unchecked")
        Constructor<InnerDialogContent> c = innerContentClass.getConstructor(
            new Class[] {
            ControlDialog.class, String[].class}
            );
        innerContent = c.newInstance(new Object[] {newControlDialog, forwardArg}
            );
      }
    }
    catch (Exception exc) {
      // Any lookup, access or constructor failure is turned into InternalSoftwareException,
      // keeping only the message.
      throw new InternalSoftwareException(
          "failed to instantiate inner content: " + exc.getMessage());
    }
    setInnerContent(innerContent);
  } // end of Ctor

  /**
   * Frame Construction of of an extended dialog
   * @param newControlDialog The control dialog
   * @param innerContent The inner content to add to the dialog content
   */
  public MultipleEntitiesDialogContent(ControlDialog newControlDialog, InnerDialogContent innerContent) {
    this(newControlDialog);
    setInnerContent(innerContent);
  }

  /**
   * Frame Construction of of an extended dialog
   * @param newControlDialog The control dialog
   */
  public MultipleEntitiesDialogContent(ControlDialog newControlDialog) {
    super(newControlDialog);
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Gets the inner content installed into the display extension
   * @return The inner content installed into the display
   */
  public DialogContent getInnerContent() {
    return this.innerContent;
  } // end of getInnerContent

  public int getUpdateDelay(){
    return innerContent.getUpdateDelay();
  }

  /**
   * Tests if the entity panel should not even perform an edit in case no user input
   * has been entered; decided by the inner content.
   * @return true in case no edit should take place when no user input was detected
   */
  public boolean skipEditWhenNoUserInput(){
    return innerContent.skipEditWhenNoUserInput();
  }

  /**
   * Gets the value of enable state check box: Null, True or False
   * @return The value of enable state check box: Null, True or False
   */
  public Boolean getEnablingState() {
    return this.mc_enabled.getSelected();
  } // end of getEnabled State

  /**
   * Adds an inner Dialog to the dialog panel
   * @param newInnerContent the new inner dialog panel
   */
  public void setInnerContent(InnerDialogContent newInnerContent) {
    this.innerContent = newInnerContent;
    // Calling this again adds a second component to the CENTER position, and BorderLayout shows
    // only the last one added; the field is simply replaced.
    this.innerPanel.add(innerContent, BorderLayout.CENTER);
    if (!innerContent.isSupportEnabledCheckBox()) {
      this.mc_enabled.setVisible(false);
      // Without a visible check box, the state is forced to true so performEdit and the checks
      // behave as for an enabled entity.
      mc_enabled.setSelected(true);
    }
  } // end of setInnerContent

  /**
   * Sets the model object to be used in the dialog
   * @param model The model object
   */
  public void setModelObject(DialogModel model) {
    this.innerContent.setModelObject(model);
    super.setModelObject(model);
  } // end of setModelObject

  /**
   * Extract Values from the model: In particular the enable state
   */
  public void getFromModel() {
    MultipleEntitiesDialogModel model = (MultipleEntitiesDialogModel)
        super.model;
    mc_enabled.setSelected(model.getEnabled());
    // The check box can be changed only when the inner content allows deletion.
    mc_enabled.setEnabled(innerContent.canDelete());
  } // end of getFromModel

  /**
   * Edits an existing entity
   *   Performs an edit operation on the system data,
   *   throws a system not ready exception
   * @return true if all went OK
   */
  public boolean performEdit() {
    // Without the check box, the inner edit runs directly and the enable state in the model is
    // left unchanged.
    if (!innerContent.isSupportEnabledCheckBox()) {
      MultipleEntitiesDialogModel model = (MultipleEntitiesDialogModel)
          super.model;
      return innerContent.performEdit();
    }
    else
      if (mc_enabled.getSelected() != null) { // enable state is determined
        MultipleEntitiesDialogModel model = (MultipleEntitiesDialogModel)
            super.model;
        // The enable state is written to the model before either path, so the model edit below
        // carries the deactivation.
        model.setEnabled(mc_enabled.getSelected());
        try {
          if (mc_enabled.getSelected())
            return innerContent.performEdit();
          else { //lets do the changes then deactivate
            if (supportRtAsPeer) {
              innerContent.updateApplyToPeer();
            }
            // When disabling, the model edit is used and the inner content's own edit is skipped.
            return model.performEdit();
          }
        }
        catch (TL1ErrorException tl1ee) {
          // TL1 errors go to the inner content, which by default rethrows them.
          return innerContent.handleException(tl1ee);
        }
      }
      else
        return true; // undetermined enable state: nothing to edit
  } // end of performEdit

  /**
   * returns true if the operation is permitted.
   * @return true if the operation is permitted.
   */
  public boolean isOperationAvailable() {
    return innerContent.isOperationAvailable();
  } // end of isOperationAvailable

  /**
   * returns the reason why the operation is denied.
   * @return The reason why the operation is denied.
   */
  public String getDenyReason() {
    return innerContent.getDenyReason();
  } // end of getDenyReason

  /**
   * Gets true in case the user input has errors
   * @return true in case the inner content finds errors in the user input
   */
  public boolean hasInputErrors() {
    if (!innerContent.isSupportEnabledCheckBox()) {
      return innerContent.hasInputErrors();
    }
    else
      if (mc_enabled.getSelected() == null) {
        // An undetermined enable state means nothing is edited, so its inputs are not checked.
        return false;
      }
      else
        return innerContent.hasInputErrors();
  } // end of hasInputErrors

  /**
   * Get the message to be provided to the use in case the data provided is not sufficient
   * This is redirected to be handled by the inner panel
   * @return The message describing in details the input error
   */
  public String getInputErrorMessage() {
    return innerContent.getInputErrorMessage();
  }

  /**
   * Sets the focus on the field in which errors are detected.
   */
  public void setFocusOnErrorField() {
    innerContent.setFocusOnErrorField();
  }

  /**
   * Gets a flag indicating a warning should be provided to the user
   * No warning when the enable state is undetermined, otherwise the inner panel decides
   * @return true in case a warning should be given
   */
  public boolean needWarning() {
    if (!innerContent.isSupportEnabledCheckBox()) {
      return innerContent.needWarning();
    }
    else
      if (mc_enabled.getSelected() == null) {
        return false;
      }
      else
        return innerContent.needWarning();
  } // end of needWarning

  /**
   * Gets the warning message for the user if the inner decides so
   * @return The warning message
   */
  public String getWarningMessage() {
    return innerContent.getWarningMessage();
  } // end of getWarningMessage

  /**
   * Return the model class
   * @return The model class
   */
  public Class<? extends DialogModel> getModelClass() {
    Class<? extends DialogModel>ret = innerContent.getModelClass();
    // A null from the inner content falls back to the generic model class.
    return ret != null ? ret : MultipleEntitiesDialogModel.class;
  } // end of getModelClass

  /**
   * Gets the frame title
   * @return The frame title according to the local entity index
   */
  public String getTitleFormat() {
    return GlobalResources.getLocalString(innerContent.getClass().getName() +
                                          ".TitleFormat." +
                                          (( ( MultipleEntitiesDialogModel)model).isMultiple() ?
                                          "Multiple" : "Single"));
  } // end of getTitleFormat

  /**
   * Is multiple selection criteria matches
   *
   * @return true if this panel can handle multiple entities
   */
  public boolean isMultipleSelection() {
    return ( (MultipleEntitiesDialogModel) getModelObject()).isMultiple();
  }

  /**
   * Construction of the main panel layout
   * @exception Exception in case of a layout failure
   */
  private void jbInit() throws Exception {
    mc_enabled.setText(GlobalResources.getLocalString("MultipleEntitiesDialogContent.CheckBoxEnabled"));
    mc_enabled.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        // Every state change of the check box, including the one made in getFromModel, is
        // forwarded to the inner content; the value may be null.
        changeEnabled();
      }
    });
    setLayout(gridBagLayout1);
    innerPanel.setLayout(borderLayout1);
    innerPanel.setOpaque(false);
    add(mc_enabled,
        new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                               , GridBagConstraints.WEST,
                               GridBagConstraints.NONE, new Insets(0, 0, 0, 0),
                               0, 0));
    add(innerPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(5, 17, 0, 0), 0, 0));
  } // end of jInit

  /**
   * Enable state change, forwarded to the inner content
   */
  void changeEnabled() {
    innerContent.changeEnabled(mc_enabled.getSelected());
  } // end of changeEnabled

  public void setVersionSupport(MLSupport ver) {
    // Apply-to-peer stays off whatever version is given, so updateApplyToPeer is never called from
    // performEdit.
    this.supportRtAsPeer = false;
  }

  public String getCancelButtonLabel() { return innerContent.getCancelButtonLabel();       }

  public Action[] getActions()       { return innerContent.getActions();                 }
  public void                 dispose()          { innerContent.dispose();}

  } // end of MultipleEntitiesDialogContent class
