/*
 * Builds and fills a Swing configuration screen for SNMP settings: a panel of agent values (system
 * name, location, contact, read and write communities), a single-selection table of trap
 * destinations with add, edit and delete buttons, and a trap configuration panel. The constructor
 * sets the title formats and table look, lays out every component through jbInit, and then binds
 * the edit and delete buttons to the table. setModelObject feeds the model's entity data into the
 * table, and setVersionSupport installs the table columns and per-version visibility.
 * refreshFromModel copies the SNMPModel values into the labels and changes buttons according to
 * user privilege, the entry limit and peer access. Buttons carry string action commands that name
 * a dialog class, an error message key or a navigation target.
 */
package com.taldaTia.pcgui.view.config;

import com.taldaTia.mlenum.UserPrivilege;
import com.actelis.utils.groupOperations.IMultiView;
import com.taldaTia.metalight.SNMP;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.DialogNoteLabel;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.comp.FieldLabel;
import com.taldaTia.pcgui.comp.GroupPanel;
import com.taldaTia.pcgui.comp.LinkButton;
import com.taldaTia.pcgui.comp.ValueLabel;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.SNMPModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * The screen view of the SNMP screen.
 */
public class SNMPView
    extends
        ConfigView
    implements
        IMultiView
{

    /**
     * Column keys are built by prefixing the table name, so IP_COLUMN becomes
     * "SNMPTrapTable.Destination" and PORT_COLUMN becomes "SNMPTrapTable.Port".
     */
    private static final String TABLE_NAME = "SNMPTrapTable";
    private static final String IP_COLUMN =  TABLE_NAME+".Destination";
    private static final String COMMUNITY_COLUMN =  TABLE_NAME+".CommunityStr";
    private static final String SNMPVER_COLUMN = TABLE_NAME+".SNMPVersion";
    private static final String STATE_COLUMN =  TABLE_NAME+".State";
    private static final String PORT_COLUMN = TABLE_NAME+".Port";
    
   

    /**
     * Five columns with preferred widths of 120, 120, 120, 60 and 160, which is 580 in all; this
     * is the set that setVersionSupport installs.
     */
    private static final EntityTable.ColumnDescriptor[] columns =
    { new EntityTable.ColumnDescriptor(IP_COLUMN, 120),
      new EntityTable.ColumnDescriptor(COMMUNITY_COLUMN, 120),
      new EntityTable.ColumnDescriptor(SNMPVER_COLUMN, 120),
      new EntityTable.ColumnDescriptor(PORT_COLUMN, 60),
      new EntityTable.ColumnDescriptor(STATE_COLUMN,160),
      };
   
    /**
     * The same columns in the same order but without Port, so four columns with widths summing to
     * 520.
     */
    private static final EntityTable.ColumnDescriptor[] columnsPTP =
    { new EntityTable.ColumnDescriptor(IP_COLUMN, 120),
      new EntityTable.ColumnDescriptor(COMMUNITY_COLUMN, 120),
      new EntityTable.ColumnDescriptor(SNMPVER_COLUMN, 120),
      new EntityTable.ColumnDescriptor(STATE_COLUMN,160),
     };
    
    /**
     * The trap destination table; the edit and delete buttons are bound to it, and
     * getSelectedTrapDestination reads its selection.
     */
    EntityTable table = new EntityTable();

    GroupPanel p_Config = new GroupPanel ();
    GroupPanel p_Data = new GroupPanel ();
    FieldLabel l_phyloc = new FieldLabel ();
    FieldLabel l_sysname = new FieldLabel ();
    ValueLabel v_sysname = new ValueLabel();
    ValueLabel v_phyloc = new ValueLabel();
    FieldLabel l_contact = new FieldLabel ();
    FieldLabel l_private_community = new FieldLabel ();
    FieldLabel l_public_community = new FieldLabel ();
    ValueLabel v_contact = new ValueLabel ();
    ValueLabel v_private_community = new ValueLabel ();
    ValueLabel v_public_community = new ValueLabel ();
    DynamicButton b_Config = new DynamicButton ();
    ButtonGroup buttonGroup1 = new ButtonGroup ();
    JPanel jPanel3 = new JPanel ();
    DynamicButton b_add = new DynamicButton ();
    DynamicButton b_edit = new DynamicButton ();
    DynamicButton b_delete = new DynamicButton ();
    /**
     * Scroll pane made by the EntityTable factory; the table becomes its viewport only at the end
     * of jbInit.
     */
    JScrollPane p_table = EntityTable.createScrollPaneForEntityTable ();
    GridLayout gridLayout1 = new GridLayout ();

    BorderLayout borderLayout1 = new BorderLayout ();

    LinkButton b_viewpeer = new LinkButton ();
    GroupPanel p_TrapConfig = new GroupPanel ();
    DynamicButton b_TrapConfig = new DynamicButton ();
    /**
     * Anonymous subclass whose setLabelFontAndForeground override sets only a plain Tahoma 11 font
     * and leaves the foreground alone; refreshFromModel fills it with the supported MIBs text over
     * five rows.
     */
    DialogNoteLabel trapCounterValue=new DialogNoteLabel()
    {
    	public void setLabelFontAndForeground()
    	{
    		setFont(new Font("Tahoma", Font.PLAIN, 11));
    	}
    };
    
    /**
     * Bold caption shown to the left of trapCounterValue in row 0 of the trap configuration panel.
     */
    ValueLabel tarpCounterLabel = new ValueLabel();
    /**
     * Construct the view.
     */
    public SNMPView ()
    {
        // The SNMP type specifier is passed up so the base view knows which configuration screen
        // this is.
        super (ConfigViewTypeSpecifier.SNMP);

        // Set locale-specific texts with substitutable parameters.
        titleFormat = new MessageFormat (GlobalResources.getLocalString
                                         ("SNMPView.TitleFormat"));
        // Both formats are created before jbInit, so they already exist while the layout is being
        // built.
        treeLabelFormat = new MessageFormat (GlobalResources.getLocalString
                                             ("SNMPView.TreeLabelFormat"));

        // Single selection means index 0 in getSelectedTrapDestination is the one and only
        // selected row.
        table.setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
        table.setBackground (
                                          UIResources.getColorResource
                                          ("ObjectArea.EntityTable.BG"));

        // Do the GUI configuration.
        try
        {
            // Any exception from building the layout is printed and swallowed, so the constructor
            // still returns, possibly with a partly built layout.
            jbInit ();
        }
        catch (Exception e)
        {
            e.printStackTrace ();
        }

        // Binding happens after jbInit so the buttons already exist in their panel;
        // refreshFromModel later unbinds them for users without RWA privilege.
        b_edit.setEntityTable (table);
        b_delete.setEntityTable (table);
        b_edit.setEnableCriterion (0);
        b_delete.setEnableCriterion (0);
        // The peer link stays enabled in read-only mode; refreshFromModel then narrows its enabled
        // state by peer accessibility.
        b_viewpeer.setEnabledOnReadOnly (true);
    }

    /**
     * Set the GUI components from the current screen model.
     */
    public void refreshFromModel ()
    {
        // The base refresh runs first, and then the SNMP-specific fields are written on top of it.
        super.refreshFromModel ();

        SNMPModel model = (SNMPModel) getModel ();
        // Five rows are set before the text, so the supported MIBs list has a fixed height.
        trapCounterValue.setRows(5);
        trapCounterValue.setText(model.getSupportedMibs ());
        trapCounterValue.setVisible(true);
        
        // Refresh the SNMP configuration parameters.
        v_sysname.setText (
            model.getSysName ());
        v_phyloc.setText (model.getPhyLocation ());
        v_contact.setText (model.getContactName ());
        // A null write community is shown as an empty string; the other values are passed to
        // setText as they come from the model.
        v_private_community.setText (model.getWriteCommunity () == null ? "" : model.getWriteCommunity ());
        v_public_community.setText (model.getReadCommunity ());

        // Read-only privileges - disable.
        if (model.getPrivilege () != UserPrivilege.RWA)
        {
            // Unbind buttons from tables.
            b_edit.setEntityTable (null);
            // Any privilege other than RWA counts as read-only here. This branch only disables;
            // this method never re-enables these buttons or rebinds the table.
            b_delete.setEntityTable (null);

            // Disable configure buttons.
            b_Config.setEnabled (false);
            // Both configure buttons open dialogs through their action commands, so disabling them
            // blocks every configuration change from this screen.
            b_TrapConfig.setEnabled (false);
            // Disable add/edit/delete buttons.
            b_add.setEnabled (false);
            // Edit and delete are disabled after the unbinding above.
            b_edit.setEnabled (false);
            b_delete.setEnabled (false);
        }

        // Set the "maximum entries reached" test as the command of the "Add" button.
        b_add.setActionCommand (model.isMaxEntriesReached () ?
                                "showerror:SNMPView.ErrorMsg.MaxEntriesReached" : 
                                "invokedialog:com.taldaTia.pcgui.view.dialog.AddSNMPTrapDialogContent");

        // Support peer device access for the view.
        b_viewpeer.setEnabled (b_viewpeer.isEnabled () &&
                               model.isPeerAccessible ());
        // Enabled state is ANDed with the previous one, so a link that is already disabled stays
        // disabled even when the peer is accessible. When this NE is attached, the command becomes
        // "navigate:peer:com.taldaTia.pcgui.model.config.SNMPModel"; otherwise the target is
        // "attached".
        if (b_viewpeer.isEnabled ())
        {
            // The opposite link is for each side to seek the other side - verify where this NE is,
            // and choose the opposite way of seeking the other NE.
            b_viewpeer.setActionCommand
                ("navigate:" +
                 // Access the other NE.
                 (model.getMetaLightNE ().isAttached () ? "peer" : "attached") +
                 // using the SNMP model.
                 ":com.taldaTia.pcgui.model.config.SNMPModel");
        }
        // The link text is reset on every refresh, whether or not the link is enabled.
        b_viewpeer.setText (GlobalResources.getLocalString
                            ("SNMPView.Button.ViewInPeer"));
    }

    /**
     * Return the entity descriptor of the selected destination.
     *
     * @return The entity descriptor of the selected destination.
     */
    public SNMP.TrapDestination getSelectedTrapDestination ()
    {
        // Precondition: a row must be selected, because with no selection the returned array is
        // empty and index 0 throws ArrayIndexOutOfBoundsException.
        return (SNMP.TrapDestination) table.getSelectedEntities ()[0];
    }

    /**
     * Set the model object of the view.
     * The model object is an SNMPModel object.
     *
     * @param model The view model object.
     */
    public void setModelObject (ConfigScreenModel model)
    {
        // The base class stores the model first; a null model clears the table by passing null
        // data.
        super.setModelObject (model);

        table.setEntityTableData (
                model == null ? null :
                        ((SNMPModel) model).getEntityTableData ());
    }

    /**
     * Set the version support of the view.
     *
     * @param ver The version support.
     */
    public void setVersionSupport (MLSupport ver)
    {
        // The five-column set, including Port, is installed on every call, whatever the version.
        table.setColumns (columns);

        // Set version support for individual display elements.
        l_private_community.setSupport (ver.getSnmpWriteSupport ());
        v_private_community.setSupport (ver.getSnmpWriteSupport ());
        // Only the write-community label and value depend on the version's write support; the peer
        // link is given support level 1 directly.
        b_viewpeer.setSupport (1);

    }

    /**
     * Sets every static text, font, action command and grid position. The labels start as "---"
     * until refreshFromModel replaces them.
     */
    private void jbInit () throws Exception
    {
        setLayout (new GridBagLayout ());

        l_phyloc.setText (GlobalResources.getLocalString
                          ("SNMPView.PhyLocation"));
        l_sysname.setText (GlobalResources.getLocalString
                             ("SNMPView.SysName"));
        l_contact.setText (GlobalResources.getLocalString
                           ("SNMPView.Contact"));
        l_private_community.setText (GlobalResources.getLocalString
                                     ("SNMPView.WriteCommunity"));
        l_public_community.setText (GlobalResources.getLocalString
                                    ("SNMPView.ReadCommunity"));
        // These placeholders are visible until the first refreshFromModel call.
        v_sysname.setText("---");
        v_phyloc.setText("---");
        b_Config.setText (GlobalResources.getLocalString ("SNMPView.Button.Configure"));
        p_Config.setTitle (GlobalResources.getLocalString ("SNMPView.Title.Config"));
        p_TrapConfig.setTitle (GlobalResources.getLocalString ("SNMPView.Title.TrapConfig"));
        p_Data.setTitle (GlobalResources.getLocalString ("SNMPView.Title.TRAP"));
        b_add.setText (GlobalResources.getLocalString ("SNMPView.Button.Add"));
        b_edit.setText (GlobalResources.getLocalString ("SNMPView.Button.Edit"));
        b_delete.setText (GlobalResources.getLocalString ("SNMPView.Button.Delete"));
        tarpCounterLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
        tarpCounterLabel.setForeground(new Color(98, 103, 130));
        tarpCounterLabel.setText(GlobalResources.getLocalString ("SNMPView.tarpCounterLabel"));
        // Each "invokedialog:" command names the dialog content class to open. The Add command is
        // set later in refreshFromModel because it depends on the entry limit.
        b_Config.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.SNMPConfigDialogContent");
        b_Config.setHorizontalAlignment(SwingConstants.RIGHT);
        b_edit.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.EditSNMPTrapDialogContent");
        b_delete.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.DeleteSNMPTrapDialogContent");
        b_TrapConfig.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.SNMPTrapConfigDialogContent");
        b_TrapConfig.setHorizontalAlignment(SwingConstants.RIGHT);
        b_TrapConfig.setText(GlobalResources.getLocalString("SNMPView.Button.Configure"));
        jPanel3.setOpaque (false);
        jPanel3.setLayout (gridLayout1);
        gridLayout1.setHgap (5);
        v_contact.setText("---");
        v_private_community.setText("---");
        v_public_community.setText("---");
        trapCounterValue.setFont(new Font("Tahoma", Font.PLAIN, 11));
        // Data panel
        p_Data.add (p_table,
                    new GridBagConstraints (0, 0, 2, 1, 1.0, 1.0,
                                            GridBagConstraints.CENTER,
                                            GridBagConstraints.BOTH,
                                            new Insets (8, 9, 0, 3), 0, 0));
        // The table spans two columns of row 0 with both weights at 1.0, so it takes the extra
        // space. Row 1 holds the peer link at the left (column 0) and the button strip at the
        // right (column 1).
        p_Data.add (jPanel3,
                    new GridBagConstraints (1, 1, 1, 1, 1.0, 0.0,
                                            GridBagConstraints.NORTHEAST,
                                            GridBagConstraints.NONE,
                                            new Insets (4, 0, 0, 3), 0, 0));
        p_Data.add (b_viewpeer,
                    new GridBagConstraints (0, 1, 1, 1, 0, 0,
                                            GridBagConstraints.NORTHWEST,
                                            GridBagConstraints.NONE,
                                            new Insets (4, 9, 0, 0), 0, 0));

        // GridLayout with no arguments makes a single row, so add, edit and delete sit side by
        // side in this order with the 5-pixel horizontal gap.
        jPanel3.add (b_add, null);
        jPanel3.add (b_edit, null);
        jPanel3.add (b_delete, null);
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the config panel fills the rest of
        // row 0. Only the data panel in row 1 has weighty 1.0, so it takes all extra height, and
        // the trap panel in row 2 keeps its preferred height.
        add (p_Config,
             new GridBagConstraints (0, 0, 0, 1, 1.0, 0.0,
                                     GridBagConstraints.CENTER,
                                     GridBagConstraints.HORIZONTAL,
                                     new Insets (0, 0, 0, 0), 0, 0));
        add (p_Data,
             new GridBagConstraints (0, 1, 1, 1, 1.0, 1.0,
                                     GridBagConstraints.NORTHWEST,
                                     GridBagConstraints.BOTH,
                                     new Insets (5, 0, 4, 0), 0, 0));
        add (p_TrapConfig,
                new GridBagConstraints (0, 2, 1, 1, 1.0, 0.0,
                                        GridBagConstraints.CENTER,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets (0, 0, 0, 0), 0, 0));                         
                
        // Width and height 0 are REMAINDER and ipady is 1. Row 7 places the button below rows 1 to
        // 5 used by the fields, and the button is anchored to the east.
        p_Config.add (b_Config,
        new GridBagConstraints (0,7,
        0,0,0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(5,5,5,5),0,1));
                    
        // Field rows in this panel are sysname 1, location 2, contact 3, read community 4 and
        // write community 5, with labels in column 0 and values in column 1. Every value except
        // v_sysname has weightx 1.0.
        p_Config.add (v_contact,
                      new GridBagConstraints (1, 3, 1, 1, 1.0, 0.0,
                                              GridBagConstraints.WEST,
                                              GridBagConstraints.NONE,
                                              new Insets (2, 10, 2, 5), 0, 0));
        p_Config.add (l_contact,
                      new GridBagConstraints (0, 3, 1, 1, 0.0, 0.0,
                                              GridBagConstraints.WEST,
                                              GridBagConstraints.NONE,
                                              new Insets (2, 10, 2, 5), 0, 0));
        p_Config.add (l_sysname,
                new GridBagConstraints (0, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        new Insets (2, 10, 2, 5), 0, 0));
        p_Config.add (v_sysname,
                new GridBagConstraints (1, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        new Insets (2, 10, 2, 5), 0, 0));
        p_Config.add (l_phyloc,
                new GridBagConstraints (0, 2, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        new Insets (2, 10, 2, 5), 0, 0));
        p_Config.add (v_phyloc,
                new GridBagConstraints (1, 2, 1, 1, 1.0, 0.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        new Insets (2, 10, 2, 5), 0, 0));
        p_Config.add (l_public_community,
                      new GridBagConstraints (0, 4, 1, 1, 0.0, 0.0,
                                              GridBagConstraints.WEST,
                                              GridBagConstraints.NONE,
                                              new Insets (2, 10, 2, 5), 0, 0));
        p_Config.add (v_public_community,
                      new GridBagConstraints (1, 4, 1, 1, 1.0, 0.0,
                                              GridBagConstraints.WEST,
                                              GridBagConstraints.NONE,
                                              new Insets (2, 10, 2, 5), 0, 0));
        p_Config.add (l_private_community,
                      new GridBagConstraints (0, 5, 1, 1, 0.0, 0.0,
                                              GridBagConstraints.WEST,
                                              GridBagConstraints.NONE,
                                              new Insets (2, 10, 2, 5), 0, 0));
        p_Config.add (v_private_community,
                      new GridBagConstraints (1, 5, 1, 1, 1.0, 0.0,
                                              GridBagConstraints.WEST,
                                              GridBagConstraints.NONE,
                                              new Insets (2, 10, 2, 5), 0, 0));
        
        // Row 0 of the trap panel holds the caption and the value, and the value stretches
        // horizontally with weightx 1.0.
        p_TrapConfig.add(tarpCounterLabel, new GridBagConstraints (0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets (2, 10, 2, 5), 0, 0));
        
        p_TrapConfig.add (trapCounterValue, 
        	    		  new GridBagConstraints (1,0,1,1,1.0,0.0,
        	    		  GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(2,10,2,5),0,0));
        
        // Row 3 with REMAINDER width and height and weighty 1.0, so this button takes the leftover
        // height of the trap panel and stays at its east edge.
        p_TrapConfig.add (b_TrapConfig,
                new GridBagConstraints (0,3,
                0,0,0.0,1.0,GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(5,5,5,5),0,0));
        
        // The table is attached to the scroll pane last, after every panel has been placed.
        p_table.setViewportView (table);
    }
}
