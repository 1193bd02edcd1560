/*
 * A Swing configuration panel that lists TCA alerts from a TCAModel in an EntityTable, with a
 * button that clears the alerts and a check box for ignoring future popups. The constructor builds
 * the layout once through jbInit. setModelObject then picks the column set and whether the clear
 * button is shown, and binds the table to the model's table data. refreshFromModel pulls the check
 * box state, its label and the table contents from the model, while the button and check box
 * listeners push user actions back to it. The model must be castable to both TCAModel and
 * IModelWithPopup, since both casts are applied to it.
 */
package com.taldaTia.pcgui.view.config;

import com.actelis.version.SupportItem;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.IModelWithPopup;
import com.taldaTia.pcgui.model.config.TCAModel;
import com.taldaTia.pcgui.view.ConfigView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Configuration view showing the TCA alarms table.
 */

public class TCAView extends ConfigView {
  // -------------------------------------------------------------------------- CONSTANTS
  /**
   * Description for table columns
   */
  private static final String AID_COLUMN = "TCAAlarmsTable.AlertAid",
                              TYPE_COLUMN = "TCAAlarmsTable.Type",
                              TIME_COLUMN = "TCAAlarmsTable.Time",
                              LOCATION_COLUMN = "TCAAlarmsTable.Location",
                              DIRECTION_COLUMN = "TCAAlarmsTable.Direction",
                              MONVAL_COLUMN = "TCAAlarmsTable.MonVal",
                              THRESHOLD_COLUMN = "TCAAlarmsTable.Threshold",
                              TIME_PERIOD_COLUMN = "TCAAlarmsTable.TimePeriod",
                              DESCRIPTION_COLUMN = "TCAAlarmsTable.Description";

  /**
   * Full nine-column set, used when the device does not support TCA_HISTORY; the clear button is
   * then visible. The second argument of each descriptor is the column width.
   */
  private final static EntityTable.ColumnDescriptor[] columnsMavSession = new EntityTable.ColumnDescriptor[] {
  new EntityTable.ColumnDescriptor(AID_COLUMN, 50),
  new EntityTable.ColumnDescriptor(TYPE_COLUMN, 60),
  new EntityTable.ColumnDescriptor(TIME_COLUMN, 102),
  new EntityTable.ColumnDescriptor(LOCATION_COLUMN, 44),
  new EntityTable.ColumnDescriptor(DIRECTION_COLUMN, 41),
  new EntityTable.ColumnDescriptor(MONVAL_COLUMN, 45),
  new EntityTable.ColumnDescriptor(THRESHOLD_COLUMN, 71),
  new EntityTable.ColumnDescriptor(TIME_PERIOD_COLUMN, 54),
  new EntityTable.ColumnDescriptor(DESCRIPTION_COLUMN, 154)};

  /**
   * Reduced six-column set without the MonVal, Threshold and Description columns, used when the
   * device supports TCA_HISTORY; the clear button is then hidden.
   */
  private final static EntityTable.ColumnDescriptor[] columnsTL1Session = new EntityTable.ColumnDescriptor[] {
  new EntityTable.ColumnDescriptor(AID_COLUMN, 50),
  new EntityTable.ColumnDescriptor(TYPE_COLUMN, 60),
  new EntityTable.ColumnDescriptor(TIME_COLUMN, 102),
  new EntityTable.ColumnDescriptor(LOCATION_COLUMN, 44),
  new EntityTable.ColumnDescriptor(DIRECTION_COLUMN, 41),
  new EntityTable.ColumnDescriptor(TIME_PERIOD_COLUMN, 54)};

  // -------------------------------------------------------------------------- VARIABLES
  /**
   * Check box for ignoring future TCA popup windows
   */
  private MultiValueCheckBox checkBoxIgnoreFuturePopupWindow = new MultiValueCheckBox();

  /**
   * Layout
   */
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  /**
   * Used by the table panel; flowLayout1 is right-aligned in jbInit so the clear button sits at
   * the right edge of the button panel.
   */
  private BorderLayout borderLayout1 = new BorderLayout();
  private FlowLayout flowLayout1 = new FlowLayout();

  /**
  * Scroll pane for table.
  */
  private JScrollPane jScrollPaneTable = EntityTable.createScrollPaneForEntityTable();
 /**
  * Button to clear alarm table
  */
  private DynamicButton dynamicButtonClearTable = new DynamicButton();
 /**
  * Table in screen.
  */
  private EntityTable table = new EntityTable();

  /**
   * Panels for the table and the buttons.
   */
  private JPanel jPanelTable = new JPanel();
  private JPanel jPanelButtons = new JPanel();
  private GridLayout gridLayout1 = new GridLayout();

  public TCAView() {
    // Registers this view as the TCA configuration screen type with ConfigView.
    super(ConfigViewTypeSpecifier.TCA);

    // Both formats are fields inherited from ConfigView and are read from localized resources.
    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("TCAView.TreeLabelFormat"));
    titleFormat = new MessageFormat(GlobalResources.getLocalString("TCAView.TitleFormat"));

    // Any exception from jbInit is printed and swallowed, so the view is still constructed even if
    // its layout was only partly built.
    try {
      jbInit();
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    /** Prepare table, scroll pane and table panel. */
    this.setLayout(gridBagLayout1);
    table.setBackground(Color.white);
    table.setRowHeight(17);
    // The renderer is bound by column name, so it only takes effect while the current column set
    // includes the Description column.
    table.setColumnRenderer(DESCRIPTION_COLUMN, new DescriptionColumnRenderer());

    dynamicButtonClearTable.setText(GlobalResources.getLocalString("TCAView.Button.ClearTable"));
    dynamicButtonClearTable.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        doClearTable(e);
      }
    });


    jScrollPaneTable.getViewport().setBackground(UIResources.getColorResource("ObjectArea.AlarmsTable.BG"));
    jScrollPaneTable.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.AlarmsTable.Frame.COLOR")));
    // Keeps GridBagLayout from shrinking the table area below 452x124 pixels when space is tight.
    jScrollPaneTable.setMinimumSize(new Dimension(452, 124));
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    checkBoxIgnoreFuturePopupWindow.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        checkBoxEnablePopupWindow_itemStateChanged(e);
      }
    });
    // Putting the table in the viewport lets the scroll pane scroll it.
    jScrollPaneTable.getViewport().add(table, null);
    jPanelTable.setLayout(borderLayout1);
    jPanelTable.setOpaque(false);
    jPanelButtons.setLayout(flowLayout1);
    jPanelButtons.setOpaque(false);
    jPanelButtons.add(dynamicButtonClearTable, null);
    gridLayout1.setHgap(5);
    // Row 0 holds the table across both grid columns; its weighty of 1.0 gives it all extra
    // vertical space. Row 1 puts the check box in column 0 and the buttons in column 1, and their
    // weighty of 0.0 keeps them at preferred height.
    this.add(jScrollPaneTable,  new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
    this.add(jPanelButtons, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
    this.add(checkBoxIgnoreFuturePopupWindow, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));

  }
  /**
   * Callback for clear button.
   */
 void doClearTable(ActionEvent e){
   ((TCAModel) model).clearAlerts();
 }
  // **************************************************************************************
  // -------------------------------------------------------------------------- BODY
  // **************************************************************************************

  /**
   * Refreshes the check box and the table from the model
   */
  public void refreshFromModel() {
    super.refreshFromModel();

    // The check box state and its text are both taken from the model on each refresh, so the label
    // can change with the model.
    checkBoxIgnoreFuturePopupWindow.setSelected(((IModelWithPopup) model).getIgnoreFuturePopups());
    checkBoxIgnoreFuturePopupWindow.setText(((IModelWithPopup) model).getPopupCheckBoxMessage());
    table.refresh();
  }

  public void setModelObject(ConfigScreenModel model) {
    super.setModelObject(model);
    if (model != null) {
      // For example, a device reporting TCA_HISTORY gets the six-column layout with no clear
      // button. Any other device gets all nine columns plus the clear button.
      if (model.getMetaLightNE().isSupported(SupportItem.TCA_HISTORY)) {
        table.setColumns(columnsTL1Session);
        dynamicButtonClearTable.setVisible(false);
      }
      else {
        table.setColumns(columnsMavSession);
        dynamicButtonClearTable.setVisible(true);
      }
    }
    // A null model clears the table data but keeps the previous column set, because the branch
    // above is skipped.
    table.setEntityTableData(model == null ? null : ((TCAModel) model).getTableData());
  }

 /**
  * Callback for check box state change
  */
  void checkBoxEnablePopupWindow_itemStateChanged(ItemEvent e) {
    ((IModelWithPopup) model).setIgnoreFuturePopups(checkBoxIgnoreFuturePopupWindow.getSelected());
  }

  /**
   * Sets the cell's tooltip to the full text, so a description cut off by the 154-pixel column can
   * still be read on hover.
   */
  private static class DescriptionColumnRenderer extends DefaultTableCellRenderer {
    public void setValue(Object value) {
      super.setValue(value);
      setToolTipText(value.toString());
    }
  }
}
