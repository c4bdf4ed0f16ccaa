/*
 * Computes the standard table-driven CRC-32 over byte arrays or whole streams. Each instance keeps
 * a running register, starting at all ones, and a count of bytes fed; update advances both, and
 * getValue returns the inverted register as the checksum. computeCrc reads a source in 8192-byte
 * chunks through update, optionally copying each chunk to a sink, while computeCrcOf and
 * updateByte work without touching instance state.
 */
package com.aspose.omr.codec2;

import com.aspose.omr.file.ByteStream;
import com.aspose.omr.xmp.XmpSchemaException;

public class Crc32 {
    private static final int BUFFER_SIZE = 8192;
    private static final long[] CRC_TABLE;
    private long crc = 0xffffffffL;
    private long bytesRead;

    public final int getValue() {
        // Inverts the register, so a fresh instance that has seen no input yields 0.
        return (int) ~(crc & 0xffffffffL) & 0xffffffff;
    }

    public final long getBytesRead() {
        return bytesRead;
    }

    // Builds the reflected CRC-32 lookup table.
    static {
        final long THE_VALUE = 0xedb88320L;
        CRC_TABLE = new long[256];
        long value;
        long temp;
        // Each of the 256 entries is its index shifted right eight times, with the polynomial
        // XORed in whenever the bit shifted out is 1.
        for (long indexer = 0; (indexer & 0xffffffffL) < 256; indexer++) {
            value = indexer;
            for (long bitInd = 8; (bitInd & 0xffffffffL) > 0; bitInd--) {
                if ((((value & 0xffffffffL) & 1) & 0xffffffffl) == 1) {
                    temp = (((value & 0xffffffffL) >> 1) ^ THE_VALUE) & 0xffffffffl;
                } else {
                    temp = (((value & 0xffffffffL) >> 1) & 0xffffffffl) & 0xffffffffl;
                }
                value = temp;
            }
            CRC_TABLE[(int) indexer] = value;
        }
    }

    /**
     * Returns the next register value for one byte, without the final inversion and without
     * changing this instance.
     */
    public final int updateByte(int oldCrc, byte value) {
        return updateTable((oldCrc & 0xffffffffL), value);
    }

    public final int computeCrc(ByteStream source) {
        return computeCrc(source, null);
    }

    public final int computeCrc(ByteStream source, ByteStream sink) {

        if (source == null) {
            throw new XmpSchemaException("The input stream must not be null.");
        }
        byte[] buffer = new byte[BUFFER_SIZE];
        int bufferLength = BUFFER_SIZE;
        // Only the byte count is reset; the register keeps any data already fed through update, so
        // the result covers that data too.
        bytesRead = 0;
        int bytesReadOnce = source.read(buffer, 0, bufferLength);
        if (sink != null) {
            sink.write(buffer, 0, bytesReadOnce);
        }
        while (bytesReadOnce > 0) {
            update(buffer, 0, bytesReadOnce);
            bytesReadOnce = source.read(buffer, 0, bufferLength);
            if (sink != null) {
                sink.write(buffer, 0, bytesReadOnce);
            }
        }
        return (int) ~(crc & 0xffffffffL) & 0xffffffff;
    }


    /**
     * Starts its own register at all ones and covers data[0] through data[length-1], so the
     * instance's state is neither read nor changed.
     */
    public static int computeCrcOf(byte[] data, int length) {
        long crcValue = 0xffffffffL;
        for (int i = 0; i < length; ++i) {
            crcValue = (crcValue >> 8)
                    ^ CRC_TABLE[(int) (((data[i] & 0xff) ^ (crcValue & 0xffL)))]
                    & 0xffffffffl;
        }
        return ~(int) crcValue;
    }

    public final void update(byte[] data, int offset, int length) {
        if (data == null) {
            throw new XmpSchemaException("The data buffer must not be null.");
        }
        long localCrc = crc;
        long[] tempTable = CRC_TABLE;
        // Per byte: index the table by the byte XOR the register's low 8 bits, then XOR that entry
        // into the register shifted right by 8.
        for (int i = 0; i < length; i++) {
            {
                localCrc = (((localCrc & 0xffffffffl) >> 8)
                        ^ tempTable[(int) (((((data[offset + i]) & 0xff) & 0xffffffffl)
                                ^ localCrc & 0xffffffffl & 0xffl) & 0xffffffffl)])
                        & 0xffffffffl;
            }
        }
        crc = localCrc;
        bytesRead += length;
    }


    final int updateTable(long crc, byte val) {
        return (int) (CRC_TABLE[(int) ((((crc & 0xffffffffl) ^ val) & 0xff) & 0xffffffffl)] ^ ((crc & 0xffffffffl) >> 8));
    }
}
