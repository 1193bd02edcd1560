/*
 * The subset of monitoring types that can take thresholds, keyed by the same literal strings as
 * the matching MonType constants. It is still a separate class, so its constants are distinct from
 * the MonType ones. valueOf looks one up by that string, and compareTo gives the constants a
 * text-based order.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

public class MonTypeThreshold extends StringEnumeration implements Comparable{

	/**
	 * The T_ prefix separates these names from the MonType fields; T_CV_L uses the same key "CV-L"
	 * as MonType.CV_L.
	 */
	public static final MonTypeThreshold T_ALL = new MonTypeThreshold("ALL");
	public static final MonTypeThreshold T_ESL = new MonTypeThreshold("ESL");
	public static final MonTypeThreshold T_SESL = new MonTypeThreshold("SESL");
	public static final MonTypeThreshold T_UASL = new MonTypeThreshold("UASL");
	public static final MonTypeThreshold T_LOSWSL = new MonTypeThreshold("LOSWSL");
	public static final MonTypeThreshold T_CVL = new MonTypeThreshold("CVL");
	public static final MonTypeThreshold T_ES_LFE = new MonTypeThreshold("ES-LFE");
	public static final MonTypeThreshold T_SES_LFE = new MonTypeThreshold("SES-LFE");
	public static final MonTypeThreshold T_UAS_LFE = new MonTypeThreshold("UAS-LFE");
	public static final MonTypeThreshold T_LOSWS_LFE = new MonTypeThreshold("LOSWS-LFE");
	public static final MonTypeThreshold T_CV_L = new MonTypeThreshold("CV-L");
	public static final MonTypeThreshold T_ES_L = new MonTypeThreshold("ES-L");
	public static final MonTypeThreshold T_SES_L = new MonTypeThreshold("SES-L");
	public static final MonTypeThreshold T_UAS_L = new MonTypeThreshold("UAS-L");
	public static final MonTypeThreshold T_UCSS_L = new MonTypeThreshold("UCSS-L");
	public static final MonTypeThreshold T_SUSS_L = new MonTypeThreshold("SUSS-L");

	private MonTypeThreshold(String value) {
		super(value);
	}

	public static MonTypeThreshold valueOf(String s){
		return getByValue(s,MonTypeThreshold.class);
	}

	/**
	 * Orders by String.compareTo on the two toString() results, so the order follows character
	 * codes, not declaration order. Any object is accepted as o, and a null o throws
	 * NullPointerException.
	 */
	public int compareTo(Object o) {
		return this.toString().compareTo(o.toString());
	}
}
