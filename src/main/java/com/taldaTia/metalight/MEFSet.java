/*
 * Groups an element's MEF collections: bandwidth profiles, EVCs, services and rules. Each one is
 * built only when the element reports support for it, so any of them can stay null. refresh
 * refreshes the collections that exist, marks this entity as changed and calls manageEvents. The
 * same refresh is triggered by agent change events, by database-change reports whose command text
 * names one of the four modifiers, and by a QoS reset through setQosToDefault. destroy tears down
 * each collection that exists.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.actelis.metalight.IBWProfileSet;
import com.actelis.metalight.IEVCSet;
import com.actelis.metalight.IMEFSet;
import com.actelis.metalight.IRuleSet;
import com.actelis.metalight.IServiceSet;
import com.actelis.metalight.event.AgentChangeEvent;
import com.actelis.metalight.event.AgentChangeListener;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.actelis.version.SupportItem;
import com.taldaTia.formatter.properties.LogProperty;

/**
 * The class to represent a MEF Entity
 */

public class MEFSet extends AgentEntity implements IMEFSet, AgentChangeListener {
    /**
     * These four stay null when the element lacks the matching support item, so callers of the
     * getters must check for null.
     */
    private IEVCSet evcSet;
    private IServiceSet serviceSet;
    private IRuleSet ruleSet;
    private IBWProfileSet bwProfilesSet;
    private MetaLightNE metalightNe;

    public MEFSet(MetaLightNE ne) {
        super(ne);
        metalightNe=ne;

        if (ne.isSupported(SupportItem.BW_PROFILE))
            bwProfilesSet=new BWProfileSet(metalightNe);
        if (ne.isSupported(SupportItem.EVC))
            evcSet= new EVCSet(metalightNe);
        if (ne.isSupported(SupportItem.SERVICE))
            serviceSet=new ServiceSet(metalightNe);
        // One rule set covers both the RULE and the RULE_EXTENDED support items.
        if(ne.isSupported(SupportItem.RULE)||ne.isSupported(SupportItem.RULE_EXTENDED))
            ruleSet=new RuleSet(metalightNe);
    }

    public void handleDBCHG(TL1Autonomous msg){
        // Uppercases the DBCHG command text and refreshes if it contains the EVC, BWPROFILE,
        // SERVICE or RULE modifier text. The test is > 0, so a modifier found at index 0 does not
        // count: a command text that begins with the modifier text is ignored, while the same text
        // found later in the string triggers a refresh.
        if ((msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toString().toUpperCase().
                indexOf(CommandModifier.EVC.toString().toUpperCase()) > 0 ||
                (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toString().toUpperCase().
                        indexOf(CommandModifier.BWPROFILE.toString().toUpperCase()) > 0 ||
                (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toString().toUpperCase().
                        indexOf(CommandModifier.SERVICE.toString().toUpperCase()) > 0 ||
                (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toString().toUpperCase().
                        indexOf(CommandModifier.RULE.toString().toUpperCase()) > 0 )
            refresh();
    }

    public void refresh() {
        // Refreshes in the order service, rule, EVC, bandwidth profile, and skips any set that is
        // null.
        if (serviceSet != null) {
            serviceSet.refresh();
        }
        if (ruleSet != null) {
            ruleSet.refresh();
        }
        if (evcSet != null) {
            evcSet.refresh();
        }
        if (bwProfilesSet != null) {
            bwProfilesSet.refresh();
        }
        // The flag is set before manageEvents is called, so that call sees this entity as changed.
        this.entityChanged = true;
        super.manageEvents();
    }

    /**
     * Invoked when the agent has changed and sends an AgentChangeEvent
     *
     * @param e is the AgentChangeEvent fired from the originating agent.
     */
    public void agentChanged(AgentChangeEvent e) {
        // The event's content is ignored, and any agent change causes a full refresh.
        refresh();
    }

    public void setQosToDefault() {
        try {
            // Resets only QoS settings, and the finally block refreshes even if the command
            // throws.
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.QOS);
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        } finally {
            refresh();
        }
    }

    public IBWProfileSet getBWProfileSet() {
        return bwProfilesSet;
    }

    public IEVCSet getEVCSet() {
        return evcSet;
    }

    public IServiceSet getServiceSet() {
        return serviceSet;
    }

    public IRuleSet getRuleSet() {
        return ruleSet;
    }

    /**
     * These checks ask the element each time they run, using the same conditions the constructor
     * used to decide which sets to build.
     */
    public boolean isNESeupportService(){
        return ne.isSupported(SupportItem.SERVICE);
    }

    public boolean isNESeupportRules(){
        return ne.isSupported(SupportItem.RULE) || ne.isSupported(SupportItem.RULE_EXTENDED);
    }

    public boolean isNESeupportBWProfiles(){
        return ne.isSupported(SupportItem.BW_PROFILE);
    }

    public boolean isNESeupportEVC(){
        return ne.isSupported(SupportItem.EVC);
    }

    public void destroy() {
        // Destroys bandwidth profiles, rules, services and EVCs in that order, and skips sets that
        // were never created.
        if (getBWProfileSet() != null) {
            getBWProfileSet().destroy();
        }
        if (getRuleSet() != null) {
            getRuleSet().destroy();
        }
        if (getServiceSet() != null) {
            getServiceSet().destroy();
        }
        if (getEVCSet() != null) {
            getEVCSet().destroy();
        }
    }
}
