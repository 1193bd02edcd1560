/*
 * Models a PFU card in one slot, holding its power, voltage, temperature, fan and fault readings
 * in private fields. Each instance builds its own map from property keys to reflected fields.
 * refresh sends an RTRV PFU request and copies the first response line into those fields through
 * that map, or clears the port status string when the response has no lines. Because that request
 * blocks, a refresh started on the Swing event thread is queued on the TL1 worker instead.
 * getStatus reads one character of the status string, and the PFULineMonitoring created in the
 * constructor handles the per-port fault data.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Response;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.actelis.mlenum.StringEnumeration;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties100e.PFUProperty;
import com.taldaTia.metalight.logic.CardStatus;
import com.taldaTia.mlenum.EQPTAid;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class PFU extends Card

{
    /**
     * Built per instance by initFirst from the constructor, so it exists before refresh passes it
     * to applyProperties.
     */
    private HashMap properties;
    private PFULineMonitoring lineMonitoring;


    private Integer rl;
    private String cpwr;
    private String dpwr;
    private String opwr;
    private Integer cvs;
    private Integer dvs;
    private Integer ovs;
    /**
     * Port status string with one character per port, read by getStatus; set to null when a
     * retrieve returns no lines.
     */
    private String pl;
    private String sl;
    private Integer lt;
    private Integer upt;
    private Float v48a;
    private Float v48b;
    private Float vref;
    private Integer t;
    private Integer fs;
    private String flt;

    private void initFirst()
    {
      properties = new HashMap();
      try
      {
        associateProperty(properties, PFUProperty.RL, "rl"); 
        associateProperty(properties, PFUProperty.CPWR, "cpwr"); 
        associateProperty(properties, PFUProperty.DPWR, "dpwr"); 
        associateProperty(properties, PFUProperty.OPWR, "opwr"); 
        associateProperty(properties, PFUProperty.CVS, "cvs"); 
        associateProperty(properties, PFUProperty.DVS, "dvs"); 
        associateProperty(properties, PFUProperty.OVS, "ovs"); 
        associateProperty(properties, PFUProperty.PL, "pl");
        associateProperty(properties, PFUProperty.SL, "sl");
        associateProperty(properties, PFUProperty.LT, "lt"); 
        associateProperty(properties, PFUProperty.UPT, "upt");
        associateProperty(properties, PFUProperty.V48A, "v48a"); 
        associateProperty(properties, PFUProperty.V48B, "v48b");
        associateProperty(properties, PFUProperty.VREF, "vref"); 
        associateProperty(properties, PFUProperty.T, "t"); 
        associateProperty(properties, PFUProperty.FS, "fs");
        associateProperty(properties, PFUProperty.FLT, "flt");
      }
      catch (NoSuchFieldException exc)
      {
          // The stack trace is printed, then an unchecked exception carrying the missing field
          // name makes the constructor fail.
          exc.printStackTrace();

        throw new InternalSoftwareException("One of the Card fields not found: " + exc.getMessage());
      }

    }

    private void associateProperty(Map properties, Property prop, String fieldName)
            throws NoSuchFieldException
    {
      // Only fields declared in PFU itself can be found; setAccessible(true) allows reflective
      // writes to these private fields.
      Field field = PFU.class.getDeclaredField(fieldName);
      field.setAccessible(true);
      properties.put(prop, field);
    }



  public PFU(int slot, MetaLightNE ne){
      super(EQPTAid.PFU(slot), ne);
      // initFirst must run before anything reads properties; the line monitor is given this card
      // and the same element.
      initFirst();
      lineMonitoring = new PFULineMonitoring(this, ne);
  }


    public String toString()
    {
        return getAid() + ": " + (isDisabled() ? "DISABLED" : super.toString());
    }

    public StringEnumeration getCTypeInventory()
    {
        boolean isEnabled = isEnabled();
        // A card that is disabled or has HWFLT status reports no inventory type and returns null
        // instead.
        boolean isHwFlt = CardStatus.getCardStatus(this) != null && CardStatus.getCardStatus(this).equals(CardStatus.HWFLT);
        return isEnabled && !isHwFlt ? super.getCTypeInventory() : null;
    }

    public void refresh()
    {
        // The base refresh runs on every call, even for a disabled card; only the PFU-specific
        // retrieve is skipped when the card is disabled.
        super.refresh();
        if (!isEnabled())
            return;
        // A TL1 exchange would block the event thread, so refresh is queued on the TL1 worker and
        // runs again there; that queued call also runs super.refresh a second time.
        if (SwingUtilities.isEventDispatchThread())
        {
            getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()

            {

                public void run()
                {
                    refresh();
                }

            });
            return;
        }
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.PFU);

        TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

        // Only the first response line is applied; an empty response clears pl, so getStatus then
        // returns null instead of an old status.
        if (resp.getLines().length > 0)
        {
            resp.getLines()[0].applyProperties(this, properties);
        }
        else
        {
            clearPl();
        }
    }

    public String getStatus(int index)
    {
        if (index < 1){
            return null;
        }
        if(pl == null){
            return null;
        }
        // The index is 1-based: with pl "AB", getStatus(2) returns "B"; an index greater than the
        // string's length throws StringIndexOutOfBoundsException.
        return pl.substring(index-1, index);
    }

    public int getMLPCount()
    {
        return 0;
    }

    public PFULineMonitoring getLineMonitoring()

    {
        return lineMonitoring;
    }

    protected void clearPl(){
        pl = null;
    }


}
