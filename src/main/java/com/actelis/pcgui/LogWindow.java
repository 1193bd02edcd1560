/*
 * Shows one lazily created frame of log entries. addToLog stamps each line with the time, the
 * element key and a type mark, appends it to a bounded deque and asks the event thread to redraw.
 * A dirty flag folds a burst of lines into one redraw, and showLines rewrites the whole text area
 * from the deque. clear and getText use the same lock on the deque.
 */
package com.actelis.pcgui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Deque;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * The TL1 log: every command sent, response and autonomous message, marked with the time and the
 * element it belongs to. Keeps the last SHORT_BUFFER lines, or LONG_BUFFER with the long buffer on;
 * with logging off nothing is kept.
 */
public final class LogWindow extends JFrame {

    public static final int SHORT_BUFFER = 2000;
    public static final int LONG_BUFFER = 50000;

    private static LogWindow instance;

    private final Deque<String> lines = new ArrayDeque<String>();
    private final JTextArea area = new JTextArea();
    private boolean longBufferEnabled;
    private boolean logEnabled = true;
    private String selectedKey;
    private boolean dirty;
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS");

    private LogWindow() {
        super(GlobalResources.getLocalString("LogWindow.Title"));
        area.setEditable(false);
        area.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        JButton clear = new JButton(GlobalResources.getLocalString("LogWindow.Clear"));
        clear.addActionListener(e -> clear());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(clear);
        getContentPane().add(new JScrollPane(area), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setSize(760, 480);
        setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
    }

    /**
     * Made on first call; the lock gives concurrent first callers the same frame.
     */
    public static synchronized LogWindow getInstance() {
        if (instance == null) {
            instance = new LogWindow();
        }
        return instance;
    }

    public void addToLog(String line, NetworkElement ne) {
        addToLog(line, -1, ne);
    }

    /**
     * @param type one of the ConnectionLogger types (echo, response, autonomous, parse error), or
     *             -1 for other messages
     */
    public void addToLog(String line, int type, NetworkElement ne) {
        if (!logEnabled || line == null) {
            return;
        }
        // With element key NE1 and type 1 the entry reads "HH:mm:ss.SSS NE1 << line"; a null
        // element shows "-".
        String entry = timeFormat.format(new Date()) + " " + (ne == null ? "-" : ne.getKey()) + " "
                + typeMark(type) + " " + line;
        synchronized (lines) {
            lines.addLast(entry);
            // The limit is read on each add, so after the long buffer is turned off the next add
            // trims straight down to 2000 lines, oldest first.
            int max = longBufferEnabled ? LONG_BUFFER : SHORT_BUFFER;
            while (lines.size() > max) {
                lines.removeFirst();
            }
            // While dirty is set a redraw is already queued and will pick up this line, so only
            // one invokeLater runs per burst.
            if (dirty) {
                return;
            }
            dirty = true;
        }
        SwingUtilities.invokeLater(this::showLines);
    }

    /**
     * Types 0, 1, 2 and 4 get their own marks; 3, -1 and any other value give "--".
     */
    static String typeMark(int type) {
        switch (type) {
            case 0:
                return ">>";
            case 1:
                return "<<";
            case 2:
                return "<A";
            case 4:
                return "!!";
            default:
                return "--";
        }
    }

    private void showLines() {
        StringBuilder text = new StringBuilder();
        synchronized (lines) {
            // Cleared before the copy, inside the lock, so a line added after the copy queues a
            // fresh redraw.
            dirty = false;
            for (String line : lines) {
                text.append(line).append('\n');
            }
        }
        area.setText(text.toString());
        // Moving the caret to the end scrolls the area to the newest entry.
        area.setCaretPosition(area.getDocument().getLength());
    }

    public void clear() {
        synchronized (lines) {
            lines.clear();
        }
        // The Clear button calls this on the event thread, where the text area may be changed.
        area.setText("");
    }

    /** The log text as kept now, one entry a line. */
    public String getText() {
        StringBuilder text = new StringBuilder();
        synchronized (lines) {
            for (String line : lines) {
                text.append(line).append('\n');
            }
        }
        return text.toString();
    }

    /**
     * Takes effect at the next addToLog, which trims to the new limit.
     */
    public void setLongBufferEnabled(boolean enabled) {
        longBufferEnabled = enabled;
    }

    public boolean isLongBufferEnabled() {
        return longBufferEnabled;
    }

    /** Switches the long buffer and returns the new state. */
    public boolean toggleLongBuffer() {
        longBufferEnabled = !longBufferEnabled;
        return longBufferEnabled;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /**
     * Titles the window after the element the main window shows now.
     */
    public void selectLogWindow() {
        TopFrame frame = GlobalResources.getTopFrame();
        NetworkElement ne = frame == null ? null : frame.getShownElement();
        selectedKey = ne == null ? null : ne.getKey();
        // With no element shown the plain title is used.
        setTitle(GlobalResources.getLocalString("LogWindow.Title") + (selectedKey == null ? "" : " - " + selectedKey));
    }
}
