/*
 * Gathers the compressed image bytes of a bitmap that spans several records. Each call reads one
 * record's bytes and appends them to the bytes already gathered, capping the total at the declared
 * object size. The holder from the earlier part is updated in place and returned, so callers pass
 * the last result back in as previous for the next part.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.records3.BinaryData;
import com.aspose.omr.records3.GuidHolder;

/**
 * Reads the compressed data of an EMF+ bitmap (an encoded PNG, JPEG, GIF... image), which may be
 * split over several records: each part is appended to the data read so far, up to the object
 * size.
 */
class ColorLayerReader {
    private final GuidHolder previous;

    private final int recordSize;

    private final int objectSize;

    /**
     * Initializes a new instance of the ColorLayerReader class.
     *
     * @param previous   The data read from the earlier parts, or null for the first part.
     * @param recordSize The bytes of this part.
     * @param objectSize The bytes of the whole data.
     */
    public ColorLayerReader(GuidHolder previous, int recordSize, int objectSize) {
        this.previous = previous;
        this.recordSize = recordSize;
        this.objectSize = objectSize;
    }

    /**
     * Reads this part.
     *
     * @param reader The reader.
     * @return The data read so far.
     */
    public final GuidHolder apply(BinaryReader reader) {
        // The whole part is read even when only some of it fits, so the stream always moves past
        // this record.
        byte[] part = reader.readBytes(this.recordSize);
        byte[] before = this.previous != null ? this.previous.getBytes() : new byte[0];
        // The new length is capped at the object size but never falls below what was already
        // gathered; for example, 900 bytes so far, a 300-byte part and a 1000-byte object give
        // min(1200, 1000) = 1000, so the last 200 bytes of the part are dropped.
        int length = Math.min(before.length + part.length, Math.max(this.objectSize, before.length));
        byte[] data = new byte[length];
        System.arraycopy(before, 0, data, 0, before.length);
        System.arraycopy(part, 0, data, before.length, length - before.length);

        // The earlier holder is reused rather than replaced, so every reference to it sees the
        // grown data.
        GuidHolder holder = this.previous != null ? this.previous : new GuidHolder();
        holder.setSource(new BinaryData(data));

        return holder;
    }
}
