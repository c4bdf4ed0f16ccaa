/*
 * Reads a PairedRecord as two consecutive ObjectTypes and tags it with the index chosen at
 * construction; each ObjectType can itself be a pair, so this reader and ObjectTypeReader recurse
 * into each other.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.records3.PairedRecord;

class RectReader2 {
    /**
     * The rect index.
     */
    private final int index;

    /**
     * Initializes a new instance of the RectReader2 class.
     *
     * @param index The rect index.
     */
    public RectReader2(int index) {
        this.index = index;
    }

    /**
     * Reads pair of <c>ObjectType</c> instances.
     *
     * @param reader The reader.
     * @return The records.
     */
    public final PairedRecord read(BinaryReader reader) {
        PairedRecord rects = new PairedRecord();
        rects.setFirst(ObjectTypeReader.read(reader));
        rects.setSecond(ObjectTypeReader.read(reader));
        rects.setIndex(this.index);

        return rects;
    }
}
