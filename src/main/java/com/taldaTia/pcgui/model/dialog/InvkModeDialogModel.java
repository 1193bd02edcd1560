/*
 * Drives the step that invokes or commits new software on a node, either from a single dialog or
 * within a group operation. initFromView, or initAndPerformEdit for groups, must store the
 * copy-revision progress before performEdit uses it. The remaining checks inspect the node: CPEs
 * loading software, active HSLs, and alarms that block normal mode.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.metalight.ICopyRevProgress;
import com.actelis.mlenum.ConditionType;
import com.actelis.utils.groupOperations.IMetaLightNE;
import com.actelis.utils.groupOperations.IMultiDialogModel;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.mlenum.InvkMode;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;

public class InvkModeDialogModel extends DialogModel implements
		IMultiDialogModel {
	private transient InvkMode invkMode;
	private transient ICopyRevProgress copyRevProgress;
	private transient boolean invokeAction;
	
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		copyRevProgress = ne.getCopyRevProgress();
	}
	
	public boolean isCpeLoading(){
		for(int i=1 ; i<= ne.getCPECount(); i++){
			if(ne.getCPE(i)!= null && ne.getCPE(i).isLoading()){
				return true;
			}			
		}
		return false;
	}
	
	public boolean isHSLActive(){
		for(int i=1 ; i<= ne.getHSLCount(); i++){
			if(ne.getHSL(i)!= null && ne.getHSL(i).isActive()){
				return true;
			}			
		}
		return false;
	}
	
	public void setInvokeAction(boolean toBeInvoked){
		invokeAction = toBeInvoked;	
	}

	@Override
	public boolean performEdit() {
		// invokeAction defaults to false, so unless setInvokeAction(true) was called, the software
		// is committed rather than invoked; a refresh follows either way.
		if(invokeAction)
			copyRevProgress.invokeSW();
		else
			copyRevProgress.commitSW();
		copyRevProgress.refresh();
		return true;
	}
	
	public void setInvkMode(InvkMode newInvokekMode){
		invkMode = newInvokekMode;		
	}

	public boolean isNORMEnabled() {
		boolean ret;
		int alarmsCount = ne.getAlarmsCount();
		// With no alarms this returns true. Otherwise any alarm other than PROGFLT, UPGRDIP or
		// SWMIS returns false at once, so those three alarms alone still allow normal mode.
		if (alarmsCount == 0) {
			ret = true;
		} else {			
			for (int i = 0; i < alarmsCount; i++) {
				if (ne.getAlarmConditionAt(i).getConditionType() != ConditionType.PROGFLT && 
					ne.getAlarmConditionAt(i).getConditionType() != ConditionType.UPGRDIP && 
					ne.getAlarmConditionAt(i).getConditionType() != ConditionType.SWMIS) {
					return false;
				} 
			}
			ret = true;
		}
		return ret;	
	}

	@Override
	public Object[] getTitleParams() {		
		return new Object[] { ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}
	
	@Override
	public boolean canBeSkipped() {	
		return true;	
	}

	@Override
	public void initAndPerformEdit(IMetaLightNE metaLightNE) {	
		// ne is replaced only for a MetaLightNE, but the progress object is always taken from the
		// given element.
		if(metaLightNE instanceof MetaLightNE)
			ne = (MetaLightNE)metaLightNE;		
		this.copyRevProgress = metaLightNE.getICopyRevProgress();
		performEdit();
	}
	
	public void initAndPerformEditIMetalighNE(IMetaLightNE metaLightNE){}
	
	public void delete(IMetaLightNE newMetaLightNE) {}
	
		
	
}
