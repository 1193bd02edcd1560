package com.actelis.formatter;

import com.actelis.mlenum.AIDType;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.formatter.TL1Command;
import com.taldaTia.formatter.TL1Parameter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A TL1 input message: the command code VERB[-MOD[-MOD]][-AIDTYPE], the AID and the property
 * values, each placed in the block and field of its command position. createTL1Command gives the
 * text without CTAG and without the closing ';', which the transport adds.
 */
public class MetaLightCommand {

	/**
	 * Block 0 holds the command code, so the TID is block 1 and the AID block 2.
	 */
	private static final int TID_BLOCK = 1;
	private static final int AID_BLOCK = 2;
	/**
	 * createTL1Command writes blocks up to this one only; values placed in higher blocks are never
	 * sent.
	 */
	private static final int LAST_BLOCK = 6;
	private static final TL1Position AID_POSITION = new TL1Position(AID_BLOCK, 0);

	/** a command code given as a whole, which replaces verb, modifiers and AID type */
	private String code;
	private CommandVerb verb;
	private List modifiers = new ArrayList();
	private AIDType aidType;
	/** command position to its text, in the order set */
	private Map values = new LinkedHashMap();

	public MetaLightCommand() {
	}

	public MetaLightCommand(CommandVerb verb) {
		this.verb = verb;
	}

	public MetaLightCommand(CommandVerb verb, CommandModifier modifier) {
		this(verb);
		modifiers.add(modifier);
	}

	public MetaLightCommand(CommandVerb verb, CommandModifier modifier1, CommandModifier modifier2) {
		this(verb, modifier1);
		modifiers.add(modifier2);
	}

	public MetaLightCommand(CommandVerb verb, AIDType aidType) {
		this(verb);
		this.aidType = aidType;
	}

	public MetaLightCommand(CommandVerb verb, CommandModifier modifier, AIDType aidType) {
		this(verb, modifier);
		this.aidType = aidType;
	}

	/**
	 * The AID's type becomes the last part of the command code.
	 */
	public MetaLightCommand(CommandVerb verb, CAid aid) {
		this(verb);
		setAID(aid);
	}

	public MetaLightCommand(CommandVerb verb, CommandModifier modifier, CAid aid) {
		this(verb, modifier);
		setAID(aid);
	}

	/**
	 * Sets the whole command code (for example RTRV-COND-ETH); the verb, modifiers and AID type
	 * are no longer used.
	 */
	public void setCommand(String code) {
		this.code = code;
	}

	public void setCommandVerb(CommandVerb verb) {
		this.verb = verb;
	}

	/**
	 * Replaces the modifiers with this one.
	 */
	public void setCommandModifier(CommandModifier modifier) {
		modifiers.clear();
		modifiers.add(modifier);
	}

	public void setAIDType(AIDType aidType) {
		this.aidType = aidType;
	}

	/**
	 * Sets the AID and makes its type the last part of the command code.
	 */
	public void setAID(CAid aid) {
		setAID(new CAid[] { aid });
	}

	/**
	 * Sets the AIDs, joined with '&', and makes the type of the first the last part of the command
	 * code.
	 */
	public void setAID(CAid[] aids) {
		// A null first AID leaves the AID type as it was.
		if (aids.length > 0 && aids[0] != null)
			aidType = aids[0].getAIDType();
		setAIDWithoutChangeModifier(aids);
	}

	/**
	 * Sets the AID and leaves the command code as it is.
	 */
	public void setAidWithoutChangeModifier(CAid aid) {
		setAIDWithoutChangeModifier(new CAid[] { aid });
	}

	public void setAIDWithoutChangeModifier(CAid[] aids) {
		// Removed first so a replaced value moves to the end of the insertion order instead of
		// keeping its old place.
		values.remove(AID_POSITION);
		values.put(AID_POSITION, toText(aids, false));
	}

	/**
	 * Places the value at the property's command position, replacing any value there; a null
	 * value removes it.
	 * @exception IllegalArgumentException if the property has no command position or this command
	 *            does not take it
	 */
	public void setProperty(Property property, Object value) {
		if (!property.isCommandProperty())
			throw new IllegalArgumentException("Not a command property: " + property);
		// Only properties of the com.taldaTia.formatter.Property class are checked; others are
		// always accepted. Building the message calls getCode, which throws IllegalStateException
		// when neither a code nor a verb is set.
		if (property instanceof com.taldaTia.formatter.Property
				&& !isValidProperty((com.taldaTia.formatter.Property) property))
			throw new IllegalArgumentException("Property not valid for " + getCode() + ": " + property);
		TL1Position pos = property.getCommandPosition();
		// Removed before put so a re-set named value goes to the end of its block's named fields,
		// which are written in insertion order.
		values.remove(pos);
		if (value != null)
			values.put(pos, toText(value, property.isQuoted()));
	}

	/**
	 * Whether this command takes the property; every property here. The command classes of the
	 * version module override it to limit their properties.
	 */
	protected boolean isValidProperty(com.taldaTia.formatter.Property property) {
		return true;
	}

	private static String toText(Object value, boolean quoted) {
		String text;
		if (value instanceof Object[]) {
			Object[] list = (Object[]) value;
			StringBuffer buff = new StringBuffer();
			for (int i = 0; i < list.length; i++) {
				if (i > 0)
					buff.append('&');
				buff.append(list[i]);
			}
			text = buff.toString();
		}
		else
			text = value.toString();
		// Quotes wrap the joined text once: a quoted list of a and b gives "a&b".
		return quoted ? '"' + text + '"' : text;
	}

	private String getCode() {
		// A code set with setCommand wins even when a verb is also set.
		if (code != null)
			return code;
		if (verb == null)
			throw new IllegalStateException("TL1 command has no verb");
		StringBuffer buff = new StringBuffer(verb.toString());
		Object last = null;
		for (Iterator it = modifiers.iterator(); it.hasNext();)
			buff.append('-').append(last = it.next());
		// an AID type the modifiers already end with is not repeated (RTRV-STATS-ETH::ETH-1)
		if (aidType != null && (last == null || !last.toString().equals(aidType.toString())))
			buff.append('-').append(aidType);
		return buff.toString();
	}

	/**
	 * The command text, without CTAG and without the closing ';', for example
	 * ED-ETH::ETH-1::::MODE=AUTO,PRIO=LOW.
	 */
	public String createTL1Command() {
		TL1Command cmd = new TL1Command();
		cmd.setCommand(getCode());
		// Block 0, the command code, is set above; the loop runs from the TID block to LAST_BLOCK.
		for (int block = TID_BLOCK; block <= LAST_BLOCK; block++) {
			TreeMap positional = new TreeMap();
			List named = new ArrayList();
			for (Iterator it = values.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				TL1Position pos = (TL1Position) entry.getKey();
				if (pos.getBlock() != block)
					continue;
				if (pos.isPositional())
					positional.put(Integer.valueOf(pos.getField()), entry.getValue());
				else
					named.add(new TL1Parameter(pos.getTL1Name(), (String) entry.getValue()));
			}
			if (positional.isEmpty() && named.isEmpty())
				continue;
			// A lone field 0 in the TID block goes to setTid; anything more is written as ordinary
			// parameters.
			if (block == TID_BLOCK && named.isEmpty() && positional.size() == 1 && positional.containsKey(Integer.valueOf(0))) {
				cmd.setTid((String) positional.get(Integer.valueOf(0)));
				continue;
			}
			if (!positional.isEmpty()) {
				// Every index up to the highest is passed, a gap with a null value, so with fields
				// 0 and 2 set, field 2 is still the third parameter.
				int last = ((Integer) positional.lastKey()).intValue();
				for (int i = 0; i <= last; i++)
					cmd.addParameter(new TL1Parameter(null, (String) positional.get(Integer.valueOf(i))), block);
			}
			// Named fields follow the positional ones, in the order they were set.
			for (Iterator it = named.iterator(); it.hasNext();)
				cmd.addParameter((TL1Parameter) it.next(), block);
		}
		return cmd.getCommand();
	}

	public String toString() {
		// With neither code nor verb getCode would throw, so the raw values are shown instead.
		return code == null && verb == null ? "(no verb) " + values : createTL1Command();
	}
}
