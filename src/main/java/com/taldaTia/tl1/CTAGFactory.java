package com.taldaTia.tl1;

/**
 * This is the CTAGFactory This static class generates CTAGs for TL1 commands.
 */

class CTAGFactory {

    /**
     * Not produced by getNextCTAG, whose values always carry the prefix.
     */
    public static final String DEFAULT_CTAG = "0";

    private static String CTAG_PREFIX = "GB";
    private static int prevCTAG = -1;

    /**
     *  Generates next CTAG.
     */
    static synchronized String getNextCTAG() {
        // The counter wraps after 9999 so the numeric part stays four digits: GB9999 is followed
        // by GB0000.
        if (prevCTAG >= 9999) {
            reset();
        }

        int ctag = ++prevCTAG;
        StringBuffer buff = new StringBuffer(CTAG_PREFIX);

        // Zero-pads to four digits, e.g. 7 gives GB0007 and 123 gives GB0123.
        if (ctag > 999) {
            return buff.toString() + ctag;
        } else if (ctag > 99) {
            return buff.append('0').toString() + ctag;
        } else if (ctag > 9) {
            return buff.append(new char[]{'0', '0'})
                .toString() + ctag;
        } else {
            return buff.append(new char[]{'0', '0', '0'})
                .toString() + ctag;
        }
    }

    /**
     * Resets the CTAG generation (starts from 0000)
     */
    static void reset() {
        // Not synchronized itself; it is safe only when called from getNextCTAG, which holds the
        // class lock.
        prevCTAG = -1;
    }

}
