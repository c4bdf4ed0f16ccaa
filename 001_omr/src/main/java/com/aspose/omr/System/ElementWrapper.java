/*
 * Holds one RuntimeTypeProvider, set at construction and exposed read-only, for passing to
 * deferred parameter actions.
 */
package com.aspose.omr.System;

import com.aspose.omr.reflection.RuntimeTypeProvider;

public class ElementWrapper {
    private RuntimeTypeProvider element;

    public ElementWrapper(RuntimeTypeProvider element) {
        this.element = element;
    }

    public RuntimeTypeProvider getElement() {
        return element;
    }
}
