/*
 * Shows the Ethernet ports of a network element in a single-selection EntityTable, with action
 * buttons under it and navigation links beside them. The constructor installs cell renderers and
 * builds the layout through jbInit. It then binds the buttons to the table and adds a selection
 * listener that adjusts the configuration and restart buttons for COLAN and HSL ports.
 * setModelObject loads the rows from an EthernetPortListModel, and refreshFromModel narrows link
 * enablement from that model. setVersionSupport picks the column set and which controls are
 * visible. The CPE link walks the pair tree to find a CPE port list screen to navigate to.
 */
package com.taldaTia.pcgui.view.config;

import com.actelis.metalight.IAgentEntity;
import com.actelis.mlenum.AIDPrefix;
import com.actelis.mlenum.CEthAid;
import com.taldaTia.mlenum.UserPrivilege;
import com.actelis.mlenum.VlanMode;
import com.actelis.utils.groupOperations.IMultiView;
import com.taldaTia.metalight.EnabledAgentEntity;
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
import com.taldaTia.pcgui.model.config.EthernetPortListModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.version.MLSupport;

import java.awt.BorderLayout;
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
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;

public class EthernetPortListView extends ConfigView
	implements IMultiView
{
	private static final String SUFFIX = "..." ;

	/**
	 * Every column key is this prefix plus a suffix, for example "EthernetPortListTable.Aid". The
	 * same keys select columns in the descriptor arrays and in setColumnRenderer.
	 */
	private static final String TABLE_NAME = "EthernetPortListTable" ;
	private static final String AID_COLUMN 			= TABLE_NAME + ".Aid" ;
	private static final String STATE_COLUMN 		= TABLE_NAME + ".Enabled" ;
	private static final String ALARMS_COLUMN 		= TABLE_NAME + ".Alarms" ;
	private static final String STATUS_COLUMN 		= TABLE_NAME + ".Status" ;
	private static final String MODE_COLUMN 		= TABLE_NAME + ".Mode" ;
	private static final String CONNSTATUS_COLUMN 	= TABLE_NAME + ".ConnStatus" ;
	private static final String PRIO_COLUMN 	    = TABLE_NAME + ".Priority" ;
	private static final String SCHEDULE_COLUMN 	= TABLE_NAME + ".Schedule" ;
	private static final String STPSTATE_COLUMN 	= TABLE_NAME + ".StpState" ;

	/**
	 * setVersionSupport installs this set whenever getMlxxCardSupport is not 3. It is the only set
	 * that includes the Schedule column.
	 */
	private static final EntityTable.ColumnDescriptor[] columns1300 = {
		new EntityTable.ColumnDescriptor(AID_COLUMN, 44),
		new EntityTable.ColumnDescriptor(STATE_COLUMN, 55),
		new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 60),
		new EntityTable.ColumnDescriptor(STATUS_COLUMN, 64),
		new EntityTable.ColumnDescriptor(STPSTATE_COLUMN, 90),
		new EntityTable.ColumnDescriptor(MODE_COLUMN, 69),
		new EntityTable.ColumnDescriptor(PRIO_COLUMN, 95),
	    new EntityTable.ColumnDescriptor(SCHEDULE_COLUMN, 107)
	} ;		
	/**
	 * setVersionSupport installs this set when getMlxxCardSupport returns 3. It has the same
	 * columns as columns1300 minus Schedule, in the same order.
	 */
	private static final EntityTable.ColumnDescriptor[] columns50 = {
		new EntityTable.ColumnDescriptor(AID_COLUMN, 45),
		new EntityTable.ColumnDescriptor(STATE_COLUMN, 57),
		new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 66),
		new EntityTable.ColumnDescriptor(STATUS_COLUMN, 66),
		new EntityTable.ColumnDescriptor(STPSTATE_COLUMN, 95),
		new EntityTable.ColumnDescriptor(MODE_COLUMN, 88),
		new EntityTable.ColumnDescriptor(PRIO_COLUMN, 73)
	} ;
	private static final EntityTable.ColumnDescriptor[] columnsPTP = {
		new EntityTable.ColumnDescriptor(AID_COLUMN, 50),
		new EntityTable.ColumnDescriptor(STATE_COLUMN, 48),
		new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 78),
		new EntityTable.ColumnDescriptor(STATUS_COLUMN, 46),
		new EntityTable.ColumnDescriptor(MODE_COLUMN, 88),
		new EntityTable.ColumnDescriptor(CONNSTATUS_COLUMN, 103)
	} ;

	/**
	 * This one table is shared with the buttons through setEntityTable, and every selection-based
	 * method reads from it.
	 */
	EntityTable table = new EntityTable() ;

	JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable() ;
	JPanel jPanel1 = new JPanel() ;
	GridBagLayout gridBagLayout1 = new GridBagLayout() ;
	JPanel p_buttons = new JPanel() ;
	DynamicButton b_editConf = new DynamicButton() ;
	DynamicButton b_stat = new DynamicButton() ;
	DynamicButton b_hslstat = new DynamicButton() ;

	BorderLayout borderLayout1 = new BorderLayout() ;
	AlarmProvisioningButton b_alarms = new AlarmProvisioningButton() ;
	LinkButton b_viewpeer = new LinkButton() ;
	LinkButton b_viewvlans = new LinkButton() ;
	LinkButton b_viewconns = new LinkButton() ;
	DynamicButton b_restart = new DynamicButton() ;
	DynamicButton b_clearStat = new DynamicButton() ;
	DynamicButton bwProfileButton = new DynamicButton();
	
	FlowLayout flowLayout2 = new FlowLayout() ;
	JPanel p_links = new JPanel() ;
	LinkButton link_cpePortList = new LinkButton();
   
	/** main constructor */
	public EthernetPortListView()
	{
		super(ConfigViewTypeSpecifier.ETHERNETPORTS) ;

		treeLabelFormat = new MessageFormat(
					GlobalResources.getLocalString("EthernetPortListView.TreeLabelFormat")) ;

		titleFormat = new MessageFormat(
					GlobalResources.getLocalString("EthernetPortListView.TitleFormat")) ;

		table.setColumnRenderer(ALARMS_COLUMN, EntityTable.alarmStatusRenderer) ;
		table.setColumnRenderer(STATE_COLUMN, EntityTable.primaryStateRenderer) ;

		// The mode cell receives the whole EthernetPort, not just a mode value. A null value
		// renders as an empty string. A fixed mode shows its localized name. AUTO with a known
		// negotiated mode fills the ModeFormat pattern with the localized AUTO as argument 0 and
		// the localized negotiated mode as argument 1. AUTO with no negotiated mode shows only the
		// localized AUTO.
		table.setColumnRenderer(MODE_COLUMN, new DefaultTableCellRenderer() {
			@Override
			public void setValue(Object value)
			{
				String text = "" ;
				if (value != null )
				{
					EthernetPort port = ((EthernetPort)value) ;
					EthMode mode = (EthMode) port.getMode() ;
					EthMode amode = (EthMode) port.getAutoMode() ;
					if (mode == EthMode.AUTO)
					{
						if (amode == null)
							text = GlobalResources.getLocalString(mode) ;
						else
							text = MessageFormat.format(
								GlobalResources.getLocalString("EthernetPortListView.ModeFormat"),
								GlobalResources.getLocalString(mode),
								GlobalResources.getLocalString(amode)) ;
					}
					else
						text = GlobalResources.getLocalString(mode) ; 
				}
				setText(text) ;
				return ;
			}
		});

		// With single selection at most one row is selected, so reading index 0 of the selection
		// gives the only selected port.
		table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);

		// A layout failure is only printed and construction continues, so the view can come up
		// only partly built.
		try {
			jbInit() ;
		}
		catch(Exception e) {
			e.printStackTrace() ;
		}

		b_stat.setEnableCriterion(0) ;
		b_stat.setEnabledOnReadOnly(true);
		b_stat.setEntityTable(table) ;
		
		b_editConf.setEntityTable(table) ;
		b_editConf.setEnableCriterion(1);
		b_editConf.setEnabledWhenEntityDisabled(true);

		b_alarms.setEntityTable(table) ;

		b_viewpeer.setEnabledOnReadOnly(true) ;
		b_hslstat.setEnabledOnReadOnly(true) ;
		
		b_restart.setEntityTable(table);
		b_restart.setEnableCriterion(0);

		// Runs on every selection change, including when the selection is cleared. Each check
		// reads index 0 only after confirming the selection is non-empty.
		table.getSelectionModel().addListSelectionListener
		(
			new ListSelectionListener() 
			{
				public void valueChanged(ListSelectionEvent e) 
				{
					// selection of COLAN is a special case
					if ((table.getSelectedEntities().length > 0) && ((EthernetPort)table.getSelectedEntities()[0]).getAid().equals(CEthAid.COLAN()) )
					{
						// For COLAN the flag is set to true only when the model reports preset
						// enabled; otherwise the current flag is left unchanged.
						setConfigurationStateWhenColanIsSelected();
					}
					else
					{
						b_editConf.setEnabledWhenEntityDisabled(true);
					}
					
					// Only a port whose AID prefix is HSL takes the HSL path. An empty selection
					// takes the non-HSL path.
					if((table.getSelectedEntities().length > 0) && ((EthernetPort)table.getSelectedEntities()[0]).getAid().getPrefix().equals(AIDPrefix.HSL))
					{
						updateButtons(true);
					}
					else
					{
						updateButtons(false);
					}
				}

			}
		);
	}


	/**
	 * The work is deferred with invokeLater, so it reads the selection when the runnable runs, not
	 * when the listener fired. For HSL ports, restart is always disabled. Edit is enabled only if
	 * the port is enabled and the session privilege is not R.
	 */
	private void updateButtons(final boolean isHSL)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				if(isHSL)
				{
					b_editConf.setEnabled(((EnabledAgentEntity)table.getSelectedEntities()[0]).isEnabled() &&
							!((EnabledAgentEntity)table.getSelectedEntities()[0]).getMetaLightNE().getSession().getPrivilege().equals(UserPrivilege.R));
					b_restart.setEnabled(false);
				}
				else
				{
					// The restart button is changed only when the model exists, is editable and a
					// row is selected. In every other case it keeps its previous state.
					if(getModel() != null && getModel().isEditable() && table.getSelectedEntities().length > 0)  
					{
						b_restart.setEnabled(((EnabledAgentEntity)table.getSelectedEntities()[0]).isEnabled());
					
					}
				}
			}
		});
	}
	
	/**
	 * Retrieves the selected port.
	 * 
	 * @return the intance of the selected port.
	 */
	public EthernetPort getSelectedPort()
	{
		// Returns null when no rows or more than one row are selected.
		IAgentEntity[] entities = table.getSelectedEntities() ;
		if (entities.length == 1)
			return (EthernetPort) entities[0] ;
		return null ;
	}

	/**
	 * Retrieves the Tree Node Object relative to the selected port
	 * @return <br>The selected port AID <br>
	 * 		   null if no port is selected.
	 */
	@Override
	public Object getSelectedTreeNode()
	{
		// With exactly one row selected this returns that port's AID. With several rows it returns
		// the first row's AID, and with none it returns null.
		if(getSelectedPort() == null )
		{
			if(table.getSelectedEntities().length >  0)
				return ((EthernetPort)table.getSelectedEntities()[0]).getAid() ;
			return null ;
		}
		else
		{
			return getSelectedPort().getAid();
		}
	}

	/**
	 * Updates the view ui from the model.
	 * Invokes the {@link ConfigView#setModelObject(ConfigScreenModel)}
	 * @param model The new model.
	 */
	@Override
	public void setModelObject(ConfigScreenModel model)
	{
		super.setModelObject(model);
		// A null model clears the table data, and the VLAN link command below is then left
		// unchanged.
		table.setEntityTableData(model == null ? null : ((EthernetPortListModel)model).getTableData());
		// The VLAN link goes to the same side as this model's element. For example, an attached
		// element gives "navigate:attached:...VLANModel".
		if (model != null)
			b_viewvlans.setActionCommand
				("navigate:" + (model.getMetaLightNE().isAttached() ? "attached" : "peer")
						+ ":com.taldaTia.pcgui.model.config.VLANModel" ) ;
	}

	/**
	 * Uses the view's refresh method 
	 * {@link ConfigView#refreshFromModel()} to refresh
	 * the view.
	 */
	@Override
	public void refreshFromModel()
	{
		// The base refresh runs first. Each check below is ANDed with the current state, so these
		// lines can only turn a link off, never on.
		super.refreshFromModel();
		EthernetPortListModel model = (EthernetPortListModel) this.model;
		
		// The peer link also needs the peer to be reachable. The connections link needs the entity
		// to be in the CO or the CO to be reachable.
		b_viewpeer.setEnabled(b_viewpeer.isEnabled() && model.isPeerAccessible()) ;
		b_viewconns.setEnabled(b_viewconns.isEnabled() && (model.isEntityInCO() || model.isCOAccessible())) ;

		// The table is refreshed before the link commands are rebuilt.
		table.refresh() ;
		// The peer link goes to the opposite side: an attached element gives
		// "navigate:peer:...EthernetPortListModel", and a peer element gives
		// "navigate:attached:...".
		if (b_viewpeer.isEnabled())
			b_viewpeer.setActionCommand
				("navigate:" + (model.getMetaLightNE().isAttached() ? "peer" : "attached")
						+ ":com.taldaTia.pcgui.model.config.EthernetPortListModel") ;

		// The VLAN link stays enabled only if it was already enabled and the bridge VLAN mode is
		// not DOT1D.
		if (b_viewvlans.isEnabled() && model.getMetaLightNE().getBridge().getVlanMode() != VlanMode.DOT1D)
			b_viewvlans.setEnabled(true) ;
		else
			b_viewvlans.setEnabled(false) ;

		// The label is reloaded on every refresh from the same T1PortListView key that jbInit
		// uses.
		b_viewpeer.setText
		(
			GlobalResources.getLocalString 
					("T1PortListView.Button.ViewPeer")
		) ;
	}

	/**
	 * Dialog buttons use commands shaped "invokedialog:<dialog class>" with an optional
	 * ":<argument>". Links use "navigate:<side>:<model class>". Restart and the CPE link use
	 * direct listeners instead.
	 */
	private void jbInit() throws Exception
	{
		this.setLayout(gridBagLayout1);
		p_buttons.setLayout(flowLayout2);
		b_viewpeer.setText
		(
			GlobalResources.getLocalString 
					("T1PortListView.Button.ViewPeer")
		);
		b_viewconns.setText(GlobalResources.getLocalString("EthernetPortView.Link.ViewConn"));
		b_viewvlans.setText(GlobalResources.getLocalString("EthernetPortView.Link.ViewVLANs"));
		b_editConf.setText(GlobalResources.getLocalString("EthernetPortListView.Button.Config"));
		b_stat.setText(GlobalResources.getLocalString("EthernetPortListView.Button.Statistics"));
		b_hslstat.setText(GlobalResources.getLocalString("EthernetPortListView.Button.HSLEthStat"));
		b_hslstat.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.ETHStatsDialogContent:HSL");
		
		p_buttons.setOpaque(false);
		jPanel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR")));
		jPanel1.setOpaque(false);
		jPanel1.setLayout(borderLayout1);
		b_stat.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.ETHStatsDialogContent:ETH");
		b_editConf.setActionCommand("invokedialog:com.taldaTia.pcgui.view.MultipleEntitiesDialogContent:com.taldaTia.pcgui.view.dialog.EthernetDialogContent");
		b_clearStat.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.ClearETHStatsDialogContent");
		bwProfileButton.setActionCommand("invokedialog:com.taldaTia.pcgui.bandwidthProfile.view.BwProfileDialogContent");

		b_viewconns.setActionCommand("navigate:co:com.taldaTia.pcgui.model.config.ConnectionsModel") ;
		// The peer link starts disabled. Because refreshFromModel only narrows it, it can become
		// enabled only through something else, such as the base refresh.
		b_viewpeer.setEnabled(false) ;
		
		link_cpePortList.setText(GlobalResources.getLocalString("CPEListView.CpePortListLink"));
		b_restart.setText(GlobalResources.getLocalString("EthernetPortListView.Button.Restart"));
		b_restart.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				b_restart_actionPerformed(e);
			}
		});
		
		b_clearStat.setText(GlobalResources.getLocalString("EthernetPortListView.Button.ClearStatAll"));
		bwProfileButton.setText(GlobalResources.getLocalString("EthernetPortListView.Button.BandwidthProfile"));
		flowLayout2.setAlignment(FlowLayout.RIGHT);
		flowLayout2.setHgap(4);
		flowLayout2.setVgap(0);		
		p_links.setOpaque(false);

		// The scroll pane in row 0 spans two columns and has weighty 1.0, so it takes all extra
		// height. Buttons sit right-aligned starting at row 1, and links sit left-aligned at row 2
		// with a 30-pixel top inset. The -2 right inset lets the button panel extend two pixels
		// past the right edge.
		this.add(p_buttons, new GridBagConstraints(0, 1, 1, 2, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -2), 0, 0));
		this.add(p_links, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(30, 4, 0, 0), 0, 0));

		// The panel uses a right-aligned FlowLayout, so this add order sets the buttons'
		// left-to-right order, ending with edit configuration.
		p_buttons.add(bwProfileButton, null);		
		p_buttons.add(b_clearStat, null);		
		p_buttons.add(b_hslstat, null);
		p_buttons.add(b_stat, null);
		p_buttons.add(b_restart, null);
		p_buttons.add(b_alarms, null);
		p_buttons.add(b_editConf, null);
		
		p_links.add(b_viewpeer, null) ;
		p_links.add(b_viewvlans, null) ;
		p_links.add(b_viewconns, null) ;
		p_links.add(link_cpePortList, null) ;

		jScrollPane1.setViewportView(table);
		this.add(jScrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 9, 7, 3), 0, 0));
	    link_cpePortList.addActionListener(new ActionListener()
        {
	        @Override
	        public void actionPerformed(ActionEvent e)
	        {
	            // The target comes from getNavModel at click time and is passed on as is, whether
	            // or not a CPE screen was found.
	            EthernetPortListView.super.getModel().getNetworkElement().getTopFrame().navigate(getNavModel());	            
	        }
        });

    }

	/**
	 * Acts on the single port returned by getSelectedPort. The port is re-initialised with init
	 * and then reloaded with refresh, in that order, inside a ProcessWindow that shows the editing
	 * message.
	 */
	void b_restart_actionPerformed(ActionEvent e)
	{
		final EthernetPort port = getSelectedPort();
		ProcessWindow processWindow = new ProcessWindow(model.getNetworkElement());
		processWindow.start(new Runnable() 
		{
			public void run()
			{
				port.init();
				port.refresh();
			}
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),GlobalResources.getComTopFrame());	
	}
	
	/**
	 * Sets which actions are available for the view - The function attemps to disable unsupported actions.
	 * @param ver the version support of the card
	 */
	@Override
	public void setVersionSupport(MLSupport ver)
	{
	    // A card support value of 3 selects the seven-column set. Any other value, for example 1,
	    // selects the eight-column set with Schedule.
	    boolean mlxx = (ver.getMlxxCardSupport() == 3);
		if (mlxx)
		{
			table.setColumns(columns50);
		}
		else
		{
			table.setColumns(columns1300);
		}
		// These three links are hidden for every version, so the enablement set in
		// refreshFromModel affects only hidden components.
		b_viewpeer.setVisible(false);
		b_viewvlans.setVisible(false);
		b_viewconns.setVisible(false);
		
		// The CPE port list link is shown only when ML50 card support equals exactly 1.
		if(ver.getMl50CardSupport() == 1)
		{
		    link_cpePortList.setVisible(true);
		}
		else
		{
		    link_cpePortList.setVisible(false);
		}
		
		// The HSL statistics button receives its support level but is then hidden for every
		// version.
		b_hslstat.setSupport(ver.getHSLPMStatsSupport());
		b_hslstat.setVisible(false);

		bwProfileButton.setSupport(ver.getBandwidthProfileSupport());
		// Support is passed to the button first. The button is visible only when bandwidth profile
		// support equals 3.
		bwProfileButton.setVisible(ver.getBandwidthProfileSupport() == 3);

	}

	/**
	 * Set the configuration button enabled state for COLAN when selected. 
	 */
	private void setConfigurationStateWhenColanIsSelected()
	{
        // The model inherited from ConfigView is cast to the Ethernet list model to read its
        // preset flag.
        EthernetPortListModel model = (EthernetPortListModel) this.model;
        if(model.isPresetEnabled())
		{
			b_editConf.setEnabledWhenEntityDisabled(true) ;	
		}
		
	}
	
	/**
	 * Finds the CPE port list model to navigate to.
	 * @return the CPE model.
	 */
	public ConfigScreenModel getNavModel()
	{
	    // Children of the pair tree root are scanned from last to first. The first CPEListModel
	    // with a network element decides the result, and if its subtree has no CPE port screen
	    // this returns null without trying the remaining children.
	    DefaultMutableTreeNode pairNode = (DefaultMutableTreeNode)super.getModel().getNetworkElement().getPairModel().getPairTreeModel().getRoot();
        int i = pairNode.getChildCount();
	    
	    while(i-- > 0)
	    {
	        ConfigScreenModel mod = (ConfigScreenModel)pairNode.getChildAt(i);
	        if (mod instanceof CPEListModel && mod.getMetaLightNE() != null)
	        {
	            return findModel(mod);
	        }
	    }
	    return null;
	}
	
	/**
	 * A depth-first search that checks the node itself first, then each child from last to first,
	 * and returns the first ETHCPEPORTS match. For example, if two children both contain a match,
	 * the one with the higher index wins. It returns null when the subtree has no match.
	 */
	private ConfigScreenModel findModel(ConfigScreenModel mod)
	{
	    if (mod.getTypeSpecifier() == ConfigViewTypeSpecifier.ETHCPEPORTS)
	    {
	        return mod;
	    }
	    int i = mod.getChildCount();
	    while(i-- > 0)
	    {
	        ConfigScreenModel childMod = (ConfigScreenModel)mod.getChildAt(i);
	        ConfigScreenModel ret = findModel(childMod);
	        if (ret != null)
	        {
	            return ret;
	        }
	    }
        return null;
    
	}
}
