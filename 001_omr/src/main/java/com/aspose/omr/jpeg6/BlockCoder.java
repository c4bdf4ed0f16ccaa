package com.aspose.omr.jpeg6;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.jpeg5.IntMath;

/**
 * Base class for JPEG-LS block decoders. Provides shared decoding parameters and state.
 */
public abstract class BlockCoder
{
    /** Returns the current frame header being used for decoding. */
    protected final FrameCodec getHeader()
    {
        return header;
    }

    /** Returns the current adaptive state index. */
    protected final int getState()
    {
        return state;
    }

    /** Returns the previous line offset in the row buffer. */
    protected final int getOffsetA()
    {
        return offsetA;
    }

    /** Returns the current line offset in the row buffer. */
    protected final int getOffsetB()
    {
        return offsetB;
    }

    /** Previous line offset */
    private int offsetA;
    /** Current line offset */
    private int offsetB;

    /** Lookup table of 32 entries with values 0-15. */
    protected final int[] contextMap = new int[]{0, 0, 0, 0, 1, 1, 1, 1, 2, 2, 2, 2, 3, 3, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7, 8, 9, 10, 11, 12, 13, 14, 15};

    private static final int CTX_ORDER_A = 3;
    private static final int CTX_ORDER_B = 7;
    private static final int CTX_ORDER_C = 21;
    /** Callback used to provide input data and consume decoded samples; invoked per image row. */
    protected final ScanCallback callback;

    /** Frame coder header describing image dimensions, precision, and options. */
    private FrameCodec header;

    /** Current adaptive state index (0-31). */
    private int state;

    /** Codec statistics and context models used to update and drive decoding decisions. */
    protected final JpegLsContext[] planeCoders = new JpegLsContext[365];

    /** Lookup tables for Golomb-Rice coding parameters mapped to context states. */
    protected final GolombCoder[] stateTables = new GolombCoder[2];

    /** Gradient quantization thresholds. */
    private int thresholdA;
    private int thresholdB;
    private int thresholdC;

    /** Scan parameters and headers describing image geometry, tables, and metadata. */
    protected final ScanParameters params;

    /**
     * Only the decode...Region entry points overwrite this. The other entry points reuse whatever
     * rectangle it already holds, which starts out empty.
     */
    private IntRectangle region = new IntRectangle();
    /** Initializes a new instance of the class. */
    public BlockCoder(FrameCodec header, ScanParameters params, ScanCallback callback)
    {
        this.callback = callback;
        this.header = header;
        this.thresholdA = 0;
        this.thresholdB = 0;
        this.thresholdC = 0;
        this.state = 0;
        this.cachedQuantizationTable = null;

        this.params = params;
    }

    /** Creates a frame codec based on the near-lossless limit and the optional preset parameters. */
    public static FrameCodec createHeader(ScanParameters params)
    {
        ExtensionParams ext = params.getRestartMarkers();

        // mask is the largest sample value for the bit depth; for example, bit depth 8 gives 255.
        int mask = (1 << params.getBitDepth()) - 1;
        // A scale other than 0 or the default 64 selects the scaled residual mapper, a nonzero
        // near limit selects the plain one, and otherwise the lossless default codec is used.
        if (ext != null && ext.getScale() != 0 && ext.getScale() != 64)
        {
            return new ResidualMapper(mask, params.getNearLimit(), ext.getScale());
        }
        else if (params.getNearLimit() != 0)
        {
            return new ResidualMapper(mask, params.getNearLimit());
        }
        else
        {
            return new DefaultFrameCodec(params.getBitDepth());
        }
    }

    /** Initializes adaptive thresholds from a JPEG-LS preset parameter segment or defaults. */
    public final void decodeParams(ExtensionParams ext)
    {
        if (ext == null)
        {
            // Without a preset segment, default thresholds are derived from the header.
            ext = buildParams(header.getWidth(), header.getPrecision());
        }

        initModels(ext.getThreshold1(), ext.getThreshold2(), ext.getThreshold3(), ext.getScale());
    }

    /** Decodes a single-component scan and forwards each reconstructed row to the supplied handler. */
    public final void decodeBand(int component, RowHandler handler)
    {
        callback.setHandlers(new RowHandler[] {handler});
        decodeComponent(component);
    }

    /** Decodes an interleaved multi-component scan and streams rows to the supplied handlers. */
    public final void decodeAllRows(RowHandler[] handlers)
    {
        callback.setHandlers(handlers);
        decodeMultiComponent();
    }

    /** Decodes interleaved multi-component scan using a two-row alternating strategy with the supplied handlers. */
    public final void decodeAllRowsAlt(RowHandler[] handlers)
    {
        callback.setHandlers(handlers);
        decodeRowsTwo();
    }

    /** Decodes a region of a single-component scan, delivering pixels through the supplied handler. */
    public final void decodeBandRegion(int component, RowHandler handler, IntRectangle rect)
    {
        // The rectangle is copied, so later changes to the caller's rect do not affect decoding.
        rect.copyTo(this.region);
        callback.setHandlers(new RowHandler[] {handler});
        decodeComponent(component);
    }

    /** Decodes a sub-rectangle of an interleaved multi-component scan using the supplied handlers. */
    public final void decodeRegionRows(RowHandler[] handlers, IntRectangle rect)
    {
        rect.copyTo(this.region);
        callback.setHandlers(handlers);
        decodeMultiComponent();
    }

    /** Decodes a region of an interleaved multi-component scan using an alternating two-row pass strategy. */
    public final void decodeRegionRowsAlt(RowHandler[] handlers, IntRectangle rect)
    {
        rect.copyTo(this.region);
        callback.setHandlers(handlers);
        decodeRowsTwo();
    }

    /** Decodes all rows of a single-component image, alternating between two row buffers. */
    public final void decodeComponent(int component)
    {
        // Each line has one padding sample on each side. The buffer holds two lines, the previous
        // one and the current one.
        int rowWidth = params.getLimits()[component] + 2;
        byte[] row = new byte[2 * rowWidth];
        int savedState = 0;
        IntRectangle subRegion = new IntRectangle();
        // The region is scaled from full resolution to this component's sampling. x and y round
        // down while width and height round up, so partially covered samples are still emitted.
        // For example, x=5 and width=5 with a factor of 1 over 2 give x=2 and width=3.
        subRegion.setX((this.region.getX() * (params.getScanData()[component] & 0xff)) / (params.getMaxLevelA() & 0xff));
        subRegion.setY((this.region.getY() * (params.getPreviousLine()[component]&0xff)) / (params.getMaxLevelB() & 0xff));
        subRegion.setWidth(IntMath.divideCeil(this.region.getWidth() * (params.getScanData()[component]&0xff), (params.getMaxLevelA() & 0xff)));
        subRegion.setHeight(IntMath.divideCeil(this.region.getHeight() * (params.getPreviousLine()[component]&0xff), (params.getMaxLevelB() & 0xff)));

        int width = params.getLimits()[component];
        int rows = params.getScaledLimits()[component];

        for (int rowIndex = 0; rowIndex < rows; rowIndex++)
        {
            // The two halves swap roles every row, so the previous line never has to be copied:
            // odd rows write into the first half and even rows into the second.
            if ((rowIndex & 1) == 1)
            {
                offsetA = 1 + rowWidth;
                offsetB = 1;
            }
            else
            {
                offsetA = 1;
                offsetB = 1 + rowWidth;
            }

            callback.processRows(0, row, offsetB, width, rowWidth);

            // The adaptive state carries over from one row to the next through savedState.
            state = savedState;

            // Pad the row edges
            row[offsetA + width] = row[offsetA + width - 1]; // The pixel to the north-east
            // With these two pads, the north-east neighbour of the last pixel equals its north
            // neighbour, and the west neighbour of the first pixel equals its north neighbour.
            row[offsetB - 1] = row[offsetA]; // The pixel to the west of the first one

            predictRow(component, row);

            savedState = state;

            if (subRegion.getY() <= rowIndex && rowIndex < (subRegion.getY() + subRegion.getHeight()))
            {
                callback.emitRows(0, row, offsetB + subRegion.getX(), subRegion.getWidth(), rowWidth);
            }

            offsetA += rowWidth;
            offsetB += rowWidth;
        }

        callback.finish();
    }

    /** Decodes all rows of a multi-component image using two alternating scanline buffers. */
    public final void decodeRowsTwo()
    {
        // All components share one state and one offset pair here. The emitted region is applied
        // unscaled to every component.
        int componentCount = params.getComponentCount();
        int width = params.getWidth();
        int height = params.getScaledLimits()[0];
        int stride = width + 2;

        byte[][] rows = new byte[componentCount][];
        for (int c = 0; c < componentCount; c++)
        {
            rows[c] = new byte[2 * stride];
        }

        int savedState = 0;
        for (int y = 0; y < height; y++)
        {
            if ((y & 1) == 1)
            {
                offsetA = 1 + stride;
                offsetB = 1;
            }
            else
            {
                offsetA = 1;
                offsetB = 1 + stride;
            }

            for (int c = 0; c < componentCount; c++)
            {
                byte[] row = rows[c];
                callback.processRows(c, row, offsetB, width, stride);

                // Pad the row edges
                row[offsetA + width] = row[offsetA + width - 1]; // The pixel to the north-east
                row[offsetB - 1] = row[offsetA]; // The pixel to the west of the first one
            }

            state = savedState;
            predictRows(rows);
            savedState = state;

            if (this.region.getY() <= y  && y < (this.region.getY() + this.region.getHeight()))
            {
                for (int c = 0; c < componentCount; c++)
                {
                    callback.emitRows(c, rows[c], offsetB + this.region.getX(), this.region.getWidth(), stride);
                }
            }

            offsetA += stride;
            offsetB += stride;
        }

        callback.finish();
    }

    /** Decodes an interleaved multi-component buffer for the full image by processing rows from all components in alternating order. */
    public final void decodeMultiComponent()
    {
        // Components take turns, each decoding getPreviousLine()[c] rows per turn with its own
        // saved state and offsets. The loop ends once the rows counted in total have all been
        // decoded.
        int componentCount = params.getComponentCount();

        int[] savedStates = new int[componentCount];
        byte[][] rows = new byte[componentCount][];
        int[] rowIndexes = new int[componentCount];
        int[] offsetAs = new int[componentCount];
        int[] offsetBs = new int[componentCount];
        IntRectangle[] subRegions = (IntRectangle[]) ArrayBase.toJavaArray(ArrayBase.createInstance(TypeUtil.typeOf(IntRectangle.class), componentCount));

        int total = 0;
        for (int c = 0; c < componentCount; c++)
        {
            rows[c] = new byte[2 * (params.getLimits()[c] + 2)];
            subRegions[c].setX((this.region.getX() * (params.getScanData()[c]&0xff)) / (params.getMaxLevelA() & 0xff));
            subRegions[c].setY((this.region.getY() * (params.getPreviousLine()[c]&0xff)) / (params.getMaxLevelB() & 0xff));
            subRegions[c].setWidth(IntMath.divideCeil(this.region.getWidth() * (params.getScanData()[c]&0xff), (params.getMaxLevelA() & 0xff)));
            subRegions[c].setHeight(IntMath.divideCeil(this.region.getHeight() * (params.getPreviousLine()[c]&0xff), (params.getMaxLevelB() & 0xff)));
            total += params.getScaledLimits()[c];
        }

        int done = 0;
        while (done < total)
        {
            for (int c = 0; c < params.getComponentCount(); c++)
            {
                int rowIndex = rowIndexes[c];
                int width = params.getLimits()[c];
                if (rowIndex < params.getScaledLimits()[c])
                {
                    IntRectangle subRegion = subRegions[c].copy();
                    for (int k = 0; k < (params.getPreviousLine()[c]&0xff); k++)
                    {
                        int stride = width + 2;
                        if ((rowIndex & 1) == 1)
                        {
                            offsetAs[c] = 1 + stride;
                            offsetBs[c] = 1;
                        }
                        else
                        {
                            offsetAs[c] = 1;
                            offsetBs[c] = 1 + stride;
                        }

                        // predictRow reads the shared fields, so this component's state and
                        // offsets are loaded into them first.
                        state = savedStates[c];
                        offsetA = offsetAs[c];
                        offsetB = offsetBs[c];

                        byte[] row = rows[c];
                        callback.processRows(c, row, offsetB, width, stride);

                        // Pad the row edges
                        row[offsetA + width] = row[offsetA + width - 1]; // The pixel to the north-east
                        row[offsetB - 1] = row[offsetA]; // The pixel to the west of the first one

                        predictRow(c, row);

                        savedStates[c] = state;

                        offsetAs[c] += stride;
                        offsetBs[c] += stride;

                        if (subRegion.getY() <= rowIndex && rowIndex < (subRegion.getY() + subRegion.getHeight()))
                        {
                            // The offsetB field still holds this row's start; only the
                            // per-component copy has been advanced.
                            callback.emitRows(c, row, offsetB + subRegion.getX(), subRegion.getWidth(), stride);
                        }

                        rowIndex++;
                        done++;
                    }

                    rowIndexes[c] = rowIndex;
                }
            }
        }

        callback.finish();
    }

    /**
     * Converts a signed integer to its zigzag-encoded unsigned form.
     * Maps negative integers to odd positive values and non-negative values to even values.
     *
     * @param n The integer to encode.
     * @return The zigzag-encoded value.
     */
    protected static int zigzagEncode(int n) {return (n >> 30) ^ (2 * n);}

    /**
     * Applies conditional negation based on a sign guard.
     * If guard is negative, negates n; otherwise keeps n unchanged.
     *
     * @param n The value to conditionally negate.
     * @param guard The guard value controlling negation (negative -> negate).
     * @return n or -n depending on guard.
     */
    protected static int conditionalNegate(int n, int guard) {return (guard ^ n) - guard;}

    /**
     *
     * @param context Context index built from the quantized gradients.
     * @param value Current sample value in the row buffer.
     * @param prediction Value predicted from the neighboring samples.
     * @return Sample value written back to the row buffer.
     */
    protected abstract int codeValue(int context, int value, int prediction);

    /**
     *
     * @param component Index of the component being decoded.
     * @param row Current row data buffer.
     * @param x Start position in the row.
     * @return Number of pixels emitted for the run.
     */
    protected abstract int codeRun(int component, byte[] row, int x);

    /**
     * @return Number of pixels emitted when decoding a zero run.
     */
    protected abstract int codeRunMulti(byte[][] rows, int x);

    /** Increases the adaptive update state, saturating at the maximum supported limit. */
    protected final void incrementState()
    {
        // The upper bound keeps the state within its documented range of 0..31.
        if (this.state < 31)
        {
            this.state++;
        }
    }

    /** Decreases the adaptive update state, saturating at zero. */
    protected final void decrementState()
    {
        if (this.state > 0)
        {
            this.state--;
        }
    }

    /** Builds a compact context index from quantized gradients. */
    private static int contextIndex(int q1, int q2, int q3)
    {
        // Each q lies in -4..4, so the index lies in -364..364 and is zero only when all three are
        // zero. For example, (1, 0, -1) gives 80.
        return (((q1 * 9) + q2) * 9) + q3;
    }

    /** Chooses the MED predictor value based on neighboring samples. */
    private static int medianPredict(int w, int n, int nw)
    {
        // MED predictor with w=10 and n=20: nw=5 gives 20 (the larger), nw=25 gives 10 (the
        // smaller), and nw=15 gives w+n-nw = 15.
        int mask = BitMath.signMask(n - w);
        return ((mask ^ (nw - w)) < 0)
                ? n
                : ((mask ^ (n - nw)) < 0)
                        ? w
                        : (w + n - nw);
    }

    private byte[] cachedQuantizationTable;

    /** Builds default preset parameters for the given maximum value and near-lossless limit. */
    private static ExtensionParams buildParams(int maxValue, int precision)
    {
        ExtensionParams ext = new ExtensionParams();
        // For example, maxValue 255 and precision 0 give scaled=(255+128)/256=1, which yields
        // thresholds 3, 7 and 21.
        int scaled = (MathHelper.min(maxValue, 4095) + 128) / 256;
        ext.setThreshold1(clampTo(scaled * 1 + 2 + 3 * precision, precision + 1, maxValue));
        ext.setThreshold2(clampTo(scaled * 4 + 3 + 5 * precision, ext.getThreshold1(), maxValue));
        ext.setThreshold3(clampTo(scaled * 17 + 4 + 7 * precision, ext.getThreshold2(), maxValue));

        ext.setMaxValue(maxValue);
        ext.setScale(64);

        return ext;
    }

    /** Clamps a value to the specified inclusive range. */
    private static int clampTo(int value, int low, int high)
    {
        // Any value outside [low, high] yields low, including one above high.
        return (value <= high && value >= low) ? value : low;
    }

    /** Predicts a row within one component (plane) using adaptive JPEG-LS prediction and gradient context modeling. */
    private void predictRow(int component, byte[] row)
    {
        int x = 0;
        while (x < params.getLimits()[component])
        {
            int w = row[this.getOffsetB() + x - 1] & 0xff; // West

            int nw = row[this.getOffsetA() + x - 1] & 0xff; // Northwest
            int n = row[this.getOffsetA() + x] & 0xff; // North
            // The gradients are NE-N, N-NW and NW-W. A zero context means a flat neighbourhood, so
            // the pixel is decoded in run mode.
            int ctx = contextIndex(this.quantizeDiff((row[this.getOffsetA() + x + 1] & 0xff) - n), this.quantizeDiff(n - nw), this.quantizeDiff(nw - w));
            if (ctx == 0)
            {
                // codeRun must return at least 1, or x never advances.
                x += this.codeRun(component, row, x);
                continue;
            }

            int actual = this.codeValue(ctx, row[this.getOffsetB() + x] & 0xff, medianPredict(w, n, nw));
            // Only the low 8 bits of the decoded value are stored.
            row[this.getOffsetB() + x] = (byte)actual;
            x++;
        }
    }

    /** Predicts each component in parallel using shared neighborhood context and updates rows in place. */
    private void predictRows(byte[][] rows)
    {
        byte[] w = new byte[params.getComponentCount()]; // West
        byte[] nw = new byte[params.getComponentCount()]; // Northwest

        byte[] n = new byte[params.getComponentCount()]; // North
        int[] ctx = new int[params.getComponentCount()];

        int x = 0;
        while (x < params.getWidth())
        {
            boolean zeroContext = true;
            int c;
            for (c = 0; c < params.getComponentCount(); c++)
            {
                byte[] row = rows[c];
                w[c] = row[this.getOffsetB() + x - 1];
                nw[c] = row[this.getOffsetA() + x - 1];
                n[c] = row[this.getOffsetA() + x];
                // All neighbours are captured before any row is written, and each component writes
                // only its own row.
                ctx[c] = contextIndex(this.quantizeDiff((row[this.getOffsetA() + x + 1]&0xff) - (n[c]&0xff)), this.quantizeDiff((n[c]&0xff) - (nw[c]&0xff)), this.quantizeDiff((nw[c]&0xff) - (w[c]&0xff)));
                if (ctx[c] != 0)
                {
                    zeroContext = false;
                }
            }

            // Run mode is used only when every component's context is zero. Otherwise all
            // components are coded individually, including those whose own context is zero.
            if (zeroContext)
            {
                x += codeRunMulti(rows, x);
                continue;
            }

            for (c = 0; c < params.getComponentCount(); c++)
            {
                byte[] row = rows[c];
                byte b = row[this.getOffsetB() + x];
                 byte actual = (byte)codeValue(ctx[c], b&0xff, medianPredict(w[c]&0xff, n[c]&0xff, nw[c]&0xff));
                row[this.getOffsetB() + x] = actual;
            }

            x++;
        }
    }

    /** Initializes adaptive models, thresholds, and GOLOMB state coders with optional near-lossless support. */
    private void initModels(int a, int b, int c, int scale)
    {
        this.thresholdA = a;
        this.thresholdB = b;
        this.thresholdC = c;

        // Must follow the threshold assignments, because the table is built through quantizeDiff
        // with those thresholds.
        tryCachedTable();

        // The exponent is (value+32)/64; for example, 255 gives 2^4 = 16.
        int stepSize = MathHelper.pow(2, (this.getHeader().getHeight() + 32) / 64);
        for (long i = 0; (i & 0xFFFFFFFFL) < planeCoders.length; i += 1)
        {
            planeCoders[(int)i] = new JpegLsContext(stepSize);
        }

        this.stateTables[0] = new GolombCoder(MathHelper.pow(2, (this.getHeader().getHeight() + 32) / 64), 0, scale);
        this.stateTables[1] = new GolombCoder(MathHelper.pow(2, (this.getHeader().getHeight() + 32) / 64), 1, scale);
        this.state = 0;
    }

    /** Builds the quantization lookup table when the default 8-bit lossless thresholds are in use. */
    private void tryCachedTable()
    {
        // The table is built only for precision 0 with a width of 2^bitsPerSample - 1 and default
        // thresholds at bitsPerSample 8, that is, for a width of 255.
        if (this.getHeader().getPrecision() != 0 || this.getHeader().getWidth() != (1 << this.getHeader().getBitsPerSample()) - 1)
        {
            return;
        }

        ExtensionParams defaults = buildParams(this.getHeader().getWidth(), this.getHeader().getPrecision());
        if (defaults.getThreshold1() != this.thresholdA || defaults.getThreshold2() != this.thresholdB || defaults.getThreshold3() != this.thresholdC || this.getHeader().getBitsPerSample() != 8)
        {
            return;
        }

        this.cachedQuantizationTable = buildQuantTable(8);
    }

    /** Maps a prediction error to a quantized activity class using the configured thresholds. */
    private byte quantizeDiff(int diff)
    {
        // Nine classes from -4 to 4, with |diff| <= precision mapping to 0. With thresholds 3, 7
        // and 21 and precision 0: 2 gives 1, 3 gives 2, 7 gives 3, 21 gives 4, and -3 gives -2.
        if (diff <= -thresholdC)
        {
            return -4;
        }
        else if (diff <= -thresholdB)
        {
            return -3;
        }
        else if (diff <= -thresholdA)
        {
            return -2;
        }
        else if (diff < -this.getHeader().getPrecision())
        {
            return -1;
        }
        else if (diff <= this.getHeader().getPrecision())
        {
            return 0;
        }
        else if (diff < thresholdA)
        {
            return 1;
        }
        else if (diff < thresholdB)
        {
            return 2;
        }
        else if (diff < thresholdC)
        {
            return 3;
        }

        return 4;
    }

    /** Builds a lookup table for quantizing gradients over the full sample range. */
    private byte[] buildQuantTable(int bpp)
    {
        // For bpp 8, rng is 256 and the table has 512 entries, with diff i stored at index rng+i
        // for i in -256..255.
        int rng = buildParams((1 << bpp) - 1, 0).getMaxValue() + 1;
        byte[] result = new byte[rng * 2];
        for (int i = -rng; i < rng; i++)
        {
            result[rng + i] = quantizeDiff(i);
        }

        return result;
    }
}
