/*
 * Models a network element's Ethernet bridge settings and a ping entity nested inside it, both
 * kept as private fields that are written reflectively. Static initializers build one map per
 * product family from a Property key to the Field it fills, and getProperties picks a map at
 * runtime from the element's product support; each setter queues its value through addSetCall with
 * the Field found under its key. Bridge and each Ping register as autonomous-report clients when
 * built and deregister in destroy. setValuesForPpp gives default priorities to unprioritized L2
 * ports.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.actelis.metalight.IBridge;
import com.actelis.metalight.IPing;
import com.taldaTia.mlenum.AutonomousReport;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CEthAid;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.mlenum.ErrorCode;
import com.actelis.mlenum.StringEnumeration;
import com.actelis.mlenum.VlanMode;
import com.taldaTia.tl1.AutonomousClient;
import com.actelis.tl1.TL1ErrorException;
import com.actelis.version.IProductSupport;
import com.actelis.version.SupportItem;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties100e.EthBridgeProperty;
import com.taldaTia.mlenum.EthPriority;
import com.taldaTia.mlenum.PingStatus;
import com.taldaTia.mlenum.QoSType;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Serves both as a configurable entity for the bridge command set and as a dispatcher client for
 * bridge reports of its own element.
 */
public class Bridge extends ConfigurableAgentEntity implements IBridge, AutonomousClient 
{
        /**
         * Each map pairs an EthBridgeProperty with the Field it fills, and the families differ in
         * which keys they carry: for example, SCHEDULE is absent from the 3000 map, and WFQWEIGHTS
         * appears only in the 3000 and 640 maps.
         */
        private static final Map properties3000 =new HashMap();
        private static final Map properties50 =new HashMap();
		private static final Map properties100e =new HashMap();
		/**
		 * Holds only REPT_STATUS, mapped onto the same status field the other maps use for STATUS.
		 */
		private static final Map rept_prop =new HashMap();
        private static final Map properties60 =new HashMap();
        private static final Map properties640 =new HashMap();
    
        /**
         * None of these fields is assigned directly in this class; values arrive only through the
         * reflective Field objects held in the property maps.
         */
        private Integer agetime; 
        private StringEnumeration schedule;
        private StringEnumeration flexschedule;
        private VlanMode vlanMode;
        private BoolYN wred;
        private StringEnumeration status;
        /**
         * Kept as text because the element may hold the word NONE instead of a number; getMgmtVid
         * and setMgmtVid convert between the two forms.
         */
        private String mgmtVid;
        private String tagType;
        /**
         * Created in the constructor and set to null in destroy, so getPing returns null after
         * destroy.
         */
        private Ping ping;
        private StringEnumeration otherEncapsulation;
        private BoolYN frwdLearning;
        private String wfq;

        /**
         * Runs once at class load. A misspelled field name raises NoSuchFieldException, which is
         * turned into the unchecked InternalSoftwareException, so Bridge then fails to initialize.
         */
        static //initialize fields
        {
            try
            {
            	associateProperty(rept_prop, EthBridgeProperty.REPT_STATUS, "status");

           		associateProperty(properties3000, EthBridgeProperty.AGETIME, "agetime");
				associateProperty(properties3000, EthBridgeProperty.MODE, "vlanMode");
				associateProperty(properties3000, EthBridgeProperty.WRED, "wred");
				associateProperty(properties3000, EthBridgeProperty.STATUS, "status");
				associateProperty(properties3000, EthBridgeProperty.TAGTYPE, "tagType");
				associateProperty(properties3000, EthBridgeProperty.BRIDGE_MGMT_VID, "mgmtVid");
			    // The 3000 map files flexschedule under FLEXSCHEDULE, while the 640 map below uses
			    // FLEXSCHEDULE640 for the same field.
			    associateProperty(properties3000, EthBridgeProperty.FLEXSCHEDULE, "flexschedule");
			    associateProperty(properties3000, EthBridgeProperty.BRIDGE_FRWD_LEARNING, "frwdLearning");
			    associateProperty(properties3000, EthBridgeProperty.WFQWEIGHTS, "wfq");
           
           		associateProperty(properties50, EthBridgeProperty.AGETIME, "agetime");
				associateProperty(properties50, EthBridgeProperty.MODE, "vlanMode");
				associateProperty(properties50, EthBridgeProperty.WRED, "wred");
				associateProperty(properties50, EthBridgeProperty.STATUS, "status");
				associateProperty(properties50, EthBridgeProperty.TAGTYPE, "tagType");
				associateProperty(properties50, EthBridgeProperty.SCHEDULE, "schedule");
				associateProperty(properties50, EthBridgeProperty.BRIDGE_MGMT_VID, "mgmtVid");
				associateProperty(properties50, EthBridgeProperty.BRIDGE_FRWD_LEARNING, "frwdLearning");
               		
				// The 100e family has no TAGTYPE, FLEXSCHEDULE, WFQWEIGHTS or other-encapsulation
				// entry.
				associateProperty(properties100e, EthBridgeProperty.AGETIME, "agetime");                                                              
				associateProperty(properties100e, EthBridgeProperty.SCHEDULE, "schedule");
				associateProperty(properties100e, EthBridgeProperty.MODE, "vlanMode");
				associateProperty(properties100e, EthBridgeProperty.WRED, "wred");
				associateProperty(properties100e, EthBridgeProperty.STATUS, "status");
				associateProperty(properties100e, EthBridgeProperty.BRIDGE_MGMT_VID, "mgmtVid");
				associateProperty(properties100e, EthBridgeProperty.BRIDGE_FRWD_LEARNING, "frwdLearning");
				
				associateProperty(properties60, EthBridgeProperty.AGETIME, "agetime");
				associateProperty(properties60, EthBridgeProperty.MODE, "vlanMode");
				associateProperty(properties60, EthBridgeProperty.WRED, "wred");
				associateProperty(properties60, EthBridgeProperty.STATUS, "status");
				associateProperty(properties60, EthBridgeProperty.TAGTYPE, "tagType");
				associateProperty(properties60, EthBridgeProperty.SCHEDULE, "schedule");
				associateProperty(properties60, EthBridgeProperty.BRIDGE_MGMT_VID, "mgmtVid");
				// Only the 60 and 640 maps carry the other-encapsulation entry.
				associateProperty(properties60, EthBridgeProperty.BRIDGE_OTHER_ENCAPSULATION, "otherEncapsulation");
				associateProperty(properties60, EthBridgeProperty.BRIDGE_FRWD_LEARNING, "frwdLearning");
				
				associateProperty(properties640, EthBridgeProperty.AGETIME, "agetime");
                associateProperty(properties640, EthBridgeProperty.MODE, "vlanMode");
			    associateProperty(properties640, EthBridgeProperty.WRED, "wred");
			    associateProperty(properties640, EthBridgeProperty.STATUS, "status");
                associateProperty(properties640, EthBridgeProperty.TAGTYPE, "tagType");
			    associateProperty(properties640, EthBridgeProperty.SCHEDULE, "schedule");
			    associateProperty(properties640, EthBridgeProperty.FLEXSCHEDULE640, "flexschedule");
                associateProperty(properties640, EthBridgeProperty.BRIDGE_MGMT_VID, "mgmtVid");
                associateProperty(properties640, EthBridgeProperty.BRIDGE_OTHER_ENCAPSULATION, "otherEncapsulation");
                associateProperty(properties640, EthBridgeProperty.BRIDGE_FRWD_LEARNING, "frwdLearning");
                associateProperty(properties640, EthBridgeProperty.WFQWEIGHTS, "wfq");
			    
            }
            catch(NoSuchFieldException exc)
            {
                throw new InternalSoftwareException("One of the Bridge fields not found");
            }
        }
        
        public Bridge(MetaLightNE ne)
        {
            // No parent entity is passed.
            super(null, ne);
            // The Ping is built before this object registers, and it registers its own separate
            // dispatcher client.
            ping = new Ping(ne);
            // From here on, accept and notifyNewAutonomous receive autonomous messages until
            // destroy removes this client.
            getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
            
        }
 
        /**
         * Looks the name up only among fields declared on Bridge. setAccessible lets the private
         * fields be written through the Field. Putting the same Property into a map twice replaces
         * the earlier Field.
         */
        private static void associateProperty(Map properties, Property prop, String fieldName)
                                 throws NoSuchFieldException
        {
            Field field = Bridge.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            properties.put(prop, field);
        }
             
		/**
		 * Does not re-read the bridge itself. It refreshes the VLAN set, the L2 and L3 priority
		 * sets, the ingress priority-marking set and the bandwidth-profile set, and skips each one
		 * the element returns as null.
		 */
		public void notifyNewAutonomous(TL1Autonomous msg)
		{
		    if (getMetaLightNE().getVLANSet()!=null)
		        getMetaLightNE().getVLANSet().refresh();
			if (getMetaLightNE().getL2PrioSet()!=null)
				getMetaLightNE().getL2PrioSet().refresh();
			if (getMetaLightNE().getL3PrioSet()!=null)				
				getMetaLightNE().getL3PrioSet().refresh();
			if (getMetaLightNE().getL2PriorityMarkingIngressSet()!=null)				
				getMetaLightNE().getL2PriorityMarkingIngressSet().refresh();
			if (getMetaLightNE().getMEFSet().getBWProfileSet()!=null)				
				getMetaLightNE().getMEFSet().getBWProfileSet().refresh();
		}
        
        /**
         * Takes a message only when its sid equals this element's TID and its report type is
         * BRIDGE, so reports for other TIDs or of other types are ignored.
         */
        public boolean accept(TL1Autonomous msg)
        {
            if (msg.getSid().equals(getMetaLightNE().getTID()) &&
                 msg.getReport() == AutonomousReport.BRIDGE)
            {
                return true;
            }
            else
                return false;
        }

        public Integer getAgeingTime()
        {
            return agetime;
        }
        
        public StringEnumeration getSchedule()
        {
            return schedule;
        }

        public StringEnumeration getFlexSchedule()
        {
            return flexschedule;
        }
        
        public String getWFQ() 
        {
        	return wfq;
        }
        
        public String getTagType()
        {
            return tagType;
        }
        
        public VlanMode getVlanMode()
        {
            return vlanMode;
        }
        
        public BoolYN getWred()
        {
            return wred;
        }
        
        /**
         * Converts the stored text: null stays null, NONE in any letter case becomes 0, and digits
         * are parsed, so "100" gives 100. Any other text makes the Integer constructor throw
         * NumberFormatException.
         */
        public Integer getMgmtVid()
        {
            if(mgmtVid==null) return null;
            if(mgmtVid.equalsIgnoreCase("NONE"))
                return new Integer(0);
            return new Integer(mgmtVid);
        }
        
        /**
         * Declared as Object, although the field it returns is a StringEnumeration.
         */
        public Object getOtherEncapsulation()
        {
            return otherEncapsulation;
        }
        
        public StringEnumeration getStatus()
        {
            return status;
        }
  
        public BoolYN getFrwdLearning()
        {
        	return frwdLearning;
        }
        
        public Integer getLimitSize()
        {
            return new Integer(0);  //not converted
        }

        /**
         * Like the other setters, this one queues the value with the Field that the active model
         * map holds for its key; the method does not assign agetime itself.
         */
        public void setAgeingTime(int agetime)
        {
            addSetCall((Field)getProperties().get(EthBridgeProperty.AGETIME),
                             new Integer(agetime));
        }
        
        public void setSchedule(StringEnumeration schedule)
        {
            addSetCall((Field)getProperties().get(EthBridgeProperty.SCHEDULE),
                             schedule);
        }
        
        /**
         * Uses the FLEXSCHEDULE key, which only the 3000 map holds; the 640 map registers the same
         * field under FLEXSCHEDULE640, so that key is used on a 640.
         */
        public void setFlexSchedule(StringEnumeration flexSchedule)
        {
            Map props = getProperties();
            // The identity comparison works because getProperties returns one of the shared static
            // map objects, never a copy.
            addSetCall((Field)props.get(props == properties640 ? EthBridgeProperty.FLEXSCHEDULE640
                                                               : EthBridgeProperty.FLEXSCHEDULE),
                    flexSchedule);            
        }
        
        public void setVlanMode(VlanMode vlanMode)
        {
            addSetCall((Field)getProperties().get(EthBridgeProperty.MODE),
                             vlanMode);
        }

        public void setWFQ(String wfq) 
        {
            addSetCall((Field)getProperties().get(EthBridgeProperty.WFQWEIGHTS),
                    wfq);
        }
        
        public void setWred(BoolYN wred)
        {
            addSetCall((Field)getProperties().get(EthBridgeProperty.WRED),
                             wred);
        }
        
        public void setLimitSize(Integer limitsize)
        {
            //not converted
        }
        
        public void setTagType(String tagType)
        {
            addSetCall((Field)getProperties().get(EthBridgeProperty.TAGTYPE),
                             tagType);
        }
        
        /**
         * Inverse of getMgmtVid: 0 is queued as "NONE", 12 as "12", and null is queued unchanged.
         */
        public void setMgmtVid(Integer vid)
        {
           if (vid !=null)
           {
               if(vid.intValue()==0)
			   addSetCall((Field)getProperties().get(EthBridgeProperty.BRIDGE_MGMT_VID),
			                                         "NONE");
               else
                addSetCall((Field)getProperties().get(EthBridgeProperty.BRIDGE_MGMT_VID),
                          vid.toString());    
            }  
           else  // Reset force
               addSetCall((Field)getProperties().get(EthBridgeProperty.BRIDGE_MGMT_VID), null);               
        }
        
        /**
         * Accepts any object and queues it unchanged.
         */
        public void setOtherEncapsulation(Object otherEncapsulation)
        {
            addSetCall((Field)getProperties().get(EthBridgeProperty.BRIDGE_OTHER_ENCAPSULATION),
                             otherEncapsulation);
        }
        
        public void setFrwdLearning(BoolYN frwdLearning)
        {
        	addSetCall((Field)getProperties().get(EthBridgeProperty.BRIDGE_FRWD_LEARNING),
        			frwdLearning);
        }
        
        //when we are connected to PPP, the enabled L2 ports (LAG, Ethernet, CO LAN and HSL)
        //that have no priority yet get a default priority.
        public void setValuesForPpp()
        {
        	// LAGs are visited only on products that support LAG Ethernet ports. Indices are
        	// 1-based, so loop value i addresses Lag(i+1), covering Lag(1) through Lag(count).
        	if (getMetaLightNE().getProductSupport().isSupported(SupportItem.LAG_ETH_PORTS))
	        {
	        	int numOfLags = getMetaLightNE().getLAGCount();
	        	for (int i=0; i< numOfLags; i++)
	        	{
	        		// A LAG with no port object is skipped.
	        		if (getMetaLightNE().getEthernetPort(CEthAid.Lag(i+1)) != null)
	        		{
	        			// Because the ifs have no braces, the priority test runs only when the LAG
	        			// port is enabled and its member list is not the text NONE. Only ports
	        			// whose priority is OFF and whose QoS is L2 are changed, so existing
	        			// priorities are kept.
	        			if (getMetaLightNE().getEthernetPort(CEthAid.Lag(i+1)).isEnabled() && !getMetaLightNE().getLAG(i+1).getPorts().equals("NONE")) //take only if port is enabled and has ports under the LAG
	            		if (getMetaLightNE().getEthernetPort(CEthAid.Lag(i+1)).getPriority().equals(EthPriority.OFF) && getMetaLightNE().getEthernetPort(CEthAid.Lag(i+1)).getQos().equals(QoSType.L2)) //only if port hasn't priority yet
	            		{
	            			// LAG and Ethernet ports get LLL when MEF priorities are supported and
	            			// LOW otherwise.
	            			if (getMetaLightNE().getProductSupport().isSupported(SupportItem.MEF_ETH_PRIORITY))
	            				getMetaLightNE().getEthernetPort(CEthAid.Lag(i+1)).setPriority(EthPriority.LLL);
	            			else
	            				getMetaLightNE().getEthernetPort(CEthAid.Lag(i+1)).setPriority(EthPriority.LOW);
	            			// Each changed port is pushed to the agent as soon as its priority is
	            			// set.
	            			getMetaLightNE().getEthernetPort(CEthAid.Lag(i+1)).updateAgent();
	            		}
	        		}
	        	}
	        }
	        
        	// Ethernet ports follow the LAG rule, but without the member-list check and without a
        	// product-support gate.
        	int numOfEthPorts = getMetaLightNE().getEthPortCount();
	        for (int i=0; i< numOfEthPorts; i++)
        	{
	        	if (getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)) != null)
	        	{
	        		if (getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).isEnabled())  //take only if port is enabled
	        			if (getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).getPriority().equals(EthPriority.OFF) && getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).getQos().equals(QoSType.L2))//only if port hasn't priority yet
	        			{
	        				if (getMetaLightNE().getProductSupport().isSupported(SupportItem.MEF_ETH_PRIORITY))
	        					getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).setPriority(EthPriority.LLL);
	        				else
	        					getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).setPriority(EthPriority.LOW);
	        				getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).updateAgent();
	        			}
	        	}
        	}
	        
	        // The CO LAN port gets a high priority rather than a low one: HH on a model 60 that is
	        // not a 640, HHH on other MEF-capable products, and HIGHEST when MEF priorities are
	        // not supported.
	        if (getMetaLightNE().getCOLanPort()!=null)
	        	if (getMetaLightNE().getCOLanPort().isEnabled() && getMetaLightNE().getCOLanPort().getPriority().equals(EthPriority.OFF) && getMetaLightNE().getCOLanPort().getQos().equals(QoSType.L2))	        		
	        	{
	        		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.MEF_ETH_PRIORITY))
	        		{
	        			if (getMetaLightNE().getProductSupport().isModel60() && !getMetaLightNE().getProductSupport().isModel640())
	        				getMetaLightNE().getCOLanPort().setPriority(EthPriority.HH);
	        			else
	        				getMetaLightNE().getCOLanPort().setPriority(EthPriority.HHH);
	        		}
	        		else
	        			getMetaLightNE().getCOLanPort().setPriority(EthPriority.HIGHEST);
	        	    getMetaLightNE().getCOLanPort().updateAgent();
	        	}

	        // HSL ports use the same high-priority choice as the CO LAN port, including the model
	        // 60 versus 640 distinction.
	        int numOfHslPorts = getMetaLightNE().getHSLCount();
	        for (int i=0; i< numOfHslPorts; i++)
        	{
	        	if (getMetaLightNE().getHSLPort(i+1) != null)
	        	{
	        		if (getMetaLightNE().getHSLPort(i+1).isEnabled())  //take only if port is enabled
	        			if (getMetaLightNE().getHSLPort(i+1).getPriority().equals(EthPriority.OFF) && getMetaLightNE().getHSLPort(i+1).getQos().equals(QoSType.L2))//only if port hasn't priority yet
	        			{
	        				if (getMetaLightNE().getProductSupport().isSupported(SupportItem.MEF_ETH_PRIORITY))
	        				{
	        					if (getMetaLightNE().getProductSupport().isModel60() && !getMetaLightNE().getProductSupport().isModel640())
	        						getMetaLightNE().getHSLPort(i+1).setPriority(EthPriority.HH);
	        					else
	        						getMetaLightNE().getHSLPort(i+1).setPriority(EthPriority.HHH);
	        				}
	        				else
	        					getMetaLightNE().getHSLPort(i+1).setPriority(EthPriority.HIGHEST);
	        				getMetaLightNE().getHSLPort(i+1).updateAgent();
	        			}
	        	}
        	}
	        // Runs after all ports are handled, whether or not any port changed.
	        getMetaLightNE().getVLANSet().deleteVLAN(new Integer(4093));
	        getMetaLightNE().getVLANSet().deleteVLAN(new Integer(4094));
        }

        /**
         * The update uses ED and the refresh below uses RTRV, both with the BRIGDE modifier.
         */
        protected MetaLightCommand getUpdateCommand()
        {
            return new MetaLightCommand(CommandVerb.ED, CommandModifier.BRIGDE); 
        }

        protected MetaLightCommand getRefreshCommand()
        {
            return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.BRIGDE);
        }

        /**
         * Tests support items in a fixed order, so the first supported item wins. A product that
         * supports none of them gets null, and any setter would then throw NullPointerException
         * when calling get on the result.
         */
        public Map getProperties()
        {
        	IProductSupport productSupport = getMetaLightNE().getProductSupport();
        	if(productSupport.isSupported(SupportItem.FORMATER_PROPERTY_640))
        		return properties640;	//M640 is also a model 60
        	else if(productSupport.isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION))
        		return properties60;
        	else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50))
               return properties50;
            else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000))
                return properties3000;
            else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100))
                return properties100e;
            else
                return null;
        }
        
		/**
		 * Re-reads the bridge through the parent refresh first, then asks the element to refresh
		 * its enabled entities.
		 */
		public void refresh()
		{
            super.refresh();
            getMetaLightNE().refreshEnabledEntities();
		}

        public IPing getPing()
        {
            return ping;
        }
        
        /**
         * Destroys and drops the Ping, removes this client from the dispatcher, and calls the
         * parent destroy last; ping is null afterwards.
         */
        public void destroy()
        {
            ping.destroy();
            ping = null;
            getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
            super.destroy();
        }
        
        public StringEnumeration getLimitHdlr() {
            return null;
        }

        public void setLimitHdlr(Object stringEnumeration) {
            
        }
        
        public BoolYN getProtectedPorts() 
        {
        	return null;
        }

        public void setProtectedPorts(BoolYN protectedPorts) 
        {
		}



    //------------------------------------------------------------------
    //                    INNER Class
    //------------------------------------------------------------------
    
    public static class Ping extends ConfigurableAgentEntity
                     implements IPing
    {
        /**
         * Address keywords and count limits: DEFAULT_ADDR is PEER and DEFAULT_COUNT is 3, which
         * lies within the range MIN_COUNT 1 to MAX_COUNT 1000.
         */
        public static final String PEER_ADDR = "PEER";
        public static final String LOCALHOST_ADDR = "LOCALHOST";
        public static final String DEFAULT_ADDR = PEER_ADDR;
        public static final Integer DEFAULT_COUNT = new Integer(3);
        public static final int MAX_COUNT = 1000;
        public static final int MIN_COUNT = 1;
        
        /**
         * A single map for every product, shared by all Ping instances and always returned by
         * getProperties.
         */
        private static Map prop100e =new HashMap();
        
        private String  addr;
        private PingStatus status;
        private Integer size;
        private Integer time;
        private Integer count;
        /**
         * Kept so that destroy can remove exactly the anonymous client registered in the
         * constructor.
         */
        private AutonomousClient client;
        
        /**
         * Follows the same pattern as the Bridge block, but fills prop100e and looks field names
         * up on Ping.
         */
        static
        {
            try
            {
                associateProperty(EthBridgeProperty.PING_IP, "addr");
                associateProperty(EthBridgeProperty.PING_STATUS, "status");
                associateProperty(EthBridgeProperty.PING_SIZE, "size");
                associateProperty(EthBridgeProperty.PING_TIME, "time");
                associateProperty(EthBridgeProperty.PING_COUNT, "count");
            }
            catch(NoSuchFieldException exc)
            {
                throw new InternalSoftwareException("One of the ForwardDB fields not found");
            }
        }
        
        private static void associateProperty(Property prop, String fieldName)
        throws NoSuchFieldException
        {
            Field field = Ping.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            prop100e.put(prop, field);
        }

        
        /**
         * Private, so only code inside Bridge can create a Ping.
         */
        private Ping(final MetaLightNE ne)
        {
            super(null, ne);
            ne.getInterface().getAutonomousDispatcher()
                .addClient(client = new AutonomousClient() {
                    // Accepts every message; the filtering is done in notifyNewAutonomous instead.
                    public boolean accept(TL1Autonomous msg)
                    {
                        return true;
                    }
                    public void notifyNewAutonomous(TL1Autonomous msg)
                    {
                        // Applies only PING reports for this element's TID. The line's values are
                        // written into this Ping's fields through prop100e, and entityChanged is
                        // set first so that manageEvents sees a change.
                        if (msg.getSid().equals(ne.getTID()) &&
                            msg.getReport() == AutonomousReport.PING)
                        {
                            msg.getLine().applyProperties(Ping.this, Ping.this.getProperties());
                            Ping.this.entityChanged = true;  //in order to support events
                            Ping.this.manageEvents();
                           
                        }
                    }
                    
                });
        }
        
        /**
         * Deregisters the ping client before calling the parent destroy.
         */
        public void destroy()
        {
        	 getMetaLightNE().getInterface().getAutonomousDispatcher()
             .deleteClient(client);
        	 super.destroy();
        }
        
        public String getAddress()
        {
            return addr;
        }
        
        public void setAddress(String addr)
        {
            // Finds the field by name through getField instead of through a Property key.
            addSetCall(getField("addr"), addr);
        }

        public PingStatus getStatus()
        {
            return status;
        }


        public Integer getSize()
        {
            return size;
        }

        
        public Integer getTime()
        {
            return time;
        }
        
        
        public void setCount(Integer count)
        {
            addSetCall(getField("count"), count);
        }
        

        /**
         * Sends PING with no modifier. There is no refresh command and refresh does nothing, so
         * status, size and time change only when a PING report arrives.
         */
        public MetaLightCommand getUpdateCommand()
        {
            return new MetaLightCommand(CommandVerb.PING);
        }


        public MetaLightCommand getRefreshCommand()
        {
            return null;
        }

        public void refresh()
        {
        }


        public Map getProperties()
        {
            return prop100e;
        }
        
        public void cancel()
        {
            // On the Swing event thread, cancel re-posts itself to the element's TL1 worker and
            // returns at once; the re-posted call then takes the else branch on the worker thread.
            if (SwingUtilities.isEventDispatchThread())
            {
                getMetaLightNE().getPair().getNetworkElement().getTL1Worker().
                    invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            cancel();
                        }
                    });
            }
            else
            {
                try
                {
                	MetaLightCommand cmd =
                        new MetaLightCommand(CommandVerb.CANC, CommandModifier.PING);
                    getMetaLightNE().getInterface()
                        .executeCommand(cmd.createTL1Command());
                }                                                                                          
                catch(TL1ErrorException e)
                {
                    // An SNVS error code is swallowed and cancel returns normally. Every other TL1
                    // error is rethrown, to the caller or to the worker when the call was
                    // re-posted.
                    if(e.getTL1Error().getErrorCode()!=ErrorCode.SNVS)
                    {
                        throw e;
                    }
                }
            }
        }
    }

	/**
	 * These IBridge members have no backing field here: the getters return null and the setters do
	 * nothing.
	 */
	public Object getLagBalance() {
		return null;
	}

	public void setLagBalance(Object lagBalance) {
		
	}

	public void setCiscoctrlby2cp(BoolYN ciscoctrlby2cp) {
		
	}
	
	public void setIngBurst(BoolYN boolYN)
	{}
	
	public BoolYN getIngBurst()
	{return null;}

    public BoolYN getAutoWeight()
    {
        return null;
    }

    public String getAutoWfqWeights()
    {
        return null;
    }

    public void setAutoWeight(BoolYN wfq)
    {
    }

    public void setAutoWfqWeights(String wfqWeight)
    {
        
    }

    /**
     * Unlike the other stubs, this one returns an empty string instead of null.
     */
    public String getHslTagType()
    {
        return "";
    }

    public void setHslTagType(String hslTagType)
    {
        
    }

}
