/*
 * A label whose font and colour follow its nearest GroupPanel or SubGroupPanel ancestor: bold
 * under a GroupPanel, plain under a SubGroupPanel. The style is chosen in addNotify. doEnable
 * shows the disabled state by switching the foreground colour instead of disabling the label,
 * unless the disabled colour is null. Empty or null text is replaced by a single space.
 */
package com.taldaTia.pcgui.comp;

import com.taldaTia.pcgui.UIResources;
import com.taldaTia.version.MLSupport;
import com.taldaTia.version.MLSupportUtil;
import com.taldaTia.version.MLSupportable;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JLabel;

public class FieldLabel extends JLabel implements MLSupportable {
    
    
    /**
     * Read for each label instance. Setting it to null makes doEnable fall back to Swing's own
     * enabled state.
     */
    private Color disabledColor =  UIResources.getColorResource("ObjectArea.FieldLabel.Disabled.FG");

    /**
     * These static styles are loaded once for all labels.
     */
    private static Font boldfont = UIResources.getFontResource("ObjectArea.FieldLabel.FONT");
    private static Color boldcolor = UIResources.getColorResource("ObjectArea.FieldLabel.FG");
    private static Color plaincolor = UIResources.getColorResource("ObjectArea.FieldLabelPlain.FG");
    private static Font plainfont = UIResources.getFontResource("ObjectArea.FieldLabelPlain.FONT");
    private boolean isBold;
    private boolean isEnabled = true;

    private int supportType = MLSupport.ALWAYS;
    
    public FieldLabel() {
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    
    public FieldLabel( String text ) {
        this();
        
        setText( text );
    }
    
    
    private void jbInit() throws Exception {
        setFont(boldfont);
        setForeground(boldcolor);
        isBold = true;
        setOpaque(false);
    }
    
    
    public void setText( String text ) {
        if( text == null || text.length() == 0 )
            super.setText( " " );
        else
            super.setText( text );
    }
    
    public void setDisabledForeground( Color c ) {
        disabledColor = c;
    }
    
    public void setEnabled( boolean enabled ) {
        MLSupportUtil.setEnabled(this, supportType, enabled);
    }
    
    public void addNotify() {
        // The style is chosen from the ancestors present when the label becomes displayable.
        // Labels with neither panel type above them keep the bold style set in jbInit.
        setFontByParent(this, getParent());
        super.addNotify();
    }
    
    private static void setFontByParent(FieldLabel l,Container parent) {
        if (parent == null) {
            return;
        } else if (parent instanceof GroupPanel) {
            l.setFont(boldfont);
            l.setForeground(l.isEnabled ? boldcolor : l.disabledColor);
            l.isBold = true;
        } else if (parent instanceof SubGroupPanel) {
            l.setFont(plainfont);
            l.setForeground(l.isEnabled ? plaincolor : l.disabledColor);
            l.isBold = false;
        } else {
            // keep looking further up the parent chain
            setFontByParent(l,parent.getParent());
        }
    }
    
    public void setSupport(int supportType) {
        this.supportType = supportType;
        MLSupportUtil.setSupport(this, supportType);
    }
    
    public void paint(Graphics g) {
         if(supportType != MLSupport.NEVER)
             super.paint(g);
    }
    
    
    public void doEnable(boolean enabled) {
        // The flag is stored so that setFontByParent picks the matching colour when the label is
        // added later.
        isEnabled = enabled;
        if (disabledColor != null) {
            setForeground(enabled ? (isBold?boldcolor : plaincolor) : disabledColor);
        } else {
            super.setEnabled(enabled);
        }
    }
}
