/*
 * Decodes a predictive (lossless) JPEG stream into one 8-bit plane per frame component, by reading
 * markers one at a time until end of image. A frame header sets up the sampling factors and the
 * block geometry. Each scan then lays out its MCU, pulls Huffman-coded differences from the
 * DcFirstScanDecoder, stores them at block positions on a sample grid aligned to the maximum
 * sampling factors, and turns them into samples with the selected predictor. At end of image the
 * planes are upsampled, then cropped and scaled into componentData. The frame and scan headers
 * stored on `filter` are the shared state, so a frame header must come before any scan.
 */
package com.aspose.omr.jpeg7;

import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.filter2.ShortBlockTransform;
import com.aspose.omr.filter2.UpsamplerSet;
import com.aspose.omr.huffman.DcFirstScanDecoder;
import com.aspose.omr.jpeg5.IntMath;
import com.aspose.omr.jpeg6.BitReader;
import com.aspose.omr.jpeg6.ComponentState;
import com.aspose.omr.jpeg6.FrameHeader;
import com.aspose.omr.jpeg6.JpegComponent;
import com.aspose.omr.jpeg6.ScanHeader;
import com.aspose.omr.xmp.XmpArgumentException;
import com.aspose.omr.xmp.XmpBaseException;

/**
 * The decoder keeps the working sample planes and the finished byte planes for the frame it is
 * decoding, and reaches the stream, headers and tables through the inherited `filter`.
 */
public final class ScanDecoder extends CodecBase {
    /**
     * Returns the live array, indexed by the component's position in the frame header. It stays
     * null until a frame header has been read, and its entries are filled only when the
     * end-of-image marker is reached.
     */
    public final byte[][] getComponentData() {
        return this.componentData;
    }
    
    /**
     * Drives the whole decode. Its callers are `initialize` (frame),
     * `buildScan`/`decodeComponents`/`applyPredictors` (each scan) and `reconstruct`/`toBytes`
     * (end of image). The crop rectangle is used only at the end, and its coordinates count from
     * the top-left of the aligned sample grid.
     */
    public final void decode(BitReader reader, IntRectangle croprect)
    {
        // Tables carried in the source info are registered first, so a stream without its own
        // table segment can still be decoded; tables defined later in the stream replace them by
        // id.
        if ((filter.getSourceInfo() != null) && (filter.getSourceInfo().getTables() != null))
        {
            for (ComponentState s : filter.getSourceInfo().getTables())
            {
                filter.getHuffmanTables().put((int) s.id & 255, s);
            }
        }

        // read while we have not read exit marker
        boolean exitFlag = false;
        while (!exitFlag)
        {
            // Only one byte is read per loop; any value not handled below is treated as a segment
            // with a 16-bit length.
            int marker = filter.getConverter().readByte();

            // process marker
            switch ((byte) marker)
            {

                case -40: // start of image
                case 1:
                    break;

                case -61: // start of frame
                    filter.setFrameInfo(FrameHeader.read(filter.getConverter(), (byte) -61));
                    filter.setHierarchical(false);
                    // Must run after the frame header is stored, because it reads the component
                    // sampling factors and creates the entropy reader that the scans use.
                    initialize();
                    break;


                case -38:      // Start Of Scan
                    // The order matters: the scan layout must exist before the samples are read,
                    // and prediction needs the complete set of differences for the scan.
                    filter.setDctMethod(ScanHeader.readFrom(filter.getConverter(), filter.getFrameInfo()));
                    buildScan();
                    decodeComponents();
                    applyPredictors();
                    break;

                case -60:          // Define Huffman Tables
                    for (ComponentState s : ComponentState.readAll(filter.getConverter()))
                    {
                        // The key is the table id masked to 0..255, so a later table with the same
                        // id replaces the earlier one.
                        filter.getHuffmanTables().put((int) s.id & 255, s);
                    }
                    break;

                case -39: // end of image
                    exitFlag = true;
                    // Upsampling must finish before conversion, because `toBytes` reads the
                    // finished full-resolution planes.
                    UpsamplerSet upsamplers = new UpsamplerSet(filter);
                    reconstruct(upsamplers);
                    toBytes(croprect.copy());

                    break;

                case -35:
                    throw new FixedSizeException("Restart intervals are not supported yet.");

                case -36:
                    throw new FixedSizeException("This feature is not supported yet.");

                default: // skip marker segment
                    // Any segment not handled here is skipped by its length field and leaves no
                    // state behind.
                    skipSegment();

                    break;
            }
        }
    }

    /**
     * Steps over the aligned grid one MCU cell (maxH by maxV) at a time and lets each component's
     * upsampler fill that cell from the samples stored at its block positions. Only the components
     * of the most recently read scan header are processed.
     */
    private void reconstruct(UpsamplerSet upsamplers)
    {
        int blockHeight = IntMath.alignUp(filter.getFrameInfo().getHeight() & 0xffff, filter.getFrameInfo().getMaxVSampling());
        int blockWidth = IntMath.alignUp(filter.getFrameInfo().getWidth() & 0xffff, filter.getFrameInfo().getMaxHSampling());
        ScanHeader scan = filter.getDctMethod();
        for (int i = 0; i < scan.componentIds.length; i++)
        {
            int id = scan.componentIds[i];
            int index = findComponentIndex(id);
            short[] tile = samples[index];
            ShortBlockTransform upsampler = upsamplers.getUpsampler(id);
            for (int y = 0; y < blockHeight; y += filter.getFrameInfo().getMaxVSampling())
            {
                for (int x = 0; x < blockWidth; x += filter.getFrameInfo().getMaxHSampling())
                {
                    upsampler.transformBlocks(tile, x, y);
                }
            }
        }
    }

    /**
     * Crops each frame component's plane into a new row-major byte array of cropRect width times
     * height. The source row stride is the aligned width, so each output row begins `blockWidth`
     * samples after the previous one.
     */
    private void toBytes(IntRectangle cropRect)
    {
        int blockWidth = IntMath.alignUp(filter.getFrameInfo().getWidth() & 0xffff, filter.getFrameInfo().getMaxHSampling());
        IntMath.alignUp(filter.getFrameInfo().getHeight() & 0xffff, filter.getFrameInfo().getMaxVSampling());
        int bitDepth = filter.getFrameInfo().getPrecision() & 0xff;
        // For 12-bit precision sourceMax is 4095, so a sample of 4095 maps to 255 and 2048 maps to
        // 2048*255/4095 = 127 after truncation.
        int sourceMax = (1 << bitDepth) - 1;
        int targetMax = 255;

        for (int cm = 0; cm < filter.getFrameInfo().getComponents().length; cm++) {
            short[] tile = samples[cm];
            byte[] data = new byte[cropRect.getWidth() * cropRect.getHeight()];

            // The start offset is the crop's top-left corner on the aligned grid; for example a
            // crop at (3, 2) on a grid of width 16 starts at 2*16+3 = 35.
            int from = (cropRect.getY() * blockWidth) + cropRect.getX();
            int to = 0;
            if (bitDepth == 8)
            {
                for (int y = 0; y < cropRect.getHeight(); y++)
                {
                    for (int i = 0; i < cropRect.getWidth(); i++)
                    {
                        short value = tile[from + i];
                        data[to++] = (byte) value;
                    }
                    from += blockWidth;
                }
            }
            else
            {
                for (int y = 0; y < cropRect.getHeight(); y++)
                {
                    for (int i = 0; i < cropRect.getWidth(); i++)
                    {
                        int value = tile[from + i] & 0xffff;
                        // Masking to 0xffff reads the sample as unsigned before it is scaled to
                        // the 0..255 range.
                        data[to++] = (byte) ((value * targetMax) / sourceMax);
                    }
                    from += blockWidth;
                }
            }
            componentData[cm] = data;
        }
    }

    /**
     * Working sample planes indexed by position in the frame's component list, not by component
     * id; they are filled by the scan readers and changed in place by prediction and upsampling.
     */
    private short[][] samples;
    /**
     * Output planes with the same indexing as `samples`, holding one byte per pixel of the crop
     * rectangle.
     */
    private byte[][] componentData;

    /**
     * A scan with one component is read sample by sample; a scan with several components is read
     * MCU by MCU as laid out by `buildScan`.
     */
    private void decodeComponents()
    {
        if (filter.getDctMethod().componentIds.length == 1)
        {
            readSingleComponent();
        }
        else
        {
            readInterleaved();
        }
    }

    /**
     * Reads width times height differences one at a time into a fresh plane, replacing any earlier
     * plane for this component.
     */
    private void readSingleComponent()
    {
        // at first read entire data into buffer and then process it
        int length = (filter.getFrameInfo().getHeight() & 0xffff) * (filter.getFrameInfo().getWidth() & 0xffff);
        short[] decodedData = new short[length];

        for (int i = 0; i < length; i++)
        {
            short[] group = new short[1];            
            boolean flag = reader.decodeDc(group);
            short value = group[0];
            // When the reader reports failure, decoding stops; the remaining entries keep their
            // default of zero and the partial plane is still stored.
            if (!flag)
            {
                break;
            }

            decodedData[i] = value;
        }

        samples[findComponentIndex(filter.getDctMethod().componentIds[0])] = decodedData;
    }

    /**
     * Allocates a full aligned grid for every component in the scan, then writes each MCU's
     * decoded differences at the blocks each component owns. A subsampled component therefore
     * fills only some grid positions, at the spacing that `applyPredictors` later walks.
     */
    private void readInterleaved()
    {
        // total width and height of block array
        int height = IntMath.alignUp(filter.getFrameInfo().getHeight() & 0xffff, filter.getFrameInfo().getMaxVSampling());
        int width = IntMath.alignUp(filter.getFrameInfo().getWidth() & 0xffff, filter.getFrameInfo().getMaxHSampling());

        // allocate data buffers for each used component
        ScanHeader scan = filter.getDctMethod();
        for (int componentNo = 0; componentNo < scan.componentIds.length; componentNo++)
        {
            int id = scan.componentIds[componentNo];
            int index = findComponentIndex(id);
            samples[index] = new short[width * height];
        }

        // for each MCU found
        int mcuheight = IntMath.divideCeil(filter.getFrameInfo().getHeight() & 0xffff, filter.getFrameInfo().getMaxVSampling());
        int startOffseth = 0;
        for (int yOffset = 0; yOffset < mcuheight; yOffset++)
        {
            int startOffsetw = startOffseth;

            for (int xOffset = 0; xOffset < filter.getMcuCount(); xOffset++)
            {
                // for each of the support components
                // for each tile
                // for each tile col
                short[] sampleRow = new short[scan.getTableSelector()];
                boolean flag = reader.decodeComponents(sampleRow);
                if (!flag)
                {
                    return;
                }

                // the same index walks the component table and the decoded samples
                int sampleRowIndex = 0;
                while (sampleRowIndex < scan.getTableSelector()) // for each component
                {
                    // With Y sampled 2x2 and two 1x1 chroma components, the table is
                    // [Y,Y,Y,Y,Cb,Cr]: Y takes slots 0-3 as a 2x2 patch over two grid rows, then
                    // each chroma component takes one slot at the MCU's top-left.
                    int componentIndex = scan.getHuffmanTables()[sampleRowIndex];
                    JpegComponent component = filter.getFrameInfo().getComponents()[componentIndex];
                    short[] tile = samples[componentIndex];
                    int tileOffsetH = startOffsetw;
                    for (int tileY = 0; tileY < component.getBlockHeight(); tileY++)
                    {
                        for (int tileX = 0; tileX < component.getBlockWidth(); tileX++)
                        {
                            tile[tileOffsetH + tileX] = sampleRow[sampleRowIndex++];
                        }

                        tileOffsetH += width;
                    }
                }

                // The next MCU starts maxH columns to the right; after a full row, the start moves
                // down maxV grid rows.
                startOffsetw += filter.getFrameInfo().getMaxHSampling();
            }
            startOffseth += filter.getFrameInfo().getMaxVSampling() * width;
        }
    }

    /**
     * Turns the stored differences into samples in raster order, in place, so each prediction uses
     * neighbours that have already been reconstructed. The neighbours are the left sample (a), the
     * one above (b) and the one above-left (c), all at this component's own spacing on the grid.
     */
    private void applyPredictors()
    {
        // iterate through the sample blocks
        ScanHeader scan = filter.getDctMethod();

        int sampleWidth = IntMath.alignUp(filter.getFrameInfo().getWidth() & 0xffff, filter.getFrameInfo().getMaxHSampling());
        int sampleHeight = IntMath.alignUp(filter.getFrameInfo().getHeight() & 0xffff, filter.getFrameInfo().getMaxVSampling());

        // for each component, apply prediction
        for (int componentNo = 0; componentNo < scan.componentIds.length; componentNo++)
        {
            int id = scan.componentIds[componentNo];
            int index = findComponentIndex(id);
            JpegComponent component = filter.getFrameInfo().getComponents()[index];

            // find increments between samples of this component
            int incW = filter.getFrameInfo().getMaxHSampling() / (component.getHighSampling() & 255);
            int incH = filter.getFrameInfo().getMaxVSampling() / (component.getLowNibble() & 255);
            short[] sampleData = samples[index];
            for (int y = 0; y < sampleHeight; y += incH)
            {
                int herePos = y * sampleWidth;
                // On the first row this offset is negative, but it is never used there because
                // that row always predicts from the left.
                int abovePos = herePos - (incH * sampleWidth);
                for (int x = 0; x < sampleWidth; x += incW)
                {
                    // compute position of here pixel
                    int pos = herePos + x;

                    // ...and here sample
                    short here = sampleData[pos];
                    // The first sample is predicted as half the sample range; for 8-bit precision
                    // it gets 1 << 7 = 128 added.
                    if ((x == 0) && (y == 0))
                    {
                        // DC scaling
                        here += (short) (1 << ((filter.getFrameInfo().getPrecision() & 0xff) - 1));
                        sampleData[0] = here;
                    }
                    else
                    {
                        // predictor situation
                        int prosmode = (filter.getDctMethod().spectralStart) & 255;
                        if ((x > 0) && (y == 0))
                        {
                            prosmode = 1;
                        }
                        else if ((x == 0) && (y > 0))
                        {
                            prosmode = 2;
                        }

                        // select sample difference predictor
                        short a = 0, c = 0, b = 0, x_ = 0;
                        switch (prosmode)
                        {
                            case 1: // P = a
                                a = sampleData[pos - incW];
                                x_ = a;
                                break;
                            case 2: // P = b
                                b = sampleData[abovePos + x];
                                x_ = b;
                                break;
                            case 3: // P = c
                                c = sampleData[abovePos + (x - incW)];
                                x_ = c;
                                break;
                            case 4: // P = a + b - c
                                a = sampleData[pos - incW];
                                b = sampleData[abovePos + x];
                                c = sampleData[abovePos + (x - incW)];
                                // The sum is narrowed to short, so a result outside the short
                                // range wraps around.
                                x_ = (short) (a + b - c);
                                break;
                            case 5: // p = a + (b - c) / 2
                                a = sampleData[pos - incW];
                                b = sampleData[abovePos + x];
                                c = sampleData[abovePos + (x - incW)];
                                // Integer division truncates toward zero; with a = 100, b = 90, c
                                // = 95 the prediction is 100 + (-5 / 2) = 98.
                                x_ = (short) (a + ((b - c) / 2));
                                break;
                            case 6: // p = b + (a - c) / 2
                                a = sampleData[pos - incW];
                                b = sampleData[abovePos + x];
                                c = sampleData[abovePos + (x - incW)];
                                x_ = (short) (b + ((a - c) / 2));
                                break;
                            case 7: // p = (a + b) / 2
                                a = sampleData[pos - incW];
                                b = sampleData[abovePos + x];
                                x_ = (short) ((a + b) / 2);
                                break;
                            default:
                                throw new FixedSizeException("predictor");
                        }

                        // The stored difference is added to the prediction; with predictor 7, a =
                        // 100, b = 104 and a difference of 3 the sample becomes 102 + 3 = 105.
                        sampleData[pos] = (short) (here + x_);
                    }
                }
            }
        }
    }

    /**
     * Created anew for every frame header, so a scan read before any frame header finds it null.
     */
    private DcFirstScanDecoder reader;

    /**
     * Validates the sampling factors and raises the frame's maximum factors to the largest
     * component factors, then derives each component's block counts from those maxima. It also
     * resets the sample and output planes.
     */
    private void initialize()
    {
        reader = new DcFirstScanDecoder(filter);

        // get maximum h and v sampling factors

        for (JpegComponent jc : filter.getFrameInfo().getComponents())
        {
            checkSamplingFactor(jc.getHighSampling() & 255);
            checkSamplingFactor(jc.getLowNibble() & 255);

            // The maximum only grows here, so it ends up at the largest factor among the
            // components.
            if (filter.getFrameInfo().getMaxHSampling() < (jc.getHighSampling() & 255))
            {
                filter.getFrameInfo().setMaxHSampling(jc.getHighSampling() & 255);
            }


            if (filter.getFrameInfo().getMaxVSampling() < (jc.getLowNibble() & 255))
            {
                filter.getFrameInfo().setMaxVSampling(jc.getLowNibble() & 255);
            }
        }

        // compute component block sizes
        for (JpegComponent component : filter.getFrameInfo().getComponents())
        {
            // The count is ceil(width * factor / maxH); for example a width of 101 with factor 1
            // and maxH 2 gives 51.
            component.horizontalBlocks = IntMath.divideCeil((filter.getFrameInfo().getWidth() & 0xffff) * (component.getHighSampling() & 255), filter.getFrameInfo().getMaxHSampling());
            component.setVerticalBlocks(IntMath.divideCeil((filter.getFrameInfo().getHeight() & 0xffff) * (component.getLowNibble() & 255), filter.getFrameInfo().getMaxVSampling()));
        }

        // Ten slots, indexed by position in the frame's component list.
        samples = new short[10][];
        componentData = new byte[10][];
    }

    /**
     * Lays out the MCU for the current scan. A single component uses 1x1 blocks and one MCU per
     * column of its own grid. Several components use one MCU per maxH columns, and each component
     * owns h by v consecutive slots. The entropy reader is initialised last so that it sees the
     * finished layout.
     */
    private void buildScan()
    {
        if (filter.getDctMethod().componentIds.length == 1)
        {
            int index = findComponentIndex(filter.getDctMethod().componentIds[0]);
            JpegComponent component = filter.getFrameInfo().getComponents()[index];
            component.setBlockHeight(1);
            component.setBlockWidth(1);
            component.setBlocksPerMcu(1);
            // For one component the MCU count per row equals that component's horizontal block
            // count.
            filter.setMcuCount(component.horizontalBlocks);
            filter.getDctMethod().setHuffmanTables(new int[] { index });
            filter.getDctMethod().setTableSelector(1);
        }
        else
        {
            // compute mcu size as well as offsets for each component in the scan
            filter.setMcuCount(IntMath.divideCeil(filter.getFrameInfo().getWidth() & 0xffff, filter.getFrameInfo().getMaxHSampling()));
            // The table selector is reset to zero here and then used as a counter while slots are
            // appended, so its final value is the total number of blocks per MCU.
            filter.getDctMethod().setTableSelector(0);

            for (int i = 0; i < filter.getDctMethod().componentIds.length; i++) // for each component
            {
                int id = filter.getDctMethod().componentIds[i];
                int index = findComponentIndex(id);
                JpegComponent component = filter.getFrameInfo().getComponents()[index];
                component.setBlocksPerMcu(((int) component.getHighSampling() & 255) * (component.getLowNibble() & 255));
                component.setBlockWidth(component.getHighSampling() & 255);
                component.setBlockHeight(component.getLowNibble() & 255);
                int blocks = component.getBlocksPerMcu();
                // Appends the component's frame index once per block; with factors 2x2 that is
                // four consecutive entries.
                while (blocks-- > 0)
                {
                    int p0 = filter.getDctMethod().getTableSelector();
                    filter.getDctMethod().setTableSelector(p0 + 1);
                    filter.getDctMethod().getHuffmanTables()[p0] = index;
                }
            }
        }
        // Needs the table selector and slot table already set, because the reader decodes that
        // many values per MCU.
        reader.initScan();
    }

    /**
     * Rejects a factor outside 1..4 by wrapping an argument exception in the base exception;
     * nothing is clamped.
     */
    private static void checkSamplingFactor(int factor)
    {
        // sampling factors are limited to 1..4 by the JPEG specification
        if ((factor < 1) || (factor > 4))
        {
            throw new XmpBaseException(StringHelper.EMPTY, new XmpArgumentException("Corrupted Jpeg component sampling factor definition. Cannot load image."));
        }
    }

    /**
     * Linear search that compares the scan's id with each frame component id masked to 0..255 and
     * returns the first match. It throws when no frame component has that id, so a scan can't
     * refer to a component that the frame never declared.
     */
    private int findComponentIndex(int id)
    {
        int index = -1;
        for (int k = 0; k < filter.getFrameInfo().getComponents().length; k++)
        {
            if ((filter.getFrameInfo().getComponents()[k].getComponentId() & 0xff) == id)
            {
                index = k;
                break;
            }
        }

        if (index < 0)
        {
            throw new XmpBaseException(StringHelper.EMPTY, new XmpArgumentException("Corrupted Jpeg scan component id definition. Cannot load image."));
        }

        return index;
    }

    /**
     * The 16-bit length counts its own two bytes; a length of 16 skips the next 14 bytes.
     */
    private void skipSegment()
    {
        int[] rsl = new int[1];        
        filter.getConverter().readUInt16(rsl);
        int length = rsl[0];
        filter.getConverter().skip(length - 2); // already read 2 bytes of the length
    }
}
