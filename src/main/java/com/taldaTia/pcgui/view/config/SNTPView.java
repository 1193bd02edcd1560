/*
 * Shows the system time, the SNTP time-sync settings and the daylight-saving rules as labels in
 * three titled group panels, with buttons whose action commands name dialog content classes. The
 * constructor builds the layout once through jbInit, with '---' placeholders in every value label.
 * setModelObject then attaches a model and refreshes its system date. refreshFromModel copies the
 * SNTPModel values into the labels and decides which are enabled: auto sync gates all SNTP fields,
 * broadcast mode further disables the server and interval fields, and the DST enable flag gates
 * DST start, end and bias.
 */
package com.taldaTia.pcgui.view.config;

import com.actelis.mlenum.BoolYN;
import com.actelis.utils.groupOperations.IMultiView;
import com.taldaTia.mlenum.SNTPStatus;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.FieldLabel;
import com.taldaTia.pcgui.comp.GroupPanel;
import com.taldaTia.pcgui.comp.SubGroupPanel;
import com.taldaTia.pcgui.comp.ValueLabel;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.SNTPModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * This class defines view for SNTP configuration screen.
 */

public class SNTPView extends ConfigView implements IMultiView
{
	/**
	 * The field indentation below does not show which panel holds each component; jbInit decides
	 * that. For instance, the current time, date and GMT offset labels go into p_sysTime rather
	 * than p_sntp_detail, and the mode labels go into p_sntp_config.
	 */
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GroupPanel p_sysTime = new GroupPanel();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	DynamicButton b_sysTimeConfig = new DynamicButton();
	Border border1;
	TitledBorder titledBorder1;
	GroupPanel p_sntp = new GroupPanel();
		SubGroupPanel p_sntp_config = new SubGroupPanel();
		SubGroupPanel p_sntp_detail = new SubGroupPanel();
			ValueLabel v_currentTime = new ValueLabel();
			FieldLabel l_currentTime = new FieldLabel();
			ValueLabel v_currentDate = new ValueLabel();
			FieldLabel l_currentDate = new FieldLabel();
			ValueLabel v_gmtOffset = new ValueLabel();
			FieldLabel l_gmtOffset = new FieldLabel();
		DynamicButton b_setPMDay = new DynamicButton();
			FieldLabel l_PMDay = new FieldLabel();
			ValueLabel v_PMDay = new ValueLabel();
			FieldLabel l_autoSync = new FieldLabel();
			ValueLabel v_autoSync = new ValueLabel();
			ValueLabel v_serverIP = new ValueLabel();
			FieldLabel l_serverIP = new FieldLabel();
			ValueLabel v_lastsync = new ValueLabel();
			FieldLabel l_lastsync = new FieldLabel();
			ValueLabel v_status = new ValueLabel();
			FieldLabel l_status = new FieldLabel();
			ValueLabel v_serverBackupIP1 = new ValueLabel();
			FieldLabel l_serverBackupIP1 = new FieldLabel();
			ValueLabel v_serverBackupIP2 = new ValueLabel();
			FieldLabel l_serverBackupIP2 = new FieldLabel();
			ValueLabel v_serverBackupIP3 = new ValueLabel();
			FieldLabel l_serverBackupIP3 = new FieldLabel();
		FieldLabel l_mode = new FieldLabel();
		ValueLabel v_mode = new ValueLabel();
			FieldLabel l_pollingInterval = new FieldLabel();
			ValueLabel v_pollingInterval = new ValueLabel();
			FieldLabel l_timeoutInterval = new FieldLabel();
			ValueLabel v_timeoutInterval = new ValueLabel();
		ValueLabel v_dstStart = new ValueLabel();
		FieldLabel l_dstEnd = new FieldLabel();
		ValueLabel v_dstEnd = new ValueLabel();
		FieldLabel l_dstBias = new FieldLabel();
		ValueLabel v_dstBias = new ValueLabel();
		FieldLabel l_dstEnable = new FieldLabel();
		ValueLabel v_dstEnable = new ValueLabel();
	DynamicButton b_SNTPConfig = new DynamicButton();
	JPanel jPanel2 = new JPanel();
	GridLayout gridLayout1 = new GridLayout();
	DynamicButton b_daylightConfig = new DynamicButton();
	GroupPanel p_daylightSaving = new GroupPanel();
	FieldLabel l_dstStart = new FieldLabel();


	/**
	 * Sets the tree-label and title formats from localized patterns, then builds the layout. Any
	 * exception from jbInit is printed and swallowed, so a partly built screen is still returned.
	 * The PM-day button is told to stay enabled on read-only access only after jbInit has
	 * configured it.
	 */
	public SNTPView()
	{
		super (ConfigViewTypeSpecifier.SNTP);

		treeLabelFormat  = new MessageFormat(GlobalResources.getLocalString("SNTPView.TreeLabelFormat"));
		titleFormat      = new MessageFormat(GlobalResources.getLocalString("SNTPView.TitleFormat"));

		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		b_setPMDay.setEnabledOnReadOnly(true);
	}


	/**
	 * Only the PM-day button depends on the device version. Its support flag comes from the system
	 * PM support of the given MLSupport, which is dereferenced here and so must not be null.
	 */
	@Override
	public void setVersionSupport(MLSupport support)
	{
		b_setPMDay.setSupport (support.getSysPMSupport());
	}


	/**
	 * The superclass attaches the model first, then the date object reached through getMetaLightNE
	 * is refreshed. Each link of the model, getMetaLightNE and getSystemDate chain is checked for
	 * null, and a missing link silently skips the refresh.
	 */
	@Override
	public void setModelObject (ConfigScreenModel model)
	{
		super.setModelObject (model);

		// update model's date on every screen visit
		if ((model != null) && (model.getMetaLightNE() != null) &&
			(model.getMetaLightNE().getSystemDate() != null))
		{
			model.getMetaLightNE().getSystemDate().refresh();
		}
	}

	/**
	 * Invokes superclass behavior plus adds detail copy for SNTP specific fields.
	 * <p>
	 * Called whenever the model contents change. Updates the detail
	 * labels and the enable/disable status.
	 */

	@Override
	public void refreshFromModel()
	{
		// The superclass runs first. Everything below overwrites each displayed SNTP value label,
		// so no value from an earlier model is left behind.
		super.refreshFromModel();

		// Assumes getModel returns a non-null SNTPModel. Nothing below checks for null, and any
		// other model type makes this cast throw ClassCastException.
		SNTPModel model = (SNTPModel)getModel();

		//set the ip address fields
		v_serverIP.setText ((model.getPriServerIp() != null)?
							model.getPriServerIp().toString() : "");
		// Each address label is set to an empty string when its address is null, which replaces
		// the '---' placeholder; otherwise it shows the address's toString.
		v_serverBackupIP1.setText((model.getFirstBackupServerIp() != null) ?
								  model.getFirstBackupServerIp().toString() : "");
		v_serverBackupIP2.setText((model.getSecondBackupServerIp() != null) ?
								  model.getSecondBackupServerIp().toString() : "");
		v_serverBackupIP3.setText((model.getThirdBackupServerIp() != null) ?
								  model.getThirdBackupServerIp().toString() : "");
		//set sntp settings fields
		v_pollingInterval.setText((model.getPollingInterval() != null) ?
								  MessageFormat.format(GlobalResources.getLocalString("SNTPView.SecondsFormat"), model.getPollingInterval().toString()) : "");
		// Both intervals are inserted as strings into the localized SNTPView.SecondsFormat
		// pattern, so a polling interval of 64 fills the pattern's first slot with 64. A null
		// interval leaves the label empty.
		v_timeoutInterval.setText((model.getTimeoutInterval()!= null) ?
								  MessageFormat.format(GlobalResources.getLocalString("SNTPView.SecondsFormat"), model.getTimeoutInterval().toString()) : "");

		//set status
		boolean isAutoSync = (model.getAutoSync() != null) ? model.getAutoSync().booleanValue() : false;

		// Status is shown only when auto sync is on and a status exists. SNTPStatus.NA shows blank
		// and any other status shows its localized text. The colour is the red label colour for
		// ALERT and the normal value colour otherwise; when the status is hidden, the colour is
		// left as it was.
		if (model.getStatus() != null && isAutoSync) {
			if (model.getStatus().equals(SNTPStatus.NA))
				v_status.setText("");
			else
				v_status.setText(GlobalResources.getLocalString(model.getStatus()));
			v_status.setForeground((!model.getStatus().equals(SNTPStatus.ALERT)) ?
								   UIResources.getColorResource("ObjectArea.ValueLabel.FG") :
								   UIResources.getColorResource("ObjectArea.RedLabel.FG"));
		} else {
			v_status.setText("");
		}
		// Any value other than BoolYN.NO, including null, shows the YES text. The enable logic
		// further down uses isAutoSync instead, where null counts as off.
		v_autoSync.setText (model.getAutoSync() == BoolYN.NO ?  GlobalResources.getLocalString("SNTPView.AutoSync.NO") :  GlobalResources.getLocalString("SNTPView.AutoSync.YES"));
		// Mode NO is shown as unicast, and anything else, null included, as broadcast. The enable
		// logic below reads the mode's boolean value instead, taking null as false.
		v_mode.setText (model.getMode() == BoolYN.NO ?  GlobalResources.getLocalString("SNTPView.Mode.Unicast") :  GlobalResources.getLocalString("SNTPView.Mode.Broadcast"));

		//set time and date

		Date date = model.getDate();
		// Date and time both come from the one Date read from the model, so they describe the same
		// instant.
		v_currentDate.setText(GlobalResources.yearFormatDate(date));
		v_currentTime.setText(GlobalResources.formatShortTime(date));
		// The GMT offset value is passed straight to getLocalString, which turns it into display
		// text.
		v_gmtOffset.setText(GlobalResources.getLocalString(model.getGMTOffset()));


		// The DST enable label reuses the auto-sync YES and NO strings rather than keys of its
		// own.
		v_dstEnable.setText((model.isEnabled()) ? GlobalResources.getLocalString("SNTPView.AutoSync.YES") : GlobalResources.getLocalString("SNTPView.AutoSync.NO"));
		//TODO: find the right way to format a start time/end time.
		if (model.getStartSeq() != null && model.getStartDay() != null && model.getStartMonth() != null && model.getStartTime() != null) {
			// Start is shown only when sequence, day, month and time are all present. The fixed
			// year, month and day in this Date only carry the hour from getStartTime, with minutes
			// zero, so that formatShortTime can render it; a start time of 2 becomes a Date at
			// 2:00. The localized sequence, day and month, plus that time, fill the four slots of
			// SNTPView.DSTFormat.
			Date date1 = new Date(2004, 1, 1, model.getStartTime().intValue(), 0);
			String startTime = GlobalResources.formatShortTime(date1);
			v_dstStart.setText (MessageFormat.format(GlobalResources.getLocalString("SNTPView.DSTFormat"), GlobalResources.getLocalString(model.getStartSeq()), GlobalResources.getLocalString(model.getStartDay()), GlobalResources.getLocalString(model.getStartMonth()), startTime));
		}  else {
				v_dstStart.setText("");
		}

		if (model.getEndSeq() != null && model.getEndDay() != null && model.getEndMonth() != null && model.getEndTime() != null) {
			// Same composition as the start, using the end sequence, day, month and hour.
			Date date1 = new Date(2004, 1, 1, model.getEndTime().intValue(), 0);
			String endTime = GlobalResources.formatShortTime(date1);
			v_dstEnd.setText (MessageFormat.format(GlobalResources.getLocalString("SNTPView.DSTFormat"), GlobalResources.getLocalString(model.getEndSeq()), GlobalResources.getLocalString(model.getEndDay()), GlobalResources.getLocalString(model.getEndMonth()), endTime));
		} else {
				v_dstEnd.setText("");
		}

		// Must run after both DST labels are set, because it reads their text. The bias shows the
		// localized default when at least one of start or end is non-empty, and is blank
		// otherwise.
		if (v_dstStart.getText().length() <= 0 && v_dstEnd.getText().length() <= 0)
			v_dstBias.setText("");
		else
			v_dstBias.setText(GlobalResources.getLocalString("SNTPView.DSTBiasDefault"));

		// enable/disable sntp fields according to auto sync
		v_mode.setEnabled(isAutoSync);
		// First pass: every SNTP label follows auto sync. The mode-based pass further down may
		// disable some of them again, so that pass must stay after this one.
		v_pollingInterval.setEnabled(isAutoSync);
		v_timeoutInterval.setEnabled(isAutoSync);
		v_serverIP.setEnabled(isAutoSync);
		v_serverBackupIP1.setEnabled(isAutoSync);
		v_serverBackupIP2.setEnabled(isAutoSync);
		v_serverBackupIP3.setEnabled(isAutoSync);
		v_lastsync.setEnabled(isAutoSync);
		v_status.setEnabled(isAutoSync);

		// Last sync is shown only when auto sync is on and a value is present; otherwise the label
		// is blank.
		if (model.getLastsync() != null && isAutoSync) {
			// A value of -1 marks that no sync has happened yet and shows the 'never' text.
			if (model.getLastsync().intValue() == -1)
				v_lastsync.setText(GlobalResources.getLocalString("SNTPView.LastsyncNever"));
			else {
				// Integer division by 60 happens before Math.round sees the value, so the result
				// is truncated: 150 gives 2 and 59 gives 0. The minute count is passed as a string
				// into SNTPView.LastsyncForamt.
				int lastSyncMinute = Math.round(model.getLastsync().intValue() / 60);
				v_lastsync.setText(MessageFormat.format(GlobalResources.getLocalString("SNTPView.LastsyncForamt"), "" + lastSyncMinute));
			}
		}  else {
			v_lastsync.setText("");
		}

		//enable/disable fields according to mode
		boolean isBroadcast = (model.getMode() != null) ? model.getMode().booleanValue() : false;

		// Second pass, only when auto sync is on: broadcast disables the interval and server
		// address labels, and unicast leaves them enabled. Mode, last sync and status keep their
		// state from the first pass. With auto sync off, all stay disabled from the first pass.
		if (isAutoSync) {
			v_pollingInterval.setEnabled(!isBroadcast);
			v_timeoutInterval.setEnabled(!isBroadcast);
			v_serverIP.setEnabled(!isBroadcast);
			v_serverBackupIP1.setEnabled(!isBroadcast);
			v_serverBackupIP2.setEnabled(!isBroadcast);
			v_serverBackupIP3.setEnabled(!isBroadcast);
		}

		//enable/disable dst fields according to dst mode

		boolean isDSTOn = model.isEnabled();
		// DST start, end and bias follow the DST enable flag independently of auto sync. The DST
		// enable label itself is never disabled.
		v_dstStart.setEnabled(isDSTOn);
		v_dstEnd.setEnabled(isDSTOn);
		v_dstBias.setEnabled(isDSTOn);
	}



	/**
	 * Builds the component tree once. It sets titles, button texts and action commands, fills
	 * every value label with '---' until the first refreshFromModel, and places the three group
	 * panels in rows 0 to 2 of this view's grid bag.
	 */
	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);

		p_sysTime.setTitle(GlobalResources.getLocalString("SNTPView.SysTimeSectionTitle"));
		p_sntp.setTitle(GlobalResources.getLocalString("SNTPView.SNTPSectionTitle"));
		p_sntp_config.setTitle(GlobalResources.getLocalString("SNTPView.SNTPConfigSectionTitle"));
		p_sntp_detail.setTitle(GlobalResources.getLocalString("SNTPView.SNTPDetailsSectionTitle"));

		b_sysTimeConfig.setText(GlobalResources.getLocalString("SNTPView.Config"));

		// Besides its dialog action command, the PM-day button gets dynamic refresh and a separate
		// text for users who have only read-only permission.
		b_setPMDay.setDynamicRefreshEnabled (true);
		b_setPMDay.setActionCommand ("invokedialog:com.taldaTia.pcgui.view.dialog.PMDayDialogContent");
		b_setPMDay.setText (GlobalResources.getLocalString("SystemView.SetPMDay"));
		b_setPMDay.setReadOnlyPermissionText (GlobalResources.getLocalString("SystemView.ViewPMDay"));

		// These placeholders mark values not yet read. refreshFromModel replaces each one with
		// model text or an empty string.
		v_autoSync.setText("---");
		v_mode.setText ("---");
		v_pollingInterval.setText ("---");
		v_timeoutInterval.setText ("---");
		v_serverIP.setText("---");
		v_lastsync.setText("---");
		v_status.setText("---");
		v_serverBackupIP1.setText("---");
		v_serverBackupIP2.setText("---");
		v_serverBackupIP3.setText("---");
		v_currentTime.setText("---");
		v_currentDate.setText("---");
		v_gmtOffset.setText("---");
		v_dstStart.setText ("---");
		v_dstEnd.setText ("---");
		v_dstBias.setText ("---");
		v_dstEnable.setText("---");
		l_currentDate.setText(GlobalResources.getLocalString("SNTPView.CurrentDate"));
		l_currentTime.setText(GlobalResources.getLocalString("SNTPView.CurrentTime"));
		l_gmtOffset.setText(GlobalResources.getLocalString("SNTPView.GMTOffset"));
		l_autoSync.setText(GlobalResources.getLocalString("SNTPView.AutoSync"));
		l_serverIP.setText(GlobalResources.getLocalString("SNTPView.PriServerIP"));
		l_lastsync.setText(GlobalResources.getLocalString("SNTPView.Lastsync"));
		l_status.setText(GlobalResources.getLocalString("SNTPView.Status"));
		l_serverBackupIP1.setText(GlobalResources.getLocalString("SNTPView.FirstServerIP"));
		l_serverBackupIP2.setText(GlobalResources.getLocalString("SNTPView.SecondServerIP"));
		l_serverBackupIP3.setText(GlobalResources.getLocalString("SNTPView.ThirdServerIP"));
		l_mode.setText(GlobalResources.getLocalString("SNTPView.Mode"));
		l_pollingInterval.setText(GlobalResources.getLocalString("SNTPView.PollingInterval"));
		l_timeoutInterval.setText(GlobalResources.getLocalString("SNTPView.TimeoutInterval"));
		l_dstEnd.setText(GlobalResources.getLocalString("SNTPView.DSTStop"));
		l_dstBias.setText(GlobalResources.getLocalString("SNTPView.DSTBias"));
		l_dstEnable.setText(GlobalResources.getLocalString("SNTPView.DSTEnabled"));
		b_SNTPConfig.setText(GlobalResources.getLocalString("SNTPView.Config"));

		// jPanel2 lays out its contents in a grid with a 4-pixel horizontal gap, and it is
		// transparent so the group panel's background shows through.
		jPanel2.setLayout(gridLayout1);
		gridLayout1.setHgap(4);
		jPanel2.setOpaque (false);

		b_daylightConfig.setText(GlobalResources.getLocalString("SNTPView.Config"));
		p_daylightSaving.setTitle(GlobalResources.getLocalString("SNTPView.DaylightSavingSectionTitle"));
		// Each config button's action command is the prefix invokedialog: followed by the name of
		// the dialog content class for that section.
		b_sysTimeConfig.setActionCommand ("invokedialog:com.taldaTia.pcgui.view.dialog.AdjustTimeDialogContent");
		b_daylightConfig.setActionCommand ("invokedialog:com.taldaTia.pcgui.view.dialog.DSTDialogContent");
		b_SNTPConfig.setActionCommand ("invokedialog:com.taldaTia.pcgui.view.dialog.SNTPConfigDialogContent");
		l_dstStart.setText(GlobalResources.getLocalString("SNTPView.DSTStart"));
		// The panels stack vertically in column 0. The system time and SNTP panels have weighty 0
		// and take no extra height, while the daylight-saving panel in row 2 has weighty 1.0 and
		// so receives all spare vertical space.
		this.add(p_sysTime, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
												, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 3, 0));
		p_sysTime.add(b_sysTimeConfig, new GridBagConstraints(3, 2, 2, 1, 0.0, 1.0
				, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 3, 0, 3), 0, 0));
		p_sysTime.add(b_setPMDay, new GridBagConstraints(2, 2, 2, 1, 0.0, 1.0
				, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 3), 0, 0));
		// Inside each panel, column 0 holds field labels with a 19-pixel left indent and column 1
		// holds the values with a 5-pixel gap. Most value cells have weightx 1.0, which pushes
		// spare width to the right of the values.
		p_sysTime.add(l_currentTime, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_sysTime.add(v_currentTime, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_sysTime.add(l_currentDate, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_sysTime.add(v_currentDate, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_sysTime.add(l_gmtOffset, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_sysTime.add(v_gmtOffset, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_sntp_config.add(l_autoSync, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_sntp_config.add(v_autoSync, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_sntp_config.add(l_mode, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_sntp_config.add(v_mode, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_sntp_config.add(l_pollingInterval, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_sntp_config.add(v_pollingInterval, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_sntp_config.add(l_timeoutInterval, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_sntp_config.add(v_timeoutInterval, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_sntp_config.add(v_serverIP, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_sntp_config.add(l_serverIP, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		// In the details sub panel, status is row 0 and last sync is row 1, and both are anchored
		// WEST rather than NORTHWEST.
		p_sntp_detail.add(v_lastsync, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_sntp_detail.add(l_lastsync, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_sntp_detail.add(v_status, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_sntp_detail.add(l_status, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		this.add(p_sntp, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
												, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// The config and details sub panels fill the width of the SNTP panel in rows 0 and 1.
		p_sntp.add(p_sntp_config, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
		p_sntp.add(p_sntp_detail, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
		p_sntp.add(jPanel2, new GridBagConstraints(1, 8, 1, 1, 0.0, 1.0
				, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 3), 0, 0));
		// The SNTP config button sits in column 2 of the config sub panel, on the primary server
		// address row.
		p_sntp_config.add(b_SNTPConfig, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0
				, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		this.add(p_daylightSaving, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
				, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 0, 0));
		p_daylightSaving.add(b_daylightConfig, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 3), 0, 0));
		p_daylightSaving.add(l_dstEnable, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_daylightSaving.add(v_dstEnable, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 3), 0, 0));
		p_daylightSaving.add(l_dstStart, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_daylightSaving.add(v_dstStart, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 3), 0, 0));
		p_daylightSaving.add(l_dstEnd, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_daylightSaving.add(v_dstEnd, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 3), 0, 0));
		// The bias label and value share row 0 with the DST enable value. They are pushed right by
		// left insets of 220 and 302 pixels rather than given columns of their own.
		p_daylightSaving.add(l_dstBias, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 220, 0, 0), 0, 0));
		p_daylightSaving.add(v_dstBias, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 302, 0, 0), 0, 0));
	}

}
