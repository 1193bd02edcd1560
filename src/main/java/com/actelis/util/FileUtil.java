package com.actelis.util;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileUtil
{
    private FileUtil()
    {
    }

    /**
     * Copies the file, replacing the target, whose folder is made when missing.
     * @throws UncheckedIOException if the copy fails, so the caller does not go on as if it
     * succeeded (e.g. delete the source)
     */
    public static void copyFile(File from, File to)
    {
        try
        {
            // Made absolute so a bare name such as "x.txt" still has a parent folder.
            File dir = to.getAbsoluteFile().getParentFile();
            if (dir != null)
            {
                // A failed mkdirs is not reported here; the copy then fails with an IOException
                // instead.
                dir.mkdirs();
            }
            // Without REPLACE_EXISTING an existing target would throw FileAlreadyExistsException.
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        catch (IOException e)
        {
            throw new UncheckedIOException("Cannot copy " + from + " to " + to, e);
        }
    }
}
