/*
 * Decodes every block of a skew result into a barcode Candidate and writes it into a Trellis grid.
 * Each public entry point picks a ThresholdStrategy and calls binarizeWithStrategy. That method
 * gathers the blocks of the segments that shouldProcess accepts and hands them to a BlockRunner.
 * The runner spreads the blocks over parallel slots, and each slot works with its own copy of the
 * strategy. Each strategy builds several binarized versions of a block, decodes their rows through
 * MatrixMasks.decodeBytes and keeps the best candidate. Cancellation is checked before and after
 * the parallel run and inside the per-block loops.
 */
package com.aspose.omr.barcode2;

import com.aspose.omr.collections5.Comparer;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.binarize2.ImageResampler;
import com.aspose.omr.binarize2.ImageThresholds;
import com.aspose.omr.binarize2.PixelRemover;
import com.aspose.omr.binarize2.Thresholder;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.deskew.SkewResult;
import com.aspose.omr.deskew.SkewSegment;
import com.aspose.omr.imageproc.ContrastOps;
import com.aspose.omr.parallel.Slot;
import com.aspose.omr.parallel.SlotAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Matrix binarizer -- converts raw matrix pixel data into bit
 * arrays suitable for barcode row decoding.
 *
 * <p>Each threshold strategy is applied to the blocks of a skew
 * result in parallel.</p>
 */
public class Binarizer extends MatrixMasks
{
    /**
     * LOW_SCORE and MID_SCORE are passed to every decodeBytes call. HIGH_SCORE is the score at
     * which a whole-block result ends a strategy early.
     */
    protected static final float LOW_SCORE = 0.7f;
    protected static final float MID_SCORE = 0.81f;
    protected static final float HIGH_SCORE = 0.9f;

    /**
     * Returns true only when every segment has exactly rowCount parts, so a result with no
     * segments counts as uniform. A single segment with a different count gives false at once.
     */
    public static boolean isUniform(SkewResult result)
    {
        for (int i = 0; i < result.segments.size(); i++)
        {
            if (result.segments.get(i).parts.size() == result.rowCount)
            {
                continue;
            }

            return false;
        }

        return true;
    }

    public static Trellis binarize(
        SkewResult result, CancelCheck cancel)
    {
        return binarizeWithStrategy(
            result, new MultiScaleStrategy(), cancel);
    }

    public static Trellis binarizePyramid(
        SkewResult result, CancelCheck cancel)
    {
        return binarizeWithStrategy(
            result, new PyramidStrategy(), cancel);
    }

    public static Trellis binarizeBlurred(
        SkewResult result, CancelCheck cancel)
    {
        return binarizeWithStrategy(
            result, new BlurredStrategy(), cancel);
    }

    /**
     * The Otsu level comes from a histogram of all segments, edge segments included. It is
     * computed once here, not once per block.
     */
    public static Trellis binarizeAdaptive(
        SkewResult result, CancelCheck cancel)
    {
        int[] hist = buildHistogram(result);
        return binarizeWithStrategy(
            result, new AdaptiveStrategy(hist), cancel);
    }

    /**
     * A block's row is its segment center and its column is the part's index inside that segment.
     * For example, a deskewed result with columnCount 5 processes centers 1 to 3 and fills a
     * Trellis 3 wide, with center 1 going to index 0. Blocks whose strategy returns null produce
     * no outcome, so their cells are never updated.
     */
    protected static Trellis binarizeWithStrategy(
        SkewResult result,
        ThresholdStrategy strategy,
        CancelCheck cancel)
    {
        Trellis image = createResultImage(result);
        List<IndexedBlock> blocks = new ArrayList<>();

        for (int i = 0; i < result.segments.size(); i++)
        {
            SkewSegment seg = result.segments.get(i);

            if (!shouldProcess(result, seg))
            {
                continue;
            }

            for (int j = 0; j < seg.parts.size(); j++)
            {
                blocks.add(new IndexedBlock(
                    seg.center, j, seg.parts.get(j)));
            }
        }

        // The strict check runs before the BlockRunner copies the block list and the strategy.
        cancel.checkCancelled(true);

        BlockRunner runner =
            new BlockRunner(blocks, strategy, cancel);
        List<IndexedResult> outcomes =
            runner.execute();

        // Checked again because a slot that sees cancellation returns without merging its results,
        // so a cancelled run may have left outcomes incomplete.
        cancel.checkCancelled(true);

        for (int i = 0; i < outcomes.size(); i++)
        {
            IndexedResult outcome = outcomes.get(i);
            // segment 0 is never processed, so rows start at 1
            image.updateCell(
                outcome.row - 1,
                outcome.column,
                outcome.result);
        }

        return image;
    }

    protected static int[] buildHistogram(SkewResult result)
    {
        // There are 256 bins, one per unsigned byte value. The mask with 0xFF turns a signed byte
        // such as -1 into bin 255.
        int[] hist = new int[256];

        for (int i = 0; i < result.segments.size(); i++)
        {
            SkewSegment seg = result.segments.get(i);

            for (int j = 0; j < seg.parts.size(); j++)
            {
                byte[] data = seg.parts.get(j).data;

                for (int k = 0; k < data.length; k++)
                {
                    hist[data[k] & 0xFF]++;
                }
            }
        }

        return hist;
    }

    /**
     * A deskewed result drops both edge centers, 0 and columnCount - 1. Otherwise only center 0 is
     * dropped. This must stay in step with the widths chosen in createResultImage.
     */
    protected static boolean shouldProcess(
        SkewResult result, SkewSegment segment)
    {
        if (result.deskewed)
        {
            if ((segment.center == 0)
                || (segment.center == (result.columnCount - 1)))
            {
                return false;
            }
        }

        if (!result.deskewed)
        {
            if (segment.center == 0)
            {
                return false;
            }
        }

        return true;
    }

    protected static Trellis createResultImage(
        SkewResult result)
    {
        // The width is columnCount minus the number of centers that shouldProcess skips: two when
        // deskewed, one otherwise.
        if (result.deskewed)
        {
            return new Trellis(result.columnCount - 2, result.rowCount);
        }

        return new Trellis(result.columnCount - 1, result.rowCount);
    }

    /**
     * Pairs a block's bitmap with its grid position before the parallel run, so position survives
     * the reordering across slots.
     */
    protected static class IndexedBlock
    {
        public int row;
        public int column;
        public ByteBitmap image;

        public IndexedBlock(
            int row, int column, ByteBitmap image)
        {
            this.row = row;
            this.column = column;
            this.image = image;
        }
    }

    protected static class IndexedResult
        implements Comparable
    {
        public int row;
        public int column;
        public Candidate result;

        public IndexedResult(
            int row, int column, Candidate result)
        {
            this.row = row;
            this.column = column;
            this.result = result;
        }

        /**
         * Orders by row first and then by column, so (1,5) sorts before (2,0).
         */
        public int compareByPosition(IndexedResult other)
        {
            int comp = Integer.compare(
                this.row, other.row);

            if (0 != comp)
            {
                return comp;
            }

            return Integer.compare(
                this.column, other.column);
        }

        @Override
        public int compareTo(Object obj)
        {
            // Any argument that is not an IndexedResult makes the cast throw ClassCastException.
            return compareByPosition(
                (IndexedResult)obj);
        }
    }

    protected static class BlockRunner
        implements SlotAction
    {
        /**
         * Slots read blocks without locking, because they never change the list after
         * construction.
         */
        protected List<IndexedBlock> blocks = new ArrayList<>();
        protected ThresholdStrategy strategy;
        protected CancelCheck monitor;
        /**
         * Shared by all slots and appended to only under slot.lock. It is replaced by a new list
         * on each execute call.
         */
        protected ObjectList<IndexedResult> results = new ObjectList<>();

        public BlockRunner(
            List<IndexedBlock> blocks,
            ThresholdStrategy template,
            CancelCheck monitor)
        {
            // The list is copied and the strategy is cloned, so changes the caller makes later do
            // not reach the running slots.
            this.blocks = new ArrayList<>(blocks);
            this.strategy = template.copy();
            this.monitor = monitor;
        }

        public List<IndexedResult> execute()
        {
            this.results = new ObjectList<>();

            // An empty block list returns an empty result without starting any parallel work.
            if (this.blocks.size() <= 0)
            {
                return this.results;
            }

            this.monitor.checkCancelled(true);

            // The limit is one per five blocks, with a floor of one: 12 blocks give 2 and 3 blocks
            // give 1.
            com.aspose.omr.parallel.ParallelRunner.DEFAULT.runWithLimit(
                MathHelper.max(this.blocks.size() / 5, 1),
                this);

            this.monitor.checkCancelled(true);

            this.results.compact();

            return this.results;
        }

        @Override
        public void run(Slot slot)
        {
            // Each slot gets its own strategy copy, so per-block work never touches the shared
            // template. The copy itself is made under the lock.
            ThresholdStrategy localStrategy = null;

            synchronized (slot.lock)
            {
                localStrategy = this.strategy.copy();
            }

            List<IndexedResult> localResults = new ArrayList<>();

            // Blocks are striped across slots. With 3 slots, slot 1 handles blocks 1, 4, 7 and so
            // on.
            for (int i = slot.index; i < this.blocks.size(); i += slot.count)
            {
                // A slot that polls cancellation returns at once and drops its local results.
                if (this.monitor.checkCancelled(false))
                {
                    return;
                }

                IndexedBlock block = this.blocks.get(i);
                // The parity offset depends only on the block's column, meaning its part index
                // inside the segment.
                int parityOffset =
                    BarcodeRowDecoder.parityOffset(block.column);
                Candidate best = localStrategy.threshold(
                    block.image, parityOffset, this.monitor);

                if (null != best)
                {
                    localResults.add(new IndexedResult(block.row, block.column, best));
                }
            }

            // Results are merged once per slot, so the lock is taken once rather than once per
            // block.
            synchronized (slot.lock)
            {
                this.results.addAll(localResults);
            }
        }
    }

    /**
     * Tries five binarizations of one 51 by 5 reduced copy of the block and returns the best
     * candidate from all of their rows. It does not poll the monitor.
     */
    protected static class MultiScaleStrategy
        extends ThresholdStrategy
    {
        @Override
        public Candidate threshold(
            ByteBitmap block,
            int offset,
            CancelCheck monitor)
        {
            List<Candidate> results =
                new ArrayList<>();
            ByteBitmap reduced = null;

            // A block under 85 pixels wide is upscaled bilinearly. For example, width 68 gives 4 <
            // 5. Wider blocks are averaged down.
            if (block.width / 17.0
                < 5.0)
            {
                reduced = ImageResampler.resizeBilinear(
                    block,
                    new Size(51, 5));
            }
            else
            {
                reduced = ImageResampler.resizeAveraged(
                    block,
                    new Size(51, 5));
            }

            ByteBitmap equalized =
                ContrastOps.equalizeHistogram(reduced);
            ByteBitmap lightened =
                ImageThresholds.lightenThreshold(equalized);

            // Rows of the lightened image are decoded as they are, with no toBits conversion.
            for (int i = 0; i < lightened.height; i++)
            {
                ByteBitmap line =
                    BarcodeRowDecoder.extractRow(lightened, i);
                results.addAll(MatrixMasks.decodeBytes(
                    line.data, true, null, offset,
                    LOW_SCORE, MID_SCORE));
            }

            for (int i = 0; i < equalized.height; i++)
            {
                ByteBitmap line =
                    BarcodeRowDecoder.extractRow(equalized, i);
                byte[] bits =
                    BarcodeRowDecoder.toBits(line);
                results.addAll(MatrixMasks.decodeBytes(
                    bits, true, null, offset,
                    LOW_SCORE, MID_SCORE));
            }

            for (int i = 0; i < reduced.height; i++)
            {
                ByteBitmap line =
                    BarcodeRowDecoder.extractRow(reduced, i);
                byte[] bits =
                    BarcodeRowDecoder.toBits(line);
                results.addAll(MatrixMasks.decodeBytes(
                    bits, true, null, offset,
                    LOW_SCORE, MID_SCORE));
            }

            // These rows are thresholded at a level taken from a fixed percentile of the reduced
            // block.
            byte lowLevel =
                Thresholder.percentileThreshold(reduced, 0.7);

            for (int i = 0; i < reduced.height; i++)
            {
                ByteBitmap line =
                    BarcodeRowDecoder.extractRow(reduced, i);
                byte[] bits =
                    BarcodeRowDecoder.thresholdRow(
                        line, lowLevel);
                results.addAll(MatrixMasks.decodeBytes(
                    bits, true, null, offset,
                    LOW_SCORE, MID_SCORE));
            }

            // The same rows are decoded again at a second percentile level, so each reduced row is
            // tried under four conversions in total.
            byte highLevel =
                Thresholder.percentileThreshold(reduced, 0.3);

            for (int i = 0; i < reduced.height; i++)
            {
                ByteBitmap line =
                    BarcodeRowDecoder.extractRow(reduced, i);
                byte[] bits =
                    BarcodeRowDecoder.thresholdRow(
                        line, highLevel);
                results.addAll(MatrixMasks.decodeBytes(
                    bits, true, null, offset,
                    LOW_SCORE, MID_SCORE));
            }

            return BarcodeRowDecoder.bestMatch(results);
        }

        @Override
        public ThresholdStrategy copy()
        {
            return new MultiScaleStrategy();
        }
    }

    /**
     * Lightens the block, erodes it once and then twice, and decodes every row of both eroded
     * images. The lightened image itself is never decoded.
     */
    protected static class PyramidStrategy
        extends ThresholdStrategy
    {
        @Override
        public Candidate threshold(
            ByteBitmap block,
            int offset,
            CancelCheck monitor)
        {
            ByteBitmap blurred =
                ImageThresholds.lightenThreshold(block, 0.05f);
            monitor.checkCancelled(true);

            ByteBitmap dim =
                PixelRemover.erodeBoundary(blurred);
            monitor.checkCancelled(true);

            ByteBitmap dimmer =
                PixelRemover.erodeBoundary(dim);
            monitor.checkCancelled(true);

            List<Candidate> results =
                new ArrayList<>();

            // The loop is bounded by the original block height, which relies on erosion keeping at
            // least that many rows.
            for (int i = 0; i < block.height; i++)
            {
                ByteBitmap ln =
                    BarcodeRowDecoder.extractRow(dim, i);
                // Each row's borders are marked in place before decoding.
                MatrixMasks.markBorders(ln.data, false);

                results.addAll(MatrixMasks.decodeBytes(
                    ln.data, true, null, offset,
                    LOW_SCORE, MID_SCORE));

                ByteBitmap lr =
                    BarcodeRowDecoder.extractRow(dimmer, i);
                MatrixMasks.markBorders(lr.data, false);

                results.addAll(MatrixMasks.decodeBytes(
                    lr.data, true, null, offset,
                    LOW_SCORE, MID_SCORE));
            }

            return BarcodeRowDecoder.bestMatch(results);
        }

        @Override
        public ThresholdStrategy copy()
        {
            return new PyramidStrategy();
        }
    }

    /**
     * First decodes one majority mask built from the lightened block. Only when that falls short
     * of HIGH_SCORE does it decode each row of the original, unlightened block.
     */
    protected static class BlurredStrategy
        extends ThresholdStrategy
    {
        @Override
        public Candidate threshold(
            ByteBitmap block,
            int offset,
            CancelCheck monitor)
        {
            ByteBitmap blurred =
                ImageThresholds.lightenThreshold(block, 0.05f);
            monitor.checkCancelled(true);

            // The same one-element array is passed to both the whole-block decode and the per-row
            // decodes.
            int[] binCount = new int[] { 1 };
            byte[] mask =
                MatrixMasks.markBorders(
                    MatrixMasks.majorityMask(blurred), true);

            List<Candidate> results =
                new ArrayList<>();
            results.addAll(MatrixMasks.decodeBytes(
                mask, true, binCount, offset,
                LOW_SCORE, MID_SCORE));

            // a confident whole-block result skips the per-row passes
            if (0 < results.size())
            {
                Candidate best =
                    BarcodeRowDecoder.bestMatch(results);

                if (HIGH_SCORE <= best.score)
                {
                    return best;
                }
            }

            // The final bestMatch covers the whole-block candidates as well as the per-row ones,
            // because they share one list.
            for (int i = 0; i < block.height; i++)
            {
                monitor.checkCancelled(true);

                ByteBitmap line =
                    BarcodeRowDecoder.extractRow(block, i);
                byte[] bits =
                    BarcodeRowDecoder.toBits(line);
                MatrixMasks.markBorders(bits, false);

                results.addAll(MatrixMasks.decodeBytes(
                    bits, true, binCount, offset,
                    LOW_SCORE, MID_SCORE));
            }

            return BarcodeRowDecoder.bestMatch(results);
        }

        @Override
        public ThresholdStrategy copy()
        {
            return new BlurredStrategy();
        }
    }

    /**
     * Combines a block-local Otsu binarization with one global Otsu level computed from the
     * histogram of all segments.
     */
    protected static class AdaptiveStrategy
        extends ThresholdStrategy
    {
        protected int[] histogram;
        protected byte level;

        public AdaptiveStrategy(int[] hist)
        {
            // The histogram is copied, so strategy instances never share the caller's array or
            // each other's.
            this.histogram = Arrays.copyOf(
                hist, hist.length);
            this.level = Thresholder.otsuThreshold(
                this.histogram);
        }

        /**
         * The copy reuses the source's level instead of running Otsu again on the same histogram.
         */
        public AdaptiveStrategy(AdaptiveStrategy source)
        {
            this.histogram = Arrays.copyOf(
                source.histogram, source.histogram.length);
            this.level = source.level;
        }

        @Override
        public Candidate threshold(
            ByteBitmap block,
            int offset,
            CancelCheck monitor)
        {
            // The early mask uses an Otsu threshold of this block alone. The global level is used
            // only later, in scaleAndBinarize.
            ByteBitmap binarized =
                Thresholder.otsuBinarize(block);
            monitor.checkCancelled(true);

            int[] binCount = new int[] { 1 };
            byte[] mask =
                MatrixMasks.majorityMask(binarized);
            MatrixMasks.markBorders(mask, false);

            List<Candidate> results =
                new ArrayList<>();
            results.addAll(MatrixMasks.decodeBytes(
                mask, true, binCount, offset,
                LOW_SCORE, MID_SCORE));

            // a confident whole-block result skips the per-row passes
            if (0 < results.size())
            {
                Candidate best =
                    BarcodeRowDecoder.bestMatch(results);

                if (HIGH_SCORE <= best.score)
                {
                    return best;
                }
            }

            // The factor is 102 divided by the block width. Width 204 gives 0.5 and width 51 gives
            // 2.
            double factor =
                6.0 /
                (block.width / 17.0);

            for (int i = 0; i < block.height; i++)
            {
                monitor.checkCancelled(true);

                ByteBitmap ln =
                    BarcodeRowDecoder.extractRow(block, i);
                byte[] bits =
                    BarcodeRowDecoder.toBits(ln);
                MatrixMasks.markBorders(bits, false);

                // Only this raw-row decode passes binCount. The two scaled decodes below pass
                // null.
                results.addAll(MatrixMasks.decodeBytes(
                    bits, true, binCount, offset,
                    LOW_SCORE, MID_SCORE));

                byte[] scaled =
                    BarcodeRowDecoder.scaleRow(ln, factor);
                MatrixMasks.markBorders(scaled, false);

                results.addAll(MatrixMasks.decodeBytes(
                    scaled, true, null, offset,
                    LOW_SCORE, MID_SCORE));

                // Scaling and binarizing use the global level from the constructor, not the level
                // of this block.
                byte[] scaledBin =
                    BarcodeRowDecoder.scaleAndBinarize(
                        ln, factor, this.level);
                MatrixMasks.markBorders(scaledBin, false);

                results.addAll(MatrixMasks.decodeBytes(
                    scaledBin, true, null, offset,
                    LOW_SCORE, MID_SCORE));
            }

            return BarcodeRowDecoder.bestMatch(results);
        }

        @Override
        public ThresholdStrategy copy()
        {
            return new AdaptiveStrategy(this);
        }
    }

    /**
     * threshold returns the best candidate for one block, and BlockRunner skips a null result.
     * copy must return an independent instance, because each slot thresholds with its own copy.
     */
    protected abstract static class ThresholdStrategy
    {
        public abstract Candidate threshold(
            ByteBitmap block,
            int offset,
            CancelCheck monitor);

        public abstract ThresholdStrategy copy();
    }
}
