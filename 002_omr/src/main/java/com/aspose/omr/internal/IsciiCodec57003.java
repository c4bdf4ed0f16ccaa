package com.aspose.omr.internal;

/// <summary>
/// Represents the ISCII57003 encoding for the generic Encoding methods
/// </summary>
public class IsciiCodec57003 extends Utf32Codec {
    /// <summary>
    /// Initializes a new instance of the <see cref="IsciiCodec57003"/> class.
    /// </summary>
    public IsciiCodec57003() {
        // Code page 57003 goes with the letter 'C' below, following 'A' + (57003 - 57000). Keep
        // the decoder and encoder letters equal so both directions use the same script.
        super(57003);
    }

    /// <summary>
    /// Gets the decoder.
    /// </summary>
    public Decoder getDecoder() {
        // Returns a new decoder each call, built with the same letter as getEncoder.
        return new IsciiDecoder((byte) 'C');
    }

    /// <summary>
    /// Gets the encoder.
    /// </summary>
    public CodecBase getEncoder() {
        return new IsciiEncoder((byte) 'C');
    }

    /// <summary>
    /// Gets the max char count.
    /// </summary>
    public int getMaxCharCount(int byteCount) {
        // Forwards unchanged to Utf32Codec; this override and those below add no behavior of their
        // own.
        return super.getMaxCharCount(byteCount);
    }

    /// <summary>
    /// Gets the max byte count.
    /// </summary>
    public int getMaxByteCount(int charCount) {
        return super.getMaxByteCount(charCount);
    }

    /// <summary>
    /// Gets the chars.
    /// </summary>
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        return super.getChars(bytes, byteIndex, byteCount, chars, charIndex);
    }

    /// <summary>
    /// Gets the char count.
    /// </summary>
    public int getCharCount(byte[] bytes, int byteIndex, int byteCount) {
        return super.getCharCount(bytes, byteIndex, byteCount);
    }

    /// <summary>
    /// Gets the bytes.
    /// </summary>
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex) {
        return super.getBytes(chars, charIndex, charCount, bytes, byteIndex);
    }

    /// <summary>
    /// Gets the bytes.
    /// </summary>
    public byte[] getBytes(char[] chars, int index, int count) {
        return super.getBytes(chars, index, count);
    }

    /// <summary>
    /// Gets the bytes.
    /// </summary>
    public byte[] getBytes(char[] chars) {
        return super.getBytes(chars);
    }

    /// <summary>
    /// Gets the byte count.
    /// </summary>
    /// <param name="chars">The chars.</param>
    /// <param name="index">The index.</param>
    /// <param name="count">The count.</param>
    /// <returns>Returns a value indicating the result</returns>
    public int getByteCount(char[] chars, int index, int count) {
        return super.getByteCount(chars, index, count);
    }
}
