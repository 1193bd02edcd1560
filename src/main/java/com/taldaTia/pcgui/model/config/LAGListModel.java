/*
 * Shows the network element's link aggregation groups as one table for a list screen. The
 * constructor fills an array with the element's LAG entities and registers this model as change
 * listener on each. It wraps the array in EntityTableData and installs per-column retrieve logic
 * for alarms, mode, status, STP state, priority and assigned ports. The view reads rows through
 * getTableData and labels through getTitleLabelArgs, and destroy detaches the listeners again.
 * When the element lacks LAG_ETH_PORTS support, the array keeps its size but every slot stays
 * null.
 */
package com.taldaTia.pcgui.model.config;

import com.actelis.metalight.IAgentEntity;
import com.actelis.mlenum.AIDType;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CEthAid;
import com.taldaTia.pcgui.AgentEntityStatus;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.COMetaLightNE;
import com.taldaTia.metalight.ConfigurableAgentEntity;
import com.taldaTia.metalight.EthernetPort;
import com.taldaTia.metalight.LAG;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.metalight.STPInstancePort;
import com.taldaTia.metalight.logic.EthernetPortStatus;
import com.taldaTia.metalight.logic.LAGStatus;
import com.taldaTia.mlenum.StpPortState;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.view.logic.EthPriorityLogic;

import java.text.MessageFormat;

public class LAGListModel extends ConfigScreenModel {

	/**
	 * Property names are the column keys passed to setRetrieveLogic on the table data.
	 */
	public static final String AID_PROPERTY = "Aid";
	public static final String STATE_PROPERTY = "Enabled";
	public static final String ALARMS_PROPERTY = "Alarms";
	public static final String STATUS_PROPERTY = "Status";
	public static final String MODE_PROPERTY = "Mode";
	public static final String CONNSTATUS_PROPERTY = "ConnStatus";
	public static final String PRIO_PROPERTY = "Priority";
	public static final String STPSTATE_PROPERTY = "StpState";
	public static final String PORTLIST_PROPERTY = "PortList";
	
	/**
	 * Java runs this initializer after the superclass constructor returns, so it reads metaLightNE
	 * as that constructor left it; the size is the LAG count even when no slot gets filled.
	 */
	private ConfigurableAgentEntity[] entities = new ConfigurableAgentEntity[metaLightNE.getLAGCount()];

	private EntityTableData tableData;

	public LAGListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.LAGLIST, newMetaLightNE, newNetworkElement);
		int index=0;
		// Without this support item the loop is skipped, and the table is built over an array of
		// nulls of full length.
		if(metaLightNE.isSupported(SupportItem.LAG_ETH_PORTS))
			for(int i = 0; i < metaLightNE.getLAGCount(); i++){
				// getLAG is numbered from 1, so slot k holds LAG k+1; with a count of 3, slots 0,
				// 1 and 2 hold LAGs 1, 2 and 3. index and i advance together.
				entities[index] = (ConfigurableAgentEntity)metaLightNE.getLAG(i+1);   
				entities[index++].addAgentChangeListener(this);
			}

		// Retrieve logic set below replaces the default lookup for just the named columns.
		tableData = new EntityTableData(entities);
		// extends the default behavior to render the entity status
		tableData.setRetrieveLogic(ALARMS_PROPERTY, EntityTableData.alarmStatusLogic);

		// extends the default behavior of the MODE property, to render the entity status and the disabled status
		tableData.setRetrieveLogic(MODE_PROPERTY, new EntityTableData.RetrieveLogic() {
			// Hands the renderer the whole entity, so it can read state beyond the mode value
			// itself.
			public Object getEntityProperty(IAgentEntity ent) {
				return ent;
			}
		}); 

		tableData.setRetrieveLogic(STATUS_PROPERTY, new EntityTableData.RetrieveLogic() {
			public Object getEntityProperty(IAgentEntity ent) {
				
				// The status is derived from the LAG's Ethernet AID against the whole network
				// element, not read from the entity.
				return LAGStatus.getLAGStatus((CEthAid)((LAG)ent).getAid(), metaLightNE);
			}
		});
		
		tableData.setRetrieveLogic(STPSTATE_PROPERTY, new EntityTableData.RetrieveLogic() {
			public Object getEntityProperty(IAgentEntity ent) {
				// Only STP instance 0 is consulted. A disabled port, or one with a true gpi flag,
				// shows blank. With STP off the port shows always forwarding. A missing instance,
				// port map or map entry gives blank. Otherwise the reported actual state is shown.
				EthernetPort port = (EthernetPort) ent;
			
				if(port.isDisabled()||(port.getGpi()!=null && port.getGpi().booleanValue()))
					return "";
				if(!port.getMetaLightNE().getSTP().getEnabled().booleanValue())
					return StpPortState.ALWAYSFORWARDING;
				else if(port.getMetaLightNE().getSTP().getSTPInstances()[0]==null ||
						port.getMetaLightNE().getSTP().getSTPInstances()[0].getSTPInstancePortsMap()==null ||
						port.getMetaLightNE().getSTP().getSTPInstances()[0].getSTPInstancePortsMap().get(port.getAid())==null)
					return "";
				else if(((STPInstancePort)port.getMetaLightNE().getSTP().getSTPInstances()[0].getSTPInstancePortsMap().get(port.getAid())).getActualState()==null){
					// Reached when the port has an STP entry but no actual state; the live port
					// status then decides between blank and always forwarding.
					EthernetPortStatus status = null;
					status = EthernetPortStatus.getEthernetPortStatus((CEthAid) port.getAid(), metaLightNE);
					// A port that is DOWN shows blank; any other status, including null, falls
					// through to always forwarding.
					if(status!=null && status.equals(EthernetPortStatus.DOWN))
						return "";
					return StpPortState.ALWAYSFORWARDING;
				}
				else
					return((STPInstancePort)port.getMetaLightNE().getSTP().getSTPInstances()[0].getSTPInstancePortsMap().get(port.getAid())).getActualState();
			}
		}); 

		tableData.setRetrieveLogic(PRIO_PROPERTY, new EntityTableData.RetrieveLogic() {
			public Object getEntityProperty(IAgentEntity ent) {
				// A true gpi flag leaves the priority cell empty; null or false goes on to the
				// priority logic.
				if(((EthernetPort)ent).getGpi()!=null && ((EthernetPort)ent).getGpi().booleanValue())
					return null;
				// Whether L2PRIO is supported is passed along so the priority logic can pick its
				// rendering.
				return EthPriorityLogic.getPriority((EthernetPort)ent, getMetaLightNE().getProductSupport().isSupported(SupportItem.L2PRIO));
			}
		}); 
		
		tableData.setRetrieveLogic(PORTLIST_PROPERTY, new EntityTableData.RetrieveLogic() {
			public Object getEntityProperty(IAgentEntity ent) {
				LAG lag = (LAG)ent;
				// A null row and a LAG without assigned ports both render as the NONE AID, so the
				// cell never receives null.
				if(lag==null)
					return CEthAid.NONE();
				CEthAid[] portsAid = (CEthAid[])lag.getAssignEthPortAids();
				if(portsAid==null)
					return CEthAid.NONE();
				return portsAid;
			}
		}); 
		
		// The tree label text comes from the localized resource under this key.
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("LAGListView.TreeLabelFormat"));
    }

	//############################################## destroy ##############################################
    public void destroy() {
    	// After the superclass teardown, the listener added to each filled slot is removed.
    	super.destroy();
		// This loop covers every slot up to the LAG count and skips slots left null in the
		// constructor.
		for(int i = 0; i < metaLightNE.getLAGCount(); i++) {
			// Slots stay null when LAG_ETH_PORTS was unsupported, so those are skipped.
			if(entities[i] != null)
				entities[i].removeAgentChangeListener(this);      
		}

    	if(entities.length > 0 && entities[entities.length-1] != null)  {
    		entities[entities.length-1].removeAgentChangeListener(this);      
    	}
    }

 
    protected void recalculateSelfStatus() {
        // The list screen keeps a constant status of its own.
        setSelfStatus( AgentEntityStatus.Unchanging );
    }

    public boolean isEntityInCO() {
    	// True only when the network element object is the CO subtype.
    	return metaLightNE instanceof COMetaLightNE;
    }
    
    //--------------------------------------- getTableData --------------------------------
    public EntityTableData getTableData() {
        return tableData;        
    }

    //--------------------------------------- doRefresh ---------------------------------
    public void doRefreshFromNE() {
    	// Asks the element to refresh alarm data for all LAG entities, not the LAG configuration
    	// itself.
    	metaLightNE.refreshAlarmedEntity(AIDType.LAG);
    }

    //-------------------------------- getTitleLabelArgs ----------------------------------
    public Object[] getTitleLabelArgs() {
        // Title placeholders are the node configuration first and the TID second.
        return new Object[] {
            metaLightNE.getSystemParams().getNodeConfig(),
            metaLightNE.getTID()
        };
    }
    
    //-------------------------------- getPeerAID ----------------------------------
	public CAid getPeerAID(CAid localAid) {
		// Returns the local AID unchanged when the peer is reachable, otherwise null.
		return isPeerAccessible() ? localAid : null;
	}
	
	public boolean isPresetEnabled() {
		// A preset value that was never set counts as false.
		return (getMetaLightNE().getSystemParams().getPreset()!=null)?getMetaLightNE().getSystemParams().getPreset().booleanValue():false;
	} 
}
