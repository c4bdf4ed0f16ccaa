/*
 * Holds the name of a document-type declaration, set once at construction.
 */
package com.aspose.omr.internal;

/**
 * A named declaration of a document type: an entity or a notation.
 */
abstract class DataItem {
    private final String name;

    DataItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
