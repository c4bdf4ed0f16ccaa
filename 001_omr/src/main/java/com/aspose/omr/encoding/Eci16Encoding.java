/*
 * Defines one ISO 8859 part by passing its upper-half table, code page and web name to
 * Iso8859Encoding, which does all the encoding and decoding.
 */
package com.aspose.omr.encoding;

import com.aspose.omr.System.Text.DecoderFallback;
import com.aspose.omr.System.Text.EncoderFallback;

/**
 * ISO/IEC 8859-14, Latin-8 (Celtic), the charset of ECI 16.
 */
public class Eci16Encoding extends Iso8859Encoding
{
    /** The characters of bytes 0xA0-0xFF. */
    private static final String UPPER_HALF =
            "\u00A0\u1E02\u1E03\u00A3\u010A\u010B\u1E0A\u00A7\u1E80\u00A9\u1E82\u1E0B\u1EF2\u00AD\u00AE\u0178"
            + "\u1E1E\u1E1F\u0120\u0121\u1E40\u1E41\u00B6\u1E56\u1E81\u1E57\u1E83\u1E60\u1EF3\u1E84\u1E85\u1E61"
            + "\u00C0\u00C1\u00C2\u00C3\u00C4\u00C5\u00C6\u00C7\u00C8\u00C9\u00CA\u00CB\u00CC\u00CD\u00CE\u00CF"
            + "\u0174\u00D1\u00D2\u00D3\u00D4\u00D5\u00D6\u1E6A\u00D8\u00D9\u00DA\u00DB\u00DC\u00DD\u0176\u00DF"
            + "\u00E0\u00E1\u00E2\u00E3\u00E4\u00E5\u00E6\u00E7\u00E8\u00E9\u00EA\u00EB\u00EC\u00ED\u00EE\u00EF"
            + "\u0175\u00F1\u00F2\u00F3\u00F4\u00F5\u00F6\u1E6B\u00F8\u00F9\u00FA\u00FB\u00FC\u00FD\u0177\u00FF";

    /**
     * Passing null for the encoder fallback makes the base class use the default; the decoder
     * fallback is not stored there.
     */
    public Eci16Encoding(EncoderFallback encoderFallback, DecoderFallback decoderFallback)
    {
        // Decoding reads this table at index byte minus 0xA0, so it needs exactly 96 characters,
        // six rows of sixteen.
        super(UPPER_HALF, 28604, "iso-8859-14", encoderFallback, decoderFallback);
    }
}
