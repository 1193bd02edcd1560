/*
 * Models one connection on a network element, keeping its source AID, priority, status text and
 * required/available bandwidth in private fields that are written by reflection through
 * property-to-field maps built at class load. getProperties picks which map applies from the
 * element's product support, and setPriority and setBWRequired queue changes through addSetCall
 * with the field taken from that map. The constructor registers an autonomous-message client with
 * the element's dispatcher that triggers refresh, and destroy removes it again. Refresh and update
 * commands are built either Ethernet-style or from the source AID's type, depending on whether the
 * element supports Ethernet ports.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.actelis.metalight.IConnection;
import com.taldaTia.mlenum.AutonomousReport;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.actelis.mlenum.StringEnumeration;
import com.taldaTia.tl1.AutonomousClient;
import com.actelis.version.IProductSupport;
import com.actelis.version.SupportItem;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties100e.ConnectionProperty;
import com.taldaTia.metalight.logic.ConnStatusLogic;
import com.taldaTia.mlenum.ConnPriority;
import com.taldaTia.mlenum.ConnStatus;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class Connection
    extends EnabledAgentEntity
    implements IConnection
{
    /**
     * ATM bandwidth bounds and step are fixed for every instance, unlike the Ethernet ones below;
     * 500 to 44000 in steps of 500 covers 88 values.
     */
    public static final int ATM_MAX_BW = 44000;
    public static final int ATM_MIN_BW = 500;
    public static final int ATM_BW_JUMP = 500;
    /**
     * The Ethernet bandwidth limits are per instance, set in the constructor from the element's
     * product.
     */
    public int ETH_MAX_BW = 67000;
    /**
     * These initializers run before the constructor body, which then overwrites all three Ethernet
     * values, so the literals here only hold until that point.
     */
    public int ETH_MIN_BW = 1000;
    public int ETH_BW_JUMP = 100;

    /**
     * Maps from formatter Property keys to reflected Field objects of this class; properties210
     * serves 2.1-formatter elements and properties100e the 100, 50 and 3000 ones, as chosen in
     * getProperties.
     */
    private static HashMap properties210 = new HashMap();
    private static HashMap properties100e = new HashMap();
    private static HashMap rept_prop = new HashMap();
    static
    {
        // Each name passed must match a declared field of Connection exactly; a renamed field
        // makes getDeclaredField throw during class initialization, and that is rethrown as
        // InternalSoftwareException so the class fails to load.
        try
        {
            associateProperty(rept_prop, ConnectionProperty.REPT_STATUS,
                              "status");
            associateProperty(rept_prop, ConnectionProperty.REPT_BWAV,
                              "bwav");

            associateProperty(properties210,
                              com.taldaTia.formatter.properties.ConnectionProperty.
                              SOURCE, "src");

            associateProperty(properties210,
                              com.taldaTia.formatter.properties.ConnectionProperty.
                              PRIORITY, "priority");

            associateProperty(properties210,
                              com.taldaTia.formatter.properties.ConnectionProperty.
                              STATUS, "status");

            associateProperty(properties210,
                              com.taldaTia.formatter.properties.ConnectionProperty.
                              BWREQ, "bwreq");

            associateProperty(properties210,
                              com.taldaTia.formatter.properties.ConnectionProperty.
                              BWAV, "bwav");

            // The 100e map has no source or priority entries, so looking up those keys in it
            // yields null.
            associateProperty(properties100e,
                              com.taldaTia.formatter.properties100e.
                              ConnectionProperty.STATUS, "status");

            associateProperty(properties100e,
                              com.taldaTia.formatter.properties100e.
                              ConnectionProperty.BWREQ, "bwreq");

            associateProperty(properties100e,
                              com.taldaTia.formatter.properties100e.
                              ConnectionProperty.BWAV, "bwav");

        }
        catch (NoSuchFieldException exc)
        {
            throw new InternalSoftwareException(
                "One of the Connection fields not found");
        }
    }

    /**
     * setAccessible(true) lets reflective writes reach the private fields; the map stores the
     * result typed as AccessibleObject, and callers cast it back to Field.
     */
    private static void associateProperty(Map map, Property prop, String
                                          fieldName)
        throws NoSuchFieldException
    {
        AccessibleObject ao = Connection.class.getDeclaredField(fieldName);
        ao.setAccessible(true);
        map.put(prop, ao);
    }

    private CAid src;
    private StringEnumeration priority;
    private String status;
    private Integer bwreq;
    private Integer bwav;

    /**
     * Kept so destroy can pass the same instance to deleteClient.
     */
    private AutonomousClient client;

    public Connection(CAid src, MetaLightNE ne)
    {
        super(src, ne);
            // Checked in order, so MLxx card support wins over HSL_FOR_3000; elements with neither
            // get 1000 to 67000 in steps of 100, which is 661 values.
            if (ne.getProductSupport().isSupported(SupportItem.MLxx_CARD))
            {
              ETH_MAX_BW = 43300;
              ETH_MIN_BW = 400;
              ETH_BW_JUMP = 1;

            }
            else if (ne.getProductSupport().isSupported(SupportItem.HSL_FOR_3000))
            {
              ETH_MAX_BW = 38900;
              ETH_MIN_BW = 400;
              ETH_BW_JUMP = 1;

            }
            else
            {
              ETH_MAX_BW = 67000;
              ETH_MIN_BW = 1000;
              ETH_BW_JUMP = 100;
            }

        this.src = src;
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(
            client = new AutonomousClient()
        {
          @Override
          public void notifyNewAutonomous(TL1Autonomous msg)
          {
            // Refresh runs only when the element supports Ethernet ports and the message's entity
            // value is the same CAid object as this connection's source.
            if (getMetaLightNE().getProductSupport().isSupported(SupportItem.
                ETH_PORTS)
                && getSource() == msg.getLine().getEthPropertyValue(Property.ENTITY)
                )
            {
              refresh();
            }
          }

          @Override
          public boolean accept(TL1Autonomous msg)
          {
            return msg.getSid().equals(getMetaLightNE().getTID()) &&
                msg.getReport() == AutonomousReport.CONN
                || msg.getReport() == AutonomousReport.CONN_ETH;
          }
        });

    }

    /**
     * getSource
     *
     * @return CAid
     */
    @Override
    public CAid getSource()
    {
        // The source is the entity AID held by the superclass, not the src field, though both come
        // from the same constructor argument.
        return getAid();
    }

    /**
     * getDestination
     *
     * @return CAid
     */
    public CAid getDestination()
    {
        return getAid();
    }

    /**
     * getIsSuspended
     *
     * @return Boolean
     */
    @Override
    public Boolean getIsSuspended()
    {
        // null means no status has been retrieved yet; suspension is detected by finding the
        // localized SUSPENDED text anywhere in the status string.
        if (status == null)
        {
            return null;
        }

        if (status.indexOf(GlobalResources.getLocalString(ConnStatus.SUSPENDED)) !=
            -1)
        {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    @Override
    public StringEnumeration getStatus()
    {
        // An unset status maps to NOHSL rather than null; any other text is interpreted by
        // ConnStatusLogic.
        if ( status == null ) {
          return ConnStatus.NOHSL;
        }
        return ConnStatusLogic.getConnStatus(status);
    }

    /**
     * getPriority
     *
     * @return StringEnumeration
     */
    @Override
    public StringEnumeration getPriority()
    {
        return priority;
    }

    /**
     * getConnection
     *
     * @return Connection
     */
    public Connection getConnection()
    {
        return this;
    }

    /**
     * setPriority
     *
     * @param  p ConnPriority
     */
    public void setPriority(ConnPriority p)
    {
        // addSetCall receives the field looked up under the 2.1 PRIORITY key in whichever map
        // getProperties selects for this element, paired with the new value.
        addSetCall( (Field) getProperties().get(
            com.taldaTia.formatter.properties.ConnectionProperty.PRIORITY), p);
    }

    /**
     * setBWRequired
     *
     * @param  bwreq int
     */
    public void setBWRequired(int bwreq)
    {
        // The value is boxed because the reflected bwreq field is an Integer.
        addSetCall( (Field) getProperties().get(
            com.taldaTia.formatter.properties.ConnectionProperty.BWREQ),
                   new Integer(bwreq));
    }

    @Override
    public Integer getBWRequired()
    {
         return bwreq;
    }

    @Override
    public Integer getBWAvailable()
    {
         return bwav;
    }

    public boolean isHslMgmt()
    {
      // Same substring test as getIsSuspended, against the localized MGMTO text; status must
      // already be set, because it is dereferenced without a null check.
      return (status.indexOf(
          GlobalResources.getLocalString(ConnStatusLogic.MGMTO)) != -1);
    }

    @Override
    public Integer getBWAllocated()
    {
      // Allocated bandwidth is the smaller of available and required, or null if either is
      // unknown; for example, bwav 3000 and bwreq 5000 give 3000, and equal values return bwreq.
      if ( bwav != null && bwreq != null ) {
        if (bwav.intValue() <  bwreq.intValue() ) {
          return bwav;
        }else {
          return bwreq;
        }
      } else {
        return null;
      }
    }

    @Override
    protected MetaLightCommand getRefreshCommand()
    {
      MetaLightCommand ret;
      // Ethernet-capable elements get a RTRV CONN ETH command keyed by ETH_SOURCE; others take the
      // source AID's type as the second modifier and are keyed by SOURCE, so a T1 source gives a
      // CONN command with the T1 modifier.
      if (getMetaLightNE().getProductSupport().isSupported(SupportItem.
          ETH_PORTS))
      {
        ret = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CONN,
                                   CommandModifier.ETH);

        ret.setProperty(com.taldaTia.formatter.properties.ConnectionProperty.
                        ETH_SOURCE, getAid());
      }
      else
      {
        ret = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CONN,
                                   getSource().getAIDType());

        ret.setProperty(com.taldaTia.formatter.properties.ConnectionProperty.
                        SOURCE, getAid());
      }
      return ret;
    }

    @Override
    protected void doUpdateAgent()
    {
      // The superclass update runs only when a command would be produced, so a transaction with
      // nothing to send is skipped.
      MetaLightCommand cmd = getUpdateCommand();
      if (cmd != null)
      {
        super.doUpdateAgent();
      }
    }

    @Override
    protected MetaLightCommand getUpdateCommand()
    {
      // The enabled field's pending transaction value picks the verb: true means create, false
      // means delete, and null means neither.
      final Boolean enable_obj = (Boolean) getTransactionFieldValue(
          enabledField);
      final boolean enter = enable_obj != null && enable_obj.booleanValue();
      final boolean delete = enable_obj != null && !enable_obj.booleanValue();
      // The enabled entry itself is not counted as an edit: a transaction of length 1 with enabled
      // set gives edit false, and length 2 gives true. Enter and delete are tested first, so other
      // changes pending alongside them never produce an ED command here.
      final boolean edit = getTransactionLength()
          - ( (enter || delete) ? 1 : 0) > 0;

      if (getMetaLightNE().getProductSupport().isSupported(SupportItem.ETH_PORTS))
      {
        // use MLx commands
        if (enter)
        { // use ENT-CONN
          return new MetaLightCommand(CommandVerb.ENT, CommandModifier.CONN,
                                      CommandModifier.ETH);
        }
        else if (delete)
        { // use DLT-CONN
          return new MetaLightCommand(CommandVerb.DLT, CommandModifier.CONN,
                                      CommandModifier.ETH);
        }
        else
        if (edit)
        {
          return new MetaLightCommand(CommandVerb.ED, CommandModifier.CONN,
                                      CommandModifier.ETH);
        }
      }
      else
      { // use 100e commands
        if (enter)
        { // use ENT-CONN
          return new MetaLightCommand(CommandVerb.ENT, CommandModifier.CONN,
                                      getSource().getAIDType());
        }
        else if (delete)
        { // use DLT-CONN
          return new MetaLightCommand(CommandVerb.DLT, CommandModifier.CONN,
                                      getSource().getAIDType());
        }
        else
        if (edit)
        {
          return new MetaLightCommand(CommandVerb.ED, CommandModifier.CONN,
                                      getSource().getAIDType());
        }
      }
      // Returned when nothing is pending, which doUpdateAgent uses to skip the update.
      return null;
    }

    /**
     * getProperties
     *
     * @return Map
     */
    @Override
    public Map getProperties()
    {
        // Support items are tested in order and the first match wins, so an element supporting
        // both 2.1 and 100 uses properties210; if none match, null is returned.
        IProductSupport productSupport = getMetaLightNE().getProductSupport();
        if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_2_1))
        {
          return properties210;
        }
        if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100))
        {
          return properties100e;
        }

        if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50))
        {
          return properties100e;
        }

        if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000))
        {
          return properties100e;
        }

        return null;
    }

    @Override
    public void destroy()
    {
        // Unregisters the client added in the constructor before the superclass teardown.
        getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(
            client);
        super.destroy();
    }

    @Override
    public String toString()
    {
        // A disabled connection shows only its source; otherwise an unset priority prints "---"
        // and the suspension part is left out while the status is unknown.
        return "Connection: src='" + src +
            (!isEnabled() ? "' DISABLED" :

             "' priority='" + (priority == null ? "---" : priority.toString()) +
             "' " + (getIsSuspended() == null ? "" : (getIsSuspended().booleanValue() ? "" :"NOT") + "suspended"));

    }

    /**
     * Integer division truncates before the multiply by 10, so results are multiples of 10: 2120
     * kbps gives 2120000/4240 = 500, then 5000, and 2121 kbps also gives 5000.
     */
    public static int kbps2cells(int kbps) {
      return (10*(kbps*1000/4240));
    }

    /**
     * Unboxes the argument, so a null argument throws NullPointerException.
     */
    public static int kbps2cells(Integer kbps) {
      return kbps2cells(kbps.intValue() ) ;
    }

    /**
     * @return the ETH_MAX_BW
     */
    public int getETH_MAX_BW() {
        return ETH_MAX_BW;
    }

}
