/*
 * Declares four OamEfmStatisticsProperty constants, each with only a rop position numbered 1 and
 * each typed as String rather than a numeric class. The private constructor keeps these four
 * fields the only instances.
 */
package com.taldaTia.formatter.properties100e;

import com.actelis.formatter.TL1Position;
import com.taldaTia.formatter.Property;

public class OamEfmStatisticsProperty extends Property
{
	public static final OamEfmStatisticsProperty RXFRAMES = new OamEfmStatisticsProperty(new TL1Position(1, "RXFRAMES"), String.class);
	public static final OamEfmStatisticsProperty RXBYTES = new OamEfmStatisticsProperty(new TL1Position(1, "RXBYTES"), String.class);
	public static final OamEfmStatisticsProperty TXFRAMES = new OamEfmStatisticsProperty(new TL1Position(1, "TXFRAMES"), String.class);
	public static final OamEfmStatisticsProperty TXBYTES = new OamEfmStatisticsProperty(new TL1Position(1, "TXBYTES"), String.class);

	/**
	 * This is the sole constructor, so every instance is a rop-only property.
	 */
	private OamEfmStatisticsProperty(TL1Position rop, Class type)
	{
		super(rop, type);
	}
}
