package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

/**
 * The values use hyphens ("B-CAST"), while the Java names use underscores. valueOf expects the
 * hyphenated form.
 */
public class EthInLimitType extends StringEnumeration
{
        public static final EthInLimitType ALL =
                new EthInLimitType("ALL");

        public static final EthInLimitType B_CAST =
                new EthInLimitType("B-CAST");

        public static final EthInLimitType B_M_CAST =
                new EthInLimitType("B-M-CAST");


        /**
         * Constructor
         * @param value
         */
        private EthInLimitType( String value )
        {
                super( value );
        }


        /**
         * Get the enumeration for the passed string
         *
         * @param s string
         * @return the enumeration for the passed string
         */
        public static EthInLimitType valueOf( String s )
        {
                // Matches the registered string exactly, so "B_CAST" does not resolve; only
                // "B-CAST" does.
                return getByValue( s, EthInLimitType.class );
        }
}
