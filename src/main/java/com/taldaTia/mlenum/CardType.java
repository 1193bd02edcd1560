/*
 * Defines a fixed set of card-type values, each a constant wrapping one text string handed to
 * StringEnumeration. Callers use the constants directly or pass text to valueOf, which hands the
 * lookup to the inherited getByValue for this class. Two static predicates test whether a card
 * type belongs to a small group, comparing by reference. intValue turns the first run of digits in
 * a card type's text into a number.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

@SuppressWarnings("serial")
public class CardType extends StringEnumeration
{
	/**
	 * The texts mix letters, digits, dashes and slashes. intValue reads only the first digit run,
	 * so texts that share that run give the same number, such as the /19, /23 and /ETSI variants,
	 * which all give 1000.
	 */
	public static final CardType BPL_100 = new CardType("BPL-100");
	public static final CardType CHS100 = new CardType("CHS-100");
	public static final CardType CHS100E = new CardType("CHS-100E");
	public static final CardType CHS1000 = new CardType("CHS-1000");
	public static final CardType CHS1000_19 = new CardType("CHS-1000/19");
	public static final CardType CHS1000_19MT = new CardType("CHS-1000/19MT");
	public static final CardType CHS1000_23 = new CardType("CHS-1000/23");
	public static final CardType CHS1000_ETSI = new CardType("CHS-1000/ETSI");
	public static final CardType CHS100E1 = new CardType("CHS-100E1");
	public static final CardType CHS100_B = new CardType("CHS-100-B");
	public static final CardType CHS100_C = new CardType("CHS-100-C");
	
	public static final CardType BPL_1500 = new CardType("BPL-1500");
	public static final CardType CHS1500 = new CardType("CHS-1500");
	public static final CardType CHS300 = new CardType("CHS-300");
	public static final CardType CHS2000_19 = new CardType("CHS-2000/19");
	public static final CardType CHS2000_23 = new CardType("CHS-2000/23");
	public static final CardType CHS2000_ETSI = new CardType("CHS-2000/ETSI");
	public static final CardType MLU_32EF = new CardType("MLU-32EF");
	public static final CardType MLU_32ER = new CardType("MLU-32ER");
	public static final CardType MLU_16N = new CardType("MLU-16N");
	public static final CardType MLU_8N = new CardType("MLU-8N");
	public static final CardType MLU_4N = new CardType("MLU-4N");
	public static final CardType MLU_16C = new CardType("MLU-16C");
	public static final CardType MLU_8C = new CardType("MLU-8C");
	public static final CardType MLU_4C = new CardType("MLU-4C");
	public static final CardType MLU_12 = new CardType("MLU-12");
	
	public static final CardType SDU_100L = new CardType("SDU-100L");
	public static final CardType SDU_100E = new CardType("SDU-100E");
	public static final CardType SDU_100 = new CardType("SDU-100");
	public static final CardType SDU_50 = new CardType("SDU-50");
	public static final CardType SDU_50E = new CardType("SDU-50E");
	public static final CardType SDU_50E1 = new CardType("SDU-50E1");
	public static final CardType SDU_52 = new CardType("SDU-52");
	public static final CardType SDU_51 = new CardType("SDU-51");
	public static final CardType ML_51 = new CardType("ML-51");
	public static final CardType ML_52 = new CardType("ML-52");
	public static final CardType ML_52N = new CardType("ML-52N");
	
	public static final CardType ML_54N = new CardType("ML-54N");
	public static final CardType ML_58N = new CardType("ML-58N");
	public static final CardType ML_54C = new CardType("ML-54C");
	public static final CardType ML_58C = new CardType("ML-58C");
	public static final CardType ML_58R = new CardType("ML-58R");
	public static final CardType ML_61 = new CardType("ML-61");
	public static final CardType ML_62 = new CardType("ML-62");
	public static final CardType ML_64 = new CardType("ML-64");
	public static final CardType ML_68 = new CardType("ML-68");
	public static final CardType ML_62N = new CardType("ML-62N");
	public static final CardType ML_64N = new CardType("ML-64N");
	public static final CardType ML_68N = new CardType("ML-68N");
	public static final CardType ML_64C = new CardType("ML-64C");
	public static final CardType ML_68C = new CardType("ML-68C");
	public static final CardType ML_68Q = new CardType("ML-68Q");
	public static final CardType ML_68D = new CardType("ML-68D");
	public static final CardType ML_68P = new CardType("ML-68P");
	public static final CardType ML_68F = new CardType("ML-68F");
	public static final CardType ML_68T = new CardType("ML-68T");
	public static final CardType ML_68G = new CardType("ML-68G");
	
	public static final CardType ML_64L = new CardType("ML-64L");
	public static final CardType ML_64P = new CardType("ML-64P");
	public static final CardType ML_64Q = new CardType("ML-64Q");
	public static final CardType ML_64T = new CardType("ML-64T");
	public static final CardType ML_64D = new CardType("ML-64D");
	public static final CardType ML611 = new CardType("ML611");
	public static final CardType ML612 = new CardType("ML612");
	public static final CardType ML614 = new CardType("ML614");
	public static final CardType ML621 = new CardType("ML621");
	public static final CardType ML622 = new CardType("ML622");
	public static final CardType ML624 = new CardType("ML624");
	public static final CardType ML628 = new CardType("ML628");
	public static final CardType ML638 = new CardType("ML638");
	public static final CardType ML644 = new CardType("ML644");
	public static final CardType ML648 = new CardType("ML648");
	public static final CardType ML654 = new CardType("ML654");
	public static final CardType ML658 = new CardType("ML658");
	public static final CardType ML668 = new CardType("ML668");
	public static final CardType ML678 = new CardType("ML678");
	public static final CardType ML688 = new CardType("ML688");
	
	/**
	 * These bare family names, like SCM, RLM, BPL, CHS, PFM and FCM below, contain no digits, so
	 * intValue returns -1 for them.
	 */
	public static final CardType MLU = new CardType("MLU");
	public static final CardType SDU = new CardType("SDU");
	
	public static final CardType SDU_318 = new CardType("SDU-318");
	public static final CardType SDU_318A = new CardType("SDU-318A");
	public static final CardType SDU_318G = new CardType("SDU-318G");

	
	
	public static final CardType SDU_340 = new CardType("SDU-340");
	public static final CardType SDU_340G = new CardType("SDU-340G");
	public static final CardType SDU_320 = new CardType("SDU-320");
	public static final CardType SDU_320G = new CardType("SDU-320G");
	
	public static final CardType SCM = new CardType("SCM");
	public static final CardType SCM_50 = new CardType("SCM-50");
	
	public static final CardType RLM = new CardType("RLM");
	public static final CardType RLM_16RP = new CardType("RLM-16RP");
	public static final CardType RLM_16 = new CardType("RLM-16");
	public static final CardType RLM_16MT = new CardType("RLM-16MT");
	
	public static final CardType BPL = new CardType("BPL");
	public static final CardType CHS = new CardType("CHS");
	
	public static final CardType PFM = new CardType("PFM");
	public static final CardType AC_PFM = new CardType("AC-PFM");
	public static final CardType DC_PFM = new CardType("DC-PFM");
	public static final CardType PFU_8 = new CardType("PFU-8");
	
	public static final CardType FCM = new CardType("FCM");
	public static final CardType FCM_100 = new CardType("FCM-100");
	public static final CardType FCM_300 = new CardType("FCM-300");
	public static final CardType FCM_1000 = new CardType("FCM-1000");
	public static final CardType FCM_1000_19 = new CardType("FCM-1000/19");
	public static final CardType FCM_1000_23 = new CardType("FCM-1000/23");
	
	public static final CardType SMFLX  = new CardType("SMFLX");
	public static final CardType MMFSX  = new CardType("MMFSX");

	/**
	 * The leading underscore is needed because a Java identifier cannot start with a digit. The
	 * text itself starts with digits, so intValue returns that leading number, for example 1000
	 * for "1000BT" and 100 for "100BFX-S".
	 */
	public static final CardType _1000BT = new CardType("1000BT");
	public static final CardType _1000FX  = new CardType("1000FX");
	public static final CardType _1000BLX  = new CardType("1000BLX");
	
	public static final CardType _1000BSX  = new CardType("1000BSX");

	public static final CardType _100BFX_S  = new CardType("100BFX-S");
	public static final CardType _100BFX_M  = new CardType("100BFX-M");
	public static final CardType _1000T  = new CardType("1000T");
	
	public static final CardType MIRIC_E3  = new CardType("MIRIC-E3");
	
	public static final CardType MIRIC_T3  = new CardType("MIRIC-T3");
	
	
	/**
	 * The constructor is private, so the constants above are the only instances this class creates
	 * itself. Each passes its text straight to the StringEnumeration constructor.
	 */
	private CardType(String value)
	{
		super(value);
	}
	
	/**
	 * Returns true only for the three constants MLU_16C, MLU_8C and MLU_4C. The check uses == and
	 * not equals, so a different object with the same text gives false. A null argument also gives
	 * false.
	 */
	public static boolean isCTCMLU(final CardType cardType)
	{
		return (cardType == MLU_16C || cardType == MLU_8C || cardType == MLU_4C);
	}
	
	/**
	 * Uses the same reference check as isCTCMLU, here against the two constants ML_54C and ML_58C.
	 */
	public static boolean isCTCCPE(final CardType cardType)
	{
		return (cardType == ML_54C || cardType == ML_58C);
	}
	
	/**
	 * The lookup is done by the inherited getByValue, scoped to CardType. What comes back for text
	 * that matches no constant is decided there.
	 */
	public static CardType valueOf(final String s)
	{
		return getByValue(s, CardType.class);
	}
	
	/**
	 * Returns the first unbroken run of digits in the text as an int, or -1 if the text has no
	 * digits. For example, "AB-12C3" collects 1 and 2, stops at C, and returns 12.
	 */
	public int intValue()
	{
		String s = this.toString();
		StringBuffer b = new StringBuffer();
		// This flag stays false until the first digit is seen, so leading letters and dashes are
		// skipped instead of ending the scan.
		boolean digitSequence = false;
		
		for (int i=0; i<s.length(); i++)
		{
			if (Character.isDigit(s.charAt(i)))
			{
				digitSequence = true;
				b.append(s.charAt(i));
			}
			else if (digitSequence)
			{
				// A non-digit after the run has started ends the scan, so later digits are
				// ignored: "CHS-1000/19" gives 1000, not 100019.
				break;
			}
		}
		
		// An empty buffer means no digit was found, which gives -1. A run too long for an int
		// would make parseInt throw NumberFormatException, but no text in this class has more than
		// four digits in a row.
		return (b.length() > 0) ? Integer.parseInt(b.toString()) : -1;
	}
}
