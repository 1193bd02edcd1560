/*
 * Shows performance-monitoring (PM) modes as a three-column table of mode, location and state, and
 * writes changed states back to a PMConfigDialogModel. getFromModel copies the model's modes and
 * states into the parallel arrays pmModeTypes and pmStates, which AlarmsTableModel reads and
 * edits. performEdit writes back only the rows whose state differs from the model. Which location
 * each row pairs with depends on repeater support. In the editable case the state column uses a
 * combo box as renderer and editor; otherwise it uses a localized text label.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.mlenum.Location;
import com.actelis.mlenum.ModeType;
import com.actelis.mlenum.PMState;
import com.actelis.version.SupportItem;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.MLTableHeaderRenderer;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.PMConfigDialogModel;
import com.taldaTia.pcgui.view.DialogContent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class PMConfigDialogContent extends DialogContent {

	/**
	 * Returned by getValueAt for rows past the end, so such a cell renders as an empty string.
	 */
	private static final Object emptyRowValue = new Object() {
		public String toString() {
			return "";
		}
	};

	/**
	 * Preferred widths for columns 0 to 2, applied in getFromModel after the model is set.
	 */
	private static final int column_sizes[] = { 110, 90, 90 };

	/**
	 * Row i of the table is mode pmModeTypes[i]; pmStates[i] is its state. The dialog edits
	 * pmStates, and performEdit compares it with the model.
	 */
	ModeType pmModeTypes[];

	PMState pmStates[];

	/**
	 * A PMState combo box used as the cell renderer, where it just selects the cell's value, and,
	 * in a separate instance, inside the cell editor.
	 */
	private static final class StateBox extends DialogComboBox implements
			TableCellRenderer {

		StateBox() {
			super(PMState.class);
			setFont(UIResources.getFontResource("ObjectArea.AlarmsTable.FONT"));
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			setSelectedItem(value);

			return this;
		}

	}

	/**
	 * Read-only renderer that shows a state as its localized string on a white background.
	 */
	private static final class EnumLabel extends DefaultTableCellRenderer {

		EnumLabel() {
			setOpaque(true);
			setBackground(Color.white);
		}

		public void setValue(Object value) {
			setText(GlobalResources.getLocalString(value));
		}
	}

	private static final TableCellRenderer stateRenderer = new StateBox();

	private static final TableCellRenderer enumRenderer = new EnumLabel();

	private static final TableCellEditor stateEditor = new DefaultCellEditor(
			new StateBox());

	GridBagLayout gridBagLayout1 = new GridBagLayout();

	JPanel p_table = new JPanel();

	JTable table = new JTable() {

		// Copies the table's enabled flag onto each cell component, so a disabled table also draws
		// its cells disabled.
		public Component prepareRenderer(TableCellRenderer rend, int row,
				int col) {
			Component ret = super.prepareRenderer(rend, row, col);
			ret.setEnabled(isEnabled());
			return ret;
		}
	};

	AlarmsTableModel tableModel = new AlarmsTableModel();

	BorderLayout borderLayout1 = new BorderLayout();

	public PMConfigDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		/*
		 * inner component initialization
		 */
		MLTableHeaderRenderer headRenderer = new MLTableHeaderRenderer();

		headRenderer.setBGResource("ObjectArea.AlarmsTable.Heading.BG");
		headRenderer.setFGResource("ObjectArea.AlarmsTable.Heading.FG");
		headRenderer.setFontResource("ObjectArea.AlarmsTable.Heading.FONT");
		headRenderer
				.setInnerBorderColorResource("ObjectArea.AlarmsTable.Heading.Border.COLOR");
		headRenderer
				.setOuterBorderColorResource("ObjectArea.AlarmsTable.Frame.COLOR");
		table.getTableHeader().setDefaultRenderer(headRenderer);
		table.setGridColor(UIResources
				.getColorResource("ObjectArea.AlarmsTable.Grid.COLOR"));
		table.setShowHorizontalLines(false);
		table.setBackground(Color.white);
		table.setRowHeight(18);
		table.setFont(UIResources
				.getFontResource("ObjectArea.AlarmsTable.FONT"));
		table.setRowSelectionAllowed(false);
		((DefaultTableCellRenderer) table.getDefaultRenderer(Object.class))
				.setOpaque(true);
		((DefaultTableCellRenderer) table.getDefaultRenderer(Object.class))
				.setBackground(Color.white);
	}

	/**
	 * Commits any open cell edit first, so the value still in the combo box reaches pmStates
	 * through setValueAt before the comparison. Returns true without touching the model when it is
	 * not editable.
	 */
	public boolean performEdit() {
		if (model.isEditable()) {
			PMConfigDialogModel model = (PMConfigDialogModel) this.model;
			if (table.isEditing())
				table.getDefaultEditor(PMState.class).stopCellEditing();

			// With repeater support, row i pairs with location index i. Otherwise row 0 is the
			// near end and row 1 the far end, the latter only when far-end PM is supported.
			if (model.isSupported(SupportItem.PM_REPEATER)) {
				Location[] locations = Location.getAllValues();
				for (int i = 0; i < pmModeTypes.length; ++i)
					if (pmStates[i] != model.getPMState(pmModeTypes[i],
							locations[i]))
						model.setPMMode(pmModeTypes[i], locations[i],
								pmStates[i]);
			} else {
				if (pmStates[0] != model.getPMState(pmModeTypes[0],
						Location.NEND))
					model.setPMMode(pmModeTypes[0], Location.NEND, pmStates[0]);
				if (model.isSupported(SupportItem.PM_LOC_FEND))
					if (pmStates[1] != model.getPMState(pmModeTypes[1],
							Location.FEND))
						model
								.setPMMode(pmModeTypes[1], Location.FEND,
										pmStates[1]);
			}
			// The return value comes from the model's own performEdit.
			return model.performEdit();
		}
		return true;
	}

	public Class<? extends DialogModel> getModelClass() {
		return PMConfigDialogModel.class;
	}

	public void getFromModel() {
		PMConfigDialogModel model = (PMConfigDialogModel) this.model;
		pmModeTypes = model.getAvailablePMModes();
		// Allocated before setModel, because getRowCount reads pmModeTypes.length.
		pmStates = new PMState[pmModeTypes.length];

		table.setModel(tableModel);

		// Done after setModel, since setting the model rebuilds the table's columns.
		for (int i = 0; i < column_sizes.length; ++i)
			table.getColumnModel().getColumn(i).setPreferredWidth(
					column_sizes[i]);

		if (model.isEditable()) {
			table.setDefaultRenderer(PMState.class, stateRenderer);
			table.setDefaultEditor(PMState.class, stateEditor);
		} else {
			table.setDefaultRenderer(PMState.class, enumRenderer);
		}

		// Same row-to-location pairing as performEdit. Without far-end support, pmStates[1] stays
		// null when a second mode exists.
		if (model.isSupported(SupportItem.PM_REPEATER)) {
			Location[] locations = Location.getAllValues();
			for (int i = 0; i < pmModeTypes.length; ++i)
				pmStates[i] = model.getPMState(pmModeTypes[i], locations[i]);
		} else {
			pmStates[0] = model.getPMState(pmModeTypes[0], Location.NEND);
			if (model.isSupported(SupportItem.PM_LOC_FEND))
				pmStates[1] = model.getPMState(pmModeTypes[1], Location.FEND);
		}
		// Repaints the table with the states just loaded.
		tableModel.fireTableDataChanged();
	}

	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		// One pixel of horizontal cell gap; horizontal grid lines are turned off in the
		// constructor.
		table.setIntercellSpacing(new Dimension(1, 0));
		p_table.setBorder(BorderFactory.createLineBorder(UIResources
				.getColorResource("ObjectArea.AlarmsTable.Frame.COLOR"), 1));
		p_table.setLayout(borderLayout1);
		add(p_table, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		p_table.add(table, BorderLayout.CENTER);
		// With no scroll pane, the header must be added to the panel by hand to be visible.
		p_table.add(table.getTableHeader(), BorderLayout.NORTH);
	}

	public class AlarmsTableModel extends AbstractTableModel {

		public int getColumnCount() {
			return 3;
		}

		/**
		 * Column 2 reports PMState, so the default renderer and editor registered for PMState
		 * apply only to the state column.
		 */
		public Class getColumnClass(int c) {
			return c == 2 ? PMState.class : Object.class;
		}

		public String getColumnName(int c) {
			switch (c) {
			case 0:
				return GlobalResources
						.getLocalString("PMConfigDialogContent.Column.PMModeType");
			case 1:
				return GlobalResources
						.getLocalString("PMConfigDialogContent.Column.Location");
			case 2:
				return GlobalResources
						.getLocalString("PMConfigDialogContent.Column.PMState");
			}
			return "";
		}

		public int getRowCount() {
			return pmModeTypes.length;
		}

		public boolean isCellEditable(int r, int c) {
			// Only the state column is editable, and only when the dialog model is editable.
			return c > 1 && model.isEditable();
		}

		public Object getValueAt(int r, int c) {
			if (r < getRowCount())
				switch (c) {
				case 0:
					return GlobalResources.getLocalString(pmModeTypes[r]);
				case 1:
					// Support is checked here through model.getMetaLightNE(), not through
					// model.isSupported as in the outer class.
					if (model.getMetaLightNE().isSupported(
							SupportItem.PM_REPEATER))
						return GlobalResources.getLocalString(Location
								.getAllValues()[r]);
					else if (r == 0)
						return GlobalResources
								.getLocalString(Location.NEND);
					else
						return GlobalResources
								.getLocalString(Location.FEND);
				case 2:
					return pmStates[r];
				}
			return emptyRowValue;
		}

		public void setValueAt(Object o, int r, int c) {
			// Writes pmStates[r] whatever c is; through the table, edits reach it only from column
			// 2, the sole editable column.
			pmStates[r] = (PMState) o;
		}

	}

	public String getTitleFormat() {
		PMConfigDialogModel model = (PMConfigDialogModel) this.model;
		// A view-only dialog uses its own localized title format.
		return model.isEditable() ? super.getTitleFormat() : GlobalResources
				.getLocalString("com.taldaTia.pcgui.view.dialog.PMConfigDialogContent.ViewTitleFormat");
	}

}
