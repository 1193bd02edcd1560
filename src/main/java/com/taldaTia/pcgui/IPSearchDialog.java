/*
 * Shows a dialog that broadcasts one UDP datagram on the local network, lists the replies in a
 * sortable six-column table, and returns the IP address of the row the user accepts. getAddress
 * starts a search, shows the dialog and returns the address doOK stored, or null after Cancel or
 * with no row selected. Each search runs on its own Searcher thread, which sends one packet,
 * parses replies into SystemSpeck objects until three seconds pass with no reply or the search is
 * stopped, then hands the list to searchFinished, which updates the model on the event dispatch
 * thread. While a search runs, a glass pane over the results area shows a wait cursor and the
 * search button works as a stop button.
 */
package com.taldaTia.pcgui;

import com.actelis.util.IPAddress;
import com.taldaTia.pcgui.comp.DialogButton;
import com.taldaTia.pcgui.comp.DialogNoteLabel;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.comp.FieldLabel;
import com.taldaTia.pcgui.comp.MLTableHeaderRenderer;
import com.taldaTia.pcgui.comp.SortableTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

public class IPSearchDialog extends ModalDialog {
    /**
     * Thread of the search in progress; searchFinished resets it to null on the event thread.
     */
    private Searcher searcher;
    /**
     * Address stored by doOK and returned by getAddress; it stays null after Cancel, or after OK
     * with no row selected, since getAddressAt(-1) returns null.
     */
    private String selected;
    /**
     * Nested root pane holding the label, table and note. Its glass pane covers only that area, so
     * the button row in jPanel2, added outside it, stays clickable during a search and Stop still
     * works.
     */
    JRootPane panel1 = new JRootPane();
    JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    FieldLabel fieldLabel1 = new FieldLabel();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    GridLayout gridLayout1 = new GridLayout();
    DialogButton b_search = new DialogButton();
    DialogButton b_cancel = new DialogButton();
    DialogButton b_ok = new DialogButton();
    ResultsTable jTable1 = new ResultsTable();
    SearchModel model = new SearchModel();

    public IPSearchDialog(Frame frame) {
        super(frame, GlobalResources.getLocalString("IPSearchDialog.Title"));
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        setSize(640, 575);

        // While the glass pane is visible, this listener takes mouse presses over the results
        // area, so they beep instead of reaching the table.
        panel1.getGlassPane().addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                Toolkit.getDefaultToolkit().beep();
            }
        });
        panel1.getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // On a fresh model this selects the IP comparator in ascending order; the next call then
        // flips it, so results first appear sorted by IP, descending.
        model.setSortingColumn(0);
        model.setSortingOrder(SearchModel.DESCEND);

        // Preferred widths in model column order: IP, TID, config, revision, peer TID, type. They
        // add up to 85+108+92+103+111+126 = 625 pixels, just under the 640-pixel dialog width.
        jTable1.getColumnModel().getColumn(0).setPreferredWidth(85);
        jTable1.getColumnModel().getColumn(1).setPreferredWidth(108);
        jTable1.getColumnModel().getColumn(2).setPreferredWidth(92);
        jTable1.getColumnModel().getColumn(3).setPreferredWidth(103);
        jTable1.getColumnModel().getColumn(4).setPreferredWidth(111);
        jTable1.getColumnModel().getColumn(5).setPreferredWidth(126);
    }

    /**
     * Creates the dialog with no owner frame, as main does.
     */
    public IPSearchDialog() {
        this(null);
    }

    /**
     * Builds the component tree: label, scrolling table and note in panel1 at grid rows 0 to 2,
     * and the three buttons in one GridLayout row at the bottom.
     */
    void jbInit() throws Exception {
        panel1.getContentPane().setLayout(gridBagLayout1);

        getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panel1.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        jScrollPane1.getViewport().setBackground(Color.white);
        jTable1.setBackground(Color.white);
        // Single selection, so doOK always reads exactly one row or none.
        jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        fieldLabel1.setText(GlobalResources.getLocalString("IPSearchDialog.AvailableSystemsLabel"));
        jPanel1.setLayout(gridLayout1);
        jPanel2.setLayout(gridBagLayout1);

        // note is initialized at its declaration near the end of the class; all instance field
        // initializers run before the constructor body calls jbInit, so it is already non-null
        // here.
        note.setText(GlobalResources.getLocalString("IPSearchDialog.WarningNote"));
        note.setRows(3);

        b_search.setText(GlobalResources.getLocalString("IPSearchDialog.SearchAgainButton"));
        b_search.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doSearchAgain();
            }
        });
        b_cancel.setText(GlobalResources.getLocalString("IPSearchDialog.CancelButton"));
        b_cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doCancel();
            }
        });
        b_ok.setText(GlobalResources.getLocalString("IPSearchDialog.OKButton"));
        b_ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doOK();
            }
        });
        gridLayout1.setHgap(4);
        jPanel1.setOpaque(false);
        jPanel2.setOpaque(false);
        jTable1.setOpaque(false);
        // GridLayout gives every cell the largest preferred width and height among its children,
        // so this makes all three buttons at least 130 pixels wide, while the height of 5 leaves
        // the row height to the other buttons.
        b_search.setPreferredSize(new Dimension(130, 5));
        jTable1.setModel(model);
        jScrollPane1.setOpaque(false);

        getContentPane().add(panel1);
        getContentPane().add(jPanel2, BorderLayout.SOUTH);
        panel1.getContentPane().add(fieldLabel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
        panel1.getContentPane().add(jScrollPane1, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 9, 0, 5), 0, 0));
        jScrollPane1.getViewport().add(jTable1, null);
        panel1.getContentPane().add(note, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(15, 9, 5, 5), 0, 0));
        jPanel2.add(jPanel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
        jPanel1.add(b_search, null);
        jPanel1.add(b_ok, null);
        jPanel1.add(b_cancel, null);
    }

    /**
     * Runs a search, shows the dialog, then returns whatever doOK stored in selected.
     */
    public String getAddress() {
        searcher = new Searcher();
        doSearch();
        setVisible(true);
        return selected;
    }

    /**
     * The search button toggles. While the thread is alive it only stops it; the closed socket
     * ends run, and searchFinished restores the button text. Otherwise a new search starts.
     */
    void doSearchAgain() {
        if (searcher != null && searcher.isAlive())
            searcher.stopSearch();
        else  // just search again
            doSearch();
    }

    /**
     * getSelectedRow gives a view row, which equals the model row here because sorting happens
     * inside the model and the table has no row sorter.
     */
    void doOK() {
        selected = model.getAddressAt(jTable1.getSelectedRow());
        setVisible(false);
        dispose();
    }

    void doCancel() {
        setVisible(false);
        dispose();
    }

    /**
     * Runs on the event thread: it empties the table, raises the wait glass pane, relabels the
     * button as Stop, and starts a fresh thread, since a Thread can be started only once.
     */
    void doSearch() {
        model.clearAll();
        panel1.getGlassPane().setVisible(true);
        b_search.setText(GlobalResources.getLocalString("IPSearchDialog.StopSearchButton"));

        searcher = new Searcher();
        searcher.startSearch();
    }

    /**
     * Called on the Searcher thread; invokeLater moves the model and widget updates to the event
     * dispatch thread. The list belongs to the finished thread and gets no more entries.
     */
    void searchFinished(final ArrayList<SystemSpeck> list) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                searcher = null;
                b_search.setText(GlobalResources.getLocalString("IPSearchDialog.SearchAgainButton"));
                model.setElements(list);
                panel1.getGlassPane().setVisible(false);
            }
        });
    }

    /**
     * Table model over an array of results that is sorted in place, so array index and displayed
     * row are the same.
     */
    private static final class SearchModel extends AbstractTableModel {
        static final int ASCEND = 1;
        static final int DESCEND = -1;
        /**
         * Static, so it is shared by the static comparators and by every model; each comparator
         * multiplies its result by it, so 1 keeps the natural order and -1 reverses it.
         */
        private static int sortingOrder = ASCEND;
        private int sortingColumn;
        private static final String columns[] = {
                GlobalResources.getLocalString("IPSearchDialog.IPColumn"),
                GlobalResources.getLocalString("IPSearchDialog.TIDColumn"),
                GlobalResources.getLocalString("IPSearchDialog.ConfigColumn"),
                GlobalResources.getLocalString("IPSearchDialog.RevisionColumn"),
                GlobalResources.getLocalString("IPSearchDialog.PeerTIDColumn"),
                GlobalResources.getLocalString("IPSearchDialog.Type"),
        };

        private static final Comparator<Object> tidComparator = new Comparator<Object>() {
            public int compare(Object o1, Object o2) {
                SystemSpeck s1 = (SystemSpeck)o1;
                SystemSpeck s2 = (SystemSpeck)o2;
                return s1.tid.compareTo(s2.tid) * sortingOrder;
            }
        };
        private static final Comparator<Object> cfgComparator = new Comparator<Object>() {
            public int compare(Object o1, Object o2) {
                SystemSpeck s1 = (SystemSpeck)o1;
                SystemSpeck s2 = (SystemSpeck)o2;
                return s1.config.compareTo(s2.config) * sortingOrder;
            }
        };
        /**
         * Compares revisions written as "number/number". The first part is scaled by 100 and
         * truncated, the second breaks ties. Example: "2.1/7" against "2.1/9" gives 210 - 210 = 0,
         * then 7 - 9 = -2, so "2.1/7" sorts first when ascending.
         */
        private static final Comparator<Object> revComparator = new Comparator<Object>() {
            public int compare(Object o1, Object o2) {
                SystemSpeck s1 = (SystemSpeck)o1;
                SystemSpeck s2 = (SystemSpeck)o2;
                StringTokenizer t1 = new StringTokenizer(s1.revision, "/");
                StringTokenizer t2 = new StringTokenizer(s2.revision, "/");

                int r1 = (int)(Double.parseDouble(t1.nextToken()) * 100);
                int r2 = (int)(Double.parseDouble(t2.nextToken()) * 100);
                int ret = r1 - r2;
                if (ret == 0) {
                    r1 = Integer.parseInt(t1.nextToken());
                    r2 = Integer.parseInt(t2.nextToken());
                    ret = r1 - r2;
                }
                return ret * sortingOrder;
            }
        };
        private static final Comparator<Object> peerComparator = new Comparator<Object>() {
            public int compare(Object o1, Object o2) {
                SystemSpeck s1 = (SystemSpeck)o1;
                SystemSpeck s2 = (SystemSpeck)o2;
                return s1.peer_tid.compareTo(s2.peer_tid) * sortingOrder;
            }
        };
        /**
         * Compares addresses as long values; Long.signum cuts the long difference down to -1, 0 or
         * 1 before it becomes the int result.
         */
        private static final Comparator<Object> addrComparator = new Comparator<Object>() {
            public int compare(Object o1, Object o2) {
                SystemSpeck s1 = (SystemSpeck)o1;
                SystemSpeck s2 = (SystemSpeck)o2;
                long addr1 = IPAddress.getAsInt(s1.ip);
                long addr2 = IPAddress.getAsInt(s2.ip);
                return Long.signum(addr1 - addr2) * sortingOrder;
            }
        };
        private static final Comparator<Object> typeComparator = new Comparator<Object>() {
            public int compare(Object o1, Object o2) {
                SystemSpeck s1 = (SystemSpeck)o1;
                SystemSpeck s2 = (SystemSpeck)o2;
                return s1.type.compareTo(s2.type) * sortingOrder;
            }
        };
        private SystemSpeck[] elements = new SystemSpeck[0];
        /**
         * Null until setSortingColumn chooses a comparator; while null, resort keeps rows in
         * arrival order.
         */
        private Comparator<Object> currentComparator;

        SearchModel() {}

        /**
         * Returns null for any index outside the array, including the -1 a table reports when no
         * row is selected.
         */
        String getAddressAt(int idx) {
            if (idx >= 0 && idx < elements.length)
                return elements[idx].ip;
            else
                return null;
        }

        String getRevisionAt(int row) {
            if (row >= 0 && row < elements.length)
                return elements[row].revision;
            else
                return null;
        }

        void clearAll() {
            elements = new SystemSpeck[0];
            fireTableDataChanged();
        }

        /**
         * Copies the collected list into a new array, then sorts it with the current comparator
         * before notifying the table.
         */
        void setElements(ArrayList<SystemSpeck> specks) {
            elements = new SystemSpeck[specks.size()];
            specks.toArray(elements);
            resort();
            fireTableDataChanged();
        }

        public int getSortingColumn() {
            return sortingColumn;
        }

        /**
         * Clicking the column that is already sorted reverses its order; clicking another column
         * sorts that one ascending. Example: column 1 clicked three times goes ascending,
         * descending, ascending; a following click on column 3 sorts that column ascending.
         */
        public void setSortingColumn(int sortingColumn) {
            this.sortingColumn = sortingColumn;

            // This local variable hides the field until the assignment below, so the comparisons
            // that follow can tell the old comparator from the new one.
            Comparator<Object> currentComparator;
            switch (sortingColumn) {
                case 0:
                    currentComparator = addrComparator;
                    break;
                case 1:
                    currentComparator = tidComparator;
                    break;
                case 2:
                    currentComparator = cfgComparator;
                    break;
                case 3:
                    currentComparator = revComparator;
                    break;
                case 4:
                    currentComparator = peerComparator;
                    break;
                case 5:
                    currentComparator = typeComparator;
                    break;
                default:
                    currentComparator = null;
            }
            if (this.currentComparator == null) {
                sortingOrder = ASCEND;
            }
            if (this.currentComparator == currentComparator) {
                sortingOrder = (sortingOrder == ASCEND) ? DESCEND : ASCEND;
            } else {
                sortingOrder = ASCEND;
            }
            this.currentComparator = currentComparator;
            resort();
            fireTableDataChanged();
        }

        /**
         * Resorts and repaints only when the order really changes.
         */
        public void setSortingOrder(int sortingOrder) {
            if (this.sortingOrder != sortingOrder) {
                this.sortingOrder = sortingOrder;
                resort();
                fireTableDataChanged();
            }
        }

        public int getColumnCount() {
            return columns.length;
        }

        public Class<String> getColumnClass(int col) {
            return String.class;
        }

        public String getColumnName(int i) {
            return columns[i];
        }

        /**
         * The array length is never negative, so this is the element count.
         */
        public int getRowCount() {
            return Math.max(0, elements.length);
        }

        /**
         * Rows past the array show an empty string; column numbers follow the same order as the
         * header names in columns.
         */
        public Object getValueAt(int r, int c) {
            if (r >= elements.length)
                return "";
            SystemSpeck speck = elements[r];
            switch (c) {
                case 0:
                    return speck.ip;
                case 1:
                    return speck.tid;
                case 2:
                    return speck.config;
                case 3:
                    return speck.revision;
                case 4:
                    return speck.peer_tid;
                case 5:
                    return speck.type;
                default:
                    return null;
            }
        }

        /**
         * Arrays.sort on objects is stable, so rows with equal keys keep the order they had
         * before.
         */
        private void resort() {
            if (currentComparator != null) {
                Arrays.sort(elements, currentComparator);
            }
        }
    }

    /**
     * Inner class, so it uses the dialog's model field and can call doOK.
     */
    private final class ResultsTable extends JTable implements SortableTable {
        ResultsTable() {
            // create and set up column heading renderer
            MLTableHeaderRenderer headRenderer = new MLTableHeaderRenderer();
            headRenderer.setBGResource("IPSearchDialog.Table.Heading.BG");
            headRenderer.setFGResource("IPSearchDialog.Table.Heading.FG");
            headRenderer.setFontResource("IPSearchDialog.Table.Heading.FONT");
            headRenderer.setInnerBorderColorResource("IPSearchDialog.Table.Heading.Border.COLOR");
            headRenderer.setOuterBorderColorResource("IPSearchDialog.Table.Frame.COLOR");

            setFont(UIResources.getFontResource("IPSearchDialog.Table.FONT"));
            setGridColor(UIResources.getColorResource("IPSearchDialog.Table.Grid.COLOR"));
            getTableHeader().setDefaultRenderer(headRenderer);

            // The row given here is a view row, which matches the model row because the model does
            // the sorting.
            setDefaultRenderer(String.class, new DefaultTableCellRenderer() {
                public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                    // standard processing for alignment, etc.
                    Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

                    // custom processing -- painting unsupported version entities in the disabled color
                    if (!VersionSupport.isSupportedVersion(((SearchModel)ResultsTable.this.getModel()).getRevisionAt(row)))
                        c.setForeground(UIResources.getColorResource("ObjectArea.EntityTable.DisabledEntity.FG"));
                    else
                        c.setForeground(Color.black);
                    return c;
                }
            });

            // set up table
            setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
            // columnAtPoint gives -1 outside any column and the conversion passes -1 through
            // unchanged; converting to the model index keeps sorting right after columns are
            // dragged.
            getTableHeader().addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent evt) {
                    int col = convertColumnIndexToModel(getTableHeader().columnAtPoint(evt.getPoint()));
                    if (col != -1) {
                        model.setSortingColumn(col);
                    }
                }
            });
            // The first click of a double-click selects the row, so doOK reads the row that was
            // clicked.
            addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent evt) {
                    if (evt.getClickCount() == 2) {
                        doOK();
                    }
                }
            });
            // Enter accepts only while the table has focus and a row is selected.
            registerKeyboardAction(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    if (getSelectedRowCount() != 0)
                        doOK();
                }
            }, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_FOCUSED);
        }

        /**
         * Reports TRUE or FALSE for the model's sorted column and null for every other column.
         */
        public Boolean getColumnAscending(int column) {
            int modelColumn = convertColumnIndexToModel(column);
            if (modelColumn == model.getSortingColumn())
                return (model.sortingOrder == SearchModel.ASCEND) ? Boolean.TRUE : Boolean.FALSE;
            else
                return null;
        }
    }

    /**
     * Single-use thread for one broadcast search; it gathers replies in its own list and passes
     * that list to searchFinished when it ends.
     */
    private final class Searcher extends Thread {
        private ArrayList<SystemSpeck> elements = new ArrayList<SystemSpeck>();
        private DatagramSocket sock;
        private boolean stopped;

        Searcher() {
            // IDX++ numbers thread names in creation order: BroadcastSearcher-0,
            // BroadcastSearcher-1, and so on.
            super("BroadcastSearcher-" + (IDX++));
        }

        synchronized void startSearch() {
            stopped = false;
            start();
        }

        /**
         * The flag is set before the socket is closed so that run, whose blocked receive then
         * fails, ends without showing an error dialog. If run has not created the socket yet, the
         * exception from the null socket is swallowed.
         */
        synchronized void stopSearch() {
            stopped = true;
            try {
                sock.close();
            } catch (Exception exc) {
            }
        }

        public void run() {
            boolean broadcastOK = true;

            // try to broadcast
            byte[] sendMsg = BROADCAST_MSG.getBytes();
            try {
                sock = new DatagramSocket();
                // receive throws SocketTimeoutException, a subclass of InterruptedIOException,
                // after 3000 ms with no datagram. Each reply starts a new wait, so collection ends
                // after three seconds of silence.
                sock.setSoTimeout(3000); // 3 seconds
                // One datagram with the broadcast payload goes to the limited broadcast address on
                // port 3087.
                sock.send(new DatagramPacket(sendMsg, sendMsg.length, InetAddress.getByName("255.255.255.255"), 3087));
            } catch (Exception exc) {
                // The error dialog is posted to the event dispatch thread; the thread then skips
                // collection and goes straight to cleanup.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        MessageDialog.showErrorDialog(GlobalResources.getLocalString("IPSearchDialog.ErrorMsg.FailedToBroadcast"));
                    }
                });
                broadcastOK = false;
            }

            // collect responses
            if (broadcastOK) {
                while (!stopped) {
                    // A new 128-byte buffer for every reply, since addSpeck reads its bytes. A
                    // longer datagram is cut to 128 bytes, and the unused tail stays zero.
                    byte[] buf = new byte[128];
                    DatagramPacket rpack = new DatagramPacket(buf, buf.length);

                    // try to receive response
                    try {
                        sock.receive(rpack);
                    } catch (InterruptedIOException exc) {
                        break; // time out
                    } catch (IOException exc) {
                        if (!stopped) {
                            MessageDialog.showErrorDialog(GlobalResources.getLocalString("IPSearchDialog.ErrorMsg.FailedToReceive"));
                        }
                        break;
                    }

                    SystemSpeck speck = new SystemSpeck();
                    // The IP column comes from the reply's source address, not from its payload.
                    speck.ip = rpack.getAddress().getHostAddress();
                    addSpeck(buf, speck);
                }
            }

            // close the socket, notify the caller
            try {
                // Closing an already closed socket has no effect; the catch also covers a socket
                // that was never created.
                sock.close();
            } catch (Exception exc) {
            }
            searchFinished(elements);
        }


        // parse a ';'-separated response into the speck and collect it
        private void addSpeck(byte[] buf, SystemSpeck speck) {
            int start = 0, end = 0;
            for (end = start; end < buf.length && buf[end] != ';'; end++) ;
            if (end >= buf.length)
                return;
            speck.config = new String(buf, start, end - start);

            start = end + 1;
            for (end = start; end < buf.length && buf[end] != ';'; end++) ;
            if (end >= buf.length)
                return;
            speck.tid = new String(buf, start, end - start);

            start = end + 1;
            for (end = start; end < buf.length && buf[end] != ';'; end++) ;
            if (end >= buf.length)
                return;
            speck.peer_tid = new String(buf, start, end - start);

            start = end + 1;
            for (end = start; end < buf.length && buf[end] != ';' && buf[end] != 0; end++) ;
            speck.revision = new String(buf, start, end - start);

            // Math.min handles a revision that runs to the buffer end: start becomes 128, the loop
            // does not run, and type is an empty string.
            start = Math.min(end + 1, buf.length);
            for (end = start; end < buf.length && buf[end] != ';' && buf[end] != 0; end++) ;
            speck.type = new String(buf, start, end - start);

            // Only replies that had at least the first three separators reach this line.
            elements.add(speck);
        }
    }

    /**
     * One parsed reply; Searcher fills every field, and the model reads them as table columns.
     */
    private static final class SystemSpeck {
        private String ip;
        private String config;
        private String tid;
        private String peer_tid;
        private String revision;
        private String type;

        public boolean equals(Object other) {
            // Two replies count as equal when they came from the same IP address.
            return other != null && other instanceof SystemSpeck && ip.equals(((SystemSpeck)other).ip);
        }
    }
    /**
     * Static counter used only for thread names, shared by all dialogs.
     */
    private static int IDX = 0;
    /**
     * Payload of the broadcast datagram, turned into bytes with the platform default charset.
     */
    private static String BROADCAST_MSG = "qwe3afgzjxcvb";
    DialogNoteLabel note = new DialogNoteLabel();

    /**
     * Runs the dialog on its own with the system look and feel and prints the chosen address, or
     * null.
     */
    public static void main(String[] args) {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        IPSearchDialog d = new IPSearchDialog();
        System.out.println("selected = " + d.getAddress());
    }
}
