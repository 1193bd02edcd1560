package com.actelis.util;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Splits a string on a delimiter string taken as a whole (so "&&" is one delimiter, not two
 * "&"). Unlike StringTokenizer, empty tokens are kept: "A::C" split on ":" gives "A", "" and
 * "C". Optionally, delimiters inside a quoted run or a remark do not split.
 */
public class Tokenizer
{
    private final List<String> tokens = new ArrayList<String>();
    private int next = 0;

    public Tokenizer(String str, String delim)
    {
        this(str, delim, null, null, null);
    }

    /**
     * @param quote opens and closes a quoted run; inside it a backslash-escaped quote does not
     * close the run
     * @param openRemark opens a remark, which closeRemark ends
     */
    public Tokenizer(String str, String delim, String quote, String openRemark, String closeRemark)
    {
        // A null or empty string gives no tokens at all, not one empty token.
        if (str == null || str.length() == 0)
        {
            return;
        }
        int start = 0;
        int i = 0;
        while (i < str.length())
        {
            // Quotes and remarks are tested before the delimiter, so a delimiter inside them does
            // not split; the quote and remark text stay in the token.
            if (quote != null && str.startsWith(quote, i))
            {
                i = skipQuoted(str, i + quote.length(), quote);
            }
            else if (openRemark != null && closeRemark != null && str.startsWith(openRemark, i))
            {
                int end = str.indexOf(closeRemark, i + openRemark.length());
                // An unclosed remark runs to the end of the string.
                i = end < 0 ? str.length() : end + closeRemark.length();
            }
            else if (str.startsWith(delim, i))
            {
                // Delimiters at either end yield empty tokens: ":A:" gives "", "A" and "".
                tokens.add(str.substring(start, i));
                i += delim.length();
                start = i;
            }
            else
            {
                i++;
            }
        }
        // The text after the last delimiter is always added, so n delimiters give n + 1 tokens.
        tokens.add(str.substring(start));
    }

    /**
     * Returns the index just past the closing quote, or the string's length if it is unclosed.
     */
    private static int skipQuoted(String str, int from, String quote)
    {
        int i = from;
        while (i < str.length())
        {
            // An escaped quote is skipped whole, backslash included, and stays in the token.
            if (str.charAt(i) == '\\' && str.startsWith(quote, i + 1))
            {
                i += 1 + quote.length();
            }
            else if (str.startsWith(quote, i))
            {
                return i + quote.length();
            }
            else
            {
                i++;
            }
        }
        return i;
    }

    /**
     * The number of all tokens, whatever has already been read.
     */
    public int countTokens()
    {
        return tokens.size();
    }

    public String getTokenAt(int index)
    {
        return tokens.get(index);
    }

    public boolean hasMoreTokens()
    {
        return next < tokens.size();
    }

    public String nextToken()
    {
        if (!hasMoreTokens())
        {
            throw new NoSuchElementException();
        }
        return tokens.get(next++);
    }

    public boolean hasMoreElements()
    {
        return hasMoreTokens();
    }
}
