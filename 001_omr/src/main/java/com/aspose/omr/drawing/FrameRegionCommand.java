/*
 * Plays back a frame-region record by cutting the region's inner part out of the region and
 * filling the ring that is left with the brush at brushIndex.
 */
package com.aspose.omr.drawing;

import com.aspose.omr.emf.records.RegionBrushRecord;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.wmf.error.WmfException;

import java.awt.geom.AffineTransform;
import java.awt.geom.Area;

/**
 * EMR_FRAMERGN: paints a border inside the edge of a region with the brush of the given object
 * index; the border is width units wide on the sides and height units on top and bottom.
 */
public final class FrameRegionCommand extends RegionBrushRecord {

    public FrameRegionCommand() {
        super(2);
    }

    @Override
    public int getType() {
        return FRAMERGN;
    }

    @Override
    protected void renderRecord(RecordSink sink, Metafile2 file, int index) throws WmfException {
        int width = extra[0];
        int height = extra[1];
        Area outer = new Area(region);
        // the inside is what stays in the region when it is shifted by the border in every direction
        Area inner = new Area(region);
        // Intersecting with copies shifted both ways keeps only points at least the border size
        // from each edge: a 10 by 10 square with width 2 and height 1 keeps x from 2 to 8 and y
        // from 1 to 9.
        inner.intersect(outer.createTransformedArea(AffineTransform.getTranslateInstance(width, 0)));
        inner.intersect(outer.createTransformedArea(AffineTransform.getTranslateInstance(-width, 0)));
        inner.intersect(outer.createTransformedArea(AffineTransform.getTranslateInstance(0, height)));
        inner.intersect(outer.createTransformedArea(AffineTransform.getTranslateInstance(0, -height)));
        // The subtraction must come after all four shifts, since they are made from outer; a width
        // of zero leaves no side border.
        outer.subtract(inner);
        sink.fillWithBrush(brushIndex, outer);
    }
}
