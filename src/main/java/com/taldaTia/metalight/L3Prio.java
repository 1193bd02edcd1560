/*
 * Holds one card's layer-3 priority settings as string fields that a retrieved TL1 line fills
 * through reflection, and lists the ports that currently use layer-3 QoS. Three static maps, built
 * once at class load, link bridge properties to the private fields: a four-level set, a four-entry
 * set for the 600 model and an eight-entry set for the 640 model. getProperties picks one of them
 * from the element's product support for whoever applies a response line. The object registers
 * itself as an autonomous client when constructed, though accept always returns false, and destroy
 * unregisters it.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.actelis.mlenum.AIDPrefix;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.tl1.AutonomousClient;
import com.actelis.version.IProductSupport;
import com.actelis.version.SupportItem;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties100e.EthBridgeProperty;
import com.taldaTia.mlenum.EQPTAid;
import com.taldaTia.mlenum.EthPriority;
import com.taldaTia.mlenum.QoSType;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class L3Prio extends ConfigurableAgentEntity implements AutonomousClient
{
    /**
     * Raw maps from a bridge property to the reflected field it fills; the values are the Field
     * objects returned by getDeclaredField, stored as AccessibleObject.
     */
    private static final Map properties = new HashMap();
    private static final Map properties640 = new HashMap();
    private static final Map properties600 = new HashMap();

    public static final int NUM_OF_LEVELS = 64;
    public static final int NUM_OF_TOS_TOCLASS_LEVELS = 8;

    private EQPTAid aid;

    static
    {
        // A misspelled field name raises NoSuchFieldException here, which is rethrown as
        // InternalSoftwareException and makes class initialization fail, so renaming a field below
        // means changing its string too.
        try 
        {
            // Tb100E properties
            associateProperty(properties, EthBridgeProperty.HIGHEST, "highest");
            associateProperty(properties, EthBridgeProperty.HIGH, "high");
            associateProperty(properties, EthBridgeProperty.MEDIUM, "medium");
            associateProperty(properties, EthBridgeProperty.LOW, "low");

            // ml600 properties
            associateProperty(properties600, EthBridgeProperty.HH, "hh");
            associateProperty(properties600, EthBridgeProperty.MH, "mh");
            associateProperty(properties600, EthBridgeProperty.L, "l");
            associateProperty(properties600, EthBridgeProperty.LLL, "lll");

            // ml640 properties
            associateProperty(properties640, EthBridgeProperty.HHH, "hhh");
            // hh, mh, l and lll appear in both the 600 and the 640 maps, so the same field is
            // filled under either model.
            associateProperty(properties640, EthBridgeProperty.HH, "hh");
            associateProperty(properties640, EthBridgeProperty.H, "h");
            associateProperty(properties640, EthBridgeProperty.MH, "mh");
            associateProperty(properties640, EthBridgeProperty.ML, "ml");
            associateProperty(properties640, EthBridgeProperty.L, "l");
            associateProperty(properties640, EthBridgeProperty.LL, "ll");
            associateProperty(properties640, EthBridgeProperty.LLL, "lll");
        }
        catch (NoSuchFieldException exc)
        {
            throw new InternalSoftwareException("One of the Bridge fields not found");
        }
    }

    // Fields set by reflection through the property maps
    private String highest;
    private String high;
    private String medium;
    private String low;
    private String hhh;
    private String hh;
    private String h;
    private String mh;
    private String ml;
    private String l;
    private String ll;
    private String lll;


    public L3Prio(EQPTAid aid,MetaLightNE ne)
    {
        super(null, ne);


        // Registration happens in the constructor, so each instance stays on the dispatcher until
        // destroy removes it.
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
        this.aid = aid;
    }

    private static void associateProperty(Map properties, Property prop, String fieldName) throws NoSuchFieldException
    {
        AccessibleObject ao = L3Prio.class.getDeclaredField(fieldName);
        // setAccessible lets code outside this class write the private fields through the map
        // entries.
        ao.setAccessible(true);
        properties.put(prop, ao);
    }

    public void notifyNewAutonomous(TL1Autonomous msg)
    {
    }



    public boolean accept(TL1Autonomous msg)
    {
        return false;
    }






    /**
     * getAid and getEqpt return the same field, one typed as the general CAid and one as EQPTAid.
     */
    public CAid getAid() {
        return aid;
    }




    public EQPTAid getEqpt() {
        return aid;
    }

    public void setEqpt(EQPTAid eqpt)
    {
        // None of the three maps registers EQPT_AID, so the aid is assigned directly, as in the
        // constructor.
        this.aid = eqpt;
    }

    public String getHighest() {
        return highest;
    }

    public String getHigh() {
        return high;
    }

    public String getMedium() {
        return medium;
    }

    public String getLow() {
        return low;
    }

    public String getHHH() {
        return hhh;
    }

    public String getHH() {
        return hh;
    }

    public String getH() {
        return h;
    }

    public String getMH() {
        return mh;
    }

    public String getML() {
        return ml;
    }

    public String getL() {
        return l;
    }

    public String getLL() {
        return ll;
    }

    public String getLLL() {
        return lll;
    }

    /**
     * Returns the ED-L3PRIO command to be used with all L3PRIO entities.
     */
    protected MetaLightCommand getUpdateCommand()
    {
        return new MetaLightCommand(CommandVerb.ED, CommandModifier.L3PRIO);
    }

    /**
     * Returns the RTRV-L3PRIO command to be used with all L3PRIO entities.
     */
    protected MetaLightCommand getRefreshCommand()
    {
        return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.L3PRIO);
    }

    public Map getProperties()
    {
        Map retValue = null;
        IProductSupport productSupport = getMetaLightNE().getProductSupport();

        // Without MEF_ETH_PRIORITY the four-level map is used; with it, a model that is a 60 but
        // not a 640 gets the 600 map, and every other model, including one reporting both 60 and
        // 640, gets the 640 map.
        if (productSupport.isSupported(SupportItem.MEF_ETH_PRIORITY))
        {
            if (productSupport.isModel60() && !productSupport.isModel640())
            {
                // ml600 properties
                retValue = properties600;
            }
            else
            {
                // ml640 properties
                retValue = properties640;
            }
        }
        else
        {
            retValue = properties;
        }

        return retValue;
    }


    @Override
    public void refresh()
    {
        super.refresh();


    }

    /**
     * Collects the aids of ports that are enabled, have priority OFF and QoS type L3, scanning the
     * HSL ports, the CO LAN port, the Ethernet ports, GBE port 1 and then the LAGs, so the vector
     * follows that order.
     */
    public Vector getPorts()
    {

        Vector resp = new Vector();
        try
        {
            // Port indices run from 1 to the count inclusive.
            for (int i = 1; i <= getMetaLightNE().getHSLCount(); i++)
            {
                if (getMetaLightNE().getHSLPort(i).isEnabled() && getMetaLightNE().getHSLPort(i).getPriority().equals(EthPriority.OFF)
                    && getMetaLightNE().getHSLPort(i).getQos().equals(QoSType.L3))
                {
                    resp.add(getMetaLightNE().getHSLPort(i).getAid());
                }
            }

            if (getMetaLightNE().getCOLanPort().isEnabled() && getMetaLightNE().getCOLanPort().getPriority().equals(EthPriority.OFF)
                && getMetaLightNE().getCOLanPort().getQos().equals(QoSType.L3))
            {
                resp.add(getMetaLightNE().getCOLanPort().getAid());
            }

            for (int i = 1; i <= getMetaLightNE().getEthPortCount(); i++)
            {
                // Ethernet ports additionally need a non-null LAG whose prefix is NONE; a port
                // whose LAG aid has any other prefix is left out.
                if (getMetaLightNE().getEthernetPort(i).isEnabled() && getMetaLightNE().getEthernetPort(i).getPriority().equals(EthPriority.OFF)
                    && getMetaLightNE().getEthernetPort(i).getQos().equals(QoSType.L3) && getMetaLightNE().getEthernetPort(i).getLAG() != null
                    && getMetaLightNE().getEthernetPort(i).getLAG().getPrefix().equals(AIDPrefix.NONE))
                {
                    resp.add(getMetaLightNE().getEthernetPort(i).getAid());
                }
            }

            // Only GBE port 1 is checked, and a null port is skipped rather than failing.
            if (getMetaLightNE().getGBEPort(1) != null && getMetaLightNE().getGBEPort(1).isEnabled()
                    && getMetaLightNE().getGBEPort(1).getPriority().equals(EthPriority.OFF)
                    && getMetaLightNE().getGBEPort(1).getQos().equals(QoSType.L3))
            {
                resp.add(getMetaLightNE().getGBEPort(1).getAid());
            }

            for (int i = 1; i <= getMetaLightNE().getLAGCount(); i++)
            {
                // A LAG counts only if it exists and its port list is neither null nor the string
                // NONE.
                if (getMetaLightNE().getLAG(i) != null && getMetaLightNE().getLAG(i).getPorts() != null
                        && !getMetaLightNE().getLAG(i).getPorts().equals("NONE")
                        && getMetaLightNE().getLAG(i).isEnabled() && getMetaLightNE().getLAG(i).getPriority().equals(EthPriority.OFF)
                    && getMetaLightNE().getLAG(i).getQos().equals(QoSType.L3))
                {
                    resp.add(getMetaLightNE().getLAG(i).getAid());
                }
            }
        }
        catch (NullPointerException e)
        {
            resp = new Vector();
        }

        return resp;

    }

    public void destroy()
    {
        // Unregisters before the base cleanup, undoing the registration made in the constructor.
        getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);

        super.destroy();
    }


}
