package com.taldaTia.metalight;

import com.actelis.formatter.CLine;
import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.actelis.formatter.TL1Response;
import com.taldaTia.mlenum.AutonomousReport;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.mlenum.Location;
import com.actelis.mlenum.MLPAid;
import com.taldaTia.tl1.AutonomousClient;
import com.actelis.version.SupportItem;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties.FaultProperty;
import com.taldaTia.formatter.properties100e.MLPProperty;
import com.taldaTia.mlenum.LoopbackDirection;
import com.taldaTia.mlenum.LpbkStatus;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/** 
 * MLPLoopback represents Loopback entity under mlp.
 * It enables user to activate and release loopback. 
 * It supports "loopback operate" and "loopback release" commands.
 */

public class MLPLoopback extends EnabledAgentEntity implements AutonomousClient { 
    /** get properties */
    private HashMap /** Property - Field */ propertiesLoopbackMlp;
    /**
     * Filled reflectively by CLine.applyProperties through the Field map built in init, so the
     * field names must match the strings given to associateProperty.
     */
    private LpbkStatus lpbkState;
    private LoopbackDirection lpbkDirection;
    private Location lpbkLocation;

    /** 
     * Initialize fields
     */
    void init() {
        // Created before any property is associated; getLoopbackData passes this map to
        // applyProperties and would fail if init had not run.
        this.propertiesLoopbackMlp = new HashMap();

        try {
            /* setup get properties */
            associateProperty(this.propertiesLoopbackMlp, MLPProperty.STATE, "lpbkState");
            associateProperty(this.propertiesLoopbackMlp, MLPProperty.LOCATION, "lpbkLocation");
            associateProperty(this.propertiesLoopbackMlp, MLPProperty.LOOPBACK_DIRECTION, "lpbkDirection");

        } catch (NoSuchFieldException exc) {
            exc.printStackTrace();
            throw new InternalSoftwareException("One of the MLPLoopback fields not found");
        }
    }

    /**
     * associate properties
     */
    private void associateProperty(Map map, Property prop, String fieldName) throws NoSuchFieldException { 
        // getDeclaredField looks only at MLPLoopback itself, so a field inherited from a
        // superclass cannot be bound this way.
        Field field = MLPLoopback.class.getDeclaredField(fieldName);
        // The fields are private; without setAccessible the reflective write in applyProperties
        // would be refused.
        field.setAccessible(true);
        map.put(prop, field);
    } 

    /** Constructor
     *  @param mluSlot MLU slot
     *  @param port port number
     *  @param ne MetaLight entity
     */
    MLPLoopback(int mluSlot, int port, MetaLightNE ne)
    {
        // The entity uses an MLP aid, so it shares its aid with the MLP at the same slot and port.
        super(MLPAid.MLP(mluSlot, port), ne);
        
        // init must run before the constructor registers with the dispatcher, so the property map
        // exists before any callback.
        init();
        // do not allow access to MLPLoopback entities
        setAccessble(false);

        /* Register this entity to AutonomousDispatcher,
           so that it gets called for its autonomous reports */
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
    }

    /** 
     * Called for autonomous messages that were accepted for that entity
     */
    public void notifyNewAutonomous(TL1Autonomous msg) {
    }

    /** 
     * Accept or not accept message - covers loopback autonomous reports related to this entity
     */
    public boolean accept(TL1Autonomous msg) {
        // Accepts only LPBK reports from this NE's TID whose EVT_AID equals this entity's aid;
        // reports for other ports or NEs go to other clients.
        if (msg.getSid().equals(getMetaLightNE().getTID()) &&
            msg.getReport() == AutonomousReport.LPBK &&
            msg.getLine().getProperty(FaultProperty.EVT_AID).equals(this.getAid().toString()))
            return true;
        else
            return false;
    }

    /** 
     * Handle alarm (DBCHG) change.
     */
    void handleDBCHG(TL1Autonomous msg) {
    }

    /**
     * Unregisters before super.destroy, so the dispatcher no longer holds or calls this entity
     * once it is torn down.
     */
    public void destroy() {
        // unregister from the autonomous dispatcher
        getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);

        super.destroy();
    }

    /* refresh data */
    public void refresh() {
        // Skipped when the product does not support MLP loopback, so the loopback fields keep
        // their old values and no RTRV command is sent.
        if (getMetaLightNE().getProductSupport().isSupported(SupportItem.MLP_LOOPBACK))
            getLoopbackData();
    }

    /**
     * activate loopback
     */
    public void activateLoopback(final Location location, final LoopbackDirection direction) {
        // TL1 commands block on the device, so calls made on the EDT are re-posted to the TL1
        // worker and this call returns at once.
        if (SwingUtilities.isEventDispatchThread()) { // delegate from EDT to WT
            getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                    public void run() {
                        // Runs again on the worker thread, where the EDT check is false and the
                        // command is actually sent.
                        activateLoopback(location, direction);
                    }
                });

            return;
        }

        // Sends OPR-LPBK with the chosen location and direction.
        MetaLightCommand command = new MetaLightCommand(CommandVerb.OPR, CommandModifier.LPBK);
        command.setAidWithoutChangeModifier(getAid());
        command.setProperty(MLPProperty.LOCATION, location);
        command.setProperty(MLPProperty.LOOPBACK_DIRECTION, direction);

        // Any failure is swallowed here; refresh in finally still reads back whatever loopback
        // state the device reports.
        try {
            getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
        }
        catch (Exception e) {
        }
        finally {
            refresh();
        }
    }
    
    /** 
	 * release loopback 
	 */
	public void releaseLoopback() {
        // Same EDT-to-worker hand-off as activateLoopback.
        if (SwingUtilities.isEventDispatchThread()) { // delegate from EDT to WT
            getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                    public void run() {
                        releaseLoopback();
                    }
                });

            return;
        }
        
		MetaLightCommand command = new MetaLightCommand(CommandVerb.RLS, CommandModifier.LPBK);
	    command.setAidWithoutChangeModifier(getAid());
	    /* Ignore response */

		try {
		    // Unlike activateLoopback there is no catch, so a command failure propagates to the
		    // caller after refresh has run.
		    getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
		}
		finally {
		    refresh();
		}
	}
	
    /**
     * execute retrieve command to get all data
     */
    public void getLoopbackData() {
        /* check thread context - if we are running in EDT to go to WT,
           otherwise run as is in WT. */
        if (SwingUtilities.isEventDispatchThread()) {
            /* WT dispatching */
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                    public void run() {
                        getLoopbackData();
                    }
                });
			
            return;
        }
        
        try {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.LPBK);
            cmd.setAidWithoutChangeModifier(getAid());
            TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            
            CLine[] lines = resp.getLines();
              
            // Only a single-line response is applied; an empty or multi-line response leaves the
            // fields unchanged.
            if (lines.length == 1) {
                /* apply all returned properties */
                CLine line = lines[0];
                /* call generic manage code */
                if (line.applyProperties(this, this.propertiesLoopbackMlp)) {
                    // Set only when applyProperties reports a change, so manageEvents fires for
                    // real changes only.
                    entityChanged = true;
                    manageEvents();
                }
            }
        } catch (Exception e) {
            // Errors are printed and ignored, so the last known values stay in place.
            e.printStackTrace();
        }
    }

    public LpbkStatus getLoopbackState() {
        return lpbkState;
    }
    
    public LoopbackDirection getLoopbackDirection() {
        return lpbkDirection;
    }

    public Location getLoopbackLocation() {
        return lpbkLocation;
    }

    /**
     * Get refresh command to retrieve loopback data.
     */
    protected MetaLightCommand getRefreshCommand() {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.LPBK);
        cmd.setAidWithoutChangeModifier(getAid());

        return cmd;
    }

    /**
     * Get update command
     */
    protected MetaLightCommand getUpdateCommand() {
        MetaLightCommand command = new MetaLightCommand(CommandVerb.OPR, CommandModifier.LPBK);
        command.setAidWithoutChangeModifier(getAid());

        return command;
    }

    /** Get properties */
    public Map getProperties() {
        return propertiesLoopbackMlp;
    }
}
