package com.actelis.mlenum;

import java.util.HashMap;
import java.util.Map;

import com.taldaTia.util.InternalSoftwareException;

/**
 * The AID of an Ethernet (bridge) port, of AID type ETH: ETH-n (front ports), HSL-n (the Ethernet
 * side of a high speed link), GBE-n, CPE-n and ETHCPE-n-m (port m of CPE n), COLAN (management
 * port) and ALL. LAG-n (a link aggregation group) and NONE (no group) have the type LAG. One
 * instance per text, made on first use.
 */
public class CEthAid extends CAid
{
	public static final int NOF_ETH = 10;
	public static final int NOF_HSL = 100;
	public static final int NOF_GBE = 1;
	public static final int NOF_LAG = 5;

	/**
	 * Keyed by prefix and both indexes, e.g. "ETH-3-0" or "ETHCPE-2-1"; single-index AIDs store 0
	 * as the second index.
	 */
	private static final Map aids = new HashMap();

	private CEthAid(AIDType type, int index1, int index2)
	{
		super(type, index1, index2);
	}

	/**
	 * Returns the one instance for this prefix and these indexes, making it on the first call, so
	 * callers may compare AIDs with ==.
	 */
	private static CEthAid get(AIDPrefix prefix, int index1, int index2)
	{
		// LAG and NONE share the type LAG, so a port's group can hold either; every other prefix
		// gets ETH.
		AIDType type = (prefix == AIDPrefix.LAG || prefix == AIDPrefix.NONE) ? AIDType.LAG : AIDType.ETH;
		String key = prefix + "-" + index1 + "-" + index2;
		// Lookup and insert happen under one lock, so two threads asking for the same text get the
		// same instance.
		synchronized (aids) {
			CEthAid aid = (CEthAid) aids.get(key);
			if (aid == null) {
				aid = new CEthAid(type, index1, index2);
				aid.setPrefix(prefix);
				aids.put(key, aid);
			}
			return aid;
		}
	}

	private static CEthAid indexed(AIDPrefix prefix, int index)
	{
		// Indexes are 1-based; 0 and below throw.
		if (index < 1)
			throw new InternalSoftwareException(prefix + "-" + index + " is not a valid Aid");
		return get(prefix, index, 0);
	}

	public static CEthAid Eth(int index)
	{
		return indexed(AIDPrefix.ETH, index);
	}

	public static CEthAid Hsl(int index)
	{
		return indexed(AIDPrefix.HSL, index);
	}

	public static CEthAid GBE(int index)
	{
		return indexed(AIDPrefix.GBE, index);
	}

	public static CEthAid Lag(int index)
	{
		return indexed(AIDPrefix.LAG, index);
	}

	public static CEthAid CPE(int index)
	{
		return indexed(AIDPrefix.CPE, index);
	}

	/**
	 * Port 'port' of CPE 'cpe' (ETHCPE-cpe-port).
	 */
	public static CEthAid ETHCPE(int cpe, int port)
	{
		if (cpe < 1 || port < 1)
			throw new InternalSoftwareException("ETHCPE-" + cpe + "-" + port + " is not a valid Aid");
		return get(AIDPrefix.ETHCPE, cpe, port);
	}

	public static CEthAid COLAN()
	{
		return get(AIDPrefix.COLAN, 0, 0);
	}

	public static CEthAid ALL()
	{
		return get(AIDPrefix.ALL, 0, 0);
	}

	/**
	 * The "no LAG" value of a port's LAG.
	 */
	public static CEthAid NONE()
	{
		return get(AIDPrefix.NONE, 0, 0);
	}

	/**
	 * True for the Ethernet side of an HSL (HSL-n).
	 */
	public boolean isPrefixHSL()
	{
		return getPrefix() == AIDPrefix.HSL;
	}

	/**
	 * True for the Ethernet port of a CPE (CPE-n).
	 */
	public boolean isPrefixCPE()
	{
		return getPrefix() == AIDPrefix.CPE;
	}

	/**
	 * ETH-1 .. ETH-NOF_ETH.
	 */
	public static CEthAid[] getEthPorts()
	{
		CEthAid[] ports = new CEthAid[NOF_ETH];
		for (int i = 0; i < NOF_ETH; i++)
			ports[i] = Eth(i + 1);
		return ports;
	}

	/**
	 * LAG-1 .. LAG-NOF_LAG.
	 */
	public static CEthAid[] getLagPorts()
	{
		CEthAid[] ports = new CEthAid[NOF_LAG];
		for (int i = 0; i < NOF_LAG; i++)
			ports[i] = Lag(i + 1);
		return ports;
	}

	/**
	 * Every bridge port: the ETH ports, the HSL ports, COLAN and the GBE ports, in that order.
	 */
	public static CEthAid[] getAllEthPorts()
	{
		// 10 ETH + 100 HSL + COLAN + 1 GBE gives 112 slots; the size must change together with the
		// loops below.
		CEthAid[] ports = new CEthAid[NOF_ETH + NOF_HSL + 1 + NOF_GBE];
		int n = 0;
		for (int i = 1; i <= NOF_ETH; i++)
			ports[n++] = Eth(i);
		for (int i = 1; i <= NOF_HSL; i++)
			ports[n++] = Hsl(i);
		// The order ETH, HSL, COLAN, GBE is part of the result.
		ports[n++] = COLAN();
		for (int i = 1; i <= NOF_GBE; i++)
			ports[n++] = GBE(i);
		return ports;
	}

	/**
	 * Returns the Ethernet AID of the given text (ignoring case), or null if the text is not an
	 * Ethernet port AID. The package (the caller's) does not change the result: Ethernet AIDs are
	 * the same for every version.
	 */
	public static CEthAid valueOf(Package pkg, String aidText)
	{
		if (aidText == null)
			return null;
		// As read below, p holds the prefix text, the index array and the index count.
		Object[] p = parse(aidText);
		if (p == null)
			return null;
		AIDPrefix prefix = AIDPrefix.valueOf((String) p[0]);
		int[] idx = (int[]) p[1];
		int count = ((Integer) p[2]).intValue();
		// Each prefix needs its exact index count: none for COLAN, ALL and NONE, one positive
		// index for ETH to CPE, two for ETHCPE; anything else gives null rather than throwing.
		if (prefix == AIDPrefix.COLAN || prefix == AIDPrefix.ALL || prefix == AIDPrefix.NONE)
			return count == 0 ? get(prefix, 0, 0) : null;
		if (prefix == AIDPrefix.ETH || prefix == AIDPrefix.HSL || prefix == AIDPrefix.GBE
				|| prefix == AIDPrefix.LAG || prefix == AIDPrefix.CPE)
			return count == 1 && idx[0] > 0 ? get(prefix, idx[0], 0) : null;
		if (prefix == AIDPrefix.ETHCPE)
			return count == 2 && idx[0] > 0 && idx[1] > 0 ? get(prefix, idx[0], idx[1]) : null;
		return null;
	}
}
