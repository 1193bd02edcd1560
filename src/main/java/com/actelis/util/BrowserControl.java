package com.actelis.util;

public class BrowserControl
{
    private BrowserControl()
    {
    }

    /**
     * True when the program runs on Windows, judged by the os.name system property.
     */
    public static boolean isWindowsPlatform()
    {
        String os = System.getProperty("os.name");
        // The property may be missing; every Windows os.name starts with "Windows".
        return os != null && os.startsWith("Windows");
    }
}
