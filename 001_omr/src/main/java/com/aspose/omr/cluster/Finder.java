package com.aspose.omr.cluster;

import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.curve.Zone;

import java.util.List;

/**
 * Finds zebra clusters along a line segment.
 */
public interface Finder {
    /**
     * Returns a finder configured for a different cluster index.
     *
     * @param index    New cluster index
     * @param sequence Cluster indexes of the group
     * @return Configured finder
     */
    Finder withCluster(int index, int[] sequence);

    /**
     * Detects all zebra clusters along the given line segment.
     *
     * @param puddle Full puddle bitmap
     * @param line   Line segment to scan
     * @return List of detected zones
     */
    List<Zone> detect(ByteBitmap puddle, LineSegment line);
}
