package com.taldaTia.pcgui.comp;

import com.taldaTia.pcgui.UIResources;

/**
 * A <code>NoteLabel</code>.
 *
 * Instances of this class take their font and foreground color
 * from the user configurable settings.
 */
public class NoteLabel extends MultiLineLabel  {

  /**
   * Creates a new <code>NoteLabel</code>.
   */
  public NoteLabel() {
    // Zero rows and columns are passed, the same as the text-only constructor.
    super(null, 0, 0);
  }

  /**
   * Creates a new <code>NoteLabel</code>.
   */
  public NoteLabel(String text) {
    super(text, 0, 0);
  }

  /**
   * Creates a new <code>NoteLabel</code>.
   */
  public NoteLabel(int rows, int columns) {
    super(null, rows, columns);
  }

  /**
   * Creates a new <code>NoteLabel</code>.
   */
  public NoteLabel(String text, int rows, int columns) {
    super(text, rows, columns);
  }

  /**
   * Font and color are not applied by any constructor; callers must invoke this to take the
   * configured settings, and again after those settings change.
   */
  public void setLabelFontAndForeground() {
    setFont(UIResources.getFontResource("ObjectArea.NoteLabel.FONT"));
    setForeground(UIResources.getColorResource("ObjectArea.NoteLabel.FG"));
  }
}
