package com.taldaTia.mlenum;

import com.actelis.mlenum.ObjectEnumerationType;
import com.actelis.mlenum.StringEnumeration;

/**
 * Class implementing an enumeration for defining the order in which logs should be sent to the managing system.
 */
public class LogOrder extends StringEnumeration
{
	public static final LogOrder ASCEND = new LogOrder("ASCEND");
	public static final LogOrder DESCEND = new LogOrder("DESCEND");

    private LogOrder(String val)  {
		super(val);
	}
	public static LogOrder valueOf(String val)
	{
		return getByValue(val, LogOrder.class);
	}

    public static ObjectEnumerationType getDefaultValue()
    {
        // The default order is ASCEND.
        return ASCEND;
    }
}
