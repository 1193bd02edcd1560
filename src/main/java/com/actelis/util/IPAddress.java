package com.actelis.util;

/**
 * An IPv4 address in dotted decimal form, as typed in the dialogs and carried in TL1 values
 * (e.g. IPADDR=10.0.0.1). The text form is always normalized, e.g. "010.1.1.001" gives
 * "10.1.1.1".
 */
public class IPAddress
{
    private final int[] octets = new int[4];

    /**
     * @throws IllegalArgumentException if the text is not four decimal octets 0-255
     */
    public IPAddress(String address)
    {
        this(address, true);
    }

    /**
     * @param strict when false, a blank text gives the empty address 0.0.0.0; when true it is
     * rejected like any other malformed text
     * @throws IllegalArgumentException if the text is not a valid address
     */
    public IPAddress(String address, boolean strict)
    {
        // Returning early leaves all octets zero, giving 0.0.0.0.
        if (!strict && (address == null || address.trim().length() == 0))
        {
            return;
        }
        parse(address, octets);
    }

    /**
     * Parses trimmed text; null gives null.
     * @throws IllegalArgumentException if the text is not a valid address
     */
    public static IPAddress valueOf(String address)
    {
        return valueOf(address, true);
    }

    /**
     * Parses trimmed text; null gives null.
     * @param strict when false, a blank text gives the empty address 0.0.0.0
     * @throws IllegalArgumentException if the text is not a valid address
     */
    public static IPAddress valueOf(String address, boolean strict)
    {
        return address == null ? null : new IPAddress(address.trim(), strict);
    }

    /**
     * True when no address is given: blank text, blank octets ("..." from an empty IP field) or
     * 0.0.0.0.
     */
    public static boolean isEmpty(String address)
    {
        // Dots are turned into spaces so "..." or " . . . " from an empty IP field counts as
        // blank.
        if (address == null || address.replace('.', ' ').trim().length() == 0)
        {
            return true;
        }
        try
        {
            return new IPAddress(address.trim()).getAsInt() == 0;
        }
        catch (IllegalArgumentException e)
        {
            // Malformed text that is not blank is reported as not empty rather than throwing.
            return false;
        }
    }

    /**
     * True for the empty address 0.0.0.0.
     */
    public boolean isEmpty()
    {
        return getAsInt() == 0;
    }

    /**
     * The address as an unsigned 32-bit number, for sorting; -1 when the text is not an address.
     */
    public static long getAsInt(String address)
    {
        try
        {
            // A null address also gives -1, since its NullPointerException is caught along with
            // the parse error.
            return new IPAddress(address.trim()).getAsInt();
        }
        catch (RuntimeException e)
        {
            return -1;
        }
    }

    public long getAsInt()
    {
        long ret = 0;
        for (int i = 0; i < 4; i++)
        {
            ret = (ret << 8) | octets[i];
        }
        return ret;
    }

    static void parse(String address, int[] octets)
    {
        if (address == null)
        {
            throw new IllegalArgumentException("No IP address");
        }
        // Limit -1 keeps trailing empty parts, so "1.2.3.4." has five parts and is rejected
        // instead of being read as 1.2.3.4.
        String[] parts = address.trim().split("\\.", -1);
        if (parts.length != 4)
        {
            throw new IllegalArgumentException("Invalid IP address: " + address);
        }
        for (int i = 0; i < 4; i++)
        {
            String part = parts[i];
            // The length and digit checks come before parseInt, which would otherwise accept signs
            // such as "+1"; leading zeros pass, so "010" gives 10.
            if (part.length() == 0 || part.length() > 3)
            {
                throw new IllegalArgumentException("Invalid IP address: " + address);
            }
            for (int j = 0; j < part.length(); j++)
            {
                if (part.charAt(j) < '0' || part.charAt(j) > '9')
                {
                    throw new IllegalArgumentException("Invalid IP address: " + address);
                }
            }
            int value = Integer.parseInt(part);
            if (value > 255)
            {
                throw new IllegalArgumentException("Invalid IP address: " + address);
            }
            octets[i] = value;
        }
    }

    /**
     * Addresses compare by value, whatever their subclass, so a gateway or mask equals a plain
     * address with the same octets.
     */
    public boolean equals(Object obj)
    {
        return obj instanceof IPAddress && ((IPAddress) obj).getAsInt() == getAsInt();
    }

    public int hashCode()
    {
        // Equal addresses have equal getAsInt values, so this hash agrees with equals.
        return (int) getAsInt();
    }

    public String toString()
    {
        return octets[0] + "." + octets[1] + "." + octets[2] + "." + octets[3];
    }
}
