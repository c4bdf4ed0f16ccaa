/*
 * Narrows a list of decoded barcode results to the ones worth reporting, and also offers helpers
 * that drop weak results, sort by position and clear labels. selectLines computes a symbology rank
 * once from its input, runs the pharmacode and patch-code shape filters, and stops there when the
 * config is reversed. Otherwise it also applies the supplement grouping test and the confidence
 * thresholds, the area test unless the config is inverted, and finally the CandidateSelector
 * through SymbolListUtil.filter. The filters here build new lists rather than editing their input;
 * clearEmptyText is the one helper that changes results in place.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.BarcodeType3;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.barcode7.LineUtils.StepChecker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class TextLineFilter {
    /**
     * Ranks returned by typeCode; only LEVEL_4 marks a symbology outside the pharmacode, patch
     * code and supplement group, and the shape filters test for a rank below 4.
     */
    protected static final int LEVEL_1 = 1;
    protected static final int LEVEL_2 = 2;
    protected static final int LEVEL_3 = 3;
    protected static final int LEVEL_4 = 4;

    public static List<DatabarExpandedResult> selectLines(List<DatabarExpandedResult> list, BarcodeType type, ByteBitmap source, ScanConfig config) {
        config.cancelCheck.checkCancelled(true);

        List<DatabarExpandedResult> list3 = new ArrayList<>();
        // Taken from the unfiltered list, so a regular symbology that a later filter removes still
        // counts when the shape thresholds are chosen.
        int maxTypeCode = maxTypeCode(list);
        config.cancelCheck.checkCancelled(true);
        List<DatabarExpandedResult> list2 = list;
        List<DatabarExpandedResult> list4 = filterByLineShape(list2, maxTypeCode);
        config.cancelCheck.checkCancelled(true);
        list4 = filterByShape(list4, maxTypeCode);
        // With reversed set, only the two shape filters run, and nothing limits the result to one
        // item per group.
        if (!config.reversed) {
            config.cancelCheck.checkCancelled(true);
            list4 = filterByGroup(list4, maxTypeCode);
            config.cancelCheck.checkCancelled(true);
            // The first threshold applies to maxValue and the second to meanValue, both inclusive,
            // so a result needs maxValue of at least 0.64 and meanValue of at least 0.72.
            list4 = filterByConfidence(list4, 0.64f, 0.72f);
            if (!config.inverted) {
                config.cancelCheck.checkCancelled(true);
                // The bound is the image pixel count; for a 1000 by 1000 image a quad must cover
                // more than 600 square pixels, unless it is a supplement.
                list4 = filterByArea(list4, source.height * source.width);
            }
            config.cancelCheck.checkCancelled(true);
            list4 = SymbolListUtil.filter(list4, new CandidateSelector(), config.cancelCheck);
        }
        config.cancelCheck.checkCancelled(true);
        // The result is copied into a fresh list, so the caller never gets the list returned by
        // the last filter.
        list3.addAll(list4);
        return list3;
    }

    /**
     * Reduces each group of results it is given to exactly one result, or to nothing when the
     * group is empty.
     */
    static class CandidateSelector implements SymbolListUtil.Transformer {
        /**
         * Keeps the results with an offset no greater than resp's that pass isSimilar, then
         * returns only those with the smallest offset; for offsets 5 (resp), 3 and 7, all similar,
         * only the offset-3 results remain. With matchCount false, resp passes isSimilar against
         * itself, so when it is in the list the fallback below is not reached.
         */
        protected static List<DatabarExpandedResult> selectNear(DatabarExpandedResult resp, List<DatabarExpandedResult> list, boolean matchCount, float alpha, float maxThresh, float meanThresh) {
            List<DatabarExpandedResult> list2 = new ArrayList<>();
            List<DatabarExpandedResult> list3 = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                DatabarExpandedResult resp2 = list.get(i);
                if (resp.offset >= resp2.offset && isSimilar(resp, resp2, matchCount, alpha, maxThresh, meanThresh)) {
                    list3.add(resp2);
                }
            }
            // No similar result found: a copy of the whole list is returned unfiltered.
            if (list3.size() <= 0) {
                list2.addAll(list);
                return list2;
            }
            int b = list3.get(0).offset;
            for (int i = 0; i < list3.size(); i++) {
                b = MathHelper.min(b, list3.get(i).offset);
            }
            List<DatabarExpandedResult> listN = new ArrayList<>();
            for (int i = 0; i < list3.size(); i++) {
                if (list3.get(i).offset == b) {
                    listN.add(list3.get(i));
                }
            }
            return listN;

        }

        /**
         * line2 passes when it is at most alpha smaller in area and at most maxThresh and
         * minThresh lower in maxValue and meanValue; with alpha 0.1 and an area of 1000 for line1,
         * line2 needs an area of at least 900. Absolute values are taken, so the sign of the
         * thresholds does not matter.
         */
        protected static boolean isSimilar(DatabarExpandedResult line1, DatabarExpandedResult line2, boolean matchCount, float alpha, float maxThresh, float minThresh) {
            // When matchCount is set, line2 also needs at least as many value codes as line1.
            if (matchCount && line2.valueCodes.length < line1.valueCodes.length) {
                return false;
            }
            double area1 = GeometryUtils.quadArea(line1.quad);
            if (GeometryUtils.quadArea(line2.quad) < area1 * (1.0d - MathHelper.abs(alpha))) {
                return false;
            }
            float min = line1.maxValue - MathHelper.abs(maxThresh);
            if (line2.maxValue < min) {
                return false;
            }
            float m = line1.meanValue - MathHelper.abs(minThresh);
            if (line2.meanValue < m) {
                return false;
            }
            return true;
        }

        /**
         * Keeps every result tied for the highest rowCount; an empty list gives an empty result.
         */
        protected static List<DatabarExpandedResult> filterByMaxRank(List<DatabarExpandedResult> list) {
            List<DatabarExpandedResult> list2 = new ArrayList<>();
            int maxRank = maxRank(list);
            for (int c = 0; c < list.size(); c++) {
                DatabarExpandedResult resp = list.get(c);
                if (resp.rowCount == maxRank) {
                    list2.add(resp);
                }
            }
            return list2;
        }

        /**
         * Keeps a result when any decoder created for the given type supports its symbology; the
         * inner break stops a result from being added twice.
         */
        protected static List<DatabarExpandedResult> filterByFont(List<DatabarExpandedResult> list, BarcodeType type) {
            List<DatabarExpandedResult> listN = new ArrayList<>();
            List<BaseDecoder> list2 = BaseDecoder.createAll(type, null, null);
            for (int i = 0; i < list.size(); i++) {
                DatabarExpandedResult resp = list.get(i);
                for (int j = 0; j < list2.size(); j++) {
                    if (list2.get(j).supports(resp.symbology)) {
                        listN.add(resp);
                        break;
                    }
                }
            }
            return listN;
        }

        protected static List<DatabarExpandedResult> filterByTypeCode(List<DatabarExpandedResult> list, int typeCode) {
            List<DatabarExpandedResult> list2 = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                DatabarExpandedResult resp = list.get(i);
                if (TextLineFilter.typeCode(resp) == typeCode) {
                    list2.add(resp);
                }
            }
            return list2;
        }

        /**
         * Area is weighted by how far both confidences exceed 0.6: area 1000, mean 0.8 and max 0.9
         * give 1000 * 0.2 * 0.3 = 60. If just one confidence is below 0.6 the score is negative,
         * and if both are below it is positive again.
         */
        protected static double score(DatabarExpandedResult line) {
            return GeometryUtils.quadArea(line.quad) * (line.meanValue - 0.6d) * (line.maxValue - 0.6d);
        }

        /**
         * A nonempty group always yields one result: a multi-row 2 of 5 winner if bestCandidate
         * finds one, otherwise the best-scoring result of the highest rank, possibly replaced
         * after the narrowing steps below.
         */
        @Override
        public List<DatabarExpandedResult> transform(List<DatabarExpandedResult> preItems) {
            List<DatabarExpandedResult> items = new ArrayList<>();
            if (preItems.size() <= 0) {
                return items;
            }
            DatabarExpandedResult best = bestCandidate(preItems);
            if (null != best) {
                items.add(best);
                return items;
            }
            // Cannot be empty, because the highest rank is taken from these same items, so
            // bestByScore gets at least one element.
            List<DatabarExpandedResult> candidates = filterByTypeCode(preItems, maxTypeCode(preItems));
            DatabarExpandedResult last2 = bestByScore(candidates);
            // Narrows to results near and similar to the best, supported by a decoder for its
            // symbology, passing StepChecker and having the most rows; if nothing survives, the
            // first best is kept.
            candidates = filterByMaxRank(StepChecker.filter(filterByFont(selectNear(last2, candidates, false, 0.1f, 0.07f, 0.07f), last2.symbology)));
            if (0 < candidates.size()) {
                last2 = bestByScore(candidates);
            }
            items.add(last2);
            return items;
        }

        // Largest item, but only when every item is a 2 of 5 code read over at least two rows.
        protected static DatabarExpandedResult bestCandidate(List<DatabarExpandedResult> preItems) {
            if (preItems.size() <= 0) {
                return null;
            }
            DatabarExpandedResult bestItem = preItems.get(0);
            double bestArea = GeometryUtils.quadArea(preItems.get(0).quad);
            // Starting at index 0 also checks the first item's symbology and row count; the strict
            // comparison keeps the earlier item on equal areas.
            for (int i = 0; i < preItems.size(); i++) {
                DatabarExpandedResult item = preItems.get(i);
                if (!item.symbology.isCompatibleWith(BarcodeType2.STANDARD_2OF5, BarcodeType2.IATA_2OF5)) {
                    return null;
                }

                if (item.rowCount < 2) {
                    return null;
                }

                double area = GeometryUtils.quadArea(preItems.get(i).quad);
                if (bestArea < area) {
                    bestArea = area;
                    bestItem = item;
                }
            }
            return bestItem;
        }

        /**
         * Needs a nonempty list, since it reads index 0 first; on equal scores the earliest result
         * wins.
         */
        protected static DatabarExpandedResult bestByScore(List<DatabarExpandedResult> list) {
            DatabarExpandedResult best = list.get(0);
            double bestScore = score(best);
            for (int i = 0; i < list.size(); i++) {
                DatabarExpandedResult part = list.get(i);
                double item = score(part);
                if (bestScore < item) {
                    bestScore = item;
                    best = part;
                }
            }
            return best;
        }
    }

    /**
     * A result is kept when meanHeight reaches minMeanHeight, it has two rows, four text
     * characters or both confidences at least 0.9, and either maxValue reaches 0.95 or the shorter
     * vertical side is at least four times meanHeight. For example, a side of 40 and meanHeight 8
     * give a ratio of 5 and pass that last test.
     */
    public static List<DatabarExpandedResult> filterByScore(List<DatabarExpandedResult> list, float minMeanHeight, CancelCheck cancel) {
        List<DatabarExpandedResult> list2 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            DatabarExpandedResult bra = list.get(i);
            double width = Math.min(GeometryUtils.distance(bra.quad.topLeft, bra.quad.bottomLeft),
                                    GeometryUtils.distance(bra.quad.topRight, bra.quad.bottomRight));
            // The tests are written as negated comparisons, so a NaN value, such as 0 divided by a
            // zero meanHeight, passes them.
            if (!(bra.meanHeight < minMeanHeight)
                    && (2 <= bra.rowCount || 4 <= bra.text.length() || !(bra.maxValue < 0.9) && !(bra.meanValue < 0.9))
                    && (!(bra.maxValue < 0.95) || !(width / bra.meanHeight < 4.0))) {
                list2.add(bra);
            }
        }
        return list2;
    }

    /**
     * Sorts a copy top to bottom, then left to right, by quad center; Collections.sort is stable,
     * so results with equal centers keep their input order.
     */
    public static List<DatabarExpandedResult> sortByPosition(List<DatabarExpandedResult> list) {
        List<DatabarExpandedResult> itemsN = new ArrayList<>();
        itemsN.addAll(list);
        Collections.sort(itemsN, new PositionComparator());
        return itemsN;
    }

    /**
     * Edits the results in place, clearing the label of every result whose symbology is one of
     * those listed in hasIgnoredType.
     */
    public static void clearEmptyText(List<DatabarExpandedResult> bars) {
        for (int i = 0; i < bars.size(); i++) {
            DatabarExpandedResult bra = bars.get(i);
            if (hasIgnoredType(bra.symbology)) {
                bra.label = "";
            }
        }
    }

    protected static boolean hasIgnoredType(BarcodeType3 type) {
        return type.isCompatibleWith(BarcodeType2.DATABAR_EXPANDED,
                BarcodeType2.DATABAR_EXPANDED_STACKED, BarcodeType2.CODABLOCK_F,
                BarcodeType2.CODE16K, BarcodeType2.SUPPLEMENT, BarcodeType2.PATCH_CODE,
                BarcodeType2.PHARMACODE, BarcodeType2.CODABAR, BarcodeType2.CODE32,
                BarcodeType2.DATA_LOGIC_2OF5);
    }

    protected static List<DatabarExpandedResult> filterByArea(List<DatabarExpandedResult> list, int area) {
        List<DatabarExpandedResult> list2 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            DatabarExpandedResult bra = list.get(i);
            // Supplements are kept whatever their size; quadArea returns a double, so the ratio is
            // not truncated to an integer.
            if (GeometryUtils.quadArea(bra.quad) / area > 0.0006 || bra.symbology == BarcodeType2.SUPPLEMENT) {
                list2.add(bra);
            }
        }
        return list2;
    }

    protected static List<DatabarExpandedResult> filterByConfidence(List<DatabarExpandedResult> list, float maxThresh, float minThresh) {
        List<DatabarExpandedResult> list2 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            DatabarExpandedResult bra = list.get(i);
            if (minThresh <= bra.meanValue && maxThresh <= bra.maxValue) {
                list2.add(bra);
            }
        }
        return list2;
    }

    /**
     * Only patch codes are tested; a is the mean length of the left and right sides and b the mean
     * length of the top and bottom sides.
     */
    protected static List<DatabarExpandedResult> filterByShape(List<DatabarExpandedResult> list, int typeCode) {
        List<DatabarExpandedResult> list2 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).symbology.isCompatibleWith(BarcodeType2.PATCH_CODE)) {
                list2.add(list.get(i));
            } else {
                DatabarExpandedResult bra = list.get(i);
                double a = MathHelper.average(GeometryUtils.distance(bra.quad.topLeft, bra.quad.bottomLeft),
                                              GeometryUtils.distance(bra.quad.topRight, bra.quad.bottomRight));
                double b = MathHelper.average(GeometryUtils.distance(bra.quad.topLeft, bra.quad.topRight),
                                              GeometryUtils.distance(bra.quad.bottomLeft, bra.quad.bottomRight));
                // Without any regular symbology in the input (rank below 4), a side height above
                // 50 is enough.
                if (typeCode < 4 && 50.0d < a) {
                    list2.add(bra);
                } else if (50.0d < a && 0.9d < bra.meanValue) {
                    list2.add(bra);
                } else if (!(a / b < 1.5d) && !(b < 30.0d) && !(b < 70.0d)) {
                    list2.add(bra);
                }
            }
        }
        return list2;
    }

    /**
     * Only pharmacodes are tested, using the same side averages as filterByShape with smaller
     * bounds: height above 10 when no regular symbology is present, otherwise height above 15,
     * width above 30 and meanValue above 0.85.
     */
    protected static List<DatabarExpandedResult> filterByLineShape(List<DatabarExpandedResult> list, int typeCode) {
        List<DatabarExpandedResult> list2 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).symbology.isCompatibleWith(BarcodeType2.PHARMACODE)) {
                list2.add(list.get(i));
            } else {
                DatabarExpandedResult bra = list.get(i);
                double a = MathHelper.average(GeometryUtils.distance(bra.quad.topLeft, bra.quad.bottomLeft),
                                              GeometryUtils.distance(bra.quad.topRight, bra.quad.bottomRight));
                double b = MathHelper.average(GeometryUtils.distance(bra.quad.topLeft, bra.quad.topRight),
                                              GeometryUtils.distance(bra.quad.bottomLeft, bra.quad.bottomRight));
                if (typeCode < 4 && 10.0d < a) {
                    list2.add(bra);
                } else if (15.0d < a && 0.85d < bra.meanValue && 30.0d < b) {
                    list2.add(bra);
                }
            }
        }
        return list2;
    }

    protected static List<DatabarExpandedResult> filterByGroup(List<DatabarExpandedResult> list, int typeCode) {
        List<DatabarExpandedResult> list2 = new ArrayList<>();
        boolean hasSuppl = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).symbology.isCompatibleWith(BarcodeType2.SUPPLEMENT)) {
                hasSuppl = true;
                break;
            }
        }
        // Without any supplement, the input is copied unchanged and the EAN and UPC lookup is
        // skipped.
        if (!hasSuppl) {
            list2.addAll(list);
            return list2;
        } else {
            List<DatabarExpandedResult> listN = filterByKind(list);
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).symbology.isCompatibleWith(BarcodeType2.SUPPLEMENT)) {
                    list2.add(list.get(i));
                } else {
                    DatabarExpandedResult bra = list.get(i);
                    double h = MathHelper.average(
                            GeometryUtils.distance(bra.quad.topLeft, bra.quad.bottomLeft),
                            GeometryUtils.distance(bra.quad.topRight, bra.quad.bottomRight));
                    // Supplements pass on their own size: more than 2 characters and height above
                    // 10, exactly 2 characters and height above 25, or height above 20 when no
                    // regular symbology is present. A 2-character supplement 22 high next to an
                    // EAN-13 therefore survives only if isNearby finds a host for it.
                    if (2 < bra.text.length() && 10.0d < h) {
                        list2.add(bra);
                    } else if (2 == bra.text.length() && 25.0d < h) {
                        list2.add(bra);
                    } else if (typeCode < 4 && 20.0d < h) {
                        list2.add(bra);
                    } else if (isNearby(listN, bra)) {
                        list2.add(bra);
                    }
                }
            }
            return list2;
        }
    }

    // True when some item lies within 60 degrees of the part's direction and its right edge
    // is no farther from the part's right edge than the item's top side is long.
    protected static boolean isNearby(List<DatabarExpandedResult> list, DatabarExpandedResult part) {
        for (int i = 0; i < list.size(); i++) {
            DatabarExpandedResult item = list.get(i);
            if (!(1.0471975511965976d < MathHelper.abs(GeometryUtils.angleAtOffset(item.quad.topLeft,
                    item.quad.topRight, part.quad.topLeft, part.quad.topRight)))) {

                // Midpoints of the two right edges, using integer division of the summed
                // coordinates.
                Point2 center1 = new Point2((item.quad.topRight.getX() + item.quad.bottomRight.getX()) / 2,
                                            (item.quad.topRight.getY() + item.quad.bottomRight.getY()) / 2);
                Point2 center2 = new Point2((part.quad.topRight.getX() + part.quad.bottomRight.getX()) / 2,
                                            (part.quad.topRight.getY() + part.quad.bottomRight.getY()) / 2);

                // Equality counts as near, because the test is not strictly less than.
                if (!(GeometryUtils.distance(item.quad.topLeft, item.quad.topRight) <
                      GeometryUtils.distance(center1, center2))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Collects the EAN, UPC, ISBN, ISMN and ISSN results that filterByGroup uses as possible hosts
     * for supplements.
     */
    protected static List<DatabarExpandedResult> filterByKind(List<DatabarExpandedResult> list) {
        List<DatabarExpandedResult> list2 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).symbology.isCompatibleWith(BarcodeType2.UPCE,
                    BarcodeType2.EAN13, BarcodeType2.UPCA,
                    BarcodeType2.ISBN, BarcodeType2.ISMN, BarcodeType2.ISSN)) {
                list2.add(list.get(i));
            }
        }
        return list2;
    }


    protected static int maxRank(List<DatabarExpandedResult> list) {
        if (list.size() <= 0) {
            return 0;
        }
        // Starting at 0 means a list whose row counts are all 0 or negative also reports 0.
        int maxRank = 0;
        for (int i = 0; i < list.size(); i++) {
            DatabarExpandedResult bra = list.get(i);
            if (maxRank < bra.rowCount) {
                maxRank = bra.rowCount;
            }
        }
        return maxRank;
    }

    protected static int maxTypeCode(List<DatabarExpandedResult> list) {
        // An empty list gives 0, which counts as below LEVEL_4 in every threshold test.
        if (list.size() <= 0) {
            return 0;
        }
        int maxTypeCode = typeCode(list.get(0));
        for (int i = 0; i < list.size(); i++) {
            int typeCode = typeCode(list.get(i));
            if (maxTypeCode < typeCode) {
                maxTypeCode = typeCode;
            }
        }
        return maxTypeCode;
    }

    // Pharmacode, patch code and supplement rank 1 to 3; every other symbology ranks 4.
    protected static int typeCode(DatabarExpandedResult resp) {
        // If a symbology is compatible with more than one of the three, the later check wins, so
        // supplement outranks patch code and patch code outranks pharmacode.
        int typeCode = 0;
        if (resp.symbology.isCompatibleWith(BarcodeType2.PHARMACODE, BarcodeType2.PATCH_CODE, BarcodeType2.SUPPLEMENT)) {
            if (resp.symbology.isCompatibleWith(BarcodeType2.PHARMACODE)) {
                typeCode = LEVEL_1;
            }
            if (resp.symbology.isCompatibleWith(BarcodeType2.PATCH_CODE)) {
                typeCode = LEVEL_2;
            }
            if (resp.symbology.isCompatibleWith(BarcodeType2.SUPPLEMENT)) {
                typeCode = LEVEL_3;
            }
        } else {
            typeCode = LEVEL_4;
        }
        return typeCode;
    }

    /**
     * Raw Comparator: compare casts both arguments, so it only accepts DatabarExpandedResult
     * objects.
     */
    protected static class PositionComparator implements Comparator {
        /**
         * Averages the four corners with integer division, which truncates toward zero: an x sum
         * of 10 gives 2.
         */
        protected static Point2 boundingCenter(QuadPoints quad) {
            int x = quad.topLeft.getX() + quad.topRight.getX() + quad.bottomRight.getX() + quad.bottomLeft.getX();
            int y = quad.topLeft.getY() + quad.topRight.getY() + quad.bottomRight.getY() + quad.bottomLeft.getY();
            int cX = x / 4;
            int cY = y / 4;
            return new Point2(cX, cY);
        }

        /**
         * Orders by center y first and uses x only when the y values are equal; equal centers
         * compare as 0.
         */
        public int compareByCenter(DatabarExpandedResult first, DatabarExpandedResult second) {
            Point2 fstCenter = boundingCenter(first.quad);
            Point2 sndCenter = boundingCenter(second.quad);
            if (fstCenter.getY() != sndCenter.getY()) {
                return IntegerHelper.compare(fstCenter.getY(), sndCenter.getY());
            } else {
                return fstCenter.getX() != sndCenter.getX() ? IntegerHelper.compare(fstCenter.getX(), sndCenter.getX()) : 0;
            }
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareByCenter((DatabarExpandedResult) o1, (DatabarExpandedResult) o2);
        }
    }
}
