/*
 * Doubles one component plane in both directions by copying each source sample into a 2x2 output
 * block, then swaps the new array into bs[0][index].
 */
package com.aspose.omr.tiling;

import com.aspose.omr.jpeg.PackedHeader;
import com.aspose.omr.jpeg3.Upsampler;

public class Replicator implements Upsampler {
	
	private final PackedHeader packed;
	
	private final int index;
			
	/**
	 * Constructs the class instance
	 * @param packed {@link PackedHeader}
	 * @param index Index
	 */
	public Replicator(PackedHeader packed, int index) {
		this.packed = packed;
		this.index = index;
	}
	
	@Override
	public void upsample(byte[][][] bs) {
        int cdouble = this.packed.type * 8;
        int x = cdouble * 2;
        // Reads use the output stride x, so y, the buffer length over x, counts output rows; e.g.
        // type 1 gives x = 16, and a 256-byte plane yields y = 16.
        int y = bs[0][this.index].length / x;
        byte[] doublearray = new byte[x * y];
        int row = 0;
        int outRow = 0;
        // One source row fills two output rows per pass.
        while (outRow < y) {
            int k = 1;
            int j = 0;
            for (int l = 0; l < cdouble; l++) {
                byte sample = bs[0][this.index][x * row + l];
                doublearray[x * outRow + j] = sample;
                doublearray[x * outRow + j + 1] = sample;
                doublearray[x * (outRow + 1) + j] = sample;
                doublearray[x * (outRow + 1) + j + 1] = sample;
                j += 2;
                k ^= 3;
            }
            outRow += 2;
            row++;
        }
        bs[0][this.index] = doublearray;
	}
}
