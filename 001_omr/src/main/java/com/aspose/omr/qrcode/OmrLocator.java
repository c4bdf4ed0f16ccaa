/*
 * Finds QR, Micro QR and rectangular Micro QR symbols in a byte bitmap and returns decoded
 * results, each with four corner points. locateAll gathers candidate points with SkewDetector and
 * hands them to collectStrategies, which runs up to three parallel passes in a fixed order:
 * triangles of finder points through detectAll, then single points through recognizeFromHandle,
 * then single points through recognizeAltFromHandle. The later passes work on their own copies of
 * the points, and a successful decode prunes nearby points from the lists still to be scanned, so
 * another pass does not report the same symbol again. dedupeResults and transformAll post-process
 * collected results.
 */
package com.aspose.omr.qrcode;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.binarize2.BitmapUtils;
import com.aspose.omr.binarize2.ExtremePoints;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.ImageResampler;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.QualityLevel;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.outline2.BoundaryRefiner;
import com.aspose.omr.outline2.LayoutState;
import com.aspose.omr.outline2.SkewDetector;
import com.aspose.omr.parallel.ParallelRunner;
import com.aspose.omr.parallel.Slot;
import com.aspose.omr.parallel.SlotAction;
import com.aspose.omr.geometry.PointMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds only static members; the nested task classes call back into its static detect and
 * recognize methods from worker slots.
 */
class OmrLocator
{
    /**
     * Parallel pass for rectangular Micro QR candidates: each point goes through
     * recognizeAltFromHandle and non-null results are gathered. Call collect, not run, because
     * collect creates the results list that run appends to.
     */
    private static class PointSearchTask implements SlotAction
    {
        private final List<LayoutState> points;
        private final ByteBitmap image;
        private final CancelCheck context;

        public PointSearchTask(List<LayoutState> points, ByteBitmap image, CancelCheck context)
        {
            this.points = points;
            this.image = image;
            this.context = context;
        }

        /**
         * Created anew by each collect call and shared by all slots; appends happen only while
         * holding slot.lock.
         */
        private List<ContextState> results;

        @Override
        public void run(Slot slot)
        {
            List<ContextState> list = new ArrayList<>();
            // Slots split the points round-robin: slot k takes indexes k, k+count, k+2·count, so
            // with 3 slots and 7 points slot 1 handles indexes 1 and 4.
            for (int i = slot.index; i < this.points.size(); i += slot.count)
            {
                ContextState rect = OmrLocator.recognizeAltFromHandle(this.points.get(i), this.image, context);
                if (rect != null)
                {
                    list.add(rect);
                }
            }

            // Each slot appends its whole batch in one locked step, so items from one slot keep
            // their input order, while batches from different slots are joined in the order the
            // slots take the lock.
            synchronized (slot.lock)
            {
                results.addAll(list);
            }
        }

        public List<ContextState> collect()
        {
            results = new ArrayList<>();
            // An empty list returns at once, without cancel checks and without starting the
            // runner.
            if (this.points.size() <= 0)
            {
                return results;
            }

            // Cancellation is checked before and after the parallel run, so a request made during
            // the run is seen before results are returned.
            context.checkCancelled(true);
            ParallelRunner.DEFAULT.runWithLimit(this.points.size(), this);
            context.checkCancelled(true);

            return results;
        }
    }

    /**
     * Parallel pass for Micro QR candidates through recognizeFromHandle. After each success it
     * removes points within 3.0 of the decoded point from the secondary list, which
     * collectStrategies fills with the rMQR points, so that later pass skips them.
     */
    private static class MarkSearchTask implements SlotAction
    {
        private final List<LayoutState> points;
        private final List<LayoutState> secondary;
        private final ByteBitmap image;
        private final CancelCheck context;

        public MarkSearchTask(List<LayoutState> points, List<LayoutState> secondary, ByteBitmap image, CancelCheck context)
        {
            this.points = points;
            this.secondary = secondary;
            this.image = image;
            this.context = context;
        }

        /**
         * Same lifecycle as in PointSearchTask: only collect creates this list, so run must not be
         * called on its own.
         */
        private List<ImageScanState> results;

        @Override
        public void run(Slot slot)
        {
            List<ImageScanState> list = new ArrayList<>();
            for (int i = slot.index; i < this.points.size(); i += slot.count)
            {
                ImageScanState rect = OmrLocator.recognizeFromHandle(this.points.get(i), this.image, context);
                if (rect != null)
                {
                    list.add(rect);

                    if (this.secondary != null)
                    {
                        // The removal takes the same lock as result merging because secondary is
                        // one list that any slot may modify while others scan.
                        synchronized (slot.lock)
                        {
                            OmrLocator.removeNear(this.secondary, this.points.get(i), 3.0);
                        }
                    }
                }
            }

            synchronized (slot.lock)
            {
                results.addAll(list);
            }
        }

        public List<ImageScanState> collect()
        {
            results = new ArrayList<>();
            if (this.points.size() <= 0)
            {
                return results;
            }

            context.checkCancelled(true);
            ParallelRunner.DEFAULT.runWithLimit(this.points.size(), this);
            context.checkCancelled(true);

            return results;
        }
    }

    /**
     * Parallel QR pass over triangles of finder points, each tried through detectAll with the full
     * options. On success it prunes points near the triangle's three corners from both point
     * lists, which hold the Micro QR and rMQR candidates when called from collectStrategies.
     */
    private static class ResultSearchTask implements SlotAction
    {
        private final List<LayoutState> primary;
        private final List<LayoutState> secondary;
        private final ByteBitmap image;
        private final List<Triangle> sources;

        private final DetectorOptions config;

        public ResultSearchTask(List<LayoutState> primary, List<LayoutState> secondary, ByteBitmap image, List<Triangle> sources, DetectorOptions config)
        {
            this.primary = primary;
            this.secondary = secondary;
            this.image = image;
            this.sources = sources;
            this.config = config;
        }

        private List<LinearSymbol> results;

        @Override
        public void run(Slot slot)
        {
            List<LinearSymbol> list = new ArrayList<>();
            // Same round-robin split as the other tasks, here over the triangles instead of single
            // points.
            for (int i = slot.index; i < this.sources.size(); i += slot.count)
            {
                LinearSymbol rect = OmrLocator.detectAll(this.sources.get(i), this.image, this.config);
                if (rect != null)
                {
                    list.add(rect);
                    if (this.primary != null)
                    {
                        synchronized (slot.lock)
                        {
                            OmrLocator.removeNearCorners(this.primary, this.sources.get(i));
                        }
                    }
                    if (this.secondary != null)
                    {
                        synchronized (slot.lock)
                        {
                            OmrLocator.removeNearCorners(this.secondary, this.sources.get(i));
                        }
                    }
                }
            }
            synchronized (slot.lock)
            {
                results.addAll(list);
            }
        }

        public List<LinearSymbol> collect()
        {
            results = new ArrayList<>();
            if (this.sources.size() <= 0)
            {
                return results;
            }
            config.cancelCheck.checkCancelled(true);
            ParallelRunner.DEFAULT.runWithLimit(this.sources.size(), this);
            config.cancelCheck.checkCancelled(true);
            return results;
        }
    }

    /**
     * Refines the outline of a new Triangle built from source, then returns null when no best
     * candidate is selected; otherwise it builds a QrSymbol and tries decodeWithFallback at level
     * 2, decodeSymbol, then decodeAtLevel at level 2, returning the first non-null result.
     */
    protected static LinearSymbol detectDirect(Triangle source, ByteBitmap image, CancelCheck context)
    {
        Triangle marker = new Triangle(source);
        context.checkCancelled(true);
        BoundaryRefiner.refineOutline(marker, image);
        context.checkCancelled(true);

        Triangle.Indices handle = PatternDecoder.selectBestCandidate(marker, image);
        if (null == handle)
        {
            return null;
        }

        QrSymbol source2 = QrSymbol.createSymbol(marker, handle, image);

        context.checkCancelled(true);
        LinearSymbol hints = QrMatrixDecoder.decodeWithFallback(source2, 2);

        if (hints != null)
        {
            return hints;
        }

        context.checkCancelled(true);
        hints = QrMatrixDecoder.decodeSymbol(source2);

        if (hints != null)
        {
            return hints;
        }

        context.checkCancelled(true);
        hints = QrMatrixDecoder.decodeAtLevel(source2, 2);

        return hints;
    }

    /**
     * Refines a new Triangle like detectDirect but tries five decoders: decodeShifted on the
     * triangle first, then decodeAtLevel, decodeWithFallback and decodeSymbol on a QrSymbol, and
     * last decodeDirect on the triangle again; the first non-null result wins.
     */
    protected static LinearSymbol detectAlternate(Triangle source, ByteBitmap image, CancelCheck context)
    {
        Triangle marker = new Triangle(source);
        context.checkCancelled(true);
        BoundaryRefiner.refineOutline(marker, image);
        context.checkCancelled(true);

        Triangle.Indices handle = PatternDecoder.selectBestCandidate(marker, image);
        if (null == handle)
        {
            return null;
        }

        context.checkCancelled(true);
        LinearSymbol hints = QrMatrixDecoder.decodeShifted(marker, handle, image);

        if (hints != null)
        {
            return hints;
        }

        QrSymbol source2 = QrSymbol.createSymbol(marker, handle, image);

        context.checkCancelled(true);
        hints = QrMatrixDecoder.decodeAtLevel(source2, 2);

        if (hints != null)
        {
            return hints;
        }

        context.checkCancelled(true);
        hints = QrMatrixDecoder.decodeWithFallback(source2, 2);

        if (hints != null)
        {
            return hints;
        }

        context.checkCancelled(true);
        hints = QrMatrixDecoder.decodeSymbol(source2);

        if (hints != null)
        {
            return hints;
        }

        context.checkCancelled(true);
        hints = QrMatrixDecoder.decodeDirect(marker, handle, image);

        return hints;
    }

    /**
     * First strategy run by detectAll: decodeShifted on the unrefined triangle, then
     * decodeWithFallback at level 2 on a QrSymbol built from it.
     */
    protected static LinearSymbol detectFallback(Triangle source, ByteBitmap image, CancelCheck context)
    {
        // the outline is not refined here
        Triangle marker = new Triangle(source);

        Triangle.Indices handle = PatternDecoder.selectBestCandidate(marker, image);
        if (null == handle)
        {
            return null;
        }

        context.checkCancelled(true);
        LinearSymbol hints = QrMatrixDecoder.decodeShifted(marker, handle, image);

        if (hints != null)
        {
            return hints;
        }

        QrSymbol source2 = QrSymbol.createSymbol(marker, handle, image);

        context.checkCancelled(true);
        hints = QrMatrixDecoder.decodeWithFallback(source2, 2);

        return hints;
    }

    /**
     * Last strategy in detectAll, used only when options.inverted is set; it decodes at level 0
     * and marks any result as mirrored, which dedupeResults later uses to drop it when it overlaps
     * an earlier result.
     */
    protected static LinearSymbol detectInverted(Triangle source, ByteBitmap image, CancelCheck context)
    {
        Triangle marker = new Triangle(source);

        BoundaryRefiner.refineOutline(marker, image);
        context.checkCancelled(true);

        Triangle.Indices handle = PatternDecoder.selectBestCandidate(marker, image);
        if (null == handle)
        {
            return null;
        }

        context.checkCancelled(true);
        QrSymbol source2 = QrSymbol.createSymbol(source, handle, image);
        context.checkCancelled(true);
        LinearSymbol result = QrMatrixDecoder.decodeWithFallback(source2, 0);
        if (null != result)
        {
            result.mirrored = true;
        }

        return result;
    }

    /**
     * Searches again inside an enlarged crop around the triangle, scaled up three times, first
     * with nearest-neighbour and then with bilinear resampling. Each try finds finder points anew,
     * rebuilds triangles, picks the one closest to input with pickClosest and decodes it with
     * detectDirect.
     */
    protected static LinearSymbol detectByContour(Triangle input, ByteBitmap image, DetectorOptions config)
    {
        MarkGeometry.Scale scale1 = MarkGeometry.measureScale(input.vertexA, input.vertexB);
        MarkGeometry.Scale scale2 = MarkGeometry.measureScale(input.vertexA, input.vertexC);

        // The length ratio of the side A–B to the side A–C is compared with 3; above it the
        // triangle is rejected before any image work.
        float scale = MathHelper.ratio(scale1.length, scale2.length);

        if (3.0f < scale)
        {
            return null;
        }

        // A copy of the options is tuned for the first search only: scale is twice the ratio, so a
        // ratio of 2.5 gives 5.0, which also turns inverted on.
        DetectorOptions settings = new DetectorOptions(config);
        settings.qualityLevel = QualityLevel.NORMAL;
        settings.scale = scale * 2.0f;
        settings.inverted = settings.scale >= 5.0f;

        // bounding box of the four corners, widened by a margin of 10 and clipped to the image
        ExtremePoints extremePoints = new ExtremePoints(Arrays.asList(GeometryUtils.toIntPoint(input.texCoord0), GeometryUtils.toIntPoint(input.texCoord1),
            GeometryUtils.toIntPoint(input.texCoord2), GeometryUtils.toIntPoint(input.texCoord3)));
        IntRectangle bounds2 = extremePoints.getBounds();
        // For bounds left 100, top 50, width 40, height 30, the zone is left 90, top 40, width 60,
        // height 50 before clipping.
        IntRectangle zone = new IntRectangle(
                bounds2.getLeft() - 10, bounds2.getTop() - 10,
                bounds2.getWidth() + 2 * 10,
                bounds2.getHeight() + 2 * 10);
        zone = BitmapUtils.clipRectangleToImage(image, zone);

        config.cancelCheck.checkCancelled(true);
        ByteBitmap zoneImage = BitmapUtils.cropBytes(image, zone);

        config.cancelCheck.checkCancelled(true);
        // The factor 3 here must match the scale passed to pickClosest, which maps the input
        // corners into this resized crop.
        ByteBitmap secondary = ImageResampler.resizeNearest(zoneImage, new Size(zoneImage.width * 3, zoneImage.height * 3));
        config.cancelCheck.checkCancelled(true);

        SkewDetector aligner = new SkewDetector(secondary, settings);
        List<LayoutState> zonePoints = aligner.detect();

        config.cancelCheck.checkCancelled(true);

        // The array lets findValidTriangles report a count back; the count from the first try is
        // fed into the second.
        int[] zoneTotals = new int[1];
        zoneTotals[0] = 0;
        ObjectList<Triangle> zoneMarks = TriangleDetector.findValidTriangles(zonePoints, secondary, config, zoneTotals);
        int count = zoneTotals[0];

        config.cancelCheck.checkCancelled(true);
        LinearSymbol result = null;
        config.cancelCheck.checkCancelled(true);
        // A null best means no triangle came within pickClosest's distance limit, so the first try
        // yields nothing.
        Triangle best = pickClosest(zoneMarks, input, zone, 3, false);

        if (best != null)
        {
            result = detectDirect(best, secondary, config.cancelCheck);
        }

        if (result != null)
        {
            return result;
        }

        config.cancelCheck.checkCancelled(true);
        // The second try builds SkewDetector from config rather than the settings copy, so the
        // first try's scale and inverted changes do not apply here.
        secondary = ImageResampler.resizeBilinear(zoneImage, new Size(zoneImage.width * 3, zoneImage.height * 3));

        config.cancelCheck.checkCancelled(true);
        aligner = new SkewDetector(secondary, config);
        zonePoints = aligner.detect();

        config.cancelCheck.checkCancelled(true);
        config.cancelCheck.checkCancelled(true);
        zoneTotals[0] = count;
        zoneMarks = TriangleDetector.findValidTriangles(zonePoints, secondary, config, zoneTotals);
        count = zoneTotals[0];

        // With no triangles found in the bilinear image the search ends with null.
        if (zoneMarks.size() <= 0)
        {
            return null;
        }

        config.cancelCheck.checkCancelled(true);
        best = pickClosest(zoneMarks, input, zone, 3, false);

        if (best != null)
        {
            result = detectDirect(best, secondary, config.cancelCheck);
        }

        return result;
    }

    /**
     * Chooses the triangle whose corners A, B and C are nearest, by summed distance, to the
     * matching corners of triangle mapped into the scaled zone; vertexA at x 120 with zone x 90
     * and scale 3 maps to x 90. Returns null for an empty list or when the best sum exceeds 50.
     */
    private static Triangle pickClosest(List<Triangle> points, Triangle triangle, IntRectangle zone, int scale, boolean inverse)
    {
        Triangle best = null;
        double min = Integer.MAX_VALUE;
        // corners of the source triangle mapped into the scaled zone
        PointF pointA = new PointF(
                scale * (triangle.vertexA.matrix.origin.getX() - zone.getX()),
                scale * (triangle.vertexA.matrix.origin.getY() - zone.getY()));
        PointF pointC = new PointF(
            scale * (triangle.vertexC.matrix.origin.getX() - zone.getX()),
            scale * (triangle.vertexC.matrix.origin.getY() - zone.getY()));
        PointF pointB = new PointF(
                scale * (triangle.vertexB.matrix.origin.getX() - zone.getX()),
                scale * (triangle.vertexB.matrix.origin.getY() - zone.getY()));
        if (inverse)
        {
            pointA.setX(zone.getWidth() - pointA.getX());
            PointF temp = pointC;
            pointC = pointB;
            pointC.setX(zone.getWidth() - pointC.getX());
            pointB = temp;
            pointB.setX(zone.getWidth() - pointC.getX());
        }

        for (int i = 0; i < points.size(); i++)
        {
            double u = GeometryUtils.distance(points.get(i).vertexA.matrix.origin, pointA);
            double v = GeometryUtils.distance(points.get(i).vertexC.matrix.origin, pointC);
            double w = GeometryUtils.distance(points.get(i).vertexB.matrix.origin, pointB);
            double q = u + v + w;

            if (q < min)
            {
                min = q;
                best = points.get(i);
            }
        }

        /* too far */
        if (min > 50)
        {
            return null;
        }

        return best;
    }

    /**
     * Swaps vertices B and C on a new Triangle from source, refines it through
     * TriangleDetector.refineAll as a one-item list, and decodes it with detectDirect, covering a
     * triangle whose B and C were assigned the other way round.
     */
    protected static LinearSymbol detectTransposed(Triangle source, ByteBitmap image, DetectorOptions options)
    {
        Triangle marker = new Triangle(source);
        LayoutState handle = marker.vertexB;
        marker.vertexB = marker.vertexC;
        marker.vertexC = handle;
        ObjectList<Triangle> markers = new ObjectList<>();
        markers.addItem(marker);
        TriangleDetector.refineAll(markers, image, options.cancelCheck);

        return OmrLocator.detectDirect(marker, image, options.cancelCheck);
    }

    /**
     * Tries strategies in a fixed order and stops at the first non-null result: detectFallback,
     * detectAlternate, detectByContour when options.relaxed is set, detectTransposed, and
     * detectInverted when options.inverted is set.
     */
    protected static LinearSymbol detectAll(Triangle source, ByteBitmap image, DetectorOptions options) {
        try
        {
            LinearSymbol symbol = null;

            options.cancelCheck.checkCancelled(true);

            if (null == symbol)
            {
                symbol = OmrLocator.detectFallback(source, image, options.cancelCheck);
            }

            options.cancelCheck.checkCancelled(true);

            if (null == symbol)
            {
                symbol = OmrLocator.detectAlternate(source, image, options.cancelCheck);
            }

            options.cancelCheck.checkCancelled(true);

            if (null == symbol && options.relaxed)
            {
                symbol = OmrLocator.detectByContour(source, image, options);
            }

            options.cancelCheck.checkCancelled(true);

            if (null == symbol)
            {
                symbol = OmrLocator.detectTransposed(source, image, options);
            }

            options.cancelCheck.checkCancelled(true);

            if (null == symbol && options.inverted)
            {
                symbol = OmrLocator.detectInverted(source, image, options.cancelCheck);
            }

            if (null == symbol)
            {
                return null;
            }

            // Corners are taken from source's texture coordinates, not from the decoded symbol, in
            // the order 0, 2, 3, 1 for pointOne to pointFour.
            symbol.pointOne = GeometryUtils.toIntPoint(source.texCoord0);
            symbol.pointTwo = GeometryUtils.toIntPoint(source.texCoord2);
            symbol.pointThree = GeometryUtils.toIntPoint(source.texCoord3);
            symbol.pointFour = GeometryUtils.toIntPoint(source.texCoord1);


            return symbol;
        }
        catch (RuntimeException e)
        {
            return null;
        }
    }

    /**
     * Tries decodeDirect and then decodeWithGrid on the region as found; only when both fail is
     * the region refined in place and both tried again.
     */
    protected static ImageScanState recognizeDirect(Region pr, ByteBitmap image, CancelCheck context)
    {
        context.checkCancelled(true);
        ImageScanState reader2 = QrAligner.decodeDirect(pr, pr.marker, image);
        if (reader2 != null)
        {
            return reader2;
        }

        context.checkCancelled(true);
        reader2 = QrAligner.decodeWithGrid(pr, pr.marker, image);
        if (reader2 != null)
        {
            return reader2;
        }

        context.checkCancelled(true);

        // refine the region and try both again
        BoundaryRefiner.refineRegion(pr, image);

        context.checkCancelled(true);
        reader2 = QrAligner.decodeDirect(pr, pr.marker, image);
        if (reader2 != null)
        {
            return reader2;
        }

        context.checkCancelled(true);
        return QrAligner.decodeWithGrid(pr, pr.marker, image);
    }

    /**
     * Tries encode, encodeFallback and encodeFiltered in that order and returns the first non-null
     * result, or null when all three fail.
     */
    protected static ContextState recognizeSimple(DetectionResult dr, ByteBitmap image, CancelCheck context)
    {
        context.checkCancelled(true);
        ContextState reader3 = QrEncoder.encode(dr, dr.layout, image);

        if (reader3 != null)
        {
            return reader3;
        }

        context.checkCancelled(true);
        reader3 = QrEncoder.encodeFallback(dr, dr.layout, image);

        if (reader3 != null)
        {
            return reader3;
        }

        context.checkCancelled(true);
        reader3 = QrEncoder.encodeFiltered(dr, dr.layout, image);

        return reader3;
    }

    /**
     * Builds a region around one finder point with QrDetector and decodes it through
     * recognizeDirect; corners are read from the region only after recognizeDirect returns.
     */
    protected static ImageScanState recognizeFromHandle(LayoutState a, ByteBitmap image, CancelCheck context)
    {
        try
        {
            context.checkCancelled(true);
            Region pr = QrDetector.detect(a, image, context);
            if (null == pr)
            {
                return null;
            }

            context.checkCancelled(true);
            ImageScanState reader = recognizeDirect(pr, image, context);
            if (null == reader)
            {
                return null;
            }
            reader.pointOne = GeometryUtils.toIntPoint(pr.topLeft);
            reader.pointTwo = GeometryUtils.toIntPoint(pr.topRight);
            reader.pointThree = GeometryUtils.toIntPoint(pr.bottomLeft);
            reader.pointFour = GeometryUtils.toIntPoint(pr.bottomRight);

            return reader;
        }
        catch (RuntimeException e)
        {
            return null;
        }
    }

    /**
     * rMQR path: CandidateFinder.detect2 finds the quad, refineQuad adjusts it before every
     * decode, and the corners come from the refined result.
     */
    protected static ContextState recognizeAltFromHandle(LayoutState a, ByteBitmap image, CancelCheck context)
    {
        try
        {
            context.checkCancelled(true);
            DetectionResult dr = CandidateFinder.detect2(a, image, context);
            if (null == dr)
            {
                return null;
            }

            BoundaryRefiner.refineQuad(dr, image);

            context.checkCancelled(true);
            ContextState reader2 = recognizeSimple(dr, image, context);
            if (null == reader2)
            {
                return null;
            }
            reader2.pointOne = GeometryUtils.toIntPoint(dr.topLeft);
            reader2.pointTwo = GeometryUtils.toIntPoint(dr.topRight);
            reader2.pointThree = GeometryUtils.toIntPoint(dr.bottomLeft);
            reader2.pointFour = GeometryUtils.toIntPoint(dr.bottomRight);

            return reader2;
        }
        catch (RuntimeException e)
        {
            return null;
        }
    }

    /**
     * Gives each later pass its own copies of the points, so pruning one list leaves the input and
     * the other list untouched. When alignPattern is true, only points whose matrix.axisA is
     * non-null are kept. When it is false, every point is copied.
     */
    protected static List<LayoutState> copyFiltered(List<LayoutState> input, boolean alignPattern)
    {
        List<LayoutState> result = new ArrayList<LayoutState>();
        for (int i = 0; i < input.size(); i++)
        {
            if (!alignPattern || input.get(i).matrix.axisA != null)
            {
                result.add(new LayoutState(input.get(i)));
            }
        }

        return result;
    }

    /**
     * Removes in place each point whose origin lies at most distance away from point's origin, the
     * bound included.
     */
    protected static void removeNear(List<LayoutState> list, LayoutState point, double distance)
    {
        for (int i = 0; i < list.size();)
        {
            if (GeometryUtils.distance(list.get(i).matrix.origin, point.matrix.origin) <= distance)
            {
                list.remove(i);
            }
            else
            {
                // The index advances only when nothing was removed, because remove shifts the next
                // element into slot i.
                i++;
            }
        }
    }

    /**
     * Applies removeNear with a radius of 3 around each of the marker's three vertices.
     */
    protected static void removeNearCorners(List<LayoutState> list, Triangle marker)
    {
        double distance = 3;
        removeNear(list, marker.vertexA, distance);
        removeNear(list, marker.vertexB, distance);
        removeNear(list, marker.vertexC, distance);
    }

    /**
     * Keeps every non-mirrored result, and a mirrored one only if its corner bounding box
     * intersects no earlier result's box, whether that earlier result was kept or not. Input order
     * is preserved; an empty input gives an empty list.
     */
    public static List<ScanState> dedupeResults(List<ScanState> result, CancelCheck context)
    {
        List<ScanState> merged = new ArrayList<ScanState>();

        // Boxes are computed once up front so the inner loop only compares rectangles.
        List<IntRectangle> extremes = new ArrayList<IntRectangle>(result.size());
        for (int i = 0; i < result.size(); i++)
        {
            ScanState sr = result.get(i);
            extremes.add(new ExtremePoints(Arrays.asList(sr.pointOne, sr.pointFour, sr.pointTwo, sr.pointThree)).getBounds());
        }

        for (int i = 0; i < result.size(); i++)
        {
            context.checkCancelled(true);
            ScanState b = result.get(i);

            // a mirrored result is dropped when it overlaps an earlier one
            if (b.mirrored)
            {
                IntRectangle b1p = extremes.get(i);
                boolean include = true;
                for (int j = 0; j < i; j++)
                {
                    if (j == i)
                    {
                        continue;
                    }

                    IntRectangle arp = extremes.get(j);
                    if (b1p.intersects(arp))
                    {
                        include = false;
                        break;
                    }
                }
                if (include)
                {
                    merged.add(b);
                }
            }
            else
            {
                merged.add(b);
            }
        }

        return merged;
    }

    /**
     * Runs the QR, Micro QR and rMQR passes in that order, which matters: the QR pass prunes
     * microPoints and rmqrPoints, and the Micro QR pass prunes rmqrPoints, before those lists are
     * scanned. points itself is never pruned because both lists are copies.
     */
    protected static List<ScanState> collectStrategies(ByteBitmap image, List<LayoutState> points, DetectorOptions options, int[] totals)
    {
        options.cancelCheck.checkCancelled(true);

        List<ScanState> result = new ArrayList<ScanState>();

        List<LayoutState> microPoints = null;
        List<LayoutState> rmqrPoints = null;

        // Both copies keep only points whose matrix.axisA is set; a type that is not requested
        // leaves its list null, which the task classes skip.
        if (options.decodeTypes.isCompatibleWith(BarcodeType2.MICRO_QR))
        {
            microPoints = copyFiltered(points, true);
        }
        if(options.decodeTypes.isCompatibleWith(BarcodeType2.RECT_MICRO_QR))
        {
            rmqrPoints = copyFiltered(points, true);
        }

        // triangle search
        if (options.decodeTypes.isCompatibleWith(BarcodeType2.QR, BarcodeType2.GS1_QR, BarcodeType2.HIBC_QR_PAS, BarcodeType2.HIBC_QR_LIC))
        {
            options.cancelCheck.checkCancelled(true);

            // totals receives the count that findValidTriangles reports for the full image.
            ObjectList<Triangle> markers = TriangleDetector.findValidTriangles(points, image, options, totals);

            options.cancelCheck.checkCancelled(true);
            ResultSearchTask qrTask = new ResultSearchTask(microPoints, rmqrPoints, image, markers, options);
            List<LinearSymbol> qrResults = qrTask.collect();
            for (int i = 0; i < qrResults.size(); i++)
            {
                result.add(qrResults.get(i));
            }
        }

        if (options.decodeTypes.isCompatibleWith(BarcodeType2.MICRO_QR))
        {
            options.cancelCheck.checkCancelled(true);
            MarkSearchTask microTask = new MarkSearchTask(microPoints, rmqrPoints, image, options.cancelCheck);
            List<ImageScanState> microResults = microTask.collect();
            for (int i = 0; i < microResults.size(); i++)
            {
                result.add(microResults.get(i));
            }
        }

        if (options.decodeTypes.isCompatibleWith(BarcodeType2.RECT_MICRO_QR))
        {
            options.cancelCheck.checkCancelled(true);

            PointSearchTask rmqrTask = new PointSearchTask(rmqrPoints, image, options.cancelCheck);
            List<ContextState> rmqrResults = rmqrTask.collect();
            for (int i = 0; i < rmqrResults.size(); i++)
            {
                result.add(rmqrResults.get(i));
            }
        }

        return result;
    }

    /**
     * Finds candidate points over the whole image, resets totals[0] to 0, collects results from
     * the enabled passes, and, when options.enabled is set, rewrites each label through
     * BomDecoder.decodeWithBom; totals needs at least one element.
     */
    public static List<ScanState> locateAll(ByteBitmap image, DetectorOptions options, int[] totals)
    {
        options.cancelCheck.checkCancelled(true);
        List<ScanState> result = new ArrayList<ScanState>();

        SkewDetector aligner = new SkewDetector(image, options);
        List<LayoutState> points = aligner.detect();

        options.cancelCheck.checkCancelled(true);

        totals[0] = 0;
        result.addAll(collectStrategies(image, points, options, totals));

        options.cancelCheck.checkCancelled(true);
        if (options.enabled)
        {
            for (int i = 0; i < result.size(); i++)
            {
                ScanState scan = result.get(i);
                scan.label = BomDecoder.decodeWithBom(scan.label);
            }
        }

        return result;
    }

    /**
     * Maps all four corners of every result in place through PointMapper.offsetPoint using h, w and o.
     */
    public static void transformAll(List<ScanState> input, int h, int w, int o)
    {
        for (int i = 0; i < input.size(); i++)
        {
            ScanState code = input.get(i);

            code.pointOne = PointMapper.offsetPoint(code.pointOne, h, w, o);
            code.pointTwo = PointMapper.offsetPoint(code.pointTwo, h, w, o);
            code.pointThree = PointMapper.offsetPoint(code.pointThree, h, w, o);
            code.pointFour = PointMapper.offsetPoint(code.pointFour, h, w, o);
        }
    }
}
