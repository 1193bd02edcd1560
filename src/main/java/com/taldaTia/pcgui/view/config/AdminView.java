/*
 * Builds and fills a Swing configuration screen that summarizes a device's admin settings in five
 * titled sections: time control, software release, configuration backup, logs and alarms. The
 * constructor sets the tree-label and title formats from localized resources, then jbInit stacks
 * the section panels in a grid with "---" placeholder values and localized captions. Each later
 * refreshFromModel call reads an AdminModel and writes display text into the value labels. The
 * logs section is shown only to RWA sessions that are not remote. Each link button carries an
 * action command that names a target model class.
 */
package com.taldaTia.pcgui.view.config;

import com.actelis.mlenum.BoolYN;
import com.taldaTia.mlenum.UserPrivilege;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.logic.SWStatus;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.FieldLabel;
import com.taldaTia.pcgui.comp.GroupPanel;
import com.taldaTia.pcgui.comp.LinkButton;
import com.taldaTia.pcgui.comp.ValueLabel;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.AdminModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * View for Admin screens.
 *
 */
public class AdminView extends ConfigView {
	
	/**
	 * Layout for the view itself, in which the five section panels stack as rows 0 to 4 of a
	 * single column.
	 */
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	/**
	 * Section panels; jbInit places each one in its own row of the outer grid.
	 */
	GroupPanel p_sysTime = new GroupPanel();
	GroupPanel p_swRel = new GroupPanel();
	GroupPanel p_configBackup = new GroupPanel();
	GroupPanel p_logs = new GroupPanel();
	GroupPanel p_alarms = new GroupPanel();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	Border border1;
	TitledBorder titledBorder1;
	/**
	 * The l_ fields hold captions, the v_ fields hold values that refreshFromModel rewrites, and
	 * the b_ fields are link buttons whose action commands are set in jbInit.
	 */
	FieldLabel l_autoSync = new FieldLabel();
	ValueLabel v_autoSync = new ValueLabel();
	FieldLabel l_dstEnable = new FieldLabel();
	ValueLabel v_dstEnable = new ValueLabel();
	FieldLabel l_pmStart = new FieldLabel();
	ValueLabel v_pmStart = new ValueLabel();
	LinkButton b_viewTime = new LinkButton();
	FieldLabel l_runningSw = new FieldLabel();
	ValueLabel v_runningSw = new ValueLabel();
	FieldLabel l_upgardeStatus = new FieldLabel();
	ValueLabel v_upgardeStatus = new ValueLabel();
	LinkButton b_viewSwRel = new LinkButton();
	FieldLabel l_commandLogEnabled = new FieldLabel();
	ValueLabel v_commandLogEnabled = new ValueLabel();
	FieldLabel l_auditLogEnabled = new FieldLabel();
	ValueLabel v_auditLogEnabled = new ValueLabel();
	LinkButton b_viewLogs = new LinkButton();
	LinkButton b_viewConfigBackup = new LinkButton();
	LinkButton b_viewAlarms = new LinkButton();

	/**
	 * Constructor.
	 */
	public AdminView() {
		// Passes the ADMIN type specifier to the base view before the inherited format fields are
		// assigned below.
		super(ConfigViewTypeSpecifier.ADMIN);
		// The tree-label and title patterns come from localized resource keys, so their text
		// depends on the active locale.
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("AdminView.TreeLabelFormat"));
		titleFormat  = new MessageFormat(GlobalResources.getLocalString("AdminView.TitleFormat"));
		// Any exception from jbInit is printed and swallowed, so the constructor still returns
		// even if the layout is only partly built.
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Version support is not used by this view, so this is a no-op.
	 */
	@Override
	public void setVersionSupport(MLSupport versionSupport) {
	}
	
	/**
	 * Sets the model object; delegates to the superclass.
	 */
	@Override
	public void setModelObject(ConfigScreenModel modelObject) {
		super.setModelObject(modelObject);
	}

	/** refresh view from model */
	@Override
	public void refreshFromModel() {
		// The base refresh runs first, and only then does this method read the model fields.
		super.refreshFromModel();
		
		// The cast requires the model set on this view to be an AdminModel; any other model type
		// throws ClassCastException here.
		AdminModel model = (AdminModel) getModel();
		
		// These two localized strings are reused for every on/off value on the screen.
		String enabled = GlobalResources.getLocalString("PrimaryState.Enabled");
		String disabled = GlobalResources.getLocalString("PrimaryState.Disabled");
		// Only BoolYN.NO shows as disabled; any other value shows as enabled.
		v_autoSync.setText(model.getAutoSync() == BoolYN.NO ? disabled : enabled);
		v_dstEnable.setText(model.isDSTEnabled() ? enabled : disabled);
		// The hour must not be null, because intValue is called on it below; hour12 starts as the
		// same value and is replaced only for 0 and for 13 to 23.
		Integer hour24 = model.getPMStart();
		Integer hour12 = hour24;
		String AmPm;
		// Converts the model's 0-23 hour into 12-hour form with an AM/PM marker. Hour 0 shows as
		// 12 AM, 13 shows as 1 PM, and 12 stays 12 PM.
		if (hour24.intValue() == 0){
			hour12  = new Integer(12);
			AmPm = GlobalResources.getLocalString("PMDayDialogContent.PMStartAM");
		} // if equals zero
		else if (hour24.intValue() > 12){
			hour12  = new Integer(hour24.intValue()-12);
			AmPm = GlobalResources.getLocalString("PMDayDialogContent.PMStartPM");
		} //else if hour >12
		else {
			// Hours 1 to 12 keep their value; for example 9 stays 9 with the AM marker, and only
			// 12 gets the PM marker.
			AmPm = GlobalResources.getLocalString(hour24.intValue() == 12 ? "PMDayDialogContent.PMStartPM" : "PMDayDialogContent.PMStartAM");
		} // else am, or noon
		
		// The localized pattern receives the 12-hour value as its first argument and the AM/PM
		// marker as its second.
		v_pmStart.setText(MessageFormat.format(
				GlobalResources.getLocalString("PMDayDialogContent.PMStartFormat"),
				hour12, AmPm));
		
		v_runningSw.setText(model.getRunningRelease());
		
		// The single format argument depends on the status and stays null for any status other
		// than the four handled below.
		Object[] sw_args = new Object[1];
		SWStatus sw_status = model.getSWStatus();
		if (sw_status == SWStatus.LOADING){
			// While loading, the message shows the percentage done.
			sw_args[0] = model.getSWPercentDone();
		} // if loading
		else if (sw_status == SWStatus.LOADED){
			// Once loaded, the message shows the pending release.
			sw_args[0] = model.getSWPending();
		} // else if loaded
		else if (sw_status == SWStatus.INVOKING){
			// While invoking, the message shows the pending release, or the running release if no
			// release is pending.
			sw_args[0] = (model.getSWPending() != null) ? model.getSWPending(): model.getRunningRelease();
		} // else if invoking
		else if (sw_status == SWStatus.CANC_INVOKE){
			// While cancelling an invoke, the message shows the backup release.
			sw_args[0] = model.getSWBackup();
		} // else if cancel-invoking
		// The status object itself is the key for the localized message pattern; a null status
		// clears the label to an empty string.
		v_upgardeStatus.setText((sw_status !=null) ? MessageFormat.format(GlobalResources.getLocalString(sw_status), sw_args):"");
		
		// Logs Sub-Panel depends on access type!
		if (model.getMetaLightNE().getSession().getPrivilege().equals(UserPrivilege.RWA) && ! model.isRemoteAccess()){	
			// The logs panel is shown only when the session has RWA privilege and the access is
			// not remote.
			p_logs.setVisible(true);
			v_commandLogEnabled.setText(model.isCommandLogEnabled() ? enabled : disabled);
			// Without SECURITY support, the audit log label is not written and keeps its earlier
			// text, such as the "---" placeholder set in jbInit.
			if (model.getMetaLightNE().isSupported(SupportItem.SECURITY))
				v_auditLogEnabled.setText(model.isAuditLogEnabled() ? enabled : disabled);
		} // if directly connected
		else {
			// When the panel is hidden, its value labels are not updated and keep their previous
			// text.
			p_logs.setVisible(false);
		} // if remote access or no RWA privilege

	}
	
	/**
	 * Called once from the constructor; it only sets captions, placeholders, action commands and
	 * layout, and does not read the model.
	 */
	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		p_sysTime.setTitle(GlobalResources.getLocalString("AdminView.TimeControlSectionTitle"));
		p_swRel.setTitle(GlobalResources.getLocalString("AdminView.SwReleaseSectionTitle"));
		p_configBackup.setTitle(GlobalResources.getLocalString("AdminView.ConfigBackupSectionTitle"));
		p_logs.setTitle(GlobalResources.getLocalString("AdminView.LogsSectionTitle"));
		p_alarms.setTitle(GlobalResources.getLocalString("AdminView.AlarmsSectionTitle"));
		


		// Placeholders stay visible until the first refreshFromModel call.
		v_autoSync.setText("---");
		v_dstEnable.setText("---");
		v_pmStart.setText("---");
		v_runningSw.setText("---");
		v_upgardeStatus.setText("---");
		v_commandLogEnabled.setText("---");
		v_auditLogEnabled.setText("---");

		l_autoSync.setText(GlobalResources.getLocalString("AdminView.AutoSync"));
		l_dstEnable.setText(GlobalResources.getLocalString("AdminView.DSTEnabled"));
		l_pmStart.setText(GlobalResources.getLocalString("AdminView.PMStart"));
		b_viewTime.setText(GlobalResources.getLocalString("AdminView.ViewTime"));
		l_runningSw.setText(GlobalResources.getLocalString("AdminView.RunningSw"));
		l_upgardeStatus.setText(GlobalResources.getLocalString("AdminView.UpgradeStatus"));
		b_viewSwRel.setText(GlobalResources.getLocalString("AdminView.ViewSWRel"));
		l_commandLogEnabled.setText(GlobalResources.getLocalString("AdminView.CommandLog"));
		l_auditLogEnabled.setText(GlobalResources.getLocalString("AdminView.AuditLog"));
		b_viewLogs.setText(GlobalResources.getLocalString("AdminView.ViewLogs"));
		b_viewConfigBackup.setText(GlobalResources.getLocalString("AdminView.ViewConfigBackup"));
		b_viewAlarms.setText(GlobalResources.getLocalString("AdminView.ViewAlarms"));
		
		// Each command is "navigate:" + "attached" + ":" + a model class name; for example, the
		// logs button gets "navigate:attached:com.taldaTia.pcgui.model.config.LogListModel".
		String navigate = "navigate:";
		String delim = ":";
		String ne = "attached";           // string used to check if action is for selected NE or any NE
		b_viewLogs.setActionCommand(navigate+ne+delim+"com.taldaTia.pcgui.model.config.LogListModel");
		b_viewTime.setActionCommand(navigate+ne+delim+"com.taldaTia.pcgui.model.config.SNTPModel");
		b_viewSwRel.setActionCommand(navigate+ne+delim+"com.taldaTia.pcgui.model.config.SWReleaseModel");
		b_viewConfigBackup.setActionCommand(navigate+ne+delim+"com.taldaTia.pcgui.model.config.SetupBackupModel");
		b_viewAlarms.setActionCommand(navigate+ne+delim+"com.taldaTia.pcgui.model.config.AlarmsModel");

		// Each section takes weightx 1.0 with HORIZONTAL fill, so it stretches to the view's
		// width, and a 5-pixel bottom inset separates the time and software sections.
		this.add(p_sysTime, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
		// Within a section, captions sit in column 0 with a 19-pixel left indent, and values sit
		// in column 1 with weightx 1.0 to take up the spare width.
		p_sysTime.add(l_autoSync, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_sysTime.add(v_autoSync, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_sysTime.add(l_dstEnable, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_sysTime.add(v_dstEnable, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_sysTime.add(l_pmStart, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_sysTime.add(v_pmStart, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		// The link button sits one row below the last value, in column 2, anchored SOUTHEAST with
		// a 10-pixel right margin; the other sections place their buttons the same way.
		p_sysTime.add(b_viewTime, new GridBagConstraints(2, 3, 1, 1, 1.0, 0.0
				,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(3, 5, 0, 10), 0, 0));

		this.add(p_swRel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
		p_swRel.add(l_runningSw, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_swRel.add(v_runningSw, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_swRel.add(l_upgardeStatus, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_swRel.add(v_upgardeStatus, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_swRel.add(b_viewSwRel, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0
				,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(3, 5, 0, 10), 0, 0));

		this.add(p_configBackup, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 0, 0));
		// This section holds only its link button, which fills vertically and is anchored to the
		// lower right.
		p_configBackup.add(b_viewConfigBackup, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.SOUTHEAST, GridBagConstraints.VERTICAL, new Insets(3, 5, 0, 10), 0, 0));

		this.add(p_logs, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 0, 0));
		p_logs.add(l_commandLogEnabled, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_logs.add(v_commandLogEnabled, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_logs.add(l_auditLogEnabled, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_logs.add(v_auditLogEnabled, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		// The logs button is in row 2, below the audit log row, so it is hidden together with the
		// rest of the panel.
		p_logs.add(b_viewLogs, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0
				,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(3, 5, 0, 10), 0, 0));

		// Only the alarms section has weighty 1.0, so it takes any extra height and the sections
		// above it stay packed at the top.
		this.add(p_alarms, new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 0, 0));
		// The button's weighty 1.0 and SOUTHEAST anchor push it to the lower-right corner of the
		// alarms section, 10 pixels below the section's top edge.
		p_alarms.add(b_viewAlarms, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(10, 5, 0, 10), 0, 0));
	}




}
