package com.aspose.omr.internal;

/// <summary>
///     Holds the buffers and positions of a byte-to-char conversion.
/// </summary>
public class ConversionBuffer {
    /**
     * Gets or sets the bytes.
     *
     * @return The bytes
     */
    public byte[] bytes;

    /**
     * Gets or sets the byte index.
     *
     * @return The byte index
     */
    public int byteIndex;

    /**
     * Gets or sets the byte limit.
     *
     * @return The byte limit
     */
    public int byteLimit;

    /**
     * Gets or sets the chars.
     *
     * @return The chars
     */
    public char[] chars;

    /**
     * Gets or sets the char index.
     *
     * @return The index of the char
     */
    public int charIndex;

    /**
     * Gets or sets a value indicating whether [flush].
     *
     * @return true if [flush]; otherwise, false
     */
    public boolean flush;

    /**
     * Initializes a new instance of the {@link ConversionBuffer} class.
     *
     * @param bytes     The bytes.
     * @param index     The index.
     * @param count     The count.
     * @param chars     The chars.
     * @param charIndex The char index.
     * @param flush     if set to {@code true} [flush].
     */
    public ConversionBuffer(byte[] bytes, int index, int count, char[] chars, int charIndex, boolean flush) {
        this.bytes = bytes;
        this.byteIndex = index;
        // byteLimit is an exclusive end; index 2 with count 3 gives 5.
        this.byteLimit = index + count;
        this.chars = chars;
        this.charIndex = charIndex;
        this.flush = flush;
    }

    /**
     * Determines whether this instance has more bytes.
     *
     * @return Returns a value indicating if there is more bytes.
     */
    public boolean hasMoreBytes() {
        // Measured against byteLimit, so bytes past the limit do not count as available.
        return byteIndex < byteLimit;
    }

    /**
     * Determines whether this instance has at least the given number of bytes left.
     *
     * @param length The minimum number of bytes needed
     * @return Returns a value indicating if contains enough bytes.
     */
    public boolean hasBytes(int length) {
        // For example, hasBytes(2) at index 2 with byteLimit 4 is true, and at index 3 it is
        // false.
        return byteIndex <= byteLimit - length;
    }

    /**
     * Puts the character.
     *
     * @param charCode The character.
     * @throws ArgumentException Insufficient Space - ArgumentException.
     */
    public void putChar(char charCode) {
        // A full buffer throws ArgumentException before any write, leaving charIndex unchanged.
        if (charIndex >= chars.length) {
            throw new ArgumentException("Insufficient Space", "chars");
        }
        chars[charIndex++] = charCode;
    }
}
