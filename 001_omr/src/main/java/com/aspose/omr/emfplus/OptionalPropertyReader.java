/*
 * Reads OptionalProperties whose fields are present according to the constructor's flags, each set
 * bit adding one value, read in ascending bit order from 1 to 0x1000. The order of these checks is
 * the stream layout, so reordering them would misread every later field.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.records3.OptionalProperties;

/**
 * Reading method for <c>OptionalProperties</c>.
 */
class OptionalPropertyReader {
    /**
     * The flags.
     */
    private final int flags;

    /**
     * Initializes a new instance of the OptionalPropertyReader class.
     *
     * @param flags The flags.
     */
    public OptionalPropertyReader(int flags) {
        this.flags = flags;
    }

    /**
     * Reads OptionalProperties instance.
     *
     * @param reader The reader.
     * @return The properties.
     */
    public final OptionalProperties read(BinaryReader reader) {
        OptionalProperties result = new OptionalProperties();
        // Bit 1 is a transform of six single values read via TransformMatrixReader; flags of 0x5
        // read that matrix and then one int32 for bit 4.
        if ((this.flags & 1) > 0) {
            result.setTransform(TransformMatrixReader.read(reader));
        }

        if ((this.flags & 2) > 0) {
            result.setInt2(reader.readInt32());

        }

        if ((this.flags & 4) > 0) {
            result.setInt4(reader.readInt32());

        }

        if ((this.flags & 8) > 0) {
            result.setInt8(reader.readInt32());

        }

        if ((this.flags & 0x10) > 0) {
            result.setSingle16(reader.readSingle());

        }

        if ((this.flags & 0x20) > 0) {
            result.setInt32(reader.readInt32());

        }

        // This bit reads a single int32, like the other integer bits.
        if ((this.flags & 0x40) > 0) {
            result.setInt64(reader.readInt32());

        }

        if ((this.flags & 0x80) > 0) {
            result.setSingle128(reader.readSingle());

        }

        if ((this.flags & 0x100) > 0) {
            result.setObject256(ObjectParser.read(reader));
        }

        if ((this.flags & 0x200) > 0) {
            result.setInt512(reader.readInt32());

        }

        if ((this.flags & 0x400) > 0) {
            result.setString1024(StringParser.read(reader));

        }

        if ((this.flags & 0x800) > 0) {
            result.setStream2048(StreamParser.read(reader));
        }

        // Bits above 0x1000 are never tested and read nothing.
        if ((this.flags & 0x1000) > 0) {
            result.setSizedObject4096(SizedObjectParser.read(reader));
        }

        return result;
    }
}
