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
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.DialogContent;

/** Drives the element's screens and dialogs the way a user does, for the job tests. */
public final class Jobs3Driver {

    private Jobs3Driver() {
    }

    public static VersionNetworkElement ver() throws Exception {
        NetworkElement ne = ProgramHarness.loggedIn();
        return (VersionNetworkElement) ne.getVerNetworkElement();
    }

    public static MetaLightNE co() throws Exception {
        return (MetaLightNE) ver().getMetaLightNE();
    }

    /** Selects the first tree node (in tree order) whose model is of class c and returns its view. */
    public static ConfigView open(Class<?> c) throws Exception {
        final VersionNetworkElement ver = ver();
        final javax.swing.JTree tree = ((PairTreePanel) ver.getPairTreePanel()).getTree();
        final ConfigScreenModel[] model = new ConfigScreenModel[1];
        ProgramHarness.waitFor(() -> {
            for (java.util.Enumeration<?> e = ((javax.swing.tree.DefaultMutableTreeNode) tree.getModel().getRoot())
                    .preorderEnumeration(); e.hasMoreElements() && model[0] == null;) {
                Object n = e.nextElement();
                if (n.getClass() == c)
                    model[0] = (ConfigScreenModel) n;
            }
            return model[0] != null;
        }, 30000);
        if (model[0] == null)
            throw new AssertionError("no tree node " + c.getSimpleName());
        ProgramHarness.onEdt(() -> tree.setSelectionPath(new javax.swing.tree.TreePath(model[0].getPath())));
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

    /** Clicks the button as a user does and returns the dialog it opens. */
    public static ControlDialog click(AbstractButton b) throws Exception {
        ProgramHarness.waitFor(b::isEnabled, 15000);
        SwingUtilities.invokeLater(b::doClick);
        return waitForDialog(ControlDialog.class);
    }

    /** Sends a button's action to the controller from inside view, as its click would (for a button the view does not show). */
    public static ControlDialog invoke(ConfigView view, AbstractButton b) throws Exception {
        java.awt.event.ActionListener controller = (java.awt.event.ActionListener) ver().getTopFrame().getController();
        Component inView = field(view, "p_Alm");
        SwingUtilities.invokeLater(() -> controller.actionPerformed(
                new java.awt.event.ActionEvent(inView, java.awt.event.ActionEvent.ACTION_PERFORMED, b.getActionCommand())));
        return waitForDialog(ControlDialog.class);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Window> T waitForDialog(Class<T> type) throws Exception {
        final Window[] found = new Window[1];
        ProgramHarness.waitFor(() -> (found[0] = showing(type)) != null, 30000);
        if (found[0] == null) {
            shot("fail");
            throw new AssertionError("no " + type.getSimpleName() + " shown");
        }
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
        SwingUtilities.invokeLater(() -> d.OK_ACTION.actionPerformed(null));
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
        return sb.toString().trim();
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
            if (child instanceof javax.swing.JTable) {
                javax.swing.JTable t = (javax.swing.JTable) child;
                for (int r = 0; r < t.getRowCount(); r++) {
                    for (int k = 0; k < t.getColumnCount(); k++) {
                        Component cell = t.prepareRenderer(t.getCellRenderer(r, k), r, k);
                        sb.append(cell instanceof javax.swing.JLabel ? ((javax.swing.JLabel) cell).getText()
                                : String.valueOf(t.getValueAt(r, k))).append('|');
                    }
                    sb.append('\n');
                }
            } else if (child instanceof Container)
                tables((Container) child, sb);
        }
    }

    /** Selects the first row of the view's table (field name), as a user clicking it. */
    public static void selectRow(Object view, String table, int row) throws Exception {
        javax.swing.JTable t = field(view, table);
        ProgramHarness.onEdt(() -> t.setRowSelectionInterval(row, row));
    }

    /** Selects the row of the view's table (field name) whose first cell shows text. */
    public static void selectRow(Object view, String table, String text) throws Exception {
        javax.swing.JTable t = field(view, table);
        ProgramHarness.onEdt(() -> {
            for (int r = 0; r < t.getRowCount(); r++) {
                Component cell = t.prepareRenderer(t.getCellRenderer(r, 0), r, 0);
                if (cell instanceof javax.swing.JLabel && text.equals(((javax.swing.JLabel) cell).getText()))
                    t.setRowSelectionInterval(r, r);
            }
        });
    }

    /** Sets a text field of o. */
    public static void type(Object o, String name, String text) throws Exception {
        JTextComponent t = field(o, name);
        ProgramHarness.onEdt(() -> t.setText(text));
    }

    /** A screenshot of the test display to /tmp/jobs3-<name>.png (to look at a job's window). */
    public static void shot(String name) {
        try {
            new ProcessBuilder("/work/tools/shot.sh", "/tmp/jobs3-" + name + ".png").start().waitFor();
        } catch (Exception e) {
            // no screenshot
        }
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
