package com.taldaTia.pcgui.view.logic;

import com.actelis.mlenum.BoolYN;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.BoolYesNoListCellRenderer;

import javax.swing.ListCellRenderer;

/**
 * Shows the random early drop (RED/WRED) setting, a BoolYN, as enabled or disabled.
 */
public class RedRenderer {

  private static final String ENABLED = "YesNoRenderer.Enabled";
  private static final String DISABLED = "YesNoRenderer.Disabled";

  /**
   * One renderer instance is shared by every RED combo box.
   */
  private static final ListCellRenderer renderer = new BoolYesNoListCellRenderer(ENABLED, DISABLED);

  /** The renderer of the RED combo boxes. */
  public static ListCellRenderer getRedRenderer() {
    return renderer;
  }

  /** The text of a RED value; null gives an empty text. */
  public static String getRedRenderer(BoolYN value) {
    // The same keys as the shared renderer are used, so the text and the combo boxes read alike.
    // Null gives an empty text rather than a lookup.
    if (value == null)
      return "";
    return GlobalResources.getLocalString(value.booleanValue() ? ENABLED : DISABLED);
  }
}
