/*
 * Parses a LUT tag laid out by offsets: after the header and channel counts come five offsets,
 * each pointing to an optional element that is read only when its offset is nonzero. Elements
 * absent from the stream leave the matching LutBase field null.
 */
package com.aspose.omr.tags;

import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.errors.InvalidTagException;
import com.aspose.omr.icc2.IccReader;

class LutBtoATag extends LutBase {
    @Override
    public void parse(IccReader reader) {
        long begin = reader.getPosition();
        typeSignature = (int)reader.readUInt32();
        validateType();
        reserved = reader.readUInt32();
        inputChannels = reader.readByte();
        outputChannels = reader.readByte();
        // The two bytes after the channel counts are read and dropped.
        reader.readUInt16();
        // Offsets are relative to the start of the tag
        long[] offsets = reader.readUInt32Array(5);
        // Offsets are unsigned 32-bit, hence the mask, and zero means absent; in order they lead
        // to the third curves, a 12-value matrix, the second curves, the grid table and the first
        // curves.
        if ((offsets[0] & 0xFFFFFFFFL) != 0) {
            reader.seek(begin + (offsets[0] & 0xFFFFFFFFL));
            parseCurves(getThirdCurves(), reader);
        }
        if ((offsets[1] & 0xFFFFFFFFL) != 0) {
            reader.seek(begin + (offsets[1] & 0xFFFFFFFFL));
            getMatrix(reader.readS15Fixed16Floats(12));
        }
        if ((offsets[2] & 0xFFFFFFFFL) != 0) {
            reader.seek(begin + (offsets[2] & 0xFFFFFFFFL));
            parseCurves(getSecondCurves(), reader);
        }
        if ((offsets[3] & 0xFFFFFFFFL) != 0) {
            reader.seek(begin + (offsets[3] & 0xFFFFFFFFL));
            getClut((byte)0, (byte)0).read(reader);
        }
        if ((offsets[4] & 0xFFFFFFFFL) != 0) {
            reader.seek(begin + (offsets[4] & 0xFFFFFFFFL));
            parseCurves(getFirstCurves(), reader);
        }
    }

    @Override
    protected void validateType() {
        if (typeSignature != TagType.LUT_BTOA_TYPE) throw new InvalidTagException();
    }

    /**
     * Reads one curve per array slot; each curve begins with its own signature, which is peeked
     * and then rewound so the curve's parse sees its full header.
     */
    private static void parseCurves(Curve[] buffer, IccReader reader) {
        for (byte index = 0; (index & 0xFF) < buffer.length; index++) {
            long begin = reader.getPosition();
            int signature = (int)reader.readUInt32();
            reader.seek(begin);
            if (signature != TagType.CURVE_TYPE &&
                    signature != TagType.PARAMETRIC_CURVE_TYPE)
                throw new FixedSizeException("Only CurveType and ParametricCurveType tags can be here");
            buffer[index & 0xFF] = (Curve)TagData.forType(signature);
            buffer[index & 0xFF].parse(reader);
            // Each curve is padded to a 4-byte boundary, so 14 bytes used gives (14 + 3) & ~3 =
            // 16, and the next curve starts at begin + 16.
            reader.seek(begin + ((reader.getPosition() - begin + 3) & ~3L));
        }
    }
}
