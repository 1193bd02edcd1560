/*
 * Lists the secondary states an HSL can report, as string constants of a StringEnumeration
 * subtype. Unlike the other enumerations here, it declares no valueOf of its own, only the
 * constants and a private constructor.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

public class HSLSecondaryState extends StringEnumeration
{
 public static final HSLSecondaryState AINS =
 	new HSLSecondaryState( "AINS");

 /**
  * ACTIVE is the only constant here whose field name differs from its string: its value is "ACT",
  * so anything matching on text must use "ACT".
  */
 public static final HSLSecondaryState ACTIVE =
 	new HSLSecondaryState( "ACT");

 public static final HSLSecondaryState HUNT =
 	new HSLSecondaryState( "HUNT");

 public static final HSLSecondaryState CALIB =
 	new HSLSecondaryState( "CALIB");

 public static final HSLSecondaryState RCVRY =
 	new HSLSecondaryState( "RCVRY");

 public static final HSLSecondaryState DIAG =
 	new HSLSecondaryState( "DIAG");

 public static final HSLSecondaryState PLANFLT =
 	new HSLSecondaryState( "PLANFLT");

 public static final HSLSecondaryState NOPEER =
 	new HSLSecondaryState( "NOPEER");

 public static final HSLSecondaryState FLT =
 	new HSLSecondaryState( "FLT");

 /**
  * SGEO is also a value in HSLCalibFlt, but the two are separate instances of different classes,
  * and one does not replace the other.
  */
 public static final HSLSecondaryState SGEO =
 	new HSLSecondaryState( "SGEO");

 public static final HSLSecondaryState UP =
 	new HSLSecondaryState( "UP");

 public static final HSLSecondaryState UPMGMT =
 	new HSLSecondaryState( "UPMGMT");

 public static final HSLSecondaryState SWMIS =
 	new HSLSecondaryState( "SWMIS");

 public static final HSLSecondaryState CTCMIS =
 	new HSLSecondaryState( "CTCMIS");

 public static final HSLSecondaryState SYSMIS =
 	new HSLSecondaryState( "SYSMIS");

 public static final HSLSecondaryState DS3MIS =
 	new HSLSecondaryState( "DS3MIS");

 public static final HSLSecondaryState FIXRATE =
 	new HSLSecondaryState( "FIXRATE");

 public static final HSLSecondaryState SWAPPED =
 	new HSLSecondaryState( "SWAPPED");

 public static final HSLSecondaryState CALIBPEND =
 	new HSLSecondaryState( "CALIBPEND");

 public static final HSLSecondaryState CONMIS =
 	new HSLSecondaryState( "CONMIS");

 public static final HSLSecondaryState AUPGRDIP =
 	new HSLSecondaryState( "AUPGRDIP");

 public static final HSLSecondaryState COPPERMIS =
 	new HSLSecondaryState( "COPPERMIS");

 public static final HSLSecondaryState MEA =
 	new HSLSecondaryState( "MEA");

 public static final HSLSecondaryState LOWBW =
 	new HSLSecondaryState( "LOWBW");

 public static final HSLSecondaryState EWLSMODCONF =
 	new HSLSecondaryState( "EWLSMODCONF");

 public static final HSLSecondaryState RPWFLT =
 	new HSLSecondaryState( "RPWFLT");

 /**
  * Constructor
  * @param value
  */
 private HSLSecondaryState( String value )
 {
     // Because the constructor is private, the 26 constants above are the only instances, and each
     // passes its string straight to the base class.
     super( value );
 }

}
