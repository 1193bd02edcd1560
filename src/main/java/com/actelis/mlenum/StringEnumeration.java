package com.actelis.mlenum;

/**
 * An enumeration whose value is a string: the text the NE sends and accepts in TL1, which
 * toString returns and getByValue(String, Class) looks up (exact, case-sensitive match).
 */
public class StringEnumeration extends ObjectEnumerationType
{
	protected StringEnumeration(String value)
	{
		super(value);
	}

	protected StringEnumeration(String value, String description)
	{
		super(value, description);
	}

	protected StringEnumeration(String value, String description, String localString)
	{
		super(value, description, localString);
	}

	/**
	 * The value shown for a disabled entity when a getter is declared with this type and not a
	 * subclass (MultipleEntitiesDialogModel looks it up by the getter's return type): none, the
	 * dialog then shows its own default. Subclasses with a default hide it.
	 */
	public static ObjectEnumerationType getDefaultValue()
	{
		return null;
	}

	/**
	 * Returns the instance of the class (or of a subclass of it) whose text is s, or null.
	 */
	public static <T> T getByValue(String s, Class<T> cls)
	{
		// The cast to Object selects the superclass overload that takes an Object value; lookup is
		// an exact, case-sensitive match, and any text not listed gives null.
		return ObjectEnumerationType.getByValue((Object) s, cls);
	}

}
