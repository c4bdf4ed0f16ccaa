/*
 * Turns zones into fitted candidates. optimize hands all zones to
 * PointTransformer.transformPointsFull along with a low-scale evaluator, a layout processor that
 * re-segments scan lines through the given segmenter, and a high-scale evaluator. Each evaluator
 * merges and refines a group of zones only when the group is large enough for the zones' average
 * elongation. The two parameter sets share their count bounds and differ only in scale: 0.6 for
 * low and 0.8 for high.
 */
package com.aspose.omr.zonedetection;

import com.aspose.omr.binarize2.LineRasterizer;
import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.curve.AbstractLayoutProcessor;
import com.aspose.omr.curve.Candidate;
import com.aspose.omr.curve.DefaultZoneSplitter;
import com.aspose.omr.curve.LayoutProcessor;
import com.aspose.omr.curve.LineGrouper;
import com.aspose.omr.curve.PointGroupFitter;
import com.aspose.omr.curve.PointTransformer;
import com.aspose.omr.curve.Zone;
import com.aspose.omr.curve.ZoneSplitter;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.System.MathHelper;

import java.util.List;

public class SegmentOptimizer {
    public SegmentOptimizer() {
    }

    public static List<Candidate> optimize(ByteBitmap image, List<Zone> all, Segmenter segmenter, CancelCheck check) {
        LayoutProcessor segger = new SegmentOptimizer.SegmenterFactory(segmenter, check);
        SegmentOptimizer.HighParams highOpts = new SegmentOptimizer.HighParams();
        SegmentOptimizer.LowParams lowOpts = new SegmentOptimizer.LowParams();
        return PointTransformer.transformPointsFull(all, new SegmentOptimizer.ChunkEvaluator(check, lowOpts), segger, new SegmentOptimizer.ChunkEvaluator(check, highOpts), image);
    }

    static class SegmenterFactory extends AbstractLayoutProcessor {
        protected Segmenter segmenter;

        public SegmenterFactory(Segmenter segmenter, CancelCheck check) {
            super(check);
            this.segmenter = segmenter;
        }

        /**
         * Draws a fresh worker from the stored segmenter on every call and runs it with a scales
         * value of 1, where SegmentRunner uses 3.
         */
        @Override
        public List<Zone> buildCandidates(ByteBitmap image, List<LineSegment> scanlines) {
            Segmenter worker = this.segmenter.newSegmenter();
            List<Zone> all = worker.segment(image, scanlines, 1, this.cancelToken);
            return all;
        }

        @Override
        public LayoutProcessor fork() {
            return new SegmentOptimizer.SegmenterFactory(this);
        }

        /**
         * Forks keep a reference to the same segmenter prototype; each buildCandidates call still
         * draws its own worker from it.
         */
        public SegmenterFactory(SegmentOptimizer.SegmenterFactory source) {
            super(source);
            this.segmenter = source.segmenter;
        }
    }

    static class ChunkEvaluator extends DefaultZoneSplitter {
        public ChunkEvaluator(CancelCheck check, SegmentOptimizer.CostParams opts) {
            super(check, opts);
        }

        @Override
        public Candidate buildCandidate(List<Zone> chunk, ByteBitmap image) {
            Candidate cand = null;
            SegmentOptimizer.CostParams params = TypeUtil.cast(this.grouping, SegmentOptimizer.CostParams.class);
            double density = averageDensity(chunk, 1.0);
            // The required group size is round(density × scale), clamped to the range minCount to
            // maxCount. Density 5 gives 3 at scale 0.6 and 4 at 0.8; density 20 gives 12 or 16,
            // both capped at 8. An empty chunk uses density 1.0, needs 2 and so returns null.
            double expected = (double)(int)MathHelper.round(density * params.scale);
            double min = MathHelper.min(expected, (double)params.maxCount);
            double need = MathHelper.max(min, (double)params.minCount);
            if (chunk.size() >= need) {
                cand = PointGroupFitter.mergeCluster(chunk);
                // The refinement range is twice the density, clamped to 5..12. Density 5 gives 10,
                // density 1 gives 5, and density 8 gives 12.
                double range = MathHelper.min(MathHelper.max(density * 2.0, 5.0), 12.0);
                PointGroupFitter.refineShapeByDistance(cand, range, 0, 3);
            }

            return cand;
        }

        /**
         * Averages each zone's top-left to bottom-right distance divided by its height, so the
         * result grows as zones get more elongated. An empty list returns defaultValue.
         */
        protected double averageDensity(List<Zone> all, double defaultValue) {
            if (all.size() <= 0) {
                return defaultValue;
            } else {
                double sum = 0.0;

                for(int i = 0; i < all.size(); ++i) {
                    double bounds = LineRasterizer.lineLength(all.get(i).topLeft, all.get(i).bottomRight);
                    Zone chunk = all.get(i);
                    double value = bounds / (double)chunk.height;
                    sum += value;
                }

                return sum / (double)all.size();
            }
        }

        public ChunkEvaluator(ChunkEvaluator source) {
            super(source);
        }

        @Override
        public ZoneSplitter copy() {
            return new SegmentOptimizer.ChunkEvaluator(this);
        }
    }

    /**
     * Grouping options plus count bounds and the scale applied to density. The copy constructor
     * copies these three fields after super copies the base options, so copy() keeps them.
     */
    static class CostParams extends LineGrouper.GroupingOptions {
        public int minCount = 2;
        public int maxCount = 8;
        public double scale = 1.0;

        public CostParams() {
            this.lengthFactor = 3.0F;
            this.minLength = 3.0F;
            this.maxLength = 6.0F;
            this.maxDiffRatio = 0.1F;
            this.sideTolerance = 3.0F;
            this.searchRadius = 3.0F;
        }

        @Override
        public LineGrouper.GroupingOptions copy() {
            return new SegmentOptimizer.CostParams(this);
        }

        public CostParams(CostParams source) {
            super(source);
            this.minCount = source.minCount;
            this.maxCount = source.maxCount;
            this.scale = source.scale;
        }
    }
     static class LowParams extends SegmentOptimizer.CostParams {
        public LowParams() {
            this.scale = 0.6;
        }
    }
     static class HighParams extends SegmentOptimizer.CostParams {
        public HighParams() {
            this.scale = 0.8;
        }
    }
}
