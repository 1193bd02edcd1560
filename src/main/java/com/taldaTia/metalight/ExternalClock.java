/*
 * Represents one numbered external clock input of a network element, addressed by an EXTCLK AID
 * built from its index. Its only mapped property is the secondary state, from which loopback is
 * inferred; loopback is switched on or off with OPR or RLS LPBK, each followed by a refresh. The
 * instance registers with the element's autonomous dispatcher at construction and is removed in
 * destroy, and it rereads its alarms whenever an EXTCLK event for its own element arrives.
 */
package com.taldaTia.metalight;

import com.actelis.metalight.IExteranlClock;
import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.taldaTia.mlenum.AutonomousReport;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.tl1.AutonomousClient;
import com.taldaTia.formatter.Property;
import com.taldaTia.mlenum.ExtClkAid;

import java.util.HashMap;
import java.util.Map;

/*
 *  External Clock Agent Entity
 */
public class ExternalClock extends AlarmedAgentEntity implements
        AutonomousClient, IExteranlClock {
    /**
     * Per-instance map, filled in init, linking Property.SST to the inherited sstField.
     */
    HashMap        properties = new HashMap();

    void init() {
        properties.put(Property.SST      , sstField );
    }

    // clock number
    private int clockIdx;
    /**
     * Constructor
     * @param ne is the network element aspect
     */
    public ExternalClock(int clockIdx, MetaLightNE ne) {
        super(ExtClkAid.EXTCLK(clockIdx), ne);
        init();
        this.clockIdx = clockIdx;
        // Registration happens last, after init and clockIdx are set, and destroy removes this
        // instance from the dispatcher again.
        ne.getInterface().getAutonomousDispatcher().addClient(this);
    }

    public void destroy()
    {
      getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
      super.destroy();
    }

    /**
     * If returns true, the autonomous message will be forwarded to this client
     */
    public boolean accept(TL1Autonomous message)
    {
        // Both conditions must hold: events from other elements and other report types are not
        // forwarded here.
        return  message.getSid().equals(getMetaLightNE().getTID()) &&
                message.getReport() == AutonomousReport.EVT_EXTCLK;
    }

    /**
     * Refreshes the alarms when an accepted autonomous message arrives
     */
    public void notifyNewAutonomous(TL1Autonomous message)
    {
        refreshAlarms();
    }

    /**
     * Getter for property clockIdx.
     * @return Value of property clockIdx.
     */
    public int getClockIndex() {
        return clockIdx;
    }
    public Boolean getIsLoopback(){
        // Returns null while the secondary state is unknown; otherwise TRUE when LPBK appears
        // anywhere in it, in any case. For example, "ENBL,LPBK" gives TRUE and "ENBL" gives FALSE.
        return (sst == null) ? null : (sst.toUpperCase().indexOf("LPBK")==-1) ? Boolean.FALSE : Boolean.TRUE;
    }

    public void activateLoopback()
    {
      MetaLightCommand cmd = new MetaLightCommand(CommandVerb.OPR, CommandModifier.LPBK, getAid());
      // refresh is in finally, so the secondary state is reread even when the command fails;
      // unlike ExternalControl, no event-thread check is made here.
      try {
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
      }
      finally {
        refresh();
      }
    }
    public void releaseLoopback()
    {
      MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RLS, CommandModifier.LPBK, getAid());
      try {
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
      }
      finally {
        refresh();
      }
    }

    public Map getProperties() {
         return properties;
    }

    protected void doUpdateAgent()
    {
       System.out.println("doUpdateAgent called");
       super.doUpdateAgent();
    }
    public String toString() {
        return getAid() + ": " + 
            ( isDisabled() ? "DISABLED" :
            ( "' Alarm Status='" + getAlarmStatus() + "'" +
            ( (getAlarmsCount() == 0) ? 
            " No Alarms" :
                "\n" + super.toString()
            ) ) );
    }
    
    public Class getSSTClass(){
        return String.class;
    }

}
