/*
 * Runs the full detection on one image. An SVM tile classifier at normal quality finds regions,
 * Clusterer turns them into main zones, scan lines are generated inside each zone, and a fresh
 * worker from the given segmenter detects zones along all the lines with scales 3. Cancellation is
 * checked after clustering and again before segmenting.
 */
package com.aspose.omr.zonedetection;

import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.clustering.Clusterer;
import com.aspose.omr.curve.ScanLineFactory;
import com.aspose.omr.curve.Zone;
import com.aspose.omr.barcode6.QualitySettings;
import com.aspose.omr.segmentation.SvmTileClassifier;
import com.aspose.omr.System.MathHelper;

import java.util.ArrayList;
import java.util.List;

public class SegmentRunner {
    public SegmentRunner() {
    }

    public static List<Zone> segment(ByteBitmap image, Segmenter segmenter, boolean withSizes, CancelCheck check) {
        SvmTileClassifier classifier = new SvmTileClassifier(image, QualitySettings.createNormalQuality(), check);
        List<com.aspose.omr.clustering.Zone> mains = Clusterer.toZones(classifier.getResults());
        // When requested, each main zone's thickness is overwritten with a size class before any
        // scan lines are generated.
        if (withSizes) {
            assignSizeClasses(mains);
        }

        check.checkCancelled(true);
        List<LineSegment> scanlines = new ArrayList();

        for(int i = 0; i < mains.size(); ++i) {
            com.aspose.omr.clustering.Zone main = mains.get(i);
            List<LineSegment> more = ScanLineFactory.generateScanLines(image, main);
            scanlines.addAll(more);
        }

        check.checkCancelled(true);
        Segmenter worker = segmenter.newSegmenter();
        List<Zone> all = worker.segment(image, scanlines, 3, check);
        return all;
    }

    /**
     * Sets thickness to 1 for small zones and 2 otherwise, using 300 as the limit on a side chosen
     * by direction: width for 1, the shorter side for 2 and 3, and height for any other direction.
     * For example, a direction-2 zone of 500 by 200 gets 1.
     */
    protected static void assignSizeClasses(List<com.aspose.omr.clustering.Zone> all) {
        for(int i = 0; i < all.size(); ++i) {
            com.aspose.omr.clustering.Zone item = all.get(i);
            int value = 0;
            int size = item.thickness;
            switch(item.direction) {
                case 1:
                    if (item.bounds.getWidth() < 300) {
                        value = 1;
                    } else {
                        value = 2;
                    }
                    break;
                case 2:
                case 3:
                    if (MathHelper.min(item.bounds.getWidth(), item.bounds.getHeight()) < 300) {
                        value = 1;
                    } else {
                        value = 2;
                    }
                    break;
                default:
                    if (item.bounds.getHeight() < 300) {
                        value = 1;
                    } else {
                        value = 2;
                    }
            }

            item.thickness = value;
        }

    }
}
