/*
 * Turns one ARGB region into a single-channel bitmap by clustering pixel hues. quantizeRegion
 * converts the image to Lab and bins each non-neutral pixel's getChromaB value into a 360000-slot
 * ring histogram. It merges neighbouring bins down to a few palette hues, labels every pixel with
 * its palette index, and picks the index whose traced blob scores highest. Pixels of that index
 * come out white (255) and all others as gray from their Lab lightness. When no pixel is
 * non-neutral, a plain grayscale conversion is returned instead.
 */
package com.aspose.omr.barcode;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.EnumHelper;
import com.aspose.omr.System.IntHelper;
import com.aspose.omr.bitmap4.ArgbBitmap;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.bitmap4.LabBitmap;
import com.aspose.omr.barcode6.OmrException;
import com.aspose.omr.barcode6.RecognitionContext;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.budget.NeverCancel;
import com.aspose.omr.blob.Blobs;
import com.aspose.omr.collections.IndexedPriorityQueue;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.geometry3.PageLayout;
import com.aspose.omr.geometry3.ShortPoint;
import com.aspose.omr.filters2.BitmapFilter;
import com.aspose.omr.filters2.FilterBase;
import com.aspose.omr.filters2.FilterKind;
import com.aspose.omr.tiles.TileRenderer;
import com.aspose.omr.parallel.ParallelRunner;
import com.aspose.omr.parallel.Slot;
import com.aspose.omr.parallel.SlotAction;

/**
 * Quantizes ARGB input to a `ByteBitmap` using Lab color space.
 */
class ColorQuantizationFilter extends BitmapFilterBase {
    /**
     * One bin per thousandth of a degree over a full circle, so values are scaled by 1000 before
     * binning and wrap at 360000.
     */
    private static final int TABLE_SIZE = 360 * 1000;

    @Override
    protected FilterBase createFilter(int region, int mode) {
        if (this.source.regionCount() < region) {
            throw new OmrException(StringHelper.concat(new String[]{"Incorrect region value:", IntHelper.toString(region)}));
        }

        this.gate.checkCancelled(true);

        ByteBitmap pixels;
        // Modes 0 and 1 share one path and cache the result under kind 1. Mode 2 goes to the base
        // class histogram, and any other mode throws with its FilterKind name.
        switch (mode) {
            case 0:
            case 1:
                ArgbBitmap argb = this.extractRegion(region);
                this.gate.checkCancelled(true);

                pixels = this.quantizeRegion(argb, 5, gate);
                BitmapFilter filter = new BitmapFilter(pixels);
                putCached(region, 1, filter);

                this.gate.checkCancelled(true);
                return filter;
            case 2:
                return this.getHistogram(region);
            default:
                throw new OmrException(StringHelper.concat(new String[]{EnumHelper.getName(FilterKind.class, mode), " entity is not supported by ColorQuantizationBitmapFilter."}));
        }
    }

    public ColorQuantizationFilter(TileRenderer api, RecognitionContext context, CancelCheck cancellation) {
        super(api, context, cancellation);
    }

    public ByteBitmap quantizeRegion(ArgbBitmap image, int fallbackColorCount, CancelCheck cancel) {
        cancel.checkCancelled(false);

        LabBitmap lab = new LabBitmap(image);
        cancel.checkCancelled(false);

        int[] hist = this.buildHueHistogram(lab);
        cancel.checkCancelled(false);

        ObjectList<Double> palette = this.buildPalette(hist, fallbackColorCount, cancel);
        // Null means every pixel was neutral and the histogram is empty, so there is no hue to
        // separate.
        if (palette == null) {
            return ArgbBitmap.toGrayscale(image);
        }
        cancel.checkCancelled(false);

        ByteBitmap indexed = new PaletteIndexer(lab, palette).index();
        cancel.checkCancelled(false);

        // Holds -1 when no pixel carries a palette index; PaletteMapper then turns every pixel
        // into lightness gray.
        int paletteIndex = this.findPaletteIndex(indexed, palette.size(), cancel);
        cancel.checkCancelled(false);

        return new PaletteMapper(lab, indexed, paletteIndex).map();
    }

    /**
     * Scans column by column and traces a contour from each pixel of the copy that still holds a
     * palette index; neutral pixels (254) never do. The largest product of the layout's bounds,
     * size, padding and margin coordinates wins. Ties go to the larger flags value, then to the
     * blob found first.
     */
    private int findPaletteIndex(ByteBitmap indexed, int paletteSize, CancelCheck cancel) {
        int index = -1, maxSize = -1, maxFlags = -1;

        // Tracing runs on a copy, so whatever traceContour does to its bitmap cannot reach the
        // bitmap that PaletteMapper reads afterwards.
        ByteBitmap duplicate = new ByteBitmap(indexed);
        for (int x = 0; x < duplicate.width; x++) {
            for (int y = 0; y < duplicate.height; y++) {
                byte value = duplicate.getValue(x, y);

                if ((value & 255) < paletteSize) {
                    cancel.checkCancelled(false);

                    PageLayout layout = Blobs.computeBounds(Blobs.traceContour(duplicate, new ShortPoint((short) x, (short) y), value, new NeverCancel()).points);

                    int size = (layout.bounds.getX() - layout.size.getX()) * (layout.padding.getY() - layout.margin.getY());
                    int flags = layout.flags;

                    if (size > maxSize || size == maxSize && flags > maxFlags) {
                        index = value & 255;
                        maxSize = size;
                        maxFlags = flags;
                    }
                }
            }
        }

        return index;
    }

    /**
     * Reduces the ring of non-empty bins to fallbackColorCount through the priority queue. Each
     * surviving bin then absorbs the following bins that lie less than 36 degrees ahead. Returns
     * the hues in degrees, sorted ascending as PaletteIndexer's search needs them, or null for an
     * empty histogram.
     */
    private ObjectList<Double> buildPalette(int[] hist, int fallbackColorCount, CancelCheck cancel) {
        ObjectList<HueBin> nodes = this.buildHueNodes(hist);
        if (nodes == null) {
            return null;
        }
        cancel.checkCancelled(false);

        this.reduceColors(nodes, fallbackColorCount);

        ObjectList<Double> palette = new ObjectList<Double>();
        cancel.checkCancelled(false);

        final double threshold = 36.0 * 1000.0;
        for (int i = 0; i < nodes.size(); i++) {
            if (nodes.getItem(i).merged == false) {
                // Stops when the ring has collapsed to one node, whose next is itself, or when the
                // next bin is at least 36 degrees ahead. For example, bins at 10 and 40 degrees
                // merge, while bins at 10 and 50 do not.
                while (nodes.getItem(i).next != nodes.getItem(i) && hueDistance(nodes.getItem(i), nodes.getItem(i).next) < threshold) {
                    mergeNode(nodes.getItem(i).next);
                }
                palette.addItem(nodes.getItem(i).paletteHue / 1000.0);
            }
        }

        palette.sort();
        return palette;
    }

    /**
     * Forward distance from a to b around the circle, in thousandths of a degree, within [0,
     * 360000). For example, a = 350000 and b = 10000 give -340000 + 360000 = 20000.
     */
    private double hueDistance(HueBin a, HueBin b) {
        double d = b.meanHue - a.meanHue;
        if (d < 0.0) {
            d += 360.0 * 1000.0;
        }
        return d;
    }

    /**
     * Folds node into its predecessor and unlinks it from the ring. The predecessor takes the
     * weighted mean hue, the node's paletteHue and the summed count, and gets a new cost against
     * its new successor. The node stays in the list, flagged merged.
     */
    private void mergeNode(HueBin node) {
        HueBin a = node.prev;
        HueBin b = node.next;

        a.meanHue = this.mergedHue(a, node);

        a.paletteHue = node.paletteHue;
        a.count += node.count;

        a.cost = this.mergeCost(a, b);
        a.next = b;
        b.prev = a;

        node.merged = true;
    }

    /**
     * Each pass takes the bin the queue ranks first, merges its successor into it, drops the
     * successor from the queue and re-queues the bin with its new cost. That removes one entry per
     * pass, so the loop ends with at most fallbackColorCount bins.
     */
    private void reduceColors(ObjectList<HueBin> nodes, int fallbackColorCount) {
        IndexedPriorityQueue<HueBin> queue = new IndexedPriorityQueue<HueBin>(true, true);
        for (int i = 0; i < nodes.size(); i++) {
            queue.enqueue(nodes.getItem(i), nodes.getItem(i).cost);
        }

        while (queue.getCount() > fallbackColorCount) {
            HueBin node = queue.dequeue();
            HueBin b = node.next;

            this.mergeNode(b);
            queue.remove(b);
            queue.enqueue(node, node.cost);
        }
    }

    /**
     * Creates one bin per non-zero slot in ascending order, each holding its merge cost to the
     * next. The last bin is linked back to the first, so 359.999 degrees neighbours 0. Returns
     * null when every slot is zero.
     */
    private ObjectList<HueBin> buildHueNodes(int[] hist) {
        ObjectList<HueBin> nodes = new ObjectList<HueBin>();
        HueBin n = null;

        for (int i = 0; i < hist.length; i++) {
            if (hist[i] != 0) {
                HueBin prevNode = n;

                n = new HueBin();
                n.prev = prevNode;
                n.meanHue = i;
                n.paletteHue = i;
                n.count = hist[i];

                if (prevNode != null) {
                    double cost = this.mergeCost(prevNode, n);

                    prevNode.next = n;
                    prevNode.cost = cost;
                }

                nodes.addItem(n);
            }
        }

        if (nodes.size() == 0)
            return null;

        nodes.getItem(nodes.size() - 1).next = nodes.getItem(0);
        nodes.getItem(nodes.size() - 1).cost = this.mergeCost(nodes.getItem(nodes.size() - 1), nodes.getItem(0));

        nodes.getItem(0).prev = nodes.getItem(nodes.size() - 1);

        return nodes;
    }

    /**
     * Count-weighted mean that treats b as lying ahead of a. If b is not numerically greater, it
     * is shifted by 360000 and the result is wrapped back. For example, 350000 and 10000 with
     * equal counts give (350000 + 370000) / 2 = 360000, which wraps to 0.
     */
    private double mergedHue(HueBin a, HueBin b) {
        double hue;

        if (b.meanHue > a.meanHue) {
            hue = (a.meanHue * a.count + b.meanHue * b.count) / (a.count + b.count);
        } else {
            hue = (a.meanHue * a.count + (b.meanHue + 360.0 * 1000.0) * b.count) / (a.count + b.count);
        }

        if (hue >= 360.0 * 1000.0) {
            hue -= 360.0 * 1000.0;
        }

        return hue;
    }

    /**
     * Always zero or negative, with magnitude counts-product over counts-sum times distance to the
     * sixth power. For example, counts 10 and 30 two degrees apart (2000) give -(300 / 40) ×
     * 6.4e19 = -4.8e20.
     */
    private double mergeCost(HueBin a, HueBin b) {
        double distance = this.hueDistance(a, b);

        return -(a.count * b.count * 1.0) / (a.count + b.count) * MathHelper.pow(distance, 6.0);
    }

    /**
     * Bins by rounding 1000 times the value; for example, 123.4567 lands in bin 123457 and 360.0
     * wraps to bin 0.
     */
    private int[] buildHueHistogram(LabBitmap lab) {
        int[] hist = new int[TABLE_SIZE];

        for (int i = 0; i < lab.getChromaB().length; i++)
            if (!lab.isNeutralAt(i))
                hist[(int) MathHelper.round(1000.0 * lab.getChromaB()[i]) % TABLE_SIZE]++;

        return hist;
    }

    private static class HueBin {
        public HueBin prev;
        public HueBin next;
        public double meanHue;
        public double paletteHue;
        public double cost;
        public int count;
        public boolean merged = false;
    }

    private static class PaletteIndexer implements SlotAction {
        private LabBitmap lab;
        private ObjectList<Double> palette;
        private ByteBitmap indexed;

        @Override
        public void run(Slot slot) {
            int chunk = this.lab.getChromaB().length / slot.count;
            if (this.lab.getChromaB().length % slot.count != 0)
                chunk++;

            int start = slot.index * chunk;
            int end = MathHelper.min(start + chunk, this.lab.getChromaB().length);
            int count = end - start;

            for (int i = start; i < end; i++) {
                if (lab.isNeutralAt(i)) {
                    // Stored as 254 unsigned, which is above any palette index here, so this pixel
                    // is never chosen and is always grayed.
                    indexed.data[i] = -2;
                    continue;
                }

                int index;
                // Takes the first palette hue that the pixel's value exceeds by at most 1 degree.
                // For example, with palette [10, 120, 240] a value of 130 gets index 2.
                for (index = 0; index < palette.size() && lab.getChromaB()[i] > palette.getItem(index) + 1.0; index++)
                    ;
                // A value beyond the last entry plus 1 gets palette.size(), which wraps to 0; in
                // the example above, 300 maps to index 0.
                index %= palette.size();

                indexed.data[i] = (byte) index;
            }
        }

        public PaletteIndexer(LabBitmap lab, ObjectList<Double> palette) {
            this.lab = lab;
            this.palette = palette;
        }

        public ByteBitmap index() {
            indexed = new ByteBitmap(this.lab.getWidth(), this.lab.getHeight());

            int maxThreads = MathHelper.max(this.lab.getChromaB().length / 1000000, 1);
            ParallelRunner.DEFAULT.runWithLimit(maxThreads, this);

            return indexed;
        }
    }

    /**
     * Leaves pixels of the chosen index at the 255 fill and rescales lightness to 0..255 for all
     * others; a lightness equal to scale gives 255.
     */
    private static class PaletteMapper implements SlotAction {
        private LabBitmap lab;
        private ByteBitmap indexed;
        private int index;
        private ByteBitmap result;

        private static int scale = 100;

        @Override
        public void run(Slot slot) {
            int chunk = this.lab.getLightness().length / slot.count;
            if (this.lab.getLightness().length % slot.count != 0)
                chunk++;

            int start = slot.index * chunk;
            int end = MathHelper.min(start + chunk, this.lab.getLightness().length);
            int count = end - start;

            for (int i = start; i < end; i++) {
                if ((indexed.data[i] & 255) != index) {
                    result.data[i] = (byte) clamp((int) MathHelper.round(this.lab.getLightness()[i] / scale * 255.0f), 0, 255);
                }
            }
        }

        public PaletteMapper(LabBitmap lab, ByteBitmap indexed, int index) {
            this.lab = lab;
            this.indexed = indexed;
            this.index = index;
        }

        private int clamp(int value, int min, int max) {
            if (value < min)
                return min;
            else if (value > max)
                return max;
            else
                return value;
        }

        public ByteBitmap map() {
            this.result = new ByteBitmap(this.lab.getWidth(), this.lab.getHeight(), (byte) -1);

            int maxThreads = MathHelper.max(this.lab.getLightness().length / 1000000, 1);
            ParallelRunner.DEFAULT.runWithLimit(maxThreads, this);

            return this.result;
        }
    }

}
