/*
 * Checked exception that carries, with its message, the TL1InputVerifier field type whose value
 * was rejected.
 */
package com.taldaTia.util;

public class IllegalTL1ValueException extends Exception
{
	private TL1InputVerifier.FieldType type;
	public IllegalTL1ValueException(String errorMessage, TL1InputVerifier.FieldType type)
	{
		super(errorMessage);
		this.type = type;
	}
	
	public TL1InputVerifier.FieldType getFieldType()
	{
		return type;
	}
}
