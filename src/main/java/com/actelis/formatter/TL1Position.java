package com.actelis.formatter;

/**
 * The place of a value in a TL1 message: a block (0-based, blocks are separated by ':') and, inside
 * the block, either a field index (0-based, fields are separated by ',') or the name of a NAME=value
 * field.
 */
public class TL1Position {

	private final int block;
	private final int field;
	private final String tl1Name;

	/**
	 * A positional field.
	 */
	public TL1Position(int block, int field) {
		this.block = block;
		this.field = field;
		this.tl1Name = null;
	}

	/**
	 * A named field, written and read as NAME=value.
	 */
	public TL1Position(int block, String tl1Name) {
		this.block = block;
		// A named field has index -1, so callers check isPositional before using getField.
		this.field = -1;
		this.tl1Name = tl1Name;
	}

	public int getBlock() {
		return block;
	}

	/**
	 * The field index, or -1 for a named field.
	 */
	public int getField() {
		return field;
	}

	public String getTL1Name() {
		return tl1Name;
	}

	public boolean isPositional() {
		return tl1Name == null;
	}

	public boolean equals(Object o) {
		if (!(o instanceof TL1Position))
			return false;
		TL1Position p = (TL1Position) o;
		return block == p.block && field == p.field
			&& (tl1Name == null ? p.tl1Name == null : tl1Name.equalsIgnoreCase(p.tl1Name));
	}

	public int hashCode() {
		// Upper-casing keeps hashCode consistent with the case-insensitive equals, so MODE and
		// mode hash alike; a positional (2,0) hashes to 62.
		return block * 31 + (tl1Name == null ? field : tl1Name.toUpperCase().hashCode());
	}

	public String toString() {
		return "(" + block + "," + (tl1Name == null ? String.valueOf(field) : tl1Name) + ")";
	}
}
