// Small replacement of the charting library's classes used by StripChart: the title drawn beside an axis.
package com.klg.jclass.chart;

import java.awt.Font;

public class JCAxisTitle
{
    private final String text;
    private Font font;

    public JCAxisTitle(String text)
    {
        this.text = text;
    }

    public String getText()
    {
        return text;
    }

    public void setFont(Font font)
    {
        this.font = font;
    }

    public Font getFont()
    {
        return font;
    }

    /**
     * Accepted for the callers; the chart always draws a vertical axis's title above the axis and
     * a horizontal axis's title below it.
     */
    public void setPlacement(int placement)
    {
    }
}
