/*
 * Parses dates whose text leaves out the year by adding "yyyy-" to the pattern and the current
 * year to the text. "03-15" with "MM-dd" becomes "<year>-03-15".
 */
package com.taldaTia.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SimpleDateFormatWithYear
	extends SimpleDateFormat
{
	public SimpleDateFormatWithYear(String pattern)
	{
		super("yyyy-" + pattern);
	}
	
	public Date parse(java.lang.String text, ParsePosition pos)
	{
		Date date = new Date();
		// getYear() counts from 1900
		return super.parse((date.getYear()+1900)+"-"+text, pos);
	}	
}
