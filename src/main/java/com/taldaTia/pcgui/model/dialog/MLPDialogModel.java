package com.taldaTia.pcgui.model.dialog;

import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CAid;
import com.taldaTia.mlenum.ErrorCode;
import com.actelis.mlenum.MLPAid;
import com.taldaTia.mlenum.NEConnectionStatus;
import com.taldaTia.mlenum.UserPrivilege;
import com.actelis.tl1.TL1ErrorException;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.MLP;
import com.taldaTia.metalight.MLPsGroup;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.metalight.logic.HSLCalibMode;
import com.taldaTia.mlenum.CardType;
import com.taldaTia.mlenum.HSLAid;
import com.taldaTia.mlenum.MaxRate;
import com.taldaTia.mlenum.NodeConfig;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.MessageDialog;
import com.taldaTia.pcgui.OperationFailedException;
import com.taldaTia.pcgui.model.MultipleEntitiesDialogModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.tl1.TimeoutException;

import java.util.LinkedList;

/**
 * Dialog model for editing a group of MLP entities, with an optional second MLPsGroup that carries
 * the same edits to the peer NE of the pair.
 */
public class MLPDialogModel extends MultipleEntitiesDialogModel {
	MLPsGroup handler;
	MLPsGroup peerHandler;
	boolean applyToPeer;
	
	private static final int DEFAULT_SNR_MARGIN =2;
	private static final int DEFAULT_LOOP_ATTENUATION =50;

	public void initFromView(ConfigView view){
		super.initFromView(view);
		// The handler targets exactly the selected entities; aids[i] matches entities[i] by index.
		handler=new MLPsGroup(ne);	
		CAid[] aids= new CAid[entities.length];
		int i=aids.length;
		while(i-->0)
			aids[i]=entities[i].getAid();
		
		handler.setAIDs(aids);

		// The peer handler is only created when the peer is logged in and the session there is not
		// read-only, so the peer setters and updatePeer depend on that check having passed.
		if (isPeerEditable()){
			peerHandler=new MLPsGroup((MetaLightNE)ne.getPair().getPeer(ne));//the getPeer is an exception since we are in peer edit mode so the 
																			/// peer is manageable
			CAid[] peerAids= new CAid[entities.length];
			// Each peer aid is the entity's peer MLP when it has one, otherwise the local aid.
			int j=aids.length;
			while (j-->0){
				if (((MLP)entities[j]).getPeerMLP()==null)
					peerAids[j]=((MLP)entities[j]).getAid();
				else
					peerAids[j]=((MLP)entities[j]).getPeerMLP();
			}
			// The handler is given the peerAids array built above.
			peerHandler.setAIDs(peerAids);

		}

	}
	
	
	
	
	
	/**
	 * This method checks if there are qualified modems that we can configure on HSL 1.
	 * @return	true if at least one modem can be configured
	 */
	public boolean hasQualifiedModems() {
		return hasQualifiedModems(1); // now we are working with HSL1 only
	}
	
	/**
	 * This method checks if there are qualified modems that we can configure for some HSL
	 * 1. We will check if the HSL is calibrated. If not we can't edit the modems parameters
	 * 2. We will check if there is a qualified modem.
	 * @param hslId the HSL index
	 * @return	true if at least one modem can be configured
	 */
	public boolean hasQualifiedModems(int hslId) {
		// We will check if the HSL is calibrated, if not we can't edit modems parameters
		boolean checkHsl=HSLCalibMode.getCalibMode(ne.getHSL(hslId))!=HSLCalibMode.NOTCALIB;
		// An HSL in calibration mode NOTCALIB returns false even when some modems are qualified.
		if (checkHsl) {
			for (int i = 0; i < entities.length; i++) {
				if (((MLP) entities[i]).isQual() == BoolYN.YES) //we are looking for at least one qualified modem
					return true;
			}// end for
		}
		return false;
	} //(boolean)hasQualifiedModems
	
	
	/**
	 * This method checks if at least one of the modems is not qualified.
	 * @return	true if a non qualified modem exists
	 */
	public boolean hasNonQualifiedModems() {
		// Returns true as soon as any entity's qualification flag is not YES; an empty selection
		// gives false.
		boolean ret=false;
			for (int i = 0; i < entities.length; i++) {
				if (((MLP) entities[i]).isQual() != BoolYN.YES) //we are looking for non qualified modem
				{
					ret=true;
					break;
				}
			}// end for
		 return ret;
	} //(boolean)hasNonQualifiedModems()
	
	/**
	 * Returns true when any entity is not marked executed; the loop stops at the first match.
	 */
	public boolean hasNonExecModems() {
		boolean ret=false;
			for (int i = 0; i < entities.length; i++) {
				if (((MLP) entities[i]).isExec() != BoolYN.YES) //we are looking for non executed modem
				{
					ret=true;
					break;
				}
			}// end for
		 return ret;
	} //(boolean)hasNonExecModems()
	
	/**
	 * Returns true when any entity's qualification result is not OK; an empty selection gives
	 * false.
	 */
	public boolean hasNonQualOKModems() {
		boolean ret=false;
			for (int i = 0; i < entities.length; i++) {
				if (((MLP) entities[i]).isQualOK() != BoolYN.YES) //we are looking for modem whose qualification is not OK
				{
					ret=true;
					break;
				}
			}// end for
		 return ret;
	} //(boolean)hasNonQualOKModems()
	
	public void setMaxRate(MaxRate maxRate){
		handler.setMaxRate(maxRate);
	}
	
	public void setMaxRateInPeer(MaxRate maxRate){
		peerHandler.setMaxRate(maxRate);
	}
	
	public void setCircuitID(String circuitID){
		handler.setCircuitID(circuitID);
	}
	
	public void setCircuitIDInPeer(String circuitID){
		peerHandler.setCircuitID(circuitID);
	}
	
	public void setHSL(HSLAid connectedHsl){
		handler.setHSL(connectedHsl);
	}


	public void setApplyToPeer(boolean applyToPeer) {
		this.applyToPeer=applyToPeer;
	}


	/**
	 * Only enabled MLPs count. A null circuit ID is skipped until the first non-null one, and
	 * after that any different value, null included, counts as mixed. Mixed, all-null and
	 * no-enabled selections all return "", so the caller cannot tell them apart.
	 */
	public String getCircuitID() {
		String ret = null;

		for (int i = 0; i < entities.length; i++) {
			MLP mlp = (MLP) entities[i];
			String cid = mlp.getCircuitID();

			if (mlp.isEnabled()) {
				if (ret == null) {
					if (cid != null) {
						ret = cid;
					} 
				} 
				else if (!ret.equals(cid)) {// if there are different Ids - indicated with mixed.
					ret = null;
					break;
				}
			} 
		}
		if (ret==null)//either mixed or null
			ret="";
		return ret;
	}  // (CircuitID)
	

	/** This method try to get the HSL and check if it's mixed or not
	 * 
	 * @return		null in case mixed and the common HSL if not.
	 */
	public HSLAid getHSL() {
		// Same agreement rule as getCircuitID, but a mixed or empty result is returned as null
		// rather than "".
		HSLAid ret = null;

		for (int i = 0; i < entities.length; i++) {
			MLP mlp = (MLP) entities[i];
			HSLAid hsl = mlp.getHSL();

			if (mlp.isEnabled()) {
				if (ret == null) {
					if (hsl != null) {
						ret = hsl;
					}
				} else if (!ret.equals(hsl)) { // if there are different HSLs - indicated with mixed.
					ret = null;
					break;
				}
			}//end if
		}
		return ret;
	} // end (HSL)



	/**
	 * The peer goes first when the NE is attached and last when it is not. A timeout on the first
	 * step sets continueEdit, but both steps still run. An add or delete modem error shows a
	 * dialog in place of the exception, and any other collected errors are then dropped. The
	 * method always returns true when no exception is thrown.
	 */
	public boolean performEdit(){
		LinkedList excList = null;

		TL1ErrorException addexc = null;
		TL1ErrorException delexc = null;
		boolean ifaddexc=false;
		boolean ifdelexc=false;

		boolean continueEdit = true;
        if (ne.isAttached()){
        	if (applyToPeer){//first of all update the peer !
				try {
					updatePeer();
				} 
				catch (TL1ErrorException e) {					
					if (excList==null)
						excList = new LinkedList();
					excList.addLast(e);
				} 
				catch (TimeoutException e) {
					if (excList==null)
						excList = new LinkedList();
					excList.addLast(e);
					continueEdit = false;
				}
        	}
        	
        	try {
				update();
			} 
			catch (TL1ErrorException e) {		
				//add/delete modem errors are reported with a message dialog instead of a failure.
				if (e.getTL1Error().getErrorCode().equals(ErrorCode.SAOP) && 
						(e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Another modem in Progress")) ||
						(e.getTL1Error().getErrorCode().equals(ErrorCode.MERR)) ){
					addexc = e;
					ifaddexc=true;
				}
				else if ((e.getTL1Error().getErrorCode().equals(ErrorCode.SNVS)) &&
						(e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Can not delete last calibrated modem"))){
					delexc = e;
					ifdelexc=true;
				} 
				else {
					if (excList==null)
						excList = new LinkedList();
					excList.addLast(e);
				}
			} 
			catch (TimeoutException e) {
				if (excList==null)
					excList = new LinkedList();
				excList.addLast(e);
			}
 
        }
        else{
        	try {
				update();
			} 
			catch (TL1ErrorException e) {
				if (excList==null)
					excList = new LinkedList();
				excList.addLast(e);
			} 
			catch (TimeoutException e) {
				if (excList==null)
					excList = new LinkedList();
				excList.addLast(e);
				continueEdit = false;
			}      	
        	
        	if (applyToPeer){
				try {
						updatePeer();
					} 
				catch (TL1ErrorException e) {					
						if (excList==null)
							excList = new LinkedList();
						excList.addLast(e);
					} 
				catch (TimeoutException e) {
						if (excList==null)
							excList = new LinkedList();
						excList.addLast(e);
					}
			}
        }

        if (ifaddexc)
        	MessageDialog.showErrorDialog(GlobalResources.getLocalString("MLPDialogModel.ErrorMsg.AddModem"),true);
        else if (ifdelexc)
        	MessageDialog.showErrorDialog(GlobalResources.getLocalString("MLPDialogModel.ErrorMsg.DelModem"),true);
        else if (excList!=null)
			throw new OperationFailedException(excList,
					"A failure occured during this operation");

       
		return true;
	}

	
	public void update(){
		handler.update();
	}
	
	public void updatePeer(){
		peerHandler.update();
	}
	
	/**
	 * Both this NE and its peer must be LOGGED_IN; a null ne or a missing peer gives false.
	 */
	public boolean isPeerAvailable() {
		 
		return ne!=null &&
				ne.getConnectionStatus()==NEConnectionStatus.LOGGED_IN && //we must be logged in
				ne.getPair().getPeer(ne)!=null &&
				(ne.getPair().getPeer(ne).getConnectionStatus()==NEConnectionStatus.LOGGED_IN);
	}

	public boolean isPeerEditable() {
		return isPeerAvailable() && ne.getPair().getPeer(ne).getISession().getPrivilege()!=UserPrivilege.R;
	}

	/**
	 * The peer is updated only while it is available; peerHandler is null unless it was editable
	 * at init.
	 */
	public void setEnabled(Boolean b) {
		handler.setEnabled(b);
		if (isPeerAvailable() && peerHandler!=null)
			peerHandler.setEnabled(b);	
		enabled=b;

	}
	
	/**
	 * Scans MLP indexes 1..64 on each of the MLUs 1..getMLUsCount and counts those whose HSL
	 * equals hsl; missing entities or a null HSL are skipped.
	 */
	public int getNumOfMlpOnHsl(HSLAid hsl) {
		int mluCount = ne.getMLUsCount();
		int ret=0;
		
		for (int i = 1; i <=mluCount; i++) {
			for (int j = 1; j <=64; j++) {
				
				MLP mlp = (MLP)ne.getEntity(MLPAid.MLP(i, j));	
				
				if (mlp!=null)
					if (mlp.getHSL()!=null)
						if (mlp.getHSL().equals(hsl))
							ret++;
			}
		}
		return ret;
		
	}




	public NodeConfig getPeerConfig() {
		return (NodeConfig) ne.getPair().getPeer(ne).getISystemParams().getNodeConfig();//the getPeer is an exception since we are in peer edit mode so the 
																		/// peer is manageable
	}




	public String getPeerTID() {
		return ne.getPair().getPeer(ne).getTID();//the getPeer is an exception since we are in peer edit mode so the 
	}																	/// peer is manageable
	
	public void setHighAttenuationThresholdInPeer(Integer highAttThreshold) {
		peerHandler.setHighAttenuationThreshold(highAttThreshold);
		
	}
	
	public void setHighAttenuationThreshold(Integer highAttThreshold) {
		handler.setHighAttenuationThreshold(highAttThreshold);
		
	}
	
	/**
	 * A disabled entity sets the result to 0 (off), which a later enabled value then replaces.
	 * Mixed enabled values, or no non-null value, give the default of 50. For example, values 40
	 * and 40 give 40, and 40 and 45 give 50.
	 */
	public Integer getHighAttenuationThreshold() {
		
		Integer defaultValue= new Integer(MLPDialogModel.DEFAULT_LOOP_ATTENUATION);
		Integer off=new Integer(0);
		
		
		Integer ret = null;

		for (int i = 0; i < entities.length; i++) {
			MLP mlp = (MLP) entities[i];
			Integer currentHighAttThreshold = mlp.getHighAttenuationThreshold();

			if (mlp.isEnabled()) {
				if (ret == null || ret == off) {
					if (currentHighAttThreshold != null) {
						ret = currentHighAttThreshold;
					} // this is the case we have same values
				} else if (!ret.equals(currentHighAttThreshold)) {
					ret=defaultValue;//mixed -we opened mix
					break;
				}// end of second else if
			} // end if for enabled
			else if (ret == null){
				ret=off;
			}
		}// end for
		
		if (ret==null)
			ret=defaultValue;//in case all are disabled
		
		return ret;
		
	}

	public void setLowSNRThresholdInPeer(Integer lowSNRThreshold) {
		peerHandler.setLowSNRThreshold(lowSNRThreshold);
		
	}
	
	public void setLowSNRThreshold(Integer lowSNRThreshold) {
		handler.setLowSNRThreshold(lowSNRThreshold);
		
	}
	
	/**
	 * Same rules as getHighAttenuationThreshold, with 2 as the default. For example, enabled
	 * values 3 and 5 give 2.
	 */
	public Integer getLowSNRThreshold() {
		Integer defaultValue= new Integer(MLPDialogModel.DEFAULT_SNR_MARGIN);
		Integer off=new Integer(0);
		Integer ret = null;

		for (int i = 0; i < entities.length; i++) {
			MLP mlp = (MLP) entities[i];
			Integer currentLowSnrThreshold = mlp.getLowSNRThreshold();
			
			if (mlp.isEnabled()) {
				if (ret == null || ret == off) {
					if (currentLowSnrThreshold != null) {
						ret = currentLowSnrThreshold;
					} // this is the case we have same values
				} else if (!ret.equals(currentLowSnrThreshold)) {
					ret=defaultValue;//mixed -we opened mix
					break;
				}// end of second else if
			} // end if for enabled
			else if (ret == null){
				ret=off;
			}		
		}// end for
		
		if (ret==null)
			ret=defaultValue;//in case all are disabled
		
		return ret;
	}
	
	/**
	 * True only when every selected entity has a peer MLP; an empty selection gives true.
	 */
	public boolean isPeerMLPExist() {
		boolean hasPeerMlp=true;
		
		for (int i = 0; i < entities.length; i++) {
			if(((MLP)entities[i]).getPeerMLP()==null){
					hasPeerMlp=false;
					break;
			}
		}

		return hasPeerMlp;
	}




	public boolean shouldLongOperationNoteShown() {
		return false;
	}
	
	public boolean canApplyToPeer()
	{
		boolean canApplyToPeer = true;
		
		for (int i = 0; i < entities.length; i++) {
			if (isPeerMLPAccessible(entities[i].getAid()) == false)
		    	return false;
		}
		
		return true;
	}
	
	/**
	 * Index 0 of the aid is taken as the MLU and index 1 as the MLP. The peer here is the pair's
	 * CO element, and it counts as accessible when that MLU exists and has at least that many
	 * MLPs.
	 */
	public boolean isPeerMLPAccessible(CAid localMlp)
	{
		MetaLightNE peer=(MetaLightNE) ne.getPair().getCO();
		if(peer.getMLU(localMlp.getIndexes()[0])!=null &&
				peer.getMLU(localMlp.getIndexes()[0]).getMLPCount()>=localMlp.getIndexes()[1])
			return true;
		else
		    	return false;
	}
	
	/**
	 * True only when ML60 cards are supported and the configured card type is ML688 or ML_68D.
	 */
	public boolean isModel688() {	
		if (ne.isSupported(SupportItem.ML60_CARD)){
			if(ne.getML60()!=null)
				if(ne.getML60().getCTypeConfig()!=null)							    
				    if (ne.getML60().getCTypeConfig().equals(CardType.ML688) ||
				    		ne.getML60().getCTypeConfig().equals(CardType.ML_68D))
						return true;
		}
		return false;
	}
	
	public int getDefaultLoopAttenuationThreshold(){
		return DEFAULT_LOOP_ATTENUATION;
	}
	
	public int getDefaultSNRMThreshold(){
		return DEFAULT_SNR_MARGIN;
	
	}
	
	/**
	 * A missing system params object or a null preset flag gives false.
	 */
	public boolean isPreset(){
		if (ne.getSystemParams()!=null)
			if	(ne.getSystemParams().getPreset()!=null)
				return ne.getSystemParams().getPreset().booleanValue();
		return false;
	}
}
