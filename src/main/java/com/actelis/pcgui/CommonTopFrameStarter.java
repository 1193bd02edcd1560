package com.actelis.pcgui;

import java.text.MessageFormat;

import javax.swing.SwingUtilities;

/**
 * The program's start: keeps the command-line arguments, opens the main window and the login
 * dialog, and runs each login on its own thread.
 */
public class CommonTopFrameStarter {

    private static CommonTopFrameStarter instance;

    private final String[] args;
    private TopFrame topFrame;

    CommonTopFrameStarter(String[] args) {
        // Kept as a copy, so later changes to the caller's array leave the flags alone. A null
        // array becomes an empty one.
        this.args = args == null ? new String[0] : args.clone();
    }

    public static void main(String[] args) {
        final CommonTopFrameStarter starter = new CommonTopFrameStarter(args);
        setInstance(starter);
        // The window is built on the event thread, as Swing requires.
        SwingUtilities.invokeLater(starter::start);
    }

    static synchronized void setInstance(CommonTopFrameStarter starter) {
        instance = starter;
    }

    public static synchronized CommonTopFrameStarter getInstance() {
        return instance;
    }

    /** The command-line arguments (flags such as -simulate, -dbgprint LEVEL). */
    public String[] getApplicationArgs() {
        // A copy each call, so callers cannot alter the kept arguments.
        return args.clone();
    }

    /** Opens the main window and the login dialog; runs on the event thread. */
    void start() {
        topFrame = new TopFrame(args);
        topFrame.setVisible(true);
        showLoginDialog(null);
    }

    public TopFrame getTopFrame() {
        return topFrame;
    }

    public void showLoginDialog(ConnectionParameters cp) {
        showLoginDialog(cp, null);
    }

    /**
     * Shows the login dialog, filled from cp when given; an element it logs in to goes under the
     * element parentKey in the links tree.
     */
    public void showLoginDialog(final ConnectionParameters cp, final String parentKey) {
        // Runs at once on the event thread; from any other thread it is queued.
        runOnEdt(() -> LoginDialog.getInstance().showFor(cp, parentKey));
    }

    /**
     * Logs in to the element cp names, unless it is open already (then it is selected). The login
     * runs on its own thread; on success the element's screens fill the main window.
     *
     * @param automatic true when the user did not ask for this login (e.g. a CPE found behind an
     *                  element): it is then tried again on passing failures and reports no dialogs
     * @return the element
     */
    public NetworkElement connect(final ConnectionParameters cp, String parentKey, final boolean automatic) {
        NetworkElement ne = openElement(cp, parentKey, automatic);
        // An element with this key is open already: no new login starts, and the open element is
        // returned.
        if (ne == null) {
            return NeMng.getInstance().getNe(cp.getKey());
        }
        final NetworkElement opened = ne;
        startLogin(opened, automatic, () -> opened.getLoginDialogLogic().login(cp, automatic));
        return ne;
    }

    /**
     * Logs in again to an element whose session was lost, with the parameters of its last login;
     * the login dialog shows why when no session comes of it.
     */
    void loginAgain(final NetworkElement ne) {
        startLogin(ne, false, () -> ne.getLoginDialogLogic().loginAgain(ne.getConnectionParameters()));
    }

    /** Logs in to a remote element through the TL1 link of another element's pair model. */
    public NetworkElement connectRemote(final ConnectionParameters cp, String parentKey, final int peerIndex,
            final Object pairModel) {
        // Remote logins count as automatic: no progress window, no failure dialog, and an open
        // element is not selected.
        NetworkElement ne = openElement(cp, parentKey, true);
        if (ne == null) {
            return NeMng.getInstance().getNe(cp.getKey());
        }
        final NetworkElement opened = ne;
        startLogin(opened, true, () -> opened.getLoginDialogLogic().loginRemote(cp, peerIndex, pairModel));
        return ne;
    }

    /**
     * Registers a new element for cp; null when one with that key is open already, which is
     * then selected if it is logged in and the user asked for it.
     */
    private synchronized NetworkElement openElement(ConnectionParameters cp, String parentKey, boolean automatic) {
        // Synchronized, so two logins for one key cannot both register an element. The trimmed key
        // is the one the element is registered and found under.
        String key = cp.getKey().trim();
        NetworkElement existing = NeMng.getInstance().getNe(key);
        if (existing != null) {
            // An automatic login never moves the user's selection.
            if (existing.isLoggedIn() && !automatic) {
                topFrame.getLinksTreePanel().navigateToElementInTree(key);
                LoginDialog.getInstance().loggedIn(existing);
            }
            return null;
        }
        NetworkElement ne = new NetworkElement(key, cp, topFrame, automatic);
        NeMng.getInstance().addNe(ne);
        topFrame.getLinksTreePanel().addElement(ne, parentKey);
        return ne;
    }

    interface Login {
        int run();
    }

    /**
     * Runs login on its own thread. When it ends without a session the element is closed; the
     * login dialog shows why, unless the login was automatic (then only the TL1 log tells).
     */
    private void startLogin(final NetworkElement ne, final boolean automatic, final Login login) {
        // Only a login the user asked for shows the progress window. The login thread stops it
        // when the login ends, however it ends.
        if (!automatic) {
            ProcessWindow.start(MessageFormat.format(GlobalResources.getLocalString("LoginDialog.MSG.Connecting"),
                    ne.getKey()));
        }
        Thread thread = new Thread(() -> {
            int result;
            try {
                result = login.run();
            } catch (RuntimeException | Error exc) {
                exc.printStackTrace();
                result = LoginDialogLogic.LOGIN_GIVE_UP;
            }
            if (!automatic) {
                ProcessWindow.stop();
            }
            // The element stays open when logged in, or when the login returned LOGIN_OK with its
            // session open. Any other outcome closes it.
            if (!ne.isLoggedIn() && !(result == LoginDialogLogic.LOGIN_OK && ne.getLoginDialogLogic().isSessionOpen())) {
                ne.getLoginDialogLogic().close();
                // A final copy of result is needed for the lambda below.
                final int last = result;
                if (automatic) {
                    LogWindow.getInstance().addToLog(MessageFormat.format(
                            GlobalResources.getLocalString("LoginDialog.MSG.Failed"), ne.getKey(), ne.getToolTip()), ne);
                } else if (!ne.isUserDisconnect()) {
                    // When the user ended the session, no failure dialog is shown.
                    runOnEdt(() -> LoginDialog.getInstance().loginFailed(ne, last));
                }
            }
        }, "Login " + ne.getKey());
        // Daemon, so a login still running cannot keep the program alive.
        thread.setDaemon(true);
        thread.start();
    }

    private static void runOnEdt(Runnable task) {
        // On the event thread the task runs before this returns, so it keeps its order among calls
        // made there.
        if (SwingUtilities.isEventDispatchThread()) {
            task.run();
        } else {
            SwingUtilities.invokeLater(task);
        }
    }
}
