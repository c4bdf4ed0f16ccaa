/*
 * Keeps an unrecognized record's type and raw bytes: write fills data from a buffer, getFlags
 * reports its length, and serialize copies it back out.
 */
package com.aspose.omr.generic;

import com.aspose.omr.emf.records.Record;

/**
 * A record of a type the reader does not know: it keeps the type code and the data as read, so
 * they can be written back unchanged.
 */
public class UnknownRecord extends Record {
    private final int type;
    private byte[] data = new byte[0];

    public UnknownRecord(int type) {
        this.type = type;
    }

    @Override
    public void write(final byte[] buffer, final int offset, final int recSize) {
        // Each call replaces the data with a fresh array of recSize bytes taken from buffer at
        // offset.
        data = new byte[recSize];
        System.arraycopy(buffer, offset, data, 0, recSize);
    }

    @Override
    public int getType() {
        return type;
    }

    /**
     * The size of the data, without the header.
     */
    @Override
    public int getFlags() {
        return data.length;
    }

    @Override
    public int serialize(final byte[] dest, final int offset) {
        // Only the kept bytes are written, and the result is the offset just past them; before any
        // write the data is empty and offset comes back unchanged.
        System.arraycopy(data, 0, dest, offset, data.length);
        return offset + data.length;
    }
}
