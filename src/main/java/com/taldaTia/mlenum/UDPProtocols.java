/*
 * Defines the same UDP service set as a second enumeration type. Here ANY is numbered -2 and
 * USER_DEFINITION -1, in the same way as the transport protocol constants, rather than 0. Each
 * constant hands the decimal text of its number and its name to the superclass and keeps both
 * locally for getUDPPort and getName. LIST fixes the order and membership seen through
 * getAllAsList and getCountOfProtocols, and it leaves USER_DEFINITION out.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.ObjectEnumerationType;
import com.actelis.mlenum.StringEnumeration;

import java.io.Serializable;

public class UDPProtocols extends  StringEnumeration implements Serializable

{

	/**
	 * The two negative numbers mark entries that are not ports: -1 for a user-chosen port and -2
	 * for any port. getDefaultValue returns ANY.
	 */
	public final static UDPProtocols USER_DEFINITION  = new UDPProtocols(   -1, "Other"   );
	public final static UDPProtocols ANY              = new UDPProtocols(   -2, "Any"     );
	public final static UDPProtocols DNS	          = new UDPProtocols(   53, "dns"     );
	/**
	 * Entries that share a name, such as dhcp on 67 and 68 or kerberos on 88 and 749, differ only
	 * in their number, so any lookup that must tell them apart has to use the number.
	 */
	public final static UDPProtocols DHCP_67          = new UDPProtocols(   67, "dhcp"    );
	public final static UDPProtocols DHCP_68          = new UDPProtocols(   68, "dhcp"    );
	public final static UDPProtocols GOPHER	          = new UDPProtocols(   70, "gopher"  );
	public final static UDPProtocols KEBROS_88        = new UDPProtocols(   88, "kerberos");
	public final static UDPProtocols KEBROS_749       = new UDPProtocols(  749, "kerberos");
	public final static UDPProtocols POP3             = new UDPProtocols(  110, "pop3"    );
	public final static UDPProtocols NNTP             = new UDPProtocols(  119, "nntp"    );
	public final static UDPProtocols NTP              = new UDPProtocols(  123, "ntp"     );
	public final static UDPProtocols NETBIOS_NS       = new UDPProtocols(  137, "netbios-ns" );
	public final static UDPProtocols NETBIOS_DGM      = new UDPProtocols(  138, "netbios-dgm" );
	public final static UDPProtocols IMAP_143         = new UDPProtocols(  143, "imap"    );
	public final static UDPProtocols SNMP		      = new UDPProtocols(  161, "snmp"    );
	public final static UDPProtocols SNMP_TRAP	      = new UDPProtocols(  162, "snmptrap"   );
	public final static UDPProtocols BGP			  = new UDPProtocols(  179, "bgp"     );
	public final static UDPProtocols IRC		      = new UDPProtocols(  194, "irc"     );
	public final static UDPProtocols IMAP_220         = new UDPProtocols(  220, "imap"    );
	public final static UDPProtocols LDAP	          = new UDPProtocols(  389, "ldap"    );
	public final static UDPProtocols SYSLOG		      = new UDPProtocols(  514, "syslog"  );
	public final static UDPProtocols PRINTER		  = new UDPProtocols(  515, "printer" );
	public final static UDPProtocols RIP		      = new UDPProtocols(  520, "rip"     );
	public final static UDPProtocols SECURE_NNTP      = new UDPProtocols(  563, "secure-nntp"  );
	public final static UDPProtocols SECURE_IMAP_585  = new UDPProtocols(  585, "secure-imap"  );
	public final static UDPProtocols SECURE_LDAP	  = new UDPProtocols(  636, "secure-ldap"  );
	public final static UDPProtocols SECURE_IMAP_993  = new UDPProtocols(  993, "secure-imap"  );
	public final static UDPProtocols SECURE_IRC		  = new UDPProtocols(  994, "secure-irc"   );
	public final static UDPProtocols SECURE_POP3	  = new UDPProtocols(  995, "secure-pop3"  );
	public final static UDPProtocols NOTES		      = new UDPProtocols( 1352, "notes"        );
	public final static UDPProtocols RSVP_1698        = new UDPProtocols( 1698, "rsvp" );
	public final static UDPProtocols RSVP_1699        = new UDPProtocols( 1699, "rsvp"    );
	public final static UDPProtocols L2TP             = new UDPProtocols( 1701, "l2tp"    );
	public final static UDPProtocols NFS		      = new UDPProtocols( 2049, "nfs"     );
	/**
	 * The values run from 3460 to 3465, not the 3560 to 3565 in the field names, and these values
	 * are what getUDPPort returns.
	 */
	public final static UDPProtocols NOVADIGM_3560    = new UDPProtocols( 3460, "novadigm" );
	public final static UDPProtocols NOVADIGM_3561    = new UDPProtocols( 3461, "novadigm" );
	public final static UDPProtocols NOVADIGM_3562    = new UDPProtocols( 3462, "novadigm" );
	public final static UDPProtocols NOVADIGM_3563    = new UDPProtocols( 3463, "novadigm" );
	public final static UDPProtocols NOVADIGM_3564    = new UDPProtocols( 3464, "novadigm" );
	public final static UDPProtocols NOVADIGM_3565    = new UDPProtocols( 3465, "novadigm" );
	/**
	 * Port 22 is declared out of numeric order, and LIST keeps that order.
	 */
	public final static UDPProtocols PC_ANYWHERE_22	  = new UDPProtocols(   22, "pcanywhere" );
	public final static UDPProtocols PC_ANYWHERE_5632 = new UDPProtocols( 5632, "pcanywhere" );
	public final static UDPProtocols VIDEO_CONFRENCE_7648  = new UDPProtocols( 7648, "cuseeme" );
	public final static UDPProtocols VIDEO_CONFRENCE_7649  = new UDPProtocols( 7649, "cuseeme" );
	public final static UDPProtocols VIDEO_CONFRENCE_24032  = new UDPProtocols( 24032, "cuseeme" );

	/**
	 * Holds 44 entries, every constant above except USER_DEFINITION. Because static fields
	 * initialize in textual order, the array must stay below the constants it names or it would
	 * hold nulls.
	 */
	public final static UDPProtocols[] LIST =
	{
		ANY,
		DNS,
		DHCP_67,
		DHCP_68,
		GOPHER,
		KEBROS_88,
		KEBROS_749,
		POP3,
		NNTP,
		NTP,
		NETBIOS_NS,
		NETBIOS_DGM,
		IMAP_143,
		SNMP,
		SNMP_TRAP,
		BGP,
		IRC,
		IMAP_220,
		LDAP,
		SYSLOG,
		PRINTER,
		RIP,
		SECURE_NNTP,
		SECURE_IMAP_585,
		SECURE_LDAP,		
		SECURE_IMAP_993,
		SECURE_IRC,
		SECURE_POP3,
		NOTES,
		RSVP_1698,
		RSVP_1699,
		L2TP,
		NFS,
		NOVADIGM_3560,
		NOVADIGM_3561,
		NOVADIGM_3562,
		NOVADIGM_3563,
		NOVADIGM_3564,
		NOVADIGM_3565,
		PC_ANYWHERE_22,
		PC_ANYWHERE_5632,
		VIDEO_CONFRENCE_7648,
		VIDEO_CONFRENCE_7649,
		VIDEO_CONFRENCE_24032
	};

	private final int value;
	private final String name;
	
	private UDPProtocols( int value, String name )
	{
		// For example, DNS passes "53" and "dns" to the superclass.
		super(String.valueOf( value ), name);
		this.value = value;
		this.name = name;
	}

	public static UDPProtocols valueOf( String s )
	{
		// Hands the string and this class to the inherited getByValue, so the result is typed as
		// UDPProtocols.
		return getByValue( s, UDPProtocols.class );
	}

	public static ObjectEnumerationType getDefaultValue()
	{
		return ANY;
	}
	
	public String getName() {
		return name;
	}
	
	public int getUDPPort() {
		return value;
	}
	
	/**
	 * Returns the shared array itself, not a copy, so writing into it changes what later callers
	 * see.
	 */
	public static UDPProtocols[] getAllAsList() {
		return LIST;
	}

	public static int getCountOfProtocols() {
		// Always 44, because USER_DEFINITION is not counted.
		return LIST.length;
	}
	
	
}
