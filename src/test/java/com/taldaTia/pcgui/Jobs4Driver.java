package com.taldaTia.pcgui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import com.actelis.pcgui.ProgramHarness;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.PairTreeModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.pcgui.view.MultipleEntitiesDialogContent;

/** Drives the element's screens as a user does (tree node, button, dialog, OK), for the Ethernet and bridge job tests. */
public final class Jobs4Driver {

    private Jobs4Driver() {
    }

    public static VersionNetworkElement element() throws Exception {
        return (VersionNetworkElement) ProgramHarness.loggedIn().getVerNetworkElement();
    }

    public static MetaLightNE metaLightNE() throws Exception {
        return (MetaLightNE) element().getPairModel().getAttached();
    }

    /** Selects the first tree node of the attached element that is a key (model class) or has the AID key; returns its view. */
    public static ConfigView open(Object key) throws Exception {
        VersionNetworkElement ver = element();
        PairTreeModel tree = (PairTreeModel) ver.getPairModel().getPairTreeModel();
        ConfigScreenModel[] model = new ConfigScreenModel[1];
        ProgramHarness.waitFor(() -> (model[0] = tree.getConfigScreenModel(ver.getPairModel().getAttached(), key)) != null, 20000);
        if (model[0] == null) {
            throw new AssertionError("no tree node " + key);
        }
        ProgramHarness.onEdt(() -> ((TopFrame) ver.getTopFrame()).navigate(model[0]));
        ConfigScreenPanel panel = (ConfigScreenPanel) ver.getConfigScreenPanel();
        ProgramHarness.waitFor(() -> panel.getCurrentConfigView() != null
                && panel.getCurrentConfigView().getModel() == model[0], 20000);
        ConfigView view = panel.getCurrentConfigView();
        if (view == null || view.getModel() != model[0]) {
            throw new AssertionError("view of " + key + " not shown");
        }
        return view;
    }

    /** Clicks b later on the event thread and waits for the dialog with a DialogContent that it opens. */
    public static Window click(AbstractButton b) throws Exception {
        if (b == null) {
            throw new AssertionError("no such button");
        }
        Set<Window> before = new HashSet<>(Arrays.asList(Window.getWindows()));
        SwingUtilities.invokeLater(b::doClick);
        Window[] found = new Window[1];
        ProgramHarness.waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (!before.contains(w) && w.isShowing() && find(w, DialogContent.class) != null) {
                    found[0] = w;
                    return true;
                }
            }
            return false;
        }, 30000);
        if (found[0] == null) {
            throw new AssertionError("no dialog from " + b.getActionCommand());
        }
        return found[0];
    }

    /** Selects the row of the entity aid (e.g. "HSL-1") in the entity table of the view. */
    public static void select(Component view, String aid) throws Exception {
        EntityTable table = find(view, EntityTable.class);
        ProgramHarness.waitFor(() -> row(table, aid) >= 0, 10000);
        int row = row(table, aid);
        if (row < 0) {
            throw new AssertionError("no row " + aid);
        }
        ProgramHarness.onEdt(() -> table.setRowSelectionInterval(row, row));
    }

    private static int row(EntityTable table, String aid) {
        for (int r = 0; r < table.getRowCount(); r++) {
            if (aid.equals(String.valueOf(table.getValueAt(r, 0)))) {
                return r;
            }
        }
        return -1;
    }

    /** Clicks b later on the event thread (for buttons that open no dialog content). */
    public static void press(AbstractButton b) {
        if (b == null) {
            throw new AssertionError("no such button");
        }
        SwingUtilities.invokeLater(b::doClick);
    }

    /** The button under root whose action command ends with command. */
    public static AbstractButton button(Component root, String command) {
        if (root instanceof AbstractButton && String.valueOf(((AbstractButton) root).getActionCommand()).endsWith(command)) {
            return (AbstractButton) root;
        }
        if (root instanceof Container) {
            for (Component child : ((Container) root).getComponents()) {
                AbstractButton b = button(child, command);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /** The first component of type c in the tree of root (root included). */
    public static <T> T find(Component root, Class<T> c) {
        if (c.isInstance(root)) {
            return c.cast(root);
        }
        if (root instanceof Container) {
            for (Component child : ((Container) root).getComponents()) {
                T t = find(child, c);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Presses OK on the dialog later (a warning or an error may show) and returns at once. */
    public static void pressOk(Window dialog) {
        SwingUtilities.invokeLater(((ControlDialog) dialog)::okPressed);
    }

    /** Presses OK on the dialog and waits until it and the process window are gone. */
    public static void ok(Window dialog) throws Exception {
        pressOk(dialog);
        ProgramHarness.waitFor(() -> !dialog.isShowing(), 30000);
        ProgramHarness.waitFor(() -> !processWindowShowing(), 30000);
    }

    /** A private field of o (the dialog contents keep their widgets private). */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new AssertionError("no field " + name);
    }

    /** The content of the dialog (the inner one of a multiple-entities dialog). */
    public static <T> T content(Window dialog, Class<T> c) {
        DialogContent content = find(dialog, DialogContent.class);
        if (content instanceof MultipleEntitiesDialogContent) {
            content = ((MultipleEntitiesDialogContent) content).getInnerContent();
        }
        return c.cast(content);
    }

    /** Waits for the message dialog (warning, error, notice) and returns its text. */
    public static String message() throws Exception {
        MessageDialog[] found = new MessageDialog[1];
        ProgramHarness.waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof MessageDialog) {
                    found[0] = (MessageDialog) w;
                    return true;
                }
            }
            return false;
        }, 30000);
        if (found[0] == null) {
            throw new AssertionError("no message dialog");
        }
        Object label = field(found[0], "ta_message");
        Object thr = field(found[0], "thr");
        return label.getClass().getMethod("getText").invoke(label) + (thr == null ? "" : " (" + thr + ")");
    }

    /** Answers the showing message dialog: yes = its OK/Yes button, else No/Cancel. */
    public static void answer(boolean yes) throws Exception {
        message();
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof MessageDialog) {
                AbstractButton b = field(w, yes ? "b_OK" : "b_Cancel");
                SwingUtilities.invokeLater(b::doClick);
                ProgramHarness.waitFor(() -> !w.isShowing(), 10000);
            }
        }
    }

    public static boolean messageShowing() {
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof MessageDialog) {
                return true;
            }
        }
        return false;
    }

    public static boolean processWindowShowing() {
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof ProcessWindow) {
                return true;
            }
        }
        return false;
    }
}
