/*
 * Edits the configuration of one HSL through its COHSL object, and performEdit sends the result to
 * the agent. Sealing current is kept on the HSL when the element supports it there and in the
 * system parameters otherwise. When the dialog disables the HSL, every MLP assigned to it is
 * disabled first. Several helpers scan all MLUs and MLPs to count or check the MLPs bound to this
 * HSL.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.MLPAid;
import com.actelis.mlenum.NEModel;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.COHSL;
import com.taldaTia.metalight.MLP;
import com.taldaTia.metalight.MLPsGroup;
import com.taldaTia.metalight.MLU;
import com.taldaTia.metalight.logic.HSLCalibMode;
import com.taldaTia.mlenum.EQPTAid;
import com.taldaTia.mlenum.IntrlvrAct;
import com.taldaTia.mlenum.MaxRate;
import com.taldaTia.mlenum.Site;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.model.MultipleEntitiesDialogModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.config.COHSLView;

import java.util.Vector;

public class HSLConfigDialogModel extends MultipleEntitiesDialogModel {

	private COHSL hsl;
	private int HSLId;

	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// A COHSLView supplies the HSL number from its model's aid; any other view uses the first
		// selected entity's aid, so entities must not be empty.
		if(view instanceof COHSLView)
			HSLId = view.getModel().getAid().getIndexes()[0];
		else
			HSLId = entities[0].getAid().getIndexes()[0];
		hsl =(COHSL) ne.getHSL(HSLId);
	}

	public IntrlvrAct getInterleaver() {
		return hsl.getInterLeaverActivation();
	}

	public int getHslId() {
		return HSLId;
	}

	public void setInterleaver(IntrlvrAct intrlvr) {
		// The interleaver value is dropped without notice when the element does not support it.
		if (ne.isSupported(SupportItem.INTELEAVER)) {
			hsl.setInterleaverActivation(intrlvr);
		}
	}
	
	public void setCPECTC(boolean cpectc) {
		hsl.setCPECTC(cpectc ? Boolean.TRUE : Boolean.FALSE);
	}
	
	public void setSite(Site site) {
		hsl.setSite(site);
	}
	
	public void setLowBw(Integer lowbw) {
		hsl.setLowBw(lowbw);
	}
	
	public void setLnkId(String lnkid) {
		hsl.setLnkId(lnkid);
	}
	
	public void setRepeater(BoolYN newRepeater) {
		hsl.setRepeater(newRepeater);
	}
	
	public void setSf(BoolYN sf) {
		hsl.setSf(sf);
	}

	public void setMinPbo(Integer minpbo) {
		hsl.setMinPbo(minpbo);
	}
	
	public boolean isCPECTC() {
		return (hsl.getCPECTC() == BoolYN.YES);
	}
	
	public String getLnkId() {
		return hsl.getLnkid();
	}
	
	public BoolYN getRepeater() {
		return hsl.getRepeater();
	}
	
	public Site getSite() {
		return hsl.getSite();
	}
	
	public Integer getLowBw() {
		return hsl.getLowBw();
	}
	
	public Integer getLines() {
		return hsl.getLines();
	}
	
	public BoolYN getAutoCalib(){
		return hsl.getAutoCalib();
	}
	
	public void setAutoCalib(BoolYN autoCalib) {
		hsl.setAutoCalib(autoCalib);
	}
	
	/**
	 * Reads from the same place setSealingCurrent writes to, chosen by SEAL_CURRENT_IN_HSL.
	 */
	public boolean isSealingCurrent() {
		if (ne.isSupported(SupportItem.SEAL_CURRENT_IN_HSL)) {
			return hsl.getSealCurr() == BoolYN.YES;
		}
		else {
			return ne.getSystemParams().getSealCurr() == BoolYN.YES;
		}
	}
	
	public void setSealingCurrent(boolean sealingCurrent) {
		if (ne.isSupported(SupportItem.SEAL_CURRENT_IN_HSL)) {
			hsl.setSealCurr(sealingCurrent ? Boolean.TRUE : Boolean.FALSE);
		}
		else {
			ne.getSystemParams().setSealCurr(sealingCurrent ? Boolean.TRUE : Boolean.FALSE);
		}
	}

/**
 * Writes FALSE to the system-level sealing current and pushes it at once through doUpdateSealCurr,
 * apart from performEdit.
 */
public void forceSealCurrToNo() {
		
		ne.getSystemParams().setSealCurr(Boolean.FALSE);
		ne.getSystemParams().doUpdateSealCurr();
	}

	
	public boolean performEdit() {
		// MLPs bound to this HSL are disabled before the HSL update is sent.
		if(enabled == Boolean.FALSE)
			deleteAssignMLP();
		hsl.updateAgent();
		return true;
	}

	public boolean isDiagnostic() {
		return hsl.isDiagnostic();
	}
	
	public boolean isUp() {
		return hsl.isUp();
	}
	
	public boolean isEnabled() {
		return hsl.isEnabled();
	}
	
	/**
	 * Sets the inherited flag that performEdit checks; null leaves the MLP assignments untouched.
	 */
	public void changeEnabled(Boolean enabled) {
		this.enabled = enabled;
	}
	

	public Object[] getTitleParams() {
		return new Object[]{
				hsl.getAid(),
				GlobalResources.getLocalString("CPEUnit"),
				EQPTAid.CPE(hsl.getAid().getIndexes()[0])
		};
	}

	public Object[] getInnerTitleParams() {
		return new Object[]{ne.getTID()};
	}
	
/**
 * Collects the aids of MLPs whose HSL equals this HSL's aid, walking MLP numbers 1 to getMLPCount
 * on each MLU 1 to getMLUsCount, then disables them all in one MLPsGroup update.
 */
private void deleteAssignMLP(){
		MLPsGroup handler = new MLPsGroup(ne);
		Vector aids =new Vector();
		for (int i = 1; i <= ne.getMLUsCount(); i++) {
			MLU mlu = ne.getMLU(i);
			for(int y =1;y<=mlu.getMLPCount();y++){
				if(((MLP)getMetaLightNE().getEntity(MLPAid.MLP(i, y))).getHSL()!=null &&
						((MLP)getMetaLightNE().getEntity(MLPAid.MLP(i, y))).getHSL().equals(hsl.getAid()))
					aids.add(MLPAid.MLP(i, y));
			}
		}    
	
		MLPAid [] aidArray = new MLPAid[aids.size()];
		aids.toArray(aidArray);
		handler.setAIDs(aidArray);
	
		handler.setEnabled(false); 
		handler.update();
	}
	
/**
 * Returns false when the element, its system parameters or the preset value is missing.
 */
public boolean isPresetOn() {
		
		if(getMetaLightNE()==null ||getMetaLightNE().getSystemParams() ==null || getMetaLightNE().getSystemParams().getPreset()==null )
			return false;
		return getMetaLightNE().getSystemParams().getPreset().booleanValue();
	}
	
/**
 * Counts the MLPs assigned to this HSL over slots 1 to 64 of each MLU; slots that return null are
 * skipped.
 */
public int getNumOfAssignMlp() {
		 
		int mluCount = ne.getMLUsCount();
		CAid hslId = hsl.getAid();
		int ret = 0;
		for (int i = 1; i <= mluCount; i++)
			for (int j = 1; j <= 64; j++) {
				MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(i, j));
				if (mlp != null && mlp.getHSL() != null && mlp.getHSL().equals(hslId)) {
					ret++;
				}
			}
		return ret;
	}


/**
 * False as soon as any MLP on this HSL has a max rate below KBs_1280; MLPs with no max rate are
 * ignored.
 */
public boolean isMaxRateIsAllowedForRepeater() {
 
	int mluCount = ne.getMLUsCount();
	CAid hslId = hsl.getAid();
	for (int i = 1; i <= mluCount; i++)
		for (int j = 1; j <= 64; j++) {
			MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(i, j));
			if (mlp != null && mlp.getHSL() != null && mlp.getHSL().equals(hslId) && mlp.getMaxRate()!= null &&
			   mlp.getMaxRate().getRate() < MaxRate.KBs_1280.getRate()) {
				return false;
			}
		}
	return true;
}
	

public boolean isModel68D(){
	NEModel neModel = ne.getSystemParams().getModel();
	return neModel.equals(NEModel.ML68D) || neModel.equals(NEModel.ML688);
}

/**
 * True when the site is unset, otherwise only for Site.STU_R.
 */
public boolean isHsl1SiteCpe() {
	if(hsl !=null && hsl.getSite()!= null)
			return hsl.getSite().equals(Site.STU_R );
	return true;
}

public HSLCalibMode getCalibMode() {
	return HSLCalibMode.getCalibMode(hsl);
}
}
