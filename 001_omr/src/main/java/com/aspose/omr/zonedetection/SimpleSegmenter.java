/*
 * Finds zones along scan lines with a FixedStrategy ranker, running two zone-building passes per
 * line where PatternSegmenter runs four. segment builds a worker over the given lines, scales and
 * the single mode 1, and returns what that worker's detectZones collects.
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

public class SimpleSegmenter extends ZoneLayout implements Segmenter {
    protected int[] modes = new int[]{1};

    public SimpleSegmenter() {
    }

    @Override
    public Segmenter newSegmenter(){
        // Each call yields a new segmenter with its own modes array.
        return (Segmenter)new SimpleSegmenter();
    }

    @Override
    public List<Zone> segment(ByteBitmap image, List<LineSegment> lines, int scales, CancelCheck check) {
        Ranker spec = new FixedStrategy();
        SimpleSegmenter.SimpleWorker worker = new SimpleSegmenter.SimpleWorker(image, lines, spec, scales, this.modes, check);
        return worker.detectZones();
    }

    protected static class SimpleWorker extends ZoneLayout.ZoneWorker {
        public SimpleWorker(ByteBitmap image, List<LineSegment> scanlines, Ranker ranker, int scales, int[] modes, CancelCheck token) {
            super(image, scanlines, ranker, scales, modes, token);
        }

        @Override
        protected List<Zone> detectZonesIn(Ranker ranker, LineSegment chunk) {
            int fill = -1;
            // The line's pixels are extracted first, then converted once with the scales count and
            // once with defaults. The second pass sees the zones that the first pass returned.
            ByteBitmap sub = LineRasterizer.extractLine(this.image, chunk.start, chunk.end, (byte)fill);
            List<Zone> all = new ArrayList();
            all.addAll(SimpleSegmenter.buildZones(all, chunk, toBytes(sub), ranker, this.mode, this.scales));
            all.addAll(SimpleSegmenter.buildZonesSized(all, chunk, toBytesDefault(sub), ranker, this.mode, null));
            return all;
        }
    }
}
