/*
 * Holds one parameter for a TL1 command; a positional parameter is written as its value alone.
 */
package com.taldaTia.formatter;

public class TL1Parameter{

	String value;
	String name;
	boolean isPositional;

	TL1Parameter(String name, String value, boolean isPositional){
		this.name = name;
		this.value = value;
		this.isPositional = isPositional;
	}

	public TL1Parameter(String name, String value){
		this.name = name;
		this.value = value;
		// A null name makes the parameter positional.
		isPositional = name == null;
	}


	boolean isPositional(){return isPositional;}
}
