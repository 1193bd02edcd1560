/*
 * Renders table header cells with one shared label. Each call resets the text, the enabled look
 * and, for a SortableTable, a small triangle showing the column's sort direction. Columns whose
 * header value matches a name added through addColumnSupportList always render disabled; the
 * others follow the setDisabled flag. Font, colours and both border colours come from the
 * UIResources keys passed to the setters.
 */
package com.taldaTia.pcgui.comp;

import com.taldaTia.pcgui.UIResources;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.HashSet;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

public class MLTableHeaderRenderer extends JLabel implements TableCellRenderer {
	
	private SpecBorder border;
	private boolean disabled = false;
	/**
	 * Header values are matched with equals, so a String header matches a name added here.
	 */
	private HashSet columnSupportList = new HashSet();
	/**
	 * Three stacked rectangles narrowing from 6 to 4 to 2 pixels wide form a triangle pointing
	 * down; ASCENDING_ICON stacks the same rows in reverse order to point up.
	 */
	private static final Icon DESCENDING_ICON = new Icon() {
		public void paintIcon(Component c, Graphics g, int x, int y) {
			Color oldColor = g.getColor();
			g.setColor(Color.black);
			g.drawRect(x, y, 5, 1);
			g.drawRect(x+1, y+1, 3, 1);
			g.drawRect(x+2, y+2, 1, 1);
			g.setColor(oldColor);
		}
		public int getIconWidth() {
			return 5;
		}
		public int getIconHeight() {
			return 3;
		}
	};
	private static final Icon ASCENDING_ICON = new Icon() {
		public void paintIcon(Component c, Graphics g, int x, int y) {
			Color oldColor = g.getColor();
			g.setColor(Color.black);
			g.drawRect(x, y+2, 5, 1);
			g.drawRect(x+1, y+1, 3, 1);
			g.drawRect(x+2, y, 1, 1);
			g.setColor(oldColor);
		}
		public int getIconWidth() {
			return 5;
		}
		public int getIconHeight() {
			return 3;
		}
	};

	public MLTableHeaderRenderer() {
		setBorder(border = new SpecBorder());
		setOpaque(true);
		// Text goes on the left, so the sort triangle follows the header text.
		super.setHorizontalTextPosition(LEFT);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		setText(" " + value.toString()); // leading space before the header text
		// A listed column is drawn disabled even when the renderer as a whole is enabled.
		if (columnSupportList.contains(value)) {
			setEnabled(false);
		} else {
			setEnabled(! disabled);
		}
		if (table instanceof SortableTable) {
			Boolean isAscending = ((SortableTable) table).getColumnAscending(column);
			// A null direction means the column is unsorted, so any icon left over from an earlier
			// column is cleared.
			if (isAscending == null) {
				setIcon(null);
			}
			else if (isAscending.booleanValue()) {
				setIcon(ASCENDING_ICON);
			}
			else {
				setIcon(DESCENDING_ICON);
			}
		}
		// The same label instance serves every cell, configured for this one.
		return this;
	}
	
	public void addColumnSupportList(String columnName) {
		columnSupportList.add(columnName);
	}
	
	public void removeColumnSupportList(String columnName) {
		columnSupportList.remove(columnName);
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}
	
	public void setFontResource(String r) {
		setFont(UIResources.getFontResource(r));
	}
	
	public void setBGResource(String bg) {
		setBackground(UIResources.getColorResource(bg));
	}
	
	public void setFGResource(String fg) {
		setForeground(UIResources.getColorResource(fg));
	}
	
	public void setInnerBorderColorResource(String ibr) {
		// Changes the single shared border, so every header painted afterwards uses the new
		// colour.
		border.innerColor = UIResources.getColorResource(ibr);
	}	

	public void setOuterBorderColorResource(String obr) {
		border.outerColor = UIResources.getColorResource(obr);
	}	

	private static final class SpecBorder implements Border {
		
		private Color innerColor, outerColor;
		
		public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
			Color oldColor = g.getColor();
			g.setColor(innerColor);
			g.drawRect(x + 1, y + 1, x + width - 4, y + height - 4);
			g.setColor(outerColor);
			g.drawLine(x, y + height - 1, x + width, y + height - 1);
			g.drawLine(x + width - 1, y, x + width - 1, y + width);
			g.setColor(oldColor);
		}
		public Insets getBorderInsets(Component c) {
			// Insets of 2 on top and left and 3 on bottom and right leave room for the lines drawn
			// in paintBorder.
			return new Insets(2, 2, 3, 3);
		}
		public boolean isBorderOpaque() {
			return false;
		}
	}
}
