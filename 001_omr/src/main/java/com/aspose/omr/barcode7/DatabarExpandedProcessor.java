/*
 * Reads DataBar Expanded and Expanded Stacked symbols by matching segment patterns in pixel runs,
 * scanning each matched group backward and forward into a ScanSegment with left and right halves,
 * and then chaining those segments into whole symbols. decode drives the pass. buildLines groups
 * the candidates and ParallelScanTask collects the segments. findCandidates sets the shared fields
 * scanAction and sourceIndex, which scanCrossed reads to choose a scan direction and to filter
 * matches. Each segment with scanIndex 1 seeds an ExpandedPath. extendChain grows the path by
 * depth-first search with backtracking, checkChecksum accepts it, and buildResult turns its
 * segment values into a bit string, decoded text and a bounding quad.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.LineFit;
import com.aspose.omr.binarize2.BitmapOps.Run;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;

import java.util.ArrayList;
import java.util.List;

class DatabarExpandedProcessor extends BaseBarcodeProcessor {

    public DatabarExpandedProcessor(ScanConfig settings, ReaderSettings magSettings) {
        super(settings, magSettings);
    }

    public DatabarExpandedProcessor(DatabarExpandedProcessor source) {
        super(source);
    }

    @Override
    public boolean supports(com.aspose.omr.barcode6.BarcodeType codeType) {
        // Either symbology is accepted, so one processor serves both the single-row and the
        // stacked form.
        return codeType.isCompatibleWith(com.aspose.omr.barcode6.BarcodeType2.DATABAR_EXPANDED, com.aspose.omr.barcode6.BarcodeType2.DATABAR_EXPANDED_STACKED);
    }

    @Override
    protected com.aspose.omr.barcode6.BarcodeType3 resolveFormat() {
        // The format and every table used below come from getTableKind, so replacing that one
        // method swaps all of them at once.
        return getTableKind().format;
    }

    protected Pdf417Codewords getTableKind() {
        return Pdf417Codewords.INSTANCE;
    }

    @Override
    public BaseDecoder copy() {
        return new DatabarExpandedProcessor(this);
    }

    @Override
    public List<Candidate> collectCandidates(List<Run> runs) {
        // Candidates come from the same two-table matching that scanLinear uses.
        return detectSegmentsSimple(runs);
    }

    @Override
    public List<DatabarExpandedResult> decode(List<Candidate> candidates, ByteBitmap bitmap, com.aspose.omr.barcode6.BarcodeType codeType, ScanConfig constraints, ReaderSettings settings) {
        List<DatabarExpandedResult> results = new ArrayList<>();
        // With scanAction at 0, scanCrossed throws until findCandidates sets it to 1 or 2.
        scanAction = 0;
        constraints.cancelCheck.checkCancelled(true);
        List<ZebraGroup> blocks = buildLines(candidates, bitmap, this, settings, constraints.cancelCheck);
        List<ScanSegment> flippedSegments = new ArrayList<>();
        constraints.cancelCheck.checkCancelled(true);
        ParallelScanTask task2 = new ParallelScanTask(this, blocks, bitmap, codeType, constraints, settings);
        List<ScanSegment> segments = task2.collectResults();

        // generate flipped rows
        constraints.cancelCheck.checkCancelled(true);
        // leftOnly is true, so only segments with an odd scanIndex are copied. Each copy gets the
        // even index above it and has its halves swapped. The originals in segments keep their own
        // fields.
        flippedSegments = copyAndFlip(segments, true, constraints.cancelCheck);
        // join segments
        List<ScanSegment> joinedSegments = new ArrayList<>();
        // The read segments come first, then the flipped copies. This list is searched only as a
        // second try.
        joinedSegments.addAll(segments);
        joinedSegments.addAll(flippedSegments);
        constraints.cancelCheck.checkCancelled(true);
        // Seeds are taken from segments only, never from the flipped copies, and come in
        // descending leftScale order.
        List<ScanSegment> startCandidates = selectByType(1, segments);
        for (int i = 0; i < startCandidates.size(); i++) {
            constraints.cancelCheck.checkCancelled(true);
            ScanSegment seg = startCandidates.get(i);
            DatabarExpandedProcessor.ExpandedPath path = this.buildCandidate(seg);
            if (null == path) {
                continue;
            }
            boolean checksumOk = this.extendChain(path, segments, true, constraints.cancelCheck);
            // A failed extendChain removes every entry it added, so the path is back to its single
            // seed before this retry. The retry over the joined list is made only when
            // requiredCount is at most 4, that is, when capacityHint is 8 or less.
            if (!checksumOk && path.requiredCount <= 4) {
                checksumOk = this.extendChain(path, joinedSegments, true, constraints.cancelCheck);
            }

            if (checksumOk) {
                // buildResult can still return null if a segment value cannot be matched or the
                // bit string is empty.
                DatabarExpandedResult result = this.buildResult(path, constraints.strict);
                if (null != result) {
                    // A symbol read in one row is also an Expanded Stacked symbol of one row (the
                    // writer puts every segment in one row when they fit), so it takes that name
                    // when only the stacked form was asked for.
                    if (!codeType.isCompatibleWith(com.aspose.omr.barcode6.BarcodeType2.DATABAR_EXPANDED)) {
                        result.symbology = com.aspose.omr.barcode6.BarcodeType2.DATABAR_EXPANDED_STACKED;
                    }
                    results.add(result);
                }
            }
        }

        constraints.cancelCheck.checkCancelled(true);
        return results;
    }

    @Override
    protected List<ScanSegment> findCandidates(ZebraGroup source, ByteBitmap bitmap, CancelCheck cancelCheck) {
        List<ScanSegment> result = new ArrayList<>();
        // scanCrossed keeps only matches whose number equals this index, which ties the scan to
        // the group being processed.
        sourceIndex = source.index;

        scanAction = 1;
        // scanAction 1 makes scanCrossed extend backward. When that scan finds nothing, the group
        // yields no segment at all and the forward scan is skipped.
        ZebraGroup startSegment = processSegment(source, bitmap, this, false, getTableKind().getMaxWidth(), cancelCheck);
        if (null == startSegment) {
            return result;
        }

        scanAction = 2;
        // The forward result is stored even when it is null; no check is made on it here.
        ZebraGroup endSegment = processSegment(source, bitmap, this, true, getTableKind().getMaxWidth(), cancelCheck);
        result.add(new ScanSegment(source, startSegment, endSegment));
        return result;
    }

    /**
     * Reads the left half of a scanIndex-1 segment as one number and splits it: the remainder
     * modulo 211 is the expected checksum, and the quotient plus 4 is the number of halves. For a
     * value of 850: 850 % 211 = 6, 850 / 211 + 4 = 8 halves, and requiredCount = (8 + 1) / 2 = 4
     * segments. A different scanIndex, a missing endSegment or a count outside 4..22 gives null.
     */
    protected DatabarExpandedProcessor.ExpandedPath buildCandidate(ScanSegment startSegment) {
        if (1 != startSegment.scanIndex) {
            return null;
        }
        if (null == startSegment.endSegment) {
            return null;
        }
        int scalar = computeWeight(startSegment.leftBits);
        int checksum = scalar % 211;
        int capacityHint = scalar / 211 + 4;
        DatabarExpandedProcessor.ExpandedPath candidate = new DatabarExpandedProcessor.ExpandedPath();
        candidate.width = checksum;
        candidate.elementCount = capacityHint;
        // Odd counts round up, so 7 halves need 4 segments. selectByPattern then lets the last of
        // these carry a single half.
        candidate.requiredCount = (capacityHint + 1) / 2;
        candidate.addEntryToNewGroup(startSegment);
        if (capacityHint < 4 || 22 < capacityHint) {
            return null;
        }
        // pattern gives the scanIndex expected at each chain position. extendChain reads it at
        // index entries.size().
        candidate.pattern = getTableKind().getRowCodewords(capacityHint);
        return candidate;
    }

    /**
     * Depth-first search over the candidates, trying higher leftScale first. The method returns
     * true as soon as a complete path passes checkChecksum. When it returns false, every entry it
     * added has been removed again.
     */
    protected boolean extendChain(DatabarExpandedProcessor.ExpandedPath path, List<ScanSegment> candidates, boolean allowReverse, CancelCheck cancelCheck) {
        if (path.isComplete()) {
            return true;
        }
        // The next segment must carry the scanIndex pattern[entries.size()]. selectByPattern then
        // drops any segment that lacks halves its position needs.
        List<ScanSegment> filtered = selectByType(path.pattern[path.entries.size()], candidates);
        List<ScanSegment> nextCandidates = selectByPattern(filtered, path.elementCount, path.pattern);

        // lastEntry and lastGroup stay valid through the loop because each candidate tried is
        // removed again before the next one is tried.
        ScanSegment lastEntry = path.entries.get(path.entries.size() - 1);
        DatabarExpandedProcessor.ExpandedGroup lastGroup = path.groups.get(path.groups.size() - 1);
        for (int i = 0; i < nextCandidates.size(); i++) {
            cancelCheck.checkCancelled(true);
            ScanSegment candidate = nextCandidates.get(i);
            // The candidate is first tried as the next segment in the same row. Only if that
            // fails, and allowReverse is set, is it tried as the start of a new row aligned with
            // any segment of the last row.
            boolean addedToGroup = this.isPairCompatible(lastEntry, candidate);
            boolean foundNewRow = false;

            if (!addedToGroup && allowReverse) {
                foundNewRow = this.containsCompatible(lastGroup, candidate);
            }
            if (!addedToGroup && !foundNewRow) {
                continue;
            }
            if (foundNewRow) {
                path.addEntryToNewGroup(candidate);
            } else {
                path.addEntry(candidate);
            }
            if (path.isComplete()) {
                // A complete path that fails the checksum is undone below and the next candidate
                // is tried, so a wrong early match does not end the search.
                if (this.checkChecksum(path)) {
                    return true;
                }
            } else if (this.extendChain(path, candidates, allowReverse, cancelCheck)) {
                return true;
            }

            // Backtrack. removeLastEntry also drops a group left empty, which restores the path
            // exactly as it was before the add.
            path.removeLastEntry();
        }
        return false;
    }

    /**
     * Sorting ascending by leftScale and then reversing gives descending leftScale. Segments with
     * equal values end up in the reverse of their sorted order.
     */
    protected List<ScanSegment> selectByType(int scanIndex, List<ScanSegment> symbols) {
        List<ScanSegment> list = new ArrayList<>();
        for (int i = 0; i < symbols.size(); ++i) {
            if ((symbols.get(i)).scanIndex == scanIndex) {
                list.add(symbols.get(i));
            }
        }
        DatabarExpandedProcessor.ValueComparator comparer = new DatabarExpandedProcessor.ValueComparator();
        java.util.Collections.sort(list, comparer);
        java.util.Collections.reverse(list);
        return list;
    }

    protected List<ScanSegment> selectByPattern(List<ScanSegment> candidates, int elementCount, Integer[] pattern) {
        List<ScanSegment> result = new ArrayList<>();
        for (int i = 0; i < candidates.size(); i++) {
            ScanSegment candidate = candidates.get(i);
            // indexOfValue gives the first position only, so a scanIndex that appears twice in
            // pattern is judged by its earlier position.
            int found = com.aspose.omr.System.ArrayBase.indexOfValue(pattern, candidate.scanIndex);
            if (found < 0) {
                continue;
            }
            // Any position before the last needs both an endSegment and a middleSegment.
            if (found < pattern.length - 1) {
                if (null == candidate.endSegment || null == candidate.middleSegment) {
                    continue;
                }
            } else if (0 == elementCount % 2 && (null == candidate.endSegment || null == candidate.middleSegment)) {
                continue;
            }
            result.add(candidate);
        }
        return result;
    }

    /**
     * Adds the checksum weight of every present half, each at its own codeword index from
     * getTableKind, and counts the halves. The seed's left half is included in both. The count
     * must equal elementCount; only then is the sum modulo 211 compared with width. With 8 halves
     * and a sum of 1272: 1272 % 211 = 6, which matches a width of 6.
     */
    protected boolean checkChecksum(DatabarExpandedProcessor.ExpandedPath path) {
        int accum = 0;
        int checksum = 0;
        for (int i = 0; i < path.entries.size(); i++) {
            ScanSegment entry = path.entries.get(i);
            if (null != entry.endSegment) {
                int pos = getTableKind().getCodewordIndex(entry.scanIndex, true);
                accum += SsaUtil.symbolChecksumWeight(entry.leftBits, getTableKind().bitmap, pos);
                checksum++;
            }
            if (null != entry.middleSegment) {
                int pos = getTableKind().getCodewordIndex(entry.scanIndex, false);
                accum += SsaUtil.symbolChecksumWeight(entry.rightBits, getTableKind().bitmap, pos);
                checksum++;
            }
        }
        if (checksum != path.elementCount) {
            return false;
        }
        int actual = accum % 211;
        return path.width == actual;
    }

    protected boolean isPairCompatible(ScanSegment a, ScanSegment b) {
        // heights are similar
        float diff = MathHelper.abs(a.score - b.score);
        float heightRatio = diff / MathHelper.max(a.score, b.score);
        // Relative height gap: scores 10 and 8 give 2 / 10 = 0.2, which is within 0.3.
        if (0.3 < heightRatio) {
            return false;
        }
        // maximum vertical shift
        float maxOffset = (a.score + b.score) / 2 * 10;
        double offset = GeometryUtils.signedDistanceToLine2(b.center, a.leftLines);
        // The offset is signed, so a center on the negative side of a.leftLines passes this check
        // at any distance.
        if (maxOffset < offset) {
            return false;
        }

        // max delta is 45 degrees
        double maxAngle = Math.PI / 4;
        // Centers may be at most 55 mean heights apart. For scores 10 and 8 that is 9 × 55 = 495.
        float allowedDist = (a.score + b.score) / 2 * 55.0f;
        float actualDist = (float) GeometryUtils.distance(a.center, b.center);
        if (allowedDist < actualDist) {
            return false;
        }

        com.aspose.omr.bitmap.Point2 center = new com.aspose.omr.bitmap.Point2(0, 0);
        // Both top-edge vectors are measured from the origin, so only their directions count. More
        // than 45 degrees between them rejects the pair.
        double turnAngle = GeometryUtils.angleAt2(center, a.topEdgeVector, b.topEdgeVector);
        if (maxAngle < turnAngle) {
            return false;
        }
        return true;
    }

    /**
     * Returns true at the first entry of the row that is aligned with the candidate, and false for
     * an empty row.
     */
    protected boolean containsCompatible(DatabarExpandedProcessor.ExpandedGroup row, ScanSegment candidate) {
        for (int i = 0; i < row.entries.size(); i++) {
            ScanSegment item = row.entries.get(i);
            if ((this.isAlignedCompatible(item, candidate))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks a segment as the start of the next row, with looser limits than isPairCompatible: a
     * height gap up to 0.5 and offsets up to 30 mean heights.
     */
    protected boolean isAlignedCompatible(ScanSegment a, ScanSegment b) {
        // heights are similar
        float diff = MathHelper.abs(a.score - b.score);
        float heightRatio = diff / MathHelper.max(a.score, b.score);
        if (0.5 < heightRatio) {
            return false;
        }
        // maximum vertical shift
        float maxOffset = (a.score + b.score) / 2 * 30.0f;
        double offset = GeometryUtils.signedDistanceToLine2(b.center, a.rightLines);
        if (maxOffset < offset) {
            return false;
        }

        offset = GeometryUtils.signedDistanceToLine2(b.center, new LineFit(a.edgeFit.topLeft, a.edgeFit.topRight));
        double altOffset = GeometryUtils.signedDistanceToLine2(b.center, new LineFit(a.edgeFit.bottomLeft, a.edgeFit.bottomRight));
        // The smaller of the two signed distances to a's top and bottom edge lines must also stay
        // within that limit.
        offset = MathHelper.min(offset, altOffset);
        if (maxOffset < offset) {
            return false;
        }

        offset = GeometryUtils.signedDistanceToLine2(b.center, a.leftLines);
        altOffset = GeometryUtils.signedDistanceToLine2(b.center, new LineFit(b.edgeFit.topLeft, b.edgeFit.topRight));
        altOffset = MathHelper.min(altOffset, GeometryUtils.signedDistanceToLine2(b.center, new LineFit(b.edgeFit.bottomLeft, b.edgeFit.bottomRight)));
        // The distance from b.center to a.leftLines must exceed the smaller distance to b's own
        // top and bottom edges; otherwise b is rejected.
        if (offset <= altOffset) {
            return false;
        }
        return true;
    }

    /**
     * Concatenates every segment value as a 12-digit binary string, left half before right half.
     * The first entry's left half is skipped; that is the half buildCandidate splits into checksum
     * and count. A value of 5 becomes 000000000101. If computeWeight cannot match any half, the
     * whole result is null.
     */
    protected String buildValueString(DatabarExpandedProcessor.ExpandedPath path) {
        com.aspose.omr.System.Text.msStringBuilder builder = new com.aspose.omr.System.Text.msStringBuilder();
        for (int i = 0; i < path.entries.size(); i++) {
            ScanSegment entry = path.entries.get(i);
            if (i != 0 && null != entry.endSegment) {
                int value = computeWeight(entry.leftBits);
                if (-1 == value) {
                    return null;
                }
                String encoded = com.aspose.omr.System.IntegerHelper.toString(value, 2);
                encoded = com.aspose.omr.System.StringHelper.padLeft(encoded, 12, '0');
                builder.append(encoded);
            }
            if (null != entry.middleSegment) {
                int value = computeWeight(entry.rightBits);
                if (-1 == value) {
                    return null;
                }
                String encoded = com.aspose.omr.System.IntegerHelper.toString(value, 2);
                encoded = com.aspose.omr.System.StringHelper.padLeft(encoded, 12, '0');
                builder.append(encoded);
            }
        }
        return builder.toString();
    }

    /**
     * One row gives the quad spanning the first entry's left edge to the last entry's right edge.
     * With several rows, the top side comes from that same quad for the first row. The bottom side
     * runs through two points picked from the last row's outer edges. Each side is extended to
     * cover the other side's endpoints. Zero groups throws, but a path from buildCandidate always
     * has at least one.
     */
    protected com.aspose.omr.binarize2.QuadPoints computeBoundingQuad(DatabarExpandedProcessor.ExpandedPath path) {
        com.aspose.omr.binarize2.QuadPoints result = null;
        if (path.groups.size() <= 0) {
            throw new com.aspose.omr.System.ArgumentException("GetQuadProjectedFromDbExpCode: Rows must be one or more");
        } else if (1 == path.groups.size()) {
            DatabarExpandedProcessor.ExpandedGroup row = path.groups.get(0);
            result = ShapeMath.alignPairs(row.entries.get(0).leftEdge, row.entries.get(row.entries.size() - 1).rightEdge);
        } else {
            DatabarExpandedProcessor.ExpandedGroup topRow = path.groups.get(0);
            DatabarExpandedProcessor.ExpandedGroup bottomRow = path.groups.get(path.groups.size() - 1);

            // calc as for single row
            com.aspose.omr.binarize2.QuadPoints topQuad = ShapeMath.alignPairs(topRow.entries.get(0).leftEdge, topRow.entries.get(topRow.entries.size() - 1).rightEdge);
            com.aspose.omr.binarize2.LineSegment bottomLeft = bottomRow.entries.get(0).leftEdge;
            com.aspose.omr.binarize2.LineSegment bottomRight = bottomRow.entries.get(bottomRow.entries.size() - 1).rightEdge;

            com.aspose.omr.bitmap.Point2 rightPoint = selectEdgePoint(topQuad.topRight, bottomLeft, bottomRight);
            com.aspose.omr.bitmap.Point2 leftPoint = selectEdgePoint(topQuad.topLeft, bottomLeft, bottomRight);

            // top and bottom edges
            com.aspose.omr.binarize2.LineSegment topLine = GeometryUtils.extentAlongLine(topQuad.topLeft, topQuad.topRight, new com.aspose.omr.bitmap.Point2[]{leftPoint, rightPoint});
            com.aspose.omr.binarize2.LineSegment bottomLine = GeometryUtils.extentAlongLine(leftPoint, rightPoint, new com.aspose.omr.bitmap.Point2[]{topQuad.topLeft, topQuad.topRight});

            // Corner order is top start, top end, bottom end, bottom start.
            result = new com.aspose.omr.binarize2.QuadPoints(topLine.start, topLine.end, bottomLine.end, bottomLine.start);
        }
        return result;
    }

    /**
     * One Integer per UTF-16 unit. For the 0/1 string from buildValueString these are 48 and 49.
     */
    protected Integer[] toCharCodes(String text) {
        Integer[] result = new Integer[text.length()];
        for (int i = 0; i < result.length; i++) {
            result[i] = (int) text.charAt(i);
        }
        return result;
    }

    protected DatabarExpandedResult buildResult(DatabarExpandedProcessor.ExpandedPath path, boolean validate) {
        String data = buildValueString(path);
        if (com.aspose.omr.System.StringHelper.isNullOrEmpty(data)) {
            return null;
        }

        // decoded.first becomes flipped and decoded.second becomes text; label is left empty.
        com.aspose.omr.isbn.Pair<Boolean, String> decoded = ExpandedDecoder.decode(data, validate);
        String label = decoded.second;

        com.aspose.omr.binarize2.QuadPoints quad = computeBoundingQuad(path);

        // entries is never empty here, since every path starts with its seed, so the divisions
        // below are by at least one.
        float maxVal = path.entries.get(0).leftScale;
        float avgVal = 0;
        float avgHeight = 0;
        for (int i = 0; i < path.entries.size(); i++) {
            maxVal = MathHelper.max(path.entries.get(i).leftScale, maxVal);
            avgVal += path.entries.get(i).leftScale;
            avgHeight += path.entries.get(i).score;
        }
        avgVal = avgVal / path.entries.size();
        avgHeight = avgHeight / path.entries.size();
        DatabarExpandedResult result = new DatabarExpandedResult();
        result.symbology = com.aspose.omr.barcode6.BarcodeType2.DATABAR_EXPANDED;
        // More than one group means the segments were chained across rows, so the result is named
        // Expanded Stacked.
        if (1 < path.groups.size()) {
            result.symbology = com.aspose.omr.barcode6.BarcodeType2.DATABAR_EXPANDED_STACKED;
        }
        result.valueCodes = toCharCodes(data);
        result.label = "";
        result.text = label;
        // rowCount is set to 3 whatever the number of groups.
        result.rowCount = 3;
        result.quad = quad;
        result.score = SegmentUtils.spanAngle(quad);
        result.meanValue = avgVal;
        result.maxValue = maxVal;
        result.meanHeight = avgHeight;
        result.flipped = decoded.first;
        return result;
    }

    protected boolean isOddEntry(ScanSegment entry) {
        // Odd scanIndex values are the ones that copyAndFlip copies when leftOnly is set.
        return 0 != entry.scanIndex % 2;
    }

    /**
     * Pairs scanIndex values 1↔2, 3↔4 and so on: 3 becomes 4, and 4 becomes 3. The two half-bit
     * arrays are swapped by reference.
     */
    protected void flipEntry(ScanSegment entry) {
        if (0 == entry.scanIndex % 2) {
            entry.scanIndex = entry.scanIndex - 1;
        } else {
            entry.scanIndex = entry.scanIndex + 1;
        }
        Byte[] tmp = entry.leftBits;
        entry.leftBits = entry.rightBits;
        entry.rightBits = tmp;
    }

    /**
     * Each copied entry is flipped on a new ScanSegment, so the list passed in keeps its scanIndex
     * values. When leftOnly is false, every entry is copied.
     */
    protected List<ScanSegment> copyAndFlip(List<ScanSegment> source, boolean leftOnly, CancelCheck cancelCheck) {
        List<ScanSegment> result = new ArrayList<>();
        for (int i = 0; i < source.size(); i++) {
            cancelCheck.checkCancelled(true);
            if (leftOnly && !isOddEntry(source.get(i))) {
                continue;
            }
            ScanSegment item = new ScanSegment(source.get(i));
            this.flipEntry(item);
            result.add(item);
        }
        return result;
    }

    @Override
    protected int computeWeight(Byte[] pattern) {
        int weightOdd = 0, weightEven = 0;
        int[] evenPattern = new int[pattern.length / 2];
        for (int i = 0; i < pattern.length; i = i + 2) {
            weightOdd = weightOdd + (pattern[i] & 0xff);
            evenPattern[i / 2] = pattern[i] & 0xff;
        }
        int[] oddPattern = new int[pattern.length / 2];
        for (int i = 1; i < pattern.length; i = i + 2) {
            weightEven = weightEven + (pattern[i] & 0xff);
            oddPattern[i / 2] = pattern[i] & 0xff;
        }
        Pdf417TableBase.Pdf417Entry entry = getTableKind().entries.findEntry(weightOdd + weightEven, weightOdd, weightEven);
        if (null == entry) {
            return -1;
        }
        int evenValue = SsaUtil.countWeightedPatterns(evenPattern, entry.startPadding, false);
        int oddValue = SsaUtil.countWeightedPatterns(oddPattern, entry.endPadding, true);
        return (entry.computeCodeword(evenValue, oddValue));
    }

    @Override
    protected List<Candidate> scanCrossed(List<Run> linear) {
        List<Candidate> result = new ArrayList<>();
        List<Candidate> striped = this.scanLinear(linear);
        for (int i = 0; i < striped.size(); i++) {
            Candidate current = striped.get(i);
            // Only matches from the group being scanned, those whose number equals sourceIndex,
            // are extended.
            if (current.number != sourceIndex) {
                continue;
            }

            Candidate expanded = null;
            // Both directions use the same limits; only the direction flag differs. Any scanAction
            // other than 1 or 2, including the 0 set by decode, throws.
            switch (scanAction) {
                case 1:
                    expanded = tryExtendBackward(getTableKind().format, linear, current, 8, 17, false, 5, 15, 0.3f);
                    break;
                case 2:
                    expanded = tryExtendForward(getTableKind().format, linear, current, 8, 17, true, 5, 15, 0.3f);
                    break;
                default:
                    throw new com.aspose.omr.System.ArgumentException("Unknown ScanAction in DatabarExpandedProcessor.ScanDataSegments");
            }
            if (null != expanded) {
                result.add(expanded);
            }
        }
        return result;
    }

    @Override
    protected List<Candidate> scanLinear(List<Run> linear) {
        // Matches against the model groups and then against the cluster1Table groups. All model
        // matches come first in the result.
        List<Candidate> codes1 = PatternMatcher.findBestMatchesAll(linear, getTableKind().model.byLengthAndLabel, 2, getTableKind().getRowHeightRatio(), getTableKind().getColumnRatio(), 0.0f);
        List<Candidate> codes2 = PatternMatcher.findBestMatchesAll(linear, getTableKind().cluster1Table.byLengthAndLabel, 1, getTableKind().getRowHeightRatio(), getTableKind().getColumnRatio(), 0.0f);
        List<Candidate> result = new ArrayList<>(codes1.size() + codes2.size());
        result.addAll(codes1);
        result.addAll(codes2);
        return result;
    }

    protected List<Candidate> detectSegmentsSimple(List<Run> runs) {
        // Same matching as scanLinear, here applied to runs for collectCandidates.
        List<Candidate> codes1 = PatternMatcher.findBestMatchesAll(runs, getTableKind().model.byLengthAndLabel, 2, getTableKind().getRowHeightRatio(), getTableKind().getColumnRatio(), 0.0f);
        List<Candidate> codes2 = PatternMatcher.findBestMatchesAll(runs, getTableKind().cluster1Table.byLengthAndLabel, 1, getTableKind().getRowHeightRatio(), getTableKind().getColumnRatio(), 0.0f);
        List<Candidate> result = new ArrayList<>(codes1.size() + codes2.size());
        result.addAll(codes1);
        result.addAll(codes2);
        return result;
    }

    @Override
    protected List<BarcodeStep> buildItems(com.aspose.omr.barcode6.BarcodeType codeType) {
        List<BarcodeStep> result = new ArrayList<>();
        return result;
    }

    /**
     * One row of a path. Its entries are a consecutive run of the path's entries, in the same
     * order.
     */
    protected static class ExpandedGroup {

        public List<ScanSegment> entries = new ArrayList<>();
    }

    /**
     * The methods below keep two rules: entries equals every group's entries joined in order, and
     * no group is empty. width holds the expected checksum, elementCount the number of halves and
     * requiredCount the number of segments; buildCandidate sets all three.
     */
    protected static class ExpandedPath {

        public List<ScanSegment> entries = new ArrayList<>();
        public List<DatabarExpandedProcessor.ExpandedGroup> groups = new ArrayList<>();
        public int width;
        public int elementCount;
        public int requiredCount;
        public Integer[] pattern;

        /**
         * Needs at least one group to exist. The first group comes from addEntryToNewGroup.
         */
        public void addEntry(ScanSegment entry) {
            this.entries.add(entry);
            this.groups.get(groups.size() - 1).entries.add(entry);
        }

        public void addEntryToNewGroup(ScanSegment entry) {
            this.groups.add(new DatabarExpandedProcessor.ExpandedGroup());
            this.addEntry(entry);
        }

        /**
         * Must only be called on a path with at least one entry.
         */
        public void removeLastEntry() {
            this.entries.remove(entries.size() - 1);
            DatabarExpandedProcessor.ExpandedGroup group = groups.get(groups.size() - 1);
            group.entries.remove(group.entries.size() - 1);
            if (group.entries.size() <= 0) {
                this.groups.remove(this.groups.size() - 1);
            }
        }

        public boolean isComplete() {
            return this.requiredCount <= this.entries.size();
        }
    }

    /**
     * Orders by leftScale ascending, and selectByType reverses the result. As a raw Comparator it
     * casts its arguments, so anything other than a ScanSegment fails the cast.
     */
    protected static class ValueComparator implements java.util.Comparator {

        public int compareByValue(ScanSegment left, ScanSegment right) {
            return com.aspose.omr.System.SingleUtils.compare(left.leftScale, right.leftScale);
        }

        @Override
        public int compare(Object left, Object right) {
            return compareByValue((ScanSegment) left, (ScanSegment) right);
        }
    }
}
