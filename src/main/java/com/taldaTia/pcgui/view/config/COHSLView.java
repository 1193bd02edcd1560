/*
 * Swing panel that shows one HSL entity's configuration, status, calibration progress, modem
 * counts and bandwidth figures, all read from a COHSLModel. The constructor builds and lays out
 * every widget once through jbInit. After that, setModelObject binds the model to the alarms table
 * and the config button, setVersionSupport shows or hides widgets by the support levels of the
 * attached version, and refreshFromModel rewrites every value label, colour and button state from
 * the model. handleProgress drives the calibration progress bar and is called from
 * refreshFromModel. The fields foot and meters are computed in refreshFromModel and read by the
 * combo-box listener, which shows one of them depending on the chosen length unit.
 */
package com.taldaTia.pcgui.view.config;

import com.actelis.metalight.AlarmsContainer;
import com.actelis.mlenum.BoolYN;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.PerformanceMonitoring;
import com.taldaTia.metalight.logic.HSLCalibMode;
import com.taldaTia.metalight.logic.HSLOperationStatus;
import com.taldaTia.metalight.logic.HSLStatus;
import com.taldaTia.mlenum.ConnStatus;
import com.taldaTia.mlenum.HSLAid;
import com.taldaTia.mlenum.LengthUnit;
import com.taldaTia.mlenum.Site;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.ProgressBarPanel;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.FieldLabel;
import com.taldaTia.pcgui.comp.GroupPanel;
import com.taldaTia.pcgui.comp.LinkButton;
import com.taldaTia.pcgui.comp.SubGroupPanel;
import com.taldaTia.pcgui.comp.ValueLabel;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.COHSLModel;
import com.taldaTia.pcgui.model.config.ConnectionsModel;
import com.taldaTia.pcgui.model.config.MLPListModel;
import com.taldaTia.pcgui.model.config.SystemModel;
import com.taldaTia.pcgui.view.AlarmedConfigView;
import com.taldaTia.pcgui.view.AlarmsTablePanel;
import com.taldaTia.version.MLSupport;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * Config view registered under the COHSL view type; the alarms table and alarms panel come from
 * AlarmedConfigView, and this class adds the HSL-specific groups around them.
 */
public class COHSLView extends AlarmedConfigView {

	/**
	 * Alarms panel taken from the superclass in jbInit; it stays null until jbInit runs, and
	 * setVersionSupport and refreshFromModel call it directly.
	 */
	AlarmsTablePanel p_Alm;
	GroupPanel p_config = new GroupPanel();
	GroupPanel p_details = new GroupPanel();
	DynamicButton b_calib = new DynamicButton();
	DynamicButton b_viewcalib = new DynamicButton();
	DynamicButton b_config = new DynamicButton();
	DynamicButton b_pmconfig = new DynamicButton();
	DynamicButton b_pminit = new DynamicButton();
	DynamicButton b_pmview = new DynamicButton();
	LinkButton b_ctc = new LinkButton();
	DynamicButton b_mlplist = new DynamicButton();
	DynamicButton b_replist = new DynamicButton();

	LinkButton b_mlplistLink = new LinkButton();
	LinkButton b_conns = new LinkButton();
	SubGroupPanel p_modems = new SubGroupPanel();
	SubGroupPanel p_bw = new SubGroupPanel();
	SubGroupPanel p_status = new SubGroupPanel();
	JPanel p_status1 = new JPanel();
	JPanel p_status2 = new JPanel();
	JPanel p_status3 = new JPanel();

    JPanel p_configLeft = new JPanel();
    JPanel p_configMed = new JPanel();
    JPanel p_configRight = new JPanel();
	JPanel p_details_grid = new JPanel();
	JPanel p_details_links = new JPanel();
	JPanel p_details_buttons = new JPanel();
	JPanel p_status_left = new JPanel();
	JPanel p_progress = new JPanel();
	JPanel p_progress_holder = new JPanel();
	/**
	 * Calibration progress bar; the constructor hides it and only handleProgress makes it visible
	 * again, with its maximum fixed in jbInit.
	 */
	ProgressBarPanel calib_progress = new ProgressBarPanel();

	GridLayout gridLayoutGap = new GridLayout();
	GridLayout gridLayoutSpare2 = new GridLayout();
	GridLayout gridLayoutStatus = new GridLayout();
	GridLayout gridLayoutSpare8 = new GridLayout();

	GridLayout gridLayoutSpare9 = new GridLayout();
	GridLayout gridLayoutSpare10 = new GridLayout();
    JPanel p_config_grid = new JPanel();

	GridBagLayout gridBagLayoutStatusLeft = new GridBagLayout();

	GridBagLayout gridBagLayoutProgress = new GridBagLayout();
	GridBagLayout gridBagLayoutDetails = new GridBagLayout();
	GridLayout gridLayoutProgress = new GridLayout();
	DynamicButton b_diag = new DynamicButton();
	JPanel p_config_left = new JPanel();
	JPanel p_config_right = new JPanel();
	GridBagLayout gridBagLayoutSpare7 = new GridBagLayout();
	GridBagLayout gridBagLayoutStatus1 = new GridBagLayout();
	GridBagLayout gridBagLayoutStatus2 = new GridBagLayout();
	GridBagLayout gridBagLayoutStatus3 = new GridBagLayout();
	JPanel p_spare = new JPanel();
	GridLayout gridLayoutSpare4 = new GridLayout();

	JPanel p_config_buttons = new JPanel();
	GridLayout gridLayoutSpare5 = new GridLayout();
	JPanel p_calib_dummy = new JPanel();

	FieldLabel l_ctc = new FieldLabel();
	ValueLabel v_ctc = new ValueLabel();
	FieldLabel l_interleaver = new FieldLabel();
	ValueLabel v_interleaver = new ValueLabel();
	FieldLabel l_lnkid = new FieldLabel();
	ValueLabel v_lnkid = new ValueLabel();
	FieldLabel l_sealcurr = new FieldLabel();
	ValueLabel v_sealcurr = new ValueLabel();
	FieldLabel l_state = new FieldLabel();
	ValueLabel v_state = new ValueLabel();
	FieldLabel l_site = new FieldLabel();
	ValueLabel v_site = new ValueLabel();
	FieldLabel l_lowbw = new FieldLabel();
	ValueLabel v_lowbw = new ValueLabel();

	private FieldLabel repeaterLabel = new FieldLabel();
	private ValueLabel repeaterField = new ValueLabel();
	
	FieldLabel l_sumRate = new FieldLabel();
	ValueLabel v_sumRate = new ValueLabel();
	FieldLabel l_linkstate = new FieldLabel();
	ValueLabel v_linkstate = new ValueLabel();
	ValueLabel v_calibmode = new ValueLabel();

	FieldLabel l_mlpEnabled = new FieldLabel();
	ValueLabel v_mlpEnabled = new ValueLabel();

	FieldLabel l_mlpQual = new FieldLabel();
	ValueLabel v_mlpQual = new ValueLabel();
	FieldLabel l_mlpSync = new FieldLabel();
	ValueLabel v_mlpSync = new ValueLabel();
	FieldLabel l_mlpReqLines = new FieldLabel();
	ValueLabel v_mlpReqLines = new ValueLabel();
    FieldLabel l_bwavail = new FieldLabel();
	ValueLabel v_bwavail = new ValueLabel();
    FieldLabel l_bwcalib = new FieldLabel();
	ValueLabel v_bwcalib = new ValueLabel();
    FieldLabel l_bwtarget2 = new FieldLabel();
	ValueLabel v_bwtarget2 = new ValueLabel();

    SubGroupPanel p_conns100e = new SubGroupPanel();
	FieldLabel l_requiredBW = new FieldLabel();
	ValueLabel v_requiredBW = new ValueLabel();
    FieldLabel l_allocatedBW = new FieldLabel();
	ValueLabel v_allocatedBW = new ValueLabel();
    FieldLabel l_status = new FieldLabel();
	ValueLabel v_status = new ValueLabel();

	FieldLabel l_linkdesc = new FieldLabel();
	ValueLabel v_linkdesc = new ValueLabel();
	JPanel p_progress_dummy = new JPanel();
	GridBagLayout gridBagLayoutConfigLeft = new GridBagLayout();
	GridBagLayout gridBagLayoutConfigRight = new GridBagLayout();
	FlowLayout alarmButtonsLayout = new FlowLayout( FlowLayout.LEFT, 4, 0 );
	FieldLabel l_calibmode = new FieldLabel();
	FlowLayout flowLayoutConfigButtons = new FlowLayout(  );
	FlowLayout flowLayoutDetailsButtons = new FlowLayout(  );
	FlowLayout flowLayoutDetailsLinks = new FlowLayout(  );
	/**
	 * Opens the HSL Ethernet statistics dialog; its command string ends in ":HSL:2", which the
	 * dialog receives as part of the command.
	 */
	DynamicButton  b_hslstat	= new DynamicButton();
	/**
	 * Force-calibration button; whether it is visible, which command it carries and whether it is
	 * enabled are all decided again on every refreshFromModel.
	 */
	DynamicButton  b_startCalib	= new DynamicButton();
	FieldLabel l_autoCalib = new FieldLabel();
	ValueLabel v_autoCalib = new ValueLabel();
	FieldLabel l_ewl = new FieldLabel();
	ValueLabel v_ewl = new ValueLabel();
    FieldLabel l_smode = new FieldLabel();
	ValueLabel v_smode = new ValueLabel();
    FieldLabel l_snr = new FieldLabel();
	ValueLabel v_snr = new ValueLabel();
	FieldLabel l_spare1 = new FieldLabel();
	FieldLabel l_spare2= new FieldLabel();
	FieldLabel l_sf = new FieldLabel();
	ValueLabel v_sf = new ValueLabel();
	FieldLabel l_minpbo = new FieldLabel();
	ValueLabel v_minpbo = new ValueLabel();
	/**
	 * EWL unit selector with feet at index 0 and meters at index 1, in the order jbInit adds them;
	 * it is shown only when the repeater topology support equals 1.
	 */
	DialogComboBox cb_ewl = new DialogComboBox();
	/**
	 * Last EWL converted to feet and to meters by refreshFromModel and shown by
	 * cb_ewl_actionPerformed; both stay null until a refresh sees a non-null EWL, and they keep
	 * their old values when the EWL later becomes null.
	 */
	Integer foot;
	Integer meters;

	/**
	 * Reads the tree-label and title patterns from localized resources, then builds the widgets
	 * and sets which buttons stay usable in read-only mode or when the entity is disabled.
	 */
	public COHSLView() {
		super(ConfigViewTypeSpecifier.COHSL);
		treeLabelFormat = new MessageFormat( GlobalResources.getLocalString( "COHSLView.TreeLabelFormat" ) );
		titleFormat = new MessageFormat( GlobalResources.getLocalString( "COHSLView.TitleFormat" ) );

		try {
			// An exception from jbInit is only printed, so construction finishes and the view may
			// be left only partly laid out.
			jbInit();
		} catch( Exception e ) {
			e.printStackTrace();
		}
		// The progress bar starts hidden; handleProgress shows it only while a calibration runs or
		// is pending.
		calib_progress.setVisible( false );
		b_calib.setEnabledWhenEntityDisabled( true );
		b_pmview.setEnabledOnReadOnly( true );
		b_viewcalib.setEnabledOnReadOnly( true );
		// Of these buttons, only the CTC link is switched off in read-only mode; the others stay
		// usable for viewing.
		b_ctc.setEnabledOnReadOnly( false );
		b_pmconfig.setEnabledOnReadOnly( true );
		b_hslstat.setEnabledOnReadOnly( true );
		b_config.setEnabledWhenEntityDisabled( true );
		b_mlplist.setEnabledOnReadOnly( true );
		b_replist.setEnabledOnReadOnly( true );
	}

    /**
     * Binds a new model and points the alarms table at it, so the model must also be an
     * AlarmsContainer or the cast fails.
     */
    @Override
    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);
        super.getAlarmsTable().setContainer((AlarmsContainer) model);

        if (model != null) {
            // The config button opens a multiple-entities dialog whose content is the HSL config
            // dialog; the two class names are joined with ':' into one command string.
            b_config.setActionCommand("invokedialog:com.taldaTia.pcgui.view.MultipleEntitiesDialogContent" + ":"
                    + "com.taldaTia.pcgui.view.dialog.HSLConfigDialogContent");
        }
    }

	/**
	 * Sets the support level of each version-dependent widget from the given MLSupport; the levels
	 * are compared against the values 1 and 3.
	 */
	@Override
	public void setVersionSupport(MLSupport ver){
		b_ctc.setSupport(ver.getCTCSupport());
		b_pmconfig.setSupport(ver.getHSLPMSupport());
		b_pminit.setSupport(ver.getHSLPMSupport());
        l_interleaver.setSupport(ver.getHSLInterleaverSupport());
        v_interleaver.setSupport(ver.getHSLInterleaverSupport());
        l_ctc.setSupport(ver.getCTCSupport());
		v_ctc.setSupport(ver.getCTCSupport());

		repeaterLabel.setSupport(ver.getHslRepeaterSupport());
		repeaterField.setSupport(ver.getHslRepeaterSupport());

        // A level of exactly 3 for Ethernet support picks the singular "Conn" title and link text;
        // any other level uses the plural "Conns" keys.
        if (ver.getEthernetSupport() == 3)
        {
           p_conns100e.setTitle(GlobalResources.getLocalString("COHSLView.Title.Conn"));
    	   b_conns.setText(GlobalResources.getLocalString("COHSLView.Link.Conn"));
        } else {
           p_conns100e.setTitle(GlobalResources.getLocalString( "COHSLView.Title.Conns"));
    	   b_conns.setText(GlobalResources.getLocalString("COHSLView.Link.Conns"));
        }
		
		// The PM view button opens the HSL PM statistics dialog when that support equals 3, and
		// the general PM view dialog otherwise.
		if( ver.getHSLPMStatsSupport() == 3 ) {
			b_pmview.setActionCommand( "invokedialog:com.taldaTia.pcgui.view.dialog.HslPmStatsDialogContent" );
		} else {
			b_pmview.setActionCommand( "invokedialog:com.taldaTia.pcgui.view.dialog.PMViewDialogContent" );
		}

		// The PM view button gets level 3 if either PM statistics or HSL PM support is 3, and
		// level 1 otherwise.
		if( ver.getHSLPMStatsSupport() == 3 || ver.getHSLPMSupport() == 3  )
			b_pmview.setSupport( 3 );
		else
			b_pmview.setSupport( 1 );


		// Link id and state are inverted against single-HSL support: a level of 3 gives these four
		// widgets level 1, and any other level gives them 3.
		l_lnkid .setSupport( ver .getHslSingleSupport() == 3 ? 1 : 3 );
		v_lnkid .setSupport( ver .getHslSingleSupport() == 3 ? 1 : 3 );
		l_state .setSupport( ver .getHslSingleSupport() == 3 ? 1 : 3 );
		v_state .setSupport( ver .getHslSingleSupport() == 3 ? 1 : 3 );

		l_sealcurr .setSupport( ver .getHslSingleSupport() );
		v_sealcurr .setSupport( ver .getHslSingleSupport() );
		// This second setSupport call on b_ctc runs after the CTC-support call above, so the
		// single-HSL level is the one that stays.
		b_ctc .setSupport( ver .getHslSingleSupport() );
		l_ctc .setText( GlobalResources.getLocalString( "COHSLView.CPECTC" ) );
		// The three PM buttons that jbInit added to the alarms panel are taken out again here, so
		// once a version is set they no longer appear there.
		p_Alm .removeButton( b_pminit );
		p_Alm .removeButton( b_pmview );
		p_Alm .removeButton( b_pmconfig );
		b_mlplistLink .setSupport( 3 );
		// The support is set to 3 just above, so this visibility test depends only on what
		// getSupportType returns for that level.
		b_mlplistLink .setVisible( b_mlplistLink .getSupportType() == 3 );
		p_Alm .setTitle( GlobalResources .getLocalString( "AlarmsTablePanel.PMTitle" ) );
		l_sumRate .setSupport( ver.getMLPSumRateSupport() );
		v_sumRate .setSupport( ver.getMLPSumRateSupport() );
		// The sum-rate row is visible only when its support level is exactly 3; other levels hide
		// it.
		l_sumRate .setVisible( ver.getMLPSumRateSupport() == 3 );
		v_sumRate .setVisible( ver.getMLPSumRateSupport() == 3 );

		b_startCalib.setSupport(ver.getForceInitHSLSupport());
		l_autoCalib.setSupport(ver.getDipSwitchSupport());
		v_autoCalib.setSupport(ver.getDipSwitchSupport());
		// The auto-calibration row follows the same rule, shown only when the DIP-switch support
		// level is 3.
		l_autoCalib.setVisible(ver.getDipSwitchSupport() == 3);
		v_autoCalib.setVisible(ver.getDipSwitchSupport() == 3);

		l_spare1.setSupport(1);
		l_spare2 .setSupport(1);
		l_sf.setSupport(ver.getHSlSFSupport());
		v_sf.setSupport(ver.getHSlSFSupport());
		l_minpbo.setSupport(ver.getHslMinPboSupport());
		v_minpbo.setSupport(ver.getHslMinPboSupport());
        // When the repeater topology support equals 1, the unit combo is shown and the EWL label
        // and value get level 3; otherwise the combo is hidden and both get level 1.
        cb_ewl.setVisible(ver.getRepeaterTopologySupport() == 1);
        l_ewl.setSupport(ver.getRepeaterTopologySupport() == 1 ? 3 : 1);
        v_ewl .setSupport(ver.getRepeaterTopologySupport() == 1 ? 3 : 1);
	}


	/**
	 * Copies the model's current state into every label, colour, button text, enabled flag and
	 * action command. Later steps override earlier ones, so the order matters: the CPE block and
	 * the isCo block near the end decide the final enabled state of several widgets.
	 */
	@Override
	public void refreshFromModel() {
		super.refreshFromModel();
		// The bound model must be a COHSLModel; every getter below reads from it without a null
		// check on the model itself.
		COHSLModel model = (COHSLModel) getModel();
		// A null CPE CTC flag shows an empty string; true and false map to the localized ON and
		// OFF texts. The sealing current below follows the same rule.
		v_ctc.setText( model.getCPECTC() != null ?
				GlobalResources.getLocalString( model.getCPECTC().booleanValue() ?
						"COHSLView.Value.Mode.ON" :
							"COHSLView.Value.Mode.OFF" ) : "");
        v_interleaver.setText(GlobalResources.getLocalString(model.getInterLeaverActivation()));
		v_sealcurr.setText( model.getSealingCurrent() != null ?
				GlobalResources.getLocalString( model.getSealingCurrent().booleanValue() ?
						"COHSLView.Value.Mode.ON" :
							"COHSLView.Value.Mode.OFF" ) : "");
		v_state .setText( model .isEnabled()
				? GlobalResources.getLocalString( "COHSLView.state.enabled" )
						: GlobalResources.getLocalString( "COHSLView.state.disabled" ) );
		v_lnkid.setText(model.getLnkid());
		v_lnkid.setToolTipText(model.getLnkid());


		v_site.setText( GlobalResources .getLocalString( model.getSite() ) );

		// A positive low-bandwidth value is shown as a number, zero or less as the localized
		// "Unlimited" text, and null as an empty string.
		if (model.getlowBw() != null)
			v_lowbw.setText(model.getlowBw().intValue() > 0 ? model.getlowBw().toString()
				: GlobalResources.getLocalString("COHSLView.Unlimited"));
		else
			v_lowbw.setText("");

		BoolYN repeaterAvailable = model.getRepeater();

		// A null repeater flag gives an empty field; YES and NO map to the localized yes and no
		// texts.
		if (repeaterAvailable == null)
			repeaterField.setText("");
		else
			repeaterField.setText(repeaterAvailable.booleanValue()
					? GlobalResources.getLocalString( "HSLListView.Repeater.Yes" )
					: GlobalResources.getLocalString( "HSLListView.Repeater.No" ));
		// Description text for the status row: WAITPEER and NOPEER use their own CPE-specific
		// keys, and every other status is localized directly. It is used further down for
		// v_linkdesc.
		String info_status = null;
		if (model.getStatus() == HSLStatus.WAITPEER)
			info_status = GlobalResources.getLocalString("COHSLView.LinkStateCPE.HUNT");
		else if (model.getStatus() == HSLStatus.NOPEER)
			info_status = GlobalResources.getLocalString("COHSLView.LinkStateCPE.NOPEER");
		else
			info_status = GlobalResources.getLocalString(model.getStatus());

		HSLOperationStatus hslOperationalStatus= model.getOperationalStatus();
		String op_status = GlobalResources .getLocalString( hslOperationalStatus);

		String calib_status = GlobalResources .getLocalString( model .getCalibMode() );

		// A planning fault overrides everything else, so the link state shows the operational
		// status together with the planning-fault text.
		if (model.isPlanningFault())
			v_linkstate.setText(MessageFormat.format(GlobalResources
					.getLocalString("COHSLView.Value.HSLStatus.Format"), op_status,
					GlobalResources.getLocalString("COHSLView.PlanningFault")));
		else {
			// Only an enabled link that is UP and has a non-empty CPE TID and peer HSL AID gets
			// the peer form of the text, which lists the operational status, the TID and the AID;
			// otherwise the plain operational status is shown.
			if (model.isEnabled() && hslOperationalStatus.equals(HSLOperationStatus.UP)){
                String cpeTid = model.getCpeTid();
                String peerHslAid = model.getPeerHslAid();
                if (!"".equals(cpeTid) && !"".equals(peerHslAid))
				op_status = MessageFormat.format( GlobalResources .getLocalString( "COHSLView.Value.HSLStatus.Format.Peer" ),
								op_status, model.getCpeTid(), model.getPeerHslAid() );
			}
			v_linkstate .setText( op_status );
		}
		// Updates the progress bar before the calibration text is built; it runs again near the
		// end of this method.
		handleProgress();

		// The calibration mode text is filled only for an enabled link at site STU_C; in every
		// other case it is cleared.
		if (model.isEnabled()
				&& model.getSite().equals(Site.STU_C)) {

			// When calibrated with a known date, the date is shown next to the mode; without a
			// date only the mode text is shown.
			if (model.getCalibMode() == HSLCalibMode.CALIBRATED
					&& model.getCalibDate() != null) {

				v_calibmode.setText(MessageFormat.format(
						GlobalResources.getLocalString("COHSLView.Value.HSLCalbMode.CalibratedFormat"),
								calib_status, model.getCalibDate()));
			} else if ( (model.getCalibMode() == HSLCalibMode.CALIBRATING)
						&& model.isInProgress()
								&& model.percentDone() != null) {
				// The retry text is added only when both the calibration count and the calibration
				// fault are non-null; otherwise it stays empty and only the mode appears.
				String calibFltCount;
				
				if(model.getCalibCount() == null || model.getCalibFlt() == null)
					calibFltCount = "";
				else
					calibFltCount = MessageFormat.format(GlobalResources
							.getLocalString("COHSLView.Value.HSLStatus.Retry"),
							model.getCalibCount());

				// The middle argument of the Calibrating pattern is always passed as an empty
				// string here.
				v_calibmode.setText(MessageFormat.format(GlobalResources
						.getLocalString("COHSLView.Value.HSLStatus.Calibrating"),
								calib_status, "", calibFltCount));
			} else
				v_calibmode.setText(calib_status);

		} else
			v_calibmode.setText("");

		// During a running calibration with a known percentage, fault and count, the description
		// shows the localized calibration fault. Otherwise, a CALIB or PLANFLT status blanks the
		// description, and any other status shows info_status.
		if ( (model.getCalibMode() == HSLCalibMode.CALIBRATING)
					&& model.isInProgress() &&
						model.percentDone() != null && model.getCalibFlt()  != null && model.getCalibCount() != null )

			v_linkdesc.setText(GlobalResources .getLocalString(model.getCalibFlt()));
		else
			if( (model.getStatus() == HSLStatus.CALIB) || (model.getStatus() == HSLStatus.PLANFLT) ) {
				v_linkdesc.setText( "" );
			} else
				v_linkdesc .setText( info_status );


		// A null line count is treated as 0, which shows the ZeroValue text and disables the MLP
		// list button. The repeater list button also needs a CO model.
		int count;
		if (model.getLines() != null)
			count = model.getLines().intValue();
		else
			count = 0;

		v_mlpEnabled.setText( count == 0 ? GlobalResources.getLocalString("ZeroValue") : String.valueOf(count));
		b_mlplist .setEnabled( count != 0 );
		b_replist .setEnabled( count != 0 && model.isCo() );

		// The value is reused for three counts. The qualified count turns red when it is below the
		// required count: with 4 required and 3 qualified, the label is red. A null or 0 value
		// shows the ZeroValue text.
		Integer value = model.getLinesQual();
		v_mlpQual .setText( value == null || value.intValue() == 0 ? GlobalResources.getLocalString("ZeroValue") : value.toString() );
		v_mlpQual .setForeground( value != null && model.getLinesRequired() != null && value .intValue() < model .getLinesRequired() .intValue() ?
				UIResources .getColorResource( "ObjectArea.RedLabel.FG" ) :
					UIResources .getColorResource( "ObjectArea.ValueLabel.FG" ) );
		value = model.getLinesRequired();
		v_mlpReqLines .setText( value == null || value.intValue() == 0 ? GlobalResources.getLocalString("ZeroValue") : value.toString() );

		value = model.getLinesSync();
		v_mlpSync .setText( value == null || value.intValue() == 0 ? GlobalResources.getLocalString("ZeroValue") : value.toString() );
		// The sync count turns red when it is below the qualified count. For example, 3 qualified
		// and 2 synced gives red, while 3 and 3 gives the normal colour.
		v_mlpSync .setForeground( value != null && model.getLinesQual() != null && value.intValue() < model.getLinesQual().intValue() ?
				UIResources .getColorResource( "ObjectArea.RedLabel.FG" ) :
					UIResources .getColorResource( "ObjectArea.ValueLabel.FG" ) );

		// The sum rate is shown only for a CO model, built from the brutto bandwidth; a CPE model
		// gets an empty string.
		if(model.isCo())
			v_sumRate.setText( MessageFormat.format( GlobalResources.getLocalString( "COHSLView.Conns.Format" ),
					new Integer( model.getBruttoBW().intValue() ) ) );
		else
			v_sumRate.setText("");

		value = model .getLinesProtRequired();
		value = model .getLinesProtAvailable();
		// A null calibration bandwidth sets the label text to null instead of a formatted value.
		if (model.getBWCalibration() != null)
			v_bwcalib .setText( MessageFormat .format( GlobalResources.getLocalString( "COHSLView.BW.Format" ), model.getBWCalibration() ) );
			else
			v_bwcalib .setText( null );

		// a target of 999999 stands for best effort
		if (model.getBWTarget() != null && model.getBWTarget().intValue() == 999999)
			v_bwtarget2 .setText( GlobalResources.getLocalString("COHSLView.BestEffort"));
		else if (model.getBWTarget() != null) {
			// A real target, meaning anything other than 999999, uses the qualification format
			// only when the network element supports HSL_QUAL_ENABLE and adapt is YES; every other
			// case uses the plain bandwidth format.
			if( model.getMetaLightNE().isSupported( SupportItem.HSL_QUAL_ENABLE  ) && model.getAdapt() != null && model.getAdapt().equals(BoolYN.YES) )
				v_bwtarget2 .setText( MessageFormat .format( GlobalResources.getLocalString( "COHSLView.BWQual.Format" ), model .getBWTarget() ) );
			else
				v_bwtarget2 .setText( MessageFormat .format( GlobalResources.getLocalString( "COHSLView.BW.Format" ), model .getBWTarget() ) );
			} else
			v_bwtarget2 .setText( null );

		// Calibrated bandwidth turns red when it is below a real target. With a target of 10000
		// and a calibration of 8000 it is red; a best-effort target of 999999 never turns it red.
		v_bwcalib  .setForeground( model .getBWCalibration() != null && model .getBWTarget() != null &&
				model .getBWTarget().intValue() != 999999 &&
					model .getBWCalibration() .intValue() < model .getBWTarget() .intValue() ?
							UIResources .getColorResource( "ObjectArea.RedLabel.FG" ) :
								UIResources .getColorResource( "ObjectArea.ValueLabel.FG" ) );
		// A null available bandwidth is formatted as 0 rather than left blank. It turns red when
		// it is below the required bandwidth, for example 5000 available against 6000 required.
		if (model.getBWAvailable() != null)
			v_bwavail .setText( MessageFormat .format( GlobalResources.getLocalString( "COHSLView.BW.Format" ), model.getBWAvailable() ) );
		else
			v_bwavail .setText( MessageFormat .format( GlobalResources.getLocalString( "COHSLView.BW.Format" ), new Integer( 0 ) ) );
		v_bwavail  .setForeground( model .getBWAvailable() != null && model .getBWRequired() != null &&
				model .getBWAvailable() .intValue() < model .getBWRequired() .intValue() ?
						UIResources .getColorResource( "ObjectArea.RedLabel.FG" ) :
							UIResources .getColorResource( "ObjectArea.ValueLabel.FG" ) );

       // Ethernet rows are refreshed only when the model supports Ethernet; otherwise they keep
       // their earlier text and colour. The connection status is red whenever it is anything other
       // than ACTIVE.
       if( model .isEthernetSupported()){
           v_status  .setText( GlobalResources .getLocalString( model .getConnStatus() ) );
           v_status  .setForeground( model .getConnStatus() != ConnStatus.ACTIVE ?
				UIResources .getColorResource( "ObjectArea.RedLabel.FG" ) :
					UIResources .getColorResource( "ObjectArea.ValueLabel.FG" ) );

           value = model .getAllocatedETHBW();
		   v_allocatedBW.setText( MessageFormat .format( GlobalResources.getLocalString( "COHSLView.BW.Format" ), value ) );

		    value = model .getRequiredETHBW();
		    v_requiredBW.setText( MessageFormat .format( GlobalResources.getLocalString( "COHSLView.BW.Format" ), value ) );

	        // The allocated bandwidth stays in the normal colour when it is at least the required
	        // bandwidth, so 6000 allocated against 6000 required is not red.
	        v_allocatedBW.setForeground( model .getAllocatedETHBW() .intValue() >= model.getRequiredETHBW() .intValue() ?
			    UIResources .getColorResource( "ObjectArea.ValueLabel.FG" ) :
				    UIResources .getColorResource( "ObjectArea.RedLabel.FG" ) );
       }
		// Calibration is allowed only when the model is editable and the line count is non-null
		// and greater than 0; a null count disables it.
		b_calib .setEnabled( model .isEditable() &&  model.getLines() != null ? model.getLines().intValue() > 0 : false);
		// Calibration details can be viewed only for an enabled link whose calibration mode is
		// anything but NOTCALIB.
		b_viewcalib .setEnabled( model .isEnabled() && model.getCalibMode() != HSLCalibMode.NOTCALIB );
		// The CTC link is only ever turned off here, never on, so a link that is already disabled
		// stays disabled whatever the model's CTC flag says.
		if (b_ctc.isEnabled())
			b_ctc.setEnabled( model.isCTCEnabled());

		// The navigation prefix names the attached or the peer element. For an attached element,
		// the connections link becomes "navigate:attached:" followed by the ConnectionsModel class
		// name, ':' and this HSL's AID.
		String navigate = "navigate:" + (model.getMetaLightNE().isAttached() ? "attached" : "peer") + ":";
		b_conns.setActionCommand( navigate + ConnectionsModel.class.getName() + ":" + model.getAid().toString() );
		b_ctc.setActionCommand( navigate + SystemModel.class.getName() );
		// While a calibration is in progress, the diagnostics button is relabelled to stop the
		// calibration; its command is set once in jbInit and is not changed here.
		if( model .isInProgress()) {
		    b_diag.setText( GlobalResources.getLocalString( "COHSLView.Button.StopCalib" ) );
	} else {
		    b_diag.setText( GlobalResources.getLocalString( "COHSLView.Button.Diag" ) );
	}
		// Force-calibration is visible only when all of these hold: the model is CO, the support
		// level is 3, the HSL is up, a calibration is pending, and the status is NOTENOUGHLINES.
		if (model.isCo() && b_startCalib.getSupportType() == 3 && model.isHSLUp() && model.isCalibPend() &&
				model.getStatus() != null &&
				model.getStatus().equals(HSLStatus.NOTENOUGHLINES))
			b_startCalib.setVisible(true);
		else
			b_startCalib.setVisible(false);

		// When auto-calibration is on, the diagnostics button is disabled; when it is off or
		// unknown, the button follows the model's editable flag.
		v_autoCalib.setText(model.getAutoCalib() != null ? GlobalResources.getLocalString(model.getAutoCalib().booleanValue() ? "COHSLView.AutoCalib.Yes" : "COHSLView.AutoCalib.No") : "");
		if (model.getAutoCalib() != null && model.getAutoCalib().booleanValue())
			b_diag.setEnabled(false);
		else
			b_diag.setEnabled( model .isEditable() );
		// With a best-effort target of 999999, the force-calibration dialog gets a ":BEST_EFFORT"
		// suffix on its command.
		if (model.getBWTarget() != null && (model.getBWTarget().intValue() == 999999))
			b_startCalib.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.ForceInitHSLDialogContent:BEST_EFFORT");
			else
			b_startCalib.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.ForceInitHSLDialogContent");

		// The model gives the EWL in one unit, and both forms are stored for the combo listener,
		// with the default unit used when none is set. The factor 3.281 converts meters to feet
		// and truncates: 1000 ft gives (int)(1000/3.281) = 304 m, and 300 m gives (int)(300*3.281)
		// = 984 ft.
		Integer ewl = model.getEquivalentWorkLength();
		if(ewl != null) {
			LengthUnit unit = model.getEWLLengthUnit();
			if (unit == null)
				unit = (LengthUnit)LengthUnit.getDefaultValue();

			if (unit == LengthUnit.FOOT){
				foot = ewl;
				meters = new Integer((int)(ewl.intValue()/3.281));
			} else {
				foot = new Integer((int)(ewl.intValue()*3.281));
				meters =  ewl;
			}

            // foot and meters are assigned before the selection is restored from the model, so
            // cb_ewl_actionPerformed, which reads them, shows the new length if the selection
            // change triggers it.
            cb_ewl.setEnabled(true);
            cb_ewl.setSelectedIndex(model.getEwlIndex());
	} else {
            // Without an EWL, the stored unit index is still restored, but the combo is disabled
            // and the value is cleared.
            cb_ewl.setSelectedIndex(model.getEwlIndex());
            cb_ewl.setEnabled(false);
            v_ewl.setText("");
	}
		
		// The SNR margin is localized and then placed into the SNR pattern; a null margin clears
		// the label.
		Integer snr = model.getSnrMarginReq();
		if (snr != null)
			v_snr.setText(MessageFormat.format(GlobalResources.getLocalString("HSLParamsDialogContent.SNRFormat"),
					GlobalResources.getLocalString(snr)));
			else
			v_snr.setText("");
		v_sf.setText(GlobalResources.getLocalString(model.getSf()));
		// The spectral mode's own localized string is preferred; if it has none, the mode object
		// itself is passed to setText.
		if (model.getSpectralMode() != null && model.getSpectralMode().getLocalString() != null)
			v_smode.setText(model.getSpectralMode().getLocalString());
			else v_smode.setText(model.getSpectralMode());
		// The minimum PBO is refreshed only when the network element supports HSL_MIN_PBO;
		// otherwise the label keeps whatever it showed before.
		if(model.getMetaLightNE().isSupported(SupportItem.HSL_MIN_PBO))
			v_minpbo.setText(GlobalResources.getLocalString(model.getMinPbo()));
		boolean isCo = model.isCo() ;
		boolean isCpe = model.isCpe();
		// A CPE model gets all calibration and diagnostics buttons disabled and a fixed N/A text
		// in place of the available bandwidth set above.
		if (isCpe) {
			b_diag .setEnabled( false );
			b_calib .setEnabled( false );
			b_startCalib.setEnabled(false);
			b_viewcalib .setEnabled( false );
			v_bwavail.setText("N/A       ");
		}
        // Runs the progress update a second time, after all the labels and buttons above have been
        // set.
        handleProgress();

// elements that only apply on the CO side are disabled otherwise
		p_Alm .doEnable( isCo );
		// These isCo calls run last, so they set the final enabled state of cb_ewl and
		// b_startCalib, replacing the values set earlier in this method.
		p_bw .setEnabled( isCo );
        p_conns100e  .setEnabled( isCo );

		l_bwtarget2 .setEnabled( isCo );
		v_bwtarget2 .setEnabled( isCo );
		l_smode.setEnabled( isCo );
		v_smode.setEnabled( isCo );
		l_snr.setEnabled( isCo );
		v_snr.setEnabled( isCo );

		l_ewl.setEnabled( isCo );
		v_ewl.setEnabled( isCo );
		cb_ewl.setEnabled( isCo );

		l_bwcalib .setEnabled( isCo );
		v_bwcalib .setEnabled( isCo );
		l_sumRate .setEnabled( isCo );
		v_sumRate .setEnabled( isCo );
        b_startCalib.setEnabled( isCo );

        l_bwavail .setEnabled( isCo );
		v_bwavail .setEnabled( isCo );



        l_requiredBW .setEnabled( isCo );
		v_requiredBW .setEnabled( isCo );
        l_allocatedBW .setEnabled( isCo );
		v_allocatedBW .setEnabled( isCo );

        l_sf.setEnabled(isCo);
        v_sf.setEnabled(isCo);

        l_minpbo.setEnabled(isCo);
        v_minpbo.setEnabled(isCo);

		
	}

	/**
	 * Shows or hides the progress bar from the model's state. CPE models always hide it and return
	 * at once; CO models show it while a calibration with a known percentage is running or while
	 * one is pending.
	 */
	private void handleProgress() {
		COHSLModel model = (COHSLModel) getModel();
		if (model.isCpe()) {
			calib_progress.setVisible(false);
			return;
		}

		// && binds tighter than ||, so the condition reads enabled AND ((in progress AND
		// percentage known) OR pending). The panel is added to its holder again each time this
		// holds.
		if (model.isEnabled() && (model.isInProgress() && model.percentDone() != null || model.isCalibPend())) {
			p_progress.setVisible(true);
			p_progress_holder.add(p_progress, null);
		}

		calib_progress.setVisible( model.isEnabled() && ( (model.isInProgress() && model.percentDone() != null) || model.isCalibPend() ) );

		// A running calibration shows its percentage; a pending one resets the bar to 0. A
		// pending, disabled link gets the 0 value, but the bar stays hidden.
		if (model.isEnabled() && model.isInProgress() && model.percentDone() != null) {
			calib_progress.setProgressValue(model.percentDone());
		} else if (model.isCalibPend())
			calib_progress.setProgressValue(0);
	}

	/**
	 * Lets outside code switch calibration on or off directly; the next refreshFromModel resets it
	 * from the model.
	 */
	public void setCalibButtonEnabled( boolean b ) {
		b_calib.setEnabled( b );
	}

	/**
	 * Sets all static texts, placeholder values, action commands and layouts, and places every
	 * widget. The view is a single column: config group at row 0, alarms panel at row 1, and
	 * details group at row 2.
	 */
	private void jbInit() throws Exception {
		// The bar's maximum is 90 rather than the default 100, so setProgressValue values from
		// handleProgress fill it at 90.
		calib_progress.getProgressBar().setMaximum(90);
		setLayout(new GridBagLayout());
		// p_Alm must be assigned before it is added and filled with buttons further down in this
		// method.
		p_Alm = super.getAlaramsPanel();
		b_hslstat .setText( GlobalResources.getLocalString( "EthernetPortListView.Button.HSLEthStat" ) );
		b_hslstat .setActionCommand( "invokedialog:com.taldaTia.pcgui.view.dialog.ETHStatsDialogContent:HSL:2" );
		b_ctc .setText( GlobalResources.getLocalString( "COHSLView.Link.CTC" ) );
		b_calib.setText(GlobalResources.getLocalString("COHSLView.Button.Calib"));
		b_startCalib.setText(GlobalResources.getLocalString("COHSLView.Button.ForceCalib"));
		b_viewcalib.setText(GlobalResources.getLocalString("COHSLView.Button.CalibView"));
		b_config.setText(GlobalResources.getLocalString("COHSLView.Button.Config"));
		b_pmconfig .setText( GlobalResources .getLocalString( "COHSLView.Button.PMConfig" ) );
		b_pmconfig .setReadOnlyPermissionText( GlobalResources .getLocalString( "COHSLView.Button.ViewPMConfig" ) );
		b_pminit .setText( GlobalResources .getLocalString( "COHSLView.Button.PMInit" ) );
		b_pmview .setText( GlobalResources .getLocalString( "COHSLView.Button.PMView" ) );
		b_diag.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.CancelInitHSLDialogContent");
		b_diag.setText(GlobalResources.getLocalString("COHSLView.Button.Diag"));

		b_calib.setText(GlobalResources.getLocalString("COHSLView.Button.Calib"));
		b_calib.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.HSLInitDialogContent");
		b_mlplist  .setText( GlobalResources.getLocalString( "COHSLView.Button.MLPList" ) );
		b_mlplist  .setActionCommand( "invokedialog:com.taldaTia.pcgui.view.dialog.MLPListDetailsDialogContent" );
		b_replist  .setText( GlobalResources.getLocalString( "COHSLView.Button.RepList" ) );
		b_replist  .setActionCommand( "invokedialog:com.taldaTia.pcgui.view.dialog.RepeaterTopologyDialogContent" );

		b_mlplistLink .setActionCommand( "navigate:attached:" + MLPListModel.class .getName() );
		b_mlplistLink .setText( GlobalResources .getLocalString( "COHSLView.Link.MLPList" ) );
		l_linkstate.setText(GlobalResources.getLocalString("COHSLView.LinkState"));
		l_linkdesc.setText(GlobalResources.getLocalString("COHSLView.LinkDesc"));
		// Value labels start as "---" until the first refreshFromModel replaces them.
		v_linkstate.setText("---");
		v_ctc.setText("---");

		v_site.setText("---");
		l_interleaver .setText( GlobalResources .getLocalString( "COHSLView.Interleaver" ) );
		l_lnkid .setText( GlobalResources .getLocalString( "COHSLView.Lnkid" ) );
		v_interleaver .setText( "---" );

		v_lnkid .setText( "---" );
		l_sealcurr .setText( GlobalResources .getLocalString( "COHSLView.SealCurr" ) );
		v_sealcurr .setText( "---" );
		l_state .setText( GlobalResources .getLocalString( "COHSLView.State" ) );
		v_state .setText( "---" );

		p_details_grid .setOpaque( false );
		p_details_grid .setLayout( gridBagLayoutDetails );
		l_mlpQual.setText(GlobalResources.getLocalString("COHSLView.ModemsQual"));
		v_mlpQual.setText("---");
		l_mlpEnabled.setText(GlobalResources.getLocalString("COHSLView.ModemsEnabled"));
		v_mlpEnabled.setText("---");
		l_bwcalib.setText(GlobalResources.getLocalString("COHSLView.BWCalib"));
		v_bwcalib.setText("---");
		l_bwavail.setText(GlobalResources.getLocalString("COHSLView.BWAvail"));
		v_bwavail.setText("---");
		v_calibmode.setText("---");
		calib_progress.setText(GlobalResources.getLocalString("COHSLView.CalibrationProgressTitle"));
		p_config.setTitle(GlobalResources.getLocalString("COHSLView.Title.Config"));
		p_details.setTitle(GlobalResources.getLocalString("COHSLView.Title.Details"));
		p_modems.setTitle(GlobalResources.getLocalString("COHSLView.Title.Modems"));
		p_bw .setTitle( GlobalResources .getLocalString( "COHSLView.Title.BW" ) );
        p_conns100e.setTitle(GlobalResources .getLocalString( "COHSLView.Title.Conns" ));
		p_status.setTitle(GlobalResources.getLocalString("COHSLView.Title.Status"));
		gridLayoutGap. setHgap( 4 );

		p_status_left .setLayout(gridBagLayoutStatusLeft);
		p_status .setLayout( gridLayoutStatus );
		p_progress .setLayout( gridBagLayoutProgress );
		p_status_left .setOpaque( false );
		p_progress .setOpaque( false );

		p_progress_holder .setLayout( gridLayoutProgress );
		p_progress_holder .setOpaque( false );

		v_mlpSync.setText("---");

		v_sumRate.setText("---");
		v_bwtarget2.setText("---");
		l_bwtarget2.setText(GlobalResources.getLocalString("COHSLView.BWTarget2"));
		p_spare .setLayout( gridLayoutSpare4 );
		p_spare .setOpaque( false );
		gridLayoutSpare5 .setHgap( 5 );
		l_mlpSync.setText(GlobalResources.getLocalString("COHSLView.ModemsSync"));
		l_sumRate   .setText( GlobalResources .getLocalString( "COHSLView.SumRate" ) );
		l_mlpReqLines.setText(GlobalResources.getLocalString("COHSLView.ModemsReqLines"));
		v_mlpReqLines.setText("---");
		l_calibmode .setText( GlobalResources .getLocalString( "COHSLView.CalibMode" ) );
        l_requiredBW .setText( GlobalResources .getLocalString( "COHSLView.ConnsRequiredBW" ) );
        l_allocatedBW .setText( GlobalResources .getLocalString( "COHSLView.ConnsAllocatedBW" ) );
		l_status  .setText( GlobalResources .getLocalString( "COHSLView.ConnStatus" ) );
        v_requiredBW.setText("---");
		v_allocatedBW.setText("---");
        v_status  .setText( "---" );
		l_autoCalib.setText(GlobalResources .getLocalString( "COHSLView.AutoCalib" ));
		v_autoCalib.setText("---");
		l_ewl.setText(GlobalResources .getLocalString("COHSLView.EWL"));
		l_smode.setText(GlobalResources .getLocalString("COHSLView.SMode"));
		l_snr.setText(GlobalResources .getLocalString("COHSLView.SNR"));
		l_sf.setText(GlobalResources .getLocalString("COHSLView.SF"));
		l_minpbo.setText(GlobalResources .getLocalString("COHSLView.MINPBO"));

		p_progress_dummy .setOpaque( false );
		p_details_buttons.setOpaque( false );
		p_details_buttons.setLayout( flowLayoutDetailsButtons );
		p_details_links.setOpaque( false );
		p_details_links.setLayout( flowLayoutDetailsLinks );
		p_config_left.setOpaque( false );
		p_config_left.setLayout( gridBagLayoutConfigLeft );
		p_config_right.setOpaque( false );
		p_config_right.setLayout( gridBagLayoutConfigRight );
		p_config_buttons.setOpaque( false );
		p_config_buttons.setLayout( flowLayoutConfigButtons );
		b_viewcalib.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.HSLParamsDialogContent");
		b_pmconfig .setActionCommand( "invokedialog:com.taldaTia.pcgui.view.dialog.PMConfigDialogContent" );
		b_pminit   .setActionCommand( "invokedialog:com.taldaTia.pcgui.view.dialog.PMInitDialogContent" );

		flowLayoutConfigButtons .setVgap( 0 );
		flowLayoutDetailsButtons .setHgap( 4 );
		flowLayoutDetailsButtons .setVgap( 0 );
		flowLayoutDetailsLinks .setVgap( 0 );
        
        l_spare1.setText("---");
		l_spare2.setText("---");
        // A default GridLayout has one row, so the three config sub-panels added below share the
        // width in equal columns: left, middle, right.
        p_config_grid.setLayout(new GridLayout());
        p_config_grid.setOpaque( false );

        p_configLeft.setLayout(new GridBagLayout());
        p_configMed.setLayout(new GridBagLayout());
        p_configRight.setLayout(new GridBagLayout());

        p_configLeft.setOpaque( false );
        p_configMed.setOpaque( false );
        p_configRight.setOpaque( false );

        // Feet is added first and meters second; cb_ewl_actionPerformed relies on the feet text to
        // tell the two apart.
        cb_ewl.addItem(GlobalResources.getLocalString("HSLParamsDialogContent.EWLFeet"));
        cb_ewl.addItem(GlobalResources.getLocalString("HSLParamsDialogContent.EWLMeters"));
        	l_site.setText( GlobalResources.getLocalString("COHSLView.Site"));
   			l_lowbw.setText(GlobalResources.getLocalString("COHSLView.LowBw"));
		repeaterLabel.setText(GlobalResources.getLocalString("COHSLView.Repeater"));

		cb_ewl.addActionListener(new CbEwlActionAdapter(this));
		// The alarms panel is the only child with a vertical weight of 1.0, so it takes all extra
		// height between the config and details groups.
		add(p_Alm, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
        p_Alm.setButtonsLayout( alarmButtonsLayout );
        // The PM buttons are added here but removed again by setVersionSupport.
        p_Alm.addButton(b_pminit);
        p_Alm.addButton(b_pmconfig);
        p_Alm.addButton(b_pmview);
 


        add(p_config, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		add(p_details, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		// The config grid spans six columns in the config group, with a 25-pixel right inset; the
		// config button panel sits below it, aligned to the right.
		p_config.add(p_config_grid, new GridBagConstraints(0,0,6,1,1.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 25), 0, 0));

        p_config_grid.add(p_configLeft,null);
        p_config_grid.add(p_configMed,null);

        p_config_grid.add(p_configRight,null);
        p_configLeft.add(l_state, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_configLeft.add(v_state, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));


		p_configLeft.add(l_site, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_configLeft.add(v_site,new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));


		p_configMed .add(l_autoCalib,new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		p_configMed  .add(v_autoCalib,new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		// Interleaver and link id are both placed at row 0 of the middle panel; which one shows is
		// decided by their support levels in setVersionSupport.
		p_configMed .add(l_interleaver,new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            	,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));

		p_configMed .add(v_interleaver,new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            	,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));


		p_configMed .add(l_lnkid,new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0
            	,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
      		p_configMed .add(v_lnkid,new GridBagConstraints(1, 0, 5, 1, 1.0, 1.0
            	,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

      		p_configRight .add(l_lowbw,new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            	,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
      		p_configRight .add(v_lowbw,new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
            	,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));

			p_configRight .add(repeaterLabel,new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0
            	,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
			p_configRight .add(repeaterField,new GridBagConstraints(1, 2, 1, 1, 0.0, 1.0
            	,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));



		p_config.add(p_config_buttons,new GridBagConstraints(4, 1, 2, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, -2), 0, 0));
		p_config_buttons.add(b_config, null);
		p_details.add(p_status, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 9, 0, 0), 0, 0));




		// Modems, bandwidth and connections sit side by side in columns 0 to 2 of the details
		// grid, each with an equal horizontal weight.
		p_details_grid.add (p_modems, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0)) ;
		p_details_grid.add (p_bw, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0)) ;
		p_details_grid.add(p_conns100e   , new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));


		// Negative top insets on the first rows pull them up toward the sub-group titles.
		p_modems.add(l_mlpEnabled, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(-4, 9, 0, 0), 0, 0));
		p_modems.add(v_mlpEnabled, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-4, 5, 0, 0), 0, 0));
		p_modems.add(l_mlpQual, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
		p_modems.add(v_mlpQual, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_modems.add(l_mlpSync, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
		p_modems.add(v_mlpSync, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_modems.add(l_sumRate, new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
		p_modems.add(v_sumRate, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_modems.add(b_mlplistLink, new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(0, 7, 0, 0), 0, 7));

		p_bw.add(l_bwtarget2, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-4, 9, 0, 0), 0, 0));
		p_bw.add(v_bwtarget2, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-4, 5, 0, 2), 0, 0));

        p_bw.add(l_smode, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
        p_bw.add(v_smode, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 2), 0, 0));

        p_bw.add(l_snr, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
        p_bw.add(v_snr, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 2), 0, 0));

        p_bw.add(l_ewl, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
        p_bw.add(v_ewl, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		// The unit combo shares the EWL value's cell and is shifted right by a 50-pixel left
		// inset, so it appears beside the value.
		p_bw.add(cb_ewl, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 50, 0, 0), 0, 0));

        p_bw.add(l_minpbo, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 9, 0, 0), 0, 0));
		p_bw.add(v_minpbo, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));
        p_bw.add(l_sf, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 9, 0, 0), 0, 0));
		p_bw.add(v_sf, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 2), 0, 0));

        p_conns100e.add(l_bwavail, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
		p_conns100e.add(v_bwavail, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 2), 0, 0));
        p_conns100e.add(l_bwcalib, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
        p_conns100e.add(v_bwcalib, new GridBagConstraints(1, 2, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 2), 0, 0));

            // The details group holds the status block in row 0, the three sub-groups in row 1,
            // and links and buttons in row 2, with the buttons aligned right.
            p_details.add(p_details_grid, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 9, -2, 0), 0, 0));
            p_details.add(p_details_links, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 4, 0, 0), 0, 0));
			p_details.add(p_details_buttons, new GridBagConstraints(1, 2, 1, 1, 0.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -1), 0, 0));

			// FlowLayout shows these buttons left to right in the order they are added: repeater
			// list, MLP list, diagnostics, calibrate.
			p_details_buttons.add(b_replist, null);
			p_details_buttons.add(b_mlplist, null);
			p_details_buttons.add(b_diag, null);
			p_details_buttons.add(b_calib, null);

		p_status1 .setLayout( gridBagLayoutStatus1 );
		p_status2 .setLayout( gridBagLayoutStatus2 );
		p_status3 .setLayout( gridBagLayoutStatus3 );
		p_status1 .setOpaque( false );
		p_status2 .setOpaque( false );
		p_status3 .setOpaque( false );

		// The status group holds only p_status1: link state in row 0, calibration mode in row 1,
		// description in row 2, and the progress bar in column 3 across rows 0 and 1.
		p_status.add(p_status1, null);

		p_status1.add(l_linkstate, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
		p_status1.add(v_linkstate, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_status1.add(l_linkdesc, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
		p_status1.add(v_linkdesc, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

        // The force-calibration button shares the description's cell and is pushed right by a
        // 150-pixel left inset, so it appears after the description text.
        p_status1.add(b_startCalib, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(-5, 150, 0, 0), 0, 0));
        p_status1.add(l_calibmode, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
		p_status1.add(v_calibmode, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_status1.add(calib_progress, new GridBagConstraints(3, 0, 1, 2, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(-4, 12, 0, 0), 0, 0));

	}

	/**
	 * Reads the PM object from the inherited model field; that field must hold a COHSLModel.
	 */
	public PerformanceMonitoring getPerformanceMonitoring() {
		return ((COHSLModel) model).getPM();
	}

	/**
	 * Builds a new title pattern on each call from the same key the constructor uses for
	 * titleFormat.
	 */
	@Override
	public MessageFormat getTitleFormat() {
		COHSLModel model = (COHSLModel) getModel();
		return new MessageFormat( GlobalResources.getLocalString( "COHSLView.TitleFormat" ) );
	}

	/**
	 * Returns the bound model's AID, which must be an HSLAid for the cast to succeed.
	 */
	public HSLAid getSelectedHsl() {
		COHSLModel model = (COHSLModel) getModel();

		return (HSLAid)model.getAid();
	}

	/**
	 * Shows the EWL in the unit chosen in the combo and saves the chosen index in the model, so
	 * the next refreshFromModel restores it. Without an EWL, the value is cleared and no index is
	 * saved.
	 */
	void cb_ewl_actionPerformed(ActionEvent e)
	{
		COHSLModel model = (COHSLModel) getModel();
		Integer ewl = model.getEquivalentWorkLength();
		if(ewl != null) {
			// The unit is recognised by comparing the selected text with the localized feet
			// string, so any other item counts as meters.
			if(cb_ewl.getSelectedItem().equals(GlobalResources.getLocalString("HSLParamsDialogContent.EWLFeet")))
				v_ewl.setText(foot);
			else
				v_ewl.setText(meters);
			model.setEwlIndex(cb_ewl.getSelectedIndex());
	} else
			v_ewl.setText("");
	}


	/**
	 * Listener that forwards the combo's action events to cb_ewl_actionPerformed on the view it
	 * was created with.
	 */
	class CbEwlActionAdapter implements ActionListener {
		COHSLView adaptee;

		CbEwlActionAdapter(COHSLView adaptee) {
			this.adaptee = adaptee;
		}

		@Override
		public void actionPerformed (ActionEvent e) {
			adaptee.cb_ewl_actionPerformed(e);
		}

	}

}
