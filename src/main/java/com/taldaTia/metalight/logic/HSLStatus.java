/*
 * Chooses a single status for an HSL from up to three sets of secondary states: the line's own,
 * the system parameters' of its network element, and, when the paired model has an attached
 * element, that element's CPE at the line's first aid index. The checks run as a priority chain
 * where the first match returns, so moving a test changes which status wins when several states
 * are set at once. getStatus returns null if either of the first two sets is missing or no check
 * matches; hasStatus just tests one line state.
 */
package com.taldaTia.metalight.logic;

import com.actelis.metalight.IHSL;
import com.actelis.mlenum.StringEnumeration;
import com.taldaTia.metalight.AlarmedAgentEntity;
import com.taldaTia.metalight.COHSL;
import com.taldaTia.metalight.COMetaLightNE;
import com.taldaTia.metalight.HSL;
import com.taldaTia.mlenum.CardSST;
import com.taldaTia.mlenum.HSLSecondaryState;
import com.taldaTia.mlenum.SysSST;
import com.taldaTia.pcgui.VersionNetworkElement;

import java.util.Set;

/**
 * Status of an HSL, derived from the secondary states of the line,
 * of the system and of an attached CPE.
 */
public class HSLStatus extends StringEnumeration {
	public static final HSLStatus PLANFLT = new HSLStatus("PLANFLT");
		public static final HSLStatus DS3MIS = new HSLStatus("DS3MIS");
		public static final HSLStatus SWMIS = new HSLStatus("SWMIS");
		
		public static final HSLStatus CTCMIS = new HSLStatus("CTCMIS");
		
		public static final HSLStatus CTCDS3MIS = new HSLStatus("CTCDS3MIS");
		
		
		public static final HSLStatus SYSMIS = new HSLStatus("SYSMIS");
		public static final HSLStatus RCVRY = new HSLStatus("RCVRY");
		public static final HSLStatus CALIB = new HSLStatus("CALIB");
		public static final HSLStatus WAITPEER = new HSLStatus("WAITPEER");
		public static final HSLStatus NOPEER = new HSLStatus("NOPEER");
		
		public static final HSLStatus EQPTOUT = new HSLStatus("EQPTOUT");
		public static final HSLStatus SWAPPED = new HSLStatus("SWAPPED");
		public static final HSLStatus NOTENOUGHLINES = new HSLStatus("NOTENOUGHLINES");
		public static final HSLStatus CPEMIS = new HSLStatus("CPEMIS");
		public static final HSLStatus CALIBPEND = new HSLStatus("CALIBPEND");
		public static final HSLStatus CONMIS = new HSLStatus("CONMIS");
		public static final HSLStatus AUPGRDIP = new HSLStatus("AUPGRDIP");
		public static final HSLStatus LOWBW = new HSLStatus("LOWBW");
		public static final HSLStatus AINS = new HSLStatus("AINS");
		
		public static final HSLStatus COPPERMIS = new HSLStatus("COPPERMIS");
		public static final HSLStatus CPEHWFLT = new HSLStatus("CPEHWFLT");
		public static final HSLStatus SMODECONF = new HSLStatus("SMODECONF");
		public static final HSLStatus RPWFLT = new HSLStatus("RPWFLT");
		
		
		private HSLStatus(String value) {
			super(value);
			}
		public static HSLStatus valueOf(String s) {
			return StringEnumeration.getByValue(s, HSLStatus.class);
			}
		
		/**
		 * Get a coherent status attribute from the line
		 */
		public static HSLStatus getStatus(IHSL hsl, VersionNetworkElement newNetworkElement) {
			// The hsl must be an HSL and its element's system parameters an AlarmedAgentEntity, or
			// these casts throw.
			Set hsl_sstset = hsl.getSSTSet();
			Set sys_sstset = ((AlarmedAgentEntity)((HSL)hsl).getMetaLightNE().getISystemParams()).getSSTSet();
			if (hsl_sstset == null)
				return null;
			else if (sys_sstset == null)
				return null;
			// SGEO and COPPERMIS come first and override everything, including a faulty CPE.
			if (hsl_sstset.contains(HSLSecondaryState.SGEO)) {
				return HSLStatus.EQPTOUT;
			}
			else if (hsl_sstset.contains(HSLSecondaryState.COPPERMIS)) {
				return HSLStatus.COPPERMIS;
			} else if (newNetworkElement.getPairModel()!=null && newNetworkElement.getPairModel().getAttached()!=null) { // attached CPE
				Set cpe_sstset = ((COMetaLightNE)newNetworkElement.getPairModel().getAttached()).getICPE(hsl.getAid().getIndexes()[0]).getSSTSet();
				if (cpe_sstset != null && cpe_sstset.contains(CardSST.HWFLT)) {
					return HSLStatus.CPEHWFLT;
				}
			} if (hsl_sstset.contains(HSLSecondaryState.MEA)) {
				return HSLStatus.CPEMIS;
			} else if (hsl_sstset.contains(HSLSecondaryState.AUPGRDIP)) {
				return HSLStatus.AUPGRDIP;
			} else if (hsl_sstset.contains(HSLSecondaryState.EWLSMODCONF)) {
				return HSLStatus.SMODECONF;
			} 
			// Both branches test the same condition: a pending calibration on a COHSL with fewer
			// active lines than configured, for example 3 of 4, gives NOTENOUGHLINES whether or
			// not an element is attached.
			if (newNetworkElement.getPairModel()!=null && newNetworkElement.getPairModel().getAttached()!=null) { // attached CPE
				if (hsl_sstset.contains(HSLSecondaryState.CALIBPEND) && hsl instanceof COHSL && hsl.getLinesActive().intValue() < ((COHSL)hsl).getLines().intValue()) { 
					return HSLStatus.NOTENOUGHLINES;
				}
			} else if (hsl_sstset.contains(HSLSecondaryState.CALIBPEND) && hsl instanceof COHSL && hsl.getLinesActive().intValue() < ((COHSL)hsl).getLines().intValue()) { //SYSTEM lines missing.
				return HSLStatus.NOTENOUGHLINES;
			} if (sys_sstset.contains(HSLSecondaryState.SWAPPED)) {
				return HSLStatus.SWAPPED;
			} else if (hsl_sstset.contains(HSLSecondaryState.RCVRY)) {
				return HSLStatus.RCVRY;
			} else if (hsl_sstset.contains(HSLSecondaryState.RPWFLT)) {
				return HSLStatus.RPWFLT;
			} else if (hsl_sstset.contains(HSLSecondaryState.SYSMIS) || sys_sstset.contains(SysSST.SYSMIS)) { 
				return HSLStatus.SYSMIS;
			} else if (hsl_sstset.contains(HSLSecondaryState.HUNT) && !hsl_sstset.contains(HSLSecondaryState.NOPEER)) {
				return HSLStatus.WAITPEER;
			} else if (hsl_sstset.contains(HSLSecondaryState.NOPEER)) {
				return HSLStatus.NOPEER;
			} else if (hsl_sstset.contains(HSLSecondaryState.PLANFLT)) {
				return HSLStatus.PLANFLT;
			} else if (hsl_sstset.contains(HSLSecondaryState.LOWBW)) {
				return HSLStatus.LOWBW;
			} else if (hsl_sstset.contains(HSLSecondaryState.SWMIS) || sys_sstset.contains(SysSST.SWMIS)) {
				return HSLStatus.SWMIS;
			} else if (sys_sstset.contains(SysSST.CTCMIS) && sys_sstset.contains(SysSST.DS3MIS)) { //BOTH
				return HSLStatus.CTCDS3MIS;
			} else if (hsl_sstset.contains(HSLSecondaryState.CTCMIS) || sys_sstset.contains(SysSST.CTCMIS)) { 
				return HSLStatus.CTCMIS;
			} else if (sys_sstset.contains(SysSST.DS3MIS)) {
				return HSLStatus.DS3MIS;
			} else if (hsl_sstset.contains(HSLSecondaryState.CALIB)) {
				return HSLStatus.CALIB;
			} 
			else
				return null;
		}

		
		/**
		 * Returns false when the line has no state set; otherwise returns whether the given state
		 * is in it.
		 */
		public static boolean hasStatus(IHSL hsl, HSLSecondaryState status) {
			Set hsl_sstset = hsl.getSSTSet();
			if (hsl_sstset == null) return false;
			if (hsl_sstset.contains(status)) {
				return true;
			} else return false;
		}
}
