/*
 * Shows the CPE list of a network element as an entity table, with buttons that act on the
 * selected rows, a filter combo box and a link to the Ethernet CPE ports screen. The constructor
 * builds the layout through jbInit, installs the cell renderers, and adds two selection listeners.
 * The first sets each button's action command to either an "invokedialog:" target or a
 * "showerror:" message key, based on the HSL of the first selected card. The second disables the
 * HSL alarms button. setModelObject loads the model's table data, setVersionSupport picks the
 * columns and button visibility, and refreshFromModel brings the table, peer button and filter
 * back in line with the model. Filter changes go through the adapter class to
 * filter_actionPerformed, which calls the model's filter.
 */
package com.taldaTia.pcgui.view.config;

import com.actelis.metalight.IAgentEntity;
import com.actelis.mlenum.CAid;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.Card;
import com.taldaTia.metalight.Connection;
import com.taldaTia.metalight.EnabledAgentEntity;
import com.taldaTia.metalight.EthernetPort;
import com.taldaTia.metalight.logic.EthernetPortStatus;
import com.taldaTia.mlenum.ConnStatus;
import com.taldaTia.mlenum.EthMode;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.AlarmProvisioningButton;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.comp.LinkButton;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.CPEListModel;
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
import javax.swing.DefaultListSelectionModel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * This class implements the Config View behavior for the CPE List.
 */
public class CPEListView extends ConfigView
{
    /**
     * Every column key starts with this prefix; the same strings pick a column when the
     * constructor calls setColumnRenderer.
     */
    private static final String TABLE_NAME = "CPEListTable";

    private static final String AID_COLUMN              = TABLE_NAME + ".Aid";

    private static final String STATUS_COLUMN            = TABLE_NAME + ".Status";
    private static final String ALARMS_COLUMN            = TABLE_NAME + ".Alarms";
    private static final String HSL_STATE_COLUMN         = TABLE_NAME + ".HslEnabled";
    private static final String HSL_ALARMS_COLUMN        = TABLE_NAME + ".HslAlarms";

    private static final String ETH_STATE_COLUMN         = TABLE_NAME + ".EthState";
    private static final String ETH_ALARMS_COLUMN        = TABLE_NAME + ".EthAlarms";

    private static final String CONN_STATUS_COLUMN       = TABLE_NAME + ".ConnStatus";

    /**
     * Full column set, including the Ethernet state and alarm columns; setVersionSupport installs
     * this array on the table.
     */
    private static final EntityTable.ColumnDescriptor[] columns =
    {
    new EntityTable.ColumnDescriptor(AID_COLUMN,           40),
    new EntityTable.ColumnDescriptor(STATUS_COLUMN,       67),
    new EntityTable.ColumnDescriptor(ALARMS_COLUMN,        80),
    new EntityTable.ColumnDescriptor(HSL_STATE_COLUMN,     70),
    new EntityTable.ColumnDescriptor(HSL_ALARMS_COLUMN,    80),
      new EntityTable.ColumnDescriptor(ETH_STATE_COLUMN,     70),
      new EntityTable.ColumnDescriptor(ETH_ALARMS_COLUMN,    80),
    new EntityTable.ColumnDescriptor(CONN_STATUS_COLUMN,  105),
};


/**
 * Same columns as above but without the two Ethernet columns.
 */
private static final EntityTable.ColumnDescriptor[] columnsWithoutPorts =
{
new EntityTable.ColumnDescriptor(AID_COLUMN,           40),
new EntityTable.ColumnDescriptor(STATUS_COLUMN,       67),
new EntityTable.ColumnDescriptor(ALARMS_COLUMN,        80),
new EntityTable.ColumnDescriptor(HSL_STATE_COLUMN,     70),
new EntityTable.ColumnDescriptor(HSL_ALARMS_COLUMN,    80),
new EntityTable.ColumnDescriptor(CONN_STATUS_COLUMN,  105),
};

    JPanel jPanel1 = new JPanel();
    /**
     * Comes from the EntityTable factory; jbInit puts the table in its viewport and places it at
     * grid row 0.
     */
    JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();

    /**
     * The action commands of b_config, b_restart and b_inithsl are rewritten by the first
     * selection listener each time the selection settles.
     */
    DynamicButton b_config = new DynamicButton();
    DynamicButton b_restart = new DynamicButton();
    DynamicButton b_inventory = new DynamicButton();
    LinkButton b_viewpeer = new LinkButton();
    /**
     * The alarm buttons are bound to the table in the constructor; the Ethernet and HSL ones also
     * get alternate AID pairs there.
     */
    AlarmProvisioningButton b_eqptAlarms = new AlarmProvisioningButton();
    AlarmProvisioningButton b_ethAlarms = new AlarmProvisioningButton();
    AlarmProvisioningButton b_hslAlarms = new AlarmProvisioningButton();
    DynamicButton b_inithsl = new DynamicButton();

    EntityTable table = new EntityTable();
    JTableHeader header = table.getTableHeader();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    FlowLayout flowLayout1 = new FlowLayout();
    FlowLayout flowLayout2 = new FlowLayout();
    BWRenderer bwRenderer = new BWRenderer();
    LinkButton link_cpePortList = new LinkButton();
    /**
     * Index 0 shows all CPEs and index 1 shows only enabled ones; filter_actionPerformed and
     * refreshFromModel keep this index and the model's filter flag in step.
     */
    DialogComboBox filter = new DialogComboBox();


    public CPEListView()
    {
        // The CPELIST specifier tells ConfigView which kind of screen this is.
        super(ConfigViewTypeSpecifier.CPELIST);

        // treeLabelFormat and titleFormat are inherited fields, filled here from localized
        // patterns.
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("CPEListView.TreeLabelFormat"));
        titleFormat     = new MessageFormat(GlobalResources.getLocalString("CPEListView.TitleFormat"));

        try
        {
            // Any exception from building the layout is only printed, so construction goes on and
            // the renderers and listeners below are still installed.
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        // Alarm columns use the alarm status renderer.
        table.setColumnRenderer(ALARMS_COLUMN,     EntityTable.alarmStatusRenderer);
        table.setColumnRenderer(HSL_ALARMS_COLUMN, EntityTable.alarmStatusRenderer);
        // This column holds Booleans shown as localized enabled/disabled text, or other values
        // looked up as resource keys.
        table.setColumnRenderer(HSL_STATE_COLUMN,  new GlobalResourcesRenderer());
        table.setColumnRenderer(CONN_STATUS_COLUMN, new ConnStatusRenderer());


        table.setColumnRenderer(ETH_ALARMS_COLUMN, EntityTable.alarmStatusRenderer);
        // The Ethernet state column expects EthernetPort values; see PortStateRenderer for the
        // text it produces.
        table.setColumnRenderer(ETH_STATE_COLUMN,  new PortStateRenderer());

        // Update the buttons' action commands when the table selection changes,
        // so that they act on the selected entity.

        table.getSelectionModel().addListSelectionListener(
            new ListSelectionListener()
            {
                public void valueChanged(ListSelectionEvent e)
                {
                    // Events that are still adjusting are skipped, as is any event before a model
                    // is attached; an empty selection leaves the previous commands in place.
                    if(!e.getValueIsAdjusting() && model != null)
                    {
                        IAgentEntity entities[] = table.getSelectedEntities();
                        if (entities.length == 0)
                            return;

                        String confErr = null;
                        // checkRestart looks only at entities[0], so with several rows selected
                        // the first one decides the restart command.
                        String restartErr = checkRestart(entities);
                        String initHslErr = null;

                        // If the network element supports CPE proxy management, Config always
                        // opens the multi-entity CPE config dialog. Otherwise checkConfig can
                        // replace the command: for example, with the HSL enabled and not in
                        // diagnostic mode, the command becomes
                        // "showerror:CPEListView.ErrorMsg.Config.HSLEnabled".
                        if (model.getMetaLightNE().getProductSupport()
                            .isSupported(SupportItem.CPE_PROXY_MGMT))
                            b_config.setActionCommand("invokedialog:com.taldaTia.pcgui" +
                            ".view.MultipleEntitiesDialogContent:com.taldaTia.pcgui.view.dialog.CPEConfigDialogContent");
                        else
                        {
                            confErr = checkConfig(entities);
                            if(confErr == null)
                                b_config.setActionCommand("invokedialog:com.taldaTia.pcgui" +
                                   ".view.MultipleEntitiesDialogContent:com.taldaTia.pcgui.view.dialog.CPEConfigDialogContent");
                            else
                                b_config.setActionCommand("showerror:" + confErr);
                        }
                        // A null result opens the init dialog; any error key becomes "showerror:"
                        // plus that key.
                        b_restart.setActionCommand(restartErr == null ? "invokedialog:com.taldaTia.pcgui.view" +
                           ".dialog.InitMLUDialogContent" : "showerror:" + restartErr);
                        b_inithsl.setActionCommand(initHslErr == null ? "invokedialog:com.taldaTia.pcgui.view" +
                           ".dialog.HSLInitDialogContent" : "showerror:" + initHslErr);
                    }
                }
            });

        // Disables the HSL alarms button when the HSL of any selected CPE is disabled.
        table.getSelectionModel().addListSelectionListener(
            new ListSelectionListener()
            {
                public void valueChanged(ListSelectionEvent e)
                {
                    // Same guard as the first listener: no model or an adjusting event means no
                    // work.
                    if(model == null || e.getValueIsAdjusting())
                        return;

                    // No selection means nothing to do here
                    IAgentEntity entity[] = table.getSelectedEntities();
                    if(entity.length == 0)
                        return;

                    // The check is deferred with invokeLater so it runs after the current event
                    // has been handled, and it reads the selection again at that point, because
                    // the selection may have changed since this event.
                    SwingUtilities.invokeLater(
                        new Runnable() {
                            public void run(){

                                IAgentEntity[] entity = table.getSelectedEntities();

                                if( entity.length > 0 ){
                                    for( int i = 0; i < entity.length; i++ ){
                                        // Each entity is cast to EnabledAgentEntity, and the first
                                        // index of its AID selects the HSL. The first disabled HSL
                                        // found disables the button and ends the loop; nothing in
                                        // this listener enables the button again.
                                        if(( model.getMetaLightNE().getHSL(((EnabledAgentEntity)entity[i]).getAid().getIndexes()[0]).isEnabled() == true)){
                                            continue;
                                        }else{
                                            b_hslAlarms.setEnabled( false );
                                            return;
                                        }
                                    }
                                }
                            }
                        });
                }
            });

        // Each button is bound to the table; the enable criterion values are passed to
        // DynamicButton as given.
        b_config.setEntityTable(table);
        b_config.setEnableCriterion(0);
        // Config and init HSL stay enabled even when the selected entity is disabled.
        b_config.setEnabledWhenEntityDisabled(true);
        b_restart.setEntityTable(table);
        b_restart.setEnableCriterion(0);
        b_eqptAlarms.setEntityTable(table);
        b_eqptAlarms.setEnableCriterion(1);
        b_ethAlarms.setEntityTable(table);
        b_ethAlarms.setEnableCriterion(1);
        // The Ethernet alarm button is given the pair "ETH","CPE", and the HSL alarm button the
        // pair "HSL","HSL", as alternate AIDs.
        b_ethAlarms.setAlternateAid("ETH", "CPE");
        b_hslAlarms.setEntityTable(table);
        b_hslAlarms.setEnableCriterion(1);
        b_hslAlarms.setAlternateAid("HSL", "HSL");
        b_inithsl.setEntityTable(table);
        b_inithsl.setEnableCriterion(0);
        b_inithsl.setEnabledWhenEntityDisabled(true);

        // View peer and inventory stay usable for read-only users.
        b_viewpeer.setEnabledOnReadOnly(true);
        b_inventory.setEnabledOnReadOnly(true);


    }
 /**
 * Performs additional error checking on the entity selection before enabling
 * the Config button.
 * <p>
 *
 * Returns an error key if the CPE's HSL is enabled and not in diagnostic mode,
 * otherwise null.
 */
    private String checkConfig(IAgentEntity entity[])
    {
	// The caller has already rejected an empty selection, so entities[0] exists. It must be a
	// Card, and the first index of its AID picks the HSL.
	Card c = (Card) entity[0];
	if (model.getMetaLightNE().getHSL(c.getAid().getIndexes()[0]).isEnabled() &&
	    !model.getMetaLightNE().getHSL(c.getAid().getIndexes()[0]).isDiagnostic())
            return "CPEListView.ErrorMsg.Config.HSLEnabled";
        return null;
    }

    /**
     * Performs additional error checking on the entity selection before enabling
     * the Restart button.
     */
    private String checkRestart(IAgentEntity entity[])
    {
        // The first entity is checked in order. A disabled card gives the DeletedCPE key. If the
        // card is enabled but its HSL is disabled or not up, the result is the FLT key. Only an
        // enabled card with an HSL that is enabled and up returns null.
        Card c = (Card) entity[0];
        if(!c.isEnabled())
            return "CPEListView.ErrorMsg.Restart.DeletedCPE";

        if(!model.getMetaLightNE().getHSL(c.getAid().getIndexes()[0]).isEnabled() ||
           !model.getMetaLightNE().getHSL(c.getAid().getIndexes()[0]).isUp())
            return "CPEListView.ErrorMsg.Restart.FLT";

        return null;
    }


    public void setModelObject(ConfigScreenModel model)
    {
        super.setModelObject(model);
        // A null model clears the table data. Any other model must be a CPEListModel, or the cast
        // throws.
        table.setEntityTableData(model == null ? null : ((CPEListModel)model).getTableData());
    }


    public void setVersionSupport(MLSupport ms)
    {
        // Multiple-interval selection lets the buttons and selection listeners receive several
        // CPEs at once.
        table.setSelectionMode(DefaultListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	// Set the provisioning and user action according to version support
	if(ms.getMl50CardSupport() == 3)
	{
	    b_restart.setVisible(false);
	    b_config.setVisible(false);

	}
	else
	{
	    b_restart.setVisible(true);
	    b_config.setVisible(true);

	}
	// The full column set and the Ethernet controls are installed here whatever the support level.
	table.setColumns(columns);
	b_ethAlarms.setVisible( true );
	link_cpePortList.setVisible(true);
    }

    public void refreshFromModel()
    {
        // The later call to model.isPeerAccessible needs a model, so this method must only be
        // called once a model is set.
        super.refreshFromModel();
        table.setEnabled(true);
        table.refresh();
        // Access every entity in the table data
        for(int i = 0; i < table.getEntityTableData().getEntityCount(); i++)
            table.getEntityTableData().getEntityAt(i);

        // The peer button stays enabled only if it already was and the peer is accessible. It then
        // navigates to "peer" when this network element is attached, and to "attached" otherwise.
        b_viewpeer.setEnabled(b_viewpeer.isEnabled() && model.isPeerAccessible());
        if(b_viewpeer.isEnabled())
            b_viewpeer.setActionCommand("navigate:" + (model.getMetaLightNE().isAttached() ? "peer" : "attached")
                + ":com.taldaTia.pcgui.model.config.CPEListModel");
        // The model's filter flag drives the combo box: true selects index 1, show enabled; false
        // selects index 0, show all.
        filter.setSelectedIndex(((CPEListModel)model).getFilter() ? 1 : 0);

    }

    public IAgentEntity[] getSelectedEntities()
    {
        // Buttons and dialogs get the current selection from this method.
        return table.getSelectedEntities();
    }



    private void jbInit() throws Exception
    {
        // In the grid-bag layout, row 0 holds the table, spans two columns and takes all extra
        // space. Row 1 holds the right-aligned button panel, and row 2 the left-aligned port-list
        // link.
        this.setLayout(gridBagLayout1);
        jPanel1.setBorder(BorderFactory.createLineBorder(UIResources
            .getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
        jPanel1.setOpaque(false);
        jPanel1.setLayout(borderLayout2);
        b_config.setText(GlobalResources.getLocalString("CPEListView.b_config"));
        b_restart.setText(GlobalResources.getLocalString("CPEListView.b_restart"));
        b_inithsl.setText(GlobalResources.getLocalString("CPEListView.b_initHsl"));
        b_viewpeer.setText(GlobalResources.getLocalString("CPEListView.b_viewpeer"));
        b_inventory.setText(GlobalResources.getLocalString("CPEListView.b_Inventory"));
        b_inventory.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.InventoryListDialogContent");
        link_cpePortList.setText(GlobalResources.getLocalString("CPEListView.CpePortListLink"));
        jPanel2.setOpaque(false);
        jPanel3.setOpaque(false);
        jPanel2.setLayout(flowLayout1);
        jPanel3.setLayout(flowLayout2);
        flowLayout1.setVgap(0);
        flowLayout1.setHgap(2);
        flowLayout2.setVgap(0);
        flowLayout2.setHgap(4);
        filter.addItem(GlobalResources.getLocalString("CPEListView.Filter.ShowAll"));
        filter.addItem(GlobalResources.getLocalString("CPEListView.Filter.ShowEnabled"));
        // Setting the preferred, minimum and maximum sizes to the same value keeps the combo box
        // at a fixed 82x20 size in the flow layout.
        filter.setPreferredSize(new Dimension(82, 20));
        filter.setMaximumSize(new Dimension(82, 20));
        filter.setMinimumSize(new Dimension(82, 20));
        // Selection changes reach filter_actionPerformed through the adapter class.
        filter.addActionListener(new CPEListView_filter_actionAdapter(this));
        this.add(jScrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 9, 4, 3), 0, 0));
        this.add(jPanel2, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 4, -1), 0, 0));
        this.add(jPanel3, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 15, -1), 0, 0));
        b_eqptAlarms.setWritePermissionText(GlobalResources.getLocalString("CPEListView" +
            ".EqptAlarmButton.WriteAccessText"));
        b_eqptAlarms.setReadOnlyPermissionText(GlobalResources.getLocalString("CPEListView" +
            ".EqptAlarmButton.ReadOnlyText"));
        b_hslAlarms.setWritePermissionText(GlobalResources.getLocalString("CPEListView" +
            ".HslAlarmButton.WriteAccessText"));
        b_hslAlarms.setReadOnlyPermissionText(GlobalResources.getLocalString("CPEListView" +
            ".HslAlarmButton.ReadOnlyText"));
        b_ethAlarms.setWritePermissionText(GlobalResources.getLocalString("CPEListView" +
            ".EthAlarmButton.WriteAccessText"));
        b_ethAlarms.setReadOnlyPermissionText(GlobalResources.getLocalString("CPEListView" +
            ".EthAlarmButton.ReadOnlyText"));
        // Adding order sets the left-to-right order of the controls in the right-aligned row.
        jPanel2.add(filter);
        jPanel2.add(b_ethAlarms);
        jPanel2.add(b_hslAlarms);
        jPanel2.add(b_eqptAlarms);
        jPanel2.add(b_restart);
        jPanel2.add(b_config);
        jPanel3.add(link_cpePortList);
        jScrollPane1.setViewportView(table);

        link_cpePortList.addActionListener(
                new ActionListener()
                 {
                     public void actionPerformed(ActionEvent e)
                     {
                         // Navigates to the model found by getLinkModel, which can be null when no
                         // matching model exists.
                         getModel().getNetworkElement().getTopFrame().navigate(getLinkModel());
                     }
                 });
    }

    /**
     * Renders non-empty values through the localized ETHBWFormat pattern; null or "" renders as
     * empty text.
     */
    private static class BWRenderer extends DefaultTableCellRenderer
    {
        private boolean isEthFormat;

        BWRenderer()
        {
          }

        public void setValue(Object value)
        {
            setText(getText(value));
        }

        String getText(Object value)
        {
            if(value == null || value.equals(""))
                return "";

                String formatStr = GlobalResources.getLocalString("ConnectionsView.ETHBWFormat");
                return MessageFormat.format(formatStr, new Object[] {value});

        }
    }

    /**
     * Renders the status and allocated bandwidth of a <code>Connection</code>.
     */
    private static final class ConnStatusRenderer extends DefaultTableCellRenderer
    {
        /**
         * PARTIAL and ACTIVE connections show their allocated bandwidth in the partial or full
         * pattern; any other status, or no connection, shows the no-bandwidth text or empty text.
         */
        protected void setValue(Object value)
        {
            if (value == null)
                setText("");
            else
            {
               Connection connRec = (Connection)value;
                if(connRec.getStatus() == ConnStatus.PARTIAL)
                    setText( MessageFormat.format( GlobalResources.getLocalString(
                    "NetworkView.Value.ConnPartialBW"), connRec.getBWAllocated() ));
                else if (connRec.getStatus() == ConnStatus.ACTIVE)
                    setText( MessageFormat.format( GlobalResources.getLocalString(
                    "NetworkView.Value.ConnFullBW"), connRec.getBWAllocated() ));
                else
                  setText(GlobalResources.getLocalString("NetworkView.Value.ConnNoBW"));
            }
        }

        /**
         * Ignores the color passed in. It uses the red label color when the current text contains
         * the localized ConnFullBW string, and the normal value color otherwise.
         */
        public void setForeground(Color color)
        {
        super.setForeground(
            getText().indexOf(GlobalResources.getLocalString("NetworkView.Value.ConnFullBW")) != -1 ?
                UIResources.getColorResource("ObjectArea.RedLabel.FG") :
                UIResources.getColorResource("ObjectArea.ValueLabel.FG"));
        }
    }

    /**
     * Renders Boolean values as enabled/disabled and other values as localized strings.
     */
    private static final class GlobalResourcesRenderer extends DefaultTableCellRenderer
    {

              /**
               * Values that are not Boolean are passed to GlobalResources.getLocalString as
               * resource keys.
               */
              protected void setValue(Object value)
        {
            if(value == null)
               setText("");
            else if(value instanceof Boolean)
                setText( ((Boolean)value).booleanValue() ?
                    GlobalResources.getLocalString("PrimaryState.Enabled") :
                    GlobalResources.getLocalString("PrimaryState.Disabled") );

            else
                setText(GlobalResources.getLocalString(value));
        }

    }

    private static class PortStateRenderer extends DefaultTableCellRenderer
    {
    /**
     * Sets the value to display for an Ethernet port column.
     */
    public void setValue(Object value)
    {
      setText(getText(value));
    }

    /**
     * Returns the text to be used to render the Ethernet port column: the down state,
     * or the up state together with the port's mode.
     */
    String getText(Object value)
    {
      // Null values, disabled ports and ports with no SST all render as empty text.
      String s = "";
      if(value == null) return s;
      EthernetPort port = (EthernetPort)value;
      if(port.isEnabled() && port.getSST() != null)
      {
        // Any SST without the substring "UP" counts as down. For example, an enabled port whose
        // SST contains "UP" in AUTO mode renders the PortState pattern with EthernetPortStatus.UP
        // and its localized auto-negotiated mode.
        if(port.getSST().indexOf("UP") == -1)
          s = GlobalResources.getLocalString(EthernetPortStatus.DOWN);
        else
        {
          if(port.getMode() == EthMode.AUTO)
          {
            s = MessageFormat.format(
              GlobalResources.getLocalString("CPEListView.PortState.Format"),
              new Object[] {EthernetPortStatus.UP, GlobalResources.getLocalString(port.getAutoMode())});
          }
          else s = MessageFormat.format(   GlobalResources.getLocalString("CPEListView.PortState.Format"),
              new Object[] {EthernetPortStatus.UP, GlobalResources.getLocalString(port.getMode())});
        }
      }
      return s;
    }
  }

    /**
     * Returns the ETH CPE ports model found under the first CPE list model (searching
     * the root's children from last to first) that has a network element, or null.
     */

    public ConfigScreenModel getLinkModel() {

        // The root comes from the pair tree model, and its children are scanned from last to
        // first.
        DefaultMutableTreeNode root =
	    (DefaultMutableTreeNode) getModel().getNetworkElement().getPairModel().getPairTreeModel().getRoot();

	for (int i = (root.getChildCount()-1);i>=0;i--) {
	    ConfigScreenModel returnModel = (ConfigScreenModel)root.getChildAt(i);
	    
	    if (returnModel instanceof CPEListModel) {
		
		if (returnModel.getMetaLightNE() != null) {
		    
		    // The first CPEListModel with a network element ends the search, even if findLinkModel
		    // then returns null.
		    return findLinkModel( returnModel );
		}
		
	    }
	    
	}
	
	return null;	
			
    }

    private boolean comapreLinkModel(ConfigScreenModel test, CAid cpeAid) {
	
	// Returns true only for an ETHCPEPORTS model that has no AID.
	ConfigViewTypeSpecifier cvts = test.getTypeSpecifier();
	
	if ((cvts == ConfigViewTypeSpecifier.ETHCPEPORTS) && (test.getAid() == null)) {
	    return true;
	} else {
	    return false;
	}
    }

    private ConfigScreenModel findLinkModel( ConfigScreenModel test ) 
    {

	// A depth-first search that returns the node itself if it matches; otherwise it searches the
	// children from last to first and returns the first match, or null.
	if ( test.getTypeSpecifier() == ConfigViewTypeSpecifier.ETHCPEPORTS )
	    return test;

	// You still have to check any children if no match
	for (int i = (test.getChildCount()-1);i>=0;i--) 
	{
	    ConfigScreenModel child = (ConfigScreenModel)test.getChildAt(i);
	    ConfigScreenModel ret = findLinkModel( child );

	    if ( ret != null ) return ret;
	}

	return null;
    }

    void filter_actionPerformed(ActionEvent e)
    {
        // Combo index 0 clears the model's filter, showing all CPEs; any other index sets it,
        // showing only enabled ones.
        CPEListModel model = (CPEListModel)this.model;
        if(filter.getSelectedIndex() == 0)
            model.filter(false);
        else
            model.filter(true);
    }

}
