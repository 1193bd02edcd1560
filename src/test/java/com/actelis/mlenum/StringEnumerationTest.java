/*
 * Checks that string-valued enumeration constants are found again from their TL1 text. Lookup goes
 * through the shared StringEnumeration registry, a class's own valueOf, or a base class that
 * subclasses register under. Unknown text gives null for most types and an
 * IllegalArgumentException for AIDType.
 */
package com.actelis.mlenum;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import com.taldaTia.mlenum.CopyLogOperation;
import com.taldaTia.mlenum.EnvAlmType;
import com.taldaTia.mlenum.SchedulerType;

public class StringEnumerationTest
{
	@Test
	public void tl1TextGivesTheSameConstant()
	{
		assertSame(UpgState.CANC_INVOKE, StringEnumeration.getByValue("CANCELLING-INVOKE", UpgState.class));
		assertSame(CommandModifier.BRIGDE, CommandModifier.valueOf(CommandModifier.BRIGDE.toString()));
		assertSame(NEModel.ML100E_E1, NEModel.valueOf("ML100E-E1"));
		// The lowercase text "y" matches no constant, and the lookup answers null rather than
		// throwing.
		assertNull(BoolYN.valueOf("y"));
	}

	@Test
	public void baseClassLookupFindsSubclassValue()
	{
		// EnvAlmType registers its values under its own class; ConditionType must still find them.
		assertSame(EnvAlmType.FIRE, ConditionType.valueOf("FIRE"));
		assertNull(ConditionType.valueOf("NOSUCH"));
	}

	@Test
	public void copyLogOperationLooksUpItsOwnConstants()
	{
		assertSame(CopyLogOperation.LOCALTOHOST, CopyLogOperation.valueOf("LOCALTOHOST"));
	}

	@Test
	public void schedulerTypeLooksUpItsOwnConstants()
	{
		// The TL1 text "2SP-6WFQ" differs from the constant's name, so the lookup goes by text.
		assertSame(SchedulerType.SP2WFQ6, SchedulerType.valueOf("2SP-6WFQ"));
	}

	@Test(expected = IllegalArgumentException.class)
	public void unknownAidTypeThrows()
	{
		AIDType.valueOf("NOSUCH");
	}
}
