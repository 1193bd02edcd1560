package com.actelis.formatter;

import com.taldaTia.formatter.TL1Header;
import com.taldaTia.formatter.TL1HeaderParser;
import com.taldaTia.formatter.TL1ParseException;
import com.taldaTia.mlenum.AutonomousReport;
import com.taldaTia.mlenum.AutonomousSeverity;

import java.util.ArrayList;
import java.util.List;

/**
 * An autonomous message (REPT ALM, REPT DBCHG, REPT EVT ...): its header and its quoted lines.
 */
public class TL1Autonomous {

	private final TL1Header header;
	private final CLine[] lines;

	/**
	 * @exception TL1ParseException if the text holds no autonomous message header
	 */
	public TL1Autonomous(String text) {
		this(parseHeader(text));
	}

	public TL1Autonomous(TL1Header header) {
		// TL1Response rejects autonomous headers and this rejects all others, so any header fits
		// exactly one of the two.
		if (!header.isAutonomous())
			throw new TL1ParseException("Not an autonomous message", header.getAsString());
		this.header = header;
		List lines = new ArrayList();
		// With codes null, four-letter lines and comments are skipped, so no error lines are kept.
		TL1Response.parseContent(header.getContent(), lines, null, null);
		this.lines = (CLine[]) lines.toArray(new CLine[lines.size()]);
	}

	private static TL1Header parseHeader(String text) {
		TL1Header header = text == null ? null : new TL1HeaderParser().createTL1Header(text);
		if (header == null)
			throw new TL1ParseException("No TL1 header found", text);
		return header;
	}

	public TL1Header getHeader() {
		return header;
	}

	public AutonomousReport getReport() {
		return header.getReport();
	}

	public AutonomousSeverity getSeverity() {
		return header.getSeverity();
	}

	public String getSid() {
		return header.getSID();
	}

	/**
	 * The ATAG of the message.
	 */
	public String getTag() {
		return header.getTag();
	}

	/**
	 * The first quoted line; an empty line (every value null) when the message has none.
	 */
	public CLine getLine() {
		// A new empty line on each call; its getValue returns null for any position.
		return lines.length > 0 ? lines[0] : new CLine("");
	}

	public CLine[] getLines() {
		// The held array itself; changes to it show in later calls.
		return lines;
	}

	public String toString() {
		return header.getAsString();
	}
}
