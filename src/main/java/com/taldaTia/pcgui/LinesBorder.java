/*
 * Paints straight lines along any chosen set of a component's four edges, each edge with its own
 * color and all with the same thickness. drawLine marks an edge in sides and can set its color,
 * and paintBorder draws only marked edges, falling back to the Graphics' current color for edges
 * with no color. The insets always reserve lineWidth on all four sides, drawn or not.
 */
package com.taldaTia.pcgui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

public class LinesBorder extends AbstractBorder {
    public static final int TOP = 0;
    public static final int BOTTOM = 1;
    public static final int LEFT = 2;
    public static final int RIGHT = 3;
    /**
     * Indexed by TOP, BOTTOM, LEFT and RIGHT; 1 means draw the edge. All start at 0, so a new
     * border draws nothing until drawLine is called.
     */
    private int[] sides = new int[4];
    private Color[] colors = new Color[4];
    private int lineWidth = 1;

    public LinesBorder() {
    }

    public LinesBorder(Color c) {
        for (int i = 0; i < colors.length; i++)
            colors[i] = c;
    }

    public LinesBorder(Color c, int width) {
        this(c);
        lineWidth = width;
    }

    /**
     * side must be one of the constants 0 to 3; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public void drawLine(int side) {
        sides[side] = 1;
    }

    public void drawLine(int side, Color c) {
        sides[side] = 1;
        colors[side] = c;
    }

    public void setWidth(int width) {
        lineWidth = width;
    }

    /**
     * Each edge is lineWidth one-pixel lines stepping inward. With width 2, the bottom edge uses
     * rows y+height-1 and y+height-2. The original color is restored afterwards.
     */
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Color oldColor = g.getColor();
        if (sides[TOP] == 1) {
            g.setColor(colors[TOP] != null ? colors[TOP] : oldColor);
            for (int i = 0; i < lineWidth; i++)
                g.drawLine(x, y + i, x + width - 1, y + (i));
        }
        if (sides[BOTTOM] == 1) {
            g.setColor(colors[BOTTOM] != null ? colors[BOTTOM] : oldColor);
            for (int i = 0; i < lineWidth; i++)
                g.drawLine(x, y + height - 1 - i, x + width - 1, y + height - 1 - i);
        }
        if (sides[LEFT] == 1) {
            g.setColor(colors[LEFT] != null ? colors[LEFT] : oldColor);
            for (int i = 0; i < lineWidth; i++)
                g.drawLine(x + i, y, x + i, y + height - 1);
        }
        if (sides[RIGHT] == 1) {
            g.setColor(colors[RIGHT] != null ? colors[RIGHT] : oldColor);
            for (int i = 0; i < lineWidth; i++)
                g.drawLine(x + width - 1 - i, y, x + width - 1 - i, y + height - 1);
        }
        g.setColor(oldColor);
    }

    public Insets getBorderInsets(Component c) {
        return new Insets(lineWidth, lineWidth, lineWidth, lineWidth);
    }

    /**
     * Fills and returns the Insets object passed in instead of allocating a new one.
     */
    public Insets getBorderInsets(Component c, Insets insets) {
        int lineWidth = this.lineWidth;
        insets.bottom = lineWidth;
        insets.right = lineWidth;
        insets.top = lineWidth;
        insets.left = lineWidth;
        return insets;
    }
}
