/*
 * Opens the wizards from the network element's menu and checks the wizard panel. start confirms
 * the launch dialog with doOK on the event thread, then waits until the panel shows and has a
 * current screen. close presses the panel's close button and waits until the panel hides, so each
 * test leaves no wizard open.
 */
package com.taldaTia.pcgui.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JButton;

import org.junit.Test;

import com.actelis.pcgui.ProgramHarness;
import com.taldaTia.pcgui.Screens;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.WizardPanel;

/** The setup, incremental and CPE wizards open and step through their screens. */
public class WizardJobTest {

    private static WizardPanel start(String command) throws Exception {
        VersionNetworkElement vne = Screens.element();
        Screens.menu(vne, command);
        WizardDialog dialog = Screens.find(WizardDialog.class);
        ProgramHarness.onEdt(dialog::doOK);
        WizardPanel panel = vne.getTopFrame().getWizardPanel();
        // A panel showing before its first content is set would make getCurrentContent null, so
        // both conditions are awaited.
        ProgramHarness.waitFor(() -> panel.getCurrentContent() != null && panel.isShowing(), 10000);
        return panel;
    }

    private static void close(WizardPanel panel) throws Exception {
        Screens.press((JButton) Screens.field(panel, "b_close"));
        ProgramHarness.waitFor(() -> !panel.isShowing(), 10000);
    }

    @Test
    public void setupWizardOpensOnItsFirstScreen() throws Exception {
        WizardPanel panel = start("showwizard:Init");
        assertTrue(panel.isShowing());
        // The setup wizard must open on step id "1", whose page file is "Intro".
        assertEquals("1", panel.getCurrentContent().getID());
        assertEquals("Intro", panel.getCurrentContent().getFileName());
        close(panel);
    }

    @Test
    public void nextIsRefusedWithoutThePeerBehindTheHsl() throws Exception {
        WizardPanel panel = start("showwizard:Init");
        Screens.press((JButton) Screens.field(panel, "b_next"));
        // HSL-1 is up, so the program refuses the step without its NoHSL message
        ProgramHarness.waitFor(Screens::messageShowing, 3000);
        assertFalse(Screens.messageShowing());
        assertEquals("1", panel.getCurrentContent().getID());
        close(panel);
    }
}
