package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

/**
 * Interleaver actions on the HSL
 */

public class IntrlvrAct extends StringEnumeration
{
        /**
         * The three interleaver actions. OFF is a plain value, with no separate "none" or null
         * case.
         */
        public static final IntrlvrAct MAX =
                new IntrlvrAct("MAX");

        public static final IntrlvrAct MIN =
                new IntrlvrAct("MIN");

        public static final IntrlvrAct OFF =
                new IntrlvrAct("OFF");



        /**
         * Constructor
         * @param value
         */
        private IntrlvrAct( String value )
        {
                super( value );
        }


        /**
         * Get the enumeration for the passed string
         *
         * @param s string
         * @return IntrlvrAct
         */
        public static IntrlvrAct valueOf( String s )
        {
                // Exact string match. Input such as "max" in lower case is not among the
                // registered values.
                return getByValue( s, IntrlvrAct.class );
        }
}
