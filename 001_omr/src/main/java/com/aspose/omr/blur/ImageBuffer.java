package com.aspose.omr.blur;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.NativePointer;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.interop.NativeMemory;
import com.aspose.omr.metafile.LockedBitmap;

/**
 * Custom buffer that creates offscreen representation of image for pixel operations.
 * Pixel data is copied from and back to the locked bitmap's native memory.
 */
class ImageBuffer implements IDisposable {
    private Bitmap image;
    private LockedBitmap bitmapData;
    private NativePointer pixelPointer;
    private int byteCount;
    public final int getStride() {
        return bitmapData.getStride();
    }
    private byte[] pixels;

    public final byte[] getPixels() {
        return pixels;
    }
    public final void setPixels(byte[] value) {
        pixels = value;
    }

    /**
     * Initializes a new instance of the ImageBuffer class
     * @param source The image.
     */
    public ImageBuffer(Bitmap source) {
        image = source;
        // lock mode 3, 32-bit ARGB pixel format (2498570)
        bitmapData = image.lockRegion(new IntRectangle(0, 0, image.getWidth(), image.getHeight()), 3, 2498570);
        pixelPointer = bitmapData.getData();
        // This is stride times height, so any row padding is included.
        byteCount = getStride() * image.getHeight();
        pixels = new byte[byteCount];
        // pixels is a copy. Edits reach the bitmap only when toImage writes them back.
        NativeMemory.copyFromNative(pixelPointer, pixels, 0, byteCount);
    }

    /**
     * Must run before dispose, since pixelPointer comes from the lock. Returns the same Bitmap
     * that was passed to the constructor.
     */
    public final Bitmap toImage() {
        NativeMemory.copyToNative(pixels, 0, pixelPointer, byteCount);
        return image;
    }

    /**
     * Unlocks the image region locked by this buffer.
     */
    @Override
    public final void dispose() {
        image.unlockRegion(bitmapData);
    }

    public final int getWidth() {
        return bitmapData.getWidth();
    }

    public final int getHeight() {
        return bitmapData.getHeight();
    }
}
