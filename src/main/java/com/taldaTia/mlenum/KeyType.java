package com.taldaTia.mlenum;

import com.actelis.mlenum.ObjectEnumerationType;
import com.actelis.mlenum.StringEnumeration;

/**
 * Class implementing an enumeration type specifying the types of secret keys used for encryption/decryption processes.
 */
public class KeyType extends StringEnumeration
{
	/**
	 * The string passed to the constructor is the value that valueOf matches, so renaming it
	 * changes which input resolves.
	 */
	public static final KeyType RSA = new KeyType("RSA");
	public static final KeyType DSA = new KeyType("DSA");

    private KeyType(String val)  {
		super(val);
	}
	public static KeyType valueOf(String val)
	{
		return getByValue(val, KeyType.class);
	}

    public static ObjectEnumerationType getDefaultValue()
    {
        // DSA is the default, not RSA, even though RSA is declared first.
        return DSA;
    }
}
