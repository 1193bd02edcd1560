package com.actelis.guipackage.linkstree;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The search field over the links tree: Enter selects the next element whose title holds the
 * typed text (case ignored).
 */
public class SearchPanel extends JPanel {

    private final JTextField txtSearch = new JTextField();

    SearchPanel(final LinksTreePanel tree, String caption) {
        super(new BorderLayout(4, 0));
        add(new JLabel(caption), BorderLayout.WEST);
        add(txtSearch, BorderLayout.CENTER);
        // A text field fires its action only on Enter, so typing alone searches nothing. The text
        // is read at the moment Enter is pressed.
        txtSearch.addActionListener(e -> tree.selectNextMatching(txtSearch.getText()));
    }

    public void clearTxtSearchField() {
        txtSearch.setText("");
    }
}
