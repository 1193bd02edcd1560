/*
 * Adds or deletes one bandwidth-monitor port entry, with the mode fixed by the constructor
 * argument. setModelObject passes the mode to the model and rebuilds the port combo from the
 * network element's enabled ports. A listener enables the type combo only for CPE ports.
 * performEdit either hands the chosen port and type to the model's addPort or calls removePort.
 * Duplicates are detected by looking up the port string concatenated with the type string in the
 * model's port map, with a null type treated as LAN.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.mlenum.CEthAid;
import com.actelis.version.SupportItem;
import com.taldaTia.mlenum.PortType;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.BWMonitorConfigDialogModel;
import com.taldaTia.pcgui.view.DialogContent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;

public class BWMonitorConfigDialogContent extends DialogContent
{
	GridBagLayout 		gridBagLayout1 = new GridBagLayout();
    JLabel				jLabel1 = new JLabel();
    DialogBoldLabel		l_port = new DialogBoldLabel();
    DialogComboBox 		cb_port = new DialogComboBox();
    DialogBoldLabel		l_type = new DialogBoldLabel();
    DialogComboBox 		cb_type = new DialogComboBox(PortType.class);

    /**
     * Defaults to Add, which the one-argument constructor keeps.
     */
    private boolean isAdd = true;

    /**
     * define if we are in Add mode or Delete.
     * @param newControlDialog ControlDialog
     * @param arg String[]
     */
    public BWMonitorConfigDialogContent(ControlDialog newControlDialog, String [] arg)
    {
	  	this(newControlDialog);
		// Any first argument other than "ADD" selects delete mode.
		if (arg[0].equals("ADD")) {
			isAdd = true;
		} else {
			isAdd = false;
		}
    }

    /**
     * Constructor
     * @param newControlDialog ControlDialog
     */
    public BWMonitorConfigDialogContent(ControlDialog newControlDialog)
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
     }

    public boolean performEdit()
    {
    	if (isAdd) {
    		// With no type selected (non-CPE ports), LAN is passed, matching the key that
    		// isPortExist builds.
    		addPort((CEthAid)cb_port.getSelectedItem(),((cb_type.getSelectedItem()==null)?PortType.LAN:(PortType)cb_type.getSelectedItem()));
    	} else {
    		removePort();
    	}
    	 return true;
    }

    public boolean needWarning()
    {
    	// Deleting always asks for confirmation; adding never does.
    	if (!isAdd)
    		return true;
    	return false;
    }

    public String getWarningMessage() {

        if(!isAdd)
        {
            return GlobalResources.getLocalString("BWMonitorConfigDialogContent.Warning.DeletePort");
        }

    	return super.getWarningMessage();
    }

    private void addPort(CEthAid aid, PortType type) {
		BWMonitorConfigDialogModel model = (BWMonitorConfigDialogModel)this.model;
		model.setIsAdd(true);
		model.addPort(aid,type);
	}

    private void removePort() {
		BWMonitorConfigDialogModel model = (BWMonitorConfigDialogModel)this.model;
		model.setIsAdd(false);
		model.removePort();
	}


    public Class<? extends DialogModel> getModelClass()
    {
        return BWMonitorConfigDialogModel.class;
    }

    /**
     * Nothing is read here; the combo contents are built in setModelObject.
     */
    public void getFromModel()
    {
        BWMonitorConfigDialogModel model = (BWMonitorConfigDialogModel)this.model;
    }

    private void jbInit() throws Exception
    {
       	this.setLayout(gridBagLayout1);
       	// A 250-pixel-wide, zero-height label spanning grid columns 1 to 3 in row 2 sets a minimum
       	// width for the layout.
       	jLabel1.setMaximumSize(new Dimension(250, 0));
       	jLabel1.setMinimumSize(new Dimension(250, 0));
       	jLabel1.setPreferredSize(new Dimension(250, 0));

		// COLAN stays at index 0 through every refill, because the removal loop in setModelObject
		// stops at index 1.
		cb_port.addItem(CEthAid.COLAN());
		// the type selection applies only to CPE ports
		cb_port.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Ports whose text lacks the CPE prefix disable and clear the type combo. CPE
				// ports enable it and select its first type.
				if (((CEthAid)cb_port.getSelectedItem()).toString().indexOf(CEthAid.CPE(1).getPrefix().toString())==-1) {
					cb_type.setEnabled(false);
					cb_type.setSelectedItem(null);
				}
				else {
					cb_type.setEnabled(true);
					cb_type.setSelectedIndex(0);
				}
			}
		});

        this.add(jLabel1,   new GridBagConstraints(1, 2, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        l_port.setText(GlobalResources.getLocalString("BWMonitorConfigDialogContent.Port"));
        this.add(l_port,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(cb_port,   new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        l_type.setText(GlobalResources.getLocalString("BWMonitorConfigDialogContent.Type"));
        this.add(l_type,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(cb_type,   new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    }

    public void setModelObject(DialogModel model) {
		super.setModelObject(model);
		if (model != null) {
			((BWMonitorConfigDialogModel )model).setIsAdd(isAdd);

			// Starting from the item count, --i >= 1 removes from the end down to index 1. With 4
			// items it removes indexes 3, 2 and 1.
			for (int i = cb_port.getItemCount(); --i >= 1; ) {
				cb_port.removeItemAt(i);
			}
			int maxEth = model.getMetaLightNE().getEthPortCount();
			for (int i = 1; i <= maxEth; i++) {
				// A port is listed only when the network element returns it non-null and enabled;
				// LAG ports also need LAG_ETH_PORTS support.
				if (model.getMetaLightNE().getEthernetPort(CEthAid.Eth(i)) != null && model.getMetaLightNE().getEthernetPort(CEthAid.Eth(i)).isEnabled())
					cb_port.addItem(CEthAid.Eth(i));
			}
			int maxCpes = model.getMetaLightNE().getCPECount();
			for (int i = 1; i <= maxCpes; i++) {
				if (model.getMetaLightNE().getCPEPort(i) != null && model.getMetaLightNE().getCPEPort(i).isEnabled())
					cb_port.addItem(CEthAid.CPE(i));
			}
			int maxHsls = model.getMetaLightNE().getHSLCount();
			for (int i = 1; i <= maxHsls; i++) {
				if (model.getMetaLightNE().getHSL(i) != null && model.getMetaLightNE().getHSL(i).isEnabled())
					cb_port.addItem(CEthAid.Hsl(i));
			}
            if(model.isSupported(SupportItem.LAG_ETH_PORTS))
            {
			    int maxLAGs = model.getMetaLightNE().getLAGCount();
			    for (int i = 1; i <= maxLAGs; i++) {
                    if (model.getMetaLightNE().getLAG(i) != null && model.getMetaLightNE().getLAG(i).isEnabled()) {
                        cb_port.addItem(CEthAid.Lag(i));
                    }
                }
            }
			// COLAN, at index 0, becomes the initial selection.
			cb_port.setSelectedIndex(0);
		}
	}


    private boolean isPortExist(CEthAid aid, PortType type) {
    	BWMonitorConfigDialogModel model = (BWMonitorConfigDialogModel) this.model;
    	// The key is the port's text followed by the type's text, with null mapped to LAN as in
    	// performEdit.
    	return(model.getPortsMap().containsKey(aid.toString()+(type==null?PortType.LAN:type).toString()));
	}

	public boolean hasInputErrors() {
        // The same lookup drives the error flag, its message and the focus target, so all three
        // agree.
        if (isPortExist((CEthAid) cb_port.getSelectedItem(),(PortType)cb_type.getSelectedItem())) {
			return true;
		}
		return false;
	}

	public String getInputErrorMessage()
  	{
		if (isPortExist((CEthAid)cb_port.getSelectedItem(), (PortType) cb_type.getSelectedItem())) {
        	return (GlobalResources.getLocalString("BWMonitorConfigDialogContent.Error.PortExist"));
		}
		else
        	return (super.getInputErrorMessage());
	}

	public void setFocusOnErrorField() {
        if (isPortExist((CEthAid) cb_port.getSelectedItem(),(PortType)cb_type.getSelectedItem())) {
            // On a duplicate, focus goes to the port combo.
            cb_port.requestFocus();
		}
        else
			super.setFocusOnErrorField();
	}

	public boolean skipEditWhenNoUserInput() {
		return false;
	}

	public boolean isOKEnabled()
	{
		return true;
	}
}
