/*
 * Declares three PMStatsProperty constants, ES, SES and UAS, each with only a rop position
 * numbered 1 and each typed as Long. The private constructor makes them the only instances.
 */
package com.taldaTia.formatter.properties100e;

import com.actelis.formatter.TL1Position;
import com.taldaTia.formatter.Property;

public class PMStatsProperty extends Property
{
	public static final PMStatsProperty ES = new PMStatsProperty(new TL1Position(1, "ES"), Long.class);
	public static final PMStatsProperty SES = new PMStatsProperty(new TL1Position(1, "SES"), Long.class);
	public static final PMStatsProperty UAS = new PMStatsProperty(new TL1Position(1, "UAS"), Long.class);

	private PMStatsProperty(TL1Position rop, Class type)
	{
		super(rop, type);
	}
}
