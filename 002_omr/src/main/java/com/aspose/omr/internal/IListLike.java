package com.aspose.omr.internal;

/**
 * A collection whose elements are reached by index.
 */
public interface IListLike {
}
