/*
 * Checks Tokenizer with single and multi-character delimiters, and on command blocks where empty
 * fields are kept and quoted or commented delimiters do not split.
 */
package com.actelis.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TokenizerTest
{
    @Test
    public void valueListAndRange()
    {
        Tokenizer list = new Tokenizer("ETH-1&ETH-2&LAG-1", "&");
        assertEquals(3, list.countTokens());
        assertEquals("LAG-1", list.getTokenAt(2));
        Tokenizer range = new Tokenizer("5&&12", "&&");
        assertEquals("5", range.nextToken());
        assertEquals("12", range.nextToken());
        assertEquals(false, range.hasMoreTokens());
    }

    @Test
    public void commandBlocksKeepEmptiesAndQuotedDelimiters()
    {
        // The tokens are ED-PID, empty, the quoted a:b, the comment, empty, and the last quoted
        // field; the escaped quote does not end its string.
        Tokenizer t = new Tokenizer("ED-PID::\"a:b\":/* x:y */::\"p\\\"w:1\";", ":", "\"", "/*", "*/");
        assertEquals(6, t.countTokens());
        assertEquals("", t.getTokenAt(1));
        assertEquals("\"a:b\"", t.getTokenAt(2));
        assertEquals("/* x:y */", t.getTokenAt(3));
        assertEquals("\"p\\\"w:1\";", t.getTokenAt(5));
    }
}
