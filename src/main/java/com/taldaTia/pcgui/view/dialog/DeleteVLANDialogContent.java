/*
 * Deletes one VLAN, a range of VLANs, or all VLANs, optionally also on the peer node. The single
 * VID comes from the model and is shown read-only, while a range is typed into start and end
 * fields. Radio buttons choose the mode, and listeners switch modes and enable or clear the end
 * field as focus moves. hasInputErrors, getInputErrorMessage and setFocusOnErrorField repeat the
 * same checks in the same order, so a change to one must be made in all three. performEdit writes
 * the peer flag, the delete-all flag and the range to the model before running it.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogPlainLabel;
import com.taldaTia.pcgui.comp.DialogTextField;
import com.taldaTia.pcgui.comp.EnumerationButtonGroup;
import com.taldaTia.pcgui.comp.EnumerationRadioButton;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.DeleteVLANDialogModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.util.text.IntegerDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

public class DeleteVLANDialogContent extends DialogContent {
  MultiValueCheckBox jCheckBox1 = new MultiValueCheckBox();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  DialogPlainLabel tf_vid = new DialogPlainLabel();
  DialogBoldLabel l_startVid = new DialogBoldLabel();
  DialogTextField tf_startVid = new DialogTextField();
  DialogBoldLabel l_endVid = new DialogBoldLabel();
  DialogTextField tf_endVid = new DialogTextField();
  EnumerationRadioButton ch_singleVid = new EnumerationRadioButton();
  EnumerationRadioButton ch_rangeVid = new EnumerationRadioButton();
  EnumerationButtonGroup ch_vidGroup = new EnumerationButtonGroup();
  DialogPlainLabel note = new DialogPlainLabel();
  /**
   * Set only from the constructor argument and pushed into the model both in setModelObject and in
   * performEdit.
   */
  private boolean deleteAll =false;
  
  public DeleteVLANDialogContent(ControlDialog newControlDialog) {
    this(newControlDialog,null);
  }

  public DeleteVLANDialogContent(ControlDialog newControlDialog,String[] arg) {
    super(newControlDialog);
    // A null or empty argument array, or a first value other than DELETEALL in any case, leaves
    // delete-all off.
    if(arg!=null && arg.length>0 && arg[0].equalsIgnoreCase("DELETEALL"))
      deleteAll=true;
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    tf_startVid.setDocument(new IntegerDocument(4));
    tf_endVid.setDocument(new IntegerDocument(4));
  }
  

  ItemListener singleListener = new ItemListener() {
    public void itemStateChanged(ItemEvent e) {
      if (e.getStateChange()==1){
      }
    }
  };

  /**
   * Selecting range enables the end field; leaving range disables it and empties both typed
   * fields, so old range values aren't kept when switching back to single.
   */
  ItemListener rangeListener = new ItemListener() {
    public void itemStateChanged(ItemEvent e) {
      if (e.getStateChange() == 1) {
        tf_endVid.setEnabled(true);
      }
      else {
        tf_endVid.setEnabled(false);
        // reset all boxes from previous entries
        tf_startVid.setText(""); 
        tf_endVid.setText("");
      }
    }
  };

  /**
   * Attached to the read-only single-VID label; gaining focus there switches the mode back to
   * single.
   */
  FocusListener singleTextListener = new FocusListener() {
    public void focusGained(FocusEvent focusEvent) {
      ch_singleVid.setSelected(true);
    }

    public void focusLost(FocusEvent focusEvent) {
    }
  };

  /**
   * Focusing the start field switches to range mode and enables the end field, so typing a start
   * value implies a range.
   */
  FocusListener rangeTextListener = new FocusListener() {
    public void focusGained(FocusEvent focusEvent) {
      ch_rangeVid.setSelected(true);
      tf_endVid.setEnabled(true);
    }

    public void focusLost(FocusEvent focusEvent) {
    }
  } ;
  private void jbInit() throws Exception {
    DeleteVLANDialogModel model = (DeleteVLANDialogModel)this.model;


    // The selection is made before the listeners are attached further down, so no listener fires
    // for this initial state.
    ch_singleVid.setSelected(true);
    jCheckBox1.setText(GlobalResources.getLocalString("DeleteVLANDialogContent.DeleteFromPeer")   );
    ch_singleVid.setText(GlobalResources.getLocalString("AddVLANDialogContent.VID")   );
    ch_rangeVid.setText(GlobalResources.getLocalString("AddVLANDialogContent.StartVID")   );
    l_endVid.setText(GlobalResources.getLocalString("AddVLANDialogContent.EndVID")   );
    ch_singleVid.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
    ch_rangeVid.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
    ch_singleVid.setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));
    ch_rangeVid.setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));

    ch_singleVid.addItemListener(singleListener);
    ch_rangeVid.addItemListener(rangeListener);
    tf_startVid.addFocusListener(rangeTextListener);
    tf_vid.addFocusListener(singleTextListener);
    tf_startVid.setColumns(7);
    tf_endVid.setColumns(7);
    ch_vidGroup.add(ch_singleVid);
    ch_vidGroup.add(ch_rangeVid);

    // Row 0 holds the single radio and VID label. Row 1 holds the range radio, the start field,
    // the end label in column 3, the end field in column 4, and the note from column 5 spanning
    // four columns. Columns 1 and 5 carry weight 1.0 and share any extra width.
    this.setLayout(gridBagLayout1);
    this.add(ch_singleVid,   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
    this.add(tf_vid,   new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                                                 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));

    this.add(ch_rangeVid,   new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                                 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    this.add(tf_startVid,   new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                                                 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    this.add(l_endVid,   new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
                                                 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    this.add(tf_endVid,   new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0
                                                 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

    this.add(note,       new GridBagConstraints(5, 1,4, 1, 1.0, 0.0
                                               ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 20, 5, 0), 0, 0));

  }

  
  public boolean skipEditWhenNoUserInput() {
    return false;
  }

  public boolean performEdit() {
    DeleteVLANDialogModel model = (DeleteVLANDialogModel)this.model;
    model.setDeleteFromPeer(jCheckBox1.isSelected());
    model.setDeleteAll(deleteAll);
    // Single mode sets no VID here, so the model deletes the VID it already holds, the one shown
    // in tf_vid.
    if( ch_singleVid.isSelected()){
      model.setIsRange(false);
      model.performEdit();
    }
    else {
      // Integer.valueOf throws NumberFormatException on empty or non-numeric text, so both range
      // fields must hold valid numbers by this point.
      Integer startVid = Integer.valueOf(tf_startVid.getText());
      Integer endVid = Integer.valueOf(tf_endVid.getText());
      model.setIsRange(true);
      model.setVID(startVid);
      model.setEndVID(endVid);
      // The finally block returns the model to single mode even if the edit throws, so a later
      // edit starts from single.
      try {
        model.performEdit();
      }
      finally {
        model.setIsRange(false);
      }
    }
    // Both branches return true without looking at the model's result.
    return true;
  }

  public Class<? extends DialogModel> getModelClass() {
    return DeleteVLANDialogModel.class;
  }


  public void getFromModel() {
    DeleteVLANDialogModel model = (DeleteVLANDialogModel)this.model;
    jCheckBox1.setText(MessageFormat.format(GlobalResources.getLocalString(
        "DeleteVLANDialogContent.DeleteFromPeer"), model.getPeerNodeConfig(),
        model.getPeerTID()));
    tf_vid.setText(model.getVid().toString());
    // The note shows the same maximum range count that the validation methods enforce.
    note.setText(MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.RangeLimitNote"), new Integer(model.getMaxRange())));
  }

  
    public boolean needWarning(){
        return true;
    }

    
    public String getWarningMessage(){
      DeleteVLANDialogModel model = (DeleteVLANDialogModel)this.model;
      Integer endVid = null;
      Integer startVid;
      // The fields are parsed before the delete-all check, so their text must parse even when
      // delete-all is on.
      if( ch_rangeVid.isSelected() ){
        endVid = Integer.valueOf(tf_endVid.getText());
        startVid = Integer.valueOf(tf_startVid.getText());
      }
      else {
        startVid = Integer.valueOf(tf_vid.getText());
      }
      if(deleteAll)
        return GlobalResources.getLocalString("DeleteAllVLANDialogContent.WarnMsg");
      // The range message is used only when the end exceeds the start: 20 to 25 names both ends,
      // while 20 to 20 falls through to the single-VID message for 20.
      if( endVid!=null && endVid.intValue()-startVid.intValue() > 0)
        return MessageFormat.format(GlobalResources.getLocalString("DeleteVLANRangeDialogContent.WarnMsg"),startVid,endVid);

      return MessageFormat.format(GlobalResources.getLocalString("DeleteVLANDialogContent.WarnMsg"),startVid);

    }

  public boolean hasInputErrors() {
    DeleteVLANDialogModel model = (DeleteVLANDialogModel)this.model;
    boolean isRangeSelected =  ch_rangeVid.isSelected();
    String vidStart_str;
    if( isRangeSelected ){
      vidStart_str =  tf_startVid.getText();
    }
    else {
      vidStart_str =  tf_vid.getText();
    }
    String vidEnd_str =  tf_endVid.getText();
    int endVid, startVid = 0;

    // The assignment inside the condition parses the start only after the length check passes;
    // valid VIDs run from 1 to 4094.
    if (vidStart_str.length() == 0 || (startVid = Integer.parseInt(vidStart_str)) <1 || startVid >4094 ) {
      return true;
    }
    if( isRangeSelected ) {
      // For a range, the end must be 1 to 4094, not below the start, and cover at most getMaxRange
      // VIDs counting both ends. With a maximum of 10, 100 to 109 is 10 VIDs and passes, while 100
      // to 110 is 11 and fails.
      if (vidEnd_str.length() == 0 || (endVid =Integer.parseInt(vidEnd_str)) <1  ||
          endVid >4094 || endVid<startVid ||  (endVid-startVid+1) >model.getMaxRange() )
        return true;
    }
    return false;
  }

  public String getInputErrorMessage() {
    DeleteVLANDialogModel model = (DeleteVLANDialogModel)this.model;
    boolean isRangeSelected =  ch_rangeVid.isSelected();
    String vidStart_str;
    if( isRangeSelected ){
      vidStart_str =  tf_startVid.getText();
    }
    else {
      vidStart_str =  tf_vid.getText();
    }
    String vidEnd_str =  tf_endVid.getText();
    int startVid;
    // The checks run in the same order as in hasInputErrors, so the first failing check picks the
    // message: missing start, bad start, missing end, bad end or order, then too many VLANs.
    if (vidStart_str.length() == 0 ) {
      return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MissingVID");
    }
    else if (( startVid = Integer.parseInt(vidStart_str)) <1 || startVid >4094  ) {
      return MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidVID"),new Integer(4094));
    }

    if( isRangeSelected ) {
      int endVid;
      if (vidEnd_str.length() == 0  ) {
        return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MissingRangeVID");
      }
      if( (endVid =Integer.parseInt(vidEnd_str)) <1  ||
          endVid >4094 || startVid>endVid )
        return MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidRangeVID"),new Integer(startVid),new Integer(4094));
      if(  (endVid-startVid+1) >model.getMaxRange()){
        return MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMSG.TooManyVLANs"),new Integer(model.getMaxRange()));
      }
    }
    // Reached only when every check here passes; the parent class supplies the message.
    return super.getInputErrorMessage();
  }

  public void setFocusOnErrorField() {
    DeleteVLANDialogModel model = (DeleteVLANDialogModel)this.model;
    boolean isRangeSelected =  ch_rangeVid.isSelected();
    String vidStart_str;
    if( isRangeSelected ){
      vidStart_str =  tf_startVid.getText();
    }
    else {
      vidStart_str =  tf_vid.getText();
    }
    String vidEnd_str =  tf_endVid.getText();
    int vidEnd,  vidStart = 0;

    // A start-value error focuses the start field of the current mode: the range start field, or
    // the single-VID label in single mode.
    if (vidStart_str.length() == 0 || (vidStart = Integer.parseInt(vidStart_str)) <1 || vidStart >4094) {
      if( isRangeSelected){
        tf_startVid.requestFocus(); 
      }
      else {
        tf_vid.requestFocus();
      }
      return;
    }

    if( isRangeSelected ) {
      // Any end-side failure, including a range that is too large, focuses the end field rather
      // than the start field.
      if (vidEnd_str.length() == 0 || (vidEnd =Integer.parseInt(vidEnd_str)) <1  ||
          vidEnd >4094 || vidStart>vidEnd || ( vidEnd-vidStart+1) >model.getMaxRange()){
        tf_endVid.requestFocus();
        return;
      }
    }
    super.setFocusOnErrorField();
  }

  public void setModelObject(DialogModel model){
    super.setModelObject(model);
    ((DeleteVLANDialogModel)model).setDeleteAll(deleteAll);
  }

  
  /**
   * The empty body means this content requests no focus by default.
   */
  public void setDefaultFocus() {
  }
  
  
}
