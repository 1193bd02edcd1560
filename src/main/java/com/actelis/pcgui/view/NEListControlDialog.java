/*
 * Shows a modeless dialog listing the network elements that NeMng returns, in a four-column table
 * of key, TID, model with chassis, and localized connection status. Add opens the login dialog,
 * Show moves the links tree to the first selected element, Logout starts a disconnect on each
 * selected element and reloads the list, Refresh reloads it and Close disposes the dialog. The
 * table model holds a snapshot of the element list that only refresh replaces, so the table does
 * not follow changes by itself. Selected rows are looked up in that snapshot.
 */
package com.actelis.pcgui.view;

import com.actelis.pcgui.CommonTopFrameStarter;
import com.actelis.pcgui.GlobalResources;
import com.actelis.pcgui.NeMng;
import com.actelis.pcgui.NetworkElement;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

/**
 * The list of open network elements with their status: log in to another element, log out of
 * the selected ones, or show one.
 */
public class NEListControlDialog extends JDialog {

    /**
     * Holds the snapshot that both the table and selected() read, so a row index always refers to
     * the list the table is showing.
     */
    private final ElementsModel model = new ElementsModel();
    private final JTable table = new JTable(model);

    /**
     * Private, so showDialog is the only way in; the last argument false makes the dialog modeless
     * and leaves the top frame usable.
     */
    private NEListControlDialog() {
        super(GlobalResources.getTopFrame(), GlobalResources.getLocalString("NEListControlDialog.Title"), false);
        // Several rows may be selected so that Logout can act on more than one element at a time.
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        JButton add = new JButton(GlobalResources.getLocalString("NEListControlDialog.Add"));
        JButton show = new JButton(GlobalResources.getLocalString("NEListControlDialog.Show"));
        JButton logout = new JButton(GlobalResources.getLocalString("NEListControlDialog.Logout"));
        JButton refresh = new JButton(GlobalResources.getLocalString("NEListControlDialog.Refresh"));
        JButton close = new JButton(GlobalResources.getLocalString("NEListControlDialog.Close"));
        add.addActionListener(e -> CommonTopFrameStarter.getInstance().showLoginDialog(null));
        show.addActionListener(e -> {
            List<NetworkElement> selected = selected();
            if (!selected.isEmpty()) {
                // When several rows are selected, only the first in selection order is shown.
                GlobalResources.getLinksTreePanel().navigateToElementInTree(selected.get(0).getKey());
            }
        });
        logout.addActionListener(e -> {
            for (NetworkElement ne : selected()) {
                ne.initiatedDisconnect();
            }
            // The list is reloaded once, after disconnects have been started on all selected
            // elements.
            model.refresh();
        });
        refresh.addActionListener(e -> model.refresh());
        close.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(add);
        buttons.add(show);
        buttons.add(logout);
        buttons.add(refresh);
        buttons.add(close);
        getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setSize(560, 320);
        // Centred over the top frame that was passed as owner.
        setLocationRelativeTo(getOwner());
    }

    /**
     * Each call builds a new dialog, so several lists can be open at the same time.
     */
    public static void showDialog() {
        new NEListControlDialog().setVisible(true);
    }

    /**
     * Converts each selected view row with convertRowIndexToModel before indexing the snapshot;
     * the result is in selection order, and empty when nothing is selected.
     */
    private List<NetworkElement> selected() {
        List<NetworkElement> all = model.elements;
        List<NetworkElement> list = new java.util.ArrayList<NetworkElement>();
        for (int row : table.getSelectedRows()) {
            list.add(all.get(table.convertRowIndexToModel(row)));
        }
        return list;
    }

    private static final class ElementsModel extends AbstractTableModel {
        /**
         * Taken once when the model is built.
         */
        private List<NetworkElement> elements = NeMng.getInstance().getAll();

        void refresh() {
            // fireTableDataChanged makes the JTable redraw every row and also clears its
            // selection.
            elements = NeMng.getInstance().getAll();
            fireTableDataChanged();
        }

        @Override
        public int getRowCount() {
            return elements.size();
        }

        @Override
        public int getColumnCount() {
            // Must match the cases in getValueAt; headers come from the keys
            // NEListControlDialog.Column.0 to .3.
            return 4;
        }

        @Override
        public String getColumnName(int column) {
            return GlobalResources.getLocalString("NEListControlDialog.Column." + column);
        }

        @Override
        public Object getValueAt(int row, int column) {
            NetworkElement ne = elements.get(row);
            switch (column) {
                case 0:
                    return ne.getKey();
                case 1:
                    return ne.getTid();
                case 2:
                    // A model "X" with chassis "Y" gives "X (Y)"; with an empty chassis it gives
                    // just "X".
                    return ne.getNeModel() + (ne.getChassis().isEmpty() ? "" : " (" + ne.getChassis() + ")");
                default:
                    // Column 3 and any higher index land here; the status text is looked up by its
                    // value under NEConnectionStatus.
                    return GlobalResources.getLocalString("NEConnectionStatus." + ne.getConnectionStatus().getValue());
            }
        }
    }
}
