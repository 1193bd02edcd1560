/*
 * Appends timestamped JVM heap figures, in megabytes, to memorylog.txt in the working directory,
 * but only while the static enabled flag is set. Enabling writes a banner once through
 * markNewInvocation. After that, each dumpMemoryStatus call adds one line of total, used and free
 * memory. All state is static, and ensureFileExistence reopens the stream whenever the file is
 * missing.
 */
package com.taldaTia.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A class that writes the memory status into a file to help detect memory leaks.
 */
public class MemoryLogWriter
{
    /**
     * A double, so the divisions keep the fraction; e.g. 268435456 bytes gives 256.00. numFormat
     * pads to three integer digits, so 5.5 prints as 005.50.
     */
    private static final double BYTESINMEGA = 1024 * 1024;
    private static final NumberFormat numFormat = new DecimalFormat("000.00");
    /**
     * Set after the banner is printed, so the banner appears at most once per class load.
     */
    private static boolean logMarked = false;
    private static boolean memoryLogEnabled = false;
    private static PrintStream out;
    private static File logFile;
    private static int count = 0;

    public static final void markNewInvocation()
    {
        // Returns before touching the file, so a call made while disabled leaves logMarked false
        // and the banner can still be written later.
        if(!memoryLogEnabled)
            return;
        if(logMarked)
            return;
        ensureFileExistence();
        out.println("----------------------------------------------------------");
        out.println("------------------ " + SimpleDateFormat.getDateTimeInstance().format(new Date()) + " ----------------" );
        out.println("-------------- New invocation log starts here ------------");
        out.println("----------------------------------------------------------");
        out.flush();
        logMarked = true;
    }

    private static final void printExplanation()
    {
        out.println("                            Total:   Used:    Free:");
    }

    /**
     * Writes the current memory status into the memory log file.
     */
    public static final void dumpMemoryStatus()
    {
        if(!memoryLogEnabled)
            return;
        ensureFileExistence();
        long total = Runtime.getRuntime().totalMemory();
        long free = Runtime.getRuntime().freeMemory();
        // The legend is printed when count is 0, 10, 20 and so on, before the 1st, 11th and 21st
        // lines.
        if(count++ % 10 == 0)
            printExplanation();
        out.print(SimpleDateFormat.getDateTimeInstance().format(new Date()) + "\t->  ");
        out.print(numFormat.format(total / BYTESINMEGA) + "   ");
        out.print(numFormat.format((total - free) / BYTESINMEGA) + "   ");
        out.println(numFormat.format(free / BYTESINMEGA) + "   ");
        out.flush();
    }

    private static void ensureFileExistence()
    {
        // Also reopens the file when it was deleted while the program runs, closing the old stream
        // first. The new stream appends, so lines from earlier runs are kept.
        if(logFile == null || !logFile.exists())
        {
            logFile = new File("memorylog.txt");
            if(out != null) try
            {
                out.close();
            } catch(Exception exc) {}
            try
            {
                out = new PrintStream(new BufferedOutputStream(new FileOutputStream(logFile.getName(), true)));
            } catch(FileNotFoundException exc) {}
        }
    }

    /**
     * Sets the flag which defines whether memory info should be dumped into the log file.
     * If true, and there is no current memory log, then it creates a new one.
     * @param memoryLogEnabled a boolean value
     */
    public static final void setMemoryLogEnabled(boolean memoryLogEnabled)
    {
        // Enabling writes the banner at once if none has been written; disabling reaches
        // markNewInvocation too, but it returns early on the cleared flag.
        MemoryLogWriter.memoryLogEnabled = memoryLogEnabled;
        if(!logMarked)
            markNewInvocation();
    }

    /**
     * Checks whether the current memory log is enabled
     * @return a boolean value; true if the feature is enabled, false - otherwise
     */
    public static final boolean isMemoryLogEnabled()
    {
        return memoryLogEnabled;
    }


    public static void main(String[] args)
    {
        MemoryLogWriter.setMemoryLogEnabled(true);
        // No effect here, because setMemoryLogEnabled already wrote the banner. The 21 dumps below
        // print the legend three times.
        MemoryLogWriter.markNewInvocation();
        MemoryLogWriter.dumpMemoryStatus();
        MemoryLogWriter.dumpMemoryStatus();
        MemoryLogWriter.dumpMemoryStatus();
        MemoryLogWriter.dumpMemoryStatus();
        MemoryLogWriter.dumpMemoryStatus();
        MemoryLogWriter.dumpMemoryStatus();
        MemoryLogWriter.dumpMemoryStatus();
        MemoryLogWriter.dumpMemoryStatus();
        MemoryLogWriter.dumpMemoryStatus();
        MemoryLogWriter.dumpMemoryStatus();
        MemoryLogWriter.dumpMemoryStatus();
        MemoryLogWriter.dumpMemoryStatus();
        MemoryLogWriter.dumpMemoryStatus();
        MemoryLogWriter.dumpMemoryStatus();
        MemoryLogWriter.dumpMemoryStatus();
        MemoryLogWriter.dumpMemoryStatus();
        MemoryLogWriter.dumpMemoryStatus();
        MemoryLogWriter.dumpMemoryStatus();
        MemoryLogWriter.dumpMemoryStatus();
        MemoryLogWriter.dumpMemoryStatus();
        MemoryLogWriter.dumpMemoryStatus();
    }
}
