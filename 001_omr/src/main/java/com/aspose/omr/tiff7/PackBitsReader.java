/*
 * Decodes PackBits-compressed TIFF strip data for the TIFF decoder. configure wraps the byte
 * source in a PackBitsDecoder, and each decompress call fills the whole destination array from it.
 * The decoder is a three-state machine: NUMBER, COPYING and REPEATING. Its state, position and
 * current input chunk persist between calls, so a run can continue across destination buffers and
 * input chunks. The result bundle either reports failure with the source's label, or success with
 * the number of bytes written.
 */
package com.aspose.omr.tiff7;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.bitstream.StripDecoder;
import com.aspose.omr.filter3.Provider;
import com.aspose.omr.imaging4.ImageData;
import com.aspose.omr.imaging4.LoadOptions;
import com.aspose.omr.imaging4.SettingsBundle;
import com.aspose.omr.tiff8.TiffOptions;

public class PackBitsReader extends TiffImageDecoder {
    /**
     * Created by configure. configure must run before decompress, because decompress dereferences
     * this field.
     */
    private PackBitsDecoder decoder;

    public PackBitsReader(TiffOptions header, int tileX, int tileY, LoadOptions scaler) {
        super(header, tileX, tileY, scaler);
    }

    /**
     * Setup decoder
     * @param source The byte source.
     */
    @Override
    protected void configure(StripDecoder source) {
        this.decoder = new PackBitsDecoder(source);
    }

    /**
     * Decompress the next data into the destination.
     * @param destination Data to decompress into.
     * @param bytes Number of bytes to read.
     * @return The result of the decoding.
     */
    @Override
    protected SettingsBundle decompress(byte[] destination, int bytes) {
        // The bytes argument is not passed on. The decoder always tries to fill destination.length
        // bytes and reports the count actually written in the result's level.
        return decoder.decode(destination);
    }

    /**
     * Keeps its parsing state in fields, not locals, so a literal or repeat run that is cut off
     * when the destination fills resumes at the same point on the next decode call.
     */
    private static class PackBitsDecoder {
        private static final class OpCode extends EnumBase {
            public static final int NUMBER = 0;

            public static final int COPYING = 1;

            public static final int REPEATING = 2;

            static {
                EnumBase.register(new EnumBuilder(OpCode.class, Integer.class) {
                    {
                        add("Number", 0L);
                        add("Copying", 1L);
                        add("Repeating", 2L);
                    }
                });
            }
        }

        /**
         * Current input chunk from the source. dataLength is its usable length, taken from the
         * sample's width. dataPos is the next unread index.
         */
        private byte[] data;
        private int dataLength;
        private int dataPos;

        /**
         * One of the OpCode values. count is the number of bytes already emitted for the run, and
         * runLength is the run's total size.
         */
        private int state;
        private int count;
        private int runLength;

        private Provider source;

        public PackBitsDecoder(Provider reader) {
            this.source = reader;
            data = null;
            state = 0;
        }

        public final SettingsBundle decode(byte[] buffer) {
            SettingsBundle tag = new SettingsBundle();
            int bufPos = 0;
            int bufLen = buffer.length;

            while (bufPos < bufLen) {
                // A new chunk is fetched only when the current one is exhausted, so a header byte
                // and its run data may come from different chunks.
                if (data == null || dataPos > (dataLength - 1)) {
                    ImageData sample = source.getConverter();
                    // Height 1 ends the input. The loop stops and a success result is returned
                    // with however many bytes were written, possibly fewer than the buffer length.
                    if (sample.height == 1) {
                        break;
                    }
                    // Height 2 is a failure. Bytes already written stay in the buffer but are not
                    // reported, and the sample's name becomes the label.
                    if (sample.height == 2) {
                        tag = new SettingsBundle();
                        tag.enabled = false;
                        tag.label = sample.name;
                        return tag;
                    }
                    data = sample.data;
                    dataLength = sample.width;
                    dataPos = 0;
                }

                if (state == OpCode.NUMBER) {
                    // read the number
                    byte n = data[dataPos++];
                    // A header of 0..127 announces n+1 literal bytes. For example, header 2 copies
                    // the next 3 input bytes unchanged.
                    if (n >= 0 && n <= 127) {
                        state = OpCode.COPYING;
                        runLength = n + 1;
                        count = 0;
                        continue;
                    } else if (n <= -1 && n >= -127) {
                        state = OpCode.REPEATING;
                        runLength = -n + 1;
                        count = 0;
                        continue;
                    } else {
                        // -128 is a no-op: the following byte is read as the next header
                        continue;
                    }
                } else if (state == OpCode.COPYING) {
                    // Stops at the end of the chunk or a full buffer. An unfinished run keeps
                    // state COPYING, and the outer loop refills or exits.
                    while (count < runLength && dataPos < dataLength && bufPos < bufLen) {
                        buffer[bufPos++] = data[dataPos++];
                        count++;
                    }
                    if (count == runLength) {
                        state = OpCode.NUMBER;
                        continue;
                    }
                } else if (state == OpCode.REPEATING) {
                    // dataPos stays on the repeated byte until the run completes, so a run split
                    // across decode calls rereads the same value.
                    byte value = data[dataPos];
                    while (count < runLength && bufPos < bufLen) {
                        buffer[bufPos++] = value;
                        count++;
                    }
                    if (count == runLength) {
                        dataPos++;
                        state = OpCode.NUMBER;
                        continue;
                    }
                }
            }

            // Reached when the buffer is full or the input has ended. level counts the bytes
            // written in this call only.
            tag = new SettingsBundle();
            tag.enabled = true;
            tag.level = bufPos;
            return tag;
        }
    }
}
