package com.taldaTia.pcgui.comp;

import com.actelis.metalight.CAgentEntity;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.MessageDialog;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.util.DebugUtil;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCAxisTitle;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.util.swing.JCExitFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.SwingConstants;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * A generic widget which acts as a Bandwidth Usage Strip Chart.
 * Obtains data points from a data source.
 * Plots series of points horizontally along scrolled x axis.
 * Plots sample values vertically along y axis - within y limits (extents)
 * Pauses strip chart on demand.
 * Lets user scroll data back or forth using a scroll-bar
 */
public class StripChart extends JPanel implements ItemListener,
    AdjustmentListener,
    AncestorListener {
  /**
   * background color of the chart area
   */
  private Color tan = new Color(226, 196, 156);

  /**
   * background color of the plot area
   */
  private Color lightTan = new Color(255, 226, 186);

  /**
   * Double.MAX_VALUE marks a missing sample; the same value is given to the data source and to the
   * data view so those points are drawn as gaps.
   */
  private final double HOLE_VALUE = Double.MAX_VALUE;
  /**
   * The label and parameter widgets below are never created in this class, so the null labels are
   * what reaches setLabelsToUpdate.
   */
  private JLabel totalPointsLabel;
  private JLabel pointsPerSecondLabel;
  private JRadioButton dataActiveRB;
  private JRadioButton dataInactiveRB;
  private ButtonGroup dataActiveBG;
  private JLabel updatesPerSecondLabel;
  private JScrollBar updatesPerSecondSB;
  private JLabel scrollBackLabel;
  private JScrollBar scrollBackSB;
  private JLabel pointsPerUpdateLabel;
  private JScrollBar pointsPerUpdateSB;
  private JLabel numPointsLabel;
  private JScrollBar numPointsSB;
  private StripChartSource data;
  private JScrollBar scrollBar;
  /**
   * Last scroll position the chart itself applied; comparing against it lets scrollbar events
   * caused by programmatic updates be ignored instead of moving the graph again.
   */
  private int currentScrollValue = 0;
  private int graphScrollValue = 0;
  private VersionNetworkElement versionNetworkElement;

  /**
   * Creates a new panel containing graph and parameters
   *
   */
  public StripChart(VersionNetworkElement newNetworkElement) {
    super();
    setLayout(new BorderLayout());
    // A null network element is accepted at construction, as main does, but the debug output in
    // updateScrollBarAccordingGraph dereferences it.
    setPreferredSize(new Dimension(500, 500));
    versionNetworkElement = newNetworkElement;
    setForeground(Color.black);
    JCChart chart = new JCChart(8);
    // The data source needs the chart and this panel, so it is built after the chart and before
    // the x axis max and scrollbar maximum, which both read from it.
    data = new StripChartSource(chart, HOLE_VALUE, this, versionNetworkElement);
    chart.getDataView(0).setDataSource(data);
    chart.getDataView(0).setHoleValue(HOLE_VALUE);
    JCAxis xaxis = chart.getDataView(0).getXAxis();
    xaxis.setMin(0);
    xaxis.setMax(data.getNumberOfGraphPoints());
    JCAxis yaxis = chart.getDataView(0).getYAxis();
    yaxis.setGridVisible(true);
    yaxis.setMin(0);
    // Delegates to the data source, so this call must stay after data is assigned.
    setMaxY(10000.0);
    // A second y axis tied to the first with multiplier 1.0 repeats the same scale on the opposite
    // side of the plot.
    JCAxis dupy = new JCAxis();
    dupy.getFormula().setMultiplier(1.0);
    dupy.getFormula().setOriginator(yaxis);
    dupy.setPlacement(2);
    dupy.setVertical(true);
    chart.getChartArea().setYAxis(1, dupy);
    setBackground(Color.lightGray);
    setForeground(Color.black);
    setOpaque(true);
    chart.setBackground(Color.lightGray);
    chart.setForeground(Color.black);
    chart.setOpaque(true);
    chart.getChartArea().setBackground(tan);
    chart.getChartArea().setForeground(Color.black);
    chart.getChartArea().setOpaque(true);
    chart.getChartArea().getPlotArea().setBackground(lightTan);
    // set the linestyle for the grid lines to black
    yaxis.getGridStyle().getLineStyle().setColor(Color.black);
    chart.getDataView(0).getSeries(0).getStyle().getSymbolStyle().setShape(
        1);
    chart.getDataView(0).getSeries(0).getStyle().getLineStyle().setColor(
        Color.red);
    chart.getDataView(0).getSeries(0).getStyle().setSymbolColor(Color.red);
    chart.getDataView(0).getSeries(0).getStyle().setFillPattern(
        4);
    // second data series
    chart.getDataView(0).getSeries(1).getStyle().getSymbolStyle().setShape(
        1);
    chart.getDataView(0).getSeries(1).getStyle().getLineStyle().setColor(
        Color.blue);
    chart.getDataView(0).getSeries(1).getStyle().setSymbolColor(Color.blue);
    chart.getDataView(0).getSeries(1).getStyle().setFillPattern(
        2);
    JCAxisTitle title1 = new JCAxisTitle("BW (Kbps)");
    title1.setFont(new Font("Helvetica", Font.BOLD, 11));
    yaxis.setTitle(title1);
    title1.setPlacement(18);
    JCAxisTitle title2 = new JCAxisTitle("Time");
    title2.setFont(new Font("Helvetica", Font.BOLD, 11));
    xaxis.setTitle(title2);
    title2.setPlacement(32);
    chart.getChartArea().setBorder(BorderFactory.createRaisedBevelBorder());
    chart.getChartArea().setAxisBoundingBox(true);
    chart.getChartArea().setFont(new Font("Helvetica", Font.PLAIN, 12)
        );
    chart.setFont(new Font("Helvetica", Font.PLAIN, 12));
    // Data collection starts when the chart is added to a visible hierarchy and stops when it is
    // removed.
    chart.addAncestorListener(this);
    add("Center", chart);
    // The scrollbar starts with zero extent; its maximum and extent are reset from the data
    // source, the extent only once scrolling is active.
    scrollBar = new JScrollBar(SwingConstants.HORIZONTAL, 0, 0, 0, 100);
    scrollBar.addAdjustmentListener(this);
    scrollBar.setMaximum(data.getNumberOfSamplesPoints());
    add("South", scrollBar);
    data.setLabelsToUpdate(totalPointsLabel, pointsPerSecondLabel);
    chart.getDataView(0).getXAxis().setVisible(true);
    chart.getLegend().setVisible(true);
  }

  /**
   * Only SELECTED events matter, since the radio buttons are grouped and each deselection pairs
   * with a selection of the other button.
   */
  public void itemStateChanged(ItemEvent e) {
    Object source = e.getSource();
    int stateChange = e.getStateChange();
    if (stateChange == ItemEvent.SELECTED) {
      if (source == dataActiveRB) {
        data.pause(false);
      }
      else if (source == dataInactiveRB) {
        data.pause(true);
      }
    }
  }

  public void ancestorAdded(AncestorEvent event) {
    if (data != null) {
      data.start();
    }
  }

  public void ancestorMoved(AncestorEvent event) {}

  public void ancestorRemoved(AncestorEvent event) {
    if (data != null) {
      data.stop();
    }
  }

  /**
   *  pause or restart the data source (only from "outside" the strip chart)
   *
   * @param shouldPause boolean set the running status of the datasource
   */
  public void pauseData(boolean shouldPause) {
    data.pause(shouldPause);
  }

  /**
   * return the data used to construst the chart
   *
   * @return StripChartSource constructed from the chart's datasource
   */
  public StripChartSource getData() {
    return data;
  }

  /**
   * starts the datasource for the strip chart
   */
  public void run() {
    data.startDataSource();
  }

  /**
   * stop the datasource
   */
  public void stop() {
    data.stop();
  }

  /**
   * sets how fast the datasource updates
   * 
   * @param updatesPerSecond how fast the datasource updates
   */
  public void setUpdatesPerSecond(int updatesPerSecond) {
    data.setUpdatesPerSecond(updatesPerSecond);
  }

  /**
   * return current frequency of data source updates
   *
   * @return how fast the data source updates
   */
  public int getUpdatesPerSecond() {
    return data.getUpdatesPerSecond();
  }

  /**
   * sets number of data points requested on each update
   *
   * @param pointsPerUpdate number of data points requested on each update
   */
  public void setPointsPerUpdate(int pointsPerUpdate) {
    data.setPointsPerUpdate(pointsPerUpdate);
  }

  /**
   * return number of data points to get each update
   * 
   * @return number of data points requested on each update
   */
  public int getPointsPerUpdate() {
    return data.getPointsPerUpdate();
  }

  /**
   * sets number of data points to be displayed on graph
   * for each update (user specified)
   *
   * @param numberOfGraphPoints number of values, on graph, per update
   */
  public void setNumberOfGraphPoints(int numberOfGraphPoints) {
    data.setNumberOfGraphPoints(numberOfGraphPoints);
  }

  /**
   * returns number of data points to be displayed on graph
   * for each update (user specified)
   *
   * @return how many values, on the graph, per update
   */
  public int getNumberOfGraphPoints() {
    return data.getNumberOfGraphPoints();
  }

  /**
   * sets number of data samples to be displayed on the scrollbar
   * for each update (user specified)
   *
   * @param numberOfSamplesPoints number of values, on the scroolbar
   */
  public void setNumberOfSamplesPoints(int numberOfSamplesPoints) {
    data.setNumberOfSamplesPoints(numberOfSamplesPoints);
  }

  /**
   * returns number of data samples to be displayed on the scrollbar
   * for each update (user specified)
   *
   * @return how many values, on the scroolbar
   */
  public int getNumberOfSamplesPoints() {
    return data.getNumberOfSamplesPoints();
  }

  /**
   * sets the number which represents the furthest back possible point
   * in the chart
   *
   * @param scrollBackSB number referencing the position in the arrays
   */
  public void setScrollBack(int scrollBackSB) {
    data.setScrollBack(scrollBackSB);
  }

  /**
   *
   * @return number of data points the graph can display
   */
  public int getScrollBackPoints() {
    return data.getScrollBackPoints();
  }

  /**
   * set number of data points for the graph to display
   *
   * @param scrollBackPoints number of data points the graph can display
   */
  public void setScrollBackPoints(int scrollBackPoints) {
    data.setScrollBackPoints(scrollBackPoints);
  }

  /**
   * retrieve the integer value of the field pointing to the furthest
   * back data in the samples arrays that the user can view
   *
   * @return the furthest back the user can go
   */
  public int getScrollBack() {
    return data.getScrollBack();
  }

  /**
   * sets the maximum x value for the Graph (samples[0])
   *
   * @param maxX the integer to represent the maximum x value of the graph
   */
  public void setMaxGraphX(int maxX) {
    data.setMaxGraphX(maxX);
  }

  /**
   * sets the minimum x value for the Graph (samples[0])
   *
   * @param minX the integer to represent the minimum x value of the graph
   */
  public void setMinGraphX(int minX) {
    data.setMinGraphX(minX);
  }

  /**
   * Returns maximum x value for the entire graph
   *
   * @return Return the maximum x value for the entire graph
   */
  public int getMaxSampleX() {
    return data.getMaxSampleX();
  }

  /**
   * Return minimum x value for the entire graph
   *
   * @return the minimum x value for the entire graph
   */
  public int getMinSampleX() {
    return data.getMinSampleX();
  }

  /**
   * Is the graph that is being displayed "scrolled" to some point or is it
   * at the default view (stuck on the newest values as they come in)
   *
   * @return is the graph "scrolled"
   */
  public boolean isScrolled() {
    return data.isScrolling();
  }

  /**
   * Sets whether the TX values should be displayed on the graph
   *
   * @param isVisible Sets whether the TX values should be displayed
   */
  public void setTxVisible(boolean isVisible) {
    data.setTxVisible(isVisible);
  }

  /**
   * Sets whether the RX values should be displayed on the graph
   *
   * @param isVisible Sets whether the RX values should be displayed
   */
  public void setRxVisible(boolean isVisible) {
    data.setRxVisible(isVisible);
  }

  /**
   *  set a datasource for the StripChart graph with more than one entity
   *
   * @param entity source of the data
   */
  public void setEntity(CAgentEntity[] entity) {
    data.setEntity(entity);
  }

  /**
   * Any values that change on the graph should be updated on the scrollbar
   */
  public void graphValuesChanged() {
    updateScrollBarAccordingGraph();
  }

  /**
   * The notification is suppressed while the panel is hidden.
   */
  public void TimeStampInvalid() {
    if(isVisible())
      MessageDialog.showNotificationDialog(this, GlobalResources.getLocalString("Session.AttachUserExpired"));
  }
  
  /* (non-Javadoc)
   * @see java.awt.event.AdjustmentListener#adjustmentValueChanged(java.awt.event.AdjustmentEvent)
   */
  public void adjustmentValueChanged(AdjustmentEvent e) {
    // Only the chart's own scrollbar moves the graph.
    if (e.getSource() != scrollBar) {
      return;
    }
    updateGraphAccordingScrollBar();
  }

  /**
   * Update the visual representation of the scrollbar according
   * to the data represented in the graph
   */
  private void updateScrollBarAccordingGraph() {
    // The scrollbar is usable only when the data source reports scrolling; otherwise it is
    // disabled and the graph tracks the newest values.
    if (data.isScrolling()) {
      int minGraphX = data.getMinGraphX();
      int maxGraphX = data.getMaxGraphX();
      int maxSampleX = data.getMaxSampleX();
      int minSampleX = data.getMinSampleX();
      int numberOfSamplesPoints = data.getNumberOfSamplesPoints();
      int numberOfGraphPoints = data.getNumberOfGraphPoints();
      scrollBar.setEnabled(true);
      // Extent is the sample window minus the current sample span plus the graph width, e.g. 100
      // samples, span 80 and 20 graph points give an extent of 40.
      scrollBar.getModel().setExtent(numberOfSamplesPoints -
                                     (maxSampleX - minSampleX) +
                                     numberOfGraphPoints);
      // Positions the thumb at the graph's left edge relative to the oldest sample, e.g.
      // maxGraphX 70, 20 graph points and minSampleX 10 give 40.
      if (data.getScrollBackPoints() > 0) {
        int loc = (currentScrollValue =
                                        maxGraphX - numberOfGraphPoints - minSampleX);
        scrollBar.setValue(loc);
      }
      DebugUtil.println("loc = " + scrollBar.getValue() +
                        " data.getMaxSampleX() = " + maxSampleX +
                        " data.getMinSampleX() = " + minSampleX + " extent =  "
                        +
                        (numberOfSamplesPoints -
                         (maxSampleX - minSampleX) + numberOfGraphPoints) +
                        " numberOfGraphPoints = " + numberOfGraphPoints
                        ,versionNetworkElement.getKey(), 4
      );
      // Recorded after setValue so the resulting adjustment event matches currentScrollValue and
      // does not feed back into updateGraphAccordingScrollBar.
      currentScrollValue = scrollBar.getValue();
    }
    else {
      scrollBar.setEnabled(false);
    }
  }

  /**
   * Update the visual representation of the graph according
   * to the values represented in the scroll bar
   */
  private synchronized void updateGraphAccordingScrollBar() {
    // The new window starts at the oldest sample plus the scroll offset and spans one graph width,
    // e.g. minSampleX 10, value 30 and 20 graph points give a max of 60.
    if (scrollBar.getValue() != currentScrollValue) {
      int min = data.getMinSampleX();
      min += scrollBar.getValue();
      int max = min + data.getNumberOfGraphPoints();
      data.setMaxGraphX(max);
      currentScrollValue = scrollBar.getValue();
    }
  }

  /**
   * set the maximum y value to be displayed on the graph
   *
   * @param newMaxY the maximum y value to be displayed on the graph
   */
  public void setMaxY(double newMaxY) {
    data.setMaxY(newMaxY);
  }

  /**
   * Demo entry point; passes a null network element, so any path reaching
   * versionNetworkElement.getKey() will throw here.
   */
  public static void main(String[] args) {
    JCExitFrame f = new JCExitFrame("Strip Chart Demo");
    StripChart s = new StripChart(null);
    f.getContentPane().add("Center", s);
    f.pack();
    f.setVisible(true);
    s.run();
  }

}
