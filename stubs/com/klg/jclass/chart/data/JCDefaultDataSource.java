// Small replacement of the charting library's classes used by StripChart: data held in arrays, one x row shared by all series or one per series.
package com.klg.jclass.chart.data;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Series data for a chart view. Subclasses fill the protected arrays and call
 * fireChartDataEvent when they change; readers take the source's lock while they read.
 */
public class JCDefaultDataSource
{
    /**
     * Told when the data changed.
     */
    public interface Listener
    {
        void chartDataChanged(JCDefaultDataSource source);
    }

    protected double[][] xvalues;
    protected double[][] yvalues;
    protected String[] pointLabels;
    protected String[] seriesLabels;
    protected double holeValue = Double.MAX_VALUE;
    protected String name;

    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<Listener>();

    public JCDefaultDataSource(double[][] xvalues, double[][] yvalues, String[] pointLabels,
                               String[] seriesLabels, String name)
    {
        this.xvalues = xvalues;
        this.yvalues = yvalues;
        this.pointLabels = pointLabels;
        this.seriesLabels = seriesLabels;
        this.name = name;
    }

    public void addListener(Listener listener)
    {
        listeners.add(listener);
    }

    public void removeListener(Listener listener)
    {
        listeners.remove(listener);
    }

    /**
     * Tells the listeners that the data changed; the arguments (kind of change, series, point)
     * only describe the change, as every listener rereads all the data.
     */
    public void fireChartDataEvent(int type, int series, int point)
    {
        for (Listener listener : listeners)
        {
            listener.chartDataChanged(this);
        }
    }

    public double[][] getXValues()
    {
        return xvalues;
    }

    public double[][] getYValues()
    {
        return yvalues;
    }

    public String[] getSeriesLabels()
    {
        return seriesLabels;
    }
}
