/*
 * Converts YCbCr pixels to four-byte CMYK pixels, each byte storing 255 times one minus the ink
 * amount: white becomes 255, 255, 255, 255 and black 255, 255, 255, 0. Both paths first get RGB
 * and invert it to R'G'B' in units of 1. They take K as the smallest of 1, R', G' and B', divide
 * the remaining color by 1 - K, and scale back to bytes. convertRow computes RGB in floating point
 * without clamping, while convertPlanar uses the inherited fixed-point tables and range-limit
 * table, which yield bytes.
 */
package com.aspose.omr.colorconvert2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.flags.TypeUtil;

public class YccToCmykConverter extends YccConverterBase
{
    @Override
    protected void convertRow(byte[] src, int offset, int x, int width, int height, byte[] dst, int dstOffset, int dstStride)
    {
        // Output starts at dst index 0 and grows by four bytes per source triple.
        int location = 0;
        // Walks the whole src array in steps of three, independent of offset, width and height.
        // src.length must be a multiple of 3 and dst must hold src.length / 3 · 4 bytes.
        for (int i = 0; i < src.length; i+=3)
        {
            // Read values of the YCbCr color model
            short y = (short)(src[i] & 255);
            short cb = (short)(src[i + 1] & 255);
            short cr = (short)(src[i + 2] & 255);
            
            // Convert to RGB
            float r = (float)(y + 1.402 * (cr - 128));
            // These RGB values are not clamped, so r1, g1 and b1 can fall outside 0..1; for
            // example y = 255, cr = 255 gives r ≈ 433 and r1 ≈ -0.70.
            float g = (float)(y - 0.34414 * (cb - 128) - 0.71414 * (cr - 128));
            float b = (float)(y + 1.772 * (cb - 128));
            
            // Get inversed intensity values (R' = 1 - R  / MaxR)
            float r1 = 1f -  r / 255f;
            float g1 = 1f -  g / 255f;
            float b1 = 1f -  b / 255f;
            
            // Get color defining component of black in R'G'B' color model
            float k = MathHelper.min(MathHelper.min(MathHelper.min(1f,r1),g1),b1);
            
            // Get component of black in CMYK color model
            float ck;
            float mk;
            float yk;
            // Threshold of K component for comparison
            double t = 0.001;
            // Check K value
            if (MathHelper.abs(k - 1f) < t)
            {
                // Near black, where 1 - K is below 0.001, the division is skipped and the color
                // components are zero.
                ck = 0f;
                mk = 0f;
                yk = 0f;
            }
            else
            {
                // Example: pure red r = 255, g = b = 0 gives r1 = 0, g1 = b1 = 1 and K = 0, so C =
                // 0, M = 1, Y = 1 and the bytes are 255, 0, 0, 255.
                ck = (r1 - k) / (1f - k);
                mk = (g1 - k) / (1f - k);
                yk = (b1 - k) / (1f - k);
            }
            
            // Form bytes of color components
            byte b_ck = TypeUtil.toByte(MathHelper.max(0f, MathHelper.min(255f, 255f * (1f - ck) * (1f - k))), 13);
            byte b_mk = TypeUtil.toByte(MathHelper.max(0f, MathHelper.min(255f, 255f * (1f - mk) * (1f - k))), 13);
            byte b_yk = TypeUtil.toByte(MathHelper.max(0f, MathHelper.min(255f, 255f * (1f - yk) * (1f - k))), 13);
            // The K byte is 255·(1 - K), which is 0 for black (K = 1).
            byte b_k = TypeUtil.toByte(MathHelper.max(0f, MathHelper.min(255f, 255f * (1f - k))), 13);
            
            // Pixels are written in C, M, Y, K order.
            dst[location++] = b_ck;
            dst[location++] = b_mk;
            dst[location++] = b_yk;
            dst[location++] = b_k;
        }
    }
    
    @Override
    protected void convertPlanar(IntRectangle rectangle, byte[][] componentBuffers, int componentOffset, int x, int width, int height, byte[] dst, int dstOffset, int dstStride, int componentStride)
    {
        // Output starts at dst index 0 and grows by four bytes per pixel with no per-row stride.
        int dstX = 0;
        // Components to skip from the end of one rectangle row to the next row's left column.
        int rectXRightDiff = componentStride - rectangle.getWidth();
        
        // value indexes the three planes together, starting at the rectangle's left column.
        int value = componentOffset + rectangle.getLeft();
        
        int componentsCount = this.lookup.getCount();
        final byte[] rangeLimitTable = this.lookup.getBytes();
        
        final byte[] yBuffer = componentBuffers[0];
        final byte[] cbBuffer = componentBuffers[1];
        final byte[] crBuffer = componentBuffers[2];
        
        for (int rectY = 0; rectY < rectangle.getHeight(); rectY++)
        {
            for (int rectX = rectangle.getLeft(); rectX < rectangle.getRight(); rectX++)
            {
                byte y = yBuffer[value];
                byte cb = cbBuffer[value];
                byte cr = crBuffer[value];
                
                int rPtr = componentsCount + (y & 255) + crRedTable[cr & 255];
                int bPtr = componentsCount + (y & 255) + cbBlueTable[cb & 255];
                
                // Green sums both fixed-point terms; cbGreenTable holds the rounding half, and >>
                // 16 returns to integer units.
                int gtmp = (crGreenTable[cr & 255] + cbGreenTable[cb & 255]) >> 16;
                int gPtr = componentsCount + (y & 255) + gtmp;
                
                // The range-limit table yields bytes, so r1, g1 and b1 below always lie within
                // 0..1, unlike in convertRow.
                byte r = rangeLimitTable[rPtr];
                byte g = rangeLimitTable[gPtr];
                byte b = rangeLimitTable[bPtr];
                
                float r1 = 1f -  (r & 255) / 255f;
                float g1 = 1f -  (g & 255) / 255f;
                float b1 = 1f -  (b & 255) / 255f;
                // Get color defining component of black in R'G'B' color model
                float k = MathHelper.min(MathHelper.min(MathHelper.min(1f,r1),g1),b1);
                
                // Get component of black in CMYK color model
                float c;
                float m;
                float y1;
                // Threshold of K component for comparison
                double t = 0.001;
                // Check K value
                if (MathHelper.abs(k - 1f) < t)
                {
                    c = 0f;
                    m = 0f;
                    y1 = 0f;
                }
                else
                {
                    c = (r1 - k) / (1f - k);
                    m = (g1 - k) / (1f - k);
                    y1 = (b1 - k) / (1f - k);
                }
                
                // The bytes are computed in Y, M, C order but written C, M, Y, K below; finalY is
                // built from y1, the yellow component, not from the luma byte y.
                byte finalY = TypeUtil.toByte(MathHelper.max(0f, MathHelper.min(255f, 255f * (1f - y1) * (1f - k))), 13);
                byte finalM = TypeUtil.toByte(MathHelper.max(0f, MathHelper.min(255f, 255f * (1f - m) * (1f - k))), 13);
                byte finalC = TypeUtil.toByte(MathHelper.max(0f, MathHelper.min(255f, 255f * (1f - c) * (1f - k))), 13);
                byte finalK = TypeUtil.toByte(MathHelper.max(0f, MathHelper.min(255f, 255f * (1f - k))), 13);
                
                dst[dstX++] = finalC;
                dst[dstX++] = finalM;
                dst[dstX++] = finalY;
                dst[dstX++] = finalK;

                 // One component per pixel; rectXRightDiff then moves value to the next row.
                 value++;
            }
            value += rectXRightDiff;
        }
    }
}
