package com.actelis.pcgui;

import javax.swing.table.AbstractTableModel;

/**
 * Alarm status of the logged-in elements, one row each; the pair set with setPair is the one
 * the user looks at now.
 */
public class MultiNeAlarmsStatusTableModel extends AbstractTableModel {

    /**
     * Only stored and announced; the rows do not depend on it.
     */
    private Object pair;

    public void setPair(Object pair) {
        this.pair = pair;
        fireTableDataChanged();
    }

    public Object getPair() {
        return pair;
    }

    @Override
    public int getRowCount() {
        // Rows are read live from the registry, in the order elements were added.
        return NeMng.getInstance().getAll().size();
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public Object getValueAt(int row, int column) {
        NetworkElement ne = NeMng.getInstance().getAll().get(row);
        // Column 0 is the title, column 1 the severity.
        return column == 0 ? ne.getTitle() : ne.getSeverity();
    }
}
