/*
 * Reads a path chunk: a packed pair, the point count, a flags word and an extra flags word, then
 * the points, one byte per point and padding up to a 4-byte boundary. The flags word alone decides
 * both how the points are encoded and which item class holds the per-point bytes. The count read
 * first sizes every array that follows.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.enums.EmfPlusPathFlags;
import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.records3.Chunk;
import com.aspose.omr.records3.ChunkItem;
import com.aspose.omr.records3.PackedPair;
import com.aspose.omr.records3.PathPointItem;
import com.aspose.omr.records3.PathSegmentItem;
import com.aspose.omr.runtime.Debug;

/**
 * Reading method for <c>Chunk</c>.
 */
public class EmfPlusPathReader {
    /**
     * Reads path <c>Chunk</c> instance.
     *
     * @param reader The reader.
     * @return The chunk.
     */
    public static Chunk read(BinaryReader reader) {
        Chunk header = new Chunk();

        PackedPair pair = new PackedPair();
        pair.load(reader.readInt32());

        header.setPacked(pair);

        // point count
        header.setCount(reader.readInt32());

        // flags
        short flagsVal = reader.readInt16();
        header.setFlags(flagsVal);

        header.setExtraFlags(reader.readInt16());

        // This only logs when flag bits outside 0x1a are set; the read goes on either way.
        if ((flagsVal & ~0x1a) > 0) {
            Debug.log(StringHelper.concat(new String[]{"Damage EmfPlusPath flags = ",
                    EnumBase.getName(EmfPlusPathFlags.class, flagsVal)}));
        }

        // points
        ArrayBase points;
        // Bit 0x800 is tested before 0x4000, so when both are set the points are read by
        // PointReader2 and the sizes branch is skipped.
        if ((flagsVal & 0x800) > 0) {
            points = ArrayBase.wrap(PointReader2.readPoints(header.getCount(), reader));
        } else if ((flagsVal & 0x4000) > 0) {
            points = ArrayBase.wrap(SizeReader.readSizes(header.getCount(), reader));
        } else {
            points = ArrayBase.wrap(PointReader.readPoints(header.getCount(), reader));
        }

        header.setPayload(points);
        ChunkItem[] segments;
        // Both branches consume exactly one byte per point and pass it through TypeUtil.getBits
        // with 6; only the item class differs.
        if ((flagsVal & 0x1000) > 0) {
            segments = new PathPointItem[header.getCount()];

            for (int i = 0; i < segments.length; i++) {
                PathPointItem psi = new PathPointItem();
                psi.setFlags(TypeUtil.getBits(reader.readByte(), 6));

                segments[i] = psi;
            }
        } else {
            segments = new PathSegmentItem[header.getCount()];
            for (int i = 0; i < segments.length; i++) {
                PathSegmentItem psi = new PathSegmentItem();
                psi.setFlags(TypeUtil.getBits(reader.readByte(), 6));
                segments[i] = psi;
            }
        }

        header.setItems(segments);

        // pad to a 4-byte boundary
        int padding = (4 - (int) reader.getBaseStream().getPosition()) & 0x03;
        if (padding > 0) {
            header.setPadding(reader.readBytes(padding));
        }

        return header;
    }
}
