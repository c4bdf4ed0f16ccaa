/*
 * Reads from a String by advancing position up to length. release drops the string, and after that
 * every read calls throwClosed, which throws ObjectDisposedException.
 */
package com.aspose.omr.internal;

public class StringReader extends Reader {

    private String source;
    private int position;
    private int length;

    public StringReader(String source) {
        if (source == null)
            throw new ArgumentNullException("s");
        this.source = source;
        this.position = 0;
        this.length = source.length();
    }

    @Override
    public void close() {
        release(true);
    }

    @Override
    protected void release(boolean disposing) {
        this.source = null;
        super.release(disposing);
    }

    public int readChar() {
        if (this.source == null) {
            throwClosed();
        }
        if (this.position >= this.length)
            return -1;
        return this.source.charAt(this.position++);
    }

    /**
     * Returns count or the number of characters left, whichever is smaller, and 0 at the end.
     * Example: length 10, position 8 and count 5 gives 8 > 5, so n = 2 and position becomes 10.
     */
    public int readBlock(char[] buffer, int index, int count) {
        if (this.source == null)
            throwClosed();
        if (buffer == null)
            throw new ArgumentNullException("buffer");
        if (buffer.length - index < count)
            throw new ArgumentOutOfRangeException();
        if (index < 0 || count < 0)
            throw new ArgumentOutOfRangeException();

        int n;
        if (this.position > this.length - count) {
            n = this.length - this.position;
        } else {
            n = count;
        }

        StringUtils.copyTo(this.source, this.position, buffer, index, n);
        this.position += n;
        return n;
    }

    /**
     * Returns everything from position onward and moves position to the end, so the next readChar
     * returns -1.
     */
    public String readToEnd() {
        if (this.source == null)
            throwClosed();
        String s = StringUtils.substring(this.source, this.position, this.length - this.position);
        this.position = this.length;
        return s;
    }

    static void throwClosed() {
        throw new ObjectDisposedException("StringReader",
                "Cannot read from a closed StringReader");
    }
}
