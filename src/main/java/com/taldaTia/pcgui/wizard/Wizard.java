package com.taldaTia.pcgui.wizard;

import com.actelis.pcgui.IWizard;
import com.actelis.pcgui.IWizardStep;
import com.taldaTia.util.InternalSoftwareException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A wizard read from a .wiz file: an XML document whose root element "wizard" names in its
 * "basedir" attribute the folder (under the wizard directory) that holds the step pages, and
 * whose "step" elements are the steps. A step goes on to the step whose id its "nextid" names;
 * without "nextid" it is the last step. The first step of the file is the root.
 */
public class Wizard implements IWizard {

  private String baseDir;
  private WizardStep root;

  private Wizard(String baseDir, WizardStep root) {
    this.baseDir = baseDir;
    this.root = root;
  }

  public String getBaseDir() {
    return baseDir;
  }

  public IWizardStep getRoot() {
    return root;
  }

  public static Wizard readWizard(String fileName) {
    final ArrayList steps = new ArrayList();
    // This is a one-element array, so the anonymous handler can store basedir in a variable it has
    // captured.
    final String[] dir = new String[1];
    try {
      SAXParserFactory.newInstance().newSAXParser().parse(new File(fileName), new DefaultHandler() {
        public void startElement(String uri, String localName, String qName, Attributes atts) {
          // Elements other than wizard and step are ignored. A second wizard element would replace
          // basedir.
          if (qName.equals("wizard"))
            dir[0] = atts.getValue("basedir");
          else if (qName.equals("step"))
            steps.add(new WizardStep(atts));
        }
      });
    } catch (Exception exc) {
      // Any parse or I/O failure, a missing file included, becomes an unchecked exception that
      // names the file.
      throw new InternalSoftwareException("Failed to read wizard " + fileName + ": " + exc);
    }
    if (steps.isEmpty())
      throw new InternalSoftwareException("Wizard " + fileName + " has no steps");

    // Steps without an id cannot be reached by nextid. With a duplicate id, the later step wins.
    HashMap byId = new HashMap();
    for (int i = 0; i < steps.size(); i++) {
      WizardStep step = (WizardStep)steps.get(i);
      if (step.getID() != null)
        byId.put(step.getID(), step);
    }
    for (int i = 0; i < steps.size(); i++) {
      WizardStep step = (WizardStep)steps.get(i);
      if (step.getNextID() == null)
        continue;
      WizardStep next = (WizardStep)byId.get(step.getNextID());
      if (next == null)
        throw new InternalSoftwareException("Wizard " + fileName + ": step " + step.getID()
            + " goes to unknown step " + step.getNextID());
      // A step named as next by several steps keeps only the last of them as its previous.
      step.setNext(next);
      next.setPrevious(step);
    }
    // A missing basedir becomes "", so getBaseDir never returns null.
    return new Wizard(dir[0] == null ? "" : dir[0], (WizardStep)steps.get(0));
  }
}
