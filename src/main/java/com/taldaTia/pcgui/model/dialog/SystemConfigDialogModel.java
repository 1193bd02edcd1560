/*
 * Edits the network element's system parameters and offers the checks the dialog needs to decide
 * what to enable. Setters compare the new value with the current one before writing it. They clear
 * the sticky refresh and deleteDS3 flags when a change calls for them, and performEdit passes
 * refresh to doEditSystem. Most values come from the local system parameters, and some go to the
 * peer or attached member of the pair. Several helpers scan the MLU, MLP and HSL slots, which are
 * numbered from 1.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.MLPAid;
import com.actelis.mlenum.NEModel;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.COHSL;
import com.taldaTia.metalight.HSL;
import com.taldaTia.metalight.MLP;
import com.taldaTia.metalight.MLPsGroup;
import com.taldaTia.metalight.MLU;
import com.taldaTia.metalight.logic.SWStatus;
import com.taldaTia.mlenum.AlarmLedMode;
import com.taldaTia.mlenum.CardType;
import com.taldaTia.mlenum.DS3Type;
import com.taldaTia.mlenum.EQPTAid;
import com.taldaTia.mlenum.NodeConfig;
import com.taldaTia.mlenum.Site;
import com.taldaTia.pcgui.model.DialogModel;

public class SystemConfigDialogModel extends DialogModel {

	/**
	 * Starts true and only ever goes from true to false. Once a setter sees a real change, it
	 * stays false for the life of this model and is passed to doEditSystem.
	 */
	private boolean refresh = true;
	/**
	 * Sticky in the same way as refresh; it can only be cleared, never set back to true.
	 */
	private boolean deleteDS3 = true;

	/**
	 * Returns the constant true on every call.
	 */
	public boolean isATMSupported() {
		
		return (true);

	}
	
	public NodeConfig getNodeConfig() {
		return ((NodeConfig)getMetaLightNE().getSystemParams().getNodeConfig());
	}
	
	public void setNodeConfig(NodeConfig nc) {
		// The comparison runs before the write, so it sees the old value. It is reference
		// equality, which keeps refresh only if the same enum constant is set again.
		refresh = refresh && (nc == getNodeConfig());
		deleteDS3 =  deleteDS3 && (nc == getNodeConfig());
		getMetaLightNE().getSystemParams().setNodeConfig(nc);
	}
	
	
	public DS3Type getDS3Type() {
		return (DS3Type)getMetaLightNE().getSystemParams().getDS3Type();
	}
	
	public void setDS3Type(DS3Type type) {
		refresh =  refresh && (type ==  getDS3Type());
		// deleteDS3 stays true only while the type actually changes and DS3 port 1 is enabled. A
		// call with the unchanged type clears it for good.
		deleteDS3 = deleteDS3 && (type != getDS3Type() && isDS3PortEnabled());
		getMetaLightNE().getSystemParams().setDS3Type(type);
	}
	public Boolean getMLUAutoProv() {
		// A null value stays null instead of becoming false, so the dialog can show an unset
		// state.
		return getMetaLightNE().getSystemParams().getMLUAutoProv() != null ? getMetaLightNE().getSystemParams().getMLUAutoProv().toBoolean() : null;
	}
	
	public void setMLUAutoProv( BoolYN b) {
		getMetaLightNE().getSystemParams().setMLUAutoProv(b);
	}
	
	



	public BoolYN getMLUProt() {
		return getMetaLightNE().getSystemParams().getMLUProt();
	}
	
	public void setMLUProt( BoolYN b) {
		getMetaLightNE().getSystemParams().setMLUProt(b);
	}
	
	public BoolYN getSDUProt() {
		return getMetaLightNE().getSystemParams().getSDUProt();
	}
	public BoolYN getSealCurr() {
		return getMetaLightNE().getSystemParams().getSealCurr();
	}
	public void setSDUProt(BoolYN b) {
		getMetaLightNE().getSystemParams().setSDUProt(b);
	}

	public boolean isDS3PortEnabled() {
		// Only T3 port 1 is checked, and a missing port counts as not enabled.
		return getMetaLightNE().getT3Port(1) != null && getMetaLightNE().getT3Port(1).isEnabled();
	}
	
	public BoolYN getCTC() {
		return getMetaLightNE().getSystemParams().getCTC();
	}
	public BoolYN getPeerCTC() {
		return getMetaLightNE().getPair().getPeer().getISystemParams().getCTC();
	}
	public BoolYN getAttCTC() {
		return getMetaLightNE().getPair().getAttached().getISystemParams().getCTC();
	}
	
	public AlarmLedMode getAlarmLed() {
		// Alarm LED mode is read from, and written to, the attached member of the pair, not the
		// local system params.
		return (AlarmLedMode)getMetaLightNE().getPair().getAttached().getISystemParams().getAlarmLed();
	}
	
	public void setCTC(BoolYN b) {
		// refresh survives if either side is null or both hold the same boolean. For example,
		// switching Y to N clears refresh, while N to N keeps it.
		refresh = refresh && (b == null || getCTC() == null|| b.booleanValue() == getCTC().booleanValue());
		getMetaLightNE().getSystemParams().setCTC(b);
	}
	
	public void setCTCInPeer(BoolYN b) {
		refresh = refresh && (b == null || getPeerCTC() == null || b.booleanValue() == getPeerCTC().booleanValue());
		getMetaLightNE().getPair().getPeer().getISystemParams().setCTC(b);
	}

	public void setCTCInAtt(BoolYN b) {
		refresh = refresh && (b == null || getAttCTC() == null || b.booleanValue() == getAttCTC().booleanValue());
		getMetaLightNE().getPair().getAttached().getISystemParams().setCTC(b);
	}

	public BoolYN getExternalControl() {
		return getMetaLightNE().getSystemParams().getExternalControl();
	}
	public void setExternalControl(BoolYN b) {
		getMetaLightNE().getSystemParams().setExternalControl(b);
	}
	
	public void setSealCurr(BoolYN b) {
		// Converted to a Boolean before storing; b must be non-null or booleanValue throws.
		getMetaLightNE().getSystemParams().setSealCurr(new Boolean(b.booleanValue()));
	}
	
	public void setAlarmLed(AlarmLedMode mode) {
		getMetaLightNE().getPair().getAttached().getISystemParams().setAlarmLed(mode);
	}
	public boolean hasNonCTCMLUs() {
		// MLUs are numbered 1..count, hence i+1. Any enabled card whose configured type is not one
		// of the three listed types counts.
		for (int i = 0; i<ne.getMLUsCount(); i++) {
			MLU mlu = ne.getMLU(i+1);
			if (mlu != null && 
					mlu.isEnabled() && 
					mlu.getCTypeConfig() != CardType.MLU_16C 		&& 
					mlu.getCTypeConfig() != CardType.MLU_4C 		&& 
					mlu.getCTypeConfig() != CardType.MLU_8C) { 
				return true;
			}
		}
		return false;
	}

	public boolean hasCTCMLUs() {
		for (int i = 0; i<getMetaLightNE().getMLUsCount(); i++) {
			MLU mlu = getMetaLightNE().getMLU(i+1);
			if (mlu != null && mlu.isEnabled()	&& mlu.isCtcSupported()) {  
				return true;
			}
		}
		return false;
	}

	public boolean isAllHslsInDiag() {
		// Disabled or missing HSLs are ignored, so an element with none enabled returns true.
		for (int i = 0; i<getMetaLightNE().getHSLCount(); i++) {
			HSL hsl = getMetaLightNE().getHSL(i+1);
			if (hsl != null && hsl.isEnabled()	&& ! hsl.isDiagnostic()) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Returns false as soon as an enabled HSL has CPE CTC set to true. A null CPE CTC value counts
	 * as not CTC.
	 */
	public boolean isAllHslNotCTC() {
		for (int i = 0; i<ne.getHSLCount(); i++) {
			COHSL hsl = (COHSL)getMetaLightNE().getHSL(i+1);
			if (hsl != null && hsl.isEnabled()	&& hsl.getCPECTC() != null && hsl.getCPECTC().booleanValue()) {
				return false;
			}
		}
		return true;
	}

	public boolean isHslUp() {
		HSL hsl = getMetaLightNE().getHSL(1);
		if (hsl != null && hsl.isEnabled()	&& hsl.isUp()) {
			return true;
		}
		return false;
	}

	public boolean hasMLPsDefined(EQPTAid mluAid) {
		MLU mlu = (MLU)getMetaLightNE().getEntity(mluAid);
		// Walks the card's MLPs from the last to the first, building each aid from the card's slot
		// number and a 1-based index.
		for(int i = mlu.getMLPCount(); i-- >0;) {
			if(((MLP)getMetaLightNE().getEntity(MLPAid.MLP(mlu.getSlotNumber(), i+1))).isEnabled()) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Builds the aids of every MLP on the card, then disables them all in a single group update.
	 */
	public void deleteMLPs(EQPTAid mluAid) {
		MLPsGroup handler = new MLPsGroup(ne);
		MLU mlu = (MLU)getMetaLightNE().getEntity(mluAid);
		CAid[] mlps = new CAid[mlu.getMLPCount()];
		for(int i = mlu.getMLPCount(); i-- >0;) {
			mlps[i] = MLPAid.MLP(mlu.getSlotNumber(), i+1);
		}
		
		handler.setAIDs(mlps);
		handler.setEnabled(false);
		handler.update();
	}
	
	/**
	 * True only when MLU 4 is enabled and no MLU has more MLPs than MLU 4.
	 */
	public boolean isMLUProtPossible() {
		MLU mlu4 = getMetaLightNE().getMLU(4);
		if (mlu4 != null && mlu4.isEnabled()) {
			for(int i = getMetaLightNE().getMLUsCount(); i-->0;) {
				if (mlu4.getMLPCount() < getMetaLightNE().getMLU(i+1).getMLPCount()) {
					return false;
				}
			}
			return true;
		}
		return false;
	}
	
	
	@Override
	public String getTID() {
		return getMetaLightNE().getSystemParams().getTID();
	}
	
	@Override
	public boolean performEdit() {
		// Applies the edits, asking for a refresh only if no setter cleared the refresh flag.
		getMetaLightNE().getSystemParams().doEditSystem(refresh);
		return true;
	}
	
	public void updateDs3() {
	}

	/**
	 * Same commit as performEdit, but applied to the attached member of the pair.
	 */
	public void doEditSystem() {
		getMetaLightNE().getPair().getAttached().getISystemParams().doEditSystem(refresh);
	}
	
	public void doEditPeerSystem() {
		getMetaLightNE().getPair().getPeer().getISystemParams().doEditSystem(refresh);
	}
	
	@Override
	public Object[] getTitleParams() {
		return new Object[]{getMetaLightNE().getSystemParams().getNodeConfig(), ne.getTID()};
	}

	public boolean isDownloading() {
		return (SWStatus.getSWStatus((getMetaLightNE().getCopyRevProgress())) == SWStatus.LOADING);
	}
		
	@Override		
	public boolean canBeSkipped(){
		// The dialog may be skipped while a software download, an invoke or a restore is in
		// progress.
		return isDownloading() || isInvoking() || isRestoring();
	}
	
	public NodeConfig getPeerConfig() {
		return ((NodeConfig)getMetaLightNE().getPair().getPeer(ne).getISystemParams().getNodeConfig());
	}
	public String getPeerTID() {
		return getMetaLightNE().getPair().getPeer(ne).getTID();
	}
	
	public boolean isPresetEnabled() {
		// A null preset gives false here and also in isAlarmLedEnabled. Otherwise the two methods
		// return opposite values.
		return getMetaLightNE().getSystemParams().getPreset() != null? getMetaLightNE().getSystemParams().getPreset().booleanValue()  : false;
	}
	
	public boolean isAlarmLedEnabled() {
		return getMetaLightNE().getSystemParams().getPreset() != null? !getMetaLightNE().getSystemParams().getPreset().booleanValue()  : false;
	}
	
	public BoolYN getHRates() {
		return getMetaLightNE().getSystemParams().getHrates() ;
	}
	
	public void setHRates(BoolYN mode) {
		ne.getPair().getAttached().getISystemParams().setHrates(mode);	
	}

	public boolean isModel68D() {
		NEModel neModel = ne.getISystemParams().getModel();
		// True for either of the two listed models.
		return neModel.equals(NEModel.ML68D) || neModel.equals(NEModel.ML688);
	}

	
	public boolean isAllHslDiag() {
		// Only enabled HSLs at the STU_C site must be diagnostic. HSLs at other sites do not
		// affect the result.
		for (int i = 1; i <= ne.getHSLCount(); i++) {
			if (getMetaLightNE().getHSL(i).isEnabled()  && 
				 ((COHSL) getMetaLightNE().getHSL(i)).getSite().equals(Site.STU_C) && 
				  ! ((COHSL)ne.getHSL(i)).isDiagnostic() ) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Checks MLPs 9 to 16 of MLU 4. If MLU 4 is missing or disabled, the result is true.
	 */
	public boolean isLastMlpsDisabled() {
		if (getMetaLightNE().getMLU(4) != null &&
			getMetaLightNE().getMLU(4).isEnabled()) {
				for (int i = 9; i<=16; i++) {
					if (ne.getEntity(MLPAid.MLP(4 , i)) != null && ((MLP)ne.getEntity(MLPAid.MLP(4 , i))).isEnabled() ) {
						return false;
					}
				}
		}
		return true;
	}
	
	public boolean isSealingCurrentAvailable(){ 
		
		// Sealing current is offered only when at least one enabled HSL sits at the STU_C site.
		if (!systemHasCo())
			return false;
	
		// With repeater support and a repeatered STU_C HSL present, sealing current must already
		// be on.
		if (isSupported(SupportItem.HSL_REPEATER) && hasHslWithRepeaters()) {
	    if (!getSealCurr().booleanValue())
	      return false;
	  }

		if (isSupported(SupportItem.MLxx_CARD) && !isModel68D()){
		    return systemHasCo() || getSealCurr().booleanValue();
		}
		 
	  return true;
	}
	

	/**
	 * Scans HSLs 1..count for an enabled one with a non-null site equal to STU_C. A null ne gives
	 * false.
	 */
	private boolean systemHasCo() {
	  if (ne == null)
	    return false;
	  
	  int numOfHsls = ne.getHSLCount();
	  for (int i = 0;i < numOfHsls; i++) {
	    if(ne.getHSL(i+1).isEnabled() && 
	        ((COHSL)ne.getHSL(i+1)).getSite() != null &&
	        ((COHSL)ne.getHSL(i+1)).getSite().equals(Site.STU_C))
	      return true;  
	  }
	  return false;
	}

	/**
	 * Like systemHasCo, but the HSL must also have its repeater flag set to true. Null HSLs, sites
	 * and repeater values are skipped.
	 */
	private boolean hasHslWithRepeaters() {
	  if ((ne == null))
	    return false;
	  
	  int numOfHsls = ne.getHSLCount();
	  COHSL hsl = null;
	  for (int i = 0;i < numOfHsls; i++) {
	    hsl = ((COHSL)ne.getHSL(i+1));
	    if ((hsl != null) && hsl.isEnabled() && 
	        (hsl.getSite() != null) && (hsl.getSite().equals(Site.STU_C))
	        && (hsl.getRepeater() != null) && hsl.getRepeater().booleanValue())
	      return true;
	  }
	  return false;
	}
}
