/*
 * Declares two groups of PMThresholdProperty constants, T_RTRV and T_SET. Both use one private
 * constructor that takes a command position, a response position and a type, and the two groups
 * place the same fields in different orders.
 */
package com.taldaTia.formatter.properties;

import com.actelis.formatter.TL1Position;
import com.taldaTia.mlenum.Direction;
import com.taldaTia.mlenum.Location;
import com.taldaTia.formatter.Property;
import com.taldaTia.mlenum.MonTypeThreshold;
import com.taldaTia.mlenum.TimePer;

public class PMThresholdProperty extends Property {


    private PMThresholdProperty(TL1Position commandPosition, TL1Position responsePosition, Class type) {
        super(commandPosition,responsePosition, type);
    }

    /**
     * In the retrieve group, MONTYPE, LOCATION and TMPER have command positions (5,0), (5,1) and
     * (5,2). DIRECTION and THRESHOLD_LEVEL pass null there and exist only at response positions
     * (1,2) and (1,3).
     */
    public final static PMThresholdProperty T_RTRV_MONTYPE = new PMThresholdProperty(new TL1Position(5,0), new TL1Position(1,0),MonTypeThreshold.class);
    public final static PMThresholdProperty T_RTRV_LOCATION  = new PMThresholdProperty(new TL1Position(5,1),new TL1Position(1,1), Location.class);
    public final static PMThresholdProperty T_RTRV_DIRECTION = new PMThresholdProperty(null,new TL1Position(1,2), Direction .class);
    public final static PMThresholdProperty T_RTRV_THRESHOLD_LEVEL = new PMThresholdProperty(null,new TL1Position(1,3), Integer.class);
    public final static PMThresholdProperty T_RTRV_TMPER = new PMThresholdProperty(new TL1Position(5,2),new TL1Position(1,4), TimePer.class);

    /**
     * The set group has only command positions, (5,0) to (5,4). For example, LOCATION is at (5,1)
     * in the retrieve group but at (5,2) here, so constants from the two groups cannot stand in
     * for each other.
     */
    public final static PMThresholdProperty T_SET_MONTYPE = new PMThresholdProperty(new TL1Position(5,0), null, MonTypeThreshold.class);
    public final static PMThresholdProperty T_SET_THRESHOLD_LEVEL = new PMThresholdProperty(new TL1Position(5,1),null, Integer.class);
    public final static PMThresholdProperty T_SET_LOCATION = new PMThresholdProperty(new TL1Position(5,2),null, Location.class);
    public final static PMThresholdProperty T_SET_DIRECTION = new PMThresholdProperty(new TL1Position(5,3),null, Direction.class);
    public final static PMThresholdProperty T_SET_TMPER = new PMThresholdProperty(new TL1Position(5,4),null, TimePer.class);

}
