package com.taldaTia.formatter;

import com.taldaTia.util.RegexParser;

public class TL1CommandParser extends RegexParser {
	/**
	 * Matches a verb followed by three to five ':'-separated fields and a ';'.
	 */
	private static final String REGEX = "[A-Z|a-z|-]+(:[^\\s^\\n^:^;^|^?]*){3,5};";
	public TL1CommandParser() {
		super(REGEX);
	}
	public String getCommand(String s) {
		if (isMatch(s, 2)) {
			// The trailing ';' is dropped from the match.
			return s.substring(getMatchStartIndex(), getMatchEndIndex() - 1);
		} else {
			return null;
		}
	}
	/**
	 * Falls back to the raw input when nothing matches, then cuts off the last ':' field (the
	 * CTAG) and adds ';' again. A text with no ':' has no CTAG to cut and is returned as it is.
	 */
	public String getCommandWithoutCtag(String s) {
		String commandWithCtag = this.getCommand(s);
		if (commandWithCtag == null && s == null) {
			return null;
		}
		if (commandWithCtag == null) {
			commandWithCtag = s;
		}
		int ctagIndex = commandWithCtag.lastIndexOf(":");
		if (ctagIndex < 0) {
			return commandWithCtag;
		}
		return commandWithCtag.substring(0, ctagIndex) + ";";
	}
	/**
	 * Manual check of the parser on a sample response that echoes a command.
	 */
	public static void main(String[] args) {
		String s = "ETH-2:MODE=AUTO,PRIO=LOW:OOS-AU,FLT\n;\nMetaLIGHT_CO>RTRV-COND-ETH:MetaLIGHT_CO::GB0019;\n\n   MetaLIGHT_CO 2002-10-09 16:15:33\n";
		TL1CommandParser p = new TL1CommandParser();
		System.out.println("Match?" + p.isMatch(s, 2));
		System.out.println(p.getCommand(s));
	}
}
