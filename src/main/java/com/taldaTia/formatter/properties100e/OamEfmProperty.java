/*
 * Lists the OamEfmProperty constants, each binding a TL1Position keyword to the class of its
 * value. The class is final and its constructors private, so these static fields form a closed set
 * that no other code can extend or add to. ENABLE, MODE and TMO pair a cop numbered 6 with a rop
 * numbered 1 under the same keyword. LPBK has a cop only. All other entries pass just a rop
 * numbered 1.
 */
package com.taldaTia.formatter.properties100e;

import com.actelis.formatter.TL1Position;
import com.actelis.mlenum.BoolYN;
import com.taldaTia.formatter.Property;
import com.taldaTia.mlenum.Lpbk;
import com.taldaTia.mlenum.LpbkStatus;
import com.taldaTia.mlenum.OamEfmMode;
import com.taldaTia.mlenum.OamEfmOperateStatus;

public final class OamEfmProperty extends Property
{
	public static final OamEfmProperty ENABLE = new OamEfmProperty(new TL1Position(6, "ENABLE"), new TL1Position(1, "ENABLE"), BoolYN.class);
	/**
	 * OPERATE_STATUS is keyed "STATUS", not by its constant name.
	 */
	public static final OamEfmProperty OPERATE_STATUS = new OamEfmProperty(new TL1Position(1, "STATUS"), OamEfmOperateStatus.class);
	public static final OamEfmProperty LPBKSTATUS = new OamEfmProperty(new TL1Position(1, "LPBKSTATUS"), LpbkStatus.class);
	public static final OamEfmProperty PEERVENDOR = new OamEfmProperty(new TL1Position(1, "PEERVENDOR"), String.class);
	public static final OamEfmProperty PEERUID = new OamEfmProperty(new TL1Position(1, "PEERUID"), String.class);
	/**
	 * PEERVER and PEERMAXPDU are typed Integer, while the other peer details are String, BoolYN or
	 * an enum class.
	 */
	public static final OamEfmProperty PEERVER = new OamEfmProperty(new TL1Position(1, "PEERVER"), Integer.class);
	public static final OamEfmProperty PEERMAXPDU = new OamEfmProperty(new TL1Position(1, "PEERMAXPDU"), Integer.class);
	public static final OamEfmProperty PEERMODE = new OamEfmProperty(new TL1Position(1, "PEERMODE"), OamEfmMode.class);
	public static final OamEfmProperty PEERMAC = new OamEfmProperty(new TL1Position(1, "PEERMAC"), String.class);
	public static final OamEfmProperty PCPBLUNI = new OamEfmProperty(new TL1Position(1, "PCPBLUNI"), BoolYN.class);
	public static final OamEfmProperty PCPBLLPBK = new OamEfmProperty(new TL1Position(1, "PCPBLLPBK"), BoolYN.class);
	public static final OamEfmProperty PCPBLEVENT = new OamEfmProperty(new TL1Position(1, "PCPBLEVENT"), BoolYN.class);
	public static final OamEfmProperty PCPBLVAR = new OamEfmProperty(new TL1Position(1, "PCPBLVAR"), BoolYN.class);
	/**
	 * LPBK goes through the three-argument constructor with null for the rop, so Property receives
	 * a cop and no rop, unlike the rop-only entries.
	 */
	public static final OamEfmProperty LPBK = new OamEfmProperty(new TL1Position(6, "LPBK"), null, Lpbk.class);	// (Tag only)
	public static final OamEfmProperty MODE = new OamEfmProperty(new TL1Position(6, "MODE"), new TL1Position(1, "MODE"), OamEfmMode.class);
	public static final OamEfmProperty TMO = new OamEfmProperty(new TL1Position(6, "TMO"), new TL1Position(1, "TMO"), Integer.class);

	/**
	 * This form is used for ENABLE, MODE and TMO, and for LPBK with its null rop.
	 */
	private OamEfmProperty(TL1Position cop, TL1Position rop, Class type)
	{
		super(cop, rop, type);
	}

	/**
	 * This form is used by every entry that has no cop position.
	 */
	private OamEfmProperty(TL1Position rop, Class type)
	{
		super(rop, type);
	}
}
