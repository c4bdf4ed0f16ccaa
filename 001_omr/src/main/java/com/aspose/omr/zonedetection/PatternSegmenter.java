/*
 * Finds zones along scan lines. segment pairs a FixedStrategy ranker with a worker that walks the
 * given lines using the single mode 1. For each line, the worker samples the image pixels and runs
 * four zone-building passes over differently converted byte sequences. Each pass receives the list
 * gathered so far, and its results are appended to that list.
 */
package com.aspose.omr.zonedetection;

import com.aspose.omr.binarize2.LineRasterizer;
import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.curve.Ranker;
import com.aspose.omr.curve.Zone;
import com.aspose.omr.curve.ZoneLayout;

import java.util.ArrayList;
import java.util.List;

public class PatternSegmenter extends ZoneLayout implements Segmenter {
    protected int[] modes = new int[]{1};

    public PatternSegmenter() {
    }

    @Override
    public Segmenter newSegmenter(){
        // Returns a fresh instance, so each caller gets its own segmenter, with the modes array
        // starting again as {1}.
        return (Segmenter)new PatternSegmenter();
    }

    @Override
    public List<Zone> segment(ByteBitmap image, List<LineSegment> lines, int scales, CancelCheck check) {
        Ranker ranker = new FixedStrategy();
        PatternSegmenter.PatternWorker worker = new PatternSegmenter.PatternWorker(image, lines, ranker, scales, this.modes, check);
        return worker.detectZones();
    }

    protected static class PatternWorker extends ZoneLayout.ZoneWorker {
        public PatternWorker(ByteBitmap image, List<LineSegment> scanlines, Ranker ranker, int scales, int[] modes, CancelCheck token) {
            super(image, scanlines, ranker, scales, modes, token);
        }

        @Override
        protected List<Zone> detectZonesIn(Ranker ranker, LineSegment chunk) {
            int fill = -1;
            ByteBitmap sub = LineRasterizer.extractLine(this.image, chunk.start, chunk.end, (byte)fill);
            List<Zone> all = new ArrayList();
            // Only this first pass receives the scales count; the other three pass null. The last
            // two passes differ only in the boolean given to toBytesFlag.
            all.addAll(PatternSegmenter.buildZones(all, chunk, toBytes(sub), ranker, this.mode, this.scales));
            all.addAll(PatternSegmenter.buildZonesSized(all, chunk, toBytesDefault(sub), ranker, this.mode, null));
            all.addAll(PatternSegmenter.buildZonesSized(all, chunk, PatternSegmenter.toBytesFlag(sub, 2, false), ranker, this.mode, null));
            all.addAll(PatternSegmenter.buildZonesSized(all, chunk, PatternSegmenter.toBytesFlag(sub, 2, true), ranker, this.mode, null));
            return all;
        }
    }
}
