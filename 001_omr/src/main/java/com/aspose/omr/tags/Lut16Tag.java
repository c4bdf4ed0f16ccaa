/*
 * Changes only the widths in the Lut8Tag parse: both curve entry counts come from the stream as
 * 16-bit values, curve samples are read as 16-bit values and the grid table uses two bytes per
 * sample.
 */
package com.aspose.omr.tags;

import com.aspose.omr.errors.InvalidTagException;
import com.aspose.omr.icc2.IccReader;

public class Lut16Tag extends Lut8Tag {
    @Override
    protected int readEntryCount(IccReader reader) {
        return reader.readUInt16();
    }

    @Override
    protected float[] readValues(IccReader reader, int entryCount) {
        return reader.readU16Floats(entryCount & 0xFFFF);
    }

    @Override
    protected void validateType() {
        if (typeSignature != TagType.LUT16_TYPE) throw new InvalidTagException();
    }

    @Override
    protected byte getBytesPerSample() { return 2; }

    @Override
    public boolean isSixteenBit() { return true; }
}
