/*
 * A dialog password field backed by a TL1StringDocument. Its painting and enabling follow a Multi
 * Language support type. It records its normal and disabled text colours when built and swaps the
 * foreground between them in setEnabled, while doEnable goes straight to the superclass.
 */
package com.taldaTia.pcgui.comp;

import com.taldaTia.util.text.TL1StringDocument;
import com.taldaTia.version.MLSupport;
import com.taldaTia.version.MLSupportUtil;
import com.taldaTia.version.MLSupportable;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPasswordField;
import javax.swing.text.Document;

public class DialogPasswordField extends JPasswordField implements MLSupportable {
    
    Color foreground;
    Color disable_foreground;
    
    private int supportType = MLSupport.ALWAYS;
    
    public DialogPasswordField() {
        super();
        setColumns(15);
        // Captured once at construction, so later changes to the disabled colour are not picked up
        // here.
        disable_foreground = getDisabledTextColor();
        foreground = getForeground();
    }
    
    protected Document createDefaultModel() {
        return new TL1StringDocument();
    }
    
    public void setText(String t) {
      // An empty string moves the caret to 0 before the text is replaced.
      if(t != null && t.length() == 0)
        setCaretPosition(0);
      super.setText(t);
    }
    
    public void setEnabled(boolean enabled) {
        MLSupportUtil.setEnabled(this, supportType, enabled);
        // The foreground is switched whatever MLSupportUtil decides about the enabled state.
        setForeground(enabled ? foreground : disable_foreground);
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
     * Support type NEVER paints nothing, leaving whatever lies behind the field.
     */
    public void paint(Graphics g) {
        // Support type NEVER draws nothing, so whatever lies behind shows through.
        if (supportType != MLSupport.NEVER)
            super.paint(g);
    }
    
    public void doEnable(boolean enabled){
        super.setEnabled(enabled);
    }
}
