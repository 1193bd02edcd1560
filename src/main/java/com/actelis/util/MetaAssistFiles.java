package com.actelis.util;

import java.io.File;

/**
 * The files the program keeps. Each one lives in the program's folder under the user's home
 * (getAbsouluteName); getAbsouluteInstallPath is the same name in the working directory the
 * program was started from, which is also where install files such as the ini file are read.
 */
public enum MetaAssistFiles
{
    /** Standard output and error, when redirected with -outtofile. */
    OUT("output.log"),
    /** Debug output, when printed to the log with -dbglog. */
    DEBUG("debug.log"),
    /** The settings kept between runs (com.taldaTia.util.Persistency). */
    PERSISTENCY("persistency.properties"),
    /** The program's install settings, e.g. its release (see MetaAssistIniProperties). */
    INI("nemanager.ini");

    private static final String USER_FOLDER = ".nemanager";

    private final String fileName;

    private MetaAssistFiles(String fileName)
    {
        this.fileName = fileName;
    }

    /**
     * The bare file name, which resolves against the working directory (where older releases kept
     * it).
     */
    public String getFileName()
    {
        return fileName;
    }

    /**
     * The file's path in the program's folder under the user's home; the folder is made when
     * missing.
     */
    public String getAbsouluteName()
    {
        // A folder per user, under the user.home system property.
        File dir = new File(System.getProperty("user.home"), USER_FOLDER);
        // Made on every call and the result is ignored; if it fails the path is still returned,
        // and opening the file fails later (DebugUtil then prints to the console).
        dir.mkdirs();
        return new File(dir, fileName).getAbsolutePath();
    }

    /**
     * The file's path in the working directory the program was started from.
     */
    public String getAbsouluteInstallPath()
    {
        // user.dir is the working directory the program was started in.
        return new File(System.getProperty("user.dir"), fileName).getAbsolutePath();
    }
}
