/*
 * Builds and refreshes a Swing screen for one MLP entity, taking all of its data from an MLPModel.
 * The constructor lays out the panels in jbInit and sets which buttons stay enabled under
 * read-only permission. setModelObject binds the alarm table and sets the first loopback button
 * states. refreshFromModel then rewrites every label, button text and enabled flag from the
 * model's current state. setVersionSupport shows or hides fields and buttons by the support levels
 * of an MLSupport. Most buttons open dialogs through "invokedialog:" action commands; the
 * test-access and loopback buttons call methods here, which run model operations inside a
 * ProcessWindow.
 */
package com.taldaTia.pcgui.view.config;

import com.actelis.metalight.AlarmsContainer;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.COHSL;
import com.taldaTia.metalight.PerformanceMonitoring;
import com.taldaTia.metalight.PerformanceMonitoringThreshold;
import com.taldaTia.metalight.SRULineMonitoring;
import com.taldaTia.metalight.logic.MLPStatus;
import com.taldaTia.mlenum.LpbkStatus;
import com.taldaTia.mlenum.Site;
import com.taldaTia.mlenum.TerminationPoint;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.ProcessWindow;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.FieldLabel;
import com.taldaTia.pcgui.comp.GroupPanel;
import com.taldaTia.pcgui.comp.LinkButton;
import com.taldaTia.pcgui.comp.RemoveRestoreButton;
import com.taldaTia.pcgui.comp.ValueLabel;
import com.taldaTia.pcgui.comp.ValueLabelFormat;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.MLPModel;
import com.taldaTia.pcgui.view.AlarmedConfigView;
import com.taldaTia.pcgui.view.AlarmsTablePanel;
import com.taldaTia.pcgui.view.PerformanceMonitoredThresholdView;
import com.taldaTia.pcgui.view.PerformanceMonitoredView;
import com.taldaTia.pcgui.view.dialog.MLPOperateLoopbackDialogContant;
import com.taldaTia.version.MLSupport;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.StringTokenizer;

import javax.swing.JPanel;

/**
 * Adds configuration, details and loopback controls to the alarm view of the superclass, and
 * serves the performance-monitoring interfaces by delegating to the model, which must be an
 * MLPModel.
 */
public class MLPView extends AlarmedConfigView implements
        PerformanceMonitoredView, PerformanceMonitoredThresholdView {

	/**
	 * Passed as the extra fourth argument to ProcessWindow.start, and only on the loopback-release
	 * path; ProcessWindow decides what the value means.
	 */
	private static final int OPERATE_TIME = 6000;
	
    /**
     * Comes from the superclass in jbInit, not created here; the PM buttons live in its button
     * row, and setVersionSupport removes them and adds them back.
     */
    private AlarmsTablePanel p_Alm;

    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private GroupPanel jPanelConfiguration = new GroupPanel();
    private GroupPanel p_details = new GroupPanel();
    private FieldLabel l_hsl = new FieldLabel();
    private ValueLabel v_hsl = new ValueLabel();
    private FieldLabel jLabelState = new FieldLabel();
    private FieldLabel l_circuateID = new FieldLabel();
    private ValueLabel v_circuateID = new ValueLabel();
    /**
     * Primary-state text. setModelObject, refreshFromModel and the loopback step after them all
     * write it, and a loopback state may be appended to it as " - <state>".
     */
    public ValueLabel v_pstate = new ValueLabel();
    private JPanel panelConfigButtons = new JPanel();
    private JPanel jPanel8 = new JPanel();
    private JPanel jPanel9 = new JPanel();
    private DynamicButton b_edconf = new DynamicButton();
    private DynamicButton b_PMStats = new DynamicButton();
    private LinkButton b_viewhsl = new LinkButton();
    private FlowLayout flowLayout1 = new FlowLayout();
    private FieldLabel l_fakemluNote = new FieldLabel();
    private DynamicButton b_pmconfig = new DynamicButton();
    private DynamicButton b_pminit = new DynamicButton();
    private DynamicButton b_pmview = new DynamicButton();
    private DynamicButton b_lineView = new DynamicButton();
    private DynamicButton b_lineInvView = new DynamicButton();

    private FieldLabel l_peerMlp = new FieldLabel();
    private FieldLabel l_status = new FieldLabel();
    private FieldLabel l_Qual = new FieldLabel();
    private FieldLabel l_Info = new FieldLabel();
    private FieldLabel l_AdjRate = new FieldLabel();
    private FieldLabel l_ExcCTMLPs = new FieldLabel();
    private FieldLabel l_CPEExcCTMLPs = new FieldLabel();

    private FieldLabel l_SNR = new FieldLabel();
    private FieldLabel l_PeerSNR = new FieldLabel();
    private FieldLabel l_Modulation = new FieldLabel();

    private FieldLabel labelHiahAttenuationThreshold = new FieldLabel();
    private FieldLabel labelLowSNRThreshold = new FieldLabel();

    private FieldLabel labelAttenuation = new FieldLabel();

    private ValueLabel v_peerMlp = new ValueLabel();
    private ValueLabel v_status = new ValueLabel();
    private ValueLabel v_Qual = new ValueLabel();
    private ValueLabel v_Info = new ValueLabel();
    private ValueLabel v_AdjRate = new ValueLabel();
    private ValueLabel v_ExcCTMLPs = new ValueLabel();
    private ValueLabel v_CPEExcCTMLPs = new ValueLabel();

    private ValueLabel v_SNR = new ValueLabel();
    private ValueLabel v_PeerSNR = new ValueLabel();
    private ValueLabel v_Modulation = new ValueLabel();

    private FieldLabel l_site = new FieldLabel();
    private ValueLabel v_site = new ValueLabel();

    private FieldLabel l_faultLocation = new FieldLabel();
    private ValueLabel v_faultLocation = new ValueLabel();

    private FieldLabel l_maxRate = new FieldLabel();
    private ValueLabel v_maxRate = new ValueLabel();

    /**
     * Shares its SNR format key with valueLowSNRThreshold and valueAttenuation; refreshFromModel
     * fills it only when the NE supports TCA, and restartValue blanks it.
     */
    private ValueLabelFormat valueHiAttenuationThreshold = new ValueLabelFormat(
            "MLPDitailsDialogContent.SNRFormat",
            GlobalResources.getLocalString("MLPConfigLabels.NoThreshold"),
            new Integer(0));

    private ValueLabelFormat valueLowSNRThreshold = new ValueLabelFormat(
            "MLPDitailsDialogContent.SNRFormat",
            GlobalResources.getLocalString("MLPConfigLabels.NoThreshold"),
            new Integer(0));

    private ValueLabelFormat valueAttenuation = new ValueLabelFormat(
            "MLPDitailsDialogContent.SNRFormat");

    private DynamicButton bPmThreshold = new DynamicButton();

    private DynamicButton b_details = new DynamicButton();
    private GridBagLayout gridBagLayout2 = new GridBagLayout();

    /**
     * Overrides refresh so the superclass's enable decision is applied first and then narrowed:
     * while the MLP is in test access the button is disabled even if the superclass enabled it.
     */
    private RemoveRestoreButton buttonRemoveRestore = new RemoveRestoreButton()
    {
        public void refresh() {
            super.refresh();
            setEnabled(enabledRestoreButtonNotInTestAccess());
        }
    };

    
    private DynamicButton b_tone = new DynamicButton();
    private DynamicButton buttonSwitchTestAccess = new DynamicButton();
    /**
     * Public; refreshFromModel toggles its text between operate and release, and
     * buttonLoopback_actionPerformed uses the loopback state to decide which of the two it does.
     */
    public  DynamicButton buttonLoopback = new DynamicButton();
    private DynamicButton buttonStatisticsLoopback = new DynamicButton();

    /**
     * Left-aligned with 4 pixels between buttons and no vertical gap; jbInit hands it to the
     * alarms panel for the PM button row.
     */
    private FlowLayout alarmButtonsLayout = new FlowLayout(FlowLayout.LEFT, 4,
            0);
    
    private JPanel p_configLeft = new JPanel();
    private JPanel p_configRight = new JPanel();
    private JPanel jPanel4 = new JPanel();
    /**
     * Keeps at most one operate-loopback dialog open; null means none is open.
     * buttonLoopback_actionPerformed creates it or brings it to the front, and disposeDialog
     * resets it.
     */
    private MLPOperateLoopbackDialogContant mlpOperateLpbkDialog;

    /**
     * Sets the tree-label and title formats before jbInit. Any exception from jbInit is printed
     * and swallowed, so the view is still built even if layout stops part way. Then the viewing
     * buttons stay enabled under read-only permission, and the tone, test-access and loopback
     * buttons are disabled under it.
     */
    public MLPView() {
        super(ConfigViewTypeSpecifier.MLPVIEW);

        treeLabelFormat = new MessageFormat(GlobalResources
                .getLocalString("MLPView.TreeLabelFormat"));

        titleFormat = new MessageFormat(GlobalResources
                .getLocalString("MLPView.TitleFormat"));
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        b_viewhsl.setEnabledOnReadOnly(true);
        b_edconf.setEnabledWhenEntityDisabled(true);
        b_details.setEnabledOnReadOnly(true);

        b_PMStats.setEnabledOnReadOnly(true);
        b_pmview.setEnabledOnReadOnly(true);
        b_lineView.setEnabledOnReadOnly(true);
        b_lineInvView.setEnabledOnReadOnly(true);

        b_pmconfig.setEnabledOnReadOnly(true);
        bPmThreshold.setEnabledOnReadOnly(true);
        b_tone.setEnabledOnReadOnly(false);
        buttonSwitchTestAccess.setEnabledOnReadOnly(false);
        buttonLoopback.setEnabledOnReadOnly(false);
        buttonStatisticsLoopback.setEnabledOnReadOnly(false);
    }

    /**
     * Binds the alarms table to the model, which must also be an AlarmsContainer. When the NE
     * supports MLP loopback and the MLP is on the CO site, it sets the loopback buttons and the
     * primary-state suffix from the loopback state. On any other site both loopback buttons are
     * turned off.
     */
    public void setModelObject(ConfigScreenModel model) {

        super.setModelObject(model);

        super.getAlarmsTable().setContainer((AlarmsContainer) model);
        
        if((MLPModel)model != null && model.getMetaLightNE().isSupported(SupportItem.MLP_LOOPBACK))
        {

	        if (((MLPModel)model).isSiteCo())
	        {
	        	 ((MLPModel)model).getMLPLoopbackData();
	        	 // Operate is allowed only when the MLP is enabled and the model says loopback is
	        	 // allowed.
	        	 buttonLoopback.setEnabled(((MLPModel)model).isEnabled() && ((MLPModel)model).isLoopbackAllowed());
	        	 
			     LpbkStatus state = ((MLPModel)model).getLoopbackState();
			     if (state != null)
			     {
				     // Statistics are offered only when the state's text matches MDM_LPBK_ACTIVE,
				     // ignoring case.
				     buttonStatisticsLoopback.setEnabled(state.toString().equalsIgnoreCase(LpbkStatus.MDM_LPBK_ACTIVE.toString()));
					 // Any state other than inactive or unknown is shown after the enabled text.
					 // For example, an active loopback yields "<enabled text> - <localized active
					 // state>".
					 if(state != null && (!state.toString().equalsIgnoreCase(LpbkStatus.MDM_LPBK_INACTIVE.toString()) 
						   && !state.toString().equalsIgnoreCase(LpbkStatus.UNKNOWN.toString()))) 
			         {
			            v_pstate.setText(GlobalResources.getLocalString("MLPView.PrimaryStateEnabled")+ " - "
			            				   + GlobalResources.getLocalString(state));
				     }	    
	        
			     }
			     else 
		           buttonStatisticsLoopback.setEnabled(false);
	        }
	        else
	        {
	        	// disable loopback run by CPE
	        	buttonLoopback.setEnabled(false);
	        	buttonStatisticsLoopback.setEnabled(false);
	        }
        }
    }
    
    /**
     * Runs after the superclass refresh and only narrows the enable flags that the refresh set. It
     * then rewrites labels in a fixed order: primary state, loopback suffix, fake note, details,
     * site, thresholds, fault location, PM buttons, loopback buttons. Later steps overwrite
     * earlier ones, so keep this order.
     */
    public void refreshFromModel() {
    	super.refreshFromModel();
    	
        MLPModel model = (MLPModel) getModel();

    	// Each flag is ANDed with the button's current state, so this can disable a button the
    	// superclass enabled but can never enable one it disabled.
    	b_tone.setEnabled(b_tone.isEnabled()  && model.getMetaLightNE().isSupported(SupportItem.MLP_OPERATE_TONE) && model.isEnabled() && model.isToneAllowed());
    	buttonSwitchTestAccess.setEnabled(buttonSwitchTestAccess.isEnabled()  && model.getMetaLightNE().isSupported(SupportItem.MLP_SWITCH_TEST_ACCESS) && model.isSwitchTestAccessAllowed());
    	
    	if (model.isToneOperated())
    		b_tone.setText(GlobalResources.getLocalString("MLPView.Tone.Release"));
    	else
    		b_tone.setText(GlobalResources.getLocalString("MLPView.Tone.Operate"));

    	// Visibility is set again on every refresh and overrides what setVersionSupport set from
    	// getRlm16MtSupport; only RLM card MLT models show this button.
    	if (model.isRlmCardMlt())
    	{
    		buttonSwitchTestAccess.setVisible(true);
    		if (model.isMlpInTestAccess())
    			buttonSwitchTestAccess.setText(GlobalResources.getLocalString("MLPView.MLT.DisconnectMlt"));
    		else
    			buttonSwitchTestAccess.setText(GlobalResources.getLocalString("MLPView.MLT.ConnectMlt"));
    	}
    	else
    		buttonSwitchTestAccess.setVisible(false);
    		
        // Scans HSLs 1 through getHSLCount inclusive and stops at the first match. With a count of
        // zero, hasHSL stays false.
        boolean hasHSL = false;
        for (int i=1 ; i<= model.getMetaLightNE().getHSLCount(); i++)
        {
        	// With MLP_ADD_DEL_WHEN_HSL_CALIB, any enabled HSL counts. Otherwise it must also be
        	// diagnostic or CPE, and the COHSL cast is reached only for non-diagnostic HSLs, which
        	// must then be COHSL instances.
        	if (model.getMetaLightNE().isSupported(SupportItem.MLP_ADD_DEL_WHEN_HSL_CALIB))
			{
				if (model.getMetaLightNE().getHSL(i).isEnabled())
				{
					hasHSL = true;
					break;
				}
			}
			else
			{
				if (model.getMetaLightNE().getHSL(i).isEnabled() && (model.getMetaLightNE().getHSL(i).isDiagnostic() || ((COHSL) model.getMetaLightNE().getHSL(i)).isCpe()))
				{
					hasHSL = true;
					break;
				}
			}
        }
        // Edit-config stays usable only if the superclass enabled it and either the model names an
        // HSL or the scan found one.
        b_edconf.setEnabled(b_edconf.isEnabled() && (model.getHSL() != null || hasHSL));
        

        // A disabled MLP has every field label disabled and every value label cleared; some labels
        // are written again further down regardless of enabled state.
        if (model.isEnabled()) {
            setAllFieldLabelsEnabled(true, this);
            // Max rate is shown as the localized rate plus the localized kbps unit, or blank when
            // the model has none.
            v_maxRate.setText(model.getMaxRate()!= null?
                    GlobalResources.getLocalString(model.getMaxRate()) + " " +
                    GlobalResources.getLocalString("MaxRate.kbps"):"");
            v_circuateID.setText(model.getCircuitID());
        } else {
            setAllFieldLabelsEnabled(false, this);
            setAllValueLabelsText("", this);
        }

        v_hsl.setText(model.getHSL());
        // Enabled again after setAllFieldLabelsEnabled(false) so the primary-state caption never
        // greys out.
        jLabelState.setEnabled(true);

        // Priority: tone operated, then test access, then maintenance, then plain enabled or
        // disabled. Maintenance is checked only when the product supports MAINT_WARNING, and the
        // null check on the Boolean comes before unboxing.
        if (model.isToneOperated())
        	 v_pstate.setText(GlobalResources.getLocalString("MLPView.Suspended_Tone"));
        else if (model.isMlpInTestAccess())
        	v_pstate.setText(GlobalResources.getLocalString("MLPView.Suspended_TestAccess"));
        else if (model.getMetaLightNE().getProductSupport().isSupported(SupportItem.MAINT_WARNING) &&
                              model.isMaintenance()!= null &&
                              model.isMaintenance())
        	        	
            v_pstate.setText(GlobalResources.getLocalString("PrimaryState.Suspended"));
        else
            v_pstate.setText(model.isEnabled() ?
                             GlobalResources.getLocalString("MLPView.PrimaryStateEnabled"):
                             GlobalResources.getLocalString("MLPView.PrimaryStateDisabled"));
        
        // Fetches loopback data again on each refresh and appends any state other than inactive or
        // unknown to whichever primary-state text was chosen above.
        if (model.getMetaLightNE().isSupported(SupportItem.MLP_LOOPBACK))
        {	       
        	model.getMLPLoopbackData();
        	LpbkStatus state = model.getLoopbackState();
        	if(state != null && (!state.toString().equalsIgnoreCase(LpbkStatus.MDM_LPBK_INACTIVE.toString()) 
        						   && !state.toString().equalsIgnoreCase(LpbkStatus.UNKNOWN.toString()))) 
        	{
        		v_pstate.setText(v_pstate.getText() + " - " + GlobalResources.getLocalString(state));        		
        	}	    
        }

        // The note is enabled and filled only for fake MLPs; otherwise its text is emptied and its
        // enabled flag is left as it was.
        if (model.isFakeMLP()) {
            l_fakemluNote.setEnabled(true);
            l_fakemluNote.setText(model.isEnabled() ?
                                  GlobalResources.getLocalString(
                                          "MLPView.fakeMLPNoteEnabled") :
                                  GlobalResources.getLocalString(
                                          "MLPView.fakeMLPNoteDisabled"));
        } else {
            l_fakemluNote.setText("");
        }
        if (model.isEnabled()) {
            v_peerMlp.setText(model.getPeerCPEMLP());

            // With a current rate, the localized operational status is itself a pattern with the
            // rate as {0}; the result is wrapped in MLUStatusFormat with 1 or 0 for protection.
            // Without a rate, SYNC and TRYSYNC share the no-rate text. This branch needs a
            // non-null operational status.
            if (model.getCurrentRate() != null) {
                String status = MessageFormat.format(GlobalResources.
                        getLocalString(model.getOperationalStatus()),
                        model.getCurrentRate());
                v_status.setText(MessageFormat.format(GlobalResources
                        .getLocalString("MLPDetailsDialog.Value.MLUStatusFormat"),
                      status, model.isProtected()? new Integer(1): new Integer(0)));

            }
            else if (model.getOperationalStatus().equals(MLPStatus.SYNC) || model.getOperationalStatus().equals(MLPStatus.TRYSYNC))
                v_status.setText(GlobalResources.getLocalString("com.taldaTia.metalight.logic.MLPStatus.TRYSYNCWITHOUTRATE"));
            else
                v_status.setText(GlobalResources.getLocalString(model.getOperationalStatus()));

            v_Info.setText(GlobalResources.getLocalString(model.getInfoStatus()));

            // A null qualified rate is shown as "0" in the three formatted cases.
            Integer qual_rate = model.getQualifiedRate();

            // QUAL, QRATEREDUCED and QADJUSTING each have their own format that takes the status
            // text and the rate; any other status is shown as its localized text alone.
            if (model.getQualificationStatus() == MLPStatus.QUAL) {
                String text = MessageFormat.format(GlobalResources
                        .getLocalString("MLPDetailsDialog.Value.QUALFormat"),
                        GlobalResources.getLocalString(model.
                        getQualificationStatus()),
                        qual_rate == null ? "0" :
                        GlobalResources.getLocalString(qual_rate));
                v_Qual.setText(text);
            }
            else if (model.getQualificationStatus() == MLPStatus.QRATEREDUCED) {
                String text = MessageFormat.format(GlobalResources
                        .getLocalString(
                "MLPListDetailsTable.Value.QUALQRATEREDUCEDFormat"),
                        GlobalResources.getLocalString(model.
                        getQualificationStatus()),
                        qual_rate == null ? "0" :
                        GlobalResources.getLocalString(qual_rate));
                v_Qual.setText(text);
            }
            else if (model.getQualificationStatus() == MLPStatus.QADJUSTING) {
                String text = MessageFormat.format(GlobalResources
                        .getLocalString(
                "MLPListDetailsTable.Value.QUALQADJUSTINGFormat"),
                        GlobalResources.getLocalString(model.
                        getQualificationStatus()),
                        qual_rate == null ? "0" :
                        GlobalResources.getLocalString(qual_rate));
                v_Qual.setText(text);
            }
            else {
                v_Qual.setText(GlobalResources.getLocalString(model.
                        getQualificationStatus()));
            }

            // Adjusted rate, SNR margin and peer SNR margin each go through a format when present
            // and are blanked when null.
            Integer adj_rate = model.getAdjustedRate();
            if (adj_rate != null)
                v_AdjRate.setText(MessageFormat.format(GlobalResources
                        .getLocalString(
                                "MLPDitailsDialogContent.RateFormat"),
                                GlobalResources.getLocalString(adj_rate)));
            else
                v_AdjRate.setText("");

            Integer snr = model.getSNRMargin();
            if (snr != null)
                v_SNR.setText(MessageFormat.format(GlobalResources
                        .getLocalString(
                                "MLPDitailsDialogContent.SNRFormat"),
                                GlobalResources.getLocalString(snr)));
            else
                v_SNR.setText("");

            Integer peerSNR = model.getRemoteSNRMargin();
            if (peerSNR != null)
                v_PeerSNR.setText(MessageFormat.format(GlobalResources
                        .getLocalString(
                                "MLPDitailsDialogContent.SNRFormat"),
                                GlobalResources.getLocalString(peerSNR)));
            else
                v_PeerSNR.setText("");

            // Turns an "&"-separated list into ", "-separated text. For "3&7&9", countTokens is 3:
            // the loop appends "3, " and "7, ", and the tail appends "9", giving "3, 7, 9". Empty
            // tokens are skipped, so "" gives "" and "5" gives "5".
            String excctmlps = model.getExcessiveCTMLPs();
            if (excctmlps != null) {
                StringTokenizer strtok = new StringTokenizer(excctmlps, "&");
                StringBuffer buff = new StringBuffer();
                int i;
                // The post-decrement runs the loop countTokens - 1 times, leaving the last token
                // for the step below so it gets no trailing separator.
                for (i = strtok.countTokens(); i-- > 1; ) {
                    buff.append(strtok.nextToken()).append(", ");
                }
                if (strtok.hasMoreElements()) {
                    buff.append(strtok.nextToken());
                }

                v_ExcCTMLPs.setText(buff.toString());
            }
            else
                v_ExcCTMLPs.setText("");

            // Same joining as above, applied to the peer's list.
            String cpeExcctmlps = model.getPeerExsCTMLPs();
            if (cpeExcctmlps != null) {
                StringTokenizer strtok = new StringTokenizer(cpeExcctmlps, "&");
                StringBuffer buff = new StringBuffer();
                int i;
                for (i = strtok.countTokens(); i-- > 1; ) {
                    buff.append(strtok.nextToken()).append(", ");
                }
                if (strtok.hasMoreElements()) {
                    buff.append(strtok.nextToken());
                }

                v_CPEExcCTMLPs.setText(buff.toString());
            }
            else
                v_CPEExcCTMLPs.setText("");

        }
        else {
            // Disabled MLP: blanks the detail and threshold values filled by the enabled branch.
            restartValue();
        }

        // These are written whether or not the MLP is enabled. They replace the " ---"
        // placeholders jbInit put in the SNR and peer-SNR captions, and refill modulation after
        // the clear above.
        v_Modulation.setText(GlobalResources.getLocalString(model.
                getModulation()));
        l_SNR.setText(GlobalResources.getLocalString("MLPDetailsDialog.SNR"));
        l_PeerSNR.setText(GlobalResources.getLocalString(
                "MLPDetailsDialog.PeerCPESNR"));


        l_peerMlp.setText(GlobalResources.getLocalString(
                "MLPDetailsDialog.PeerCPEModem"));

        // Fixed text, not taken from GlobalResources like the other captions.
        b_viewhsl.setText("View CO HSL");

        v_site.setText(model.getSite() != null
                       ? 
                       GlobalResources.getLocalString(model.getSite())
                       :
                       "");
       // Line inventory can be opened only when the site is STU_C; a null site disables it.
       b_lineInvView.setEnabled(model.getSite() != null
    		   					&&
                                model.getSite().equals(Site.STU_C));

       
        // Without TCA support, the thresholds and attenuation keep whatever text they last had:
        // placeholders, or blanks from restartValue.
        if (model.getMetaLightNE().isSupported(SupportItem.TCA))
        {
	        valueHiAttenuationThreshold.setText(model.getHighAttenuationThreshold());
	        valueLowSNRThreshold.setText(model.getLowSNRThreshold());
	
	        labelAttenuation.setText(GlobalResources
	                .getLocalString("MLPView.Attenuation"));
	        valueAttenuation.setText(model.getAttenuation());
        }

        // Skipped for a null or NEND location. sru is shown as getSruNum()+1. The index is the
        // location name from its sixth character on, parsed as an integer, so those characters
        // must be digits. Index 0 shows sru itself; otherwise (index+1)/2 with integer division,
        // so 3 and 4 both give 2.
        if (model.getFaultLocation() != null &&
            !model.getFaultLocation().equals(TerminationPoint.NEND)) {
            Integer sru = new Integer(model.getSruNum().intValue() + 1);
            int index = Integer.parseInt(model.getFaultLocation().toString()
                                         .
                                         substring(5,
                    model.getFaultLocation().toString().length()));
            Integer faultLocation = index == 0 ? sru :
                                    new Integer((index + 1) / 2);

            v_faultLocation.setText(
                    MessageFormat.format(
                    GlobalResources.getLocalString("MLPView.FaultLocationFormat"),
                    faultLocation, sru));
        }
        else {
            v_faultLocation.setText("");
        }

        // Under remote access the PM buttons are turned off after all other enable steps, so
        // nothing below turns them on again.
        if (model.getMetaLightNE().isRemoteAccess()) {
            b_pminit.setEnabled(false);
            b_pmview.setEnabled(false);
            b_pmconfig.setEnabled(false);
            bPmThreshold.setEnabled(false);
        }
        


      // Runs last so its loopback decisions override earlier tone and button states. With an
      // inactive or unknown state, the button offers operate and tone may stay enabled. With any
      // other state, release is forced enabled even when loopback is not allowed, tone is
      // disabled, and statistics depend on the state being active.
      if (model.getMetaLightNE().isSupported(SupportItem.MLP_LOOPBACK))
      {	    
        if (model.isSiteCo())
        {
	       buttonLoopback.setEnabled(model.isEnabled() && model.isLoopbackAllowed());
	       LpbkStatus state = model.getLoopbackState();
	       if (state != null)
	       {
		       if (state.toString().equalsIgnoreCase(LpbkStatus.MDM_LPBK_INACTIVE.toString()) 
		    	   || state.toString().equalsIgnoreCase(LpbkStatus.UNKNOWN.toString()))
		       {
		    	   buttonLoopback.setText(GlobalResources.getLocalString("MLPView.OperateLoopback"));
		    	   b_tone.setEnabled(b_tone.isEnabled() && model.getMetaLightNE().isSupported(SupportItem.MLP_OPERATE_TONE) && model.isEnabled() && model.isToneAllowed());
		    	   buttonStatisticsLoopback.setEnabled(false);
		       }
		       else
		       {
		    	   buttonLoopback.setText(GlobalResources.getLocalString("MLPView.ReleaseLoopback"));
		    	   buttonLoopback.setEnabled(true);
		    	   b_tone.setEnabled(false);
		    	   buttonStatisticsLoopback.setEnabled(model.getLoopbackState().toString().equalsIgnoreCase(LpbkStatus.MDM_LPBK_ACTIVE.toString()));
		       }

	       }
	       else 
	           buttonStatisticsLoopback.setEnabled(false);
        }
        else
        {
        	// disable loopback run by CPE
        	buttonStatisticsLoopback.setEnabled(false);
        	// Non-CO site: both loopback buttons are disabled whatever the state.
        	buttonLoopback.setEnabled(false);
        }
      }
    }

    /**
     * Lays out the view. In the outer grid, row 0 is configuration, row 1 is alarms (the only row
     * with vertical weight, so it takes the extra height), rows 2–3 are details, and row 5 holds
     * the HSL link. It also sets static captions, "---" placeholders and action commands, and
     * wires the two buttons that call methods here instead of opening a dialog.
     */
    private void jbInit() throws Exception {

        setLayout(gridBagLayout1);
        // Must be fetched before its title and button layout are set; the PM buttons are added to
        // it at the end of this method.
        p_Alm = super.getAlaramsPanel();
        p_Alm.setTitle(
                GlobalResources.getLocalString("AlarmsTablePanel.PMTitle"));
        p_Alm.setButtonsLayout(alarmButtonsLayout);

        jPanelConfiguration.setTitle(GlobalResources.getLocalString(
                "MLPView.ConfigPanelTitle"));

        p_details.setTitle(GlobalResources.getLocalString(
                "MLPView.DetailsPanelTitle"));

        l_maxRate.setText(GlobalResources
                .getLocalString("MLPView.MaxRate"));

        l_hsl.setText(GlobalResources
                .getLocalString("MLPView.HSL"));

        jLabelState.setText(GlobalResources
                .getLocalString("MLPView.PrimaryState"));

        l_circuateID.setText(GlobalResources
                .getLocalString("MLPView.CircuateID"));

        l_site.setText(GlobalResources
                .getLocalString("MLPView.Site"));

        l_faultLocation.setText(GlobalResources
                .getLocalString("MLPView.FaultLocation"));

        // Placeholders shown until the first refreshFromModel.
        v_pstate.setText("---");
        v_maxRate.setText("---");
        v_hsl.setText("---");
        v_site.setText("---");
        v_circuateID.setText("---");

        b_edconf.setText(GlobalResources.getLocalString("MLPView.EditConfig"));
        b_details.setText(GlobalResources.getLocalString("MLPView.Details"));
        b_tone.setText(GlobalResources.getLocalString("MLPView.Tone.Operate"));
        buttonSwitchTestAccess.setText(GlobalResources.getLocalString("MLPView.MLT.ConnectMlt"));
        buttonLoopback.setText(GlobalResources.getLocalString("MLPView.OperateLoopback"));
        buttonStatisticsLoopback.setText(GlobalResources.getLocalString("MLPView.LoopbackStatistics"));
        
		// Runs the test-access switch through buttonSwitchTestAccessActionPerformed.
		buttonSwitchTestAccess.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				buttonSwitchTestAccessActionPerformed();
			}
			}
			);
		
		// Loopback clicks go to buttonLoopback_actionPerformed, which picks release or operate
		// from the state.
		buttonLoopback.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				buttonLoopback_actionPerformed(e);
			}
			}
			);
		
		// Statistics opens its dialog through the action command alone and has no listener here.
		buttonStatisticsLoopback.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.MLPLoopbackStatisticsDialogContent");

        b_PMStats.setText(GlobalResources
                .getLocalString("MLPView.ViewPMStat"));
        b_pmconfig.setText(GlobalResources
                .getLocalString("MLPView.Button.PMConfig"));
        b_pmconfig.setReadOnlyPermissionText(GlobalResources
                .getLocalString("MLPView.Button.ViewPMConfig"));
        b_pminit.setText(GlobalResources
                .getLocalString("MLPView.Button.PMInit"));
        b_pmview.setText(GlobalResources
                .getLocalString("MLPView.Button.PMView"));
        b_lineView.setText(GlobalResources
                .getLocalString("MLPView.Button.LineView"));

        b_lineInvView.setText(GlobalResources
                .getLocalString("MLPView.Button.LineInvView"));

        	
        
        panelConfigButtons.setOpaque(false);

        jPanel8.setOpaque(false);
        jPanel8.setLayout(gridBagLayout2);
        jPanel9.setOpaque(false);
        jPanel9.setLayout(flowLayout1);
        flowLayout1.setVgap(0);
        flowLayout1.setAlignment(FlowLayout.RIGHT);

        p_configLeft.setOpaque(false);
        p_configRight.setOpaque(false);
        
        p_configLeft.setLayout(new GridBagLayout());
        p_configRight.setLayout(new GridBagLayout());
        
        jPanel4.setLayout(new GridLayout());
        jPanel4.setOpaque(false);
        
        // jPanel4 uses a one-row GridLayout, so the left and right config panels share its width
        // equally. The left panel holds state, HSL and circuit ID; the right holds thresholds and
        // max rate.
        jPanelConfiguration.add(jPanel4, new GridBagConstraints(0, 0, 1, 1,
                1.0,
                0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0,0,0,0), 0, 0));
        
        // Unlike the single-class commands, this command and the PM-threshold one put
        // MultipleEntitiesDialogContent before the target dialog class, separated by ':'.
        b_edconf.setActionCommand(
                "invokedialog:com.taldaTia.pcgui.view.MultipleEntitiesDialogContent:com.taldaTia.pcgui.view.dialog.MLPConfigDialogContent");

        b_tone.setActionCommand(
        		"invokedialog:com.taldaTia.pcgui.view.dialog.MlpToneInjectionDialogContant");
        
        b_details.setActionCommand(
                "invokedialog:com.taldaTia.pcgui.view.dialog.MLPDetailsDialog");

        b_PMStats.setActionCommand(
                "invokedialog:com.taldaTia.pcgui.view.dialog.MLPPMDialogContent");

        b_pmconfig.setActionCommand(
                "invokedialog:com.taldaTia.pcgui.view.dialog.PMConfigDialogContent");
        b_pminit.setActionCommand(
                "invokedialog:com.taldaTia.pcgui.view.dialog.PMInitDialogContent");
        b_pmview.setActionCommand(
                "invokedialog:com.taldaTia.pcgui.view.dialog.PMViewDialogContent");
        b_lineView.setActionCommand(
                "invokedialog:com.taldaTia.pcgui.view.dialog.LineViewDialogContent");

        b_lineInvView.setActionCommand(
                "invokedialog:com.taldaTia.pcgui.view.dialog.LineInvDialogContent");

        bPmThreshold.setText(GlobalResources.getLocalString(
                "PMThreshold.configure.button"));
        bPmThreshold.setReadOnlyPermissionText(GlobalResources.getLocalString(
                "PMThreshold.View.button"));
        bPmThreshold.setActionCommand(
                "invokedialog:com.taldaTia.pcgui.view.MultipleEntitiesDialogContent:com.taldaTia.pcgui.view.dialog.PMViewThresholdDialogContent");
        
        l_fakemluNote.setText("Fake MLU note");

        l_status.setText(GlobalResources.getLocalString(
                "MLPDetailsDialog.Status"));

        labelHiahAttenuationThreshold.setText(GlobalResources.getLocalString(
                "MLPConfigLabels.HightAttenuationThreshold"));

        labelLowSNRThreshold.setText(GlobalResources.getLocalString(
                "MLPConfigLabels.LowSnrThreshold"));

        l_Qual.setText(GlobalResources.getLocalString(
                "MLPDetailsDialog.Qualification"));

        l_Info.setText(GlobalResources.getLocalString(
                "MLPDetailsDialog.Info"));


        l_AdjRate.setText(GlobalResources.getLocalString(
                "MLPDetailsDialog.AdjustedRate"));

        l_ExcCTMLPs.setText(GlobalResources.getLocalString(
                "MLPDetailsDialog.ExcessiveCTMLPs"));


        l_CPEExcCTMLPs.setText(GlobalResources.getLocalString(
                "MLPDetailsDialog.CPEExcessiveCTMLPs"));

        l_Modulation.setText(GlobalResources.getLocalString(
                "MLPDetailsDialog.Modulation"));

        v_SNR.setText("---");
        v_PeerSNR.setText("---");
        v_AdjRate.setText("---");
        v_ExcCTMLPs.setText("---");
        v_CPEExcCTMLPs.setText("---");
        v_peerMlp.setText("---");
        v_status.setText("---");
        v_Qual.setText("---");
        v_Info.setText("---");
        v_Modulation.setText("---");
        valueHiAttenuationThreshold.setText("---");
        valueLowSNRThreshold.setText("---");
        l_PeerSNR.setText(" ---");
        labelAttenuation.setText(" ---");

        l_SNR.setText(" ---");
        valueAttenuation.setText(" ---");
        
        this.add(jPanelConfiguration,
                 new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                        GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets
                                        (3, 0, 0, 0), 0, 0));
        // jLabelState and v_pstate are added to p_configLeft twice. Re-adding a component to a
        // container moves it, and GridBagLayout keeps the last constraints, so the adds further
        // down decide their placement.
        p_configLeft.add(jLabelState,new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
				                new Insets(3, 19, 0, 0), 1, 0));
        p_configLeft.add(v_pstate,new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
				                new Insets(3, 5, 0, 0), 1, 0));
        p_configLeft.add(l_circuateID,new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
				                new Insets(3, 19, 0, 0), 1, 0));
        p_configLeft.add(v_circuateID,new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
				                new Insets(3, 5, 0, 0), 1, 0));
        
        // These constraints take effect for the state row: v_pstate spans two columns with no
        // internal padding.
        p_configLeft.add(jLabelState, 		new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
						                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
										new Insets(3, 19, 0, 0), 0, 0));
        p_configLeft.add(v_pstate, 		new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0
                						,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
                						new Insets(3, 5, 0, 0), 0, 0));
        p_configLeft.add(l_hsl,                                    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                						,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
										new Insets(3, 19, 0, 0), 0, 0));
        p_configLeft.add(v_hsl,                                    new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0
								                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
								                new Insets(3, 5, 0, 0), 0, 0));
             
        // The config button row sits at grid row 3, aligned to the east, with a -2 right inset
        // pushing it slightly past the panel edge.
        jPanelConfiguration.add(panelConfigButtons, new GridBagConstraints(0, 3,
                2, 1,
                1.0, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.NONE,
                new Insets(3, 0, 0, -2), 0, 0));

        // The right panel order is low SNR threshold (row 0), high attenuation threshold (row 1),
        // then max rate (row 2), whatever the order of the add calls.
        p_configRight.add(labelHiahAttenuationThreshold,
                          new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
                                                 ,
                                                 GridBagConstraints.NORTHWEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(3, 0, 0, 0), 0, 0));
        p_configRight.add(valueHiAttenuationThreshold,
                          new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
                                                 ,
                                                 GridBagConstraints.NORTHWEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(3, 10, 0, 0), 0, 0));

        p_configRight.add(labelLowSNRThreshold,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
                				new Insets(3, 0, 0, 0), 0, 0));
		p_configRight.add(valueLowSNRThreshold,
			new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
			new Insets(3, 10, 0, 0), 0, 0));
		p_configRight.add(l_maxRate,  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
                new Insets(3, 0, 0, 0), 0, 0));
        p_configRight.add(v_maxRate,  new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
                new Insets(3, 10, 0, 0), 0, 0));  
     	
        jPanel4.add(p_configLeft, null);
        jPanel4.add(p_configRight, null);

        // Buttons appear left to right in the order added.
        panelConfigButtons.add(buttonStatisticsLoopback, null);
        panelConfigButtons.add(buttonLoopback, null);
        panelConfigButtons.add(buttonSwitchTestAccess,null);
        panelConfigButtons.add(b_tone,
                                                                     null);
        panelConfigButtons.add(buttonRemoveRestore, null);
        panelConfigButtons.add(b_edconf, null);
        
        // Details start at row 2 with height 2, so row 5 for jPanel8 leaves row 4 empty.
        this.add(p_details, new GridBagConstraints(0, 2, 1, 2,
                1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(3, 0, 0, 0), 0, 0));
        this.add(jPanel8, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 9, 0, 3), 0, 0));
        jPanel8.add(b_viewhsl, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
                new Insets(5, 9, 4, 55), 0, 0));
        this.add(p_Alm, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(3, 0, 0, 0), 0, 0));

        p_details.add(l_status, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 19, 0, 0), 0, 0));
        p_details.add(v_status, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0), 0, 0));

        p_details.add(l_Info, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 19, 0, 0), 0, 0));
        p_details.add(v_Info, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, 
		                GridBagConstraints.NORTHWEST,
                              GridBagConstraints.NONE,
                              new Insets(3, 5, 0, 0), 0, 0));

        p_details.add(l_Qual, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 19, 0, 0), 0, 0));
        p_details.add(v_Qual, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0), 0, 0));

        p_details.add(l_AdjRate, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 19, 0, 0), 0, 0));
        p_details.add(v_AdjRate, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0), 0, 0));

        // l_Modulation and v_Modulation are added again further down at row 7, and those later
        // constraints are the ones in effect.
        p_details.add(l_Modulation, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 19, 0, 0), 0, 0));
        p_details.add(v_Modulation, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0), 0, 0));

        p_details.add(l_peerMlp, new GridBagConstraints(0, 10, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 19, 0, 0), 0, 0));
        p_details.add(v_peerMlp, new GridBagConstraints(1, 10, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0), 0, 0));

        p_details.add(l_Modulation, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 19, 0, 0), 0, 0));
        p_details.add(v_Modulation, new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0), 0, 0));

        p_details.add(l_site, new GridBagConstraints(0, 11, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 19, 0, 0), 0, 0));
        p_details.add(v_site, new GridBagConstraints(1, 11, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0), 0, 0));

        jPanel9.add(b_lineView, null);
        jPanel9.add(b_lineInvView, null);
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so this button panel spans the rest of
        // row 15 and aligns to the east.
        p_details.add(jPanel9, new GridBagConstraints(0, 15, 0, 1, 1.0,
                0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(3, 0, 3, -2), 0, 0));

        // Initial PM buttons; setVersionSupport removes these four and adds back only the ones its
        // support levels allow.
        p_Alm.addButton(b_pminit);
        p_Alm.addButton(b_pmview);
        p_Alm.addButton(b_pmconfig);
        p_Alm.addButton(bPmThreshold);
    }

    /**
     * Blanks only the values the enabled branch of refreshFromModel fills, plus the two
     * thresholds. SNR, peer SNR, modulation and attenuation are left alone.
     */
    private void restartValue() {
        v_peerMlp.setText("");

        v_status.setText("");
        v_Qual.setText("");
        v_Info.setText("");

        v_AdjRate.setText("");

        v_ExcCTMLPs.setText("");
        v_CPEExcCTMLPs.setText("");
        valueHiAttenuationThreshold.setText("");

        valueLowSNRThreshold.setText("");
    }

    /**
     * Applies support levels from an MLSupport. Most fields are shown only at level 3; the
     * excessive-CT fields show at any level except 1; the single HSL label shows only at level 1.
     * Support values are also passed to the labels and buttons so they can apply them.
     */
    public void setVersionSupport(MLSupport ver) {
        l_circuateID.setSupport(ver.getMLPCircuitIDSupport());
        v_circuateID.setSupport(ver.getMLPCircuitIDSupport());

        l_maxRate.setSupport(ver.getMLPMaxRateSupport());
        v_maxRate.setSupport(ver.getMLPMaxRateSupport());

        // Max rate is visible only when its support level is exactly 3.
        l_maxRate.setVisible(ver.getMLPMaxRateSupport() == 3);
        v_maxRate.setVisible(ver.getMLPMaxRateSupport() == 3);

        
        // Removing all four first makes repeated calls idempotent: no button is added twice, and
        // the order stays init, view, config, threshold.
        p_Alm.removeButton(b_pminit);
        p_Alm.removeButton(b_pmview);
        p_Alm.removeButton(b_pmconfig);
        p_Alm.removeButton(bPmThreshold);

        if (ver.getMlpPMSupport() == 3) {
            p_Alm.addButton(b_pminit);
            p_Alm.addButton(b_pmview);
            p_Alm.addButton(b_pmconfig);
        }

        if(ver.getConfigurePMThresholdSupport() == 3)
            p_Alm.addButton(bPmThreshold);

        l_ExcCTMLPs.setSupport(ver.getExCTMLPsSupport());
        v_ExcCTMLPs.setSupport(ver.getExCTMLPsSupport());

        l_ExcCTMLPs.setVisible(ver.getExCTMLPsSupport() != 1);
        v_ExcCTMLPs.setVisible(ver.getExCTMLPsSupport() != 1);

        // The HSL label shows only at level 1 and the link button only at level 3, so at any other
        // level neither appears.
        l_hsl.setVisible(ver.getHslSingleSupport() == 1);
        v_hsl.setVisible(ver.getHslSingleSupport() == 1);
        b_viewhsl.setVisible(ver.getHslSingleSupport() == 3);

        
        buttonRemoveRestore.setSupport(ver.getMaintenanceWarnningSupport());
        buttonRemoveRestore.setVisible(ver.getMaintenanceWarnningSupport() == 3);

    	// The threshold and attenuation rows follow the PM-threshold support, which also gates
    	// bPmThreshold above.
    	labelHiahAttenuationThreshold.setVisible(ver.getConfigurePMThresholdSupport() == 3);
        valueHiAttenuationThreshold.setVisible(ver.getConfigurePMThresholdSupport() == 3);
        
        labelLowSNRThreshold.setVisible(ver.getConfigurePMThresholdSupport() == 3);
        valueLowSNRThreshold.setVisible(ver.getConfigurePMThresholdSupport() == 3);

        labelAttenuation.setVisible(ver.getConfigurePMThresholdSupport() == 3);
        valueAttenuation.setVisible(ver.getConfigurePMThresholdSupport() == 3);             
        
        // refreshFromModel sets this visibility again from isRlmCardMlt on every refresh.
        buttonSwitchTestAccess.setVisible(ver.getRlm16MtSupport() == 3);

        // Operate and statistics loopback share one support value for both visibility and support.
        buttonLoopback.setVisible(ver.getModemPortOperLpbkSupport() == 3);
        buttonLoopback.setSupport(ver.getModemPortOperLpbkSupport());

        buttonStatisticsLoopback.setVisible(ver.getModemPortOperLpbkSupport() == 3);
        buttonStatisticsLoopback.setSupport(ver.getModemPortOperLpbkSupport());


    }

    /**
     * Delegates to the model; the cast needs an MLPModel.
     */
    public PerformanceMonitoring getPerformanceMonitoring() {
        return ((MLPModel)model).getPerformanceMonitoring();
    }


    public SRULineMonitoring getLineMonitoring() {
        return ((MLPModel)model).getLineMonitoring();
    }


    /**
     * MLxx_CARD NEs get a different localized title format, built new on every call; other NEs use
     * the superclass format.
     */
    public MessageFormat getTitleFormat() {
       if (model.getMetaLightNE().isSupported(SupportItem.MLxx_CARD))
             return new MessageFormat(GlobalResources.getLocalString("MLPView.TitleFormat50"));
       else
             return super.getTitleFormat();
    }

    public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold() {
        return ((MLPModel)model).getPerformanceMonitoringThreshold();
    }

    
    /**
     * Calls switchTestAccess on the model inside a ProcessWindow over the top frame. The model is
     * captured in a final local so the anonymous Runnable can use it. This method does not call
     * refreshFromModel itself.
     */
    public void buttonSwitchTestAccessActionPerformed() 
	{
    	final MLPModel myModel = (MLPModel) model;
    	ProcessWindow processWindow = new ProcessWindow(model.getNetworkElement());
    	processWindow.start(new Runnable(){
  		public void run()
  		{
  			myModel.switchTestAccess();
  		}
  	},
  	GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
      GlobalResources.getComTopFrame());
	}
    
	/**
	 * Called from the overridden refresh after super.refresh, so isEnabled here is the
	 * superclass's fresh decision; test access forces false.
	 */
	private boolean enabledRestoreButtonNotInTestAccess () 
	{
			if (((MLPModel)model).isMlpInTestAccess())
				return false;
			else
				return buttonRemoveRestore.isEnabled();
	}	


    /**
     * A null state, inactive or unknown means operate; any other state means release. Release runs
     * releaseLoopback in a ProcessWindow using OPERATE_TIME and then refreshes. Operate opens a
     * single dialog and brings it to the front on later clicks.
     */
    public void buttonLoopback_actionPerformed(final ActionEvent e) 
    {
    	// If loopback is active do: release loopback
    	LpbkStatus state = ((MLPModel)model).getLoopbackState();
    	boolean toRelease = false;

    	  
 	    if (state != null)
 	    	toRelease = !state.toString().equalsIgnoreCase(LpbkStatus.MDM_LPBK_INACTIVE.toString()) 
 	    				&& !state.toString().equalsIgnoreCase(LpbkStatus.UNKNOWN.toString());
 	
    	if (toRelease)
		{
			ProcessWindow processWindow = new ProcessWindow(model.networkElement);
			processWindow.start(new Runnable(){
				public void run()
				{
					((MLPModel)model).releaseLoopback();
				}
			}, 
			GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
			  GlobalResources.getComTopFrame(),
			  OPERATE_TIME);
			// Redraws button texts and states after ProcessWindow.start returns, so the view
			// reflects the new loopback state.
			refreshFromModel();			
		}
		 else  // do: operate loopback
		 {
				// Reuses the open dialog instead of stacking a second one; the field stays set
				// until disposeDialog clears it.
				if(mlpOperateLpbkDialog==null)
				{
					mlpOperateLpbkDialog = new MLPOperateLoopbackDialogContant(this);
					mlpOperateLpbkDialog.show();
				}
				else
					mlpOperateLpbkDialog.toFront();
			 }
    }
    
    /**
     * Clearing the reference lets the next operate click create a new dialog instead of calling
     * toFront on the old one.
     */
    public void disposeDialog()
    {
    	if (this.mlpOperateLpbkDialog!=null)
			this.mlpOperateLpbkDialog = null;
    }

}
