/*
 * An MLP entity: the AID of its HSL, its MetaLightNE, a Qual, state text and an enable flag.
 */
package com.actelis.metalight;

import com.actelis.mlenum.CAid;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.mlenum.Qual;

public interface IMLP extends IAgentEntity {

	public CAid getHSLAid();

	public MetaLightNE getMetaLightNE();

	public Qual getQual();

	public String getSST();

	public boolean isEnabled();
}
