/*
 * Builds the node's user-list screen: an EntityTable fed from the UserListModel's table data, plus
 * a row of buttons that each open a dialog named in its action command. The constructor registers
 * the column renderers and descriptors, then jbInit lays out the panels, then it sets the
 * selection and enabling rules. setModelObject hands the table its data and refreshFromModel
 * redraws it. refreshFromModel then narrows the base enabling: the Add button also needs room in
 * the list, and the peer link also needs the peer to be administrable.
 */
package com.taldaTia.pcgui.view.config;

import com.actelis.metalight.IAgentEntity;
import com.taldaTia.metalight.UserDB;
import com.taldaTia.mlenum.UserStatus;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.comp.LinkButton;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.UserListModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * View of the users of the node: a table of the users and the buttons that add, edit, delete,
 * lock and log out a user, configure the user list and show the open sessions.
 */
public class UserListView extends ConfigView {

	// Column names (resolved from resource bundle at run time)
	private static final String TABLE_NAME = "UserListTable";
	/**
	 * Each key joins the table name and a model property, e.g. "UserListTable." + UID_PROPERTY;
	 * the same string identifies the column in setColumnRenderer, the descriptors and
	 * setDefaultSortingColumn, so all of them must use it.
	 */
	private static final String UID_COLUMN = TABLE_NAME + "." + UserListModel.UID_PROPERTY;
	private static final String PRIVILEGE_COLUMN = TABLE_NAME + "." + UserListModel.PRIVILEGE_PROPERTY;
	private static final String TIMEOUT_COLUMN = TABLE_NAME + "." + UserListModel.TIMEOUT_PROPERTY;
	private static final String STATUS_COLUMN = TABLE_NAME + "." + UserListModel.USER_STATUS_PROPERTY;
	private static final String FLIP_COLUMN = TABLE_NAME + "." + UserListModel.PASSWORD_CHANGE_PROPERTY;
	private static final String EXPIRE_COLUMN = TABLE_NAME + "." + UserListModel.PASSWORD_EXPIRE_PROPERTY;

	/**
	 * Compares the string forms of the UIDs, so the order is by text: "user10" sorts before
	 * "user2". Rows that are not UserDB.User fail the cast with a ClassCastException.
	 */
	private static final Comparator<Object> UID_COMPARATOR = new Comparator<Object>() {
		public int compare(Object o1, Object o2) {
			return String.valueOf(((UserDB.User)o1).getUID()).compareTo(String.valueOf(((UserDB.User)o2).getUID()));
		}
	};

	/**
	 * The array order is the column order on screen; only the UID column gets its own comparator.
	 */
	private static final EntityTable.ColumnDescriptor[] columns = {
			new EntityTable.ColumnDescriptor(UID_COLUMN, 110, UID_COMPARATOR),
			new EntityTable.ColumnDescriptor(PRIVILEGE_COLUMN, 70),
			new EntityTable.ColumnDescriptor(TIMEOUT_COLUMN, 70),
			new EntityTable.ColumnDescriptor(STATUS_COLUMN, 90),
			new EntityTable.ColumnDescriptor(FLIP_COLUMN, 90),
			new EntityTable.ColumnDescriptor(EXPIRE_COLUMN, 90)
	};

	EntityTable table = new EntityTable();

	/**
	 * Taken from the table so jbInit can place it in the NORTH of jPanel1, because the table is
	 * added to the panel directly rather than through a scroll pane.
	 */
	JTableHeader header = table.getTableHeader();
	JPanel jPanel1 = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JPanel jPanel2 = new JPanel();
	GridLayout gridLayout1 = new GridLayout();
	BorderLayout borderLayout1 = new BorderLayout();
	DynamicButton b_add = new DynamicButton();
	DynamicButton b_edit = new DynamicButton();
	DynamicButton b_delete = new DynamicButton();
	DynamicButton b_lock = new DynamicButton();
	DynamicButton b_logout = new DynamicButton();
	DynamicButton b_config = new DynamicButton();
	DynamicButton b_sessions = new DynamicButton();
	LinkButton b_viewpeer = new LinkButton();

	/**
	 * Sets the localized title and tree-label patterns. A failure inside jbInit is only printed,
	 * and construction goes on with whatever layout was built.
	 */
	public UserListView() {
		super(ConfigViewTypeSpecifier.USERLIST);
		titleFormat = new MessageFormat(GlobalResources.getLocalString("UserListView.TitleFormat"));
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("UserListView.TreeLabelFormat"));

		table.setColumnRenderer(PRIVILEGE_COLUMN, new DefaultTableCellRenderer() {
			public void setValue(Object value) {
				// The privilege value itself is the lookup key for its localized text.
				setText(GlobalResources.getLocalString(value));
			}
		});
		// the model gives the user itself, or null for a disabled user
		table.setColumnRenderer(STATUS_COLUMN, new DefaultTableCellRenderer() {
			public void setValue(Object value) {
				// A user with no status also shows a blank cell, the same as a disabled user.
				UserStatus status = value == null ? null : ((UserDB.User)value).getUserStatus();
				setText(status == null ? "" : GlobalResources.getLocalString(status));
			}
		});
		table.setColumnRenderer(EXPIRE_COLUMN, new DefaultTableCellRenderer() {
			public void setValue(Object value) {
				if (value == null) {
					setText("");
					return;
				}
				UserDB.User user = (UserDB.User)value;
				// An expired password wins over the aging count; otherwise no aging shows blank
				// and, for example, aging 30 is formatted into the DaysFormat pattern as argument
				// 0.
				if (Boolean.TRUE.equals(user.getPasswordStatus()))
					setText(GlobalResources.getLocalString("UserListView.PasswordExpired"));
				else if (user.getPasswordAging() == null)
					setText("");
				else
					setText(MessageFormat.format(GlobalResources.getLocalString("UserListView.DaysFormat"), user.getPasswordAging()));
			}
		});
		table.setColumnRenderer(FLIP_COLUMN, new DefaultTableCellRenderer() {
			public void setValue(Object value) {
				// The cell value is argument 0 of the DaysFormat pattern; null leaves the cell
				// blank.
				setText(value == null ? "" : MessageFormat.format(GlobalResources.getLocalString("UserListView.DaysFormat"), value));
			}
		});

		// Rows are first sorted by UID, using UID_COMPARATOR.
		table.setDefaultSortingColumn(UID_COLUMN);
		table.setColumns(columns);
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// the user dialogs work on the single selected user
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// Only edit, delete, lock and logout are also bound to the table; add, config and sessions
		// get the same criterion without a table.
		b_add.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
		b_config.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
		b_sessions.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
		// Sessions and the peer link stay enabled even when the view is read-only.
		b_sessions.setEnabledOnReadOnly(true);
		b_edit.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
		b_edit.setEntityTable(table);
		b_delete.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
		b_delete.setEntityTable(table);
		b_lock.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
		b_lock.setEntityTable(table);
		b_logout.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
		b_logout.setEntityTable(table);
		b_viewpeer.setEnabledOnReadOnly(true);
	}

	/**
	 * The user selected in the table, or null when none is selected.
	 */
	public UserDB.User getSelectedUser() {
		// Under single selection there is at most one selected entity, so the first one is the
		// selected user.
		IAgentEntity[] entities = table.getSelectedEntities();
		return entities.length == 0 ? null : (UserDB.User)entities[0];
	}

	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);
		// A null model clears the table by passing null data.
		table.setEntityTableData(model == null ? null : ((UserListModel)model).getTableData());
	}

	public void refreshFromModel() {
		// The base class sets the normal enabling first; the lines below only AND extra conditions
		// onto it, so they can disable a button but never enable it.
		super.refreshFromModel();
		table.refresh();
		// no more users can be added once the list is full
		UserListModel userListModel = (UserListModel)model;
		// For example, with 10 users and a maximum of 10, Add is disabled. The cast requires
		// setModelObject to have been given a UserListModel.
		b_add.setEnabled(b_add.isEnabled() && userListModel.getUserListCount() < userListModel.getMaxUsers().intValue());
		b_viewpeer.setEnabled(b_viewpeer.isEnabled() && model.isPeerAdminable());
		// The navigate target is "peer" when this NE is the attached one and "attached" otherwise,
		// so the link always points at the other side.
		if (b_viewpeer.isEnabled())
			b_viewpeer.setActionCommand("navigate:" + (model.getMetaLightNE().isAttached() ? "peer" : "attached") + ":com.taldaTia.pcgui.model.config.UserListModel"); // NoI18N
		b_viewpeer.setText(GlobalResources.getLocalString("UserListView.ViewInPeer"));
	}

	private void jbInit() throws Exception {
		// jPanel1 (table and header) spans both columns of row 0. Row 1 holds the peer link on the
		// left and the button panel on the right. Their weighty of 1.0 takes the spare height,
		// keeping them at the top.
		setLayout(gridBagLayout1);
		jPanel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR")));
		jPanel1.setOpaque(false);
		jPanel1.setLayout(borderLayout1);
		jPanel2.setLayout(gridLayout1);
		jPanel2.setOpaque(false);
		// A GridLayout built with no arguments puts every button in one row, one column each, here
		// spaced 4 pixels apart.
		gridLayout1.setHgap(4);

		b_add.setText(GlobalResources.getLocalString("UserListView.Add"));
		// The command is "invokedialog:" followed by the dialog content class to open.
		b_add.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.AddUserDialogContent"); // NoI18N
		b_edit.setText(GlobalResources.getLocalString("UserListView.Edit"));
		b_edit.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.EditUserDialogContent"); // NoI18N
		b_delete.setText(GlobalResources.getLocalString("UserListView.Delete"));
		b_delete.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.DeleteUserDialogContent"); // NoI18N
		b_lock.setText(GlobalResources.getLocalString("UserListView.Lock"));
		b_lock.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.LockUserDialogContent"); // NoI18N
		b_logout.setText(GlobalResources.getLocalString("UserListView.Logout"));
		b_logout.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.CancelUserDialogContent"); // NoI18N
		b_config.setText(GlobalResources.getLocalString("UserListView.Configure"));
		b_config.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.UserListConfigDialogContent"); // NoI18N
		b_sessions.setText(GlobalResources.getLocalString("UserListView.Sessions"));
		b_sessions.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.ChannelListDialogContent"); // NoI18N
		b_viewpeer.setText(GlobalResources.getLocalString("UserListView.ViewInPeer"));

		this.add(jPanel1, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
		this.add(jPanel2, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
				, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 3), 0, 0));
		this.add(b_viewpeer, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 9, 0, 0), 0, 0));
		jPanel2.add(b_add, null);
		jPanel2.add(b_edit, null);
		jPanel2.add(b_delete, null);
		jPanel2.add(b_lock, null);
		jPanel2.add(b_logout, null);
		jPanel2.add(b_config, null);
		jPanel2.add(b_sessions, null);
		jPanel1.add(table);
		jPanel1.add(header, BorderLayout.NORTH);
	}

	public void setVersionSupport(MLSupport ver) {
		b_viewpeer.setSupport(1);
	}
}
