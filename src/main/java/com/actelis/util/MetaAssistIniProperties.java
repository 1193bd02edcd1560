package com.actelis.util;

/**
 * The keys of the program's ini file (MetaAssistFiles.INI).
 */
public enum MetaAssistIniProperties
{
    /** The program's release, e.g. VERSION=02.3.17 (major.minor.build). */
    VERSION("VERSION");

    /**
     * The key as spelled in the ini file; it stays fixed if the constant is renamed.
     */
    private final String propertyName;

    private MetaAssistIniProperties(String propertyName)
    {
        this.propertyName = propertyName;
    }

    public String getPropertyName()
    {
        return propertyName;
    }
}
