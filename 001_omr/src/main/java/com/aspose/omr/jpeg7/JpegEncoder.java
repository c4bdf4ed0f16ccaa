/*
 * Encodes coefficient planes into JPEG scans, one chunk of block rows per call. configure reads
 * the color type, compression type and bit depth in the parameters and builds the frame header,
 * components, scan list and table maps. It also creates, for each scan, a temporary stream, a data
 * writer, a bit writer, a Huffman encoder, a BlockEncoder and a ScanState. The constructor then
 * sizes the per-channel coefficient buffers, reached through getCoefficients, to hold one chunk.
 * Each writeRows call walks every scan over the next chunk and advances that scan's ScanState so
 * the next call continues from there. With passMode 0 and high precision it gathers tables through
 * collectTables; with passMode 1 it writes tables, headers and coded blocks, then concatenates the
 * per-scan streams into the main writer after the last block row.
 */
package com.aspose.omr.jpeg7;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.basis.DctTransform;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.blockcoding.BlockEncoder;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.filter2.FilterSet;
import com.aspose.omr.filter2.ShortRowFilter;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.huffman.HuffmanEncoderBase;
import com.aspose.omr.huffman.ProgressiveHuffmanEncoder;
import com.aspose.omr.huffman.SequentialHuffmanEncoder;
import com.aspose.omr.codec.CodecParams;
import com.aspose.omr.codec.JpegParams;
import com.aspose.omr.imaging4.ByteUtils;
import com.aspose.omr.imaging4.DisposableBase;
import com.aspose.omr.imaging4.PixelFormat;
import com.aspose.omr.imaging4.PositionedStream;
import com.aspose.omr.imaging4.StreamCopier;
import com.aspose.omr.imaging4.TempStreamManager;
import com.aspose.omr.jpeg5.EmptyArrays;
import com.aspose.omr.jpeg5.IntMath;
import com.aspose.omr.jpeg5.JpegStandardTables;
import com.aspose.omr.jpeg6.BitWriter;
import com.aspose.omr.jpeg6.ComponentState;
import com.aspose.omr.jpeg6.FrameHeader;
import com.aspose.omr.jpeg6.FrameInfo;
import com.aspose.omr.jpeg6.JpegComponent;
import com.aspose.omr.jpeg6.JpegDataWriter;
import com.aspose.omr.jpeg6.QuantizationTable;
import com.aspose.omr.jpeg6.ScanHeader;
import com.aspose.omr.quant.ComponentData;
import com.aspose.omr.quant.QuantizationOptimizer;
import com.aspose.omr.xmp.XmpBaseException;

import java.util.Iterator;

public class JpegEncoder extends DisposableBase {
    /**
     * One array per channel that holds the current chunk of samples, chunkHeight block rows of
     * getBlockColumns() blocks of 64 values. extractBlocks indexes it by component id and
     * extractBlock by component index.
     */
    private short[][] coefficients;
    /**
     * Its width and height become the frame size in configure, so it must be filled before
     * configure runs.
     */
    private IntRectangle memoryPool = new IntRectangle();
    /**
     * One entry per scan, at the same index as frame.getScans().
     */
    private ObjectList<BlockEncoder> blockEncoders = new ObjectList<BlockEncoder>();
    /**
     * Rebuilt for each scan in prepareComponents; extractBlocks takes one row filter per scan
     * component from it.
     */
    private FilterSet sampler;
    /**
     * One Huffman encoder per scan. configure picks sequential encoders for compression type 0 and
     * progressive encoders for type 1.
     */
    private ObjectList<HuffmanEncoderBase> writers = new ObjectList<HuffmanEncoderBase>();
    /**
     * Set by configure. It decides whether prepareComponents gathers tables with passMode 0 and
     * whether it installs the gathered tables with passMode 1.
     */
    private boolean highPrecision;
    private JpegParams sourceImage;
    private FrameInfo frame;
    /**
     * MCU rows in the whole image, ceil(height / (maxV * 8)). For example, height 100 and maxV 2
     * give 7.
     */
    private int totalMcuRows;
    /**
     * In block rows. The constructor replaces both chunk defaults.
     */
    private int chunkHeight = 1;
    private int chunkMcuRows = 1;
    /**
     * Only 0 and 1 are tested: 0 gathers tables in prepareComponents, and 1 writes headers, tables
     * and coded blocks and later copies the streams out.
     */
    private int passMode = 0;
    /**
     * buffers, outputs and bitWriters are filled together by allocateStreams, so entry i of each
     * list belongs to scan i.
     */
    private ObjectList<JpegDataWriter> buffers = new ObjectList<JpegDataWriter>();
    private ObjectList<PositionedStream> outputs = new ObjectList<PositionedStream>();
    private ObjectList<BitWriter> bitWriters = new ObjectList<BitWriter>();
    /**
     * Progress of each scan through the image, kept across writeRows calls.
     */
    private ObjectList<JpegEncoder.ScanState> scanStates = new ObjectList<JpegEncoder.ScanState>();
    /**
     * Created lazily on the first encodeBlocks call from the quantizer configuration and reused
     * for the following chunks.
     */
    private QuantizationOptimizer blockWriter;
    /**
     * Samples of earlier chunks already consumed by encodeBlocks; extractBlock subtracts it to
     * index into the chunk buffer.
     */
    private int coefficientsWritten = 0;
    private int blockRowsDone = 0;
    /**
     * False until the first writeRows call returns. Block encoder setup, Huffman reset and scan
     * header writing happen only on that first call.
     */
    private boolean initialized = false;

    /**
     * Uses passMode 1, so the encoder writes real output, and wraps writer as the frame's scan
     * header target that rewindStreams later copies into.
     */
    public JpegEncoder(IntRectangle source, JpegParams params, JpegDataWriter writer, PixelFormat pixelFormat, ObjectList<ComponentState[]> tableSets) {
        this(source.copy(), params, writer, pixelFormat, 1, tableSets);
    }

    /**
     * Uses passMode 0 and attaches no output writer. prepareComponents then gathers tables through
     * collectTables and writes nothing.
     */
    public JpegEncoder(IntRectangle source, JpegParams params, PixelFormat pixelFormat, ObjectList<ComponentState[]> tableSets) {
        this(source.copy(), params, pixelFormat, 0, tableSets);
    }

    /**
     * The delegate call must finish first because frame only exists after configure. The BitWriter
     * around writer becomes the target whose stream rewindStreams fills.
     */
    public JpegEncoder(IntRectangle source, JpegParams params, JpegDataWriter writer, PixelFormat pixelFormat, int passMode, ObjectList<ComponentState[]> tableSets) {
        this(source.copy(), params, pixelFormat, passMode, tableSets);
        frame.setScanHeader(new BitWriter(writer));
    }

    public JpegEncoder(IntRectangle source, JpegParams params, PixelFormat pixelFormat, int passMode, ObjectList<ComponentState[]> tableSets) {
        // The copy must come before configure, which reads the frame width and height from
        // memoryPool.
        source.copyTo(memoryPool);
        this.passMode = passMode;
        configure(params, tableSets);
        // One slot per channel. The inner arrays are allocated below once the chunk size is known.
        setCoefficients(new short[pixelFormat.getChannelCount()][]);

        int chunk = params.getChunkSize();
        // Bytes for one MCU row across the frame: maxV block rows times getBlockColumns() blocks
        // times 64 values times TypeUtil.sizeOf(7). minimum scales it by the channel count and is
        // the lowest chunk the retry loop will try.
        int blockRowSize = frame.getFrameHeader().getMaxVSampling() * getFrame().getBlockColumns() * 64 * TypeUtil.sizeOf(7);
        int minimum = blockRowSize * pixelFormat.getChannelCount();

        // Starts at one MCU row so the catch test has a value to compare against.
        long size = blockRowSize;

        // Sizes the per-channel coefficient buffers so one chunk of block rows fits in
        // params.getChunkSize() bytes. An OutOfMemoryError leaves completed false, so the next
        // pass recomputes size, chunkMcuRows and chunkHeight from the reduced chunk and allocates
        // new arrays.
        for (boolean completed = false; !completed; ) {
            try {
                // Bytes needed for one channel of the whole frame. count is how many chunks of
                // this budget all channels need; for example, 3,000,000 bytes over a
                // 1,000,000-byte chunk gives 3.
                size = getFrame().getBlockRows() * getFrame().getBlockColumns() * 64 * TypeUtil.sizeOf(7);
                long count = ByteUtils.ceilDiv(size * pixelFormat.getChannelCount(), chunk);
                if (count > 1) {
                    // Splits getBlockRows() evenly over count chunks and scales by the sampling
                    // factor, with a floor of one. For example, with getBlockRows() 100, count 4
                    // and getMaxVSampling() 2, chunkMcuRows = max(1, 100 / 8) = 12 and chunkHeight =
                    // 24.
                    chunkMcuRows = MathHelper.max(1, getFrame().getBlockRows() / ((int)(count) * frame.getFrameHeader().getMaxVSampling()));
                    chunkHeight = frame.getFrameHeader().getMaxVSampling() * chunkMcuRows;
                    // From here size counts short elements rather than bytes, since it becomes the
                    // array length below. For example, chunkHeight 24 with 40 block columns gives
                    // 24 * 40 * 64 = 61440.
                    size = chunkHeight * getFrame().getBlockColumns() * 64;
                } else {
                    // Everything fits in one chunk, so chunkMcuRows covers all block rows.
                    chunkMcuRows = getFrame().getBlockRows();
                    chunkHeight = frame.getFrameHeader().getMaxVSampling() * chunkMcuRows;
                    size = chunkHeight * getFrame().getBlockColumns() * 64;
                }

                for (int i = 0; i < pixelFormat.getChannelCount(); i++) {
                    // Each channel gets its own buffer of the same size. An OutOfMemoryError here
                    // leaves completed false and sends control to the catch.
                    getCoefficients()[i] = new short[(int) size];
                }

                completed = true;
            } catch (OutOfMemoryError ex) {
                // Halve the chunk size and retry while a smaller buffer is still possible.
                if ((chunkMcuRows != 1) && (size != blockRowSize)) {
                    // For example, chunk 8,000,000 with minimum 500,000 becomes 4,000,000. The
                    // chunk never drops below minimum.
                    chunk = MathHelper.max(chunk >> 1, minimum);
                } else {
                    // Stops when no smaller split is possible and keeps the original error as the
                    // cause.
                    throw new XmpBaseException("Not enough memory to process jpeg file.", ex);
                }
            }
        }
    }

    /**
     * Gathers the per-scan tables that collectTables stored, copying each entry through its copy
     * method. Scans whose tables are null are skipped, so the result can have fewer entries than
     * there are scans. configure only reuses a tableSets list whose size equals the scan count.
     */
    public final ObjectList<ComponentState[]> copyTables() {
        ObjectList<ComponentState[]> result = new ObjectList<ComponentState[]>();
        for (int x = 0; x < getFrame().getScans().size(); x++) {
            ComponentState[] infos = scanStates.get(x).tables;
            if (infos != null) {
                ComponentState[] copy = new ComponentState[infos.length];
                int length = infos.length;
                for (int y = 0; y < length; y++) {
                    copy[y] = infos[y].copy();
                }

                result.add(copy);
            }
        }

        return result;
    }

    public final int getChunkMcuRows() {
        return chunkMcuRows;
    }

    /**
     * In block rows: the MCU rows of one chunk times the largest vertical sampling factor.
     */
    public final int getChunkHeight() {
        return chunkHeight;
    }

    public final FrameInfo getFrame() {
        return frame;
    }

    public final void setFrame(FrameInfo value) {
        frame = value;
    }

    public final short[][] getCoefficients() {
        return coefficients;
    }

    public final void setCoefficients(short[][] value) {
        coefficients = value;
    }

    public final IntRectangle getMemoryPool() {
        return memoryPool;
    }

    /**
     * configure has already read the frame size from memoryPool, so a later call does not change
     * the frame dimensions.
     */
    public final void linkPool(IntRectangle pool) {
        pool.copyTo(memoryPool);
    }

    public final JpegParams getSourceImage() {
        return sourceImage;
    }

    public final void writeRows(JpegDataWriter output) {
        // Image height in 8-pixel block rows, rounded up. For example, height 100 gives 13.
        int totalBlockRows = IntMath.divideCeil(frame.getFrameHeader().getHeight() & 0xFFFF, 8);

        // frame.currentScan is a shared cursor that prepareComponents, extractBlocks and
        // collectTables all read, so it must be set before those calls. With passMode 0 only
        // prepareComponents runs for each scan.
        for (frame.currentScan = 0; frame.currentScan < frame.getScans().size(); frame.currentScan++) {
            prepareComponents();

            if (passMode == 1) {
                ScanHeader scan = frame.getScans().get(frame.currentScan);
                BlockEncoder encoder = blockEncoders.get(frame.currentScan);
                HuffmanEncoderBase huffman = writers.get(frame.currentScan);

                // initialized only turns true after the loop has covered every scan, so each scan
                // gets its header on the first call and on no later call.
                if (!initialized) {
                    encoder.initialize();

                    huffman.reset();

                    ScanHeader.writeScanHeader(buffers.get(frame.currentScan), getFrame().getFrameHeader(), getFrame().getScans().get(frame.currentScan));
                }

                JpegEncoder.ScanState state = scanStates.get(frame.currentScan);
                // The last chunk is clamped to what is left. For example, with totalMcuRows 13,
                // mcuRow 12 and chunkMcuRows 4, mcuRowsInChunk is 1.
                int mcuRowsInChunk = state.mcuRow + chunkMcuRows > totalMcuRows ? (totalMcuRows - state.mcuRow) : chunkMcuRows;
                // chunkRows clamps the block rows in the same way as mcuRowsInChunk. For example,
                // with 13 block rows, blockY 8 and chunkHeight 8, it gives 5.
                int chunkRows = state.blockY + chunkHeight > totalBlockRows ? (totalBlockRows - state.blockY) : chunkHeight;
                boolean multipleBlock = (scan.componentIds.length > 1);

                // A single-component progressive scan counts as MCU-row based when getBlockRows()
                // divided by that component's vertical block count is above 1.
                if (!multipleBlock && frame.getFrameHeader().isProgressive()) {
                    JpegComponent comp = frame.getFrameHeader().getComponents()[scan.componentIds[0]];
                    int mcuPerRow = frame.getBlockColumns() / comp.horizontalBlocks;
                    if (frame.getBlockRows() / comp.getVerticalBlocks() > 1) {
                        multipleBlock = true;
                    }
                }

                // Interleaved scans, and single-component progressive scans that meet the test
                // above, walk MCU rows starting at mcuRow. All other scans walk block rows
                // starting at blockY.
                int start = multipleBlock ? state.mcuRow : state.blockY;
                int end = multipleBlock ? start + mcuRowsInChunk : start + chunkRows;

                // Each step copies one MCU out of the chunk buffer, transforms it and
                // entropy-codes it into this scan's bit writer.
                for (int mcuIndex = start; mcuIndex < end; mcuIndex++) {
                    for (int mcuColumn = 0; mcuColumn < frame.getFrameHeader().getMcusPerLine(); mcuColumn++) {
                        huffman.encodeBlock(encoder.transformBlocks(extractBlocks(mcuColumn, mcuIndex)));
                    }
                }

                // offset grows by the samples of one chunk, so the next extractBlocks call maps
                // absolute positions back into a buffer that holds only the new chunk.
                state.offset += (chunkRows * getFrame().getBlockColumns() * 64);
                state.mcuRow += mcuRowsInChunk;
                state.blockY += chunkRows;

                // Flushes only after the scan's last block row, so pending bits stay buffered
                // across chunk calls.
                if (state.blockY == totalBlockRows) {
                    huffman.flush();
                }
            }
        }

        initialized = true;

        // The first scan's progress decides when every scan is done; its streams are then copied
        // out in scan order.
        if (scanStates.get(0).blockY == totalBlockRows) {
            rewindStreams();
        }
    }

    /**
     * First-pass statistics over the current chunk. Call it once per chunk in order: blockRowsDone
     * and coefficientsWritten both advance, and extractBlock subtracts coefficientsWritten to
     * index into the chunk-sized buffers. Returns null until every row up to getBlockRows() has
     * been seen.
     */
    public final ComponentData encodeBlocks() {
        // setBlockRows receives the length that ArrayBase reports for the first dimension of the
        // wrapped coefficient array.
        int blockRows = ArrayBase.wrap(getCoefficients(), 1, true).getLength(0);
        frame.getQuantizer().getConfig().setBlockRows(blockRows);

        if (blockWriter == null) {
            blockWriter = new QuantizationOptimizer(frame.getQuantizer().getConfig());
        }

        // A new transform per call. Each 8x8 block goes through it before its statistics are
        // added.
        DctTransform dct = new DctTransform();
        // The last chunk is clamped to the rows left. For example, with getBlockRows() 30,
        // chunkHeight 8 and blockRowsDone 24, only 6 rows are processed.
        int chunkCount = blockRowsDone + chunkHeight > getFrame().getBlockRows() ? (getFrame().getBlockRows() - blockRowsDone) : chunkHeight;
        int lx = blockRowsDone + chunkCount;
        int chunkStartY = blockRowsDone;

        // Component count comes from the quantizer configuration rather than from the scans. Every
        // block row of the chunk and every block column is visited, with x and y in samples.
        for (int componentIndex = 0; componentIndex < frame.getQuantizer().getConfig().getComponentCount(); ++componentIndex) {
            for (int y = chunkStartY; y < lx; ++y) {
                int yPos = y * 8;

                for (int x = 0; x < frame.getBlockColumns(); ++x) {
                    double[] dct2D = dct.transform(extractBlock(componentIndex, x * 8, yPos));
                    blockWriter.addStatistics(componentIndex, dct2D);
                }
            }
        }

        // Both counters must advance together, because extractBlock uses coefficientsWritten to
        // offset into the next chunk.
        coefficientsWritten += (chunkCount * getFrame().getBlockColumns() * 64);
        blockRowsDone += chunkCount;

        // Gives whole-image statistics only once, at the call that reaches the last block row.
        if (blockRowsDone == getFrame().getBlockRows() && (blockWriter != null)) {
            // Total blocks per component plane. For example, with getBlockColumns() 40 and
            // getBlockRows() 30 this gives 1200 blocks and 76800 coefficients.
            int blockCount = frame.getBlockColumns() * frame.getBlockRows();
            // For example, 40 block columns and 30 block rows give 1200 blocks and 76800
            // coefficients.
            return blockWriter.gatherStatistics(blockCount, blockCount * 64);
        }

        return null;
    }

    public final void configure(JpegParams params, ObjectList<ComponentState[]> tableSets) {
        sourceImage = params;
        frame = new FrameInfo();
        // Reuses params when it is already a CodecParams and wraps it otherwise. The quantizer is
        // disposed with the encoder.
        frame.setQuantizer(TypeUtil.tryCast(sourceImage, CodecParams.class) != null ? TypeUtil.tryCast(sourceImage, CodecParams.class) : new CodecParams(sourceImage));

        // Color type 4 with an ICC profile is handled as color type 1. In each branch, compression
        // type 0 builds sequential scans and encoders and type 1 builds progressive ones; any
        // other value throws.
        switch (params.getColorType() == 4 && params.getIccProfile() != null ? 1 : params.getColorType()) {
            case 0:
                switch (sourceImage.getCompressionType()) {
                    case 0:
                        // Replaces both table maps before any entries are added, so
                        // setupHuffmanTables below must run after it. The true argument is passed
                        // on to scaleTable.
                        disposeInternal(true);
                        if ((params.getBitsPerSample() & 0xFF) == 8) {
                            // Only the 8-bit path loads the standard tables from
                            // setupHuffmanTables and turns highPrecision off. The 12-bit path
                            // leaves highPrecision on, so tables are gathered from the data
                            // instead.
                            frame.setFrameHeader(new FrameHeader((byte) -64, createGrayComponents()));
                            setupHuffmanTables();
                            highPrecision = false;
                        } else if ((params.getBitsPerSample() & 0xFF) == 12) {
                            frame.setFrameHeader(new FrameHeader((byte) -63, createGrayComponents()));
                            highPrecision = true;
                        } else {
                            throw new FixedSizeException("Jpeg DCT supports only 8 or 12 bits per sample.");
                        }
                        frame.getFrameHeader().setPrecision(params.getBitsPerSample());
                        frame.setScans(createGrayScan());
                        // One stream set per scan has to exist before each scan's encoder can take
                        // its bit writer.
                        allocateStreams(frame.getScans().size());
                        for (int i = 0; i < frame.getScans().size(); i++) {
                            BitWriter bitWriter = bitWriters.get(i);
                            writers.add(new SequentialHuffmanEncoder(getFrame(), bitWriter));
                        }
                        break;
                    case 1:
                        disposeInternal(false);
                        // Progressive output always uses highPrecision, whatever the bit depth,
                        // and no fixed tables are added to the component-state map.
                        frame.setFrameHeader(new FrameHeader((byte) -62, createGrayComponents()));
                        frame.getFrameHeader().setPrecision(params.getBitsPerSample());
                        frame.setScans(createGrayProgressiveScans());
                        highPrecision = true;
                        allocateStreams(frame.getScans().size());
                        for (int i = 0; i < frame.getScans().size(); i++) {
                            BitWriter bitWriter = bitWriters.get(i);
                            writers.add(new ProgressiveHuffmanEncoder(frame, bitWriter));
                        }
                        break;
                    default:
                        throw new ArgumentOutOfRangeException("CompressionType");
                }
                break;
            case 1:
                switch (sourceImage.getCompressionType()) {
                    case 0:
                        disposeInternal(true);
                        if ((params.getBitsPerSample() & 0xFF) == 8) {
                            // Same flow as the previous color type but with the components from
                            // createComponentsYcc and the scan lists from createRgbScan or
                            // createYccProgressiveScans.
                            frame.setFrameHeader(new FrameHeader((byte) -64, createComponentsYcc()));
                            setupHuffmanTables();
                            highPrecision = false;
                        } else if ((params.getBitsPerSample() & 0xFF) == 12) {
                            frame.setFrameHeader(new FrameHeader((byte) -63, createComponentsYcc()));
                            highPrecision = true;
                        } else {
                            throw new FixedSizeException("Jpeg DCT supports only 8 or 12 bits per sample.");
                        }
                        frame.getFrameHeader().setPrecision(params.getBitsPerSample());
                        frame.setScans(createRgbScan());
                        allocateStreams(getFrame().getScans().size());
                        for (int i = 0; i < getFrame().getScans().size(); i++) {
                            BitWriter bitWriter = bitWriters.get(i);
                            writers.add(new SequentialHuffmanEncoder(getFrame(), bitWriter));
                        }
                        break;
                    case 1:
                        disposeInternal(false);
                        frame.setFrameHeader(new FrameHeader((byte) -62, createComponentsYcc()));
                        frame.getFrameHeader().setPrecision(params.getBitsPerSample());
                        frame.setScans(createYccProgressiveScans());
                        highPrecision = true;
                        allocateStreams(getFrame().getScans().size());
                        for (int i = 0; i < getFrame().getScans().size(); i++) {
                            BitWriter bitWriter = bitWriters.get(i);
                            writers.add(new ProgressiveHuffmanEncoder(getFrame(), bitWriter));
                        }
                        break;
                    default:
                        throw new ArgumentOutOfRangeException("CompressionType");
                }
                break;
            case 2:
                // This branch and the next two set their table maps and highPrecision before
                // checking the compression type, so gathered tables are used for every bit depth.
                setupYccTables();
                highPrecision = true;
                switch (sourceImage.getCompressionType()) {
                    case 0:
                        if ((params.getBitsPerSample() & 0xFF) == 8) {
                            frame.setFrameHeader(new FrameHeader((byte) -64, createComponents4()));
                        } else if ((params.getBitsPerSample() & 0xFF) == 12) {
                            frame.setFrameHeader(new FrameHeader((byte) -63, createComponents4()));
                        } else {
                            throw new FixedSizeException("Jpeg DCT supports only 8 or 12 bits per sample.");
                        }
                        frame.getFrameHeader().setPrecision(params.getBitsPerSample());
                        frame.setScans(createFourComponentScan());
                        allocateStreams(getFrame().getScans().size());
                        for (int i = 0; i < getFrame().getScans().size(); i++) {
                            BitWriter bitWriter = bitWriters.get(i);
                            writers.add(new SequentialHuffmanEncoder(getFrame(), bitWriter));
                        }
                        break;
                    case 1:
                        frame.setFrameHeader(new FrameHeader((byte) -62, createComponents4()));
                        frame.getFrameHeader().setPrecision(params.getBitsPerSample());
                        frame.setScans(createFourComponentProgressiveScans());
                        allocateStreams(getFrame().getScans().size());
                        for (int i = 0; i < getFrame().getScans().size(); i++) {
                            BitWriter bitWriter = bitWriters.get(i);
                            writers.add(new ProgressiveHuffmanEncoder(getFrame(), bitWriter));
                        }
                        break;
                    default:
                        throw new ArgumentOutOfRangeException("CompressionType");
                }
                break;
            case 3:
                // Both the CMYK and the output profile must be present, otherwise an
                // ArgumentException is thrown before any header is built.
                if (sourceImage.getCmykProfile() != null && sourceImage.getOutputProfile() != null) {
                    setupRgbTables();
                    highPrecision = true;
                    switch (sourceImage.getCompressionType()) {
                        case 0:
                            if ((params.getBitsPerSample() & 0xFF) == 8) {
                                frame.setFrameHeader(new FrameHeader((byte) -64, createComponents4()));
                            } else if ((params.getBitsPerSample() & 0xFF) == 12) {
                                frame.setFrameHeader(new FrameHeader((byte) -63, createComponents4()));
                            } else {
                                throw new FixedSizeException("Jpeg DCT supports only 8 or 12 bits per sample.");
                            }
                            frame.getFrameHeader().setPrecision(params.getBitsPerSample());
                            frame.setScans(createFourComponentScan());
                            allocateStreams(getFrame().getScans().size());
                            for (int i = 0; i < getFrame().getScans().size(); i++) {
                                BitWriter bitWriter = bitWriters.get(i);
                                writers.add(new SequentialHuffmanEncoder(getFrame(), bitWriter));
                            }
                            break;
                        case 1:
                            frame.setFrameHeader(new FrameHeader((byte) -62, createComponents4()));
                            frame.getFrameHeader().setPrecision(params.getBitsPerSample());
                            frame.setScans(createFourComponentProgressiveScans());
                            allocateStreams(getFrame().getScans().size());
                            for (int i = 0; i < getFrame().getScans().size(); i++) {
                                BitWriter bitWriter = bitWriters.get(i);
                                writers.add(new ProgressiveHuffmanEncoder(getFrame(), bitWriter));
                            }
                            break;
                        default:
                            throw new ArgumentOutOfRangeException("CompressionType");
                    }
                } else {
                    throw new ArgumentException("Icc profiles needed to perform saving in CMYK format.");
                }
                break;
            case 4:
                setupCmykTables();
                highPrecision = true;
                switch (sourceImage.getCompressionType()) {
                    case 0:
                        if ((params.getBitsPerSample() & 0xFF) == 8) {
                            // Builds three components from createComponentsRgb, with tables from
                            // setupCmykTables.
                            frame.setFrameHeader(new FrameHeader((byte) -64, createComponentsRgb()));
                        } else if ((params.getBitsPerSample() & 0xFF) == 12) {
                            frame.setFrameHeader(new FrameHeader((byte) -63, createComponentsRgb()));
                        } else {
                            throw new FixedSizeException("Jpeg DCT supports only 8 or 12 bits per sample.");
                        }
                        frame.getFrameHeader().setPrecision(params.getBitsPerSample());
                        frame.setScans(createThreeComponentScan());
                        allocateStreams(getFrame().getScans().size());
                        for (int i = 0; i < getFrame().getScans().size(); i++) {
                            BitWriter bitWriter = bitWriters.get(i);
                            writers.add(new SequentialHuffmanEncoder(getFrame(), bitWriter));
                        }
                        break;
                    case 1:
                        frame.setFrameHeader(new FrameHeader((byte) -62, createComponentsRgb()));
                        frame.getFrameHeader().setPrecision(params.getBitsPerSample());
                        frame.setScans(createThreeComponentProgressiveScans());
                        allocateStreams(getFrame().getScans().size());
                        for (int i = 0; i < getFrame().getScans().size(); i++) {
                            BitWriter bitWriter = bitWriters.get(i);
                            writers.add(new ProgressiveHuffmanEncoder(getFrame(), bitWriter));
                        }
                        break;
                    default:
                        throw new ArgumentOutOfRangeException("CompressionType");
                }
                break;
            default:
                throw new ArgumentOutOfRangeException("ColorType");
        }

        FrameHeader header = frame.getFrameHeader();
        // The frame takes its size from memoryPool, masked to 16 bits to match how the rest of the
        // encoder reads it.
        header.setWidth(getMemoryPool().getWidth() & 0xFFFF);
        header.setHeight(getMemoryPool().getHeight() & 0xFFFF);
        for (JpegComponent component : header.getComponents()) {
            // Largest sampling factors over all components. For example, factors 2, 1 and 1 give a
            // maximum of 2.
            header.setMaxHSampling(MathHelper.max(header.getMaxHSampling(), component.getHighSampling() & 0xFF));
            header.setMaxVSampling(MathHelper.max(header.getMaxVSampling(), component.getLowNibble() & 0xFF));
        }

        for (JpegComponent component : header.getComponents()) {
            // Block counts per component are scaled by its sampling share. For example, width 100
            // with factor 1 and maxH 2 gives ceil(100 / 16) = 7, and factor 2 gives ceil(200 / 16)
            // = 13.
            component.horizontalBlocks = IntMath.divideCeil((header.getWidth() & 0xFFFF) * (component.getHighSampling() & 0xFF), header.getMaxHSampling() * 8);
            component.setVerticalBlocks(IntMath.divideCeil((header.getHeight() & 0xFFFF) * (component.getLowNibble() & 0xFF), header.getMaxVSampling() * 8));
        }

        // totalMcuRows bounds mcuRowsInChunk in writeRows and collectTables. blockRows and blockColumns set
        // the block grid that the coefficient buffers and encodeBlocks rely on.
        totalMcuRows = IntMath.divideCeil(header.getHeight() & 0xFFFF, header.getMaxVSampling() * 8);
        // Coded size is rounded up to whole MCUs. For example, height 100 with maxV 2 becomes 112,
        // so getBlockRows() is 14.
        int codedHeight = IntMath.alignUp(header.getHeight() & 0xFFFF, header.getMaxVSampling() * 8);
        int codedWidth = IntMath.alignUp(header.getWidth() & 0xFFFF, header.getMaxHSampling() * 8);
        frame.setBlockRows(codedHeight / 8);
        frame.setBlockColumns(codedWidth / 8);

        // A BlockEncoder and a ScanState are added for each scan. Supplied tables are only
        // attached when tableSets has exactly one entry per scan; otherwise every scan starts with
        // null tables.
        for (int i = 0; i < frame.getScans().size(); i++) {
            blockEncoders.add(new BlockEncoder(getFrame()));
            ComponentState[] tables = null;
            if (tableSets != null && tableSets.size() == frame.getScans().size()) {
                tables = tableSets.get(i);
            }
            scanStates.add(new JpegEncoder.ScanState(tables));
        }
    }

    /**
     * Works out the same highPrecision flag configure would set, without building anything. Color
     * types 0 and 1 with compression 0 give false for 8 bits, true for 12 bits and throw for other
     * depths. Progressive compression and color types 2 to 4 give true. Any other color or
     * compression type returns false, where configure would throw.
     */
    public static boolean isHighPrecision(JpegParams p) {
        boolean return1 = false;
        switch (p.getColorType() == 4 && p.getIccProfile() != null ? 1 : p.getColorType()) {
            case 0:
            case 1:
                switch (p.getCompressionType()) {
                    case 0:
                        if ((p.getBitsPerSample() & 0xFF) == 8) {
                            return1 = false;
                            break;
                        } else if ((p.getBitsPerSample() & 0xFF) == 12) {
                            return1 = true;
                            break;
                        }
                        throw new FixedSizeException("Jpeg DCT supports only 8 or 12 bits per sample.");
                    case 1:
                        return1 = true;
                        break;
                }
                break;
            case 2:
            case 3:
            case 4:
                return1 = true;
                break;
        }
        return return1;
    }

    @Override
    protected void disposeManagedResources() {
        // Per-scan buffers and streams are disposed only when present and not yet disposed, so a
        // repeated dispose of a shared writer does not fail.
        for (int i = 0; i < getFrame().getScans().size(); i++) {
            com.aspose.omr.jpeg6.JpegDataWriter buf = buffers.get(i);
            if (buf != null && !buf.isDisposed()) {
                buf.dispose();
                buf = (com.aspose.omr.jpeg6.JpegDataWriter)(Object)null;
            }

            com.aspose.omr.imaging4.PositionedStream output = outputs.get(i);
            if (output != null && !output.isDisposed()) {
                output.dispose();
                output = (com.aspose.omr.imaging4.PositionedStream)(Object)null;
            }
        }

        // Clears the coefficient slots so the chunk arrays can be collected.
        int blockRows = ArrayBase.wrap(getCoefficients(), 1, true).getLength(0);
        for (int j = 0; j < blockRows; j++) {
            getCoefficients()[j] = null;
        }

        // The quantizer is disposed and detached here, so it must not be shared with another
        // encoder that is still running.
        if (frame.getQuantizer() != null) {
            frame.getQuantizer().dispose();
            frame.setQuantizer((CodecParams)(Object)null);
        }

        // After this point frame, the lists and the buffers are null, so no other method of this
        // encoder may be called.
        bitWriters.clear();
        buffers.clear();
        outputs.clear();
        scanStates.clear();
        writers.clear();
        bitWriters = (ObjectList<BitWriter>)(Object)null;
        outputs = (ObjectList<PositionedStream>)(Object)null;
        buffers = (ObjectList<JpegDataWriter>)(Object)null;
        coefficients = (short[][])(Object)null;
        frame = (FrameInfo)(Object)null;
        scanStates = (ObjectList<JpegEncoder.ScanState>)(Object)null;
        writers = (ObjectList<HuffmanEncoderBase>)(Object)null;
        sampler = (FilterSet)(Object)null;
        super.disposeManagedResources();
    }

    /**
     * Four components with ids 1 to 4. Components 2 and 3 differ from 1 and 4 only in the last two
     * constructor arguments.
     */
    private static JpegComponent[] createComponents4() {
        return new JpegComponent[] {
            new JpegComponent((byte) 1, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0),
            new JpegComponent((byte) 2, (byte) 1, (byte) 1, (byte) 0, (byte) 1, (byte) 1),
            new JpegComponent((byte) 3, (byte) 1, (byte) 1, (byte) 0, (byte) 1, (byte) 1),
            new JpegComponent((byte) 4, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0)
        };
    }

    /**
     * Three components with ids 0 to 2 and identical remaining arguments.
     */
    private static JpegComponent[] createComponentsRgb() {
        return new JpegComponent[] {
            new JpegComponent((byte) 0, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0),
            new JpegComponent((byte) 1, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0),
            new JpegComponent((byte) 2, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0)
        };
    }

    /**
     * The first component, id 1, gets 2 and 2 for the second and third arguments. Components 2 and
     * 3 get 1 in every remaining argument.
     */
    private static JpegComponent[] createComponentsYcc() {
        return new JpegComponent[] {new JpegComponent((byte) 1, (byte) 2, (byte) 2, (byte) 0, (byte) 0, (byte) 0), new JpegComponent((byte) 2, (byte) 1, (byte) 1, (byte) 1, (byte) 1, (byte) 1), new JpegComponent((byte) 3, (byte) 1, (byte) 1, (byte) 1, (byte) 1, (byte) 1)};
    }

    private static JpegComponent[] createGrayComponents() {
        return new JpegComponent[] {new JpegComponent((byte) 1, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0)};
    }

    /**
     * Builds the blocks of one MCU for the current scan, in component order. Each component's
     * region is copied row by row out of the chunk buffer. A 1x1 region is returned whole; a
     * larger one is row-filtered and cut into 8x8 blocks. The result has frame.getFrameWidth()
     * slots, which prepareComponents sets to the blocks per MCU.
     */
    private short[][] extractBlocks(int mcuColumn, int mcuRow) {
        ScanHeader scan = getFrame().getScans().get(frame.currentScan);
        int blockWidth = scan.getMcuWidth();
        int blockHeight = scan.getMcuHeight();
        int scanStride = (scanStates.get(frame.currentScan)).offset;
        int blockIndex = 0;
        boolean multipleComponent = (scan.componentIds.length != 1);
        short[][] blocks = new short[frame.getFrameWidth()][];
        int blockStride = frame.getBlockColumns() * 8;

        for (int i = 0; i < scan.componentIds.length; i++) {
            int src = 0;
            int compId = scan.componentIds[i];
            JpegComponent component = frame.getFrameHeader().getComponents()[compId];
            ShortRowFilter filter = sampler.getFilter(i);

            if (!multipleComponent) {
                // In a single-component scan the region is the ratio of frame blocks to component
                // blocks. For example, 14 block columns over horizontalBlocks 7 gives 2.
                blockWidth = frame.getBlockColumns() / component.horizontalBlocks;
                blockHeight = frame.getBlockRows() / component.getVerticalBlocks();
            }

            int ySrc = 8 * blockHeight;
            int xSrc = 8 * blockWidth;
            // mcuRow selects a band of ySrc rows and mcuColumn selects a column group of xSrc
            // samples. scanStride converts the absolute position into the current chunk.
            int offsetSrc = mcuRow * ySrc * blockStride + mcuColumn * xSrc - scanStride;
            short[] tmp = new short[blockWidth * blockHeight * 64];

            for (int y = 0; y < ySrc; ++y) {
                // The coefficient plane is chosen by component id, while the filter above is
                // chosen by position within the scan.
                System.arraycopy(coefficients[compId], offsetSrc, tmp, src, xSrc);
                src += xSrc;
                offsetSrc += blockStride;
            }

            if (blockWidth == 1 && blockHeight == 1) {
                blocks[blockIndex++] = tmp;
            } else {
                int stride = blockWidth * 8;
                // The filter works on the packed region in place before it is cut into blocks.
                filter.filterRows(tmp, stride);

                int height = component.getBlockHeight() * 8;
                int width = component.getBlockWidth() * 8;

                // Walks the component's own block grid and copies each 8x8 tile in row-major
                // order. For example, a 16-wide region gives tiles starting at offsets 0, 8, 128
                // and 136.
                for (int y = 0; y < height; y += 8) {
                    for (int x = 0; x < width; x += 8) {
                        short[] s = new short[64];
                        int c = 0;
                        int offset = stride * y + x;

                        for (int j = 0; j < 8; j++) {
                            System.arraycopy(tmp, offset, s, c, 8);
                            offset += stride;
                            c += 8;
                        }

                        blocks[blockIndex++] = s;
                    }
                }
            }
        }

        return blocks;
    }

    private void rewindStreams() {
        // Only passMode 1 has anything to copy. Each scan buffer is rewound to its start and
        // appended to the main writer in scan order, so the output is the scans back to back.
        if (passMode == 1) {
            com.aspose.omr.jpeg6.JpegDataWriter scans = getFrame().getScanHeader().getStream();

            for (int i = 0; i < frame.getScans().size(); i++) {
                ByteStream src = buffers.get(i).getBaseStream();
                src.setPosition(0L);
                com.aspose.omr.imaging4.StreamCopier.copyToContainer(src, scans);
            }
        }
    }

    /**
     * Runs the same chunk walk as writeRows but calls encodeBlockRefine, which only gathers data;
     * it also advances the scan's ScanState. The encoder is initialized and the scan ended lazily.
     * It returns tables built from the gathered data once the scan's last block row is done, and
     * null for every earlier chunk.
     */
    private ComponentState[] collectTables() {
        BlockEncoder encoder = blockEncoders.get(frame.currentScan);
        HuffmanEncoderBase huffman = writers.get(frame.currentScan);

        if (!encoder.isInitialized()) {
            encoder.initialize();
        }

        if (!huffman.getFinished()) {
            huffman.endScan();
        }

        ScanHeader scan = getFrame().getCurrentScan();
        int totalBlockRows = IntMath.divideCeil(frame.getFrameHeader().getHeight() & 0xFFFF, 8);
        JpegEncoder.ScanState state = scanStates.get(frame.currentScan);
        // Same clamping as in writeRows. For example, 13 block rows, blockY 8 and chunkHeight 8
        // leave 5 rows.
        int mcuRowsInChunk = state.mcuRow + chunkMcuRows > totalMcuRows ? (totalMcuRows - state.mcuRow) : chunkMcuRows;
        int chunkRows = state.blockY + chunkHeight > totalBlockRows ? (totalBlockRows - state.blockY) : chunkHeight;
        boolean multipleBlock = (scan.componentIds.length > 1);

        if (!multipleBlock && frame.getFrameHeader().isProgressive()) {
            JpegComponent comp = frame.getFrameHeader().getComponents()[scan.componentIds[0]];
            int mcuPerRow = frame.getBlockColumns() / comp.horizontalBlocks;
            if (frame.getBlockRows() / comp.getVerticalBlocks() > 1) {
                multipleBlock = true;
            }
        }

        int start = multipleBlock ? state.mcuRow : state.blockY;
        int end = multipleBlock ? start + mcuRowsInChunk : start + chunkRows;

        for (int mcuIndex = start; mcuIndex < end; mcuIndex++) {
            for (int i = 0; i < frame.getFrameHeader().getMcusPerLine(); i++) {
                huffman.encodeBlockRefine(encoder.transformBlocks(extractBlocks(i, mcuIndex)));
            }
        }

        // Progress is kept in the same ScanState that writeRows uses, so a gathering pass and a
        // writing pass must run on separate encoders.
        state.offset += (chunkRows * getFrame().getBlockColumns() * 64);
        state.mcuRow += mcuRowsInChunk;
        state.blockY += chunkRows;

        if (state.blockY == totalBlockRows) {
            return huffman.createTables();
        }

        return null;
    }

    /**
     * One interleaved scan over all four components.
     */
    private ObjectList<ScanHeader> createFourComponentScan() {
        ObjectList<ScanHeader> scans = new ObjectList<ScanHeader>();
        ScanHeader scanHeader = new ScanHeader();
        scanHeader.componentIds = new int[] {0, 1, 2, 3};
        scans.add(scanHeader);
        return scans;
    }

    private ObjectList<ScanHeader> createThreeComponentScan() {
        ObjectList<ScanHeader> scans = new ObjectList<ScanHeader>();
        ScanHeader scanHeader = new ScanHeader();
        scanHeader.componentIds = new int[] {0, 1, 2};
        scans.add(scanHeader);
        return scans;
    }

    /**
     * Twenty-four single-component scans in six groups. Each group uses one set of ScanHeader
     * arguments, in the same order as createGrayProgressiveScans, for components 0 to 3.
     */
    private ObjectList<ScanHeader> createFourComponentProgressiveScans() {
        ObjectList<ScanHeader> scans = new ObjectList<ScanHeader>();
        for (int i = 0; i < 4; i++) {
            ScanHeader scan = new ScanHeader((byte) 0, (byte) 0, 0, 1, 1);
            scan.componentIds = new int[] {i};
            scans.add(scan);
        }
        for (int i = 0; i < 4; i++) {
            ScanHeader scan = new ScanHeader((byte) 1, (byte) 5, 0, 2, 1);
            scan.componentIds = new int[] {i};
            scans.add(scan);
        }
        for (int i = 0; i < 4; i++) {
            ScanHeader scan = new ScanHeader((byte) 6, (byte) 63, 0, 2, 1);
            scan.componentIds = new int[] {i};
            scans.add(scan);
        }
        for (int i = 0; i < 4; i++) {
            ScanHeader scan = new ScanHeader((byte) 1, (byte) 63, 2, 1, 1);
            scan.componentIds = new int[] {i};
            scans.add(scan);
        }
        for (int i = 0; i < 4; i++) {
            ScanHeader scan = new ScanHeader((byte) 0, (byte) 0, 1, 0, 1);
            scan.componentIds = new int[] {i};
            scans.add(scan);
        }
        for (int i = 0; i < 4; i++) {
            ScanHeader scan = new ScanHeader((byte) 1, (byte) 63, 1, 0, 1);
            scan.componentIds = new int[] {i};
            scans.add(scan);
        }
        return scans;
    }

    /**
     * Eighteen single-component scans, the same six groups as the four-component list but for
     * components 0 to 2.
     */
    private ObjectList<ScanHeader> createThreeComponentProgressiveScans() {
        ObjectList<ScanHeader> scans = new ObjectList<ScanHeader>();
        for (int i = 0; i < 3; i++) {
            ScanHeader scan = new ScanHeader((byte) 0, (byte) 0, 0, 1, 1);
            scan.componentIds = new int[] {i};
            scans.add(scan);
        }
        for (int i = 0; i < 3; i++) {
            ScanHeader scan = new ScanHeader((byte) 1, (byte) 5, 0, 2, 1);
            scan.componentIds = new int[] {i};
            scans.add(scan);
        }
        for (int i = 0; i < 3; i++) {
            ScanHeader scan = new ScanHeader((byte) 6, (byte) 63, 0, 2, 1);
            scan.componentIds = new int[] {i};
            scans.add(scan);
        }
        for (int i = 0; i < 3; i++) {
            ScanHeader scan = new ScanHeader((byte) 1, (byte) 63, 2, 1, 1);
            scan.componentIds = new int[] {i};
            scans.add(scan);
        }
        for (int i = 0; i < 3; i++) {
            ScanHeader scan = new ScanHeader((byte) 0, (byte) 0, 1, 0, 1);
            scan.componentIds = new int[] {i};
            scans.add(scan);
        }
        for (int i = 0; i < 3; i++) {
            ScanHeader scan = new ScanHeader((byte) 1, (byte) 63, 1, 0, 1);
            scan.componentIds = new int[] {i};
            scans.add(scan);
        }
        return scans;
    }

    private void setupCmykTables() {
        // Both maps are replaced. Only key 0 gets an entry, scaled from LUMA_QUANT at the
        // requested quality, and the component-state map stays empty until tables are gathered.
        frame.setHuffmanTables(new ByteKeyedMap<Byte, QuantizationTable>());
        frame.setQuantTables(new ByteKeyedMap<Byte, ComponentState>());
        frame.getHuffmanTables().put((byte) 0, QuantizationTable.scaleTable((byte) 0, JpegStandardTables.LUMA_QUANT, sourceImage.getQuality(), true).copy());
    }

    private void setupHuffmanTables() {
        // Four fixed entries from the standard DC and AC bit and value lists. Each key is 16 times
        // the second constructor argument plus the first, giving 0, 1, 16 and 17.
        frame.getQuantTables().put((byte) 0, new ComponentState((byte) 0, (byte) 0, JpegStandardTables.DC_LUMA_BITS, JpegStandardTables.DC_LUMA_VALUES));
        frame.getQuantTables().put((byte) 1, new ComponentState((byte) 1, (byte) 0, JpegStandardTables.DC_CHROMA_BITS, JpegStandardTables.DC_CHROMA_VALUES));
        frame.getQuantTables().put((byte) 16, new ComponentState((byte) 0, (byte) 1, JpegStandardTables.AC_LUMA_BITS, JpegStandardTables.AC_LUMA_VALUES));
        frame.getQuantTables().put((byte) 17, new ComponentState((byte) 1, (byte) 1, JpegStandardTables.AC_CHROMA_BITS, JpegStandardTables.AC_CHROMA_VALUES));
    }

    /**
     * One interleaved scan over components 0, 1 and 2.
     */
    private ObjectList<ScanHeader> createRgbScan() {
        ObjectList<ScanHeader> scans = new ObjectList<ScanHeader>();
        ScanHeader scanHeader = new ScanHeader();
        scanHeader.componentIds = new int[] {0, 1, 2};
        scans.add(scanHeader);
        return scans;
    }

    private void setupYccTables() {
        // Fresh maps with two scaled entries at keys 0 and 1, built from EmptyArrays constants.
        frame.setHuffmanTables(new ByteKeyedMap<Byte, QuantizationTable>());
        frame.setQuantTables(new ByteKeyedMap<Byte, ComponentState>());
        frame.getHuffmanTables().put((byte) 0, QuantizationTable.scaleTable((byte) 0, EmptyArrays.EMPTY_BYTES, sourceImage.getQuality(), true).copy());
        frame.getHuffmanTables().put((byte) 1, QuantizationTable.scaleTable((byte) 1, EmptyArrays.EMPTY_DATA, sourceImage.getQuality(), true).copy());
    }

    private void setupRgbTables() {
        // Fresh maps with LUMA_QUANT at key 0 and CHROMA_QUANT at key 1, both scaled at the
        // requested quality.
        frame.setHuffmanTables(new ByteKeyedMap<Byte, QuantizationTable>());
        frame.setQuantTables(new ByteKeyedMap<Byte, ComponentState>());
        frame.getHuffmanTables().put((byte) 0, QuantizationTable.scaleTable((byte) 0, JpegStandardTables.LUMA_QUANT, sourceImage.getQuality(), true).copy());
        frame.getHuffmanTables().put((byte) 1, QuantizationTable.scaleTable((byte) 1, JpegStandardTables.CHROMA_QUANT, sourceImage.getQuality(), true).copy());
    }

    /**
     * One scan that holds only component 0.
     */
    private ObjectList<ScanHeader> createGrayScan() {
        ObjectList<ScanHeader> scans = new ObjectList<ScanHeader>();
        ScanHeader scanHeader = new ScanHeader();
        scanHeader.componentIds = new int[] {0};
        scans.add(scanHeader);
        return scans;
    }

    /**
     * Six scans, all of component 0, each with its own ScanHeader arguments.
     */
    private ObjectList<ScanHeader> createGrayProgressiveScans() {
        ObjectList<ScanHeader> scans = new ObjectList<ScanHeader>();
        scans.add(new ScanHeader((byte) 0, (byte) 0, 0, 1, new int[] {0}));
        scans.add(new ScanHeader((byte) 1, (byte) 5, 0, 2, new int[] {0}));
        scans.add(new ScanHeader((byte) 6, (byte) 63, 0, 2, new int[] {0}));
        scans.add(new ScanHeader((byte) 1, (byte) 63, 2, 1, new int[] {0}));
        scans.add(new ScanHeader((byte) 0, (byte) 0, 1, 0, new int[] {0}));
        scans.add(new ScanHeader((byte) 1, (byte) 63, 1, 0, new int[] {0}));
        return scans;
    }

    /**
     * Replaces both maps and stores LUMA_QUANT and CHROMA_QUANT, scaled at the requested quality,
     * under keys 0 and 1. sequential is passed through as scaleTable's last argument.
     */
    private void disposeInternal(boolean sequential) {
        frame.setHuffmanTables(new ByteKeyedMap<Byte, QuantizationTable>());
        frame.setQuantTables(new ByteKeyedMap<Byte, ComponentState>());
        frame.getHuffmanTables().put((byte) 0, QuantizationTable.scaleTable((byte) 0, JpegStandardTables.LUMA_QUANT, sourceImage.getQuality(), sequential).copy());
        frame.getHuffmanTables().put((byte) 1, QuantizationTable.scaleTable((byte) 1, JpegStandardTables.CHROMA_QUANT, sourceImage.getQuality(), sequential).copy());
    }

    private ObjectList<ScanHeader> createYccProgressiveScans() {
        // Ten scans. The first and seventh interleave components 0, 1 and 2, and the rest each
        // hold one component.
        ObjectList<ScanHeader> scans = new ObjectList<ScanHeader>(10);
        scans.add(new ScanHeader((byte) 0, (byte) 0, 0, 1, new int[] {0, 1, 2}));
        scans.add(new ScanHeader((byte) 1, (byte) 5, 0, 2, new int[] {0}));
        scans.add(new ScanHeader((byte) 1, (byte) 63, 0, 1, new int[] {2}));
        scans.add(new ScanHeader((byte) 1, (byte) 63, 0, 1, new int[] {1}));
        scans.add(new ScanHeader((byte) 6, (byte) 63, 0, 2, new int[] {0}));
        scans.add(new ScanHeader((byte) 1, (byte) 63, 2, 1, new int[] {0}));
        scans.add(new ScanHeader((byte) 0, (byte) 0, 1, 0, new int[] {0, 1, 2}));
        scans.add(new ScanHeader((byte) 1, (byte) 63, 1, 0, new int[] {2}));
        scans.add(new ScanHeader((byte) 1, (byte) 63, 1, 0, new int[] {1}));
        scans.add(new ScanHeader((byte) 1, (byte) 63, 1, 0, new int[] {0}));
        return scans;
    }

    /**
     * Sets up the current scan before its blocks are walked. It writes the MCU layout into the
     * shared frame and component objects, so it overwrites the previous scan's values and must run
     * first in each loop step. It then rebuilds the sampler and, depending on passMode, gathers or
     * writes tables.
     */
    private void prepareComponents() {
        ScanHeader header = getFrame().getScans().get(frame.currentScan);
        JpegEncoder.ScanState scanState = scanStates.get(frame.currentScan);
        if (header.componentIds.length == 1) {
            // Single-component scan: every MCU is one block.
            JpegComponent component = frame.getFrameHeader().getComponents()[header.componentIds[0]];
            // Single-component MCUs follow that component's own block grid rather than the frame's
            // sampling factors.
            frame.getFrameHeader().setMcusPerLine(component.horizontalBlocks);
            frame.setMcuRows(component.getVerticalBlocks());
            component.setBlockHeight(1);
            component.setBlockWidth(1);
            component.setBlocksPerMcu(1);
            // Stores the component's second sampling accessor as its MCU count.
            component.setMcuCount(component.getLowNibble() & 0xFF);
            component.setLastColumnBlocks(1);
            component.setLastRowBlocks(1);
            // Exactly one table slot, pointing at the scan's only component.
            header.setHuffmanTables(new int[1]);
            header.getHuffmanTables()[0] = header.componentIds[0];
            frame.setFrameWidth(1);
            header.setMcuWidth(1);
            header.setMcuHeight(1);
        } else {
            // Interleaved scan: MCU size follows the sampling factors.
            frame.getFrameHeader().setMcusPerLine(IntMath.divideCeil(frame.getFrameHeader().getWidth() & 0xFFFF, frame.getFrameHeader().getMaxHSampling() * 8));
            frame.setMcuRows(IntMath.divideCeil(frame.getFrameHeader().getHeight() & 0xFFFF, frame.getFrameHeader().getMaxVSampling() * 8));
            frame.setFrameWidth(0);
            header.setMcuWidth(0);
            header.setMcuHeight(0);

            for (int i = 0; i < header.componentIds.length; i++) {
                JpegComponent comp = frame.getFrameHeader().getComponents()[header.componentIds[i]];
                comp.setBlockWidth(comp.getHighSampling() & 0xFF);
                comp.setBlockHeight(comp.getLowNibble() & 0xFF);
                header.setMcuWidth(MathHelper.max(header.getMcuWidth(), comp.getHighSampling() & 0xFF));
                header.setMcuHeight(MathHelper.max(header.getMcuHeight(), comp.getLowNibble() & 0xFF));
                // Each component contributes blockWidth times blockHeight blocks to an MCU. For
                // example, factors 2 by 2 give 4.
                comp.setBlocksPerMcu(comp.getBlockWidth() * comp.getBlockHeight());
                comp.horizontalBlocks = IntMath.divideCeil((frame.getFrameHeader().getWidth() & 0xFFFF) * (comp.getHighSampling() & 0xFF), frame.getFrameHeader().getMaxHSampling() * 8);
                comp.setVerticalBlocks(IntMath.divideCeil((frame.getFrameHeader().getHeight() & 0xFFFF) * (comp.getLowNibble() & 0xFF), frame.getFrameHeader().getMaxVSampling() * 8));
                // Number of block columns in the last MCU column. For example, horizontalBlocks 7 with
                // getBlockWidth() 2 gives 1. An exact multiple gives the full width, not 0.
                int blocks = comp.horizontalBlocks % comp.getBlockWidth();
                if (blocks == 0) {
                    blocks = comp.getBlockWidth();
                }
                comp.setLastColumnBlocks(blocks);
                // Same rule for rows. For example, 7 vertical blocks with getBlockHeight() 2 leave
                // 1.
                int rows = comp.getVerticalBlocks() % comp.getBlockHeight();
                if (rows == 0) {
                    rows = comp.getBlockHeight();
                }
                comp.setLastRowBlocks(rows);

                int count = comp.getBlocksPerMcu();
                // Gives each block slot of the MCU the table index of its component. frameWidth
                // ends as the total blocks per MCU, for example 4 + 1 + 1 = 6.
                while (count-- > 0) {
                    int value = frame.getFrameWidth();
                    frame.setFrameWidth(value + 1);
                    header.getHuffmanTables()[value] = header.componentIds[i];
                }
            }
        }

        // Filters are built for the current scan's components, in the same order that
        // extractBlocks iterates them.
        sampler = new FilterSet(frame.getCurrentScan().componentIds, frame.getFrameHeader());

        if (highPrecision && passMode == 0) {
            // Runs on every chunk, so tables stay null until the final chunk. Any tables passed to
            // the constructor are overwritten in this mode.
            scanState.tables = collectTables();
        }

        if (passMode == 1) {
            // Gathered tables are stored under their own ids, so they replace any fixed entry with
            // the same key before definitions are written.
            if (highPrecision && scanState.tables != null) {
                for (ComponentState item : scanState.tables) {
                    frame.getQuantTables().put(item.id, item);
                }
            }

            Iterator iterator = frame.getQuantTables().values().iterator();
            try {
                while (iterator.hasNext()) {
                    ComponentState state = (ComponentState) iterator.next();
                    if (!state.isWritten()) {
                        // Only definitions not yet marked as written go to this scan's stream,
                        // which keeps one definition per table in the output.
                        ComponentState.writeDefinitions(bitWriters.get(frame.currentScan).getStream(), new ComponentState[] {state});
                    }
                }
            } finally {
                // Disposes the iterator when it supports it, even if writing threw.
                if (TypeUtil.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
    }

    /**
     * For each scan, a temporary stream with initial size 0 is wrapped in a JpegDataWriter and
     * then a BitWriter. Entry i in all three lists belongs to scan i.
     */
    private void allocateStreams(int scanCount) {
        for (int i = 0; i < scanCount; i++) {
            PositionedStream output = TempStreamManager.allocate(0L);
            outputs.add(output);
            JpegDataWriter mainWriter = new JpegDataWriter(output.getBaseStream());
            buffers.add(mainWriter);
            BitWriter bitWriter = new BitWriter(mainWriter);
            bitWriters.add(bitWriter);
        }
    }

    /**
     * Copies one 8x8 block in row-major order from the chunk buffer. For example, with
     * getBlockColumns() 40, the sample at row 8, column 16 is at 8 * 40 * 8 + 16 = 2576, minus
     * coefficientsWritten.
     */
    private short[] extractBlock(int componentIndex, int x, int y) {
        short[] block = new short[64];

        for (int i = 0, j = y; i < 8; i++, j++) {
            for (int k = 0, l = x; l < x + 8; k++, l++) {
                // j and l are absolute sample coordinates. After subtracting coefficientsWritten,
                // the index falls inside the buffer only when y lies in the current chunk.
                block[k + (8 * i)] = getCoefficients()[componentIndex][j * getFrame().getBlockColumns() * 8 + l - coefficientsWritten];
            }
        }

        return block;
    }

    /**
     * Progress of one scan across chunk calls: offset in samples already consumed, blockY in block
     * rows done, mcuRow in MCU rows done, plus the tables gathered for that scan or supplied to
     * the constructor.
     */
    static class ScanState {
        public int offset;
        public int blockY;
        public int mcuRow;
        public ComponentState[] tables;

        public ScanState(ComponentState[] componentStates) {
            tables = componentStates;
        }

        /**
         * Returns the scan to its start and drops its tables.
         */
        public final void reset() {
            offset = 0;
            blockY = 0;
            mcuRow = 0;
            tables = null;
        }
    }
}
