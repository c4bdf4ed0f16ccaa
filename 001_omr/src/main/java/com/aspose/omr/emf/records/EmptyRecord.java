/*
 * Base for records with no data after the 8-byte header: reading does nothing, the data size is
 * zero, and serialize writes nothing and returns offset unchanged.
 */
package com.aspose.omr.emf.records;

import com.aspose.omr.wmf.error.WmfException;

import java.io.IOException;

/**
 * Ancestor for all records without parameters
 * 
 */
public abstract class EmptyRecord extends Record {
    @Override
    public void write(final byte[] buffer, final int offset, final int size)
        throws WmfException, IOException {
    }

    @Override
    public int getFlags() {
        return 0;
    }

    @Override
    public int serialize(final byte[] dest, final int offset) {
        return offset;
    }
}
