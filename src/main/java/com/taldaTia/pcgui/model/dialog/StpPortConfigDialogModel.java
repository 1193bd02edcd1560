/*
 * Edits STP settings on one or more selected STP instance ports together. initFromView hands every
 * selected port's AID to the node's STP object, the setters store values there, and performEdit
 * applies them through updateStpPorts; the getters show only the first selected port's values.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.metalight.IEthernetPort;
import com.actelis.mlenum.AIDPrefix;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CEthAid;
import com.taldaTia.metalight.STP;
import com.taldaTia.metalight.STPInstancePort;
import com.taldaTia.mlenum.STPTypes;
import com.taldaTia.mlenum.StpLinkType;
import com.taldaTia.pcgui.model.MultipleEntitiesDialogModel;
import com.taldaTia.pcgui.view.ConfigView;

public class StpPortConfigDialogModel extends MultipleEntitiesDialogModel
{

	/**
	 * The node's STP object, set in initFromView; the setters and performEdit need that call to
	 * have run first.
	 */
	STP handler;
	
	@Override
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		this.handler = ne.getSTP();
		
		CAid[] aids = new CAid[entities.length];
		// Counts down from the last index, filling aids in the same order as entities.
		for (int i = aids.length; i-- > 0;)
			aids[i] = ((STPInstancePort)entities[i]).getAid();
		this.handler.setAids(aids);
	}
	
	public BoolYN getStpEnabled()
	{
		// Enabled, edge and link type come from the STP port record for the AID, while priority
		// and path cost come from the instance port itself.
		return ne.getSTP().getSTPPort(((STPInstancePort)entities[0]).getAid()).getStpEnabled();
	}

	
	public Integer getPortPrio()
	{
		return ((STPInstancePort)entities[0]).getPortPrio();
	}
	
	
	public Integer getPortPathCost()
	{
		return ((STPInstancePort)entities[0]).getPortPathCost();
	}

	public BoolYN getEdgePort()
	{
		return ne.getSTP().getSTPPort(((STPInstancePort)entities[0]).getAid()).getEdgePort();
	}
	
	
	public StpLinkType getlinkType()
	{
		return ne.getSTP().getSTPPort(((STPInstancePort)entities[0]).getAid()).getlinkType();
	}

	
	public void setStpPortEnable(BoolYN stpPortEnable)
	{
		handler.setStpPortEnable(stpPortEnable);
	}

	public void setStpPortPrio(Integer stpPortPrio)
	{
		handler.setStpPortPrio(stpPortPrio);
	}
	
	public void setStpPortPathCost(Integer stpPortPathCost)
	{
		handler.setStpPortPathCost(stpPortPathCost);
	}
	
	public void setStpPortEdgePort(BoolYN stpEdgePort)
	{
		handler.setStpPortEdgePort(stpEdgePort);
	}

	
	public void setStpPortlinkType(StpLinkType stplinkType)
	{
		handler.setStpPortlinkType(stplinkType);
	}
	
	
	@Override
	public boolean performEdit()
	{
		handler.updateStpPorts();
		
		return true;
	}
	
	public boolean isStp()
	{
		return ne.getSTP().getStpType().equals(STPTypes.STP);
	}
	
	@Override
	public Object[] getTitleParams()
	{
		return new Object[]{((STPInstancePort)entities[0]).getAid()};
	}
	
	/**
	 * True only when the first selected entity's Ethernet port exists and belongs to a LAG whose
	 * prefix is not NONE.
	 */
	public boolean isPortLAGmember()
	{
		if(getMetaLightNE().getEthernetPort((CEthAid)entities[0].getAid())!= null)
		{
			IEthernetPort port = getMetaLightNE().getEthernetPort((CEthAid)entities[0].getAid());
			if(port.getLAG() != null && ! port.getLAG().getPrefix().equals(AIDPrefix.NONE))
				return true;
			return false;
		}
		else
			return false;
	}
}
