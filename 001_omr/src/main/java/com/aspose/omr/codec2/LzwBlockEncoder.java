/*
 * Turns a stream of variable-width codes into bytes, most significant bit first, and writes them
 * to the Cursor in blocks of at most 255 bytes. Callers pass each code to emitCode. finish then
 * adds the end code, writes the partial block and the leftover bits, calls seek with the code it
 * was given, and clears the bit and block state.
 */
package com.aspose.omr.codec2;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.filter3.Cursor;

public class LzwBlockEncoder extends LzwEncoderBase {
    private final Cursor bufferProcessor;
    private int bitBuffer;
    /**
     * Number of low bits of bitBuffer still waiting to be written; emitCode and finish always
     * leave it below 8.
     */
    private int bitCount;
    // unsigned length of the current block, up to 255
    private byte blockLength;
    private byte[] blockBuffer = new byte[255];

    public LzwBlockEncoder(Cursor bufferProcessor, int initialBits) {
        super(initialBits, 2);
        if (bufferProcessor == null) {
            throw new ArgumentNullException("bufferProcessor");
        }
        this.bufferProcessor = bufferProcessor;
    }

    @Override
    public void finish(int code) {
        super.finish(code);
        emitCode(getEndCode());
        if ((blockLength & 0xff) > 0) {
            flushBlock(blockLength);
        }
        blockLength = 0;
        if (bitCount > 0) {
            // The leftover bits are shifted to the top of one final byte, so 3 pending bits 101
            // become 10100000.
            blockBuffer[blockLength++ & 0xff] = (byte) (bitBuffer << 8 - bitCount);
        }
        bufferProcessor.write(blockBuffer, blockLength & 0xff);
        bufferProcessor.seek(code);
        bitCount = 0;
        blockLength = 0;
        bitBuffer = 0;
    }

    @Override
    protected int computeNextCode(int currentCode) {
        return currentCode - 1;
    }

    @Override
    protected void emitCode(int value) {
        bitBuffer = bitBuffer << getCurrentBits() | value;
        bitCount += getCurrentBits();
        while (bitCount >= 8) {
            blockBuffer[blockLength++ & 0xff] = (byte) (bitBuffer >> bitCount - 8);
            if ((blockLength & 0xff) == blockBuffer.length) {
                flushBlock(blockLength);
                blockBuffer = new byte[255];
                blockLength = 0;
            }
            bitCount -= 8;
        }
    }

    private void flushBlock(byte length) {
        bufferProcessor.write(blockBuffer, length & 0xff);
    }
}
