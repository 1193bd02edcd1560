/*
 * Prepares shared application state from the command line, then connects and logs in a network
 * element. Each initSequence overload first calls initCommon, which stores the top frame and the
 * common starter's arguments, installs the AWT exception handler and look-and-feel defaults, and
 * parses the option flags. It then wraps the element in a VersionNetworkElement and passes it to
 * connectVersionNetworkElement. That method returns 0 when the login completes, 1 when another
 * attempt is allowed, and 2 when the failure is final. Attempts are counted in the static
 * tryToReconnect, so the limit spans successive calls.
 */
package com.taldaTia.pcgui;

import com.actelis.commontoversion.IVersionTopFrameStarter;
import com.taldaTia.mlenum.NEConnectionStatus;
import com.actelis.pcgui.CommonTopFrameStarter;
import com.actelis.pcgui.ConnectionParameters;
import com.actelis.pcgui.NetworkElement;
import com.actelis.pcgui.TopFrameFactory;
import com.actelis.pcgui.model.IPairModel;
import com.actelis.tl1.SessionCanceledByAdminException;
import com.actelis.util.MetaAssistFiles;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.tl1.CommunicationException;
import com.taldaTia.tl1.FileNotFoundRunTimeException;
import com.taldaTia.tl1.LoginFailedException;
import com.taldaTia.tl1.NoOutputFromTL1Exception;
import com.taldaTia.tl1.SSHException;
import com.taldaTia.tl1.TimeoutDisconnectException;
import com.taldaTia.tl1.TimeoutException;
import com.taldaTia.tl1.TooManyUsersException;
import com.taldaTia.util.DebugUtil;
import com.taldaTia.util.MemoryLogWriter;
import com.taldaTia.util.ParseUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class VersionTopFrameStarter implements IVersionTopFrameStarter {

    /**
     * Refilled from the common starter on every initSequence and null before the first one.
     */
    private static String[] args;
    /**
     * Set by destroy, cleared by initCommon, and read through isDestroyThreadsGet.
     */
    boolean isDestroyThreads = false;
    /**
     * Set by the -simulate flag and never cleared in this class.
     */
    private static boolean simulateMode;
    private static CommonTopFrameStarter commmonTopFrameStarter;
    /**
     * Being static, the count carries across instances and calls. It is reset by destroy, by every
     * 0 or 2 result, and by some 1 results.
     */
    private static int tryToReconnect = 0;

    /**
     * Resetting the counter lets the next connection start counting from zero.
     */
    public void destroy() {
        isDestroyThreads = true;
        tryToReconnect = 0;
    }

    /**
     * The arguments must come from the common starter before initSequenceContinue parses them. The
     * AWT property makes ExcHandler receive exceptions thrown on the event thread.
     */
    private void initCommon(NetworkElement comNetworkElement) {
        com.actelis.pcgui.TopFrame commTopFrame = comNetworkElement.getTopFrame();
        GlobalResources.setComTopFrame(commTopFrame);

        commmonTopFrameStarter = TopFrameFactory.getCommonTopFrameStarter();
        args = commmonTopFrameStarter.getApplicationArgs();
        isDestroyThreads = false;
        System.setProperty("sun.awt.exception.handler",
                "com.taldaTia.pcgui.ExcHandler");
        PCGUILookAndFeel.setDefaults();
        initSequenceContinue();

    }

    /**
     * Picks the VersionNetworkElement constructor that takes the automatic-connection flag; the
     * overload below takes a peer index and a pair model.
     */
    private VersionNetworkElement createVersionNetworkElement(
            NetworkElement comNetworkElement, boolean newAutomaticConnection) {
        VersionNetworkElement versionNetworkElement = new VersionNetworkElement(
                comNetworkElement, newAutomaticConnection);

        return versionNetworkElement;
    }

    private VersionNetworkElement createVersionNetworkElement(
            NetworkElement comNetworkElement, int peerIndex, IPairModel pairModel) {
        VersionNetworkElement versionNetworkElement = new VersionNetworkElement(
                comNetworkElement, peerIndex, pairModel);

        return versionNetworkElement;
    }

    /**
     * pairModel is cast to IPairModel before any connection is tried, so an object of another type
     * makes this throw ClassCastException.
     */
    public int initSequence(NetworkElement comNetworkElement,
        ConnectionParameters cp, int peerIndex, Object pairModel) {
        initCommon(comNetworkElement);

        VersionNetworkElement versionNetworkElement = createVersionNetworkElement(
                comNetworkElement, peerIndex, (IPairModel) pairModel);

        return connectVersionNetworkElement(cp, versionNetworkElement);
    }

    public int initSequence(NetworkElement comNetworkElement,
            ConnectionParameters cp, boolean newAutomaticConnection) {
        initCommon(comNetworkElement);

        VersionNetworkElement versionNetworkElement = createVersionNetworkElement(
                comNetworkElement, newAutomaticConnection);

        return connectVersionNetworkElement(cp, versionNetworkElement);
    }

    /**
     * Starting from 0, three failures in a row that use the limit rule raise the counter to 1, 2
     * and 3 and each returns 1. A fourth raises it to 4, which is over 3, so the call returns 2
     * and resets it.
     */
    private int connectVersionNetworkElement(ConnectionParameters cp,
            VersionNetworkElement versionNetworkElement) {
        try {
            tryToReconnect++;
            versionNetworkElement.getConnectionManager()
                    .connectAndLoginDirect(cp);
            // connectAndLoginDirect can return without throwing while the element is still not
            // logged in. This case is checked here and treated as final.
            if (versionNetworkElement.getPairModel().getAttachedStatus() != NEConnectionStatus.LOGGED_IN) {
                DebugUtil
                        .println(
                                "VersionTopFrameStarter not logged in",
                                versionNetworkElement.getKey(),
                                3);
                tryToReconnect = 0;
                return 2;
            }
        } catch (LoginFailedException exc) {
            DebugUtil
                    .println(
                            "VersionTopFrameStarter LoginFailedException tryToReconnect "
                                    + tryToReconnect,
                            versionNetworkElement.getKey(),
                            3);
            exc.printStackTrace();
            if (tryToReconnect > 3) {
                tryToReconnect = 0;
                return 2;
            } else {
                return 1;
            }
        } catch (SessionCanceledByAdminException exc) {
            DebugUtil
                    .println(
                            "VersionTopFrameStarter SessionCanceledByAdminException tryToReconnect "
                                    + tryToReconnect,
                            versionNetworkElement.getKey(),
                            3);
            if (tryToReconnect > 3) {
                tryToReconnect = 0;
                return 2;
            } else {
                return 1;
            }
        } catch (VersionSupport.UnsupportedVersionException exc) {
            DebugUtil
                    .println(
                            "VersionTopFrameStarter UnsupportedVersionException tryToReconnect "
                                    + tryToReconnect,
                            versionNetworkElement.getKey(),
                            3);
            exc.printStackTrace();
            tryToReconnect = 0;
            return 2;
        } catch (NoOutputFromTL1Exception exc) {
            DebugUtil
                    .println(
                            "VersionTopFrameStarter NoOutputFromTL1Exception tryToReconnect "
                                    + tryToReconnect,
                            versionNetworkElement.getKey(),
                            3);
            tryToReconnect = 0;
            return 1;
        } catch (TimeoutException exc) {
            DebugUtil.println("VersionTopFrameStarter TimeoutException tryToReconnect " + tryToReconnect, versionNetworkElement.getKey(), 3);
            tryToReconnect = 0;
            return 1;
        } catch (TimeoutDisconnectException exc) {
            DebugUtil.println("VersionTopFrameStarter TimeoutDisconnectException tryToReconnect " + tryToReconnect, versionNetworkElement.getKey(), 3);
            if (tryToReconnect > 3) {
                tryToReconnect = 0;
                return 2;
            } else {
                return 1;
            }
        } catch (CommunicationException exc) {
            DebugUtil.println("VersionTopFrameStarter CommunicationException tryToReconnect " + tryToReconnect, versionNetworkElement.getKey(), 3);
            exc.printStackTrace();
            if (tryToReconnect > 3) {
                tryToReconnect = 0;
                return 2;
            } else {
                return 1;
            }
        } catch (TooManyUsersException exc) {
            DebugUtil.println("VersionTopFrameStarter TooManyUsersException tryToReconnect " + tryToReconnect, versionNetworkElement.getKey(), 3);
            tryToReconnect = 0;
            return 2;
        } catch (FileNotFoundRunTimeException exc) {
            DebugUtil.println("VersionTopFrameStarter FileNotFoundRunTimeException tryToReconnect " + tryToReconnect, versionNetworkElement.getKey(), 3);
            tryToReconnect = 0;
            return 2;
        } catch (SSHException exc) {
            DebugUtil.println("VersionTopFrameStarter SSHException tryToReconnect " + tryToReconnect, versionNetworkElement.getKey(), 3);
            tryToReconnect = 0;
            return 2;
        } catch (Exception exc) {
            exc.printStackTrace();
            DebugUtil.println("VersionTopFrameStarter Exception", versionNetworkElement.getKey(), 3);
            DebugUtil.printStackTrace(exc, 2);
            // Below the limit, an unexpected exception asks for another attempt.
            if (tryToReconnect > 3) {
                tryToReconnect = 0;
                return 2;
            } else {
                return 1;
            }
        }
        // Reached only when the login returns normally with LOGGED_IN status.
        tryToReconnect = 0;
        return 0;
    }

    /**
     * With -development, the developer defaults are set and the logging, keep-alive and animation
     * flags are ignored. The output, simulate and debug options further down apply in both cases.
     */
    private void initSequenceContinue() {

      if (ParseUtil.findString("-development", args, true) >= 0) {
            DeveloperDialog.setDefaults(true);
        } else {
            DeveloperDialog.setDefaults(false);
            // the following flags are valid only if developer is false
            if (ParseUtil.findString("-exctolog", args, true) >= 0) {
                ExcHandler.setPrintToLogEnabled(true);
            }

            if (ParseUtil.findString("-exctofile", args, true) >= 0) {
                ExcHandler.setSaveToLogEnabled(true);
            }

            if (ParseUtil.findString("-longlog", args, true) >= 0) {
                LogWindow.getInstance().setLongBufferEnabled(true);
            }

            if (ParseUtil.findString("-disablelog", args, true) >= 0) {
                LogWindow.getInstance().setLogEnabled(false);
            }

            if (ParseUtil.findString("-enablememlog", args, true) >= 0) {
                MemoryLogWriter.setMemoryLogEnabled(true);
            }

            if (ParseUtil.findString("-disablekeepalive", args, true) >= 0) {
                MetaLightNE.setKeepAliveEnabled(false);
            }
            if (ParseUtil.findString("-disableanimation", args, true) >= 0) {
                com.taldaTia.pcgui.TL1ActivityLed.ANIMATION_ENABLED = false;
            }

        }

        // Both streams get the same PrintStream, because getSystemOutFile creates it once and
        // later returns the cached one. If creating it throws, the standard streams stay as they
        // were.
        if (ParseUtil.findString("-outtofile", args, true) >= 0) {
            try {
                System.setOut(getSystemOutFile());
                System.setErr(getSystemOutFile());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (ParseUtil.findString("-simulate", args, true) >= 0) {
            simulateMode = true;
        }
        // -dbglog takes precedence over -dbgprint. Either one applies only when another argument
        // follows it, and that argument goes to DebugUtil.valueOfLevel. The starting value 1 is
        // overwritten by the first search.
        int index = 1;
        if (((index = ParseUtil.findString("-dbglog", args, true)) >= 0)
                && (index + 1 < args.length)) {
            // we are printing the debug information to the log
            DebugUtil.setPrintTarget(1);
            DebugUtil.setLogLevel(DebugUtil.valueOfLevel(args[index + 1]));
        } else if (((index = ParseUtil.findString("-dbgprint", args, true)) >= 0)
                && (index + 1 < args.length)) {
            // we are printing the debug information to the console
            DebugUtil.setPrintTarget(2);
            DebugUtil.setLogLevel(DebugUtil.valueOfLevel(args[index + 1]));
        }
    }

    /**
     * Created on first use by getSystemOutFile and kept for the rest of the run.
     */
    private static PrintStream fileWriter;

    /**
     * If creating the file under getAbsouluteName throws a RuntimeException, the install-path file
     * is created instead.
     */
    private static PrintStream getSystemOutFile() throws IOException {

        if (null == fileWriter) {
            File f = new File(MetaAssistFiles.OUT.getAbsouluteName());

            try {
                f.createNewFile();
            } catch (RuntimeException e) {
                f = new File(MetaAssistFiles.OUT.getAbsouluteInstallPath());
                f.createNewFile();
            }

            // When f is over 1,000,000 bytes, the stream is opened with append false, which
            // truncates the file. Otherwise new output is appended.
            if (f.length() > 1000000) {
                fileWriter = new PrintStream(new FileOutputStream(
                        MetaAssistFiles.OUT.getAbsouluteName(), false));

            } else {
                fileWriter = new PrintStream(new FileOutputStream(
                        MetaAssistFiles.OUT.getAbsouluteName(), true));

            }

            fileWriter.println("\n");
            fileWriter.println("**********************MetaAssist**********************");
            fileWriter.print("                      Version ");
            // This call initializes VersionSupport if it is not yet loaded, which reads the
            // compatibility table and may end the application.
            fileWriter.println(VersionSupport
                    .getMetaASSISTRelease());
            // The banner time uses the default SimpleDateFormat pattern for the default locale.
            SimpleDateFormat date = new SimpleDateFormat();
            String str = date.format(new Date(System.currentTimeMillis()));
            fileWriter.print("******************* ");
            fileWriter.print(str);
            fileWriter.println(" *******************");
            fileWriter.println("******************************************************");
            fileWriter.flush();

        }
        return fileWriter;
    }

    /**
     * Checks if is application EMS.
     *
     * @param args
     *            the applications args
     * @return true, if such, false otherwise
     */
    public static boolean isEMS(String[] args) {
        for (int i = 0; i < args.length; i++) {
            // The match is exact and case-sensitive, and the first hit returns at once.
            if (args[i].equals("-EMS_LAUNCH")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSimulateMode() {
        return simulateMode;
    }

    /**
     * Returns the array held in the static field, not a copy, so it is null before the first
     * initSequence.
     */
    public static String[] getApplicationArgs() {
        return args;
    }

    /**
     * True between destroy and the next initSequence.
     */
    public boolean isDestroyThreadsGet() {
        return isDestroyThreads;
    }
}
