/*
 * Two-value string enumeration whose values are hexadecimal tag strings; valueOf looks a constant
 * up by that text.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

public class TagType extends StringEnumeration {
	
	private TagType(String value) {
		super(value);
	}

	public static TagType valueOf(String s){
		return getByValue(s,TagType.class);
    }



	public static final TagType Tag0x8100 = new TagType("0x8100");
	public static final TagType Tag0x88a8 = new TagType("0x88a8");

}
