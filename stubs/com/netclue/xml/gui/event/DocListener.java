// Small replacement of the XML document viewer's listener type used by WizardPanel, which only holds a field of it.
package com.netclue.xml.gui.event;

import java.util.EventListener;

public interface DocListener extends EventListener
{
}
