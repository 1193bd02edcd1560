/*
 * sendCommand registers a Pending under the command's CTAG, writes the bytes and blocks in
 * Pending.await, while the Reader thread started by start() cuts incoming bytes into messages and
 * passes each to handleMessage, which completes or restarts that Pending, joins partial responses,
 * or hands other output to the owner interfaces. The pending and partials maps are shared by the
 * caller threads and the reader and are guarded by the pending map's lock; received and
 * linkFailure are volatile. start must come before sendCommand, since write fails while out is
 * null; stop, or a read failure, fails every waiting command.
 */
package com.actelis.tl1;

import com.taldaTia.tl1.CommunicationException;
import com.taldaTia.tl1.NoOutputFromTL1Exception;
import com.taldaTia.tl1.TimeoutException;

import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The TL1 exchange over one network interface: writes commands, reads the NE's output in a thread
 * of its own, cuts it into messages (ended by ';', or by '>' for a part of a longer response, or by
 * '<' for an acknowledgment), hands each response to the command waiting for its CTAG and each
 * autonomous message to the NE interfaces using this link.
 */
public class TL1CommunicationInterface {

    /**
     * The file the TL1 traffic is copied to when that is enabled, in the format of the simulate
     * file (see TL1FileInterface).
     */
    public static final String LOG_FILE_NAME = "tl1.log";

    /**
     * Finds the "M <ctag> COMPLD|DENY|PRTL" line anywhere in a message, in any case; for "   M
     * 123 COMPLD" group 1 is "123".
     */
    private static final Pattern RESPONSE_LINE =
        Pattern.compile("(?m)^\\s*M\\s+(\\S+)\\s+(COMPLD|DENY|PRTL)\\b", Pattern.CASE_INSENSITIVE);
    /**
     * An autonomous message has a line starting with *C, **, * or A, then one token, then REPT.
     */
    private static final Pattern AUTONOMOUS_LINE = Pattern.compile("(?m)^\\s*(\\*C|\\*\\*|\\*|A)\\s+\\S+\\s+REPT\\b");
    /**
     * The whole text before '<' must be a code and a tag; "IP 42" gives code IP and tag 42.
     */
    private static final Pattern ACK = Pattern.compile("^\\s*(IP|PF|OK|NA|NG|RL)\\s+(\\S+)\\s*$");
    /**
     * A header line is a SID, quoted or bare, followed by a date and a time; group 1 keeps any
     * quotes.
     */
    private static final Pattern HEADER_SID = Pattern.compile("^\\s*(\"[^\"]+\"|\\S+)\\s+\\d{2,4}-\\d{2}-\\d{2}\\s+\\d{2}:\\d{2}:\\d{2}");

    /**
     * Milliseconds per wait slice, so a waiting command animates its source about this often.
     */
    private static final int ANIMATION_INTERVAL = 150;

    /**
     * Shared by every link; writeLog checks it under the class lock.
     */
    private static boolean logToFile = false;
    private static PrintWriter logWriter;

    private final TL1NetworkInterface net;
    /**
     * A copy-on-write list lets the reader thread and callers iterate over it while another thread
     * adds or removes owners.
     */
    private final List<TL1NEInterface> owners = new CopyOnWriteArrayList<TL1NEInterface>();
    /**
     * Keyed by CTAG; a second command sent with the same CTAG replaces the first one's entry.
     */
    private final Map<String, Pending> pending = new HashMap<String, Pending>();
    /**
     * Text of a response arriving in '>'-ended parts, kept per CTAG until the part ending in ';'
     * arrives.
     */
    private final Map<String, StringBuilder> partials = new HashMap<String, StringBuilder>();
    private Reader reader;
    private OutputStream out;
    /**
     * Bytes received since the link was last opened.
     */
    private volatile long received;
    /**
     * Set by the reader when a read fails without a stop request; cleared again by start.
     */
    private volatile IOException linkFailure;

    public TL1CommunicationInterface(TL1NetworkInterface net) {
        this.net = net;
    }

    public static boolean isLogToFileEnabled() {
        return logToFile;
    }

    /**
     * Uses the same class lock as writeLog; disabling closes the file, and enabling again reopens
     * it in append mode on the next write.
     */
    public static synchronized void setLogToFileEnabled(boolean enabled) {
        logToFile = enabled;
        if (!enabled && logWriter != null) {
            logWriter.close();
            logWriter = null;
        }
    }

    /**
     * Copies a command and its response to the file as a record of the simulate file format, so
     * that the file can be replayed with -simulate. The password of ACT-USER is left out.
     */
    private static void logRecord(String command, String response) {
        // Keeps ACT-USER up to its last ':' and adds "*;", so "ACT-USER:NE1:admin:5::pw;" is
        // logged as "ACT-USER:NE1:admin:5::*;".
        String c = command.regionMatches(true, 0, "ACT-USER", 0, 8) ? command.substring(0, command.lastIndexOf(':') + 1) + "*;" : command;
        String r = response.trim();
        // The response's own ';' is removed so that the closing ";" line is the only one, which is
        // where TL1FileInterface.load ends a record.
        if (r.endsWith(";"))
            r = r.substring(0, r.length() - 1).trim();
        writeLog(">" + c + "\n" + r.replaceAll("\r\n|\r", "\n") + "\n;");
    }

    /**
     * Copies other text to the file as comment lines.
     */
    private static void logComment(String text) {
        // Every line is prefixed with "# " so that a replay skips it; "a\nb" becomes "# a\n# b".
        writeLog("# " + text.trim().replaceAll("\r\n|\r|\n", "\n# "));
    }

    /**
     * Opens the file lazily; if opening fails, logWriter stays null and the next entry tries
     * again.
     */
    private static synchronized void writeLog(String text) {
        if (!logToFile)
            return;
        try {
            if (logWriter == null)
                logWriter = new PrintWriter(new FileWriter(LOG_FILE_NAME, true));
            logWriter.println("# " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
            logWriter.println(text);
            logWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public TL1NetworkInterface getNetworkInterface() {
        return net;
    }

    /**
     * An owner added twice is notified twice, and one removeOwner call removes only one of the
     * entries.
     */
    void addOwner(TL1NEInterface owner) {
        owners.add(owner);
    }

    void removeOwner(TL1NEInterface owner) {
        owners.remove(owner);
    }

    boolean hasOwners() {
        return !owners.isEmpty();
    }

    /**
     * Starts reading the link, which must be open.
     */
    synchronized void start() {
        // A second start while reading is a no-op and keeps the current streams.
        if (reader != null && reader.isAlive())
            return;
        // Reset so that nothingReceived and NoOutputFromTL1Exception refer to this opening of the
        // link only.
        received = 0;
        linkFailure = null;
        out = net.getOutputStream();
        reader = new Reader(net.getInputStream());
        reader.start();
    }

    /**
     * Stops reading; the commands still waiting fail.
     */
    synchronized void stop() {
        if (reader != null) {
            // The flag is set before the interrupt so that the reader, once its read returns or
            // fails, exits without recording a link failure.
            reader.stopRequested = true;
            reader.interrupt();
            reader = null;
        }
        // Wakes every waiting sendCommand with a failure, which it then throws as a
        // CommunicationException.
        failAll(new IOException("Connection closed"));
    }

    /**
     * True while the link is open and read.
     */
    synchronized boolean isReading() {
        return reader != null && reader.isAlive() && linkFailure == null;
    }

    IOException getLinkFailure() {
        return linkFailure;
    }

    /**
     * Sends a command and waits for the response tagged with ctag, through the timeouts one after
     * the other (an in-progress acknowledgment or a part of the response starts the current one
     * again). Returns the whole
     * response text.
     */
    String sendCommand(TL1NEInterface source, String command, String ctag, int[] timeouts) {
        // Registered before the write so that a response arriving at once finds its Pending;
        // otherwise handleMessage would only log it as a comment.
        Pending p = new Pending(command);
        synchronized (pending) {
            pending.put(ctag, p);
        }
        try {
            write(source, command);
            // Read after the write so the timeout message can tell whether any output arrived
            // after the command was sent.
            long receivedAtStart = received;
            // Each await returns false only when its own timeout ran out; timeouts {5000, 10000}
            // allow about 15 s with no acknowledgment. An empty array waits not at all.
            for (int i = 0; i < timeouts.length; i++) {
                if (p.await(timeouts[i], source))
                    break;
            }
            // The partial text is dropped too, so a late part cannot attach to a later command
            // with the same CTAG.
            synchronized (pending) {
                pending.remove(ctag);
                partials.remove(ctag);
            }
            // A failure is checked before a missing response, so a closed link is reported as a
            // failure rather than a timeout.
            if (p.failure != null) {
                CommunicationException exc = new CommunicationException(p.failure);
                exc.setCommand(command);
                exc.setSourceInterface(source);
                throw exc;
            }
            if (p.response == null) {
                logComment("No response to " + command);
                // No byte at all since the link opened is reported as no output instead of a
                // timeout.
                if (received == 0) {
                    NoOutputFromTL1Exception exc = new NoOutputFromTL1Exception();
                    exc.setCommand(command);
                    exc.setSourceInterface(source);
                    throw exc;
                }
                TimeoutException exc = new TimeoutException("No response to " + ctag
                    + (received == receivedAtStart ? " - no output since it was sent" : ""), timeouts);
                exc.setCommand(command);
                exc.setSourceInterface(source);
                throw exc;
            }
            return p.response;
        } finally {
            // Also runs when write throws, so a failed send leaves no entry behind.
            synchronized (pending) {
                pending.remove(ctag);
            }
        }
    }

    /**
     * True when nothing was received since the link was opened.
     */
    boolean nothingReceived() {
        return received == 0;
    }

    private void write(TL1NEInterface source, String command) {
        // ISO-8859-1 writes one byte per character, the same mapping the reader uses to turn bytes
        // back into characters.
        byte[] bytes = command.getBytes(StandardCharsets.ISO_8859_1);
        try {
            OutputStream o;
            // out is read under this lock because start replaces it; writing under the stream's
            // own lock keeps commands from different threads from interleaving.
            synchronized (this) {
                o = out;
            }
            if (o == null || linkFailure != null)
                throw new IOException("Not connected");
            synchronized (o) {
                o.write(bytes);
                o.flush();
            }
        } catch (IOException e) {
            CommunicationException exc = new CommunicationException(e);
            exc.setCommand(command);
            exc.setSourceInterface(source);
            throw exc;
        }
        // Owners hear of a command only after it was written successfully.
        for (TL1NEInterface owner : owners)
            owner.commandSent(command, bytes.length);
    }

    /**
     * Entries stay in the map until their own sendCommand removes them.
     */
    private void failAll(IOException failure) {
        synchronized (pending) {
            for (Pending p : pending.values())
                p.fail(failure);
            partials.clear();
        }
    }

    /**
     * Handles one message cut from the stream; term is the character that ended it.
     */
    void handleMessage(String text, char term) {
        // Skips empty messages and ones made only of the terminator, such as a lone ";".
        if (text.trim().length() == 0 || text.trim().equals(String.valueOf(term)))
            return;
        // For "IP 42<" the command waiting on CTAG 42 has its timer restarted; other
        // acknowledgment codes and unknown tags are ignored.
        if (term == '<') {
            Matcher ack = ACK.matcher(text.substring(0, text.length() - 1));
            if (ack.matches() && (ack.group(1).equals("IP") || ack.group(1).equals("PF"))) {
                Pending p;
                synchronized (pending) {
                    p = pending.get(ack.group(2));
                }
                if (p != null)
                    p.inProgress();
            }
            return;
        }
        Matcher resp = RESPONSE_LINE.matcher(text);
        if (resp.find()) {
            String ctag = resp.group(1);
            updateTid(text);
            // The first part is kept whole minus its '>', and later parts from after their M line,
            // so the joined text holds the header and the M line once.
            if (term == '>') {
                synchronized (pending) {
                    Pending p = pending.get(ctag);
                    if (p != null)
                        p.inProgress();
                    StringBuilder b = partials.get(ctag);
                    if (b == null)
                        partials.put(ctag, new StringBuilder(text.substring(0, text.length() - 1)));
                    else
                        b.append(text.substring(resp.end(), text.length() - 1));
                }
                return;
            }
            String whole;
            Pending p;
            synchronized (pending) {
                StringBuilder b = partials.remove(ctag);
                // A response that came in one piece is used as it is.
                whole = b == null ? text : b.append(text.substring(resp.end())).toString();
                p = pending.get(ctag);
            }
            // A response with no waiting command (late or with an unknown CTAG) is still passed to
            // the owners, with the flag false.
            if (p != null) {
                logRecord(p.command, whole);
                p.complete(whole);
            } else {
                logComment(whole);
            }
            for (TL1NEInterface owner : owners)
                owner.responseReceived(whole, p != null);
            return;
        }
        // Goes to the owner whose TID equals the header SID, or else to a local-NE owner; when
        // several match, the last one in the list wins, and when none does, it is only logged.
        if (AUTONOMOUS_LINE.matcher(text).find()) {
            String sid = headerSid(text);
            TL1NEInterface target = null;
            for (TL1NEInterface owner : owners)
                if (sid != null && sid.equals(owner.getTID()))
                    target = owner;
            if (target == null)
                for (TL1NEInterface owner : owners)
                    if (owner.isLocalNE())
                        target = owner;
            logComment(text);
            if (target != null)
                target.autonomousReceived(text);
            return;
        }
        // Anything that is neither acknowledgment, response nor autonomous message goes to every
        // owner.
        logComment(text);
        for (TL1NEInterface owner : owners)
            owner.otherOutputReceived(text);
    }

    /**
     * Nothing happens when the response has no header; otherwise every owner marked local gets the
     * SID.
     */
    private void updateTid(String text) {
        String sid = headerSid(text);
        if (sid == null)
            return;
        for (TL1NEInterface owner : owners)
            if (owner.isLocalNE())
                owner.headerSidReceived(sid);
    }

    /**
     * The SID of a message's header line, quotes removed; null when there is no header.
     */
    static String headerSid(String text) {
        // Only the first non-blank line is tried, so a message that does not start with a header
        // gives null.
        String[] lines = text.split("\r\n|\r|\n");
        for (String line : lines) {
            if (line.trim().length() == 0)
                continue;
            Matcher m = HEADER_SID.matcher(line);
            if (!m.find())
                return null;
            String sid = m.group(1);
            // Strips the first and last character of a quoted SID.
            return sid.startsWith("\"") ? sid.substring(1, sid.length() - 1) : sid;
        }
        return null;
    }

    /**
     * Its own monitor links the waiting caller to the reader thread through wait and notifyAll.
     */
    private class Pending {
        final String command;
        String response;
        IOException failure;
        /**
         * Set by inProgress and cleared by await when it pushes the deadline back.
         */
        boolean restart;

        /**
         * Waits up to timeout ms, started again by an in-progress acknowledgment or a part of the
         * response; true once the
         * response came or the link failed.
         */
        Pending(String command) {
            this.command = command;
        }

        /**
         * The deadline becomes a full timeout from now on each restart: with 3000 ms and an IP
         * acknowledgment at 2500 ms, the wait may last until 5500 ms. After an interrupt the flag
         * is set again, so later awaits return false at once.
         */
        synchronized boolean await(int timeout, TL1NEInterface source) {
            long end = System.currentTimeMillis() + timeout;
            while (response == null && failure == null) {
                if (restart) {
                    restart = false;
                    end = System.currentTimeMillis() + timeout;
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0)
                    return false;
                try {
                    wait(Math.min(left, ANIMATION_INTERVAL));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return false;
                }
                // Called after every wake-up, roughly every ANIMATION_INTERVAL ms while nothing
                // has arrived.
                source.animate();
            }
            return true;
        }

        synchronized void complete(String text) {
            response = text;
            notifyAll();
        }

        synchronized void fail(IOException exc) {
            failure = exc;
            notifyAll();
        }

        synchronized void inProgress() {
            restart = true;
            notifyAll();
        }
    }

    /**
     * Reads the link and cuts its output into messages. Quoted text and comments may hold the
     * characters that end a message.
     */
    private class Reader extends Thread {
        private final InputStream in;
        volatile boolean stopRequested;

        Reader(InputStream in) {
            super("TL1Reader-" + net.getHostAddress());
            // A daemon thread, so an open link does not keep the JVM running.
            setDaemon(true);
            this.in = in;
        }

        public void run() {
            StringBuilder msg = new StringBuilder();
            boolean inQuote = false, inComment = false;
            char prev = 0;
            byte[] buf = new byte[4096];
            try {
                while (!stopRequested) {
                    int n = in.read(buf);
                    // Checked again after the blocking read so that bytes read after stop are
                    // dropped.
                    if (stopRequested)
                        break;
                    // End of stream counts as a link failure, like any read error.
                    if (n < 0)
                        throw new IOException("Connection closed by the NE");
                    if (n == 0)
                        continue;
                    received += n;
                    for (TL1NEInterface owner : owners)
                        owner.bytesReceived(n);
                    for (int i = 0; i < n; i++) {
                        // Each byte becomes the character with the same code, matching the
                        // ISO-8859-1 used by write.
                        char c = (char) (buf[i] & 0xff);
                        msg.append(c);
                        if (inComment) {
                            if (prev == '*' && c == '/')
                                inComment = false;
                        } else if (inQuote) {
                            if (c == '"' && prev != '\\')
                                inQuote = false;
                        } else if (c == '"') {
                            inQuote = true;
                        } else if (prev == '/' && c == '*') {
                            inComment = true;
                        } else if (c == ';' || c == '>' || c == '<') {
                            String text = msg.toString();
                            msg.setLength(0);
                            // prev is cleared so the next message starts with no character carried
                            // over from this one.
                            c = 0;
                            try {
                                // A message that fails to be handled is printed and skipped, and
                                // the reader keeps reading.
                                handleMessage(text, text.charAt(text.length() - 1));
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                        }
                        prev = c;
                    }
                }
            } catch (IOException e) {
                // A failure caused by stop is not recorded, so it does not count against the next
                // start.
                if (!stopRequested) {
                    linkFailure = e;
                    failAll(e);
                }
            }
        }
    }
}
