/*
 * Abstract base whose constructor and finalize both do nothing.
 */
package com.aspose.omr.internal;

public abstract class BaseObject {
    protected BaseObject() {
    }

    protected void finalize() {
    }
}
