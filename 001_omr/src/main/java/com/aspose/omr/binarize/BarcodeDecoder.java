/*
 * Finds and decodes matrix symbols in a grayscale bitmap through a chain of stages. decodeGrid
 * binarizes the image, turns traced contours into filtered polylines, detects segments and
 * extracts junctions, then ParallelDecoder spreads the junctions over worker slots. For each
 * junction decodeCandidate fits up to three line models, and tryCandidates turns each model into
 * grid specs from findCandidates and runs a fixed sequence of sampling strategies, each ending in
 * decodeMatrix. When all of these fail, decodeFlipped tries a separate path that ends in
 * decodeText. A shared CancelCheck is polled between stages, and decodeAll appends marker
 * detection only when the params ask for a fallback.
 */
package com.aspose.omr.binarize;

import com.aspose.omr.System.CharHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.bitmap4.ObjectBitmap;
import com.aspose.omr.binarize2.ColorGroup;
import com.aspose.omr.binarize2.ContourTracer;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.PolylineSimplifier;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.binarize2.Thresholder;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.core.QuadTree;
import com.aspose.omr.core.SpatialIndex;
import com.aspose.omr.datamatrix.Detector;
import com.aspose.omr.datamatrix.Junction;
import com.aspose.omr.datamatrix.LineModel;
import com.aspose.omr.datamatrix.ModelFitter;
import com.aspose.omr.datamatrix.SegmentDetector;
import com.aspose.omr.datamatrix.SegmentFilter;
import com.aspose.omr.datamatrix.StrokeEnd;
import com.aspose.omr.decoder.CodeDecoder;
import com.aspose.omr.detection.MarkerDetector;
import com.aspose.omr.gs1.ApplicationIdentifiers;
import com.aspose.omr.imageops.CellGrid;
import com.aspose.omr.imageops.GridSpec;
import com.aspose.omr.imageops.ImageOps;
import com.aspose.omr.imageops.TileAssembler;
import com.aspose.omr.imageops.TileContext;
import com.aspose.omr.interpolation.Interpolator;
import com.aspose.omr.isbn.Pair;
import com.aspose.omr.markdetect.SymbolDecoder;
import com.aspose.omr.geometry.PointMapper;
import com.aspose.omr.model.ScanSettings;
import com.aspose.omr.parallel.ParallelRunner;
import com.aspose.omr.parallel.Slot;
import com.aspose.omr.parallel.SlotAction;

import java.util.ArrayList;
import java.util.List;

public class BarcodeDecoder {
    /**
     * Builds one copy per input result, in input order, and moves every corner of the copy's
     * region through PointMapper.offsetPoint with the given angle, width and height; an empty
     * input yields an empty list.
     */
    public static List<ScanSettings> remapCoordinates(List<ScanSettings> results, int angle, int width, int height) {
        List remapped = new ArrayList<>();
        for(int i = 0; i < results.size(); i++) {
            ScanSettings copy = new ScanSettings(results.get(i));
            remapped.add(copy);
            for(int j = 0; j < copy.region.cornerCount(); j++) {
                copy.region.copyCornerTo(j, PointMapper.offsetPoint(copy.region.getCorner(j), angle, width, height));
            }
        }
        return remapped;
    }

    /**
     * Grid results come first and marker results are appended after them without any merging of
     * duplicates; DecodeParams sets useFallback only for the LOW quality level.
     */
    public static List<ScanSettings> decodeAll(ByteBitmap image, DecodeParams params, CancelCheck cancel) {
        List results = new ArrayList<>();
        results.addAll(decodeGrid(image, params, cancel));
        if(params.useFallback) {
            results.addAll(MarkerDetector.detectMarkers(image, params, cancel));
        }

        return results;
    }

    /**
     * Each stage consumes the previous stage's list, and checkCancelled runs between stages so
     * cancellation takes effect before the next pass over the image. Contours are filtered with
     * params.getWidth(): NORMAL size (scale 2) at medium quality (density 10) gives 20.
     */
    public static List<ScanSettings> decodeGrid(ByteBitmap image, DecodeParams params, CancelCheck cancel) {
        List results = new ArrayList<>();
        ByteBitmap binary = Thresholder.sauvolaThreshold(image, 0.05F, 11, cancel);
        cancel.checkCancelled(true);
        List contours = ContourTracer.traceImage(binary, cancel, true, true);
        cancel.checkCancelled(true);
        List longContours = ContourTracer.filterByMinLength(contours, params.getWidth());
        cancel.checkCancelled(true);
        List simplified = PolylineSimplifier.simplify(longContours, cancel);
        cancel.checkCancelled(true);
        // Polylines for segment detection use getHeight() (scale 2 gives 14), while the hint
        // groups further down are filtered from the same simplified list using scale itself.
        List polylines = PolylineSimplifier.filterByRange(simplified, params.getHeight(), params.threshold);
        cancel.checkCancelled(true);
        List segments = SegmentDetector.detect(polylines, cancel);
        cancel.checkCancelled(true);
        List junctions = SegmentFilter.extractLines(segments, image, binary, params, cancel);
        cancel.checkCancelled(true);
        // These groups are not used for segments; they become the stroke-end hints that
        // ParallelDecoder indexes in its QuadTree.
        List groups = PolylineSimplifier.filterByRange(simplified, params.scale, params.threshold);
        cancel.checkCancelled(true);
        results.addAll(decodeParallel(junctions, image, binary, params, groups, params.scale, cancel));
        return results;
    }

    public static Pair<String, Boolean> parseFnc1Data(String data) {
        return ApplicationIdentifiers.parseWithSeparators(StringHelper.replace(data, "<FNC1>", CharHelper.toString('\u00e8')), new char[]{'\u00e8', '\u001d'});
    }

    protected static List<ScanSettings> decodeParallel(List<Junction> junctions, ByteBitmap image, ByteBitmap binary, DecodeParams params, List<ColorGroup> groups, double scale, CancelCheck cancel) {
        return (new BarcodeDecoder.ParallelDecoder(image, binary, params, junctions, groups, cancel)).decodeAll();
    }

    /**
     * Tries three model fits in a fixed order: a plain fit, an indexed fit that consults the
     * stroke-end index with the flag false, then the same with the flag true. The first fit that
     * tryCandidates decodes wins, and the last attempt's result, possibly null, is returned
     * unchanged.
     */
    protected static ScanSettings decodeCandidate(Junction junction, ByteBitmap image, ByteBitmap binary, SpatialIndex<StrokeEnd> index, CancelCheck cancel, DecodeParams params) {
        cancel.checkCancelled(true);
        LineModel model = ModelFitter.fitModel(junction, binary, params, 1);
        cancel.checkCancelled(true);
        ScanSettings result = tryCandidates(image, binary, model, cancel);
        if(result != null) {
            return result;
        }

        cancel.checkCancelled(true);
        LineModel indexedModel = ModelFitter.fitModelIndexed(junction, binary, index, false, params, 1);
        cancel.checkCancelled(true);
        ScanSettings indexedResult = tryCandidates(image, binary, indexedModel, cancel);
        if(indexedResult != null) {
            return indexedResult;
        }

        cancel.checkCancelled(true);
        LineModel extendedModel = ModelFitter.fitModelIndexed(junction, binary, index, true, params, 1);
        cancel.checkCancelled(true);
        return tryCandidates(image, binary, extendedModel, cancel);
    }

    // Runs every decoding strategy on each candidate grid until one of them yields a result.
    private static ScanSettings tryCandidates(ByteBitmap image, ByteBitmap binary, LineModel model, CancelCheck cancel) {
        // A failed fit yields a null model, which ends the attempt here so the caller moves on to
        // its next fit.
        if(model == null) {
            return null;
        }

        // For each spec the strategies run in a fixed order and the first non-null result is
        // returned at once; if the candidate list is empty the loop is skipped and null is
        // returned.
        for(GridSpec spec : findCandidates(model.getQuad(), model.refinement)) {
            TileContext context = new TileContext(spec, image, binary, model);
            ScanSettings rotated = decodeRotated(context, cancel);
            if(null != rotated) {
                return rotated;
            }

            cancel.checkCancelled(true);
            // Keeps the candidate's cell size but fixes the first two GridSpec fields at 5.0 for
            // the cell-image extraction.
            GridSpec paddedSpec = new GridSpec(5.0D, 5.0D, spec.cellWidth, spec.cellHeight);
            TileContext cellContext = CellGrid.extractCellImage(model.getRegionQuad(), image, paddedSpec, true, cancel);
            cancel.checkCancelled(true);
            ScanSettings inverted = decodeInverted(cellContext, cancel);
            if(null != inverted) {
                return inverted;
            }

            cancel.checkCancelled(true);
            ScanSettings invertedAgain = decodeInverted(cellContext, cancel);
            if(null != invertedAgain) {
                return invertedAgain;
            }

            cancel.checkCancelled(true);
            // The graph is built on each context only after the attempts that precede it have
            // failed, so those earlier attempts see the context as it was constructed.
            GraphBuilder.build(context);
            cancel.checkCancelled(true);
            ScanSettings mirrored = decodeMirrored(context, cancel);
            if(null != mirrored) {
                return mirrored;
            }

            cancel.checkCancelled(true);
            GraphBuilder.build(cellContext);
            cancel.checkCancelled(true);
            ScanSettings swapped = decodeSwapped(cellContext, cancel);
            if(null != swapped) {
                return swapped;
            }

            cancel.checkCancelled(true);
            ScanSettings quarterTurn = decodeQuarterTurn(cellContext, cancel);
            if(null != quarterTurn) {
                return quarterTurn;
            }

            cancel.checkCancelled(true);
            ScanSettings transposed = decodeTransposed(cellContext, cancel);
            if(null != transposed) {
                return transposed;
            }
        }

        return null;
    }

    /**
     * The candidate order is the original spec, the spec with cell width and height swapped, then
     * width-based and height-based square cells. Those square cells are only considered when the
     * cells are not square. Example: bottom edge 100, side 60, cell width 4 and height 5 give
     * 25×15 cells of 4 and 20×12 cells of 5.
     */
    public static List<GridSpec> findCandidates(QuadPoints quad, GridSpec spec) {
        List candidates = new ArrayList<>();
        if(CellGrid.isValidCell(spec)) {
            candidates.add(spec);
        }

        if(CellGrid.isValidCell(new GridSpec(spec.scaleX, spec.scaleY, spec.cellHeight, spec.cellWidth))) {
            candidates.add(new GridSpec(spec.scaleX, spec.scaleY, spec.cellHeight, spec.cellWidth));
        }

        double bottomLength = GeometryUtils.distance(quad.bottomLeft, quad.bottomRight);
        double sideLength = GeometryUtils.distance(quad.bottomLeft, quad.topLeft);
        GridSpec byWidth = new GridSpec(bottomLength / spec.cellWidth, sideLength / spec.cellWidth, spec.cellWidth, spec.cellWidth);
        if(spec.cellWidth != spec.cellHeight && CellGrid.isValidCell(byWidth)) {
            candidates.add(byWidth);
        }

        GridSpec byHeight = new GridSpec(bottomLength / spec.cellHeight, sideLength / spec.cellHeight, spec.cellHeight, spec.cellHeight);
        if(spec.cellWidth != spec.cellHeight && CellGrid.isValidCell(byHeight)) {
            candidates.add(byHeight);
        }

        // Only when no swapped or square spec passes isValidCell, the first cell generated from
        // the region is used; if none is generated the list stays empty.
        if(candidates.size() == 0) {
            List cells = CellGrid.generateCellsFromRegion(quad, spec, true);
            if(cells.size() != 0) {
                candidates.add(cells.get(0));
            }
        }

        return candidates;
    }

    /**
     * Samples the image along the labelled region quad using the interpolator, passing cell height
     * before cell width, then decodes the sample against the labels' quad.
     */
    protected static ScanSettings decodeRotated(TileContext context, CancelCheck cancel) {
        GridSpec geometry = context.geometry;
        ByteBitmap bitmap = ImageOps.applyTransform(Interpolator.interpolate(context.labels.getRegionQuad(), geometry.cellHeight, geometry.cellWidth, 5.0D, 0.0D, 0.0D), context.image, cancel);
        return decodeMatrix(context.labels.quad, bitmap);
    }

    /**
     * The assembled tiles are built once and reused: the forward transform is tried first, and the
     * inverse transform only when that fails.
     */
    protected static ScanSettings decodeMirrored(TileContext context, CancelCheck cancel) {
        ObjectBitmap tiles = TileAssembler.assembleTiles(context);
        ByteBitmap bitmap = ImageOps.applyTransform(tiles, context.image, cancel);
        ScanSettings result = decodeMatrix(context.labels.quad, bitmap);
        if(null != result) {
            return result;
        }

        ByteBitmap inverse = ImageOps.applyInverseTransform(tiles, context.image, cancel);
        return decodeMatrix(context.labels.quad, inverse);
    }

    /**
     * The seam map is built from the context mask and reused: first a plain transform, then a
     * transform applied at level 40 if the first gives nothing.
     */
    protected static ScanSettings decodeInverted(TileContext context, CancelCheck cancel) {
        ObjectBitmap seams = TileAssembler.buildSeamMap(context.mask, context.labels.getQuad(), context.geometry, cancel);
        ByteBitmap bitmap = ImageOps.applyTransform(seams, context.image, cancel);
        ScanSettings result = decodeMatrix(context.labels.quad, bitmap);
        if(null != result) {
            return result;
        }

        ByteBitmap leveled = ImageOps.applyTransformWithLevel(context.labels, seams, context.image, (byte)40);
        return decodeMatrix(context.labels.quad, leveled);
    }

    protected static ScanSettings decodeTransposed(TileContext context, CancelCheck cancel) {
        ByteBitmap bitmap = ImageOps.applyTransform(TileAssembler.stitchTiles(context, cancel), context.image, cancel);
        return decodeMatrix(context.labels.quad, bitmap);
    }

    protected static ScanSettings decodeQuarterTurn(TileContext context, CancelCheck cancel) {
        ByteBitmap bitmap = BitmapUtils.invert(Thresholder.sauvolaThreshold(TileAssembler.renderTiles(context, 1, cancel)));
        return decodeMatrix(context.labels.quad, bitmap);
    }

    /**
     * Renders the filtered tiles once, then tries an adaptive threshold and afterwards a fixed
     * threshold at 50; both outputs are inverted before decoding.
     */
    protected static ScanSettings decodeSwapped(TileContext context, CancelCheck cancel) {
        ByteBitmap rendered = TileAssembler.renderTilesFiltered(context, 1, cancel);
        ByteBitmap bitmap = BitmapUtils.invert(Thresholder.sauvolaThreshold(rendered));
        ScanSettings result = decodeMatrix(context.labels.quad, bitmap);
        if(result != null) {
            return result;
        }

        ByteBitmap fixedLevel = BitmapUtils.invert(Thresholder.thresholdAtOrBelow(rendered, (byte)50));
        return decodeMatrix(context.labels.quad, fixedLevel);
    }

    /**
     * Bitmaps that fail isValidBitmap are rejected before decoding. SymbolDecoder sees the bitmap
     * first as is, then mirrored across its anti-diagonal. On success the result's region is
     * replaced by the given quad, so the reported corners come from the fitted geometry.
     */
    protected static ScanSettings decodeMatrix(QuadPoints quad, ByteBitmap bitmap) {
        if(!BitmapUtils.isValidBitmap(bitmap)) {
            return null;
        }

        ScanSettings result = (new SymbolDecoder()).decode(BitmapUtils.toMatrix(bitmap), false);
        if(result == null) {
            ByteBitmap rotated = rotateMatrix180(bitmap);
            result = (new SymbolDecoder()).decode(BitmapUtils.toMatrix(rotated), false);
        }

        if(result == null) {
            return null;
        }

        result.region = quad;
        return result;
    }

    // Mirrors the bitmap across its anti-diagonal, swapping width and height.
    private static ByteBitmap rotateMatrix180(ByteBitmap source) {
        ByteBitmap target = new ByteBitmap(source.height, source.width);
        for(int x = 0; x < target.width; x++) {
            for(int y = 0; y < target.height; y++) {
                target.setValue(x, y, source.getValue(source.width - 1 - y, source.height - 1 - x));
            }
        }

        return target;
    }

    /**
     * Fits the model passing 2 where decodeCandidate passes 1, and goes on only if
     * Detector.classify returns 2 and the refinement has a cell match; the padded 5.0 spec feeds
     * the default sampling matrix.
     */
    protected static ScanSettings decodeFlipped(Junction junction, ByteBitmap image, ByteBitmap binary, DecodeParams params, CancelCheck cancel) {
        cancel.checkCancelled(true);
        LineModel model = ModelFitter.fitModel(junction, binary, params, 2);
        if(model == null) {
            return null;
        }

        QuadPoints quad = model.getQuad();
        if(2 == Detector.classify(model, image)) {
            cancel.checkCancelled(true);
            GridSpec refinement = model.refinement;
            cancel.checkCancelled(true);
            if(CellGrid.hasCellMatch(refinement)) {
                cancel.checkCancelled(true);
                GridSpec paddedSpec = new GridSpec(5.0D, 5.0D, refinement.cellWidth, refinement.cellHeight);
                ScanSettings result = decodeText(quad, ImageOps.applyTransform(ImageOps.buildDefaultMatrix(model, paddedSpec), image, cancel));
                if(null != result) {
                    return result;
                }
            }
        }

        return null;
    }

    /**
     * Uses the stricter bitmap check and CodeDecoder; a null or empty string means no result. The
     * result is always typed DATA_MATRIX, with checksumValid and isGs1 set to false.
     */
    protected static ScanSettings decodeText(QuadPoints quad, ByteBitmap bitmap) {
        if(!BitmapUtils.isValidBitmapStrict(bitmap)) {
            return null;
        }

        String text = CodeDecoder.decode(BitmapUtils.toMatrix(bitmap), false);
        if(StringHelper.isNullOrEmpty(text)) {
            return null;
        }

        ScanSettings result = new ScanSettings(BarcodeType2.DATA_MATRIX, text);
        result.region = quad;
        result.checksumValid = false;
        result.isGs1 = false;
        return result;
    }

    /**
     * Splits the junction list across parallel slots. decodeAll must run first, because it creates
     * the shared output list and the stroke-end QuadTree that run reads.
     */
    static class ParallelDecoder implements SlotAction {
        private ByteBitmap image;
        private ByteBitmap thresholdImage;
        private List<Junction> candidates;
        private CancelCheck progress;
        private List<ColorGroup> hints;
        private DecodeParams settings;
        private SpatialIndex<StrokeEnd> cache;
        private List<ScanSettings> decoded;

        public ParallelDecoder(ByteBitmap image, ByteBitmap thresholdImage, DecodeParams settings, List<Junction> candidates, List<ColorGroup> hints, CancelCheck progress) {
            this.image = image;
            this.thresholdImage = thresholdImage;
            this.candidates = candidates;
            this.hints = hints;
            this.progress = progress;
            this.settings = settings;
        }

        /**
         * A fresh output list is created on each call, and the index is built from the hint groups
         * before any slot starts.
         */
        public List<ScanSettings> decodeAll() {
            this.decoded = new ArrayList<>();
            this.progress.checkCancelled(true);
            this.cache = new QuadTree<>(StrokeEnd.fromStrokes(this.hints));
            this.progress.checkCancelled(true);
            ParallelRunner.DEFAULT.runWithLimit(this.candidates.size(), this);
            return this.decoded;
        }

        @Override
        public void run(Slot slot) {
            List found = new ArrayList<>();

            // Slots stride through the candidates: with 4 slots, slot 1 handles indices 1, 5, 9
            // and so on, so each junction is visited by exactly one slot.
            for(int i = slot.index; i < this.candidates.size(); i += slot.count) {
                this.progress.checkCancelled(true);
                ScanSettings result = BarcodeDecoder.decodeCandidate(this.candidates.get(i), this.image, this.thresholdImage, this.cache, this.progress, this.settings);
                if(null != result) {
                    found.add(result);
                } else {
                    this.progress.checkCancelled(true);
                    // The decodeFlipped path runs only for junctions that every decodeCandidate
                    // attempt left undecoded.
                    ScanSettings flipped = BarcodeDecoder.decodeFlipped(this.candidates.get(i), this.image, this.thresholdImage, this.settings, this.progress);
                    if(null != flipped) {
                        found.add(flipped);
                    }
                }
            }

            // Each slot gathers its results locally and merges them once under the shared lock, so
            // the output order follows the order in which slots finish.
            synchronized(slot.lock) {
                this.decoded.addAll(found);
            }
        }
    }
}
