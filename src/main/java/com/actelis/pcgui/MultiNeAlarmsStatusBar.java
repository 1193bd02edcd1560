package com.actelis.pcgui;

import com.actelis.tl1.ConnectionStatusEvent;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * The alarm summary of all open elements inside an element's status bar: a small table fed by
 * the summary model the main window hands out. It stays empty without one.
 */
public class MultiNeAlarmsStatusBar extends JPanel {

    private final JTable table = new JTable();

    public MultiNeAlarmsStatusBar() {
        super(new BorderLayout());
        table.setFillsViewportHeight(false);
        table.setRowSelectionAllowed(false);
        add(table, BorderLayout.CENTER);
        // Hidden until a model is given.
        setVisible(false);
    }

    public void setTableModel(TableModel model) {
        // A null model keeps the old one but hides the bar.
        if (model != null) {
            table.setModel(model);
        }
        setVisible(model != null);
    }

    /** A drop of the connection empties the summary until the next model comes. */
    public void connectionStatusChanged(ConnectionStatusEvent event) {
        // This only hides the bar; a level of 2 or more leaves it as it is, and the next
        // setTableModel shows it again. A null event or status is ignored.
        if (event != null && event.getNewStatus() != null && event.getNewStatus().getLevel() < 2) {
            setVisible(false);
        }
    }
}
