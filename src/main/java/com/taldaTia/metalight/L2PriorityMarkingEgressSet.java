/*
 * Holds the egress L2 priority marking for eight queues, LLL up to HHH, and keeps it in step with
 * the device through QUEUEL2OUTPRIO TL1 commands. Each nested L2PriorityMarkingEgress pairs a
 * fixed queue name with the priority read back for it. update sends one ED per queue and then
 * refreshes, init resets and then refreshes, and refresh reads all eight values with one RTRV. An
 * autonomous client registered in the constructor triggers refresh on matching database-change
 * reports, and destroy removes it. update, refresh and init each move themselves off the Swing
 * event thread onto the TL1 worker first.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.actelis.formatter.TL1Response;
import com.taldaTia.mlenum.AutonomousReport;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.tl1.AutonomousClient;
import com.taldaTia.formatter.properties.LogProperty;
import com.taldaTia.formatter.properties100e.EthBridgeProperty;

import javax.swing.SwingUtilities;

public class L2PriorityMarkingEgressSet extends AgentEntity
{
    /**
     * The number of levels for the queue.
     */
    public static final int NUM_OF_LEVELS = 8;
    private static final int NUM_OF_IN = 8;
    /**
     * The list of queue port elements.
     */
    private transient L2PriorityMarkingEgress[] l2PriorityMarkingsEgress = new L2PriorityMarkingEgress[NUM_OF_LEVELS];
    /**
     * The client registered for auto messages.
     */
    private transient AutonomousClient autonomousClient;
    
    /**
     * Constructs a L2PriorityMarkingEgress set.
     *
     * @param metaLightNE The parent network element.
     */
    public L2PriorityMarkingEgressSet(MetaLightNE metaLightNE)
    {
        super(metaLightNE);
        // Index order matters: doRefresh copies response line i into element i, so the array runs
        // from queue LLL at index 0 to HHH at index 7.
        l2PriorityMarkingsEgress[0] =  new L2PriorityMarkingEgress(getMetaLightNE(),"LLL");
        l2PriorityMarkingsEgress[1] =  new L2PriorityMarkingEgress(getMetaLightNE(),"LL");
        l2PriorityMarkingsEgress[2] =  new L2PriorityMarkingEgress(getMetaLightNE(),"L"); 
        l2PriorityMarkingsEgress[3] =  new L2PriorityMarkingEgress(getMetaLightNE(),"ML");
        l2PriorityMarkingsEgress[4] =  new L2PriorityMarkingEgress(getMetaLightNE(),"MH");
        l2PriorityMarkingsEgress[5] =  new L2PriorityMarkingEgress(getMetaLightNE(),"H"); 
        l2PriorityMarkingsEgress[6] =  new L2PriorityMarkingEgress(getMetaLightNE(),"HH");
        l2PriorityMarkingsEgress[7] =  new L2PriorityMarkingEgress(getMetaLightNE(),"HHH");
     
        autonomousClient = new AutonomousClient()
        {
            public void notifyNewAutonomous(TL1Autonomous message)
            {
                refresh();
            }

            public boolean accept(TL1Autonomous message)
            {
                // Accepts only DBCHG reports whose SID equals this NE's TID, so changes reported
                // for other elements are ignored.
                if(message.getSid().equals(getMetaLightNE().getTID()) && message.getReport().equals(AutonomousReport.DBCHG))
                {
                    // The command text is uppercased before the search, so a match needs only a
                    // dash followed by the string form of QUEUEL2OUTPRIO anywhere in it, whatever
                    // the case of the original text.
                    String command = ((String) message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase();
                    // Check if the DBCHG concerns the egress L2 priority marking.
                    if(command.indexOf("-" + CommandModifier.QUEUEL2OUTPRIO) >= 0)
                        return true;
                }
                return false;
            }
        };
        // Within this class, destroy is the only place this registration is removed.
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(autonomousClient);
    }

    /**
     * Destroys members.
     */
    public void destroy()
    {
        getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(autonomousClient);
    }
    
    public void update()
    {
        // Same handoff as refresh: on the Swing thread it reposts itself to the TL1 worker and
        // returns.
        if(SwingUtilities.isEventDispatchThread())
        {
            getMetaLightNE().getTL1Worker().invokeLater(new Runnable()
            {
                public void run()
                {
                    update();
                }
            });
            return;
        }
        // Eight separate ED commands, one per queue, each pairing the queue name with its target
        // priority; a toPriority never filled by a refresh is still null when it is sent.
        for(int i = 0; i < NUM_OF_LEVELS; i++)
        {
            MetaLightCommand metalightCommand = new MetaLightCommand(CommandVerb.ED, CommandModifier.QUEUEL2OUTPRIO);
            metalightCommand.setProperty(EthBridgeProperty.QUEUE, l2PriorityMarkingsEgress[i].getFromPriority());
            metalightCommand.setProperty(EthBridgeProperty.L2OUTPRIO, l2PriorityMarkingsEgress[i].getToPriority());
            getMetaLightNE().getInterface().executeCommand(metalightCommand.createTL1Command());
        }

        // Rereads afterwards so the stored priorities show the device's values after the edits.
        refresh();
    }

    public void refresh()
    {
        if(SwingUtilities.isEventDispatchThread())
        {
            getMetaLightNE().getTL1Worker().invokeLater(new Runnable()
            {
                public void run()
                {
                    refresh();
                }
            });
            return;
        }
        // The flag and manageEvents come only after doRefresh returns; an exception in doRefresh
        // skips both.
        doRefresh();
        entityChanged = true;
        manageEvents();
    }

    public void init()
    {
        if(SwingUtilities.isEventDispatchThread())
        {
            getMetaLightNE().getTL1Worker().invokeLater(new Runnable()
            {
                public void run()
                {
                    init();
                }
            });
            return;
        }
        // INIT carries no queue property, and the following refresh picks up the values the device
        // now reports.
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.QUEUEL2OUTPRIO );
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        refresh();
    }

    private void doRefresh()
    {
        // Expects at least eight response lines in queue order, because line i goes to element i
        // by position and not by any queue name in the line. Fewer lines throw
        // ArrayIndexOutOfBoundsException, and each value must be an Integer for the cast.
        MetaLightCommand metaLightCommand = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.QUEUEL2OUTPRIO);
        TL1Response tL1Response = getMetaLightNE().getInterface().executeCommand(metaLightCommand.createTL1Command());

        l2PriorityMarkingsEgress[0].setToPriority((Integer) tL1Response.getLines()[0].getPropertyValue(EthBridgeProperty.L2OUTPRIO));
        l2PriorityMarkingsEgress[1].setToPriority((Integer) tL1Response.getLines()[1].getPropertyValue(EthBridgeProperty.L2OUTPRIO));
        l2PriorityMarkingsEgress[2].setToPriority((Integer) tL1Response.getLines()[2].getPropertyValue(EthBridgeProperty.L2OUTPRIO));
    	l2PriorityMarkingsEgress[3].setToPriority((Integer) tL1Response.getLines()[3].getPropertyValue(EthBridgeProperty.L2OUTPRIO));
    	l2PriorityMarkingsEgress[4].setToPriority((Integer) tL1Response.getLines()[4].getPropertyValue(EthBridgeProperty.L2OUTPRIO));
    	l2PriorityMarkingsEgress[5].setToPriority((Integer) tL1Response.getLines()[5].getPropertyValue(EthBridgeProperty.L2OUTPRIO));
        l2PriorityMarkingsEgress[6].setToPriority((Integer) tL1Response.getLines()[6].getPropertyValue(EthBridgeProperty.L2OUTPRIO));
    	l2PriorityMarkingsEgress[7].setToPriority((Integer) tL1Response.getLines()[7].getPropertyValue(EthBridgeProperty.L2OUTPRIO));
    }

    
    /**
     * Returns the queue port elements.
     *
     * @return The queue port elements.
     */
    public AgentEntity[] getL2PriorityMarkingsEgress()
    {
        // Returns the internal array itself, so a caller's changes to its elements, such as
        // setToPriority, are what update later sends.
        return l2PriorityMarkingsEgress;
    }

    /**
     * Marking for one queue: fromPriority is the queue name given by the set and toPriority is its
     * egress priority; the private constructor lets only the enclosing set create instances.
     */
    public static class L2PriorityMarkingEgress extends AgentEntity
    {
        private transient String fromPriority;
        /**
         * Null until the enclosing set's first doRefresh fills it.
         */
        private transient Integer toPriority;

        /**
         * Constructs a L2OutPrio.
         *
         * @param metaLightNE The parent network element.
         * @param queue The queue this marking applies to.
         */
        private L2PriorityMarkingEgress(MetaLightNE metaLightNE, String queue)
        {
            super(metaLightNE);
            this.fromPriority = queue;
        }

        public String getFromPriority()
        {
            return fromPriority;
        }
        
        public Integer getToPriority()
        {
            return toPriority;
        }

        /**
         * Replaces the queue name that update sends as the QUEUE value.
         */
        public void setToQueue(String queue)
        {
        	fromPriority=queue;
        }
        
        public void setToPriority(Integer priorityTo)
        {
            toPriority = priorityTo;
        }

        /**
         * {@inheritDoc}
         */
        public void refresh()
        {
        }
    }
}
