/*
 * Shows the node's running setup beside the setup saved in the backup, plus the state of the
 * current copy operation. It also offers buttons that open save, copy, apply and delete dialogs,
 * and a link to the same screen on the other node. ROWS sets both the label keys and the size of
 * the two value label arrays. jbInit, run from the constructor, creates those labels, and
 * refreshFromModel fills them from two value arrays built in the same order as ROWS. Each refresh
 * also formats the operation status and enables the action buttons based on whether an operation
 * is running, whether file transfer is possible and whether a backup exists.
 */
package com.taldaTia.pcgui.view.config;

import com.actelis.version.SupportItem;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.ProcessWindow;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.FieldLabel;
import com.taldaTia.pcgui.comp.GroupPanel;
import com.taldaTia.pcgui.comp.LinkButton;
import com.taldaTia.pcgui.comp.SubGroupPanel;
import com.taldaTia.pcgui.comp.ValueLabel;
import com.taldaTia.pcgui.model.config.SetupBackupModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.JPanel;

/**
 * View of the node setup backup: the running setup of the node beside the setup saved in the
 * backup file, the state of the last copy operation, and the buttons that save, copy, apply and
 * delete the backup.
 */
public class SetupBackupView extends ConfigView {

	/** Label keys of the rows of the two setup columns, in display order. */
	private static final String[] ROWS = { "SetupBackupView.TID", "SetupBackupView.NodeConfig", "SetupBackupView.IpAddr",
			"SetupBackupView.Craft", "SetupBackupView.CraftRate", "SetupBackupView.CtcMode", "SetupBackupView.HslMode",
			"SetupBackupView.VlanMode", "SetupBackupView.SduType", "SetupBackupView.MluType", "SetupBackupView.ChsType",
			"SetupBackupView.SwVer", "SetupBackupView.LastCopyDate" };

	/**
	 * Fields are package-private and are created when the object is constructed, before jbInit
	 * lays them out.
	 */
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GroupPanel p_setup = new GroupPanel();
	/**
	 * One row of two columns with a 10 px gap; jbInit adds the running column first, so it appears
	 * on the left and the backup column on the right.
	 */
	JPanel p_setup_content = new JPanel(new GridLayout(1, 2, 10, 0));
	SubGroupPanel p_running = new SubGroupPanel();
	SubGroupPanel p_pending = new SubGroupPanel();
	/**
	 * Entry i of each array shows the value for ROWS[i]; the elements are created in jbInit, not
	 * here.
	 */
	ValueLabel[] v_running = new ValueLabel[ROWS.length];
	ValueLabel[] v_pending = new ValueLabel[ROWS.length];

	/**
	 * Group of the five operation rows: operation, status, host, file name and last copy date.
	 */
	GroupPanel p_oper = new GroupPanel();
	FieldLabel l_operation = new FieldLabel();
	ValueLabel v_operation = new ValueLabel();
	FieldLabel l_status = new FieldLabel();
	ValueLabel v_status = new ValueLabel();
	FieldLabel l_host = new FieldLabel();
	ValueLabel v_host = new ValueLabel();
	FieldLabel l_file = new FieldLabel();
	ValueLabel v_file = new ValueLabel();
	FieldLabel l_lastCopy = new FieldLabel();
	ValueLabel v_lastCopy = new ValueLabel();

	/**
	 * Button panel laid out by gridLayout1, which gets a 5 px horizontal gap in jbInit.
	 */
	JPanel p_buttons = new JPanel();
	GridLayout gridLayout1 = new GridLayout();
	DynamicButton b_save = new DynamicButton();
	DynamicButton b_copy = new DynamicButton();
	DynamicButton b_apply = new DynamicButton();
	DynamicButton b_delete = new DynamicButton();
	LinkButton b_viewpeer = new LinkButton();

	/**
	 * Exceptions from jbInit are printed and not rethrown, so construction continues with the
	 * read-only settings below.
	 */
	public SetupBackupView() {
		super(ConfigViewTypeSpecifier.SETUPBACKUP);
		titleFormat = new MessageFormat(GlobalResources.getLocalString("SetupBackupView.TitleFormat"));
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("SetupBackupView.TreeLabelFormat"));
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The four action buttons stay disabled for a read-only user; only the view-in-peer link
		// remains usable.
		b_save.setEnabledOnReadOnly(false);
		b_copy.setEnabledOnReadOnly(false);
		b_apply.setEnabledOnReadOnly(false);
		b_delete.setEnabledOnReadOnly(false);
		b_viewpeer.setEnabledOnReadOnly(true);
	}

	/**
	 * The model is cast to SetupBackupModel, so only that model type may be set on this view.
	 */
	public void refreshFromModel() {
		super.refreshFromModel();
		SetupBackupModel model = (SetupBackupModel)getModel();

		boolean running = model.isRunningVersionExists();
		// The getter order must match ROWS index for index. Adding a row means adding its key to
		// ROWS and a getter at the same position in both value arrays. A shorter array makes the
		// loop throw ArrayIndexOutOfBoundsException, and a longer one has its extra values
		// ignored.
		Object[] runningValues = { model.getRunningTid(), model.getRunningNodeConfig(), model.getRunningIpAddr(),
				model.getRunningCraft(), model.getRunningCraftRate(), model.getRunningCtcMode(), model.getRunningHslMode(),
				model.getRunningVlanMode(), model.getRunningSduType(), model.getRunningMluType(), model.getRunningChsType(),
				model.getRunningSwVer(), model.getRunningLastCopyDate() };
		boolean pending = model.isPendingVersionExists();
		Object[] pendingValues = { model.getPendingTid(), model.getPendingNodeConfig(), model.getPendingIpAddr(),
				model.getPendingCraft(), model.getPendingCraftRate(), model.getPendingCtcMode(), model.getPendingHslMode(),
				model.getPendingVlanMode(), model.getPendingSduType(), model.getPendingMluType(), model.getPendingChsType(),
				model.getPendingSwVer(), model.getPendingLastCopyDate() };
		// A column whose version does not exist is blanked with "" rather than left at the "---"
		// placeholder.
		for (int i = 0; i < ROWS.length; i++) {
			v_running[i].setText(running ? text(runningValues[i]) : "");
			v_pending[i].setText(pending ? text(pendingValues[i]) : "");
		}

		// The in-progress check comes before the failed check. A running operation shows
		// InProgressFormat with the progress value as its argument, a failed one shows
		// FailedFormat with the failure description, and only otherwise is the plain status text
		// shown.
		v_operation.setText(text(model.getCurrentOperation()));
		if (model.isInProgress())
			v_status.setText(MessageFormat.format(GlobalResources.getLocalString("SetupBackupView.InProgressFormat"),
					text(model.getCurrentProgress())));
		else if (model.isFailed())
			v_status.setText(MessageFormat.format(GlobalResources.getLocalString("SetupBackupView.FailedFormat"),
					text(model.getCurrentFailureDesc())));
		else
			v_status.setText(text(model.getCurrentStatus()));
		v_host.setText(text(model.getHostIpAddr()));
		v_file.setText(text(model.getCurrentFileName()));
		v_lastCopy.setText(text(model.getLastCopyDate()));

		// The process window is reset whenever the operation is in progress, has failed or has
		// completed; only a model in none of these states leaves it alone.
		if (model.isInProgress() || model.isFailed() || model.isCompleted())
			ProcessWindow.reset();

		// a file transfer over remote access needs IP-less file transfer support
		boolean isFileTransfer = !model.isRemoteAccess() || model.getMetaLightNE().isSupported(SupportItem.IP_LESS_FILE_TRANSFER);
		// Local access always allows file transfer. For remote access without that support item,
		// save and copy stay disabled, while apply and delete depend only on an existing backup.
		// Each button also ANDs in its own current state, so this step can only disable it.
		boolean idle = !model.isInProgress();
		b_save.setEnabled(b_save.isEnabled() && idle && isFileTransfer);
		b_copy.setEnabled(b_copy.isEnabled() && idle && isFileTransfer);
		b_apply.setEnabled(b_apply.isEnabled() && idle && pending);
		b_delete.setEnabled(b_delete.isEnabled() && idle && pending);

		// The link's target is the other side of the pair: "peer" when viewing the attached node
		// and "attached" otherwise. The command is updated only while the link is enabled, so a
		// disabled link keeps its previous command.
		b_viewpeer.setEnabled(b_viewpeer.isEnabled() && model.isPeerAdminable());
		if (b_viewpeer.isEnabled())
			b_viewpeer.setActionCommand("navigate:" + (model.getMetaLightNE().isAttached() ? "peer" : "attached")
					+ ":com.taldaTia.pcgui.model.config.SetupBackupModel"); // NoI18N
		// The link text is set again on every refresh, not only once in jbInit.
		b_viewpeer.setText(GlobalResources.getLocalString("SetupBackupView.ViewInPeer"));
	}

	/** The text of a value: local strings for enumerations, the full date for dates, "" for null. */
	private static String text(Object value) {
		// Full-year date format is used here; the String check comes before the local string
		// lookup so raw texts such as the TID or a file name pass through unchanged.
		if (value == null)
			return "";
		if (value instanceof Date)
			return GlobalResources.fullYearFormatDate((Date)value);
		if (value instanceof String)
			return (String)value;
		return GlobalResources.getLocalString(value);
	}

	/**
	 * Ignores the version support it receives and gives the view-in-peer link a fixed support
	 * value.
	 */
	public void setVersionSupport(MLSupport ver) {
		b_viewpeer.setSupport(1);
	}

	/**
	 * Builds the layout once; it must run before any refresh, because it creates the value label
	 * elements of both arrays.
	 */
	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		p_setup.setTitle(GlobalResources.getLocalString("SetupBackupView.Title.Setup"));
		p_running.setTitle(GlobalResources.getLocalString("SetupBackupView.Title.Running"));
		p_pending.setTitle(GlobalResources.getLocalString("SetupBackupView.Title.Backup"));
		p_oper.setTitle(GlobalResources.getLocalString("SetupBackupView.Title.Operation"));
		p_setup_content.setOpaque(false);

		// Each row gets two separate FieldLabel instances with the same text, because a Swing
		// component can belong to only one parent container.
		for (int i = 0; i < ROWS.length; i++) {
			v_running[i] = new ValueLabel();
			v_pending[i] = new ValueLabel();
			addRow(p_running, i, new FieldLabel(GlobalResources.getLocalString(ROWS[i])), v_running[i]);
			addRow(p_pending, i, new FieldLabel(GlobalResources.getLocalString(ROWS[i])), v_pending[i]);
		}

		l_operation.setText(GlobalResources.getLocalString("SetupBackupView.Operation"));
		l_status.setText(GlobalResources.getLocalString("SetupBackupView.Status"));
		l_host.setText(GlobalResources.getLocalString("SetupBackupView.Host"));
		l_file.setText(GlobalResources.getLocalString("SetupBackupView.FileName"));
		l_lastCopy.setText(GlobalResources.getLocalString("SetupBackupView.LastOperation"));
		// The operation rows are placed at fixed rows 0 to 4 of the operation group.
		addRow(p_oper, 0, l_operation, v_operation);
		addRow(p_oper, 1, l_status, v_status);
		addRow(p_oper, 2, l_host, v_host);
		addRow(p_oper, 3, l_file, v_file);
		addRow(p_oper, 4, l_lastCopy, v_lastCopy);

		b_save.setText(GlobalResources.getLocalString("SetupBackupView.Button.Save"));
		b_save.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.SetupSaveDialogContent"); // NoI18N
		b_copy.setText(GlobalResources.getLocalString("SetupBackupView.Button.Copy"));
		b_copy.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.SetupCopyDialogContent"); // NoI18N
		b_apply.setText(GlobalResources.getLocalString("SetupBackupView.Button.Apply"));
		b_apply.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.SetupApplyDialogContent"); // NoI18N
		b_delete.setText(GlobalResources.getLocalString("SetupBackupView.Button.Delete"));
		b_delete.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.CancelSetupDialogContent"); // NoI18N
		b_viewpeer.setText(GlobalResources.getLocalString("SetupBackupView.ViewInPeer"));

		p_buttons.setLayout(gridLayout1);
		gridLayout1.setHgap(5);
		p_buttons.setOpaque(false);
		// The order of the adds sets the order of the buttons from left to right: save, copy,
		// apply, delete.
		p_buttons.add(b_save, null);
		p_buttons.add(b_copy, null);
		p_buttons.add(b_apply, null);
		p_buttons.add(b_delete, null);

		p_setup_content.add(p_running);
		p_setup_content.add(p_pending);
		// The two-column setup panel fills the setup group's width, indented 19 px from the left.
		p_setup.add(p_setup_content, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 19, 0, 0), 0, 0));
		// Row 0 holds the setup group and row 1 the operation group, each spanning both columns.
		// In row 2, the link sits at the left and the buttons at the right. Row 2's vertical
		// weight of 1.0 takes the spare height, so everything stays near the top.
		this.add(p_setup, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		this.add(p_oper, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0));
		this.add(b_viewpeer, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 9, 0, 0), 0, 0));
		this.add(p_buttons, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0
				, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 3), 0, 0));
	}

	/**
	 * Same label and value placement as in the other views, but with a 5 px top gap between rows;
	 * the value starts at "---".
	 */
	private static void addRow(JPanel panel, int row, FieldLabel label, ValueLabel value) {
		value.setText("---");
		panel.add(label, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
		panel.add(value, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
	}
}
