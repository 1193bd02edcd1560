/*
 * Shows the live details of one MLP without editing anything. initFromView resolves the MLP from
 * the view model's AID, registers this model as an agent change listener and triggers a refresh.
 * dispose removes that listener, so it relies on initFromView having run. The getters read the MLP
 * directly or through the MLPRate and MLPStatus helpers.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.mlenum.CAid;
import com.actelis.mlenum.MLPAid;
import com.taldaTia.metalight.MLP;
import com.taldaTia.metalight.logic.MLPRate;
import com.taldaTia.metalight.logic.MLPStatus;
import com.taldaTia.mlenum.Modulation;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;

public class MLPDetailsDialogModel extends DialogModel
{
	private CAid aid;
	private MLP mlp;
	
	@Override
	public boolean performEdit()
	{
		return true;
	}
	
	/**
	 * Re-reads the MLP on demand, on top of the refresh made in initFromView.
	 */
	@Override
	public void performRefresh()
	{
		mlp.refresh();
	}
	
	@Override
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		aid = view.getModel().getAid();
		mlp = (MLP) ne.getEntity(aid);
		mlp.addAgentChangeListener(this);
		mlp.refresh();
	}

	@Override
	public boolean needsInitialization()
	{
		return true;
	}
	
	@Override
	public void dispose()
	{
		mlp.removeAgentChangeListener(this);
	}
	
	/**
	 * Reads the AID from the resolved MLP, not from the aid field.
	 */
	public CAid getAid()
	{
		return mlp.getAid();
	}
	
	/**
	 * The qualified and adjusted rates are computed by MLPRate from the MLP, while the current
	 * rate comes straight from the MLP.
	 */
	public Integer getQualifiedRate()
	{
		return MLPRate.getQualifiedRate(mlp);
	}
	
	public Integer getAdjustedRate()
	{
		return MLPRate.getAdjustedRate(mlp);
	}
	
	public Integer getCurrentRate()
	{
		return mlp.getCurrentRate();
	}
	
	/**
	 * The operational, qualification and information statuses and the protection flag are all
	 * derived by MLPStatus from the MLP.
	 */
	public MLPStatus getOperationalStatus()
	{
		return MLPStatus.getOperationalStatus(mlp);
	}
	
	public Modulation getModulation()
	{
		return mlp.getMod();
	}
	
	public MLPStatus getQualificationStatus()
	{
		return MLPStatus.getQualificationStatus(mlp);
	}
	
	public MLPStatus getInfoStatus()
	{
		return MLPStatus.getInformationStatus(mlp);
	}
	
	public boolean isProtected()
	{
		return MLPStatus.isProtected(mlp);
	}
	
	public Integer getSNRMargin()
	{
		return mlp.getSNRMargin();
	}
	
	public Integer getRemoteSNRMargin()
	{
		return mlp.getRemoteSNRMargin();
	}
	
	public MLPAid getPeerModem()
	{
		return mlp.getPeerMLP();
	}
	
	public String getExcessiveCTMLPs()
	{
		return mlp.getExctmlps();
	}
	
	public boolean isEnabled()
	{
		return mlp.isEnabled();
	}
	
	public Object[] getTitleParams()
	{
		return new Object[]{mlp.getAid(), ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}

	public Boolean isMaintenance()
	{
		return mlp.getMaintenance();
	}

}
