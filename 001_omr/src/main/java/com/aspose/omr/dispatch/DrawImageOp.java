/*
 * Draws an image object from the table at destination points decoded from the record's payload. It
 * also passes a rectangle built from the record's matrix field and an id taken from its width
 * field. A Header in the slot named by the record's index becomes a color matrix and routes the
 * call to drawImageWithAttributes. Without one, drawImage is used with the same arguments.
 */
package com.aspose.omr.dispatch;

import com.aspose.omr.bitmap.BaseImage;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.coords.PointArrayConverter;
import com.aspose.omr.coords.RectConverter;
import com.aspose.omr.emfplus2.CommonConverter;
import com.aspose.omr.emfplus2.ImageConverter;
import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.handlers.CommandHandler;
import com.aspose.omr.metafile.ColorMatrix;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.records3.Header;
import com.aspose.omr.records3.Wrapper;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.LargeFlagRecord;
import com.aspose.omr.render.RecordSink;

public class DrawImageOp implements CommandHandler {
    @Override
    public void handle(final FlaggedRecord record, final RecordSink sink, final Metafile2 paintState) throws WmfException {
        final LargeFlagRecord rec = (LargeFlagRecord)record;
        final Wrapper imageObject = (Wrapper)sink.getSlot(rec.getRawByte() & 0xFF);
        final BaseImage secondImage = ImageConverter.convertImage(imageObject);
        // the flag is read but has no effect here
        if (rec.isFlagB()) {}
        // The index is an unmasked slot number. If the slot yields null, no color matrix is built.
        final Header flInfo = (Header)sink.getSlot(rec.getIndex());
        ColorMatrix mxValue = null;
        if (flInfo != null) {
            mxValue = CommonConverter.convertColorMatrix(flInfo);
        }
        final int imgId = rec.getWidth();
        final RectangleF targetRect = RectConverter.toRect(rec.getMatrix());
        // flagC is the converter's first flag and decides how the payload is decoded. The second
        // flag stays false here.
        final PointF[] clipPoints = PointArrayConverter.toPoints(rec.getPayload(), rec.isFlagC(), false);
        if (mxValue == null) {
            sink.getDevice().drawImage(secondImage, clipPoints, targetRect, imgId);
        }
        else {
            sink.getDevice().drawImageWithAttributes(secondImage, clipPoints, targetRect, imgId, mxValue);
        }
    }
}
