/*
 * Fixed-size panel showing a progress bar with range 0..100 inside a nested border, with colors
 * and fonts from UIResources. setProgressValue forwards straight to the bar, so a value is a
 * percentage.
 */
package com.taldaTia.pcgui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.Border;

public class ProgressBarPanel extends JPanel {
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JLabel label = new JLabel();
  JProgressBar jProgressBar1 = new JProgressBar();

  Border border_bevel;
  Border border_line;
  Border border_empty_out;
  Border border_empty_in;

  /**
   * The range is set after jbInit, so the bar shows a value v as v percent filled, e.g. 45 fills
   * 45%.
   */
  public ProgressBarPanel() {
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }

    getProgressBar().setMinimum(0);
    getProgressBar().setMaximum(100);
  }

  public void setText(String s){
    label.setText(s);
  }

  public javax.swing.JProgressBar getProgressBar(){
    return jProgressBar1;
  }

  /**
   * Goes to the bar's default model, which clamps values outside 0..100, so 150 shows a full bar.
   */
  public void setProgressValue(int value){
    getProgressBar().setValue(value);
  }

  private void jbInit() throws Exception {
    border_line = BorderFactory.createLineBorder(UIResources.getColorResource("ProgressBar.Bar.Border.COLOR"), 1);
    setBackground(UIResources.getColorResource("ProgressBar.Label.BG"));
    border_bevel = BorderFactory.createRaisedBevelBorder();
    border_empty_out = BorderFactory.createEmptyBorder(4,4,4,4);
    border_empty_in = BorderFactory.createEmptyBorder(3,3,3,3);
    // From the outside in: raised bevel (2 px), 4 px gap, 1 px line, 3 px gap, i.e. 10 px per
    // side, which leaves 170×13 of the 190×33 preferred size for the bar.
    Border border_panel = BorderFactory.createCompoundBorder(
                            border_bevel,
                            BorderFactory.createCompoundBorder(
                              border_empty_out,
                              BorderFactory.createCompoundBorder(
                                border_line,
                                border_empty_in
                              )
                            )
                          );

    label.setText("Download");
    label.setForeground(UIResources.getColorResource("ProgressBar.Label.FG"));
    label.setFont(UIResources.getFontResource("ProgressBar.Label.FONT"));
    this.setLayout(gridBagLayout1);
    this.setBorder(border_panel);
    this.setPreferredSize(new Dimension(190, 33));
    jProgressBar1.setBackground(UIResources.getColorResource("ProgressBar.Bar.BG"));
    jProgressBar1.setForeground(UIResources.getColorResource("ProgressBar.Bar.FG"));
    // The bar's own border is removed, since the panel border already draws the frame.
    jProgressBar1.setBorder(null);
    // The bar fills the panel's whole inner area.
    this.add(jProgressBar1, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
  }
}
