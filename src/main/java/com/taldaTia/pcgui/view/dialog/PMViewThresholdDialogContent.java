/*
 * Shows performance-monitoring threshold rows in a sortable table, after a filter dialog decides
 * which rows to fetch. Setting a model builds a filter dialog from it. If the user confirms the
 * filter, setEntityTableData loads rows through a ProcessWindow task, and an empty or missing
 * result tears the dialog down through destroy. When the model is editable, only the
 * threshold-level column accepts edits, through a shared text-field editor, and an extra Ok action
 * commits them through the model. The static ControlDialog.showDialog flag is cleared on the paths
 * that abandon the dialog.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.metalight.PMThresholdData;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.MessageDialog;
import com.taldaTia.pcgui.ProcessWindow;
import com.taldaTia.pcgui.comp.DialogNoteLabel;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.PMViewThresholdDialogModel;
import com.taldaTia.pcgui.view.InnerDialogContent;
import com.taldaTia.tl1.TimeoutException;
import com.taldaTia.util.text.IntegerDocumentMaxValue;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.util.Comparator;
import java.util.EventObject;

import javax.swing.AbstractAction;
import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

public class PMViewThresholdDialogContent extends InnerDialogContent {
    /**
     * Model index of the threshold-level column, the fifth entry of columns;
     * getThresholdColumnIndex maps it to the current view index, so editing follows the column if
     * it is dragged elsewhere.
     */
    private static final int THRESHOLD_COLUMN_INDEX = 4;
    
    /**
     * Each column key is this prefix plus a suffix, for example PMThresholdViewTable.Location.
     */
    private static final String TABLE_NAME = "PMThresholdViewTable";
    private static final String TYPE_COLUMN = TABLE_NAME + ".MonitoringThresholdType";
    private static final String LOCATION_COLUMN = TABLE_NAME + ".Location";
    private static final String DIRECTION_COLUMN = TABLE_NAME + ".Direction";
    private static final String TIMEPERIOD_COLUMN = TABLE_NAME + ".TimePeriod";
    private static final String THRESHOLD_LEVEL_COLUMN = TABLE_NAME + ".ThresholdLevel";


    /**
     * Orders rows by the string form of their monitoring threshold type. Both arguments are cast
     * to PMThresholdData, so any other row type makes compare throw ClassCastException.
     */
    private static final Comparator<Object> TYPE_COMPARATOR = new Comparator<Object>() {

        public int compare(Object o1, Object o2) {
            return ((PMThresholdData) o1).getMonitoringThresholdType().toString().compareTo(((PMThresholdData) o2).getMonitoringThresholdType().toString());
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }

    };

    /**
     * Orders rows by the string form of their location, with the same PMThresholdData cast.
     */
    private static final Comparator<Object> LOCATION_COMPARATOR = new Comparator<Object>() {

        public int compare(Object o1, Object o2) {
            return ((PMThresholdData) o1).getLocation().toString().compareTo(((PMThresholdData) o2).getLocation().toString());
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }

    };

    /**
     * Orders rows by the string form of their direction.
     */
    private static final Comparator<Object> DIRECTION_COMPARATOR = new Comparator<Object>() {

        public int compare(Object o1, Object o2) {
            return ((PMThresholdData) o1).getDirection().toString().compareTo(((PMThresholdData) o2).getDirection().toString());
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }

    };

    /**
     * Orders rows by the string form of their time period.
     */
    private static final Comparator<Object> TIMEPERIOD_COMPARATOR = new Comparator<Object>() {

        public int compare(Object o1, Object o2) {
            return ((PMThresholdData) o1).getTimePeriod().toString().compareTo(((PMThresholdData) o2).getTimePeriod().toString());
        }

        @Override
        public boolean equals(Object obj) {
            return false;

        }

    };

    /**
     * Unlike the other comparators, this one compares the threshold levels with their own
     * compareTo rather than through toString.
     */
    private static final Comparator<Object> THRESHOLD_LEVEL_COMPARATOR = new Comparator<Object>() {

        public int compare(Object o1, Object o2) {
            return ((PMThresholdData) o1).getThresholdLevel().compareTo(((PMThresholdData) o2).getThresholdLevel());
        }
        @Override
        public boolean equals(Object obj) {
            return false;
        }

    };

    /**
     * Model-order column list with initial widths and comparators. The fifth entry has model index
     * 4, which must stay in step with THRESHOLD_COLUMN_INDEX, or the editable column changes.
     */
    private static final EntityTable.ColumnDescriptor columns[] = {
            new EntityTable.ColumnDescriptor(TYPE_COLUMN, 67, TYPE_COMPARATOR),
            new EntityTable.ColumnDescriptor(LOCATION_COLUMN, 69, LOCATION_COMPARATOR),
            new EntityTable.ColumnDescriptor(DIRECTION_COLUMN, 73, DIRECTION_COMPARATOR),
            new EntityTable.ColumnDescriptor(TIMEPERIOD_COLUMN, 89, TIMEPERIOD_COMPARATOR),
            new EntityTable.ColumnDescriptor(THRESHOLD_LEVEL_COLUMN, 116, THRESHOLD_LEVEL_COMPARATOR)
    };

    /**
     * Created anew for each non-null model in setModelObject and set back to null by destroy. The
     * Filter action dereferences it directly.
     */
    private PMViewThresholdFilterDialog pMViewThresholdFilterDialog = null;

    /**
     * One editor instance serves every threshold cell, and getDefaultEditor also returns it.
     */
    ThresholdCellEditor thresholdCellEditor = new ThresholdCellEditor();

    private EntityTable table = new EntityTable() {

        // Returns the threshold editor whatever the column class, so any cell that becomes
        // editable edits through the same text field.
        public TableCellEditor getDefaultEditor(final Class columnClass)

        {
            return thresholdCellEditor;
        }

        private boolean isThresholdColumn(int column) {
            return column == getThresholdColumnIndex();
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            // A cell is editable only when its view column shows model index 4 and the model
            // allows editing. The index is looked up on each call, so a moved column is still
            // matched.
            if (isThresholdColumn(column) && model.isEditable()) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
            // Each selection change immediately tries to start editing, and on success focuses the
            // text field so the user can type straight away. For non-editable cells editCellAt
            // returns false and only the selection moves.
            super.changeSelection(rowIndex, columnIndex, toggle, extend);
            if (editCellAt(rowIndex, columnIndex)) {
                getEditorComponent().requestFocusInWindow();
            }
        }

    };

    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
    private DialogNoteLabel noteNotes = new DialogNoteLabel();
    private DialogNoteLabel noteEmptyCell = new DialogNoteLabel();
    private DialogNoteLabel noteZeroValue = new DialogNoteLabel();

    public PMViewThresholdDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        table.setColumns(columns);
        // Row selection is off, so single cells are selected, which suits the per-cell editing
        // above.
        table.setRowSelectionAllowed(false);
        table.setDefaultSortingColumn(TYPE_COLUMN);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        // Binds the editor to whichever view column currently shows model index 4.
        table.getColumnModel().getColumn(getThresholdColumnIndex()).setCellEditor(thresholdCellEditor);
        try {
            // A layout failure is only printed; construction then continues with a partly built
            // panel.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setModelObject(DialogModel model) {

        super.setModelObject(model);
        // Clears any earlier filter dialog before a new one replaces it.
        if (pMViewThresholdFilterDialog != null) {
            pMViewThresholdFilterDialog.clearModel();
        }
        if (model != null) {
            pMViewThresholdFilterDialog = new PMViewThresholdFilterDialog((PMViewThresholdDialogModel) model);
        }
        // If the filter dialog reports that Ok was not pressed, the dialog is torn down and no
        // data is loaded.
        if (pMViewThresholdFilterDialog.isOkButtonPressed() == false) {
            destroy();
            return;
        }

        // A confirmed filter loads the data. Otherwise only the show flag is cleared, and the
        // filter dialog is kept.
        if (pMViewThresholdFilterDialog.performEdit()) {
            setEntityTableData();
            try {
                // An empty result shows a notice and tears down. A null table data throws
                // NullPointerException here, which is caught and handled the same way, without the
                // notice.
                if (table.getEntityTableData().getEntityCount() == 0) {
                    MessageDialog.showNotificationDialog(GlobalResources.getLocalString("PMViewThresholdDialogContent.NoFoundDataForThisFilter"));
                    ControlDialog.showDialog = false;
                    destroy();
                }
            } catch (NullPointerException ex) {
                ControlDialog.showDialog = false;
                destroy();
            }
        } else
            ControlDialog.showDialog = false;
    }

    /**
     * Single-column grid with four rows. The table in row 0 takes all spare space (weights 1.0).
     * The three notes follow, and the last two are indented 18 pixels under the first.
     */
    private void jbInit() {
        this.setLayout(gridBagLayout1);
        jScrollPane1.setViewportView(table);
        jScrollPane1.setPreferredSize(new Dimension(432, 150));
        setCancelButtonLabel(GlobalResources.getLocalString("PMViewThresholdDialogContent.Close"));
        noteEmptyCell.setText(GlobalResources.getLocalString("PMViewThresholdDialogContent.Note.EmptyCell"));
        noteZeroValue.setText(GlobalResources.getLocalString("PMViewThresholdDialogContent.Note.ZeroValue"));
        noteNotes.setText(GlobalResources.getLocalString("PMViewThresholdDialogContent.Note.Notes"));

        add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 0, 0, 0), 0, 0));
        add(noteNotes, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 3, 0, 0), 0, 0));
        add(noteEmptyCell, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3, 18, 0, 0), 0, 0));
        add(noteZeroValue, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 18, 0, 0), 0, 0));
    }

    public Class<? extends DialogModel> getModelClass() {
        return PMViewThresholdDialogModel.class;
    }

    /**
     * The notes describe editing, so they are visible only when the model is editable.
     */
    public void getFromModel() {
        noteNotes.setVisible(model.isEditable());
        noteEmptyCell.setVisible(model.isEditable());
        noteZeroValue.setVisible(model.isEditable());
    }

    /**
     * A read-only model reports success without calling the model.
     */
    public boolean performEdit() {
        if (model.isEditable()) {
            return model.performEdit();
        }
        return true;

    }

    /**
     * Can run more than once: the null check skips filter teardown after the first call, while the
     * flag is cleared every time.
     */
    private void destroy() {
        if (pMViewThresholdFilterDialog != null) {
            pMViewThresholdFilterDialog.clearModel();
            pMViewThresholdFilterDialog.dispose();
            pMViewThresholdFilterDialog = null;
        }
        ControlDialog.showDialog = false;
    }

    public void setEntityTableData() {
        // The fetch runs as the ProcessWindow task for the model's network element. On
        // TimeoutException the window is stopped, and the error dialog is posted through
        // invokeLater so it opens on the Swing event thread.
        final ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
        processWindow.start(new Runnable() {
            public void run() {
                try {
                    table.setEntityTableData(((PMViewThresholdDialogModel) model).getEntityTableData());
                } catch (TimeoutException ex) {
                    processWindow.stop();
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            MessageDialog.showErrorDialog(getNetworkElement().getTopFrame(), GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                        }
                    });
                }
            }
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this);

    }


    /**
     * The array holds two actions (Filter, Close) for a read-only model and three for an editable
     * one, adding Ok. i tracks the next free slot.
     */
    public Action[] getActions() {
        Action actions[];
        if (model.isEditable()) {
            actions = new Action[3];
        } else {
            actions = new Action[2];
        }
        int i = 0;
        actions[i] = new AbstractAction(GlobalResources.getLocalString("PMViewThresholdDialogContent.Filter")) {
            public void actionPerformed(ActionEvent e) {
                // Reopens the existing filter dialog. A confirmed filter reloads the rows, and an
                // empty result closes the whole dialog.
                pMViewThresholdFilterDialog.setVisible(true);
                if (pMViewThresholdFilterDialog.performEdit()) {
                    setEntityTableData();
                    if (table.getEntityTableData().getEntityCount() == 0) {
                        MessageDialog.showNotificationDialog(GlobalResources.getLocalString("PMViewThresholdDialogContent.NoFoundDataForThisFilter"));
                        destroy();
                        controlDialog.dispose();
                    }
                }
            }
        };
        i++;

        // Close tears down the filter dialog before disposing the outer dialog.
        actions[i] = new AbstractAction(GlobalResources.getLocalString("PMViewThresholdDialogContent.Close")) {
            public void actionPerformed(ActionEvent e) {
                destroy();
                controlDialog.dispose();
            }
        };
        i++;
        if (model.isEditable()) {
            actions[i] = new AbstractAction(GlobalResources.getLocalString("PMViewThresholdDialogContent.Ok")) {
                public void actionPerformed(ActionEvent e) {
                    // Ok commits the edits through performEdit and reloads on success. The dialog
                    // closes whether or not the commit succeeded.
                    if (performEdit()) {
                        setEntityTableData();
                    }
                    destroy();
                    controlDialog.dispose();
                }
            };
        }

        return actions;
    }

    /**
     * Scans the view columns for the one whose model index is 4 and returns its view position. If
     * the user drags that column to the front, it returns 0; if no view column matches, it returns
     * -1.
     */
    private int getThresholdColumnIndex() {
        TableColumn c;
        for (int i = 0; i < table.getColumnCount(); i++) {
            c = table.getColumnModel().getColumn(i);
            if (c.getModelIndex() == THRESHOLD_COLUMN_INDEX)
                return i;
        }
        return -1;

    }

    /**
     * Edits a threshold cell as text in one JTextField whose document is an
     * IntegerDocumentMaxValue, and commits the value when the field loses focus.
     */
    private static final class ThresholdCellEditor extends AbstractCellEditor implements TableCellEditor, FocusListener {

        private JTextField editorField = new JTextField();


        public ThresholdCellEditor() {
            editorField.setDocument(new IntegerDocumentMaxValue());
            editorField.addFocusListener(this);
        }

        /**
         * Empty text yields null; anything else is returned as the raw string, not converted to a
         * number.
         */
        public Object getCellEditorValue() {
            if (editorField.getText().equals("")) {
                return null;
            } else {
                return editorField.getText();
            }
        }

        public Component getTableCellEditorComponent(JTable jTable, Object value, boolean selected, int row, int column) {
            setCellEditorValue(value);
            return editorField;
        }

        /**
         * Null becomes empty text, matching getCellEditorValue, so an empty cell opens empty and
         * an untouched empty cell stays null.
         */
        private void setCellEditorValue(Object value) {
            if (value == null) {
                editorField.setText("");
            } else {
                editorField.setText(String.valueOf(value));
            }
        }

        /**
         * A single click is enough to start editing with the mouse, and any non-mouse event, such
         * as a key press, also starts it.
         */
        public boolean isCellEditable(EventObject evt) {
            if (evt instanceof MouseEvent) {
                return ((MouseEvent) evt).getClickCount() >= 1;
            }
            return true;
        }

        public void focusGained(FocusEvent focusEvent) {
        }

        /**
         * Losing focus commits the typed value through stopCellEditing, so clicking elsewhere
         * keeps the edit rather than dropping it.
         */
        public void focusLost(FocusEvent focusEvent) {
            stopCellEditing();

        }
    }

    /**
     * Enabling changes are ignored by this content.
     */
    public void changeEnabled(Boolean isEnabled) {

    }

    /**
     * No enabled checkbox is offered for this dialog.
     */
    public boolean isSupportEnabledCheckBox() {
        return false;
    }

    public int getUpdateDelay() {
        return 3000;
    }
}
