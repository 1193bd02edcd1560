/*
 * Lists the T1 channels of one entity in a table, with PM and alarm buttons that act on the
 * selected rows and links to the peer, connection and clock screens. The constructor registers
 * cell renderers by column id, builds the layout and binds the PM and alarm buttons to the table.
 * setModelObject picks the CO or RT column set from the model and hands the table its data; it
 * must run before refreshFromModel, which casts the model. Each refresh redraws the table and
 * updates the links, and getPerformanceMonitoring relies on the PM buttons needing exactly one
 * selected row.
 */
package com.taldaTia.pcgui.view.config;

import com.taldaTia.metalight.PerformanceMonitoring;
import com.taldaTia.metalight.T1Channel;
import com.taldaTia.mlenum.ConnStatus;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.AlarmProvisioningButton;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.comp.LinkButton;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.T1ChannelListModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.PerformanceMonitoredView;
import com.taldaTia.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * List screen of the 28 T1 channels of a channelized T3 port in a table, with the PM and alarm
 * buttons for the selection and links to the peer, connection and clock screens. Columns depend
 * on whether the entity sits in the CO.
 */
public class T1ChannelListView extends ConfigView implements PerformanceMonitoredView
{

	/**
	 * Prefix of every column id; each id is this name, a dot, then a model property name, except
	 * STATE_COLUMN, which uses the fixed suffix "Enabled".
	 */
	private static final String TABLE_NAME	= "T1ChannelListTable";

	private static final String AID_COLUMN	= TABLE_NAME+"."+T1ChannelListModel.AID_PROPERTY;
	private static final String ALARMS_COLUMN	= TABLE_NAME+"."+T1ChannelListModel.ALARMS_PROPERTY;
	private static final String STATE_COLUMN	= TABLE_NAME+".Enabled";
	private static final String CONNPRIO_COLUMN	= TABLE_NAME+"."+T1ChannelListModel.CONNPRIO_PROPERTY;
	private static final String CONNSTATUS_COLUMN = TABLE_NAME+"."+T1ChannelListModel.CONNSTATUS_PROPERTY;
	private static final String LOOPBACK_COLUMN	= TABLE_NAME+"."+T1ChannelListModel.LOOPBACK_PROPERTY;
	private static final String CLOCK_COLUMN	= TABLE_NAME+"."+T1ChannelListModel.CLOCK_PROPERTY;

	/**
	 * Column set for an entity in the CO: seven columns ending with the clock column, where only
	 * the first three are given comparators.
	 */
	private static final EntityTable.ColumnDescriptor[] co_columns =
	{ new EntityTable.ColumnDescriptor(AID_COLUMN, 55, EntityTable.AID_COMPARATOR)
	, new EntityTable.ColumnDescriptor(STATE_COLUMN, 54, EntityTable.ENABLED_COPARATOR)
	, new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 94, EntityTable.ALM_COMPARATOR)
	, new EntityTable.ColumnDescriptor(CONNPRIO_COLUMN, 80)
	, new EntityTable.ColumnDescriptor(CONNSTATUS_COLUMN, 82)
	, new EntityTable.ColumnDescriptor(LOOPBACK_COLUMN, 66)
	, new EntityTable.ColumnDescriptor(CLOCK_COLUMN, 150)
	};

	/**
	 * Column set for an entity outside the CO: the same first six columns with no clock column.
	 */
	private static final EntityTable.ColumnDescriptor[] rt_columns =
	{ new EntityTable.ColumnDescriptor(AID_COLUMN, 55, EntityTable.AID_COMPARATOR)
	, new EntityTable.ColumnDescriptor(STATE_COLUMN, 84, EntityTable.ENABLED_COPARATOR)
	, new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 94, EntityTable.ALM_COMPARATOR)
	, new EntityTable.ColumnDescriptor(CONNPRIO_COLUMN, 80)
	, new EntityTable.ColumnDescriptor(CONNSTATUS_COLUMN, 79)
	, new EntityTable.ColumnDescriptor(LOOPBACK_COLUMN, 74)
	};

	/**
	 * The table is placed in a plain panel rather than a scroll pane, which would show the header
	 * automatically, so its header is kept here and added separately in jbInit.
	 */
	EntityTable table = new EntityTable();
	JTableHeader header = table.getTableHeader();
	JPanel jPanel1 = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JPanel jPanel2 = new JPanel();
	JPanel p_links = new JPanel();
	LinkButton b_peer = new LinkButton();
	DynamicButton b_pminit = new DynamicButton();
	DynamicButton b_pmview = new DynamicButton();
	DynamicButton b_pmconf = new DynamicButton();
	BorderLayout borderLayout1 = new BorderLayout();
	AlarmProvisioningButton b_alarms = new AlarmProvisioningButton();
	FlowLayout flowLayout1 = new FlowLayout();
	FlowLayout flowLayout2 = new FlowLayout();
	LinkButton b_viewConn = new LinkButton();
	LinkButton b_viewClock = new LinkButton();

	/**
	 * Renderers and the default sorting column are registered by column id before any column set
	 * is chosen, so they apply to whichever set setModelObject later picks.
	 */
	public T1ChannelListView()
	{
		super(ConfigViewTypeSpecifier.T1CHANNELLIST);
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("T1ChannelListView.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString("T1ChannelListView.TitleFormat"));

		table.setColumnRenderer(ALARMS_COLUMN, EntityTable.alarmStatusRenderer);
		table.setColumnRenderer(STATE_COLUMN, EntityTable.primaryStateRenderer);
		// a channel without a connection (or a CO out of reach) shows the "None" status
		table.setColumnRenderer(CONNSTATUS_COLUMN, new DefaultTableCellRenderer()
		{
			// A null value shows the local "None" status; any other value is cast to ConnStatus,
			// so a value of another type throws ClassCastException.
			public void setValue(Object value)
			{
				if (value == null)
					setText(GlobalResources.getLocalString("ConnectionStatus.None"));
				else
					setText(GlobalResources.getLocalString((ConnStatus)value));
			}
		});
		// One renderer instance is shared by three columns; it can be shared because each cell
		// only looks up the local string of its value.
		DefaultTableCellRenderer localRenderer = new DefaultTableCellRenderer()
		{
			public void setValue(Object value)
			{
				setText(GlobalResources.getLocalString(value));
			}
		};
		table.setColumnRenderer(CONNPRIO_COLUMN, localRenderer);
		table.setColumnRenderer(LOOPBACK_COLUMN, localRenderer);
		table.setColumnRenderer(CLOCK_COLUMN, localRenderer);
		table.setDefaultSortingColumn(AID_COLUMN);

		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}

		// The navigation links, PM view and PM configuration stay usable in read-only mode; PM
		// init keeps its default behaviour.
		b_peer.setEnabledOnReadOnly(true);
		b_viewClock.setEnabledOnReadOnly(true);
		b_viewConn.setEnabledOnReadOnly(true);
		b_alarms.setEntityTable(table);
		b_pmconf.setEnabledOnReadOnly(true);
		b_pmconf.setEntityTable(table);
		b_pminit.setEntityTable(table);
		b_pmview.setEntityTable(table);
		b_pmview.setEnabledOnReadOnly(true);
		// All three PM buttons are enabled only with exactly one selected row, which
		// getPerformanceMonitoring depends on.
		b_pmconf.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
		b_pminit.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
		b_pmview.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
	}

	/**
	 * All three PM buttons depend on the same DS1 PM support value.
	 */
	public void setVersionSupport(MLSupport ver)
	{
		b_pminit.setSupport(ver.getDS1PMSupport());
		b_pmview.setSupport(ver.getDS1PMSupport());
		b_pmconf.setSupport(ver.getDS1PMSupport());
	}

	/**
	 * A null model clears the table data but keeps whatever column set was chosen last; a non-null
	 * model must be a T1ChannelListModel.
	 */
	public void setModelObject(ConfigScreenModel model)
	{
		super.setModelObject(model);
		if (model != null)
			table.setColumns(((T1ChannelListModel)model).isEntityInCO() ? co_columns : rt_columns);
		table.setEntityTableData(model == null ? null : ((T1ChannelListModel)model).getTableData());
	}

	/**
	 * Redraws the table from its data before updating the links.
	 */
	public void refreshFromModel()
	{
		super.refreshFromModel();
		table.refresh();
		T1ChannelListModel model = (T1ChannelListModel)getModel();
		// The peer link ANDs its own state with peer access, so it can only be disabled here. Its
		// command points to the other side of the pair and is updated only while the link is
		// enabled.
		b_peer.setEnabled(b_peer.isEnabled() && model.isPeerChannelsAccessible());
		if (b_peer.isEnabled())
			b_peer.setActionCommand("navigate:"+(model.getMetaLightNE().isAttached() ? "peer" : "attached")+":com.taldaTia.pcgui.model.config.T1ChannelListModel");
		// The clock link is shown only for an entity in the CO, matching the column set that
		// includes the clock column. The connections link is enabled directly from CO access,
		// replacing its previous state.
		b_viewClock.setVisible(model.isEntityInCO());
		b_viewConn.setEnabled(model.isCOAccessible());
		b_peer.setText(GlobalResources.getLocalString("T1ChannelListView.Button.ViewPeer"));
	}

	/**
	 * The PM of the first selected channel; the PM buttons are enabled only with one selected.
	 */
	public PerformanceMonitoring getPerformanceMonitoring()
	{
		// Only entry 0 of the selection is read and cast to T1Channel; with nothing selected the
		// array access throws ArrayIndexOutOfBoundsException.
		return ((T1Channel)table.getSelectedEntities()[0]).getPerformanceMonitoring();
	}

	/**
	 * Row 0 holds the framed table, spanning two columns. Row 1 holds the PM and alarm buttons,
	 * aligned to the right. Row 2 holds the links; its vertical weight of 1.0 keeps the table and
	 * buttons at the top.
	 */
	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		jPanel2.setLayout(flowLayout2);
		b_viewClock.setText(GlobalResources.getLocalString("T1ChannelListView.Button.ViewClock"));
		b_viewConn.setText(GlobalResources.getLocalString("T1ChannelListView.Button.ViewConn"));
		b_pminit.setText(GlobalResources.getLocalString("T1ChannelListView.Button.PMInit"));
		b_pmview.setText(GlobalResources.getLocalString("T1ChannelListView.Button.PMView"));
		b_pmconf.setText(GlobalResources.getLocalString("T1ChannelListView.Button.PMConf"));
		b_pmconf.setReadOnlyPermissionText(GlobalResources.getLocalString("T1ChannelListView.Button.ViewPMConfig"));
		jPanel2.setOpaque(false);
		// The table frame's line border colour comes from the UI colour resources.
		jPanel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR")));
		jPanel1.setOpaque(false);
		jPanel1.setLayout(borderLayout1);
		b_viewClock.setActionCommand("navigate:co:com.taldaTia.pcgui.model.config.COClockModel");
		b_viewConn.setActionCommand("navigate:co:com.taldaTia.pcgui.model.config.ConnectionsModel");
		b_pmview.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.PMViewDialogContent");
		b_pmconf.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.PMConfigDialogContent");
		b_pminit.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.PMInitDialogContent");
		p_links.setOpaque(false);
		p_links.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.LEFT);
		// A zero vertical gap keeps the button row tight against the table frame.
		flowLayout2.setVgap(0);
		this.add(jPanel1, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
					,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 9, 0, 2), 0, 0));
		this.add(jPanel2, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
					,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -2), 0, 0));
		this.add(p_links, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0
					,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 1, 4, 2), 0, 0));
		p_links.add(b_peer, null);
		p_links.add(b_viewConn, null);
		p_links.add(b_viewClock, null);
		jPanel2.add(b_pminit, null);
		jPanel2.add(b_pmview, null);
		jPanel2.add(b_pmconf, null);
		jPanel2.add(b_alarms, null);
		// The table goes in the centre and its header to the north, recreating the header that a
		// scroll pane would otherwise supply.
		jPanel1.add(table, BorderLayout.CENTER);
		jPanel1.add(header, BorderLayout.NORTH);
	}

}
