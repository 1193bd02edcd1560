/*
 * Checks TL1 command field values against fixed Perl5 patterns that are compiled once, when the
 * class loads, into a map keyed by FieldType. verify looks up the pattern for a type and requires
 * the whole value to match it. needQuotes reports whether a value has characters that force
 * quoting. A bad pattern throws during static initialization, so the class then fails to load.
 */
package com.taldaTia.util;

import java.util.HashMap;

import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.PatternCompiler;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;

/**
 * THe Class is here to make regular expression for field type in input tl1 commands
 */
public class TL1InputVerifier
{
	public static final FieldType IPADDR_FIELD		= new FieldType("IP");
	public static final FieldType MACADDR_FIELD		= new FieldType("MAC");
	public static final FieldType TL1MACADDR_FIELD	= new FieldType("TL1MAC");
	public static final FieldType USERNAME_FIELD	= new FieldType("UNAME");
	public static final FieldType PASSWORD_FIELD	= new FieldType("PASSWD");
	public static final FieldType LONG_PASSWORD_FIELD = new FieldType("LONG_PASSWD");
	public static final FieldType TID_FIELD			= new FieldType("TID");
	public static final FieldType MLPCKTID_FIELD	= new FieldType("MLPCKTID_FIELD");
	public static final FieldType FILE_FIELD		= new FieldType("File");
	
	/**
	 * Each octet accepts 0-255, including three-digit forms with leading zeros such as "010".
	 */
	private static final String IPSUB	= "(25[0-5]|2[0-4][0-9]|[0-1][0-9]{2}|[0-9]{2}|[0-9])";
	private static final String MACSUB	= "([a-fA-F0-9]{2})";
	private static final String USERNAME= "[a-zA-Z0-9 @#$%*.]{1,20}";
	private static final String PASSWORD= "[a-zA-Z0-9 @#$%*.]{1,8}";
	private static final String LONG_PASSWORD =	"[a-zA-Z0-9 @#$%*.]{1,20}";
	private static final String IPADDRESS		= "("+IPSUB+"\\.){3}"+IPSUB;
	/**
	 * Six hex pairs joined by colons, for example "00:1A:2b:3c:4d:5e".
	 */
	private static final String MACADDRESS		= "("+MACSUB+"\\:){5}"+MACSUB;
	private static final String TL1MACADDRESS	= "([a-fA-F0-9 -]){1,17}";
	private static final String TID			= "([^?]{1,20})";
	/**
	 * Inside a character class a '^' after the first one is literal, so '^' is excluded here as
	 * well. The range 0-32 lets an empty value match.
	 */
	private static final String MLPCKTID	= "([^:^?]{0,32})"; //max length is 32
	/**
	 * The '*' repetition lets an empty file name pass.
	 */
	private static final String FILE		= "[^;^/^\\*^<^>^\\?^|]*";
	/**
	 * Matches runs with no ';', space, ':', ',', '=' or '^'.
	 */
	private static final String NEED_QUOTES	= "[^;^ ^:^,^=]*";
	
	private static Pattern NEED_QUOTES_PATTERN;
	private static HashMap patterns = new HashMap();
	private static Perl5Matcher matcher;
	static
	{
		PatternCompiler compiler = new Perl5Compiler( );
		try
		{
			NEED_QUOTES_PATTERN = compiler.compile(NEED_QUOTES);
			patterns.put(USERNAME_FIELD,	compiler.compile(USERNAME));
			patterns.put(PASSWORD_FIELD,	compiler.compile(PASSWORD));
			patterns.put(LONG_PASSWORD_FIELD,	compiler.compile(LONG_PASSWORD));
			patterns.put(IPADDR_FIELD,		compiler.compile(IPADDRESS));
			patterns.put(MACADDR_FIELD,		compiler.compile(MACADDRESS));
			patterns.put(TL1MACADDR_FIELD,	compiler.compile(TL1MACADDRESS));
			patterns.put(TID_FIELD,			compiler.compile(TID));
			patterns.put(MLPCKTID_FIELD,	compiler.compile(MLPCKTID));
			patterns.put(FILE_FIELD,		compiler.compile(FILE));
		}
		catch (MalformedPatternException exc)
		{
			exc.printStackTrace();
			throw new InternalSoftwareException("malformed TL1 input verification pattern");
		}
		
		matcher = new Perl5Matcher( );
	}

	/**
	 * FieldType does not override equals or hashCode, so lookup is by identity and works only with
	 * the constants above.
	 */
	public static boolean verify(FieldType type, String value)
	{
		Pattern pattern = (Pattern)patterns.get(type);
		return matcher.matches(value, pattern);
	}
	
	/**
	 * The private constructor means the constants are the only instances.
	 */
	public static final class FieldType
	{
		private String key;
		private FieldType(String key){this.key=key;}
	}
	
	public static boolean needQuotes(String str)
	{
		// Null or empty always needs quotes. Otherwise quoting is needed when any excluded
		// character appears, for example "a b".
		return str==null || str.length()==0 || !matcher.matches(str, NEED_QUOTES_PATTERN);
	}

	public static void main(String[] args) throws Exception
	{
		// Prints false, because "35n76363" contains none of the excluded characters.
		System.out.println(""+TL1InputVerifier.needQuotes("35n76363"));
		
		
		
	}
}
