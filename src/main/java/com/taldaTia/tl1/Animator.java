/*
 * Declares a single no-argument callback, animate, for implementers to run.
 */
package com.taldaTia.tl1;

public interface Animator {

  public void animate();
}
