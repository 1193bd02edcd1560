/*
 * Gives a transparent grid-bag panel framed by a titled line border whose colours and font come
 * from UIResources. setSupport stores the support type and passes the panel to MLSupportUtil.
 * Painting is skipped only for NEVER, and doEnable greys the title when disabled.
 */
package com.taldaTia.pcgui.comp;

import com.taldaTia.pcgui.UIResources;
import com.taldaTia.version.MLSupport;
import com.taldaTia.version.MLSupportUtil;
import com.taldaTia.version.MLSupportable;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Titled group panel whose painting and enabling depend on the support type, with ALWAYS as the
 * default.
 */
public class SubGroupPanel extends JPanel implements MLSupportable {
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	private int supportType = MLSupport.ALWAYS;

	public SubGroupPanel() {
		try {
			jbInit();
		} catch (Exception ex) {
			// On failure the panel keeps Swing's default border and layout.
			ex.printStackTrace();
		}
	}

	void jbInit() throws Exception {
		setBorder(new TitledBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.Group.Frame.COLOR"), 1), "Title", TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION, UIResources.getFontResource("ObjectArea.Group.FONT"), UIResources.getColorResource("ObjectArea.Group.FG")));
		setOpaque(false);
		this.setLayout(gridBagLayout1);
	}

	/**
	 * Relies on the TitledBorder set in jbInit; any other border makes the cast fail. The title is
	 * padded with a space on each side.
	 */
	public void setTitle(String title) {
		((TitledBorder) getBorder()).setTitle(" " + title + " ");
	}

	public void setSupport(int supportType) {
		this.supportType = supportType;
		MLSupportUtil.setSupport(this, supportType);
	}

	public void paint(Graphics g) {
		if (supportType != MLSupport.NEVER) {
			// support type NEVER skips painting the panel entirely
			super.paint(g);
		}
	}

	@Override
	public void doEnable(boolean enable) {
		((TitledBorder) getBorder()).setTitleColor(enable ? UIResources.getColorResource("ObjectArea.Group.FG") : Color.gray);
		super.setEnabled(enable);
	}

}
