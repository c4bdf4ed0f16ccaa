/*
 * Sized contract that tests whether a stream and LoadOptions are accepted and supplies a Decoder2.
 */
package com.aspose.omr.filter3;

import com.aspose.omr.imaging4.LoadOptions;
import com.aspose.omr.imaging4.PositionedStream;

public interface ImageReceiver extends Sized
{
    boolean accepts(final PositionedStream stream, final LoadOptions options);
    
    Decoder2 getDecoder();
}
