/*
 * Packs LZW codes least significant bit first into blocks of at most 255 data bytes, each written
 * through the Cursor with a leading count byte. emitCode appends codes and writes out a block
 * whenever the buffer fills; finish emits the end code, writes the remaining bits and block, adds
 * a zero trailer byte and seeks the Cursor back to the given position.
 */
package com.aspose.omr.codec2;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.filter3.ColorTable;
import com.aspose.omr.filter3.Cursor;

public class LzwEncoder extends LzwEncoderBase {
    private static final int MAX_BLOCK = 255;
    private int headerSize = 1;
    private final int bufferLimit;
    private final byte[] buffer;
    private int bitCount;
    private int bitBuffer;
    private int bufferPos;
    private final Cursor processor;

    public LzwEncoder(Cursor strategy, int codeSize) {
        this(strategy, codeSize, 1, 0, 0, null, -1);
    }

    protected LzwEncoder(Cursor strategy, int initialSize, int headerSize, int deltaPosX, int deltaPosY, ColorTable palette, int alphaBarrier) {
        super(initialSize, deltaPosX, deltaPosY, palette, alphaBarrier);
        if (strategy == null) {
            throw new ArgumentNullException("bufferProcessor");
        }
        this.processor = strategy;
        this.headerSize = headerSize;
        // Room for the header bytes plus one full block; data starts right after the header.
        this.buffer = new byte[MAX_BLOCK + this.headerSize];
        this.bufferPos = this.headerSize;
        this.bufferLimit = buffer.length;
    }

    protected final byte[] resetTable() {
        return buffer;
    }

    protected final Cursor getProcessor() {
        return processor;
    }

    @Override
    public void finish(int initialPosition) {
        super.finish(initialPosition);
        emitCode(getEndCode());
        if (bufferPos != headerSize) {
            if (bitCount != 0) {
                // A partial byte joins the last block when there is room; otherwise the full block
                // goes out and the byte is written as its own one-byte block by flushBits.
                if (bufferPos < bufferLimit) {
                    buffer[bufferPos++] = (byte) (bitBuffer & 0xff);
                    writeHeader(bufferPos - headerSize);
                } else {
                    writeHeader(bufferPos - headerSize);
                    flushBits();
                }
            } else {
                writeHeader(bufferPos - headerSize);
            }
        } else {
            if (bitCount != 0) {
                flushBits();
            }
        }
        writeTrailer();
        processor.seek(initialPosition);
    }

    @Override
    protected void emitCode(int code) {
        // Example: at width 9 with no pending bits, code 0x101 puts 9 bits in the bit buffer; one
        // byte 0x01 is stored and 1 bit stays pending.
        int t = code & getCodeMask();
        bitBuffer |= (t << bitCount);
        bitCount += getCurrentBits();
        while (bitCount >= 8) {
            if (bufferPos < bufferLimit) {
                buffer[bufferPos++] = (byte) (bitBuffer & 0xff);
                bitBuffer >>= 8;
                bitCount -= 8;
            } else {
                // A full buffer is written as one block and refilled from the start of the data
                // area, then the loop goes on storing bytes.
                writeHeader(bufferPos - headerSize);
                bufferPos = headerSize;
            }
        }
    }

    // Writes the current block prefixed with its byte count.
    protected void writeHeader(int count) {
        // The count goes in byte 0 and count + 1 bytes are written, covering the count byte and
        // the data.
        buffer[0] = (byte) count;
        processor.write(buffer, count + 1);
    }

    protected void writeTrailer() {
        processor.write(new byte[]{0}, 1);
    }

    private void flushBits() {
        byte[] bytes;
        if (headerSize > 0) {
            bytes = new byte[]{1, (byte) (bitBuffer & 0xff)};
        } else {
            bytes = new byte[]{(byte) (bitBuffer & 0xff)};
        }
        processor.write(bytes, bytes.length);
    }
}
