/*
 * Reads the bitmap part of an EMF+ object record from a BinaryReader. A five-field header is read
 * first unless one is supplied, and then the payload goes to a raster reader or a colour-layer
 * reader, chosen by the header's type. The result is stored back on the BitmapInfo, and the stream
 * position is checked against the expected record size.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.enums.BitmapDataType;
import com.aspose.omr.errors.RecordException;
import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.records3.BitmapData;
import com.aspose.omr.records3.BitmapInfo;
import com.aspose.omr.records3.GuidHolder;
import com.aspose.omr.records3.RasterBitmapData;

/**
 * Reader encapsulates bitmap data reading.
 */
class BitmapObjectReader {
    /**
     * The header.
     */
    private final BitmapInfo header;

    /**
     * The record size.
     */
    private final int recordSize;

    /**
     * The object size.
     */
    private final int objectSize;

    /**
     * Initializes a new instance of the BitmapObjectReader class.
     *
     * @param header     The header.
     * @param recordSize The record size.
     * @param objectSize The object size.
     */
    public BitmapObjectReader(BitmapInfo header, int recordSize, int objectSize) {
        this.header = header;
        this.recordSize = recordSize;
        this.objectSize = objectSize;
    }

    /**
     * Reads bitmap depending on type.
     *
     * @param reader The reader.
     * @return The information.
     */
    public final BitmapInfo read(BinaryReader reader) {
        BitmapInfo bitmap = this.header;
        BitmapData data = null;
        int recordSize = this.recordSize;
        int objectSize = this.objectSize;

        // Without a header, width, height, stride, pixel format and type are read as five 32-bit
        // ints (20 bytes), so both sizes shrink by 20; for example, a 100-byte record leaves 80
        // bytes for the data.
        if (this.header == null) {
            bitmap = new BitmapInfo();
            bitmap.setWidth(reader.readInt32());
            bitmap.setHeight(reader.readInt32());
            bitmap.setStride(reader.readInt32());
            bitmap.setPixelFormat(reader.readInt32());
            bitmap.setType(reader.readInt32());

            recordSize -= 20;
            objectSize -= 20;
        } else {
            // With a supplied header, its existing data is handed to the type-specific reader.
            data = bitmap.getData();
        }

        // Taken after any header read, so the size check below covers only the data bytes.
        long start = reader.getBaseStream().getPosition();

        // Type 0 casts the data to RasterBitmapData and type 1 to GuidHolder; on a first read both
        // receive null.
        switch (bitmap.getType()) {
            case 0:
                data = (new RasterBitmapReader(bitmap, (RasterBitmapData) data, recordSize, objectSize)).read(reader);
                break;

            case 1:
                data = (new ColorLayerReader((GuidHolder) data, recordSize, objectSize)).apply(reader);
                break;

            default:
                throw new RecordException(StringHelper.concat(new String[]{"Unknown bitmap data type: ",
                        EnumBase.getName(BitmapDataType.class, bitmap.getType())}));
        }

        long end = reader.getBaseStream().getPosition();
        // The data reader must consume exactly recordSize bytes; any other count throws.
        if (start + recordSize != end) {
            throw new RecordException("Readed more bytes than the object size.");
        }

        bitmap.setData(data);
        return bitmap;
    }
}
