/*
 * Static lookup tables for Micro QR; only the format table is computed, once at class load,
 * through QrTables.bchCode. The per-level arrays hold one, two, two and three entries per version,
 * so their inner length tells how many levels a version has.
 */
package com.aspose.omr.barcode;

/**
 * Micro QR Code symbol tables (versions M1 to M4). Per-level rows are indexed by version minus one
 * and by the level index within the version (M1: detection only; M2, M3: L, M; M4: L, M, Q).
 */
public class MicroQrTables
{
    /** Modules per side. */
    public static final int[] sizes = { 11, 13, 15, 17 };

    /**
     * Data and error correction modules (bits); in M1 and M3 the last data codeword holds 4 bits
     * only (5, 10, 17 and 24 codewords).
     */
    public static final int[] totalCodewords = { 36, 80, 132, 192 };

    /** Data bits (3, 5 and 4, 11 and 9, 16, 14 and 10 codewords). */
    public static final int[][] dataCodewords = { { 20 }, { 40, 32 }, { 84, 68 }, { 128, 112, 80 } };

    /** Correctable codeword errors; M1 detects errors only. */
    public static final int[][] maxErrors = { { 0 }, { 2, 3 }, { 2, 4 }, { 3, 5, 7 } };

    /**
     * The 32 format information words: {15-bit code as masked in the symbol, 5 data bits}. The data
     * bits are the 3-bit symbol number followed by the 2 mask bits.
     */
    public static final int[][] formatTable = new int[32][2];

    static
    {
        for (int data = 0; data < 32; data++)
        {
            // Ten check bits follow the five data bits to make the 15-bit word, and then the fixed
            // mask is XORed on; row d always holds data d.
            formatTable[data][0] = QrTables.bchCode(data, 10, 0x537) ^ 0x4445;
            formatTable[data][1] = data;
        }
    }
}
