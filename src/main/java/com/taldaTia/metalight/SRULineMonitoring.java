/*
 * Keeps one record per line of an entity, filled from TL1 retrieve commands, plus the minimum and
 * average SNR margin across those lines. Each refresh method that is called on the Swing event
 * dispatch thread hands itself to the network element's TL1 worker and returns at once. Off that
 * thread it runs the command and blocks for the reply. It then uses invokeAndWait to rebuild the
 * shared data array on the event dispatch thread, so the array and the SNR figures are only
 * written there. The line, inventory and PFU refreshes all replace the same array, so whichever
 * ran last decides its contents.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.CLine;
import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.mlenum.EQPTAid;
import com.taldaTia.pcgui.ExcHandler;

import javax.swing.SwingUtilities;

/**
 * Modem - SRU .
 */

public class SRULineMonitoring
extends AgentEntity {
    /**
     * Replaced as a whole on each rebuild, one element per response line; null until the first
     * rebuild has run.
     */
    private SRULine[] data;
    
    private ConfigurableAgentEntity entity; 
    /**
     * Zero doubles as "no value seen yet", so it stays 0 when no line reports an SNR margin.
     */
    private int minSnr = 0;	
    private int avgSnr = 0;	
    
    /**
     * The entity is kept only to supply the AID for commands and for each SRULine.
     */
    public SRULineMonitoring(ConfigurableAgentEntity anEntity,MetaLightNE netElement ) {
        super(netElement);       
        entity = anEntity;
    }
    /**
     * The body is empty, so handleDBCHG does not re-query; data changes only through the getters,
     * the private refreshes and updateSnr.
     */
    public void refresh(){}
    
    void handleDBCHG(TL1Autonomous event){
        refresh();
    }

//    Handle AgentEntity abstract class
    public CAid getAid() {
        return entity.getAid();
    }

    public Integer getMinSnr() {
        return new Integer( minSnr );
    }
    
    public Integer getAvgSnr() {
        return new Integer( avgSnr );
    }

    /**
     * Called on the event dispatch thread, the refresh is only queued, so this returns the
     * previous array, which may still be null.
     */
    public SRULine[] getLineData() {
    	refreshLineData();
        return data;
    }
    public SRULine[] getLineInvData() {
    	refreshLineInvData();
        return data;
    }

    
    public void refreshLineData() {
    	// executeCommand blocks, and invokeAndWait throws an Error on the event dispatch thread,
    	// so the work must run on the TL1 worker thread.
    	if(SwingUtilities.isEventDispatchThread()){
    		
    		getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){public void run(){refreshLineData();}});
    		return;
    	}
    	final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.MLP,CommandModifier.LINE);
    	cmd.setAidWithoutChangeModifier(getAid());
    	
    	// The reply lines are held in a final local so the Runnable below can read them.
    	final CLine[] resp = ((getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command())).getLines());
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                	
                	//cleanOldData
                    if(data != null){
                        for(int i=0;i<data.length;i++)
                        	data[i] = null;
                        data = null;
                        System.gc();// delete old objects.
                    }
                    int sum = 0;
                    int numOfModem = 0;
                	avgSnr = 0;
                	minSnr = 0;
                    data = new SRULine[resp.length];
        			// i-->0 tests first and then decrements, so for 3 lines this visits 2, 1, 0.
        			for(int i=resp.length;i-->0;){
    					data[i] = new SRULine(getAid(),getMetaLightNE());
    					resp[i].applyProperties(data[i],data[i].getProperties());
    					if(data[i].getSnrm()!=null){
    						// A stored 0 counts as unset, so the next value replaces it. For
    						// margins 12, 8, none and 11 this gives min 8, sum 31 and count 3.
    						if((minSnr > data[i].getSnrm().intValue()) || (minSnr == 0)) minSnr = data[i].getSnrm();
    						sum+=data[i].getSnrm().intValue();
    						numOfModem++ ;
    					}	
    				}
        			// Integer division: 31/3 gives 10. The guard keeps avgSnr at 0 when no line
        			// reported a margin.
        			if(numOfModem > 0) avgSnr = sum/numOfModem;
                }
            });
        }catch(Exception exc) {
            (new ExcHandler()).handle(exc);
        }    	
    }
    
    /**
     * Rebuilds data and the SNR figures from reply lines supplied by the caller. There is no
     * thread check, so this must not be called on the event dispatch thread.
     */
    public void updateSnr(final CLine[] resp) {
    //refresh only SNR
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                	
                	//cleanOldData
                    if(data != null){
                        for(int i=0;i<data.length;i++)
                            data[i] = null;
                        data = null;
                        System.gc();
                    }
                    int sum = 0;
                    int numOfModem = 0;
                	avgSnr = 0;
                	minSnr = 0;
                    data = new SRULine[resp.length];
        			for(int i=resp.length;i-->0;){
    					data[i] = new SRULine(getAid(),getMetaLightNE());
    					resp[i].applyProperties(data[i],data[i].getProperties());
    					if(data[i].getSnrm()!=null){
    						if((minSnr > data[i].getSnrm().intValue()) || (minSnr == 0)) minSnr = data[i].getSnrm();
    						sum+=data[i].getSnrm().intValue();
    						numOfModem++ ;
    					}	
    				}
        			if(numOfModem > 0) avgSnr = sum/numOfModem;
                }
            });
            

        }
        
        catch(Exception exc) {
            (new ExcHandler()).handle(exc);
        }
    }
    
    
    //get PFU data and save it in each line Entity
    private void refreshPfuData(){
    	if(SwingUtilities.isEventDispatchThread()){
    		
    		getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){public void run(){refreshPfuData();}});
    		return;
    	}
    	final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.PFU,CommandModifier.PORT);
    	// The PFU AID takes element 1 of this entity's AID index array.
    	cmd.setAidWithoutChangeModifier(EQPTAid.PFU((getAid().getIndexes())[1]));
    	final CLine[] resp = ((getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command())).getLines());
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                	
                	//cleanOldData
                    if(data != null){
                        for(int i=0;i<data.length;i++)
                        	data[i] = null;
                        data = null;
                        System.gc();
                    }
                    // This rebuild leaves minSnr and avgSnr at the values from the last line
                    // rebuild.
                    data = new SRULine[resp.length];
        			for(int i=resp.length;i-->0;){
    					data[i] = new SRULine(getAid(),getMetaLightNE());
    					resp[i].applyProperties(data[i],data[i].getProperties());
    				}
                }
            });
        }catch(Exception exc) {
            (new ExcHandler()).handle(exc);
        }

    	
    }
    
    /**
     * Same flow as refreshLineData but with the inventory command, and with no SNR figures
     * computed.
     */
    private void refreshLineInvData(){
    	if(SwingUtilities.isEventDispatchThread()){
    		
    		getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){public void run(){refreshLineInvData();}});
    		return;
    	}
    	final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.INVENTORY,CommandModifier.LINE);
    	cmd.setAidWithoutChangeModifier(getAid());
    	final CLine[] resp = ((getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command())).getLines());
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                	
                	//cleanOldData
                    if(data != null){
                        for(int i=0;i<data.length;i++)
                        	data[i] = null;
                        data = null;
                        System.gc();
                    }
                    data = new SRULine[resp.length];
        			for(int i=resp.length;i-->0;){
    					data[i] = new SRULine(getAid(),getMetaLightNE());
    					// Uses the inventory property mapping instead of getProperties.
    					resp[i].applyProperties(data[i],data[i].getInvProperties());
    				}
                }
            });
        }catch(Exception exc) {
            (new ExcHandler()).handle(exc);
        }
    }

}
