/*
 * Base for parsed TL1 outputs that reads the SID, the tag and the full text from the header it
 * holds.
 */
package com.taldaTia.formatter;

public abstract class TL1Output{

	protected com.taldaTia.formatter.TL1Header hdr;
	private String sid;
	private String tag;

	/**
	 * If the header is null, every getter throws NullPointerException.
	 */
	public TL1Output(com.taldaTia.formatter.TL1Header hdr){
		this.hdr = hdr;
	}

	public String getSid(){
		return hdr.getSID();
	}

	public String getTag(){
		return hdr.getTag();
	}

	public String toString(){
		return hdr.getAsString();
	}
}
