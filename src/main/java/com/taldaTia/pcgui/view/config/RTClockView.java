/*
 * Shows a read-only panel of four label and value rows: primary reference, secondary reference,
 * currently selected reference and clock state. The constructor sets the title and tree-label
 * formats from localized strings, then builds the layout through jbInit, which fills every value
 * with "---". refreshFromModel then replaces those placeholders with values from an RTClockModel.
 * The model must be an RTClockModel, because refreshFromModel casts getModel() without checking.
 */
package com.taldaTia.pcgui.view.config;

import com.taldaTia.mlenum.TimingReference;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.FieldLabel;
import com.taldaTia.pcgui.comp.GroupPanel;
import com.taldaTia.pcgui.comp.ValueLabel;
import com.taldaTia.pcgui.model.config.RTClockModel;
import com.taldaTia.pcgui.view.ConfigView;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

/**
 * {@link ConfigView} implementation that displays the RT timing references
 * and the clock state
 * 
 * 
 * 
 * @see com.taldaTia.pcgui.view.ConfigView
 * 
 */
public class RTClockView extends ConfigView {
    /**
     * Titled group that holds all four rows; it is the only child placed directly in this view.
     */
    GroupPanel groupPanel1 = new GroupPanel();
    /**
     * Each FieldLabel names a row and the ValueLabel after it shows that row's value; both are
     * laid out in jbInit.
     */
    FieldLabel l_sec = new FieldLabel();
    ValueLabel v_sec = new ValueLabel();
    FieldLabel l_pri = new FieldLabel();
    ValueLabel v_pri = new ValueLabel();
    FieldLabel l_current = new FieldLabel();
    ValueLabel v_current = new ValueLabel();
    FieldLabel l_clkLock = new FieldLabel();
    ValueLabel v_clkLock = new ValueLabel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    /**
     * Constructor.
     * 
     */
    public RTClockView() {
        // Registers this view under the RTTIMING view type in the base class.
        super(ConfigViewTypeSpecifier.RTTIMING);

        titleFormat = new MessageFormat(GlobalResources
                .getLocalString("RTClockView.TitleFormat"));
        treeLabelFormat = new MessageFormat(GlobalResources
                .getLocalString("RTClockView.TreeLabelFormat"));

        // Any exception from jbInit is printed and swallowed, so construction still completes with
        // whatever layout was built before the failure.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The base refresh runs first; this method then rewrites the selected-source row, the
     * clock-state row and the two reference rows.
     */
    public void refreshFromModel() {
        super.refreshFromModel();
        RTClockModel model = (RTClockModel) getModel();

        // The selected source is localized from the enum value. For PRI or SEC, the matching
        // source string is appended in parentheses: with PRI selected and primary source "S", the
        // text becomes the localized PRI name plus " (S)". Any other source, such as INT, shows
        // only its localized name.
        String curr_txt = GlobalResources
                .getLocalString(model.getSelectedSource());
        if(model.getSelectedSource()==TimingReference.PRI)
        {
            curr_txt = curr_txt+" ("+model.getPrimarySource()+")";
        }
        else if (model.getSelectedSource()==TimingReference.SEC)
        {
            curr_txt = curr_txt+" ("+model.getSecondarySource()+")";
        }

        v_current.setText(curr_txt);

        // With the internal reference selected, the state is always free-run and the lock flag is
        // ignored. Otherwise a locked clock reads Normal and an unlocked one reads Acquisition.
        if (model.getSelectedSource() == TimingReference.INT) {
            v_clkLock.setText(GlobalResources
                    .getLocalString("RTClockView.ClkState.FreeRun"));
        } else {
            if (model.getClkLock()) {
                v_clkLock.setText(GlobalResources
                        .getLocalString("RTClockView.ClkState.Normal"));
            } else {
                v_clkLock.setText(GlobalResources
                        .getLocalString("RTClockView.ClkState.Acquisition"));
            }
        }

        // The primary and secondary rows show the model's raw strings, without localization.
        v_pri.setText(model.getPrimarySource());
        v_sec.setText(model.getSecondarySource());
    }

    /**
     * Builds the static layout. Display order comes from gridy, not from the order of the add
     * calls: primary is row 0, secondary row 1, current row 2 and clock state row 3.
     */
    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        l_sec.setText(GlobalResources
                .getLocalString("RTClockView.SecondaryReference"));
        v_sec.setText("---");
        l_pri.setText(GlobalResources
                .getLocalString("RTClockView.PrimaryReference"));
        v_pri.setText("---");
        l_current.setText(GlobalResources
                .getLocalString("RTClockView.CurrentlySelectedReference"));
        v_current.setText("---");
        l_clkLock.setText(GlobalResources
                .getLocalString("COClockView.ClkState"));
        v_clkLock.setText("---");
        groupPanel1.setTitle(GlobalResources
                .getLocalString("RTClockView.TimingReferenceGroupTitle"));
        // weighty 1.0 with a NORTHWEST anchor keeps the group at the top of the view, and ipadx
        // 150 adds minimum width.
        this.add(groupPanel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(2, 0, 0, 0), 150, 0));
        // Labels sit in column 0 with a 19-pixel left inset; values sit in column 1 with weightx
        // 1.0, so that column takes the spare width.
        groupPanel1.add(l_sec, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                        3, 19, 0, 0), 0, 0));
        groupPanel1.add(v_sec, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,
                        5, 0, 0), 0, 0));
        // The first displayed row gets a top inset of 5 instead of 3, which separates it from the
        // group title.
        groupPanel1.add(l_pri, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
                        19, 0, 0), 0, 0));
        groupPanel1.add(v_pri, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
                        5, 0, 0), 0, 0));
        groupPanel1.add(l_current, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,
                        19, 0, 0), 0, 0));
        groupPanel1.add(v_current, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,
                        5, 0, 0), 0, 0));
        groupPanel1.add(l_clkLock, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,
                        19, 0, 0), 0, 0));
        groupPanel1.add(v_clkLock, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,
                        5, 0, 0), 0, 0));
    }
}
