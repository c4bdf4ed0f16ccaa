/*
 * Immutable pair of an attribute name and its default value, as declared for an element; a null
 * default means the declaration gives none.
 */
package com.aspose.omr.internal;

/**
 * An attribute declared for an element in a document type, with its default value or null.
 */
class AttributeDecl {
    private final String name;
    private final String defaultValue;

    AttributeDecl(String name, String defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public String getName() {
        return name;
    }

    public String getDefaultValue() {
        return defaultValue;
    }
}
