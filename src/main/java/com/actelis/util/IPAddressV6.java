package com.actelis.util;

/**
 * An IPv6 address or mask in its text form: eight groups of one to four hex digits separated by
 * ':', where one run of zero groups may be written "::" and the last 32 bits may be written in
 * dotted decimal (e.g. "::ffff:10.0.0.1").
 */
public class IPAddressV6
{
    private final int[] groups = new int[8];

    /**
     * @throws IllegalArgumentException if the text is not a valid IPv6 address
     */
    public IPAddressV6(String address)
    {
        if (address == null)
        {
            throw new IllegalArgumentException("No IPv6 address");
        }
        String text = address.trim();
        int dbl = text.indexOf("::");
        // A second "::" anywhere after the first is rejected; ":::" fails too, because a second
        // "::" starts one character later.
        if (dbl >= 0 && text.indexOf("::", dbl + 1) >= 0)
        {
            throw new IllegalArgumentException("Invalid IPv6 address: " + address);
        }
        // With "::" the head cannot end the address, so only the tail may end in dotted IPv4;
        // without "::" the whole text is one run.
        int[] head = dbl >= 0 ? parseGroups(text.substring(0, dbl), address, false)
                              : parseGroups(text, address, true);
        int[] tail = dbl >= 0 ? parseGroups(text.substring(dbl + 2), address, true) : new int[0];
        if (dbl >= 0 ? head.length + tail.length > 7 : head.length != 8)
        {
            throw new IllegalArgumentException("Invalid IPv6 address: " + address);
        }
        System.arraycopy(head, 0, groups, 0, head.length);
        // The tail is right-aligned; the groups between head and tail stay zero.
        System.arraycopy(tail, 0, groups, 8 - tail.length, tail.length);
    }

    /**
     * Parses ':'-separated groups; the last one may be a dotted IPv4 address when it ends the
     * address, which counts as two groups.
     */
    private static int[] parseGroups(String text, String address, boolean endsAddress)
    {
        if (text.length() == 0)
        {
            return new int[0];
        }
        // Limit -1 keeps a trailing empty part, so "1:2:3:4:5:6:7:8:" is rejected rather than read
        // as eight groups.
        String[] parts = text.split(":", -1);
        // A '.' in any other group fails the hex check below.
        boolean v4Tail = endsAddress && parts[parts.length - 1].indexOf('.') >= 0;
        int[] ret = new int[parts.length + (v4Tail ? 1 : 0)];
        for (int i = 0; i < parts.length; i++)
        {
            String part = parts[i];
            if (v4Tail && i == parts.length - 1)
            {
                int[] octets = new int[4];
                IPAddress.parse(part, octets);
                ret[i] = (octets[0] << 8) | octets[1];
                ret[i + 1] = (octets[2] << 8) | octets[3];
                break;
            }
            // At most four hex digits, so each group is at most 0xffff.
            if (part.length() == 0 || part.length() > 4)
            {
                throw new IllegalArgumentException("Invalid IPv6 address: " + address);
            }
            for (int j = 0; j < part.length(); j++)
            {
                if (Character.digit(part.charAt(j), 16) < 0)
                {
                    throw new IllegalArgumentException("Invalid IPv6 address: " + address);
                }
            }
            ret[i] = Integer.parseInt(part, 16);
        }
        return ret;
    }

    public boolean equals(Object obj)
    {
        return obj instanceof IPAddressV6 && java.util.Arrays.equals(groups, ((IPAddressV6) obj).groups);
    }

    public int hashCode()
    {
        return java.util.Arrays.hashCode(groups);
    }

    /**
     * The full form, eight groups without "::" compression.
     */
    public String toString()
    {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 8; i++)
        {
            if (i > 0)
            {
                b.append(':');
            }
            // Lower-case hex without leading zeros: "::1" gives "0:0:0:0:0:0:0:1", so equal
            // addresses written in different forms print the same.
            b.append(Integer.toHexString(groups[i]));
        }
        return b.toString();
    }
}
