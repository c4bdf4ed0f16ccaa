/*
 * Forwards one byte from the record to the device's setByte as an int.
 */
package com.aspose.omr.dispatch;

import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.handlers.CommandHandler;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.records4.ByteOffsetRecord;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.render.RecordSink;

public class SetByteOp implements CommandHandler {
    @Override
    public void handle(FlaggedRecord record, final RecordSink sink, final Metafile2 paintState) throws WmfException {
        final ByteOffsetRecord rec = (ByteOffsetRecord)record;
        // Masking turns the signed byte into 0..255, so a stored -1 reaches the device as 255
        // rather than -1.
        final int val = rec.getByteValue() & 0xFF;
        sink.getDevice().setByte(val);
    }
}
