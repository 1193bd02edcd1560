/*
 * Refreshes every entity of one AID type on a network element in bulk, with one retrieve command
 * and one conditions retrieval instead of a pair per entity. Reply lines are matched to entities
 * through their ENTITY property and applied on the Swing event thread, and then subclass work runs
 * in refreshSpecific. The entry point refresh(boolean) first moves itself off the event thread
 * onto the network element's TL1 worker, and properties are always refreshed before alarms.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.CLine;
import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Response;
import com.actelis.metalight.CAgentEntity;
import com.actelis.mlenum.AIDType;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.RetrieveConditions;
import com.taldaTia.mlenum.PrimaryState;
import com.taldaTia.pcgui.ExcHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

public abstract class AlarmedEntitySet {

    private final transient MetaLightNE metaLightNE;
    private final transient AIDType aidType;

    protected AlarmedEntitySet(MetaLightNE metalightNe, AIDType aidType) {
        super();

        this.metaLightNE = metalightNe;
        this.aidType = aidType;
    }

    protected final MetaLightNE getMetaLightNE() {
        return metaLightNE;
    }

    /**
     * Maps a reply line to its entity aid through the ENTITY property, and can be overridden where
     * replies identify entities differently.
     */
    protected CAid getAid(CLine line) {
        return (CAid) line.getPropertyValue(Property.ENTITY);
    }

    /**
     * On the event thread the call is requeued on the TL1 worker, because the commands that follow
     * block.
     */
    final void refresh(final boolean refreshAlarms) {
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    refresh(refreshAlarms);
                }
            });

            return;
        }

        refresh();

        if (refreshAlarms) {
            refreshAlarams();
        }
    }

    /**
     * Applies the reply on the event thread and waits for it, then runs refreshSpecific on the
     * calling thread.
     */
    protected void refresh() {
        MetaLightCommand metalightCommand = new MetaLightCommand(CommandVerb.RTRV, aidType);

        TL1Response tL1Response = getMetaLightNE().getInterface().executeCommand(metalightCommand.createTL1Command());
        final CLine[] lines = tL1Response.getLines();

        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    applyPropertiesForPorts(lines);
                }
            });
        } catch (Exception exc) {
            new ExcHandler().handle(exc);
        }

        refreshSpecific();
    }

    /**
     * Walks the aids the network element knows for this type: an entity with no reply line is
     * cleared and disabled, one with a line gets its properties, the enabled state and its primary
     * state.
     */
    private void applyPropertiesForPorts(CLine[] lines) {
        Map aidToResult = getAidMap(lines);

        //apply return line to entity
        CAid[] aidList = getMetaLightNE().getAidList(aidType);
        AlarmedAgentEntity alarmedPort;
        CLine line;

        for (int i = 0; i < aidList.length; ++i) {
            alarmedPort = (AlarmedAgentEntity) getMetaLightNE().getEntity(aidList[i]);
            line = (CLine) aidToResult.get(aidList[i]);
            if (alarmedPort != null) {
                if (line == null) {
                    alarmedPort.clearProperties();
                    alarmedPort.updateEnabledState(false);
                } else {
                    line.applyProperties(alarmedPort, alarmedPort.getProperties());
                    // The entity is marked changed for every applied line, whether or not a
                    // property differed.
                    alarmedPort.entityChanged = true;
                    alarmedPort.updateEnabledState(true);
                    alarmedPort.applyNewPST((PrimaryState) line.getPropertyValue(Property.PST));
                }
            }//end-if
        }//end-for

        //manage events
        for (int i = 0; i < aidList.length; ++i) {
            CAgentEntity entity = getMetaLightNE().getEntity(aidList[i]);
            if (entity != null) {
                entity.manageEvents();
            }
        }
    }

    /**
     * When two lines name the same aid, the later line wins.
     */
    protected final Map getAidMap(CLine[] lines) {
        Map aidToResult = new HashMap();

        for (int i = 0; i < lines.length; ++i) {
            CLine line = lines[i];
            CAid aid = getAid(line);
            aidToResult.put(aid, line);
        }

        return aidToResult;
    }

    private void refreshAlarams() {
        MetaLightCommand metalightCommand = new RetrieveConditions(aidType);
        TL1Response tL1Response = getMetaLightNE().getInterface().executeCommand(metalightCommand.createTL1Command());
        final CLine[] lines = tL1Response.getLines();

        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    applyAlarmsProperties(lines);
                }
            });
        } catch (Exception exc) {
            new ExcHandler().handle(exc);
        }
    }

    /**
     * Groups the condition lines by aid and skips lines whose aid is missing or unknown to the
     * network element.
     */
    private void applyAlarmsProperties(CLine[] lines) {
        Map aidToResult = new HashMap();
        for (int i = 0; i < lines.length; ++i) {
            CLine line = lines[i];
            CAid aid = getAid(line);
            
            if (aid != null && getMetaLightNE().getEntity(aid) != null) {
                List entityList = (List) aidToResult.get(aid);
                if (entityList == null) {
                    entityList = new ArrayList();
                    aidToResult.put(aid, entityList);
                }

                AlarmCondition condition = new AlarmCondition((ConfigurableAgentEntity)getMetaLightNE().getEntity(aid));
                
                line.applyProperties(condition, condition.getProperties());
                entityList.add(condition);
            }
        }

        AlarmedAgentEntity entity;
        CAid[] aidList = getMetaLightNE().getAidList(aidType);

        // An entity with no condition lines receives null, which empties both of its alarm lists.
        for (int i = aidList.length; i-- > 0;) {
            entity = (AlarmedAgentEntity) getMetaLightNE().getEntity(aidList[i]);

            if (entity != null) {
                entity.refreshAlarms((List) aidToResult.get(entity.getAid()));
            }
        }
    }

    /**
     * Called after the bulk property refresh, on the worker thread.
     */
    protected abstract void refreshSpecific();
}
