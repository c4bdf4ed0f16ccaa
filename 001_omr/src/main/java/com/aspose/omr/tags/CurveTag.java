/*
 * Reads a sampled tone curve from a profile stream and evaluates it: no entries means identity,
 * one entry is a gamma exponent, and more entries are samples spaced evenly over [0, 1] with
 * linear interpolation between them.
 */
package com.aspose.omr.tags;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.errors.InvalidTagException;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.icc2.IccReader;
import com.aspose.omr.util.FixedPoint;

public class CurveTag extends Curve {
    @Override
    public void parse(IccReader reader) {
        typeSignature = (int)reader.readUInt32();
        validateType();
        reserved = reader.readUInt32();
        // The count is unsigned 32-bit, and values over Integer.MAX_VALUE are rejected before the
        // int cast.
        long count = reader.readUInt32() & 0xFFFFFFFFL;
        if (count > Integer.MAX_VALUE) throw new InvalidTagException();
        table = reader.readU16Floats((int)count);
    }

    @Override
    public float evaluate(float input) {
        input = FixedPoint.normalize(input);
        if (table.length == 0) return input;
        // A single entry holds a gamma exponent
        if (table.length == 1) return MathHelper.pow(input, (float)(table[0] * 65535.0 / 256.0));
        int lastIndex = table.length - 1;
        int virtualIndex = TypeUtil.integerPart(input * lastIndex, 13);
        if (virtualIndex != lastIndex) {
            // For 5 entries and an input of 0.3, input * lastIndex is 1.2; with virtualIndex 1 the
            // proportion is 0.2, a fifth of the way from table[1] to table[2].
            float proportion = input * lastIndex - virtualIndex;
            float result = table[virtualIndex];
            result += (table[virtualIndex + 1] - result) * proportion;
            if (result > 1f) result = 1f;
            return result;
        } else return table[virtualIndex];
    }

    @Override
    public boolean isIdentity() {
        if (getTable().length == 0) return true;
        if (getTable().length == 1) return FixedPoint.isExact(table[0] * 65535f / 256f);
        int lastIndex = table.length - 1;
        for (int i = 0; i < table.length; i++)
            if (MathHelper.abs(table[i] - (float)i / (float)lastIndex) > 1E-7f) return false;
        return true;
    }

    @Override
    protected void validateType() {
        if (typeSignature != TagType.CURVE_TYPE) throw new InvalidTagException();
    }
}
