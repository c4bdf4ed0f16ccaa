/*
 * Reads variable-width LZW codes from length-prefixed data blocks in a shared positioned stream.
 * readCode gathers bytes least significant bit first into a bit buffer and pulls a new block
 * through readBlock whenever the current one is used up. Each block read seeks to a saved position
 * under a lock on the stream's shared object and saves the new position afterwards, so other users
 * may move the stream between blocks.
 */
package com.aspose.omr.codec2;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.imaging4.PositionedStream;
import com.aspose.omr.imaging4.SettingsBundle;

public class LzwDecoder2 extends LzwDecoder {

    private final int codeSize;


    private final PositionedStream stream;
    private byte[] buffer;
    private int bitBuffer;
    private int bitCount;
    private int bufferPos;
    private int bufferLen;
    private long position = 0;

    public LzwDecoder2(PositionedStream inStream, int codeSize) {
        this(inStream, codeSize, 0, 1);
    }

    protected LzwDecoder2(PositionedStream inStreamContainer, int initialEncoderSize, int arrayStart, int size) {
        super(initialEncoderSize, arrayStart);
        if (inStreamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        }
        synchronized (inStreamContainer.get()) {
            this.stream = inStreamContainer;
            position = stream.getPosition();
        }
        this.codeSize = size;
        // Block data starts at index codeSize; length and position both start there, so the first
        // readCode fetches a block.
        this.buffer = new byte[255 + codeSize];
        this.bufferLen = codeSize;
        this.bufferPos = codeSize;
    }

    protected final byte[] getBuffer() {
        return buffer;
    }

    protected final void setBuffer(byte[] value) {
        buffer = value;
    }

    protected final PositionedStream getStream() {
        return stream;
    }

    @Override
    protected SettingsBundle readCode() {

        SettingsBundle result = new SettingsBundle();
        result.enabled = true;
        int code = getEndCode();
        while (bitCount < getCurrentBits()) {
            if (bufferPos < bufferLen) {
                bitBuffer |= (buffer[bufferPos++] & 0xff) << bitCount;
                bitCount += 8;
            } else {
                // A failed block read is returned as it is, with enabled false and its message in
                // label.
                SettingsBundle res = readBlock().copy();
                if (!res.enabled) {
                    return res;
                }
                bufferLen = res.level;
                // A zero-length block ends the data; bufferLen stays 0, so the end code is
                // returned.
                if (bufferLen <= 0) {
                    break;
                }
                bufferLen += codeSize;
                bufferPos = codeSize;
            }
        }
        if (bufferLen > 0) {
            // Example: width 9 with 4 bits held needs one more byte; after it 12 bits are held,
            // the low 9 form the code and 3 remain for the next call.
            code = bitBuffer & getCodeMask();
            bitBuffer >>= getCurrentBits();
            bitCount -= getCurrentBits();
        }
        result.level = code;
        return result;
    }

    // Reads one length-prefixed data block from the stream.
    protected SettingsBundle readBlock() {
        SettingsBundle result = new SettingsBundle();
        result.enabled = false;
        synchronized (stream.get()) {
            try {
                // Seeking back first keeps this reader's place even if other users of the shared
                // stream moved it.
                stream.setPosition(position);
                if (stream.readInto(buffer, 0, 1) != 1) {
                    result.label = "Unexpected end of stream. Cannot decompress data.";
                } else {
                    int len = (buffer[0] & 0xff);
                    if (stream.readInto(buffer, 1, len) == len) {
                        result.enabled = true;
                        result.level = len;
                    } else {
                        result.label = "Unexpected end of stream. Cannot decompress data.";
                    }
                }
            } finally {
                // Runs on failure too, so the saved position always matches where the stream
                // stopped.
                position = stream.getPosition();
            }
        }
        return result;
    }
}
