package com.taldaTia.pcgui.comp;

import com.actelis.metalight.IAgentEntity;
import com.actelis.metalight.event.AgentChangeEvent;
import com.actelis.metalight.event.AgentChangeListener;
import com.taldaTia.metalight.AlarmCondition;
import com.taldaTia.metalight.ConfigurableAgentEntity;
import com.taldaTia.metalight.EnabledAgentEntity;
import com.taldaTia.mlenum.NotificationCode;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.version.MLSupport;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Table over the entities of an EntityTableData. Each column is named by a key such as
 * "ACLTable.IP": the whole key is the local string of the heading and the part after the last
 * dot is the entity property shown in the column. Rows are the entities in the order of the
 * data; a click on the heading of a column with a comparator sorts the data by it.
 */
public class EntityTable extends JTable implements SortableTable, AgentChangeListener, EntityListListener, Printable {

    /** Orders entities by their AID; entities without one come first. */
    public static final Comparator<Object> AID_COMPARATOR = new Comparator<Object>() {
        public int compare(Object o1, Object o2) {
            // getAid() is cast to Comparable, so every AID must be Comparable and comparable with
            // the others. A null AID sorts first and two nulls are equal.
            Comparable a1 = (Comparable)((ConfigurableAgentEntity)o1).getAid();
            Object a2 = ((ConfigurableAgentEntity)o2).getAid();
            if (a1 == null)
                return a2 == null ? 0 : -1;
            if (a2 == null)
                return 1;
            return a1.compareTo(a2);
        }
    };

    /** Orders entities by the severity of their highest alarm; no alarm comes first. */
    public static final Comparator<Object> ALM_COMPARATOR = new Comparator<Object>() {
        public int compare(Object o1, Object o2) {
            return Integer.compare(severity(o1), severity(o2));
        }

        private int severity(Object o) {
            // Each row object must be an IAgentEntity for the cast. The value of the alarm status
            // property decides the rank.
            Object alarm = EntityTableData.alarmStatusLogic.getEntityProperty((IAgentEntity)o);
            if (alarm instanceof AlarmCondition) {
                NotificationCode code = ((AlarmCondition)alarm).getNotificationCode();
                // a maintenance flag sorts below every alarm
                return code == null ? 1 : 2 + code.compare(NotificationCode.CL);
            }
            // A Boolean TRUE (maintenance, no alarm) ranks 1. Anything else, including null, ranks
            // 0, so rows with neither come first when ascending. An AlarmCondition with a null
            // code ranks 1, the same as maintenance.
            return Boolean.TRUE.equals(alarm) ? 1 : 0;
        }
    };

    /** Orders entities disabled first, then enabled. */
    public static final Comparator<Object> ENABLED_COPARATOR = new Comparator<Object>() {
        public int compare(Object o1, Object o2) {
            // Boolean.compare puts false before true, so ascending order gives disabled first.
            // Both objects must be EnabledAgentEntity, or the cast throws.
            return Boolean.compare(((EnabledAgentEntity)o1).isEnabled(), ((EnabledAgentEntity)o2).isEnabled());
        }
    };

    /** Shows a Boolean enabled state as the local "Enabled" or "Disabled" text. */
    public static final TableCellRenderer primaryStateRenderer = new DefaultTableCellRenderer() {
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
            // Goes through the table's Object renderer so the cell keeps that renderer's
            // colouring. A null value stays blank instead of becoming "Disabled".
            return table.getDefaultRenderer(Object.class).getTableCellRendererComponent(table,
                value == null ? null : GlobalResources.getLocalString(
                    Boolean.TRUE.equals(value) ? "PrimaryState.Enabled" : "PrimaryState.Disabled"),
                isSelected, hasFocus, row, column);
        }
    };

    /**
     * Shows the value of EntityTableData.alarmStatusLogic: the highest alarm with the icon of its
     * notification code, or the maintenance label when the entity has no alarm.
     */
    public static final TableCellRenderer alarmStatusRenderer = new DefaultTableCellRenderer() {
        // Keyed by NotificationCode. A code missing from this map shows its text with no icon.
        private final HashMap icons = new HashMap();
        {
            icons.put(NotificationCode.CR, com.actelis.pcgui.UIResources.ICON_ALARM_CR_TABLE);
            icons.put(NotificationCode.MG, com.actelis.pcgui.UIResources.ICON_ALARM_MG_TABLE);
            icons.put(NotificationCode.MN, com.actelis.pcgui.UIResources.ICON_ALARM_MN_TABLE);
            icons.put(NotificationCode.CL, com.actelis.pcgui.UIResources.ICON_ALARM_CL_TABLE);
            icons.put(NotificationCode.NA, com.actelis.pcgui.UIResources.ICON_ALARM_NA_TABLE);
            icons.put(NotificationCode.NR, com.actelis.pcgui.UIResources.ICON_ALARM_NR_TABLE);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
            // Called with null so the shared renderer sets the colours and focus look. Text and
            // icon are set afterwards, because that renderer clears the icon on every call.
            Component c = table.getDefaultRenderer(Object.class).getTableCellRendererComponent(table,
                null, isSelected, hasFocus, row, column);
            String text = "";
            Icon icon = null;
            if (value instanceof AlarmCondition) {
                AlarmCondition alarm = (AlarmCondition)value;
                text = GlobalResources.getLocalString(alarm.getNotificationCode());
                icon = (Icon)icons.get(alarm.getNotificationCode());
            } else if (Boolean.TRUE.equals(value)) {
                text = GlobalResources.getLocalString("EntityTable.Maintenance");
            }
            // If the default renderer is not a JLabel, the alarm text and icon are dropped.
            if (c instanceof JLabel) {
                ((JLabel)c).setText(text);
                ((JLabel)c).setIcon(icon);
            }
            return c;
        }
    };

    /**
     * A column: its key (heading key plus property name), preferred width and optional comparator
     * of entities used to sort the rows.
     */
    public static class ColumnDescriptor {
        private final String name;
        private final int width;
        private final Comparator comparator;

        public ColumnDescriptor(String name) {
            // With no comparator, a click on the heading leaves the order unchanged.
            this(name, 75, null);
        }

        public ColumnDescriptor(String name, int width) {
            this(name, width, null);
        }

        public ColumnDescriptor(String name, int width, Comparator comparator) {
            this.name = name;
            this.width = width;
            this.comparator = comparator;
        }

        public String getName() {
            return name;
        }

        /** The entity property: the part of the key after its last dot. */
        public String getProperty() {
            // "ACLTable.IP" gives "IP". A key without a dot gives the whole key, since lastIndexOf
            // returns -1 and the substring starts at 0.
            return name.substring(name.lastIndexOf('.') + 1);
        }

        public int getWidth() {
            return width;
        }

        public Comparator getComparator() {
            return comparator;
        }
    }

    private EntityTableData data;
    private ColumnDescriptor[] columns = new ColumnDescriptor[0];
    private final HashMap renderers = new HashMap();
    private final HashMap supports = new HashMap();
    private final MLTableHeaderRenderer headRenderer = new MLTableHeaderRenderer();
    private final Model model = new Model();
    private String defaultSortingColumn;
    private int minimumRows = 0;
    private boolean fakeClearSelection = false;
    /** The entities of the selected rows, kept so the selection can follow them when rows change. */
    private IAgentEntity[] selectedEntities = new IAgentEntity[0];

    public EntityTable() {
        super();
        setModel(model);
        // setColumns builds its own TableColumns. With auto-creation on, fireTableStructureChanged
        // would replace them and drop their widths and renderers.
        setAutoCreateColumnsFromModel(false);
        setOpaque(false);
        setRowHeight(17);
        setGridColor(UIResources.getColorResource("ObjectArea.EntityTable.Grid.COLOR"));
        setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
        setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
        setSelectionForeground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.FG"));

        headRenderer.setBGResource("ObjectArea.EntityTable.Heading.BG");
        headRenderer.setFGResource("ObjectArea.EntityTable.Heading.FG");
        headRenderer.setFontResource("ObjectArea.EntityTable.Heading.FONT");
        headRenderer.setInnerBorderColorResource("ObjectArea.EntityTable.Heading.Border_COLOR");
        headRenderer.setOuterBorderColorResource("ObjectArea.EntityTable.Frame.COLOR");
        getTableHeader().setDefaultRenderer(headRenderer);
        getTableHeader().setReorderingAllowed(false);

        // disabled entities are drawn in the disabled colour; the focused cell looks like the others
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer() {
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
                // hasFocus is passed as false, so the focused cell gets no focus border.
                super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
                // The same component draws every cell, so an icon left by an earlier call must be
                // cleared.
                setIcon(null);
                // Selected rows keep the selection colours set by the superclass.
                if (!isSelected) {
                    IAgentEntity entity = getEntityAtRow(row);
                    boolean disabled = entity instanceof EnabledAgentEntity && !((EnabledAgentEntity)entity).isEnabled();
                    // A column whose support is below ALWAYS is drawn in the disabled colour, like
                    // a disabled entity.
                    if (!disabled && column < columns.length) {
                        Integer support = (Integer)supports.get(columns[convertColumnIndexToModel(column)].getName());
                        disabled = support != null && support.intValue() != MLSupport.ALWAYS;
                    }
                    setForeground(disabled ? UIResources.getColorResource("ObjectArea.EntityTable.DisabledEntity.FG")
                        : UIResources.getColorResource("ObjectArea.EntityTable.FG"));
                    // The background is set on every call because the shared component keeps the
                    // last colour set on it.
                    setBackground(table.getBackground());
                }
                return this;
            }
        };
        setDefaultRenderer(Object.class, renderer);

        getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                // Selection events fired while the rows are replaced are ignored, so the
                // remembered entities survive the change.
                if (!fakeClearSelection)
                    selectedEntities = getSelectedEntities();
            }
        });

        getTableHeader().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                int column = columnAtPoint(evt.getPoint());
                // A click outside every column gives -1.
                if (column < 0)
                    return;
                column = convertColumnIndexToModel(column);
                boolean ascending = true;
                // A second click on the current sorting column reverses the order. A click on any
                // other column starts ascending.
                if (data != null && data.isSorted() && data.getCurrentSortingColumn() == column)
                    ascending = !data.isAscending();
                sortBy(column, ascending);
            }
        });
    }

    /** A scroll pane in the colours of the entity tables. */
    public static JScrollPane createScrollPaneForEntityTable() {
        CustomScrollPane pane = new CustomScrollPane();
        pane.setBorder(BorderFactory.createLineBorder(
            UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
        pane.getViewport().setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
        pane.setScrollThumbColor(UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.Thumb.COLOR"));
        pane.setScrollBackground(UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.BG"));
        pane.setScrollArrowButtonsColor(UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.ArrowButton.COLOR"));
        pane.setScrollTrackHighlightColor(UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.TrackHighlight.COLOR"));
        return pane;
    }

    public EntityTableData getEntityTableData() {
        return data;
    }

    public void setEntityTableData(EntityTableData newData) {
        // The listeners move from the old data to the new, so the old data no longer refreshes
        // this table.
        if (data != null) {
            data.removeAgentListener(this);
            data.removeEntityListListener(this);
        }
        data = newData;
        if (data != null) {
            data.addAgentListener(this);
            data.addEntityListListener(this);
        }
        refresh();
    }

    public void setColumns(ColumnDescriptor[] newColumns) {
        columns = newColumns;
        while (getColumnModel().getColumnCount() > 0)
            getColumnModel().removeColumn(getColumnModel().getColumn(0));
        for (int i = 0; i < columns.length; i++) {
            // The model index is the position in columns, and the model reads its property from
            // there.
            TableColumn column = new TableColumn(i, columns[i].getWidth());
            column.setHeaderValue(GlobalResources.getLocalString(columns[i].getName()));
            // With no renderer registered, the column gets null and falls back to the table's
            // Object renderer set in the constructor.
            column.setCellRenderer((TableCellRenderer)renderers.get(columns[i].getName()));
            addColumn(column);
        }
        // Auto-creation is off, so this updates the rows without replacing the columns added
        // above.
        model.fireTableStructureChanged();
        refresh();
    }

    /** The renderer of the column with this key, now and whenever the columns are set again. */
    public void setColumnRenderer(String columnName, TableCellRenderer renderer) {
        renderers.put(columnName, renderer);
        // indexOf gives the model index, which must be converted to a view index before asking the
        // column model.
        int i = indexOf(columnName);
        if (i != -1)
            getColumnModel().getColumn(convertColumnIndexToView(i)).setCellRenderer(renderer);
    }

    /** Support level (MLSupport.ALWAYS, FUTURE, NEVER) of a column; below ALWAYS it is greyed out. */
    public void setSupport(String columnName, int support) {
        supports.put(columnName, Integer.valueOf(support));
        // The header renderer tracks support by heading text. Two columns with the same local
        // heading share one greyed-out state.
        String heading = GlobalResources.getLocalString(columnName);
        if (support == MLSupport.ALWAYS)
            headRenderer.removeColumnSupportList(heading);
        else
            headRenderer.addColumnSupportList(heading);
        getTableHeader().repaint();
        repaint();
    }

    /** The column the rows are sorted by as long as the user has not chosen another. */
    public void setDefaultSortingColumn(String columnName) {
        defaultSortingColumn = columnName;
        refresh();
    }

    /** Sorts the rows ascending by the column at this index. */
    public void setSoringColumn(int column) {
        sortBy(column, true);
    }

    /** The table shows at least this many rows; the rows past the entities are empty. */
    public void setMinimumRows(int rows) {
        minimumRows = rows;
        model.fireTableDataChanged();
    }

    /** True while the table clears and restores the selection around a change of its rows. */
    public boolean isFakeClearSeleation() {
        return fakeClearSelection;
    }

    /**
     * Takes a view index. Returns null when the data is unsorted or is sorted by another column.
     */
    public Boolean getColumnAscending(int column) {
        if (data == null || !data.isSorted() || column < 0)
            return null;
        if (convertColumnIndexToModel(column) != data.getCurrentSortingColumn())
            return null;
        return Boolean.valueOf(data.isAscending());
    }

    public IAgentEntity[] getSelectedEntities() {
        // Padding rows added by minimumRows have no entity and are skipped.
        int[] rows = getSelectedRows();
        ArrayList list = new ArrayList();
        for (int i = 0; i < rows.length; i++) {
            IAgentEntity entity = getEntityAtRow(rows[i]);
            if (entity != null)
                list.add(entity);
        }
        return (IAgentEntity[])list.toArray(new IAgentEntity[list.size()]);
    }

    /** Reads the entities again, sorts them and keeps the selected ones selected. */
    public void refresh() {
        if (data != null) {
            // a change of the entities clears the order of the data; sort again by the last column
            int column = data.getCurrentSortingColumn();
            boolean ascending = data.isAscending();
            // -1 means unsorted. An index at or past the end can remain after the columns were
            // replaced by fewer. Either way the default column is used, ascending.
            if (column == -1 || column >= columns.length) {
                column = indexOf(defaultSortingColumn);
                ascending = true;
            }
            // A column without a comparator, or no usable column at all, leaves the rows in the
            // data's order.
            if (column != -1 && columns[column].getComparator() != null)
                data.sortEntities(columns[column].getComparator(), column, ascending);
        }
        rowsChanged();
    }

    /** Writes the table as an HTML table under a caption; each cell holds the text it shows. */
    public void writerTableToHtml(Writer writer, String title) throws IOException {
        writer.write("<html><body><TABLE BORDER='1'><caption>");
        writer.write(title);
        writer.write("</caption><TR>");
        for (int j = 0; j < getColumnCount(); j++) {
            writer.write("<TH>");
            writer.write(String.valueOf(getColumnModel().getColumn(j).getHeaderValue()));
            writer.write("</TH>");
        }
        writer.write("</TR>");
        // Only entity rows are written; padding rows are not.
        int count = data == null ? 0 : data.getEntityCount();
        for (int i = 0; i < count; i++) {
            writer.write("<TR>");
            for (int j = 0; j < getColumnCount(); j++) {
                // Each cell goes through its renderer so the file holds the displayed text, for
                // example local strings, not the raw values. Selection and focus are passed as
                // false.
                Component c = getCellRenderer(i, j).getTableCellRendererComponent(this, getValueAt(i, j), false, false, i, j);
                String text = c instanceof JLabel ? ((JLabel)c).getText() : String.valueOf(getValueAt(i, j));
                writer.write("<TD>");
                // Blank or whitespace-only text is written as a non-breaking space entity.
                writer.write(text == null || text.trim().length() == 0 ? "&nbsp" : text);
                writer.write("</TD>");
            }
            writer.write("</TR>");
        }
        writer.write("</TABLE></body></html>");
    }

    /**
     * Prints the heading and the rows, scaled down to the page width; the rows go on as many
     * pages as their height needs, the heading on each page.
     */
    public int print(Graphics g, PageFormat pageFormat, int pageIndex) {
        Graphics2D g2 = (Graphics2D)g;
        int headerHeight = getTableHeader().getHeight();
        // Shrinks to fit the page width and never enlarges. Example: columns 1000 wide on 500 of
        // imageable width give scale 0.5.
        double scale = Math.min(1.0, pageFormat.getImageableWidth() / getColumnModel().getTotalColumnWidth());
        // Page height in unscaled table units, minus the heading. Example: 700 imageable at scale
        // 0.5 gives 1400, and a 20-high heading leaves 1380 for rows.
        double rowsPerPageHeight = pageFormat.getImageableHeight() / scale - headerHeight;
        int rowsHeight = getRowHeight() * getRowCount();
        // Math.max lets an empty table still print page 0 with its heading. A heading taller than
        // the page gives no pages.
        if (rowsPerPageHeight <= 0 || pageIndex * rowsPerPageHeight >= Math.max(rowsHeight, 1))
            return NO_SUCH_PAGE;
        g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        g2.scale(scale, scale);
        getTableHeader().paint(g2);
        g2.translate(0, headerHeight);
        // The clip is set after moving below the heading and before shifting by the page offset.
        // It therefore stays the row band of this page, in page coordinates.
        g2.clipRect(0, 0, getColumnModel().getTotalColumnWidth(), (int)rowsPerPageHeight);
        // Example: page 2 with 1380 per page shifts the table up by 2760, so rows from y = 2760
        // land in the clip.
        g2.translate(0, -pageIndex * rowsPerPageHeight);
        paint(g2);
        return PAGE_EXISTS;
    }

    public void agentChanged(AgentChangeEvent evt) {
        refresh();
    }

    public void entityListChanged(IAgentEntity[] oldEntities, IAgentEntity[] newEntities) {
        refresh();
    }

    /**
     * Out-of-range columns and columns without a comparator are ignored silently.
     */
    private void sortBy(int column, boolean ascending) {
        if (data == null || column < 0 || column >= columns.length || columns[column].getComparator() == null)
            return;
        data.sortEntities(columns[column].getComparator(), column, ascending);
        rowsChanged();
    }

    private int indexOf(String columnName) {
        // A null name matches no column.
        for (int i = 0; columnName != null && i < columns.length; i++)
            if (columns[i].getName().equals(columnName))
                return i;
        return -1;
    }

    private IAgentEntity getEntityAtRow(int row) {
        if (data == null || row < 0 || row >= data.getEntityCount())
            return null;
        return data.getEntityAt(row);
    }

    /** Tells the table its rows changed, selecting again the entities selected before. */
    private void rowsChanged() {
        // A local copy is kept because the selection calls below fire events that overwrite
        // selectedEntities.
        IAgentEntity[] selected = selectedEntities;
        // the table clears the selection when its rows change; listeners are told to ignore that
        fakeClearSelection = true;
        try {
            // JTable clears its selection when the whole data changes.
            model.fireTableDataChanged();
        } finally {
            // Reset in finally so a throwing listener cannot leave later selection events ignored.
            fakeClearSelection = false;
        }
        int count = data == null ? 0 : data.getEntityCount();
        int restored = 0;
        for (int i = 0; i < count; i++) {
            for (int j = 0; j < selected.length; j++) {
                // Entities are matched by identity. A replaced but equal object is not selected
                // again. In single selection mode the last match found stays selected.
                if (data.getEntityAt(i) == selected[j]) {
                    if (getSelectionModel().getSelectionMode() == ListSelectionModel.SINGLE_SELECTION)
                        getSelectionModel().setSelectionInterval(i, i);
                    else
                        getSelectionModel().addSelectionInterval(i, i);
                    restored++;
                }
            }
        }
        // none of the selected entities is left: tell the listeners the selection is now empty
        if (restored == 0 && selected.length > 0) {
            // Selecting row 0 first gives clearSelection something to remove, so it fires an event
            // even when the selection is already empty.
            if (count > 0)
                getSelectionModel().setSelectionInterval(0, 0);
            getSelectionModel().clearSelection();
        }
        getTableHeader().repaint();
    }

    private class Model extends AbstractTableModel {
        public int getRowCount() {
            // Padding rows past the entities return null values and cannot be edited.
            return Math.max(minimumRows, data == null ? 0 : data.getEntityCount());
        }

        public int getColumnCount() {
            return columns.length;
        }

        public String getColumnName(int column) {
            return GlobalResources.getLocalString(columns[column].getName());
        }

        public Object getValueAt(int row, int column) {
            // Padding rows and null entities read as an empty cell.
            if (data == null || row >= data.getEntityCount() || data.getEntityAt(row) == null)
                return null;
            return data.getEntityProperty(row, columns[column].getProperty());
        }

        /** An edited cell (where the table allows editing) goes to the entity's set<Property>. */
        public void setValueAt(Object value, int row, int column) {
            if (data != null && row < data.getEntityCount() && data.getEntityAt(row) != null) {
                data.setEntityProperty(value, row, columns[column].getProperty());
                fireTableCellUpdated(row, column);
            }
        }
    }
}
