package com.taldaTia.pcgui;

import com.actelis.pcgui.model.IPairModel;
import com.taldaTia.util.DebugUtil;
import com.taldaTia.util.MemoryLogWriter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Handles setting refresh and reconnection timers.
 */

public class EventTimer {
  /**
   * The refresh timer fires every 300 ms; 200 ticks is about 60 seconds between memory dumps.
   */
  private static final int REFRESH_INTERVAL = 300;
  private static final int RECONNECT_DELAY = 15*1000;
  
  /**
   * The reconnect timer waits 15 s before its first tick when started normally, or 60 s when
   * started with initialDelay true.
   */
  private static final int ATTACHED_RECONNECT_INITIAL_DELAY = 1*60*1000;

  private Timer periodicRefreshTimer;
  private Timer reconnectTimer;
  private IPairModel model;

  /**
   * Creates the timers.
   *
   * @param connectionManager the connection manager supplying the pair model
   */

  public EventTimer( ConnectionManager connectionManager ) {
    this.model = connectionManager.getPairModel();

    reconnectTimer = new Timer(RECONNECT_DELAY, new ActionListener () {
      public void actionPerformed(ActionEvent evt) {
        DebugUtil.println("version reconnectTimer actionPerformed!!!");
      }
    });

    periodicRefreshTimer =
      new Timer(REFRESH_INTERVAL, new ActionListener () {
        // The counter belongs to this single listener, so it keeps counting across stops and
        // restarts of the refresh timer.
        private int count = 0;
        public void actionPerformed(ActionEvent evt) {
          try {
            model.doRefreshHandle();
            count++;
            if (count % 200 == 0) {
              MemoryLogWriter.dumpMemoryStatus();
            }
          }
          catch (RuntimeException exc) {
            exc.printStackTrace();
          }
        }
      });
  }

  /**
   * Start (or restart) the reconnection event timer.
   *
   */
	public void startReconnectTimer(boolean initialDelay) {
		// Stopping first means start begins a fresh initial delay rather than continuing the
		// previous schedule.
		if (reconnectTimer.isRunning()) {
			System.out.println("WARNING - After reboot, timer is already running. Restart timer");
			stopReconnectTimer();
		}

		if (initialDelay) {
			reconnectTimer.setInitialDelay(ATTACHED_RECONNECT_INITIAL_DELAY);
		} else {
			reconnectTimer.setInitialDelay(RECONNECT_DELAY);
		}

		reconnectTimer.start();
	}


  /**
   * Stops the reconnection event timer.
   */

  public void stopReconnectTimer() {
    if (reconnectTimer.isRunning())
      reconnectTimer.stop();
  }

  /**
   * Stops the table refresh event timer.
   */

  void stopPeriodicRefreshTimer() {
    if (periodicRefreshTimer.isRunning())
      periodicRefreshTimer.stop();
  }

/**
 * Returns whether the reconnect timer is running
 */
    public boolean isLocalReconnectTimerRunning(){
      return reconnectTimer.isRunning();
    }

  /**
   * Stop timers and release resources. Do not use after destruction.
   */

  void destroy() {
    // Each timer is set to null after stopping, so any later call to start or stop will throw.
    if (periodicRefreshTimer != null) {
      periodicRefreshTimer.stop();
      periodicRefreshTimer = null;
    }

    if (reconnectTimer != null) {
      reconnectTimer.stop();
      reconnectTimer = null;
    }

    model = null;
  }
}
