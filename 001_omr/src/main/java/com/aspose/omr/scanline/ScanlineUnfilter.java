/*
 * Undoes the filtering that ScanlineDecoder applies. It rebuilds every row left to right and top
 * to bottom, adding to each filtered byte the same predictor, computed from bytes already
 * restored.
 */
package com.aspose.omr.scanline;

/**
 * Reverses the PNG row filters: each row of the input is a filter type byte followed by the
 * filtered row; the output holds the plain rows without the type bytes.
 */
public class ScanlineUnfilter
{
    private final int bytesPerRow;
    private final int bytesPerPixel;

    /**
     * @param bytesPerRow bytes of one unfiltered row
     * @param bitDepth    bits per sample
     * @param channels    samples per pixel
     */
    public ScanlineUnfilter(int bytesPerRow, int bitDepth, int channels)
    {
        this.bytesPerRow = bytesPerRow;
        // Example: 8-bit RGB gives 24 / 8 = 3 bytes. A 1-bit gray image gives 0, raised to 1.
        this.bytesPerPixel = Math.max(1, bitDepth * channels / 8);
    }

    public byte[] convert(byte[] data)
    {
        // Input whose length is not a multiple of bytesPerRow + 1 loses its trailing part row.
        int rows = data.length / (bytesPerRow + 1);
        byte[] result = new byte[rows * bytesPerRow];
        for (int r = 0; r < rows; r++)
        {
            int in = r * (bytesPerRow + 1);
            int filterType = data[in++] & 0xff;
            int out = r * bytesPerRow;
            for (int i = 0; i < bytesPerRow; i++)
            {
                // The neighbours are read from result, the restored bytes, so each row must be
                // finished before the next one starts.
                int a = i >= bytesPerPixel ? result[out + i - bytesPerPixel] & 0xff : 0;
                // The first row has no upper row, so b and c are 0, matching the zero row the
                // decoder starts from.
                int b = r > 0 ? result[out - bytesPerRow + i] & 0xff : 0;
                int c = r > 0 && i >= bytesPerPixel ? result[out - bytesPerRow + i - bytesPerPixel] & 0xff : 0;
                // The sum wraps modulo 256, reversing the decoder: 16 + 250 = 266 gives 10. An
                // unknown type byte makes predict throw NotSupportedException.
                result[out + i] = (byte) ((data[in + i] & 0xff) + ScanlineDecoder.predict(filterType, a, b, c));
            }
        }
        return result;
    }
}
