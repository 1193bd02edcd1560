package com.actelis.pcgui;

import com.actelis.mlenum.LoginStatus;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Reports the progress of a login: the element's node in the links tree shows the last message
 * as its tool tip, and the login dialog shows it in its status line when it started that login.
 */
public final class MessageDialog {

    private MessageDialog() {
    }

    /**
     * A null element does nothing. The tool tip is stored even with no main window; only the tree
     * refresh needs one.
     */
    public static void showToolTip(String message, NetworkElement ne) {
        if (ne != null) {
            ne.setToolTip(message);
            TopFrame frame = GlobalResources.getTopFrame();
            if (frame != null) {
                frame.getLinksTreePanel().elementChanged(ne);
            }
        }
    }

    public static void showStatus(LoginStatus status, NetworkElement ne) {
        if (status == null) {
            return;
        }
        if (ne != null) {
            // Goes through setStatusOf, so it appears only for the login the dialog started, as
            // "key: message".
            LoginDialog.getInstance().setStatusOf(ne, ne.getKey() + ": " + status.getMessage());
        }
    }
}
