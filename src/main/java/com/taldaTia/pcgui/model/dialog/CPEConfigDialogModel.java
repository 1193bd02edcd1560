/*
 * Edits a single CPE, always entities[0], and keeps its HSL and the MLPs assigned to it in step
 * with the enabled flag. When the card is being disabled while its HSL is on, performEdit first
 * disables the assigned MLPs and the HSL. It then applies the inherited edit and optionally pushes
 * the management setting. Finally, if the card is enabled but its HSL is off, it re-enables the
 * HSL. An MLP counts as assigned when its HSL aid equals the CPE's HSL aid.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.metalight.IHSL;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.MLPAid;
import com.taldaTia.metalight.COHSL;
import com.taldaTia.metalight.CPE;
import com.taldaTia.metalight.MLP;
import com.taldaTia.metalight.MLPsGroup;
import com.taldaTia.metalight.MLU;
import com.taldaTia.mlenum.CardType;
import com.taldaTia.pcgui.model.MultipleEntitiesDialogModel;
import com.taldaTia.pcgui.view.ConfigView;

import java.util.Vector;

public class CPEConfigDialogModel extends MultipleEntitiesDialogModel
{
	MLPsGroup handler;
	CardType ctype;
	private BoolYN mgmt;
	private boolean modemDelitionSucceded = false;

	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		ctype = getCType();
	}
	
	public boolean performEdit()
	{
		return performEdit(true,false);
	}
			
	public boolean performEdit(boolean editCpe,boolean editCpeComm)
	{
		// Order matters here: the MLPs and HSL are disabled before super.performEdit applies the
		// card change.
		if(editCpe)
		{
			if(!enabled && isHslEnabled())
			{
				deleteMlpAndHsl();
			}

			super.performEdit();
		}
		
		// mgmt comes from setMgmt; if setMgmt was never called, the stored value is null.
		if(editCpeComm)
			((CPE)entities[0]).doEditCpeComm(mgmt);
		
		// Example: enabled is true and an HSL is present but disabled, so enterHSL turns it on
		// with CPE CTC set to false.
		if(enabled && !isHslEnabled() && ((CPE)entities[0]).getHsl() != null)
		{
			enterHSL();
		}

		return true;
	}
	
	public boolean isEquipped()
	{
		return true;
	}
	
	public void changeEnabled(Boolean enabled)
	{
		// Only stores the flag; nothing reaches the device until performEdit runs.
		this.enabled = enabled;
	}
	
	public CardType getCType()
	{
		return (CardType)super.getEnumerationValue("CTypeConfig");
	}
	
	public void setCType(CardType ctype)
	{
		this.ctype = ctype;
		((CPE)entities[0]).setCType(ctype);
	}
	
	public boolean isHslEnabled()
	{
		if(((CPE)entities[0]).getHsl() == null)
		{
			return false;
		}
		return ((CPE)entities[0]).getHsl().isEnabled();
	}
	
	public boolean isHslCTC()
	{
		// A missing HSL and a null CTC value both read as false.
		if(((CPE)entities[0]).getHsl() == null ||  ((COHSL)((CPE)entities[0]).getHsl()).getCPECTC() == null)
		{
			return false;
		}
		return ((COHSL)((CPE)entities[0]).getHsl()).getCPECTC().booleanValue();
	}
	
	/**
	 * Counts MLPs whose HSL aid equals this CPE's HSL aid, scanning slots 1 to 64 on each MLU. For
	 * example, two matches on MLU 1 and one on MLU 2 give 3. Null entities are skipped.
	 */
	public int getNumOfAssignMlp()
	{
		int mluCount = ne.getMLUsCount();
		if(((CPE)entities[0]).getHsl() == null)
		{
			return 0;
		}
		CAid hsl = ((CPE)entities[0]).getHsl().getAid();
		MLP mlp;
		int ret = 0;
		for (int i = 1; i <= mluCount; i++)
		{
			for (int j = 1; j <= 64; j++) 
			{
				mlp = (MLP)ne.getEntity(MLPAid.MLP(i,j));
				if(mlp != null && mlp.getHSL() != null && mlp.getHSL().equals(hsl))
				{
					ret++;
				}
			}
		}
		return ret;
	}

	public BoolYN getMgmt()
	{
		return ((CPE)entities[0]).getMgmt();
	}

	/**
	 * @param mgmt the mgmt to set
	 */
	public void setMgmt(BoolYN mgmt)
	{
		this.mgmt = mgmt;
	}
	
	public boolean isHslDiag()
	{
		IHSL hsl =  ((CPE)entities[0]).getHsl();
		if(hsl != null)
		{
			// A missing HSL or a disabled one counts as diagnostic, so only an enabled,
			// non-diagnostic HSL gives false.
			return !hsl.isEnabled() || hsl.isDiagnostic();
		}
		return true;
	}
	
	private void deleteMlpAndHsl()
	{
		// Requires a non-null HSL; performEdit calls this only after isHslEnabled returned true.
		IHSL hsl = ((CPE)entities[0]).getHsl();
		deleteAssignMLP(hsl);
		hsl.setEnabled(false);
		hsl.updateAgent();
		
	}
	
	private void deleteAssignMLP(IHSL hsl)
	{
		MLPsGroup handler = new MLPsGroup(ne);
		MLPAid aid;
		Vector aids = new Vector();
		for (int i=1; i<=ne.getMLUsCount(); i++) 
		{
			MLU mlu = ne.getMLU(i);
			
			// Loops up to each MLU's own getMLPCount rather than the fixed 64 used by
			// getNumOfAssignMlp.
			for (int y = 1; y<=mlu.getMLPCount(); y++) {
					if(((MLP)getMetaLightNE().getEntity(MLPAid.MLP(i,y))).getHSL() != null  && ((MLP)getMetaLightNE().getEntity(MLPAid.MLP(i,y))).getHSL().equals(hsl.getAid()))
					{
						aid = MLPAid.MLP(i,y);
						aids.add(aid);
					}
			}
		}
		
		MLPAid[]aidArray = new MLPAid[aids.size()];
		aids.toArray(aidArray);
		// All matching MLPs are disabled in one group update; when none match, an empty array is
		// passed.
		handler.setAIDs(aidArray);
		handler.setEnabled(false);
		handler.update();
	}
	
	private void enterHSL()
	{
		IHSL hsl = ((CPE)entities[0]).getHsl();
		hsl.setEnabled(true);
		((COHSL)hsl).setCPECTC(Boolean.FALSE);
		hsl.updateAgent();
	}

}
