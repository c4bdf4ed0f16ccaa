/*
 * Compresses rows of bytes with a run-length scheme in which no run crosses a row end. A third
 * equal byte in a row starts a repeat run, and other bytes go into literal runs. Encoded bytes
 * collect in dataCache and go to dataBufferProcessor, and each row's encoded size goes as two
 * bytes into rleTable, which goes to rleBufferProcessor. encode may be called several times with
 * pieces of the input, because the row position, last byte and open run are kept in fields between
 * calls.
 */
package com.aspose.omr.codec2;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.allocation.AllocationStrategies;
import com.aspose.omr.filter3.ByteSink;
import com.aspose.omr.imaging4.ByteConverter2;
import com.aspose.omr.exceptions.ExecutionException;

class RleRowEncoder {
    /**
     * Shared by all instances. When true, buffers are plain arrays of exactly the requested sizes,
     * and the minimum size checks below are skipped.
     */
    private static boolean useSimpleBuffers = false;
    /**
     * Usable even length of rleTable, at two bytes per row.
     */
    private final int rleTableLength;
    private final int rowWidth;
    private final int bufferRows;
    private final byte[] dataCache;
    private final byte[] rleTable;
    private final ByteSink dataBufferProcessor;
    private final ByteSink rleBufferProcessor;
    private int outPos;
    private int dataPos;
    private int rowsInBuffer;
    private int rowsLeft;
    /**
     * Bytes of the current row consumed so far, counted across encode calls.
     */
    private int rowPos;
    private int segmentStart;
    private int encodedLength;
    // 0: no open run, 1: literal run, 2: repeat run
    private int runState = 0;
    private boolean runPending;
    private boolean hasLastByte;
    private byte lastByte;
    /**
     * How many bytes in a row equaled the one before, so 2 means three equal bytes.
     */
    private int repeatCount;
    // position of the header byte of the last written run, or -1
    private int runStart = -1;

    public RleRowEncoder(long dataCacheSize, int rowWidth, int bufferRows, int rowsLeft,
                         ByteSink dataBufferProcessor, ByteSink rleBufferProcessor) {
        if (dataCacheSize <= 0) {
            throw new ArgumentOutOfRangeException("dataCacheSize",
                    "Incorrect data cache size specified. Expected positive number.");
        }
        if (rowWidth <= 0) {
            throw new ArgumentOutOfRangeException("rowWidth",
                    "Incorrect row width specified. Expected positive number.");
        }
        if (dataBufferProcessor == null) {
            throw new ArgumentNullException("dataBufferProcessor");
        }
        if (rleBufferProcessor == null) {
            throw new ArgumentNullException("rleBufferProcessor");
        }
        this.bufferRows = bufferRows;
        this.dataBufferProcessor = dataBufferProcessor;
        this.rleBufferProcessor = rleBufferProcessor;
        this.rowWidth = rowWidth;
        this.rowsLeft = rowsLeft;
        if (useSimpleBuffers) {
            dataCache = new byte[(int) dataCacheSize];
            // Two bytes for each remaining row, one short per row.
            rleTable = new byte[rowsLeft * 2];
            rleTableLength = rleTable.length;
        } else {
            dataCache = AllocationStrategies.getStrategy(0).allocateBytes((int) dataCacheSize);
            // E.g. 10-byte rows need an 11-byte cache; rows of 128 bytes or more need 129.
            int minDataSize = MathHelper.min(129, rowWidth + 1);
            // Within a row, a literal run holds at most min(128, rowWidth) bytes plus a header, so
            // this minimum lets writeLiteral fit a run into an emptied cache.
            if (dataCache.length < minDataSize) {
                throw new ExecutionException(
                        "Cannot continue execution. The buffer allocated for data cache is too small to continue.");
            }
            rleTable = AllocationStrategies.getStrategy(0).allocateBytes(rowsLeft * 2);
            // Rounds an odd allocated length down, so a row's two bytes always fit before the
            // table is flushed.
            rleTableLength = (rleTable.length / 2) * 2;
            if (rleTableLength == 0) {
                throw new ExecutionException(
                        "Cannot continue execution. The buffer allocated for rle table cache is too small to continue.");
            }
        }
    }

    public static boolean isUseSimpleBuffers() {
        return useSimpleBuffers;
    }

    public static void setUseSimpleBuffers(boolean value) {
        useSimpleBuffers = value;
    }

    public final ByteSink getDataBufferProcessor() {
        return dataBufferProcessor;
    }

    public final ByteSink getRleBufferProcessor() {
        return rleBufferProcessor;
    }

    public static int computeBufferSize(int rowWidth, int rowsCount) {
        // Twice the raw size, so 100-byte rows times 3 rows gives 600.
        return rowWidth * 2 * rowsCount;
    }

    public final void encode(byte[] data, int offset, int dataEnd) {
        if (data == null) {
            throw new ArgumentNullException("data");
        }
        // An empty range is rejected, and so is one with dataEnd before offset.
        if (dataEnd - offset <= 0) {
            throw new ArgumentOutOfRangeException("data",
                    "Expected nonzero length. The combination of dataEnd and offset gives negative length value.");
        }
        if (offset >= data.length || offset < 0) {
            throw new ArgumentOutOfRangeException("offset", "Expected offset inside the data.");
        }
        if (dataEnd > data.length) {
            throw new ArgumentOutOfRangeException("dataEnd",
                    "Data end is the last non-inclusive ending byte. Expected maximal value equal to data.Length.");
        }
        // Input bytes of this call not yet placed into a written run. Each write subtracts the
        // input it covered.
        int remainingOverall = dataEnd - offset;
        while (dataEnd - offset > 0) {
            if (!runPending) {
                segmentStart = offset;
                runPending = true;
            }
            // The first byte of each row only seeds lastByte, and comparisons start with the
            // second byte.
            if (!hasLastByte) {
                lastByte = data[offset++];
                hasLastByte = true;
                rowPos++;
            }
            int remainingRow = rowWidth - rowPos;
            int remaining = dataEnd - offset;
            // Never reads past the end of the row, so every run stays within one row.
            int toRead = MathHelper.min(remaining, remainingRow);
            for (int k = 0; k < toRead; k++) {
                byte b = data[offset++];
                if (lastByte == b) {
                    repeatCount++;
                    // Trace for A B C C C with the segment starting at 0: at the third C, the
                    // literal A B C (indexes 0 to 2) is written, and the repeat run starts at
                    // index 3 with two C's.
                    if (repeatCount >= 2) {
                        if (runState == 1) {
                            int written = writeLiteral(data, segmentStart, offset - 3);
                            encodedLength += written;
                            remainingOverall -= offset - segmentStart - 2;
                            segmentStart = offset - 2;
                        }
                        runState = 2;
                    }
                } else {
                    repeatCount = 0;
                    if (runState == 2) {
                        // A differing byte ends the repeat. Every byte from segmentStart up to the
                        // one before b repeats data[offset - 2], and b starts the next segment.
                        int count = offset - segmentStart - 1;
                        int written = writeRepeat(data[offset - 2], count);
                        encodedLength += written;
                        remainingOverall -= offset - segmentStart - 1;
                        segmentStart = offset - 1;
                        runState = 0;
                    } else {
                        runState = 1;
                    }
                }
                lastByte = b;
            }
            rowPos += toRead;
            // A row end, or the end of this call's data with input still unwritten, closes the
            // open run.
            if (rowPos == rowWidth || (offset == dataEnd && remainingOverall > 0)) {
                int written;
                if (runState == 0 || runState == 1) {
                    written = writeLiteral(data, segmentStart, offset - 1);
                } else {
                    int count = offset - segmentStart;
                    written = writeRepeat(data[offset - 1], count);
                }
                runState = 0;
                remainingOverall -= offset - segmentStart;
                encodedLength += written;
                runPending = false;
                if (rowPos == rowWidth) {
                    repeatCount = 0;
                    runStart = -1;
                    hasLastByte = false;
                    rowPos = 0;
                    // Only the low 16 bits of the row's encoded length are kept in its two-byte
                    // table entry.
                    ByteConverter2.writeShort((short) encodedLength, rleTable, outPos);
                    outPos += 2;
                    rowsLeft--;
                    encodedLength = 0;
                    // The table is flushed when full or after the last row; data is flushed every
                    // bufferRows rows and after the last row, and otherwise only when the cache
                    // fills if bufferRows is not positive.
                    if (outPos == rleTableLength || rowsLeft == 0) {
                        rleBufferProcessor.write(rleTable, outPos);
                        outPos = 0;
                    }
                    rowsInBuffer++;
                    if (rowsInBuffer == bufferRows || rowsLeft == 0) {
                        rowsInBuffer = 0;
                        dataBufferProcessor.write(dataCache, dataPos);
                        dataPos = 0;
                    }
                }
            }
        }
    }

    // Repeat runs are stored as a negated (count - 1) header followed by the repeated byte.
    private int writeRepeat(byte value, int count) {
        int written = 0;
        // Extends the last run when it repeats the same byte. A repeat of 5 has header -4, whose
        // complement is 3; adding 2 stores the complement of 5, which is -6, a repeat of 7. A
        // literal header never passes, since its complement is 128 or more unsigned.
        if (runStart >= 0 && dataCache[runStart + 1] == value) {
            byte previousRepeatCount = (byte) ~dataCache[runStart];
            if ((previousRepeatCount & 0xff) < 127) {
                int newCount = MathHelper.min((previousRepeatCount & 0xff) + count, 127);
                count -= newCount - (previousRepeatCount & 0xff);
                dataCache[runStart] = (byte) ~newCount;
            }
        }
        // Two bytes for every 128 copies, rounded up, so 300 copies need 6 bytes as runs of 128,
        // 128 and 44.
        int written2 = (count + 127) / 128 * 2;
        int bufferRemaining = MathHelper.min(dataCache.length - dataPos, written2);
        while (count > 0) {
            int pos = bufferRemaining / 2;
            for (int k = 0; k < pos; k++) {
                int toWrite = MathHelper.min(128, count);
                runStart = dataPos;
                dataCache[dataPos++] = (byte) -(toWrite - 1);
                dataCache[dataPos++] = value;
                count -= toWrite;
            }
            written += pos * 2;
            // The cache filled before all copies fit, so it is written out and the rest go into
            // new runs from index 0.
            if (count > 0) {
                written2 -= pos * 2;
                dataBufferProcessor.write(dataCache, dataPos);
                dataPos = 0;
                runStart = -1;
                bufferRemaining = MathHelper.min(dataCache.length, written2);
            }
        }
        // Counts only new bytes, not copies merged into the last run.
        return written;
    }

    // Literal runs are stored as a (count - 1) header followed by the bytes; extends the previous literal run when possible.
    private int writeLiteral(byte[] data, int pos, int end) {
        int count = end - pos + 1;
        int realWritten = 0;
        // Only a literal header below 127, meaning a run shorter than 128, passes. A repeat header
        // is negative and reads as 128 or more unsigned.
        if (runStart >= 0 && (dataCache[runStart] & 0xff) < 127) {
            byte current = dataCache[runStart];
            int available = dataCache.length - dataPos;
            byte newCount = (byte) MathHelper.min((current & 0xff) + count, 127);
            int toWrite = (newCount & 0xff) - (current & 0xff);
            // When the added bytes do not fit, everything before the open run is written out. The
            // run, its header plus current + 1 bytes, is then moved to the front so it can still
            // grow.
            if (available < toWrite) {
                dataBufferProcessor.write(dataCache, runStart);
                for (int k = 0; k <= (current & 0xff) + 1; k++) {
                    dataCache[k] = dataCache[runStart + k];
                }
                dataPos = (current & 0xff) + 2;
                runStart = 0;
            }
            for (int k = 0; k < toWrite; k++) {
                dataCache[dataPos++] = data[pos++];
            }
            count -= toWrite;
            realWritten += toWrite;
            dataCache[runStart] = newCount;
        }
        while (count > 0) {
            int toWrite = MathHelper.min(128, count);
            // With the constructor's minimum cache size, a run always fits after the flush below,
            // so this loop makes progress.
            if (toWrite + 1 <= dataCache.length - dataPos) {
                runStart = dataPos;
                dataCache[dataPos++] = (byte) (toWrite - 1);
                for (int k = 0; k < toWrite; k++) {
                    dataCache[dataPos++] = data[pos++];
                }
                count -= toWrite;
                realWritten += toWrite + 1;
            } else {
                dataBufferProcessor.write(dataCache, dataPos);
                dataPos = 0;
                runStart = -1;
            }
        }
        return realWritten;
    }
}
