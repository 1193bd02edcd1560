package com.actelis.util;

/**
 * An IPv4 subnet mask in dotted decimal form.
 */
public class SubnetMask extends IPAddress
{
    public static final SubnetMask FULL_MASK = new SubnetMask("255.255.255.255");
    public static final SubnetMask EMPTY_MASK = new SubnetMask("0.0.0.0");

    public SubnetMask(String mask)
    {
        this(mask, true);
    }

    /**
     * @param subnetRule when true the one bits must be contiguous from the left (255.255.0.0 is
     * a mask, 255.0.255.0 is not)
     * @throws IllegalArgumentException if the text is not a valid address, or breaks the rule
     */
    public SubnetMask(String mask, boolean subnetRule)
    {
        super(mask);
        if (subnetRule)
        {
            long inverted = ~getAsInt() & 0xFFFFFFFFL;
            // The zero bits of a valid mask form a run 0..01..1, so adding one gives a power of two.
            if ((inverted & (inverted + 1)) != 0)
            {
                throw new IllegalArgumentException("Invalid subnet mask: " + mask);
            }
        }
    }

    /**
     * True when every address has the same network part under the mask. An empty (0.0.0.0)
     * address is skipped, as it stands for an address that is not set (e.g. no gateway).
     */
    public static boolean isOnSameSubnet(IPAddress[] addresses, SubnetMask mask)
    {
        // -1 marks that no network part has been taken yet.
        long network = -1;
        for (int i = 0; i < addresses.length; i++)
        {
            if (addresses[i] == null || addresses[i].getAsInt() == 0)
            {
                continue;
            }
            long net = addresses[i].getAsInt() & mask.getAsInt();
            if (network == -1)
            {
                network = net;
            }
            else if (net != network)
            {
                return false;
            }
        }
        // Also true for an empty array, or one holding only null or empty addresses.
        return true;
    }
}
