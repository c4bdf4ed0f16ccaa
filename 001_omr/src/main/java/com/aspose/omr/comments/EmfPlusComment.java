/*
 * Holds the payload of a metafile comment record. write reads the length-prefixed data out of a
 * buffer, serialize writes it back with padding, and getFlags reports the resulting byte size.
 * isEmfPlus checks the leading identifier, and parseSubRecords hands the whole record to
 * EmfPlusParser, so it belongs after write, or after setData together with setDataLength.
 */
package com.aspose.omr.comments;

import com.aspose.omr.emf.records.Record;
import com.aspose.omr.recordlists.EmfPlusParser;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.util2.ByteUtils;

import java.util.List;

/**
 * EMR_COMMENT record. Its data starts with the comment identifier; an "EMF+" identifier marks
 * data that holds EMF+ records, which parseSubRecords reads into the sub-records.
 */
public class EmfPlusComment extends Record {
    /** The identifier "EMF+" read as a little-endian int. */
    public static final int EMF_PLUS_SIGNATURE = 726027589;

    private byte[] data = new byte[0];
    private int dataLength;
    private List<FlaggedRecord> subRecords;

    @Override
    public void write(final byte[] buffer, final int offset, final int recSize) {
        // The first four bytes give the data size and the data follows them, so buffer must hold
        // at least offset + 4 + dataLength bytes.
        dataLength = ByteUtils.readInt(buffer, offset);
        data = new byte[dataLength];
        System.arraycopy(buffer, offset + 4, data, 0, dataLength);
    }

    @Override
    public int getType() {
        return GDICOMMENT;
    }

    /**
     * The DataSize field and the data, padded to four bytes.
     */
    @Override
    public int getFlags() {
        // Example: 5 data bytes round up to 8, giving 12.
        return 4 + ((dataLength + 3) & ~3);
    }

    @Override
    public int serialize(final byte[] dest, final int offset) {
        // dataLength must not exceed data.length, since setData and setDataLength change them
        // separately. The pad bytes after the data are left as dest already held them.
        ByteUtils.writeInt(dest, offset, dataLength);
        System.arraycopy(data, 0, dest, offset + 4, dataLength);
        return offset + getFlags();
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] value) {
        data = value;
    }

    public void setDataLength(int value) {
        dataLength = value;
    }

    /**
     * Offset in the data of the first EMF+ record, past the identifier.
     */
    public int getDataOffset() {
        return 4;
    }

    public boolean isEmfPlus() {
        // The length test keeps readInt from reading past data that is too short.
        return dataLength >= 4 && ByteUtils.readInt(data, 0) == EMF_PLUS_SIGNATURE;
    }

    public void parseSubRecords() {
        // Until this runs, getSubRecords returns null.
        subRecords = EmfPlusParser.parseRecords(this);
    }

    public List<FlaggedRecord> getSubRecords() {
        return subRecords;
    }
}
