/*
 * Declares a fixed set of LogProperty constants. Each pairs one or two TL1Position values with the
 * Java type used for the value and hands them to Property through one of three private
 * constructors. A position is written either as a number with a keyword name or as two numbers.
 * Constants built with two positions carry a command and a response position, and a null argument
 * on either side means that side is not given. Constants built with one position carry only a
 * response position. Because every constructor is private, the constants below are the only
 * LogProperty instances.
 */
package com.taldaTia.formatter.properties;

import com.actelis.formatter.TL1Position;
import com.actelis.mlenum.BoolYN;
import com.actelis.util.IPAddress;
import com.taldaTia.formatter.Property;
import com.taldaTia.mlenum.CopyLogOperation;
import com.taldaTia.mlenum.EQPTAid;
import com.taldaTia.mlenum.LogAid;
import com.taldaTia.mlenum.LogLevel;
import com.taldaTia.mlenum.LogOrder;
import com.taldaTia.mlenum.ProgStatus;
import com.taldaTia.mlenum.Protocol;

public class LogProperty extends Property {

    /**
     * The DBCHG group uses only response positions: keyword fields with first number 0, and
     * positional fields at (1,0), (2,0) and (3,0).
     */
    public final static LogProperty DBCHG_DATE = new LogProperty(new TL1Position(0,"DATE"),String.class);
    public final static LogProperty DBCHG_TIME = new LogProperty(new TL1Position(0, "TIME"), String.class);
    public final static LogProperty DBCHG_USERID = new LogProperty(new TL1Position(0, "USERID"), String.class);
    public final static LogProperty DBCHG_LINKID = new LogProperty(new TL1Position(0, "LINKID"), String.class);
    public final static LogProperty DBCHG_DBCHGSEQ = new LogProperty(new TL1Position(0, "DBCHGSEQ"),String.class);
    public final static LogProperty DBCHG_COMMAND = new LogProperty(new TL1Position(1,0),String.class);
    public final static LogProperty DBCHG_TID = new LogProperty(new TL1Position(2,0), String.class);
    /**
     * DBCHG_AIDS and DBCHG_AID name the same position (3,0) and differ only in type, String versus
     * EQPTAid, so one slot can be taken either way.
     */
    public final static LogProperty DBCHG_AIDS = new LogProperty(new TL1Position(3,0), String.class);
    public final static LogProperty DBCHG_AID = new LogProperty(new TL1Position(3,0), EQPTAid.class);
    // COPY-LOG properties
    public final static LogProperty OPERATION = new LogProperty(new TL1Position(6,"OPERATION"), new TL1Position(1,"OPERATION"), CopyLogOperation.class);
    /**
     * IPADDR and HOSTDIR use the same keyword at command position 6 and at response position 1.
     * HOSTDIR, UID and PID pass true as the fourth, quoted, argument, while the other String
     * fields use the shorter constructors.
     */
    public final static LogProperty IPADDR = new LogProperty(new TL1Position(6,"IPADDR"), new TL1Position(1,"IPADDR"), IPAddress.class);
    public final static LogProperty HOSTDIR = new LogProperty(new TL1Position(6,"HOSTDIR"), new TL1Position(1,"HOSTDIR"), String.class,true);
    /**
     * PROTOCOL, UID and PID pass null as the response position, so they have only a command
     * position.
     */
    public final static LogProperty PROTOCOL = new LogProperty(new TL1Position(6,"PROTOCOL"), null, Protocol.class);
    public final static LogProperty UID = new LogProperty(new TL1Position(6,"UID"), null, String.class,true);
    public final static LogProperty PID = new LogProperty(new TL1Position(6,"PID"), null, String.class,true);
    // Copy-log Response properties
    public final static LogProperty PROGRESS = new LogProperty(new TL1Position(1,"PROGRESS"),String.class);
    public final static LogProperty COPYSTAT = new LogProperty(new TL1Position(1,"COPYSTAT"),ProgStatus.class);
    public final static LogProperty COPYDATE = new LogProperty(new TL1Position(1,"COPYDATE"),String.class);
    public final static LogProperty COPYTIME = new LogProperty(new TL1Position(1,"COPYTIME"),String.class);
    //COPY-LOG AUTOMIC RESPONSE
    public final static LogProperty REPT_PROGCOUNT = new LogProperty(new TL1Position(1,1), String.class);
    /**
     * REPT_PROGCOUNT and REPT_PROGSTATUS read (1,1) and (1,2), one slot later than the matching
     * REPT_PROG and REPT_STATUS in SWUpgradeProperty.
     */
    public final static LogProperty REPT_PROGSTATUS = new LogProperty(new TL1Position(1,2), ProgStatus.class);
    // REPT AUTONOMIC-LOG
    public final static LogProperty REPT_EQPT_AID = new LogProperty(new TL1Position(0,0),  EQPTAid.class );
    public final static LogProperty REPT_LOG_AID = new LogProperty(new TL1Position(1,0),  LogAid.class);

    /**
     * LOGLEVEL and ENABLE share their command keywords with LOGLEVEL_PTP and ENABLE_PTP. The pairs
     * differ only in response position, 2 here versus 1 for the PTP versions.
     */
    public final static LogProperty LOGLEVEL = new LogProperty(new TL1Position(6,"LOGLEVEL"),new TL1Position(2,"LOGLEVEL"),LogLevel.class);
    public final static LogProperty ENABLE = new LogProperty(new TL1Position(6,"ENABLE"),new TL1Position(2,"ENABLE"),BoolYN.class);
    /**
     * EQPT_AID and LOG_AID map command positions (2,0) and (5,0) to response positions (0,0) and
     * (1,0). Those are the same response slots that REPT_EQPT_AID and REPT_LOG_AID read.
     */
    public final static LogProperty EQPT_AID = new LogProperty(new TL1Position(2,0),new TL1Position(0,0),EQPTAid.class);
    public final static LogProperty LOG_AID = new LogProperty(new TL1Position(5,0),new TL1Position(1, 0),LogAid.class);

    //PTP logging properties
    public final static LogProperty LOGLEVEL_PTP = new LogProperty(new TL1Position(6,"LOGLEVEL"),new TL1Position(1,"LOGLEVEL"),LogLevel.class);
    public final static LogProperty ENABLE_PTP = new LogProperty(new TL1Position(6,"ENABLE"),new TL1Position(1,"ENABLE"),BoolYN.class);

    /**
     * ORDER follows the LOGLEVEL pattern: a keyword at command position 6 and response position 2.
     */
    public final static LogProperty ORDER = new LogProperty(new TL1Position(6,"ORDER"),  new TL1Position(2,"ORDER"), LogOrder.class);

    /**
     * Each constructor forwards its arguments unchanged to the matching Property constructor. The
     * two-argument form passes only responsePos.
     */
    private LogProperty(TL1Position commandPos, TL1Position responsePos, Class type, boolean quoted){ super(commandPos,responsePos,type,quoted);}
    private LogProperty(TL1Position commandPos, TL1Position responsePos, Class type){ super(commandPos,responsePos,type);}
    private LogProperty(TL1Position responsePos, Class type){ super(responsePos,type);}
}
