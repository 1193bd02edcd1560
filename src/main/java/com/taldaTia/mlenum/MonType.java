/*
 * A string enumeration of monitoring types in which each constant is keyed by its literal string.
 * Java names swap the hyphen for an underscore because a hyphen cannot appear in an identifier, so
 * CV_L is keyed "CV-L". valueOf expects the literal, hyphenated form.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

public class MonType extends StringEnumeration {
	public static final MonType ALL = new MonType("ALL") ;
	public static final MonType ATMAVGBW = new MonType("ATMAVGBW") ;
	public static final MonType CELLS = new MonType("CELLS") ;
	public static final MonType CHECV = new MonType("CHECV") ;
	public static final MonType CVL = new MonType("CVL") ;
	/**
	 * CVL and CV_L are separate constants with the different keys "CVL" and "CV-L"; the same holds
	 * for ESL/ES_L, SESL/SES_L and UASL/UAS_L. A lookup must match the exact form.
	 */
	public static final MonType CV_L = new MonType("CV-L") ;
	public static final MonType CV_P = new MonType("CV-P") ;
	public static final MonType CVP_P = new MonType("CVP-P") ;
	public static final MonType DHECV = new MonType("DHECV") ;
	public static final MonType ES_L = new MonType("ES-L") ;
	public static final MonType ES_P = new MonType("ES-P") ;
	public static final MonType ESL = new MonType("ESL") ;
	public static final MonType ES_LFE = new MonType("ES-LFE") ;
	public static final MonType ESP_P = new MonType("ESP-P") ;
	public static final MonType FC_P = new MonType("FC-P") ;
	public static final MonType LOSWSL = new MonType("LOSWSL") ;
	public static final MonType LOSWS_LFE = new MonType("LOSWS-LFE") ;
	public static final MonType OCD = new MonType("OCD") ;
	public static final MonType OVFL = new MonType("OVFL") ;
	public static final MonType SAS_P = new MonType("SAS-P") ;
	public static final MonType SES_L = new MonType("SES-L") ;
	public static final MonType SES_P = new MonType("SES-P") ;
	public static final MonType SESP_P = new MonType("SESP-P") ;
	public static final MonType SESL = new MonType("SESL") ;
	public static final MonType SES_LFE = new MonType("SES-LFE") ;
	public static final MonType SUSS_L = new MonType("SUSS-L") ;
	public static final MonType UAS_L = new MonType("UAS-L") ;
	public static final MonType UAS_P = new MonType("UAS-P") ;
	public static final MonType UASP_P = new MonType("UASP-P") ;
	public static final MonType UASL = new MonType("UASL") ;
	public static final MonType UAS_LFE = new MonType("UAS-LFE") ;
	public static final MonType UCSS_L = new MonType("UCSS-L") ;

	private MonType(String value) {
		super(value);
	}

	/**
	 * Needs the literal key, so "ES-LFE" gives ES_LFE, while "ES_LFE" is not the key of any
	 * constant here.
	 */
	public static MonType valueOf(String s){
		return getByValue(s,MonType.class);
	}
}
