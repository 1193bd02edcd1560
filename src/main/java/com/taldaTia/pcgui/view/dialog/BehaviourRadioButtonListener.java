/*
 * Forwards every ActionEvent it receives, unchanged, to radioButtonTrans_actionPerformed on the
 * L2CPPortConfigDialogContent passed to its constructor.
 */
package com.taldaTia.pcgui.view.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BehaviourRadioButtonListener implements ActionListener {
    private L2CPPortConfigDialogContent adaptee;

    BehaviourRadioButtonListener(L2CPPortConfigDialogContent adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.radioButtonTrans_actionPerformed(e);
    }
}
