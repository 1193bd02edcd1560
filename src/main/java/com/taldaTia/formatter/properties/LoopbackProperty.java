/*
 * Declares four LoopbackProperty constants at command positions (5,0) to (5,3), each with a null
 * response position. LPBKTYPE is typed LpbkType and the other three are String.
 */
package com.taldaTia.formatter.properties;

import com.actelis.formatter.TL1Position;
import com.taldaTia.formatter.Property;
import com.taldaTia.mlenum.LpbkType;

public class LoopbackProperty extends Property {

    public final static LoopbackProperty LOCATION = new LoopbackProperty(new TL1Position(5,0) ,null, String.class);
    public final static LoopbackProperty ORIGIN = new LoopbackProperty(new TL1Position(5,1), null, String.class);
    public final static LoopbackProperty INT_EXT = new LoopbackProperty(new TL1Position(5,2) ,null, String.class);
    public final static LoopbackProperty LPBKTYPE = new LoopbackProperty(new TL1Position(5,3) ,null, LpbkType.class);

    /**
     * Private, so these four constants are the only instances.
     */
    private LoopbackProperty(TL1Position commandPos, TL1Position responsePos, Class type) { super(commandPos,responsePos,type);}

}
