/*
 * Reads a color matrix effect of 25 consecutive 32-bit values into a 5x5 array held by an
 * IntTable.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.records3.IntTable;

/**
 * Reads the color matrix effect: a 5x5 matrix of 32-bit integers, row by row.
 */
public class ContentReader2 {
    /**
     * Reads <c>IntTable</c> instance.
     *
     * @param reader The reader.
     * @return The matrix.
     */
    public static IntTable read(BinaryReader reader) {
        // The fill is row-major: value k of the stream lands at rows[k / 5][k % 5], so the first
        // five fill rows[0].
        int[][] rows = new int[5][5];
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 5; j++) {
                rows[i][j] = reader.readInt32();
            }
        }
        IntTable matrix = new IntTable();
        matrix.setRows(rows);

        return matrix;
    }
}
