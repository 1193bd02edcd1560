/*
 * Models the EFM OAM loopback statistics of one Ethernet port aid as four string counters:
 * received frames and bytes, and transmitted frames and bytes. A static map ties each property key
 * to the matching private field, and getProperties exposes that map so the fields can be filled by
 * property key. Getters read the fields directly, while setters queue a set call through
 * addSetCall instead of assigning. getRefreshCommand builds an RTRV request and getUpdateCommand
 * an INIT request, both with the STATS and OAM_EFM_LPBK modifiers and this entity's aid.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.metalight.IOamEfmStatistics;
import com.actelis.mlenum.CEthAid;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties100e.OamEfmStatisticsProperty;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.util.HashMap;
import java.util.Map;

public final class OamEfmStatistics extends ConfigurableAgentEntity implements IOamEfmStatistics

{
  private String rxFrames, rxBytes, txFrames, txBytes;

  /**
   * Shared by every instance and filled once by the static block below, mapping each statistics
   * property to its accessible Field.
   */
  private static final Map properties = new HashMap();

  static
  {
    try
    {
      associateProperty(properties, OamEfmStatisticsProperty.RXFRAMES, "rxFrames");
      associateProperty(properties, OamEfmStatisticsProperty.RXBYTES, "rxBytes");
      associateProperty(properties, OamEfmStatisticsProperty.TXFRAMES, "txFrames");
      associateProperty(properties, OamEfmStatisticsProperty.TXBYTES, "txBytes");
    }
    catch (NoSuchFieldException exc)
    {
      // If any mapped name has no matching field, class initialization fails here, so no instance
      // can be created.
      throw new InternalSoftwareException("One of the EthernetPort fields not found");
    }
  }

  public OamEfmStatistics(CEthAid aid, MetaLightNE ne)
  {
    super(aid, ne);
  }

  protected MetaLightCommand getUpdateCommand()
  {
    // Updating these counters sends an INIT of the statistics rather than a SET of values.
    MetaLightCommand metalightCommand = new MetaLightCommand(CommandVerb.INIT, CommandModifier.STATS, CommandModifier.OAM_EFM_LPBK);
    metalightCommand.setAidWithoutChangeModifier(getAid());
    return metalightCommand;
  }

  protected MetaLightCommand getRefreshCommand()
  {
    MetaLightCommand metalightCommand = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STATS, CommandModifier.OAM_EFM_LPBK);
    metalightCommand.setAidWithoutChangeModifier(getAid());
    return metalightCommand;
  }

  private static void associateProperty(Map map, Property prop, String fieldName)
        throws NoSuchFieldException
  {
    // getDeclaredField finds private fields of this class only, and setAccessible(true) lets
    // reflective reads and writes reach them; a misspelled name throws NoSuchFieldException.
    AccessibleObject ao = OamEfmStatistics.class.getDeclaredField(fieldName);
    ao.setAccessible(true);
    map.put(prop, ao);
  }

  public Map getProperties()
  {
    return properties;
  }

  public String getRxBytes()
  {
    return rxBytes;
  }

  public String getRxFrames()
  {
    return rxFrames;
  }

  public String getTxBytes()
  {
    return txBytes;
  }

  public String getTxFrames()
  {
    return txFrames;
  }

  public void setRxBytes(String rxBytes)
  {
    // The field is not assigned here; the Field that getField finds by name is passed to
    // addSetCall together with the new value.
    addSetCall(getField("rxBytes"), rxBytes);
  }

  public void setRxFrames(String rxFrames)
  {
    addSetCall(getField("rxFrames"), rxFrames);
  }

  public void setTxBytes(String txBytes)
  {
    addSetCall(getField("txBytes"), txBytes);
  }

  public void setTxFrames(String txFrames)
  {
    addSetCall(getField("txFrames"), txFrames);
  }
}
