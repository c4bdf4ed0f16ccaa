/*
 * Rewraps r[0] as a TypedRecord and reads four consecutive 32-bit integers. The first is loaded
 * into a fresh PackedPair, and the rest become index, kind and extra, in that order.
 */
package com.aspose.omr.filters;

import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.records3.PackedPair;
import com.aspose.omr.emfplus.reader.RecordReader;
import com.aspose.omr.records4.FlaggedRecord;
import com.aspose.omr.records4.TypedRecord;

public final class TrailerParser extends RecordReader {
    @Override
    public boolean parseRecord(FlaggedRecord[] r, ByteStream stream) {
        final TypedRecord target = new TypedRecord(r[0]);
        final BinaryReader reader = new BinaryReader(stream);
        // The PackedPair must be attached before the next line, because load is reached through
        // getInfo().
        target.setInfo(new PackedPair());
        target.getInfo().load( reader.readInt32() );
        target.setIndex( reader.readInt32() );
        target.setKind( reader.readInt32() );
        target.setExtra( reader.readInt32() );
        r[0] = target;
        return true;
    }
}
