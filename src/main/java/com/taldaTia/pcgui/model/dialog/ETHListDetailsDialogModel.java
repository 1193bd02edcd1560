/*
 * Builds a read-only detail table for the enabled Ethernet ports of the pair's Ethernet port list,
 * limited to one LAG when opened from a LAG view. initFromView reads the list's table data,
 * selects the ports, and registers retrieve logic for each column key on a new EntityTableData. It
 * then asks the element to refresh ETH alarms, as performRefresh does later. performEdit changes
 * nothing and returns true.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.metalight.IAgentEntity;
import com.actelis.mlenum.AIDType;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CEthAid;
import com.taldaTia.metalight.ConfigurableAgentEntity;
import com.taldaTia.metalight.EthernetPort;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.metalight.logic.EthernetPortStatus;
import com.taldaTia.mlenum.EthInLimitType;
import com.taldaTia.mlenum.LpbkStatus;
import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.PairTreeModel;
import com.taldaTia.pcgui.model.config.EthernetPortListModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.config.LAGView;

import java.util.ArrayList;

public class ETHListDetailsDialogModel extends DialogModel {
	/**
	 * Column keys; at init only STATUS, ALARMS, INGRESS_FRAMES, INGRESS_RATE, FLOW_CONTROL and
	 * LOOPBACK get retrieve logic.
	 */
	public static final String Aid="Aid";
	public static final String LAG="LAG";
	public static final String STATUS="Status";
	public static final String ALARMS="Alarms";
	public static final String INGRESS_FRAMES="IngressFrames";
	public static final String INGRESS_RATE="IngressRate";
	public static final String FLOW_CONTROL="FlowControl";
	public static final String LOOPBACK="LoopbackStatus";

	EntityTableData tableData;
	/**
	 * Source rows from the port list screen; tableData holds this dialog's own rows built from
	 * them.
	 */
	EntityTableData viewTableData;
	/**
	 * Null means no LAG filter.
	 */
	CEthAid LAGAid;
	
	
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		ConfigScreenModel model = ((PairTreeModel)view.getModel().getNetworkElement()
								.getPairModel().getPairTreeModel())
								.getConfigScreenModel(ne, EthernetPortListModel.class);
		viewTableData = ((EthernetPortListModel)model).getTableData();
		// Reset on each init so a LAG chosen before does not carry over to a non-LAG view.
		LAGAid = null;
		if(view instanceof LAGView) {
			LAGAid = ((LAGView)view).getSelectedLAG();
		}
		// getEntities reads viewTableData and LAGAid, so both must be set above this line.
		tableData = new EntityTableData(getEntities());
		tableData.setRetrieveLogic(STATUS,new EntityTableData.RetrieveLogic() {
			
			@Override
			public Object getEntityProperty(IAgentEntity ent) {
				// Each retrieve logic returns null for a null entity rather than failing.
				EthernetPortStatus ret=null;
				if(ent!=null) {
					ret=EthernetPortStatus.getEthernetPortStatus(
							((CEthAid)((EthernetPort)ent).getAid()),
							ne);
				}
				return ret;
			}
		});
		tableData.setRetrieveLogic(ALARMS,EntityTableData.alarmStatusLogic);
		tableData.setRetrieveLogic(INGRESS_FRAMES,new EntityTableData.RetrieveLogic() {
			@Override
			public Object getEntityProperty(IAgentEntity ent) {
				EthInLimitType ret=null;
				if(ent!=null) {
					ret=(EthInLimitType)((EthernetPort)ent).getInLimitType();
				}
				return ret;
			}
		});
		tableData.setRetrieveLogic(INGRESS_RATE,new EntityTableData.RetrieveLogic() {
			@Override
			public Object getEntityProperty(IAgentEntity ent) {
				Integer ret=null;
				if(ent!=null) {
					ret=(((EthernetPort)ent).getInLimitSize());
				}
				return ret;
			}
		});
		tableData.setRetrieveLogic(FLOW_CONTROL,new EntityTableData.RetrieveLogic() {
			@Override
			public Object getEntityProperty(IAgentEntity ent) {
				BoolYN ret=null;
				if(ent!=null) {
					ret=(((EthernetPort)ent).getFlowControl());
				}
				return ret;
			}
		});
		tableData.setRetrieveLogic(LOOPBACK,new EntityTableData.RetrieveLogic() {
			@Override
			public Object getEntityProperty(IAgentEntity ent) {
				LpbkStatus ret=null;
				if(ent!=null) {
					ret=(LpbkStatus)(((EthernetPort)ent).getOamEfm().getLoopbackStatus());
				}
				return ret;
			}
		});
		// Runs after the table is built.
		doRefresh();
	}

    private void doRefresh() {
    	ne.refreshAlarmedEntity(AIDType.ETH);
    }

    public EntityTableData getEntityTableData() {
    	return tableData;
    }
    
	@Override
	public boolean performEdit() {
		return true;
	}

	@Override
	public void performRefresh() {
		doRefresh();
	}

	/**
	 * Collects the enabled ports of the list view, restricted to the selected LAG if one is set.
	 */
	private ConfigurableAgentEntity[] getEntities() {
		ArrayList list = new ArrayList();
		int count = viewTableData.getEntityCount();
		for(int i=0;i<count;i++) {
			EthernetPort port = ((EthernetPort)viewTableData.getEntityAt(i));
			if(port.isEnabled()) {
				// Example: with LAGAid null every enabled port is kept; with a LAG set, only
				// enabled ports whose getLAG equals it are kept.
				if((LAGAid==null) || (LAGAid!=null && port.getLAG().equals(LAGAid))) {
					list.add(port);
				}
			}
		}
		ConfigurableAgentEntity ret[]=new ConfigurableAgentEntity[list.size()];
		list.toArray(ret);
		return ret;
	}
	
	@Override
	public boolean needsInitialization() {
		// Always asks for initialization.
		return true;
	}
	@Override
	public Object[] getTitleParams() {
		return new Object[] {ne.getSystemParams().getNodeConfig(),ne.getTID()};
	}
	
	@Override
	public MetaLightNE getMetaLightNE() {
		return ne;
	}

}
