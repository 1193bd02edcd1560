/*
 * Holds the ES, SES and UAS performance counters of one MLP and fills them from TL1 retrieve
 * responses. init binds each PM property to a field by reflection, so a response line can write
 * its values straight into es, ses and uas. Instance methods act on this entity's AID, while the
 * static pair initializes or retrieves counters for every MLP of an NE with one command. Each
 * command-issuing method requeues itself on the TL1 worker thread when called from the EDT, and
 * the bulk refresh hands the parsed lines back to the EDT before it touches any entity.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.CLine;
import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Response;
import com.actelis.mlenum.AIDType;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.actelis.mlenum.MLPAid;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties100e.PMStatsProperty;
import com.taldaTia.pcgui.ExcHandler;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.SwingUtilities;

/** 
 * PM statistics of an mlp: ES, SES and UAS
 *
 */
public class MLPPMStatistics extends ConfigurableAgentEntity {
    /**
     * Maps each PM property to the field it fills; stays null with the single-argument
     * constructor, since only the AID constructor calls init.
     */
    protected Map<Property, Field> properties;

    void init() {
        this.properties = new HashMap<Property, Field>();

        try {
            /* setup get properties */
            associateProperty(PMStatsProperty.ES, "es");
            associateProperty(PMStatsProperty.SES, "ses");
            associateProperty(PMStatsProperty.UAS, "uas");
        } catch (NoSuchFieldException exc) {
            // A missing field name means the map and the field declarations disagree, so
            // construction fails instead of leaving a property unbound.
            throw new InternalSoftwareException("One of the MLPPMStatistics fields not found");
        }
    }

    private void associateProperty(Property prop, String fieldName) throws NoSuchFieldException { 
        // getDeclaredField searches only this class, so the names must match fields declared here,
        // not in a superclass or subclass.
        Field field = MLPPMStatistics.class.getDeclaredField(fieldName);
        field.setAccessible(true);
        properties.put(prop, field);
    } 

    /**
     * Counters start at zero so the getters return a number before any retrieve has succeeded.
     */
    protected Long es = new Long(0), ses = new Long(0), uas = new Long(0);
   
    public MLPPMStatistics(MetaLightNE ne) {
        // Builds an instance with no AID and no property map; getRefreshCommand and initStatistics
        // need an AID and cannot run on it.
        super(null, ne);
    }

    public MLPPMStatistics(CAid aid, MetaLightNE ne) {
        super(aid, ne);
        init();
    }

    /**
     * Return ES statistics
     */
    public Long getES() {
        return es;
    }

    /**
     * Return SES statistics
     */
    public Long getSES() {
        return ses;
    }

    /**
     * Return UAS statistics
     */
    public Long getUAS() {
        return uas;
    }

    protected MetaLightCommand getUpdateCommand() {
        // not updatable
        return null;
    }

    protected MetaLightCommand getRefreshCommand() {
        // The AID type is taken from this entity's AID, so the retrieve targets this MLP alone.
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.PMSTATS, getAid().getAIDType());
        cmd.setAID(getAid());

        return cmd;
    }


    /**
     * Initialize the PM statistics of this entity and refresh them.
     */ 
    public void initStatistics() {
        // From the EDT the call is queued on the TL1 worker and returns at once, so the network
        // round trip never blocks the UI; on the worker it runs directly.
        if (SwingUtilities.isEventDispatchThread()) {
            /* WT dispatching */
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                    public void run() {
                        initStatistics();
                    }
                });
			
            return;
        }
 
	/* Create command */
	MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.PMSTATS, getAid().getAIDType());
	cmd.setAID(getAid());
	
	try {
	    getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    }
    finally {
	    // In finally so the counters are read again even when the init command throws; the
	    // exception still propagates after the refresh.
	    this.refresh();
    } 
    }

    /**
     * Initialize the PM statistics of all mlps of the given NE and refresh them.
     * 
     */
    public static void initStatistics(final MetaLightNE ne) {
        if (SwingUtilities.isEventDispatchThread()) {
            /* WT dispatching */
            ne.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                    public void run() {
                        initStatistics(ne);
                    }
                });
			
            return;
        }

        // One INIT carrying only the MLP AID type, with no specific AID, covers all MLPs of the NE
        // in a single command.
        try {
            /* create command to initalize all pm statistics on mlp level */
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, 
                                                        CommandModifier.PMSTATS,
                                                        AIDType.MLP);
            /* execute command */
            ne.getInterface().executeCommand(cmd.createTL1Command());
        } finally {

            /* get all statistics */
            refreshStatistics(ne);
        }
    }

    /**
     * Retrieve the PM statistics of all mlps of the given NE and apply them on the EDT.
     * 
     */
    public static void refreshStatistics(final MetaLightNE ne) {
        if (SwingUtilities.isEventDispatchThread()) {
            /* WT dispatching */
            ne.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                    public void run() {
                        refreshStatistics(ne);
                    }
                });
			
            return;
        }


        /* rtrv-stat-pm::mlp=all; */
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, 
                                                    CommandModifier.PMSTATS,
                                                    AIDType.MLP);
        // The retrieve runs on the worker outside the try, so a failure here propagates to the
        // caller instead of reaching ExcHandler.
        final TL1Response resp = ne.getInterface().executeCommand(cmd.createTL1Command());
        final CLine[] lines = resp.getLines();
        try {
            // invokeAndWait holds the worker until the EDT has applied every line, so entity state
            // changes only on the EDT and the next worker task sees the results.
            SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        Map aidToResult = new HashMap<CAid, CLine>();
                        CLine line;
                        CAid aid;
                        // An empty response clears the properties of MLPs 1 to getMLPCount() on
                        // MLU 1 so that stale values do not linger.
                        if (lines.length == 0) {
                            /* no statistics returned */

                            /* all statistics belong to first mlu */
                            int count = ne.getMLU(1).getMLPCount();
                            for (int i=1; i<=count; i++) {
                                MLP mlp = (MLP)ne.getEntity(MLPAid.MLP(1, i));
                                MLPPMStatistics stat = mlp.getPMStatistics();
                                stat.clearProperties(); // clear all properties to reset previous values
                            }
                        }
                        else { 
                            /* collect every line by the aid it belongs to */
                            for (int i=lines.length;i-->0;) {
                                line = lines[i];
                                
                                /* get aid property */
                                aid = (CAid)line.getPropertyValue(Property.ENTITY);
                                // A line without an ENTITY property cannot be matched to an MLP
                                // and is dropped.
                                if (aid == null) continue;
                                aidToResult.put(aid, line);
                            }
                            
                            for (Iterator iter = aidToResult.keySet().iterator(); iter.hasNext(); ) {
                                aid = (CAid)iter.next();
                                MLP mlp = (MLP)ne.getEntity(aid);
                                // AIDs that have no entity in the NE are skipped.
                                if (mlp == null) continue;
                                
                                /* operate on */
                                line = (CLine)aidToResult.get(mlp.getAid());
                                MLPPMStatistics stat = mlp.getPMStatistics();
                                // applyProperties writes the line's values into the statistic's
                                // fields through its reflection map; events are managed only when
                                // it reports a change.
                                if (line.applyProperties(stat, stat.getProperties()))
                                	stat.manageEvents();
                            }
                        }
                    }
                });
        }
        catch (Exception exc) {
            // Errors from invokeAndWait, including those thrown inside the EDT runnable, go to
            // ExcHandler rather than to the caller.
            new ExcHandler().handle(exc);
        }
    }


    public Map getProperties() {
        return properties;
    }

    public String toString() {
        return "MLPPMStatistics for " + this.getAid() + ": " +
            " es ='" + es + "'" +
            " ses ='" + ses + "'" + 
            " uas ='" + uas + "'";
    }
}
