/*
 * A transparent GridBagLayout panel for grouping dialog controls. It can have an etched titled
 * border whose title starts as the word Title and is later replaced by setTitle. The no-argument
 * constructor includes the border.
 */
package com.taldaTia.pcgui.comp;

import com.taldaTia.pcgui.UIResources;
import com.taldaTia.util.DebugUtil;

import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class DialogSubGroupPanel extends JPanel {
    public DialogSubGroupPanel(boolean withTitleBorder) {
        super(new GridBagLayout());
        setOpaque(false);

        if (withTitleBorder) {
            setTitledBorder();
        }
    }

    public DialogSubGroupPanel() {
        this(true);
    }

    private void setTitledBorder() {
      // The border uses the sub-group font and colour resources.
      setBorder(new TitledBorder(
          BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
          "Title",
          TitledBorder.DEFAULT_JUSTIFICATION,
          TitledBorder.DEFAULT_POSITION,
          UIResources.getFontResource("Dialog.SubGroupTitle.FONT"),
          UIResources.getColorResource("Dialog.SubGroupTitle.FG")
      ));
  }

  public void setTitle(String title) {
    try {
      ((TitledBorder)this.getBorder()).setTitle(" " + title + " ");
    } catch(Exception exp) {
      // Without a TitledBorder, the cast fails or getBorder returns null; either exception is
      // caught and only a debug line is printed.
      DebugUtil.println("ialogSubGroupPanel - You entered title in a non-titled panel. Don't do it again");
    }
  }
}
