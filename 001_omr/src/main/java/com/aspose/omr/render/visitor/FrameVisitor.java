package com.aspose.omr.render.visitor;

import com.aspose.omr.file.BinaryWriter;
import com.aspose.omr.records6.Record;
import com.aspose.omr.records6.StyleRecord;
import com.aspose.omr.flags.TypeUtil;

/**
 * Writes a StyleRecord as the common record part, then fill, stroke and font fields in a fixed
 * order. Moving any line changes the binary layout.
 */
class FrameVisitor extends ElementWriter {

    @Override
    public void write(Record element, BinaryWriter output) {
        StyleRecord style = TypeUtil.cast(element, StyleRecord.class);
        RecordWriters.writeRecord(style, output);
        RecordWriters.writePair(style.fill.header, output);
        RecordWriters.writePair(style.fill.body, output);
        // From here the fill fields go out as shorts, between the two pairs and the frame.
        output.writeShort(style.fill.pattern);
        output.writeShort(style.fill.width);
        output.writeShort(style.fill.height);
        output.writeShort(style.fill.style);
        output.writeShort(style.fill.color);
        output.writeShort(style.fill.flags);
        output.writeShort(style.fill.x);
        output.writeShort(style.fill.y);
        output.writeShort(style.fill.count);
        RecordWriters.writeFrame(style.fill.frame, output);
        RecordWriters.writeDimensions(style.fill.dimensions, output);
        output.writeShort(style.stroke.header);
        output.writeShort(style.stroke.body);
        output.writeShort(style.stroke.pattern);
        output.writeShort(style.font.header);
        output.writeShort(style.font.body);
    }
}
