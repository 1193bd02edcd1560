package com.actelis.formatter;

import com.taldaTia.mlenum.ErrorCode;

/**
 * The error of a denied command: the SID of the NE that answered, its error code(s) and their
 * descriptions, as given after the DENY line.
 */
public class TL1Error {

	private final String sid;
	private final String[] codes;
	private final String[] descriptions;

	public TL1Error(String sid, String errorCode, String description) {
		this(sid, new String[] { errorCode }, new String[] { description });
	}

	/**
	 * @param codes the four-letter codes in the order received; descriptions[i] belongs to codes[i]
	 *              and may be null
	 */
	public TL1Error(String sid, String[] codes, String[] descriptions) {
		// The arrays are kept as given; descriptions may be shorter than codes.
		this.sid = sid;
		this.codes = codes;
		this.descriptions = descriptions;
	}

	public String getSid() {
		return sid;
	}

	/**
	 * The first error code, or null if the NE gave none or an unknown one.
	 */
	public ErrorCode getErrorCode() {
		return codes.length > 0 ? ErrorCode.valueOf(codes[0]) : null;
	}

	public String getErrorCodeString() {
		return codes.length > 0 ? codes[0] : null;
	}

	/**
	 * Every error code (an unknown code gives null in its place).
	 */
	public ErrorCode[] getErrorCodes() {
		ErrorCode[] ret = new ErrorCode[codes.length];
		for (int i = 0; i < codes.length; i++)
			ret[i] = ErrorCode.valueOf(codes[i]);
		return ret;
	}

	public boolean isMultipleError() {
		return codes.length > 1;
	}

	/**
	 * The description of the first error, "" if none was given.
	 */
	public String getErrorDescription() {
		return descriptions.length > 0 && descriptions[0] != null ? descriptions[0] : "";
	}

	public String toString() {
		StringBuffer buff = new StringBuffer();
		for (int i = 0; i < codes.length; i++) {
			if (i > 0)
				buff.append("; ");
			buff.append(codes[i]);
			if (i < descriptions.length && descriptions[i] != null)
				buff.append(" /* ").append(descriptions[i]).append(" */");
		}
		return buff.toString();
	}
}
