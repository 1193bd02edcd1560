/*
 * Enumerates priority levels as strings and keeps two spellings side by side: five words from
 * HIGHEST to OFF and eight letter codes from HHH to LLL. valueOf converts text back to a constant,
 * scoped to this class.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

public class EthPriority extends StringEnumeration
{
        public static final EthPriority HIGHEST =
                new EthPriority("HIGHEST");

        public static final EthPriority HIGH =
                new EthPriority("HIGH");

        public static final EthPriority MEDIUM =
                new EthPriority("MEDIUM");

        public static final EthPriority LOW =
                new EthPriority("LOW");

        public static final EthPriority OFF =
                new EthPriority("OFF");

        /**
         * The letter codes start a separate group of eight constants. Nothing here ties any of
         * them to a word constant above, so code that accepts both spellings must handle each
         * value on its own.
         */
        public static final EthPriority HHH =
                new EthPriority("HHH");

        public static final EthPriority HH =
                new EthPriority("HH");

        public static final EthPriority H =
                new EthPriority("H");

        public static final EthPriority MH =
                new EthPriority("MH");

        public static final EthPriority ML =
                new EthPriority("ML");

        public static final EthPriority L =
                new EthPriority("L");

        public static final EthPriority LL =
                new EthPriority("LL");

        public static final EthPriority LLL =
                new EthPriority("LLL");

        /**
         * Constructor
         * @param value
         */
        private EthPriority( String value )
        {
                super( value );
        }


        /**
         * Get the enumeration for the passed string
         *
         * @param s string
         * @return the enumeration for the passed string
         */
        public static EthPriority valueOf( String s )
        {
                // "H" and "HIGH" name different constants, HIGH and H, so no spelling stands in
                // for the other.
                return getByValue( s, EthPriority.class );
        }
}
