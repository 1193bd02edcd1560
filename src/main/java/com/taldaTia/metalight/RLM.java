/*
 * A fixed RLM card bound to its own equipment aid; it can never be disabled and reports zero MLPs.
 */
package com.taldaTia.metalight;

import com.taldaTia.mlenum.EQPTAid;

public class RLM extends Card {
	
	public RLM(MetaLightNE ne) {
		super(EQPTAid.RLM(), ne);
	}
	
	public boolean canBeDisabled(){
		return false;
	}
	
	public String toString(){		
		return getAid() + ": "	+ (isDisabled()? "DISABLED" : super.toString());	
	}

	public int getMLPCount(){
		return 0;
	}

}
