package com.aspose.omr.internal;

/**
 * A handler told of changes to the node it is set on.
 */
public interface EventHandler {
}
