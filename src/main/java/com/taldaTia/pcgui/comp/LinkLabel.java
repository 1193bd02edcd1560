/*
 * A label styled as a link that keeps optional enabled and disabled texts and applies the matching
 * one whenever setEnabled runs. An UnderlineIcon placed below the text draws a line as wide as the
 * text in the enabled colour, only while the label reports itself enabled.
 */
package com.taldaTia.pcgui.comp;

import com.taldaTia.pcgui.UIResources;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.SwingConstants;

public class LinkLabel extends ActionLabel {

  private UnderlineIcon linkIcon = new UnderlineIcon();
  private String enabledText, disabledText;
  private Dimension size;

  public LinkLabel() {
    setIcon(linkIcon);
    setVerticalTextPosition(SwingConstants.TOP);
    setHorizontalTextPosition(SwingConstants.CENTER);
    setEnabledForeground(UIResources.getColorResource("ObjectArea.Link.FG"));
    setDisabledForeground(UIResources.getColorResource("ObjectArea.FieldLabel.Disabled.FG"));
    setFont(UIResources.getFontResource("ObjectArea.FieldLabelPlain.FONT"));
  }

  public void setEnabledText(String text) {
    this.enabledText = text;
    // Reapplies the current state at once, so the new text shows immediately if the label is
    // enabled.
    setEnabled(isEnabled());
  }

  public void setDisabledText(String text) {
    this.disabledText = text;
    setEnabled(isEnabled());
  }

  public void setEnabled(boolean enabled) {
    // A null stored text keeps the current text; the text is chosen before super.setEnabled runs.
    setText(
        enabled ?
          (enabledText != null ? enabledText : getText()) :
            (disabledText != null ? disabledText : getText()));
    super.setEnabled(enabled);
  }

  private class UnderlineIcon implements Icon {

    public void paintIcon(Component c, Graphics g, int x, int y) {
      if (getIsEnabled() == false) return; // LinkLabel is disabled - no underline
      Color oldColor = g.getColor();
      g.setColor(getEnabledForeground());
      // Drawing 6 pixels above the icon's top places the line under the text laid out above it.
      g.drawLine(x, y-6, x + getIconWidth(), y-6);
      g.setColor(oldColor);
    }

    private int getFontHieght() {
      return getFontMetrics(getFont()).getHeight();
    }

    public int getIconHeight() {
      // Zero height keeps the underline from adding to the label's preferred size.
      return 0;
    }

    public int getIconWidth() {
      return getFontMetrics(getFont()).stringWidth(getText() != null ? getText() : "");
    }

  }

}
