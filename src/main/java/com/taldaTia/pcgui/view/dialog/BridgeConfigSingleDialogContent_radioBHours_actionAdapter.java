/*
 * Forwards each action event to radioBHours_actionPerformed on the BridgeConfigSingleDialogContent
 * given to the constructor, so that dialog handles it.
 */
package com.taldaTia.pcgui.view.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BridgeConfigSingleDialogContent_radioBHours_actionAdapter
	implements ActionListener
{
BridgeConfigSingleDialogContent adaptee;

BridgeConfigSingleDialogContent_radioBHours_actionAdapter(BridgeConfigSingleDialogContent adaptee)
{
	this.adaptee = adaptee;
}

public void actionPerformed(ActionEvent e)
{
	adaptee.radioBHours_actionPerformed(e);
}

}
