/*
 * Holds only a lookup table of 24 entries; an index outside 0 to 23 throws
 * ArrayIndexOutOfBoundsException.
 */
package com.aspose.omr.symbolcapacity;

/**
 * Data codeword capacities of the square DataMatrix ECC200 symbols, from 10x10 to 144x144, in
 * ascending order; a symbol index is an index into this table.
 */
public final class CodewordCapacities {

    public static final int[] dataCodewords = {
        3, 5, 8, 12, 18, 22, 30, 36, 44, 62, 86, 114, 144, 174, 204, 280, 368, 456, 576, 696, 816,
        1050, 1304, 1558};

    private CodewordCapacities() {
    }
}
