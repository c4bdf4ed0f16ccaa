package com.aspose.omr.internal;

import java.util.Iterator;

/**
 * An enumerator over a collection of this layer, usable wherever a java.util.Iterator is.
 */
public interface Enumerable<T> extends Iterator<T> {
}
