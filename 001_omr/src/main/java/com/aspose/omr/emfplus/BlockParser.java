/*
 * Parses a pen object in two phases: first the version, the reserved type and the pen data field
 * by field, then a brush that fills the remaining bytes of the object. The pen's byte size, given
 * at construction, is the only state, and read measures the stream position to split that size
 * between the two phases.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.records3.PenData;
import com.aspose.omr.records3.PenRecord;

/**
 * Reads an EMF+ pen object: the graphics version, a reserved type, the pen data (flags, unit,
 * width and the optional data the flags select) and the brush.
 */
public class BlockParser {
    /**
     * Total bytes of the pen object, including the version read first; read subtracts what it has
     * consumed to size the brush.
     */
    private final int size;

    /**
     * Initializes a new instance of the BlockParser class.
     *
     * @param size The bytes of the pen object.
     */
    public BlockParser(int size) {
        this.size = size;
    }

    /**
     * Reads the pen.
     *
     * @param reader The reader.
     * @return The pen.
     */
    public final PenRecord read(BinaryReader reader) {
        long start = reader.getBaseStream().getPosition();
        PenRecord pen = new PenRecord();
        pen.setPacked(TypeTagParser.read(reader));
        // the type is reserved, always 0
        reader.readInt32();

        PenData data = new PenData();
        data.setFlags(reader.readInt32());
        data.setUnit(reader.readInt32());
        data.setWidth(reader.readSingle());
        // The flags read just above decide which optional pen fields follow, so they must be set
        // on data before this call.
        data.setOptions(new OptionalPropertyReader(data.getFlags()).read(reader));
        pen.setData(data);

        // Bytes consumed since start; with no optional data this is 20 (five 4-byte fields), so a
        // 60-byte pen leaves 40 bytes for the brush.
        int used = (int) (reader.getBaseStream().getPosition() - start);
        pen.setBrush(new BrushObjectReader(this.size - used).read(reader));

        return pen;
    }
}
