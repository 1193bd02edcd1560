/*
 * Defines a closed set of named type constants, one per kind of configuration view, each built
 * once from its text when the class is initialized. The private constructor means no instances
 * exist besides these constants, so code can compare and look them up as fixed keys, as
 * ConfigScreenFactory does when it stores at most one ConfigView per constant in its map. valueOf
 * turns a text form back into the matching constant by delegating to StringEnumeration.getByValue.
 */
package com.taldaTia.pcgui;

import com.actelis.mlenum.StringEnumeration;

/**
 * An enumeration of all the possible types of ConfigViews.
 */
public class ConfigViewTypeSpecifier extends StringEnumeration {
  /**
   * Each constant's text is the string passed here; for most of them it is the field name itself,
   * for example NETWORK has the text "NETWORK", and valueOf expects exactly that text.
   */
  public static final ConfigViewTypeSpecifier NETWORK = new ConfigViewTypeSpecifier("NETWORK");
  public static final ConfigViewTypeSpecifier SYSTEM = new ConfigViewTypeSpecifier("SYSTEM");
  public static final ConfigViewTypeSpecifier EQUIPMENTLIST = new ConfigViewTypeSpecifier("EQUIPMENTLIST");
  public static final ConfigViewTypeSpecifier SDU = new ConfigViewTypeSpecifier("SDU");
  public static final ConfigViewTypeSpecifier CARD = new ConfigViewTypeSpecifier("CARD");
  public static final ConfigViewTypeSpecifier MLPLIST = new ConfigViewTypeSpecifier("MLPLIST");
  public static final ConfigViewTypeSpecifier MLPVIEW = new ConfigViewTypeSpecifier("MLPVIEW");
  /**
   * List and single-item constants come in pairs, such as T1PORTLIST with T1PORT here, so a list
   * view and the view for one item get separate factory entries.
   */
  public static final ConfigViewTypeSpecifier T1PORTLIST = new ConfigViewTypeSpecifier("T1PORTLIST");
  public static final ConfigViewTypeSpecifier T1PORT = new ConfigViewTypeSpecifier("T1PORT");
  public static final ConfigViewTypeSpecifier T3UNCHANNALIZED = new ConfigViewTypeSpecifier("T3UNCHANNALIZED");
  public static final ConfigViewTypeSpecifier T3CHANNALIZED = new ConfigViewTypeSpecifier("T3CHANNALIZED");
  public static final ConfigViewTypeSpecifier T3ATM = new ConfigViewTypeSpecifier("T3ATM");
  public static final ConfigViewTypeSpecifier T1CHANNELLIST = new ConfigViewTypeSpecifier("T1CHANNELLIST");
  public static final ConfigViewTypeSpecifier T1CHANNEL = new ConfigViewTypeSpecifier("T1CHANNEL");
  /**
   * COHSL and RTHSL, like COTIMING and RTTIMING below, are distinct constants, so views under each
   * prefix are stored under their own keys.
   */
  public static final ConfigViewTypeSpecifier COHSL = new ConfigViewTypeSpecifier("COHSL");
  public static final ConfigViewTypeSpecifier RTHSL = new ConfigViewTypeSpecifier("RTHSL");
  public static final ConfigViewTypeSpecifier CONNECTIONS = new ConfigViewTypeSpecifier("CONNECTIONS");
  public static final ConfigViewTypeSpecifier COTIMING = new ConfigViewTypeSpecifier("COTIMING");
  public static final ConfigViewTypeSpecifier RTTIMING = new ConfigViewTypeSpecifier("RTTIMING");
  public static final ConfigViewTypeSpecifier USERLIST = new ConfigViewTypeSpecifier("USERLIST");
  public static final ConfigViewTypeSpecifier LOGLIST = new ConfigViewTypeSpecifier("LOGLIST");
  public static final ConfigViewTypeSpecifier ALARMS = new ConfigViewTypeSpecifier("ALARMS");
  public static final ConfigViewTypeSpecifier MGMTINTERFACES = new ConfigViewTypeSpecifier("MGMTINTERFACES");
  /**
   * ETHERNETPORT and ETHERNETPORTS pair an item with its plural rather than with a LIST suffix.
   */
  public static final ConfigViewTypeSpecifier ETHERNETPORT = new ConfigViewTypeSpecifier("ETHERNETPORT");
  public static final ConfigViewTypeSpecifier ETHERNETPORTS = new ConfigViewTypeSpecifier("ETHERNETPORTS");
  public static final ConfigViewTypeSpecifier SWRELEASE = new ConfigViewTypeSpecifier("SWRELEASE");
  public static final ConfigViewTypeSpecifier SETUPBACKUP = new ConfigViewTypeSpecifier("SETUPBACKUP");
  public static final ConfigViewTypeSpecifier VLAN = new ConfigViewTypeSpecifier("VLAN");
  public static final ConfigViewTypeSpecifier BRIDGE = new ConfigViewTypeSpecifier("BRIDGE");
  public static final ConfigViewTypeSpecifier SNMP = new ConfigViewTypeSpecifier("SNMP");
  public static final ConfigViewTypeSpecifier ENVALAMRMS = new ConfigViewTypeSpecifier("ENVALAMRMS");
  public static final ConfigViewTypeSpecifier EXTCONTROLS = new ConfigViewTypeSpecifier("EXTCONTROLS");
  /**
   * EXTCLKLIST and EXTCLK follow the same list and item pairing.
   */
  public static final ConfigViewTypeSpecifier EXTCLKLIST = new ConfigViewTypeSpecifier("EXTCLKLIST");
  public static final ConfigViewTypeSpecifier EXTCLK = new ConfigViewTypeSpecifier("EXTCLK");
  public static final ConfigViewTypeSpecifier ACL = new ConfigViewTypeSpecifier("ACL");
  public static final ConfigViewTypeSpecifier SSHSERVER = new ConfigViewTypeSpecifier("SSHSERVER");
  /**
   * E1 port constants repeat the T1 list and item pairing.
   */
  public static final ConfigViewTypeSpecifier E1PORTLIST = new ConfigViewTypeSpecifier("E1PORTLIST");
  public static final ConfigViewTypeSpecifier E1PORT = new ConfigViewTypeSpecifier("E1PORT");
  public static final ConfigViewTypeSpecifier CPELIST = new ConfigViewTypeSpecifier("CPELIST");
  public static final ConfigViewTypeSpecifier SECURITY = new ConfigViewTypeSpecifier("SECURITY");
  public static final ConfigViewTypeSpecifier ML50 = new ConfigViewTypeSpecifier("ML50");
  public static final ConfigViewTypeSpecifier ML60  = new ConfigViewTypeSpecifier("ML60");
  public static final ConfigViewTypeSpecifier NETWORKPTP  = new ConfigViewTypeSpecifier("NETWORKPTP");
  public static final ConfigViewTypeSpecifier SNTP  = new ConfigViewTypeSpecifier("SNTP");
  public static final ConfigViewTypeSpecifier BRIDGETRACER  = new ConfigViewTypeSpecifier("BRIDGETRACER");
  public static final ConfigViewTypeSpecifier L2PRIO  = new ConfigViewTypeSpecifier("L2PRIO");
  public static final ConfigViewTypeSpecifier L3PRIO  = new ConfigViewTypeSpecifier("L3PRIO");
  public static final ConfigViewTypeSpecifier ETHCPEPORTS  = new ConfigViewTypeSpecifier("ETHCPEORTS");
  public static final ConfigViewTypeSpecifier ADMIN  = new ConfigViewTypeSpecifier("ADMIN");
  public static final ConfigViewTypeSpecifier BWMONITOR  = new ConfigViewTypeSpecifier("BWMONITOR");
  public static final ConfigViewTypeSpecifier STPPORTLISTVIEW  = new ConfigViewTypeSpecifier("STPPORTLISTVIEW");
  public static final ConfigViewTypeSpecifier L2PCMACVIEW = new ConfigViewTypeSpecifier("L2PCMACVIEW");
  public static final ConfigViewTypeSpecifier HSLLIST = new ConfigViewTypeSpecifier("HSLLIST");
  public static final ConfigViewTypeSpecifier DETECTEDCPELIST = new ConfigViewTypeSpecifier("DETECTEDCPELIST");
  public static final ConfigViewTypeSpecifier TCA = new ConfigViewTypeSpecifier("TCA");
  public static final ConfigViewTypeSpecifier TOSTOCLASS = new ConfigViewTypeSpecifier("TOSTOCLASS");
  /**
   * The text of L2PRIO_MARKING is "L2PRIOMARKING", without the underscore, so valueOf must be
   * given that form; RULE_EXTENDED keeps its underscore in the text.
   */
  public static final ConfigViewTypeSpecifier L2PRIO_MARKING = new ConfigViewTypeSpecifier("L2PRIOMARKING");
  public static final ConfigViewTypeSpecifier LAG = new ConfigViewTypeSpecifier("LAG");
  /**
   * LAG and LAGLIST follow the same pairing, with the item constant declared first.
   */
  public static final ConfigViewTypeSpecifier LAGLIST = new ConfigViewTypeSpecifier("LAGLIST");
  public static final ConfigViewTypeSpecifier BWPROFILE = new ConfigViewTypeSpecifier("BWPROFILE");
  public static final ConfigViewTypeSpecifier EVC = new ConfigViewTypeSpecifier("EVC");
  public static final ConfigViewTypeSpecifier SERVICE = new ConfigViewTypeSpecifier("SERVICE");
  public static final ConfigViewTypeSpecifier RULE = new ConfigViewTypeSpecifier("RULE");
  public static final ConfigViewTypeSpecifier RULE_EXTENDED = new ConfigViewTypeSpecifier("RULE_EXTENDED");
  /**
   * MEF is the last of the 65 constants; adding a view type means adding a constant here, since no
   * other code can create instances.
   */
  public static final ConfigViewTypeSpecifier MEF = new ConfigViewTypeSpecifier("MEF");
  /**
   * Creates a new ConfigViewTypeSpecifier object.
   *
   * @param value The text representation of this enumeration.
   */
  private ConfigViewTypeSpecifier(String value) {
    // The text goes to the StringEnumeration constructor; being private, this constructor runs
    // only for the constants above, each once during class initialization.
    super(value);
  }

  /**
   * Returns the ConfigViewTypeSpecifier associated with the given text representation.
   *
   * @param s The text representation of the enumeration.
   * @return The ConfigViewTypeSpecifier associated with s
   */
  public static ConfigViewTypeSpecifier valueOf(String s) {
    // Because valueOf belongs to this class, calling it initializes the class first, so all 65
    // constants exist before the lookup runs; ConfigViewTypeSpecifier.class names the type whose
    // constants are looked up.
    return getByValue(s, ConfigViewTypeSpecifier.class);
  }
}
