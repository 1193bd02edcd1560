/*
 * Mirrors the TCP link's traffic into a Swing text window for viewing. The getters wrap the
 * parent's streams so each byte read or written is also passed to show, which appends it to the
 * window on the Swing event thread. The window is built after the link is open, and nothing is
 * shown when the environment is headless.
 */
package com.actelis.tl1;

import java.awt.GraphicsEnvironment;
import java.io.FilterInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * The TCP interface with the developers' pipe window: every byte sent and received on the link
 * is also shown, unchanged, in a window of its own.
 */
public class TL1TCPWindowInterface extends TL1TCPInterface {

    private JTextArea pipeText;

    /**
     * super opens the link before the window exists, so bytes moving before createWindow runs are
     * never displayed.
     */
    public TL1TCPWindowInterface(String host, int port) {
        super(host, port);
        if (!GraphicsEnvironment.isHeadless())
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    createWindow();
                }
            });
    }

    private void createWindow() {
        JFrame frame = new JFrame("TL1 pipe - " + getHost() + ":" + getPort());
        pipeText = new JTextArea(30, 90);
        pipeText.setEditable(false);
        frame.getContentPane().add(new JScrollPane(pipeText));
        frame.pack();
        frame.setVisible(true);
    }

    private void show(byte[] b, int off, int len) {
        // ISO-8859-1 maps each byte to exactly one char, so any byte, printable or not, appears
        // unchanged and never fails to decode.
        final String text = new String(b, off, len, StandardCharsets.ISO_8859_1);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // pipeText stays null until createWindow runs, and forever when headless, so text
                // shown before then is dropped.
                if (pipeText != null) {
                    pipeText.append(text);
                    pipeText.setCaretPosition(pipeText.getDocument().getLength());
                }
            }
        });
    }

    public InputStream getInputStream() {
        InputStream in = super.getInputStream();
        return in == null ? null : new FilterInputStream(in) {
            public int read() throws IOException {
                int c = super.read();
                if (c >= 0)
                    show(new byte[]{(byte) c}, 0, 1);
                return c;
            }

            public int read(byte[] b, int off, int len) throws IOException {
                // n is -1 at end of stream and may be 0, so only a positive count is shown;
                // read(byte[]) reaches here too.
                int n = super.read(b, off, len);
                if (n > 0)
                    show(b, off, n);
                return n;
            }
        };
    }

    public OutputStream getOutputStream() {
        OutputStream out = super.getOutputStream();
        return out == null ? null : new FilterOutputStream(out) {
            public void write(byte[] b, int off, int len) throws IOException {
                // Writes the block in one call, not through the per-byte default, and shows it
                // only after the write returns without throwing.
                out.write(b, off, len);
                show(b, off, len);
            }

            public void write(int b) throws IOException {
                out.write(b);
                show(new byte[]{(byte) b}, 0, 1);
            }
        };
    }
}
