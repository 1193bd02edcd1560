package com.actelis.formatter;

import com.taldaTia.formatter.TL1Header;
import com.taldaTia.formatter.TL1HeaderParser;
import com.taldaTia.formatter.TL1ParseException;

import java.util.ArrayList;
import java.util.List;

/**
 * The response to a command: its header (SID, date, time, CTAG, completion code), the quoted
 * content lines and, for a denied command, the error code and description lines.
 */
public class TL1Response {

	private final TL1Header header;
	private final CLine[] lines;
	private final String[] errorCodes;
	private final String[] errorDescriptions;

	/**
	 * Parses a whole response, from the line before the header to the closing ';'.
	 * @exception TL1ParseException if the text holds no response header
	 */
	public TL1Response(String text) {
		this(parseHeader(text));
	}

	public TL1Response(TL1Header header) {
		if (header.isAutonomous())
			throw new TL1ParseException("Not a command response", header.getAsString());
		this.header = header;
		List lines = new ArrayList();
		List codes = new ArrayList();
		List descs = new ArrayList();
		// The header's own error code, if any, comes first, even for COMPLD, which then counts as
		// an error.
		if (header.getErrorCodeString() != null) {
			codes.add(header.getErrorCodeString());
			descs.add(header.getErrorDescription() != null ? header.getErrorDescription().trim() : null);
		}
		// a completed command carries no error lines, whatever its text holds
		parseContent(header.getContent(), lines, "COMPLD".equalsIgnoreCase(header.getMainReport()) ? null : codes, descs);
		this.lines = (CLine[]) lines.toArray(new CLine[lines.size()]);
		this.errorCodes = (String[]) codes.toArray(new String[codes.size()]);
		this.errorDescriptions = (String[]) descs.toArray(new String[descs.size()]);
	}

	private static TL1Header parseHeader(String text) {
		TL1Header header = text == null ? null : new TL1HeaderParser().createTL1Header(text);
		if (header == null)
			throw new TL1ParseException("No TL1 header found", text);
		return header;
	}

	/**
	 * Reads the text after a header up to the closing ';' (the parts of a continued response, each
	 * ended by '>' and joined in one text, are read as one): quoted
	 * lines go to lines as CLine, four-letter lines to codes (unless codes is null) and a comment
	 * following a code to descs at the same index; other text is skipped.
	 */
	static void parseContent(String content, List lines, List codes, List descs) {
		if (content == null)
			return;
		// Splitting on runs of CR and LF also drops blank lines; each line is trimmed before it is
		// tested.
		String[] raw = content.split("[\r\n]+");
		for (int i = 0; i < raw.length; i++) {
			String l = raw[i].trim();
			if (l.length() == 0)
				continue;
			if (l.charAt(0) == '"') {
				// One closing quote is dropped: "a=\"x\"" gives a=\"x\"; a line ending in an
				// escaped \" with no closing quote is kept whole.
				int end = l.length();
				if (end > 1 && l.endsWith("\"") && !l.endsWith("\\\""))
					end--;
				else if (end > 2 && l.endsWith("\\\"\""))
					end--;
				lines.add(new CLine(l.substring(1, end)));
			}
			else if (l.startsWith("/*")) {
				// Only the first comment after a code becomes its description; a comment before
				// any code is skipped.
				if (codes != null && codes.size() > descs.size()) {
					int close = l.lastIndexOf("*/");
					descs.add(l.substring(2, close > 1 ? close : l.length()).trim());
				}
			}
			else if (codes != null && l.matches("[A-Za-z]{4}")) {
				// Pads a code left without a comment with null, so descs[i] stays aligned with
				// codes[i].
				while (descs.size() < codes.size())
					descs.add(null);
				codes.add(l.toUpperCase());
			}
			else if (l.charAt(0) == ';')
				break;
		}
		// Same padding for a last code without a comment; afterwards both lists are equally long.
		while (codes != null && descs.size() < codes.size())
			descs.add(null);
	}

	public TL1Header getHeader() {
		return header;
	}

	public CLine[] getLines() {
		return lines;
	}

	/**
	 * COMPLD, DENY or PRTL, upper case.
	 */
	public String getCompletionCode() {
		// Null when the header has no main report.
		return header.getMainReport() == null ? null : header.getMainReport().toUpperCase();
	}

	public String getSid() {
		return header.getSID();
	}

	public String getTag() {
		return header.getTag();
	}

	/**
	 * True for a DENY and for any response that carries an error code.
	 */
	public boolean isError() {
		// Also true for COMPLD when the header carried an error code.
		return errorCodes.length > 0 || "DENY".equals(getCompletionCode());
	}

	/**
	 * The error of this response, or null when it is not an error.
	 */
	public TL1Error getError() {
		if (!isError())
			return null;
		return new TL1Error(header.getSID(), errorCodes, errorDescriptions);
	}

	public String toString() {
		return header.getAsString();
	}
}
