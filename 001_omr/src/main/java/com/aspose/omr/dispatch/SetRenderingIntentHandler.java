/*
 * Sets the device clip to a rectangle decoded from the record's matrix, combined using a mode read
 * from the record's slot byte.
 */
package com.aspose.omr.dispatch;

import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.coords.RectConverter;
import com.aspose.omr.handlers.CommandHandler;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.ListRecord;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

/**
 * Handler for ListRecord commands.
 * Applies the decoded rectangle as clip with the given mode.
 */
public class SetRenderingIntentHandler implements CommandHandler {

    @Override
    public void handle(FlaggedRecord record, RecordSink sink, Metafile2 meta) throws WmfException {
        ListRecord rec = (ListRecord) record;

        RectangleF rect = RectConverter.toRect(rec.getMatrix());

        // The slot byte is masked to the range 0 to 255 before it is used as the mode; a byte of
        // -2 gives 254, so negative bytes never reach setClipRectangle.
        int pointIndex = rec.getSlotByte() & 0xFF;

        sink.getDevice().setClipRectangle(
                rect,
                pointIndex);
    }
}
