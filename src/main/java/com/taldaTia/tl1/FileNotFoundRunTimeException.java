/*
 * Unchecked exception whose only state is the message passed to super.
 */
package com.taldaTia.tl1;

public class FileNotFoundRunTimeException extends RuntimeException {

  public FileNotFoundRunTimeException(String msg) {
    super(msg);
  }
}
