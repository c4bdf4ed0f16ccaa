/*
 * Holds decompressed output from a HuffmanDecoder in one byte array and decodes one block at a
 * time. initialize resets the decoder and sets the array size. decode appends a block after the
 * current count and sets position to where the new bytes begin, which callers use to locate fresh
 * data.
 */
package com.aspose.omr.codec2;

import com.aspose.omr.imaging4.PositionedStream;

/// <summary>
/// Sliding window used in the deflate algorithm
/// </summary>
class SlidingWindow {
    /// <summary>
    /// Defines the maximum window size.
    /// </summary>
    private static final int MAX_WINDOW_SIZE = 262144;

    /// <summary>
    /// Defines the half window size.
    /// </summary>
    private static final int HALF_WINDOW_SIZE = MAX_WINDOW_SIZE / 2;

    /// <summary>
    /// The window buffer.
    /// </summary>
    private byte[] window;

    /// <summary>
    /// Gets or sets the window.
    /// </summary>
    /// <value>
    /// The window.
    /// </value>
    final byte[] getWindow() {
        return window;
    }

    private void setWindow(byte[] value) {
        window = value;
    }

    private boolean eof;

    /// <summary>
    /// Gets a value indicating whether this <see cref="SlidingWindow"/> is eof.
    /// </summary>
    /// <value>
    ///   <c>true</c> if eof; otherwise, <c>false</c>.
    /// </value>
    final boolean isEof() {
        return eof;
    }

    private void setEof(boolean value) {
        eof = value;
    }

    /// <summary>
    /// Defines the position in the window.
    /// </summary>
    private int position;

    /// <summary>
    /// Gets the position.
    /// </summary>
    /// <value>
    /// The position.
    /// </value>
    final int getPosition() {
        return position;
    }

    private void setPosition(int value) {
        position = value;
    }

    /// <summary>
    /// Defines the count of bytes in the window
    /// </summary>
    private int count;

    /// <summary>
    /// Defines the huffman decoder
    /// </summary>
    private final HuffmanDecoder decoder;

    /// <summary>
    /// Initializes a new instance of the <see cref="SlidingWindow"/> class.
    /// </summary>
    /// <param name="stream">The source stream.</param>
    public SlidingWindow(PositionedStream stream) {
        this.decoder = new HuffmanDecoder(stream);
    }

    /// <summary>
    /// Initializes this instance.
    /// </summary>
    /// <param name="size">Size of the window.</param>
    final void initialize(long size) {
        decoder.reset();
        setWindow(new byte[(int)size]);
    }

    /// <summary>
    /// Decode data into buffer.
    /// </summary>
    /// <returns>Count of bytes in the window.</returns>
    final int decode() {
        // After end of data, each call returns 0 without decoding.
        if (isEof()) {
            return 0;
        }
        int oldCount = count;
        int[] countRef = new int[1];
        countRef[0] = count;
        int flags = decoder.inflate(getWindow(), countRef);
        count = countRef[0];

        // End of data is taken from bit 0 of the returned flags, or from the decoder reporting
        // itself invalid.
        setEof((flags & 1) == 1 || !decoder.isValid());
        // Once the count passes MAX_WINDOW_SIZE, the older half of the previous content is
        // dropped, but only if that half exceeds HALF_WINDOW_SIZE. Example: an old count of 300000
        // and a new count of 350000 shift by 150000, leaving 200000 bytes with position 150000. An
        // old count of 200000 gives a half of 100000, so nothing moves and position is 200000.
        if (oldCount > 0 && count > MAX_WINDOW_SIZE) {
            int windowOffset = oldCount / 2;

            windowOffset = windowOffset > HALF_WINDOW_SIZE ? windowOffset : 0;

            if (windowOffset > 0) {
                System.arraycopy(getWindow(), windowOffset, getWindow(), 0, count - windowOffset);
                count -= windowOffset;
            }

            setPosition(oldCount - windowOffset);
        } else {
            // Without a shift, the new bytes start where the old count ended.
            setPosition(oldCount);
        }

        return count;
    }

    /// <summary>
    /// Passes the buffer to the decoder.
    /// </summary>
    final void read(byte[] buffer, int offset, int count) {
        decoder.read(buffer, offset, count);
    }
}
