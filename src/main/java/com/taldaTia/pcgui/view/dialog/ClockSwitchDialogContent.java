/*
 * Lets the user pick the primary or secondary timing reference as the clock source and passes the
 * choice to ClockSwitchDialogModel. Both radio buttons belong to an EnumerationButtonGroup keyed
 * by TimingReference, so the group's selected value is the chosen reference. getFromModel labels
 * each button with its source, disables any button whose source is null and restores the model's
 * current selection. An empty selection counts as an input error, and performEdit stores the
 * selection in the model before the model's own performEdit runs.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.mlenum.CAid;
import com.taldaTia.mlenum.TimingReference;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogSubGroupPanel;
import com.taldaTia.pcgui.comp.EnumerationButtonGroup;
import com.taldaTia.pcgui.comp.EnumerationRadioButton;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.ClockSwitchDialogModel;
import com.taldaTia.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class ClockSwitchDialogContent extends DialogContent
{
    /**
     * Each button carries the enum constant it stands for, and the group returns that constant as
     * its selected value.
     */
    EnumerationRadioButton rb_pri =new EnumerationRadioButton(TimingReference.PRI);

    GridBagLayout gridBagLayout1 = new GridBagLayout();
    EnumerationRadioButton rb_sec = new EnumerationRadioButton(TimingReference.SEC);
    EnumerationButtonGroup group=new EnumerationButtonGroup(TimingReference.class);
    DialogSubGroupPanel dialogSubGroupPanel1 = new DialogSubGroupPanel();


    public ClockSwitchDialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog);
        
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public boolean skipEditWhenNoUserInput()
    {
        return false;
    }

    /**
     * The group's selected reference is stored in the model first, so the model's performEdit sees
     * the user's choice.
     */
    public boolean performEdit()
    {
        ((ClockSwitchDialogModel)model).setTargetReference((TimingReference)group.getSelectedValue());
        return model.performEdit();
    }

    public Class<? extends DialogModel> getModelClass()
    {
        return ClockSwitchDialogModel.class;
    }

    public void getFromModel()
    {
        ClockSwitchDialogModel model=(ClockSwitchDialogModel)this.model;
        CAid pri=model.getPrimarySource();
        CAid sec=model.getSecondarySource();
        if(pri!=null)
        {
            // When the model reports a source, the source replaces the {0} placeholder of the
            // localized format in the button text.
            rb_pri.setText(MessageFormat.format(
                GlobalResources.getLocalString("ClockSwitchDialogContent.PrimaryFormat"),pri));
        }
        else
        {
            // Without a source, the button is deselected and disabled so it cannot be chosen, and
            // it keeps the not-defined text set in jbInit.
            rb_pri.setSelected(false);
            rb_pri.setEnabled(false);
        }
        if(sec!=null)
        {
            rb_sec.setText(MessageFormat.format(
                GlobalResources.getLocalString("ClockSwitchDialogContent.SecondaryFormat"),sec));
        }
        else
        {
            rb_sec.setSelected(false);
            rb_sec.setEnabled(false);
        }
        // The model's current reference is applied last, after both buttons have been labelled or
        // disabled.
        group.setSelected(model.getSelected());
    }

    public boolean hasInputErrors()
    {
        // An empty selection is the only input error, for example when neither source is defined
        // and both buttons are disabled.
        return group.getSelectedValue()==null;
    }
    
    public String getInputErrorMessage()
    {
        if(group.getSelectedValue()==null)
        {
            return GlobalResources.getLocalString("ClockSwitchDialogContent.ErrorMsg.NoSelection");
        }
        return super.getInputErrorMessage();
    }
    
    public void setFocusOnErrorField()
    {
        // With nothing selected there is no single field to focus, so the base focus handling is
        // skipped.
        if(group.getSelectedValue()==null)
        {
            return;
        }
        super.setFocusOnErrorField();
    }

    //***************************************************************************
    /**
     * Component initialization.
     */
    private void jbInit() throws Exception
    {
        // These default texts stay until getFromModel finds a defined source for the button.
        rb_pri.setText(GlobalResources.getLocalString("ClockSwitchDialogContent.PrimaryNotDefined"));
        this.setLayout(gridBagLayout1);
        rb_sec.setText(GlobalResources.getLocalString("ClockSwitchDialogContent.SecondaryNotDefined"));
        dialogSubGroupPanel1.setTitle(GlobalResources.getLocalString("ClockSwitchDialogContent.PanelTitle"));
        group.add(rb_pri);
        group.add(rb_sec);
        this.add(dialogSubGroupPanel1,
                 new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                                        , GridBagConstraints.WEST,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(0, 0, 0, 0), 0, 0));
        dialogSubGroupPanel1.add(rb_pri,
            new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
        // A weighty of 1.0 gives this last row the panel's spare vertical space, and the bottom
        // inset of 3 adds space below it.
        dialogSubGroupPanel1.add(rb_sec,
            new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE, new Insets(5, 10, 3, 0), 0, 0));
    }
}
