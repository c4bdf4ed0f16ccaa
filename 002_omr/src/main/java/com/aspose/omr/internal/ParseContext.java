/*
 * Keeps the registered validation event handlers and passes each parsing error to all of them.
 */
package com.aspose.omr.internal;

import java.util.ArrayList;

/**
 * The validation event handlers that the errors found while parsing go to.
 */
class ParseContext {
    /**
     * Duplicates are allowed, so a handler added twice is called twice. remove takes out the first
     * matching occurrence only.
     */
    private final ArrayList<ValidationEventHandler> handlers = new ArrayList<ValidationEventHandler>();

    public void add(ValidationEventHandler handler) {
        handlers.add(handler);
    }

    public void remove(ValidationEventHandler handler) {
        handlers.remove(handler);
    }

    public boolean hasHandlers() {
        return !handlers.isEmpty();
    }

    /**
     * Hands args to every handler, in the order they were added.
     */
    public void raise(Object sender, ValidationEventArgs args) {
        // The loop runs over a copy, so a handler may add or remove handlers during raise without
        // disturbing this pass.
        for (ValidationEventHandler handler : new ArrayList<ValidationEventHandler>(handlers)) {
            handler.handle(sender, args);
        }
    }
}
