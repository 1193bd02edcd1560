package com.taldaTia.pcgui.view.config;

import com.taldaTia.metalight.EnabledAgentEntity;
import com.taldaTia.metalight.Rule;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.MessageDialog;
import com.taldaTia.pcgui.ProcessWindow;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.model.config.RuleModel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

//Created to support moving rules in action set.

class ButtonsTableCellEditor extends AbstractCellEditor implements TableCellEditor  {

	protected PanelButtons panelButtons;
  private Object value;
  private RuleModel model;
  private static int FIRST_UNEDITABLE_ROWS = 3; 

  //table in which the cell is editing the data
  protected JTable table;

  //place of editing in table - coordinates
  protected int row;
  protected int column;

  /**
   * Creates a new buttons editor, with two buttons to handle Up/Down movement
   * of a rule in the action set
   */
  public ButtonsTableCellEditor(RuleModel ruleModel) {
  	
    model = ruleModel;
    
    // One panel is reused for every edited cell. Each call to getTableCellEditorComponent resets
    // the buttons' enabled state and color.
    panelButtons = new ButtonRenderer();

    
    //add action listener to buttons
    ((ButtonRenderer) panelButtons).buttonUp.addActionListener(
    new ActionListener() {
      public final void actionPerformed(ActionEvent e) {
        buttonUp_actionPerformed(e);
      }
    }
      );
    ((ButtonRenderer) panelButtons).buttonDown.addActionListener(
    new ActionListener() {
      public final void actionPerformed(ActionEvent e) {
        buttonDown_actionPerformed(e);
      }
    }
      );
  }

  /**
   * Moves rule down
   * @param e ActionEvent
   */
  public void buttonDown_actionPerformed(ActionEvent e) {

  	ProcessWindow processWindow = new ProcessWindow(model.networkElement);
    processWindow.start(
            new Runnable() {
                public void run() {

                	// This uses the first selected entity. The table must be an EntityTable with
                	// at least one selected row.
                	Rule rule0 = (Rule)((EntityTable)table).getSelectedEntities()[0];
                	// The rule one row below the selection is read by its id in column 0. The row
                	// rules in getTableCellEditorComponent keep this inside the table.
                	String ruleIdToSwap = table.getModel().getValueAt(table.getSelectedRow() +1, 0).toString();
                	
                	// A swap happens only when both rules are enabled. Otherwise an error dialog
                	// is shown and nothing moves.
                	if (model.getRule(ruleIdToSwap).isEnabled() && rule0.isEnabled())
                		model.swapRule(rule0, ruleIdToSwap);
                	else
                		MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), 
                				GlobalResources.getLocalString("RuleViewExtended.CannotSwapWithDisable"));
 
                	// Editing stops whether or not the swap took place, so the table drops the
                	// button panel and redraws.
                	stopCellEditing();
                }
            },
            GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
            GlobalResources.getComTopFrame());

  }

  /**
   * Moves rule up
   * @param e ActionEvent
   */
  public void buttonUp_actionPerformed(ActionEvent e) {
  
  	ProcessWindow processWindow = new ProcessWindow(model.networkElement);
    processWindow.start(
            new Runnable() {
                public void run() {
                	
                	Rule rule0 = (Rule)((EntityTable)table).getSelectedEntities()[0];
                	// The rule one row above the selection is read by its id in column 0. The Up
                	// button is enabled only when that row exists and is not a fixed row.
                	String ruleIdToSwap = table.getModel().getValueAt(table.getSelectedRow() -1, 0).toString();
                	
                	if (model.getRule(ruleIdToSwap).isEnabled() && rule0.isEnabled())
                		model.swapRule(rule0, ruleIdToSwap);
                	else
                		MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), 
                				GlobalResources.getLocalString("RuleViewExtended.CannotSwapWithDisable"));
     
                	stopCellEditing();
                }
            },
            GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
            GlobalResources.getComTopFrame());

  }

  

  /**
   * Returns the panel with the Up/Down buttons, enabled according to the
   * position of the rule in the table and whether the rule is enabled.
   *
   * @param table the <code>JTable</code> that is asking the
   * 		editor to edit
   * @param value the value of the cell to be edited
   * @param isSelected true if the cell is to be rendered with
   * 		highlighting
   * @param row  the row of the cell being edited
   * @param column the column of the cell being edited
   * @return the component for editing
   */
  public Component getTableCellEditorComponent(JTable table, Object value,
                                               boolean isSelected,
                                               int row, int column) {
    //get references to table, row, column
    this.table = table;
    this.row = row;
    this.column = column;

    // The value is kept only so getCellEditorValue returns it unchanged. The buttons never edit
    // the cell's value.
    this.value = value;


    /* Enables editing of buttons only if rule is enabled*/
    
     boolean isEnable = ((EnabledAgentEntity)((EntityTable)table).getEntityTableData().getEntityAt(row)).isEnabled();
    
     
     // The last two rows are fixed at the bottom, so both buttons start disabled here. With 10
     // entities, rows 8 and 9 fall in this branch.
     if (row >= ((EntityTable)table).getEntityTableData().getEntityCount() - 2)	{
    
     	//Default row
     	panelButtons.buttonDown.setEnabled(false);
    	panelButtons.buttonUp.setEnabled(false);
    	panelButtons.buttonDown.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
    	panelButtons.buttonUp.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
     	
     	//The row above Default row
     	if (row == ((EntityTable)table).getEntityTableData().getEntityCount() - 2 && isEnable) {
     		panelButtons.buttonUp.setEnabled(true);
        	panelButtons.buttonUp.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
     	}
     		
     }
     
     else if (row <= FIRST_UNEDITABLE_ROWS)	{
     	
     	panelButtons.buttonDown.setEnabled(false);
    	panelButtons.buttonUp.setEnabled(false);
    	panelButtons.buttonDown.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
    	panelButtons.buttonUp.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
     	
     	//The last of the first uneditable rows can only move down
     	if (row == FIRST_UNEDITABLE_ROWS && isEnable)	{
     		
     		panelButtons.buttonDown.setEnabled(true);
     		panelButtons.buttonDown.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
     	}
     	
     	
     }
     else if (isEnable){
     	panelButtons.buttonDown.setEnabled(true);
    	panelButtons.buttonUp.setEnabled(true);
    	panelButtons.buttonDown.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
    	panelButtons.buttonUp.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
     }
     
     else	{
     	panelButtons.buttonDown.setEnabled(false);
    	panelButtons.buttonUp.setEnabled(false);
    	panelButtons.buttonDown.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
    	panelButtons.buttonUp.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
     }
     
    //return the panelButtons component
    return panelButtons;
  }

  
  public Object getCellEditorValue() {
    return value;
  }

  /**
   * Any event starts editing, so a single click reaches the buttons.
   */
  public boolean isCellEditable(EventObject anEvent) {
        return true;
  }
  public boolean shouldSelectCell(EventObject anEvent) {
        return true;
  }

public void focusLost(FocusEvent focusEvent)
{
    stopCellEditing();
}

  /**
   * This always ends the edit and tells the listeners. It never refuses.
   */
  public boolean stopCellEditing()
  {
    fireEditingStopped();
    return true;
  }
  public void cancelCellEditing()
  {
  }
  public void addCellEditorListener(CellEditorListener l)
  {
  }
  public void removeCellEditorListener(CellEditorListener l)
  {
  }

  
  
  final public void actionPerformed(ActionEvent e) {
  }

  protected void editCell(JTable table, int row, int column) {
  }
}
