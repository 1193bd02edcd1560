package com.actelis.tl1;

/**
 * A value that is written to and read from TL1 as text (its toString).
 */
public interface ITL1Enumeration
{
}
