/*
 * Shows the STP port entries of a network element in a sortable EntityTable, with buttons that
 * open per-port dialogs or refresh the screen. Setting a model first asks it to refresh from the
 * network element, then binds its table data to the table. refreshFromModel picks one of two
 * column sets from the model's isStp flag, redraws the table and notifies the element's
 * ConfigScreenPanel. The four buttons share the table through setEntityTable, and the layout is
 * built once by jbInit from the constructor.
 */
package com.taldaTia.pcgui.view.config;

import com.actelis.metalight.IAgentEntity;
import com.taldaTia.metalight.EthernetPort;
import com.taldaTia.metalight.STPInstancePort;
import com.taldaTia.pcgui.ConfigScreenPanel;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.comp.NoteLabel;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.STPPortListModel;
import com.taldaTia.pcgui.view.ConfigView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * This class represents the Parent node view: "STP Port List Screen". The View
 * layer of MVC model
 */
public class STPPortListView extends ConfigView {
	private static final String SUFFIX = "...";
	/**
	 * Column keys all share the table-name prefix, so AID_COLUMN, for example, becomes
	 * "STPPortListTable.Aid".
	 */
	private static final String TABLE_NAME = "STPPortListTable";
	private static final String AID_COLUMN = TABLE_NAME + ".Aid";
	private static final String STPENABLED_COLUMN = TABLE_NAME + ".StpEnabled";
	private static final String PORTPRIO_COLUMN = TABLE_NAME + ".PortPrio";
	private static final String PORTPATHCOST_COLUMN = TABLE_NAME
			+ ".PortPathCost";
	private static final String APORTID_COLUMN = TABLE_NAME + ".ActualPortId";
	private static final String ASTATE_COLUMN = TABLE_NAME + ".ActualState";
	private static final String APORTROLE_COLUMN = TABLE_NAME
			+ ".ActualPortRole";
	private static final String ADESIGNATEDROOTID_COLUMN = TABLE_NAME
			+ ".ActualDesignatedRootId";
	private static final String APORTPATHCOST_COLUMN = TABLE_NAME
			+ ".ActualPortPathCost";
	private static final String ADESIGNATEDBRIDGEID_COLUMN = TABLE_NAME
			+ ".ActualDesignatedBridgeId";
	private static final String ADESIGNATEDPORTID_COLUMN = TABLE_NAME
			+ ".ActualDesignatedPortId";
	private static final String EDGEPOR_COLUMN = TABLE_NAME + ".EdgePort";
	private static final String LINKTYPE_COLUMN = TABLE_NAME + ".LinkType";
	private static final String AEDGEPORT_COLUMN = TABLE_NAME
			+ ".ActualEdgePort";
	private static final String ALINKTYPE_COLUMN = TABLE_NAME
			+ ".ActualLinkType";
	private static final String SPEED_COLUMN = TABLE_NAME + ".Speed";
	/**
	 * Sorts ports by the string form of their actual state, with null states placed after all
	 * non-null ones and two nulls equal. For example, a port with a state against one with null
	 * returns -1, so the port with a state comes first. Both arguments are cast to
	 * STPInstancePort, so rows of any other type throw ClassCastException.
	 */
	private static final Comparator<Object> STATE_COMPARATOR = new Comparator<Object>() {
		public int compare(Object o1, Object o2) {
			if (((STPInstancePort) o1).getActualState() == null
					&& ((STPInstancePort) o2).getActualState() == null)
				return 0;
			if (((STPInstancePort) o2).getActualState() == null)
				return -1;
			if (((STPInstancePort) o1).getActualState() == null)
				return 1;
			return ((STPInstancePort) o1).getActualState().toString()
					.compareTo(
							((STPInstancePort) o2).getActualState().toString());
		}

		public boolean equals(Object obj) {
			return false;
		}
	};
	/**
	 * Applies the same ordering rule as STATE_COMPARATOR, but to the actual port role: string
	 * order first, null roles last.
	 */
	private static final Comparator<Object> ROLE_COMPARATOR = new Comparator<Object>() {
		public int compare(Object o1, Object o2) {
			if (((STPInstancePort) o1).getActualPortRole() == null
					&& ((STPInstancePort) o2).getActualPortRole() == null)
				return 0;
			if (((STPInstancePort) o2).getActualPortRole() == null)
				return -1;
			if (((STPInstancePort) o1).getActualPortRole() == null)
				return 1;
			return ((STPInstancePort) o1).getActualPortRole().toString()
					.compareTo(
							((STPInstancePort) o2).getActualPortRole()
									.toString());
		}

		public boolean equals(Object obj) {
			return false;
		}
	};

	// <Attributes>
	private static final EntityTable.ColumnDescriptor[] columns = {
			new EntityTable.ColumnDescriptor(AID_COLUMN, 53,
					EntityTable.AID_COMPARATOR),
			new EntityTable.ColumnDescriptor(SPEED_COLUMN, 78),
			new EntityTable.ColumnDescriptor(STPENABLED_COLUMN, 54),
			new EntityTable.ColumnDescriptor(PORTPRIO_COLUMN, 62),
			new EntityTable.ColumnDescriptor(PORTPATHCOST_COLUMN, 81),
			new EntityTable.ColumnDescriptor(ASTATE_COLUMN, 70,
					STATE_COMPARATOR),
			new EntityTable.ColumnDescriptor(APORTROLE_COLUMN, 76,
					ROLE_COMPARATOR),
			new EntityTable.ColumnDescriptor(EDGEPOR_COLUMN, 67),
			new EntityTable.ColumnDescriptor(LINKTYPE_COLUMN, 80) };
	/**
	 * Used instead of columns when the model's isStp() is true. It drops the role, edge port and
	 * link type columns and adds designated root id, actual path cost, designated bridge id and
	 * designated port id columns, with narrower widths so the extra columns fit.
	 */
	private static final EntityTable.ColumnDescriptor[] columnsForced = {
			new EntityTable.ColumnDescriptor(AID_COLUMN, 46,
					EntityTable.AID_COMPARATOR),
			new EntityTable.ColumnDescriptor(SPEED_COLUMN, 79),
			new EntityTable.ColumnDescriptor(STPENABLED_COLUMN, 55),
			new EntityTable.ColumnDescriptor(PORTPRIO_COLUMN, 41),
			new EntityTable.ColumnDescriptor(PORTPATHCOST_COLUMN, 70),
			new EntityTable.ColumnDescriptor(ASTATE_COLUMN, 59,
					STATE_COMPARATOR),
			new EntityTable.ColumnDescriptor(ADESIGNATEDROOTID_COLUMN, 62),
			new EntityTable.ColumnDescriptor(APORTPATHCOST_COLUMN, 73),
			new EntityTable.ColumnDescriptor(ADESIGNATEDBRIDGEID_COLUMN, 69),
			new EntityTable.ColumnDescriptor(ADESIGNATEDPORTID_COLUMN, 68) };
	/**
	 * The table is placed into this scroll pane's viewport by jbInit.
	 */
	JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
	EntityTable table = new EntityTable();
	// </Attributes>
	JPanel jPanel1 = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	FlowLayout flowLayout1 = new FlowLayout();
	JPanel p_buttons = new JPanel();
	JPanel p_note = new JPanel();
	DynamicButton b_editConf = new DynamicButton();
	DynamicButton b_init = new DynamicButton();
	DynamicButton b_details = new DynamicButton();
	DynamicButton b_refresh = new DynamicButton();
	BorderLayout borderLayout1 = new BorderLayout();
	NoteLabel note = new NoteLabel();

	// <Methods>
	// Standard constructor
	public STPPortListView() {
		// The tree label and title are MessageFormat patterns taken from localized strings under
		// the STPPortListView key prefix.
		super(ConfigViewTypeSpecifier.STPPORTLISTVIEW);
		treeLabelFormat = new MessageFormat(GlobalResources
				.getLocalString("STPPortListView.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources
				.getLocalString("STPPortListView.TitleFormat"));
		// Several ports can be selected at once for the multi-entity dialogs; getSelectedPort then
		// returns null unless exactly one row is selected.
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		table.setDefaultSortingColumn(AID_COLUMN);
		// A failure in jbInit is only printed, so construction goes on and the buttons below are
		// still bound to the table.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		b_editConf.setEntityTable(table);
		b_init.setEntityTable(table);
		b_details.setEntityTable(table);
		// Configure and details share one enable criterion, while init is given a different one.
		b_editConf.setEnableCriterion(0);
		b_details.setEnableCriterion(0);
		b_init.setEnableCriterion(2);
		// Only refresh and details are marked as enabled on read-only; configure and init keep
		// DynamicButton's default for that setting.
		b_refresh.setEnabledOnReadOnly(true);
		b_details.setEnabledOnReadOnly(true);
	}

	/**
	 * Returns the single selected entity cast to EthernetPort. Zero or several selected rows give
	 * null.
	 */
	public EthernetPort getSelectedPort() {
		IAgentEntity[] n = table.getSelectedEntities();
		if (n.length == 1)
			return (EthernetPort) n[0];
		else
			return null;
	}

	public void setModelObject(ConfigScreenModel model) {
		// The model is refreshed from the network element before its table data is read, so the
		// table is bound to current data. A null model passes null to the table, and any non-null
		// model must be an STPPortListModel or the cast fails.
		super.setModelObject(model);
		if (model != null)
			model.doRefreshFromNE();
		table.setEntityTableData(model == null ? null
				: ((STPPortListModel) model).getTableData());
	}

	public void refreshFromModel() {
		// Assumes this.model is set and is an STPPortListModel. The column set is chosen before
		// table.refresh, so the rows are drawn with the matching columns, and the element's config
		// screen panel is told afterwards through agentChanged(null).
		super.refreshFromModel();
		STPPortListModel model = ((STPPortListModel) this.model);
		if (model.isStp()) {
			table.setColumns(columnsForced);
		} else {
			table.setColumns(columns);
		}
		table.refresh();
		((ConfigScreenPanel) model.getNetworkElement()
				.getConfigScreenPanel()).agentChanged(null);
	}

	// </Methods>
	// <Graphics>
	private void jbInit() throws Exception {
		// The grid places the table at row 0, spanning two columns and taking all spare space. The
		// buttons go at row 1, anchored to the north-east, and the note at row 2, stretched
		// horizontally.
		this.setLayout(gridBagLayout1);
		jScrollPane1.getViewport().setBackground(Color.white);
		jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources
				.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		jScrollPane1.setPreferredSize(new Dimension(452, 291));
		p_note.setOpaque(false);
		p_buttons.setOpaque(false);
		p_buttons.setLayout(flowLayout1);
		flowLayout1.setHgap(5);
		p_note.setLayout(gridBagLayout2);
		// Each dialog action command has three colon-separated parts: the word invokedialog, the
		// container class MultipleEntitiesDialogContent and the content class for that button.
		b_editConf
				.setActionCommand("invokedialog:com.taldaTia.pcgui.view.MultipleEntitiesDialogContent:"
						+ "com.taldaTia.pcgui.view.dialog.StpPortConfigDialogContent");
		b_editConf.setText(GlobalResources
				.getLocalString("STPPortListView.Configure"));
		b_init
				.setActionCommand("invokedialog:com.taldaTia.pcgui.view.MultipleEntitiesDialogContent:"
						+ "com.taldaTia.pcgui.view.dialog.StpPortInitDataDialogContent");
		b_init.setText(GlobalResources
				.getLocalString("STPPortListView.InitData"));
		b_details
				.setActionCommand("invokedialog:com.taldaTia.pcgui.view.MultipleEntitiesDialogContent:"
						+ "com.taldaTia.pcgui.view.dialog.StpPortDetailsDialogContent");
		b_details
				.setText(GlobalResources.getLocalString("STPPortListView.Details"));
		// Refresh uses a do: command instead of opening a dialog, and it stays enabled on
		// read-only.
		b_refresh.setActionCommand("do:refreshscreen");
		b_refresh
				.setText(GlobalResources.getLocalString("STPPortListView.Refresh"));
		// The note text is a fixed string and is not taken from the localized resources like the
		// button labels.
		note.setText("Screen is refreshed each 15 sec.");
		this.add(jScrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(9, 9, 0, 3), 0, 0));
		this.add(p_buttons, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(
						5, 0, 0, -2), 0, 0));
		this.add(p_note, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 0, 0, 0), 0, 0));
		// With FlowLayout the buttons appear left to right in the order they are added: refresh,
		// details, init, configure.
		p_buttons.add(b_refresh, null);
		p_buttons.add(b_details, null);
		p_buttons.add(b_init, null);
		p_buttons.add(b_editConf, null);
		p_note.add(note, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 5, 5, 0), 0, 0));
		jScrollPane1.setViewportView(table);

		// Sets the default column set before any model is bound; refreshFromModel replaces it on
		// every refresh.
		table.setColumns(columns);
	}
	// </Graphics>
}
