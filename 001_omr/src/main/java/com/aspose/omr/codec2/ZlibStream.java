/*
 * Carries the input and output cursors and counters for a deflate engine and hands the compression
 * work to a DeflateState. Callers set input, nextIn and availIn, and output, nextOut and availOut,
 * then call deflate; readOutput takes input bytes and flushPendingOutput moves pending compressed
 * bytes out, each advancing the matching cursors and totals. end drops the state, after which
 * deflate, end and flush throw.
 */
package com.aspose.omr.codec2;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.hashing.Adler32;
import com.aspose.omr.xmp.XmpSchemaException;

final class ZlibStream {

    public byte[] input;
    public int nextIn;
    public int availIn;
    public long totalIn;
    public byte[] output;
    public int nextOut;
    public int availOut;
    public long totalOut;
    DeflateState state;

    private long checksum;

    public final long getChecksum() {
        return checksum;
    }

    public final void setChecksum(long value) {
        checksum = value;
    }

    private int level = 6;

    public final int getLevel() {
        return level;
    }

    public final void setLevel(int value) {
        level = value;
    }

    public int windowBits = 15;

    public int dataType = 0;

    public ZlibStream() {
        // The constructor already builds a state at level 6 with no header; initLevel and
        // initLevelFlush replace it.
        if (initDefault() != 0) {
            throw new XmpSchemaException("Cannot initialize for deflate.");
        }
    }


    private int initDefault() {
        return initState(true);
    }

    public final int initLevel(int level) {
        setLevel(level);
        return initState(true);
    }

    public final int initLevelFlush(int level, boolean noHeader) {
        setLevel(level);
        return initState(noHeader);
    }

    private int initState(boolean noHeader) {
        int result;
        state = new DeflateState();
        state.setNoHeader(noHeader);
        result = state.initialize(this, getLevel());
        return result;
    }

    public final int deflate(boolean finish) {
        int result;
        if (state == null) {
            throw new XmpSchemaException("No Deflate State!");
        }
        result = state.deflate(finish);
        return result;
    }

    public final int end() {
        if (state == null) {
            throw new XmpSchemaException("No Deflate State!");
        }
        int ret = state.end();
        state = null;
        return ret;
    }

    public final void flush() {
        if (state == null) {
            throw new XmpSchemaException("No Deflate State!");
        }
        state.flush();
    }

    final void flushPendingOutput() {
        int len = state.getPendingCount();
        // Copies as many pending bytes as fit: with 100 pending and 40 free, 40 are copied and 60
        // stay pending, starting at nextPending plus 40.
        if (len > availOut) {
            len = availOut;
        }
        if (len == 0) {
            return;
        }
        if (state.getPending().length <= state.getNextPending()
                || output.length <= nextOut
                || state.getPending().length < (state.getNextPending() + len)
                || output.length < (nextOut + len)) {
            throw new XmpSchemaException(StringHelper.format("Invalid State. (pending.Length={0}, pendingCount={1})",
                    new Object[]{state.getPending().length, state.getPendingCount()}));
        }
        System.arraycopy(state.getPending(), state.getNextPending(), output, nextOut, len);
        nextOut += len;
        totalOut += len;
        availOut -= len;
        state.setPendingCount(state.getPendingCount() - len);
        // An emptied pending buffer restarts at offset 0.
        if (state.getPendingCount() == 0) {
            state.setNextPending(0);
        } else {
            state.setNextPending(state.getNextPending() + len);
        }
    }

    final int readOutput(byte[] outbuf, int offset, int available) {
        // Takes the smaller of availIn and available; with 10 bytes waiting and 4 asked for, 4 are
        // copied and 6 stay.
        int len = availIn;
        if (len > available) {
            len = available;
        }
        if (len == 0) {
            return 0;
        }
        availIn -= len;
        // The Adler-32 update runs over the same bytes before they are copied, and only when the
        // state asks for it.
        if (state.wantsChecksum()) {
            setChecksum(Adler32.update(getChecksum() & 0xffffffffL, input, nextIn,
                    len) & 0xffffffffL);
        }
        System.arraycopy(input, nextIn, outbuf, offset, len);
        nextIn += len;
        totalIn += len;
        return len;
    }
}
