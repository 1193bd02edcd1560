package com.taldaTia.util.text;

import com.taldaTia.util.AsciiDocument;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

public class TL1StringDocument extends AsciiDocument {
	private char[] forbiddenChars = new char[]{'?','"','\n'};
	private char[] allowedChars;

	public TL1StringDocument(){
	}

	public TL1StringDocument(int maxlength) {
		super(maxlength);
	}

	public TL1StringDocument(int maxlength, char[] forbidenChars) {
		super(maxlength);
		this.forbiddenChars = forbidenChars;
	}

	/**
	 * called internally when a string is inserted to the field
	 * @param offset
	 * @param str
	 * @param a
	 * @throws javax.swing.text.BadLocationException
	 */
	@Override
	public void insertString(int offset,
			String str,
			AttributeSet a)
	throws BadLocationException {

		// Only the inserted text is checked, not the text already in the document.
		if (str != null && !check(str)) {
			// reject invalid character
			Toolkit.getDefaultToolkit().beep();
		} else {
			super.insertString(offset,str,a);
		}
	}

	/**
	 * check for TL1 allowed characters
	 * @param s string
	 * @return true the string is valid, false otherwise
	 */
	private boolean check(String s) {
		int i = s.length();
		while(i --> 0) {
			char c = s.charAt(i);
			// Forbidden characters are tested first and win over the allowed list.
			for (int j=forbiddenChars.length; j --> 0;) {
				if(c==forbiddenChars[j]) return false;
			}

			// When an allowed list is set, each character must also be in it.
			if(allowedChars != null) {
				boolean charFound = false;
				for (int k=allowedChars.length; k --> 0;) {
					if(c==allowedChars[k]) {
						charFound = true;
						break;
					}
				}
				if (!charFound) return false;
			}
		}

		return true;
	}

	/**
	 * set forbidden chars
	 * @param forbiddenChars
	 */
	public void setForbiddenChars(char[] forbiddenChars){
		this.forbiddenChars = forbiddenChars;
		// Setting forbidden characters clears the allowed list, so call setAllowedChars afterwards
		// if both are needed.
		allowedChars = null;
	}

	/**
	 * set allowed chars
	 * @param allowedChars
	 */
	public void setAllowedChars(char[] allowedChars){
		this.allowedChars = allowedChars;
	}
}
