/*
 * Models the Layer 2 priority settings of one equipment entity and maps TL1 property values onto
 * its private String fields by reflection. The static block builds three maps from property to
 * field, and getProperties picks one from the product's support flags. The chosen field set is
 * either the four named levels or one of two sets of short level codes. L2PrioSet.refresh applies
 * each RTRV L2PRIO response line through that map, and setEqpt passes a field from the same map to
 * the inherited addSetCall. The object registers with the autonomous dispatcher but declines every
 * message, and getPorts separately gathers the AIDs of ports eligible for L2 priority.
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

  public class L2Prio extends ConfigurableAgentEntity implements AutonomousClient
  {
	    /**
	     * Property-to-field map for products without MEF_ETH_PRIORITY support: the AID plus the
	     * four named levels highest, high, medium and low.
	     */
	    private static final Map properties = new HashMap();
	    /**
	     * Map for MEF_ETH_PRIORITY products that are model 60 but not model 640: the AID plus only
	     * the codes hh, mh, l and lll.
	     */
	    private static final Map properties600 = new HashMap();
	    /**
	     * Map for every other MEF_ETH_PRIORITY product: the AID plus all eight codes from hhh down
	     * to lll.
	     */
	    private static final Map properties1300 = new HashMap();
	    
	    static
	    {
	        try
	        {
		        // Each string must match a field declared in this class exactly; renaming a field
		        // without updating its string here makes getDeclaredField throw and class
		        // initialization fail.
		        associateProperty(properties, EthBridgeProperty.EQPT_AID, "eqpt");
		        associateProperty(properties, EthBridgeProperty.HIGHEST, "highest");
	            associateProperty(properties, EthBridgeProperty.HIGH, "high");
	          	associateProperty(properties, EthBridgeProperty.MEDIUM, "medium");
	          	associateProperty(properties, EthBridgeProperty.LOW, "low");
	          	
	          	associateProperty(properties600, EthBridgeProperty.EQPT_AID, "eqpt");
	          	associateProperty(properties600, EthBridgeProperty.HH, "hh");
	          	associateProperty(properties600, EthBridgeProperty.MH, "mh");
	          	associateProperty(properties600, EthBridgeProperty.L, "l");
	          	associateProperty(properties600, EthBridgeProperty.LLL, "lll");
	          	
	          	associateProperty(properties1300, EthBridgeProperty.EQPT_AID, "eqpt");
	          	associateProperty(properties1300, EthBridgeProperty.HHH, "hhh");
	            associateProperty(properties1300, EthBridgeProperty.HH, "hh");
	          	associateProperty(properties1300, EthBridgeProperty.H, "h");
	          	associateProperty(properties1300, EthBridgeProperty.MH, "mh");
	          	associateProperty(properties1300, EthBridgeProperty.ML, "ml");
	          	associateProperty(properties1300, EthBridgeProperty.L, "l");
	          	associateProperty(properties1300, EthBridgeProperty.LL, "ll");
	          	associateProperty(properties1300, EthBridgeProperty.LLL, "lll");
	          	

	        }
	        catch (NoSuchFieldException exc)
	        {
	            // A static initializer cannot throw a checked exception, so the lookup failure is
	            // rethrown as this exception, which stops class initialization.
	            throw new InternalSoftwareException("One of the Bridge fields not found");
	        }
	    }
	    
	    /**
	     * Set once by the constructor and returned by both getAid and getEqpt.
	     */
	    private EQPTAid aid;
	    /**
	     * The number of levels for the queue.
	     */
	    public static final int NUM_OF_LEVELS=8;
	    
	    private EQPTAid eqpt;
	    /**
	     * The four named levels, written reflectively through the properties map on products
	     * without MEF_ETH_PRIORITY.
	     */
	    private String highest;
	    private String high;
	    private String medium;
	    private String low;	    
	    /**
	     * Level codes written reflectively through properties1300; properties600 maps only hh, mh,
	     * l and lll, so the other four are not written through that map.
	     */
	    private String hhh;
	    private String hh;
	    private String h;
	    private String mh;
	    private String ml;
	    private String l;
	    private String ll;
	    private String lll;
	    
	    /**
	     * Construct
	     * @param eqptAid The AID of this entity.
	     * @param metaLightNE The parent MetaLight NE inteface.
	     */
	    public L2Prio(EQPTAid eqptAid, MetaLightNE metaLightNE)
	    {
	        // Registration with the NE's autonomous dispatcher happens here; destroy removes it,
	        // so an instance that is never destroyed stays registered.
	        super(null,metaLightNE);
	        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
	        aid=eqptAid;
	    }
	    
	    private static void associateProperty(Map properties, Property prop, String fieldName)
	    throws NoSuchFieldException
	    {
	        // getDeclaredField finds fields declared in this class only, not inherited ones, and
	        // setAccessible lets code holding the map read and write these private fields.
	        AccessibleObject ao = L2Prio.class.getDeclaredField(fieldName);
	        ao.setAccessible(true);
	        properties.put(prop, ao);
	    }
	    
	    public void notifyNewAutonomous(TL1Autonomous msg)
	    {
	        // Not reacting to DBCHG.
	    }
	    
	    /**
	     * Always false, so this entity declines every autonomous message it is offered despite
	     * being registered.
	     */
	    public boolean accept(TL1Autonomous msg)
	    {
	        return false;
	    }
	    
	    /**
	     * Returns the AID of this entity.
	     * @return The AID of this entity.
	     */
	    public CAid getAid()
	    {
	        return aid;
	    }
	    /**
	     * Returns the same AID as getAid.
	     */
	    public EQPTAid getEqpt() {
			return aid;
		}
	    
	    public void setEqpt(EQPTAid eqpt) {
	    	// Looks up the EQPT_AID field in the product's current map and hands it, with the new
	    	// value, to the inherited addSetCall; the cast holds because every map value comes
	    	// from getDeclaredField.
	    	addSetCall((Field)getProperties().get(EthBridgeProperty.EQPT_AID), eqpt);
		}
	    /**
		 * @return the highest
		 */
		public String getHighest() {
			return highest;
		}

		/**
		 * @return the high
		 */
		public String getHigh() {
			return high;
		}

		/**
		 * @return the medium
		 */
		public String getMedium() {
			return medium;
		}

		/**
		 * @return the low
		 */
		public String getLow() {
			return low;
		}
		
		
		 
		 /**
		 * @return the hhh
		    */
			public String getHHH() {
				return hhh;
			}

			/**
			 * @return the hh
			 */
			public String getHH() {
				return hh;
			}

			/**
			 * @return the h
			 */
			public String getH() {
				return h;
			}

			/**
			 * @return the mh
			 */
			public String getMH() {
				return mh;
			}

			/**
			 * @return the ml
			 */
			public String getML() {
				return ml;
			}

			/**
			 * @return the l
			 */
			public String getL() {
				return l;
			}

			/**
			 * @return the ll
			 */
			public String getLL() {
				return ll;
			}
			

			/**
			 * @return the lll
			 */
			public String getLLL() {
				return lll;
			}


		/**
	     * Creates the property command to ED this entity.
	     * @return The update command.
	     */
	    protected MetaLightCommand getUpdateCommand()
	    {
	        return new MetaLightCommand(CommandVerb.ED, CommandModifier.L2PRIO);
	    }
	    
	    /**
	     * RTRV counterpart of getUpdateCommand, with the same L2PRIO modifier.
	     */
	    protected MetaLightCommand getRefreshCommand()
	    {
	        return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.L2PRIO);
	    }
	    
	    /**
	     * {@inheritDoc}
	     */
	    public Map getProperties()
	    {
	    	Map retValue=null;
	    	// Example: a MEF_ETH_PRIORITY product where isModel60 is true and isModel640 false
	    	// gets properties600; the same product with isModel640 true gets properties1300;
	    	// without MEF_ETH_PRIORITY the model checks are skipped and properties is used.
	    	IProductSupport productSupport=getMetaLightNE().getProductSupport();
	    	if(productSupport.isSupported(SupportItem.MEF_ETH_PRIORITY)){
	    		if(productSupport.isModel60() && !productSupport.isModel640())
	    			retValue=properties600;
	    		else
	    			retValue=properties1300;
	    			
	    	}else
	    		retValue=properties;
	    	
	    	return retValue;
	    }
	    
	    public void refresh()
	    {
	    	super.refresh();
	    }
	    
	    /**
	     * Every candidate must be enabled, have priority OFF and QoS type L2. Candidates are
	     * checked in a fixed order (HSL ports, the CO LAN port, Ethernet ports, GBE port 1, then
	     * LAGs), and the result keeps that order.
	     */
	    public Vector<CAid> getPorts()
	    {
	      Vector<CAid> resp=new Vector<CAid>();
	      try{
		      // Port indexes run from 1 to the count inclusive, so a count of zero checks no HSL
		      // ports.
		      for (int i = 1; i <=getMetaLightNE().getHSLCount(); i++) {
				if (getMetaLightNE().getHSLPort(i).isEnabled()
						&& getMetaLightNE().getHSLPort(i).getPriority().equals(EthPriority.OFF)
						&& getMetaLightNE().getHSLPort(i).getQos().equals(QoSType.L2)){
					resp.add(getMetaLightNE().getHSLPort(i).getAid());
				}
					
			 }
		      if (getMetaLightNE().getCOLanPort().isEnabled()
						&& getMetaLightNE().getCOLanPort().getPriority().equals(EthPriority.OFF)
						&& getMetaLightNE().getCOLanPort().getQos().equals(QoSType.L2)){
						resp.add(getMetaLightNE().getCOLanPort().getAid());
					}
		      for (int i = 1; i <=getMetaLightNE().getEthPortCount(); i++) {
					// Ethernet ports also need a non-null LAG whose prefix is AIDPrefix.NONE.
					if (getMetaLightNE().getEthernetPort(i).isEnabled()
							&& getMetaLightNE().getEthernetPort(i).getPriority().equals(EthPriority.OFF)
							&& getMetaLightNE().getEthernetPort(i).getQos().equals(QoSType.L2)
							&& getMetaLightNE().getEthernetPort(i).getLAG()!=null
							&& getMetaLightNE().getEthernetPort(i).getLAG().getPrefix().equals(AIDPrefix.NONE)){
						resp.add(getMetaLightNE().getEthernetPort(i).getAid());
					}
						
			     }
		      // Only GBE port 1 is examined, and a null port is skipped instead of failing.
		      if (getMetaLightNE().getGBEPort(1)!=null && getMetaLightNE().getGBEPort(1).isEnabled()
						&& getMetaLightNE().getGBEPort(1).getPriority().equals(EthPriority.OFF)
						&& getMetaLightNE().getGBEPort(1).getQos().equals(QoSType.L2)){
			    	  	resp.add(getMetaLightNE().getGBEPort(1).getAid());
		      }
		      for (int i = 1; i <=getMetaLightNE().getLAGCount(); i++) {
		    	  // A LAG counts only if it exists and its ports value is neither null nor the
		    	  // string NONE.
		    	  if(getMetaLightNE().getLAG(i)!=null &&  getMetaLightNE().getLAG(i).getPorts()!=null && !getMetaLightNE().getLAG(i).getPorts().equals("NONE") && getMetaLightNE().getLAG(i).isEnabled()
						&& getMetaLightNE().getLAG(i).getPriority().equals(EthPriority.OFF)
						&& getMetaLightNE().getLAG(i).getQos().equals(QoSType.L2)){
					resp.add(getMetaLightNE().getLAG(i).getAid());
				}
					
			}
		       return resp;
		   }catch(NullPointerException e){
			   return new Vector<CAid>();
		   }
		 
	    }
	    
	    public void destroy()
	    {
			// Removes the constructor's dispatcher registration before the superclass teardown.
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
	        super.destroy();
	    }
	
		}
