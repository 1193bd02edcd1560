package com.taldaTia.pcgui.comp;

import com.taldaTia.pcgui.UIResources;
import com.taldaTia.version.MLSupport;
import com.taldaTia.version.MLSupportUtil;
import com.taldaTia.version.MLSupportable;

import java.awt.Font;
import java.awt.Graphics;
import java.text.MessageFormat;

import javax.swing.JLabel;

/**
 * Special version of JLabel that does things that we need
 * special extensions for.  For example - on setting null value, it gets erased
 */
public class ValueLabel extends JLabel implements MLSupportable {

	/**
	 * Formats Integers with locale grouping, so 40000 is shown with a separator.
	 */
	private static MessageFormat integerFormat = new MessageFormat("{0, number}");

	private int supportType = MLSupport.ALWAYS;

	public ValueLabel() {
		// attempt to get the foreground color from resource
		setForeground(UIResources.getColorResource("ObjectArea.ValueLabel.FG"));
		Font font = UIResources.getFontResource("ObjectArea.ValueLabel.FONT");
		setFont(font);
	}

	public ValueLabel(String text) {
		this();
		setText(text);
	}

	/**
	 * Null or empty text becomes a single space, which keeps the label's height when it is
	 * cleared.
	 */
	public void setText(String text) {
		if (text == null || text.length() == 0)
			super.setText(" ");
		else
			super.setText(text);
	}

	public void setText(Object o) {
		if (o == null) {
			setText("");
		} else if (o instanceof Integer) {
			setText(integerFormat.format(new Object[] { o }));
		} else {
			setText(o.toString());
		}
	}

	public void setSupport(int supportType) {
		this.supportType = supportType;
		MLSupportUtil.setSupport(this, supportType);
	}

	public void paint(Graphics g) {
		if (supportType == MLSupport.ALWAYS)
			// only support type ALWAYS paints the label
			super.paint(g);
	}

	/**
	 * The support type decides the enabled state through MLSupportUtil. doEnable carries out the
	 * actual Swing change.
	 */
	public void setEnabled(boolean enable) {
		MLSupportUtil.setEnabled(this, supportType, enable);
	}

	public void doEnable(boolean enable) {
		super.setEnabled(enable);
	}

	public static void main(String[] s) {
		ValueLabel l = new ValueLabel();
		l.setText(new Integer(40000));
		System.out.println(l.getText());
	}

}
