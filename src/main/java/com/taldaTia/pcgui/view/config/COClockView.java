/*
 * A configuration view that shows the timing-reference state held by a COClockModel: primary and
 * secondary sources with their OK status, the selected source, the clock lock state and the last
 * switch date. The constructor lays out the labels and buttons through jbInit. Each
 * refreshFromModel call then makes the model reload from the network element and rewrites every
 * value label. The two buttons carry "invokedialog:" action commands naming dialog content
 * classes, and refreshFromModel can only keep or clear their enabled state, never set it.
 * setVersionSupport passes the clock-switch-date support from MLSupport to the last-switch label
 * pair.
 */
package com.taldaTia.pcgui.view.config;

import com.taldaTia.mlenum.TimingReference;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.FieldLabel;
import com.taldaTia.pcgui.comp.GroupPanel;
import com.taldaTia.pcgui.comp.ValueLabel;
import com.taldaTia.pcgui.model.config.COClockModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.JPanel;

public class COClockView extends ConfigView {

    /**
     * Title and tree-label formats are built from localized patterns. Any exception from jbInit is
     * printed and swallowed, so the view is still constructed even if the layout stops partway.
     */
    public COClockView() {
        super(ConfigViewTypeSpecifier.COTIMING);
        titleFormat = new MessageFormat(
                GlobalResources.getLocalString("COClockView.TitleFormat"));
        treeLabelFormat = new MessageFormat(
                GlobalResources.getLocalString("COClockView.TreeLabelFormat"));
        
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Field initializers run after the super constructor but before the constructor body, so every
     * component below already exists when jbInit is called.
     */
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GroupPanel groupPanel2 = new GroupPanel();
    DynamicButton b_switch = new DynamicButton();
    DynamicButton b_edit = new DynamicButton();
    FieldLabel l_primary = new FieldLabel();
    ValueLabel v_primary = new ValueLabel();
    FieldLabel l_secondary = new FieldLabel();
    ValueLabel v_secondary = new ValueLabel();
    FieldLabel l_selected = new FieldLabel();
    ValueLabel v_selected = new ValueLabel();
    FieldLabel l_clkLock = new FieldLabel();
    ValueLabel v_clkLock = new ValueLabel();
    FieldLabel l_lastsw = new FieldLabel();
    ValueLabel v_lastsw  = new ValueLabel();

    /**
     * accept the version support object
     */
    public void setVersionSupport(MLSupport ver) {
        // The field label and its value label get the same support object, so both follow the same
        // version support for the last clock switch date.
        l_lastsw.setSupport(ver.getClkSWDateSupport());
        v_lastsw.setSupport(ver.getClkSWDateSupport());
    }

    public void refreshFromModel() {
        super.refreshFromModel();
        COClockModel model = (COClockModel) getModel();
        Object selectedEntity = null;
        // The model must reload from the network element before any getter is read; otherwise
        // every label below would show the previous state.
        model.doRefreshFromNE();
        // selectedEntity is only found for PRI or SEC. For any other source, such as INT, it stays
        // null and only the localized source name is shown, without the selected-clock format.
        if (model.getSelectedSource() == TimingReference.PRI) {
            selectedEntity = model.getPrimarySource();
        } else if (model.getSelectedSource() == TimingReference.SEC) {
            selectedEntity = model.getSecondarySource();
        }
        if (selectedEntity == null)
            v_selected.setText(GlobalResources.getLocalString(model.getSelectedSource()));
        else
            v_selected.setText(MessageFormat.format(
                    GlobalResources.getLocalString("COClockView.Value.SelectedClkFormat"), 
                    GlobalResources.getLocalString(model.getSelectedSource()),
                    selectedEntity));
        
        // INT is always shown as free-run whatever the lock flag says. For other sources, the lock
        // flag chooses Normal (locked) or Acquisition.
        if (model.getSelectedSource() == TimingReference.INT) {
            v_clkLock.setText(GlobalResources.getLocalString (
                    "COClockView.ClkState.FreeRun"));
        } else if (model.getClkLock()) {
            v_clkLock.setText(GlobalResources.getLocalString (
                    "COClockView.ClkState.Normal"));
        } else {
            v_clkLock.setText(GlobalResources.getLocalString (
                    "COClockView.ClkState.Acquisition"));
        }
        
        Date swdate = model.getSwitchDate();
        // A null switch date leaves the label's previous text unchanged, which is "---" before any
        // date has been seen.
        if (swdate != null) {
            v_lastsw.setText(
                    GlobalResources.fullFormatDate(swdate));
        }
        
        // Status text is only built when a source is configured. Otherwise it stays null, and the
        // matching value label below does not use it.
        String priRefStatus = 
           model.getPrimarySource() != null ? 
                model.getPrimaryOK().booleanValue() ? 
                    GlobalResources.getLocalString("TimingReference.OK") :
                    GlobalResources.getLocalString("TimingReference.NotOK")
                :
                null;
        String secRefStatus = 
           model.getSecondarySource() != null ?
               model.getSecondaryOK().booleanValue() ? 
                    GlobalResources.getLocalString("TimingReference.OK") :
                    GlobalResources.getLocalString("TimingReference.NotOK")
                :
                null;
           
        // With no configured source the label becomes an empty string, replacing the "---"
        // placeholder. Otherwise it shows the source together with its OK or NotOK text.
        v_primary.setText(
                model.getPrimarySource() != null ?
                        MessageFormat.format(
                                GlobalResources.getLocalString("COClockView.Value.CunfiguredClkFormat"),
                                model.getPrimarySource(),
                                priRefStatus) 
                        : "");
        v_secondary.setText(
                model.getSecondarySource() != null ?
                        MessageFormat.format(
                                GlobalResources.getLocalString("COClockView.Value.CunfiguredClkFormat"),
                                model.getSecondarySource(),
                                secRefStatus) 
                        :
                        "");
        // The switch button is only ever disabled here. It stays enabled only if both sources are
        // present and both OK values are the Boolean.TRUE instance, compared by reference. For
        // example, a missing secondary source disables it.
        if (b_switch.isEnabled()) {
            if ((model.getPrimarySource() == null) 
                    || (model.getSecondarySource() == null) 
                    || (model.getPrimaryOK() != Boolean.TRUE)
                    || (model.getSecondaryOK() != Boolean.TRUE)) 
            {
                b_switch.setEnabled(false);
            }
        }
        // Edit stays enabled only if it was already enabled and the model reports available
        // sources; once cleared, this line does not turn it back on.
        b_edit.setEnabled(b_edit.isEnabled() && model.hasAvailableSources());
    }

    /**
     * Builds a GridBagLayout with the group panel as the only child of the view. Inside the group,
     * labels sit in column 0 and values in column 1 for rows 0 to 4, with the button panel in row
     * 5.
     */
    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        groupPanel2.setTitle(GlobalResources.getLocalString("COClockView.TimingReferencePanelTitle"));
        b_switch.setText(GlobalResources.getLocalString("COClockView.SwitchTimingReference"));
        b_edit.setText(GlobalResources.getLocalString("COClockView.EditConfig"));
        l_secondary.setText(GlobalResources.getLocalString("COClockView.DetailsSecondaryReference"));
        l_selected.setText(GlobalResources.getLocalString("COClockView.CurrentlySelectedReference"));
        l_clkLock.setText(GlobalResources.getLocalString("COClockView.ClkState"));
        l_lastsw.setText(GlobalResources.getLocalString("RTClockView.LastClockSwitch"));
        l_primary.setText(GlobalResources.getLocalString("COClockView.DetailsPrimaryReference"));
        // The command text is "invokedialog:" followed by the fully qualified dialog content class
        // that the button opens.
        b_edit.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.TimingReferenceDialogContent");
        b_switch.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.ClockSwitchDialogContent");
        // "---" is shown as a placeholder until the first refreshFromModel replaces the values.
        v_lastsw.setText("---");
        v_primary.setText("---");
        v_selected.setText("---");
        v_secondary.setText("---");
        v_clkLock.setText("---");
        jPanel1.setOpaque(false);
        // weighty 1.0 with a NORTH anchor keeps the group at the top of spare height, and
        // HORIZONTAL fill stretches it to the full width.
        this.add(groupPanel2, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, 
                GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, 
                new Insets(2, 0, 0, 0), 0, 0));
        
        // The button panel spans both columns and is anchored NORTHEAST without fill, so the
        // buttons line up at the right edge.
        groupPanel2.add(jPanel1, new GridBagConstraints(0, 5, 2, 1, 1.0, 0.0, 
                GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, 
                new Insets(5, 0, 4, 3), 0, 0));
        
        // Labels have weightx 0 and a 19-pixel left inset. Values use weightx 1.0, so the value
        // column takes all the extra width.
        groupPanel2.add(l_primary, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, 
                new Insets(5, 19, 0, 0), 0, 0));
        groupPanel2.add(l_secondary, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, 
                new Insets(3, 19, 0, 0), 0, 0));
        groupPanel2.add(v_primary, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, 
                new Insets(5, 5, 0, 0), 0, 0));
        groupPanel2.add(v_secondary, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, 
                new Insets(3, 5, 0, 0), 0, 0));
        groupPanel2.add(l_selected, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, 
                new Insets(3, 19, 0, 0), 0, 0));
        groupPanel2.add(v_selected, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, 
                new Insets(3, 5, 0, 0), 0, 0));
        groupPanel2.add(l_lastsw, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, 
                new Insets(3, 19, 0, 0), 0, 0));
        groupPanel2.add(v_lastsw, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, 
                new Insets(3, 5, 0, 0), 0, 0));
        groupPanel2.add(l_clkLock, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, 
                new Insets(3, 19, 0, 0), 0, 0));
        groupPanel2.add(v_clkLock, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, 
                new Insets(3, 5, 0, 0), 0, 0));
        
        // JPanel's default FlowLayout places the buttons left to right in the order they are
        // added, switch first, then edit.
        jPanel1.add(b_switch, null);
        jPanel1.add(b_edit, null);
    }
    
	/**
	 * Although declared last, this panel is created with the other field initializers before the
	 * constructor body runs, so jbInit can use it.
	 */
	JPanel jPanel1 = new JPanel();
}
