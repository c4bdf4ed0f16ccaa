package com.aspose.omr.bitmap3;

import com.aspose.omr.bitmap.BaseImage;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.metafile.LockedBitmap;
import com.aspose.omr.pixel5.PixelStream;
import com.aspose.omr.pixel5.PixelWalker;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * Base class for access to the data of a locked bitmap region.
 */
public abstract class PixelAccessor {
    /**
     * The origin and width start as the locked rectangle; the constructor may widen them to whole
     * source rows.
     */
    protected int offsetX, offsetY;
    protected int lockedWidth, lockedRowPadding, bytesPerRow;
    protected Bitmap source;
    protected LockInfo lockInfo;
    protected int lockedHeight;

    /**
     * Initializes a new instance of the PixelAccessor class.
     *
     * @param source The bitmap source
     * @param lockInfo The information of the locked bits
     */
    protected PixelAccessor(Bitmap source, LockInfo lockInfo) {
        this.source = source;
        this.lockInfo = lockInfo;

        offsetX = lockInfo.getBitmap().getX();
        offsetY = lockInfo.getBitmap().getY();

        lockedWidth = lockInfo.getBitmap().getWidth();
        lockedHeight = lockInfo.getBitmap().getHeight();

        // Whole rows of the source are used when the region can be copied directly
        if (isDirectCopy(getSourceFlags(), getPixelFormat(), offsetX)) {
            offsetX = 0;
            lockedWidth = source.getWidth();
        }
        // The stride is computed only after the possible widening, so a direct copy gets the
        // stride of a full source row.
        bytesPerRow = LockedBitmap.calculateStride(lockedWidth, getBitsPerPixel());

        lockedRowPadding = LockedBitmap.calculateRowOffset(lockedWidth, getBitsPerPixel(),
                bytesPerRow);
    }

    /**
     * Direct copy needs the source flags to equal the requested format. The left edge must then be
     * at x 0, or, for format 196865, a multiple of 8, or, for format 197634, a multiple of 2.
     */
    private boolean isDirectCopy(int sourceFlags, int pixelFormat, int offsetX) {
        if (sourceFlags == pixelFormat) {
            if (offsetX == 0)
                return true;

            if ((pixelFormat == 196865) && (offsetX % 8 == 0))
                return true;

            if ((pixelFormat == 197634) && (offsetX % 2 == 0))
                return true;
        }

        return false;
    }

    /**
     * Returns the offset of the data.
     */
    @Deprecated
    protected int getDataOffset() {
        // Index of the region's first pixel in data elements. For example, x 3 and y 2 in a
        // 100-wide raster with 4 elements per pixel gives (3 + 200) * 4 = 812.
        return (offsetX + offsetY * getBitmap().getWidth()) * getRaster2().getNumDataElements();
    }

    /**
     * Returns the padding of the rows.
     */
    @Deprecated
    protected int getRowPadding() {
        // Elements skipped after each locked row. A 100-wide raster locked 60 wide with 3 elements
        // per pixel gives 120.
        return (getBitmap().getWidth() - lockedWidth) * getRaster2().getNumDataElements();
    }

    protected int getSourceFlags() {
        return source.getPixelFormat();
    }

    protected BufferedImage getBitmap() {
        return source.getSupportedFormats();
    }

    protected WritableRaster getRaster2() {
        return getBitmap().getRaster();
    }

    protected DataBuffer getDataBuffer2() {
        return getBitmap().getRaster().getDataBuffer();
    }

    protected int getLockMode() {
        return lockInfo.getLockMode();
    }

    protected int getPixelFormat() {
        return lockInfo.getPixelFormat();
    }

    protected int getBitsPerPixel() {
        return BaseImage.getBitDepth(getPixelFormat());
    }

    protected final int getBytesPerPixel() {
        // Integer division by 8, so 24 bits gives 3 and any depth under 8 gives 0.
        return (getBitsPerPixel() >> 3);
    }

    protected boolean hasReadFlag(int flags) {
        // Bit 0 of the flags marks read access and bit 1 marks write access; both may be set.
        return (flags & 1) != 0;
    }

    protected boolean hasWriteFlag(int flags) {
        return (flags & 2) != 0;
    }

    protected PixelWalker toBitmapData(byte[] bytes) {
        // After a direct copy the walker starts at column 0 and spans the full source width.
        return new PixelWalker(offsetX, offsetY, lockedWidth, lockedHeight, createRawView(bytes));
    }

    /**
     * Creates the raw view of bit values.
     *
     * @param data The data
     * @return The raw view of bit values
     */
    protected PixelStream createRawView(byte[] data) {
        return new PixelStream(lockedWidth, lockedRowPadding, data);
    }

    /**
     * Creates an array able to hold one sample per band of the raster.
     *
     * @param raster the raster
     * @return an array matching the raster's data buffer type
     */
    protected Object createSampleArray(Raster raster) {
        int numBands = raster.getNumBands();
        int bufferType = raster.getDataBuffer().getDataType();
        switch (bufferType) {
            case DataBuffer.TYPE_BYTE:
                return new byte[numBands];
            case DataBuffer.TYPE_USHORT:
                return new short[numBands];
            case DataBuffer.TYPE_INT:
                return new int[numBands];
            case DataBuffer.TYPE_FLOAT:
                return new float[numBands];
            case DataBuffer.TYPE_DOUBLE:
                return new double[numBands];
        }
        // Buffer types not listed above, such as TYPE_SHORT, get no array and fail here.
        throw new IllegalArgumentException("Unknown data buffer type: " + bufferType);
    }
}
