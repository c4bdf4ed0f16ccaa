package com.aspose.omr.internal;

import net.sf.retrotranslator.runtime.java.lang._Byte;

import java.util.ArrayList;
import java.util.List;

/// <summary>
/// Provides a base for byte decoder
/// </summary>
public abstract class ByteDecoderBase implements ByteConverter {
    /// <summary>
    /// The decoder fallback
    /// </summary>
    protected DecoderFallback codec;

    /// <summary>
    /// The fallback buffer of the decoder
    /// </summary>
    protected DecoderFallbackBuffer codecState;

    /// <summary>
    /// Bytes of an incomplete sequence kept for the next conversion.
    /// </summary>
    protected List<Byte> pendingBytes = new ArrayList<>();

    /// <summary>
    /// Initializes a new instance of the <see cref="ByteDecoderBase"/> class.
    /// </summary>
    /// <param name="encodingProvider">The decoder fallback.</param>
    protected ByteDecoderBase(DecoderFallback encodingProvider) {
        this.codec = encodingProvider;
        // One fallback buffer is created per decoder and reused; emitFallback resets it after each
        // use.
        this.codecState = encodingProvider.createFallbackBuffer();
    }

    /// <summary>
    /// Resets this instance.
    /// </summary>
    public void reset() {
        this.codecState.reset();
        // Clearing pendingBytes drops any incomplete sequence held from an earlier non-flushing
        // call.
        this.pendingBytes.clear();
    }

    /// <summary>
    /// Convert the mapped chars
    /// </summary>
    /// <param name="bytes">The bytes.</param>
    /// <param name="byteIndex">Start index of the byte.</param>
    /// <param name="byteCount">The byte count.</param>
    /// <returns></returns>
    public int convert(byte[] bytes, int byteIndex, int byteCount) {
        // Always flushes, so an incomplete trailing sequence becomes fallback output.
        return convertFlush(bytes, byteIndex, byteCount, true);
    }

    /// <summary>
    /// Convert the bytes sequence starting at <paramref name="byteIndex"/> and with <paramref name="byteCount"/>
    /// into a new buffer.
    /// </summary>
    /// <param name="bytes">The bytes.</param>
    /// <param name="byteIndex">Start index of the byte.</param>
    /// <param name="byteCount">The byte count.</param>
    /// <param name="flush">if set to <c>true</c> [flush].</param>
    /// <returns>
    /// The number of chars written
    /// </returns>
    public int convertFlush(byte[] bytes, int byteIndex, int byteCount, boolean flush) {
        // Decodes into a scratch array sized by getMaxCharCount and returns only the count. With
        // flush false, leftover bytes are still kept on this instance for the next call.
        char[] chars = new char[getMaxCharCount(byteCount)];
        int outputChars = 0;
        outputChars = convertIntoFlush(bytes, byteIndex, byteCount, chars, outputChars, flush);
        return outputChars;
    }

    /// <summary>
    /// Convert the bytes sequence starting at <paramref name="byteIndex"/> and with <paramref name="byteCount"/>.
    /// They will be outputed onto chars to a buffer starting at <paramref name="charIndex"/>.
    /// </summary>
    /// <param name="bytes">The bytes.</param>
    /// <param name="byteIndex">Start index of the byte.</param>
    /// <param name="byteCount">The byte count.</param>
    /// <param name="chars">The chars.</param>
    /// <param name="charIndex">Start index of the char.</param>
    /// <returns>
    /// The number of chars written
    /// </returns>
    public int convertInto(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        return convertIntoFlush(bytes, byteIndex, byteCount, chars, charIndex, true);
    }

    /// <summary>
    /// Converts the bytes to chars.
    /// </summary>
    /// <param name="bytes">The bytes.</param>
    /// <param name="byteIndex">Start index of the byte.</param>
    /// <param name="byteCount">The byte count.</param>
    /// <param name="chars">The chars.</param>
    /// <param name="charIndex">Start index of the char.</param>
    /// <param name="flush">if set to <c>true</c> [flush].</param>
    /// <returns></returns>
    public int convertIntoFlush(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex, boolean flush) {
        checkArguments(bytes, byteIndex, byteCount, chars, charIndex);

        // Returns before pending bytes are looked at, so bytes held from earlier stay held even
        // when flush is true.
        if (byteCount == 0) {
            return 0;
        }

        ConversionBuffer state = prepareBuffer(bytes, byteIndex, byteCount, chars, charIndex, flush);
        // Relies on decodeNext always advancing byteIndex or setting it to byteLimit; otherwise
        // this loop never ends.
        while (state.byteIndex < state.byteLimit) {
            decodeNext(state);
        }
        // The count is relative to charIndex, not an absolute position.
        return state.charIndex - charIndex;
    }

    private void checkArguments(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }
        if (chars == null) {
            throw new ArgumentNullException("chars");
        }
        // byteIndex and charIndex may equal the array length. An empty range is accepted, and a
        // full char array fails only on the first write.
        if (byteIndex < 0 || byteIndex > bytes.length) {
            throw new ArgumentOutOfRangeException("byteIndex", "ArgRange_Array");
        }
        if (byteCount < 0 || byteCount > bytes.length - byteIndex) {
            throw new ArgumentOutOfRangeException("byteCount", "ArgRange_Array");
        }
        if (charIndex < 0 || charIndex > chars.length) {
            throw new ArgumentOutOfRangeException("charIndex", "ArgRange_Array");
        }
    }

    /// <summary>
    /// Decodes the next byte.
    /// </summary>
    /// <param name="buffer">The buffer.</param>
    protected abstract void decodeNext(ConversionBuffer buffer);

    /// <summary>
    /// Prepares the buffer.
    /// </summary>
    /// <param name="bytes">The bytes.</param>
    /// <param name="byteIndex">Start index of the byte.</param>
    /// <param name="byteCount">The byte count.</param>
    /// <param name="chars">The chars.</param>
    /// <param name="charIndex">Start index of the char.</param>
    /// <param name="flush">if set to <c>true</c> [flush].</param>
    /// <returns></returns>
    protected ConversionBuffer prepareBuffer(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex, boolean flush) {
        if (pendingBytes.isEmpty()) {
            return new ConversionBuffer(bytes, byteIndex, byteCount, chars, charIndex, flush);
        }

        // if we ended in the middle of a code point, prepend the pending bytes
        byte[] newBuffer = prependPending(bytes, byteIndex, byteCount);
        reset();
        return new ConversionBuffer(newBuffer, 0, newBuffer.length, chars, charIndex, flush);
    }

    private byte[] prependPending(byte[] bytes, int byteIndex, int byteCount) {
        byte[] buffer = new byte[pendingBytes.size() + byteCount];
        System.arraycopy(toByteArray(pendingBytes), 0, buffer, 0, pendingBytes.size());
        System.arraycopy(bytes, byteIndex, buffer, pendingBytes.size(), byteCount);
        return buffer;
    }

    private byte[] toByteArray(List<Byte> bytes) {
        byte[] result = new byte[bytes.size()];
        int i = 0;
        for (Byte b : bytes) {
            result[i++] = b;
        }
        return result;
    }

    /// <summary>
    /// Saves the pending bytes.
    /// </summary>
    /// <param name="buffer">The buffer.</param>
    protected void savePending(ConversionBuffer buffer) {
        // The conversion ended in the middle of a multi-byte sequence.
        // If flush was specified, there is no more data to complete the
        // sequence, so emit the bytes as fallback.
        int failingIndex = buffer.byteIndex;
        byte[] pendingBuffer = takeRemaining(buffer);
        if (buffer.flush) {
            emitFallback(buffer, pendingBuffer, failingIndex);
        } else {
            for (byte b : pendingBuffer) {
                pendingBytes.add(_Byte.valueOf(b));
            }
        }
        // Ends the caller's decode loop for this call.
        buffer.byteIndex = buffer.byteLimit;
    }

    /// <summary>
    /// Emits the last bytes read as fallback.
    /// </summary>
    /// <param name="buffer">The buffer.</param>
    /// <param name="bytesRead">The number of bytes read.</param>
    protected void reprocessLast(ConversionBuffer buffer, int bytesRead) {
        byte[] badBytes = new byte[bytesRead];
        // Assumes the last bytesRead bytes before byteIndex were already consumed.
        System.arraycopy(buffer.bytes, buffer.byteIndex - bytesRead, badBytes, 0, bytesRead);
        emitFallback(buffer, badBytes, buffer.byteIndex - bytesRead);
    }

    /// <summary>
    /// Returns a byte array containing the remaining bytes.
    /// </summary>
    /// <param name="buffer">The buffer.</param>
    /// <returns>The remaining bytes</returns>
    protected final byte[] takeRemaining(ConversionBuffer buffer) {
        int count = buffer.byteLimit - buffer.byteIndex;
        byte[] bytes = new byte[count];
        System.arraycopy(buffer.bytes, buffer.byteIndex, bytes, 0, count);
        // Leaves byteIndex equal to byteLimit.
        buffer.byteIndex += count;
        return bytes;
    }

    /// <summary>
    /// Emits the char.
    /// </summary>
    /// <param name="buffer">The buffer.</param>
    /// <param name="unicodeChar">The unicode character.</param>
    protected void emitChar(ConversionBuffer buffer, char unicodeChar) {
        // Unlike ConversionBuffer.putChar there is no space check, so a full array raises Java's
        // index exception.
        buffer.chars[buffer.charIndex++] = unicodeChar;
    }

    /// <summary>
    /// Emits the fallback.
    /// </summary>
    /// <param name="buffer">The buffer.</param>
    /// <param name="bytes">The bytes.</param>
    /// <param name="index">The index.</param>
    protected void emitFallback(ConversionBuffer buffer, byte[] bytes, int index) {
        // When the fallback declines the bytes, nothing is written and the bytes are dropped.
        if (codecState.fallback(bytes, 0)) {
            while (codecState.getRemaining() > 0) {
                emitChar(buffer, codecState.getNextChar());
            }
            codecState.reset();
        }
    }

    /// <summary>
    /// Tests if the code point can be represented by a single character
    /// </summary>
    /// <param name="code_point">Code point</param>
    /// <returns>true if value can be represented by a single character</returns>
    public static boolean isBmpCodePoint(int code_point) {
        // For example, 0xFFFF gives true and 0x10000 gives false.
        return code_point >>> 16 == 0;
    }

    /**
     * Tests whether the character is a surrogate
     *
     * @param c Unicode character
     * @return true if it is a surrogate, otherwise false
     */
    public boolean isSurrogate(char c) {
        return CharUtil.isSurrogate(c);
    }

    /**
     * Returns the high surrogate character for a code point
     *
     * @param code_point Code point
     * @return Surrogate character
     */
    public static char getHighSurrogate(int code_point) {
        // For example, 0x10000 gives 0xD800 and 0x10FFFF gives 0xDBFF.
        return (char) ((code_point >>> 10) + Character.MIN_HIGH_SURROGATE - (Character.MIN_SUPPLEMENTARY_CODE_POINT >>> 10));
    }

    /**
     * Returns the low surrogate character for a code point
     *
     * @param code_point Code point
     * @return Surrogate character
     */
    public static char getLowSurrogate(int code_point) {
        // For example, 0x10000 gives 0xDC00 and 0x10FFFF gives 0xDFFF.
        return (char) ((code_point & 0x3ff) + Character.MIN_LOW_SURROGATE);
    }
}
