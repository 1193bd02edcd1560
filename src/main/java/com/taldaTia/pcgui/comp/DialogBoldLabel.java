/*
 * Dialog label with bold font and colour taken from UIResources, and with the same support-type
 * scheme as the other MLSupportable components here. The NEVER type skips painting, setEnabled
 * goes through MLSupportUtil, and doEnable applies the state directly.
 */
package com.taldaTia.pcgui.comp;

import com.taldaTia.pcgui.UIResources;
import com.taldaTia.version.MLSupport;
import com.taldaTia.version.MLSupportUtil;
import com.taldaTia.version.MLSupportable;

import java.awt.Graphics;

import javax.swing.JLabel;

public class DialogBoldLabel extends JLabel implements MLSupportable{
    /**
     * NEVER hides the label by skipping paint; the value is also passed to MLSupportUtil.
     */
    private int supportType = MLSupport.ALWAYS;
	public DialogBoldLabel(String s){
		super(s); 
		setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
		setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));
	}
	public DialogBoldLabel() {
		this(null);
	}
	public void setSupport(int supportType){
		this.supportType = supportType;
		MLSupportUtil.setSupport(this, supportType);
	}
	public void paint(Graphics g) {
		if(supportType != MLSupport.NEVER)
			super.paint(g);
	}
	public void setText(String text){
		// Null or empty text is replaced by a single space, so the label never holds empty text
		// and keeps its text height in layouts.
		if(text == null || text.length() == 0)
			super.setText(" ");
		else
			super.setText(text);
	}
	public void setEnabled(boolean enabled) {
		MLSupportUtil.setEnabled(this, supportType, enabled);
	}
	public void doEnable(boolean enabled) {
		super.setEnabled(enabled);
	}
    /**
     * Exposes the stored type, which only setSupport changes.
     */
    public int getSupport(){
    	return supportType;
    }

}
