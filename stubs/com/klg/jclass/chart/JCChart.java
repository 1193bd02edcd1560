// Small replacement of the charting library's classes used by StripChart: a line chart drawn with plain Java2D.
package com.klg.jclass.chart;

import com.klg.jclass.chart.data.JCDefaultDataSource;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Path2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A chart of one or more data views: a header, the chart area (plot, axes, series) and a legend.
 * Each series is drawn as a line through its points in x order, broken where a y value is the
 * view's hole value. Changes repaint the chart unless it is batched.
 */
public class JCChart extends JPanel
{
    public static class LineStyle
    {
        private Color color;

        public void setColor(Color color)
        {
            this.color = color;
        }
    }

    public static class SymbolStyle
    {
        private int shape;

        /**
         * 0 draws no symbol; any other shape marks each point with a small dot.
         */
        public void setShape(int shape)
        {
            this.shape = shape;
        }
    }

    public static class SeriesStyle
    {
        private final LineStyle lineStyle = new LineStyle();
        private final SymbolStyle symbolStyle = new SymbolStyle();
        private Color symbolColor;

        public LineStyle getLineStyle()
        {
            return lineStyle;
        }

        public SymbolStyle getSymbolStyle()
        {
            return symbolStyle;
        }

        public void setSymbolColor(Color symbolColor)
        {
            this.symbolColor = symbolColor;
        }

        /**
         * Accepted for the callers; series are drawn as lines, not filled.
         */
        public void setFillPattern(int pattern)
        {
        }
    }

    public class Series
    {
        private final SeriesStyle style = new SeriesStyle();
        private volatile boolean visible = true;

        public SeriesStyle getStyle()
        {
            return style;
        }

        public void setVisible(boolean visible)
        {
            this.visible = visible;
            changed();
        }
    }

    /**
     * A data source drawn against an x and a y axis.
     */
    public class DataView implements JCDefaultDataSource.Listener
    {
        private final JCAxis xAxis = new JCAxis();
        private final JCAxis yAxis = new JCAxis();
        private final List<Series> series = new ArrayList<Series>();
        private JCDefaultDataSource dataSource;
        private double holeValue = Double.MAX_VALUE;

        DataView()
        {
            xAxis.attach(JCChart.this);
            yAxis.attach(JCChart.this);
        }

        public JCAxis getXAxis()
        {
            return xAxis;
        }

        public JCAxis getYAxis()
        {
            return yAxis;
        }

        public void setDataSource(JCDefaultDataSource source)
        {
            if (dataSource != null)
            {
                dataSource.removeListener(this);
            }
            dataSource = source;
            if (source != null)
            {
                source.addListener(this);
            }
            changed();
        }

        public void setHoleValue(double holeValue)
        {
            this.holeValue = holeValue;
            changed();
        }

        /**
         * The series' style and visibility; made on first use.
         */
        public synchronized Series getSeries(int index)
        {
            while (series.size() <= index)
            {
                Series s = new Series();
                s.style.lineStyle.color = DEFAULT_COLORS[series.size() % DEFAULT_COLORS.length];
                series.add(s);
            }
            return series.get(index);
        }

        public void chartDataChanged(JCDefaultDataSource source)
        {
            changed();
        }
    }

    /**
     * The plot's frame: the plot area itself only gives the background colour.
     */
    public static class PlotArea
    {
        private Color background;

        public void setBackground(Color background)
        {
            this.background = background;
        }
    }

    /**
     * Draws the plot, its axes, grid and series.
     */
    public class ChartArea extends JComponent
    {
        private final PlotArea plotArea = new PlotArea();
        private final List<JCAxis> extraYAxes = new ArrayList<JCAxis>();
        private boolean axisBoundingBox;

        public PlotArea getPlotArea()
        {
            return plotArea;
        }

        /**
         * Sets an extra y axis; index 0 is the first data view's own y axis.
         */
        public void setYAxis(int index, JCAxis axis)
        {
            if (index == 0)
            {
                throw new IllegalArgumentException("Axis 0 is the data view's own y axis");
            }
            while (extraYAxes.size() < index)
            {
                extraYAxes.add(null);
            }
            axis.attach(JCChart.this);
            extraYAxes.set(index - 1, axis);
            changed();
        }

        public void setAxisBoundingBox(boolean axisBoundingBox)
        {
            this.axisBoundingBox = axisBoundingBox;
            changed();
        }

        public Dimension getPreferredSize()
        {
            return new Dimension(400, 300);
        }

        protected void paintComponent(Graphics g0)
        {
            Graphics2D g = (Graphics2D) g0.create();
            try
            {
                g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                Insets in = getInsets();
                int w = getWidth() - in.left - in.right;
                int h = getHeight() - in.top - in.bottom;
                if (isOpaque())
                {
                    g.setColor(getBackground());
                    g.fillRect(in.left, in.top, w, h);
                }
                if (views.isEmpty())
                {
                    return;
                }
                DataView view = views.get(0);
                Font font = getFont() != null ? getFont() : new Font("Dialog", Font.PLAIN, 12);
                g.setFont(font);
                FontMetrics fm = g.getFontMetrics();
                int lineH = fm.getHeight();

                JCAxis x = view.xAxis;
                JCAxis y = view.yAxis;
                JCAxis right = null;
                for (JCAxis a : extraYAxes)
                {
                    if (a != null && a.isVisible())
                    {
                        right = a;
                    }
                }
                int leftW = y.isVisible() ? labelWidth(y, fm) + 8 : 4;
                int rightW = right != null ? labelWidth(right, fm) + 8 : 10;
                int top = lineH + (y.getTitle() != null ? titleHeight(g, y.getTitle()) + 4 : 0);
                int bottom = (x.isVisible() ? lineH + 6 : 4) + (x.getTitle() != null ? titleHeight(g, x.getTitle()) + 4 : 0);
                Rectangle plot = new Rectangle(in.left + leftW, in.top + top,
                        w - leftW - rightW, h - top - bottom);
                if (plot.width <= 0 || plot.height <= 0)
                {
                    return;
                }
                if (plotArea.background != null)
                {
                    g.setColor(plotArea.background);
                    g.fill(plot);
                }

                Color fg = getForeground() != null ? getForeground() : Color.black;
                drawVerticalAxis(g, fm, y, plot, false, fg);
                if (right != null)
                {
                    drawVerticalAxis(g, fm, right, plot, true, fg);
                }
                drawHorizontalAxis(g, fm, x, plot, fg);
                drawSeries(g, view, plot);

                if (axisBoundingBox)
                {
                    g.setColor(fg);
                    g.drawRect(plot.x, plot.y, plot.width, plot.height);
                }
                if (y.getTitle() != null)
                {
                    drawTitle(g, y.getTitle(), in.left + 2, in.top + 2, fg);
                }
                if (x.getTitle() != null)
                {
                    int tw = titleWidth(g, x.getTitle());
                    drawTitle(g, x.getTitle(), plot.x + (plot.width - tw) / 2,
                            plot.y + plot.height + (x.isVisible() ? lineH + 6 : 4), fg);
                }
            }
            finally
            {
                g.dispose();
            }
        }

        private int labelWidth(JCAxis axis, FontMetrics fm)
        {
            double step = axis.getTickSpacing(MAX_TICKS);
            return Math.max(fm.stringWidth(axis.makeLabel(axis.getMin(), step)),
                    fm.stringWidth(axis.makeLabel(axis.getMax(), step)));
        }

        private int titleHeight(Graphics2D g, JCAxisTitle title)
        {
            return g.getFontMetrics(titleFont(g, title)).getHeight();
        }

        private int titleWidth(Graphics2D g, JCAxisTitle title)
        {
            return g.getFontMetrics(titleFont(g, title)).stringWidth(title.getText());
        }

        private Font titleFont(Graphics2D g, JCAxisTitle title)
        {
            return title.getFont() != null ? title.getFont() : g.getFont();
        }

        private void drawTitle(Graphics2D g, JCAxisTitle title, int x, int top, Color fg)
        {
            Font old = g.getFont();
            g.setFont(titleFont(g, title));
            g.setColor(fg);
            g.drawString(title.getText(), x, top + g.getFontMetrics().getAscent());
            g.setFont(old);
        }

        private void drawVerticalAxis(Graphics2D g, FontMetrics fm, JCAxis axis, Rectangle plot,
                                      boolean atRight, Color fg)
        {
            double min = axis.getMin();
            double max = axis.getMax();
            if (max <= min || !axis.isVisible())
            {
                return;
            }
            double step = axis.getTickSpacing(MAX_TICKS);
            for (double v = Math.ceil(min / step) * step; v <= max + step * 1e-9; v += step)
            {
                int py = plot.y + plot.height - (int) Math.round((v - min) / (max - min) * plot.height);
                if (axis.isGridVisible())
                {
                    g.setColor(axis.getGridStyle().getLineStyle().getColor());
                    g.drawLine(plot.x, py, plot.x + plot.width, py);
                }
                g.setColor(fg);
                String label = axis.makeLabel(v, step);
                int ty = py + fm.getAscent() / 2 - 1;
                if (atRight)
                {
                    g.drawLine(plot.x + plot.width, py, plot.x + plot.width + 3, py);
                    g.drawString(label, plot.x + plot.width + 6, ty);
                }
                else
                {
                    g.drawLine(plot.x - 3, py, plot.x, py);
                    g.drawString(label, plot.x - 6 - fm.stringWidth(label), ty);
                }
            }
        }

        private void drawHorizontalAxis(Graphics2D g, FontMetrics fm, JCAxis axis, Rectangle plot, Color fg)
        {
            double min = axis.getMin();
            double max = axis.getMax();
            if (max <= min || !axis.isVisible())
            {
                return;
            }
            double step = axis.getTickSpacing(Math.max(2, plot.width / 80));
            int lastEnd = Integer.MIN_VALUE;
            for (double v = Math.ceil(min / step) * step; v <= max + step * 1e-9; v += step)
            {
                int px = plot.x + (int) Math.round((v - min) / (max - min) * plot.width);
                if (axis.isGridVisible())
                {
                    g.setColor(axis.getGridStyle().getLineStyle().getColor());
                    g.drawLine(px, plot.y, px, plot.y + plot.height);
                }
                g.setColor(fg);
                g.drawLine(px, plot.y + plot.height, px, plot.y + plot.height + 3);
                String label = axis.makeLabel(v, step);
                int lw = fm.stringWidth(label);
                // A label that would overlap the previous one is left out.
                if (px - lw / 2 > lastEnd + 4)
                {
                    g.drawString(label, px - lw / 2, plot.y + plot.height + 4 + fm.getAscent());
                    lastEnd = px + lw / 2;
                }
            }
        }

        private void drawSeries(Graphics2D g, DataView view, Rectangle plot)
        {
            JCDefaultDataSource source = view.dataSource;
            if (source == null)
            {
                return;
            }
            double xmin = view.xAxis.getMin();
            double xmax = view.xAxis.getMax();
            double ymin = view.yAxis.getMin();
            double ymax = view.yAxis.getMax();
            if (xmax <= xmin || ymax <= ymin)
            {
                return;
            }
            Graphics2D pg = (Graphics2D) g.create();
            pg.clip(plot);
            pg.setStroke(new BasicStroke(1.5f));
            try
            {
                synchronized (source)
                {
                    double[][] xs = source.getXValues();
                    double[][] ys = source.getYValues();
                    if (xs == null || ys == null || xs.length == 0)
                    {
                        return;
                    }
                    for (int s = 0; s < ys.length; s++)
                    {
                        Series series = view.getSeries(s);
                        if (!series.visible)
                        {
                            continue;
                        }
                        double[] xrow = xs[Math.min(s, xs.length - 1)];
                        double[] yrow = ys[s];
                        Path2D.Double path = new Path2D.Double();
                        List<double[]> dots = new ArrayList<double[]>();
                        boolean penDown = false;
                        int n = Math.min(xrow.length, yrow.length);
                        for (int i = 0; i < n; i++)
                        {
                            double xv = xrow[i];
                            double yv = yrow[i];
                            if (yv == view.holeValue || xv == view.holeValue || Double.isNaN(yv) || Double.isNaN(xv))
                            {
                                penDown = false;
                                continue;
                            }
                            double px = plot.x + (xv - xmin) / (xmax - xmin) * plot.width;
                            double py = plot.y + plot.height - (yv - ymin) / (ymax - ymin) * plot.height;
                            if (penDown)
                            {
                                path.lineTo(px, py);
                            }
                            else
                            {
                                path.moveTo(px, py);
                                penDown = true;
                            }
                            if (xv >= xmin && xv <= xmax)
                            {
                                dots.add(new double[] {px, py});
                            }
                        }
                        SeriesStyle style = series.style;
                        pg.setColor(style.lineStyle.color);
                        pg.draw(path);
                        if (style.symbolStyle.shape != 0)
                        {
                            pg.setColor(style.symbolColor != null ? style.symbolColor : style.lineStyle.color);
                            for (double[] d : dots)
                            {
                                pg.fillOval((int) Math.round(d[0]) - 2, (int) Math.round(d[1]) - 2, 5, 5);
                            }
                        }
                    }
                }
            }
            finally
            {
                pg.dispose();
            }
        }
    }

    /**
     * Names each series next to its colour.
     */
    public class Legend extends JComponent
    {
        public Dimension getPreferredSize()
        {
            FontMetrics fm = getFontMetrics(getFont() != null ? getFont() : JCChart.this.getFont());
            int w = 0;
            String[] labels = labels();
            for (int i = 0; i < labels.length; i++)
            {
                w += 24 + fm.stringWidth(labels[i]);
            }
            return new Dimension(w + 8, fm.getHeight() + 6);
        }

        private String[] labels()
        {
            if (views.isEmpty() || views.get(0).dataSource == null)
            {
                return new String[0];
            }
            String[] labels = views.get(0).dataSource.getSeriesLabels();
            return labels != null ? labels : new String[0];
        }

        protected void paintComponent(Graphics g)
        {
            g.setFont(getFont() != null ? getFont() : JCChart.this.getFont());
            FontMetrics fm = g.getFontMetrics();
            String[] labels = labels();
            int x = 4;
            int base = 3 + fm.getAscent();
            for (int i = 0; i < labels.length; i++)
            {
                Series series = views.get(0).getSeries(i);
                g.setColor(series.style.lineStyle.color);
                g.fillRect(x, base - fm.getAscent() / 2 - 2, 14, 4);
                g.setColor(series.visible ? getForeground() : Color.gray);
                g.drawString(labels[i], x + 18, base);
                x += 24 + fm.stringWidth(labels[i]);
            }
        }
    }

    private static final Color[] DEFAULT_COLORS = {Color.red, Color.blue, Color.green.darker(), Color.magenta};
    private static final int MAX_TICKS = 20;

    private final List<DataView> views = new ArrayList<DataView>();
    private final JLabel header = new JLabel("", JLabel.CENTER);
    private final ChartArea chartArea = new ChartArea();
    private final Legend legend = new Legend();
    private volatile boolean batched;

    /**
     * @param chartType accepted for the callers; every view is drawn as a line plot
     */
    public JCChart(int chartType)
    {
        super(new BorderLayout());
        views.add(new DataView());
        add(header, BorderLayout.NORTH);
        add(chartArea, BorderLayout.CENTER);
        JPanel legendPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
        legendPanel.setOpaque(false);
        legendPanel.add(legend);
        add(legendPanel, BorderLayout.SOUTH);
    }

    public DataView getDataView(int index)
    {
        return views.get(index);
    }

    public ChartArea getChartArea()
    {
        return chartArea;
    }

    public JLabel getHeader()
    {
        return header;
    }

    public Legend getLegend()
    {
        return legend;
    }

    /**
     * While batched, changes do not repaint; ending the batch repaints once.
     */
    public void setBatched(boolean batched)
    {
        this.batched = batched;
        changed();
    }

    void changed()
    {
        if (!batched)
        {
            repaint();
        }
    }
}
