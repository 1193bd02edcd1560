package com.taldaTia.pcgui;

import com.actelis.tl1.TL1ErrorException;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Operation failed
 */
public class OperationFailedException extends RuntimeException {
  private LinkedList origExcList;

  public OperationFailedException() {}

  public OperationFailedException( String msg ) {
    // The cast picks the (LinkedList, String) constructor; a plain null would not compile because
    // the call is ambiguous.
    this( (LinkedList)null, msg );
  }

  public OperationFailedException( LinkedList excList, String msg ) {
    super( msg );
    origExcList = excList;
  }

  public LinkedList getOriginalExceptionList() {
    return origExcList;
  }

	/**
	 * Is this exception closely related to tl1 error?
	 * @return true if all the original execs are TL1 errors.
	 */
  public boolean tl1ErrorOnly() {
    // A null or empty list gives false, so having no original exceptions never counts as "TL1
    // only".
    if ( origExcList != null && origExcList.size() > 0 ) {
      Iterator iter = origExcList.iterator();
      boolean ret = true;
      while ( iter.hasNext() ) {
        // Stops at the first exception that is not a TL1 error.
        if ( !(iter.next() instanceof TL1ErrorException) ) {
          ret = false;
          break;
        }
      }
      return ret;
    }
    return false;
  }

}
