package com.actelis.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Debug output. A message goes out when its level is at most the log level (so HIGH shows the
 * most); the default level NONE shows nothing. The target is the console or the debug log file
 * (MetaAssistFiles.DEBUG).
 */
public class DebugUtil
{
    /** Print targets. */
    public static final int FILE = 1;
    public static final int CONSOLE = 2;
    /** Log levels. */
    public static final int NONE = 0;
    public static final int LOW = 1;
    public static final int MEDIUM = 2;
    public static final int HIGH = 3;

    /**
     * Indexed by level value (NONE = 0 to HIGH = 3); valueOfLevel depends on this order.
     */
    private static final String[] LEVEL_NAMES = {"NONE", "LOW", "MEDIUM", "HIGH"};

    private static int logLevel = NONE;
    private static int printTarget = CONSOLE;
    private static PrintStream fileStream;

    private DebugUtil()
    {
    }

    public static void println(Object obj)
    {
        println(obj, LOW);
    }

    public static void println(Object obj, int level)
    {
        if (level <= logLevel)
        {
            print(String.valueOf(obj));
        }
    }

    /**
     * Prints the message after the separator, which names its source (e.g. the NE's key).
     */
    public static void println(Object obj, String separator, int level)
    {
        if (level <= logLevel)
        {
            print(separator + ": " + obj);
        }
    }

    /**
     * Prints the caller's stack at MEDIUM level.
     */
    public static void printTrace()
    {
        printStackTrace(new Throwable("Stack trace"), MEDIUM);
    }

    public static void printStackTrace(Throwable t, int level)
    {
        if (level <= logLevel)
        {
            // Same lock as print and getStream, so the lines of a stack trace do not interleave
            // with other debug lines.
            synchronized (DebugUtil.class)
            {
                t.printStackTrace(getStream());
            }
        }
    }

    public static void setLogLevel(int level)
    {
        logLevel = level;
    }

    public static int getLevel()
    {
        return logLevel;
    }

    /**
     * @param target FILE or CONSOLE
     */
    public static synchronized void setPrintTarget(int target)
    {
        printTarget = target;
    }

    /**
     * A level from its name (NONE, LOW, MEDIUM, HIGH, any case) or its number; NONE for anything
     * else.
     */
    public static int valueOfLevel(String level)
    {
        if (level == null)
        {
            return NONE;
        }
        String name = level.trim();
        for (int i = 0; i < LEVEL_NAMES.length; i++)
        {
            if (LEVEL_NAMES[i].equalsIgnoreCase(name))
            {
                return i;
            }
        }
        try
        {
            // Negative numbers become NONE; numbers above HIGH pass unchanged, e.g. "5" gives 5,
            // which shows everything HIGH shows.
            return Math.max(NONE, Integer.parseInt(name));
        }
        catch (NumberFormatException e)
        {
            return NONE;
        }
    }

    private static synchronized void print(String text)
    {
        // Each line starts with the time to the millisecond, e.g. "14:03:07.512 connected".
        getStream().println(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + " " + text);
    }

    /**
     * The console, or the debug log file (appended to); the console when the file cannot be
     * opened.
     */
    private static synchronized PrintStream getStream()
    {
        if (printTarget != FILE)
        {
            return System.out;
        }
        // The file is opened once and kept open; its autoflush setting writes every line out as
        // soon as it is printed.
        if (fileStream == null)
        {
            try
            {
                // Opened in append mode, so output from earlier runs is kept.
                fileStream = new PrintStream(new FileOutputStream(MetaAssistFiles.DEBUG.getAbsouluteName(), true), true);
            }
            catch (IOException e)
            {
                // fileStream stays null, so the next call tries to open the file again.
                return System.out;
            }
        }
        return fileStream;
    }
}
