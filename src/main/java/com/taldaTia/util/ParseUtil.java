/*
 * Static string helpers for parsing TL1 command text. They find a string in an array and test
 * whether a token is quoted or is a remark. They search for a whole word bounded by spaces or by
 * given separator characters, pull out the next word, and strip spaces outside quotes. No state is
 * shared between calls.
 */
package com.taldaTia.util;

public class ParseUtil
{
	/**
	 * Linear scan that returns the index of the first equal entry, so with duplicates the lowest
	 * index wins. Returns -1 when nothing matches.
	 */
	public static int findString( String str, String[] strArray, boolean ignoreCase )
	{
		for ( int i = 0; i < strArray.length; i++ )
		{
			if( ignoreCase )
			{
				if(str.equalsIgnoreCase( strArray[i] ))
					return i;
			}
			else
			{
				if(str.equals( strArray[i] ))
					return i;
			}
		}
		return -1;
	}

	public static boolean isQuotedString( String str )
	{
		// A lone quote also passes, because both indexes are 0 and length-1 is 0.
		return str.indexOf("\"") == 0 && str.lastIndexOf("\"") == str.length()-1;
	}

	public static boolean isTL1Remark( String str )
	{
		return str.indexOf("/*") == 0 && str.lastIndexOf("*/") == str.length()-2;
	}

	public static boolean isTL1Quote( String str )
	{
		return str.indexOf("\\\"") == 0 && str.lastIndexOf("\\\"") == str.length()-2;
	}

	public static int findTL1Terminator( String str )
	{
		// Returns the first ';' anywhere in the string, including one inside quotes, or -1.
		return str.indexOf(';');
	}

	/**
	 * Only the first occurrence at or after fromIndex is tested. findWord("cats cat", "cat", 0)
	 * finds index 0, sees 's' after it and returns -1 without trying index 5.
	 * Character.isSpaceChar counts Unicode space separators, not tab or newline.
	 */
	public static int findWord(String str, String search, int fromIndex)
	{
		int ndx = str.indexOf(search, fromIndex);
		int wordLen = search.length();
		if ( ndx < 0 )
		{
			return -1;
		}
		// At the start of the string only the right neighbour is checked, and at the end only the
		// left one.
		if (ndx == 0)
		{
			if (wordLen == str.length()) // whole word
			{
				return ndx;
			}
			return (Character.isSpaceChar(str.charAt(ndx + wordLen))) ? ndx : -1;
		}
		if (ndx + wordLen == str.length())
		{
			return (Character.isSpaceChar(str.charAt(ndx - 1))) ? ndx : -1;
		}
		return (Character.isSpaceChar(str.charAt(ndx - 1)) && Character.isSpaceChar(str.charAt(ndx + wordLen))) ? ndx : -1;
	}

	public static int findWord(String str, String search, int fromIndex, boolean ignoreCase)
	{
		// Both strings are lowercased, so the returned index refers to the lowercased text.
		return ignoreCase ? findWord(str.toLowerCase(), search.toLowerCase(), fromIndex)
			: findWord(str, search, fromIndex);
	}

	public static int findWord(String _str, String _search, int fromIndex, char[] _separators, boolean ignoreCase)
	{
		String str = ignoreCase ? _str.toLowerCase() : _str;
		String search = ignoreCase ? _search.toLowerCase() : _search;

		char[] separators = new char[_separators.length];
		for ( int i = 0; i < _separators.length; i++ )
		{
			// Separators are lowercased as well, so they still compare equal to the lowercased
			// text.
			separators[i] = ignoreCase ? Character.toLowerCase(_separators[i]) : _separators[i];
		}
		int ndx = str.indexOf(search, fromIndex);
		int wordLen = search.length();
		if ( ndx < 0 )
		{
			return -1;
		}
		if (ndx == 0)
		{
			if (wordLen == str.length()) // whole word
			{
				return ndx;
			}
			for ( int i = 0; i < separators.length; i++ )
			{
				if ( str.charAt(ndx + wordLen) == separators[i] )
				{
					return ndx;
				}
			}
			return -1;
		}
		if (ndx + wordLen == str .length())
		{
			for ( int i = 0; i < separators.length; i++ )
			{
				if ( str.charAt(ndx - 1) == separators[i] )
				{
					return ndx;
				}
			}
			return -1;
		}
		// Each neighbour must equal some separator, not necessarily the same one. With {' ', ','},
		// "a,b c" and "b" give 2.
		for ( int i = 0; i < separators.length; i++ )
		{
			for ( int j = 0; j < separators.length; j++ )
			{
				if ( str.charAt(ndx - 1) == separators[i] && str.charAt(ndx + wordLen) == separators[j] )
				{
					return ndx;
				}
			}
		}
		return -1;
	}

	// Looks for next word in s starting from index.
	// Assumes white spaces separates words.
	public static String nextWord( String s, int index )
	{
		int start = -1;
		int end = -1;

		int strlen = s.length();
		// An index at or past the last character returns null.
		if ( index >= strlen - 1 || index < 0 )
		{
			return null;
		}
		if ( index == 0 )
		{
			start = 0;
		}
		else
		{
			 // find first white space followed by a non white space
			int i = 0;
			// For index > 0 the scan skips to just past the first space that is followed by a
			// non-space. nextWord("set ip addr", 1) stops at 3 and starts at 4, giving "ip". If no
			// such space is found, start becomes the length and the result is null.
			for ( i = index; i < strlen - 1 && !(Character.isSpaceChar(s.charAt(i)) && !Character.isSpaceChar(s.charAt(i + 1)) ); i++ )
			{
			}
			start = i + 1;
		}
		// now find the end of the word
		end = start;
		for ( ; end < strlen && !Character.isSpaceChar(s.charAt(end)); end++ )
		{
		}
		String ret = s.substring(start, end);
		if ( ret.length() == 0 )
		{
			return null;
		}
		return ret;
	}

	/** Removes spaces from String.
	* Does not remove spaces inside quotes.
	*/
	public static String removeSpaces( String s, char quote )
	{
		StringBuffer b = new StringBuffer( s.length() );
		for ( int i = 0; i < s.length(); )
		{
			// A quote with a later matching quote copies the whole quoted run, spaces included. An
			// unmatched quote is kept as an ordinary character. With '"', the text a "b c" d
			// becomes a"b c"d.
			if ( s.charAt(i) == quote && i + 1 < s.length() )
			{
				int indexOf2ndQuote = s.indexOf( quote, i + 1 );
				if ( indexOf2ndQuote != -1 )
				{
					b.append( s.substring( i, indexOf2ndQuote + 1 ) );
					i = indexOf2ndQuote + 1;
					continue;
				}
			}
			if ( !Character.isSpaceChar(s.charAt(i)) )
			{
				b.append( s.charAt(i) );
			}
			i++;
		}
		return b.toString();
	}
}
