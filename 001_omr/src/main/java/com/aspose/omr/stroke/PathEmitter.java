/*
 * Callback with a single method, given the outline builder and the closed flag.
 */
package com.aspose.omr.stroke;

/**
 * Called by PathBuilder.emit before the outlines are written, so line ends can be added to them.
 */
public interface PathEmitter
{
    void apply(PathOperations op, boolean closed);
}
