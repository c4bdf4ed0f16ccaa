/*
 * Stores text in memory: each write appends to the held StringBuilder, and getEncoding reports
 * Encoding.getUnicode since no bytes are produced.
 */
package com.aspose.omr.internal;

import com.aspose.omr.System.Text.Encoding;

/**
 * Appends everything to a StringBuilder that the caller may supply and later read through getBuilder
 * or toString. After close or release, writes throw, but the builder stays readable.
 */
public class StringWriter extends Writer {

    private StringBuilder builder;
    private boolean closed;

    public StringWriter() {
        this(new StringBuilder());
    }

    public StringWriter(StringBuilder sb) {
        this(sb, null);
    }

    /**
     * formatProvider is the package field declared in Writer, and null is accepted for it.
     */
    public StringWriter(StringBuilder sb, IFormatProvider formatProvider) {
        if (sb == null)
            throw new ArgumentNullException("sb");
        this.builder = sb;
        this.formatProvider = formatProvider;
    }

    @Override
    public Encoding getEncoding() {
        return Encoding.getUnicode();
    }

    @Override
    public void close() {
        release(true);
        this.closed = true;
    }

    /**
     * Sets closed after the base release, for release(false) as well, so any release ends writing.
     */
    @Override
    protected void release(boolean disposing) {
        super.release(disposing);
        this.closed = true;
    }

    public StringBuilder getBuilder() {
        return this.builder;
    }

    @Override
    public String toString() {
        return this.builder.toString();
    }

    @Override
    public void write(char c) {
        if (this.closed) {
            throw new ObjectDisposedException("StringReader",
                    "Cannot write to a closed StringWriter");
        }
        this.builder.append(c);
    }

    /**
     * Unlike Writer.write(String), this does not skip a null s: StringBuilder.append(String)
     * appends the text "null".
     */
    @Override
    public void write(String s) {
        if (this.closed) {
            throw new ObjectDisposedException("StringReader",
                    "Cannot write to a closed StringWriter");
        }
        this.builder.append(s);
    }

    /**
     * The closed check comes before argument validation. index > buffer.length - count avoids
     * overflow; for example, length 10, index 8 and count 3 throws.
     */
    @Override
    public void write(char[] buffer, int index, int count) {
        if (this.closed) {
            throw new ObjectDisposedException("StringReader",
                    "Cannot write to a closed StringWriter");
        }

        if (buffer == null)
            throw new ArgumentNullException("buffer");
        if (index < 0)
            throw new ArgumentOutOfRangeException("index", "< 0");
        if (count < 0)
            throw new ArgumentOutOfRangeException("count", "< 0");
        if (index > buffer.length - count)
            throw new ArgumentOutOfRangeException(
                    "index + count > buffer.Length");

        this.builder.append(buffer, index, count);
    }

}
