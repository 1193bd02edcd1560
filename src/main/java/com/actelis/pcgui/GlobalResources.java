package com.actelis.pcgui;

import com.actelis.commontoversion.IVersionNetworkElement;
import com.actelis.guipackage.linkstree.LinksTreePanel;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * What the common screens and the version modules share: the main window, the selected element,
 * and the texts of com/actelis/LocalStrings.properties.
 */
public final class GlobalResources {

    private static final String BUNDLE = "com.actelis.LocalStrings";
    private static ResourceBundle localStrings;
    private static TopFrame topFrame;

    private GlobalResources() {
    }

    private static synchronized ResourceBundle getBundle() {
        // Loaded once, on first use, for the default locale at that time. The lock keeps
        // concurrent first calls from loading it twice.
        if (localStrings == null) {
            localStrings = ResourceBundle.getBundle(BUNDLE);
        }
        return localStrings;
    }

    /** The text for key; the key itself when the bundle has no such entry. */
    public static String getLocalString(String key) {
        if (key == null) {
            // A null key gives an empty text instead of an exception.
            return "";
        }
        try {
            return getBundle().getString(key);
        } catch (MissingResourceException exc) {
            // A missing entry shows the key itself, so an untranslated text stays visible and
            // nothing fails.
            return key;
        }
    }

    public static TopFrame getTopFrame() {
        return topFrame;
    }

    static void setTopFrame(TopFrame frame) {
        topFrame = frame;
    }

    public static Locale getSystemLocale() {
        return Locale.getDefault();
    }

    /** The element whose screens the main window shows, or null. */
    public static NetworkElement getSelectedNetworkElement() {
        return topFrame == null ? null : topFrame.getShownElement();
    }

    public static LinksTreePanel getLinksTreePanel() {
        return topFrame == null ? null : topFrame.getLinksTreePanel();
    }

    /** The version element of the open element whose TID is tid, or null. */
    public static IVersionNetworkElement getNEByTID(String tid) {
        NetworkElement ne = NeMng.getInstance().getNeByTID(tid);
        return ne == null ? null : ne.getVerNetworkElement();
    }

    /**
     * The full class name of a dialog in the version module of ver: the dialog's name relative to
     * the module's root package ("pcgui.view.dialog.X") prefixed with that root (the package of
     * ver's class up to ".pcgui").
     */
    public static String getDialogVersionToLoad(IVersionNetworkElement ver, String dialogName) {
        String pkg = ver.getClass().getName();
        // E.g. class a.b.pcgui.v1.Ver gives package a.b.pcgui.v1 and root a.b, so
        // "pcgui.view.dialog.X" becomes "a.b.pcgui.view.dialog.X".
        pkg = pkg.substring(0, pkg.lastIndexOf('.'));
        int pcgui = pkg.indexOf(".pcgui");
        String root = pcgui > 0 ? pkg.substring(0, pcgui) : pkg;
        // A name that already starts with the root is returned unchanged.
        return dialogName.startsWith(root + ".") ? dialogName : root + "." + dialogName;
    }

    /** Empties the alarm views that cover all elements. */
    public static void clearMultiNeAlarmModel() {
        if (topFrame != null) {
            topFrame.getMultiNeAlarmStatusPanel().destroyAlarms();
        }
    }
}
