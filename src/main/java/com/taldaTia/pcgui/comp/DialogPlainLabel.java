/*
 * A dialog label in the plain-label font and colour that never holds empty text and accepts any
 * object, showing Integers as locale-formatted numbers and other objects through toString.
 */
package com.taldaTia.pcgui.comp;

import com.taldaTia.pcgui.UIResources;
import com.taldaTia.version.MLSupport;
import com.taldaTia.version.MLSupportUtil;
import com.taldaTia.version.MLSupportable;

import java.awt.Graphics;
import java.text.MessageFormat;

import javax.swing.JLabel;

/**
 * a label that can take setText(Object o) and accepts numbers
 */

public class DialogPlainLabel extends JLabel  implements MLSupportable {

  private int supportType = MLSupport.ALWAYS;
  /**
   * Shared by all instances. "{0, number}" uses the default locale, so 12345 becomes "12,345" in
   * an English locale.
   */
  private static MessageFormat integerFormat = new MessageFormat("{0, number}");
    
  public DialogPlainLabel(String text) {
		super(text);
		setForeground(UIResources.getColorResource("Dialog.PlainLabel.FG"));
		setFont(UIResources.getFontResource("Dialog.PlainLabel.FONT"));
  }
  
  public DialogPlainLabel() {
    this(null);
  }

  /**
   * Sets the Multi Language Supportable textual item behaviour.
   * @param supportType
   */
  public void setSupport(int supportType) {
    this.supportType = supportType;
    MLSupportUtil.setSupport(this, supportType);
  }

  public void paint(Graphics g) {
    if (supportType != MLSupport.NEVER)
      super.paint(g);
  }

  public void setText(String text) {
      // Null or empty text becomes a single space, so the label still keeps the height of one line
      // of text.
      if(text == null || text.length() == 0)
          super.setText(" ");
      else
          super.setText(text);
  }
    
  public void setText(Object o) {
      // A null object goes through setText(""), which in turn becomes " ".
      if(o == null)
          setText("");
      else if(o instanceof Integer)
          setText(integerFormat.format(new Object[]{o}));
      else
          setText(o.toString());
  }
      
  public void setEnabled(boolean enabled) {
      // Enabling goes through MLSupportUtil; doEnable is the direct path to JLabel.
      MLSupportUtil.setEnabled(this, supportType, enabled);
  }
  
  public void doEnable(boolean enabled){
      super.setEnabled(enabled);
  }
}
