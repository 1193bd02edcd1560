package com.taldaTia.metalight;

import com.actelis.formatter.CLine;
import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.actelis.formatter.TL1Response;
import com.taldaTia.mlenum.AutonomousReport;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.actelis.mlenum.MLPAid;
import com.taldaTia.tl1.AutonomousClient;
import com.actelis.version.SupportItem;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties.FaultProperty;
import com.taldaTia.formatter.properties100e.MLPProperty;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/** 
 * MLPLoopbackStatistics represents statistics entity under mlp 
 * enabling user to get and reset loopback statistics. 
 *   It supports "rtrv-stats" and "init-stats" commands.
 */

public class MLPLoopbackStatistics extends EnabledAgentEntity implements AutonomousClient {
	/** get properties */
    private HashMap /** Property - Field */ properties;
    /**
     * Loopback bit error rate; stays null until a retrieve returns a value.
     */
    private Float lpbkStatsBer;

    /**
     * Initialize fields
     */
    void init() {
        // Bound through associateProperty, although refreshLoopbackStatisticsData sets
        // lpbkStatsBer directly and does not use this map.
        this.properties = new HashMap();

        try {
            /* setup get properties */
            associateProperty(this.properties, MLPProperty.LOOPACK_STATS_BER, "lpbkStatsBer");
        } catch (NoSuchFieldException exc) {
            exc.printStackTrace();
            throw new InternalSoftwareException("One of the MLPLoopbackStatistics fields not found");
        }
    }

    /**
     * associate properties
     */
    private void associateProperty(Map map, Property prop, String fieldName) throws NoSuchFieldException { 
        // Looks only at fields declared in MLPLoopbackStatistics itself.
        Field field = MLPLoopbackStatistics.class.getDeclaredField(fieldName);
        field.setAccessible(true);
        map.put(prop, field);
    } 

    /** Constructor
     *  @param mluSlot MLU slot
     *  @param port port number
     *  @param ne MetaLight entity
     */
    MLPLoopbackStatistics(int mluSlot, int port, MetaLightNE ne)
    {
        // Uses the same MLP aid as MLPLoopback, so both entities answer to the same port.
        super(MLPAid.MLP(mluSlot, port), ne);
        
        init();
        // Entity is kept inaccessible, as with MLPLoopback.
        setAccessble(false);
		
        /* Register this entity to AutonomousDispatcher,
           so that it gets called for its autonomous reports */
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
    }

    /** 
     * Called for autonomous messages that were accepted for that entity
     */
    public void notifyNewAutonomous(TL1Autonomous msg) {
		//TODO: perform code to handle the event (msg contains the relevant data)
    }

	
    /** 
     * Accept or not accept message - covers mlp event autonomous reports related to this entity
     */
    public boolean accept(TL1Autonomous msg) {
        // Accepts EVT_MLP reports from this NE whose EVT_AID matches this aid; notifyNewAutonomous
        // does nothing with them yet.
        if (msg.getSid().equals(getMetaLightNE().getTID()) &&
        	msg.getReport() == AutonomousReport.EVT_MLP &&
            msg.getLine().getProperty(FaultProperty.EVT_AID).equals(this.getAid().toString()))
            return true;
        else
            return false;
    }

    /** 
     * Handle alarm (DBCHG) change.
     */
    void handleDBCHG(TL1Autonomous msg) {
		//TODO: Send the appropriate message to the agent in order to get the updated information
    }

    /**
     * Must unregister from the dispatcher before releasing superclass state.
     */
    public void destroy() {
        /* unregister from the autonomous dispatcher */
        getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        
        /* must call it for super class free */
        super.destroy();
    }

    /* refresh data */
    public void refresh(boolean refreshAlarms) {
    	// The refreshAlarms argument is not used; the refresh is gated on loopback support and a
    	// non-null aid.
    	if (getMetaLightNE().getProductSupport().isSupported(SupportItem.MLP_LOOPBACK)) {
            if (getAid() != null)
                refreshLoopbackStatisticsData();
    	}
    }

    /**
     * Reset statistics
     */
    public void resetStatistics() {
        /* check thread context - if we are running in EDT to go to WT,
           otherwise run as is in WT. */
        if (SwingUtilities.isEventDispatchThread()) {
            /* WT dispatching */
            getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                    public void run() {
                        resetStatistics();
                    }
                });
			
            return;
        }
        // INIT-STATS-LPBK clears the counters on the device; the response is not examined.
        MetaLightCommand command = new MetaLightCommand(CommandVerb.INIT, CommandModifier.STATS, CommandModifier.LPBK);
	command.setAidWithoutChangeModifier(getAid());

	try {
            getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
            /* we ignore the response here */
		}
		catch (Exception e) {
		}
		finally {
	    	// Re-reads the counters even when the reset failed, so the shown value matches the
	    	// device.
	    	refreshLoopbackStatisticsData();
		}
            
    }
    
    /**
     * get loopback ber
     */
    public Float getLoopbackBer() {
        return lpbkStatsBer;
    }
    
    /**
     * execute retrieve command 
     */
    public void refreshLoopbackStatisticsData() {
        /* check thread context - if we are running in EDT to go to WT,
           otherwise run as is in WT. */
        if (SwingUtilities.isEventDispatchThread()) {
            /* WT dispatching */
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                    public void run() {
                    	refreshLoopbackStatisticsData();
                    }
                });
			
            return;
        }
        
        /* issue loopback statistics retrieve command */
        try {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STATS, CommandModifier.LPBK);
            cmd.setAidWithoutChangeModifier(getAid());
            TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            
            CLine[] lines = resp.getLines();
            // Only a single-line response is used; otherwise lpbkStatsBer keeps its previous
            // value.
            if (lines.length == 1) {
                /* we expect the loopback ber value */
                CLine lpbkLine = lines[0];
                // A missing BER value leaves the old one in place rather than clearing it to null.
                if (lpbkLine.getPropertyValue(MLPProperty.LOOPACK_STATS_BER) != null) {
                    /* apply the property */
                    lpbkStatsBer = (Float)lpbkLine.getPropertyValue(MLPProperty.LOOPACK_STATS_BER);
                }
            }
        } catch (Exception exc) {
            /* errors are ignored */
        }
    }
        
    /**
     * Get refresh command to retrieve loopback mode.
     */
    protected MetaLightCommand getRefreshCommand() {
        // RTRV-LPBK, not RTRV-STATS-LPBK, so this base-class refresh reads loopback mode rather
        // than the BER counter.
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.LPBK);
        cmd.setAidWithoutChangeModifier(getAid());

        return cmd;
    }


    /**
     * returns null, since statistics can't be updated
     */
    protected MetaLightCommand getUpdateCommand() {
        // A null update command marks the entity as read-only.
        return null;
    }

    /** get properties */
    public Map getProperties() {
        return properties;
    }

}
