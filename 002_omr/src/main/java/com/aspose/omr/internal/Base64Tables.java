/*
 * Builds, once at class load, a lookup from a character code to the 6-bit value of a standard
 * Base64 symbol.
 */
package com.aspose.omr.internal;

/**
 * Tables of the standard Base64 alphabet (RFC 4648).
 */
final class Base64Tables {
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    /**
     * Indexed by an ASCII code up to 'z': the 6-bit value of a Base64 symbol, or -1.
     */
    static final byte[] decodeTable = buildDecodeTable();

    private Base64Tables() {
    }

    private static byte[] buildDecodeTable() {
        // 'z' is the highest code in the alphabet, so the table has 123 entries; callers must
        // range-check a character before indexing with it.
        byte[] table = new byte['z' + 1];
        java.util.Arrays.fill(table, (byte) -1);
        for (int i = 0; i < ALPHABET.length(); i++) {
            // Example: 'A' maps to 0, 'a' to 26, '0' to 52 and '/' to 63, while the '=' padding
            // character stays -1.
            table[ALPHABET.charAt(i)] = (byte) i;
        }
        return table;
    }
}
