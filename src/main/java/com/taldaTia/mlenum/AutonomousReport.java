/*
 * Lists the report type codes that an autonomous command can carry, as string enumeration
 * constants built from the code string alone with no description. Callers either use the constants
 * directly or turn a parsed code back into its constant through valueOf, which hands the string
 * and this class to the base class's getByValue. A code made of two words, such as "EVT ETH",
 * keeps the space in its stored value, while its field name joins the words with an underscore.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

/**
* Classifies the requested report type for the following commands: AUTOMATIC SESSION LOG
* AUTONOMOUS MONITORING LOG, and most AUTONOMOUS SESSION STATUS events. The value determines
* the scope of events to be reported.
*/
public class AutonomousReport extends StringEnumeration {
        public static final AutonomousReport ALM = new AutonomousReport("ALM");
        public static final AutonomousReport BRIDGE = new AutonomousReport("BRIDGE");
        /**
         * COPY_REV, COPY_LOG and COPY_SETUP share the "COPY " prefix but are three separate
         * values, and each stored value keeps the space.
         */
        public static final AutonomousReport COPY_REV = new AutonomousReport("COPY REV");
        public static final AutonomousReport COPY_LOG = new AutonomousReport("COPY LOG");
        public static final AutonomousReport COPY_SETUP = new AutonomousReport("COPY SETUP");
        public static final AutonomousReport CONN_ETH = new AutonomousReport("CONN ETH");
        public static final AutonomousReport HSL = new AutonomousReport("HSL");
        public static final AutonomousReport DBCHG = new AutonomousReport("DBCHG");
        public static final AutonomousReport DST = new AutonomousReport("DST");
        public static final AutonomousReport SWUPG = new AutonomousReport("SWUPG");
        public static final AutonomousReport SW = new AutonomousReport("SW");
        public static final AutonomousReport ETH = new AutonomousReport("ETH");
        public static final AutonomousReport EQPT = new AutonomousReport("EQPT");
        /**
         * The EVT codes are two-word values: the stored value of EVT_MLP, for example, is "EVT
         * MLP" with a space, so the field name and the value differ.
         */
        public static final AutonomousReport EVT_COM = new AutonomousReport("EVT COM");
        public static final AutonomousReport EVT_EQPT = new AutonomousReport("EVT EQPT");
        public static final AutonomousReport EVT_ETH = new AutonomousReport("EVT ETH");
        public static final AutonomousReport EVT_HSL = new AutonomousReport("EVT HSL");
        public static final AutonomousReport EVT_MLP = new AutonomousReport("EVT MLP");
        public static final AutonomousReport EVT_FXFR = new AutonomousReport("EVT FXFR");
        public static final AutonomousReport EVT_T1 = new AutonomousReport("EVT T1");
        public static final AutonomousReport EVT_T3 = new AutonomousReport("EVT T3");
        public static final AutonomousReport EVT_EXTCLK = new AutonomousReport("EVT EXTCLK");
        public static final AutonomousReport EVT_SESSION = new AutonomousReport("EVT SESSION");
        public static final AutonomousReport USER = new AutonomousReport("USER");
        public static final AutonomousReport CONN = new AutonomousReport("CONN");
        public static final AutonomousReport CLKSW = new AutonomousReport("CLKSW");
        public static final AutonomousReport PING = new AutonomousReport("PING");
        public static final AutonomousReport COM = new AutonomousReport("COM");
        public static final AutonomousReport SSH = new AutonomousReport("SSH");
        /**
         * SSH_KEYGEN holds "SSH KEYGEN", a separate constant from SSH; the code does not relate
         * the two strings.
         */
        public static final AutonomousReport SSH_KEYGEN = new AutonomousReport("SSH KEYGEN");
        public static final AutonomousReport SECU = new AutonomousReport("SECU");
        public static final AutonomousReport MACSPOOF = new AutonomousReport("MACSPOOF");
        public static final AutonomousReport SNTP = new AutonomousReport("SNTP");
        public static final AutonomousReport TRIGGER = new AutonomousReport("TRIGGER");
        public static final AutonomousReport EVT_E1 = new AutonomousReport("EVT E1");
        public static final AutonomousReport STP_INSTPORT = new AutonomousReport("STP INSTPORT");
        public static final AutonomousReport COMM_PEER = new AutonomousReport("COMM PEER");
 		public static final AutonomousReport PFU = new AutonomousReport("PFU"); 
        public static final AutonomousReport OAM = new AutonomousReport("OAM");
        public static final AutonomousReport LAG = new AutonomousReport("LAG");  
        public static final AutonomousReport EVC = new AutonomousReport("EVC");
        public static final AutonomousReport BWPROFILE = new AutonomousReport("BWPROFILE");
        public static final AutonomousReport SERVICE = new AutonomousReport("SERVICE");
        public static final AutonomousReport RULE = new AutonomousReport("RULE");
        public static final AutonomousReport LPBK = new AutonomousReport("LPBK");


       /**
        * Private and taking a single argument, so no description is stored for any code, and the
        * listed constants are the only instances this class creates.
        */
       private AutonomousReport(String value){
		super(value);
	}

	/**
	 * Passes this class to getByValue, so the result comes back typed as AutonomousReport and
	 * callers need no cast.
	 */
	public static AutonomousReport valueOf(String s) {
		return( getByValue( s, AutonomousReport.class ) );
	}

}
