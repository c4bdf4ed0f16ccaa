/*
 * Finds square code regions in a grayscale bitmap and decodes them into SearchSettings results.
 * detect binarizes the image, groups segments into ScanContext candidates and hands them to
 * ParallelScanner, which spreads the candidates over slots and runs marker detection and
 * findFirstDecodable on each. That method refines a finder, fits a rectangle and calls
 * detectFromCandidate, which warps the region upright and tries each sampled point pattern. A
 * pattern is decoded by turning grid samples into a bit string, 9-bit groups into codewords,
 * running Reed-Solomon correction per interleaved block and removing a per-position offset before
 * Sampler builds the results. The listener is polled for cancellation between the costly steps.
 */
package com.aspose.omr.detect;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.ImageWarp;
import com.aspose.omr.binarize2.Polygon;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.binarize2.Thresholder;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.interpolation.PixelLookup;
import com.aspose.omr.isbn.Pair;
import com.aspose.omr.reedsolomon.GaloisField;
import com.aspose.omr.reedsolomon.ReedSolomonDecoder;
import com.aspose.omr.galois.GaloisFields;
import com.aspose.omr.patterns2.PatternTable;
import com.aspose.omr.model.SearchSettings;
import com.aspose.omr.parallel.ParallelRunner;
import com.aspose.omr.parallel.Slot;
import com.aspose.omr.parallel.SlotAction;

import java.util.Arrays;
import java.util.Iterator;

/**
 * Stateless helpers; all working state moves through arguments, and single-element arrays serve as
 * out parameters.
 */
class RegionDecoder {
    /**
     * The thresholded copy drives grouping and marker search, while the original image is kept for
     * warping and final sampling. Any RuntimeException is rethrown unchanged.
     */
    public static ObjectList<SearchSettings> detect(ByteBitmap img, DetectorOptions context) {

        ObjectList<SearchSettings> results = new ObjectList<SearchSettings>();

        try {

            ByteBitmap workImage = Thresholder.sauvolaThreshold(img, 0.15f, 20, context.listener);
            context.listener.checkCancelled(true);
            ObjectList<ScanContext> groups = SegmentGrouper.findGroups(workImage, context);
            results = new ParallelScanner(img, groups, context, workImage).collect();
        } catch (RuntimeException e) {
            throw e;
        }

        return results;
    }

    /**
     * Never returns null: an empty list means no region, a rejected rectification or no decodable
     * pattern. Results from every pattern that decodes are added, so one candidate can yield
     * several entries.
     */
    private static ObjectList<SearchSettings> detectFromCandidate(ByteBitmap img, Sector group, ScanContext clusters, DetectorOptions context) {
        ObjectList<SearchSettings> results = new ObjectList<SearchSettings>();

        if (clusters.getRegion() == null) {
            return results;
        }

        // The arrays let rectifyCandidate replace the sector and update the clusters; reading them
        // back keeps the locals in the warped coordinate system used by the pattern builder.
        ScanContext[] tempRef_clusters = {clusters};
        Sector[] tempRef_group = {group};
        ByteBitmap bmp = rectifyCandidate(img, tempRef_clusters, tempRef_group, context.listener);
        clusters = tempRef_clusters[0];
        group = tempRef_group[0];
        if (bmp == null) {
            return results;
        }

        context.listener.checkCancelled(true);

        Iterator iterator = PointPatternBuilder.buildPatterns(bmp, clusters, group, context.listener).getIterator();
        while (iterator.hasNext()) {
            Pair<ObjectList<Point2>, Integer> pattern = (Pair<ObjectList<Point2>, Integer>) iterator.next();
            context.listener.checkCancelled(true);
            ObjectList<SearchSettings> r = tryDecodeCandidate(bmp, pattern, clusters, context);
            if (r != null) {
                results.addRange((Iterable<SearchSettings>) r);
            }
        }

        return results;
    }

    /**
     * Maps the expanded region quad onto an upright rectangle whose width is the top edge length
     * and height the right edge length, e.g. a top edge of 99.6 px rounds to 100 and gives corners
     * (0,0) to (99,0). matH carries geometry into the warped frame; matHi maps each destination
     * pixel back to the source for bilinear sampling.
     */
    private static ByteBitmap rectifyCandidate(ByteBitmap image, ScanContext[] clusters, Sector[] sector, CancelCheck listener) {
        ByteBitmap bmp;

        // Warp the image here using the region.
        QuadPoints quad = ShapeFitter.expand(clusters[0].getRegion(), clusters[0].getScale());

        int warpWidth = (int) MathHelper.round(GeometryUtils.distance(quad.topLeft, quad.topRight));
        int warpHeight = (int) MathHelper.round(GeometryUtils.distance(quad.topRight, quad.bottomRight));

        QuadPoints dst = new QuadPoints(new Point2(0, 0), new Point2(warpWidth - 1, 0),
                new Point2(warpWidth - 1, warpHeight - 1), new Point2(0, warpHeight - 1));
        ImageWarp.Homography matH = new ImageWarp.Homography(quad, dst);
        ImageWarp.Homography matHi = new ImageWarp.Homography(dst, quad);

        // The sector is replaced before the plausibility check, so the caller holds the
        // transformed sector even when null is returned; the clusters are only changed after the
        // check passes.
        sector[0] = sector[0].transform(matH);
        if (!isPlausibleBox(sector[0])) {
            return null;
        }

        clusters[0].setPoints(matH.transformPixelList(clusters[0].getPoints()));
        clusters[0].setSource(new Polygon(new ObjectList<Point2>(Arrays.asList(new Point2[]{dst.topLeft, dst.topRight, dst.bottomRight, dst.bottomLeft}))));
        // The scale is reset to a warped-frame measure so later sampling radii, which are derived
        // from it, match the new bitmap.
        clusters[0].setScale(sector[0].averageChordLength());

        // Pixels falling outside the source are filled with 0xff, the light end of the byte range,
        // before thresholding again.
        bmp = ImageWarp.warpBilinear(image, new Size(warpWidth, warpHeight), matHi, (byte) 0xff);

        bmp = Thresholder.sauvolaThreshold(bmp, listener);

        return bmp;
    }

    /**
     * Accepts a warped sector only if its mean angle is at most pi/18, its angular spread is
     * within pi/4 of a right angle, its radii differ by at most a factor of 1.5 and both radii are
     * at least 5. For example radii 6 and 10 give a ratio of 1.67 and are rejected.
     */
    private static boolean isPlausibleBox(Sector b) {
        if ((b.startAngle + b.endAngle) / 2.0 > Math.PI / 18) {
            return false;
        }
        if (Math.PI / 2 - GeometryUtils.angularDifference(b.startAngle, b.endAngle) > Math.PI / 4) {
            return false;
        }
        if (b.radiusStart / b.radiusEnd > 1.5 || b.radiusEnd / b.radiusStart > 1.5) {
            return false;
        }

        // Too small.
        if (b.radiusStart < 5 || b.radiusEnd < 5) {
            return false;
        }

        return true;
    }

    /**
     * First samples each grid point as a single pixel; if that fails, samples a disc of radius
     * scale/5 rounded, e.g. a scale of 12 gives radius 2. Returns null when both attempts fail.
     */
    private static ObjectList<SearchSettings> tryDecodeCandidate(ByteBitmap img, Pair<ObjectList<Point2>, Integer> pattern,
                                                                 ScanContext clusters, DetectorOptions context) {
        ObjectList<SearchSettings> r;

        context.listener.checkCancelled(true);

        ObjectList<Point2> points = pattern.first;
        int gridWidth = pattern.second;
        context.listener.checkCancelled(true);
        // Try to decode the code directly first.
        r = decodeBits(img, points, gridWidth, 0, clusters.getRegion(), context);
        if (r != null) {
            return r;
        }

        // Didn't work. Try to sample a larger region.
        r = decodeBits(img, points, gridWidth, (int) MathHelper.round(clusters.getScale() / 5.0),
                clusters.getRegion(), context);
        if (r != null) {
            return r;
        }

        return null;
    }

    /**
     * Returns false when any vertex of source lies in an existing result quad or any corner of
     * such a quad lies inside source, so overlap is caught in both directions. An empty list
     * always gives true.
     */
    private static boolean isDisjoint(ObjectList<SearchSettings> results, Polygon source) {
        for (int i = 0; i < results.size(); i++) {
            for (int j = 0; j < source.getVertices().size(); j++) {
                if (GeometryUtils.pointInQuad(results.itemAt(i).region, source.getVertices().itemAt(j))) {
                    return false;
                }
            }

            for (int j = 0; j < 4; j++) {
                if (source.contains(results.itemAt(i).region.getCorner(j).copy())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * A bit string whose ones or zeros are too rare is rejected before the costlier codeword and
     * correction work.
     */
    private static ObjectList<SearchSettings> decodeBits(ByteBitmap img, ObjectList<Point2> points, int gridWidth, int pixelSize,
                                                         QuadPoints region, DetectorOptions context) {
        String bitString = buildBitString(img, points, pixelSize, gridWidth);
        if (isUnbalanced(bitString)) {
            return null;
        }
        return decodeBitString(bitString, region, context);
    }

    /**
     * Parses the prefix and codewords, sizes data and check parts, corrects them, then removes the
     * offset chosen by the corrected prefix. Returns null at the first failed step.
     */
    private static ObjectList<SearchSettings> decodeBitString(String bits, QuadPoints region, DetectorOptions context) {
        int[] codewords, missing = null;
        int[][] missing_ref = {missing};
        int[] length_ref = {0};
        codewords = toCodewords(bits, length_ref, missing_ref);
        int length = length_ref[0];
        missing = missing_ref[0];
        // Unreadable patterns were stored as zero, so a mostly unreadable grid is rejected here as
        // well.
        if (isMostlyZero(codewords)) {
            return null;
        }

        int eccCount = 0, dataBytes = 0;
        int[] eccCount_ref = {eccCount};
        int[] dataBytes_ref = {dataBytes};
        computeCounts(codewords, eccCount_ref, dataBytes_ref);
        eccCount = eccCount_ref[0];
        dataBytes = dataBytes_ref[0];

        if (eccCount <= 0 || dataBytes <= 0) {
            return null;
        }

        // Prepend the two-bit prefix value to the codewords.
        int[] prefixed = new int[codewords.length + 1];
        System.arraycopy(codewords, 0, prefixed, 1, codewords.length);
        prefixed[0] = length;

        // Reed-Solomon correction; on failure fall back to the raw codewords if allowed.
        boolean inverse = false;
        // On failure, raw codewords are used only with useInverted set and a codeword count,
        // prefix excluded, of 5 modulo 6, e.g. 11 or 17; the result is then flagged as inverse.
        int[] corrected = deinterleaveAndCorrect(prefixed, eccCount, missing);
        if (corrected == null) {
            if (!context.useInverted) {
                return null;
            }
            if ((prefixed.length - 1) % 6 != 5) {
                return null;
            }
            corrected = prefixed;
            inverse = true;
        }

        byte[] data;
        // corrected[0] is the prefix after correction, so it selects the offset entry, and data
        // bytes start at index 1.
        data = extractBytes(dataBytes, corrected[0], corrected);

        return Sampler.sample(data, region, inverse);
    }

    /**
     * Uses a strict 80 percent bound: with 10 codewords, 9 zeros reject but 8 do not.
     */
    private static boolean isMostlyZero(int[] codewords) {
        int zeros = 0;
        for (int i = 0; i < codewords.length; i++) {
            if (codewords[i] == 0) {
                zeros++;
            }
        }
        if (zeros > codewords.length * .8) {
            return true;
        }
        return false;
    }

    /**
     * Each of ones and zeros must make up at least 28 percent of the bits; with 100 bits, 27 ones
     * is unbalanced. An empty string passes because 0 < 0 is false.
     */
    private static boolean isUnbalanced(String bitString) {
        int zero = 0;
        int one = 0;
        for (int i = 0; i < bitString.length(); i++) {
            if (bitString.charAt(i) == '1') {
                one++;
            }
        }
        zero = bitString.length() - one;
        if (one < bitString.length() * .28 || zero < bitString.length() * .28) {
            return true;
        }
        return false;
    }

    /**
     * Splits m codewords so data plus checks equals m, with checks = 3 + data/2. For m = 12: k =
     * 18/3 = 6, 6+3+3 is not below 12, so 6 data and 6 checks; for m = 13, k rises to 7 and e
     * stays 6. For m of 3 or less, k ends up zero or negative and the caller rejects it.
     */
    private static void computeCounts(int[] codewords, int[] e, int[] k) {
        int m = codewords.length;
        k[0] = (m - 3) * 2 / 3;
        if (k[0] + 3 + k[0] / 2 < m) {
            k[0]++;
        }
        e[0] = 3 + k[0] / 2;
    }

    /**
     * Offset 0 copies codewords 1..count directly. Otherwise codeword i+1 loses i*offsetAmount mod
     * 113 and negatives wrap by adding 113, e.g. offsetAmount 7, i = 3, codeword 10 gives 10-21 =
     * -11, then 102. The byte cast keeps only the low eight bits.
     */
    private static byte[] extractBytes(int count, int offset, int[] codewords) {
        byte[] data = new byte[count];

        if (offset == 0) {
            // No offset: just copy the data.
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) codewords[i + 1];
            }
        } else {
            // Undo the per-position offset modulo 113.
            int offsetAmount = PatternTable.offsets[offset];
            int modulus = 113;

            data[0] = (byte) codewords[1];
            for (int i = 1; i < count; i++) {
                int subtrahend = (i * offsetAmount) % modulus;
                int codeword = codewords[i + 1] - subtrahend;
                if (codeword < 0) {
                    codeword = (codeword + modulus) % modulus;
                }
                data[i] = (byte) codeword;
            }
        }
        return data;
    }

    /**
     * Codeword j belongs to block j % blocks at position j / blocks, with blocks = ceil(n / (field
     * size - 1)). With n = 13, 7 data codewords and 2 blocks, block 0 takes indices 0,2,...,12 (4
     * data, 3 checks) and block 1 takes 1,3,...,11 (3 data, 3 checks). Corrected values are
     * written back to the same interleaved places.
     */
    private static int[] deinterleaveAndCorrect(int[] codewords, int eccBytes, int[] missing) {
        int dataCount = codewords.length - eccBytes;

        int[] corrected = new int[codewords.length];

        int field = GaloisFields.getDotCodeField().getSize();
        // Integer form of ceil(length / (size - 1)), so no block needs more symbols than the field
        // allows.
        int blocks = (codewords.length + field - 2) / (field - 1);
        for (int i = 0; i < blocks; i++) {
            int b = i;
            int[] block = correctBlock(codewords, missing, dataCount, b, blocks);
            // A single uncorrectable block fails the whole code.
            if (block == null) {
                return null;
            }

            int correctedDataBytes = (dataCount - b + blocks - 1) / blocks;
            int correctedTotal = (codewords.length - b + blocks - 1) / blocks;
            int correctedEccBytes = correctedTotal - correctedDataBytes;
            for (int x = 0; x < correctedDataBytes; x++) {
                corrected[b + blocks * x] = block[x];
            }
            for (int x = correctedDataBytes; x < correctedTotal; x++) {
                corrected[b + blocks * x] = block[x];
            }
        }

        // All-zero output is treated as a failed decode, since it carries no data.
        if (allZero(corrected)) {
            return null;
        }

        return corrected;
    }

    private static boolean allZero(int[] codewords) {
        int zeros = 0;
        for (int i = 0; i < codewords.length; i++) {
            if (codewords[i] == 0) {
                zeros++;
            }
        }
        return zeros == codewords.length;
    }

    /**
     * Gathers block b's codewords and turns the global indices in missing into erasure positions
     * local to the block. missing is ascending and the block's global indices only grow, so the
     * single pointer k advances monotonically and each missing entry is matched at most once.
     */
    private static int[] correctBlock(int[] codewords, int[] missing, int dataCount, int b, int blocks) {
        GaloisField field = GaloisFields.getDotCodeField();
        ReedSolomonDecoder decoder = new ReedSolomonDecoder(field);

        int correctedDataBytes = (dataCount - b + blocks - 1) / blocks;
        int correctedTotal = (codewords.length - b + blocks - 1) / blocks;
        int correctedEccBytes = correctedTotal - correctedDataBytes;

        int[] block = new int[correctedTotal];
        int k = 0;
        ObjectList<Integer> erasures = new ObjectList<>();
        for (int i = 0; i < correctedDataBytes; i++) {
            block[i] = codewords[b + blocks * i];

            if (k < missing.length && missing[k] == b + blocks * i) {
                erasures.add(i);
            }

            while (k < missing.length && missing[k] <= b + blocks * i) {
                k++;
            }
        }
        for (int i = correctedDataBytes; i < correctedTotal; i++) {
            block[i] = codewords[b + blocks * i];
            if (k < missing.length && missing[k] == b + blocks * i) {
                erasures.add(i);
            }

            while (k < missing.length && missing[k] <= b + blocks * i) {
                k++;
            }
        }

        return decoder.decode(block, correctedEccBytes - 2, correctedEccBytes, erasures.stream().mapToInt(Integer::intValue).toArray());
    }

    /**
     * The first two bits give the prefix value 0 to 3. The rest is cut into 9-bit keys; the count
     * drops by one when count+1 is a multiple of 3, e.g. 80 bits give 8 groups, cut to 7. Bits
     * past the last whole group are ignored.
     */
    private static int[] toCodewords(String bits, int[] cols, int[][] missing) {
        int[] codewords;

        cols[0] = IntegerHelper.parseInt(StringHelper.prefix(bits, 0, 2), 2);

        String str = StringHelper.substring(bits, 2);

        char[] chars = StringHelper.toCharArray(str);

        // 9 bit pattern per codeword, decoded using the pattern table.
        int count = (str.length() / 9);
        if (((count) + 1) % 3 == 0) {
            count--;
        }
        codewords = new int[count];

        ObjectList<Integer> unknowns = new ObjectList<Integer>();

        ByteKeyedMap index = PatternTable.patternIndex;
        for (int i = 0; i < codewords.length; i++) {
            String key = StringHelper.substring(chars, i * 9, 9);

            if (index.containsKey(key)) {
                // The stored byte is masked to the range 0 to 255.
                codewords[i] = ((Byte) index.get(key)).byteValue() & 0xFF;
            } else {
                // Unknown keys get codeword 0 and a 1-based index, matching their place after the
                // prefix is prepended.
                unknowns.add(i + 1);
                codewords[i] = 0;
            }
        }

        {
            missing[0] = new int[unknowns.size()];
            for (int i = 0; i < unknowns.size(); i++) {
                missing[0][i] = (int) unknowns.get(i);
            }
        }

        return codewords;
    }

    private static String buildBitString(ByteBitmap img, ObjectList<Point2> points, int pixelSize, int gridWidth) {
        char[] grid = new char[6];

        msStringBuilder result = new msStringBuilder();
        for (int i = 0; i < points.size(); i++) {
            byte sample = sampleNeighborhood(img, points.itemAt(i).copy(), pixelSize);
            int j = -1;
            if (i == points.size() - 1) {
                j = 0;
            } else if (i == gridWidth - 1) {
                j = 1;
            } else if (i == points.size() - gridWidth - 1) {
                j = 2;
            } else if (i == 2 * gridWidth - 1) {
                j = 3;
            } else if (i == points.size() - gridWidth) {
                j = 4;
            } else if (i == 0) {
                j = 5;
            }

            if (j < 0) {
                if ((sample & 0xFF) < 25) {
                    result.append("1");
                } else {
                    result.append("0");
                }
            } else {
                if ((sample & 0xFF) < 25) {
                    grid[j] = '1';
                } else {
                    grid[j] = '0';
                }
            }
        }

        // The result is always at least six characters long because the held-out slots are
        // appended.
        result.append(grid);
        return result.toString();
    }

    /**
     * Averages in-bounds pixels within a disc of radius pixelSize, e.g. 13 pixels for radius 2 and
     * just the point for 0. A mean below 200 gives 0, otherwise -1 (0xff). With no in-bounds
     * pixel, the nearest in-bounds pixel's raw value is returned instead.
     */
    private static byte sampleNeighborhood(ByteBitmap img, Point2 p, int pixelSize) {
        byte result;
        int sum = 0;
        int count = 0;
        for (int x = p.x() - pixelSize; x <= p.x() + pixelSize; x++) {
            for (int y = p.y() - pixelSize; y <= p.y() + pixelSize; y++) {
                if (com.aspose.omr.imaging.PixelBounds.contains(img, x, y)) {
                    if (((x - p.x()) * (x - p.x())) + ((y - p.y()) * (y - p.y())) <= (pixelSize * pixelSize)) {
                        sum += img.getValue(x, y) & 0xFF;
                        count++;
                    }
                }
            }
        }
        if (count == 0) {
            result = img.getValueAt(PixelLookup.nearestInBounds(img, p.copy()).copy());
        } else if ((sum / count) < 200) {
            result = 0;
        } else {
            result = -1;
        }

        return result;
    }

    /**
     * Tries sectors in order through finder detection, refinement, cluster merging, rectangle
     * fitting and decoding; any null or empty step moves to the next sector. Returns the first
     * nonempty result with regions mapped back, or null when none decodes.
     */
    public static ObjectList<SearchSettings> findFirstDecodable(ByteBitmap img, ByteBitmap bitmap, DetectorOptions context, ObjectList<Sector> groups) {
        for (int i = 0; i < groups.size(); i++) {
            // bmp is reset each iteration, so a bitmap replaced by refineDetection never carries
            // over to the next sector.
            ByteBitmap bmp = bitmap;
            Sector group = groups.itemAt(i);

            context.listener.checkCancelled(true);

            ScanContext clusters = PatternDetector.detectFinder(bmp, group, context.listener);
            if (clusters == null) {
                continue;
            }
            context.listener.checkCancelled(true);
            ByteBitmap[] tempRef_bmp = {bmp};
            Sector[] tempRef_group = {group};
            ImageWarp.Homography[] tempRef_matHi = {null};
            // Refinement may replace the working bitmap and sector and may supply a homography for
            // mapping results back.
            clusters = PatternDetector.refineDetection(tempRef_bmp, img, tempRef_group, clusters, tempRef_matHi, context.listener);
            bmp = tempRef_bmp[0];
            group = tempRef_group[0];
            ImageWarp.Homography matHi = tempRef_matHi[0];
            if (clusters == null) {
                continue;
            }

            context.listener.checkCancelled(true);

            clusters = PatternDetector.mergeClusters(clusters, group);
            if (clusters == null) {
                continue;

            }

            context.listener.checkCancelled(true);

            clusters.setRegion(ShapeFitter.fitRectangle(bmp, clusters, group, context.listener));
            context.listener.checkCancelled(true);

            ObjectList<SearchSettings> r = detectFromCandidate(bmp, group, clusters, context);
            if (r.size() == 0) {
                continue;
            }

            applyTransform(r, matHi);
            return r;
        }
        return null;
    }

    /**
     * Only the first result's region is mapped through the inverse of matHi, and the same new quad
     * object is then given to every result. Callers pass only nonempty lists, since itemAt(0) is
     * read unconditionally.
     */
    private static void applyTransform(ObjectList<SearchSettings> ds, ImageWarp.Homography matHi) {
        if (matHi == null) {
            return;
        }

        QuadPoints quad = ds.itemAt(0).region;
        Point2[] moved = matHi.inverse().transformPixelArray(new Point2[]{quad.topLeft, quad.topRight, quad.bottomRight, quad.bottomLeft});
        QuadPoints newQuad = new QuadPoints(moved[0].copy(), moved[1].copy(), moved[2].copy(), moved[3].copy());

        for (int i = 0; i < ds.size(); i++) {
            ds.itemAt(i).region = newQuad;
        }
    }

    /**
     * Each slot handles a stride of candidates and merges its finds into the shared results list
     * under the slot lock.
     */
    static class ParallelScanner implements SlotAction {
        private ByteBitmap image;
        private ObjectList<ScanContext> candidates;
        private DetectorOptions context;
        private ByteBitmap workImage;
        public ObjectList<SearchSettings> results = new ObjectList<SearchSettings>();

        @Override
        public void run(Slot part) {
            // The overlap check uses only this slot's own finds, so candidates given to different
            // slots are never compared with each other.
            ObjectList<SearchSettings> local = new ObjectList<SearchSettings>();
            // A slot with index p and count c handles candidates p, p+c, p+2c and so on.
            for (int i = part.index; i < candidates.size(); i += part.count) {
                if (isDisjoint(local, candidates.itemAt(i).getSource())) {

                    context.listener.checkCancelled(true);

                    ObjectList<Sector> groups = MarkerDetector.detect(workImage, candidates.itemAt(i), context);
                    ObjectList<SearchSettings> ds = findFirstDecodable(image, workImage, context, groups);
                    if (ds != null) {
                        local.addRange((Iterable<SearchSettings>) ds);
                    }
                }
            }
            // Results enter the shared list one slot at a time, so their order across slots
            // depends on when each slot finishes.
            synchronized (part.lock) {
                results.addRange((Iterable<SearchSettings>) local);
            }
        }

        public ParallelScanner(ByteBitmap image, ObjectList<ScanContext> candidates, DetectorOptions context, ByteBitmap workImage) {
            this.image = image;
            this.candidates = candidates;
            this.context = context;
            this.workImage = workImage;
        }

        /**
         * With no candidates, returns the empty list without starting the runner.
         */
        public ObjectList<SearchSettings> collect() {
            if (candidates.size() <= 0) {
                return results;
            }

            context.listener.checkCancelled(true);

            ParallelRunner.DEFAULT.runWithLimit(candidates.size(), this);
            context.listener.checkCancelled(true);

            return results;
        }
    }
}
