package com.aspose.omr.file;

import com.aspose.omr.System.FixedSizeException;

/**
A stream without data: reads return nothing and writes are discarded.
*/
class NullStream extends ByteStream {
    /**
    Creates a null stream; the buffer is ignored.
    */
    public NullStream(byte[] buffer) {
    }
    
    /**
     * The no-argument form behaves exactly like the buffer form: nothing is stored. canRead,
     * canSeek and canWrite all report true.
     */
    public NullStream() {
    }

    /**
    Always true.
    */
    @Override
    public boolean canRead() {
        return true;
    }

    /**
    Always true.
    */
    @Override
    public boolean canSeek() {
        return true;
    }

    /**
    Always true.
    */
    @Override
    public boolean canWrite() {
        return true;
    }

    /**
    Always zero.
    */
    @Override
    public long getLength() {
        return 0;
    }

    /**
    Always zero.
    */
    @Override
    public long getPosition() {
        return 0;
    }

    /**
    Not supported; always throws.
    */
    @Override
    public void setLength(long value) {
        // The length is fixed at zero, so setLength always throws. setPosition, by contrast, is
        // silently ignored.
        throw new FixedSizeException("The NullStream does not support setPosition operation.");
    }

    /**
    No action performed.
    */
    @Override
    public void flush() {
    }

    /**
    Reads nothing.
    @param buffer Ignored.
    @param offset Ignored.
    @param count Ignored.
    @return Zero is always returned.
    */
    @Override
    public int read(byte[] buffer, int offset, int count) {
        // Returns 0 rather than -1, so loops that stop on a zero count end at once. readByte
        // reports end of stream with -1 instead.
        return 0;
    }

    /**
    Always reports the end of the stream.
    @return -1
    */
    @Override
    public int readByte() {
        return -1;
    }

    /**
    No action performed.
    @param offset Ignored.
    @param origin Ignored.
    @return Zero is always returned.
    */
    @Override
    public long seek(long offset, int origin) {
        // The reported position is always 0, matching getPosition.
        return 0;
    }

    /**
    No action performed.
    
    @param position Ignored.
    */
    @Override
    public void setPosition(long position) {
    }

    /**
    Discards the bytes.
    @param buffer Ignored.
    @param offset Ignored.
    @param count Ignored.
    */
    @Override
    public void write(byte[] buffer, int offset, int count) {
    }

    /**
    Discards the byte.
    @param value Ignored.
    */
    @Override
    public void writeByte(byte value) {
    }

    /**
    Returns the stream contents as a byte array.
    
    @return Always a new empty array.
    */
    public byte[] toByteArray() {
        // A new empty array on each call, so callers never share one instance.
        return new byte[0];
    }

}
