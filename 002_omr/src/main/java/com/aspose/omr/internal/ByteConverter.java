package com.aspose.omr.internal;

/// <summary>
/// Converts source bytes to chars
/// </summary>
public interface ByteConverter {

    /**
     * Get the maximum number of characters needed to decode the given number of bytes.
     *
     * @param byteCount Byte count
     * @return Maximum number of characters
     */
    int getMaxCharCount(int byteCount);

    /**
     * Convert the contents of the input to text.
     *
     * @param source      Source bytes
     * @param start_index Start position in the source bytes
     * @param byte_count  Bytes to read
     * @return Number of characters written
     */
    int convert(byte[] source, int start_index, int byte_count);

    /**
     * Convert the contents of the input to text.
     *
     * @param source  Source bytes
     * @param start   Start position in the source bytes
     * @param count   Bytes to read
     * @param do_save Whether to flush an incomplete trailing sequence
     * @return Number of characters written
     */
    int convertFlush(byte[] source, int start, int count, boolean do_save);

    /**
     * Convert the contents of the input to text.
     *
     * @param source      Source bytes
     * @param start_index Start position in the source bytes
     * @param byte_count  Bytes to read
     * @param dest        Destination buffer
     * @param dest_index  Start position in the destination buffer
     * @param do_save     Whether to flush an incomplete trailing sequence
     * @return Number of characters written
     */
    int convertIntoFlush(byte[] source, int start_index, int byte_count, char[] dest, int dest_index, boolean do_save);

    /**
     * Reset the state of converter.
     */
    void reset();
}
