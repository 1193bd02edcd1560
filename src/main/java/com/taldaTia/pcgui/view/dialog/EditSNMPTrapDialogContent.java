/*
 * Dialog panel for editing one SNMP trap: getFromModel fills the fields from an
 * EditSNMPTrapDialogModel, and performEdit copies them back and asks the model to apply the edit.
 * Port validation is split across hasInputErrors, setFocusOnErrorField and getInputErrorMessage.
 * Each of the three runs the same checks in the same order (empty, not an integer, outside 1 to
 * 65535), so the reported message and the focused field match the failing case. setVersionSupport
 * decides whether the port row is shown at all.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.mlenum.BoolYN;
import com.taldaTia.mlenum.SNMPVer;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogPlainLabel;
import com.taldaTia.pcgui.comp.DialogTextField;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.EditSNMPTrapDialogModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.util.text.TL1StringDocument;
import com.taldaTia.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class EditSNMPTrapDialogContent extends DialogContent
{
  /**
   * Construct a EditSNMPTrapDialogContent.
   * @param newControlDialog the control dialog for this content.
   */
  public EditSNMPTrapDialogContent(ControlDialog newControlDialog)
  {  
      super(newControlDialog);
      try
      {
          jbInit();
      }
      catch(Exception e)
      {
          e.printStackTrace();
      }
      ((TL1StringDocument)tf_community.getDocument()).setMaxLength(32);
  }
  
  /**
   * Store the entered trap settings in the model and edit the trap.
   * @return true if the operation was successful.
   */
  public boolean performEdit()
  {
    EditSNMPTrapDialogModel model = (EditSNMPTrapDialogModel)this.model;
    model.setCommunity(tf_community.getText());
    model.setEnabled(ch_enable.isSelected() ? BoolYN.YES : BoolYN.NO);
    model.setSNMPVersion((SNMPVer)cb_snmpver.getSelectedItem());
    // Parses the port text and expects hasInputErrors to have rejected bad input already, because
    // empty or non-numeric text would throw NumberFormatException here.
    model.setPort(new Integer(tf_port.getText()));
    // The local trap is edited first, and the peer is edited only when the apply-to-peer box is
    // ticked.
    model.editTrap();
    if(ch_applypeer.isSelected())
      model.editTrapPeer();

    return true;
  }

  /**
   * Get the class for the model object associated with this dialog content.
   * @return the model class for this model or null if it is not used.
   */
  public Class<? extends DialogModel> getModelClass()
  {
    return EditSNMPTrapDialogModel.class;
  }
 
   /**
   * Retrieve data from the model for this dialog content.
   */
  public void getFromModel()
  {
    EditSNMPTrapDialogModel model = (EditSNMPTrapDialogModel)this.model;
    v_dest.setText(model.getDestination());
    cb_snmpver.setSelectedItem(model.getSNMPVersion());
    // Any state other than BoolYN.YES leaves the box unchecked.
    ch_enable.setSelected(model.getState() ==  BoolYN.YES);
    tf_community.setText(model.getCommunity());
    // The apply-to-peer box stays in the layout but is disabled when the model reports that the
    // peer cannot be edited.
    ch_applypeer.setEnabled(model.isPeerEditable());
    // Calls toString on the model's port, so a null port would throw here.
    tf_port.setText(model.getPort().toString());
  }
  
  public boolean hasInputErrors() 
  {
    // Empty text is rejected before parsing, so it can get its own message in
    // getInputErrorMessage.
    if(tf_port.getText().length() == 0)
      return true;
    int port;
    try
    {
        // For example, "abc" fails here, while "70000" parses and is rejected by the range check
        // below.
        port = Integer.parseInt(tf_port.getText());
    }
    catch(NumberFormatException e)
    {
        return true;
    }
    port = Integer.parseInt(tf_port.getText());
    // The accepted range is inclusive: "0" and "65536" are errors, and "1" and "65535" pass.
    if (port < 1 || port > 65535)   
	return true;  
    return false;
  }

  /**
   * Set the focus on the appropriate field in case of input errors.
   */
  public void setFocusOnErrorField() 
  {
    // Repeats the checks of hasInputErrors so focus goes to the port field in exactly the failing
    // cases; when the port is valid, focus is left unchanged.
    if(tf_port.getText().length() == 0)
    {
      tf_port.requestFocus();
      return;
    }
    
    int port;
    try
    {
        port = Integer.parseInt(tf_port.getText());
    }
    catch(NumberFormatException e)
    {
        tf_port.requestFocus();
    	return;
    }  
    port = Integer.parseInt(tf_port.getText());
    if (port < 1 || port > 65535)
    {
	tf_port.requestFocus();
    }
    
  }
  
   /**
   * Get the message to display for input errors.
   * @return the error message or null if no message to display
   * @see #setFocusOnErrorField
   */
  public String getInputErrorMessage() 
  {
    if(tf_port.getText().length() == 0)
    {
      // An empty port gets its own message, while non-numeric and out-of-range text share the
      // InvalidPort message below.
      return GlobalResources.getLocalString("AddSNMPTrapDialogContent.ErrorMsg.PortEmpty");
    }

    int port;
    try
    {
        port = Integer.parseInt(tf_port.getText());
    }
    catch(NumberFormatException e)
    {
        return GlobalResources.getLocalString("AddSNMPTrapDialogContent.ErrorMsg.InvalidPort");
    }  
    if (port < 1 || port > 65535)
    {
	return GlobalResources.getLocalString("AddSNMPTrapDialogContent.ErrorMsg.InvalidPort");
    }
    // A null result means there is no message, which is the valid-port case.
    return null;
  }
  
  
  /**
   * Perform internal dialog initialization.
   * @exception Exception thrown if error encountered during LAF creation
   */
  private void jbInit() throws Exception
  {
    l_dest.setText(GlobalResources.getLocalString("EditSNMPTrapDialogContent.Destination"));
    l_community.setText(GlobalResources.getLocalString("EditSNMPTrapDialogContent.CommunityString"));
    l_port.setText(GlobalResources.getLocalString("EditSNMPTrapDialogContent.Port"));
    l_snmpver.setText(GlobalResources.getLocalString("EditSNMPTrapDialogContent.SNMPVersion"));
    ch_enable.setText(GlobalResources.getLocalString("EditSNMPTrapDialogContent.Enabled"));
    ch_applypeer.setText(GlobalResources.getLocalString("EditSNMPTrapDialogContent.ApplyPeer"));
    this.setLayout(gridBagLayout1);
    // Setting the minimum, maximum and preferred size to the same 352 by 21 keeps the community
    // field from growing or shrinking with the grid.
    tf_community.setMaximumSize(new Dimension(352, 21));
    tf_community.setMinimumSize(new Dimension(352, 21));
    tf_community.setPreferredSize(new Dimension(352, 21));
    tf_community.setColumns(32);
    tf_port.setColumns(5);
    // Placeholder text until getFromModel fills in the real values.
    tf_port.setText("---");
    v_dest.setText("---");
    // Labels sit in column 0 and values in column 1 with weightx 1.0, so column 1 takes the spare
    // width; the two check boxes on rows 4 and 5 span both columns.
    this.add(l_dest, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.add(v_dest, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    this.add(l_community, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    this.add(tf_community, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    this.add(l_snmpver, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    this.add(cb_snmpver, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    this.add(l_port, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    this.add(tf_port, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,  GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    this.add(ch_enable, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,  GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    this.add(ch_applypeer, new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,  GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
  }
  
  /**
   * Set the version support for this dialog.
   * @param ver the version features supported.
   */
   public void setVersionSupport(MLSupport ver)
   { 
     // The apply-peer box always gets support level 1 whatever ver holds; the port label and field
     // are hidden when getSNMPPortSupport returns 1 and shown otherwise.
     ch_applypeer.setSupport(1);
     l_port.setSupport(ver.getSNMPPortSupport());
     tf_port.setSupport(ver.getSNMPPortSupport());
     l_port.setVisible(ver.getSNMPPortSupport() != 1);
     tf_port.setVisible(ver.getSNMPPortSupport() != 1);
   }

/*******************************
  Variables declarations
*******************************/

    GridBagLayout gridBagLayout1 = new GridBagLayout();
    DialogBoldLabel l_dest = new DialogBoldLabel();
    DialogPlainLabel v_dest = new DialogPlainLabel();
    DialogBoldLabel l_community = new DialogBoldLabel();
    DialogTextField tf_community = new DialogTextField();
    DialogBoldLabel l_snmpver = new DialogBoldLabel();
    /**
     * The combo is built from SNMPVer.class, and getFromModel and performEdit treat its items as
     * SNMPVer values.
     */
    DialogComboBox cb_snmpver = new DialogComboBox(SNMPVer.class);

    MultiValueCheckBox ch_enable = new MultiValueCheckBox();
    MultiValueCheckBox ch_applypeer = new MultiValueCheckBox();

    DialogBoldLabel l_port = new DialogBoldLabel();
    DialogTextField tf_port = new DialogTextField();  
}
