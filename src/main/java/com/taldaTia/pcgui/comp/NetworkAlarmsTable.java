/*
 * Shows alarms from an AlarmsContainer in a Swing table. The data comes through an
 * AlarmsSortableTableModel built from the static column descriptors. The constructor styles the
 * table, installs the header renderer and the NotificationCode cell renderer, sets the model, and
 * then sizes the columns by position. setContainer passes each new container to the same model.
 */
package com.taldaTia.pcgui.comp;

import com.actelis.metalight.AlarmsContainer;
import com.taldaTia.mlenum.NotificationCode;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.UIResources;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Module which contains all the Table-related logic for the (Network)
 * Alarms Table.
 */
public class NetworkAlarmsTable extends JTable {

  // Each descriptor maps a column title to a model field index
  private static final AlarmsSortableTableModel.ColumnDescriptor[] columns = new AlarmsSortableTableModel.ColumnDescriptor[]{
      new AlarmsSortableTableModel.ColumnDescriptor(GlobalResources.getLocalString("NetworkAlarmsTable.NotificationCode"),
                           0),
      new AlarmsSortableTableModel.ColumnDescriptor(GlobalResources.getLocalString("NetworkAlarmsTable.ConditionType"),
                           2),
      new AlarmsSortableTableModel.ColumnDescriptor(GlobalResources.getLocalString("NetworkAlarmsTable.Aid"),
                           9),
      new AlarmsSortableTableModel.ColumnDescriptor(GlobalResources.getLocalString("NetworkAlarmsTable.ServiceAffect"),
                           3),
      new AlarmsSortableTableModel.ColumnDescriptor(GlobalResources.getLocalString("NetworkAlarmsTable.Date"),
                           4),
      new AlarmsSortableTableModel.ColumnDescriptor(GlobalResources.getLocalString("NetworkAlarmsTable.Description"),
                           7),
      new AlarmsSortableTableModel.ColumnDescriptor(GlobalResources.getLocalString("NetworkAlarmsTable.Location"),
                           5),
      new AlarmsSortableTableModel.ColumnDescriptor(GlobalResources.getLocalString("NetworkAlarmsTable.Direction"),
                           6)};

  /**
   * Kept so that setContainer can reach the sortable model directly instead of casting getModel().
   */
  private AlarmsSortableTableModel model;

  /**
   * Creates a new pre-configured <code>NetworkAlarmsTable</code>.
   */
  public NetworkAlarmsTable() {
    super();

    // Set colors and fonts
    setOpaque(false);
    // JTable's default Object renderer is a DefaultTableCellRenderer, so the cast is valid. Its
    // colours apply to every cell that has no class-specific renderer.
    setGridColor(UIResources.getColorResource("NetworkAlarms.AlarmsTable.Grid.COLOR"));
    ((DefaultTableCellRenderer)getDefaultRenderer(Object.class)).
    setBackground(UIResources.getColorResource("NetworkAlarms.AlarmsTable.BG"));
    ((DefaultTableCellRenderer)getDefaultRenderer(Object.class)).
    setForeground(UIResources.getColorResource("NetworkAlarms.AlarmsTable.FG"));
    setFont(UIResources.getFontResource("NetworkAlarms.AlarmsTable.FONT"));

    // Configure the header renderer
    MLTableHeaderRenderer headRenderer;
    // The renderer is assigned inline and kept in headRenderer, so its resource keys can still be
    // set after it is installed on the header.
    getTableHeader().
        setDefaultRenderer(headRenderer = new MLTableHeaderRenderer());
    setSelectionBackground(UIResources.getColorResource(
        "NetworkAlarms.AlarmsTable.Selection.BG"));
    setSelectionForeground(UIResources.getColorResource(
        "NetworkAlarms.AlarmsTable.Selection.FG"));
    headRenderer
    .setBGResource("NetworkAlarms.AlarmsTable.Heading.BG");
    headRenderer
    .setFGResource("NetworkAlarms.AlarmsTable.Heading.FG");
    headRenderer
    .setFontResource("NetworkAlarms.AlarmsTable.Heading.FONT");
    headRenderer.setInnerBorderColorResource(
        "NetworkAlarms.AlarmsTable.Heading.Border.COLOR");
    headRenderer
    .setOuterBorderColorResource(
        "NetworkAlarms.AlarmsTable.Frame.COLOR");

    // Configure other additional renderers
    setDefaultRenderer(NotificationCode.class, new NotificationCodeCellRenderer());
    
    // Set the model
    super.
    
    setModel(this.model = new AlarmsSortableTableModel(columns));

    // Configure the column widths
    TableColumn column;
    // Columns only exist after setModel, so widths must be set here, after it. Widths are set by
    // position, so they must follow the order of the columns array; for example, col 2 is the Aid
    // descriptor (field 9) and gets width 64.
    int col=0;
    
    column = getColumnModel().getColumn(col); // NotificationCode - 57
    column.setPreferredWidth(57);
    
    col++;
    column = getColumnModel().getColumn(col); // ConditionType - 93
    column.setPreferredWidth(93);
    
    col++;
    column = getColumnModel().getColumn(col); // AID - 64
    column.setPreferredWidth(64); 
    
    col++;
    column = getColumnModel().getColumn(col); // ServiceAffect - 54
    column.setPreferredWidth(54);
    
    col++;
    column = getColumnModel().getColumn(col); // Date - 105
    column.setPreferredWidth(105);
    
    col++;
    column = getColumnModel().getColumn(col); // Description - 172
    column.setPreferredWidth(172);
    
    col++;
    column = getColumnModel().getColumn(col); // Location - 50
    column.setPreferredWidth(50);
    
    col++;
    column = getColumnModel().getColumn(col); // Direction - 50
    column.setPreferredWidth( 50 );
    
    // Set the desired height
    setRowHeight(17);
    
    // Print column widths on Alt-Shift-Click
    getTableHeader().addMouseListener (new MouseAdapter () {
      // Pressing on the header while holding Alt and Shift prints the current width of each column
      // to standard output, such as "57, 93, 64, ", followed by a newline.
      public void mousePressed (MouseEvent evt) {
        if (evt.isAltDown() && evt.isShiftDown()) {
          for (int i=0; i<getColumnCount(); i++) {
            System.out.print (getColumnModel().getColumn(i).getWidth() + ", ");
          }
          System.out.println ();
        }
      }
    }
    );
  }

  /**
   * Updates the container and the user interface for the table.
   *
   * @param container the <code>AlarmsContainer</code> that this table should
   * display.
   */
  public void setContainer(AlarmsContainer container) {
    // The model holds the container. Whatever the table shows after this call comes from the
    // model's handling of the new container.
    model.setContainer(container);
  }

  /**
   * Used for any column whose class, as reported by the model, is NotificationCode. Other columns
   * keep the default renderer.
   */
  private static final class NotificationCodeCellRenderer extends
      DefaultTableCellRenderer {

    /**
     * Static and filled once, when the class loads, so all instances share it. Keys are
     * NotificationCode constants and values are icons.
     */
    private static HashMap icons = new HashMap();

    static {
      icons.put(NotificationCode.CR, com.actelis.pcgui.UIResources.ICON_ALARM_CR_TABLE);
      icons.put(NotificationCode.MG, com.actelis.pcgui.UIResources.ICON_ALARM_MG_TABLE);
      icons.put(NotificationCode.MN, com.actelis.pcgui.UIResources.ICON_ALARM_MN_TABLE);
      icons.put(NotificationCode.NA, com.actelis.pcgui.UIResources.ICON_ALARM_NA_TABLE);
    }

    /**
     * Creates a new <code>NotificationCodeCellRenderer</code>.
     */
    public NotificationCodeCellRenderer() {
      // Uses the same colours as the table's default renderer, so code cells match the rest of the
      // row.
      super();

      // Set the configuration
      setBackground(UIResources.getColorResource("NetworkAlarms.AlarmsTable.BG"));
      setForeground(UIResources.getColorResource("NetworkAlarms.AlarmsTable.FG"));
    }

    public void setValue(Object value) {
      // A null or non-NotificationCode value clears both text and icon, because the renderer is
      // reused for other cells. A code with no entry in the map gets a null icon from get and
      // shows text only.
      if(value != null && value instanceof NotificationCode) {
        // The code value itself serves as the key for the localized label.
        setText(GlobalResources.getLocalString(value));
        setIcon((Icon) icons.get(value));
      } else {
        setText("");
        setIcon(null);
      }
    }
  }
}
