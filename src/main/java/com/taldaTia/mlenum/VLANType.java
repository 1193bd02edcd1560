/*
 * Defines seven VLAN type constants, each held as one string, with lookup by string through the
 * inherited getByValue.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

public class VLANType extends StringEnumeration
{

	public static final VLANType MGMT          = new VLANType( "MGMT" );
	public static final VLANType M             = new VLANType( "M" );
	public static final VLANType MGMTVMAN      = new VLANType( "MGMTVMAN" );
	/**
	 * The stored string is "TRFC&MGMT" with an ampersand, unlike the field name TRFC_MGMT.
	 */
	public static final VLANType TRFC_MGMT     = new VLANType( "TRFC&MGMT" );
	public static final VLANType TRFC          = new VLANType( "TRFC" );
	public static final VLANType T             = new VLANType( "T" );
	public static final VLANType TRFCVMAN      = new VLANType( "TRFCVMAN" );
	
	private VLANType( String value )
	{
		super(value);
	}
	
	public static VLANType valueOf( String s )
	{
		return getByValue( s, VLANType.class );
	}
}
