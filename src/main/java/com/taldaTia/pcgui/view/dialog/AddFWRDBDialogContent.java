/*
 * Adds one MAC-address-to-port entry through an AddFWRDBDialogModel. The MAC field's custom
 * document allows only hex digits, at most twelve. hasInputErrors and getInputErrorMessage run the
 * same checks in the same order: empty text, text MACAddress rejects, then an address the model
 * already holds. performEdit then builds the address and passes it, with the chosen port, to the
 * model.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CEthAid;
import com.actelis.util.MACAddress;
import com.taldaTia.mlenum.HSLAid;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogTextField;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.AddFWRDBDialogModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class AddFWRDBDialogContent 
        extends DialogContent 
{
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    DialogBoldLabel dialogBoldLabel1 = new DialogBoldLabel();
    DialogBoldLabel dialogBoldLabel2 = new DialogBoldLabel();
    DialogTextField tf_MAC = new DialogTextField();
    DialogComboBox cb_Port = new DialogComboBox();
    JLabel jLabel1 = new JLabel();

    public AddFWRDBDialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog);
        try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        /*the tf_MAC document need to verify that the characters entered are proper
         *to define a hexadecimal number */
        tf_MAC.setDocument(
        		new PlainDocument()
				{
        			// Twelve hex digits is the most the field accepts, which fits within a long
        			// for the decode check.
        			int maxLen = 12;
					
					@Override
					public void insertString(int offs, String s, AttributeSet attributes) throws BadLocationException 
					{
				        // The text that would result is built first, so the length and hex checks
				        // see the whole value, whether the insert is typed or pasted at any
				        // offset. For example, typing "G" after "00AB" gives "00ABG", which fails
				        // decoding and beeps without changing the field.
				        String text_before = getText(0, getLength());
				        String text_after = text_before.substring(0, offs) + s + text_before.substring(offs);
				        if (   (text_after.length() <= maxLen) &&
				        	   (check(text_after))    )
				            super.insertString(offs, s, attributes);  // Call the super on success
				        else {
				            Toolkit.getDefaultToolkit().beep();
				        }
					}
					
				    // Prefixing "0x" makes Long.decode read the text as hex. Separators such as
				    // ':' or '-', and any sign after the prefix, raise NumberFormatException and
				    // so are refused.
				    boolean check(String s)
				    {
				        try
				        {
				            Long.decode("0x"+s);
				            return true;
				        }
				        catch(NumberFormatException e)
				        {
				            return false;
				        }
				    }
				});
    }

    /**
     * Empty text, then text MACAddress cannot parse, then an address the model already contains
     * each count as an error. Only a new, parseable address passes.
     */
    @Override
    public boolean hasInputErrors() 
    {
        AddFWRDBDialogModel model = (AddFWRDBDialogModel)this.model;

        String mac_str = tf_MAC.getText().trim();
        if(mac_str.length() == 0)
        	return true;
        
        MACAddress addr = null;
		try
		{
			addr = new MACAddress(mac_str);
		}
		catch(IllegalArgumentException exc)
		{
			return true;
		}
        return model.contains(addr);
    }

    /**
     * The message checks follow hasInputErrors in the same order, so each failure gets its
     * matching message. A duplicate address is formatted into the existing-MAC text.
     */
    @Override
    public String getInputErrorMessage() 
    {
        AddFWRDBDialogModel model = (AddFWRDBDialogModel)this.model;

        String mac_str = tf_MAC.getText().trim();
        if(mac_str.length() == 0)
        	return GlobalResources.getLocalString("AddFWRDBDialogContent.ErrorMsg.EmptyMAC");
        
        MACAddress addr = null;
		try
		{
			addr = new MACAddress(mac_str);
		}
		catch(IllegalArgumentException exc)
		{
			return GlobalResources.getLocalString("AddFWRDBDialogContent.ErrorMsg.InvalidMAC");
		}
		if(model.contains(addr))
			return MessageFormat.format(GlobalResources.getLocalString("AddFWRDBDialogContent.ErrorMsg.ExistingMAC"), addr);

		return super.getInputErrorMessage();
    }

    @Override
    public void setFocusOnErrorField()
    {
        tf_MAC.requestFocus();
    }
    
    /**
     * The MAC is parsed again from the field. If the text has not passed hasInputErrors, the
     * IllegalArgumentException from MACAddress is not caught here.
     */
    @Override
    public boolean performEdit() 
    {
        AddFWRDBDialogModel model = (AddFWRDBDialogModel)this.model;

        model.setAddress(new MACAddress(tf_MAC.getText().trim()));
        model.setPort((CAid)cb_Port.getSelectedItem());
        model.performEdit();
            return true;
    }

    @Override
    public Class<? extends DialogModel> getModelClass()
    {
        return AddFWRDBDialogModel.class;
    }


    /**
     * Nothing is loaded from the model, so the MAC field starts empty each time the dialog opens.
     */
    @Override
    public void getFromModel() 
    { 
    }

	/**
	 * When Eth2 support is exactly 1, the second Ethernet port is taken out of the list that
	 * jbInit filled.
	 */
	@Override
	public void setVersionSupport(MLSupport sup)
	{
		if (sup.getEth2Support() == 1)
			cb_Port.removeItem(CEthAid.Eth(2));
	}	
    
    /**
     * The ports are added in a fixed order: Eth 1, Eth 2, COLAN, then HSL 1. setVersionSupport can
     * later remove Eth 2 from this list.
     */
    private void jbInit() throws Exception
    {
    	cb_Port.addItem(CEthAid.Eth(1));
    	cb_Port.addItem(CEthAid.Eth(2));
    	cb_Port.addItem(CEthAid.COLAN());
    	cb_Port.addItem(HSLAid.HSL(1));
    	dialogBoldLabel1.setText(GlobalResources.getLocalString("AddFWRDBDialogContent.MACAdderss"));
        this.setLayout(gridBagLayout1);
        dialogBoldLabel2.setText(GlobalResources.getLocalString("AddFWRDBDialogContent.Port"));
        tf_MAC.setColumns(17);
        this.add(dialogBoldLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(dialogBoldLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(tf_MAC, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        this.add(cb_Port, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        // The spacer's 380-pixel right inset across three columns keeps the grid wide.
        this.add(jLabel1, new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 380), 0, 0));
    }

	/**
	 * Returns false, so this dialog does not ask to skip the edit when the user has entered
	 * nothing.
	 */
	@Override
	public boolean skipEditWhenNoUserInput()
	{
		return false;
	}
}
