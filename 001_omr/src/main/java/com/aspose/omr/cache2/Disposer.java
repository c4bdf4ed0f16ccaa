/*
 * Releases the stream beneath a PositionedStream by unwrapping BufferedStream layers until it
 * reaches a RefCountedStream. That stream is handed back to the SyncStreamFactory unless it is
 * already disposed; any other stream type is left alone.
 */
package com.aspose.omr.cache2;

import com.aspose.omr.file.ByteStream;
import com.aspose.omr.imaging4.PositionedStream;
import com.aspose.omr.imaging4.RefCountedStream;
import com.aspose.omr.imaging4.SyncStreamFactory;
import com.aspose.omr.io2.BufferedStream;

public class Disposer {
    public static void release(PositionedStream stream) {
        releaseObject(stream.getBaseStream());
    }

    private static void releaseObject(ByteStream o) {
        if (o instanceof RefCountedStream) {
            RefCountedStream s = (RefCountedStream) o;
            if (!s.isDisposed()) {
                ((SyncStreamFactory)SyncStreamFactory.getInstance()).release(s);
            }
        } else if (o instanceof BufferedStream) {
            // Recursion handles nesting, so buffered over buffered over ref-counted still reaches
            // the innermost stream.
            releaseObject(((BufferedStream) o).getBaseStream());
        }
    }
}
