/*
 * Defines a fixed set of 39 condition types as named constants of a ConditionType subtype, and
 * each constant wraps a short string. The private constructor keeps the set closed. valueOf turns
 * received text back into a constant by handing the search to the inherited getByValue, keyed on
 * this class.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.ConditionType;

public class EnvAlmType extends ConditionType
{

  /**
   * Each constant's field name equals the string passed to its constructor, and the constants run
   * in alphabetical order of that string. A new entry belongs at its sorted place with a matching
   * name.
   */
  public final static EnvAlmType AIRCOMPR =
    new EnvAlmType( "AIRCOMPR");

  public final static EnvAlmType AIRCOND =
    new EnvAlmType( "AIRCOND");

  public final static EnvAlmType AIRDRYR =
    new EnvAlmType( "AIRDRYR");

  public final static EnvAlmType BATDSCHRG =
    new EnvAlmType( "BATDSCHRG");

  public final static EnvAlmType BATTERY =
    new EnvAlmType( "BATTERY");

  public final static EnvAlmType CLFAN =
    new EnvAlmType( "CLFAN");

  public final static EnvAlmType CPMAJOR =
    new EnvAlmType( "CPMAJOR");

  public final static EnvAlmType CPMINOR =
    new EnvAlmType( "CPMINOR");

  public final static EnvAlmType ENGINE =
    new EnvAlmType( "ENGINE");

  public final static EnvAlmType ENGOPRG =
    new EnvAlmType( "ENGOPRG");

  public final static EnvAlmType EXPLGS =
    new EnvAlmType( "EXPLGS");

  public final static EnvAlmType FIRDETR =
    new EnvAlmType( "FIRDETR");

  public final static EnvAlmType FIRE =
    new EnvAlmType( "FIRE");

  public final static EnvAlmType FLOOD =
    new EnvAlmType( "FLOOD");

  public final static EnvAlmType FUSE =
    new EnvAlmType( "FUSE");

  public final static EnvAlmType GEN =
    new EnvAlmType( "GEN");

  public final static EnvAlmType HIAIR =
    new EnvAlmType( "HIAIR");

  public final static EnvAlmType HIHUM =
    new EnvAlmType( "HIHUM");

  public final static EnvAlmType HITEMP =
    new EnvAlmType( "HITEMP");

  public final static EnvAlmType HIWTR =
    new EnvAlmType( "HIWTR");

  public final static EnvAlmType INTRUDER =
    new EnvAlmType( "INTRUDER");

  public final static EnvAlmType LWBATVG =
    new EnvAlmType( "LWBATVG");

  public final static EnvAlmType LWFUEL =
    new EnvAlmType( "LWFUEL");

  public final static EnvAlmType LWHUM =
    new EnvAlmType( "LWHUM");

  public final static EnvAlmType LWPRES =
    new EnvAlmType( "LWPRES");

  public final static EnvAlmType LWTEMP =
    new EnvAlmType( "LWTEMP");

  public final static EnvAlmType LWWTR =
    new EnvAlmType( "LWWTR");

  public final static EnvAlmType MISC =
    new EnvAlmType( "MISC");

  public final static EnvAlmType OPENDR =
    new EnvAlmType( "OPENDR");

  public final static EnvAlmType POWER =
    new EnvAlmType( "POWER");

  public final static EnvAlmType PUMP =
    new EnvAlmType( "PUMP");

  public final static EnvAlmType PWR1 =
    new EnvAlmType( "PWR1");

  public final static EnvAlmType PWR2 =
    new EnvAlmType( "PWR2");

  public final static EnvAlmType RECT =
    new EnvAlmType( "RECT");

  public final static EnvAlmType RECTHI =
    new EnvAlmType( "RECTHI");

  public final static EnvAlmType RECTLO =
    new EnvAlmType( "RECTLO");

  public final static EnvAlmType SMOKE =
    new EnvAlmType( "SMOKE");

  public final static EnvAlmType TOXICGAS =
    new EnvAlmType( "TOXICGAS");

  public final static EnvAlmType VENTN =
    new EnvAlmType( "VENTN");

 /**
  * Private, so the constants declared above are the only EnvAlmType instances; the string goes
  * unchanged to the ConditionType constructor.
  */
 private EnvAlmType( String value )
  {
    super( value );
  }

  /**
   * The declared return type is ConditionType rather than EnvAlmType, so a caller that needs the
   * narrower type must cast. EnvAlmType.class is passed so the lookup is scoped to this type; for
   * example "FLOOD" is the string held by the FLOOD constant.
   */
  public static ConditionType valueOf( String s )
  {
    return getByValue( s, EnvAlmType.class );
  }
}
