/*
 * Shows a modal table of the technical logs held by the CO side of a network element pair, one row
 * per log with its equipment, AID, enabled state and copy progress. The constructor sets up column
 * renderers, builds the layout through jbInit, creates a TechLogListModel that supplies the table
 * rows and receives this dialog, and ties the Copy, Edit Config and Restart buttons to the table
 * selection. showDialog asks the model to reread from the element before the dialog becomes
 * visible. dispose destroys the model and drops it, so getModel returns null afterwards.
 */
package com.taldaTia.pcgui;

import com.actelis.metalight.IAgentEntity;
import com.actelis.mlenum.AIDPrefix;
import com.taldaTia.metalight.COMetaLightNE;
import com.taldaTia.metalight.CopyLogProgress;
import com.taldaTia.metalight.Log;
import com.taldaTia.mlenum.LogAid;
import com.taldaTia.pcgui.comp.DialogButton;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.model.TechLogListModel;
import com.taldaTia.util.DebugUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Comparator;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * The class shows the 'Log List' Dialog, which contains a list of installed
 * Tech Logs
 */

public class TechLogListDialog extends ModalDialog {
	private TechLogListModel model;

	/**
	 * Each column key is this prefix plus a suffix, so COPYOP_COLUMN is
	 * "LogListTable.CopyProgress". The selection listener passes that same string to
	 * getLocalString to find the copy progress column index.
	 */
	private static final String TABLE_NAME = "LogListTable";
	private static final String AID_COLUMN = TABLE_NAME + ".Aid";

	private static final String STATE_COLUMN = TABLE_NAME + ".Enabled";
	private static final String EQPT_COLUMN = TABLE_NAME + ".EQPT";
	private static final String COPYOP_COLUMN = TABLE_NAME + ".CopyProgress";

	/**
	 * Orders rows by each Log's EQPT value, using that value's own compareTo. Both arguments must
	 * be Log instances, or the cast throws ClassCastException.
	 */
	public static final Comparator<Object> EQPT_COMPARATOR = new Comparator<Object>() {
		public int compare(Object o1, Object o2) {
			return ((Log) o1).getEQPT().compareTo(((Log) o2).getEQPT());
		}

		@Override
		public boolean equals(Object obj) {
			return false;
		}
	};

	/**
	 * Rows are compared by their enabled flag. With log1's flag null and log2's false, the null
	 * check returns -1. With log1 false and log2 true, the flags differ and false gives -1, so
	 * disabled logs sort ahead of enabled ones.
	 */
	public static final Comparator<Object> ENABLED_COPARATOR = new Comparator<Object>() {
		public int compare(Object o1, Object o2) {
			Log log1 = (Log) o1;
			Log log2 = (Log) o2;
			if ((log1 != null) && (log2 == null))
				return 1;
			if ((log1.getEnabled() == null) && (log2.getEnabled() != null))
				return -1;
			if ((log1.getEnabled() == null) && (log2.getEnabled() == null))
				return 0;
			if (log1.getEnabled() != log2.getEnabled())
				return (log1.getEnabled().booleanValue()) ? 1 : -1;
			return 0;
		}
	};

	/**
	 * The widths 88 + 88 + 59 + 379 sum to 614, which fits the 630-pixel panel less its 7-pixel
	 * side insets. The copy progress column is built without a comparator.
	 */
	private static final EntityTable.ColumnDescriptor[] columns = {
			new EntityTable.ColumnDescriptor(EQPT_COLUMN, 88, EQPT_COMPARATOR),
			new EntityTable.ColumnDescriptor(AID_COLUMN, 88,
					EntityTable.AID_COMPARATOR),
			new EntityTable.ColumnDescriptor(STATE_COLUMN, 59, ENABLED_COPARATOR),
			new EntityTable.ColumnDescriptor(COPYOP_COLUMN, 379) };

	EntityTable table = new EntityTable();
	JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();

	VersionNetworkElement versionNetworkElement;

	JTableHeader header = table.getTableHeader();
	JPanel jPanel1 = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JPanel jPanel2 = new JPanel();
	GridLayout gridLayout1 = new GridLayout();
	DynamicButton b_config = new DynamicButton();
	DynamicButton b_restart = new DynamicButton();
	DynamicButton b_copy = new DynamicButton();
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel panel1 = new JPanel();
	DialogButton jButton1 = new DialogButton();

	/**
	 * Logs dialog constructor
	 * 
	 * @param newVersionNetworkElement
	 *            is instance of VersionNetworkElement
	 */

	public TechLogListDialog(VersionNetworkElement newVersionNetworkElement) {
		// Passes the element on to the superclass, which also gets the top frame as owner and a
		// localized title.
		super(GlobalResources.getComTopFrame(), GlobalResources
				.getLocalString("TechLogListDialog.Title"),
				newVersionNetworkElement);

		versionNetworkElement = newVersionNetworkElement;
		versionNetworkElement.setModalDialog(this);
		table.setColumnRenderer(STATE_COLUMN,EntityTable.primaryStateRenderer);
		// Turns a CopyLogProgress cell into one line of text. The states are tested in the order
		// in progress, failed, completed, and the first match wins. A completed copy with no date,
		// or a progress in none of these states, shows an empty cell.
		table.setColumnRenderer(COPYOP_COLUMN, new DefaultTableCellRenderer() {
			public void setValue(Object value) {
				// The cell value must be a CopyLogProgress. Its Log is fetched back through the
				// progress's own meta light element by its AID.
				CopyLogProgress progress = (CopyLogProgress) value;
				String str_date;
				Date date;
				String sourceSDU = GlobalResources
						.getLocalString("LogListView.SDU");
				Log log = progress.getMetaLightNE()
						.getLog((LogAid) progress.getAid());
				if (log.getEQPT().getPrefix() == AIDPrefix.CPE)
					sourceSDU = GlobalResources
							.getLocalString("LogListView.CPE");

				if (progress.isInProgress()) {
					// In progress, the format gets the host as argument 0 and percentDone as
					// argument 1.
					setText(MessageFormat.format(GlobalResources
							.getLocalString("LogListView.CopyProgressFormat"),
							progress.getHost(), progress.percentDone()));

				} else if (progress.isFailed()) {
					str_date = GlobalResources.fullFormatDate(progress
							.getLastCopyDate());
					setText(MessageFormat.format(GlobalResources
							.getLocalString("LogListView.CopyFailedFormat"),
							progress.getHost(), str_date));
				} else if (progress.isCompleted()) {
					date = progress.getLastCopyDate();
					if (date != null) {
						str_date = GlobalResources.fullFormatDate(progress
								.getLastCopyDate());
						setText(MessageFormat.format(GlobalResources
								.getLocalString("LogListView.CopyCompletedFormat"),
								progress.getHost(), str_date));
					} else {
						setText("");
					}
				} else {
					setText("");
				}

				// This runs on every repaint of a cell in any of the three states, so
				// ProcessWindow.reset is called repeatedly while such rows are shown, not just
				// once.
				if (progress.isInProgress() || progress.isFailed()
						|| progress.isCompleted()) {
					DebugUtil.println(
							"TechLogListDialog: Stop Proceess Window",
							2);
					ProcessWindow.reset();
				}

			}

		});

		// Columns must be set before the data and default sort column are given to the table.
		table.setColumns(columns);
		setResizable(false);
		try {
			// If layout fails, the exception is only printed and construction goes on with a
			// partly built dialog.
			jbInit();
			pack();
		} catch (Exception e) {

			e.printStackTrace();
		}
		// The model is built after the layout, from the CO side of the pair model, which must be a
		// COMetaLightNE or the cast fails.
		model = new TechLogListModel((COMetaLightNE) versionNetworkElement
				.getPairModel().getCO(), this);
        
		setLocationRelativeTo(GlobalResources.getComTopFrame());
		getRootPane().setDefaultButton(jButton1);
		table.setDefaultSortingColumn(EQPT_COLUMN);

		// A constructor call never yields null, so the model's table data is always what gets
		// passed here.
		table.setEntityTableData((model == null) ? null : model.getTableData());
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Single selection means one selected row drives the enabled state of Copy and Restart.
		// SDU logs always count as having HSL up. Other logs ask the model, using the first index
		// of their AID. A log whose HSL is down disables both buttons, and Copy is also off while
		// that row's copy is running.
		table.getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent e) {
						int row = table.getSelectedRow();
						if (row >= 0) {
							CopyLogProgress prog = (CopyLogProgress) table.getValueAt(
									row,
									table.getColumnModel().getColumnIndex(
											GlobalResources
													.getLocalString("LogListTable.CopyProgress")));

							boolean isHslUp = ((LogAid.isSDULog(getSelectedAID())) ? true
									: model.isHslUp(getSelectedAID()
											.getIndexes()[0]));
							// Copy stays disabled while a copy is in progress
							b_copy.setEnabled(!prog.isInProgress() && isHslUp);
							b_restart.setEnabled(isHslUp);

						}
					}
				});
		// Each button is bound to the table with criterion 0. Copy stays usable even in read-only
		// mode.
		b_config.setEnableCriterion(0);
		b_config.setEntityTable(table);
	    b_copy.setEnableCriterion(0);
		b_copy.setEntityTable(table);
		b_copy.setEnabledOnReadOnly(true);
		b_restart.setEnableCriterion(0);
		b_restart.setEntityTable(table);
		table.refresh();
	}

	/**
	 * Assumes at least one selected entity whose AID is a LogAid. The selection listener only
	 * calls it after checking that a row is selected.
	 */
	public LogAid getSelectedAID() {
		IAgentEntity[] entities = table.getSelectedEntities();
		return (LogAid) ((Log) entities[0]).getAid();
	}

	public void refresh() { // from model
		refreshFromModel();
	}

	/**
	 * Only repaints the table from data it already holds. A fresh read from the element happens
	 * only in showDialog.
	 */
	public void refreshFromModel() {
		table.refresh();
	}

	/**
	 * Initialises dialog GUI
	 * 
	 * @throws Exception
	 */

	private void jbInit() throws Exception {
		 getContentPane().setBackground(UIResources.getColorResource("TL1Command.Window.BG"));
		 setBackground(UIResources.getColorResource("TL1Command.Window.BG"));
	    panel1.setLayout(gridBagLayout1);
	    b_config.setForeground(UIResources.getColorResource("Dialog.Button.FG"));
	    b_config.setBackground(UIResources.getColorResource("Dialog.Button.BG"));
	    b_restart.setForeground(UIResources.getColorResource("Dialog.Button.FG"));
	    b_restart.setBackground(UIResources.getColorResource("Dialog.Button.BG"));
	    b_copy.setForeground(UIResources.getColorResource("Dialog.Button.FG"));
	    b_copy.setBackground(UIResources.getColorResource("Dialog.Button.BG"));
		// Minimum and preferred size are both 630 by 460, and setResizable(false) keeps the dialog
		// at that size.
		panel1.setMinimumSize(new Dimension(630, 460));
		panel1.setOpaque(false);
		panel1.setPreferredSize(new Dimension(630, 460));
		getContentPane().add(panel1);
		jButton1.setText(GlobalResources
				.getLocalString("TL1CommandDialog.CloseButton"));
		
		// Close goes through hideDialog to dispose, so closing also destroys the model.
		jButton1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				hideDialog();
			}
		});
		jPanel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR")));
		jPanel1.setOpaque(false);
		jPanel1.setLayout(borderLayout1);
		jPanel2.setLayout(gridLayout1);
		b_config.setText(GlobalResources
				.getLocalString("LogListView.EditConfig"));
		// Each action button opens a dialog content class by its name through the inherited
		// doInvokeDialog, with this dialog as parent and the same element.
		b_config.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doInvokeDialog(new String[] {
						"com.taldaTia.pcgui.view.dialog.LogConfigDialogContent" },
						TechLogListDialog.this, versionNetworkElement);
			}
		});
		b_restart.setText(GlobalResources
				.getLocalString("LogListView.Restart"));
		b_restart.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doInvokeDialog(new String[] {
						"com.taldaTia.pcgui.view.dialog.LogRestartDialogContent" },
						TechLogListDialog.this, versionNetworkElement);
			}
		});
		b_copy.setText(GlobalResources
				.getLocalString("LogListView.Copy"));
		b_copy.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doInvokeDialog(new String[] {
						"com.taldaTia.pcgui.view.dialog.CopyLogDialogContent" },
						TechLogListDialog.this, versionNetworkElement);
			}
		});
		gridLayout1.setHgap(4);
		jPanel2.setOpaque(false);
		// The scroll pane sits in grid row 1 and stretches horizontally. The button row sits below
		// it, anchored to the top right.
		panel1.add(jScrollPane1, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
				new Insets(5, 7, 0, 7), 0, 0));
		panel1.add(jPanel2, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(
						5, 0, 0, 3), 0, 0));
		// GridLayout places the buttons side by side with a 4-pixel gap, in the order Copy, Edit
		// Config, Restart, Close.
		jPanel2.add(b_copy, null);
		jPanel2.add(b_config, null);
		jPanel2.add(b_restart, null);	
		jPanel2.add(jButton1, null);
		jScrollPane1.setViewportView(table);
		jPanel1.add(header, BorderLayout.NORTH);
	}

	/**
	 * show dialog
	 */

	public void showDialog() {

		// Deferred to the event dispatch thread. The model rereads from the element before
		// setVisible so the first view shows current data. If dispose runs first, getModel returns
		// null here.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				getModel().doRefreshFromNE();
				setVisible(true);
			}
		});

	}

	/**
	 * destroy Logs dialog
	 */

	@Override
	public void dispose()
	{
		// A repeated call skips destroy because the model has already been set to null.
		if(model != null)
			model.destroy();
		model = null;
		setVisible(false);

	}

	public void hideDialog() {
		dispose();
	}

	public TechLogListModel getModel() {
		return model;
	}

}
