/*
 * Prepares re-initialising a card taken from an SDU screen, an ML50 screen or an equipment list,
 * and reports the node state a dialog needs before it confirms. performEdit calls init on the kept
 * card. The other checks read the network element: the SDU protection setting, the protected state
 * of the non-active SDU, and whether a software copy is loading.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.mlenum.BoolYN;
import com.taldaTia.metalight.Card;
import com.taldaTia.metalight.MLxx;
import com.taldaTia.metalight.SDU;
import com.taldaTia.metalight.logic.SWStatus;
import com.taldaTia.pcgui.model.AlarmedScreenModel;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.config.EQPTListView;
import com.taldaTia.pcgui.view.config.ML50View;
import com.taldaTia.pcgui.view.config.SDUView;
import com.taldaTia.util.InternalSoftwareException;

public class InitSDUDialogModel extends DialogModel {
	private Card card;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		if (view instanceof SDUView){
			card = (SDU) ((AlarmedScreenModel) ((SDUView) view).getModel()).getEntity();
		}
		else if (view instanceof ML50View){
			card = (MLxx) ((AlarmedScreenModel) ((ML50View) view).getModel()).getEntity();
		}	
		else if (view instanceof EQPTListView) {
			card = (Card)((EQPTListView)view).getSelectedEntities()[0];
		}
		else {		
			throw new InternalSoftwareException("Not an SDU related view");
		}
	}

	@Override
	public boolean performEdit() {
		card.init();
		return true;
	}
	
	public boolean isSDUProtecionON() {
		return ne.getSystemParams().getSDUProt() == BoolYN.YES;
	}

	/**
	 * Any card that is not an SDU is cast to MLxx to read its active flag.
	 */
	public boolean isActive() {
		if (card instanceof SDU){
			return ((SDU) card).isActive();
		}
		
		return ((MLxx) card).isActive();
	}

	public boolean isProtectedOK() {
		return ne.getNonActiveSDU().isProtectedOK();
	}
	
	@Override
	public boolean canBeSkipped() {	
		return true;	
	}

	public boolean isDownloading() {
		// The copy-revision progress is mapped to a software status, and only the LOADING status
		// counts as downloading.
		return SWStatus.getSWStatus(ne.getCopyRevProgress()) == SWStatus.LOADING;
	}

}
