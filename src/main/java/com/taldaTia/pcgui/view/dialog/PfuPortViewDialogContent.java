/*
 * Shows a network element's PFU line data in a sortable table with four columns (port, PFU status,
 * last fault and last time), with row selection turned off. Loading goes through
 * setEntityTableData, which runs inside a ProcessWindow. It refreshes PFU 1 of the element, takes
 * table data from the PfuPortViewDialogModel, installs it in the table, and then sets the
 * "PfuStatus" retrieve logic so that column receives the whole entity. The status renderer uses
 * that entity to choose a letter-keyed icon or an off or disabled text. setModelObject triggers
 * the first load. Reset reinitialises the model and reloads, Refresh only reloads, and Close
 * disposes the dialog.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.metalight.IAgentEntity;
import com.actelis.pcgui.UIResources;
import com.taldaTia.metalight.PFU;
import com.taldaTia.metalight.PFULine;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.MessageDialog;
import com.taldaTia.pcgui.ProcessWindow;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.PfuPortViewDialogModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.tl1.TimeoutException;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Comparator;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

public class PfuPortViewDialogContent extends DialogContent {
	/**
	 * Prefixes every column key, for example "PfuPortViewTable.Port".
	 */
	private static final String TABLE_NAME = "PfuPortViewTable";
	private static final String HTML_TYPE = ".html";

	private static final String PORT_COLUMN =TABLE_NAME+".Port";
	private static final String LAST_FLT_COLUMN =TABLE_NAME+".LastFlt";
	private static final String LAST_TIME_COLUMN =TABLE_NAME+".LastTime";
	private static final String STATUS_COLUMN =TABLE_NAME+".PfuStatus";
	

	/**
	 * Each comparator sorts by the toString of a PFULine field, so values sort as text, for
	 * example "10" before "9". A null field throws, except a null status, which sorts as empty
	 * text. equals always returns false, so no two
	 * comparator instances are treated as equal.
	 */
	private static final Comparator<Object> PORT_COMPARATOR = new Comparator<Object>() {
		@Override
		public boolean equals(Object obj) {
			return false;
		}
		@Override
		public int compare(Object o1, Object o2) {
			return ((PFULine) o1).getPort().toString().compareTo(
					((PFULine) o2).getPort().toString());
		}
	};
	private static final Comparator<Object> PFU_COMPARATOR = new Comparator<Object>() {
		@Override
		public boolean equals(Object obj) {
			return false;
		}
		@Override
		public int compare(Object o1, Object o2) {
			Object s1 = ((PFULine) o1).getPfuStatus();
			Object s2 = ((PFULine) o2).getPfuStatus();
			// A null status on either side becomes "", so a line with no status sorts before any
			// line with a non-empty one.
			return (s1 == null ? "" : s1.toString()).compareTo(
					s2 == null ? "" : s2.toString());
		}
	};
	private static final Comparator<Object> LAST_FLT_COMPARATOR = new Comparator<Object>() {
		@Override
		public boolean equals(Object obj) {
			return false;
		}
		@Override
		public int compare(Object o1, Object o2) {
			return ((PFULine) o1).getLastFlt().toString().compareTo(
					((PFULine) o2).getLastFlt().toString());
		}
	};
	
	private static final Comparator<Object> LAST_TIME_COMPARATOR = new Comparator<Object>() {
		@Override
		public boolean equals(Object obj) {
			return false;
		}
		@Override
		public int compare(Object o1, Object o2) {
			return ((PFULine) o1).getLastTime().toString().compareTo(
					((PFULine) o2).getLastTime().toString());
		}
	};
	
	/**
	 * Columns in display order are port, status, last fault and last time, with widths 85, 85, 174
	 * and 139. That totals 483 pixels, just under the scroll pane's fixed 485-pixel width.
	 */
	private static final EntityTable.ColumnDescriptor[] columns = new EntityTable.ColumnDescriptor[] {
		new EntityTable.ColumnDescriptor(PORT_COLUMN, 85,PORT_COMPARATOR),
		new EntityTable.ColumnDescriptor(STATUS_COLUMN, 85,PFU_COMPARATOR),
		new EntityTable.ColumnDescriptor(LAST_FLT_COLUMN, 174,LAST_FLT_COMPARATOR),
		new EntityTable.ColumnDescriptor(LAST_TIME_COLUMN, 139,LAST_TIME_COMPARATOR),
		
	};

	/**
	 * Raw map from a status letter to an alarm table icon, read by the status renderer. A status
	 * with no entry gets a null icon and empty text.
	 */
	private static final HashMap icons = new HashMap();
	static {
		icons.put("R", UIResources.ICON_ALARM_CR_TABLE);
		icons.put("G", UIResources.ICON_ALARM_CL_TABLE);
		icons.put("Y", UIResources.ICON_ALARM_MN_TABLE);
		icons.put("O", UIResources.ICON_ALARM_NA_TABLE);
	}
	// GUI elements
	EntityTable table = new EntityTable();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();

	public PfuPortViewDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		// Columns are set here and set again in setModelObject.
		table.setColumns(columns);
		table.setRowSelectionAllowed(false);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		 // A last-time cell shows the localized string for its value; a null value shows blank
		 // text.
		 table.setColumnRenderer(LAST_TIME_COLUMN,
			new DefaultTableCellRenderer() {
				@Override
				public void setValue(Object value) {
					if (value == null) {
						setText("");
						return;
					}
						setText(GlobalResources.getLocalString(value));
				}
			}
		);
		 
		 table.setColumnRenderer(STATUS_COLUMN,
			new DefaultTableCellRenderer() {
				@Override
				public void setValue(Object value) {
					if (value == null) {
						setIcon(null);
						setText("");
						return;
					}
					
					// The cell value is cast to PFULine, which works because the PfuStatus
					// retrieve logic returns the entity itself rather than one property. PFU 1 of
					// the line's element decides whether the PFU is enabled.
					PFU pfu = ((PFULine)value).getMetaLightNE().getPFU(1);
					PFULine pfuLine = (PFULine)value;
					
					// Check if PFU is enabled or disabled.
					if (pfu.isEnabled()) {
						// A null or empty status shows the PFU-off text. Any other status shows
						// only an icon; for example, "R" maps to ICON_ALARM_CR_TABLE.
						if(pfuLine.getPfuStatus() == null || pfuLine.getPfuStatus().equals("")) {
							// PFU status is off
							setIcon(null);
							setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFUOff"));
							
						} else {
							// PFU status is on
							setText("");
							setIcon((Icon) icons.get(((PFULine)value).getPfuStatus()));
						}
					} else {
						// A disabled PFU shows the disabled text whatever the line's own status
						// is.
						setIcon(null);
						setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFUDisabled"));
					}
				}
			}
		 );
	}
	
	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		jScrollPane1.setViewportView(table);
		// Minimum and maximum are both fixed at 485x250 while the preferred width is 400. The BOTH
		// fill with weights of 1.0 lets the pane fill its grid cell.
		jScrollPane1.setMinimumSize(new Dimension(485, 250));
		jScrollPane1.setMaximumSize(new Dimension(485, 250));
		jScrollPane1.setPreferredSize(new Dimension(400, 250));
		this.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
	}

	@Override
	public void setModelObject(DialogModel model) {
		// Each new model triggers a full load, which starts a ProcessWindow task.
		super.setModelObject(model);
		table.setColumns(columns);
		this.setEntityTableData();
	}

	/**
	 * Empty: table contents come from setEntityTableData, not from this hook.
	 */
	@Override
	public void getFromModel() {
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return PfuPortViewDialogModel.class;
	}

	// ////////////////////////////////////////////////////////////////////////
	// //
	// EntityDialogContent protocol methods
	// ////////////////////////////////////////////////////////////////////////

	@Override
	public boolean performEdit() {
		return model.performEdit();
	}

	/**
	 * Used by Reset: model.init runs first, then the table reloads from the reinitialised model.
	 */
	private void init() {
		((PfuPortViewDialogModel) model).init();
		this.setEntityTableData();
	}

	@Override
	public Action[] getActions() {
		// Three actions in fixed order: reset, refresh and close.
		Action[] actions = new Action[3];
		actions[0] = new AbstractAction(
				GlobalResources
						.getLocalString("PfuPortViewDialogContent.Button.Reset")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				init();
			}
		};

		actions[1] = new AbstractAction(
				GlobalResources
						.getLocalString("PfuPortViewDialogContent.Button.Refresh")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				setEntityTableData();
			}
		};
		actions[2] = new AbstractAction(
				GlobalResources
						.getLocalString("PfuPortViewDialogContent.Button.Close")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Closes the whole dialog through the inherited controlDialog.
				controlDialog.dispose();
			}
		};
		return actions;
	}

	public void destroy() {
	}

	public void setEntityTableData() {
		// The process window is tied to the network element of the model's pair.
		ProcessWindow processWindow = new ProcessWindow(
				model.getMetaLightNE().getPair().getNetworkElement());
		processWindow.start(new Runnable() {
			@Override
			public void run() {
				try {
					// PFU 1 is refreshed before the table data is read, so the rows reflect the
					// refreshed state. A TimeoutException from any step here skips the rest of the
					// update.
					model.getMetaLightNE().getPFU(1).refresh();
					table.setEntityTableData(((PfuPortViewDialogModel) model)
							.getEntityTableData());
					// The logic passes the entity through unchanged (null stays null), so the
					// status column's cell value is the whole line.
					table.getEntityTableData().setRetrieveLogic(
							"PfuStatus", new EntityTableData.RetrieveLogic() {
								@Override
								public Object getEntityProperty(IAgentEntity ent) {
									if (ent == null) {
										return null;
									}
									return ent;
								}
							});
				} catch (TimeoutException ex) {
					// The process window is stopped first. The error dialog is posted with
					// invokeLater so it is shown on the Swing event dispatch thread.
					processWindow.stop();
					SwingUtilities.invokeLater(new Runnable(){
						@Override
						public void run() {
							MessageDialog.showErrorDialog(GlobalResources
									.getComTopFrame(), GlobalResources
									.getLocalString("ControlDialog.Error.Timeout"));
						}});
				}
			}
		},
				GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"),
				this);
	}
}
