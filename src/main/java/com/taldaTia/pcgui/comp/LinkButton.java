/*
 * A flat, borderless hand-cursor button drawn like a hyperlink: the text sits above LinkIcon, a
 * one-pixel line as wide as the text that acts as its underline. It keeps separate texts for the
 * enabled and disabled states and swaps them in setEnabled. refresh replaces the enabled text with
 * the superclass's read-only text when the containing view's model reports privilege R.
 */
package com.taldaTia.pcgui.comp;

import com.taldaTia.mlenum.UserPrivilege;
import com.taldaTia.pcgui.UIResources;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.SwingConstants;

public class LinkButton extends DynamicButton {

  private LinkIcon icon = new LinkIcon();
  private String enabledText, disabledText;

  public LinkButton() {
    this(null);
  }

  public LinkButton(String text) {
    setText(text);
    setVerticalTextPosition(SwingConstants.TOP);
    setHorizontalTextPosition(SwingConstants.CENTER);
    setIcon(icon);
    setForeground(UIResources.getColorResource("ObjectArea.Link.FG"));
    setFont(UIResources.getFontResource("ObjectArea.Link.FONT"));
    setBorderPainted(false);
    setFocusPainted(false);
    setContentAreaFilled(false);
    setCursor(new Cursor(Cursor.HAND_CURSOR));
    super.setEnabledOnReadOnly(true);
    setEnabledOnWizardMode(false);
  }

  public void setEnabledText(String text) {
    this.enabledText = text;
  }

  public void setDisabledText(String text) {
    this.disabledText = text;
  }

  public void setText(String text) {
    // The first non-null text seeds both state texts, so a button given only one text shows it
    // whether enabled or not; later calls change just the shown text.
    if (enabledText == null)
      enabledText = text;
    if (disabledText == null)
      disabledText = text;
    super.setText(text);
  }

  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    // Runs after super.setEnabled; if the matching state text is null, null is passed on and the
    // button shows no text.
    setText(enabled ? enabledText : disabledText);
  }

  private class LinkIcon implements Icon {

    public void paintIcon(Component c, Graphics g, int x, int y) {
      Color oldColor = g.getColor();
      // An enabled link draws its line in the foreground colour, and a disabled one in a darkened
      // background colour.
      g.setColor(
          c.isEnabled() ?
            c.getForeground() :
              c.getBackground().darker());
      // The line is drawn 4 pixels above the icon's top, which places it under the text laid out
      // above the icon.
      g.drawLine(x, y-4, x + getIconWidth(), y-4);
      g.setColor(oldColor);
    }

    private int getFontHieght() {
      return getFontMetrics(getFont()).getHeight();
    }

    public int getIconHeight() {
      return 1;
    }

    public int getIconWidth() {
      // The width follows the current text, so the underline resizes with each setText.
      return getFontMetrics(getFont()).stringWidth(getText() != null ? getText() : "");
    }

  }

  public void refresh() {
	boolean readOnly = containingConfigView.getModel().
			getPrivilege() == UserPrivilege.R;
	// Only swaps in the read-only text; with any other privilege the current enabled text stays.
	enabledText = readOnly ? readOnlyPermissionText : enabledText;
	super.refresh();
}

  //----------------- Testing the component -----------------------------

  public static void main(String[] args) {
    final LinkButton b = new LinkButton();
    b.setText("Link Button");
    b.setDisabledText(b.getText() + "(not accessible)");
    JFrame f = new JFrame();
    f.getContentPane().add(b);
    f.setBounds(100, 100, 200, 70);
    f.setVisible(true);
    b.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
	System.out.println("Click");
	b.setEnabled(false);
      }
    });
  }
}
