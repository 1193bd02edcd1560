package com.taldaTia.version;

import java.awt.Component;

public class MLSupportUtil
{
	/**
	 * Enables and shows the component according to the given support type.
	 * The supportable object is expected to be an AWT component.
	 */
	public static void setSupport(MLSupportable object, int supportType)
	{
		// The object is also cast to Component, so it must be an AWT component or the ALWAYS and
		// FUTURE cases throw ClassCastException.
		switch(supportType)
		{
		case MLSupport.ALWAYS:
			object.doEnable(true);
			((Component)object).setVisible(true);
			break;
			
		case MLSupport.NEVER:
			// Visibility is left as it was, so a component that is already visible stays visible
			// but disabled.
			object.doEnable(false);
			break;
			
		case MLSupport.FUTURE:
			object.doEnable(false);
			((Component)object).setVisible(true);
	
		// An unknown support type leaves the component unchanged.
		default:
			break;
		}
	}
	
	public static void setEnabled(MLSupportable mLSupportable, int supportType ,boolean enabled)
	{
	    // Only ALWAYS features follow the requested state. NEVER and FUTURE features stay as
	    // setSupport left them.
	    switch(supportType)
        {
        case MLSupport.ALWAYS:
            mLSupportable.doEnable(enabled);
            break;
        default:
            break;
        }
	}
	

}
