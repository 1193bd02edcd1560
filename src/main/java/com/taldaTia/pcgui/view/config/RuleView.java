/*
 * Shows a configuration screen that lists rules in a sortable, single-selection table with Add,
 * Edit and Delete buttons. The constructor builds the layout through jbInit, binds the buttons to
 * the table, and sets the column descriptors and renderers. setModelObject must supply a RuleModel
 * before refreshFromModel runs, because refreshFromModel casts the model to reload the table,
 * select a row and choose the Add button's command. Delete asks the user to confirm, then removes
 * the selected rule through the model's rule set inside a ProcessWindow.
 */
package com.taldaTia.pcgui.view.config;

import com.actelis.metalight.IAgentEntity;
import com.actelis.mlenum.AIDPrefix;
import com.taldaTia.metalight.Rule;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.MessageDialog;
import com.taldaTia.pcgui.ProcessWindow;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.RuleModel;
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
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class RuleView extends ConfigView
{
    private static final String TABLE_NAME = "RuleTable";
    private static final String RULE_ID_COLUMN = TABLE_NAME+".RuleId";
    private static final String PORT_COLUMN = TABLE_NAME+".Port";
    private static final String COS_MASK_COLUMN = TABLE_NAME+".ExtCosMask";
    private static final String COS_COLUMN = TABLE_NAME+".ExtCos";
    private static final String VID_COLUMN = TABLE_NAME+".ExtVid";
    private static final String EXT_VID_MASK_COLUMN = TABLE_NAME+".ExtVidMask";
    private static final String SERVICEID_COLUMN = TABLE_NAME+".ServiceId";
    
	

    public static final String DESCRIPTION_COLUMN = TABLE_NAME+".Description";
    
    /**
     * Rules are ordered by the number returned from getNumberFromRuleId, not by text, so a rule
     * numbered 2 sorts before one numbered 10. If either argument is null, the result is 1, which
     * treats the first argument as the greater one.
     */
    private static final Comparator RULE_ORDER_COMPARATOR = new Comparator() {
        public int compare(Object o1,Object o2)
        {
            if (o1 == null || o2 == null)
                return(1);
            return(new Integer(((Rule)o1).getNumberFromRuleId()).compareTo(new Integer(((Rule)o2).getNumberFromRuleId())));
        }
        
        public boolean equals(Object obj) { return(false); }
    };
    
    /**
     * Only the rule id column has a custom comparator, and the constructor also makes it the
     * default sort column.
     */
    private static final EntityTable.ColumnDescriptor[] columns = {
            new EntityTable.ColumnDescriptor(RULE_ID_COLUMN,49,RULE_ORDER_COMPARATOR),
            new EntityTable.ColumnDescriptor(PORT_COLUMN,39),
            new EntityTable.ColumnDescriptor(DESCRIPTION_COLUMN,143),
            new EntityTable.ColumnDescriptor(COS_COLUMN,45),
            new EntityTable.ColumnDescriptor(COS_MASK_COLUMN,91),
            new EntityTable.ColumnDescriptor(VID_COLUMN,55),
            new EntityTable.ColumnDescriptor(EXT_VID_MASK_COLUMN,87),
            new EntityTable.ColumnDescriptor(SERVICEID_COLUMN,75)
        };
    
   
    
    
    JPanel panel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel panelButtons = new JPanel();
    DynamicButton buttonAdd = new DynamicButton();
    DynamicButton buttonRemove = new DynamicButton();
    DynamicButton buttonEdit = new DynamicButton();
    EntityTable table = new EntityTable();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    FlowLayout flowLayout1 = new FlowLayout();
    /**
     * The scroll pane comes from the EntityTable factory rather than a plain constructor, and
     * jbInit later sets the table as its viewport view.
     */
    JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();

    public RuleView()
    {
        super(ConfigViewTypeSpecifier.RULE);
      
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("RuleView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("RuleView.TitleFormat"));
        // If jbInit throws, the stack trace is printed and construction goes on, so the button and
        // table setup below still runs on a view that may be only partly laid out.
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        // Add depends only on read-only access. Remove and Edit are also bound to the table with
        // enable criterion 1, and they are turned off when the entity is disabled.
        buttonAdd.setEnabledOnReadOnly(false);
        buttonRemove.setEntityTable(table);
        buttonRemove.setEnableCriterion(1);
        buttonRemove.setEnabledWhenEntityDisabled(false);
        buttonRemove.setEnabledOnReadOnly(false);
        buttonEdit.setEntityTable(table);
        buttonEdit.setEnableCriterion(1);
        buttonEdit.setEnabledWhenEntityDisabled(false);
        buttonEdit.setEnabledOnReadOnly(false);
        
        table.setColumns(columns);
        table.setDefaultSortingColumn(RULE_ID_COLUMN);
        // RuleId, Description and ServiceId keep the table's default renderer. The five value
        // columns get ValuesRenderer so that ANY and NONE appear as localized text.
        table.setColumnRenderer(PORT_COLUMN, new ValuesRenderer());
        table.setColumnRenderer(COS_MASK_COLUMN, new ValuesRenderer());
        table.setColumnRenderer(COS_COLUMN, new ValuesRenderer());
        table.setColumnRenderer(VID_COLUMN, new ValuesRenderer());
        table.setColumnRenderer(EXT_VID_MASK_COLUMN, new ValuesRenderer());
       
        
        
    }
    
    public void setModelObject(ConfigScreenModel model)
    {
        super.setModelObject(model);
        // A null model clears the table data. Any other model must be a RuleModel, or the cast
        // throws ClassCastException.
        table.setEntityTableData(model==null ? null : ((RuleModel)model).getTableData());
    }
    
    public void setVersionSupport(MLSupport ml)
    {
       
    }
    
    public void refreshFromModel()
    {
               
        super.refreshFromModel();
        table.refresh();
        // When there are rows but no selection, the first row is selected. This gives Edit and
        // Delete a target, because getSelectedRule reads element 0 of the selection.
        if (table.getEntityTableData().getEntityCount() > 0 && table.getSelectedEntities().length == 0)
            table.getSelectionModel().setSelectionInterval(0,0);
        
        // The Add command is chosen in priority order. If the network element has no services, the
        // MissingServicesForRule error is shown. Otherwise, if the rule count is below
        // getMaxRules, the rule dialog opens in ADD mode. Otherwise, TooManyEntries is shown. For
        // example, with a limit of 4 and 4 rules present, the error is chosen, and it switches
        // back to ADD only after a refresh that follows a deletion.
        buttonAdd.setActionCommand(((RuleModel)model).getMetaLightNE().getMEFSet().getServiceSet().getServices().length == 0  ? "showerror:RuleView.ErrorMSG.MissingServicesForRule" : table.getEntityTableData().getEntityCount() < ((RuleModel)model).getMaxRules() ? "invokedialog:com.taldaTia.pcgui.view.dialog.RuleConfigDialogContent:ADD" : "showerror:RuleView.ErrorMSG.TooManyEntries");
        buttonEdit.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.RuleConfigDialogContent:EDIT");
        
        // The listener skips events that are still adjusting and events that leave the selection
        // empty. For other events it posts a task to the event thread, which checks the selection
        // again after pending events have run.
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e)
            {
                
                if (e.getValueIsAdjusting() || table.getSelectedEntities().length == 0)
                    return;
                SwingUtilities.invokeLater(new Runnable() {
                    public void run()
                    {
                        if (table.getSelectedEntities().length == 0)
                            return;
                        
                    }
                });
            }
        });
    }
    
    
   

    
    public IAgentEntity[] getSelectedEntities()
    {
        return(table.getSelectedEntities());
    }
    
    /**
     * The caller must ensure a row is selected. With an empty selection, index 0 throws
     * ArrayIndexOutOfBoundsException.
     */
    public Rule getSelectedRule()
    {
       return (Rule)table.getSelectedEntities()[0];
    }
    
    private void jbInit() throws Exception
    {
       
        // The grid has two rows. The table's scroll pane fills row 0 across two columns and takes
        // all extra space, and the button panel sits at the top right of row 1 at its natural
        // size.
        this.setLayout(gridBagLayout1);
        
        panel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1));
        panel1.setOpaque(false);
	    panel1.setLayout(new BorderLayout());

        buttonAdd.setText(GlobalResources.getLocalString("RuleView.AddRule"));
        buttonRemove.setText(GlobalResources.getLocalString("RuleView.DeleteRule"));
        buttonEdit.setText(GlobalResources.getLocalString("RuleView.EditRule"));
        // Only Remove gets a listener here. Add and Edit act through the action commands set in
        // refreshFromModel.
        buttonRemove.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent e) {
                buttonRemove_actionPerformed(e);
              }
            });
        
        panelButtons.setOpaque(false);
        panelButtons.setLayout(flowLayout1);
        flowLayout1.setVgap(0);
        flowLayout1.setHgap(4);
        jScrollPane1.getViewport().setBackground(Color.white); 
        jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1)); 
        jScrollPane1.setPreferredSize(new Dimension(452, 291));
        panel1.add(jScrollPane1, BorderLayout.CENTER);
        this.add(jScrollPane1,        new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0,
            GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
        this.add(panelButtons,        new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -2), 0, 0));
        panelButtons.add(buttonAdd, null);
        panelButtons.add(buttonEdit, null);
        panelButtons.add(buttonRemove, null);
        // Single selection keeps getSelectedEntities to at most one entity, so getSelectedRule's
        // use of element 0 is always the rule the user picked.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setViewportView(table);
        jScrollPane1.getViewport().setBackground(Color.white); 
    }
    

        /**
         * The warning text and title both show the selected rule id. Deletion happens only if the
         * dialog returns true.
         */
        public void buttonRemove_actionPerformed(ActionEvent e)
        {
            if (MessageDialog.showStandAloneWarningDialog(
                    MessageFormat.format(GlobalResources.getLocalString("RuleView.WarnMsgDelete"),
                                         new Object[] { getSelectedRule().getRuleId() }),
                    GlobalResources.getLocalString("MEFViewForAll.Delete") + " " + getSelectedRule().getRuleId()))
            {
                ProcessWindow processWindow = new ProcessWindow(model.networkElement);
                // getSelectedRule is called again inside the task, so the rule deleted is
                // whichever one is selected when the ProcessWindow runs the task, not when the
                // dialog was shown.
                processWindow.start(new Runnable() { public void run()
                {
                    ((RuleModel)model).getRuleSet().deleteRule(getSelectedRule().getRuleId());
                }},GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),GlobalResources.getComTopFrame());
            }
        }

        /**
         * Renders rule value cells. A null value becomes empty text, and other values go through
         * toString below.
         */
        private class ValuesRenderer extends DefaultTableCellRenderer
        {
            public void setValue(Object value)
            {
                if (value != null)
                    setText(toString(value));
                else
                    setText("");
            }

            public String toString(Object value)
            {
                // Cell values must be Strings, or the cast throws ClassCastException. The match
                // against the ANY and NONE prefix names ignores case, so "any" and "ANY" both map
                // to the localized ANY label, and every other value is shown unchanged.
                String strValue = ((String) value);
                if (strValue.equalsIgnoreCase(AIDPrefix.ANY.toString()))
                {
                    return (GlobalResources.getLocalString(AIDPrefix.ANY));
                }
                else
                if (strValue.equalsIgnoreCase(AIDPrefix.NONE.toString()))
                {
                  return (GlobalResources.getLocalString(AIDPrefix.NONE));
                }
                
                else
                {
                  return (strValue);
                }
              
            }
        }
}
