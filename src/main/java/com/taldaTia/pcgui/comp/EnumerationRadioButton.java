/*
 * A radio button tied to one enumeration value and labelled with that value's localized string.
 * Its support type can hide it: paint draws nothing for NEVER. setEnabled passes the request to
 * MLSupportUtil together with the support type, while doEnable sets the Swing enabled state
 * directly.
 */
package com.taldaTia.pcgui.comp;

import com.actelis.mlenum.ObjectEnumerationType;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.version.MLSupport;
import com.taldaTia.version.MLSupportUtil;
import com.taldaTia.version.MLSupportable;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JRadioButton;

public class EnumerationRadioButton extends JRadioButton implements MLSupportable {
    
    /**
     * NEVER hides the button in paint; any other value paints it as usual.
     */
    private int supportType = MLSupport.ALWAYS;
    /**
     * Null when the no-argument constructor is used. EnumerationButtonGroup accepts such a button
     * without a class check.
     */
    ObjectEnumerationType value;
    
    public EnumerationRadioButton(ObjectEnumerationType value) {
        super(GlobalResources.getLocalString(value));
        this.value = value;
        initUI();
    }
    
    public EnumerationRadioButton() {
        initUI();
    }
    
    private void initUI() {
        setFont(UIResources.getFontResource("Dialog.PlainLabel.FONT"));
        setForeground(UIResources.getColorResource("Dialog.PlainLabel.FG"));
        setOpaque(false);
        // Negative insets make the button's margin tighter.
        setMargin(new Insets(-3,-2,-3,-2));
        setFocusPainted(false);
    }
    
    public ObjectEnumerationType getEnumValue() {
        return value;
    }
    
    public void setSupport(int supportType) {
        this.supportType = supportType;
        MLSupportUtil.setSupport(this, supportType);
    }
    
    public void paint(Graphics g) {
         // A hidden button still takes up its place in the layout, because only drawing is
         // skipped.
         if(supportType != MLSupport.NEVER)
             super.paint(g);
    }
    
    public void setEnabled(boolean enabled) {
        MLSupportUtil.setEnabled(this, supportType, enabled);
    }
    
    public void doEnable(boolean enabled) {
        super.setEnabled(enabled);
    }
}
