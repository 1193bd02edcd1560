/*
 * Builds a panel with an up arrow button and a down arrow button side by side, styled with bevel
 * borders and the entity-table background colour. The buttons are public fields, so code outside
 * this class works with them directly.
 */
package com.taldaTia.pcgui.view.config;

import com.taldaTia.pcgui.UIResources;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicArrowButton;

class PanelButtons
	extends JPanel
{

  public BasicArrowButton buttonUp = new BasicArrowButton(BasicArrowButton.NORTH);
  public BasicArrowButton buttonDown = new BasicArrowButton(BasicArrowButton.SOUTH);

  PanelButtons()
  {
    // Two separate border instances are made, one per button, although both use identical bevel
    // colours.
    Border up =
        BorderFactory.createBevelBorder(0, Color.white, Color.white, new Color(118, 118, 122),
                                        new Color(169, 170, 175));
    Border down =
        BorderFactory.createBevelBorder(0, Color.white, Color.white, new Color(118, 118, 122),
                                        new Color(169, 170, 175));
    FlowLayout flowLayout = new FlowLayout();

    setLayout(new GridBagLayout());
    buttonDown.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
    buttonUp.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));

    flowLayout.setHgap(0);
    flowLayout.setVgap(0);

    buttonUp.setBorder(up);
    buttonDown.setBorder(down);
    // Both buttons span two rows and have equal weights in columns 0 and 1, so each fills half the
    // width.
    this.add(buttonUp,
        new GridBagConstraints(0, 0, 1, 2, 1.0, 1.0
    ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

    this.add(buttonDown,
       new GridBagConstraints(1, 0, 1, 2, 1.0, 1.0
    ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
  }

  public void buttonUp_actionPerformed(ActionEvent e)
  {
  }

  public void buttonDown_actionPerformed(ActionEvent e)
  {
  }
}
