/*
 * Backs the HSL initialisation dialog. initFromView caches the HSL from the view model together
 * with the local count of enabled MLPs and, when the pair has a peer, the peer's count. Setters
 * write the requested values straight to the COHSL, performEdit does nothing beyond returning
 * true, and doInitHSL runs the init. Helpers derive the highest modem rate from spectral mode or
 * working length and check a forced rate against the MLPs assigned to the HSL.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.MLPAid;
import com.actelis.tl1.TL1ErrorException;
import com.taldaTia.metalight.COHSL;
import com.taldaTia.metalight.MLP;
import com.taldaTia.mlenum.LengthUnit;
import com.taldaTia.mlenum.MaxRate;
import com.taldaTia.mlenum.SpectralMode;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.MessageDialog;
import com.taldaTia.pcgui.ProcessWindow;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.config.COHSLModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.config.COHSLView;

public class HSLInitDialogModel extends DialogModel {

	private int mlpEnabled;
	/**
	 * Stays -1 when the pair has no peer.
	 */
	private int peerMlpEnabled = -1;
	private COHSLView view;
	private COHSL hsl;

	public void initFromView(ConfigView view) {
		super.initFromView(view);
		this.view = (COHSLView)view;
		COHSLModel model = (COHSLModel)view.getModel();
		mlpEnabled = model.getMLPsEnabled();
		if (model.getMetaLightNE().getPair().getPeer() != null) {
			peerMlpEnabled = model.getPeerMLPsEnabled();
		}
		hsl = (COHSL) ne.getHSL(model.getAid().getIndexes()[0]);
	}

	public int getPeerMlpEnabled() {
		return peerMlpEnabled;
	}

	/**
	 * Calibrated means the HSL is up and not in diagnostic state; hasCalibData only requires the
	 * latter.
	 */
	public boolean isCalibrated(){
		return hsl.isUp() && !hsl.isDiagnostic();
	}
	
	public boolean hasCalibData() {
		return !hsl.isDiagnostic();
	}
	
	public boolean isActive() {
		return hsl.isActive();
	}
	
	public Integer getEquivalentWorkLength() {
		return hsl.getEquivalentWorkLength();
	}
	
	public LengthUnit getEWLUnit() {
		return hsl.getEWLUnit();
	}
	
	public SpectralMode getSpectralMode() {
		return hsl.getSpectralMode();
	}
	
	public Integer getBWTarget() {
		return hsl.getBWTarget();
	}
	
	public Integer getBWProt() {
		return hsl.getBWProtRequired();
	}
	
	public Integer getLinesReq() {
		return hsl.getLinesRequired();
	}
	
	public Integer getLinesProt() {
		return hsl.getLinesProtRequired();
	}
	
	public int getMLPsEnabled() {
		return mlpEnabled;
	}

	public Integer getForceRate(){
		return hsl.getForceRate();
	}
	
	public Integer getSnrMarginReq(){
		return hsl.getSnrMarginReq();
	}

	/**
	 * A missing SF value reads as NO.
	 */
	public BoolYN getSf() {
		if(hsl.getSf() == null)
			return BoolYN.NO;
		return hsl.getSf();
	}

	public BoolYN getAdapt() {
		return hsl.getAdapt();
	}
	
	public boolean isAdaptive() {
		return getAdapt() != null ? getAdapt().booleanValue() : false; 
	}

	public Integer getBWRequired() {
		return hsl.getBWRequired();
	}
	
	public boolean performEdit() {
		return true;
	}
	
	public void setMinPbo(Integer minpbo) {
		hsl.setMinPbo(minpbo);
	}

	public void setBWTarget(Integer bw) {
		hsl.setBWTarget(bw);
	}

	public void setLinesRequired(Integer lines) {
		hsl.setLinesRequired(lines);
	}

	public void setLinesProtRequired(Integer lines) {
		hsl.setLinesProtRequired(lines);
	}

	public void setBWProtRequired(Integer bw) {
		hsl.setBWProtRequired(bw);
	}

	public void setEquivalentWorkLength(Integer ewl) {
		hsl.setEquivalentWorkLength(ewl);
	}

	public void setLengthUnit(LengthUnit unit) {
		hsl.setLengthUnit(unit);
	}

	public void setSpectralMode(SpectralMode mode) {
		hsl.setSpectralMode(mode);
	}

	public void setForceRate(Integer rate){
		hsl.setForceRate(rate);
	}

	public void setSnrMarginReq(Integer snr){
		hsl.setSnrMarginReq(snr);
	}

	public void setSf(BoolYN sf) {
		hsl.setSf(sf);
	}

	public void setAdapt(BoolYN adapt) {
		hsl.setAdapt(adapt);
	}

	public void setModemRate(MaxRate rate) {
		hsl.setMLPRate(rate);
	}

	public MaxRate getModemRate() {
		return hsl.getMLPRate();
	}

	public void setFixRate(BoolYN boolYN) {
		hsl.setFixRate(boolYN);
	}

	public boolean isFixRate() {
		return hsl.isFixRate();
	}
	
	/**
	 * EU2 caps at KBs_2304 and EU3 at KBs_3072, while EU1, NA1 and every other mode give KBs_5696.
	 * The result is the lower of that cap and the system limit: EU2 with a system limit of
	 * KBs_5696 gives KBs_2304.
	 */
	public MaxRate getMaxRateAvailable(SpectralMode mode, MaxRate maxRateAllowedForSystem){
		MaxRate MaxRateAvailable;
		if (mode == SpectralMode.EU1) {
			MaxRateAvailable =  MaxRate.KBs_5696;
		} else if (mode == SpectralMode.EU2) {
			MaxRateAvailable =  MaxRate.KBs_2304;
		} else if (mode == SpectralMode.EU3) {
			MaxRateAvailable =  MaxRate.KBs_3072;
		}else if (mode == SpectralMode.NA1) {
			MaxRateAvailable =  MaxRate.KBs_5696;
		} else {
			MaxRateAvailable =  MaxRate.KBs_5696;
		}
		
		return min(MaxRateAvailable, maxRateAllowedForSystem);
	}

	/**
	 * Ties return maxRateAllowedForSystem; both arguments must be non-null since getRate is called
	 * on each.
	 */
	private MaxRate min(MaxRate MaxRateAvailable,
			MaxRate maxRateAllowedForSystem) {
		if(MaxRateAvailable.getRate() < maxRateAllowedForSystem.getRate()){
			return MaxRateAvailable;
		}else {
			return maxRateAllowedForSystem;
		}
	}


	/**
	 * Maps equivalent working length in feet to a rate; metres are first converted at 3.281 feet
	 * each and rounded. For example, 2000 m becomes 6562 ft, fails the 6500 test and passes the
	 * 7000 one, giving KBs_4544. Lengths of 15000 ft or more give KBs_768.
	 */
	public MaxRate  getMaxRateAvailable(int ewl ,boolean feet){
		if(!feet)
			ewl = (int) Math.round(ewl * 3.281);

		if(ewl < 6000)
			return MaxRate.KBs_5120;
		if(ewl < 6500)
			return MaxRate.KBs_4928;
		if(ewl < 7000)
			return MaxRate.KBs_4544;
		if(ewl < 7500)
			return MaxRate.KBs_4224;
		if(ewl < 8000)
			return MaxRate.KBs_3456;
		if(ewl < 9000)
			return MaxRate.KBs_3072;
		if(ewl < 9500)
			return MaxRate.KBs_2624;
		if(ewl < 10000)
			return MaxRate.KBs_2432;
		if(ewl < 10500)
			return MaxRate.KBs_2176;
		if(ewl < 11000)
			return MaxRate.KBs_2048;
		if(ewl < 11500)
			return MaxRate.KBs_1728;
		if(ewl < 12000)
			return MaxRate.KBs_1472;
		if(ewl < 12500)
			return MaxRate.KBs_1408;
		if(ewl < 13000)
			return MaxRate.KBs_1280;
		if(ewl < 13500)
			return MaxRate.KBs_1216;
		if(ewl < 14000)
			return MaxRate.KBs_1024;
		if(ewl < 14500)
			return MaxRate.KBs_896;
		if(ewl < 15000)
			return MaxRate.KBs_832;
		else 
			return MaxRate.KBs_768;

	}

	/**
	 * Only a TL1 error whose trimmed description matches the BWTARGET message, ignoring case, is
	 * handled here by showing the localised error and resetting the process window; any other TL1
	 * error is rethrown unchanged to the caller.
	 */
	public void doInitHSL() {
		TL1ErrorException exc = null;
		try {
			hsl.init();
		} catch (TL1ErrorException e) {
			exc = e; 
			if (e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase(
					"BWTARGET cannot be achieved on defined MLPs")){
				MessageDialog.showErrorDialog(GlobalResources.getLocalString("COHSL.ErrorMsg.BwCannotBeAchievedOnDefinedMLPs"));
				ProcessWindow.reset();
			} else {
				throw exc;
			}

		}
	}


	/**
	 * A null repeater value counts as not a repeater.
	 */
	public boolean isRepeater() {
		if(hsl.getRepeater() != null){
			return hsl.getRepeater().booleanValue();
	}
		return false;
	}

	/**
	 * Returns false when any MLP assigned to this HSL, among slots 1 to 64 of every MLU, has a max
	 * rate whose getRate is below forceRate; MLPs with no max rate are ignored.
	 */
	public boolean isMaxRateIsAllowedForRepeater(int forceRate) {

		int mluCount = ne.getMLUsCount();
		CAid hslId = hsl.getAid();
		for (int i = 1; i <= mluCount; i++)
			for (int j = 1; j <= 64; j++) {
				MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(i, j));
				if (mlp != null && mlp.getHSL() != null && mlp.getHSL().equals(hslId) && mlp.getMaxRate() != null &&
				   mlp.getMaxRate().getRate()  < forceRate) {
					return false;
				}
			}
		return true;
	}

	public Object[] getTitleParams() {
		return new Object[]{
				hsl.getAid()
		};
	}
	
	/**
	 * Falls back to the HSL's default when no minimum PBO has been set.
	 */
	public Integer getMinPbo() {
		if (hsl.getMinPbo() == null) {
			return hsl.getDefaultMinPbo();
		}
		else {
			return hsl.getMinPbo();
		}
	}

	public Integer getDefaultMinPbo() {
		return hsl.getDefaultMinPbo();
	}
}
