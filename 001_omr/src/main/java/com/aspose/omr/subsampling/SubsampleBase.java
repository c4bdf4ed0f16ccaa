/*
 * Converts between full YCbCr pixels and chroma-subsampled data. The constructor reads the
 * horizontal and vertical factors and derives the block grid once; every method depends on that
 * grid. upsample and subsampleChannel convert one chroma plane between full and block resolution.
 * subsample packs interleaved pixels into data units that SubsampleDecoder.decode unpacks.
 * createEncoder returns this base class, and createDecoder returns the subclass that can decode.
 */
package com.aspose.omr.subsampling;

import com.aspose.omr.tiff8.TiffOptions;

/**
 * YCbCr chroma subsampling of TIFF images (YCbCrSubsampling tag 530): a chroma
 * plane holds one sample per block of horizontal x vertical luma samples.
 */
public class SubsampleBase {
    protected final int width;
    protected final int height;
    protected final int horizontal;
    protected final int vertical;
    protected final int blocksPerRow;
    protected final int blockRows;

    public SubsampleBase(TiffOptions options, int width, int height) {
        int[] factors = options.getYCbCrSubsampling();
        this.width = width;
        this.height = height;
        // Only the low 16 bits of each factor are used. Both factors must be non-zero, or the
        // divisions below throw ArithmeticException.
        this.horizontal = factors[0] & 0xffff;
        this.vertical = factors[1] & 0xffff;
        // Ceiling division counts the partial blocks at the right and bottom edges: width 10 with
        // horizontal 4 gives 3 blocks.
        this.blocksPerRow = (width + this.horizontal - 1) / this.horizontal;
        this.blockRows = (height + this.vertical - 1) / this.vertical;
    }

    /**
     * Creates the decoder of chunky data units (luma block, Cb, Cr) into interleaved YCbCr pixels.
     */
    public static SubsampleDecoder createDecoder(TiffOptions options, int width, int height) {
        return new SubsampleDecoder(options, width, height);
    }

    /**
     * Creates the encoder of interleaved YCbCr pixels into chunky data units.
     */
    public static SubsampleBase createEncoder(TiffOptions options, int width, int height) {
        return new SubsampleBase(options, width, height);
    }

    /**
     * Gets the number of samples of one subsampled chroma plane.
     */
    public int getBlockCount() {
        return this.blocksPerRow * this.blockRows;
    }

    /**
     * Expands a subsampled chroma plane to one sample a pixel.
     */
    public byte[] upsample(byte[] plane) {
        byte[] result = new byte[this.width * this.height];
        for (int y = 0; y < this.height; y++) {
            // Example: width 5 with factors 2 and 2 gives 3 blocks per row; pixel (3, 2) is in
            // block row 1, so its index is 3 + 3 / 2 = 4.
            int row = (y / this.vertical) * this.blocksPerRow;
            for (int x = 0; x < this.width; x++) {
                int index = row + x / this.horizontal;
                // A plane shorter than getBlockCount leaves the pixels it does not cover at 0.
                result[y * this.width + x] = index < plane.length ? plane[index] : 0;
            }
        }
        return result;
    }

    /**
     * Reduces a full chroma plane to one averaged sample a block.
     */
    public byte[] subsampleChannel(byte[] plane) {
        byte[] result = new byte[getBlockCount()];
        for (int by = 0; by < this.blockRows; by++) {
            for (int bx = 0; bx < this.blocksPerRow; bx++) {
                // The plane is read with step 1 and offset 0, so it must be a full plane of width
                // * height samples.
                result[by * this.blocksPerRow + bx] = (byte) average(plane, 1, 0, bx, by);
            }
        }
        return result;
    }

    /**
     * Turns interleaved YCbCr pixels into data units: the block's luma samples, then Cb and Cr.
     */
    public byte[] subsample(byte[] pixels) {
        int unit = this.horizontal * this.vertical + 2;
        byte[] result = new byte[getBlockCount() * unit];
        int pos = 0;
        for (int by = 0; by < this.blockRows; by++) {
            for (int bx = 0; bx < this.blocksPerRow; bx++) {
                for (int j = 0; j < this.vertical; j++) {
                    // Clamping repeats the last column and row for blocks that hang over the image
                    // edge, so every unit has exactly horizontal * vertical luma bytes.
                    int y = Math.min(by * this.vertical + j, this.height - 1);
                    for (int i = 0; i < this.horizontal; i++) {
                        int x = Math.min(bx * this.horizontal + i, this.width - 1);
                        // Pixels are three bytes each: Y at offset 0, Cb at 1 and Cr at 2.
                        result[pos++] = pixels[(y * this.width + x) * 3];
                    }
                }
                result[pos++] = (byte) average(pixels, 3, 1, bx, by);
                result[pos++] = (byte) average(pixels, 3, 2, bx, by);
            }
        }
        return result;
    }

    private int average(byte[] data, int step, int offset, int bx, int by) {
        int sum = 0;
        int count = 0;
        // Unlike the luma copy, the average covers only the pixels that lie inside the image.
        for (int y = by * this.vertical; y < Math.min((by + 1) * this.vertical, this.height); y++) {
            for (int x = bx * this.horizontal; x < Math.min((bx + 1) * this.horizontal, this.width); x++) {
                sum += data[(y * this.width + x) * step + offset] & 0xff;
                count++;
            }
        }
        // Rounds to nearest: a sum of 5 over 2 samples gives (5 + 1) / 2 = 3. An empty block gives
        // 0.
        return count == 0 ? 0 : (sum + count / 2) / count;
    }
}
