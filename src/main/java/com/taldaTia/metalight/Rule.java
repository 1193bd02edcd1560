/*
 * Keeps a local copy of one traffic-classification rule on a network element and reads, writes,
 * deletes and reorders it through TL1 commands. Two static maps tie TL1 rule properties to private
 * fields by reflection, and getProperties picks one of them on each call, depending on whether the
 * element supports the extended rule set. The setters give a field and a new value to the
 * inherited addSetCall, and getUpdateCommand builds an ED or ENT command depending on isEdit. The
 * constructor registers the rule for autonomous messages, accept filters them, notifyNewAutonomous
 * re-reads the rule, and destroy unregisters it.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.actelis.metalight.CAgentEntity;
import com.actelis.metalight.IRule;
import com.taldaTia.mlenum.AutonomousReport;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.mlenum.ErrorCode;
import com.actelis.mlenum.StringEnumeration;
import com.taldaTia.tl1.AutonomousClient;
import com.actelis.tl1.ITL1Enumeration;
import com.actelis.tl1.TL1ErrorException;
import com.actelis.version.SupportItem;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties100e.RuleProperty;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class Rule extends EnabledAgentEntity
	implements IRule,AutonomousClient
{
	/**
	 * Chooses the verb in getUpdateCommand: false, the default, gives ENT and true gives ED, so a
	 * Rule stays on ENT until setIsEdit(true) is called.
	 */
	private boolean isEdit = false;
	public static final int MAX_RULES = 20;

	// maps each TL1 property to the field it is read into / written from
	private static Map prop = new HashMap(); 
	/**
	 * Holds every entry of prop plus the order number, templates, MAC, IP, tag, transport and
	 * protocol match fields, pass-to-meter and marking; getProperties returns it only when the
	 * element reports RULE_EXTENDED support.
	 */
	private static Map propExtended = new HashMap(); 
	
	static {
		// Each string must exactly match a field declared in Rule; one misspelling makes
		// associateProperty throw, which becomes an InternalSoftwareException out of the static
		// initializer, and the class then fails to initialise.
		try {
			associateProperty(prop,RuleProperty.RULE_ID,"ruleId");
			associateProperty(prop,RuleProperty.PORT,"port");
			associateProperty(prop,RuleProperty.EXTTAGCOS,"extCos");
			associateProperty(prop,RuleProperty.EXTTAGVIDMASK,"extVidMask");
			associateProperty(prop,RuleProperty.EXTTAGCOSMASK,"extCosMask");
			associateProperty(prop,RuleProperty.SERVICE_ID,"serviceId");
			associateProperty(prop,RuleProperty.EXTTAGVID,"extVid");
			associateProperty(prop,RuleProperty.DESCRIPTION,"descr");
			
			// The basic entries are repeated here because getProperties returns one map or the
			// other, never both, so the extended map must stand on its own.
			associateProperty(propExtended,RuleProperty.RULE_ID,"ruleId");
			associateProperty(propExtended,RuleProperty.PORT,"port");
			associateProperty(propExtended,RuleProperty.EXTTAGCOS,"extCos");
			associateProperty(propExtended,RuleProperty.EXTTAGVIDMASK,"extVidMask");
			associateProperty(propExtended,RuleProperty.EXTTAGCOSMASK,"extCosMask");
			associateProperty(propExtended,RuleProperty.SERVICE_ID,"serviceId");
			associateProperty(propExtended,RuleProperty.EXTTAGVID,"extVid");
			associateProperty(propExtended,RuleProperty.ORDERNUM,"orderNum");
			associateProperty(propExtended,RuleProperty.DESCRIPTION,"descr");
			associateProperty(propExtended,RuleProperty.L2TEMPLATE,"l2Template");
			associateProperty(propExtended,RuleProperty.ENCAPTEMPLATE,"enCaptemPlate");
			associateProperty(propExtended,RuleProperty.L3TEMPLATE,"l3Template");
			associateProperty(propExtended,RuleProperty.MACDST,"macDest");
			associateProperty(propExtended,RuleProperty.MACDSTMASK,"macDestMask");
			associateProperty(propExtended,RuleProperty.MACSRC,"macSrc");
			associateProperty(propExtended,RuleProperty.MACSRCMASK,"macSrcMask");
			associateProperty(propExtended,RuleProperty.EXTTAGTYPE,"extTagType");
			associateProperty(propExtended,RuleProperty.INTTAGTYPE,"intTagType");
			associateProperty(propExtended,RuleProperty.INTTAGCOS,"intTagCos");
			associateProperty(propExtended,RuleProperty.INTTAGCOSMASK,"intTagCosMask");
			associateProperty(propExtended,RuleProperty.INTTAGVID,"intTagVid");
			associateProperty(propExtended,RuleProperty.INTTAGVIDMASK,"intTagVidMask");
			associateProperty(propExtended,RuleProperty.IPTOS,"ipTos");
			associateProperty(propExtended,RuleProperty.IPTOSMASK,"ipTosMask");
			associateProperty(propExtended,RuleProperty.IPDST,"ipDst");
			associateProperty(propExtended,RuleProperty.IPDSTMASK,"ipDstMask");
			associateProperty(propExtended,RuleProperty.IPSRC,"ipSrc");
			associateProperty(propExtended,RuleProperty.IPSRCMASK,"ipSrcMask");
			associateProperty(propExtended,RuleProperty.TRANSPORT,"transPort");
			associateProperty(propExtended,RuleProperty.TRANSPMASK,"transMask");
			associateProperty(propExtended,RuleProperty.PROTDST,"protDst");
			associateProperty(propExtended,RuleProperty.PROTDSTMASK,"protDstMask");
			associateProperty(propExtended,RuleProperty.PROTSRC,"protSrc");
			associateProperty(propExtended,RuleProperty.PROTSRCMASK,"protSrcMask");
			associateProperty(propExtended,RuleProperty.PASSTOMETER,"passToMeter");
			associateProperty(propExtended,RuleProperty.MARKING,"marking");
		} catch (java.lang.NoSuchFieldException exc)  {
			throw new InternalSoftwareException("One of the RULE fields not found");
		}
	}
	/**
	 * getDeclaredField searches only fields declared in Rule itself, not inherited ones, and
	 * setAccessible lets the private fields be read and written by reflection; putting a second
	 * Field under the same Property replaces the first.
	 */
	private static void associateProperty(Map map, Property prop, String field)
		throws java.lang.NoSuchFieldException
	{
		Field file = Rule.class.getDeclaredField(field);
		file.setAccessible(true);
		map.put(prop,file);
	}

	
	
	private String ruleId;
	private String port;
	private String extCos;
	private String extCosMask;
	private String extVid;
	private String extVidMask;
	private String serviceId;
	
	private Integer orderNum;
	private StringEnumeration l2Template;
	private StringEnumeration l3Template;
	private StringEnumeration enCaptemPlate;
	private String descr;
	
	private String macDest;
	private String macDestMask;
	private String macSrc;
	private String macSrcMask;
	private String extTagType;
	private String intTagType;
	private String intTagCosMask;
	private String intTagVid;
	private String intTagVidMask;
	private String ipTos;
	private String intTagCos;
	private String ipTosMask;
	private String ipDst;
	private String ipDstMask;
	private String ipSrc;
	private String ipSrcMask;
	private String transPort;
	private String transMask;
	private String protDst;
	private String protDstMask;
	private String protSrc;
	private String protSrcMask;
	private BoolYN passToMeter;
	private StringEnumeration marking;
	
	/**
	 * Registers with the element's autonomous dispatcher at once, so accept and
	 * notifyNewAutonomous can be called from then on; destroy must be called to remove the
	 * registration.
	 */
	Rule(MetaLightNE ne,String ruleId)
	{
		super(null,ne);
		this.ruleId = ruleId;
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
	}

	/**
	 * Matches on element TID and the RULE report type only, not on ruleId, so one rule report for
	 * an element makes every registered Rule of that element accept it and refresh.
	 */
	public boolean accept(TL1Autonomous tl1Auto)
	{
		if (tl1Auto.getSid().equals(getMetaLightNE().getTID()) && 
			tl1Auto.getReport() == AutonomousReport.RULE)
			return true;
		else
			return false;
	}
	
	/**
	 * The message's own content is not used; refresh re-reads the rule with the command from
	 * getRefreshCommand.
	 */
	public void notifyNewAutonomous(TL1Autonomous tl1Auto)
	{
		refresh();
	}
	
	public void destroy()
	{
		// Removing the client before the parent teardown keeps the dispatcher from holding or
		// notifying an entity that is being destroyed.
		getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		super.destroy();
	}

	
	/************* MetaLight Interface *************/
	protected MetaLightCommand getUpdateCommand()
	{
		return new MetaLightCommand(isEdit?CommandVerb.ED:CommandVerb.ENT,CommandModifier.RULE);
	}
	
	protected MetaLightCommand getRefreshCommand()
	{
		MetaLightCommand cmd = null;
    	// The retrieve names only the rule id, so it uses whatever ruleId holds at that moment,
    	// including a value set earlier by setTl1RuleId.
    	cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.RULE);
		cmd.setProperty(RuleProperty.RULE_ID,ruleId);
		return cmd;
	}
	
	/**
	 * Sends DLT for the current ruleId. An IENE error code marks the entity disabled, lets
	 * manageEvents run and returns without throwing; any other TL1 error is rethrown. The finally
	 * block calls refresh after success, after the IENE return and before a rethrown error
	 * propagates.
	 */
	public void  delete()
	{
		try {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT,CommandModifier.RULE);
			cmd.setProperty(RuleProperty.RULE_ID,ruleId);
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

		} catch (TL1ErrorException e) {
			if(e.getTL1Error().getErrorCode() == ErrorCode.IENE)
			{
				super.updateEnabledState(false);
				super.manageEvents();
				return;
			}
			else
					throw e;
		} 
		finally
		{
			refresh();
		}
	}
	
	/**
	 * Sends SWAP with the two given ids as ID1 and ID2, not with this rule's own id. IENE is
	 * handled as in delete, but no refresh follows, so local fields stay as they were until the
	 * next autonomous report or explicit refresh.
	 */
	public void  swapRule(String oldRuleId,String newRuleId)
	{

		try {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.SWAP,CommandModifier.RULE);
			cmd.setProperty(RuleProperty.ID1,oldRuleId);
			cmd.setProperty(RuleProperty.ID2,newRuleId);
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

		} catch (TL1ErrorException e) {
			if(e.getTL1Error().getErrorCode() == ErrorCode.IENE)
			{
				super.updateEnabledState(false);
				super.manageEvents();
				return;
			}
			else
					throw e;
		} 
	}
	
	/************* IRule Interface *************/
	public String getRuleId()
	{
		return ruleId;
	}
	public String getPort()
	{
		return port;
	}
	public String getExtCosMask()
	{
		return extCosMask;
	}
	public String getExtVid()
	{
		return extVid;
	}
	
	public String getExtCos()
	{
		return extCos;
	}
	public String getExtVidMask()
	{
		return extVidMask;
	}
	public String getServiceId()
	{
		return serviceId;
	}
	
	/**
	 * Returns the Integer order number typed as Object; it stays null until a refresh fills it or
	 * setFakeOrderNum sets it.
	 */
	public Object getOrder()
	{
		return orderNum;
	}
	
	public StringEnumeration getL2Template()
	{
		return l2Template;
	}
	
	public StringEnumeration getL3Template()
	{
		return l3Template;
	}

	public StringEnumeration getEncapTemplate()
	{
		return enCaptemPlate;
	}

	public String getDescription()
	{
		return descr;
	}

	public String getMacDest()
	{
		return macDest;
	}

	public String getMacDestMask()
	{
		return macDestMask;
	}

	public String getMacSrc()
	{
		return macSrc;
	}

	public String getIntTagVid()
	{
		return intTagVid;
	}

	public String getMacSrcMask()
	{
		return macSrcMask;
	}

	public String getExtTagType()
	{
		return extTagType;
	}

	public String getIntTagType()
	{
		return intTagType;
	}

	public String getIntTagCosMask()
	{
		return intTagCosMask;
	}

	public String getIntTagVidMask()
	{
		return intTagVidMask;
	}

	public String getIpTos()
	{
		return ipTos;
	}

	public String getIntTagCos()
	{
		return intTagCos;
	}

	public String getIpTosMask()
	{
		return ipTosMask;
	}

	public String getIpDest()
	{
		return ipDst;
	}

	public String getIpDestMask()
	{
		return ipDstMask;
	}

	public String getIpSrc()
	{
		return ipSrc;
	}

	public String getIpSrcMask()
	{
		return ipSrcMask;
	}

	public String getTransport()
	{
		return transPort;
	}

	public String getTransportMask()
	{
		return transMask;
	}

	public String getProtDest()
	{
		return protDst;
	}

	public String getProtDestMask()
	{
		return protDstMask;
	}

	public String getProtSrc()
	{
		return protSrc;
	}

	public String getProtSrcMask()
	{
		return protSrcMask;
	}

	public BoolYN getPassToMeter()
	{
		return passToMeter;
	}

	public StringEnumeration getMarking()
	{
		return marking;
	}
	
	/**
	 * Each paired getter builds a new two-element array, value at index 0 and mask at index 1,
	 * either of which may be null.
	 */
	public String[] getMacDestAndMask()
	{
		return new String[] {macDest,macDestMask};
	}

	public String[] getMacSrcAndMask()
	{
		return new String[] {macSrc, macSrcMask};
	}

	public String[] getExtVidAndMask()
	{
		return new String[] {extVid, extVidMask};
	}

	public String[] getExtCosAndMask()
	{
		return new String[] {extCos, extCosMask};
	}

	public String[] getIntVidAndMask()
	{
		return new String[] {intTagVid, intTagVidMask};
	}

	public String[] getIntCosAndMask()
	{
		return new String[] {intTagCos, intTagCosMask};
	}
	
	public String[] getIpTosAndMask()
	{
		return new String[] {ipTos,ipTosMask};
	}

	public String[] getIpDestAndMask()
	{
		return new String[] {ipDst,ipDstMask};
	}

	public String[] getIpSrcAndMask()
	{
		return new String[] {ipSrc,ipSrcMask};
	}
	
	public String[] getTransportAndMask()
	{
		return new String[] {transPort,transMask};
	}
	
	public String[] getProtDestAndMask()
	{
		return new String[] {protDst,protDstMask};
	}
	
	public String[] getProtSrcAndMask()
	{
		return new String[] {protSrc,protSrcMask};
	}
	
	
	
	/**
	 * Each setTl1 method looks its field up by name and passes the field and value to addSetCall;
	 * the name must match one declared above and one of the property maps for the change to take
	 * part in an update.
	 */
	public void setTl1ExtCosMask(String cosBitsMask)
	{
		addSetCall(getField("extCosMask"),cosBitsMask);
	}
	public void setTl1ExtVid(String vId)
	{
		addSetCall(getField("extVid"),vId);
	}
	
	public void setTl1Port(String Port)
	{
		addSetCall(getField("port"),Port);
	}
	public void setTl1ExtCos(String cos)
	{
		addSetCall(getField("extCos"),cos);
	}
	
	public void setTl1ExtVidMask(String vidHexMask)
	{
		addSetCall(getField("extVidMask"),vidHexMask);
	}
	
	public void setTl1ServiceId(String serviceId)
	{
		addSetCall(getField("serviceId"),serviceId);
	}
	
	public void  setTl1OrderNum			(Integer newValue)
	{
		addSetCall(getField("orderNum"),newValue);
	}

	/**
	 * Writes orderNum directly and skips addSetCall, so the value changes only locally and is not
	 * part of the set calls that the other setters make.
	 */
	public void  setFakeOrderNum			(Integer newValue)
	{
		orderNum = newValue;
	}

	public void setTl1Description			(String newValue)
	{
		addSetCall(getField("descr"),newValue);
	}
	public void setTl1L2Template			(StringEnumeration newValue)
	{
		addSetCall(getField("l2Template"),newValue);
	}
	public void setTl1L3Template			(StringEnumeration newValue)
	{
		addSetCall(getField("l3Template"),newValue);
	}
	
	/**
	 * Takes Object rather than StringEnumeration, so no compile-time check stops a value of
	 * another type from reaching the StringEnumeration field.
	 */
	public void setTl1EnCaptemPlate			(Object newValue)
	{
		addSetCall(getField("enCaptemPlate"),newValue);
	}
	
	public void setTl1MacDest			(String newValue)
	{
		addSetCall(getField("macDest"),newValue);
	}
	public void setTl1MacDestMask			(String newValue)
	{
		addSetCall(getField("macDestMask"),newValue);
	}
	public void setTl1MacSrc			(String newValue)
	{
		addSetCall(getField("macSrc"),newValue);
	}

	public void setTl1IntTagVid			(String newValue)
	{
		addSetCall(getField("intTagVid"),newValue);
	}
	
	public void setTl1MacSrcMask		(String newValue)
	{
		addSetCall(getField("macSrcMask"),newValue);
	}
	
	public void setTl1ExtTagType		(String newValue)
	{
		addSetCall(getField("extTagType"),newValue);
	}
	
	public void setTl1intTagType		(String newValue)
	{
		addSetCall(getField("intTagType"),newValue);
	}
	
	public void setTl1IntTagCosMask		(String newValue)
	{
		addSetCall(getField("intTagCosMask"),newValue);
	}
	
	public void setTl1IntTagVidMask		(String newValue)
	{
		addSetCall(getField("intTagVidMask"),newValue);
	}
	
	public void setTl1IpTos				(String newValue)
	{
		addSetCall(getField("ipTos"),newValue);
	}
	
	public void setTl1IntTagCos			(String newValue)
	{
		addSetCall(getField("intTagCos"),newValue);
	}
	
	public void setTl1IpTosMask			(String newValue)
	{
		addSetCall(getField("ipTosMask"),newValue);
	}
	
	public void setTl1IpDst				(String newValue)
	{
		addSetCall(getField("ipDst"),newValue);
	}
	
	public void setTl1IpDstMask			(String newValue)
	{
		addSetCall(getField("ipDstMask"),newValue);
	}
	
	public void setTl1IpSrc				(String newValue)
	{
		addSetCall(getField("ipSrc"),newValue);
	}
	
	public void setTl1IpSrcMask			(String newValue)
	{
		addSetCall(getField("ipSrcMask"),newValue);
	}
	
	public void setTl1TransPort			(String newValue)
	{
		addSetCall(getField("transPort"),newValue);
	}
	
	public void setTl1TrasnMask			(String newValue)
	{
		addSetCall(getField("transMask"),newValue);
	}
	
	public void setTl1ProtDst			(String newValue)
	{
		addSetCall(getField("protDst"),newValue);
	}
	
	public void setTl1ProtDstMask		(String newValue)
	{
		addSetCall(getField("protDstMask"),newValue);
	}
	
	public void setTl1ProtSrc			(String newValue)
	{
		addSetCall(getField("protSrc"),newValue);
	}
	
	public void setTl1ProtSrcMask		(String newValue)
	{
		addSetCall(getField("protSrcMask"),newValue);
	}
	
	public void setTl1PassToMeter		(BoolYN newValue)
	{	
		addSetCall(getField("passToMeter"),newValue);
	}
	
	public void setTl1Marking			(StringEnumeration mark)
	{
		addSetCall(getField("marking"),mark);
	}
	
	/**
	 * ruleId is assigned at once as well as passed to addSetCall, so getRefreshCommand and delete
	 * use the new id even before any update has been sent.
	 */
	public void setTl1RuleId(String rulId)
	{ 
		ruleId = rulId;
		addSetCall(getField("ruleId"),rulId);
	}
	
	/**
	 * Must be set before the update command is built, since getUpdateCommand reads the flag only
	 * at that point.
	 */
	public void setIsEdit( boolean edit )
	{
		this.isEdit = edit;
	}
	
	// rule ids have the form <prefix>-<number>; defaults to 1
	public int getNumberFromRuleId()
	{
		// Splits on '-' and parses the second token only when there are exactly two tokens: "R-7"
		// gives 7, while "R", "R-", "A-B-3" and a null id all give 1. A non-numeric second token
		// such as "R-x" makes parseInt throw NumberFormatException.
		if (ruleId!=null)
		{
    		StringTokenizer stToken = new StringTokenizer(ruleId, "-");
    		String ruleStr = "", ruleNum = "";
    		
    		if (stToken.countTokens()==2)
    		{
    			ruleStr = stToken.nextToken();
    			ruleNum = stToken.nextToken();
    		}
    
    		if (!ruleNum.equals(""))
    		{
    			return Integer.parseInt(ruleNum);
    		}
    		else
    			return Integer.parseInt("1");
		}
		else
			{return Integer.parseInt("1");}
	}
	//*********** CESoptions ***************
	
		public String getExtTagVidOut() {return null;}

		/**
		 * For this rule type the CES-related getters all return null or false, and their setters
		 * drop the value, so nothing set through them is stored or sent.
		 */
		public String getIntTagVidOut() {return null;}

		public void setExtTagVidOut(String extTagVidOut) {}

		public void setIntTagVidOut(String intTagVidOut) {}

		    public CAid getDestRuleAid()  {
		        return null;
		    }

		    public String getAServAid()  {
		        return null;
		    }
		    public boolean isCESRule() {
		        return false;
		    }

		public ITL1Enumeration getVlanaction() {	return null;}

		public void setVlanaction(ITL1Enumeration value) {}

		public Integer getNewexttagvid() { return null;}

		public void setNewexttagvid(Integer value) { }

		public Integer getNewinttagvid() {	return null;}

		public void setNewinttagvid(Integer value) { }

		public String getNewinttagtype() {	return null;}

		public void setNewinttagtype(String value) { }

		public Integer getNewinttagcos() { return null;}

		public Integer getCESECId() {	return null;}

		public void setNewinttagcos(Integer value) { }

		public void setCESECId(Integer cESECId) { }

	// ******************** Done CESoptions *******************
	
	public CAgentEntity getAgentEntity()
	{
		// Returns this object itself as the agent entity behind the IRule view.
		return this;
	}

	public Map getProperties()
	{
		// The support check runs on every call, so the map in use follows the element's current
		// product support rather than a choice fixed at construction.
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.RULE_EXTENDED) ){
			return propExtended;
		}else{
			return prop;
		}
	}

	/**
	 * Returns null, unlike getDescription, which returns the descr field read from or set for the
	 * element.
	 */
	public String getDescr() { return null;	}
	/**
	 * These helpers return null or false without computing anything, so callers get no
	 * combinations, no binary strings and no in-range result from this class.
	 */
	public ArrayList getCalculateCombo(int fromX, int toX) {return null;}
	public String getBinaryStringFormat(int bitNamber, String value) {return null;}
	public String doCalculationXORandOR(String fromValue, String toValue) {return null;}
	public boolean isValueInRange(String fromValue, int valueMaxRange, int maskValue, int clacValue) {return false;}
}
