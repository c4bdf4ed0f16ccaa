/*
 * Converts a rectangle of four planar 8-bit components into interleaved three-byte pixels via the
 * inherited convertPixel. Each component is inverted, and the first three are treated as luma and
 * two chroma values and turned into RGB with YCbCr coefficients. That RGB is inverted again into
 * CMY, and CMY plus the inverted fourth component go to convertPixel as values in 0..1. Source
 * rows are stepped by componentStride, while output bytes are written one after another from
 * dstOffset.
 */
package com.aspose.omr.colorconvert2;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.flags.TypeUtil;

/** 
 Converts tile of image from CMYK format to RGB8 format using ICC profile.
 
*/
public class CmykToRgbTileConverter extends IccColorConverter
{
    @Override
    protected void convertPlanar(IntRectangle rectangle, byte[][] componentBuffers, int componentOffset, int x, int width, int height, byte[] dst, int dstOffset, int dstStride, int componentStride)
    {
        // With a one-channel target the three result values are written in reverse order (2, 1,
        // 0), otherwise in order 0, 1, 2; both branches write three bytes per pixel.
        boolean allowToGray =
                this.targetFormat.getChannelCount() == 1;
        
        int offset = componentOffset;
        int dstPtr = dstOffset;
        double[] buffer = new double[4];
        double[] dbuffer = new double[3];
        
        for (int j = 0; j < height; j++)
        {
            // For every pixel in row
            for (int k = rectangle.getLeft(); k < rectangle.getRight(); k++)
            {
                // offset is recomputed from the current row base plus the absolute column, so
                // rectangle.getLeft() is an index into each component row.
                offset = componentOffset + k;
                byte c = (byte)(255 - (componentBuffers[0][offset] & 0xff));
                byte m = (byte)(255 - (componentBuffers[1][offset] & 0xff));
                byte y = (byte)(255 - (componentBuffers[2][offset] & 0xff));
                byte kc = (byte)(255 - (componentBuffers[3][offset] & 0xff));
                
                // Conversion from YCbCrK to RGB
                double cR = (c & 0xff) + 1.402 * (y & 0xff) - 179.456;
                // The constants fold in the 128 chroma bias: 179.456 = 1.402·128, 135.45984 =
                // (0.34414 + 0.71414)·128, 226.816 = 1.772·128. Example: stored bytes 127, 127,
                // 127 invert to 128 each and give cR = 128, cG ≈ 128, cB ≈ 128, a neutral gray.
                double cG = (c & 0xff) - 0.34414 * (m & 0xff) - 0.71414 * (y & 0xff) + 135.45984;
                double cB = (c & 0xff) + 1.7718 * (m & 0xff) - 226.816;
                
                // inverting color
                double c1 = 255 - cR;
                double m1 = 255 - cG;
                double y1 = 255 - cB;
                
                // Clamping before scaling keeps each ICC input within 0..1; for example c1 = 255 -
                // (-20) = 275 becomes 1.0.
                buffer[0] = clamp(c1, 0, 255) / 255.0;
                buffer[1] = clamp(m1, 0, 255) / 255.0;
                buffer[2] = clamp(y1, 0, 255) / 255.0;
                // The fourth component is only inverted; it takes no part in the YCbCr step.
                buffer[3] = (kc & 0xff) / 255.0;
                
                // convertPixel fills dbuffer with three values, which are scaled by 255 and
                // converted with TypeUtil.toByte.
                convertPixel(buffer, dbuffer);
                if (allowToGray)
                {
                    dst[dstPtr++] = TypeUtil.toByte(dbuffer[2] * 255.0, 14);
                    dst[dstPtr++] = TypeUtil.toByte(dbuffer[1] * 255.0, 14);
                    dst[dstPtr++] = TypeUtil.toByte(dbuffer[0] * 255.0, 14);
                }
                else
                {
                    dst[dstPtr++] = TypeUtil.toByte(dbuffer[0] * 255.0, 14);
                    dst[dstPtr++] = TypeUtil.toByte(dbuffer[1] * 255.0, 14);
                    dst[dstPtr++] = TypeUtil.toByte(dbuffer[2] * 255.0, 14);
                }
            }
            
            // Moves the source base to the next row; the inner loop derives offset from it, so the
            // assignment before the loops is only an initial value.
            componentOffset += componentStride;
        }
    }
    
    /**
     * Limits x to [min, max]; NaN is returned unchanged because both comparisons are false.
     */
    private static double clamp(double x, double min, double max)
    {
        if (x < min)
            return min;
        if (x > max)
            return max;
        return x;
    }
}
