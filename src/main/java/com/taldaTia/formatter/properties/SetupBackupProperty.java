package com.taldaTia.formatter.properties;

import com.actelis.formatter.TL1Position;
import com.actelis.mlenum.BoolYN;
import com.taldaTia.mlenum.CraftRate;
import com.actelis.mlenum.VlanMode;
import com.taldaTia.formatter.Property;
import com.taldaTia.mlenum.CalibLevel;
import com.taldaTia.mlenum.CardType;
import com.taldaTia.mlenum.NodeConfig;
import com.taldaTia.mlenum.ProgStatus;
import com.taldaTia.mlenum.Protocol;
import com.taldaTia.mlenum.RevType;
import com.taldaTia.mlenum.SetupCopyOperation;
import com.taldaTia.mlenum.Site;

/**
 * Backup, restore and setup-copy properties, plus the fields of the setup report. Keyword
 * positions match the name the device uses, which is not always the constant's name. SWREV reads
 * "SWISSUE", ML50CTYPE reads "CTYPE", and IPADDR and HOST_IPADDR both read "IPADDR" but in
 * different blocks (1 versus 6 and 0). REPT_STATUS repeats COPYSTAT's block 0 "COPYSTAT" position.
 * It is a separate constant so that report handling can refer to it on its own.
 */
public class SetupBackupProperty extends Property {

	/** Command operation  */
    public static final SetupBackupProperty OPERATION = new SetupBackupProperty(new TL1Position(6, "OPERATION"), new TL1Position(0, "OPERATION"), SetupCopyOperation.class);
    /** FTP server address  */
    public static final SetupBackupProperty HOST_IPADDR = new SetupBackupProperty(new TL1Position(6, "IPADDR"), new TL1Position(0, "IPADDR"), String.class);
    /** FTP path at the host */
    public static final SetupBackupProperty HOSTPATH = new SetupBackupProperty(new TL1Position(6, "HOSTPATH"), new TL1Position(0, "HOSTPATH"), String.class, true/* istring*/);
    /** Protocol used */
    public static final SetupBackupProperty PROTOCOL = new SetupBackupProperty(new TL1Position(6, "PROTOCOL"), null, Protocol.class);
    /** FTP username */
    public static final SetupBackupProperty UID_FTP = new SetupBackupProperty(new TL1Position(6, "UID"), null, String.class, true/* istring*/);
    /** FTP password */
    public static final SetupBackupProperty PID_FTP = new SetupBackupProperty(new TL1Position(6, "PID"), null, String.class, true/* istring*/);
    /** <br> Possible values: in the format xx% 
     * <br>where xx is an integer with a range between 01 and 99. */
    public static final SetupBackupProperty PROGRESS = new SetupBackupProperty(new TL1Position(0, "PROGRESS"), String.class);
    /** It indicates whether the latest requested backup/restore/defaults operation is completed, in progress, or failed.
     * <br>The default values will be restored during the next boot. */
    public static final SetupBackupProperty COPYSTAT = new SetupBackupProperty(new TL1Position(0, "COPYSTAT"), ProgStatus.class);
    /** Date when the latest backup/restore/defaults operation was executed by the provisioning system. 
     * <br>Format: MM-DD. */
    public static final SetupBackupProperty COPYDATE = new SetupBackupProperty(new TL1Position(0, "COPYDATE"), String.class);
    /** Time when the latest backup/restore/defaults operation was executed by the provisioning system. 
     * <br>Format: HH-MM.*/
    public static final SetupBackupProperty COPYTIME = new SetupBackupProperty(new TL1Position(0, "COPYTIME"), String.class);
    /** Nature of the failure. Indicates what the likely problem is and how it can be fixed. */
    public static final SetupBackupProperty FAILURE_DESC = new SetupBackupProperty(new TL1Position(1, 0), String.class);
    /** Revision type */
    public static final SetupBackupProperty REV_TYPE = new SetupBackupProperty(new TL1Position(0, 0), RevType.class);
    ///// REPT /////
    /** Target Identifier */
    public static final SetupBackupProperty TID = new SetupBackupProperty(new TL1Position(1, "TID"), String.class);
    /** Node Configuration*/
    public static final SetupBackupProperty NODECONFIG = new SetupBackupProperty(new TL1Position(1, "NODECONFIG"), NodeConfig.class);
    /** IP Address*/
    public static final SetupBackupProperty IPADDR = new SetupBackupProperty(new TL1Position(1, "IPADDR"), String.class);
    /** Craft Port*/
    public static final SetupBackupProperty CRAFT = new SetupBackupProperty(new TL1Position(1, "CRAFT"), BoolYN.class);
    /** Craft speed*/
    public static final SetupBackupProperty CRAFTRATE = new SetupBackupProperty(new TL1Position(1, "CRAFTRATE"), CraftRate.class);
    /** DUCC*/
    public static final SetupBackupProperty CTC = new SetupBackupProperty(new TL1Position(1, "CTC"), BoolYN.class);
    /** System Calibration*/
    public static final SetupBackupProperty HSLCALIB = new SetupBackupProperty(new TL1Position(1, "HSLCALIB"), CalibLevel.class);
    /** VLAN mode*/
    public static final SetupBackupProperty VLANMODE = new SetupBackupProperty(new TL1Position(1, "VLANMODE"), VlanMode.class);
    /** SDU type*/
    public static final SetupBackupProperty SDUCTYPE = new SetupBackupProperty(new TL1Position(1, "SDU"), CardType.class);
    /** MLU type*/
    public static final SetupBackupProperty MLUCTYPE = new SetupBackupProperty(new TL1Position(1, "MLU"), CardType.class);
    /** ML50 type*/
    public static final SetupBackupProperty ML50CTYPE = new SetupBackupProperty(new TL1Position(1, "CTYPE"), CardType.class);
    /** Last Configuration Change / Backup time*/
    public static final SetupBackupProperty LCTIME = new SetupBackupProperty(new TL1Position(1, "LCTIME"), String.class);
    /** Last Configuration Chamage / Backup date*/
    public static final SetupBackupProperty LCDATE = new SetupBackupProperty(new TL1Position(1, "LCDATE"), String.class);
    /** Creation software version*/
    public static final SetupBackupProperty SWREV = new SetupBackupProperty(new TL1Position(1, "SWISSUE"), String.class);
    /** CHS type*/
    public static final SetupBackupProperty CHSCTYPE = new SetupBackupProperty(new TL1Position(1, "CHS"), CardType.class);
    /** Pre-Provisioned*/
    public static final SetupBackupProperty PRESET = new SetupBackupProperty(new TL1Position(1, "PRESET"), BoolYN.class);
    /** Human Station Location*/
    public static final SetupBackupProperty HSL = new SetupBackupProperty(new TL1Position(1, "HSL"), Site.class);
    
    /** backup restore status*/
    public static final SetupBackupProperty REPT_STATUS = new SetupBackupProperty(new TL1Position(0,  "COPYSTAT"), ProgStatus.class);


    /**
     * The flag passed as true here (HOSTPATH, UID_FTP, PID_FTP) marks values written quoted into
     * the command. Any free-text path or credential added later needs the same flag. PROTOCOL,
     * UID_FTP and PID_FTP have no response position, so they are sent but never read back.
     */
    private SetupBackupProperty(TL1Position commandPos, TL1Position responsePos, Class type, boolean quoted) {
        super(commandPos, responsePos, type, quoted);
    }

    /**
     * Constructor for fields that are both set and read, or only set when the response position is
     * null. The command parameters are in block 6, and their echoes are in block 0.
     */
    private SetupBackupProperty(TL1Position commandPos, TL1Position responsePos, Class type) {
        super(commandPos, responsePos, type);
    }

    /**
     * Constructor for report-only or status-only fields. PROGRESS, COPYDATE and COPYTIME are kept
     * as String, so the "xx%", MM-DD and HH-MM text is not parsed here.
     */
    private SetupBackupProperty(TL1Position responsePos, Class type) {
        super(responsePos, type);
    }
}
