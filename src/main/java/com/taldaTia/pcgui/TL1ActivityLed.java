/*
 * Draws two LED images, outgoing traffic on the left and incoming on the right, each lit for 500
 * ms after the latest TL1 activity in its direction, and shows the traffic totals in kilobytes in
 * a tooltip. The two listener callbacks stamp the activity times, add to the counters and request
 * a repaint. paint() compares the current time with those stamps to choose between the on and off
 * images. run() is a thread body that waits on a lock, then repaints every 150 ms until activity
 * stops, and finally paints both LEDs off and refreshes the tooltip.
 */
package com.taldaTia.pcgui;

import com.actelis.pcgui.graphics.ResourceLoader;
import com.actelis.utils.tl1.TL1ActivityListener;
import com.taldaTia.tl1.Animator;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;

import javax.swing.JComponent;
import javax.swing.JToolTip;

/**
 * This class displays a simple LED - tracking the TL1 activity from/to the PC
 *
 */
public final class TL1ActivityLed extends JComponent implements TL1ActivityListener, Runnable, Animator
{
	public static boolean ANIMATION_ENABLED = true;
	private static final int ACTIVE_DURATION = 500;
	private static final int FRAME_REFRESH_INTERVAL = 150;
	private static final int TOTAL_WIDTH = 80;
	private static final int PREF_HEIGHT = 17;
	private static final Image in_on = Toolkit.getDefaultToolkit().getImage(ResourceLoader.getResource("led_in_on.gif"));
	private static final Image in_off = Toolkit.getDefaultToolkit().getImage(ResourceLoader.getResource("led_in_off.gif"));
	private static final Image out_on = Toolkit.getDefaultToolkit().getImage(ResourceLoader.getResource("led_out_on.gif"));
	private static final Image out_off = Toolkit.getDefaultToolkit().getImage(ResourceLoader.getResource("led_out_off.gif"));

	/**
	 * Adds the image to the tracker under ID 0 and waits until it has loaded, since a zero timeout
	 * waits without limit. It then removes the image again; holding the tracker's monitor stops
	 * concurrent callers sharing ID 0 from removing each other's images mid-wait, and an interrupt
	 * just ends the wait.
	 */
	private static final void loadImage(Image image, MediaTracker tracker) {
		synchronized (tracker) {
			tracker.addImage(image, 0);
			try { tracker.waitForID(0, 0); } catch (InterruptedException e) { }
			tracker.removeImage(image, 0);
		}
	}

	/**
	 * Monitor that run() waits on between bursts of activity.
	 */
	private Object lock = new Object();
	private ToolTipLocationManager tooltipManager = new ToolTipLocationManager();
	/**
	 * Times from System.currentTimeMillis; lastActivity holds the more recent of the two
	 * directions and decides how long run() keeps animating.
	 */
	private long lastActivityIn;
	private long lastActivityOut;
	private long lastActivity;
	/**
	 * Running totals in kilobytes, each call adding size/1024, e.g. 2048 bytes adds 2.0; zeroed by
	 * reset().
	 */
	private double bytesIn;
	private double bytesOut;
	private MediaTracker tracker = new MediaTracker(this);
	private int imgWidth;

	public TL1ActivityLed() {
		loadImage(in_on, tracker);
		loadImage(in_off, tracker);
		loadImage(out_on, tracker);
		loadImage(out_off, tracker);
		// Read only after loadImage has waited, so getWidth returns the real width of a loaded
		// image; it is used to right-align the incoming LED.
		imgWidth = out_on.getWidth(this);
		setMinimumSize(new Dimension(TOTAL_WIDTH, PREF_HEIGHT));
		setPreferredSize(getMinimumSize());
		// Also sets the first tooltip text.
		reset();
	}

	/**
	 * Notify this instance, from another thread, that a TL1 response was received
	 *
	 * @param size The size of the activity in bytes
	 */
	public void incomingTL1Activity(int size) {
		// Sets both stamps so the incoming LED lights and run()'s loop keeps going.
		lastActivity = lastActivityIn = System.currentTimeMillis();
		bytesIn += ((double)size)/1024d;
		repaint();
	}

	/**
	 * Notify this instance, from another thread, that a TL1 command was issued
	 *
	 * @param size The size of the activity in bytes
	 */
	public void outgoingTL1Activity(int size) {
		lastActivity = lastActivityOut = System.currentTimeMillis();
		bytesOut += ((double)size)/1024d;
		repaint();
	}

	public void animate() {
		paint(getGraphics());
	}

	/**
	 * This gui method displays the LEDs
	 *
	 * @param g A graphics object to draw the leds
	 */
	public void paint(Graphics g) {
		try {
			// Lit while under 500 ms since the last outgoing activity: activity at t=1000 shows
			// out_on at t=1400 (400 < 500) and out_off at t=1500.
			Image img = (System.currentTimeMillis()-lastActivityOut < ACTIVE_DURATION) ? out_on : out_off;
			// The on image is reloaded through the tracker before it is drawn; while off, it is
			// flushed to release its loaded pixel data.
			if (img == out_on) loadImage(img, tracker); else out_on.flush();
			g.drawImage(img, getInsets().left+3, 2, this);
			img = (System.currentTimeMillis()-lastActivityIn < ACTIVE_DURATION) ? in_on : in_off;
			if (img == in_on) loadImage(img, tracker); else in_on.flush();
			// Right edge: width minus right inset minus image width minus 3, e.g. width 80, no
			// insets, 20 px image gives x=57.
			g.drawImage(img, getWidth()-getInsets().right-imgWidth-3, 2, this);
		} catch (RuntimeException e) {
			// Logs and rethrows, so the failure still reaches the caller.
			System.out.println("Exception while painting the status-bar");
			throw e;
		}
	}

	/**
	 * Reset's the internal bandwidth counters
	 */
	public void reset() {
		bytesIn = 0;
		bytesOut = 0;
		updateTooltipText();
	}

	private void updateTooltipText() {
		setToolTipText(MessageFormat.format(GlobalResources.getLocalString("TL1ActivityLed.TooltipFormat"), new Object[]{new Double(bytesIn), new Double(bytesOut)}));
	}

	public Point getToolTipLocation(MouseEvent event) {
		// Rebuilds the text first so the counters shown are current.
		updateTooltipText();
		return tooltipManager.getToolTipLocation(event);
	}

	public JToolTip createToolTip() {
		JToolTip tip = new JToolTip();
		tooltipManager.setToolTip(tip);
		tip.setComponent(this);
		return tip;
	}

	public void run() {
		while (true) {
			synchronized (lock) {
				try {
					lock.wait();
				} catch (InterruptedException exc) {
					new ExcHandler().handle(exc);
				}
			}

			// Repaints every 150 ms while no more than 500 ms have passed since activity in either
			// direction; new activity during the loop extends it.
			while (System.currentTimeMillis()-lastActivity <= ACTIVE_DURATION) {
				paint(getGraphics());				
				try {
					Thread.sleep(FRAME_REFRESH_INTERVAL);
				} catch (Exception exc) {
					new ExcHandler().handle(exc);
				}
			}
			// Flushing and one more paint leave both LEDs showing off.
			in_on.flush();
			out_on.flush();
			paint(getGraphics());
			updateTooltipText();
		}
	}

	private class ToolTipLocationManager {
		int currX, currY;
		JToolTip currToolTip;
		void setToolTip(JToolTip tip) {
			currToolTip = tip;
		}

		Point getToolTipLocation(MouseEvent event) {
			// Only a mouse-enter computes a new point: it measures a temporary tooltip holding the
			// current text and offsets by its width to the left and its height upward, e.g. mouse
			// x=50 with a 120x18 tip gives (-70,-18). Other events reuse the stored point, which
			// is (0,0) before any enter.
			if (event.getID() == MouseEvent.MOUSE_ENTERED) {
				// place the tooltip above and to the left of the mouse
				JToolTip temp = new JToolTip();
				temp.setTipText(TL1ActivityLed.this.getToolTipText());			
				currX = event.getX() - temp.getPreferredSize().width;
				currY = -1 * temp.getPreferredSize().height;
				return new Point(currX, currY);
			} else {
				return new Point(currX, currY);
			}
		}
	}
}
