package com.aspose.omr.imaging4;

/**
 * An abstract class for providing a stream.
 */
public abstract class StreamProvider {

    /**
     * Gets stream.
     * @return Stream.
     */
    public abstract PositionedStream getStream();
}
