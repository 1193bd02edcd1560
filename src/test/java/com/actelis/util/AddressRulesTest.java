/*
 * Checks the address rules: IPAddress normalizes octets and rejects bad input, SubnetMask needs
 * contiguous one bits and compares addresses under a mask, and MACAddress takes mixed case and an
 * unseparated form. assertInvalid lets one test check several rejections in turn.
 */
package com.actelis.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AddressRulesTest
{
    @Test
    public void ipAddressIsNormalizedAndOutOfRangeOctetRejected()
    {
        // Leading zeros are dropped, so 010 becomes 10 and 005 becomes 5.
        assertEquals("10.0.1.5", new IPAddress("010.0.1.005").toString());
        assertInvalid(() -> new IPAddress("192.168.1.256"));
        assertInvalid(() -> new IPAddress("192.168.1"));
        assertInvalid(() -> new IPAddress(""));
        // With false, blank text gives an empty address instead of being rejected.
        assertTrue(new IPAddress(" ", false).isEmpty());
    }

    @Test
    public void subnetMaskNeedsContiguousOnes()
    {
        SubnetMask mask = new SubnetMask("255.255.255.0");
        assertInvalid(() -> new SubnetMask("255.0.255.0"));
        assertTrue(SubnetMask.isOnSameSubnet(new IPAddress[] {new IPAddress("10.0.0.5"), new GWAddress("10.0.0.1")}, mask));
        assertFalse(SubnetMask.isOnSameSubnet(new IPAddress[] {new IPAddress("10.0.0.5"), new GWAddress("10.0.1.1")}, mask));
    }

    @Test
    public void macAddressForms()
    {
        MACAddress mac = new MACAddress("00-1a-2B-3c-4D-5e");
        assertEquals("00-1A-2B-3C-4D-5E", mac.toString());
        assertEquals("001A2B3C4D5E", MACAddress.getStripMAC(mac));
        // The true flag reads twelve hex digits without hyphens and gives an equal address.
        assertEquals(mac, new MACAddress("001A2B3C4D5E", true));
        assertInvalid(() -> new MACAddress("001A2B3C4D5"));
        assertInvalid(() -> new MACAddress("00-1A-2B-3C-4D-5G"));
    }

    /**
     * Passes only on IllegalArgumentException; any other exception propagates and fails the test.
     */
    private static void assertInvalid(Runnable parse)
    {
        try
        {
            parse.run();
        }
        catch (IllegalArgumentException e)
        {
            return;
        }
        throw new AssertionError("accepted");
    }
}
