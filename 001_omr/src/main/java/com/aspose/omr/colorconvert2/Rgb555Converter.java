package com.aspose.omr.colorconvert2;

import com.aspose.omr.flags.TypeUtil;

/** 
 Converts image from 32bit RGB format to 16bit RGB 5-5-5 format.
 
*/
public class Rgb555Converter extends ColorConverter
{
    /** 
     Significant bit mask of one channel.
     
    */
    private final static int channelMask = (1 << 5) - 1;
    /** 
     Source pixel size in bytes.
     
    */
    private final static int bytesPerPixel = 4;
    
    /** 
     Converts tile from source to target buffer. Converts source buffer pixels
     according to specified value range and represents them in output buffer.
     
     @param src Source buffer.
     @param offset Offset of the top-left pixel from beginning of the buffer.
     @param x X coordinate of the tile in image system.
     @param width Width of the tile.
     @param height Height of the tile.
     @param dst Target(destination) buffer.
     @param dstOffset Offset of converted top-left pixel from beginning of the target buffer.
     @param dstStride Stride of the target buffer.
     
    */
    @Override
    @SuppressWarnings("ConstantConditions")
    protected void convertRow(byte[] src, int offset, int x, int width, int height, byte[] dst, int dstOffset, int dstStride)
    {
        // Source rows are srcLineSize bytes apart and destination rows dstStride bytes apart, and
        // each pixel writes 2 bytes.
        for (int i = 0; i < height; i++)
        {
            int top = offset + srcLineSize * i;
            int ptr = dstOffset + i * dstStride;
            
            for (int j = 0; j < width; j++)
            {
                // Each source pixel takes 4 bytes. Only the first three are read, in R, G, B
                // order, and the fourth is skipped.
                int p = top + j * bytesPerPixel;
                
                // Read pixels data
                byte r = src[p++];
                byte g = src[p++];
                byte b = src[p];
                
                // Get intensity levels by division
                int iR = TypeUtil.roundToInt((r & 255) / ((double) 255 / channelMask) + 0.5d, 14);
                // The scale factor is 255 / 31, about 8.23. The mask keeps each level within 5
                // bits so it cannot spill into the neighbouring channel field.
                iR = iR & channelMask;
                
                int iG = TypeUtil.roundToInt((g & 255) / ((double) 255 / channelMask) + 0.5d, 14);
                iG = iG & channelMask;
                
                int iB = TypeUtil.roundToInt((b & 255) / ((double) 255 / channelMask) + 0.5d, 14);
                iB = iB & channelMask;
                
                // Represent data in 16 bit '1-5-5-5' format (R-G-B)
                int rgb = iR;
                // Red ends in bits 10-14, green in bits 5-9 and blue in bits 0-4, so bit 15 is
                // always zero. For example, R=31, G=0, B=0 gives 0x7C00.
                rgb = rgb << 5;
                rgb = rgb | iG;
                rgb = rgb << 5;
                rgb = rgb | iB;
                
                // Low byte first
                dst[ptr++] = (byte) (rgb & 255);
                // The value is below 0x8000, so this high byte never has its top bit set.
                dst[ptr++] = (byte) ((rgb & 65280) >> 8);
            }
        }
    }
}
