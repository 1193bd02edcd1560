/*
 * Backs the bridge tracer dialog. The VID, pattern and trigger-type getters and setters read and
 * write the object from getBridgeTracer() directly. performEdit runs the trigger first and then
 * reloads the tracer entries. The VLAN helpers query getVLANSet() by VID.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.metalight.IVLAN;
import com.actelis.mlenum.VlanMode;
import com.taldaTia.mlenum.TraceTriggerType;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;

public class BridgeTracerDialogModel extends DialogModel{
	
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
	}
	
	public boolean needsInitialization()
	{
		return true;
	}

	public boolean performEdit()
	{
			// The trigger runs before the entries are loaded; both calls go to the same
			// getBridgeTracer() object.
			ne.getBridgeTracer().executeTrigger();
			ne.getBridgeTracer().loadTracerEntries();
			return true;
	}
	
	public VlanMode getVlanMode()
	{
		return ne.getBridge().getVlanMode();
	}

	public boolean isVlanPortsNotStacked(Integer vid)
	{
		// Assumes the VLAN exists, so call isVlanExists first; a null VLAN here would throw when
		// getStackedPorts is called.
		if(ne.getVLANSet().getVLAN(vid).getStackedPorts().length == 0)
		{
			return true;
		}
		return false;
	}

	public boolean isVlanExists(Integer vid)
	{
		if(ne.getVLANSet().getVLAN(vid) == null)
		{
			return false;
		}
		return true;
	}

	public IVLAN[] getAllVlans()
	{
		return ne.getVLANSet().getVLANs();
	}

	public Integer getVid()
	{
		return ne.getBridgeTracer().getVid();
	}

	public void setVid(Integer vid)
	{
		ne.getBridgeTracer().setVid(vid);
	}

	public String getPattern()
	{
		return ne.getBridgeTracer().getPattern();
	}

	public void setPattern(String pattern)
	{
		ne.getBridgeTracer().setPattern(pattern);
	}

	public TraceTriggerType getTrigType()
	{
		return ne.getBridgeTracer().getTrigType();
	}

	public void setTrigType(TraceTriggerType type)
	{
		ne.getBridgeTracer().setTrigType(type);
	}

}
