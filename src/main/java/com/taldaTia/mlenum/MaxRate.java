/*
 * Defines the fixed set of rate choices from 192 to 5696 in steps of 64, 87 constants in all. Each
 * is registered with StringEnumeration under the decimal string of its number and carries a label
 * such as "192 KBs". valueOf turns that decimal string back into a constant. getNext builds on
 * valueOf by adding 64 to a constant's rate, formatting the sum and looking it up again. Because
 * getNext moves by arithmetic rather than by position, the constants must stay on the 64 grid for
 * each one to find its neighbour.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;
import com.taldaTia.util.InternalSoftwareException;

public class MaxRate extends StringEnumeration {
	/**
	 * The first argument is both the rate and, as a decimal string, the lookup key; the second is
	 * only the label. KBs_192 is found by "192", not by "192 KBs". Each following constant is
	 * exactly 64 above the one before it, and getNext depends on that spacing.
	 */
	public static final MaxRate KBs_192 = new MaxRate(192,"192 KBs");
	public static final MaxRate KBs_256 = new MaxRate(256,"256 KBs");
	public static final MaxRate KBs_320 = new MaxRate(320,"320 KBs");
	public static final MaxRate KBs_384 = new MaxRate(384,"384 KBs");
	public static final MaxRate KBs_448 = new MaxRate(448,"448 KBs");
	public static final MaxRate KBs_512 = new MaxRate(512,"512 KBs");
	public static final MaxRate KBs_576 = new MaxRate(576,"576 KBs");
	public static final MaxRate KBs_640 = new MaxRate(640,"640 KBs");
	public static final MaxRate KBs_704 = new MaxRate(704,"704 KBs");
	public static final MaxRate KBs_768 = new MaxRate(768,"768 KBs");
	public static final MaxRate KBs_832 = new MaxRate(832,"832 KBs");
	public static final MaxRate KBs_896 = new MaxRate(896,"896 KBs");
	public static final MaxRate KBs_960 = new MaxRate(960,"960 KBs");
	public static final MaxRate KBs_1024 = new MaxRate(1024,"1024 KBs");
	public static final MaxRate KBs_1088 = new MaxRate(1088,"1088 KBs");
	public static final MaxRate KBs_1152 = new MaxRate(1152,"1152 KBs");
	public static final MaxRate KBs_1216 = new MaxRate(1216,"1216 KBs");
	public static final MaxRate KBs_1280 = new MaxRate(1280,"1280 KBs");
	public static final MaxRate KBs_1344 = new MaxRate(1344,"1344 KBs");
	public static final MaxRate KBs_1408 = new MaxRate(1408,"1408 KBs");
	public static final MaxRate KBs_1472 = new MaxRate(1472,"1472 KBs");
	public static final MaxRate KBs_1536 = new MaxRate(1536,"1536 KBs");
	public static final MaxRate KBs_1600 = new MaxRate(1600,"1600 KBs");
	public static final MaxRate KBs_1664 = new MaxRate(1664,"1664 KBs");
	public static final MaxRate KBs_1728 = new MaxRate(1728,"1728 KBs");
	public static final MaxRate KBs_1792 = new MaxRate(1792,"1792 KBs");
	public static final MaxRate KBs_1856 = new MaxRate(1856,"1856 KBs");
	public static final MaxRate KBs_1920 = new MaxRate(1920,"1920 KBs");
	public static final MaxRate KBs_1984 = new MaxRate(1984,"1984 KBs");
	public static final MaxRate KBs_2048 = new MaxRate(2048,"2048 KBs");
	public static final MaxRate KBs_2112 = new MaxRate(2112,"2112 KBs");
	public static final MaxRate KBs_2176 = new MaxRate(2176,"2176 KBs");
	public static final MaxRate KBs_2240 = new MaxRate(2240,"2240 KBs");
	public static final MaxRate KBs_2304 = new MaxRate(2304,"2304 KBs");
	public static final MaxRate KBs_2368 = new MaxRate(2368,"2368 KBs");
	public static final MaxRate KBs_2432 = new MaxRate(2432,"2432 KBs");
	public static final MaxRate KBs_2496 = new MaxRate(2496,"2496 KBs");
	public static final MaxRate KBs_2560 = new MaxRate(2560,"2560 KBs");
	public static final MaxRate KBs_2624 = new MaxRate(2624,"2624 KBs");
	public static final MaxRate KBs_2688 = new MaxRate(2688,"2688 KBs");
	public static final MaxRate KBs_2752 = new MaxRate(2752,"2752 KBs");
	public static final MaxRate KBs_2816 = new MaxRate(2816,"2816 KBs");
	public static final MaxRate KBs_2880 = new MaxRate(2880,"2880 KBs");
	public static final MaxRate KBs_2944 = new MaxRate(2944,"2944 KBs");
	public static final MaxRate KBs_3008 = new MaxRate(3008,"3008 KBs");
	public static final MaxRate KBs_3072 = new MaxRate(3072,"3072 KBs");
	public static final MaxRate KBs_3136 = new MaxRate(3136,"3136 KBs");
	public static final MaxRate KBs_3200 = new MaxRate(3200,"3200 KBs");
	public static final MaxRate KBs_3264 = new MaxRate(3264,"3264 KBs");
	public static final MaxRate KBs_3328 = new MaxRate(3328,"3328 KBs");
	public static final MaxRate KBs_3392 = new MaxRate(3392,"3392 KBs");
	public static final MaxRate KBs_3456 = new MaxRate(3456,"3456 KBs");
	public static final MaxRate KBs_3520 = new MaxRate(3520,"3520 KBs");
	public static final MaxRate KBs_3584 = new MaxRate(3584,"3584 KBs");
	public static final MaxRate KBs_3648 = new MaxRate(3648,"3648 KBs");
	public static final MaxRate KBs_3712 = new MaxRate(3712,"3712 KBs");
	public static final MaxRate KBs_3776 = new MaxRate(3776,"3776 KBs");
	public static final MaxRate KBs_3840 = new MaxRate(3840,"3840 KBs");
	public static final MaxRate KBs_3904 = new MaxRate(3904,"3904 KBs");
	public static final MaxRate KBs_3968 = new MaxRate(3968,"3968 KBs");
	public static final MaxRate KBs_4032 = new MaxRate(4032,"4032 KBs");
	public static final MaxRate KBs_4096 = new MaxRate(4096,"4096 KBs");
	public static final MaxRate KBs_4160 = new MaxRate(4160,"4160 KBs");
	public static final MaxRate KBs_4224 = new MaxRate(4224,"4224 KBs");
	public static final MaxRate KBs_4288 = new MaxRate(4288,"4288 KBs");
	public static final MaxRate KBs_4352 = new MaxRate(4352,"4352 KBs");
	public static final MaxRate KBs_4416 = new MaxRate(4416,"4416 KBs");
	public static final MaxRate KBs_4480 = new MaxRate(4480,"4480 KBs");
	public static final MaxRate KBs_4544 = new MaxRate(4544,"4544 KBs");
	public static final MaxRate KBs_4608 = new MaxRate(4608,"4608 KBs");
	public static final MaxRate KBs_4672 = new MaxRate(4672,"4672 KBs");
	public static final MaxRate KBs_4736 = new MaxRate(4736,"4736 KBs");
	public static final MaxRate KBs_4800 = new MaxRate(4800,"4800 KBs");
	public static final MaxRate KBs_4864 = new MaxRate(4864,"4864 KBs");
	public static final MaxRate KBs_4928 = new MaxRate(4928,"4928 KBs");
	public static final MaxRate KBs_4992 = new MaxRate(4992,"4992 KBs");
	public static final MaxRate KBs_5056 = new MaxRate(5056,"5056 KBs");
	public static final MaxRate KBs_5120 = new MaxRate(5120,"5120 KBs");
	public static final MaxRate KBs_5184 = new MaxRate(5184,"5184 KBs");
	public static final MaxRate KBs_5248 = new MaxRate(5248,"5248 KBs");
	public static final MaxRate KBs_5312 = new MaxRate(5312,"5312 KBs");
	public static final MaxRate KBs_5376 = new MaxRate(5376,"5376 KBs");
	public static final MaxRate KBs_5440 = new MaxRate(5440,"5440 KBs");
	public static final MaxRate KBs_5504 = new MaxRate(5504,"5504 KBs");
	public static final MaxRate KBs_5568 = new MaxRate(5568,"5568 KBs");
	public static final MaxRate KBs_5632 = new MaxRate(5632,"5632 KBs");
	public static final MaxRate KBs_5696 = new MaxRate(5696,"5696 KBs");
	
	/**
	 * Numeric copy of the key, kept so that getNext can add 64 without parsing the string value
	 * back.
	 */
	private int rate;
	/**
	 * Private, so the constants above are the only instances. Passing String.valueOf(rate) as the
	 * value keeps the key and the rate in step: new MaxRate(256, ...) is registered under "256".
	 */
	private MaxRate(int rate,String desc){
		super(String.valueOf(rate),desc);
		this.rate = rate;
	}
	public int getRate(){
		return rate;
	}
	/**
	 * Looks up by the decimal rate string, so "3072" gives KBs_3072; a description such as "3072
	 * KBs" is not the key.
	 */
	public static MaxRate valueOf(String s){
		return getByValue(s,MaxRate.class);
	}
	
	/**
	 * Adds 64 to the given rate and looks up the result. KBs_4608 has rate 4608, so the key is
	 * "4672" and the answer is KBs_4672. For KBs_5696 the key "5760" matches no constant, and if
	 * the lookup throws InternalSoftwareException, null is returned instead. A null argument fails
	 * with NullPointerException at rate.getRate().
	 */
	public static MaxRate getNext (MaxRate rate){
		String nextRate = String.valueOf((rate.getRate()+64));
		// Only InternalSoftwareException is caught here; any other exception from the lookup
		// propagates to the caller.
		try {
			return MaxRate.valueOf(nextRate);
		} catch (InternalSoftwareException e){
			return null;
		}
		
	}
	/**
	 * Prints one getNext result to standard output as a quick check and changes no state.
	 */
	public static void main(String[] args) {
		System.out.println("next of "+KBs_4608+" = "+ MaxRate.getNext(KBs_4608));

	}

}
