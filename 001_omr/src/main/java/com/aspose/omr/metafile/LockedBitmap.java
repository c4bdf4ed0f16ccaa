/*
 * Holds a locked block of pixel bytes together with its width, height, stride and pixel format,
 * and reads one pixel's bytes at a time. Stride math and row offsets are static helpers that need
 * no instance. Copies take the size fields and wrap the same buffer in a new NativePointer.
 */
package com.aspose.omr.metafile;

import com.aspose.omr.System.NativePointer;
import com.aspose.omr.bitmap.BaseImage;
import com.aspose.omr.cache3.CacheKey;

public final class LockedBitmap
{
    private int width;
    private int height;
    private int stride;
    private int pixelFormat;
    private NativePointer data;
    private int flags;
    private ColorPalette palette;
    private int bitDepth;
    private NativePointer scratchData;
    private float scaleX;
    private float scaleY;
    private int clipLeft;
    private int clipTop;
    private int clipRight;
    private int clipBottom;
    private int offsetX;
    private int offsetY;

    public LockedBitmap(){}

    /**
     * The bits-per-pixel argument is stored in flags, and the byte array is wrapped through
     * CacheKey.of into the data pointer.
     */
    public LockedBitmap(int width,int height,int pixelFormat,int stride,int bitsPerPixel,byte[] bytes)
    {
        this.height = height;
        this.width = width;
        this.stride = stride;
        this.pixelFormat = pixelFormat;
        this.flags = bitsPerPixel;
        this.data = new NativePointer(CacheKey.of(bytes));
    }

    public int getHeight()
    {
        return this.height;
    }

    public void setHeight(int value)
    {
        this.height = value;
    }

    public int getWidth()
    {
        return this.width;
    }

    public void setWidth(int value)
    {
        this.width = value;
    }

    public int getPixelFormat()
    {
        return this.pixelFormat;
    }

    public void setPixelFormat(int value)
    {
        this.pixelFormat = value;
    }

    public int getFlags()
    {
        return this.flags;
    }

    public void setFlags(int value)
    {
        this.flags = value;
    }

    public NativePointer getData()
    {
        return this.data;
    }

    public void setData(NativePointer value)
    {
        this.data = value;
    }

    /**
     * Rounds each row's bits up to whole 32-bit words and returns bytes; for example, width 10 at
     * depth 24 gives 240 bits, so 7 words (28 bytes) plus 4 for the 16 leftover bits, which is 32.
     */
    public static int calculateStride(int width, int pixelDepth)
    {
        return (width * pixelDepth) / 32 * 4 + ((width * pixelDepth) % 32 > 0 ? 4 : 0);
    }

    //Returns corrected offset specified to be read from buffer
    public static int calculateRowOffset(int flatOffset, int pixelDepth, int width)
    {
        // Below 8 bits per pixel, counts the bytes that cover flatOffset pixels, rounding up. At
        // depth 1, offset 10 uses 2 bytes, so the result is width - 2. A depth of 0 throws
        // ArithmeticException.
        if (pixelDepth < 8)
        {
            final int pixelsPerByte = 8 / pixelDepth;
            final int res = width - (flatOffset / pixelsPerByte + (flatOffset % pixelsPerByte == 0 ? 0 : 1));
            return res;
        }
        else
        {
            // From 8 bits up, every pixel takes whole bytes; for example, depth 24 and offset 3
            // give width - 9.
            int bytesPerPixel = pixelDepth >> 3;
            final int anotherVar = width - flatOffset * bytesPerPixel;
            return  anotherVar;
        }
    }
    public int getStride()
    {
        return this.stride;
    }

    public void setStride(int value)
    {
        this.stride = value;
    }

    public LockedBitmap duplicate()
    {
        LockedBitmap dst = new LockedBitmap();
        copyTo(dst);
        return dst;
    }

    /**
     * Only the size, format, flags and stride fields are carried over; palette, scale, clip and
     * offset fields stay at their defaults in dst.
     */
    public void copyTo(LockedBitmap dst)
    {
        dst.height = this.height;
        dst.width = this.width;
        dst.pixelFormat = this.pixelFormat;
        dst.flags = this.flags;

        dst.stride = this.stride;

        dst.setData(new NativePointer(this.getData().getBuffer()));
    }

    /**
     * Throws ArrayIndexOutOfBoundsException unless 0 <= x < width and 0 <= y < height. Formats
     * under 8 bits give 0 bytes per pixel, so the method returns and leaves the buffer untouched.
     */
    public void readPixels(int x, int y, int[] buffer)
    {
        if (x >= 0 && x <= (this.width-1))
        {
            if (y >= 0 && y <= (this.height-1))
            {
                final int bytesPerPixel = BaseImage.getBitDepth(this.pixelFormat) >> 3;

                if (bytesPerPixel == 0) return;

                final int stride = this.stride;
                byte[] bits = (byte[])this.data.getBuffer().getArray();
                // For example, x 2, y 3, 4 bytes per pixel and stride 40 start at 8 + 120 = 128.
                int location = x * bytesPerPixel + y * stride;
                int i = 0;

                while (i < bytesPerPixel)
                {
                    // Each byte is masked to 0..255; buffer must hold at least bytesPerPixel
                    // entries.
                    buffer[i] = bits[location++] & 0xFF;
                    i++;
                }
            }
            else
            {
                throw new ArrayIndexOutOfBoundsException("x or y out of locked area");
            }
        }
        else
        {
            throw new ArrayIndexOutOfBoundsException("x or y out of locked area");
        }
    }
}
