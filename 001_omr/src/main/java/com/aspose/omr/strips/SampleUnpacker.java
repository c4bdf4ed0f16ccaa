/*
 * Feeds strip bytes through a 64-bit bit buffer, cuts each pixel's samples off its top, turns them
 * into 16-bit channels by photometric mode, and packs them into the caller's int or long array.
 * The column counter wraps to the left edge by itself at the right edge, so several rows can pass
 * through one call; reset clears the counters between strips. io is a one-element cursor shared by
 * both unpack overloads.
 */
package com.aspose.omr.strips;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.tiff8.TiffOptions;

/**
 * Unpacks the raw samples of strip rows into pixels of the bounds: 32-bit ARGB values, or 64-bit
 * values with 16 bits a channel when sixteenBit is set. Rows are byte aligned; a row holds the
 * columns from the bounds' left edge (set by setRow) to its right edge. Pixels that do not fit
 * into the output are kept and given out first by the next call.
 */
public class SampleUnpacker {
    private final int[] bits;
    private final int bitsPerPixel;
    private final int photometric;
    private final int[][] lookup;
    private final boolean sixteenBit;
    private final boolean swapBytes;
    private final boolean alpha;
    private final int left;
    private final int right;
    /**
     * Queue for pixels the output had no room for; its size is (64 / bitsPerPixel + 1) * 8, for
     * example 72 pixels at 8 bits per pixel.
     */
    private final long[] pending;
    private int pendingStart;
    private int pendingCount;
    private int column;
    private int skipBits;
    /**
     * Unconsumed bits sit in the low bitCount bits; each pixel is read from the highest of them.
     */
    private long bitBuffer;
    private int bitCount;
    private int bytesProcessed;
    private boolean corrupted;

    public SampleUnpacker(TiffOptions options, int[][] lookup, IntRectangle bounds, boolean sixteenBit) {
        this.bits = options.getBitsPerSample();
        this.bitsPerPixel = options.getBitsPerPixel();
        this.photometric = options.getPhotometric();
        this.lookup = lookup;
        this.sixteenBit = sixteenBit;
        // 0x4949 ("II") stores 16-bit samples low byte first.
        this.swapBytes = options.getByteOrder() == 18761;
        // Alpha needs an extra-sample tag and more samples than the mode's colour channels: 4 for
        // mode 5, 1 for modes 0 and 1, otherwise 3.
        this.alpha = options.getExtraSample() != 0 && bits.length > (photometric == 5 ? 4 : photometric <= 1 ? 1 : 3);
        this.left = bounds.getLeft();
        this.right = bounds.getRight();
        this.pending = new long[Math.max(1, 64 / Math.max(1, bitsPerPixel) + 1) * 8];
        setRow(left, 0);
    }

    /**
     * Starts a row at the given column; the next byte is the one holding that column's first bit.
     */
    public void setRow(int column, int row) {
        this.column = column;
        // Example: at 4 bits per pixel, column 3 starts 12 bits in, so the top 4 bits of its byte
        // are skipped.
        this.skipBits = (bitsPerPixel * column) % 8;
        this.bitBuffer = 0;
        this.bitCount = 0;
    }

    /**
     * Starts over at the bounds' left edge of the given row, with no bytes processed and no
     * pixels kept.
     */
    public void reset(int row) {
        setRow(left, row);
        pendingStart = 0;
        pendingCount = 0;
        bytesProcessed = 0;
        corrupted = false;
    }

    /**
     * The count of bytes unpacked since the last reset.
     */
    public int getBytesProcessed() {
        return bytesProcessed;
    }

    /**
     * Whether pixels were lost since the last reset because the data held more than the output
     * and the kept pixels could take.
     */
    public boolean isCorrupted() {
        return corrupted;
    }

    /**
     * Gives out the pixels kept from the last call; io holds the output index and is advanced.
     */
    public void unpack(Object samples, int count, int[] io) {
        while (pendingCount > 0 && io[0] < count) {
            put(samples, io[0]++, pending[pendingStart++]);
            pendingCount--;
        }
        if (pendingCount == 0) {
            // Rewinding once empty gives the queue its full length back; while pixels remain, the
            // front slots already used stay unavailable.
            pendingStart = 0;
        }
    }

    /**
     * Unpacks length bytes of data into samples from io[0] on, and advances io[0].
     */
    public void unpack(byte[] data, int length, Object samples, int count, int[] io) {
        unpack(samples, count, io);
        bytesProcessed += length;
        for (int i = 0; i < length; i++) {
            bitBuffer = (bitBuffer << 8) | (data[i] & 0xFF);
            bitCount += 8;
            if (skipBits > 0) {
                bitCount -= skipBits;
                skipBits = 0;
            }
            while (bitCount >= bitsPerPixel) {
                long pixel = readPixel();
                // A pixel goes straight out only while nothing is queued, so queued pixels always
                // come out before later ones.
                if (io[0] < count && pendingCount == 0) {
                    put(samples, io[0]++, pixel);
                } else if (pendingStart + pendingCount < pending.length) {
                    pending[pendingStart + pendingCount++] = pixel;
                } else {
                    corrupted = true;
                }
                if (++column >= right) {
                    // The rest of the row's last byte is padding; the next row starts at left.
                    column = left;
                    // Example: at 1 bit per pixel with left 0 and right 10, the tenth pixel uses
                    // the second byte's second bit, and that byte's last 6 bits are dropped.
                    bitCount = 0;
                    bitBuffer = 0;
                    skipBits = (bitsPerPixel * left) % 8;
                    break;
                }
            }
        }
    }

    private long readPixel() {
        int[] values = new int[bits.length];
        for (int s = 0; s < bits.length; s++) {
            int n = bits[s] & 0xFFFF;
            bitCount -= n;
            int v = (int) ((bitBuffer >>> bitCount) & ((1L << n) - 1));
            if (n == 16 && swapBytes) {
                // Bytes enter the buffer high-first, so with swapBytes the bytes 0x34 0x12 read as
                // 0x3412 and are swapped to 0x1234.
                v = ((v & 0xFF) << 8) | (v >> 8);
            }
            values[s] = v;
        }
        bitBuffer &= (1L << bitCount) - 1;
        int first = bits[0] & 0xFFFF;
        int r;
        int g;
        int b;
        int a = 0xFFFF;
        switch (photometric) {
            case 3:
                int index = values[0];
                // The first sample indexes the three lookup rows; with no lookup the pixel is
                // opaque black.
                r = lookup == null ? 0 : lookup[0][index];
                g = lookup == null ? 0 : lookup[1][index];
                b = lookup == null ? 0 : lookup[2][index];
                return compose(0xFFFF, r, g, b);
            case 2:
            case 5:
            case 6:
                if (values.length < 3) {
                    r = g = b = scale(values[0], first);
                    break;
                }
                r = scale(values[0], first);
                g = scale(values[1], bits[1] & 0xFFFF);
                b = scale(values[2], bits[2] & 0xFFFF);
                if (photometric == 5 && values.length > 3) {
                    // CMYK ink to RGB: each channel is what the ink and the black leave.
                    int k = 0xFFFF - scale(values[3], bits[3] & 0xFFFF);
                    // Example: no ink and no black give r = 0xFFFF, white; full black gives 0
                    // whatever the ink.
                    r = (int) ((0xFFFF - r) * (long) k / 0xFFFF);
                    g = (int) ((0xFFFF - g) * (long) k / 0xFFFF);
                    b = (int) ((0xFFFF - b) * (long) k / 0xFFFF);
                } else if (photometric == 6) {
                    // Works on an 8-bit scale: 8-bit samples of 128 each give r, g and b of 128,
                    // which clamp scales back to 32896.
                    double y = r / 257.0;
                    double cb = g / 257.0 - 128;
                    double cr = b / 257.0 - 128;
                    r = clamp(y + 1.402 * cr);
                    g = clamp(y - 0.344136 * cb - 0.714136 * cr);
                    b = clamp(y + 1.772 * cb);
                }
                if (alpha) {
                    int last = values.length - 1;
                    a = scale(values[last], bits[last] & 0xFFFF);
                }
                break;
            default:
                int gray = scale(values[0], first);
                // Mode 0 inverts the gray, so a zero sample becomes white.
                r = g = b = photometric == 0 ? 0xFFFF - gray : gray;
                if (values.length > 1 && alpha) {
                    a = scale(values[values.length - 1], bits[values.length - 1] & 0xFFFF);
                }
        }
        return compose(a, r, g, b);
    }

    private long compose(int a, int r, int g, int b) {
        if (sixteenBit) {
            return ((long) a << 48) | ((long) r << 32) | ((long) g << 16) | b;
        }
        // Keeps the top 8 bits of each channel as an ARGB int widened to long; put narrows it back
        // for int arrays.
        return ((a >> 8) << 24) | ((r >> 8) << 16) | ((g >> 8) << 8) | (b >> 8);
    }

    /**
     * Scales a sample of n bits to 16 bits.
     */
    private static int scale(int value, int n) {
        if (n >= 16) {
            // At n = 16 the value is returned unchanged; wider samples keep their top 16 bits.
            return value >>> (n - 16);
        }
        int max = (1 << n) - 1;
        // Stretches to the full range: at n = 8, 128 becomes 32896 and 255 becomes 65535; n below
        // 16 keeps value * 0xFFFF within int range, and n = 0 gives 0.
        return max == 0 ? 0 : value * 0xFFFF / max;
    }

    private static int clamp(double value) {
        return (int) Math.max(0, Math.min(0xFFFF, Math.round(value * 257)));
    }

    private static void put(Object samples, int index, long pixel) {
        // A long[] output receives the full value; any other output is taken as int[].
        if (samples instanceof long[]) {
            ((long[]) samples)[index] = pixel;
        } else {
            ((int[]) samples)[index] = (int) pixel;
        }
    }
}
