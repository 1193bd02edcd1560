/*
 * Defines the fixed set of upgrade state constants, each carried as a single string value, and
 * looks up a constant by its string through the inherited getByValue.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

public class UpgState extends StringEnumeration
{
    /**
     * The string given to the superclass, such as "CANCELLING-INVOKE", is not the field name
     * CANC_INVOKE; the two differ in both wording and separator.
     */
    public static final UpgState CANC_INVOKE    = new UpgState( "CANCELLING-INVOKE" );
    public static final UpgState CANC_LOAD      = new UpgState( "CANCELLING-LOAD" );
    public static final UpgState COMMITED       = new UpgState( "COMMITED" );
    public static final UpgState COMMITING      = new UpgState( "COMMITING" );
    public static final UpgState INVOKE_FAILED  = new UpgState( "INVOKE-FAILED" );
    public static final UpgState INVOKED        = new UpgState( "INVOKED" );
    public static final UpgState INVOKING       = new UpgState( "INVOKING" );
    public static final UpgState LOAD_FAILED    = new UpgState( "LOAD-FAILED" );
    public static final UpgState LOADED         = new UpgState( "LOADED" );
    public static final UpgState LOADING        = new UpgState( "LOADING" );
    public static final UpgState OK             = new UpgState( "OK" );
    public static final UpgState COMMIT_FAILED  = new UpgState( "COMMIT-FAILED" );

	private UpgState( String value )
	{
		super(value);
	}

	public static UpgState valueOf( String s )
	{
		return getByValue( s, UpgState.class );
	}
}
