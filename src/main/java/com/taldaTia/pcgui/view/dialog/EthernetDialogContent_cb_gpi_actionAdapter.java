/*
 * Forwards every action event it receives to the held EthernetDialogContent's
 * cb_gpi_actionPerformed handler, passing the event unchanged.
 */
package com.taldaTia.pcgui.view.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EthernetDialogContent_cb_gpi_actionAdapter implements ActionListener
{
	EthernetDialogContent adaptee;
	EthernetDialogContent_cb_gpi_actionAdapter(EthernetDialogContent adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.cb_gpi_actionPerformed(e);
	}
}
