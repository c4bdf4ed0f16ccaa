package com.aspose.omr.emfplus;

import com.aspose.omr.convert.ShortConverter;
import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.records3.ImageAttributesRecord;

/**
 * The bitmap metafile reader.
 */
public class BitmapReader {
    /**
     * Reads <c>ImageAttributesRecord</c>.
     *
     * @param reader The reader.
     * @return The bitmap.
     */
    public static ImageAttributesRecord read(BinaryReader reader) {
        ImageAttributesRecord bitmap = new ImageAttributesRecord();
        bitmap.setPacked(TypeTagParser.read(reader));
        bitmap.setSize((long) reader.readInt32());
        bitmap.setFormat(ShortConverter.toShort(reader.readInt32()));
        bitmap.setFlags(reader.readInt32());
        bitmap.setWidth(reader.readInt32());
        bitmap.setHeight(reader.readInt32());
        bitmap.setPlanes(ShortConverter.toShort(reader.readInt32()));
        bitmap.setDpiX(reader.readSingle());
        bitmap.setBitsPerPixel(reader.readInt32());
        bitmap.setScaleX(reader.readSingle());
        bitmap.setScaleY(reader.readSingle());

        bitmap.setOffsetX(reader.readSingle());
        bitmap.setOffsetY(reader.readInt32());

        bitmap.setPaletteSize(reader.readInt32());
        bitmap.setStride(reader.readInt32());

        // read object
        bitmap.setProperties((new ObjectPropertiesReader(bitmap)).read(reader));

        return bitmap;
    }
}
