/*
 * Base panel for the content of a ControlDialog, bound to a DialogModel. setModelObject stores the
 * model, applies product version support, installs forbidden characters in TL1 text documents and
 * then loads the fields through getFromModel. getModelClass, getFromModel, performEdit and
 * performRefresh throw unless a subclass overrides them. The message methods getInputErrorMessage,
 * getWarningMessage and getDenyReason throw unless their paired check (hasInputErrors,
 * needWarning, isOperationAvailable) reported the condition. Button labels go into the dialog's
 * OK, refresh and cancel actions, and setDefaultFocus picks the leftmost, then topmost editable
 * text field.
 */
package com.taldaTia.pcgui.view;

import com.actelis.formatter.TL1Error;
import com.actelis.metalight.event.AgentChangeEvent;
import com.actelis.metalight.event.AgentChangeListener;
import com.actelis.version.SupportItem;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.comp.DialogPasswordField;
import com.taldaTia.pcgui.comp.DialogTextArea;
import com.taldaTia.pcgui.comp.DialogTextField;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.util.InternalSoftwareException;
import com.taldaTia.util.text.TL1StringDocument;
import com.taldaTia.version.MLSupport;
import com.taldaTia.version.MLSupportView;

import java.awt.Component;
import java.awt.Container;
import java.text.MessageFormat;
import java.util.Arrays;

import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class DialogContent extends JPanel implements AgentChangeListener {
  protected ControlDialog controlDialog;
  protected DialogModel model;
  
  protected String labelOK;
  protected String labelRefresh;
  protected String labelCancel;
  
  private int minX;
  private int minY;
  private Component componentThatNeedFocus;
  
  public DialogContent(final ControlDialog newControlDialog) {
    this.controlDialog = newControlDialog;
    setOpaque(false);
    // 9999 is a starting value larger than any expected coordinate, so the first eligible field
    // always becomes the focus candidate.
    minX=9999;
    minY=9999;
    // Holds the best focus candidate found so far; only the constructor resets it.
    componentThatNeedFocus=null;
  }
  
  public boolean isSingleSelection(){
    return controlDialog.isSingleSelection();
  }

  /**
   * The base content asks for no update delay.
   */
  public int getUpdateDelay() {
    return 0;
  }
  
  public Class<? extends DialogModel> getModelClass() {
    throw new InternalSoftwareException("unimplemented DialogContent.getModelClass method in" + this.getClass().getName());
  }
  
  public void getFromModel() {
    throw new InternalSoftwareException("unimplemented DialogContent.getFromModel method in" + this.getClass().getName());
  }
  
  public boolean performEdit() {
    throw new InternalSoftwareException("unimplemented DialogContent.performEdit method in" + this.getClass().getName());
  }
  
  public void performOptionalEdit() {
  }
  public String getOptionMessage(){
	  return null;
  }
  
  public void performRefresh() {
    throw new InternalSoftwareException("unimplemented DialogContent.performRefresh method in" + this.getClass().getName());
  }
  
  /**
   * The base reports no input errors, so a subclass that can report errors must also override
   * getInputErrorMessage and setFocusOnErrorField.
   */
  public boolean hasInputErrors() {
    return false;
  }
  
  public String getInputErrorMessage() {
    throw new InternalSoftwareException("getInputErrorMessage called while no error encountered");
  }

  public String getOutputErrorMessage(TL1Error error) {
    return null;
  }
  
  public void setFocusOnErrorField() {
    throw new InternalSoftwareException("setFocusOnErrorField called while no error encountered");
  }

  public boolean needWarning() {
    return false;
  }
  
  public String getWarningMessage() {
    throw new InternalSoftwareException("getWarningMessage called while no warning encountered");
  }
  
  /**
   * The model must be non-null, since its product support is read at once. Version support and
   * forbidden characters are set before getFromModel fills the fields.
   */
  public void setModelObject(final DialogModel model) {
    this.model = model;
    MLSupport support = new MLSupportView(model.getProductSupport());
    setVersionSupport(support);
    setForbiddenCharacters(this);
    getFromModel();
  }
  
  /**
   * Blanks the first String title parameter that equals the model's TID, ignoring case, then
   * formats. For example, parameters ["ne1", "Port 3"] with TID "NE1" become ["", "Port 3"].
   */
  public String getTitle() {
    Object[] newTitle = model.getTitleParams();
    for (int i = 0;i < newTitle.length;i++){
    	if(newTitle[i] instanceof String){
    		if(((String)newTitle[i]).equalsIgnoreCase(model.getTID())){
    			newTitle[i]="";
    			break;
    		}
    	}
    }
    return MessageFormat.format(getTitleFormat(), newTitle);
  }
  
  public DialogModel getModelObject() {
    return model;
  }
  
  /**
   * The resource key is the runtime class name plus ".TitleFormat", so each subclass needs its own
   * entry.
   */
  public String getTitleFormat() {
    return GlobalResources.getLocalString(this.getClass().getName() + ".TitleFormat");
  }
  
  public boolean isOKEnabled() {
    return model.isEditable();
  }
  
  public boolean isRefreshEnabled() {
    return false;
  }
  
  public void setOkButtonEnabled(boolean enabled){
	  controlDialog.setOkButtonEnabled(enabled);
  }
  
  /**
   * Besides storing the label, this renames the dialog's OK action, so every button bound to that
   * action shows the new text.
   */
  public void setOKButtonLabel(String labelOK) {
    this.labelOK = labelOK;
    controlDialog.OK_ACTION.putValue(Action.NAME, labelOK);
  }

  public void setRefreshButtonLabel(String labelRefresh) {
    this.labelRefresh = labelRefresh;
    controlDialog.REFRESH_ACTION.putValue(Action.NAME, labelRefresh);
  }

  public void setCancelButtonLabel(String labelCancel) {
    this.labelCancel = labelCancel;
    controlDialog.CANCEL_ACTION.putValue(Action.NAME, labelCancel);
  }
  
  public String getOKButtonLabel() {
    return labelOK;
  }
  
  public String getRefreshButtonLabel() {
    return labelRefresh;
  }

  public String getCancelButtonLabel() {
    return labelCancel;
  }

  public boolean disposeAfterEdit() {
    return true;
  }

  public boolean disposeAfterProcessEdit() {
    return false;
  }
  
  /**
   * Editing is skipped without user input only when the dialog works on a single selection.
   */
  public boolean skipEditWhenNoUserInput() {
    if(isSingleSelection()){
      return true;
    }
    else {
      return false;
    }
  }
  
  public boolean isAttached() {
    return model.isAttached();
  }
  
  public void checkPeerAvailability() {
  }

  public void agentChanged(AgentChangeEvent evt) {}
  
  public void dispose() {
  }
  
  public Action[] getActions() {
    return controlDialog.DEFAULT_ACTIONS;
  }
  
  public void setVersionSupport(MLSupport p_ver) {}

  /**
   * Disabling also clears values: text fields are emptied, check boxes and radio buttons are
   * unselected and combo boxes lose their selection. Enabling restores no values. Only nested
   * JPanels are searched recursively.
   */
  public static void setComponentsEnabled(final JPanel container, final boolean b) {
    for (int i = container.getComponentCount(); i-->0;) {
      Component comp = container.getComponent(i);
      if (comp instanceof JLabel) {
        ((JLabel)comp).setEnabled(b);
      }
      else if (comp instanceof JTextField) {
        if (b == false){
          ((JTextField)comp).setText("");
        }
        ((JTextField)comp).setEnabled(b);
      }
      else if (comp instanceof JCheckBox) {
        if (b == false){
          ((JCheckBox)comp).setSelected(false);
        }
        ((JCheckBox)comp).setEnabled(b);
      }
      else if (comp instanceof JComboBox) {
        if (b == false){
          ((JComboBox)comp).setSelectedItem(null);
        }
        ((JComboBox)comp).setEnabled(b);
      }
      else if (comp instanceof JRadioButton) {
        if (b == false){
          ((JRadioButton)comp).setSelected(false);
        }
        ((JRadioButton)comp).setEnabled(b);
      }
      else if (comp instanceof JPanel) {
        setComponentsEnabled((JPanel)comp, b);
      }
    }
  }

  /**
   * Only TL1StringDocument documents get the forbidden characters ('?', '"' and newline), and only
   * when the model supports FORBIDDEN_CHARS. Text components themselves are not searched further.
   */
  private void setForbiddenCharacters(Container c) {
    for (int i = c.getComponentCount(); i-->0;) {
      Component comp = c.getComponent(i);
      if (comp instanceof JTextComponent) {
        if (((JTextComponent)comp).getDocument() instanceof TL1StringDocument && model.isSupported(SupportItem.FORBIDDEN_CHARS)) {
          ((TL1StringDocument)((JTextComponent)comp).getDocument()).setForbiddenChars(new char[]{'?','"','\n'});
        }
      }
      else if (comp instanceof Container) {
        setForbiddenCharacters((Container)comp);
      }
    }
  }
  
  /**
   * An operation is available only while the model is neither invoking nor restoring.
   */
  public boolean isOperationAvailable() {
    return !model.isInvoking() && !model.isRestoring();
  }
  
  public boolean useProcessWindowWithText() {
    return false;
  }
  
  public boolean useProcessWindowWithCancelButton() {
    return false;
  }
  
  /**
   * Call only when isOperationAvailable is false. Invoking is checked before restoring, so the
   * invoke message wins when both hold.
   */
  public String getDenyReason() {
    if (model.isInvoking()) {
      return GlobalResources.getLocalString("DialogContent.ErrorMSG.InvokeInProgress");
    } else if (model.isRestoring()) {
      return GlobalResources.getLocalString("DialogContent.ErrorMSG.CancelInvokeInProgress");
    } else {
      throw new InternalSoftwareException("getDenyReason() called while operation is available");
    }
  }
  
  /**
   * Only editable, enabled dialog text fields count. A smaller x wins, and a tie on x goes to the
   * smaller y: of fields at (10,40), (10,20) and (30,5), the one at (10,20) is chosen.
   */
  private void getComponentForFocus(Container c) {
    for (int i = c.getComponentCount(); i-->0;) {
      Component comp = c.getComponent(i);
      if (comp instanceof DialogPasswordField || comp instanceof DialogTextArea || comp instanceof DialogTextField) {
        if (((JTextComponent)comp).isEditable() && comp.isEnabled()) {
          if (minX > comp.getX() || (minX == comp.getX() && minY > comp.getY())) {
            minX= comp.getX();
            minY= comp.getY();    
            componentThatNeedFocus = comp;
          }
        }
      } else if (comp instanceof Container) {
        getComponentForFocus((Container)comp);
      }    
    } 
  }
  
  /**
   * minX and minY are not reset, so a later call picks a new field only if it lies further left or
   * higher than the earlier winner.
   */
  public void setDefaultFocus(){
    getComponentForFocus(this);
    if(componentThatNeedFocus!= null){
      componentThatNeedFocus.requestFocus();
    }
  }
  
  /**
   * The call goes to the controller of the network element's top frame; a missing frame or
   * controller raises InternalSoftwareException listing the arguments.
   */
  public void doInvokeDialog(String[] arg, DialogContent src) {
    if(((VersionNetworkElement) model.getMetaLightNE().getMetaLightPair().getNetworkElement()).getTopFrame() != null &&
        ((VersionNetworkElement) model.getMetaLightNE().getMetaLightPair().getNetworkElement()).getTopFrame().getController() != null){
      getNetworkElement().getTopFrame().getController().doInvokeDialog(arg, src);
    } else {
      throw new InternalSoftwareException("failed to instantiate DialogContent of "+ Arrays.toString(arg));
    }
  }
  
  public VersionNetworkElement getNetworkElement(){
    return (VersionNetworkElement) model.getMetaLightNE().getMetaLightPair().getNetworkElement();
  }

}
