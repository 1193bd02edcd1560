/*
 * Extends the parent network configuration content with an on/off combo for access from the peer
 * and a note about IP changes, and commits the address fields to a NetworkConfigDialogModel.
 * getActions replaces the dialog buttons with Delete LAN configuration, OK and Cancel; the first
 * two set the model's delete-IP flag and skipEditWhenNoUserInput before running the dialog's OK
 * action. performEdit writes IP address, subnet mask, gateway and peer access to the model and
 * runs the model's edit. It then either removes the node through the network element or passes a
 * changed IP to its connection manager.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.mlenum.BoolYN;
import com.actelis.util.GWAddress;
import com.actelis.util.IPAddress;
import com.actelis.util.SubnetMask;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogNoteLabel;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.AbstractNetworkConfigDialogModel;
import com.taldaTia.pcgui.model.dialog.NetworkConfigDialogModel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * <p>Title: NetworkConfigDialogContent</p>
 *
 * <p>Description: This class represents the content of the ML PC network configuration dialog</p>
 */
public class NetworkConfigDialogContent extends ParentNetworkConfigDialogContent {

  /**
   * Read through skipEditWhenNoUserInput(): the delete action sets it to false so the edit runs
   * even when no field was changed, and the OK action sets it back to true.
   */
  private boolean skipEditWhenNoUserInput = true;

  DialogComboBox cb_accessFromPeer = new DialogComboBox(BoolYN.class);
  DialogBoldLabel l_accessFromPeer = new DialogBoldLabel();

  /**
   * Note about IP changes; getFromModel shows it only while the model is attached.
   */
  private DialogNoteLabel note = new DialogNoteLabel(3,1);

  /**
   * Renders YES as the localized ON text and any other value, null included, as the OFF text.
   */
  ListCellRenderer onoff_renderer = new DefaultListCellRenderer() {
        public Component getListCellRendererComponent(JList list, Object value,
                int index,
                boolean isSelected,
                boolean cellHasFocus) {
            JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            label.setText(value == BoolYN.YES ? GlobalResources.getLocalString("NetworkConfigDialogContent.AccessFromPeerON") :
                          GlobalResources.getLocalString("NetworkConfigDialogContent.AccessFromPeerOFF"));
      return label;
    }
  };

  /**
   * Constructor
   * @param newControlDialog ControlDialog - associated control dialog
   */
  public NetworkConfigDialogContent(ControlDialog newControlDialog) {
    super(newControlDialog);
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    // The renderer is installed after jbInit, so the combo shows ON/OFF texts instead of the raw
    // values.
    cb_accessFromPeer.setRenderer(onoff_renderer);
  }

  /**
   * Tries to commit the changes to the data model
   * @return boolean - <b>true</b> if data commited successfully, <b>false</b> otherwice
   */
  public boolean performEdit() {
      NetworkConfigDialogModel model = (NetworkConfigDialogModel)super.model;

    // Computed before the model is updated, while getIPAddr still returns the old address; it is
    // true only for an attached TCP connection whose typed IP differs from the current one.
    boolean ipchanged = model.isAttached() && model.isTCPConnection() &&
      !IPAddress.valueOf(dialogTextFieldIpAddress.getText().trim()).equals(model.getIPAddr());

    IPAddress newIP = !model.isDeleteIP() ? new IPAddress(dialogTextFieldIpAddress.getText().trim()) : new IPAddress("0.0.0.0");

    GWAddress gWAddress = !model.isDeleteIP() ? new GWAddress(dialogTextFieldGwAddress.getText().trim()) : new GWAddress("0.0.0.0");
    SubnetMask subnetMask = new SubnetMask(dialogTextFieldSubnetMask.getText().trim());
    // Saved before setIPAddr overwrites it, for the node-removal check after the edit.
    IPAddress oldIpAddress = model.getIPAddr();

    model.setIPAddr(newIP);
    model.setSubnetMask(subnetMask);
    model.setGatewayAddr(gWAddress);

    model.setAccessFromPeer((BoolYN)cb_accessFromPeer.getSelectedItem());

    // The model's edit result is not checked; this method always returns true.
    model.performEdit();

    if(oldIpAddress.equals(new IPAddress("0.0.0.0")) && !model.getMetaLightNE().getPair().isSerialConnection()){
      getNetworkElement().removeNodeIfTcpConnection();
    }
    if(newIP.equals(new IPAddress("0.0.0.0"))){
      getNetworkElement().removeNodeIfTcpConnection();
    }else{
      if (ipchanged){
	getNetworkElement().getConnectionManager().changeIP(newIP);
      }
    }

    return true;
  }

  /**
   * @see DialogContent#getModelClass
   */
  public Class<? extends DialogModel> getModelClass() {
    return NetworkConfigDialogModel.class;
  }

    /**
     * Method to be overriden if skipping <code>performEdit</code> when no changes
     * are in subcomponents of a composite dialog is required/allowed
     * @return boolean - value indicating whether if at all possible the editing should be skipped
     */
  public boolean skipEditWhenNoUserInput() {
    return skipEditWhenNoUserInput;
  }

  /**
   * Tries to get data from the data model
   */
  public void getFromModel() {
    super.getFromModel();
    // Selects the model's peer access value; the renderer shows it as ON or OFF.
    cb_accessFromPeer.setSelectedItem(((NetworkConfigDialogModel)model).getAccesFromPeer());
    note.setVisible(model.isAttached());
  }

  /**
   * Contains initialization code
   * @throws Exception
   */
  private void jbInit() throws Exception{
    l_accessFromPeer.setText(GlobalResources.getLocalString("NetworkConfigDialogContent.AccessFromPeer"));
    note.setText(GlobalResources.getLocalString("NetworkConfigDialogContent.IPChangeNote"));
    note.setRows(3);

    // Row 0 holds the peer access caption and combo; row 1 holds the note across both columns, all
    // placed through addComponentToDialog.
    addComponentToDialog(l_accessFromPeer, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
    addComponentToDialog(cb_accessFromPeer, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    addComponentToDialog(note, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
  }

  /**
   * Returns the three dialog actions in display order: delete LAN configuration, OK and Cancel.
   */
  public Action[] getActions() {
    Action[] actions =new Action[3];
    actions[0] =  new AbstractAction(GlobalResources.getLocalString("NetworkConfigDialogContent.DeleteLANConfiguration")){
      public void actionPerformed(ActionEvent e) {
        skipEditWhenNoUserInput = false;
        ((AbstractNetworkConfigDialogModel)model).setDeleteIP(true);
        controlDialog.OK_ACTION.actionPerformed(e);
        return;
  }
    };

    actions[1] = new AbstractAction(
	(String) controlDialog.OK_ACTION.getValue(Action.NAME)){
      public void actionPerformed(ActionEvent e) {
        skipEditWhenNoUserInput =true;
        ((AbstractNetworkConfigDialogModel)model).setDeleteIP(dialogTextFieldIpAddress.getText().trim().equals("0.0.0.0"));
        controlDialog.OK_ACTION.actionPerformed(e);
        return;
  }
    };

    // Cancel is the dialog's own Cancel action, unchanged.
    actions[2] = controlDialog.CANCEL_ACTION;
    return actions;
}

}
