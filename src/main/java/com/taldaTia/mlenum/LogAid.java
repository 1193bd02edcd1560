/*
 * Builds every log address once, at class load, and hands out those same instances through static
 * accessors. The static block creates the command and audit logs plus info, blackbox and install
 * logs for slots 0 through 100, and gathers the five slot-0 and global logs into allLogsInSDU.
 * isSDULog compares by identity, so only these instances match.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.AIDPrefix;
import com.actelis.mlenum.AIDType;

/**
 * Class implements logs aids.
 */
public class LogAid extends Aid
{
    public final static int NOF_SDU_LOGS = 5;
    public final static int NOF_CPE_LOGS = 3;
    
    private static LogAid COMMAND;
    private static LogAid AUDIT;
    
    private static LogAid[]   infoLog = new LogAid[101];
    private static LogAid[]   blackboxLog  = new LogAid[101];
    private static LogAid[]   installLog  = new LogAid[101];
    private static LogAid[] allLogsInCPE = new LogAid[NOF_CPE_LOGS];
    private static LogAid[] allLogsInSDU = new LogAid[NOF_SDU_LOGS];
    
    /**
     * Sized to hold exactly what the static block stores: 2 global logs plus 3 for each of 101
     * slots, so 2 + 303 = 305.
     */
    public static final int ALL_LOGS = 305;
    private static LogAid[] allLogs = new LogAid[ALL_LOGS];
    
    /**
     * Returns the internal array itself, so a caller that writes into it changes what later
     * callers see.
     */
    public static LogAid[] getAllLogs()
    {
        return allLogsInSDU;
    }
    
    public static LogAid COMMAND_SDU()
    {
        return COMMAND;
    }
    
    public static LogAid AUDIT_SDU()
    {
        return AUDIT;
    }
            
    public static LogAid INFO_SDU()
    {
        return infoLog[0];
    }
    
    public static LogAid BLACKBOX_SDU()
    {
        return blackboxLog[0];
    }
    
    public static LogAid INSTALL_SDU()
    {
        return installLog[0];
    }
    
    /**
     * Slot must be 0 through 100, or ArrayIndexOutOfBoundsException is thrown; slot 0 gives the
     * same instance as INFO_SDU.
     */
    public static LogAid INFO_CPE( int slot )
    {
        return infoLog[slot];
    }
    
    public static LogAid BLACKBOX_CPE( int slot )
    {
        return blackboxLog[slot];
    }
    
    public static LogAid INSTALL_CPE( int slot )
    {
        return installLog[slot];
    }
    
    public static boolean isSDULog(LogAid aid)
    {
        return aid == INFO_SDU() || aid == COMMAND_SDU() || aid == BLACKBOX_SDU() || aid == AUDIT_SDU() || aid == INSTALL_SDU();
    }
    
    private LogAid( AIDType type, int slot ) 
    {
        super( type, slot );
    }
    
    /**
     * Only the prefix is printed, so logs of one kind on different slots, such as info on slot 0
     * and slot 5, print the same text.
     */
    @Override
    public String toString() {
        return getPrefix().toString();
    }
    
     /**
      * Static initializers run in source order, so the arrays above already exist here; moving
      * this block above them would make the stores throw NullPointerException.
      */
     static
    {
        int allIndex = 0;
        
        COMMAND = new LogAid( AIDType.LOG, 0 );
        COMMAND.setPrefix( AIDPrefix.COMMAND );
        allLogs[allIndex++] = COMMAND;
        
        AUDIT = new LogAid( AIDType.LOG, 0 );
        AUDIT.setPrefix( AIDPrefix.AUDIT );
        allLogs[allIndex++] = AUDIT;
        
        for( int i=0; i<=100; ++i )
        {
            infoLog[i] = new LogAid( AIDType.LOG, i );
            infoLog[i].setPrefix( AIDPrefix.INFO );
            allLogs[allIndex++] = infoLog[i];
            
            blackboxLog[i] = new LogAid( AIDType.LOG, i );
            blackboxLog[i].setPrefix( AIDPrefix.BLACKBOX );
            allLogs[allIndex++] = blackboxLog[i];
            
            installLog[i] = new LogAid( AIDType.LOG, i );
            installLog[i].setPrefix( AIDPrefix.INSTALL );
            allLogs[allIndex++] = installLog[i];
        }
        
        int i = 0;
        allLogsInSDU[i++] = COMMAND;
        allLogsInSDU[i++] = AUDIT;
        allLogsInSDU[i++] = infoLog[0];
        allLogsInSDU[i++] = blackboxLog[0];
        allLogsInSDU[i++] = installLog[0];
    }
}
