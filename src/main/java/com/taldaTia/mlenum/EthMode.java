/*
 * Lists Ethernet speed and duplex settings as string values, each paired with a readable
 * description. It names AUTO as the default and tells whether a setting is one of the three
 * half-duplex ones.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.ObjectEnumerationType;
import com.actelis.mlenum.StringEnumeration;

public class EthMode extends StringEnumeration
{
        /**
         * The first argument is the short value string and the second is a description; both go to
         * the base constructor.
         */
        public static final EthMode HALF_10 =
                new EthMode("10HALF", "10 Mbps, Half-duplex");
        public static final EthMode HALF_100 =
                new EthMode("100HALF", "100 Mbps, Half-duplex");
        public static final EthMode HALF_1000 =
                new EthMode("1000HALF", "1000 Mbps, Half-duplex");
        public static final EthMode FULL_10 =
                new EthMode("10FULL", "10 Mbps, Full-duplex");
        public static final EthMode FULL_100 =
                new EthMode("100FULL", "100 Mbps, Full-duplex");
        public static final EthMode FULL_1000 =
                new EthMode("1000FULL", "1000 Mbps, Full-duplex");
        public static final EthMode AUTO =
                new EthMode("AUTO", "Auto negotiation");


        /**
         * Constructor
         * @param value
         * @param desc
         */
        private EthMode( String value, String desc )
        {
                super( value, desc );
        }


        /**
         * Get the enumeration for the passed string
         *
         * @param s string
         * @return the enumeration for the passed string
         */
        public static EthMode valueOf( String s )
        {
                return getByValue( s, EthMode.class );
        }

        /**
         * Returns AUTO, typed as the wider ObjectEnumerationType.
         */
        public static ObjectEnumerationType getDefaultValue()
        {
            return AUTO;
        }

        /**
         * True only for HALF_10, HALF_100 and HALF_1000. AUTO and all three FULL settings return
         * false, so auto negotiation is never counted as half duplex here.
         */
        public boolean isHalfDuplex(){
        	return this.equals(HALF_10) ||
        		   this.equals(HALF_100) ||
        		   this.equals(HALF_1000);
        }
}
