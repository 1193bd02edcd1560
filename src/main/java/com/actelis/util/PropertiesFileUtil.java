package com.actelis.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The key=value pairs of one properties file, read once when made.
 */
public class PropertiesFileUtil
{
    private final Properties properties = new Properties();

    public PropertiesFileUtil(String fileName) throws IOException
    {
        InputStream in = new FileInputStream(fileName);
        try
        {
            properties.load(in);
        }
        finally
        {
            // Runs even when load fails, so the file is not left open.
            in.close();
        }
    }

    /**
     * The trimmed value of the key, or null when the file does not hold it.
     */
    public String getProperty(String key)
    {
        String value = properties.getProperty(key);
        // load keeps trailing blanks of a value, so "02.3.17 " is returned as "02.3.17".
        return value == null ? null : value.trim();
    }
}
