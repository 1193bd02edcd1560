package com.taldaTia.mlenum;

import com.actelis.mlenum.ObjectEnumerationType;

/**
 * Connection status with a numeric level used for ranking. Several statuses share one level, so
 * the level alone does not identify a status.
 */
public class NEConnectionStatus extends ObjectEnumerationType {
	/**
	 * Levels run from 0 to 2: 0 means no connection, 1 means a network link without a session, and
	 * 2 means logged in, as the assignments below show.
	 */
	public static final NEConnectionStatus NETWORK_OK            = new NEConnectionStatus(1, "NETWORK_OK");
	public static final NEConnectionStatus NETWORK_ERROR         = new NEConnectionStatus(0, "NETWORK_ERROR");
	public static final NEConnectionStatus NOT_CONNECTED         = new NEConnectionStatus(0, "NOT_CONNECTED");
	public static final NEConnectionStatus LOGGED_IN             = new NEConnectionStatus(2, "LOGGED_IN");
	public static final NEConnectionStatus SESSION_CANCELED      = new NEConnectionStatus(1, "SESSION_CANCELED");
	public static final NEConnectionStatus LOGIN_FAILED          = new NEConnectionStatus(1, "LOGIN_FAILED");
	public static final NEConnectionStatus TIMEOUT_DISCONNECT    = new NEConnectionStatus(0, "TIMEOUT_DISCONNECT");
	public static final NEConnectionStatus CONNECTION_TO_PEER_LOST  = new NEConnectionStatus(0, "CONNECTION_TO_PEER_LOST");

	/**
	 * Compared by isBetterThan and ignored by equals.
	 */
	private int level;
	

	private NEConnectionStatus(int level, String value) {
		super(value);
		this.level=level;
	}
	/**
	 * get the level of the NE Connection
	 */
	public int getLevel(){
		return level;
	}
	
	/**
	 * check if this status has a higher level than another
	 * @param other
	 * @return true if this level is strictly greater than the level of other
	 */
	public boolean isBetterThan(NEConnectionStatus other){
		// Strict comparison, so two statuses with the same level, such as NETWORK_ERROR and
		// NOT_CONNECTED, are not better than each other. A null argument throws
		// NullPointerException.
		return level > other.level;
	}
	
	
	/**
	 * Two statuses are equal when their values are equal; the level is ignored.
	 */
	public boolean equals(Object otherNEConnectionStatus){
		
		if (otherNEConnectionStatus == null){
			return false;
		}
		if (!(otherNEConnectionStatus instanceof NEConnectionStatus)) {
			return false;
		}
		// Compares only the string value, which is unique per constant.
		return this.getValue().equals(((NEConnectionStatus)otherNEConnectionStatus).getValue());
		
	}
	

}
