/*
 * Defines a single encoding step that takes a list of bit bytes and returns a list of bytes.
 */
package com.aspose.omr.encoding;

import java.util.List;

/**
 * Packs a list of bits, one byte per bit, into its encoded form.
 */
public interface BarcodeCategory {

    List<Byte> encode(List<Byte> bits);
}
