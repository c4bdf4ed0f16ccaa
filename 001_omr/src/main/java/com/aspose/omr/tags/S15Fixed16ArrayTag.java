/*
 * Reads a tag of signed 15.16 fixed-point numbers; parse always reads exactly nine values, and
 * getValues returns that array, or a zero-filled nine-value array if parse never ran.
 */
package com.aspose.omr.tags;

import com.aspose.omr.errors.InvalidTagException;
import com.aspose.omr.icc2.IccReader;

public class S15Fixed16ArrayTag extends TagData {
    private byte[] reserved6;
    private float[] values = new float[9];

    @Override
    public void parse(IccReader reader) {
        typeSignature = (int)reader.readUInt32();
        validateType();
        reserved = reader.readUInt32();
        values = reader.readS15Fixed16Floats(9);
    }

    @Override
    protected void validateType() {
        if (typeSignature != TagType.S15FIXED16_ARRAY_TYPE) throw new InvalidTagException();
    }

    public final float[] getValues() {
        return values;
    }
}
