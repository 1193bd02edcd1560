/*
 * Menu item that takes its background, foreground and font from the MenuBar resource keys and can
 * carry an action command.
 */
package com.taldaTia.pcgui.comp;

import com.actelis.pcgui.UIResources;

import java.awt.Color;

import javax.swing.JMenuItem;
import javax.swing.UIManager;

/**
 * Class to show as a line in a menu
 */
public class MavMenuItem extends JMenuItem {

  private String actionName;

  public MavMenuItem(String label, String actionName) {
    super(label);
    this.actionName = actionName;
    initialize();
  }

  public MavMenuItem(String label) {
    super(label);
    initialize();
  }

  private void initialize() {
    if (actionName != null) {
      // Without an actionName, the action command is left unset.
      setActionCommand(actionName);
    }
    setBackground(UIResources.getColorResource("MenuBar.BG"));
    setForeground(UIResources.getColorResource("MenuBar.FG"));
    setFont(UIResources.getFontResource("MenuBar.FONT"));
  }

  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    // Switches the foreground between the MenuBar.FG resource and the look-and-feel's disabled
    // label colour.
    setForeground(
        enabled ?
        UIResources.getColorResource("MenuBar.FG") :
        (Color) UIManager.get("Label.disabledForeground")
    );
  }

}
