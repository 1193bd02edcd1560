/*
 * Builds a fixed table of port aids for one PFU with eight ports, filled once in the static
 * initializer and given the PFU prefix. MLP and getPorts return these shared instances, so callers
 * never create new ones.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.AIDPrefix;
import com.actelis.mlenum.AIDType;
import com.taldaTia.util.InternalSoftwareException;

/**
 * PFU port aids (e.g. PFU-1-2). All instances are created once and shared.
 */
public class PFUPortAid extends Aid {

	public static final int NOF_PORT_PER_PFU = 8;
	private static PFUPortAid ports[][] = new PFUPortAid[1][NOF_PORT_PER_PFU];

	static {
		for(int i=0;i<1;i++){
			for(int j=0;j<NOF_PORT_PER_PFU;j++){
				ports[i][j] = new PFUPortAid(AIDType.EQPT, i+1,j+1);
				ports[i][j].setPrefix(AIDPrefix.PFU);
			}
		}
	}

	/**
	 * Takes 1-based numbers, so MLP(1, 3) returns ports[0][2]. MLP(2, 1) or a port of 0 falls
	 * outside the table and is reported as an InternalSoftwareException naming "PFU-2-1" or
	 * "PFU-1-0".
	 */
	public static PFUPortAid MLP(int eqpt,int port){
		try {
			return ports[eqpt-1][port-1];
		} catch (ArrayIndexOutOfBoundsException e){
			throw new InternalSoftwareException("PFU-"+eqpt+"-"+port + " is not a valid Aid");
		}
	}
	private int eqpt;

	/**
	 * Returns the eqpt Slot 
	 * @return eqpt Slot : int
	 */
	public int getPfu() {
		return eqpt;
	}
	
	/**
	 * Returns a new array of eight references to the shared aids, so changing the array itself
	 * leaves the table untouched.
	 */
	public static PFUPortAid[] getPorts(){
		PFUPortAid[] aids = new PFUPortAid[NOF_PORT_PER_PFU];
		for (int i=0;i<1;i++){
			System.arraycopy(ports[i], 0, aids, i*NOF_PORT_PER_PFU, NOF_PORT_PER_PFU);
		}
		return aids;
	}

	private PFUPortAid(AIDType type, int eqpt, int index) {
		super(type, eqpt, index);
		this.eqpt = eqpt;
	}
}
