/*
 * Checks that MLVersion text parses back into its NE model and major build, though the model name
 * itself holds a hyphen.
 */
package com.actelis.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import com.actelis.mlenum.NEModel;

public class MLVersionTest
{
	@Test
	public void versionTextSplitsAtLastHyphen()
	{
		String text = new MLVersion("ML100E-E1", "4.01").toString();
		assertSame(NEModel.ML100E_E1, MLVersion.getNeModel(text));
		assertEquals(4.01, MLVersion.getNeMajorBuild(text), 0.0);
	}
}
