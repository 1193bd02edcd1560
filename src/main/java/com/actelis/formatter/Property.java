package com.actelis.formatter;

/**
 * Where a value sits in a TL1 command and in a response line, and the class the response text is
 * read into. A null position means the value never appears on that side.
 */
public class Property {

	/**
	 * Property defines no equals or hashCode, so as a map key each instance matches only itself.
	 */
	private final TL1Position commandPos;
	private final TL1Position responsePos;
	private final Class type;
	private final boolean quoted;

	/**
	 * Protected: instances come from subclasses or from this package.
	 */
	protected Property(TL1Position commandPos, TL1Position responsePos, Class type, boolean quoted) {
		this.commandPos = commandPos;
		this.responsePos = responsePos;
		this.type = type;
		this.quoted = quoted;
	}

	public Class getType() {
		return type;
	}

	public TL1Position getCommandPosition() {
		return commandPos;
	}

	public TL1Position getResponsePosition() {
		return responsePos;
	}

	public boolean isCommandProperty() {
		return commandPos != null;
	}

	public boolean isResponseProperty() {
		return responsePos != null;
	}

	/**
	 * A quoted value is sent between double quotes.
	 */
	public boolean isQuoted() {
		return quoted;
	}

	public String toString() {
		return "Command Position: " + commandPos + ". Response Position: " + responsePos;
	}
}
