/*
 * Reads the current release from the INI properties and a compatibility table from the file
 * "version_compatibility", then decides whether a MetaLight revision of the form major/minor works
 * with that release. The static initializers run in source order: the map is created, the release
 * is fetched (the JVM exits if it is absent), and only then does load fill the map. A revision
 * passes when its minor is at least the lowest minor listed for its major under the current
 * release. UnsupportedVersionException carries the values for the user-facing message.
 */
package com.taldaTia.pcgui;

import com.actelis.util.MPropertiesCache;
import com.actelis.util.MetaAssistFiles;
import com.actelis.util.MetaAssistIniProperties;
import com.actelis.util.PropertiesFileUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

/**
 * A representation for version support. loading the version compatibility
 * a file.
 */
public class VersionSupport {

    /**
     * Maps a release to an ArrayList of revision strings in file order; a key on several lines
     * gathers all of its values, duplicates included.
     */
    private static HashMap versionsMap = new HashMap();

    /**
     * Set before the static block runs, so load can check the table against it.
     */
    private static String release = getMetaASSISTRelease();

    static {
        load();
    }

    /**
     * Keeps only lines that split into exactly two tokens around '='. StringTokenizer merges
     * adjacent delimiters, so "a==b" gives key a and value b, while "a=b=c" and "=b" are skipped.
     */
    private static void load() {
        try {
            BufferedReader reader = new BufferedReader(new FileReader(
                    "version_compatibility"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().length() == 0) {
                    continue;
                }
                StringTokenizer t = new StringTokenizer(line, "=");
                if (t.countTokens() != 2) {
                    continue;
                }

                String key = t.nextToken().trim();
                String value = t.nextToken().trim();

                ArrayList list;
                if ((list = (ArrayList) versionsMap.get(key)) == null) {
                    list = new ArrayList();
                    versionsMap.put(key, list);
                }
                list.add(value);
            }

            // With no line for the current release, the error dialog and System.exit are queued
            // through invokeLater and run on the Swing event thread, not during class
            // initialization.
            if (versionsMap.get(getMetaASSISTRelease()) == null) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        MessageDialog.showErrorDialog(
                                com.actelis.pcgui.GlobalResources.getTopFrame(),
                                com.actelis.pcgui.GlobalResources
                                        .getLocalString("VersionSupport.NoInfo"));
                        System.exit(0);
                    }
                });
            }

        } catch (IOException e) {
            new ExcHandler().handle(e);

            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    MessageDialog.showErrorDialog(
                            com.actelis.pcgui.GlobalResources.getTopFrame(),
                            com.actelis.pcgui.GlobalResources
                                    .getLocalString("VersionSupport.InfoFailure"));
                    System.exit(0);
                }
            });
        }
    }

    /**
     * Return the meta assist release.
     * 
     */
    public static String getMetaASSISTRelease() {
        // The lookup runs only while the cached value is null, and any exception from it leaves
        // the value null.
        if (release == null) {
            Properties prop = new Properties();
            try {
                PropertiesFileUtil propUtil = MPropertiesCache
                        .getProperties(MetaAssistFiles.INI);
                if (propUtil != null) {
                    release = propUtil.getProperty(MetaAssistIniProperties.VERSION
                            .getPropertyName());
                }
            } catch (Exception e) {
            }
        }
        // A missing release shows a dialog with no parent frame and exits the JVM, so callers
        // never get null.
        if (release == null) {
            MessageDialog
                    .showErrorDialog(
                            null,
                            com.actelis.pcgui.GlobalResources
                                    .getLocalString("VersionSupport.MetaASSISTIniFile"));
            System.exit(0);
        }
        return release;
    }

    /**
     * For "03.2.17", indexOfFirstNonzero gives 1 and lastIndexOf('.') gives 4, so the result is
     * "3.2".
     */
    public static String getMetaASSISTVersion() {
        return (release != null ? release.substring(
                indexOfFirstNonzero(release, 0), release.lastIndexOf('.'))
                : "");
    }

    /**
     * Returns 0 when every character is '0', so the caller's substring then starts at the
     * beginning.
     */
    private static int indexOfFirstNonzero(String s, int from) {
        for (int i = from; i < s.length(); i++) {
            if (s.charAt(i) != '0') {
                return i;
            }
        }
        return 0;
    }

    /**
     * For "03.2.17" this gives "17"; with no dot, lastIndexOf returns -1 and the whole release is
     * returned.
     */
    public static String getMetaASSISTBuild() {
        return release.substring(release.lastIndexOf('.') + 1);

    }

    /**
     * Compare a MetaLight release to a list of compatible releases to see if it
     * is contained.
     * 
     * 
     * @param rev
     *            a MetaLight revision.
     */
    public static boolean isSupportedVersion(String rev) {

        // If the table lists "2.1/5" and "2.1/3", the lowest minor is 3, so "2.1/4" passes and
        // "2.1/2" fails. A result of -1 or 0 returns false without parsing the minor of rev.
        int firstSupportedBuild = getFirstSupportedMLBuild(rev);

        return (firstSupportedBuild > 0) ? (firstSupportedBuild <= Integer
                .parseInt(rev.substring(rev.indexOf('/') + 1))) : false;
    }

    /**
     * Returns the smallest minor among the revisions listed for the current release whose text
     * before '/' equals that of rev. The result is -1 when nothing matches or the release has no
     * entry.
     */
    private static int getFirstSupportedMLBuild(String rev) {
        ArrayList list = (ArrayList) versionsMap.get(release);
        int firstSupportedBuild = -1;
        if (list != null) {
            for (Iterator i = list.iterator(); i.hasNext();) {
                String listRev = (String) i.next();
                // compare the major revision
                String majorBuild = rev.substring(0, rev.indexOf('/'));
                String majorBuildFromList = listRev.substring(0,
                        listRev.indexOf('/'));
                if (majorBuild.equals(majorBuildFromList)) {
                    // keep the lowest minor revision listed for this major revision
                    int MinorBuild = Integer.parseInt(listRev.substring(listRev
                            .indexOf('/') + 1));

                    if ((firstSupportedBuild > MinorBuild)
                            || (firstSupportedBuild == -1)) {
                        firstSupportedBuild = MinorBuild;
                    }

                }
            }
        }
        return firstSupportedBuild;
    }

    /**
     * connectVersionNetworkElement catches this and ends the attempt with result 2.
     */
    public static class UnsupportedVersionException extends RuntimeException {
        String metaLightRev;

        String metaAssistRev;

        private String metaLightModel;

        private Boolean isModel;

        public UnsupportedVersionException(String metaLightRev,
                String metaAssistRev, String metaLightModel, Boolean isModel) {
            this.metaLightRev = metaLightRev;
            this.metaAssistRev = metaAssistRev;
            this.metaLightModel = metaLightModel;
            this.isModel = isModel;
        }

        /**
         * When isModel is true, the model message is filled with the MetaASSIST revision and the
         * model; otherwise the version message is filled with both revisions.
         */
        public String toString() {
            if (isModel.booleanValue()) {
                return MessageFormat
                        .format(
                                com.actelis.pcgui.GlobalResources
                                        .getLocalString("VersionSupport.UnsupportedModelException"),
                                new Object[] { metaAssistRev, metaLightModel });
            }
            return MessageFormat
                    .format(
                            com.actelis.pcgui.GlobalResources
                                    .getLocalString("VersionSupport.UnsupportedVersionException"),
                            new Object[] { metaAssistRev, metaLightRev });
        }
    }

    /**
     * Private constructor to prevent instantiation.
     */
    private VersionSupport() {
    }

}
