package com.actelis.pcgui;

import com.actelis.guipackage.Link;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * The logical tab: every logged-in network element under one root. The element views listen to
 * its tree's selection.
 */
public class MultiNeTreePanel extends JPanel {

    private final DefaultMutableTreeNode root = new DefaultMutableTreeNode(
            GlobalResources.getLocalString("MultiNeTreePanel.Root"));
    private final DefaultTreeModel model = new DefaultTreeModel(root);
    private final JTree tree = new JTree(model);

    public MultiNeTreePanel() {
        super(new BorderLayout());
        add(new JScrollPane(tree), BorderLayout.CENTER);
    }

    public JTree getTree() {
        return tree;
    }

    /** The user object of the node selected in the tree, or null. */
    public Object getSelectedObject() {
        Object node = tree.getLastSelectedPathComponent();
        return node instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) node).getUserObject() : null;
    }

    /** Lists the logged-in elements again. */
    public void rebuild() {
        // A full rebuild, so elements that logged out drop from the tree.
        root.removeAllChildren();
        for (NetworkElement ne : NeMng.getInstance().getAll()) {
            // Elements in the registry that are not logged in are left out.
            if (ne.isLoggedIn()) {
                // The node holds a Link, so getSelectedObject returns the Link, not the
                // NetworkElement.
                root.add(new DefaultMutableTreeNode(new Link(ne)));
            }
        }
        model.reload();
    }
}
