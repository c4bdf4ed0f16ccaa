/*
 * Turns code text into a DotCode dot pattern, returned as a string of 'v' (set) and ',' (clear)
 * cells with ';' after each row. format runs the steps in a fixed order. postProcess splits the
 * text into ECI segments, and marker or structured-append handling follows. DotCodeCodewordEncoder
 * then turns it into codewords, computeDimensions sizes the symbol and padToCapacity fills the
 * spare room. MatrixEncoder builds the matrix from that. Rows and columns are kept in fields and
 * copied into one-element arrays so that each call starts from the configured values.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.CharHelper;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.barcode4.EncodeMode;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.dotcode.DotCodeCodewordEncoder;
import com.aspose.omr.exceptions3.OmrArgumentException;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.options2.ImageOptions;
import com.aspose.omr.textcodec.EciEncoder;
import com.aspose.omr.barcode8.TextUtils;

public class DotCodeWriter extends BarcodeEncoder {
    /**
     * ECI 3 is the implicit one: joinSegments writes no prefix for a leading segment in it, and
     * BYTES and BINARY segments are always tagged with it.
     */
    private static final int DEFAULT_ECI = 3;

    private EncodeMode encodeMode = EncodeMode.AUTO;
    /**
     * Index and count both -1 mean structured append is off; appendStructuredHeader tests exactly
     * that pair.
     */
    private int structuredAppendIndex = -1;
    private int structuredAppendCount = -1;
    /**
     * When false, postProcess passes the text through with no ECI segmentation, prefixes or
     * round-trip check.
     */
    protected boolean autoEncode = true;
    private int eciNumber = DEFAULT_ECI;
    private boolean gs1Mode = false;
    /**
     * A value of zero or below means computeDimensions derives that dimension from the codeword
     * count.
     */
    private int rows = -1;
    private int columns = -1;

    public DotCodeWriter(ImageOptions parameters) {
        super(parameters);
        this.structuredAppendIndex = parameters.getStructuredAppendIndex();
        this.structuredAppendCount = parameters.getStructuredAppendCount();
        this.gs1Mode = parameters.getGs1Mode();
        this.eciNumber = parameters.getEci();
        this.encodeMode = parameters.getEncodeMode();
        this.rows = parameters.getRows();
        this.columns = parameters.getColumns();
    }

    @Override
    public String format(String text) {
        // ECI segmentation runs first, so the FNC markers and structured-append characters below
        // are added to text that already carries its ECI prefixes.
        String processedText = postProcess(text);

        EncodeMode encode = this.encodeMode;
        // Extended modes only substitute the <FNCn> tags; they get no digit-pair prefix, GS1
        // marker or structured-append header.
        if (encode == EncodeMode.EXTENDED_CODETEXT || encode == EncodeMode.EXTENDED) {
            // escape fnc codepoints if extended eci encoding
            processedText = replaceFnc1Markers(processedText);
        } else {
            // add structured append
            processedText = addStructuredAppend(
                    processedText,
                    gs1Mode,
                    structuredAppendIndex,
                    structuredAppendCount
            );
        }

        // One-element array used as an out-parameter; the encoder sets it when it compacted the
        // data, and padToCapacity then spends one padding slot on 'm'.
        boolean[] switchMode = new boolean[] {false};
        DotCodeCodewordEncoder encoder = new DotCodeCodewordEncoder();
        processedText = encoder.encode(processedText, switchMode);

        boolean dataWasCompacted = switchMode[0];
        int numberMessageCodewords = processedText.length();
        // Check codewords grow with the message; for example, 5 message codewords give 3 + 2 = 5
        // check words, 10 in total.
        int numberCheckWords = 3 + numberMessageCodewords / 2;
        int totalCodeWords = numberMessageCodewords + numberCheckWords;

        int[] refRows = {this.rows};
        int[] refCols = {this.columns};
        // Throws if both dimensions are given but their sum is even or they hold too few cells.
        computeDimensions(totalCodeWords, refRows, refCols);
        // Computed dimensions are kept local, so later calls on this instance start from the
        // configured values.
        int rows = refRows[0];
        int columns = refCols[0];

        // pad data to match capacity
        String[] refProcessedText = {processedText};
        int[] refNumberMessageCodewords = {numberMessageCodewords};
        int[] refNumberCheckWords = {numberCheckWords};
        int[] refTotalCodeWords = {totalCodeWords};
        // Padding is computed against the chosen rows and columns, so it must run after
        // computeDimensions.
        padToCapacity(
                refProcessedText,
                refNumberMessageCodewords,
                refNumberCheckWords,
                refTotalCodeWords,
                rows,
                columns,
                dataWasCompacted
        );
        processedText = refProcessedText[0];
        numberMessageCodewords = refNumberMessageCodewords[0];
        numberCheckWords = refNumberCheckWords[0];
        totalCodeWords = refTotalCodeWords[0];

        boolean[][] bitMatrix = MatrixEncoder.buildBestMatrix(processedText, rows, columns);
        return matrixToString(bitMatrix);
    }

    @Override
    protected String postProcess(String text){
        if (!this.autoEncode) {
            return text;
        }
        ObjectList<EciEncoder.Segment> segments = new ObjectList<>();
        switch (this.encodeMode) {
            case AUTO: {
                // AUTO lets EciEncoder cut the text into segments with DEFAULT_ECI and the
                // configured ECI as the two candidates.
                segments.addAll(EciEncoder.splitSegments(text, DEFAULT_ECI, this.eciNumber));
                break;
            }

            case ECI: {
                segments.add(new EciEncoder.Segment(this.eciNumber, text));
                break;
            }

            case BYTES: {
                // Each char above 255 becomes two byte chars, so the segment can be longer than
                // the input.
                segments.add(new EciEncoder.Segment(DEFAULT_ECI, toBytes(text)));
                break;
            }

            case BINARY: {
                // Rejects any char above 255 before the text is taken as one DEFAULT_ECI segment.
                validateBinary(text);
                segments.add(new EciEncoder.Segment(DEFAULT_ECI, text));
                break;
            }

            case EXTENDED_CODETEXT:
            case EXTENDED: {
                // In extended modes the ECI switches come from the text itself, parsed by
                // EciEncoder.
                segments.addAll(EciEncoder.parseEci(text, DEFAULT_ECI));
                break;
            }

            default:
                throw new OmrException("Unknown DotCode encode mode.");
        }
        return joinSegments(segments);
    }

    /**
     * Builds the output by putting each segment's encodeValue prefix before its round-tripped
     * text. A segment whose text its ECI cannot carry throws OmrArgumentException naming the text
     * and ECI.
     */
    private String joinSegments(ObjectList<EciEncoder.Segment> segments) {
        String result = "";
        for (int i = 0; i < segments.size(); i++) {
            String eciPrefix = encodeValue(segments.getItem(i).eci);
            // Only the first segment may drop the prefix, and only in DEFAULT_ECI; a later segment
            // in ECI 3 still needs the switch back.
            if (i == 0 && segments.getItem(i).eci == DEFAULT_ECI) {
                eciPrefix = ""; // omit initial eci
            }

            String eciSegment = EciEncoder.roundTrip(segments.getItem(i).eci, segments.getItem(i).text);
            if (eciSegment == null) {
                throw new OmrArgumentException(StringHelper.format("String \"{0}\" cannot be encoded with selected {1} ECI encoding.", new Object[]{segments.getItem(i).text, Integer.valueOf(segments.getItem(i).eci)}));
            }

            result = StringHelper.concat(result, StringHelper.concatArray(new String[]{eciPrefix, eciSegment}));
        }
        return result;
    }

    /**
     * The order matters: the digit-pair prefix goes in first, so a GS1 marker added next ends up
     * before it, and the header goes at the very end.
     */
    private String addStructuredAppend(String text, boolean gs1, int position, int count) {
        text = prefixDigitPair(text);
        text = addLeadingMarker(text, gs1);
        return appendStructuredHeader(text, position, count);
    }

    private static void validateBinary(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (255 < text.charAt(i)) {
                throw new OmrArgumentException(StringHelper.format("CodeText \"{0}\" cannot be encoded in Binary encode mode. Char '{1}' cannot be converted to single byte.", new Object[]{text, TypeUtil.charToString(text.charAt(i))}));
            }
        }
    }

    /**
     * Works through one-element holder arrays so that it can replace the data and refresh the
     * three codeword counts for its caller. The symbol holds rows * columns / 2 codewords, and a
     * total T fits while 2 + 9 * T stays within that.
     */
    private void padToCapacity(String[] dataHolder, int[] codewordsHolder,
                               int[] checkCodewordsHolder, int[] totalCodeWordsHolder,
                               int rows, int columns, boolean dataWasCompacted) {
        int codewordCapacity = rows * columns / 2;
        int bytesFilled = 0;
        int nextTotal = codewordsHolder[0] + 3 + codewordsHolder[0] / 2;

        // count how many padding codewords still fit into the symbol
        while (2 + 9 * nextTotal <= codewordCapacity) {
            bytesFilled++;
            int nextNumberMessageCodewords = codewordsHolder[0] + bytesFilled;
            int nextCheckWords = 3 + nextNumberMessageCodewords / 2;
            nextTotal = nextNumberMessageCodewords + nextCheckWords;
        }
        // The loop stops on the first padding amount that no longer fits, so one is taken back.
        // Example: 12x17 gives capacity 102; 5 message codewords (total 10, 92 fits) become 6
        // (total 12, 110 does not), so nothing is added.
        bytesFilled--;

        if (bytesFilled == 0) {
            return;
        }

        // Compacted data spends one of the padding slots on 'm', and the rest are filled with 'j'.
        if (dataWasCompacted) {
            bytesFilled--;
            dataHolder[0] = StringHelper.appendChar(dataHolder[0], 'm');
        }

        for (int i = 0; i < bytesFilled; i++) {
            dataHolder[0] = StringHelper.appendChar(dataHolder[0], 'j');
        }

        // Counts are recomputed from the padded string, with the same 3 + n / 2 rule format uses.
        codewordsHolder[0] = dataHolder[0].length();
        checkCodewordsHolder[0] = 3 + codewordsHolder[0] / 2;
        totalCodeWordsHolder[0] = codewordsHolder[0] + checkCodewordsHolder[0];
    }

    /**
     * Adds the character that replaceFnc1Markers uses for <FNC1> before text whose first two chars
     * are digits; text shorter than two chars is left alone.
     */
    private String prefixDigitPair(String text) {
        if (text.length() < 2) {
            return text;
        }
        // Subclasses skip this prefix: only an instance whose runtime class is exactly
        // DotCodeWriter gets it.
        if (ObjectHelper.getType(this) != TypeUtil.typeOf(DotCodeWriter.class)) {
            return text;
        }
        if (TextUtils.isAllDigits(StringHelper.substring(text, 0, 2))) {
            text = StringHelper.concatArray(new String[]{CharHelper.asString('Ā'), text});
        }
        return text;
    }

    private String replaceFnc1Markers(String text) {
        text = StringHelper.replace(text, "<FNC1>", CharHelper.asString('Ā'));
        text = StringHelper.replace(text, "<FNC2>", CharHelper.asString('ā'));
        return StringHelper.replace(text, "<FNC3>", CharHelper.asString('Ă'));
    }

    private String appendStructuredHeader(String text, int position, int count) {
        // The -1 defaults mean no structured append and leave the text unchanged. Otherwise
        // position and count must be 1..35, with position not above count. Whether a failure
        // throws or leaves the text unchanged follows getThrowOnInvalidText().
        if (position == -1 && count == -1) {
            return text;
        }
        if (position <= 0 || position > 35 || count <= 0 || count > 35 || position > count || (count != 0 && position == 0)) {
            if (getParameters().getThrowOnInvalidText()) {
                throw new OmrException("Incorrect structured append mode.");
            } else {
                return text;
            }
        }
        // Position and count are written as one base-36 digit each, so 7 gives '7' and 12 gives
        // 'C'. This is why both are capped at 35.
        char posChar = position < 10 ? (char)(position + '0') : (char)(position - 10 + 'A');
        char cntChar = count < 10 ? (char)(count + '0') : (char)(count - 10 + 'A');
        text = StringHelper.concat(text, TypeUtil.charToString(posChar));
        text = StringHelper.concat(text, TypeUtil.charToString(cntChar));
        // The header ends with the same character that replaceFnc1Markers uses for <FNC2>.
        text = StringHelper.concat(text, TypeUtil.charToString('ā'));
        return text;
    }

    private String addLeadingMarker(String text, boolean gs1) {
        if (StringHelper.isNullOrEmpty(text)) {
            return text;
        }
        // The character also used for <FNC3> is prepended only if the text does not already start
        // with it, so repeated calls add it once.
        if (gs1 && text.charAt(0) != 'Ă') {
            text = StringHelper.concatObjects(new Object[]{TypeUtil.charToString('Ă'), text});
        }
        return text;
    }

    /**
     * A negative ECI gives an empty prefix. Otherwise the switch character that replaceFnc1Markers
     * uses for <FNC2> comes first, and the ECI number follows.
     */
    private String encodeValue(int value) {
        if (value < 0) {
            return "";
        }

        String result = StringHelper.concat("", TypeUtil.charToString('ā'));
        // Values below 40 take one char holding the value. Larger ones take three, the first
        // offset by 40: for 1000, 960 / 113 = 8 remainder 56, so the chars are 40, 8 and 56.
        if (value < 40) {
            result = StringHelper.concat(result, TypeUtil.charToString((char)(value)));
        } else {
            // three base-113 codewords
            result = StringHelper.concat(
                    result,
                    new String(new char[]{
                            (char)(40 + (((value - 40) / 113) / 113)),
                            (char)(((value - 40) / 113) % 113),
                            (char)((value - 40) % 113)
                    })
            );
        }
        return result;
    }

    private String toBytes(String text) {
        msStringBuilder result = new msStringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c <= 255) {
                result.append(c);
            } else {
                // Low byte first: 0x4E2D becomes 0x2D followed by 0x4E.
                result.append((char)(c & 255));
                result.append((char)(c >> 8));
            }
        }
        return result.toString();
    }

    /**
     * The matrix is indexed [x][y], so its first dimension is the width, and output goes row by
     * row from y = 0.
     */
    private static String matrixToString(boolean[][] matrix) {
        int width = matrix.length;
        int height = matrix[0].length;

        msStringBuilder result = new msStringBuilder();
        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                result.append(matrix[x][y] ? "v" : ",");
            }
            result.append(";");
        }
        return result.toString();
    }

    /**
     * Fills in whichever of rows and columns is not set. It needs at least 2 * (2 + 9 *
     * totalCodeWords) cells and an odd rows + columns. Results go back through the one-element
     * arrays.
     */
    private static void computeDimensions(int totalCodeWords, int[] rows, int[] columns) {
        int requiredCapacity = 2 * (2 + 9 * totalCodeWords);
        if (rows[0] > 0 && columns[0] > 0 && (rows[0] + columns[0]) % 2 == 0) {
            throw new OmrException("The sum of the number of rows plus the number of columns of a DotCode symbol must be odd.");
        }

        if (rows[0] > 0 && columns[0] > 0 && rows[0] * columns[0] < requiredCapacity) {
            throw new OmrException("Number of rows and columns are too small to given codetext.");
        }

        if (rows[0] > 0 && columns[0] > 0) {
            // rows and columns are given and ok
            return;
        }
        if (rows[0] > 0) {
            // rows is set, compute columns from it
            columns[0] = (int) MathHelper.ceiling((requiredCapacity + (rows[0] - 1)) * 1.0 / rows[0]);
            // Example: required 184 with 10 rows gives ceil(193 / 10) = 20 columns. 10 + 20 is
            // even, so this becomes 21.
            if ((rows[0] + columns[0]) % 2 == 0) {
                columns[0] = columns[0] + 1;
            }
            return;
        }
        if (columns[0] > 0) {
            // columns is set, compute rows from it
            rows[0] = (int) MathHelper.ceiling((requiredCapacity + (columns[0] - 1)) * 1.0 / columns[0]);
            if ((rows[0] + columns[0]) % 2 == 0) {
                rows[0] = rows[0] + 1;
            }
            return;
        }
        // rows and columns are not set
        float desiredRatio = 2.0f / 3.0f;
        // Aims for a height-to-width ratio of 2:3. For 184 cells the square roots truncate to 11
        // rows and 16 columns.
        double currentRows = MathHelper.sqrt(requiredCapacity * desiredRatio);
        double currentCols = MathHelper.sqrt(requiredCapacity * (1.0 / desiredRatio));
        rows[0] = (int) currentRows;
        columns[0] = (int) currentCols;

        // With an odd sum, growing both keeps the parity: 11 x 16 = 176 is short of 184, so the
        // result is 12 x 17 = 204.
        if ((rows[0] + columns[0]) % 2 != 0) {
            if (rows[0] * columns[0] < requiredCapacity) {
                rows[0] = rows[0] + 1;
                columns[0] = columns[0] + 1;
            }
        } else {
            // With an even sum, the side that lost more to truncation grows by one first, which
            // makes the sum odd. If the area is still short, the other side grows instead, and
            // failing that columns or rows gain 2, which keeps the sum odd.
            if (currentRows * columns[0] < currentCols * rows[0]) {
                columns[0] = columns[0] + 1;
                if (rows[0] * columns[0] < requiredCapacity) {
                    columns[0] = columns[0] - 1;
                    rows[0] = rows[0] + 1;
                }
                if (rows[0] * columns[0] < requiredCapacity) {
                    columns[0] = columns[0] + 2;
                }
            } else {
                rows[0] = rows[0] + 1;
                if (rows[0] * columns[0] < requiredCapacity) {
                    rows[0] = rows[0] - 1;
                    columns[0] = columns[0] + 1;
                }
                if (rows[0] * columns[0] < requiredCapacity) {
                    rows[0] = rows[0] + 2;
                }
            }
        }
    }
}
