/*
 * Shows the ACL settings of a network element: whether ACL is on, and a table of ACL hosts with
 * one column per protocol flag. The model comes in through setModelObject, which hands its table
 * data to the entity table. refreshFromModel then reads host count, ACL state and peer info to set
 * button actions and enablement and to pick the column set. The add, edit, delete and configure
 * buttons carry action-command strings that open dialogs by class name or show an error. Column
 * sets can also be switched by setVersionSupport, and whichever call runs last decides which
 * columns show.
 */
package com.taldaTia.pcgui.view.config;

import com.actelis.metalight.IAgentEntity;
import com.actelis.util.IPAddress;
import com.actelis.utils.groupOperations.IMultiView;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.ACLHost;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.comp.FieldLabel;
import com.taldaTia.pcgui.comp.GroupPanel;
import com.taldaTia.pcgui.comp.LinkButton;
import com.taldaTia.pcgui.comp.ValueLabel;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.ACLModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.version.MLSupport;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * View that presents ACL control (list) and allows editing ACL hosts and other
 * members in the ACL feature.
 */
@SuppressWarnings("serial")
public class ACLView extends ConfigView implements IMultiView {

    /**
     * Host limit checked in refreshFromModel: with 19 hosts Add still opens the add dialog, and
     * with 20 or more it shows the too-many-hosts error instead.
     */
    private static final int ACL_HOSTS_MAX_NUM = 20;
    private static final String TABLE_NAME = "ACLTable";
    /**
     * Column keys are prefixed with the table name, so IP_COLUMN is "ACLTable.IP"; the same keys
     * select the renderers set in the constructor.
     */
    private final static String IP_COLUMN = TABLE_NAME + '.' + "IP";
    private final static String TELNET_COLUMN = TABLE_NAME + '.' + "SupportTelnet";
    private final static String SSH_COLUMN = TABLE_NAME + '.' + "SupportSsh";
    private final static String SNMP_COLUMN = TABLE_NAME + '.' + "SupportSnmp";
    private final static String HTTP_COLUMN = TABLE_NAME + '.' + "SupportHttp";

    private static final Comparator<Object> IP_COMPARATOR;
    private static final Comparator<Object> SSH_COMPARATOR;
    private static final Comparator<Object> HTTP_COMPARATOR;
    private static final Comparator<Object> SNMP_COMPARATOR;
    private static final Comparator<Object> TELNET_COMPARATOR;

    static {
        IP_COMPARATOR = new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                long i1 = IPAddress.getAsInt(((ACLHost)o1).getIP());
                long i2 = IPAddress.getAsInt(((ACLHost)o2).getIP());
                return Long.compare(i1, i2);
            }
        };
        SSH_COMPARATOR = new Comparator<Object>(){
            @Override
            public int compare(Object o1, Object o2) {
                // Hosts with the same flag compare as 0 and any other pair by the flags' natural
                // order. The flags are objects compared with equals, not with ==.
                if (((ACLHost)o1).isSupportSsh().equals(((ACLHost)o2).isSupportSsh()))
                    return 0;
                return ((ACLHost)o1).isSupportSsh().compareTo(((ACLHost)o2).isSupportSsh());
            }

            @Override
            public boolean equals(Object obj) {
                return false;
            }
        };
        // Same shape as the SSH comparator, applied to the HTTP flag; the comparators below do the
        // same for SNMP and Telnet.
        HTTP_COMPARATOR = new Comparator<Object>(){
            @Override
            public int compare(Object o1, Object o2) {
                if (((ACLHost)o1).isSupportHttp().equals(((ACLHost)o2).isSupportHttp()))
                    return 0;
                return ((ACLHost)o1).isSupportHttp().compareTo(((ACLHost)o2).isSupportHttp());
            }

            @Override
            public boolean equals(Object obj) {
                return false;
            }
        };
        SNMP_COMPARATOR = new Comparator<Object>(){
            @Override
            public int compare(Object o1, Object o2) {
                if (((ACLHost)o1).isSupportSnmp().equals(((ACLHost)o2).isSupportSnmp()))
                    return 0;
                return ((ACLHost)o1).isSupportSnmp().compareTo(((ACLHost)o2).isSupportSnmp());
            }

            @Override
            public boolean equals(Object obj) {
                return false;
            }
        };
        TELNET_COMPARATOR = new Comparator<Object>(){
            @Override
            public int compare(Object o1, Object o2) {
                if (((ACLHost)o1).isSupportTelnet().equals(((ACLHost)o2).isSupportTelnet()))
                    return 0;
                return ((ACLHost)o1).isSupportTelnet().compareTo(((ACLHost)o2).isSupportTelnet());
            }

            @Override
            public boolean equals(Object obj) {
                return false;
            }
        };
    }

    /**
     * Five columns when the element supports SSH: IP at width 180 and each protocol flag at 100,
     * each with its own comparator for sorting.
     */
    private static final EntityTable.ColumnDescriptor[] columnsWithSSH = {
        new EntityTable.ColumnDescriptor(IP_COLUMN, 180, IP_COMPARATOR),
        new EntityTable.ColumnDescriptor(TELNET_COLUMN, 100, TELNET_COMPARATOR),
        new EntityTable.ColumnDescriptor(SSH_COLUMN, 100, SSH_COMPARATOR),
        new EntityTable.ColumnDescriptor(SNMP_COLUMN, 100, SNMP_COMPARATOR),
        new EntityTable.ColumnDescriptor(HTTP_COLUMN, 100, HTTP_COMPARATOR)
    };

    /**
     * Same as columnsWithSSH with the SSH column left out, giving four columns.
     */
    private static final EntityTable.ColumnDescriptor[] columnsWithOutSSH = {
        new EntityTable.ColumnDescriptor(IP_COLUMN, 180,IP_COMPARATOR),
        new EntityTable.ColumnDescriptor(TELNET_COLUMN, 100, TELNET_COMPARATOR),
        new EntityTable.ColumnDescriptor(SNMP_COLUMN, 100, SNMP_COMPARATOR),
        new EntityTable.ColumnDescriptor(HTTP_COLUMN, 100, HTTP_COMPARATOR)
    };
    /**
     * Filled from the model in setModelObject; its columns are replaced by jbInit,
     * setVersionSupport and refreshFromModel.
     */
    EntityTable table = new EntityTable();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
    JPanel jPanel1 = new JPanel();
    DynamicButton editButton = new DynamicButton();
    DynamicButton deleteButton = new DynamicButton();
    DynamicButton addButton = new DynamicButton();
    /**
     * Opens the ACL configuration dialog; enabled only while there is a host or ACL is on.
     */
    DynamicButton b_Config = new DynamicButton();
    FlowLayout flowLayout1 = new FlowLayout();
    GroupPanel p_config = new GroupPanel();
    GroupPanel p_details = new GroupPanel();
    FieldLabel l_state = new FieldLabel();
    ValueLabel v_state = new ValueLabel();
    javax.swing.JPanel p_details_links = new javax.swing.JPanel();
    /**
     * Link to the same ACL screen on the peer or attached element; its target is set in
     * refreshFromModel.
     */
    LinkButton b_viewpeer = new LinkButton();

    public ACLView() {
        super(ConfigViewTypeSpecifier.ACL);
        // The tree label and title formats are loaded from localized patterns before jbInit builds
        // the layout.
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("ACLView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("ACLView.TitleFormat"));
        try {
            // A failure here is printed and construction continues, so the view can end up partly
            // built.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        addButton.setEnableCriterion(0);
        editButton.setEnableCriterion(0);
        deleteButton.setEnableCriterion(0);
        // Edit and delete are tied to the table; the table allows one selected row at a time.
        editButton.setEntityTable(table);
        deleteButton.setEntityTable(table);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Each flag column shows the localized allowed text for true and stays blank for false.
        // The cast means these cells must hold Boolean values.
        table.setColumnRenderer(TELNET_COLUMN, new DefaultTableCellRenderer() {
            @Override
            public void setValue(Object value) {
                setText(
                        ((Boolean)value).booleanValue() ? GlobalResources.getLocalString("ACLView.ProtoAllowed") : "");
            }
        });
        table.setColumnRenderer(SSH_COLUMN, new DefaultTableCellRenderer() {
            @Override
            public void setValue(Object value) {
                setText(
                        ((Boolean)value).booleanValue() ? GlobalResources.getLocalString("ACLView.ProtoAllowed") : "");
            }
        });
        table.setColumnRenderer(SNMP_COLUMN, new DefaultTableCellRenderer() {
            @Override
            public void setValue(Object value) {
                setText(
                        ((Boolean)value).booleanValue() ? GlobalResources.getLocalString("ACLView.ProtoAllowed") : "");
            }
        });
        table.setColumnRenderer(HTTP_COLUMN, new DefaultTableCellRenderer() {
            @Override
            public void setValue(Object value) {
                setText(
                        ((Boolean)value).booleanValue() ? GlobalResources.getLocalString("ACLView.ProtoAllowed") : "");
            }
        });
        // Lets the link stay usable when the view is read-only.
        b_viewpeer.setEnabledOnReadOnly(true);
    }

    @Override
    public void refreshFromModel() {
        super.refreshFromModel();
        ACLModel model = (ACLModel)super.getModel();
        // State label shows the localized enabled or disabled text from the model.
        v_state.setText(model.isACLEnabled() ? GlobalResources.getLocalString("ACLView.ACLEnabled") : GlobalResources.getLocalString("ACLView.ACLDisabled"));

        addButton.setActionCommand(model.getACLHostsCount() < ACL_HOSTS_MAX_NUM
                ? "invokedialog:com.taldaTia.pcgui.view.dialog.ACLHostAddDialogContent" : "showerror:ACLView.ErrorMSG.TooManyACLHosts");

        // Example: 0 hosts with ACL off disables Configure, while 0 hosts with ACL on enables it.
        b_Config.setEnabled(model.getACLHostsCount() != 0 || model.isACLEnabled());

        //the edit button is enabled iff there is at least one ACL host
        updateEditButtonVisibility(model.getACLHostsCount()!=0);

        //the delete button is enabled iff there is at least one ACL host, unless it is the only host while ACL is enabled
        updateDeleteButtonVisibility(!(model.getACLHostsCount() == 1 && model.isACLEnabled()) && model.getACLHostsCount()!=0);

        // ANDs with the link's current state, so this line can only turn the link off, never on.
        b_viewpeer.setEnabled(b_viewpeer.isEnabled() && model.isPeerAdminable());
        if (b_viewpeer.isEnabled())
           b_viewpeer.setActionCommand("navigate:" + (model.getMetaLightNE().isAttached() ? "peer" : "attached") + ":com.taldaTia.pcgui.model.config.ACLModel");
        // Chooses columns from the element's own SSH support, replacing any set chosen earlier by
        // jbInit or setVersionSupport.
        if ((model.getMetaLightNE()).isSupported(SupportItem.SSH))
           table.setColumns(columnsWithSSH);
        else
           table.setColumns(columnsWithOutSSH); //set the columns according to the SSH support of the NE
        b_viewpeer.setText(GlobalResources.getLocalString("ACLView.ViewInPeer"));
        // Refreshes the table after the column set may have changed.
        table.refresh();
    }

    @Override
    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);
        // A null model gives the table null data rather than failing on the cast.
        table.setEntityTableData(model == null ? null : ((ACLModel)model).getTableData());
    }

    @Override
    public void setVersionSupport(MLSupport ver) {
        // Only an SSH support value of exactly 3 keeps the SSH column; any other value uses the
        // four-column set.
        if (ver.getSshSupport() == 3)
            table.setColumns(columnsWithSSH);
        else
            table.setColumns(columnsWithOutSSH);

        b_viewpeer.setSupport(1);
    }

    /**
     * Builds the layout once: the config panel on row 0, the details panel on row 2, the table on
     * row 3, and buttons and links on row 4.
     */
    private void jbInit() throws Exception {
        setLayout(gridBagLayout1);
        
        table.setBackground(Color.white);
        // Starts with the SSH column set until a later call replaces it.
        table.setColumns(columnsWithSSH);
        jScrollPane1.setViewportView(table);
        jPanel1.setLayout(flowLayout1);
        jPanel1.setOpaque(false);
        p_details_links.setOpaque(false);
        p_details_links.setLayout(new FlowLayout());

        p_config.setTitle(GlobalResources.getLocalString("ACLView.ConfigPanelTitle"));
        p_details.setTitle(GlobalResources.getLocalString("ACLView.DetailsPanelTitle"));
        l_state.setText(GlobalResources.getLocalString("ACLView.State"));
        editButton.setText(GlobalResources.getLocalString("ACLView.EditACLHost"));
        deleteButton.setText(GlobalResources.getLocalString("ACLView.DeleteACLHost"));
        addButton.setText(GlobalResources.getLocalString("ACLView.AddACLHost"));
        b_Config.setText(GlobalResources.getLocalString("ACLView.Button.Configure"));
        // Edit and delete open their dialogs through fixed commands, while Add's command is chosen
        // in refreshFromModel based on the host count.
        deleteButton.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.ACLHostDeleteDialogContent");
        editButton.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.ACLHostEditDialogContent");
        b_Config.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.ACLConfigDialogContent");

        flowLayout1.setHgap(4);
        flowLayout1.setVgap(0);
        v_state.setText("---");
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the config panel spans the rest of
        // row 0; p_details on row 2 does the same.
        add(p_config, new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        p_config.add(l_state, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_config.add(v_state, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_config.add(b_Config, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 3), 0, 0));
        
        add(p_details, new GridBagConstraints(0, 2, 0, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0));
        add(jScrollPane1, new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 9, 9, 3), 0, 0));
        add(jPanel1, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 4, -1), 0, 0));
        // The links panel and b_viewpeer are both placed in column 0, row 4.
        add(p_details_links, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0 , GridBagConstraints.WEST, GridBagConstraints.NONE, new java.awt.Insets(5, 4, 0, 0), 0, 0));
        
        add(b_viewpeer, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0 , GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new java.awt.Insets(5, 9, 4, 0), 0, 0));
        
        
        // Button order in the bar is Add, Edit, Delete.
        jPanel1.add(addButton, null);
        jPanel1.add(editButton, null);
        jPanel1.add(deleteButton, null);
    }

    /**
     * When true, turns on dynamic refresh for Edit and refreshes all three buttons. When false, it
     * queues on the event dispatch thread a step that disables Edit and stops its dynamic refresh,
     * so this runs after events already queued.
     */
    public void updateEditButtonVisibility(boolean isVisibile) {
        if (isVisibile) {
            editButton.setDynamicRefreshEnabled(true);
            editButton.refresh();
            deleteButton.refresh();
            addButton.refresh();
        } else {
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    editButton.setEnabled(false);
                    editButton.setDynamicRefreshEnabled(false);
                }
            });
        }
    }

    /**
     * Mirror of updateEditButtonVisibility for Delete. refreshFromModel passes false both with no
     * hosts and with a single host while ACL is enabled.
     */
    public void updateDeleteButtonVisibility(boolean isVisibile) {
        if (isVisibile) {
            deleteButton.setDynamicRefreshEnabled(true);
            editButton.refresh();
            deleteButton.refresh();
            addButton.refresh();
        } else {
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    deleteButton.setEnabled(false);
                    deleteButton.setDynamicRefreshEnabled(false);
                }
            });
        }
    }

    /**
     * Gives the multi-view interface the table's current selection, which is at most one host
     * since the table allows single selection only.
     */
    public IAgentEntity[] getSelctedEntities() {
       return table.getSelectedEntities();
    }
}
