/*
 * A dialog text field 15 columns wide. It uses a TL1StringDocument by default, or a PlainDocument
 * when built with false. Its painting and enabling follow a Multi Language support type, and
 * doEnable is the direct route to the superclass.
 */
package com.taldaTia.pcgui.comp;

import com.taldaTia.pcgui.UIResources;
import com.taldaTia.util.text.TL1StringDocument;
import com.taldaTia.version.MLSupport;
import com.taldaTia.version.MLSupportUtil;
import com.taldaTia.version.MLSupportable;

import java.awt.Graphics;

import javax.swing.JTextField;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class DialogTextField extends JTextField implements MLSupportable {

  private int supportType = MLSupport.ALWAYS;
  
  public DialogTextField(boolean tl1Enabled) {
    // Both public constructors choose the document and hand it to the private one.
    this(tl1Enabled ? new TL1StringDocument() : new PlainDocument());
  }
  
  public DialogTextField() {
    this(new TL1StringDocument());
  }
  
  private DialogTextField(Document doc) {
    // Starts with empty text and 15 columns.
    super(doc, "", 15);
  }
    
  public void setText(String t) {
    // An empty string moves the caret to 0 before the text is replaced.
    if(t != null && t.length() == 0)
      setCaretPosition(0);
    super.setText(t);
  }
  
  /**
   * Sets the Multi Language Supportable textual item behaviour.
   * @param supportType
   */
  public void setSupport(int supportType) {
    this.supportType = supportType;
    MLSupportUtil.setSupport(this, supportType);
  }

  /**
   * Support type NEVER hides the field by filling its area with the dialog background.
   */
  public void paint(Graphics g) {
    // Support type NEVER fills the field's area with the dialog background, unlike the password
    // field, which paints nothing.
    if (supportType != MLSupport.NEVER)
      super.paint(g);
    else {
      g.setColor(UIResources.getColorResource("Dialog.Window.BG"));
      g.fillRect(0, 0, getSize().width, getSize().height);
    }
  }

  public void setEnabled(boolean enabled) {
      MLSupportUtil.setEnabled(this, supportType, enabled);
  }
  
  public void doEnable(boolean enabled){
      super.setEnabled(enabled);
  }
}
