/*
 * Copies a byte range from one PositionedStream to another through a single buffer. copyRange
 * positions both streams itself. copyStream derives the range from the source stream's current
 * position and length, and the target position from the destination stream's current position.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.Int32Helper;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.file.IoException;
import com.aspose.omr.allocation.AllocationStrategies;

class StreamUtils2 {
    static public void copyRange(PositionedStream src, long start, long len, PositionedStream dst, long dstStart) {
        long lenLeft = len;
        // The copy length is capped at Integer.MAX_VALUE, so at most that many bytes are copied,
        // however large len is.
        if (lenLeft > Integer.MAX_VALUE)
            lenLeft = Integer.MAX_VALUE;

        byte[] buffer = AllocationStrategies.getStrategy(0).allocateBytes((int) lenLeft);

        // Both streams are moved to the given positions before any transfer, so their previous
        // positions are lost.
        src.seek(start, 0);
        dst.seek(dstStart, 0);

        long position = start;
        long end = start + lenLeft;

        while ((position < end)) {
            int toRead = (int) MathHelper.min(end - position, ArrayBase.getUnderlyingValue(buffer).getLongLength());

            int numRead = src.readInto(buffer, 0, toRead);
            // A short read raises IoException rather than copying a partial chunk, so the
            // destination may hold earlier chunks when this throws.
            if (numRead != toRead) {
                throw new IoException(StringHelper.concat(new String[]{"Failed to read ", Int32Helper.format(toRead), " bytes from stream."}));
            }

            dst.write(buffer);
            position += numRead;
        }
    }

    static public void copyStream(PositionedStream src, PositionedStream dst) {
        // The copy starts at the current position of src and runs to the end of src.
        copyRange(src, src.getPosition(), src.getLength() - src.getPosition(), dst, dst.getPosition());
    }
}
