/*
 * Lets the user choose between Normal and Forced invoke modes, then runs the action on one or
 * several selected elements. The two-argument constructor marks whether the action is an invoke.
 * Only in that case is the radio choice written to InvkModeDialogModel, while the invoke flag
 * itself is always passed. getFromModel forces Forced when the model disables Normal, and
 * getWarningMessage tests CPE loading first, as needWarning does, so that reason takes precedence.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.utils.groupOperations.IMultiDialog;
import com.actelis.utils.groupOperations.IMultiDialogModel;
import com.taldaTia.mlenum.InvkMode;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.EnumerationRadioButton;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.InvkModeDialogModel;
import com.taldaTia.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;

public class InvkModeDialogContent
    extends DialogContent implements IMultiDialog {
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private ButtonGroup buttonGroup1 = new ButtonGroup();
    private EnumerationRadioButton rb_frcd = new EnumerationRadioButton();
    private EnumerationRadioButton rb_norm = new EnumerationRadioButton();
    private JLabel label = new JLabel();
    // Whether performEdit sets the invoke mode before the action or just performs the action.
    private transient boolean invokeCommand = true;

    public InvkModeDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);

        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public InvkModeDialogContent(ControlDialog newControlDialog, String[] srgs) {
    	this(newControlDialog);
    	// srgs must have at least one element. Only "invoke", in any letter case, makes this an
    	// invoke command; any other value, or a null element, leaves invokeCommand false. The
    	// one-argument constructor keeps the default of true.
    	String actionType = srgs[0];
    	invokeCommand = "invoke".equalsIgnoreCase(actionType);
    }
    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        rb_frcd.setText(GlobalResources.getLocalString("InvkModeDialogContent.Forced")); //$NON-NLS-1$
        rb_norm.setText(GlobalResources.getLocalString("InvkModeDialogContent.Normal")); //$NON-NLS-1$
        // Normal starts selected, and the ButtonGroup keeps the two buttons exclusive.
        rb_norm.setSelected(true);
        buttonGroup1.add(rb_frcd);
        buttonGroup1.add(rb_norm);
        add(rb_frcd,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                   GridBagConstraints.CENTER,
                                   GridBagConstraints.NONE,
                                   new Insets(0, 0, 0, 0), 0, 0));
        add(rb_norm,
            new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                   GridBagConstraints.NORTHWEST,
                                   GridBagConstraints.NONE,
                                   new Insets(0, 5, 0, 0), 0, 0));
        // Spans both columns; its 300-pixel right inset widens the content's minimum size.
        add(label,
            new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
                                   GridBagConstraints.CENTER,
                                   GridBagConstraints.NONE,
                                   new Insets(0, 0, 0, 300), 0, 0));
    }

    public void getFromModel() {
        InvkModeDialogModel invkModeDialogModel = (InvkModeDialogModel)model;
        // When the model disables Normal, Forced is selected so a valid mode stays chosen. When
        // Normal is enabled, passing false to a grouped button does not select Normal, so the
        // current choice is left as it is.
        rb_norm.setEnabled(invkModeDialogModel.isNORMEnabled());

        // Automatically select FRCD mode if NORM mode isn't enabled.
        rb_frcd.setSelected(!rb_norm.isEnabled());
    }

    public Class< ? extends DialogModel> getModelClass() {

        return InvkModeDialogModel.class;

    }

    @Override
    public boolean skipEditWhenNoUserInput() {
        return false;
    }

    public boolean performEdit() {
        InvkModeDialogModel invkModeDialogModel = (InvkModeDialogModel)model;
        // For a non-invoke action the model's invoke mode is left untouched, so a Forced
        // selection, for example, has no effect.
        if (invokeCommand) {
        	// Set invoke mode only in case of invoke command
        	invkModeDialogModel.setInvkMode(rb_norm.isSelected() ? InvkMode.NORM : InvkMode.FRCD);
        }
        invkModeDialogModel.setInvokeAction(invokeCommand);
        // A single selected element is edited through the model directly; otherwise every selected
        // element is edited via performMultiEdit. Either way the edit is reported as successful.
        if (isSingleSelection()) {
            invkModeDialogModel.performEdit();
        } else {

            performMultiEdit();
        }

        return true;

    }
    /**
     * This function determines if a warning message should be showen.
     *
     * @return a <code>true</code> if a show a warning message is required before
     *   performing the action a <code>false</code> otherwise.
     */
    public boolean needWarning() {
        // A loading CPE warns for any action, while an active HSL warns only for invoke commands.
        if (((InvkModeDialogModel)model).isCpeLoading()) {
        	return true;
        }
        if (invokeCommand && ((InvkModeDialogModel)model).isHSLActive()) {
        	return true;
        }
        return false;
    }

    /**
     * This function returns the warning message.
     *
     * @return String The warning message to display.
     */
    public String getWarningMessage() {
    	// Checked first so a loading CPE gets its own message even when an active HSL also
    	// applies; every other warning falls back to the system reboot text.
    	if (((InvkModeDialogModel)model).isCpeLoading()) {
    		return GlobalResources.getLocalString("InvkModeDialogContent.InvokeMode.WarnMsg.LoadingCpe");
    	}
        return GlobalResources.getLocalString("InvkModeDialogContent.InvokeMode.WarnMsg.SystemReboot");
    }

    public void performMultiEdit() {
        // The model must also implement IMultiDialogModel, or this cast throws ClassCastException.
        getNetworkElement().editAllSelected((IMultiDialogModel) model);
    }

}
