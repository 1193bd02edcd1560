/*
 * Checks how TL1 command text is built from a verb, a modifier, AIDs and named properties, that a
 * command taking no property rejects one, and how a parser strips the ctag from command text. Each
 * test builds its command object directly and compares the exact string, so block separators and
 * quoting are fixed character by character.
 */
package com.actelis.formatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CEthAid;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.formatter.EditPassword;
import com.taldaTia.formatter.OperateAlarmCutoff;
import com.taldaTia.formatter.TL1CommandParser;
import com.taldaTia.formatter.properties100e.EthPortProperty;
import com.taldaTia.mlenum.EthMode;

import org.junit.Test;

public class MetaLightCommandTest
{
    @Test
    public void placesAidTypeNamedValuesAndDropsRemovedOnes()
    {
        // Setting PORT_TYPE back to null removes it, so the expected text holds only MODE and
        // FLOWCTRL. The empty blocks between the AID and the parameters are kept as bare colons.
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CEthAid.Eth(1));
        cmd.setProperty(EthPortProperty.MODE, EthMode.AUTO);
        cmd.setProperty(EthPortProperty.PORT_TYPE, "X");
        cmd.setProperty(EthPortProperty.FLOWCTRL, BoolYN.NO);
        cmd.setProperty(EthPortProperty.PORT_TYPE, null);
        assertEquals("ED-ETH::ETH-1::::MODE=AUTO,FLOWCTRL=N", cmd.createTL1Command());
    }

    @Test
    public void quotesValuesAndKeepsEmptyBlocksBeforeParameters()
    {
        // The AID and both password values are quoted whether or not they hold a space. The empty
        // TID and ctag blocks stay as colons, so the positional parameters land in the right
        // block.
        assertEquals("ED-PID::\"admin\":::\"old pw\",\"new\"",
                     new EditPassword("admin", "old pw", "new").createTL1Command());
    }

    @Test
    public void joinsAidListAndQuotesTid()
    {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT);
        cmd.setCommandModifier(CommandModifier.CONN);
        // Two AIDs are joined with '&', the TID holding a space is quoted, and verb, modifier and
        // the ETH AID type form the code DLT-CONN-ETH.
        cmd.setAID(new CAid[] { CEthAid.Eth(1), CEthAid.Eth(2) });
        cmd.setProperty(com.taldaTia.formatter.Property.TID, "peer ne");
        assertEquals("DLT-CONN-ETH:\"peer ne\":ETH-1&ETH-2", cmd.createTL1Command());
    }

    @Test
    public void commandThatTakesNoPropertyRefusesOne()
    {
        try {
            // Reaching fail means setProperty accepted the TID; only an IllegalArgumentException
            // counts as a refusal.
            new OperateAlarmCutoff().setProperty(com.taldaTia.formatter.Property.TID, "x");
            fail("property accepted");
        }
        catch (IllegalArgumentException e) {
            // expected
        }
    }

    @Test
    public void commandParserCutsTheCtagAndKeepsATextWithoutOne()
    {
        TL1CommandParser p = new TL1CommandParser();
        // The prefix up to '>' and the ctag block ':GB0001' are cut while the ';' stays. Text with
        // neither comes back unchanged.
        assertEquals("RTRV-ETH::ETH-1;", p.getCommandWithoutCtag("NE_1>RTRV-ETH::ETH-1:GB0001;"));
        assertEquals("RTRV-HDR;", p.getCommandWithoutCtag("RTRV-HDR;"));
    }
}
