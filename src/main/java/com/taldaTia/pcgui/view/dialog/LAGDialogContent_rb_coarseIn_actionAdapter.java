/*
 * Forwards every ActionEvent to rb_coarseIn_actionPerformed on the LAGDialogContent passed to its
 * constructor.
 */
package com.taldaTia.pcgui.view.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LAGDialogContent_rb_coarseIn_actionAdapter implements ActionListener {
  LAGDialogContent adaptee;

  LAGDialogContent_rb_coarseIn_actionAdapter(LAGDialogContent adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.rb_coarseIn_actionPerformed(e);
  }
}
