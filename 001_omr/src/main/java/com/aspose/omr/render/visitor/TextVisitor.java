/*
 * Writes a view record as its common record fields followed by three ints: left, top and hash, in
 * that order.
 */
package com.aspose.omr.render.visitor;

import com.aspose.omr.file.BinaryWriter;
import com.aspose.omr.records6.Record;
import com.aspose.omr.records6.ViewRecord;
import com.aspose.omr.flags.TypeUtil;

class TextVisitor extends ElementWriter {

    @Override
    public void write(Record element, BinaryWriter output) {
        ViewRecord view = TypeUtil.cast(element, ViewRecord.class);
        RecordWriters.writeRecord(view, output);
        output.writeInt(view.left);
        output.writeInt(view.top);
        output.writeInt(view.hash);
    }
}
