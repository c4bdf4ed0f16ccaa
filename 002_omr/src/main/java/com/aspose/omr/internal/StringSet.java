/*
 * An ArrayList of strings; stringAt reads an element by index, the same as get.
 */
package com.aspose.omr.internal;

import java.util.ArrayList;

/**
 * A list of strings, such as the namespace URIs a wildcard names.
 */
class StringSet extends ArrayList<String> {
    private static final long serialVersionUID = 1L;

    public String stringAt(int index) {
        return get(index);
    }
}
