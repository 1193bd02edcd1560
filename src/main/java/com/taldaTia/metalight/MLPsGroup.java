/*
 * Applies one ENT command, built up by the setters, to a batch of MLP AIDs, or deletes them when
 * the group is disabled, and separately moves MLPs in or out of maintenance. setAIDs or
 * setEntities must be called before update or updateMaintenance, since both read aids.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.mlenum.AIDType;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.formatter.properties.MLPProperty;
import com.taldaTia.mlenum.HSLAid;
import com.taldaTia.mlenum.MaxRate;

import java.util.ArrayList;

public class MLPsGroup extends AlarmedEntitiesGroup {
	
	/**
	 * Thirty-second timeout array for commands that carry several AIDs.
	 */
	private static final int[] timeouts = new int[]{30000};
	
    private MetaLightCommand cmd;
    private CAid[] aids;
    private boolean maintenance;
    
    public MLPsGroup(MetaLightNE ne) {
    	super(ne);
    	cmd = new MetaLightCommand(CommandVerb.ENT, AIDType.MLP);
    }
    
    public void setAIDs(CAid[] aids) { this.aids = aids;}
    
    public void setEntities(ConfigurableAgentEntity[] entities) {
    	CAid[] aids = new CAid[entities.length];
    	for (int i = aids.length; i -->0;)
    		aids[i] = entities[i].getAid();
    	setAIDs(aids);
    }
    
    public void setMaxRate(MaxRate mr) {
    	// A null rate leaves any MAXRATE value set earlier on the command unchanged.
    	if(mr != null)
    		this.cmd.setProperty(MLPProperty.MAXRATE, mr);
    }
    
    public void setCircuitID(String circID) {
    	cmd.setProperty(com.taldaTia.formatter.properties100e.MLPProperty.CKTID, circID);
    }

	public void setHighAttenuationThreshold(Integer highAttThreshold) {
		cmd.setProperty(MLPProperty.HIATTNTH, highAttThreshold);
	}
    
	public void setLowSNRThreshold(Integer lowSNRThreshold) {
		cmd.setProperty(MLPProperty.LOWSNRMTH, lowSNRThreshold);
	}
    
	public void setHSL(HSLAid hsl) {
    	cmd.setProperty(com.taldaTia.formatter.properties100e.MLPProperty.HSL, hsl);
    }
    
    public void update() {
    	// Only batches of more than one AID get the timeout array; three AIDs pass {30000}, a
    	// single AID passes null.
    	int[] timeouts = aids.length > 1 ? this.timeouts : null;
    	if(enabled)
    		super.updateEntities(aids, cmd, timeouts);
    	else
    		super.deleteEntities(aids, timeouts);
    	// HSL alarmed entities are read again after every update or delete.
    	ne.refreshAlarmedEntity(AIDType.HSL);
    }
    
	public void setMaintenance(boolean maintenance) { this.maintenance = maintenance; }
    
	public void updateMaintenance() {
		
		CAid[] mlpAids = null;
		
		try
        {
            /* find mlps that don't match current maintenance mode */
            ArrayList mlpsList = new ArrayList();
            for (int i=aids.length;i-->0;)
            {
            	MLP mlp = (MLP)ne.getEntity(aids[i]);
                // MLPs already in the requested mode are skipped, so only mismatched ones receive
                // a command.
                if (this.maintenance == mlp.getMaintenance().booleanValue()) continue;
                mlpsList.add(aids[i]);
            }
            
            mlpAids = new CAid[mlpsList.size()];
            mlpsList.toArray(mlpAids);
            if (mlpAids.length > 0)
            { /* we have entries that don't match the current state: apply current state */
                // RMV when maintenance is requested, RST otherwise, sent once for all collected
                // AIDs.
                MetaLightCommand cmd = new MetaLightCommand(this.maintenance ? CommandVerb.RMV : CommandVerb.RST);
                cmd.setAID(mlpAids);
                ne.getInterface().executeCommand(cmd.createTL1Command(), timeouts);
            }
        }
        finally
        {
            // In finally so the targeted MLPs are read again even when the command throws.
            ne.refreshEntities(mlpAids);
        }
		 
	}

}
