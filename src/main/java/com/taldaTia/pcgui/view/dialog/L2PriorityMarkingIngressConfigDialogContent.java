/*
 * Shows an editable table that maps each incoming priority to an outgoing priority on an ingress
 * marking dialog. getFromModel loads the column layout and rows from the
 * L2PriorityMarkingIngressDialogModel and gives the to-priority column a combo-box look, while the
 * from-priority column keeps the table's default white text renderer. Only the to-priority column
 * can be edited, and only when the model allows editing, so the model must be set first. The title
 * is built from the model's parameters, and performEdit hands the edit to the model.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogNoteLabel;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.L2PriorityMarkingIngressDialogModel;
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

public class L2PriorityMarkingIngressConfigDialogContent extends DialogContent {

    /**
     * Model index of the to-priority column; it is mapped to a view index on each editability
     * check.
     */
    private static final int RPIORITY_OUT_INDEX = 1;
    private static final String TABLE_NAME = "L2PriorityMarkingIngressDialogTable";
    private static final String PRIO_FROM = "FromPriority";
    private static final String PRIO_TO = "ToPriority";
    
    /**
     * Column identifiers take the form "table.column"; PRIO_TO_COLUMN is also the key used to
     * attach the combo renderer.
     */
    private static final String PRIO_FROM_COLUMN = TABLE_NAME + "." + PRIO_FROM;
    private static final String PRIO_TO_COLUMN = TABLE_NAME + "." + PRIO_TO;
    
    /**
     * The selectable priorities 0 to 7, used both for display and for editing.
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
        new EntityTable.ColumnDescriptor(PRIO_FROM_COLUMN,93),
        new EntityTable.ColumnDescriptor(PRIO_TO_COLUMN,83)
    };

    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
    private DialogNoteLabel noteAllHsls = new DialogNoteLabel();
    private EntityTable table = new EntityTable() {
        // Every column class gets a combo-box editor, but isCellEditable keeps editing to the
        // to-priority column.
        public TableCellEditor getDefaultEditor(Class columnClass) {
            return new PriorityToCellEditor();
        }
        // Both conditions must hold; a read-only model or a missing column (index -1) blocks every
        // edit.
        public boolean isCellEditable(int row, int column) {
            if (isPrioOutColumn(column) && L2PriorityMarkingIngressConfigDialogContent.this.model.isEditable()) {
                return true;
            }
            return false;
        }

        private boolean isPrioOutColumn(int column) {
            return column == getPriorityToColumnIndex();
        }
    };

    public L2PriorityMarkingIngressConfigDialogContent(ControlDialog controlDialog) {
        super(controlDialog);
        // An exception from jbInit is printed and swallowed, so construction finishes even if the
        // layout is incomplete.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        noteAllHsls.setText(GlobalResources.getLocalString("L2PriorityMarkingIngressConfigDialogContent.NoteAllHsls"));
        // The scroll pane takes the one grid cell and stretches in both directions with the
        // dialog.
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
        // The default Object renderer is made opaque and white so that plain cells match the
        // table; the cast assumes it is a DefaultTableCellRenderer.
        table.setBackground(Color.white);
        ((DefaultTableCellRenderer) table.getDefaultRenderer(Object.class)).setOpaque(true);
        ((DefaultTableCellRenderer) table.getDefaultRenderer(Object.class)).setBackground(Color.white);
    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
        return L2PriorityMarkingIngressDialogModel.class;
    }

    @Override
    public boolean performEdit() {
        return model.performEdit();
    }

    @Override
    public String getTitle() {
        // The cast only works when the model is of the class that getModelClass returns.
        L2PriorityMarkingIngressDialogModel model = (L2PriorityMarkingIngressDialogModel) this.model;
        Object[] newTitle = model.getTitleParams();
        // The model's parameters fill the {n} placeholders of the format found under the class
        // name plus ".TitleFormat.Single".
        return MessageFormat.format(getTitleFormat(), newTitle);
    }

    public String getTitleFormat() {
        return GlobalResources.getLocalString(this.getClass().getName() + ".TitleFormat.Single");
    }

    @Override
    public void getFromModel() {
        // Columns are set before data and renderer, because the renderer is attached by a column
        // identifier defined here.
        table.setColumns(columns);
        table.setEntityTableData(((L2PriorityMarkingIngressDialogModel)model).getTableData());
        table.getModel().isCellEditable(2, 3);
        table.setColumnRenderer(PRIO_TO_COLUMN, new PriorityToBoxRenderer());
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
            // The single shared instance is reset to each cell's value before it is painted, so
            // rows do not show one another's selection.
            setSelectedItem(value);
            return this;
        }
    }

    /**
     * Picking an item ends the edit and stores the chosen Integer in the cell.
     */
    private static final class PriorityToCellEditor extends DefaultCellEditor {
        public PriorityToCellEditor() {
            super(new JComboBox(priorityValues));
        }
    }

}
