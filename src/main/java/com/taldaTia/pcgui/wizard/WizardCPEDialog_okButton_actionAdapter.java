/*
 * Forwards action events from WizardCPEDialog's OK button to that dialog's
 * okButton_actionPerformed method.
 */
package com.taldaTia.pcgui.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WizardCPEDialog_okButton_actionAdapter implements ActionListener {
	private WizardCPEDialog adaptee;

	WizardCPEDialog_okButton_actionAdapter(WizardCPEDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.okButton_actionPerformed(e);
	}
}
