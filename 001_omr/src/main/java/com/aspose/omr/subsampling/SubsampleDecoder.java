/*
 * Reverses the layout of the base class's subsample. Each unit's luma bytes are spread over its
 * block, and the unit's single Cb and Cr are repeated on every pixel of that block.
 */
package com.aspose.omr.subsampling;

import com.aspose.omr.tiff8.TiffOptions;

/**
 * Decodes chunky YCbCr data units (the block's luma samples, then Cb and Cr)
 * into interleaved YCbCr pixels, three bytes a pixel.
 */
public class SubsampleDecoder extends SubsampleBase {

    public SubsampleDecoder(TiffOptions options, int width, int height) {
        super(options, width, height);
    }

    /**
     * Gets the size in bytes of the encoded data units.
     */
    public long getTotalSize() {
        // Casting to long before the multiply keeps a large image from overflowing int.
        return (long) getBlockCount() * (this.horizontal * this.vertical + 2);
    }

    /**
     * Gets the size in bytes of one data unit: the block's luma samples plus one Cb and one Cr.
     */
    public int getBlockSize() {
        return this.horizontal * this.vertical + 2;
    }

    public byte[] decode(byte[] units) {
        byte[] result = new byte[this.width * this.height * 3];
        int unit = this.horizontal * this.vertical + 2;
        int pos = 0;
        for (int by = 0; by < this.blockRows; by++) {
            // Stops taking units once less than a full unit remains; the pixels of missing units
            // stay 0 in the result.
            for (int bx = 0; bx < this.blocksPerRow && pos + unit <= units.length; bx++, pos += unit) {
                byte cb = units[pos + unit - 2];
                byte cr = units[pos + unit - 1];
                for (int j = 0; j < this.vertical; j++) {
                    int y = by * this.vertical + j;
                    for (int i = 0; i < this.horizontal; i++) {
                        int x = bx * this.horizontal + i;
                        // Samples of blocks that hang over the image edge are dropped.
                        if (x < this.width && y < this.height) {
                            int out = (y * this.width + x) * 3;
                            // Example with factors 2 and 2: a unit is Y00 Y01 Y10 Y11 Cb Cr, and
                            // the luma at block position (i, j) sits at j * 2 + i.
                            result[out] = units[pos + j * this.horizontal + i];
                            result[out + 1] = cb;
                            result[out + 2] = cr;
                        }
                    }
                }
            }
        }
        return result;
    }
}
