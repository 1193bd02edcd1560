/*
 * Holds one compiled Perl5 pattern and a matcher. isMatch runs a search and saves the match, and
 * getResult and the index getters read that saved match, so they reflect only the latest isMatch
 * call. A bad pattern raises InternalSoftwareException from the constructor.
 */
package com.taldaTia.util;

import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.MatchResult;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.PatternCompiler;
import org.apache.oro.text.regex.PatternMatcher;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;

/**
 * 
 * RegexParser using Jakarta ORO Perl5 regular expressions
 *
 */
public class RegexParser
{
	private Pattern pattern;
	private PatternMatcher matcher;
	private MatchResult rs;
	public static final int EXACT_MATCH = 1;
	public static final int CONTAINS = 2;

	public RegexParser(String regex)
	{
		PatternCompiler compiler = new Perl5Compiler( );
		
		try
		{
			pattern = compiler.compile(regex);
		}
		catch (MalformedPatternException e)
		{
			throw new InternalSoftwareException( "Failed to create parser", e );
		}		
		matcher = new Perl5Matcher( );
	}

	public MatchResult getResult()
	{
		return rs;
	}
	
	public int getMatchEndIndex()
	{
		// The end is exclusive. Pattern "b+" on "abbc" begins at 1 with length 2, so this returns
		// 3.
		return rs==null ? -1 : (rs.beginOffset(0)+rs.length());
	}

	public int getMatchStartIndex()
	{
		return getResult()==null ? -1 : getResult().beginOffset(0);
	}

	public boolean isMatch(String input, int matchType)
	{
		boolean ret;
		// Only CONTAINS runs a search. Any other type, or no match, returns false and clears the
		// stored result.
		if( matchType == CONTAINS && matcher.contains( input, pattern ) )
		{
			rs = matcher.getMatch();
			ret = true;
		}
		else
		{
			ret = false;
			rs = null;
		}
		
		return ret;
	}
}
