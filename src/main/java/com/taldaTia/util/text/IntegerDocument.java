package com.taldaTia.util.text;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * a class that accept only integer in a <code>JTextField</code>
 *
 */
public class IntegerDocument extends PlainDocument {
	/**
	 * Zero or less means no limit on the number of digits.
	 */
	private int digits = 0;
	private boolean unsigned = true;

	/**
	 * class constructor
	 */
	public IntegerDocument(){
	}
	/**
	 * class constructor
	 * @param digits number of digits in the field
	 */
	public IntegerDocument(int digits){
		this.digits = digits;
	}

	/**
	 * class constructor
	 * @param digits number of digits in the field
	 * @param unsigned true if a leading minus sign is not allowed
	 */
	public IntegerDocument(int digits, boolean unsigned){
		this.digits = digits;
		this.unsigned = unsigned;
	}

	/**
	 * class constructor
	 * @param unsigned unsigned
	 */
	public IntegerDocument(boolean unsigned){
		this.unsigned = unsigned;
	}

        /**
         * called internally when a string is inserted to the field
         * @param offs
         * @param s
         * @param a
         * @throws javax.swing.text.BadLocationException
         */
	public void insertString(int offs,
			String s,
			AttributeSet a)
	throws BadLocationException {

		// The whole resulting text is checked, not just the inserted part, so a paste that would
		// make the value invalid is rejected as a whole.
		String text_before = getText(0, getLength());
		String text_after = text_before.substring(0,offs) + s + text_before.substring(offs);
		if (! check(text_after, unsigned)) {
			// reject invalid character
			Toolkit.getDefaultToolkit().beep();
		} else {
			super.insertString(offs,s,a);
		}
	}

        /**
         * check the number of digits
         * @param s string digit
         * @return boolean true if the string does not exceed the digits limit
         */
	protected boolean checkSpecific(String s) {
		int len = s.length();
		// In signed mode a leading '-' does not count toward the limit: with digits 3, "-123"
		// passes and "1234" fails.
		if (digits > 0) {
			if (getUnsigned()) {
				if (digits < len) return false;
			}
			else if (s.charAt(0) == '-') {
				if (digits+1 < len) return false;
			}
			else if (digits < len) return false;
		}
		return true;
	}
        /**
         * get the unsigned value
         * @return unsigned value
         */
	protected boolean getUnsigned() {return unsigned;}

        /**
         * checks the string
         * @param s
         * @param unsigned true if the parameter unsigned
         * @return boolean true if the string is a digit, false otherwise
         */
	private boolean check(String s, boolean unsigned) {
		int len = s.length();
		for (int i=0; i < len; i++) {
			// A '-' is accepted only at index 0 and only in signed mode; "--" or "1-" fails the
			// digit test.
			if (i == 0 && !unsigned) {
				if (!Character.isDigit(s.charAt(i)) && s.charAt(i) != '-') return false;
			}
			else {
				if (!Character.isDigit(s.charAt(i))) return false;
			}
		}
		// Subclasses replace checkSpecific to add their own limit once the character test passes.
		return checkSpecific(s);
	}
}
