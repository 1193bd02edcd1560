package com.taldaTia.formatter.properties;

import com.actelis.formatter.TL1Position;
import com.actelis.mlenum.BoolYN;
import com.taldaTia.mlenum.UserPrivilege;
import com.taldaTia.formatter.Property;
import com.taldaTia.mlenum.SecuEvent;
import com.taldaTia.mlenum.UserLogStatus;
import com.taldaTia.mlenum.UserStatus;

/** MAVERICK security properties  */
public class SecurityProperty extends Property {

	/** old user password */
    public static final SecurityProperty OLD_PID = new SecurityProperty(new TL1Position(5, 0), null, String.class, true/*quoted*/);
    /** new user password */
    public static final SecurityProperty NEW_PID = new SecurityProperty(new TL1Position(5, 1), null, String.class, true/*quoted*/);
    /** user identifier */
    public static final SecurityProperty UID = new SecurityProperty(new TL1Position(2, 0), new TL1Position(0, 0), String.class, true/*quoted*/);
    /** craft identifier */
    public static final SecurityProperty CID = new SecurityProperty(new TL1Position(1, 0), String.class);
    /**  privilege type */
    public static final SecurityProperty PRIVILEGE = new SecurityProperty(new TL1Position(1, 1), UserPrivilege.class);
    // Maverick specific //
    /** user password */
    public static final SecurityProperty PID_SECU = new SecurityProperty(new TL1Position(5, 0), null, String.class, true/*quoted*/);
    /**  privilege type */
    public static final SecurityProperty PRIVILEGE_SECU = new SecurityProperty(new TL1Position(5, 2), new TL1Position(1, 1), UserPrivilege.class);
    /** user logged status        
     * <br>The status depends on a number of factors, such as login status and session termination. */
    public static final SecurityProperty LOGGED_SECU = new SecurityProperty(new TL1Position(2, "LOGGED"), BoolYN.class);
    /**  session timeout in minutes        
     * <br>If a session disconnects more than the specified timeout below, it is disconnected (the user has to login again). */
    public static final SecurityProperty TIMEOUT_SECU = new SecurityProperty(new TL1Position(6, "TMOUT"), new TL1Position(2, "TMOUT"),
            Integer.class);
    /** user's account status	        
     * <br>Shows if the account is locked or not */
    public static final SecurityProperty STATUS_SECU = new SecurityProperty(new TL1Position(2, "UASTATUS"), UserStatus.class);
    /** when 'yes' the user is required to specify a new password on first user login.	        
     * <br>This field is specifiable in the EDIT-SECU command. On first login, if EXP is yes, the login notification indicates the user must change his password. The user must enter a new password at the RTRV-HDR screen, otherwise he cannot access the system. */
    public static final SecurityProperty EXP_SECU = new SecurityProperty(new TL1Position(2, "EXP"), BoolYN.class);
    /** page lengt        
     * <br>APAGE is a user option that can sence setting up PAGE lengt */
    public static final SecurityProperty APAGE_SECU = new SecurityProperty(new TL1Position(2, "APAGE"), String.class);
    /** page flip        
     * <br>APFLIP is a user option that can sence the page flipping percentage. */
    public static final SecurityProperty APFLIP_SECU = new SecurityProperty(new TL1Position(2, "APFLIP"), String.class);
    //SESSION-TIME
    /** session time */
    public static final SecurityProperty SESSION_TIME = new SecurityProperty(new TL1Position(0, 0), String.class);
    /** craft ID in SESSION_TIME */
    public static final SecurityProperty SESSION_CID = new SecurityProperty(new TL1Position(0, 1), String.class);
    /** UID in SESSION-TIME */
    public static final SecurityProperty SESSION_UID = new SecurityProperty(new TL1Position(0, 2), String.class);
    //SESSION-CANC
    /** craft ID with closed session */
    public static final SecurityProperty SESSION_CANC_CID = new SecurityProperty(new TL1Position(2, 0), null, String.class);
    /** User with closed session */
    public static final SecurityProperty SESSION_CANC_UID = new SecurityProperty(new TL1Position(5, 0), null, String.class);
    /** page lengt */
    public static final SecurityProperty PAGE_SECU = new SecurityProperty(new TL1Position(6, "PAGE"), new TL1Position(0, "PAGE"), Integer.class);
    /** page flip percentage */
    public static final SecurityProperty PFLIP_SECU = new SecurityProperty(new TL1Position(6, "PFLIP"), new TL1Position(0, "PFLIP"), Integer.class);
    /** Max Invetory period */
    public static final SecurityProperty MAXINV = new SecurityProperty(new TL1Position(6, "MAXINV"), new TL1Position(0, "MAXINV"), Integer.class);
    /** duration */
    public static final SecurityProperty DURAL = new SecurityProperty(new TL1Position(6, "DURAL"), new TL1Position(0, "DURAL"), String.class);
    /** password complexity requirement */
    public static final SecurityProperty CMPLX = new SecurityProperty(new TL1Position(6, "CMPLX"), new TL1Position(0, "CMPLX"), BoolYN.class);
    // ed-secu only edit a password and privilage type
    /** Edit old user password */
    public static final SecurityProperty ED_PIDCHECK = new SecurityProperty(new TL1Position(5, 1), null, String.class, true/*quoted*/);
    /** privilege for user edition */
    public static final SecurityProperty ED_PRIVILEGE_SECU = new SecurityProperty(new TL1Position(5, 3), null, UserPrivilege.class);
    // lock secu
    /** user identifier */
    public static final SecurityProperty LOCK_UID = new SecurityProperty(new TL1Position(5, 0), null, String.class, true/*quoted*/);
    // REPT event
    // REPT-USER-SECU
    /** user logged status */
    public static final SecurityProperty REPT_USER_LOGSTATUS = new SecurityProperty(new TL1Position(1, 0), UserLogStatus.class);
    /** Craft ID in REPT_USER_SECU */
    public static final SecurityProperty REPT_USER_CID = new SecurityProperty(new TL1Position(1, 1), String.class);
    // REPT-SESSION
    /** session user identifier */
    public static final SecurityProperty REPT_SESSION_UID = new SecurityProperty(new TL1Position(0, 0),  String.class);
    /** Whether the password is expired */
    public static final SecurityProperty REPT_SESSION_EXP_SECU = new SecurityProperty(new TL1Position(1, 0),  BoolYN.class);
    /** Page size */
    public static final SecurityProperty REPT_SESSION_APAGE_SECU = new SecurityProperty(new TL1Position(1, 1),  String.class);
    /** Page flipping */
    public static final SecurityProperty REPT_SESSION_APFLIP_SECU = new SecurityProperty(new TL1Position(1, 2),  String.class);
    // REPT SECU
    /** user identifier in REPT-SECU */
    public static final SecurityProperty REPT_SECU_UID = new SecurityProperty(new TL1Position(0, 0), String.class);
    /** user IP in REPT-SECU */
    public static final SecurityProperty REPT_SECU_IP = new SecurityProperty(new TL1Position(1, 0), String.class);
    /** Event */
    public static final SecurityProperty REPT_SECU_EVENT = new SecurityProperty(new TL1Position(1, 1), SecuEvent.class);
    
   /**
    * Constructor for properties that appear both in a command and in a response. The command
    * position and response position are passed separately, so one field can sit at different
    * places in the two messages. UID, for example, is at block 2, index 0 in a command and at
    * block 0, index 0 in a response. A null response position, as on OLD_PID or SESSION_CANC_UID,
    * marks a field that is only ever sent. Constructors are private, so the constants above are
    * the only instances.
    */
   private SecurityProperty(TL1Position commandPos, TL1Position responsePos, Class type) {
        super(commandPos, responsePos, type);
    }

    /**
     * Same as the three-argument form, but also passes the quoted flag. Every password and user
     * identifier constant here that sets it passes true (OLD_PID, NEW_PID, UID, PID_SECU,
     * ED_PIDCHECK, LOCK_UID). Several of these share a command position with an unquoted constant,
     * so the flag is what tells them apart. OLD_PID and SESSION_CANC_UID, for instance, both use
     * block 5, index 0, but only OLD_PID is quoted. Dropping the flag would change how the value
     * is written into the command.
     */
    private SecurityProperty(TL1Position commandPos, TL1Position responsePos, Class type, boolean quoted) {
        super(commandPos, responsePos, type, quoted);
    }

    /**
     * Constructor for properties that are only read from responses or reports, such as CID,
     * LOGGED_SECU and the REPT_* fields. Only the response position is given. A position is either
     * a block and a numeric index, or a block and a keyword name such as "LOGGED", looked up by
     * name rather than by order. Positions may repeat across constants (REPT_SESSION_UID and
     * SESSION_TIME are both at block 0, index 0) because each one belongs to a different message.
     */
    private SecurityProperty(TL1Position responsePos, Class type) {
        super(responsePos, type);
    }

   

}
