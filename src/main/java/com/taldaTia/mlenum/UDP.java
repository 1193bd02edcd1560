/*
 * Defines UDP port constants, each pairing a port number with a service name, and exposes lookup
 * by string, a default entry, an ordered list and the list's size. Each constant passes the
 * decimal text of its number and its name to the superclass and also keeps both in its own fields,
 * which getUDPPort and getName return. The list leaves out UDP_USER_DEFINITION, so getAllAsList
 * and getCountOfProtocols cover only the named services plus UDP_ANY.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.ObjectEnumerationType;
import com.actelis.mlenum.StringEnumeration;

import java.io.Serializable;

public class UDP extends  StringEnumeration implements Serializable

{

	/**
	 * UDP_ANY uses 0 as its number, unlike the -1 given to UDP_USER_DEFINITION below.
	 */
	public final static UDP UDP_ANY                = new UDP(    0, "Any"             );
	public final static UDP UDP_DNS	               = new UDP(   53, "dns"             );
	/**
	 * Several services appear under two or more numbers with the same name, such as dhcp on 67 and
	 * 68 and kerberos on 88 and 749. The name alone therefore does not identify an entry; the
	 * number does.
	 */
	public final static UDP UDP_DHCP_67            = new UDP(   67, "dhcp"            );
	public final static UDP UDP_DHCP_68            = new UDP(   68, "dhcp"            );
	public final static UDP UDP_GOPHER	           = new UDP(   70, "gopher"		  );
	public final static UDP UDP_KEBROS_88          = new UDP(   88, "kerberos"		  );
	public final static UDP UDP_KEBROS_749         = new UDP(  749, "kerberos"        );
	public final static UDP UDP_POP3               = new UDP(  110, "pop3"            );
	public final static UDP UDP_NNTP               = new UDP(  119, "nntp"            );
	public final static UDP UDP_NTP                = new UDP(  123, "ntp"             );
	public final static UDP UDP_NETBIOS_NS         = new UDP(  137, "netbios-ns"      );
	public final static UDP UDP_NETBIOS_DGM        = new UDP(  138, "netbios-dgm"     );
	public final static UDP UDP_IMAP_143           = new UDP(  143, "imap"            );
	public final static UDP UDP_SNMP		       = new UDP(  161, "snmp"            );
	public final static UDP UDP_SNMP_TRAP	       = new UDP(  162, "snmptrap"        );
	public final static UDP UDP_BGP			       = new UDP(  179, "bgp"             );
	public final static UDP UDP_IRC		           = new UDP(  194, "irc"             );
	public final static UDP UDP_IMAP_220           = new UDP(  220, "imap"            );
	public final static UDP UDP_LDAP	           = new UDP(  389, "ldap"            );
	public final static UDP UDP_SYSLOG		       = new UDP(  514, "syslog"		  );
	public final static UDP UDP_PRINTER		       = new UDP(  515, "printer"         );
	public final static UDP UDP_RIP		           = new UDP(  520, "rip"             );
	public final static UDP UDP_SECURE_NNTP        = new UDP(  563, "secure-nntp"     );
	public final static UDP UDP_SECURE_IMAP_585    = new UDP(  585, "secure-imap"     );
	public final static UDP UDP_SECURE_LDAP	       = new UDP(  636, "secure-ldap"     );
	public final static UDP UDP_SECURE_IMAP_993    = new UDP(  993, "secure-imap"     );
	public final static UDP UDP_SECURE_IRC	       = new UDP(  994, "secure-irc"      );
	public final static UDP UDP_SECURE_POP3	       = new UDP(  995, "secure-pop3"     );
	public final static UDP UDP_NOTES		       = new UDP( 1352, "notes"           );
	public final static UDP UDP_RSVP_1698          = new UDP( 1698, "rsvp"            );
	public final static UDP UDP_RSVP_1699          = new UDP( 1699, "rsvp"            );
	public final static UDP UDP_L2TP               = new UDP( 1701, "l2tp"            );
	public final static UDP UDP_NFS			       = new UDP( 2049, "nfs"			  );
	/**
	 * The numbers here run from 3460 to 3465, so go by these values rather than the digits in the
	 * field names.
	 */
	public final static UDP UDP_NOVADIGM_3560      = new UDP( 3460, "novadigm"        );
	public final static UDP UDP_NOVADIGM_3561      = new UDP( 3461, "novadigm"        );
	public final static UDP UDP_NOVADIGM_3562      = new UDP( 3462, "novadigm"        );
	public final static UDP UDP_NOVADIGM_3563      = new UDP( 3463, "novadigm"        );
	public final static UDP UDP_NOVADIGM_3564      = new UDP( 3464, "novadigm"        );
	public final static UDP UDP_NOVADIGM_3565      = new UDP( 3465, "novadigm"        );
	public final static UDP UDP_PC_ANYWHERE_22     = new UDP(   22, "pcanywhere"      );
	public final static UDP UDP_PC_ANYWHERE_5632   = new UDP( 5632, "pcanywhere"      );
	public final static UDP UDP_VIDEO_CONFRENCE_7648  = new UDP( 7648, "cuseeme"      );
	public final static UDP UDP_VIDEO_CONFRENCE_7649  = new UDP( 7649, "cuseeme"      );
	public final static UDP UDP_VIDEO_CONFRENCE_24032 = new UDP( 24032, "cuseeme"     );

	/**
	 * This constant is declared outside UDP_LIST, so getAllAsList never returns it and
	 * getCountOfProtocols does not count it, though it is still a constant of the class.
	 */
	public final static UDP UDP_USER_DEFINITION    = new UDP(   -1, "Other"           );

	/**
	 * Holds 44 entries in a fixed order that is not numeric; UDP_PC_ANYWHERE_22 comes near the
	 * end. The array must stay below the constants because static fields initialize in textual
	 * order.
	 */
	public final static UDP[] UDP_LIST =
	{
		UDP_ANY,
		UDP_DNS,
		UDP_DHCP_67,
		UDP_DHCP_68,
		UDP_GOPHER,
		UDP_KEBROS_88,
		UDP_KEBROS_749,
		UDP_POP3,
		UDP_NNTP,
		UDP_NTP,
		UDP_NETBIOS_NS,
		UDP_NETBIOS_DGM,
		UDP_IMAP_143,
		UDP_SNMP,
		UDP_SNMP_TRAP,
		UDP_BGP,
		UDP_IRC,
		UDP_IMAP_220,
		UDP_LDAP,
		UDP_SYSLOG,
		UDP_PRINTER,
		UDP_RIP,
		UDP_SECURE_NNTP,
		UDP_SECURE_IMAP_585,
		UDP_SECURE_LDAP,		
		UDP_SECURE_IMAP_993,
		UDP_SECURE_IRC,
		UDP_SECURE_POP3,
		UDP_NOTES,
		UDP_RSVP_1698,
		UDP_RSVP_1699,
		UDP_L2TP,
		UDP_NFS,
		UDP_NOVADIGM_3560,
		UDP_NOVADIGM_3561,
		UDP_NOVADIGM_3562,
		UDP_NOVADIGM_3563,
		UDP_NOVADIGM_3564,
		UDP_NOVADIGM_3565,
		UDP_PC_ANYWHERE_22,
		UDP_PC_ANYWHERE_5632,
		UDP_VIDEO_CONFRENCE_7648,
		UDP_VIDEO_CONFRENCE_7649,
		UDP_VIDEO_CONFRENCE_24032
	};
	
	private final int value;
	private final String name;

	private UDP( int value, String name )
	{
		// The superclass receives the number as decimal text, so 53 becomes "53", alongside the
		// name.
		super( String.valueOf( value ), name );
		this.value = value;
		this.name = name;
	}

	public static UDP valueOf( String s )
	{
		// Delegates to the inherited getByValue with this class, so the result is typed as UDP.
		return getByValue( s, UDP.class );
	}

	public static ObjectEnumerationType getDefaultValue()
	{
		return UDP_ANY;
	}
	
	public String getName() {
		return name;
	}
	
	public int getUDPPort() {
		return value;
	}
	
	/**
	 * Returns the shared array itself, not a copy, so any write into it changes what every later
	 * caller sees.
	 */
	public static UDP[] getAllAsList() {
		return UDP_LIST;
	}

	public static int getCountOfProtocols() {
		// Always 44, the length of UDP_LIST, because UDP_USER_DEFINITION is not counted.
		return UDP_LIST.length;
	}
	
	
}
