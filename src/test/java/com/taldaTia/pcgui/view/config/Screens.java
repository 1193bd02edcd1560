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
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import com.actelis.pcgui.LoginDialog;
import com.actelis.pcgui.ProgramHarness;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.pcgui.ConfigScreenPanel;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.Controller;
import com.taldaTia.pcgui.MessageDialog;
import com.taldaTia.pcgui.ProcessWindow;
import com.taldaTia.pcgui.TopFrame;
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

    public static MetaLightNE metaLightNE() throws Exception {
        return (MetaLightNE) ver().getPairModel().getAttached();
    }

    /**
     * Navigates to the first tree node of the attached element that is a key (model class) or
     * has the AID key, as a click on it, and returns its view.
     */
    public static ConfigView open(Object key) throws Exception {
        VersionNetworkElement ver = ver();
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
        Thread.sleep(500);
        return view;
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
        ProgramHarness.waitFor(button::isEnabled, 15000);
        List<Window> before = Arrays.asList(Window.getWindows());
        SwingUtilities.invokeLater(button::doClick);
        return (ControlDialog) await(ControlDialog.class, before);
    }

    /** Clicks the button later on the event thread (for buttons that open no control dialog). */
    public static void press(AbstractButton button) {
        if (button == null) {
            throw new AssertionError("no such button");
        }
        SwingUtilities.invokeLater(button::doClick);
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

    /** Presses OK on the dialog later (a warning or an error may show) and returns at once. */
    public static void pressOk(ControlDialog dialog) {
        SwingUtilities.invokeLater(dialog::okPressed);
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

    /** Selects the row of the view's table (field name), as a user clicking it. */
    public static void selectRow(Object view, String table, int row) throws Exception {
        JTable t = field(view, table);
        ProgramHarness.onEdt(() -> t.setRowSelectionInterval(row, row));
    }

    /** Sets a text field of o. */
    public static void type(Object o, String name, String text) throws Exception {
        JTextComponent t = field(o, name);
        ProgramHarness.onEdt(() -> t.setText(text));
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
        ProgramHarness.waitFor(() -> !question.isShowing(), 10000);
    }

    /** Waits for the message dialog (warning, error, notice) and returns its text, leaving it open. */
    public static String message() throws Exception {
        Window w = await(MessageDialog.class, Collections.emptyList());
        Object label = field(w, "ta_message");
        Object thr = field(w, "thr");
        return label.getClass().getMethod("getText").invoke(label) + (thr == null ? "" : " (" + thr + ")");
    }

    /** The window of the type showing, or null. */
    public static Window showing(Class<? extends Window> type) {
        return find(type, Collections.emptyList());
    }

    public static void close(Window w) throws Exception {
        ProgramHarness.onEdt(w::dispose);
    }

    /** Closes every dialog left open by a test. */
    public static void closeDialogs() throws Exception {
        ProgramHarness.onEdt(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && !(w instanceof LoginDialog)) {
                    w.dispose();
                }
            }
        });
    }

    /** Polls the stand-in with a retrieve until its response contains expected (at most 20 s); returns the last response. */
    public static String until(String rtrv, String expected) throws Exception {
        String r = ProgramHarness.tl1(rtrv);
        for (int i = 0; i < 40 && !r.contains(expected); i++) {
            Thread.sleep(500);
            r = ProgramHarness.tl1(rtrv);
        }
        return r;
    }

    /** The text of every cell of every table inside c, a row a line. */
    public static String tables(Container c) throws Exception {
        StringBuilder sb = new StringBuilder();
        ProgramHarness.onEdt(() -> tables(c, sb));
        return sb.toString();
    }

    private static void tables(Container c, StringBuilder sb) {
        for (Component child : c.getComponents()) {
            if (child instanceof JTable) {
                JTable t = (JTable) child;
                for (int r = 0; r < t.getRowCount(); r++) {
                    for (int k = 0; k < t.getColumnCount(); k++) {
                        Component cell = t.prepareRenderer(t.getCellRenderer(r, k), r, k);
                        sb.append(cell instanceof javax.swing.JLabel ? ((javax.swing.JLabel) cell).getText()
                                : String.valueOf(t.getValueAt(r, k))).append('|');
                    }
                    sb.append('\n');
                }
            } else if (child instanceof Container) {
                tables((Container) child, sb);
            }
        }
    }

    /** A screenshot of the test display to /tmp/jobs3-<name>.png (to look at a job's window). */
    public static void shot(String name) {
        try {
            new ProcessBuilder("/work/tools/shot.sh", "/tmp/jobs3-" + name + ".png").start().waitFor();
        } catch (Exception e) {
            // no screenshot
        }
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
