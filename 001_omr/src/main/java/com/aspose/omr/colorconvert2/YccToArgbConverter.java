/*
 * Converts interleaved three-byte YCbCr pixels to four-byte pixels in R, G, B, alpha order, with
 * alpha always 255. Channels come from the inherited fixed-point chroma tables and range-limit
 * table. Source rows are srcLineSize bytes apart and destination rows dstStride bytes apart.
 */
package com.aspose.omr.colorconvert2;

import com.aspose.omr.jpeg5.IntMath;

public class YccToArgbConverter extends YccConverterBase
{
    @Override
    protected void convertRow(byte[] src, int offset, int x, int width, int height, byte[] dst, int dstOffset, int dstStride)
    {
        int componentsCount = this.lookup.getCount();
        final byte[] rangeLimitTable = this.lookup.getBytes();
        
        for (int i = 0; i < height; i++)
        {
            int ofs = offset + srcLineSize * i;
            int dstX = dstOffset + dstStride * i;
            
            for (int j = 0; j < width; j++)
            {
                byte y = src[ofs++];
                byte cb = src[ofs++];
                byte cr = src[ofs++];
                
                dst[dstX++] = rangeLimitTable[componentsCount + (y & 255) + crRedTable[cr & 255]];
                // Green adds both green terms and shifts right by 16 with IntMath.shiftRight;
                // cbGreenTable already holds the rounding half.
                dst[dstX++] = rangeLimitTable[componentsCount + (y & 255) + IntMath.shiftRight((crGreenTable[cr & 255] + cbGreenTable[cb & 255]), 16)];
                dst[dstX++] = rangeLimitTable[componentsCount + (y & 255) + cbBlueTable[cb & 255]];
                dst[dstX++] = (byte) 255;
            }
        }
    }
}
