/*
 * Writes an object table record in a fixed order: the common record fields, the header quad, the
 * count through TypeUtil.toBytes with 10, and then the entries as pairs.
 */
package com.aspose.omr.render.visitor;

import com.aspose.omr.file.BinaryWriter;
import com.aspose.omr.records6.ObjectTableRecord;
import com.aspose.omr.records6.Record;
import com.aspose.omr.flags.TypeUtil;

class CodeNumberVisitor extends ElementWriter {

    @Override
    public void write(Record element, BinaryWriter output) {
        ObjectTableRecord table = TypeUtil.cast(element, ObjectTableRecord.class);
        RecordWriters.writeRecord(table, output);
        RecordWriters.writeQuad(table.header, output);
        output.writeBytes(TypeUtil.toBytes(table.count, 10));
        RecordWriters.writePairs(table.entries, output);
    }
}
