/*
 * Renders a table cell as the up and down buttons inherited from PanelButtons, enabling and
 * colouring each button from the row's position and from whether the row's EnabledAgentEntity is
 * enabled. For example, with 10 enabled rows, rows 0 to 2 get no buttons, row 3 only down, rows 4
 * to 7 both, row 8 only up, and row 9 none.
 */
package com.taldaTia.pcgui.view.config;

import com.taldaTia.metalight.EnabledAgentEntity;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.EntityTable;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class ButtonRenderer extends PanelButtons implements TableCellRenderer  {
   /**
    * Rows 0 to 3 are locked; row 3 may only move down, and only when its entity is enabled.
    */
   private static int FIRST_UNEDITABLE_ROWS=3;    
	protected JTable table;
	protected int row;
	protected int column;
	protected Object value;

    public ButtonRenderer() {
    }
    
    public Component getTableCellRendererComponent(
                      JTable jTable,
                      Object value,
                      boolean isSelected, 
                      boolean hasFocus, 
                      int rowIndex, 
                      int vColIndex) {
       // Each call overwrites these fields, so they describe the most recent cell rendered.
       table = jTable;
       row = rowIndex;
       column = vColIndex;
	   this.value = value;

	   // Assumes the table is an EntityTable whose rows are EnabledAgentEntity objects; any other
	   // type throws ClassCastException.
	   boolean isEnable = ((EnabledAgentEntity) ((EntityTable) table).getEntityTableData().getEntityAt(row)).isEnabled();
         
	   // This test runs before the test on the first rows, so in a short table it takes
	   // precedence: with 5 rows, row 3 gets only the up button.
	   if (row >= ((EntityTable) table).getEntityTableData().getEntityCount()-2) {
	   	      buttonDown.setEnabled(false);
	          buttonUp.setEnabled(false);
	          buttonDown.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
	          buttonUp.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
	        if(row == ((EntityTable) table).getEntityTableData().getEntityCount()-2 && isEnable) {
			      buttonUp.setEnabled(true);
			      buttonUp.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
			}
	   }
       else if (row<=FIRST_UNEDITABLE_ROWS){
	   	      buttonDown.setEnabled(false);
	   	      buttonUp.setEnabled(false);
	   	      buttonDown.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
	          buttonUp.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
		       
	        if(row==FIRST_UNEDITABLE_ROWS && isEnable) {
			      buttonDown.setEnabled(true);
			      buttonDown.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
			}
       }
       else
               if (isEnable) {
               	buttonDown.setEnabled(true);
	            buttonUp.setEnabled(true);
	            buttonDown.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
	            buttonUp.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
               }
               else {
               	   buttonDown.setEnabled(false);
	   	           buttonUp.setEnabled(false);
	   	           buttonDown.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
	               buttonUp.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
               }
           
           // This one component is reused for every cell, so every branch above sets both buttons.
           return this;
    }
}
