/*
 * Decodes Base-64 symbols, given as bytes, into raw bytes. Up to four significant symbols are
 * buffered between calls, so input can be split at any point. transformBlock feeds bytes into that
 * buffer and decodes each full group of four into three output slots. transformFinalBlock works
 * out the exact output size from the buffered count, the new bytes less whitespace, and the
 * trailing '=' padding, then runs transformBlock into a new array. Mode 0 ignores whitespace; any
 * other mode treats every byte as a symbol. Once disposed, both transforms throw
 * ObjectDisposedException.
 */
package com.aspose.omr.internal;

public class Base64DecodeTransform implements CryptoTransform {
    private int mode;
    /**
     * Holds the symbols of the current group of four. blockLength counts the filled slots and
     * carries over from one call to the next.
     */
    private byte[] block;
    private int blockLength;
    private boolean disposed;
    /**
     * Set from Base64Tables at the start of every decodeBlock call, before decodeSymbol reads it.
     */
    private byte[] decodeTable;

    public Base64DecodeTransform() {
        this(0);
    }

    public Base64DecodeTransform(int mode) {
        this.mode = mode;
        block = new byte[4];
        blockLength = 0;
        disposed = false;
    }

    @Override
    public void dispose() {
        disposeResources(true);
        ObjectSink.suppressFinalize(this);
    }

    /**
     * Zeroes the buffered symbols and drops the array only when disposing is true. The disposed
     * flag turns later calls into no-ops.
     */
    protected void disposeResources(boolean disposing) {
        if (!disposed) {
            if (block != null) {
                ArrayHelper.clear(block, 0, block.length);
            }
            if (disposing) {
                block = null;
            }

            disposed = true;
        }
    }

    /**
     * Indexes the table by the unsigned byte value. A byte beyond the table, or one mapped to -1,
     * raises FormatException.
     */
    private byte decodeSymbol(byte symbol) {
        if ((symbol & 0xFF) >= decodeTable.length) {
            throw new FormatException(StringIdentity.identity("Invalid character in a Base-64 string."));
        }

        byte decoded = decodeTable[symbol & 0xFF];
        if (decoded == -1) {
            throw new FormatException(StringIdentity.identity("Invalid character in a Base-64 string."));
        }

        return decoded;
    }

    /**
     * Counts '=' in slots 3 and 2 and returns the number of real bytes written: 3, 2 or 1.
     * Example: "TWE=" gives v0=19, v1=22, v2=4, so the bytes are (76|1)=77 'M' and (352|1) cast to
     * byte = 97 'a'.
     */
    private int decodeBlock(byte[] output, int outputOffset) {
        int padCount = 0;
        if (block[3] == '=')
            padCount++;

        if (block[2] == '=')
            padCount++;


        decodeTable = Base64Tables.decodeTable;
        switch (padCount) {
            case 0: {
                int v0 = decodeSymbol(block[0]) & 0xFF;
                int v1 = decodeSymbol(block[1]) & 0xFF;
                int v2 = decodeSymbol(block[2]) & 0xFF;
                int v3 = decodeSymbol(block[3]) & 0xFF;

                // The byte cast drops the bits shifted above the low eight.
                output[outputOffset++] = (byte) ((v0 << 2) | (v1 >> 4));
                output[outputOffset++] = (byte) ((v1 << 4) | (v2 >> 2));
                output[outputOffset] = (byte) ((v2 << 6) | v3);

                break;
            }
            case 1: {
                int v0 = decodeSymbol(block[0]) & 0xFF;
                int v1 = decodeSymbol(block[1]) & 0xFF;
                int v2 = decodeSymbol(block[2]) & 0xFF;

                output[outputOffset++] = (byte) ((v0 << 2) | (v1 >> 4));
                output[outputOffset] = (byte) ((v1 << 4) | (v2 >> 2));
                break;
            }
            case 2: {
                output[outputOffset] = (byte) ((decodeSymbol(block[0]) & 0xFF) << 2 | (decodeSymbol(block[1]) & 0xFF) >> 4);
                break;
            }
        }
        return 3 - padCount;
    }

    /**
     * Rejects a null buffer, a negative offset, a count larger than the buffer, and a range
     * running past the end. Each case throws its own exception type.
     */
    private void validateInput(byte[] inputBuffer, int inputOffset, int inputCount) {
        if (inputBuffer == null) {
            throw new ArgumentNullException("inputBuffer");
        }

        if (inputOffset < 0) {
            throw new ArgumentOutOfRangeException("inputOffset", "< 0");
        }

        if (inputCount > inputBuffer.length) {
            throw new OutOfMemoryException("inputCount " + StringIdentity.identity("Overflow"));
        }

        if (inputOffset > inputBuffer.length - inputCount) {
            throw new ArgumentOutOfRangeException("inputOffset\r\nParameter name: " + StringIdentity.identity("Overflow"));
        }

        if (inputCount < 0) {
            throw new OverflowException("inputCount < 0");
        }
    }

    /**
     * Consumes one input byte per iteration and decodes as soon as four symbols are held,
     * returning the bytes actually written. Symbols left over stay in block for the next call. The
     * output length is not checked, so the caller must leave room for three bytes per full group.
     */
    public int transformBlock(byte[] inputBuffer, int inputOffset, int inputCount, byte[] outputBuffer, int outputOffset) {
        if (disposed) {
            throw new ObjectDisposedException("FromBase64Transform");
        }

        validateInput(inputBuffer, inputOffset, inputCount);

        if (outputBuffer == null || outputOffset < 0) {
            throw new FormatException("outputBuffer");
        }

        int written = 0;
        while (inputCount > 0) {
            // In mode 0 a whitespace byte is consumed without filling a slot.
            if (blockLength < 4) {
                byte current = inputBuffer[inputOffset++];
                if (mode == 0) {
                    if (!CharUtil.isWhiteSpace((char) (current & 0xFF))) {
                        block[blockLength++] = current;
                    }
                } else {
                    block[blockLength++] = current;
                }
            }

            if (blockLength == 4) {
                written += decodeBlock(outputBuffer, outputOffset);
                // Advances by a full three even when a padded group wrote fewer bytes.
                outputOffset += 3;

                blockLength = 0;
            }
            inputCount--;
        }

        return written;
    }

    /**
     * Sizes the output exactly and then decodes into it through transformBlock, so any bytes still
     * buffered from earlier calls are included.
     */
    public byte[] transformFinalBlock(byte[] inputBuffer, int inputOffset, int inputCount) {
        if (disposed) {
            throw new ObjectDisposedException("FromBase64Transform");
        }

        validateInput(inputBuffer, inputOffset, inputCount);

        int whitespaceCount = 0;
        int padCount = 0;
        if (this.mode == 0) {
            for (int pos = inputOffset, j = 0; j < inputCount; j++, pos++) {
                if (CharUtil.isWhiteSpace((char) (inputBuffer[pos] & 0xFF))) {
                    whitespaceCount++;
                }
            }

            // All-whitespace input returns an empty array and leaves the buffered symbols
            // untouched.
            if (whitespaceCount == inputCount) {
                return new byte[0];
            }

            // count trailing padding, skipping whitespace
            int last = inputOffset + inputCount - 1;
            // Scans backward for at most two '='. Whitespace is stepped over without using up the
            // budget, and any other character stops the scan.
            int min = Math.min(2, inputCount);
            while (min > 0) {
                char ch = (char) (inputBuffer[last--] & 0xFF);
                if (ch == '=') {
                    padCount++;
                    min--;
                    continue;
                }

                if (CharUtil.isWhiteSpace(ch)) {
                    continue;
                }

                break;
            }
        } else {
            // Outside mode 0 only the last two raw bytes are checked for '='.
            if (inputCount > 0 && inputBuffer[inputOffset + inputCount - 1] == '=') {
                padCount++;
            }

            if (inputCount > 1 && inputBuffer[inputOffset + inputCount - 2] == '=') {
                padCount++;
            }
        }

        // When fewer than four new bytes arrive and under two pads were found, '=' already sitting
        // in the buffered block is counted as well.
        if ((inputCount < 4) && (padCount < 2)) {
            if (blockLength > 2 && block[3] == '=') {
                padCount++;
            }

            if (blockLength > 1 && block[2] == '=') {
                padCount++;
            }
        }

        // Example in mode 0: "TW E=" with nothing buffered has inputCount 5, whitespaceCount 1 and
        // padCount 1, so ((0+5-1)>>2)*3-1 = 2 bytes.
        int outputLength = ((blockLength + inputCount - whitespaceCount) >> 2) * 3 - padCount;
        if (outputLength <= 0) {
            return new byte[0];
        }

        byte[] outputBuffer = new byte[outputLength];
        transformBlock(inputBuffer, inputOffset, inputCount, outputBuffer, 0);
        return outputBuffer;
    }
}
