/*
 * Precomputes one row per 6-bit data value when the class loads. entries[d][1] is always d, so a
 * sampled word can be matched against column 0 and the data read from column 1.
 */
package com.aspose.omr.barcode;

/**
 * Format information of rectangular Micro QR symbols: the 64 18-bit words {code as masked on the
 * finder pattern side, 6 data bits}. The data bits are the error correction level bit followed by
 * the 5 version bits; the code is the BCH (18,6) word of the QR version information generator.
 */
public class FormatInfoTable
{
    public static final int[][] entries = new int[64][2];

    static
    {
        for (int data = 0; data < 64; data++)
        {
            // Twelve check bits follow the six data bits to make the 18-bit word, and then the
            // fixed mask is XORed on.
            entries[data][0] = QrTables.bchCode(data, 12, 0x1F25) ^ 0x1FAB2;
            entries[data][1] = data;
        }
    }
}
