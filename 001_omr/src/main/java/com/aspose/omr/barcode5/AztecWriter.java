/*
 * Encodes text into an Aztec-style 2D symbol and renders it as lines of '0' and '1' characters.
 * postProcess first splits the input into ECI segments and rejoins them, putting a two-char escape
 * (0x100 marker plus ECI number) before each segment except a leading default-ECI one.
 * encodeHighLevel then runs a cost search over six character tables and returns the shortest bit
 * string. toCodewords picks a layout with selectLayout and bit-stuffs the stream into codewords,
 * addErrorCorrection pads them and adds Reed-Solomon words, and buildSymbol places them with the
 * mode message from buildModeMessage. Rune mode skips this path and encodes one 0-255 number as a
 * mode message only.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.CharHelper;
import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.barcode4.EncodingMode3;
import com.aspose.omr.barcode4.EncodingMode4;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.datamatrix.symbols.BitBuffer;
import com.aspose.omr.datamatrix.symbols.BlockSpec;
import com.aspose.omr.datamatrix.symbols.MatrixBuilder;
import com.aspose.omr.datamatrix.symbols.SegmentEncoder;
import com.aspose.omr.datamatrix.symbols.SegmentList;
import com.aspose.omr.datamatrix.symbols.SymbolTables;
import com.aspose.omr.datamatrix.symbols.Token;
import com.aspose.omr.exceptions3.OmrArgumentException;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.options2.DocumentOptions;
import com.aspose.omr.reedsolomon.GaloisField;
import com.aspose.omr.reedsolomon.ReedSolomonEncoder;
import com.aspose.omr.textcodec.EciEncoder;

public class AztecWriter extends BarcodeEncoder {

    /**
     * Segments built with this ECI need no escape when they come first in joinSegments.
     */
    private static final int DEFAULT_ECI = 3; // ISO_8859_1_ECI
    private final int minECCPercent;
    private final EncodingMode3 mode;
    private int eciValue;
    private EncodingMode4 encodeMode;
    private int structuredAppendBarcodeId;
    private int structuredAppendBarcodesCount;
    private String structuredAppendFileId;
    private boolean readerInit;
    private int layers;

    public boolean encodeEnabled = true;

    public AztecWriter(DocumentOptions options) {
        super(options);
        mode = options.getSymbolMode();
        // Values outside 5..95 fall back to 23, so 3 becomes 23 while 50 stays 50; selectLayout
        // treats it as the percentage of codewords reserved for error correction.
        minECCPercent = options.getErrorCorrection() >= 5 && options.getErrorCorrection() <= 95 ? options.getErrorCorrection() : 23;
        eciValue = options.getEci();
        encodeMode = options.getEncodeMode();
        structuredAppendBarcodeId = options.getStructuredAppendBarcodeId();
        structuredAppendBarcodesCount = options.getStructuredAppendBarcodesCount();
        structuredAppendFileId = options.getStructuredAppendFileId();
        readerInit = options.getReaderInit();
        layers = options.getLayers();
    }

    /**
     * Emits one text line per x column from min to max, each char one y position; cells holding 1
     * or 3 print '1', any other value prints '0'. Argument exceptions reach the caller, while any
     * other runtime exception yields an empty string rather than a partial symbol.
     */
    @Override
    public String format(String data) {
        try {
            setInputText(data);
            data = postProcess(data);
            MatrixBuilder builder = null;
            if (mode == EncodingMode3.RUNE) {
                builder = encodeRune(data);
            } else {
                BlockSpec[] blockSpec = new BlockSpec[1];
                int[] blockSpecTableId = new int[1];
                // Single-element arrays serve as out parameters: encodeText stores the chosen
                // layout and the data-codeword count that the mode message needs.
                Integer[] codewords = encodeText(data, blockSpec, blockSpecTableId);
                builder = buildSymbol(codewords, blockSpec[0], blockSpecTableId[0]);
            }

            msStringBuilder stringBuilder = new msStringBuilder();
            for (int x = builder.getMinX(); x <= builder.getMaxX(); x++) {
                for (int y = builder.getMinY(); y <= builder.getMaxY(); y++) {
                    switch (builder.get(y, x)) {
                        case 1:
                        case 3:
                            stringBuilder.append('1');
                            break;
                        case 0:
                        case 2:
                        default:
                            stringBuilder.append('0');
                            break;
                    }
                }
                stringBuilder.append('\n');
            }
            return stringBuilder.toString();
        } catch (OmrArgumentException e) {
            throw e;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * AUTO lets EciEncoder split the text by the default and configured ECI; BYTES widens chars
     * above 255 into byte pairs under the default ECI; EXTENDED modes parse ECI markers out of the
     * text; BINARY rejects any char above 255; ECI applies the configured value to the whole text.
     * An unrecognised mode throws OmrException.
     */
    @Override
    protected String postProcess(String data) {
        if (!encodeEnabled) {
            return data;
        }
        ObjectList<EciEncoder.Segment> segments = new ObjectList<EciEncoder.Segment>();
        switch (encodeMode) {
            case AUTO:
                segments.addRange(EciEncoder.splitSegments(data, DEFAULT_ECI, eciValue));
                break;
            case BYTES:
                segments.add(new EciEncoder.Segment(DEFAULT_ECI, toBytes(data)));
                break;
            case EXTENDED_CODETEXT:
            case EXTENDED:
                segments.addRange(EciEncoder.parseEci(data, DEFAULT_ECI));
                break;
            case BINARY:
                checkSingleByte(data);
                segments.add(new EciEncoder.Segment(DEFAULT_ECI, data));
                break;
            case ECI:
                segments.add(new EciEncoder.Segment(eciValue, data));
                break;
            default:
                throw new OmrException("Unknown Aztec encode mode.");
        }

        return joinSegments(segments);
    }

    /**
     * Stops at the first char above 255 and reports both the full text and that char.
     */
    private static void checkSingleByte(String data) {
        for (int i = 0; i < data.length(); i++) {
            if (255 < (int)data.charAt(i)) {
                throw new OmrArgumentException(StringHelper.format("CodeText \"{0}\" cannot be encoded in Binary encode mode. Char '{1}' cannot be converted to single byte.",
                        new Object [] {data, TypeUtil.box(data.charAt(i)) }));
            }
        }
    }
    /**
     * Chars up to 255 pass through; a wider char becomes two chars, low byte then high byte, so
     * U+20AC yields 0xAC followed by 0x20.
     */
    private String toBytes(String data)
    {
        msStringBuilder result = new msStringBuilder();
        for (int i = 0; i < data.length(); i++) {
            char c = data.charAt(i);
            if (c <= 255) {
                result.append(c);
                continue;
            }
            result.append((char)(c & 255));
            result.append((char)(c >> 8));
        }
        return result.toString();
    }

    /**
     * Only the first segment can lose its escape, and only when it uses the default ECI; a later
     * default-ECI segment still gets one. A null from roundTrip means the text cannot be
     * represented in that ECI, which aborts with an argument exception naming the text and ECI.
     */
    private String joinSegments(ObjectList<EciEncoder.Segment> segments) {
        String result = "";
        for (int i = 0; i < segments.size(); i++) {
            String prefix = eciEscape(segments.getItem(i).eci);
            if (i == 0 && segments.getItem(i).eci == DEFAULT_ECI) {
                prefix = ""; // skip redundant ECI
            }

            String encoded = EciEncoder.roundTrip(segments.getItem(i).eci, segments.getItem(i).text);

            if (encoded == null) {
                throw new OmrArgumentException(StringHelper.format("String \"{0}\" cannot be encoded with selected {1} ECI encoding.",
                        new Object[] {segments.getItem(i).text, segments.getItem(i).eci }));
            }

            result = StringHelper.concat(result, StringHelper.concat(new String[]{ prefix, encoded }));
        }
        return result;
    }

    /**
     * encodeHighLevel recognises the 0x100 char and reads the char after it as the ECI number.
     */
    private String eciEscape(int eci) {
        return "\u0100" + (char)eci;
    }

    /**
     * Returns the first table entry, in index order, whose capacity covers the data plus the
     * error-correction share. An explicit layer count is validated and then restricts the scan to
     * entries with that repeat count; zero means any count.
     */
    private BlockSpec selectLayout(BitBuffer bb) {
        int bits = bb.length();
        if (layers != 0) {
            if (layers < 0) {
                throw new OmrArgumentException("The number of layers must be a positive integer.");
            }

            if (layers > 3 && mode == EncodingMode3.COMPACT) {
                throw new OmrArgumentException("The maximum number of layers in compact mode is limited to 3.");
            }

            if (layers > 32) {
                throw new OmrArgumentException("The maximum number of layers should not exceed 32.");
            }
        }

        // COMPACT keeps only non-padded entries and FULL_RANGE only padded ones; any other mode
        // scans all 36.
        for (int i = 0; i < 36; i++) {
            if (mode == EncodingMode3.COMPACT && SymbolTables.getSymbolInfo(i).isPadded()) {
                continue;
            }
            if (mode == EncodingMode3.FULL_RANGE && !(SymbolTables.getSymbolInfo(i).isPadded())) {
                continue;
            }
            if (layers == 0 || layers == SymbolTables.getSymbolInfo(i).getRepeatCount()) {
                // With 100 bits, 6 bits per codeword and 23 percent: 17 data words,
                // ceil(17*23/77)=6 plus 3 gives 9 correction words, so the entry needs a total of
                // at least (17+9)*6 = 156.
                int familySize =
                    (int) MathHelper.ceiling((double)bits / (SymbolTables.getSymbolInfo(i)).getCodewordsPerBlock());
                int fullSymbolSize =
                    ((int) MathHelper.ceiling((double)familySize * minECCPercent / (100 - minECCPercent))) + 3;
                if (SymbolTables.getSymbolInfo(i).getTotalCodewords() >= (familySize + fullSymbolSize) *
                    (SymbolTables.getSymbolInfo(i)).getCodewordsPerBlock()) {
                    return SymbolTables.getSymbolInfo(i);
                }
            }
        }
        // Reached when no entry fits, including when a fixed layer count is too small for the
        // data.
        throw new OmrArgumentException("Layers count is not enough to encode data.");
    }

    /**
     * Each codeword is written using the layout's codeword width. The compact flag given to
     * MatrixBuilder is the inverse of isPadded, matching the check in buildModeMessage. Type bits
     * are placed before data bits.
     */
    private MatrixBuilder buildSymbol(Integer[] datawords, BlockSpec blockSpec, int tableNo) {
        BitBuffer bb = new BitBuffer();
        for (int i = 0; i < datawords.length; i++) {
            bb.appendBits(datawords[i], blockSpec.getCodewordsPerBlock());
        }
        BitBuffer modeMessage = buildModeMessage(blockSpec, tableNo);
        MatrixBuilder builder = new MatrixBuilder(blockSpec.getDataCodewords(), !blockSpec.isPadded());
        builder.placeTypeBits(modeMessage);
        builder.placeDataBits(bb);
        return builder;
    }

    /**
     * Packs the layer count minus one and the data-codeword count minus one into 4-bit words, then
     * appends Reed-Solomon parity over the aztecParam field. Compact gives 2 plus 6 bits, two data
     * words and five parity words, 28 bits in all. Full range gives 5 plus 11 bits, four data
     * words and six parity words, 40 bits. For example, a compact 2-layer symbol with 20 data
     * codewords gives bits 01 010011, so words 5 and 3.
     */
    private BitBuffer buildModeMessage(BlockSpec blockSpec, int tableNo) {
        int isCompact = (!blockSpec.isPadded()) ? 1 : 0;
        int layersCount = blockSpec.getRepeatCount();

        BitBuffer message = new BitBuffer();
        if (isCompact != 0) {
            message.appendBits(layersCount - 1, 2);
            // Adding 32 sets the top bit of the 6-bit count field; reader initialisation allows
            // only a 1-layer compact symbol here.
            if (readerInit) {
                if (layersCount > 1) {
                    throw new OmrArgumentException("1-layer compact or 1 to 22-layer full-range symbol can be encoded for reader initialization purposes.");
                }
                // Reader initialization flag
                message.appendBits(tableNo - 1 + 32, 6);
            } else {
                message.appendBits(tableNo - 1, 6);
            }
            int[] messageWords = new int[7];
            // takeBits consumes from the front, so after these two calls the buffer is empty and
            // is refilled below with the seven finished words.
            messageWords[0] = message.takeBits(4);
            messageWords[1] = message.takeBits(4);

            ReedSolomonEncoder encoder = new ReedSolomonEncoder(GaloisField.aztecParam());
            // Fills the five slots after the two data nibbles, following the same pattern as
            // encodeRune.
            encoder.encode(messageWords, 5);

            for (int i = 0; i < 7; i++) {
                message.appendBits(messageWords[i], 4);
            }
        } else {
            message.appendBits(layersCount - 1, 5);
            // Adding 1024 sets the top bit of the 11-bit count field; only up to 22 layers are
            // accepted with it.
            if (readerInit) {
                if (layersCount > 22) {
                    throw new OmrArgumentException("1-layer compact or 1 to 22-layer full-range symbol can be encoded for reader initialization purposes.");
                }
                // Reader initialization flag
                message.appendBits(tableNo - 1 + 1024, 11);
            } else {
                message.appendBits(tableNo - 1, 11);
            }
            int[] messageWords = new int[10];
            messageWords[0] = message.takeBits(4);
            messageWords[1] = message.takeBits(4);
            messageWords[2] = message.takeBits(4);
            messageWords[3] = message.takeBits(4);
            ReedSolomonEncoder encoder = new ReedSolomonEncoder(GaloisField.aztecParam());
            encoder.encode(messageWords, 6);

            for (int i = 0; i < 10; i++) {
                message.appendBits(messageWords[i], 4);
            }
        }
        return message;
    }

    /**
     * The layout is selected inside toCodewords, because it needs the high-level bit length and
     * fixes the codeword width used for stuffing.
     */
    private Integer[] encodeText(String data, BlockSpec[] blockSpec, int[] tableNo) {
        ObjectList<Integer> codewords = toCodewords(encodeHighLevel(data), blockSpec);
        // Counted after stuffing and before padding; buildModeMessage writes it as tableNo - 1.
        tableNo[0] = codewords.size();
        return addErrorCorrection(codewords, blockSpec[0]);
    }

    /**
     * Pads with zero words up to getBlockCount, then has the encoder fill the trailing positions.
     * The number passed to encode is getBlockCount minus the data count, clamped to 0, which
     * matches how the mode-message calls pass the number of slots after their data words.
     */
    private Integer[] addErrorCorrection(ObjectList<Integer> wordList, BlockSpec blockSpec) {
        int eccStart = blockSpec.getBlockCount() - wordList.size();
        if (eccStart < 0) {
            eccStart = 0;
        }
        for (int i = wordList.size(); i < blockSpec.getBlockCount(); i++) {
            wordList.addItem(0);
        }

        GaloisField galoisField;
        // The Galois field must match the codeword width, so only 6, 8, 10 and 12 bits are
        // accepted; any other width throws OmrException.
        switch (blockSpec.getCodewordsPerBlock()) {
            case 6:
                galoisField = GaloisField.aztecData6();
                break;
            case 8:
                galoisField = GaloisField.aztecData8();
                break;
            case 10:
                galoisField = GaloisField.aztecData10();
                break;
            case 12:
                galoisField = GaloisField.aztecData12();
                break;
            default:
                throw new OmrException("Unsupported byte length");
        }
        ReedSolomonEncoder encoder2 = new ReedSolomonEncoder(galoisField);
        Integer[] words = wordList.toArray(new Integer[0]);
        encoder2.encode(words, eccStart);
        return words;
    }

    /**
     * Each codeword takes width-1 data bits and then a low bit. An all-zero prefix is forced to
     * end in 1 and an all-one prefix in 0, neither consuming a data bit; otherwise the next data
     * bit is taken. So no codeword is all zeros or all ones.
     */
    private ObjectList<Integer> toCodewords(BitBuffer bits, BlockSpec[] fitSpec) {
        BlockSpec spec = selectLayout(bits);
        fitSpec[0] = spec;
        int codewordSize = spec.getCodewordsPerBlock();
        ObjectList<Integer> result = new ObjectList<Integer>();
        while (bits.length() > 0) {
            int word = bits.takeBits(codewordSize - 1);
            int last = 0;
            // For 6-bit words: prefix 00000 gives 000001, 11111 gives 111110, and 10110 followed
            // by data bit 1 gives 101101.
            if (word == 0) {
                last = word * 2 + 1;
            } else if (word == (1 << (codewordSize - 1)) - 1) {
                last = word * 2;
            } else {
                last = word * 2 + bits.takeBits(1);
            }
            result.addItem(last);
        }
        return result;
    }

    /**
     * Only decimal digits are accepted, and the value must stay within 0..255; empty text yields
     * 0. The value becomes two nibbles plus five parity nibbles, 28 bits placed as type bits only.
     */
    private MatrixBuilder encodeRune(String data) {
        int value = 0;
        for (int i = 0; i < data.length(); i++) {
            if (data.charAt(i) < '0' ||data.charAt(i) > '9') {
                throw new OmrArgumentException("Unsupported codetext for Aztec Rune mode.");
            }
            value = value * 10 + (data.charAt(i) - '0');
            // Checked after every digit, so "256" fails at its third digit while "007" is accepted
            // as 7.
            if (value > 255) {
                throw new OmrArgumentException("Unsupported codetext for Aztec Rune mode.");
            }
        }

        BitBuffer bits = new BitBuffer();
        bits.appendBits(value, 8);

        int[] g = new int[7];
        g[0] = bits.takeBits(4);
        g[1] = bits.takeBits(4);
        ReedSolomonEncoder encoder = new ReedSolomonEncoder(GaloisField.aztecParam());
        encoder.encode(g, 5);
        for (int i = 0; i < 7; i++)
        {
            // XOR with 0xA flips bits 1 and 3 of every nibble, parity included; for 65 the data
            // nibbles 4 and 1 become 14 and 11.
            g[i] = g[i] ^ 0xA;
        }
        for (int i = 0; i < 7; i++) {
            bits.appendBits(g[i], 4);
        }

        // A compact builder that receives type bits and no data bits.
        MatrixBuilder builder = new MatrixBuilder(11, true);
        builder.placeTypeBits(bits);
        return builder;
    }

    /**
     * Dynamic programming over six tables: current[i] holds the cheapest encoding found so far
     * that ends in state i. For each char it first tries mode switches from every state, then
     * appends the char directly, then tries latches followed by the char, and finally lets space
     * and newline merge into existing lists. The cheapest final list, with ties going to the lower
     * index, becomes the bit stream.
     */
    private BitBuffer encodeHighLevel(String data) {
        SegmentList[] current = new SegmentList[6];
        for (int i = 0; i < 6; i++) {
            current[i] = new SegmentList(i);
        }
        String[] dataCopy = new String[]{ data };
        // The structured-append header becomes the starting state for table 0, and the text gains
        // the header characters in front.
        current[0] = structuredAppendHeader(dataCopy);
        data = dataCopy[0];

        for (int index = 0; index < data.length(); index++) {
            SegmentEncoder[] optShifts = new SegmentEncoder[6];

            // For each target k, the last source j whose cost plus the switch cost beats
            // current[k] provides the candidate.
            for (int j = 0; j < 6; j++) {
                for (int k = 0; k < 6; k++) {
                    if (current[j].computeBitLength() + SymbolTables.shiftCosts[j][k] < current[k].computeBitLength()) {
                        optShifts[k] = new SegmentEncoder(current[j]);
                        optShifts[k].switchMode(k);
                    }
                }
            }

            SegmentList[] optShiftResults = new SegmentList[6];
            for (int l = 0; l < 6; l++) {
                if (optShifts[l] != null) {
                    optShiftResults[l] = optShifts[l].copy();
                }
            }

            // A pending group in state 5 is closed off and offered under the state its getVersion
            // reports, when there is no candidate there or it is cheaper.
            if (current[5].getGroupedSize() > 0
                && (optShiftResults[current[5].getVersion()] == null
                    || current[5].computeBitLength() < optShiftResults[current[5].getVersion()].computeBitLength())) {
                optShiftResults[current[5].getVersion()] = new SegmentList(current[5]);
                optShiftResults[current[5].getVersion()].finish();
            }

            // A candidate replaces current[l] only when it is strictly cheaper.
            for (int l = 0; l < 6; l++) {
                if (optShiftResults[l] != null
                    && current[l].computeBitLength() > optShiftResults[l].computeBitLength()) {
                    current[l] = optShiftResults[l];
                }
            }

            SegmentList[] groups = new SegmentList[6];
            char ch = data.charAt(index);
            for (int i = 0; i < 6; i++) {
                Token code;
                // With the 0x100 marker in table 3, the next char is read as the ECI number and
                // encoded as one token; a marker in the last position is looked up as an ordinary
                // char.
                if (ch == '\u0100' && i == 3 && index < data.length() - 1) {
                    code = encodeEci(data.charAt(index + 1));
                } else {
                    code = lookupCode(ch, i);
                }
                // groups[i] is still null on each iteration here, so any table that can encode the
                // char gets an entry.
                if (code != null
                    && (groups[i] == null || current[i].computeBitLength() + code.bitCount < groups[i].computeBitLength())) {
                    groups[i] = new SegmentList(current[i]);
                    groups[i].appendToken(code);
                }
            }

            SegmentEncoder[] optShift = new SegmentEncoder[6];

            for (int l = 0; l < 6; l++) {
                if (groups[l] != null) {
                    optShift[l] = new SegmentEncoder(groups[l]);
                }
            }

            // Latch candidates never target table 5 and never start from it; the result is stored
            // in the slot of the source state from.
            for (int to = 0; to < 6; to++) {
                Token code;
                if (ch == '\u0100' && to == 3 && index < data.length() - 1) {
                    code = encodeEci(data.charAt(index + 1));
                } else {
                    code = lookupCode(ch, to);
                }
                if (code == null || to == 5) {
                    continue;
                }

                for (int from = 0; from < 5; from++) {
                    if (from == to) {
                        continue;
                    }
                    // A finite latch cost is enough when that slot has no candidate yet; otherwise
                    // the latch path must be cheaper than the candidate already there.
                    if ((optShift[from] == null && SymbolTables.latchCosts[from][to] < SymbolTables.infiniteCost)
                        || (optShift[from] != null
                            && current[from].computeBitLength() + SymbolTables.latchCosts[from][to] + code.bitCount < optShift[from].getLength())) {
                        optShift[from] = new SegmentEncoder(current[from]);
                        optShift[from].appendToken(to);
                        optShift[from].appendToken(code);
                    }
                }
            }

            for (int l = 0; l < 6; l++) {
                if (optShift[l] != null) {
                    groups[l] = optShift[l].copy();
                }
            }

            // Space and newline may be absorbed by a list through tryMerge; the merged list is
            // kept when it is cheaper than the table's candidate.
            if (ch == '\n' || ch == ' ') {
                for (int i = 0; i < 5; i++) {
                    if (current[i].tryMerge(ch)
                        && (groups[i] == null || current[i].computeBitLength() < groups[i].computeBitLength())) {
                        groups[i] = new SegmentList(current[i]);
                    }
                }
            }

            // States with no candidate for this char restart as empty lists rather than keeping
            // stale ones.
            for (int l = 0; l < 6; l++) {
                current[l] = new SegmentList(l);
            }

            for (int l = 0; l < 6; l++) {
                if (groups[l] != null) {
                    current[l] = groups[l];
                }
            }

            // Skips the char holding the ECI number, which the ECI token has already consumed.
            if (ch == '\u0100') {
                index++;
            }
        }

        // Strict comparison keeps the lowest-index list among equal lengths.
        BitBuffer leastCost = new BitBuffer(current[0].toBitString());
        for (int j = 1; j < 6; j++) {
            if (leastCost.length() > current[j].computeBitLength()) {
                leastCost = new BitBuffer(current[j].toBitString());
            }
        }
        return leastCost;
    }

    /**
     * With no id, count or file id, an empty header is returned and the text is unchanged.
     * Otherwise the id must be in 1..count, the count in 1..26, and the file id must not contain
     * spaces. The id check runs first, so id 1 with count 0 reports the id error.
     */
    private SegmentList structuredAppendHeader(String[] TDataStr) {
        SegmentList header = new SegmentList(0);
        header.clear2();

        if (structuredAppendBarcodeId == 0 && structuredAppendBarcodesCount == 0 &&
            StringHelper.isNullOrEmpty(structuredAppendFileId)) {
            return header;
        } else if (structuredAppendBarcodeId == 0 && structuredAppendBarcodesCount == 0 &&
            !StringHelper.isNullOrEmpty(structuredAppendFileId)) {
            throw new OmrArgumentException("File ID parameter for Structured Append mode was provided, but Barcode ID and Barcodes count were not provided.");
        } else if (structuredAppendBarcodeId <= 0 || structuredAppendBarcodeId > structuredAppendBarcodesCount) {
            throw new OmrArgumentException("In the Structured Append mode StructuredAppendBarcodeId must be in range from 1 to StructuredAppendBarcodesCount.");
        }
        else if (structuredAppendBarcodesCount < 1 || structuredAppendBarcodesCount > 26) {
            throw new OmrArgumentException("In the Structured Append mode StructuredAppendBarcodesCount must be in range between 1 and 26.");
        }
        else if (!StringHelper.isNullOrEmpty(structuredAppendFileId) && (StringHelper.indexOf(structuredAppendFileId, " ") >= 0)) {
            throw new OmrArgumentException("In the Structured Append mode StructuredAppendFileId must not contain spaces.");
        }

        // Two 5-bit tokens of value 29 lead the structured-append data.
        header.appendToken(new Token(29, 5, "M/L"));
        header.appendToken(new Token(29, 5, "U/L"));
        // The count letter is prepended first and the id letter in front of it, so id 2 of 3 turns
        // "X" into "BCX".
        TDataStr[0] = StringHelper.concat(new Object[]{ TypeUtil.box((char)(structuredAppendBarcodesCount+65-1)), TDataStr[0] });
        TDataStr[0] = StringHelper.concat(new Object[]{ TypeUtil.box((char)(structuredAppendBarcodeId+65-1)), TDataStr[0] });

        // A file id is wrapped in spaces before the letters, so "F1" makes " F1 BCX".
        if (!StringHelper.isNullOrEmpty(structuredAppendFileId)) {
            TDataStr[0] = StringHelper.concat(new String[]{ " ", structuredAppendFileId, " ", TDataStr[0] });
        }

        return header;
    }

    /**
     * Builds one token from the 5-bit flag, a 3-bit digit count and one 4-bit nibble per decimal
     * digit (digit plus 2), most significant first. For 26 the fields are 0, 2, 4 and 8, giving
     * value 584 in 16 bits. The ECI comes from a char, so it is at most 5 digits and 28 bits.
     */
    private Token encodeEci(int eci) {
        ObjectList<Token> tokensEciDigits = new ObjectList<Token>();
        while (eci > 0) {
            int digit = (eci % 10) + 2;
            tokensEciDigits.addItem(new Token(digit, 4, "ECI ID digit"));
            eci /= 10;
        }
        tokensEciDigits.addItem(new Token(tokensEciDigits.size(), 3, "ECI digits count"));
        tokensEciDigits.addItem(new Token(0, 5, "ECI flag"));

        // reversing tokensEciDigits.
        tokensEciDigits.reverse();
        int value = 0;
        int bitCount = 0;

        for (int i = 0; i < tokensEciDigits.size(); i++) {
            value = (value << tokensEciDigits.getItem(i).bitCount) + tokensEciDigits.getItem(i).value;
            bitCount += tokensEciDigits.getItem(i).bitCount;
        }

        return new Token(value, bitCount, "ECI token");
    }

    /**
     * Scans the 32 entries of the given table and returns a 5-bit token, or a 4-bit token for
     * table 4, with the matching index; null means the table cannot encode the char.
     */
    private static Token lookupCode(int c, int table) {
        for (int i = 0; i < 32; i++) {
            switch (table) {
                case 0:
                    if (SymbolTables.upperMap[i] == c) {
                        return new Token(i, 5, CharHelper.toString((char)c));
                    }
                    break;
                case 1:
                    if (SymbolTables.lowerMap[i] == c) {
                        return new Token(i, 5, CharHelper.toString((char)c));
                    }
                    break;
                case 2:
                    if (SymbolTables.shift1Map[i] == c) {
                        return new Token(i, 5, CharHelper.toString((char)c));
                    }
                    break;
                case 3:
                    // The value 257 is matched on the first pass and becomes the 8-bit FNC1 token
                    // with value 0.
                    if (257 == c) {
                        return new Token(0, 8, "FNC1");
                    } else if (SymbolTables.shift2Map[i] == c) {
                        return new Token(i, 5, CharHelper.toString((char)c));
                    }
                    break;
                case 4:
                    if (SymbolTables.x12Map[i] == c) {
                        return new Token(i, 4, CharHelper.toString((char)c));
                    }
                    break;
                default:
                    break;
            }
        }

        // Table 5 takes any char below 256 as an 8-bit token holding the char value.
        if (table == 5 && c < 256) {
            return new Token(c, 8, IntegerHelper.toString(c));
        }

        return null;
    }
}
