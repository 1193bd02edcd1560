/*
 * Parses raw TL1 text with TL1Autonomous. An alarm report is read into its report type, its tag
 * and one CLine whose fault properties come back as enum constants or strings. A command response
 * starting with M is refused with a TL1ParseException.
 */
package com.actelis.formatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.taldaTia.formatter.TL1ParseException;
import com.taldaTia.formatter.properties.FaultProperty;
import com.taldaTia.mlenum.AutonomousReport;
import com.taldaTia.mlenum.NotificationCode;
import com.taldaTia.mlenum.ServiceEffect;

import org.junit.Test;

public class TL1AutonomousTest
{
    private static final String HEADER = "\r\n\n   NE_CO 2026-12-12 12:00:00\r\n";

    @Test
    public void readsAlarmReport()
    {
        // The quoted line ends with an escaped, quoted description that contains a comma.
        // REPT_DESC_FIELD must keep it whole, with the quotes removed.
        TL1Autonomous alm = new TL1Autonomous(HEADER + "*C 17 REPT ALM ETH\r\n"
            + "   \"ETH-1:CR,LOS,SA,12-12,12-00-00,NEND,RCV:\\\"Loss of signal, port 1\\\"\"\r\n;\r\n");
        assertSame(AutonomousReport.ALM, alm.getReport());
        assertEquals("17", alm.getTag());
        CLine line = alm.getLine();
        assertEquals("ETH-1", line.getPropertyValue(FaultProperty.REPT_AID));
        assertSame(NotificationCode.CR, line.getPropertyValue(FaultProperty.REPT_NOTIFICATION));
        assertEquals("LOS", line.getPropertyValue(FaultProperty.REPT_CONDITION));
        assertSame(ServiceEffect.SA, line.getPropertyValue(FaultProperty.REPT_SERVICE_EFFECT));
        assertEquals("Loss of signal, port 1", line.getPropertyValue(FaultProperty.REPT_DESC_FIELD));
    }

    @Test
    public void commandResponseIsNotAnAutonomousMessage()
    {
        try {
            new TL1Autonomous(HEADER + "M  GB0001 COMPLD\r\n;\r\n");
            // fail throws an AssertionError, which is not a TL1ParseException, so the catch below
            // does not hide a message that was wrongly accepted.
            fail("response taken as autonomous");
        }
        catch (TL1ParseException e) {
            // expected
        }
    }
}
