/*
 * Singleton deciding, per L2CP MAC, the selectable handler types and the default, by exact match
 * of the MAC's string form against three fixed addresses, the third only with the OAM protocol.
 */
package com.taldaTia.metalight.logic;

import com.taldaTia.metalight.L2CPMAC;
import com.taldaTia.mlenum.L2CPHandlerType;
import com.taldaTia.mlenum.L2CPProtocol;

public class L2CPLimitationManager {
	/**
	 * Created eagerly; the field and the constructor are protected, so subclasses can supply
	 * another instance.
	 */
	protected static L2CPLimitationManager instance= new L2CPLimitationManager();
	
	protected L2CPLimitationManager() {}
	
	public static L2CPLimitationManager getInstance() {
		return instance;
	}
	 
	/**
	 * Builds a new array on each call. The first address allows all five types, and the second, or
	 * the third with OAM, allows only PEER. Any other MAC, such as the third with a non-OAM
	 * protocol, gets the four types without PEER.
	 */
	public L2CPHandlerType[] getEnabledHandlerTypes(L2CPMAC mac) {
		L2CPHandlerType[] result = null;
		if (mac.getMACAddressString().equals("01-80-C2-00-00-00")) {
			result = new L2CPHandlerType[5];
			result[0] = L2CPHandlerType.PEER;
			result[1] = L2CPHandlerType.DISCARD;
			result[2] = L2CPHandlerType.TRANSP;
			result[3] = L2CPHandlerType.TUNNELBYMAC;
			result[4] = L2CPHandlerType.TUNNELBYTAG;
		} else 	if (mac.getMACAddressString().equals("01-80-C2-00-00-01") ||
			 (mac.getMACAddressString().equals("01-80-C2-00-00-02") && mac.getProtocol().equals(L2CPProtocol.OAM))) {
			result = new L2CPHandlerType[1];
			result[0] = L2CPHandlerType.PEER;
		} else {
			result = new L2CPHandlerType[4];
			result[0] = L2CPHandlerType.DISCARD;
			result[1] = L2CPHandlerType.TRANSP;
			result[2] = L2CPHandlerType.TUNNELBYMAC;
			result[3] = L2CPHandlerType.TUNNELBYTAG;
		}
		return result;
	}
	
	/**
	 * PEER exactly where getEnabledHandlerTypes includes PEER, else DISCARD, so the default is
	 * always one of the enabled types.
	 */
	public L2CPHandlerType getDefaultHandler(L2CPMAC mac) {
		L2CPHandlerType result = null;
		if (mac.getMACAddressString().equals("01-80-C2-00-00-00") ||
				mac.getMACAddressString().equals("01-80-C2-00-00-01") ||
				 (mac.getMACAddressString().equals("01-80-C2-00-00-02") && mac.getProtocol().equals(L2CPProtocol.OAM))) {
				result = L2CPHandlerType.PEER;
		} else {
			result = L2CPHandlerType.DISCARD;
		}
		return result;
		}
	
	public boolean isStpDependenceMac(L2CPMAC mac) {
		return mac.getMACAddressString().equals("01-80-C2-00-00-00"); 		
		}
}
