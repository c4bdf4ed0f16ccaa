package com.aspose.omr.records7;

import com.aspose.omr.wmf.error.WmfException;
import java.io.IOException;

/**
 * Record with a header and no data. getSize is always 6.
 */
public abstract class EmptyRecord extends MetaRecord {

    /**
     * Has no fields to set; subclasses supply only getType and play.
     */
    public EmptyRecord() {
    }

    /**
     * Utility method to assign the information to the object
     *
     * @param dataBuffer bytes read
     * @param loc        index from which to start reading the buffer
     * @param len        length of the buffer
     * @throws com.aspose.omr.wmf.error.WmfException
     * @throws java.io.IOException
     */
    @Override
    public void write(final byte[] dataBuffer, final int loc, final int len) throws WmfException, IOException {
    }

    /**
     * Utility method to determine the size of the record data
     *
     * @return size of the record data in bytes
     */
    @Override
    public int getFlags() {
        // No data bytes, so nothing follows the 6-byte header.
        return 0;
    }

    /**
     * Utility method to write the object in the byte array
     *
     * @param metaBuffer buffer in which the data of the object has to be written
     * @param loc        index of buffer from where to start writting data of the object
     * @return index of the byte array from where data for the next field of the object can be written
     */
    @Override
    public int serialize(final byte[] metaBuffer, final int loc) {
        // Writes nothing and returns the offset unchanged, matching the zero size.
        return loc;
    }
}
