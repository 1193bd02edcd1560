/*
 * A check box with three states held in the Boolean field selection: TRUE, FALSE, or null for
 * mixed, which shows as a selected box with the mixed icon. The custom toggle model keeps
 * selection in step with clicks and resets the icon to the checked one, so setSelected(Boolean)
 * must set the mixed icon after the model call. Painting and enabling follow the ML support type.
 */
package com.taldaTia.pcgui.comp;

import com.actelis.pcgui.UIResources;
import com.taldaTia.version.MLSupport;
import com.taldaTia.version.MLSupportUtil;
import com.taldaTia.version.MLSupportable;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JToggleButton;

/**
 * Check box that can also show a mixed state when its selection is null.
 */
 public class MultiValueCheckBox extends JCheckBox implements MLSupportable {

  private int supportType = MLSupport.ALWAYS;
  int iconWidth = 16;
  int iconHeight = 16;
  private final static Icon checked = UIResources.ICON_CHECKBOX_SELECTED;
  private final static Icon unchecked = UIResources.ICON_CHECKBOX_UNSELECTED;
  private final static Icon mixed = UIResources.ICON_CHECKBOX_SELECTED_MULTIPLE;

  /**
   * Starts FALSE to match the model's initial unselected state.
   */
  private Boolean selection = Boolean.FALSE;


  public MultiValueCheckBox() {
    setFont(com.taldaTia.pcgui.UIResources.getFontResource("Dialog.PlainLabel.FONT"));
    setForeground(com.taldaTia.pcgui.UIResources.getColorResource("Dialog.PlainLabel.FG"));
    setOpaque(false);
    setIcon(unchecked);
    setSelectedIcon(checked);
    setDisabledIcon(UIResources.ICON_CHECKBOX_UNSELECTED_DISABLED);
    setDisabledSelectedIcon(UIResources.ICON_CHECKBOX_SELECTED_DISABLED);
    setMargin(new Insets(-3, -2, -3, -2)); // set the distance between borders and icon|text
    setFocusPainted(false);
    setModel(new JToggleButton.ToggleButtonModel() {
      // Every change through the model, user clicks included, first restores the checked icon, so
      // leaving the mixed state needs no extra step.
      public void setSelected(boolean selected) {
        setSelectedIcon(checked);
        // a mixed (null) selection is kept while the box stays selected
        if (!(selection == null && selected))
          selection = selected ? Boolean.TRUE : Boolean.FALSE;
        super.setSelected(selected);
      }
    });

  }

  /**
   * Returns null while the box is in the mixed state.
   */
  public Boolean getSelected() {
      return selection;
  }

  public void setSelected(Boolean b) {
      selection = b;
      if (b != null) {
          // Resolves to AbstractButton.setSelected(boolean), which goes through the custom model
          // above.
          setSelected(b.booleanValue());
      } else {
          // Trace for null: selection becomes null, the model keeps it null because the box is
          // being selected, then the mixed icon replaces the checked one the model just set; a
          // later click deselects and makes selection FALSE.
          setSelected(true);
          setSelectedIcon(mixed);
      }
  }

  public static void main(String[] args) {
    final MultiValueCheckBox box = new MultiValueCheckBox();
    box.setSelected(null);
    box.setText("check");
    JFrame f = new JFrame();
    f.getContentPane().add(box);
    f.setBounds(100, 100, 200, 70);
    f.setVisible(true);
    box.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        System.out.println("selected = " + box.getSelected());
      }
    });

  }

  //
  // Support Methods
  //
  public int getSupport() {
    return supportType;
  }

  public void setSupport(int supportType) {
    this.supportType = supportType;
    MLSupportUtil.setSupport(this, supportType);
  }

  /**
   * With support type NEVER nothing is painted.
   */
  public void paint(Graphics g)  {
    if (supportType != MLSupport.NEVER)
      super.paint(g);
  }

  public void setEnabled(boolean enabled) {
    // Like MultiLineLabel, enabling goes through MLSupportUtil, and only doEnable reaches
    // JCheckBox.setEnabled.
    MLSupportUtil.setEnabled(this, supportType, enabled);
  }

  public void doEnable(boolean enabled) {
    super.setEnabled(enabled);
  }

}
