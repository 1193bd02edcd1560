/*
 * Forwards every ActionEvent to cb_gpi_actionPerformed on the LAGDialogContent passed to its
 * constructor.
 */
package com.taldaTia.pcgui.view.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LAGDialogContent_cb_gpi_actionAdapter implements ActionListener{

  LAGDialogContent adaptee;

  LAGDialogContent_cb_gpi_actionAdapter(LAGDialogContent adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cb_gpi_actionPerformed(e);
  }
}
