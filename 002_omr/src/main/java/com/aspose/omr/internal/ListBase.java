/*
 * Base for list types, keeping elements in an ArrayList that subclasses reach through items.
 */
package com.aspose.omr.internal;

import java.util.ArrayList;
import java.util.List;

public abstract class ListBase<T> {
    protected final List<T> items = new ArrayList<>();

    public ListBase() {
    }
}
