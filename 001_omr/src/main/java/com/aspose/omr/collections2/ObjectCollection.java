package com.aspose.omr.collections2;

/**
 * Untyped dictionary; the same contract as {@link IDictionary}.
 */
public interface ObjectCollection extends IDictionary {
}
