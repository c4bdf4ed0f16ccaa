/*
 * Reads a rectangular QR-style module matrix from a located symbol and turns it into decoded text.
 * Each public entry point warps the detected quadrilateral into a module grid, binarizes it,
 * applies invertMatrix and hands it to buildSymbol. buildSymbol unmasks the matrix, reads
 * codewords in two-column serpentine order, splits them into interleaved blocks, runs Reed–Solomon
 * decoding per block and parses the resulting data bits. encodeFallback also traces the top and
 * bottom rows through segments bounded by alignment columns to build a warp grid, and tries a
 * second sampler if the first pass fails. Every table lookup uses the version index carried by an
 * Indices argument.
 */
package com.aspose.omr.qrcode;

import com.aspose.omr.System.ArrayBox;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.barcode.QrTables;
import com.aspose.omr.barcode4.ErrorCorrectionLevel2;
import com.aspose.omr.barcode4.MatrixSize;
import com.aspose.omr.binarize2.BitmapUtils;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.ImageThresholds;
import com.aspose.omr.binarize2.LineFit;
import com.aspose.omr.binarize2.LineRasterizer;
import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.binarize2.QuadDoubles;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.binarize2.Thresholder;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.qr.segment.QrDecoder;
import com.aspose.omr.runtime.Debug;
import com.aspose.omr.grid.GridCellSampler;
import com.aspose.omr.interpolation.GridInterpolator;
import com.aspose.omr.grid.GridSampler;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.bitmap4.ObjectBitmap;
import com.aspose.omr.bitmap4.PixelGrid;
import com.aspose.omr.reedsolomon.GaloisField;
import com.aspose.omr.reedsolomon.ReedSolomonDecoder;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.decoding3.BitStream;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

class QrEncoder {

    /**
     * Single-pass path: the quad is resampled with transformWithFilter and decoded directly,
     * returning null whenever buildSymbol does.
     */
    public static ContextState encode(DetectionResult image, DetectionResult.Indices ind, ByteBitmap source) {
        ContextState result;
        int toleranceSize;
        int modulesCount;
        int size;
        QuadDoubles srcQuad;
        ByteBitmap shape;

        // The tolerance of 5 is the same constant used by the other entry points.
        toleranceSize = 5;
        // widths and heights give the module counts across and down for this version index, so the
        // matrix need not be square.
        modulesCount = QrTables.widths[ind.index];
        size = QrTables.heights[ind.index];

        srcQuad = new QuadDoubles(image.topLeft, image.topRight, image.bottomRight, image.bottomLeft);

        shape = BitmapUtils.transformWithFilter(srcQuad, source, modulesCount, size, toleranceSize,
                1, 0, 0, true, true);

        // extractCodewords counts a module as a set bit only when its value is 1, so the polarity
        // produced here decides every bit read.
        shape = QrMatrixDecoder.invertMatrix(shape);
        result = buildSymbol(shape, ind);

        return result;
    }

    /**
     * Runs the decode pipeline on a binarized matrix and returns null if block correction or bit
     * parsing fails. ind.offset selects the table column for block layout and also sets the
     * reported level: 0 gives LEVEL_M, 1 gives LEVEL_H, and any other value leaves image unset.
     */
    private static ContextState buildSymbol(ByteBitmap mat, DetectionResult.Indices ind) {
        byte[] bits;
        // Algorithm 2 makes reedSolomonEncode pass the check-symbol count to decode twice.
        bits = encodeBlocks(extractCodewords(mat, ind.index), ind.index, ind.offset, 2);
        if (bits == null) {
            return null;
        }
        ContextState result = decodeBytes(bits, ind.index);
        if (result == null) {
            return null;
        }
        // fromCode receives the version index shifted by one, so index 0 maps to code 1.
        result.content = MatrixSize.fromCode(ind.index + 1);
        if (ind.offset == 0) {
            result.image = ErrorCorrectionLevel2.LEVEL_M;
        } else if (ind.offset == 1) {
            result.image = ErrorCorrectionLevel2.LEVEL_H;
        }

        return result;
    }

    /**
     * Builds a per-module warp grid from two traced rows rather than relying on the four corners
     * alone, then tries two samplers on that grid. Returns null if the interpolator returns null
     * or both attempts fail.
     */
    public static ContextState encodeFallback(DetectionResult image, DetectionResult.Indices ind2, ByteBitmap source) {

        final int toleranceSize = 5;
        final double dx2 = toleranceSize;
        int modulesCount = QrTables.widths[ind2.index];
        int size = QrTables.heights[ind2.index];
        QuadDoubles srcQuad = new QuadDoubles(
                image.topLeft, image.topRight, image.bottomRight, image.bottomLeft);
        // Unfiltered resample of the quad; cnv is reused by both sampling attempts below.
        ByteBitmap cnv = BitmapUtils.transformImage(srcQuad, source, modulesCount, size, toleranceSize, true);

        double blockSize = dx2;

        // sampleModules reads a Sauvola-thresholded copy, while both samplers below read the
        // ungated cnv; the segment layout comes from image.layout.
        PixelGrid alignments = sampleModules(image.layout, Thresholder.sauvolaThreshold(cnv), blockSize);

        // A null grid from the interpolator ends this path before any sampling.
        ObjectBitmap m1 = GridInterpolator.interpolateEdges(alignments);
        if (m1 == null) {
            return null;
        }

        // First attempt: cells are sampled at scale 3.0 against the warped image size, read from
        // cnv, then thresholded with 0.05 and 8 and inverted.
        ByteBitmap mat = GridSampler.sampleBits(
                GridSampler.sampleCells(m1, 3.0, new Size(cnv.width, cnv.height)), cnv, 0);
        mat = QrMatrixDecoder.invertMatrix(Thresholder.sauvolaThreshold(mat, 0.05f, 8));
        ContextState result = buildSymbol(mat, ind2);
        if (result != null) {
            return result;
        }

        // Second attempt on the same grid with GridCellSampler and fill value 0; whatever
        // buildSymbol returns here, null included, is the result.
        mat = QrMatrixDecoder.invertMatrix(Thresholder.sauvolaThreshold(
                GridCellSampler.sampleGrid(cnv, m1, (byte) 0), 0.05f, 8));

        result = buildSymbol(mat, ind2);
        if (result != null) return result;
        return result;
    }

    /**
     * Like encode, but the grid comes from GridLocator.detectGrid and is Sauvola-thresholded with
     * parameters 0.05 and 8 before inversion.
     */
    public static ContextState encodeFiltered(DetectionResult image, DetectionResult.Indices ind, ByteBitmap source) {
        ContextState result;
        int toleranceSize;
        int modulesCount;
        int size;
        QuadDoubles srcQuad;
        ByteBitmap shape;

        toleranceSize = 5;
        modulesCount = QrTables.widths[ind.index];
        size = QrTables.heights[ind.index];

        srcQuad = new QuadDoubles(image.topLeft, image.topRight, image.bottomRight, image.bottomLeft);

        ByteBitmap cnv = GridLocator.detectGrid(
                srcQuad, source, modulesCount, size, toleranceSize, true);

        shape = Thresholder.sauvolaThreshold(cnv, 0.05f, 8);
        shape = QrMatrixDecoder.invertMatrix(shape);
        result = buildSymbol(shape, ind);

        return result;
    }

    /**
     * Traces two rows of the binarized warp and returns them as a grid with one column per
     * segment: row 0 follows module row 0 and row 1 follows module row height − 1. Each entry
     * pairs a module coordinate (colorSpace) with the image point found for it (colorProfile), as
     * tracePath fills them. Returns null if either trace fails.
     */
    private static PixelGrid sampleModules(DetectionResult.Indices finderIndices, ByteBitmap cnv, double blockSize) {
        int size = QrTables.widths[finderIndices.index];
        int cornerFeatureSize = QrTables.heights[finderIndices.index];

        // One global threshold over the whole image, with 20 as the last argument, is shared by
        // both traces.
        byte threshold = ImageThresholds.computeThreshold(cnv,
                new QuadPoints(new Point2(0, 0),
                        new Point2(cnv.width - 1, 0),
                        new Point2(cnv.width - 1, cnv.height - 1),
                        new Point2(0, cnv.height - 1)
                ), 20);

        QrEncoder.Segment[] forTop = QrEncoder.segmentsForVersion(size);
        PixelGrid topPath = new PixelGrid(forTop.length, 2, true);
        // The top trace starts at (1.5, 1.5) along angle 0; the end point 10000 units away only
        // fixes the direction of travel.
        PointF referencePoint = new PointF(1.5f, 1.5f);
        LineFit tempOrientation = GeometryUtils.lineThroughPoint2(0.0, referencePoint);
        PointF endPoint = GeometryUtils.offsetPoint(tempOrientation.getAngle(), 10000.0, referencePoint, new PointF(100, 0), true);
        PixelGrid topSegs = QrEncoder.tracePath(referencePoint, endPoint,
                tempOrientation, forTop, cnv, 0, threshold, blockSize);
        if (topSegs == null) {return null;}
        for (int i = 0; i < topPath.width; i++) {
            topPath.set(i, 0, topSegs.get(i, 0));
        }

        // The bottom row uses an edited copy of the segment list and starts at the point
        // cornerPoint finds on the left edge.
        forTop = QrEncoder.adjustSegments(forTop, cornerFeatureSize);
        // copyTo overwrites referencePoint in place, so the same object becomes the bottom start.
        cornerPoint(cnv, cornerFeatureSize, threshold, blockSize).copyTo(referencePoint);
        tempOrientation = GeometryUtils.lineThroughPoint2(0.0, referencePoint);
        endPoint = GeometryUtils.offsetPoint(tempOrientation.getAngle(), 10000.0, referencePoint, new PointF(100, 0), true);
        // Passing height − 1 tags every bottom point with the last module row.
        topSegs = QrEncoder.tracePath(referencePoint, endPoint,
                tempOrientation, forTop, cnv, cornerFeatureSize - 1, threshold, blockSize);
        if (topSegs == null) {return null;}
        for (int i = 0; i < topPath.width; i++) {
            topPath.set(i, 1, topSegs.get(i, 0));
        }
        return topPath;
    }

    /**
     * Deep-clones the top segments so the edits don't reach the original objects, then fits them
     * to the bottom row. For heights of 9 or more the first segment becomes kind 3 and the second
     * grows by 4; the last segment always becomes kind 5 and shrinks by 2.
     */
    private static QrEncoder.Segment[] adjustSegments(QrEncoder.Segment[] topSegments, int cornerFeatureSize) {
        QrEncoder.Segment[] bottomSegments = TypeUtil.cast(
                com.aspose.omr.System.ArrayBase.getUnderlyingArray((com.aspose.omr.System.ArrayBase) ArrayBox.box((Object) topSegments).deepClone()), QrEncoder.Segment[].class);
        if (cornerFeatureSize >= 9) {
            bottomSegments[0].kind = 3;
            bottomSegments[1].size += 4;
        }
        bottomSegments[bottomSegments.length - 1].kind = 5;
        bottomSegments[bottomSegments.length - 1].size -= 2;
        return bottomSegments;
    }

    /**
     * Finds where the bottom trace should start. Heights under 13 use the fixed point (1.5, height
     * − 3.5); taller symbols trace down the left edge with a kind-7 start and one kind-3 segment
     * of size height − 10 (3 for height 13), and take the point recorded for that segment. A
     * failed trace falls back to the fixed point.
     */
    private static PointF cornerPoint(ByteBitmap cnv, int cornerFeatureSize, byte threshold
    , double blockSize) {
        if (cornerFeatureSize < 13) {
            return new PointF(1.5f, cnv.height - 1.5f - 2);
        }

        QrEncoder.Segment[] forCorner = new QrEncoder.Segment[] {
                new QrEncoder.Segment(7, 0),
                new QrEncoder.Segment(3, cornerFeatureSize - 7 - 3)
        };
        PointF referencePoint = new PointF(1.5f, 1.5f);
        // Angle π/2 with the (0, 100) offset makes this trace run along +y.
        LineFit tempOrientation = GeometryUtils.lineThroughPoint2(Math.PI / 2, referencePoint);
        PointF endPoint = GeometryUtils.offsetPoint(tempOrientation.getAngle(), 10000.0, referencePoint, new PointF(0, 100), true);

        PixelGrid res = QrEncoder.tracePath(referencePoint, endPoint,
                tempOrientation, forCorner, cnv, 0, threshold, blockSize);
        if (res == null) return new PointF(1.5f, cnv.height - 1.5f - 2);
        return res.get(1, 0).colorProfile;

    }

    /**
     * Converts the alignment column positions for a symbol width into path segments. The positions
     * are bracketed with 0 and width − 1; the first segment is the kind-7 start, and each later
     * one is kind 3 with size equal to the gap between neighbouring positions minus 3. The first
     * gap loses 5 more and the last loses 1, so neighbours at 0 and 13 would give 10, then 5.
     */
    private static QrEncoder.Segment[] segmentsForVersion(int cnvCodeSize) {
        List<Integer> tmp;
        switch (cnvCodeSize) {
            case 27: tmp = Arrays.stream(QrTables.alignmentPositions[0]).boxed().collect(Collectors.toList());
            break;
            case 43: tmp = Arrays.stream(QrTables.alignmentPositions[1]).boxed().collect(Collectors.toList());
            break;
            case 59: tmp = Arrays.stream(QrTables.alignmentPositions[2]).boxed().collect(Collectors.toList());
            break;
            case 77: tmp = Arrays.stream(QrTables.alignmentPositions[3]).boxed().collect(Collectors.toList());
            break;
            case 99: tmp = Arrays.stream(QrTables.alignmentPositions[4]).boxed().collect(Collectors.toList());
            break;
            case 139: tmp = Arrays.stream(QrTables.alignmentPositions[5]).boxed().collect(Collectors.toList());
            break;
            // Widths other than the six listed use the first alignment table.
            default: tmp = Arrays.stream(QrTables.alignmentPositions[0]).boxed().collect(Collectors.toList());
        }
        tmp.add(0, 0);
        tmp.add(cnvCodeSize - 1);

        Segment[] result = new Segment[tmp.size()];
        result[0] = new Segment(7, 0);

        for (int i =  1; i < tmp.size(); i++) {
            result[i] = new Segment(3, (tmp.get(i) - tmp.get(i - 1) + 1) - 4);
        }
        result[1].size -= 5;
        result[result.length - 1].size--;
        return result;
    }

    private static PixelGrid tracePath(PointF start, PointF end,
                                        LineFit orientation, QrEncoder.Segment[] segs, ByteBitmap image,
                                        int correspondingBorder, byte threshold, double blockSize) {
        { ;
            // Each column of the result gets one point; entry 0 is the start itself at module (0,
            // border).
            PixelGrid result = new PixelGrid(segs.length, 1, true);
            result.get(0, 0).colorSpace = new Point2(0, correspondingBorder);
            start.copyTo(result.get(0, 0).colorProfile);
            // With a kind-7 first segment, position starts at 5 and the search begins 25 units
            // along the line, since module counts are scaled by 5.
            int position = 0 + segs[0].kind - 2;
            int initialOffset = 5 * (0 + segs[0].kind - 2);
            PointF corner2 = GeometryUtils.offsetPoint(orientation, initialOffset, start, end, true);
            for (int i = 1; i < segs.length; i++) {
                // For a kind-3 segment of size s after position 5, segmentEnd is s + 10,
                // nextPosition is s + 8, and the search window is (s + 5) × 5 × 1.1 = (s + 5) ×
                // 5.5 units long; the 1.1 adds 10% slack.
                int segmentEnd = position + 1 + segs[i].size + segs[i].kind + 1;
                int nextPosition = position + 1 + segs[i].size + 2;
                int segmentSize = segs[i].size;
                PointF prevCorner2 = corner2.copy();
                corner2 = GeometryUtils.offsetPoint(orientation, (segmentEnd - position) * 5 * 1.1, corner2, start, false);
                Cluster cluster = Cluster.findBest(new com.aspose.omr.binarize2.Segment(prevCorner2, corner2), image, threshold, true, segmentSize,
                        segs[i].kind, blockSize);
                // Any segment whose run can't be found makes the whole trace return null.
                if (cluster == null) {
                    return null;
                }

                // r1 and r2 are the pixel ends of the run stored at index segmentSize in the
                // cluster's source positions.
                PointF r1 = Point2.toPointF(LineRasterizer.pointAlongLine(cluster.grid.start, cluster.grid.end,
                        cluster.sourcePositions.get(segmentSize).start));
                PointF r2 = Point2.toPointF(LineRasterizer.pointAlongLine(cluster.grid.start, cluster.grid.end,
                        cluster.sourcePositions.get(segmentSize).start + cluster.sourcePositions.get(segmentSize).length));

                // The next window starts at the start of the found run rather than at the end of
                // the search window.
                r1.copyTo(corner2);
                position = nextPosition;
                PointF tmp;
                // Inner segments record the run midpoint. The last one records a point 3.5 units
                // from r2 along the orientation, with its module index shifted by kind − 2.
                if (i != segs.length - 1) {
                    tmp = GeometryUtils.midpoint2(r1, r2);

                    result.get(i, 0).colorSpace = new Point2(nextPosition, correspondingBorder);
                    tmp.copyTo(result.get(i, 0).colorProfile);
                } else {
                    tmp = GeometryUtils.offsetPoint(orientation, (3.5), r2, start, true);
                    result.get(i, 0).colorSpace = new Point2(nextPosition - 2 + segs[i].kind, correspondingBorder);

                    tmp.copyTo(result.get(i, 0).colorProfile);
                }
            }
            return result;
        }
    }

    /**
     * Sets to 1 every module in an hh-row by hw-column rectangle whose top-left is (top, left),
     * writing the row-major array directly. Nothing is clipped, so the rectangle must fit inside
     * the bitmap; a column overrun would land in the next row.
     */
    private static void fillRect(ByteBitmap data, int top, int left, int hh, int hw) {
        int bottom = top + hh,right = left + hw;
        byte[] values = data.data;
        int w = data.width;
        for (int t = top; t < bottom; t++) {
            for (int l = left; l < right; l++) {
                values[t * w + l] = (byte) (1);
            }
        }
    }

    /**
     * Builds a map of modules that extractCodewords skips: 1 marks a reserved module and 0 a data
     * module. It covers the full border, a top-left block 8 columns wide, a 5×5 block at
     * bottom-right and a few small rectangles near both. For each alignment position it also marks
     * a full column and 3×3 blocks centred on it at top and bottom.
     */
    private static ByteBitmap createTemplate(int version) {
        int size = QrTables.widths[version];
        int hw = QrTables.heights[version];
        ByteBitmap template = new ByteBitmap(size, hw);
        // 7-row symbols get a 7-row top-left block, all others 8 rows.
        if (hw == 7) {
            fillRect(template, 0, 0, 7, 8); // top left
        } else {
            fillRect(template, 0, 0, 8, 8); // top left
        }
        fillRect(template, hw - 5, size - 5, 5, 5); // bottom right
        fillRect(template, 0, 0, hw, 1);
        fillRect(template, 0, size - 1, hw, 1);
        fillRect(template, 0, 0, 1, size);
        fillRect(template, hw - 1, 0, 1, size);
        fillRect(template, hw - 2, 1, 1, 1);
        fillRect(template, 1, size - 2, 1, 1);
        fillRect(template, 1, 8, 5, 3);
        fillRect(template, 1, 11, 3, 1);
        fillRect(template, hw - 6, size - 8, 5, 3);
        fillRect(template, hw - 6, size - 5, 1, 3);
        int[] ap;
        // Unlisted widths use the first table, the same fallback segmentsForVersion uses.
        switch (size) {
            case 27: ap = QrTables.alignmentPositions[0];
            break;
            case 43: ap = QrTables.alignmentPositions[1];
            break;
            case 59: ap = QrTables.alignmentPositions[2];
            break;
            case 77: ap = QrTables.alignmentPositions[3];
            break;
            case 99: ap = QrTables.alignmentPositions[4];
            break;
            case 139: ap = QrTables.alignmentPositions[5];
            break;
            default: ap = QrTables.alignmentPositions[0];
        }

        for (int i = 0; i < ap.length; i++) {
            fillRect(template, 0, ap[i] - 1, 3, 3); // top
            fillRect(template, hw - 3, ap[i] - 1, 3, 3); // bottom
            fillRect(template, 0, ap[i], hw, 1); // full column
        }
        return template;
    }

    /**
     * Flips each module where y/2 + x/3 is even under integer division, so the pattern repeats
     * every 4 rows and 6 columns: (x 0, y 0) flips, (3, 0) does not, (3, 2) does. For values 0 and
     * 1 the expression gives 1 − v, and only bit 0 is kept.
     */
    private static void applyMask(ByteBitmap source) {
        byte[] values = source.data;
        int w = source.width;
        for (int y = 0; y < source.height; y++) {
            for (int x = 0; x < source.width; x++) {
                if ((y / 2 + x / 3) % 2 == 0) {
                    values[y * w + x] = (byte) ((~(values[y * w + x] & 0xFF)) & 1);
                }
            }
        }
    }

    /**
     * Reads data codewords from the binarized matrix; the second parameter is the version index. A
     * copy is unmasked, so the caller's bitmap is unchanged, and only modules that are 0 in the
     * template are read. Bits are packed most significant first; the result length is the
     * totalBits entry, and trailing bits that don't fill a byte are dropped.
     */
    private static byte[] extractCodewords(ByteBitmap cnv, int cnvCodeSize) {
        ByteBitmap copy  = new ByteBitmap(cnv);
        applyMask(copy);

        ByteBitmap modCnv = createTemplate(cnvCodeSize);
        int size = QrTables.widths[cnvCodeSize];
        int size2 = QrTables.heights[cnvCodeSize];
        int vbit = 0;
        // Scanning starts at row height − 2 moving up; rows 0 and height − 1 are never read.
        int y = size2 - 2;
        int dy = -1;
        int x = 0;
        int number;
        int input2;
        number = 0;
        input2 = 0;
        byte[] result = new byte[QrTables.totalBits[cnvCodeSize]];
        // two-module-wide columns from right to left, alternating vertical direction;
        // only modules left free by the template carry data bits
        for (x = size - 2; x > 1; x -= 2) {
            // The inner loop ends once y leaves 1..height − 2, and the reversal below steps y back
            // into range, for example from 0 to 1.
            while (y >= 1 && y < size2 - 1) {
                for (int j = 0; j < 2; j++) {
                    // The right module of each pair is read before the left one.
                    int nx  = x - j;

                    if (0 == (modCnv.getValue(nx, y) & 0xFF)) {

                        vbit++;
                        input2 = (input2 << 1);

                        if ((copy.getValue(nx, y) & 0xFF) == 1) {
                            input2 |= 1;
                        }
                        // The template must leave no more than 8 × result.length free modules, or
                        // the write below runs past the array.
                        if (vbit == 8) {
                            result[number++] = (byte) input2;

                            vbit = 0;
                            input2 = 0;
                        }
                    }
                }
                y += dy;
            }

            dy = -dy;
            y += dy;
        }

        return result;
    }

    /**
     * Spreads the codewords left over after shortBlockDataCount per block evenly over all blocks.
     * Example: 33 total, 10 per block and 2 blocks leave 13, giving 6; with shortFirst the
     * remainder of 1 makes it 7. With shortFirst and no remainder it returns 0, and the quotient
     * must be non-zero because it is then the divisor.
     */
    private static int computeBlockLength(int version, int errorLevel, boolean shortFirst) {
        int dataLen = QrTables.shortBlockDataCount[version][errorLevel]
                * (QrTables.group1BlockCount[version][errorLevel]
                + QrTables.group2BlockCount[version][errorLevel]);

        int dataAval = QrTables.totalBits[version] - dataLen;
        int result = dataAval / (QrTables.group1BlockCount[version][errorLevel]
                + QrTables.group2BlockCount[version][errorLevel]);

        if (shortFirst) {
            return (dataAval % result != 0)?(result + 1):0;
        }
        return result;
    }

    /**
     * Splits the interleaved codeword stream into blocks, group 1 first, each of length
     * shortBlockDataCount plus the computeBlockLength value. The first length −
     * shortBlockDataCount columns are filled round-robin, each block after the last block as long
     * as the first gets one extra byte, and the remaining columns follow with those blocks offset
     * by one. With lengths 16 and 17 and table count 10: 12 bytes fill columns 0–5, byte 13 goes
     * to block 1 at index 6, and the last 20 fill columns 6–15.
     */
    private static QrMatrixDecoder.DataBlock[] splitBlocks(byte[] rawBytes, int version, int errorLevel) {
        QrMatrixDecoder.DataBlock[] blocks = null;

        int dataLen = QrTables.totalBits[version];

        // This is only a debug assertion; the layout below assumes the stream holds exactly the
        // version's codeword total.
        Debug.assertTrue(rawBytes.length == dataLen);
        int group1Count = 0;
        group1Count +=  QrTables.group1BlockCount[version][errorLevel];
        group1Count +=  QrTables.group2BlockCount[version][errorLevel];
        blocks = new QrMatrixDecoder.DataBlock[group1Count];
        int curBlock = 0;

        for (int j = 0; j < QrTables.group1BlockCount[version][errorLevel]; j++) {
            int blockLengthBonus = computeBlockLength(version, errorLevel, false);

            int numDataBytes = QrTables.shortBlockDataCount[version][errorLevel] + blockLengthBonus;
            blocks[curBlock++] = new QrMatrixDecoder.DataBlock(blockLengthBonus, new byte[numDataBytes]);
        }
        for (int j = 0; j < QrTables.group2BlockCount[version][errorLevel]; j++) {
            int blockLengthBonus = computeBlockLength(version, errorLevel, true);
            int numDataBytes = QrTables.shortBlockDataCount[version][errorLevel] + blockLengthBonus;
            blocks[curBlock++] = new QrMatrixDecoder.DataBlock(blockLengthBonus, new byte[numDataBytes]);
        }

        int longestBlockLength = blocks[0].codewords.length;
        int shortBlockCount = 0;

        // Scans backward for the last block with the first block's length; every block after it is
        // read as one codeword longer.
        for (shortBlockCount = blocks.length - 1; shortBlockCount >= 0; shortBlockCount--) {
            if (blocks[shortBlockCount].codewords.length == longestBlockLength) break;
        }
        shortBlockCount++;

        int shorterBlocksTotalCodewords = longestBlockLength - QrTables.shortBlockDataCount[version][errorLevel];

        int longerBlocksStartAt = shortBlockCount;

        int codewordNum = 0;
        int col = 0;
        int group = 0;
        for (col = 0; col < shorterBlocksTotalCodewords; col++) {
            for (group = 0; group < blocks.length; group++) {
                blocks[group].codewords[col] = rawBytes[codewordNum++];
            }
        }
        for (group = longerBlocksStartAt; group < blocks.length; group++) {
            blocks[group].codewords[shorterBlocksTotalCodewords] = rawBytes[codewordNum++];
        }
        int max = blocks[0].codewords.length;
        for (col = shorterBlocksTotalCodewords; col < max; col++) {
            for (group = 0; group < blocks.length; group++) {
                int iOffset = group < longerBlocksStartAt ? col : col + 1;
                blocks[group].codewords[iOffset] = rawBytes[codewordNum++];
            }
        }

        return blocks;
    }

    /**
     * Decodes each block and concatenates its leading codewordCount bytes, in block order. The
     * count passed as numCodes is the block length minus codewordCount. A null input, or any block
     * that fails decoding, returns null.
     */
    private static byte[] encodeBlocks(byte[] arr, int cnvCodeSize, int errorLevel, int algo) {
        if (arr == null) return null;
        QrMatrixDecoder.DataBlock[] blocks = splitBlocks(arr, cnvCodeSize, errorLevel);

        int resultLen = 0;
        for (int i = 0; i < blocks.length; i++) {
            resultLen += blocks[i].codewordCount;
        }
        byte[] result = new byte[resultLen];
        int toWrite = 0;
        for (int i = 0; i < blocks.length; i++) {
            QrMatrixDecoder.DataBlock curBlock = blocks[i];
            byte[] codeword = curBlock.codewords;
            int blockCount = curBlock.codewordCount;
            byte[] data = reedSolomonEncode(codeword, codeword.length - blockCount, algo);
            if (data == null) return null;

            for (int k = 0; k < blockCount; k++) {
                result[toWrite++] = data[k];
            }
        }
        return result;
    }

    /**
     * Runs ReedSolomonDecoder over the default Galois field on an unsigned copy of the block. algo
     * 0 returns the bytes unchanged, 1 calls decode with one count, and 2 or any other value
     * passes numCodes twice. A null from decode becomes null; otherwise values are narrowed back
     * to bytes at the input length.
     */
    private static byte[] reedSolomonEncode(byte[] temp, int numCodes, int algo) {
        GaloisField testValue = GaloisField.defaultField();
        ReedSolomonDecoder encoder = new ReedSolomonDecoder(testValue);

        int[] arr = new int[temp.length];

        for (int i = 0; i < temp.length; i++) {
            // Masking with 0xFF keeps byte values 128–255 positive for the field arithmetic.
            arr[i] = temp[i] & 0xFF;
        }

        switch (algo) {
            case 0:
                break;
            case 1:
                arr = encoder.decode(arr, numCodes);
                break;
            case 2:
                arr = encoder.decode(arr, numCodes, numCodes);
                break;
            default:
                arr = encoder.decode(arr, numCodes, numCodes);
                break;
        }
        if (arr == null) return null;
        byte[] result = new byte[temp.length];
        for (int i = 0; i < temp.length; i++) {
            result[i]  = (byte) arr[i];
        }
        return result;
    }

    /**
     * Parses the corrected bytes with a QrDecoder for this version; only label is set on the
     * returned state, and a null from decode yields null.
     */
    private static ContextState decodeBytes(byte[] bytes, int version) {
        ContextState res = new ContextState();

        QrDecoder dec = new QrDecoder(version);
        BitStream bs = new BitStream(bytes, false);
        msStringBuilder sb = dec.decode(bs);
        if (sb == null) return null;
        res.label = sb.toString();
        return res;
    }

    //region helper classes

    private static class Segment {
        public Segment(int kind, int size) {
            this.kind = kind;
            this.size = size;
        }
        /**
         * kind is the run width in tracePath's module arithmetic, and size is passed to
         * Cluster.findBest and indexes its source positions. Both are mutable so adjustSegments
         * can edit cloned copies.
         */
        public int kind;
        public int size;
    }

    //endregion
}
