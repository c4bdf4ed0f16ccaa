/*
 * Writes a polygon record in a fixed order: the common record fields, the header quad, the count
 * through TypeUtil.toBytes with 10, and then the entries as pairs.
 */
package com.aspose.omr.render.visitor;

import com.aspose.omr.file.BinaryWriter;
import com.aspose.omr.records6.PolygonRecord;
import com.aspose.omr.records6.Record;
import com.aspose.omr.flags.TypeUtil;

class NumberVisitor extends ElementWriter {

    @Override
    public void write(Record element, BinaryWriter output) {
        PolygonRecord polygon = TypeUtil.cast(element, PolygonRecord.class);
        RecordWriters.writeRecord(polygon, output);
        RecordWriters.writeQuad(polygon.header, output);
        output.writeBytes(TypeUtil.toBytes(polygon.count, 10));
        RecordWriters.writePairs(polygon.entries, output);
    }
}
