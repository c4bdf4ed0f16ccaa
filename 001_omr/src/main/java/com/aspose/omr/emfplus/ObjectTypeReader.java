/*
 * Reads an ObjectType as an int32 type code and a body whose reader that code selects. Codes 1 to
 * 5 read a pair of nested ObjectTypes through RectReader2, so the parse recurses to whatever depth
 * the data holds; two further codes read a rectangle or a shape.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.records3.ObjectBody;
import com.aspose.omr.records3.ObjectProperties;
import com.aspose.omr.records3.ObjectType;

/**
 * Reading method for <c>ObjectType</c>.
 */
class ObjectTypeReader {
    /**
     * Converts input to <c>ObjectType</c>.
     *
     * @param reader The reader.
     * @return The result.
     */
    public static ObjectType read(BinaryReader reader) {
        ObjectType header = new ObjectType();

        header.setType(reader.readInt32());
        ObjectBody body = null;

        switch (header.getType()) {
            case 1:
                // The index given to RectReader2 is the type code minus one, so code 3 records
                // index 2.
                body = new RectReader2(0).read(reader);
                break;
            case 2:
                body = new RectReader2(1).read(reader);
                break;
            case 3:
                body = new RectReader2(2).read(reader);
                break;
            case 4:
                body = new RectReader2(3).read(reader);
                break;
            case 5:
                body = new RectReader2(4).read(reader);
                break;
            case 268435456:
                ObjectProperties properties = new ObjectProperties();
                properties.setRect(RectReader.readRect(reader));
                body = properties;
                break;
            case 268435457:
                body = ShapeReader.read(reader);
                break;
            default:
                // An unrecognised code reads nothing more and leaves the body null, so the stream
                // stays just after the type field.
                break;
        }

        header.setBody(body);

        return header;
    }
}
