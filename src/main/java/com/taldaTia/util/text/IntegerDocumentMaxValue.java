/*
 * Integer-only text document that rejects text whose parsed value exceeds maxValue; empty text
 * passes, and the no-argument constructor uses Integer.MAX_VALUE.
 */
package com.taldaTia.util.text;

public class IntegerDocumentMaxValue extends IntegerDocument {
	private int maxValue;

	public IntegerDocumentMaxValue(){
                super();
		maxValue = Integer.MAX_VALUE;
	}

	public IntegerDocumentMaxValue(int maxVal){
                super();
		maxValue = maxVal;
	}

	protected boolean checkSpecific(String s) {
		if(s.equals("")) return true;
		
		try {
			int val = Integer.parseInt(s);
			return (val <= maxValue)?true:false;
		}
		catch(NumberFormatException nfe) {
			// Text beyond int range, such as "9999999999", fails to parse and is refused.
			return false;
		}
		
	}
}
