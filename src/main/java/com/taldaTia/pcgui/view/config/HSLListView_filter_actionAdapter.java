/*
 * Passes the filter combo's action events to HSLListView.filter_actionPerformed, which is
 * package-private.
 */
package com.taldaTia.pcgui.view.config;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HSLListView_filter_actionAdapter implements ActionListener {
  HSLListView adaptee;

  HSLListView_filter_actionAdapter(HSLListView adaptee) {
    this.adaptee = adaptee;
  }
  @Override
  public void actionPerformed(ActionEvent e) {
    adaptee.filter_actionPerformed(e);
  }
}
