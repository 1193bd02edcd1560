/*
 * Declares a closed set of 36 error codes as constants of a StringEnumeration subtype, and each
 * code is a four-letter string. The private constructor limits instances to these constants.
 * valueOf turns incoming text into a constant by keying on only its first four characters, so a
 * code followed by further text can still resolve.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

public class ErrorCode extends StringEnumeration
{
        /**
         * Every value here is exactly four characters long, which lets valueOf cut its input to
         * four characters and still compare like with like. A code of any other length added here
         * could not be reached through valueOf.
         */
        public static final ErrorCode EATN =
                new ErrorCode("EATN");
        public static final ErrorCode ENEQ =
                new ErrorCode("ENEQ");
        public static final ErrorCode ICNC =
                new ErrorCode("ICNC");
        public static final ErrorCode ICNV =
                new ErrorCode("ICNV");
        public static final ErrorCode IDNV =
                new ErrorCode("IDNV");
        public static final ErrorCode IDRG =
                new ErrorCode("IDRG");
        public static final ErrorCode IEAE =
                new ErrorCode("IEAE");
        public static final ErrorCode IENE =
                new ErrorCode("IENE");
        public static final ErrorCode IIAC =
                new ErrorCode("IIAC");
        public static final ErrorCode IICM =
                new ErrorCode("IICM");
        public static final ErrorCode IICT =
                new ErrorCode("IICT");
        public static final ErrorCode IISP =
                new ErrorCode("IISP");
        public static final ErrorCode IITA =
                new ErrorCode("IITA");
        public static final ErrorCode INUP =
                new ErrorCode("INUP");
        public static final ErrorCode IPEX =
                new ErrorCode("IPEX");
        public static final ErrorCode IPMS =
                new ErrorCode("IPMS");
        public static final ErrorCode IPNV =
                new ErrorCode("IPNV");
        public static final ErrorCode MERR =
                new ErrorCode("MERR");
        public static final ErrorCode PICC =
                new ErrorCode("PICC");
        public static final ErrorCode PIUC =
                new ErrorCode("PIUC");
        public static final ErrorCode PIUI =
                new ErrorCode("PIUI");
        public static final ErrorCode PIVP =
                new ErrorCode("PIVP");
        public static final ErrorCode PLNA =
                new ErrorCode("PLNA");
        public static final ErrorCode PPEX =
                new ErrorCode("PPEX");
        public static final ErrorCode SAAL =
                new ErrorCode("SAAL");
        public static final ErrorCode SAIN =
                new ErrorCode("SAIN");
        public static final ErrorCode SAIS =
                new ErrorCode("SAIS");
        public static final ErrorCode SAMS =
                new ErrorCode("SAMS");
        public static final ErrorCode SAOP =
                new ErrorCode("SAOP");
        public static final ErrorCode SDNC =
                new ErrorCode("SDNC");
        public static final ErrorCode SNVR =
                new ErrorCode("SNVR");
        public static final ErrorCode SNVS =
                new ErrorCode("SNVS");
        public static final ErrorCode SPIU =
                new ErrorCode("SPIU");
        public static final ErrorCode SRCI =
                new ErrorCode("SRCI");
        public static final ErrorCode SROF =
                new ErrorCode("SROF");
        public static final ErrorCode STNA =
                new ErrorCode("STNA");

        /**
         * Constructor
         * @param value Error code
         */
        private ErrorCode( String value )
        {
                super( value );
        }


        /**
         * Get the enumeration for the first four characters of the passed string
         *
         * @param s string
         * @return the enumeration for the passed string, or null if it is
         *         shorter than four characters
         */
        public static ErrorCode valueOf( String s )
        {
                // The length check must run before substring, which would throw for strings under
                // four characters; null input and short input both return null with no lookup.
                // Example: "IIAC some detail" is cut to "IIAC" and looked up, while "IIA" returns
                // null.
                if (s != null && s.length() >= 4) {
                        // Characters after the fourth are dropped, so "SROFX" and "SROF" reach the
                        // lookup as the same key.
                        return getByValue( s.substring(0,4), ErrorCode.class );
                } else
                	return null;

        }
}
