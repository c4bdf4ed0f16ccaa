/*
 * Holds a 32-bit-per-pixel raster in one of three backing stores: an int array, a byte array with
 * 4 bytes per pixel, or a stream. The store is chosen once at construction by allocateStorage.
 * writeRegion copies a rectangle of ARGB ints into the store. The nested RegionLoader, installed
 * as the delegate, reads a rectangle back and passes it to a ScanlineWriter. If a palette source
 * is set, RegionLoader first maps each pixel through it. Both directions share the same four-way
 * branching: full-width rows as one block, or row by row, for each backing kind. Most other image
 * operations throw NotSupportedException.
 */
package com.aspose.omr.imaging2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.EnumBase;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.exceptions.OmrDecodeException;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.imaging.BufferUtils;
import com.aspose.omr.imaging.ImageUtils;
import com.aspose.omr.imaging.NumberBytes;
import com.aspose.omr.imaging.RasterImage;
import com.aspose.omr.imaging.ResizeSettings;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.imaging.RasterImage2;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.imaging.IndexCache;
import com.aspose.omr.imaging.StreamManager;
import com.aspose.omr.palette.ColorTable;
import com.aspose.omr.palette.ScanlineWriter;
import com.aspose.omr.palette.ShapeRenderer;
import com.aspose.omr.palette.ByteRenderer;

public final class CachedIntRaster extends RasterImage2 {
    private final int width;
    private final int height;
    /**
     * Used only when intCache is null; each pixel takes 4 bytes written and read by NumberBytes.
     */
    private byte[] byteCache;
    /**
     * When set, it takes priority over byteCache and the stream in both reads and writes.
     */
    private int[] intCache;
    private static final int BYTES_PER_INT = 4;
    /**
     * Static and shared by all instances. It is read only inside allocateStorage, so a change
     * affects rasters constructed afterwards.
     */
    private static int cacheMode = CacheMode.REGULAR_MODE;

    public static int getCacheMode() {
        return CachedIntRaster.cacheMode;
    }

    /**
     * Expected values are the CacheMode constants.
     */
    public static void setCacheMode(final int value) {
        CachedIntRaster.cacheMode = value;
    }

    /**
     * Allocates backing storage before installing the delegate, so the store exists before any
     * region is loaded.
     */
    public CachedIntRaster(final int width, final int height) {
        this.width = width;
        this.height = height;
        this.allocateStorage();
        this.setDelegate(new RegionLoader(this));
    }

    /**
     * Keeps the given array as the int store by reference and skips allocateStorage. The region
     * copies index it as width * height row-major pixels.
     */
    public CachedIntRaster(final int width, final int height, final int[] pixels) {
        this.width = width;
        this.height = height;
        this.intCache = pixels;
        this.setDelegate(new RegionLoader(this));
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public int getBitDepth() {
        return 32;
    }

    /**
     * Only region reads and writes are supported; this and the following editing or saving
     * operations throw.
     */
    @Override
    public boolean canSaveInPlace() {
        throw new NotSupportedException();
    }

    @Override
    public void dither(final int srcOffset, final int dstOffset, final ColorTable bounds) {
        throw new NotSupportedException();
    }

    @Override
    public void commit() {
        throw new NotSupportedException();
    }

    @Override
    public void setBitDepthValue(final int bitDepthValue) {
        throw new NotSupportedException();
    }

    @Override
    public void applyEffect(final float value) {
        throw new NotSupportedException();
    }

    @Override
    public final void clearRegion(final Rectangle2 rectangle) {
        throw new NotSupportedException();
    }

    @Override
    public void crop(final int left, final int top, final int right, final int bottom) {
        throw new NotSupportedException();
    }

    @Override
    protected void writeTo(final ByteStream stream) {
        throw new NotSupportedException();
    }

    @Override
    protected void writeRegion(Rectangle2 region, final int[] pixels) {
        int position = 0;
        // Clips the requested rectangle to the raster bounds and copies the clipped rectangle back
        // into region, so the rest of the method works on the clipped area.
        RasterImage.clipToArea(region.copy(), pixels, this.width, this.height).copyTo(region);
        final int adjustedLeft = region.getX(), pixelStride = region.getRight(), top = region.getY(), regionWidth = region.getWidth(), regionHeight = region.getHeight();
        // Left edge 0 and right edge equal to the raster width means whole rows, so the data is
        // contiguous. Example: width 10, top 3, height 2 copies 20 ints to index 30 of intCache.
        if (adjustedLeft == 0 && pixelStride == this.width) {
            if (this.intCache != null) {
                System.arraycopy(pixels, 0, this.intCache, top * pixelStride, pixelStride * regionHeight);
            }
            else if (this.byteCache != null) {
                // Holds a pixel count, not a byte offset. Example: width 10, top 3 starts writing
                // at byte 120.
                int srcIndex = pixelStride * regionHeight;
                int destIndex = top * pixelStride * 4;
                for (int i = 0; i < srcIndex; ++i) {
                    NumberBytes.writeBytes(pixels[i], this.byteCache, destIndex);
                    destIndex += 4;
                }
            }
            else {
                // Stream path: the region's bytes are encoded into a scratch buffer and written in
                // chunks. The allocated buffer may be shorter than requested.
                int remainedBytes = pixelStride * regionHeight * 4;
                final byte[] buffer = BufferUtils.allocateBytes((long)remainedBytes);
                // Rounds the buffer length down to whole pixels so a chunk never splits a pixel; a
                // buffer under 4 bytes cannot hold any pixel and aborts.
                int bufferOffset = buffer.length / 4 * 4;
                if (bufferOffset == 0) {
                    throw new InvalidOperationException("The buffer allocated is too small to continue partial saving.");
                }
                position = top * pixelStride * 4;
                int pixelsIdx = 0;
                while (remainedBytes > 0) {
                    final int sizeToUse = MathHelper.min(bufferOffset, remainedBytes);
                    for (int bufIdx = 0; bufIdx < sizeToUse; bufIdx += 4) {
                        NumberBytes.writeBytes(pixels[pixelsIdx++], buffer, bufIdx);
                    }
                    // Seeks before every chunk because position advances by the chunk size and
                    // rows are contiguous in this case.
                    this.getStream().seek(position, 0);
                    this.getStream().write(buffer, 0, sizeToUse);
                    position += sizeToUse;
                    remainedBytes -= sizeToUse;
                }
            }
        }
        else if (this.intCache != null) {
            // Partial-width regions are copied one row at a time. Example: width 10, x 2, y 3,
            // width 4 writes 4 ints at 32, then at 42.
            int destLine = top * this.width + adjustedLeft;
            position = 0;
            for (int i = 0; i < regionHeight; ++i) {
                System.arraycopy(pixels, position, this.intCache, destLine, regionWidth);
                position += regionWidth;
                destLine += this.width;
            }
        }
        else if (this.byteCache != null) {
            int pixelsIdx = 0;
            for (int i2 = 0; i2 < regionHeight; ++i2) {
                // Row start in bytes; with the example above the first row begins at (3 * 10 + 2)
                // * 4 = 128.
                int destIndex2 = ((top + i2) * this.width + adjustedLeft) * 4;
                for (int j = 0; j < regionWidth; ++j) {
                    final int color = pixels[pixelsIdx++];
                    NumberBytes.writeBytes(color, this.byteCache, destIndex2);
                    destIndex2 += 4;
                }
            }
        }
        else {
            // The scratch buffer is sized for one region row, and each row is written separately.
            int remainedBytes2 = regionWidth * 4;
            final byte[] buffer2 = BufferUtils.allocateBytes((long)remainedBytes2);
            int bufferOffset2 = buffer2.length / 4 * 4;
            if (bufferOffset2 == 0) {
                throw new InvalidOperationException("The buffer allocated is too small to continue partial saving.");
            }
            int pixelsIdx2 = 0;
            for (int k = 0; k < regionHeight; ++k) {
                // Each row needs its own seek because rows of a partial region are not contiguous
                // in the stream.
                position = ((top + k) * this.width + adjustedLeft) * 4;
                remainedBytes2 = regionWidth * 4;
                while (remainedBytes2 > 0) {
                    final int sizeToUse2 = MathHelper.min(remainedBytes2, bufferOffset2);
                    for (int bufIdx2 = 0; bufIdx2 < sizeToUse2; bufIdx2 += 4) {
                        NumberBytes.writeBytes(pixels[pixelsIdx2++], buffer2, bufIdx2);
                    }
                    this.getStream().seek(position, 0);
                    this.getStream().write(buffer2, 0, sizeToUse2);
                    position += sizeToUse2;
                    remainedBytes2 -= sizeToUse2;
                }
            }
        }
    }

    // Chooses int array, byte array or stream storage depending on the storage and cache modes.
    private void allocateStorage() {
        // Example: a 100 x 50 raster holds 5000 pixels, so the byte array or stream needs 20000
        // bytes.
        final int total = this.width * this.height;
        // Storage mode 1 from StreamManager forces stream storage regardless of cacheMode.
        if (StreamManager.getStorageMode() == 1) {
            this.setStream(StreamManager.createStream((long)(total * 4)));
        }
        else {
            try {
                // Throwing OutOfMemoryError on purpose reuses the catch as the path to the next
                // storage kind, the same path a real allocation failure takes.
                if (cacheMode != CacheMode.REGULAR_MODE) {
                    throw new OutOfMemoryError();
                }
                this.intCache = new int[total];
            }
            catch (OutOfMemoryError ex) {}
            // In REGULAR_MODE a failed int allocation also fails the byte-array check below, so it
            // falls straight through to a stream.
            if (this.intCache == null) {
                final int byteCount = total * 4;
                try {
                    if (cacheMode != CacheMode.BYTE_ARRAY_MODE) {
                        throw new OutOfMemoryError();
                    }
                    this.byteCache = new byte[byteCount];
                }
                catch (OutOfMemoryError ex2) {}
                // STREAM_MODE, or a failed byte allocation, ends here with a stream of width *
                // height * 4 bytes.
                if (this.byteCache == null) {
                    this.setStream(StreamManager.createStream((long)byteCount));
                }
            }
        }
    }

    /**
     * Delegate that serves region reads from the owner's backing store; it keeps no state besides
     * the owner.
     */
    private static class RegionLoader implements ShapeRenderer {
        private final CachedIntRaster owner;

        public RegionLoader(final CachedIntRaster owner) {
            this.owner = owner;
        }

        @Override
        public boolean isReady() {
            // Always false.
            return false;
        }

        @Override
        public ResizeSettings getBox() {
            throw new NotSupportedException();
        }

        @Override
        public void render(final Rectangle2 bounds, final ScanlineWriter scanlineWriter) {
            final int totalPixels = bounds.getWidth() * bounds.getHeight();
            // A positive ImageUtils.getMaxPixels value caps the size of a single requested region;
            // 0 or less disables the check.
            if (ImageUtils.getMaxPixels() > 0 && totalPixels > ImageUtils.getMaxPixels()) {
                throw new InvalidOperationException();
            }
            final int adjustedLeft = bounds.getX(), pixelStride = bounds.getRight(), top = bounds.getY(), sourceHeight = bounds.getBottom(), regionHeight = bounds.getHeight(), regionWidth = bounds.getWidth();
            final int[] pixels = new int[totalPixels];
            // Mirrors the branch order in writeRegion so pixels come back from the same store in
            // the same layout they were written.
            if (adjustedLeft == 0 && pixelStride == this.owner.width) {
                if (this.owner.intCache != null) {
                    System.arraycopy(this.owner.intCache, top * pixelStride, pixels, 0, pixelStride * regionHeight);
                }
                else if (this.owner.byteCache != null) {
                    int srcIndex = pixelStride * regionHeight;
                    int destPixels = top * pixelStride * 4;
                    for (int i = 0; i < srcIndex; ++i) {
                        final int pixel = NumberBytes.readInt(this.owner.byteCache, destPixels);
                        pixels[i] = pixel;
                        destPixels += 4;
                    }
                }
                else {
                    // The stream is read in chunks no larger than the whole-pixel part of the
                    // scratch buffer. A short read throws OmrDecodeException rather than returning
                    // partial data.
                    int remainedBytes = pixelStride * regionHeight * 4;
                    final byte[] buffer = BufferUtils.allocateBytes((long)remainedBytes);
                    int bufferOffset = buffer.length / 4 * 4;
                    if (bufferOffset == 0) {
                        throw new InvalidOperationException("The buffer allocated is too small to continue partial loading.");
                    }
                    int position = top * pixelStride * 4;
                    int pixelsIdx = 0;
                    while (remainedBytes > 0) {
                        final int sizeToUse = MathHelper.min(remainedBytes, bufferOffset);
                        this.owner.getStream().seek(position, 0);
                        if (this.owner.getStream().read(buffer, 0, sizeToUse) != sizeToUse) {
                            throw new OmrDecodeException("Cannot read the cached color data. Cannot continue execution.");
                        }
                        // Narrows the decode loop to the bytes actually read in this chunk. The
                        // last chunk may be smaller than earlier ones, and it is always the last
                        // because remainedBytes then reaches 0.
                        bufferOffset = sizeToUse;
                        position += sizeToUse;
                        remainedBytes -= sizeToUse;
                        for (int bufIdx = 0; bufIdx < bufferOffset; bufIdx += 4) {
                            final int pixel2 = NumberBytes.readInt(buffer, bufIdx);
                            pixels[pixelsIdx++] = pixel2;
                        }
                    }
                }
            }
            else if (this.owner.intCache != null) {
                int srcOffset = top * this.owner.width + adjustedLeft;
                int pixelsIdx = 0;
                for (int y = 0; y < regionHeight; ++y) {
                    System.arraycopy(this.owner.intCache, srcOffset, pixels, pixelsIdx, regionWidth);
                    srcOffset += this.owner.width;
                    pixelsIdx += regionWidth;
                }
            }
            else if (this.owner.byteCache != null) {
                int pixelsIdx2 = 0;
                for (int y2 = 0; y2 < regionHeight; ++y2) {
                    int destPixels2 = ((top + y2) * this.owner.width + adjustedLeft) * 4;
                    for (int x = 0; x < regionWidth; ++x) {
                        final int pixel3 = NumberBytes.readInt(this.owner.byteCache, destPixels2);
                        pixels[pixelsIdx2++] = pixel3;
                        destPixels2 += 4;
                    }
                }
            }
            else {
                // One scratch buffer sized for a single region row is reused for every row.
                int remainedBytes2 = regionWidth * 4;
                final byte[] buffer2 = BufferUtils.allocateBytes((long)remainedBytes2);
                final int bufferOffset2 = buffer2.length / 4 * 4;
                if (bufferOffset2 == 0) {
                    throw new InvalidOperationException("The buffer allocated is too small to continue partial loading.");
                }
                int pixelsIdx3 = 0;
                for (int y3 = 0; y3 < regionHeight; ++y3) {
                    int chunkSize = bufferOffset2;
                    int position2 = ((top + y3) * this.owner.width + adjustedLeft) * 4;
                    remainedBytes2 = regionWidth * 4;
                    while (remainedBytes2 > 0) {
                        final int sizeToUse2 = MathHelper.min(remainedBytes2, chunkSize);
                        this.owner.getStream().seek(position2, 0);
                        if (this.owner.getStream().read(buffer2, 0, sizeToUse2) != sizeToUse2) {
                            throw new OmrDecodeException("Cannot read the cached color data. Cannot continue execution.");
                        }
                        position2 += sizeToUse2;
                        remainedBytes2 -= sizeToUse2;
                        // Limits the decode loop to the bytes just read; it also caps later chunk
                        // sizes, which is harmless because a shorter chunk ends the row.
                        chunkSize = sizeToUse2;
                        for (int bufIdx2 = 0; bufIdx2 < chunkSize; bufIdx2 += 4) {
                            final int pixel4 = NumberBytes.readInt(buffer2, bufIdx2);
                            pixels[pixelsIdx3++] = pixel4;
                        }
                    }
                }
            }
            // With a palette source attached, stored colours are mapped through the palette before
            // delivery.
            if (this.owner.getSource() != null) {
                this.convertPixels(pixels);
            }
            // Passes the raster's right and bottom edges alongside the region's origin to the
            // scanline writer.
            scanlineWriter.writeScanline(bounds.copy(), pixels, bounds.getLocation(), new Point2(pixelStride, sourceHeight));
        }

        @Override
        public void draw(final Rectangle2 bounds, final ResizeSettings drawingSettings, final ByteRenderer scanlineRenderer) {
            throw new NotSupportedException();
        }

        /**
         * Replaces every pixel in place with the palette value at the index the IndexCache gives
         * for it. The cache is rebuilt on each call.
         */
        private void convertPixels(final int[] pixels) {
            final ColorTable palette = this.owner.getSource();
            final IndexCache indexCache = new IndexCache(palette);
            for (int pixelIdx = 0; pixelIdx < pixels.length; ++pixelIdx) {
                final int pixelIndex = indexCache.indexOfValue(pixels[pixelIdx]);
                final int pixel = palette.getValue(pixelIndex);
                pixels[pixelIdx] = pixel;
            }
        }
    }

    /**
     * Int constants for the static cacheMode, registered with EnumBase under the names
     * RegularMode, ByteArrayMode and StreamMode. The private constructor prevents instances.
     */
    public static final class CacheMode extends EnumBase
    {
        public static final int REGULAR_MODE = 0;
        public static final int BYTE_ARRAY_MODE = 1;
        public static final int STREAM_MODE = 2;

        static {
            EnumBase.register(new EnumBase.EnumBuilder(CacheMode.class, Integer.class) {
                {
                    this.addValue("RegularMode", 0L);
                    this.addValue("ByteArrayMode", 1L);
                    this.addValue("StreamMode", 2L);
                }
            });
        }

        private CacheMode() {
        }
    }
}
