package com.actelis.util;

import java.io.File;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * Reads each of the program's properties files once and keeps it.
 */
public class MPropertiesCache
{
    /**
     * Read and written only inside the synchronized getProperties, so the class lock guards it.
     */
    private static final Map<MetaAssistFiles, PropertiesFileUtil> cache =
        new EnumMap<MetaAssistFiles, PropertiesFileUtil>(MetaAssistFiles.class);

    private MPropertiesCache()
    {
    }

    /**
     * The file's properties, read from the install path (the working directory); null when the
     * file is missing. A missing file is looked for again on the next call.
     * @throws IOException if the file exists but cannot be read
     */
    public static synchronized PropertiesFileUtil getProperties(MetaAssistFiles file) throws IOException
    {
        PropertiesFileUtil props = cache.get(file);
        if (props == null)
        {
            String name = file.getAbsouluteInstallPath();
            // A missing file is not cached, so a file created later is read on the next call.
            if (!new File(name).isFile())
            {
                return null;
            }
            // If reading throws, nothing is cached and the next call tries again; once cached,
            // later changes on disk are not seen.
            props = new PropertiesFileUtil(name);
            cache.put(file, props);
        }
        return props;
    }
}
