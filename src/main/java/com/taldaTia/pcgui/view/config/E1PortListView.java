/*
 * Shows a list of E1 ports in an EntityTable and surrounds it with action buttons: a row of dialog
 * buttons under the table and a row of navigation links below that. The constructor installs cell
 * renderers and a selection listener that relabels the loopback button, builds the layout in
 * jbInit, and then binds the buttons to the table. setModelObject chooses one of two column sets
 * from the model's isEntityInCO flag and loads the table data. refreshFromModel reads the current
 * E1PortListModel to enable, retarget and show or hide the link buttons, so a model must be set
 * before it runs.
 */
package com.taldaTia.pcgui.view.config;

import com.actelis.metalight.IAgentEntity;
import com.taldaTia.metalight.E1Port;
import com.taldaTia.metalight.PerformanceMonitoring;
import com.taldaTia.mlenum.ConnStatus;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.AlarmProvisioningButton;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.comp.LinkButton;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.E1PortListModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.PerformanceMonitoredView;
import com.taldaTia.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

public class E1PortListView extends ConfigView
implements PerformanceMonitoredView
{
    /** The table's name. */
    private static final String TABLE_NAME = "E1PortListTable";
    
    /** Table column locator strings */
    private static final String AID_COLUMN = TABLE_NAME + ".Aid";
    private static final String ALARMS_COLUMN = TABLE_NAME + ".Alarms";
    private static final String STATE_COLUMN = TABLE_NAME + ".Enabled";
    private static final String CONNPRIO_COLUMN = TABLE_NAME + ".ConnPrio";
    private static final String CONNSTATUS_COLUMN = TABLE_NAME + ".ConStatus";
    private static final String LOOPBACK_COLUMN = TABLE_NAME + ".LoopbackType";
    private static final String CLOCK_COLUMN = TABLE_NAME + ".Clock";

    /**
     * Pairs each column locator with an integer. co_columns has every locator, including
     * CLOCK_COLUMN, and setModelObject uses it when the model reports isEntityInCO.
     */
    private static final EntityTable.ColumnDescriptor co_columns[] = new EntityTable.ColumnDescriptor[]
    {
        new EntityTable.ColumnDescriptor(AID_COLUMN, 43),
        new EntityTable.ColumnDescriptor(STATE_COLUMN, 54),
        new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 94),
        new EntityTable.ColumnDescriptor(CONNPRIO_COLUMN, 88),
        new EntityTable.ColumnDescriptor(CONNSTATUS_COLUMN, 82),
        new EntityTable.ColumnDescriptor(LOOPBACK_COLUMN, 66),
        new EntityTable.ColumnDescriptor(CLOCK_COLUMN, 154)
    };
    /**
     * The same locators in the same order, minus CLOCK_COLUMN. Some integers differ from
     * co_columns: STATE_COLUMN is 84 here against 54 there.
     */
    private static final EntityTable.ColumnDescriptor rt_columns[] = new EntityTable.ColumnDescriptor[]
    {
        new EntityTable.ColumnDescriptor(AID_COLUMN, 43),
        new EntityTable.ColumnDescriptor(STATE_COLUMN, 84),
        new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 94),
        new EntityTable.ColumnDescriptor(CONNPRIO_COLUMN, 87),
        new EntityTable.ColumnDescriptor(CONNSTATUS_COLUMN, 79),
        new EntityTable.ColumnDescriptor(LOOPBACK_COLUMN, 74)
    };

    EntityTable table = new EntityTable();
    /**
     * The header is fetched once here and added to jPanel1 by hand in jbInit. The table sits
     * directly in the panel rather than in a scroll pane, so Swing would not show the header on
     * its own.
     */
    JTableHeader header = table.getTableHeader();
    JPanel jPanel1 = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JPanel jPanel2 = new JPanel();
    JPanel p_links = new JPanel();
    LinkButton b_peer = new LinkButton();
    DynamicButton b_loopback = new DynamicButton();
    DynamicButton b_editConf = new DynamicButton();
    DynamicButton b_pmconf = new DynamicButton();
    DynamicButton b_pminit = new DynamicButton();
    DynamicButton b_pmview = new DynamicButton();
    BorderLayout borderLayout1 = new BorderLayout();
    AlarmProvisioningButton b_alarms = new AlarmProvisioningButton();
    FlowLayout flowLayout1 = new FlowLayout();
    FlowLayout flowLayout2 = new FlowLayout();
    LinkButton b_viewConn = new LinkButton();
    LinkButton b_viewClock = new LinkButton();

    public E1PortListView()
    {
        super(ConfigViewTypeSpecifier.E1PORTLIST);
        
        // These inherited formats are filled from localized patterns.
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("E1PortListView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("E1PortListView.TitleFormat"));

        table.setColumnRenderer(ALARMS_COLUMN, EntityTable.alarmStatusRenderer);
        table.setColumnRenderer(STATE_COLUMN, EntityTable.primaryStateRenderer);
        // A null cell shows the localized "none" text. Any other value is cast to ConnStatus, so
        // this column must hold only ConnStatus values or null.
        table.setColumnRenderer(CONNSTATUS_COLUMN, new DefaultTableCellRenderer()
                                  {
                                      // This sets the connection status column string.
                                      public void setValue(Object value)
                                      {
                                          if (value == null)
                                          {
                                              setText(GlobalResources.getLocalString("ConnectionStatus.None"));
                                          }
                                          else
                                          {
                                              setText(GlobalResources.getLocalString((ConnStatus)value));
                                          }
                                      }
                                  });
        // Keeps the loopback button's label in step with the selection. It shows the release text
        // only when exactly one port is selected and that port has a non-null loopback type. Zero,
        // two or more rows show the activate text.
        table.getSelectionModel().addListSelectionListener
        (
            new ListSelectionListener()
            {
                public void valueChanged( ListSelectionEvent e )
                {
                    E1PortListModel model = (E1PortListModel)getModel();
                    // Before a model is set, selection changes leave the label as it is.
                    if ( model != null )
                    {
                        IAgentEntity entities[] = table.getSelectedEntities();
                        if ( (entities.length == 1) &&
                             (((E1Port)entities[ 0 ]).getLoopbackType() != null))
                        {
                            // Switch button
                            b_loopback.setText
                                (GlobalResources.getLocalString("E1PortListView.Button.ReleaseLoopback"));
                        }
                        else
                        {
                            b_loopback.setText
                                (GlobalResources.getLocalString(
                                    "E1PortListView.Button.ActivateLoopback"));
                        }
                    }
                }
            }
        );

        // A failure in jbInit is only printed. Construction goes on and the buttons below are
        // still wired to the table.
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Each of these buttons (except b_peer, b_viewClock and b_viewConn) is given the table.
        // The criterion and read-only flags are passed through to the button classes unchanged.
        b_editConf.setEntityTable(table);
        b_editConf.setEnableCriterion(1);
        b_editConf.setEnabledWhenEntityDisabled(true);
        b_loopback.setEntityTable(table);
        b_loopback.setEnableCriterion(0);
        b_peer.setEnabledOnReadOnly(true);
        b_viewClock.setEnabledOnReadOnly(true);
        b_viewConn.setEnabledOnReadOnly(true);
        b_alarms.setEntityTable(table);
        b_pmconf.setEnabledOnReadOnly(true);
        b_pmconf.setEntityTable(table);
        b_pminit.setEntityTable(table);
        b_pmview.setEntityTable(table);
        b_pmview.setEnabledOnReadOnly(true);
        b_pmconf.setEnableCriterion(0);
        b_pminit.setEnableCriterion(0);
        b_pmview.setEnableCriterion(0);
    }

    /**
     * Returns null on an empty selection and also when several rows are selected.
     */
    public E1Port getSelectedPort()
    {
        IAgentEntity entities[] = table.getSelectedEntities();

        if (entities.length == 1)
        {
            return (E1Port)entities[0];
        }
        return null;
    }

    /**
     * All three PM buttons receive the same E1 PM support value from ver.
     */
    public void setVersionSupport(MLSupport ver)
    {
        b_pminit.setSupport(ver.getE1PMSupport());
        b_pmview.setSupport(ver.getE1PMSupport());
        b_pmconf.setSupport(ver.getE1PMSupport());
    }

    public void setModelObject(ConfigScreenModel model)
    {
        // The superclass call comes first so that getModel and the column choice both see the new
        // model.
        super.setModelObject(model);
        if (model != null)
        {
            // The columns are set before the data, so rows load into the matching column set. A
            // null model keeps the previous columns and only clears the data.
            table.setColumns
            (
                ((E1PortListModel)model).isEntityInCO() ? co_columns : rt_columns
            );
        }
        table.setEntityTableData(model == null ? null : ((E1PortListModel)model).getTableData());
    }

    /**
     * Implements the abstract method.
     */
    public void refreshFromModel()
    {
        super.refreshFromModel();
        // The table is refreshed before the buttons are adjusted from the model.
        table.refresh();

        // This cast and the calls below assume setModelObject has already supplied a non-null
        // E1PortListModel.
        E1PortListModel model = (E1PortListModel)getModel();

        // This can only turn b_peer off: it stays enabled only if it already was and the peer is
        // accessible.
        b_peer.setEnabled(b_peer.isEnabled() && model.isPeerAccessible());
        if (b_peer.isEnabled())
        {
            // Picks the navigation target from the attachment state. An attached NE yields
            // "navigate:peer:..." and a detached one "navigate:attached:...".
            b_peer.setActionCommand("navigate:" + (model.getMetaLightNE().isAttached() ? "peer" : "attached") + 
                                    ":com.taldaTia.pcgui.model.config.E1PortListModel");
        }
        // Visible only if the entity is in the CO
        b_viewClock.setVisible(model.isEntityInCO());
        b_viewConn.setEnabled(model.isCOAccessible());

        // The label is set again on every refresh.
        b_peer.setText(GlobalResources.getLocalString("E1PortListView.Button.ViewPeer"));
    }

    public PerformanceMonitoring getPerformanceMonitoring()
    {
        // Assumes at least one row is selected. With several rows selected, only the first one's
        // monitoring is returned.
        return ((E1Port)table.getSelectedEntities()[0]).getPerformanceMonitoring();
    }

    /**
     * Builds the component tree and sets labels and action commands. The constructor calls it
     * once, before the buttons are bound to the table.
     */
    private void jbInit() throws Exception
    {
        this.setLayout(gridBagLayout1);
        jPanel2.setLayout(flowLayout2);
        b_viewClock.setText(GlobalResources.getLocalString("E1PortListView.Button.ViewClock"));
        b_viewConn.setText(GlobalResources.getLocalString("E1PortListView.Button.ViewConn"));
        b_loopback.setText(GlobalResources.getLocalString("E1PortListView.Button.ActivateLoopback"));
        b_editConf.setText(GlobalResources.getLocalString("E1PortListView.Button.Config"));
        b_pminit.setText(GlobalResources.getLocalString("E1PortListView.Button.PMInit"));
        b_pmview.setText(GlobalResources.getLocalString("E1PortListView.Button.PMView"));
        b_pmconf.setText(GlobalResources.getLocalString("E1PortListView.Button.PMConf"));
        b_pmconf.setReadOnlyPermissionText(GlobalResources.getLocalString("E1PortListView.Button.ViewPMConfig"));
        jPanel2.setOpaque(false);
        jPanel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR")));
        jPanel1.setOpaque(false);
        jPanel1.setLayout(borderLayout1);
        // A fixed preferred size keeps this button's width under FlowLayout the same whichever
        // loopback label it shows.
        b_loopback.setPreferredSize(new Dimension(130, 19));
        // Each command is a prefix ("invokedialog" or "navigate") followed by colon-separated
        // class names. The edit command names two dialog content classes.
        b_loopback.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.LoopbackDialogContent");
        b_editConf.setActionCommand("invokedialog:com.taldaTia.pcgui.view.DualDialogContent:com.taldaTia.pcgui.view.dialog.E1DialogContent");
        b_viewClock.setActionCommand("navigate:co:com.taldaTia.pcgui.model.config.COClockModel");
        b_viewConn.setActionCommand("navigate:co:com.taldaTia.pcgui.model.config.ConnectionsModel");
        b_pmview.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.PMViewDialogContent");
        b_pmconf.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.PMConfigDialogContent");
        b_pminit.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.PMInitDialogContent");
        b_viewClock.setActionCommand("navigate:co:com.taldaTia.pcgui.model.config.COClockModel");
        b_viewConn.setActionCommand("navigate:co:com.taldaTia.pcgui.model.config.ConnectionsModel");
        p_links.setOpaque(false);
        p_links.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.LEFT);
        flowLayout2.setVgap(0);
        // Row 0 holds the table panel across two grid columns and fills its cell.
        this.add(jPanel1, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 9, 0, 2), 0, 0));
        // Row 1 holds the dialog buttons, anchored to the north-east.
        this.add(jPanel2, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -2), 0, 0));
        // Row 2 holds the links. It is the only row with a vertical weight, so it takes up the
        // spare height and keeps the table and buttons at the top.
        this.add(p_links, new GridBagConstraints(0, 2, 1, 1, 0.0,1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 1, 4, 2), 0, 0));
        // FlowLayout lays components out in the order they are added, so these calls fix the
        // left-to-right order of the links and the buttons.
        p_links.add(b_peer,  null);
        p_links.add(b_viewConn, null);
        p_links.add(b_viewClock, null);
        jPanel2.add(b_pminit, null);
        jPanel2.add(b_pmview, null);
        jPanel2.add(b_pmconf, null);
        jPanel2.add(b_editConf, null);
        jPanel2.add(b_loopback, null);
        jPanel2.add(b_alarms, null);
        // Table in the centre, its header in the north, inside the bordered panel.
        jPanel1.add(table, BorderLayout.CENTER);
        jPanel1.add(header,  BorderLayout.NORTH);
    }

}
