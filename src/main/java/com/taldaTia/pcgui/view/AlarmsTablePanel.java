/*
 * Lays out a scrolled alarms table and a maintenance label in the same grid cell, with a button
 * row in the cell below. The constructor runs jbInit for layout and then turns off every kind of
 * table selection and hides the label. setMaintenanceMode later chooses which of the two cell
 * occupants is visible. doEnable and setSupport pass enable state and version support on to the
 * scroll pane, table, header renderer and provisioning button.
 */
package com.taldaTia.pcgui.view;

import com.actelis.pcgui.UIResources;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.AlarmProvisioningButton;
import com.taldaTia.pcgui.comp.EntityAlarmsTable;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.comp.FieldLabel;
import com.taldaTia.pcgui.comp.GroupPanel;
import com.taldaTia.pcgui.comp.MLTableHeaderRenderer;
import com.taldaTia.version.MLSupportable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Group panel showing an alarms table with a row of buttons (always ending with the
 * alarm provisioning button) below it. In maintenance mode a label replaces the table.
 */
public class AlarmsTablePanel extends GroupPanel implements MLSupportable {
  private EntityAlarmsTable table = new EntityAlarmsTable();
  JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
  AlarmProvisioningButton b_alarms = new AlarmProvisioningButton();
  FieldLabel maintenanceLabel = new FieldLabel();

  JPanel p_buttons = new JPanel();
  GridLayout gridLayout1 = new GridLayout();

  public AlarmsTablePanel() {
    maintenanceLabel.setIcon(UIResources.ICON_MAINTENANCE_VIEW);
    // A failure in jbInit is only printed, so the panel is still built, possibly half laid out.
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    table.setRowSelectionAllowed(false);
    table.setCellSelectionEnabled(false);
    table.setColumnSelectionAllowed(false);
    maintenanceLabel.setVisible(false);
  }

  private void jbInit() {
    this.setPreferredSize(new Dimension(350, 103));
    this.setMinimumSize(new Dimension(350, 103));
    this.setTitle(GlobalResources.getLocalString("AlarmsTablePanel.Title"));
    maintenanceLabel.setText(GlobalResources
        .getLocalString("AlarmsTablePanel.MaintenanceLabel"));
    jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    jScrollPane1.setBorder(BorderFactory.createLineBorder(com.taldaTia.pcgui.UIResources.getColorResource
        ("ObjectArea.AlarmsTable.Frame.COLOR"), 1));
    p_buttons.setLayout(gridLayout1);
    gridLayout1.setHgap(5);
    p_buttons.setOpaque(false);
    // The scroll pane and the maintenance label use identical constraints at cell (0,0) and
    // overlap; setMaintenanceMode keeps exactly one of them visible.
    this.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 9, 0, 5), 0, 0));
    this.add(maintenanceLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 9, 0, 5), 0, 0));
    // Zero weights and EAST anchoring keep the button row at its preferred size, pushed to the
    // right edge.
    this.add(p_buttons, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 3), 0, 0));
    p_buttons.add(b_alarms, null);
    jScrollPane1.setViewportView(table);
    jScrollPane1.getViewport().setBackground(Color.white);
  }

  /**
   * Re-adding b_alarms makes Swing remove it from its current slot first, so it moves to the end:
   * with [alarms], addButton(X) gives [X, alarms].
   */
  public void addButton(JButton b) {
    p_buttons.add(b, null);
    p_buttons.add(b_alarms, null);
  }
  
  /**
   * b_alarms is re-added here as well, so it stays in the last slot after the removal.
   */
  public void removeButton(JButton b) {
    p_buttons.remove(b);
    p_buttons.add(b_alarms, null);
  }
  
  /**
   * This replaces the GridLayout with its 5-pixel horizontal gap that jbInit installed.
   */
  public void setButtonsLayout(LayoutManager layout) {
    p_buttons.setLayout(layout);
  }
  
  public EntityAlarmsTable getAlaramsTable() {
    return table;
  }

  /**
   * Sets the table's minimum number of rows through setMinimumRows.
   */
  public void setMinimumAlarms(int alarms) {
    table.setMinimumRows(alarms);
  }

  
	public void setMaintenanceMode(boolean isMaintenance) {
		maintenanceLabel.setVisible(isMaintenance);
		jScrollPane1.setVisible(!isMaintenance);
	}
  
  @Override
  public void doEnable(boolean b) {
    super.doEnable(b);
    jScrollPane1.setEnabled(b);
    jScrollPane1.getHorizontalScrollBar().setEnabled(b);
    jScrollPane1.getVerticalScrollBar().setEnabled(b);
    table.setEnabled(b);
    ((MLTableHeaderRenderer)table.getTableHeader().getDefaultRenderer()).setDisabled(!b);
  }

  //MLSupportable
  public void setSupport(int supportType) {
    // The provisioning button gets the same support type as the panel.
    super.setSupport(supportType);
    b_alarms.setSupport(supportType);
  }
}
