package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

/**
 * String literals that may appear in the "CalibFlt" attribute of an
 * "HSL" object.
 */

public class HSLCalibFlt extends StringEnumeration 
{  
  
  /**
   * Constructor 
   */
  private HSLCalibFlt(String value)
  {
       super(value);
  }
  
  /**
   * Get the enumeration that represents the given value
   *
   * @param s value
   * @return the enumeration representing the given value
   */
  public static HSLCalibFlt valueOf( String s )
  {
          // The constants are declared below this method, but they are static fields set while the
          // class loads, so they exist before any lookup.
          return getByValue( s, HSLCalibFlt.class );
  }

  public final static HSLCalibFlt CUTLINE =
	    new HSLCalibFlt( "CUTLINE");

  public final static HSLCalibFlt MLPSWAP =
	    new HSLCalibFlt( "MLPSWAP");

  public final static HSLCalibFlt NOCOMM =
	    new HSLCalibFlt( "NOCOMM");

  public final static HSLCalibFlt NONQUAL =
	    new HSLCalibFlt( "NONQUAL");

  public final static HSLCalibFlt PROCERR =
	    new HSLCalibFlt( "PROCERR");

  public final static HSLCalibFlt SGEO =
	    new HSLCalibFlt( "SGEO");
  
}
