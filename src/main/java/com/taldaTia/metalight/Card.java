/*
 * Models one network-element card as an alarmed agent entity whose state lives in protected fields
 * that TL1 response lines fill through reflection. Construction builds maps from protocol property
 * keys to Field objects: a configuration map and an inventory map for the 2.1 formatter, and a
 * pair for the newer formatters. It then registers the card with the NE's autonomous dispatcher
 * and may create layer 2 and layer 3 priority helpers. refreshInventory sends an inventory
 * retrieve, applies the first reply line through the map chosen by product support, and then calls
 * manageEvents. Matching EQPT, SW and EVT_EQPT reports trigger a refresh; destroy releases the
 * helpers and unregisters the card.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.CLine;
import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.actelis.formatter.TL1Response;
import com.actelis.metalight.ICard;
import com.taldaTia.mlenum.AutonomousReport;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.mlenum.NotificationCode;
import com.actelis.mlenum.StringEnumeration;
import com.taldaTia.tl1.AutonomousClient;
import com.actelis.util.MACAddress;
import com.actelis.version.IProductSupport;
import com.actelis.version.SupportItem;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.RetrieveInventory;
import com.taldaTia.formatter.properties100e.EQPTProperty;
import com.taldaTia.mlenum.CardSST;
import com.taldaTia.mlenum.CardType;
import com.taldaTia.mlenum.EQPTAid;
import com.taldaTia.pcgui.ExcHandler;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.SwingUtilities;

public abstract class Card extends AlarmedAgentEntity implements ICard , AutonomousClient {
    
    /**
     * Maps 2.1 formatter configuration property keys to Card fields; filled once in initFirst and
     * returned by getProperties when FORMATER_PROPERTY_2_1 is supported.
     */
    private HashMap properties210;
    private HashMap properties100e;
    /**
     * Inventory key-to-field map for the 2.1 formatter; it has no vendor or mpn entries, unlike
     * invprop100e.
     */
    private HashMap invprop210;
    private HashMap invprop100e;
    /**
     * Holds only REPT_SST mapped to sstField.
     */
    private HashMap rept_prop;
    
  ///////////////////  fields    ///////////////////
    
    private static final MessageFormat mdateFormat;
    private static final DateFormat mdform;
    private static final DateFormat lcform;
    private L2Prio l2Prio;
    private L3Prio l3Prio;

    static {
        // Manufacturing dates arrive as text ending in "wk"; this pattern strips that suffix and
        // mdform reads what is left as year/week-of-year.
        mdateFormat = new MessageFormat("{0}wk");
        mdform = new SimpleDateFormat("yyyy/ww");
        lcform = new SimpleDateFormat("yyyy/MM/dd");
       
    }
    
    /**
     * Must run before any map is read. associateProperty looks names up on Card.class only, so
     * every name here must be a field declared in Card; a typo surfaces at construction as
     * InternalSoftwareException.
     */
    private void initFirst() {
        properties210 = new HashMap();
        invprop210 = new HashMap();
        
        properties100e = new HashMap();
        invprop100e = new HashMap();
        rept_prop = new HashMap();
        
        // sstField is stored as is, without associateProperty's name lookup.
        rept_prop.put(EQPTProperty.REPT_SST, sstField);
        
        properties210.put(Property.SST, sstField);
        properties100e.put(Property.SST, sstField);        
        try {
            associateProperty(properties210,
                    com.taldaTia.formatter.properties210.EQPTProperty.CTYPE, "configCType");
            associateProperty(properties210,
                    com.taldaTia.formatter.properties210.EQPTProperty.DESCRIPTION, "description");
            associateProperty(invprop210,
                    com.taldaTia.formatter.properties210.EQPTProperty.CTYPE, "invCType");
            associateProperty(invprop210,
                    com.taldaTia.formatter.properties210.EQPTProperty.PN, "partNumber");
            associateProperty(invprop210,
                    com.taldaTia.formatter.properties210.EQPTProperty.HWVER, "hwVersion");
            associateProperty(invprop210,
                    com.taldaTia.formatter.properties210.EQPTProperty.SWVER, "swVersion");
            associateProperty(invprop210,
                    com.taldaTia.formatter.properties210.EQPTProperty.SN, "serialNumber");
            associateProperty(invprop210,
                    com.taldaTia.formatter.properties210.EQPTProperty.CLEI, "CLEICode");
            associateProperty(invprop210,
                    com.taldaTia.formatter.properties210.EQPTProperty.MAC, "MACAddress");
            associateProperty(invprop210,
                    com.taldaTia.formatter.properties210.EQPTProperty.MDATE, "manufacturingDate");
            associateProperty(invprop210,
                    com.taldaTia.formatter.properties210.EQPTProperty.CDATE, "lastChangeDate");
            associateProperty(invprop210,
                    com.taldaTia.formatter.properties210.EQPTProperty.BOOTVER, "bootVersion");
            
        ///////////// 100E ////////////////////
        
            associateProperty(properties100e,
                                EQPTProperty.CTYPE, "configCType");
            associateProperty(properties100e,
                                EQPTProperty.DESCRIPTION, "description");
            
            associateProperty(invprop100e,
                                EQPTProperty.CTYPE, "invCType");
            associateProperty(invprop100e,
                                EQPTProperty.PN, "partNumber");
            associateProperty(invprop100e,
                                EQPTProperty.HWVER, "hwVersion");
            associateProperty(invprop100e,
                                EQPTProperty.SWVER, "swVersion");
            associateProperty(invprop100e,
                                EQPTProperty.BOOTVER, "bootVersion");
            associateProperty(invprop100e,
                                EQPTProperty.SN, "serialNumber");
            associateProperty(invprop100e,
                                EQPTProperty.CLEI, "CLEICode");
            associateProperty(invprop100e,
                                EQPTProperty.MAC, "MACAddress");
            associateProperty(invprop100e,
                                EQPTProperty.MDATE, "manufacturingDate");
            associateProperty(invprop100e,
                                EQPTProperty.CDATE, "lastChangeDate");
            associateProperty(invprop100e,
                                EQPTProperty.VENDOR, "vendor");
            associateProperty(invprop100e,
                                EQPTProperty.MPN, "mpn");
        } catch (NoSuchFieldException exc) {
            exc.printStackTrace();
            throw new InternalSoftwareException("One of the Card fields not found: "
                                                +exc.getMessage());         
        }        
    }

     
    /**
     * getDeclaredField does not search subclasses or superclasses. setAccessible lets the reply
     * lines and clearInventoryProperties write the field later. Reusing a key replaces the earlier
     * field, because HashMap.put overwrites.
     */
    private void associateProperty(Map properties, Property prop, String fieldName) throws NoSuchFieldException {
        Field field = Card.class.getDeclaredField(fieldName);
        field.setAccessible(true);
        properties.put(prop, field);
    }
    
    ///////////////////  constructors  ///////////////////
    
    protected Card(CAid aid, MetaLightNE ne) {
        super(aid, ne);
        // The maps are built before the card registers with the dispatcher, so a report arriving
        // right after registration can already reach refreshInventory and find them.
        initFirst();
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
        // L2Prio is created for SDU, MLxx and CPE cards on NEs that support L2PRIO, and L3Prio
        // only for MLxx and CPE with L3PRIO. In both cases the aid is cast to EQPTAid.
        if ((this instanceof SDU || this instanceof MLxx || this instanceof CPE) &&
            ne.isSupported(SupportItem.L2PRIO)) {
            l2Prio = new L2Prio((EQPTAid)aid, ne);
        }

        if ((this instanceof MLxx || this instanceof CPE) && ne.isSupported(SupportItem.L3PRIO)) {
            l3Prio = new L3Prio((EQPTAid)aid, ne);
        }
    }
    
//   ///////////////////  selectors  ///////////////////

    
    /** -------------    AutonomousClient interface implementation 
     */  
        
    @Override
    public boolean accept(TL1Autonomous msg) {
        // Accepts every message; notifyNewAutonomous filters by TID and aid.
        return true;
    }
    
    /**
     * notification from the autonomous dispatcher of the NE interface when
     * a new {@link TL1Autonomous} arrives to it.
     */
    @Override
    public void notifyNewAutonomous(TL1Autonomous msg) {
        // Reports whose SID differs from this NE's TID are ignored.
        if (msg.getSid().equals(getMetaLightNE().getTID())) {
            if (msg.getReport() == AutonomousReport.EQPT) {
                CAid aid = (CAid)msg.getLine().getPropertyValue(Property.ENTITY);
                // The aids are compared by reference, so the report's entity must be the same CAid
                // instance that getAid returns.
                if (getAid() == aid) {
                    refresh();
                }
            } else if (msg.getReport() == AutonomousReport.SW) {
                // A software report refreshes the card if it is named as either the active or the
                // standby equipment.
                CAid actaid = (CAid)msg.getLine().getPropertyValue(
                        com.taldaTia.formatter.properties210.EQPTProperty.REPT_ACT_EQPT);
                CAid stbyaid = (CAid)msg.getLine().getPropertyValue(
                        com.taldaTia.formatter.properties210.EQPTProperty.REPT_STBY_EQPT);
                if (getAid() == actaid || getAid() == stbyaid) {
                    refresh();
                }
            } else if (msg.getReport() == AutonomousReport.EVT_EQPT) {
                CAid aid = (CAid)msg.getLine().getPropertyValue(Property.ENTITY);
                if (getAid() == aid) {
                    // Equipment events refresh only the alarms, not the inventory.
                    refreshAlarms();
                }
            }
        }
    }
    
    @Override
    public StringEnumeration getCTypeConfig() {
        return configCType;
    }
    
    public void setCType(CardType type) {
        // Any pending change to configCType is dropped first. A set call is queued only if the new
        // type differs, so choosing the current type again cancels an earlier pending change.
        Field f = getField("configCType");
        removeTransactionField(f);
        if (getCTypeConfig() != type) {
            addSetCall(f, type);
        }
    }

    @Override
    public StringEnumeration getCTypeInventory() {
        return invCType;
    }
    
    public Integer getTemp() {
        return temp;
    }
    
    public String getBootVersion() {
        return bootVersion;
    }
    
    
    @Override
    public String getPartNumber() {
        return partNumber;
    }

    public String getHWVersion() {
        return hwVersion;
    }

    public String getSerialNumber() {
        return serialNumber;
    }
    
    public String getCLEICode() {
        return CLEICode;
    }
    
    public MACAddress getMACAddress() {
        return MACAddress;
    }
    
    /**
     * Parses in two stages, "{0}wk" and then "yyyy/ww". A ParseException at either stage returns
     * null.
     */
    public Date getManufacturingDate() {
        try {
            return manufacturingDate != null ?
                 mdform.parse((String)mdateFormat.parse(manufacturingDate)[0]) : null;
        } catch (ParseException exc) {
            return null;
        }
    }
    
    /**
     * Expects "yyyy/MM/dd"; unparseable text returns null.
     */
    public Date getLastChangeDate() {
        try {
            return lastChangeDate != null ?
                    lcform.parse(lastChangeDate) : null;
        } catch (ParseException exc) {
            return null;
        }
    }
    
    @Override
    public String getSWVersion() {
        return swVersion;
    }
    
    public String getFaultDescription() {
        return description;
    }
    
    public String getVendor() { return vendor; }
    public String getMpn() { return mpn; }
    
    public MLP getMlpInTest() {
        return getMetaLightNE().getMlpInTest();
    }
    
    
//   ///////////////////  activities ///////////////////


    public void init() {
        
    }
    
    /**
     * Refreshes the card including its alarms.
     */
    @Override
    public void refresh() {
        refresh(true);
    }
    
    /**
     * Refreshes the entity through the super class and then
     * its inventory; off the event dispatch thread.
     */
    @Override
    public void refresh(final boolean refreshAlarms) {
        // On the Swing event thread, the refresh is re-queued on the TL1 worker so the blocking
        // TL1 exchange stays off the UI. The re-run happens off that thread and takes the path
        // below.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getMetaLightPair().
            getNetworkElement().getTL1Worker().
            invokeLater(
                new Runnable() {
                    @Override
                    public void run() {
                        refresh(refreshAlarms);
                    }
                }
            );
            return;
        }
        
       // The superclass entity refresh runs first, then the inventory.
       super.refresh(refreshAlarms);
       refreshInventory();
    }
    
    /**
     * Blocks on the TL1 command in the calling thread, then applies the reply on the event thread
     * through invokeAndWait. It must not be called from the event thread, where invokeAndWait
     * throws an Error that the catch below does not handle.
     */
    public void refreshInventory() {
        MetaLightCommand cmd = new RetrieveInventory((EQPTAid)getAid());
        final TL1Response response = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        final CLine[] lines = response.getLines();
        try {
            SwingUtilities.invokeAndWait(
                new Runnable() {
                    @Override
                    public void run() {
                        if (lines.length == 0) { // Empty response means the entity
                            entityChanged = true;       // doesn't exists
                            clearInventoryProperties();
                        } else if (lines[0].applyProperties(Card.this, getInventoryProperties())) {
                            entityChanged = true;
                        }
                        // Runs whether or not anything changed.
                        manageEvents();
                    }
                }
            );
        } catch (Exception exc) {
            // Catches exceptions thrown by invokeAndWait, such as an interrupt or an exception
            // wrapped from the Runnable, and passes them to ExcHandler.
            new ExcHandler().handle(exc);
        }
    }
    
    
    @Override
    protected void doUpdateAgent() {
        Boolean enable_obj = (Boolean)getTransactionFieldValue(enabledField);
        Boolean mnt_obj = (Boolean)getTransactionFieldValue(maintField);
        // Counts pending changes other than the enabled and maintenance flags. Example: maint=true
        // plus a configCType change gives 2 - 0 - 1 = 1, so on an enabled non-CPE card a DLT is
        // sent before the superclass update. Setting enabled=false counts as a delete and sends no
        // DLT.
        int count = getTransactionLength() - (enable_obj == null ? 0 : 1) - (mnt_obj == null ? 0 : 1);
        boolean delete = enable_obj != null && !enable_obj;
        boolean edit = !delete && count > 0 && isEnabled();
        if (edit && !(this instanceof CPE)) {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, getAid());
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            setEnabled(true);
        }
        super.doUpdateAgent();
    }

    @Override
    public Map getProperties() {
        // The 2.1 formatter is checked first. The 100, 50 and 3000 formatters all share
        // properties100e, and null is returned when none of them is supported.
        Map retValue = null;
        
        IProductSupport productSupport = getMetaLightNE().getProductSupport();
        
        if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_2_1)) {
            retValue = properties210;
        }
        else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100)) {
            retValue = properties100e;
        }
        else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50)) {
            retValue = properties100e;
        }
        else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000)) {
            retValue = properties100e;
        }
        
        return retValue;
    }
    
    /**
     * The checks run in a different order than in getProperties, but the same support item always
     * yields the same inventory map.
     */
    public Map getInventoryProperties() {
        Map retValue = null;
        
        IProductSupport productSupport = getMetaLightNE().getProductSupport();
        
        if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_2_1)) {
            retValue = invprop210;
        }
        else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100)) {
            retValue = invprop100e;
        }
        else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000)) {
            retValue = invprop100e;
        }
        else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50)) {
            retValue = invprop100e;
        }
        return retValue;
    }
    
    @Override
    public void destroy() {
        // Each helper is destroyed and nulled, so getL2Prio and getL3Prio return null afterwards.
        // Removing the card from the dispatcher stops reports from refreshing it.
        if (l2Prio != null) {
            l2Prio.destroy();
            l2Prio = null;
        }
        if (l3Prio != null) {
            l3Prio.destroy();
            l3Prio = null;
        }
        getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        super.destroy();
    }
    
    /**
     * Returns the Layer 2 priority object or null if none
     * set for the card.
     */
    public L2Prio getL2Prio() {
        return l2Prio;
    }

    /**
     * Return the object responsible to set the TOS to 
     * Layer 3 priority map or null if none set for the card.
     */
    public L3Prio getL3Prio() {
        return l3Prio;
    }
    
    @Override
    public int getAllAlarmsCount() {
        return getAlarmsCount();
    }
    
    @Override
    public String toString() {
        // A disabled card prints only "Disabled". Dates are shown as the raw stored text, and the
        // full alarm text from super.toString is added on a new line only when there are alarms.
        return  isDisabled() ? "Disabled" :
            "Type='" + configCType +
                    "' Part.='" + partNumber +
                    "' HW='" + hwVersion +
                    "' SW='" + swVersion +
                    "' Serial#='" + serialNumber +
                    "' CLEI='" + CLEICode +
                    "' MAC='" + MACAddress +
                    "' Manufactured='" + manufacturingDate +
                    "' Changed='" + lastChangeDate +
                    "' Desc.='" + description +
                    "'" + "' SST='" + sst + "'" +
                    "' Alarm Status='" + getAlarmStatus() +
                    "'" + (getAlarmsCount() == 0 ? " No Alarms" :
                        "\n" + super.toString());
    }
    
    @Override
    public Class getSSTClass() {
        return CardSST.class;
    }

    /**
     * Nulls every field in the current inventory map; temp belongs to no map and is left alone.
     * This needs a supported formatter, because otherwise the map is null.
     */
    public void clearInventoryProperties() {
        Map properties = getInventoryProperties();
        Iterator fields = properties.values().iterator();
        while (fields.hasNext()) {
            Field f = (Field)fields.next();
            try {
                f.set(this, null);
            } catch (IllegalAccessException exc) {
                throw new InternalSoftwareException("Failed to clear field");
            }
        }
    }
    
    public PFULineMonitoring getLineMonitoring() {
        return null;
    }

    @Override
    public NotificationCode getNotificationCodeFromConditionAt(int index) {
        return getConditionAt(index).getNotificationCode();
    }
    
    @Override
    public int getAlarmsCount() {
        return super.getAlarmsCount();
    }
    
    public Integer getRemoteControlDipswitch() {
        return null;
    }
    
    public Object getInventoryCType() {
    	return invCType;
    }
    
    public String getStatus(int index)
    {
    	return "";
    }

    /**
     * These names must match the strings passed to associateProperty in initFirst; renaming a
     * field without updating its string fails at construction.
     */
    protected StringEnumeration configCType;
    protected CardType invCType;
    protected Integer temp;
    protected String partNumber;
    protected String hwVersion;
    protected String swVersion;
    protected String serialNumber;
    protected String CLEICode;
    protected MACAddress MACAddress;
    protected String manufacturingDate;
    protected String lastChangeDate;
    protected String description;
    protected String bootVersion;
    protected String vendor;
    protected String mpn;
}
