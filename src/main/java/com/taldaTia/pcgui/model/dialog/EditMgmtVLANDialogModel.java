/*
 * Edits the management VLAN of a CO/RT pair. initFromView loads the VLAN selected in a VLANView
 * into the CO or RT slot according to this NE's side, and on an RT also loads the CO's management
 * VLAN when the peer is editable. Getters read these loaded VLAN objects, while setters only store
 * form values in fields. performEdit then sends the stored CO-side VID, port lists, name, COLAN
 * tag and EVC AID to this NE's VLAN set.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.metalight.IVLAN;
import com.actelis.mlenum.AIDPrefix;
import com.actelis.mlenum.AIDType;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CEthAid;
import com.actelis.mlenum.VlanMode;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.metalight.VLAN;
import com.taldaTia.mlenum.NodeConfig;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.config.VLANView;

public class EditMgmtVLANDialogModel extends DialogModel
{
	/**
	 * On a CO only vlanCO is set; on an RT vlanRT is set, and vlanCO only when the peer is
	 * editable, so the CO getters on an RT need that case.
	 */
	private IVLAN vlanCO;
	private IVLAN vlanRT;
	/**
	 * Form values stored by the setters; each stays null until set and is passed on unchecked.
	 */
	private Integer vidCO;
	private String nameCO;
	private CAid portCO;
	private BoolYN tagCO;
	private BoolYN colantagCO;
	private String ports;
	private String uports;

	private Integer vidRT;
	private String nameRT;
	private BoolYN colantagRT;
	private String evcAid;

	@Override
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		
		if (isCO())
		{
			// Takes the first selected entity, so at least one VLAN must be selected in the view.
			vlanCO = (VLAN) ((VLANView) view).getSelctedEntities()[0];
			if ( isPeerEditable())
			{
			}
		} else
		{
			vlanRT = (VLAN) ((VLANView) view).getSelctedEntities()[0];
			if( isPeerEditable())
			{
				// The CO's management VLAN is read through the pair, not from the view.
				vlanCO = ne.getPair().getCO().getIVLANSet().getMGMTVLAN();
			}
		}

	}

	@Override
	public Object[] getTitleParams()
	{
		return new Object[]{ne.getSystemParams().getNodeConfig(),ne.getTID()};
	}

	/**
	 * Writes through this NE's own VLAN set whichever side it is on; always returns true.
	 */
	public boolean performEdit()
	{
		ne.getVLANSet().editMGMTVLAN(vidCO, ports, uports, nameCO, colantagCO, evcAid);
		return true;
	}

	public Integer getVIDCO()
	{
		return vlanCO.getVID();
	}

	public Integer getVIDRT()
	{
		return vlanRT.getVID();
	}

	public void setVIDCO(Integer vid)
	{
		vidCO = vid;
	}

	public void setVIDRT(Integer vid)
	{
		vidRT = vid;
	}

	public IVLAN getVlanCo()
	{
		return vlanCO;
	}

	public IVLAN getVlanRt()
	{
		return vlanRT;
	}

	public String getNameCO()
	{
		return vlanCO.getName();
	}

	public String getNameRT()
	{
		return vlanRT.getName();
	}
	public String getEvcAid()
	{
		return vlanCO.getEvcAid();
	}
	public void setNameCO(String s)
	{
		nameCO = s;
	}

	public void setNameRT(String s)
	{
		nameRT = s;
	}

	public void setEvcAid( String evc )
	{
		evcAid = evc;
	}
	public boolean isCOLANUntaggedCO()
	{
		return vlanCO.isUntagged(CEthAid.COLAN());
	}

	
	public boolean isCOLANUntaggedRT()
	{
		return vlanRT.isUntagged(CEthAid.COLAN());
	}

	public void setCOLANTagCO( BoolYN b)
	{
		colantagCO = b ;
	}
	public void setCOLANTagRT(BoolYN b)
	{
		colantagRT = b ;
	}
	// Searches from the last port backwards
	public CAid getPortCO()
	{
		CAid[] ports = vlanCO.getPorts();
		int i = ports.length;
		// Skips non-ETH AIDs, HSL ports and COLAN; if the list holds an ETH port b followed by an
		// HSL port c, b is returned, and null if nothing qualifies.
		while (i-- > 0)
		{
			CAid p = ports[i];
			if (p.getAIDType() == AIDType.ETH && 
					p.getPrefix() != AIDPrefix.HSL &&
					p != CEthAid.COLAN())
			{
				return p;
			}
		}
		return null;
	}
	
	 
	public void setPortCO(CAid port)
	{
		portCO = port;	
	}
	
	public CAid[] getPorts()
	{
		return vlanCO.getPorts();
	}
	
	public CAid[] getUports()
	{
		return vlanCO.getUntaggedPorts();
	}
	
	public void setPorts(String ports) 
	{
		this.ports = ports;
	}
	
	public void setUports(String uports) 
	{
		this.uports = uports;
	}
	
	
	/**
	 * A null port counts as tagged and gives false.
	 */
	public boolean isSelectedPortUntaggedCO(CAid port)
	{
		if (port != null)
		{
			return vlanCO.isUntagged(port);
		}
		return false;
	}
	
	public  void setTagCO( BoolYN b)
	{
		tagCO = b;
	}



	/**
	 * A VID equal to the current CO VLAN's own counts as free: with current VID 10, vid 10 gives
	 * false, while vid 20 gives true only if the CO already has VLAN 20.
	 */
	public boolean existsInCO(Integer vid)
	{
		boolean ret = false;
		if (! vlanCO.getVID().equals(vid))
		{
			ret = ne.getPair().getCO().getIVLANSet().getVLAN(vid) != null;
		}
		return ret;
	}

	public boolean existsInRT(Integer vid)
	{
		boolean ret = false;
		if (! vlanRT.getVID().equals(vid))
		{
		}
		return ret;
	}

	public boolean isUntaggedCO(CAid port)
	{
		return ne.getPair().getCO().getIVLANSet().isUntagged(port);
	}

	public boolean isInbandCO()
	{
		return true;
	}
	
	private IVLAN getLocalVLAN()
	{
		return isCO()?vlanCO:vlanRT;
	}
	
    /**
     * The local side is always editable; the remote side follows isPeerEditable.
     */
    public boolean isRTEditable()
    {
       return  !isCO()?true:isPeerEditable();
    }
    
    public boolean isCOEditable()
    {
       return  isCO()?true:isPeerEditable();
    }
    
    /**
     * Null when no peer is available.
     */
    public String getPeerTID()
    {
        return isPeerAvailable()?ne.getPair().getPeer(ne).getTID():null;
    }

    /**
     * Gives the opposite side of this NE: RT on a CO, CO on an RT.
     */
    public NodeConfig getPeerNodeConfig()
    {
        return isCO()? NodeConfig.RT:NodeConfig.CO;
    }

    public boolean isTCPConnection()
    {
        return  ne.getPair().isTCPConnection();
    }

	public VlanMode getVlanMode()
	{
		return ne.getBridge().getVlanMode();
	}

	public boolean isContainsUport(CAid port)
	{
		return ne.getVLANSet().isUntagged(port);
	}

    public boolean isUntagged(CAid port)
    {
    	if (port != null)
		{
    		return vlanCO.isUntagged(port);
		}
		return false;
    }

    public MetaLightNE getMetaLightNE()
	{
		return ne;
	}

    public int getPortAppearence(CAid port)
    {
    	return ne.getVLANSet().getPortApperance(port);
    }

    /**
     * Membership is tested with equals over vlanCO's ports.
     */
    public boolean isVlanContainsPort(CAid port)
    {
    	for( CAid p : vlanCO.getPorts())
    	{
    		if( p.equals(port) )
    			return true;
    	}
    	return false;
    }

    public boolean isContainsSport(CAid port)
    {
    	return ne.getVLANSet().isStacked(port);
    }

    public boolean isRefreshInProgress()
	{
		return ne.getVLANSet().isRefreshInProgress();
	}
}
