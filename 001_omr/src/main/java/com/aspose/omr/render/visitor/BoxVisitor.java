/*
 * Writes a pen record to binary output: the common record fields through RecordWriters, then the
 * pen's data as a quad.
 */
package com.aspose.omr.render.visitor;

import com.aspose.omr.file.BinaryWriter;
import com.aspose.omr.records6.PenRecord;
import com.aspose.omr.records6.Record;
import com.aspose.omr.flags.TypeUtil;

class BoxVisitor extends ElementWriter {

    @Override
    public void write(Record element, BinaryWriter output) {
        PenRecord pen = TypeUtil.cast(element, PenRecord.class);
        RecordWriters.writeRecord(pen, output);
        RecordWriters.writeQuad(pen.data, output);
    }
}
