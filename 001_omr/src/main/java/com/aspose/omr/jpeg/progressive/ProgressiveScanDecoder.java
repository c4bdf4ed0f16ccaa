/*
 * Decodes Huffman-coded blocks of a scan into per-component coefficient arrays. init pairs each
 * component in the scan profile with AC and DC tables from the context's block map by class and
 * selector nibble, resets the bit position and restart countdown, and calls owner.finish(). Each
 * decodeBlock call then reads, for every component, a DC difference added to that component's
 * running predictor, followed by AC run/size symbols placed in zigzag order. The bit cursor is a
 * ScanPosition passed through one-element arrays and copied back after every read. When the
 * countdown reaches zero and the column count is nonzero, reset runs before decoding.
 */
package com.aspose.omr.jpeg.progressive;

import com.aspose.omr.jpeg.HuffmanTable;
import com.aspose.omr.jpeg.PackedHeader;
import com.aspose.omr.jpeg.QuantizationTable;
import com.aspose.omr.jpeg.ScanContext;
import com.aspose.omr.jpeg.SlotArray;
import com.aspose.omr.jpeg2.EncoderDefaults;
import com.aspose.omr.jpeg2.ZigZag;

import java.util.Iterator;

/**
 * The scan decoder for progressive scan mode
 */
public class ProgressiveScanDecoder extends ScanDecoder
{

    /**
     * The AC Huffman tables for each data unit
     */
    private final HuffmanTable[] acTables;

    /**
     * The DC Huffman tables for each data unit
     */
    private final HuffmanTable[] dcTables;

    /**
     * Initializes a new instance of the class.
     *
     * @param context The scan context.
     */
    public ProgressiveScanDecoder(ScanContext context)
    {
    	super(context);

        this.context = context;
        // Both table arrays are indexed by a component's position in the scan profile, not by
        // table id.
        this.dcTables = new HuffmanTable[10];
        this.acTables = new HuffmanTable[10];
        // The restart countdown starts at the context's column count and drops by one per decoded
        // block.
        this.restartCountdown = this.context.getColumnCount();
        this.position = new ScanPosition();
    }

    /**
     * Decodes a data unit.
     *
     * @param slotArray The data unit.
     * @return The output flag; true if there are data units to processing
     * , false otherwise.
     */
    @Override
    public boolean decodeBlock(SlotArray slotArray)
    {
        QuantizationTable[] block = slotArray.getSlots();
        // Once the countdown reaches zero, reset is called before this block, but only when the
        // column count is nonzero.
        if (this.context.getColumnCount() != 0 && this.restartCountdown == 0)
        {
            reset();
        }
        if (!this.finished)
        {
            for (int i = 0; i < this.context.getProfile().getCount(); i++)
            {
                // A new table is made for each component on every call, so no values carry over
                // from the previous block.
                block[i] = new QuantizationTable();
                int[] tRes = new int[]{0};
                // The position is wrapped in an array so readSymbol can advance it. copyInto then
                // writes the result back into this.position.
                ScanPosition[] posRef = new ScanPosition[]{this.position};
                boolean isError = !readSymbol(this.dcTables[i], tRes, posRef);
                int t = tRes[0];
                posRef[0].copyInto(this.position);
                if (isError)
                    return false;
                int diff = 0;
                // t is the DC category. Zero means a diff of zero with no extra bits to read.
                if (t != 0)
                {
                    posRef[0] = this.position;
                    isError = !fillBits(t, posRef);
                    posRef[0].copyInto(this.position);
                    if (isError)
                        return false;
                    posRef[0] = this.position;
                    int jj = readBits(t, posRef);
                    posRef[0].copyInto(this.position);
                    // extend turns t raw bits into a signed value using the JPEG sign convention.
                    diff = extend(jj, t);
                }
                // The DC predictor is kept per component index, and the new value replaces it.
                diff += this.lastDc[this.context.getProfile().getComponentIndices()[i]];
                this.lastDc[this.context.getProfile().getComponentIndices()[i]] = diff;
                block[i].getValues()[0] = (short)(diff);
                for (int k = 1; k < EncoderDefaults.HASH_SIZE; k++)
                {
                	tRes[0] = diff;
                    posRef[0] = this.position;
                    isError = !readSymbol(this.acTables[i], tRes, posRef);
                    t = tRes[0];
                    posRef[0].copyInto(this.position);
                    if (isError)
                        return false;
                    // The high nibble is the zero run and the low nibble is the size. For example,
                    // symbol 0x23 skips two zigzag positions and then reads three bits.
                    int r = t >> 4;
                    t &= 15;
                    diff = t;
                    if (t != 0)
                    {
                        k += r;
                        posRef[0] = this.position;
                        isError = !fillBits(t, posRef);
                        posRef[0].copyInto(this.position);
                        if (isError)
                            return false;
                        posRef[0] = this.position;
                        int j = readBits(t, posRef);
                        posRef[0].copyInto(this.position);
                        diff = extend(j, t);
                        block[i].getValues()[(ZigZag.ZIGZAG[k])] = (short)(diff);
                    }
                    else if (r != 15)
                    {
                        // Size 0 with a run other than 15 is end of block, so the remaining
                        // coefficients keep their initial values.
                        break;
                    }
                    else
                    {
                        // Symbol 0xF0 skips sixteen positions: fifteen here and one more from the
                        // loop increment.
                        k += 15;
                    }
                }
            }
        }
        slotArray.setSlots(block);
        // The countdown drops once for each block decoded, including calls made after finished is
        // set.
        this.restartCountdown -= 1;
        return true;
    }

    /**
     * Prepares the decoder for the current scan.
     */
    @Override
    public void init()
    {
        for (int i = 0; i < this.context.getProfile().getCount(); i++)
        {
            // If several tables match a component, the last one in the map's iteration order is
            // used.
            int curComponentIndex = this.context.getProfile().getComponentIndices()[i];
            PackedHeader component = this.context.getOptions().getComponents()[curComponentIndex];
            Iterator iterator = this.context.getBlockMap().values().iterator();
            while (iterator.hasNext())
            {
                HuffmanTable table = (HuffmanTable) iterator.next();
                if ((table.getTableClass() & 255) == 1)
                {
                    if ((table.getTableId() & 255) == (component.getLowNibble() & 255))
                        this.acTables[i] = table;
                }
                else if ((table.getTableId() & 255) == (component.getHighNibble() & 255))
                {
                    this.dcTables[i] = table;
                }
            }
        }
        // A new position and a restored countdown make each scan start reading from a clean state.
        this.position = new ScanPosition();
        this.restartCountdown = this.context.getColumnCount();
        this.owner.finish();
    }
}
