package com.actelis.tl1;

import com.actelis.commontoversion.IVersionNetworkElement;
import com.actelis.formatter.TL1Autonomous;
import com.actelis.formatter.TL1Response;
import com.actelis.pcgui.NetworkElement;
import com.actelis.utils.tl1.TL1ActivityListener;
import com.taldaTia.mlenum.NEConnectionStatus;
import com.taldaTia.tl1.Animator;
import com.taldaTia.tl1.AutonomousDispatcher;
import com.taldaTia.tl1.CommunicationException;
import com.taldaTia.tl1.ConnectionLogger;
import com.taldaTia.tl1.LoginFailedException;
import com.taldaTia.tl1.TimeoutDisconnectException;
import com.taldaTia.tl1.TimeoutException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

/**
 * A TL1 session with one NE over a network interface: log in and out, send commands and wait for
 * their responses, keep the connection status and pass the NE's autonomous messages on.
 * <p>
 * A command is the TL1 text "VERB-MOD:TID:AID:CTAG:...;". The CTAG block is always set here to a
 * tag of this program; the TID block is left as given (empty addresses the NE at the end of the
 * link). A DENY is raised as a TL1ErrorException, no response in time as a TimeoutException (or a
 * NoOutputFromTL1Exception when the NE never sent anything on this link), a broken link as a
 * CommunicationException.
 */
public class TL1NEInterface {

    /**
     * Waits for a command's response, one after the other, when the caller gives none.
     */
    public static final int[] DEFAULT_TIMEOUTS = {20000};
    public static final int[] LOGIN_TIMEOUTS = {20000};
    /**
     * Consecutive timed-out commands after which the NE counts as not responding and the link is
     * closed.
     */
    public static final int MAX_TIMEOUTS = 3;

    private static final String CTAG_PREFIX = "GB";
    /**
     * Static, so every NE interface in the program draws from one tag sequence; -1 makes the first
     * tag GB0000.
     */
    private static int lastCtag = -1;
    private TL1NetworkInterface networkInterface;
    private TL1CommunicationInterface communicationInterface;
    private ConnectionLogger logger;
    private IVersionNetworkElement versionNetworkElement;
    private boolean localNE;
    private String tid;
    private String user;
    private String password;
    private NEConnectionStatus status;
    private int timeoutsInRow;
    private Animator animator;
    private AutonomousDispatcher autonomousDispatcher;
    /**
     * Autonomous message texts and ConnectionStatusEvents, in the order they arose, until the next
     * maintainInrernalStateIteration.
     */
    private final List<Object> eventBuffer = new ArrayList<Object>();
    /**
     * Copy-on-write lists let a listener be added or removed while an event is being delivered,
     * without disturbing that delivery.
     */
    private final List<ConnectionStatusListener> statusListeners = new CopyOnWriteArrayList<ConnectionStatusListener>();
    private final List<TL1ActivityListener> activityListeners = new CopyOnWriteArrayList<TL1ActivityListener>();

    public TL1NEInterface(TL1NetworkInterface networkInterface, ConnectionLogger logger, IVersionNetworkElement versionNetworkElement) {
        this.networkInterface = networkInterface;
        this.logger = logger;
        this.versionNetworkElement = versionNetworkElement;
        this.autonomousDispatcher = new AutonomousDispatcher();
        // two NE interfaces on one link (a remote NE reached through the local one) share its reader
        synchronized (networkInterface) {
            communicationInterface = networkInterface.communicationInterface;
            // Decided before addOwner below adds this interface. Only the first interface on a
            // link's reader counts as the local NE and may open or close the link.
            localNE = communicationInterface == null || !communicationInterface.hasOwners();
            if (communicationInterface == null) {
                communicationInterface = new TL1CommunicationInterface(networkInterface);
                networkInterface.communicationInterface = communicationInterface;
            }
            communicationInterface.addOwner(this);
        }
        // an NE reached through the local one is addressed by its TID, the key it was added with
        if (!localNE && versionNetworkElement != null)
            tid = versionNetworkElement.getKey();
        // On a closed link the reader is not started and the status starts as NOT_CONNECTED.
        if (networkInterface.isConnected()) {
            communicationInterface.start();
            status = NEConnectionStatus.NETWORK_OK;
        } else {
            status = NEConnectionStatus.NOT_CONNECTED;
        }
    }

    // ------------------------------------------------------------------ session

    /**
     * Logs in with ACT-USER. A DENY is raised as a LoginFailedException and leaves the status
     * LOGIN_FAILED.
     */
    public void login(String user, String password) {
        if (!isConnected())
            throw notConnected("ACT-USER");
        // The user is the AID block and the password the sixth block; prepare fills the empty
        // fourth block with the CTAG, e.g. "ACT-USER::admin:GB0001::pw;".
        String command = "ACT-USER::" + nz(user) + ":::" + nz(password) + ";";
        try {
            send(command, LOGIN_TIMEOUTS, true);
        } catch (TL1ErrorException exc) {
            setConnStatus(NEConnectionStatus.LOGIN_FAILED);
            throw new LoginFailedException(String.valueOf(exc.getTL1Error()), user);
        }
        // Kept only after the NE accepted the login.
        this.user = user;
        this.password = password;
        setConnStatus(NEConnectionStatus.LOGGED_IN);
        awaitEventThread();
    }

    /**
     * The GUI takes a new session's objects on the Swing thread (PairModel.setMetaLightPair is
     * queued there when the pair is made on a login thread); a login made off that thread waits
     * until what was queued before it has run, so the session is complete when the login goes on.
     */
    private static void awaitEventThread() {
        if (SwingUtilities.isEventDispatchThread())
            return;
        try {
            // The empty task queues behind everything already waiting, so once it returns those
            // tasks have run.
            SwingUtilities.invokeAndWait(() -> { });
        } catch (InterruptedException exc) {
            Thread.currentThread().interrupt();
        } catch (java.lang.reflect.InvocationTargetException exc) {
            // an empty task throws nothing
        }
    }

    /**
     * Logs out with CANC-USER; the link stays open.
     */
    public void logout() {
        if (!isConnected())
            throw notConnected("CANC-USER");
        // "CANC-USER::admin:" splits into four blocks, so with the CTAG it is sent as
        // "CANC-USER::admin:GB0002;".
        String command = "CANC-USER::" + nz(user) + ":;";
        try {
            send(command, DEFAULT_TIMEOUTS, true);
        } finally {
            // Runs on a DENY or a timeout too. If exchange closed the link, the status it set
            // stays.
            if (isConnected())
                setConnStatus(NEConnectionStatus.NETWORK_OK);
        }
    }

    /**
     * Opens the link again after it was closed or lost.
     */
    public void reconnect() {
        // A far NE does not own the link, so it never reopens it; it only takes back NETWORK_OK
        // when the shared link is up.
        if (!localNE) {
            if (isConnected())
                setConnStatus(NEConnectionStatus.NETWORK_OK);
            return;
        }
        // The reader is stopped before the link reopens and started only once it is open again.
        communicationInterface.stop();
        networkInterface.open();
        communicationInterface.start();
        // A new link starts with the full allowance of MAX_TIMEOUTS.
        timeoutsInRow = 0;
        setConnStatus(NEConnectionStatus.NETWORK_OK);
    }

    /**
     * Closes the link; an NE reached through another leaves that link open.
     */
    public void close() {
        if (!localNE) {
            setConnStatus(NEConnectionStatus.NOT_CONNECTED);
            return;
        }
        communicationInterface.stop();
        networkInterface.close();
        setConnStatus(NEConnectionStatus.NOT_CONNECTED);
    }

    /**
     * Closes the link and lets the interface go.
     */
    public void destroy() {
        close();
        // Done after close, so a local NE still owns the reader while stopping it.
        communicationInterface.removeOwner(this);
        statusListeners.clear();
        activityListeners.clear();
        clearEventBuffer();
    }

    public boolean isConnected() {
        // A link whose reader has stopped counts as not connected.
        return networkInterface.isConnected() && communicationInterface.isReading();
    }

    public NEConnectionStatus getConnectionStatus() {
        return status;
    }

    /**
     * Sets the status at once; when it changed, the event is kept with the autonomous messages and
     * reaches the listeners from the next maintainInrernalStateIteration (so a login's LOGGED_IN
     * arrives once the caller has built its NE).
     */
    public void setConnStatus(NEConnectionStatus newStatus) {
        NEConnectionStatus old;
        synchronized (this) {
            old = status;
            // No event when the status is unchanged, null to null included. The event is queued
            // outside this lock, and each of two racing setters queues its own.
            if (old == newStatus || (old != null && old.equals(newStatus)))
                return;
            status = newStatus;
        }
        synchronized (eventBuffer) {
            eventBuffer.add(new ConnectionStatusEvent(this, old, newStatus));
        }
    }

    /**
     * Tells the status listeners, last added first, on the Swing thread.
     */
    private void fireConnectionStatusChanged(final ConnectionStatusEvent evt) {
        Runnable fire = new Runnable() {
            public void run() {
                // A copy, iterated backwards so the listener added last is told first.
                List<ConnectionStatusListener> listeners = new ArrayList<ConnectionStatusListener>(statusListeners);
                for (int i = listeners.size() - 1; i >= 0; i--) {
                    try {
                        listeners.get(i).connectionStatusChanged(evt);
                    } catch (RuntimeException exc) {
                        // A failing listener does not keep the others from being told.
                        exc.printStackTrace();
                    }
                }
            }
        };
        // invokeAndWait throws an Error when called on the Swing thread, so there the listeners
        // run directly.
        if (SwingUtilities.isEventDispatchThread()) {
            fire.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(fire);
        } catch (InterruptedException exc) {
            Thread.currentThread().interrupt();
        } catch (java.lang.reflect.InvocationTargetException exc) {
            exc.getCause().printStackTrace();
        }
    }

    public String getTID() {
        return tid;
    }

    /**
     * True for the NE at the end of the link; false for an NE reached through it.
     */
    public boolean isLocalNE() {
        return localNE;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public TL1NetworkInterface getTL1NetworkInterface() {
        return networkInterface;
    }

    public TL1CommunicationInterface getTL1CommunicationInterface() {
        return communicationInterface;
    }

    // ------------------------------------------------------------------ commands

    public TL1Response executeCommand(String command) {
        return executeCommand(command, DEFAULT_TIMEOUTS, true);
    }

    public TL1Response executeCommand(String command, int[] timeouts) {
        return executeCommand(command, timeouts, true);
    }

    /**
     * @param timeout the time to wait in ms; 0 for the default
     */
    public TL1Response executeCommand(String command, int timeout) {
        // A timeout of 0 or less takes DEFAULT_TIMEOUTS.
        return executeCommand(command, timeout > 0 ? new int[]{timeout} : DEFAULT_TIMEOUTS, true);
    }

    /**
     * @param countTimeout false when a timeout of this command says nothing about the link (a
     *                     command answered through a far NE) and is not counted towards closing it
     */
    public TL1Response executeCommand(String command, int[] timeouts, boolean countTimeout) {
        // Checked before the link, so a cancelled session is reported as such even when the link
        // is also down.
        if (status != null && status.equals(NEConnectionStatus.SESSION_CANCELED))
            throw new SessionCanceledByAdminException("Session cancelled by the administrator: " + command);
        if (!isConnected())
            throw notConnected(command);
        // Null or empty timeouts take DEFAULT_TIMEOUTS.
        return send(command, timeouts == null || timeouts.length == 0 ? DEFAULT_TIMEOUTS : timeouts, countTimeout);
    }

    /**
     * Sends a command as the user typed it and returns the NE's response text as it came, DENY
     * included.
     */
    public String directExecuteCommand(String command) {
        return directExecuteCommand(command, DEFAULT_TIMEOUTS);
    }

    public String directExecuteCommand(String command, int[] timeouts) {
        if (!isConnected())
            throw notConnected(command);
        String ctag = nextCtag();
        // No DENY check and no parsing: the raw text comes back, but timeouts still count towards
        // closing the link.
        return exchange(prepare(command, localNE ? null : tid, ctag), ctag, timeouts, true);
    }

    private TL1Response send(String command, int[] timeouts, boolean countTimeout) {
        String ctag = nextCtag();
        // Only a far NE gets its TID filled in; for the local NE the command's own TID block,
        // often empty, is kept.
        String text = prepare(command, localNE ? null : tid, ctag);
        String raw = exchange(text, ctag, timeouts, countTimeout);
        TL1Response resp;
        try {
            resp = new TL1Response(raw);
        } catch (RuntimeException exc) {
            // An unparsable response is logged as a parse error before the exception passes up.
            log(raw, ConnectionLogger.PARSE_ERROR_TYPE);
            throw exc;
        }
        if ("DENY".equalsIgnoreCase(resp.getCompletionCode()))
            throw new TL1ErrorException(resp.getError(), text);
        return resp;
    }

    private String exchange(String text, String ctag, int[] timeouts, boolean countTimeout) {
        try {
            String raw = communicationInterface.sendCommand(this, text, ctag, timeouts);
            // Any answer resets the count, a DENY included, since the DENY is found only after
            // this returns.
            timeoutsInRow = 0;
            return raw;
        } catch (TimeoutException exc) {
            // An uncounted timeout neither adds to the count nor resets it. With MAX_TIMEOUTS 3,
            // the third counted timeout in a row closes the link and raises
            // TimeoutDisconnectException instead.
            if (countTimeout && ++timeoutsInRow >= MAX_TIMEOUTS) {
                timeoutsInRow = 0;
                communicationInterface.stop();
                networkInterface.close();
                setConnStatus(NEConnectionStatus.TIMEOUT_DISCONNECT);
                throw new TimeoutDisconnectException();
            }
            // Below the limit the link stays open and the caller gets the TimeoutException.
            throw exc;
        } catch (CommunicationException exc) {
            linkLost();
            throw exc;
        }
    }

    /**
     * Puts the CTAG into the command's fourth block, the TID (when given) into an empty second
     * block, and ends it with ';'.
     */
    static String prepare(String command, String tid, String ctag) {
        // One trailing ';' is dropped and added back at the end. "RTRV-ALM-ALL;" becomes
        // "RTRV-ALM-ALL:::GB0003;", or "RTRV-ALM-ALL:NE2::GB0003;" with TID NE2. A CTAG already in
        // the fourth block is replaced, and blocks after it are kept.
        String c = command.trim();
        if (c.endsWith(";"))
            c = c.substring(0, c.length() - 1);
        List<String> blocks = splitBlocks(c);
        while (blocks.size() < 4)
            blocks.add("");
        blocks.set(3, ctag);
        // A TID written in the command is never replaced.
        if (tid != null && blocks.get(1).length() == 0)
            blocks.set(1, tid);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < blocks.size(); i++) {
            if (i > 0)
                b.append(':');
            b.append(blocks.get(i));
        }
        return b.append(';').toString();
    }

    /**
     * Splits at the ':' outside quoted text.
     */
    private static List<String> splitBlocks(String command) {
        List<String> blocks = new ArrayList<String>();
        StringBuilder cur = new StringBuilder();
        boolean inQuote = false;
        for (int i = 0; i < command.length(); i++) {
            char c = command.charAt(i);
            // A quote preceded by a backslash does not toggle. The quote characters stay in the
            // block text.
            if (c == '"' && (i == 0 || command.charAt(i - 1) != '\\'))
                inQuote = !inQuote;
            if (c == ':' && !inQuote) {
                blocks.add(cur.toString());
                cur.setLength(0);
            } else {
                cur.append(c);
            }
        }
        blocks.add(cur.toString());
        return blocks;
    }

    /**
     * GB0000 to GB9999, then again from GB0000.
     */
    private static synchronized String nextCtag() {
        // After GB9999 comes GB0000, so a tag repeats only after 10000 more were issued.
        lastCtag = lastCtag >= 9999 ? 0 : lastCtag + 1;
        return CTAG_PREFIX + String.format("%04d", lastCtag);
    }

    private CommunicationException notConnected(String command) {
        CommunicationException exc = new CommunicationException(new java.io.IOException("Not connected"));
        exc.setCommand(command);
        exc.setSourceInterface(this);
        return exc;
    }

    /**
     * Closes a link found broken and marks the loss.
     */
    private void linkLost() {
        communicationInterface.stop();
        networkInterface.close();
        // Only LOGGED_IN and NETWORK_OK become NETWORK_ERROR; a status such as TIMEOUT_DISCONNECT
        // or LOGIN_FAILED is kept.
        if (status != null && (status.equals(NEConnectionStatus.LOGGED_IN) || status.equals(NEConnectionStatus.NETWORK_OK)))
            setConnStatus(NEConnectionStatus.NETWORK_ERROR);
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    // ------------------------------------------------------------------ autonomous messages

    public AutonomousDispatcher getAutonomousDispatcher() {
        return autonomousDispatcher;
    }

    /**
     * Drops the autonomous messages and status events not yet passed on.
     */
    public void clearEventBuffer() {
        synchronized (eventBuffer) {
            eventBuffer.clear();
        }
    }

    /**
     * Called periodically from the TL1 worker: marks a lost link, tells the status listeners of
     * the changes since the last call, passes the autonomous messages received since then to the
     * dispatcher and has it deliver them.
     */
    public void maintainInrernalStateIteration() {
        // The reader found the link broken while the link itself still reports open; after
        // linkLost it reports closed, so this runs once per loss.
        if (communicationInterface.getLinkFailure() != null && networkInterface.isConnected())
            linkLost();
        List<Object> events;
        synchronized (eventBuffer) {
            // Taken and cleared under the lock but delivered outside it, so the reader can keep
            // adding while listeners run. Status events and messages stay in the order they arose.
            events = new ArrayList<Object>(eventBuffer);
            eventBuffer.clear();
        }
        for (Object event : events) {
            if (event instanceof ConnectionStatusEvent) {
                fireConnectionStatusChanged((ConnectionStatusEvent) event);
                continue;
            }
            String text = (String) event;
            try {
                // An unparsable message is logged and skipped; the rest of the batch is still
                // delivered.
                autonomousDispatcher.putOnQueue(new TL1Autonomous(text));
            } catch (RuntimeException exc) {
                log(text, ConnectionLogger.PARSE_ERROR_TYPE);
            }
        }
        // Runs on every call, with or without new messages.
        autonomousDispatcher.doAutonomousDispatchIteration();
    }

    void autonomousReceived(String text) {
        // Logged at once; passed on only at the next maintainInrernalStateIteration.
        log(text, ConnectionLogger.AUTONOMOUS_TYPE);
        synchronized (eventBuffer) {
            eventBuffer.add(text);
        }
    }

    void responseReceived(String text, boolean awaited) {
        log(text, ConnectionLogger.REPONSE_TYPE);
    }

    void otherOutputReceived(String text) {
        log(text, ConnectionLogger.ECHO_TYPE);
    }

    void headerSidReceived(String sid) {
        // The SID from a message header replaces the TID, even one taken from the NE's key.
        tid = sid;
    }

    void commandSent(String command, int bytes) {
        // For ACT-USER everything after the last ':' is logged as "*;", so
        // "ACT-USER::admin:GB0001::pw;" is logged as "ACT-USER::admin:GB0001::*;".
        log(command.regionMatches(true, 0, "ACT-USER", 0, 8) ? command.substring(0, command.lastIndexOf(':') + 1) + "*;" : command,
            ConnectionLogger.ECHO_TYPE);
        for (TL1ActivityListener l : activityListeners)
            l.outgoingTL1Activity(bytes);
    }

    void bytesReceived(int bytes) {
        for (TL1ActivityListener l : activityListeners)
            l.incomingTL1Activity(bytes);
    }

    void animate() {
        // Read once so a concurrent setAnimator(null) cannot intervene between the check and the
        // call.
        Animator a = animator;
        if (a != null) {
            try {
                a.animate();
            } catch (RuntimeException exc) {
                // a component not shown yet cannot paint
            }
        }
    }

    private void log(String text, int type) {
        if (logger == null)
            return;
        // Without an NE the entry is logged with null as its NE.
        NetworkElement ne = versionNetworkElement == null ? null : versionNetworkElement.getCommmonNetworkElement();
        logger.addToLog(text, type, ne);
    }

    // ------------------------------------------------------------------ listeners

    public void addConnectionStatusListener(ConnectionStatusListener l) {
        // A listener added twice is still told once; an activity listener added twice is called
        // twice.
        if (!statusListeners.contains(l))
            statusListeners.add(l);
    }

    public void removeConnectionSttausListener(ConnectionStatusListener l) {
        statusListeners.remove(l);
    }

    public void addTL1ActivityListener(TL1ActivityListener l) {
        activityListeners.add(l);
    }

    public void removeTL1ActivityListener(TL1ActivityListener l) {
        activityListeners.remove(l);
    }

    public void setAnimator(Animator animator) {
        this.animator = animator;
    }

    public String toString() {
        return "TL1NEInterface[" + networkInterface.getHostAddress() + ", " + tid + ", " + status + "]";
    }
}
