package com.aspose.omr.tiling;

import com.aspose.omr.jpeg.PackedHeader;

/**
 * Doubles a component in both directions; each output row weights its own
 * source row by 3 and the neighbouring row by 1, and columns are interpolated.
 */
public class FancyUpsampler implements com.aspose.omr.jpeg3.Upsampler {
	
	private final PackedHeader packed;
	
	private final int index;
			
	/**
	 * Constructs the class instance
	 * @param packed {@link PackedHeader}
	 * @param index Index
	 */
	public FancyUpsampler(PackedHeader packed, int index) {
		this.packed = packed;
		this.index = index;
	}
	
	@Override
	public void upsample(byte[][][] image) {
		// The buffer already has output size. Input rows sit at stride swidth with only cWidth
		// valid samples, and only the first sheight/2 rows are read.
		int cWidth = this.packed.type * 8;
		int swidth = cWidth * 2;
		int sheight = image[0][this.index].length / swidth;
		byte[] newImage = new byte[swidth * sheight];
		int row = 0;
		int outRow = 0;
		int w = 0;
		int h = 0;
		int hi = 0;
		while (outRow < sheight) {
			for (int k = 0; k < 2; k++) {
				int currentCol = 0;
				int neighborCol = 0;
				int outCol = 0;
				int currentRow = row;
				int neighborRow;
				if (k == 0) {
					// k==0 writes the upper output row, blended with the row above. The top input
					// row uses itself as neighbour.
					neighborRow = row == 0 ? row : row - 1;
				}
				else {
					// The lower output row blends with the row below. The last input row,
					// sheight/2 - 1, uses itself as neighbour.
					neighborRow = row == sheight / 2 - 1 ? row : row + 1;
				}
				// Vertical pass: each sum is 3*current + neighbour, in the range 0-1020, so every
				// horizontal blend shifts right by 4 to divide by 16.
				int first = sampleAt(image, swidth, currentRow, currentCol++) * 3 + sampleAt(image, swidth, neighborRow, neighborCol++);
				int second = sampleAt(image, swidth, currentRow, currentCol++) * 3 + sampleAt(image, swidth, neighborRow, neighborCol++);
				// Left edge: first*4/16 is the vertical blend alone. Example: rows 100 and 100
				// give first=400 and an output of (1600+8)>>4=100.
				newImage[swidth * outRow + outCol] = (byte) (first * 4 + 8 >> 4);
				outCol++;
				// Rounding adds 8 on even output columns and 7 on odd ones.
				newImage[swidth * outRow + outCol] = (byte) (first * 3 + second + 7 >> 4);
				outCol++;
				// Runs cWidth-2 times. Two leading and two trailing writes bring the row to
				// 2*cWidth = swidth samples.
				for (int j = this.packed.type * 8 - 2; j > 0; j--) {
					int temp = sampleAt(image, swidth, currentRow, currentCol++) * 3 + sampleAt(image, swidth, neighborRow, neighborCol++);
					// Each input column gives two outputs weighted 3:1 toward the nearer
					// neighbour. With first=400 and second=800, this one is (2400+400+8)>>4=175.
					newImage[swidth * outRow + outCol] = (byte) (second * 3 + first + 8 >> 4);
					outCol++;
					newImage[swidth * outRow + outCol] = (byte) (second * 3 + temp + 7 >> 4);
					outCol++;
					first = second;
					second = temp;
				}
				newImage[swidth * outRow + outCol] = (byte) (second * 3 + first + 8 >> 4);
				outCol++;
				newImage[swidth * outRow + outCol] = (byte) (second * 4 + 7 >> 4);
				outCol++;
				outRow++;
			}
			row++;
		}
		// Replaces the component buffer with a new array of swidth*sheight samples.
		image[0][this.index] = newImage;
	}

	/**
	 * Returns sample value at provided position
	 * @param image Array of image bytes
	 * @param swidth Sample width
	 * @param x Row
	 * @param y Column
	 * @return int sample
	 */
	private int sampleAt(byte[][][] image, int swidth, int x, int y) {
		return image[0][this.index][swidth * x + y] & 0xFF;
	}
}
