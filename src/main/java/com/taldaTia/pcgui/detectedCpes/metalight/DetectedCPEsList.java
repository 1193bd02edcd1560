/*
 * Keeps one DetectedCPE per CO-side HSL in a concurrent map, creating or updating entries through
 * updateDetectedCPEByHSL, and returns sorted arrays of them filtered by site, HSL state, login and
 * retrieve status. It registers with the NE's autonomous dispatcher when constructed and
 * deregisters in destroy. accept passes only COMM_PEER reports from this NE's TID, and
 * notifyNewAutonomous refreshes the CPE whose HSL index the report carries. Bulk commit,
 * remote-connect and refresh actions all run over the filtered arrays.
 */
package com.taldaTia.pcgui.detectedCpes.metalight;

import com.actelis.formatter.TL1Autonomous;
import com.actelis.metalight.IDetectedCPE;
import com.actelis.metalight.IDetectedCPEsList;
import com.actelis.metalight.IHSL;
import com.taldaTia.mlenum.AutonomousReport;
import com.actelis.mlenum.CAid;
import com.actelis.pcgui.GlobalResources;
import com.taldaTia.tl1.AutonomousClient;
import com.taldaTia.metalight.AgentEntity;
import com.taldaTia.metalight.COHSL;
import com.taldaTia.metalight.HSL;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.metalight.MetaLightPair;
import com.taldaTia.metalight.logic.HSLOperationStatus;
import com.taldaTia.mlenum.Site;
import com.taldaTia.pcgui.detectedCpes.logic.DetectedCPEProperty;
import com.taldaTia.util.DebugUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DetectedCPEsList extends AgentEntity 
	implements IDetectedCPEsList, AutonomousClient {
	
		
	/**
	 * Keyed by the HSL object itself, so lookups rely on IHSL equality; iterating a
	 * ConcurrentHashMap does not throw ConcurrentModificationException while entries are being
	 * added.
	 */
	private final transient ConcurrentHashMap<IHSL, DetectedCPE> detectedCPEsMap = 
		new ConcurrentHashMap<IHSL, DetectedCPE>();
	

	

	
	public DetectedCPEsList(MetaLightNE newMetaLightNE) {
		super(newMetaLightNE);
		// Without this registration COMM_PEER reports never reach notifyNewAutonomous; destroy
		// undoes it.
		ne.getInterface().getAutonomousDispatcher().addClient(this);
	}
	
	/**
	 * @param newHSL HSL
	 */
	public void updateDetectedCPEByHSL(IHSL newHSL) {
		// Only COHSL instances that have a site are tracked; anything else is ignored with no
		// refresh.
		if (!(newHSL instanceof COHSL)) {
			return;
		}
		
		if (((COHSL)newHSL).getSite() == null) {
			return;
		}
		
		DetectedCPE detectedCPE;		
		// For a known HSL, an unchanged operational status returns early, so neither the CPE nor
		// the list is refreshed.
		if (detectedCPEsMap.containsKey(newHSL)) {			
			detectedCPE = detectedCPEsMap.get(newHSL);
			HSLOperationStatus oldHslStatus = detectedCPE.getHslStatus();
			HSLOperationStatus newHslStatus = HSLOperationStatus.getOperationalStatus(((HSL)newHSL).getSST());
			if (oldHslStatus.equals(newHslStatus)) {
				return;
			}
			
			DebugUtil.println(((COHSL)newHSL).getAid().toString() + " old-status=" + oldHslStatus + " new-status=" + newHslStatus);
			
			detectedCPE.setHslStatus(HSLOperationStatus.getOperationalStatus(((HSL)newHSL).getSST()));
			
		} else {
			// An unknown HSL gets a new CPE; both branches then refresh the CPE and the list.
			detectedCPE = new DetectedCPE(getMetaLightNE(), (HSL)newHSL);
			detectedCPEsMap.put(newHSL, detectedCPE);
		}
		
		detectedCPE.refresh();
		refresh();
	}

	
	/**
	 * Gets list of detected CPEs - according to filter
	 * @param forceAllHsls - get all HSL's no filter 
	 * @param canBeNotConnected if TRUE the login status will be ignored
	 * @return array of IDetectedCPE's
	 */
	private DetectedCPE[] getDetectedCPEs (boolean forceAllHsls, boolean canBeNotConnected)
	{
		DebugUtil.println("DetectedCPEsList::getDetectedCPEs forceAllHsls=" + forceAllHsls);
		
		List<DetectedCPE> detectedCPEsUp = new ArrayList<DetectedCPE>();		

		Collection<IHSL> hslKeys = detectedCPEsMap.keySet();
		Iterator<IHSL> it = hslKeys.iterator();
		
		while(it.hasNext()) {
			HSL hsl = (HSL)it.next();
			/* First element is CO: take STU-C HSLs */ 
			if (hsl.isEnabled() && hsl.isUp() && ((COHSL) hsl).getSite().equals(Site.STU_C) && GlobalResources.getLinksTreePanel().isFirstElementCO()) {
				DetectedCPE detectedToAdd = detectedCPEsMap.get(hsl);
				// With forceAllHsls=false and canBeNotConnected=false, a CPE is kept only if it is
				// not IP-logged-in and its retrieve succeeded; canBeNotConnected=true drops the
				// login test, and forceAllHsls=true drops both tests.
				if(forceAllHsls || ((canBeNotConnected || !detectedToAdd.isIPLoggedIn()) && detectedToAdd.isRetrieveSuccess())) {
					detectedCPEsUp.add(detectedToAdd);
				}
			}
			/* First element is not CO: take STU-R HSLs */ 
			else if (hsl.isEnabled() && hsl.isUp() && ((COHSL) hsl).getSite().equals(Site.STU_R) && !GlobalResources.getLinksTreePanel().isFirstElementCO()) {
				DetectedCPE detectedToAdd = detectedCPEsMap.get(hsl);
				if(forceAllHsls || ((canBeNotConnected || !detectedToAdd.isIPLoggedIn()) && detectedToAdd.isRetrieveSuccess())) {
					detectedCPEsUp.add(detectedToAdd);
				}
			}
				
		} 
		
		DetectedCPE[] ret = new DetectedCPE[detectedCPEsUp.size()];
		detectedCPEsUp.toArray(ret);
		// Sorted by natural ordering, so DetectedCPE must be Comparable.
		Arrays.sort(ret);
		return ret;
	}

	
	
	
	/* (non-Javadoc)
	 * @see com.actelis.metalight.IDetectedCPEsList#getDetectedCPEs(boolean)
	 */
	@Override
	public IDetectedCPE[] getDetectedCPEs(boolean canBeNotConnected) {
		return this.getDetectedCPEs(false, canBeNotConnected);
	}
	/**
	 * @return List of detected CPEs, including not connected ones
	 */
	@Override
	public IDetectedCPE[] getDetectedCPEs ()
	{
		// Passing true ignores login status, but retrieve success and the site and up filters
		// still apply.
		return this.getDetectedCPEs(true);
	}
	
	
	public IDetectedCPE[] getDetectedCPEs3RdParty(boolean canBeNotConnected) {
		return null;
	}
	
	public IDetectedCPE getDetectedCPESelectedByIP() {
		return null;
	}
	
	public IDetectedCPE getDetected3RdPartyCPESelectedByIP() {
		return null;
	}
	
	public IDetectedCPE[] getDetectedCPEsML40(boolean canBeNotConnected) {
		return null;
	}
	

	
	@Override
	public IDetectedCPE getDetectedCPEByHSL(IHSL hsl) {
		return detectedCPEsMap.get(hsl);
	}
	
	
	/**
	 * Sends commit software to all detected CPEs.
	 */
	public void commitAllDetectedCpes() {
		// Uses the strict filter, so logged-in CPEs or those whose retrieve failed are skipped;
		// only invoked ones get the commit.
		DetectedCPE[] cpesList = this.getDetectedCPEs(false, false);
		for (int i = 0; i < cpesList.length; i++) {
			if (cpesList[i].isInvoked()) {
				cpesList[i].sendCommitSoftware();
			}
		}
		
	}
	
	
	/**
	 * Connects to all detected CPEs.
	 */
	public void connectRemotly() {
		DetectedCPE[] cpesList = this.getDetectedCPEs(false, false);
		for (int i = 0; i < cpesList.length; i++) {
			cpesList[i].connectRemotly();
		}
		
	}
	
	/* (non-Javadoc)
	 * @see com.actelis.metalight.AgentEntity#refresh()
	 */
	@Override
	public void refresh() {
		entityChanged = true;
		manageEvents();
	}
	
	/**
	 * updates DetectedCPE entity immediately (almost immediately due to Swing Timer trigger)  
	 */
	@Override
	public void updateRefresh() {
		// Both flags true skip the login and retrieve tests, so every enabled, up HSL of the
		// current site is refreshed.
		DetectedCPE[] listOfDetectedCPEs = getDetectedCPEs(true, true);
		for(int i=0; i < listOfDetectedCPEs.length; i++) {
			listOfDetectedCPEs[i].refresh();
		}
	}
	
	@Override
	 public void notifyNewAutonomous(TL1Autonomous tL1Autonomous) {
		// The first index of the report's HSL AID selects the HSL on the CO side of the pair.
		CAid hslAid = (CAid) tL1Autonomous.getLine().getPropertyValue(DetectedCPEProperty.REPORT_HSL_ID);
		
		int hslIndex = hslAid.getIndexes()[0];
		
		IDetectedCPE detectedCpe = getDetectedCPEByHSL(((MetaLightPair)this.ne.getMetaLightPair()).getCO().getIHSL(hslIndex));
		if (detectedCpe != null) {
			getDetectedCPEByHSL(((MetaLightPair)this.ne.getMetaLightPair()).getCO().getIHSL(hslIndex)).refresh();
		}

	}

	@Override
	public boolean accept(TL1Autonomous tL1Autonomous) {
		boolean retAccept = false;
		
		// A report is accepted only when its SID matches this NE's TID and it is a COMM_PEER
		// report.
		if (tL1Autonomous.getSid().equals(this.getMetaLightNE().getTID()) && tL1Autonomous.getReport().equals(AutonomousReport.COMM_PEER)) {
			retAccept = true;
		}
		
		return retAccept;
	}
	
	@Override
	public void destroy() {		
		// Deregisters before the base destroy so no further reports are dispatched here.
		getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		super.destroy();
	}
	public boolean isDetectedCPEUp(String hslAid) {
		// The first index of the parsed AID selects the HSL; false is returned when either the HSL
		// or its CPE is missing.
		CAid aid = CAid.valueOf(this.getClass().getPackage(),hslAid);
		IHSL hsl =  this.getMetaLightNE().getIHSL(aid.getIndexes()[0]);
		if(hsl!=null) {
			IDetectedCPE detectedCpe = this.getDetectedCPEByHSL(hsl);
			if(detectedCpe!=null) {
				return detectedCpe.isHSLUP();
			}
		}
		return false;
	}
	
}
