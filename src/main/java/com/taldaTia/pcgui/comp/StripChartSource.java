/*
 * Buffers TX and RX samples from the first entity, cast to BWStatisticsPort, in the xvalues and
 * yvalues arrays inherited from JCDefaultDataSource, and moves a JCChart x-axis window across
 * them. startDataSource starts a worker thread that runs runKicker. The worker wakes every two
 * seconds, or sooner when a setter sets valUpdated. On each pass it applies changed settings,
 * appends samples through addNewPoints, shifts the arrays left when the buffer is full, and pushes
 * new axis limits through setNewMinMax. Setters and the worker share state under the object's
 * monitor, and pause blocks the loop until unpause notifies it.
 */
package com.taldaTia.pcgui.comp;

import com.actelis.metalight.CAgentEntity;
import com.taldaTia.metalight.BWStatisticsPort;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.util.InternalSoftwareException;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCLabelGenerator;
import com.klg.jclass.chart.data.JCDefaultDataSource;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class StripChartSource extends JCDefaultDataSource implements Runnable {
	// All of these fields are private, and the following are their
	// defaults:
	private int updatesPerSecond = 1;
	private int scrollBack = 10;
	private int scrollBackPoints = 1; // scroll back points
	private int pointsPerUpdate = 1;
	/**
	 * Capacity of the sample buffer; reset allocates every array at this size, and a change
	 * through the setter makes the worker call reset.
	 */
	private int numberOfSamplesPoints = 17280; // store these many number of
												// data values
	private int numberOfGraphPoints = 24; // graph these many points
	/**
	 * Pending right edge from setMaxGraphX, copied into currentMax on the worker's next settings
	 * pass.
	 */
	private int newCurrentMax = 24; // new max x value
	private int newCurrentMin = 0; // new min x value
	private int newNumberOfPoints = 0; // new number of points
	/**
	 * True when an append in the current pass reached the end of the buffer and forced a shift.
	 */
	private boolean scrolled24H; 
	private boolean scrolled = false;
	private Date timeBase = null;
	private long timeBaseOffset = 0;
	/**
	 * Sleep slice in milliseconds; the worker sleeps up to 20 slices, about two seconds, between
	 * passes.
	 */
	private static final int DELAY = 100;
	private SimpleDateFormat time_format;
	private SimpleDateFormat time_format_without_sec;
	private JLabel totalPointsLabel;
	private JLabel pointsPerSecondLabel;

	/**
	 * The constructor's reset replaces this start value with numberOfGraphPoints.
	 */
	private int currentMax = numberOfSamplesPoints; // current maximum "x" value
	private int currentMin = 0; // our min value, initially 0
	private int currentLastPoint = 0; // the last point we updated
	/**
	 * Index of the last filled slot; reset sets it to -1, so the first sample lands in slot 0.
	 */
	private int currentLastIndex = 0; // the last point we updated
	private boolean paused = false;
	/**
	 * Set by each setter so the worker cuts its sleep short and re-reads the settings.
	 */
	private boolean valUpdated = false; // true if one of the graph values has been updated
	/**
	 * The worker thread; runKicker throws if any other thread calls it.
	 */
	private Thread kicker = null;
	private boolean dead = false;
	private long startTime = 0;
	private JCChart chart;

	/**
	 * Row 0 of yvalues is labelled TX and row 1 RX.
	 */
	private final String lbls[] = { "TX", "RX" };
	private CAgentEntity[] entities;
	private StripChart owner;
	private VersionNetworkElement versionNetworkElement;;

	public synchronized void start() {
		// Acts only after stop has set dead; a new thread is made only if the old worker cleared
		// kicker on exit.
		if (!dead)// We are already going
			return;
		dead = false;
		if (kicker == null) {
			kicker = new Thread(this);
			kicker.start();
		}
	}

	public synchronized void stop() {
		// The worker checks this flag after each sleep phase, so it exits within about two
		// seconds.
		dead = true;
	}

	/**
	 * Rebuilds every buffer at the current capacity, sets each x to its index and each y to
	 * holeValue, and clears the time offset.
	 */
	private synchronized void reset() {
		this.xvalues = new double[1][numberOfSamplesPoints];
		this.yvalues = new double[2][numberOfSamplesPoints];
		this.pointLabels = new String[numberOfSamplesPoints];
		this.seriesLabels = lbls;
		this.currentMax = numberOfGraphPoints;
		currentLastPoint = -1;
		currentLastIndex = -1;
		timeBaseOffset = 0;
		
		for (int i = 0; i < numberOfSamplesPoints; i++) {
			this.xvalues[0][i] = i;
			this.yvalues[0][i] = holeValue;
			this.yvalues[1][i] = holeValue;
		}
		
		// Captured now so the Swing task uses this reset's values, not later changes.
		final int thisCurrentMax = currentMax;
		final int thisNumberOfGraphPoints = numberOfGraphPoints;

		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				
				
				if (entities != null) {
					BWStatisticsPort port = (BWStatisticsPort) entities[0];
					
					chart.setBatched(true);
					JCAxis xaxis = chart.getDataView(0).getXAxis();
					xaxis.setMin(0);
					xaxis.setMax(thisCurrentMax);
					// This timestamp becomes the base that MyJCLabelGenerator turns x values into
					// clock times from.
					timeBase = new Date(port.getBaseTimeStamp());
					xaxis.setTimeUnit(1000); // milliseconds
					xaxis.setPlacement(1);
					xaxis.setAnnotationMethod(0);
					xaxis.setLabelGenerator(new MyJCLabelGenerator());
					
					chart.getHeader().setVisible(false);
					chart.setBatched(false);
				}
			}
		});
	}

	public synchronized void pause(boolean b) {
		paused = b;
		if (!b)
			this.notify();
	}

	public void pause() {
		pause(true);
	}

	public void unpause() {
		pause(false);
	}

	/**
	 * holeValue, chart and entities must be set before reset, because reset fills y with holeValue
	 * and its Swing task reads chart and entities.
	 */
	public StripChartSource(JCChart chart, double holeValue, CAgentEntity[] entities, StripChart owner, VersionNetworkElement newNetworkElement) {
		super((double[][]) null, (double[][]) null, null, null, "");

		this.chart = chart;
		this.holeValue = holeValue;

		this.entities = entities;
		this.owner = owner;

		time_format = new SimpleDateFormat("hh:mm:ss aa");
		time_format_without_sec = new SimpleDateFormat("hh:mm aa");
		versionNetworkElement = newNetworkElement;

		reset();
	}

	public StripChartSource(JCChart chart, double holeValue, StripChart owner, VersionNetworkElement newNetworkElement) {
		// With null entities, the Swing task in reset skips all axis setup.
		this(chart, holeValue, null, owner, newNetworkElement);
	}

	public void setLabelsToUpdate(JLabel tplabel, JLabel ppslabel) {
		totalPointsLabel = tplabel;
		pointsPerSecondLabel = ppslabel;
	}

	public synchronized void startDataSource() {
		// startTime seeds the Random in runKicker and is the base for the elapsed-time sum there.
		startTime = System.currentTimeMillis();
		dead = false;
		kicker = new Thread(this);
		kicker.start();
	}

	public void run() {
		runKicker();
	}

	private void init() {
		int thisUpdatesPerSecond = 0;
		int thisScrollBack = 0;
		int thisScrollBackPoints = 0;
		int thisPointsPerUpdate = 0;
		int thisNumberOfSamplesPoints = 0;
		int thisNumberOfGraphPoints = 0;
		int delay = 0;

		synchronized (this) {
			// set local variables to current values
			thisUpdatesPerSecond = updatesPerSecond;
			thisScrollBack = scrollBack;
			thisPointsPerUpdate = pointsPerUpdate;
			thisNumberOfSamplesPoints = numberOfSamplesPoints;
			thisNumberOfGraphPoints = numberOfGraphPoints;
			// An updatesPerSecond of zero makes this division throw ArithmeticException.
			delay = 1000 / thisUpdatesPerSecond;
			thisScrollBackPoints = scrollBackPoints;
		}
	}

	public void runKicker() {
		// Tells the data source to update the chart (called from run)

		if (Thread.currentThread() != kicker) {
			throw new RuntimeException("Can't call run from there!");
		}

		int thisUpdatesPerSecond = 0;
		int thisScrollBack = 0;
		int thisScrollBackPoints = 0;
		int thisPointsPerUpdate = 0;
		int thisNumberOfSamplesPoints = 0;
		int thisNumberOfGraphPoints = 0;
		int delay = 0;

		// Snapshot of the settings; each pass compares these locals with the fields to find which
		// ones changed.
		synchronized (this) {
			thisUpdatesPerSecond = updatesPerSecond;
			thisScrollBack = scrollBack;
			thisPointsPerUpdate = pointsPerUpdate;
			thisNumberOfSamplesPoints = numberOfSamplesPoints;
			thisNumberOfGraphPoints = numberOfGraphPoints;
			delay = 1000 / thisUpdatesPerSecond;
			thisScrollBackPoints = scrollBackPoints;
		}

		Random rand = new Random(startTime);
		try {
			while (!dead) {
				try {
					// Leaves early once valUpdated is set, so a new setting takes effect within
					// about 100 ms.
					for (int i = 0; i < 20; ++i) {
						Thread.sleep(DELAY);
						if (valUpdated) {
							break;
						}
					}

					synchronized (this) {
						// The loop guards against spurious wakeups; an interrupt is swallowed and
						// the code falls through to the dead check.
						while (paused) {
							this.wait();
						} // enter wait state
					}
				} catch (InterruptedException ie) {
				}

				if (dead) {
					break; // Some interrupt caused us to die
				}

				synchronized (this) {

					// Saved because valUpdated is cleared below, yet a settings change must still
					// redraw even with no new sample.
					boolean valueChanged = valUpdated;

					if (valUpdated) {
						if (thisUpdatesPerSecond != updatesPerSecond) {
							thisUpdatesPerSecond = updatesPerSecond;
							delay = 1000 / thisUpdatesPerSecond;
						}

						if (thisNumberOfSamplesPoints != numberOfSamplesPoints) {
							thisNumberOfSamplesPoints = numberOfSamplesPoints;
							// Reallocating the buffer drops every stored sample.
							reset(); // array size has changed, resize the array
						}

						if (thisNumberOfGraphPoints != numberOfGraphPoints) {
							thisNumberOfGraphPoints = numberOfGraphPoints;
							currentMax = thisNumberOfGraphPoints;
							newCurrentMax = currentMax;

							// Labels one sixth of the window apart; 24 graph points gives a label
							// every 4 units.
							chart.getDataView(0).getXAxis().setNumSpacing(numberOfGraphPoints / 6);
							scrolled = false;
						}

						if (newCurrentMax != currentMax) {
							currentMax = newCurrentMax;
						} // set new maximum

						if (thisScrollBack != scrollBack) {
							thisScrollBack = scrollBack;
						} // update new scrollBack

						if (thisScrollBackPoints != scrollBackPoints) {
							thisScrollBackPoints = scrollBackPoints;
						} // update new scrollBackPoints

						if (thisPointsPerUpdate != pointsPerUpdate) {
							thisPointsPerUpdate = pointsPerUpdate;
						} // update new pointsPerUpdate

						valUpdated = false; // reset it
					}

					BWStatisticsPort port = (BWStatisticsPort) entities[0];
					// When the port reports its timestamp invalid, marks it valid, moves its start
					// point and empties the buffer, so sampling restarts at slot 0.
					if (!port.getTimeStampValid()) {
						port.setTimeStampValid(true);
						port.updateStartPoint();
						reset();
						
						scrolled24H = false;
						scrolled = false;
					}

					// Where the last index would be after a full update; it drives the overflow
					// test, while addNewPoints moves currentLastIndex only by the samples it
					// accepts.
					int expectedLastIndex = currentLastIndex + thisPointsPerUpdate;
					boolean isNewSample = addNewPoints((int) holeValue, expectedLastIndex, thisNumberOfSamplesPoints);

					if (valueChanged || isNewSample) {
						scrolled24H = false;

						// Each pass drops the oldest scrollBackPoints slots and moves the window
						// right by the same amount. Example: capacity 17280, step 1, expected
						// 17280; slots 1..17279 move to 0..17278 and expected becomes 17279, so
						// the loop ends.
						while (expectedLastIndex >= thisNumberOfSamplesPoints) { // overflow
							scrolled24H = true;
							scrolled = true;

							// When the step is as large as the buffer, the shift is skipped and
							// only the indices move.
							if (thisNumberOfSamplesPoints > thisScrollBackPoints) { // scroll back
								System.arraycopy(xvalues[0], thisScrollBackPoints, xvalues[0], 0,
										thisNumberOfSamplesPoints - scrollBackPoints);
								System.arraycopy(yvalues[0], thisScrollBackPoints, yvalues[0], 0,
										thisNumberOfSamplesPoints - scrollBackPoints);

								System.arraycopy(yvalues[1], thisScrollBackPoints, yvalues[1], 0,
										thisNumberOfSamplesPoints - thisScrollBackPoints);

							}

							currentMax += thisScrollBackPoints;
							currentMin += thisScrollBackPoints;
							currentLastIndex -= thisScrollBackPoints;
							expectedLastIndex -= thisScrollBackPoints;
							
							// Fetches samples again into the slots the shift just freed.
							this.addNewPoints((int) holeValue, expectedLastIndex, thisNumberOfSamplesPoints);

							
							
							
							// Fix the empty spaces of the array
							int nextXVal = currentLastPoint + 1;
							// Slots after the last filled one get consecutive x values and hole y
							// values; negative indices are skipped.
							for (int i = currentLastIndex + 1; i < thisNumberOfSamplesPoints && i < this.xvalues[0].length; i++) {
								if (i < 0) {
									continue;
								}
								
								this.xvalues[0][i] = nextXVal;
								nextXVal += 1;
								
								this.yvalues[0][i] = holeValue;
								this.yvalues[1][i] = holeValue;
							}
						}


						if (scrolled24H) {
							scrolled = true;
							
							// After an overflow, the window runs from graph-width below currentMax
							// to one step past it; with currentMax 30, width 24 and step 1, that
							// is 6 to 31.
							int nmin = (currentMax - thisNumberOfGraphPoints) + 0;
							int thisCurrentMax = currentMax + thisScrollBackPoints;
							setNewMinMax(thisCurrentMax, nmin);
							
							
						} else if (this.xvalues[0][expectedLastIndex] > currentMax) { 
							// move limits if values go above max.
							scrolled = true;
							// When the newest x passes the right edge, the window moves one step
							// right and keeps its width; with max 24, width 24 and step 1, it
							// becomes 1 to 25.
							currentMax += thisScrollBackPoints;
							currentMin = currentMax - thisNumberOfGraphPoints;
							
							
							final int nmax = currentMax;
							final int nmin = currentMin;

							setNewMinMax(nmax, nmin);
						} else {
							// Otherwise the right edge stays and the left edge is recomputed from
							// the width.
							final int nmax = currentMax;
							final int nmin = currentMax - thisNumberOfGraphPoints;

							setNewMinMax(nmax, nmin);
						}

						long curTime = System.currentTimeMillis();

						String text1 = "" + (currentLastPoint + 1);
						String text2 = "" + (int) ((double) (currentLastPoint + 1) / ((double) (curTime - startTime) / 1000.0));
					}
				}
			}

			// Clearing kicker lets start create a new worker later.
			kicker = null;
		} catch (ArrayIndexOutOfBoundsException e) {
			// An index error ends the loop and the thread after the trace is printed.
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Writes the axis only when the limits differ from the current ones. It always posts an owner
	 * notification and a chart data event with code 13 to the Swing thread.
	 */
	private synchronized void setNewMinMax(double max, double min) {
		final double nmax = max;
		final double nmin = min;
	
		double lastMax = chart.getDataView(0).getXAxis().getMax();
		double lastMin = chart.getDataView(0).getXAxis().getMin();
		
		if (nmax != lastMax || nmin != lastMin) {
			this.runSafe(new Runnable() {
				@Override
				public void run() {
					if (chart != null) {
						chart.setBatched(true);
						chart.getDataView(0).getXAxis().setMin(nmin);
						chart.getDataView(0).getXAxis().setMax(nmax);
						chart.setBatched(false);
					}
				}
			});
		}
		
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				owner.graphValuesChanged();
				fireChartDataEvent(13, 0, 0);
			}
		});
	}
	
	protected synchronized boolean addNewPoints(int hole, int expectedLastIndex, int thisNumberOfPoints) {

		// Row 0 of samples holds timestamps, and rows 1 and 2 go to yvalues rows 0 and 1; null
		// means no data, so nothing is added.
		Long[][] samples = ((BWStatisticsPort) entities[0]).getLastSamples();	
		if (samples == null) {
			return false;
		}

		boolean isGap = false;
		int index = -1;
		// Finds the first null timestamp; the entry just before it is the last valid one.
		for (int j = 0; j < samples[0].length; j++) {
			if (samples[0][j] == null) {
				isGap = true;
				index = j - 1;
				break;
			}
		}

		if (isGap && index >= 0 && currentLastIndex >= 0) {
			long newX = samples[0][index] - timeBaseOffset;
			long lastX = (long) this.xvalues[0][currentLastIndex];
			
			// A jump of more than 2 from the last stored x resets the offset so this sample maps
			// onto it. Example: last x 100, sample 150, offset 0; the gap is 50, the offset
			// becomes 50, and 150 maps to 100.
			if (Math.abs(newX - lastX) > 2) {
				timeBaseOffset = samples[0][index] - (long) this.xvalues[0][currentLastIndex];
			}
		}

		int sampleId = samples[0].length - 1;
		int oldCurrentLastIndex = currentLastIndex;

		// Walks samples from the last entry to the first, appending each non-null one not already
		// stored while room remains.
		for (int i = 0; i < samples[0].length; i++) {
			
			if (currentLastIndex < this.xvalues[0].length - 1) {
			
				if (samples[0][sampleId] != null && isNewSample(samples[0][sampleId] - timeBaseOffset, samples[1][sampleId], samples[2][sampleId])) {

					this.xvalues[0][currentLastIndex + 1] = samples[0][sampleId] - timeBaseOffset;
					this.yvalues[0][currentLastIndex + 1] = samples[1][sampleId];
					this.yvalues[1][currentLastIndex + 1] = samples[2][sampleId];
					currentLastIndex += 1;
					
				}
				sampleId--;
			}
		}
		return currentLastIndex != oldCurrentLastIndex;
	}

	/**
	 * Scans the whole buffer for each sample. It rejects a negative x and any slot that matches x
	 * and both y values exactly.
	 */
	private boolean isNewSample(long newX, long newY1, long newY2) {
		for (int j = 0; j < this.xvalues[0].length; j++) {
			if (newX < 0) { 
				return false;
			}
			
			if (this.xvalues[0][j] == newX && this.yvalues[0][j] == newY1 && this.yvalues[1][j] == newY2) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Runs the task directly on the caller's thread, so setNewMinMax changes the axis on the
	 * worker while holding the lock.
	 */
	public static void runSafe(Runnable task) {
		task.run();
	}

	/***************************************************************************
	 * Getter and Setter methods
	 **************************************************************************/
	public int getUpdatesPerSecond() { return updatesPerSecond; }
	public synchronized void setUpdatesPerSecond(int updatesPerSecond) {
		this.updatesPerSecond = updatesPerSecond;
		valUpdated = true;
	}
	public int getPointsPerUpdate() { return pointsPerUpdate; }
	public synchronized void setPointsPerUpdate(int pointsPerUpdate) {
		this.pointsPerUpdate = pointsPerUpdate;
		valUpdated = true;
	}
	public int getNumberOfGraphPoints() { return numberOfGraphPoints; }
	public synchronized void setNumberOfGraphPoints(int numberOfGraphPoints) {
		this.numberOfGraphPoints = numberOfGraphPoints;
		valUpdated = true;
	}

	public int getNumberOfSamplesPoints() { return numberOfSamplesPoints; }
	public synchronized void setNumberOfSamplesPoints(int numberOfSamplesPoints) {
		this.numberOfSamplesPoints = numberOfSamplesPoints;
		valUpdated = true;
	}
	
	/**
	 * Applied on the worker's next wake, not at once.
	 */
	public synchronized void setMaxGraphX(int maxX) {
		newCurrentMax = maxX;
		valUpdated = true;
	}
	public synchronized void setMinGraphX(int minX) {
		newCurrentMin = minX;
		valUpdated = true;
	}
	/**
	 * Derived from currentMin plus the window width, not from currentMax.
	 */
	public int getMaxGraphX() { return currentMin + numberOfGraphPoints; }
	public int getMinGraphX() { return currentMin; }
	public int getMinSampleX() { return (int) xvalues[0][0]; }
	/**
	 * Returns a slot index, -1 when the buffer is empty, not an x value.
	 */
	public int getMaxSampleX() { return currentLastIndex; }
	
	public int getScrollBack() { return scrollBack; }
	public int getScrollBackPoints() { return scrollBackPoints; }
	public void setScrollBackPoints(int scrollBackPoints) {
		this.scrollBackPoints = scrollBackPoints;
		valUpdated = true;
	}
	public boolean isScrolling() { return scrolled; }
	public synchronized void setScrollBack(int scrollBack) {
		this.scrollBack = scrollBack;
		valUpdated = true;
	}

	public synchronized void setTxVisible(boolean isVisible) {
		chart.getDataView(0).getSeries(0).setVisible(isVisible);
	}
	
	public synchronized void setRxVisible(boolean isVisible) {
		chart.getDataView(0).getSeries(1).setVisible(isVisible);
	}
	
	public int getEntityCount() {
		return entities == null ? 0 : entities.length;
	}
	
	public CAgentEntity getEntityAt(int i) {
		return entities[i];
	}
	
	public Integer getEntityProperty(int i, String propertyName) {
		Integer ret = null;
		CAgentEntity entity = entities[i];
		Method method = null;
		// Keeps the text after the first dot, so "X.Rate" looks up getRate and then isRate; a name
		// with no dot is used whole.
		String property = propertyName.substring(propertyName.indexOf('.') + 1, propertyName.length());
		try {
			method = entity.getClass().getMethod("get" + property);
		} catch (NoSuchMethodException exc) {
			try {
				method = entity.getClass().getMethod("is" + property);
			} catch (Exception exc1) {
				throw new InternalSoftwareException("Neither 'get" + propertyName + "' nor 'is" + propertyName + "' methods found in " + entity.getClass());
			}
		}
		try {
			// The getter's result must be an Integer, or the cast fails and becomes
			// InternalSoftwareException.
			ret = (Integer)method.invoke(entity);
		} catch (Exception exc) {
			throw new InternalSoftwareException("Failed to invoke '" + method.getName() + "' on " + entity.getClass());
		}
		return ret;
	}
	
	public Integer getEntityProperty(String propertyName) {
		return getEntityProperty(0, propertyName);
	}

	/**
	 * The worker reads entities[0] on every pass, so the new array takes effect on its next wake.
	 */
	public void setEntity(CAgentEntity entities[]) {
		this.entities = entities;
	}

	public synchronized void setMaxY(double newMaxY) {
		JCAxis yaxis = chart.getDataView(0).getYAxis();
		yaxis.setMax(newMaxY);
		// Ticks fall at one tenth of the maximum; 1000 gives a tick every 100.
		yaxis.setNumSpacing(newMaxY / 10);
	}
	
	public boolean isTimeStampValid() {
		return true;
	}

	class MyJCLabelGenerator implements JCLabelGenerator {
		
		@Override
		public Object makeLabel(double value, int precision) {
			// Each x unit counts as 5000 ms after timeBase, shifted by the offset; value 12 with
			// offset 0 shows the base time plus 60 seconds. Seconds are shown only when the window
			// has fewer than 360 points.
			Date date = new Date(timeBase.getTime() + (timeBaseOffset * 5000) + (long) (value * 5000)); 
			if (getNumberOfGraphPoints() < 360) {
				return time_format.format(date);
			} 

			return time_format_without_sec.format(date);
		}

	}
	
}
