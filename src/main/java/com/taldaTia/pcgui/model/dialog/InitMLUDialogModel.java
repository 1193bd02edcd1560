/*
 * Prepares re-initialising a card picked from a card screen, an equipment list or a CPE list, and
 * answers whether modems on that card carry traffic. initFromView chooses the card by the view
 * type, and performEdit then calls init on it. Both modem checks scan indexes 64 down to 1 in the
 * card's slot and read mlu, which is set only when the card is an MLU.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.mlenum.MLPAid;
import com.taldaTia.metalight.COMetaLightNE;
import com.taldaTia.metalight.CPE;
import com.taldaTia.metalight.Card;
import com.taldaTia.metalight.MLP;
import com.taldaTia.metalight.MLU;
import com.taldaTia.pcgui.model.AlarmedScreenModel;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.config.CPEListView;
import com.taldaTia.pcgui.view.config.CardView;
import com.taldaTia.pcgui.view.config.EQPTListView;
import com.taldaTia.util.InternalSoftwareException;

public class InitMLUDialogModel extends DialogModel {
	private Card card;
	private MLU mlu;
	private CPE cpe;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		if (view instanceof CardView) {
			card = (Card) ((AlarmedScreenModel) ((CardView) view).getModel())
					.getEntity();
			if (card instanceof MLU) {
				mlu = (MLU) card;
			} 
		} else if (view instanceof EQPTListView) {
			card = (MLU) ((EQPTListView) view).getSelectedEntities()[0];			
			mlu = (MLU) card;
		} else if (view instanceof CPEListView) {		
			card = (CPE)((CPEListView)view).getSelectedEntities()[0];
		} else {
			throw new InternalSoftwareException("Not an MLU/CPE related view");
		}
	}

 
	
	public Card getCard() {
		return card;
	}

	@Override
	public boolean performEdit() {
		card.init();
		return true;
	}
	
	public boolean hasModemsUsedByHSL() {
		MLP mlp;		
		int i;
		boolean ret = false;
		// Only HSL number 1 is checked; if it is down, the method returns false without scanning
		// any modem.
		boolean hslUP = ((COMetaLightNE)this.ne).getHSL(1).isUp();
		if(hslUP) {
			//checking if there is any synchronized modem
			i = 64;
			while (i-- > 0) {
				mlp = (MLP)ne.getEntity(MLPAid.MLP(mlu.getSlotNumber(), i+1));
				if(mlp.isSynchronized()!= null && mlp.isSynchronized().booleanValue()) {
					ret = true;
					break;
				}
			}
		}
		return ret;
	}
	
	public boolean hasModemsThatAreAsssignToHSL() {
		MLP mlp;		
		int i;
		boolean ret = false;
					
		//checking if there is any enabled modem that is assigned to an HSL that is up
		i = 64;
		while (i-- > 0) {
			mlp = (MLP)ne.getEntity(MLPAid.MLP(mlu.getSlotNumber(), i+1));
			// A modem counts only when it is enabled and its assigned HSL, found by the first
			// index of that HSL aid, is up; the first match ends the scan.
			if(mlp.isEnabled() && ne.getHSL(mlp.getHSL().getIndexes()[0]).isUp()) {
				ret = true;
				break;
			}
		}		
		return ret;
	}
	
	@Override
	public boolean canBeSkipped() {	
		return true;	
	}


}
