/*
 * Compresses written data into a base stream with a deflate engine and can append a checksum
 * trailer. Each write optionally updates a Crc32, hands the bytes to a lazily created ZlibStream,
 * and drains its output through one shared buffer into the base stream. Close finishes the
 * compressed data, writes the CRC and input length when checksums are on, ends the engine and
 * nulls the base stream so a second close returns at once. Reading, seeking and length changes are
 * refused.
 */
package com.aspose.omr.codec2;

import com.aspose.omr.System.BitConverter;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.xmp.XmpSchemaException;

public class DeflateOutputStream extends ByteStream {

    /**
     * Read only when the buffer is first created, so changing it later has no effect.
     */
    protected int bufferSize = 8192;

    protected byte[] buffer;

    protected ByteStream baseStream;

    private Crc32 crc;

    private final boolean leaveOpen;
    private final int level;
    private final boolean writeChecksum;

    private boolean finished;

    private ZlibStream deflater;


    public DeflateOutputStream(ByteStream baseStream, int levelCompression, boolean writeChecksum, boolean leaveOpen) {
        this.baseStream = baseStream;
        this.leaveOpen = leaveOpen;
        this.level = levelCompression;
        this.writeChecksum = writeChecksum;
        if (this.writeChecksum) {
            crc = new Crc32();
        }
    }

    @Override
    public boolean canRead() {
        return baseStream.canRead();
    }

    @Override
    public boolean canSeek() {
        return baseStream.canSeek();
    }

    @Override
    public boolean canWrite() {
        return baseStream.canWrite();
    }

    @Override
    public long getLength() {
        return baseStream.getLength();
    }

    @Override
    public long getPosition() {
        throw new NotSupportedException();
    }

    @Override
    public void setLength(long x) {
        throw new NotSupportedException();
    }

    /**
     * Returns 0 when checksums were not requested, since then no Crc32 exists.
     */
    final int getCrcValue() {
        if (crc == null) {
            return 0;
        }
        return crc.getValue();
    }

    private ZlibStream getOrCreateDeflater() {
        if (deflater == null) {
            deflater = new ZlibStream();
            deflater.dataType = 0;
            // The checksum flag is passed as the no-header flag, so a stream that ends with the
            // CRC trailer is produced without the engine's own header.
            deflater.initLevelFlush(level, writeChecksum);
        }
        return deflater;
    }

    private byte[] getOrCreateBuffer() {
        if (buffer == null) {
            buffer = new byte[bufferSize];
        }
        return buffer;
    }

    @Override
    public void close() {
        // A null base stream marks a stream that is already closed.
        if (baseStream == null) {
            return;
        }
        try {
            finishDeflate();
        } finally {
            // getOrCreateDeflater builds an engine if none exists, so end always runs on an
            // instance even when nothing was written.
            if (getOrCreateDeflater() != null) {
                deflater.end();
            }
            if (!leaveOpen) {
                baseStream.close();
            }
            baseStream = null;
        }
    }

    @Override
    public void flush() {
        baseStream.flush();
    }

    @Override
    public int read(byte[] i, int i1, int i2) {
        throw new NotSupportedException();
    }

    @Override
    public long seek(long x, int x1) {
        throw new NotSupportedException();
    }

    @Override
    public void setPosition(long x) {
        baseStream.setPosition(x);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        // The CRC covers the input before compression, and a zero count adds nothing to it.
        if (crc != null) {
            crc.update(buffer, offset, count);
        }
        if (count == 0) {
            return;
        }

        getOrCreateDeflater().input = buffer;
        deflater.nextIn = offset;
        deflater.availIn = count;
        // Repeats until the engine has taken all input and the last call left room in the buffer;
        // a full buffer means more output may still be waiting.
        do {
            deflater.output = getOrCreateBuffer();
            deflater.nextOut = 0;
            deflater.availOut = this.buffer.length;
            int err;
            err = deflater.deflate(false);
            // Results 0 and 1 are accepted; any other code aborts with an exception.
            if (err != 0 && err != 1) {
                throw new XmpSchemaException("deflating error ");
            }
            baseStream.write(this.buffer, 0, this.buffer.length - deflater.availOut);
        } while (deflater.availIn != 0 || deflater.availOut == 0);
    }

    @Override
    protected void disposeAsyncHandle(final boolean x) {
        // Runs only once; close is called only when x is true and the stream is still open.
        if (!finished) {
            if (x && baseStream != null) {
                close();
            }
            finished = true;
        }
    }

    private void finishDeflate() {
        // Without an engine nothing was ever written, so no trailer is emitted either.
        if (deflater == null) {
            return;
        }
        int err;
        do {
            deflater.output = getOrCreateBuffer();
            deflater.nextOut = 0;
            deflater.availOut = buffer.length;
            err = deflater.deflate(true);
            if (err != 1 && err != 0) {
                throw new XmpSchemaException(StringHelper.format("deflating error.", new Object[0]));
            }
            if (buffer.length - deflater.availOut > 0) {
                baseStream.write(buffer, 0, buffer.length - deflater.availOut);
            }
        }
        while (deflater.availIn != 0 || deflater.availOut == 0);

        flush();

        // The trailer is the CRC value followed by the input byte count kept to its low 32 bits,
        // each written as the 4 bytes BitConverter returns.
        if (writeChecksum) {
            int checksum = crc.getValue();
            baseStream.write(BitConverter.getBytesInt32(checksum), 0, 4);
            int totalIn = (int) (crc.getBytesRead() & 0xFFFFFFFFL);
            baseStream.write(BitConverter.getBytesInt32(totalIn), 0, 4);
        }
    }
}
