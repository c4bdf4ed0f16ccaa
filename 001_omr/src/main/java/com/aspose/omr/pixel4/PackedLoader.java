/*
 * Fills the converter buffer with CMYK samples at bufferPos. convertSamples unpacks each int pixel
 * into channels slots of bytesPerSample bytes each. convertBytes copies bytes that already have
 * that layout. Both advance bufferPos by the same per-pixel stride. The base converter gets height
 * as both the rows left and the rows per strip, and the bits of a whole pixel.
 */
package com.aspose.omr.pixel4;

import com.aspose.omr.imaging4.RenderSettings;
import com.aspose.omr.pixel3.PixelConverter;
import com.aspose.omr.tiff8.TiffOptions;

/**
 * Raw loader of separated (CMYK) images into CMYK output with four or five channels of
 * bitsPerSample bits. Packed pixels hold K in the top byte and C, M, Y below it; a fifth channel
 * is written opaque, and wider samples keep the 8-bit value in their first byte.
 */
public class PackedLoader extends PixelConverter.ConverterBase
{
    private final int channels;
    private final int bytesPerSample;

    public PackedLoader(TiffOptions options, int width, int height, int bitsPerSample, RenderSettings settings)
    {
        super(options, width, height, height, bitsPerSample * settings.getPixelFormat().getChannelBits().length);
        this.channels = settings.getPixelFormat().getChannelBits().length;
        // Integer division: 16 bits gives 2 bytes per sample, 8 bits gives 1.
        this.bytesPerSample = bitsPerSample / 8;
    }

    @Override
    protected void convertSamples(int[] samples, int offset, int count)
    {
        byte[] buffer = this.buffer;
        int bufferPos = this.bufferPos;
        int stride = this.channels * this.bytesPerSample;
        for (int i = 0; i < count; i++)
        {
            int cmyk = samples[offset++];
            // Zeroing the whole stride first leaves the lower bytes of wider samples at 0, because
            // only each sample's first byte is set below.
            java.util.Arrays.fill(buffer, bufferPos, bufferPos + stride, (byte) 0);
            // Example with 16-bit samples: 0x11223344 is written as 22 00 33 00 44 00 11 00.
            buffer[bufferPos] = (byte) (cmyk >> 16);
            buffer[bufferPos + this.bytesPerSample] = (byte) (cmyk >> 8);
            buffer[bufferPos + 2 * this.bytesPerSample] = (byte) cmyk;
            buffer[bufferPos + 3 * this.bytesPerSample] = (byte) (cmyk >> 24);
            if (this.channels > 4)
            {
                buffer[bufferPos + 4 * this.bytesPerSample] = (byte) 0xff;
            }
            bufferPos += stride;
        }
        this.bufferPos = bufferPos;
    }

    /** The bytes are already in the output layout and are copied as they are. */
    @Override
    protected void convertBytes(byte[] bytes, int offset, int count)
    {
        int stride = this.channels * this.bytesPerSample;
        // offset and count are in pixels, so both are scaled by stride to give byte positions.
        System.arraycopy(bytes, offset * stride, this.buffer, this.bufferPos, count * stride);
        this.bufferPos += count * stride;
    }
}
