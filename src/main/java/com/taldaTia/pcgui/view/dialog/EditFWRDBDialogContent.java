package com.taldaTia.pcgui.view.dialog;

import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CEthAid;
import com.taldaTia.mlenum.HSLAid;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogPlainLabel;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.EditFWRDBDialogModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

/**
 * The EditFWRDBDialogContent
 */
public class EditFWRDBDialogContent extends DialogContent
{

  /**
   * Construct a EditFWRDBDialogContent
   * @param newControlDialog the control dialog for this content.
   */
  public EditFWRDBDialogContent(ControlDialog newControlDialog)
  {
    // jbInit failures are only printed, so the dialog can still open with some parts not built.
    super(newControlDialog);
    try
    {
      jbInit();      
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Perform the specific edit required by this DialogContent:
   * store the selected port in the model and apply it.
   * @return true if the operation was successful.
   */
  public boolean performEdit()
  {
  	EditFWRDBDialogModel model = (EditFWRDBDialogModel)this.model;
  	// The port items are CAid values such as Ethernet AIDs, COLAN and HSL; the cast relies on
  	// every combo item being one of these.
  	model.setPort((CAid)cb_Port.getSelectedItem());
    model.performEdit();
    return true;
  }

  /**
   * Get the class for the model object associated with this dialog content.
   * @return the model class for this model or null if it is not used.
   */
  public Class<? extends DialogModel> getModelClass()
  {
    return EditFWRDBDialogModel.class;
  }
  
  /**
   * Retrieve data from the model for this dialog content.
   */
  public void getFromModel()
  {
 	EditFWRDBDialogModel model = (EditFWRDBDialogModel)this.model;
 	// Replaces the "---" placeholder that jbInit sets.
 	l_MAC.setText(model.getMACAddress().toString());
    cb_Port.setSelectedItem(model.getPort());
  }

  public void setVersionSupport(MLSupport sup)
  {
    // A support value of 1 appears to mark a missing feature, so the second Ethernet port is taken
    // out of the list.
    if ( sup.getEth2Support() == 1)
    {
      cb_Port.removeItem(CEthAid.Eth(2));
    }
  }

  /**
   * Perform internal dialog initialization.
   * @exception Exception thrown if error encountered during LAF creation
   */
  private void jbInit() throws Exception
  {
    // The items must exist before setVersionSupport or getFromModel, because both only remove or
    // select existing entries.
    cb_Port.addItem(CEthAid.Eth(1));
    cb_Port.addItem(CEthAid.Eth(2));
    cb_Port.addItem(CEthAid.COLAN());
    cb_Port.addItem(HSLAid.HSL(1));
    dialogBoldLabel1.setText(GlobalResources.getLocalString("EditFWRDBDialogContent.MACAdderss"));
    this.setLayout(gridBagLayout1);
    dialogBoldLabel2.setText(GlobalResources.getLocalString("EditFWRDBDialogContent.Port"));
    l_MAC.setText("---");
    this.add(dialogBoldLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.add(dialogBoldLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    this.add(l_MAC, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    this.add(cb_Port, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    // The label is empty, and its large right inset only widens the panel to set the dialog's
    // minimum width.
    this.add(jLabel1, new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 380), 0, 0));
  }

/*******************************
  Variables declarations
*******************************/

  GridBagLayout gridBagLayout1 = new GridBagLayout();
  DialogBoldLabel dialogBoldLabel1 = new DialogBoldLabel();
  DialogBoldLabel dialogBoldLabel2 = new DialogBoldLabel();
  DialogPlainLabel l_MAC = new DialogPlainLabel();
  DialogComboBox cb_Port = new DialogComboBox();
  JLabel jLabel1 = new JLabel();
}
