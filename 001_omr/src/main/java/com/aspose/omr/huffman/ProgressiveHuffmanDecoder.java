/*
 * Decodes the scans of a progressive JPEG one call at a time. initScan must run before each scan:
 * it sizes the per-component arrays, picks one of four modes from the spectral start and
 * approxHigh, loads the Huffman tables and clears the EOB run and bit buffer. After that,
 * decodeBlock sends every call to the matching decode method. DC scans fill coefficient 0 of each
 * scan component, while AC scans fill a zigzag band of values[0]. All modes share bitState, eobRun
 * and dcPredictions, and count calls down so that a restart marker is read and that state reset
 * when the count reaches zero.
 */
package com.aspose.omr.huffman;

import com.aspose.omr.jpeg2.ZigZag;
import com.aspose.omr.jpeg6.CodecSettings;
import com.aspose.omr.jpeg6.ComponentState;
import com.aspose.omr.jpeg6.JpegComponent;

public class ProgressiveHuffmanDecoder extends HuffmanDecoderBase {

    /**
     * Integer codes for the four scan modes, registered with names through EnumBase.
     */
    private static final class DecoderKind extends com.aspose.omr.System.EnumBase {

        public static final int DC_FIRST = 0;
        public static final int AC_FIRST = 1;
        public static final int DC_REFINE = 2;
        public static final int AC_REFINE = 3;

        static {
            {
                com.aspose.omr.System.EnumBase.register(new com.aspose.omr.System.EnumBase.EnumBuilder(DecoderKind.class, Integer.class) {
                    {
                        addValue("DCFirstDecoder", 0L);
                        addValue("ACFirstDecoder", 1L);
                        addValue("DCRefineDecoder", 2L);
                        addValue("ACRefineDecoder", 3L);
                    }
                });
            }
        }
    }

    /**
     * DC tables indexed by the table id that a component names, 0..3.
     */
    private final ComponentState[] dcTables = new ComponentState[4];

    /**
     * Number of further blocks in the current band that carry no new coefficients; while it is
     * positive, AC decoding skips or only refines blocks.
     */
    private int eobRun;

    private ComponentState acTable;

    private int decoderKind;
    /**
     * Calls left before a restart marker is read; it is only consulted when getRowCount is
     * nonzero.
     */
    private int mcusUntilRestart;

    private BitState bitState = new BitState();

    /**
     * Starts with 10 tables of 64 entries set to -1; initScan writes the current approxLow into
     * each entry a scan covers, so -1 remains for coefficients no scan has reached.
     */
    public ProgressiveHuffmanDecoder(CodecSettings jpegContext) {
        super(jpegContext);
        int[][] quantTables = new int[10][];
        for (int i = 0; i < quantTables.length; ++i) {

            quantTables[i] = new int[64];
            for (int j = 0; j < quantTables[i].length; j++) {
                quantTables[i][j] = -1;
            }

        }
        jpegContext.setQuantTables(quantTables);
    }

    /**
     * Decodes the first pass of one AC band into values[0]. It returns -1 when bits run out, 1
     * when a block was read, and 0 when the block fell inside an EOB run and was left untouched.
     * Each symbol holds a zero run in the high nibble and a magnitude size in the low nibble.
     */
    public final int decodeACFirst(short[][] values) {
        if (jpegContext.getRowCount() != 0 && mcusUntilRestart == 0) {
            handleRestartMarker();
        }

        int symbol = 0;
        int s, ss 	= 0, r;

        int sttE = 0;
        int k;

        if (eobRun <= 0) {
            // Spectral bounds are read as unsigned bytes, and the end is capped at 63, the last
            // zigzag index.
            int specStart = (jpegContext.getDctMethod().spectralStart & 0xFF);
            int specEnd = Math.min(jpegContext.getDctMethod().spectralEnd & 0xFF, 63);
            short[] block = values[0];
            int c0 = jpegContext.getDctMethod().getApproxLow();

            k = specStart;
            while (k <= specEnd) {
                int[] refSymbol = new int[] { symbol };
                BitState[] refBitState2 = new BitState[1];
                refBitState2[0] = bitState;
                boolean Result = decode(acTable, refSymbol, refBitState2);
                symbol = refSymbol[0];
                bitState = refBitState2[0];
                sttE = (!Result ? 1 : 0);
                if (sttE != 0) {
                    return -1;
                }

                r = symbol >> 4;
                s = symbol & 15;
                // Example: symbol 0x21 skips 2 zero positions and reads 1 bit; bit 0 gives
                // extend(0, 1) = -1, stored as -2 when approxLow is 1.
                if (s != 0) {
                    k += r;
                    refBitState2 = new BitState[1];
                    refBitState2[0] = bitState;
                    Result = ensureBits(s, refBitState2);
                    bitState = refBitState2[0];

                    sttE = (!Result ? 1 : 0);
                    if (sttE != 0) {
                        return -1;
                    }

                    refBitState2 = new BitState[1];
                    refBitState2[0] = bitState;
                    int v0 = receiveBits(s, refBitState2);
                    bitState = refBitState2[0];

                    ss = extend(v0, s);
                    // A run can overshoot the band, so any write past specEnd is dropped.
                    if (k <= specEnd) {
                        block[ZigZag.ZIGZAG[k]] = (short) (ss << c0);
                    }
                } else {
                    // A size of 0 with r below 15 ends the band: the run is 2^r plus r extra bits,
                    // and one is taken at once for this block. Example: 0x30 followed by bits 101
                    // gives 8 + 5 = 13, leaving 12 blocks to skip.
                    if (r != 15) {
                        eobRun = (1 << r);
                        if (r != 0) {
                            refBitState2 = new BitState[1];
                            refBitState2[0] = bitState;
                            Result = ensureBits(r, refBitState2);
                            bitState = refBitState2[0];

                            sttE = (!Result ? 1 : 0);
                            if (sttE != 0) {
                                return -1;
                            }

                            refBitState2 = new BitState[1];
                            refBitState2[0] = bitState;
                            int v0 = receiveBits(r, refBitState2);
                            bitState = refBitState2[0];

                            eobRun += v0;
                        }

                        --eobRun;
                        break;
                    }
                    // Symbol 0xF0 skips 16 zero positions: 15 here plus the increment below.
                    k += 15;
                }
                ++k;
            }
            sttE = 1;
        } else {
            --eobRun;
        }

        // The restart countdown runs on every call, skipped blocks included.
        --mcusUntilRestart;
        return sttE;
    }

    @Override
    public int decodeBlock(short[][] output) {
        // Any mode value other than the four codes throws.
        switch (decoderKind) {
            case DecoderKind.DC_FIRST:
                return decodeDCFirst(output);
            case DecoderKind.AC_FIRST:
                return decodeACFirst(output);
            case DecoderKind.DC_REFINE:
                return decodeDCRefine(output);
            case DecoderKind.AC_REFINE:
                return decodeACRefine(output);
            default:
                throw new com.aspose.omr.System.ArgumentOutOfRangeException();
        }

    }

    @Override
    public void initScan() {

        // The arrays are indexed by component id, so they must reach the largest id in the scan
        // before the writes below.
        ensureCapacity(jpegContext.getDctMethod().getHuffmanTables());

        // Only a positive value restarts the countdown.
        if (jpegContext.getRowCount() > 0) {
            mcusUntilRestart = jpegContext.getRowCount();
        }
        boolean dcFirst = (jpegContext.getDctMethod().spectralStart & 0xFF) == 0;
        for (int c = 0; c < jpegContext.getDctMethod().getHuffmanTables().length; c++) {

            int component = jpegContext.getDctMethod().getHuffmanTables()[c];

            // Marks every coefficient index of the band with this scan's approxLow.
            for (int s = (jpegContext.getDctMethod().spectralStart & 0xFF); s <= (jpegContext.getDctMethod().spectralEnd & 0xFF); s++) {
                jpegContext.getQuantTables()[component][s] = jpegContext.getDctMethod().getApproxLow();
            }

            // Each scan starts DC prediction from zero for its components.
            dcPredictions[component] = 0;
        }

        // approxHigh 0 means a first pass; any other value makes the scan refine bits already
        // decoded.
        if (jpegContext.getDctMethod().getApproxHigh() == 0) {
            decoderKind = dcFirst ? DecoderKind.DC_FIRST : DecoderKind.AC_FIRST;
        } else {
            decoderKind = dcFirst ? DecoderKind.DC_REFINE : DecoderKind.AC_REFINE;
        }

        for (int i = 0; i < jpegContext.getDctMethod().getTableSelector(); ++i) {
            int componentIdx = jpegContext.getDctMethod().getHuffmanTables()[i];
            JpegComponent component = jpegContext.getFrameInfo().getComponents()[componentIdx];

            // DC refinement reads raw bits and needs no table, so only first DC passes load one.
            if (dcFirst) {
                if (jpegContext.getDctMethod().getApproxHigh() == 0) {
                    dcTables[component.getDcTable() & 0xFF] = jpegContext.getHuffmanTables().get(component.getDcTable() & 0xFF);
                }
            } else {
                // AC tables are looked up under keys with 0x10 set; only one acTable is kept, so
                // the last scan component decides which one.
                acTable = jpegContext.getHuffmanTables().get(0x10 | (component.getAcTable() & 0xFF));
            }
        }

        eobRun = 0;

        // A fresh buffer drops bits left over from the previous scan.
        bitState = new BitState();
    }

    /**
     * Adds one bit of precision to the band in values[0]. Newly significant coefficients get d1 or
     * d2, and each already non-zero coefficient passed reads a correction bit. Returns -1 when
     * bits run out, otherwise 1.
     */
    public final int decodeACRefine(short[][] values) {
        // d1 and d2 are plus and minus 2^approxLow, since 0xFFFFFFFF is -1; approxLow 2 gives 4
        // and -4.
        int d1 = 1 << jpegContext.getDctMethod().getApproxLow();
        int d2 = 0xFFFFFFFF << jpegContext.getDctMethod().getApproxLow();

        if (jpegContext.getRowCount() != 0 && mcusUntilRestart == 0) {
            handleRestartMarker();
        }

        int symbol = 0;
        int v, c;
        int s = 0, r, k;

        boolean status = true;
        int specStart = (jpegContext.getDctMethod().spectralStart & 0xFF);
        int specEnd = Math.min(jpegContext.getDctMethod().spectralEnd & 0xFF, 63);
        k = specStart;

        if (eobRun == 0) {

            while (k <= specEnd) {

                BitState[] refBitState = new BitState[1];
                refBitState[0] = bitState;
                int[] refSymbol = new int[] { symbol };
                boolean result = decode(acTable, refSymbol, refBitState);
                symbol = refSymbol[0];
                bitState = refBitState[0];
                status = result;
                if (!status)
                {
                    return -1;
                }
                r = symbol >> 4;
                s = symbol & 15;
                // Only the sign of a new coefficient is sent: bit 1 gives d1 and bit 0 gives d2,
                // so s now holds the value to place rather than a size.
                if (s != 0)
                {
                    BitState[] refBitState3 = new BitState[1];
                    refBitState3[0] = bitState;
                    result = ensureBits(1, refBitState3);
                    bitState = refBitState3[0];

                    status = result;
                    if (!status)
                    {
                        return -1;
                    }
                    BitState[] refBitState2 = new BitState[1];
                    refBitState2[0] = bitState;
                    c = receiveBits(1, refBitState2);
                    bitState = refBitState2[0];
                    s = (c != 0) ? d1 : d2;
                } else {
                    // EOB run lengths follow the same 2^r plus r extra bits rule as the first
                    // pass, and the current block still gets its remaining corrections below.
                    if (r != 15) {
                        eobRun = 1 << r;
                        if (r != 0) {
                            BitState[] refBitState3 = new BitState[1];
                            refBitState3[0] = bitState;
                            result = ensureBits(r, refBitState3);
                            bitState = refBitState3[0];

                            status = result;
                            if (!status)
                            {
                                return -1;
                            }
                            BitState[] refBitState2 = new BitState[1];
                            refBitState2[0] = bitState;
                            c = receiveBits(r, refBitState2);
                            bitState = refBitState2[0];

                            eobRun += c;
                        }

                        break;
                    }
                }

                // Walks forward through the band. Non-zero coefficients each take a correction
                // bit, while zero ones count r down, and the loop stops at the zero after r of
                // them, where the new value goes. For 0xF0, s stays 0, so 16 zeros are passed and
                // nothing is placed.
                do {
                    v = ZigZag.ZIGZAG[k];
                    c = values[0][v];

                    if (c != 0) {
                        BitState[] refBitState3 = new BitState[1];
                        refBitState3[0] = bitState;
                        result = ensureBits(1, refBitState3);
                        bitState = refBitState3[0];

                        status = result;
                        if (!status)
                        {
                            return -1;
                        }
                        BitState[] refBitState2 = new BitState[1];
                        refBitState2[0] = bitState;
                        int b = receiveBits(1, refBitState2);
                        bitState = refBitState2[0];


                        // The d1 test keeps a coefficient from being corrected twice in one pass;
                        // the correction moves it away from zero by adding d1 or d2 according to
                        // its sign.
                        if (b != 0 && ((c & d1) == 0)) {
                            if (c >= 0) {
                                values[0][v] += (short) d1;
                            } else {
                                values[0][v] += (short) d2;
                            }
                        }
                    } else {
                        if (--r < 0) {
                            break;
                        }
                    }

                    ++k;
                } while (k <= specEnd);

                if (s != 0 && k <= specEnd) {
                    v = ZigZag.ZIGZAG[k];
                    values[0][v] = (short) s;
                }

                ++k;
            }
        }

        // Inside an EOB run, or right after an EOB symbol, the remaining non-zero coefficients
        // from k to the band end still read correction bits; k is specStart when the run was
        // already active on entry.
        if (eobRun > 0) {
            while (k <= specEnd) {
                v = ZigZag.ZIGZAG[k];
                c = values[0][v];

                if (c != 0) {
                    BitState[] refBitState3 = new BitState[1];
                    refBitState3[0] = bitState;
                    boolean result = ensureBits(1, refBitState3);
                    bitState = refBitState3[0];

                    status = result;
                    if (!status) {
                        return -1;
                    }

                    BitState[] refBitState2 = new BitState[1];
                    refBitState2[0] = bitState;
                    int h = receiveBits(1, refBitState2);
                    bitState = refBitState2[0];

                    if (h != 0 && ((c & d1) == 0)) {
                        if (c >= 0) {
                            values[0][v] += (short) d1;
                        } else {
                            values[0][v] += (short) d2;
                        }
                    }
                }

                k++;
            }
            // This block is counted against the run here, whereas the first pass counts it when
            // the run is read.
            --eobRun;
        }

        --mcusUntilRestart;
        return 1;
    }

    /**
     * Reads one bit per scan component and sets bit approxLow of that component's DC value;
     * returns the component count, or -1 when bits run out.
     */
    public final int decodeDCRefine(short[][] values) {

        if (jpegContext.getRowCount() != 0 && mcusUntilRestart == 0) {
            handleRestartMarker();
        }

        int componentCount = jpegContext.getDctMethod().getTableSelector();
        int p = jpegContext.getDctMethod().getApproxLow();

        for (int i = 0; i < componentCount; i++) {
            BitState[] refBitState2 ={ bitState} ;
            boolean isOk = ensureBits(1, refBitState2);
            bitState = refBitState2[0];

            boolean status = isOk;
            if (!status) {
                return -1;
            }

            BitState[] refBitState = new BitState[1];
            refBitState[0] = bitState;
            int b = receiveBits( 1, refBitState );
            bitState = refBitState[0];

            if (b != 0)
            {
                // OR also works on negative values, because shorts are two's complement and only
                // lower bits are being filled in.
                values[i][0] |= (short) (1 << p);
            }
        }
        --mcusUntilRestart;
        return componentCount;
    }

    /**
     * For each scan component, decodes a size with that component's DC table and reads that many
     * bits as a signed difference. The difference is added to the component's prediction, and the
     * result is stored shifted by approxLow. Example: size 3 with bits 101 gives 5, so prediction
     * 10 becomes 15, stored as 30 when approxLow is 1.
     */
    private int decodeDCFirst(short[][] values) {
        if (jpegContext.getRowCount() != 0 && mcusUntilRestart == 0) {
            handleRestartMarker();
        }

        int symbol = 0;
        int c;

        int componentCount = jpegContext.getDctMethod().getTableSelector();
        for (int i = 0; i < componentCount; ++i) {
            int i0 = jpegContext.getDctMethod().getHuffmanTables()[i];

            int[] refSymbol  = new int[] {symbol};
            BitState[] refBitState2 =  {bitState};
            // values is indexed by scan position i, while tables and predictions use the component
            // id i0.
            boolean status = decode(dcTables[jpegContext.getFrameInfo().getComponents()[i0].getDcTable() & 0xFF], refSymbol, refBitState2 );
            symbol = refSymbol[0];
            bitState = refBitState2[0];

            boolean sttE = (!status);
            if (sttE) {
                return -1;
            }

            if (symbol != 0) {

                refBitState2 = new BitState[1];
                refBitState2[0] = bitState;
                boolean Result = ensureBits(symbol, refBitState2);
                bitState = refBitState2[0];
                sttE = (!Result);
                if (sttE) {
                    return -1;
                }

                BitState[] refBitState = new BitState[1];
                refBitState[0] = bitState;
                int v0 = receiveBits(symbol, refBitState);
                bitState = refBitState[0];

                c = extend(v0, symbol);

            } else {
                // Size 0 means a zero difference, so the prediction carries over unchanged.
                c = symbol;
            }
            c += dcPredictions[i0];
            dcPredictions[i0] = c;
            values[i][0] = (short) (c << jpegContext.getDctMethod().getApproxLow());
        }
        --mcusUntilRestart;
        return componentCount;
    }

    /**
     * Expects an RSTn marker at each interval and resets predictions, the EOB run and the bit
     * buffer, since coding restarts on a byte boundary after it; any other marker throws.
     */
    private void handleRestartMarker() {
        mcusUntilRestart = jpegContext.getRowCount();
        byte marker =  byteReader.readMarker();
        // RST0..RST7 markers
        if ( (marker & 0xFF) >= 208 && (marker & 0xFF) <= 215) {
            for (int i = 0; i < dcPredictions.length; ++i) {
                dcPredictions[i] = 0;
            }
            eobRun = 0;
            bitState = new BitState();
        } else {
            throw new com.aspose.omr.System.ComparerException("Invalid jpeg marker");
        }
    }

    /**
     * Replaces all tables, so earlier progress entries are lost and every entry becomes -1 again.
     */
    private void allocateCoefficients(int componentCount){
        int[][] quantTables = new int[componentCount][];
        for (int componentIdx = 0; componentIdx < quantTables.length; ++componentIdx) {

            quantTables[componentIdx] = new int[64];
            for (int i = 0; i < 64; i++) {
                quantTables[componentIdx][i] = -1;
            }

        }
        jpegContext.setQuantTables(quantTables);
    }

    /**
     * Grows the tables and the prediction array to maxValue + 1 entries when they are too small; a
     * new prediction array starts at zero.
     */
    private void ensureCapacity(final int[] componentIds){
        int maxValue = maxValue(componentIds);
        if (jpegContext.getQuantTables().length < maxValue + 1){
            allocateCoefficients(maxValue + 1);
        }
        if (dcPredictions.length < maxValue + 1){
            dcPredictions = new int[maxValue + 1];
        }
    }

    /**
     * Returns the largest id, or 0 for an empty array; negative ids never raise it.
     */
    private int maxValue(final int[] componentIds){
        int max = 0;
        for (int componentId: componentIds){
            if (componentId > max){
                max = componentId;
            }
        }
        return max;
    }
}
