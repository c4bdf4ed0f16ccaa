/*
 * Writes a JPEG scan whose Huffman tables are built from the scan's own data, using two passes
 * over the same blocks. reset allocates 257-entry frequency arrays for each DC and AC table id
 * used by the scan and clears the predictors. setCoefficients or encodeBlocks then tallies symbols
 * through countBlock, and getHuffmanTables passes those tallies to buildCodeTable. finish picks
 * the context's tables that match each component's selectors, clears the predictors and arms the
 * restart countdown. After that, setBlocks writes each block through emitBlock and inserts restart
 * markers when getProgressiveLevel() is nonzero. lastDc holds the DC predictor that both passes
 * share.
 */
package com.aspose.omr.jpeg.progressive;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.ComparerException;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.jpeg.HuffmanTable;
import com.aspose.omr.jpeg.JpegState;
import com.aspose.omr.jpeg.PackedHeader;
import com.aspose.omr.jpeg.QuantizationTable;
import com.aspose.omr.jpeg.ScanSegment;
import com.aspose.omr.jpeg2.EncoderDefaults;
import com.aspose.omr.jpeg2.ZigZag;

/**
 * Represents the encoder for the progressive optimized scan.
 */
public class OptimizedScanEncoder extends ProgressiveDecoder
{

    /**
     * The previous DC value for each component
     */
    private final int[] lastDc = new int[EncoderDefaults.LEVELS];

    /**
     * DC symbol counts, indexed by the component's high-nibble table id. Each inner array stays
     * null until reset allocates it with 257 entries.
     */
    private final long[][] dcFreq;

    /**
     * AC symbol counts, indexed by the low-nibble table id. A symbol is (zeroRun << 4) + size,
     * with 240 for a run of sixteen zeros and 0 for end of block.
     */
    private final long[][] acFreq;

    /**
     * AC tables chosen by finish and indexed by low-nibble id, used only when setBlocks writes.
     */
    private final HuffmanTable[] acTables;

    /**
     * DC tables chosen by finish and indexed by high-nibble id, used only when setBlocks writes.
     */
    private final HuffmanTable[] dcTables;

    /**
     * Restart marker index, kept in 0..7 and added to 208 to form the marker byte.
     */
    private int restartIndex;

    /**
     * Remaining setBlocks calls before the next restart marker. A value of zero triggers a marker
     * at the start of the next call.
     */
    private int restartCountdown;

    /**
     * Initializes a new instance of the class.
     *
     * @param options The options.
     */
    public OptimizedScanEncoder(JpegState options)
    {
        super(options);
        // All four arrays are indexed by table id, and their inner frequency arrays are created
        // later by reset.
        acFreq = new long[EncoderDefaults.STRIDE][];
        acTables = new HuffmanTable[EncoderDefaults.STRIDE];
        dcFreq = new long[EncoderDefaults.STRIDE][];
        dcTables = new HuffmanTable[EncoderDefaults.STRIDE];
    }

    @Override public HuffmanTable[] getHuffmanTables()
    {
        ObjectList tables = new ObjectList();
        // These flags make sure only one table is built per id, even when several components share
        // a selector.
        boolean[] doneDcTables = new boolean[EncoderDefaults.STRIDE];
        boolean[] doneAcTables = new boolean[EncoderDefaults.STRIDE];
        ScanSegment currentScan = this.getContext().getCurrentSegment();
        for (int i = 0; i < currentScan.componentIndices.length; i++)
        {
            PackedHeader component = this.getContext().getFrameHeader().getComponents()[currentScan.componentIndices[i]];
            HuffmanTable huffmanTable = null;
            byte dcTableId = component.getHighNibble();
            byte acTableId = component.getLowNibble();
            // The mask reads the byte id as unsigned, so ids never index negatively.
            if (!doneDcTables[dcTableId & 255])
            {
                huffmanTable = buildCodeTable(this.dcFreq[dcTableId & 255]);
                // Class 0 marks a DC table and class 1 marks an AC table, the same convention that
                // finish uses when it matches tables.
                huffmanTable.setTableClass((byte)0);
                huffmanTable.setTableId(dcTableId);
                tables.add(huffmanTable);
                doneDcTables[dcTableId & 255] = true;
            }
            if (!doneAcTables[acTableId & 255])
            {
                huffmanTable = buildCodeTable(this.acFreq[acTableId & 255]);
                huffmanTable.setTableId(acTableId);
                huffmanTable.setTableClass((byte)1);
                tables.add(huffmanTable);
                doneAcTables[acTableId & 255] = true;
            }
        }
        return (HuffmanTable[])tables.toArray(new HuffmanTable[0]);
    }

    @Override public void setBlocks(QuantizationTable[] block)
    {
        // The marker comes before the block, and emitRestartMarker clears lastDc, so the first
        // block after a marker is coded against zero. Example with level 2: finish sets the
        // countdown to 2; the first call decrements it to 1, the second to 0, and the third writes
        // marker 208, resets the countdown to 2, advances the index to 1 and decrements to 1.
        if (this.getContext().getProgressiveLevel() != 0 && this.restartCountdown == 0)
        {
            emitRestartMarker(this.restartIndex);
        }
        ScanSegment currentScan = this.getContext().getCurrentSegment();
        for (int i = 0; i < this.getContext().getComponentCount(); i++)
        {
            int componentIndex = currentScan.getComponentIndices()[i];
            PackedHeader component = this.getContext().getFrameHeader().getComponents()[componentIndex];
            // Here the predictor slot is chosen by component.getMode(), while the counting pass
            // indexes lastDc by component index.
            emitBlock(block[i].getValues(), this.lastDc[component.getMode() & 255], this.dcTables[component.getHighNibble() & 255], this.acTables[component.getLowNibble() & 255]);
            // The raw DC value of this block becomes the predictor for the component's next block.
            this.lastDc[component.getMode() & 255] = block[i].getValues()[0];
        }
        if (this.getContext().getProgressiveLevel() != 0 && this.restartCountdown == 0)
        {
            this.restartCountdown = this.getContext().getProgressiveLevel();
            this.restartIndex += 1;
            // Masking with 7 wraps the index, so marker bytes cycle through 208..215.
            this.restartIndex &= 7;
        }
        if (this.getContext().getProgressiveLevel() != 0)
            this.restartCountdown -= 1;
    }

    @Override public void init()
    {
        // Pending bits in the scan writer are flushed before any output.
        this.getContext().getScanInfo().flush();
    }

    /**
     * This is the counting pass. Nothing is written; only dcFreq, acFreq and the predictors
     * change.
     */
    @Override public void setCoefficients(QuantizationTable[] block)
    {
        ScanSegment currentScan = this.getContext().getCurrentSegment();
        for (int i = 0; i < block.length; i++)
        {
            int componentIndex = currentScan.getComponentIndices()[i];
            PackedHeader component = this.getContext().getFrameHeader().getComponents()[componentIndex];
            // Tallies go into the arrays selected by the component's table ids, so components that
            // share an id also share counts.
            countBlock(block[i].getValues(), this.lastDc[componentIndex], this.dcFreq[component.getHighNibble() & 255], this.acFreq[component.getLowNibble() & 255]);
            this.lastDc[componentIndex] = block[i].getValues()[0];
        }
    }

    /**
     * Encodes the blocks.
     *
     * @param block The blocks.
     */
    public void encodeBlocks(QuantizationTable[] block)
    {
        // Does the same counting as setCoefficients, but loops to getComponentCount() rather than
        // block.length.
        ScanSegment currentScan = this.getContext().getCurrentSegment();
        for (int i = 0; i < this.getContext().getComponentCount(); i++)
        {
            int componentIndex = currentScan.getComponentIndices()[i];
            PackedHeader component = this.getContext().getFrameHeader().getComponents()[componentIndex];
            countBlock(block[i].getValues(), this.lastDc[componentIndex], this.dcFreq[component.getHighNibble() & 255], this.acFreq[component.getLowNibble() & 255]);
            this.lastDc[componentIndex] = block[i].getValues()[0];
        }
    }

    @Override public void finish()
    {
        // For each component, finds the AC table with class 1 and matching low nibble and the DC
        // table with matching high nibble. If several tables match, the last one in the list wins.
        for (int i = 0; i < this.getContext().getComponentCount(); i++)
        {
            int componentIndex = this.getContext().getCurrentSegment().getComponentIndices()[i];
            PackedHeader component = this.getContext().getFrameHeader().getComponents()[componentIndex];
            for (HuffmanTable tableRef : this.getContext().getHuffmanTables().getItems())
            {
                if ((tableRef.getTableClass() & 255) == 1)
                {
                    if ((tableRef.getTableId() & 255) == (component.getLowNibble() & 255))
                        this.acTables[component.getLowNibble() & 255] = tableRef;
                }
                else if ((tableRef.getTableId() & 255) == (component.getHighNibble() & 255))
                {
                    this.dcTables[component.getHighNibble() & 255] = tableRef;
                }
            }
        }
        // Clears the predictors so the writing pass starts from zero, just as the counting pass
        // did after reset.
        ArrayBase.zeroRange(this.lastDc, 0, this.lastDc.length);
        if (this.getContext().getProgressiveLevel() > 0)
            this.restartCountdown = this.getContext().getProgressiveLevel();
    }

    /**
     * Allocates a frequency array only when the slot is null. An array that already exists keeps
     * its counts.
     */
    @Override public void reset()
    {
        ScanSegment currentScan = this.getContext().getCurrentSegment();
        for (int i = 0; i < currentScan.componentIndices.length; i++)
        {
            PackedHeader component = this.getContext().getFrameHeader().getComponents()[currentScan.componentIndices[i]];
            if (this.dcFreq[component.getHighNibble() & 255] == null)
                this.dcFreq[component.getHighNibble() & 255] = new long[257];
            if (this.acFreq[component.getLowNibble() & 255] == null)
                this.acFreq[component.getLowNibble() & 255] = new long[257];
            // The counting pass starts each component's DC predictor at zero.
            this.lastDc[currentScan.componentIndices[i]] = 0;
        }
    }

    /**
     * Counts the frequencies of appearance of values of DC and AC coefficients for current block.
     *
     * @param block The block.
     * @param lastDc The DC value of the previous block (or zero if it is the first block).
     * @param dcLuminance The array of frequencies for DC coefficients.
     * @param acLuminance The array of frequencies for AC coefficients.
     */
    public void countBlock(short[] block, int lastDc, long[] dcLuminance, long[] acLuminance)
    {
        // The DC category is the bit length of |diff|. For example, a diff of -5 gives 5, which
        // takes three shifts, so dcLuminance[3] is incremented.
        int dc = block[0] - lastDc;
        if (dc < 0)
            dc = -dc;
        int nbits = 0;
        while (dc != 0)
        {
            nbits += 1;
            dc >>= 1;
        }
        dcLuminance[nbits] += 1L;
        int zeroRunLength = 0;
        // Reads the AC coefficients from index 1 to HASH_SIZE - 1 in zigzag order.
        for (int ii = 1; ii < EncoderDefaults.HASH_SIZE; ii += 1)
        {
            int coefN = block[(ZigZag.ZIGZAG[ii])];
            if (coefN == 0)
            {
                zeroRunLength += 1;
                continue;
            }
            // Before a nonzero coefficient, each full group of sixteen zeros counts as one symbol
            // 240.
            while (zeroRunLength > 15)
            {
                acLuminance[240] += 1L;
                zeroRunLength -= 16;
            }
            if (coefN < 0)
                coefN = -coefN;
            int nSize = 1;
            // nSize is the bit length of the magnitude. For 6, the shifts give 3 then 1, so nSize
            // is 3; with a run of 2 the symbol is (2 << 4) + 3 = 35.
            while ((coefN >>= 1) != 0)
                nSize += 1;
            acLuminance[(zeroRunLength << 4) + nSize] += 1L;
            zeroRunLength = 0;
        }
        // Trailing zeros of any length are counted as one end-of-block symbol 0, never as ZRL
        // symbols.
        if (zeroRunLength > 0)
        {
            acLuminance[0] += 1L;
        }
    }

    /**
     * Emits the restart marker.
     *
     * @param restartIndex The restart index.
     */
    private void emitRestartMarker(int restartIndex)
    {
        // Pending bits are flushed before the marker byte is written.
        this.getContext().getScanInfo().flush();
        this.getContext().getScanInfo().writeByte((byte)(208 + restartIndex));
        // The predictors restart at zero after each marker.
        ArrayBase.zeroRange(this.lastDc, 0, this.lastDc.length);
    }

    /**
     * Writes the block of quantized and zig-zag reordered coefficients to the image.
     *
     * @param quantizedZigZag The block in the quantized zig-zag reordered.
     * @param prevDC The DC value of the previous block (or zero if it is the first block).
     * @param dcHuffmanTable The table of Huffman codes for DC coefficients.
     * @param acHuffmanTable The table of Huffman codes for AC coefficients.
     */
    private void emitBlock(short[] quantizedZigZag, int prevDC, HuffmanTable dcHuffmanTable, HuffmanTable acHuffmanTable)
    {
        // For a negative diff, temp becomes diff - 1, whose low nBits bits are the one's
        // complement of |diff|. For example, -5 gives temp -6 and nBits 3, so 010 is written.
        int dc = (int)(quantizedZigZag[0]) - prevDC;
        int temp = dc;
        if (dc < 0)
        {
            dc = -dc;
            temp -= 1;
        }
        int nBits = 0;
        while (dc != 0)
        {
            nBits += 1;
            dc >>= 1;
        }
        // A DC category above defaultLimit + 1 throws rather than indexing past the table's codes.
        if (nBits > defaultLimit + 1)
            throw new ComparerException("Bad DCT coef");
        // The Huffman code for the category is written first, then nBits raw bits when the
        // category is nonzero.
        getContext().getScanInfo().writeBits(dcHuffmanTable.getSymbolCodes()[nBits], dcHuffmanTable.getSymbolSizes()[nBits]);
        if (nBits != 0)
            getContext().getScanInfo().writeBits(temp, nBits);
        int zeroRunLength = 0;
        for (int ii = 1; ii < EncoderDefaults.HASH_SIZE; ii += 1)
        {
            int coefN = (int)(quantizedZigZag[(ZigZag.ZIGZAG[ii])]);
            if (coefN == 0)
            {
                zeroRunLength += 1;
                continue;
            }
            // Each group of sixteen zeros that comes before a nonzero coefficient is written as
            // code 240.
            while (zeroRunLength > 15)
            {
            	getContext().getScanInfo().writeBits(acHuffmanTable.getSymbolCodes()[240], acHuffmanTable.getSymbolSizes()[240]);
                zeroRunLength -= 16;
            }
            temp = coefN;
            if (coefN < 0)
            {
                coefN = -coefN;
                temp--;
            }
            int nSize = 1;
            while ((coefN >>= 1) != 0)
                nSize += 1;
            // AC sizes are limited to defaultLimit.
            if (nSize > defaultLimit)
                throw new ComparerException("Bad dct coef");
            int offset = (zeroRunLength << 4) + nSize;
            getContext().getScanInfo().writeBits(acHuffmanTable.getSymbolCodes()[offset], acHuffmanTable.getSymbolSizes()[offset]);
            getContext().getScanInfo().writeBits(temp, nSize);
            zeroRunLength = 0;
        }
        if (zeroRunLength > 0)
            getContext().getScanInfo().writeBits(acHuffmanTable.getSymbolCodes()[0], acHuffmanTable.getSymbolSizes()[0]);
    }
}
