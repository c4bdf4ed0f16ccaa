/*
 * Compresses the input of a ZlibStream into a growable pending buffer with one Deflater.
 * setNoHeader must come before initialize, because the Deflater's wrap mode is fixed when it is
 * created. Each deflate call pulls the stream's available input, compresses it and asks the stream
 * to flush pending output. The stream reads and advances the pending window through the accessors
 * at the end.
 */
package com.aspose.omr.codec2;

import java.util.zip.Deflater;

/**
 * The compressor behind a ZlibStream: takes the stream's pending input, deflates it with
 * {@link Deflater} (raw deflate when there is no header) and keeps the compressed bytes pending
 * until the stream copies them to its output.
 */
final class DeflateState
{
    private boolean noHeader;
    private ZlibStream stream;
    private Deflater deflater;
    private boolean finishing;
    /**
     * Holds compressed bytes not yet copied out; the live ones run from pending[nextPending] to
     * pending[nextPending + pendingCount - 1].
     */
    private byte[] pending = new byte[16384];
    private int pendingCount;
    private int nextPending;

    void setNoHeader(boolean value)
    {
        this.noHeader = value;
    }

    int initialize(ZlibStream stream, int level)
    {
        this.stream = stream;
        this.deflater = new Deflater(level, noHeader);
        return 0;
    }

    /**
     * Returns 1 once all input is compressed after a finishing call and the output is drained,
     * otherwise 0.
     */
    int deflate(boolean finish)
    {
        if (stream.availIn > 0)
        {
            byte[] input = new byte[stream.availIn];
            int count = stream.readOutput(input, 0, input.length);
            // setInput replaces any input the Deflater has not consumed yet, so the old input is
            // compressed first instead of being lost.
            if (!deflater.needsInput())
            {
                compress(Deflater.NO_FLUSH);
            }
            deflater.setInput(input, 0, count);
        }
        if (finish && !finishing)
        {
            deflater.finish();
            finishing = true;
        }
        if (pendingCount == 0)
        {
            compress(Deflater.NO_FLUSH);
        }
        stream.flushPendingOutput();
        return finishing && deflater.finished() && pendingCount == 0 ? 1 : 0;
    }

    /**
     * Compresses all input taken so far into the pending buffer, growing it as needed.
     */
    private void compress(int flushMode)
    {
        while (true)
        {
            // Grows only when no room is left after the live bytes: doubling 16384 with
            // nextPending 100 and pendingCount 16284 gives 32768 bytes with the live data moved to
            // index 0.
            if (nextPending + pendingCount == pending.length)
            {
                byte[] grown = new byte[pending.length * 2];
                System.arraycopy(pending, nextPending, grown, 0, pendingCount);
                pending = grown;
                nextPending = 0;
            }
            int start = nextPending + pendingCount;
            int n = deflater.deflate(pending, start, pending.length - start, flushMode);
            pendingCount += n;
            // Zero output with no input left, or after the stream end was written, means nothing
            // more can come out now.
            if (n == 0 && (deflater.needsInput() || deflater.finished()))
            {
                return;
            }
        }
    }

    void flush()
    {
        compress(Deflater.SYNC_FLUSH);
    }

    int end()
    {
        deflater.end();
        return 0;
    }

    boolean wantsChecksum()
    {
        return !noHeader;
    }

    int getPendingCount()
    {
        return pendingCount;
    }

    void setPendingCount(int value)
    {
        this.pendingCount = value;
    }

    byte[] getPending()
    {
        return pending;
    }

    int getNextPending()
    {
        return nextPending;
    }

    void setNextPending(int value)
    {
        this.nextPending = value;
    }
}
