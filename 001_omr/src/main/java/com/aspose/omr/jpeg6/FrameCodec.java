/*
 * Abstract base that keeps frame geometry and coding settings as plain get/set properties and
 * declares abstract operations that concrete codecs supply. It also offers ceilLog2 to subclasses
 * for working out bit widths.
 */
package com.aspose.omr.jpeg6;

public abstract class FrameCodec {
    private int width;
    private int height;
    private int precision;
    private int componentCount;
    private int bitsPerSample;
    private int limit;
    private int restartInterval;
    public static final int BLOCK_LENGTH = 64;

    // Properties

    public final int getWidth() {

        return this.width;
    }

    public final void setWidth(int value) {

        this.width = value;
    }

    public final int getHeight() {

        return this.height;
    }

    public final void setHeight(int value) {

        this.height = value;
    }

    public final int getPrecision() {

        return this.precision;
    }

    public final void setPrecision(int value) {

        this.precision = value;
    }

    public final int getComponentCount() {
        return this.componentCount;
    }

    public final void setComponentCount(int value) {
        this.componentCount = value;
    }

    public final int getBitsPerSample() {
        return this.bitsPerSample;
    }

    public final void setBitsPerSample(int value) {
        this.bitsPerSample = value;
    }

    public final int getLimit() {
        return this.limit;
    }

    public final void setLimit(int value) {
        this.limit = value;
    }

    public final int getRestartInterval() {
        return this.restartInterval;
    }

    public final void setRestartInterval(int value) {
        this.restartInterval = value;
    }

    // Internal methods

    public abstract int predict(int lookahead);

    public abstract boolean hasSymbol(int context, int symbol);

    public abstract int reconstruct(int error);

    public abstract int combine(int prediction, int value);

    public abstract int residual(int diff);

    protected static int ceilLog2(int width) {
        // Finds the smallest n with 2^n >= width by doubling: 5 gives 3, 8 gives 3, 9 gives 4, and
        // 1 or anything smaller gives 0.
        int num = 0;
        while (width > (1 << num)) {
            num++;
        }
        return num;
    }
}
