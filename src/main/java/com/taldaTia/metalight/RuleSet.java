/*
 * Keeps the network element's list of traffic rules in step with the device and lets callers read,
 * add, change, delete and swap rules. refresh() retrieves all rules with a TL1 RTRV command on the
 * TL1 worker thread and rebuilds idToRule under the object's lock. Each cached rule gets this set
 * as a change listener, so a change to any rule triggers another full refresh. When the element
 * supports extended rules, the list is pre-filled with disabled placeholders so each rule sits at
 * the index given by its number. The service and port queries read the rule set reached through
 * the element's MEF set.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.actelis.formatter.TL1Response;
import com.actelis.metalight.IAgentEntity;
import com.actelis.metalight.IRule;
import com.actelis.metalight.IRuleSet;
import com.actelis.metalight.IService;
import com.actelis.metalight.event.AgentChangeEvent;
import com.actelis.metalight.event.AgentChangeListener;
import com.actelis.mlenum.AIDPrefix;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CEthAid;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.actelis.version.SupportItem;
import com.taldaTia.formatter.properties.LogProperty;
import com.taldaTia.formatter.properties100e.RuleProperty;
import com.taldaTia.pcgui.ExcHandler;
import com.taldaTia.version.ProductSupport;

import java.util.ArrayList;
import java.util.Properties;

import javax.swing.SwingUtilities;

public class RuleSet extends AgentEntity implements IRuleSet, AgentChangeListener {

    /**
     * Rule capacity for x300 models; every other model gets MAX_RULE_640.
     */
    private static final int MAX_RULE_1300 = 64;
    public static final int MAX_RULE_640 = 20;
    /**
     * Cache of rules, shared by every method and guarded by this object's monitor. In extended
     * mode a rule's position is its number minus one. Set to null by destroy().
     */
    private transient ArrayList<IRule> idToRule = new ArrayList<IRule>();
    public static final String RULE_NAME = "RULE-";

    public RuleSet(MetaLightNE ne) {
        super(ne);
    }

    public void handleDBCHG(TL1Autonomous msg) {
        // Only a match at index 1 or later triggers a refresh; a command text that begins with the
        // RULE modifier, or lacks it, is ignored.
        if (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(
                CommandModifier.RULE.toString().toUpperCase()) > 0) {
            refresh();
        }
    }


    public void refresh() {
        // TL1 commands must not run on the Swing thread, so a call made there is re-posted to the
        // TL1 worker and returns at once.
        if (SwingUtilities.isEventDispatchThread()) {
            getIMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    refresh();
                }
            });
            return;
        }
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.RULE);
        TL1Response resp = getIMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        // Clearing and rebuilding inside one lock means readers never see a half-built list; the
        // nested lock in addRuleToMap is reentrant.
        synchronized (this) {
        idToRule.clear();
        // Placeholders must exist before the loop, because addRuleToMap in extended mode replaces
        // by index and cannot append.
        if (ne.isSupported(SupportItem.RULE_EXTENDED)) {
            initEmptyRule();
        }

        for (int i = 0; i < resp.getLines().length; i++) {
            String strRuleId = (String)resp.getLines()[i].getPropertyValue(RuleProperty.RULE_ID);

            Rule rule = new Rule((MetaLightNE)getIMetaLightNE(),strRuleId);
            resp.getLines()[i].applyProperties(rule,rule.getProperties());

            rule.updateEnabledState(true);
            // No event per rule; a single change event is fired after the loop for the whole
            // batch.
            addRuleToMap(strRuleId, rule, false);
        }
        }
        super.entityChanged = true;
        super.manageEvents();
    }

    private void initEmptyRule(){
        // Builds RULE-1 up to RULE-n, n being getMaxRules(), so a 640 fills 20 slots and an x300
        // fills 64.
        for (int i = 1; i <= getMaxRules(); i++) {
            String rulname = "RULE-"+i;
            Rule emptyRule = new Rule((MetaLightNE)getIMetaLightNE(), rulname);
            emptyRule.setEnabled(false);
            idToRule.add(emptyRule);
        }
    }

    public synchronized IRule getRule(String ruleId) {

        // Linear scan in list order; entries with a null id are skipped, and a null ruleId never
        // matches, so the result is null.
        for (int i = 0 ; i< idToRule.size(); i ++) {
            if (idToRule.get(i).getRuleId() != null && idToRule.get(i).getRuleId().equals(ruleId))
            {
                return 	idToRule.get(i);
            }
        }
        return null;
    }

    //The function return all rules including non-created rules

    public synchronized IRule[] getRules() {
        IRule[] ret = new IRule[idToRule.size()];
        idToRule.toArray(ret);
        return ret;
    }

    public synchronized IAgentEntity[] getRulesAsAgentEntity() {
        // The array's runtime type is AgentEntity, so toArray throws ArrayStoreException if a
        // cached IRule is not an AgentEntity.
        IAgentEntity[] ret = new AgentEntity[idToRule.size()];
        idToRule.toArray(ret);
        return ret;
    }

    public int getMaxRules()
    {
        // Model checks run in order; a model that is neither x300 nor 640 falls back to the 640
        // limit of 20.
        if (((ProductSupport)ne.getIProductSupport()).isModelx300())
        {
            return MAX_RULE_1300;
        }
        else if (((ProductSupport)ne.getIProductSupport()).isModel640())
        {
            return MAX_RULE_640;
        }
        else
        {
            return MAX_RULE_640;
        }
    }

    public void updateRule(String ruleId, String port, String description, String cos,
                           String cosBitsMask, String vidBitsMask,
                           String vid, String serviceId, boolean isEdit) {
        // An existing rule, placeholders included, is edited in place; an unknown id gets a fresh
        // Rule that is cached only after the device accepts it.
        IRule rule = getRule(ruleId);

        if (rule == null) {
            rule = new Rule((MetaLightNE)getIMetaLightNE(),ruleId);
        }

        rule.setTl1Port(port);
        rule.setTl1ExtCos(cos);
        rule.setTl1ExtCosMask(cosBitsMask);
        rule.setTl1ExtVid(vid);
        rule.setTl1ExtVidMask(vidBitsMask);
        rule.setTl1ServiceId(serviceId);
        rule.setTl1Description(description);
        rule.setEdit(isEdit);

        boolean updated = false;
        try {
            // updateAgent sends the new values to the device; refresh then re-reads all rules, so
            // the cache reflects what the device actually holds.
            rule.updateAgent();
            updated = true;
            refresh();
        }
        catch (Exception e) {
            // A failure is reported through ExcHandler and the list is re-read instead of
            // rethrowing to the caller.
            new ExcHandler().handle(e);
            refresh();
            return;
        }

        finally
        {
            // This finally also runs after the catch has returned, so a non-edit rule is added to
            // the list only when the agent update succeeded.
            if (!isEdit && updated)
            {
                addRuleToMap(ruleId,rule, true);
            }
        }
    }


    public void updateRule(CAid ruleId, Properties props, boolean isEdit)
    {

    }

    public void deleteRule(String ruleId) {
        // An id that is not cached is silently ignored, and no command is sent.
        IRule rule = getRule(ruleId);

        if (rule ==null) {
            return;
        }

        try {
            // Removes the rule on the device; the cache is then cleared of it by removeRuleFromMap
            // and rebuilt by refresh.
            rule.delete();
        }
        catch (Exception e) {
            new ExcHandler().handle(e);
            refresh();
            return;
        }

        finally
        {
            removeRuleFromMap(ruleId);
            refresh();
        }
    }

    public void moveRule(CAid oldRuleId, CAid newRuleId )
    {
    }

    public void swapRule(final String oldRuleId, final String newRuleId) {
        // Returns without any refresh if oldRuleId is not cached.
        final IRule rule = getRule(oldRuleId);
        if (rule == null) {
            return;
        }

        try {
            if (!SwingUtilities.isEventDispatchThread()) {
                return;
            }

            // The swap itself runs later on the TL1 worker, so the refresh in finally may run
            // before the swap has reached the device.
            getIMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    rule.swapRule(oldRuleId, newRuleId);
                }
            });
        }
        catch (Exception e)
        {
            new ExcHandler().handle(e);
        }

        finally
        {
            refresh();
        }
    }


    public void addRuleToMap(String ruleId, IRule rule , boolean dispatchEvent) {
        // After destroy() the list is null, so late additions are dropped.
        if (idToRule == null) return;

        //in case that rule extend change calc using rule name
        if (ne.isSupported(SupportItem.RULE_EXTENDED))
        {
            rule.addAgentChangeListener(this);
            synchronized(this) {
                idToRule.set(rule.getNumberFromRuleId()-1,rule);
            }
        }
        else if (getRule(ruleId) == null)
        {
            rule.addAgentChangeListener(this);
            synchronized(this) {
                idToRule.add(rule);
            }
        }
        if (dispatchEvent) {
            super.entityChanged = true;
            super.manageEvents();
        }
    }

    private void removeRuleFromMap(String ruleId)
    {
        removeRuleFromMap(ruleId, true);
    }

    private void removeRuleFromMap(String ruleId, boolean dispatchEvent) {
        synchronized(this) {
            // A null id is a no-op.
            if (ruleId == null) {
                return;
            }

            IRule rule = getRule(ruleId);
            if (rule != null) {
                // The listener is removed before destroy so the dying rule cannot trigger a
                // refresh of this set.
                rule.removeAgentChangeListener(this);
                idToRule.remove(rule);
                rule.destroy();
                if (dispatchEvent) {
                    super.entityChanged = true;
                    super.manageEvents();
                }
            }
        }

    }

    public void destroy() {
        // Works on a snapshot array because removeRuleFromMap changes idToRule; events are
        // suppressed since the whole set is going away.
        IRule[] rules = getRules();
        for (int i = 0; i < rules.length; i++) {
            removeRuleFromMap(rules[i].getRuleId(),false);
        }
        idToRule.clear();
        // A null list makes later addRuleToMap calls return early.
        idToRule = null;
        super.destroy();
    }

    public void agentChanged(AgentChangeEvent agentE) {
        // Any change reported by a cached rule causes a full re-read from the device.
        refresh();
    }

    public IRule[] getRulesWithServices(String serviceAid) {
        IRule[] rules = getMetaLightNE().getMEFSet().getRuleSet().getRules();
        ArrayList<IRule> ruleArray = new ArrayList<IRule>();
        for (int i=0; i< rules.length;i++) {
            // Placeholders and other disabled rules are skipped; the service id match ignores
            // case, and rules without a service never match.
            if (((EnabledAgentEntity) rules[i]).isEnabled() && rules[i].getServiceId() != null && rules[i].getServiceId().equalsIgnoreCase(serviceAid)) {
                ruleArray.add(rules[i]);
            }
        }
        IRule[] ret = new IRule[ruleArray.size()];
        ruleArray.toArray(ret);
        return ret;
    }

    public boolean isServiceExistOnRule(String serviceAid) {
        return false;
    }

    /**
     * @param serviceAid
     * @return Eth Ports that are used by Rule in the specific service Aid
     */
    public CAid[] getPortByService(String serviceAid) {
        IRule[] rules = getMetaLightNE().getMEFSet().getRuleSet().getRules();
        ArrayList<CAid> portsArray = new ArrayList<CAid>();

        for (int i=0; i< rules.length;i++) {
            // Same filter as getRulesWithServices, plus rules whose port equals the NONE prefix
            // text are left out before the port text is parsed into a CEthAid.
            if (((EnabledAgentEntity) rules[i]).isEnabled() && rules[i].getServiceId() != null && rules[i].getServiceId().equalsIgnoreCase(serviceAid) && !(rules[i].getPort().equals(AIDPrefix.NONE.toString()))) {

                portsArray.add(CEthAid.valueOf(RuleSet.class.getPackage(),rules[i].getPort()));

            }
        }

        CAid[] ret = new CAid[portsArray.size()];
        portsArray.toArray(ret);
        return ret;
    }

    public IRule[] getRulesByPort(CAid aid) {
        ArrayList<IRule> rulesList = new ArrayList<IRule>();

        IRule[] rules = getMetaLightNE().getMEFSet().getRuleSet().getRules();
        for (int i=0; i< rules.length;i++) {
            // Unlike the service queries, this does not check isEnabled, so disabled entries with
            // a matching port are included; the port match ignores case.
            if (!rules[i].getPort().equals(AIDPrefix.NONE.toString()) && rules[i].getPort().equalsIgnoreCase(aid.toString())){
                rulesList.add(rules[i]);
            }
        }
        IRule[] ret = new IRule[rulesList.size()];
        rulesList.toArray(ret);
        return ret;
    }

    public int getSumOfCIRByPort(CAid aid) {
        IRule[] rules = getRulesByPort(aid);
        int sunCIR = 0;
        int cir = 0;
        for (int i = 0; i < rules.length; i++) {
            // Each rule's CIR is found through its service's bandwidth profile. For rules with CIR
            // 1000 and 999999, the sum is 1000 + 0 = 1000.
            IService serv = getMetaLightNE().getMEFSet().getServiceSet().getService(rules[i].getServiceId());
            cir = getMetaLightNE().getMEFSet().getBWProfileSet().getBWProfile(serv.getBWProfileId()).getCir();
            if (cir == 999999)    //no CIR defined
            {
                cir = 0;
            }
            sunCIR+=cir;
        }
        return sunCIR;
    }

    public void setAllEthPortsUsedInRulesML6xx() {
    }

    public void setAllVLANsUsedInRulesML6xx() {
    }


    public IRule getRuleByNumber(Integer ruleId) {
        return null;
    }


    public int[] getCesReservedRulesDsx1()
    {
        return null;
    }

}
