/*
 * Holds dialog state for choosing which ports the network element's bandwidth statistics monitor.
 * initFromView copies the AID and port type of each port selected in the BWMonitorView into
 * parallel arrays, which removePort later uses to clear monitoring; addPort sets monitoring
 * directly on the element.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.metalight.IBWStatisticsPort;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CEthAid;
import com.actelis.mlenum.StringEnumeration;
import com.taldaTia.mlenum.PortType;
import com.taldaTia.pcgui.model.DualDialogModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.config.BWMonitorView;

import java.util.Map;

public class BWMonitorConfigDialogModel extends DualDialogModel
{
	/**
	 * Starts true; setIsAdd(false) makes canBeSkipped return true.
	 */
	private boolean isAdd = true;
	/**
	 * Parallel to type, so aid[i] and type[i] describe the same selected port; both stay null when
	 * the view has no selection.
	 */
	private CEthAid[] aid;
	private PortType[] type;

	public BWMonitorConfigDialogModel() {}

	public void initFromView(ConfigView cv)
	{
		super.initFromView(cv);
		if (((BWMonitorView)cv).getSelectedEntities().length != 0)
		{
			aid = new CEthAid[((BWMonitorView)cv).getSelectedEntities().length];
			type = new PortType[((BWMonitorView)cv).getSelectedEntities().length];
			// Each selected entity is cast to IBWStatisticsPort, and its AID and type to CEthAid
			// and PortType.
			for (int i = 0; i < ((BWMonitorView)cv).getSelectedEntities().length; i++)
			{
				IBWStatisticsPort port = (IBWStatisticsPort)((BWMonitorView)cv).getSelectedEntities()[i];
				aid[i] = (CEthAid)port.getAid();
				type[i]= (PortType)port.getPortType();
			}
		}
	}

	public boolean performEdit() { return true; }

    public void addPort(CAid aid,StringEnumeration type)
    {
    	ne.getBWStat().setMonitoredPort(aid,type);
    }

    public void removePort() {
        // Clears monitoring for each port captured when initFromView ran.
        for (int i = 0; i < aid.length; i++) {
            ne.getBWStat().clearMonitoredPort(aid[i],type[i]);
        }
    }
    
    public void setIsAdd(boolean b){
    	isAdd = b;
    }
    
    public Object[] getTitleParams() {
		return new Object [] { ne.getSystemParams().getNodeConfig(), ne.getTID() };
	}
	
	public Object[] getInnerTitleParams() {
		return new Object [] { ne.getTID() };
	}
	public boolean canBeSkipped() {
		return !isAdd;
	}
	public Map getPortsMap(){
		return ne.getBWStat().getPortsMap();
	}
}
