/*
 * Keeps an MEF configuration entity in step with the network element's autonomous TL1 reports. The
 * constructor registers the object with the element's autonomous dispatcher, and destroy removes
 * it again before the base teardown. The dispatcher calls accept on each report, and
 * notifyNewAutonomous for reports that pass, which triggers a full refresh. The two setters pass a
 * named field and a new value to addSetCall. setToDefault sends an INIT command and then
 * refreshes.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.taldaTia.mlenum.AutonomousReport;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.tl1.AutonomousClient;
import com.taldaTia.formatter.Property;

import java.lang.reflect.AccessibleObject;
import java.util.Map;

/**
 * Class for MEF configuration
 */
public class MEF extends ConfigurableAgentEntity implements AutonomousClient {

    /**
     * Looks up fieldName among fields declared on MEF itself, not inherited ones, and throws
     * NoSuchFieldException if there is none, then makes that field reflectively accessible.
     */
    private static void associateProperty(Map map, Property prop, String fieldName) throws NoSuchFieldException {
        // Get the private field
        AccessibleObject ao = MEF.class.getDeclaredField(fieldName);
        ao.setAccessible(true);
    }


    public MEF(MetaLightNE ne) {
        super(null, ne);
        // From here the dispatcher holds this object, so destroy must delete it again.
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);

    }

    public boolean accept(TL1Autonomous message) {
        // Passes only reports whose SID equals this element's TID and whose type is SERVICE, RULE,
        // EVC or BWPROFILE.
        if (message.getSid().equals(getMetaLightNE().getTID()) &&
                (message.getReport() == AutonomousReport.SERVICE
                        || message.getReport() == AutonomousReport.RULE
                        || message.getReport() == AutonomousReport.EVC
                        || message.getReport() == AutonomousReport.BWPROFILE
                )) return true;
        return false;
    }

    public void notifyNewAutonomous(TL1Autonomous message) {
        // The report's content is not read, and any accepted report causes a full refresh.
        refresh();
    }

    public void destroy() {
        // Unregistering first stops further notifications reaching an object that is being torn
        // down.
        getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        super.destroy();
    }


    public void setTl1EvcIdDesc(String evcId) {
        addSetCall(getField("evcId"), evcId);
    }

    public void setTl1EvcAid(String evcAId) {
        addSetCall(getField("evcAid"), evcAId);
    }

    protected MetaLightCommand getUpdateCommand() {
        return null;
    }

    protected MetaLightCommand getRefreshCommand() {
        return null;
    }

    public Map getProperties() {
        return null;
    }

    public void setToDefault() {
        try {
            // INIT with no modifier, unlike the QOS-only INIT in MEFSet.
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT);
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        } finally {
            // Runs even when executeCommand throws, and the exception still propagates after the
            // refresh.
            refresh();
        }
    }

}
