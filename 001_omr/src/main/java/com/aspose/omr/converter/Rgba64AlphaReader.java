package com.aspose.omr.converter;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap3.LockInfo;
import com.aspose.omr.imaging.ImageStreams;
import com.aspose.omr.metafile.LockedBitmap;
import com.aspose.omr.pixel5.PixelStream;

/** The reader of RGBA data with the 64 bits per pixel:
 * 
 *  16 bits for red
 *  16 bits for green
 *  16 bits for blue
 *  16 bits for alpha
 */
public class Rgba64AlphaReader extends AbstractAlphaReader
{
    public Rgba64AlphaReader(Bitmap image, LockInfo lockInfo, LockedBitmap source)
    {
        super(image, lockInfo, source);
    }

    /**
     * Bytes arrive as little-endian 16-bit samples in B, G, R, A order, masked to stay unsigned.
     */
    @Override
    protected int readPixel(PixelStream source)
    {
        // on little-endian B G R

        int s1 = source.read() & 0xFF;
        int s2 = source.read() & 0xFF;
        int s3 = source.read() & 0xFF;
        int s4 = source.read() & 0xFF;
        int s5 = source.read() & 0xFF;
        int s6 = source.read() & 0xFF;
        int s7 = source.read() & 0xFF;
        int s8 = source.read() & 0xFF;

        int B = s2 << 8 | s1;
        int G = s4 << 8 | s3;
        int R = s6 << 8 | s5;

        B = ImageStreams.narrow(B) & 0xFF;
        G = ImageStreams.narrow(G) & 0xFF;
        R = ImageStreams.narrow(R) & 0xFF;
        // Color samples are narrowed, but alpha goes through applyAlpha.
        int A = applyAlpha(s7, s8);

        // Colors are not scaled by alpha here; e.g. A 0x80, R 0x12, G 0x34, B 0x56 gives
        // 0x80123456.
        return (A << 24) | (R << 16) | (G << 8) | B;
    }

}
