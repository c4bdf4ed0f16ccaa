/*
 * Finds and decodes square symbols in a byte bitmap in two passes. detect runs LineFinder over the
 * whole image. selectCandidates then groups the markers into convex, flag-matched quadruples,
 * ranks them by how closely their unit ratios agree and keeps up to five. decodeCandidates refines
 * each quad's corners on an Otsu-binarized copy and warps it into an 800 by 800 bitmap. It then
 * searches the four corner crops of that bitmap for markers again and re-ranks them. decodeSymbol
 * reads format bits through Reed-Solomon, samples the module grid and hands it to AztecDecoder.
 */
package com.aspose.omr.aztec2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.binarize2.BitmapUtils;
import com.aspose.omr.binarize2.ExtremePoints;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.ImageWarp;
import com.aspose.omr.binarize2.QuadDoubles;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.binarize2.Thresholder;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.barcode6.QualityLevel;
import com.aspose.omr.barcode6.SizeMode;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.geometry.PointMapper;
import com.aspose.omr.isbn.Pair;
import com.aspose.omr.isbn.Triple;
import com.aspose.omr.reedsolomon.GaloisField;
import com.aspose.omr.reedsolomon.ReedSolomonDecoder;
import com.aspose.omr.textcodec.BitUtils;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Every member is static and there are no fields, so calls share nothing beyond the bitmaps and
 * lists passed between them.
 */
class QrDetector {

    /**
     * After a first cancellation check, returns an empty list when options.enabled is false.
     * Otherwise markers are found in the whole input using options.mode, options.scale and
     * options.colorMode. Only candidates that decode reach the output.
     */
    public static ObjectList<DecodeResult> detect(ByteBitmap input, ReadOptions options) {
        ObjectList<DecodeResult> output = new ObjectList<DecodeResult>();
        options.source.checkCancelled(true);
        if (!options.enabled) {
            return output;
        }

        LineFinder lineFinder = new LineFinder(options.source);
        List<MarkerPair> markers = lineFinder.findCandidates(input, options.mode, options.scale, options.colorMode);
        options.source.checkCancelled(true);
        // true selects fast mode, so all four flag patterns in enumerateQuads are tried; the
        // second pass in decodeCandidates passes false and tries only the first.
        ObjectList<Pair<ObjectList<MarkerPair>, Integer>> candidates = selectCandidates(markers, true);
        output.addRange(decodeCandidates(input, candidates, options.source));
        return output;
    }

    /**
     * For each ranked quad the steps must run in this order: corner refinement on the original
     * image, a warp into the normalized bitmap, a fresh marker search in that bitmap, and
     * re-ranking. A quad whose re-ranking yields nothing is skipped. Each re-ranked quad that
     * decodes adds a result, so one input quad can yield several results.
     */
    private static ObjectList<DecodeResult> decodeCandidates(ByteBitmap input, ObjectList<Pair<ObjectList<MarkerPair>, Integer>> candidates, CancelCheck cancelCheck) {
        ObjectList<DecodeResult> result = new ObjectList<DecodeResult>();
        for (int i = 0; i < candidates.size(); i++) {
            ObjectList<MarkerPair> ordered = candidates.getItem(i).first;
            QuadPoints corners = locateCorners(input, ordered);
            ByteBitmap normalized = warpToGrid(input, corners, 100, 600);
            // The refined corners are mapped onto a 600-pixel square. A side spanning more than 50
            // module widths therefore leaves each module under 12 pixels, and the second search
            // uses SizeMode.SMALL. For example, a 480-pixel average side with 8-pixel modules
            // gives 60 and selects SMALL.
            boolean smaller = normalizedSideLength(ordered, corners) > 50.0f;
            ObjectList<MarkerPair> finders = findFinderPatterns(normalized, 100, 600, smaller, cancelCheck);
            cancelCheck.checkCancelled(true);
            ObjectList<Pair<ObjectList<MarkerPair>, Integer>> ordered2 = selectCandidates(finders, false);
            if (ordered2.size() == 0) {
                continue;
            }
            for (int j = 0; j < ordered2.size(); j++) {
                DecodeResult decoded = decodeSymbol(normalized, ordered2.get(j).first, cancelCheck);
                if (decoded != null) {
                    result.addItem(decoded);
                }
            }
        }
        return result;
    }

    /**
     * Items 0 to 3 become topLeft, topRight, bottomRight and bottomLeft in that order. The first
     * three are refined on their own. The fourth is pushed away from the already refined topRight,
     * so topRight must be computed before bottomLeft.
     */
    private static QuadPoints locateCorners(ByteBitmap input, ObjectList<MarkerPair> corners) {
        // The refine methods fill regions on this two-level image; it is recomputed for every
        // candidate.
        ByteBitmap bw = Thresholder.otsuBinarize(input);
        Point2 topLeft = refineCornerNearest(bw, corners.getItem(0));
        Point2 topRight = refineCornerNearest(bw, corners.getItem(1));
        Point2 bottomRight = refineCornerNearest(bw, corners.getItem(2));
        Point2 bottomLeft = refineCornerTowards(bw, corners.getItem(3), topRight);
        return new QuadPoints(topLeft, topRight, bottomRight, bottomLeft);
    }

    /**
     * Works in the coordinates of the normalized bitmap. The average module size of the four
     * markers drives both the corner expansion and the grid sampling. A null from AztecDecoder is
     * passed on as null, so the caller adds nothing.
     */
    private static DecodeResult decodeSymbol(ByteBitmap image, ObjectList<MarkerPair> corners, CancelCheck cancelCheck) {
        cancelCheck.checkCancelled(true);
        float moduleSize = averageModuleSize(corners);
        QuadDoubles region = expandCorners(image, corners, moduleSize);
        Pair<ByteBitmap, ObjectList<Byte>> sampled = sampleGrid(image, corners, region, moduleSize);
        ByteBitmap grid = sampled.first;
        ObjectList<Byte> formatBits = sampled.second;
        // The second argument tells the decoder whether format bits were recovered; when they were
        // not, sampleGrid has already estimated the grid size from marker spacing.
        DecodeResult result = AztecDecoder.decode(grid, formatBits != null, formatBits);
        if (result == null) {
            return null;
        }
        // The reported corners are the expanded, clamped region corners converted to integer
        // points, not the marker centres.
        result.topLeft = GeometryUtils.toIntPoint(region.topLeft);
        result.topRight = GeometryUtils.toIntPoint(region.topRight);
        result.bottomLeft = GeometryUtils.toIntPoint(region.bottomRight);
        result.bottomRight = GeometryUtils.toIntPoint(region.bottomLeft);
        return result;
    }

    /**
     * Grid size has two sources. With format bits, it is the value BitUtils.readBits takes from
     * them with arguments 8 and 0, minus 20, doubled, plus 21; a value of 25 gives 31. Without
     * them, half the distance between the first two marker centres in module units is rounded,
     * doubled and increased by 11. For example, 200 pixels at 10-pixel modules gives 10, so 31.
     */
    private static Pair<ByteBitmap, ObjectList<Byte>> sampleGrid(ByteBitmap input, ObjectList<MarkerPair> corners, QuadDoubles region, float moduleSize) {
        // Adding 0.5 before truncating rounds a positive size half up: 7.6 becomes 8.
        int moduleSizeInt = (int) (moduleSize + 0.5);
        ObjectList<Byte> formatBits = readFormatInfo(input, corners, moduleSize);
        int gridSize;
        if (formatBits != null) {
            gridSize = (BitUtils.readBits(formatBits.toArray(new Byte[0]), 8, 0) - 20) * 2 + 21;
        } else {
            int guess = (int) ((float) GeometryUtils.distance(corners.getItem(0).center, corners.getItem(1).center) / moduleSize / 2.0 + 0.5);
            gridSize = guess * 2 + 11;
        }
        // One value is sampled per module into a gridSize-square grid; the margin here truncates
        // moduleSize / 2, while readFormatInfo rounds it.
        ByteBitmap matrix = sampleTransformed(region, input, gridSize, gridSize, moduleSizeInt, (int) (moduleSize / 2.0f), false);
        return new Pair<ByteBitmap, ObjectList<Byte>>(matrix, formatBits);
    }

    /**
     * Moves the first three marker centres 5.5 module widths out along both axes: up-left,
     * up-right and down-right respectively. The fourth moves only 1.5 module widths left and down,
     * so with 8-pixel modules that is 44 pixels against 12. Each corner is then clamped into the
     * image, which changes the PointF objects in place.
     */
    private static QuadDoubles expandCorners(ByteBitmap input, ObjectList<MarkerPair> corners, float moduleSize) {
        PointF topLeft = new PointF(corners.getItem(0).center.getX() - 5.5f * moduleSize, corners.getItem(0).center.getY() - 5.5f * moduleSize);
        PointF topRight = new PointF(corners.getItem(1).center.getX() + 5.5f * moduleSize, corners.getItem(1).center.getY() - 5.5f * moduleSize);
        PointF bottomRight = new PointF(corners.getItem(2).center.getX() + 5.5f * moduleSize, corners.getItem(2).center.getY() + 5.5f * moduleSize);
        PointF bottomLeft = new PointF(corners.getItem(3).center.getX() - 1.5f * moduleSize, corners.getItem(3).center.getY() + 1.5f * moduleSize);
        topLeft = clampPoint(topLeft, input);
        topRight = clampPoint(topRight, input);
        bottomRight = clampPoint(bottomRight, input);
        bottomLeft = clampPoint(bottomLeft, input);
        return new QuadDoubles(topLeft, topRight, bottomRight, bottomLeft);
    }

    /**
     * Applies PointMapper.offsetPoint with the same offset and scale to all four corners of every
     * symbol, replacing the corner fields in place; the list itself is unchanged.
     */
    public static void shiftSymbols(ObjectList<DecodeResult> symbols, int offsetX, int offsetY, int scale) {
        for (int i = 0; i < symbols.size(); i++) {
            DecodeResult symbol = symbols.getItem(i);
            symbol.topLeft = PointMapper.offsetPoint(symbol.topLeft, offsetX, offsetY, scale);
            symbol.topRight = PointMapper.offsetPoint(symbol.topRight, offsetX, offsetY, scale);
            symbol.bottomLeft = PointMapper.offsetPoint(symbol.bottomLeft, offsetX, offsetY, scale);
            symbol.bottomRight = PointMapper.offsetPoint(symbol.bottomRight, offsetX, offsetY, scale);
        }
    }

    /**
     * Symbols whose valid flag is false are always kept. A valid symbol is kept only if its
     * axis-aligned bounding box intersects no box of any earlier symbol, valid or not. List order
     * therefore decides which of two overlapping symbols survives: if symbols 0 and 2 overlap and
     * both are valid, symbol 2 is dropped.
     */
    public static ObjectList<DecodeResult> removeDuplicates(List<DecodeResult> symbols, CancelCheck cancelCheck) {
        ObjectList<DecodeResult> output = new ObjectList<DecodeResult>();
        // Boxes are built once for all symbols before the comparison loop, so each check against
        // earlier symbols reuses them.
        ObjectList<IntRectangle> bounds = new ObjectList<IntRectangle>(symbols.size());
        for (int i = 0; i < symbols.size(); i++) {
            DecodeResult symbol = symbols.get(i);
            bounds.addItem(new ExtremePoints(Arrays.asList(symbol.topLeft, symbol.topRight, symbol.bottomLeft, symbol.bottomRight)).getBounds());
        }
        for (int i = 0; i < symbols.size(); i++) {
            cancelCheck.checkCancelled(true);
            DecodeResult symbol = symbols.get(i);
            if (!symbol.valid) {
                output.addItem(symbol);
                continue;
            }
            IntRectangle currentBounds = bounds.getItem(i);
            boolean valid = true;
            for (int j = 0; j < i; j++) {
                if (j == i) {
                    continue;
                }
                if (currentBounds.intersects(bounds.getItem(j))) {
                    valid = false;
                    break;
                }
            }
            if (valid) {
                output.addItem(symbol);
            }
        }
        return output;
    }

    /**
     * Averages the four side lengths of the refined quad and divides by the average marker module
     * size, giving the side in module widths. Sides of 400, 400, 420 and 380 with 8-pixel modules
     * give 50, which does not exceed the limit used in decodeCandidates.
     */
    private static float normalizedSideLength(ObjectList<MarkerPair> corners, QuadPoints cornerPoints) {
        float moduleSize = averageModuleSize(corners);
        float sideLength = (float) (GeometryUtils.distance(cornerPoints.topLeft, cornerPoints.topRight)
            + GeometryUtils.distance(cornerPoints.topRight, cornerPoints.bottomRight)
            + GeometryUtils.distance(cornerPoints.bottomRight, cornerPoints.bottomLeft)
            + GeometryUtils.distance(cornerPoints.topLeft, cornerPoints.bottomLeft));
        sideLength /= 4.0f;
        return sideLength / moduleSize;
    }

    /**
     * The output is gridSize + 2 * padding pixels square, 800 for the 600 and 100 passed in, with
     * (byte) 0xFF given as the fill value. The square's corners at padding and padding + gridSize
     * are paired with the refined corners in the same top-left, top-right, bottom-right,
     * bottom-left order. This leaves a padding-wide border that the corner crops in
     * findFinderPatterns include.
     */
    private static ByteBitmap warpToGrid(ByteBitmap image, QuadPoints corners, int padding, int gridSize) {
    	QuadDoubles src = new QuadDoubles(
                new Point2(padding, padding),
                new Point2(padding + gridSize, padding),
                new Point2(padding + gridSize, padding + gridSize),
                new Point2(padding, padding + gridSize));
            QuadDoubles dst = new QuadDoubles(
                corners.topLeft,
                corners.topRight,
                corners.bottomRight,
                corners.bottomLeft);

            return ImageWarp.warpQuadToQuadBilinear(
                image,
                new Size(gridSize + padding * 2, gridSize + padding * 2),
                src,
                dst,
                (byte) 0xFF);
    }

    /**
     * Divides the sum of firstUnit and secondUnit over all given markers by twice their count.
     * Callers pass the four markers of a quad. Units of 8 and 10 on two markers and 9 and 9 on the
     * other two give 72 / 8 = 9.
     */
    private static float averageModuleSize(ObjectList<MarkerPair> pairs) {
        float size = 0.0f;
        for (int i = 0; i < pairs.size(); i++) {
            size = size + pairs.getItem(i).firstUnit + pairs.getItem(i).secondUnit;
        }
        size /= pairs.size() * 2;
        return size;
    }

    // Picks the region point lying farthest along the direction from the reference point to the marker.
    private static Point2 refineCornerTowards(ByteBitmap bw, MarkerPair marker, Point2 reference) {
        // The fill starts from the centre of the wide run of the middle segment of the marker's group.
        List<Point2> region = LineFinder.collectEdgePoints(((Segment) marker.first.zones.get(marker.first.zones.size() / 2)).center, bw);
        // The direction is normalized by the centre-to-reference distance. If the two points
        // coincide, the length is zero and every projection becomes NaN. No comparison then
        // succeeds, and the copied middle point of the region is returned.
        Point2 direction = new Point2(marker.center.getX() - reference.getX(), marker.center.getY() - reference.getY());
        float length = (float) GeometryUtils.distance(marker.center, reference);
        float dirX = direction.getX() / length;
        float dirY = direction.getY() / length;
        float best = -Float.MAX_VALUE;
        Point2 result = region.get(region.size() / 2).copy();
        for (int i = 0; i < region.size(); i++) {
            float projection = dirX * (region.get(i).getX() - marker.center.getX()) + dirY * (region.get(i).getY() - marker.center.getY());
            if (projection > best) {
                best = projection;
                result = region.get(i);
            }
        }
        return result;
    }

    // Picks the region point lying farthest along the direction from the marker to the region's average point.
    private static Point2 refineCornerNearest(ByteBitmap bw, MarkerPair marker) {
        Segment segment = (Segment) marker.first.zones.get(marker.first.zones.size() / 2);
        Point2 seed = new Point2();
        // The seed is placed 7% of the way along the middle segment, measured from the end that is
        // not the wide run. For a 100-pixel segment, that is 7 pixels in. This keeps the fill seed
        // inside the marker's dark region.
        if (!segment.topLeft.equals(segment.startPoint)) {
            seed = new Point2(segment.topLeft.getX() + (int) (0.07 * (segment.bottomRight.getX() - segment.topLeft.getX())),
                    segment.topLeft.getY() + (int) (0.07 * (segment.bottomRight.getY() - segment.topLeft.getY())));
        } else {
            seed = new Point2(segment.bottomRight.getX() + (int) (0.07 * (segment.topLeft.getX() - segment.bottomRight.getX())),
                    segment.bottomRight.getY() + (int) (0.07 * (segment.topLeft.getY() - segment.bottomRight.getY())));
        }
        List<Point2> region = LineFinder.collectEdgePoints(seed, bw);
        Point2 average = LineFinder.averagePoint(region);
        Point2 direction = new Point2(average.getX() - marker.center.getX(), average.getY() - marker.center.getY());
        double length = (float) GeometryUtils.distance(marker.center, average);
        double dirX = direction.getX() / length;
        double dirY = direction.getY() / length;
        double best = -Float.MAX_VALUE;
        Point2 result = region.get(region.size() / 2);
        for (int i = 0; i < region.size(); i++) {
            // Projections are rounded to whole numbers, and only a strictly larger value replaces
            // the best. Among points whose projections round to the same maximum, the first one in
            // region order wins.
            double projection = MathHelper.round(dirX * (region.get(i).getX() - marker.center.getX())
                    + dirY * (region.get(i).getY() - marker.center.getY()));
            if (projection > best) {
                best = projection;
                result = region.get(i);
            }
        }
        return result;
    }

    /**
     * Clamps into the range 0 to width - 1 by 0 to height - 1 by mutating the given point and
     * returning the same object. For example, (-3, 900) in a 640 by 480 image becomes (0, 479).
     */
    private static PointF clampPoint(PointF point, ByteBitmap image) {
        if (point.getX() < 0.0f) {
            point.setX(0.0f);
        }
        if (point.getY() < 0.0f) {
            point.setY(0.0f);
        }
        if (point.getX() > image.width - 1) {
            point.setX(image.width - 1);
        }
        if (point.getY() > image.height - 1) {
            point.setY(image.height - 1);
        }
        return point;
    }
    
    /**
     * Samples two 9 by 9 module grids. The first spans from 5.5 modules up-left of marker 0's
     * centre to 3.5 modules down-right of it. The second spans from 3.5 left and 5.5 up of marker
     * 1's centre to 5.5 right and 3.5 down. The 28 bits gathered from them are grouped into seven
     * 4-bit symbols and corrected by ReedSolomonDecoder. On success, the first three corrected
     * symbols come back as 12 bits.
     */
    private static ObjectList<Byte> readFormatInfo(ByteBitmap input, ObjectList<MarkerPair> corners, float moduleSize) {
        byte[] formatInfo = new byte[28];
        PointF topLeft;
        PointF topRight;
        PointF bottomRight;
        PointF bottomLeft;
        ByteBitmap matrix;

        topLeft = new PointF(corners.getItem(0).center.getX() - 5.5f * moduleSize, corners.getItem(0).center.getY() - 5.5f * moduleSize);
        topRight = new PointF(corners.getItem(0).center.getX() + 3.5f * moduleSize, corners.getItem(0).center.getY() - 5.5f * moduleSize);
        bottomRight = new PointF(corners.getItem(0).center.getX() + 3.5f * moduleSize, corners.getItem(0).center.getY() + 3.5f * moduleSize);
        bottomLeft = new PointF(corners.getItem(0).center.getX() - 5.5f * moduleSize, corners.getItem(0).center.getY() + 3.5f * moduleSize);
        QuadDoubles region = new QuadDoubles(topLeft, topRight, bottomRight, bottomLeft);
        int moduleSizeInt = (int) (moduleSize + 0.5);
        matrix = sampleTransformed(region, input, 9, 9, moduleSizeInt, (int) (moduleSize / 2.0f + 0.5), false);

        // From the first grid: 9 values along y = 8 for x from 0 to 8, then 8 values up column x =
        // 8 from y = 7 to 0, filling indices 0 to 16.
        for (int i = 0; i < 9; i++) {
            formatInfo[i] = matrix.getValue(i, 8);
        }
        for (int i = 0; i < 8; i++) {
            formatInfo[i + 9] = matrix.getValue(8, 7 - i);
        }

        topLeft = new PointF(corners.getItem(1).center.getX() - 3.5f * moduleSize, corners.getItem(1).center.getY() - 5.5f * moduleSize);
        topRight = new PointF(corners.getItem(1).center.getX() + 5.5f * moduleSize, corners.getItem(1).center.getY() - 5.5f * moduleSize);
        bottomRight = new PointF(corners.getItem(1).center.getX() + 5.5f * moduleSize, corners.getItem(1).center.getY() + 3.5f * moduleSize);
        bottomLeft = new PointF(corners.getItem(1).center.getX() - 3.5f * moduleSize, corners.getItem(1).center.getY() + 3.5f * moduleSize);
        region = new QuadDoubles(topLeft, topRight, bottomRight, bottomLeft);
        matrix = sampleTransformed(region, input, 9, 9, moduleSizeInt, (int) (moduleSize / 2.0f + 0.5), false);

        // From the second grid: 9 values down column x = 0, then the cells at x = 1 and 2 on y =
        // 8, filling indices 17 to 27 so all 28 entries are set.
        for (int i = 0; i < 9; i++) {
            formatInfo[i + 17] = matrix.getValue(0, i);
        }
        for (int i = 0; i < 2; i++) {
            formatInfo[i + 26] = matrix.getValue(i + 1, 8);
        }

        ObjectList<Byte> list = BitUtils.bitsToSymbols(formatInfo, 4);

        int[] symbols = new int[7];
        for (int i = 0; i < 7; i++) {
            symbols[i] = list.get(i).byteValue() & 0xFF;
        }
        ReedSolomonDecoder rs = new ReedSolomonDecoder(GaloisField.getField());
        symbols = rs.decode(symbols, 2, 4);

        // A null from decode is the only path to the null return, which makes sampleGrid estimate
        // the grid size from marker spacing.
        if (symbols != null) {
        	ObjectList<Byte> data = new ObjectList<Byte>();
            for (int i = 0; i < 3; i++) {
                byte[] bits = BitUtils.valueToBits(symbols[i], 4);
                for (byte bit : bits) {
                    data.add(bit);
                }
            }
            return data;
        }

        return null;
    }

    /**
     * Returns an empty list for fewer than four markers, since a quad needs four distinct ones. It
     * also returns an empty list for more than 500, which bounds the four nested loops of
     * enumerateQuads at n to the fourth iterations. Otherwise the quads are sorted by ascending
     * ratio variance and at most the first five are kept, each with its rotation in degrees.
     */
    private static ObjectList<Pair<ObjectList<MarkerPair>, Integer>> selectCandidates(List<MarkerPair> markers, boolean fast) {
        ObjectList<Pair<ObjectList<MarkerPair>, Integer>> result = new ObjectList<Pair<ObjectList<MarkerPair>, Integer>>();
        if (markers.size() < 4) {
            return result;
        }
        if (markers.size() > 500) {
            return result;
        }
        ObjectList<Triple<ObjectList<MarkerPair>, Integer, Float>> candidates = enumerateQuads(markers, fast);
        candidates.sort(new Comparator<Triple<ObjectList<MarkerPair>, Integer, Float>>() {
			@Override
			public int compare(Triple<ObjectList<MarkerPair>, Integer, Float> left, Triple<ObjectList<MarkerPair>, Integer, Float> right) {
                return left.third.compareTo(right.third);
            }
        });
        // With seven scored quads, only the five lowest variances survive; with three, all three
        // do.
        int count = 5;
        count = MathHelper.min(count, candidates.size());
        for (int i = 0; i < count; i++) {
            result.addItem(new Pair<ObjectList<MarkerPair>, Integer>(candidates.getItem(i).first, candidates.getItem(i).second));
        }
        return result;
    }

    /**
     * Tries every ordered choice of four distinct markers whose horizontal and vertical flags
     * match a pattern. The first three centres must form a valid triangle, and all four a convex
     * quad. Because orderings are tried separately, the same set of markers can appear more than
     * once, for example when two positions share flags.
     */
    private static ObjectList<Triple<ObjectList<MarkerPair>, Integer, Float>> enumerateQuads(List<MarkerPair> markers, boolean fast) {
    	ObjectList<Triple<ObjectList<MarkerPair>, Integer, Float>> result = new ObjectList<Triple<ObjectList<MarkerPair>, Integer, Float>>();

        // Each pattern gives the expected horizontal/vertical flags of the four markers, one pattern per rotation.
        ObjectList<ObjectList<Boolean>> patterns = new ObjectList<ObjectList<Boolean>>();
        ObjectList<Boolean> pattern = new ObjectList<Boolean>();
        pattern.addItem(false); pattern.addItem(false); pattern.addItem(true); pattern.addItem(false); pattern.addItem(true); pattern.addItem(true); pattern.addItem(true); pattern.addItem(false);
        patterns.addItem(pattern);
        pattern = new ObjectList<Boolean>();
        pattern.addItem(true); pattern.addItem(true); pattern.addItem(true); pattern.addItem(false); pattern.addItem(true); pattern.addItem(true); pattern.addItem(false); pattern.addItem(true);
        patterns.addItem(pattern);
        pattern = new ObjectList<Boolean>();
        pattern.addItem(false); pattern.addItem(false); pattern.addItem(false); pattern.addItem(true); pattern.addItem(true); pattern.addItem(true); pattern.addItem(false); pattern.addItem(true);
        patterns.addItem(pattern);
        pattern = new ObjectList<Boolean>();
        pattern.addItem(false); pattern.addItem(false); pattern.addItem(true); pattern.addItem(false); pattern.addItem(false); pattern.addItem(false); pattern.addItem(false); pattern.addItem(true);
        patterns.addItem(pattern);

        // Only the pattern index p is passed on; buildOrderedQuad turns it into a list rotation
        // and a multiple of 90 degrees.
        int patternCount = fast ? 4 : 1;

        for (int p = 0; p < patternCount; p++) {
            pattern = patterns.getItem(p);
            for (int i1 = 0; i1 < markers.size(); i1++) {
                if (markers.get(i1).isHorizontal != pattern.getItem(0).booleanValue() || markers.get(i1).isVertical != pattern.getItem(1).booleanValue()) {
                    continue;
                }
                for (int i2 = 0; i2 < markers.size(); i2++) {
                    if (i2 == i1 || markers.get(i2).isHorizontal != pattern.getItem(2).booleanValue() || markers.get(i2).isVertical != pattern.getItem(3).booleanValue()) {
                        continue;
                    }
                    for (int i3 = 0; i3 < markers.size(); i3++) {
                        // The triangle test runs before the flag test for the third marker. Both
                        // only skip, so their order affects cost, not the result.
                        if (i3 == i1 || i3 == i2 || !GeometryUtils.isValidTriangle(markers.get(i1).center, markers.get(i2).center, markers.get(i3).center)) {
                            continue;
                        }
                        if (markers.get(i3).isHorizontal != pattern.getItem(4).booleanValue() || markers.get(i3).isVertical != pattern.getItem(5).booleanValue()) {
                            continue;
                        }
                        for (int i4 = 0; i4 < markers.size(); i4++) {
                            if (i4 == i1 || i4 == i2 || i4 == i3) {
                                continue;
                            }
                            if (markers.get(i4).isHorizontal != pattern.getItem(6).booleanValue() || markers.get(i4).isVertical != pattern.getItem(7).booleanValue()) {
                                continue;
                            }
                            MarkerPair candidate1 = markers.get(i1);
                            MarkerPair candidate2 = markers.get(i2);
                            MarkerPair candidate3 = markers.get(i3);
                            MarkerPair candidate4 = markers.get(i4);

                            QuadPoints quad = new QuadPoints(
                                candidate1.center,
                                candidate2.center,
                                candidate3.center,
                                candidate4.center);
                            if (!GeometryUtils.isConvexQuad(quad)) {
                                continue;
                            }

                            Triple<ObjectList<MarkerPair>, Integer, Float> item = buildOrderedQuad(candidate1, candidate2, candidate3, candidate4, p);
                            if (item != null) {
                                result.addItem(item);
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Rotates the four markers left by rotation places, so rotation 1 starts the list at m2. It
     * records rotation * 90 degrees together with the quad's variance. The default branch is
     * reached only for rotations outside 0 to 3, which enumerateQuads never passes, since p stays
     * below 4.
     */
    private static Triple<ObjectList<MarkerPair>, Integer, Float> buildOrderedQuad(MarkerPair m1, MarkerPair m2, MarkerPair m3, MarkerPair m4, int rotation) {
        float variance = quadVariance(m1, m2, m3, m4);
        switch (rotation) {
            case 0:
                return new Triple<ObjectList<MarkerPair>, Integer, Float>(new ObjectList<MarkerPair>(Arrays.asList(m1, m2, m3, m4)), rotation * 90, variance);
            case 1:
                return new Triple<ObjectList<MarkerPair>, Integer, Float>(new ObjectList<MarkerPair>(Arrays.asList(m2, m3, m4, m1)), rotation * 90, variance);
            case 2:
                return new Triple<ObjectList<MarkerPair>, Integer, Float>(new ObjectList<MarkerPair>(Arrays.asList(m3, m4, m1, m2)), rotation * 90, variance);
            case 3:
                return new Triple<ObjectList<MarkerPair>, Integer, Float>(new ObjectList<MarkerPair>(Arrays.asList(m4, m1, m2, m3)), rotation * 90, variance);
            default:
                return null;
        }
    }

    /**
     * Computes the population variance, over the four markers, of MathHelper.normalizeRatio
     * applied to firstUnit / secondUnit; lower means closer agreement. Normalized values of 1, 1,
     * 1 and 1.4 give a mean of 1.1 and a variance of (3 * 0.01 + 0.09) / 4 = 0.03.
     */
    private static float quadVariance(MarkerPair m1, MarkerPair m2, MarkerPair m3, MarkerPair m4) {
        ObjectList<MarkerPair> pair = new ObjectList<MarkerPair>();
        pair.addItem(m1);
        pair.addItem(m2);
        pair.addItem(m3);
        pair.addItem(m4);
        float mean = 0.0f;
        float var = 0.0f;
        for (int i = 0; i < 4; i++) {
            mean += (float) MathHelper.normalizeRatio(pair.getItem(i).firstUnit / pair.getItem(i).secondUnit);
        }
        mean /= 4;
        for (int i = 0; i < 4; i++) {
            float m = (float) MathHelper.normalizeRatio(pair.getItem(i).firstUnit / pair.getItem(i).secondUnit);
            var += (m - mean) * (m - mean);
        }
        var /= 4;
        return var;
    }

    /**
     * Runs in three stages. BitmapUtils.transformImage resamples the region. Sauvola thresholding
     * with k = 0.05 and a window three module widths wide binarizes it, so an 8-pixel module gives
     * a 24-pixel window. adaptiveThreshold then reduces the result to one value per module cell.
     * The property flag is only forwarded to transformImage.
     */
    private static ByteBitmap sampleTransformed(QuadDoubles region, ByteBitmap source, int width, int height, int moduleSize, int margin, boolean property) {
        ByteBitmap transformed = BitmapUtils.transformImage(region, source, width, height, moduleSize, property);
        int blockSize = moduleSize * 3;
        float k = 0.05f;
        ByteBitmap binarized = Thresholder.sauvolaThreshold(transformed, k, blockSize);
        ByteBitmap sampled = adaptiveThreshold(binarized, width, height, moduleSize, margin);
        return sampled;
    }

    /**
     * Each output cell's sample centre is x * moduleSize plus moduleSize / 2, truncated, and
     * likewise for y. A square window of radius threshold around it counts each pixel equal to 0
     * as 1 and each index outside the source data as 0.5. The cell becomes 1 when that count is at
     * least half the window. With threshold 2 the window has 25 pixels, so 13 dark pixels, or 12
     * dark plus one outside, set it.
     */
    private static ByteBitmap adaptiveThreshold(ByteBitmap source, int width, int height, int moduleSize, int threshold) {
        ByteBitmap result = new ByteBitmap(width, height);
        int offset = (int) (moduleSize / 2.0f);
        int windowSize = threshold * 2 + 1;
        int requiredCount = windowSize * windowSize;
        byte[] sourceData = source.data;
        byte[] targetData = result.data;

        for (int y = 0; y < result.height; y++) {
            for (int x = 0; x < result.width; x++) {
                int sampleX = x * moduleSize + offset;
                int sampleY = y * moduleSize + offset;

                float count = 0.0f;

                for (int dy = -threshold; dy <= threshold; dy++) {
                    for (int dx = -threshold; dx <= threshold; dx++) {
                        int index = (dy + sampleY) * source.width + dx + sampleX;
                        if (index < 0 || index >= sourceData.length) {
                            count += 0.5f;
                        } else if ((sourceData[index] & 0xFF) == 0) {
                            count += 1.0f;
                        }
                    }
                }

                int destIndex = y * result.width + x;
                targetData[destIndex] = 0;
                if (requiredCount <= count * 2.0f) {
                    targetData[destIndex] = 1;
                }
            }
        }

        return result;
    }

    /**
     * Maps each destination pixel back into the source: its offset from origin is rotated by the 2
     * by 2 matrix, target is added, and 0.5 is added before truncating. inverse negates the sine
     * terms, rotating the other way. Truncation goes toward zero, so a source coordinate of -0.7
     * becomes 0 and is still sampled. Pixels whose source falls outside src keep the background
     * value.
     */
    private static ByteBitmap rotateImage(ByteBitmap src, Size size, PointF origin, PointF target, double angle, byte background, boolean inverse) {
        ByteBitmap destination = new ByteBitmap(size.getWidth(), size.getHeight(), background);
        float matrix00;
        float matrix01;
        float matrix10;
        float matrix11;

        if (inverse) {
            matrix00 = (float) MathHelper.cos(angle);
            matrix01 = (float) MathHelper.sin(angle);
            matrix10 = (float) -MathHelper.sin(angle);
            matrix11 = (float) MathHelper.cos(angle);
        } else {
            matrix00 = (float) MathHelper.cos(angle);
            matrix01 = (float) -MathHelper.sin(angle);
            matrix10 = (float) MathHelper.sin(angle);
            matrix11 = (float) MathHelper.cos(angle);
        }

        for (int y = 0; y < destination.height; y++) {
            for (int x = 0; x < destination.width; x++) {
                float sourceX = matrix00 * (x - origin.getX()) + matrix01 * (y - origin.getY());
                float sourceY = matrix10 * (x - origin.getX()) + matrix11 * (y - origin.getY());
                int adjustedX = (int) (sourceX + 0.5f + target.getX());
                int adjustedY = (int) (sourceY + 0.5f + target.getY());
                if (adjustedY < 0 | src.height <= adjustedY | adjustedX < 0 | src.width <= adjustedX) {
                    continue;
                }
                destination.setValue(x, y, src.getValue(adjustedX, adjustedY));
            }
        }
        return destination;
    }

    /**
     * With finalSize 100 and squareSize 600, edge is 310 and delta is 490. The four 310-pixel
     * crops therefore sit at the corners of the 800-pixel bitmap and reach its far edges, since
     * 490 + 310 = 800. Each crop is searched at scale 1.0 with QualityLevel.HIGH, using SMALL when
     * mode is true and NORMAL otherwise. Found markers are shifted by the crop offset back into
     * full-bitmap coordinates.
     */
    private static ObjectList<MarkerPair> findFinderPatterns(ByteBitmap image, int finalSize, int squareSize, boolean mode, CancelCheck cancelCheck) {
        ObjectList<MarkerPair> finders = new ObjectList<MarkerPair>();
        LineFinder lineFinder = new LineFinder(cancelCheck);
        int edge = (int) (squareSize * 0.35) + finalSize;
        int delta = squareSize + finalSize * 2 - edge;
        boolean[] xs = {false, true, true, true};
        boolean[] ys = {false, false, true, false};
        int[] ox = {0, delta, delta, 0};
        int[] oy = {0, 0, delta, delta};
        for (int i = 0; i < 4; i++) {
            ByteBitmap crop = BitmapUtils.cropBytes(image,
                new IntRectangle(ox[i], oy[i], edge, edge));
            SizeMode sizeMode;
            if (mode) {
                sizeMode = SizeMode.SMALL;
            } else {
                sizeMode = SizeMode.NORMAL;
            }
            List<MarkerPair> pairs = lineFinder.findCandidates(crop, sizeMode, 1.0f, QualityLevel.HIGH);
            cancelCheck.checkCancelled(true);
            for (int k = 0; k < pairs.size(); k++) {
                pairs.get(k).translate(ox[i], oy[i]);
            }
            finders.addRange(pairs);
        }
        return finders;
    }
}
