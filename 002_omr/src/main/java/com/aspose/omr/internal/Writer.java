/*
 * Routes every write path to write(char): write(String) converts to a char array, write(char[])
 * forwards the whole array, and the ranged write loops char by char. A subclass that overrides
 * only write(char) therefore receives all output. The base write(char) discards input, and
 * NULL_WRITER overrides each write path to do nothing.
 */
package com.aspose.omr.internal;

import com.aspose.omr.System.Text.Encoding;

public abstract class Writer implements IDisposable {

    protected char[] lineSeparator;
    IFormatProvider formatProvider;

    public static Writer NULL_WRITER = new NullWriter();

    /**
     * Captures the platform line separator once at construction; getNewLineText builds a String
     * from it.
     */
    protected Writer() {
        this.lineSeparator = StringUtils.toCharArray(System.lineSeparator());
    }

    public abstract Encoding getEncoding();

    public String getNewLineText() {
        return StringUtils.fromChars(this.lineSeparator);
    }

    public void close() {
        release(true);
    }

    protected void release(boolean disposing) {
        if (disposing) {
            ObjectSink.accept(this);
        }
    }

    public void dispose() {
        release(true);
        ObjectSink.accept(this);
    }

    public void flush() {
    }

    public void write(char c) {
    }

    public void write(char[] buffer) {
        if (buffer == null)
            return;
        write(buffer, 0, buffer.length);
    }

    public void write(String s) {
        if (s != null) {
            write(StringUtils.toCharArray(s));
        }
    }

    /**
     * index may equal buffer.length only when count is 0. Example: length 10, index 8 and count 3
     * throws because 8 > 10 - 3.
     */
    public void write(char[] buffer, int index, int count) {
        if (buffer == null)
            throw new ArgumentNullException("buffer");
        if (index < 0 || index > buffer.length)
            throw new ArgumentOutOfRangeException("index");
        if (count < 0 || index > buffer.length - count)
            throw new ArgumentOutOfRangeException("count");

        while (count > 0) {
            write(buffer[index]);
            count--;
            index++;
        }
    }

    final static class NullWriter extends Writer {
        @Override
        public Encoding getEncoding() {
            return Encoding.getDefault();
        }

        @Override
        public void write(String s) {
        }

        @Override
        public void write(char c) {
        }

        @Override
        public void write(char[] buffer, int index, int count) {
        }
    }

}
