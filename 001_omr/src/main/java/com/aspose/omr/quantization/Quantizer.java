/*
 * Computes a forward 8x8 DCT for every block of an MCU and divides each coefficient by its
 * quantization step. reset must run whenever the scan changes and before quantize. It builds the
 * divisors, one table per block position, from the frame's current scan, and quantize reads them.
 * quantize works in two passes that share the COSINES table. The first pass transforms each row
 * into the reused rows buffer, and the second transforms the columns, scales the result and rounds
 * it.
 */
package com.aspose.omr.quantization;

import com.aspose.omr.jpeg.JpegState;
import com.aspose.omr.jpeg.PackedHeader;
import com.aspose.omr.jpeg.QuantTable;
import com.aspose.omr.jpeg.QuantizationTable;
import com.aspose.omr.jpeg.ScanSegment;
import com.aspose.omr.jpeg.SlotArray;

/**
 * Turns the 8x8 sample blocks of an MCU into quantized DCT coefficients, in natural order, with
 * the quantization table of each block's component.
 */
public class Quantizer
{
    /**
     * The frame is read on every reset, so reset picks up the tables of whichever scan is current
     * at the time of the call.
     */
    private final JpegState frame;

    /**
     * The quantization step of each coefficient, per block of the MCU.
     */
    private int[][] divisors;

    public Quantizer(JpegState frame)
    {
        this.frame = frame;
    }

    /**
     * Takes the tables of the components of the current scan.
     */
    public void reset()
    {
        ScanSegment scan = frame.getCurrentSegment();
        // The result holds one entry per block of the MCU. The per-block list is used when
        // present, and the scan's component indices otherwise.
        int[] blockComponents = scan.getBlockComponents() != null ? scan.getBlockComponents() : scan.componentIndices;
        divisors = new int[blockComponents.length][];
        for (int i = 0; i < blockComponents.length; i++)
        {
            PackedHeader component = frame.getFrameHeader().getComponents()[blockComponents[i]];
            QuantTable table = frame.getQuantTables().get(component.getFlag());
            divisors[i] = table.values;
        }
    }

    public QuantizationTable[] quantize(SlotArray blocks)
    {
        QuantizationTable[] result = new QuantizationTable[blocks.getSlots().length];
        // Each block's first pass overwrites all 64 entries, so nothing from the previous block
        // carries over into the next.
        double[] rows = new double[64];
        for (int b = 0; b < result.length; b++)
        {
            short[] samples = blocks.getSlots()[b].getValues();
            // Block positions past the end of divisors fall back to table 0. If reset was never
            // called, divisors is null and this line throws.
            int[] divisor = divisors[b < divisors.length ? b : 0];
            for (int y = 0; y < 8; y++)
            {
                for (int u = 0; u < 8; u++)
                {
                    double sum = 0;
                    for (int x = 0; x < 8; x++)
                    {
                        // Subtracting 128 centres the samples on zero, so a flat block of value
                        // 128 produces all-zero coefficients.
                        sum += COSINES[x * 8 + u] * (samples[y * 8 + x] - 128);
                    }
                    rows[y * 8 + u] = sum;
                }
            }
            result[b] = new QuantizationTable();
            short[] coefficients = result[b].getValues();
            for (int v = 0; v < 8; v++)
            {
                for (int u = 0; u < 8; u++)
                {
                    double sum = 0;
                    for (int y = 0; y < 8; y++)
                    {
                        sum += COSINES[y * 8 + v] * rows[y * 8 + u];
                    }
                    // The division by 4 completes the C(u)C(v)/4 scaling. For example, a flat
                    // block of 228 gives 565.7 per row, then 3200 for the DC term, 800 after
                    // dividing by 4, and 50 with a step of 16.
                    coefficients[v * 8 + u] = (short) Math.round(sum / 4 / divisor[v * 8 + u]);
                }
            }
        }
        return result;
    }

    /**
     * C(u) cos((2x + 1) u pi / 16) at index x * 8 + u.
     */
    private static final double[] COSINES = new double[64];

    static
    {
        for (int x = 0; x < 8; x++)
        {
            for (int u = 0; u < 8; u++)
            {
                // Only the u = 0 column is scaled by sqrt(0.5); that is the C(0) factor, and C(u)
                // is 1 for every other u.
                COSINES[x * 8 + u] = (u == 0 ? Math.sqrt(0.5) : 1) * Math.cos((2 * x + 1) * u * Math.PI / 16);
            }
        }
    }
}
