package com.taldaTia.tl1;

/**
 * An indication that there are too many users for a MetaLIGHT
 */

public class TooManyUsersException extends RuntimeException {

  /**
   * Carries no message; getMessage returns null.
   */
  public TooManyUsersException() {
  }
}
