/*
 * Encodes one progressive JPEG scan, either DC first, AC first, DC refinement or AC refinement,
 * with the kind chosen from spectralStart and successiveHigh. Every emit routine checks counting.
 * While it is true, symbols are tallied into tableCounts and no bits are written; while it is
 * false, symbols are looked up in the context's Huffman tables and written. reset or
 * setCoefficients starts a statistics pass, and getHuffmanTables emits any pending EOB run, builds
 * tables from the tallies and turns counting off so later setBlocks calls write. eobRun and the
 * correctionBits buffer carry state across blocks, so a series of all-zero AC bands becomes one
 * EOB-run symbol.
 */
package com.aspose.omr.jpeg.progressive;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.ComparerException;
import com.aspose.omr.System.EnumBase;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.jpeg.HuffmanTable;
import com.aspose.omr.jpeg.JpegState;
import com.aspose.omr.jpeg.PackedHeader;
import com.aspose.omr.jpeg.QuantizationTable;
import com.aspose.omr.jpeg.ScanSegment;
import com.aspose.omr.jpeg2.EncoderDefaults;
import com.aspose.omr.jpeg2.ZigZag;

public class ProgressiveScanEncoder extends ProgressiveDecoder
{
    /**
     * Holds refinement bits for coefficients that were already nonzero in earlier scans. They are
     * buffered so they can be written after the next symbol, and the array is allocated with
     * BUFFER_SIZE entries.
     */
    private int[] correctionBits;
    /**
     * Symbol tallies for each table id. Each slot gets 257 entries on first use.
     */
    private final long[][] tableCounts = new long[4][];
    /**
     * The table id used for every AC symbol. It is set from the last component that finish or
     * reset visits.
     */
    private byte currentTable;
    /**
     * The number of correction bits held for the pending EOB run, stored from index 0 of
     * correctionBits.
     */
    private int bufferedBits;
    /**
     * The number of consecutive blocks whose band ended without another symbol. The whole run is
     * written as a single EOBn symbol.
     */
    private int eobRun;
    private boolean counting;
    /**
     * DC predictors of point-transformed values, indexed by component index.
     */
    private int[] lastDc = new int[EncoderDefaults.STEP + 1];
    /**
     * One of the ScanType codes, set by finish and reset and used by setBlocks to pick an encoder.
     */
    private int scanType;

    /**
     * Capacity of the correction bit buffer.
     */
    private static final int BUFFER_SIZE = 1000;

    /**
     * Initializes a new instance of the class.
     *
     */
    public ProgressiveScanEncoder(JpegState options)
    {
        super(options);
    }

    @Override public HuffmanTable[] getHuffmanTables()
    {
        ObjectList tables = new ObjectList();
        // The pending EOB run is emitted first so its symbol is counted before the tables are
        // built.
        emitEobRun();
        boolean[] done = new boolean[EncoderDefaults.STRIDE];
        ScanSegment currentScan = this.getContext().getCurrentSegment();
        boolean isDcScan = (currentScan.spectralStart & 255) == 0;
        for (int i = 0; i < currentScan.componentIndices.length; i++)
        {
            PackedHeader component = this.getContext().getFrameHeader().getComponents()[currentScan.componentIndices[i]];
            HuffmanTable huffmanTable = null;
            byte tableId = isDcScan ? component.getHighNibble() : component.getLowNibble();
            if (!done[tableId & 255])
            {
                if (isDcScan)
                {
                    // DC refinement scans write raw bits only, so they build no table.
                    if (currentScan.getSuccessiveHigh() != 0)
                        continue;
                    tableId = component.getHighNibble();
                    if (done[tableId & 255])
                        continue;
                    huffmanTable = buildCodeTable(this.tableCounts[tableId & 255]);
                    huffmanTable.setTableClass((byte)0);
                    huffmanTable.setTableId(tableId);
                }
                else
                {
                    huffmanTable = buildCodeTable(this.tableCounts[tableId]);
                    huffmanTable.setTableClass((byte)1);
                    huffmanTable.setTableId(tableId);
                }
                tables.add(huffmanTable);
                done[tableId & 255] = true;
            }
        }
        // From here on, setBlocks writes bits instead of counting symbols.
        this.counting = false;
        return (HuffmanTable[])tables.toArray(new HuffmanTable[0]);
    }

    @Override public void setBlocks(QuantizationTable[] blocks)
    {
        switch (this.scanType)
        {
        case ScanType.dcFirst:
            encodeDcFirst(blocks);
            break;
        case ScanType.acFirst:
            encodeAcFirst(blocks);
            break;
        case ScanType.dcRefine:
            encodeDcRefine(blocks);
            break;
        case ScanType.acRefine:
            encodeAcRefine(blocks);
            break;
        default:
            throw new ArgumentOutOfRangeException();
        }
    }

    @Override public void init()
    {
        // A pending EOB run is emitted before the writer is flushed, so its symbol and correction
        // bits come before the byte boundary.
        emitEobRun();
        flushWriter();
    }

    @Override public void setCoefficients(QuantizationTable[] blocks)
    {
        // Sets counting first, so the same encoder routines only tally symbols.
        this.counting = true;
        setBlocks(blocks);
    }

    @Override public void finish()
    {
        // Creating a new array sizes the predictors to the frame's component count and resets them
        // to zero.
        this.lastDc = new int[getContext().getFrameHeader().getComponents().length];
        ScanSegment currentScan = this.getContext().getCurrentSegment();
        boolean isDcScan = (currentScan.spectralStart & 255) == 0;
        for (int i = 0; i < currentScan.componentIndices.length; i++)
        {
            int compIndex = currentScan.componentIndices[i];
            PackedHeader component = this.getContext().getFrameHeader().getComponents()[compIndex];
            byte tableId = isDcScan ? component.getHighNibble() : component.getLowNibble();
            if (!isDcScan)
            {
                this.currentTable = tableId;
                if (this.correctionBits == null)
                    this.correctionBits = new int[BUFFER_SIZE];
            }
            if (this.tableCounts[tableId & 255] == null)
                this.tableCounts[tableId & 255] = new long[257];
            // Clears tallies for every table this scan uses, whether the array is new or reused.
            ArrayBase.zeroRange(this.tableCounts[tableId & 255], 0, 257);
        }
        if (currentScan.getSuccessiveHigh() == 0)
            this.scanType = isDcScan ? ScanType.dcFirst : ScanType.acFirst;
        else
            this.scanType = isDcScan ? ScanType.dcRefine : ScanType.acRefine;
    }

    @Override public void reset()
    {
        // Starts a counting pass. For AC refinement, a new correction buffer is also allocated.
        this.counting = true;
        ScanSegment currentScan = this.getContext().getCurrentSegment();
        boolean isDcScan = (currentScan.spectralStart & 255) == 0;
        for (int i = 0; i < currentScan.componentIndices.length; i++)
        {
            int compIndex = currentScan.componentIndices[i];
            PackedHeader component = this.getContext().getFrameHeader().getComponents()[compIndex];
            byte tableId = isDcScan ? component.getHighNibble() : component.getLowNibble();
            this.currentTable = tableId;
            if (this.tableCounts[tableId & 255] == null)
                this.tableCounts[tableId & 255] = new long[257];
            ArrayBase.zeroRange(this.tableCounts[tableId & 255], 0, this.tableCounts[tableId & 255].length);
        }
        if (currentScan.getSuccessiveHigh() == 0)
            this.scanType = isDcScan ? ScanType.dcFirst : ScanType.acFirst;
        else
        {
            this.scanType = isDcScan ? ScanType.dcRefine : ScanType.acRefine;
            if (!isDcScan)
                this.correctionBits = new int[BUFFER_SIZE];
        }
    }

    /**
     * Encodes the band of AC coefficients into an image.
     *
     * @param blocks The quantization table.
     */
    public void encodeAcFirst(QuantizationTable[] blocks)
    {
        int zeroRunLength = 0;
        ScanSegment currentScan = getContext().getCurrentSegment();
        for (int k = currentScan.spectralStart & 255; k <= (currentScan.spectralEnd & 255); k += 1)
        {
            // Only the first block is read, so this encoder handles one component per call.
            int coefN = blocks[0].getValues()[ZigZag.ZIGZAG[k]];
            int temp = 0;
            int temp2;
            if (coefN == 0)
            {
                zeroRunLength += 1;
                continue;
            }
            if (coefN < 0)
            {
                // Shifts the magnitude right by successiveLow. For a negative value, ~temp gives
                // -temp - 1, whose low bits are the one's complement. For example, -12 with a
                // shift of 2 gives temp 3, temp2 -4, size 2 and bits 00.
                temp = -coefN >> currentScan.getSuccessiveLow();
                temp2 = ~temp;
            }
            else
            {
                temp = coefN >> currentScan.getSuccessiveLow();
                temp2 = temp;
            }
            // A coefficient that the shift reduces to zero is counted as a zero.
            if (temp == 0)
            {
                zeroRunLength += 1;
                continue;
            }
            // Any pending EOB run must be written before a symbol for a nonzero coefficient.
            if (this.eobRun > 0)
                emitEobRun();
            while (zeroRunLength > 15)
            {
                emitSymbol(false, this.currentTable, 240);
                zeroRunLength -= 16;
            }
            int nSize = 1;
            while ((temp >>= 1) != 0)
                nSize += 1;
            if (nSize > defaultLimit)
                throw new ComparerException("Bad dct coef");
            emitSymbol(false, this.currentTable, (zeroRunLength << 4) + nSize);
            emitBits(temp2, nSize);
            zeroRunLength = 0;
        }
        // A band that ends in zeros adds to the EOB run rather than writing a symbol. At 32767 the
        // run is emitted.
        if (zeroRunLength > 0)
        {
            this.eobRun += 1;
            if (this.eobRun == 32767)
                emitEobRun();
        }
    }

    /**
     * Encodes the first band of DC coefficients into an image.
     *
     * @param block The quantization table.
     */
    public void encodeDcFirst(QuantizationTable[] block)
    {
        ScanSegment currentScan = getContext().getCurrentSegment();
        for (int i = 0; i < getContext().getComponentCount(); i++)
        {
            // An arithmetic shift keeps the sign of the point-transformed DC value.
            int value = (int)(block[i].getValues()[0]) >> currentScan.getSuccessiveLow();
            int idx = currentScan.getComponentIndices()[i];
            // The difference from this component's previous shifted DC is coded the same way
            // emitBlock codes a baseline DC.
            int dc = value - this.lastDc[idx];
            this.lastDc[idx] = value;
            int temp = dc;
            if (dc < 0)
            {
                dc = -dc;
                temp--;
            }
            int nbits = 0;
            while (dc != 0)
            {
                nbits++;
                dc >>= 1;
            }
            if (nbits > defaultLimit + 1)
                throw new ComparerException("Bad dct coef");
            // The DC table is chosen by the component's high-nibble id.
            emitSymbol(true, getContext().getFrameHeader().getComponents()[idx].getHighNibble(), nbits);
            if (nbits != 0)
                emitBits(temp, nbits);
        }
    }

    /**
     * Encodes the band of AC coefficient refinements into a refined image.
     *
     * @param blocks The quantization table.
     */
    public void encodeAcRefine(QuantizationTable[] blocks)
    {
        int lastValueIndex = 0;
        // The first pass stores shifted magnitudes. lastValueIndex ends at the last position whose
        // magnitude is exactly 1, meaning a newly significant coefficient.
        int[] abs = new int[EncoderDefaults.HASH_SIZE];
        ScanSegment currentScan = getContext().getCurrentSegment();
        for (int ii = currentScan.spectralStart & 255; ii <= (currentScan.spectralEnd & 255); ii += 1)
        {
            int k = ZigZag.ZIGZAG[ii];
            int value = blocks[0].getValue(k);
            if (value < 0)
                value = -value;
            value >>= currentScan.getSuccessiveLow();
            abs[ii] = value;
            if (abs[ii] == 1)
                lastValueIndex = ii;
        }
        int zeroRunLength = 0;
        int bufferedBitsCount = 0;
        // This block's correction bits go after those already buffered for the pending EOB run.
        int startBufferIndex = this.bufferedBits;
        for (int ii = currentScan.spectralStart & 255; ii <= (currentScan.spectralEnd & 255); ii += 1)
        {
            int coefN = abs[ii];
            if (coefN == 0)
            {
                zeroRunLength += 1;
                continue;
            }
            // ZRL symbols are written only while a newly significant coefficient still lies ahead.
            // Zeros after it are absorbed into the EOB run.
            while (zeroRunLength > 15 && ii <= lastValueIndex)
            {
                emitEobRun();
                emitSymbol(false, this.currentTable, 240);
                zeroRunLength -= 16;
                // After the ZRL, the correction bits gathered so far follow it. The index restarts
                // at 0 because emitEobRun emptied the buffer.
                emitBufferedBits(startBufferIndex, bufferedBitsCount);
                startBufferIndex = 0;
                bufferedBitsCount = 0;
            }
            // A magnitude above 1 was already nonzero, so only its next bit (coefN & 1) is
            // buffered as a correction bit and no symbol is written.
            if (coefN > 1)
            {
                this.correctionBits[startBufferIndex + bufferedBitsCount] = (char)(coefN & 1);
                bufferedBitsCount += 1;
                continue;
            }
            emitEobRun();
            emitSymbol(false, this.currentTable, (zeroRunLength << 4) + 1);
            // The sign bit is 1 for a positive coefficient and 0 for a negative one.
            emitBits(blocks[0].getValues()[ZigZag.ZIGZAG[ii]] < 0 ? 0 : 1, 1);
            emitBufferedBits(startBufferIndex, bufferedBitsCount);
            startBufferIndex = 0;
            bufferedBitsCount = 0;
            zeroRunLength = 0;
        }
        // Leftover zeros or correction bits make this block part of the EOB run, and its bits stay
        // in the buffer.
        if (zeroRunLength > 0 || bufferedBitsCount > 0)
        {
            this.eobRun += 1;
            this.bufferedBits += bufferedBitsCount;
            // The run is emitted when it reaches 32767 or when the buffer might not hold another
            // block's worth of correction bits.
            if (this.eobRun == 32767 || this.bufferedBits > BUFFER_SIZE - EncoderDefaults.HASH_SIZE + 1)
                emitEobRun();
        }
    }

    /**
     * Encodes the  DC coefficients into a refined image. The bit of the coefficient with a precision of p refines the bit of the coefficient with a precision of p + 1. The bit p is emitted directly to the bit-stream.
     *
     * @param blocks The quantization tables.
     */
    public void encodeDcRefine(QuantizationTable[] blocks)
    {
        ScanSegment currentScan = getContext().getCurrentSegment();
        for (int i = 0; i < getContext().getComponentCount(); i++)
            emitBits((int)(blocks[i].getValues()[0]) >> currentScan.getSuccessiveLow(), 1);
    }

    /**
     * Emits the bits.
     *
     * @param value The values of bits.
     * @param count The number of bits.
     */
    private void emitBits(int value, int count)
    {
        // While counting, bits are dropped, so only symbol tallies change.
        if (!this.counting)
        {
            getContext().getScanInfo().writeBits(value, count);
        }
    }

    /**
     * Emits the bits buffer.
     *
     * @param start The start index.
     * @param count The count.
     */
    private void emitBufferedBits(int start, int count)
    {
        // Buffered correction bits are written one at a time, and only in the writing pass.
        if (this.counting)
            return;
        for (int i = 0; i < count; i++)
            emitBits(this.correctionBits[start + i], 1);
    }

    /**
     * Flushes the writer.
     */
    private void flushWriter()
    {
        if (!this.counting)
        {
        	getContext().getScanInfo().flush();
        }
    }

    /**
     * Emits the eob run.
     */
    private void emitEobRun()
    {
        if (this.eobRun > 0)
        {
            // nbits is the floor of log2(eobRun) and the symbol is nbits << 4. For example, a run
            // of 5 gives nbits 2 and symbol 0x20, followed by the value 5 written in two bits.
            int temp = this.eobRun;
            int nbits = 0;
            while ((temp >>= 1) != 0)
                nbits += 1;
            // A run needs more than 14 extra bits only at 32768 or above, and the cap in the AC
            // encoders keeps the run below that.
            if (nbits > 14)
                throw new ComparerException("Huff missing code");
            emitSymbol(false, this.currentTable, nbits << 4);
            if (nbits != 0)
                emitBits(this.eobRun, nbits);
            this.eobRun = 0;
            // Correction bits that were held for the whole run are written after the EOB symbol.
            emitBufferedBits(0, this.bufferedBits);
            this.bufferedBits = 0;
        }
    }

    /**
     * Emits the symbol.
     *
     * @param dc The Huffman table selector (DC = true, AC = false).
     * @param table The tableId.
     * @param symbol The symbol.
     */
    private void emitSymbol(boolean dc, byte table, int symbol)
    {
        if (this.counting)
        {
            // Counting tallies by table id alone, whether the table is DC or AC.
            this.tableCounts[table & 255][symbol] += 1L;
        }
        else
        {
            if (!dc)
                table = (byte)(16 + (table & 255));
            emitBits(getContext().getHuffmanTables().get(table).getSymbolCodes()[symbol], getContext().getHuffmanTables().get(table).getSymbolSizes()[symbol]);
        }
    }

    /**
     * Finishes the current scan.
     */
    private void finishScan()
    {
        // A pending EOB run is written before the final flush so no symbols are lost.
        emitEobRun();
        getContext().getScanInfo().flush();
    }

    /**
     * Integer codes for the four scan kinds used by setBlocks. The static block registers a name
     * for each code with EnumBase.
     */
    private final static class ScanType extends EnumBase
        {

        /**
         * The first component for first band of DC coefficients
         */
        public static final int dcFirst = 0;

        /**
         * The first component for the band of AC coefficients.
         */
        public static final int acFirst = 1;

        /**
         * The first component for the refinement of DC coefficients
         */
        public static final int dcRefine = 2;

        /**
         * The first component for the refinement of AC coefficients.
         */
        public static final int acRefine = 3;

        static {
            register(new EnumBase.EnumBuilder(ScanType.class, Integer.class){
                { /*listing enum constants*/
                    add("DCFirstEncoder", 0L);
                    add("ACFirstEncoder", 1L);
                    add("DCRefineEncoder", 2L);
                    add("ACRefineEncoder", 3L);
                }
            });
        }
    }

}
