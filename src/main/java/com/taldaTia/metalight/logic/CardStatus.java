/*
 * Maps a card's secondary-state text to one of the CardStatus constants, which are string
 * enumeration values fetched by name through valueOf. getCardStatus upper-cases the state and
 * tests it for each CardSST name as a substring in a fixed order, so the first name found decides
 * the result even when several appear. Some outcomes also depend on the card's type, its element's
 * product model or its alarm conditions. A disabled card gives null, and an enabled card with no
 * state gives READY.
 */
package com.taldaTia.metalight.logic;

import com.actelis.mlenum.ConditionType;
import com.actelis.mlenum.StringEnumeration;
import com.taldaTia.metalight.CPE;
import com.taldaTia.metalight.Card;
import com.taldaTia.mlenum.CardSST;

/**
 * This enumeration class maps a card's secondary state to a
 * high level representation of card status.
 */
public class CardStatus extends StringEnumeration {
	public static final CardStatus PWLOW = new CardStatus("PWLOW");
	public static final CardStatus PWFLT = new CardStatus("PWFLT");
	public static final CardStatus PWFLTA = new CardStatus("PWFLTA");
	public static final CardStatus PWFLTB = new CardStatus("PWFLTB");
	public static final CardStatus READY = new CardStatus("READY");
	
	public static final CardStatus UEQ = new CardStatus("UEQ");
	public static final CardStatus CPE_UEQ = new CardStatus("CPE_UEQ"); // On CPE card for CPE UEQ.
	
	public static final CardStatus HWFLT = new CardStatus("HWFLT");
	public static final CardStatus FLT = new CardStatus("FLT");
	public static final CardStatus AUPGRDIP = new CardStatus("AUPGRDIP");
	public static final CardStatus AINS = new CardStatus("AINS");
	public static final CardStatus INIT = new CardStatus("INIT");
	public static final CardStatus UAS = new CardStatus("UAS");
	public static final CardStatus SYSMIS = new CardStatus("SYSMIS");
	public static final CardStatus SGEO = new CardStatus("SGEO");
	public static final CardStatus SGEO_ML50 = new CardStatus("SGEO_ML50");
	public static final CardStatus SGEO_ML60 = new CardStatus("SGEO_ML60");
	public static final CardStatus SGEO_ML1300 = new CardStatus("SGEO_ML1300");
	public static final CardStatus SWLOADING = new CardStatus("SWLOADING");
	public static final CardStatus SWLOADED = new CardStatus("SWLOADED");
	
	/**
	 * Private, so the constants declared here are the only instances.
	 */
	private CardStatus(String value) {
		super(value);
		}
	public static CardStatus valueOf(String s) {
		return StringEnumeration.getByValue(s, CardStatus.class);
		}
	
	
	/**
	 * Get the status of the given card; null if the card is disabled.
	 */
	public static CardStatus getCardStatus(Card card) {
		if (card.isEnabled()) {
			if (card.getSST() != null) {
				String sst = card.getSST().toUpperCase();
				// A UEQ state gives CPE_UEQ for a CPE card and UEQ for any other card, ahead of
				// every other check.
				if (sst.indexOf(CardSST.UEQ.toString()) != -1) {
					if (card instanceof CPE)
						return CPE_UEQ;
					else
						return UEQ;
					} 
				if (sst.indexOf(CardSST.SYSMIS.toString()) != -1)
					return SYSMIS;
				// The SGEO result depends on the element's product: model x300 is tested before
				// model 60, and any other product falls back to SGEO_ML50.
				if (sst.indexOf(CardSST.SGEO.toString()) != -1) {
					if (card.getMetaLightNE().getProductSupport().isModelx300())
						return CardStatus.SGEO_ML1300;
					else if (card.getMetaLightNE().getProductSupport().isModel60())
						return CardStatus.SGEO_ML60;
					else
						return CardStatus.SGEO_ML50;
					}
				else if (sst.indexOf(CardSST.PWLOW.toString()) != -1)
					return PWLOW;
				else if (sst.indexOf(CardSST.PWFLTA.toString()) != -1)
					return PWFLTA;
				else if (sst.indexOf(CardSST.PWFLTB.toString()) != -1)
					return PWFLTB;
				else if (sst.indexOf(CardSST.PWFLT.toString()) != -1)
					return PWFLT;
				else if (sst.indexOf(CardSST.HWFLT.toString()) != -1)
					return HWFLT;
				else if (sst.indexOf(CardSST.FLT.toString()) != -1 && card.isAlarmed(ConditionType.HWFLT))
					return HWFLT;
				else if (sst.indexOf(CardSST.AUPGRDIP.toString()) != -1)
					return AUPGRDIP;
				else if (sst.indexOf(CardSST.SWLOADED.toString()) != -1) {
					return SWLOADED;
				} else if (sst.indexOf(CardSST.SWLOADING.toString()) != -1) {
					return SWLOADING;
				} else if (sst.indexOf(CardSST.AINS.toString()) != -1)
					return AINS;
				else if (sst.indexOf(CardSST.FLT.toString()) != -1 || card.isAlarmed())
					return FLT;
				else
					return READY;
				} 
			else {
				return READY;
				}
			}
		else
			return null;
		}
	}
