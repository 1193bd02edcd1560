package com.actelis.util;

/**
 * A default gateway address; 0.0.0.0 means no gateway.
 */
public class GWAddress extends IPAddress
{
    public GWAddress(String address)
    {
        super(address);
    }

    /**
     * Parses trimmed text into a GWAddress; null gives null.
     * @throws IllegalArgumentException if the text is not a valid address
     */
    public static IPAddress valueOf(String address)
    {
        // Declared as IPAddress but always builds a GWAddress, which still equals a plain
        // IPAddress with the same octets.
        return address == null ? null : new GWAddress(address.trim());
    }
}
