package com.aspose.omr.collections5;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.collections2.ResettableIterator;

/**
 * Typed enumerator: an iterator that can be reset to its start and disposed when done.
 */
public interface CollectionIterator<T> extends ResettableIterator<T>, IDisposable {
}
