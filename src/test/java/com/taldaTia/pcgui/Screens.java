package com.taldaTia.pcgui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import com.actelis.pcgui.ProgramHarness;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.pcgui.comp.MessageLabel;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.PairModel;
import com.taldaTia.pcgui.model.PairTreeModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.pcgui.view.MultipleEntitiesDialogContent;

/**
 * Drives the element's screens and dialogs the way a user does, for the job tests: open a tree
 * node's screen, press a button, fill the dialog it opens, press OK, read or answer a message.
 */
public final class Screens {

    private Screens() {
    }

    public static VersionNetworkElement element() throws Exception {
        return (VersionNetworkElement) ProgramHarness.loggedIn().getVerNetworkElement();
    }

    /** The attached element's MetaLightNE. */
    public static MetaLightNE metaLightNE() throws Exception {
        return (MetaLightNE) element().getPairModel().getAttached();
    }

    /**
     * Waits until no login thread runs: the automatic logins to the detected CPEs end by closing
     * their element, which hides whatever process window shows.
     */
    public static void settle() throws Exception {
        // Requires 20 quiet checks in a row, 100 ms apart (2 s), because a new login thread may
        // start just after one ends.
        for (int quiet = 0; quiet < 20;) {
            // Login threads are recognised by the name prefix "Login ".
            boolean busy = Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("Login "));
            quiet = busy ? 0 : quiet + 1;
            Thread.sleep(100);
        }
    }

    /** Logs out and restarts the stand-in from its data file (its port may take a moment to free). */
    public static void fresh() throws Exception {
        ProgramHarness.reset();
        // Retries every 100 ms while the old port is still bound, and rethrows on the 51st failure
        // (about 5 s).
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

    /**
     * Selects the first tree node of the attached element that is of the key (model class) or has
     * the AID key, as a click on it, and returns the view shown for it.
     */
    public static ConfigView open(Object key) throws Exception {
        VersionNetworkElement ver = element();
        PairTreeModel tree = ((PairModel) ver.getPairModel()).getTreeModel();
        ConfigScreenModel[] model = new ConfigScreenModel[1];
        // model[0] keeps the last lookup so it can be checked after the wait.
        ProgramHarness.waitFor(() -> (model[0] = tree.getConfigScreenModel(ver.getPairModel().getAttached(), key)) != null, 30000);
        if (model[0] == null) {
            throw new AssertionError("no tree node " + key);
        }
        // Navigates on the Swing thread, as a click on the node does.
        ProgramHarness.onEdt(() -> ver.getTopFrame().navigate(model[0]));
        ConfigScreenPanel panel = (ConfigScreenPanel) ver.getConfigScreenPanel();
        // Waits for this model's view, since the previous screen's view may still be current.
        ProgramHarness.waitFor(() -> panel.getCurrentConfigView() != null
                && panel.getCurrentConfigView().getModel() == model[0], 20000);
        ConfigView view = panel.getCurrentConfigView();
        if (view == null || view.getModel() != model[0]) {
            throw new AssertionError("view of " + key + " not shown");
        }
        // Gives the shown view half a second before the caller uses it.
        Thread.sleep(500);
        return view;
    }

    /** Opens the screen of the model class (see open) and returns its view, of the given class. */
    public static <V extends ConfigView> V open(Class<?> modelClass, Class<V> viewClass) throws Exception {
        return viewClass.cast(open(modelClass));
    }

    /** Chooses the menu item with this action command (e.g. "do:showabout") from the element's menu. */
    public static void menu(VersionNetworkElement vne, String command) throws Exception {
        javax.swing.JMenuBar bar = vne.getTopFrameMenu();
        for (int i = 0; i < bar.getMenuCount(); i++) {
            // getMenu gives null for a menu bar component that is not a JMenu.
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

    /** The button under root whose action command ends with command. */
    public static AbstractButton button(Component root, String command) {
        // String.valueOf turns a null action command into "null" instead of throwing. The command
        // is matched as a suffix.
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

    /** Clicks b later on the event thread (it may open a modal dialog, or none). */
    public static void press(AbstractButton b) {
        if (b == null) {
            throw new AssertionError("no such button");
        }
        // invokeLater, so a modal dialog opened by the click does not block the caller.
        SwingUtilities.invokeLater(b::doClick);
    }

    /** Clicks the button as a user does (once it is enabled) and returns the control dialog it opens. */
    public static ControlDialog click(AbstractButton b) throws Exception {
        if (b == null) {
            throw new AssertionError("no such button");
        }
        // Waits up to 15 s for the screen to enable the button.
        ProgramHarness.waitFor(b::isEnabled, 15000);
        // Windows already showing are remembered, so only a new dialog is returned.
        List<Window> before = showingWindows();
        SwingUtilities.invokeLater(b::doClick);
        return (ControlDialog) await(ControlDialog.class, before);
    }

    /**
     * Runs the button's action as its listeners get it from a click, also when the screen keeps
     * it disabled for this model, and returns the control dialog it opens.
     */
    public static ControlDialog invoke(AbstractButton button) throws Exception {
        List<Window> before = showingWindows();
        // Calls the listeners directly, so the button's enabled state does not matter.
        SwingUtilities.invokeLater(() -> {
            for (ActionListener l : button.getActionListeners()) {
                l.actionPerformed(new ActionEvent(button, ActionEvent.ACTION_PERFORMED,
                        button.getActionCommand()));
            }
        });
        return (ControlDialog) await(ControlDialog.class, before);
    }

    /** Sends a button's action to the controller from inside view, as its click would (for a button the view does not show). */
    public static ControlDialog invoke(ConfigView view, AbstractButton b) throws Exception {
        // The command goes to the controller with the view's p_Alm field as its source.
        return command(field(view, "p_Alm"), b.getActionCommand());
    }

    /** Runs an action command of the screen (as its buttons do, src a component of it) and returns the dialog it opens. */
    public static ControlDialog command(Component src, String command) throws Exception {
        List<Window> before = showingWindows();
        VersionNetworkElement ver = element();
        SwingUtilities.invokeLater(() -> ((Controller) ver.getIController())
                .actionPerformed(new ActionEvent(src, ActionEvent.ACTION_PERFORMED, command)));
        return (ControlDialog) await(ControlDialog.class, before);
    }

    /** The control dialog that shows next (after a process window, if any). */
    public static ControlDialog dialog() throws Exception {
        return waitForDialog(ControlDialog.class);
    }

    /** A control dialog opened over another one. */
    public static ControlDialog dialogOver(ControlDialog under) throws Exception {
        // Only the dialog under is excluded; any other showing dialog can be returned.
        return (ControlDialog) await(ControlDialog.class, Collections.singletonList(under));
    }

    /** The window of the type that shows (the newest one), waiting up to 30 s. */
    @SuppressWarnings("unchecked")
    public static <T extends Window> T waitForDialog(Class<T> type) throws Exception {
        return (T) await(type, Collections.emptyList());
    }

    /** Waits up to 30 s for a window of the type that shows and did not show before; returns the newest. */
    public static Window await(Class<? extends Window> type, Collection<Window> before) throws Exception {
        AtomicReference<Window> found = new AtomicReference<>();
        // updateAndGet stores each poll's result, so the last one is still there after the wait.
        ProgramHarness.waitFor(() -> found.updateAndGet(w -> showing(type, before)) != null, 30000);
        if (found.get() == null) {
            // A screenshot is taken before the failure.
            shot("fail");
            throw new AssertionError("no " + type.getSimpleName() + " shown");
        }
        // Gives the window's content a moment after it shows.
        Thread.sleep(300);
        return found.get();
    }

    public static Window showing(Class<? extends Window> type) {
        return showing(type, Collections.emptyList());
    }

    private static Window showing(Class<? extends Window> type, Collection<Window> before) {
        Window found = null;
        for (Window w : Window.getWindows()) {
            // Later matches overwrite earlier ones, so the last match in Window.getWindows order
            // wins.
            if (type.isInstance(w) && w.isShowing() && !before.contains(w)) {
                found = w;
            }
        }
        return found;
    }

    private static List<Window> showingWindows() {
        List<Window> showing = new ArrayList<>();
        for (Window w : Window.getWindows()) {
            if (w.isShowing()) {
                showing.add(w);
            }
        }
        return showing;
    }

    public static boolean messageShowing() {
        return showing(MessageDialog.class) != null;
    }

    public static boolean processWindowShowing() {
        return showing(ProcessWindow.class) != null;
    }

    /** The first showing component of class c in any window, waiting up to 20 s. */
    public static <T> T find(Class<T> c) throws Exception {
        AtomicReference<T> found = new AtomicReference<>();
        ProgramHarness.waitFor(() -> {
            for (Window w : Window.getWindows()) {
                // Only showing windows are searched, and only showing components count.
                T t = w.isShowing() ? find(w, c, true) : null;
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

    /** The first component of type c in the tree of root (root included). */
    public static <T> T find(Component root, Class<T> c) {
        return find(root, c, false);
    }

    private static <T> T find(Component root, Class<T> c, boolean showing) {
        if (c.isInstance(root) && (!showing || root.isShowing())) {
            return c.cast(root);
        }
        if (root instanceof Container) {
            for (Component child : ((Container) root).getComponents()) {
                T t = find(child, c, showing);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The content of the control dialog. */
    public static <T extends DialogContent> T content(ControlDialog d) {
        return field(d, "dialogContent");
    }

    /** The dialog's content of the given class (the inner one of a multiple-entities dialog), or the first component of it. */
    public static <C> C content(Container dialog, Class<C> type) {
        DialogContent content = find(dialog, DialogContent.class);
        if (content instanceof MultipleEntitiesDialogContent) {
            content = ((MultipleEntitiesDialogContent) content).getInnerContent();
        }
        return type.isInstance(content) ? type.cast(content) : find(dialog, type);
    }

    /** The dialog a content (or any component of it) shows in. */
    public static ControlDialog of(Component content) {
        // A DialogContent finds its dialog through a field. Any other component, or a null field,
        // falls back to the window ancestor.
        Object dialog = content instanceof DialogContent ? field(content, "controlDialog") : null;
        return (ControlDialog) (dialog != null ? dialog : SwingUtilities.getWindowAncestor(content));
    }

    /** Presses OK on the dialog later (a warning or an error may show) and returns at once. */
    public static void pressOk(Window dialog) {
        // invokeLater, so a warning or error opened by okPressed does not block the test.
        SwingUtilities.invokeLater(((ControlDialog) dialog)::okPressed);
    }

    /**
     * Presses OK and waits until the dialog and the process window are gone, or a message shows
     * (left open), and a second more.
     */
    public static void okAndWait(Window dialog) throws Exception {
        pressOk(dialog);
        // The first wait is for the dialog to close, the second for the process window that runs
        // the edit. A message ends either wait.
        ProgramHarness.waitFor(() -> !dialog.isShowing() || messageShowing(), 30000);
        ProgramHarness.waitFor(() -> !processWindowShowing() || messageShowing(), 30000);
        Thread.sleep(1000);
    }

    /**
     * Presses OK and waits until the edit is done; returns the text of the error dialog shown
     * (closed here), or null when the dialog closed without one.
     */
    public static String ok(ControlDialog dialog) throws Exception {
        pressOk(dialog);
        return outcome(dialog);
    }

    /** Presses OK, accepts the warning it asks first, and waits as ok does. */
    public static String okConfirmed(ControlDialog dialog) throws Exception {
        pressOk(dialog);
        answer(true);
        return outcome(dialog);
    }

    /** Waits until the dialog closed and no edit runs, or an error shows (closed here; its text returned). */
    public static String outcome(Window dialog) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        boolean edited = false;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(200);
            Window error = showing(MessageDialog.class);
            // An error ends the wait at once, whether or not the dialog closed.
            if (error != null) {
                String text = text(error, new StringBuilder()).toString();
                ProgramHarness.onEdt(error::dispose);
                return text;
            }
            // Once a process window has shown, its closing means the edit ended, even with the
            // dialog still open.
            if (processWindowShowing()) {
                edited = true;
            } else if (!dialog.isShowing() || edited) {
                return null;
            }
        }
        throw new AssertionError("dialog still open");
    }

    private static StringBuilder text(Container c, StringBuilder sb) {
        for (Component child : c.getComponents()) {
            // Text components are not searched inside. Other containers are.
            if (child instanceof JTextComponent) {
                sb.append(((JTextComponent) child).getText());
            } else if (child instanceof Container) {
                text((Container) child, sb);
            }
        }
        return sb;
    }

    /** Closes the window, or the dialog of the content, as its Cancel/Close does. */
    public static void close(Component windowOrContent) throws Exception {
        Window w = windowOrContent instanceof Window ? (Window) windowOrContent : of(windowOrContent);
        ProgramHarness.onEdt(w::dispose);
    }

    /** The text of the message dialog that shows (waiting up to 30 s), closing it; null if none shows. */
    public static String message() throws Exception {
        ProgramHarness.waitFor(Screens::messageShowing, 30000);
        Window shown = showing(MessageDialog.class);
        if (shown == null) {
            return null;
        }
        Thread.sleep(300);
        String text = messageText((MessageDialog) shown);
        close(shown);
        return text;
    }

    /** The text of the message dialog showing (left open), or null if none shows. */
    public static String messageText() {
        Window shown = showing(MessageDialog.class);
        return shown == null ? null : messageText((MessageDialog) shown);
    }

    private static String messageText(MessageDialog dialog) {
        MessageLabel label = field(dialog, "ta_message");
        Object thr = field(dialog, "thr");
        // A non-null thr is appended in parentheses.
        return label.getText() + (thr == null ? "" : " (" + thr + ")");
    }

    /** Answers the message dialog that shows (its OK/Yes button, else No/Cancel) and returns its text. */
    public static String answer(boolean yes) throws Exception {
        MessageDialog question = (MessageDialog) await(MessageDialog.class, Collections.emptyList());
        String text = messageText(question);
        // b_OK serves as Yes and b_Cancel as No.
        press(field(question, yes ? "b_OK" : "b_Cancel"));
        ProgramHarness.waitFor(() -> !question.isShowing(), 10000);
        return text;
    }

    /** The text of the warning that shows next; it is answered Yes. */
    public static String confirm() throws Exception {
        return answer(true);
    }

    /** Closes every dialog left open by a test. */
    public static void closeDialogs() throws Exception {
        ProgramHarness.onEdt(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && !(w instanceof com.actelis.pcgui.LoginDialog)) {
                    w.dispose();
                }
            }
        });
    }

    /**
     * The stand-in's response to a command, asked again (up to 20 s) until it holds every text
     * given: the edits run on a process window after the dialog closes.
     */
    public static String tl1Until(String command, String... texts) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            String r = ProgramHarness.tl1(command);
            boolean all = true;
            for (String t : texts) {
                // &= checks every text, so the result holds only when all of them are present.
                all &= r.contains(t);
            }
            // After 20 s the last response is returned anyway, so the caller's assertion shows
            // what came back.
            if (all || System.currentTimeMillis() > end) {
                return r;
            }
            Thread.sleep(500);
        }
    }

    /** A field of the screen or dialog (or of its superclasses) by name: they keep their widgets private. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object o, String name) {
        // Walks up the superclasses because getDeclaredField sees only a class's own fields.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                // setAccessible lets the private widgets be read.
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

    /** Sets a text field of o. */
    public static void type(Object o, String name, String text) throws Exception {
        JTextComponent t = field(o, name);
        ProgramHarness.onEdt(() -> t.setText(text));
    }

    /** Chooses the combo box item whose text is the given one. */
    public static void choose(JComboBox<?> combo, String text) throws Exception {
        ProgramHarness.onEdt(() -> {
            for (int i = 0; i < combo.getItemCount(); i++) {
                // Items are matched by their String.valueOf text.
                if (text.equals(String.valueOf(combo.getItemAt(i)))) {
                    combo.setSelectedIndex(i);
                    return;
                }
            }
            throw new AssertionError("no item " + text);
        });
    }

    /** Selects the first row of the table showing the text in one of its cells (waiting up to 20 s for it). */
    public static void select(JTable table, String text) throws Exception {
        ProgramHarness.waitFor(() -> row(table, text) >= 0, 20000);
        // Looked up again after the wait, because the rows may have changed.
        int row = row(table, text);
        if (row < 0) {
            throw new AssertionError("no row " + text);
        }
        ProgramHarness.onEdt(() -> table.setRowSelectionInterval(row, row));
        Thread.sleep(300);
    }

    private static int row(JTable table, String text) {
        for (int r = 0; r < table.getRowCount(); r++) {
            for (int c = 0; c < table.getColumnCount(); c++) {
                // Compares the model values' text, not the rendered text.
                if (text.equals(String.valueOf(table.getValueAt(r, c)))) {
                    return r;
                }
            }
        }
        return -1;
    }

    /** Selects the row of the view's table (field name), as a user clicking it. */
    public static void selectRow(Object view, String table, int row) throws Exception {
        JTable t = field(view, table);
        ProgramHarness.onEdt(() -> t.setRowSelectionInterval(row, row));
    }

    /** Selects the row of the view's table (field name) whose first cell shows text. */
    public static void selectRow(Object view, String table, String text) throws Exception {
        JTable t = field(view, table);
        ProgramHarness.onEdt(() -> {
            for (int r = 0; r < t.getRowCount(); r++) {
                // Matches the rendered text of column 0. Each match replaces the selection, so the
                // last matching row stays selected.
                Component cell = t.prepareRenderer(t.getCellRenderer(r, 0), r, 0);
                if (cell instanceof javax.swing.JLabel && text.equals(((javax.swing.JLabel) cell).getText()))
                    t.setRowSelectionInterval(r, r);
            }
        });
    }

    /** The text of every cell of every table inside c, a row a line. */
    public static String tables(Container c) throws Exception {
        StringBuilder sb = new StringBuilder();
        // Renderers are read on the Swing thread.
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
                        // Uses a cell's rendered label text when it has one, else the model value.
                        // Each cell ends with '|'.
                        sb.append(cell instanceof javax.swing.JLabel ? ((javax.swing.JLabel) cell).getText()
                                : String.valueOf(t.getValueAt(r, k))).append('|');
                    }
                    sb.append('\n');
                }
            } else if (child instanceof Container)
                tables((Container) child, sb);
        }
    }

    /** A screenshot of the test display to /tmp/screens-<name>.png (to look at a job's window). */
    public static void shot(String name) {
        try {
            // A failure to run the script is ignored.
            new ProcessBuilder("/work/tools/shot.sh", "/tmp/screens-" + name + ".png").start().waitFor();
        } catch (Exception e) {
            // no screenshot
        }
    }
}
