/*
 * Receives lines to log with their peer NetworkElement, optionally tagged by one of the type
 * constants below.
 */
package com.taldaTia.tl1;

import com.actelis.pcgui.NetworkElement;

public interface ConnectionLogger {

  public static final int ECHO_TYPE = 0;
  public static final int REPONSE_TYPE = 1;
  public static final int AUTONOMOUS_TYPE = 2;
  public static final int PARSE_ERROR_TYPE = 4;

  public void addToLog(java.lang.String line, NetworkElement peerNE);

  public void addToLog(java.lang.String line, int connectionType, NetworkElement peerNE);
}
