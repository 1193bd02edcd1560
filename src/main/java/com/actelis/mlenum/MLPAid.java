package com.actelis.mlenum;

import java.util.HashMap;
import java.util.Map;

import com.taldaTia.util.InternalSoftwareException;

/**
 * The AID of an MLP (a copper pair port): MLP-&lt;card&gt;-&lt;port&gt;, both 1-based. One instance
 * per card and port, made on first use.
 */
public class MLPAid extends CAid
{
	private static final Map mlps = new HashMap();

	private MLPAid(int card, int port)
	{
		super(AIDType.MLP, card, port);
	}

	/**
	 * Returns the AID of port 'port' of card 'card'.
	 * @throws InternalSoftwareException if an index is not positive
	 */
	public static MLPAid MLP(int card, int port)
	{
		if (card < 1 || port < 1)
			throw new InternalSoftwareException("MLP-" + card + "-" + port + " is not a valid Aid");
		// Card and port are packed into one int, e.g. MLP-2-5 gives 20005.
		Integer key = Integer.valueOf(card * 10000 + port);
		synchronized (mlps) {
			MLPAid aid = (MLPAid) mlps.get(key);
			if (aid == null) {
				aid = new MLPAid(card, port);
				aid.setPrefix(AIDPrefix.MLP);
				mlps.put(key, aid);
			}
			return aid;
		}
	}

	/**
	 * The slot of the card (MLU) the MLP is on.
	 */
	public int getMLUSlot()
	{
		return getIndexes()[0];
	}

	/**
	 * Returns the AID of the text MLP-n-m (ignoring case), or null if it is not one.
	 */
	public static MLPAid valueOf(String aidText)
	{
		if (aidText == null)
			return null;
		Object[] p = parse(aidText);
		// Only the prefix MLP with exactly two indexes is accepted; other prefixes give null.
		if (p == null || !AIDPrefix.MLP.toString().equals(p[0]) || ((Integer) p[2]).intValue() != 2)
			return null;
		int[] idx = (int[]) p[1];
		// Checked here so that bad text gives null instead of the exception MLP throws.
		if (idx[0] < 1 || idx[1] < 1)
			return null;
		return MLP(idx[0], idx[1]);
	}
}
