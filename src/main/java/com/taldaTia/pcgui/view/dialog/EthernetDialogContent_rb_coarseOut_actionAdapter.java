/*
 * Forwards every action event it receives to the held EthernetDialogContent's
 * rb_coarseOut_actionPerformed handler, passing the event unchanged.
 */
package com.taldaTia.pcgui.view.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EthernetDialogContent_rb_coarseOut_actionAdapter implements ActionListener
{
	EthernetDialogContent adaptee;
	EthernetDialogContent_rb_coarseOut_actionAdapter(EthernetDialogContent adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.rb_coarseOut_actionPerformed(e);
	}
}
