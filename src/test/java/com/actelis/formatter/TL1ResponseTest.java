/*
 * Parses COMPLD and DENY responses with TL1Response and CLine. Each line's blocks yield typed
 * values: the AID as the shared aid instance and states as enum constants. applyProperties copies
 * the properties named in a map into the Field each maps to, converting the text to the field's
 * type, and returns a boolean that is checked on repeated calls.
 */
package com.actelis.formatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.actelis.mlenum.CEthAid;
import com.taldaTia.formatter.properties.L2CPProperty;
import com.taldaTia.formatter.properties100e.EthPortProperty;
import com.taldaTia.mlenum.EthMode;
import com.taldaTia.mlenum.ErrorCode;
import com.taldaTia.mlenum.L2CPHandlerType;
import com.taldaTia.mlenum.PrimaryState;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class TL1ResponseTest
{
    private static final String HEADER = "\r\n\n   NE_CO 2026-12-12 12:00:00\r\n";

    /**
     * Target of applyProperties: the EthMode and Integer field types receive converted values, and
     * outLimit can be set to null.
     */
    static class Port
    {
        EthMode mode;
        Integer outLimit;
        String mac;
    }

    @Test
    public void readsTypedValuesFromEveryLine() throws Exception
    {
        // ETH-1 ends with state IS and an empty secondary state. ETH-2 quotes its MAC, so the
        // colons inside it do not split blocks.
        TL1Response resp = new TL1Response(HEADER + "M  GB0001 COMPLD\r\n"
            + "   \"ETH-1:MODE=AUTO,OUTLMTSIZE=100:IS,\"\r\n"
            + "   \"ETH-2:MAC=\\\"00:11:22\\\",MODE=10HALF:OOS-AU,FLT\"\r\n;\r\n");
        assertFalse(resp.isError());
        CLine[] lines = resp.getLines();
        assertEquals(2, lines.length);
        // assertSame: parsing yields the very instance that CEthAid.Eth(2) returns.
        assertSame(CEthAid.Eth(2), lines[1].getPropertyValue(com.taldaTia.formatter.Property.ENTITY));
        assertSame(PrimaryState.OOS_AU, lines[1].getPropertyValue(com.taldaTia.formatter.Property.PST));
        assertEquals("FLT", lines[1].getPropertyValue(com.taldaTia.formatter.Property.SST));

        Map props = new HashMap();
        props.put(EthPortProperty.MODE, Port.class.getDeclaredField("mode"));
        props.put(EthPortProperty.OUTLMTSIZE, Port.class.getDeclaredField("outLimit"));
        props.put(EthPortProperty.MAC, Port.class.getDeclaredField("mac"));
        Port port = new Port();
        assertTrue(lines[0].applyProperties(port, props));
        assertSame(EthMode.AUTO, port.mode);
        assertEquals(Integer.valueOf(100), port.outLimit);
        // Applying the same line again to a port that already holds its values must return false.
        assertFalse(lines[0].applyProperties(port, props));
        assertTrue(lines[1].applyProperties(port, props));
        assertSame(EthMode.HALF_10, port.mode);
        // ETH-2 has no OUTLMTSIZE, so applying it clears outLimit instead of keeping 100; the text
        // 10HALF maps to HALF_10.
        assertNull(port.outLimit);
        assertEquals("00:11:22", port.mac);
    }

    @Test
    public void readsEnumerationThatHasNoValueOf()
    {
        // A bare line with no header: HANDLER=PEER in the third block must resolve to its constant
        // even though the enum has no valueOf.
        CLine line = new CLine("ETH-1:PROTOCOL=STP:HANDLER=PEER");
        assertSame(L2CPHandlerType.PEER, line.getPropertyValue(L2CPProperty.HANDLER));
    }

    @Test
    public void denyGivesItsCodesAndDescriptions()
    {
        TL1Response resp = new TL1Response(HEADER + "M  GB0002 DENY\r\n"
            + "   IIAC\r\n   /* Invalid AID */\r\n   SNVS\r\n;\r\n");
        assertTrue(resp.isError());
        assertEquals(0, resp.getLines().length);
        TL1Error error = resp.getError();
        assertSame(ErrorCode.IIAC, error.getErrorCode());
        assertEquals("Invalid AID", error.getErrorDescription());
        assertTrue(error.isMultipleError());
        // Two codes make the error multiple. getErrorCodes keeps their order, so SNVS is second,
        // and getSid reads NE_CO from the header.
        assertSame(ErrorCode.SNVS, error.getErrorCodes()[1]);
        assertEquals("NE_CO", error.getSid());
    }
}
