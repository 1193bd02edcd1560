package com.taldaTia.tl1;

import com.actelis.formatter.TL1Autonomous;

import java.util.EventListener;

/**
 * Interface for TL1 autonomous clients. In order to subscribe to the
 * AutonomousDispacher, a client must implement this interface
 */
public interface AutonomousClient extends EventListener {

  /**
   * Receives an autonomous from the dispacher <br>
   */
  public void notifyNewAutonomous(TL1Autonomous auto);

  /**
   * Checked before each notifyNewAutonomous call; a false return means this client is skipped for
   * that report.
   */
  public boolean accept(TL1Autonomous auto);
}
