/*
 * Writes a window record's common fields and its data through RecordWriters, followed by the
 * version as an int.
 */
package com.aspose.omr.render.visitor;

import com.aspose.omr.file.BinaryWriter;
import com.aspose.omr.records6.Record;
import com.aspose.omr.records6.WindowRecord;
import com.aspose.omr.flags.TypeUtil;

class LabelVisitor extends ElementWriter {

    @Override
    public void write(Record element, BinaryWriter output) {
        WindowRecord window = TypeUtil.cast(element, WindowRecord.class);
        RecordWriters.writeRecord(window, output);
        RecordWriters.writeDimensions(window.data, output);
        // The version comes after the matrix.
        output.writeInt(window.version);
    }
}
