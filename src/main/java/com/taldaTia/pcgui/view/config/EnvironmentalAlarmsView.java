/*
 * Shows environmental alarm configuration and current alarms for an EnvironmentalAlarmsModel in
 * two titled panels. The upper panel holds a five-column configuration table and a Config button
 * that opens the settings dialog. The lower panel holds an EntityAlarmsTable with its direction,
 * location and service columns dropped. Neither table allows any selection, and setModelObject
 * binds both tables to the same model.
 */
package com.taldaTia.pcgui.view.config;

import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.EntityAlarmsTable;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.comp.GroupPanel;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.EnvironmentalAlarmsModel;
import com.taldaTia.pcgui.view.ConfigView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableCellRenderer;

public class EnvironmentalAlarmsView extends ConfigView {
    /** Name of the table */
    private static final String TABLE_NAME        = "EnvironmentalAlarmsTable";
    private static final String AID_COL = TABLE_NAME + ".Aid"; 
    private static final String STATE_COL = TABLE_NAME +".Assigned";
    private static final String ALMTYPE_COL = TABLE_NAME + ".AlarmType"; 
    private static final String SEVERITY_COL = TABLE_NAME + ".NotificationCode"; 
    private static final String DESC_COL = TABLE_NAME +".Description"; 

    /** The columns */
    private static final EntityTable.ColumnDescriptor[] columns = new EntityTable.ColumnDescriptor[] { 
      new EntityTable.ColumnDescriptor(AID_COL, 62) //NO18N
      , new EntityTable.ColumnDescriptor(STATE_COL, 62) //NO18N
      , new EntityTable.ColumnDescriptor(ALMTYPE_COL, 62) //NO18N
      , new EntityTable.ColumnDescriptor(SEVERITY_COL, 62) //NO18N
      , new EntityTable.ColumnDescriptor(DESC_COL, 62) }; //NO18N  
    
    private EntityTable table = new EntityTable();
    private EntityAlarmsTable alm_table = new EntityAlarmsTable(1);
    
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GroupPanel p_config = new GroupPanel();
    GroupPanel p_alarms = new GroupPanel();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    JPanel p_table = new JPanel();
    JPanel p_almtable = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    DynamicButton b_config = new DynamicButton();
    JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
    
    public EnvironmentalAlarmsView() {
      super(ConfigViewTypeSpecifier.ENVALAMRMS);
        titleFormat = new MessageFormat(
          GlobalResources.getLocalString("EnvironmentalAlarmsView.TitleFormat")); //NOI18N
        treeLabelFormat = new MessageFormat(
          GlobalResources.getLocalString("EnvironmentalAlarmsView.TreeLabelFormat")); //NOI18N
        
        table.setColumns(columns);
        
        // Each column is looked up by name before removal, and JTable.getColumn throws when a name
        // is missing, so all three columns must exist in the alarm table.
        alm_table.removeColumn(alm_table.getColumn(EntityAlarmsTable.DIRECTION_COLUMN.getName()));
        alm_table.removeColumn(alm_table.getColumn(EntityAlarmsTable.LOCATION_COLUMN.getName()));
        alm_table.removeColumn(alm_table.getColumn(EntityAlarmsTable.SERVICE_COLUMN.getName()));
        
        // Row, cell and column selection are all switched off on both tables, so clicks select
        // nothing and the views are display only.
        table.setRowSelectionAllowed(false);
        table.setCellSelectionEnabled(false);
        table.setColumnSelectionAllowed(false);
        // never draw the focus border on cells
        table.setDefaultRenderer(Object.class,new DefaultTableCellRenderer(){
        	public java.awt.Component getTableCellRendererComponent(javax.swing.JTable table, Object value,boolean isSelected,boolean hasFocus,int row,int column){
        		
        		return super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
        	}
        });
        
        // The notification code column reuses the alarm table's shared renderer, so severities
        // look the same in both tables.
        table.setColumnRenderer(SEVERITY_COL,EntityAlarmsTable.notificationCodeCellRenderer);
        alm_table.setRowSelectionAllowed(false);
        alm_table.setCellSelectionEnabled(false);
        alm_table.setColumnSelectionAllowed(false);
        
        try {
            // A layout failure is printed and construction continues, so the state renderer below
            // is still installed.
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        
        // Assigned cells hold a Boolean: true shows the Assigned label, false the Unassigned
        // label, and null an empty cell; any other type fails the cast.
        table.setColumnRenderer(STATE_COL,new DefaultTableCellRenderer() {
        	public void setValue(Object value){
        		if (value == null)
        			setText("");
        		else
        			setText(((Boolean)value).booleanValue() ? GlobalResources.getLocalString("EnvironmentalAlarmsTable.Value.Assigned")
        					: GlobalResources.getLocalString("EnvironmentalAlarmsTable.Value.Unassigned"));
        	}
        });    
    }

    public void refreshFromModel() {
        super.refreshFromModel();
        
        EnvironmentalAlarmsModel model = (EnvironmentalAlarmsModel)getModel();
    }

    
    /**
     * With a null model the tables keep whatever data they had. Otherwise the configuration table
     * takes the model's entity data, and the alarm table gets the model as its container.
     */
    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);
        
        if (model != null){
        	table.setEntityTableData(((EnvironmentalAlarmsModel) model).getEntityTableData());
          alm_table.setContainer((EnvironmentalAlarmsModel) model);
        }
    }
    
    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        p_config.setLayout(gridBagLayout2);
        p_config.setTitle(GlobalResources.getLocalString("EnvironmentalAlarmsView.Title.Configuration"));
        p_alarms.setLayout(gridBagLayout3);
        // The alarms panel asks for 999 pixels of height as its minimum and preferred size, and
        // its row has weighty 1.0 against 0.0 for the configuration row, so extra height goes to
        // the alarms while the configuration panel keeps its natural height.
        p_alarms.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        p_alarms.setMinimumSize(new Dimension(146, 999));
        p_alarms.setPreferredSize(new Dimension(590, 999));
        p_alarms.setRequestFocusEnabled(true);
        p_alarms.setTitle(GlobalResources.getLocalString("EnvironmentalAlarmsView.Title.Alarms"));
        p_table.setOpaque(false);
        p_table.setLayout(borderLayout2);
        p_almtable.setLayout(borderLayout1);
        p_almtable.setOpaque(false);
        
        b_config.setText(GlobalResources.getLocalString("EnvironmentalAlarmsView.Button.Config"));
        b_config.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.EnvironmentalAlarmsDialogContent");
        p_table.setBorder(BorderFactory.createLineBorder(
          UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1)); //NOI18N
        p_almtable.setBorder(BorderFactory.createLineBorder(
          UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1)); //NOI18N

        jScrollPane1.getViewport().setBackground(Color.white);
        jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),
            1));
        // Minimum and preferred sizes match, so when space is short GridBagLayout falls back to
        // the same 150-pixel viewport height.
        jScrollPane1.setPreferredSize(new Dimension(452, 150));
        jScrollPane1.setMinimumSize(new Dimension(452, 150));
        
        this.add(p_config, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        this.add(p_alarms, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(9, 0, 0, 0), 0, 0));
        
        p_config.add(jScrollPane1,
            new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
            p_config.add(b_config,
            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 3), 0, 0));
            p_alarms.add(p_almtable,
            new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
        alm_table.setPreferredSize(new Dimension(999, 999));
        alm_table.setMinimumSize(new Dimension(999, 999));
        alm_table.setMaximumSize(new Dimension(999, 999));
        // The alarm table sits directly in the panel rather than in a scroll pane, so its header
        // has to be placed north by hand; a JTable only installs its header itself when it is
        // inside a JScrollPane.
        p_almtable.add(alm_table, BorderLayout.CENTER);
        p_almtable.add(alm_table.getTableHeader(), BorderLayout.NORTH);

        // The configuration table becomes the scroll pane's view and gets its header from it,
        // unlike the alarm table.
        jScrollPane1.setViewportView(table);
    }

}
