/*
 * Subclasses UriParser; the second constructor sets the inherited scheme field.
 */
package com.aspose.omr.internal;

class NamedValue extends UriParser {
    public NamedValue() {
    }

    public NamedValue(String scheme) {
        this.scheme = scheme;
    }
}
