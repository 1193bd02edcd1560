/*
 * Forwards the check box's action events to the view given to its constructor, which handles them
 * in refreshEvery15CheckBox_actionPerformed.
 */
package com.taldaTia.pcgui.view.config;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BridgeTracerView_refreshEvery15CheckBox_actionAdapter implements ActionListener {
    BridgeTracerView adaptee;

    BridgeTracerView_refreshEvery15CheckBox_actionAdapter(BridgeTracerView adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.refreshEvery15CheckBox_actionPerformed(e);
    }
}
