/*
 * Checks CAid.valueOf. It turns AID text, in any case, into the matching shared aid object with
 * its type, prefix and indexes, and toString gives upper-case text back. Malformed or out-of-range
 * text gives null.
 */
package com.actelis.mlenum;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class CAidTest
{
	/**
	 * valueOf takes this package as its first argument in every call.
	 */
	private static final Package PKG = CAidTest.class.getPackage();

	@Test
	public void ethernetTextToPartsAndBack()
	{
		CAid aid = CAid.valueOf(PKG, "ethcpe-5-2");
		assertSame(CEthAid.ETHCPE(5, 2), aid);
		assertSame(AIDType.ETH, aid.getAIDType());
		assertSame(AIDPrefix.ETHCPE, aid.getPrefix());
		// Unused index places are filled with zero up to four.
		assertArrayEquals(new int[] { 5, 2, 0, 0 }, aid.getIndexes());
		assertEquals("ETHCPE-5-2", aid.toString());
		assertSame(AIDType.LAG, CAid.valueOf(PKG, "LAG-3").getAIDType());
		assertEquals("COLAN", CAid.valueOf(PKG, "COLAN").toString());
	}

	@Test
	public void mlpTextToParts()
	{
		MLPAid aid = (MLPAid) CAid.valueOf(PKG, "MLP-2-17");
		assertSame(MLPAid.MLP(2, 17), aid);
		assertEquals(2, aid.getMLUSlot());
		assertEquals("MLP-2-17", aid.toString());
	}

	@Test
	public void otherTextGivesTheRegisteredAid()
	{
		CAid sdu = new CAid(AIDType.EQPT, 7, 0) { };
		sdu.setPrefix(AIDPrefix.SDU);
		// After only construction and setPrefix, valueOf returns this very object for sdu-7.
		assertSame(sdu, CAid.valueOf(PKG, "sdu-7"));
	}

	@Test
	public void unknownTextGivesNull()
	{
		assertNull(CAid.valueOf(PKG, "FOO-1"));
		assertNull(CAid.valueOf(PKG, "ETH-X"));
		assertNull(CAid.valueOf(PKG, "ETH-1-2"));
		assertNull(CAid.valueOf(PKG, "MLP-0-1"));
	}

	@Test
	public void indexesOrderNumerically()
	{
		// Hsl(2) sorts before Hsl(10): indexes compare as numbers, not as text.
		assertEquals(-1, Integer.signum(CEthAid.Hsl(2).compareTo(CEthAid.Hsl(10))));
	}
}
