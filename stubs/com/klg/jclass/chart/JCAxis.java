// Small replacement of the charting library's classes used by StripChart: one axis of the chart, with its range, ticks and labels.
package com.klg.jclass.chart;

import java.awt.Color;
import java.text.DecimalFormat;

public class JCAxis
{
    /**
     * Ties an axis to another one: its range is the originator's times the multiplier.
     */
    public static class Formula
    {
        private JCAxis originator;
        private double multiplier = 1.0;

        public void setMultiplier(double multiplier)
        {
            this.multiplier = multiplier;
        }

        public void setOriginator(JCAxis originator)
        {
            this.originator = originator;
        }
    }

    public static class LineStyle
    {
        private Color color = Color.gray;

        public void setColor(Color color)
        {
            this.color = color;
        }

        public Color getColor()
        {
            return color;
        }
    }

    public static class GridStyle
    {
        private final LineStyle lineStyle = new LineStyle();

        public LineStyle getLineStyle()
        {
            return lineStyle;
        }
    }

    private volatile double min = 0;
    private volatile double max = 10;
    private volatile double numSpacing = 0;
    private boolean gridVisible;
    private boolean visible = true;
    private JCAxisTitle title;
    private JCLabelGenerator labelGenerator;
    private final Formula formula = new Formula();
    private final GridStyle gridStyle = new GridStyle();
    private JCChart chart;

    void attach(JCChart chart)
    {
        this.chart = chart;
    }

    private void changed()
    {
        if (chart != null)
        {
            chart.changed();
        }
    }

    public void setMin(double min)
    {
        this.min = min;
        changed();
    }

    public void setMax(double max)
    {
        this.max = max;
        changed();
    }

    /**
     * The low end of the range; an axis tied to another one by its formula follows that one.
     */
    public double getMin()
    {
        return formula.originator != null ? formula.originator.getMin() * formula.multiplier : min;
    }

    public double getMax()
    {
        return formula.originator != null ? formula.originator.getMax() * formula.multiplier : max;
    }

    /**
     * The distance between two annotated ticks; 0 or less lets the chart choose.
     */
    public void setNumSpacing(double numSpacing)
    {
        this.numSpacing = numSpacing;
        changed();
    }

    /**
     * The tick spacing to draw: the set one, made wider when it would give more than
     * maxTicks ticks over the range.
     */
    double getTickSpacing(int maxTicks)
    {
        double range = getMax() - getMin();
        if (range <= 0)
        {
            return 1;
        }
        double step = numSpacing > 0 ? numSpacing : range / 10;
        if (formula.originator != null && formula.originator.numSpacing > 0)
        {
            step = formula.originator.numSpacing * formula.multiplier;
        }
        while (range / step > maxTicks)
        {
            step *= 2;
        }
        return step;
    }

    public Formula getFormula()
    {
        return formula;
    }

    public void setGridVisible(boolean gridVisible)
    {
        this.gridVisible = gridVisible;
        changed();
    }

    boolean isGridVisible()
    {
        return gridVisible;
    }

    public GridStyle getGridStyle()
    {
        return gridStyle;
    }

    /**
     * Accepted for the callers; the chart places its axes itself: a view's x axis at the bottom,
     * its y axis on the left and the chart area's extra y axes on the right.
     */
    public void setPlacement(int placement)
    {
    }

    /**
     * Accepted for the callers; an axis is vertical or not by its role (see setPlacement).
     */
    public void setVertical(boolean vertical)
    {
    }

    public void setVisible(boolean visible)
    {
        this.visible = visible;
        changed();
    }

    boolean isVisible()
    {
        return visible;
    }

    public void setTitle(JCAxisTitle title)
    {
        this.title = title;
        changed();
    }

    JCAxisTitle getTitle()
    {
        return title;
    }

    /**
     * Accepted for the callers; values are shown as they are, or through the label generator.
     */
    public void setTimeUnit(int unit)
    {
    }

    /**
     * Accepted for the callers; labels come from the label generator when one is set, otherwise
     * from the values.
     */
    public void setAnnotationMethod(int method)
    {
    }

    public void setLabelGenerator(JCLabelGenerator labelGenerator)
    {
        this.labelGenerator = labelGenerator;
        changed();
    }

    /**
     * The text shown at a tick: the label generator's, or the value with no more decimals than
     * the spacing needs.
     */
    String makeLabel(double value, double spacing)
    {
        int precision = spacing >= 1 || spacing <= 0 ? 0 : (int) Math.ceil(-Math.log10(spacing));
        if (labelGenerator != null)
        {
            Object label = labelGenerator.makeLabel(value, precision);
            return label == null ? "" : label.toString();
        }
        DecimalFormat format = new DecimalFormat();
        format.setGroupingUsed(false);
        format.setMaximumFractionDigits(precision);
        return format.format(value);
    }
}
