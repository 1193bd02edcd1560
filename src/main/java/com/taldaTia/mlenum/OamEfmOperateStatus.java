/*
 * Ten OAM EFM operating-status constants declared in one statement, each keyed by the same
 * upper-case name as its field. The private constructor means these ten are the only instances,
 * and the class declares no valueOf of its own.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

public class OamEfmOperateStatus extends StringEnumeration{
	public static final OamEfmOperateStatus 
				ACTIVESENDLOCAL = new OamEfmOperateStatus ("ACTIVESENDLOCAL"),
				DISABLED = new OamEfmOperateStatus ("DISABLED"),
				LINKFAULT = new OamEfmOperateStatus ("LINKFAULT"),
				NONOPERHALFDUPLEX = new OamEfmOperateStatus ("NONOPERHALFDUPLEX"),
				OAMPEERINGLOCALREJECT = new OamEfmOperateStatus ("OAMPEERINGLOCALREJECT"),
				OAMPEERINGREMOTEREJECT = new OamEfmOperateStatus ("OAMPEERINGREMOTEREJECT"),
				OPERATIONAL = new OamEfmOperateStatus ("OPERATIONAL"),
				PASSIVEWAIT = new OamEfmOperateStatus ("PASSIVEWAIT"),
				SENDLOCALANDREMOTE = new OamEfmOperateStatus ("SENDLOCALANDREMOTE"),
				SENDLOCALANDREMOTEOK = new OamEfmOperateStatus ("SENDLOCALANDREMOTEOK");
	private OamEfmOperateStatus (String value){
		super(value);
	}
}
