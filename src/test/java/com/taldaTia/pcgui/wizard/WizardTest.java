/*
 * Reads the wizard definition files under the "wizard" folder of the working directory and checks
 * them. Each file must start at its root step, link every step forward and back up to its last
 * step, and have an HTML page for each step. A separate test writes a definition whose next step
 * id does not exist and expects the reader to reject it.
 */
package com.taldaTia.pcgui.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.actelis.pcgui.IWizardStep;
import com.taldaTia.util.InternalSoftwareException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;

public class WizardTest {

    private static final File WIZARD_DIR = new File("wizard");

    /** Each shipped wizard steps from its first to its last step, and every step has its page. */
    @Test
    public void shippedWizardsChainTheirStepsAndHaveTheirPages() throws IOException {
        File[] files = WIZARD_DIR.listFiles((dir, name) -> name.endsWith(".wiz"));
        // At least three wizard files are expected, and an unreadable folder gives null here.
        assertTrue(files != null && files.length >= 3);
        for (File f : files) {
            String text = new String(Files.readAllBytes(f.toPath()), "UTF-8");
            // The limit of -1 keeps trailing empty pieces, so the number of pieces minus one
            // equals the number of "<step " tags. For example, two tags split into three pieces
            // and give 2.
            int steps = text.split("<step ", -1).length - 1;
            Wizard wizard = Wizard.readWizard(f.getPath());
            IWizardStep step = wizard.getRoot();
            assertTrue(f.getName(), step.isFirst());
            int n = 0;
            while (true) {
                n++;
                // Each page is found at wizard/basedir/file.html.
                File page = new File(WIZARD_DIR, wizard.getBaseDir() + File.separator + step.getFileName() + ".html");
                assertTrue(page.getPath(), page.isFile());
                if (step.isLast())
                    break;
                // The next step's prev must be this same object, not an equal one.
                assertTrue(step.getNext().getPrev() == step);
                step = step.getNext();
            }
            // The number of steps walked must equal the number of step tags, so every defined step
            // lies on the chain from the root.
            assertEquals(f.getName(), steps, n);
        }
    }

    @Test
    public void aStepGoingToAnUnknownStepIsRejected() throws IOException {
        File f = File.createTempFile("bad", ".wiz");
        f.deleteOnExit();
        try (FileWriter w = new FileWriter(f)) {
            // A single step whose nextid 7 names no step in the file.
            w.write("<wizard basedir=\"x\"><step id=\"1\" nextid=\"7\" subtree=\"CO\" node=\"SYSTEM\" file=\"a\"/></wizard>");
        }
        try {
            Wizard.readWizard(f.getPath());
            fail("unknown next step accepted");
        } catch (InternalSoftwareException expected) {
            // The error must name the missing id.
            assertTrue(expected.getMessage().contains("7"));
        }
    }
}
