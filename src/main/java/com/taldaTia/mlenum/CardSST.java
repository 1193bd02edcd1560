/*
 * Defines the service state codes that a plug-in unit can report, as string enumeration constants
 * built from the code alone, and valueOf maps a code string back to its constant.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

/**
The plug-in unit service states
*/

public class CardSST  extends StringEnumeration{
        public static final CardSST INIT = new CardSST("INIT");
        public static final CardSST FLT = new CardSST("FLT");
        public static final CardSST HWFLT = new CardSST("HWFLT");
        public static final CardSST READY = new CardSST("READY");
        public static final CardSST UEQ = new CardSST("UEQ");
        public static final CardSST EQ = new CardSST("EQ");
        public static final CardSST ACT = new CardSST("ACT");
        public static final CardSST STBY = new CardSST("STBY");
        public static final CardSST MEA = new CardSST("MEA");
        public static final CardSST PWLOW = new CardSST("PWLOW");
        public static final CardSST PWFLT = new CardSST("PWFLT");
        public static final CardSST PROGFLT = new CardSST("PROGFLT");
        public static final CardSST NOSETUP = new CardSST("NOSETUP");
        public static final CardSST INVSW = new CardSST("INVSW");
        public static final CardSST LOCK = new CardSST("LOCK");
        public static final CardSST PROT = new CardSST("PROT");
        public static final CardSST WTR = new CardSST("WTR");
        public static final CardSST AINS = new CardSST("AINS");
        /**
         * AUPGRDIP and AUPGRIP are two distinct code strings and two distinct constants.
         */
        public static final CardSST AUPGRDIP = new CardSST("AUPGRDIP");               
        public static final CardSST SYSMIS = new CardSST("SYSMIS");
        public static final CardSST SGEO = new CardSST("SGEO");
        public static final CardSST ETHLOS = new CardSST("ETHLOS");
        /**
         * PWFLTA and PWFLTB are constants separate from PWFLT; each code is its own value and not
         * a suffix added to another.
         */
        public static final CardSST PWFLTA = new CardSST("PWFLTA");
        public static final CardSST PWFLTB = new CardSST("PWFLTB");
        public static final CardSST AUPGRIP = new CardSST("AUPGRIP");
        public static final CardSST UAS = new CardSST("UAS");
        public static final CardSST SWLOADING = new CardSST("SWLOADING");
        public static final CardSST SWLOADED  = new CardSST("SWLOADED");


	/**
	 * Private and taking only the code, so no description is stored, and the listed constants are
	 * the only instances this class creates.
	 */
	private CardSST(String value){
		super(value);
	}

	/**
	 * Hands the string and this class to getByValue, and the result comes back typed as CardSST
	 * without a cast.
	 */
	public static CardSST valueOf(String s) {
		return( getByValue( s, CardSST.class) );
	}


}
