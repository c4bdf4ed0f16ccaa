/*
 * Draws an image object from the table into a destination rectangle. The other rectangle and an id
 * come from the record. When the slot named by the record's count holds a Header, it is converted
 * to a color matrix and the draw goes through drawImageWithAttributes. Otherwise the device's
 * drawImageMask is called with the two rectangles.
 */
package com.aspose.omr.dispatch;

import com.aspose.omr.bitmap.BaseImage;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.RectangleF;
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
import com.aspose.omr.records4.RefPairRecord;
import com.aspose.omr.render.RecordSink;

public class DrawImageMaskOp implements CommandHandler {
    @Override
    public void handle(FlaggedRecord record, final RecordSink sink, final Metafile2 paintState) throws WmfException {
        final RefPairRecord rec = (RefPairRecord)record;
        // The image slot is the raw byte read as unsigned 0..255, so a stored -1 selects slot 255.
        final Wrapper imageObject = (Wrapper)sink.getSlot(rec.getRawByte() & 0xFF);
        final BaseImage secondImage = ImageConverter.convertImage(imageObject);
        // The count is used as a slot number with no masking. A null result leaves mxValue null,
        // which selects the plain mask draw below.
        final Header flInfo = (Header)sink.getSlot(rec.getCount());
        ColorMatrix mxValue = null;
        if (flInfo != null) {
            mxValue = CommonConverter.convertColorMatrix(flInfo);
        }
        final int imgId = rec.getIndex();
        // The second field becomes the rectangle passed after the target, and the first field
        // becomes the target itself. Both branches use them in these roles.
        final RectangleF clipRect = RectConverter.toRect(rec.getSecond());
        final RectangleF targetRect = RectConverter.toRect(rec.getFirst());
        // Only the attribute path needs the target as three points. The mask path takes the
        // rectangle as it is.
        if (mxValue == null) {
            sink.getDevice().drawImageMask(secondImage, targetRect, clipRect, imgId);
        }
        else {
            // upper-left, upper-right and lower-left corners of the target
            final PointF[] destPoints = { new PointF(targetRect.getLeft(), targetRect.getTop()), new PointF(targetRect.getRight(), targetRect.getTop()), new PointF(targetRect.getLeft(), targetRect.getBottom()) };
            sink.getDevice().drawImageWithAttributes(secondImage, destPoints, clipRect, imgId, mxValue);
        }
    }
}
