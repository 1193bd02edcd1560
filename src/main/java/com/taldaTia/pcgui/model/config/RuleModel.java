/*
 * Keeps a rule-set screen in step with the network element. The constructor fetches the rule set
 * once, subscribes to its change events and to the pair's connection status, and seeds the table
 * from the rules as agent entities. getRule re-reads the rules, moves this model's listener from
 * the previous array to the new one and enables each rule; updateData and the id lookup both go
 * through it, so every call re-registers. Change events reload the table before the superclass
 * handles them, and destroy unregisters the listeners added here and nulls ruleSet, so it has to
 * be the last call.
 */
package com.taldaTia.pcgui.model.config;

import com.actelis.metalight.IRule;
import com.actelis.metalight.IRuleSet;
import com.actelis.metalight.event.AgentChangeEvent;
import com.taldaTia.pcgui.AgentEntityStatus;
import com.taldaTia.metalight.AgentEntity;
import com.taldaTia.metalight.ConfigurableAgentEntity;
import com.taldaTia.metalight.EnabledAgentEntity;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.metalight.Rule;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

/**
 * Model for the configuration of an Rule.
 */
public class RuleModel extends ConfigScreenModel
{
	
    /**
     * Property keys that name the rule fields, one string per field, including the combined
     * value-and-mask variants.
     */
    public static final String RULE_ID_PROPERTY = "RuleId";
    public static final String PORT_PROPERTY = "Port";
    public static final String EXT_COS_PROPERTY = "ExtCos";
    public static final String EXT_VID_MASK_PROPERTY = "ExtVidMask";
    public static final String EXT_COS_MASK_PROPERTY = "ExtCosMask";
    public static final String EXT_VID_PROPERTY = "ExtVid";
    public static final String SERVICEID_PROPERTY = "ServiceId";
    public static final String ORDER_NUMBER_PROPERTY = "OrderNum";
    public static final String ORDER_PROPERTY = "Order";
    public static final String DESCRIPTION_PROPERTY = "Description";
    public static final String L2TEMPLATE = "L2Template";
    public static final String ENCAPTEMPLATE = "EncapTemplate";
    public static final String L3TEMPLATE = "L3Template";
    public static final String MACDST = "MacDest";
    public static final String MACDSTMASK = "MacDestMask";
    public static final String MACSRC = "MacSrc";
    public static final String MACSRCMASK = "MacSrcMask";
    public static final String EXTTAGTYPE = "ExtTagType";
    public static final String INTTAGTYPE = "IntTagType";
    public static final String INTTAGCOS = "IntTagCos";
    public static final String INTTAGCOSMASK = "IntTagCosMask";
    public static final String INTTAGVID = "IntTagVid";
    public static final String INTTAGVIDMASK = "IntTagVidMask";
    public static final String IPTOS = "IpTos";
    public static final String IPTOSMASK = "IpTosMask";
    public static final String IPDST = "IpDest";
    public static final String IPDSTMASK = "IpDestMask";
    public static final String IPSRC = "IpSrc";
    public static final String IPSRCMASK = "IpSrcMask";
    public static final String TRANSPORT = "Transport";
    public static final String TRANSPMASK = "TransportMask";
    public static final String PROTDST = "ProtDest";
    public static final String PROTDSTMASK = "ProtDestMask";
    public static final String PROTSRC = "ProtSrc";
    public static final String PROTSRCMASK = "ProtSrcMask";
    public static final String PASSTOMETER = "PassToMeter";
    public static final String MARKING = "Marking";
    public static final String MACDST_AND_MASK = "MacDestAndMask";
    public static final String MACSRC_AND_MASK = "MacSrcAndMask";
    public static final String EXT_COS_AND_MASK_PROPERTY  = "ExtCosAndMask";
    public static final String EXT_VID_AND_MASK_PROPERTY = "ExtVidAndMask";
    public static final String INTTAGCOS_AND_MASK = "IntCosAndMask";
    public static final String INTTAGVID_AND_MASK = "IntVidAndMask";
    public static final String IPTOS_AND_MASK = "IpTosAndMask";
    public static final String IPDST_AND_MASK = "IpDestAndMask";
    public static final String IPSRC_AND_MASK = "IpSrcAndMask";
    public static final String TRANSPORT_AND_MASK = "TransportAndMask";
    public static final String PROTDST_AND_MASK = "ProtDestAndMask";
    public static final String PROTSRC_AND_MASK = "ProtSrcAndMask";
	
    // list containing the rule numbers that are not editable
    public static final int unEditableRule[] =     {1, 2, 3,  20};
    
    /**
     * Holds the array most recently returned by getRule, so the next getRule or destroy can remove
     * this model's listener from each rule; it is null until getRule runs or when the rule set
     * returned no rules.
     */
    private ConfigurableAgentEntity[] entities;
	private EntityTableData tableData;
	
    /**
     * Fetched once in the constructor and used by refresh, max-rule and destroy calls; destroy
     * sets it to null.
     */
    private IRuleSet ruleSet;
	
	/**
	 * Creates a new Rule model.
	 *
	 * @param newMetaLightNE the <code>MetaLightNE</code> instance to use.
	 */
	public RuleModel( MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement,
	                ConfigViewTypeSpecifier viewType)
    {
	    super( viewType, newMetaLightNE, newNetworkElement);

	    // treeLabelFormat is inherited; it is built from a localized pattern so tree labels follow
	    // the current locale.
	    treeLabelFormat = new MessageFormat( GlobalResources.getLocalString( "RuleView.TreeLabelFormat"));
	    
	    ruleSet = metaLightNE.getMEFSet().getRuleSet();
	    
	    ((AgentEntity)ruleSet).addAgentChangeListener( this);
	    
        // Seeding from the agent-entity view gives the table content before updateData is first
        // called.
        tableData = new EntityTableData( ruleSet.getRulesAsAgentEntity());
	    metaLightNE.getPair().addConnectionStatusListener( this);
    }
	
	protected void destroy()
	{
		super.destroy();
		// The listener has to be removed before the field is nulled, because afterwards the rule
		// set can no longer be reached.
		ruleSet.removeAgentChangeListener( this);
		ruleSet = null;
		// Skipped when getRule never ran or found no rules, since entities is then null.
		if (entities != null) {
			for (int i = 0; i < entities.length; i++) {
				entities[i].removeAgentChangeListener( this);
			}
			entities = null;
		}
	    metaLightNE.getPair().removeConnectionStatusListener( this);
	}

	protected void recalculateSelfStatus()
	{
		//Rules are always unchanging
		setSelfStatus( AgentEntityStatus.Unchanging);
	}
	
	public IRuleSet getRuleSet()
	{
	    return ruleSet;
	}
	
	public void doRefreshFromNE()
	{
		// Delegates to the rule set fetched in the constructor; the call fails once destroy has
		// nulled it.
		ruleSet.refresh();
	}
	
    /**
     * Refreshes the table data with the current rules.
     */
    public void updateData()
    {
        // The cast succeeds only if the array returned by the rule set has EnabledAgentEntity[] as
        // its runtime type; getRule also re-registers listeners as a side effect.
        tableData.setEntities( (EnabledAgentEntity[])getRule());
    }
	
	/**
	 * Gets the rules of the NE, registering this model as listener on each of them.
	 *
	 * @return the rules of the NE.
	 */
	public IRule[] getRule()
	{
	    // Old registrations are dropped first so this model ends up listening only to the rules in
	    // the newly fetched array.
	    if(entities != null) {
            for (int i = 0; i < entities.length; i++) {
                entities[i].removeAgentChangeListener( this);
            }
	    }

        // Goes through metaLightNE rather than the cached ruleSet field, so the rules are read
        // fresh on every call.
        IRule[] newRule = metaLightNE.getMEFSet().getRuleSet().getRules();
        // A null result skips registration and leaves entities null through the cast below.
        if (newRule != null) {
        	// listen to each rule and enable it.
            for( int index = 0; index < newRule.length; index++) {
                newRule[index].addAgentChangeListener( this);
                newRule[index].setEnabled( true);
            }
        }
        entities = (EnabledAgentEntity[])newRule;
	    return newRule;
	}
	
	/**
	 * Case-insensitive lookup by id, so "r5" matches a rule whose id is "R5"; it returns the first
	 * match, skips null entries and null ids, and returns null when nothing matches. Each call
	 * goes through getRule, so listeners are re-registered every time.
	 */
	public IRule getRule(String ruleId) {
	    IRule[] rules = getRule();
	    for(int i=0; rules != null && i< rules.length; i++) {
	        if(rules[i] != null && rules[i].getRuleId()!= null &&
	           rules[i].getRuleId().equalsIgnoreCase(ruleId)){
	            return rules[i];
	        }
	    }
	    return null;
	}
		
	public EntityTableData getTableData()
	{
		return tableData;
	}
	protected void doAgentChanged( AgentChangeEvent evt)
	{
		// The table is rebuilt from the rule set on every change event, before the superclass
		// handling.
		tableData.setEntities(metaLightNE.getMEFSet().getRuleSet().getRulesAsAgentEntity());
		super.doAgentChanged( evt);
	}
	/**
	 * Returns the maximum number of rules of the rule set.
	 * 		 
	 * @return the maximum number of rules.
	 */
	public int getMaxRules() {
		return ruleSet.getMaxRules();
	}
	
	/**
	 * Deletes the specified rule.
	 * 
	 * @param rule the rule to delete.
	 */
	public void delete( Rule rule) {
		rule.delete();
	}
	
	/**
	 * Moves the specified rule 
	 * 		 
	 */
	public void swapRule( Rule rule, String newRuleId) {
		// The rule passes its own current id as the source id for the swap.
		rule.swapRule( rule.getRuleId(), newRuleId);
	}
	
    /**
     * Checks to see if the given Rule is editable.
     *
     * @param rule the Rule to check.
     * @return whether the given Rule is editable.
     */
    public boolean isRuleEditable( IRule rule)
    {
        // A rule without an id is treated as editable without consulting the fixed list.
        if((rule.getRuleId()) == null) {
            return true;
        }
        
        // The number taken from the id is compared with unEditableRule; for example a number of 20
        // gives false and 21 gives true.
        int ruleToCheck = rule.getNumberFromRuleId();
        
        for (int i = 0; i < unEditableRule.length; i++)
        {
            if (unEditableRule[i] == ruleToCheck)
            {
                return false;
            }
        }
        return true;
    }
}
