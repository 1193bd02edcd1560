package com.actelis.util;

/**
 * A MAC address. The text form is six upper-case hex pairs joined by '-', e.g.
 * "00-1A-2B-3C-4D-5E" (':' cannot stand in a TL1 value); the stripped form used by L2CP and
 * rule values is the twelve digits alone, "001A2B3C4D5E".
 */
public class MACAddress implements Comparable<MACAddress>
{
    /**
     * Java bytes are signed; format and compareTo mask them back to 0-255.
     */
    private final byte[] bytes = new byte[6];

    /**
     * Accepts six groups of one or two hex digits separated by '-' or ':', or the twelve digits
     * alone (what the MAC fields of the forwarding database and L2CP dialogs let the user type).
     * @throws IllegalArgumentException if the text is not a MAC address
     */
    public MACAddress(String address)
    {
        this(address, true);
    }

    /**
     * @param allowStripped when true, twelve hex digits without separators are accepted as well
     * @throws IllegalArgumentException if the text is not a MAC address
     */
    public MACAddress(String address, boolean allowStripped)
    {
        if (address == null)
        {
            throw new IllegalArgumentException("No MAC address");
        }
        String text = address.trim();
        String[] parts;
        // Only exactly twelve characters with no separator are read as the stripped form.
        if (allowStripped && text.length() == 12 && text.indexOf('-') < 0 && text.indexOf(':') < 0)
        {
            parts = new String[6];
            for (int i = 0; i < 6; i++)
            {
                // Split into pairs: "001A2B3C4D5E" gives "00", "1A", "2B", "3C", "4D", "5E".
                parts[i] = text.substring(2 * i, 2 * i + 2);
            }
        }
        else
        {
            parts = text.split("[-:]", -1);
            // Separators may not be mixed, e.g. "00-1A:2B-3C-4D-5E" is rejected; limit -1 keeps
            // empty parts, so a trailing separator makes seven parts.
            if (parts.length != 6 || (text.indexOf('-') >= 0 && text.indexOf(':') >= 0))
            {
                throw new IllegalArgumentException("Invalid MAC address: " + address);
            }
        }
        for (int i = 0; i < 6; i++)
        {
            String part = parts[i];
            // A single digit is allowed: "0-1A-2-3-4-5" gives "00-1A-02-03-04-05".
            if (part.length() < 1 || part.length() > 2)
            {
                throw new IllegalArgumentException("Invalid MAC address: " + address);
            }
            int value = 0;
            for (int j = 0; j < part.length(); j++)
            {
                int digit = Character.digit(part.charAt(j), 16);
                if (digit < 0)
                {
                    throw new IllegalArgumentException("Invalid MAC address: " + address);
                }
                value = value * 16 + digit;
            }
            // The value is at most 0xFF; 0xFF is stored as the byte -1 and still prints as "FF".
            bytes[i] = (byte) value;
        }
    }

    /**
     * Parses a MAC address in either form; null gives null.
     */
    public static MACAddress valueOf(String address)
    {
        return address == null ? null : new MACAddress(address, true);
    }

    /**
     * The twelve hex digits without separators; null gives null.
     */
    public static String getStripMAC(MACAddress mac)
    {
        return mac == null ? null : mac.format("");
    }

    private String format(String separator)
    {
        StringBuilder b = new StringBuilder(17);
        for (int i = 0; i < 6; i++)
        {
            if (i > 0)
            {
                b.append(separator);
            }
            // Masking with 0xF drops the sign bits that >> 4 carries in from a negative byte;
            // forDigit gives lower case, hence toUpperCase.
            b.append(Character.toUpperCase(Character.forDigit((bytes[i] >> 4) & 0xF, 16)));
            b.append(Character.toUpperCase(Character.forDigit(bytes[i] & 0xF, 16)));
        }
        return b.toString();
    }

    /**
     * Orders by the address's bytes, taken as unsigned, from the first.
     */
    public int compareTo(MACAddress other)
    {
        for (int i = 0; i < 6; i++)
        {
            // Unsigned, so 80 through FF sort after 7F; a signed comparison would put them first.
            int diff = (bytes[i] & 0xFF) - (other.bytes[i] & 0xFF);
            if (diff != 0)
            {
                return diff;
            }
        }
        return 0;
    }

    public boolean equals(Object obj)
    {
        return obj instanceof MACAddress && java.util.Arrays.equals(bytes, ((MACAddress) obj).bytes);
    }

    public int hashCode()
    {
        return java.util.Arrays.hashCode(bytes);
    }

    public String toString()
    {
        return format("-");
    }
}
