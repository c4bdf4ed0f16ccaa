/*
 * Moves 48-bit pixels, three little-endian 16-bit samples stored blue, green, red, into the
 * bitmap. When formats match, the inherited direct copy uses this visitor and writes full 16-bit
 * samples red first; otherwise per-pixel conversion calls readPixel, which narrows each sample to
 * 8 bits and packs an opaque ARGB int.
 */
package com.aspose.omr.converter;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap3.LockInfo;
import com.aspose.omr.imaging.ImageStreams;
import com.aspose.omr.metafile.LockedBitmap;
import com.aspose.omr.pixel5.PixelStream;
import com.aspose.omr.pixel5.RasterAccessor;
import com.aspose.omr.pixel5.ScanlineReader;

/** The reader of RGB data with the 48 bits per pixel:
 * 
 *  16 bits for red
 *  16 bits for green
 *  16 bits for blue
 */
public class Rgb48Reader extends AbstractRasterWriter
{
    public Rgb48Reader(Bitmap image, LockInfo lockInfo, LockedBitmap source)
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
                int s1 = source.read() & 0xFF;
                int s2 = source.read() & 0xFF;
                int s3 = source.read() & 0xFF;
                int s4 = source.read() & 0xFF;
                int s5 = source.read() & 0xFF;
                int s6 = source.read() & 0xFF;

                int B = s2 << 8 | s1;
                int G = s4 << 8 | s3;
                int R = s6 << 8 | s5;

                // The raster expects red first, so the stored order is reversed here.
                bitmap.writeSample(R);
                bitmap.writeSample(G);
                bitmap.writeSample(B);
            }
        };
    }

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

        int B = s2 << 8 | s1;
        int G = s4 << 8 | s3;
        int R = s6 << 8 | s5;

        // Each 16-bit sample is reduced to one byte before packing.
        B = ImageStreams.narrow(B) & 0xFF;
        G = ImageStreams.narrow(G) & 0xFF;
        R = ImageStreams.narrow(R) & 0xFF;

        // Alpha is fixed at 255 because the format carries none; narrowed red 1, green 2, blue 3
        // gives 0xFF010203.
        return 0xFF << 24 | (R << 16) | (G << 8) | B;
    }
}
