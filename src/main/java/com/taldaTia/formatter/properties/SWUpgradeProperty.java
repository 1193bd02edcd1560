/*
 * Declares the SWUpgradeProperty constants, tying TL1Position slots to value types through three
 * private constructors. Most constants with a command position use keyword position 6, with the
 * same keyword as the response at 1. FILENAME, UID_FTP and PID_FTP pass true as the quoted flag.
 */
package com.taldaTia.formatter.properties;

import com.actelis.formatter.TL1Position;
import com.actelis.util.IPAddress;
import com.taldaTia.formatter.Property;
import com.taldaTia.mlenum.CopyRevOperation;
import com.taldaTia.mlenum.ProgStatus;
import com.taldaTia.mlenum.Protocol;
import com.taldaTia.mlenum.RevType;

public class SWUpgradeProperty extends Property {


    public final static SWUpgradeProperty OPERATION = new SWUpgradeProperty(new TL1Position(6,"OPERATION"), new TL1Position(1,"OPERATION"), CopyRevOperation.class);
    /**
     * HOST uses the keyword IPADDR on both sides, the same keyword that LogProperty.IPADDR uses.
     */
    public final static SWUpgradeProperty HOST = new SWUpgradeProperty(new TL1Position(6,"IPADDR"), new TL1Position(1,"IPADDR"), IPAddress.class);
    public final static SWUpgradeProperty FILENAME = new SWUpgradeProperty(new TL1Position(6,"FILENAME"), new TL1Position(1,"FILENAME"),  String.class,true);
    /**
     * PROTOCOL pairs a keyword command position with the positional response (0,0). UID_FTP and
     * PID_FTP have no response position at all.
     */
    public final static SWUpgradeProperty PROTOCOL = new SWUpgradeProperty(new TL1Position(6,"PROTOCOL"),new TL1Position(0,0) ,Protocol.class);
    public final static SWUpgradeProperty UID_FTP = new SWUpgradeProperty(new TL1Position(6,"UID"), null, String.class,true);
    public final static SWUpgradeProperty PID_FTP = new SWUpgradeProperty(new TL1Position(6,"PID"), null, String.class,true);
    public final static SWUpgradeProperty PROGRESS = new SWUpgradeProperty(new TL1Position(1,"PROGRESS"),String.class);
    public final static SWUpgradeProperty COPYSTAT = new SWUpgradeProperty(new TL1Position(1,"COPYSTAT"),ProgStatus.class);
    public final static SWUpgradeProperty COPYDATE = new SWUpgradeProperty(new TL1Position(1,"COPYDATE"),String.class);
    public final static SWUpgradeProperty COPYTIME = new SWUpgradeProperty(new TL1Position(1,"COPYTIME"),String.class);
    /**
     * REV_TYPE reads (0,1), next to PROTOCOL's (0,0). REPT_PROG and REPT_STATUS read (1,0) and
     * (1,1), one slot earlier than LogProperty's REPT_PROGCOUNT and REPT_PROGSTATUS.
     */
    public final static SWUpgradeProperty REV_TYPE = new SWUpgradeProperty(new TL1Position(0,1) , RevType.class);
    public final static SWUpgradeProperty SWVER = new SWUpgradeProperty(new TL1Position(1,"SWVER"),String.class);
    public final static SWUpgradeProperty REPT_PROG = new SWUpgradeProperty(new TL1Position(1,0),String.class);
    public final static SWUpgradeProperty REPT_STATUS = new SWUpgradeProperty(new TL1Position(1,1), ProgStatus.class);

    private SWUpgradeProperty(TL1Position commandPos, TL1Position responsePos, Class type, boolean quoted){ super(commandPos,responsePos,type,quoted);}
    private SWUpgradeProperty(TL1Position commandPos, TL1Position responsePos, Class type){ super(commandPos,responsePos,type);}
    private SWUpgradeProperty(TL1Position responsePos, Class type){ super(responsePos,type);}

}
