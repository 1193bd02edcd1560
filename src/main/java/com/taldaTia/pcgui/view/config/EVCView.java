/*
 * Shows EVC entries in a single-selection table with Add, Edit and Remove buttons, backed by an
 * EVCModel. The constructor lays out the panel and ties the Edit and Remove buttons to the table.
 * setModelObject hands the model's table data to the table, and setVersionSupport picks a three-
 * or four-column layout. Each refreshFromModel redraws the table, clears the selection, decides
 * whether Add opens the dialog or shows an error, and swaps in a fresh selection listener that
 * governs Remove. Removal asks for confirmation, then deletes the selected EVC inside a
 * ProcessWindow.
 */
package com.taldaTia.pcgui.view.config;

import com.actelis.metalight.IAgentEntity;
import com.taldaTia.mlenum.UserPrivilege;
import com.taldaTia.metalight.EVC;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.MessageDialog;
import com.taldaTia.pcgui.ProcessWindow;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.EVCModel;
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

public class EVCView extends ConfigView {

    /** Name of the table */
    private static final String TABLE_NAME = "EVCTable";
    private static final String EVC_AID_COLUMN = TABLE_NAME + ".EvcAid"; //NOI18N
    private static final String EVC_ID_DESCRIPTION_COLUMN = TABLE_NAME + ".EvcId"; //NOI18N
    private static final String EVC_VLAN_COLUMN = TABLE_NAME + ".EVCVlanConnection"; //NOI18N
    private static final String EVC_SERVICE_COLUMN = TABLE_NAME + ".EVCServiceConnection"; //NOI18N
    
    /**
     * EVCId compare function
     */
    private static final Comparator<Object> EVCID_COMPARATOR =  new Comparator<Object>() {
    	  
    															// Orders EVCs by the number getNumberFromEVCAId
    															// extracts from each AID, so numbers 2 and 10 sort
    															// as 2 before 10 rather than by text; if either
    															// argument is null the result is 1, so a null never
    															// compares equal.
    															public int compare(Object o1, Object o2) {
    																
    																if(o1 == null || o2 == null || (EVC)o1 == null || (EVC)o2 == null)
    																	return 1;
    																
    																return (new Integer(((EVC)o1).getNumberFromEVCAId(((EVC)o1).getEvcAid())))
    																		.compareTo((new Integer(((EVC)o2).getNumberFromEVCAId(((EVC)o2).getEvcAid()))));
    															}
    															/**
    															 * Never equal to any other object
    															 */
    															public boolean equals(Object obj) {
    																return false;
    															}
    														};
    		  		
    		   													
    
    /** The columns */
    private static final EntityTable.ColumnDescriptor[] columns =
        new EntityTable.ColumnDescriptor[] {
                                      new EntityTable.ColumnDescriptor(EVC_AID_COLUMN, 50, EVCID_COMPARATOR),
                                      new EntityTable.ColumnDescriptor(EVC_ID_DESCRIPTION_COLUMN, 218),
                                      new EntityTable.ColumnDescriptor(EVC_VLAN_COLUMN, 166) };
    
    /** The columns */
    private static final EntityTable.ColumnDescriptor[] columnsSupportService =
        new EntityTable.ColumnDescriptor[] {
                                      new EntityTable.ColumnDescriptor(EVC_AID_COLUMN, 50, EVCID_COMPARATOR),
                                      new EntityTable.ColumnDescriptor(EVC_ID_DESCRIPTION_COLUMN, 218),
                                      new EntityTable.ColumnDescriptor(EVC_VLAN_COLUMN, 166),
                                      new EntityTable.ColumnDescriptor(EVC_SERVICE_COLUMN, 166) };
    
    JPanel panel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel panelButtons = new JPanel();
    DynamicButton buttonAdd = new DynamicButton();
    DynamicButton buttonRemove = new DynamicButton();
    DynamicButton buttonEdit = new DynamicButton();
    EntityTable table = new EntityTable();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    FlowLayout flowLayout1 = new FlowLayout();
    JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
    /**
     * Set only by refreshFromModel; until the first refresh no selection listener drives the
     * Remove button.
     */
    private ListSelectionListener selectionListener;
    
    public EVCView() {
        super(ConfigViewTypeSpecifier.EVC);
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("EVCView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("EVCView.TitleFormat"));

        try {
            // If layout setup throws, the trace is printed and construction continues, so the
            // button and table settings below are still applied.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Add is off in read-only mode; its action command is chosen later, in refreshFromModel.
        buttonAdd.setEnabledOnReadOnly(false);

        // Remove and Edit follow the table with enable criterion 1 and are off in read-only mode;
        // Remove is narrowed further by the listener that refreshFromModel installs.
        buttonRemove.setEntityTable(table);
        buttonRemove.setEnableCriterion(1);
        buttonRemove.setEnabledOnReadOnly(false);

        buttonEdit.setEntityTable(table);
        buttonEdit.setEnableCriterion(1);
        buttonEdit.setEnabledOnReadOnly(false);

        // The AID column sorts with EVCID_COMPARATOR, so rows appear in numeric AID order by
        // default.
        table.setDefaultSortingColumn(EVC_AID_COLUMN);
        // VLAN cells hold arrays, which ToolTipRenderer joins into a comma list and repeats as the
        // tooltip.
        table.setColumnRenderer(EVC_VLAN_COLUMN, new ToolTipRenderer());
    }

    @Override
    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);

        // A null model clears the table's data instead of leaving the previous rows in place.
        table.setEntityTableData((model == null) ? null : ((EVCModel) model).getTableData());
    }
    
    @Override
    public void setVersionSupport(MLSupport support) {
        // Any service-support value other than 1 adds the service column, whose array values are
        // rendered like the VLAN column.
        if (support.getServiceSupport() != 1){
            table.setColumns(columnsSupportService);
            table.setColumnRenderer(EVC_SERVICE_COLUMN, new ToolTipRenderer());
        }
        else {
            table.setColumns(columns);
        }
    }

  @Override
  public void refreshFromModel() {
    super.refreshFromModel();

    table.refresh();
    // The selection is cleared on every refresh, so getSelectedEVC must not be called until the
    // user picks a row again.
    table.clearSelection();
    // Add opens the EVC dialog in ADD mode only while the table holds fewer rows than getEVCCount
    // reports; for example 3 rows against 4 opens the dialog, while 4 against 4 shows the
    // too-many-entries error instead.
    buttonAdd.setActionCommand(table.getEntityTableData().getEntityCount() < ((EVCModel) model).getEVCCount() ?
        "invokedialog:com.taldaTia.pcgui.view.dialog.EVCConfigDialogContent:ADD" : //NOI18N
      "showerror:EVCView.ErrorMSG.TooManyEntries"); // NOI18N
    
    // The listener added by the previous refresh is removed before a new one is added.
    table.getSelectionModel().removeListSelectionListener(selectionListener);
    table.getSelectionModel().addListSelectionListener(selectionListener = new ListSelectionListener(){

			public void valueChanged(ListSelectionEvent e) {
								        
					// Adjusting events and empty selections are ignored, so only a settled
					// selection of a row reaches the deferred check.
					if(e.getValueIsAdjusting() || (table.getSelectedEntities().length == 0))					
						return;
										
					// The check runs later on the event thread and reads the selection again at
					// that time, because it may have emptied after the event.
					SwingUtilities.invokeLater((new Runnable() {

						public void run() {

							// With nothing selected both Edit and Remove are turned off; when a
							// row is selected only Remove is recomputed.
							if((table.getSelectedEntities().length == 0)){
								buttonEdit.setEnabled(false);								
								buttonRemove.setEnabled(false);
								return;
							}	
							
							// removal only when the EVC is not in use elsewhere and the user may write
							buttonRemove.setEnabled(
								(!((EVCModel) model).isEVCAttachedOtherModel(getSelectedEVC().getEvcAid())) &&	
								(!getModel().getPrivilege().equals(UserPrivilege.R)));
							
						}				
					}));
				}						
			});										
	  }
   
    public IAgentEntity[] getSelectedEntities() {
    	return table.getSelectedEntities();
    }
  
    /**
     * Precondition: a row is selected; with an empty selection, indexing element 0 throws.
     */
    public EVC getSelectedEVC() {
        return (EVC) table.getSelectedEntities()[0];
    }

    /**
     * Returns null when the selection is null or empty, otherwise the single selected EVC.
     */
    public Object getSelectedTreeNode() {
        return ((getSelectedEntities() == null || getSelectedEntities().length <= 0)) ? null : (EVC) getSelectedEntities()[0];
    }

    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        panel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR")
            ,1));
        panel1.setOpaque(false);
        panel1.setLayout(new BorderLayout());
        buttonAdd.setText(GlobalResources.getLocalString("EVCView.Add"));
        
        buttonRemove.setText(GlobalResources.getLocalString("EVCView.Delete"));
        
        buttonEdit.setText(GlobalResources.getLocalString("EVCView.Edit"));
        // Edit opens the same dialog class as Add, in EDIT mode; Remove is handled by a listener
        // instead of an action command.
        buttonEdit.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.EVCConfigDialogContent:EDIT"); //NOI18N
        buttonRemove.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                buttonRemove_actionPerformed(e);
            }
        });
        panelButtons.setOpaque(false);
        panelButtons.setLayout(flowLayout1);
        flowLayout1.setVgap(0);
        flowLayout1.setHgap(4);
        jScrollPane1.getViewport().setBackground(Color.white);
        jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),
            1));
        jScrollPane1.setPreferredSize(new Dimension(452, 291));
        panel1.add(jScrollPane1, BorderLayout.CENTER);
        // The scroll pane takes row 0 across two grid columns and grows both ways, while the
        // button row below keeps its preferred size, anchored to the top right.
        this.add(jScrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
        this.add(panelButtons, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 5,
            0), 0, 0));
        panelButtons.add(buttonAdd, null);
        panelButtons.add(buttonEdit, null);
        panelButtons.add(buttonRemove, null);
        // Single selection means getSelectedEVC, which reads index 0, always refers to the one row
        // the user picked.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        jScrollPane1.setViewportView(table);
        jScrollPane1.getViewport().setBackground(Color.white);
    }

    /**
     * Shows a warning naming the selected AID and deletes that EVC inside a ProcessWindow only if
     * the user accepts. The runnable calls getSelectedEVC again when it runs, so a row must still
     * be selected at that point.
     */
    public void buttonRemove_actionPerformed(ActionEvent e) {
        if (MessageDialog.showStandAloneWarningDialog(MessageFormat.format(
                		GlobalResources.getLocalString("EVCDialogContent.WarnMsgDelete"),
                		getSelectedEVC().getEvcAid()), 
                	GlobalResources.getLocalString("MEFViewForAll.Delete") + " " + getSelectedEVC().getEvcAid())){ 

            ProcessWindow processWindow = new ProcessWindow(model.networkElement);
            processWindow.start(new Runnable() {
                public void run() {
                	((EVCModel) model).getEVSSet().deleteEVC(getSelectedEVC().getEvcAid());
                }
            }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
        }
    }
    
    /**
     * Builds its confirmation from the selected AID, so a row must be selected; on acceptance it
     * deletes every EVC directly on the calling thread, without a ProcessWindow.
     */
    public void buttonDeleteAll_actionPerformed(ActionEvent e) {
        if (MessageDialog.showWarningDialog(GlobalResources.getComTopFrame(),
           	MessageFormat.format(
                   	 GlobalResources.getLocalString("EVCDialogContent.WarnMsgDeleteAll"), 
                       getSelectedEVC().getEvcAid()))){
        	((EVCModel) model).getEVSSet().deleteAll();
        }
    }

    private class ToolTipRenderer extends DefaultTableCellRenderer {

      /**
       * The joined text goes into both the cell and its tooltip, so a list too long for the column
       * can still be read on hover.
       */
      public void setValue(Object value) {
				setText(toString(value));
				setToolTipText(toString(value));				
			}

			/**
			 * Joins elements with ", " and skips nulls, but a separator is added whenever text
			 * already exists: {1, null, 3} gives "1, , 3" and {null, 2} gives "2". A null value
			 * gives an empty string, and any non-null value that is not an Integer[] is cast to
			 * String[], so another type throws ClassCastException.
			 */
			private String toString(Object value) {
				if (value != null && value instanceof Integer[]) {

					Integer[] intArray = (Integer[])value;
					StringBuffer buff = new StringBuffer();
					
					for (int i = 0; i < intArray.length; i++) {
						if (buff.length() > 0)
							buff.append(", ");
						
						if (intArray[i] != null)
							buff.append(intArray[i].intValue());
					}
		
					return buff.toString();
				}
				
				else if(value != null) {
					String[] strArray = (String[])value;
					StringBuffer buff = new StringBuffer();
					
					for (int i = 0; i < strArray.length; i++) {
						if (buff.length() > 0)
							buff.append(", ");
						
						if (strArray[i] != null)
							buff.append(strArray[i]);
					}
		
					return buff.toString();					
				}
	
				return "";
			}
    };
}
