/*
 * Card for MLxx equipment addressed by any equipment aid given to it; it sends INIT, reports zero
 * MLPs and prints its aid together with its state.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.mlenum.EQPTAid;

public class MLxx extends Card
{	
	MLxx(MetaLightNE ne, EQPTAid aid)
	{
		super(aid, ne);
	}

	@Override
	public void destroy()
	{	
		super.destroy();
	}
	
	public boolean isActive()
	{
		return true;
	}
	
	public void init()
	{
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, getAid());

		try
		{
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
		finally
		{
			// isActive() returns true here, so this refresh is skipped unless a subclass overrides
			// isActive.
			if(!isActive())
			{
			  refresh();
			}
		}
	}
	
	public String toString()
	{
		// Disabled cards print as the aid followed by DISABLED; others append the base card text.
		return getAid() + ": " + (isDisabled() ? "DISABLED" : super.toString());
	}

	public int getMLPCount()
	{
		return 0;
	}
}
