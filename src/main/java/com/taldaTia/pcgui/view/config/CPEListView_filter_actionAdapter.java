/*
 * Forwards the filter combo box's action events to filter_actionPerformed on the CPEListView it
 * was created with.
 */
package com.taldaTia.pcgui.view.config;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CPEListView_filter_actionAdapter implements java.awt.event.ActionListener {
    CPEListView adaptee;

    CPEListView_filter_actionAdapter(CPEListView adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.filter_actionPerformed(e);
    }
}
