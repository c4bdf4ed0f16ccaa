package com.aspose.omr.barcode;

/**
 * Character tables of the QR Code segment decoders.
 */
public class CharTables
{
    /** The decimal digits, indexed by their value. */
    public static final char[] digits = "0123456789".toCharArray();
}
