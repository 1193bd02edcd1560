/*
 * Shows one RT HSL entity. The top area is the alarms table panel inherited from the superclass,
 * carrying three performance-monitoring buttons. Below it is a details group with a status
 * subgroup (peer note and link, link state, calibration mode, progress bar), a modems subgroup
 * (enabled, qualified and synchronized counts) and a view-peer button. The constructor builds the
 * layout through jbInit and then sets the read-only behaviour of the buttons. setModelObject hands
 * the model to the alarms table; refreshFromModel fills the values from an RTHSLModel and builds
 * the navigation command. setVersionSupport rearranges the PM buttons and chooses the panel title.
 */
package com.taldaTia.pcgui.view.config;

import com.actelis.metalight.AlarmsContainer;
import com.taldaTia.metalight.PerformanceMonitoring;
import com.taldaTia.metalight.logic.HSLCalibMode;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.ProgressBarPanel;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.FieldLabel;
import com.taldaTia.pcgui.comp.GroupPanel;
import com.taldaTia.pcgui.comp.LinkButton;
import com.taldaTia.pcgui.comp.SubGroupPanel;
import com.taldaTia.pcgui.comp.ValueLabel;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.RTHSLModel;
import com.taldaTia.pcgui.view.AlarmedConfigView;
import com.taldaTia.pcgui.view.AlarmsTablePanel;
import com.taldaTia.pcgui.view.PerformanceMonitoredView;
import com.taldaTia.version.MLSupport;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * 
 * View for the RT HSL entity
 * 
 * @see com.taldaTia.pcgui.view.ConfigView
 * 
 */
public class RTHSLView extends AlarmedConfigView implements
        PerformanceMonitoredView {
    
    /**
     * Assigned from the superclass in jbInit, so it stays null until the constructor has run
     * jbInit; setVersionSupport depends on it.
     */
    AlarmsTablePanel p_Alm;
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GroupPanel p_Details = new GroupPanel();
    LinkButton l_NoteLink = new LinkButton();
    ValueLabel l_Note = new ValueLabel();
    ValueLabel v_Note = new ValueLabel();
    FieldLabel l_linkstate = new FieldLabel();
    ValueLabel v_linkstate = new ValueLabel();
    SubGroupPanel p_Lines = new SubGroupPanel();
    SubGroupPanel p_calib = new SubGroupPanel();
    FieldLabel l_ModemsEnabled = new FieldLabel();
    ValueLabel v_ModemsEnabled = new ValueLabel();
    FieldLabel l_ModemsSync = new FieldLabel();
    ValueLabel v_ModemsSync = new ValueLabel();
    FieldLabel l_ModemsPrequal = new FieldLabel();
    ValueLabel v_ModemsPrequal = new ValueLabel();
    LinkButton b_ViewPeer = new LinkButton();
    JPanel p_dummy = new JPanel();
    ProgressBarPanel calib_progress = new ProgressBarPanel();
    FieldLabel l_calibmode = new FieldLabel();
    ValueLabel v_calibmode = new ValueLabel();
    /**
     * Holds the peer note text and the CO link side by side with zero gaps; refreshFromModel shows
     * it only when the CO is accessible.
     */
    JPanel panel = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    /**
     * Left-aligned flow with a 4-pixel horizontal gap and no vertical gap, used for the PM buttons
     * in the alarms panel.
     */
    FlowLayout alarmButtonsLayout = new FlowLayout(FlowLayout.LEFT,4,0);    
    DynamicButton b_pmconfig = new DynamicButton();
    DynamicButton b_pminit = new DynamicButton();
    DynamicButton b_pmview = new DynamicButton();

    /**
     * Constructor
     * 
     */
    public RTHSLView() {
        // Registers this view under the RTHSL view type.
        super(ConfigViewTypeSpecifier.RTHSL);
        treeLabelFormat = new MessageFormat(GlobalResources
                .getLocalString("RTHSLView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources
                .getLocalString("RTHSLView.TitleFormat"));

        // Exceptions from jbInit are printed and swallowed, so the statements after this block
        // still run.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Hidden until handleProgress finds a calibration in progress.
        calib_progress.setVisible(false);
        
        // this kind of buttons should be enabled on read only
        b_ViewPeer.setEnabledOnReadOnly(true);
        b_pmview.setEnabledOnReadOnly(true);

        l_NoteLink.setEnabledOnReadOnly(true);
                
        // The PM config button also stays usable in read-only mode; jbInit gives it a separate
        // read-only caption.
        b_pmconfig.setEnabledOnReadOnly(true);
    }

    /**
     * The base refresh runs first; everything after it reads the model as an RTHSLModel.
     */
    public void refreshFromModel() 
	{
        super.refreshFromModel();

        RTHSLModel model = (RTHSLModel) getModel();

        // build the action command
        StringBuffer actionCommand = new StringBuffer();
        // Builds "navigate:<peer|attached>:<aid>". An attached NE yields "peer", any other yields
        // "attached"; for example, an attached NE with aid A gives "navigate:peer:A". The
        // view-peer button and the note link receive the same command.
        actionCommand.append("navigate:");

        actionCommand.append(model.getMetaLightNE().isAttached() ? "peer"
                : "attached");
        actionCommand.append(":");
        actionCommand.append(model.getEntity().getAid().toString());
        b_ViewPeer.setActionCommand(actionCommand.toString());
        l_NoteLink.setActionCommand(actionCommand.toString());

        // Status
        GlobalResources.getLocalString(model.getStatus());
        // The link-state row shows the localized operational status.
        String op_status = GlobalResources.getLocalString(model
                .getOperationalStatus());
        v_linkstate.setText(op_status);

     
        // Updates the progress bar before the calibration mode text is set.
        handleProgress();
        HSLCalibMode hslCalibMode = model.getCalibMode();
        // CALIBRATED uses a view-specific resource key; every other mode is localized from the
        // enum value itself.
        if (hslCalibMode.equals(HSLCalibMode.CALIBRATED))
            v_calibmode.setText(GlobalResources.getLocalString("RTHSLView.Calibrated"));
        else
            v_calibmode.setText(GlobalResources.getLocalString(hslCalibMode));

        // Modem status
        l_Note.setVisible(model.isCOAccessible());
        // The note label and the note panel both follow CO accessibility. The link text inserts
        // the CO TID into the NoteLinkFormat pattern.
        panel.setVisible(model.isCOAccessible());
        l_NoteLink.setText(MessageFormat.format(GlobalResources
                .getLocalString("RTHSLView.NoteLinkFormat"), model.getCOTID()));

        // # of modems enabled
        int val = model.getModemsEnabled();
        // Zero shows the localized ZeroValue text instead of "0"; for example, 4 shows "4".
        v_ModemsEnabled.setText(val!=0?String.valueOf(val):GlobalResources.getLocalString("ZeroValue"));
        
        // # of prequalified modems should be enables only when CO accessible
        l_ModemsPrequal.setEnabled(model.isCOAccessible());
        // When the CO is accessible, a null count shows ZeroValue, but a count of 0 shows "0".
        // Both branches are cast to Object so that the conditional has one type. When the CO is
        // not accessible, the value is blanked.
        if (model.isCOAccessible()) {
        	Integer quals=model.getModemsQualified();
            v_ModemsPrequal.setText(quals!=null?(Object)quals:(Object)GlobalResources.getLocalString("ZeroValue"));
        } else
            v_ModemsPrequal.setText("");

        // # of synchronized modems
        Integer value = model.getModemsSync();
        // The null check comes first, so value!=0 never unboxes a null. Both null and 0 show
        // ZeroValue.
        v_ModemsSync.setText(value!=null&&value!=0?value.toString():GlobalResources.getLocalString("ZeroValue"));
        // The view-peer button is enabled only when the CO is accessible; its disabled caption is
        // set in jbInit.
        b_ViewPeer.setEnabled(model.isCOAccessible());
    }

    /**
     * After the superclass stores the model, the alarms table receives the same object as its
     * AlarmsContainer. A model that is not an AlarmsContainer throws ClassCastException here.
     */
    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);
        super.getAlarmsTable().setContainer((AlarmsContainer) model);
    }

    /**
     * Calculates the progress and appearance of the calibration progress bar
     */
    private void handleProgress() {
        RTHSLModel model = (RTHSLModel) getModel();
        // The bar is shown only when the entity is enabled, in progress and has a non-null
        // percentDone. The value is set under the same condition, so null is never passed to
        // setProgressValue.
        calib_progress.setVisible(model.isEnabled() && model.isInProgress()
                && model.percentDone() != null);

        if (model.isEnabled() && model.isInProgress()
                && model.percentDone() != null) {
            calib_progress.setProgressValue(model.percentDone());
        }
    }

    /**
     * Both the config and init buttons take their support level from the HSL PM support value of
     * the given version.
     */
    public void setVersionSupport(MLSupport ver) 
    {
        // the button should be disabled in case the relevant PM version not supported
        b_pmconfig.setSupport(ver.getHSLPMSupport());
        b_pminit.setSupport(ver.getHSLPMSupport());
        
        // The view button gets its command here rather than in jbInit, so it has no command from
        // this class until this method runs.
        b_pmview.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.PMViewDialogContent");
               
        
        // when HSL_PM version is 3, the title needs to be "HSL Performance Monitoring"
        p_Alm.removeButton(b_pminit);
        p_Alm.removeButton(b_pmview);
        p_Alm.removeButton(b_pmconfig);
        p_Alm.addButton(b_pminit);
        p_Alm.addButton(b_pmconfig);
        p_Alm.addButton(b_pmview);
        	       
        // A support level of exactly 3 selects the PM title; any other level keeps the default
        // alarms title.
        p_Alm.setTitle(ver.getHSLPMSupport()==3 ? GlobalResources.getLocalString("AlarmsTablePanel.PMTitle"):GlobalResources.getLocalString("AlarmsTablePanel.Title"));
    }    
    

    /**
     * Initializes the GUI
     * 
     * @throws Exception
     */
    private void jbInit() throws Exception {

        // Builds the static layout. The alarms panel must be fetched before it is placed in the
        // grid or given buttons.
        this.setLayout(gridBagLayout1);
        
        // get the Alarm Table Panel from super class
        p_Alm = super.getAlaramsPanel();

        b_ViewPeer.setText(GlobalResources.getLocalString("RTHSLView.ViewPeerButton"));
        // The disabled caption is the normal caption with "(not accessible)" appended, with no
        // space between them.
        b_ViewPeer.setDisabledText(GlobalResources.getLocalString("RTHSLView.ViewPeerButton")+"(not accessible)");
        
        b_pmconfig.setText(GlobalResources.getLocalString("COHSLView.Button.PMConfig"));
        b_pmconfig.setReadOnlyPermissionText(GlobalResources.getLocalString("COHSLView.Button.ViewPMConfig"));        
        b_pminit.setText(GlobalResources.getLocalString("COHSLView.Button.PMInit"));   
        b_pmview.setText(GlobalResources.getLocalString("COHSLView.Button.PMView"));
        
        // The "invokedialog:" commands name the dialog content class that each button opens.
        b_pmconfig.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.PMConfigDialogContent");

        b_pminit.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.PMInitDialogContent");

        l_linkstate.setText(GlobalResources.getLocalString("RTHSLView.LinkState"));
        l_ModemsEnabled.setText(GlobalResources.getLocalString("RTHSLView.ModemsEnabled"));
        l_ModemsSync.setText(GlobalResources.getLocalString("RTHSLView.ModemsSynchronized"));
        l_ModemsPrequal.setText(GlobalResources.getLocalString("RTHSLView.ModemsQualified"));
        l_Note.setText(GlobalResources.getLocalString("RTHSLView.Note"));
        v_Note.setText(GlobalResources.getLocalString("RTHSLView.PeerNote"));
        calib_progress.setText(GlobalResources.getLocalString("RTHSLView.ProgressBarText"));
        v_ModemsEnabled.setText("---");
        v_ModemsSync.setText("---");
        v_ModemsPrequal.setText("---");
        // Placeholder only; refreshFromModel replaces it with the formatted CO link text.
        l_NoteLink.setText("Link to CO HSL");        
        
        p_dummy.setOpaque(false);
    
        l_calibmode.setText(GlobalResources.getLocalString("RTHSLView.CalibStatus"));
        v_calibmode.setText("");
        panel.setLayout(flowLayout1);
        flowLayout1.setHgap(0);
        flowLayout1.setVgap(0);
        panel.setOpaque(false);
      
        // The alarms panel takes grid row 1 of the view and the details group row 2. Only the
        // details group has weighty 1.0, so it absorbs the extra height.
        this.add(p_Alm, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(
            5, 0, 0, 0), 0, 0));
        
        // The PM buttons in the alarms panel are laid out with alarmButtonsLayout.
        p_Alm.setButtonsLayout(alarmButtonsLayout);
        
        p_Alm.addButton(b_pminit);        
        p_Alm.addButton(b_pmconfig);
        p_Alm.addButton(b_pmview);
        
        this.add(p_Details, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(
                        5, 0, 4, 0), 0, 0));
            
        p_Details.add(p_calib, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets(0, 9, 0, 0), 0, 0));
        
        // Rows of p_calib: row 0 holds the note and its panel, row 1 link state, row 2 calibration
        // mode and row 4 p_dummy. With weighty 1.0, p_dummy absorbs the spare height and pushes
        // the rows up. The progress bar sits in column 2, spans rows 1 to 3 and is anchored to the
        // upper right.
        p_calib.add(l_Note, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 9,
                    0, 0), 0, 0));
        p_calib.add(panel, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
                        0, 5, 0, 0), 0, 0));
        
    
        p_calib.add(l_linkstate, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3,
                        9, 0, 0), 0, 0));
        p_calib.add(v_linkstate, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3,
                        5, 0, 0), 0, 0));
        p_calib.add(p_dummy, new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
            new Insets(3, 5, 0, 0), 0, 0));
        p_calib.add(calib_progress, new GridBagConstraints(2, 1, 1, 3, 0.0, 0.0,
                GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, 
                new Insets(0,0,0,0), 0,0));
        p_calib.add(l_calibmode, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
        p_calib.add(v_calibmode, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

        // In the modems subgroup, gridy sets the displayed order (enabled 0, qualified 1,
        // synchronized 2) regardless of the order of the add calls.
        p_Details.add(p_Lines, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 9, 0, 0), 0, 0));
        
        
        p_Lines.add(l_ModemsEnabled, new GridBagConstraints(0, 0, 1, 1, 0.0,
                0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 9, 0, 0), 0, 0));
        p_Lines.add(l_ModemsSync, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 9, 0, 0), 0, 0));
        p_Lines.add(l_ModemsPrequal, new GridBagConstraints(0, 1, 1, 1, 0.0,
                0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 9, 0, 0), 0, 0));
        p_Lines.add(v_ModemsEnabled, new GridBagConstraints(1, 0, 1, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 5, 0, 0), 0, 0));
        p_Lines.add(v_ModemsSync, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,
                        5, 0, 0), 0, 0));
        p_Lines.add(v_ModemsPrequal, new GridBagConstraints(1, 1, 1, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0), 0, 0));

        
        // The view-peer button spans two columns below the subgroups and is anchored to the lower
        // right.
        p_Details.add(b_ViewPeer, new GridBagConstraints(
            0, 3, 2, 1, 0.0, 0.0,
            GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
            new Insets(5, 0, 0, 3), 0, 0));
                                                                
        // The note text comes before the link inside the zero-gap flow panel.
        panel.add(v_Note);
        panel.add(l_NoteLink);
        
        p_Details.setTitle(GlobalResources.getLocalString("RTHSLView.Title.Details"));
        p_Lines.setTitle(GlobalResources.getLocalString("RTHSLView.Title.Modems"));
        p_calib.setTitle(GlobalResources.getLocalString("RTHSLView.Title.Status"));
    }

    /* (non-Javadoc)
     * @see com.taldaTia.pcgui.view.PerformanceMonitoredView#getPerformanceMonitoring()
     */
    public PerformanceMonitoring getPerformanceMonitoring() {
        // Reads the superclass model field directly, so the model must be an RTHSLModel.
        return ((RTHSLModel) model).getPM();
    }
}
