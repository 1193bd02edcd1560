/*
 * Suspends or resumes maintenance on one CPE and everything tied to its index. That covers the CPE
 * itself, the HSL and CPE port with the same index, each enabled MLP whose HSL index matches, and
 * the CPE environmental alarm. initFromView must run first, because it takes the CPE from the card
 * view's model. Each updateAgent failure is caught and ignored, so the remaining entities are
 * still updated. performEdit without arguments resumes, passing false.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.mlenum.MLPAid;
import com.taldaTia.mlenum.NotificationCode;
import com.actelis.tl1.TL1ErrorException;
import com.taldaTia.metalight.CPE;
import com.taldaTia.metalight.Card;
import com.taldaTia.metalight.MLP;
import com.taldaTia.mlenum.EnvAlmAid;
import com.taldaTia.mlenum.EnvAlmType;
import com.taldaTia.pcgui.model.AlarmedScreenModel;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.config.CardView;

public class CPESuspendAllDialogModel extends DialogModel
{
	private CPE cpe;
	
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		// The view must be a CardView whose model is an AlarmedScreenModel holding a CPE.
		cpe = (CPE)((AlarmedScreenModel)((CardView)view).getModel()).getEntity();
	}
	
	public Card getCard()
	{
		return cpe;
	}

	public boolean performEdit()
	{
		return performEdit(false);
	}
	
	public boolean performEdit(boolean suspend)
	{
		cpe.setMaintenance(suspend);
		try {
			cpe.updateAgent();
		} catch (TL1ErrorException ex) { }
		
		// The first index of the CPE aid selects the matching HSL and CPE port.
		ne.getHSL(cpe.getAid().getIndexes()[0]).setMaintenance(suspend);
		try
		{
			ne.getHSL(cpe.getAid().getIndexes()[0]).updateAgent();
		}
		catch(TL1ErrorException ex) { }
		
		ne.getCPEPort(cpe.getAid().getIndexes()[0]).setMaintenance(suspend);
		try
		{
			ne.getCPEPort(cpe.getAid().getIndexes()[0]).updateAgent();
		}
		catch(TL1ErrorException ex) { }
		
		for(int mlu=1; mlu<=ne.getMLUCount(); mlu++)
		{
			int mlpCount = ne.getMLU(mlu).getMLPCount();
			for (int slot=1; slot<=mlpCount; slot++)
			{
				MLP mlp = (MLP)ne.getEntity(MLPAid.MLP(mlu,slot));
				// Disabled MLPs and MLPs with no HSL are left unchanged. For example, with CPE
				// index 3, only enabled MLPs whose HSL first index is 3 are changed.
				if(mlp.isEnabled() && mlp.getHSL() != null && mlp.getHSL().getIndexes()[0] == cpe.getAid().getIndexes()[0])
				{
					mlp.setMaintenance(suspend);
					try
					{
						mlp.updateAgent();
					}
					catch(TL1ErrorException ex) { }
				}
			}
		}
		
		// Suspending clears the alarm type, description and notification code. Resuming sets type
		// RECT and code MN with no description. Either way, the alarm is then pushed once below.
		if(suspend)
		{
			ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(EnvAlmAid.ECCPE(cpe.getAid().getIndexes()[0])).setAlarmType(null);
			ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(EnvAlmAid.ECCPE(cpe.getAid().getIndexes()[0])).setDescription(null);
			ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(EnvAlmAid.ECCPE(cpe.getAid().getIndexes()[0])).setNotificationCode(null);
		}
		else
		{
			ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(EnvAlmAid.ECCPE(cpe.getAid().getIndexes()[0])).setAlarmType(EnvAlmType.RECT);
			ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(EnvAlmAid.ECCPE(cpe.getAid().getIndexes()[0])).setNotificationCode(NotificationCode.MN);
			ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(EnvAlmAid.ECCPE(cpe.getAid().getIndexes()[0])).setDescription(null);
		}
		try
		{
			ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(EnvAlmAid.ECCPE(cpe.getAid().getIndexes()[0])).updateAgent();
		}
		catch(TL1ErrorException ex) { }

		return true;
	}

	public boolean canBeSkipped()
	{
		return true;
	}
}
