/*
 * Sends bandwidth profile add and delete requests to a MetaLight network element. Each public
 * operation builds a MetaLightCommand with a verb (ENT to add, DLT to delete) and the BWPROF
 * modifier. It then sets BwProfileProperties values and passes the command to sendCommand.
 * sendCommand turns the command into TL1 text and executes it through the element's interface. The
 * object keeps no state of its own between calls.
 */
package com.taldaTia.pcgui.bandwidthProfile.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.mlenum.CEthAid;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.metalight.AgentEntity;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.pcgui.bandwidthProfile.logic.BwProfileProperties;
import com.taldaTia.util.DebugUtil;

/**
 * Bound to one MetaLightNE, which sendCommand reaches through getMetaLightNE().
 */
public class BwProfile extends AgentEntity {

    /**
     * @param ne
     *            MetaLightNE
     */
    public BwProfile(final MetaLightNE ne) {
        super(ne);
    }

    /**
     * Sends one ENT BWPROF command carrying all nine parameters. The port is a CEthAid and every
     * other value is an Integer, matching the types declared in BwProfileProperties.
     */
    public void addBwProfile(final CEthAid inport, final Integer evc, final Integer vid1,
        final Integer vid2, final Integer cos, final Integer cir, final Integer cbs,
        final Integer eir, final Integer ebs) {
        MetaLightCommand command;
        command = new MetaLightCommand(CommandVerb.ENT, CommandModifier.BWPROF);
        command.setProperty(BwProfileProperties.INPORT, inport);
        command.setProperty(BwProfileProperties.EVC, evc);
        command.setProperty(BwProfileProperties.VID1, vid1);
        command.setProperty(BwProfileProperties.VID2, vid2);
        command.setProperty(BwProfileProperties.COS, cos);
        command.setProperty(BwProfileProperties.CIR, cir);
        command.setProperty(BwProfileProperties.CBS, cbs);
        command.setProperty(BwProfileProperties.EIR, eir);
        command.setProperty(BwProfileProperties.EBS, ebs);
        // Any failure thrown by sendCommand leaves this method unhandled.
        sendCommand(command);
    }

    /**
     * Identifies the profile to remove by port and EVC alone; the VLAN, CoS and rate values are
     * not sent.
     */
    public void deleteBwProfile(final CEthAid inport, final Integer evc) {
        MetaLightCommand command;
        command = new MetaLightCommand(CommandVerb.DLT, CommandModifier.BWPROF);
        command.setProperty(BwProfileProperties.INPORT, inport);
        command.setProperty(BwProfileProperties.EVC, evc);
        sendCommand(command);
    }

    /**
     * Failures are printed and passed on to the caller, which reports them to the user.
     */
    private void sendCommand(final MetaLightCommand command) {
        try {
            
            // The reply returned by executeCommand is not read here, so a successful return only
            // means no exception was thrown.
            getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
            
        } catch (Exception exc) {
            // Logs first, then rethrows the same exception object. HSLProfile.sendCommand, by
            // contrast, logs and does not rethrow.
            DebugUtil.printStackTrace(exc, 2);
            throw exc;
        }
    }

    /**
     *@return the inport.
     */
    public  CEthAid getInport() {
        return CEthAid.Eth(1);
    }

    /**
     *@return the evc.
     */
    public  Integer getEvc() {
        return 1;
    }

    /**
     *@return the vid1.
     */
    public  Integer getVid1() {
        return 0;
    }

    /**
     *@return the vid2.
     */
    public  Integer getVid2() {
        return 0;
    }

    /**
     *@return the cos.
     */
    public  Integer getCos() {
        return -1;
    }

    /**
     *@return the cir.
     */
    public  Integer getCir() {
        return 0;
    }

    /**
     *@return the cbs.
     */
    public  Integer getCbs() {
        return 0;
    }

    /**
     *@return the eir.
     */
    public  Integer getEir() {
        return 0;
    }

    /**
     *@return the ebs.
     */
    public  Integer getEbs() {
        return 0;
    }

    @Override
    public void refresh() {
    }

}
