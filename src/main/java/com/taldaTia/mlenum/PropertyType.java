/*
 * Access modes of a property, keyed by the integers 1 to 3 rather than strings, each with a
 * description.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.ObjectEnumerationType;

/**
 * 
 * Access type of a property.
 *
 */
public class PropertyType extends ObjectEnumerationType {
	
	
	/**
	 *
	 *Read Only
	 */
	public static final PropertyType READ_ONLY=new PropertyType(new Integer(1),"Read only");
	/**
	 *
	 *Read Write
	 */
	public static final PropertyType READ_WRITE=new PropertyType(new Integer(2),"Read write");

	/**
	 *
	 *Write Only
	 */
	public static final PropertyType WRITE_ONLY=new PropertyType(new Integer(3),"Write only");

	
	/**
	 * Private, so READ_ONLY, READ_WRITE and WRITE_ONLY are the only instances; no valueOf is
	 * declared here to map a number back to its constant.
	 */
	private PropertyType(Integer valueInt,String desc) {
		super(valueInt, desc);		
	}
}
