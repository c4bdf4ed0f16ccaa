/*
 * Keeps a TIFF frame's options, size and block layout for the data readers built on it, and undoes
 * the horizontal predictor on decoded samples. setDataOptions derives the block arrays and block
 * size from the options, so it runs in the constructor and again whenever the options change.
 * stripOffsets and stripByteCounts then always name the blocks to read, tiles or strips.
 * Predictor, samples per pixel and bits per sample are set separately and feed applyPredictor. The
 * profiles, the loaded flag and the buffer are plain state for DataHolder users.
 */
package com.aspose.omr.tiff6;

import com.aspose.omr.imaging4.DataHolder;
import com.aspose.omr.imaging4.RasterImage2;
import com.aspose.omr.operand.ObjectRef;
import com.aspose.omr.tiff8.TiffOptions;

/**
 * Base for the readers of TIFF image data: the options of the frame, its size, and the offsets
 * and byte counts of its strips or tiles. As a {@link DataHolder} it gives the JPEG decoders the
 * frame and its color profiles: the embedded one is the ICC profile of the options (tag 34675).
 */
public abstract class TiffDataReader implements DataHolder {
    protected TiffOptions options;
    protected final int imageWidth;
    protected final int imageHeight;
    /**
     * The offsets and byte counts of the strips, or of the tiles for a tiled image.
     */
    protected long[] stripOffsets;
    protected long[] stripByteCounts;
    protected long[] tileOffsets;
    protected long[] tileByteCounts;
    protected boolean tiled;
    protected int tileWidth;
    protected int tileHeight;
    /**
     * The size of a strip or tile.
     */
    protected int blockWidth;
    protected int blockHeight;
    /**
     * The frame whose palette the data refers to.
     */
    protected TiffFrame2 frame;
    /**
     * Predictor 1, the default, leaves isPredictorNeeded false. The defaults of one sample of 8
     * bits give a stride of 1 and a mask of 255.
     */
    private int predictor = 1;
    private int samplesPerPixel = 1;
    private int bitsPerSample = 8;
    private int samplesPerRow;

    protected TiffDataReader(TiffOptions options, int width, int height) {
        // imageHeight is assigned before setDataOptions because getRowsPerStrip, used there for
        // blockHeight, reads it.
        this.imageWidth = width;
        this.imageHeight = height;
        setDataOptions(options);
    }

    /**
     * Sets the options and takes the strip or tile layout from them.
     */
    public void setDataOptions(TiffOptions value) {
        options = value;
        tileOffsets = value.getTileOffsets();
        tileByteCounts = value.getTileByteCounts();
        // Tiling is decided only by whether the TileOffsets field is present; the tile size fields
        // are read either way.
        tiled = tileOffsets != null;
        tileWidth = (int) value.getTileWidth();
        tileHeight = (int) value.getTileLength();
        // When tiled, the strip arrays point to the tile arrays, so code that reads stripOffsets
        // needs no separate tile path.
        stripOffsets = tiled ? tileOffsets : value.getStripOffsets();
        stripByteCounts = tiled ? tileByteCounts : value.getStripByteCounts();
        blockWidth = tiled ? tileWidth : imageWidth;
        blockHeight = tiled ? tileHeight : getRowsPerStrip();
    }

    public void setFrame(TiffFrame2 value) {
        frame = value;
    }

    private ObjectRef profile;
    private ObjectRef embeddedProfile;
    private boolean loaded;

    public RasterImage2 getBuffer() {
        return frame;
    }

    public void setBuffer(RasterImage2 value) {
        frame = (TiffFrame2) value;
    }

    public ObjectRef getProfile() {
        return profile;
    }

    public void setProfile(ObjectRef value) {
        profile = value;
    }

    /**
     * The profile set last, otherwise the ICC profile of the options.
     */
    public ObjectRef getEmbeddedProfile() {
        return embeddedProfile != null ? embeddedProfile : options.getColorProfile();
    }

    public void setEmbeddedProfile(ObjectRef value) {
        embeddedProfile = value;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean value) {
        loaded = value;
    }

    public TiffOptions getOptions() {
        return options;
    }

    public TiffOptions getTiffOptions() {
        return options;
    }

    public TiffOptions getDirectory() {
        return options;
    }

    public int getWidth() {
        return imageWidth;
    }

    public int getHeight() {
        return imageHeight;
    }

    public int getCompression() {
        return options.getCompression();
    }

    /**
     * The rows of a strip, at most the image height.
     */
    public int getRowsPerStrip() {
        // The mask reads the field as unsigned, so the default 0xFFFFFFFF gives one strip of
        // imageHeight rows, for example 300 for a 300-row image.
        return (int) Math.min(options.getRowsPerStrip() & 0xFFFFFFFFL, imageHeight);
    }

    /**
     * The rows of a strip, or of a tile for a tiled image.
     */
    public int getRowsPerGroup() {
        return blockHeight;
    }

    public void setPredictor(int value) {
        predictor = value;
    }

    public void setSamplesPerPixel(int value) {
        samplesPerPixel = value;
    }

    public void setBitsPerSample(int value) {
        bitsPerSample = value;
    }

    public void setSamplesPerRow(int value) {
        samplesPerRow = value;
    }

    /**
     * Whether the data is stored with the horizontal differencing predictor (Predictor = 2).
     */
    public boolean isPredictorNeeded() {
        return predictor == 2;
    }

    /**
     * Undoes the horizontal differencing of count samples from offset on: each sample is added
     * to the one of the pixel before it.
     */
    public void applyPredictor(int[] samples, int offset, int count) {
        // Samples of one pixel are stride apart, so each sample is added to the same channel of
        // the pixel before it. The mask wraps sums to bitsPerSample bits; with 8 bits, 250 + 10 =
        // 260 becomes 4.
        int stride = Math.max(samplesPerPixel, 1);
        int mask = bitsPerSample >= 32 ? -1 : (1 << bitsPerSample) - 1;
        // The loop starts one pixel in because the first pixel of the run is stored as is; [10, 5,
        // 3] with stride 1 becomes [10, 15, 18].
        for (int i = offset + stride; i < offset + count; i++) {
            samples[i] = (samples[i] + samples[i - stride]) & mask;
        }
    }

    public void applyPredictor(long[] samples, int offset, int count) {
        int stride = Math.max(samplesPerPixel, 1);
        // Same as the int version for 64-bit samples; with 64 or more bits the mask is all ones.
        long mask = bitsPerSample >= 64 ? -1L : (1L << bitsPerSample) - 1;
        for (int i = offset + stride; i < offset + count; i++) {
            samples[i] = (samples[i] + samples[i - stride]) & mask;
        }
    }

    /**
     * Undoes the horizontal differencing of count bytes from offset on.
     */
    public static void applyPredictor(byte[] data, int offset, int count) {
        // The byte cast wraps sums modulo 256, and the step is always one byte, whatever the
        // samples per pixel.
        for (int i = offset + 1; i < offset + count; i++) {
            data[i] = (byte) (data[i] + data[i - 1]);
        }
    }

    /**
     * Applies the horizontal differencing to count bytes from offset on, for writing.
     */
    public static void applyHorizontalPredictor(byte[] data, int offset, int count) {
        // Runs from the end so that each difference uses the previous byte before it was changed;
        // [10, 15, 18] becomes [10, 5, 3], the inverse of applyPredictor.
        for (int i = offset + count - 1; i > offset; i--) {
            data[i] = (byte) (data[i] - data[i - 1]);
        }
    }

    /**
     * The red, green and blue tables of the ColorMap field, or null without one.
     */
    public static int[][] readLookupTables(TiffOptions options) {
        int[] colorMap = options.getColorMap();
        if (colorMap == null) {
            return null;
        }
        // ColorMap stores all red entries, then all green, then all blue, so 768 entries give
        // three tables of 256. The remainder of a length not divisible by 3 is dropped.
        int size = colorMap.length / 3;
        int[][] tables = new int[3][size];
        for (int i = 0; i < 3; i++) {
            System.arraycopy(colorMap, i * size, tables[i], 0, size);
        }
        return tables;
    }
}
