/*
 * Builds the IP address, subnet mask and gateway fields of a network configuration dialog and
 * checks the user's entries against the AbstractNetworkConfigDialogModel held by the DialogContent
 * base. getFromModel fills the fields from the model. hasInputErrors and getInputErrorMessage run
 * the same checks in the same order: the first returns a flag, and the second returns the message
 * for the first failure and records the field that setFocusOnErrorField then focuses. needWarning
 * and getWarningMessage report when the entries would delete or change the current configuration.
 * Subclasses reuse this layout through the protected getters and add their own controls below the
 * IP fields with addComponentToDialog.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.util.GWAddress;
import com.actelis.util.IPAddress;
import com.actelis.util.SubnetMask;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogTextField;
import com.taldaTia.pcgui.model.dialog.AbstractNetworkConfigDialogModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.util.InternalSoftwareException;
import com.taldaTia.util.text.TL1StringDocument;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The DialogContent for getting new IP configuration from the user.
 */
public class ParentNetworkConfigDialogContent extends DialogContent {
    private DialogBoldLabel ipLabel = new DialogBoldLabel();
    private DialogBoldLabel gwAddressLabel = new DialogBoldLabel();
    private DialogBoldLabel subnetMaskLabel = new DialogBoldLabel();

    /**
     * The three text fields are protected so subclasses can read and arrange them.
     */
    protected DialogTextField dialogTextFieldIpAddress = new DialogTextField();

    protected DialogTextField dialogTextFieldGwAddress = new DialogTextField();

    protected DialogTextField dialogTextFieldSubnetMask = new DialogTextField();

    private JPanel mainPanel = new JPanel();
    private JPanel ipPanel = new JPanel();
    private JPanel nonIpPanel = new JPanel();

    /**
     * getInputErrorMessage sets this to the field being checked before each parse; it is null
     * until that method has run.
     */
    protected Component componentToFocusForError;
    
    /**
     * Constructs a ParentNetworkConfigDialogContent object.
     * @param newControlDialog - the ControlDialog object to associate the content with
     */
    public ParentNetworkConfigDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // Initialize panels for layout
        initializePanel(mainPanel);
        initializePanel(ipPanel);
        initializePanel(nonIpPanel);
        
        // mainPanel stacks the IP fields in row 0 and the subclass area in row 1; only row 1
        // stretches horizontally.
        this.add(mainPanel, null);

        // Initialize and set layout for labels and components in IP Panel
        ipLabel.setText(GlobalResources.getLocalString("GUINetworkConfigDialogContent.IPAddress"));
        gwAddressLabel.setText(GlobalResources.getLocalString("GUINetworkConfigDialogContent.GWAddress"));
        subnetMaskLabel.setText(GlobalResources.getLocalString("GUINetworkConfigDialogContent.SubnetMask"));

        mainPanel.add(getIpPanel(),
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0), 0, 0));
        
        // Initialize and set layout for other components in ParentNetworkConfigDialogContent panel
        mainPanel.add(nonIpPanel,
            new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(0, 0, 0, 0), 0, 0));

        
        // Each text field gets a 4 pixel top inset, while its label has none.
        final int topMargin = 4;
        // Only this label has horizontal weight, so GridBag gives any extra width to the label
        // column.
        addComponentToIpSection(getIpLabel(),
            new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 5), 0, 0));
        addComponentToIpSection(dialogTextFieldIpAddress,
            new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
            new Insets(topMargin, 0, 0, 0), 0, 0));            

        // Subnet Mask
        addComponentToIpSection(getSubnetMaskLabel(),
            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 5), 0, 0));
        addComponentToIpSection(dialogTextFieldSubnetMask,
            new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
            new Insets(topMargin, 0, 0, 0), 0, 0));           

        // Gateway Address
        addComponentToIpSection(getGwAddressLabel(),
            new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 5), 0, 0));
        addComponentToIpSection(dialogTextFieldGwAddress,
            new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
            new Insets(topMargin, 0, 0, 0), 0, 0));
        
        //Set the max length to 15 characters in each of the text fields
        ((TL1StringDocument)dialogTextFieldIpAddress.getDocument()).setMaxLength(15);
        ((TL1StringDocument)dialogTextFieldGwAddress.getDocument()).setMaxLength(15);
        ((TL1StringDocument)dialogTextFieldSubnetMask.getDocument()).setMaxLength(15);

    }

    private void initializePanel(JPanel panel) {
        panel.setLayout(new GridBagLayout());
        panel.setOpaque(false);
    }
    
    private void addComponentToIpSection(Component component, Object constraints) {
        getIpPanel().add(component, constraints);
    }
    
    /**
     * Subclasses place extra controls in the panel below the IP fields; that panel uses
     * GridBagLayout, so constraints should be GridBagConstraints.
     */
    protected void addComponentToDialog(Component component, Object constraints) {
        nonIpPanel.add(component, constraints);
    }
    
    
    /**
     * True when the model asks for the IP to be deleted, or when any field, trimmed and parsed,
     * differs from the model's current value.
     */
    public boolean needWarning() {
        AbstractNetworkConfigDialogModel castModel = (AbstractNetworkConfigDialogModel)super.getModelObject();
        
        return (castModel.isDeleteIP() || 
               !IPAddress.valueOf(dialogTextFieldIpAddress.getText().trim()).equals(castModel.getIPAddr()) ||
               !IPAddress.valueOf(dialogTextFieldGwAddress.getText().trim()).equals(castModel.getGatewayAddr()) ||
               !IPAddress.valueOf(dialogTextFieldSubnetMask.getText().trim()).equals(castModel.getSubnetMask()));
    }
    
    /**
     * Precondition: needWarning is true. A deletion takes priority: one message is used when
     * attached to this NE and not connected by craft, and the peer message otherwise.
     */
    public String getWarningMessage() {
        AbstractNetworkConfigDialogModel castModel = (AbstractNetworkConfigDialogModel)super.getModelObject();
        
        if (castModel.isDeleteIP()) {
            if (castModel.isAttached() && !castModel.isConnectCraft()) { // Warning of deleting the IP address while connected to this NE
                return(GlobalResources.getLocalString("NetworkConfigDialogContent.WarnMsg.DeleteLANConfiguration"));
            }
            return(GlobalResources.getLocalString("NetworkConfigDialogContent.WarnMsg.DeleteLANConfigurationPeer"));
        }
        
        // Reaching the throw means nothing changed and no deletion was requested, which is exactly
        // when needWarning returns false.
        if (IPAddress.valueOf(dialogTextFieldIpAddress.getText().trim()).equals(castModel.getIPAddr()) &&
            IPAddress.valueOf(dialogTextFieldGwAddress.getText().trim()).equals(castModel.getGatewayAddr()) &&
            IPAddress.valueOf(dialogTextFieldSubnetMask.getText().trim()).equals(castModel.getSubnetMask())) {
            throw new InternalSoftwareException("getWarningMessage called while no input warnings encountered");
        }
        return (GlobalResources.getLocalString("NetworkConfigDialogContent.WarnMsg.OtherUsers") );
        
    }
    /**
    * @return true if there is an error in the input fields.
    */
    public boolean hasInputErrors() {
        // All three fields are parsed first; any parse failure returns true without saying which
        // field failed.
        AbstractNetworkConfigDialogModel castModel = (AbstractNetworkConfigDialogModel)model;
        
        IPAddress     ip      = null;
        SubnetMask    mask    = null;
        GWAddress     gw      = null;
        
        boolean isIpCleared = castModel.isDeleteIP();
        
        try {
            ip   = new IPAddress(dialogTextFieldIpAddress.getText().trim());
            mask = new SubnetMask(dialogTextFieldSubnetMask.getText().trim());
            gw   = new GWAddress(dialogTextFieldGwAddress.getText().trim());

            // A mask equal to FULL_MASK is always rejected; EMPTY_MASK is accepted only while the
            // IP is being cleared.
            if(mask.equals(SubnetMask.FULL_MASK)) {
                return true;
            }

            if(mask.equals(SubnetMask.EMPTY_MASK)) {
                if(!isIpCleared) {
                    return true;
                }
            }
            
            //If IP is cleared and the gateway is not the same as the gateway currently in vn err
            if (!gw.equals(castModel.getGatewayAddr())) {
                if (isIpCleared)
                    return true;
            }
            
        } 
        catch (Exception exc ) {
            return true;
        }

        //Unless the IP is cleared, the IP and the gateway must be on the same subnet
        if(!isIpCleared) {
            // ip and gw are non-null here because parsing succeeded; the same-subnet check is
            // skipped when the IP is cleared.
            if (!SubnetMask.isOnSameSubnet(new IPAddress[]{ip, gw}, mask)){
                return true;
            }
        }
                
        // The duplicate check runs even when the IP is cleared, passing the key from
        // getSourceIPToCheck and the parsed IP's text to commonIPAlreadyExists.
        if (getNetworkElement().commonIPAlreadyExists(getSourceIPToCheck(), ip.toString())){
            return true;
        }
        
        return false;
    }
    
    
    //Return the key of the network element to check the IP against.
    protected String getSourceIPToCheck() { return(getNetworkElement().getKey());    }
    
    /**
    * @return the error message associated with the invalid input.
    */    
    public String getInputErrorMessage() {

        // Must mirror hasInputErrors check for check, so that every error it flags has a message
        // here; the first failing check decides the message.
        AbstractNetworkConfigDialogModel castModel = (AbstractNetworkConfigDialogModel)model;
        IPAddress     ip      = null;
        SubnetMask    mask    = null;
        GWAddress     gw      = null;
        
        boolean isIpCleared = castModel.isDeleteIP();

        // Each field is parsed in its own try, so an unparsable IP yields the invalid IP message
        // naming the trimmed text before the mask is examined.
        try {
            componentToFocusForError = dialogTextFieldIpAddress;
            ip      = new IPAddress(dialogTextFieldIpAddress.getText().trim());
        }
        catch ( Exception exc ) {
            return(MessageFormat.format(
                GlobalResources.getLocalString("GUINetworkConfigDialogContent.ErrorMsg.InvalidIPFormat"),
                    new Object[] {dialogTextFieldIpAddress.getText().trim()}));
        }
        try {
            componentToFocusForError = dialogTextFieldSubnetMask;  
            mask    = new SubnetMask(dialogTextFieldSubnetMask.getText().trim()); 
            
            if(mask.equals(SubnetMask.FULL_MASK)) {
                return(MessageFormat.format(
                    GlobalResources.getLocalString("GUINetworkConfigDialogContent.ErrorMsg.InvalidNetworkSubnetMaskFormat"),
                        new Object[] {dialogTextFieldSubnetMask.getText().trim()}));
            }
            
            if(mask.equals(SubnetMask.EMPTY_MASK)) {
                if(!isIpCleared) {
                    return (GlobalResources.getLocalString("NetworkConfigDialogContent.ErrorMsg.IPIsNotEmpty"));
                }
            }
        }
        catch ( Exception exc ) {
            return(MessageFormat.format(
                GlobalResources.getLocalString("GUINetworkConfigDialogContent.ErrorMsg.InvalidNetworkSubnetMaskFormat"),
                    new Object[] {dialogTextFieldSubnetMask.getText().trim()}));
        }
        
        try {
            componentToFocusForError = dialogTextFieldGwAddress;            
            gw      = new GWAddress(dialogTextFieldGwAddress.getText().trim());
            //If IP is cleared and the gateway is not the same as the gateway currently in vn err
            if (!gw.equals(castModel.getGatewayAddr())) {
                if (isIpCleared)
                    return GlobalResources.getLocalString("GUINetworkConfigDialogContent.ErrorMsg.GWChangeWhenIPIsEmpty");
            }
        } 
        catch (Exception exc ) {
            return(MessageFormat.format(
                GlobalResources.getLocalString("GUINetworkConfigDialogContent.ErrorMsg.InvalidGatewayAddrFormat"),
                new Object[] {dialogTextFieldGwAddress.getText().trim()}));
        }
        
        //Unless the IP is cleared, the IP and the gateway must be on the same subnet
        if(!isIpCleared) { 
            // For the subnet conflict and the duplicate IP, componentToFocusForError stays on the
            // gateway field, the last one set.
            if (!SubnetMask.isOnSameSubnet(new IPAddress[]{ip, gw}, mask)){
                return GlobalResources.getLocalString("GUINetworkConfigDialogContent.ErrorMsg.IPAndGatewayConflict");
            }
        }
        
        if (getNetworkElement().commonIPAlreadyExists(getSourceIPToCheck(), ip.toString())) {
            return(MessageFormat.format(
                GlobalResources.getLocalString("GUINetworkConfigDialogContent.ErrorMsg.DuplicateIP"),
                new Object[] {dialogTextFieldIpAddress.getText().trim()}));
        }
        
        // All the checks above passed, so the base class message is returned.
        return(super.getInputErrorMessage());
    }
    
    
    /**
     * Set focus to a field with invalid input.
     */
    public void setFocusOnErrorField() {
        // Call only after getInputErrorMessage, which sets the field; before that, the reference
        // is null.
        componentToFocusForError.requestFocus();
    }
    
    /**
     * Update the contents of text fields with the model data.
     */
    public void getFromModel() {
        // Requires the model's three addresses to be non-null; each field shows its value's
        // toString.
        AbstractNetworkConfigDialogModel castModel = (AbstractNetworkConfigDialogModel)model;      
        dialogTextFieldIpAddress.setText(castModel.getIPAddr().toString());
        dialogTextFieldSubnetMask.setText(castModel.getSubnetMask().toString());
        dialogTextFieldGwAddress.setText(castModel.getGatewayAddr().toString());
    }
    
    /**
     * These protected accessors let subclasses reach the IP panel and its labels, for example to
     * add or relabel components.
     */
    protected JPanel getIpPanel() { return ipPanel; }

    protected JLabel getIpLabel() { return ipLabel; }

    protected JLabel getGwAddressLabel() { return gwAddressLabel; }

    protected JLabel getSubnetMaskLabel() { return subnetMaskLabel; }
}
