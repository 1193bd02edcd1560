package com.taldaTia.pcgui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import com.actelis.pcgui.NetworkElement;
import com.actelis.pcgui.ProgramHarness;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.pcgui.comp.MessageLabel;
import com.taldaTia.pcgui.model.PairModel;
import com.taldaTia.pcgui.view.ConfigView;

/** What a user does in the job tests: open a tree node's screen, press a button, read a message. */
public final class JobUi {

    private JobUi() {
    }

    public static VersionNetworkElement vne(NetworkElement ne) {
        return (VersionNetworkElement) ne.getVerNetworkElement();
    }

    /**
     * Waits until no login thread runs: the automatic logins to the detected CPEs end by closing
     * their element, which hides whatever process window shows.
     */
    public static void settle() throws Exception {
        for (int quiet = 0; quiet < 20;) {
            boolean busy = Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("Login "));
            quiet = busy ? 0 : quiet + 1;
            Thread.sleep(100);
        }
    }

    /** Logs out and restarts the stand-in from its data file (its port may take a moment to free). */
    public static void fresh() throws Exception {
        ProgramHarness.reset();
        for (int i = 0;; i++) {
            try {
                ProgramHarness.standIn();
                return;
            } catch (java.net.BindException e) {
                if (i == 50) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    /** Selects the tree node of the attached NE whose model is of modelClass; returns its screen. */
    public static ConfigView screen(VersionNetworkElement vne, Class<?> modelClass) throws Exception {
        PairModel pm = (PairModel) vne.getPairModel();
        ProgramHarness.onEdt(() -> vne.getTopFrame().navigate(pm.getTreeModel()
                .getConfigScreenModel((MetaLightNE) pm.getAttached(), modelClass)));
        ConfigView view = vne.getTopFrame().getConfigScreenPanel().getCurrentConfigView();
        if (!modelClass.isInstance(view.getModel())) {
            throw new AssertionError("no screen for " + modelClass.getSimpleName());
        }
        return view;
    }

    /** Chooses the menu item with this action command (e.g. "do:showabout") from the element's menu. */
    public static void menu(VersionNetworkElement vne, String command) throws Exception {
        javax.swing.JMenuBar bar = vne.getTopFrameMenu();
        for (int i = 0; i < bar.getMenuCount(); i++) {
            if (bar.getMenu(i) == null) {
                continue;
            }
            for (Component c : bar.getMenu(i).getMenuComponents()) {
                if (c instanceof javax.swing.JMenuItem && command.equals(((javax.swing.JMenuItem) c).getActionCommand())) {
                    if (!c.isEnabled()) {
                        throw new AssertionError(command + " is disabled");
                    }
                    press((javax.swing.JMenuItem) c);
                    return;
                }
            }
        }
        throw new AssertionError("no menu item " + command);
    }

    /** Presses the button later on the event thread (it may open a modal dialog). */
    public static void press(AbstractButton b) {
        SwingUtilities.invokeLater(b::doClick);
    }

    /** The first showing component of class c in any window, waiting up to 20 s. */
    public static <T> T find(Class<T> c) throws Exception {
        AtomicReference<T> found = new AtomicReference<>();
        ProgramHarness.waitFor(() -> {
            for (Window w : Window.getWindows()) {
                T t = w.isShowing() ? search(w, c) : null;
                if (t != null) {
                    found.set(t);
                    return true;
                }
            }
            return false;
        }, 20000);
        if (found.get() == null) {
            throw new AssertionError("nothing shows a " + c.getSimpleName());
        }
        return found.get();
    }

    private static <T> T search(Component comp, Class<T> c) {
        if (c.isInstance(comp) && comp.isShowing()) {
            return c.cast(comp);
        }
        if (comp instanceof Container) {
            for (Component child : ((Container) comp).getComponents()) {
                T t = search(child, c);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** A field of the screen or dialog by name (they are package-private). */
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
        throw new NoSuchFieldException(name);
    }

    public static <T> T fieldQuiet(Object o, String name) {
        try {
            return field(o, name);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Presses OK of the control dialog holding the content. */
    public static void ok(Component content) {
        ControlDialog d = (ControlDialog) SwingUtilities.getWindowAncestor(content);
        SwingUtilities.invokeLater(d::okPressed);
    }

    /** Closes the control dialog holding the content (its Cancel). */
    public static void close(Component content) throws Exception {
        ProgramHarness.onEdt(() -> ((ControlDialog) SwingUtilities.getWindowAncestor(content)).dispose());
    }

    /** The text of the message dialog that shows next; the dialog is closed. */
    public static String message() throws Exception {
        MessageLabel label = find(MessageLabel.class);
        String text = label.getText();
        Window w = SwingUtilities.getWindowAncestor(label);
        ProgramHarness.onEdt(w::dispose);
        return text;
    }
}
