/*
 * Lets a filter accept or reject each TL1Autonomous report it is given.
 */
package com.taldaTia.tl1;

import com.actelis.formatter.TL1Autonomous;

public interface AutonomousFilter {

  public boolean accept(TL1Autonomous auto);
}
