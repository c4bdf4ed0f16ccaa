/*
 * Hands out GaloisField instances from the GaloisField factory methods. The four PDF417 accessors
 * all return pdf417Field(), so any of them gives the same field, and getDotCodeField returns
 * dotCodeField(). The class has only static members and cannot be instantiated.
 */
package com.aspose.omr.galois;

import com.aspose.omr.reedsolomon.GaloisField;

/**
 * The prime fields of the codes with decimal-like codeword values: GF(929) for PDF417 and
 * MicroPDF417, GF(113) for DotCode.
 */
public final class GaloisFields
{
    private GaloisFields()
    {
    }

    /** PDF417 / MicroPDF417 codewords. */
    public static GaloisField getField()
    {
        return GaloisField.pdf417Field();
    }

    public static GaloisField defaultField()
    {
        return GaloisField.pdf417Field();
    }

    public static GaloisField getPdf417Field()
    {
        return GaloisField.pdf417Field();
    }

    public static GaloisField codewordField()
    {
        return GaloisField.pdf417Field();
    }

    /** DotCode codewords. */
    public static GaloisField getDotCodeField()
    {
        return GaloisField.dotCodeField();
    }
}
