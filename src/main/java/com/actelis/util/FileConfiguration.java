package com.actelis.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * An ini file: "[SECTION]" lines open sections that hold "KEY=value" lines. Lines starting with
 * ';' or '#' are comments. Section and key names match without regard to case.
 */
public class FileConfiguration
{
    /**
     * Section and key names are stored upper case and looked up upper case, which is what makes
     * matching ignore case.
     */
    private final Map<String, Map<String, String>> sections = new HashMap<String, Map<String, String>>();

    /**
     * @throws IOException if the file cannot be read
     */
    public FileConfiguration(String fileName) throws IOException
    {
        // FileReader decodes with the platform's default charset.
        BufferedReader reader = new BufferedReader(new FileReader(fileName));
        try
        {
            Map<String, String> section = null;
            String line;
            while ((line = reader.readLine()) != null)
            {
                line = line.trim();
                // A comment marker counts only at the start of the trimmed line; a ';' after a
                // value stays part of the value.
                if (line.length() == 0 || line.startsWith(";") || line.startsWith("#"))
                {
                    continue;
                }
                if (line.startsWith("[") && line.endsWith("]"))
                {
                    String name = line.substring(1, line.length() - 1).trim().toUpperCase();
                    // A section that appears twice merges into one map, and a repeated key keeps
                    // its last value.
                    section = sections.get(name);
                    if (section == null)
                    {
                        section = new HashMap<String, String>();
                        sections.put(name, section);
                    }
                    continue;
                }
                int eq = line.indexOf('=');
                // Keys before the first section, and lines without '=', belong to nothing.
                if (section != null && eq > 0)
                {
                    // Only the first '=' splits, so "PATH=a=b" gives the value "a=b"; a line
                    // starting with '=' has no key and is skipped.
                    section.put(line.substring(0, eq).trim().toUpperCase(), line.substring(eq + 1).trim());
                }
            }
        }
        finally
        {
            reader.close();
        }
    }

    /**
     * The key's value in the section, or defaultValue when either is missing.
     */
    public String getValue(String section, String key, String defaultValue)
    {
        // A null section or key throws NullPointerException.
        Map<String, String> keys = sections.get(section.toUpperCase());
        String value = keys == null ? null : keys.get(key.toUpperCase());
        return value == null ? defaultValue : value;
    }
}
