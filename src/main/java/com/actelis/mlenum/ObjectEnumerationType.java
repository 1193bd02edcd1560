package com.actelis.mlenum;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import com.actelis.tl1.ITL1Enumeration;

/**
 * Base of the enumeration classes: a fixed set of instances per class, each holding a value (the
 * TL1 text for string enumerations), an optional description and an optional local string.
 * Every instance registers itself, in creation order, in the list of its class.
 */
public class ObjectEnumerationType implements ITL1Enumeration
{
	/**
	 * The instances of every enumeration class: Class to ArrayList, in creation order.
	 */
	protected static Map enumHash = new Hashtable();

	/**
	 * Never null, because the constructor checks it, so find, equals and hashCode use it directly.
	 */
	private final Object value;
	private final String description;
	private final String localString;

	protected ObjectEnumerationType(Object value)
	{
		this(value, null, null);
	}

	protected ObjectEnumerationType(Object value, String description)
	{
		this(value, description, null);
	}

	protected ObjectEnumerationType(Object value, String description, String localString)
	{
		if (value == null)
			throw new IllegalArgumentException("An enumeration value must not be null");
		this.value = value;
		this.description = description;
		this.localString = localString;
		// Registers under the runtime class, so a subclass constant goes in the subclass's list,
		// not in its parent's list.
		register(this);
	}

	private static void register(ObjectEnumerationType e)
	{
		// Hashtable locks each single call, but get-then-put here, and the iteration in
		// getByValue, must run as one step under this lock.
		synchronized (enumHash) {
			ArrayList list = (ArrayList) enumHash.get(e.getClass());
			if (list == null) {
				list = new ArrayList();
				enumHash.put(e.getClass(), list);
			}
			list.add(e);
		}
	}

	public Object getValue()
	{
		return value;
	}

	public String getDescription()
	{
		return description;
	}

	public String getLocalString()
	{
		return localString;
	}

	/**
	 * Runs the static initialiser of the class, so that its constants are registered.
	 */
	private static void initClass(Class cls)
	{
		try {
			// A class literal does not run static initialisers; without this call, a lookup before
			// the class is first used would find no constants.
			Class.forName(cls.getName(), true, cls.getClassLoader());
		}
		catch (ClassNotFoundException e) {
			// cannot happen for a loaded class
		}
	}

	/**
	 * Returns the instances of the given class in creation order (an empty array if it has none).
	 */
	public static ObjectEnumerationType[] getValues(Class cls)
	{
		initClass(cls);
		synchronized (enumHash) {
			ArrayList list = (ArrayList) enumHash.get(cls);
			if (list == null)
				return new ObjectEnumerationType[0];
			// Returns a copy; changing the array leaves the registry as it is.
			return (ObjectEnumerationType[]) list.toArray(new ObjectEnumerationType[list.size()]);
		}
	}

	/**
	 * Returns the instance of the given class whose value equals the given one, or null. When the
	 * class itself has none, the registered subclasses of it are searched.
	 */
	public static <T> T getByValue(Object value, Class<T> cls)
	{
		// A null value or class gives null, not an exception.
		if (value == null || cls == null)
			return null;
		// Only cls is initialised here; a subclass's constants are searched only after that
		// subclass has been initialised elsewhere.
		initClass(cls);
		synchronized (enumHash) {
			Object found = find((ArrayList) enumHash.get(cls), value);
			if (found != null)
				return cls.cast(found);
			for (Iterator it = enumHash.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				Class c = (Class) entry.getKey();
				if (c != cls && cls.isAssignableFrom(c)) {
					found = find((ArrayList) entry.getValue(), value);
					if (found != null)
						return cls.cast(found);
				}
			}
		}
		return null;
	}

	private static Object find(ArrayList list, Object value)
	{
		if (list == null)
			return null;
		// If two constants share a value, the first one created wins.
		for (int i = 0; i < list.size(); i++) {
			ObjectEnumerationType e = (ObjectEnumerationType) list.get(i);
			if (e.value.equals(value))
				return e;
		}
		return null;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		// The same value in different classes is not equal, e.g. CommandVerb.INIT and
		// CommandModifier.INIT.
		if (o == null || o.getClass() != getClass())
			return false;
		return value.equals(((ObjectEnumerationType) o).value);
	}

	@Override
	public int hashCode()
	{
		return value.hashCode();
	}

	@Override
	public String toString()
	{
		return String.valueOf(value);
	}
}
