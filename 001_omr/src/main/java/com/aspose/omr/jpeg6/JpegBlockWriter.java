/*
 * Moves interleaved 8- or 12-bit samples of one tile into per-channel planes of a JpegEncoder,
 * pads the planes to whole blocks, and flushes them chunk by chunk to the JpegDataWriter. What a
 * flush writes depends on the pass number. Pass 2 on a progressive frame only encodes blocks and
 * keeps the resulting ComponentData. Later passes rebuild the table map from that data, and pass 1
 * writes the tables and frame header once before any rows. When the whole region arrives in one
 * transform call with at most one flush, the same planes are fed into fresh encoders for each
 * following pass that advancePass selects, until pass 1 has run. The fields samplesWritten,
 * tileOffset, rowsDone and finished carry progress from one call to the next.
 */
package com.aspose.omr.jpeg6;

import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.codec.JpegParams;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.imaging4.LoadOptions;
import com.aspose.omr.imaging4.PixelFormat;
import com.aspose.omr.jpeg7.JpegEncoder;
import com.aspose.omr.quant.ComponentData;
import com.aspose.omr.filter3.ByteTransform;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.flags.ValueProvider;

import java.util.Iterator;

public class JpegBlockWriter implements ByteTransform {
    private final JpegDataWriter context;
    private JpegParams tables;
    private final PixelFormat colorFormat;
    private JpegEncoder jpegWriter;
    /**
     * Running count of samples received for this region across transform calls; reaching the
     * region area marks the last chunk.
     */
    private int samplesWritten;

    /**
     * Subtracted from every plane index so positions stay relative to the chunk the encoder
     * currently holds; it grows by one chunk after each flush.
     */
    private int tileOffset = 0;

    /**
     * Rows of the region already handled by flushBlocks.
     */
    private int rowsDone = 0;

    private IntRectangle region = new IntRectangle();

    /**
     * Set once the final chunk has been flushed; after that flushBlocks does nothing.
     */
    private boolean finished = false;

    /**
     * tablesWritten limits the rebuild of the table map to once per encoder and is reset for each
     * re-run encoder; huffmanWritten is never reset, so tables and frame header go to context once
     * per writer.
     */
    private boolean tablesWritten = false;
    private boolean huffmanWritten = false;
    /**
     * Takes values 2, 0 and 1; advancePass steps through them in that order.
     */
    private int pass = 0;
    /**
     * Filled by encodeBlocks during pass 2 of a progressive frame and read when later passes
     * rebuild the table map.
     */
    private ComponentData colorTable;


    static {
        // Registers a ValueProvider so TypeUtil can create QuantizationTable instances; both
        // create and get return a new table on each call.
        TypeUtil.register(QuantizationTable.class, new ValueProvider() {
            public QuantizationTable create() {
                return new QuantizationTable();
            }

            @Override
            public Object get() {
                return create();
            }
        });

    }

    public JpegBlockWriter(
            JpegDataWriter context,
            JpegParams tables,
            IntRectangle region,
            PixelFormat colorFormat,
            JpegEncoder jpegWriter,
            int pass,
            ComponentData colorTable) {
        this.context = context;
        this.tables = tables;
        this.colorFormat = colorFormat;
        this.samplesWritten = 0;
        // The region is copied into this writer's own rectangle, so later changes to the caller's
        // rectangle do not move this tile.
        region.copyTo(this.region);
        this.pass = pass;
        this.colorTable = colorTable;

        // A null tables argument is replaced by default JpegParams, so tables is never null after
        // construction.
        if (this.tables == null) {
            this.tables = new JpegParams();
        }

        this.jpegWriter = jpegWriter;
    }

    public final ComponentData getColorTable() {
        // Returns null until a table has been captured, either from the constructor argument or
        // from a pass-2 flush on a progressive frame.
        return colorTable != null ? colorTable.copy() : null;
    }

    public final int getPass() {
        return pass;
    }

    public final void encodeUnsupported(IntRectangle rectangle,
                                        BrushColor[] colors,
                                        Point2 p1,
                                        Point2 p2) {
        // This method always throws NotSupportedException.
        throw new NotSupportedException();
    }

    @Override
    public final void transform(IntRectangle region, byte[] srcBuffer, Point2 p1, Point2 p2) {
        // area counts every sample of the tile; chunkSamples counts samples per flush: width 100
        // with chunk height 2 gives 1600.
        int area = this.region.getWidth() * this.region.getHeight();
        int chunkSamples = this.region.getWidth() * jpegWriter.getChunkHeight() * 8;
        // Row stride of each plane in samples; for example, 13 block columns give 104.
        int mcuWidth = jpegWriter.getFrame().getBlockColumns() * 8;

        int i = 0;
        // Start of the first incoming row in plane coordinates; it advances by one stride per row.
        int position = region.getTop() * mcuWidth;
        short[][] buffer = jpegWriter.getCoefficients();
        // Samples are written into the planes returned by getCoefficients, one plane per channel.
        int[] channelBits = colorFormat.getChannelBits();
        int channels = colorFormat.getChannelCount();
        int blockWrites = 0;

        int mcuAll = this.samplesWritten;
        for (int writeY = region.getTop(); writeY < region.getBottom(); writeY++) {
            for (int writeX = region.getLeft(); writeX < region.getRight(); writeX++) {
                // Plane index of this pixel. With stride 104, position 312 (row 3), writeX 5 and
                // tileOffset 0, the index is 317.
                int mcuCount = position + writeX - this.tileOffset;

                // srcBuffer holds one byte per channel per pixel, so i advances once per channel
                // whatever the bit depth.
                for (int bit = 0; bit < channels; bit++) {
                    if (channelBits[bit] == 8) {
                        buffer[bit][mcuCount] = (short)(srcBuffer[i++] & 0xff);
                    } else if (channelBits[bit] == 12) {
                        // 12-bit planes receive the byte scaled by 16, so 255 becomes 4080.
                        buffer[bit][mcuCount] = (short)((srcBuffer[i++] & 0xff) << 4);
                    } else {
                        throw new FixedSizeException("Jpeg DCT supports only 8 or 12 bits per sample.");
                    }
                }

                // Flushes when the running count reaches a multiple of chunkSamples, or when the
                // last sample of the tile arrives. With area 500 and chunkSamples 1600, only the
                // final flush at 500 happens.
                if (++mcuAll % chunkSamples == 0 || mcuAll == area) {
                    this.samplesWritten = mcuAll;
                    flushBlocks(true);
                    blockWrites++;

                    // Moves the index origin past the chunk just flushed, which is blockColumns ×
                    // chunkHeight × 64 samples.
                    this.tileOffset += this.jpegWriter.getFrame().getBlockColumns() *
                            this.jpegWriter.getChunkHeight() * 64;
                }
            }

            position += mcuWidth;
        }

        this.samplesWritten = mcuAll;

        // the whole region arrived at once: run the remaining passes on the kept coefficients
        if (blockWrites < 2 && IntRectangle.areEqual(region, this.region)) {
            // A new outer array holding the same plane arrays, which survives disposal of the
            // current encoder.
            short[][] coeffs = new short[this.jpegWriter.getCoefficients().length][];

            for (int index1 = 0; index1 < coeffs.length; index1++) {
                coeffs[index1] = this.jpegWriter.getCoefficients()[index1];
            }

            ObjectList copy = null;

            // Called before dispose because, when pass is 2, advancePass reads the source image of
            // the current encoder.
            boolean writeWholeTile = advancePass();
            // When the next pass is 1, the tables of the encoder that just ran are carried into
            // the next encoder.
            if (pass == 1) {
                copy = this.jpegWriter.copyTables();
            }

            // The source image and the output stream are read before the encoder is disposed.
            JpegParams tables = this.jpegWriter.getSourceImage();

            JpegDataWriter next = this.jpegWriter.getFrame().getScanHeader().getStream();

            this.jpegWriter.dispose();
            this.jpegWriter = null;

            // Each iteration builds a fresh encoder over the kept planes and resets all progress
            // state.
            while (writeWholeTile) {
                this.samplesWritten = 0;
                this.tileOffset = 0;
                this.rowsDone = 0;
                this.tablesWritten = false;
                this.jpegWriter = new JpegEncoder(
                        region.copy(),
                        tables,
                        next,
                        this.colorFormat,
                        this.pass,
                        copy);
                try {
                    this.jpegWriter.setCoefficients(coeffs);

                    // Declares every sample present, so this single flush is treated as the last
                    // one and sets finished. Passing false skips padding, because the planes were
                    // already padded.
                    this.samplesWritten = region.getWidth() * region.getHeight();
                    this.finished = false;
                    flushBlocks(false);

                    this.tileOffset = this.jpegWriter.getFrame().getBlockColumns() *
                            this.jpegWriter.getChunkHeight() * 64;

                    // The loop ends when advancePass returns false, which happens only when pass
                    // is already 1.
                    writeWholeTile = advancePass();
                    if (pass == 1) {
                        copy = this.jpegWriter.copyTables();
                    }

                    if (writeWholeTile) {
                        coeffs = new short[this.jpegWriter.getCoefficients().length][];

                        for (int index = 0; index < coeffs.length; index++) {
                            coeffs[index] = this.jpegWriter.getCoefficients()[index];
                        }

                    }
                } finally {
                    // The encoder of each iteration is disposed whether or not the flush throws.
                    if (this.jpegWriter != null) {
                        this.jpegWriter.dispose();
                    }
                }
                this.jpegWriter = null;
            }
        }
    }

    /**
     * Step order: 2 goes to 0 if the source image is high precision, otherwise to 1; 0 goes to 1;
     * 1 returns false and stays 1. A high-precision run therefore goes 2, 0, 1.
     */
    private boolean advancePass() {
        if (pass == 2) {
            pass = JpegEncoder.isHighPrecision(this.jpegWriter.getSourceImage()) ? 0 : 1;
        } else if (pass == 0) {
            pass = 1;
        } else if (pass == 1) {
            return false;
        }
        return true;
    }

    @Override
    public final void transform(IntRectangle rectangle, byte[] buffer, Point2 p1, Point2 p2, LoadOptions param) {
        throw new NotSupportedException();
    }

    /**
     * Pads the chunk just received when the argument is true, advances rowsDone, writes tables and
     * rows, and sets finished on the last chunk.
     */
    public final void flushBlocks(boolean onePassToMakeTinyThumbnail) {
        if (!finished) {
            int height = region.getHeight();
            // Near the bottom, the rows left are used instead. With height 20, rowsDone 16 and
            // encoder chunk height 1, 16 + 8 exceeds 20, so chunkHeight becomes 4.
            int chunkHeight = rowsDone + jpegWriter.getChunkHeight() * 8 > height ? height - rowsDone : jpegWriter.getChunkHeight();
            if (onePassToMakeTinyThumbnail) {
                // Row padding stops at the region height.
                int lastHeight = MathHelper.min(region.getHeight(), rowsDone + chunkHeight * 8);

                int writeRow = this.rowsDone;
                int mcuWidth = this.jpegWriter.getFrame().getBlockColumns() * 8;
                // newi starts at the first padding column and oldi at the last real sample of the
                // row; after mcuWidth - right padded columns, adding right reaches the next
                // row's first padding column.
                int newi = writeRow * mcuWidth - tileOffset + region.getRight();
                int oldi = writeRow * mcuWidth + region.getRight() - 1 - tileOffset;
                int channels = this.colorFormat.getChannelCount();
                short[][] buffer = jpegWriter.getCoefficients();
                // pad each row to the MCU width by repeating its last sample
                for (int writeY = writeRow; writeY < lastHeight; writeY++) {
                    for (int writeX = region.getRight(); writeX < mcuWidth; writeX++) {
                        for (int bit = 0; bit < channels; bit++) {
                            // oldi stays fixed within a row, so every padding column gets the same
                            // last real sample in every channel.
                            buffer[bit][newi] = buffer[bit][oldi];
                        }
                        newi++;
                    }
                    newi += region.getRight();
                    // Moves oldi to the same column of the next row.
                    oldi += mcuWidth;
                }
                this.rowsDone += MathHelper.min(region.getHeight(), chunkHeight * 8);

                // pad the remaining MCU rows by repeating the last row
                if (this.samplesWritten == region.getWidth() * region.getHeight()) {
                    // offsetOld never advances, so every padding row is a copy of the last real
                    // row.
                    int offsetOld = (region.getBottom() - 1) * 8 * this.jpegWriter.getFrame().getBlockColumns() - tileOffset;
                    int contentSize = 8 * this.jpegWriter.getFrame().getBlockColumns();
                    int offsetNew = region.getBottom() * contentSize - this.tileOffset;
                    int blockVCount = jpegWriter.getFrame().getBlockRows();
                    for (int j = region.getBottom(); j < blockVCount * 8; j++) {
                        for (int bits = 0; bits < colorFormat.getChannelCount(); bits++) {
                            System.arraycopy(jpegWriter.getCoefficients()[bits], offsetOld, jpegWriter.getCoefficients()[bits], offsetNew, contentSize);
                        }

                        offsetNew += contentSize;
                    }
                }
            } else {
                this.rowsDone += MathHelper.min(region.getHeight(), chunkHeight * 8);
            }
            // Tables and rows are written after padding, so the emitted rows include the padded
            // samples.
            writeHeaderTables();
            this.finished = (this.samplesWritten == region.getWidth() * region.getHeight());
        }
    }

    private void writeHeaderTables() {
        // In pass 2 of a progressive frame, the result of encodeBlocks replaces colorTable. No
        // rows are written in that pass.
        if (pass == 2 && jpegWriter.getFrame().getFrameHeader().isProgressive()) {
            this.colorTable = jpegWriter.encodeBlocks();
        }

        // In later passes of a progressive frame, the table map is cleared and refilled with one
        // scaled table per component of colorTable, once per encoder.
        if (jpegWriter.getFrame().getFrameHeader().isProgressive() && pass != 2 && !this.tablesWritten) {
            ByteKeyedMap dct = jpegWriter.getFrame().getHuffmanTables();
            if (this.colorTable != null) {
                dct.clear();
                // The byte counter is masked with 0xFF so the comparison with the component count
                // is unsigned.
                for (byte index = 0; (index & 0xFF) < this.colorTable.getComponentCount(); index++) {
                    dct.put(index,
                            QuantizationTable.scaleTable(index, this.colorTable.getValuesAsBytes(index), 50, true).copy());
                }
            }
            this.tablesWritten = true;
        }

        // Pass 1 writes every table in the map and then the frame header, once per writer.
        if (pass == 1 && !this.huffmanWritten) {
            // Write QuantizationTable Tables
            Iterator iterator = jpegWriter.getFrame().getHuffmanTables().getValues().iterator();
            try {
                while (iterator.hasNext()) {
                    QuantizationTable huffmanTable = (QuantizationTable) iterator.next();
                    QuantizationTable.writeTables(this.context, new QuantizationTable[] { huffmanTable });
                }
            } finally {
                // The iterator is disposed when it is IDisposable, even if writing a table throws.
                if (TypeUtil.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            FrameHeader.write(this.context, this.jpegWriter.getFrame().getFrameHeader());
            this.huffmanWritten = true;
        }

        // Rows are written in every pass except 2.
        if (pass != 2) {
            jpegWriter.writeRows(this.context);
        }
    }

}
