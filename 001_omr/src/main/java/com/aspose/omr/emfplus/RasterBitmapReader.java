/*
 * Reads raster bitmap data in two stages. The public read consumes a block of bytes from the outer
 * stream and hands it to the pixel info, reusing earlier data or creating it with the object size.
 * On a match, the pixels are decoded from the pixel info's own data through a separate in-memory
 * reader: an optional palette image, then height rows with stride padding skipped after each.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.enums.PixelFormat;
import com.aspose.omr.errors.RecordException;
import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.records3.BitmapInfo;
import com.aspose.omr.records3.PixelDataInfo;
import com.aspose.omr.records3.RasterBitmapData;

/**
 * Reader for raster bitmap data.
 */
class RasterBitmapReader {
    /**
     * The header.
     */
    private final BitmapInfo header;

    /**
     * The previous.
     */
    private final RasterBitmapData previous;

    /**
     * The offset.
     */
    private final int offset;

    /**
     * The size.
     */
    private final int size;

    /**
     * Initializes a new instance of the RasterBitmapReader class.
     *
     * @param header   The header.
     * @param previous The previous.
     * @param offset   The offset.
     * @param size     The size.
     */
    public RasterBitmapReader(BitmapInfo header, RasterBitmapData previous, int offset, int size) {
        this.header = header;
        this.previous = previous;
        this.offset = offset;
        this.size = size;
    }

    /**
     * Perform reading operation.
     * <p>
     * When the pixel info matches the read bytes, the pixels are decoded from its data; otherwise the bitmap data
     * is returned as it is.
     *
     * @param reader The reader.
     * @return The raster data.
     */
    public final RasterBitmapData read(BinaryReader reader) {
        RasterBitmapData data = this.previous;
        if (data == null) {
            data = new RasterBitmapData();
            data.setPixelInfo(new PixelDataInfo(this.size));
        }

        // readBytes(offset) consumes offset bytes from the outer stream whether or not they match;
        // BitmapObjectReader passes its remaining record size here, which meets its end-position
        // check.
        if (data.getPixelInfo().matches(reader.readBytes(this.offset))) {
            ByteBuffer2 ms = new ByteBuffer2(data.getPixelInfo().getData());
            try {
                // A match returns a new RasterBitmapData from readPixels, not the reused instance,
                // and the buffer is disposed in finally even if decoding throws.
                return readPixels(new BinaryReader(ms));
            } finally {
                ms.dispose();
            }
        }

        return data;
    }

    /**
     * Read information from <c>BinaryReader</c> instance and create new instance of <c>RasterBitmapData</c>.
     *
     * @param reader The reader.
     * @return The information.
     */
    private RasterBitmapData readPixels(BinaryReader reader) {
        RasterBitmapData data = new RasterBitmapData();
        if (PixelFormat.hasPalette(this.header.getPixelFormat())) {
            data.setImage(ImageParser.read(reader));
        }

        // Computed in long so bits times width cannot overflow; 24 bits per pixel and width 10
        // give 30 bytes per row, and height 5 then needs 150 bytes within size.
        long rowBytes = (long) PixelFormat.getBitsPerPixel(this.header.getPixelFormat()) * this.header.getWidth() / 8;
        int height = this.header.getHeight();
        if (rowBytes < 0 || height < 0 || rowBytes > this.size || rowBytes * height > this.size) {
            throw new RecordException("Bitmap dimensions exceed the object size.");
        }

        int count = (int) rowBytes;

        // bytes to skip at the end of each row
        int padding = this.header.getStride() - count;
        byte[] result = new byte[this.header.getHeight() * count];

        for (int i = 0, pos = 0; i < this.header.getHeight(); i++) {
            reader.readBytesInto(result, pos, count);
            pos += count;
            reader.getBaseStream().seek(padding, 1);
        }

        data.setPixels(result);

        return data;
    }
}
