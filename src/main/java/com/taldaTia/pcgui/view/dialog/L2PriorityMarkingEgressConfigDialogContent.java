/*
 * Shows an editable table that maps each incoming priority to an outgoing priority on an egress
 * marking dialog. getFromModel loads the column layout and rows from the
 * L2PriorityMarkingEgressDialogModel and attaches renderers: a combo-box look for the to-priority
 * column and a text renderer for the from-priority column. Editing is allowed only in the
 * to-priority column, and only while the model reports it is editable, so the model must be set
 * before the table is used. The title comes from the model's parameters, and performEdit hands the
 * edit to the model.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.mlenum.EthPriority;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogNoteLabel;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.L2PriorityMarkingEgressDialogModel;
import com.taldaTia.pcgui.view.DialogContent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class L2PriorityMarkingEgressConfigDialogContent extends DialogContent {

    /**
     * Model index of the to-priority column; getPriorityToColumnIndex turns it into a view index,
     * so editability follows the column even if the view order differs.
     */
    private static final int RPIORITY_OUT_INDEX = 1;
    private static final String TABLE_NAME = "L2PriorityMarkingEgressTable";
    private static final String FROM_QUEUE = "FromPriority";
    private static final String PRIO_TO = "ToPriority";
    
    /**
     * Column identifiers take the form "table.column", such as
     * "L2PriorityMarkingEgressTable.FromPriority", and getFromModel uses the same strings to
     * attach renderers.
     */
    private static final String FROM_QUEUE_COLUMN = TABLE_NAME + "." + FROM_QUEUE;
    private static final String PRIO_TO_COLUMN = TABLE_NAME + "." + PRIO_TO;
    
    /**
     * The eight selectable priorities, 0 to 7, shared by the display renderer and the cell editor
     * so both offer the same list.
     */
    private static final Integer[] priorityValues = new Integer[] {
        Integer.valueOf("0"),
        Integer.valueOf("1"),
        Integer.valueOf("2"),
        Integer.valueOf("3"),
        Integer.valueOf("4"),
        Integer.valueOf("5"),
        Integer.valueOf("6"),
        Integer.valueOf("7")
    };
    
    /**
     * The to-priority descriptor sits at position 1, the index RPIORITY_OUT_INDEX expects.
     */
    private final EntityTable.ColumnDescriptor[] columns = new EntityTable.ColumnDescriptor[] {
        new EntityTable.ColumnDescriptor(FROM_QUEUE_COLUMN,103),
        new EntityTable.ColumnDescriptor(PRIO_TO_COLUMN,145)
    };

    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
    private DialogNoteLabel noteAllHsls = new DialogNoteLabel();
    private EntityTable table = new EntityTable() {
        // Every column class gets a fresh combo-box editor, but isCellEditable keeps it from being
        // used anywhere except the to-priority column.
        public TableCellEditor getDefaultEditor(Class columnClass) {
            return new PriorityToCellEditor();
        }
        // When the to-priority column is missing, getPriorityToColumnIndex returns -1, which never
        // equals a real column, so nothing can be edited.
        public boolean isCellEditable(int row, int column) {
            if (isPrioOutColumn(column) && L2PriorityMarkingEgressConfigDialogContent.this.model.isEditable()) {
                return true;
            }
            return false;
        }

        private boolean isPrioOutColumn(int column) {
            // The index is looked up on every call, so it stays correct after columns are moved.
            return column == getPriorityToColumnIndex();
        }
    };

    public L2PriorityMarkingEgressConfigDialogContent(ControlDialog controlDialog) {
        super(controlDialog);
        // An exception from jbInit is printed and not rethrown, so the object is still built, but
        // its layout may be incomplete.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        noteAllHsls.setText(GlobalResources.getLocalString("L2PriorityMarkingIngressConfigDialogContent.NoteAllHsls"));
        // The scroll pane fills the single grid cell with weights of 1.0 in both directions, so
        // the table grows with the dialog.
        this.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        jScrollPane1.getViewport().setBackground(Color.white);
        jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources
                .getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
        jScrollPane1.setViewportView(table);
        table.setRowSelectionAllowed(false);
        table.setEnabled(true);
        table.setRowHeight(20);
        table.setPreferredScrollableViewportSize(new Dimension(250, 160));
        table.setIntercellSpacing(new Dimension(0, 1));
        // The table, the viewport and the default Object renderer are all set to white; the
        // renderer has to be opaque or its background is not painted, and the cast assumes the
        // default renderer is a DefaultTableCellRenderer.
        table.setBackground(Color.white);
        ((DefaultTableCellRenderer) table.getDefaultRenderer(Object.class)).setOpaque(true);
        ((DefaultTableCellRenderer) table.getDefaultRenderer(Object.class)).setBackground(Color.white);
    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
        return L2PriorityMarkingEgressDialogModel.class;
    }

    @Override
    public boolean performEdit() {
        return model.performEdit();
    }

    @Override
    public String getTitle() {
        // The cast only works when the model is of the class that getModelClass returns.
        L2PriorityMarkingEgressDialogModel model = (L2PriorityMarkingEgressDialogModel) this.model;
        Object[] newTitle = model.getTitleParams();
        // The model's parameters fill the {n} placeholders of the localized format, which is
        // looked up under the class name plus ".TitleFormat.Single".
        return MessageFormat.format(getTitleFormat(), newTitle);
    }

    public String getTitleFormat() {
        return GlobalResources.getLocalString(this.getClass().getName() + ".TitleFormat.Single");
    }

    @Override
    public void getFromModel() {
        // Columns come first because the renderers below are attached by the column identifiers
        // set here.
        table.setColumns(columns);
        table.setEntityTableData(((L2PriorityMarkingEgressDialogModel)model).getTableData());

        table.getModel().isCellEditable(2, 3);
        table.setColumnRenderer(PRIO_TO_COLUMN, new PriorityToBoxRenderer());
        table.setColumnRenderer(FROM_QUEUE_COLUMN, new PriorityFromRenderer());
    }

    // View index of the column showing the outgoing priority, or -1 if absent.
    private int getPriorityToColumnIndex() {
        for (int c = 0; c < table.getColumnCount(); c++) {
            TableColumn col = table.getColumnModel().getColumn(c);
            if (col.getModelIndex() == RPIORITY_OUT_INDEX) {
                return c;
            }
        }
        return -1;
    }

    private static final class PriorityToBoxRenderer extends DialogComboBox implements TableCellRenderer {
        private PriorityToBoxRenderer() {
            super(priorityValues);
        }

        public Component getTableCellRendererComponent(JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int row,
                int column){
            // One renderer instance paints every row, so each call resets the selection to that
            // cell's value; for example, a row holding 5 shows 5, and the next row replaces it
            // with its own value.
            setSelectedItem(value);
            return this;
        }
    }

    /**
     * DefaultCellEditor around a JComboBox ends editing when an item is picked and stores the
     * chosen Integer as the cell value.
     */
    private static final class PriorityToCellEditor extends DefaultCellEditor {
        public PriorityToCellEditor() {
            super(new JComboBox(priorityValues));
        }
    }

    // Appends a highest/lowest hint to the extreme priority values.
    private class PriorityFromRenderer extends DefaultTableCellRenderer {
    	public void setValue(Object value) {
    		// A null cell is shown as empty text rather than the text "null".
    		if(value != null) {
    			setText(toString(value));
    		} else {
    			setText("");
    		}
    	}

    	private String toString(Object value) {
    		// The check compares string forms and ignores case, so a value whose text matches
    		// EthPriority.HHH is shown as that text followed by the localized "Highest" word in
    		// parentheses, and a match with LLL gets "Lowest" instead.
    		if(value.toString().equalsIgnoreCase(EthPriority.HHH.toString())) {
    			return value.toString() + "(" + GlobalResources.getLocalString("L2PrioTable.Highest") + ")";
    		} else if(value.toString().equalsIgnoreCase(EthPriority.LLL.toString())) {
    			return value.toString() + "(" + GlobalResources.getLocalString("L2PrioTable.Lowest") + ")";
    		} else {
    			return value.toString();
    		}
    	}
    }

}
