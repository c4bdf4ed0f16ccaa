/*
 * Has one required name element; with no @Retention, it cannot be read through reflection at run
 * time.
 */
package com.aspose.omr.annotation;

/**
 * Names the indexer of a class, as .NET's [IndexerName].
 */
public @interface IndexerName {
    String name();
}
