/*
 * Displays the Ethernet CPE ports of the current network element as an entity table, with action
 * buttons and navigation links around it. The constructor installs cell renderers and lays out the
 * screen through jbInit. It then ties the action buttons to the table's selection. setModelObject
 * supplies the table data and the VLAN navigation target, and refreshFromModel narrows the enabled
 * and visible controls from the model's state. The table columns themselves are only set in
 * setVersionSupport. Restart runs the init and refresh of the single selected port inside a
 * ProcessWindow.
 */
package com.taldaTia.pcgui.view.config;

import com.actelis.metalight.IAgentEntity;
import com.actelis.metalight.IEthernetPort;
import com.actelis.mlenum.CEthAid;
import com.actelis.mlenum.VlanMode;
import com.taldaTia.metalight.EthernetPort;
import com.taldaTia.mlenum.EthMode;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.ProcessWindow;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.AlarmProvisioningButton;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.comp.LinkButton;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.CPEListModel;
import com.taldaTia.pcgui.model.config.EthCpePortListModel;
import com.taldaTia.pcgui.model.config.EthernetPortListModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

/**
 *  <pre>
 *  UI-presentation class View of the Ethernet CPE port list. Here the user can see the list of the
 *  Ethernet CPE ports. This view also presents configure mode and Restart actions that can
 *  be taken on the ethernet cpe ports, and alarm provisioning and Statistics functionality.
 *  In addition to this the view contains link controls to enable moving to the peer port list, VLANs,
 *  connections, CPE units and CO ports.
 *  </pre>
 */
@SuppressWarnings("serial")
public class EthCpePortListView extends ConfigView
{
	public EthCpePortListView()
	{
		super(ConfigViewTypeSpecifier.ETHCPEPORTS);
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("EthCpePortListView.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString("EthCpePortListView.TitleFormat"));

		// Renderers are keyed by column identifier, so they can be registered here even though the
		// column array is applied later, in setVersionSupport.
		table.setColumnRenderer(ALARMS_COLUMN, EntityTable.alarmStatusRenderer);
		table.setColumnRenderer(STATE_COLUMN, EntityTable.primaryStateRenderer);
		table.setColumnRenderer(MODE_COLUMN, new DefaultTableCellRenderer()
		{
			// The cell value is the port itself, not a string. If it is null the cell is blank. If
			// the mode is AUTO and an auto-negotiated mode is known, both names go into the
			// localized ModeFormat pattern as arguments {0} and {1}. With any other mode, or AUTO
			// with no auto mode, only the mode's own localized name is shown.
			public void setValue(Object value)
			{
				String text;
				if (value == null)
				{
					text = "";
				} else
				{
					IEthernetPort port = (IEthernetPort) value;
					EthMode mode = (EthMode) port.getMode();
					EthMode amode = (EthMode) port.getAutoMode();
					if (mode == EthMode.AUTO)
					{
						if (amode == null)
						{
							text = GlobalResources.getLocalString(mode);
						} else
						{
							text = MessageFormat.format(GlobalResources.getLocalString("EthCpePortListView.ModeFormat"), new Object[]
								{ GlobalResources.getLocalString(mode), GlobalResources.getLocalString(amode) });
						}
					} else
					{
						text = GlobalResources.getLocalString(mode);
					}
				}
				setText(text);
			}
		});
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// A failure while laying out is only printed, so construction goes on and the button
		// wiring below still runs.
		try
		{
			jbInit();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		// Statistics, configure and restart each get the table and the same enable criterion, so
		// they follow the current selection. Statistics, peer and HSL statistics stay usable on
		// read-only access.
		b_Stat.setEnableCriterion(0);
		b_Stat.setEnabledOnReadOnly(true);
		b_Stat.setEntityTable(table);
		b_editConf.setEntityTable(table);
		b_editConf.setEnableCriterion(0);
		b_alarms.setEntityTable(table);
		b_viewpeer.setEnabledOnReadOnly(true);
		b_hslstat.setEnabledOnReadOnly(true);
		b_restart.setEntityTable(table);
		b_restart.setEnableCriterion(0);

		// Statistics and restart are disabled for a CPE port whose HSL is disabled or down
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				// Adjusting events and empty selections are ignored, so the check runs once per
				// finished selection change.
				if (e.getValueIsAdjusting() || table.getSelectedEntities().length == 0) 
					return;
				// Deferring to the event queue lets the current selection event reach every other
				// listener first, so this disabling is applied after them.
				SwingUtilities.invokeLater(new Runnable()
				{

					public void run()
					{
						// The selection may have changed before this deferred task runs, so
						// emptiness is checked again.
						if (table.getSelectedEntities().length == 0) 
							return;
						// Only the first selected entity is examined, and only when its AID
						// carries the CPE prefix. Its first AID index is used as the HSL index.
						EthernetPort port = (EthernetPort) table.getSelectedEntities()[0];
						if (!(((CEthAid) port.getAid()).isPrefixCPE()))
						{
							return;
						}
						if (!(model.getMetaLightNE().getHSL(port.getAid().getIndexes()[0]).isEnabled())
								|| !(model.getMetaLightNE().getHSL(port.getAid().getIndexes()[0]).isUp()))
						{
							b_Stat.setEnabled(false);
							b_restart.setEnabled(false);
						}
					}
				});
			}
		});
	}

	/**
	 * Returns null unless exactly one entity is selected; a multi-selection gives null just like
	 * an empty one.
	 */
	public EthernetPort getSelectedPort()
	{
		IAgentEntity[] entities = table.getSelectedEntities();
		if (entities.length == 1)
		{
			return (EthernetPort) entities[0];
		}
		return null;
	}

	public void setModelObject(ConfigScreenModel model)
	{
		super.setModelObject(model);
		// A null model clears the table data instead of reading from a model.
		table.setEntityTableData(model == null ? null : ((EthCpePortListModel) model).getTableData());
		if (model != null)
		{
			// The VLAN link navigates on the attached side when the network element is attached,
			// and on the peer side otherwise.
			b_viewvlans.setActionCommand("navigate:" + (model.getMetaLightNE().isAttached() ? "attached" : "peer")
					+ ":com.taldaTia.pcgui.model.config.VLANModel");
		}
	}

	public void refreshFromModel()
	{
		// The base class sets the enable states first, and the lines below AND them with model
		// conditions, so they can only turn a link off.
		super.refreshFromModel();
		EthCpePortListModel model = (EthCpePortListModel) this.model;
		b_viewpeer.setEnabled(b_viewpeer.isEnabled() && model.isPeerAccessible());
		// Connections stay available when the entity is in the CO or the CO is reachable.
		b_viewconns.setEnabled(b_viewconns.isEnabled() && (model.isEntityInCO() || model.isCOAccessible()));
		table.refresh();
		if (b_viewpeer.isEnabled())
			b_viewpeer.setActionCommand("navigate:" + (model.getMetaLightNE().isAttached() ? "peer" : "attached") + ":com.taldaTia.pcgui.model.config.EthernetPortListModel");
		// VLANs stay enabled only if already enabled and the bridge is not in DOT1D mode; in every
		// other case they are disabled.
		if (b_viewvlans.isEnabled() && model.getMetaLightNE().getBridge().getVlanMode() != VlanMode.DOT1D)
			b_viewvlans.setEnabled(true);
		else
			b_viewvlans.setEnabled(false);
		b_viewpeer.setText(GlobalResources.getLocalString("T1PortListView.Button.ViewPeer"));
		// Clearing statistics for all ports is offered only when the model lists all CPEs.
		b_clearStat.setVisible(model.isAllCPEsList());
	}

	private static final String SUFFIX = "...";
	private static final String TABLE_NAME = "EthCpePortListTable";
	/**
	 * Column identifiers share the table name as a prefix; the constructor uses the same
	 * identifiers to attach renderers.
	 */
	private static final String AID_COLUMN = TABLE_NAME + ".Aid";
	private static final String STATE_COLUMN = TABLE_NAME + ".Enabled";
	private static final String ALARMS_COLUMN = TABLE_NAME + ".Alarms";
	private static final String STATUS_COLUMN = TABLE_NAME + ".Status";
	private static final String MODE_COLUMN = TABLE_NAME + ".Mode";
	@SuppressWarnings("unused")
	private static final String PVID_COLUMN = TABLE_NAME + ".PVID";
	@SuppressWarnings("unused")
	private static final String CONNSTATUS_COLUMN = TABLE_NAME + ".ConnStatus";
	private static final String PRIO_COLUMN = TABLE_NAME + ".Priority";
	private static final String SCHEDULER_COLUMN = TABLE_NAME + ".Schedule";
	private static final String STPSTATE_COLUMN = TABLE_NAME + ".StpState";
    /**
     * The columns of the table
     */
	private static final EntityTable.ColumnDescriptor[] columns =
	{
			new EntityTable.ColumnDescriptor(AID_COLUMN, 52),
			new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 83),
			new EntityTable.ColumnDescriptor(STATUS_COLUMN, 56),

			new EntityTable.ColumnDescriptor(STPSTATE_COLUMN, 104),

			new EntityTable.ColumnDescriptor(MODE_COLUMN, 91),

			new EntityTable.ColumnDescriptor(PRIO_COLUMN, 113),

			new EntityTable.ColumnDescriptor(SCHEDULER_COLUMN, 122), };
	 /**
	  * The scroll pane comes from the EntityTable helper; jbInit sets the table as its viewport
	  * view.
	  */
	 JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable(); 
	 EntityTable table = new EntityTable();
	 JPanel jPanel1 = new JPanel();
	 GridBagLayout gridBagLayout1 = new GridBagLayout();
	 JPanel p_buttons = new JPanel();// EthernetPortList Control panel
	 DynamicButton b_editConf = new DynamicButton(); //  Configure mode
	 DynamicButton b_Stat = new DynamicButton();//  Statistic
	 DynamicButton b_hslstat = new DynamicButton(); // HSL Ethernet statistics
	
	BorderLayout borderLayout1 = new BorderLayout();
	AlarmProvisioningButton b_alarms = new AlarmProvisioningButton();
	LinkButton b_viewpeer = new LinkButton();
	LinkButton b_viewvlans = new LinkButton();
	LinkButton b_viewconns = new LinkButton();
	DynamicButton b_restart = new DynamicButton();
	DynamicButton b_clearStat = new DynamicButton();//  Clear Statistics
	FlowLayout flowLayout2 = new FlowLayout();
	JPanel p_links = new JPanel();
	LinkButton link_coPortList = new LinkButton();//   CO port list
	LinkButton link_cpeList = new LinkButton();//  CPE units

    /**
     * Lays out the content of the screen:<pre>
     *
     * - "Control panel" with buttons Clear Statistics, HSL Statistics, Statistics, Restart, Alarms, Configure Mode
     * - "Link area": View Peer, View VLANs, View Connections, CPE units and CO ports
     * - Actual Content of table of ETH CPE Ports (Table panel)
     * </pre>
     */
	private void jbInit() throws Exception
	{
		// GridBag layout places the table at row 0, the button panel at row 1 (spanning two rows,
		// anchored top-right) and the links at row 2 (anchored top-left).
		this.setLayout(gridBagLayout1);
		jScrollPane1.getViewport().setBackground(Color.white);
		jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),
				1));
		jScrollPane1.setPreferredSize(new Dimension(452, 291));
		p_buttons.setLayout(flowLayout2);
		b_viewpeer.setText(GlobalResources.getLocalString("T1PortListView.Button.ViewPeer"));
		b_viewconns.setText(GlobalResources.getLocalString("EthernetPortView.Link.ViewConn"));
		b_viewvlans.setText(GlobalResources.getLocalString("EthernetPortView.Link.ViewVLANs"));
		// Button configuration
		b_editConf.setText(GlobalResources.getLocalString("EthCpePortListView.Button.Config"));
		b_Stat.setText(GlobalResources.getLocalString("EthCpePortListView.Button.Statistics"));
		b_hslstat.setText(GlobalResources.getLocalString("EthCpePortListView.Button.HSLEthStat"));
		// The action commands name a dialog content class and a trailing argument. HSL and ETH
		// choose which statistics the shared ETHStatsDialogContent shows.
		b_hslstat.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.ETHStatsDialogContent:HSL");
		// Link Configuration
		link_coPortList.setText(GlobalResources.getLocalString("EthCpePortListView.Link.CoPorts"));

		link_cpeList.setText(GlobalResources.getLocalString("EthCpePortListView.Link.CpeUnits"));
		p_buttons.setOpaque(false);
		jPanel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR")));
		jPanel1.setOpaque(false);
		jPanel1.setLayout(borderLayout1);

		b_Stat.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.ETHStatsDialogContent:ETH");
		// Configure mode opens DualDialogContent wrapping the Ethernet dialog content.
		b_editConf.setActionCommand("invokedialog:com.taldaTia.pcgui.view.DualDialogContent:"
				+ "com.taldaTia.pcgui.view.dialog.EthernetDialogContent");
		b_clearStat.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.ClearETHStatsDialogContent:CPE");
		b_viewconns.setActionCommand("navigate:co:com.taldaTia.pcgui.model.config.ConnectionsModel");
		// The CO port list and the CPE unit list are always reached on the attached side.
		String navigate = "navigate:attached:";
		link_coPortList.setActionCommand(navigate + EthernetPortListModel.class.getName());
		link_cpeList.setActionCommand(navigate + CPEListModel.class.getName());

		// Peer starts disabled, and refreshFromModel may keep it that way.
		b_viewpeer.setEnabled(false);
		b_restart.setText(GlobalResources.getLocalString("EthCpePortListView.Button.Restart"));
		b_restart.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				b_restart_actionPerformed(e);
			}
		});
		b_clearStat.setText(GlobalResources.getLocalString("EthCpePortListView.Button.ClearStatAll"));
		// Buttons are right-aligned with 4-pixel gaps and no vertical gap.
		flowLayout2.setAlignment(FlowLayout.RIGHT);
		flowLayout2.setHgap(4);
		flowLayout2.setVgap(0);
		p_links.setOpaque(false);

		add(jScrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(9, 9, 0, 3), 0, 0));
		// jPanel1 shares grid cell (0,0) with the scroll pane and spans the same two columns, but
		// has zero vertical weight.
		add(jPanel1, new GridBagConstraints(0, 0, 2, 1, 1.0, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9,
				9, 0, 2), 0, 0));
		add(p_buttons, new GridBagConstraints(0, 1, 1, 2, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
				new Insets(5, 0, 0, -2), 0, 0));
		add(p_links, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL,
				new Insets(30, 4, 0, 0), 0, 0));
		// Adding order sets the left-to-right order of the buttons in the flow panel.
		p_buttons.add(b_clearStat, null);
		p_buttons.add(b_hslstat, null);
		p_buttons.add(b_Stat, null);
		p_buttons.add(b_restart, null);
		p_buttons.add(b_alarms, null);
		
		p_buttons.add(b_editConf, null);
		
		p_links.add(b_viewpeer);
		p_links.add(b_viewvlans);
		p_links.add(b_viewconns);
		p_links.add(link_cpeList);
		p_links.add(link_coPortList);

		jScrollPane1.setViewportView(table);
	}

	void b_restart_actionPerformed(ActionEvent e)
	{
		// The port is captured as final so the Runnable can use it. It is re-initialized and then
		// refreshed, in that order, while the ProcessWindow shows the editing message over the top
		// frame.
		final EthernetPort port = getSelectedPort();
		ProcessWindow processWindow = new ProcessWindow(model.networkElement);
		processWindow.start(new Runnable()
		{
			public void run()
			{
				port.init();
				port.refresh();
			}
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
	}
	/**
	 * Sets the table columns, hides the link buttons and the HSL statistics button,
	 * and passes the HSL statistics support to that button.
	 * 
	 * @see ConfigView#setVersionSupport(MLSupport)
	 */
	public void setVersionSupport(MLSupport ver)
	{
		// The table receives its columns here, so a view whose version support was never set has
		// no columns.
		table.setColumns(columns);
		b_viewpeer.setVisible(false);
		b_viewvlans.setVisible(false);
		b_viewconns.setVisible(false);
		link_coPortList.setVisible(false);
		link_cpeList.setVisible(false);
		// The HSL statistics button gets its support flag before it is hidden. It stays hidden,
		// like the five link controls above, unless other code makes it visible again.
		b_hslstat.setSupport(ver.getHSLPMStatsSupport());
		b_hslstat.setVisible(false);
	}
}
