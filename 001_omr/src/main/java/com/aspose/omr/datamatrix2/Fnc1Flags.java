/*
 * Two flags, both false at first, that DataMatrixDecoder reads from the ASCII decoder after
 * decoding.
 */
package com.aspose.omr.datamatrix2;

/**
 * FNC1 flags
 */
public class Fnc1Flags {

    public boolean fnc1First = false;

    public boolean fnc1Second = false;

}
