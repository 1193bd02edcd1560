/*
 * Gives the package a static debug-output facade: each method passes its arguments unchanged to
 * com.actelis.util.DebugUtil, so the log level and print target are kept there, and the int
 * constants name the values callers pass for target and level.
 */
package com.taldaTia.util;

import javax.swing.SwingUtilities;

/**
 * A Utility Class for Debug Purposes.
 */
public class DebugUtil
{
    /**
     * FILE and CONSOLE are targets for setPrintTarget; they share the values 1 and 2 with LOW and
     * MEDIUM, so only the method receiving the int gives it its meaning.
     */
    public static final int FILE = 1;
    public static final int CONSOLE = 2;
    public static final int NONE = 0;
    public static final int LOW = 1;
    public static final int MEDIUM = 2;
    public static final int HIGH = 3;

    /**
     * Private so the class is used only through its static methods.
     */
    private DebugUtil()
    {
    }

    /**
     * Prints User String. Used for Debugging.
     */
    public static void println(Object obj)
    {
        com.actelis.util.DebugUtil.println(obj);
    }

    public static void println(Object obj, int level)
    {
        com.actelis.util.DebugUtil.println(obj, level);
    }

    public static void println(Object obj, String separator, int level)
    {
        com.actelis.util.DebugUtil.println(obj, separator, level);
    }

    public static void printTrace()
    {
        com.actelis.util.DebugUtil.printTrace();
    }

    public static void printStackTrace(Throwable t, int level)
    {
        com.actelis.util.DebugUtil.printStackTrace(t, level);
    }

    public static void setLogLevel(int level)
    {
        com.actelis.util.DebugUtil.setLogLevel(level);
    }

    public static int getLevel()
    {
        return com.actelis.util.DebugUtil.getLevel();
    }

    public static void setPrintTarget(int printTarget)
    {
        com.actelis.util.DebugUtil.setPrintTarget(printTarget);
    }

    public static int valueOfLevel(String level)
    {
        return com.actelis.util.DebugUtil.valueOfLevel(level);
    }

    public static void main(String[] args) throws Exception
    {
        try
        {
            // The Runnable runs later on the Swing event dispatch thread, so its exception is
            // raised there, after invokeLater has returned.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    throw new RuntimeException("ROBIN");
                }
            });
        }
        catch (Exception e)
        {
            printStackTrace(e, LOW);
        }
    }
}
