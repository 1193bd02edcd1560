/*
 * Defines a fixed set of IP transport protocol constants. Each constant pairs a protocol number
 * with a display name. The class offers lookup by string, a default of ANY, and an ordered list of
 * all constants. The constants are built once in static initializers through the private
 * constructor, so the set cannot grow at run time.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.ObjectEnumerationType;
import com.actelis.mlenum.StringEnumeration;

import java.io.Serializable;

public class Transport extends StringEnumeration implements Serializable
{

	/**
	 * Negative numbers mark the two entries that are not real protocol numbers: -1 for a
	 * user-chosen protocol and -2 for any protocol.
	 */
	public final static Transport USER_DEFINITION  = new Transport(   -1, "Other" );
	public final static Transport ANY              = new Transport(   -2, "Any"   );
	public final static Transport ICMP             = new Transport(    1, "ICMP"  );
	public final static Transport IGMP             = new Transport(    2, "IGMP"  );
	public final static Transport IPINIP 		   = new Transport(    4, "IPINIP");
	public final static Transport TCP              = new Transport(    6, "TCP"   );
	public final static Transport EGP              = new Transport(    8, "EGP"   );
	public final static Transport UDP              = new Transport(   17, "UDP"   );
	public final static Transport GRE              = new Transport(   47, "GRE"   );
	public final static Transport IPSEC            = new Transport(   50, "IPSEC" );
	/**
	 * This entry shares the display name "IPSEC" with the entry above, so only the number (51
	 * versus 50) tells them apart.
	 */
	public final static Transport IPSEC_51         = new Transport(   51, "IPSEC" );
	public final static Transport EIGRP            = new Transport(   88, "EIGRP" );
	public final static Transport OSPF             = new Transport(   89, "OSPF"  );
	public final static Transport SCTP             = new Transport(  132, "SCTP"  );
	
	/**
	 * Static fields initialize in textual order, so this array must stay below every constant it
	 * names or it would hold nulls. Its order, with IPSEC_51 and USER_DEFINITION last, is the
	 * order that callers of getAllAsList see.
	 */
	public final static Transport[] LIST = { ANY, ICMP, IGMP, IPINIP, TCP, EGP, UDP, GRE, IPSEC, EIGRP, OSPF, SCTP, IPSEC_51, USER_DEFINITION };

	private final int value;
	private final String name;
	
	private Transport( int value, String name )
	{
		super( String.valueOf( value ), name );
		this.value = value;
		this.name = name;
	}

	public int getTransportPort() {
		return value;
	}
	
	public static Transport valueOf( String s )
	{
		return getByValue( s, Transport.class );
	}
	
	public static ObjectEnumerationType getDefaultValue()
	{
		return ANY;
	}
	
	
	public String getName()
	{
		return name;
	}
	
	public static Transport[] getAllAsList()
	{
		return LIST;
	}
	
	public static int getCountOfProtocols()
	{
		return LIST.length;
	}

}
