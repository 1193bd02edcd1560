/*
 * Choice of QoS layer between L2 and L3, looked up by valueOf and defaulting to L2.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.ObjectEnumerationType;
import com.actelis.mlenum.StringEnumeration;

public class QoSType extends StringEnumeration {

	private int level;

    public static final QoSType L2 = new QoSType("L2");
    
    public static final QoSType L3 = new QoSType("L3");
    
    private QoSType(String value) {
    	super(value);
    }
    
    /**
     * Returns L2 as the general ObjectEnumerationType, so cast to QoSType where the specific type
     * is needed.
     */
    public static ObjectEnumerationType getDefaultValue() {
		return QoSType.L2;
	}
    
    
    public static QoSType valueOf(String s) {
		return getByValue(s, QoSType.class);
	}
}
