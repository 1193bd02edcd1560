package com.actelis.formatter;

import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CEthAid;
import com.actelis.mlenum.StringEnumeration;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * One quoted line of a TL1 response or autonomous message, without its outer quotes. Blocks are
 * separated by ':' and fields by ','; a field is either positional or NAME=value. Separators inside
 * a \"quoted\" value do not split it.
 */
public class CLine {

	/**
	 * Never null: a null text is kept as "" and then has no blocks.
	 */
	private final String text;
	/** blocks of fields, each field already trimmed (quotes kept) */
	private final List blocks = new ArrayList();

	public CLine(String text) {
		this.text = text == null ? "" : text;
		split();
	}

	/**
	 * Example: ETH-1:MODE=AUTO,NAME="a,b" gives blocks [ETH-1] and [MODE=AUTO, NAME="a,b"]; a
	 * trailing separator adds an empty field.
	 */
	private void split() {
		if (text.length() == 0)
			return;
		List fields = new ArrayList();
		StringBuffer field = new StringBuffer();
		boolean inQuote = false;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// An escaped quote \" is kept as both characters and opens or closes quoting like a
			// plain quote, so \"a,b\" stays one field.
			if (c == '\\' && i + 1 < text.length() && text.charAt(i + 1) == '"') {
				field.append(c).append('"');
				i++;
				inQuote = !inQuote;
			}
			else if (c == '"') {
				field.append(c);
				inQuote = !inQuote;
			}
			else if (!inQuote && (c == ':' || c == ',')) {
				// Fields are trimmed here, so spaces around separators never reach values.
				fields.add(field.toString().trim());
				field.setLength(0);
				if (c == ':') {
					blocks.add(fields);
					fields = new ArrayList();
				}
			}
			else
				field.append(c);
		}
		// The last field is always added, even when empty, so text ending in ':' gives a last
		// block of one empty field.
		fields.add(field.toString().trim());
		blocks.add(fields);
	}

	/**
	 * The raw text of the value at the given position, without quotes; null when the line has no
	 * such block, field or name.
	 */
	public String getValue(TL1Position pos) {
		// An out-of-range block or field gives null rather than an exception; an empty line has no
		// blocks at all.
		if (pos == null || pos.getBlock() >= blocks.size())
			return null;
		List fields = (List) blocks.get(pos.getBlock());
		if (pos.isPositional()) {
			if (pos.getField() >= fields.size())
				return null;
			return unquote((String) fields.get(pos.getField()));
		}
		for (Iterator it = fields.iterator(); it.hasNext();) {
			String f = (String) it.next();
			int eq = f.indexOf('=');
			// The name is matched case-insensitively; a field starting with '=' has no name and
			// never matches.
			if (eq > 0 && f.substring(0, eq).trim().equalsIgnoreCase(pos.getTL1Name()))
				return unquote(f.substring(eq + 1).trim());
		}
		return null;
	}

	private static String unquote(String s) {
		// \"abc\" and "abc" both give abc; a lone \" or " is returned as it stands, since its
		// opening and closing marks would overlap.
		if (s.length() >= 4 && s.startsWith("\\\"") && s.endsWith("\\\""))
			return s.substring(2, s.length() - 2);
		if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\""))
			return s.substring(1, s.length() - 1);
		return s;
	}

	/**
	 * The text at the property's response position, whatever the property's type.
	 */
	public String getProperty(Property property) {
		return getValue(property.getResponsePosition());
	}

	/**
	 * The value at the property's response position, read into the property's type; null when the
	 * line does not hold it or the text is not a value of that type.
	 */
	public Object getPropertyValue(Property property) {
		return toValue(getValue(property.getResponsePosition()), property.getType(),
			property.getClass().getPackage());
	}

	/**
	 * The value at the property's response position read as an Ethernet AID (ETH-n, HSL-n, LAG-n,
	 * COLAN ...); any other text is read as getPropertyValue reads it.
	 */
	public Object getEthPropertyValue(Property property) {
		// Text that CEthAid does not read as an AID falls through to the property's own type.
		String s = getValue(property.getResponsePosition());
		CAid aid = CEthAid.valueOf(property.getClass().getPackage(), s);
		if (aid != null)
			return aid;
		return toValue(s, property.getType(), property.getClass().getPackage());
	}

	/**
	 * Reads text into an instance of type: numbers and Boolean through their valueOf, AIDs through
	 * the type's valueOf(String) and then the common AID registry (so the result may be any CAid),
	 * enumerations through their valueOf(String) or else their text, any other class through its
	 * static valueOf(String) or its String constructor. An empty field (NAME=) holds no value: null.
	 */
	static Object toValue(String s, Class type, Package pkg) {
		// Checked before the String case, so an empty field is null even for String properties;
		// String values are not trimmed.
		if (s == null || s.length() == 0)
			return null;
		if (type == null || type == String.class || type == Object.class)
			return s;
		s = s.trim();
		if (s.length() == 0)
			return null;
		try {
			// A leading '+' is dropped before parsing, so +12 reads as 12.
			if (type == Integer.class)
				return Integer.valueOf(s.startsWith("+") ? s.substring(1) : s);
			if (type == Long.class)
				return Long.valueOf(s.startsWith("+") ? s.substring(1) : s);
			if (type == Float.class)
				return Float.valueOf(s);
			if (type == Double.class)
				return Double.valueOf(s);
			// Never fails: any text other than true, in any case, gives false.
			if (type == Boolean.class)
				return Boolean.valueOf(s);
		}
		catch (NumberFormatException e) {
			// Text that is not a number of the type gives null rather than an exception.
			return null;
		}
		initClass(type);
		Method valueOf = null;
		try {
			valueOf = type.getMethod("valueOf", new Class[] { String.class });
			// An instance method named valueOf cannot be invoked without an object, so it counts
			// as absent.
			if (!Modifier.isStatic(valueOf.getModifiers()))
				valueOf = null;
		}
		catch (NoSuchMethodException e) {
			// no valueOf(String)
		}
		try {
			// For AID types the result may be any CAid: when the type's own valueOf gives none,
			// the registry of pkg, the property's package, is asked.
			if (CAid.class.isAssignableFrom(type)) {
				Object aid = valueOf != null ? valueOf.invoke(null, new Object[] { s }) : null;
				// an AID of another family (ETH-1 for an Aid property) is still an AID of the line
				if (!(aid instanceof CAid))
					aid = CAid.valueOf(pkg, s);
				return aid;
			}
			Object v = valueOf != null ? valueOf.invoke(null, new Object[] { s }) : null;
			if (StringEnumeration.class.isAssignableFrom(type)) {
				// an enumeration without its own valueOf(String) is looked up by its text
				return type.isInstance(v) ? v : StringEnumeration.getByValue(s, type);
			}
			// A valueOf result of another class means the text is not of this type, so null.
			if (valueOf != null)
				return type.isInstance(v) ? v : null;
			// The String constructor is used only when there is no static valueOf(String).
			Constructor ctor = type.getConstructor(new Class[] { String.class });
			return ctor.newInstance(new Object[] { s });
		}
		catch (InvocationTargetException e) {
			// the text is not a value of this type
			return null;
		}
		catch (NoSuchMethodException e) {
			// A type with neither way of reading text is a setup error, not bad input, so it
			// throws instead of giving null.
			throw new IllegalArgumentException("Cannot read TL1 values into " + type.getName());
		}
		catch (InstantiationException e) {
			throw new IllegalArgumentException("Cannot read TL1 values into " + type.getName());
		}
		catch (IllegalAccessException e) {
			throw new IllegalArgumentException("Cannot read TL1 values into " + type.getName());
		}
	}

	/**
	 * Runs the static initialiser of the class, so that its constants exist before a lookup.
	 */
	private static void initClass(Class type) {
		try {
			Class.forName(type.getName(), true, type.getClassLoader());
		}
		catch (ClassNotFoundException e) {
			// cannot happen for a loaded class
		}
	}

	/**
	 * Sets every field of the map (Property to Field) from this line; a value the line lacks sets
	 * the field to null.
	 * @return true if any field changed
	 */
	public boolean applyProperties(Object entity, Map properties) {
		return applyValues(entity, properties, false);
	}

	/**
	 * Same as applyProperties: a value the line lacks sets the field to null.
	 */
	public boolean applyValues(Object entity, Map properties) {
		return applyValues(entity, properties, false);
	}

	/**
	 * Sets the fields of the map (Property to Field) from this line.
	 * @param onlyPresent when true, a field whose value the line lacks keeps its value
	 * @return true if any field changed
	 */
	public boolean applyValues(Object entity, Map properties, boolean onlyPresent) {
		boolean changed = false;
		for (Iterator it = properties.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			Property property = (Property) entry.getKey();
			if (!property.isResponseProperty())
				continue;
			Field field = (Field) entry.getValue();
			Object value = getPropertyValue(property);
			// With onlyPresent, only an absent field is skipped; text present but not readable as
			// the type still sets the field to null.
			if (value == null && onlyPresent && getValue(property.getResponsePosition()) == null)
				continue;
			// A String field takes the value's text, for example the text of an AID read for it.
			if (value != null && field.getType() == String.class && !(value instanceof String))
				value = value.toString();
			// Field.set cannot put null into a primitive field, so the field keeps its value.
			if (value == null && field.getType().isPrimitive())
				continue;
			try {
				Object old = field.get(entity);
				// Set only on change, compared with equals, so the result reports real changes.
				if (old == null ? value != null : !old.equals(value)) {
					field.set(entity, value);
					changed = true;
				}
			}
			catch (IllegalAccessException e) {
				throw new IllegalStateException("Failed to set field " + field.getName() + ": " + e);
			}
		}
		return changed;
	}

	public String toString() {
		return text;
	}
}
