package com.taldaTia.metalight;

import com.taldaTia.mlenum.EQPTAid;

/**
 * FCM card; it can never be disabled and contributes no MLP count.
 */
public class FCM extends Card{
	public FCM(MetaLightNE ne)
	{
		super(EQPTAid.FCM(), ne);
	}
	
	/**
     * Reports whether card can be disabled
     * 
     * @return true if card can be disabled, false otherwise
     */
	@Override
	public boolean canBeDisabled()
	{
		return false;
	}
	
	
	@Override
	public String toString()
	{
		// Prints DISABLED in place of the inherited description when the card reports itself
		// disabled.
		return getAid()+": "+(isDisabled()?"DISABLED":super.toString());
	}
	@Override
	public int getMLPCount() {
		return 0;
	}
	
}
