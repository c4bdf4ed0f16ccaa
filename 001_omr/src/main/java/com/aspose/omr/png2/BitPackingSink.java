package com.aspose.omr.png2;

import com.aspose.omr.System.ComparerException;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.scanline.ScanlineDecoder;
import com.aspose.omr.imaging.ColorSettings;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.palette.ByteRenderer;
import com.aspose.omr.png.PngHeader;

/**
 * Packs one-byte samples into the header bit depth, pads every row to a byte boundary and passes
 * the rows to the scanline encoder.
 */
class BitPackingSink implements ByteRenderer {
    private final int maxIndex;
    private final double maxValue;
    private final ScanlineDecoder downstream;
    private final PngHeader header;
    private int bitBuffer;
    private int bitCount;
    private ByteBuffer2 rowBuffer;

    public BitPackingSink(PngHeader imageHeader, ScanlineDecoder output) {
        header = imageHeader;
        downstream = output;
        bitCount = 0;
        bitBuffer = 0;
        // Largest sample at the target depth. For example, depth 2 gives 3.
        maxValue = (1 << (header.getBitDepth() & 255)) - 1;
        // Indexed images scale from the palette's highest index. Other images scale from 255.
        if (header.getColorType() == 3) {
            maxIndex = header.getPalette().getCount() - 1;
        } else {
            maxIndex = 255;
        }
    }

    /**
     * Writes a byte to the row buffer.
     */
    public void writeByte(byte b) {
        rowBuffer.writeByte(b);
    }

    /**
     * Packs the samples of the area and passes them on.
     */
    @Override
    public void renderBytes(Rectangle2 area, byte[] values, Point2 offset, Point2 bounds) {
        // Row buffer and bit state are reset on every call, so nothing carries over between areas.
        rowBuffer = new ByteBuffer2();
        bitCount = 0;
        bitBuffer = 0;
        // The rectangle width passed on is in bytes, not pixels.
        downstream.renderBytes(new Rectangle2(area.getX(), area.getY(), header.bytesForPixels(area.getWidth()), area.getHeight()), packRows(area.getBounds(), values), offset, bounds);
    }

    /**
     * Not supported.
     */
    @Override
    public void renderBytes(Rectangle2 area, byte[] values, Point2 offset, Point2 bounds, ColorSettings settings) {
        throw new NotSupportedException();
    }

    /**
     * Writes bits to the buffer.
     */
    private void writeBits(int bits, int bitCount) {
        if (bitCount == 0)
            throw new ComparerException("Attempt to write 0 bits");

        // Masks the value to bitCount bits and places it right below the pending bits in a 24-bit
        // window. Each whole byte is taken from bits 16–23.
        bits &= (1 << bitCount) - 1;
        bitCount += this.bitCount;
        bits = (bits) << (24 - bitCount) | bitBuffer;

        for (; bitCount >= 8; bitCount -= 8) {
            writeByte((byte) ((bits >> 16) & 0xFF));
            bits <<= 8;
        }

        bitBuffer = bits;
        this.bitCount = bitCount;
    }

    /**
     * Aligns the buffer by padding it to the next byte boundary.
     */
    private void alignToByte() {
        // With 1–7 pending bits this emits exactly one padded byte. With none pending it emits
        // nothing, because 7 bits never reach 8.
        writeBits(0, 7);
        bitBuffer = 0;
        bitCount = 0;
    }

    /**
     * Scales a pixel value based on bit depth and color map indices.
     */

    private int scaleSample(int sampleValue) {
        // Maps 0..maxIndex onto 0..maxValue and rounds to the nearest value.
        return (int) MathHelper.round(sampleValue * this.maxValue / this.maxIndex);
    }

    /**
     * Packs rows of pixel data based on specified bit depth and area.
     */

    private byte[] packRows(Rectangle2 area, byte[] samples) {
        for (int row = 0; row < area.getHeight(); ++row) {
            // Input holds one byte per sample and width samples per row.
            int index = row * area.getWidth();

            for (int column = 0; column < area.getWidth(); ++column) {
                int sample = this.scaleSample(samples[index++] & 255);
                this.writeBits(sample, this.header.getBitDepth() & 255);
            }

            this.alignToByte();
        }

        return this.rowBuffer.toArray();
    }
}
