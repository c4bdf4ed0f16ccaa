/*
 * Supplies the shared bit-level machinery for JPEG entropy decoding. A BitState buffer holds
 * unread entropy bits, and fillBuffer tops it up from the BitReader while handling 0xFF byte
 * stuffing and markers. decode turns buffered bits into a Huffman symbol through an 8-bit lookup
 * table, with a bit-by-bit canonical-code fallback in decodeSymbol. Subclasses keep a BitState and
 * pass it to these helpers in one-element arrays, then read the signed value that follows each
 * symbol with receiveBits plus extend; dcPredictions holds the per-component DC predictors.
 */
package com.aspose.omr.huffman;

import com.aspose.omr.jpeg6.BitReader;
import com.aspose.omr.jpeg6.CodecSettings;
import com.aspose.omr.jpeg6.ComponentState;

public abstract class HuffmanDecoderBase {

    /**
     * Together with extendThresholds this sign-extends a t-bit magnitude: values below 2^(t-1) are
     * negative and get 1 - 2^t added.
     */
    private static final int[] extendOffsets
            = { 0, -1, -3, -7, -15, -31, -63, -127, -255, -511, -1023, -2047, -4095, -8191, -16383, -32767 };

    protected static final int WORD_BITS = 32;
    /**
     * A refill stops once at least 25 bits are buffered, so the last byte added brings the count
     * to at most 32 and still fits the int.
     */
    protected static final int REFILL_THRESHOLD = WORD_BITS - 7;
    private static final int[] extendThresholds
            = { 0, 1 << 0, 1 << 1, 1 << 2, 1 << 3, 1 << 4, 1 << 5, 1 << 6, 1 << 7, 1 << 8, 1 << 9, 1 << 10, 1 << 11,
                1 << 12, 1 << 13, 1 << 14 };

    /**
     * Example: extend(2, 3) sees 2 < 4 and returns 2 - 7 = -5, while extend(6, 3) returns 6
     * unchanged; t must lie in 0..15, and t = 0 returns v as is.
     */
    protected static int extend(int v, int t)
    {
        return v < extendThresholds[t] ? v + extendOffsets[t] : v;
    }

    /**
     * Always throws NotSupportedException and never returns a value, whatever table is passed.
     */
    protected static int unsupportedDecode(ComponentState dctHuffmanTable)
    {
        throw new com.aspose.omr.internal.NotSupportedException();
    }

    protected CodecSettings jpegContext;

    protected final BitReader byteReader;

    /**
     * Previous DC value per component id, added to each decoded DC difference; it starts with 10
     * entries and a subclass may swap in a larger array.
     */
    protected int[] dcPredictions;

    /**
     * The low bitCount bits of bits are unread, with the oldest bit highest; bits above them are
     * leftovers that every read masks off.
     */
    public static class BitState extends com.aspose.omr.flags.AbstractWrapper {

        public int bits;
        public int bitCount;

        public void copyTo(BitState other)
        {
            if (other == null)
                other = new BitState();

            other.bits = this.bits;
            other.bitCount = this.bitCount;
        }

        public BitState copy(){
            BitState other = new BitState();
            this.copyTo(other);
            return other;
        }

        @Override
        public Object clone(){
            return this.copy();
        }

        private boolean sameState(BitState other)
        {
            return other.bits == bits && other.bitCount == bitCount;
        }

        @Override
        public boolean equals(Object obj)
        {
            if (com.aspose.omr.System.ObjectHelper.referenceEquals(null, obj))
            {
                return false;
            }
            if (com.aspose.omr.System.ObjectHelper.referenceEquals(this, obj))
            {
                return true;
            }
            if ((obj instanceof BitState) == false)
            {
                return false;
            }
            return sameState((BitState)obj);
        }

        /**
         * left must be non-null, since equals is called on it.
         */
        public static boolean statesEqual(BitState left, BitState right)
        {
            return left.equals(right);
        }

        @Override
        public Object Clone(){
            return this.copy();
        }

        @Override
        public void CloneTo(Object obj){
            this.copyTo((BitState)obj);
        }

    }

    public final CodecSettings getJpegContext() {
        return jpegContext;
    }

    protected HuffmanDecoderBase(CodecSettings jpegContext) {
        this.jpegContext = jpegContext;
        this.byteReader = jpegContext.getConverter();
        this.dcPredictions = new int[10];
    }

    /**
     * Consumes s bits: bitCount drops first so the shift lands on the next unread bits, then the
     * mask keeps s of them. Example: bits 0b1011 with bitCount 4 and s 2 leaves bitCount 2 and
     * returns 0b10 = 2. Callers must ensure at least s bits beforehand, since nothing is checked
     * here.
     */
    protected static int receiveBits(int s, BitState[] bitState) {
        bitState[0].bitCount -= s;
        return bitState[0].bits >> (bitState[0].bitCount) & ((1 << s) - 1);
    }

    /**
     * Same extraction as receiveBits, but bitCount is left unchanged, so nothing is consumed.
     */
    protected static int peekBits(int s, BitState bitState) {
        int sh = bitState.bitCount - s;
        return bitState.bits >> sh & ((1 << s) - 1);
    }

    /**
     * Calls fillBuffer only when fewer than s bits are buffered, passing s so it knows how many
     * bits are needed.
     */
    protected final boolean ensureBits(int s, BitState[] bitState) {
        return bitState[0].bitCount >= s || this.fillBuffer(bitState, s);
    }

    /**
     * Canonical-code matcher: it starts with sh bits and appends one bit at a time while the code
     * read so far exceeds the largest code of that length. It then maps the code plus that
     * length's value offset to a symbol, and returns -1 when bits run out.
     */
    private int decodeSymbol(BitState[] bitState, ComponentState dctHuffmanTable, int sh) {
        // We allow to start lookup at arbitrary position, length only used while slow path
        int length = sh;

        if (!this.ensureBits(length, bitState)) {
            return -1;
        }

        int symbol = receiveBits(length, bitState);
        while (symbol > dctHuffmanTable.getMaxCodes()[length]) {
            symbol <<= 1;

            if (!this.ensureBits(1, bitState)) {
                return -1;
            }

            symbol |= receiveBits(1, bitState);
            length++;
        }

        if (length > 16) {
            // No match for more than 16 bits - probably an error
            return 0;
        }

        return dctHuffmanTable.getSymbols()[symbol + dctHuffmanTable.getValueOffsets()[length]] & 0xff;
    }

    /**
     * Appends whole bytes below the low end of bits until at least REFILL_THRESHOLD bits are
     * buffered, but only while markerState is 0. An 0xFF followed by 0x00 adds a single 0xFF data
     * byte, because the inner loop consumes the 0x00. An 0xFF followed by any other byte pushes
     * that byte back and stops. OperationId is the number of bits the caller needs.
     */
    protected final boolean fillBuffer(
            BitState[] refBitState, int OperationId) {
        // Attempt to read the next bytes of the entropy (this may not be valid if markerState is != 0)
        boolean isMarkerPushedBack = false;
        if (byteReader.markerState() == 0) {
            while (refBitState[0].bitCount < REFILL_THRESHOLD) {
                int currentByte = 0;
                int[] refCurrentByte = new int[] { currentByte };
                byteReader.readByte(refCurrentByte);
                currentByte = refCurrentByte[0];

                if (currentByte == 0xFF) {
                    // Skip fill bytes; if the next byte is a marker, push it back and stop reading
                    int nextByte = currentByte;
                    do {
                        int[] refNextByte = new int[] { nextByte };
                        byteReader.readByte(refNextByte);
                        nextByte = refNextByte[0];
                    } while (nextByte == 0xFF);

                    if (nextByte != 0) {
                        byteReader.pushBack(nextByte);
                        isMarkerPushedBack = true;
                        break;
                    }
                }

                refBitState[0].bits = (refBitState[0].bits << 8) | currentByte;
                refBitState[0].bitCount += 8;
            }
        }

        // When a marker ended the data and fewer than OperationId bits remain, the buffer is
        // padded with zero bits up to 25 so pending reads can still finish. Example: bitCount 3
        // and OperationId 9 shift bits left by 22, leaving the 3 real bits at the top of a 25-bit
        // window.
        if (isMarkerPushedBack && OperationId > refBitState[0].bitCount) {
            refBitState[0].bits <<= REFILL_THRESHOLD - refBitState[0].bitCount;
            refBitState[0].bitCount = REFILL_THRESHOLD;
        }
        return true;
    }

    /**
     * Returns the symbol in symbol[0] and consumes its bits from refBitState[0]; a false result
     * comes with a negative symbol.
     */
    public final boolean decode(ComponentState dctHuffmanTable, int[] symbol, BitState[] refBitState) {
        // Decode fast when 8 bits are available at once,
        // this covers most of the codes since most symbols use only few bits.
        int shiftD = 8;
        boolean slowPath = false;
        if (refBitState[0].bitCount < 8) {
            if (!this.fillBuffer(refBitState, 0)) {
                // Unexpected jpeg marker
                symbol[0] = -1;
                return false;
            }

            if (refBitState[0].bitCount < 8) {
                // Not enough data for fast path, resort to slow method
                shiftD = 1;
                slowPath = true;
            }
        }

        if (!slowPath) {
            // The next 8 unread bits index fastLengths, whose non-zero entry is the real code
            // length, so only l bits are consumed even though 8 were peeked.
            int c = (refBitState[0].bits >> (refBitState[0].bitCount - 8)) & 0xFF;
            int l = dctHuffmanTable.getFastLengths()[c];
            if (l != 0) {
                refBitState[0].bitCount -= l;
                symbol[0] = dctHuffmanTable.getFastValues()[c];
                return true;
            }
            // No fast lookup entry for these 8 bits - fall back to slow matcher
            shiftD = 9;
        }

        // The slow matcher starts with shiftD bits: 1 when fewer than 8 bits are buffered, 9 after
        // a fast-table miss.
        symbol[0] = decodeSymbol(refBitState, dctHuffmanTable, shiftD);

        if (symbol[0] < 0) {
            // Not enough bits available...
            return false;
        }

        return true;
    }

    public abstract int decodeBlock(short[][] output);

    public abstract void initScan();
}
