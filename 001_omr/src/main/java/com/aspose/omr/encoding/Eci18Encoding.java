/*
 * Defines one ISO 8859 part by supplying its upper-half table, code page and web name to
 * Iso8859Encoding, which performs all encoding and decoding.
 */
package com.aspose.omr.encoding;

import com.aspose.omr.System.Text.DecoderFallback;
import com.aspose.omr.System.Text.EncoderFallback;

/**
 * ISO/IEC 8859-16, Latin-10 (South-Eastern European), the charset of ECI 18.
 */
public class Eci18Encoding extends Iso8859Encoding
{
    /** The characters of bytes 0xA0-0xFF. */
    private static final String UPPER_HALF =
            "\u00A0\u0104\u0105\u0141\u20AC\u201E\u0160\u00A7\u0161\u00A9\u0218\u00AB\u0179\u00AD\u017A\u017B"
            + "\u00B0\u00B1\u010C\u0142\u017D\u201D\u00B6\u00B7\u017E\u010D\u0219\u00BB\u0152\u0153\u0178\u017C"
            + "\u00C0\u00C1\u00C2\u0102\u00C4\u0106\u00C6\u00C7\u00C8\u00C9\u00CA\u00CB\u00CC\u00CD\u00CE\u00CF"
            + "\u0110\u0143\u00D2\u00D3\u00D4\u0150\u00D6\u015A\u0170\u00D9\u00DA\u00DB\u00DC\u0118\u021A\u00DF"
            + "\u00E0\u00E1\u00E2\u0103\u00E4\u0107\u00E6\u00E7\u00E8\u00E9\u00EA\u00EB\u00EC\u00ED\u00EE\u00EF"
            + "\u0111\u0144\u00F2\u00F3\u00F4\u0151\u00F6\u015B\u0171\u00F9\u00FA\u00FB\u00FC\u0119\u021B\u00FF";

    /**
     * With a null encoder fallback the base class falls back to the default one; the decoder
     * fallback argument is not retained.
     */
    public Eci18Encoding(EncoderFallback encoderFallback, DecoderFallback decoderFallback)
    {
        // Byte b from 0xA0 up decodes to the table entry at b minus 0xA0, so the table needs
        // exactly 96 characters.
        super(UPPER_HALF, 28606, "iso-8859-16", encoderFallback, decoderFallback);
    }
}
