/*
 * A read-only, word-wrapping, borderless JTextArea that behaves like a label and takes no focus.
 * Subclasses supply its font and colour through setLabelFontAndForeground, which addNotify calls.
 * Enabling goes through MLSupportUtil with the stored support type, while doEnable reaches
 * JTextArea's own setEnabled directly.
 */
package com.taldaTia.pcgui.comp;

import com.taldaTia.version.MLSupport;
import com.taldaTia.version.MLSupportUtil;
import com.taldaTia.version.MLSupportable;

import java.awt.Cursor;

import javax.swing.JTextArea;

public abstract class MultiLineLabel extends JTextArea implements MLSupportable {
  private int supportType = MLSupport.ALWAYS;
	public MultiLineLabel() {
		this(null, 0, 0);
	}

	public MultiLineLabel(String text) {
		this(text, 0, 0);
	}

	public MultiLineLabel(int rows, int columns) {
		this(null, rows, columns);
	}

	public MultiLineLabel(String text, int rows, int columns) {
		super(text, rows, columns);
		setLineWrap(true);
		setRequestFocusEnabled(false);
		setWrapStyleWord(true);
		setEditable(false);
    setCursor(Cursor.getDefaultCursor());
    setBorder(null);
	}

  public void addNotify() {
    super.addNotify();
    // Reapplied each time the component is added to a displayable parent, after the superclass has
    // set up the peer.
    setLabelFontAndForeground();
    setOpaque(false);
    // The selection colours match the background and text colours, so selected text shows no
    // highlight.
    setSelectionColor(getBackground());
    setSelectedTextColor(getForeground());
  }

  public boolean isFocusTraversable() {
    return false; // should not be part of focus traversal policy
  }

  public abstract void setLabelFontAndForeground();

	public void setSupport(int supportType) {
    this.supportType = supportType;
    MLSupportUtil.setSupport(this, supportType);
	}

	public void setEnabled(boolean enabled) {
    MLSupportUtil.setEnabled(this, supportType, enabled);
	}

	public void doEnable(boolean enabled) {
    super.setEnabled(enabled);
	}
}
