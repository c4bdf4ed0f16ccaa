/*
 * Contract for zone segmenters: segment finds zones along the given lines, and newSegmenter
 * returns a fresh instance for each run.
 */
package com.aspose.omr.zonedetection;

import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.curve.Zone;

import java.util.List;

public interface Segmenter {
    List<Zone> segment(ByteBitmap image, List<LineSegment> lines, int scales, CancelCheck check);
    Segmenter newSegmenter();
}
