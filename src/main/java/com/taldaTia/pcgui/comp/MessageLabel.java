/*
 * A MultiLineLabel for message dialogs; the parent applies the font and colour set here each time
 * the label is added to a displayable hierarchy.
 */
package com.taldaTia.pcgui.comp;

import com.taldaTia.pcgui.UIResources;

public class MessageLabel extends MultiLineLabel {

  public MessageLabel() {
    super();
  }

  public MessageLabel(String text) {
    super(text);
  }

  public MessageLabel(int rows, int columns) {
    super(rows, columns);
  }

  public MessageLabel(String text, int rows, int columns) {
    super(text, rows, columns);
  }

  public void setLabelFontAndForeground() {
    setFont(UIResources.getFontResource("MessageDialog.Message.FONT"));
    setForeground(UIResources.getColorResource("MessageDialog.Message.FG"));
  }

}
