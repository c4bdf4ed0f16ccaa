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
public class Rgba64Reader extends AbstractAlphaReader
{
    public Rgba64Reader(Bitmap image, LockInfo lockInfo, LockedBitmap source)
    {
        super(image, lockInfo, source);
    }

    @Override
    protected int readPixel(PixelStream source)
    {
        // Bytes arrive as little-endian 16-bit samples: s1/s2 blue, s3/s4 green, s5/s6 red, s7/s8
        // alpha.
        int s1 = source.read() & 0xFF;
        int s2 = source.read() & 0xFF;
        int s3 = source.read() & 0xFF;
        int s4 = source.read() & 0xFF;
        int s5 = source.read() & 0xFF;
        int s6 = source.read() & 0xFF;
        int s7 = source.read() & 0xFF;
        int s8 = source.read() & 0xFF;

        int A = applyAlpha(s7, s8);

        int alpha;
        int R;
        int G;
        int B;

        try
        {
            // the alpha sample is converted together with the red one
            int pixel = ImageStreams.narrowPacked((long) ((s8 << 24) | (s7 << 16) | (s6 << 8) | s5));

            // The alpha sample fills bits 16-31 of the packed value and red fills bits 0-15; the
            // result is read with alpha in bits 8-15 and red in bits 0-7.
            alpha = (pixel >> 8) & 0xFF;// alpha

            R = pixel & 0xFF;// red
        }
        catch (IllegalStateException e)
        {
            // fall back to the narrowed sample scaled by the alpha

            alpha = A;
            R = ImageStreams.narrow(s6 << 8 | s5) & 0xFF;
            // A zero alpha leaves the value unscaled instead of dividing by zero; e.g. R 128 with
            // A 128 becomes 255.
            if (A != 0)
                R = R * 255 / A;
        }

        try
        {
            G = ImageStreams.narrowPacked((long) ((s8 << 24) | (s7 << 16) | (s4 << 8) | s3)) & 0xFF;// green
        }
        catch (IllegalStateException e)
        {
            // Any channel that falls back resets alpha to A, overriding the alpha taken from the
            // packed red conversion.
            alpha = A;
            G = ImageStreams.narrow(s4 << 8 | s3) & 0xFF;
            if (A != 0)
                G = G * 255 / A;
        }

        try
        {
            B = ImageStreams.narrowPacked((long) ((s8 << 24) | (s7 << 16) | (s2 << 8) | s1)) & 0xFF;// blue
        }
        catch (IllegalStateException e)
        {
            alpha = A;
            B = ImageStreams.narrow(s2 << 8 | s1) & 0xFF;
            if (A != 0)
                B = B * 255 / A;
        }

        return (alpha << 24) | (R << 16) | (G << 8) | B;
    }
}
