/*
 * A MultiLineLabel for dialog notes: missing text becomes null and missing size becomes zero rows
 * and columns, and the note font and colour are applied only when setLabelFontAndForeground is
 * called.
 */
package com.taldaTia.pcgui.comp;

import com.taldaTia.pcgui.UIResources;

public class DialogNoteLabel extends MultiLineLabel {

  public DialogNoteLabel() {
      super(null, 0, 0);
  }

  public DialogNoteLabel(String text) {
      super(text, 0, 0);
  }

  public DialogNoteLabel(int rows, int columns) {
      super(null, rows, columns);
  }

  public DialogNoteLabel(String text, int rows, int columns) {
      super(text, rows, columns);
  }

  public void setLabelFontAndForeground() {
      setFont(UIResources.getFontResource("Dialog.NoteLabel.FONT"));

      setForeground(UIResources.getColorResource("Dialog.NoteLabel.FG"));
  }

}
