package com.actelis.mlenum;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * An access identifier: an AID type, a prefix and up to four indexes. Its TL1 text is the prefix
 * followed by the indexes up to the last non-zero one, joined with '-' (MLU-1, SFP-1-2, HSL-3,
 * COLAN). Every AID that gets a prefix is registered under its text, so valueOf finds it.
 */
public class CAid implements Comparable<CAid>
{
	/**
	 * Maps upper-cased AID text to its CAid and is guarded by synchronizing on itself. A later
	 * registration of the same text replaces the earlier one.
	 */
	private static final Map registry = new HashMap();

	private final AIDType type;
	private final int[] indexes;
	/**
	 * Not final, because setPrefix assigns it later. equals and hashCode use it, so changing it
	 * while the AID is a hash-map key breaks lookup.
	 */
	private AIDPrefix prefix;

	/**
	 * Unused indexes are 0, and toString drops trailing zeros, so a trailing index of 0 cannot be
	 * told from an unused one in the text.
	 */
	protected CAid(AIDType type, int index1, int index2)
	{
		this(type, new int[] { index1, index2, 0, 0 });
	}

	protected CAid(AIDType type, int index1, int index2, int index3)
	{
		this(type, new int[] { index1, index2, index3, 0 });
	}

	protected CAid(AIDType type, int index1, int index2, int index3, int index4)
	{
		this(type, new int[] { index1, index2, index3, index4 });
	}

	private CAid(AIDType type, int[] indexes)
	{
		this.type = type;
		this.indexes = indexes;
	}

	/**
	 * Sets the prefix and registers the AID under its text.
	 */
	public void setPrefix(AIDPrefix prefix)
	{
		// Assign the prefix before registering: the registry key comes from toString, which uses
		// the prefix.
		this.prefix = prefix;
		synchronized (registry) {
			// Old keys are never removed, so an AID whose prefix is set twice stays registered
			// under both texts.
			registry.put(toString().toUpperCase(), this);
		}
	}

	public AIDPrefix getPrefix()
	{
		return prefix;
	}

	public AIDType getAIDType()
	{
		return type;
	}

	/**
	 * The four indexes (unused ones are 0); a copy.
	 */
	public int[] getIndexes()
	{
		return indexes.clone();
	}

	/**
	 * Returns the AID whose TL1 text is aidText (ignoring case), or null. Ethernet port AIDs
	 * (ETH-n, HSL-n, GBE-n, LAG-n, CPE-n, ETHCPE-n-m, COLAN, ALL, NONE) resolve to CEthAid, MLP-n-m
	 * to MLPAid; any other text to the registered AID of that text. The package is the caller's,
	 * passed on to CEthAid.
	 */
	public static CAid valueOf(Package pkg, String aidText)
	{
		if (aidText == null)
			return null;
		// Ethernet forms are tried first, then MLP, then the registry, so for text a parser
		// accepts the registry is not consulted.
		CAid aid = CEthAid.valueOf(pkg, aidText);
		if (aid == null)
			aid = MLPAid.valueOf(aidText);
		if (aid == null)
			aid = lookup(aidText);
		return aid;
	}

	/**
	 * Returns the registered AID whose text is aidText (ignoring case), or null.
	 */
	static CAid lookup(String aidText)
	{
		synchronized (registry) {
			// Trims and upper-cases like setPrefix, so " hsl-3 " finds the AID registered as
			// HSL-3. aidText must not be null.
			return (CAid) registry.get(aidText.trim().toUpperCase());
		}
	}

	/**
	 * Splits an AID text into its prefix and numeric indexes.
	 * @return the prefix text followed by the indexes, or null if an index is not a number or
	 *         there are more than four
	 */
	static Object[] parse(String aidText)
	{
		// split drops trailing empty strings, so "HSL-3-" parses like "HSL-3". An empty inner part
		// as in "HSL--3" fails parseInt and gives null, as does "".
		String[] parts = aidText.trim().toUpperCase().split("-");
		// Five parts means the prefix plus four indexes, the most an AID holds.
		if (parts.length > 5 || parts[0].length() == 0)
			return null;
		int[] idx = new int[4];
		for (int i = 1; i < parts.length; i++) {
			try {
				idx[i - 1] = Integer.parseInt(parts[i]);
			}
			catch (NumberFormatException e) {
				return null;
			}
			if (idx[i - 1] < 0)
				return null;
		}
		// Returns prefix, indexes and count: "SFP-1-2" gives "SFP", {1,2,0,0}, 2. The count keeps
		// "X-0" apart from "X".
		return new Object[] { parts[0], idx, Integer.valueOf(parts.length - 1) };
	}

	/**
	 * Orders by AID type, then prefix (both by text), then the indexes numerically, so HSL-2
	 * comes before HSL-10.
	 */
	public int compareTo(CAid other)
	{
		// String.valueOf turns a null type or prefix into "null", so an AID without a prefix still
		// compares instead of throwing.
		int r = String.valueOf(type).compareTo(String.valueOf(other.type));
		if (r == 0)
			r = String.valueOf(prefix).compareTo(String.valueOf(other.prefix));
		for (int i = 0; r == 0 && i < indexes.length; i++)
			r = Integer.compare(indexes[i], other.indexes[i]);
		return r;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (!(o instanceof CAid))
			return false;
		CAid other = (CAid) o;
		// Types and prefixes compare by identity. Keep this in step with hashCode.
		return type == other.type && prefix == other.prefix && Arrays.equals(indexes, other.indexes);
	}

	@Override
	public int hashCode()
	{
		return 31 * (31 * String.valueOf(type).hashCode() + String.valueOf(prefix).hashCode()) + Arrays.hashCode(indexes);
	}

	@Override
	public String toString()
	{
		// Falls back to the type when no prefix has been set.
		StringBuilder sb = new StringBuilder(prefix != null ? prefix.toString() : String.valueOf(type));
		int last = indexes.length;
		// Trailing zero indexes are dropped: {1,0,0,0} prints "-1" and all zeros print no index,
		// as in COLAN. A zero before a non-zero index stays, so {0,2,0,0} prints "-0-2".
		while (last > 0 && indexes[last - 1] == 0)
			last--;
		for (int i = 0; i < last; i++)
			sb.append('-').append(indexes[i]);
		return sb.toString();
	}
}
