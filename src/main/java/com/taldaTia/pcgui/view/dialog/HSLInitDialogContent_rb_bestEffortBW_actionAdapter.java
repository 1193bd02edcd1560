/*
 * Forwards every ActionEvent it receives to rb_bestEffortBW_actionPerformed on the
 * HSLInitDialogContent given at construction.
 */
package com.taldaTia.pcgui.view.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HSLInitDialogContent_rb_bestEffortBW_actionAdapter implements ActionListener {
    HSLInitDialogContent adaptee;

    HSLInitDialogContent_rb_bestEffortBW_actionAdapter(HSLInitDialogContent adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        this.adaptee.rb_bestEffortBW_actionPerformed(e);
    }
}
