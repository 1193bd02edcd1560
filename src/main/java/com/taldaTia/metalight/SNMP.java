/*
 * Keeps a client-side copy of a network element's SNMP agent settings and its list of SNMP trap
 * destinations, and sends changes back over TL1. Static maps tie each formatter Property key to a
 * private field found by reflection, and getProperties picks the base or extended map depending on
 * whether the product supports extended traps. Setters hand a reflected field and a value to
 * addSetCall, and doUpdateAgent then builds and sends an ED-SNMP-SYS command. Trap destinations
 * are nested TrapDestination entities kept in one map keyed by address text, and this object
 * listens to each of them so that disabled ones drop out. Work that issues TL1 commands is moved
 * off the Swing event thread onto the element's TL1 worker.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.actelis.formatter.TL1Response;
import com.actelis.metalight.ISNMP;
import com.actelis.metalight.event.AgentChangeEvent;
import com.actelis.metalight.event.AgentChangeListener;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.actelis.tl1.TL1ErrorException;
import com.actelis.util.IPAddress;
import com.actelis.util.Tokenizer;
import com.actelis.version.SupportItem;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties.LogProperty;
import com.taldaTia.formatter.properties100e.SNMPProperty;
import com.taldaTia.mlenum.SNMPMib;
import com.taldaTia.mlenum.SNMPVer;
import com.taldaTia.mlenum.SnmpTrapSourceOid;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.swing.SwingUtilities;

public class SNMP extends ConfigurableAgentEntity implements AgentChangeListener, ISNMP {

  /**
   * Maps each SNMPProperty key to the reflected Field it fills: six system values plus seven
   * standard trap flags, 13 entries in all. It is static, so all instances share it, and it is
   * filled once by the static block below.
   */
  private static Map baseProperties   = new HashMap();
  /**
   * Holds the same 13 entries as baseProperties plus 16 extended trap flags, 29 in all.
   * getProperties returns only one of the two maps, so this one has to repeat the base entries to
   * be complete.
   */
  private static Map extendedTraps    = new HashMap();
  /**
   * Stays null until initSupportedMibs runs off the event thread with extended traps supported.
   * isMibSupported treats null as "no MIB supported".
   */
  private        HashSet    supportedMibs;
  public static final int MAX_NUMBER_TRAPDEST = 4;
  public static final int MIN_TRAPDEST_PORT   = 1;
  /**
   * 0xFFFF is 65535, so together with MIN_TRAPDEST_PORT the allowed port range is 1 to 65535, the
   * full unsigned 16-bit range.
   */
  public static final int MAX_TRAPDEST_PORT   = 0xFFFF;

  /**
   * Looks up a field declared directly on c, including a private one, makes it accessible and
   * stores it under prop. A field name that does not match throws NoSuchFieldException, so a
   * renamed field makes class initialisation fail rather than the first set or refresh.
   */
  private static void associateProperty(Map map, Class c, Property prop, String field)
      throws NoSuchFieldException {
    Field f = c.getDeclaredField(field);
    f.setAccessible(true);
    map.put(prop, f);
  }

  static {
    // A static initializer may not throw a checked exception, so any failed lookup is rethrown as
    // InternalSoftwareException. The JVM then reports it as ExceptionInInitializerError, and the
    // class cannot be used.
    try {

      // base properties
      associateProperty(baseProperties, SNMP.class, SNMPProperty.SYSNAME, "sysName");
      associateProperty(baseProperties, SNMP.class, SNMPProperty.CONTACT, "contact");
      associateProperty(baseProperties, SNMP.class, SNMPProperty.LOCATION, "location");
      associateProperty(baseProperties, SNMP.class, SNMPProperty.RD_COMSTR, "read_community");
      associateProperty(baseProperties, SNMP.class, SNMPProperty.WR_COMSTR, "write_community");
      associateProperty(baseProperties, SNMP.class, SNMPProperty.TRAP_SOURCE_OID, "trapSourceOid");

      associateProperty(baseProperties, SNMP.class, SNMPProperty.AUTHTRAP, "authenticationFailureTrap");
      associateProperty(baseProperties, SNMP.class, SNMPProperty.IFLINKTRAP, "linkUpDownTrap");
      associateProperty(baseProperties, SNMP.class, SNMPProperty.ENTCHGTRAP, "entConfigChangeTrap");
      associateProperty(baseProperties, SNMP.class, SNMPProperty.COLDSTARTTRAP, "coldStartTrap");
      associateProperty(baseProperties, SNMP.class, SNMPProperty.WARMSTARTTRAP, "warmStartTrap");
      associateProperty(baseProperties, SNMP.class, SNMPProperty.NEWROOT, "newRootTrap");
      associateProperty(baseProperties, SNMP.class, SNMPProperty.TOPOLOGYCHANGE, "topologyChangeTrap");


      // extended properties
      associateProperty(extendedTraps, SNMP.class, SNMPProperty.SYSNAME, "sysName");
      associateProperty(extendedTraps, SNMP.class, SNMPProperty.CONTACT, "contact");
      associateProperty(extendedTraps, SNMP.class, SNMPProperty.LOCATION, "location");
      associateProperty(extendedTraps, SNMP.class, SNMPProperty.RD_COMSTR, "read_community");
      associateProperty(extendedTraps, SNMP.class, SNMPProperty.WR_COMSTR, "write_community");
      associateProperty(extendedTraps, SNMP.class, SNMPProperty.TRAP_SOURCE_OID, "trapSourceOid");

      associateProperty(extendedTraps, SNMP.class, SNMPProperty.AUTHTRAP, "authenticationFailureTrap");
      associateProperty(extendedTraps, SNMP.class, SNMPProperty.IFLINKTRAP, "linkUpDownTrap");
      associateProperty(extendedTraps, SNMP.class, SNMPProperty.ENTCHGTRAP, "entConfigChangeTrap");
      associateProperty(extendedTraps, SNMP.class, SNMPProperty.COLDSTARTTRAP, "coldStartTrap");
      associateProperty(extendedTraps, SNMP.class, SNMPProperty.WARMSTARTTRAP, "warmStartTrap");
      associateProperty(extendedTraps, SNMP.class, SNMPProperty.NEWROOT, "newRootTrap");
      associateProperty(extendedTraps, SNMP.class, SNMPProperty.TOPOLOGYCHANGE, "topologyChangeTrap");

      //extended snmp traps
      associateProperty(extendedTraps, SNMP.class, SNMPProperty.LOWRATE, "efmCuLowRateCrossingTrap");
      associateProperty(extendedTraps, SNMP.class, SNMPProperty.LINEATNCROSSING, "efmCuPmeLineAtnCrossingTrap");
      associateProperty(extendedTraps, SNMP.class, SNMPProperty.PMESNRMGN, "efmCuPmeSnrMgnCrossingTrap");
      associateProperty(extendedTraps, SNMP.class, SNMPProperty.PMEDEVICEFAULT, "efmCuPmeDeviceFaultTrap");
      associateProperty(extendedTraps, SNMP.class, SNMPProperty.STATEOPEREN, "entStateOperEnabledTrap");
      associateProperty(extendedTraps, SNMP.class, SNMPProperty.STATEOPERDIS, "entStateOperDisabledTrap");
      associateProperty(extendedTraps, SNMP.class, SNMPProperty.NONTHRESHEVENT, "dot3OamNonThresholdEventTrap");

      associateProperty(extendedTraps, SNMP.class, SNMPProperty.LOOPATTN, "hdsl2ShdslLoopAttenCrossingTrap");
      associateProperty(extendedTraps, SNMP.class, SNMPProperty.SHDSLSNRMGN, "hdsl2ShdslSNRMarginCrossingTrap");
      associateProperty(extendedTraps, SNMP.class, SNMPProperty.PERFES, "hdsl2ShdslPerfESThreshTrap");
      associateProperty(extendedTraps, SNMP.class, SNMPProperty.PERFSES, "hdsl2ShdslPerfSESThreshTrap");
      associateProperty(extendedTraps, SNMP.class, SNMPProperty.PERFCRC, "hdsl2ShdslPerfCRCanomaliesThreshTrap");
      associateProperty(extendedTraps, SNMP.class, SNMPProperty.PERFLOSWS, "hdsl2ShdslPerfLOSWSThreshTrap");
      associateProperty(extendedTraps, SNMP.class, SNMPProperty.PERFUAS, "hdsl2ShdslPerfUASThreshTrap");
      associateProperty(extendedTraps, SNMP.class, SNMPProperty.DEVICEFAULT, "hdsl2ShdsldeviceFaultTrap");
      associateProperty(extendedTraps, SNMP.class, SNMPProperty.NONEIGHBOR, "hdsl2ShdslnoNeighborPresentTrap");

    }
    catch (NoSuchFieldException exc) {
      throw new InternalSoftwareException("One of the SNMP fields not found");
    }
  }

  /*
  *******************************************************************
  *
  *                       Instance Variables
  *
  *******************************************************************
  */
  private String  sysName;
  private String  contact;
  private String  location;
  private String  read_community;
  private String  write_community;
  private SnmpTrapSourceOid  trapSourceOid;
  private BoolYN   linkUpDownTrap;
  private BoolYN   coldStartTrap;
  private BoolYN   warmStartTrap;
  private BoolYN   authenticationFailureTrap;
  private BoolYN   entConfigChangeTrap;
  private BoolYN   newRootTrap;
  private BoolYN   topologyChangeTrap;
  private BoolYN   efmCuLowRateCrossingTrap;
  private BoolYN   efmCuPmeLineAtnCrossingTrap;
  private BoolYN   efmCuPmeSnrMgnCrossingTrap;
  private BoolYN   efmCuPmeDeviceFaultTrap;
  private BoolYN   entStateOperEnabledTrap;
  private BoolYN   entStateOperDisabledTrap;
  private BoolYN   dot3OamNonThresholdEventTrap;
  private BoolYN   hdsl2ShdslLoopAttenCrossingTrap;
  private BoolYN   hdsl2ShdslSNRMarginCrossingTrap;
  private BoolYN   hdsl2ShdslPerfESThreshTrap;
  private BoolYN   hdsl2ShdslPerfSESThreshTrap;
  private BoolYN   hdsl2ShdslPerfCRCanomaliesThreshTrap;
  private BoolYN   hdsl2ShdslPerfLOSWSThreshTrap;
  private BoolYN   hdsl2ShdslPerfUASThreshTrap;
  private BoolYN   hdsl2ShdsldeviceFaultTrap;
  private BoolYN   hdsl2ShdslnoNeighborPresentTrap;

  /**
   * Key is IPAddress.toString() of the destination. Each value has this SNMP registered as its
   * AgentChangeListener by addTrap, and removeTrap unregisters it.
   */
  private Map ipToTrapDestination = new HashMap();

  public SNMP(MetaLightNE ne) {
    // The null first argument and the element go to the ConfigurableAgentEntity constructor; trap
    // destinations are created later by refresh or by DBCHG handling.
    super(null, ne);
  }

  /**
   * Does nothing when extended traps are unsupported, so supportedMibs stays null. On the event
   * thread it schedules itself on the TL1 worker and returns at once, so a caller there gets false
   * from isMibSupported this time. Off the event thread it sends RTRV-FEAT-MIB and splits the MIBS
   * value of the first response line on "&". For example, a value "X&Y" gives two tokens, and each
   * token is converted by SNMPMib.getByValue.
   */
  private void initSupportedMibs(){
    if( isExtendedTrapsSupported() ){
      if( SwingUtilities.isEventDispatchThread() ){
        getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(
            new Runnable() { public void run() { SNMP.this.initSupportedMibs(); } });
        return;
      }
      // The set is created before the command runs. If executeCommand throws, supportedMibs stays
      // as an empty non-null set, and isMibSupported then answers false without trying again.
      supportedMibs = new HashSet();
      MetaLightCommand cmd =
          new MetaLightCommand(CommandVerb.RTRV, CommandModifier.FEAT, CommandModifier.MIB);
      TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
      String mibs = (String)resp.getLines()[0].getPropertyValue(SNMPProperty.MIBS);
      Tokenizer t = new Tokenizer(mibs,"&");
      while( t.hasMoreTokens() ){
        supportedMibs.add(SNMPMib.getByValue(t.nextToken(),SNMPMib.class));
      }
    }
  }

  /**
   * Loads lazily on the first call, then reuses the set. The mib string goes through the same
   * SNMPMib.getByValue conversion as the loaded tokens, so the lookup compares like with like.
   */
  public boolean isMibSupported(String mib){
    if( supportedMibs == null ){
      initSupportedMibs();
    }
    return supportedMibs != null && supportedMibs.contains(SNMPMib.getByValue(mib,SNMPMib.class));
  }

  /**
   * Builds a comma-separated display string from localized resource keys: eight group names with
   * extended traps, or the first four without. It does not read supportedMibs.
   */
  public String getSupportedMibs(){
    if( isExtendedTrapsSupported() ) {
      return GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.if") + ", " +
             GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.snmpv2") + ", " +
             GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.entity") + ", " +
             GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.bridge") + ", " +
             GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.efmCu") + ", " +
             GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.entityState") + ", " +
             GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.oam") + ", " +
             GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.shdsl");
    }
    return  GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.if") + ", " +
            GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.snmpv2") + ", " +
            GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.entity") + ", " +
            GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.bridge");
  }

  /*
  *******************************************************************
  *
  *                       Public Methods
  *
  *******************************************************************
  */

  public void setLinkUpDownTrap(BoolYN newLinkUpTrap) {
    // When the element lacks SNMP_TRAP_DISALBLE_SUPPORT, the requested value is replaced by null
    // before it goes to addSetCall. Every trap setter below does the same.
    if(!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT)){
      newLinkUpTrap=null;
    }
    // getField resolves the name against this class, so the string must match the field
    // declaration exactly, as in the property maps.
    addSetCall(getField("linkUpDownTrap"), newLinkUpTrap);
  }


  public BoolYN getLinkUpDownTrap() {
    return linkUpDownTrap;
  }

  public void setColdStartTrap(BoolYN newColdStartTrap) {
    if(!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT)){
      newColdStartTrap=null;
    }
    addSetCall(getField("coldStartTrap"), newColdStartTrap);
  }


  public BoolYN getColdStartTrap() {
    return coldStartTrap;
  }

  public void setWarmStartTrap(BoolYN newWarmStartTrap) {
    if(!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT)){
      newWarmStartTrap=null;
    }
    addSetCall(getField("warmStartTrap"), newWarmStartTrap);
  }


  public BoolYN getWarmStartTrap() {
    return warmStartTrap;
  }

  public void setAuthenticationFailureTrap(BoolYN newAuthenticationFailureTrap) {
    if(!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT)){
      newAuthenticationFailureTrap=null;
    }
    addSetCall(getField("authenticationFailureTrap"), newAuthenticationFailureTrap);
  }


  public BoolYN getAuthenticationFailureTrap() {
    return authenticationFailureTrap;
  }

  public void setEntConfigChangeTrap(BoolYN newEntConfigChangeTrap) {
    if(!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT)){
      newEntConfigChangeTrap=null;
    }
    addSetCall(getField("entConfigChangeTrap"), newEntConfigChangeTrap);
  }


  public BoolYN getEntConfigChangeTrap() {
    return entConfigChangeTrap;
  }


  public void setNewRootTrap(BoolYN newNewRootTrap) {
    if(!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT)){
      newNewRootTrap=null;
    }
    addSetCall(getField("newRootTrap"), newNewRootTrap);
  }
  public BoolYN getNewRootTrap() {
    return newRootTrap;
  }

  public void setTopologyChangeTrap(BoolYN newTopologyChangeTrap) {
    if(!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT)){
      newTopologyChangeTrap=null;
    }
    addSetCall(getField("topologyChangeTrap"), newTopologyChangeTrap);
  }
  public BoolYN getTopologyChangeTrap() {
    return topologyChangeTrap;
  }

  public void setEfmCuLowRateCrossingTrap(BoolYN newEfmCuLowRateCrossingTrap) {
    // This setter goes through addSetCall like the other trap setters.
    if(!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT)){
      newEfmCuLowRateCrossingTrap=null;
    }
    addSetCall(getField("efmCuLowRateCrossingTrap"), newEfmCuLowRateCrossingTrap);
  }
  public BoolYN getEfmCuLowRateCrossingTrap() {
    return efmCuLowRateCrossingTrap;
  }

  /**
   * This trap flag and the ones below it are listed only in extendedTraps.
   */
  public void setEfmCuPmeLineAtnCrossingTrap(BoolYN newEfmCuPmeLineAtnCrossingTrap) {
    if(!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT)){
      newEfmCuPmeLineAtnCrossingTrap=null;
    }
    addSetCall(getField("efmCuPmeLineAtnCrossingTrap"), newEfmCuPmeLineAtnCrossingTrap);
  }
  public BoolYN getEfmCuPmeLineAtnCrossingTrap() {
    return efmCuPmeLineAtnCrossingTrap;
  }

  public void setEfmCuPmeSnrMgnCrossingTrap(BoolYN newEfmCuPmeSnrMgnCrossingTrap) {
    if(!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT)){
      newEfmCuPmeSnrMgnCrossingTrap=null;
    }
    addSetCall(getField("efmCuPmeSnrMgnCrossingTrap"), newEfmCuPmeSnrMgnCrossingTrap);
  }
  public BoolYN getEfmCuPmeSnrMgnCrossingTrap() {
    return efmCuPmeSnrMgnCrossingTrap;
  }

  public void setEfmCuPmeDeviceFaultTrap(BoolYN newEfmCuPmeDeviceFaultTrap) {
    if(!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT)){
      newEfmCuPmeDeviceFaultTrap=null;
    }
    addSetCall(getField("efmCuPmeDeviceFaultTrap"), newEfmCuPmeDeviceFaultTrap);
  }
  public BoolYN getEfmCuPmeDeviceFaultTrap() {
    return efmCuPmeDeviceFaultTrap;
  }

  public void setEntStateOperEnabledTrap(BoolYN newEntStateOperEnabledTrap) {
    if(!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT)){
      newEntStateOperEnabledTrap=null;
    }
    addSetCall(getField("entStateOperEnabledTrap"), newEntStateOperEnabledTrap);
  }
  public BoolYN getEntStateOperEnabledTrap() {
    return entStateOperEnabledTrap;
  }

  public void setEntStateOperDisabledTrap(BoolYN newEntStateOperDisabledTrap) {
    if(!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT)){
      newEntStateOperDisabledTrap=null;
    }
    addSetCall(getField("entStateOperDisabledTrap"), newEntStateOperDisabledTrap);
  }
  public BoolYN getEntStateOperDisabledTrap() {
    return entStateOperDisabledTrap;
  }

  public void setDot3OamNonThresholdEventTrap(BoolYN newDot3OamNonThresholdEventTrap) {
    if(!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT)){
      newDot3OamNonThresholdEventTrap=null;
    }
    addSetCall(getField("dot3OamNonThresholdEventTrap"), newDot3OamNonThresholdEventTrap);
  }
  public BoolYN getDot3OamNonThresholdEventTrap() {
    return dot3OamNonThresholdEventTrap;
  }

  public void setHdsl2ShdslLoopAttenCrossingTrap(BoolYN newHdsl2ShdslLoopAttenCrossingTrap) {
    if(!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT)){
      newHdsl2ShdslLoopAttenCrossingTrap=null;
    }
    addSetCall(getField("hdsl2ShdslLoopAttenCrossingTrap"), newHdsl2ShdslLoopAttenCrossingTrap);
  }
  public BoolYN getHdsl2ShdslLoopAttenCrossingTrap() {
    return hdsl2ShdslLoopAttenCrossingTrap;
  }

  public void setHdsl2ShdslSNRMarginCrossingTrap(BoolYN newHdsl2ShdslSNRMarginCrossingTrap) {
    if(!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT)){
      newHdsl2ShdslSNRMarginCrossingTrap=null;
    }
    addSetCall(getField("hdsl2ShdslSNRMarginCrossingTrap"), newHdsl2ShdslSNRMarginCrossingTrap);
  }
  public BoolYN getHdsl2ShdslSNRMarginCrossingTrap() {
    return hdsl2ShdslSNRMarginCrossingTrap;
  }

  public void setHdsl2ShdslPerfESThreshTrap(BoolYN newHdsl2ShdslPerfESThreshTrap) {
    if(!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT)){
      newHdsl2ShdslPerfESThreshTrap=null;
    }
    addSetCall(getField("hdsl2ShdslPerfESThreshTrap"), newHdsl2ShdslPerfESThreshTrap);
  }
  public BoolYN getHdsl2ShdslPerfESThreshTrap() {
    return hdsl2ShdslPerfESThreshTrap;
  }

  public void setHdsl2ShdslPerfSESThreshTrap(BoolYN newHdsl2ShdslPerfSESThreshTrap) {
    if(!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT)){
      newHdsl2ShdslPerfSESThreshTrap=null;
    }
    addSetCall(getField("hdsl2ShdslPerfSESThreshTrap"), newHdsl2ShdslPerfSESThreshTrap);
  }
  public BoolYN getHdsl2ShdslPerfSESThreshTrap() {
    return hdsl2ShdslPerfSESThreshTrap;
  }

  public void setHdsl2ShdslPerfCRCanomaliesThreshTrap(BoolYN newHdsl2ShdslPerfCRCanomaliesThreshTrap) {
    if(!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT)){
      newHdsl2ShdslPerfCRCanomaliesThreshTrap=null;
    }
    addSetCall(getField("hdsl2ShdslPerfCRCanomaliesThreshTrap"), newHdsl2ShdslPerfCRCanomaliesThreshTrap);
  }
  public BoolYN getHdsl2ShdslPerfCRCanomaliesThreshTrap() {
    return hdsl2ShdslPerfCRCanomaliesThreshTrap;
  }

  public void setHdsl2ShdslPerfLOSWSThreshTrap(BoolYN newHdsl2ShdslPerfLOSWSThreshTrap) {
    if(!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT)){
      newHdsl2ShdslPerfLOSWSThreshTrap=null;
    }
    addSetCall(getField("hdsl2ShdslPerfLOSWSThreshTrap"), newHdsl2ShdslPerfLOSWSThreshTrap);
  }
  public BoolYN getHdsl2ShdslPerfLOSWSThreshTrap() {
    return hdsl2ShdslPerfLOSWSThreshTrap;
  }

  public void setHdsl2ShdslPerfUASThreshTrap(BoolYN newHdsl2ShdslPerfUASThreshTrap) {
    if(!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT)){
      newHdsl2ShdslPerfUASThreshTrap=null;
    }
    addSetCall(getField("hdsl2ShdslPerfUASThreshTrap"), newHdsl2ShdslPerfUASThreshTrap);
  }
  public BoolYN getHdsl2ShdslPerfUASThreshTrap() {
    return hdsl2ShdslPerfUASThreshTrap;
  }

  public void setHdsl2ShdsldeviceFaultTrap(BoolYN newHdsl2ShdsldeviceFaultTrap) {
    if(!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT)){
      newHdsl2ShdsldeviceFaultTrap=null;
    }
    addSetCall(getField("hdsl2ShdsldeviceFaultTrap"), newHdsl2ShdsldeviceFaultTrap);
  }
  public BoolYN getHdsl2ShdsldeviceFaultTrap() {
    return hdsl2ShdsldeviceFaultTrap;
  }

  public void setHdsl2ShdslnoNeighborPresentTrap(BoolYN newHdsl2ShdslnoNeighborPresentTrap) {
    if(!getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT)){
      newHdsl2ShdslnoNeighborPresentTrap=null;
    }
    addSetCall(getField("hdsl2ShdslnoNeighborPresentTrap"), newHdsl2ShdslnoNeighborPresentTrap);
  }
  public BoolYN getHdsl2ShdslnoNeighborPresentTrap() {
    return hdsl2ShdslnoNeighborPresentTrap;
  }

  /*
  *******************************************************************
  *
  *                       Public Methods
  *
  *******************************************************************
  */

  public void handleDBCHG(TL1Autonomous msg) {
    // The DBCHG message carries the command text and the AIDs it touched. The command text is
    // uppercased so the TRAPDEST test does not depend on the device's letter case.
    String cmd = (String)msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND);

    // TODO: This way of determining the DBCHG is fragile, it should be done in the formatter
    cmd = cmd.toUpperCase();
    // The test passes only when the TRAPDEST text appears after the first character. For example,
    // "ENT-TRAPDEST" has it at index 4, so it takes the trap path. Any other change falls to
    // super.refresh(), which rereads the system values but not the destination list, because this
    // class's own refresh is not called.
    if ((cmd.indexOf(CommandModifier.TRAPDEST.toString())) > 0) {
      // The AID string is used directly as the map key, so it must match IPAddress.toString() of
      // the stored destination.
      String dest = (String) msg.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);
      TrapDestination trap;
      if ((trap = (TrapDestination) ipToTrapDestination.get(dest)) != null) {
          trap.refresh();
      }
      else {
        // For an address not yet known, a new destination is marked enabled and added without an
        // event, and then refreshed from the device. Marking it enabled first keeps agentChanged
        // from removing it again if the refresh succeeds.
        trap = new TrapDestination(getMetaLightNE(),new IPAddress(dest));
        trap.updateEnabledState(true);
        addTrap(dest,trap,false);
        trap.refresh();
      }
    }
    else
      super.refresh();
  }

  protected MetaLightCommand getUpdateCommand() {
    // ED verb with the SNMP and SYS modifiers; doUpdateAgent sends this command.
    return new MetaLightCommand(CommandVerb.ED, CommandModifier.SNMP, CommandModifier.SYS);
  }

  protected MetaLightCommand getRefreshCommand() {
    // RTRV with the same SNMP and SYS modifiers, for reading the system values back.
    return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SNMP, CommandModifier.SYS);
  }
  public boolean isExtendedTrapsSupported(){
    // Asks the product support table rather than the element's isSupported, which the setters use.
    // This one answer drives getProperties, initSupportedMibs and getSupportedMibs.
    return getMetaLightNE().getProductSupport().isSupported(SupportItem.EXTENDED_SNMP_TRAPS);
  }
  
  public Map getProperties() {
    // The choice is made on every call, so the map follows whatever the product support reports at
    // that moment.
    if( isExtendedTrapsSupported() )
      return extendedTraps;
    return baseProperties;
  }

  public String getSysName() {
    return sysName;
  }

  public String getContact() {
    return contact;
  }

  public String getPhyLocation() {
    return location;
  }

  public String getReadCommunityStr() {
    return read_community;
  }

  public String getWriteCommunityStr() {
    return write_community;
  }

  public SnmpTrapSourceOid getTrapSourceOid() {
    return trapSourceOid;
  }

  public String getTrapSourceOidString() {
    return trapSourceOid.toString();
  }

  public void setTrapSourceOid(SnmpTrapSourceOid sourceOid) {
    addSetCall(getField("trapSourceOid"), sourceOid);
  }



  public void setSysName(String s) {
    addSetCall(getField("sysName"), s);
  }

  public void setContact(String s) {
    addSetCall(getField("contact"), s);
  }

  public void setPhyLocation(String s) {
    addSetCall(getField("location"), s);
  }

  public void setReadCommunityStr(String s) {
    addSetCall(getField("read_community"), s);
  }

  public void setWriteCommunityStr(String s) {
    // When the element does not report SNMP_WRITE support, the write community is replaced by null
    // before it goes to addSetCall.
    if(!getMetaLightNE().isSupported(SupportItem.SNMP_WRITE)){
      s=null;
    }
    addSetCall(getField("write_community"), s);
  }
  public void setSnmpV3user(String snmpUser){
	   return;
  }
  public void setIsSNMPv3Only(BoolYN isSNMPv3Only){
	   return;
  }

  protected void doUpdateAgent() {
    // Send ED-SNMP with a longer timeout over non-TCP connections.
    MetaLightCommand command = getUpdateCommand();
    // applyTransaction and completeTransaction run on the command before createTL1Command is
    // called, so the TL1 text is built only after both steps.
    applyTransaction(command);
    completeTransaction(command);

    // The int array is passed as the timeout argument: 30000 for a TCP connection and 45000 for
    // any other.
    getMetaLightNE().getInterface().executeCommand(command.createTL1Command(),
                                                   getMetaLightNE().getPair().isTCPConnection()
                                                   ? new int[] {30000} : new int[] {45000});
  }

  /**
   * Rereads the system values through the base class and then rebuilds the trap destination list.
   * When called on the event thread, the second step schedules another full refresh on the worker.
   */
  public void refresh() {
    super.refresh();
    loadTrapDestinations();
  }

  /**
   * Copies the map values into a new array, so callers can't change the map through it. HashMap
   * gives no ordering, so the array order is unspecified.
   */
  public TrapDestination[] getTrapDestinations() {
    Collection c = ipToTrapDestination.values();
    TrapDestination[] traps = new TrapDestination[c.size()];
    c.toArray(traps);
    return traps;
  }

  public TrapDestination getTrapDestination(IPAddress dest) {
    // Looks up by dest.toString(), the same key form that addTrap uses.
    return (TrapDestination) ipToTrapDestination.get(dest.toString());
  }

  public int getTrapDestinationCount() {
    return ipToTrapDestination.size();
  }

  /**
   * Reuses the stored destination for this address or builds a new one that is not yet in the map,
   * then sets four values and sends them with updateAgent. The finally block runs even when
   * updateAgent throws. It adds the destination, with a change event, only if it is enabled at
   * that point; addTrap ignores an address already present.
   */
  public void updateTrapDestination(IPAddress dest, String community, SNMPVer ver, BoolYN enable,
                                    Integer port) {
    TrapDestination trap = (TrapDestination) ipToTrapDestination.get(dest.toString());
    if (trap == null) {
      trap = new TrapDestination(getMetaLightNE(),dest);
    }
    trap.setCommunity(community);
    trap.setSNMPVer(ver);
    trap.setState(enable);
    trap.setPort(port);
    try {
      trap.updateAgent();
    }
    finally {
      if (trap.isEnabled())
        addTrap(dest.toString(), trap);
    }
  }

  public void updateTrapDestination(String destination, String community, String snmpVersion,
                                    String enable, Integer port) {
    // Each string is converted by valueOf before anything is sent, so a conversion failure leaves
    // both the device and the map untouched.
    updateTrapDestination(IPAddress.valueOf(destination), community, SNMPVer.valueOf(snmpVersion),
                          BoolYN.valueOf(enable), port);
  }

  public void deleteTrapDestination(IPAddress dest) {
    // An unknown address does nothing.
    TrapDestination trap = (TrapDestination) ipToTrapDestination.get(dest.toString());
    if (trap != null) {
      try {
        // delete() sends the DLT and then refreshes. A failed refresh marks the destination
        // disabled, and its event can already have removed it through agentChanged. In that case
        // removeTrap in the finally finds nothing and returns without a second event.
        trap.delete();
      }
      finally {
        if (!trap.isEnabled())
          removeTrap(dest.toString());
      }
    }
  }


  public void loadTrapDestinations() {
    // On the event thread this schedules a full SNMP.refresh() on the TL1 worker rather than only
    // the trap reload, so the system values are reread too.
    if (SwingUtilities.isEventDispatchThread()) {
      getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(
          new Runnable() { public void run() { SNMP.this.refresh(); } });
      return;
    }

    MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.TRAPDEST);
    TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

    // The map is cleared only after the RTRV returns, so a failed command leaves the previous list
    // in place.
    ipToTrapDestination.clear();
    // Counts down from length-1 to 0; for three lines i takes the values 2, 1, 0. If two lines
    // share one address, addTrap keeps the first one inserted, which is the later line in the
    // response.
    for (int i = resp.getLines().length; i-- > 0;) {
      IPAddress dest = (IPAddress) resp.getLines()[i].getPropertyValue(SNMPProperty.DESTINATION);
      TrapDestination trap = new TrapDestination(getMetaLightNE(),dest);
      // Copies the line's values into the new destination's fields through the property map that
      // the destination chooses for this element.
      resp.getLines()[i].applyProperties(trap, trap.getProperties());
      trap.updateEnabledState(true);
      addTrap(dest.toString(), trap, false);
    }
    // Each destination is added silently, and one change event is raised after the whole list is
    // rebuilt. This happens even when the response has no lines and the list is now empty.
    super.entityChanged = true;
    super.manageEvents();
  }

  private void addTrap(String dest, TrapDestination trap) {
    addTrap(dest,trap, true);
  }

  /**
   * An address already in the map is ignored, so the listener is never registered twice and the
   * first entry is kept. An event fires only when an entry is actually inserted and dispatchEvent
   * is true.
   */
  private void addTrap(String dest, TrapDestination trap,boolean dispatchEvent) {
    if (ipToTrapDestination.get(dest) == null) {
      trap.addAgentChangeListener(this);
      ipToTrapDestination.put(dest, trap);
      if (dispatchEvent) {
        super.entityChanged = true;
        super.manageEvents();
      }
    }
  }

  /**
   * Unregisters the listener before removing the entry, and raises an event only if the address
   * was present.
   */
  private void removeTrap(String dest) {
    TrapDestination trap;
    if ((trap = (TrapDestination) ipToTrapDestination.get(dest)) != null) {
      trap.removeAgentChangeListener(this);
      ipToTrapDestination.remove(dest);
      super.entityChanged = true;
      super.manageEvents();
    }
  }

  /**
   * A destination that is no longer enabled is dropped; removeTrap raises the event. Any other
   * change is passed on as a change of this SNMP entity.
   */
  public void agentChanged(AgentChangeEvent e) {
    if (!((TrapDestination)e.getEntity()).isEnabled())
      removeTrap(((TrapDestination) e.getEntity()).getDestination().toString());
    else {
      super.entityChanged = true;
      super.manageEvents();
    }
  }

  public void destroy() {
    // After this the map is null, so every method that uses it would fail; destroy has to be the
    // last call on this object.
    ipToTrapDestination.clear();
    ipToTrapDestination = null;
    super.destroy();
  }

  /*************************************************************************************
   *
   * SNMP Trap Destination
   *
   *************************************************************************************/

  public static class TrapDestination extends EnabledAgentEntity {


    /** Property maps for SNMP Trap Destination properties **/
    private static Map properties100e = new HashMap();
    /**
     * Holds the same four entries as properties100e plus the outgoing port.
     */
    private static Map properties3000 = new HashMap();

    static {
      try {
        associateProperty(properties100e, TrapDestination.class,
                          SNMPProperty.DESTINATION, "dest");
        associateProperty(properties100e, TrapDestination.class,
                          SNMPProperty.TRAPCOMSTR, "community");
        associateProperty(properties100e, TrapDestination.class,
                          SNMPProperty.SNMPVER, "snmpver");
        associateProperty(properties100e, TrapDestination.class,
                          SNMPProperty.ENABLE, "state");




        associateProperty(properties3000, TrapDestination.class,
                          SNMPProperty.DESTINATION, "dest");
        associateProperty(properties3000, TrapDestination.class,
                          SNMPProperty.TRAPCOMSTR, "community");
        associateProperty(properties3000, TrapDestination.class,
                          SNMPProperty.SNMPVER, "snmpver");
        associateProperty(properties3000, TrapDestination.class,
                          SNMPProperty.ENABLE, "state");
        associateProperty(properties3000, TrapDestination.class,
                          SNMPProperty.TRAPOUTPORT, "port");
      }
      catch (NoSuchFieldException exc) {
        // Same rule as the outer static block: a missing field makes TrapDestination unusable.
        throw new InternalSoftwareException("One of the TrapDestination fields not found");
      }
    }

    /**
     * The constructor is private, so only SNMP creates destinations. dest_key and dest start out
     * as the same address, but only dest is in the property maps. Reflection can therefore
     * overwrite dest while dest_key stays fixed as the map key and the DESTINATION value sent with
     * RTRV and DLT.
     */
    private TrapDestination(MetaLightNE ne, IPAddress dest) {
      super(null,ne);
      dest_key = dest;
      this.dest = dest;
    }

    private IPAddress dest_key;
    private IPAddress dest;
    private String    community;
    private SNMPVer   snmpver;
    private BoolYN     state;
    private Integer   port;


    /**
     * Returns dest_key, the fixed identity, not the field that applyProperties fills.
     */
    public IPAddress getDestination() {
      return dest_key;
    }

    public String getCommunityStr() {
      return community;
    }

    public SNMPVer getSNMPVersion() {
      return snmpver;
    }

    public BoolYN getState() {
      return state;
    }

    public Integer getPort() {
      return port;
    }
    public Integer getDefaultPort(){
      // 162 is the standard SNMP trap port. A new Integer is created on each call.
      return new Integer(162);
    }

    /**
     * Like the outer setters, each one here hands its reflected field and value to addSetCall;
     * getField resolves names on TrapDestination.
     */
    public void setCommunity(String community) {
      addSetCall(getField("community"), community);
    }

    public void setSNMPVer(SNMPVer ver) {
      addSetCall(getField("snmpver"), ver);
    }

    public void setState(BoolYN state) {
      addSetCall(getField("state"), state);
    }

    public void setPort(Integer port) {
      addSetCall(getField("port"), port);
    }

    private void delete() {
      try {
        // Deletes by dest_key, the address this destination was created with.
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.TRAPDEST);
        cmd.setProperty(SNMPProperty.DESTINATION, dest_key);
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
      }
      finally {
        // The refresh runs even when the DLT fails, so the local state always reflects a fresh
        // read. A destination that no longer exists fails its RTRV, and refresh turns that into
        // the disabled state.
        refresh();
      }
    }

    public void refresh() {
      try {
        // Only TL1ErrorException is caught; any other failure propagates to the caller.
        super.refresh();
      }
      catch (TL1ErrorException e) {
        // Mark the destination as disabled; listeners then drop it from their map.
        super.updateEnabledState(false);
        super.manageEvents();
      }
    }

    protected MetaLightCommand getUpdateCommand() {
      // ED edits a destination that is currently enabled; ENT is used otherwise.
      return new MetaLightCommand(isEnabled() ? CommandVerb.ED : CommandVerb.ENT,
                                  CommandModifier.TRAPDEST);
    }

    protected MetaLightCommand getRefreshCommand() {
      // Fetches only this destination by its fixed dest_key.
      MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.TRAPDEST);
      cmd.setProperty(SNMPProperty.DESTINATION, dest_key);
      return cmd;
    }

    public Map getProperties() {
      // The checks run in this order, so an element that supports both the 3000 and the 100
      // formats gets properties3000, which includes the port. Elements with the 50 format also get
      // properties3000, and an element with none of the three gets null.
      if (getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_3000))
        return properties3000;
      else if (getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_50))
        return properties3000;
      else if (getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_100))
        return properties100e;
      else
        return null;
    }
  }

}
