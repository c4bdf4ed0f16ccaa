/*
 * Builds a read-time map of data modules: ModulePlacer writes every function pattern as 10 or 11,
 * so each module still 0 afterwards belongs to data and is set to DATA, 30.
 */
package com.aspose.omr.compression;

import com.aspose.omr.bitmap4.ByteBitmap;

/**
 * Finds the data modules of a Han Xin Code symbol for reading.
 */
public class MatrixPlacement {
    public static final byte DATA = 30;

    /**
     * Lays the function patterns of the version into the matrix and marks every other module,
     * the data region, with 30.
     */
    public static void markDataBits(final ByteBitmap matrix, final int version) {
        ModulePlacer.placeFunctionPatterns(matrix, version);
        // This assumes the matrix starts all zero, since any value already set before the call is
        // treated as non-data.
        for (int i = 0; i < matrix.data.length; ++i) {
            if (matrix.data[i] == 0) {
                matrix.data[i] = DATA;
            }
        }
    }
}
