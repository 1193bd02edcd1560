/*
 * Tracks the enable, maintenance and alarm state of one managed entity and keeps it in step with
 * the device over TL1. A refresh sends the retrieve command, and optionally a conditions
 * retrieval, from the TL1 worker thread, then applies the replies on the Swing event thread. The
 * first reply line sets the properties and the primary state, and the primary state sets the
 * alarmed and maintenance flags. Condition lines are split into alarms and NA conditions, and
 * autonomous reports add or clear single alarms. Any change to the alarm list recomputes the top
 * alarm and status, hands the list to the network element and fires alarm-list events, while
 * doUpdateAgent turns pending transaction values into device commands.
 */
package com.taldaTia.metalight;

import com.actelis.commontoversion.IAlarmCondition;
import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.actelis.formatter.TL1Response;
import com.actelis.metalight.AlarmsContainer;
import com.actelis.metalight.IAlarmProvisioningSet;
import com.actelis.metalight.event.AlarmListEvent;
import com.actelis.metalight.event.AlarmListListener;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CommandVerb;
import com.actelis.mlenum.ConditionType;
import com.taldaTia.mlenum.NotificationCode;
import com.actelis.mlenum.StringEnumeration;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.RetrieveConditions;
import com.taldaTia.mlenum.PrimaryState;
import com.taldaTia.pcgui.ExcHandler;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.util.DebugUtil;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

public abstract class AlarmedAgentEntity extends EnabledAgentEntity
        implements AlarmsContainer {

    /**
     * properties:
     */
    protected Field maintField;
    /**
     * Reflective handles on the maintenance and sst fields, found by name in init; maintField is
     * the transaction key used by setMaintenance and doUpdateAgent.
     */
    protected Field sstField;
    /**
     * Set by applyNewPST, true only for OOS_AU, and reset to false by clearProperties.
     */
    protected boolean isAlarmed;
    /**
     * Null until a primary state is applied and again after clearProperties; otherwise TRUE only
     * for OOS_MT.
     */
    private Boolean maintenance;
    /**
     * Current reported alarms, meaning entries whose notification code is not NA; this is the list
     * exposed through AlarmsContainer.
     */
    private ArrayList<IAlarmCondition> alarms;
    /**
     * Entries with notification code NA, kept apart from alarms and reached only through
     * getConditionsCount and getConditionAt.
     */
    private ArrayList<IAlarmCondition> conditions;
    /**
     * Raised whenever either list changes and lowered by manageAlarmEvents once the network
     * element and listeners have been told.
     */
    private boolean alarmsChanged;
    private com.taldaTia.metalight.AlarmStatus lastStatus;
    /**
     * Highest-severity entry of alarms as of the last changeAlarmStatus, or null when there are
     * none.
     */
    private AlarmCondition maxAlarm;

    private AlarmProvisioningSet provisSet;

    /** view is in the form:
     *  IS, maintence, NO_ALM
     *  IS, not-maintence, ALMed
     *  OOS, maintence:(CA,NR), 
     *  OOS, not-maintence:(MIN, MAJ, CR)
     */
    protected PrimaryState pst;
    protected String sst;

    /**
     * Field lookup is by name, so renaming maintenance or sst makes every construction fail with
     * InternalSoftwareException.
     */
    private void init() {
        try {
            maintField = AlarmedAgentEntity.class.getDeclaredField("maintenance");
            
            sstField = AlarmedAgentEntity.class.getDeclaredField("sst");
            sstField.setAccessible(true);
        } catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException("One or more fields not found");
        }
    }

    /** Creates a new instance of AlarmedAgentEntity
     * @param ca the entity aid
     * @param mne the owning network element
     */
    public AlarmedAgentEntity(CAid ca, MetaLightNE mne) {
        super(ca, mne);
        init();
        alarms = new ArrayList<IAlarmCondition>();
        conditions = new ArrayList<IAlarmCondition>();
        lastStatus = com.taldaTia.metalight.AlarmStatus.NONE;
        // The provisioning set shares this entity's aid and network element and is released in
        // destroy.
        provisSet = new AlarmProvisioningSet(ca, mne);
    }

    @Override
    public void destroy() {
        // The provisioning set is released before the superclass teardown runs.
        provisSet.destroy();
        provisSet = null;
        super.destroy();
    }

    public String getSST() {
        return sst;
    }

    /** check if the agent is alarmed or has any warning
     * @return if IS: is the agent alarmed (MIN, MAJ, CR), if OOS: any alarms (CA, NR)
     */
    public boolean isAlarmed() {
        return isAlarmed;
    }

    /** check if the agent is alarmed on a specific condition type
     * @param cond the condition to check
     * @return true if the cond is active now
     */
    public boolean isAlarmed(ConditionType cond) {
        // Walks the index range of getConditionAt from the end, so both reported alarms and NA
        // conditions count as active.
        for (int i = getConditionsCount(); i-- > 0;) {
            if (getConditionAt(i).getConditionType() == cond) {
                return true;
            }
        }
        return false;
    }

    /** Gets the maintenance state of the component.
     * @return true if maintenance stage
     */
    public Boolean getMaintenance() {
        return maintenance;
    }

    /** Gets the maintenance state of the component, flat boolean
     * @return true if maintenance stage
     */
    public boolean isMaintenance() {
        return maintenance;
    }

    /** check the Active Alarm state according to the view defined above
     * @return true if not alarmed but enabled
     */
    boolean isInService() {
        return !isAlarmed && isEnabled;
    }

    /** check the Active Alarm state according to the view defined above
     * @return true if alarmed and enabled
     */
    boolean isOutOfServiceAuto() {
        return isAlarmed && isEnabled;
    }

    /** Sets the maintenance state of the component.
     * @param maintenance set maintenance state
     */
    public void setMaintenance(boolean maintenance) {
        // The field itself is not changed here; the value is only queued in the transaction and
        // doUpdateAgent later sends it as RST or RMV.
        addSetCall(maintField, 
                maintenance ? Boolean.TRUE : Boolean.FALSE);
    }

    public com.taldaTia.metalight.AlarmStatus getAlarmStatus() {
        return lastStatus;
    }

    /** the alarm with the maximum severity on this port
     * @return maxAlarm
     */
    public AlarmCondition getMaxAlarm() {
        return maxAlarm;
    }

    public AlarmProvisioningSet getAlarmProvisioining() {
        return provisSet;
    }

    public IAlarmProvisioningSet getIAlarmProvisioining() {
        return provisSet;
    }

// methods of abstract class EnabledAgentEntity
    @Override
    protected MetaLightCommand getRefreshCommand() {
        return new MetaLightCommand(CommandVerb.RTRV, getAid());
    }

    @Override
    protected MetaLightCommand getUpdateCommand() {
        // No update command is built generically because doUpdateAgent chooses the verbs itself.
        return null;
    }

    @Override
    protected void doUpdateAgent() {
        // A null value means that field has no pending change in the transaction.
        Boolean enable_obj = (Boolean) getTransactionFieldValue(enabledField),
                mnt_obj = (Boolean) getTransactionFieldValue(maintField);
        // Counts the other pending fields; for example a transaction holding enabled=true plus two
        // other fields has length 3, so count is 3-1-0=2 and edit is true.
        int count = getTransactionLength() - (enable_obj == null ? 0 : 1) - (mnt_obj == null ? 0 : 1);
        final boolean enter = enable_obj != null && enable_obj.booleanValue(), // enter new
                delete = enable_obj != null && enable_obj.booleanValue() == false, // delete
                restore = mnt_obj != null && mnt_obj.booleanValue() == false, // remove maintenance
                remove = mnt_obj != null && mnt_obj.booleanValue(), // mark as maintenance
                edit = count > 0;
        
        // A pending disable sends only DLT, so any other pending edits or maintenance changes in
        // the same transaction produce no command.
        if (delete) {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, getAid());
            getMetaLightNE().getInterface().
                    executeCommand(cmd.createTL1Command());
        } else {
            if (enter || edit) {
                // Diagnostic dump of the pending fields, only for COHSL edits and not for a new
                // entry.
                if (this instanceof COHSL && !enter) {
                    DebugUtil.println("HSL Called to ED-HSL (!) with parameters:", 
                            ne.getPair().getNetworkElement().getKey(), 2);
                    for (Iterator i = getTransaction().keySet().iterator(); i.hasNext();) {
                        Field f = (Field)i.next();
                        DebugUtil.println("Field: " + f.getName() + "      Value: " +
                                getTransactionFieldValue(f),
                                ne.getPair().getNetworkElement().getKey(), 2);
                    }
                }
                
                // ENT is used when enabling, otherwise ED; the pending fields go into the command
                // before it is executed.
                MetaLightCommand cmd = new MetaLightCommand(enter ? CommandVerb.ENT : CommandVerb.ED, getAid());
                applyTransaction(cmd);
                completeTransaction(cmd);
                getMetaLightNE().getInterface().
                        executeCommand(cmd.createTL1Command());
            }
            // Maintenance false maps to RST and true to RMV, sent after any enter or edit command.
            if (restore || remove) {
                MetaLightCommand cmd = new MetaLightCommand(
                        restore ? CommandVerb.RST : CommandVerb.RMV, getAid());
                getMetaLightNE().getInterface().
                        executeCommand(cmd.createTL1Command());
            }
        }
        
    }

    /** do a simple refresh and refresh the alarm information
     */
    @Override
    public void refresh() {
        refresh(true);
    }

    /** do a simple refresh and if set refresh the alarm information
     * @param refreshAlarms do we need to refresh the alarms?
     */
    public void refresh(final boolean refreshAlarms) {
        // TL1 calls block, so on the event thread the call is requeued on the network element's
        // TL1 worker and returns at once.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getMetaLightPair().getNetworkElement().
                    getTL1Worker().invokeLater(new Runnable() {
                        public void run() {
                            refresh(refreshAlarms);
                        }
                    });
            return;
        }
        final TL1Response response = getMetaLightNE().getInterface().
                executeCommand(getRefreshCommand().createTL1Command());
        TL1Response resp1 = null;
        // Conditions are fetched only when wanted and the entity retrieval returned at least one
        // line, so resp1 stays null otherwise.
        if (refreshAlarms && response.getLines().length > 0) {
            MetaLightCommand retrieveAlarmsCommand = 
                    new RetrieveConditions(getAid());
            resp1 = getMetaLightNE().getInterface().
                    executeCommand(retrieveAlarmsCommand.createTL1Command());
        }
        final TL1Response alarmsResp = resp1;
        try {
            // The replies are applied on the event thread while this worker thread waits for that
            // update to finish.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    // An empty reply means the entity was not returned: it is disabled, its
                    // properties are cleared, and because alarmsResp is null in that case both
                    // alarm lists are emptied.
                    if (response.getLines().length != 0) {
                        if (response.getLines()[0].applyProperties(AlarmedAgentEntity.this,
                                getProperties())) {
                            entityChanged = true;
                        }
                        updateEnabledState(true);
                        // The PST property of the first line sets the alarmed and maintenance
                        // flags.
                        applyNewPST((PrimaryState) response.getLines()[0].getPropertyValue(Property.PST));
                        if (refreshAlarms) {
                            refreshAlarms(alarmsResp);
                        }
                        manageEvents();
                    } else {
                        updateEnabledState(false);
                        clearProperties();
                        refreshAlarms(alarmsResp);
                        manageEvents();
                    }
                }
            });
        } catch (Exception exc) {
            // Failures from invokeAndWait, including exceptions thrown inside the runnable, are
            // passed to ExcHandler.
            new ExcHandler().handle(exc);
        }
    }

    /** refresh the alarm information
     */
    public void refreshAlarms() {
        // Same threading rule as refresh: on the event thread the work is requeued on the TL1
        // worker.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getMetaLightPair().getNetworkElement().
                    getTL1Worker().invokeLater(new Runnable() {
                        public void run() {
                            refreshAlarms();
                        }
                    });
            return;
        }
        MetaLightCommand retrieveAlarmsCommand = 
                new RetrieveConditions(getAid());
        final TL1Response alarmsResp = getMetaLightNE().getInterface().
                executeCommand(retrieveAlarmsCommand.createTL1Command());
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    refreshAlarms(alarmsResp);
                    // After the alarm update, the top frame menu re-checks its availability when a
                    // network element and menu exist.
                    if (getNetworkElement() != null &&
                            ((VersionNetworkElement) getNetworkElement()).getTopFrameMenu() != null) {
                        ((VersionNetworkElement) getNetworkElement()).getTopFrameMenu().checkAvailability();
                    }
                }
            });
        } catch (Exception exc) {
            new ExcHandler().handle(exc);
        }
    }

    @Override
    protected void clearProperties() {
        // Resets alarmed to false and maintenance to null, and marks the entity changed only if
        // either value actually differed.
        boolean isAlarmed = false;
        Boolean isMaintenance = null;
        if (this.isAlarmed != isAlarmed || maintenance != isMaintenance) {
            entityChanged = true;
            this.isAlarmed = isAlarmed;
            maintenance = isMaintenance;
        }
        super.clearProperties();
    }

    void updateAlarmsByAutonomous(TL1Autonomous message) {
        // Builds a single alarm from the autonomous REPT line using the REPT property set.
        AlarmCondition newAlarm = new AlarmCondition(this);
        message.getLine().applyProperties(newAlarm,
                newAlarm.getPropertiesREPT());
        // A non-CL report is added outright only when the list is empty; otherwise a matching
        // earlier report is replaced first, and if several match, the last one in the list is the
        // one removed.
        if (newAlarm.getNotificationCode() != NotificationCode.CL) {
            if (!alarms.contains(newAlarm) && alarms.isEmpty()) {
                alarms.add(newAlarm);
                alarmsChanged = true;
            } else {
                //remove last report of similar alarm
                AlarmCondition oldAlarm = null;
                Iterator iter = alarms.iterator();
                while (iter.hasNext()) {
                    AlarmCondition removeCandidate = (AlarmCondition) iter.next();
                    // A match means the same condition type, with the stored type trimmed and case
                    // ignored, and the same service effect.
                    if (removeCandidate.getConditionTypeString().trim().equalsIgnoreCase(newAlarm.
                            getConditionTypeString()) &&
                            removeCandidate.getServiceEffect() == newAlarm.getServiceEffect()) {
                        oldAlarm = removeCandidate;
                    }
                }
                if (oldAlarm != null) {
                    alarms.remove(oldAlarm);
                }
                alarms.add(newAlarm);
                alarmsChanged = true;
            }
        } else {
            // A CL report updates the network element's event list and removes the oldest matching
            // alarm; for matches timed 10:00 and 10:05, the 10:00 entry goes.
            alarmsChanged = true;
            getMetaLightNE().maintainEventList(newAlarm);
            AlarmCondition oldAlarm = null;
            Iterator iter = alarms.iterator();
            while (iter.hasNext()) {
                AlarmCondition removeCandidate = (AlarmCondition) iter.next();
                if (removeCandidate.getConditionTypeString().trim().equalsIgnoreCase(newAlarm.
                        getConditionTypeString()) &&
                        removeCandidate.getServiceEffect() == newAlarm.getServiceEffect()) {
                    if (oldAlarm == null ||
                            oldAlarm.getDate().after(removeCandidate.getDate())) {
                        oldAlarm = removeCandidate;
                    }
                }
            }
            if (oldAlarm != null) {
                alarms.remove(oldAlarm);
                alarmsChanged = true;
            }
        }
        // Every branch above sets the flag, so this block always runs, and unlike the refresh path
        // it also calls manageEvents.
        if (alarmsChanged) {
            changeAlarmStatus();
            manageEvents();
            manageAlarmEvents();
        }
    }

    /** update the alarm list
     * @param response the response which contain alarm list
     */
    void refreshAlarms(TL1Response response) {
        //treat the received alarms
        List<AlarmCondition> newAlarms = new ArrayList<AlarmCondition>();
        List<AlarmCondition> newConditions = new ArrayList<AlarmCondition>();
        // Lines are parsed last to first, NA entries go to conditions, and a null response passes
        // null lists, which empties both.
        if (response != null) {
            AlarmCondition newAlarm;
            for (int i = response.getLines().length; i-- > 0;) {
                newAlarm = new AlarmCondition(this);
                response.getLines()[i].applyProperties(newAlarm, 
                        newAlarm.getProperties());
                if (newAlarm.getNotificationCode() ==  NotificationCode.NA) {
                    newConditions.add(newAlarm);
                } else {
                    newAlarms.add(newAlarm);
                }
            }
            refreshAlarms(newAlarms, newConditions);
        } else {
            refreshAlarms(null, null);
        }
        
    }

    /**
     * Same NA split for lines already parsed per entity by AlarmedEntitySet; a null list clears
     * both alarms and conditions.
     */
    void refreshAlarms(List<AlarmCondition> newEntries) {
        ArrayList<AlarmCondition> alarms = null,
                conditions = null;
        
        if (newEntries != null) {
            alarms = new ArrayList<AlarmCondition>();
            conditions = new ArrayList<AlarmCondition>();
            for (int i = newEntries.size(); i-- > 0;) {
                AlarmCondition cond = newEntries.get(i);
                if (cond.getNotificationCode() ==  NotificationCode.NA) {
                    conditions.add(cond);
                } else {
                    alarms.add(cond);
                }
            }
        }
        refreshAlarms(alarms, conditions);
    }
// do the real job    
    private void refreshAlarms(List<AlarmCondition> newAlarms,
            List<AlarmCondition> newConditions) {
        AlarmCondition alarm;
        
        //compare the new list to the old
        if (newAlarms != null) {
            // A change is any new alarm missing from the current list or, checked next, any
            // current alarm missing from the new one, compared with AlarmCondition's contains
            // semantics.
            for (int i = 0; i < newAlarms.size(); ++i) {
                alarm = newAlarms.get(i);
                if (!alarms.contains(alarm)) {
                    alarmsChanged = true;
                    break;
                }
            }

            if (!alarmsChanged) {
                for (int i = 0; i < alarms.size(); ++i) {
                    alarm = (AlarmCondition) alarms.get(i);
                    if (!newAlarms.contains(alarm)) {
                        alarmsChanged = true;
                        break;
                    }
                }
            }
            // apply new data
            alarms.clear();
            // The list is replaced even when nothing changed, so its order follows the latest
            // reply.
            alarms.addAll(newAlarms);
        } else {
            // Null means no alarms at all, so a non-empty list is cleared and counted as a change.
            if (alarms.size() != 0) {
                alarms.clear();
                alarmsChanged = true;
            }
        }
        //apply NA conditions
        if (newConditions == null) {
            // Null conditions likewise clear any existing NA conditions.
            if (conditions.size() != 0) {
                conditions.clear();
                alarmsChanged = true;
            }
        } else {
            // The membership checks run only while no change is known yet; the list is replaced
            // wholesale afterwards either way.
            if (!alarmsChanged) {
                for (int i = 0; i < newConditions.size(); ++i) {
                    alarm = newConditions.get(i);
                    if (!conditions.contains(alarm)) {
                        conditions.add(alarm);
                        alarmsChanged = true;
                    }
                }
            }

            if (!alarmsChanged) {
                for (int i = 0; i < conditions.size(); ++i) {
                    alarm = (AlarmCondition) conditions.get(i);
                    if (!newConditions.contains(alarm)) {
                        alarmsChanged = true;
                    }
                }
            }
            conditions.clear();
            conditions.addAll(newConditions);
        }        

        //update alarm status
        if (alarmsChanged) {
            // Status and events are refreshed only on change; manageEvents is left to the caller
            // on this path.
            changeAlarmStatus();
            manageAlarmEvents();
        }
    }

    /**
     * Folds maxByNotification over the reported alarms only, so NA conditions never affect the
     * status; with no alarms maxAlarm stays null.
     */
    private void changeAlarmStatus() {
        AlarmCondition maxAlarm = null,
                alarm;
        Iterator elements = alarms.iterator();

        while (elements.hasNext()) {
            alarm = (AlarmCondition) elements.next();
            maxAlarm = AlarmCondition.maxByNotification(maxAlarm, alarm);
        }
        com.taldaTia.metalight.AlarmStatus newStatus = com.taldaTia.metalight.AlarmStatus.getByAlarm(
                maxAlarm);
        // maxAlarm is compared by reference, so an equal alarm rebuilt from a new reply still
        // counts as a change.
        if (newStatus != lastStatus || maxAlarm != this.maxAlarm) {
            entityChanged = true;
            lastStatus = newStatus;
            this.maxAlarm = maxAlarm;
        }
    }

    private void manageAlarmEvents() {
        // Without a network element nothing is sent and the flag stays raised for the next call.
        if (alarmsChanged && getMetaLightNE() != null) {
            //manage the events
            getMetaLightNE().maintainAlarmsList(alarms, this);
            // fire alarm events
            AlarmListEvent evt = new AlarmListEvent(this);
            Object[] listeners = getListeners();
            // Listeners are stored as class and instance pairs, walked from the end two at a time,
            // and only AlarmListListener entries are notified.
            for (int i = listeners.length - 2; i >= 0; i -= 2) {
                if (listeners[i] == AlarmListListener.class) {
                    ((AlarmListListener) listeners[i + 1]).alarmListChanged(evt);
                }
            }
            alarmsChanged = false;
        }
    }

    public PrimaryState getPrimaryState() {
        return pst;
    }

    protected void applyNewPST (PrimaryState pst) {
        this.pst = pst;
        // OOS_AU marks the entity alarmed and OOS_MT marks it in maintenance; any other state,
        // including null, clears both flags.
        boolean isAlarmed = pst == PrimaryState.OOS_AU;
        Boolean isMaintenance = pst == PrimaryState.OOS_MT ? Boolean.TRUE : Boolean.FALSE;

        
        if (isAlarmed != this.isAlarmed || isMaintenance != maintenance) {
            entityChanged = true;
            this.isAlarmed = isAlarmed;
            maintenance = isMaintenance;
        }
    }
    
    @Override
    public String toString() {
        // Lists only the reported alarms, one per tab-indented line; NA conditions are left out.
        StringBuffer ret = new StringBuffer();
        for (int i = 0; i < getAlarmsCount(); ++i) {
            ret.append("\t").append(getAlarmConditionAt(i)).append("\n");
        }
        return ret.toString();
    }

// methods of interface AlarmContainer
    @Override
    public int getAlarmsCount() {
        return alarms.size();
    }

    @Override
    public IAlarmCondition getAlarmConditionAt(int i) {
        return (AlarmCondition) alarms.get(i);
    }

    @Override
    public void addAlarmListListener(AlarmListListener listener) {
        addListener(AlarmListListener.class, listener);
    }

    @Override
    public void removeAlarmListListener(AlarmListListener listener) {
        removeListener(AlarmListListener.class, listener);
    }

// extras
    public int getConditionsCount() {
        // Combined count over one index space: reported alarms first, then NA conditions.
        return alarms.size() + conditions.size();
    }

    public AlarmCondition getConditionAt(int index) {
        // With 2 alarms and 3 conditions, index 3 maps to conditions[1], and index 5 or more
        // returns null.
        if (index < alarms.size()) {
            return (AlarmCondition) alarms.get(index);
        }
        index -= alarms.size();
        if (index < conditions.size()) {
            return (AlarmCondition) conditions.get(index);
        }
        return null;
    }

    /**
     * The sst value is split on '&' and each token is mapped to the enumeration class from
     * getSSTClass; a null sst gives an empty set.
     */
    public Set getSSTSet() {
        HashSet ret = new HashSet();
        if (sst != null) {
            for (StringTokenizer tok = new StringTokenizer(sst, "&");
                    tok.hasMoreTokens();) {
                ret.add(
                        StringEnumeration.getByValue(tok.nextToken(), getSSTClass()));
            }
        }
        return ret;
    }

    protected abstract Class<?> getSSTClass ();
// abstract getter, returns the class to be used to map SST to enum
}
