/*
 * Searches an image for barcode candidates along straight scan lines. The public generate methods
 * build a list of line segments (image rows, columns, diagonals, or cells the caller supplies) and
 * give them to one BasePatternGenerator subclass. That class's run() spreads the segments over
 * parallel slots. For each segment that survives clipping, a subclass samples the pixels along it
 * and turns the samples into one or more byte renderings. Each rendering becomes runs that every
 * decoder scans forward and, if asked, mirrored. Hits are placed back on the segment, checked
 * against hits already kept for that segment in most generators, and merged into the shared
 * results under the slot lock.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.binarize2.BitmapOps;
import com.aspose.omr.binarize2.BitmapOps.Run;
import com.aspose.omr.binarize2.BitmapUtils;
import com.aspose.omr.binarize2.ByteTransforms;
import com.aspose.omr.binarize2.ByteFilters;
import com.aspose.omr.binarize2.Clipper;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.LineRasterizer;
import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.binarize2.Sampler;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.parallel.ParallelRunner;
import com.aspose.omr.parallel.Slot;
import com.aspose.omr.parallel.SlotAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds the scanning task classes and the static entry points that choose a task, its direction
 * flags and its segments.
 */
class LineGenerator {
   /**
    * Shared machinery for one scan job: the cancellation-aware parallel loop, the run-scanning
    * helpers, the byte renderings, and the estimate that is passed to the parallel runner.
    * Subclasses supply buildPaths and may change the estimate.
    */
   protected abstract static class BasePatternGenerator implements SlotAction {
      /**
       * Every cell is clipped to this bitmap's width and height before it is sampled.
       */
      protected ByteBitmap image;

      /**
       * Segments to scan. Their summed length drives estimateCount, and an empty list makes run()
       * return without starting the runner.
       */
      protected List<LineSegment> cells;

      /**
       * Decoders to run. Each slot uses only the list that BaseDecoder.copyAll returns for it,
       * never this list directly.
       */
      protected List<BaseDecoder> paths;

      /**
       * Scans runs in the segment's start-to-end direction.
       */
      protected boolean useStart;

      /**
       * Also scans the mirrored runs and maps their hits from end to start. When useStart is also
       * set, the count estimate grows by a third.
       */
      protected boolean useEnd;

      /**
       * Forwarded as the clean flag of collectPaths wherever a generator passes it on. It also
       * raises the count estimate by a third.
       */
      protected boolean useFirst;

      /**
       * Chooses collectCandidates over scan in collectPaths, and heightScale over widthScale in
       * computeWeight.
       */
      protected boolean useLast;

      /**
       * checkCancelled(true) is called at the start and end of run(). checkCancelled(false) is
       * polled for each cell and before merging; a true result ends the slot.
       */
      protected CancelCheck progress;

      /**
       * Replaced with a new list at each run(). Slots append to it only while holding the slot
       * lock.
       */
      public List<Candidate> results = new ArrayList<>();

      /**
       * Stores the arguments as given: aS, aE, aF and aL become useStart, useEnd, useFirst and
       * useLast, in that order.
       */
      public BasePatternGenerator(ByteBitmap b, List<LineSegment> cd, List<BaseDecoder> pd, boolean aS, boolean aE, boolean aF, boolean aL, CancelCheck pg) {
         this.image = b;
         this.cells = cd;
         this.paths = pd;
         this.useStart = aS;
         this.useEnd = aE;
         this.useFirst = aF;
         this.useLast = aL;
         this.progress = pg;
      }

      // Scans the runs with every decoder; when cleaning changes the runs, the cleaned scan is filtered in as well.
      protected static List<Candidate> collectPaths(List<Run> runs, List<BaseDecoder> pathList, boolean clean, boolean res8, int threshold) {
         // The res8 flag picks collectCandidates or scan for both the raw and the cleaned runs.
         // The threshold is passed only to cleanRuns, so it has no effect when clean is false.
         List<Candidate> res = new ArrayList<>();
         List<Run> cleaned = null;

         if (clean) {
            cleaned = BitmapOps.cleanRuns(runs, threshold, true);
            // A cleaned list with the same run count is treated as unchanged and is not scanned a
            // second time.
            if (cleaned.size() == runs.size()) {
               cleaned = null;
            }
         }

         for (int pi = 0; pi < pathList.size(); ++pi) {
            BaseDecoder path = pathList.get(pi);
            List<Candidate> s1;

            if (res8) {
               s1 = path.collectCandidates(runs);
            } else {
               s1 = path.scan(runs);
            }

            // The raw hits s1 are kept in full. They are also the reference for filtering the
            // cleaned hits below.
            if (0 < s1.size()) {
               res.addAll(s1);
            }

            if (null != cleaned) {
               List<Candidate> s2;

               if (res8) {
                  s2 = path.collectCandidates(cleaned);
               } else {
                  s2 = path.scan(cleaned);
               }

               // The cleaned hits are not added directly. Only what filterConflicts returns for
               // them against s1, with tolerance 3.1, joins the result.
               res.addAll(ColorNeighborFilter.filterConflicts(s1, s2, 3.1F));
            }
         }

         return res;
      }

      /**
       * Adds GeometryUtils.distance from start to end over all segments. An empty list gives 0,
       * which computeCount then raises to 1.
       */
      protected float measureLength(List<LineSegment> cells) {
         float res = 0F;

         for (int i = 0; i < cells.size(); ++i) {
            res += (float) GeometryUtils.distance(cells.get(i).start, cells.get(i).end);
         }

         return res;
      }

      /**
       * The factor comes from the fields useStart, useEnd and useFirst. It starts at 1, is
       * multiplied by 1.3333334 when both ends are scanned, and again when useFirst is set. With
       * all three set it is about 1.7778.
       */
      protected float computeScale(boolean aS, boolean aE, boolean aF) {
         float f = 1F;

         if (useStart && useEnd) {
            f *= 1.3333334F;
         }

         if (useFirst) {
            f *= 1.3333334F;
         }

         return f;
      }

      /**
       * Sums heightScale (when useLast is set) or widthScale over all decoders, and never returns
       * less than 1. A null or empty list gives 1. Two decoders scoring 0.4 each sum to 0.8, which
       * is raised to 1.
       */
      protected double computeWeight() {
         if (null == paths) {
            return 1D;
         }

         if (paths.size() <= 0) {
            return 1D;
         }

         double res = 0D;

         for (int i = 0; i < paths.size(); ++i) {
            if (useLast) {
               res += paths.get(i).heightScale();
            } else {
               res += paths.get(i).widthScale();
            }
         }

         if (res < 1D) {
            res = 1D;
         }

         return res;
      }

      /**
       * Rounds measured times scale, divided by divisor, times computeWeight, to the nearest
       * integer, with a floor of 1. For example, 5000 px of segments with scale 1, divisor 2000
       * and weight 1 gives 2.5 + 0.5 = 3.
       */
      protected int computeCount(float measured, float scale, float divisor) {
         int res = (int) (measured * scale / divisor * computeWeight() + 0.5);

         if (res < 1) {
            res = 1;
         }

         return res;
      }

      /**
       * Default estimate: total segment length with the plain direction factor, per 2000 length
       * units.
       */
      protected int estimateCount() {
         return computeCount(measureLength(cells), computeScale(useStart, useEnd, useFirst), 2000.0F);
      }

      /**
       * Scans all cells and returns the merged hits. The list is rebuilt on each call, so a second
       * call does not keep the first call's hits.
       */
      public List<Candidate> run() {
         results = new ArrayList<>();

         if (cells.size() <= 0) {
            return results;
         }

         progress.checkCancelled(true);
         // The estimate, always at least 1, is the limit handed to
         // ParallelRunner.DEFAULT.runWithLimit together with this task.
         int cap = estimateCount();

         ParallelRunner.DEFAULT.runWithLimit(cap, this);
         progress.checkCancelled(true);
         return results;
      }

      protected abstract List<Candidate> buildPaths(List<BaseDecoder> clonedPaths, LineSegment cellRect);

      /**
       * Slot body. The index and count fields of the slot set which cells it takes, and its lock
       * guards both the decoder copy and the merge into results.
       */
      @Override
      public void run(Slot range) {
         // Each slot handles every count-th cell from its index on; results are merged under the slot's lock.
         List<BaseDecoder> clonedPaths;

         // Copying under the lock keeps slots from calling copyAll on the shared decoder list at
         // the same time.
         synchronized (range.lock) {
            clonedPaths = BaseDecoder.copyAll(paths);
         }

         List<Candidate> localResults = new ArrayList<>();

         // Stride loop. With count 3, slot 1 takes cells 1, 4, 7 and so on, so the slots together
         // cover each cell once.
         for (int i = range.index; i < cells.size(); i += range.count) {
            if (progress.checkCancelled(false)) {
               return;
            }

            // A null from clipSegment means the cell is skipped and adds nothing.
            LineSegment clipped = Clipper.clipSegment(cells.get(i), 0, 0, image.width, image.height);

            if (null != clipped) {
               localResults.addAll(buildPaths(clonedPaths, clipped));
            }
         }

         // A cancellation after the loop drops this slot's hits rather than merging a partial set.
         if (progress.checkCancelled(false)) {
            return;
         }

         synchronized (range.lock) {
            results.addAll(localResults);
         }
      }

      /**
       * Scans ready-made runs. aS scans them as they are and places hits from edge.start to
       * edge.end. aE scans the runs mirrored over length and places hits from edge.end to
       * edge.start. The combined hits are checked against offsetPairs with tolerance 1.1, and only
       * what filterConflicts returns is handed back.
       */
      protected static List<Candidate> appendPaths(LineSegment edge, List<Run> refPaths, int length, List<BaseDecoder> paths, List<Candidate> offsetPairs, boolean aS, boolean aE, boolean aL) {
         List<Candidate> result = new ArrayList<>();

         if (aS) {
            // Cleaning is off and the threshold is 1 here, so aL alone decides between scan and
            // collectCandidates.
            List<Candidate> scanResult = collectPaths(refPaths, paths, false, aL, 1);

            PointTransformer.transformAll(scanResult, edge.start, edge.end);
            result.addAll(scanResult);
         }

         if (aE) {
            // length is the rendering length the runs came from, so the mirrored runs cover the
            // same span reversed.
            List<Run> sym = BitmapOps.mirrorRuns(refPaths, length);
            List<Candidate> scanResult = collectPaths(sym, paths, false, aL, 1);

            PointTransformer.transformAll(scanResult, edge.end, edge.start);
            result.addAll(scanResult);
         }

         return ColorNeighborFilter.filterConflicts(offsetPairs, result, 1.1F);
      }

      /**
       * Same as appendPaths but starts from a byte rendering. The runs come from BitmapOps.toRuns,
       * the mirror length is the array length, aF turns on cleaning, and cd is the cleaning
       * threshold. The final filter tolerance is 1.1.
       */
      protected static List<Candidate> appendByteRuns(LineSegment edge, byte[] imageBytes, List<BaseDecoder> paths, List<Candidate> offsetPairs, boolean aF, boolean aS, boolean aE, boolean aL, int cd) {
         List<Candidate> result = new ArrayList<>();
         List<Run> refPaths = BitmapOps.toRuns(imageBytes);

         if (aS) {
            List<Candidate> scanResult = collectPaths(refPaths, paths, aF, aL, cd);

            PointTransformer.transformAll(scanResult, edge.start, edge.end);
            result.addAll(scanResult);
         }

         if (aE) {
            List<Run> sym = BitmapOps.mirrorRuns(refPaths, imageBytes.length);
            List<Candidate> scanResult = collectPaths(sym, paths, aF, aL, cd);

            PointTransformer.transformAll(scanResult, edge.end, edge.start);
            result.addAll(scanResult);
         }

         return ColorNeighborFilter.filterConflicts(offsetPairs, result, 1.1F);
      }

      /**
       * For renderings whose length differs from the sampled line, such as upsampled ones.
       * transformAllScaled also receives the array length so hits can be placed along the segment.
       * The final filter uses the wider tolerance 4.1.
       */
      protected static List<Candidate> appendByteRunsScaled(LineSegment edge, byte[] imageBytes, List<BaseDecoder> paths, List<Candidate> offsetPairs, boolean aF, boolean aS, boolean aE, boolean aL, int cd) {
         List<Candidate> result = new ArrayList<>();
         List<Run> refPaths = BitmapOps.toRuns(imageBytes);

         if (aS) {
            List<Candidate> scanResult = collectPaths(refPaths, paths, aF, aL, cd);

            PointTransformer.transformAllScaled(scanResult, edge.start, edge.end, imageBytes.length);
            result.addAll(scanResult);
         }

         if (aE) {
            List<Run> sym = BitmapOps.mirrorRuns(refPaths, imageBytes.length);
            List<Candidate> scanResult = collectPaths(sym, paths, aF, aL, cd);

            PointTransformer.transformAllScaled(scanResult, edge.end, edge.start, imageBytes.length);
            result.addAll(scanResult);
         }

         return ColorNeighborFilter.filterConflicts(offsetPairs, result, 4.1F);
      }

      /**
       * Plain rendering: ByteTransforms.apply on the sampled bytes, with no resampling.
       */
      protected static byte[] toBytes(ByteBitmap b) {
         return ByteTransforms.apply(b.data);
      }

      /**
       * Scales the samples to width times xScale before apply. For example, a 150 px line at
       * xScale 2 gives 300 bytes.
       */
      protected static byte[] toBytesScaled(ByteBitmap b, int xScale) {
         return ByteTransforms.apply(ByteTransforms.scale(b.data, b.width * xScale));
      }

      /**
       * toBytesFiltered with 15 passes and ratio 0.9.
       */
      protected static byte[] toBytesFlagged(ByteBitmap b, int xScale, boolean normalizeFlag) {
         return toBytesFiltered(b, xScale, normalizeFlag, 15, 0.9F);
      }

      /**
       * Resamples to width times xScale, quantizes with the given pass count and acceptance ratio,
       * then applies ByteTransforms.apply with normalizeFlag.
       */
      protected static byte[] toBytesFiltered(ByteBitmap b, int xScale, boolean normalizeFlag, int passCount, float acceptanceRatio) {
         return ByteTransforms.apply(ByteTransforms.quantize(ByteTransforms.resample(b.data, b.width * xScale), passCount, acceptanceRatio), normalizeFlag);
      }

      /**
       * Applies ByteFilters MODE_A, then quantizes with 15 passes and ratio 0.9. No final
       * ByteTransforms.apply step follows.
       */
      protected static byte[] toBytesDefault(ByteBitmap b) {
         return ByteTransforms.quantize(ByteFilters.apply(b.data, ByteFilters.MODE_A), 15, 0.9F);
      }

      /**
       * Quantizes the raw samples at the sampled length with ratio 0.9, with no apply step.
       */
      protected static byte[] toBytesPlain(ByteBitmap b, int passCount) {
         return ByteTransforms.quantize(b.data, passCount, 0.9F);
      }

      /**
       * Like toBytesPlain, but the caller also sets the acceptance ratio; TriplePatternGenerator
       * passes 1.1.
       */
      protected static byte[] toBytesWithFactor(ByteBitmap b, int passCount, float acceptanceRatio) {
         return ByteTransforms.quantize(b.data, passCount, acceptanceRatio);
      }

      /**
       * Resamples only when passes exceeds 1. Otherwise it works on a copy made with
       * Arrays.copyOf, so b.data is not handed to the transforms. One plain apply runs first, then
       * iterations more with normalizeFlag, so iterations 0 leaves a single apply.
       */
      protected static byte[] toBytesIterated(ByteBitmap b, int passes, boolean normalizeFlag, int iterations) {
         byte[] cur;

         if (1 < passes) {
            cur = ByteTransforms.resample(b.data, b.width * passes);
         } else {
            cur = Arrays.copyOf(b.data, b.data.length);
         }

         cur = ByteTransforms.apply(cur);
         for (int i = 0; i < iterations; ++i) {
            cur = ByteTransforms.apply(cur, normalizeFlag);
         }

         return cur;
      }

      /**
       * Scales to width times xScale, applies the shifted MODE_B filter, then
       * ByteTransforms.apply.
       */
      protected static byte[] toBytesEroded(ByteBitmap b, int xScale) {
         return ByteTransforms.apply(ByteFilters.applyShifted(ByteTransforms.scale(b.data, b.width * xScale), ByteFilters.MODE_B));
      }

      /**
       * Scales to width times xScale and applies ByteTransforms.apply, the same steps as
       * toBytesScaled.
       */
      protected static byte[] toBytesShifted(ByteBitmap b, int xScale) {
         return ByteTransforms.apply(ByteTransforms.scale(b.data, b.width * xScale));
      }
   }

   /**
    * Samples the line with LineRasterizer. It scans the plain rendering with useFirst, then a 2x
    * quantized rendering without cleaning, with the mirror of the first step's hits as the filter
    * reference through res.
    */
   protected static class SimplePatternGenerator extends BasePatternGenerator {
      public SimplePatternGenerator(ByteBitmap b, List<LineSegment> cd, List<BaseDecoder> pd, boolean aS, boolean aE, boolean aF, boolean aL, CancelCheck pg) {
         super(b, cd, pd, aS, aE, aF, aL, pg);
      }

      @Override
      protected int estimateCount() {
         return computeCount(measureLength(cells), computeScale(useStart, useEnd, useFirst), 2000.0F);
      }

      /**
       * Each append call receives res as its reference and its output is then added to res. Later
       * renderings therefore only add hits that filterConflicts lets through against the earlier
       * ones.
       */
      @Override
      protected List<Candidate> buildPaths(List<BaseDecoder> cp, LineSegment c) {
         ByteBitmap b1 = LineRasterizer.extractLine(image, c.start, c.end, (byte) -1);
         List<Candidate> res = new ArrayList<>();

         res.addAll(appendByteRuns(c, toBytes(b1), cp, res, useFirst, useStart, useEnd, useLast, 1));
         res.addAll(appendByteRunsScaled(c, toBytesFlagged(b1, 2, false), cp, res, false, useStart, useEnd, useLast, 2));
         return res;
      }
   }

   /**
    * Scans the plain rendering, then rescans its runs four times after mergeShortRuns. The calls
    * use value -1 or 0, and a third argument of 1 or 2.
    */
   protected static class ByteSeriesGenerator extends BasePatternGenerator {
      public ByteSeriesGenerator(ByteBitmap b, List<LineSegment> cd, List<BaseDecoder> pd, boolean aS, boolean aE, boolean aF, boolean aL, CancelCheck pg) {
         super(b, cd, pd, aS, aE, aF, aL, pg);
      }

      @Override
      protected int estimateCount() {
         return computeCount(measureLength(cells), computeScale(useStart, useEnd, useFirst), 2000.0F);
      }

      @Override
      protected List<Candidate> buildPaths(List<BaseDecoder> cp, LineSegment c) {
         ByteBitmap b1 = LineRasterizer.extractLine(image, c.start, c.end, (byte) -1);
         List<Candidate> res = new ArrayList<>();
         byte[] b = toBytes(b1);

         res.addAll(appendByteRuns(c, b, cp, res, useFirst, useStart, useEnd, useLast, 1));

         // The runs are built once. Each merge works on copyRuns of them, so the four variants
         // start from the same runs.
         List<Run> rs = BitmapOps.toRuns(b);

         res.addAll(appendPaths(c, BitmapOps.mergeShortRuns(BitmapOps.copyRuns(rs), (byte) -1, 1), b.length, cp, res, useStart, useEnd, useLast));
         res.addAll(appendPaths(c, BitmapOps.mergeShortRuns(BitmapOps.copyRuns(rs), (byte) -1, 2), b.length, cp, res, useStart, useEnd, useLast));
         res.addAll(appendPaths(c, BitmapOps.mergeShortRuns(BitmapOps.copyRuns(rs), (byte) 0, 1), b.length, cp, res, useStart, useEnd, useLast));
         res.addAll(appendPaths(c, BitmapOps.mergeShortRuns(BitmapOps.copyRuns(rs), (byte) 0, 2), b.length, cp, res, useStart, useEnd, useLast));
         return res;
      }
   }

   /**
    * Uses twice the direction factor in its estimate. Both renderings are 4x upsampled: one
    * shifted, one eroded. Unlike most generators, it passes null rather than the running list as
    * the filter reference.
    */
   protected static class DiagonalPatternGenerator extends BasePatternGenerator {
      public DiagonalPatternGenerator(ByteBitmap b, List<LineSegment> cd, List<BaseDecoder> pd, boolean aS, boolean aE, boolean aF, boolean aL, CancelCheck pg) {
         super(b, cd, pd, aS, aE, aF, aL, pg);
      }

      @Override
      protected int estimateCount() {
         return computeCount(measureLength(cells), computeScale(useStart, useEnd, useFirst) * 2F, 2000.0F);
      }

      @Override
      protected List<Candidate> buildPaths(List<BaseDecoder> cp, LineSegment c) {
         ByteBitmap b1 = LineRasterizer.extractLine(image, c.start, c.end, (byte) -1);
         List<Candidate> res = new ArrayList<>();

         res.addAll(appendByteRunsScaled(c, toBytesShifted(b1, 4), cp, null, useFirst, useStart, useEnd, useLast, 2));
         res.addAll(appendByteRunsScaled(c, toBytesEroded(b1, 4), cp, null, useFirst, useStart, useEnd, useLast, 2));
         return res;
      }
   }

   /**
    * Samples with Sampler.extractLineInterpolated at step 1.0. It scans 2x and 3x scaled
    * renderings with thresholds 2 and 3, then an 11-pass quantized rendering, all through the
    * scaled placement and with twice the direction factor.
    */
   protected static class DualPatternGenerator extends BasePatternGenerator {
      public DualPatternGenerator(ByteBitmap b, List<LineSegment> cd, List<BaseDecoder> pd, boolean aS, boolean aE, boolean aF, boolean aL, CancelCheck pg) {
         super(b, cd, pd, aS, aE, aF, aL, pg);
      }

      @Override
      protected int estimateCount() {
         return computeCount(measureLength(cells), computeScale(useStart, useEnd, useFirst) * 2F, 2000.0F);
      }

      @Override
      protected List<Candidate> buildPaths(List<BaseDecoder> cp, LineSegment c) {
         ByteBitmap b1 = Sampler.extractLineInterpolated(image, c.start, c.end, 1.0, (byte) -1);
         List<Candidate> res = new ArrayList<>();

         res.addAll(appendByteRunsScaled(c, toBytesScaled(b1, 2), cp, res, useFirst, useStart, useEnd, useLast, 2));
         res.addAll(appendByteRunsScaled(c, toBytesScaled(b1, 3), cp, res, useFirst, useStart, useEnd, useLast, 3));
         res.addAll(appendByteRunsScaled(c, toBytesPlain(b1, 11), cp, res, useFirst, useStart, useEnd, useLast, 1));
         return res;
      }
   }

   /**
    * Same sampling, renderings and estimate as DualPatternGenerator.
    */
   protected static class ErodedPatternGenerator extends BasePatternGenerator {
      public ErodedPatternGenerator(ByteBitmap b, List<LineSegment> cd, List<BaseDecoder> pd, boolean aS, boolean aE, boolean aF, boolean aL, CancelCheck pg) {
         super(b, cd, pd, aS, aE, aF, aL, pg);
      }

      @Override
      protected int estimateCount() {
         return computeCount(measureLength(cells), computeScale(useStart, useEnd, useFirst) * 2F, 2000.0F);
      }

      @Override
      protected List<Candidate> buildPaths(List<BaseDecoder> cp, LineSegment c) {
         ByteBitmap b1 = Sampler.extractLineInterpolated(image, c.start, c.end, 1.0, (byte) -1);
         List<Candidate> res = new ArrayList<>();

         res.addAll(appendByteRunsScaled(c, toBytesScaled(b1, 2), cp, res, useFirst, useStart, useEnd, useLast, 2));
         res.addAll(appendByteRunsScaled(c, toBytesScaled(b1, 3), cp, res, useFirst, useStart, useEnd, useLast, 3));
         res.addAll(appendByteRunsScaled(c, toBytesPlain(b1, 11), cp, res, useFirst, useStart, useEnd, useLast, 1));
         return res;
      }
   }

   /**
    * Scans the plain rendering, then two further renderings without cleaning. The second is 2x
    * quantized with normalizeFlag set, the third applied twice with normalizing on its last pass.
    */
   protected static class ExtendedPatternGenerator extends BasePatternGenerator {
      public ExtendedPatternGenerator(ByteBitmap b, List<LineSegment> cd, List<BaseDecoder> pd, boolean aS, boolean aE, boolean aF, boolean aL, CancelCheck pg) {
         super(b, cd, pd, aS, aE, aF, aL, pg);
      }

      @Override
      protected int estimateCount() {
         return computeCount(measureLength(cells), computeScale(useStart, useEnd, useFirst), 2000.0F);
      }

      @Override
      protected List<Candidate> buildPaths(List<BaseDecoder> cp, LineSegment c) {
         ByteBitmap b1 = LineRasterizer.extractLine(image, c.start, c.end, (byte) -1);
         List<Candidate> res = new ArrayList<>();

         res.addAll(appendByteRuns(c, toBytes(b1), cp, res, useFirst, useStart, useEnd, useLast, 1));
         res.addAll(appendByteRunsScaled(c, toBytesFlagged(b1, 2, true), cp, res, false, useStart, useEnd, useLast, 2));
         res.addAll(appendByteRunsScaled(c, toBytesIterated(b1, 1, true, 1), cp, res, false, useStart, useEnd, useLast, 2));
         return res;
      }
   }

   /**
    * Scans the MODE_A quantized rendering, then a 2x eroded rendering. Both honour useFirst with
    * threshold 1, and the estimate uses twice the direction factor.
    */
   protected static class OffsetPatternGenerator extends BasePatternGenerator {
      public OffsetPatternGenerator(ByteBitmap b, List<LineSegment> cd, List<BaseDecoder> pd, boolean aS, boolean aE, boolean aF, boolean aL, CancelCheck pg) {
         super(b, cd, pd, aS, aE, aF, aL, pg);
      }

      @Override
      protected int estimateCount() {
         return computeCount(measureLength(cells), computeScale(useStart, useEnd, useFirst) * 2F, 2000.0F);
      }

      @Override
      protected List<Candidate> buildPaths(List<BaseDecoder> cp, LineSegment c) {
         ByteBitmap b1 = LineRasterizer.extractLine(image, c.start, c.end, (byte) -1);
         List<Candidate> res = new ArrayList<>();

         res.addAll(appendByteRuns(c, toBytesDefault(b1), cp, res, useFirst, useStart, useEnd, useLast, 1));
         res.addAll(appendByteRunsScaled(c, toBytesEroded(b1, 2), cp, res, useFirst, useStart, useEnd, useLast, 1));
         return res;
      }
   }

   /**
    * Single-pass generator: only the plain rendering, placed unscaled, with res still empty as the
    * reference.
    */
   protected static class PlainPatternGenerator extends BasePatternGenerator {
      public PlainPatternGenerator(ByteBitmap b, List<LineSegment> cd, List<BaseDecoder> pd, boolean aS, boolean aE, boolean aF, boolean aL, CancelCheck pg) {
         super(b, cd, pd, aS, aE, aF, aL, pg);
      }

      @Override
      protected int estimateCount() {
         return computeCount(measureLength(cells), computeScale(useStart, useEnd, useFirst), 2000.0F);
      }

      @Override
      protected List<Candidate> buildPaths(List<BaseDecoder> cp, LineSegment c) {
         ByteBitmap b1 = LineRasterizer.extractLine(image, c.start, c.end, (byte) -1);
         List<Candidate> res = new ArrayList<>();

         return appendByteRuns(c, toBytes(b1), cp, res, useFirst, useStart, useEnd, useLast, 1);
      }
   }

   /**
    * Integer codes accepted by generateWithMode, registered with EnumBase under matching names.
    */
   public static final class RenderModeEnum extends EnumBase {
      public static final int BRESENHAM_OTSA_NFSP = 0;

      public static final int BRESENHAM_OTSA = 1;

      public static final int MULTI_DDA_OTSA = 2;

      public static final int SHARP_WINDOW = 3;

      public static final int BLACK_EROSION = 4;

      public static final int WHITE_EROSION = 5;

      public static final int SALT_AND_PAPER_SPLIT = 6;

      public static final int OTSA_FADED = 7;

      public static final int WIDE_SHARP = 8;

      public static final int BLUR_FADED = 9;

      public static final int EXPERIMENTAL_1 = 10;

      static {
         EnumBase.register(new EnumBase.EnumBuilder(RenderModeEnum.class, Integer.class) {
            {
               add("BRESENHAM_OTSA_NFSP", 0L);
               add("BRESENHAM_OTSA", 1L);
               add("MULTI_DDA_OTSA", 2L);
               add("SHARP_WINDOW", 3L);
               add("BLACK_EROSION", 4L);
               add("WHITE_EROSION", 5L);
               add("SALT_AND_PAPER_SPLIT", 6L);
               add("OTSA_FADED", 7L);
               add("WIDE_SHARP", 8L);
               add("BLUR_FADED", 9L);
               add("EXPERIMENTAL_1", 10L);
            }
         });
      }

      private RenderModeEnum() {
      }
   }

   /**
    * Used by every entry point except generateWithFlag and generateWithMode. It uses twice the
    * direction factor in its estimate.
    */
   protected static class ScaledPatternGenerator extends BasePatternGenerator {
      /**
       * Built from the caller's settings through the ReaderSettings constructor when the task is
       * created.
       */
      protected ReaderSettings settings;

      public ScaledPatternGenerator(ByteBitmap b, List<LineSegment> cd, List<BaseDecoder> pd, boolean aS, boolean aE, boolean aF, ReaderSettings s, boolean aL, CancelCheck pg) {
         super(b, cd, pd, aS, aE, aF, aL, pg);
         settings = new ReaderSettings(s);
      }

      @Override
      protected int estimateCount() {
         return computeCount(measureLength(cells), computeScale(useStart, useEnd, useFirst) * 2F, 2000.0F);
      }

      @Override
      protected List<Candidate> buildPaths(List<BaseDecoder> cp, LineSegment c) {
         // Renders one line in several ways (plain, scaled, filtered) and scans each rendering.
         ByteBitmap b1 = LineRasterizer.extractLine(image, c.start, c.end, (byte) -1);
         List<Candidate> res = new ArrayList<>();

         res.addAll(appendByteRuns(c, toBytes(b1), cp, res, useFirst, useStart, useEnd, useLast, 1));
         res.addAll(appendByteRunsScaled(c, toBytesScaled(b1, 2), cp, res, false, useStart, useEnd, useLast, 2));
         res.addAll(appendByteRuns(c, toBytesDefault(b1), cp, res, false, useStart, useEnd, useLast, 1));
         res.addAll(appendByteRunsScaled(c, toBytesFiltered(b1, 2, false, 9, 0.95F), cp, res, false, useStart, useEnd, useLast, 2));
         res.addAll(appendByteRunsScaled(c, toBytesFiltered(b1, 2, true, 15, 0.95F), cp, res, false, useStart, useEnd, useLast, 2));
         return res;
      }
   }

   protected static class TriplePatternGenerator extends BasePatternGenerator {
      public TriplePatternGenerator(ByteBitmap b, List<LineSegment> cd, List<BaseDecoder> pd, boolean aS, boolean aE, boolean aF, boolean aL, CancelCheck pg) {
         super(b, cd, pd, aS, aE, aF, aL, pg);
      }

      @Override
      protected int estimateCount() {
         return computeCount(measureLength(cells), computeScale(useStart, useEnd, useFirst) * 2F, 2000.0F);
      }

      @Override
      protected List<Candidate> buildPaths(List<BaseDecoder> cp, LineSegment c) {
         ByteBitmap b1 = LineRasterizer.extractLine(image, c.start, c.end, (byte) -1);
         List<Candidate> res = new ArrayList<>();

         res.addAll(appendByteRuns(c, toBytes(b1), cp, res, useFirst, useStart, useEnd, useLast, 1));
         res.addAll(appendByteRunsScaled(c, toBytesPlain(b1, 11), cp, res, useFirst, useStart, useEnd, useLast, 1));
         res.addAll(appendByteRunsScaled(c, toBytesWithFactor(b1, 13, 1.1F), cp, res, useFirst, useStart, useEnd, useLast, 1));
         return res;
      }
   }

   /**
    * Samples the line twice: rasterized, and interpolated at step 2.0. The interpolated rendering
    * is placed through the scaled path, and a MODE_A quantized rendering of the rasterized samples
    * follows.
    */
   protected static class VerticalPatternGenerator extends BasePatternGenerator {
      public VerticalPatternGenerator(ByteBitmap b, List<LineSegment> cd, List<BaseDecoder> pd, boolean aS, boolean aE, boolean aF, boolean aL, CancelCheck pg) {
         super(b, cd, pd, aS, aE, aF, aL, pg);
      }

      @Override
      protected int estimateCount() {
         return computeCount(measureLength(cells), computeScale(useStart, useEnd, useFirst) * 2F, 2000.0F);
      }

      @Override
      protected List<Candidate> buildPaths(List<BaseDecoder> cp, LineSegment c) {
         ByteBitmap b1 = LineRasterizer.extractLine(image, c.start, c.end, (byte) -1);
         ByteBitmap b2 = Sampler.extractLineInterpolated(image, c.start, c.end, 2.0, (byte) -1);
         List<Candidate> res = new ArrayList<>();

         res.addAll(appendByteRuns(c, toBytes(b1), cp, res, useFirst, useStart, useEnd, useLast, 1));
         res.addAll(appendByteRunsScaled(c, toBytes(b2), cp, res, false, useStart, useEnd, useLast, 2));
         res.addAll(appendByteRuns(c, toBytesDefault(b1), cp, res, false, useStart, useEnd, useLast, 1));
         return res;
      }
   }

   /**
    * Samples with interpolation at the given scale, and also multiplies the count estimate by that
    * scale.
    */
   protected static class WeightedPatternGenerator extends BasePatternGenerator {
      /**
       * Used both as the interpolation step and as the estimate factor. generateWithMode passes
       * 2.0.
       */
      protected double scale;

      public WeightedPatternGenerator(ByteBitmap b, List<LineSegment> cd, List<BaseDecoder> pd, boolean aS, boolean aE, boolean aF, boolean aL, CancelCheck pg, double s) {
         super(b, cd, pd, aS, aE, aF, aL, pg);
         scale = s;
      }

      @Override
      protected int estimateCount() {
         return computeCount(measureLength(cells), computeScale(useStart, useEnd, useFirst) * (float) scale, 2000.0F);
      }

      @Override
      protected List<Candidate> buildPaths(List<BaseDecoder> cp, LineSegment c) {
         ByteBitmap b1 = Sampler.extractLineInterpolated(image, c.start, c.end, scale, (byte) -1);
         List<Candidate> res = new ArrayList<>();

         return appendByteRunsScaled(c, toBytes(b1), cp, res, useFirst, useStart, useEnd, useLast, 2);
      }
   }

   /**
    * Scans the caller's cells with one decoder, forward only. settings.verifyChecksum turns on run
    * cleaning, and scan (not collectCandidates) is used because useLast is false.
    */
   public static List<Candidate> generate(ByteBitmap image, List<LineSegment> cells, BaseDecoder generator, ReaderSettings settings, CancelCheck progress) {
      List<Candidate> res = new ArrayList<>();
      List<BaseDecoder> pd = new ArrayList<>();

      pd.add(generator);
      progress.checkCancelled(true);
      res.addAll(new ScaledPatternGenerator(image, cells, pd, true, false, settings.verifyChecksum, settings, false, progress).run());
      progress.checkCancelled(true);
      return res;
   }

   /**
    * Like generate, but uses VerticalPatternGenerator and takes the cleaning flag directly.
    */
   public static List<Candidate> generateWithFlag(ByteBitmap image, List<LineSegment> cells, BaseDecoder generator, boolean verifyChecksum, CancelCheck progress) {
      List<Candidate> res = new ArrayList<>();
      List<BaseDecoder> pd = new ArrayList<>();

      pd.add(generator);
      progress.checkCancelled(true);
      res.addAll(new VerticalPatternGenerator(image, cells, pd, true, false, verifyChecksum, false, progress).run());
      progress.checkCancelled(true);
      return res;
   }

   /**
    * Every mode scans forward only and uses scan. Modes 1, 6, 7 and 8 also turn on run cleaning,
    * and any unknown code falls back to the same task as mode 1.
    */
   public static List<Candidate> generateWithMode(ByteBitmap image, List<LineSegment> cells, BaseDecoder generator, int mode, CancelCheck progress) {
      List<Candidate> res = new ArrayList<>();
      List<BaseDecoder> pd = new ArrayList<>();

      pd.add(generator);
      progress.checkCancelled(true);

      // The mode is a RenderModeEnum value.
      BasePatternGenerator task;

      // Mapping: 0 and 1 plain (1 with cleaning), 2 eroded, 3 offset, 4 extended, 5 simple, 6 byte
      // series, 7 triple, 8 diagonal, 9 weighted at 2.0, 10 dual.
      switch (mode) {
         case 0:
            task = new PlainPatternGenerator(image, cells, pd, true, false, false, false, progress);
            break;
         case 1:
            task = new PlainPatternGenerator(image, cells, pd, true, false, true, false, progress);
            break;
         case 2:
            task = new ErodedPatternGenerator(image, cells, pd, true, false, false, false, progress);
            break;
         case 3:
            task = new OffsetPatternGenerator(image, cells, pd, true, false, false, false, progress);
            break;
         case 4:
            task = new ExtendedPatternGenerator(image, cells, pd, true, false, false, false, progress);
            break;
         case 5:
            task = new SimplePatternGenerator(image, cells, pd, true, false, false, false, progress);
            break;
         case 6:
            task = new ByteSeriesGenerator(image, cells, pd, true, false, true, false, progress);
            break;
         case 7:
            task = new TriplePatternGenerator(image, cells, pd, true, false, true, false, progress);
            break;
         case 8:
            task = new DiagonalPatternGenerator(image, cells, pd, true, false, true, false, progress);
            break;
         case 9:
            task = new WeightedPatternGenerator(image, cells, pd, true, false, false, false, progress, 2.0);
            break;
         case 10:
            task = new DualPatternGenerator(image, cells, pd, true, false, false, false, progress);
            break;
         default:
            task = new PlainPatternGenerator(image, cells, pd, true, false, true, false, progress);
            break;
      }

      res.addAll(task.run());
      progress.checkCancelled(true);
      return res;
   }

   /**
    * Builds one full-width row per step inside the region after clipping it to the image. Settings
    * flags set the directions and cleaning, and useLast is on, so collectCandidates and
    * heightScale are used.
    */
   public static List<Candidate> generateHorizontal(ByteBitmap image, IntRectangle region, List<BaseDecoder> paths, ReaderSettings settings, CancelCheck progress) {
      progress.checkCancelled(true);

      List<Candidate> res = new ArrayList<>();
      List<LineSegment> cells = new ArrayList<>();
      IntRectangle reg1 = BitmapUtils.clipRectangleToImage(image, region);

      // The step is settings.minGap, which must be positive for the loop to advance. For example,
      // height 10 with step 4 gives rows at top+0, top+4 and top+8.
      for (int i = 0; i < reg1.getHeight(); i += settings.minGap) {
         Point2 p1 = new Point2(reg1.getLeft(), i + reg1.getTop());
         // getRight() - 1 keeps the end point on the last pixel column inside the region.
         Point2 p2 = new Point2(reg1.getRight() - 1, i + reg1.getTop());

         cells.add(new LineSegment(p1, p2));
      }

      progress.checkCancelled(true);
      res.addAll(new ScaledPatternGenerator(image, cells, paths, settings.allowFullAscii, settings.useCache, settings.verifyChecksum, settings, true, progress).run());
      progress.checkCancelled(true);
      return res;
   }

   /**
    * Column counterpart of generateHorizontal. Each segment runs from the top row to getBottom() -
    * 1 at left + i, stepping by settings.minGap.
    */
   public static List<Candidate> generateVertical(ByteBitmap image, IntRectangle region, List<BaseDecoder> paths, ReaderSettings settings, CancelCheck progress) {
      progress.checkCancelled(true);

      List<Candidate> res = new ArrayList<>();
      List<LineSegment> cells = new ArrayList<>();
      IntRectangle reg1 = BitmapUtils.clipRectangleToImage(image, region);

      for (int i = 0; i < reg1.getWidth(); i += settings.minGap) {
         Point2 p1 = new Point2(reg1.getLeft() + i, reg1.getTop());
         Point2 p2 = new Point2(reg1.getLeft() + i, reg1.getBottom() - 1);

         cells.add(new LineSegment(p1, p2));
      }

      progress.checkCancelled(true);
      res.addAll(new ScaledPatternGenerator(image, cells, paths, settings.allowFullAscii, settings.useCache, settings.verifyChecksum, settings, true, progress).run());
      return res;
   }

   /**
    * Covers the region with down-right 45-degree segments. One set starts on the top edge and one
    * on the left edge. Segments shorter than 3 are skipped.
    */
   public static List<Candidate> generateDiagonal(ByteBitmap image, IntRectangle region, List<BaseDecoder> paths, ReaderSettings settings, CancelCheck progress) {
      progress.checkCancelled(true);

      List<Candidate> res = new ArrayList<>();
      List<LineSegment> cells = new ArrayList<>();
      IntRectangle reg1 = BitmapUtils.clipRectangleToImage(image, region);

      for (int i = 0; i < reg1.getWidth(); i += settings.minGap) {
         Point2 p1 = new Point2(reg1.getLeft() + i, reg1.getTop());
         // The length is the smaller of the room to the right and the room down. For example,
         // width 10 and height 6 at i = 0 give min(9, 5) = 5, ending at (left+5, top+5). At i = 7,
         // min(2, 5) = 2 is skipped.
         int l = MathHelper.min(reg1.getWidth() - 1 - i, reg1.getHeight() - 1);

         if (l >= 3) {
            Point2 p2 = new Point2(p1.getX() + l, p1.getY() + l);

            cells.add(new LineSegment(p1, p2));
         }
      }

      // Starts at 1 because the top-left corner is already covered by i = 0 in the first loop.
      for (int i = 1; i < reg1.getHeight(); i += settings.minGap) {
         Point2 p1 = new Point2(reg1.getLeft(), reg1.getTop() + i);
         int l = MathHelper.min(reg1.getWidth() - 1, reg1.getHeight() - 1 - i);

         if (l >= 3) {
            Point2 p2 = new Point2(p1.getX() + l, p1.getY() + l);

            cells.add(new LineSegment(p1, p2));
         }
      }

      progress.checkCancelled(true);
      res.addAll(new ScaledPatternGenerator(image, cells, paths, settings.allowFullAscii, settings.useCache, settings.verifyChecksum, settings, true, progress).run());
      progress.checkCancelled(true);
      return res;
   }

   /**
    * Covers the region with up-right 45-degree segments. One set starts on the bottom row, one on
    * the left edge above it. Segments shorter than 3 are skipped.
    */
   public static List<Candidate> generateAntiDiagonal(ByteBitmap image, IntRectangle region, List<BaseDecoder> paths, ReaderSettings settings, CancelCheck progress) {
      progress.checkCancelled(true);

      List<Candidate> res = new ArrayList<>();
      List<LineSegment> cells = new ArrayList<>();
      IntRectangle reg1 = BitmapUtils.clipRectangleToImage(image, region);

      for (int i = 0; i < reg1.getWidth(); i += settings.minGap) {
         Point2 p1 = new Point2(reg1.getLeft() + i, reg1.getBottom() - 1);
         // From the bottom row, the room upward is height - 1. For example, width 10 and height 6
         // at i = 2 give min(7, 5) = 5.
         int l = MathHelper.min(reg1.getWidth() - 1 - i, reg1.getHeight() - 1);

         if (l >= 3) {
            Point2 p2 = new Point2(p1.getX() + l, p1.getY() - l);

            cells.add(new LineSegment(p1, p2));
         }
      }

      // Stops before height - 1 because the bottom-left start is already taken by i = 0 above.
      for (int i = 0; i < reg1.getHeight() - 1; i += settings.minGap) {
         Point2 p1 = new Point2(reg1.getLeft(), reg1.getTop() + i);
         // Capping the length at i keeps the end row at top + i - l, which is never above top. For
         // example, i = 5 with width 10 ends at (left+5, top), and i below 3 is skipped.
         int l = MathHelper.min(reg1.getWidth() - 1, i);

         if (l >= 3) {
            Point2 p2 = new Point2(p1.getX() + l, p1.getY() - l);

            cells.add(new LineSegment(p1, p2));
         }
      }

      progress.checkCancelled(true);
      res.addAll(new ScaledPatternGenerator(image, cells, paths, settings.allowFullAscii, settings.useCache, settings.verifyChecksum, settings, true, progress).run());
      progress.checkCancelled(true);
      return res;
   }

}
