package com.aspose.omr.charsets;

/**
 * Character sets of the Data Matrix C40 and Text encodations.
 */
public class CharacterSets
{
    /** The Shift 2 set, indexed by value (0 to 26). */
    public static final String shift2Chars = "!\"#$%&'()*+,-./:;<=>?@[\\]^_";
}
