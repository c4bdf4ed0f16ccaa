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
        RecordWriters.writeQuad(shape.data, output);
        // version and the two scales sit between the data block and the info part. Keep this
        // order.
        output.writeInt(shape.version);
        output.writeSingle(shape.scaleX);
        output.writeSingle(shape.scaleY);
        RecordWriters.writeFrame(shape.info, output);
    }
}
