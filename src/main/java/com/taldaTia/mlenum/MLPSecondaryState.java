package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

/**
 * Class implements an enumeration defining the secondary states associated with primary states of a service processor.
 *
 */
public class MLPSecondaryState extends StringEnumeration
{
    /**
     * Identifies the qualified operational state. 
     */
    public static final MLPSecondaryState QUAL = new MLPSecondaryState("QUAL");
    /**
     * Identifies the active operational state.
     */
    public static final MLPSecondaryState ACTIVE = new MLPSecondaryState("ACT");
    /**
     * Identifies the failed operational state. 
     * The failed state in the Performance Monitoring state machine also defines the intervention required state for the Main Operational state machine.
     * The failed operational state and the intervention required initial control state have the same meaning.
     * If the failed state exists due to a need for alarm clearance (e.g., low bit error rate), the Performance Monitoring state machine exits the failed state after
     * the alarm is cleared.
     * If the failed state exists due to ModMode = FRCD, the initial control state exits the failed state after it has been changed to AUTO and the anyOtherInitialCondition variable set to FALSE.
     */
    public static final MLPSecondaryState FLT = new MLPSecondaryState("FLT");
    /**
     * Reports that the service is not operational at the local side.
     */
    public static final MLPSecondaryState SGEO = new MLPSecondaryState("SGEO");
    /**
     * These constants have no description here; their meaning rests only on the value strings.
     */
    public static final MLPSecondaryState SYNC = new MLPSecondaryState("SYNC");
    public static final MLPSecondaryState LOWRATE = new MLPSecondaryState("LOWRATE");
    public static final MLPSecondaryState ADJUST = new MLPSecondaryState("ADJUST");
    /**
     * Each constant registers its value with the base class as it is constructed, so values must
     * not repeat within this type.
     */
    public static final MLPSecondaryState INIT = new MLPSecondaryState("INIT");
    /**
     * Reports that the service is not operational at the remote side.
     */
	public static final MLPSecondaryState SGES = new MLPSecondaryState("SGES");
    /**
     * Identifies when the traffic swapped operational status in the service. For example, in case of "working & protection" service.
     */
	public static final MLPSecondaryState SWAPPED = new MLPSecondaryState("SWAPPED");
    /**
     * This value is the string "LOS", while ACTIVE above uses the shorter string "ACT" rather than
     * its field name.
     */
    public static final MLPSecondaryState LOS = new MLPSecondaryState("LOS");
    /**
     * Identifies that service is not operational due to announcement interval settings (only for Fast Ethernet Optical slide-in).
     */
    public static final MLPSecondaryState AINS = new MLPSecondaryState("AINS");
    /**
     * Further states follow, each with its own distinct value string.
     */
    public static final MLPSecondaryState TONE = new MLPSecondaryState("TONE");
    public static final MLPSecondaryState TACC = new MLPSecondaryState("TACC");
	public static final MLPSecondaryState LPBK = new MLPSecondaryState("LPBK");
    public static final MLPSecondaryState LPBKPEND = new MLPSecondaryState("LPBKPEND");
    /**
     * The value string "CARD_MISMATCH" keeps the underscore from the field name.
     */
    public static final MLPSecondaryState CARD_MISMATCH = new MLPSecondaryState("CARD_MISMATCH");
    
	/**
	 * The constructor is private and the class has no valueOf, so lookup by string must go through
	 * the base class by value and class.
	 */
	private MLPSecondaryState(String val){
		super(val);
	}
}
