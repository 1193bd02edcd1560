/*
 * Integer-only text document that applies its own digit count in checkSpecific, allowing one extra
 * character for a leading minus when signed input is enabled; zero means no limit.
 */
package com.taldaTia.util.text;

public class IntegerDocumentDigitsLimit extends IntegerDocument {
	private int digits = 0;
	
	public IntegerDocumentDigitsLimit(){
	}
	
	public IntegerDocumentDigitsLimit(int digits){
		this.digits = digits;
	}
	
	public IntegerDocumentDigitsLimit(int digits, boolean unsigned){
		super(unsigned);
		this.digits = digits;
	}

	protected boolean checkSpecific(String s) {
		int len = s.length();
		if (digits > 0) {
			if (getUnsigned()) {
				if (digits < len) return false;
			}
			else if (s.charAt(0) == '-') {
				// With digits 3, "-123" (length 4) passes while "-1234" is rejected.
				if (digits+1 < len) return false;
			}
			else if (digits < len) return false;
		}
		return true;
	}
}
