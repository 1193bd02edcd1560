/*
 * Shows a table of duplicate bridge MAC entries, one row per DuplicateMacEntry with its MAC
 * address, first and last event times, port list and count, backed by a BridgeMACDuplicateModel.
 * The constructor registers cell renderers and builds the layout. getFromModel then binds the
 * model's table data, sorts by the MAC column, and disables Clear All and Details when the table
 * is empty. Refresh and Clear All run model calls inside a ProcessWindow tied to the network
 * element and write the result back into the table, reporting a timeout through an error dialog.
 * Details stores the selected MAC, readable through getMacAddr, and opens the details dialog
 * content.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.mlenum.CAid;
import com.actelis.util.MACAddress;
import com.taldaTia.metalight.DuplicateMacDB;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.MessageDialog;
import com.taldaTia.pcgui.ProcessWindow;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.DialogPlainLabel;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.BridgeMACDuplicateModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.tl1.TimeoutException;
import com.taldaTia.version.MLSupport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Comparator;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class BridgeMACDuplicateDialogContent extends DialogContent {
    private static final String NULL_SELECTION_OBJECT = " ";
    private ControlDialog currentInstance;
    /**
     * Set by the Details action from column 0 of the selected row and returned by getMacAddr; it
     * stays null until a row has been opened.
     */
    private MACAddress selectedMacAddr;

    /**
     * Instance field initializers run after the super constructor returns and before this body, so
     * table already exists here. The renderers are keyed by the same column names as the
     * descriptors below, and a failure in jbInit is only printed.
     */
    public BridgeMACDuplicateDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        table.setColumnRenderer("BridgeMacDuplicateTable.FirstEventTimeStamp", new CellRenderer());
        table.setColumnRenderer("BridgeMacDuplicateTable.LastEventTimeStamp", new CellRenderer());
        table.setColumnRenderer("BridgeMacDuplicateTable.PortsList", new CellRenderer());
        
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
	
	/**
	 * Captured so the anonymous Details action can pass this content, rather than itself, to
	 * doInvokeDialog.
	 */
	final BridgeMACDuplicateDialogContent thisDialog = this;

	@Override
	public void setVersionSupport(MLSupport sup) {
	}

	ItemListener listener = new ItemListener() {
	public void itemStateChanged(ItemEvent e) {
		if(e.getStateChange() == ItemEvent.SELECTED) {
			getDuplicatedSummaryMacTable();
			}
		}
	};
	
	private static final String TABLE_NAME = "BridgeMacDuplicateTable";
	private static final String MAC_ADDRESS_COLUMN = TABLE_NAME + ".MACAddress";
	private static final String FIRST_EVENT_TIME_COLUMN = TABLE_NAME + ".FirstEventTimeStamp";
	private static final String LAST_EVENT_TIME_COLUMN = TABLE_NAME + ".LastEventTimeStamp";
	private static final String PORTS_LIST_COLUMN = TABLE_NAME + ".PortsList";
	private static final String COUNT_COLUMN = TABLE_NAME + ".Count";

	/**
	 * Each comparator casts both arguments to DuplicateMacEntry and compares one field of it, so
	 * it applies only to tables whose rows are of that type.
	 */
	private static final Comparator<Object> MAC_ADDRESS_COMPARATOR =
		new Comparator<Object>() {
			public int compare(Object o1, Object o2) {
				return ((DuplicateMacDB.DuplicateMacEntry) o1).getMACAddress().compareTo(
					((DuplicateMacDB.DuplicateMacEntry) o2).getMACAddress());
			}
			public boolean equals(Object obj) {
				return false;
			}
		};

	private static final Comparator<Object> FIRST_EVENT_COMPARATOR =
		new Comparator<Object>() {
			public int compare(Object o1, Object o2) {
				// Timestamps are compared directly, so the sort is chronological.
				return ((DuplicateMacDB.DuplicateMacEntry) o1).getFirstEventTimeStamp().compareTo(
					((DuplicateMacDB.DuplicateMacEntry) o2).getFirstEventTimeStamp());
			}
			public boolean equals(Object obj) {
				return false;
			}
		};

	private static final Comparator<Object> LAST_EVENT_COMPARATOR =
		new Comparator<Object>() {
			public int compare(Object o1, Object o2) {
				return ((DuplicateMacDB.DuplicateMacEntry) o1).getLastEventTimeStamp().compareTo(
					((DuplicateMacDB.DuplicateMacEntry) o2).getLastEventTimeStamp());
			}
			public boolean equals(Object obj) {
				return false;
			}
		};

	private static final Comparator<Object> COUNT_COMPARATOR =
		new Comparator<Object>() {
			public int compare(Object o1, Object o2) {
				return ((DuplicateMacDB.DuplicateMacEntry) o1).getCount().compareTo(
					((DuplicateMacDB.DuplicateMacEntry) o2).getCount());
			}
			public boolean equals(Object obj) {
				return false;
			}
		};


	/**
	 * Widths are given per column in pixels; the ports list column is built without a comparator,
	 * unlike the other four.
	 */
	private static final EntityTable.ColumnDescriptor[] columns =
		new EntityTable.ColumnDescriptor[] {
			new EntityTable.ColumnDescriptor(
				MAC_ADDRESS_COLUMN, 140, MAC_ADDRESS_COMPARATOR),
			new EntityTable.ColumnDescriptor(
				FIRST_EVENT_TIME_COLUMN, 140, FIRST_EVENT_COMPARATOR),
			new EntityTable.ColumnDescriptor(
				LAST_EVENT_TIME_COLUMN, 140, LAST_EVENT_COMPARATOR),
			new EntityTable.ColumnDescriptor(
				PORTS_LIST_COLUMN, 83),
			new EntityTable.ColumnDescriptor(
				COUNT_COLUMN, 95, COUNT_COMPARATOR),
		};

	private Action deleteAll =
		new AbstractAction(
			GlobalResources.getLocalString(
				"BridgeMACDuplicateDialogContent.ClearAll")) {
			public void actionPerformed(ActionEvent e) {
				deleteAll();
			}
		};

	private Action refreshNow =
		new AbstractAction(GlobalResources.getLocalString("BridgeMACDuplicateDialogContent.Refresh")) {
			public void actionPerformed(ActionEvent e) {
				getDuplicatedSummaryMacTable();
				}
		};

	/**
	 * Button order is Refresh, Details, Clear All, Cancel. Slot 1 stays null until getActions
	 * fills it with a Details action.
	 */
	private Action[] actionPTMP =
		{
			refreshNow,
			null, // Details
			deleteAll,
			controlDialog.CANCEL_ACTION };

	GridBagLayout gridBagLayout1 = new GridBagLayout();
	EntityTable table = new EntityTable();
	JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
	DialogPlainLabel filterLabel = new DialogPlainLabel();
	JPanel jPanel1 = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();


	void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		setCancelButtonLabel(GlobalResources.getLocalString("BridgeMACDuplicateModel.Close"));
		table.setColumns(columns);
		
		table.setBackground(
		UIResources.getColorResource("ObjectArea.EntityTable.BG"));
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Acts only on finished selection changes. It turns Clear All on when the table holds at
		// least one entity and the user is not read-only; a null model counts as not read-only.
		table.getSelectionModel().addListSelectionListener(
			new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					if (e.getValueIsAdjusting())
						return;
		
					BridgeMACDuplicateModel model
						= (BridgeMACDuplicateModel) BridgeMACDuplicateDialogContent.this.model;
					
					boolean isReadOnly = model != null
						? model.isReadOnlyUser() : false;
					
					deleteAll.setEnabled(
						table.getEntityTableData().getEntityCount() > 0
						&& !isReadOnly);
					
				}
			});
		jScrollPane1.setViewportView(table);
		// Sets the initial table area to 550 by 278 pixels; the grid weight below lets it grow in
		// height.
		jScrollPane1.setPreferredSize(new Dimension(550, 278));

		flowLayout1.setAlignment(FlowLayout.LEFT);
		jPanel1.setOpaque(false);
		jPanel1.setLayout(flowLayout1);
		flowLayout1.setHgap(7);

		// The table sits in grid row 2 spanning two columns, with weighty 1.0 so it takes any
		// extra height and fill BOTH so it stretches with its cell.
		this.add(
			jScrollPane1,
			new GridBagConstraints(
				0,
				2,
				2,
				1,
				0.0,
				1.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.BOTH,
				new Insets(5, 0, 0, 0),
				0,
				0));
		// The panel sits in row 1 anchored west with weightx 1.0. Its negative insets shift it 6
		// pixels left and let it overlap the table by 5 pixels.
		this.add(
			jPanel1,
			new GridBagConstraints(
				0,
				1,
				2,
				1,
				1.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(0, -6, -5, 0),
				0,
				0));
	}


	/**
	 * Binds the model's entity data to the table and sorts on column 0, the MAC address.
	 */
	public void getFromModel() {
		final BridgeMACDuplicateModel bridgeMACDuplicateModel =
			(BridgeMACDuplicateModel) model;
		table.setEntityTableData(bridgeMACDuplicateModel.getEntityTableData());
		table.setSoringColumn(0);

		// getActions installs a fresh Details action in slot 1 on every call, so this array holds
		// the instance that the deferred check below may disable.
		final Action[] actions = getActions();

		// Deferred to the event thread. With zero entities it disables Clear All and Details,
		// found by comparing each action's name with the localized labels, and skips null slots;
		// with one or more entries the actions are left unchanged.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if(bridgeMACDuplicateModel.getEntityTableData().getEntityCount() == 0) {
					for(int i = 0; i < actions.length; i++) {
						if(actions[i] != null
							&& (actions[i].getValue(Action.NAME).equals(GlobalResources.getLocalString("BridgeMACDuplicateDialogContent.ClearAll"))
							|| actions[i].getValue(Action.NAME).equals(GlobalResources.getLocalString("BridgeMACDuplicateDialogContent.Details")))) {
								actions[i].setEnabled(false);
							}
					}
				}
			}
		});
	}

	public Class<? extends DialogModel> getModelClass() {
		return BridgeMACDuplicateModel.class;
	}

	public boolean performEdit() {
		return ((BridgeMACDuplicateModel) model).performEdit();
	}

	/**
	 * Reloads the table through getTable, then selects row 0 so the selection listener recomputes
	 * whether Clear All is enabled.
	 */
	private void getDuplicatedSummaryMacTable() {
		getTable();
		table.getSelectionModel().setSelectionInterval(0, 0);
	}

	/**
	 * Runs the model query inside a ProcessWindow tied to the pair's network element, showing the
	 * preparing message. The fetched entries replace the table's entities, and a TimeoutException
	 * goes to timedOut instead of updating the table.
	 */
	private void getTable() {
		ProcessWindow processWindow =
			new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
		processWindow.start(new Runnable() {
			public void run() {
				try {
					table.getEntityTableData().setEntities(
						((BridgeMACDuplicateModel) model)
							.getDuplicatedSummaryMacTable());
				} catch (TimeoutException ex) {
					timedOut(processWindow);
				}
			}
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this);
		
		}

	/**
	 * Stops the progress window and shows the timeout error on the event thread.
	 */
	private void timedOut(ProcessWindow processWindow) {
		processWindow.stop();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
			}
		});
	}

	/**
	 * Builds a new Details action on each call and stores it in slot 1 of the shared array, which
	 * is then returned itself.
	 */
	public Action[] getActions() {
		actionPTMP[1] =
			new AbstractAction(GlobalResources.getLocalString("BridgeMACDuplicateDialogContent.Details")) {
				public void actionPerformed(ActionEvent e) {
					final int rowSlected = table.getSelectedRow();
					// With no row selected the index is -1, and the action does nothing.
					if (rowSlected < 0)
						return;
		
					// Column 0 of the table model is read as the MAC and kept in selectedMacAddr
					// for the opened details dialog to fetch through getMacAddr.
					selectedMacAddr = (MACAddress) table.getModel().getValueAt(rowSlected, 0);
		
					doInvokeDialog(new String[]
						{com
							.taldaTia
							.pcgui
							.view
							.dialog
							.BridgeMACDuplicateDialogDetailsContent
							.class
							.getName() }, thisDialog);
				}
			};
		
		return actionPTMP;
	}

	/**
	 * Clears all entries on the device and then reloads the table, both inside the progress
	 * window; on a timeout it stops the window and shows the error on the event thread.
	 */
	public void deleteAll() {
		ProcessWindow processWindow =
			new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
		processWindow.start(new Runnable() {
			public void run() {
				try {
					((BridgeMACDuplicateModel) model).deleteAll();
					table.getEntityTableData().setEntities(
						((BridgeMACDuplicateModel) model)
							.getDuplicatedSummaryMacTable());
				} catch (TimeoutException ex) {
					timedOut(processWindow);
				}
			}
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), this);
	}

	public void setModelObject(DialogModel model) {
		super.setModelObject(model);
	}

	public MACAddress getMacAddr() {
		return selectedMacAddr;
	}

	
	/** Renders cells of AID's or Date's */
	static private class CellRenderer extends DefaultTableCellRenderer {
		/**
		 * Text always comes from toString; only AID arrays also get a tooltip.
		 */
		public void setValue(Object value) {
			setText(toString(value));
			if (value instanceof CAid[])
				setToolTipText(toolTipString(value));
		}

		/**
		 * AID arrays are joined with a comma and a space, so three AIDs a, b and c give a, b, c.
		 * Dates go through fullFormatDate, and null or any other type gives an empty string.
		 */
		static private String toString(Object value) {
			if (value != null) {
				if (value instanceof CAid[]) {
					CAid[] aids = (CAid[]) value;
					StringBuffer buff = new StringBuffer();
					for (int i = 0; i < aids.length; i++) {
						if (buff.length() > 0)
							buff.append(", ");
						buff.append(aids[i].toString());
					}
					return buff.toString();
				} else if (value instanceof java.util.Date)
					return GlobalResources.fullFormatDate((Date) value);
			}
			return "";
		}

		/**
		 * Builds an HTML tooltip that separates AIDs with commas and adds a line break before
		 * every fifth one after the first. For 7 AIDs, items 0 to 4 form the first line and items
		 * 5 and 6 the second. Non-AID values give an empty string.
		 */
		static private String toolTipString(Object value) {
			String tooltip = "<HTML><BODY><FONT FACE=\"Arial\" SIZE=-1>&nbsp;";
			if (value != null && value instanceof CAid[]) {
				CAid[] aids = (CAid[]) value;
				for (int i = 0; i < aids.length; i++) {
					if (i > 0) {
						tooltip += ", ";
						if (i % 5 == 0)
							tooltip += "&nbsp;&nbsp;<BR>&nbsp;";
					}
					tooltip += aids[i].toString();
				}
				return tooltip + "<BR>&nbsp;</FONT></BODY></HTML>";
			}
			return "";
		}
	}

}
