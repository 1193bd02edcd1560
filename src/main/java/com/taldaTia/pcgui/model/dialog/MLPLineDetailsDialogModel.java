/*
 * Backs a read-only details dialog for a single MLP. initFromView takes the MLP's aid from an
 * MLPView's model or from the one selected row of an MLPListView, subscribes this model to the
 * MLP's agent changes and asks the MLP to refresh. The getters read straight from that MLP.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.mlenum.CAid;
import com.taldaTia.metalight.MLP;
import com.taldaTia.metalight.logic.MLPStatus;
import com.taldaTia.mlenum.TerminationPoint;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.config.MLPListView;
import com.taldaTia.pcgui.view.config.MLPView;

public class MLPLineDetailsDialogModel extends DialogModel {
	
	private	MLP	mlp;

	public boolean needsInitialization(){
		return true;
	}

	public void initFromView(ConfigView view){
		super.initFromView(view);
		CAid aid=null;
		// The aid stays null when the view is neither an MLPView nor an MLPListView.
		if (view instanceof MLPView)
			aid=view.getModel().getAid();
		else if (view instanceof MLPListView)
			aid=((MLPListView)view).getSingleSelectedMlp().getAid();
		
		mlp=(MLP) ne.getEntity(aid);
		// This listener stays registered until dispose removes it, so each initFromView needs one
		// matching dispose.
		mlp.addAgentChangeListener(this);
		mlp.refresh();
	}

	
	public void performRefresh()  {
		mlp.refresh();
	}
	
	public void dispose(){
		mlp.removeAgentChangeListener(this);
	}

	public Integer getSruNum() {
		return mlp.getSruNum();
	}

	public TerminationPoint getFaultLocation() {
		
		return mlp.getFaultLocation();
	}

	public Boolean isMaintenance() {
		return mlp.getMaintenance();
	}

	public boolean isSynced() {
		return MLPStatus.getOperationalStatus(mlp).equals(MLPStatus.SYNC);
	}
	
	public Object[] getTitleParams() {
		return new Object[] { mlp.getAid(), 
				ne.getSystemParams().getNodeConfig(),
				ne.getTID() };
	}

	@Override
	public boolean performEdit() {
		// Nothing is sent to the MLP; the dialog only displays values.
		return true;
	}


}
