/*
 * Decodes an image object that may arrive over several records. The first call, with no earlier
 * image, reads the version and type and starts either a bitmap or a metafile. Later calls append
 * the next part to the image begun earlier and return that same Wrapper, changed in place. Callers
 * keep the returned image and pass it in as previous for every continuation record.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.errors.RecordException;
import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.records3.BinaryData;
import com.aspose.omr.records3.BitmapInfo;
import com.aspose.omr.records3.Section;
import com.aspose.omr.records3.Wrapper;

/**
 * Reads an EMF+ image object: the graphics version, the image type (1 bitmap, 2 metafile) and the
 * bitmap or metafile. An image split over several records continues the one read so far.
 */
public class ImageDataLoader {
    /**
     * Image begun by an earlier record; null marks the first part, which is the only one that
     * carries the version and type.
     */
    private final Wrapper previous;

    private final int partSize;

    private final int objectSize;

    /**
     * Initializes a new instance of the ImageDataLoader class.
     *
     * @param previous   The image read from the earlier parts, or null for the first part.
     * @param partSize   The bytes of this part.
     * @param objectSize The bytes of the whole object.
     */
    public ImageDataLoader(Wrapper previous, int partSize, int objectSize) {
        this.previous = previous;
        this.partSize = partSize;
        this.objectSize = objectSize;
    }

    /**
     * Reads the image.
     *
     * @param reader The reader.
     * @return The image: the type in mode, the bitmap or metafile in inner.
     */
    public final Wrapper decode(BinaryReader reader) {
        if (this.previous != null) {
            // A bitmap continuation goes to BitmapObjectReader, which receives the bitmap so far;
            // its result replaces the inner object.
            if (this.previous.getInner() instanceof BitmapInfo) {
                this.previous.setInner(new BitmapObjectReader((BitmapInfo) this.previous.getInner(),
                        this.partSize, this.objectSize).read(reader));
            } else if (this.previous.getInner() instanceof Section) {
                Section metafile = (Section) this.previous.getInner();
                byte[] before = metafile.getBody().toBytes();
                // Reads at most the bytes still missing from the declared metafile length; for
                // example, 100 of 250 bytes held and a 200-byte part read min(200, 150) = 150
                // bytes. If the data is already complete, the negative difference is clamped to
                // zero and nothing is read.
                int length = Math.min(this.partSize, metafile.getLength() - before.length);
                byte[] data = new byte[before.length + Math.max(length, 0)];
                System.arraycopy(before, 0, data, 0, before.length);
                reader.readBytesInto(data, before.length, data.length - before.length);
                metafile.setBody(new BinaryData(data));
            }
            return this.previous;
        }

        Wrapper image = new Wrapper();
        image.setPacked(TypeTagParser.read(reader));
        image.setMode(reader.readInt32());
        switch (image.getMode()) {
            case 1:
                // Both sizes drop 8 bytes for the version and type words already consumed here.
                image.setInner(new BitmapObjectReader(null, this.partSize - 8, this.objectSize - 8).read(reader));
                break;
            case 2:
                Section metafile = new Section();
                metafile.setStartOffset(reader.readInt32());
                metafile.setLength(reader.readInt32());
                // The first metafile part carries 16 header bytes (version, type, start offset,
                // length), so its data is the part minus 16, capped at the declared length and
                // clamped at zero.
                int length = Math.min(metafile.getLength(), this.partSize - 16);
                metafile.setBody(new BinaryData(reader.readBytes(Math.max(length, 0))));
                image.setInner(metafile);
                break;
            default:
                // Any type other than 1 or 2 ends decoding with an exception, with the version and
                // type already consumed.
                throw new RecordException("Unknown image type: " + image.getMode());
        }

        return image;
    }
}
