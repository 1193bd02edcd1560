package com.taldaTia.pcgui.view;

import com.actelis.pcgui.UIResources;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.OperationFailedException;
import com.taldaTia.pcgui.comp.DialogButton;
import com.taldaTia.pcgui.comp.DialogSubGroupPanel;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.DualDialogModel;
import com.taldaTia.tl1.TimeoutException;
import com.taldaTia.util.InternalSoftwareException;
import com.taldaTia.version.MLSupport;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.LinkedList;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * User interface dialog content showing a local and a peer inner content side by side.
 */
public class DualDialogContent extends DialogContent {
  /** Whether the peer content is shown */
  private boolean                           peerShown = true;
  /** Base Layout */
  GridBagLayout                             gridBagLayout1 = new GridBagLayout();
  /** Dual inner content parallel layout*/
  JPanel                                    dualPanel = new JPanel();
  /** layout for the dual inner content panel */
  GridLayout                                gridLayout1 = new GridLayout();
  /* The components of the layout */
  DialogSubGroupPanel                       leftPanel = new DialogSubGroupPanel();
  /*The component of the layout*/
  DialogSubGroupPanel                       rightPanel = new DialogSubGroupPanel();
  /* The bottom panel for the buttons */
  JPanel                                    bottomPanel = new JPanel();
  DialogButton                              jButton1 = new DialogButton();
  JLabel                                    dummyLabel = new JLabel();
  GridLayout                                gridLayout2 = new GridLayout();
  JPanel                                    jPanel3 = new JPanel();
  GridBagLayout                             gridBagLayout2 = new GridBagLayout();

  //The left/right inner content
  /** The left inner content */
  MultipleEntitiesDialogContent             localMContent;
  /** The right inner content */
  MultipleEntitiesDialogContent             peerMContent ;
  /** The local inner content */
  private InnerDualDialogContent            localContent;
  /** The peer inner content */
  private InnerDualDialogContent            peerContent;
  /** The local model */
  private DualDialogModel                   localModel;
  private DualDialogModel                   peerModel;
  /** The listener on the peer components */
  private PeerChangeListener                peerListener;

  GridBagLayout gridBagLayout3 = new GridBagLayout();
  GridBagLayout gridBagLayout4 = new GridBagLayout();

 /**
  *  Construct the frame
  */
  public DualDialogContent(ControlDialog newControlDialog,String arg[]) {
    this(newControlDialog);
    // we need to instantiate the inner content:
    try {
      // arg[0] must name an InnerDualDialogContent subclass with a public no-argument constructor;
      // any failure, including a missing arg[0] or a wrong type, becomes an
      // InternalSoftwareException.
      localContent = (InnerDualDialogContent) Class.forName(arg[0]).newInstance();
    }
    catch (Exception exc) {
      throw new InternalSoftwareException("failed to instantiatte InnerDualDialogContent: "+ arg[0]);
    }
    // The listener is created before any setPeerShown call, because showing the peer attaches it
    // to every peer combo box and check box.
    peerListener=new PeerChangeListener();
    // The peer content comes from the local content, so it must be asked for after localContent
    // exists; getPeerContent builds it once and returns the same object on later calls.
    peerContent=localContent.getPeerContent();
    // The no-argument-content constructor has already created both MultipleEntitiesDialogContent
    // wrappers, so here they only receive their inner contents.
    localMContent.setInnerContent(localContent);
    peerMContent.setInnerContent(peerContent);
  } // Dual Ctor end

 /**
  *  Construct the frame
  */
  public DualDialogContent(ControlDialog newControlDialog) {
    super(newControlDialog);
    localMContent=new MultipleEntitiesDialogContent(newControlDialog);
    peerMContent= new MultipleEntitiesDialogContent(newControlDialog);
    try {
      // Layout errors are only printed, so a half-built panel can still be returned.
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  /**
   * Get the model class of the inner dialog
   * @return The model class of the dialog
   */
  public Class<? extends DialogModel> getModelClass() {
    return localContent.getModelClass();
  }

   /**
    * Is multiple selection criteria matches
    * @return True if this panel can handle multiple entities
    */
   public boolean isMultipleSelection() {
     return localMContent.isMultipleSelection();
   }

   //Dual Specific Interface
   /**
    * Set the dialog model object
    * @param model The model object to set
    */
   public void setModelObject(DialogModel model) {
     localModel=(DualDialogModel)model;
     localMContent.setModelObject(localModel);
     // peerModel is only set when the peer is available; later code that reads peerModel depends
     // on this check or on peerShown.
     if(localModel.isPeerAvailable()){
       peerModel=localModel.createPeerModel();
       peerMContent.setModelObject(peerModel);
     }
     // The local model is handed to the base class, so the inherited model field refers to the
     // local side.
     super.setModelObject(model);
   }
     /**
    * Extract Values from the model to the user content
    */
   public void getFromModel(){
     // The peer side is shown and its button enabled only when the peer is editable, not merely
     // available.
     boolean peerAvailable=localModel.isPeerEditable();
     ((TitledBorder) leftPanel.getBorder()).setTitle(MessageFormat.format(localContent.getInnerTitleFormat(),localModel.getInnerTitleParams()));
     if(peerAvailable)
       ((TitledBorder) rightPanel.getBorder()).setTitle(MessageFormat.format(peerContent.getInnerTitleFormat(),peerModel.getInnerTitleParams()));
     setPeerShown(peerAvailable);
     jButton1.setEnabled(peerAvailable);
   } // end method

  /**
   * Edits the local entities and, when the peer is shown, the peer entities.
   * @return true if all went OK
   */
  public boolean performEdit() {
    // excList stays null while every edit succeeds; a non-null list at the end means at least one
    // side failed.
    LinkedList  excList=null;
    boolean continueEdit = true;
    try{
      localMContent.performEdit();
    }
    catch(OperationFailedException exc){
      excList = exc.getOriginalExceptionList();
      // a timeout on the local side skips the peer edit
      if (excList.getLast() instanceof TimeoutException) {
        continueEdit = false;
      }
    }
   if ((continueEdit) && (peerShown)) {
      try{
        peerMContent.performEdit();
      }
      catch(OperationFailedException exc){
        if(excList==null)
         excList = exc.getOriginalExceptionList();
        else
          excList.addAll(exc.getOriginalExceptionList());
      }
    }
    if(excList!=null){
      // A single exception carrying the failures from both sides is thrown, so callers never get
      // false back; they get true or this exception.
      throw new OperationFailedException(excList,"Failed editing entities");
    }
    return true;
  } // end of PerformEdit method

  /**
   * returns true if the operation is permitted.
   * @return true if the operation is permitted.
   */
  public boolean isOperationAvailable() {
    // A hidden peer does not block the operation; only the local side must allow it.
    return  localMContent.isOperationAvailable() &&
           ( (!peerShown) || peerMContent.isOperationAvailable());
  } // end of isOperationAvailable

  /**
   * returns the reason why the operation is denied.
   * @return The reason why the operation is denied.
   */
  public String getDenyReason() {
    // The peer reason is returned whenever the local side allows the operation, even if the peer
    // is hidden.
    return (!localMContent.isOperationAvailable())?
        localMContent.getDenyReason():
        peerMContent.getDenyReason();
  } // end of getDenyReason

  /**
   * Returns true if one or both of the inner panels ask for a warning to review
   * on the operation, or if comparing the local and peer contents gives warnings
   * @return true if a user warning is needed
   */
  public boolean needWarning() {
    // The compatibility warning is checked even when the peer is hidden, unlike hasInputErrors,
    // which checks comparing errors only when the peer is shown.
    return  localMContent.needWarning() ||
            (peerShown && peerMContent.needWarning())||
            (localContent.needsCompatibilityCheck() && localContent.hasComparingWarnings());
  } // end of needWarning

  /**
   * Gets true in case any of the inner contents finds and error in the user input.
   * @return true in case any of the inner contents finds and error in the user input.
   */
  public boolean hasInputErrors() {
    return  localMContent.hasInputErrors() || (peerShown && (peerMContent.hasInputErrors()||
            (localContent.needsCompatibilityCheck() && localContent.hasComparingErrors())));
  } // end of hasInputErrors

  /**
   * Sets the focus on the field in which errors are detected.
   */
  public void setFocusOnErrorField() {
    // The order here matches getInputErrorMessage: local errors first, then peer errors, then
    // comparing errors, so focus goes to the field that the message describes.
    if  (localMContent.hasInputErrors()) {
      localMContent.setFocusOnErrorField();
    }
    else if (peerShown && peerMContent.hasInputErrors()) {
      peerMContent.setFocusOnErrorField();
    }
    else if (peerShown && localContent.hasComparingErrors() ) {
      localContent.setFocusOnIncompatibleField();
    }
    else
      super.setFocusOnErrorField();
  } // end of setFocusOnErrorField

  /**
   * Gets the warning message which is appropriate for the user input or the system state.
   * Overridden to support the comparing check between local and peer.
   * @return The warning message which is appropriate for the user input or the system state.
   */
  public String getWarningMessage() {
    if(localMContent.needWarning())
      return localMContent.getWarningMessage();
    if(peerShown && peerMContent.needWarning()){
      return peerMContent.getWarningMessage();
    }
    // This uses the inherited model, which setModelObject sets to the local model.
    if (model.isPeerAvailable() &&
        localContent.hasComparingWarnings())
      return localContent.getComparingWarningMessage();
    else
      return super.getWarningMessage();
  } // end of getWarningMessage

  /**
   * Gets the user input error message which is appropriate for the state of the system.
   * Overridden to support the comparing check between local and peer.
   * @return The error message which is appropriate for the state of the system
   */
  public String getInputErrorMessage() {
    if  (localMContent.hasInputErrors())
    {
      return localMContent.getInputErrorMessage();
    }
    else {
      if (peerShown && peerMContent.hasInputErrors()) {
        return peerMContent.getInputErrorMessage();
      }
      else {
        if (peerShown && localContent.hasComparingErrors()) {
          return localContent.getComparingErrorMessage();
        }
        else
          return super.getInputErrorMessage();
      }
    }
  } // end of getInputErrorMessage

 /**
  * Is the peer content visible.
  * @return the peerShown
  */
 public boolean isPeerShown() {
   return peerShown;
 }
   public DialogContent getLocalContent() {
    return localContent;
  }

  /**
   * Gets the peer content of the component
   * @return The peer inner content
   */
  public DialogContent getPeerContent(){
    return peerContent;
  }

  /**
  * In case peer is not available any more or not yet
  * available do everything what needed in order to hide it.
  */
  public void checkPeerAvailability()
  {
    // This only hides the peer; the peer is never shown again here even when it becomes available.
    if(peerShown && !model.isPeerAvailable())
    {
      setPeerShown(false);
      jButton1.setEnabled(false);
    }
  }

  /**
   * Constructs the panel part of dualdialogcontent, creates the GUI components consisting of the panel
   * @exception Exception something has happened
   */
  private void  jbInit() throws Exception {
    setLayout(gridBagLayout1);
    dualPanel.setLayout(gridLayout1);
    jButton1.setPreferredSize(new Dimension(168, 19));
    jButton1.setHorizontalTextPosition(SwingConstants.LEFT);
    jButton1.setText(GlobalResources.getLocalString("DualDialogContent.HidePeerButton"));
    jButton1.setIcon(UIResources.ICON_SHOW_PEER_BUTTON_DIALOG);
    jButton1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    bottomPanel.setLayout(gridLayout2);
    jPanel3.setLayout(gridBagLayout2);
    leftPanel.setLayout(gridBagLayout3);
    rightPanel.setLayout(gridBagLayout4);
    //Clear current background on bottom
    dualPanel.setOpaque(false);
    bottomPanel.setOpaque(false);
    jPanel3.setOpaque(false);
    // The dual panel takes all extra space; the bottom row only grows sideways.
    add(dualPanel,   new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    //Presentation
    dualPanel.add(leftPanel, null);
    leftPanel.add(localMContent, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(-2, 3, 3, 0), 0, 0));
    dualPanel.add(rightPanel, null);
    rightPanel.add(peerMContent, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(-2, 3, 0, 0), 0, 0));
    add(bottomPanel,   new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
           ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 8), 0, 0));
    bottomPanel.add(jPanel3, null);
    jPanel3.add(jButton1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));
    // The dummy label fills the second GridLayout cell next to the button panel and is removed or
    // added together with the right panel.
    bottomPanel.add(dummyLabel, null);
  } // end jbInit

  /**
   * Listener for the Hide Peer button.
   * @param e The action event
   */
  void jButton1_actionPerformed(ActionEvent e) {
    setPeerShown(!peerShown);
  } // end Button1 Listener

  /**
   * Gets the frame title format of the local content
   * @return The frame title format
   */
  public String getTitleFormat() {
    return localMContent.getTitleFormat();
  }

  /**
   * Calculate Layout according to the setting of hide peer.
   * @param newPeerShown the peerShown to set
   */
  private void setPeerShown(boolean newPeerShown) {
    peerShown = newPeerShown;
    if(!peerShown){
      // Removing the right panel lets the one-row GridLayout give the whole width to the local
      // side.
      dualPanel.remove(rightPanel);
      bottomPanel.remove(dummyLabel);
      // While the peer is hidden, listeners are detached so changes to the hidden peer fields do
      // not disable the button.
      removeListenerFromPeer(peerMContent);
    }
    else {
      dualPanel.add(rightPanel);
      bottomPanel.add(dummyLabel);
      addListenerToPeer(peerMContent);
    }
    this.jButton1.setText((!peerShown)?
                          GlobalResources.getLocalString("DualDialogContent.ShowPeerButton"):
                          GlobalResources.getLocalString("DualDialogContent.HidePeerButton"));
    this.jButton1.setIcon((!peerShown)?UIResources.ICON_SHOW_PEER_BUTTON_DIALOG:
                                     UIResources.ICON_HIDE_PEER_BUTTON_DIALOG);
    // The enclosing dialog is repacked so it resizes to one or two columns; before the panel is
    // placed in a dialog there is nothing to pack.
    JDialog container=(JDialog)SwingUtilities.getAncestorOfClass(JDialog.class,this);
    if(container!=null){
      container.pack();
    }
  } // end of Peer Shown Toggler

  /**
   * Disables the hide peer button as feedback that the peer might have changed;
   * the given state is ignored
   * @param stateValue The requested state
   */
  public void setHidePeerEnabled(boolean stateValue) {
    // Any peer change disables the button for good in this code; only getFromModel enables it
    // again.
    jButton1.setEnabled(false);
  }

  /** adds the peer listener to all combo and checkboxes
   *  in peer
   * @param c The container to add listeners to
   */
  private void addListenerToPeer(Container c) {
    Component comp;
    // The search goes down through nested containers but stops at each combo box or check box,
    // without looking inside them.
    for(int i=0;i<c.getComponentCount();i++) {
      comp=c.getComponent(i);
      if (comp instanceof JComboBox)
        ( (JComboBox) comp).addItemListener(peerListener);
      else {
        if (comp instanceof JCheckBox)
          ( (JCheckBox) comp).addItemListener(peerListener);
        else {
         if (comp instanceof Container)
           addListenerToPeer((Container)comp);
        }
      }
    }
  } // end of addListenerToPeer

  /** removes the peer listener from all combo and checkboxes
   *  in peer
   * @param c The container to remove listeners from
   */
  private void removeListenerFromPeer(Container c) {
    Component comp;
    for(int i=0;i<c.getComponentCount();i++) {
      comp=c.getComponent(i);
      if (comp instanceof JComboBox)
        ( (JComboBox)comp).removeItemListener(peerListener);
      else
        if (comp instanceof JCheckBox)
          ( (JCheckBox)comp).removeItemListener(peerListener);
        else {
         if (comp instanceof Container)
           removeListenerFromPeer((Container)comp);
        }
    }
  } // end of removeListenerFromPeer

  /**
   * Is the component attached
   * @return attached flag of the inner content
   */
  public boolean isAttached() {
    return localContent.isAttached();
  } // end of isAttached

  /**
   * Inner class for disabling HideButton when local peer got changed
   */
  private final class PeerChangeListener implements ItemListener
  {
      /**
       * Item state changed from one state to the other
       * @param e The item event
       */
      public void itemStateChanged(ItemEvent e) {
        setHidePeerEnabled(false);
      }
  }

  public void setVersionSupport(MLSupport ver) {
      // The peer toggle button is always hidden here, whatever version is passed in.
      jButton1.setSupport(1);
      jButton1.setVisible(false);
  } // end of setVersionSupport

} // end of class DualDialogContent
