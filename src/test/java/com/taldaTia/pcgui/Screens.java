package com.taldaTia.pcgui;

import java.awt.Window;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import com.actelis.pcgui.ProgramHarness;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.DialogContent;

/** Drives the element's screens as a user does: tree nodes, view buttons, dialogs and messages. */
public final class Screens {

    private Screens() {
    }

    public static VersionNetworkElement ne() throws Exception {
        return (VersionNetworkElement) ProgramHarness.loggedIn().getVerNetworkElement();
    }

    /** Selects the first tree node whose model is of the given class and returns the view shown for it. */
    public static ConfigView show(Class<? extends ConfigScreenModel> node) throws Exception {
        final VersionNetworkElement ne = ne();
        final PairTree tree = ((PairTreePanel) ne.getPairTreePanel()).getTree();
        final AtomicReference<Object> found = new AtomicReference<>();
        ProgramHarness.waitFor(() -> {
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
            for (Enumeration<?> e = root.depthFirstEnumeration(); e.hasMoreElements();) {
                Object n = e.nextElement();
                if (n.getClass() == node) {
                    found.set(n);
                }
            }
            return found.get() != null;
        }, 20000);
        if (found.get() == null) {
            throw new AssertionError("no tree node " + node.getSimpleName());
        }
        ProgramHarness.onEdt(() -> tree.setSelectionPath(
                new TreePath(((DefaultMutableTreeNode) found.get()).getPath())));
        final ConfigScreenPanel panel = (ConfigScreenPanel) ne.getConfigScreenPanel();
        ProgramHarness.waitFor(() -> panel.getCurrentConfigView() != null
                && panel.getCurrentConfigView().getModel() == found.get(), 20000);
        return panel.getCurrentConfigView();
    }

    /** Clicks the button (later, on the event thread) and returns the dialog it opens. */
    public static ControlDialog open(AbstractButton button) throws Exception {
        SwingUtilities.invokeLater(button::doClick);
        return dialog();
    }

    /** The control dialog that shows next (after a process window, if any). */
    public static ControlDialog dialog() throws Exception {
        return (ControlDialog) window(ControlDialog.class, null);
    }

    /** A control dialog opened over another one. */
    public static ControlDialog dialogOver(ControlDialog under) throws Exception {
        return (ControlDialog) window(ControlDialog.class, under);
    }

    /** Presses OK of the dialog (later, on the event thread). */
    public static void ok(ControlDialog dialog) throws Exception {
        AbstractButton ok = get(dialog, "okButton");
        SwingUtilities.invokeLater(ok::doClick);
    }

    /** The text of the message dialog that shows next; the dialog is closed. */
    public static String message() throws Exception {
        final MessageDialog msg = (MessageDialog) window(MessageDialog.class);
        final AtomicReference<String> text = new AtomicReference<>();
        ProgramHarness.onEdt(() -> {
            text.set(((com.taldaTia.pcgui.comp.MessageLabel) get(msg, "ta_message")).getText());
            msg.dispose();
        });
        return text.get();
    }

    /**
     * The stand-in's response to a command, asked again (up to 15 s) until it holds every text
     * given: the edits run on a process window after the dialog closes.
     */
    public static String tl1Until(String command, String... texts) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            String r = ProgramHarness.tl1(command);
            boolean all = true;
            for (String t : texts) {
                all &= r.contains(t);
            }
            if (all || System.currentTimeMillis() > end) {
                return r;
            }
            Thread.sleep(300);
        }
    }

    /** The text of the warning that shows next; it is answered Yes. */
    public static String confirm() throws Exception {
        final MessageDialog msg = (MessageDialog) window(MessageDialog.class);
        final String text = ((com.taldaTia.pcgui.comp.MessageLabel) get(msg, "ta_message")).getText();
        SwingUtilities.invokeLater(((AbstractButton) get(msg, "b_OK"))::doClick);
        ProgramHarness.waitFor(() -> !msg.isShowing(), 5000);
        return text;
    }

    /** Closes every control and message dialog left open (after a failed test). */
    public static void closeAll() throws Exception {
        ProgramHarness.onEdt(() -> {
            for (Window w : Window.getWindows()) {
                if ((w instanceof ControlDialog || w instanceof MessageDialog) && w.isShowing()) {
                    w.dispose();
                }
            }
        });
    }

    /** The dialog a content shows in. */
    public static ControlDialog of(DialogContent content) {
        return get(content, "controlDialog");
    }

    /** Closes the dialog of the content, as its Cancel/Close does. */
    public static void close(DialogContent content) throws Exception {
        ProgramHarness.onEdt(of(content)::dispose);
    }

    public static DialogContent content(ControlDialog dialog) {
        return get(dialog, "dialogContent");
    }

    private static Window window(Class<? extends Window> type) throws Exception {
        return window(type, null);
    }

    private static Window window(Class<? extends Window> type, Window except) throws Exception {
        final AtomicReference<Window> found = new AtomicReference<>();
        ProgramHarness.waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing() && w != except) {
                    found.set(w);
                }
            }
            return found.get() != null;
        }, 30000);
        if (found.get() == null) {
            throw new AssertionError("no " + type.getSimpleName() + " showed");
        }
        Thread.sleep(300);
        return found.get();
    }

    /** A field of o (or of its superclasses) by name. */
    @SuppressWarnings("unchecked")
    public static <T> T get(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                continue;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("no field " + name + " in " + o.getClass());
    }
}
