/*
 * Carries one bandwidth-statistics port, set through setPort, for a dialog over multiple entities;
 * initFromView only delegates to the superclass, and both performEdit variants return true without
 * using the port.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.metalight.IBWStatisticsPort;
import com.taldaTia.pcgui.model.MultipleEntitiesDialogModel;
import com.taldaTia.pcgui.view.ConfigView;

public class BWMonitorDialogModel extends MultipleEntitiesDialogModel
{
	private IBWStatisticsPort port;


	public BWMonitorDialogModel() {}

	public void initFromView(ConfigView cv)
	{
		super.initFromView(cv);
	}

	public boolean performEdit() 
	{
		return performEdit(true, false);
	}
    
    public void setPort(IBWStatisticsPort port){
    	this.port=port;
    }
    public IBWStatisticsPort getPort(){
    	return port;
    }
	
    public boolean performEdit(boolean editCpe, boolean editCpeComm)
	{

		return true;
	}

}
