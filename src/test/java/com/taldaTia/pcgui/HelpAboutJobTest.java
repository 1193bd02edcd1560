/*
 * Checks the help and about menu actions: help opens on the page for the current screen, or on the
 * top page when that screen has none. About shows the release read from nemanager.ini. Each check
 * drives the element's menu through Screens and then reads the window it opens.
 */
package com.taldaTia.pcgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import javax.help.JHelp;

import org.junit.Test;

import com.actelis.pcgui.ProgramHarness;
import com.taldaTia.pcgui.comp.DialogPlainLabel;
import com.taldaTia.pcgui.model.config.LogListModel;
import com.taldaTia.pcgui.model.config.SNTPModel;

/** Help opens on the current screen's page; About shows the program's version. */
public class HelpAboutJobTest {

    /**
     * Opens the screen, chooses the help item, and waits up to 5 s until the help model's current
     * ID is id.
     */
    private static JHelp help(Class<?> screen, String id) throws Exception {
        VersionNetworkElement vne = Screens.element();
        Screens.open(screen);
        Screens.menu(vne, "do:showhelp");
        JHelp help = Screens.find(JHelp.class);
        ProgramHarness.waitFor(() -> help.getModel().getCurrentID() != null && id.equals(help.getModel().getCurrentID().id), 5000);
        return help;
    }

    @Test
    public void helpOpensOnTheScreensPage() throws Exception {
        JHelp help = help(LogListModel.class, "LogListView");
        assertTrue(help.getModel().getCurrentURL().toString().endsWith("help/screens/LogListView.html"));
    }

    @Test
    public void screenWithoutItsOwnPageOpensTheTopPage() throws Exception {
        // SNTPView keeps its own ID, but its URL is the top page.
        JHelp help = help(SNTPModel.class, "SNTPView");
        assertEquals("SNTPView", help.getModel().getCurrentID().id);
        assertTrue(help.getModel().getCurrentURL().toString().endsWith("help/top.html"));
    }

    @Test
    public void aboutShowsTheRelease() throws Exception {
        // nemanager.ini VERSION=01.0.1: version 1.0, build 1
        String release = Files.readAllLines(Paths.get("nemanager.ini")).stream()
                .filter(l -> l.startsWith("VERSION=")).findFirst().get().substring(8).replaceFirst("^0+(?=.)", "");
        Screens.menu(Screens.element(), "do:showabout");
        DialogPlainLabel label = Screens.field(Screens.find(AboutDialog.class), "dialogPlainLabel1");
        // The release splits at its last dot, so 1.0.1 shows as Release 1.0 (build 1).
        int dot = release.lastIndexOf('.');
        assertEquals("Release " + release.substring(0, dot) + " (build " + release.substring(dot + 1) + ")", label.getText());
        // Closes the About window so it does not stay showing for later tests.
        ProgramHarness.onEdt(() -> javax.swing.SwingUtilities.getWindowAncestor(label).dispose());
    }
}
