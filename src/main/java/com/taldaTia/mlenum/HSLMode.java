package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

/**
 * Possible values of the "Mode" attribute in 
 * a "HSL" object.
 */
public class HSLMode extends StringEnumeration 
{
  
  /**
   * Constructor 
   */
  private HSLMode(String value)
  {
       super(value);
  }
  
  /**
   * Get the enumeration that represents the given value
   *
   * @param s value
   * @return the enumeration representing the given value
   */
  public static HSLMode valueOf( String s )
  {
          // Exact string match against the registered values, such as "US3".
          return getByValue(s, HSLMode.class);
  }

  public final static HSLMode EU1 =
	    new HSLMode( "EU1");

  public final static HSLMode EU2 =
	    new HSLMode( "EU2");

  public final static HSLMode EU3 =
	    new HSLMode( "EU3");

  public final static HSLMode US1 =
	    new HSLMode( "US1");

  public final static HSLMode US2 =
	    new HSLMode( "US2");

  public final static HSLMode US3 =
	    new HSLMode( "US3");

  public final static HSLMode US4 =
	    new HSLMode( "US4");

  public final static HSLMode US5 =
	    new HSLMode( "US5");

  public final static HSLMode US6 =
	    new HSLMode( "US6");

  public final static HSLMode US7 =
	    new HSLMode( "US7");

  public final static HSLMode US8 =
	    new HSLMode( "US8");
  

  
}
