package com.actelis.pcgui;

import com.actelis.commontoversion.IVersionNetworkElement;
import com.actelis.commontoversion.IVersionTopFrameStarter;
import com.taldaTia.mlenum.NEConnectionStatus;

/**
 * Runs the logins of one network element through the version module's starter, and ends the
 * element's session again.
 */
public class LoginDialogLogic {

    /** initSequence results: logged in, worth another try, give up. */
    public static final int LOGIN_OK = 0;
    public static final int LOGIN_RETRY = 1;
    public static final int LOGIN_GIVE_UP = 2;

    /** How often an automatic login tries again after a result worth another try. */
    static final int AUTOMATIC_RETRIES = 5;
    /**
     * Wait between attempts, and before the first attempt of loginAgain.
     */
    static final long RETRY_DELAY_MS = 5000;

    private final NetworkElement networkElement;
    private IVersionTopFrameStarter starter;
    /**
     * Read from other threads; "" until the NE reports a version.
     */
    private volatile String runningVersion = "";
    /**
     * Set by close, possibly from another thread, and checked before each attempt.
     */
    private volatile boolean closed;

    LoginDialogLogic(NetworkElement networkElement) {
        this.networkElement = networkElement;
    }

    /**
     * Logs in with cp. An automatic login (one the user did not start) tries again while the
     * starter says another attempt is worthwhile, up to AUTOMATIC_RETRIES times, unless the user
     * logs out of the element meanwhile.
     *
     * @return the starter's last result: LOGIN_OK, LOGIN_RETRY or LOGIN_GIVE_UP
     */
    public int login(ConnectionParameters cp, boolean automatic) {
        int result = LOGIN_GIVE_UP;
        // A manual login makes one attempt. An automatic one makes up to 6 (1 + 5), with up to
        // five 5 s waits in between. If closed or logged out before the first attempt, the starter
        // is not called and LOGIN_GIVE_UP is returned.
        for (int attempt = 0; attempt <= (automatic ? AUTOMATIC_RETRIES : 0) && !closed
                && !networkElement.isUserDisconnect(); attempt++) {
            if (attempt > 0) {
                // Drops the failed attempt's version element and TL1 worker so the next attempt
                // starts fresh.
                releaseVersionElement();
                sleep(RETRY_DELAY_MS);
            }
            result = getStarter().initSequence(networkElement, cp, automatic);
            if (result != LOGIN_RETRY) {
                break;
            }
        }
        return result;
    }

    /**
     * Logs in again after the session was lost, as an automatic login, once the NE (e.g.
     * restarting) had time to come back.
     */
    int loginAgain(ConnectionParameters cp) {
        sleep(RETRY_DELAY_MS);
        return login(cp, true);
    }

    /** Logs in to the peerIndex-th remote element behind the pair model of another element. */
    public int loginRemote(ConnectionParameters cp, int peerIndex, Object pairModel) {
        return getStarter().initSequence(networkElement, cp, peerIndex, pairModel);
    }

    /**
     * Made once per element and reused for every attempt; close destroys it.
     */
    private IVersionTopFrameStarter getStarter() {
        if (starter == null) {
            starter = TopFrameFactory.createVersionTopFrameStarter(networkElement);
        }
        return starter;
    }

    /**
     * True when the version module holds a logged-in session for the element (its status event
     * may still be on the way).
     */
    boolean isSessionOpen() {
        IVersionNetworkElement ver = networkElement.getVerNetworkElement();
        return ver != null && ver.getPairModel() != null
                && NEConnectionStatus.LOGGED_IN.equals(ver.getPairModel().getAttachedStatus());
    }

    /** Notes the software version the NE reported at login. */
    void loggedIn() {
        IVersionNetworkElement ver = networkElement.getVerNetworkElement();
        if (ver != null && ver.getAttached() != null && ver.getAttached().getMLVersion() != null) {
            runningVersion = ver.getAttached().getMLVersion().toString();
        }
    }

    public String getRunningVersion() {
        return runningVersion;
    }

    /**
     * Ends the element: releases the version module's element, stops the starter and takes the
     * element off the registry and the links tree.
     */
    public void close() {
        // Set first so a login loop on another thread stops before its next attempt.
        closed = true;
        releaseVersionElement();
        if (starter != null) {
            starter.destroy();
        }
        // Removes by the current key, so a changed key must already be rekeyed in NeMng.
        NeMng.getInstance().removeNe(networkElement.getKey());
        networkElement.getTopFrame().getLinksTreePanel().removeNodeByIP(networkElement.getKey());
    }

    public boolean isClosed() {
        return closed;
    }

    void releaseVersionElement() {
        IVersionNetworkElement ver = networkElement.getVerNetworkElement();
        if (ver != null) {
            // a login that failed before the link was open made no pair, so there is no session
            // for the version module to take down (its pair model needs one)
            if (ver.getPairModel() != null && ver.getPairModel().getPair() != null) {
                try {
                    ver.nodeDisconnected();
                } catch (RuntimeException exc) {
                    // a login that failed half way leaves parts that were never made
                    exc.printStackTrace();
                }
            }
            networkElement.setVerNetworkElement(null);
        }
        // Released even without a version element, so the next session always gets a new worker.
        networkElement.releaseTL1Worker();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException exc) {
            // Keeps the interrupt flag; the wait just ends early and the caller goes on.
            Thread.currentThread().interrupt();
        }
    }
}
