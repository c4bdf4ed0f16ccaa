/*
 * Decodes chunky TIFF rows into ARGB pixels for one rectangular region. readStrip fills rowBuffer
 * byte by byte. Each full row at or below top goes to emitRow, which converts it pixel by pixel
 * through toArgb and sample. Pixels go straight into the caller's array while it has room, and the
 * overflow is kept in pending for readRow to drain later. skip and seek position the reader at a
 * row before the bytes for that row arrive.
 */
package com.aspose.omr.tiff.decode;

import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.tiff3.TiffOptions;

/**
 * Turns the decoded rows of a chunky TIFF frame into ARGB pixels of a region. Bytes are collected
 * row by row; each finished row at or below the region top gives the pixels of the region's
 * columns, and what does not fit the caller's buffer is kept for the next readRow.
 */
public class SampleTileReader implements TileReader
{
    /**
     * Per-sample lookup tables indexed by the raw sample. They must give 0 to 255 so the shifts in
     * toArgb keep channels apart; for a palette image the first table gives the whole ARGB colour.
     */
    private final int[][] tables;
    private final int left;
    private final int right;
    private final int top;
    private final int bitsPerSample;
    private final int samplesPerPixel;
    private final int bitsPerPixel;
    private final int photometric;
    private final boolean horizontalPredictor;
    private final boolean bigEndian;
    private final int fullRowBytes;
    /**
     * Byte of the full row at which rowBuffer starts; it is nonzero after seek with a column
     * offset.
     */
    private int rowFirstByte;
    private byte[] rowBuffer;
    private int rowFill;
    private int row;
    /**
     * Counts input bytes since skip; seek does not reset it.
     */
    private int consumed;
    /**
     * Holds pixels that did not fit the output array, live between pendingStart and pendingEnd.
     */
    private int[] pending = new int[0];
    private int pendingStart;
    private int pendingEnd;

    public SampleTileReader(TiffOptions options, int imageWidth, int[][] tables, Rectangle2 region)
    {
        this.tables = tables;
        this.left = region.getLeft();
        this.right = region.getRight();
        this.top = region.getTop();
        this.bitsPerSample = options.getBitsPerSample()[0];
        // Treats a pixel as having at least one sample, so bitsPerPixel is never zero when
        // bitsPerSample is positive.
        this.samplesPerPixel = Math.max(1, options.getSamplesPerPixel());
        this.bitsPerPixel = bitsPerSample * samplesPerPixel;
        this.photometric = options.getPhotometric();
        this.horizontalPredictor = options.getPredictor() == 2;
        // The big-endian byte order decides which byte of a 16-bit sample is the high one.
        this.bigEndian = options.getByteOrder() == 0x4D4D;
        // Rounds up to whole bytes; for example, 10 pixels of 1 bit give 2 bytes.
        this.fullRowBytes = (imageWidth * bitsPerPixel + 7) / 8;
        this.rowBuffer = new byte[fullRowBytes];
    }

    /**
     * Bytes taken since the last skip.
     */
    @Override
    public int getConsumedBytes()
    {
        return consumed;
    }

    /**
     * The first column and the row the next bytes belong to.
     */
    @Override
    public Point2 getFrame()
    {
        // Converts the starting byte back to a pixel column; for example, byte 6 at 24 bits per
        // pixel is column 2.
        return new Point2(rowFirstByte * 8 / bitsPerPixel, row);
    }

    @Override
    public boolean hasMore()
    {
        return pendingStart < pendingEnd;
    }

    /**
     * Starts at the first byte of the given row with whole rows to follow.
     */
    @Override
    public void skip(int rows)
    {
        row = rows;
        rowFirstByte = 0;
        // A new full-size buffer is needed because seek may have replaced it with a shorter one.
        rowBuffer = new byte[fullRowBytes];
        rowFill = 0;
        consumed = 0;
        // Any pixels still pending are dropped.
        pendingStart = pendingEnd = 0;
    }

    /**
     * Starts at the given row with rows that hold only the bytes from the given column to the
     * region's right edge.
     */
    @Override
    public void seek(int sampleOffset, int stripOffset)
    {
        row = stripOffset;
        // Rounds down to the byte that holds the column's first bit.
        rowFirstByte = sampleOffset * bitsPerPixel / 8;
        // Spans from that byte to the byte holding the last bit of column right-1. For example, at
        // 24 bits per pixel with right 10 and sampleOffset 4, the last byte is 239/8 = 29 and the
        // first is 12, giving 18 bytes, which is six pixels.
        rowBuffer = new byte[(bitsPerPixel * right - 1) / 8 - rowFirstByte + 1];
        rowFill = 0;
    }

    @Override
    public void readStrip(byte[] data, int sampleCount, int[] dataOffsets, int[] dataByteOffsets)
    {
        for (int i = 0; i < sampleCount; i++)
        {
            // rowFill carries over between calls, so a row may span several strips.
            rowBuffer[rowFill++] = data[i];
            consumed++;
            if (rowFill == rowBuffer.length)
            {
                // Rows above the region are collected but not emitted.
                if (row >= top)
                {
                    emitRow(dataOffsets, dataByteOffsets);
                }
                rowFill = 0;
                row++;
            }
        }
    }

    /**
     * Writes the kept pixels from sampleLengths[0] on, as far as they fit.
     */
    @Override
    public void readRow(int[] sampleOffsets, int[] sampleLengths)
    {
        // Room is counted from sampleLengths[0], the next free index. That index is advanced so
        // the caller knows how many pixels are now filled.
        int count = Math.min(pendingEnd - pendingStart, sampleOffsets.length - sampleLengths[0]);
        System.arraycopy(pending, pendingStart, sampleOffsets, sampleLengths[0], count);
        pendingStart += count;
        sampleLengths[0] += count;
    }

    private void emitRow(int[] samples, int[] offset)
    {
        // The predictor is undone only when the buffer starts at byte 0, because each difference
        // depends on the pixel before it, back to the start of the row.
        if (horizontalPredictor && rowFirstByte == 0)
        {
            undoPredictor();
        }
        for (int column = left; column < right; column++)
        {
            // Gives the column's bit offset within rowBuffer. For example, column 5 at 24 bits
            // with rowFirstByte 12 gives 120 - 96 = 24, the second pixel held.
            int pixel = toArgb(column * bitsPerPixel - rowFirstByte * 8);
            // Once anything is pending, later pixels queue behind it, which keeps the pixel order.
            if (offset[0] < samples.length && pendingStart == pendingEnd)
            {
                samples[offset[0]++] = pixel;
            }
            else
            {
                if (pendingEnd == pending.length)
                {
                    int kept = pendingEnd - pendingStart;
                    // Grows by at least one region row, otherwise doubles, and moves the live
                    // pixels to the front.
                    int[] grown = new int[Math.max(kept * 2, kept + right - left)];
                    System.arraycopy(pending, pendingStart, grown, 0, kept);
                    pending = grown;
                    pendingStart = 0;
                    pendingEnd = kept;
                }
                pending[pendingEnd++] = pixel;
            }
        }
    }

    private int toArgb(int bitOffset)
    {
        int first = sample(bitOffset);
        if (photometric == 3)
        {
            // Photometric 3 is palette colour, so the table gives the final ARGB value.
            return tables[0][first];
        }
        int alpha;
        // With one or two samples the pixel is grey, with an optional alpha taken from tables[1].
        if (samplesPerPixel < 3)
        {
            int gray = tables[0][first];
            alpha = samplesPerPixel > 1 ? tables[1][sample(bitOffset + bitsPerSample)] : 255;
            return alpha << 24 | gray << 16 | gray << 8 | gray;
        }
        int a = tables[0][first];
        int b = tables[1][sample(bitOffset + bitsPerSample)];
        int c = tables[2][sample(bitOffset + 2 * bitsPerSample)];
        if (photometric == 5 && samplesPerPixel > 3)
        {
            // CMYK: each ink darkens the white of the paper together with black.
            int black = 255 - tables[3][sample(bitOffset + 3 * bitsPerSample)];
            // For example, full cyan ink with no black gives a = 255 and black = 255, so red
            // becomes 0 while green and blue stay 255.
            return 0xFF000000 | (255 - a) * black / 255 << 16 | (255 - b) * black / 255 << 8 | (255 - c) * black / 255;
        }
        // A fourth sample outside CMYK is read as alpha.
        alpha = samplesPerPixel > 3 ? tables[3][sample(bitOffset + 3 * bitsPerSample)] : 255;
        return alpha << 24 | a << 16 | b << 8 | c;
    }

    /**
     * The sample at the given bit of the row, first bit highest; 16-bit samples give their high
     * byte.
     */
    private int sample(int bitOffset)
    {
        int index = bitOffset >> 3;
        // Bits outside the buffer read as 0, as for columns left of a seek offset.
        if (index < 0 || index >= rowBuffer.length)
        {
            return 0;
        }
        if (bitsPerSample == 16)
        {
            // In little-endian order the high byte is the second one; at the end of the buffer the
            // only byte left is used.
            return rowBuffer[bigEndian || index + 1 >= rowBuffer.length ? index : index + 1] & 0xFF;
        }
        if (bitsPerSample >= 8)
        {
            return rowBuffer[index] & 0xFF;
        }
        // For example, 4-bit samples at bit offset 4 give shift 0 and take the low nibble, while
        // offset 0 gives shift 4 and takes the high nibble.
        int shift = 8 - bitsPerSample - (bitOffset & 7);
        return (rowBuffer[index] >> shift) & ((1 << bitsPerSample) - 1);
    }

    /**
     * Horizontal differencing: each sample of 8 or 16 bits is stored as its difference to the same
     * sample of the pixel before.
     */
    private void undoPredictor()
    {
        if (bitsPerSample == 8)
        {
            for (int i = samplesPerPixel; i < rowBuffer.length; i++)
            {
                // Byte addition wraps modulo 256, as the differences were taken, and the pixel
                // before is already restored.
                rowBuffer[i] += rowBuffer[i - samplesPerPixel];
            }
        }
        else if (bitsPerSample == 16)
        {
            int step = 2 * samplesPerPixel;
            // Starts at the second pixel and walks 2-byte samples, adding the same sample of the
            // pixel before, which is already restored.
            for (int i = step; i + 1 < rowBuffer.length; i += 2)
            {
                int hi = bigEndian ? i : i + 1;
                int lo = bigEndian ? i + 1 : i;
                int value = ((rowBuffer[hi] & 0xFF) << 8 | (rowBuffer[lo] & 0xFF))
                        + ((rowBuffer[hi - step] & 0xFF) << 8 | (rowBuffer[lo - step] & 0xFF));
                // The sum may exceed 16 bits; keeping only the low two bytes wraps it modulo
                // 65536.
                rowBuffer[hi] = (byte) (value >> 8);
                rowBuffer[lo] = (byte) value;
            }
        }
    }
}
