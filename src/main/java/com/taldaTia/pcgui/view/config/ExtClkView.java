/*
 * Shows one external clock in three parts: a configuration group with its primary state and timing
 * reference, an alarms table taken from the superclass, and a details group with the loopback
 * state and a loopback button. jbInit builds the fixed layout and placeholder texts once.
 * setModelObject hands the model to the alarms table as its container, and refreshFromModel then
 * fills labels and button text from the model. refreshFromModel casts getModel() without a null
 * check, so a model must be set before it runs.
 */
package com.taldaTia.pcgui.view.config;

import com.actelis.metalight.AlarmsContainer;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.FieldLabel;
import com.taldaTia.pcgui.comp.GroupPanel;
import com.taldaTia.pcgui.comp.LinkButton;
import com.taldaTia.pcgui.comp.SubGroupPanel;
import com.taldaTia.pcgui.comp.ValueLabel;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.ExtClkModel;
import com.taldaTia.pcgui.view.AlarmedConfigView;
import com.taldaTia.pcgui.view.AlarmsTablePanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class ExtClkView extends AlarmedConfigView {
	
	/**
	 * Not created here: jbInit takes it from the superclass and places it in row 1 of this view.
	 */
	AlarmsTablePanel p_Alm;

	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GroupPanel p_Conf = new GroupPanel();
	GroupPanel p_Details = new GroupPanel();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	FieldLabel l_StateLabel = new FieldLabel();
	ValueLabel l_State = new ValueLabel();
	Border border1;
	TitledBorder titledBorder1;
	SubGroupPanel p_Connection = new SubGroupPanel();
	FieldLabel l_lpbk = new FieldLabel();
	FieldLabel l_clock = new FieldLabel();
	ValueLabel v_lpbk = new ValueLabel();
	ValueLabel v_clock = new ValueLabel();
	GridBagLayout gridBagLayout5 = new GridBagLayout();
	DynamicButton b_Loopback = new DynamicButton();
	Border border2;
	TitledBorder titledBorder2;
	DynamicButton b_Configuration = new DynamicButton();
	LinkButton b_viewClock = new LinkButton();

	public ExtClkView() {
		super(ConfigViewTypeSpecifier.EXTCLK);
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString(
						"ExtClkView.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString(
				"ExtClkView.TitleFormat"));
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		b_Configuration.setEnabledWhenEntityDisabled(true);
		b_viewClock.setEnabledOnReadOnly(true);
		b_viewClock.setEnabledWhenEntityDisabled(true);
	}

	// //////////////////////////////////////////////////////////////////
	// Overriden methods
	// //////////////////////////////////////////////////////////////////


	public void refreshFromModel() {
		super.refreshFromModel();
		ExtClkModel model = (ExtClkModel) getModel();
		// When enabled, the labels are filled: a loopback flag of false shows Off and null shows
		// empty text. The timing reference string is itself passed to getLocalString as a resource
		// key, so the label shows its localized form.
		if (model.isEnabled()) {
			ExtClkView.setAllFieldLabelsEnabled(true, this);
			// This line uses booleanValue, so any Boolean holding true shows On; the button text
			// below tests identity with Boolean.TRUE instead.
			v_lpbk.setText(model.getIsLoopback() == null ? "" : (model.getIsLoopback().booleanValue() ? "On" : "Off"));
			v_clock.setText(model.getTimingReference() != null ? GlobalResources
					.getLocalString(model.getTimingReference()) : "");
		} else {
			// When disabled, the static helpers are given this view as the root to disable field
			// labels and blank value labels.
			ExtClkView.setAllFieldLabelsEnabled(false, this);
			ExtClkView.setAllValueLabelsText("", this);
		}
		// Re-enabled after both branches, so the state label stays enabled even after
		// setAllFieldLabelsEnabled(false, this) has run.
		l_StateLabel.setEnabled(true);
		l_State.setText(model.isEnabled() ? GlobalResources.getLocalString("PrimaryState.Enabled") : GlobalResources.getLocalString("PrimaryState.Disabled"));
		// Offers Release only when the loopback flag is the Boolean.TRUE instance; false, null or
		// any other instance offers Activate.
		b_Loopback.setText(model.getIsLoopback() == Boolean.TRUE ? GlobalResources.getLocalString("ExtClkView.Button.ReleaseLoopback") : GlobalResources.getLocalString("ExtClkView.Button.ActivateLoopback"));
	}
	
	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);
		// The model must also be an AlarmsContainer or the cast throws ClassCastException; a null
		// model reaches the alarms table as null.
		super.getAlarmsTable().setContainer((AlarmsContainer) model);
	}

	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);

		// p_Alm stays null until this line runs, so it must come before any use of the panel
		// below.
		p_Alm = super.getAlaramsPanel();
		
		// GUI elements initialization
		p_Alm.setTitle(GlobalResources.getLocalString("AlarmsTablePanel.Title")); // through parent
		p_Conf.setTitle(GlobalResources.getLocalString("ExtClkView.TitleConf")); 
		p_Details.setTitle(GlobalResources.getLocalString("ExtClkView.TitleDetails")); 
		b_viewClock.setText(GlobalResources.getLocalString("ExtClkView.Button.ViewClock")); 
		p_Conf.setLayout(gridBagLayout2);
		p_Details.setLayout(gridBagLayout3);
		l_StateLabel.setText(GlobalResources.getLocalString("ExtClkView.Enabled")); 
		l_lpbk.setText(GlobalResources.getLocalString("ExtClkView.Loopback")); 
		l_clock.setText(GlobalResources.getLocalString("ExtClkView.TimingReference")); 
		// Minimum equals preferred size, so GridBagLayout keeps the button at 151 by 19 even when
		// there is too little room for preferred sizes.
		b_Loopback.setPreferredSize(new Dimension(151, 19));
		b_Loopback.setMinimumSize(new Dimension(151, 19));
		// This text and the "---" values below last only until the first refreshFromModel replaces
		// them.
		b_Loopback.setText(GlobalResources.getLocalString("ExtClkView.Button.ReleaseLoopback")); 
		b_Configuration.setText(GlobalResources.getLocalString("ExtClkView.Button.Config")); 
		l_State.setText("---"); 
		v_lpbk.setText("---"); 
		v_clock.setText("---"); 
		b_Loopback.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.LoopbackDialogContent"); 
		// The same action strings as the matching buttons in ExtClkListView.
		b_Configuration.setActionCommand("invokedialog:com.taldaTia.pcgui.view.MultipleEntitiesDialogContent:com.taldaTia.pcgui.view.dialog.ExtClkDialogContent"); 
		b_viewClock.setActionCommand("navigate:co:com.taldaTia.pcgui.model.config.COClockModel"); 
		


		// Rows come from the constraints, not from the order of adding: p_Conf is row 0, p_Alm is
		// row 1 with weighty 1.0 so the alarms table takes spare height, and p_Details is row 2.
		this.add(p_Conf,		new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));

		// Inside p_Conf, rows 0 and 1 hold state and timing reference, with values spanning
		// columns 1 and 2. Row 2 holds the view-clock link in column 1 and the configuration
		// button in column 2, both anchored east.
		p_Conf.add(b_Configuration, 	 		new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST	, GridBagConstraints.NONE, new Insets(5, 5, 0, 3), 0, 0));
		p_Conf.add(l_StateLabel, 				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(7, 19, 0, 0), 0, 0));
		p_Conf.add(l_State, 					new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(7, 5, 0, 0), 0, 0));
		p_Conf.add(l_clock, 					new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_Conf.add(v_clock	 , 					new GridBagConstraints(1, 1, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
		p_Conf.add(b_viewClock, 				new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.EAST	, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		
		this.add(p_Details, 	new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));

		// Rows 0 and 2 of p_Details hold nothing, and GridBagLayout gives empty rows no height, so
		// the loopback line sits directly above the button.
		p_Details.add(l_lpbk, 				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST	, GridBagConstraints.NONE, new Insets(7, 19, 0, 0), 0, 0));
		p_Details.add(v_lpbk, 				new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST	, GridBagConstraints.NONE, new Insets(7, 5, 0, 0), 0, 0));
		p_Details.add(b_Loopback, 				new GridBagConstraints(1, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHEAST , GridBagConstraints.NONE, new Insets(5, 0, 4, 3), 0, 0));
		
		this.add(p_Alm,    new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0	, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
	}


}
