// Small replacement of the charting library's classes used by StripChart: makes the text of an axis label.
package com.klg.jclass.chart;

public interface JCLabelGenerator
{
    /**
     * The label shown at the value; its toString() is drawn.
     */
    Object makeLabel(double value, int precision);
}
