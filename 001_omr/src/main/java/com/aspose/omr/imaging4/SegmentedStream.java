/*
 * Presents several byte streams as one stream through an ordered list of segments, each mapping a
 * logical span [start, end] onto a span inside one PositionedStream. With a single segment, most
 * overrides defer to the PositionedStream base. Once insertStream splits a segment, position,
 * length, reads and writes are served by walking the segment list and keeping a private position
 * field. Segments run contiguously from zero, so the last segment's end is the total length.
 * Streams passed with ownership are kept in ownedStreams and disposed with this stream.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.xmp.XmpBaseException;

import java.util.Iterator;

public class SegmentedStream extends PositionedStream {
    /**
     * Kept in logical order, each segment starting where the previous one ends; findSegment,
     * getLength and the read and write walks rely on this order.
     */
    private ObjectList<Segment> segments = new ObjectList<>();
    /**
     * Only streams given with ownStream true are added; disposeStreams disposes these.
     */
    private ObjectList<PositionedStream> ownedStreams = new ObjectList<>();

    public SegmentedStream(ByteStream stream) {
        this(stream,false);
    }
    public SegmentedStream(ByteStream stream, boolean ownStream) {
        super(stream, ownStream);
        // The initial segment reads through its own PositionedStream over the same ByteStream,
        // separate from the base instance. It is registered for disposal only when the stream is
        // owned.
        final PositionedStream ps = new PositionedStream(stream,ownStream);
        if(ownStream) ownedStreams.add(ps);
        // The first segment maps logical [0, length] one to one onto the whole stream; lengths are
        // cast to int, so offsets are limited to the int range.
        Segment s = new Segment(
                0,
                (int)stream.getLength(),
                new StreamRange(
                        ps,
                        0,
                        (int)ps.getLength()
                )
        );
        segments.add(s);
    }

    public SegmentedStream(PositionedStream stream,boolean ownStream) {
        // The base wraps the stream underlying the given PositionedStream, while the segment reads
        // through the given PositionedStream from offset 0.
        super(stream.getBaseStream());
        if(ownStream)
            ownedStreams.add(stream);
        Segment s = new Segment(
                0,
                (int)stream.getLength(),
                new StreamRange(
                        stream,
                        0,
                        (int)stream.getLength()
                )
        );
        segments.add(s);
    }

    @Override public final Object get() {
        // Unlike the other overrides, this always goes through the segment list, even with one
        // segment, and delegates to the stream of the segment holding the current position.
        checkNotDisposed();
        Segment[] found = {null};
        final int segNum = findSegment((int)getPosition(), found);
        Segment seg = found[0];
        if(segNum==-1 || seg == null) {
            throw new XmpBaseException(StringHelper.format("Failed to get range for specified position={0}", new Object[]{getPosition()}));
        }
        return seg.getRange().getStream().get();
    }

    private int getSegmentCount()
    {
        return segments.size();
    }

    @Override
    public long getPosition() {
        // With one segment the base position is used; after an insert the private field takes
        // over, and insertStream seeds that field from the base before the count changes.
        if (getSegmentCount() == 1) {
            return super.getPosition();
        } else {
            return position;
        }
    }
    @Override
    public void setPosition(long value) {
        if (getSegmentCount() == 1) {
            super.setPosition(value);
        } else {
            position = (int)value;
        }
    }
    @Override
    public ByteStream getBaseStream() {
        return super.getBaseStream();
    }

    private int position = 0;
    @Override
    public long getLength() {
        if (getSegmentCount() == 1) {
            return super.getLength();
        } else {
            // The last segment's end equals the total length because segments are contiguous from
            // zero.
            return segments.get(getSegmentCount() - 1).getEnd();
        }
    }
    @Override
    public void setLength(long value) {
        if (getSegmentCount() == 1) {
            super.setLength(value);
        } else {
            Segment s = segments.get(segments.size() - 1);
            // Growing extends only the last segment. With a last segment of [40,70] and a value of
            // 80, the delta is 10, so the segment becomes [40,80] and its stream length and range
            // end each grow by 10.
            if (s.getEnd() <= value) {
                int delta = (int)value - s.getEnd();
                s.setEnd((int)value);
                // The stream is lengthened before the range end moves, since StreamRange.setEnd
                // rejects an end beyond the stream's current length.
                s.getRange().getStream().setLength(s.getRange().getStream().getLength() + delta);
                s.getRange().setEnd(s.getRange().getEnd() + delta);
            } else {
                // Shrinking finds the segment holding the new length; ends match inclusively, so a
                // value equal to a segment's end selects that segment, not the next.
                final int position = (int) value;
                Segment[] found = {null};
                final int segNumber = findSegment(position, found);
                Segment seg = found[0];
                if (segNumber == -1 || seg == null) {
                    throw new XmpBaseException(StringHelper.format("Failed to get range for specified position={0}", new Object[]{position}));
                }
                // When the found segment is not the last, removeRange is called from the next
                // index.
                if(segNumber < getSegmentCount() - 1) {
                    segments.removeRange(segNumber + 1, segments.size() - 1);
                }
                // With segments [0,40] and [40,70] and a value of 30, segment 0 is picked and dVal
                // is 10, so it ends at 30 and its stream and range each lose 10 bytes.
                int dVal = seg.getEnd() - (int)value;
                seg.setEnd((int)value);
                seg.getRange().getStream().setLength(seg.getRange().getStream().getLength() - dVal);
                seg.getRange().setEnd(seg.getRange().getEnd() - dVal);
            }
        }
    }

    @Override public boolean canRead() {
        if (getSegmentCount() == 1) {
            return super.canRead();
        } else {
            // With several segments, the stream is readable only if every segment's stream is; the
            // iterator is disposed in finally even on the early return.
            Iterator iterator = segments.getIterator();
            try {
                while (iterator.hasNext()) {
                    if (!((Segment) iterator.next()).getRange().getStream().canRead()) {
                        return false;
                    }
                }
                return true;
            } finally {
                if (TypeUtil.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
    }
    @Override public boolean canSeek() {
        if (getSegmentCount() == 1) {
            return super.canSeek();
        } else {
            // Same rule as canRead: one segment whose stream cannot seek makes the whole stream
            // non-seekable.
            Iterator iterator = segments.getIterator();
            try {
                while (iterator.hasNext()) {
                    if (!((Segment) iterator.next()).getRange().getStream().canSeek()) {
                        return false;
                    }
                }
                return true;
            } finally {
                if (TypeUtil.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
    }
    @Override
    public boolean canWrite() {
        if (getSegmentCount() == 1) {
            return super.canWrite();
        } else {
            // Same rule as canRead: every segment's stream must be writable.
            Iterator iterator = segments.getIterator();
            try {
                while (iterator.hasNext()) {
                    if (!((Segment) iterator.next()).getRange().getStream().canWrite()) {
                        return false;
                    }
                }
                return true;
            } finally {
                if (TypeUtil.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
    }

    /**
     * Splices s in at a logical position by cutting the segment that holds it into a left part,
     * the new stream and a right part mapping the rest of the original range. A single segment
     * [0,100] with s of length 20 inserted at 30 gives [0,30] on the original's [0,30], [30,50] on
     * s's [0,20], and [50,120] on the original's [30,100].
     */
    public final void insertStream(int position, PositionedStream s,boolean ownStream)
    {
        Segment[] found = {null};
        final int segNumber = findSegment(position, found);
        Segment seg = found[0];
        // A position past the length matches no segment and throws; a position equal to the length
        // matches the last segment, so appending is accepted.
        if(segNumber == -1 || seg == null) {
            throw new XmpBaseException(StringHelper.format("Can't insert stream into specified position {0} because of  it's out of range", new Object[]{position}));
        }
        if(ownStream) ownedStreams.add(s);
        //calculate segment shifts
        int lshift = position - seg.getStart();
        // When the position equals the segment's end, rshift is 0 and the right segment is empty.
        int rshift = seg.getEnd() - position;
        int length = (int)s.getLength();
        //setup source segment
        seg.setEnd(seg.getStart() + lshift);
        // Trimming the range to start plus lshift leaves the remaining bytes of the original
        // stream for rightSeg to map.
        seg.getRange().setEnd(seg.getRange().getStart() + lshift);

        Segment addedSeg = new Segment(
                position,
                position + (int)s.getLength(),
                new StreamRange(
                        s,
                        0,
                        (int)s.getLength()
                )
        );

        // Built after the source segment is cut, since its range starts at the updated
        // seg.getRange().getEnd().
        Segment rightSeg = new Segment(
                addedSeg.getEnd(),
                addedSeg.getEnd() + rshift,
                new StreamRange(
                        seg.getRange().getStream(),
                        seg.getRange().getEnd(),
                        seg.getRange().getEnd() + rshift
                )
        );

        ObjectList<Segment> toAdd = new ObjectList<>();
        toAdd.add(addedSeg);
        toAdd.add(rightSeg);
        //update rest
        for (int i = segNumber + 1; i < segments.size(); i++)
        {
            // This runs before insertAll, so only segments that followed the split one shift by
            // the inserted length; the two new segments already have their final offsets.
            segments.get(i).setStart(segments.get(i).getStart() + length);
            segments.get(i).setEnd(segments.get(i).getEnd() + length);
        }

        if (getSegmentCount() == 1) {
            // This must run while there is still one segment: getPosition reads the base until the
            // count changes, then switches to this field, so the current position carries across.
            this.position = (int)super.getPosition();
        }
        // The new and right segments go directly after the cut segment, keeping the list in
        // logical order.
        segments.insertAll(segNumber + 1,toAdd);
    }

    /**
     * Linear scan returning the index of the first segment whose closed span contains the
     * position, or -1, with the segment stored in result[0]. A boundary shared by two segments
     * resolves to the earlier one, so 40 with [0,40] and [40,70] gives index 0.
     */
    private int findSegment(int position, Segment[] result) {
        result[0] = null;
        int segment = -1;
        for (int i = 0; i < segments.size(); i++)
        {
            Segment s = segments.get(i);
            if (position >= s.getStart() && position <= s.getEnd())
            {
                result[0] = s;
                segment = i;
                break;
            }
        }
        return segment;
    }
    @Override
    public void flush() {
        if (getSegmentCount() == 1) {
            super.flush();
        } else {
            // A stream that backs several segments, such as the original stream after an insert,
            // is flushed once per segment.
            Iterator iterator = segments.getIterator();
            try {
                while (iterator.hasNext()) {
                    ((Segment) iterator.next()).getRange().getStream().flush();
                }
            } finally {
                if (TypeUtil.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
    }
    @Override
    public void write(byte[] buffer) {
        if (getSegmentCount() == 1) {
            super.write(buffer);
        } else {
            // With several segments, the whole buffer goes through writeRange from the current
            // position.
            writeRange(buffer, 0, buffer.length);
        }
    }
    @Override
    public void writeByte(byte value) {
        if (getSegmentCount() == 1) {
            super.writeByte(value);
        } else {
            checkNotDisposed();
            // A single byte is written as a one-element array through the segment walk.
            write(new byte[] { value });
        }
    }
    @Override
    public int read(byte[] buffer) {
        if (getSegmentCount() == 1) {
            return super.read(buffer);
        } else {
            // With several segments, reading fills the whole buffer through readInto from the
            // current position.
            return readInto(buffer, 0, buffer.length);
        }
    }
    @Override
    public byte[] toByteArray() {
        if (getSegmentCount() == 1) {
            return super.toByteArray();
        } else {
            checkNotDisposed();
            // Reads the full logical length from position 0, which also leaves the position at the
            // end.
            return readBytesAt(0, getLength());
        }
    }

    @Override
    public byte[] readBytesAt(long position, long bytesCount) {
        if (getSegmentCount() == 1) {
            return super.readBytesAt(position, bytesCount);
        } else {
            checkNotDisposed();
            // The start must lie in [0, length), and the count must neither exceed the length nor
            // run past the end from the start.
            if (position >= getLength() || position < 0) {
                throw new ArgumentOutOfRangeException(
                        "position",
                        "The starting position is out of stream bounds.");
            }
            if (bytesCount > getLength()) {
                throw new ArgumentOutOfRangeException(
                        "bytesCount",
                        "The stream does not contain so many bytes.");
            }
            if (position + bytesCount > getLength() && bytesCount > 0) {
                throw new ArgumentException(
                        "Reading so many bytes will cause passing the stream end.");
            }
            // Without seeking support, the read proceeds only if the stream is already at the
            // requested position.
            if (canSeek()) {
                setPosition(position);
            } else if (getPosition() != position) {
                throw new XmpBaseException("Cannot seek to the desired position. The stream does not support seeking.");
            }
            byte[] buffer = new byte[(int)bytesCount];
            // With several segments, this read goes through readInto, which advances the logical
            // position by the bytes read.
            read(buffer);
            return buffer;
        }
    }

    @Override public int readInto(byte[] buffer, int offset, int count) {
        if (getSegmentCount() == 1) {
            return super.readInto(buffer, offset, count);
        } else {
            Segment[] found = {null};
            int streamPosition;
            // Walks from the segment holding the current position to the one holding position +
            // count, limited to the stream length. With segments [0,40] and [40,70], position 30
            // and count 20 read 10 bytes from each.
            int position = (int)getPosition();
            int endPosition = MathHelper.min(position + count, (int)getLength());

            // Clipping endPosition to the length keeps its lookup inside the last segment.
            final int leftSegmentNumber = findSegment(position, found);
            final int rightSegmentNumber = findSegment(endPosition, found);
            // The offset into the first segment is translated into its underlying stream by adding
            // the segment's range start.
            int leftShift = position - segments.get(leftSegmentNumber).getStart();
            streamPosition = segments.get(leftSegmentNumber).getRange().getStart() + leftShift;

            int bytes = endPosition - position;
            int pos = 0;
            for (int i = leftSegmentNumber; i <= rightSegmentNumber; i++) {
                Segment segment = segments.get(i);
                PositionedStream stream = segment.getRange().getStream();
                streamPosition = i == leftSegmentNumber ? streamPosition : segment.getRange().getStart();
                position = i == leftSegmentNumber ? position : segment.getStart();
                stream.setPosition(streamPosition);
                // maxBytes is what the segment holds from position onward. At a boundary shared
                // with the next segment it is 0, so that segment reads nothing and the walk moves
                // on.
                int maxBytes = segment.getEnd() - position;
                int readBytes = stream.readInto(buffer, offset + pos, MathHelper.min(maxBytes, bytes));
                // pos counts bytes actually returned, so a short read from an underlying stream
                // shows in the returned total and the new position.
                pos += readBytes;
                bytes -= readBytes;
            }
            setPosition(getPosition() + pos);
            return pos;
        }
    }
    @Override
    public int readByte() {
        if (getSegmentCount() == 1) {
            return super.readByte();
        } else {
            checkNotDisposed();
            byte[] buffer = new byte[1];
            read(buffer);
            // Masking turns the signed byte into a value from 0 to 255.
            return buffer[0] & 0xFF;
        }
    }
    @Override
    public long seek(long offset, int seekRelativeTo) {
        if (getSegmentCount() == 1) {
            return super.seek(offset, seekRelativeTo);
        } else {
            checkNotDisposed();

            // 0: from the beginning, 1: from the current position, 2: from the end
            switch (seekRelativeTo)
            {
                case 0:
                    setPosition(offset);
                    break;
                case 1:
                    setPosition(getPosition() + offset);
                    break;
                case 2:
                    setPosition(getLength() + offset);
                    break;
            }
            return getPosition();
        }
    }
    @Override public void rewind() {
        if (getSegmentCount() == 1) {
            super.rewind();
        } else {
            // Rewinding with several segments sets the private position to 0.
            seek(0, 0);
        }
    }
    @Override public void writeRange(byte[] buffer, int offset, int count) {
        if (getSegmentCount() == 1) {
            super.writeRange(buffer, offset, count);
        } else {
            Segment[] found = {null};
            int streamPosition;
            int position = (int)getPosition();
            // Unlike readInto, endPosition is not clipped to the length.
            int endPosition = position + count;

            int leftSegmentNumber = findSegment(position, found);
            int rightSegmentNumber = findSegment(endPosition, found);
            int leftShift = position - segments.get(leftSegmentNumber).getStart();
            streamPosition = segments.get(leftSegmentNumber).getRange().getStart() + leftShift;
            int bytes = endPosition - position;
            int pos = 0;
            for (int i = leftSegmentNumber; i <= rightSegmentNumber; i++) {
                Segment segment = segments.get(i);
                PositionedStream stream = segment.getRange().getStream();
                streamPosition = i == leftSegmentNumber ? streamPosition : segment.getRange().getStart();
                position = i == leftSegmentNumber ? position : segment.getStart();
                stream.setPosition(streamPosition);
                int maxBytes = segment.getEnd() - position;
                int bytesToWrite = MathHelper.min(maxBytes, bytes);
                // pos advances by the requested count for each segment, not by anything the
                // underlying stream reports.
                stream.writeRange(buffer, offset + pos, bytesToWrite);
                pos += bytesToWrite;
                bytes -= bytesToWrite;
            }
            setPosition(getPosition() + pos);
        }
    }
    @Override public void copyToWithBufferAndCount(ByteStream destinationStream, int bufferSize, long count) {
        if (getSegmentCount() == 1) {
            super.copyToWithBufferAndCount(destinationStream, bufferSize, count);
        } else {
            checkNotDisposed();
            if (destinationStream == null) {
                throw new ArgumentNullException("destinationStream");
            }
            Iterator iterator = segments.getIterator();
            try {
                while (iterator.hasNext()) {
                    // Copying into a stream that also backs a segment is refused.
                    if (destinationStream == ((Segment) iterator.next()).getRange().getStream().getBaseStream()) {
                        throw new XmpBaseException("Saving to the same stream is not allowed.");
                    }
                }
            } finally {
                if (TypeUtil.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            if (bufferSize <= 0) {
                throw new ArgumentOutOfRangeException("bufferSize", "The buffer must be positive.");
            }

            // The hook is called only after every check has passed and before any bytes move.
            onCopyStarting(destinationStream);

            // Copying starts at the current position and stops once count bytes are copied or a
            // read returns 0. A bufferSize of 4096 with a count of 10000 reads 4096, 4096, then
            // 1808.
            byte[] buffer = new byte[(int)MathHelper.min(bufferSize, count)];
            int readBytes;
            while (count > 0 && (readBytes = readInto(buffer, 0, (int)MathHelper.min(buffer.length, count))) > 0) {
                destinationStream.write(buffer, 0, readBytes);
                count -= readBytes;
            }
        }
    }

    @Override protected void disposeManagedResources() {
        // super runs in finally, so base cleanup happens even if disposing an owned stream throws.
        try {
            disposeStreams();
        } finally {
            super.disposeManagedResources();
        }
    }
    @Override protected void disposeStreams() {
        // The onDisposing and onDisposed hooks bracket the disposal, and onDisposed runs even if a
        // dispose call throws.
        onDisposing();
        try {
            if (ownedStreams != null) {
                Iterator iterator = ownedStreams.getIterator();
                try {
                    while (iterator.hasNext()) {
                        PositionedStream stream = (PositionedStream) iterator.next();
                        // Streams already disposed are skipped rather than disposed again.
                        if (!stream.isDisposed()) {
                            stream.dispose();
                        }
                    }
                } finally {
                    if (TypeUtil.isInstanceOf(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
            }
            // Clearing the list makes a repeated call skip the loop through the null check above.
            ownedStreams = null;
        } finally {
            onDisposed();
        }
    }

    /**
     * Logical span [start, end] of this stream, tied to a span of the same size in one underlying
     * stream. insertStream shifts start and end, while the range object itself is never replaced.
     */
    static class Segment {
        private final StreamRange range;
        private int start;
        private int end;

        public Segment(int start, int end, StreamRange range) {
            this.range = range;
            this.start = start;
            this.end = end;
        }

        public final StreamRange getRange() {
            return range;
        }
        public final int getStart() {
            return this.start;
        }
        public final void setStart(int value) {
            start = value;
        }
        public final int getEnd() {
            return this.end;
        }
        public final void setEnd(int value) {
            // Moving end below start pulls start down with it, so start never exceeds end.
            if (value < start) {
                start = value;
            }
            end = value;
        }
    }

    /**
     * Span [start, end] inside one PositionedStream; each bound is checked against that stream's
     * current length when set.
     */
    static class StreamRange {
        private final PositionedStream stream;
        private int start;
        private int end;

        public StreamRange(PositionedStream stream, int start, int end) {
            this.stream = stream;
            this.start = start;
            this.end = end;
        }

        public final PositionedStream getStream() {
            return stream;
        }
        public final int getStart() {
            return this.start;
        }

        public final void setStart(int value) {
            if (value < 0 || value > stream.getLength()) {
                throw new XmpBaseException(StringHelper.format("Can't set left position with {0} because of this value exceeds stream range", new Object[]{value}));
            }
            start = value;
        }

        public final int getEnd() {
            return this.end;
        }

        public final void setEnd(int value) {
            if (value < 0 || value > stream.getLength()) {
                throw new XmpBaseException(StringHelper.format("Can't set left position with {0} because of this value exceeds stream range", new Object[]{value}));
            }
            // Like Segment.setEnd, an end below start pulls start down to keep start at or below
            // end.
            if (value < start) {
                start = value;
            }
            end = value;
        }
    }
}
