package com.taldaTia.pcgui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import com.actelis.pcgui.NetworkElement;
import com.actelis.pcgui.ProgramHarness;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.PairTreeModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.DialogContent;

/** Drives the element's screens and dialogs the way a user does, for the job tests. */
public final class ScreenDriver {

    private ScreenDriver() {
    }

    public static VersionNetworkElement ver() throws Exception {
        NetworkElement ne = ProgramHarness.loggedIn();
        return (VersionNetworkElement) ne.getVerNetworkElement();
    }

    public static MetaLightNE co() throws Exception {
        return (MetaLightNE) ver().getCO();
    }

    /** Selects the tree node of the model of class c (or named by the CAid key) and returns its view. */
    public static ConfigView open(Object key) throws Exception {
        final VersionNetworkElement ver = ver();
        final PairTreeModel tree = (PairTreeModel) ((com.taldaTia.pcgui.model.PairModel) ver.getPairModel()).getTreeModel();
        final ConfigScreenModel[] model = new ConfigScreenModel[1];
        ProgramHarness.waitFor(() -> (model[0] = tree.getConfigScreenModel(ver.getCO(), key)) != null, 20000);
        if (model[0] == null)
            throw new AssertionError("no tree node for " + key);
        ProgramHarness.onEdt(() -> ver.getTopFrame().navigate(model[0]));
        final ConfigScreenPanel panel = (ConfigScreenPanel) ver.getConfigScreenPanel();
        ProgramHarness.waitFor(() -> panel.getCurrentConfigView() != null
                && panel.getCurrentConfigView().getModel() == model[0], 20000);
        Thread.sleep(500);
        return panel.getCurrentConfigView();
    }

    /** The value of a field of o (a view's button, a dialog's input), by name. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** The button of the container whose action command names the given text (e.g. a dialog content class). */
    public static AbstractButton button(Container c, String name) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && ((AbstractButton) child).getActionCommand() != null
                    && ((AbstractButton) child).getActionCommand().contains(name))
                return (AbstractButton) child;
            if (child instanceof Container) {
                AbstractButton b = button((Container) child, name);
                if (b != null)
                    return b;
            }
        }
        return null;
    }

    /** Clicks the button as a user does and returns the dialog it opens. */
    public static ControlDialog click(AbstractButton b) throws Exception {
        SwingUtilities.invokeLater(b::doClick);
        return waitForDialog(ControlDialog.class);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Window> T waitForDialog(Class<T> type) throws Exception {
        final Window[] found = new Window[1];
        ProgramHarness.waitFor(() -> (found[0] = showing(type)) != null, 30000);
        if (found[0] == null)
            throw new AssertionError("no " + type.getSimpleName() + " shown");
        Thread.sleep(300);
        return (T) found[0];
    }

    public static Window showing(Class<? extends Window> type) {
        for (Window w : Window.getWindows())
            if (type.isInstance(w) && w.isShowing())
                return w;
        return null;
    }

    public static <T extends DialogContent> T content(ControlDialog d) throws Exception {
        return field(d, "dialogContent");
    }

    /** Presses OK and waits until the dialog and the process window are gone. */
    public static void ok(ControlDialog d) throws Exception {
        ProgramHarness.onEdt(() -> d.OK_ACTION.actionPerformed(null));
        ProgramHarness.waitFor(() -> !d.isShowing() || showing(MessageDialog.class) != null, 30000);
        Thread.sleep(1000);
    }

    public static void close(Window w) throws Exception {
        ProgramHarness.onEdt(w::dispose);
    }

    /** The text of the message dialog shown (closing it), or null if none shows. */
    public static String message() throws Exception {
        Window w = null;
        for (int i = 0; i < 100 && (w = showing(MessageDialog.class)) == null; i++)
            Thread.sleep(100);
        if (w == null)
            return null;
        StringBuilder sb = new StringBuilder();
        text(w, sb);
        close(w);
        return sb.toString();
    }

    private static void text(Component c, StringBuilder sb) {
        if (c instanceof javax.swing.JLabel)
            sb.append(((javax.swing.JLabel) c).getText()).append('\n');
        else if (c instanceof JTextComponent)
            sb.append(((JTextComponent) c).getText()).append('\n');
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents())
                text(child, sb);
    }

    /** Closes every dialog left open by a test. */
    public static void closeDialogs() throws Exception {
        ProgramHarness.onEdt(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && !(w instanceof com.actelis.pcgui.LoginDialog))
                    w.dispose();
        });
    }
}
