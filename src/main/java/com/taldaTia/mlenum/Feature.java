package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

public class Feature extends StringEnumeration
{
        /**
         * SSH is the only value, so valueOf resolves "SSH" and nothing else.
         */
        public static final Feature SSH =
                new Feature("SSH");

        /**
         * Constructor
         * @param value
         */
        private Feature( String value )
        {
                super( value );
        }


        /**
         * Get the enumeration for the passed string
         *
         * @param s string
         * @return feature
         */
        public static Feature valueOf( String s )
        {
                // Exact string match against the single registered value.
                return getByValue( s, Feature.class );
        }

        

    
}
