package com.taldaTia.pcgui.view.config;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import com.actelis.pcgui.ProgramHarness;
import com.taldaTia.pcgui.ConfigScreenPanel;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.Controller;
import com.taldaTia.pcgui.MessageDialog;
import com.taldaTia.pcgui.ProcessWindow;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.PairModel;
import com.taldaTia.pcgui.model.PairTreeModel;
import com.taldaTia.pcgui.view.ConfigView;

/**
 * Drives the element's screens as a user does, for the job tests: navigate in the tree, click a
 * screen's button, fill the dialog it opens and press OK.
 */
public final class Screens {

    private Screens() {
    }

    public static VersionNetworkElement ver() throws Exception {
        return (VersionNetworkElement) ProgramHarness.loggedIn().getVerNetworkElement();
    }

    /** Navigates to the screen of the model class, as a click on its tree node, and returns its view. */
    public static <V extends ConfigView> V open(Class<?> modelClass, Class<V> viewClass) throws Exception {
        final VersionNetworkElement ver = ver();
        final PairTreeModel tree = ((PairModel) ver.getPairModel()).getTreeModel();
        final ConfigScreenModel[] model = new ConfigScreenModel[1];
        ProgramHarness.waitFor(() -> (model[0] = tree.getConfigScreenModel(ver.getAttached(), modelClass)) != null, 20000);
        ProgramHarness.onEdt(() -> ver.getTopFrame().navigate(model[0]));
        final ConfigScreenPanel panel = (ConfigScreenPanel) ver.getConfigScreenPanel();
        ProgramHarness.waitFor(() -> viewClass.isInstance(panel.getCurrentConfigView()), 20000);
        Thread.sleep(500);
        return viewClass.cast(panel.getCurrentConfigView());
    }

    /** Clicks the button (later, on the event thread) and returns the control dialog it opens. */
    public static ControlDialog click(AbstractButton button) throws Exception {
        List<Window> before = Arrays.asList(Window.getWindows());
        SwingUtilities.invokeLater(button::doClick);
        return (ControlDialog) await(ControlDialog.class, before);
    }

    /**
     * Runs the button's action as its listeners get it from a click, also when the screen keeps
     * it disabled for this model, and returns the control dialog it opens.
     */
    public static ControlDialog invoke(AbstractButton button) throws Exception {
        List<Window> before = Arrays.asList(Window.getWindows());
        SwingUtilities.invokeLater(() -> {
            for (ActionListener l : button.getActionListeners()) {
                l.actionPerformed(new ActionEvent(button, ActionEvent.ACTION_PERFORMED,
                        button.getActionCommand()));
            }
        });
        return (ControlDialog) await(ControlDialog.class, before);
    }

    /** Runs an action command of the screen (as its buttons do, src a component of it) and returns the dialog it opens. */
    public static ControlDialog command(Component src, String command) throws Exception {
        List<Window> before = Arrays.asList(Window.getWindows());
        VersionNetworkElement ver = ver();
        SwingUtilities.invokeLater(() -> ((Controller) ver.getIController())
                .actionPerformed(new ActionEvent(src, ActionEvent.ACTION_PERFORMED, command)));
        return (ControlDialog) await(ControlDialog.class, before);
    }

    /** The dialog's content of the given class. */
    public static <C> C content(Container dialog, Class<C> type) {
        for (Component c : dialog.getComponents()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                C found = content((Container) c, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Presses OK and waits until the edit is done; returns the text of the error dialog shown
     * (closed here), or null when the dialog closed without one.
     */
    public static String ok(ControlDialog dialog) throws Exception {
        SwingUtilities.invokeLater(dialog::okPressed);
        return outcome(dialog);
    }

    /** Presses OK, accepts the warning it asks first, and waits as ok does. */
    public static String okConfirmed(ControlDialog dialog) throws Exception {
        SwingUtilities.invokeLater(dialog::okPressed);
        answer(true);
        return outcome(dialog);
    }

    /** Waits until the dialog closed and no edit runs, or an error shows (closed here; its text returned). */
    public static String outcome(Window dialog) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        boolean edited = false;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(200);
            Window error = find(MessageDialog.class, Collections.emptyList());
            if (error != null) {
                String text = text(error, new StringBuilder()).toString();
                ProgramHarness.onEdt(error::dispose);
                return text;
            }
            if (find(ProcessWindow.class, Collections.emptyList()) != null) {
                edited = true;
            } else if (!dialog.isShowing() || edited) {
                return null;
            }
        }
        throw new AssertionError("dialog still open");
    }

    public static Window await(Class<? extends Window> type, List<Window> before) throws Exception {
        AtomicReference<Window> found = new AtomicReference<>();
        ProgramHarness.waitFor(() -> found.updateAndGet(w -> find(type, before)) != null, 30000);
        if (found.get() == null) {
            throw new AssertionError("no " + type.getSimpleName() + " opened");
        }
        Thread.sleep(300);
        return found.get();
    }

    /** A field of the screen or dialog, as the user sees it (its private member). */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws Exception {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Selects the first row of the table showing the text in one of its cells. */
    public static void select(JTable table, String text) throws Exception {
        ProgramHarness.waitFor(() -> row(table, text) >= 0, 20000);
        ProgramHarness.onEdt(() -> table.setRowSelectionInterval(row(table, text), row(table, text)));
        Thread.sleep(300);
    }

    private static int row(JTable table, String text) {
        for (int r = 0; r < table.getRowCount(); r++) {
            for (int c = 0; c < table.getColumnCount(); c++) {
                if (text.equals(String.valueOf(table.getValueAt(r, c)))) {
                    return r;
                }
            }
        }
        return -1;
    }

    /** Chooses the combo box item whose text is the given one. */
    public static void choose(JComboBox<?> combo, String text) throws Exception {
        ProgramHarness.onEdt(() -> {
            for (int i = 0; i < combo.getItemCount(); i++) {
                if (text.equals(String.valueOf(combo.getItemAt(i)))) {
                    combo.setSelectedIndex(i);
                    return;
                }
            }
            throw new AssertionError("no item " + text);
        });
    }

    /** Answers the question dialog showing (OK or Cancel). */
    public static void answer(boolean yes) throws Exception {
        Window question = await(MessageDialog.class, Collections.emptyList());
        AbstractButton b = field(question, yes ? "b_OK" : "b_Cancel");
        SwingUtilities.invokeLater(b::doClick);
    }

    private static Window find(Class<? extends Window> type, List<Window> before) {
        for (Window w : Window.getWindows()) {
            if (type.isInstance(w) && w.isShowing() && !before.contains(w)) {
                return w;
            }
        }
        return null;
    }

    private static StringBuilder text(Container c, StringBuilder sb) {
        for (Component child : c.getComponents()) {
            if (child instanceof JTextComponent) {
                sb.append(((JTextComponent) child).getText());
            } else if (child instanceof Container) {
                text((Container) child, sb);
            }
        }
        return sb;
    }
}
