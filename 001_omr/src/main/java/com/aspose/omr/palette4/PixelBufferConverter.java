/*
 * Converts a locked bitmap region between 32-bit ARGB pixels and a little-endian layout of 16 bits
 * per channel. packFromArgb maps each 8-bit colour channel through a lookup table indexed by that
 * channel and alpha, then writes B, G, R and a scaled alpha. copyDirect reads four buffer elements
 * per pixel and writes them as B, G, R, A words. Both methods walk lockedHeight rows of
 * lockedWidth pixels at eight bytes each, and skip lockedRowPadding output bytes after each row.
 */
package com.aspose.omr.palette4;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap3.LockInfo;
import com.aspose.omr.imaging.ImageStreams;
import java.awt.image.DataBuffer;

/**
 * The pixel format converter implementation which is based on the data buffer methods.
 */
@Deprecated
public class PixelBufferConverter extends BufferConverter {
    
    protected PixelBufferConverter(Bitmap bitmap, LockInfo lockInfo) {
        super(bitmap, lockInfo);
    }

    @Override
    protected void packFromArgb(int[] input, byte[] data) {
        int idx = 0;

        for (int y = 0; y < lockedHeight; ++y) {
            for (int x = 0; x < lockedWidth; ++x) {
                // Input is read row-major with no padding while the output skips padding, so the
                // two indexes advance independently.
                int p = input[y * lockedWidth + x];

                int a = (p >> 24) & 0xFF;
                int r = (p >> 16) & 0xFF;
                int g = (p >> 8) & 0xFF;
                int b = p & 0xFF;

                // Each color channel is joined with alpha into a 16-bit index, channel in the high
                // byte. The 16-bit table result is stored low byte first.
                int lut = ImageStreams.getLookupTable()[((b << 8) | a) & 0xFFFF];
                int lutHi = (lut >> 8) & 0xFF;
                int lutLo = lut & 0xFF;

                data[idx++] = (byte) lutLo;
                data[idx++] = (byte) lutHi;

                lut = ImageStreams.getLookupTable()[((g << 8) | a) & 0xFFFF];
                lutHi = (lut >> 8) & 0xFF;
                lutLo = lut & 0xFF;

                data[idx++] = (byte) lutLo;
                data[idx++] = (byte) lutHi;

                lut = ImageStreams.getLookupTable()[((r << 8) | a) & 0xFFFF];
                lutHi = (lut >> 8) & 0xFF;
                lutLo = lut & 0xFF;

                data[idx++] = (byte) lutLo;
                data[idx++] = (byte) lutHi;

                // Alpha times 32 is split into remainder and quotient by 255: for a=255, a<<5 is
                // 8160, so the low byte is 0 and the high byte is 32.
                a <<= 5;
                data[idx++] = (byte) (a % 255);
                data[idx++] = (byte) ((a / 255) & 0xFF);
            }
            idx += lockedRowPadding;
        }
    }

    @Override
    protected void copyDirect(byte[] output) {
        DataBuffer dataBuffer = getDataBuffer2();
        int dataOffset = getDataOffset();
        int rowPadding = getRowPadding();
        int idx = 0;

        for (int y = 0; y < lockedHeight; ++y) {
            for (int x = 0; x < lockedWidth; ++x) {
                // Each pixel uses four consecutive buffer elements read as R, G, B, A, and
                // dataOffset also skips rowPadding after each row.
                int r = dataBuffer.getElem(dataOffset++);
                int g = dataBuffer.getElem(dataOffset++);
                int b = dataBuffer.getElem(dataOffset++);
                int a = dataBuffer.getElem(dataOffset++);

                // each 16-bit component is written low byte first, in B, G, R, A order
                output[idx++] = (byte) b;
                // The shift and the cast keep bits 8 to 15, so only 16 bits of each element are
                // written.
                output[idx++] = (byte) (b >> 8);

                output[idx++] = (byte) g;
                output[idx++] = (byte) (g >> 8);

                output[idx++] = (byte) r;
                output[idx++] = (byte) (r >> 8);

                output[idx++] = (byte) a;
                output[idx++] = (byte) (a >> 8);
            }

            dataOffset += rowPadding;
            idx += lockedRowPadding;
        }
    }
}
