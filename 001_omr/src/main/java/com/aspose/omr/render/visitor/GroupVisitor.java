package com.aspose.omr.render.visitor;

import com.aspose.omr.file.BinaryWriter;
import com.aspose.omr.records6.Record;
import com.aspose.omr.records6.ShapeRecord;
import com.aspose.omr.flags.TypeUtil;

class GroupVisitor extends ElementWriter {

    @Override
    public void write(Record element, BinaryWriter output) {
        ShapeRecord shape = TypeUtil.cast(element, ShapeRecord.class);
        RecordWriters.writeRecord(shape, output);
        RecordWriters.writeBlock(shape.data, output);
        // version and the two scale shorts sit between the data block and the info part. Keep this
        // order.
        output.writeShort(shape.version);
        output.writeShort(shape.scaleX);
        output.writeShort(shape.scaleY);
        RecordWriters.writeInfo(shape.info, output);
    }
}
