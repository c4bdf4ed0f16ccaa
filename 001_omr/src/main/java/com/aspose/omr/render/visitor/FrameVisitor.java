/*
 * Writes a style record field by field in a fixed order. The order is the common record fields,
 * the clip and window bounds, nine fill values, the pixel size and scale pairs, three stroke
 * values and the font's x and y. A reader must take the fields in exactly this order and width.
 */
package com.aspose.omr.render.visitor;

import com.aspose.omr.file.BinaryWriter;
import com.aspose.omr.records6.Record;
import com.aspose.omr.records6.StyleRecord;
import com.aspose.omr.flags.TypeUtil;

class FrameVisitor extends ElementWriter {

    @Override
    public void write(Record element, BinaryWriter output) {
        StyleRecord style = TypeUtil.cast(element, StyleRecord.class);
        RecordWriters.writeRecord(style, output);
        RecordWriters.writeQuad(style.fill.clipBounds, output);
        RecordWriters.writeQuad(style.fill.windowBounds, output);
        output.writeInt(style.fill.signature);
        output.writeInt(style.fill.version);
        output.writeInt(style.fill.reserved1);
        output.writeInt(style.fill.reserved2);
        // handles and reserved3 are written as shorts; the other scalar fill fields are written as
        // ints.
        output.writeShort(style.fill.handles);
        output.writeShort(style.fill.reserved3);
        output.writeInt(style.fill.frameSize);
        output.writeInt(style.fill.dpiX);
        output.writeInt(style.fill.dpiY);
        RecordWriters.writeLongPair(style.fill.pixelSize, output);
        RecordWriters.writeLongPair(style.fill.scale, output);
        output.writeInt(style.stroke.first);
        output.writeInt(style.stroke.second);
        output.writeInt(style.stroke.third);
        output.writeInt(style.font.x);
        output.writeInt(style.font.y);
    }
}
