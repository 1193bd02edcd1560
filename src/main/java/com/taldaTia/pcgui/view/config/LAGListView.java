/*
 * Shows the LAG (link aggregation) Ethernet ports of a network element in an EntityTable fed by a
 * LAGListModel, with action buttons on the right and navigation links below. The constructor
 * installs the cell renderers, builds the layout through jbInit and wires button enable rules. A
 * selection listener then re-evaluates the edit button whenever the selected row is the COLAN port
 * or an HSL port. setModelObject loads table data and refreshFromModel recomputes link state.
 * setVersionSupport picks the column set and button visibility from the card support levels, and
 * getNavModel searches the pair tree for the target of the CPE port list link.
 */
package com.taldaTia.pcgui.view.config;

import com.actelis.metalight.IAgentEntity;
import com.actelis.metalight.IEthernetPort;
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
import com.taldaTia.pcgui.model.config.LAGListModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;

public class LAGListView extends ConfigView implements IMultiView {
	private static final String SUFFIX = "...";

   	private static final String TABLE_NAME = "LAGListTable";

   	private static final String AID_COLUMN = TABLE_NAME + ".Aid";
   	private static final String STATE_COLUMN = TABLE_NAME + ".Enabled";
   	private static final String STATUS_COLUMN = TABLE_NAME + ".Status";
   	private static final String MODE_COLUMN = TABLE_NAME + ".Mode";
   	private static final String CONNSTATUS_COLUMN = TABLE_NAME + ".ConnStatus";
   	private static final String PRIO_COLUMN = TABLE_NAME + ".Priority";
	private static final String STPSTATE_COLUMN = TABLE_NAME + ".StpState";
   	private static final String PORTLIST_COLUMN = TABLE_NAME + ".PortList";

	/**
	 * Seven-column layout that setVersionSupport applies whenever getMlxxCardSupport() is anything
	 * other than 3.
	 */
	private static final EntityTable.ColumnDescriptor[] columns1300 = {
		new EntityTable.ColumnDescriptor(AID_COLUMN, 44),
		new EntityTable.ColumnDescriptor(STATE_COLUMN, 55),
		new EntityTable.ColumnDescriptor(STATUS_COLUMN, 64),
		new EntityTable.ColumnDescriptor(STPSTATE_COLUMN, 90),
		new EntityTable.ColumnDescriptor(MODE_COLUMN, 69),
		new EntityTable.ColumnDescriptor(PRIO_COLUMN, 95),
		new EntityTable.ColumnDescriptor(PORTLIST_COLUMN, 60)
	};
	
	/**
	 * Same seven columns as columns1300 with different numeric arguments; setVersionSupport
	 * applies it only when getMlxxCardSupport() equals 3.
	 */
	private static final EntityTable.ColumnDescriptor[] columns50 = {
		new EntityTable.ColumnDescriptor(AID_COLUMN, 45),
		new EntityTable.ColumnDescriptor(STATE_COLUMN, 57),
		new EntityTable.ColumnDescriptor(STATUS_COLUMN, 66),
		new EntityTable.ColumnDescriptor(STPSTATE_COLUMN, 95),
		new EntityTable.ColumnDescriptor(MODE_COLUMN, 88),
		new EntityTable.ColumnDescriptor(PRIO_COLUMN, 73),
		new EntityTable.ColumnDescriptor(PORTLIST_COLUMN, 60)
	};
	
   /**
    * Six-column layout that adds ConnStatus and leaves out the StpState and Priority columns.
    */
   private static final EntityTable.ColumnDescriptor[] columnsPTP = {
     new EntityTable.ColumnDescriptor(AID_COLUMN, 50),
     new EntityTable.ColumnDescriptor(STATE_COLUMN, 48),
     new EntityTable.ColumnDescriptor(STATUS_COLUMN, 46),
     new EntityTable.ColumnDescriptor(MODE_COLUMN, 88),
     new EntityTable.ColumnDescriptor(CONNSTATUS_COLUMN, 103),
     new EntityTable.ColumnDescriptor(PORTLIST_COLUMN, 60)
   };
   

    EntityTable table = new EntityTable();
   	JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
   	JPanel jPanel1 = new JPanel();
   	GridBagLayout gridBagLayout1 = new GridBagLayout();
   	JPanel p_buttons = new JPanel();
   	DynamicButton b_editConf = new DynamicButton();
   	DynamicButton b_stat = new DynamicButton();
	DynamicButton	b_hslstat = new DynamicButton();
   	BorderLayout borderLayout1 = new BorderLayout();
   	AlarmProvisioningButton b_alarms = new AlarmProvisioningButton();
   	LinkButton b_viewpeer = new LinkButton();
   	LinkButton b_viewvlans = new LinkButton();
   	LinkButton	b_viewconns = new LinkButton();
	DynamicButton    bwProfileButton = new DynamicButton();
	FlowLayout flowLayout2 = new FlowLayout();
	JPanel p_links = new JPanel();
    LinkButton link_cpePortList = new LinkButton();

	/**
	 * Creates a new LAGListView object.
	 */
	public LAGListView() {
   		super(ConfigViewTypeSpecifier.LAGLIST);
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("LAGListView.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString("LAGListView.TitleFormat"));

		table.setColumnRenderer(STATE_COLUMN, EntityTable.primaryStateRenderer);
		// The Mode cell receives the whole port object rather than a mode value, because the
		// rendered text may need both getMode and getAutoMode.
		table.setColumnRenderer(MODE_COLUMN, new DefaultTableCellRenderer() {
     			public void setValue(Object value) {
   					String text = "";
     				if(value != null) {
     					IEthernetPort port = (IEthernetPort)value;
        				EthMode mode = (EthMode)port.getMode();
        				EthMode amode = (EthMode)port.getAutoMode();
         				// The inner if/else binds to the AUTO test. An AUTO port whose getAutoMode
         				// returns some mode X shows the ModeFormat pattern filled with the
         				// localized AUTO and X. An AUTO port with no auto mode, or any non-AUTO
         				// port, shows just its localized mode.
         				if(mode == EthMode.AUTO)
         					if(amode == null)
	         					text = GlobalResources.getLocalString(mode);
    	     				else
	         					text = MessageFormat.format(GlobalResources.getLocalString("LAGListView.ModeFormat"), 
        	  																	new Object[] {
        	  																		GlobalResources.getLocalString(mode),
        	 																		GlobalResources.getLocalString(amode) 
        	 																	});
         				else
         					text = GlobalResources.getLocalString(mode);
         			}  			
         			// A null cell value leaves the text empty.
         			setText(text);
         		}
         });

		table.setColumnRenderer(PORTLIST_COLUMN, new PortListRenderer());

		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// A layout failure is only printed, so construction continues and the button setup below
		// still runs on a partly built view.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The statistics button stays usable in read-only sessions. The edit button uses criterion
		// 1 and is marked as enabled even for disabled entities.
		b_stat.setEnableCriterion(0);
		b_stat.setEnabledOnReadOnly(true);
		b_stat.setEntityTable(table);
     		    	
		b_editConf.setEntityTable(table);
		b_editConf.setEnableCriterion(1);
		b_editConf.setEnabledWhenEntityDisabled(true);
		
		b_alarms.setEntityTable(table);
		
		b_viewpeer.setEnabledOnReadOnly(true);
		b_hslstat.setEnabledOnReadOnly(true);
		
	    table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent listSelectionEvent){
						// The length check comes first so that an empty selection never indexes
						// element 0. For a COLAN row, the edit flag is set only through the preset
						// check. For any other row it is set to true directly.
						if(!(table.getSelectedEntities().length<=0) && (((EthernetPort)table.getSelectedEntities()[0]).getAid().equals(CEthAid.COLAN())))
							setConfigurationStateWhenColanIsSelected();
						else				 
		            		b_editConf.setEnabledWhenEntityDisabled(true);
						// An HSL row re-evaluates the edit button. For any other row,
						// updateButtons is called with false.
						if(table.getSelectedEntities().length>0 && ((EthernetPort)table.getSelectedEntities()[0]).getAid().getPrefix().equals(AIDPrefix.HSL))	
							updateButtons(true);
				
							else 					
           						updateButtons(false);
           					
				}
		
		});
		
		
	}

	
	/**
	 * The work is queued with invokeLater, so it runs after the current selection event finishes,
	 * and it reads the selection again at that point. For HSL rows, edit is enabled only when the
	 * first selected entity is enabled and the session privilege is not R.
	 */
	private void updateButtons(final boolean isHSL) {
		SwingUtilities.invokeLater((new Runnable(){

			public void run() {
				if (isHSL) {
				
						b_editConf.setEnabled(((EnabledAgentEntity)table.getSelectedEntities()[0]).isEnabled() &&
											!((EnabledAgentEntity)table.getSelectedEntities()[0]).getMetaLightNE().getSession().getPrivilege().equals(UserPrivilege.R));
					
				} else {
					if (getModel()!=null && getModel().isEditable())
						;
				}
			}
		}));
	}

	/**
	 * Returns null unless exactly one entity is selected. The table is set to single selection, so
	 * in practice this means nothing is selected.
	 */
	public EthernetPort getSelectedPort() {
		IAgentEntity[] list = table.getSelectedEntities();
		if(list.length == 1)
			return (EthernetPort) list[0];
		else
			return null;
	}

	/**
	 * A null model clears the table. Any other model must be a LAGListModel, or the cast throws.
	 */
	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);
		table.setEntityTableData(model == null ? null : ((LAGListModel)model).getTableData());

		if(model != null) {

			// The VLAN link stays on the same side as this model: it uses "attached" when the
			// element is attached and "peer" otherwise.
			b_viewvlans.setActionCommand(
				"navigate:"
				+ (model.getMetaLightNE().isAttached() ? "attached" : "peer")
				+ ":com.taldaTia.pcgui.model.config.VLANModel"
			);
		}
	}

	public void refreshFromModel() {
		super.refreshFromModel();
		LAGListModel model = (LAGListModel)this.model;
		// Each link keeps the enabled state left by super.refreshFromModel and combines it with a
		// model flag. These lines can therefore only turn a link off, never on.
		b_viewpeer.setEnabled(b_viewpeer.isEnabled() && model.isPeerAccessible());
		b_viewconns.setEnabled(b_viewconns.isEnabled() && model.isEntityInCO());

		table.refresh();

			// The peer link points to the opposite side: an attached element navigates to "peer",
			// and a peer element navigates to "attached".
			if(b_viewpeer.isEnabled())
				b_viewpeer.setActionCommand(
						"navigate:"
						+ (model.getMetaLightNE().isAttached() ? "peer" : "attached")
						+ ":com.taldaTia.pcgui.model.config.EthernetPortListModel"
				);

		// The VLAN link stays enabled only if it already was enabled and the bridge is not in
		// DOT1D VLAN mode.
		if(b_viewvlans.isEnabled() && (model.getMetaLightNE().getBridge().getVlanMode() != VlanMode.DOT1D))
			b_viewvlans.setEnabled(true);
		else
			b_viewvlans.setEnabled(false);

		b_viewpeer.setText(GlobalResources.getLocalString("T1PortListView.Button.ViewPeer"));
	}

	/**
	 * Builds the widget tree and sets the texts and action-command strings. Commands take the form
	 * "invokedialog:<dialog class>[:argument]" or "navigate:<side>:<model class>".
	 */
	private void jbInit() throws Exception {
   		this.setLayout(gridBagLayout1);
		p_buttons.setLayout(flowLayout2);
		b_viewpeer.setText(GlobalResources.getLocalString("T1PortListView.Button.ViewPeer"));
  		b_viewconns.setText(GlobalResources.getLocalString("EthernetPortView.Link.ViewConn"));
  		b_viewvlans.setText(GlobalResources.getLocalString("EthernetPortView.Link.ViewVLANs"));
		
		b_editConf.setText(GlobalResources.getLocalString("LAGListView.Button.Config"));

		b_stat.setText(GlobalResources.getLocalString("LAGListView.Button.Statistics"));
		b_hslstat.setText(GlobalResources.getLocalString("LAGListView.Button.HSLEthStat"));
		b_hslstat.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.ETHStatsDialogContent:HSL");
		
		p_buttons.setOpaque(false);
		jPanel1.setBorder(BorderFactory.
              createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR")));
		jPanel1.setOpaque(false);
		jPanel1.setLayout(borderLayout1);
    	b_stat.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.ETHStatsDialogContent:ETH");

    	b_editConf.setActionCommand("invokedialog:com.taldaTia.pcgui.view.MultipleEntitiesDialogContent:com.taldaTia.pcgui.view.dialog.LAGDialogContent");
    	bwProfileButton.setActionCommand("invokedialog:com.taldaTia.pcgui.bandwidthProfile.view.BwProfileDialogContent");
    	b_viewconns.setActionCommand("navigate:co:com.taldaTia.pcgui.model.config.ConnectionsModel");
		b_viewpeer.setEnabled(false);

      	link_cpePortList.setText(GlobalResources.getLocalString("CPEListView.CpePortListLink"));
      	bwProfileButton.setText(GlobalResources.getLocalString("LAGListView.Button.BandwidthProfile"));
      	flowLayout2.setAlignment(FlowLayout.RIGHT);
		flowLayout2.setHgap(4);
		flowLayout2.setVgap(0);
		p_links.setOpaque(false);
		// The buttons panel spans grid rows 1 and 2 and is anchored northeast. The links panel
		// shares row 2, anchored northwest with a 30-pixel top inset, so the links sit below and
		// to the left of the buttons.
		this.add(p_buttons, new GridBagConstraints(0, 1, 1, 2, 1.0, 0.0
            ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -2), 0, 0));
		this.add(p_links, new GridBagConstraints(0, 2, 1, 1, 1.0, 0, 
		GridBagConstraints.NORTHWEST,GridBagConstraints.VERTICAL,new Insets(30,4,0,0),0,0));
		p_buttons.add(bwProfileButton, null);
      	p_buttons.add(b_hslstat, null);
      	p_buttons.add(b_stat, null);
   		p_buttons.add(b_alarms, null);
      	p_buttons.add(b_editConf, null);
		p_links.add(b_viewpeer);
		p_links.add(b_viewvlans);
		p_links.add(b_viewconns);
		p_links.add(link_cpePortList);
      	jScrollPane1.setViewportView(table);
		// The table scroll pane spans both grid columns and takes all extra space (weights
		// 1.0/1.0).
		this.add(jScrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 9, 7, 3), 0, 0));
      	// Navigates the top frame to whatever getNavModel finds, which is null when no CPE
      	// Ethernet port list model exists.
      	link_cpePortList.addActionListener(new java.awt.event.ActionListener() {
        	public void actionPerformed(ActionEvent e) 
           		{
              		LAGListView.super.getModel().getNetworkElement().getTopFrame().
                 		navigate(
                    getNavModel()
                 );
           		}
     	});
	}
	
	

    /**
     * Requires exactly one selected port, because getSelectedPort otherwise returns null. The port
     * is re-initialized and refreshed inside a ProcessWindow that shows the editing message.
     */
    void b_restart_actionPerformed(ActionEvent e) {
      final EthernetPort port = getSelectedPort();
      ProcessWindow pw = new ProcessWindow(model.getNetworkElement());
      pw.start(new Runnable() {
         public void run() {
            port.init();
            port.refresh();
         }},
         GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
         GlobalResources.getComTopFrame()
      );
    }

	public void setVersionSupport (MLSupport ver) {
    	// Example: an Mlxx support level of 3 selects columns50, and any other level selects
    	// columns1300.
    	if (ver.getMlxxCardSupport() == 3) {
    		table.setColumns(columns50); }
    	else {
    		table.setColumns(columns1300); }
 		// The peer, VLAN and connections links are hidden on every call, whatever the support
 		// levels.
 		b_viewpeer.setVisible(false);
   		b_viewvlans.setVisible(false);
   		b_viewconns.setVisible(false);
    	// The CPE port list link is shown only when ML50 support equals 1.
    	if (ver.getMl50CardSupport() == 1) {
    		link_cpePortList.setVisible(true);}
    	else {
    		link_cpePortList.setVisible(false);}
    	// The HSL statistics button gets its support level but is then hidden regardless of it.
    	b_hslstat.setSupport(ver.getHSLPMStatsSupport());
		b_hslstat.setVisible(false);
    	bwProfileButton.setSupport(ver.getBandwidthProfileSupport());
    	// The bandwidth profile button is visible only at support level 3.
    	bwProfileButton.setVisible(ver.getBandwidthProfileSupport() == 3);	
    		
	}
	
	/**
	 * Sets the edit flag only when the model reports preset enabled. Otherwise the flag keeps its
	 * previous value.
	 */
	private void setConfigurationStateWhenColanIsSelected(){
				LAGListModel model=(LAGListModel) this.model;
				
				if(model.isPresetEnabled())
					b_editConf.setEnabledWhenEntityDisabled(true);
					
				
	}
	
	  // Finds the CPE Ethernet port list model under a CPE list model of the pair tree.
	  public ConfigScreenModel getNavModel() {
      // Scans the pair tree root's children from last to first and uses the first CPEListModel
      // that has a network element. For example, with children [CPE list A, other, CPE list C], C
      // is checked first. The search result from that one list is returned even when it is null,
      // so other CPE lists are not tried.
      DefaultMutableTreeNode dm = (DefaultMutableTreeNode)getModel().getNetworkElement().getPairModel().getPairTreeModel().getRoot();
      int count = dm.getChildCount();
      for(int i = count - 1;i >= 0;i--) {
         Object o = dm.getChildAt(i);
         if((o instanceof CPEListModel) && (((CPEListModel)o).getMetaLightNE() != null)) {
            return findModel((CPEListModel)o);
         }
      }
      return null;
   }
   
   /**
    * Depth-first search that tests the node itself, then its children from last to first, and
    * returns the first node typed ETHCPEPORTS. Every child is cast to ConfigScreenModel.
    */
   private ConfigScreenModel findModel(ConfigScreenModel root) {
      if(root.getTypeSpecifier() == ConfigViewTypeSpecifier.ETHCPEPORTS) {
         return root;
      }
      
      int count = root.getChildCount();
      for(int i = count - 1;i >= 0;i--) {
        ConfigScreenModel child = (ConfigScreenModel)root.getChildAt(i);
        ConfigScreenModel ret = findModel(child);
        if(ret != null) return ret;
      }
   
      return null;
   }
   
	/**
	 * Renders a CEthAid[] cell as a comma-separated list and shows the same ports in an HTML
	 * tooltip wrapped every five entries.
	 */
	private static class PortListRenderer extends DefaultTableCellRenderer { 
		public void setValue(Object value) {
			setText(toString(value));
			// An empty array gets an empty tooltip. A value that is not an array gets its own
			// string, or an empty string when it is null.
			if(value instanceof CEthAid[])
				if(((CEthAid[])value).length > 0)
					setToolTipText(toolTipString(value));
				else 
					setToolTipText("");
			else
				setToolTipText(value == null ? "" : value.toString());
     	}

		private static String toString(Object value) {
			// A null value, or one whose string form equals "None" in any case, renders as empty
			// text.
			if(value != null && !value.toString().equalsIgnoreCase("None")) {
				CEthAid[] aids = (CEthAid[])value;
				StringBuffer buff = new StringBuffer();
				for(int i = 0; i < aids.length; i++) {
					if(buff.length()>0) buff.append(", ");
					buff.append(aids[i].toString());	
				}
				return buff.toString();
			}
			else 
				return "";
		}

		private static String toolTipString(Object value) {
			String tooltip = "<HTML><BODY><FONT FACE=\"Arial\" SIZE=-1>&nbsp;";
			if(value != null && value instanceof CEthAid[]) {
				CEthAid[] aids = (CEthAid[])value;
				for(int i = 0; i < aids.length; i++) {
					if(i > 0) {	
						tooltip += ", ";
						// The break is inserted after the comma that precedes every fifth index.
						// For seven aids a0 through a6, the first line ends "a4, " and the second
						// line holds "a5, a6".
						if((i % 5) == 0) tooltip += "&nbsp;&nbsp;<BR>&nbsp;";
					}
					tooltip += aids[i].toString();
				}
				return tooltip + "</FONT></BODY></HTML>";
			}	
			else
				return "";
		}
	}
}
