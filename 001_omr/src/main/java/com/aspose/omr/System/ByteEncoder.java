/*
 * ISO-8859-1 maps each byte value 0 to 255 to the char with the same code, so the text always has
 * exactly one char per byte.
 */
package com.aspose.omr.System;

import java.nio.charset.StandardCharsets;

/**
 * Turns the raw bytes of a decoded barcode field into text, one ISO-8859-1 character a byte.
 */
public final class ByteEncoder
{
    public static String encode(byte[] data)
    {
        return new String(data, StandardCharsets.ISO_8859_1);
    }
}
