/*
 * Shows one small undecorated window, owned by and centred on the main frame, with a message over
 * an indeterminate progress bar, and closes it again. start and stop only queue their work on the
 * Swing event thread, so the static field is touched only there and the calls take effect in the
 * order they were queued.
 */
package com.actelis.pcgui;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * A small "please wait" window over the main window while a long TL1 job runs.
 */
public final class ProcessWindow {

    private static JWindow window;

    private ProcessWindow() {
    }

    public static void start(final String message) {
        SwingUtilities.invokeLater(() -> {
            // A start while a window is already open is ignored, so the first message stays.
            if (window == null) {
                window = new JWindow(GlobalResources.getTopFrame());
                JProgressBar bar = new JProgressBar();
                bar.setIndeterminate(true);
                JLabel label = new JLabel(message);
                label.setBorder(BorderFactory.createEmptyBorder(8, 12, 8, 12));
                window.getContentPane().add(label, BorderLayout.CENTER);
                window.getContentPane().add(bar, BorderLayout.SOUTH);
                window.pack();
                window.setLocationRelativeTo(GlobalResources.getTopFrame());
                window.setVisible(true);
            }
        });
    }

    /** Closes the window, if one is open. */
    public static void stop() {
        SwingUtilities.invokeLater(() -> {
            if (window != null) {
                window.dispose();
                window = null;
            }
        });
    }
}
