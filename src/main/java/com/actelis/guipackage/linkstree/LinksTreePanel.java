package com.actelis.guipackage.linkstree;

import com.actelis.commontoversion.IVersionNetworkElement;
import com.actelis.guipackage.Link;
import com.actelis.pcgui.CommonTopFrameStarter;
import com.actelis.pcgui.ConnectionParameters;
import com.actelis.pcgui.GlobalResources;
import com.actelis.pcgui.NeMng;
import com.actelis.pcgui.NetworkElement;
import com.actelis.pcgui.TopFrame;
import com.actelis.utils.groupOperations.GroupException;
import com.actelis.utils.groupOperations.IGroupVersionNetworkElement;
import com.actelis.utils.groupOperations.IMultiAction;
import com.actelis.utils.groupOperations.IMultiDialogModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The tree of open network elements: one node per element, holding a Link; an element reached
 * through another (a CPE behind a CO) hangs under that element's node. Selecting a logged-in
 * element shows its screens in the main window.
 */
public class LinksTreePanel extends JPanel {

    private final TopFrame topFrame;
    private final DefaultMutableTreeNode root;
    private final DefaultTreeModel model;
    private final JTree tree;
    private final SearchPanel searchPanel;
    private boolean sensitive = true;

    public LinksTreePanel(TopFrame topFrame) {
        super(new BorderLayout());
        this.topFrame = topFrame;
        // The root holds a String, not a Link; elementNodes and every lookup skip it.
        root = new DefaultMutableTreeNode(GlobalResources.getLocalString("LinksTreePanel.Root"));
        model = new DefaultTreeModel(root);
        tree = new JTree(model);
        tree.setRootVisible(true);
        tree.setShowsRootHandles(true);
        // A JTree shows per-cell tooltips only once registered with the ToolTipManager.
        ToolTipManager.sharedInstance().registerComponent(tree);
        tree.setCellRenderer(new DefaultTreeCellRenderer() {
            @Override
            public Component getTreeCellRendererComponent(JTree t, Object value, boolean sel, boolean expanded,
                    boolean leaf, int row, boolean hasFocus) {
                // The renderer is one component reused for every cell; the super call sets
                // colours, icon and the default text, which is Link.toString.
                super.getTreeCellRendererComponent(t, value, sel, expanded, leaf, row, hasFocus);
                Object user = ((DefaultMutableTreeNode) value).getUserObject();
                if (user instanceof Link) {
                    NetworkElement ne = ((Link) user).getNetworkElement();
                    if (ne != null) {
                        // Needs a resource for every connection status value, named
                        // NEConnectionStatus. followed by the value.
                        setText(ne.getTitle() + " [" + GlobalResources.getLocalString(
                                "NEConnectionStatus." + ne.getConnectionStatus().getValue()) + "]");
                        // The tooltip pattern takes {0} the element's tooltip, {1} incoming and
                        // {2} outgoing bytes.
                        setToolTipText(MessageFormat.format(GlobalResources.getLocalString("LinksTreePanel.Tooltip"),
                                ne.getToolTip(), ne.getIncomingBytes(), ne.getOutgoingBytes()));
                    }
                }
                return this;
            }
        });
        // Also fires for selections set in code, which is how navigateToElementInTree and
        // selectNextMatching show an element.
        tree.addTreeSelectionListener(e -> showSelected());
        searchPanel = new SearchPanel(this, GlobalResources.getLocalString("LinksTreePanel.Search"));
        add(searchPanel, BorderLayout.NORTH);
        add(new JScrollPane(tree), BorderLayout.CENTER);
    }

    private void showSelected() {
        DefaultMutableTreeNode node = getSelectedNode();
        if (node != null && node.getUserObject() instanceof Link) {
            NetworkElement ne = getNetworkElement((Link) node.getUserObject());
            // Only logged-in elements are shown, and the one already shown is not shown again.
            if (ne != null && ne.isLoggedIn() && ne != topFrame.getShownElement()) {
                topFrame.showNetworkElement(ne);
            }
        }
    }

    public JTree getTree() {
        return tree;
    }

    public SearchPanel getSearchPanel() {
        return searchPanel;
    }

    public DefaultMutableTreeNode getRootNode() {
        return root;
    }

    public DefaultMutableTreeNode getSelectedNode() {
        TreePath path = tree.getSelectionPath();
        return path == null ? null : (DefaultMutableTreeNode) path.getLastPathComponent();
    }

    /** The index-th selected node, in row order, or null. */
    public DefaultMutableTreeNode getSelectedNode(int index) {
        // Indexes follow row order because getSelectionRows sorts.
        int[] rows = getSelectionRows();
        if (index < 0 || index >= rows.length) {
            return null;
        }
        TreePath path = tree.getPathForRow(rows[index]);
        return path == null ? null : (DefaultMutableTreeNode) path.getLastPathComponent();
    }

    /** The selected rows in ascending order; empty, never null. */
    public int[] getSelectionRows() {
        int[] rows = tree.getSelectionRows();
        if (rows == null) {
            return new int[0];
        }
        // JTree gives the selected rows in no set order; sorting makes index i mean the i-th
        // selected row from the top.
        java.util.Arrays.sort(rows);
        return rows;
    }

    public NetworkElement getNetworkElement(Link link) {
        return link == null ? null : NeMng.getInstance().getNe(link.getName());
    }

    /** The element on the tree with this key, or null. */
    public NetworkElement getElementByKey(String key) {
        DefaultMutableTreeNode node = findNode(key);
        return node == null ? null : getNetworkElement((Link) node.getUserObject());
    }

    /** Keys of the selected elements, in row order. */
    public List<String> getSelectedKeys() {
        List<String> keys = new ArrayList<String>();
        for (int i = 0; i < getSelectionRows().length; i++) {
            DefaultMutableTreeNode node = getSelectedNode(i);
            if (node != null && node.getUserObject() instanceof Link) {
                keys.add(((Link) node.getUserObject()).getName());
            }
        }
        return keys;
    }

    private List<DefaultMutableTreeNode> elementNodes() {
        List<DefaultMutableTreeNode> nodes = new ArrayList<DefaultMutableTreeNode>();
        // Preorder visits a parent before its children, the same order as the rows of a fully
        // expanded tree.
        Enumeration<?> all = root.preorderEnumeration();
        while (all.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) all.nextElement();
            if (node.getUserObject() instanceof Link) {
                nodes.add(node);
            }
        }
        return nodes;
    }

    private DefaultMutableTreeNode findNode(String key) {
        if (key == null) {
            return null;
        }
        for (DefaultMutableTreeNode node : elementNodes()) {
            // Only the key is trimmed; a stored name with surrounding spaces never matches.
            if (key.trim().equals(((Link) node.getUserObject()).getName())) {
                return node;
            }
        }
        return null;
    }

    public int getElementsCountOnTree() {
        return elementNodes().size();
    }

    /** The element of the first node under the root, or null with an empty tree. */
    public NetworkElement getFirstNetworkElement() {
        if (root.getChildCount() == 0) {
            return null;
        }
        // The first child of the root, not the selected element.
        Object user = ((DefaultMutableTreeNode) root.getChildAt(0)).getUserObject();
        return user instanceof Link ? getNetworkElement((Link) user) : null;
    }

    /**
     * Adds a node for an element, under the node of parentKey when that element is on the tree,
     * else under the root; an element already on the tree keeps its node.
     */
    public void addElement(final NetworkElement ne, final String parentKey) {
        runOnEdt(() -> {
            // Runs on the event thread, so two adds of one key cannot both pass this check; called
            // from another thread, the node may not exist yet when addElement returns.
            if (findNode(ne.getKey()) != null) {
                return;
            }
            DefaultMutableTreeNode parent = findNode(parentKey);
            if (parent == null) {
                parent = root;
            }
            DefaultMutableTreeNode node = new DefaultMutableTreeNode(new Link(ne));
            // Inserting through the model fires the events the JTree needs to redraw; adding to
            // the node directly would not.
            model.insertNodeInto(node, parent, parent.getChildCount());
            // Expands the parent so the new node is visible.
            tree.expandPath(new TreePath(parent.getPath()));
        });
    }

    /** Repaints the node of an element after its title, status or message changed. */
    public void elementChanged(final NetworkElement ne) {
        runOnEdt(() -> {
            DefaultMutableTreeNode node = findNode(ne.getKey());
            if (node != null) {
                // nodeChanged also makes the tree measure the cell again, so a longer title is not
                // cut off.
                model.nodeChanged(node);
            }
        });
    }

    public void treeChanged(TreeChangeEvent event) {
        if (event != null && event.getNetworkElement() != null) {
            elementChanged(event.getNetworkElement());
        }
    }

    /** Selects the node of the element with this key, which shows that element. */
    public void navigateToElementInTree(final String key) {
        runOnEdt(() -> {
            DefaultMutableTreeNode node = findNode(key);
            if (node != null) {
                TreePath path = new TreePath(node.getPath());
                tree.setSelectionPath(path);
                tree.scrollPathToVisible(path);
            }
        });
    }

    /** Selects, after the current selection, the next element whose title holds text. */
    void selectNextMatching(String text) {
        if (text == null || text.trim().isEmpty()) {
            return;
        }
        String wanted = text.trim().toLowerCase();
        List<DefaultMutableTreeNode> nodes = elementNodes();
        // -1 when nothing or the root is selected; adding the size keeps the index non-negative,
        // so the search starts at the first node. With five nodes and the third selected it checks
        // indexes 3, 4, 0, 1, 2, ending with the current one.
        int start = nodes.indexOf(getSelectedNode());
        for (int i = 1; i <= nodes.size(); i++) {
            DefaultMutableTreeNode node = nodes.get((start + i + nodes.size()) % nodes.size());
            // Link.toString, so the title, or the key while the element is unknown.
            if (node.getUserObject().toString().toLowerCase().contains(wanted)) {
                TreePath path = new TreePath(node.getPath());
                tree.setSelectionPath(path);
                tree.scrollPathToVisible(path);
                return;
            }
        }
    }

    /** The tree takes no selection while not sensitive (wizard mode). */
    public void setSensitive(boolean value) {
        sensitive = value;
        tree.setEnabled(value);
    }

    /**
     * Whether the first element's site is the CO side; true while no first element is logged in.
     */
    public boolean isFirstElementCO() {
        NetworkElement first = getFirstNetworkElement();
        IVersionNetworkElement ver = first == null ? null : first.getVerNetworkElement();
        // Also true while the first element has no version element yet.
        return ver == null || ver.isFirstElementCO();
    }

    /**
     * Of the logged-in elements, the one whose NE reports the lowest software version; null when
     * none is logged in.
     */
    public IVersionNetworkElement getLowestIVersionNetworkElement() {
        NetworkElement lowest = null;
        for (DefaultMutableTreeNode node : elementNodes()) {
            NetworkElement ne = getNetworkElement((Link) node.getUserObject());
            if (ne == null || !ne.isLoggedIn() || ne.getVerNetworkElement() == null) {
                continue;
            }
            // Strictly lower, so among equal versions the first in tree order is kept.
            if (lowest == null || compareVersions(ne.getRunningVersion(), lowest.getRunningVersion()) < 0) {
                lowest = ne;
            }
        }
        return lowest == null ? null : lowest.getVerNetworkElement();
    }

    /**
     * Compares version strings number by number ("5.10" is above "5.9"); parts that are not
     * numbers compare as text.
     */
    static int compareVersions(String a, String b) {
        // Separators are '.', '-', '_' and space; a missing part counts as 0, so "5.1" equals
        // "5.1.0", and a null version equals "0".
        String[] pa = a == null ? new String[0] : a.split("[.\\-_ ]");
        String[] pb = b == null ? new String[0] : b.split("[.\\-_ ]");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i] : "0";
            String y = i < pb.length ? pb[i] : "0";
            int c;
            try {
                c = Long.compare(Long.parseLong(x), Long.parseLong(y));
            } catch (NumberFormatException exc) {
                // Mixed parts compare as text: "10a" sorts before "9a", and an empty part from
                // ".." sorts before any other.
                c = x.compareTo(y);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * Opens the login dialog for an element at ip reached from the element parentKey, with the
     * parent's transport and user filled in.
     */
    public void connectToElementWithIP(String parentKey, String ip) {
        NetworkElement parent = NeMng.getInstance().getNe(parentKey);
        // Without a parent on record, default parameters are used; parentKey still goes to the
        // dialog.
        ConnectionParameters cp = parent == null ? new ConnectionParameters()
                : parent.getConnectionParameters().clone();
        // Always an IP connection, even when the parent was reached over a serial port.
        cp.setSerial(false);
        cp.setIp_address(ip);
        cp.setAtt_pass("");
        CommonTopFrameStarter.getInstance().showLoginDialog(cp, parentKey);
    }

    /** Renames the node and element of oldIP to newIP. */
    public void changeIP(String oldIP, String newIP) {
        NetworkElement ne = NeMng.getInstance().getNe(oldIP);
        // Looked up before the rename, since findNode matches the name the link still has.
        DefaultMutableTreeNode node = findNode(oldIP);
        if (ne != null) {
            ne.setKey(newIP);
            // Both the element's key and the NeMng entry change, so Link lookups by the new name
            // find it.
            NeMng.getInstance().rekey(oldIP, ne);
        }
        if (node != null) {
            ((Link) node.getUserObject()).setName(newIP);
            // Only the repaint waits for the event thread; the rename itself happens on the
            // caller's thread.
            runOnEdt(() -> model.nodeChanged(node));
        }
    }

    /** Gives the element with this TID that had no address yet the address newIP. */
    public void setNewIpFromEmpty(String tid, String newIP) {
        NetworkElement ne = NeMng.getInstance().getNeByTID(tid);
        // Only an element with a null or empty key; one that already has an address is left alone.
        if (ne != null && (ne.getKey() == null || ne.getKey().isEmpty())) {
            String oldKey = ne.getKey();
            ne.setKey(newIP);
            NeMng.getInstance().rekey(oldKey, ne);
            for (DefaultMutableTreeNode node : elementNodes()) {
                // Objects.equals also matches a null name when the old key was null; every such
                // node is renamed.
                if (java.util.Objects.equals(((Link) node.getUserObject()).getName(), oldKey)) {
                    ((Link) node.getUserObject()).setName(newIP);
                    runOnEdt(() -> model.nodeChanged(node));
                }
            }
        }
    }

    /** Removes the node of the element with this key (and nodes under it). */
    public void removeNodeByIP(final String ip) {
        runOnEdt(() -> {
            DefaultMutableTreeNode node = findNode(ip);
            if (node != null) {
                // Removes the subtree with it; only the tree changes, NeMng keeps the elements.
                model.removeNodeFromParent(node);
            }
        });
    }

    /** Removes the node of ip or of "ip:port". */
    public void removeNodeByIPAndPort(String ip, String port) {
        // The ip:port key is preferred when that node is on the tree; the check runs at once, the
        // removal possibly later.
        if (findNode(ip + ":" + port) != null) {
            removeNodeByIP(ip + ":" + port);
        } else {
            removeNodeByIP(ip);
        }
    }

    /** True while an element with this key is on the tree but not yet logged in. */
    public boolean isIPTryingToConnect(String ip) {
        NetworkElement ne = NeMng.getInstance().getNe(ip);
        // Both the tree and NeMng must know the key.
        return findNode(ip) != null && ne != null && !ne.isLoggedIn();
    }

    public boolean isIPLinkLoggedIn(String ip) {
        NetworkElement ne = NeMng.getInstance().getNe(ip);
        return findNode(ip) != null && ne != null && ne.isLoggedIn();
    }

    /** True when ipToCheck is on the tree as an element other than sourceIP. */
    public boolean isIPAlreadyExists(String sourceIP, String ipToCheck) {
        // The source's own key is not reported, so an element may keep its address.
        return ipToCheck != null && !ipToCheck.equals(sourceIP) && findNode(ipToCheck) != null;
    }

    /** Points the element at ip (under parentKey) to the new URL. */
    public void changeURL(String oldURL, String newURL, String parentKey, String ip) {
        NetworkElement ne = NeMng.getInstance().getNe(ip);
        // A null oldURL changes the URL at once; otherwise only while the current URL still equals
        // oldURL.
        if (ne != null && (oldURL == null || oldURL.equals(ne.getConnectionManager().getURL()))) {
            ne.getConnectionManager().changeURL(newURL);
        }
    }

    /** Logs out of the selected element and takes it off the tree. */
    public void deleteSelectedElement() {
        DefaultMutableTreeNode node = getSelectedNode();
        if (node == null || !(node.getUserObject() instanceof Link)) {
            return;
        }
        NetworkElement ne = getNetworkElement((Link) node.getUserObject());
        if (ne != null) {
            // The element is disconnected and removed from NeMng before its node goes.
            ne.initiatedDisconnect();
            NeMng.getInstance().removeNe(ne.getKey());
        }
        // Unlike the other tree changes this does not go through runOnEdt, so the method must be
        // called on the event thread.
        model.removeNodeFromParent(node);
    }

    private List<NetworkElement> selectedLoggedIn() {
        List<NetworkElement> list = new ArrayList<NetworkElement>();
        for (String key : getSelectedKeys()) {
            NetworkElement ne = NeMng.getInstance().getNe(key);
            // Elements without a version element are left out, as the group operations call
            // through it.
            if (ne != null && ne.isLoggedIn() && ne.getVerNetworkElement() != null) {
                list.add(ne);
            }
        }
        return list;
    }

    /** True when all selected logged-in elements are of one NE model. */
    public boolean isSelectedNodesSameNEModel(IMultiDialogModel multiDialogModel) {
        String neModel = null;
        for (NetworkElement ne : selectedLoggedIn()) {
            // With no selected logged-in element the answer is true.
            if (neModel == null) {
                neModel = ne.getNeModel();
            } else if (!neModel.equals(ne.getNeModel())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Applies a dialog's edit to every selected logged-in element and reports those that failed.
     */
    public void performEditAllSelected(IMultiDialogModel multiDialogModel) {
        List<String> failed = new ArrayList<String>();
        for (NetworkElement ne : selectedLoggedIn()) {
            // Only GroupException is caught; any other exception, a ClassCastException included
            // when a version element does not implement IGroupVersionNetworkElement, stops the
            // loop and nothing is reported.
            try {
                ((IGroupVersionNetworkElement) ne.getVerNetworkElement()).performEdit(multiDialogModel);
            } catch (GroupException exc) {
                // Each entry reads title: message, or only the title when the exception has no
                // message.
                failed.add(ne.getTitle() + (exc.getMessage() == null ? "" : ": " + exc.getMessage()));
            }
        }
        reportFailures(failed);
    }

    /** Runs an action on every selected logged-in element and reports those that failed. */
    public void performActionOnAllSelected(IMultiAction action) {
        List<String> failed = new ArrayList<String>();
        for (NetworkElement ne : selectedLoggedIn()) {
            // Same handling as performEditAllSelected: only GroupException is caught and
            // collected.
            try {
                ((IGroupVersionNetworkElement) ne.getVerNetworkElement()).performAction(action);
            } catch (GroupException exc) {
                failed.add(ne.getTitle() + (exc.getMessage() == null ? "" : ": " + exc.getMessage()));
            }
        }
        reportFailures(failed);
    }

    private void reportFailures(List<String> failed) {
        if (failed.isEmpty()) {
            return;
        }
        final String text = GlobalResources.getLocalString("LinksTreePanel.GroupFailed") + "\n"
                + String.join("\n", failed);
        // The dialog is owned by the main window and opened on the event thread.
        runOnEdt(() -> JOptionPane.showMessageDialog(topFrame, text,
                GlobalResources.getLocalString("LinksTreePanel.GroupFailed.Title"), JOptionPane.ERROR_MESSAGE));
    }

    private static void runOnEdt(Runnable task) {
        // On the event thread the task runs at once; from any other thread it runs later, so
        // callers must not expect the tree changed when the call returns.
        if (SwingUtilities.isEventDispatchThread()) {
            task.run();
        } else {
            SwingUtilities.invokeLater(task);
        }
    }
}
