/*
 * Copies 64-bit pixels from a raw locked buffer into the bitmap unchanged, and gives subclasses a
 * helper that reduces a 16-bit alpha to 8 bits. When formats match, the inherited writeDirect
 * walks the locked rectangle and calls this visitor once per pixel.
 */
package com.aspose.omr.converter;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap3.LockInfo;
import com.aspose.omr.imaging.ImageStreams;
import com.aspose.omr.metafile.LockedBitmap;
import com.aspose.omr.pixel5.PixelStream;
import com.aspose.omr.pixel5.RasterAccessor;
import com.aspose.omr.pixel5.ScanlineReader;

/** Abstract alpha reader */
public abstract class AbstractAlphaReader extends AbstractRasterWriter
{
    protected AbstractAlphaReader(Bitmap image, LockInfo lockInfo, LockedBitmap source)
    {
        super(image, lockInfo, source);
    }

    @Override
    protected ScanlineReader.PixelVisitor createPixelVisitor()
    {
        return new ScanlineReader.PixelVisitor()
        {
            @Override
            public void visit(RasterAccessor bitmap, PixelStream source)
            {
                // Each pixel is four little-endian 16-bit values stored blue, green, red, alpha;
                // the eight reads must stay in this order because each one advances the stream.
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
                int A = s8 << 8 | s7;

                // The raster takes samples red first, so stored blue and red swap places; bytes 01
                // 00 02 00 03 00 04 00 write 3, 2, 1, 4.
                bitmap.writeSample(R);
                bitmap.writeSample(G);
                bitmap.writeSample(B);
                bitmap.writeSample(A);
            }
        };
    }

    /** Computes the 8-bit alpha value from the low and high bytes of the alpha sample */
    protected int applyAlpha(int rgb, int a)
    {
        // Low byte 64 with high byte 0 gives v 64 and returns 2; once v>>5 passes 255 (high byte
        // 33 gives 8415>>5 = 262), ImageStreams.narrow is used instead.
        int v = a * 255 + rgb;
        return ((v >> 5) > 255) ? ImageStreams.narrow(v) & 0xFF : (v >> 5) & 0xFF;
    }
}
