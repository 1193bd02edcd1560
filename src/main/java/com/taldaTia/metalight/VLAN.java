/*
 * Models one VLAN on a network element: it maps its private fields to formatter properties through
 * reflection and builds TL1 commands to enter or edit, retrieve, delete and set the management
 * VLAN. A static block fills four maps from property to Field, and getProperties picks one of them
 * from the product support and whether getType is MGMT. Port lists arrive as '&'-separated numeric
 * strings in the raw fields. decompressValue turns them into port AID text, which getPorts,
 * getUntaggedPorts and getStackedPorts split into CAid arrays for the tagged, untagged and stacked
 * queries. Setters pass field and value to the inherited addSetCall, and getUpdateCommand chooses
 * ED or ENT from the enabled state and a one-shot forceEnter flag.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.metalight.IVLAN;
import com.actelis.mlenum.AIDPrefix;
import com.actelis.mlenum.AIDType;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CEthAid;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.mlenum.ErrorCode;
import com.actelis.mlenum.StringEnumeration;
import com.actelis.tl1.TL1ErrorException;
import com.actelis.util.Tokenizer;
import com.actelis.version.IProductSupport;
import com.actelis.version.SupportItem;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties100e.EthBridgeProperty;
import com.taldaTia.mlenum.NodeConfig;
import com.taldaTia.mlenum.VLANType;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class  VLAN extends EnabledAgentEntity implements IVLAN, Comparable<VLAN>
{
  /**
   * Public limits for callers: VIDs from MIN_VID to MAX_VID inclusive, names up to MAX_NAME_LEN
   * characters.
   */
  public static final int MAX_VID = 4094;
  public static final int MIN_VID = 1;
  public static final int MAX_NAME_LEN = 16;

  /**
   * One-shot flag: getUpdateCommand reads it and then clears it, so it affects only the next
   * command built.
   */
  private boolean forceEnter = false;

  /**
   * Each map is keyed by EthBridgeProperty with a reflective Field as its value. The 3000 maps
   * serve both FORMATER_PROPERTY_3000 and FORMATER_PROPERTY_50 products, and the mgmt variants are
   * used when getType returns MGMT.
   */
  private static Map prop3000 = new HashMap();
  private static Map prop100e = new HashMap();
  private static Map mgmtprop3000 = new HashMap();
  private static Map mgmtprop100e = new HashMap();

  /**
   * If any field name below does not exist, the checked NoSuchFieldException becomes
   * InternalSoftwareException. Class initialization then fails rather than leaving a map partly
   * filled.
   */
  static
  {
    try
    {
      //property50 & property3000:
      associateProperty(prop3000, EthBridgeProperty.VID, "vid");
      // The 3000 traffic map binds rawType, which getType normalizes, and rawSports, the only
      // source of stacked ports in these maps.
      associateProperty(prop3000, EthBridgeProperty.TYPE_COMP, "rawType");
      associateProperty(prop3000, EthBridgeProperty.PORT, "port_set");
      associateProperty(prop3000, EthBridgeProperty.TRFC_PORTS, "rawPorts");
      associateProperty(prop3000, EthBridgeProperty.TRFC_UPORTS, "rawUports");
      associateProperty(prop3000, EthBridgeProperty.TRFC_SPORTS, "rawSports");
      associateProperty(prop3000, EthBridgeProperty.TRFC_NAME, "name");
      associateProperty(prop3000, EthBridgeProperty.EVC_AID, "evcAid");
      // Management maps bind the VID to vid_key, the identity key, while traffic maps bind it to
      // vid.
      associateProperty(mgmtprop3000, EthBridgeProperty.MGMT_VID, "vid_key");
      associateProperty(mgmtprop3000, EthBridgeProperty.TRFC_NAME, "name");
      associateProperty(mgmtprop3000, EthBridgeProperty.MGMT_PORTS, "rawPorts");
      associateProperty(mgmtprop3000, EthBridgeProperty.MGMT_UPORTS, "rawUports");
      associateProperty(mgmtprop3000, EthBridgeProperty.EVC_AID, "evcAid");
      //Property100e:
      associateProperty(prop100e, EthBridgeProperty.VID, "vid");
      associateProperty(prop100e, EthBridgeProperty.TYPE, "type");
      associateProperty(prop100e, EthBridgeProperty.PORT, "port_set");
      associateProperty(prop100e, EthBridgeProperty.NAME, "name");
      associateProperty(prop100e, EthBridgeProperty.TAG, "tag");
      associateProperty(prop100e, EthBridgeProperty.PORTS, "rawPorts");
      associateProperty(prop100e, EthBridgeProperty.UPORTS, "rawUports");
      associateProperty(prop100e, EthBridgeProperty.EVC_AID, "evcAid");
      associateProperty(mgmtprop100e, EthBridgeProperty.MGMT_VID, "vid_key");
      associateProperty(mgmtprop100e, EthBridgeProperty.MGMT_PORT, "port_set");
      associateProperty(mgmtprop100e, EthBridgeProperty.TYPE, "type");
      associateProperty(mgmtprop100e, EthBridgeProperty.NAME, "name");
      associateProperty(mgmtprop100e, EthBridgeProperty.PORTS, "rawPorts");
      associateProperty(mgmtprop100e, EthBridgeProperty.UPORTS, "rawUports");
      associateProperty(mgmtprop100e, EthBridgeProperty.EVC_AID, "evcAid");

    }
    catch (NoSuchFieldException exc)
    {
      throw new InternalSoftwareException("One of the VLAN fields not found");
    }
  }
  /**
   * Finds the declared field by exact name and makes it accessible so it can be read and written
   * reflectively despite being private. A second call with the same property replaces the earlier
   * Field in that map.
   */
  private static void associateProperty(Map map, Property prop, String field) throws NoSuchFieldException
  {
    Field f = VLAN.class.getDeclaredField(field);
    f.setAccessible(true);
    map.put(prop, f);
  }

  //Fields
  private Integer	vid_key;
  private Integer     vid;
  /**
   * rawType holds the device code, which getType maps from the short forms M and T, while type is
   * used as is on FORMATER_PROPERTY_100 products.
   */
  private VLANType	rawType;
  private VLANType    type;
  private CEthAid	port_set;
  private String	name;
  private BoolYN	tag;
  /**
   * Raw port lists are '&'-separated numeric port indexes or "NONE". They are decoded on every
   * read by decompressValue.
   */
  private String	rawPorts;
  private String	rawUports;
  private String	rawSports;
  private String	ports;
  private String	uports;
  private BoolYN	inband;
  private BoolYN colantag;
  private CEthAid srcaid;
  private CEthAid dstaid;
  private BoolYN srctag;
  /**
   * Stored without the "EVC-" prefix that getEvcAid adds.
   */
  private String evcAid;

  /**
   * setVID later targets only vid_key, so after that the two VID fields can differ.
   */
  VLAN(MetaLightNE ne, Integer vid)
  {
    super(null,ne);
    this.vid = vid;
    this.vid_key = vid;
  }

  /**
   * MGMT VLANs add the MGMT modifier. The verb is ED when the entity is enabled and forceEnter is
   * unset, otherwise ENT. For example, an enabled VLAN with forceEnter true gets ENT once, and the
   * next call gets ED because the flag is reset here.
   */
  protected MetaLightCommand getUpdateCommand()
  {
    MetaLightCommand cmd;
    if(getType() == VLANType.MGMT)
    {
      cmd = new MetaLightCommand(isEnabled() && !forceEnter ? CommandVerb.ED : CommandVerb.ENT, 
                                 CommandModifier.VLAN, CommandModifier.MGMT);
    } 
    else 
    {
      cmd = new MetaLightCommand(isEnabled() && !forceEnter ? CommandVerb.ED : CommandVerb.ENT, 
                                 CommandModifier.VLAN);
    }
    forceEnter = false;
    return cmd;
  }

  /**
   * Products with neither FORMATER_PROPERTY_3000 nor FORMATER_PROPERTY_50 get plain RTRV-VLAN. The
   * others add the MA modifier and a COUNT of 1. Both forms are keyed by vid_key.
   */
  protected MetaLightCommand getRefreshCommand()
  {
    MetaLightCommand cmd = null;
    if(! getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_3000) && 
       ! getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_50))
    {  
      cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.VLAN);
    }
    else
    {
      cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.VLAN , CommandModifier.MA);
      cmd.setProperty(EthBridgeProperty.COUNT, new Integer(1));
    }
    cmd.setProperty(EthBridgeProperty.VID, vid_key);
    return cmd;
  }

  //delete a VLAN: DLT-VLAN:::vid
  public void delete()
  {
    // The finally block refreshes whether or not the delete throws. A failure still propagates
    // after the refresh, unless refresh itself throws and replaces it.
    try
    {
      MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.VLAN);
      cmd.setProperty(EthBridgeProperty.VID, vid_key);
      getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    }
    finally
    {
      refresh(); /*if the command failed for some reason, we want to refresh the vlan */
    }
  }

  /** Makes this VLAN the management VLAN: SET-VLAN-MGMT:::vid */
  public void setMgmt()
  {
    // Both this VLAN and the element's whole VLAN set are refreshed, even when the SET command
    // throws.
    try
    {
      MetaLightCommand cmd = new MetaLightCommand(CommandVerb.SET, CommandModifier.VLAN , CommandModifier.MGMT);
      cmd.setProperty(EthBridgeProperty.VID, vid_key);
      getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    }
    finally
    {
      refresh();
      getMetaLightNE().getVLANSet().refresh();
    }

  }
  
  /** Performs the refresh action. */
  public void refresh()
  {
    try
    {
      super.refresh();
    }
    catch (TL1ErrorException e)
    {
      // An IENE error marks this VLAN disabled and fires events instead of propagating. Any other
      // TL1 error is rethrown unchanged.
      if (e.getTL1Error().getErrorCode() == ErrorCode.IENE)
      {
        super.updateEnabledState(false);
        super.manageEvents();
      }
      else
        throw e;
    }
  }

  public Integer getVID()
  {
    return vid_key;
  }

  /**
   * Scans from the end, so it returns the last ETH-type AID in the port list, or null when there
   * is none.
   */
  public CAid getPort()
  {
    CAid[] aids = getPorts();
    for (int i = aids.length; i-->0;) {
      if (aids[i].getAIDType() == AIDType.ETH)
        return (CEthAid)aids[i];
    }
    return null;//set when entity is MGMT type and no mgt port was set!
  }
  /** Return a list of ports as '&' separated list. */
  public String getPortsString()
  {
    return getDecompPorts();
  }

  /**
   * A null, empty or "NONE" list gives an empty array. Only the first "&&" is collapsed: for
   * "ETH-1&&ETH-2", x+1 keeps "ETH-1&" and x+2 resumes at "ETH-2", giving "ETH-1&ETH-2"; a later
   * doubled separator stays. The backward loop still fills the array in token order.
   */
  public CAid[] getPorts()
  {
    String ports = getDecompPorts();
    if (ports == null || ports.length() <= 0 || ports.equals("NONE"))
      return new CAid[0];
    // collapse a doubled "&&" separator
    int x = ports.indexOf("&&");
    if (x != -1)
    {
      String s1 = ports.substring(0, x+1);
      String s2 = ports.substring(x+2);
      ports = s1 + s2;
    }
    Tokenizer t = new Tokenizer(ports, "&");
    CEthAid[] aids = new CEthAid[t.countTokens()];
    for (int i = t.countTokens(); i-->0;)
      aids[i] = CEthAid.valueOf(VLAN.class.getPackage(), t.getTokenAt(i));
    return aids;
  }

  /**
   * Same parsing as getPorts, but through CAid.valueOf, so tokens that are not Ethernet AIDs are
   * parsed too.
   */
  public CAid[] getAllPorts()
  {
    String ports = getDecompPorts();
    if (ports == null || ports.length() <= 0 || ports.equals("NONE"))
      return new CAid[0];
    // collapse a doubled "&&" separator
    int x = ports.indexOf("&&");
    if (x != -1)
    {
      String s1 = ports.substring(0, x+1);
      String s2 = ports.substring(x+2);
      ports = s1 + s2;
    }
    Tokenizer t = new Tokenizer(ports, "&");
    CAid[] aids = new CAid[t.countTokens()];
    for (int i = t.countTokens(); i-->0;)
      aids[i] = CAid.valueOf(VLAN.class.getPackage(), t.getTokenAt(i));
    return aids;
  }

  /**
   * Unlike getPorts, "NONE" gets no special case here, so it reaches CAid.valueOf as a single
   * token.
   */
  public CAid[] getUntaggedPorts()
  {
    String uports = getDecompUports();
    if (uports == null || uports.length() <= 0)
      return new CAid[0];
    // collapse a doubled "&&" separator
    int x = uports.indexOf("&&");
    if (x != -1)
    {
      String s1 = uports.substring(0, x+1);
      String s2 = uports.substring(x+2);
      uports = s1 + s2;
    }
    Tokenizer t = new Tokenizer(uports, "&");
    CAid[] aids = new CAid[t.countTokens()];
    for (int i = t.countTokens(); i-->0;)
      aids[i] = CAid.valueOf(VLAN.class.getPackage(), t.getTokenAt(i));
    return aids;
  }

  public CAid[] getStackedPorts()
  {
    String sports = getDecompSports();
    if (sports == null || sports.length() <= 0)
      return new CAid[0];
    // collapse a doubled "&&" separator
    int x = sports.indexOf("&&");
    if (x != -1)
    {
      String s1 = sports.substring(0, x+1);
      String s2 = sports.substring(x+2);
      sports = s1 + s2;
    }
    Tokenizer t = new Tokenizer(sports, "&");
    CAid[] aids = new CAid[t.countTokens()];
    for (int i = t.countTokens(); i-->0;)
      aids[i] = CAid.valueOf(VLAN.class.getPackage(), t.getTokenAt(i));
    return aids;
  }

  /**
   * Counts as tagged every port not listed as untagged or stacked. For example, 5 ports with 2
   * untagged and 1 stacked give 2.
   */
  public int getTaggedPortsCount()
  {
    return getPorts().length-getUntaggedPorts().length-getStackedPorts().length;
  }

  /**
   * Matches by case-insensitive string comparison. port must be non-null when the untagged list is
   * non-empty, because port.toString() is called.
   */
  public boolean isUntagged(CAid port)
  {
    CAid[] aids = getUntaggedPorts();
    if (aids != null && aids.length > 0)
    {
      for (int i = aids.length; i-->0;)
        if (aids[i] != null && aids[i].toString().equalsIgnoreCase(port.toString()))
          return true;
    }
    return false;
  }

  /**
   * Does not check membership, so a port outside this VLAN that is neither untagged nor stacked
   * also answers true.
   */
  public boolean isTagged(CAid port)
  {
    if(!isUntagged(port) && ! isStacked(port))
    {
      return true;
    }
    return false;
  }
  
  public boolean isUntagged()
  {
    CAid[] aids = getUntaggedPorts();
    if (aids != null && aids.length > 0)
    {
        return true;
    }
    return false;
  }
  
  public boolean isStacked()
  {
    CAid[] aids = getStackedPorts();
    if (aids != null && aids.length > 0)
    {
        return true;
    }
    return false;
  }

  /**
   * A null port gives false before any comparison.
   */
  public boolean isStacked(CAid port)
  {
    CAid[] aids = getStackedPorts();
    if(port == null)
      return false;
    if (aids != null && aids.length > 0)
    {
      for (int i = aids.length; i-->0;)
        if (aids[i] != null && aids[i].toString().equalsIgnoreCase(port.toString()))
          return true;
    }
    return false;
  }

  public boolean isContainsPort(CAid port)
  {
    CAid[] aids = getPorts();
    if (aids != null && aids.length > 0)
    {
      for (int i = aids.length; i-->0;)
        if (aids[i] != null && port != null && aids[i] != null && aids[i].toString().equalsIgnoreCase(port.toString()))
          return true;
    }
    return false;

  }

  /**
   * Compares with the prefixed form, so the argument must include "EVC-". With no evcAid stored,
   * only "" matches.
   */
  public boolean isContainsEVC(String evcAid)
  {
    return (getEvcAid()).equals(evcAid);
  }

  // Getters
  public String getName() {return name;}

  /**
   * On FORMATER_PROPERTY_100 products, type is returned as stored. Otherwise M and MGMT both give
   * MGMT, T and TRFC give TRFC, and any other raw value is returned unchanged. getUpdateCommand,
   * getProperties and setPort all branch on this result.
   */
  public StringEnumeration getType()
  {
    if (getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_100)==true)
    {
      return type;
    }
    else if (rawType == VLANType.MGMT || rawType == VLANType.M)
    {
      return VLANType.MGMT;
    }
    else if (rawType == VLANType.TRFC || rawType == VLANType.T)
    {
      return VLANType.TRFC;
    }
    return rawType;
  }

  public String getEvcAid()
  {
    if (evcAid != null)
      return ("EVC-"+evcAid);
    else
      return "";

  }


  /**
   * Uses reference comparison with the object from CEthAid.COLAN(). It returns false only when
   * that object appears in the untagged list; a null list or an empty one gives true.
   */
  public boolean isCOLANTagged()
  {
    CAid[] aids = getUntaggedPorts();
    if (aids != null)
    {
      for (int i = aids.length; i-->0;)
        if (aids[i] == CEthAid.COLAN())
          return false;
    }
    return true;
  }

  public boolean isInband()
  {
    // No property map in this class binds the field, so a VLAN loaded by refresh has none and
    // answers false.
    return inband != null && inband.booleanValue();
  }

  // Setters

  public void setPort( CAid port)
  {
    // On a CO node, a null port for an MGMT VLAN is sent as the string "NONE". In every other case
    // the port, including null, is passed as is.
    if(this.getType() == VLANType.MGMT && port == null && getMetaLightNE().getSystemParams().getNodeConfig() == NodeConfig.CO )
    {
      addSetCall( getField("port_set"), "NONE" );
    }
    else
    {
      addSetCall( getField("port_set"), port );   
    }
  }

  public void setName(String name)
  {
    addSetCall( getField("name"), name );
  }

  public void setTag(BoolYN	tag)
  {
    addSetCall( getField("tag"), tag );
  }

  public void setVID(Integer vid)
  {
    // Changes the key used by commands, so equals and hashCode results change with it.
    addSetCall( getField("vid_key"), vid );
  }

  public void setCOLANTag(BoolYN b)
  {
    addSetCall( getField("colantag"), b );
  }

  public void setInband(BoolYN b)
  {
    addSetCall( getField("inband"), b );
  }

  public void setSrcTag(BoolYN srctag)
  {
    addSetCall( getField("srctag"), srctag );
  }

  public void setSrcAid(CAid srcaid )
  {
    addSetCall( getField("srcaid"), srcaid );
  }

  public void setDstAid(CAid dstaid)
  {
    addSetCall( getField("dstaid"), dstaid );
  }

  public void setPorts(String ports)
  {
    // An empty string is sent as "NONE", and a null argument throws NullPointerException from
    // equals. setUports behaves the same.
    if (ports.equals(""))
      addSetCall( getField("rawPorts"), "NONE" );
    else
      addSetCall( getField("rawPorts"), ports );
  }	

  public void setUports(String uports)
  {
    if (uports.equals(""))
      addSetCall( getField("rawUports"), "NONE" );
    else
      addSetCall( getField("rawUports"), uports );
  }	

  public void setSports(String sports)
  {
    // Unlike setPorts and setUports, null is accepted and passed through as null.
    if(sports != null)
    {
      if (sports.equals(""))
        addSetCall( getField("rawSports"), "NONE" );
      else
        addSetCall( getField("rawSports"), sports );
    }
    else
      addSetCall( getField("rawSports"), null );
  }

  public void setEvcAid(String evcAid)
  {
    addSetCall( getField("evcAid"), evcAid );
  }

  /**
   * if force is true a ENT command will be called
   * if force is false a ED command will be called if the entity is enabled. 
   *
   * @param force - true, we want to force an ENT Command.
   */

  public void setForceEnter(boolean force)
  {
    this.forceEnter = force;
  }

  @Override
  public void completeTransaction(MetaLightCommand cmd) 
  {
    // The superclass builds the command first. Then, for MGMT VLANs on FORMATER_PROPERTY_100
    // products on a CO node, a pending null port_set puts an explicit null MGMT_PORT property on
    // the command.
    super.completeTransaction(cmd);
    if(getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_100) && 
       type == VLANType.MGMT && 
       getMetaLightNE().getSystemParams().getNodeConfig() == NodeConfig.CO )
    {
      if(getTransactionFieldValue( getField("port_set")) == null )
        cmd.setProperty(EthBridgeProperty.MGMT_PORT, null);
    }
  }

  public Map getProperties() 
  {
    // FORMATER_PROPERTY_3000 is checked before 50, and both share the 3000 maps. The method
    // returns null when none of the three items is supported.
    IProductSupport productSupport = getMetaLightNE().getProductSupport();
    if(productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000))
    {
      return ( getType() == VLANType.MGMT ? mgmtprop3000 : prop3000);
    }
    else if(productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50))
    {
      return ( getType() == VLANType.MGMT ? mgmtprop3000 : prop3000);
    }
    else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100))
    {
      return ( getType() == VLANType.MGMT ? mgmtprop100e : prop100e);
    }
    return null;
  }

  public Object compressValue(String fieldname, Object value) 
  {
    return value;
  }

  public Object decompressValue(String fieldname, Object value) 
  {
    // Only the three raw port fields are decoded, and null, empty or "NONE" values come back
    // unchanged. Each numeric token maps as follows: 1–4 to Eth(n), 5 to GBE(1), 6 to COLAN, 7
    // through CPE count+6 to Hsl(n-6), 500–501 to Eth(n-495), and 600 or more to Lag(n-599). Other
    // numbers are dropped, and a non-numeric token throws NumberFormatException. For example,
    // "2&7&600" with at least one CPE gives the text of Eth(2), Hsl(1) and Lag(1) joined by '&'.
    if ((fieldname.equals("rawPorts")) || (fieldname.equals("rawUports")) || (fieldname.equals("rawSports")))
    {
      if ((value != null) && (((String)value).length() != 0) && (! ((String)value).equals("NONE")))
      {
        String ports = "";
        Tokenizer t = new Tokenizer((String)value,"&");
        for (int i=0; i<t.countTokens(); i++)
        {
          if ((Integer.parseInt(t.getTokenAt(i)) >= 1) && (Integer.parseInt(t.getTokenAt(i)) <= 4))   //ETH_x
          {
            if (!ports.equals(""))
              ports = ports + "&";
            ports = ports + (CEthAid.Eth(Integer.parseInt(t.getTokenAt(i)))); 
          }
          else if (Integer.parseInt(t.getTokenAt(i)) == 5) //GBE_1
          {
            if (!ports.equals(""))
              ports = ports + "&";
            ports = ports + CEthAid.GBE(1).toString();
          }
          else if (Integer.parseInt(t.getTokenAt(i)) == 6) //COLAN
          {
            if (!ports.equals(""))
              ports = ports + "&";
            ports = ports + CEthAid.COLAN().toString();
          }
          else if ((Integer.parseInt(t.getTokenAt(i))>= 7) && 
                   (Integer.parseInt(t.getTokenAt(i)) <= (getMetaLightNE().getCPECount()+6)))  //HSL_x
          {
            if (!ports.equals(""))
              ports = ports + "&";
            ports = ports + (CEthAid.Hsl(Integer.parseInt(t.getTokenAt(i))-6));
          }
          else if ((Integer.parseInt(t.getTokenAt(i))>= 500) && (Integer.parseInt(t.getTokenAt(i)) <= 501)) //GBE_x
          {
            if (!ports.equals(""))
              ports = ports + "&";
            ports = ports + (CEthAid.Eth(Integer.parseInt(t.getTokenAt(i))-500+5));
          }
          else if ((Integer.parseInt(t.getTokenAt(i))>= 600)) //LAG_x
          {
            if (!ports.equals(""))
              ports = ports + "&";
            ports = ports + (CEthAid.Lag(Integer.parseInt(t.getTokenAt(i))-600+1));
          }
        }
        return ports;
      }
      else
        return value;
    }		
    return value;
  }

  /**
   * Decodes on every call and caches nothing, so each port query re-parses the raw string.
   */
  String getDecompPorts()
  {
    return (String)decompressValue("rawPorts",rawPorts);
  }	

  String getDecompUports()
  {
    return (String)decompressValue("rawUports",rawUports);
  }	

  String getDecompSports()
  {
    return (String)decompressValue("rawSports",rawSports);
  }

  /**
   * Throws NullPointerException if vid_key is null.
   */
  public String toString()
  {
    return getVID().toString();
  }

  @Override
  public int hashCode() 
  {
    // Hashes only vid_key, matching equals.
    final int prime = 31;
    int result = 1;
    result = prime * result
        + ((vid_key == null) ? 0 : vid_key.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj) 
  {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    // Requires the exact same runtime class, so a VLAN never equals an instance of a subclass.
    if (getClass() != obj.getClass())
      return false;
    VLAN other = (VLAN) obj;
    if (vid_key == null)
    {
      if (other.getVID() != null)
        return false;
    } 
    else if (!vid_key.equals(other.getVID()))
      return false;
    return true;
  }


  /**
   * Fixed answers here: these type queries return false regardless of getType.
   */
  public boolean isTypeMGMTorPWE() 
  {
    return false;
  }


  public boolean isTypeTraffic() 
  {
    return false;
  }

  public BoolYN getIsolatedPorts() 
  {
    //this property is only for Actelis3000 product
    return null;
  }

  public void setIsolatedPorts(BoolYN isolatedPorts) 
  {
    //this property is only for Actelis3000 product
  }

  public void setIgmpSnoop(BoolYN igmpSnoop) 
  {
    //this property is only for Actelis3000 product
  }

  public BoolYN getIgmpSnooping() 
  {
    //this property is only for Actelis3000 product
    return null;
  }

  @Override
  public int compareTo(VLAN o) 
  {
    // Ordering is reversed: o.vid_key.compareTo(this.vid_key) for this 10 and o 20 gives a
    // positive result, so higher VIDs sort first. A null argument, or one with a null vid_key,
    // gives 1. A null vid_key on this object, compared with a non-null one, throws
    // NullPointerException.
    if(o != null && o.vid_key != null)
    {
      return o.vid_key.compareTo(this.vid_key);
    }
    return 1;
  }

  /**
   * Collects the HSL-prefixed AIDs while walking backward, so the result is in reverse of their
   * order in getPorts.
   */
  public CAid[] getHSLsPorts() 
  {
    CAid[] aids = getPorts();
    ArrayList<CAid> hslAids = new ArrayList<CAid>();
    if (aids != null && aids.length > 0)
    {
      for (int i = aids.length; i-->0;)
      {
        if(aids[i] != null && (aids[i].getPrefix()).equals(AIDPrefix.HSL))
        {
          hslAids.add(aids[i]);
        }
      }
    }
    CAid[] vidHsl = new CAid[hslAids.size()];
    hslAids.toArray(vidHsl);
    return vidHsl;
  }

  public boolean isInRule()
  {
    // not traffic VLAN
    return false;
  }

  public void setVlanInRule(boolean rule)
  {
    // not Mgmt or PWE VLAN
  }

  public boolean isConditionalStacked(CAid port) 
  {
    //There is no conditional stacking in this product
    return false;
  }

  /**
   * Always false, like isConditionalStacked.
   */
  public boolean isDoubleStacked(CAid port) 
  {
    return false;
  }

}
