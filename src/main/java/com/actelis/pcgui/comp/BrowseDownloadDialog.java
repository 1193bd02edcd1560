package com.actelis.pcgui.comp;

import com.actelis.pcgui.GlobalResources;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * A file chooser for software download files, starting at the last file used and offering one
 * filter for each kind of file asked for (the first is preselected).
 */
public class BrowseDownloadDialog extends JFileChooser {

    /** Kinds of download file, by extension. */
    public enum FilterEnum {
        MFT("mft"),
        INI("ini");

        private final String extension;

        FilterEnum(String extension) {
            this.extension = extension;
        }

        public String getExtension() {
            return extension;
        }

        /** True for directories and files ending in "." plus the extension, case ignored. */
        public boolean accepts(File f) {
            return f.isDirectory() || f.getName().toLowerCase().endsWith("." + extension);
        }
    }

    public BrowseDownloadDialog(File lastFile, FilterEnum[] filters) {
        // Opens in the directory itself or in the file's parent; null leaves JFileChooser at its
        // default directory.
        super(lastFile == null ? null : (lastFile.isDirectory() ? lastFile : lastFile.getParentFile()));
        // Only an existing file is preselected; a directory or a missing path only chooses where
        // the chooser opens.
        if (lastFile != null && lastFile.isFile()) {
            setSelectedFile(lastFile);
        }
        setAcceptAllFileFilterUsed(true);
        FileFilter first = null;
        for (final FilterEnum kind : filters) {
            FileFilter filter = new FileFilter() {
                @Override
                public boolean accept(File f) {
                    return kind.accepts(f);
                }

                @Override
                public String getDescription() {
                    // One text key per constant, e.g. "BrowseDownloadDialog.Filter.MFT".
                    return GlobalResources.getLocalString("BrowseDownloadDialog.Filter." + kind.name());
                }
            };
            addChoosableFileFilter(filter);
            // The first filter added is the one selected; with an empty array the accept-all
            // filter stays selected.
            if (first == null) {
                first = filter;
            }
        }
        if (first != null) {
            setFileFilter(first);
        }
    }
}
