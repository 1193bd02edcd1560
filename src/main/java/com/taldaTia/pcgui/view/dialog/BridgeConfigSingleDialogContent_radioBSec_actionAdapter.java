/*
 * Forwards each action event to radioBSeconds_actionPerformed on the
 * BridgeConfigSingleDialogContent given to the constructor, so that dialog handles it.
 */
package com.taldaTia.pcgui.view.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BridgeConfigSingleDialogContent_radioBSec_actionAdapter
	implements ActionListener
{
BridgeConfigSingleDialogContent adaptee;

BridgeConfigSingleDialogContent_radioBSec_actionAdapter(BridgeConfigSingleDialogContent adaptee)
{
	this.adaptee = adaptee;
}

public void actionPerformed(ActionEvent e)
{
	adaptee.radioBSeconds_actionPerformed(e);
}
}
