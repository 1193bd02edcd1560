/*
 * Reads and edits the L2PRIO settings of a network element through TL1 commands. refresh sends
 * RTRV L2PRIO, applies every response line to the L2Prio of the card chosen by product model, then
 * sets the changed flag and calls manageEvents. update, init and initAll each send one command and
 * then call refresh, so stored values are reread after every change. getEqptString joins the AID
 * list used in commands with ampersands, and getEqptArray splits such a string back into AIDs.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Response;
import com.actelis.metalight.event.AgentChangeEvent;
import com.actelis.metalight.event.AgentChangeListener;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.actelis.util.Tokenizer;
import com.actelis.version.SupportItem;
import com.taldaTia.formatter.properties100e.EthBridgeProperty;
import com.taldaTia.mlenum.Aid;
import com.taldaTia.mlenum.EQPTAid;
import com.taldaTia.mlenum.EthPriority;

import javax.swing.SwingUtilities;

public class L2PrioSet extends AgentEntity implements AgentChangeListener
{
    private CAid[] aids;
    private EthPriority trfclass;
    private String priolist;

    public L2PrioSet(MetaLightNE ne)
    {
        super(ne);
    }

    void handleDBCHG(CAid[] aids)
    {
	refresh();
    }

    public void refresh()
    {
        // Called on the Swing event thread, it reposts itself to the TL1 worker and returns, so
        // the command exchange runs off that thread; the worker's call then passes this check.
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
        L2Prio l2Prio = null;
        EQPTAid eqpt = null;

        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.L2PRIO);
        TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        int i = resp.getLines().length;
        while (i-- > 0)
        {
            // Card choice: model 50 or ML58R card support selects the ML50 entity, otherwise model
            // 60 selects ML60, otherwise SDU 1; the lookup repeats for every line.
            if(getMetaLightNE().getProductSupport().isModel50() || getMetaLightNE().isSupported(SupportItem.ML58R_CARD))
                l2Prio = ((Card) getMetaLightNE().getEntity(EQPTAid.ML50())).getL2Prio();
            else if(getMetaLightNE().getProductSupport().isModel60())
                l2Prio = ((Card) getMetaLightNE().getEntity(EQPTAid.ML60())).getL2Prio();
            else
                l2Prio = ((Card) getMetaLightNE().getEntity(EQPTAid.SDU(1))).getL2Prio();
            if(l2Prio != null)
            {
                // The map passed depends on the product, so only the fields that map names are
                // written.
                if(!resp.getLines()[i].applyProperties(l2Prio, l2Prio.getProperties()))
                    continue;
            }
        }
        // Set after the loop even when the response has no lines, so manageEvents runs with the
        // flag set on every refresh.
        entityChanged = true;
        manageEvents();
    }

    public void setAIDs(CAid[] aids)
    {
        this.aids = null;
    }

    public void setTrafficClass(EthPriority trafficClass)
    {
        this.trfclass = trafficClass;
    }

    public void setPrioList(String prioList)
    {
        this.priolist = prioList;
    }
    private String getEqptString()
    {
        // Puts & between AIDs: two AIDs give first&second, one AID gives just its text, and a null
        // array gives an empty string.
        StringBuffer aid_block=new StringBuffer();

        if(aids!=null){
          for(int i=0;i<aids.length;i++){
              
           if (i>0){
               aid_block.append("&");
            }
            aid_block.append(aids[i].toString());
        }
        }
        return aid_block.toString();
    }
    
    /**
     * Sends one ED L2PRIO with the joined AIDs, the priority list and the traffic class as last
     * set, then rereads; this method has no event-thread check of its own.
     */
    public void update()
    {
	MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.L2PRIO);
        cmd.setProperty(EthBridgeProperty.EQPT_AIDS, getEqptString());
        cmd.setProperty(EthBridgeProperty.PRIOLIST, priolist);
        cmd.setProperty(EthBridgeProperty.TRFCLASS, trfclass);
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
	refresh();
    }

    public void init()
    {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.L2PRIO);
        cmd.setProperty(EthBridgeProperty.EQPT_AIDS, getEqptString());
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        refresh();
    }
    /**
     * Same INIT L2PRIO as init but with no AID property.
     */
    public void initAll()
    {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.L2PRIO);
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        refresh();
    }

    public CAid[] getEqptArray(String eqptStr)
    {
        // Inverse of getEqptString: a null or empty string gives an empty array; otherwise each
        // &-separated token is converted with Aid.valueOf into the same position, filling from the
        // end.
        if(eqptStr != null && eqptStr.length() > 0)
        {
            Tokenizer t = new Tokenizer(eqptStr, "&");
            CAid aids[] = new CAid[t.countTokens()];
            int i = t.countTokens();
            while (i-- > 0)
            {
                aids[i] = Aid.valueOf(t.getTokenAt(i));
            }
            return aids;
        }
        else
            return new CAid[0];
    }

    public void agentChanged(AgentChangeEvent e)
    {
        refresh();
    }
}
