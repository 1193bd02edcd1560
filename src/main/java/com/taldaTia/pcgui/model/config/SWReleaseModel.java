/*
 * Gives the software-release screen its data: running, pending and backup releases, download
 * progress, peer details and commit or cancel commands, mostly by delegating to a CopyRevProgress
 * object. The constructor subscribes this model to change events from the copy progress, every
 * present HSL and CPE, and each SDU, so updates to any of them reach the screen. destroy undoes
 * the subscriptions before the base class cleans up. Some getters switch their source based on
 * features the element reports as supported.
 */
package com.taldaTia.pcgui.model.config;

import com.actelis.mlenum.AIDType;
import com.taldaTia.mlenum.NEConnectionStatus;
import com.taldaTia.pcgui.AgentEntityStatus;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.CPE;
import com.taldaTia.metalight.CopyRevProgress;
import com.taldaTia.metalight.logic.CardStatus;
import com.taldaTia.metalight.logic.HSLStatus;
import com.taldaTia.metalight.logic.SWStatus;
import com.taldaTia.mlenum.CopyRevOperation;
import com.taldaTia.mlenum.EQPTAid;
import com.taldaTia.mlenum.HSLSecondaryState;
import com.taldaTia.mlenum.NodeConfig;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;
import java.util.Date;

public class SWReleaseModel extends ConfigScreenModel {
	
	/**
	 * Source of nearly all release and progress values; its network element is the one handed to
	 * the base class.
	 */
	private CopyRevProgress copyRev;
	
	public SWReleaseModel ( CopyRevProgress newCopyRev, VersionNetworkElement newNetworkElement ) {
		super ( ConfigViewTypeSpecifier.SWRELEASE, newCopyRev.getMetaLightNE(), newNetworkElement );
		copyRev = newCopyRev;
		copyRev.addAgentChangeListener ( this );

		// HSL and CPE numbers are 1-based up to their counts; absent entries are skipped. The SDU
		// loop has no null check, so each SDU from 1 to NOF_SDU must exist at construction.
		for ( int i=1; i <=metaLightNE.getHSLCount();i++ ){
			if ( metaLightNE.getHSL(i)!=null ) metaLightNE.getHSL(i).addAgentChangeListener ( this );
		}		
		
		for ( int i=1; i <=metaLightNE.getCPECount();i++ ){
			if ( metaLightNE.getCPE(i)!=null ) metaLightNE.getCPE(i).addAgentChangeListener ( this );
		}	
		
		
		for ( int i=0; i<EQPTAid.NOF_SDU ;i++ ){
			metaLightNE.getSDU(i+1).addAgentChangeListener ( this );
		}	
		
		treeLabelFormat = new MessageFormat ( GlobalResources.getLocalString( "SWReleaseView.TreeLabelFormat" ) );
	}
	
	@Override
	public void destroy () {
		if ( copyRev != null ) {
			copyRev.removeAgentChangeListener ( this );
		}
		
		for ( int i=1; i <=metaLightNE.getHSLCount();i++ ){
			if ( metaLightNE.getHSL(i)!=null ) metaLightNE.getHSL(i).removeAgentChangeListener ( this );
		}			
		
		if ( ( metaLightNE != null ) && ( metaLightNE.getHSL ( 1 )  != null ) ) {
			metaLightNE.getHSL ( 1 ).removeAgentChangeListener ( this );
		}
		
		for ( int i=0; i<EQPTAid.NOF_SDU ;i++ ){
			if ( metaLightNE != null && metaLightNE.getSDU(i+1) != null ) metaLightNE.getSDU(i+1).removeAgentChangeListener ( this );
		}	
		
		for ( int i=1; i <=metaLightNE.getCPECount();i++ ){
			if ( metaLightNE.getCPE(i)!=null ) metaLightNE.getCPE(i).removeAgentChangeListener ( this );
		}	
		
		super.destroy ();
	}

	public void doRefreshFromNE () {
		copyRev.refresh();
		
		// Only HSL 1 is refreshed, which is the HSL getPeerRev reads.
		copyRev.getMetaLightNE().getHSL(1).refresh(false);
		metaLightNE.refreshAlarmedEntity(AIDType.EQPT);
	}

	protected void recalculateSelfStatus () {
		setSelfStatus ( AgentEntityStatus.Unchanging );
	}
	
	public String getPeerRev () {
		// With SW_DOWNLOAD_WITH_REV support, the peer revision comes from HSL 1; otherwise it
		// comes from the copy progress.
		if(metaLightNE.isSupported(SupportItem.SW_DOWNLOAD_WITH_REV)){
			return copyRev.getMetaLightNE().getHSL(1).getPeerRev();
		}else
			return copyRev.getPeerSW ();
	}

	public String getRunningRelease () {
		return copyRev.getRunningRelease ();
	}

	public Date getRunningDate () {
		// With FORMATER_PROPERTY_100 support and no pending version, the last copy date is
		// reported as the running date; in all other cases the copy progress's own running date is
		// used.
		if(metaLightNE.isSupported(SupportItem.FORMATER_PROPERTY_100)){
			if (!isPendingVersionExists()) return copyRev.getLastCopyDate();
		}
		return copyRev.getRunningDate ();
	}

	public String getPendingRelease() {
		return copyRev.getPendingRelease ();
	}

	public Date getPendingDate () {
		return copyRev.getPendingDate ();
	}

	public String getBackupRelease () {
		return copyRev.getBackupRelease ();
	}
	public boolean isBackupExisist(){
		boolean ret = false;
		// True only for a non-null backup release with at least one character.
		if(copyRev.getBackupRelease() != null){
			if (!(copyRev.getBackupRelease()).equalsIgnoreCase(""))
			ret = true;
		}
		return ret;
	}
	
	public Date getBackupDate () {
		return  copyRev.getBackupDate ();
	}

	public SWStatus getStatus () {
		return  SWStatus.getSWStatus( copyRev );
	}

	public Integer getPercentDone () {
		return copyRev.percentDone ();
	}
	
	
	public boolean isPeerAvailable(){
		// The peer counts as available only when the pair reports it LOGGED_IN relative to this
		// element.
		return metaLightNE!=null && metaLightNE.getPair().getPeerStatus( metaLightNE ) == NEConnectionStatus.LOGGED_IN ;
	}
	
	public NodeConfig getPeerConfig(){
		// Returns the opposite side: a CO element gets RT, and any other node config gets CO.
		return metaLightNE.getSystemParams().getNodeConfig() == NodeConfig.CO ? NodeConfig.RT : NodeConfig.CO;
	}
	
	public String getPeerTID(){
		// Null whenever the peer is not logged in, so callers must handle a missing TID.
		return isPeerAvailable() ? metaLightNE.getPair().getPeer (metaLightNE).getTID() : null;
	}
	
	
	public void doRefreshProgress (){
		copyRev.refresh ();
	}

	public boolean isInProgress () {
		return copyRev.isInProgress ();
	}

	public boolean isFailed () {
		return copyRev.isFailed ();
	}

	public boolean isCompleted () {
		return copyRev.isCompleted ();
	}
	
	public boolean isSDUAutoUPAndProtction () {
		return false;
	}


	public Date getLastDownload() {
		return copyRev.getLastCopyDate();
	}


	public String getDownloadingHostIP() {
		return copyRev.getSrcHost() != null ? copyRev.getSrcHost().toString() : null;
	}


	public String getDownloadingHostDir() {
		return copyRev.getFileName();
	}
	
	public String getPendingVersion(){
		return copyRev.getPendingRelease();
	}
	public String getTL1Version(){
		return copyRev.getTL1Version();
	}
	
	public String getPartNumber(){
		String rev = metaLightNE.getSystemParams().getRevision();
		// Everything after the first '-' is the part number; for example, "ab-12" gives index
		// 2+1=3 and returns "12". With no '-', indexOf returns -1, i becomes 0, and the result is
		// empty.
		int i = rev.indexOf("-")+1;
		if(i>0){
			return rev.substring(i);
		}else
			return "";
	}
	
	// a pending version exists if its text holds any letter or digit other than '0'
	public boolean isPendingVersionExists(){
		boolean ret = false;
		String s = getPendingVersion();
		if(s != null){
			// Example: "0.0.0" returns false, because only zeros and dots appear; "0.1" returns
			// true at the '1'; a null version returns false.
			for(int i=0;i<s.length();i++) {
				if(Character.isLetterOrDigit(s.charAt(i))) {
					if(s.charAt(i) != '0') {
						return true;
					}
				}
			}
		}
		return ret;
	}
	
		
	public void cancelSW(){
		// Refreshing right after the command brings the status and progress getters up to date
		// with its effect.
		copyRev.cancelSW();
		copyRev.refresh();
	}
	
	public void commitSW(){
		copyRev.commitSW();
		
		copyRev.refresh();
	}
	
	public CopyRevOperation getSWCopyOperation (){
		// A null element gives null; otherwise the operation is read from the element's own copy
		// progress and cast to CopyRevOperation.
		return  metaLightNE ==null ? null : ( CopyRevOperation ) metaLightNE.getCopyRevProgress().getCopyOperation();
	}
	
	public String getSWSource(){
		return copyRev != null && copyRev.getSrcHost() != null? copyRev.getSrcHost().toString() : null;
	}
	
	public boolean isAutoUpgrade(){

		// True as soon as any present, enabled HSL carries the AUPGRDIP secondary state; disabled
		// or missing HSLs are ignored.
		for ( int i=1; i <=metaLightNE.getHSLCount();i++ ){
			if ( metaLightNE != null && metaLightNE.getHSL ( i ) != null  ){
				
				if (metaLightNE.getHSL(i).isEnabled()){
					if (HSLStatus.hasStatus( metaLightNE.getHSL(i) , HSLSecondaryState.AUPGRDIP )){
						return true;
					}
				}
			}
		}
		return false;
	}
	
	@Override
	public Object[] getTitleLabelArgs () {
		return new Object[] {metaLightNE.getSystemParams ().getNodeConfig(), metaLightNE.getTID()};
	}

	public int getCpeDownloadingNumber (){
		int loading = 0;
		// Counts CPE cards that are present, not disabled and in SWLOADING status; for example,
		// three CPEs with one disabled and one loading give 1.
		for ( int cpe=1;cpe<=getMetaLightNE().getCPECount();cpe++){
			CPE cpeCard = getMetaLightNE().getCPE(cpe);
			CardStatus status = null;
			if(cpeCard != null){
				if(cpeCard.isDisabled()) continue;
				status = CardStatus.getCardStatus(cpeCard);
			}
			if(status != null && status.equals(CardStatus.SWLOADING))
				loading ++;
		}
		return loading;
	}
	
	public String getLoadflt(){
		return copyRev.getLaodflt();
	}
}
