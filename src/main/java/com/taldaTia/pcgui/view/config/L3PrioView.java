/*
 * Shows network-element priority settings as a sortable table with Init and Config buttons that
 * open dialogs. The constructor builds the layout and installs a renderer per column identifier.
 * setModelObject then picks one of three column sets from the element's capabilities, loads the
 * model's table data and sizes the scroll pane to the row count. refreshFromModel re-reads the
 * table and restores a selection. Subclasses change the titles, the renderer for the four-level
 * columns and the Config dialog through the three protected hooks.
 */
package com.taldaTia.pcgui.view.config;

import com.actelis.mlenum.AIDPrefix;
import com.actelis.mlenum.CAid;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.L3Prio;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.comp.EntityTable.ColumnDescriptor;
import com.taldaTia.pcgui.comp.PriorityListRenderer;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.L3PrioModel;
import com.taldaTia.pcgui.view.ConfigView;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Description: View for L3Prio
 */

public class L3PrioView extends ConfigView {
  /**
   * Column identifiers are built by prefixing TABLE_NAME, so every key here starts with
   * "L3PrioTable.". EQPT_COLUMN is used only as the default sort key.
   */
  private static final String TABLE_NAME = "L3PrioTable";
  private static final String EQPT_COLUMN = TABLE_NAME + ".Eqpt";
  private static final String HIGHEST_COLUMN = TABLE_NAME + ".Highest";
  private static final String HIGH_COLUMN = TABLE_NAME + ".High";
  private static final String MEDIUM_COLUMN = TABLE_NAME + ".Medium";
  private static final String LOW_COLUMN = TABLE_NAME + ".Low";
  private static final String PORTS_COLUMN = TABLE_NAME + ".Ports";
  private static final String HHH_COLUMN = TABLE_NAME + ".HHH";
  private static final String HH_COLUMN = TABLE_NAME + ".HH";
  private static final String H_COLUMN = TABLE_NAME + ".H";
  private static final String MH_COLUMN = TABLE_NAME + ".MH";
  private static final String ML_COLUMN = TABLE_NAME + ".ML";
  private static final String L_COLUMN = TABLE_NAME + ".L";
  private static final String LL_COLUMN = TABLE_NAME + ".LL";
  private static final String LLL_COLUMN = TABLE_NAME + ".LLL";

  /**
   * Sorts rows by equipment AID. Rows with no eqpt come before rows that have one. SDU eqpt comes
   * first, then ML50 and ML60 eqpt, then the rest; within each group the eqpt compareTo order
   * applies.
   */
  public static final Comparator<Object> AID_COMPARATOR = new Comparator<Object>() {
    public int compare(Object o1, Object o2) {
      if ( (((L3Prio)o1).getEqpt() == null) && (((L3Prio)o2).getEqpt() == null)) {
        return 0;
      } else if ( (((L3Prio) o1).getEqpt() != null) && (((L3Prio) o2).getEqpt() == null)) {
        return 1; //pas d'eqpt AID renvoie 1
      } else if ( (((L3Prio)o1).getEqpt() == null) && (((L3Prio)o2).getEqpt() != null)) {
        return -1; //pas d'eqpt AID renvoie -1
      } else { //bon traitement normal
        // ML50 and ML60 share rank 1, so their rows are interleaved by the eqpt compareTo order
        // rather than grouped by prefix. For example, SDU against ML60 gives ranks 0 and 1, which
        // returns -1, so the SDU row comes first.
        int r1 = prefixRank(((L3Prio) o1).getEqpt().getPrefix());
        int r2 = prefixRank(((L3Prio) o2).getEqpt().getPrefix());
        if (r1 != r2) {
          return r1 < r2 ? -1 : 1;
        }
        return ((L3Prio) o1).getEqpt().compareTo( ( (L3Prio) o2).getEqpt()); //en fct du nom ge1, etc.
      }
    }
    private int prefixRank(AIDPrefix prefix) {
      if (AIDPrefix.SDU.equals(prefix)) {
        return 0; //s'il s'agit de l'eqpt SDU -> je le place au debut
      }
      else if (AIDPrefix.ML50.equals(prefix)) {
        return 1; //s'il s'agit de l'eqpt ML mon module -> je le place en 2eme
      }
      else if (AIDPrefix.ML60.equals(prefix)) {
        return 1; //s'il s'agit de l'eqpt ML mon module -> je le place en 2ème
      }
      return 2;
    }
    public boolean equals(Object obj) {
      return false;
    }
  };

  /**
   * Four-level layout, used when the element does not support MEF_ETH_PRIORITY. These are the only
   * columns whose renderer comes from the overridable getPriorityListRenderer.
   */
  private static final ColumnDescriptor[] columns = new ColumnDescriptor[] {
      new ColumnDescriptor(HIGHEST_COLUMN, 80),
      new ColumnDescriptor(HIGH_COLUMN, 80),
      new ColumnDescriptor(MEDIUM_COLUMN, 80),
      new ColumnDescriptor(LOW_COLUMN, 80),
      new ColumnDescriptor(PORTS_COLUMN, 180)
  };
  /**
   * Used when MEF_ETH_PRIORITY is supported and the product is a model 60: four of the eight-level
   * columns, each 80 wide.
   */
  private static final ColumnDescriptor[] columns600 = new ColumnDescriptor[] {
      new ColumnDescriptor(HH_COLUMN, 80),
      new ColumnDescriptor(MH_COLUMN, 80),
      new ColumnDescriptor(L_COLUMN, 80),
      new ColumnDescriptor(LLL_COLUMN, 80),
      new ColumnDescriptor(PORTS_COLUMN, 180)
  };
  /**
   * Used when MEF_ETH_PRIORITY is supported on other products: all eight levels at half width
   * (40), so the total stays close to the other layouts.
   */
  private static final ColumnDescriptor[] columns640 = new ColumnDescriptor[] {
      new ColumnDescriptor(HHH_COLUMN, 40),
      new ColumnDescriptor(HH_COLUMN, 40),
      new ColumnDescriptor(H_COLUMN, 40),
      new ColumnDescriptor(MH_COLUMN, 40),
      new ColumnDescriptor(ML_COLUMN, 40),
      new ColumnDescriptor(L_COLUMN, 40),
      new ColumnDescriptor(LL_COLUMN, 40),
      new ColumnDescriptor(LLL_COLUMN, 40),
      new ColumnDescriptor(PORTS_COLUMN, 180)
  };



  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
  private EntityTable table = new EntityTable();
  private JPanel jPanel1 = new JPanel();
  private DynamicButton buttonConfig = new DynamicButton();
  private DynamicButton buttonInit = new DynamicButton();
  private FlowLayout flowLayout1 = new FlowLayout();
  public L3PrioView() {
    this(ConfigViewTypeSpecifier.L3PRIO);
  }

  /**
   * setTitles runs before jbInit, so a subclass override sees this class's fields but not its own.
   * An exception from jbInit is only printed, and construction goes on with whatever layout was
   * built.
   */
  protected L3PrioView(ConfigViewTypeSpecifier type) {
    super(type);
    setTitles();
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
    table.setDefaultSortingColumn(EQPT_COLUMN);
    buttonConfig.setEnabledOnReadOnly(false);
    buttonConfig.setEntityTable(table);
    buttonInit.setEntityTable(table);
    buttonConfig.setEnableCriterion(1);
    buttonInit.setEnableCriterion(1);

    // The listener returns early while the selection is adjusting, when nothing is selected, or
    // when the model has no network element.
    table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        if ( (e.getValueIsAdjusting()) ||
            (table.getSelectedEntities().length == 0)) {
          return;
        }
        if (model.getMetaLightNE() == null) {
          return;
        }
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            if (table.getSelectedEntities().length == 0) {
              return;
            }
            if ( (model == null) || (model.getMetaLightNE() == null)) {
              return;
            }
          }
        });
      }
    });
    // These four columns go through the hook so a subclass can swap their renderer. The
    // eight-level columns below always use a plain PriorityListRenderer.
    table.setColumnRenderer(HIGHEST_COLUMN, getPriorityListRenderer());
    table.setColumnRenderer(HIGH_COLUMN, getPriorityListRenderer());
    table.setColumnRenderer(MEDIUM_COLUMN, getPriorityListRenderer());
    table.setColumnRenderer(LOW_COLUMN, getPriorityListRenderer());

    table.setColumnRenderer(HHH_COLUMN, new PriorityListRenderer());
    table.setColumnRenderer(HH_COLUMN, new PriorityListRenderer());
    table.setColumnRenderer(H_COLUMN, new PriorityListRenderer());
    table.setColumnRenderer(MH_COLUMN, new PriorityListRenderer());
    table.setColumnRenderer(ML_COLUMN, new PriorityListRenderer());
    table.setColumnRenderer(L_COLUMN, new PriorityListRenderer());
    table.setColumnRenderer(LL_COLUMN, new PriorityListRenderer());
    table.setColumnRenderer(LLL_COLUMN, new PriorityListRenderer());
    table.setColumnRenderer(PORTS_COLUMN, new PortsRenderer());
  }
  protected DefaultTableCellRenderer getPriorityListRenderer() {
    return new PriorityListRenderer();
  }

  protected void setTitles() {
    treeLabelFormat = new MessageFormat(
	                GlobalResources.getLocalString("L3PrioView.TreeLabelFormat"));
	            titleFormat = new MessageFormat(GlobalResources.getLocalString("L3PrioView.TitleFormat"));
  }

  /**
   * When nothing is selected after the refresh, row 0 is selected so the table does not stay
   * without a selection.
   */
  public void refreshFromModel() {
    super.refreshFromModel();
    table.refresh();
    if (table.getSelectedEntities().length == 0) {
      table.getSelectionModel().setSelectionInterval(0, 0);
    }
  }

  public void setModelObject(ConfigScreenModel model) {
    super.setModelObject(model);
    if (model != null) {
      // The column set must be installed before setEntityTableData so the data is laid out against
      // the right columns.
      if (model.getMetaLightNE().isSupported(SupportItem.MEF_ETH_PRIORITY)) {
        if (model.getMetaLightNE().getProductSupport().isModel60()) {
            table.setColumns(columns600);
        }
        else {
            table.setColumns(columns640);
        }
      }
      else {
        table.setColumns(columns);
      }
    }
    table.setEntityTableData(model == null ? null : ((L3PrioModel)model).getTableData());
    // The height holds one more row than the data plus 6 pixels. For example, with 3 rows and a
    // 16-pixel row height it is (3+1)*16+6 = 70, at a fixed width of 452.
    if (model != null) {
      // +1 : Hack
      jScrollPane1.setPreferredSize(new Dimension(452,(table.getModel().getRowCount() + 1) * table.getRowHeight() + 6));
    }
  }


  /**
   * The scroll pane spans both grid columns at the top with full weight, so it takes all the spare
   * space. The button panel sits at grid (1,1), anchored north-east under the table's right edge,
   * with Init left of Config.
   */
  private void jbInit() throws Exception {
    this.setLayout(gridBagLayout1);
    jScrollPane1.getViewport().setBackground(Color.white);
    jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.
        getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
    buttonInit.setText(GlobalResources.getLocalString("L3PrioView.Button.Init"));
    buttonConfig.setText(GlobalResources.getLocalString("L3PrioView.Button.Conf"));
    buttonConfig.setActionCommand(getConfigActionCommand());
    // An "invokedialog:" command names the dialog content class to open. The Config command comes
    // from getConfigActionCommand so subclasses can change it.
    buttonInit.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.L3PrioInitDialogContent");
    this.add(jPanel1,  new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -2), 0, 0));
    jPanel1.setOpaque(false);
    jPanel1.setLayout(flowLayout1);
    flowLayout1.setVgap(0);
    this.add(jScrollPane1,   new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
        ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
    jPanel1.add(buttonInit,   null);
    jPanel1.add(buttonConfig, null);
    jScrollPane1.setViewportView(table);
  }
  protected String getConfigActionCommand() {
    return "invokedialog:com.taldaTia.pcgui.view.dialog.L3PrioConfigDialogContent";
  }
  /**
   * Renders the ports cell, whose value is a Vector of CAid elements, as a comma-separated string.
   */
  private static class PortsRenderer extends DefaultTableCellRenderer {
    public void setValue(Object value) {
      setText(convertVectorToString((Vector) value));
    }
    /**
     * An empty vector gives "None". Otherwise each element is turned into text by string
     * concatenation, with commas only between elements, so [a, b] becomes "a,b". Any element that
     * is not a CAid throws ClassCastException.
     */
    private String convertVectorToString(Vector value) {
      String resp = "";

      if (value.size() == 0) {
        return "None";
      }
      for (int i = 0; i < value.size()-1; i++) {
        resp += (CAid) value.elementAt(i);
        resp += ",";
      }
      resp += (CAid) value.elementAt(value.size()-1);
      return resp;
    }
  }

}
