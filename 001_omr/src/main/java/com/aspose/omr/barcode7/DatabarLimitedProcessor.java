/*
 * Finds and decodes two-half databar symbols from binarized scan runs. decode groups candidate
 * runs into lines and collects segments from them through ParallelScanTask. It then validates each
 * segment with a mod-89 check and turns its two half values into a 13-digit "(01)" text with a
 * check digit. findCandidates and scanCrossed share state through sourceIndex and scanAction:
 * findCandidates records the anchor candidate and the direction before each processSegment call,
 * and scanCrossed reads them. All patterns, weights and limits come from the DatabarLimitedTables
 * singleton.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.BarcodeType3;
import com.aspose.omr.binarize2.BitmapOps.Run;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.checksum.ChecksumCalculator;
import com.aspose.omr.checksum.ChecksumFactory;
import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.StringHelper;

import java.util.ArrayList;
import java.util.List;

class DatabarLimitedProcessor extends BaseBarcodeProcessor {
    protected DatabarLimitedTables getTables() {
        return DatabarLimitedTables.INSTANCE;
    }

    @Override
    public List<Candidate> collectCandidates(List<Run> runs) {
        return scanLinear(runs);
    }

    /**
     * Resets scanAction, then runs the stages in order and checks for cancellation between them.
     * Segments that decodePair rejects are dropped, so the list may be empty but is never null.
     */
    @Override
    public List<DatabarExpandedResult> decode(List<Candidate> candidates, ByteBitmap bitmap, BarcodeType type, ScanConfig scanner, ReaderSettings options) {
        List<DatabarExpandedResult> result = new ArrayList<DatabarExpandedResult>();
        scanAction = 0;
        scanner.cancelCheck.checkCancelled(true);
        List<ZebraGroup> blocks = buildLines(candidates, bitmap, this, options, scanner.cancelCheck);
        List<ScanSegment> segments = new ArrayList<ScanSegment>();
        scanner.cancelCheck.checkCancelled(true);
        segments = new ParallelScanTask(this, blocks, bitmap, type, scanner, options).collectResults();
        scanner.cancelCheck.checkCancelled(true);
        for (int i = 0; i < segments.size(); i++) {
            scanner.cancelCheck.checkCancelled(true);
            DatabarExpandedResult r = decodePair(segments.get(i), com.aspose.omr.barcode6.BarcodeType2.DATABAR_LIMITED);
            if (null != r) {
                result.add(r);
            }
        }
        scanner.cancelCheck.checkCancelled(true);
        return result;
    }

    /**
     * sourceIndex and scanAction are set before each processSegment call because scanCrossed reads
     * them to pick the anchor candidate and the direction. The left half uses action 1 and the
     * right half action 2. If either half is missing, the empty list is returned, so a line yields
     * at most one segment.
     */
    @Override
    protected List<ScanSegment> findCandidates(ZebraGroup block, ByteBitmap bitmap, CancelCheck token) {
        token.checkCancelled(true);
        List<ScanSegment> result = new ArrayList<ScanSegment>();
        sourceIndex = block.index;
        scanAction = 1;
        ZebraGroup left = processSegment(block, bitmap, this, false, getTables().getMaxLength(), token);
        if (null == left) return result;
        scanAction = 2;
        ZebraGroup right = processSegment(block, bitmap, this, true, getTables().getMaxLength(), token);
        if (null == right) return result;
        result.add(new ScanSegment(block, left, right));
        return result;
    }

    /**
     * A segment must pass the mod-89 check before its edges are aligned into a quadrilateral and
     * decoded.
     */
    protected DatabarExpandedResult decodePair(ScanSegment segment, BarcodeType3 type) {
        if (!checkChecksum(segment)) return null;
        QuadPoints quad = ShapeMath.alignPairs(segment.leftEdge, segment.rightEdge);
        return buildResult(segment, quad, type);
    }

    /**
     * Returns null when either half has no matching finder entry, as signalled by computeWeight
     * returning -1.
     */
    protected DatabarExpandedResult buildResult(ScanSegment segment, QuadPoints quad, BarcodeType3 format) {
        int left = computeWeight(segment.leftBits);
        int right = computeWeight(segment.rightBits);
        if (left == -1 || right == -1) return null;
        // combine both halves into one value; values at or above the threshold carry the flag
        long loaded = (left * 2013571L) + right;
        boolean flipped = false;
        if (2015133531096L <= loaded) {
            flipped = true;
            loaded -= 2015133531096L;
        }
        // Example: left 1 and right 5 give 1 * 2013571 + 5 = 2013576, padded to "0000002013576".
        // The product is taken in long because of the L suffix, so it cannot overflow int.
        String text = StringHelper.padLeft(com.aspose.omr.System.LongConverter.toString(loaded), 13, '0');
        // The check digit stays empty when the factory has no calculator for this format or the
        // calculator returns null. It is stored as the label and is not appended to the text.
        String checkDigit = "";
        ChecksumCalculator calculator = new ChecksumFactory().createCalculator(BarcodeType2.DATABAR_LIMITED, text);
        if (null != calculator) {
            String digit = calculator.calculate();
            if (null != digit) checkDigit = digit;
        }
        DatabarExpandedResult result = new DatabarExpandedResult();
        result.symbology = format;
        result.valueCodes = new Integer[]{left, right};
        result.label = checkDigit;
        result.text = StringHelper.concat(new String[]{"(01)", text});
        result.rowCount = 3;
        result.quad = quad;
        result.score = SegmentUtils.spanAngle(quad);
        // Both the mean and the max value take the left half's scale only.
        result.meanValue = segment.leftScale;
        result.maxValue = segment.leftScale;
        result.meanHeight = segment.score;
        result.flipped = flipped;
        return result;
    }

    /**
     * Splits the widths alternately into even-index and odd-index groups and sums each group. It
     * then looks up the finder entry that matches the total and both sums; -1 means no entry
     * matched. The result combines the weighted-pattern counts of both groups, using that entry's
     * start and end paddings.
     */
    @Override
    protected int computeWeight(Byte[] bits) {
        int[] oddBits = new int[bits.length / 2];
        int oddWeight = 0;
        for (int i = 0; i < bits.length; i += 2) {
            oddWeight += (bits[i] & 0xFF);
            oddBits[i / 2] = (bits[i] & 0xFF);
        }
        int[] evenBits = new int[bits.length / 2];
        int evenWeight = 0;
        for (int i = 1; i < bits.length; i += 2) {
            evenWeight += (bits[i] & 0xFF);
            evenBits[i / 2] = (bits[i] & 0xFF);
        }
        Pdf417TableBase.Pdf417Entry entry = getTables().entries.findEntry(oddWeight + evenWeight, oddWeight, evenWeight);
        if (entry == null) return -1;
        int lWeight = SsaUtil.countWeightedPatterns(oddBits, entry.startPadding, true);
        int rWeight = SsaUtil.countWeightedPatterns(evenBits, entry.endPadding, false);
        int weight = entry.computeCodeword(lWeight, rWeight);
        return weight;
    }

    /**
     * Weights each half with a different symbol-table row (1 for the left, 2 for the right). Their
     * sum modulo 89 must equal the segment's scanIndex.
     */
    protected boolean checkChecksum(ScanSegment segment) {
        int lWeight = SsaUtil.symbolChecksumWeight(segment.leftBits, getTables().bitmap, 1);
        int rWeight = SsaUtil.symbolChecksumWeight(segment.rightBits, getTables().bitmap, 2);
        int sum = (lWeight + rWeight) % 89;
        return sum == segment.scanIndex;
    }

    /**
     * Re-scans the runs and anchors on the candidate numbered sourceIndex. It extends backward
     * when scanAction is 1 and forward when it is 2; any other value throws. Returns an empty list
     * when the anchor is missing or no extension is found.
     */
    @Override
    protected List<Candidate> scanCrossed(List<Run> runs) {
        List<Candidate> result = new ArrayList<Candidate>();
        List<Candidate> candidates = scanLinear(runs);
        Candidate ds = null;
        for (int i = 0; i < candidates.size(); i++) {
            if (candidates.get(i).number == sourceIndex) {
                ds = candidates.get(i);
                break;
            }
        }
        if (null == ds) return result;
        Candidate candidate = null;
        switch (scanAction) {
            case 1:
                candidate = tryExtendBackward(getTables().format, runs, ds, 14, 26, false, 14, 18, 0.3F);
                break;
            case 2:
                candidate = tryExtendForward(getTables().format, runs, ds, 14, 26, false, 14, 18, 0.3F);
                break;
            default:
                throw new ArgumentException("Unknown ScanAction in DatabarLimitedProcessor.ScanDataSegments");
        }
        if (null != candidate) result.add(candidate);
        return result;
    }

    /**
     * Matches runs against the width model, grouped by length and label, using the table's 0.8
     * minimum ratio.
     */
    @Override
    protected List<Candidate> scanLinear(List<Run> runs) {
        return PatternMatcher.findAllMatchesFixed(runs, getTables().model.byLengthAndLabel, 2, getTables().getMinRatio(), 0);
    }

    @Override
    protected BarcodeType3 resolveFormat() {
        return getTables().format;
    }

    @Override
    public boolean supports(BarcodeType format) {
        return format.isCompatibleWith(BarcodeType2.DATABAR_LIMITED);
    }

    /**
     * Supplies no per-run decoding steps.
     */
    @Override
    protected List<BarcodeStep> buildItems(BarcodeType format) {
        return new ArrayList<BarcodeStep>();
    }

    @Override
    public BaseDecoder copy() {
        return new DatabarLimitedProcessor(this);
    }

    public DatabarLimitedProcessor(ScanConfig scanner, ReaderSettings options) {
        super(scanner, options);
    }

    public DatabarLimitedProcessor(DatabarLimitedProcessor processor) {
        super(processor);
    }
}
