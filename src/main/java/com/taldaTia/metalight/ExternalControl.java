/*
 * Models one external control point of a network element with three stored attributes (state, type
 * and duration), reached through a static table of reflective fields. Its state is driven with OPR
 * EXT and RLS EXT, and type changes are queued through addSetCall. RTRV EXT and SET ATTR commands
 * are built for its AID. ExternalControlSet creates these entities and fills them from one bulk
 * retrieval.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties210.ExternalControlProperty;
import com.taldaTia.mlenum.ContDuration;
import com.taldaTia.mlenum.ContState;
import com.taldaTia.mlenum.ContType;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class ExternalControl extends ConfigurableAgentEntity {

    /**
     * Shared by all instances and built once; a wrong field name makes class initialization fail
     * through the unchecked InternalSoftwareException.
     */
    private static final Map properties = new HashMap();
    static {
        try {
            associateProperty(properties, ExternalControlProperty.CONT_STATE,
                    "state");
            associateProperty(properties, ExternalControlProperty.CONT_TYPE,
                    "type");
            associateProperty(properties, ExternalControlProperty.CONT_DUR,
                    "duration");
        } catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException(
                    "One of the Clock fields not found");
        }
    }

    private static void associateProperty(Map properties, Property prop,
            String fieldName) throws NoSuchFieldException {
        // Only fields declared on ExternalControl itself are found, and setAccessible lets code
        // outside this class write the private fields.
        Field field = ExternalControl.class.getDeclaredField(fieldName);
        field.setAccessible(true);
        properties.put(prop, field);
    }
    
    private ContType    type;
    private ContState	state;
    private ContDuration	duration;
    
    public ExternalControl(CAid aid, MetaLightNE ne) {
        super(aid, ne);
    }
    
    public ContType getControlType(){
        return type;
    }
    
    public ContState getControlState(){
        return state;
    }
    
    public ContDuration getControlDuration(){
        return duration;
    }
    
    public void setControlType(ContType type){
        // This method does not assign type itself; the value is passed with the reflective field
        // to addSetCall.
        addSetCall(getField("type"), type);
    }
    public void operate(){
        // On the Swing event thread the call is reposted to the TL1 worker and returns at once.
        // refresh runs only after the command returns normally, so a failed command leaves the
        // stored state as it was.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(
            new Runnable() { 
                public void run() { operate(); }
            });
            return;
        }
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.OPR, CommandModifier.EXT, getAid());
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        refresh();
    }
    public void release(){
        // Same threading and refresh rules as operate, with RLS in place of OPR.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(
            new Runnable() { 
                public void run() { release(); }
            });
            return;
        }
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RLS, CommandModifier.EXT, getAid());
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        refresh();
    }
    protected void completeTransaction(MetaLightCommand cmd){
    }
    
    protected MetaLightCommand getUpdateCommand()
    {
        return new MetaLightCommand(CommandVerb.SET, CommandModifier.ATTR, getAid());
    }
    
    protected MetaLightCommand getRefreshCommand()
    {
        return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.EXT, getAid());
    }
    

    public Map getProperties() {
        return properties;
    }

}
