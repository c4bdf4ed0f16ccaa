/*
 * Reads characters one at a time: subclasses override readChar, and both readBlock and readToEnd
 * loop on it until it returns -1. The base readChar returns -1, so EMPTY yields nothing, and close
 * and dispose both call release(true), which hands the reader to ObjectSink.
 */
package com.aspose.omr.internal;

public abstract class Reader implements IDisposable {

    public static Reader EMPTY = new EmptyReader();

    protected Reader() {
    }

    public void close() {
        release(true);
    }

    @Override
    public void dispose() {
        release(true);
    }

    protected void release(boolean disposing) {
        if (disposing) {
            ObjectSink.accept(this);
        }
    }

    public int readChar() {
        return -1;
    }

    /**
     * Stores characters from buffer[index] onward and returns how many it stored, which is fewer
     * than count once input ends.
     */
    public int readBlock(char[] buffer, int index, int count) {
        int n = 0;
        while (n < count) {
            int ch;
            ch = readChar();
            if (ch == -1)
                break;
            buffer[index + n] = (char) ch;
            n++;
        }

        return n;
    }

    public String readToEnd() {
        StringBuilder sb = new StringBuilder();
        int ch;
        while ((ch = readChar()) != -1) {
            sb.append((char) ch);
        }
        return sb.toString();
    }

    static final class EmptyReader extends Reader {
        @Override
        public String readToEnd() {
            return StringUtils.EMPTY;
        }
    }
}
