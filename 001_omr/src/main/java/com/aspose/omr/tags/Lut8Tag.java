/*
 * Parses a fixed-layout LUT tag in stream order: header, channel counts, grid size and a pad byte,
 * nine matrix values, two curve entry counts, then the third curves, the grid table and the first
 * curves. The channel counts are read before any lazy LutBase getter runs, because those getters
 * size their arrays from them.
 */
package com.aspose.omr.tags;

import com.aspose.omr.errors.InvalidTagException;
import com.aspose.omr.icc2.IccReader;

public class Lut8Tag extends LutBase {
    /**
     * Held until setRange turns it into the shared Matrix, so after parse alone peekMatrix still
     * returns null.
     */
    private float[] matrix2;

    @Override
    public void parse(IccReader reader) {
        typeSignature = (int)reader.readUInt32();
        validateType();
        reserved = reader.readUInt32();
        inputChannels = reader.readByte();
        outputChannels = reader.readByte();
        byte clutGrid = reader.readByte();
        reader.readByte();
        matrix2 = reader.readS15Fixed16Floats(9);
        int firstEntryCount = readEntryCount(reader);
        int secondEntryCount = readEntryCount(reader);
        readCurves(getThirdCurves(), reader, firstEntryCount);
        getClut(clutGrid, getBytesPerSample()).readValues(reader);
        readCurves(getFirstCurves(), reader, secondEntryCount);
    }

    @Override
    public void setRange(long min, long max) {
        getMatrix(matrix2);
        super.setRange(min, max);
    }

    @Override
    protected void validateType() {
        if (typeSignature != TagType.LUT8_TYPE) throw new InvalidTagException();
    }

    /**
     * Returns 256 without reading anything, so for this type the two calls in parse consume no
     * bytes.
     */
    protected int readEntryCount(IccReader reader) { return 256; }

    protected float[] readValues(IccReader reader, int entryCount) {
        return reader.readU8Floats(entryCount & 0xFFFF);
    }

    private void readCurves(Curve[] buffer, IccReader reader, int entryCount) {
        // The byte index is masked to 0..255 so it compares and indexes as unsigned.
        for (byte index = 0; (index & 0xFF) < buffer.length; index++) {
            buffer[index & 0xFF] = (Curve)TagData.forType(TagType.CURVE_TYPE);
            buffer[index & 0xFF].setTable(readValues(reader, entryCount));
        }
    }

    protected byte getBytesPerSample() { return 1; }
}
