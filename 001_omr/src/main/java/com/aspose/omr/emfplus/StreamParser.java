/*
 * Parses custom line caps for pens. read handles a start cap by taking its size word and
 * delegating to readCap, which other readers in this package also call. readCap reads the version
 * and a type word, then dispatches to the path cap layout or the arrow cap layout. Both layouts
 * end with four floats that are read only to keep the stream aligned.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.records3.Anchor;
import com.aspose.omr.records3.Binding;
import com.aspose.omr.records3.Entry;
import com.aspose.omr.records3.Group;
import com.aspose.omr.records3.Layout;
import com.aspose.omr.records3.Link;
import com.aspose.omr.records3.Slot;
import com.aspose.omr.records3.Transform;

/**
 * Reads the custom start cap of a pen: its size, then the custom line cap.
 */
class StreamParser {
    /**
     * Reads <c>Slot</c> instance.
     *
     * @param reader The reader.
     * @return The cap: the size in index, the cap in the binding.
     */
    public static Slot read(BinaryReader reader) {
        Slot slot = new Slot();
        slot.setIndex(reader.readInt32());
        slot.setBinding(readCap(reader));

        return slot;
    }

    /**
     * Reads a custom line cap: the graphics version, the type (0 a path cap, 1 an adjustable arrow)
     * and the data of that type.
     *
     * @param reader The reader.
     * @return The cap: the type in index, the data in the target.
     */
    static Binding readCap(BinaryReader reader) {
        Binding cap = new Binding();
        cap.setPacked(TypeTagParser.read(reader));
        // Types other than 0 and 1 leave the target null and read nothing more, so any cap data
        // after the type word stays on the stream.
        int type = reader.readInt32();
        cap.setIndex(type);
        Anchor data = null;
        if (type == 0) {
            data = readPathCap(reader);
        } else if (type == 1) {
            data = readArrowCap(reader);
        }
        cap.setTarget(data);

        return cap;
    }

    // flags, base cap, base inset, stroke start and end caps, join, miter limit, width scale, the
    // two hot spots, then the fill path (flag 1) and the line path (flag 2), each after its length
    private static Layout readPathCap(BinaryReader reader) {
        // The path cap fields go into Layout slots whose names do not match their meaning; the
        // reads below follow the stream order.
        Layout cap = new Layout();
        int flags = reader.readInt32();
        cap.setLeftEdge(flags);
        cap.setLineCount(reader.readInt32());
        cap.setHeight(reader.readSingle());
        cap.setSpacing(reader.readInt32());
        cap.setPadding(reader.readInt32());
        cap.setTopEdge(reader.readInt32());
        cap.setMargin(reader.readSingle());
        cap.setWidth(reader.readSingle());
        // the fill and line hot spots are reserved
        for (int i = 0; i < 4; i++) {
            reader.readSingle();
        }

        Link paths = new Link();
        // Flag 0x01 means a fill path follows, after its byte length; the length is stored but not
        // used to limit the path read.
        if ((flags & 0x01) != 0) {
            Entry fill = new Entry();
            fill.setIndex(reader.readInt32());
            fill.setChunk(EmfPlusPathReader.read(reader));
            paths.setSource(fill);
        }
        // When both flags are set, the line path comes after the fill path, so these two checks
        // must keep this order.
        if ((flags & 0x02) != 0) {
            Group line = new Group();
            line.setOrder(reader.readInt32());
            line.setChunk(EmfPlusPathReader.read(reader));
            paths.setTarget(line);
        }
        // A Link is always attached; with neither flag set, both of its ends stay unset.
        cap.setLink(paths);

        return cap;
    }

    // width, height, middle inset, fill state, line start and end caps, join, miter limit, width
    // scale, then the two reserved hot spots
    private static Transform readArrowCap(BinaryReader reader) {
        Transform cap = new Transform();
        cap.setOriginX(reader.readSingle());
        cap.setOriginY(reader.readSingle());
        cap.setRotation(reader.readSingle());
        // Any nonzero fill state counts as filled.
        cap.setFlipped(reader.readInt32() != 0);
        cap.setRowIndex(reader.readInt32());
        cap.setColIndex(reader.readInt32());
        cap.setDepth(reader.readInt32());
        cap.setSkew(reader.readSingle());
        cap.setScale(reader.readSingle());
        // The two hot spots, four floats in all, are read and dropped so the stream ends at the
        // cap's last byte.
        for (int i = 0; i < 4; i++) {
            reader.readSingle();
        }

        return cap;
    }
}
