package com.aspose.omr.colorconvert2;

import com.aspose.omr.flags.TypeUtil;

/** 
 Converts tile of image from YCbCr format to RGB format.
 
*/
public class YccToRgbConverter extends YccConverterBase
{
    /**
     * Builds a per-instance table from the current weights. Changing the weights after
     * construction does not affect yccTable.
     */
    public YccToRgbConverter()
    {
        // Initialize lookup table
        this.initTables();
    }
    
    public static final double LUMA_RED = 0.299;
    public static final double LUMA_GREEN = 0.587;
    public static final double LUMA_BLUE = 0.114;
    
    /** 
     Fixed point shift.
     
    */
    protected static final int FIXED_SHIFT = 16;
    
    protected static final int RED_OFFSET = 0;
    private static final int CHANNEL_BITS = 8;
    private static final int TABLE_STEP = 256;
    protected static final int GREEN_OFFSET = RED_OFFSET + TABLE_STEP;
    protected static final int BLUE_OFFSET = GREEN_OFFSET + TABLE_STEP;
    protected static final int CR_RED_OFFSET = BLUE_OFFSET + TABLE_STEP;
    protected static final int CB_GREEN_OFFSET = CR_RED_OFFSET + TABLE_STEP;
    protected static final int CR_GREEN_OFFSET = CB_GREEN_OFFSET + TABLE_STEP;
    protected static final int CB_BLUE_OFFSET = CR_GREEN_OFFSET + TABLE_STEP;
    /**
     * Seven tables of 256 entries, 1792 in total, at offsets 0, 256, 512, 768, 1024, 1280 and
     * 1536.
     */
    private static final int TABLE_SIZE = (1 << CHANNEL_BITS) * 7;
    private static final int CHROMA_CENTER = (1 << CHANNEL_BITS) >>> 1;
    private static final int FIXED_ONE = 1 << FIXED_SHIFT;
    
    protected double weightRed = LUMA_RED;
    protected double weightGreen = LUMA_GREEN;
    protected double weightBlue = LUMA_BLUE;
    
    /** 
     Lookup table of fixed point conversion coefficients.
     
    */
    protected int[] yccTable;
    
    private void initTables()
    {
        // The coefficients come from the luma weights. kRed = 2 - 2 * 0.299 = 1.402, kBlue =
        // 1.772, kCbGreen ≈ 0.34414 and kCrGreen ≈ 0.71414.
        final double kRed = (2d - 2d * weightRed);
        final double kCbGreen = weightBlue * (2d - 2d * weightBlue) / weightGreen;
        final double kCrGreen = weightRed * (2d - 2d * weightRed) / weightGreen;
        final double kBlue = (2d - 2d * weightBlue);
        
        this.yccTable = new int[TABLE_SIZE];
        
        for (int i = 0; i < TABLE_STEP; i++)
        {
            // Y entries are Y * 65536 so that every table shares the 16.16 scale and each channel
            // sum is shifted once. No rounding half is added, so the shift floors.
            this.yccTable[RED_OFFSET + i] = FIXED_ONE * i;
            this.yccTable[GREEN_OFFSET + i] = FIXED_ONE * i;
            this.yccTable[BLUE_OFFSET + i] = FIXED_ONE * i;
            this.yccTable[CR_RED_OFFSET + i] = fixedPoint(kRed) * (i - CHROMA_CENTER);
            this.yccTable[CB_GREEN_OFFSET + i] = -fixedPoint(kCbGreen) * (i - CHROMA_CENTER);
            this.yccTable[CR_GREEN_OFFSET + i] = -fixedPoint(kCrGreen) * (i - CHROMA_CENTER);
            this.yccTable[CB_BLUE_OFFSET + i] = fixedPoint(kBlue) * (i - CHROMA_CENTER);
        }
    }
    
    private static int fixedPoint(double val)
    {
        return TypeUtil.roundToInt((val * FIXED_ONE) + 0.5d, 14);
    }
    
    
    /**
     Converts pixels from YCbCr color space to RGB color space.
     The color data is packed in source buffer (<paramref name="src"/>) in series of three bytes.
     Each triple corresponds to component Y, Cb and Cr of one pixel. Result (pixels in RGB color space)
     is written to destination buffer (<paramref name="dst"/>) started with offset
     <paramref name="dstOffset"/> in buffer.
     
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
    protected void convertRow(byte[] src, int offset, int x, int width, int height, byte[] dst, int dstOffset, int dstStride)
    {
        // Init variables for the cycles
        int i;
        int j;
        
        int data = 0;
        // Masking with 255 turns the signed bytes into indexes 0..255.
        int mask = 255;
        
        for (i = 0; i < height; i++)
        {
            // Source pixels are 3 bytes in Y, Cb, Cr order, and rows are srcLineSize bytes apart.
            int ofs = offset + srcLineSize * i;
            int dstX = dstOffset + dstStride * i;
            
            // For every pixel in row
            for (j = 0; j < width; j++)
            {
                // Read source pixels data
                byte y = src[ofs++];
                byte cb = src[ofs++];
                byte cr = src[ofs++];
                
                // Conversion from YCbCr to RGB
                
                int r = (this.yccTable[RED_OFFSET + (y & mask)] + this.yccTable[CR_RED_OFFSET + (cr & mask)]) >> FIXED_SHIFT;
                // The arithmetic shift floors negative sums. For example, Y=0 and Cr=0 gives r =
                // -11760768 >> 16 = -180.
                int g = (this.yccTable[GREEN_OFFSET + (y & mask)] + this.yccTable[CB_GREEN_OFFSET + (cb & mask)] + this.yccTable[CR_GREEN_OFFSET + (cr & mask)]) >> FIXED_SHIFT;
                int b = (this.yccTable[BLUE_OFFSET + (y & mask)] + this.yccTable[CB_BLUE_OFFSET + (cb & mask)]) >> FIXED_SHIFT;
                
                // handle color 'overflow'
                if (r < 0)
                    r = 0;
                else
                if (r > 255)
                    r = 255;
                // Channel sums can leave 0..255, so each one is clamped. For example, Y=100 and
                // Cr=255 gives r = 278, which becomes 255.
                if (g < 0)
                    g = 0;
                else
                if (g > 255)
                    g = 255;
                if (b < 0)
                    b = 0;
                else
                if (b > 255)
                    b = 255;
                
                // Write output data
                dst[dstX++] = (byte) r;
                dst[dstX++] = (byte) g;
                dst[dstX++] = (byte) b;
            }
        }
    }
}
