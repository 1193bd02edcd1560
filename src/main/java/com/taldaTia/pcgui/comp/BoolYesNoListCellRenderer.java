package com.taldaTia.pcgui.comp;

import com.actelis.mlenum.BoolYN;
import com.taldaTia.pcgui.GlobalResources;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * List cell renderer for yes/no values (BoolYN or Boolean): a true value shows the local string of
 * the first key, a false one that of the second; null shows an empty cell.
 */
public class BoolYesNoListCellRenderer extends DefaultListCellRenderer {

  private final String trueKey;
  private final String falseKey;

  public BoolYesNoListCellRenderer(String trueKey, String falseKey) {
    this.trueKey = trueKey;
    this.falseKey = falseKey;
  }

  public Component getListCellRendererComponent(JList list, Object value, int index,
      boolean isSelected, boolean cellHasFocus) {
    String text = "";
    if (value instanceof BoolYN)
      text = GlobalResources.getLocalString(((BoolYN) value).booleanValue() ? trueKey : falseKey);
    else if (value instanceof Boolean)
      text = GlobalResources.getLocalString(((Boolean) value).booleanValue() ? trueKey : falseKey);
    else if (value != null)
      text = value.toString();
    // The chosen text, not the value, goes to the default renderer. BoolYN and Boolean map through
    // the keys; any other non-null value shows its toString, and null stays blank.
    return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
  }
}
