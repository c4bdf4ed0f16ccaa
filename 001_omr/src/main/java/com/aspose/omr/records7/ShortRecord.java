package com.aspose.omr.records7;

import com.aspose.omr.util2.ByteUtils;
import com.aspose.omr.wmf.error.WmfException;
import java.io.IOException;

/**
 * Record whose whole data is one signed 16-bit value. Subclasses treat that value as a handle or
 * flag.
 */
public abstract class ShortRecord extends MetaRecord {
    protected short value;

    /**
     * Constructor
     */
    protected ShortRecord() {
        super();
    }

    /**
     * Constructor
     *
     * @param tempVal value to be set for the object
     */
    protected ShortRecord(final int tempVal) {
        // The int is narrowed to 16 bits, so 70000 is stored as 4464.
        this.value = (short) tempVal;
    }

    /**
     * Utility method to assign the information to the object
     *
     * @param dataBytes bytes read
     * @param loc       index from which to start reading the buffer
     * @param len       length of the buffer
     * @throws com.aspose.omr.wmf.error.WmfException
     * @throws java.io.IOException
     */
    @Override
    public void write(final byte[] dataBytes, final int loc, final int len) throws WmfException, IOException {
        // Reads only 2 bytes at loc and ignores len. Any extra data bytes are skipped.
        this.value = ByteUtils.readShort(dataBytes, loc);
    }

    /**
     * Utility method to determine the sub type of the object
     *
     * @return type of the object
     */
    @Override
    public int getType() {
        // Zero is only a placeholder; concrete subclasses override it with their own code.
        return 0;
    }

    /**
     * Utility method to map the object to the pre-defined styles
     *
     * @param styleArray array storing the indexes of the pre-defined styles
     */
    @Override
    public void remap(final int[] styleArray) {
        // Rewrites the stored value in place through mapIndex. A second call would map the already
        // mapped value again.
        this.value = this.mapIndex(styleArray, this.value);
    }

    /**
     * Utility method to determine the size of the record data
     *
     * @return size of the record data in bytes
     */
    @Override
    public int getFlags() {
        // One short, matching the 2 bytes read and written.
        return 2;
    }

    /**
     * Utility method to write the object in the byte array
     *
     * @param numBuffer buffer in which the data of the object has to be written
     * @param metaLimit index of buffer from where to start writting data of the object
     * @return index of the byte array from where data for the next field of the object can be written
     */
    @Override
    public int serialize(final byte[] numBuffer, int metaLimit) {
        // Writes the same 2 bytes that write reads and returns the offset just past them.
        ByteUtils.writeShort(numBuffer, metaLimit, this.value);
        metaLimit += 2;
        return metaLimit;
    }

    /**
     * Get the value
     *
     * @return value
     */
    public short getValue() {
        return this.value;
    }
}
