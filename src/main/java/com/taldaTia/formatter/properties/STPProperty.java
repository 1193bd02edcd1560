/*
 * Declares the STPProperty constants, each mapping TL1Position slots to a value type. Keyword
 * responses sit at 0 for the first group (STPENABLED to AHOLDCOUNT) and at 1 for the rest, and the
 * positional slots (0,0) and (0,1) carry instance numbers. Constants with a command position use
 * keyword position 6 or the positional (5,0). Constants built with one position have only a
 * response position, and most of their names start with A.
 */
package com.taldaTia.formatter.properties;

import com.actelis.formatter.TL1Position;
import com.actelis.mlenum.BoolYN;
import com.taldaTia.formatter.Property;
import com.taldaTia.mlenum.STPTypes;
import com.taldaTia.mlenum.StpLinkType;
import com.taldaTia.mlenum.StpPortRole;
import com.taldaTia.mlenum.StpPortState;

public class STPProperty extends Property {

    public static final STPProperty STPENABLED = new STPProperty(new TL1Position(6,"STPENABLED"),new TL1Position(0,"STPENABLED"),  BoolYN.class);
    /**
     * STPTYPE uses the keyword PROTVERSION on both sides, not its own name. APROTVERSION reads the
     * same keyword at response position 1 with the same STPTypes type.
     */
    public static final STPProperty STPTYPE = new STPProperty(new TL1Position(6,"PROTVERSION"),new TL1Position(0,"PROTVERSION"),  STPTypes.class);
    public static final STPProperty MAXAGE = new STPProperty(new TL1Position(6,"MAXAGE"),new TL1Position(0,"MAXAGE"),  Integer.class);
    public static final STPProperty HELLOTIME = new STPProperty(new TL1Position(6,"HELLOTIME"),new TL1Position(0,"HELLOTIME"),  Integer.class);
    public static final STPProperty FRWDDELAY = new STPProperty(new TL1Position(6,"FRWDDELAY"),new TL1Position(0,"FRWDDELAY"),  Integer.class);
    /**
     * AHOLDCOUNT is the only response-only field with keyword position 0.
     */
    public static final STPProperty AHOLDCOUNT = new STPProperty(new TL1Position(0,"AHOLDCOUNT"),  Integer.class);

    /**
     * INSTANCE and INSTANCE_PORT share command position (5,0) but read their responses from (0,0)
     * and (0,1). The same command slot is therefore answered at different response slots.
     */
    public static final STPProperty INSTANCE = new STPProperty(new TL1Position(5,0),new TL1Position(0,0),  Integer.class);
    public static final STPProperty BRIDGEPRIO = new STPProperty(new TL1Position(6,"BRIDGEPRIO"),new TL1Position(1,"BRIDGEPRIO"),  Integer.class);
    public static final STPProperty AROOTID = new STPProperty(new TL1Position(1,"AROOTID"),  String.class);
    public static final STPProperty AROOTPORT = new STPProperty(new TL1Position(1,"AROOTPORT"),String.class);
    public static final STPProperty AROOTPATHCOST = new STPProperty(new TL1Position(1,"AROOTPATHCOST"),  Integer.class);
    public static final STPProperty AMAXAGE = new STPProperty(new TL1Position(1,"AMAXAGE"),  Integer.class);
    public static final STPProperty AHELLOTIME = new STPProperty(new TL1Position(1,"AHELLOTIME"),  Integer.class);
    public static final STPProperty AFRWDDELAY = new STPProperty(new TL1Position(1,"AFRWDDELAY"),  Integer.class);

    public static final STPProperty INSTANCE_PORT = new STPProperty(new TL1Position(5,0),new TL1Position(0,1),  Integer.class);
    public static final STPProperty PORTPRIO = new STPProperty(new TL1Position(6,"PORTPRIO"),new TL1Position(1,"PORTPRIO"),  Integer.class);
    public static final STPProperty PORTPATHCOST = new STPProperty(new TL1Position(6,"PORTPATHCOST"),new TL1Position(1,"PORTPATHCOST"),  Integer.class);
    public static final STPProperty APORTID = new STPProperty(new TL1Position(1,"APORTID"),  String.class);
    public static final STPProperty ASTATE = new STPProperty(new TL1Position(1,"ASTATE"),  StpPortState.class);
    public static final STPProperty APORTROLE = new STPProperty(new TL1Position(1,"APORTROLE"),  StpPortRole.class);
    public static final STPProperty ADESIGNATEDROOTID = new STPProperty(new TL1Position(1,"ADESIGNATEDROOTID"),  String.class);
    public static final STPProperty APORTPATHCOST = new STPProperty(new TL1Position(1,"APORTPATHCOST"),  Integer.class);
    public static final STPProperty ADESIGNATEDBRIDGEID = new STPProperty(new TL1Position(1,"ADESIGNATEDBRIDGEID"),  String.class);
    public static final STPProperty ADESIGNATEDPORTID = new STPProperty(new TL1Position(1,"ADESIGNATEDPORTID"),  String.class);
    /**
     * INSTANCE_PORT_ENABLED sends the same STPENABLED keyword as STPENABLED but reads it at
     * response position 1 instead of 0, with the same BoolYN type.
     */
    public static final STPProperty INSTANCE_PORT_ENABLED = new STPProperty(new TL1Position(6,"STPENABLED"),new TL1Position(1,"STPENABLED"),  BoolYN.class);
    /**
     * EDGEPORT and LINKTYPE have command positions. AEDGEPORT and ALINKTYPE read the same types
     * under their own keywords, with response positions only.
     */
    public static final STPProperty EDGEPORT = new STPProperty(new TL1Position(6,"EDGEPORT"),new TL1Position(1,"EDGEPORT"),  BoolYN.class);
    public static final STPProperty LINKTYPE = new STPProperty(new TL1Position(6,"LINKTYPE"),new TL1Position(1,"LINKTYPE"),  StpLinkType.class);
    public static final STPProperty AEDGEPORT = new STPProperty(new TL1Position(1,"AEDGEPORT"),  BoolYN.class);
    public static final STPProperty ALINKTYPE = new STPProperty(new TL1Position(1,"ALINKTYPE"),  StpLinkType.class);

    public static final STPProperty APROTVERSION = new STPProperty(new TL1Position(1,"APROTVERSION"),  STPTypes.class);

    // For the STP-PORT-ENABLED-REPT response
    public static final STPProperty REPT_INSTANCE = new STPProperty(new TL1Position(0,1),  Integer.class);

    private STPProperty(TL1Position commandPos, TL1Position responsePos, Class type){ super(commandPos,responsePos,type);}
    /**
     * Used by every response-only constant, including REPT_INSTANCE at (0,1). REPT_INSTANCE shares
     * INSTANCE_PORT's response slot but has no command position.
     */
    private STPProperty( TL1Position responsePos, Class type){ super(responsePos,type);}


}
