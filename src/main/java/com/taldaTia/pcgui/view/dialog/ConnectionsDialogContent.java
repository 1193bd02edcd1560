/*
 * Builds the Swing panel that edits a connection's priority and required bandwidth inside a
 * ControlDialog, backed by a ConnectionsDialogModel. getFromModel loads the model and shows one of
 * two bandwidth inputs: a combo of fixed kbps steps for ATM connections, or a free text field for
 * Ethernet ones, where priority is not written back. changeEnabled stores a tri-state flag that
 * sets the update delay and decides whether hasInputErrors checks anything. hasInputErrors,
 * getInputErrorMessage and setFocusOnErrorField apply the same checks in the same order, and
 * performEdit then copies the inputs back into the model. getFromModel must run before validation,
 * because it caches the Ethernet maximum those checks read.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.mlenum.CAid;
import com.taldaTia.metalight.Connection;
import com.taldaTia.metalight.EnabledAgentEntity;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.mlenum.ConnPriority;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogNoteLabel;
import com.taldaTia.pcgui.comp.DialogPlainLabel;
import com.taldaTia.pcgui.comp.DialogTextField;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.ConnectionsDialogModel;
import com.taldaTia.pcgui.view.InnerDialogContent;
import com.taldaTia.util.text.IntegerDocument;
import com.taldaTia.version.MLSupport;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingUtilities;

public class ConnectionsDialogContent extends InnerDialogContent {
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    DialogBoldLabel l_priority = new DialogBoldLabel();
    DialogComboBox cb_priority = new DialogComboBox(ConnPriority.class);
    JLabel jLabel1 = new JLabel();
    DialogBoldLabel l_BWReq = new DialogBoldLabel();
    DialogComboBox cb_BWReq = new DialogComboBox();
    DialogPlainLabel l_kbps = new DialogPlainLabel();
    /**
     * Tri-state: null until changeEnabled is first called. Only TRUE turns on validation and
     * enables the controls, while any non-null value switches the update delay on.
     */
    private Boolean enabled;
    /**
     * Cached by getFromModel and read by all three validators. Until it is set it stays 0, so any
     * positive Ethernet value fails the upper-bound test.
     */
    private int maxEthBW;
    DialogTextField tf_BWReq = new DialogTextField();
    DialogNoteLabel l_bwNote = new DialogNoteLabel();

    public ConnectionsDialogContent(ControlDialog newControlDialog){
        super(newControlDialog);
        try{
            jbInit();
        }catch(Exception e){
            e.printStackTrace();
        }
        
        // Each Integer item is shown through the localized ATM pattern with two arguments: the
        // kbps value and Connection.kbps2cells of it. A null value, as for an empty selection,
        // keeps the default renderer text.
        cb_BWReq.setRenderer(new DefaultListCellRenderer(){
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus){
                JLabel label = (JLabel)super.getListCellRendererComponent(list,
                                                                          value,
                                                                          index,
                                                                          isSelected,
                                                                          cellHasFocus);

                if(value != null){
                    Integer bwreq = (Integer)value;;
                    label.setText(MessageFormat.format(GlobalResources.getLocalString("ConnectionsDialogContent.ATMBWFormat"),
                                                       bwreq,
                                                       new Integer(Connection.kbps2cells(bwreq.intValue()))));

                }
                return label;

            }
                                   }
            );

        tf_BWReq.setDocument(new IntegerDocument(5));
    }
    
    /**
     * The text field and kbps label follow Ethernet support, and the priority pair follows
     * priority support. Each is hidden when its support value is 1. The ATM combo is hidden here
     * whatever the version reports.
     */
    public void setVersionSupport(MLSupport ver){
        tf_BWReq.setSupport(ver.getEthernetSupport());
        l_kbps.setSupport(ver.getEthernetSupport());
        cb_BWReq.setSupport(1);
        l_priority.setSupport(ver.getConnPrioritySupport());
        cb_priority.setSupport(ver.getConnPrioritySupport());
        
        tf_BWReq.setVisible(ver.getEthernetSupport() != 1);
        l_kbps.setVisible(ver.getEthernetSupport() != 1);
        cb_BWReq.setVisible(false);
        l_priority.setVisible(ver.getConnPrioritySupport() != 1);
        cb_priority.setVisible(ver.getConnPrioritySupport() != 1);
        
        
    }
    
    /**
     * Returns 0 while no enabled state is known. Once either TRUE or FALSE has been passed to
     * changeEnabled, it returns 3000.
     */
    public int getUpdateDelay(){
        if(enabled == null)
            return 0;
        return 3000;
    }
    
    public Class<? extends DialogModel> getModelClass(){
        return ConnectionsDialogModel.class;
    }
    
    public void getFromModel(){
        ConnectionsDialogModel model = (ConnectionsDialogModel)this.model;
        ConnPriority priority = (ConnPriority)model.getEnumerationValue("Priority");
        cb_priority.setSelectedItem(priority);

        // Connections that are not ATM lose the whole bandwidth-combo row.
        if(!model.isATMConnection()){
            l_BWReq.setVisible(false);
            cb_BWReq.setVisible(false);
        }else{
            
            if(model.isATMConnection()){ 
                // Fills the combo with 500, 1000, … 44000, which is 88 items.
                for(int i = 500; i <= 44000; i+=500)
                    cb_BWReq.addItem(new Integer(i));
            }
            
            // A disabled connection starts at the first item, 500, rather than at the bandwidth
            // the model reports.
            if(model.getEnabled() == Boolean.FALSE){
                cb_BWReq.setSelectedIndex(0);
            }else{
                cb_BWReq.setSelectedItem(model.getRequierdBandwidth());
            }
        }
        
        // Read from the Ethernet view of the model even for other connection kinds, so the
        // validators always have a bound.
        maxEthBW = model.getEthConnection().getETH_MAX_BW();
        if(model.isEthConnection())
            tf_BWReq.setText(String.valueOf(model.getRequierdBandwidth()));
        else
            l_bwNote.setVisible(false);
           
        
        // The note is formatted with the minimum, the cached maximum and the step for every
        // connection kind. For non-Ethernet connections it was hidden just above.
        l_bwNote.setText(MessageFormat.format(GlobalResources.getLocalString("ConnectionSdialogContent.ETHBandwidthNote"),
                                              new Integer(model.getEthConnection().ETH_MIN_BW),
                                              new Integer(maxEthBW),
                                              new Integer(model.getEthConnection().ETH_BW_JUMP)));
 
    }
    
    /**
     * Once the panel is attached to its window, an Ethernet connection retitles the parent, which
     * is cast to JDialog. The first title parameter equal to the TID, ignoring case, is blanked
     * before formatting. For example, {"tid7", "port 2"} with TID "TID7" becomes {"", "port 2"}.
     */
    public void addNotify(){
        super.addNotify();
        ConnectionsDialogModel model = (ConnectionsDialogModel)this.model;
        if(model.isEthConnection()){
            Object[] newTitle = model.getTitleParams();
            for(int i = 0; i < newTitle.length; i++){
                if(newTitle[i] instanceof String && ((String)newTitle[i]).equalsIgnoreCase(model.getTID())){
                    newTitle[i] = "";
                    break;
                }
            }
            JDialog parent = (JDialog)SwingUtilities.getWindowAncestor(this);
            parent.setTitle(MessageFormat.format(GlobalResources.getLocalString("ConnectionsDialogContent.EthernetTitle"),
                                                 newTitle));
            return;
        }
    }
    
    /**
     * Priority is written for every kind except Ethernet. Bandwidth comes from the combo for ATM
     * and from the parsed text for Ethernet, so non-numeric text would throw here unless
     * hasInputErrors rejected it first. The method always reports success.
     */
    public boolean performEdit(){
        ConnectionsDialogModel model = (ConnectionsDialogModel)this.model;
        
        if(!model.isEthConnection())
            model.setPriority((ConnPriority)cb_priority.getEnumValue());
        
        if(model.isATMConnection()){
            model.setRequiredBandwidth((Integer)cb_BWReq.getSelectedItem());
        }else
        if(model.isEthConnection()){
            model.setRequiredBandwidth(new Integer(tf_BWReq.getText()));
        }
        model.performEdit();
        return true;
    }
    
    public boolean hasInputErrors(){
        // With validation off (null or FALSE), nothing is reported as an error.
        if(enabled != Boolean.TRUE)
            return false;

        ConnectionsDialogModel model = (ConnectionsDialogModel)this.model;
        
        if(model.isEthConnection()){
            try{
                // Blank or non-numeric text makes parseInt throw, which the catch below turns into
                // an error.
                int bwreq = Integer.parseInt(tf_BWReq.getText().trim());

                // An Ethernet bandwidth must be a whole multiple of the connection's ETH_BW_JUMP and
                // lie between its ETH_MIN_BW and maxEthBW inclusive. The same test is repeated
                // in getInputErrorMessage and setFocusOnErrorField, so all three must change
                // together.
                if(bwreq % model.getEthConnection().ETH_BW_JUMP != 0 || bwreq < model.getEthConnection().ETH_MIN_BW || bwreq > maxEthBW)
                     return true;

            }catch(NumberFormatException exc){
                
                return true;
            }
        }else{
            // For non-Ethernet connections, each edited connection's source entity is looked up in
            // the network element. One disabled source is enough to flag an error.
            for(int i = 0; i < model.getEntities().length; i++){
                
                MetaLightNE ne = model.getMetaLightNE();
                CAid srcAid = ((Connection)model.getEntities()[i]).getSource();
                if(!((EnabledAgentEntity)ne.getEntity(srcAid)).isEnabled())
                    return true;
            }

        }

        // && binds tighter than ||, so this reads as (not Ethernet and no priority) or (ATM and no
        // bandwidth chosen).
        return !model.isEthConnection() && cb_priority.getSelectedItem() == null || model.isATMConnection() && cb_BWReq.getSelectedItem() == null;
    }

    /**
     * Returns the message for the first failing check, in the same order hasInputErrors uses, and
     * falls back to the superclass message. Unlike hasInputErrors, it does not look at the enabled
     * flag.
     */
    public String getInputErrorMessage(){
        ConnectionsDialogModel model = (ConnectionsDialogModel)this.model;
        
        if(!model.isEthConnection()){
            for(int i = 0; i < model.getEntities().length; i++){
                MetaLightNE ne = model.getMetaLightNE();
                CAid srcAid = ((Connection)model.getEntities()[i]).getSource();
                
                if(!((EnabledAgentEntity)ne.getEntity(srcAid)).isEnabled())
                    return GlobalResources.getLocalString("ConnectionsDialogContent.ErrorMsg.PortNotProvisioned");
            }
        }else{
            String bwreq_str = tf_BWReq.getText().trim();
            if(bwreq_str.length() == 0)
                return GlobalResources.getLocalString("ConnectionsDialogContent.ErrorMsg.MissingBWReq");
            
            int bwreq = Integer.parseInt(bwreq_str);
            // For example, with a step of 64, a minimum of 64 and a maximum of 1000, the value 100
            // fails because 100 % 64 is 36, while 128 passes.
            if(bwreq % model.getEthConnection().ETH_BW_JUMP != 0 || bwreq < model.getEthConnection().ETH_MIN_BW || bwreq > maxEthBW)
                return GlobalResources.getLocalString("ConnectionsDialogContent.ErrorMsg.BWReqValue");
            
        }
        
        if(!model.isEthConnection() && cb_priority.getSelectedItem() == null)
            return GlobalResources.getLocalString("ConnectionsDialogContent.ErrorMsg.MissingPriority");

           
        if(model.isATMConnection() && cb_BWReq.getSelectedItem() == null)
            return GlobalResources.getLocalString("ConnectionsDialogContent.ErrorMsg.MissingBWReq");

        return super.getInputErrorMessage();
    }

    /**
     * Moves focus to the first offending input, using the same check order as
     * getInputErrorMessage.
     */
    public void setFocusOnErrorField(){
        ConnectionsDialogModel model = (ConnectionsDialogModel)this.model;
        
        if(!model.isEthConnection()){
            for(int i = 0; i < model.getEntities().length; i++){
                MetaLightNE ne = model.getMetaLightNE();
                CAid srcAid = ((Connection)model.getEntities()[i]).getSource();
                
                // A disabled source port has no input field to correspond to, so focus is left
                // where it is.
                if(!((EnabledAgentEntity)ne.getEntity(srcAid)).isEnabled()){
                    return;
                }
            }
        }else{
            String bwreq_str = tf_BWReq.getText().trim();
            if(bwreq_str.length() == 0){
                tf_BWReq.requestFocus();
                return;
            }
            
            int bwreq = Integer.parseInt(bwreq_str);
            if(bwreq % model.getEthConnection().ETH_BW_JUMP != 0 || bwreq < model.getEthConnection().ETH_MIN_BW || bwreq > maxEthBW){
                tf_BWReq.requestFocus();
                return;
            }
        }
        
        if(!model.isEthConnection() && cb_priority.getSelectedItem() == null) {
            cb_priority.requestFocus();
            return;
        }
           
        if(model.isATMConnection() && cb_BWReq.getSelectedItem() == null) {
            cb_BWReq.requestFocus();
            return;
        }
        
        super.setFocusOnErrorField();
    }
    
    /**
     * Only the priority and ATM-bandwidth controls and the kbps label are toggled. The Ethernet
     * text field and the note keep their state.
     */
    public void changeEnabled(Boolean enabled){
        this.enabled = enabled;
        
        l_priority.setEnabled(enabled == Boolean.TRUE);
        cb_priority.setEnabled(enabled == Boolean.TRUE);

        l_BWReq.setEnabled(enabled == Boolean.TRUE);
        cb_BWReq.setEnabled(enabled == Boolean.TRUE);
        
        l_kbps.setEnabled(enabled == Boolean.TRUE);
        
    }

    /**
     * Deleting is offered for every connection kind except Ethernet.
     */
    protected boolean canDelete(){
        return !((ConnectionsDialogModel)model).isEthConnection();
    }
    
    public boolean skipEditWhenNoUserInput(){
	return false;
    }
    
    /**
     * Lays out a grid: priority in row 0 and bandwidth in row 1, with the kbps label in column 2
     * taking the spare width. Row 2 holds the note across three columns, and row 3 holds a
     * width-setting spacer.
     */
    private void jbInit() throws Exception{
        l_priority.setText(GlobalResources.getLocalString("ConnectionSdialogContent.Priority"));
        this.setLayout(gridBagLayout1);
        l_BWReq.setText(GlobalResources.getLocalString("ConnectionSdialogContent.Bandwidth"));
        l_kbps.setText(GlobalResources.getLocalString("ConnectionSdialogContent.BandwidthLabel"));
        l_bwNote.setRows(2);
        this.add(l_priority,     new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
        this.add(cb_priority,      new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
        // The empty label's 450-pixel right inset adds to the panel's preferred width, so the
        // dialog stays wide.
        this.add(jLabel1,      new GridBagConstraints(0, 3, 3, 1, 1.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 450), 0, 0));
        this.add(l_BWReq,      new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(cb_BWReq,      new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        // Shares cell (1,1) with the ATM combo. Visibility settings decide which of the two is
        // seen.
        this.add(tf_BWReq,      new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
        this.add(l_kbps,    new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        this.add(l_bwNote,   new GridBagConstraints(0, 2, 3, 1, 1.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
    }
}
