/*
 * Enumerates offsets from GMT as strings in half-hour steps from -12-00 to 12-00, 49 constants in
 * all. Each value is an optional minus, the hours, a hyphen and two-digit minutes. Negative values
 * start with a minus and positive ones carry no sign. valueOf maps a received offset string back
 * to its constant.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

public class GMTOffset extends StringEnumeration {

        /**
         * Field names use MIN for negative and POS for positive offsets, with a trailing _30 for
         * the half hour; for example GMT_MIN_11_30 holds "-11-30".
         */
        public static final GMTOffset GMT_MIN_12 =
            new GMTOffset("-12-00");
        public static final GMTOffset GMT_MIN_11_30 =
            new GMTOffset("-11-30");
        public static final GMTOffset GMT_MIN_11 =
            new GMTOffset("-11-00");
        public static final GMTOffset GMT_MIN_10_30 =
            new GMTOffset("-10-30");
        public static final GMTOffset GMT_MIN_10 =
            new GMTOffset("-10-00");
        public static final GMTOffset GMT_MIN_9_30 =
            new GMTOffset("-9-30");
        public static final GMTOffset GMT_MIN_9 =
            new GMTOffset("-9-00");
        public static final GMTOffset GMT_MIN_8_30 =
            new GMTOffset("-8-30");
        public static final GMTOffset GMT_MIN_8 =
            new GMTOffset("-8-00");
        public static final GMTOffset GMT_MIN_7_30 =
            new GMTOffset("-7-30");
        public static final GMTOffset GMT_MIN_7 =
            new GMTOffset("-7-00");
        public static final GMTOffset GMT_MIN_6_30 =
            new GMTOffset("-6-30");
        public static final GMTOffset GMT_MIN_6 =
            new GMTOffset("-6-00");
        public static final GMTOffset GMT_MIN_5_30 =
            new GMTOffset("-5-30");
        public static final GMTOffset GMT_MIN_5 =
            new GMTOffset("-5-00");
        public static final GMTOffset GMT_MIN_4_30 =
            new GMTOffset("-4-30");
        public static final GMTOffset GMT_MIN_4 =
            new GMTOffset("-4-00");
        public static final GMTOffset GMT_MIN_3_30 =
            new GMTOffset("-3-30");
        public static final GMTOffset GMT_MIN_3 =
            new GMTOffset("-3-00");
        public static final GMTOffset GMT_MIN_2_30 =
            new GMTOffset("-2-30");
        public static final GMTOffset GMT_MIN_2 =
            new GMTOffset("-2-00");
        public static final GMTOffset GMT_MIN_1_30 =
            new GMTOffset("-1-30");
        public static final GMTOffset GMT_MIN_1 =
            new GMTOffset("-1-00");
        /**
         * Offsets under one hour keep a zero hour after the sign, as in "-0-30". There is no
         * "-0-00", so zero is spelled only as "0-00", by GMT_POS_0.
         */
        public static final GMTOffset GMT_MIN_0_30 =
            new GMTOffset("-0-30");
        /**
         * The hour part has no leading zero, so value lengths run from four characters ("0-00") to
         * six ("-12-00"). Neither "+1-00" nor "01-00" is among the values.
         */
        public static final GMTOffset GMT_POS_0 =
            new GMTOffset("0-00");
        public static final GMTOffset GMT_POS_0_30 =
            new GMTOffset("0-30");
        public static final GMTOffset GMT_POS_1 =
            new GMTOffset("1-00");
        public static final GMTOffset GMT_POS_1_30 =
            new GMTOffset("1-30");
        public static final GMTOffset GMT_POS_2 =
            new GMTOffset("2-00");
        public static final GMTOffset GMT_POS_2_30 =
            new GMTOffset("2-30");
        public static final GMTOffset GMT_POS_3 =
            new GMTOffset("3-00");
        public static final GMTOffset GMT_POS_3_30 =
            new GMTOffset("3-30");
        public static final GMTOffset GMT_POS_4 =
            new GMTOffset("4-00");
        public static final GMTOffset GMT_POS_4_30 =
            new GMTOffset("4-30");
        public static final GMTOffset GMT_POS_5 =
            new GMTOffset("5-00");
        public static final GMTOffset GMT_POS_5_30 =
            new GMTOffset("5-30");
        public static final GMTOffset GMT_POS_6 =
            new GMTOffset("6-00");
        public static final GMTOffset GMT_POS_6_30 =
            new GMTOffset("6-30");
        public static final GMTOffset GMT_POS_7 =
            new GMTOffset("7-00");
        public static final GMTOffset GMT_POS_7_30 =
            new GMTOffset("7-30");
        public static final GMTOffset GMT_POS_8 =
            new GMTOffset("8-00");
        public static final GMTOffset GMT_POS_8_30 =
            new GMTOffset("8-30");
        public static final GMTOffset GMT_POS_9 =
            new GMTOffset("9-00");
        public static final GMTOffset GMT_POS_9_30 =
            new GMTOffset("9-30");
        public static final GMTOffset GMT_POS_10 =
            new GMTOffset("10-00");
        public static final GMTOffset GMT_POS_10_30 =
            new GMTOffset("10-30");
        public static final GMTOffset GMT_POS_11 =
            new GMTOffset("11-00");
        public static final GMTOffset GMT_POS_11_30 =
            new GMTOffset("11-30");
        /**
         * The last and largest offset; no value beyond 12-00 or below -12-00 is declared.
         */
        public static final GMTOffset GMT_POS_12 =
            new GMTOffset("12-00");

        /**
         * String.valueOf on a non-null String yields the same text, and every call here passes a
         * literal, so the stored value is that literal.
         */
        private GMTOffset(String desc)
        {
                super(String.valueOf(desc));
        }

        /**
         * Get the enumeration that represents the given offset value
         *
         * @param s value
         * @return the enumeration that represents the given offset value
         */
        public static GMTOffset valueOf( String s )
        {
                // Input must already be in the sign-hours-hyphen-minutes form. For example "5-30"
                // is the value of GMT_POS_5_30, while "5:30" and "+5-30" match none of the
                // declared values.
                return getByValue(s, GMTOffset.class);
        }
}
