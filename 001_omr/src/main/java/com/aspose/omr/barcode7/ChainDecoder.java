/*
 * Decodes multi-row stacked symbols from rows of element groups that were found earlier. A Chain
 * wraps one row, derives its row number from the row's first and last values through pairCode, and
 * records the end points used for linking rows. decode checks a single seven-value row and keeps
 * its inner values as text in prefix. decodeChains seeds one group for each row-1 chain and links
 * rows with the next row number through findNext. Each group is then decoded by joining the row
 * prefixes, checking the row count and the two check values, and walking the values through a mode
 * stack. The cancel check is polled between groups.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.System.CharHelper;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.NumberHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.checksum.ChecksumCalculator;
import com.aspose.omr.checksum.ChecksumFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance fields, so every instance behaves the same and copy can return a new one.
 */
class ChainDecoder extends BarcodeStep {

    /**
     * Mode ids kept on the scope stack in decodeValues; their numeric values also serve as repeat
     * counts in some addRepeated calls.
     */
    protected static final int MODE_ONE = 1;
    protected static final int MODE_TWO = 2;
    protected static final int MODE_THREE = 3;

    /**
     * Marker characters placed in the decoded text for function codes; escapeFnc later removes
     * them or swaps each for a readable tag.
     */
    protected static final char FNC1_CHAR = 207;
    protected static final char FNC2_CHAR = 202;
    protected static final char FNC3_CHAR = 201;
    protected static final char FNC4_CHAR = 205;

    /**
     * Control values compared against the decoded value string; CODE_GRAVE is also the upper bound
     * for plain characters in modes one and two.
     */
    protected static final char CODE_F = 'f';
    protected static final char CODE_A = 'a';
    protected static final char CODE_GRAVE = '`';
    protected static final char CODE_G = 'g';

    /**
     * One row: its element groups, the ScanOptions whose prefix holds the row's inner values, the
     * row number, and points used to link rows.
     */
    static class Chain {

        public List<ZebraGroup> elements;
        public ScanOptions info;
        /**
         * Row number from pairCode: 1..16 when the start and stop values pair, 0 when both are in
         * range but do not pair, -1 when either is out of range.
         */
        public int code = -1;
        public Point2 startPoint = new Point2();
        public Point2 endPoint = new Point2();
        public Point2 center = new Point2();
        /**
         * Bounds, through findNext, how far away the next row's center may lie.
         */
        public double maxEdge;
        /**
         * Average element width; findNext prefers the candidate with the largest value.
         */
        public float meanWidth;

        /**
         * The element list must be non-empty, because computeGeometry reads its first and last
         * entries; code and geometry are computed only here.
         */
        public Chain(List<ZebraGroup> elements, ScanOptions info) {
            this.elements = elements;
            this.info = info;
            computeGeometry();
        }

        protected static Point2 midpoint(Point2 a, Point2 b) {
            return new Point2((a.getX() + b.getX()) / 2, (a.getY() + b.getY()) / 2);
        }

        protected void computeGeometry() {
            elements.get(0).index.intValue();
            elements.get(elements.size() - 1).index.intValue();
            // The row number comes from the first group's start value and the last group's stop
            // value.
            code = pairCode(elements.get(0).index.intValue(), elements.get(elements.size() - 1).index.intValue());
            LineSegment line = elements.get(0).hullBox;
            // startPoint is the midpoint of the first group's hullBox, endPoint is the midpoint of
            // the last group's ringBox, and center lies halfway between them.
            startPoint = new Point2((line.start.getX() + line.end.getX()) / 2, (line.start.getY() + line.end.getY()) / 2);
            line = elements.get(elements.size() - 1).ringBox;
            endPoint = new Point2((line.start.getX() + line.end.getX()) / 2, (line.start.getY() + line.end.getY()) / 2);
            center = new Point2((startPoint.getX() + endPoint.getX()) / 2, (startPoint.getY() + endPoint.getY()) / 2);
            maxEdge = 0;
            float f = 0;
            // maxEdge is the longest single box edge, not the row span.
            for (int ii = 0; ii < elements.size(); ++ii) {
                ZebraGroup el = elements.get(ii);
                maxEdge = MathHelper.max(maxEdge, GeometryUtils.distance(el.hullBox.start, el.hullBox.end));
                maxEdge = MathHelper.max(maxEdge, GeometryUtils.distance(el.ringBox.start, el.ringBox.end));
                f += el.width;
            }
            meanWidth = f / elements.size();
        }
    }

    // Maps the start (220..227) and stop (240..247) values to a row number starting at 1, or -1 if they do not pair.
    protected static int pairCode(int a, int b) {
        int res = -1;
        // Shifts both values into 0..7, e.g. start 222 and stop 246 give a=2 and b=6, which
        // matches the pair for 10 and is returned as row 11.
        a -= 220;
        b -= 240;
        if (0 <= a && 7 >= a) {
            if (0 <= b && 7 >= b) {
                // Equal offsets give rows 1..8, and offsets that differ by four in either
                // direction give rows 9..16.
                if (a == b) {
                    res = a;
                } else {
                    if (0 == a && 4 == b) {
                        res = 8;
                    }
                    if (1 == a && 5 == b) {
                        res = 9;
                    }
                    if (2 == a && 6 == b) {
                        res = 10;
                    }
                    if (3 == a && 7 == b) {
                        res = 11;
                    }
                    if (4 == a && 0 == b) {
                        res = 12;
                    }
                    if (5 == a && 1 == b) {
                        res = 13;
                    }
                    if (6 == a && 2 == b) {
                        res = 14;
                    }
                    if (7 == a && 3 == b) {
                        res = 15;
                    }
                }
                // res is still -1 when both values are in range but match no pair, so 0 is
                // returned in that case; decode rejects anything below 1.
                return (res + 1);
            }
            return -1;
        }
        return -1;
    }

    @Override
    public BarcodeStep copy() {
        return new ChainDecoder();
    }

    @Override
    public ScanOptions decode(Integer[] values, BarcodeType codeType, ScanConfig config) {
        ScanOptions res = new ScanOptions(BarcodeType2.CODE16K, values);
        if (values.length != 7) {
            return null;
        }
        String expected = IntegerArrays.rangeToText(values, 1, values.length - 2);
        int code = pairCode(values[0].intValue(), values[values.length - 1].intValue());
        if (code < 1) {
            return null;
        }
        res.prefix = expected;
        return res;
    }

    /**
     * A group that fails any check in buildSymbol is dropped without being reported, so the list
     * may be empty.
     */
    public List<DatabarExpandedResult> decodeChains(List<Chain> chains, ScanConfig config, CancelCheck cancelCheck) {
        List<DatabarExpandedResult> res = new ArrayList<DatabarExpandedResult>();
        List<List<Chain>> groups = groupChains(chains, cancelCheck);
        for (int i = 0; i < groups.size(); ++i) {
            DatabarExpandedResult symbol = buildSymbol(groups.get(i), config);
            if (null != symbol) {
                res.add(symbol);
            }
        }
        return res;
    }

    /**
     * After decoding, sets quad from computeBounds and score from its span angle. meanValue gets
     * the average element width over all rows, maxValue the smallest width, and meanHeight the
     * average minY.
     */
    protected DatabarExpandedResult buildSymbol(List<Chain> group, ScanConfig config) {
        ScanOptions sc = decodeSequence(group, config);
        if (null == sc) {
            return null;
        }
        DatabarExpandedResult res = new DatabarExpandedResult(sc);
        QuadPoints qp = computeBounds(group);
        double angle = SegmentUtils.spanAngle(qp);
        double mean = 0;
        double mean_min_y = 0;
        double cnt = 0;
        // Seeds the minimum with a real width so the scan needs no sentinel; the group's first row
        // has at least one element.
        double minWidth = group.get(0).elements.get(0).width;
        for (int i = 0; i < group.size(); ++i) {
            for (int j = 0; j < group.get(i).elements.size(); ++j) {
                double f = group.get(i).elements.get(j).width;
                mean += f;
                mean_min_y += group.get(i).elements.get(j).minY;
                minWidth = MathHelper.min(minWidth, f);
                cnt += 1;
            }
        }
        // cnt is at least 1, because every Chain was built from a non-empty element list.
        mean /= cnt;
        mean_min_y /= cnt;
        res.quad = qp;
        res.score = angle;
        res.meanValue = ((float) (mean));
        res.maxValue = ((float) (minWidth));
        res.meanHeight = ((float) (mean_min_y));
        return res;
    }

    /**
     * Collects both ends of each row's first hullBox into a and of each row's last ringBox into b.
     * It takes the farthest pair on each side and lets alignPairs form the quad from the two
     * segments.
     */
    protected QuadPoints computeBounds(List<Chain> group) {
        List<Point2> a = new ArrayList<Point2>();
        List<Point2> b = new ArrayList<Point2>();
        for (int i = 0; i < group.size(); ++i) {
            Chain cur = group.get(i);
            a.add(cur.elements.get(0).hullBox.start.copy());
            a.add(cur.elements.get(0).hullBox.end.copy());
            b.add(cur.elements.get(cur.elements.size() - 1).ringBox.start.copy());
            b.add(cur.elements.get(cur.elements.size() - 1).ringBox.end.copy());
        }
        LineSegment sa = ShapeMath.farthestPair(a);
        LineSegment sb = ShapeMath.farthestPair(b);
        return ShapeMath.alignPairs(sa, sb);
    }

    protected ScanOptions decodeSequence(List<Chain> group, ScanConfig config) {
        ScanOptions sc = new ScanOptions();
        sc.symbology = (BarcodeType2.CODE16K);
        msStringBuilder sb = new msStringBuilder();
        for (int i = 0; i < group.size(); ++i) {
            sb.append(group.get(i).info.prefix);
        }
        String src = sb.toString();
        // At least three values are needed: the leading mode and count value plus two check
        // values.
        if (src.length() < 3) {
            return null;
        }
        Integer[] values = new Integer[src.length()];
        // Each character of the joined prefixes becomes one code value.
        for (int i = 0; i < src.length(); ++i) {
            values[i] = ((int) src.charAt(i));
        }
        sc.values = values;
        // The first value encodes the row count, e.g. value 15 means 15 / 7 + 2 = 4 linked rows;
        // its remainder, 1, later selects mode two in decodeValues.
        int expected = expectedCount(values[0].intValue());
        if (expected != group.size()) {
            return null;
        }
        // Check values are split off first, so decodeValues sees only data; sc.suffix keeps them
        // as decimal text joined by ';'.
        DecodeResult sr = splitChecksum(src);
        if (null == sr) {
            return null;
        }
        sc.suffix = sr.checkChar;
        src = sr.text;
        String parsed = decodeValues(src);
        if (null == parsed) {
            return null;
        }
        // Function markers are handled only after all mode logic has run, so strict mode drops
        // them and non-strict mode shows tags.
        parsed = escapeFnc(config.strict, parsed);
        sc.prefix = parsed;
        return sc;
    }

    /**
     * Integer division: values 0..6 mean 2 rows, 7..13 mean 3, and so on; the remainder is read
     * separately as the initial mode.
     */
    protected int expectedCount(int value) {
        return value / 7 + 2;
    }

    /**
     * The tags contain only letters, digits and angle brackets, never a marker character, so the
     * order of the replacements does not change the result.
     */
    protected String escapeFnc(boolean strict, String src) {
        String res;
        if (strict) {
            res = StringHelper.replace(src, CharHelper.toString(FNC4_CHAR), "");
            res = StringHelper.replace(res, CharHelper.toString(FNC3_CHAR), "");
            res = StringHelper.replace(res, CharHelper.toString(FNC2_CHAR), "");
            res = StringHelper.replace(res, CharHelper.toString(FNC1_CHAR), "");
        } else {
            res = StringHelper.replace(src, CharHelper.toString(FNC4_CHAR), "<FNC4>");
            res = StringHelper.replace(res, CharHelper.toString(FNC3_CHAR), "<FNC3>");
            res = StringHelper.replace(res, CharHelper.toString(FNC2_CHAR), "<FNC2>");
            res = StringHelper.replace(res, CharHelper.toString(FNC1_CHAR), "<FNC1>");
        }
        return res;
    }

    // The first value selects the initial mode stack; the following values are decoded with mode switches and shifts.
    protected String decodeValues(String src) {
        if (StringHelper.isNullOrEmpty(src)) {
            return null;
        }
        if (src.length() < 1) {
            return null;
        }
        // val % 7 picks the starting mode. Cases 3 and 4 also open with an FNC1 marker, and cases
        // 5 and 6 push one or two mode-two shifts above a latched mode three.
        char val = src.charAt(0);
        // seq holds the values after the first, as cut by StringHelper.substring.
        char[] seq = StringHelper.toCharArray(StringHelper.substring(src, 1, src.length() - 1));
        msStringBuilder sb = new msStringBuilder();
        // scope is a stack whose top is the mode for the next value. Entries above the bottom are
        // single-value shifts; the bottom entry is the latched mode and is never popped.
        List<Integer> scope = new ArrayList<Integer>();
        switch (val % 7) {
            case 0:
                scope.add(MODE_ONE);
                break;
            case 1:
                scope.add(MODE_TWO);
                break;
            case 2:
                scope.add(MODE_THREE);
                break;
            case 3:
                scope.add(MODE_TWO);
                sb.append(FNC1_CHAR);
                break;
            case 4:
                scope.add(MODE_THREE);
                sb.append(FNC1_CHAR);
                break;
            case 5:
                scope.add(MODE_THREE);
                addRepeated(scope, MODE_TWO, 1);
                break;
            case 6:
                scope.add(MODE_THREE);
                addRepeated(scope, MODE_TWO, 2);
                break;
            default:
                return null;
        }
        for (int i = 0; i < seq.length; ++i) {
            char code = seq[i];
            // Reading and then popping applies a shift to exactly one value, e.g. scope [3, 2]
            // decodes the next value in mode two and then returns to mode three.
            int mode = scope.get(scope.size() - 1);
            if (1 < scope.size()) {
                scope.remove(scope.size() - 1);
            }
            // 'f' yields FNC1 in every mode and 'g' is skipped; both still use up any pending
            // shift, because the pop has already happened.
            if (code == CODE_F) {
                sb.append(FNC1_CHAR);
            } else if (code == CODE_G) {
            } else {
                switch (mode) {
                    case MODE_ONE:
                        // Only values below CODE_GRAVE are characters here; the rest are controls,
                        // such as 'a' for FNC2, CODE_GRAVE for FNC3 and 'e' for FNC4.
                        if (code < CODE_GRAVE) {
                            sb.append(mapCharacter(code, MODE_ONE));
                        }
                        if (code == CODE_A) {
                            sb.append(FNC2_CHAR);
                        }
                        if (code == CODE_GRAVE) {
                            sb.append(FNC3_CHAR);
                        }
                        if (code == 'e') {
                            sb.append(FNC4_CHAR);
                        }
                        // 'c' and 'd' latch a new mode by clearing the stack, which drops any
                        // pending shifts. 'b' shifts one value to mode two, and 'h', 'i' and 'j'
                        // push two mode-two, two mode-three or three mode-three entries.
                        if ('c' == code) {
                            resetTo(scope, MODE_THREE);
                        }
                        if ('d' == code) {
                            resetTo(scope, MODE_TWO);
                        }
                        if ('b' == code) {
                            scope.add(MODE_TWO);
                        }
                        if ('h' == code) {
                            addRepeated(scope, MODE_TWO, MODE_TWO);
                        }
                        if ('i' == code) {
                            addRepeated(scope, MODE_THREE, MODE_TWO);
                        }
                        if ('j' == code) {
                            addRepeated(scope, MODE_THREE, MODE_THREE);
                        }
                        break;
                    case MODE_TWO:
                        if (code < CODE_GRAVE) {
                            sb.append(mapCharacter(code, MODE_TWO));
                        }
                        if (code == CODE_A) {
                            sb.append(FNC2_CHAR);
                        }
                        if (code == CODE_GRAVE) {
                            sb.append(FNC3_CHAR);
                        }
                        // In mode two 'd' means FNC4, while 'e' latches mode one below.
                        if (code == 'd') {
                            sb.append(FNC4_CHAR);
                        }
                        if ('c' == code) {
                            resetTo(scope, MODE_THREE);
                        }
                        if ('e' == code) {
                            resetTo(scope, MODE_ONE);
                        }
                        // 'b' shifts one value to mode one, 'h' pushes two mode-one entries, and
                        // 'i' and 'j' push two and three mode-three entries.
                        if ('b' == code) {
                            scope.add(MODE_ONE);
                        }
                        if ('h' == code) {
                            addRepeated(scope, MODE_ONE, MODE_TWO);
                        }
                        if ('i' == code) {
                            addRepeated(scope, MODE_THREE, MODE_TWO);
                        }
                        if ('j' == code) {
                            addRepeated(scope, MODE_THREE, MODE_THREE);
                        }
                        break;
                    case MODE_THREE:
                        // Values below 'd' (0..99) are digit pairs. 'h' shifts one value to mode
                        // two, and 'i' and 'j' shift two and three values to mode two.
                        if (code < 'd') {
                            sb.append(mapCharacter(code, MODE_THREE));
                        }
                        // 'd' and 'e' latch modes two and one, and clear any pending shifts.
                        if ('d' == code) {
                            resetTo(scope, MODE_TWO);
                        }
                        if ('e' == code) {
                            resetTo(scope, MODE_ONE);
                        }
                        if ('h' == code) {
                            addRepeated(scope, MODE_TWO, 1);
                        }
                        if ('i' == code) {
                            addRepeated(scope, MODE_TWO, MODE_TWO);
                        }
                        if ('j' == code) {
                            addRepeated(scope, MODE_TWO, MODE_THREE);
                        }
                        break;
                    default:
                        return null;
                }
            }
        }
        return sb.toString();
    }

    protected void resetTo(List<Integer> scope, int mode) {
        scope.clear();
        scope.add(mode);
    }

    protected void addRepeated(List<Integer> scope, int a, int b) {
        for (int i = 0; i < b; ++i) {
            scope.add(a);
        }
    }

    /**
     * Mode one adds 32 to values up to '?' and subtracts 64 from higher ones, e.g. 33 gives 'A'
     * and 65 gives char 1. Mode two adds 32 to every value, e.g. 65 gives 'a'. Mode three prints
     * two decimal digits, e.g. 7 gives "07".
     */
    private String mapCharacter(char code, int mode) {
        switch (mode) {
            case MODE_ONE:
                if (code <= '?') {
                    return (CharHelper.toString((char) (code + 32)));
                }
                return (CharHelper.toString((char) (code - 64)));
            case MODE_TWO:
                return (CharHelper.toString((char) (code + 32)));
            case MODE_THREE:
                char c = code;
                if (c < 10) {
                    return (StringHelper.concat(new String[]{"0", NumberHelper.toDecimalString(c)}));
                }
                return (NumberHelper.toDecimalString(c));
            default:
                return "";
        }
    }

    // The last two values are the check values; they must match the checksum computed over the rest.
    protected DecodeResult splitChecksum(String src) {
        DecodeResult res = new DecodeResult();
        if (src.length() < 3) {
            return null;
        }
        // text keeps all values except the last two, including the leading mode and count value,
        // so the checksum covers it.
        String text = StringHelper.substring(src, 0, src.length() - 2);
        // The two check values are written in decimal and joined by ';', e.g. values 12 and 85
        // give "12;85"; the calculator's output must equal this text exactly.
        String chk = StringHelper.concat(new String[]{NumberHelper.toDecimalString(src.charAt(src.length() - 2)), ";", NumberHelper.toDecimalString(src.charAt(src.length() - 1))});
        ChecksumFactory cs = new ChecksumFactory();
        String checksum = null;
        // A missing calculator, a null result or any mismatch with chk rejects the whole symbol.
        ChecksumCalculator alg = cs.createCalculator(BarcodeType2.CODE16K, text);
        if (alg != null) {
            String temp = alg.calculate();
            if (temp != null) {
                checksum = temp;
            }
        }
        if (checksum == null) {
            return null;
        }
        if (!StringHelper.areEqual(checksum, chk)) {
            return null;
        }
        res.checkChar = chk;
        res.text = text;
        return res;
    }

    /**
     * Each row-1 chain seeds one group, and findNext keeps appending a chain with the next row
     * number until none qualifies. A chain is not removed once used, so two groups can share the
     * same later row.
     */
    protected List<List<Chain>> groupChains(List<Chain> chains, CancelCheck sw) {
        List<List<Chain>> res = new ArrayList<List<Chain>>();
        // Cancellation is polled before the starters are collected and again before each starter's
        // linking.
        sw.checkCancelled(true);
        List<Chain> starters = new ArrayList<Chain>();
        for (int i = 0; i < chains.size(); ++i) {
            if (1 == chains.get(i).code) {
                starters.add(chains.get(i));
            }
        }
        for (int i = 0; i < starters.size(); ++i) {
            sw.checkCancelled(true);
            List<Chain> chain = new ArrayList<Chain>();
            Chain cur = starters.get(i);
            chain.add(cur);
            // The loop ends, because every step needs a strictly higher row number and row numbers
            // stop at 16.
            while (null != cur) {
                cur = findNext(cur, chains);
                if (null != cur) {
                    chain.add(cur);
                }
            }
            res.add(chain);
        }
        return res;
    }

    public Chain findNext(Chain cur, List<Chain> chains) {
        Chain res = null;
        // A candidate needs the next code and must lie on the counterclockwise side of the line
        // from this chain's center to its end point. Its center must also be within twice the
        // longer maxEdge, e.g. edges 40 and 35 allow up to 80. Among matches the highest
        // meanWidth wins, and the earlier one wins a tie.
        int code = cur.code + 1;
        for (int i = 0; i < chains.size(); ++i) {
            Chain cand = chains.get(i);
            if ((cand.code == code)) {
                if (GeometryUtils.isCounterClockwise(cur.center, cur.endPoint, cand.center)) {
                    double distance = GeometryUtils.distance(cur.center, cand.center);
                    // The negated comparison also accepts a distance exactly equal to the limit.
                    if (!(2 * MathHelper.max(cur.maxEdge, cand.maxEdge) < distance)) {
                        // The first match seeds res so that later candidates have a width to
                        // compare against.
                        if (null == res) {
                            res = cand;
                        }
                        if (res.meanWidth < cand.meanWidth) {
                            res = cand;
                        }
                    }
                }
            }
        }
        return res;
    }
}
