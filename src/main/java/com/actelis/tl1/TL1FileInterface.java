package com.actelis.tl1;

import com.taldaTia.tl1.FileNotFoundRunTimeException;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The simulated connection (-simulate): each command written to it is answered with the response
 * recorded for it in a session file. The file holds records, each a line starting with '>' that
 * holds the command, followed by its response as the NE sends it, ending with a line holding only
 * ';'. Lines before the first record and lines starting with '#' between records are comments.
 * A command is matched on its code, AID and parameters (TID and CTAG ignored, case ignored);
 * failing that, on code and AID; failing that, on code alone. The response is sent with the CTAG of
 * the command in place of the recorded one. A command with no record is denied with IICM.
 */
public class TL1FileInterface extends TL1NetworkInterface {

    private String host;
    private String fileName;
    private List<Record> records;
    private ByteQueue in;
    private OutputStream out;
    private boolean connected;

    public TL1FileInterface(String host, String fileName) {
        this.host = host;
        this.fileName = fileName;
        // Loaded once; a missing or unreadable file throws FileNotFoundRunTimeException here.
        this.records = load(fileName);
        open();
    }

    /**
     * A reopen gets a fresh queue and collector, so no unread answer from the last connection is
     * left over.
     */
    public synchronized void open() {
        in = new ByteQueue();
        out = new CommandCollector(in);
        connected = true;
    }

    public synchronized void close() {
        connected = false;
        // Once drained, the closed queue returns -1, which TL1CommunicationInterface reads as the
        // NE closing the connection.
        if (in != null)
            in.close();
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    public synchronized InputStream getInputStream() {
        return in;
    }

    public synchronized OutputStream getOutputStream() {
        return out;
    }

    public String getHostAddress() {
        return host;
    }

    public String getFileName() {
        return fileName;
    }

    private static List<Record> load(String fileName) {
        List<Record> list = new ArrayList<Record>();
        if (fileName == null)
            throw new FileNotFoundRunTimeException("No simulation file");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), StandardCharsets.UTF_8))) {
            Record cur = null;
            String line;
            while ((line = r.readLine()) != null) {
                if (cur == null) {
                    if (line.startsWith(">"))
                        cur = new Record(line.substring(1).trim());
                } else if (line.trim().equals(";")) {
                    cur.response.append(";");
                    list.add(cur);
                    cur = null;
                } else {
                    // Stored with \r\n line ends, as the NE sends them.
                    cur.response.append(line).append("\r\n");
                }
            }
        } catch (IOException e) {
            throw new FileNotFoundRunTimeException(fileName + ": " + e.getMessage());
        }
        return list;
    }

    /**
     * The response for one command, with the command's CTAG put in.
     */
    String answer(String command) {
        String[] f = fields(command);
        String code = f[0];
        String aid = f[2];
        String params = f[4];
        Record found = null;
        // Pass 0 needs code, AID and parameters; pass 1 code and AID; pass 2 only the code. Within
        // a pass the first record in the file wins. E.g. "RTRV-HDR:NE:X:7;" matches record
        // "rtrv-hdr::x:1;" in pass 0.
        for (int pass = 0; pass < 3 && found == null; pass++) {
            for (Record rec : records) {
                String[] rf = fields(rec.command);
                if (!rf[0].equals(code))
                    continue;
                if (pass == 2 || (rf[2].equals(aid) && (pass == 1 || rf[4].equals(params)))) {
                    found = rec;
                    break;
                }
            }
        }
        // The CTAG as fields gives it: upper case, blanks removed.
        String ctag = f[3];
        if (found == null)
            return "\r\n\n   " + host + " " + new SimpleDateFormat("yy-MM-dd HH:mm:ss").format(new Date()) + "\r\nM  " + ctag + " DENY\r\n   IICM\r\n   /* No recorded response for " + code + " */\r\n;";
        return "\r\n" + replaceCtag(found.response.toString(), ctag);
    }

    /**
     * Code, TID, AID, CTAG and the remaining blocks of a command, upper case, without blanks or
     * the closing ';'.
     */
    private static String[] fields(String command) {
        String c = command.trim();
        if (c.endsWith(";"))
            c = c.substring(0, c.length() - 1);
        // The limit of 5 keeps any further ':' in the last block, e.g. "A:B:C:D:E:F" gives "E:F";
        // missing blocks become "".
        String[] blocks = c.split(":", 5);
        String[] f = new String[5];
        for (int i = 0; i < 5; i++)
            f[i] = i < blocks.length ? blocks[i].replaceAll("\\s", "").toUpperCase() : "";
        return f;
    }

    private static String replaceCtag(String response, String ctag) {
        // The -1 keeps trailing empty strings, so the line ends come back as they were.
        String[] lines = response.split("\r\n", -1);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < lines.length; i++) {
            String l = lines[i];
            if (l.matches("M\\s+\\S+\\s+.*"))
                l = l.replaceFirst("^M(\\s+)\\S+", "M$1" + java.util.regex.Matcher.quoteReplacement(ctag));
            b.append(l);
            if (i < lines.length - 1)
                b.append("\r\n");
        }
        return b.toString();
    }

    private static class Record {
        final String command;
        final StringBuilder response = new StringBuilder();

        Record(String command) {
            this.command = command;
        }
    }

    /**
     * Collects written bytes into commands (up to each ';') and queues the answer to each.
     */
    private class CommandCollector extends OutputStream {
        private final ByteQueue answers;
        private final ByteArrayOutputStream cmd = new ByteArrayOutputStream();

        CommandCollector(ByteQueue answers) {
            this.answers = answers;
        }

        public synchronized void write(int b) throws IOException {
            if (!isConnected())
                throw new IOException("Simulated connection is closed");
            cmd.write(b);
            // The answer is queued as soon as ';' is written, so it is waiting before write
            // returns.
            if (b == ';') {
                String command = new String(cmd.toByteArray(), StandardCharsets.ISO_8859_1).trim();
                cmd.reset();
                answers.put(answer(command).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
    }

    /**
     * A blocking byte queue read as a stream; -1 once closed and empty.
     */
    private static class ByteQueue extends InputStream {
        private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
        private byte[] buf = new byte[0];
        private int pos;
        private boolean closed;

        synchronized void put(byte[] b) {
            pending.write(b, 0, b.length);
            notifyAll();
        }

        public synchronized void close() {
            closed = true;
            notifyAll();
        }

        public int read() throws IOException {
            byte[] b = new byte[1];
            // The 0xff mask gives 0-255, leaving -1 for the end of the stream.
            return read(b, 0, 1) < 0 ? -1 : b[0] & 0xff;
        }

        public synchronized int read(byte[] b, int off, int len) throws IOException {
            if (len == 0)
                return 0;
            // Queued bytes are taken only once the current buffer is used up, and -1 comes only
            // after all of them were read.
            while (pos >= buf.length) {
                if (pending.size() > 0) {
                    buf = pending.toByteArray();
                    pending.reset();
                    pos = 0;
                } else if (closed) {
                    return -1;
                } else {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        // The interrupt from stop ends up here as an IOException; with
                        // stopRequested set, the reader records no failure.
                        throw new IOException(e);
                    }
                }
            }
            int n = Math.min(len, buf.length - pos);
            System.arraycopy(buf, pos, b, off, n);
            pos += n;
            return n;
        }
    }
}
