/*
 * Holds process-wide allocation settings in static fields and offers allocation helpers that
 * enforce an optional size limit. Some helpers retry with smaller sizes after an OutOfMemoryError.
 * It also copies a rectangular region of pixel bytes and probes whether a given number of bytes
 * can be allocated. The static state is shared by all callers and has no synchronisation.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.BufferHelper;
import com.aspose.omr.System.Int64Helper;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.internal.OutOfMemoryException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.bitmap.IntRectangle;
import java.util.Collection;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.flags.TypeUtil;

public class MemoryUtils {
    public static final String uuid = "fd9cb5ba-5b74-4c6f-93f3-1cce469f26f0";
    /**
     * Zero or a negative value disables the limit check, because the allocators test
     * getAllocationLimit() > 0 first.
     */
    private static int allocationLimit = 0;
    private static boolean strictMode = false;

    public static int getAllocationLimit() { return allocationLimit; }

    public static void setAllocationLimit(int value) { allocationLimit = value; }

    public static boolean getStrictMode() { return strictMode; }

    public static void setStrictMode(boolean value) { strictMode = value; }

    /**
     This method is deprecated.
     */
    @Deprecated
    public static byte[] allocateBytes(long bytesCount) {
        // Zero and negative sizes are rejected before any allocation is tried.
        if (0 >= bytesCount)
            throw new ArgumentOutOfRangeException("bytesCount", "Expected positive number of bytes.");

        long bytes_cnt = bytesCount;
        byte[] bytes = null;

        int divisor = 2;
        // The returned array can be smaller than requested, so callers must read its length. For
        // example, 100 fails, then 100/2 = 50 fails, then 50/4 = 12 fails, then 12/8 = 1 fails,
        // then 1/16 = 0, so the error is rethrown.
        while (bytes == null) {
            try {
                if ((MemoryUtils.getAllocationLimit() > 0) && (bytes_cnt > MemoryUtils.getAllocationLimit()))
                    throw new OutOfMemoryException();
                bytes = new byte[(int) bytes_cnt];
            } catch (OutOfMemoryError err) {
                // If unsuccessful, then divide the amount into divisor and make the
                // next attempt.
                long e = (bytes_cnt / divisor);
                // Rounding a size above 1 down to zero would end the retries early, so it is
                // raised to 1 for one last attempt.
                if ((bytes_cnt > 1) && (e == 0))
                    e = 1;
                bytes_cnt = e;

                // The divisor doubles with every attempt; once the amount
                // has dropped to zero, further attempts won't give anything.
                divisor = divisor << 1;
                if (bytes_cnt == 0)
                    throw err;
            }

        }
        return bytes;
    }

    /**
     This method is deprecated.
     */
    @Deprecated
    public static <T> T[] allocateArray(Class<T> type, long count) {
        if (0 > count)
            throw new ArgumentOutOfRangeException("bytesCount", "Expected positive number of bytes.");

        long bytes_cnt = count;

        try {
            return TypeUtil.newArray(type, (int) bytes_cnt);
        } catch (OutOfMemoryError err) {
            throw new OutOfMemoryException(StringHelper.concat(new String[]{"Can not allocate so much bytes - ", Int64Helper.format(count)}));
        }
    }

    /**
     This method is deprecated.
     */
    @Deprecated
    public static int[] allocateInts(long count) {
        // 32 bit int.
        long bytes_cnt = count;
        int[] result = null;
        int divisor = 2;
        while (result == null) {
            try {
                if ((MemoryUtils.getAllocationLimit() > 0) && (bytes_cnt > MemoryUtils.getAllocationLimit()))
                    throw new OutOfMemoryException();
                result = new int[(int) (bytes_cnt)];

            } catch (OutOfMemoryError err) {
                // If unsuccessful, then divide the amount into divisor and make the
                // next attempt.
                long e = ((bytes_cnt) / divisor);
                if ((bytes_cnt > 1) && (e == 0))
                    e = 1;
                bytes_cnt = e;
                divisor = divisor << 1;
                if (bytes_cnt == 0)
                    throw err;
            }

        }
        return result;
    }

    /**
     This method is deprecated.
     */
    @Deprecated
    public static int[] allocateIntsChecked(long count) {
        // Makes a single attempt with no retry. The limit is compared against the element count,
        // not a byte size, and the count is narrowed to int.
        if ((MemoryUtils.getAllocationLimit() > 0) && (MemoryUtils.getAllocationLimit() < count))
            throw new OutOfMemoryException();

        return new int[(int) count];
    }

    /**
     * stride is the byte length of a source row, and the bounds are in the same byte units. Region
     * rows are packed into dstPixels with a row length of newBounds width. Except when the whole
     * image is returned as is, dstPixels must be non-null and large enough.
     */
    public static byte[] copyPixels(byte[] origPixels, int stride, int height, byte[] dstPixels, IntRectangle newBounds, boolean newDstPixels) {
        int right = newBounds.getRight();
        int left = newBounds.getLeft();
        int top = newBounds.getTop();
        int bottom = newBounds.getBottom();
        int width = newBounds.getWidth();
        int dstHeight = newBounds.getHeight();

        // When the bounds cover the whole source and newDstPixels is false, the source array
        // itself is returned, so the caller then shares it.
        if (left == 0 && right == stride && top == 0 && bottom == height)
        // whole image
        {
            if (newDstPixels) {
                BufferHelper.blockCopy(origPixels, 0, dstPixels, 0, stride * height);
            } else
                dstPixels = origPixels;

            return dstPixels;
        }

        boolean allScanlinesInBounds = left == 0 && right == stride;

        if (allScanlinesInBounds) {
            // A full-width band is contiguous in the source, so one block copy starting at row top
            // is enough; width equals stride here.
            BufferHelper.blockCopy(origPixels, top * stride, dstPixels, 0, width * dstHeight); // together
        } else {
            int dstStride = width;

            // For example, with stride 10 and bounds left 2, top 3, width 4, height 2, rows are
            // read from 32 and 42, four bytes each, into 0 and 4.
            int offset = top * stride;
            offset += left;
            for (int row = 0; row < dstHeight; row++) {
                BufferHelper.blockCopy(origPixels, offset + row * stride, dstPixels, row * dstStride, dstStride); // one part
            }
        }

        return dstPixels;
    }

    /**
     Checks if memory can be allocated.

     @param bytesCount Number of bytes to allocate.

     @return True if requested amount of memory can be allocated, otherwise false.

     This method is deprecated.
     */
    @Deprecated
    public static boolean canAllocate(long bytesCount) {
        // Tries to allocate bytesCount bytes in chunks and hold them all at once. It returns true
        // only if every chunk succeeds; an OutOfMemoryError is swallowed and gives false. A count
        // of zero or less skips the loop and returns true.
        boolean result = false;
        // allocate all
        ObjectList<byte[]> buffer = new ObjectList<byte[]>();
        long remainder;
        try {
            long chunkSize;

            remainder = bytesCount;
            while (remainder > 0) {
                // Each chunk is capped near Integer.MAX_VALUE, the largest size a Java array index
                // allows, so requests above that are split across several arrays.
                if (remainder > Integer.MAX_VALUE - 1) {
                    // allocate max possible chunk
                    chunkSize = TypeUtil.convert(Integer.MAX_VALUE - 1, 9);
                } else {
                    // allocate all remaining memory
                    chunkSize = (remainder);
                }

                // subtract allocated amount and allocate
                remainder -= chunkSize;
                byte[] chunk = new byte[(int) chunkSize];

                // put chunk into a buffer
                buffer.addItem(chunk);
            }
            result = true;
        } catch (OutOfMemoryError ignored) {
        } finally {
            // release all
            if (!ObjectHelper.referenceEquals(buffer, null)) {
                // Clearing each entry drops the chunk references, so the memory can be reclaimed
                // once the method returns.
                for (int i = buffer.size() - 1; i >= 0; i--) {
                    buffer.setItem(i, null);
                }
                buffer = null;
            }
        }

        return result;
    }
}
