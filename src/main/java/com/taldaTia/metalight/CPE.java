/*
 * Models one CPE card of a MetaLight network element by slot index, tied to the HSL, connection
 * and CPE port with that same index. Autonomous reports and explicit calls lead to
 * refresh(boolean), which refreshes the card, then its CPE port, then the management flag when CPE
 * proxy management is supported. TL1 commands are kept off the event dispatch thread by reposting
 * to the TL1 worker, while response values are written into fields on the event dispatch thread.
 * The mgmt field is filled and cleared by reflection through a static property-to-field map.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.actelis.formatter.TL1Response;
import com.actelis.metalight.IConnection;
import com.actelis.metalight.IHSL;
import com.taldaTia.metalight.event.AccessibilityEvent;
import com.actelis.metalight.event.AgentChangeEvent;
import com.actelis.metalight.event.AgentChangeListener;
import com.taldaTia.mlenum.AutonomousReport;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CEthAid;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.mlenum.UserPrivilege;
import com.actelis.version.SupportItem;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties.SystemProperty;
import com.taldaTia.metalight.logic.HSLOperationStatus;
import com.taldaTia.mlenum.CardSST;
import com.taldaTia.mlenum.CardType;
import com.taldaTia.mlenum.EQPTAid;
import com.taldaTia.pcgui.ExcHandler;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;

public class CPE
	extends Card
{
    private int slotIndex;
        /**
         * Shared by every instance: maps the MGMT property to the reflected mgmt field, so a
         * response line can be applied to a CPE and the field can be reset to null.
         */
        private static HashMap<Property, Field> cpeMgmtProperties = new HashMap<Property, Field>();
        protected BoolYN mgmt;

        static{
		// A missing field name fails class initialization with InternalSoftwareException instead
		// of leaving the map incomplete.
		try{
			//for entity cpe cards
			associatePropertyForCPE(cpeMgmtProperties, SystemProperty.MGMT, "mgmt");
		}
		catch (NoSuchFieldException exc){
			exc.printStackTrace();
			throw new InternalSoftwareException("One of the Card fields not found: " + exc.getMessage());
		}
        }


    CPE(int slotIndex, MetaLightNE ne)
	{
	    super(EQPTAid.CPE(slotIndex), ne);
            // stay inaccessible until there is evidence that the CPE is accessible
            setAccessble(false);
	    this.slotIndex = slotIndex;
            
	    // Runs on each agent change and does nothing when ML50 cards are supported. Otherwise an
	    // enabled but inaccessible card becomes accessible, and a disabled but accessible one
	    // becomes inaccessible, with a log set refresh for RWA sessions. An accessibility event is
	    // fired every time, with an empty array when neither change happened.
	    addAgentChangeListener(new AgentChangeListener(){
		    @Override
		    public void agentChanged(AgentChangeEvent event){
                        // without ML50 card support, accessibility follows the enabled state
                        if (!getMetaLightNE().isSupported(SupportItem.ML50_CARD))
                        {
                           ArrayList<CPE> array = new ArrayList<CPE>();
                           if (isEnabled() && !isAccessible())
                           {
                              array.add(CPE.this);
                              setAccessble(true);

                              if (getMetaLightNE() != null && getMetaLightNE().getSession()!=null &&
                                 getMetaLightNE().getSession().getPrivilege() == UserPrivilege.RWA)
                                  getMetaLightNE().getLogSet().refresh();
                           }
                           if (!isEnabled() && isAccessible())
                           {
                              array.add(CPE.this);
                              setAccessble(false);

                              if (getMetaLightNE() != null && getMetaLightNE().getSession()!=null &&
                                 getMetaLightNE().getSession().getPrivilege() == UserPrivilege.RWA)
                                  getMetaLightNE().getLogSet().refresh();
                           }
                           AgentEntity[] list = new AgentEntity[array.size()];
                           array.toArray(list);

                           getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent(list));
                        }
		   }
		});
            
	}

    public void notifyNewAutonomous(TL1Autonomous msg)
    {
        // Only reports whose source ID equals this element's TID are handled. EQPT reports refresh
        // the card without alarms and EVT_EQPT reports refresh alarms. The reported entity is
        // compared with getAid() by reference.
        if (msg.getSid().equals(getMetaLightNE().getTID()))
        {
            if (msg.getReport() == AutonomousReport.EQPT)
            {
                CAid aid = (CAid)msg.getLine().getPropertyValue(Property.ENTITY);
                if (getAid() == aid)
                    refreshAutonomous();
            }
            else if (msg.getReport() == AutonomousReport.EVT_EQPT)
            {
                CAid aid = (CAid)msg.getLine().getPropertyValue(Property.ENTITY);
                if (getAid() == aid)
                    refreshAlarms();
            }
        }
    }
        
    private void refreshAutonomous()
    {
	// Calls made on the event dispatch thread are queued to the TL1 worker; calls from any
	// other thread refresh directly.
	if (SwingUtilities.isEventDispatchThread()==true) {
	    (getMetaLightNE().getPair().getNetworkElement().getTL1Worker()).invokeLater(new Runnable() {
		public void run() {
                    CPE.super.refresh(false);
		}
	    });
	    return;
	}
	super.refresh(false);
    }
    
    public int getSlotIndex() {
	return slotIndex;
    }
    
    public void destroy() {
	super.destroy();
    }
    public void init() {
	MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, 
                                                    getAid());
	try {
	    getMetaLightNE().getInterface().executeCommand(
	      cmd.createTL1Command());
	}
	finally {
	    // Runs even if executeCommand throws, so a disabled card's state is re-read after a failed
	    // INIT.
	    if (isEnabled()==false)
		refresh();
	}
    }

    public int getMLPCount() {
	// Derived from the configured card type: an intValue of 54 gives 4. The cast fails if the
	// configured type is not a CardType.
	return ((CardType)getCTypeConfig()).intValue()-50;
    }
    
    public String getLinkStatus() {
	return GlobalResources.getLocalString(
	  HSLOperationStatus.getOperationalStatus(
	    getMetaLightNE().getHSL(slotIndex).getSST()));
    }
    
    public String getReqBw() {
	Integer bw = ((COMetaLightNE)getMetaLightNE()).getConnection(
	  CEthAid.Hsl(slotIndex)).getBWRequired();
	// The connection on the HSL with this slot index may have no required bandwidth; an empty
	// string is returned then.
	if (bw!=null)
	    return GlobalResources.getLocalString(bw);
	return "";
    }

    public String getAvailBw() {
	Integer bw = ((COMetaLightNE)getMetaLightNE()).getConnection(
	  CEthAid.Hsl(slotIndex)).getBWAllocated();
	// The allocated bandwidth goes to the formatter with the same null check that getReqBw uses.
	if (bw!=null)
	    return GlobalResources.getLocalString(bw);
	return "";
    }

    public IHSL getHsl() {
        // Tests the inherited isEnabled field, not the isEnabled() method; a disabled card yields
        // null, so callers must handle null.
        if (isEnabled==false)
            return null;
        return getMetaLightNE().getHSL(slotIndex);
        
    }

    public IConnection getConnStatus() {
	// Same null-when-disabled rule as getHsl.
	if (isEnabled==false)
	    return null;
	return ((COMetaLightNE)getMetaLightNE()).getConnection(CEthAid.Hsl(slotIndex));
    }

    public String toString() {
        return getAid()+": "+(isDisabled() ? "DISABLED" : super.toString());
    }

    public CPEPort getEthPort() {
        if (isEnabled==false)
            return null;
        return getMetaLightNE().getCPEPort(slotIndex);
    }
    
    private static void associatePropertyForCPE(Map<Property, Field> properties, Property prop, String fieldName)
	throws NoSuchFieldException{
		// getDeclaredField sees only fields declared in CPE, and setAccessible lets Field.set
		// write the protected field.
		Field field = CPE.class.getDeclaredField(fieldName);
		field.setAccessible(true);
		properties.put(prop, field);
    }
    
    public void setMgmt(BoolYN b) {
	// The field and value are passed to the base class's addSetCall instead of being assigned
	// here.
	addSetCall(getField("mgmt"), b);
    }

    public BoolYN getMgmt() {
	return mgmt;
    }
    
   
    public void refreshPorts(){       
       // The port is looked up by the first index of this card's aid and is refreshed only if it
       // exists.
       if (this.getMetaLightNE()!=null && (this.getMetaLightNE().getCPEPort(getAid().getIndexes()[0]))!=null)
            this.getMetaLightNE().getCPEPort(getAid().getIndexes()[0]).refresh();
    }
    
    public void refresh() {
        refresh(true);
    }

    @Override
    public void refresh(boolean refreshAlarms) {
        // Order matters: card state first, then the CPE port, whose isEnabled() reads this card,
        // then the management flag.
        super.refresh(refreshAlarms);
	refreshPorts();  
        // only get CPE_PROXY data if model is supported
        if (this.getMetaLightNE()!= null && getMetaLightNE().getProductSupport().isSupported(SupportItem.CPE_PROXY_MGMT))
	       refreshCpeComm();
    }
    
    
    public void refreshCpeComm() {
	// On the event dispatch thread the method reposts itself to the TL1 worker and returns, so the
	// blocking command and invokeAndWait below never run on that thread.
	if (SwingUtilities.isEventDispatchThread()==true) {
	    (getMetaLightNE().getPair().getNetworkElement().getTL1Worker()).invokeLater(new Runnable() {
		public void run() {
                    refreshCpeComm();
		}
	    });
	    return;
	}
        TL1Response MgmtCPEresponse = null;
        if (getMetaLightNE().getProductSupport().isSupported(SupportItem.CPE_PROXY_MGMT))
        {           
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COMM, CommandModifier.CPE);
            cmd.setProperty(SystemProperty.Aid, getAid());
            
            // This call is outside the try, so its failures are not passed to ExcHandler.
            MgmtCPEresponse = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()); 
            final TL1Response mgmtCPEresponse = MgmtCPEresponse;
            try{
                // The worker waits while fields change on the event dispatch thread. A response
                // with lines has its first line applied through cpeMgmtProperties; an empty
                // response clears mgmt to null and marks the entity changed. manageEvents then
                // publishes any change.
                javax.swing.SwingUtilities.invokeAndWait(new Runnable(){
                        public void run(){
                            if (mgmtCPEresponse.getLines().length>0) {
                                if (mgmtCPEresponse.getLines()[0].applyProperties(CPE.this, cpeMgmtProperties))
                                    entityChanged = true;
                             }
                            else {
                                clearCpeMgmtProperties();
                                entityChanged = true;
                            }
                            manageEvents();
                        }
                    });
            }
            catch (Exception exc){
                new ExcHandler().handle(exc);
            }
        }
    }
    
    private void clearCpeMgmtProperties()
    {            
            // Nulls, on this instance, each field in the shared map; with its single entry, only
            // mgmt is cleared.
            Iterator fields = this.cpeMgmtProperties.values().iterator();
            while (fields.hasNext()){
                    Field f = (Field)fields.next();
                    try{
                            f.set(this, null);
                    }
                    catch (IllegalAccessException exc){
                            throw new InternalSoftwareException("Failed to clear field");
                    }
            }
    }
    
    public void doEditCpeComm(BoolYN mgmt) {
	MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED,
                                                        CommandModifier.COMM,
                                                        CommandModifier.CPE
	  );
	cmd.setProperty(SystemProperty.Aid, getAid());
        cmd.setProperty(SystemProperty.MGMT, mgmt);
	try {
	    getMetaLightNE().getInterface().executeCommand(
	      cmd.createTL1Command());
	}
	finally {
	    // Re-reads the flag whether or not the edit succeeded, so mgmt follows the device.
	    refreshCpeComm();
	}
    }
    
    public HashMap<Property, Field> getCpeMgmtProperties()
    {
       // Returns the static map itself, so changes made by a caller affect every CPE.
       return cpeMgmtProperties;
    }
    
    public boolean isLoading() {

        Set sstset = getSSTSet();
        // True only while the SST set contains SWLOADING.
        return sstset.contains(CardSST.SWLOADING);
    }
}
