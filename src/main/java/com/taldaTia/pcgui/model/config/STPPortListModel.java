/*
 * Builds a table of the ports of the first STP instance for a configuration screen, one row per
 * instance port. Several columns are fetched through retrieval callbacks. Five of them look up the
 * per-port STP settings by the row's AID at read time, and one derives a localized link/speed text
 * that depends on the AID's port type. The model listens to the STP object, reloads the rows from
 * instance 0 on every change event, and unsubscribes and clears its entity array in destroy. The
 * title argument depends on whether the element runs plain STP.
 */
package com.taldaTia.pcgui.model.config;

import com.actelis.metalight.IAgentEntity;
import com.actelis.metalight.IEthernetPort;
import com.actelis.metalight.event.AgentChangeEvent;
import com.actelis.mlenum.AIDPrefix;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CEthAid;
import com.taldaTia.pcgui.AgentEntityStatus;
import com.taldaTia.metalight.COHSL;
import com.taldaTia.metalight.CPEPort;
import com.taldaTia.metalight.ConfigurableAgentEntity;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.metalight.STPInstancePort;
import com.taldaTia.metalight.logic.EthernetPortStatus;
import com.taldaTia.mlenum.EthMode;
import com.taldaTia.mlenum.STPTypes;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

public class STPPortListModel extends ConfigScreenModel {
	public static final String AID_PROPERTY = "Aid";
	public static final String STPENABLED_PROPERTY = "StpEnabled";
	public static final String PORTPRIO_PROPERTY = "PortPrio";
	public static final String PORTPATHCOST_PROPERTY = "PortPathCost";
	public static final String APORTID_PROPERTY = "ActualPortId";
	public static final String ASTATE_PROPERTY = "ActualState";
	public static final String APORTROLE_PROPERTY = "ActualPortRole";
	public static final String ADESIGNATEDROOTID_PROPERTY = "ActualDesignatedRootId";
	public static final String APORTPATHCOST_PROPERTY = "ActualPortPathCost";
	public static final String ADESIGNATEDBRIDGEID_PROPERTY = "ActualDesignatedBridgeId";
	public static final String ADESIGNATEDPORTID_PROPERTY = "ActualDesignatedPortId";
	public static final String EDGEPORT_PROPERTY = "EdgePort";
	public static final String LINKTYPE_PROPERTY = "LinkType";
	
	public static final String AEDGEPORT_PROPERTY = "ActualEdgePort";
	public static final String ALINKTYPE_PROPERTY = "ActualLinkType";
	public static final String SPEED_PROPERTY = "Speed";
	
	/**
	 * Port array taken from instance 0 at construction; later events feed new arrays straight into
	 * tableData, so this field only keeps the original for clearing in destroy.
	 */
	private ConfigurableAgentEntity[] entities;
	private EntityTableData tableData;
	boolean isAllCPEsList = false;
	
	public STPPortListModel ( MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement ) {
		super ( ConfigViewTypeSpecifier.STPPORTLISTVIEW, newMetaLightNE, newNetworkElement );
		// Only instance index 0 is ever shown; an empty instance array would throw here.
		entities = metaLightNE.getSTP().getSTPInstances()[ 0 ].getSTPInstancePorts();
		tableData = new EntityTableData ( entities );
		
		// These callbacks assume every row entity is an STPInstancePort (otherwise
		// ClassCastException). Each reads the configured STP port settings matched by the same
		// AID, so values are current at display time rather than captured when the table was
		// built.
		tableData.setRetrieveLogic( STPENABLED_PROPERTY, new EntityTableData.RetrieveLogic() {
			@Override
			public Object getEntityProperty(IAgentEntity ent) {
				STPInstancePort port = (STPInstancePort) ent;
				return metaLightNE.getSTP().getSTPPort(port.getAid()).getStpEnabled();
			}
		});
		
		tableData.setRetrieveLogic( EDGEPORT_PROPERTY, new EntityTableData.RetrieveLogic() {
			@Override
			public Object getEntityProperty(IAgentEntity ent) {
				STPInstancePort port = (STPInstancePort) ent;
				return metaLightNE.getSTP().getSTPPort(port.getAid()).getEdgePort();
			}
		});
		
		tableData.setRetrieveLogic( LINKTYPE_PROPERTY, new EntityTableData.RetrieveLogic() {
			@Override
			public Object getEntityProperty(IAgentEntity ent) {
				STPInstancePort port = (STPInstancePort) ent;
				return metaLightNE.getSTP().getSTPPort(port.getAid()).getlinkType();
			}
		});
		
		tableData.setRetrieveLogic( AEDGEPORT_PROPERTY, new EntityTableData.RetrieveLogic() {
			@Override
			public Object getEntityProperty(IAgentEntity ent) {
				STPInstancePort port = (STPInstancePort) ent;
				return metaLightNE.getSTP().getSTPPort(port.getAid()).getActualEdgePort();
			}
		});
		
		tableData.setRetrieveLogic( ALINKTYPE_PROPERTY, new EntityTableData.RetrieveLogic() {
			@Override
			public Object getEntityProperty(IAgentEntity ent) {
				STPInstancePort port = (STPInstancePort) ent;
				return metaLightNE.getSTP().getSTPPort(port.getAid()).getActualLinkType();
			}
		});
		
		// Speed text is chosen by AID prefix: HSL rows show only up/down, CPE rows use the CPE
		// port, and every other prefix is treated as an Ethernet port. A disabled port gives an
		// empty cell.
		tableData.setRetrieveLogic( SPEED_PROPERTY, new EntityTableData.RetrieveLogic() {
			@Override
			public Object getEntityProperty(IAgentEntity ent) {
				
				STPInstancePort port = (STPInstancePort) ent;
				CAid aid = port.getAid();				
				if (aid.getPrefix().equals(AIDPrefix.HSL)) {
					// The first AID index is used as the HSL number; the result is cast to COHSL,
					// so any other HSL type would fail here.
					COHSL hsl = (COHSL) metaLightNE.getHSL(aid.getIndexes()[0]);
					if (hsl.isDisabled()) return "";
					
					if (hsl.isActive())
						return GlobalResources.getLocalString("STPPortListView.Speed.Up");
					else
						return GlobalResources.getLocalString("STPPortListView.Speed.Down");
				}else if (aid.getPrefix().equals(AIDPrefix.CPE)) {   
					CPEPort cpePort = metaLightNE.getCPEPort(aid.getIndexes()[0]);
					if (cpePort.isDisabled()) return "";

					EthernetPortStatus  portStatus = EthernetPortStatus.getEthernetPortStatus( (CEthAid) cpePort.getAid(), metaLightNE);

					// A port that is not UP shows only its localized status, with no mode.
					if (!portStatus.equals(EthernetPortStatus.UP))
						return GlobalResources.getLocalString(portStatus);

					String mode;					
					// With AUTO mode, the auto-negotiated mode is shown instead of the word for
					// AUTO; otherwise the configured mode is shown. Both then fill Speed.Format as
					// arguments {0}=status, {1}=mode.
					if (cpePort.getMode().equals(EthMode.AUTO)) {
						mode = GlobalResources.getLocalString(cpePort.getAutoMode());
					}else {
						mode = GlobalResources.getLocalString(cpePort.getMode());
					}			
					return MessageFormat.format(GlobalResources.getLocalString("STPPortListView.Speed.Format"), new Object[] {
							GlobalResources.getLocalString(portStatus),mode
					});					
				}else {
					// Unlike the CPE branch, this one checks for a null port, so an AID with no
					// matching Ethernet port gives an empty cell instead of an exception.
					IEthernetPort ethPort = getMetaLightNE().getEthernetPort((CEthAid)aid);
					if (ethPort == null || ethPort.isDisabled()) return "";

					EthernetPortStatus  portStatus = EthernetPortStatus.getEthernetPortStatus( (CEthAid) ethPort.getAid(), metaLightNE);
					if (!portStatus.equals(EthernetPortStatus.UP))
						return GlobalResources.getLocalString(portStatus);

					String mode;					
					if (ethPort.getMode().equals(EthMode.AUTO)) {
						mode = GlobalResources.getLocalString(ethPort.getAutoMode());
					}else {
						mode = GlobalResources.getLocalString(ethPort.getMode());
					}			
					return MessageFormat.format(GlobalResources.getLocalString("STPPortListView.Speed.Format"), new Object[] {
							GlobalResources.getLocalString(portStatus),mode
					});
				
				}
			}
		});
		
		
		
		// Subscribes only after tableData exists, because doAgentChanged writes to it and would
		// fail on an earlier event.
		metaLightNE.getSTP ().addAgentChangeListener ( this );
		treeLabelFormat = new MessageFormat ( GlobalResources.getLocalString( "STPPortListView.TreeLabelFormat" ) );
	}

	@Override
	public void destroy () {
		// The base destroy runs before the listener is removed, so the entity array is emptied
		// only after both.
		super.destroy ();
		metaLightNE.getSTP ().removeAgentChangeListener ( this );
		for ( int i = 0; i < entities.length; i++ ) {
			if ( entities[ i ] != null ) {
				entities[ i ] = null;
			}
		}
		entities = null;
	}
	
	@Override
	protected void recalculateSelfStatus() {
		// Status is Unchanging regardless of privilege, unlike models that check for RWA.
		setSelfStatus ( AgentEntityStatus.Unchanging );
	}

	public EntityTableData getTableData () {
		return tableData;
	}

	public void doRefreshFromNE() {
		
		// Reloads the instance ports first and then the per-port STP settings that the retrieval
		// callbacks read.
		metaLightNE.getSTP ().refreshStpInstancesPorts( false );
		metaLightNE.getSTP ().refreshStpPort(true);
	}

	@Override
	public Object[] getTitleLabelArgs () {
		// Only STPTypes.STP gives the ForceRate label; every other value, including an unknown or
		// null type, gives the RSTP label.
		if( isStp() ){
			return new Object[] {
				GlobalResources.getLocalString( "STPPortListView.TitleArgs.ForceRate" )
			};
		}else{
			return new Object[] {
				GlobalResources.getLocalString( "STPPortListView.TitleArgs.RSTP" )
			};
		}
	}
	
	public boolean isStp () {
		// Any missing link in the chain (element, STP object or type) counts as not STP.
		if ( ( metaLightNE != null ) && ( metaLightNE.getSTP () != null ) && ( metaLightNE.getSTP ().getStpType () != null ) ) {
			return metaLightNE.getSTP ().getStpType ().equals ( STPTypes.STP );
		}
		return false;
	}

	@Override
	protected void doAgentChanged ( AgentChangeEvent evt ) {
		super.doAgentChanged( evt );
		// Always rereads instance 0, matching the constructor, so the rows stay on the same
		// instance after each change.
		tableData.setEntities( metaLightNE.getSTP ().getSTPInstances ()[ 0 ].getSTPInstancePorts() );			
	}

	
	

	
}
