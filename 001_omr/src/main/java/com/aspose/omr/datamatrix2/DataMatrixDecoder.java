package com.aspose.omr.datamatrix2;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.barcode.Converter;
import com.aspose.omr.bits.BitSource;

/**
 * <h1>DataMatrix code decoder</h1>
 */
public class DataMatrixDecoder
        extends Converter {

    /**
     * Get the position of this symbol in a structured append sequence
     * (if any).
     *
     * @return int
     */
    public int getSequenceIndex() {
        return sequenceIndex;
    }

    /**
     * Sequence index
     */
    private int sequenceIndex;

    /**
     * Set the value.
     *
     * @param value int
     */
    private void setSequenceIndex(int value) {
        sequenceIndex = value;
    }

    /**
     * Get the number indicating the total number of symbols in a sequence
     * (if any).
     *
     * @return int
     */
    public int getSequenceCount() {
        return sequenceCount;
    }

    /**
     * Sequence count
     */
    private int sequenceCount;

    /**
     * Set the value.
     *
     * @param value int
     */
    private void setSequenceCount(int value) {
        sequenceCount = value;
    }

    /**
     * Gets the identification code (File ID) in a sequence of symbols.
     *
     * @return int
     */
    public int getFileId() {
        return fileId;
    }

    /**
     * File ID
     */
    private int fileId;

    /**
     * Set the value.
     *
     * @param value int
     */
    private void setFileId(int value) {
        fileId = value;
    }

    /**
     * Gets the finished flag reported by the ASCII decoder.
     *
     * @return boolean
     */
    public boolean isFinished() {
        return finished;
    }

    /**
     * Finished
     */
    private boolean finished;

    /**
     * Set the value.
     *
     * @param value boolean
     */
    private void setFinished(boolean value) {
        finished = value;
    }


    /**
     * <h1>Instantiates a new DataMatrix decoder</h1>
     */
    public DataMatrixDecoder() {

        output = new msStringBuilder();
        setPosition(Mode.ASCII);

        this.cache = new Converter.Cache();

        cache.put(Mode.END, null);
        cache.put(Mode.ASCII, new AsciiDecoder());
        cache.put(Mode.TEXT, new TextDecoder());
        cache.put(Mode.C40, new C40Decoder());
        cache.put(Mode.ANSI_X12, new X12Decoder());
        cache.put(Mode.EDIFACT, new EdifactDecoder());
        cache.put(Mode.BASE256, new Base256Decoder());
        cache.put(Mode.NOOP, new NoopDecoder());
        cache.put(Mode.STRUCTURED_APPEND,
                new StructuredAppendDecoder());

    }

    /**
     * <h1>Decodes a DataMatrix code message</h1>
     *
     * @param input    Input
     * @param position Position
     */
    @Override
    protected void decodeInto(BitSource input, int position) {

        while (input.available() > 0 && getPosition() != -1) {

            SegmentDecoder converter = cache.get(getPosition());

            if (converter != null) {

                int[] textArray = new int[]{position};

                msStringBuilder[] positionArray = new msStringBuilder[]{this.output};

                setPosition(converter.decode(input, textArray, positionArray,
                        this.getPosition()));

                position = textArray[0];

                this.output = positionArray[0];

            }

        }

        // FNC1 in first position
        AsciiDecoder asciiDecoder = (AsciiDecoder) cache.get(Mode.ASCII);

        if (asciiDecoder.flags.fnc1First) {
            this.output.insert(0, "");
            this.output.append("");
        }

        // FNC1 in second position
        if (asciiDecoder.flags.fnc1Second) {
            this.output.insert(0, "");
            this.output.append("");
        }

        StructuredAppendDecoder decoder = (StructuredAppendDecoder) cache
                .get(Mode.STRUCTURED_APPEND);

        setSequenceIndex(decoder.getIndex());
        setSequenceCount(decoder.getCount());
        setFileId(decoder.getFileId());

        AsciiDecoder decoder2 = (AsciiDecoder) cache.get(Mode.ASCII);

        setFinished(decoder2.finished);

    }

    /**
     * <h1>Unrandomizes a value</h1>
     *
     * @param value Value
     * @param index Index
     */
    public static byte unrandomize(int value, int index) {

        final int multiplier = 149;

        int rest = 255;

        int offset = multiplier * (index) % rest + 1;

        int result = value - offset;

        if (result < 0) {
            result += 256;
        }

        return (byte) result;

    }

    /**
     * <h1>Splits a word into three character values in base 40</h1>
     *
     * @param byte1 High byte
     * @param byte2 Low byte
     * @param out   Receives the three values
     */
    public static void splitTriple(int byte1, int byte2, int[] out) {

        int integer = (byte1 << 8) + byte2;

        int divider = integer - 1;

        int v0 = divider / 1600;

        out[0] = v0;

        divider -= v0 * 1600;

        int v1 = divider / 40;

        out[1] = v1;

        divider -= v1 * 40;

        out[2] = divider;

    }
}
