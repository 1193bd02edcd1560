/*
 * Shows a table of time stamp, previous port and current port rows for one duplicated MAC, backed
 * by a BridgeMACDuplicateDetailsModel, with Cancel as the only button. The constructor registers a
 * date renderer for the time stamp column and builds the layout. getFromModel then binds the
 * model's entity data to the table. A loader can also query the model's detail table inside a
 * ProcessWindow for the network element and write the rows into the table, showing an error dialog
 * on timeout.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.util.MACAddress;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.MessageDialog;
import com.taldaTia.pcgui.ProcessWindow;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.BridgeMACDuplicateDetailsModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.tl1.TimeoutException;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Date;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

public class BridgeMACDuplicateDialogDetailsContent extends DialogContent{

	private static final String NULL_SELECTION_OBJECT = " ";
	
	private static final String TIME_STAMP = "BridgeMACDuplicateDialogDetailsContent.TimeStamp";
	private static final String PREV_PORT = "BridgeMACDuplicateDialogDetailsContent.PrevPort";
	private static final String CURR_PORT = "BridgeMACDuplicateDialogDetailsContent.CurPort";

	
	/**
	 * Column widths are in pixels; none of the three columns is given a comparator.
	 */
	private static final EntityTable.ColumnDescriptor[] columns = new EntityTable.ColumnDescriptor[] {
		new EntityTable.ColumnDescriptor(TIME_STAMP, 110),
		new EntityTable.ColumnDescriptor(PREV_PORT, 80),
		new EntityTable.ColumnDescriptor(CURR_PORT, 80),
	};

	/**
	 * Holds only the owning control dialog's cancel action; jbInit relabels that button with the
	 * localized close text.
	 */
	private Action[] actionPTMP = {controlDialog.CANCEL_ACTION};

	/**
	 * Field initializers run after the super constructor, so table exists when the renderer is
	 * registered. A failure in jbInit is only printed.
	 */
	public BridgeMACDuplicateDialogDetailsContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		table.setColumnRenderer("BridgeMACDuplicateDialogDetailsContent.TimeStamp",new CellRenderer());

		try {
			jbInit();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	GridBagLayout gridBagLayout1 = new GridBagLayout();
	EntityTable table = new EntityTable();
	JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
	JPanel jPanel1 = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	JPanel linksPanel = new JPanel();

	void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		setCancelButtonLabel(GlobalResources.getLocalString("BridgeMACDuplicateDialogContent.Close"));
		table.setColumns(columns);
		
		table.setBackground(
			UIResources.getColorResource("ObjectArea.EntityTable.BG"));
		
		jScrollPane1.setViewportView(table);
		// Sets the initial table area to 300 by 102 pixels; the grid weight below lets it grow in
		// height.
		jScrollPane1.setPreferredSize(new Dimension(300, 102));

		flowLayout1.setAlignment(FlowLayout.LEFT);
		jPanel1.setOpaque(false);
		jPanel1.setLayout(flowLayout1);
		flowLayout1.setHgap(7);

		// The table sits in row 2 spanning two columns, with weighty 1.0 and fill BOTH so it takes
		// any extra height.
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
		// The panel sits in row 1 anchored west; its negative bottom inset lets it overlap the
		// table by 6 pixels.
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
				new Insets(0, 0, -6, 0),
				0,
				0));
		
		}


	/** Populate the display with data from the model */
	public void getFromModel() {
		BridgeMACDuplicateDetailsModel bridgeMACDuplicateDetailsModel = (BridgeMACDuplicateDetailsModel) model;
		table.setEntityTableData(bridgeMACDuplicateDetailsModel.getEntityTableData());
		
}

	public Class<? extends DialogModel> getModelClass() {
		return BridgeMACDuplicateDetailsModel.class;
	}

	/**
	 * Loads the rows with a null MAC, then selects the first row.
	 */
	private void getDuplicatedMacTable() {
		getDuplicatedSummaryMacTable(null);
		table.getSelectionModel().setSelectionInterval(0, 0);
	}

	/**
	 * Runs getDuplicateMacDetailTable for the given MAC inside a ProcessWindow with the preparing
	 * message, and the result replaces the table's entities. On timeout it stops the window and
	 * shows the error dialog on the event thread, leaving the table unchanged.
	 */
	private void getDuplicatedSummaryMacTable(final MACAddress mac) {
		ProcessWindow processWindow =
			new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
		processWindow.start(new Runnable() {
			public void run() {
				try {
					table.getEntityTableData().setEntities(
						((BridgeMACDuplicateDetailsModel) model)
							.getDuplicateMacDetailTable(mac));
				} catch (TimeoutException ex) {
					processWindow.stop();
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
						}
					});
				}
			}
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this);
		
		}

	public Action[] getActions() {
		return actionPTMP;
	}

	public void setModelObject(DialogModel model) {
		super.setModelObject(model);
	}

	/** Renders cells of Date's */
	static private class CellRenderer extends DefaultTableCellRenderer {
		/**
		 * Any non-null value is cast to Date, so this renderer fits only the time stamp column it
		 * is registered for; null gives an empty cell.
		 */
		public void setValue(Object value) {
			setText(toString(value));
		}

		static private String toString(Object value) {
			if (value != null) {
				return GlobalResources.fullFormatDate((Date) value);

			}
			return "";
		}
	}


}
