/*
 * Shows alarms from an AlarmsContainer in a Swing table, using one of three fixed column layouts
 * chosen when the table is built. The constructor styles the cells and header from UIResources
 * keys, picks a descriptor array and its matching width array by the columnsType argument, wraps
 * the descriptors in an AlarmsSortableTableModel and applies the preferred widths. setContainer
 * and setMinimumRows only forward to that model, which the constructor always creates.
 * Notification-code cells go through one shared renderer that shows localized text next to an icon
 * looked up by code.
 */
package com.taldaTia.pcgui.comp;

import com.actelis.metalight.AlarmsContainer;
import com.taldaTia.mlenum.NotificationCode;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.util.InternalSoftwareException;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

public class EntityAlarmsTable extends JTable {

    /**
     * A single static instance serves every table; the constructor registers it for
     * NotificationCode values.
     */
    public static final TableCellRenderer notificationCodeCellRenderer =
        new NotificationCodeCellRenderer();

    /**
     * Each descriptor is shared by all three layouts, so a table's column order comes only from
     * the array that lists it.
     */
    public static final AlarmsSortableTableModel.ColumnDescriptor NOTIFICATION_COLUMN =
        new AlarmsSortableTableModel.ColumnDescriptor(
              GlobalResources.getLocalString("EntityAlarmsTable.Code"),
              0);
    public static final AlarmsSortableTableModel.ColumnDescriptor AID_COLUMN =
        new AlarmsSortableTableModel.ColumnDescriptor(
              GlobalResources.getLocalString("EntityAlarmsTable.CAid"),
              9);
    public static final AlarmsSortableTableModel.ColumnDescriptor CONDITION_COLUMN =
        new AlarmsSortableTableModel.ColumnDescriptor(
              GlobalResources.getLocalString("EntityAlarmsTable.Type"),
              2);
    public static final AlarmsSortableTableModel.ColumnDescriptor SERVICE_COLUMN =
        new AlarmsSortableTableModel.ColumnDescriptor(
              GlobalResources.getLocalString("EntityAlarmsTable.SA_NSA"),
              3);
    public static final AlarmsSortableTableModel.ColumnDescriptor DATE_COLUMN =
        new AlarmsSortableTableModel.ColumnDescriptor(
              GlobalResources.getLocalString("EntityAlarmsTable.Date"),
              4);
    public static final AlarmsSortableTableModel.ColumnDescriptor LOCATION_COLUMN =
        new AlarmsSortableTableModel.ColumnDescriptor(
              GlobalResources.getLocalString("EntityAlarmsTable.Location"),
              5);
    public static final AlarmsSortableTableModel.ColumnDescriptor DIRECTION_COLUMN =
        new AlarmsSortableTableModel.ColumnDescriptor(
              GlobalResources.getLocalString("EntityAlarmsTable.Direction"),
              6);
    public static final AlarmsSortableTableModel.ColumnDescriptor DESCRIPTION_COLUMN =
        new AlarmsSortableTableModel.ColumnDescriptor(
              GlobalResources.getLocalString("EntityAlarmsTable.Description"),
              7);

    /**
     * Each layout array pairs by index with its sizes array. The entity layout has 7 columns and 7
     * widths; the alarms and history layouts have 8 of each. Adding a column needs a width at the
     * same position, or the width loop at the end of the constructor runs past the sizes array.
     */
    private static final AlarmsSortableTableModel.ColumnDescriptor[]
        entityColumns =
        { NOTIFICATION_COLUMN, CONDITION_COLUMN, SERVICE_COLUMN, DATE_COLUMN,
          DESCRIPTION_COLUMN, LOCATION_COLUMN, DIRECTION_COLUMN };
    private static final AlarmsSortableTableModel.ColumnDescriptor[]
        alarmsColumns =
        { NOTIFICATION_COLUMN, CONDITION_COLUMN, AID_COLUMN, DATE_COLUMN,
          SERVICE_COLUMN, DESCRIPTION_COLUMN, LOCATION_COLUMN, DIRECTION_COLUMN };
    private static final AlarmsSortableTableModel.ColumnDescriptor[]
        historyColumns =
        { DATE_COLUMN, NOTIFICATION_COLUMN, CONDITION_COLUMN, AID_COLUMN,
          SERVICE_COLUMN, DESCRIPTION_COLUMN, LOCATION_COLUMN, DIRECTION_COLUMN };

    /**
     * Worked example for the entity layout: NOTIFICATION gets 60, CONDITION 95, SERVICE 63, DATE
     * 102, DESCRIPTION 167, LOCATION 38 and DIRECTION 37.
     */
    private static final int[] entitySizes =
        { 60, 95, 63, 102, 167, 38, 37 };
    private static final int[] alarmsSizes =
        { 56, 94, 64, 105, 53, 120, 36, 36 };
    private static final int[] historySizes =
        { 107, 57, 96, 65, 55, 128, 36, 36 };

    /**
     * These are the only values the constructor's switch accepts; any other value throws.
     */
    public static final int ENTITY_COLUMNS = 0;
    public static final int ALARMS_COLUMNS = 1;
    public static final int HISTORY_COLUMNS = 2;

    private AlarmsSortableTableModel model;

    /**
     * With no argument the table uses the entity layout.
     */
    public EntityAlarmsTable() {
        this(ENTITY_COLUMNS);
    }
    
    public EntityAlarmsTable(int columnsType) {
        super();
        setOpaque(false);
        setGridColor(UIResources.
            getColorResource("ObjectArea.AlarmsTable.Grid.COLOR")
            );
        setFont(UIResources.
            getFontResource("ObjectArea.AlarmsTable.FONT")
            );

        // cell renderers
        JTableHeader header = getTableHeader();
        MLTableHeaderRenderer headRenderer = new MLTableHeaderRenderer();
        header.setDefaultRenderer(headRenderer);

        setSelectionBackground(UIResources.
            getColorResource("ObjectArea.AlarmsTable.Selection.BG")
            );
        setSelectionForeground(UIResources.
            getColorResource("ObjectArea.AlarmsTable.Selection.FG")
            );
        headRenderer.setBGResource("ObjectArea.AlarmsTable.Heading.BG");
        headRenderer.setFGResource("ObjectArea.AlarmsTable.Heading.FG");
        headRenderer.setFontResource(
            "ObjectArea.AlarmsTable.Heading.FONT");
        headRenderer.setInnerBorderColorResource(
            "ObjectArea.AlarmsTable.Heading.Border.COLOR");
        headRenderer.setOuterBorderColorResource(
            "ObjectArea.AlarmsTable.Frame.COLOR");
        // Passing false for hasFocus means a focused cell is drawn like its neighbours, with no
        // focus border. This anonymous renderer is a DefaultTableCellRenderer, so the casts below
        // that set its colours succeed.
        setDefaultRenderer(Object.class, new DefaultTableCellRenderer(){
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                return super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
            }
        });
        // NotificationCode cells skip the Object renderer and use the shared icon renderer.
        setDefaultRenderer(NotificationCode.class,
            notificationCodeCellRenderer);

        ((DefaultTableCellRenderer)getDefaultRenderer(Object.class)).setBackground(
            UIResources.getColorResource("ObjectArea.AlarmsTable.BG"));
        ((DefaultTableCellRenderer)getDefaultRenderer(Object.class)).setForeground(
            UIResources.getColorResource("ObjectArea.AlarmsTable.FG"));

        // Alt+Shift press on the header prints the current column widths
        getTableHeader().addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                if (evt.isAltDown() && evt.isShiftDown()) {
                    // Widths print in the current column order, in the same comma-separated form
                    // as the sizes arrays, so the output can be pasted back into them.
                    for (int i = 0; i < getColumnCount(); i++) {
                        int width = getColumnModel().getColumn(i).getWidth();
                        System.out.print(width + ", ");
                    }
                    System.out.println();
                }
            }
        });
        AlarmsSortableTableModel.ColumnDescriptor[] columns = null;
        int[] sizes = null;
        // An unknown columnsType throws before any model is created, so no half-built table is
        // left in use.
        switch(columnsType) {
            case ENTITY_COLUMNS:
                columns = entityColumns;
                sizes = entitySizes;
                break;
            case ALARMS_COLUMNS:
                columns = alarmsColumns;
                sizes = alarmsSizes;
                break;
            case HISTORY_COLUMNS:
                columns = historyColumns;
                sizes = historySizes;
                break;
            default:
                throw new InternalSoftwareException(
                    "Invalid columns type specification: " + columnsType);
        }

        // The second argument is true for the entity and alarms layouts and false only for the
        // history layout.
        model =
            new AlarmsSortableTableModel(columns, columnsType != HISTORY_COLUMNS);
        setModel(model);
        setRowHeight(17);
        // This runs after setModel because JTable builds its column model from the table model at
        // that point. Widths are matched by index, so sizes must be at least as long as columns.
        for (int i = 0; i < columns.length; i++)
            getColumnModel().getColumn(i).setPreferredWidth(sizes[i]);
    }


    /**
     * The model keeps the container; the table holds no reference to it.
     */
    public void setContainer(AlarmsContainer container) {
        model.setContainer(container);
    }

    /**
     * The minimum row count is stored and used by the model, not by the table.
     */
    public void setMinimumRows(int minRows) {
        model.setMinRowsInTable(minRows);
    }

    private static final class NotificationCodeCellRenderer
        extends DefaultTableCellRenderer {
        /**
         * The map is static, so it is filled once for all renderer instances. Its keys are the
         * five NotificationCode constants added below.
         */
        private static HashMap icons = new HashMap();

        static {
            icons.put(NotificationCode.CR,
                      com.actelis.pcgui.UIResources.
                      ICON_ALARM_CR_TABLE);
            icons.put(NotificationCode.MG,
                      com.actelis.pcgui.UIResources.ICON_ALARM_MG_TABLE);
            icons.put(NotificationCode.MN,
                      com.actelis.pcgui.UIResources.ICON_ALARM_MN_TABLE);
            icons.put(NotificationCode.CL,
                      com.actelis.pcgui.UIResources.ICON_ALARM_CL_TABLE);
            icons.put(NotificationCode.NA,
                      com.actelis.pcgui.UIResources.ICON_ALARM_NA_TABLE);
        }

        public NotificationCodeCellRenderer() {
            super();
            setBackground(UIResources.
                getColorResource("ObjectArea.AlarmsTable.BG"));
            setForeground(UIResources.
                getColorResource("ObjectArea.AlarmsTable.FG"));

        }

        /**
         * Focus is ignored here just as in the Object renderer, so code cells and other cells look
         * the same when focused.
         */
        public Component getTableCellRendererComponent(JTable table,
            Object value, boolean isSelected, boolean hasFocus, int row,
            int column) {
            return super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
        }

        /**
         * DefaultTableCellRenderer calls this for each cell value. For a code with no entry in the
         * map, get returns null, so the cell shows its text with no icon.
         */
        public void setValue(Object value) {
            setText(GlobalResources.getLocalString(value));
            setIcon((Icon)icons.get(value));
        }
    }
}
