package com.taldaTia.pcgui.comp;

import com.taldaTia.pcgui.UIResources;
import com.taldaTia.util.text.TL1StringDocument;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;

/**
 * Multi-line text field of the dialogs. Its document is a TL1StringDocument, so it takes only
 * text that can be sent in a TL1 string.
 */
public class DialogTextArea extends JTextArea {

  public DialogTextArea() {
    super(new TL1StringDocument());
    setWrapStyleWord(true);
    setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
  }

  /**
   * An empty text first moves the caret to 0, before the document is cleared.
   */
  public void setText(String t) {
    // Only an empty string moves the caret to 0 first. Null and non-empty text go straight to
    // super.setText.
    if (t != null && t.length() == 0)
      setCaretPosition(0);
    super.setText(t);
  }
}
