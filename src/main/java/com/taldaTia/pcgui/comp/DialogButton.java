/*
 * Button styled from the UIResources dialog keys. It follows the same support-type handling as the
 * other MLSupportable components, where NEVER suppresses painting and setEnabled goes through
 * MLSupportUtil. Every constructor ends in initialize, so the styling applies however the button
 * is built.
 */
package com.taldaTia.pcgui.comp;

import com.taldaTia.pcgui.UIResources;
import com.taldaTia.version.MLSupport;
import com.taldaTia.version.MLSupportUtil;
import com.taldaTia.version.MLSupportable;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Compact button styled for dialogs.
 *
 */
public class DialogButton extends JButton implements MLSupportable{
    private int supportType = MLSupport.ALWAYS;
	public DialogButton(Action act){
		super(act);
		initialize();
	}
	public DialogButton(String text){
		super(text);
		initialize();
	}
	public DialogButton( Icon icon){
		super(icon);
		initialize();
	}
	public DialogButton(String text, Icon icon){
		super(text, icon);
		initialize();
	}
	public DialogButton(){
		super();
		initialize();
	}
	private void initialize(){
		// Caps height at 19 pixels while leaving width effectively free, so layouts that honour
		// maximum size can stretch the button sideways only.
		setMaximumSize(new Dimension(9999,19));
		// Turns off the painted focus outline.
		setFocusPainted(false);
		setForeground(UIResources.getColorResource("Dialog.Button.FG"));
		setBackground(UIResources.getColorResource("Dialog.Button.BG"));
		setFont(UIResources.getFontResource("Dialog.Button.FONT"));
	}
	public void setSupport(int supportType){
		this.supportType = supportType;
		MLSupportUtil.setSupport(this, supportType);
	}
	public void paint(Graphics g) {
		if(supportType != MLSupport.NEVER)
			super.paint(g);
	}
	public void setEnabled(boolean enabled) {
		MLSupportUtil.setEnabled(this, supportType, enabled);
	}
	public void doEnable(boolean enabled) {
		// Bypasses the MLSupportUtil routing and sets Swing's enabled state directly.
		super.setEnabled(enabled);
	}
}
