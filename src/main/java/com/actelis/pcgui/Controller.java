package com.actelis.pcgui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handles the main window's own commands ("do:logindialog", "do:showtl1log", "do:exit") and the
 * tree-order switch the element menus send.
 */
public class Controller implements ActionListener {

    private final TopFrame topFrame;

    Controller(TopFrame topFrame) {
        this.topFrame = topFrame;
    }

    /**
     * Offers the logical (multi-element) tree tab while the element menu's tree order is ticked,
     * which the element sends as logicalTree false (its saved tree view); else shows the physical tab.
     */
    public void setTreeView(boolean logicalTree) {
        // The logical tab is enabled exactly when logicalTree is false.
        topFrame.setTabEnabled(TopFrame.LOGICAL_TAB, !logicalTree);
        if (!logicalTree) {
            topFrame.getMultiNeTreePanel().rebuild();
        } else {
            topFrame.selectPhysicalTab();
        }
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        String command = evt.getActionCommand();
        // Commands match ignoring case; unknown commands are ignored.
        if ("do:logindialog".equalsIgnoreCase(command)) {
            CommonTopFrameStarter.getInstance().showLoginDialog(null);
        } else if ("do:showtl1log".equalsIgnoreCase(command)) {
            LogWindow.getInstance().setVisible(true);
        } else if ("do:exit".equalsIgnoreCase(command)) {
            exit();
        }
    }

    /**
     * Logs out of every element still connected, then ends the program.
     */
    void exit() {
        for (NetworkElement ne : NeMng.getInstance().getAll()) {
            // One element failing to log out does not stop the others, nor the exit.
            try {
                ne.initiatedDisconnect();
            } catch (RuntimeException exc) {
                exc.printStackTrace();
            }
        }
        // Runs only after every element's disconnect call has returned or failed.
        System.exit(0);
    }
}
